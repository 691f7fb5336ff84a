/*
 * Reads the parcelled Track from the launching intent and writes its title, duration, date added,
 * folder name and path into five text views, adding a label before each of the last four. The
 * values are shown as the stored strings, with no formatting.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model.Track;

/**
 * Shows the details of the Track given as EXTRA_TRACK.
 */
public class MyMenuActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_menu);
		// The intent must carry EXTRA_TRACK; without it, track is null and the setText lines below
		// throw.
		Track track = getIntent().getParcelableExtra("EXTRA_TRACK");
		((TextView) findViewById(R.id.title)).setText(track.title);
		((TextView) findViewById(R.id.time)).setText("Duration: " + track.duration);
		((TextView) findViewById(R.id.titlePublishedAt)).setText("Added: " + track.dateAdded);
		((TextView) findViewById(R.id.folder)).setText("Folder: " + track.bucketName);
		((TextView) findViewById(R.id.path)).setText("Path: " + track.filePath);
	}
}
