/*
 * Sets icon_view from a drawable resource id that getIconRes derives. By default the id comes from
 * parsing the item's tag with AppUriUtil, and subclasses may supply it another way. Views that are
 * not ImageViews are ignored. unbind clears the image so a recycled view shows nothing from the
 * previous item.
 */
package com.brarofen.notification.mvc.binder.text;

import android.view.View;
import android.widget.ImageView;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binding.IdBinder;
import com.brarofen.notification.mvc.model.RuleItem;
import com.brarofen.appicon.AppUriUtil;

public class ResourceIconBinder implements IdBinder {

  @Override
  public int getViewId() {
    return R.id.icon_view;
  }

  @Override
  public void bind(View view, RuleItem data) {
    if (view instanceof ImageView)
      ((ImageView) view).setImageResource(getIconRes(data));
  }

  @Override
  public void unbind(View view) {
    if (view instanceof ImageView)
      ((ImageView) view).setImageBitmap(null);
  }

  protected int getIconRes(RuleItem data) {
    return AppUriUtil.parseResourceId(data.tag);
  }

}
