// Small stand-in for DBFlow 3.x, written from the app's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * What FlowManager.init needs: the application context.
 */
public class FlowConfig {
  private final Context context;

  FlowConfig(Builder builder) {
    this.context = builder.context;
  }

  public Context getContext() {
    return context;
  }

  public static class Builder {
    final Context context;

    public Builder(Context context) {
      this.context = context.getApplicationContext();
    }

    public FlowConfig build() {
      return new FlowConfig(this);
    }
  }
}
