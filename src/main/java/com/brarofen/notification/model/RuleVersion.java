/*
 * Pairs a package name with a rule version number and parcels them in that order; the Parcel
 * constructor must read them back the same way.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RuleVersion implements Parcelable {

  public String packageName;

  public long ruleVersion;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeLong(ruleVersion);
  }

  public RuleVersion(String packageName, long ruleVersion) {
    this.packageName = packageName;
    this.ruleVersion = ruleVersion;
  }

  protected RuleVersion(Parcel in) {
    this.packageName = in.readString();
    this.ruleVersion = in.readLong();
  }

  public static final Creator<RuleVersion> CREATOR = new RuleVersionCreator();

}
