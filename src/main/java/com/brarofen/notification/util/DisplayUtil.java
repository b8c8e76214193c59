/*
 * Pixel measures from the context's display metrics: dp converted by screen density, the status
 * bar height clamped at 0, and the screen height.
 */
package com.brarofen.notification.util;

import android.content.Context;
import android.util.TypedValue;

import com.brarofen.base.utils.SystemUtil;

/**
 * Screen measures in pixels.
 */
public class DisplayUtil {

  /**
   * applyDimension multiplies by density; for example, 16 dp at density 2.0 gives 32.0 px.
   */
  public static float dpToPx(Context context, float dp) {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }

  /** The status bar height, 0 when the system declares none. */
  public static int getStatusBarHeight(Context context) {
    return Math.max(SystemUtil.getStatusBarHeight(context), 0);
  }

  public static int getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
