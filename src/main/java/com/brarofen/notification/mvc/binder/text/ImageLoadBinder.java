/*
 * Base for image binders. bind looks up the app-wide ImageLoader service and asks it to display
 * the subclass's URL in the view. The view must be an ImageView, or the cast throws. unbind leaves
 * the image as it is.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.ui2.ImageLoader;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;

public abstract class ImageLoadBinder implements IdBinder {

  @Override
  public void bind(View view, RuleItem model) {
    NIApp.getAppState().getService(ImageLoader.class)
        .displayImage((ImageView) view, getImageUrl(model));
  }

  @Override
  public void unbind(View view) {}

  protected abstract String getImageUrl(RuleItem model);

}
