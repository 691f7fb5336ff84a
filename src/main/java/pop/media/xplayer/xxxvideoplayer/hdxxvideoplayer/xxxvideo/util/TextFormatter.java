package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util;

/**
 * Texts shown by the players.
 */
public final class TextFormatter {

    public static String formatDuration(int ms) {
        return FormatUtils.formatDuration(ms / 1000);
    }

    /**
     * The title, or "" for none.
     */
    public static String formatTitle(String title) {
        return title == null ? "" : title;
    }
}
