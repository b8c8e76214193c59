/*
 * Drives the rules screen, opened from the inbox menu, and checks each row's checkbox by its
 * drawable resource id. The screen state is cross-checked with real posts: a spam post must leave
 * the active notifications, and any other post must stay. The database rows are also checked after
 * the UI changes. find(title, n) picks the n-th row with a given title, because a category can
 * appear both as a top-level row and inside an expanded app group. The 2000dp-high screen
 * qualifier gives the list room to lay out more rows at once.
 */
package com.brarofen.notification;

import static com.brarofen.notification.Device.find;
import static com.brarofen.notification.Device.in;
import static com.brarofen.notification.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import com.brarofen.notification.activity.InboxActivity;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The rules screen: category spam checkboxes, app groups with per-category toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RulesScreenTest {

  /** From the inbox's menu, once the listener runs. */
  static Activity openRules() throws Exception {
    // The inbox is opened by its launcher intent, and the rules screen is then opened through the
    // toolbar menu item.
    Device.returningUser();
    InboxActivity inbox = (InboxActivity) Device.open(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER));
    inbox.getToolbar().getMenu().performIdentifierAction(R.id.action_custom_rule, 0);
    // The screen is ready once a row with the expected app title can be found.
    Device.await(() -> find("Taobao") != null);
    // Start.top gives the newest unfinished activity, which is now the rules screen.
    return Start.top();
  }

  /** The checkbox drawable of the n-th row titled so. */
  static int box(String title, int n) {
    ImageView box = (ImageView) in(find(title, n), R.id.action_button);
    // Robolectric records the resource id a drawable was created from, so the image can be
    // compared with R.drawable constants.
    return shadowOf(box.getDrawable()).getCreatedFromResId();
  }

  static void tapBox(String title, int n) throws Exception {
    tap(in(find(title, n), R.id.action_button));
  }

  /** Posts a WeChat notification: spam leaves the status bar, the rest stays. */
  static void post(int id, String title, String text, boolean spam) throws Exception {
    // Every post uses the same package and Device.NOW; only the id, title and text vary.
    Device.post("com.tencent.mm", id, title, text, Device.NOW);
    if (spam) {
      // A spam post is cancelled asynchronously, so the test waits for it to leave the active
      // list.
      Device.await(() -> !active(id));
    } else {
      // An absence of cancellation cannot be awaited, so the app gets two seconds and the post
      // must still be active.
      Start.run(2000);
      assertTrue(active(id));
    }
  }

  static boolean active(int id) {
    // Matches on id alone, whatever the package.
    for (StatusBarNotification sbn : Device.listener.getActiveNotifications()) {
      if (sbn.getId() == id) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void categorySpamCheckboxIsSavedAndSendsItsNotificationsToSpam() throws Exception {
    Activity rules = openRules();
    assertEquals(R.drawable.ic_checkbox_off, box("Shopping", 0));
    assertEquals(R.drawable.ic_checkbox_on, box("Promotions", 0));
    tapBox("Shopping", 0);
    // One tap turns the category's spam checkbox from off to on.
    assertEquals(R.drawable.ic_checkbox_on, box("Shopping", 0));

    // Post 1 is expected to be classified into the shopping category and sent to spam; post 2 is
    // not.
    post(1, "微信支付", "收款到账 20 元", true);
    post(2, "Ann", "See you at 7", false);
    // Reopening with a copy of the rules intent shows that the checkbox state comes back from
    // storage, not from the old view.
    Device.open(new Intent(rules.getIntent()));
    assertEquals(R.drawable.ic_checkbox_on, box("Shopping", 0));
    // The checkbox is stored as the category row's priority.
    assertEquals(NotificationPriority.SPAM, SQLite.select().from(Category.class)
        .where(CategoryTable.categoryKey.eq("shopping")).querySingle().priority);
  }

  @Test
  public void appGroupExpandsWithTogglesAndChecksAll() throws Exception {
    openRules();
    // Tapping the app row expands it, putting its four category rows between it and the next app
    // row.
    tap(Device.row(find("WeChat")));
    List<String> titles = Device.titles();
    int mm = titles.indexOf("WeChat");
    assertEquals(Arrays.asList("Messages", "Shopping", "Social", "Others", "Weibo"),
        titles.subList(mm + 1, mm + 6));
    // Partial means some, but not all, of the app's categories are marked spam.
    assertEquals(R.drawable.ic_checkbox_partial, box("WeChat", 0));

    // Index 1 is the Messages row inside the app group and index 0 is the top-level category; only
    // the app's own toggle changes.
    tapBox("Messages", 1);
    assertEquals(R.drawable.ic_checkbox_on, box("Messages", 1));
    assertEquals(R.drawable.ic_checkbox_off, box("Messages", 0));
    post(1, "Ann", "See you at 7", true);

    // From partial, one tap checks every category of the app, and a second tap clears them all.
    tapBox("WeChat", 0);
    assertEquals(R.drawable.ic_checkbox_on, box("WeChat", 0));
    assertEquals(R.drawable.ic_checkbox_on, box("Social", 1));
    tapBox("WeChat", 0);
    assertEquals(R.drawable.ic_checkbox_off, box("WeChat", 0));
    assertEquals(R.drawable.ic_checkbox_off, box("Others", 0));
    post(2, "Ann", "Running late", false);
    // After the clear, every per-package setting row for the package is IMPORTANT; the setting's
    // name is used as the assertion message.
    for (NotificationSetting setting : SQLite.select().from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq("com.tencent.mm")).queryList()) {
      assertEquals(setting.name, NotificationPriority.IMPORTANT, setting.priority);
    }

    // A second tap on the app row collapses it, so the next app row follows it directly.
    tap(Device.row(find("WeChat")));
    titles = Device.titles();
    assertEquals("Weibo", titles.get(titles.indexOf("WeChat") + 1));
  }
}
