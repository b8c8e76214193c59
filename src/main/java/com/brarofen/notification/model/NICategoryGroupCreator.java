/*
 * Parcelable creator for NICategoryGroup. Both Creator methods forward to typed helpers, and the
 * NICategoryGroup constructor taking a Parcel does all of the reading.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NICategoryGroupCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NICategoryGroup readFromParcel(Parcel parcel) {
    return new NICategoryGroup(parcel);
  }

  public NICategoryGroup[] createArray(int size) {
    return new NICategoryGroup[size];
  }

}
