/*
 * Fills NIApp's static dependency fields from nine providers. AppComponentImpl creates it once,
 * passing DoubleCheck-wrapped providers for everything except the converter registry, which comes
 * from NIConverters_Factory, and its inject() calls injectMembers with the application. The parent
 * injector runs first, then each provider is resolved in a fixed order and its result stored; a
 * null instance is rejected before anything is resolved.
 */
package com.brarofen.notification.app;

import com.brarofen.notification.app.main.CrashLogHandler;
import com.brarofen.notification.model.converter.ConverterRegistry;

import io.reactivex.Scheduler;

public final class NIAppMembersInjector implements dagger.MembersInjector<NIApp> {
  /**
   * Injects members declared by the Application superclass; AppComponentImpl passes a no-op
   * injector here.
   */
  private final dagger.MembersInjector<android.app.Application> parentInjector;
  private final javax.inject.Provider<android.os.Handler> handlerProvider;
  private final javax.inject.Provider<CrashLogHandler> mainControllerProvider;
  private final javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider;
  private final javax.inject.Provider<Scheduler> mainSchedulerProvider;
  private final javax.inject.Provider<Scheduler> defaultSchedulerProvider;
  private final javax.inject.Provider<Scheduler> singleThreadSchedulerProvider;
  private final javax.inject.Provider<Scheduler> executorSchedulerProvider;
  private final javax.inject.Provider<ConverterRegistry> converterRegistryProvider;

  public NIAppMembersInjector(
      dagger.MembersInjector<android.app.Application> parentInjector,
      javax.inject.Provider<android.os.Handler> handlerProvider,
      javax.inject.Provider<CrashLogHandler> mainControllerProvider,
      javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider,
      javax.inject.Provider<Scheduler> mainSchedulerProvider,
      javax.inject.Provider<Scheduler> defaultSchedulerProvider,
      javax.inject.Provider<Scheduler> singleThreadSchedulerProvider,
      javax.inject.Provider<Scheduler> executorSchedulerProvider,
      javax.inject.Provider<ConverterRegistry> converterRegistryProvider) {
    // These asserts only run when assertions are enabled, so otherwise a null provider surfaces
    // later as a NullPointerException inside injectMembers.
    assert parentInjector != null;
    this.parentInjector = parentInjector;
    assert handlerProvider != null;
    this.handlerProvider = handlerProvider;
    assert mainControllerProvider != null;
    this.mainControllerProvider = mainControllerProvider;
    assert executorProvider != null;
    this.executorProvider = executorProvider;
    assert mainSchedulerProvider != null;
    this.mainSchedulerProvider = mainSchedulerProvider;
    assert defaultSchedulerProvider != null;
    this.defaultSchedulerProvider = defaultSchedulerProvider;
    assert singleThreadSchedulerProvider != null;
    this.singleThreadSchedulerProvider = singleThreadSchedulerProvider;
    assert executorSchedulerProvider != null;
    this.executorSchedulerProvider = executorSchedulerProvider;
    assert converterRegistryProvider != null;
    this.converterRegistryProvider = converterRegistryProvider;
  }

  @Override
  public void injectMembers(NIApp instance) {
    // Checked first so a null call resolves no provider and installs no crash handler.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    parentInjector.injectMembers(instance);
    // The fields are static, so although they are written through the instance, every later reader
    // in the process sees these values, and a second injection overwrites them with whatever the
    // providers return then.
    instance.mainHandler = handlerProvider.get();
    // Resolving this provider installs the crash handler as the default uncaught exception
    // handler, before any of the remaining providers run.
    instance.mainController = mainControllerProvider.get();
    instance.executor = executorProvider.get();
    // The main scheduler reuses the Handler cached for mainHandler, so both post to the same
    // looper.
    instance.mainScheduler = mainSchedulerProvider.get();
    instance.defaultScheduler = defaultSchedulerProvider.get();
    instance.singleThreadScheduler = singleThreadSchedulerProvider.get();
    // The executor scheduler wraps the same cached pool stored in executor two lines above.
    instance.executorScheduler = executorSchedulerProvider.get();
    instance.converters = converterRegistryProvider.get();
  }

  /**
   * Arguments are positional and four of them share the type Provider<Scheduler>, so swapping any
   * two of those still compiles but stores the wrong scheduler in a field.
   */
  public static dagger.MembersInjector<NIApp> create(
      dagger.MembersInjector<android.app.Application> parentInjector,
      javax.inject.Provider<android.os.Handler> handlerProvider,
      javax.inject.Provider<CrashLogHandler> mainControllerProvider,
      javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider,
      javax.inject.Provider<Scheduler> mainSchedulerProvider,
      javax.inject.Provider<Scheduler> defaultSchedulerProvider,
      javax.inject.Provider<Scheduler> singleThreadSchedulerProvider,
      javax.inject.Provider<Scheduler> executorSchedulerProvider,
      javax.inject.Provider<ConverterRegistry> converterRegistryProvider) {
    return new NIAppMembersInjector(
        parentInjector,
        handlerProvider,
        mainControllerProvider,
        executorProvider,
        mainSchedulerProvider,
        defaultSchedulerProvider,
        singleThreadSchedulerProvider,
        executorSchedulerProvider,
        converterRegistryProvider);
  }
}
