package com.brarofen.appicon;

import android.content.Context;

import com.facebook.imagepipeline.a.y;
import com.facebook.imagepipeline.b.n;
import com.facebook.imagepipeline.memory.PooledByteBuffer;
import com.facebook.imagepipeline.memory.x;

/**
 * Keeps its own copies of the context and executor supplier so that it can create the app icon
 * producer alongside the producers inherited from its superclass.
 */
public class AppImagePipelineConfig extends n {
    private final Context context;
    private final com.facebook.imagepipeline.b.b executorSupplier;

    public AppImagePipelineConfig(Context context, com.facebook.imagepipeline.memory.e pooledByteBufferFactory,
            com.facebook.imagepipeline.decoder.a imageDecoder, com.facebook.imagepipeline.decoder.b progressiveJpegConfig,
            boolean downsampleEnabled, boolean resizeAndRotateEnabledForNetwork,
            com.facebook.imagepipeline.b.b executorSupplier, x pooledByteStreams,
            y<com.facebook.cache.common.a, com.facebook.imagepipeline.d.c> bitmapMemoryCache,
            y<com.facebook.cache.common.a, PooledByteBuffer> encodedMemoryCache,
            com.facebook.imagepipeline.a.g mainBufferedDiskCache, com.facebook.imagepipeline.a.g smallBufferedDiskCache,
            com.facebook.imagepipeline.a.k cacheFactory, com.facebook.imagepipeline.bitmaps.g bitmapFactory) {
        super(context, pooledByteBufferFactory, imageDecoder, progressiveJpegConfig, downsampleEnabled, resizeAndRotateEnabledForNetwork, executorSupplier, pooledByteStreams, bitmapMemoryCache, encodedMemoryCache, mainBufferedDiskCache, smallBufferedDiskCache, cacheFactory, bitmapFactory);
        this.context = context;
        this.executorSupplier = executorSupplier;
    }

    /**
     * Each call creates a new producer whose icon loading runs on the executor from
     * executorSupplier.d(). ImagePipelineSequenceFactory calls it once and caches the resulting
     * chain.
     */
    public AppIconProducer createAppIconProducer()  {
        return new AppIconProducer(context, executorSupplier.d());
    }
}
