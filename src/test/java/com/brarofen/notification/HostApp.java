package com.brarofen.notification;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationService;

import org.robolectric.Robolectric;
import org.robolectric.TestLifecycleApplication;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

/**
 * The application the manifest names, with the host's part that Robolectric leaves to the test:
 * the system's binding of the app's own NotificationService, and the end of the process with the
 * test: its services stop and its task goes, so nothing of it reaches the next test's app.
 */
public class HostApp extends NIApp implements TestLifecycleApplication {
  private BaseAppState state;

  @Override
  public void onCreate() {
    // Fresco's native libraries don't load on the JVM; its Java paths run without them.
    com.facebook.common.soloader.SoLoaderShim.setInTestMode();
    shadowOf(this).setComponentNameAndServiceForBindService(
        new ComponentName(this, NotificationService.class), new SystemBinder());
    super.onCreate();
    state = getAppState();
  }

  @Override
  public void beforeTest(Method method) {
  }

  @Override
  public void prepareTest(Object test) {
  }

  @Override
  public void afterTest(Method method) {
    // A test may have put in another context or process state.
    appContext = this;
    ReflectionHelpers.setStaticField(NIApp.class, "appState", state);
    state.onStop();
    Start.task.clear();
    Start.outside.clear();
  }

  /** Creates the bound service at the first call, as the system does when a client binds it. */
  static class SystemBinder extends Binder {
    private IBinder service;

    @Override
    public IInterface queryLocalInterface(String descriptor) {
      if (service == null) {
        service = Robolectric.buildService(NotificationService.class).create().get()
            .onBind(new Intent());
      }
      return service.queryLocalInterface(descriptor);
    }
  }
}
