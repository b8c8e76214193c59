/*
 * Identifies a notification group by package name and category key; equality and hashing both use
 * the joined string form, so the pair works as a map key.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupKey implements Parcelable {

  public String packageName;

  public String categoryKey;

  public GroupKey(String packageName, String categoryKey) {
    this.packageName = packageName;
    this.categoryKey = categoryKey;
  }

  @Override
  public int hashCode() {
    return toString().hashCode();
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof GroupKey && toString().equals(((GroupKey) o).toString());
  }

  @Override
  public String toString() {
    // Joins the two parts with an underscore, e.g. "com.app" and "mail" give "com.app_mail"; a
    // null part shows as "null".
    return packageName + "_" + categoryKey;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeString(categoryKey);
  }

  protected GroupKey(Parcel in) {
    this.packageName = in.readString();
    this.categoryKey = in.readString();
  }

  public static final Creator<GroupKey> CREATOR = new GroupKeyCreator();

}
