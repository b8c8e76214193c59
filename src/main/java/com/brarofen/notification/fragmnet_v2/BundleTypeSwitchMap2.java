/*
 * Holds a table indexed by BundleType ordinal that gives switch case numbers: INSTANT is 1, DAILY
 * is 2, NONE is 3, and any other constant stays 0.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.model.BundleType;

// Lookup table from BundleType ordinal to switch case index.
class BundleTypeSwitchMap2 {

    static final int[] BUNDLE_TYPE_CASES = new int[BundleType.values().length];

    static {
        // Each entry has its own try, so a NoSuchFieldError for one missing constant skips only
        // that entry.
        try {
            BUNDLE_TYPE_CASES[BundleType.INSTANT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BUNDLE_TYPE_CASES[BundleType.DAILY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            BUNDLE_TYPE_CASES[BundleType.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
