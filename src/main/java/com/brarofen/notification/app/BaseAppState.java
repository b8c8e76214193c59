/*
 * Base for per-process app state, owning a private preferences file named "config." plus the state
 * name, e.g. "config.blank", and a ServiceLocator filled by registerServices.
 */
package com.brarofen.notification.app;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class BaseAppState {

  protected final SharedPreferences preferences;
  protected final Context context;
  protected final String name;

  protected final ServiceLocator services;

  protected BaseAppState(Context context, String name) {
    this.context = context;
    this.name = name;
    this.preferences = context.getSharedPreferences("config." + name, Context.MODE_PRIVATE);
    this.services = new ServiceLocator();
  }

  /**
   * Called after construction, so subclass constructors have finished before registerServices
   * runs.
   */
  protected void initialize() {
    registerServices(services);
  }

  protected abstract void registerServices(ServiceLocator services);

  public void onStart() {
  }

  public void onStop() {
  }

  protected void onMemoryTrim() {

  }

  public <T> T getService(Class<T> cls) {
    return services.getService(cls);
  }

  public SharedPreferences getPreferences() {
    return preferences;
  }
}
