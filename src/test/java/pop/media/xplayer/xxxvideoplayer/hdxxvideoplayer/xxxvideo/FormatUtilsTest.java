/*
 * Tests FormatUtils and TextFormatter at the points where the output changes form: just under and
 * at one hour for durations, and around 1024 for sizes.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.FormatUtils;
import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util.TextFormatter;

/**
 * The texts of the rows and the players at the edges of their units.
 */
public class FormatUtilsTest {

    @Test
    public void durationsShowHoursFromOneHourOn() {
        assertEquals("00:59", FormatUtils.formatDuration(59));
        assertEquals("59:59", FormatUtils.formatDuration(3599));
        assertEquals("01:00:00", FormatUtils.formatDuration(3600));
        // Integer division drops the 999 ms, so TextFormatter passes 3725 s on, which is 1 h 2 min
        // 5 s.
        assertEquals("01:02:05", TextFormatter.formatDuration(3725999));
    }

    @Test
    public void sizesMoveToTheNextUnitAt1024() {
        assertEquals("1023 B", FormatUtils.formatSize(1023));
        assertEquals("1.0 KB", FormatUtils.formatSize(1024));
        // 1572864 is 1536 KB, which is 1.5 MB.
        assertEquals("1.5 MB", FormatUtils.formatSize(1572864));
    }
}
