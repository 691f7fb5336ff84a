/*
 * Base for list screens that fill a SimpleCursorAdapter from a loader. Subclasses supply the
 * loader through createLoader. The callbacks here hand each finished cursor to the adapter and
 * detach it when the loader is reset.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.AbsListView;
import android.widget.SimpleCursorAdapter;

public abstract class BaseCursorFragment extends BaseVideoFragment implements LoaderManager.LoaderCallbacks<Cursor> {
	protected static int loaderId = 3242234;

	protected final String simpleName;

	protected boolean autoLoad = true;

	protected AbsListView listView;
	protected SimpleCursorAdapter adapter;

	protected Class<?> type = getClass();

	@SuppressWarnings("ConstantConditions")
	public BaseCursorFragment() {
		this.simpleName = this.getClass().getSimpleName();
	}

	@Override
	public void onActivityCreated(final Bundle savedState) {
		super.onActivityCreated(savedState);
	}

	protected abstract Loader<Cursor> createLoader();

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		return this.createLoader();
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		if (adapter != null) {
			if (cursor != null) {
				// A null adapter or cursor leaves the current data on screen. swapCursor does not
				// close the old cursor, which stays owned by the loader.
				adapter.swapCursor(cursor);
			}
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		if (adapter != null) {
			adapter.swapCursor(null);
		}
	}
}
