/*
 * Exercises the main inbox and the spam inbox end to end. Notifications are posted through the
 * Device helper, the app is opened from the launcher or from the router's spam intent, and views
 * are found by their text and tapped. inbox() builds the shared scene, total() reads the
 * repository's stored count, and clearAll taps the clear button and answers the confirm dialog
 * with the given button. The tests check which cards and sections show, where cards lead, what
 * each clear removes from the repository, and whether the dialog's preference changes after
 * confirming or cancelling.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.DAY;
import static com.brarofen.notification.Device.NOW;
import static com.brarofen.notification.Device.find;
import static com.brarofen.notification.Device.in;
import static com.brarofen.notification.Device.post;
import static com.brarofen.notification.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.activity.CategoryActivity;
import com.brarofen.notification.activity.SpamActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRepository;
import com.brarofen.notification.fragmnet_v2.CustomSettingsDialogFragment;
import com.brarofen.notification.util.DisplayUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The inbox of all categories, and the spam inbox. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h880dp")
public class InboxTest {

  /** A message and a spam today, a mail yesterday; then the user opens the app. */
  static void inbox() throws Exception {
    Device.returningUser();
    post("com.whatsapp", 1, "Anna", "See you at 7?", NOW);
    post("com.taobao.taobao", 2, "限时优惠", "秒杀 50%", NOW);
    post("com.android.email", 3, "Invoice", "Your invoice is ready", NOW - DAY);
    // The clock runs for two seconds so the three posts are taken in before the launcher intent
    // opens the app.
    Start.run(2000);
    Device.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
  }

  static int total() {
    return NIApp.getAppState().getService(NotificationRepository.class).getTotalCount();
  }

  static void clearAll(int button) throws Exception {
    tap(find("Clear all"));
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    Start.run(2000);
  }

  @Test
  public void cardsPerSectionOpenTheirCategoryAndSpam() throws Exception {
    inbox();
    // The first-run tip dims the screen but for a hole over the settings button it points at.
    View mask = Start.top().findViewById(R.id.mask);
    // The mask is drawn into an ARGB bitmap. Its corner pixel must be half-transparent black, and
    // the pixel under the settings button's centre must be fully transparent.
    Bitmap shot = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
    mask.draw(new Canvas(shot));
    assertEquals(0x80000000, shot.getPixel(0, 0));
    Rect hole = new Rect();
    Start.top().findViewById(R.id.sub_actions_button).getGlobalVisibleRect(hole);
    // getGlobalVisibleRect gives window coordinates, so the status bar height is subtracted to
    // reach the mask's own coordinates.
    assertEquals(0, shot.getPixel(hole.centerX(), hole.centerY()
        - DisplayUtil.getStatusBarHeight(mask.getContext())));
    assertNotNull(find("All notifications"));
    assertNotNull(in("Today", R.id.action_button));
    assertNotNull(find("Yesterday"));
    assertNotNull(find("Mail"));
    assertNotNull(find("Taobao"));
    tap(in("Messages", R.id.card_view));
    assertEquals(CategoryActivity.class, Start.top().getClass());
    assertEquals("ni://category/message", Start.top().getIntent().getDataString());
    // Back plus half a second of running returns to the inbox before the spam card is tapped.
    Start.top().onBackPressed();
    Start.run(500);
    tap(in("Spam", R.id.card_view));
    assertEquals(SpamActivity.class, Start.top().getClass());
  }

  @Test
  public void clearsACardASectionAndAllAfterTheDialog() throws Exception {
    inbox();
    // Each action button clears only its own card or section: first the messages card, then
    // yesterday's mail. That leaves one of the three stored notifications, the spam post, which
    // the all-clear then removes.
    tap(in("Messages", R.id.action_button));
    assertNull(find("Messages"));
    tap(in("Yesterday", R.id.action_button));
    assertNull(find("Mail"));
    assertEquals(1, total());
    clearAll(DialogInterface.BUTTON_POSITIVE);
    assertEquals(0, total());
    assertNotNull(find("No notifications yet"));
    // "Don't ask again" is checked by default, so the next clear goes without the dialog.
    assertFalse(NIApp.getAppState().getPreferences().getBoolean("show_clear_dialog", true));
  }

  @Test
  public void aClearTheUserCancelsInTheDialogChangesNothing() throws Exception {
    inbox();
    // Cancelling keeps all three stored and leaves the dialog preference at its default, so the
    // next clear asks again.
    clearAll(DialogInterface.BUTTON_NEGATIVE);
    assertEquals(3, total());
    assertNotNull(find("Messages"));
    assertNotNull(find("Taobao"));
    assertTrue(NIApp.getAppState().getPreferences().getBoolean("show_clear_dialog", true));
  }

  @Test
  public void spamInboxClearsASectionAndAll() throws Exception {
    Device.returningUser();
    post("com.taobao.taobao", 2, "限时优惠", "秒杀 50%", NOW);
    post("com.taobao.taobao", 4, "红包", "领取红包", NOW - DAY);
    post("com.whatsapp", 1, "Anna", "See you at 7?", NOW);
    // The cleaner app is installed with its long label before its notification is posted, so the
    // label is known at that point.
    Device.install(NIApp.getAppContext(), "com.example.cleaner", "Super Cleaner Professional");
    post("com.example.cleaner", 5, "Junk", "120 MB to clean", NOW - DAY);
    Start.run(2000);
    Device.open(Device.router().spamIntent(0));
    assertNotNull(find("限时优惠"));
    // A long app name is cut short beside its category's tag, one line each.
    TextView app = (TextView) find("Super Cleaner Professional");
    assertEquals(1, app.getLineCount());
    assertEquals(1, ((TextView) in(app, R.id.subtitle_view)).getLineCount());
    // Clearing yesterday's section removes the older shop post while today's stays.
    tap(in("Yesterday", R.id.action_button));
    assertNull(find("红包"));
    assertNotNull(find("限时优惠"));
    clearAll(DialogInterface.BUTTON_POSITIVE);
    assertNotNull(find("No spam"));
    assertEquals(1, total()); // the message stays
  }

  @Test
  public void aSpamAppMarkedImportantLeavesTheSpamInbox() throws Exception {
    Device.returningUser();
    post("com.taobao.taobao", 2, "限时优惠", "秒杀 50%", NOW);
    Start.run(2000);
    Device.open(Device.router().spamIntent(0));
    tap(in("Taobao", R.id.sub_actions_button));
    // The process dies behind the dialog and the screen is restored: the dialog closes.
    Field model = CustomSettingsDialogFragment.class.getDeclaredField("model");
    // Nulling the static model field mimics the process losing it. Recreating the task's top
    // activity then restores the screen, and the dialog must not come back.
    model.setAccessible(true);
    model.set(null, null);
    Start.task.get(Start.task.size() - 1).recreate();
    Start.run(2000);
    assertNull(find("Mark as important"));
    // The dialog is reopened, and marking the app important must show the confirmation and leave
    // the spam list empty, since this app was its only entry.
    tap(in("Taobao", R.id.sub_actions_button));
    tap(in("Mark as important", R.id.card_view));
    assertNotNull(find("Taobao in Promotions marked as important"));
    assertNotNull(find("No spam"));
  }
}
