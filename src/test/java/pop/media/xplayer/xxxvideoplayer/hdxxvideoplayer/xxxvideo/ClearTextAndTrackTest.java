/*
 * Robolectric tests of two things: the clear icon at the right of the launcher's search box and of
 * a MyEditText, and the Track model's parcelling and equality. tapAt gives a field a fixed 300×80
 * layout so the icon's left edge can be computed, sends one touch event and returns the text. The
 * track helper builds a Track with all ten fields set, as the baseline for the round-trip and
 * equality checks.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.views.MyEditText;

@RunWith(RobolectricTestRunner.class)
public class ClearTextAndTrackTest {

    /**
     * Taps the field at x, after laying it out 300 px wide; returns its text after the tap.
     */
    private static String tapAt(EditText field, int action, float x) {
        // The text is reset on every call, so each tap starts from "beach" whatever the previous
        // tap did.
        field.setText("beach");
        field.setLayoutParams(new ViewGroup.LayoutParams(300, 80));
        // Measure and layout give the field its final 300 px width before the touch arrives.
        field.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        field.layout(0, 0, 300, 80);
        long t = SystemClock.uptimeMillis();
        // One event only, at y 40, the middle of the height; no down/up pair is sent, so the field
        // sees just the given action.
        field.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, 40, 0));
        return field.getText().toString();
    }

    @Test
    public void tapOnTheRightHandIconEmptiesTheText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same checks run on the launcher's search box and on a MyEditText built without a
        // layout.
        EditText[] fields = {main.findViewById(R.id.search), new MyEditText(main)};
        for (EditText field : fields) {
            // Index 2 of the compound drawables is the right-hand one. Its left edge is the width
            // minus the right padding minus the icon's width.
            float iconStart = 300 - field.getPaddingRight() - field.getCompoundDrawables()[2].getIntrinsicWidth();
            // Only a release one pixel inside the icon clears. A release exactly on the edge, a
            // press inside it, or a release near the left end each keep the text.
            assertEquals("", tapAt(field, MotionEvent.ACTION_UP, iconStart + 1));
            assertEquals("beach", tapAt(field, MotionEvent.ACTION_UP, iconStart));
            assertEquals("beach", tapAt(field, MotionEvent.ACTION_DOWN, iconStart + 1));
            assertEquals("beach", tapAt(field, MotionEvent.ACTION_UP, 20));
        }
    }

    private static Track track() {
        Track track = new Track();
        track.trackId = "7";
        track.title = "Beach";
        track.bucketId = "42";
        track.bucketName = "Holiday";
        track.source = "studiovideo";
        track.duration = "01:05";
        track.category = "video";
        track.filePath = "/videos/Holiday/Beach.mp4";
        track.dateAdded = "Nov 14, 2023";
        track.note = "1920_1080";
        return track;
    }

    @Test
    public void trackComesBackFromAParcelWithEveryField() {
        Parcel parcel = Parcel.obtain();
        // Written, then rewound to 0, so createFromParcel reads from the first field.
        track().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Track back = Track.CREATOR.createFromParcel(parcel);
        Track sent = track();
        String[] sentFields = {sent.trackId, sent.title, sent.bucketId, sent.bucketName, sent.source, sent.duration,
                sent.category, sent.filePath, sent.dateAdded, sent.note};
        String[] backFields = {back.trackId, back.title, back.bucketId, back.bucketName, back.source, back.duration,
                back.category, back.filePath, back.dateAdded, back.note};
        // Compared as lists, so a failure shows which field came back different.
        assertEquals(java.util.Arrays.asList(sentFields), java.util.Arrays.asList(backFields));
    }

    @Test
    public void tracksCompareByIdPathCategoryAndTitleOnly() {
        // bucketName, duration and note change, yet equality and the hash code hold, so these
        // fields take no part in either.
        Track other = track();
        other.bucketName = "Elsewhere";
        other.duration = "00:01";
        other.note = "";
        assertEquals(track(), other);
        assertEquals(track().hashCode(), other.hashCode());
        // Two fresh Tracks with null fields are equal and hash alike.
        Track empty = new Track();
        assertEquals(empty, new Track());
        assertEquals(new Track().hashCode(), empty.hashCode());

        // Each copy changes one of the four compared fields, one of them to a null path. Both
        // directions are checked, so equals must be symmetric for each case.
        Track[] changed = {track(), track(), track(), track()};
        changed[0].trackId = "8";
        changed[1].filePath = null;
        changed[2].category = "music";
        changed[3].title = "Sunset";
        for (Track track : changed) {
            assertNotEquals(track(), track);
            assertNotEquals(track, track());
        }
    }
}
