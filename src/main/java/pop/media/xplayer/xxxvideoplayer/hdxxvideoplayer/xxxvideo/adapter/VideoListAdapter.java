package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.AppSettings;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.MyMenuActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.MyApp;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.AppServices;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;

/**
 * One listener serves both row buttons. Each button is tagged with its cursor position so the
 * click handler can find the row's data.
 */
public final class VideoListAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private FragmentActivity activity;
    /**
     * Read once when the adapter is created. Changing AppSettings.layout later has no effect on
     * this instance.
     */
    private boolean gridMode = (AppSettings.layout != 0);
    private AppServices imageLoader;
    private int itemLayoutId = R.layout.row_video_dba;
    protected LayoutInflater inflater;

    public VideoListAdapter(FragmentActivity activity, String[] strArr, int[] iArr) {
        // The layout passed here is not what new rows use. newView inflates itemLayoutId, which is
        // the grid layout in grid mode.
        super(activity, R.layout.row_video_dba, null, strArr, iArr, 0);
        if (this.gridMode) {
            this.itemLayoutId = R.layout.row_video_grid;
        }
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = MyApp.getInstance().appServices;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        super.bindView(view, context, cursor);
        ImageView imageView = (ImageView) view.findViewById(R.id.menuButton);
        ImageButton imageButton = (ImageButton) view.findViewById(R.id.playbu);
        TextView textView = (TextView) view.findViewById(R.id.title);
        TextView textView2 = (TextView) view.findViewById(R.id.titlePublishedAt);
        TextView textView3 = (TextView) view.findViewById(R.id.time);
        TextView textView4 = (TextView) view.findViewById(R.id.size);
        String string = cursor.getString(cursor.getColumnIndex("title"));
        String string2 = cursor.getString(cursor.getColumnIndex("_data"));
        // MediaStore durations are milliseconds. They are divided by 1000 before formatting, e.g.
        // 125000 becomes 125 seconds.
        Long valueOf = Long.valueOf(cursor.getLong(cursor.getColumnIndex("duration")));
        long j = cursor.getLong(cursor.getColumnIndex("date_added"));
        textView.setText(string);
        imageView.setTag(Integer.valueOf(cursor.getPosition()));
        imageView.setOnClickListener(this);
        imageButton.setTag(Integer.valueOf(cursor.getPosition()));
        imageButton.setOnClickListener(this);
        textView3.setText("" + FormatUtils.formatDuration(valueOf.longValue() / 1000));
        // A missing file has length 0, so the row shows a zero size instead of failing.
        textView4.setText("" + FormatUtils.formatSize(new File(string2).length()));
        // Only some row layouts have a publish-date view, so it may be absent.
        if (textView2 != null) {
            textView2.setText("" + FormatUtils.formatDate(j));
        }
        this.imageLoader.loadThumbnail(string2, (ImageView) view.findViewById(R.id.thumbnail));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        return this.inflater.inflate(this.itemLayoutId, null);
    }

    /**
     * Both handlers move the adapter's shared cursor away from its current position to read the
     * tapped row.
     */
    @Override
    public final void onClick(View view) {
        Integer num;
        Cursor cursor;
        if (view.getId() == R.id.menuButton) {
            num = (Integer) view.getTag();
            cursor = getCursor();
            cursor.moveToPosition(num.intValue());
            String string = cursor.getString(cursor.getColumnIndex("_id"));
            String string2 = cursor.getString(cursor.getColumnIndex("title"));
            String string3 = cursor.getString(cursor.getColumnIndex("_data"));
            long j = cursor.getLong(cursor.getColumnIndex("duration"));
            long j2 = cursor.getLong(cursor.getColumnIndex("date_added"));
            String string4 = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String string5 = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            // The menu gets a Track built from the row. Its duration and date are preformatted
            // strings, not raw numbers.
            Track track = new Track();
            track.trackId = string;
            track.bucketName = string5;
            track.bucketId = string4;
            track.duration = FormatUtils.formatDuration(j / 1000);
            track.filePath = string3;
            // Marks tracks built from this list so the receiving screen can tell where they came
            // from.
            track.source = "studiovideo";
            track.dateAdded = FormatUtils.formatDate(j2);
            track.title = string2;
            this.activity.startActivity(new Intent(this.activity, MyMenuActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).putExtra("EXTRA_IS_FAVORITE", false));
        }
        if (view.getId() == R.id.playbu) {
            num = (Integer) view.getTag();
            cursor = getCursor();
            // An empty list is sent if the cursor is missing or the tagged position is no longer
            // valid.
            ArrayList arrayList = new ArrayList();
            // Queue the tapped video and every video after it
            if (cursor != null && cursor.moveToPosition(num.intValue())) {
                do {
                    String str = cursor.getString(cursor.getColumnIndex("_data"));
                    cursor.getString(cursor.getColumnIndex("_id"));
                    String string7 = cursor.getString(cursor.getColumnIndex("title"));
                    cursor.getString(cursor.getColumnIndex("bucket_id"));
                    cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                    // Duration is read as an int in milliseconds here, unlike the seconds string
                    // given to the menu.
                    int i = cursor.getInt(cursor.getColumnIndex("duration"));
                    cursor.getLong(cursor.getColumnIndex("date_added"));
                    VideoItem videoItem = new VideoItem();
                    videoItem.duration = i;
                    videoItem.title = string7;
                    videoItem.path = str;
                    arrayList.add(videoItem);
                } while (cursor.moveToNext());
            }
            this.activity.startActivity(new Intent(this.activity, VideoViewActivity.class).putExtra("EXTRA_VIDEOS", arrayList));
        }
    }
}
