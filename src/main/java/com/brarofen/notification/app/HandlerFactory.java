/*
 * Adapts AppModule.provideHandler to a Dagger factory: every get() constructs a new Handler bound
 * to the calling thread's looper, and a null result raises a NullPointerException.
 */
package com.brarofen.notification.app;

import android.os.Handler;

import dagger.internal.Factory;

public final class HandlerFactory implements Factory<Handler> {
  private final AppModule module;

  public HandlerFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Handler get() {
    return provideHandler();
  }

  public Handler provideHandler() {
    Handler handler = module.provideHandler();
    if (handler == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return handler;
  }

  public static Factory<Handler> create(AppModule module) {
    return new HandlerFactory(module);
  }
}
