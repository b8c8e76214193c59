/*
 * Keeps an in-memory map from package name to AppInfo (label and system flag). A full
 * PackageManager scan, started on the single-thread scheduler at construction, fills it, and
 * single-package lookups add to it on cache misses. A package broadcast receiver keeps the map
 * current: additions are loaded, and real removals are dropped and recorded in removedPackages so
 * a full scan running at the same time cannot bring them back. Weakly held listeners hear of
 * installs and removals that are not part of an update; getLaunchIntent separately builds an
 * intent that opens a package.
 */
package com.brarofen.notification.app.main;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.notification.app.NIApp;

import io.reactivex.Completable;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AppLoader {

  static final String TAG = AppLoader.class.getSimpleName();

  public static interface AppLoaderListener {
    public void onAppInstalled(String pkg);

    public void onAppRemoved(String pkg);
  }

  public static class AppInfo implements Serializable {

    private static final long serialVersionUID = -8512642701075823164L;
    public String packageName;
    public CharSequence title;
    public boolean isSystem;
  }

  /**
   * Written only under cacheLock's write lock and read under its read lock, since the receiver,
   * the background scan and callers reach it from different threads.
   */
  final Map<String, AppInfo> appInfoCache = new HashMap<>();
  final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
  /**
   * Guarded by cacheLock. Packages uninstalled and not loaded again since, kept out of a full load.
   */
  final Set<String> removedPackages = new HashSet<>();
  /**
   * Set once a full scan finishes; until then getAppList runs a scan itself on the calling thread.
   */
  private final AtomicBoolean loaded = new AtomicBoolean(false);
  /**
   * Weak references, so a listener no longer referenced elsewhere is pruned the next time a
   * notification goes out.
   */
  private final List<WeakReference<AppLoaderListener>> listeners =
      new ArrayList<WeakReference<AppLoaderListener>>();
  
  public AppLoader() {
    registerPackageReceiver();
    Completable.fromAction(new AppLoaderLoadAction(this))
        .subscribeOn(NIApp.getSingleThreadScheduler())
        .subscribe();
  }

  public void addListener(AppLoaderListener listener) {
    synchronized (listeners) {
      for (WeakReference<AppLoaderListener> existing : listeners) {
        AppLoaderListener current = existing.get();
        // Duplicates are judged by equals, so adding an equal listener twice keeps a single entry.
        if (current != null && current.equals(listener)) {
          return;
        }
      }
      listeners.add(new WeakReference<AppLoaderListener>(listener));
    }
  }

  public void removeListener(AppLoaderListener listener) {
    synchronized (listeners) {
      for (Iterator<WeakReference<AppLoaderListener>> iterator = listeners.iterator(); iterator
          .hasNext();) {
        AppLoaderListener current = iterator.next().get();
        if (current != null && current.equals(listener)) {
          iterator.remove();
          break;
        }
      }
    }
  }

  public boolean isInstalled(String pkg) {
    return getAppInfo(pkg) != null;
  }

  public AppInfo getAppInfo(String pkg) {
    AppInfo appInfo;
    cacheLock.readLock().lock();
    try {
      appInfo = appInfoCache.get(pkg);
    } finally {
      cacheLock.readLock().unlock();
    }
    // A miss queries PackageManager and caches the result, so isInstalled also fills the cache; an
    // unknown package yields null, is not cached and is queried again on every call.
    return appInfo == null ? loadApp(pkg) : appInfo;
  }

  public List<AppInfo> getAppList(boolean includeSystem) {
    List<AppInfo> apps = new ArrayList<>();
    if (!loaded.get()) {
      loadAllApps();
    }
    cacheLock.readLock().lock();
    try {
      for (AppInfo info : appInfoCache.values()) {
        if (!includeSystem && info.isSystem) {
          continue;
        }
        apps.add(info);
      }
    } finally {
      cacheLock.readLock().unlock();
    }
    return apps;
  }

  final List<AppInfo> loadAllApps() {
    PackageManager pm = NIApp.getAppContext().getPackageManager();
    // PackageManager is queried before the lock is taken, so readers are not blocked during the
    // scan.
    List<AppInfo> appList = new ArrayList<>();
    for (PackageInfo packageInfo : pm.getInstalledPackages(0)) {
      AppInfo info = new AppInfo();
      info.packageName = packageInfo.packageName;
      info.title = packageInfo.applicationInfo.loadLabel(pm);
      // FLAG_SYSTEM is bit 0 of the flags, so masking and comparing with 1 tests that single bit.
      info.isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
      appList.add(info);
    }
    cacheLock.writeLock().lock();
    try {
      // The map is rebuilt from scratch and packages in removedPackages are skipped. For example,
      // if a package is uninstalled after getInstalledPackages returned it, the receiver has
      // already removed and recorded it, so it stays out.
      appInfoCache.clear();
      for (AppInfo info : appList) {
        if (!removedPackages.contains(info.packageName)) {
          appInfoCache.put(info.packageName, info);
        }
      }
    } finally {
      cacheLock.writeLock().unlock();
    }
    loaded.set(true);
    // Returns every scanned package, including ones just skipped as removed; AppLoaderLoadAction
    // ignores the result.
    return appList;
  }

  final AppInfo loadApp(String pkg) {
    PackageManager pm = NIApp.getAppContext().getPackageManager();
    AppInfo appInfo = null;
    try {
      PackageInfo packageInfo = pm.getPackageInfo(pkg, 0);
      AppInfo info = new AppInfo();
      info.packageName = packageInfo.packageName;
      info.title = packageInfo.applicationInfo.loadLabel(pm);
      info.isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
      cacheLock.writeLock().lock();
      try {
        appInfoCache.put(pkg, info);
        // Finding the package means it is installed again, so it leaves removedPackages and later
        // full scans keep it.
        removedPackages.remove(pkg);
      } finally {
        cacheLock.writeLock().unlock();
      }
      appInfo = info;
    } catch (PackageManager.NameNotFoundException e) {
    }
    return appInfo;
  }

  private void registerPackageReceiver() {
    IntentFilter filter = new IntentFilter();
    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
    // Package broadcasts carry the package name in a package: URI, so the filter needs this data
    // scheme to match them.
    filter.addDataScheme("package");
    NIApp.getAppContext().registerReceiver(packageReceiver, filter);
  }

  private final BroadcastReceiver packageReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {
      if (intent == null) {
        return;
      }
      String action = intent.getAction();
      Uri uri = intent.getData();
      if (action == null || uri == null) {
        return;
      }
      String pkg = uri.getSchemeSpecificPart();
      if (TextUtils.isEmpty(pkg)) {
        return;
      }
      // An update arrives as a removal and then an addition, both with EXTRA_REPLACING set; the
      // flag keeps an update from looking like an uninstall and a reinstall to listeners.
      boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
      switch (action) {
      case Intent.ACTION_PACKAGE_ADDED:
        Log.d(TAG, "app installed: " + pkg + ", replacing: " + isReplacing);
        // Loaded even when replacing, so the cached label and system flag reflect the updated
        // package.
        loadApp(pkg);
        if (!isReplacing) {
          notifyAppInstalled(pkg);
        }
        break;
      case Intent.ACTION_PACKAGE_REMOVED:
        Log.d(TAG, "app removed: " + pkg + ", replacing: " + isReplacing);
        if (!isReplacing) {
          cacheLock.writeLock().lock();
          try {
            appInfoCache.remove(pkg);
            // Recorded so a full scan already in progress does not put the package back into the
            // map.
            removedPackages.add(pkg);
          } finally {
            cacheLock.writeLock().unlock();
          }
          notifyAppRemoved(pkg);
        }
        break;
      default:
        break;
      }
    }
  };

  final void notifyAppInstalled(String pkg) {
    // Listeners run while the listeners lock is held, on the thread that delivers the broadcast,
    // which is the main thread for a receiver registered without a Handler.
    synchronized (listeners) {
      for (Iterator<WeakReference<AppLoaderListener>> iterator = listeners.iterator(); iterator
          .hasNext();) {
        AppLoaderListener listener = iterator.next().get();
        if (listener != null) {
          listener.onAppInstalled(pkg);
        } else {
          iterator.remove();
        }
      }
    }
  }

  final void notifyAppRemoved(String pkg) {
    synchronized (listeners) {
      for (Iterator<WeakReference<AppLoaderListener>> iterator = listeners.iterator(); iterator
          .hasNext();) {
        AppLoaderListener listener = iterator.next().get();
        if (listener != null) {
          listener.onAppRemoved(pkg);
        } else {
          iterator.remove();
        }
      }
    }
  
  }

  /**
   * Returns an intent that starts the package's launcher activity with NEW_TASK and
   * RESET_TASK_IF_NEEDED, so it works from a non-activity context, or null for an empty name or
   * when nothing can be started.
   */
  public static Intent getLaunchIntent(String packageName) {
    Intent launchIntent = null;
    if (TextUtils.isEmpty(packageName)) {
      return null;
    }

    PackageManager packageManager = NIApp.getAppContext().getPackageManager();
    if (packageManager == null) {
      return null;
    }

    try {
      launchIntent = packageManager.getLaunchIntentForPackage(packageName);
      if (launchIntent != null) {
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return launchIntent;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }

    // Fall back to a home activity declared by the package.
    launchIntent = new Intent(Intent.ACTION_MAIN);
    launchIntent.addCategory(Intent.CATEGORY_HOME);
    launchIntent.setPackage(packageName);
    List<ResolveInfo> apps;
    try {
      apps = packageManager.queryIntentActivities(launchIntent, 0);
    } catch (RuntimeException e) {
      e.printStackTrace();
      return null;
    }
    if (apps == null || apps.isEmpty()) {
      return null;
    }
    // Only the first matching activity is used, addressed by explicit component so the intent
    // resolves to exactly that activity.
    ResolveInfo info = apps.iterator().next();
    if (info != null) {
      packageName = info.activityInfo.packageName;
      String className = info.activityInfo.name;

      launchIntent = new Intent(Intent.ACTION_MAIN);
      launchIntent.addCategory(Intent.CATEGORY_HOME);
      launchIntent
          .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      launchIntent.setComponent(new ComponentName(packageName, className));
      return launchIntent;
    } else {
      return null;
    }
  }
}
