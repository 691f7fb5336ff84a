/*
 * Robolectric tests of the launcher against a test media store of generated MP4 files. They check
 * that the Videos tab lists every folder's videos, that a new activity reopens the tab chosen
 * last, and that the search box filters, drops down its rows and starts the player with the picked
 * video. Phone builds the store and runs the main looper while background loads finish, and
 * dropDown finds the suggestion list by walking the window roots.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;
import android.widget.Spinner;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.views.MyAutoCompleteTextView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * A new folder for each test, so the generated videos do not carry over.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videosTabListsTheVideosOfEveryFolder() throws Exception {
        // Two videos in different folders; the list must show both, in title order, Beach before
        // Sunset.
        Phone.mediaStore(folder.getRoot(), "Movies/Sunset:65", "Camera/Beach:3725");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Beach", "Sunset"), Phone.titles(activity, "Beach", "Sunset"));
    }

    @Test
    public void opensOnTheTabOpenedLast() throws Exception {
        Phone.mediaStore(folder.getRoot(), "Movies/Sunset:65");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the Videos list first, so the tab switch happens after the first load.
        Phone.titles(first, "Sunset");
        ViewGroup tabs = first.findViewById(R.id.tabs);
        assertTrue(tabs.getChildAt(0).isSelected());
        // The click goes through showTab, which stores index 1.
        tabs.getChildAt(1).performClick();
        assertEquals("All", firstFolder(first));

        // A second activity reads back index 1, so it opens on Folders with that tab selected.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("All", firstFolder(again));
        assertTrue(((ViewGroup) again.findViewById(R.id.tabs)).getChildAt(1).isSelected());
    }

    /**
     * The first entry of the spinner once the folders are loaded into it.
     */
    static Object firstFolder(MainActivity activity) throws InterruptedException {
        // Polls until the spinner holds more than one entry and "All" is first, meaning the folder
        // names have been loaded after it.
        Phone.waitUntil(() -> ((Spinner) activity.findViewById(R.id.spinner)).getCount() > 1
                && "All".equals(((Spinner) activity.findViewById(R.id.spinner)).getItemAtPosition(0)));
        return ((Spinner) activity.findViewById(R.id.spinner)).getItemAtPosition(0);
    }

    /**
     * The list in the window that drops down below the search box.
     */
    private static ListView dropDown() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name);
            // Walks down the first child of each window root until it reaches a ListView or a view
            // that is not a group. The first window holding a list wins, and null means no such
            // window.
            while (view instanceof ViewGroup && !(view instanceof ListView)) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            if (view instanceof ListView) {
                return (ListView) view;
            }
        }
        return null;
    }

    @Test
    public void searchDropsDownTheMatchingVideosAndPlaysThePickedOne() throws Exception {
        Phone.mediaStore(folder.getRoot(), "Movies/Sunset:65", "Camera/Beach:30", "Camera/Birthday:20");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyAutoCompleteTextView search = activity.findViewById(R.id.search);

        // "zz" matches no title. The test waits only until a cursor is set, then checks that no
        // popup is showing.
        search.setText("zz");
        Phone.waitUntil(() -> ((CursorAdapter) search.getAdapter()).getCursor() != null);
        assertFalse(search.isPopupShowing());

        // "B" matches Beach and Birthday but not Sunset, so the count is 2.
        search.setText("B");
        Phone.waitUntil(() -> search.getAdapter().getCount() == 2);
        assertEquals(2, search.getAdapter().getCount());
        // Robolectric's windows report themselves gone, so the framework leaves the drop-down to us
        search.showDropDown();
        ListView rows = dropDown();
        // Row 1 is Birthday, because the query orders by title; its thumbnail view is tagged with
        // the video's path.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("Birthday", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertTrue(((String) row.findViewById(R.id.thumbnail).getTag()).endsWith("Birthday.mp4"));
        // Performing the click runs MainActivity's item listener with that row's cursor.
        rows.performItemClick(row, 1, rows.getItemIdAtPosition(1));

        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        ArrayList<VideoItem> videos = (ArrayList<VideoItem>) player.getSerializableExtra("EXTRA_VIDEOS");
        assertEquals("Birthday", videos.get(0).title);
        // The 20 s video reaches the player as 20000 ms.
        assertEquals(20000, videos.get(0).duration);
        assertEquals("Birthday", search.getText().toString());
    }
}
