/*
 * Draws a circular progress ring with a bold percentage in its centre and drives it through a
 * linked chain of weighted steps. setStep normalizes the chain into target percents, then advance
 * either jumps straight to a step's target when its duration is zero or animates toward it. The
 * update listener copies each animated value into progress and redraws. The end listener reports
 * the step and moves to the next one, and the listener's onComplete runs when the chain is
 * exhausted.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ValueAnimator;
import com.brarofen.notification.R;

public class PercentProgressBar extends View {
  private float strokeWidth = 1.5f;
  private PointF center;
  private RectF arcBounds;
  private ProgressListener listener;
  private Paint textPaint;

  public static interface ProgressListener {
    public void onProgress(int stepId);
    public void onComplete();
  }

  public static class ProgressStep {
    public final int stepId;
    public final int weight;
    public final long duration;
    /**
     * Target progress (0..100) for this step, filled in by normalizeSteps before the chain runs.
     */
    private int percent;

    private ProgressStep next;

    public ProgressStep(int stepId, int weight, long duration) {
      this.stepId = stepId;
      this.weight = weight;
      this.duration = duration;
      this.percent = 0;
      this.next = null;
    }

    public ProgressStep setNext(ProgressStep next) {
      this.next = next;
      return this;
    }

    public ProgressStep getNext() {
      return next;
    }
  }

  public PercentProgressBar(Context context) {
    super(context);
  }

  public PercentProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PercentProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Figure out how big we can make the pie.
    int diameter = Math.min(w, h);
    // Leftover space on the longer axis is split evenly so the ring's square stays centred; w=300,
    // h=200 gives diameter 200 and dx=100, so 50 px is added on the left and taken off on the
    // right.
    int dx = w - diameter;
    int dy = h - diameter;

    int left = dx / 2 + getPaddingLeft();
    int top = dy / 2 + getPaddingTop();
    int right = getWidth() - getPaddingRight() - dx / 2;
    int bottom = getHeight() - getPaddingBottom() - dy / 2;

    strokeWidth = 1.5f * getResources().getDisplayMetrics().density;
    // Insetting by the stroke width keeps the stroked arc inside the square.
    arcBounds = new RectF(left + strokeWidth, top + strokeWidth, right - strokeWidth, bottom - strokeWidth);
    center = new PointF((left + right) / 2.0f, (top + bottom) / 2.0f);
  }

  private Paint progressPaint;
  private Paint trackPaint;
  float progress;

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Paints are built once, on the first draw, so strokeWidth is read only at that moment.
    if (progressPaint == null) {
      progressPaint = new Paint();
      progressPaint.setAntiAlias(true);
      progressPaint.setStyle(Paint.Style.STROKE);
      progressPaint.setStrokeWidth(strokeWidth);
      progressPaint.setStrokeCap(Paint.Cap.ROUND);
      progressPaint.setColor(getResources().getColor(R.color.white));
    }

    if (trackPaint == null) {
      trackPaint = new Paint();
      trackPaint.setAntiAlias(true);
      trackPaint.setStyle(Paint.Style.STROKE);
      trackPaint.setStrokeWidth(strokeWidth);
      trackPaint.setStrokeCap(Paint.Cap.ROUND);
      trackPaint.setColor(getResources().getColor(R.color.nux_color_progress_background));
      trackPaint.setShadowLayer(4f, 0, 0, getResources().getColor(R.color.white_15_transparency));
    }

    // Progress 0..100 maps to 0..360 degrees from the top (-90). At progress 25 the white arc
    // sweeps 90 degrees clockwise and the track covers the other 270 starting at 0 degrees.
    final float degree = progress * 3.6f;
    canvas.drawArc(arcBounds, degree - 90, 360 - degree, false, trackPaint);
    canvas.drawArc(arcBounds, -90, degree, false, progressPaint);

    if (textPaint == null) {
      textPaint = new Paint();
      textPaint.setColor(getResources().getColor(R.color.black));
      textPaint.setTextSize(36 * getResources().getDisplayMetrics().density);
      textPaint.setTypeface(Typeface.create((String)null, Typeface.BOLD));
    }

    Rect textBounds = new Rect();
    // The label is the truncated integer percent, centred on the ring by half its measured bounds.
    String text = ((int) progress) + "%";
    textPaint.getTextBounds(text, 0, text.length(), textBounds);
    canvas.drawText(text, center.x - textBounds.width() / 2.0f, center.y
        + textBounds.height() / 2.0f, textPaint);

  }

  private ValueAnimator animator;
  ProgressStep currentStep;

  public void setListener(ProgressListener listener) {
    this.listener = listener;
  }

  /**
   * Cancels any running step and redraws an empty ring without calling onComplete.
   */
  public void reset() {
    setStep(null);
  }

  public void start() {
    setStep(createDefaultSteps());
  }

  public void setStep(ProgressStep step) {
    // Listeners are removed before cancel so the end listener cannot advance the old chain once it
    // is replaced.
    if (animator != null) {
      animator.removeAllUpdateListeners();
      animator.removeAllListeners();
      animator.cancel();
    }

    animator = null;
    progress = 0f;

    currentStep = step;
    if (currentStep == null) {
      invalidate();
    } else {
      normalizeSteps(currentStep);
      advance();
    }
  }

  /**
   * Recursion handles runs of zero-duration steps synchronously, each setting progress, redrawing
   * and reporting its stepId; only running off the end of the chain reports completion.
   */
  final void advance() {
    if (currentStep == null) {
      animator = null;
      notifyComplete();
    } else {
      if (currentStep.duration == 0) {

        animator = null;

        progress = currentStep.percent;
        invalidate();

        notifyProgress();
        currentStep = currentStep.getNext();
        advance();
      } else {

        // Starts from the current progress rather than zero, so each step continues where the
        // previous one stopped.
        animator = ValueAnimator.ofFloat(progress, currentStep.percent).setDuration(currentStep.duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new PercentProgressBarUpdateListener(this));
        animator.addListener(new PercentProgressBarEndListener(this));
        animator.start();
      }
    }
  }

  private ProgressStep createDefaultSteps() {
    // Default chain: step 1 runs to 97% over 3 s, then step 2 crawls to 100% over 9 s.
    return new ProgressStep(1, 97, 3000).setNext(new ProgressStep(2, 3, 9000));
  }

  /**
   * Each step except the last gets its own weight's share of 100 by integer division, and the last
   * is forced to 100; weights 97 and 3 give 97 and 100, weights 1, 1, 1 give 33, 33, 100.
   */
  private void normalizeSteps(ProgressStep step) {
    if (step != null) {
      int totalWeight = 0;
      int count = 0;
      ProgressStep local = step;
      while (local != null) {
        totalWeight += local.weight;
        local = local.getNext();
        count++;
      }

      // with no weights at all, fall back to the number of steps
      if (totalWeight == 0) {
        // Weights are then all zero, so every step but the last still targets 0%.
        totalWeight = count;
      }

      local = step;
      while (local.getNext() != null) {
        local.percent = local.weight * 100 / totalWeight;
        local = local.getNext();
      }

      local.percent = 100;
    }
  }

  private void notifyComplete() {
    if (listener != null ){
      listener.onComplete();
    }
  }

  final void notifyProgress() {
    if (listener != null ){
      listener.onProgress(currentStep.stepId);
    }
  }
}
