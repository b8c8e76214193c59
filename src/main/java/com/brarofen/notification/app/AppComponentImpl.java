/*
 * Builds the application's dependency graph from an AppModule and injects it into NIApp. Each
 * AppModule provider method is wrapped in a factory and then in a DoubleCheck provider, so each
 * dependency is created once, on first request, and reused afterwards. The builder must receive a
 * module before build(), and inject() hands the application to a members injector that resolves
 * each provider in turn.
 */
package com.brarofen.notification.app;

import io.reactivex.Scheduler;

public final class AppComponentImpl implements AppComponent {
  private javax.inject.Provider<android.os.Handler> handlerProvider;
  private javax.inject.Provider<com.brarofen.notification.app.main.CrashLogHandler>
      mainControllerProvider;
  private javax.inject.Provider<java.util.concurrent.ThreadPoolExecutor> executorProvider;
  private javax.inject.Provider<Scheduler> mainSchedulerProvider;
  private javax.inject.Provider<Scheduler> defaultSchedulerProvider;
  private javax.inject.Provider<Scheduler> singleThreadSchedulerProvider;
  private javax.inject.Provider<Scheduler> executorSchedulerProvider;
  private dagger.MembersInjector<com.brarofen.notification.app.NIApp> nIAppMembersInjector;

  /**
   * Private so that instances come only from AppComponentBuilder.build(), which has already
   * rejected a missing module.
   */
  private AppComponentImpl(AppComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppComponentBuilder builder) {

    // The handler and executor providers are assigned before the scheduler providers because the
    // main and executor scheduler factories capture these provider references when they are
    // created; both schedulers then reuse the one cached Handler and pool.
    this.handlerProvider =
        dagger.internal.DoubleCheck.provider(HandlerFactory.create(builder.appModule));

    this.mainControllerProvider =
        dagger.internal.DoubleCheck.provider(MainControllerFactory.create(builder.appModule));

    this.executorProvider =
        dagger.internal.DoubleCheck.provider(ExecutorFactory.create(builder.appModule));

    this.mainSchedulerProvider =
        dagger.internal.DoubleCheck.provider(
            MainSchedulerFactory.create(builder.appModule, handlerProvider));

    this.defaultSchedulerProvider =
        dagger.internal.DoubleCheck.provider(DefaultSchedulerFactory.create(builder.appModule));

    this.singleThreadSchedulerProvider =
        dagger.internal.DoubleCheck.provider(SingleThreadSchedulerFactory.create(builder.appModule));

    this.executorSchedulerProvider =
        dagger.internal.DoubleCheck.provider(ExecutorSchedulerFactory.create(builder.appModule, executorProvider));

    // The Application superclass gets a no-op injector, so only NIApp's own fields are filled.
    this.nIAppMembersInjector =
        NIAppMembersInjector.create(
            dagger.internal.MembersInjectors.<android.app.Application>noOp(),
            handlerProvider,
            mainControllerProvider,
            executorProvider,
            mainSchedulerProvider,
            defaultSchedulerProvider,
            singleThreadSchedulerProvider,
            executorSchedulerProvider,
            com.brarofen.notification.model.converter.NIConverters_Factory.create());
  }

  @Override
  public void inject(NIApp application) {
    nIAppMembersInjector.injectMembers(application);
  }

  public static final class AppComponentBuilder {
    private AppModule appModule;

    private AppComponentBuilder() {
    }

    public AppComponent build() {
      // Fails if setAppModule was never called, since every factory reads the module during
      // initialize.
      if (appModule == null) {
        throw new IllegalStateException("schedulerModule must be set");
      }
      return new AppComponentImpl(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("schedulerModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
