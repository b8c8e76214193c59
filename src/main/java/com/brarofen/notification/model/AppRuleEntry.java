/*
 * Holds the rule appliers for one package together with the rule version they belong to, and
 * carries them across a Parcel in the fixed order package name, rules, version.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AppRuleEntry implements Parcelable {

  public String packageName;

  public List<RuleApplier> rules;

  public long ruleVersion;

  public static final Creator<AppRuleEntry> CREATOR = new AppRuleEntryCreator();

  public AppRuleEntry() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeTypedList(rules);
    dest.writeLong(ruleVersion);
  }

  protected AppRuleEntry(Parcel in) {
    this.packageName = in.readString();
    // Rebuilds the list through RuleApplier.CREATOR; reads must stay in the same order as
    // writeToParcel.
    this.rules = in.createTypedArrayList(RuleApplier.CREATOR);
    this.ruleVersion = in.readLong();
  }

}
