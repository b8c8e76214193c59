/*
 * Builds sample notifications shaped like the listener's output and checks that their fields
 * survive two round trips: the JSON form stored by the converter and the Parcel form of the group
 * models. notification() and save() are shared with other tests. assertKept names the fields both
 * round trips must keep, and it expects the package com.a and IMPORTANT priority.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.rule.converter.NotificationConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

  /** Stores the notification as the repository does. */
  static NotificationRecord save(NINotification notification) {
    // Uses the converter the app registers from NINotification to NotificationRecord, saves the
    // record through DBFlow and returns it.
    NotificationRecord record =
        NIApp.getConverter(NINotification.class, NotificationRecord.class).convert(notification);
    record.save();
    return record;
  }

  /** A notification as the listener builds one, with an icon and the original intent. */
  static NINotification notification(String pkg, String data, long when,
      NotificationPriority priority) {
    NINotification n = new NINotification();
    n.packageName = pkg;
    n.title = "Title";
    n.content = "Body";
    n.contentLines = Arrays.asList("line 1", "line 2");
    // The key joins 0, the package and the time with bars, so calls that differ in package or time
    // get distinct keys. For example, com.a at 1000 gives 0|com.a|1000.
    n.notificationKey = "0|" + pkg + "|" + when;
    n.notificationId = 7;
    n.when = when;
    n.priority = priority;
    n.category = NotificationRuleManager.MESSAGE;
    // A 4x3 bitmap, so a copy can be recognised by its height of 3.
    n.largeIcon = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
    n.contentIntent = new NINotification.PendingIntentPackage();
    n.contentIntent.isActivity = true;
    // The original Intent sits beside the packaged intent fields. The JSON form must leave it out,
    // while the parcel must keep it.
    n.contentIntent.originalIntent = new Intent("open").putExtra("id", "42");
    n.contentIntent.intent = new NINotification.IntentPackage();
    n.contentIntent.intent.data = data;
    n.contentIntent.intent.extras = new HashMap<>(Collections.singletonMap("MSG", "hi"));
    n.contentIntent.intent.component = new NINotification.ComponentPackage();
    n.contentIntent.intent.component.className = pkg + ".Main";
    NINotification.Action action = new NINotification.Action();
    action.title = "Reply";
    action.pendingIntent = new NINotification.PendingIntentPackage();
    action.pendingIntent.creatorPackage = pkg;
    n.actions = Collections.singletonList(action);
    return n;
  }

  /**
   * Checks only the values every sample shares, plus those of a com.a notification with IMPORTANT
   * priority.
   */
  static void assertKept(NINotification n) {
    assertEquals("Title", n.title);
    assertEquals(Arrays.asList("line 1", "line 2"), n.contentLines);
    assertEquals("hi", n.contentIntent.intent.extras.get("MSG"));
    assertEquals("com.a.Main", n.contentIntent.intent.component.className);
    assertEquals("Reply", n.actions.get(0).title);
    assertEquals("com.a", n.actions.get(0).pendingIntent.creatorPackage);
    assertEquals(NotificationPriority.IMPORTANT, n.priority);
  }

  @Test
  public void notificationSurvivesJsonAndParcel() {
    NINotification n = notification("com.a", "x://y", 1000L, NotificationPriority.IMPORTANT);
    NotificationConverter converter = new NotificationConverter();
    // The JSON must leave out the bitmap and the original intent, yet every field assertKept
    // checks, and the category key, must come back.
    String json = converter.getDBValue(n);
    assertFalse(json, json.contains("largeIcon") || json.contains("originalIntent"));
    NINotification fromJson = converter.fromString(json);
    assertKept(fromJson);
    assertEquals("message", fromJson.category.key);

    // The original and its JSON copy go into a category group spanning 0 to 2000 and into a
    // notification group keyed by package and category. Both groups are written into one parcel
    // and read back in the same order after rewinding to position 0.
    NICategoryGroup categoryGroup = new NICategoryGroup(n.category, 0, 2000).add(n).add(fromJson);
    NINotificationGroup group = new NINotificationGroup(new GroupKey("com.a", "message"),
        Arrays.asList(n, fromJson));
    Parcel parcel = Parcel.obtain();
    categoryGroup.writeToParcel(parcel, 0);
    group.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    NICategoryGroup categoryCopy = NICategoryGroup.CREATOR.createFromParcel(parcel);
    NINotificationGroup groupCopy = NINotificationGroup.CREATOR.createFromParcel(parcel);
    parcel.recycle();

    // The category group must compare equal as a whole. The notification group is checked by its
    // key and its first notification, including the bitmap and original intent that the parcel
    // keeps.
    assertEquals(categoryGroup, categoryCopy);
    assertEquals(group.groupKey, groupCopy.groupKey);
    NINotification copy = groupCopy.notifications.get(0);
    assertKept(copy);
    assertEquals(3, copy.largeIcon.getHeight());
    assertEquals("42", copy.contentIntent.originalIntent.getStringExtra("id"));
    assertKept(categoryCopy.notifications.get(1));
  }
}
