/*
 * Lists the videos of one folder, or of all folders, by giving the base class a CursorLoader on
 * the external video MediaStore table.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

public final class VideoListFragment extends ListFragmentBase {
	private String bucketName;
	private String allLabel;

	public static VideoListFragment newInstance(String bucketName) {
		Bundle extras = new Bundle();
		extras.putString("EXTRA_ID", bucketName);
		VideoListFragment l = new VideoListFragment();
		l.setArguments(extras);
		return l;
	}

	@Override
	protected final Loader<Cursor> createLoader() {
		String[] selectionArgs = null;
		String selection = null;
		// The folder name is bound as a ? argument, so names containing quotes need no escaping.
		// The All label means no selection, so every video is returned.
		if (!allLabel.equals(bucketName)) {
			selectionArgs = new String[]{bucketName};
			selection = MediaStore.Video.Media.BUCKET_DISPLAY_NAME+" = ?";
		}
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, null);
	}

	@Override
	public final void onCreate(Bundle savedState) {
		// Both fields are read before super.onCreate, so they are set before anything it starts.
		// The arguments come from newInstance.
		bucketName = getArguments().getString("EXTRA_ID");
		allLabel = getString(R.string.all);
		super.onCreate(savedState);
	}
}
