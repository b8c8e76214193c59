/*
 * Supplies animated-drawable backends to AnimatedImageFactory. Each get call wraps one decoded
 * animated image and its drawing bounds in a new AnimatedDrawableBackendImpl, and all of them
 * share the AnimatedDrawableUtil given at construction.
 */
package com.brarofen.appicon;

import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

final class AnimatedBitmapFactory implements com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider {
    final com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil cache;

    AnimatedBitmapFactory(com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil cache) {
        this.cache = cache;
    }

    @Override
    public com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend get(AnimatedImageResult imageInformation, Rect bounds) {
        return new com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl(this.cache, imageInformation, bounds);
    }
}
