package com.brarofen.notification.app.main;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.Releasable;
import com.brarofen.notification.model.BundleType;
import com.brarofen.notification.model.NICategory;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Posts one summary notification per bundled category: INSTANT ones as their notifications
 * arrive, DAILY ones from the daily alarm. Tag and id of a summary are the category key and its
 * notificationId.
 */
public class BundledNotificationService implements Releasable {

  static final String ACTION_DELETE = "com.notification.intent.action.DELETE";
  static final String EXTRA_KEY = "com.notification.intent.extra.KEY";

  /**
   * INSTANT bundles currently shown: their count changes update the summary.
   */
  final Map<String, Boolean> instantBundles = new ConcurrentHashMap<>();
  final Map<String, Boolean> shownBundles = new ConcurrentHashMap<>();
  private Disposable changeSubscription;
  private Disposable categorySubscription;

  /**
   * Receives the delete intent of a summary the user swiped away.
   */
  private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      dismissCategory(intent.getStringExtra(EXTRA_KEY));
    }
  };

  public void start() {
    NIApp.getAppContext().registerReceiver(deleteReceiver, new IntentFilter(ACTION_DELETE));
    changeSubscription = NIApp.getAppState().getService(NotificationRepository.class)
        .observeChanges()
        .filter(new BundledNotificationFilter(this))
        .map(new CategoryResolver(this))
        .cast(NICategory.class)
        .subscribeWith(new CategoryBundleObserver(this));
    categorySubscription = ruleManager().getChangeEventsOfType(3)
        .map(event -> (NICategory) event.payload)
        .subscribe(new BundledCategoryConsumer(this), new BundledErrorConsumer(this));
  }

  @Override
  public void release() {
    NIApp.getAppContext().unregisterReceiver(deleteReceiver);
    changeSubscription.dispose();
    categorySubscription.dispose();
  }

  public void postDailyNotification() {
    Observable.fromIterable(ruleManager().getCategories())
        .filter(new DailyBundlePredicate(this))
        .subscribe(new CategoryBundleObserver(this));
  }

  /**
   * Posts the summary of every bundled category (god mode).
   */
  public void showBundledNotification() {
    for (NICategory category : ruleManager().getCategories()) {
      if (category.bundleType != BundleType.NONE) {
        postCategory(category);
      }
    }
  }

  /**
   * Removes the summary of a category until its next notification arrives.
   */
  public void dismissCategory(String categoryKey) {
    instantBundles.put(categoryKey, false);
    NotificationManager manager = (NotificationManager) NIApp.getAppContext()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    manager.cancel(categoryKey, categoryKey.hashCode());
  }

  /**
   * A category no longer bundled loses its summary; a shown INSTANT one is posted again.
   */
  void updateBundledCategory(NICategory category) {
    if (category.bundleType == BundleType.NONE) {
      dismissCategory(category.key);
    } else if (Boolean.TRUE == instantBundles.get(category.key)) {
      postCategory(category);
    }
  }

  static void postCategory(BundledNotificationService service, NICategory category) {
    service.postCategory(category);
  }

  private void postCategory(NICategory category) {
    if (category.bundleType == BundleType.INSTANT) {
      instantBundles.put(category.key, true);
    }
    NIApp.getAppState().getService(NotificationRepository.class)
        .queryCategory(category.key, true)
        .toList()
        .toObservable()
        .subscribeOn(NIApp.getDefaultScheduler())
        .subscribe(new BundledNotificationPoster(this, category));
  }

  private NotificationRuleManager ruleManager() {
    return NIApp.getAppState().getService(NotificationRuleManager.class);
  }
}
