package com.brarofen.appicon;

import android.content.Context;

import java.util.Set;

public class AppDraweeControllerFactory extends com.facebook.drawee.a.a.c {

    private final com.facebook.imagepipeline.b.c imagePipeline;
    private final com.facebook.drawee.a.a.d drawableFactory;
    private final Set<com.facebook.drawee.b.g> subscribers;
    private final Context context;

    @Override
    public Object a() {
        return b();
    }

    public AppDraweeControllerFactory(Context context) {
        // ImagePipelineFactory.initialize must have run before this constructor.
        this(context, ImagePipelineFactory.getInstance());
    }

    public AppDraweeControllerFactory(Context context, com.facebook.imagepipeline.b.h imagePipelineFactory) {
        this(context, imagePipelineFactory, null);
    }

    public AppDraweeControllerFactory(Context context, com.facebook.imagepipeline.b.h imagePipelineFactory,
            Set<com.facebook.drawee.b.g> subscribers) {
        super(context, imagePipelineFactory, subscribers);
        this.context = context;
        // The pipeline and the drawable factory are fetched once here, so re-initializing
        // ImagePipelineFactory later does not reach this instance.
        this.imagePipeline = imagePipelineFactory.f();
        this.drawableFactory = new com.facebook.drawee.a.a.d(context.getResources(),
                com.facebook.drawee.components.a.a(), imagePipelineFactory.h(), com.facebook.common.c.i.b());
        this.subscribers = subscribers;
    }

    @Override
    public com.facebook.drawee.a.a.b b() {
        // A fresh builder is created on every call. subscribers is null when either shorter
        // constructor was used.
        return new com.facebook.drawee.a.a.b(this.context, this.drawableFactory, this.imagePipeline, this.subscribers);
    }
}
