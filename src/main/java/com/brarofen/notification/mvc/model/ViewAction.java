/*
 * A single-method contract for work run in response to a clicked view.
 */
package com.brarofen.notification.mvc.model;

import android.view.View;

public interface ViewAction {

  public void perform(View view);
}
