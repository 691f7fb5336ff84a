/*
 * Static helpers that turn seconds, byte counts and epoch seconds into display text, check whether
 * any activity can take an intent, and store or read ints in the default shared preferences.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.util;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formatting and small helpers.
 */
public final class FormatUtils {

    /**
     * "mm:ss", or "hh:mm:ss" from one hour on. Example: 3725 gives "01:02:05".
     */
    public static String formatDuration(long seconds) {
        // Hours are not wrapped at a day: 90000 gives 25 hours and "25:00:00". For 59, hours and
        // minutes are 0, so the result is "00:59".
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds % 60);
    }

    public static String formatDate(long secondsSinceEpoch) {
        // The media store keeps dates in seconds; Date wants ms, so the value is multiplied by
        // 1000 as a long.
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(secondsSinceEpoch * 1000L));
    }

    /**
     * Example: 1536 gives "1.5 KB".
     */
    public static String formatSize(long bytes) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        double size = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or TB is reached. Example: 1572864 becomes
        // 1536 in KB, then 1.5 in MB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Values below 1024 print as a whole number with no decimals ("1023 B"). Every other value
        // shows one decimal.
        return unit == 0 ? bytes + " B" : String.format(Locale.US, "%.1f %s", size, units[unit]);
    }

    public static boolean canHandleIntent(Context context, Intent intent) {
        // True when at least one installed activity matches the intent, with no flags.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void saveInt(Context context, String key, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, value).apply();
    }

    public static int loadInt(Context context, String key) {
        // 0 when the key was never saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
}
