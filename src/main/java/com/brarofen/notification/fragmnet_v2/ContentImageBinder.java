/*
 * Shows a row's tag string as an image URI in a Fresco SimpleDraweeView. On unbind it clears the
 * image so a recycled view does not keep the previous row's picture.
 */
package com.brarofen.notification.fragmnet_v2;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class ContentImageBinder implements IdBinder {
  final NotificationListAdapter adapter;

  ContentImageBinder(NotificationListAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public int getViewId() {
    return 0;
  }

  @Override
  public void bind(View view, RuleItem item) {
    // Views of any other type and rows with an empty tag are left alone, so an image set earlier
    // stays visible.
    if (view instanceof SimpleDraweeView && !TextUtils.isEmpty(item.tag)) {
      ((SimpleDraweeView) view).setImageURI(Uri.parse(item.tag));
    }
  }

  @Override
  public void unbind(View view) {
    if (view instanceof SimpleDraweeView) {
      ((SimpleDraweeView) view).setImageURI(null);
    }
  }
}
