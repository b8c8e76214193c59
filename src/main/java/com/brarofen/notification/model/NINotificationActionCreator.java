/*
 * Parcelable creator for NINotification.Action. The raw Creator methods delegate to typed helpers
 * that build an Action from the parcel or allocate an Action array of that size.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

final class NINotificationActionCreator implements Parcelable.Creator {

  @Override
  public Object createFromParcel(Parcel parcel) {
    return readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }

  public NINotification.Action readFromParcel(Parcel parcel) {
    return new NINotification.Action(parcel);
  }

  public NINotification.Action[] createArray(int size) {
    return new NINotification.Action[size];
  }

}
