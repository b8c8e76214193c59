/*
 * Supplies caching wrappers for animated-drawable backends. Each get call combines one backend and
 * its options with the serial executor, activity manager, animated-drawable util and clock fixed
 * at construction, and returns a new AnimatedDrawableCachingBackendImpl.
 * ImagePipelineFactory.getAnimatedDrawableFactory creates one instance and passes it to
 * AnimatedDrawableFactory beside AnimatedCacheAdapter.
 */
package com.brarofen.appicon;

import android.app.ActivityManager;

class AnimatedFactoryProvider implements com.facebook.imagepipeline.animated.impl.AnimatedDrawableCachingBackendImplProvider {
    /**
     * A serial executor; the instance built by getAnimatedDrawableFactory wraps the pipeline's
     * decode executor.
     */
    final com.facebook.common.executors.SerialExecutorService poolFactory;
    final ActivityManager activityManager;
    final com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil animatedCache;
    /**
     * A monotonic clock; getAnimatedDrawableFactory passes RealtimeSinceBootClock.get() here.
     */
    final com.facebook.common.time.MonotonicClock memoryTrimmableRegistry;
    final ImagePipelineFactory imagePipelineFactory;

    AnimatedFactoryProvider(ImagePipelineFactory imagePipelineFactory, com.facebook.common.executors.SerialExecutorService poolFactory,
            ActivityManager activityManager, com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil animatedCache,
            com.facebook.common.time.MonotonicClock memoryTrimmableRegistry) {
        this.imagePipelineFactory = imagePipelineFactory;
        this.poolFactory = poolFactory;
        this.activityManager = activityManager;
        this.animatedCache = animatedCache;
        this.memoryTrimmableRegistry = memoryTrimmableRegistry;
    }

    @Override
    public com.facebook.imagepipeline.animated.impl.AnimatedDrawableCachingBackendImpl get(com.facebook.imagepipeline.animated.base.AnimatedDrawableBackend animatedImage,
            com.facebook.imagepipeline.animated.base.AnimatedDrawableOptions animationInformation) {
        return new com.facebook.imagepipeline.animated.impl.AnimatedDrawableCachingBackendImpl(this.poolFactory, this.activityManager, this.animatedCache,
                this.memoryTrimmableRegistry, animatedImage, animationInformation);
    }
}
