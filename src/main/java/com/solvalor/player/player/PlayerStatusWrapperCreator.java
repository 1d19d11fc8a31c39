/*
 * Raw-typed Parcelable creator for PlayerStatusWrapper. createFromParcel rebuilds a wrapper
 * through its Parcel constructor, which must read fields in the order writeToParcel wrote them,
 * and newArray allocates a typed PlayerStatusWrapper array.
 */
package com.solvalor.player.player;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayerStatusWrapperCreator implements Parcelable.Creator
{

    public PlayerStatusWrapperCreator()
    {
    }

    public PlayerStatusWrapper createPlayerStatusWrapper(Parcel parcel)
    {
        return new PlayerStatusWrapper(parcel);
    }

    public PlayerStatusWrapper[] newPlayerStatusWrapperArray(int size)
    {
        return new PlayerStatusWrapper[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createPlayerStatusWrapper(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPlayerStatusWrapperArray(size);
    }
}
