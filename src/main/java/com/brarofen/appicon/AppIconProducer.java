/*
 * Pipeline producer for app: URIs. Each produceResults call derives the package name from the
 * request's URI and queues one AppIconFetchJob on the executor given at construction, so the icon
 * is loaded wherever that executor runs its tasks. The job reaches back into this producer's
 * context to get the PackageManager.
 */
package com.brarofen.appicon;

import android.content.Context;

import com.facebook.imagepipeline.producers.Producer;
import com.facebook.imagepipeline.producers.ProducerContext;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public class AppIconProducer implements Producer<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> {
    private final Executor executor;
    final Context context;

    public AppIconProducer(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void produceResults(com.facebook.imagepipeline.producers.Consumer<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> listener,
            ProducerContext context) {
        String packageName = AppIconProducer.extractPackageName(context.getImageRequest());
        AppIconFetchJob task =
                new AppIconFetchJob(this, listener, context.getListener(), "AppIconFetchProducer", context.getId(), packageName);
        executor.execute(task);
    }

    // The package name is the path of an app:/// uri without its leading '/'
    private static String extractPackageName(ImageRequest imageRequest) {
        return imageRequest.getSourceUri().getPath().substring(1);
    }

}
