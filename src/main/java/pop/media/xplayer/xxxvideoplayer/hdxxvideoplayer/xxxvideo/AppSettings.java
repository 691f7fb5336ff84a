package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

/**
 * Settings of the running process, copied from the stored preferences by MyApp.onCreate.
 */
public final class AppSettings {
	public static boolean mainVideoViewer;
	public static boolean switchToNextVideo;
	public static boolean portraitModeOff;
	public static boolean sleepModeOff;
	public static int searchOrders;
	/**
	 * 0 for the list, 1 to 3 for a grid of 2 to 4 columns.
	 */
	public static int layout;
}
