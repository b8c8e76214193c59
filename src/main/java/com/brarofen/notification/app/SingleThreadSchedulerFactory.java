/*
 * Adapts AppModule.provideSingleThreadScheduler to a Dagger factory; every get() creates a new
 * single-thread executor and scheduler, so work is serialized only within one instance, which the
 * component's caching provider shares app-wide. A null result is rejected.
 */
package com.brarofen.notification.app;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class SingleThreadSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;

  public SingleThreadSchedulerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideSingleThreadScheduler();
  }

  public Scheduler provideSingleThreadScheduler() {
    Scheduler singleThreadScheduler = module.provideSingleThreadScheduler();
    if (singleThreadScheduler == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return singleThreadScheduler;
  }

  public static Factory<Scheduler> create(AppModule module) {
    return new SingleThreadSchedulerFactory(module);
  }
}
