/*
 * Carries one video's metadata between screens, either inside an Android Parcel or through Java
 * serialization. The Parcel constructor reads the fields back in exactly the order writeToParcel
 * writes them. Equality and hashing use only the id, file path, category and title, so two tracks
 * that differ in other fields still count as the same track.
 */
package pop.media.xplayer.xxxvideoplayer.hdxxvideoplayer.xxxvideo.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Track implements Parcelable, Serializable {

    /**
     * Android calls this to rebuild a Track from a Parcel. newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public final Track createFromParcel(Parcel parcel) {
            return new Track(parcel);
        }

        @Override
        public final Track[] newArray(int size) {
            return new Track[size];
        }
    };
    private boolean enabled = true;
    public String trackId = null;
    public String duration = "";
    public String title = null;
    public String bucketId = null;
    public String bucketName = null;
    public String dateAdded = null;
    private int position;
    public String category = null;
    public String filePath = null;
    public String note = "";
    public String source = null;

    public Track() {
    }

    /**
     * The read order must match writeToParcel field for field. Adding, removing or reordering a
     * field on one side only shifts every later value into the wrong field.
     */
    public Track(Parcel parcel) {
        this.trackId = parcel.readString();
        this.title = parcel.readString();
        this.bucketId = parcel.readString();
        this.bucketName = parcel.readString();
        this.source = parcel.readString();
        this.duration = parcel.readString();
        this.category = parcel.readString();
        this.filePath = parcel.readString();
        // Any stored int other than 1 reads back as false.
        this.enabled = parcel.readInt() == 1;
        this.position = parcel.readInt();
        this.dateAdded = parcel.readString();
        this.note = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Track track = (Track) obj;
        if (this.trackId == null) {
            if (track.trackId != null) {
                return false;
            }
        } else if (!this.trackId.equals(track.trackId)) {
            return false;
        }
        if (this.filePath == null) {
            if (track.filePath != null) {
                return false;
            }
        } else if (!this.filePath.equals(track.filePath)) {
            return false;
        }
        if (this.category == null) {
            if (track.category != null) {
                return false;
            }
        } else if (!this.category.equals(track.category)) {
            return false;
        }
        if (this.title == null) {
            if (track.title != null) {
                return false;
            }
        } else if (!this.title.equals(track.title)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields as equals, so equal tracks hash alike. With all four null:
        // 31*31=961, 961*31=29791, 29791*31=923521.
        int result = 31 + (this.trackId == null ? 0 : this.trackId.hashCode());
        return ((result * 31 + (this.filePath == null ? 0 : this.filePath.hashCode())) * 31
                + (this.category == null ? 0 : this.category.hashCode())) * 31
                + (this.title == null ? 0 : this.title.hashCode());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.trackId);
        parcel.writeString(this.title);
        parcel.writeString(this.bucketId);
        parcel.writeString(this.bucketName);
        parcel.writeString(this.source);
        parcel.writeString(this.duration);
        parcel.writeString(this.category);
        parcel.writeString(this.filePath);
        parcel.writeInt(this.enabled ? 1 : 0);
        parcel.writeInt(this.position);
        parcel.writeString(this.dateAdded);
        // Concatenating with "" turns a null note into the text "null", so note never comes back
        // as null.
        parcel.writeString("" + this.note);
    }
}
