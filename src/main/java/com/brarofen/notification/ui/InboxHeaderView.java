/*
 * Header layout holding the toolbar and the inbox tab strip. onFinishInflate binds the child
 * views, sets the app title on the toolbar, inflates the inbox menu into it and sends menu clicks
 * to an InboxMenuClickListener.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brarofen.notification.R;

public class InboxHeaderView extends FrameLayout {
  @Bind(R.id.toolbar) Toolbar toolbar;
  @Bind(R.id.tab_strip) InboxTabStrip tabStrip;
  @Bind(R.id.background_layout) View backgroundLayout;
  @Bind(R.id.background_color_view) View backgroundColorView;

  private boolean visible = true;
  private boolean animating = false;

  public InboxHeaderView(Context context) {
    super(context);
  }

  public InboxHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding happens here because the children exist only once inflation is done; the
    // constructors bind nothing.
    ButterKnife.bind(this);

    toolbar.setTitle(R.string.app_name);
    toolbar.inflateMenu(R.menu.menu_inbox);
    toolbar.setOnMenuItemClickListener(new InboxMenuClickListener(this));
  }

  /**
   * Returns null if called before onFinishInflate has bound the views.
   */
  public InboxTabStrip getTabStrip() {
    return tabStrip;
  }

}
