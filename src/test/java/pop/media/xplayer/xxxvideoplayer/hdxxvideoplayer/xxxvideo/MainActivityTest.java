package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;

import android.widget.AbsListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void videosTabListsTheVideosOfEveryFolder() throws Exception {
        Phone.mediaStore(folder.getRoot(), "Movies/Sunset:65", "Camera/Beach:3725");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbsListView list = Phone.list(activity, 2);
        assertEquals(Arrays.asList("Beach", "Sunset"), Phone.titles(list));
    }
}
