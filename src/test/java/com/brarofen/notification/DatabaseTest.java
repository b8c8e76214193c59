/*
 * Checks how the app's DBFlow tables store and read back notifications, rules, categories and
 * per-app settings, and how a version 1 database is upgraded when the app starts. Rows are written
 * with each model's save(), then read back through SQLite.select queries. For the rule, a raw
 * query also reads the column as stored, bypassing DBFlow's converters. The migration test swaps
 * in OldDatabaseApp, which writes the old schema before the app's own onCreate opens the database.
 */
package com.brarofen.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.data.AppDatabase;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.data.db.CategoryTable;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.data.db.RuleTable;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NotificationKey;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.RuleApplier;
import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

  /**
   * Builds a notification through ModelTest with a fixed intent address and saves it, returning
   * the stored row.
   */
  private static NotificationRecord save(String pkg, long when, NotificationPriority priority) {
    return ModelTest.save(ModelTest.notification(pkg, "x://y", when, priority));
  }

  @Test
  public void notificationRowKeepsJsonIconAndIntent() {
    save("com.a", 1000L, NotificationPriority.IMPORTANT);
    NotificationRecord row = SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.packageName.eq("com.a")).querySingle();
    // The key read back matches one built from the same fields the saved notification carried.
    assertEquals(new NotificationKey("0|com.a|1000", null, 0), row.notificationKey);
    assertEquals(1000L, row.when.getTime());
    assertEquals("message", row.tagKey);
    // The app's converter turns the row back into the model, so the icon and intent must survive
    // their stored form.
    NINotification back = NIApp.getConverter(NotificationRecord.class, NINotification.class)
        .convert(row);
    ModelTest.assertKept(back);
    // The large icon comes back as a bitmap of its saved width, and the intent keeps its extra.
    assertEquals(4, back.largeIcon.getWidth());
    assertEquals("42", back.contentIntent.originalIntent.getStringExtra("id"));
  }

  @Test
  public void ruleKeepsItsEncryptedApplier() {
    RuleRecord rule = new RuleRecord();
    rule.ruleName = "com.shop";
    rule.createdTime = 5L;
    // Gson's fromJson reads this unquoted form leniently; priority 1 is the value later asserted
    // to equal PRIORITY_SPAM.
    rule.applier = new Gson().fromJson("{rule: {type: LEAF, value: {field: '$.title',"
        + " keyword: sale}}, category: {key: promotion}, priority: 1}", RuleApplier.class);
    rule.save();
    // Saving assigns the row its generated id.
    assertTrue(rule.ruleId > 0);

    // The raw query reads the stored column as it is on disk. The keyword is missing from it,
    // which shows the applier is written encrypted. The row is found by the packageName column,
    // which holds the ruleName saved above.
    Cursor cursor = FlowManager.getDatabase(AppDatabase.class).getWritableDatabase()
        .rawQuery("SELECT ruleApplier FROM rule WHERE packageName = 'com.shop'", null);
    assertTrue(cursor.moveToFirst());
    assertFalse(cursor.getString(0).contains("sale"));
    cursor.close();

    // Reading through DBFlow decrypts the applier again, so its category, priority and keyword
    // come back intact.
    RuleRecord row = SQLite.select().from(RuleRecord.class)
        .where(RuleTable.packageNameColumn.eq("com.shop")).querySingle();
    assertEquals(rule.ruleId, row.ruleId);
    assertEquals(5L, row.createdTime);
    assertEquals("promotion", row.applier.category.key);
    assertEquals(RuleApplier.PRIORITY_SPAM, row.applier.priority);
    assertEquals("sale", row.applier.rule.value.keyword);
  }

  @Test
  public void categoryAndSettingAreUpdatedInPlace() {
    Category category = new Category();
    category.key = "test";
    category.priority = NotificationPriority.NORMAL;
    category.save();
    category.priority = NotificationPriority.SPAM;
    category.bundleType = BundleType.DAILY;
    // The second save hits the same primary key, so it updates the row rather than adding one, as
    // the count of 1 shows.
    category.save();
    assertEquals(1, SQLite.selectCountOf().from(Category.class)
        .where(CategoryTable.categoryKey.eq("test")).count());
    Category categoryRow = SQLite.select().from(Category.class)
        .where(CategoryTable.categoryKey.eq("test")).querySingle();
    assertEquals(NotificationPriority.SPAM, categoryRow.priority);
    assertEquals(BundleType.DAILY, categoryRow.bundleType);

    NotificationSetting setting = new NotificationSetting();
    setting.key = "com.a";
    setting.name = "message";
    // The setting is keyed by package and category name, so saving again with a new target
    // category updates that row in place.
    setting.save();
    setting.categoryKey = "mail";
    setting.enabled = true;
    setting.save();
    assertEquals(1, SQLite.selectCountOf().from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq("com.a")).count());
    NotificationSetting settingRow = SQLite.select().from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq("com.a")).querySingle();
    assertEquals("mail", settingRow.categoryKey);
    assertTrue(settingRow.enabled);
  }

  /**
   * The app started over a version 1 AppDatabase: custom_rule without customCategoryKey, and a
   * category the user set to the old BUNDLE priority.
   */
  @Test
  @Config(application = OldDatabaseApp.class)
  public void olderDatabaseIsMigratedAtStart() {
    // The old row's categoryKey value now reads as name, and the added customCategoryKey column
    // starts out null.
    NotificationSetting setting = SQLite.select().from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq("com.a")).querySingle();
    assertEquals("message", setting.name);
    assertNull(setting.categoryKey);
    setting.categoryKey = "mail";
    // Saving into the new column and counting on it shows the column exists after the upgrade.
    setting.save();
    assertEquals(1, SQLite.selectCountOf().from(NotificationSetting.class)
        .where(CustomRuleColumns.customCategoryKey.eq("mail")).count());

    Category promotion = SQLite.select().from(Category.class)
        .where(CategoryTable.categoryKey.eq("promotion")).querySingle();
    // The old BUNDLE priority becomes a normal priority with an instant bundle, and the
    // user-edited flag is kept.
    assertEquals(NotificationPriority.NORMAL, promotion.priority);
    assertEquals(BundleType.INSTANT, promotion.bundleType);
    assertTrue(promotion.userEdit);
  }

  /**
   * Builds a version 1 database file with raw SQL before the app's startup runs, so the app's
   * first open finds old tables to upgrade.
   */
  public static class OldDatabaseApp extends HostApp {
    @Override
    public void onCreate() {
      SQLiteDatabase db = openOrCreateDatabase(AppDatabase.NAME + ".db", MODE_PRIVATE, null);
      db.execSQL("CREATE TABLE custom_rule(packageName TEXT, categoryKey TEXT, priority TEXT,"
          + " isUserEdit INTEGER, PRIMARY KEY(packageName, categoryKey))");
      db.execSQL("INSERT INTO custom_rule VALUES('com.a', 'message', 'NORMAL', 1)");
      db.execSQL("CREATE TABLE category(categoryKey TEXT PRIMARY KEY, categoryName TEXT,"
          + " priority TEXT, weight INTEGER, isUserEdit INTEGER)");
      db.execSQL("INSERT INTO category VALUES('promotion', 'Promos', 'BUNDLE', 1, 1)");
      // Version 1 makes the app's database open see an older schema and run its migrations.
      db.setVersion(1);
      // Closed before super.onCreate so the app opens the file itself.
      db.close();
      // An existing install has already loaded its categories once.
      getSharedPreferences("config.main", MODE_PRIVATE).edit()
          .putBoolean("local_category_loaded", true).commit();
      super.onCreate();
    }
  }
}
