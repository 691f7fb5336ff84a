/*
 * Feeds a string array to a spinner. Both the closed spinner view and each drop-down row are
 * inflated fresh in one shared helper, which sets the row text and, in folder mode, a folder icon.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;

public final class IconSpinnerAdapter extends ArrayAdapter<String> {
    /**
     * The closed spinner and the drop-down list use different row layouts, and both must contain
     * R.id.text and R.id.img.
     */
    private static int dropDownLayoutId = R.layout.simple_spinner_dropdown_item;
    private static int itemLayoutId = R.layout.simple_spinner_item;
    private Context context;
    private LayoutInflater inflater;
    private final int mode;
    private int selection;

    /**
     * Integer constants for the mode constructor argument. Only MODE_FOLDER changes the rendering.
     */
    public static final class DisplayMode {
        public static final int MODE_FOLDER = 2;
        public static final int MODE_TEXT = 1;
        public static final int MODE_THUMB = 3;
        private static final int[] values;

        static {
            values = new int[]{MODE_TEXT, MODE_FOLDER, MODE_THUMB};
        }

        protected DisplayMode() {
        }
    }

    public IconSpinnerAdapter(Context context, String[] items, int selection, int mode) {
        super(context, itemLayoutId, items);
        this.context = context;
        this.selection = selection;
        this.mode = mode;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Ignores convertView and inflates a new row on every call. attachToRoot is false because the
     * spinner adds the returned row to its parent itself.
     */
    private View buildView(int layoutId, int position, ViewGroup parent) {
        View row = this.inflater.inflate(layoutId, parent, false);
        TextView text = (TextView) row.findViewById(R.id.text);
        ImageView icon = (ImageView) row.findViewById(R.id.img);
        text.setText(getItem(position));
        // Other modes keep whatever image the layout defines.
        if (this.mode == DisplayMode.MODE_FOLDER) {
            icon.setImageResource(R.drawable.icon_folder);
        }
        return row;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        return buildView(dropDownLayoutId, position, parent);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return buildView(itemLayoutId, position, parent);
    }
}
