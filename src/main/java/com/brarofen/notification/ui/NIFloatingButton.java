/*
 * Image button whose default CoordinatorLayout behavior lifts it above a snackbar. The behavior
 * depends on any SnackbarLayout sibling. Each time one changes, the button's translation Y is set
 * from the snackbars that overlap it, and when one is removed the button animates back to rest.
 * The parent's default child layout does the layout itself.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

@CoordinatorLayout.DefaultBehavior(value = NIFloatingButton.Behavior.class)
public class NIFloatingButton extends ImageView {
  public static class Behavior extends CoordinatorLayout.Behavior {
    /**
     * Snackbar dependencies are tracked only on API 11 and above.
     */
    private static final boolean supportsSnackbar = Build.VERSION.SDK_INT >= 11;

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
      return layoutChild(parent, (NIFloatingButton) child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
      return dependsOnSnackbar(parent, (NIFloatingButton) child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
      return onSnackbarChanged(parent, (NIFloatingButton) child, dependency);
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
      animateToPosition(parent, (NIFloatingButton) child, dependency);
    }

    public boolean dependsOnSnackbar(CoordinatorLayout parent,
        NIFloatingButton child, View dependency) {
      return supportsSnackbar && dependency instanceof Snackbar.SnackbarLayout;
    }

    public boolean onSnackbarChanged(CoordinatorLayout parent, NIFloatingButton child,
        View dependency) {
      if (dependency instanceof Snackbar.SnackbarLayout) {
        updateTranslation(parent, child, dependency);
      }
      // Returning false tells CoordinatorLayout that the child's size and position did not change;
      // only translation Y moved.
      return false;
    }

    public void animateToPosition(CoordinatorLayout parent, NIFloatingButton child, View dependency) {
      // Runs only for a snackbar dependency, and only when the translation Y of the button is non-zero.
      if (dependency instanceof Snackbar.SnackbarLayout && ViewCompat.getTranslationY(child) != 0) {
        // Scale and alpha are reset along with translation, and any animation listener is cleared.
        ViewCompat.animate(child)
            .translationY(0.0F)
            .scaleX(1.0F)
            .scaleY(1.0F)
            .alpha(1f)
            .setInterpolator(new android.support.v4.view.animation.FastOutSlowInInterpolator())
            .setListener((ViewPropertyAnimatorListener) null);
      }
    }


    private void updateTranslation(CoordinatorLayout parent, NIFloatingButton child, View dep) {
      // A button that is not visible keeps its current translation.
      if (child.getVisibility() == View.VISIBLE) {
        ViewCompat.setTranslationY(child, computeTranslationY(parent, child));
      }
    }

    private float computeTranslationY(CoordinatorLayout parent,
        NIFloatingButton child) {
      // Starts at 0 and only decreases, so the offset is never positive. When several snackbars
      // overlap, the most negative value wins. Example: a translation Y of 0 and a 48px snackbar give
      // -48.
      float minOffset = 0.0f;
      final List<View> dependencies = parent.getDependencies(child);
      for (int i = 0, z = dependencies.size(); i < z; i++) {
        final View view = dependencies.get(i);
        // Snackbars that do not overlap the button are skipped. Example: a 48px snackbar slid 20px
        // down gives 20 - 48 = -28, so the button rises only as far as the snackbar's visible
        // part.
        if (view instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, view)) {
          minOffset = Math.min(minOffset,
              ViewCompat.getTranslationY(view) - view.getHeight());
        }
      }

      return minOffset;
    }

    public boolean layoutChild(CoordinatorLayout parent, NIFloatingButton child, int layoutDirection) {
      // Delegating to the parent's default layout and returning true stops CoordinatorLayout from
      // laying the button out a second time.
      parent.onLayoutChild(child, layoutDirection);
      return true;
    }
  }

  public NIFloatingButton(Context context) {
    super(context);
  }

  public NIFloatingButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
