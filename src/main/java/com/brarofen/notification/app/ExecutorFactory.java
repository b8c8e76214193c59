/*
 * Adapts AppModule.provideExecutor to a Dagger factory; each get() builds a new five-thread pool,
 * so a single shared pool depends on the DoubleCheck wrapper added in AppComponentImpl. A null
 * from the module is rejected.
 */
package com.brarofen.notification.app;

import dagger.internal.Factory;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorFactory implements Factory<ThreadPoolExecutor> {
  private final AppModule module;

  public ExecutorFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ThreadPoolExecutor get() {
    return provideExecutor();
  }

  public ThreadPoolExecutor provideExecutor() {
    ThreadPoolExecutor threadPoolExecutor = module.provideExecutor();
    if (threadPoolExecutor == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return threadPoolExecutor;
  }

  public static Factory<ThreadPoolExecutor> create(AppModule module) {
    return new ExecutorFactory(module);
  }
}
