/*
 * Parcelable creator for NINotificationGroup. createFromParcel passes the parcel to the group's
 * Parcel constructor, and newArray allocates a typed array of the requested length.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NINotificationGroupCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotificationGroup readFromParcel(Parcel parcel) {
    return new NINotificationGroup(parcel);
  }

  public NINotificationGroup[] createArray(int size) {
    return new NINotificationGroup[size];
  }

}
