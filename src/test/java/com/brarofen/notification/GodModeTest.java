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

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import server.Servers;

/** God mode's buttons. kill_self calls System.exit, which would end the test JVM: not tested. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Screens.App.class)
public class GodModeTest {

  @BeforeClass
  public static void startServers() {
    System.setProperty("ni.server", "http://127.0.0.1:" + Servers.start(0).getAddress().getPort());
  }

  static GodModeActivity openGodMode() throws Exception {
    NotificationRuleManager rules = NIApp.getAppState().getService(NotificationRuleManager.class);
    Screens.await(() -> !rules.ruleChanges().test().values().isEmpty());
    return Screens.open(new Intent(RuntimeEnvironment.getApplication(), GodModeActivity.class));
  }

  static void click(GodModeActivity activity, int id, String toast) throws Exception {
    ShadowToast.reset();
    Screens.click(activity.findViewById(id));
    Screens.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(toast, ShadowToast.getTextOfLatestToast());
    Screens.run(50);
  }

  @Test
  public void exportButtonsCopyTheDatabasesAndWriteRuleFiles() throws Exception {
    GodModeActivity activity = openGodMode();
    File sdcard = Environment.getExternalStorageDirectory();
    Screens.click(activity.findViewById(R.id.copy_db_2_sdcard));
    File db = activity.getDatabasePath(activity.databaseList()[0]);
    File copy = new File(sdcard, "NIGM/" + db.getName());
    Screens.await(() -> copy.length() == db.length());
    assertEquals(db.length(), copy.length());

    File rules = new File(sdcard, "testResult/data.txt");
    Screens.click(activity.findViewById(R.id.generate_local_rules));
    Screens.await(() -> rules.length() > 0);
    String json = new String(CipherUtil.decrypt(Files.readAllBytes(rules.toPath()),
        CipherUtil.getAESKey(activity)));
    assertTrue(json, json.contains("com.tencent.mm") && json.contains("com.taobao.taobao"));

    rules.delete();
    Screens.click(activity.findViewById(R.id.generate_local_rules_oversea));
    Screens.await(() -> rules.length() > 0);
    json = new String(CipherUtil.decrypt(Files.readAllBytes(rules.toPath()),
        CipherUtil.getAESKey(activity)));
    assertTrue(json, json.contains("com.tencent.mm") && !json.contains("com.taobao.taobao"));
  }

  @Test
  public void ruleButtonsResyncReloadAndReFilter() throws Exception {
    GodModeActivity activity = openGodMode();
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
    assertFalse(SQLite.select().from(RuleRecord.class).queryList().isEmpty());

    SQLite.delete(Category.class).execute();
    Screens.click(activity.findViewById(R.id.reload_category));
    Screens.await(() -> SQLite.select().from(Category.class).queryList().size() > 0);
    assertEquals(NotificationRuleManager.ALL_CATEGORIES.size(),
        SQLite.select().from(Category.class).queryList().size());

    NINotification liked = ModelTest.notification("com.tencent.mm", null, 1000L,
        NotificationPriority.NORMAL);
    liked.content = "Ann liked your moment 赞了你";
    NIApp.getConverter(NINotification.class, NotificationRecord.class).convert(liked).save();
    click(activity, R.id.re_filter, "re-filter complete");
    assertEquals("social",
        SQLite.select().from(NotificationRecord.class).queryList().get(0).tagKey);
  }

  @Test
  public void flagButtonsResetAndSwitchAndRestartRebuildsTheServices() throws Exception {
    GodModeActivity activity = openGodMode();
    SharedPreferences prefs = NIApp.getAppState().getPreferences();
    prefs.edit().putBoolean("nux_done_v2", true).putBoolean("show_preview_tips", false)
        .putBoolean("show_category_tips", false).apply();
    Screens.click(activity.findViewById(R.id.reset_nux));
    Screens.click(activity.findViewById(R.id.reset_tips_settings));
    Screens.click(activity.findViewById(R.id.use_light_api));
    assertFalse(prefs.getBoolean("nux_done_v2", true));
    assertTrue(prefs.getBoolean("show_preview_tips", false)
        && prefs.getBoolean("show_category_tips", false));
    assertTrue(prefs.getBoolean("enable_light_api", false));
    Screens.click(activity.findViewById(R.id.use_light_api));
    assertFalse(prefs.getBoolean("enable_light_api", true));

    NotificationRuleManager before = NIApp.getAppState().getService(NotificationRuleManager.class);
    Screens.click(activity.findViewById(R.id.restart_runtime));
    assertNotSame(before, NIApp.getAppState().getService(NotificationRuleManager.class));
  }

  @Test
  public void notificationButtonsClearTheIntentCacheAndShowTheBundle() throws Exception {
    StatusBarNotification sbn = Screens.post(Screens.bindListener(), "com.tencent.mm", 1, "Ann",
        "See you at 7", new Intent("open.mm"));
    NotificationKey key = new NotificationKey(sbn.getKey(), sbn.getTag(), sbn.getId());
    PendingIntentCache cache = NIApp.getAppState().getService(PendingIntentCache.class);
    Screens.await(() -> cache.getPendingIntent(key) != null);
    GodModeActivity activity = openGodMode();
    Screens.click(activity.findViewById(R.id.clear_cache));
    assertNull(cache.getPendingIntent(key));

    NINotification news = ModelTest.notification("com.tencent.mm", null, 1000L,
        NotificationPriority.NORMAL);
    news.category = NotificationRuleManager.NEWS;
    NIApp.getConverter(NINotification.class, NotificationRecord.class).convert(news).save();
    NotificationManager manager = activity.getSystemService(NotificationManager.class);
    Screens.click(activity.findViewById(R.id.show_bundle));
    int id = NotificationRuleManager.NEWS.notificationId;
    Screens.await(() -> shadowOf(manager).getNotification("content", id) != null);
    Notification bundle = shadowOf(manager).getNotification("content", id);
    assertEquals(NotificationRuleManager.NEWS.name,
        bundle.extras.getString(Notification.EXTRA_TITLE));
  }
}
