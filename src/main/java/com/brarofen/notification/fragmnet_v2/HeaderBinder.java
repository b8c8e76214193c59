/*
 * Binder for group header rows. It shows or hides the tag indicator and subtitle according to the
 * adapter's expanded flag, and sets the whatshot icon when the item's hint is "hottest".
 */
package com.brarofen.notification.fragmnet_v2;

import android.view.View;

import com.brarofen.notification.R;
import com.brarofen.notification.mvc.binder.text.QueryCardBinder;
import com.brarofen.notification.mvc.model.RuleItem;

class HeaderBinder extends QueryCardBinder {
  final NotificationListAdapter adapter;

  HeaderBinder(NotificationListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void bind(View view, RuleItem item) {
    if (adapter.expanded) {
      query.id(R.id.tag_indicator_view).visible();
      query.id(R.id.subtitle_view).visible();
    } else {
      query.id(R.id.tag_indicator_view).gone();
      query.id(R.id.subtitle_view).gone();
    }
    // Any other hint leaves the icon view unchanged. The literal comes first, so a null hint
    // simply fails the test.
    if ("hottest".equals(item.hint)) {
      query.id(R.id.icon_view).image(R.drawable.ic_whatshot_black_18dp);
    }
  }

  @Override
  public void unbind(View view) {}
}
