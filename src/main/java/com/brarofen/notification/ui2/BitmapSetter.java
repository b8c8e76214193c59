package com.brarofen.notification.ui2;

import android.graphics.Bitmap;

import com.brarofen.notification.R;

//只在主线程调用
class BitmapSetter implements Runnable {
  final BitmapLoadCallback owner;
  final Bitmap bitmap;

  BitmapSetter(BitmapLoadCallback owner, Bitmap bitmap) {
    this.owner = owner;
    this.bitmap = bitmap;
  }

  /**
   * BitmapLoadCallback posts this through the loader's mainHandler. A view that has since been given
   * another URL keeps what it shows.
   */
  public void run() {
    if (owner.imageUrl.equals(owner.imageView.getTag(R.id.image_url_tag))) {
      owner.imageView.setImageBitmap(bitmap);
    }
  }
}
