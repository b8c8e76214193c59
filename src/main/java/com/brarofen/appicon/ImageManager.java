/*
 * Static entry point for image loading. initialize first creates the pipeline factory singleton,
 * then builds the controller supplier on it and registers that supplier with SimpleDraweeView, so
 * the two steps must run in this order. The getters assume initialize has already run: before it,
 * getController throws NullPointerException and the others fail getInstance's not-null check.
 */
package com.brarofen.appicon;

import android.content.Context;

import com.facebook.drawee.view.SimpleDraweeView;

public class ImageManager {

    private static com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier controller;

    public static void initialize(Context context) {
        ImagePipelineFactory.initialize(context);
        setupController(context);
    }

    private static void setupController(Context context) {
        controller = new AppDraweeControllerFactory(context);
        SimpleDraweeView.initialize(controller);
    }

    public static com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder getController() {
        return controller.get();
    }

    public static ImagePipelineFactory getImagePipelineFactory() {
        return ImagePipelineFactory.getInstance();
    }

    public static com.facebook.imagepipeline.core.ImagePipeline getImagePipeline() {
        return getImagePipelineFactory().getImagePipeline();
    }

}
