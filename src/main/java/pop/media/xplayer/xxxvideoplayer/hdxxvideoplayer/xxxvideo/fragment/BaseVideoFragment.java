/*
 * Shared base for the video screens. It picks the list or grid layout from AppSettings.layout,
 * swaps child fragments into R.id.mainLayout, and starts playback for a tapped cursor row.
 * Playback takes one of two paths, chosen by AppSettings.mainVideoViewer. Either VideoViewActivity
 * receives every row of the cursor as a playlist, or a Track for the file is handed to
 * TitleCacheTask on a new thread and an external app is asked to view the file.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.AppSettings;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.TitleCacheTask;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;

public class BaseVideoFragment extends Fragment {
	protected final String logTag = getClass().getSimpleName();

	/**
	 * Values 1, 2 and 3 give the 2-, 3- and 4-column grids, and 0 or any other value keeps the
	 * list. For example, layout 2 returns fragment_grid3.
	 */
	protected static int getLayoutResId() {
		int layoutId = R.layout.fragment_list; // default list layout
		int layout = AppSettings.layout;
		switch (layout) {
			case 1:
				layoutId = R.layout.fragment_grid2;
				break;
			case 2:
				layoutId = R.layout.fragment_grid3;
				break;
			case 3:
				layoutId = R.layout.fragment_grid4;
				break;

		}
		return layoutId;
	}


	/**
	 * The cursor must be on the tapped row when this is called, because the path is read from its
	 * current position first.
	 */
	protected final void playFromCursor(final Context context, Cursor cursor, final int position) {
		String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));

		if (AppSettings.mainVideoViewer) {
			// get list of videos
			ArrayList<VideoItem> videos = new ArrayList<>();
			if (cursor != null) {
				// The cursor is walked from its first row, so the list order matches the cursor
				// order and position indexes the tapped video in it. After the loop the cursor no
				// longer points at the tapped row.
				if (cursor.moveToFirst()) {
					do {
						String mediaPath = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.DATA));
						String mediaId = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media._ID));
						String title = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.TITLE));
						String bucketId = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
						String bucketName = cursor.getString(cursor
								.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
						int duration = cursor.getInt(cursor
								.getColumnIndex(MediaStore.Video.Media.DURATION));
						long dateAdded = cursor.getLong(cursor
								.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

						int width = 0;
						int height = 0;
						if (Build.VERSION.SDK_INT >= 16) {
							width = cursor.getInt(cursor
									.getColumnIndex(MediaStore.Video.Media.WIDTH));
							height = cursor.getInt(cursor
									.getColumnIndex(MediaStore.Video.Media.HEIGHT));
						}
						VideoItem vi = new VideoItem();
						vi.duration = duration;
						vi.title = title;
						vi.path = mediaPath;

						videos.add(vi);
					} while (cursor.moveToNext());
				}
			}

			// VideoItem is Serializable, so the whole list travels as one extra, and
			// EXTRA_POSITION picks the starting item.
			startActivity(
					new Intent(context,
							VideoViewActivity.class)

							.putExtra("EXTRA_VIDEOS", videos)
							.putExtra("EXTRA_POSITION", position)
							.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));

		}
		else {
			String bucketId = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
			String bucketName = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
			String mediaPath = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media.DATA));
			String mediaId = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media._ID));
			String title = cursor.getString(cursor
					.getColumnIndex(MediaStore.Video.Media.TITLE));
			long duration = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Video.Media.DURATION));
			long dateAdded = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
			int width = 0;
			int height = 0;
			if (Build.VERSION.SDK_INT >= 16) {
				width = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media.WIDTH));
				height = cursor.getInt(cursor
						.getColumnIndex(MediaStore.Video.Media.HEIGHT));
			}
			Track t = new Track();

			if (Build.VERSION.SDK_INT >= 16) {
				// Resolution is stored as width_height, for example 1920_1080. Below API 16 the
				// note stays unset because width and height are not read.
				t.note = width + "_" + height;
			}
			// DURATION is in milliseconds and formatDuration receives whole seconds, so 95500 ms
			// becomes 95.
			t.duration = FormatUtils.formatDuration(duration / 1000L);
			t.dateAdded = FormatUtils.formatDate(dateAdded);
			t.trackId = mediaId;
			t.title = title;
			t.bucketName = bucketName;
			t.bucketId = bucketId;
			t.filePath = mediaPath;
			t.source = "studiovideo";
			// The Track goes to the cache task before the file checks below, so it is processed
			// even when the file then turns out to be missing.
			try {
				// process the track on a background thread
				new Thread(new TitleCacheTask(context, t)).start();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			final Context appContext = getActivity();
			if (TextUtils.isEmpty(path)) {
				Toast.makeText(appContext, R.string.msg_file_not_found,
						Toast.LENGTH_SHORT).show();
				return;
			}

			File file = new File(path);
			if (!file.exists()) {
				Toast.makeText(appContext, R.string.msg_file_not_found,
						Toast.LENGTH_SHORT).show();
				return;
			} else if (!file.canRead()) {
				Toast.makeText(appContext, R.string.msg_cannot_open_file,
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				Uri uri = Uri.fromFile(file);
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				// guessContentTypeFromName maps the file extension to a MIME type. It returns null
				// for an extension it does not know, which leaves the intent with no type.
				intent.setDataAndType(uri, URLConnection.guessContentTypeFromName(uri.toString()));
				// The intent is started only when FormatUtils.canHandleIntent accepts it;
				// otherwise the no-app toast is shown.
				if (FormatUtils.canHandleIntent(appContext, intent)) {
					appContext.startActivity(intent);
				} else {
					Toast.makeText(appContext,
							R.string.msg_no_app_to_launch_file,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	protected final void replaceFragment(Fragment newFragment) {
		// A null fragment is ignored. The transaction uses commit, so this must run before the
		// activity has saved its state.
		if (newFragment != null) {
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, newFragment).commit();
		}
	}
}
