/*
 * Parcelable creator for AppRuleEntry: the untyped createFromParcel and newArray forward to typed
 * helpers that call the Parcel constructor or allocate an array of that size.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AppRuleEntryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public AppRuleEntry readFromParcel(Parcel parcel) {
    return new AppRuleEntry(parcel);
  }

  public AppRuleEntry[] createArray(int size) {
    return new AppRuleEntry[size];
  }

}
