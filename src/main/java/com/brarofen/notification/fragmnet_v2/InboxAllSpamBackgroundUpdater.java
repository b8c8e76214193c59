/*
 * Subtitle binder for the spam card that binds normally and then paints a TextView's background in
 * the spam category colour. A ShapeDrawable has its paint recoloured and a GradientDrawable has
 * its fill set, so each keeps its shape. Any other background is replaced by a plain colour.
 */
package com.brarofen.notification.fragmnet_v2;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.TextView;

import com.brarofen.notification.R;
import com.brarofen.notification.app.NIApp;
import com.brarofen.notification.mvc.binder.text.SubtitleBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class InboxAllSpamBackgroundUpdater extends SubtitleBinder {
  final InboxAllFragment.CategoryCardAdapter adapter;

  InboxAllSpamBackgroundUpdater(InboxAllFragment.CategoryCardAdapter adapter) {
    super();
    this.adapter = adapter;
  }

  @Override
  public void bind(View view, RuleItem item) {
    super.bind(view, item);
    // Views that are not TextViews keep their background untouched.
    if (view instanceof TextView) {
      int color =
          NIApp.getAppContext().getResources().getColor(R.color.category_color_spam);
      if (view.getBackground() instanceof ShapeDrawable) {
        ((ShapeDrawable) view.getBackground()).getPaint().setColor(color);
      } else if (view.getBackground() instanceof GradientDrawable) {
        ((GradientDrawable) view.getBackground()).setColor(color);
      } else {
        view.setBackgroundColor(color);
      }
    }
  }
}
