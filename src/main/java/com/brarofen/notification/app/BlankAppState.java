/*
 * State for processes that are neither the main nor the listener process; registers no services.
 */
package com.brarofen.notification.app;

import android.content.Context;

public class BlankAppState extends BaseAppState {

  protected BlankAppState(Context context) {
    super(context, "blank");
  }

  @Override
  protected void registerServices(ServiceLocator services) {

  }
}
