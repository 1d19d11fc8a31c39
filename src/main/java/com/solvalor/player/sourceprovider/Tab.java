package com.solvalor.player.sourceprovider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One list of a folder. Ids of 100000 and more are not regular tabs.
 */
public class Tab implements Parcelable {
    public static final int EMPTY_ID = 100000;

    private final int id;
    private final String title;

    public Tab(int id, String title) {
        this.id = id;
        this.title = title;
    }

    /**
     * A tab that no folder has, used where a list is shown without tabs (search).
     */
    public static Tab empty() {
        return new Tab(EMPTY_ID, "");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
    }

    public static final Creator<Tab> CREATOR = new Creator<Tab>() {
        @Override
        public Tab createFromParcel(Parcel in) {
            return new Tab(in.readInt(), in.readString());
        }

        @Override
        public Tab[] newArray(int size) {
            return new Tab[size];
        }
    };
}
