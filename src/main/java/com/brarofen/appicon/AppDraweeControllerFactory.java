/*
 * Builds Drawee controller builders over a given pipeline factory, by default this package's
 * ImagePipelineFactory singleton. The constructor fetches the image pipeline once and creates one
 * PipelineDraweeControllerFactory, whose animated drawable factory comes from the pipeline
 * factory's getAnimatedDrawableFactory. Each get call then returns a fresh builder that shares
 * those objects and the listener set.
 */
package com.brarofen.appicon;

import android.content.Context;

import java.util.Set;

public class AppDraweeControllerFactory extends com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier {

    private final com.facebook.imagepipeline.core.ImagePipeline imagePipeline;
    private final com.facebook.drawee.backends.pipeline.PipelineDraweeControllerFactory drawableFactory;
    private final Set<com.facebook.drawee.controller.ControllerListener> subscribers;
    private final Context context;

    /**
     * Reads this package's ImagePipelineFactory singleton, so ImagePipelineFactory.initialize must
     * have run first or getInstance throws.
     */
    public AppDraweeControllerFactory(Context context) {
        this(context, ImagePipelineFactory.getInstance());
    }

    public AppDraweeControllerFactory(Context context, com.facebook.imagepipeline.core.ImagePipelineFactory imagePipelineFactory) {
        // Passes a null listener set on to the base class and to every builder that get creates.
        this(context, imagePipelineFactory, null);
    }

    public AppDraweeControllerFactory(Context context, com.facebook.imagepipeline.core.ImagePipelineFactory imagePipelineFactory,
            Set<com.facebook.drawee.controller.ControllerListener> subscribers) {
        super(context, imagePipelineFactory, subscribers);
        this.context = context;
        this.imagePipeline = imagePipelineFactory.getImagePipeline();
        this.drawableFactory = new com.facebook.drawee.backends.pipeline.PipelineDraweeControllerFactory(context.getResources(),
                com.facebook.drawee.components.DeferredReleaser.getInstance(), imagePipelineFactory.getAnimatedDrawableFactory(),
                com.facebook.common.executors.UiThreadImmediateExecutorService.getInstance());
        this.subscribers = subscribers;
    }

    @Override
    public com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder get() {
        return new com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder(this.context, this.drawableFactory, this.imagePipeline, this.subscribers);
    }
}
