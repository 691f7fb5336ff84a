/*
 * Checks the launcher's video list against a fake media store of three videos in folders A and B,
 * rebuilt in a temporary folder before each test. Each test launches MainActivity and waits for
 * the expected titles with Phone.titles. It then drives the sort or folder spinner, the layout
 * setting, a row tap or a row button, and checks the rows shown or the intent started. Spinner
 * choices and the open tab are kept in stored preferences, so a second launch within a test shows
 * whether they survive. A row tap leads either to VideoViewActivity with the list or, with the
 * viewer setting off, to an ACTION_VIEW intent for another app.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import mediastore.MediaStoreProvider;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.PrefKeys;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.app.MyApp;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data.VideoItem;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.player_video.VideoViewActivity;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;

/**
 * The lists of the launcher's two tabs: sorting, folders, layouts, rows and what a tap on a row
 * does. Three videos: by title Apple, Bee, Cat; newest Cat, Apple, Bee; longest Cat, Bee, Apple;
 * largest Bee, Apple, Cat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class VideoListTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept so a test can insert media rows directly, as the unopenable-file test does.
     */
    private MediaStoreProvider store;

    @Before
    public void videos() throws Exception {
        // The three numbers match duration in seconds, size in bytes and the added time, as the
        // row test traces. By duration: Bee 3725, Cat 90, Apple 30. By size: Bee 9000, Apple 5000,
        // Cat 1000. By added time: Cat 300, Apple 200, Bee 100.
        store = Phone.mediaStore(folder.getRoot(), "A/Cat:90:1000:300", "A/Apple:30:5000:200", "B/Bee:3725:9000:100");
    }

    /**
     * setup() runs create, start and resume, so the list is attached before the test looks at it.
     */
    private static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Spinner spinner(MainActivity activity) {
        return activity.findViewById(R.id.spinner);
    }

    /**
     * Child index equals list position only while every row is on screen, which the tall h1000dp
     * screen ensures for these few videos.
     */
    private static View row(MainActivity activity, int position) {
        return ((AbsListView) activity.findViewById(R.id.list)).getChildAt(position);
    }

    /**
     * The extra comes back as a Serializable, so casting it to the list type needs the unchecked
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static List<String> titles(Intent player) {
        List<String> titles = new ArrayList<>();
        for (VideoItem video : (ArrayList<VideoItem>) player.getSerializableExtra("EXTRA_VIDEOS")) {
            titles.add(video.title);
        }
        return titles;
    }

    @Test
    public void sortSpinnerListsEveryVideoInTheChosenOrderAndKeepsIt() throws Exception {
        MainActivity activity = launch();
        // Spinner entries 0 to 3 give title order, newest first, longest first and largest first,
        // matching the numbers set up in videos().
        String[][] orders = {{"Apple", "Bee", "Cat"}, {"Cat", "Apple", "Bee"}, {"Bee", "Cat", "Apple"}, {"Bee", "Apple", "Cat"}};
        for (int i = 0; i < orders.length; i++) {
            spinner(activity).setSelection(i);
            assertEquals(Arrays.asList(orders[i]), Phone.titles(activity, orders[i]));
        }
        // A fresh launch must restore sort entry 3, showing the largest-first order and the "Size"
        // label.
        MainActivity again = launch();
        assertEquals(Arrays.asList(orders[3]), Phone.titles(again, orders[3]));
        assertEquals("Size", spinner(again).getSelectedItem());
    }

    @Test
    public void foldersTabListsTheChosenFolderAndKeepsTheChoice() throws Exception {
        MainActivity activity = launch();
        Phone.titles(activity, "Apple", "Bee", "Cat");
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        MainActivityTest.firstFolder(activity);
        Spinner folders = spinner(activity);
        assertEquals(3, folders.getCount());
        // The order of A and B in the spinner is not fixed, so they are compared as a set, with
        // "All" assumed at entry 0.
        assertEquals(new HashSet<>(Arrays.asList("All", "A", "B")),
                new HashSet<>(Arrays.asList(folders.getItemAtPosition(1), folders.getItemAtPosition(2), "All")));

        // Picks whichever entry holds A, since its index may be 1 or 2.
        folders.setSelection("A".equals(folders.getItemAtPosition(1)) ? 1 : 2);
        assertEquals(Arrays.asList("Apple", "Cat"), Phone.titles(activity, "Apple", "Cat"));
        folders.setSelection(0);
        // "All" shows folder A's videos (Apple, Cat) before folder B's (Bee).
        assertEquals(Arrays.asList("Apple", "Cat", "Bee"), Phone.titles(activity, "Apple", "Cat", "Bee"));
        folders.setSelection("B".equals(folders.getItemAtPosition(1)) ? 1 : 2);
        assertEquals(Arrays.asList("Bee"), Phone.titles(activity, "Bee"));

        // The folder choice B must survive a relaunch, together with the folders tab.
        MainActivity again = launch();
        MainActivityTest.firstFolder(again);
        assertEquals("B", spinner(again).getSelectedItem());
        assertEquals(Arrays.asList("Bee"), Phone.titles(again, "Bee"));
    }

    @Test
    public void savedSpinnerChoicesPastTheEndFallBackToTheFirst() throws Exception {
        MyApp app = MyApp.getInstance();
        // Index 9 lies past the end of both spinners, which the launch must survive.
        FormatUtils.saveInt(app, "SPINNER_POSITION_SORT", 9);
        FormatUtils.saveInt(app, "SPINNER_POSITION_CATEGORIES", 9);
        MainActivity activity = launch();
        assertEquals(Arrays.asList("Apple", "Bee", "Cat"), Phone.titles(activity, "Apple", "Bee", "Cat"));
        // The out-of-range sort choice falls back to entry 0, title order.
        assertEquals("Title", spinner(activity).getSelectedItem());

        // Stored page 1 makes the launch open on the folders tab, where the saved index 9 must
        // fall back to "All".
        FormatUtils.saveInt(app, PrefKeys.lastOpenedPageKey, 1);
        MainActivity folders = launch();
        assertEquals("All", MainActivityTest.firstFolder(folders));
        assertEquals("All", spinner(folders).getSelectedItem());
        assertEquals(Arrays.asList("Apple", "Cat", "Bee"), Phone.titles(folders, "Apple", "Cat", "Bee"));
    }

    @Test
    public void layoutSettingPicksTheListOrAGridOfTwoToFourColumns() throws Exception {
        // Layout 0 is a ListView; layouts 1, 2 and 3 are grids of 2, 3 and 4 columns, and only
        // list rows carry the date view.
        for (int layout = 0; layout <= 3; layout++) {
            AppSettings.layout = layout;
            MainActivity activity = launch();
            Phone.titles(activity, "Apple", "Bee", "Cat");
            AbsListView list = activity.findViewById(R.id.list);
            if (layout == 0) {
                assertTrue(list instanceof ListView);
                assertNotNull(row(activity, 0).findViewById(R.id.titlePublishedAt));
            } else {
                assertEquals(layout + 1, ((GridView) list).getNumColumns());
                assertNull(row(activity, 0).findViewById(R.id.titlePublishedAt));
            }
        }
    }

    @Test
    public void rowShowsTitleDurationSizeDateAndThumbnail() throws Exception {
        File sunrise = new File(folder.getRoot(), "C/Sunrise.mp4");
        // Adds a fourth video in its own folder C; by title it sorts last, at row 3.
        Phone.mediaStore(folder.getRoot(), "C/Sunrise:3725:2048:1699963200");
        MainActivity activity = launch();
        Phone.titles(activity, "Apple", "Bee", "Cat", "Sunrise");
        View row = row(activity, 3);
        // 3725 seconds is 1 hour, 2 minutes, 5 seconds.
        assertEquals("01:02:05", ((TextView) row.findViewById(R.id.time)).getText().toString());
        // 2048 bytes shows as 2.0 KB.
        assertEquals("2.0 KB", ((TextView) row.findViewById(R.id.size)).getText().toString());
        assertEquals("Nov 14, 2023", ((TextView) row.findViewById(R.id.titlePublishedAt)).getText().toString());
        // The thumbnail view is tagged with the video file's absolute path, under the media root.
        assertEquals(sunrise.getAbsolutePath(), row.findViewById(R.id.thumbnail).getTag());
    }

    @Test
    public void tappedRowPlaysTheWholeListFromIt() throws Exception {
        MainActivity activity = launch();
        AbsListView list = activity.findViewById(R.id.list);
        Phone.titles(activity, "Apple", "Bee", "Cat");
        // Tapping row 1 must hand the player all three videos plus start position 1.
        list.performItemClick(row(activity, 1), 1, list.getItemIdAtPosition(1));
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(1, player.getIntExtra("EXTRA_POSITION", -1));
        assertEquals(Arrays.asList("Apple", "Bee", "Cat"), titles(player));
    }

    @Test
    public void withTheViewerOffATappedRowGoesToAnotherApp() throws Exception {
        AppSettings.mainVideoViewer = false;
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataType("video/mp4");
        ComponentName otherPlayer = new ComponentName("other.player", "other.player.Play");
        shadowOf(MyApp.getInstance().getPackageManager()).addActivityIfNotPresent(otherPlayer);
        shadowOf(MyApp.getInstance().getPackageManager()).addIntentFilterForActivity(otherPlayer, filter);
        MainActivity activity = launch();
        AbsListView list = activity.findViewById(R.id.list);
        Phone.titles(activity, "Apple", "Bee", "Cat");
        list.performItemClick(row(activity, 2), 2, list.getItemIdAtPosition(2));

        File cat = new File(folder.getRoot(), "A/Cat.mp4");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The external app gets a file URI, not a media-store content URI.
        assertEquals(Uri.fromFile(cat), view.getData());
        assertEquals("video/mp4", view.getType());
        // The path-to-title cache is filled asynchronously, so the test waits for the entry before
        // reading it.
        Phone.waitUntil(() -> MyApp.getInstance().titleCache.containsKey(cat.getAbsolutePath()));
        assertEquals("Cat", MyApp.getInstance().titleCache.get(cat.getAbsolutePath()));
    }

    @Test
    public void withTheViewerOffFilesThatCannotBeOpenedSayWhy() throws Exception {
        AppSettings.mainVideoViewer = false;
        // Ant has an empty file path; by title it sorts first, at row 0.
        ContentValues noPath = new ContentValues();
        noPath.put(MediaStore.Video.Media.DATA, "");
        noPath.put(MediaStore.Video.Media.TITLE, "Ant");
        store.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, noPath);
        // Bee's row stays in the store, but its file is gone.
        new File(folder.getRoot(), "B/Bee.mp4").delete();
        MainActivity activity = launch();
        AbsListView list = activity.findViewById(R.id.list);
        Phone.titles(activity, "Ant", "Apple", "Bee", "Cat");
        // Ant has no path, Apple exists but no app is registered for it, and Bee's file was
        // deleted.
        String[] messages = {"File not found", "No app to open this file", "File not found"};
        for (int i = 0; i < 3; i++) {
            list.performItemClick(row(activity, i), i, list.getItemIdAtPosition(i));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // None of the three taps may start an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rowPlayButtonPlaysItsVideoAndEveryOneAfterIt() throws Exception {
        MainActivity activity = launch();
        Phone.titles(activity, "Apple", "Bee", "Cat");
        // The play button on row 1 sends Bee and every video after it, with no start position.
        row(activity, 1).findViewById(R.id.playbu).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), player.getComponent().getClassName());
        assertFalse(player.hasExtra("EXTRA_POSITION"));
        assertEquals(Arrays.asList("Bee", "Cat"), titles(player));
    }

    @Test
    public void rowMenuButtonShowsTheVideosDetails() throws Exception {
        MainActivity activity = launch();
        Phone.titles(activity, "Apple", "Bee", "Cat");
        // The menu button sends the row's video as a Track parcelable in EXTRA_TRACK.
        row(activity, 2).findViewById(R.id.menuButton).performClick();
        Intent menu = shadowOf(activity).getNextStartedActivity();
        assertEquals("Cat", ((Track) menu.getParcelableExtra("EXTRA_TRACK")).title);

        // The details screen is built from that same intent, so it shows only what the Track
        // carries.
        MyMenuActivity details = Robolectric.buildActivity(MyMenuActivity.class, menu).setup().get();
        String[] shown = new String[5];
        int[] ids = {R.id.title, R.id.time, R.id.titlePublishedAt, R.id.folder, R.id.path};
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) details.findViewById(ids[i])).getText().toString();
        }
        // Cat's 90 seconds shows as 01:30, and its folder and path come from A/Cat.mp4 under the
        // media root.
        assertEquals(Arrays.asList("Cat", "Duration: 01:30", "Added: Jan 1, 1970", "Folder: A",
                "Path: " + new File(folder.getRoot(), "A/Cat.mp4").getAbsolutePath()), Arrays.asList(shown));
    }
}
