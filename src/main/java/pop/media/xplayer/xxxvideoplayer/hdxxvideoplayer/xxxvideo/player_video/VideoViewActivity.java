/*
 * Plays one entry of a list of videos, handed in through the launching intent, in a full-screen
 * VideoView. It adds touch gestures for seeking, brightness and volume, and on-screen controls
 * that hide themselves on a timer. onCreate looks up the views and wires the listeners, then
 * clicks the big play button, which starts playback and the progressUpdater loop; that loop
 * reposts itself about every 100 ms to move the seek bar, update the time labels and store the
 * position through PlaybackStore. Touch events pass from onTouchEvent to a GestureDetector whose
 * listener toggles the controls on a tap, seeks on horizontal drags and sends vertical drags to
 * adjustBrightnessOrVolume. Next, previous, completion and the pop-up hand-off all move through
 * currentIndex and videoList, and loadCurrentVideo restarts playback for whatever currentIndex
 * then points to.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.R;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.storage.PlaybackStore;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.TextFormatter;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services.FloatingViewService;

/**
 * The fields are shared by the gesture listener, the click listeners, the posted runnables and the
 * lifecycle methods, all of which run on the main thread.
 */
public class VideoViewActivity extends Activity {

    VideoView videoView;
    TextView currentPositionText, leftTimeText, scrollPositionText, volumeText, brightnessText;
    SeekBar videoSeekBar, leftPressSeekBar, rightPressSeekBar, volumeSeekBar, brightnessSeekBar;
    ImageView pauseButton, playSmallButton, forwardButton, rewindButton, unlockButton, sizeScreenButton, sizeScreenBackButton, hundredScreenSizeButton, lockButton;
    ImageButton bigPlayButton, switchToPortraitButton, switchToLandscapeButton;
    View controlsView, headerView, bottomControls;
    LinearLayout lockLayout;
    LinearLayout adLayout;
    ImageView openPopUpButton;
    TextView titleText, screenSizeText;
    AudioManager audioManager;
    int maxVolume;
    Handler handler;
    private Activity activity;
    private ContentResolver contentResolver;
    private int systemBrightness;
    private Window window;
    Context context;
    int currentIndex;
    /**
     * Set to 1 whenever the window is switched to full screen and to 0 when a tap leaves it. It is
     * static, so every instance of this activity writes the same value.
     */
    static int fullscreenFlag;
    /**
     * Set to 1 the first time the big play button starts playback. Being static, it stays 1 for
     * later instances in the same process unless other code resets it, so the guarded setMax in
     * the big play handler runs only on that first start.
     */
    public static int sliderMaxSet;
    /**
     * Target in milliseconds for a horizontal seek gesture. It is computed on each accepted scroll
     * callback and passed straight to seekTo.
     */
    int seekPosition;
    /**
     * Gates horizontal seek gestures. The lock button and the next/previous buttons clear it, and
     * loadCurrentVideo sets it back to the opposite of locked.
     */
    boolean seekEnabled = true;
    /**
     * Runs progressUpdater on the main thread. progressUpdater removes its own pending posts
     * before it reposts, so overlapping posts from several callers still leave only one pending
     * copy of the loop.
     */
    Handler progressHandler = new Handler();
    private GoogleApiClient apiClient;
    /**
     * Position in the array returned by getTrackInfo, not in audioTrackNames. It stays -1 when the
     * prepared media has no audio track.
     */
    int selectedAudioTrack;
    /**
     * Parallel lists that onPrepared rebuilds: element i of audioTrackNames is the label shown in
     * the track dialog, and element i of audioTrackIndexes is that track's position in the
     * track-info array.
     */
    List<String> audioTrackNames;
    List<Integer> audioTrackIndexes;
    /**
     * Captured in onPrepared so that enlistAudioTracks can call selectTrack. It stays null until
     * the first prepare.
     */
    MediaPlayer mediaPlayer;

    /**
     * Hides both bars and switches the window to full screen. It is posted on controlsView after
     * 3000, 5000 or 1000 ms, depending on the caller.
     */
    Runnable hideControlsTask = new Runnable() {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            if (controlsView.getVisibility() == View.VISIBLE) {
                controlsView.setVisibility(View.GONE);
            }
            if(headerView.getVisibility() == View.VISIBLE) {
                headerView.setVisibility(View.GONE);
            }
            // The two window flags are always swapped as a pair. The tap handler reads
            // FLAG_FULLSCREEN to decide which way to toggle next.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullscreenFlag = 1;
            // Cancels any other pending copy of this task, so one that was posted earlier cannot
            // hide the bars again later.
            controlsView.removeCallbacks(hideControlsTask);

        }
    };

    /**
     * Ends a seek gesture one second after the last horizontal scroll: it unmutes the music stream
     * muted by onScroll, hides the position label and, while playing, hides the controls. onScroll
     * reposts this task 1000 ms after each seek, so it normally finds the time check met. For
     * example, with the last scroll at 5000 ms and the task running at 6000 ms, 6000 >= 5000 +
     * 1000, so the gesture ends; a run before that only reposts itself.
     */
    Runnable scrollStopTask = new Runnable() {
        @SuppressLint("WrongConstant")
        @Override
        public void run() {
            if (SystemClock.uptimeMillis() >= (lastHorizontalScrollTime + 1000)) {
                Log.e("Scroll", "Stopped");
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                scrollPositionText.setVisibility(View.GONE);
                if (videoView.isPlaying()) {
                    controlsView.setVisibility(View.GONE);
                }
                videoView.removeCallbacks(scrollStopTask);
            } else {
                videoView.postDelayed(scrollStopTask, 1000);
            }
        }
    };

    boolean initialized = false;
    /**
     * Written by onPause and read by onResume, which restarts playback only when the video was
     * playing at pause time.
     */
    boolean wasPlayingOnPause = false;
    /**
     * Boxed uptime stamps. onScroll unboxes both in its arithmetic, so onCreate sets them before
     * any gesture can arrive.
     */
    Long lastHorizontalScrollTime = null;
    Long lastVerticalScrollTime = null;

    /**
     * Stays -1 until the first onPause. onResume seeks only when it is above 0, so the first
     * resume after creation does nothing.
     */
    int savedPosition = -1; // Variable to save the video position
    /**
     * Last position read from the VideoView, in milliseconds. progressUpdater formats it for both
     * time labels.
     */
    public double currentPositionMs = 0.0;

    Bundle extras;
    /**
     * Replaced in onCreate by the list from the intent. currentIndex indexes into it, and the list
     * is passed on whole to the pop-up service.
     */
    ArrayList<VideoItem> videoList = new ArrayList<>();
    VideoItem currentVideo;

    /**
     * True between the lock and unlock clicks. While it is set, taps no longer toggle the bars,
     * and loadCurrentVideo keeps seek gestures off.
     */
    boolean locked = false;

    /**
     * Reads the current display width in pixels. onScroll uses it to split the screen into a
     * brightness half and a volume half.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Reads the current display height in pixels. Vertical drags are divided by it to get a
     * fraction of the screen.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Starting brightness (0.01..1) and starting volume (stream steps), captured on the first
     * vertical scroll of a gesture. The value -1 means not yet captured, and onTouchEvent resets
     * both to -1 on ACTION_UP so that the next drag starts from the level then current.
     */
    private float originalBrightness = -1;
    private int originalVolume = -1;

    GestureDetector.SimpleOnGestureListener gestureListener
        = new GestureDetector.SimpleOnGestureListener() {

        @SuppressLint("WrongConstant")
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Removed before the locked check, so a tap always restarts or cancels the 5-second
            // auto-hide. While locked, that cancel is the only effect of a tap.
            controlsView.removeCallbacks(hideControlsTask);
            if (!locked) {
                if (controlsView.getVisibility() == View.GONE) {
                    controlsView.setVisibility(View.VISIBLE);
                } else {
                    controlsView.setVisibility(View.GONE);
                }
                if (headerView.getVisibility() == View.GONE) {
                    headerView.setVisibility(View.VISIBLE);
                } else {
                    headerView.setVisibility(View.GONE);
                }

                controlsView.postDelayed(hideControlsTask, 5000);
                // Full-screen mode is toggled from the window's current flag, separately from the
                // bar visibility above, so the two can get out of step after other code changes
                // either one.
                if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    == WindowManager.LayoutParams.FLAG_FULLSCREEN) {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    fullscreenFlag = 0;
                } else {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullscreenFlag = 1;
                }

            }
            // SimpleOnGestureListener's default returns false, so the tap is reported as not
            // consumed.
            return super.onSingleTapConfirmed(e);
        }

        @SuppressLint({"NewApi", "WrongConstant"})
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Only acts while playing: it hides both bars and enters full screen at once instead
            // of waiting for the auto-hide. The event is consumed either way.
            if (videoView.isPlaying()) {
                controlsView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                fullscreenFlag = 1;
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent p1, MotionEvent p2, float x, float y) {
            // p1 is the down event and p2 the current one, so x2 and y2 are the total drag
            // distances with the sign reversed. For example, down at x=100 and now at x=160 gives
            // x2=-60, which counts as a forward seek.
            float x2 = p1.getRawX() - p2.getRawX();
            float y2 = p1.getRawY() - p2.getRawY();
            Long now = SystemClock.uptimeMillis();
            // The stream maximum is read again on every scroll before adjustBrightnessOrVolume
            // uses it.
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // The axis with the larger absolute distance decides the gesture. Horizontal drags
            // need more than 20 px and vertical ones more than 60 px.
            if (Math.abs(x2) > Math.abs(y2)) {// When abs(x2) is greater horizontal scroll should be performed
                if (Math.abs(x2) > 20) {//When scroll distances ara greater than 20
                    // One-second lockout between the two kinds of gesture: a seek is ignored
                    // within 1000 ms of a vertical adjustment, and the vertical branch checks the
                    // last seek the same way.
                    if (now >= (lastVerticalScrollTime + 1000)) {//Checks last vertical scroll
                        lastHorizontalScrollTime = now;
                        boolean forward = x2 < 0;
                        // The direction must be one the VideoView reports as seekable, or the
                        // scroll is ignored.
                        if ((forward && videoView.canSeekForward()) || (!forward && videoView.canSeekBackward())) {
                            if (seekEnabled) {//Checks lock condition
                                if (controlsView.getVisibility() == View.GONE) {
                                    controlsView.setVisibility(View.VISIBLE);
                                }
                                // The music stream stays muted while seeking; scrollStopTask
                                // unmutes it one second after the last seek.
                                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                                // Removing and reposting pushes the stop task back, so it fires
                                // 1000 ms after the latest seek instead of after the first one.
                                videoView.removeCallbacks(scrollStopTask);
                                if (scrollPositionText.getVisibility() == View.GONE) {
                                    scrollPositionText.setVisibility(View.VISIBLE);
                                }
                                videoView.postDelayed(scrollStopTask, 1000);
                                if (forward) {// When swipe to check forward is done
                                    Log.i("ViewGestureListener", "Forwarding");
                                    // Each accepted scroll callback moves 700 ms from the current
                                    // position, so seek distance depends on how many callbacks
                                    // arrive and not on how far the finger moves. For example,
                                    // 10,000 ms becomes 10,700 forward or 9,300 backward. A result
                                    // below zero goes to seekTo unchanged.
                                    seekPosition = videoView.getCurrentPosition() + 700;
                                } else {// When swipe to check backward is done
                                    Log.i("ViewGestureListener", "Rewinding");
                                    seekPosition = videoView.getCurrentPosition() - 700;
                                }
                                videoView.seekTo(seekPosition);
                            }
                        }
                    }
                }
            } else {//When abs(y2) is greater vertical scroll is done
                if (Math.abs(y2) > 60) {//When scroll distances ara greater than 60
                    if (now >=
                        (lastHorizontalScrollTime + 1000)) {//Checks last scroll is greater than 1000ms
                        //Checks first touch point for brightness or volume change
                        if (p1.getX() < (getScreenWidth(context) * 0.5)) {
                            // The down event's x picks the control: the left half changes
                            // brightness (mode 1) and the right half changes volume (mode 2). A
                            // touch exactly on the middle changes neither.
                            lastVerticalScrollTime = now;
                            // Screen y grows downward, so an upward drag gives a positive
                            // fraction. For example, dragging up 270 px on a 1080 px screen gives
                            // 0.25.
                            float scrollDistance = y2 / getScreenHeight(context);
                            adjustBrightnessOrVolume(scrollDistance, 1);
                        } else if (p1.getX() > (getScreenWidth(context) * 0.5)) {
                            lastVerticalScrollTime = now;
                            float scrollDistance = y2 / getScreenHeight(context);
                            adjustBrightnessOrVolume(scrollDistance, 2);
                        }
                    }
                }
            }
            return true;
        }
    };

    GestureDetector gestureDetector = new GestureDetector(gestureListener);


    /**
     * Because onScroll passes the total drag since the down event, each call computes the level
     * again from the one captured at the start of the gesture rather than adding to the last
     * result. The fraction is doubled, so a drag of half the screen height covers the full range.
     * For brightness, a start of 0.4 and a distance of 0.25 give 0.4 + 0.5 = 0.9, shown as 90.
     */
    public final void adjustBrightnessOrVolume(float scrollDistance, int mode) {
        //{mode} 1 for brightness change, anything else for volume change
        if (mode == 1) {
            float brightnessMultiplier = 2.0f;
            float brightnessChange = scrollDistance * brightnessMultiplier;

            // -1 marks a level not yet captured for this gesture. A window that follows the system
            // setting reports a negative screenBrightness, so the start is then the system level
            // read in onCreate (0..255). It is floored at 0.01 to stay inside the 0.01..1 range
            // enforced below.
            if (originalBrightness == -1) {
                originalBrightness = activity.getWindow().getAttributes().screenBrightness;
                if (originalBrightness < 0) {
                    originalBrightness = systemBrightness / 255f;
                }

                if (originalBrightness <= 0.01f) {
                    originalBrightness = 0.01f;
                }
            }

            brightnessSeekBar.setVisibility(View.VISIBLE);
            brightnessText.setVisibility(View.VISIBLE);

            // Brightness is set through this window's layout attributes, so it applies only while
            // this activity's window is shown and does not change the system setting.
            WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
            layoutParams.screenBrightness = originalBrightness + brightnessChange;

            if (layoutParams.screenBrightness >= 1) {
                layoutParams.screenBrightness = 1;
            } else if (layoutParams.screenBrightness <= 0.01f) {
                layoutParams.screenBrightness = 0.01f;
            }

            activity.getWindow().setAttributes(layoutParams);
            // Converted to a percentage to match the brightness seek bar's maximum of 100 and the
            // label.
            float currentBrightness = layoutParams.screenBrightness * 100;

            brightnessSeekBar.setProgress((int) currentBrightness);
            brightnessText.setText(String.valueOf((int) currentBrightness));
        } else {
            float volumeMultiplier = 2.0f;
            float volumeChange = scrollDistance * volumeMultiplier;
            volumeSeekBar.setVisibility(View.VISIBLE);
            volumeText.setVisibility(View.VISIBLE);

            // The volume start is captured once per gesture, like originalBrightness.
            if (originalVolume == -1) {
                originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                if (originalVolume < 0.01f) {
                    originalVolume = 0;
                }
            }

            // For example, a maximum of 15, a start of 5 and a distance of 0.25 give (int)(15 *
            // 0.5) + 5 = 7 + 5 = 12 steps. A downward drag makes volumeChange negative and lowers
            // the result.
            int newVolume = (int) (maxVolume * volumeChange) + originalVolume;

            if (newVolume > maxVolume) {
                newVolume = maxVolume;
            }

            if (newVolume < 0.01f) {
                newVolume = 0;
            }
            // Volume is not set here: setProgress fires the volumeSeekBar listener, which sets the
            // stream volume and updates the percentage label.
            volumeSeekBar.setProgress(newVolume);
        }
    }

    @SuppressLint({"NewApi", "WrongConstant"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentVideo = new VideoItem();
        // Both stamps start at the current time, so the one-second lockout in onScroll also
        // ignores any drag during the first second after creation.
        lastHorizontalScrollTime = lastVerticalScrollTime = SystemClock.uptimeMillis();
        setContentView(R.layout.activity_video_view);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        headerView = findViewById(R.id.video_header);
        titleText = findViewById(R.id.video_title);
        openPopUpButton = findViewById(R.id.open_pop_up_video);

        context = this;

        activity = this;
        extras = getIntent().getExtras();

        videoList = (ArrayList<VideoItem>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        currentIndex = getIntent().getIntExtra("EXTRA_POSITION", 0);
        currentVideo = videoList.get(currentIndex);

        scrollPositionText = findViewById(R.id.scroll_position);
        currentPositionText = findViewById(R.id.current_position);
        leftTimeText = findViewById(R.id.left_time);
        // Shows the total length stored in the VideoItem, formatted by TextFormatter, before the
        // media is prepared.
        leftTimeText.setText(TextFormatter.formatDuration(currentVideo.duration));

        videoView = findViewById(R.id.videoView);
        bigPlayButton = findViewById(R.id.play_button);
        leftPressSeekBar = findViewById(R.id.left_press);
        rightPressSeekBar = findViewById(R.id.right_press);
        switchToPortraitButton = findViewById(R.id.switch_to_portrait);
        switchToLandscapeButton = findViewById(R.id.switch_to_landscape);
        volumeText = findViewById(R.id.textvolume);
        brightnessText = findViewById(R.id.textbrightness);

        pauseButton = findViewById(R.id.pause_btn);
        playSmallButton = findViewById(R.id.play_btn);
        adLayout = findViewById(R.id.ll_native_small_ad);
        // Starting state while playing: the pause button is shown and the small play button and ad
        // layout are hidden. The bottom bar is hidden until the play handler shows it.
        adLayout.setVisibility(View.INVISIBLE);
        playSmallButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);
        bottomControls = findViewById(R.id.music_controls);
        bottomControls.setVisibility(View.GONE);

        forwardButton = findViewById(R.id.forward_btn);
        rewindButton = findViewById(R.id.rewind_btn);
        videoSeekBar = findViewById(R.id.video_seekbar);

        unlockButton = findViewById(R.id.lock);
        lockButton = findViewById(R.id.locked);
        lockLayout = findViewById(R.id.laylock);

        // Looked up by the same id as bottomControls, so both fields refer to one view, and
        // showing or hiding either one affects the other.
        controlsView = findViewById(R.id.music_controls);
        videoView.setVideoPath(currentVideo.path);
        titleText.setText(currentVideo.title);
        brightnessSeekBar = findViewById(R.id.brightness_seekbar);
        volumeSeekBar = findViewById(R.id.volume_seekbar);
        contentResolver = getContentResolver();
        brightnessSeekBar.setVisibility(View.GONE);
        volumeSeekBar.setVisibility(View.GONE);
        volumeText.setVisibility(View.GONE);
        brightnessText.setVisibility(View.GONE);
        switchToLandscapeButton.setVisibility(View.VISIBLE);
        switchToPortraitButton.setVisibility(View.GONE);
        unlockButton.setVisibility(View.GONE);
        videoSeekBar.setVisibility(View.GONE);

        // Makes the hardware volume keys control the music stream that the volume gestures use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //video size options are initialized
        sizeScreenButton = findViewById(R.id.size_screen);
        sizeScreenBackButton = findViewById(R.id.size_screenback);
        screenSizeText = findViewById(R.id.screen_sizes);
        sizeScreenButton.setVisibility(View.VISIBLE);
        screenSizeText.setVisibility(View.GONE);
        sizeScreenBackButton.setVisibility(View.GONE);
        hundredScreenSizeButton = findViewById(R.id.hundred_screensize);
        hundredScreenSizeButton.setVisibility(View.GONE);

        // currentVideo.position is the stored playback position for this path. It is passed to
        // seekTo when playback starts, and written back by progressUpdater and onCompletion.
        currentVideo.position = PlaybackStore.getPosition(this, currentVideo.path);

        // Hands playback to a floating window. On Android M and later, without overlay permission
        // it opens the settings page with request code 1, and onActivityResult clicks this button
        // again if permission has been granted. Otherwise it stops the progress loop, starts
        // FloatingViewService with the index, the list and the current position as START_FROM,
        // brings up the home screen and finishes.
        openPopUpButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(VideoViewActivity.this)) {
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 1);
                        return;
                    }
                }
                progressHandler.removeCallbacks(progressUpdater);
                Intent intent = new Intent(VideoViewActivity.this, FloatingViewService.class);
                intent.putExtra("EXTRA_POSITION", currentIndex);
                intent.putExtra("EXTRA_VIDEOS", videoList);
                intent.putExtra("START_FROM", videoView.getCurrentPosition());
                intent.addCategory(Intent.CATEGORY_HOME);
                startService(intent);
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                finish();
            }
        });

        // First auto-hide, 3 seconds after creation.
        controlsView.postDelayed(hideControlsTask, 3000);
        // Lock mode; unlockButton reverses it.
        lockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // Locking turns off seek gestures (seekEnabled) and tap toggling (locked), and
                // hides the bars. unlockButton is then shown as the way back.
                seekEnabled = false;
                locked = true;
                controlsView.setVisibility(View.GONE);
                headerView.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                lockLayout.setEnabled(false);
                sizeScreenBackButton.setEnabled(false);
                hundredScreenSizeButton.setEnabled(false);
                screenSizeText.setEnabled(false);
                leftPressSeekBar.setEnabled(false);
                rightPressSeekBar.setEnabled(false);
                volumeSeekBar.setEnabled(false);
                brightnessSeekBar.setEnabled(false);

                videoSeekBar.setEnabled(false);
                rewindButton.setEnabled(false);
                playSmallButton.setEnabled(false);
                adLayout.setEnabled(false);
                forwardButton.setEnabled(false);
                lockButton.setTag("a");
                controlsView.setEnabled(false);
            }

        });

        // The three size buttons form a cycle with one shown at a time: CROP shows the fit button,
        // fit shows the 100% button, and 100% shows the crop button again. Each click shows its
        // label for 2 seconds.
        hundredScreenSizeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("100%");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                sizeScreenBackButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.VISIBLE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    videoView.getLayoutParams();
                // The width is 1000 dp converted with the display density, while the 150 margins
                // are raw pixels. For example, a density of 2.0 gives 2000 px. The height is left
                // as the previous mode set it.
                params.width = (int) (1000.0f * dm.density);
                params.leftMargin = 150;
                params.rightMargin = 150;
                params.topMargin = 0;
                params.bottomMargin = 0;

                videoView.setLayoutParams(params);
            }

        });


        // Fit mode sizes the view to the full display in pixels, with no margins.
        sizeScreenBackButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("FIT TO SCREEN");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                sizeScreenBackButton.setVisibility(View.GONE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.VISIBLE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenWidth = dm.widthPixels;
                int screenHeight = dm.heightPixels;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    videoView.getLayoutParams();
                params.width = screenWidth;
                params.height = screenHeight;
                params.leftMargin = 0;
                params.rightMargin = 0;
                params.topMargin = 0;
                params.bottomMargin = 0;

                videoView.setLayoutParams(params);
            }
        });

        // Crop mode uses a fixed 400 by 300 dp box with 150 px margins on every side. For example,
        // a density of 3.0 gives 1200 by 900 px.
        sizeScreenButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                screenSizeText.setVisibility(View.VISIBLE);
                screenSizeText.setText("CROP");
                screenSizeText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        screenSizeText.setVisibility(View.GONE);
                    }
                }, 2000);
                sizeScreenBackButton.setVisibility(View.VISIBLE);
                sizeScreenButton.setVisibility(View.GONE);
                hundredScreenSizeButton.setVisibility(View.GONE);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    videoView.getLayoutParams();
                params.width = (int) (400.0f * dm.density);
                params.height = (int) (300.0f * dm.density);
                params.leftMargin = 150;
                params.rightMargin = 150;
                params.topMargin = 150;
                params.bottomMargin = 150;

                videoView.setLayoutParams(params);
            }
        });

        // Reverses the lock, shows both bars, and picks the pause or play button from the playback
        // state at the moment of the click.
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                seekEnabled = true;
                lockLayout.setEnabled(true);
                unlockButton.setVisibility(View.GONE);
                leftPressSeekBar.setEnabled(true);
                rightPressSeekBar.setEnabled(true);
                volumeSeekBar.setEnabled(true);
                brightnessSeekBar.setEnabled(true);
                controlsView.setEnabled(true);

                videoSeekBar.setEnabled(true);
                rewindButton.setEnabled(true);
                playSmallButton.setEnabled(true);
                adLayout.setEnabled(true);
                forwardButton.setEnabled(true);
                locked = false;
                unlockButton.setTag("b");
                videoSeekBar.setVisibility(View.VISIBLE);
                rewindButton.setVisibility(View.VISIBLE);
                forwardButton.setVisibility(View.VISIBLE);
                controlsView.setVisibility(View.VISIBLE);
                headerView.setVisibility(View.VISIBLE);

                if (videoView.isPlaying()) {
                    pauseButton.setVisibility(View.VISIBLE);
                    playSmallButton.setVisibility(View.INVISIBLE);
                    adLayout.setVisibility(View.INVISIBLE);
                }
                else {
                    pauseButton.setVisibility(View.GONE);
                    adLayout.setVisibility(View.VISIBLE);
                    playSmallButton.setVisibility(View.VISIBLE);
                }
            }
        });


        // Pausing cancels the auto-hide, so the controls stay on screen while paused.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                bottomControls.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.VISIBLE);
                playSmallButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
                controlsView.removeCallbacks(hideControlsTask);
                videoView.pause();
            }
        });

        // Resuming schedules the bars to hide after 1 second and restarts the progress loop, which
        // the pause click leaves running.
        playSmallButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                pauseButton.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.INVISIBLE);
                playSmallButton.setVisibility(View.INVISIBLE);
                bigPlayButton.setVisibility(View.GONE);
                controlsView.postDelayed(hideControlsTask, 1000);
                fullscreenFlag = 1;
                videoView.start();
                progressHandler.postDelayed(progressUpdater, 100);

            }
        });


        // Moves to the next item and wraps to the first after the last. For example, with 3 items,
        // index 2 becomes 0. loadCurrentVideo then sets seekEnabled back according to the lock.
        forwardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekEnabled = false;
                currentIndex =
                    (currentIndex + 1 == videoList.size()) ? 0 : currentIndex + 1;
                loadCurrentVideo();
            }
        });

        // Moves to the previous item and wraps from the first to the last. For example, with 3
        // items, index 0 becomes 2.
        rewindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seekEnabled = false;
                currentIndex =
                    (currentIndex == 0) ? videoList.size() - 1 : currentIndex - 1;
                loadCurrentVideo();
            }
        });

        // Progress is in milliseconds, since the maximum is set to the duration. Only user drags
        // seek, on every change during the drag; the programmatic updates from progressUpdater
        // pass fromUser as false and so do not seek.
        videoSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int pendingProgress = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (videoView != null && fromUser) {
                    pendingProgress = progress;
                    videoView.seekTo(pendingProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Storing 0 makes the finished video start from the beginning next time; the
                // progress loop stops so that it does not store the end position again. After the
                // last item, playback stops with the play button shown. Otherwise the next item
                // loads through the forward button's handler.
                progressHandler.removeCallbacks(progressUpdater);
                currentVideo.position = 0;
                PlaybackStore.savePosition(VideoViewActivity.this,
                    currentVideo);
                if (currentIndex + 1 == videoList.size()) {
                    playSmallButton.setVisibility(View.VISIBLE);
                    adLayout.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                    bigPlayButton.setVisibility(View.VISIBLE);
                    // post runs the hide on the next pass of the main loop, without the usual
                    // delay.
                    controlsView.post(hideControlsTask);

                } else {
                    // Reuses the forward button's handler, so moving on after a finished video has
                    // the same wrap-around and seekEnabled handling as a tap.
                    forwardButton.performClick();
                }
            }
        });
        handler = new Handler();
        // Keeps the display awake while the VideoView is attached.
        videoView.setKeepScreenOn(true);
        switchToPortraitButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                switchToLandscapeButton.setVisibility(View.VISIBLE);
                switchToPortraitButton.setVisibility(View.GONE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        switchToLandscapeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                switchToLandscapeButton.setVisibility(View.GONE);
                switchToPortraitButton.setVisibility(View.VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // Forces landscape at start through the button's own handler, so the button visibility
        // matches the orientation.
        switchToLandscapeButton.performClick();
        window = getWindow();
        brightnessSeekBar.setMax(100);
        rightPressSeekBar.setMax(100);
        // The bar's range is the stream's volume steps. This setProgress runs before the listener
        // below is attached, so it only shows the current level.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // volume Seek Bar Change Listener

        volumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The volume is applied whatever the value of fromUser, so the setProgress calls
                // from adjustBrightnessOrVolume change the stream volume too. Flag 0 shows no
                // system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                int currentVolume = progress;
                if (currentVolume > 0) {
                    // The label shows a percentage. For example, 12 of 15 steps gives 1200 / 15 =
                    // 80, and 0 stays 0 without dividing.
                    currentVolume = (currentVolume * 100) / maxVolume;
                }

                volumeText.setText(String.valueOf(currentVolume));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

        });

        volumeSeekBar.setKeyProgressIncrement(1);
        brightnessSeekBar.setKeyProgressIncrement(1);

        // The system brightness (0..255) is read once, as the fallback start for brightness
        // gestures. If it cannot be read, systemBrightness stays 0 and the brightness start is
        // floored at 0.01.
        try {
            systemBrightness = Settings.System
                .getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("Error", "Cannot access system brightness");
            e.printStackTrace();
        }

        videoView.requestFocus();

        // Setting a listener makes the controls view clickable, so touches on it are consumed
        // there and do not reach onTouchEvent and the gesture detector.
        controlsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // While playing, a click stops playback and moves the video surface on top. Otherwise it
        // sets up and starts playback, applies a start position, and restarts the progress loop.
        bigPlayButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.stopPlayback();
                    videoView.setZOrderOnTop(true);

                } else {
                    // The seek bar maximum comes from the stored duration until progressUpdater
                    // replaces it with the duration reported by the VideoView.
                    videoSeekBar.setMax(currentVideo.duration);
                    bigPlayButton.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullscreenFlag = 1;
                    playSmallButton.setVisibility(View.INVISIBLE);
                    adLayout.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    videoSeekBar.setVisibility(View.VISIBLE);
                    videoView.setZOrderOnTop(false);
                    videoView.start();

                    // A position handed back from the pop-up player takes precedence. It is
                    // removed from the intent so it applies only once. Otherwise the stored
                    // currentVideo.position is applied once per video, guarded by
                    // seekRestored.
                    if (getIntent().hasExtra("START_FROM")) {
                        videoView.seekTo(extras.getInt("START_FROM"));
                        getIntent().removeExtra("START_FROM");
                    } else if (currentVideo.position > 0 && !seekRestored) {
                        videoView.seekTo(currentVideo.position);
                        seekRestored = true;
                    }

                    currentPositionMs = videoView.getCurrentPosition();
                    videoSeekBar.setProgress((int) currentPositionMs);

                    // The first progress update is scheduled 10 ms after start, and later ones
                    // follow every 100 ms.
                    progressHandler.postDelayed(progressUpdater, 10);

                    bottomControls.setVisibility(View.VISIBLE);

                    headerView.setVisibility(View.VISIBLE);

                    if (sliderMaxSet == 0) {
                        videoSeekBar.setMax(currentVideo.duration);
                        sliderMaxSet = 1;
                    }
                }
            }
        });

        // Runs each time a new path is prepared, so the track lists describe the current video.
        // Audio tracks whose language is "und" or empty are numbered, counting only those tracks.
        // The others are named by their language in that language. For example, tracks [video,
        // audio "en", audio "und"] give names ["English", "Audio track #1"] and indexes [1, 2],
        // and the first audio track becomes selectedAudioTrack.
        videoView.setOnPreparedListener(
            new MediaPlayer.OnPreparedListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoView.setBackgroundColor(0x00000000);
                    audioTrackNames = new ArrayList<>();
                    audioTrackIndexes = new ArrayList<>();
                    selectedAudioTrack = -1;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        findViewById(R.id.ic_audio_tracks).setVisibility(View.VISIBLE);
                        MediaPlayer.TrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
                        int index = 0;
                        for (int i = 0; i < trackInfos.length; i++) {
                            if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                                String language = trackInfos[i].getLanguage();
                                String trackName;
                                if (language.equals("und") || language.isEmpty()) {
                                    trackName = "Audio track #" + (++index);
                                } else {
                                    trackName = new Locale(language)
                                        .getDisplayLanguage(new Locale(language));
                                }
                                audioTrackNames.add(trackName);
                                audioTrackIndexes.add(i);
                                Log.d("AudioTrack", i + " : " + trackName);
                            }
                        }
                        if (!audioTrackIndexes.isEmpty()) {
                            selectedAudioTrack = audioTrackIndexes.get(0);
                        }

                        VideoViewActivity.this.mediaPlayer = mediaPlayer;

                    }
                }
            });
        // Starts playback as soon as the activity is created, using the branch above.
        bigPlayButton.performClick();
        // Built here and connected in onStart, which runs after onCreate.
        apiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Makes sure the stored position is applied only once per video. loadCurrentVideo resets it
     * for each new item.
     */
    boolean seekRestored = false;

    /**
     * Routes the header's back arrow through onBackPressed, so the progress loop and playback stop
     * the same way.
     */
    public void backArrowListener(View view) {
        onBackPressed();
    }

    /**
     * Reposts itself every 100 ms until the pop-up button, completion or back press removes it.
     * The saves happen only while the position is above 0, so a reading of 0 at start never
     * overwrites a stored position.
     */
    Runnable progressUpdater = new Runnable() {
        @SuppressLint("NewApi")
        @Override
        public void run() {
            progressHandler.removeCallbacks(progressUpdater);

            currentPositionMs = videoView.getCurrentPosition();

            if (videoView.getCurrentPosition() > 0) {
                videoSeekBar.setMax(videoView.getDuration());
                videoSeekBar.setProgress(videoView.getCurrentPosition());
                currentVideo.position = videoView.getCurrentPosition();
                PlaybackStore.savePosition(VideoViewActivity.this,
                    currentVideo);
            }
            // Update currentPositionText and scrollPositionText
            // The text is the current position, with hours shown only from one hour on. Example:
            // 3,725,000 ms gives 01:02:05, and 125,000 ms gives 02:05.
            String positionText;
            // Hours are shown only from one full hour on.
            if ((int) (currentPositionMs / (60 * 60 * 1000)) > 0) {
                positionText =
                    String.format("%02d:%02d:%02d", (int) (currentPositionMs / (60 * 60 * 1000)),

                        (int) (currentPositionMs % (60 * 60 * 1000) / (60 * 1000)),
                        (int) (currentPositionMs % (60 * 60 * 1000) % (60 * 1000) / 1000));
            } else {
                positionText =
                    String.format("%02d:%02d", (int) (currentPositionMs % (60 * 60 * 1000) / (60 * 1000)),

                        (int) (currentPositionMs % (60 * 60 * 1000) % (60 * 1000) / 1000));
            }
            currentPositionText.setText(positionText);

            scrollPositionText.setText(positionText);

            // Reposting this runnable is what keeps the loop running.
            progressHandler.postDelayed(this, 100);
        }
    };

    /**
     * Switches playback to videoList[currentIndex]. It stops the current video, loads the new path
     * and its stored position, and seeks to 100 ms, then to the stored position when there is one.
     * It then starts playback and restarts the progress loop and the 3-second auto-hide. For
     * example, a stored 42,000 ms seeks to 100 and then to 42,000, while a stored 0 stays at 100.
     */
    @SuppressLint("WrongConstant")
    public final void loadCurrentVideo() {
        videoView.stopPlayback();
        currentVideo = videoList.get(currentIndex);
        volumeSeekBar.setEnabled(false);
        brightnessSeekBar.setEnabled(false);
        // The next/previous handlers clear seekEnabled before calling here, and this restores it
        // unless lock mode is on.
        seekEnabled = !locked;

        videoView.stopPlayback();
        videoView.setVideoPath(currentVideo.path);
        currentVideo.position = PlaybackStore.getPosition(this,
            currentVideo.path);
        titleText.setText(currentVideo.title);

        videoView.seekTo(100);
        currentPositionText.setText("00:00");

        leftTimeText.setText(TextFormatter.formatDuration(currentVideo.duration));
        scrollPositionText.setText(TextFormatter.formatDuration(currentVideo.duration));
        // Reset before the check below, so the newly loaded video's stored position is applied.
        seekRestored = false;
        videoSeekBar.setMax(currentVideo.duration);
        bigPlayButton.setVisibility(View.GONE);
        playSmallButton.setVisibility(View.INVISIBLE);

        adLayout.setVisibility(View.INVISIBLE);

        pauseButton.setVisibility(View.VISIBLE);
        videoSeekBar.setVisibility(View.VISIBLE);

        videoView.setZOrderOnTop(false);
        if (currentVideo.position > 0 && !seekRestored) {
            videoView.seekTo(currentVideo.position);
            seekRestored = true;
        }
        videoView.start();
        currentPositionMs = videoView.getCurrentPosition();
        videoSeekBar.setProgress((int) currentPositionMs);

        progressHandler.postDelayed(progressUpdater, 100);
        bottomControls.setVisibility(View.VISIBLE);
        controlsView.postDelayed(hideControlsTask, 3000);
    }

    /**
     * Shows a dialog with one radio button per audio track and checks the selected one. onPause
     * and onResume are called directly around the dialog, to pause playback and record the
     * position, then seek back and resume if the video was playing. On a selection, indexOfChild
     * gives the button's position in the group; that position indexes audioTrackIndexes, and the
     * resulting track-info index is passed to selectTrack.
     */
    @SuppressLint("WrongConstant")
    public void enlistAudioTracks(View v) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || audioTrackNames == null
            || audioTrackNames.size() <= 0) {
            Toast.makeText(this, "No Audio track found", Toast.LENGTH_SHORT).show();
            return;
        }
        final Dialog dialog = new Dialog(VideoViewActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.audiotracks_dialog);
        onPause();
        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio_group);
        for (int i = 0; i < audioTrackNames.size(); i++) {
            RadioButton radioButton = new RadioButton(VideoViewActivity.this);
            radioButton.setText(audioTrackNames.get(i));
            radioButton.setTextColor(getResources().getColor(R.color.white));
            if (audioTrackIndexes.get(i) == selectedAudioTrack) {
                radioButton.setChecked(true);
                radioButton
                    .setButtonDrawable(R.drawable.ic_radio_button_checked);
            } else {
                radioButton
                    .setButtonDrawable(R.drawable.ic_radio_button_unchecked);
            }
            radioGroup.addView(radioButton);
        }
        radioGroup
            .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) radioGroup
                        .findViewById(checkedId);
                    int index = radioGroup.indexOfChild(radioButton);
                    selectedAudioTrack = audioTrackIndexes.get(index);
                    radioButton
                        .setButtonDrawable(R.drawable.ic_radio_button_checked);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mediaPlayer.selectTrack(selectedAudioTrack);
                    }
                    dialog.dismiss();
                }
            });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onResume();
            }
        });
        dialog.show();
    }

    /**
     * Request code 1 is the overlay-permission screen opened by the pop-up button. If permission
     * is now granted, the pop-up click runs again; otherwise a toast is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                openPopUpButton.performClick();
            } else {
                Toast.makeText(this, "Draw over other app permission not available. " +
                    "Closing the application", Toast.LENGTH_SHORT).show();
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stops the progress loop so that no more positions are saved, and stops playback if it is
     * still running.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        progressHandler.removeCallbacks(progressUpdater);
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        finish();
    }

    /**
     * Records the position and whether playback was running, so onResume can restore both.
     * enlistAudioTracks also calls it directly.
     */
    @Override
    public void onPause() {
        Log.d("VideoView", "onPause called");
        super.onPause();// Save current position
        savedPosition = videoView.getCurrentPosition();
        if (videoView.isPlaying()) {
            videoView.pause();
            wasPlayingOnPause = true;
        } else {
            wasPlayingOnPause = false;
        }
    }

    /**
     * Seeks back to the position saved by onPause and restarts only a video that was playing. On
     * the first resume, savedPosition is -1 and nothing happens.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("VideoView", "onResume called"); // Restore previous position
        if (savedPosition > 0) {
            videoView.seekTo(savedPosition);
            if (wasPlayingOnPause) {
                videoView.start();
            }
        }
    }

    /**
     * Connects the API client and opens an app-indexing view action, which onStop ends with the
     * same action before it disconnects.
     */
    @Override
    public void onStart() {
        super.onStart();
        apiClient.connect();
        AppIndex.AppIndexApi.start(apiClient, Action
            .newAction("http://schema.org/ViewAction", "VideoViewActivity Page", Uri
                .parse("http://host/path"), Uri.parse("android-app://" + getPackageName() + "/http/host/path")));

    }

    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(apiClient, Action
            .newAction("http://schema.org/ViewAction", "VideoViewActivity Page", Uri
                .parse("http://host/path"), Uri.parse("android-app://" + getPackageName() + "/http/host/path")));
        apiClient.disconnect();
    }

    /**
     * On finger lift it clears the captured start levels and hides the volume and brightness
     * sliders and labels after 3 seconds. Every event, including that lift, is then passed to the
     * gesture detector. Returning true keeps the event stream, so later moves and the lift also
     * arrive here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP) {
            originalVolume = -1;
            originalBrightness = -1;

            volumeSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeSeekBar.setVisibility(View.GONE);
                }
            }, 3000);
            volumeText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    volumeText.setVisibility(View.GONE);
                }
            }, 3000);

            brightnessSeekBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessSeekBar.setVisibility(View.GONE);
                }
            }, 3000);

            brightnessText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    brightnessText.setVisibility(View.GONE);
                }
            }, 3000);
        }
        gestureDetector.onTouchEvent(event);
        return true;
    }

}
