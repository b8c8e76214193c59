/*
 * Holds the in-memory notification rule state: the built-in categories, rule lists per package,
 * settings per package and category, and app status records. It keeps that state in step with the
 * DBFlow database. The constructor starts a chain that loads categories once, migrates old rules
 * once, syncs all rules and then reads everything back into the maps; its result goes to a replay
 * subject exposed by ruleChanges, which later category queries are chained on. register and
 * release attach and detach the package install and removal listener. Setting changes are
 * published as ChangeEvent objects on a bus.
 */
package com.brarofen.notification.app.main;

import android.os.HandlerThread;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.brarofen.base.log.Log;
import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.data.AppDatabase;
import com.brarofen.notification.data.db.AppStatus;
import com.brarofen.notification.data.db.CustomRuleColumns;
import com.brarofen.notification.data.db.NotificationSetting;
import com.brarofen.notification.data.db.RuleRecord;
import com.brarofen.notification.model.AppRuleEntry;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.RuleApplier;
import com.brarofen.notification.rx.RxBus;
import com.brarofen.notification.util.RetryWithDelayFlowable;
import com.brarofen.notification.util.RetryWithDelayObservable;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NotificationRuleManager implements Releasable {

  static final String LOG_TAG = NotificationRuleManager.class.getSimpleName();

  /**
   * Ten built-in categories, each with a key, a display-name resource, a default priority and a
   * distinct trailing number from 9 down to 0. OPTIMIZATION, PROMOTION and OTHERS default to SPAM
   * and the rest to NORMAL.
   */
  public static final NICategory NEWS =
      new NICategory("content", R.string.category_name_news, NotificationPriority.NORMAL,
          9);

  public static final NICategory MESSAGE =
      new NICategory("message", R.string.category_name_message, NotificationPriority.NORMAL,
          8);

  public static final NICategory REMINDER =
      new NICategory("reminder", R.string.category_name_reminder, NotificationPriority.NORMAL,
          7);

  public static final NICategory MAIL =
      new NICategory("mail", R.string.category_name_mail, NotificationPriority.NORMAL,
          6);

  public static final NICategory STATUS =
      new NICategory("status", R.string.category_name_status, NotificationPriority.NORMAL,
          5);

  public static final NICategory SOCIAL =
      new NICategory("social", R.string.category_name_social, NotificationPriority.NORMAL,
          4);

  public static final NICategory SHOPPING =
      new NICategory("shopping", R.string.category_name_shopping, NotificationPriority.NORMAL,
          3);

  public static final NICategory OPTIMIZATION =
      new NICategory("optimization", R.string.category_name_opt,
          NotificationPriority.SPAM, 2);

  public static final NICategory PROMOTION =
      new NICategory("promotion", R.string.category_name_promos,
          NotificationPriority.SPAM, 1);
  public static final NICategory OTHERS =
      new NICategory("others", R.string.category_name_others,
          NotificationPriority.SPAM, 0);

  /**
   * The insertion order here does not reach callers of getCategories, because categoriesByKey is a
   * hash map and getCategories re-sorts by weight.
   */
  public static final List<NICategory> ALL_CATEGORIES = new ArrayList<>();

  static {
    ALL_CATEGORIES.add(STATUS);
    ALL_CATEGORIES.add(REMINDER);
    ALL_CATEGORIES.add(MESSAGE);
    ALL_CATEGORIES.add(SHOPPING);
    ALL_CATEGORIES.add(MAIL);
    ALL_CATEGORIES.add(NEWS);
    ALL_CATEGORIES.add(SOCIAL);
    ALL_CATEGORIES.add(OPTIMIZATION);
    ALL_CATEGORIES.add(PROMOTION);
    ALL_CATEGORIES.add(OTHERS);
  }

  static {
    // Each category gets the tag keys listed for it. NEWS alone is also given the INSTANT bundle
    // type and shown as a tab. This block runs after the category fields above are set, because
    // static initialisers run in textual order.
    STATUS.addTagKey("status").addTagKey("download").addTagKey("warn").addTagKey("security");

    REMINDER.addTagKey("weather")
        .addTagKey("roadcondition")
        .addTagKey("navi")
        .addTagKey("calendar")
        .addTagKey("todo")
        .addTagKey("game")
        .addTagKey("reminder");

    MESSAGE.addTagKey("message").addTagKey("privateletter");
    SHOPPING.addTagKey("finance").addTagKey("order").addTagKey("tracking");
    MAIL.addTagKey("mail");
    NEWS.addTagKey("news").addTagKey("recommend").addTagKey("subscribe");
    SOCIAL.addTagKey("update");
    OPTIMIZATION.addTagKey("battery")
        .addTagKey("permission")
        .addTagKey("storage")
        .addTagKey("appupgrade")
        .addTagKey("traffic");
    PROMOTION.addTagKey("ads").addTagKey("promotion").addTagKey("function");
    OTHERS.addTagKey("unknown");

    NEWS.setBundleType(BundleType.INSTANT).setShowAsTab(true);
  }

  AtomicBoolean loaded = new AtomicBoolean(false);
  /**
   * A ReplaySubject replays every value it has emitted to each new subscriber. So anything chained
   * on ruleChanges after the initial load finished still receives the load signal.
   */
  final ReplaySubject<Boolean> loadedSubject = ReplaySubject.create();
  Completable loadSubscription;

  /**
   * A '|'-joined set of tag keys built by appendTagKey. It starts empty.
   */
  private String tagKeys = "";

  final RxBus<ChangeEvent> changeSubject = new RxBus<>();
  /**
   * register and release add and remove this listener with the AppLoader service. It drives
   * per-package re-sync on install and data removal on uninstall.
   */
  private AppLoader.AppLoaderListener appLoaderListener = new PackageChangeListener(this);

  /**
   * In-memory caches: rule lists by package name, settings by package-and-category key, categories
   * by key and app status by package. They are ConcurrentHashMaps, so a null key or value is
   * rejected, and looking up a null key throws.
   */
  final Map<String, List<RuleApplier>> rulesByPackage = new ConcurrentHashMap<>();
  final Map<GroupKey, NotificationSetting> rulesByGroupKey =
      new ConcurrentHashMap<>();
  final Map<String, NICategory> categoriesByKey = new ConcurrentHashMap<>();
  final Map<String, AppStatus> appRecordsByPackage = new ConcurrentHashMap<>();

  /**
   * A single looper thread created in the constructor; anything scheduled on it runs one task at a
   * time.
   */
  private Scheduler ruleSyncScheduler;

  /**
   * Indexes the built-in categories by key, starts the rule-sync looper thread and immediately
   * launches the full sync chain. syncRules subscribes the chain itself; the subscribe here only
   * attaches an empty observer to the returned subject.
   */
  public NotificationRuleManager() {
    for (NICategory category : ALL_CATEGORIES) {
      categoriesByKey.put(category.key, category);
    }
    HandlerThread thread = new HandlerThread("rule-sync-thread");
    thread.start();
    ruleSyncScheduler = AndroidSchedulers.from(thread.getLooper());

    syncRules().subscribe();
  }

  /**
   * Package install and removal callbacks reach this manager only after this call; release undoes
   * it.
   */
  public void register() {
    NIApp.getAppState().getService(AppLoader.class).addListener(appLoaderListener);
  }

  @Override
  public void release() {
    NIApp.getAppState().getService(AppLoader.class).removeListener(appLoaderListener);
  }

  public Observable<Boolean> ruleChanges() {
    return loadedSubject;
  }

  /**
   * Returns null for a package with no cached rules. A null package name throws, because the map
   * is a ConcurrentHashMap.
   */
  public List<RuleApplier> getRulesForPackage(String packageName) {
    return rulesByPackage.get(packageName);
  }

  /**
   * Counts packages that have cached rules, not individual rules.
   */
  public int getRuleCount() {
    return rulesByPackage.size();
  }

  public String getTagKeys() {
    return tagKeys;
  }

  public NotificationSetting getRuleRecord(String packageName, String categoryKey) {
    final GroupKey key = new GroupKey(packageName, categoryKey);
    return rulesByGroupKey.get(key);
  }

  public NICategory getCategory(String categoryKey) {
    return categoriesByKey.get(categoryKey);
  }

  /**
   * Builds a fresh list on each call, ordered by descending weight, so callers can change it
   * without touching the cache.
   */
  public List<NICategory> getCategories() {
    List<NICategory> categories = new ArrayList<>(categoriesByKey.values());
    Collections.sort(categories, new CategoryComparator());
    return categories;
  }

  public AppStatus getAppRecord(String packageName) {
    return appRecordsByPackage.get(packageName);
  }

  public Observable<ChangeEvent> getChangeEvents() {
    return changeSubject.asObservable();
  }

  public Observable<ChangeEvent> getChangeEventsOfType(int type) {
    return changeSubject.asObservable().filter(new CategoryIdFilter(this, type));
  }

  /**
   * Runs four steps strictly in sequence: load categories, migrate old rules, sync all rules, then
   * reload every package into memory through syncPackage(null). Errors in the first three steps
   * are swallowed by onErrorComplete, so the reload always runs. Only a failure of the reload,
   * after its RetryWithDelayFlowable retries, reaches InitializeObserver, which observes on the
   * main scheduler.
   */
  private Observable<Boolean> syncRules() {
    loadCategories().onErrorComplete()
        .andThen(migrateRules().onErrorComplete())
        .andThen(syncAllRules().retryWhen(new RetryWithDelayFlowable(3, 1500)).onErrorComplete())
        .andThen(syncPackage(null).retryWhen(new RetryWithDelayFlowable(3, 1500)))
        .observeOn(NIApp.getMainScheduler())
        .subscribe(new InitializeObserver(this));
    return loadedSubject;
  }

  /**
   * Completes at once when the local_category_loaded preference is true. Otherwise it runs
   * ResetCategoriesAction on the default scheduler. LocalCategoryFlagAction runs only when the
   * reset succeeds, and LoadCategoriesErrorHandler runs on failure.
   */
  public Completable loadCategories() {
    if (NIApp.getAppState()
        .getPreferences()
        .getBoolean("local_category_loaded", false)) {
      return Completable.complete();
    } else {
      return Completable.fromAction(new ResetCategoriesAction(this))
          .doOnError(new LoadCategoriesErrorHandler(this))
          .doOnComplete(new LocalCategoryFlagAction(this))
          .subscribeOn(NIApp.getDefaultScheduler());
    }
  }

  // Builds a '|'-separated list of tag keys, skipping keys already present.
  final void appendTagKey(String tagKey) {
    // Whole '|'-separated keys are compared. For example, after "download" is added, "load" is
    // still added because it is a different key.
    if (TextUtils.isEmpty(tagKeys) || !("|" + tagKeys + "|").contains("|" + tagKey + "|")) {
      // The first key is stored without a separator so the string never begins with '|'. For
      // example, adding "a", then "b", then "a" gives "a|b".
      if (TextUtils.isEmpty(tagKeys)) {
        tagKeys += tagKey;
      } else {
        tagKeys += "|" + tagKey;
      }
    }
  }

  /**
   * Returns a completed Completable once v3_migrated is true. Otherwise rule_last_sync_time is
   * reset to 0 at the moment this method is called, not when the result is subscribed. From then
   * on hasSynced is false and isSyncDue is true until a new time is stored. Rules read by
   * LocalRulesSource go to RuleListConsumer. A read error is handed to LoadRulesErrorHandler and
   * then turned into completion, so PreferenceMigrationAction runs after both success and failure.
   */
  private Completable migrateRules() {
    if (NIApp.getAppState().getPreferences().getBoolean("v3_migrated", false)) {
      return Completable.complete();
    }
    NIApp.getAppState().getPreferences()
        .edit()
        .putLong("rule_last_sync_time", 0L)
        .apply();

    return Observable.create(new LocalRulesSource(this))
        .subscribeOn(NIApp.getDefaultScheduler())
        .observeOn(NIApp.getDefaultScheduler())
        .doOnNext(new RuleListConsumer(this))
        .ignoreElements()
        .doOnError(new LoadRulesErrorHandler(this))
        .onErrorComplete()
        .doOnComplete(new PreferenceMigrationAction(this));
  }

  /**
   * RuleSyncAction is scheduled on the dedicated rule-sync looper, so sync actions submitted
   * through this method run one after another, never side by side.
   */
  public Completable syncAllRules() {
    return Completable.fromAction(new RuleSyncAction(this))
        .subscribeOn(ruleSyncScheduler);
  }

  /**
   * The three branches subscribe to the same stream from loadRuleEntries. Its publish().refCount()
   * lets them share one upstream subscription while they are subscribed, instead of each repeating
   * the fetch. Each branch moves to the single-thread scheduler, so their side effects run one at
   * a time. One branch maps and saves the rule lists, one flat-maps and puts items, and one adds
   * rules for packageName. SyncCompleteAction runs only when all three complete; an error in any
   * branch fails the whole merge and triggers SyncFailedHandler.
   */
  final Completable loadPackageRules(String packageName) {
    Observable<List<AppRuleEntry>> sharedObservable = loadRuleEntries(packageName);
    return Completable.mergeArray(
        Completable.fromObservable(sharedObservable.observeOn(NIApp.getSingleThreadScheduler())
            .map(new RuleListMapper(this))
            .doOnNext(new SaveRulesConsumer(this))),

        Completable.fromObservable(sharedObservable.observeOn(NIApp.getSingleThreadScheduler())
            .flatMap(new RuleFlatMapper(this))
            .doOnNext(new RulePutConsumer(this))),

        Completable.fromObservable(sharedObservable.observeOn(NIApp.getSingleThreadScheduler())
            .flatMap(new RuleListFlattener(this))
            .doOnNext(new RuleAddConsumer(this, packageName)))
            .doOnComplete(new UpdateDbCompleteLogger(this)))
        .doOnComplete(new SyncCompleteAction(this))
        .doOnError(new SyncFailedHandler(this));
  }

  /**
   * Reloads in-memory state from the database in four branches that run concurrently. Rule records
   * are grouped by PackageNameMapper and each group is reloaded. Settings from loadRuleRecords,
   * categories and app statuses are each handed to their put consumer on the main scheduler.
   * packageName is passed straight to the rule and settings queries; the constructor's chain
   * passes null for the full reload. LoadDbCompleteAction runs only after all four branches
   * complete.
   */
  final Completable syncPackage(String packageName) {
    return Completable
        .mergeArray(
            Completable.merge(queryRuleEntries(packageName).groupBy(new PackageNameMapper(this))
                    .map(new RuleReloadMapper(this)).toFlowable(
                    BackpressureStrategy.BUFFER), Integer.MAX_VALUE)
                .doOnComplete(new QueryRulesCompleteAction(this))
                .doOnError(new QueryRulesFailedHandler(this)),

            Completable.fromObservable(loadRuleRecords(packageName).observeOn(NIApp.getMainScheduler())
                    .doOnNext(new GroupKeyPutConsumer(this)))
                .doOnComplete(new CustomRulesCompleteAction(this))
                .doOnError(new CustomRulesErrorHandler(this)),

            Completable.fromObservable(Observable.create(new CategoryQueryEmitter(this))
                    .subscribeOn(NIApp.getDefaultScheduler())
                    .observeOn(NIApp.getMainScheduler())
                    .doOnNext(new CategoryPutConsumer(this)))
                .doOnComplete(new CategoriesCompleteAction(this))
                .doOnError(new CategoriesFailedHandler(this)),

            Completable.fromObservable(Observable.create(new AppStatusQueryEmitter(this))
                    .subscribeOn(NIApp.getDefaultScheduler())
                    .observeOn(NIApp.getMainScheduler())
                    .doOnNext(new AppStatusPutConsumer(this)))
                .doOnComplete(new AppStatusCompleteAction(this))
                .doOnError(new AppStatusErrorHandler(this)))
        .doOnComplete(new LoadDbCompleteAction(this));
  }

  // Rules are due for a re-sync once an hour has passed since the last sync.
  final boolean isSyncDue() {
    long ruleLastSyncTime =
        NIApp.getAppState().getPreferences().getLong("rule_last_sync_time", 0L);
    // For example, with a stored time of 0 the check passes once currentTimeMillis reaches
    // 3,600,000, so the 0 written by migrateRules makes a sync due at once. A clock set back
    // before the stored time gives a negative difference, which is never due.
    return System.currentTimeMillis() - ruleLastSyncTime >= 1 * 60 * 60 * 1000;
  }

  /**
   * Only a positive stored time counts, so the reset to 0 in migrateRules makes this false again.
   */
  public boolean hasSynced() {
    long ruleLastSyncTime =
        NIApp.getAppState().getPreferences().getLong("rule_last_sync_time", 0L);
    return ruleLastSyncTime > 0L;
  }

  /**
   * An empty or null package name loads every app; otherwise only the named one is loaded. The
   * collected list is turned into version entries and sent on in batches of 100. The responses are
   * flattened, mapped, re-batched by 20, mapped into AppRuleEntry lists and passed to
   * RuleSortConsumer. retryWhen re-subscribes everything upstream of it on error. The work starts
   * on the executor scheduler, and the result is shared through publish().refCount().
   */
  private Observable<List<AppRuleEntry>> loadRuleEntries(String packageName) {
    Observable source;
    if (TextUtils.isEmpty(packageName)) {
      source = Observable.defer(new AppInfoCallable(this));
    } else {
      source = Observable.defer(new AppInfoByNameCallable(this, packageName));
    }
    return source.toList()
        .flatMapObservable(new RuleVersionBuilder(this))
        .buffer(100)
        .flatMap(new RuleUpdateFetcher(this))
        .flatMap(new RuleVersionRespFlattener(this))
        .map(new PackageNameMapper2(this))
        .buffer(20)
        .flatMap(new RemoteRulesMapper(this))
        .doOnNext(new RuleSortConsumer(this))
        .retryWhen(new RetryWithDelayObservable(5, 1500))
        .subscribeOn(NIApp.getExecutorScheduler())
        .publish()
        .refCount();
  }

  private Observable<RuleRecord> queryRuleEntries(String packageName) {
    return Observable.create(new NotificationQueryOnSubscribe(this, packageName))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * Collects the distinct ruleName values, which toRuleRecords sets to package names, so
   * SaveRulesTransaction gets each package once. For example, three records for two packages give
   * a set of two.
   */
  void saveRuleEntries(List<RuleRecord> rules) {
    Collection<String> packages = new HashSet<>();
    for (RuleRecord rule : rules) {
      packages.add(rule.ruleName);
    }
    FlowManager.getDatabase(AppDatabase.class)
        .executeTransaction(new SaveRulesTransaction(this, packages, rules));
  }

  public Observable<NotificationSetting> loadRuleRecords(String packageName) {
    return Observable.create(new GroupQueryOnSubscribe(this, packageName))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<AppLoader.AppInfo> loadAppInfo(String packageName) {
    return Observable.defer(new ImportantGroupsCallable(this, packageName))
        .subscribeOn(NIApp.getDefaultScheduler())
        .flatMap(new GroupToAppInfoMapper(this))
        .filter(new NonNullAppInfoFilter(this));
  }

  /**
   * A null package name is replaced by "" so the GroupKey never holds null. The mapper, which
   * receives createPriority, runs on the main scheduler, and GroupEventPublisher then runs on the
   * default scheduler.
   */
  Observable<NotificationSetting> findOrCreateRule(String packageName, String category,
      NotificationPriority createPriority) {
    if (packageName == null) {
      packageName = "";
    }
    final GroupKey key = new GroupKey(packageName, category);
    return Observable.just(key)
        .observeOn(NIApp.getMainScheduler())
        .map(new GroupKeyToRecordMapper(this, key, createPriority))
        .observeOn(NIApp.getDefaultScheduler())
        .doOnNext(new GroupEventPublisher(this));
  }

  /**
   * GroupListCallable runs on the subscribing thread, since no subscribeOn is applied.
   * GroupCacheConsumer runs on the main scheduler and GroupEventConsumer on the default scheduler.
   * toList collects everything, so the caller gets one list and only after the source completes.
   */
  Observable<List<NotificationSetting>> loadRules(String packageName, String category,
      String title) {
    return Observable
        .defer(new GroupListCallable(this, category, packageName, title))
        .doOnNext(new GroupNameSetter(this, title))
        .observeOn(NIApp.getMainScheduler())
        .doOnNext(new GroupCacheConsumer(this))
        .observeOn(NIApp.getDefaultScheduler())
        .doOnNext(new GroupEventConsumer(this))
        .toList()
        .toObservable();
  }

  /**
   * Chained on ruleChanges, so nothing happens until the rule load has emitted. Because that
   * subject replays all its values, each new subscriber re-runs EntityUpdateMapper once for every
   * value emitted so far.
   */
  Observable<NICategory> loadCategoryForPriority(String categoryKey,
      NotificationPriority oldPriority, boolean forceRefresh) {
    return ruleChanges().observeOn(NIApp.getDefaultScheduler())
        .flatMap(new EntityUpdateMapper(this, categoryKey, forceRefresh, oldPriority))
        .observeOn(NIApp.getMainScheduler())
        .map(new CategoryPriorityMapper(this, categoryKey, oldPriority))
        .doOnNext(new CategoryEventConsumer2(this));
  }

  /**
   * Uses the same replayed trigger as loadCategoryForPriority. BundleTypeSetter then applies
   * bundleType to the looked-up category on the main scheduler.
   */
  public Observable<NICategory> getCategoryByBundle(String categoryKey, BundleType bundleType) {
    return ruleChanges().observeOn(NIApp.getDefaultScheduler())
        .flatMap(new RuleEntityLoader(this, categoryKey, bundleType))
        .observeOn(NIApp.getMainScheduler())
        .map(new CategoryLookup(this, categoryKey))
        .doOnNext(new BundleTypeSetter(this, bundleType));
  }

  /**
   * Builds the target settings for one package from its rule appliers, keyed by category name, and
   * passes them with the package's stored settings to RuleSaveTransaction. Every new setting
   * starts disabled. Any priority other than PRIORITY_SPAM becomes NORMAL.
   */
  void applyRuleEntry(AppRuleEntry ruleItem, boolean refresh) {
    Map<String, NotificationSetting> configs = new ArrayMap<>();
    for (RuleApplier applier : ruleItem.rules) {
      NotificationSetting entity = new NotificationSetting();
      entity.enabled = false;
      entity.key = ruleItem.packageName;

      // The name comes from the last non-"spam" tag, unlike toRuleRecords, which stops at the
      // first. If every tag is "spam", name stays null. Two appliers that map to the same category
      // collapse into one entry, and the later one wins.
      for (RuleApplier.Tag tag : applier.tags) {
        if (!tag.key.equals("spam")) {
          entity.name = NICategory.mapCategoryKey(tag.key);
        }
      }
      switch (applier.priority) {
        case RuleApplier.PRIORITY_SPAM:
          entity.priority = NotificationPriority.SPAM;
          break;
        case RuleApplier.PRIORITY_NORMAL:
          entity.priority = NotificationPriority.NORMAL;
          break;
        default:
          entity.priority = NotificationPriority.NORMAL;
      }
      configs.put(entity.name, entity);
    }
    NotificationSetting otherConfig = createDefaultRule(ruleItem.packageName);

    // The OTHERS default is added only when no applier already produced that category, so an
    // explicit rule for it is kept.
    if (!configs.containsKey(otherConfig.name)) {
      configs.put(otherConfig.name, otherConfig);
    }

    Map<String, NotificationSetting> existingConfigs = new ArrayMap<>();
    // Reads the package's current rows synchronously on the calling thread and keys them by
    // category name, the same key configs uses.
    List<NotificationSetting> existingList = SQLite.select(new IProperty[0])
        .from(NotificationSetting.class)
        .where(CustomRuleColumns.packageName.eq(ruleItem.packageName)).queryList();
    for (NotificationSetting config : existingList) {
      existingConfigs.put(config.name, config);
    }

    FlowManager.getDatabase(AppDatabase.class)
        .executeTransaction(new RuleSaveTransaction(this, existingConfigs, configs, ruleItem, refresh));
  }

  /**
   * An empty or null package name refreshes every app; otherwise only one is refreshed, and its
   * result is wrapped in a list so both cases reach AppInfoListConsumer as lists. The deferred
   * callables run on the calling thread because there is no subscribeOn; only the consumer moves
   * to the default scheduler. It also receives the start time taken here.
   */
  final void refreshAppStatus(String packageName) {
    Log.d(NotificationRuleManager.LOG_TAG,
        "updating app status, packageName=" + packageName);
    Observable source;
    if (TextUtils.isEmpty(packageName)) {
      source = Observable.defer(new AppListCallable(this));
    } else {
      source = Observable.defer(new AppInfoCallable2(this, packageName)).toList().toObservable();
    }
    long start = System.currentTimeMillis();
    source.observeOn(NIApp.getDefaultScheduler())
        .doOnNext(new AppInfoListConsumer(this, start))
        .ignoreElements()
        .subscribe(new VoidSubscriber(this));
  }

  /**
   * Fallback setting for a package: category OTHERS, NORMAL priority, disabled. applyRuleEntry
   * adds it when no applier maps to OTHERS.
   */
  public static NotificationSetting createDefaultRule(String packageName) {
    NotificationSetting otherConfig = new NotificationSetting();
    otherConfig.enabled = false;
    otherConfig.key = packageName;
    otherConfig.name = OTHERS.key;
    otherConfig.priority = NotificationPriority.NORMAL;
    return otherConfig;
  }

  /**
   * A notification is spam if its own priority is SPAM, or if it is NORMAL and its category
   * defaults to SPAM. For example, NORMAL in PROMOTION is spam, NORMAL in NEWS is not, and any
   * other priority in a SPAM category is not. The category is read whenever the priority is not
   * SPAM, so it must be non-null then.
   */
  public static boolean isSpam(NINotification notification) {
    return notification.priority == NotificationPriority.SPAM ||
        notification.category.priority == NotificationPriority.SPAM
            && notification.priority == NotificationPriority.NORMAL;
  }

  /**
   * Judges the whole group by its first notification. A null or empty notification list is never
   * spam.
   */
  public static boolean isGroupSpam(NINotificationGroup group) {
    if (group.notifications != null && !group.notifications.isEmpty()) {
      return NotificationRuleManager.isSpam(group.notifications.get(0));
    }
    return false;
  }

  /**
   * Produces one record per applier, named after the package and stamped with the entry's
   * ruleVersion as its created time. The first non-"spam" tag sets the applier's category,
   * changing the applier object that the input also holds. If every tag is "spam", the category is
   * left as it was.
   */
  List<RuleRecord> toRuleRecords(List<AppRuleEntry> items) {
    List<RuleRecord> records = new ArrayList<>();
    for (AppRuleEntry item : items) {
      for (RuleApplier applier : item.rules) {
        RuleRecord record = new RuleRecord();
        record.ruleName = item.packageName;
        record.applier = applier;
        for (RuleApplier.Tag tag : applier.tags) {
          if (!tag.key.equals("spam")) {
            applier.category = getCategory(NICategory.mapCategoryKey(tag.key));
            break;
          }
        }
        record.createdTime = item.ruleVersion;
        records.add(record);
      }
    }
    return records;
  }

  /**
   * Sorts by descending weight. For example, weights 9 and 2 give 2 - 9 = -7, so the weight-9
   * category comes first.
   */
  public static class CategoryComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
      return compareCategories((NICategory) obj1, (NICategory) obj2);
    }

    public int compareCategories(NICategory category1, NICategory category2) {
      return category2.weight - category1.weight;
    }

    @Override
    public boolean equals(Object object) {
      return this == object;
    }
  }

  /**
   * Orders rule appliers by descending weight, in the same way CategoryComparator orders
   * categories.
   */
  public static class RuleComparator implements Comparator {

    @Override
    public int compare(Object obj1, Object obj2) {
      return compareRules((RuleApplier) obj1, (RuleApplier) obj2);
    }

    public int compareRules(RuleApplier applier1, RuleApplier applier2) {
      return applier2.weight - applier1.weight;
    }

    @Override
    public boolean equals(Object object) {
      return this == object;
    }
  }

  /**
   * Message on the change bus. The consumers shown here act on type 1, whose payload is cast to
   * NotificationSetting, and on type 3, whose payload they ignore.
   */
  public static final class ChangeEvent {

    public final int type;

    public final Object payload;

    public ChangeEvent(int type, Object payload) {
      this.type = type;
      this.payload = payload;
    }
  }
}
