/*
 * Describes a notification category: its key, display name, tag keys, priority, weight and tab and
 * bundle settings. Instances come from a Category record, from the key-and-resource constructor,
 * or from a Parcel, and the key then selects the icon, color and description through fixed
 * switches. mapCategoryKey resolves a tag key to a category key by scanning
 * NotificationRuleManager.ALL_CATEGORIES.
 */
package com.brarofen.notification.model;

import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.Category;

import java.util.HashSet;

public class NICategory implements Parcelable {

  /**
   * Derived from the key's hashCode in the non-Parcel constructors, so equal keys give equal ids.
   */
  public int notificationId;

  public String key;

  public String name;

  /**
   * Tag keys that map to this category; mapCategoryKey checks membership here.
   */
  public final HashSet<String> tagKeys;

  public NotificationPriority priority;

  public int weight;

  public boolean showAsTab = false;

  public BundleType bundleType = BundleType.NONE;

  public NICategory() {
    tagKeys = new HashSet<>();
  }

  /**
   * Copies every field but the tag keys, which start empty; key must be non-null since its
   * hashCode is taken.
   */
  public NICategory(Category category) {
    this.key = category.key;
    this.notificationId = key.hashCode();
    this.name = category.name;
    this.priority = category.priority;
    this.weight = category.weight;
    this.bundleType = category.bundleType;
    this.showAsTab = category.showAsTab;
    tagKeys = new HashSet<>();
  }

  /**
   * Resolves the name from a string resource at construction; showAsTab and bundleType keep their
   * field defaults, false and NONE, unless the chained setters change them.
   */
  public NICategory(String key, int nameRes, NotificationPriority priority, int weight) {
    this.notificationId = key.hashCode();
    this.key = key;
    this.name = NIApp.getAppContext().getString(nameRes);
    tagKeys = new HashSet<>();
    this.priority = priority;
    this.weight = weight;
  }

  /**
   * Returns the key of the first category in ALL_CATEGORIES order whose tag keys contain the tag;
   * when none does, falls back to the OTHERS category key.
   */
  public static String mapCategoryKey(String tagKey) {
    for (NICategory cat : NotificationRuleManager.ALL_CATEGORIES) {
      if (cat.tagKeys.contains(tagKey)) {
        return cat.key;
      }
    }
    return NotificationRuleManager.OTHERS.key;
  }

  /**
   * Returns this so tag keys and settings can be chained at construction.
   */
  public NICategory addTagKey(String tagKey) {
    tagKeys.add(tagKey);
    return this;
  }

  public NICategory setBundleType(BundleType bundleType) {
    this.bundleType = bundleType;
    return this;
  }

  public NICategory setShowAsTab(boolean showAsTab) {
    this.showAsTab = showAsTab;
    return this;
  }

  public int getIconRes() {
    int iconRes;
    // A String switch throws NullPointerException on a null key; "others" and any unknown key
    // share the generic icon.
    switch (key) {
      case "status":
        iconRes = R.drawable.ic_category_status;
        break;
      case "reminder":
        iconRes = R.drawable.ic_category_reminder;
        break;
      case "message":
        iconRes = R.drawable.ic_category_message;
        break;
      case "mail":
        iconRes = R.drawable.ic_category_mail;
        break;
      case "content":
        iconRes = R.drawable.ic_category_content;
        break;
      case "shopping":
        iconRes = R.drawable.ic_category_shopping;
        break;
      case "social":
        iconRes = R.drawable.ic_category_social;
        break;
      case "optimization":
        iconRes = R.drawable.ic_category_opt;
        break;
      case "promotion":
        iconRes = R.drawable.ic_category_promos;
        break;
      case "others":
      default:
        iconRes = R.drawable.ic_category_other;
        break;
    }
    return iconRes;
  }

  public int getColor() {
    int color;
    Resources resources = NIApp.getAppContext().getResources();
    // Same key table as getIconRes; unknown keys fall back to the others color.
    switch (key) {
      case "status":
        color = resources.getColor(R.color.category_color_status);
        break;
      case "reminder":
        color = resources.getColor(R.color.category_color_reminder);
        break;
      case "message":
        color = resources.getColor(R.color.category_color_message);
        break;
      case "mail":
        color = resources.getColor(R.color.category_color_mail);
        break;
      case "content":
        color = resources.getColor(R.color.category_color_content);
        break;
      case "shopping":
        color = resources.getColor(R.color.category_color_shopping);
        break;
      case "social":
        color = resources.getColor(R.color.category_color_social);
        break;
      case "optimization":
        color = resources.getColor(R.color.category_color_opt);
        break;
      case "promotion":
        color = resources.getColor(R.color.category_color_promos);
        break;
      case "others":
        color = resources.getColor(R.color.category_color_others);
        break;
      default:
        color = resources.getColor(R.color.category_color_others);
        break;
    }
    return color;
  }

  public CharSequence getDescription() {
    String description;
    Resources resources = NIApp.getAppContext().getResources();
    switch (key) {
      case "status":
        description = resources.getString(R.string.category_description_status);
        break;
      case "reminder":
        description = resources.getString(R.string.category_description_reminder);
        break;
      case "message":
        description = resources.getString(R.string.category_description_message);
        break;
      case "mail":
        description = resources.getString(R.string.category_description_mail);
        break;
      case "content":
        description = resources.getString(R.string.category_description_news);
        break;
      case "shopping":
        description = resources.getString(R.string.category_description_shopping);
        break;
      case "social":
        description = resources.getString(R.string.category_description_social);
        break;
      case "optimization":
        description = resources.getString(R.string.category_description_opt);
        break;
      case "promotion":
        description = resources.getString(R.string.category_description_promos);
        break;
      case "others":
        description = resources.getString(R.string.category_description_others);
        break;
      // Unlike the icon and color lookups, an unknown key gets an empty description rather than
      // the others text.
      default:
        description = "";
        break;
    }
    return description;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(notificationId);
    // Written as a serialized object and cast back to HashSet on read.
    dest.writeSerializable(tagKeys);
    dest.writeString(key);
    dest.writeString(name);
    // Enums travel by ordinal with -1 for null, so the reader needs the same constant order; e.g.
    // BundleType DAILY is written as 1.
    dest.writeInt(priority == null ? -1 : priority.ordinal());
    dest.writeInt(weight);
    dest.writeByte((byte) (showAsTab ? 1 : 0));
    dest.writeInt(bundleType != null ? bundleType.ordinal() : -1);
  }

  /**
   * Field initializers run first, but every field is overwritten here, in the exact order
   * writeToParcel uses.
   */
  protected NICategory(Parcel in) {
    this.notificationId = in.readInt();
    this.tagKeys = (HashSet<String>) in.readSerializable();
    this.key = in.readString();
    this.name = in.readString();
    int tmpPriority = in.readInt();
    // A -1 restores null; any other value indexes values() directly.
    this.priority = tmpPriority == -1 ? null : NotificationPriority.values()[tmpPriority];
    this.weight = in.readInt();
    this.showAsTab = in.readByte() != 0;
    int tmpBundleType = in.readInt();
    this.bundleType = tmpBundleType == -1 ? null : BundleType.values()[tmpBundleType];
  }

  public static final Creator<NICategory> CREATOR = new NICategoryCreator();

}
