// Stand-in for com.crashlytics.android.Crashlytics (Crashlytics SDK, not served by any registry).
// There is no crash-report server here: logException writes the throwable to the device log,
// unless Crashlytics was not started through Fabric.with or its core is disabled.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

  private static final String TAG = "Crashlytics";

  final CrashlyticsCore core;

  Crashlytics(CrashlyticsCore core) {
    this.core = core;
  }

  public static void logException(Throwable throwable) {
    Crashlytics crashlytics = Fabric.getKit(Crashlytics.class);
    if (crashlytics == null || crashlytics.core.isDisabled()) {
      return;
    }
    android.util.Log.e(TAG, "non-fatal exception", throwable);
  }

  public static class Builder {
    private CrashlyticsCore core;

    public Builder core(CrashlyticsCore core) {
      this.core = core;
      return this;
    }

    public Crashlytics build() {
      return new Crashlytics(core);
    }
  }
}
