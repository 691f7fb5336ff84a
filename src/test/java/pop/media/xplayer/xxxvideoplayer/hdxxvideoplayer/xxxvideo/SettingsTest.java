/*
 * Drives the settings screen under Robolectric, starting each test from a fake media store with
 * one video. The setup launches the main activity, opens the settings through the first
 * options-menu item and keeps the preference fragment. Each test then changes or clicks a
 * preference, or tears the settings down. It checks the effect on a freshly launched main activity
 * or on the intents the settings start. A relaunch sees the change because the settings and the
 * main activity share the static AppSettings fields and the stored preferences.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.widget.AbsListView;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.MyApp;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.SettingsActivity;

/**
 * The settings, opened from the launcher's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Store page address that the share text and both store intents must carry.
     */
    private static final String STORE = "https://market.android.com/details?id=pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo";
    /**
     * Gives each test its own empty root for the fake media store's files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private MainActivity main;
    private ActivityController<SettingsActivity> settings;
    private PreferenceFragment screen;

    @Before
    public void openTheSettingsFromTheMenu() throws Exception {
        Phone.mediaStore(folder.getRoot(), "A/Apple:30");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Phone.titles is handed the titles expected on screen, so the list has loaded its single
        // video before the menu is used.
        Phone.titles(main, "Apple");
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals("Settings", menu.getItem(0).getTitle().toString());
        main.onOptionsItemSelected(menu.getItem(0));
        // The intent the menu item started is replayed into SettingsActivity, so the settings run
        // as if launched from the launcher.
        settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Lets the pending fragment transaction commit; otherwise the lookup below can find no
        // fragment yet.
        ShadowLooper.idleMainLooper();
        screen = (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void layoutChoiceShowsItselfAndRestartsTheLauncherWithIt() throws Exception {
        ListPreference layout = (ListPreference) screen.findPreference("layout");
        assertEquals("List", layout.getSummary());
        // what the list does with a choice
        if (layout.getOnPreferenceChangeListener().onPreferenceChange(layout, "2")) {
            layout.setValue("2");
        }
        // Value "2" gives three columns, the same value+1 rule the list tests check for layouts 1
        // to 3.
        assertEquals("Grid, 3 columns", layout.getSummary());
        assertEquals(2, AppSettings.layout);

        // Tearing the settings down is what starts the launcher again, so its intent is read from
        // the settings activity.
        settings.pause().stop().destroy();
        Intent launcher = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        Phone.titles(again, "Apple");
        AbsListView list = again.findViewById(R.id.list);
        assertEquals(3, ((GridView) list).getNumColumns());
    }

    @Test
    public void viewerSwitchDecidesAfterARestartWhereATappedRowPlays() throws Exception {
        SwitchPreference viewer = (SwitchPreference) screen.findPreference("main_video_viewer");
        assertTrue(viewer.isChecked());
        viewer.setChecked(false);
        // Runs app start-up again so that settings the app reads at start pick up the switched-off
        // viewer.
        MyApp.getInstance().onCreate();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.titles(again, "Apple");
        AbsListView list = again.findViewById(R.id.list);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // No other app is registered to view video here, so with the viewer off the tap can only
        // end in this toast.
        assertEquals("No app to open this file", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareRateAndUpdateGiveTheStoreAddress() {
        // Share wraps an ACTION_SEND intent in a chooser; the inner intent is read back from
        // EXTRA_INTENT.
        click("share_app");
        Intent chooser = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        // Rate and update must both open the same store page with ACTION_VIEW.
        for (String key : new String[]{"rate_app", "check_for_update"}) {
            click(key);
            Intent store = shadowOf(settings.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(STORE, store.getDataString());
        }
    }

    /**
     * Calls the click listener directly instead of going through the list view; a missing key or
     * listener ends in a NullPointerException.
     */
    private void click(String key) {
        Preference preference = screen.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }
}
