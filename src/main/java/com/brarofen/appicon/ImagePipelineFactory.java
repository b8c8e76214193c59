/*
 * Subclass of the library's pipeline factory that assembles a pipeline with an extra producer
 * chain for app: URIs. initialize sets a static singleton. Each component is then built lazily on
 * first use by a private or overridden getter and cached in a field. The getters call one another,
 * so requesting the ImagePipeline pulls in the sequence factory, producer config, decoder, bitmap
 * factory, memory caches and disk caches in dependency order. An animated image factory or image
 * decoder supplied by the config takes precedence over the one built here. None of the getters is
 * synchronized.
 */
package com.brarofen.appicon;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.cache.EncodedCountingMemoryCacheFactory;
import com.facebook.imagepipeline.cache.EncodedMemoryCacheFactory;
import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.ProducerSequenceFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PoolFactory;

public class ImagePipelineFactory extends com.facebook.imagepipeline.core.ImagePipelineFactory {
    private com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil animatedCache;
    private com.facebook.imagepipeline.animated.factory.AnimatedImageFactory animatedFactory;
    private com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory animatedDrawableFactory;
    private CountingMemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> bitmapMemoryCache;
    private MemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> bitmapCountingMemoryCache;
    private CountingMemoryCache<com.facebook.cache.common.CacheKey, PooledByteBuffer> encodedMemoryCache;
    private MemoryCache<com.facebook.cache.common.CacheKey, PooledByteBuffer> encodedCountingMemoryCache;
    private com.facebook.imagepipeline.cache.BufferedDiskCache mainBufferedDiskCache;
    private com.facebook.cache.disk.DiskStorageCache mainFileCache;
    private com.facebook.imagepipeline.decoder.ImageDecoder bitmapDecoder;
    private com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapPool;
    private AppImagePipelineConfig appPipelineConfig;
    private ProducerSequenceFactory sequenceFactory;
    private com.facebook.imagepipeline.core.ImagePipeline imagePipeline;
    private com.facebook.imagepipeline.cache.BufferedDiskCache smallBufferedDiskCache;
    private com.facebook.cache.disk.DiskStorageCache smallFileCache;
    /**
     * Replaced on each initialize call; components built by an earlier instance are not carried
     * over.
     */
    private static ImagePipelineFactory instance = null;
    /**
     * Checked non-null in the constructor; the lazy getters read their settings, pools and
     * executors from it.
     */
    private final com.facebook.imagepipeline.core.ImagePipelineConfig config;

    public static ImagePipelineFactory getInstance() {
        // Throws NullPointerException with this message when initialize has not run.
        return com.facebook.common.internal.Preconditions.checkNotNull(instance, "ImagePipelineFactory was not initialized!");
    }

    public static void initialize(Context context) {
        // Uses the library builder's defaults for everything except the context.
        initialize(com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(context).build());
    }

    public static void initialize(com.facebook.imagepipeline.core.ImagePipelineConfig imagePipelineConfig) {
        // A second call discards the earlier instance, but objects already built from the old one,
        // such as an AppDraweeControllerFactory, keep using it.
        instance = new ImagePipelineFactory(imagePipelineConfig);
    }

    public ImagePipelineFactory(com.facebook.imagepipeline.core.ImagePipelineConfig config) {
        super(config);
        this.config = com.facebook.common.internal.Preconditions.checkNotNull(config);
    }

    /**
     * Returns one util object, shared by the animated image factory's backends when that factory
     * is built here and by both providers built in getAnimatedDrawableFactory.
     */
    private com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil getAnimatedCache() {
        if(this.animatedCache == null) {
            this.animatedCache = new com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil();
        }

        return this.animatedCache;
    }

    /**
     * Pairs an AnimatedBitmapFactory over animatedCache with the given bitmap factory.
     * getAnimatedFactory uses it only when the config supplies no animated image factory.
     */
    public static com.facebook.imagepipeline.animated.factory.AnimatedImageFactory createAnimatedFactory(
            com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil animatedCache, com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapPool) {
        AnimatedBitmapFactory animatedBitmapFactory = new AnimatedBitmapFactory(animatedCache);
        return new com.facebook.imagepipeline.animated.factory.AnimatedImageFactory(animatedBitmapFactory, bitmapPool);
    }

    private com.facebook.imagepipeline.animated.factory.AnimatedImageFactory getAnimatedFactory() {
        if(this.animatedFactory == null) {
            // A config-supplied factory wins, and in that case getAnimatedCache and getBitmapPool
            // are not called from here.
            if(this.config.getAnimatedImageFactory() != null) {
                this.animatedFactory = this.config.getAnimatedImageFactory();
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
    public CountingMemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> getBitmapCountingMemoryCache() {
        if (this.bitmapMemoryCache == null) {
            this.bitmapMemoryCache = com.facebook.imagepipeline.cache.BitmapCountingMemoryCacheFactory.get(
                    this.config.getBitmapMemoryCacheParamsSupplier(),
                    this.config.getMemoryTrimmableRegistry()
            );
        }
        // Returns the counting cache itself; getBitmapMemoryCache wraps this same object with the
        // stats tracker, so both views work on the same entries.
        return this.bitmapMemoryCache;
    }

    @Override
    public MemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> getBitmapMemoryCache() {
        // Built on top of getBitmapCountingMemoryCache(), so calling this first also creates the bitmap memory cache.
        if(this.bitmapCountingMemoryCache == null) {
            this.bitmapCountingMemoryCache = com.facebook.imagepipeline.cache.BitmapMemoryCacheFactory.get(
                    this.getBitmapCountingMemoryCache(),
                    this.config.getImageCacheStatsTracker());
        }

        return this.bitmapCountingMemoryCache;
    }

    /**
     * Provide the implementation of the encoded memory cache
     */
    @Override
    public CountingMemoryCache<com.facebook.cache.common.CacheKey, PooledByteBuffer> getEncodedCountingMemoryCache() {
        // Encoded bytes get their own counting cache, separate from decoded bitmaps;
        // getEncodedMemoryCache wraps this same object.
        if (this.encodedMemoryCache == null) {
            this.encodedMemoryCache = EncodedCountingMemoryCacheFactory.get(
                    this.config.getEncodedMemoryCacheParamsSupplier(),
                    this.config.getMemoryTrimmableRegistry()
            );
        }
        return this.encodedMemoryCache;
    }

    @Override
    public MemoryCache<com.facebook.cache.common.CacheKey, PooledByteBuffer> getEncodedMemoryCache() {
        // Built on top of getEncodedCountingMemoryCache(), so calling this first also creates the encoded memory cache.
        if(this.encodedCountingMemoryCache == null) {
            this.encodedCountingMemoryCache = EncodedMemoryCacheFactory.get(
                    this.getEncodedCountingMemoryCache(),
                    this.config.getImageCacheStatsTracker());
        }

        return this.encodedCountingMemoryCache;
    }

    private com.facebook.imagepipeline.decoder.ImageDecoder getBitmapDecoder() {
        if (this.bitmapDecoder == null) {
            // A config-supplied decoder wins. Otherwise the decoder built here uses
            // getAnimatedFactory, so animated images are decoded through AnimatedBitmapFactory
            // unless the config also supplies an animated image factory.
            if (this.config.getImageDecoder() != null) {
                this.bitmapDecoder = this.config.getImageDecoder();

            } else {
                this.bitmapDecoder = new com.facebook.imagepipeline.decoder.ImageDecoder(
                        this.getAnimatedFactory(),
                        this.getBitmapPool());
            }
        }

        return this.bitmapDecoder;
    }

    /**
     * The main and small buffered disk caches are built with identical arguments except the file
     * cache they wrap: getMainDiskStorageCache() here, getSmallImageDiskStorageCache() in getSmallBufferedDiskCache.
     */
    private com.facebook.imagepipeline.cache.BufferedDiskCache getMainBufferedDiskCache() {
        if (mainBufferedDiskCache == null) {
            mainBufferedDiskCache = new com.facebook.imagepipeline.cache.BufferedDiskCache(
                    getMainDiskStorageCache(),
                    config.getPoolFactory().getPooledByteBufferFactory(),
                    config.getPoolFactory().getPooledByteStreams(),
                    config.getExecutorSupplier().forLocalStorageRead(),
                    config.getExecutorSupplier().forLocalStorageWrite(),
                    config.getImageCacheStatsTracker());
        }
        return mainBufferedDiskCache;
    }

    /**
     * Provide the implementation of the main file cache
     */
    @Override
    public com.facebook.cache.disk.DiskStorageCache getMainDiskStorageCache() {
        if (this.mainFileCache == null) {
            // Built once from getMainDiskCacheConfig(); getImagePipeline and the buffered main
            // disk cache both use this one object.
            this.mainFileCache = com.facebook.cache.disk.DiskCacheFactory.newDiskStorageCache(this.config.getMainDiskCacheConfig());
        }
        return this.mainFileCache;
    }

    /**
     * Provide the ImagePipeline used for the pipeline execution
     */
    @Override
    public com.facebook.imagepipeline.core.ImagePipeline getImagePipeline() {
        // The pipeline and its producer chains share the same memory caches, and the buffered disk
        // caches wrap the same storage caches passed here, because each getter returns its cached
        // instance. getSequenceFactory runs first, and building it already creates the memory and
        // disk caches that the later arguments return.
        if (this.imagePipeline == null) {
            this.imagePipeline = new com.facebook.imagepipeline.core.ImagePipeline(
                    this.getSequenceFactory(),
                    this.config.getRequestListeners(),
                    this.config.getIsPrefetchEnabledSupplier(),
                    this.getBitmapMemoryCache(),
                    this.getEncodedMemoryCache(),
                    this.getMainDiskStorageCache(),
                    this.getSmallImageDiskStorageCache(),
                    this.config.getCacheKeyFactory());
        }
        return this.imagePipeline;
    }

    public static com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory createBitmapPool(PoolFactory memoryConfig) {

        // Picks bitmap factories by API level: the Gingerbread one only below 11, the Art one only
        // from 21, and the Dalvik one always; the others are passed as null. For example, on API
        // 19 only the Dalvik factory is non-null, and on API 23 both the Dalvik and Art ones are.
        com.facebook.imagepipeline.bitmaps.GingerbreadBitmapFactory platformBitmapFactory = Build.VERSION.SDK_INT < 11
                ? new com.facebook.imagepipeline.bitmaps.GingerbreadBitmapFactory() : null;
        com.facebook.imagepipeline.bitmaps.DalvikBitmapFactory bitmapCountingPool = new com.facebook.imagepipeline.bitmaps.DalvikBitmapFactory(
                new com.facebook.imagepipeline.bitmaps.EmptyJpegGenerator(memoryConfig.getPooledByteBufferFactory()),
                memoryConfig.getFlexByteArrayPool()
        );

        com.facebook.imagepipeline.bitmaps.ArtBitmapFactory nativeBitmapFactory = Build.VERSION.SDK_INT >= 21?
                new com.facebook.imagepipeline.bitmaps.ArtBitmapFactory(memoryConfig.getBitmapPool(), memoryConfig.getFlexByteArrayPoolMaxNumThreads())
                : null;
        return new com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory(
                platformBitmapFactory,
                bitmapCountingPool,
                nativeBitmapFactory);
    }


    private com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory getBitmapPool() {
        if (this.bitmapPool == null) {
            // One bitmap factory serves the whole factory; the decoder, the animated image factory
            // and the producer config all receive this instance when they are built here.
            this.bitmapPool = createBitmapPool(this.config.getPoolFactory());
        }
        return this.bitmapPool;
    }

    private AppImagePipelineConfig getAppPipelineConfig() {
        if (this.appPipelineConfig == null) {
            // Mixes config values with this factory's own components. The decoder, memory caches,
            // buffered disk caches and bitmap factory come from the lazy getters, so the producers
            // share them with the pipeline.
            this.appPipelineConfig = new AppImagePipelineConfig(
                    this.config.getContext(),
                    this.config.getPoolFactory().getSmallByteArrayPool(),
                    this.getBitmapDecoder(),
                    this.config.getProgressiveJpegConfig(),
                    this.config.isDownsampleEnabled(),
                    this.config.isResizeAndRotateEnabledForNetwork(),
                    this.config.getExecutorSupplier(),
                    this.config.getPoolFactory().getPooledByteBufferFactory(),
                    this.getBitmapMemoryCache(),
                    this.getEncodedMemoryCache(),
                    this.getMainBufferedDiskCache(),
                    this.getSmallBufferedDiskCache(),
                    this.config.getCacheKeyFactory(),
                    this.getBitmapPool());
        }
        return this.appPipelineConfig;
    }

    private ProducerSequenceFactory getSequenceFactory() {
        if (this.sequenceFactory == null) {
            // Passes the app-aware producer config. The network fetcher and the two flags come
            // straight from the config and decide which resize-and-rotate steps
            // ImagePipelineSequenceFactory inserts.
            this.sequenceFactory = new ImagePipelineSequenceFactory(
                    this.getAppPipelineConfig(),
                    this.config.getNetworkFetcher(),
                    this.config.isResizeAndRotateEnabledForNetwork(),
                    this.config.isDownsampleEnabled());
        }
        return this.sequenceFactory;
    }

    /**
     * Provide the implementation of the small file cache
     */
    @Override
    public com.facebook.cache.disk.DiskStorageCache getSmallImageDiskStorageCache() {
        if (this.smallFileCache == null) {
            // Built from the small-image disk cache config, separate from the main one; the
            // pipeline and getSmallBufferedDiskCache share this instance.
            this.smallFileCache = com.facebook.cache.disk.DiskCacheFactory.newDiskStorageCache(this.config.getSmallImageDiskCacheConfig());
        }
        return this.smallFileCache;
    }

    private com.facebook.imagepipeline.cache.BufferedDiskCache getSmallBufferedDiskCache() {
        if (smallBufferedDiskCache == null) {
            smallBufferedDiskCache = new com.facebook.imagepipeline.cache.BufferedDiskCache(
                    getSmallImageDiskStorageCache(),
                    config.getPoolFactory().getPooledByteBufferFactory(),
                    config.getPoolFactory().getPooledByteStreams(),
                    config.getExecutorSupplier().forLocalStorageRead(),
                    config.getExecutorSupplier().forLocalStorageWrite(),
                    config.getImageCacheStatsTracker());
        }
        return smallBufferedDiskCache;
    }

    @Override
    public com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory getAnimatedDrawableFactory() {
        // Built once. A serial executor over the decode executor, the activity manager, the shared
        // animated util and a realtime-since-boot clock go to AnimatedFactoryProvider for caching
        // backends, and AnimatedCacheAdapter provides the plain backends over the same util.
        if(this.animatedDrawableFactory == null) {
            com.facebook.imagepipeline.animated.util.AnimatedDrawableUtil animatedCache = this.getAnimatedCache();
            // AnimatedFactoryProvider stores this clock as its MonotonicClock.
            com.facebook.common.time.RealtimeSinceBootClock memoryTrimmableRegistry = com.facebook.common.time.RealtimeSinceBootClock.get();
            com.facebook.common.executors.DefaultSerialExecutorService poolFactory =
                    new com.facebook.common.executors.DefaultSerialExecutorService(this.config.getExecutorSupplier().forDecode());
            // getSystemService returns Object, hence the cast; the caching backends receive this
            // manager.
            ActivityManager activityManager = (ActivityManager) this.config.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            AnimatedFactoryProvider animatedNativeFactory = new AnimatedFactoryProvider(this, poolFactory, activityManager, animatedCache, memoryTrimmableRegistry);
            // Calling getAnimatedCache again returns the util already fetched above, because that
            // getter caches it.
            AnimatedCacheAdapter bitmapFactory = new AnimatedCacheAdapter(this, this.getAnimatedCache());
            this.animatedDrawableFactory = new com.facebook.imagepipeline.animated.factory.AnimatedDrawableFactory(bitmapFactory, animatedNativeFactory,
                    animatedCache, com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance(),
                    this.config.getContext().getResources());
        }

        return this.animatedDrawableFactory;
    }
}
