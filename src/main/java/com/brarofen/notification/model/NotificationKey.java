/*
 * Identifies a notification either by a single key string or by a tag and id pair; toString,
 * parse, equality and hashing all share one string form in which tag and id are joined by a
 * newline.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NotificationKey implements Parcelable {

  public String key;
  public String tag;
  public int id;

  private static final String SEPARATOR = "\n";

  /**
   * A newline splits the string into tag and id, e.g. "chat\n42" gives tag "chat" and id 42 with
   * no key, and a non-numeric id throws NumberFormatException; any other string becomes the key
   * with id 0.
   */
  public static NotificationKey parse(String keyString) {
    if (keyString.contains(SEPARATOR)) {
      String[] stringArray = keyString.split(SEPARATOR);
      return new NotificationKey(null, stringArray[0], Integer.valueOf(stringArray[1]));
    } else {
      return new NotificationKey(keyString, null, 0);
    }
  }

  public NotificationKey(String key, String tag, int id) {
    this.key = key;
    this.tag = tag;
    this.id = id;
  }

  @Override
  public String toString() {
    return !TextUtils.isEmpty(key) ? key : tag + SEPARATOR + id;
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof NotificationKey && TextUtils.equals(toString(), obj.toString());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(key);
    dest.writeString(tag);
    dest.writeInt(id);
  }

  protected NotificationKey(Parcel in) {
    this.key = in.readString();
    this.tag = in.readString();
    this.id = in.readInt();
  }

  public static final Creator<NotificationKey> CREATOR = new NotificationKeyCreator();

}
