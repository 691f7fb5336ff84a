/*
 * Binds media search results from a cursor into rows that show a title and a thumbnail. The cursor
 * starts as null and is supplied later. Normal rows and drop-down rows both go through bindRow,
 * which reads the "title" and "_data" columns.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.MyApp;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.AppServices;

public final class SearchVideoAdapter extends SimpleCursorAdapter {
    private static int layoutId = R.layout.hdrow_search_video;
    private final AppServices imageLoader;
    protected LayoutInflater inflater;
    protected Context context;

    public SearchVideoAdapter(Context context, String[] from, int[] to) {
        // The cursor is null here, so the adapter shows nothing until one is swapped in.
        super(context, layoutId, null, from, to, 0);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = MyApp.getInstance().appServices;
    }

    private View bindRow(View view, Cursor cursor) {
        TextView titleText = (TextView) view.findViewById(R.id.title);
        ImageView thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        titleText.setText(title);
        // Clears any bitmap left over from a recycled row before asking the loader for this path's
        // thumbnail.
        thumbnail.setImageBitmap(null);
        this.imageLoader.loadThumbnail(path, thumbnail);
        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        // super.bindView first fills the from/to column mappings, then bindRow sets the title and
        // thumbnail.
        bindRow(view, cursor);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        // For a cursor adapter, getItem returns the cursor already moved to position, so bindRow
        // reads that row.
        return bindRow(this.inflater.inflate(layoutId, parent, false), (Cursor) getItem(position));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return this.inflater.inflate(layoutId, null);
    }
}
