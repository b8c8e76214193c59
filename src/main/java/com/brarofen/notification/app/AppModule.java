/*
 * Supplies the application-wide objects that AppComponentImpl wraps: a Handler, the crash handler,
 * a fixed thread pool and four RxJava schedulers built on them. Apart from Schedulers.io(), each
 * method builds a new object per call; sharing comes from the component's caching providers.
 */
package com.brarofen.notification.app;

import android.os.Handler;

import com.brarofen.notification.app.main.CrashLogHandler;

import dagger.Provides;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AppModule {

  private NIApp app;

  public AppModule(NIApp app) {
    this.app = app;
  }

  @Provides
  Handler provideHandler() {
    return new Handler();
  }

  @Provides
  CrashLogHandler provideMainController() {
    // Creating the controller also installs it as the process-wide default uncaught exception
    // handler, so this happens when the provider is first resolved during injection.
    CrashLogHandler controller = new CrashLogHandler(app);
    Thread.setDefaultUncaughtExceptionHandler(controller);
    return controller;
  }

  @Provides
  ThreadPoolExecutor provideExecutor() {
    // Five core and five maximum threads with an unbounded queue keep the pool at five threads;
    // extra tasks wait in the queue.
    return new ThreadPoolExecutor(5, 5, 0L, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(), new NIApp.NamedThreadFactory("pool-executor-"));
  }

  @Provides
  Scheduler provideMainScheduler(Handler handler) {
    // A Handler built with no arguments uses the looper of the thread that created it; built
    // during onCreate, that is the main thread.
    return AndroidSchedulers.from(handler.getLooper());
  }

  @Provides
  Scheduler provideDefaultScheduler() {
    return Schedulers.io();
  }

  @Provides
  Scheduler provideSingleThreadScheduler() {
    return Schedulers.from(
        Executors.newSingleThreadExecutor(new NIApp.NamedThreadFactory("single-executor-")));
  }

  @Provides
  Scheduler provideExecutorScheduler(ThreadPoolExecutor executor) {
    return Schedulers.from(executor);
  }
}
