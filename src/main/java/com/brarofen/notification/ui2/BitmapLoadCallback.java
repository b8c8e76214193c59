package com.brarofen.notification.ui2;

import android.graphics.Bitmap;
import android.widget.ImageView;

class BitmapLoadCallback extends com.facebook.imagepipeline.c.c {
  final ImageLoader loader;
  final ImageView imageView;

  BitmapLoadCallback(ImageLoader loader, ImageView imageView) {
    this.loader = loader;
    this.imageView = imageView;
  }

  /**
   * Runs on the loader's executor. Null results are dropped and the placeholder stays. A copy is
   * handed to the main thread.
   */
  @Override protected void a(Bitmap bitmap) {
    if (bitmap != null) {
      Bitmap copy = Bitmap.createBitmap(bitmap);
      loader.mainHandler.post(new BitmapSetter(this, copy));
    }
  }

  /**
   * Failures are ignored.
   */
  @Override protected void f(
    com.facebook.datasource.d<com.facebook.common.references.a<com.facebook.imagepipeline.d.c>> dataSource) {}
}
