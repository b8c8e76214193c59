/*
 * Releaser for app icon bitmaps; its release does nothing, so closing leaves each bitmap as is.
 */
package com.brarofen.appicon;

import android.graphics.Bitmap;

class BitmapReleaser implements com.facebook.common.references.ResourceReleaser<Bitmap> {
    final AppIconFetchJob owner;

    BitmapReleaser(AppIconFetchJob owner) {
        this.owner = owner;
    }

    @Override
    public void release(Bitmap bitmap) {
    }
}
