/*
 * A video list fragment whose loader asks the media store for every video, in the order chosen by
 * an index kept in its arguments. newInstance stores the index under EXTRA_SORT, and createLoader
 * reads it back to pick a clause from ORDERS.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Every video, in the order of an entry of entries_sort: title, then newest, longest and largest
 * first.
 */
public final class SortOrder extends ListFragmentBase {
	/**
	 * The index given to newInstance selects from this array: 0 is title ascending, and 1 to 3
	 * sort by date added, duration and size, descending.
	 */
	private static final String[] ORDERS = {
			MediaStore.Video.Media.TITLE,
			MediaStore.Video.Media.DATE_ADDED + " DESC",
			MediaStore.Video.Media.DURATION + " DESC",
			MediaStore.Video.Media.SIZE + " DESC"};

	public static SortOrder newInstance(int position) {
		Bundle extras = new Bundle();
		extras.putInt("EXTRA_SORT", position);
		SortOrder s = new SortOrder();
		s.setArguments(extras);
		return s;
	}

	@Override
	protected final Loader<Cursor> createLoader() {
		// A fragment built through newInstance always has arguments. An index outside 0 to 3
		// throws ArrayIndexOutOfBoundsException here.
		String order = ORDERS[getArguments().getInt("EXTRA_SORT")];
		return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, order);
	}
}
