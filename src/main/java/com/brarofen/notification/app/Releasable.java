/*
 * Declares release(), which ServiceLocator.unregister calls on a service before removing it.
 */
package com.brarofen.notification.app;

public interface Releasable {
  public void release();
}
