package com.brarofen.notification;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: the app as a user starts it, under Robolectric. Robolectric creates the manifest's
 * application; this starts the launcher activity, runs the main looper (and the app's threads)
 * through the splash and onboarding, and writes the screen shown to target/screen.png. Run:
 * mvn -B test -Dtest=Start. The system's part is here too, for the tests: it starts the
 * activities the app asks for in one task, hands a singleTop top its new intent, and brings back
 * the activity below one that finishes. (The tests run on Device, the host with other apps and
 * the server replacements; this start runs on the plain host.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  /** The activities of the app's task, the top last. */
  static final List<ActivityController<? extends Activity>> task = new ArrayList<>();
  /** What the app started outside itself (other apps, system settings). */
  static final List<Intent> outside = new ArrayList<>();

  @Test
  public void start() throws Exception {
    launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
    run(5000);
    screen(new File("target/screen.png"));
  }

  /** Starts the activity the intent resolves to, as the system does. */
  static Activity launch(Intent intent) throws Exception {
    ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
        .resolveActivity(intent, 0).activityInfo;
    Activity top = top();
    if (top != null && top.getClass().getName().equals(info.name)
        && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
      task.get(task.size() - 1).newIntent(intent);
      return top;
    }
    @SuppressWarnings("unchecked")
    ActivityController<? extends Activity> c = Robolectric.buildActivity(
        (Class<? extends Activity>) Class.forName(info.name), intent);
    shadowOf(c.get()).setIsTaskRoot(top == null);
    if (top != null) {
      task.get(task.size() - 1).pause().stop();
    }
    task.add(c.setup());
    return c.get();
  }

  /** The activity the user sees. */
  static Activity top() {
    for (int i = task.size() - 1; i >= 0; i--) {
      if (!task.get(i).get().isFinishing()) {
        return task.get(i).get();
      }
    }
    return null;
  }

  /**
   * Runs the main looper for the given time, giving the app's threads time too, and follows the
   * activities the app starts and finishes.
   */
  static void run(long millis) throws Exception {
    for (long t = 0; t < millis; t += 50) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      Intent next;
      while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager()
            .resolveActivity(next, 0);
        if (target != null && target.activityInfo.packageName
            .equals(RuntimeEnvironment.getApplication().getPackageName())) {
          launch(next);
        } else {
          outside.add(next);
        }
      }
      for (int i = task.size() - 1; i >= 0; i--) {
        if (task.get(i).get().isFinishing()) {
          task.remove(i).pause().stop().destroy();
          if (i > 0 && i == task.size()) {
            task.get(i - 1).restart().resume();
          }
        }
      }
    }
  }

  /** Writes a picture of the screen: the top activity, and a dialog shown over it. */
  static void screen(File file) throws Exception {
    View decor = top().getWindow().getDecorView();
    Bitmap bitmap =
        Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    decor.draw(canvas);
    Dialog dialog = ShadowDialog.getLatestDialog();
    if (dialog != null && dialog.isShowing()) {
      View window = dialog.getWindow().getDecorView();
      canvas.drawColor(0x99000000);
      canvas.translate((decor.getWidth() - window.getWidth()) / 2f,
          (decor.getHeight() - window.getHeight()) / 2f);
      window.draw(canvas);
    }
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
