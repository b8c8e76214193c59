/*
 * Container that adds a Toolbar layout as its child once inflated from XML, and fills that
 * toolbar's menu from the action_menu attribute. Subclasses can swap the layout through
 * getToolbarResId and supply a click listener through getToolbarOnMenuItemClickListener.
 * setOnMenuItemClickListener has effect only after a menu was inflated, because the toolbar field
 * is set only then.
 */
package com.brarofen.nirvana.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brarofen.nirvana.R;

public class NirvanaToolbar extends FrameLayout {

  private Toolbar toolbar;
  protected int actionMenuResId;

  public NirvanaToolbar(Context context) {
    super(context);
  }

  public NirvanaToolbar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public NirvanaToolbar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initAttributes(context, attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolbarStyle);
    // Gives -1 when the attribute is absent; the one-argument constructor skips this, leaving 0.
    // Both fail the check in inflateToolbar, so no menu is inflated.
    actionMenuResId = a.getResourceId(R.styleable.ToolbarStyle_action_menu, -1);
    a.recycle();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    addView(inflateToolbar());
  }

  protected View inflateToolbar() {
    View view = LayoutInflater.from(getContext()).inflate(getToolbarResId(), this, false);
    if (actionMenuResId > 0) {
      toolbar = (Toolbar) view.findViewById(R.id.nirvana_toolbar);
      try {
        toolbar.inflateMenu(actionMenuResId);
        Toolbar.OnMenuItemClickListener listener = getToolbarOnMenuItemClickListener();
        if (listener != null) {
          toolbar.setOnMenuItemClickListener(listener);
        }
      } catch (Throwable e) {
        e.printStackTrace();
      }
    }
    return view;
  }

  protected int getToolbarResId() {
    return R.layout.nirvana_toolbar;
  }

  public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
    if (toolbar != null) {
      toolbar.setOnMenuItemClickListener(listener);
    }
  }

  protected Toolbar.OnMenuItemClickListener getToolbarOnMenuItemClickListener() {
    return null;
  }
}
