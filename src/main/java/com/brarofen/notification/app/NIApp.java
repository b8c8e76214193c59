/*
 * Application entry point that sets up process-wide services and publishes them through static
 * fields and getters. onCreate initialises crash reporting and Intercom, injects the handler,
 * executor, schedulers and converters from AppComponentImpl, configures GlobalConfig and
 * LeakCanary, reads AppInfo, and then picks a BaseAppState by process name. The static fields stay
 * null until onCreate has run in the current process. Memory-trim callbacks are forwarded to the
 * chosen state, and NamedThreadFactory names the threads of the pools built in AppModule.
 */
package com.brarofen.notification.app;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.app.listener.ListenerAppCache;
import com.brarofen.notification.app.main.CrashLogHandler;
import com.brarofen.notification.app.main.MainModule;
import com.brarofen.notification.model.converter.Converter2;
import com.brarofen.notification.model.converter.ConverterRegistry;
import com.brarofen.notification.statistics.StatisticsManager;

import io.fabric.sdk.android.Fabric;
import io.intercom.android.sdk.Intercom;
import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

public class NIApp extends Application {

  /**
   * These statics are written by NIAppMembersInjector during onCreate and shared by everything in
   * this process; each process of the app holds its own copies.
   */
  public static Context appContext;
  public static Handler mainHandler;
  public static Scheduler mainScheduler;
  public static Scheduler defaultScheduler;
  public static Scheduler singleThreadScheduler;
  public static Scheduler executorScheduler;
  public static CrashLogHandler mainController;
  public static ThreadPoolExecutor executor;
  private static AppInfo appInfo;
  public static ConverterRegistry converters;
  private static BaseAppState appState;
  private static com.squareup.leakcanary.RefWatcher refWatcher;

  public static Context getAppContext() {
    return appContext;
  }

  public static Handler getMainHandler() {
    return mainHandler;
  }

  public static Scheduler getMainScheduler() {
    return mainScheduler;
  }

  public static Scheduler getDefaultScheduler() {
    return defaultScheduler;
  }

  public static Scheduler getSingleThreadScheduler() {
    return singleThreadScheduler;
  }

  public static ExecutorService getExecutor() {
    return executor;
  }

  public static Scheduler getExecutorScheduler() {
    return executorScheduler;
  }

  public static AppInfo getAppInfo() {
    return appInfo;
  }

  public static <F, T> Converter2<F, T> getConverter(Class<F> fClass, Class<T> tClass) {
    return converters.getConverter(fClass, tClass);
  }

  public static BaseAppState getAppState() {
    return appState;
  }

  public static StatisticsManager getStatistics() {
    // Lookup is by exact class because ServiceLocator keys on each service's runtime class; it
    // returns null when the current state registered none, as the blank state does, and throws if
    // called before onCreate has set appState.
    return getAppState().getService(StatisticsManager.class);
  }

  public static CrashLogHandler getMainController() {
    return mainController;
  }

  public static com.squareup.leakcanary.RefWatcher getRefWatcher() {
    return refWatcher;
  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Installed here, before onCreate, so classes in secondary dex files can be loaded once the
    // application starts.
    MultiDex.install(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    Fabric.with(this, new Crashlytics.Builder().core(new CrashlyticsCore.Builder().disabled(false).build()).build());
    Intercom.initialize(this, "YOUR_INTERCOM_API_KEY", "YOUR_INTERCOM_APP_ID");
    appContext = this;
    // Injection resolves every provider once, so after this line the static handler, executor,
    // schedulers and converters are set, and the crash handler is installed as the default
    // uncaught exception handler.
    AppComponentImpl.builder().setAppModule(new AppModule(this)).build().inject(this);

    GlobalConfig.setAppContext(this);
    GlobalConfig.setDebug(false);

    refWatcher = com.squareup.leakcanary.LeakCanary.install(this);

    // Read after injection and before the state is chosen, since the switch below needs its
    // process name.
    appInfo = new AppInfo(this);
    // Each process of the app gets its own state.
    String processName = appInfo.getProcessName();
    // The main process carries the bare package name and the listener process adds ":listener";
    // any other name, including the empty string returned when no process matches, gets the blank
    // state.
    switch (processName) {
      case "com.brarofen.notification":
        appState = new MainModule(this);
        break;
      case "com.brarofen.notification:listener":
        appState = new ListenerAppCache(this);
        break;
      default:
        appState = new BlankAppState(this);
        break;
    }
    // Registers the state's services; until this call its getService returns null for every class.
    appState.initialize();
  }

  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // Only TRIM_MEMORY_RUNNING_LOW and TRIM_MEMORY_COMPLETE reach the state's onMemoryTrim; every
    // other level is ignored.
    switch (level) {
      case TRIM_MEMORY_RUNNING_LOW:
      case TRIM_MEMORY_COMPLETE:
        appState.onMemoryTrim();
        break;
    }
  }

  /**
   * Creates threads named by the prefix plus a per-factory counter starting at 1, e.g.
   * "pool-executor-1", "pool-executor-2", in the security manager's thread group when one is set,
   * otherwise in the creating thread's group.
   */
  public static class NamedThreadFactory implements ThreadFactory {
    /**
     * Shared by all factories made with the no-argument constructor, so each of them gets a
     * distinct "pool-N-thread-" prefix.
     */
    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final String namePrefix;

    public NamedThreadFactory() {
      SecurityManager s = System.getSecurityManager();
      group = (s != null) ? s.getThreadGroup() :
          Thread.currentThread().getThreadGroup();
      namePrefix = "pool-" +
          poolNumber.getAndIncrement() +
          "-thread-";
    }

    public NamedThreadFactory(String namePrefix) {
      SecurityManager s = System.getSecurityManager();
      group = (s != null) ? s.getThreadGroup() :
          Thread.currentThread().getThreadGroup();
      this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
      // A stack size of 0 leaves the size to the platform.
      Thread t = new Thread(group, r,
          namePrefix + threadNumber.getAndIncrement(),
          0);
      // New threads inherit daemon status and priority from the creating thread, so both are reset
      // to keep these threads non-daemon at normal priority.
      if (t.isDaemon())
        t.setDaemon(false);
      if (t.getPriority() != Thread.NORM_PRIORITY)
        t.setPriority(Thread.NORM_PRIORITY);
      return t;
    }
  }
}
