/*
 * Drives the message category's inbox end to end. messages() grants listener access, posts three
 * notifications from two apps and opens the category screen. Each test then acts on the shown
 * views through Device's find, in, tap and swipe helpers. Checks go both to the screen and to
 * NotificationRuleManager's saved category, and the bundle test also reads the summaries the app
 * posts to the shadowed NotificationManager. A post or tap is followed by running the app, so the
 * main looper and app threads settle before the next assertion.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.DAY;
import static com.brarofen.notification.Device.NOW;
import static com.brarofen.notification.Device.find;
import static com.brarofen.notification.Device.in;
import static com.brarofen.notification.Device.notifications;
import static com.brarofen.notification.Device.post;
import static com.brarofen.notification.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.ui2.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A category's inbox, its rows, its settings and its summary. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h880dp")
public class CategoryTest {

  /** Two WhatsApp messages today and a Weibo one yesterday, in the Messages screen. */
  static void messages() throws Exception {
    // Must come before any post, since granting access builds the listener that post hands each
    // notification to.
    Device.returningUser();
    post("com.whatsapp", 1, "Anna", "See you at 7?", NOW);
    post("com.whatsapp", 2, "Bob", "Lunch?", NOW - 60000);
    post("com.sina.weibo", 3, "Weibo", "私信: hi", NOW - DAY);
    // Lets the app file the three posts before the screen opens, so the rows are there on its
    // first load.
    Start.run(2000);
    Device.open(Device.router().categoryIntent("message", 0));
  }

  /** The user makes the choice in the open category's settings. */
  static void categorySetting(String choice) throws Exception {
    // Each tap also runs the app for a second, so the dialog is shown before its option is
    // searched for.
    tap(find("Category settings"));
    tap(find(choice));
    tap(find("Done"));
  }

  @Test
  public void rowsGroupedByAppWithIconsClearBySwipeGroupAndSection() throws Exception {
    messages();
    assertTrue(((ImageView) in("WhatsApp", R.id.icon_view)).getDrawable()
        instanceof BitmapDrawable); // app:///com.whatsapp
    assertNotNull(((ImageView) in("Chats and direct messages.", R.id.icon_view)).getDrawable());
    // A row reused for an app whose icon fails keeps the earlier app's late icon out.
    ImageView reused = new ImageView(Start.top());
    NIApp.getAppState().getService(ImageLoader.class).displayImage(reused, "app:///com.whatsapp");
    NIApp.getAppState().getService(ImageLoader.class).displayImage(reused, "app:///com.missing");
    Start.run(1000);
    assertNull(reused.getDrawable());
    // Hiding the section's description removes that text from the screen.
    tap(find("Hide"));
    assertNull(find("Chats and direct messages."));
    // New posts reach a screen that is already open, not only a reopened one.
    post("com.whatsapp", 4, "Carl", "Call me", NOW); // arrives in the open group
    Start.run(2000);
    assertNotNull(find("Carl"));
    Device.swipe("Anna");
    assertNull(find("Anna"));
    // The group's action clears each remaining row of that app and leaves the other app's row from
    // yesterday.
    tap(in("WhatsApp", R.id.action_button));
    assertNull(find("Bob"));
    assertNull(find("Carl"));
    assertNotNull(find("Weibo"));
    // Clearing the last section leaves the empty-state text.
    tap(in("Yesterday", R.id.action_button));
    assertNotNull(find("No notifications in Messages"));
    // Reopening after finish shows the clears were saved, not just removed from the views.
    Start.top().finish();
    Device.open(Device.router().categoryIntent("message", 0));
    assertNotNull(find("No notifications in Messages"));
  }

  @Test
  public void tappingARowOpensTheNotificationsOwnIntent() throws Exception {
    messages();
    tap(in("Anna", R.id.card_view));
    // Start.outside records intents that leave the app. The row's tap sends the posted
    // PendingIntent, whose class was built as the package plus ".Main", shown here in short form.
    assertEquals("com.whatsapp/.Main", Start.outside.get(0).getComponent().flattenToShortString());
  }

  @Test
  public void appSettingsMarkSpamWithUndoAndMoveToAnotherCategory() throws Exception {
    messages();
    // The group's sub-actions button opens that app's own settings, separate from the category's.
    tap(in("WhatsApp", R.id.sub_actions_button));
    assertNotNull(find("Settings for WhatsApp"));
    tap(in("Mark as spam", R.id.card_view));
    assertNotNull(find("WhatsApp in Messages marked as spam"));
    assertNull(find("Anna"));
    // Undo brings back both of that app's rows, not just the first.
    tap(find("Undo"));
    assertNotNull(find("Anna"));
    assertNotNull(find("Bob"));
    tap(in("WhatsApp", R.id.sub_actions_button));
    // Choosing another category moves the app's whole group out of this inbox.
    tap(in("Mail", R.id.card_view));
    assertNull(find("WhatsApp"));
    // Id 5 is new, so this is a fresh post that must follow the saved choice.
    post("com.whatsapp", 5, "Dan", "Hi", NOW); // its saved setting sends its next ones there too
    Start.run(2000);
    assertNull(find("Dan"));
    Device.open(Device.router().categoryIntent("mail", 0));
    assertNotNull(find("Anna"));
    assertNotNull(find("Dan"));
  }

  @Test
  public void categorySettingsMarkSpamWithUndo() throws Exception {
    messages();
    categorySetting("Mark as spam");
    // The choice is checked on the saved category, read back from the rule manager.
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    assertEquals(NotificationPriority.SPAM, rules.getCategory("message").priority);
    // The snackbar's action undoes the change, returning the category to normal priority.
    tap(in("Messages is now spam", R.id.snackbar_action));
    assertEquals(NotificationPriority.NORMAL, rules.getCategory("message").priority);
  }

  @Test
  public void aBundledCategorysSummaryTapOpensTheCategory() throws Exception {
    messages();
    // The tap on Done in categorySetting saves the bundle choice before the next post.
    categorySetting("Show bundle"); // "at once" by default
    assertEquals(BundleType.INSTANT, NIApp.getAppState()
        .getService(NotificationRuleManager.class).getCategory("message").bundleType);
    post("com.whatsapp", 9, "Carl", "Call me", NOW);
    Start.run(2000);
    // One notification is shown: the category's summary, tagged with its key, in place of its four
    // notifications.
    assertEquals(1, shadowOf(notifications()).size());
    StatusBarNotification summary = shadowOf(notifications()).getActiveNotifications()[0];
    assertEquals("message", summary.getTag());
    // Four is the three posts from messages() plus the one just posted.
    assertEquals(4, summary.getNotification().number); // the category's count
    // Finishing the screen first makes Start.top() afterwards the screen that the summary's intent
    // opened.
    Start.top().finish();
    summary.getNotification().contentIntent.send();
    Start.run(1000);
    assertEquals("ni://category/message", Start.top().getIntent().getDataString());
    // Opening the category through the summary removes it.
    assertEquals(0, shadowOf(notifications()).size());

    // Two summaries shown: swiping one away leaves the other.
    post("com.android.email", 10, "Invoice", "Your invoice is ready", NOW);
    Start.run(2000);
    Device.open(Device.router().categoryIntent("mail", 0));
    categorySetting("Show bundle");
    post("com.whatsapp", 11, "Dan", "Hi", NOW);
    Start.run(2000);
    post("com.android.email", 12, "Receipt", "Thank you", NOW);
    Start.run(2000);
    // The message summary is looked up by its tag and the tag's hashCode as id. Sending its
    // deleteIntent is what a swipe in the shade would do.
    shadowOf(notifications()).getNotification("message", "message".hashCode()).deleteIntent.send();
    Start.run(1000);
    assertEquals(1, shadowOf(notifications()).size());
    assertEquals("mail", shadowOf(notifications()).getActiveNotifications()[0].getTag());
  }
}
