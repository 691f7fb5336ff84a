/*
 * Robolectric tests of VideoViewActivity and FloatingViewService, driven as a user would drive
 * them. The setup builds a store of three videos, opens the launcher, clicks the second row and
 * keeps the started intent in fromList, so open() can rebuild the player from it at any time.
 * Helpers send touch sequences straight to the activity, advance the main looper by a set time,
 * and fake a prepared player by setting a 60 s duration and the seek flags. The pop-up tests start
 * the service from the intent the player started, find its window by its close button, and check
 * its controls, dragging, closing and the return to the full player.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.AbsListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.services.FloatingViewService;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.storage.PlaybackStore;

/**
 * The player, opened from the list on the second of three videos, Apple, Bee and Cat, and the
 * pop-up player it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * The intent the player is built from. popUpOpenFullReturnsToThePlayerAtTheSamePosition
     * replaces it with the intent the service started, so open() then reopens from there.
     */
    private Intent fromList;
    private VideoViewActivity player;
    private VideoView video;

    @Before
    public void openTheSecondVideoFromTheList() throws Exception {
        // Durations of 30, 60 and 90 s in one folder, so the list reads Apple, Bee, Cat.
        Phone.mediaStore(folder.getRoot(), "A/Apple:30", "A/Bee:60", "A/Cat:90");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until at least two rows are on screen, so row 1 exists before it is clicked.
        Phone.titles(main, "Apple", "Bee");
        AbsListView list = main.findViewById(R.id.list);
        // Row 1 is Bee, so every test starts on the middle video.
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        fromList = shadowOf(main).getNextStartedActivity();
        open();
    }

    private void open() {
        // Each call builds a new activity through the whole setup lifecycle and refreshes both
        // fields.
        player = Robolectric.buildActivity(VideoViewActivity.class, fromList).setup().get();
        video = player.findViewById(R.id.videoView);
    }

    private String text(int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return player.findViewById(id).getVisibility();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running posted work that falls due within that
        // time.
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * A finger from one point to another over the video, after a second without one.
     */
    private void swipe(float x1, float y1, float x2, float y2) {
        idle(1000);
        long t = SystemClock.uptimeMillis();
        // Sent to the activity's onTouchEvent, not to a view: one down, one move and one up, 20 ms
        // apart.
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x2, y2, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private void tap() {
        long t = SystemClock.uptimeMillis();
        player.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, 200, 0));
        player.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, 200, 0));
        // Idles long enough for any delayed reaction to the tap to run before the asserts.
        idle(400);
    }

    /**
     * What the phone's media player does once it has prepared the video and played into it.
     */
    private void playedTo(int ms) {
        ShadowVideoView shadow = shadowOf(video);
        // Gives the shadow a 60 s duration, since no real media is prepared.
        shadow.setDuration(60000);
        // VideoView's canSeekForward and canSeekBackward return these fields, so the player's
        // seeking code sees a seekable video.
        ReflectionHelpers.setField(video, "mCanSeekForward", true);
        ReflectionHelpers.setField(video, "mCanSeekBack", true);
        video.seekTo(ms);
        // Lets the player's periodic updates run after the seek.
        idle(200);
    }

    @Test
    public void showsTitleAndDurationAndSwapsPlayAndPause() {
        assertEquals("Bee", text(R.id.video_title));
        // Bee's 60 s, known from the list before any prepare.
        assertEquals("01:00", text(R.id.left_time));
        assertTrue(video.isPlaying());
        player.findViewById(R.id.pause_btn).performClick();
        assertFalse(video.isPlaying());
        // Pausing hides the pause button with GONE. Playing again hides the play button only with
        // INVISIBLE, so the two states differ.
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        assertEquals(View.GONE, visibility(R.id.pause_btn));
        player.findViewById(R.id.play_btn).performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, visibility(R.id.pause_btn));
        assertEquals(View.INVISIBLE, visibility(R.id.play_btn));
    }

    @Test
    public void nextAndPreviousWrapAround() {
        // Next goes from Bee to Cat, then wraps from Cat to Apple and loads Apple's file.
        player.findViewById(R.id.forward_btn).performClick();
        assertEquals("Cat", text(R.id.video_title));
        player.findViewById(R.id.forward_btn).performClick();
        assertEquals("Apple", text(R.id.video_title));
        assertTrue(shadowOf(video).getVideoPath().endsWith("Apple.mp4"));
        // Previous wraps from Apple to Cat, then goes back to Bee, whose 60 s shows again.
        player.findViewById(R.id.rewind_btn).performClick();
        assertEquals("Cat", text(R.id.video_title));
        player.findViewById(R.id.rewind_btn).performClick();
        assertEquals("01:00", text(R.id.left_time));
    }

    @Test
    public void seekBarAndHorizontalSwipesSeek() {
        playedTo(1000);
        SeekBar bar = player.findViewById(R.id.video_seekbar);
        // One key step on the bar moves the video from 1000 to 4000 ms.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(4000, video.getCurrentPosition());

        // A 100 px swipe to the right adds 700 ms, from 4000 to 4700. The 100 px swipe back takes
        // the same 700 ms off.
        swipe(100, 200, 200, 200);
        assertEquals(4700, video.getCurrentPosition());
        idle(200);
        assertEquals(View.VISIBLE, visibility(R.id.scroll_position));
        // The label shows whole seconds, so 4700 ms is "00:04".
        assertEquals("00:04", text(R.id.scroll_position));
        swipe(200, 200, 100, 200);
        assertEquals(4000, video.getCurrentPosition());
    }

    @Test
    public void verticalSwipesSetBrightnessOnTheLeftAndVolumeOnTheRight() {
        // 102 of 255 is 0.4. open() rebuilds the player so it starts from that value; a swipe up
        // on the left by a fifth of the screen height then raises it to 0.8.
        Settings.System.putInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 102);
        open();
        int height = player.getResources().getDisplayMetrics().heightPixels;
        swipe(50, 400, 50, 400 - height / 5);
        assertEquals(0.8f, player.getWindow().getAttributes().screenBrightness, 0.01f);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // A 235 px left swipe stops at 1.0 and shows "100", and the music volume, set to 0 first,
        // does not change.
        swipe(50, 400, 50, 165);
        assertEquals(1.0f, player.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals(View.VISIBLE, visibility(R.id.brightness_seekbar));
        assertEquals("100", text(R.id.textbrightness));
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // On the right half, 79 px up sets a third of the maximum volume. The label is an integer
        // percentage: with a maximum of 15 it is 5, shown as "33".
        swipe(300, 400, 300, 321);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        assertEquals(max / 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(View.VISIBLE, visibility(R.id.volume_seekbar));
        assertEquals(String.valueOf(max / 3 * 100 / max), text(R.id.textvolume));
    }

    @Test
    public void lockStopsSwipeSeekingAndTapsUntilUnlocked() {
        playedTo(1000);
        // The locked button hides the controls and the header.
        player.findViewById(R.id.locked).performClick();
        assertEquals(View.GONE, visibility(R.id.music_controls));
        assertEquals(View.GONE, visibility(R.id.video_header));
        // While locked, neither the swipe nor the tap moves the video or brings the controls back.
        swipe(100, 200, 200, 200);
        tap();
        assertEquals(1000, video.getCurrentPosition());
        assertEquals(View.GONE, visibility(R.id.music_controls));
        // The video ends while locked, with a null player passed in; after it is played to 1000
        // again, a swipe still does nothing.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        playedTo(1000);
        swipe(100, 200, 200, 200);
        assertEquals(1000, video.getCurrentPosition());

        player.findViewById(R.id.pause_btn).performClick();
        // The lock button unlocks. Since the video is paused, play shows, and the lock button
        // itself goes away.
        player.findViewById(R.id.lock).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.music_controls));
        assertEquals(View.VISIBLE, visibility(R.id.video_header));
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        assertEquals(View.GONE, visibility(R.id.lock));
        // Once unlocked, a tap hides the controls again.
        tap();
        assertEquals(View.GONE, visibility(R.id.music_controls));
    }

    @Test
    public void sizeButtonCyclesCropFitAndHundredPercent() {
        float density = player.getResources().getDisplayMetrics().density;
        int[] buttons = {R.id.size_screen, R.id.size_screenback, R.id.hundred_screensize};
        String[] labels = {"CROP", "FIT TO SCREEN", "100%"};
        // Crop is 400 dp wide, fit is the screen width in px, and 100% is 1000 dp.
        int[] widths = {(int) (400 * density), player.getResources().getDisplayMetrics().widthPixels, (int) (1000 * density)};
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, visibility(buttons[i]));
            player.findViewById(buttons[i]).performClick();
            assertEquals(labels[i], text(R.id.screen_sizes));
            assertEquals(widths[i], video.getLayoutParams().width);
            // Each click hides its own button. After the third, size_screen is visible again, so
            // the three modes form a cycle.
            assertEquals(View.GONE, visibility(buttons[i]));
        }
        assertEquals(View.VISIBLE, visibility(R.id.size_screen));
    }

    @Test
    public void orientationButtonsSwitchPortraitAndLandscape() {
        // The player opens in landscape.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
        player.findViewById(R.id.switch_to_portrait).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        player.findViewById(R.id.switch_to_landscape).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
    }

    @Test
    public void opensAVideoWhereItWasLeft() {
        playedTo(12000);
        player.finish();
        // Finishing keeps the 12000 ms, and the rebuilt player seeks back to it.
        open();
        assertEquals(12000, video.getCurrentPosition());
    }

    @Test
    public void aFinishedVideoStartsOverAndTheNextPlaysUntilTheLast() {
        playedTo(12000);
        // Bee ends, so Cat starts playing.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals("Cat", text(R.id.video_title));
        assertTrue(video.isPlaying());
        video.seekTo(90000);
        // Cat is the last video, so its end stops playback and shows both play buttons.
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, visibility(R.id.play_btn));
        assertEquals(View.VISIBLE, visibility(R.id.play_button));
        // Both finished videos are stored at 0, so they start over next time. Cat's value is
        // checked again after 500 ms of idling.
        assertEquals(0, PlaybackStore.getPosition(player, new File(folder.getRoot(), "A/Bee.mp4").getAbsolutePath()));
        idle(500);
        assertEquals(0, PlaybackStore.getPosition(player, new File(folder.getRoot(), "A/Cat.mp4").getAbsolutePath()));

        // Playing again after the end and seeking to 5000 updates current_position to "00:05".
        player.findViewById(R.id.play_btn).performClick();
        video.seekTo(5000);
        idle(200);
        assertEquals("00:05", text(R.id.current_position));
    }

    @Test
    public void audioButtonListsTheAudioTracks() {
        // A null track array shows the "No Audio track found" toast.
        player.enlistAudioTracks(null);
        assertEquals("No Audio track found", ShadowToast.getTextOfLatestToast());

        // One video track and two audio tracks. The dialog lists only the audio ones, so it has
        // two buttons.
        MediaPlayer.TrackInfo[] tracks = {track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO, "und"),
                track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "und"),
                track(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO, "fr")};
        // A MediaPlayer subclass returns the fake tracks when the prepared listener asks for them.
        shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer() {
            @Override
            public TrackInfo[] getTrackInfo() {
                return tracks;
            }
        });
        player.findViewById(R.id.ic_audio_tracks).performClick();
        RadioGroup group = ShadowDialog.getLatestDialog().findViewById(R.id.radio_group);
        assertEquals(2, group.getChildCount());
        assertEquals("Audio track #1", ((RadioButton) group.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        // The undetermined language is shown as "Audio track #1" and checked; "fr" is shown by its
        // language name.
        assertEquals("français", ((RadioButton) group.getChildAt(1)).getText().toString());
    }

    private static MediaPlayer.TrackInfo track(int type, String language) {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_LANGUAGE, language);
        // TrackInfo has no public constructor, so one is built by reflection from a type and a
        // format.
        return ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                ClassParameter.from(int.class, type), ClassParameter.from(MediaFormat.class, format));
    }

    @Test
    public void backButtonClosesThePlayer() {
        ((ViewGroup) player.findViewById(R.id.video_header)).getChildAt(0).performClick();
        assertTrue(player.isFinishing());
        Handler progress = ReflectionHelpers.getField(player, "progressHandler");
        // After finishing, progressUpdater is no longer queued on progressHandler; both fields are
        // read by reflection.
        assertFalse(progress.hasCallbacks(ReflectionHelpers.getField(player, "progressUpdater")));
    }

    /**
     * Kept so popUpClosesOnItsButtonAndAtTheEnd can start a second service from the same intent.
     */
    private Intent popUpIntent;

    /**
     * The pop-up player started from the player's pop-up button, with the overlay granted.
     */
    private ServiceController<FloatingViewService> popUp() {
        playedTo(5000);
        // With the overlay allowed, the pop-up button starts the service at once; the service is
        // then created and sent start id 1.
        ShadowSettings.setCanDrawOverlays(true);
        player.findViewById(R.id.open_pop_up_video).performClick();
        popUpIntent = shadowOf(player).getNextStartedService();
        return Robolectric.buildService(FloatingViewService.class, popUpIntent).create().startCommand(0, 1);
    }

    /**
     * The root of the window that shows the pop-up player, null when there is none.
     */
    private static View overlay() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            // The pop-up's window is recognised by holding close_btn.
            if (windows.getRootView(name).findViewById(R.id.close_btn) != null) {
                return windows.getRootView(name);
            }
        }
        return null;
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Goes through the view's dispatchTouchEvent, unlike the player tests, which call the
        // activity's onTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void popUpAsksForTheOverlayGrantThenTakesOverTheVideo() {
        playedTo(5000);
        ShadowSettings.setCanDrawOverlays(false);
        player.findViewById(R.id.open_pop_up_video).performClick();
        // Without the grant, the button asks the overlay settings screen for a result instead of
        // starting the service.
        Intent grant = shadowOf(player).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, grant.getAction());
        // Cancelling shows a toast, and the player stays open.
        shadowOf(player).receiveResult(grant, Activity.RESULT_CANCELED, null);
        assertEquals("Draw over other app permission not available. Closing the application",
                ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        // Granting starts the service with Bee's index 1, the 5000 ms reached and the same video
        // list, and the player finishes.
        shadowOf(player).receiveResult(grant, Activity.RESULT_OK, null);
        Intent popUp = shadowOf(player).getNextStartedService();
        assertEquals(FloatingViewService.class.getName(), popUp.getComponent().getClassName());
        assertEquals(1, popUp.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(5000, popUp.getIntExtra("START_FROM", -1));
        assertEquals(fromList.getSerializableExtra("EXTRA_VIDEOS"), popUp.getSerializableExtra("EXTRA_VIDEOS"));
        assertTrue(player.isFinishing());
    }

    @Test
    public void popUpShowsTitleAndTimePlaysPausesAndSeeks() {
        popUp();
        View overlay = overlay();
        // The pop-up's VideoView has the id radio; line1 shows the title and custom shows the
        // time.
        VideoView popUpVideo = overlay.findViewById(R.id.radio);
        shadowOf(popUpVideo).setDuration(60000);
        idle(200);
        assertEquals("Bee", ((TextView) overlay.findViewById(R.id.line1)).getText().toString());
        assertEquals("00:05", ((TextView) overlay.findViewById(R.id.custom)).getText().toString());
        // 3725000 ms is past an hour, so the time gains hours: "01:02:05".
        popUpVideo.seekTo(3725000);
        idle(200);
        assertEquals("01:02:05", ((TextView) overlay.findViewById(R.id.custom)).getText().toString());

        ImageView play = overlay.findViewById(R.id.progress_circular);
        // Pausing shows the ic_arrow_back drawable and playing shows ic_action_share, as the
        // resources stand.
        play.performClick();
        assertFalse(popUpVideo.isPlaying());
        assertEquals(R.drawable.ic_arrow_back, shadowOf(play.getDrawable()).getCreatedFromResId());
        play.performClick();
        assertTrue(popUpVideo.isPlaying());
        assertEquals(R.drawable.ic_action_share, shadowOf(play.getDrawable()).getCreatedFromResId());

        popUpVideo.seekTo(5000);
        idle(200);
        SeekBar bar = overlay.findViewById(R.id.wrap_content);
        // One key step on the pop-up's bar moves it from 5000 to 8000 ms.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(8000, popUpVideo.getCurrentPosition());
    }

    @Test
    public void popUpTapTogglesItsControlsAndADragMovesIt() {
        popUp();
        View overlay = overlay();
        View area = overlay.findViewById(R.id.scroll);
        // The first tap hides the controls and the play image, and the second shows them again.
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        touch(area, MotionEvent.ACTION_UP, 100, 100);
        idle(400);
        assertEquals(View.GONE, overlay.findViewById(R.id.music_controls).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.progress_circular).getVisibility());
        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        touch(area, MotionEvent.ACTION_UP, 100, 100);
        idle(400);
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.music_controls).getVisibility());
        // After 5 s the controls hide again on their own.
        idle(5000);
        assertEquals(View.GONE, overlay.findViewById(R.id.music_controls).getVisibility());

        touch(area, MotionEvent.ACTION_DOWN, 100, 100);
        // A 30 px and 60 px drag moves the window by the same amounts.
        touch(area, MotionEvent.ACTION_MOVE, 130, 160);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) overlay.getLayoutParams();
        assertEquals(30, params.x);
        assertEquals(60, params.y);
    }

    @Test
    public void popUpClosesOnItsButtonAndAtTheEnd() {
        ServiceController<FloatingViewService> closed = popUp();
        // A second start command with id 2 reaches the same service.
        closed.startCommand(0, 2);
        // The close button stops the service, and destroying it removes the overlay window.
        overlay().findViewById(R.id.close_btn).performClick();
        assertTrue(shadowOf(closed.get()).isStoppedBySelf());
        closed.destroy();
        assertNull(overlay());

        ServiceController<FloatingViewService> ended = Robolectric.buildService(FloatingViewService.class, popUpIntent)
                .create().startCommand(0, 2);
        // A new service from the same intent stops itself when its video ends.
        shadowOf((VideoView) overlay().findViewById(R.id.radio)).getOnCompletionListener().onCompletion(null);
        assertTrue(shadowOf(ended.get()).isStoppedBySelf());
    }

    @Test
    public void popUpOpenFullReturnsToThePlayerAtTheSamePosition() {
        ServiceController<FloatingViewService> service = popUp();
        ((VideoView) overlay().findViewById(R.id.radio)).seekTo(7000);
        // Opening the full player stops the service and starts the player with
        // FLAG_ACTIVITY_NEW_TASK, since the start comes from a service.
        overlay().findViewById(R.id.open_full_video).performClick();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        fromList = shadowOf(service.get()).getNextStartedActivity();
        assertTrue((fromList.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        open();
        assertEquals("Bee", text(R.id.video_title));
        // The rebuilt player shows Bee at the 7000 ms reached in the pop-up.
        assertEquals(7000, video.getCurrentPosition());
    }
}
