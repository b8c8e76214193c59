/*
 * Provides the plain-backend half of the AnimatedDrawableFactory built in
 * ImagePipelineFactory.getAnimatedDrawableFactory. Its backends share that factory's single
 * AnimatedDrawableUtil with the caching-backend provider.
 */
package com.brarofen.appicon;

import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.AnimatedImageResult;

/**
 * Builds backends the same way AnimatedBitmapFactory does, over the animated cache that getAnimatedDrawableFactory() passes
 * in.
 */
class AnimatedCacheAdapter implements com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendProvider {
    final ImagePipelineFactory factory;
    final com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil cache;

    AnimatedCacheAdapter(ImagePipelineFactory factory, com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil cache) {
        this.factory = factory;
        this.cache = cache;
    }

    @Override
    public com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend get(AnimatedImageResult imageInformation, Rect bounds) {
        // Builds a new backend on every call and caches nothing, so two calls with the same image
        // give two backends.
        return new com.facebook.imagepipeline.animated.impl.AnimatedDrawableBackendImpl(this.cache, imageInformation, bounds);
    }
}
