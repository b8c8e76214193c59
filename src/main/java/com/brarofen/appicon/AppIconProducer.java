package com.brarofen.appicon;

import android.content.Context;

import com.facebook.imagepipeline.producers.bc;
import com.facebook.imagepipeline.producers.bd;
import com.facebook.imagepipeline.request.ImageRequest;

import java.util.concurrent.Executor;

public class AppIconProducer implements bc<com.facebook.common.references.a<com.facebook.imagepipeline.d.c>> {
    private final Executor executor;
    final Context context;

    public AppIconProducer(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    @Override
    public void a(com.facebook.imagepipeline.producers.k<com.facebook.common.references.a<com.facebook.imagepipeline.d.c>> listener,
            bd context) {
        // The package name is read before scheduling, so a malformed uri throws on the caller's
        // thread rather than inside the executor.
        String packageName = AppIconProducer.extractPackageName(context.a());
        AppIconFetchJob task =
                new AppIconFetchJob(this, listener, context.c(), "AppIconFetchProducer", context.b(), packageName);
        executor.execute(task);
    }

    // The package name is the path of an app:/// uri without its leading '/'
    private static String extractPackageName(ImageRequest imageRequest) {
        String packageName = imageRequest.b().getPath().substring(1);
        return packageName;
    }

}
