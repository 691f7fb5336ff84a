/*
 * Shows the preferences from R.xml.settings inside a PreferenceFragment, under a light action bar
 * whose Up button closes the screen. Picking a new layout writes it straight into
 * AppSettings.layout, updates the row summary and sets a static flag. If that flag is set when the
 * activity is destroyed, the app's launch intent is started with CLEAR_TOP so the main screen is
 * rebuilt with the new layout. The share, rate and check-for-update rows each send a store link
 * built from this package name.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.AppSettings;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

public class SettingsActivity extends PreferenceActivity {
	/**
	 * Static, and cleared once the launcher has been restarted for the change.
	 */
	private static boolean restartRequired;

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActionBar mActionBar = getActionBar();
		if (mActionBar != null) {
			// Any failure in this styling, such as findViewById not finding the platform title
			// view, is caught and ignored, so the screen still opens with the default bar.
			try {
				mActionBar.setDisplayHomeAsUpEnabled(true);
				mActionBar.setDisplayShowTitleEnabled(true);
				int titleId = this.getResources().getIdentifier("action_bar_title", "id", "android");

				// Getting the actionbar textview and changing color
				TextView yourTextView = (TextView) findViewById(titleId);
				mActionBar.setBackgroundDrawable(new ColorDrawable(0xfff2f2f2));
				yourTextView.setTextColor(Color.BLACK);
			} catch (Exception e) {
			}
		}

		super.onCreate(savedInstanceState);

		// Replacing android.R.id.content puts the fragment in place of the whole content view, so
		// no layout file is needed.
		getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// relaunch the main activity after a layout change
		if (restartRequired) {
			// The flag is cleared before relaunching so a later visit to settings does not restart
			// the app unless the layout changes again.
			restartRequired = false;
			Intent i = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static final class SettingsFragment extends PreferenceFragment {
		@Override
		public final void onCreate(Bundle saved) {
			super.onCreate(saved);

			// load preferences (and set summaries)
			addPreferencesFromResource(R.xml.settings);

			// layout
			final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);
			final ListPreference layoutPreference = (ListPreference) findPreference("layout");
			// The stored value is a numeric string used as an index into entries_layout, so a
			// value of "2" shows entry 2 as the summary. The layout values in the XML must line up
			// with that array.
			Integer layout = Integer.valueOf(layoutPreference.getValue());
			layoutPreference.setSummary(layoutEntries[layout]);
			layoutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public final boolean onPreferenceChange(Preference preference, Object newValue) {
					Integer lay = Integer.valueOf(newValue.toString());
					restartRequired = true;
					AppSettings.layout = lay;
					layoutPreference.setSummary(layoutEntries[lay]);
					// Returning true lets the preference save newValue, so MyApp reads the same
					// layout on the next start.
					return true;
				}
			});

			Spannable summary = new SpannableString(getString(R.string.settings_video_viewer_summary));
			summary.setSpan(new ForegroundColorSpan(Color.WHITE), 0, summary.length(), 0);

			// share
			findPreference("share_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public final boolean onPreferenceClick(Preference preference) {

					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
					sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=" + getActivity().getPackageName());

					startActivity(Intent.createChooser(sharingIntent, getString(R.string.settings_share_app)));

					// Returning false reports the click as not handled, which leaves the
					// preference's default click handling in place.
					return false;
				}
			});

			// rate
			findPreference("rate_app").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public final boolean onPreferenceClick(Preference preference) {
					String appPackageName = getActivity().getPackageName();
					// This row and check_for_update open the same store URL with ACTION_VIEW.
					String url = "https://market.android.com/details?id=" + appPackageName;
					Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(store);
					return false;
				}
			});
			// check for updates
			findPreference("check_for_update").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public final boolean onPreferenceClick(Preference preference) {
					String appPackageName = getActivity().getPackageName();
					String url = "https://market.android.com/details?id=" + appPackageName;
					Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					startActivity(store);
					return false;
				}
			});
		}
	}
}
