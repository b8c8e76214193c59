package com.brarofen.appicon;

import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.n;

/**
 * Creates a new animated backend per image over the shared cache. getAnimatedFactory uses it when
 * the config provides no factory.
 */
final class AnimatedBitmapFactory implements com.facebook.imagepipeline.animated.impl.b {
    final com.facebook.imagepipeline.animated.b.a cache;

    AnimatedBitmapFactory(com.facebook.imagepipeline.animated.b.a cache) {
        this.cache = cache;
    }

    @Override
    public com.facebook.imagepipeline.animated.base.g a(n imageInformation, Rect bounds) {
        return new com.facebook.imagepipeline.animated.impl.a(this.cache, imageInformation, bounds);
    }
}
