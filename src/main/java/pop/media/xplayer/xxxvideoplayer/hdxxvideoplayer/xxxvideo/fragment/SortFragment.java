/*
 * Shows a spinner of sort options from the entries_sort array. Whenever one is chosen, it replaces
 * the list below with the fragment SortOrder.newInstance builds for that index. The chosen index
 * is saved and restored the next time the view is created, falling back to 0 when it is past the
 * end of the array. Setting the selection fires the listener, which loads the list.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter.IconSpinnerAdapter;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;

public final class SortFragment extends BaseVideoFragment {
	private static final int sortLoaderId = "MainCategories".hashCode();
	private ImageView sortIcon;
	private Spinner sortSpinner;
	private ArrayAdapter<String> sortAdapter;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(
				R.layout.fragment_videos_and_categories,
				container,
				false);

		sortSpinner = (Spinner) v.findViewById(R.id.spinner);
		String[] sortList = getResources().getStringArray(R.array.entries_sort);
		sortIcon = (ImageView) v.findViewById(R.id.img1);
		sortAdapter = new IconSpinnerAdapter(
				getActivity(),
				sortList,
				IconSpinnerAdapter.DisplayMode.MODE_THUMB,
				0);

		sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		sortSpinner.setAdapter(sortAdapter);
		sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				replaceFragment(SortOrder.newInstance(position));
				// The index is saved on every selection, including the one the setSelection call
				// below triggers, under a key separate from the categories spinner.
				FormatUtils.saveInt(getActivity(), "SPINNER_POSITION_SORT", position);
			}

			@Override
			public final void onNothingSelected(AdapterView<?> parent) {
			}
		});

		int spinnerPosition = FormatUtils.loadInt(getActivity(), "SPINNER_POSITION_SORT");

		if (spinnerPosition < sortAdapter.getCount()) {
			sortSpinner.setSelection(spinnerPosition);
		} else {
			sortSpinner.setSelection(0);
		}

		return v;
	}
}
