/*
 * Holds the preference key strings for the last opened page and the search orders.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model;

public final class PrefKeys {
    public static String lastOpenedPageKey = "PREF_LAST_OPSEN_PAGE";
    public static String searchOrdersKey = "PREF_SEARCH_ORDERS";
}
