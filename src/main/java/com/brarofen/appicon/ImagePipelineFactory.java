package com.brarofen.appicon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.imagepipeline.a.m;
import com.facebook.imagepipeline.a.s;
import com.facebook.imagepipeline.a.u;
import com.facebook.imagepipeline.a.y;
import com.facebook.imagepipeline.b.o;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.t;

/**
 * Builds each pipeline component on first use and stores it in a field. Every later call to the
 * same getter returns that stored instance.
 */
public class ImagePipelineFactory extends com.facebook.imagepipeline.b.h {
    private com.facebook.imagepipeline.animated.b.a animatedCache;
    private com.facebook.imagepipeline.animated.a.c animatedFactory;
    private com.facebook.imagepipeline.animated.a.a animatedDrawableFactory;
    private m<com.facebook.cache.common.a, com.facebook.imagepipeline.d.c> bitmapMemoryCache;
    private y<com.facebook.cache.common.a, com.facebook.imagepipeline.d.c> bitmapCountingMemoryCache;
    private m<com.facebook.cache.common.a, PooledByteBuffer> encodedMemoryCache;
    private y<com.facebook.cache.common.a, PooledByteBuffer> encodedCountingMemoryCache;
    private com.facebook.imagepipeline.a.g mainBufferedDiskCache;
    private com.facebook.cache.disk.e mainFileCache;
    private com.facebook.imagepipeline.decoder.a bitmapDecoder;
    private com.facebook.imagepipeline.bitmaps.g bitmapPool;
    private AppImagePipelineConfig appPipelineConfig;
    private o sequenceFactory;
    private com.facebook.imagepipeline.b.c imagePipeline;
    private com.facebook.imagepipeline.a.g smallBufferedDiskCache;
    private com.facebook.cache.disk.e smallFileCache;
    /**
     * One instance per process. Each initialize call replaces it, but components built earlier
     * keep whatever they took from the previous instance.
     */
    private static ImagePipelineFactory instance = null;
    private final com.facebook.imagepipeline.b.e config;

    public static ImagePipelineFactory getInstance() {
        return com.facebook.common.d.h.a(instance, "ImagePipelineFactory was not initialized!");
    }

    public static void initialize(Context context) {
        initialize(com.facebook.imagepipeline.b.e.a(context).a());
    }

    public static void initialize(com.facebook.imagepipeline.b.e imagePipelineConfig) {
        instance = new ImagePipelineFactory(imagePipelineConfig);
    }

    public ImagePipelineFactory(com.facebook.imagepipeline.b.e config) {
        super(config);
        // Kept here as well as in the superclass, because every getter below reads it.
        this.config = com.facebook.common.d.h.a(config);
    }

    private com.facebook.imagepipeline.animated.b.a getAnimatedCache() {
        if(this.animatedCache == null) {
            this.animatedCache = new com.facebook.imagepipeline.animated.b.a();
        }

        return this.animatedCache;
    }

    public static com.facebook.imagepipeline.animated.a.c createAnimatedFactory(
            com.facebook.imagepipeline.animated.b.a animatedCache, com.facebook.imagepipeline.bitmaps.g bitmapPool) {
        AnimatedBitmapFactory animatedBitmapFactory = new AnimatedBitmapFactory(animatedCache);
        return new com.facebook.imagepipeline.animated.a.c(animatedBitmapFactory, bitmapPool);
    }

    private com.facebook.imagepipeline.animated.a.c getAnimatedFactory() {
        if(this.animatedFactory == null) {
            // A factory supplied by the config takes precedence. Otherwise one is built around
            // this factory's single animated cache and bitmap pool.
            if(this.config.a() != null) {
                this.animatedFactory = this.config.a();
            } else {
                this.animatedFactory = createAnimatedFactory(this.getAnimatedCache(),
                        this.getBitmapPool());
            }
        }

        return this.animatedFactory;
    }

    /**
     * Provide the implementation of the bitmap memory cache
     */
    @Override
    public m<com.facebook.cache.common.a, com.facebook.imagepipeline.d.c> a() {
        if (this.bitmapMemoryCache == null) {
            this.bitmapMemoryCache = com.facebook.imagepipeline.a.a.a(
                    this.config.b(),
                    this.config.k()
            );
        }
        return this.bitmapMemoryCache;
    }

    @Override
    public y<com.facebook.cache.common.a, com.facebook.imagepipeline.d.c> b() {
        // Built on top of a(), so calling b() first also creates the bitmap memory cache.
        if(this.bitmapCountingMemoryCache == null) {
            this.bitmapCountingMemoryCache = com.facebook.imagepipeline.a.c.a(
                    this.a(),
                    this.config.g());
        }

        return this.bitmapCountingMemoryCache;
    }

    /**
     * Provide the implementation of the encoded memory cache
     */
    @Override
    public m<com.facebook.cache.common.a, PooledByteBuffer> c() {
        if (this.encodedMemoryCache == null) {
            this.encodedMemoryCache = s.a(
                    this.config.e(),
                    this.config.k()
            );
        }
        return this.encodedMemoryCache;
    }

    @Override
    public y<com.facebook.cache.common.a, PooledByteBuffer> d() {
        // Built on top of c(), so calling d() first also creates the encoded memory cache.
        if(this.encodedCountingMemoryCache == null) {
            this.encodedCountingMemoryCache = u.a(
                    this.c(),
                    this.config.g());
        }

        return this.encodedCountingMemoryCache;
    }

    private com.facebook.imagepipeline.decoder.a getBitmapDecoder() {
        if (this.bitmapDecoder == null) {
            // A decoder supplied by the config takes precedence over building one from the
            // animated factory and bitmap pool.
            if (this.config.h() != null) {
                this.bitmapDecoder = this.config.h();

            } else {
                this.bitmapDecoder = new com.facebook.imagepipeline.decoder.a(
                        this.getAnimatedFactory(),
                        this.getBitmapPool());
            }
        }

        return this.bitmapDecoder;
    }

    /**
     * The main and small buffered disk caches are built with identical arguments except the file
     * cache they wrap: e() here, g() in getSmallBufferedDiskCache.
     */
    private com.facebook.imagepipeline.a.g getMainBufferedDiskCache() {
        if (mainBufferedDiskCache == null) {
            mainBufferedDiskCache = new com.facebook.imagepipeline.a.g(
                    e(),
                    config.n().e(),
                    config.n().f(),
                    config.f().a(),
                    config.f().b(),
                    config.g());
        }
        return mainBufferedDiskCache;
    }

    /**
     * Provide the implementation of the main file cache
     */
    @Override
    public com.facebook.cache.disk.e e() {
        if (this.mainFileCache == null) {
            this.mainFileCache = com.facebook.cache.disk.c.a(this.config.j());
        }
        return this.mainFileCache;
    }

    /**
     * Provide the ImagePipeline used for the pipeline execution
     */
    @Override
    public com.facebook.imagepipeline.b.c f() {
        // The first call builds most of the graph in one go: the sequence factory, its config, the
        // decoder, the bitmap pool, both memory caches and both disk caches.
        if (this.imagePipeline == null) {
            this.imagePipeline = new com.facebook.imagepipeline.b.c(
                    this.getSequenceFactory(),
                    this.config.p(),
                    this.config.i(),
                    this.b(),
                    this.d(),
                    this.e(),
                    this.g(),
                    this.config.c());
        }
        return this.imagePipeline;
    }

    public static com.facebook.imagepipeline.bitmaps.g createBitmapPool(t memoryConfig) {

        // Below API 11 only a platform factory is created, and from API 21 only a native one. For
        // levels 11 to 20 both are null and just the counting pool is passed.
        com.facebook.imagepipeline.bitmaps.e platformBitmapFactory = Build.VERSION.SDK_INT < 11
                ? new com.facebook.imagepipeline.bitmaps.e() : null;
        com.facebook.imagepipeline.bitmaps.b bitmapCountingPool = new com.facebook.imagepipeline.bitmaps.b(
                new com.facebook.imagepipeline.bitmaps.d(memoryConfig.e()),
                memoryConfig.b()
        );

        com.facebook.imagepipeline.bitmaps.a nativeBitmapFactory = Build.VERSION.SDK_INT >= 21?
                new com.facebook.imagepipeline.bitmaps.a(memoryConfig.a(), memoryConfig.c())
                : null;
        return new com.facebook.imagepipeline.bitmaps.g(
                platformBitmapFactory,
                bitmapCountingPool,
                nativeBitmapFactory);
    }


    private com.facebook.imagepipeline.bitmaps.g getBitmapPool() {
        if (this.bitmapPool == null) {
            this.bitmapPool = createBitmapPool(this.config.n());
        }
        return this.bitmapPool;
    }

    private AppImagePipelineConfig getAppPipelineConfig() {
        if (this.appPipelineConfig == null) {
            // This config is what lets the sequence factory create AppIconProducer. It also forces
            // the main and small buffered disk caches into existence.
            this.appPipelineConfig = new AppImagePipelineConfig(
                    this.config.d(),
                    this.config.n().g(),
                    this.getBitmapDecoder(),
                    this.config.o(),
                    this.config.m(),
                    this.config.q(),
                    this.config.f(),
                    this.config.n().e(),
                    this.b(),
                    this.d(),
                    this.getMainBufferedDiskCache(),
                    this.getSmallBufferedDiskCache(),
                    this.config.c(),
                    this.getBitmapPool());
        }
        return this.appPipelineConfig;
    }

    private o getSequenceFactory() {
        if (this.sequenceFactory == null) {
            this.sequenceFactory = new ImagePipelineSequenceFactory(
                    this.getAppPipelineConfig(),
                    this.config.l(),
                    this.config.q(),
                    this.config.m());
        }
        return this.sequenceFactory;
    }

    /**
     * Provide the implementation of the small file cache
     */
    @Override
    public com.facebook.cache.disk.e g() {
        if (this.smallFileCache == null) {
            this.smallFileCache = com.facebook.cache.disk.c.a(this.config.r());
        }
        return this.smallFileCache;
    }

    private com.facebook.imagepipeline.a.g getSmallBufferedDiskCache() {
        if (smallBufferedDiskCache == null) {
            smallBufferedDiskCache = new com.facebook.imagepipeline.a.g(
                    g(),
                    config.n().e(),
                    config.n().f(),
                    config.f().a(),
                    config.f().b(),
                    config.g());
        }
        return smallBufferedDiskCache;
    }

    @Override
    public com.facebook.imagepipeline.animated.a.a h() {
        if(this.animatedDrawableFactory == null) {
            // The same animated cache instance goes to both helper factories and to the drawable
            // factory, and it is also the cache createAnimatedFactory uses when the config
            // supplies none.
            com.facebook.imagepipeline.animated.b.a animatedCache = this.getAnimatedCache();
            com.facebook.common.i.c memoryTrimmableRegistry = com.facebook.common.i.c.a();
            com.facebook.common.c.c poolFactory = new com.facebook.common.c.c(this.config.f().c());
            ActivityManager activityManager = (ActivityManager) this.config.d().getSystemService(Context.ACTIVITY_SERVICE);
            AnimatedFactoryProvider animatedNativeFactory = new AnimatedFactoryProvider(this, poolFactory, activityManager, animatedCache, memoryTrimmableRegistry);
            AnimatedCacheAdapter bitmapFactory = new AnimatedCacheAdapter(this, this.getAnimatedCache());
            this.animatedDrawableFactory = new com.facebook.imagepipeline.animated.a.a(bitmapFactory, animatedNativeFactory,
                    animatedCache, com.facebook.common.c.i.b(), this.config.d().getResources());
        }

        return this.animatedDrawableFactory;
    }
}
