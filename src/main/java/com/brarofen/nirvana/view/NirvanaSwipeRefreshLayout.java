/*
 * Pull-to-refresh container that hosts a NirvanaRecyclerView and, on demand, an empty-state view
 * laid over the padded area. The empty view is either supplied through setEmptyView or inflated
 * from emptyLayoutId on the first showEmptyView, and each show passes it to the EmptyViewRender,
 * DefaultEmptyViewRender by default. Since the empty view is added late, addView moves other
 * children in front of it, and onMeasure and onLayout size and place it themselves.
 */
package com.brarofen.nirvana.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brarofen.nirvana.R;

public class NirvanaSwipeRefreshLayout extends SwipeRefreshLayout {

  private NirvanaRecyclerView recyclerView;
  private View emptyView;
  private int emptyLayoutId;
  private EmptyViewRender emptyViewRender;

  public NirvanaSwipeRefreshLayout(Context context) {
    super(context);
    init();
  }

  public NirvanaSwipeRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init() {
    emptyLayoutId = R.layout.nirvana_view_empty_tip;
    emptyViewRender = new DefaultEmptyViewRender(this);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    View view = this.emptyView;
    if (view != null && view.getVisibility() != GONE) {
      // The empty view gets this layout's specs so it has a size before onLayout places it.
      measureChild(view, widthMeasureSpec, heightMeasureSpec);
    }
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);

    // The loop stops before the last index, which holds the new child when it is appended; other
    // children except the empty and recycler views are moved to the end of the order so they draw
    // above those two.
    for (int i = 0; i < getChildCount() - 1; i++) {
      View view = getChildAt(i);
      if (view != emptyView && view != recyclerView) {
        view.bringToFront();
      }
    }
  }

  public void setEmptyViewRender(EmptyViewRender emptyViewRender) {
    this.emptyViewRender = emptyViewRender;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    View view = this.emptyView;
    if (view != null && view.getVisibility() != GONE) {
      int width = getMeasuredWidth();
      int height = getMeasuredHeight();
      int l = getPaddingLeft();
      int t = getPaddingTop();
      // Fills the padded area: width 1080 with 16 px padding each side gives left 16 and right
      // 1080 - 32 + 16 = 1064.
      view.layout(l, t,
          width - getPaddingLeft() - getPaddingRight() + l,
          height - getPaddingTop() - getPaddingBottom() + t);
    }
  }

  public void setSwipeRefreshEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    recyclerView = (NirvanaRecyclerView) findViewById(R.id.recycler_view);
    // Rests the circle with its bottom at the top bar's bottom: a 168 px bar and a 120 px circle
    // give start 48.
    int start =
        getResources().getDimensionPixelSize(R.dimen.nirvana_top_bar_height)
            - getResources()
                .getDimensionPixelSize(R.dimen.nirvana_refresh_circle_size);
    int end =
        getResources().getDimensionPixelSize(R.dimen.nirvana_pull_to_refresh_height);
    setProgressViewOffset(false, start, end);
  }

  private void renderEmptyView(View view) {
    if (emptyViewRender != null) {
      emptyViewRender.render(view);
    }
  }

  public void setEmptyView(View emptyView) {
    // Null is ignored. A previous empty view is removed; the new view is added on the next
    // showEmptyView.
    if (emptyView != null) {
      if (this.emptyView != null && this.emptyView != emptyView) {
        removeView(this.emptyView);
      }
      this.emptyView = emptyView;
    }
  }

  public void setEmptyLayoutId(int emptyLayoutId) {
    // Dropping the current view, even one given through setEmptyView, makes the next showEmptyView
    // inflate the new layout.
    if (this.emptyView != null) {
      removeView(emptyView);
      emptyView = null;
    }
    this.emptyLayoutId = emptyLayoutId;
  }

  private View inflateEmptyView(ViewGroup parent) {
    return LayoutInflater.from(parent.getContext()).inflate(emptyLayoutId, parent, false);
  }

  public void showEmptyView() {
    if (emptyView != null) {
      if (emptyView.getParent() == null) {
        addView(emptyView);
      }
      emptyView.setVisibility(VISIBLE);
    } else {
      emptyView = inflateEmptyView(this);
      addView(emptyView);
    }
    renderEmptyView(emptyView);
  }

  public void hideEmptyView() {
    if (emptyView != null) {
      emptyView.setVisibility(GONE);
    }
  }
}
