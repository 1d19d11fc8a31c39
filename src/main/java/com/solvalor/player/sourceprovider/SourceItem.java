package com.solvalor.player.sourceprovider;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A row of a provider's list: a playable track (path is a file or an http address, duration in
 * seconds) or a folder (path names it for the provider, e.g. "album:..."). Items with the same
 * values are equal.
 */
public class SourceItem implements Parcelable {
    /** Id of the folders made by getFolder(); they are found by their path. */
    public static final int ITEM_FOLDER_ID = -1;

    private final boolean folder;
    private final String path;
    private final String title;
    private final String artist;
    private final int duration;
    private final IconPath iconPath;

    private SourceItem(boolean folder, String path, String title, String artist, int duration, IconPath iconPath) {
        this.folder = folder;
        this.path = path;
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.iconPath = iconPath;
    }

    public boolean isFolder() {
        return folder;
    }

    public String getPath() {
        return path;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public int getDuration() {
        return duration;
    }

    public IconPath getIconPath() {
        return iconPath;
    }

    /**
     * The folder this item opens, titled like the item.
     */
    public Folder getFolder() {
        return new Folder(ITEM_FOLDER_ID, title, path, iconPath);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SourceItem)) return false;
        SourceItem other = (SourceItem) o;
        return folder == other.folder && duration == other.duration && Objects.equals(path, other.path)
                && Objects.equals(title, other.title) && Objects.equals(artist, other.artist);
    }

    @Override
    public int hashCode() {
        return Objects.hash(folder, path, title, artist, duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(folder ? 1 : 0);
        dest.writeString(path);
        dest.writeString(title);
        dest.writeString(artist);
        dest.writeInt(duration);
        dest.writeString(iconPath.getPath());
    }

    public static final Creator<SourceItem> CREATOR = new Creator<SourceItem>() {
        @Override
        public SourceItem createFromParcel(Parcel in) {
            return new SourceItem(in.readInt() != 0, in.readString(), in.readString(), in.readString(),
                    in.readInt(), new IconPath(in.readString()));
        }

        @Override
        public SourceItem[] newArray(int size) {
            return new SourceItem[size];
        }
    };

    /**
     * Start with folder() or playItem(). Unset texts are empty.
     */
    public static class Builder {
        private final boolean folder;
        private String path = "";
        private String title = "";
        private String artist = "";
        private int duration;
        private IconPath iconPath = new IconPath("");

        private Builder(boolean folder) {
            this.folder = folder;
        }

        public static Builder folder() {
            return new Builder(true);
        }

        public static Builder playItem() {
            return new Builder(false);
        }

        public Builder path(String path) {
            this.path = path;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder artist(String artist) {
            this.artist = artist;
            return this;
        }

        /** Seconds. */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        /** A drawable name or an http address of the row's icon. */
        public Builder icon(String path) {
            this.iconPath = new IconPath(path);
            return this;
        }

        public SourceItem build() {
            return new SourceItem(folder, path, title, artist, duration, iconPath);
        }
    }
}
