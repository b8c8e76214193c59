/*
 * Maps each service's exact runtime class to the service, so lookup by a superclass or interface
 * finds nothing.
 */
package com.brarofen.notification.app;

import android.support.v4.util.ArrayMap;

import java.util.Map;

public class ServiceLocator {

  private Map<Class, Object> services;

  public ServiceLocator() {
    services = new ArrayMap<>();
  }

  public <T> T getService(Class<T> cls) {
    return (T) services.get(cls);
  }

  /**
   * Registering a second instance of the same class replaces the first without releasing it.
   */
  public <T> ServiceLocator register(T service) {
    Class cls = service.getClass();
    services.put(cls, service);
    return this;
  }

  public <T> ServiceLocator unregister(Class<T> cls) {
    T service = getService(cls);
    if (service instanceof Releasable) {
      ((Releasable) service).release();
    }
    services.remove(cls);
    return this;
  }
}
