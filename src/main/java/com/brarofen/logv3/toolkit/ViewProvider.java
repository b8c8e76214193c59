package com.brarofen.logv3.toolkit;

import android.view.View;

/**
 * Single-method source of a View, so it can be a lambda.
 */
public interface ViewProvider {
  /**
   * Provide a view instance.
   */
  public View getView();
}
