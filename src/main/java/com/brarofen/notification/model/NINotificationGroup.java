/*
 * Wraps the notifications of one GroupKey and takes the group's priority from the first
 * notification, defaulting to NORMAL.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NINotificationGroup implements Parcelable {

  public GroupKey groupKey;

  public List<NINotification> notifications;

  public NotificationPriority priority;

  public NINotificationGroup(GroupKey groupKey,
      List<NINotification> notifications) {
    this.groupKey = groupKey;
    this.notifications = notifications;
    // NORMAL stays when the list is null or empty; otherwise the first notification's priority
    // wins, e.g. a group led by a SPAM notification is SPAM.
    priority = NotificationPriority.NORMAL;
    if (null != notifications && !notifications.isEmpty()) {
      priority = notifications.get(0).priority;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Priority is not written; the Parcel constructor recomputes it from the restored list.
    dest.writeParcelable(groupKey, 0);
    dest.writeTypedList(notifications);
  }

  protected NINotificationGroup(Parcel in) {
    // Arguments are evaluated in order: groupKey is read first, as written.
    this(in.<GroupKey>readParcelable(GroupKey.class.getClassLoader()),
        in.createTypedArrayList(NINotification.CREATOR));
  }

  public static final Creator<NINotificationGroup> CREATOR = new NINotificationGroupCreator();

}
