/*
 * Shows either an animated Movie or a static Drawable, scaled to the view's width, centred
 * horizontally and aligned to the bottom. Setting one clears the other and invalidates the view,
 * and onDraw then draws whichever is set while the view is visible. Movie playback is timed from
 * the first frame drawn: drawMovie records that start time, picks the frame from the elapsed time
 * and calls invalidate again to keep animating. When playOnce is set, it stops on the last frame
 * instead.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

public class GifView extends View {

  private Drawable imageDrawable;
  private Movie movie; // The gif.
  private long movieStartTime; // 0 means playback has not started yet.
  private boolean playOnce;
  private boolean isRunning;

  public GifView(Context context) {
    super(context);
  }

  public GifView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GifView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void setMovie(int resourceId) {//添加GIF图片
    // The finally block closes the stream even if decoding throws.
    InputStream is = getContext().getResources().openRawResource(resourceId);
    try {
      setMovie(Movie.decodeStream(is));
    } finally {
      try {
        is.close();
      } catch (IOException ignored) {
      }
    }
  }

  public void setMovie(Movie movie) {//添加GIF图片
    this.imageDrawable = null;
    // Clearing the start time makes the next draw begin the new movie at its first frame.
    this.movieStartTime = 0;
    this.isRunning = false;
    this.movie = movie;
    invalidate();
  }

  public void setPlayOnce(boolean playOnce) {
    this.playOnce = playOnce;
  }

  public void setImageResId(int resId) {
    imageDrawable = getResources().getDrawable(resId);
    this.movie = null;
    invalidate();
  }

  @Override
  public void setVisibility(int v) {
    super.setVisibility(v);
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (this.getVisibility() != View.VISIBLE) {
      return;
    } else if (movie != null) {//动画开始
      super.onDraw(canvas);
      drawMovie(canvas, movie);
    } else if (imageDrawable != null) {
      super.onDraw(canvas);
      drawImage(canvas, imageDrawable);
    }
  }

  private void drawImage(Canvas canvas, Drawable image) {
    float scale = (float)getWidth() / (float)image.getIntrinsicWidth();
    int savedCount = canvas.getSaveCount();
    canvas.save();
    canvas.scale(scale, scale);
    // Example: a 300x400 view and a 100x100 image give scale 3. The x shift is (100 - 100) / 2 = 0
    // and the y shift is 400/3 - 100, so the bottom of the image meets the bottom of the view.
    canvas.translate((getWidth() / scale - image.getIntrinsicWidth()) / 2.0F, getHeight() / scale - image.getIntrinsicHeight());
    image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
    image.draw(canvas);
    canvas.restoreToCount(savedCount);
  }

  private void drawMovie(Canvas canvas, Movie movie) {
    // Calculate current time.
    long now = SystemClock.uptimeMillis();
    long movieStartTime = this.movieStartTime;

    if (movieStartTime == 0) {
      // Just starting, reset movieStart.
      movieStartTime = now;
      isRunning = true;
    }

    // When playing only once, stay on the last frame.
    if (playOnce && now - movieStartTime >= movie.duration()) {
      // Pinning now one millisecond before the end keeps setTime on the last frame instead of
      // wrapping to 0.
      now = movie.duration() + movieStartTime - 1;
    }

    // Example: duration 1000 with 2500 ms elapsed gives time 500.
    movie.setTime(movie.duration() == 0 ? (int)movieStartTime : (int)((now - movieStartTime) % movie.duration()));

    float scale = (float)getWidth() / (float)movie.width();
    canvas.scale(scale, scale);
    canvas.translate((getWidth() / scale - movie.width()) / 2.0F, getHeight() / scale - movie.height());
    movie.draw(canvas, 0, 0);

    if (isRunning) {
      this.movieStartTime = movieStartTime;

      // Returning here without calling invalidate ends the redraw loop once the single play is
      // done.
      if (playOnce && now - movieStartTime >= movie.duration() - 1) {
        return;
      }

      invalidate();
    }
  }
}
