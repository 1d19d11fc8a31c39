/*
 * Holds the repeat and shuffle modes. It is stored with the Paper library under "state_paper_key"
 * and sent between processes as a Parcel. A new instance has both modes DISABLED, and loadState
 * returns such a fresh instance when nothing is stored.
 */
package com.solvalor.player.player;

import android.os.Parcel;
import android.os.Parcelable;

import io.paperdb.Paper;

public class PlayerState implements Parcelable {
    RepeatMode repeatMode = RepeatMode.DISABLED;
    ShuffleMode shuffleMode = ShuffleMode.DISABLED;

    public PlayerState() {
    }

    /**
     * Reads the ordinals in the order writeToParcel writes them. Each ordinal indexes values(), so
     * both sides must share the same enum order.
     */
    protected PlayerState(Parcel in) {
        repeatMode = RepeatMode.values()[in.readInt()];
        shuffleMode = ShuffleMode.values()[in.readInt()];
    }

    public static PlayerState loadState() {
        return loadState("state_paper_key");
    }

    public static PlayerState loadState(String key) {
        return Paper.book().read(key, new PlayerState());
    }

    public void save() {
        save("state_paper_key");
    }

    public void save(String key) {
        Paper.book().write(key, this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(repeatMode.ordinal());
        dest.writeInt(shuffleMode.ordinal());
    }


    public static final Parcelable.Creator CREATOR = new PlayerStateCreator();
}
