/*
 * Drives the god-mode debug screen's buttons under Robolectric and checks what each one changes:
 * files on external storage, database rows, preferences, the app's service instances and posted
 * notifications. openGodMode marks the rules as loaded before it starts the activity. click taps a
 * button and then waits for that button's completion toast, so a test reads results only after the
 * button has reported done. Exports are written under the directory that Environment reports as
 * external storage.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.service.notification.StatusBarNotification;

import com.brarofen.base.utils.CipherUtil;
import com.brarofen.notification.activity.GodModeActivity;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.PendingIntentCache;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** God mode's buttons. kill_self calls System.exit, which would end the test JVM: not tested. */
@RunWith(RobolectricTestRunner.class)
public class GodModeTest {

  /**
   * Marks the rules as loaded first, then starts the activity through the shared launcher and
   * casts the activity it returns.
   */
  static GodModeActivity openGodMode() throws Exception {
    Device.rulesLoaded();
    return (GodModeActivity) Start.launch(new Intent(NIApp.getAppContext(), GodModeActivity.class));
  }

  /**
   * The toast record is reset before the tap so that a toast from an earlier click cannot end the
   * wait. The wait ends only when the latest toast text equals the expected one. toast must not be
   * null, because equals is called on it.
   */
  static void click(GodModeActivity activity, int id, String toast) throws Exception {
    ShadowToast.reset();
    Device.tap(activity.findViewById(id));
    Device.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void exportButtonsCopyTheDatabasesAndWriteRuleFiles() throws Exception {
    GodModeActivity activity = openGodMode();
    File sdcard = Environment.getExternalStorageDirectory();
    // The copy is not checked at once. The test waits until the copy under NIGM is as long as the
    // database. Only the first file that databaseList gives is compared.
    Device.tap(activity.findViewById(R.id.copy_db_2_sdcard));
    File db = activity.getDatabasePath(activity.databaseList()[0]);
    File copy = new File(sdcard, "NIGM/" + db.getName());
    Device.await(() -> copy.length() == db.length());

    // The dump for China is read back in RulesTest; the oversea one leaves out China's shops.
    File rules = new File(sdcard, "testResult/data.txt");
    Device.tap(activity.findViewById(R.id.generate_local_rules_oversea));
    // The dump is read once it is non-empty. Its bytes are AES-decrypted with the key CipherUtil
    // returns for this activity, and only then is the JSON searched.
    Device.await(() -> rules.length() > 0);
    String json = new String(CipherUtil.decrypt(Files.readAllBytes(rules.toPath()),
        CipherUtil.getAESKey(activity)));
    assertTrue(json, json.contains("com.tencent.mm") && !json.contains("com.taobao.taobao"));
  }

  @Test
  public void ruleButtonsResyncReloadAndReFilter() throws Exception {
    GodModeActivity activity = openGodMode();
    // A user setting that marks the message category as spam is saved first, so the test can see
    // the sync drop it.
    NotificationSetting own = new NotificationSetting();
    own.key = "com.tencent.mm";
    own.name = "message";
    own.priority = NotificationPriority.SPAM;
    own.save();
    click(activity, R.id.sync, "sync complete");
    // the user's setting is gone; the rules' own settings stand again
    for (NotificationSetting setting : SQLite.select().from(NotificationSetting.class)
        .queryList()) {
      assertFalse(setting.name.equals("message") && setting.priority == NotificationPriority.SPAM);
    }
    // Sync must also leave rule records in the table.
    assertFalse(SQLite.select().from(RuleRecord.class).queryList().isEmpty());

    // Categories are emptied first so the wait can end only on rows the reload wrote. The row
    // count must then equal the manager's full category list, with none missing and none extra.
    SQLite.delete(Category.class).execute();
    Device.tap(activity.findViewById(R.id.reload_category));
    Device.await(() -> SQLite.select().from(Category.class).queryList().size() > 0);
    assertEquals(NotificationRuleManager.ALL_CATEGORIES.size(),
        SQLite.select().from(Category.class).queryList().size());

    // A stored NORMAL notification whose content holds a like phrase. Re-filtering must tag it
    // social, and it is the first and only record read back.
    NINotification liked = ModelTest.notification("com.tencent.mm", null, 1000L,
        NotificationPriority.NORMAL);
    liked.content = "Ann liked your moment 赞了你";
    ModelTest.save(liked);
    click(activity, R.id.re_filter, "re-filter complete");
    assertEquals("social",
        SQLite.select().from(NotificationRecord.class).queryList().get(0).tagKey);
  }

  @Test
  public void flagButtonsResetAndSwitchAndRestartRebuildsTheServices() throws Exception {
    GodModeActivity activity = openGodMode();
    SharedPreferences prefs = NIApp.getAppState().getPreferences();
    // The three flags start at the opposite of what the reset buttons write, so each reset can be
    // seen.
    prefs.edit().putBoolean("nux_done_v2", true).putBoolean("show_preview_tips", false)
        .putBoolean("show_category_tips", false).apply();
    // The preference reads follow the taps with no wait, so these handlers must edit the
    // preferences before the tap returns.
    Device.tap(activity.findViewById(R.id.reset_nux));
    Device.tap(activity.findViewById(R.id.reset_tips_settings));
    // use_light_api toggles: the first tap sets enable_light_api to true and the second tap sets
    // it back to false.
    Device.tap(activity.findViewById(R.id.use_light_api));
    assertFalse(prefs.getBoolean("nux_done_v2", true));
    assertTrue(prefs.getBoolean("show_preview_tips", false)
        && prefs.getBoolean("show_category_tips", false));
    assertTrue(prefs.getBoolean("enable_light_api", false));
    Device.tap(activity.findViewById(R.id.use_light_api));
    assertFalse(prefs.getBoolean("enable_light_api", true));

    // Restart must rebuild the registered services, so the rule manager fetched after the tap is a
    // different instance from the one fetched before.
    NotificationRuleManager before = NIApp.getAppState().getService(NotificationRuleManager.class);
    Device.tap(activity.findViewById(R.id.restart_runtime));
    assertNotSame(before, NIApp.getAppState().getService(NotificationRuleManager.class));
  }

  @Test
  public void notificationButtonsClearTheIntentCacheAndShowTheBundle() throws Exception {
    // Access is granted before the post so the listener receives it and caches the content intent.
    // The cache key is built from the status bar notification's key, tag and id.
    Device.grantAccess();
    StatusBarNotification sbn = Device.post("com.tencent.mm", 1, "Ann", "See you at 7",
        Device.NOW);
    NotificationKey key = new NotificationKey(sbn.getKey(), sbn.getTag(), sbn.getId());
    PendingIntentCache cache = NIApp.getAppState().getService(PendingIntentCache.class);
    Device.await(() -> cache.getPendingIntent(key) != null);
    GodModeActivity activity = openGodMode();
    // Clearing takes effect before the tap returns, so the cache is checked at once.
    Device.tap(activity.findViewById(R.id.clear_cache));
    assertNull(cache.getPendingIntent(key));

    NINotification news = ModelTest.notification("com.tencent.mm", null, 1000L,
        NotificationPriority.NORMAL);
    // A stored news notification gives the bundle something to show. The bundle is posted with the
    // tag content and the news category's own notification id, and its title must be the category
    // name.
    news.category = NotificationRuleManager.NEWS;
    ModelTest.save(news);
    NotificationManager manager = activity.getSystemService(NotificationManager.class);
    Device.tap(activity.findViewById(R.id.show_bundle));
    int id = NotificationRuleManager.NEWS.notificationId;
    Device.await(() -> shadowOf(manager).getNotification("content", id) != null);
    Notification bundle = shadowOf(manager).getNotification("content", id);
    assertEquals(NotificationRuleManager.NEWS.name,
        bundle.extras.getString(Notification.EXTRA_TITLE));
  }
}
