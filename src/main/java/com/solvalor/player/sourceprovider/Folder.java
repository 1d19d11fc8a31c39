/*
 * Immutable folder value that crosses the provider binder as id, title, path and icon path. A null
 * path or icon becomes an empty one, so getPath and getIconPath never return null and isSearch
 * needs no null check.
 */
package com.solvalor.player.sourceprovider;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A folder of a provider. Id 999 is the provider's settings item and 9999 its favourites; folders
 * made from items or searches carry their meaning in the path ("artist:...", "search:...").
 */
public class Folder implements Parcelable {
    private final int id;
    private final String title;
    private final String path;
    private final IconPath iconPath;

    public Folder(int id, String title, IconPath iconPath) {
        // An empty path makes CoreLoaderSourceProviderService match the folder by its id.
        this(id, title, "", iconPath);
    }

    public Folder(int id, String title, String path) {
        this(id, title, path, new IconPath(""));
    }

    public Folder(int id, String title, String path, IconPath iconPath) {
        this.id = id;
        this.title = title;
        this.path = path == null ? "" : path;
        this.iconPath = iconPath == null ? new IconPath("") : iconPath;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public IconPath getIconPath() {
        return iconPath;
    }

    public boolean isSearch() {
        return path.startsWith("search:");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the read order in createFromParcel; changing one alone misreads
        // every field after it.
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(path);
        // Only the icon's path is sent; IconPath recomputes LOCAL or WEB from it on the other
        // side.
        dest.writeString(iconPath.getPath());
    }

    public static final Creator<Folder> CREATOR = new Creator<Folder>() {
        @Override
        public Folder createFromParcel(Parcel in) {
            // Java evaluates the arguments left to right, so the reads follow the write order.
            return new Folder(in.readInt(), in.readString(), in.readString(), new IconPath(in.readString()));
        }

        @Override
        public Folder[] newArray(int size) {
            return new Folder[size];
        }
    };
}
