/*
 * Adapts AppModule.provideMainScheduler to a Dagger factory, turning the handler from the supplied
 * provider into a scheduler on that handler's looper and rejecting a null result.
 */
package com.brarofen.notification.app;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class MainSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;
  private final javax.inject.Provider<android.os.Handler> handlerProvider;

  public MainSchedulerFactory(
      AppModule module, javax.inject.Provider<android.os.Handler> handlerProvider) {
    assert module != null;
    this.module = module;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public Scheduler get() {
    return provideMainScheduler();
  }

  public Scheduler provideMainScheduler() {
    // Because the component's handler provider caches its Handler, the scheduler runs work on the
    // looper of the thread that first resolved it, which is the main thread during NIApp.onCreate.
    Scheduler mainScheduler = module.provideMainScheduler(handlerProvider.get());
    if (mainScheduler == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return mainScheduler;
  }

  public static Factory<Scheduler> create(
      AppModule module, javax.inject.Provider<android.os.Handler> handlerProvider) {
    return new MainSchedulerFactory(module, handlerProvider);
  }
}
