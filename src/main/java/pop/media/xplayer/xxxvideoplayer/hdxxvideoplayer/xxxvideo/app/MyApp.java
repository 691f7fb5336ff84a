/*
 * Installs MultiDex, publishes the running Application as a static singleton, creates the shared
 * AppServices, and copies saved preferences into the static AppSettings fields once per process
 * start. Other code reads those fields, not the preferences, so a setting changed later must also
 * be written to AppSettings to take effect before the next start, as the layout setting is. A
 * stored layout string that is not a number makes Integer.valueOf throw during startup.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;

import java.util.concurrent.ConcurrentHashMap;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.AppSettings;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.PrefKeys;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.AppServices;

public class MyApp extends Application {
	private static MyApp instance;

	public AppServices appServices;

	public ConcurrentHashMap<String, String> titleCache = new ConcurrentHashMap<>();

	public static MyApp getInstance() {
		return instance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// This runs in attachBaseContext so the secondary dex files are loaded before onCreate
		// touches any class from them.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		appServices = new AppServices(this);

		// read preferences
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

		AppSettings.mainVideoViewer = prefs.getBoolean("main_video_viewer", true);
		AppSettings.switchToNextVideo = prefs.getBoolean("switch_to_next_video", true);
		AppSettings.portraitModeOff = prefs.getBoolean("portrait_mode_off", false);
		AppSettings.sleepModeOff = prefs.getBoolean("sleep_mode_off", false);
		AppSettings.searchOrders = prefs.getInt(PrefKeys.searchOrdersKey, 0);

		AppSettings.layout = Integer.valueOf(prefs.getString("layout", "0"));

	}
}
