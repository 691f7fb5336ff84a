/*
 * Plays one video from a passed list in an overlay window drawn above other apps. onStartCommand
 * reads the list, index and start offset from the intent, adds the window, starts playback and
 * wires up the package's listener classes, which act on this service's package-private fields. A
 * task that reposts itself refreshes the seek bar and time label every 100 ms, and single taps
 * toggle the controls with a 5 second auto-hide. Closing, video completion, the full-screen button
 * or a setup failure stop the service, and onDestroy removes the window.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.ArrayList;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.TextFormatter;

public class FloatingViewService extends Service {

    /**
     * Null until a start reaches inflation; onDestroy and a repeated start check it before
     * removing the window.
     */
    View rootView;
    int position;
    ArrayList<VideoItem> videos = new ArrayList<>();
    VideoItem currentVideo;
    TextView titleText, timeText;
    ImageView playButton;
    View controlsView;
    VideoView videoView;
    SeekBar seekBar;
    WindowManager windowManager;
    /**
     * Start offset in milliseconds from START_FROM, or -1 when that extra is absent.
     */
    int startFrom;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (rootView != null) windowManager.removeView(rootView);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            // A null intent, a missing extra, a wrong type or an index outside the list throws
            // here and ends in the catch, which stops the service.
            videos = (ArrayList<VideoItem>) intent.getExtras().get("EXTRA_VIDEOS");
            position = intent.getIntExtra("EXTRA_POSITION", 0);
            currentVideo = videos.get(position);
            startFrom = intent.getExtras().getInt("START_FROM", -1);

            // A second start replaces the window that the first one added.
            if (rootView != null) windowManager.removeView(rootView);
            rootView = LayoutInflater.from(this).inflate(R.layout.layout_floating_widget, null);
            // DragTouchListener later changes x and y on this same instance and re-applies it to
            // move the window.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT
            );

            //Specify the view position
            params.gravity = Gravity.TOP;

            //Initial offset of the view
            params.x = 0;
            params.y = 0;

            //Add the view to the window
            windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(rootView, params);

            // DragTouchListener makes this view visible after a short tap.
            View fileDuration = rootView.findViewById(R.id.file_duration);
            playButton = (ImageView) rootView.findViewById(R.id.progress_circular);
            titleText = (TextView)rootView.findViewById(R.id.line1);
            titleText.setText(TextFormatter.formatTitle(currentVideo.title));
            timeText = (TextView) rootView.findViewById(R.id.custom);
            controlsView = rootView.findViewById(R.id.music_controls);
            seekBar = (SeekBar) rootView.findViewById(R.id.wrap_content);
            videoView = (VideoView) rootView.findViewById(R.id.radio);
            videoView.setVideoPath(currentVideo.path);
            videoView.start();
            videoView.seekTo(startFrom);
            // Starts the progress loop, which reposts itself every 100 ms.
            videoView.postDelayed(updateProgress, 100);

            playButton.setOnClickListener(new PlayPauseClickListener(this));
            videoView.setOnCompletionListener(new CompletionListener(this));
            seekBar.setOnSeekBarChangeListener(new SeekListener(this));

            videoView.setKeepScreenOn(true);

            ImageView closeButton = (ImageView) rootView.findViewById(R.id.close_btn);
            closeButton.setOnClickListener(new CloseClickListener(this));
            ImageView open_full_video = (ImageView) rootView.findViewById(R.id.open_full_video);
            open_full_video.setOnClickListener(new OpenFullClickListener(this));

            rootView.findViewById(R.id.scroll).setOnTouchListener(new DragTouchListener(this, params, fileDuration));
        } catch (Exception e) {
            // If the window was already added, stopping here lets onDestroy remove it.
            stopSelf();
        }

        // A recreated sticky service can be handed a null intent, which ends in the catch above.
        return START_STICKY;
    }

    private Runnable hideControls = new Runnable() {
        @Override
        public final void run() {
            try {
                if (controlsView.getVisibility() == View.VISIBLE) {
                    playButton.setVisibility(View.GONE);
                    controlsView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Cancelling the pending hide restarts the 5 second timer: a tap at 0 s shows the controls, a
     * tap at 3 s hides them, and the hide due at 8 s finds them gone.
     */
    SimpleOnGestureListener gestureListener = new SimpleOnGestureListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            controlsView.removeCallbacks(hideControls);

            int nextVisibility = controlsView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
            controlsView.setVisibility(nextVisibility);
            playButton.setVisibility(nextVisibility);
            controlsView.postDelayed(hideControls, 5000);
            return super.onSingleTapConfirmed(motionEvent);
        }
    };

    /**
     * Field initializers run in textual order, so gestureListener must stay declared above this
     * line to be set when it is passed in.
     */
    GestureDetector gestureDetector = new GestureDetector(gestureListener);

    private Runnable updateProgress = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public final void run() {
            try {
                // Dropping other queued copies keeps a second start from leaving two loops
                // running.
                videoView.removeCallbacks(updateProgress);
                double currentPosition = videoView.getCurrentPosition();

                // At position 0, before playback begins, the seek bar is left untouched.
                if (currentPosition > 0) {
                    seekBar.setMax(videoView.getDuration());
                    seekBar.setProgress((int) currentPosition);
                }

                // Example: 3,725,000 ms leaves 125,000 ms past the hour, giving hours 1, minutes
                // 2, seconds 5 and the label 01:02:05; 65,000 ms shows as 01:05.
                double timeRemaining = currentPosition % (1000 * 60 * 60);
                int minutes = (int) (timeRemaining / (1000 * 60));
                int seconds = (int) ((timeRemaining % (1000 * 60)) / 1000);
                int hours = (int) (currentPosition / (1000 * 60 * 60));

                String time;
                if (hours > 0) {
                    time = String.format("%02d:%02d:%02d", hours, minutes, seconds);
                } else {
                    time = String.format("%02d:%02d", minutes, seconds);
                }

                timeText.setText(time);
                // If anything above throws, this repost is skipped and the label stops updating.
                videoView.postDelayed(this, 100);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    };

}
