/*
 * Parcelable creator for GroupKey. createFromParcel hands the parcel to the GroupKey Parcel
 * constructor, and newArray allocates an array of the requested length.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class GroupKeyCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public GroupKey readFromParcel(Parcel parcel) {
    return new GroupKey(parcel);
  }

  public GroupKey[] createArray(int size) {
    return new GroupKey[size];
  }

}
