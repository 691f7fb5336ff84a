/*
 * Shows videos from a cursor as list or grid rows, each with a play button and a menu button.
 * bindView fills in each row and tags both buttons with the row's cursor position. onClick reads
 * that tag back to reposition the adapter's cursor. The menu button packs the row into a Track and
 * opens MyMenuActivity. The play button collects the tapped video and every later one into
 * VideoItems and starts VideoViewActivity.
 */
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

public final class VideoListAdapter extends SimpleCursorAdapter implements View.OnClickListener {
    private FragmentActivity activity;
    /**
     * Read once when the adapter is created. Changing AppSettings.layout later has no effect on
     * this instance.
     */
    private boolean gridMode = (AppSettings.layout != 0);
    private AppServices imageLoader;
    /**
     * Field initializers run before the constructor body, so gridMode is already set when the
     * constructor swaps this for the grid layout.
     */
    private int itemLayoutId = R.layout.row_video_dba;
    protected LayoutInflater inflater;

    public VideoListAdapter(FragmentActivity activity, String[] from, int[] to) {
        // The list layout given to super is not used for inflation, because newView inflates
        // itemLayoutId instead.
        super(activity, R.layout.row_video_dba, null, from, to, 0);
        if (this.gridMode) {
            this.itemLayoutId = R.layout.row_video_grid;
        }
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.imageLoader = MyApp.getInstance().appServices;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        // Runs the from/to column mappings first, then sets the specific views below.
        super.bindView(view, context, cursor);
        ImageView menuButton = (ImageView) view.findViewById(R.id.menuButton);
        ImageButton playButton = (ImageButton) view.findViewById(R.id.playbu);
        TextView titleText = (TextView) view.findViewById(R.id.title);
        TextView dateText = (TextView) view.findViewById(R.id.titlePublishedAt);
        TextView durationText = (TextView) view.findViewById(R.id.time);
        TextView sizeText = (TextView) view.findViewById(R.id.size);
        String title = cursor.getString(cursor.getColumnIndex("title"));
        String path = cursor.getString(cursor.getColumnIndex("_data"));
        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
        long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
        titleText.setText(title);
        // Recycled views keep old tags, so both tags are reset on every bind. onClick depends on
        // them to find the right cursor row.
        menuButton.setTag(cursor.getPosition());
        menuButton.setOnClickListener(this);
        playButton.setTag(cursor.getPosition());
        playButton.setOnClickListener(this);
        // The duration column is divided by 1000 before formatting, for example 125000 becomes
        // 125.
        durationText.setText(FormatUtils.formatDuration(duration / 1000));
        // File.length returns 0 for a file that does not exist, so a missing file shows a size of
        // 0 instead of failing.
        sizeText.setText(FormatUtils.formatSize(new File(path).length()));
        // Only a row layout that contains titlePublishedAt gets a date. For a layout without it,
        // findViewById returns null.
        if (dateText != null) {
            dateText.setText(FormatUtils.formatDate(dateAdded));
        }
        this.imageLoader.loadThumbnail(path, (ImageView) view.findViewById(R.id.thumbnail));
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflated with no parent, using whichever layout the constructor chose.
        return this.inflater.inflate(this.itemLayoutId, null);
    }

    @Override
    public final void onClick(View view) {
        Integer position;
        Cursor cursor;
        if (view.getId() == R.id.menuButton) {
            position = (Integer) view.getTag();
            cursor = getCursor();
            // Moves the adapter's shared cursor. This is harmless for display, because the adapter
            // positions the cursor again before each bind.
            cursor.moveToPosition(position);
            String id = cursor.getString(cursor.getColumnIndex("_id"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            long duration = cursor.getLong(cursor.getColumnIndex("duration"));
            long dateAdded = cursor.getLong(cursor.getColumnIndex("date_added"));
            String bucketId = cursor.getString(cursor.getColumnIndex("bucket_id"));
            String bucketName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
            // category and note keep their defaults. duration and dateAdded are stored as
            // formatted text, not raw numbers.
            Track track = new Track();
            track.trackId = id;
            track.bucketName = bucketName;
            track.bucketId = bucketId;
            track.duration = FormatUtils.formatDuration(duration / 1000);
            track.filePath = path;
            track.source = "studiovideo";
            track.dateAdded = FormatUtils.formatDate(dateAdded);
            track.title = title;
            // The Parcelable cast picks that putExtra overload. Track also implements
            // Serializable, so without the cast the call would be ambiguous.
            this.activity.startActivity(new Intent(this.activity, MyMenuActivity.class).putExtra("EXTRA_TRACK", (Parcelable) track).putExtra("EXTRA_IS_FAVORITE", false));
        }
        if (view.getId() == R.id.playbu) {
            position = (Integer) view.getTag();
            cursor = getCursor();
            ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
            // Queue the tapped video and every video after it
            if (cursor != null && cursor.moveToPosition(position)) {
                // Tapping position 3 of 10 rows queues rows 3 through 9, which is seven videos.
                // Rows before the tapped one are left out.
                do {
                    String path = cursor.getString(cursor.getColumnIndex("_data"));
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    // The duration is kept as the raw int column value, unlike the menu path,
                    // which divides it by 1000 and formats it.
                    int duration = cursor.getInt(cursor.getColumnIndex("duration"));
                    VideoItem videoItem = new VideoItem();
                    videoItem.duration = duration;
                    videoItem.title = title;
                    videoItem.path = path;
                    videos.add(videoItem);
                } while (cursor.moveToNext());
            }
            // Sent as a Serializable ArrayList. If the cursor is null, an empty list is still
            // sent.
            this.activity.startActivity(new Intent(this.activity, VideoViewActivity.class).putExtra("EXTRA_VIDEOS", videos));
        }
    }
}
