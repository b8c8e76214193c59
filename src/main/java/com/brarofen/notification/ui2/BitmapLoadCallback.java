/*
 * Receives decoded bitmaps from the Fresco pipeline for a plain ImageView and passes a bitmap to
 * the main thread through a BitmapSetter, which applies it only if the view's URL tag still
 * matches; failures are ignored.
 */
package com.brarofen.notification.ui2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapLoadCallback extends com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber {
  final ImageLoader loader;
  final ImageView imageView;
  final String imageUrl;

  BitmapLoadCallback(ImageLoader loader, ImageView imageView, String imageUrl) {
    this.loader = loader;
    this.imageView = imageView;
    this.imageUrl = imageUrl;
  }

  @Override protected void onNewResultImpl(Bitmap bitmap) {
    // This runs on the loader's executor thread, so the view update is posted to the main-thread
    // handler; a null result sets nothing.
    if (bitmap != null) {
      Bitmap copy = Bitmap.createBitmap(bitmap);
      loader.mainHandler.post(new BitmapSetter(this, copy));
    }
  }

  @Override protected void onFailureImpl(com.facebook.datasource.DataSource<
    com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {}
}
