package com.brarofen.notification;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.app.main.NotificationService;

import org.robolectric.Robolectric;

/**
 * The application the manifest names, with the host's part that Robolectric leaves to the test:
 * the system's binding of the app's own NotificationService.
 */
public class HostApp extends NIApp {

  @Override
  public void onCreate() {
    // Fresco's native libraries don't load on the JVM; its Java paths run without them.
    com.facebook.common.soloader.SoLoaderShim.setInTestMode();
    shadowOf(this).setComponentNameAndServiceForBindService(
        new ComponentName(this, NotificationService.class), new SystemBinder());
    super.onCreate();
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
