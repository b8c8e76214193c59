/*
 * Bundles a package name, its app info and its custom notification settings for Parcel transport;
 * the Parcel constructor reads them back in the order writeToParcel writes them.
 */
package com.brarofen.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.notification.app.main.AppLoader;
import com.brarofen.notification.data.db.NotificationSetting;

import java.util.ArrayList;
import java.util.List;

public class CustomRuleGroup implements Parcelable {

  public String packageName;

  public AppLoader.AppInfo appInfo;

  public List<NotificationSetting> customRules;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    // The app info travels through Java serialization, not as a Parcelable.
    dest.writeSerializable(appInfo);
    dest.writeList(customRules);
  }

  public CustomRuleGroup() {
  }

  protected CustomRuleGroup(Parcel in) {
    this.packageName = in.readString();
    this.appInfo = (AppLoader.AppInfo) in.readSerializable();
    // A fresh list is filled in place by readList, using NotificationSetting's class loader to
    // restore the elements.
    this.customRules = new ArrayList<>();
    in.readList(this.customRules, NotificationSetting.class.getClassLoader());
  }

  public static final Creator<CustomRuleGroup> CREATOR = new CustomRuleGroupCreator();

}
