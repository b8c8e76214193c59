/*
 * ProducerFactory subclass that ImagePipelineFactory builds from its caches, decoder, pools and
 * executors and then hands to ImagePipelineSequenceFactory. The sequence factory assembles its
 * chains from the inherited producer-creating methods and, for app: URIs, from
 * createAppIconProducer. Every constructor argument goes unchanged to the base constructor; only
 * the context and executor supplier are also kept here for that extra producer.
 */
package com.brarofen.appicon;

import android.content.Context;

import com.facebook.imagepipeline.cache.MemoryCache;
import com.facebook.imagepipeline.core.ProducerFactory;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.PooledByteBufferFactory;

public class AppImagePipelineConfig extends ProducerFactory {
    /**
     * Passed to every AppIconProducer, whose jobs get the PackageManager from it.
     */
    private final Context context;
    /**
     * The same supplier the base class receives; only its background-task executor is used here.
     */
    private final com.facebook.imagepipeline.core.ExecutorSupplier executorSupplier;

    /**
     * The first parameter, named pooledByteBufferFactory, is a ByteArrayPool; ImagePipelineFactory
     * passes the pool factory's small byte array pool.
     */
    public AppImagePipelineConfig(Context context, com.facebook.imagepipeline.memory.ByteArrayPool pooledByteBufferFactory,
            com.facebook.imagepipeline.decoder.ImageDecoder imageDecoder, com.facebook.imagepipeline.decoder.ProgressiveJpegConfig progressiveJpegConfig,
            boolean downsampleEnabled, boolean resizeAndRotateEnabledForNetwork,
            com.facebook.imagepipeline.core.ExecutorSupplier executorSupplier, PooledByteBufferFactory pooledByteStreams,
            MemoryCache<com.facebook.cache.common.CacheKey, com.facebook.imagepipeline.image.CloseableImage> bitmapMemoryCache,
            MemoryCache<com.facebook.cache.common.CacheKey, PooledByteBuffer> encodedMemoryCache,
            com.facebook.imagepipeline.cache.BufferedDiskCache mainBufferedDiskCache, com.facebook.imagepipeline.cache.BufferedDiskCache smallBufferedDiskCache,
            com.facebook.imagepipeline.cache.CacheKeyFactory cacheFactory, com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory bitmapFactory) {
        super(context, pooledByteBufferFactory, imageDecoder, progressiveJpegConfig, downsampleEnabled, resizeAndRotateEnabledForNetwork, executorSupplier, pooledByteStreams, bitmapMemoryCache, encodedMemoryCache, mainBufferedDiskCache, smallBufferedDiskCache, cacheFactory, bitmapFactory);
        this.context = context;
        this.executorSupplier = executorSupplier;
    }

    /**
     * Each call creates a new producer whose icon loading runs on the executor from
     * executorSupplier.forBackgroundTasks(). ImagePipelineSequenceFactory calls it once and caches the resulting
     * chain.
     */
    public AppIconProducer createAppIconProducer()  {
        return new AppIconProducer(context, executorSupplier.forBackgroundTasks());
    }
}
