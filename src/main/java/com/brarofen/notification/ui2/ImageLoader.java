/*
 * Shows images in ImageViews through a Fresco pipeline, with two routes chosen by view type. A
 * SimpleDraweeView gets a controller from ImageManager, plus an optional placeholder and fade. Any
 * other ImageView shows its placeholder at once; the pipeline then decodes the bitmap, its
 * callback runs on the single-thread executor, and BitmapSetter applies it on the main thread.
 * Each display call first tags the view with its URL, so a bitmap that arrives late for an older
 * URL is dropped. Display and setDrawable calls must be made on the main thread, and release shuts
 * the executor down.
 */
package com.brarofen.notification.ui2;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brarofen.appicon.ImageManager;
import com.brarofen.notification.R;
import com.brarofen.notification.app.Releasable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader implements Releasable {

  private final com.facebook.imagepipeline.core.ImagePipeline pipeline;
  /**
   * The single thread on which BitmapLoadCallback receives pipeline results; release shuts it
   * down.
   */
  private final ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * Package-visible so BitmapLoadCallback can post view updates to the main looper.
   */
  final Handler mainHandler;

  public ImageLoader(com.facebook.imagepipeline.core.ImagePipeline pipeline) {
    mainHandler = new Handler(Looper.getMainLooper());
    this.pipeline = pipeline;
  }

  public void cancelRequests() {
    pipeline.clearMemoryCaches();
  }

  @Override
  public void release() {
    pipeline.clearMemoryCaches();
    executor.shutdown();
  }

  public void displayImage(ImageView imageView, String imageUrl) {
    // A resource id of 0 and a null drawable mean no placeholder.
    displayImage(imageView, imageUrl, 0, null);
  }

  public void displayImage(ImageView imageView, String imageUrl, int placeholderResId, Drawable placeholder) {
    displayImage(imageView, imageUrl, placeholderResId, placeholder, true);
  }

  public void displayImage(ImageView imageView, String imageUrl, int placeholderResId, Drawable placeholder, boolean autoPlay) {
    checkMainThread();
    // The view's latest URL: a bitmap that arrives for an earlier one is not set.
    imageView.setTag(R.id.image_url_tag, imageUrl);

    // A null or empty URL shows only a placeholder, with the resource id preferred over the
    // drawable; with neither, the view keeps its current image.
    if (TextUtils.isEmpty(imageUrl)) {
      if (placeholderResId != 0) {
        imageView.setImageResource(placeholderResId);
      } else if (placeholder != null) {
        setDrawable(imageView, placeholder);
      }
      return;
    }

    if (imageView instanceof SimpleDraweeView) {
      SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
      ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
      com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = ImageManager.getController()
        .setFirstAvailableImageRequests(new ImageRequest[]{request});
      controllerBuilder.setAutoPlayAnimations(autoPlay);
      com.facebook.drawee.interfaces.DraweeController controller = controllerBuilder.build();

      // A placeholder is set only when one is given, and here the drawable wins over the resource
      // id. A view with no hierarchy first gets one built with default settings.
      if (placeholder != null || placeholderResId != 0) {
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();

        if (hierarchy == null) {
          com.facebook.drawee.generic.GenericDraweeHierarchy gh = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(imageView.getResources())
            .build();
          draweeView.setHierarchy(gh);
          hierarchy = gh;
        }
        hierarchy.setFadeDuration(100);
        if (placeholder != null) {
          hierarchy.setPlaceholderImage(placeholder);
        } else {
          hierarchy.setPlaceholderImage(placeholderResId);
        }
      }
      draweeView.setController(controller);
    } else {
      // The placeholder is shown now and replaced when BitmapSetter runs, if the view's tag still
      // matches this URL.
      if (placeholder != null) {
        imageView.setImageDrawable(placeholder);
      } else if (placeholderResId != 0) {
        imageView.setImageResource(placeholderResId);
      }
      final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).build();
      pipeline.fetchDecodedImage(request, null).subscribe(
        new BitmapLoadCallback(this, imageView, imageUrl),
        executor);
    }
  }

  public void setDrawable(ImageView imageView, Drawable drawable) {
    checkMainThread();
    if (imageView instanceof SimpleDraweeView) {
      SimpleDraweeView draweeView = (SimpleDraweeView) imageView;
      com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
      if (hierarchy == null) {
        hierarchy = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(draweeView.getResources())
          .build();
        draweeView.setHierarchy(hierarchy);
      } else {
        // reset clears the previous image state, and removing the controller detaches whatever
        // request the view was showing, so the drawable set below becomes its image.
        hierarchy.reset();
      }
      draweeView.setController(null);
      // Progress 1.0 with immediate set to true shows the drawable fully, without a fade.
      hierarchy.setImage(drawable, 1.0F, true);
    } else {
      imageView.setImageDrawable(drawable);
    }
  }

  private static void checkMainThread() {
    // Compares loopers, so a thread without a looper, where myLooper is null, also throws.
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException("bindImage must be invoked from the main thread.");
    }
  }
}
