/*
 * Carries one player status snapshot across a Parcel: track text, position and duration,
 * buffering, flags, cover and the PlayerState. A Parcel has no field names, so writeToParcel and
 * readFromParcel must list the fields in the same order and types. Adding a field means adding it
 * at the same place in both methods.
 */
package com.solvalor.player.player;

import android.os.Parcel;
import android.os.Parcelable;

public class PlayerStatusWrapper implements Parcelable {
    public boolean playWhenReady;
    public String path;
    public String coverUrl;
    public int repeatCount;
    public int shuffleCount;
    /**
     * Must not be null when written, since writeToParcel reads its length. The default holds one
     * byte.
     */
    public byte[] coverBytes = new byte[1];
    public long duration;
    public int playbackState;
    public long bufferedPosition;
    public int flags = 0;
    public boolean shuffleEnabled;

    public String artist;
    public String album;
    public long timestamp;
    public long position;
    public String title;
    public int bufferedPercentage;
    public int bitrate;


    public PlayerState state = new PlayerState();

    public PlayerStatusWrapper() {

    }

    PlayerStatusWrapper(Parcel in) {
        readFromParcel(in);

    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public void readFromParcel(Parcel in) {
        artist = in.readString();
        album = in.readString();
        playWhenReady = in.readInt() == 1;
        duration = in.readLong();
        bufferedPosition = in.readLong();
        playbackState = in.readInt();
        flags = in.readInt();
        shuffleEnabled = in.readInt() == 1;

        timestamp = in.readLong();
        position = in.readLong();
        path = in.readString();
        coverUrl = in.readString();

        // The length written first sizes the array, so readByteArray, which needs an exact length
        // match, can fill it. A length of 0 gives an empty array.
        int len = in.readInt();
        coverBytes = new byte[len];

        in.readByteArray(coverBytes);
        repeatCount = in.readInt();
        shuffleCount = in.readInt();
        title = in.readString();
        bufferedPercentage = in.readInt();
        bitrate = in.readInt();

        // Uses PlayerState's class loader so the nested parcelable can be rebuilt. It comes back
        // null if null was written.
        state = in.readParcelable(PlayerState.class.getClassLoader());
    }

    /**
     * True when any bit of the given mask is set in flags. Example: flags 6 and flag 2 give 6 & 2
     * = 2, so the result is true.
     */
    public boolean hasFlag(int flag) {
        return (this.flags & flag) > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(artist);
        dest.writeString(album);
        dest.writeInt(playWhenReady ? 1 : 0);
        dest.writeLong(duration);
        dest.writeLong(bufferedPosition);
        dest.writeInt(playbackState);
        dest.writeInt(this.flags);
        dest.writeInt(shuffleEnabled ? 1 : 0);

        dest.writeLong(timestamp);
        dest.writeLong(position);
        dest.writeString(path);
        dest.writeString(coverUrl);
        dest.writeInt(coverBytes.length);
        dest.writeByteArray(coverBytes);
        dest.writeInt(repeatCount);
        dest.writeInt(shuffleCount);
        dest.writeString(title);
        dest.writeInt(bufferedPercentage);
        dest.writeInt(bitrate);
        dest.writeParcelable(state, 0);

    }

    public static final Parcelable.Creator CREATOR = new PlayerStatusWrapperCreator();
}
