/*
 * Holds one posted notification in a form that survives both Gson storage and Parcel transfer. The
 * top-level class and its nested IntentPackage, PendingIntentPackage, ComponentPackage and Action
 * classes each write their fields to a Parcel in one order and read them back in the same order in
 * a protected Parcel constructor, reached through the Creator objects. Nested parcelables go
 * through writeParcelable so null survives, and each reader passes a class loader to rebuild them.
 * Priority travels as its ordinal, and the extras map as a count followed by key/value pairs.
 */
package com.brarofen.notification.model;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A posted notification as the app keeps it. It is stored as Gson JSON that the rules match by
 * field name, so the names stay as they are; the Bitmap, PendingIntent and Intent fields are
 * transient to Gson and stored apart. The Parcel form carries every field.
 */
public class NINotification implements Parcelable {

  public String packageName;
  public String title;
  public String content;
  public List<String> contentLines;
  public PendingIntentPackage contentIntent;
  /**
   * The live PendingIntent, which can still be sent, is kept beside contentIntent, which holds
   * only what could be read from it.
   */
  public transient PendingIntent contentPendingIntent;
  public int notificationId;
  public String notificationTag;
  public String notificationKey;
  public boolean ongoing;
  public long when;
  public int number;
  public List<Action> actions;
  public transient Bitmap largeIcon;
  public NICategory category;
  public NICategory originCategory;
  public NotificationPriority priority;
  public boolean read;

  /**
   * No-arg constructor for Gson and for code that fills the fields directly.
   */
  public NINotification() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The read order in the Parcel constructor must match this write order exactly.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(packageName);
    dest.writeString(title);
    dest.writeString(content);
    dest.writeStringList(contentLines);
    dest.writeParcelable(contentIntent, flags);
    dest.writeParcelable(contentPendingIntent, flags);
    dest.writeInt(notificationId);
    dest.writeString(notificationTag);
    dest.writeString(notificationKey);
    // Booleans travel as a single byte, 1 or 0; the reader treats any non-zero byte as true.
    dest.writeByte((byte) (ongoing ? 1 : 0));
    dest.writeLong(when);
    dest.writeInt(number);
    // Writes a count (negative for a null list) and then each Action through its own
    // writeToParcel; createTypedArrayList with Action.CREATOR reverses this.
    dest.writeTypedList(actions);
    dest.writeParcelable(largeIcon, flags);
    dest.writeParcelable(category, flags);
    dest.writeParcelable(originCategory, flags);
    // An ordinal is never negative, so -1 marks a null priority. Reordering the
    // NotificationPriority constants changes what a stored ordinal means.
    dest.writeInt(priority == null ? -1 : priority.ordinal());
    dest.writeByte((byte) (read ? 1 : 0));
  }

  protected NINotification(Parcel in) {
    // Every readParcelable call below uses this one loader to rebuild the nested classes.
    ClassLoader loader = NINotification.class.getClassLoader();
    this.packageName = in.readString();
    this.title = in.readString();
    this.content = in.readString();
    // Returns null when writeStringList wrote a null list, so a null list stays null.
    this.contentLines = in.createStringArrayList();
    this.contentIntent = in.readParcelable(loader);
    this.contentPendingIntent = in.readParcelable(loader);
    this.notificationId = in.readInt();
    this.notificationTag = in.readString();
    this.notificationKey = in.readString();
    this.ongoing = in.readByte() != 0;
    this.when = in.readLong();
    this.number = in.readInt();
    this.actions = in.createTypedArrayList(Action.CREATOR);
    this.largeIcon = in.readParcelable(loader);
    this.category = in.readParcelable(loader);
    this.originCategory = in.readParcelable(loader);
    int tmpPriority = in.readInt();
    // values()[ordinal] throws ArrayIndexOutOfBoundsException for an out-of-range ordinal, for
    // example 5 when the enum has four constants.
    this.priority = tmpPriority == -1 ? null : NotificationPriority.values()[tmpPriority];
    this.read = in.readByte() != 0;
  }

  /**
   * Parcel looks this field up by name, so it must stay public, static and named CREATOR.
   */
  public static final Creator<NINotification> CREATOR = new NINotificationCreator();

  /**
   * A PendingIntent as far as it can be read: the wrapped intent (also as a URI), whether it
   * starts an activity, and the package that made it.
   */
  public static class PendingIntentPackage implements Parcelable {

    public IntentPackage intent;
    public String intentUri;
    /**
     * Transient to Gson like the outer Bitmap and PendingIntent fields, but it still crosses the
     * Parcel.
     */
    public transient Intent originalIntent;
    public boolean isActivity;
    public String creatorPackage;

    public PendingIntentPackage() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Same rule as the outer class: the Parcel constructor below reads these five values in this
      // order.
      dest.writeParcelable(intent, flags);
      dest.writeString(intentUri);
      dest.writeParcelable(originalIntent, flags);
      dest.writeByte((byte) (isActivity ? 1 : 0));
      dest.writeString(creatorPackage);
    }

    protected PendingIntentPackage(Parcel in) {
      ClassLoader loader = PendingIntentPackage.class.getClassLoader();
      this.intent = in.readParcelable(loader);
      this.intentUri = in.readString();
      this.originalIntent = in.readParcelable(loader);
      this.isActivity = in.readByte() != 0;
      this.creatorPackage = in.readString();
    }

    public static final Creator<PendingIntentPackage> CREATOR = new PendingIntentPackageCreator();
  }

  /**
   * The readable parts of an Intent; extras are kept as strings.
   */
  public static class IntentPackage implements Parcelable {

    public String action;
    public String data;
    public String packageName;
    public String type;
    public ComponentPackage component;
    public List<String> categories;
    public Map<String, String> extras;

    public IntentPackage() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(action);
      dest.writeString(data);
      dest.writeString(packageName);
      dest.writeString(type);
      dest.writeParcelable(component, flags);
      dest.writeStringList(categories);
      // The size also marks null: -1 for a null map and 0 for an empty one, so the reader can tell
      // the two apart.
      dest.writeInt(extras == null ? -1 : extras.size());
      if (extras != null) {
        for (Map.Entry<String, String> entry : extras.entrySet()) {
          dest.writeString(entry.getKey());
          dest.writeString(entry.getValue());
        }
      }
    }

    protected IntentPackage(Parcel in) {
      this.action = in.readString();
      this.data = in.readString();
      this.packageName = in.readString();
      this.type = in.readString();
      this.component = in.readParcelable(ComponentPackage.class.getClassLoader());
      this.categories = in.createStringArrayList();
      int size = in.readInt();
      // Any size of 0 or more recreates the map, even an empty one, while -1 leaves extras null.
      // For example, {a=1} is written as 1, "a", "1" and read back as a one-entry HashMap; the
      // original map's type and order are not kept.
      if (size >= 0) {
        this.extras = new HashMap<String, String>();
        for (int i = 0; i < size; i++) {
          this.extras.put(in.readString(), in.readString());
        }
      }
    }

    public static final Creator<IntentPackage> CREATOR = new IntentPackageCreator();
  }

  /**
   * A ComponentName as plain strings.
   */
  public static class ComponentPackage implements Parcelable {

    public String packageName;
    public String className;

    public ComponentPackage() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(packageName);
      dest.writeString(className);
    }

    protected ComponentPackage(Parcel in) {
      this.packageName = in.readString();
      this.className = in.readString();
    }

    public static final Creator<ComponentPackage> CREATOR = new ComponentPackageCreator();
  }

  /**
   * A clickable part of the notification's view: its PendingIntent and its label.
   */
  public static class Action implements Parcelable {

    public PendingIntentPackage pendingIntent;
    public String title;

    public Action() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeParcelable(pendingIntent, flags);
      dest.writeString(title);
    }

    protected Action(Parcel in) {
      this.pendingIntent = in.readParcelable(PendingIntentPackage.class.getClassLoader());
      this.title = in.readString();
    }

    /**
     * The outer constructor hands this CREATOR to createTypedArrayList, so it must build Action
     * instances.
     */
    public static final Creator<Action> CREATOR = new NINotificationActionCreator();
  }
}
