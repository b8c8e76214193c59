/*
 * Application state named "listener" whose registerServices adds nothing to the ServiceLocator.
 */
package com.brarofen.notification.app.listener;

import android.content.Context;

import com.brarofen.notification.app.BaseAppState;
import com.brarofen.notification.app.ServiceLocator;

public class ListenerAppCache extends BaseAppState {

  public ListenerAppCache(Context context) {
    super(context, "listener");
  }

  @Override
  protected void registerServices(ServiceLocator serviceLocator) {
  }
}
