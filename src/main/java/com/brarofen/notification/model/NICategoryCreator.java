/*
 * Parcelable creator for NICategory. The untyped createFromParcel and newArray delegate to typed
 * helpers that call the Parcel constructor or allocate the array.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NICategoryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NICategory readFromParcel(Parcel parcel) {
    return new NICategory(parcel);
  }

  public NICategory[] createArray(int size) {
    return new NICategory[size];
  }

}
