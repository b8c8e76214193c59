// Stand-in for com.crashlytics.android.core.CrashlyticsCore (Crashlytics SDK, not served by any
// registry): only the disabled switch that the app sets.
package com.crashlytics.android.core;

import io.fabric.sdk.android.Kit;

public class CrashlyticsCore extends Kit {

  final boolean disabled;

  CrashlyticsCore(boolean disabled) {
    this.disabled = disabled;
  }

  public boolean isDisabled() {
    return disabled;
  }

  public static class Builder {
    private boolean disabled;

    public Builder disabled(boolean isDisabled) {
      this.disabled = isDisabled;
      return this;
    }

    public CrashlyticsCore build() {
      return new CrashlyticsCore(disabled);
    }
  }
}
