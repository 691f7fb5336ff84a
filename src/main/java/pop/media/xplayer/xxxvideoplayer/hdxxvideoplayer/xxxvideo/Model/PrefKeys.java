package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model;

/**
 * These strings are stored preference key names. Altering them orphans values saved under the old
 * names.
 */
public final class PrefKeys {
    public static String lastOpenedPageKey;
    public static String searchOrdersKey;

    static {
        searchOrdersKey = "PREF_SEARCH_ORDERS";
        lastOpenedPageKey = "PREF_LAST_OPSEN_PAGE";
    }
}
