/*
 * Tests rule handling from loading to use. Categories and the bundled rules are saved on first
 * start, and posts through the listener are classified, with spam cancelled and removals recorded.
 * Rules are synced from a local JSON file named by the "ni.rules" system property, on package
 * install, on the hourly sync and on removal. Rule trees are matched against a built notification
 * through NotificationFilter.applyRules. The god mode dump is repackaged as an APK asset and read
 * back by LocalRulesSource. started() waits for the rules to load before the manager is used, and
 * the property is cleared after each test.
 */
package com.brarofen.notification.app.main;

import static com.brarofen.notification.Device.NOW;
import static com.brarofen.notification.Device.await;
import static com.brarofen.notification.Device.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Environment;
import android.service.notification.StatusBarNotification;

import com.brarofen.notification.Device;
import com.brarofen.notification.R;
import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.alarm.RuleSyncTask;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.listener.NINotificationListenerService;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleTable;
import com.brarofen.notification.data.db.RuleVersion2;
import com.brarofen.notification.model.AppRuleEntry;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.RuleApplier;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Categories, local rules, classification, rule sync and god mode's rule dump. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

  @After
  public void restoreServerData() {
    // Clearing the property keeps a later test from reading this test's temporary rules file.
    System.clearProperty("ni.rules");
  }

  /**
   * Waits for the rules to finish loading, then returns the manager from the current app state.
   */
  static NotificationRuleManager started() throws Exception {
    Device.rulesLoaded();
    return NIApp.getAppState().getService(NotificationRuleManager.class);
  }

  static List<String> rulePackages() {
    List<String> packages = new ArrayList<>();
    for (RuleVersion2 version : SQLite.select().from(RuleVersion2.class).queryList()) {
      // Each stored version row becomes "package:version", for example "com.tencent.mm:3".
      packages.add(version.packageName + ":" + version.version);
    }
    return packages;
  }

  @Test
  public void firstStartSavesCategoriesAndLoadsLocalRules() throws Exception {
    NotificationRuleManager manager = started();
    List<String> keys = new ArrayList<>();
    for (Category category : SQLite.select().from(Category.class).queryList()) {
      keys.add(category.key);
    }
    // First start stores ten categories.
    assertEquals(10, keys.size());
    assertTrue(keys.contains("content") && keys.contains("promotion") && keys.contains("others"));
    // Every entry of the bundled asset is stored; the installed apps' rules are in memory.
    assertTrue(rulePackages().containsAll(List.of("com.tencent.mm:3", "com.sina.weibo:4",
        "com.eg.android.AlipayGphone:2", "com.android.deskclock:1")));
    assertEquals(3, manager.getRulesForPackage("com.tencent.mm").size());
    // The third in-memory rule for that package maps to the "message" category.
    assertEquals("message", manager.getRulesForPackage("com.tencent.mm").get(2).category.key);
    assertEquals(NotificationPriority.SPAM,
        manager.getRuleRecord("com.taobao.taobao", "promotion").priority);
  }

  /** Posted through the listener: sorted, stored; spam leaves the status bar. */
  @Test
  public void postedNotificationsAreClassified() throws Exception {
    NINotificationListenerService listener = Device.grantAccess();
    // TestObserver records the filter's output in emission order, which the loop below compares
    // with the posting order.
    TestObserver<NINotification> filtered =
        NIApp.getAppState().getService(NotificationFilter.class).observe().test();
    StatusBarNotification chat = post("com.tencent.mm", 1, "张三", "[2条]张三: 晚上一起吃饭吗", NOW);
    StatusBarNotification sale = post("com.taobao.taobao", 2, "淘宝", "限时秒杀，全场5折起", NOW);
    StatusBarNotification status = post("com.taobao.taobao", 3, "淘宝", "新版安装包已下载", NOW);
    post("com.example.player", 4, "Player", "Track 2", NOW);
    await(() -> filtered.valueCount() == 4);
    // One entry per post, in posting order: category key, then priority.
    String[] expected = {"message NORMAL", "promotion SPAM", "status NORMAL", "others NORMAL"};
    for (int i = 0; i < expected.length; i++) {
      NINotification notification = filtered.values().get(i);
      assertEquals(expected[i], notification.category.key + " " + notification.priority);
    }
    // The spam, and the others category's, goes: the proxy's cancel reaches the listener.
    await(() -> Arrays.asList(listener.getActiveNotifications()).equals(List.of(chat, status)));

    // The system reports it removed: its record is marked so.
    listener.onNotificationRemoved(sale);
    // The record key combines the status-bar key, the tag and the id.
    NotificationKey key = new NotificationKey(sale.getKey(), sale.getTag(), sale.getId());
    // Removal keeps the record and sets its removed flag, which is written asynchronously.
    await(() -> SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.notificationKey.eq(key)).querySingle().removed);
  }

  @Test
  public void syncStoresNewRulesAndVersions() throws Exception {
    NotificationRuleManager manager = started();
    // The server now has WeChat's rules in a newer version, and rules for Chat.
    File data = File.createTempFile("rules", ".json");
    String rule = "\"rules\":[{\"rule\":{\"type\":\"LEAF\"},\"tags\":[{\"key\":\"todo\"}]}]}";
    Files.write(data.toPath(), ("[{\"packageName\":\"com.tencent.mm\",\"ruleVersion\":9," + rule
        + ",{\"packageName\":\"com.example.chat\",\"ruleVersion\":2," + rule + "]").getBytes());
    // The test points the "ni.rules" property at the file, so the rules for this test come from
    // it.
    System.setProperty("ni.rules", data.getPath());

    // An app installed later gets its rules from the server.
    Device.install(NIApp.getAppContext(), "com.example.chat", "Chat");
    NIApp.getAppContext().sendBroadcast(
        new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.chat")));
    // Installing the package and sending PACKAGE_ADDED makes the manager load its rules from the
    // file.
    await(() -> manager.getRulesForPackage("com.example.chat") != null);
    assertTrue(rulePackages().contains("com.example.chat:2"));

    // The hourly sync, an hour after the last one.
    NIApp.getAppState().getPreferences().edit()
        .putLong("rule_last_sync_time", System.currentTimeMillis() - 3600001L).commit();
    // The last sync is set 3600001 ms back, one millisecond more than an hour, so execute() runs
    // the sync.
    new RuleSyncTask().execute();
    // Version 9 replaces the older version, and the package missing from the file keeps its
    // version 5.
    assertTrue(rulePackages().containsAll(List.of("com.tencent.mm:9", "com.taobao.taobao:5")));
    List<RuleRecord> records = SQLite.select().from(RuleRecord.class)
        .where(RuleTable.packageNameColumn.eq("com.tencent.mm")).queryList();
    assertEquals(1, records.size());
    // The single synced rule's applier resolves to the "reminder" category.
    assertEquals("reminder", records.get(0).applier.category.key);
    await(() -> manager.getRulesForPackage("com.tencent.mm").size() == 1);

    // Removing the app drops its rules.
    NIApp.getAppContext().sendBroadcast(
        new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.chat")));
    // PACKAGE_REMOVED drops the package's rules from memory and later from the version table.
    await(() -> manager.getRulesForPackage("com.example.chat") == null);
    await(() -> !rulePackages().contains("com.example.chat:2"));
  }

  /** Whether applyRules puts the notification in the applier's category, twice in a row. */
  static boolean matches(String rule, NINotification notification) {
    // The rule is wrapped as {"rule": ...}. Gson's fromJson(String) reads leniently, so the
    // unquoted names and single quotes built by leaf() parse.
    RuleApplier applier = new Gson().fromJson("{\"rule\":" + rule + "}", RuleApplier.class);
    // The category is forced to MAIL, so any match shows up as the key "mail".
    applier.category = NotificationRuleManager.MAIL;
    // The package's in-memory rules are replaced by this single applier.
    NIApp.getAppState().getService(NotificationRuleManager.class).rulesByPackage
        .put(notification.packageName, List.of(applier));
    NotificationFilter filter = NIApp.getAppState().getService(NotificationFilter.class);
    boolean first = filter.applyRules(notification).category.key.equals("mail");
    // A second call must give the same answer, so nothing carried from the first call changes the
    // result.
    assertEquals(first, filter.applyRules(notification).category.key.equals("mail"));
    return first;
  }

  static String leaf(String field, String match) {
    // For example, leaf("title", "keyword:'Order'") gives
    // {type:LEAF,value:{field:'title',keyword:'Order'}}.
    return "{type:LEAF,value:{field:'" + field + "'," + match + "}}";
  }

  @Test
  public void ruleNodesAndValuesMatchTheNotificationJson() {
    NINotification notification = new NINotification();
    notification.packageName = "com.example.shop";
    notification.title = "Order 42";
    notification.contentLines = List.of("Paid", "Shipped today");
    notification.notificationId = 42;
    notification.contentIntent = new NINotification.PendingIntentPackage();
    notification.contentIntent.intent = new NINotification.IntentPackage();
    notification.contentIntent.intent.component = new NINotification.ComponentPackage();
    notification.contentIntent.intent.component.className = "com.example.shop.OrderActivity";
    // Any element of a list, a number, an intent field, regex before keyword.
    assertTrue(matches(leaf("contentLines", "regex:'^Ship'"), notification));
    assertTrue(matches(leaf("notificationId", "regex:'^42$'"), notification));
    assertTrue(matches(leaf("intent.component.className", "keyword:'Order'"), notification));
    // "Order 42" contains digits, so the regex matches even though the keyword "Refund" is absent.
    assertTrue(matches(leaf("title", "regex:'\\\\d+',keyword:'Refund'"), notification));
    assertFalse(matches(leaf("title", "keyword:'Refund'"), notification));
    // A missing field matches nothing, so NOT of it matches.
    assertFalse(matches(leaf("contentIntent.intent.action", "keyword:''"), notification));
    assertTrue(matches("{type:NOT,left:" + leaf("contentIntent.intent.action", "keyword:''") + "}",
        notification));
    assertFalse(matches("{type:AND,left:" + leaf("title", "keyword:'Order'") + ",right:"
        + leaf("title", "keyword:'Refund'") + "}", notification));
    assertTrue(matches("{type:OR,left:" + leaf("title", "keyword:'Refund'") + ",right:"
        + leaf("title", "keyword:'Order'") + "}", notification));
  }

  @Test
  public void generateLocalRulesDumpIsReadByLocalRulesSource() throws Exception {
    NotificationRuleManager manager = started();
    // The god mode button writes the rule dump to testResult/data.txt in external storage.
    Robolectric.buildActivity(GodModeActivity.class).setup().get()
        .findViewById(R.id.generate_local_rules).performClick();
    File dump = new File(Environment.getExternalStorageDirectory(), "testResult/data.txt");
    await(() -> dump.length() > 0);

    // The dump shipped as the asset local.ru of an app package.
    File apk = File.createTempFile("dump", ".apk");
    // The dump is zipped as assets/local.ru so that an AssetManager can open it like a packaged
    // asset.
    try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
      out.putNextEntry(new ZipEntry("assets/local.ru"));
      out.write(Files.readAllBytes(dump.toPath()));
    }
    AssetManager assets = AssetManager.class.newInstance();
    // addAssetPath is not public API, so it is called by reflection to mount the temporary APK.
    AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
    // The app context is replaced with a wrapper whose getAssets returns the mounted APK.
    NIApp.appContext = new ContextWrapper(NIApp.getAppContext()) {
      @Override
      public AssetManager getAssets() {
        return assets;
      }
    };
    // LocalRulesSource is used as the subscribe logic of an Observable; blockingFirst takes the
    // first list it emits.
    List<AppRuleEntry> entries = Observable.create(new LocalRulesSource(manager)).blockingFirst();
    List<String> packages = new ArrayList<>();
    for (AppRuleEntry entry : entries) {
      // Each entry becomes "package:version:ruleCount" for the checks below.
      packages.add(entry.packageName + ":" + entry.ruleVersion + ":" + entry.rules.size());
    }
    // Group one's packages that the server has rules for; WhatsApp is in group two only.
    assertEquals(7, packages.size());
    assertTrue(packages.containsAll(List.of("com.tencent.mm:3:3", "com.taobao.taobao:5:2")));
    assertFalse(packages.contains("com.whatsapp:2:1"));
  }
}
