// Stand-in for io.fabric.sdk.android.Fabric (Fabric SDK, not served by any registry): keeps the
// kits it is started with, so that a kit's static calls can find their instance.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

  private static volatile Fabric singleton;

  private final Kit[] kits;

  private Fabric(Kit[] kits) {
    this.kits = kits;
  }

  public static Fabric with(Context context, Kit... kits) {
    if (singleton == null) {
      singleton = new Fabric(kits);
    }
    return singleton;
  }

  /** The started kit of the given type, null when Fabric or the kit was not started. */
  public static <T extends Kit> T getKit(Class<T> type) {
    Fabric fabric = singleton;
    if (fabric != null) {
      for (Kit kit : fabric.kits) {
        if (type.isInstance(kit)) {
          return type.cast(kit);
        }
      }
    }
    return null;
  }
}
