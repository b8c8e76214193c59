/*
 * Application state for the "main" module. It sets up libraries and the database, registers the
 * image loader, intent router and runtime guard, and then registers and starts the notification
 * services. onStart registers every notification service before starting any of them, because
 * start methods fetch other services. For example, PendingIntentCache.subscribe looks up
 * NotificationServiceProxy. onStop unregisters those services in reverse registration order.
 * Memory trimming cancels image requests after the base class trim.
 */
package com.brarofen.notification.app.main;

import android.content.Context;

import com.brarofen.appicon.ImageManager;
import com.brarofen.notification.alarm.AlarmTaskManager;
import com.brarofen.notification.alarm.RuntimeGuard;
import com.brarofen.notification.alarm.SpamNotificationController;
import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.ServiceLocator;
import com.brarofen.notification.statistics.InboxLogger;
import com.brarofen.notification.statistics.LogInitializer;
import com.brarofen.notification.statistics.StatisticsManager;
import com.brarofen.notification.ui2.ImageLoader;

public class MainModule extends BaseAppState {
    public MainModule(Context context) {
        super(context, "main");
    }

    @Override
    protected void initialize() {
        // AppInitializer runs first, so DBFlow and the image pipeline are set up before anything
        // the base initialize does.
        AppInitializer.initialize(context);
        super.initialize();
    }

    @Override
    protected void registerServices(ServiceLocator services) {
        // The image pipeline comes from ImageManager, which AppInitializer has already initialized
        // by this point.
        services.register(new ImageLoader(ImageManager.getImagePipeline()))
                .register(new IntentRouter())
                .register(new RuntimeGuard());
        // onStart is invoked from here, so the notification services are registered and started as
        // part of service registration; after onStop, calling onStart again registers new
        // instances.
        onStart();
    }

    @Override
    public void onStart() {
        services.register(new AppLoader())
                .register(new LogInitializer(context, new InboxLogger(context)))
                .register(new StatisticsManager(context))
                .register(new NotificationServiceProxy())
                .register(new PendingIntentCache())
                .register(new NotificationRuleManager())
                .register(new NotificationFilter())
                .register(new NotificationRepository())
                .register(new NotificationReporter())
                .register(new SpamNotificationController())
                .register(new BundledNotificationService());

        // NotificationServiceProxy.subscribeEvents runs before PendingIntentCache.subscribe, which
        // subscribes to the proxy's stateObservable.
        getService(StatisticsManager.class).start();
        getService(NotificationServiceProxy.class).subscribeEvents();
        getService(PendingIntentCache.class).subscribe();
        getService(NotificationRuleManager.class).register();
        getService(NotificationFilter.class).start();
        getService(NotificationRepository.class).start();
        getService(NotificationReporter.class).start();
        getService(SpamNotificationController.class).start();
        getService(BundledNotificationService.class).start();

        // Alarm tasks are scheduled only after every service has been started.
        AlarmTaskManager.scheduleAll(context);
    }

    @Override
    public void onStop() {
        // Exact reverse of the registration order in onStart; the image loader, intent router and
        // runtime guard stay registered.
        services.unregister(BundledNotificationService.class);
        services.unregister(SpamNotificationController.class);
        services.unregister(NotificationReporter.class);
        services.unregister(NotificationRepository.class);
        services.unregister(NotificationFilter.class);
        services.unregister(NotificationRuleManager.class);
        services.unregister(PendingIntentCache.class);
        services.unregister(NotificationServiceProxy.class);
        services.unregister(StatisticsManager.class);
        services.unregister(LogInitializer.class);
        services.unregister(AppLoader.class);
    }

    @Override
    protected void onMemoryTrim() {
        super.onMemoryTrim();
        getService(ImageLoader.class).cancelRequests();
        // PendingIntentCache.onReady has an empty body, so this call changes nothing in the cache.
        getService(PendingIntentCache.class).onReady();
    }
}
