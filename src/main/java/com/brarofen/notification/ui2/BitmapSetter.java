package com.brarofen.notification.ui2;

import android.graphics.Bitmap;

//只在主线程调用
class BitmapSetter implements Runnable {
  final BitmapLoadCallback owner;
  final Bitmap bitmap;

  BitmapSetter(BitmapLoadCallback owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  /**
   * BitmapLoadCallback posts this through the loader's mainHandler.
   */
  public void run() {
    owner.imageView.setImageBitmap(bitmap);
  }
}
