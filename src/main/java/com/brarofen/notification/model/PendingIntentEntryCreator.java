/*
 * Parcelable creator for PendingIntentEntry. The raw Creator methods forward to typed helpers, so
 * all reading is done by the PendingIntentEntry constructor that takes a Parcel.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PendingIntentEntryCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public PendingIntentEntry readFromParcel(Parcel parcel) {
    return new PendingIntentEntry(parcel);
  }

  public PendingIntentEntry[] createArray(int size) {
    return new PendingIntentEntry[size];
  }

}
