/*
 * Adapts AppModule.provideMainController to a Dagger factory; each get() creates a crash handler
 * and installs it as the default uncaught exception handler, replacing any earlier one, and a null
 * result is rejected.
 */
package com.brarofen.notification.app;

import com.brarofen.notification.app.main.CrashLogHandler;

import dagger.internal.Factory;

public final class MainControllerFactory implements Factory<CrashLogHandler> {
  private final AppModule module;

  public MainControllerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CrashLogHandler get() {
    return provideMainController();
  }

  public CrashLogHandler provideMainController() {
    CrashLogHandler crashLogHandler = module.provideMainController();
    if (crashLogHandler == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return crashLogHandler;
  }

  public static Factory<CrashLogHandler> create(AppModule module) {
    return new MainControllerFactory(module);
  }
}
