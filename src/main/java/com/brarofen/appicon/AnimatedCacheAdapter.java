package com.brarofen.appicon;

import android.graphics.Rect;

import com.facebook.imagepipeline.animated.base.n;

/**
 * Builds backends the same way AnimatedBitmapFactory does, over the animated cache that h() passes
 * in.
 */
class AnimatedCacheAdapter implements com.facebook.imagepipeline.animated.impl.b {
    final ImagePipelineFactory factory;
    final com.facebook.imagepipeline.animated.b.a cache;

    AnimatedCacheAdapter(ImagePipelineFactory factory, com.facebook.imagepipeline.animated.b.a cache) {
        this.factory = factory;
        this.cache = cache;
    }

    @Override
    public com.facebook.imagepipeline.animated.base.g a(n imageInformation, Rect bounds) {
        return new com.facebook.imagepipeline.animated.impl.a(this.cache, imageInformation, bounds);
    }
}
