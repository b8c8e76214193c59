/*
 * Pairs a notification key with its pending intent so both can cross a Parcel together; the
 * constructor reads them in write order, each with its own class loader.
 */
package com.brarofen.notification.model;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public class PendingIntentEntry implements Parcelable {

  public NotificationKey key;

  public PendingIntent pendingIntent;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(key, flags);
    dest.writeParcelable(pendingIntent, flags);
  }

  public PendingIntentEntry() {
  }

  protected PendingIntentEntry(Parcel in) {
    this.key = in.readParcelable(NotificationKey.class.getClassLoader());
    this.pendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
  }

  public static final Creator<PendingIntentEntry> CREATOR = new PendingIntentEntryCreator();

}
