/*
 * Shows a spinner of video folders above a video list. CategoryLoader returns the folder names as
 * a set, and forceLoad after initLoader starts a fresh load even when the loader already exists.
 * When the load finishes, the spinner gets "All" followed by the names in sorted order. Choosing
 * an entry replaces the list below with a VideoListFragment for that name and saves the index. The
 * saved index is reapplied after each load, which fires the selection listener and so loads the
 * list.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.TreeSet;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter.IconSpinnerAdapter;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.loader.CategoryLoader;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;

public final class CategoriesFragment extends BaseVideoFragment {
	/**
	 * The id is the hash of a fixed string, so it is the same on every run.
	 */
	private static final int categoriesLoaderId = "MainCategories".hashCode();
	ImageView folderIcon;
	private Spinner categorySpinner;
	private ArrayAdapter<String> categoryAdapter;
	private int viewMode = IconSpinnerAdapter.DisplayMode.MODE_FOLDER;
	private HashSet<String> categories = new HashSet<String>();

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_videos_and_categories,
				container,
				false);

		categorySpinner = (Spinner) v.findViewById(R.id.spinner);
		folderIcon = (ImageView) v.findViewById(R.id.img1);

		if (viewMode == IconSpinnerAdapter.DisplayMode.MODE_FOLDER) {
			folderIcon.setVisibility(View.VISIBLE);
			folderIcon.setImageResource(R.drawable.icon_folder);
		}

		// categories
		getActivity().getLoaderManager().initLoader(
				categoriesLoaderId,
				savedInstanceState,
				categoriesCallbacks).forceLoad();

		return v;
	}

	/**
	 * This is created with the fragment instance, so it already exists when onCreateView passes it
	 * to initLoader.
	 */
	private LoaderManager.LoaderCallbacks<HashSet<String>> categoriesCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {
		@Override
		public final Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
			Context c = getActivity().getApplicationContext();
			return new CategoryLoader(c, c);
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		public final void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> data) {
			// A null result keeps the previous spinner contents and selection.
			if (data==null)
				return;

			categories = data;

			ArrayList<String> categoryList = new ArrayList<String>();
			// "All" is index 0. VideoListFragment treats that label as no folder filter.
			categoryList.add(getString(R.string.all));

			// HashSet iteration order is not defined, so the folders are sorted by name. Positions
			// then stay the same between loads of the same folders, and a saved index finds its folder.
			for (String c : new TreeSet<String>(data)) {
				categoryList.add(c);
			}

			categoryAdapter = new IconSpinnerAdapter(
					getActivity(),
					categoryList.toArray(new String[0]),
					IconSpinnerAdapter.DisplayMode.MODE_FOLDER,
					IconSpinnerAdapter.DisplayMode.MODE_FOLDER);

			categoryAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
			categorySpinner.setAdapter(categoryAdapter);
			categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					String category = (String) parent.getItemAtPosition(position);
					replaceFragment(VideoListFragment.newInstance(category));

					FormatUtils.saveInt(getActivity(),"SPINNER_POSITION_CATEGORIES", position);
				}

				@Override
				public final void onNothingSelected(AdapterView<?> parent) {
				}
			});

			int spinnerPosition = FormatUtils.loadInt(getActivity(), "SPINNER_POSITION_CATEGORIES");

			// For example, folders {Movies, Camera} give All, Camera, Movies, and a saved 2
			// selects Movies. If only Camera remains, the count is 2, so the spinner falls back to
			// All.
			if (spinnerPosition < categoryAdapter.getCount()) {
				categorySpinner.setSelection(spinnerPosition);
			} else {
				categorySpinner.setSelection(0);
			}
		}

		@Override
		public final void onLoaderReset(Loader<HashSet<String>> loader) {
		}
	};
}
