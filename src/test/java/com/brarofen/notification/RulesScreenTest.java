package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.service.notification.StatusBarNotification;
import android.widget.ImageView;

import com.brarofen.notification.activity.InboxActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.model.NotificationPriority;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import server.Servers;

/** The rules screen: category spam checkboxes, app groups with per-category toggles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class RulesScreenTest {

  static NINotificationListenerService listener;

  @BeforeClass
  public static void startServers() {
    System.setProperty("ni.server", "http://127.0.0.1:" + Servers.start(0).getAddress().getPort());
  }

  /** From the inbox's menu, once the listener runs. */
  static Activity openRules() throws Exception {
    listener = Screens.bindListener();
    NIApp.getAppState().getPreferences().edit().putBoolean("nux_done_v2", true).apply();
    InboxActivity inbox = Screens.open(new Intent(Intent.ACTION_MAIN)
        .addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    inbox.getToolbar().getMenu().performIdentifierAction(R.id.action_custom_rule, 0);
    Activity rules = Screens.open(Screens.next());
    Screens.await(() -> Screens.row(rules, "taobao", 0) != null);
    return rules;
  }

  /** The checkbox drawable of the n-th row titled so. */
  static int box(Activity rules, String title, int n) {
    ImageView box = Screens.row(rules, title, n).findViewById(R.id.action_button);
    return shadowOf(box.getDrawable()).getCreatedFromResId();
  }

  static void tapBox(Activity rules, String title, int n) throws Exception {
    Screens.click(Screens.row(rules, title, n).findViewById(R.id.action_button));
    Screens.run(300);
  }

  /** Posts a WeChat notification; true when the app took it off the status bar as spam. */
  static boolean postedAsSpam(int id, String title, String text) throws Exception {
    Screens.post(listener, "com.tencent.mm", id, title, text, new Intent("open.mm"));
    Screens.await(() -> !active(id));
    return !active(id);
  }

  static boolean active(int id) {
    for (StatusBarNotification sbn : listener.getActiveNotifications()) {
      if (sbn.getId() == id) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void categorySpamCheckboxIsSavedAndSendsItsNotificationsToSpam() throws Exception {
    Activity rules = openRules();
    assertEquals(R.drawable.ic_checkbox_off, box(rules, "Shopping", 0));
    assertEquals(R.drawable.ic_checkbox_on, box(rules, "Promotions", 0));
    tapBox(rules, "Shopping", 0);
    assertEquals(R.drawable.ic_checkbox_on, box(rules, "Shopping", 0));

    assertTrue(postedAsSpam(1, "微信支付", "收款到账 20 元"));
    assertTrue(!postedAsSpam(2, "Ann", "See you at 7"));
    Activity again = Screens.open(new Intent(rules.getIntent()));
    Screens.await(() -> Screens.row(again, "taobao", 0) != null);
    assertEquals(R.drawable.ic_checkbox_on, box(again, "Shopping", 0));
    assertEquals(NotificationPriority.SPAM, SQLite.select().from(Category.class)
        .where(CategoryTable.categoryKey.eq("shopping")).querySingle().priority);
  }

  @Test
  public void appGroupExpandsWithTogglesAndChecksAll() throws Exception {
    Activity rules = openRules();
    Screens.click(Screens.row(rules, "mm", 0));
    Screens.run(300);
    java.util.List<String> titles = Screens.titles(rules);
    int mm = titles.indexOf("mm");
    assertEquals(Arrays.asList("Messages", "Shopping", "Social", "Others", "taobao"),
        titles.subList(mm + 1, mm + 6));
    assertEquals(R.drawable.ic_checkbox_partial, box(rules, "mm", 0));

    tapBox(rules, "Messages", 1);
    assertEquals(R.drawable.ic_checkbox_on, box(rules, "Messages", 1));
    assertEquals(R.drawable.ic_checkbox_off, box(rules, "Messages", 0));
    assertTrue(postedAsSpam(1, "Ann", "See you at 7"));

    tapBox(rules, "mm", 0);
    assertEquals(R.drawable.ic_checkbox_on, box(rules, "mm", 0));
    assertEquals(R.drawable.ic_checkbox_on, box(rules, "Social", 1));
    tapBox(rules, "mm", 0);
    assertEquals(R.drawable.ic_checkbox_off, box(rules, "mm", 0));
    assertEquals(R.drawable.ic_checkbox_off, box(rules, "Others", 0));
    assertTrue(!postedAsSpam(2, "Ann", "Running late"));
    for (NotificationSetting setting : SQLite.select().from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq("com.tencent.mm")).queryList()) {
      assertEquals(setting.name, NotificationPriority.IMPORTANT, setting.priority);
    }

    Screens.click(Screens.row(rules, "mm", 0));
    Screens.run(300);
    titles = Screens.titles(rules);
    assertEquals("taobao", titles.get(titles.indexOf("mm") + 1));
  }
}
