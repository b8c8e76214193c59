/*
 * Debug screen in which each button triggers one maintenance action: exporting the database,
 * killing or restarting the runtime, resyncing and refiltering rules, rebuilding the category
 * table, and resetting onboarding, tip and API flags. Slow work runs as RxJava chains subscribed
 * on the app's default scheduler and observed on the main scheduler, so completion handlers run on
 * the UI thread. Several actions only rewrite SharedPreferences keys that other screens read, such
 * as nux_done_v2, which InboxActivity checks before showing the inbox.
 */
package com.brarofen.notification.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.BundledNotificationService;
import com.brarofen.notification.app.main.NotificationRuleManager;
import com.brarofen.notification.app.main.PendingIntentCache;
import com.brarofen.notification.data.AppDatabase;
import com.brarofen.notification.data.db.Category;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.util.RuleSyncHelper;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class GodModeActivity extends FragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_god_mode);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.copy_db_2_sdcard)
  void copyDB2SD() {
    Completable.fromAction(new ExportDatabaseAction(this))
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getMainScheduler())
        .subscribe(new DoneSnackbarAction(this));
  }

  @OnClick(R.id.kill_self)
  void killSelf() {
    // Ends the whole process immediately, without going through the activity lifecycle.
    System.exit(0);
  }

  @OnClick(R.id.restart_runtime)
  void restartRuntime() {
    NIApp.getAppState().onStop();
    NIApp.getAppState().onStart();
  }

  @OnClick(R.id.sync)
  void sync() {
    // The stored last sync time is reset to 0 before the database is cleared and every rule is
    // fetched again.
    NIApp.getAppState().getPreferences().edit().putLong("rule_last_sync_time", 0L).apply();

    // andThen starts the rule sync only after the clear action completes, so if the clear fails,
    // the sync never runs.
    Completable.fromAction(new ClearDatabasesAction(this))
        .andThen(NIApp.getAppState().getService(NotificationRuleManager.class).syncAllRules())
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getMainScheduler())
        .subscribe(new SyncCompleteAction(this));
  }

  @OnClick(R.id.re_filter)
  void reFilter() {
    // ignoreElements drops each emitted item after doOnNext has handled it, so the subscriber only
    // sees completion.
    Observable.create(new LoadRulesSubscribe(this))
        .doOnNext(new RuleUpdateConsumer(this))
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getMainScheduler())
        .ignoreElements()
        .subscribe(new ReFilterCompleteAction(this));
  }

  @OnClick(R.id.reload_category)
  void reloadCategory() {
    // The loaded flag is cleared alongside the rebuild that follows.
    NIApp.getAppState().getPreferences().edit().putBoolean("local_category_loaded", false).apply();

    // recreate the category table from its model definition
    com.raizlabs.android.dbflow.structure.ModelAdapter adapter =
        FlowManager.getModelAdapter(Category.class);
    // Both statements run synchronously on the calling thread; the drop must come before the
    // create, and IF EXISTS keeps the drop harmless when the table is absent.
    FlowManager.getDatabase(AppDatabase.class).getWritableDatabase()
        .execSQL("DROP TABLE IF EXISTS " + adapter.getTableName());
    FlowManager.getDatabase(AppDatabase.class).getWritableDatabase()
        .execSQL(adapter.getCreationQuery());

    NotificationRuleManager ruleManager =
        NIApp.getAppState().getService(NotificationRuleManager.class);
    // The bare subscribe installs no error handler, so an error from loading goes to RxJava's
    // global error handler.
    ruleManager.loadCategories().subscribe();
  }

  @OnClick(R.id.show_bundle)
  void showBundle() {
    NIApp.getAppState().getService(BundledNotificationService.class).showBundledNotification();
  }

  @OnClick(R.id.reset_nux)
  void resetNux() {
    SharedPreferences.Editor editor = NIApp.getAppState().getPreferences().edit();
    editor.putBoolean("nux_done_v2", false);
    // Keys are the description prefix plus a suffix. For example, a category with key promo gives
    // category_show_descriptionpromo, and these must match the names the reading code uses.
    editor.putBoolean("category_show_descriptionall_v2", true)
        .putBoolean("category_show_descriptionspam", true);
    for (NICategory category : NotificationRuleManager.ALL_CATEGORIES) {
      editor.putBoolean("category_show_description" + category.key, true);
    }
    editor.apply();
  }

  @OnClick(R.id.clear_cache)
  void clearCache() {
    NIApp.getAppState().getService(PendingIntentCache.class).clear();
  }

  @OnClick(R.id.use_light_api)
  void useLightApi() {
    boolean enableLightApi = NIApp.getAppState().getPreferences().getBoolean("enable_light_api", false);
    // Toggles the flag: an absent key or stored false becomes true, and true becomes false.
    NIApp.getAppState().getPreferences().edit().putBoolean("enable_light_api", !enableLightApi).apply();
  }

  @OnClick(R.id.reset_tips_settings)
  void reset_tips_settings() {
    SharedPreferences.Editor editor = NIApp.getAppState().getPreferences().edit();
    editor.putBoolean("show_preview_tips", true);
    editor.putBoolean("show_category_tips", true);
    editor.apply();
  }

  @OnClick(R.id.generate_local_rules)
  void generateLocalRules() {
    RuleSyncHelper.fetchRulesGroupOne();
  }

  @OnClick(R.id.generate_local_rules_oversea)
  void generateLocalRulesOversea() {
    RuleSyncHelper.fetchRulesGroupTwo();
  }

}
