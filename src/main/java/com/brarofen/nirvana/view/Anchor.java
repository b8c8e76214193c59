/*
 * Captures a view's bounds relative to the activity content view (android.R.id.content) so they
 * can travel in a Parcel. init() can swap the view for the ancestor found by
 * ViewUtils.findAnchorParent, records the unclipped bounds in the origin fields, then clips top
 * and height to the content view's height; an optional icon adds its own position and size. The
 * Parcel constructor reads the thirteen ints in the order writeToParcel writes them, so the two
 * must change together.
 */
package com.brarofen.nirvana.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.brarofen.nirvana.utils.ViewUtils;

public class Anchor implements Parcelable {
  public int left;
  public int top;
  public int width;
  public int height;
  public int originLeft;
  public int originTop;
  public int originWidth;
  public int originHeight;
  public int containerHeight;
  public int iconTop;
  public int iconLeft;
  public int iconWidth;
  public int iconHeight;

  public Anchor(View anchor) {
    init(anchor, null, false);
  }

  public Anchor(View anchor, boolean parent) {
    init(anchor, null, parent);
  }

  public Anchor(View anchor, View icon, boolean parent) {
    init(anchor, icon, parent);
  }

  private void init(View anchor, View icon, boolean parent) {
    View contentview = anchor.getRootView().findViewById(android.R.id.content);
    if (contentview == null) {
      // Without a content view every field stays zero.
      return;
    }
    View anchorView = ViewUtils.findAnchorParent(anchor);
    if (anchorView == null || !parent) {
      anchorView = anchor;
    }

    int[] p = getRelativePosition(anchorView, contentview);
    left = p[0];
    top = p[1];
    width = anchorView.getWidth();
    height = anchorView.getHeight();
    originLeft = left;
    originTop = top;
    originWidth = width;
    originHeight = height;
    containerHeight = contentview.getHeight();
    // With top -40, height 200 and containerHeight 1000, height becomes 160 and top 0; with top
    // 900 and height 200, height becomes 100.
    if (top < 0) {
      height += top;
      top = 0;
    }
    if (top + height > containerHeight) {
      height = containerHeight - top;
    }

    if (icon != null) {
      int[] wp = new int[2];
      icon.getLocationOnScreen(wp);
      iconTop = getRelativePosition(icon, contentview)[1];
      // Unlike iconTop, which is relative to the content view, iconLeft is the absolute screen x.
      iconLeft = wp[0];
      iconWidth = icon.getWidth();
      iconHeight = icon.getHeight();
    }
  }

  private Anchor(Parcel in) {
    left = in.readInt();
    top = in.readInt();
    width = in.readInt();
    height = in.readInt();
    originLeft = in.readInt();
    originTop = in.readInt();
    originWidth = in.readInt();
    originHeight = in.readInt();
    containerHeight = in.readInt();
    iconTop = in.readInt();
    iconLeft = in.readInt();
    iconWidth = in.readInt();
    iconHeight = in.readInt();
  }

  private int[] getRelativePosition(View anchor, View root) {
    int[] p = {0, 0};
    if (anchor == root) {
      return p;
    }
    // Adds each view's offset and subtracts its parent's scroll: a view at left 10 in a parent
    // scrolled by 5, itself at left 20 in root, gives x 25. Stops at root or at a view with no
    // parent.
    while (true) {
      p[0] += anchor.getLeft();
      p[1] += anchor.getTop();
      View parent = (View) anchor.getParent();
      if (parent != null) {
        p[0] -= parent.getScrollX();
        p[1] -= parent.getScrollY();
      }

      if (parent == root || parent == null) {
        break;
      } else {
        anchor = parent;
      }
    }
    return p;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    out.writeInt(left);
    out.writeInt(top);
    out.writeInt(width);
    out.writeInt(height);
    out.writeInt(originLeft);
    out.writeInt(originTop);
    out.writeInt(originWidth);
    out.writeInt(originHeight);
    out.writeInt(containerHeight);
    out.writeInt(iconTop);
    out.writeInt(iconLeft);
    out.writeInt(iconWidth);
    out.writeInt(iconHeight);
  }

  public static final Creator<Anchor> CREATOR = new Creator<Anchor>() {
    @Override
    public Anchor createFromParcel(Parcel in) {
      return new Anchor(in);
    }

    @Override
    public Anchor[] newArray(int size) {
      return new Anchor[size];
    }
  };
}
