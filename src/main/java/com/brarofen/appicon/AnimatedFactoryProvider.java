package com.brarofen.appicon;

import android.app.ActivityManager;

/**
 * Captures the pool factory, activity manager, shared animated cache and trimmable registry once,
 * then passes them unchanged to every backend it creates.
 */
class AnimatedFactoryProvider implements com.facebook.imagepipeline.animated.impl.h {
    final com.facebook.common.c.g poolFactory;
    final ActivityManager activityManager;
    final com.facebook.imagepipeline.animated.b.a animatedCache;
    final com.facebook.common.i.b memoryTrimmableRegistry;
    final ImagePipelineFactory imagePipelineFactory;

    AnimatedFactoryProvider(ImagePipelineFactory imagePipelineFactory, com.facebook.common.c.g poolFactory,
            ActivityManager activityManager, com.facebook.imagepipeline.animated.b.a animatedCache,
            com.facebook.common.i.b memoryTrimmableRegistry) {
        this.imagePipelineFactory = imagePipelineFactory;
        this.poolFactory = poolFactory;
        this.activityManager = activityManager;
        this.animatedCache = animatedCache;
        this.memoryTrimmableRegistry = memoryTrimmableRegistry;
    }

    @Override
    public com.facebook.imagepipeline.animated.impl.c a(com.facebook.imagepipeline.animated.base.g animatedImage,
            com.facebook.imagepipeline.animated.base.j animationInformation) {
        // A new instance is returned on every call. Only animatedImage and animationInformation
        // differ between calls.
        return new com.facebook.imagepipeline.animated.impl.c(this.poolFactory, this.activityManager, this.animatedCache,
                this.memoryTrimmableRegistry, animatedImage, animationInformation);
    }
}
