/*
 * Declares the one entry point that injects dependencies into the application object.
 */
package com.brarofen.notification.app;

public interface AppComponent {
  void inject(NIApp application);
}
