/*
 * Adapts AppModule.provideDefaultScheduler to a Dagger factory: each get() asks the module again,
 * which returns RxJava's shared io scheduler, and a null result is rejected with a
 * NullPointerException.
 */
package com.brarofen.notification.app;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class DefaultSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public DefaultSchedulerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideDefaultScheduler();
  }

  public Scheduler provideDefaultScheduler() {
    Scheduler defaultScheduler = module.provideDefaultScheduler();
    if (defaultScheduler == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return defaultScheduler;
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new DefaultSchedulerFactory(module);
  }
}
