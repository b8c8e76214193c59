/*
 * Adapts AppModule.provideExecutorScheduler to a Dagger factory, feeding it the pool from the
 * executor provider on each get() and rejecting a null scheduler.
 */
package com.brarofen.notification.app;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

public final class ExecutorSchedulerFactory implements Factory<Scheduler> {
  private final AppModule module;
  private final javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider;

  public ExecutorSchedulerFactory(
      AppModule module, javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider) {
    assert module != null;
    this.module = module;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
  }

  @Override
  public Scheduler get() {
    return provideExecutorScheduler();
  }

  public Scheduler provideExecutorScheduler() {
    // Resolving the pool through the provider, not a captured instance, lets the component's
    // caching provider hand over the same pool every time, so this scheduler's tasks share the
    // five threads stored in NIApp.executor.
    Scheduler executorScheduler = module.provideExecutorScheduler(executorProvider.get());
    if (executorScheduler == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return executorScheduler;
  }

  public static Factory<Scheduler> create(
      AppModule module, javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider) {
    return new ExecutorSchedulerFactory(module, executorProvider);
  }
}
