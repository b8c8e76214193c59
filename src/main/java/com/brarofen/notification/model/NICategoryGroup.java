/*
 * Collects the notifications of one category within a time span given by fromTime and toTime.
 * Identity is the string of category key and the two times, so groups with the same category and
 * span collapse together in hash-based collections.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NICategoryGroup implements Parcelable {

  public NICategory category;

  public long fromTime;

  public long toTime;

  public List<NINotification> notifications;

  public NICategoryGroup(NICategory category, long fromTime, long toTime) {
    this.category = category;
    this.fromTime = fromTime;
    this.toTime = toTime;
    notifications = new ArrayList<>();
  }

  /**
   * Returns this so several adds can be chained.
   */
  public NICategoryGroup add(NINotification notification) {
    notifications.add(notification);
    return this;
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public String toString() {
    // E.g. key "mail" with times 100 and 200 gives "mail_100_200"; a null category contributes an
    // empty key.
    return (category == null ? "" : category.key) + "_" + fromTime + "_" + toTime;
  }

  /**
   * Two groups are equal when their string forms are equal, so the contained notifications do
   * not affect equality.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof NICategoryGroup && toString().equals(((NICategoryGroup) o).toString());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.category, flags);
    dest.writeLong(this.fromTime);
    dest.writeLong(this.toTime);
    dest.writeTypedList(notifications);
  }

  /**
   * Reads in the order written: category, the two times, then the notifications through
   * NINotification.CREATOR.
   */
  protected NICategoryGroup(Parcel in) {
    this.category = in.readParcelable(NICategory.class.getClassLoader());
    this.fromTime = in.readLong();
    this.toTime = in.readLong();
    this.notifications = in.createTypedArrayList(NINotification.CREATOR);
  }

  public static final Creator<NICategoryGroup> CREATOR = new NICategoryGroupCreator();

}
