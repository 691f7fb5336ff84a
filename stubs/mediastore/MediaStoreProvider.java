/*
 * One in-memory SQLite table stands in for the phone's media store and is filled only by scan.
 * Query, insert, update and delete all use that table whatever the URI, so image or audio URIs
 * also reach the videos, unlike the real store.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URLConnection;
import java.util.Arrays;

/**
 * Stand-in for the phone's media store (authority "media"), which the phone provides and the app
 * only queries: one in-memory SQLite table of videos with the columns the app reads, filled by
 * scanning a folder.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final int MOOV = 0x6D6F6F76;
    private static final int MVHD = 0x6D766864;
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, title TEXT,"
                + " duration INTEGER, date_added INTEGER, _size INTEGER, bucket_id TEXT,"
                + " bucket_display_name TEXT, width INTEGER, height INTEGER)");
        return true;
    }

    /**
     * Adds every video file under dir, in its subfolders too, in the order of their names: the title is the file name without
     * its extension, the folder the parent's name, the duration read from an MP4 header, else 0.
     */
    public void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            if (file.isDirectory()) {
                scan(file);
            } else if (type != null && type.startsWith("video/")) {
                String name = file.getName();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                // Only MP4 headers give a duration here, and other video formats get 0, whereas
                // the real store reads the duration of any format it can play.
                values.put(MediaStore.Video.Media.DURATION, mp4DurationMs(file));
                values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Video.Media.SIZE, file.length());
                values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().hashCode()));
                values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, dir.getName());
                // Width and height are always 0 in this stub, whereas the real store records each
                // video's dimensions.
                values.put(MediaStore.Video.Media.WIDTH, 0);
                values.put(MediaStore.Video.Media.HEIGHT, 0);
                insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }

    /**
     * The duration in ms from the movie header (moov/mvhd) of an MP4 file, 0 when there is none.
     */
    static long mp4DurationMs(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            return mp4DurationMs(in, 0, in.length());
        } catch (IOException e) {
            return 0;
        }
    }

    private static long mp4DurationMs(RandomAccessFile in, long start, long end) throws IOException {
        long pos = start;
        while (pos + 8 <= end) {
            in.seek(pos);
            long size = in.readInt() & 0xFFFFFFFFL;
            int type = in.readInt();
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) {
                return 0;
            }
            if (type == MOOV) {
                return mp4DurationMs(in, pos + header, pos + size);
            }
            if (type == MVHD) {
                int version = in.readUnsignedByte();
                in.skipBytes(3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xFFFFFFFFL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                return timescale == 0 ? 0 : duration * 1000 / timescale;
            }
            pos += size;
        }
        return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("video", null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = db.update("video", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = db.delete("video", selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/video";
    }
}
