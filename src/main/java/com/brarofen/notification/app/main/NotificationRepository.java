/*
 * Stores the classified notification records, lets callers query, move, reprioritise and delete
 * them, and publishes what changed. start wires two subscriptions: incoming notifications pass
 * through a filter, a mapping and a cast into CategoryFilterObserver, and rule changes are loaded
 * through CategoryLoader on the default scheduler. Every Change goes out on the one serialized
 * changes subject, and emit feeds it by converting each matching record. Counts are read from
 * preference keys, while refreshCounts and refreshGlobalCounts start recounts that hand their
 * results to updater consumers. The public delete, mark, move and update methods return lazy
 * Observables that do their work on the default scheduler once subscribed.
 */
package com.brarofen.notification.app.main;

import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.data.db.NotificationColumns;
import com.brarofen.notification.data.db.NotificationRecord;
import com.brarofen.notification.model.GroupKey;
import com.brarofen.notification.model.NICategory;
import com.brarofen.notification.model.NICategoryGroup;
import com.brarofen.notification.model.NINotification;
import com.brarofen.notification.model.NINotificationGroup;
import com.brarofen.notification.model.NotificationPriority;
import com.brarofen.notification.model.converter.Converter2;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stores the classified notifications, keeps their counts in the preferences and publishes every
 * change as a {@link Change}. Writes run on the default scheduler.
 */
public class NotificationRepository implements Releasable {

  /**
   * Types: 1 added (new key), 2 updated (known key), 3 removed (data is the NINotification),
   * 4 bundle count of a category changed (data is its key), 5 spam count changed, 6 a range was
   * cleared, 7 total count changed.
   */
  public static class Change {

    public final int type;
    public final Object data;

    public Change(int type, Object data) {
      this.type = type;
      this.data = data;
    }
  }

  /**
   * Serialized so that onNext may be called from the default scheduler and from callers' threads
   * without breaking Rx's one-at-a-time rule. A PublishSubject replays nothing, so a subscriber
   * only sees changes emitted after it subscribes.
   */
  final Subject<Change> changes = PublishSubject.<Change>create().toSerialized();
  /**
   * Looked up once, when the repository is constructed, so NIApp must be able to supply this
   * converter at that point.
   */
  final Converter2<NINotification, NotificationRecord> recordConverter =
      NIApp.getConverter(NINotification.class, NotificationRecord.class);
  private Disposable filterSubscription;
  private Disposable categorySubscription;

  /**
   * Also called again by ObserverRetryTask after the store's observer failed.
   */
  public void start() {
    // Disposes the subscriptions of any earlier start first; without this, a retry would leave the
    // old pipelines alive and each notification would be handled twice.
    release();
    filterSubscription = NIApp.getAppState().getService(NotificationFilter.class).observe()
        .filter(new NotOngoingFilter(this))
        .map(new NotificationToEntityMapper(this))
        .cast(NotificationRecord.class)
        .subscribeWith(new CategoryFilterObserver(this));
    // observeOn moves the CategoryLoader work off whatever thread ruleChanges emits on.
    categorySubscription = ruleManager().ruleChanges()
        .observeOn(NIApp.getDefaultScheduler())
        .flatMap(new CategoryLoader(this))
        .subscribeWith(new CategoryObserver(this));
  }

  @Override
  public void release() {
    // The null checks are needed because start calls release before either subscription has been
    // created.
    if (filterSubscription != null) {
      filterSubscription.dispose();
    }
    if (categorySubscription != null) {
      categorySubscription.dispose();
    }
  }

  /**
   * This is a hot stream: changes emitted before subscription are not delivered again.
   */
  public Observable<Change> observeChanges() {
    return changes;
  }

  public Observable<Change> observeChangesOfType(int type) {
    return changes.filter(new EventTypeFilter(this, type));
  }

  /**
   * Observable.create is cold, so the emitter runs once for each subscriber.
   */
  public Observable<Integer> observeCount(String packageName) {
    return Observable.create(new NotificationCountByPackageEmitter(this, packageName));
  }

  /**
   * Returns 0 until a count has been stored under this key.
   */
  public int getTotalCount() {
    return NIApp.getAppState().getPreferences().getInt("notification_total_count", 0);
  }

  public int getSpamCount() {
    return NIApp.getAppState().getPreferences().getInt("notification_spam_count", 0);
  }

  /**
   * The key is the prefix plus the category key; for example, category "promo" is read from
   * "bundle_count_promo".
   */
  public int getBundleCount(String categoryKey) {
    return NIApp.getAppState().getPreferences().getInt("bundle_count_" + categoryKey, 0);
  }

  /**
   * A null key refreshes every category.
   */
  void refreshCounts(String categoryKey) {
    // A null key fans out into one refresh per current category, and each of those refreshes has
    // its own subscription.
    if (categoryKey == null) {
      for (NICategory category : ruleManager().getCategories()) {
        refreshCounts(category.key);
      }
      return;
    }
    // There is no subscribeOn here, so the count source runs on the calling thread during
    // subscribe.
    Observable.create(new CategoryCountSource(this, categoryKey))
        .subscribe(new BundleCountUpdater(this, categoryKey));
  }

  void refreshGlobalCounts() {
    Observable.create(new NotificationCountEmitter(this)).subscribe(new TotalCountUpdater(this));
    // fromCallable routes any exception from the count query to ErrorLogger rather than throwing
    // it at the caller.
    Observable.fromCallable(this::countSpam)
        .subscribe(new SpamCountConsumer(this), new ErrorLogger(this));
  }

  private int countSpam() {
    // count() returns a long, which is narrowed to int here.
    return (int) SQLite.selectCountOf().from(NotificationRecord.class)
        .where(spamCondition(spamCategoryKeys())).count();
  }

  /**
   * Spam as NotificationRuleManager.isSpam sees it: NORMAL rows of SPAM categories and SPAM rows.
   */
  static ConditionGroup spamCondition(List<String> spamCategoryKeys) {
    // Matches a row when (its tagKey is a spam category and its priority is NORMAL) or its
    // priority is SPAM. For example, a NORMAL row in a SPAM category counts, a SPAM row in any
    // category counts, and a NORMAL row in a non-spam category does not.
    return ConditionGroup.clause(ConditionGroup.clause()
            .and(NotificationColumns.tagKey.in(spamCategoryKeys))
            .and(NotificationColumns.priority.eq(NotificationPriority.NORMAL)))
        .or(NotificationColumns.priority.eq(NotificationPriority.SPAM));
  }

  /**
   * Rebuilt from the rule manager on every call, and empty when no category has SPAM priority.
   */
  List<String> spamCategoryKeys() {
    List<String> keys = new ArrayList<>();
    for (NICategory category : ruleManager().getCategories()) {
      if (category.priority == NotificationPriority.SPAM) {
        keys.add(category.key);
      }
    }
    return keys;
  }

  public Observable<Boolean> updateCategoryPriority(String packageName, String categoryKey,
      NotificationPriority priority) {
    // Nothing is written until the returned Observable is subscribed.
    return Observable.create(new CategoryUpdater(this, packageName, categoryKey, priority))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<Boolean> moveCategory(String packageName, String fromKey, String toKey) {
    // Each loaded item goes through ItemChangeConsumer with fromKey, and then the items are
    // dropped. The single true is emitted only after the whole chain completes, and an error
    // anywhere reaches the subscriber instead of the true.
    return ruleManager().loadRules(packageName, fromKey, toKey)
        .flatMap(new ListToObservable(this))
        .doOnNext(new ItemChangeConsumer(this, fromKey))
        .ignoreElements()
        .andThen(Observable.just(true))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<NICategory> findCategory(String categoryKey, NotificationPriority priority) {
    return Observable.create(new CategoryFetcher(this, categoryKey, priority))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<Boolean> deleteAllInRange(long from, long to) {
    return Observable.create(new ClearRangeTask(this, from, to))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<Boolean> deleteSpamInRange(long from, long to) {
    // The spam keys are captured when this method is called, not when the Observable is
    // subscribed.
    return Observable.create(new ClearNormalRangeTask(this, spamCategoryKeys(), from, to))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * Marks every spam notification read.
   */
  public Observable<Boolean> markSpamRead() {
    return Observable.create(new NormalNotificationDeleter(this, spamCategoryKeys()))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * Marks the notifications of a category read, so its bundle no longer lists them.
   */
  public Observable<Boolean> markCategoryRead(String categoryKey) {
    // categoryKey must not be null because Observable.just rejects null. The range from 0 to
    // Long.MAX_VALUE covers every timestamp.
    return Observable.just(categoryKey)
        .doOnNext(new SpamDeleter(this, 0L, Long.MAX_VALUE))
        .map(new PassThroughKeyMapper(this))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * Deletes the non-spam notifications of a category in the range; hide announces each removal.
   */
  public Observable<Boolean> deleteCategoryInRange(String categoryKey, boolean hide, long from,
      long to) {
    return Observable.just(categoryKey)
        .doOnNext(new SpamRangeDeleter(this, hide, from, to))
        .map(new KeyAcceptor(this))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  public Observable<Boolean> deleteNotifications(String categoryKey,
      List<NINotification> notifications, boolean removed) {
    // The list must be non-null for Observable.just. The result is true once the deleter's
    // doOnNext has run without throwing.
    return Observable.just(notifications)
        .doOnNext(new NotificationDeleter(this, categoryKey, removed))
        .map(new AlwaysTrueListMapper(this))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * Removes one notification from the store (swiped away in the inbox).
   */
  public Observable<Boolean> deleteNotification(NINotification notification) {
    return Observable.just(notification)
        .doOnNext(new NotificationRemover(this))
        .map(new AlwaysTrueNotificationMapper(this))
        .subscribeOn(NIApp.getDefaultScheduler());
  }

  /**
   * One group per package and category with notifications in the range, latest first. A null
   * category key means every category.
   */
  public Observable<NINotificationGroup> queryGroups(String categoryKey, long from, long to,
      Predicate<NotificationRecord> predicate) {
    // Both bounds are inclusive, so from == to selects rows updated in exactly that millisecond.
    ConditionGroup condition = ConditionGroup.clause()
        .and(NotificationColumns.updatedAt.greaterThanOrEq(new Date(from)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(to)));
    // Without this clause the condition spans every category.
    if (categoryKey != null) {
      condition.and(NotificationColumns.tagKey.eq(categoryKey));
    }
    // defer builds the query at subscription time, so each subscriber gets a fresh read of the
    // store.
    return Observable.defer(new MaxUpdatedAtQuery(this, condition))
        .map(new GroupLoader(this, new Date(from), new Date(to), predicate))
        .filter(new NonEmptyGroupFilter(this));
  }

  /**
   * Needed for the raw Function cast passed to flatMapObservable below.
   */
  @SuppressWarnings("unchecked")
  public Observable<NICategoryGroup> queryCategoryGroups(long from, long to,
      Predicate<NotificationRecord> predicate) {
    // toList collects every record that passes the filter before CategoryGroupMapper sees any of
    // them.
    return Observable.defer(new QueryEntitiesCallable(this, from, to))
        .filter(new MessageFilter(this, predicate))
        .toList()
        .map(new CategoryGroupMapper(this, from, to))
        .flatMapObservable((Function) new CategoryGroupListMapper(this));
  }

  public Observable<NINotification> queryNotifications(long from, long to,
      Predicate<NotificationRecord> predicate) {
    return Observable.defer(new NotificationsInRangeQuery(this, from, to))
        .filter(new CompositeFilter(this, predicate))
        .map(new NotificationMapper(this));
  }

  /**
   * The spam notifications, latest first; excludeHidden leaves out the read ones.
   */
  public Observable<NINotification> queryRecent(boolean excludeHidden) {
    // Unlike the write methods, this has no subscribeOn, so the source runs on the subscriber's
    // thread.
    return Observable.create(
        new CategoriesNotificationSource(this, spamCategoryKeys(), excludeHidden));
  }

  /**
   * The notifications a category shows, latest first; excludeHidden leaves out the read ones.
   */
  Observable<NINotification> queryCategory(String categoryKey, boolean excludeHidden) {
    return Observable.create(new CategoryNotificationSource(this, categoryKey, excludeHidden));
  }

  public static NINotificationGroup toGroup(NINotification notification) {
    // The singleton list is copied into an ArrayList because Collections.singletonList is
    // immutable and the group's list could not otherwise grow.
    return new NINotificationGroup(
        new GroupKey(notification.packageName, notification.category.key),
        new ArrayList<>(Collections.singletonList(notification)));
  }

  public static NICategoryGroup toCategoryGroup(NINotification notification, long from, long to) {
    return new NICategoryGroup(notification.category, from, to).add(notification);
  }

  static void emitRemovedInRange(NotificationRepository repository, String categoryKey,
      long from, long to) {
    repository.emitInRange(3, categoryKey, from, to);
  }

  void emitAddedInRange(String categoryKey, long from, long to) {
    emitInRange(1, categoryKey, from, to);
  }

  private void emitInRange(int type, String categoryKey, long from, long to) {
    // Runs the query synchronously and emits one Change per record whose updatedAt lies in the
    // inclusive range.
    emit(type, SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.tagKey.eq(categoryKey))
        .and(NotificationColumns.updatedAt.greaterThanOrEq(new Date(from)))
        .and(NotificationColumns.updatedAt.lessThanOrEq(new Date(to))));
  }

  static void emitRemoved(NotificationRepository repository, String packageName,
      String categoryKey) {
    // Covers every record of the package in that category, regardless of time.
    repository.emit(3, ofPackage(packageName, categoryKey));
  }

  static void emitAdded(NotificationRepository repository, String packageName,
      String categoryKey) {
    repository.emit(1, ofPackage(packageName, categoryKey));
  }

  private static Where<NotificationRecord> ofPackage(String packageName, String categoryKey) {
    return SQLite.select().from(NotificationRecord.class)
        .where(NotificationColumns.packageName.eq(packageName))
        .and(NotificationColumns.tagKey.eq(categoryKey));
  }

  private void emit(int type, Where<NotificationRecord> query) {
    Converter2<NotificationRecord, NINotification> converter =
        NIApp.getConverter(NotificationRecord.class, NINotification.class);
    // queryList loads all matching rows before anything is emitted. Subscribers receive the
    // changes inline on this thread.
    for (NotificationRecord record : query.queryList()) {
      changes.onNext(new Change(type, converter.convert(record)));
    }
  }

  static void moveCategory(NotificationRepository repository, String packageName, String fromKey,
      String toKey) {
    // Only rewrites the rows; no Change is emitted here.
    SQLite.update(NotificationRecord.class)
        .set(NotificationColumns.tagKey.eq(toKey))
        .where(NotificationColumns.packageName.eq(packageName))
        .and(NotificationColumns.tagKey.eq(fromKey))
        .execute();
  }

  static void updateCategoryPriority(NotificationRepository repository, String packageName,
      String categoryKey, NotificationPriority priority) {
    // Like moveCategory, this writes the rows without emitting any Change.
    SQLite.update(NotificationRecord.class)
        .set(NotificationColumns.priority.eq(priority))
        .where(NotificationColumns.packageName.eq(packageName))
        .and(NotificationColumns.tagKey.eq(categoryKey))
        .execute();
  }

  static void notifyRemoved(NotificationRepository repository, NINotification notification) {
    // Type 3 carries the NINotification itself as data, as the Change contract states.
    repository.changes.onNext(new Change(3, notification));
  }

  private NotificationRuleManager ruleManager() {
    return NIApp.getAppState().getService(NotificationRuleManager.class);
  }
}
