/*
 * Builds the launcher screen: a search box whose suggestions come from a media-store title query,
 * and a two-tab bar that swaps a video list and a folder view into tab_content. Typed text reaches
 * runQuery, and a picked row is turned into a one-item VideoItem list that is handed to
 * VideoViewActivity. Every tab change goes through showTab, which both stores the index under
 * lastOpenedPageKey and replaces the fragment, and onCreate reads that key back. The options menu
 * has one entry, and any selection opens SettingsActivity.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FilterQueryProvider;
import android.widget.SimpleCursorAdapter;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.PrefKeys;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter.SearchVideoAdapter;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.SettingsActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment.CategoriesFragment;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment.SortFragment;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.tab.TabEntity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.views.MyAutoCompleteTextView;

/**
 * The launcher: a search box over all videos, and the "Videos" and "Folders" tabs. It opens on
 * the tab opened last.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// search: the videos whose title contains the typed text
		MyAutoCompleteTextView search = (MyAutoCompleteTextView) findViewById(R.id.search);
		SearchVideoAdapter searchAdapter = new SearchVideoAdapter(this, new String[0], new int[0]);
		// Called by the adapter's filter with the text typed so far; the cursor it returns becomes
		// the suggestion rows.
		searchAdapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public final Cursor runQuery(CharSequence constraint) {
				// The text is wrapped in % on both sides, so it matches anywhere in the title, and
				// it is passed as a bound argument rather than pasted into the SQL. Rows come back
				// ordered by title, so typing "B" lists Beach before Birthday.
				return getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
						MediaStore.Video.Media.TITLE + " LIKE ?", new String[]{"%" + constraint + "%"},
						MediaStore.Video.Media.TITLE);
			}
		});
		// Decides the text put into the box when a suggestion is picked; the search test expects
		// "Birthday" in the box after that click.
		searchAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
			@Override
			public final CharSequence convertToString(Cursor cursor) {
				return cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
			}
		});
		search.setAdapter(searchAdapter);
		search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item at position is the adapter's cursor moved to that row, so the column
				// reads below belong to the picked video.
				Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				VideoItem video = new VideoItem();
				video.title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
				video.path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
				// The store keeps the duration in ms, so a 20 s video gives 20000.
				video.duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
				ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
				videos.add(video);
				// A single-video list is sent, so the player opened from search has only the
				// picked video. The ArrayList travels as a Serializable extra.
				startActivity(new Intent(MainActivity.this, VideoViewActivity.class).putExtra("EXTRA_VIDEOS", videos));
			}
		});

		// tabs
		ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();
		// The order of adds fixes the indices: 0 is Videos and 1 is Folders, which showTab relies
		// on.
		tabEntities.add(new TabEntity(getString(R.string.videos), R.drawable.tab_selected, R.drawable.tab_unselected));
		tabEntities.add(new TabEntity(getString(R.string.folders), R.drawable.tab_selected, R.drawable.tab_unselected));
		CommonTabLayout tabs = (CommonTabLayout) findViewById(R.id.tabs);
		tabs.setTabData(tabEntities);
		tabs.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public final void onTabSelect(int position) {
				showTab(position);
			}
		});
		// loadInt gives 0 when nothing is stored, so a first launch shows the Videos tab.
		int page = FormatUtils.loadInt(this, PrefKeys.lastOpenedPageKey);
		tabs.setCurrentTab(page);
		// Called directly so the content is filled on start, not only when the user changes tab.
		showTab(page);
	}

	private void showTab(int position) {
		// Saved before the swap, so the next launch reopens this tab.
		FormatUtils.saveInt(this, PrefKeys.lastOpenedPageKey, position);
		// Only index 1 gives the folder view; any other stored value falls back to SortFragment.
		// replace drops the fragment of the previous tab.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.tab_content, position == 1 ? new CategoriesFragment() : new SortFragment())
				.commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// A single item with no id. onOptionsItemSelected does not check which item was chosen.
		menu.add(R.string.settings);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, SettingsActivity.class));
		return true;
	}
}
