package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable so that a list of items can travel as an Intent extra to the player.
 */
public final class VideoItem implements Serializable {
	private int id = 0;
	public String title = ""; // video title
	public String path = ""; // video file path
	private String resolution = "";
	private String album = "";
	private String bucket = "";
	private String bucketId = "";
	private long dateAdded = 0;

	public int duration = 0; // duration in ms
	public int position = 0; // playback position in ms
	/**
	 * Bitmap is not Serializable, so this must be null whenever the item is serialized.
	 */
	private Bitmap thumbnail = null;
	private String thumbnailPath = null;

}
