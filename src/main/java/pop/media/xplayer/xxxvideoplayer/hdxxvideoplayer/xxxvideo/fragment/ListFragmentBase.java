package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter.VideoListAdapter;

/**
 * A list or grid of videos, as the layout setting picks it. The rows come from createLoader,
 * loaded through the activity's LoaderManager; a tapped row is played.
 */
public abstract class ListFragmentBase extends BaseCursorFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(getLayoutResId(), container, false);
		listView = (AbsListView) v.findViewById(R.id.list);
		adapter = new VideoListAdapter(getActivity(), new String[0], new int[0]);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor cursor = adapter.getCursor();
				cursor.moveToPosition(position);
				playFromCursor(getActivity(), cursor, position);
			}
		});
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
		// Every list shares loaderId, so the list shown last takes the loader over.
		if (autoLoad) {
			getActivity().getLoaderManager().restartLoader(loaderId, null, this);
		}
	}
}
