/*
 * Parcelable creator for PlayerState. createFromParcel delegates to the PlayerState(Parcel)
 * constructor, and newArray returns a typed PlayerState array, so both raw-typed overrides yield
 * PlayerState objects.
 */
package com.solvalor.player.player;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerStateCreator
        implements Parcelable.Creator
{
    public PlayerState createPlayerState(Parcel source)
    {
        return new PlayerState(source);
    }

    public PlayerState[] newPlayerStateArray(int size)
    {
        return new PlayerState[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createPlayerState(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newPlayerStateArray(size);
    }
}
