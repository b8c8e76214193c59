/*
 * Turns app activity, page and card shows, tasks and crashes into LogReportEvent builders and
 * passes them to the EventLogger. Every report method except reportCrash posts a Runnable to one
 * private HandlerThread, so those tasks run one at a time in posting order and are the code in
 * this class that writes the shared page fields. Page shows advance the current page, previous
 * page and click context, and later card shows reuse that context. Crashes are built and sent
 * synchronously on the caller's thread so they are not left queued.
 */
package com.brarofen.logv3.toolkit;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.brarofen.logv3.EventLogger;
import com.brarofen.logv3.model.packages.ApplicationActiveEvent;
import com.brarofen.logv3.model.packages.ApplicationCrashEvent;
import com.brarofen.logv3.model.packages.EventPackage;
import com.brarofen.logv3.model.packages.ExtraPackage;
import com.brarofen.logv3.model.packages.LogReportEvent;
import com.brarofen.logv3.model.packages.ShowEvent;
import com.brarofen.logv3.model.packages.TaskEvent;
import com.brarofen.logv3.model.packages.ViewLogPackage;

public class ViewLogReporter {

  private final EventLogger eventLogger;
  private final ShowEventFactory showFactory;
  /**
   * Looper of the dedicated thread started in the constructor; queued tasks run here in the order
   * they were posted.
   */
  private final Handler handler;

  ViewLogReporter(EventLogger eventLogger) {
    this.eventLogger = eventLogger;
    this.showFactory = new DefaultShowEventFactory();
    HandlerThread t = new HandlerThread("ui-log-v3-handler");
    t.start();
    handler = new Handler(t.getLooper());
  }

  /**
   * When true, task failures are rethrown on the handler thread instead of being passed to
   * ErrorLogger; nothing in this class sets it to true.
   */
  private boolean debugMode = false;
  /**
   * Page of the last logged page show, set by PageShowTask; read by PageShowTask for its
   * de-duplication check and by reportCrash.
   */
  ViewLogPackage currentPage;
  /**
   * Page that was current just before the last logged page show.
   */
  private ViewLogPackage fromPagePackage;
  private ViewLogPackage referClickPackage;
  private ViewLogPackage fromClickPackage;

  void reportActive() {
    handler.post(new ActiveReportTask());
  }

  void reportPageShow(ViewRequest request) {
    handler.post(new PageShowTask(request));
  }

  void reportCardShow(ViewRequest request) {
    handler.post(new CardShowTask(request));
  }

  /**
   * Both builders are stored and built later on the handler thread, so the caller should not keep
   * changing them after posting.
   */
  void reportTask(TaskEvent.Builder taskBuilder, ExtraPackage.Builder extraBuilder) {
    handler.post(new TaskReportTask(taskBuilder, extraBuilder));
  }

  void reportCrash(ApplicationCrashEvent.Builder crashBuilder) {
    // Runs immediately on the caller's thread and sends through onEventSync, attaching the
    // currentPage visible to that thread as the crash view.
    new CrashReportTask(crashBuilder.view(currentPage)).run();
  }

  private class ActiveReportTask implements Runnable {

    public void run() {
      try {
        LogReportEvent.Builder builder = new LogReportEvent.Builder();
        EventPackage.Builder eventPackageBuilder = new EventPackage.Builder();
        eventPackageBuilder.active_event(new ApplicationActiveEvent.Builder().build());
        builder.event_package(eventPackageBuilder.build());
        ExtraPackage.Builder extraPackage = new ExtraPackage.Builder();
        extraPackage.device_package(eventLogger.getDevicePackage());
        builder.extra_package(extraPackage.build());
        // Active and show events are flagged real_time true, while task events use false.
        logEvent(builder.real_time(true));
      } catch (RuntimeException e) {
        if (debugMode) {
          throw e;
        }
        ErrorLogger.logException(e);
      }
    }
  }

  private class CrashReportTask implements Runnable {

    private final ApplicationCrashEvent.Builder crashBuilder;

    private CrashReportTask(ApplicationCrashEvent.Builder crashBuilder) {
      this.crashBuilder = crashBuilder;
    }

    public void run() {
      LogReportEvent.Builder builder = new LogReportEvent.Builder();
      EventPackage.Builder eventPackageBuilder = new EventPackage.Builder();
      eventPackageBuilder.crash_event(crashBuilder.build());
      builder.event_package(eventPackageBuilder.build());
      ExtraPackage.Builder extraPackage = new ExtraPackage.Builder();
      extraPackage.device_package(eventLogger.getDevicePackage());
      builder.extra_package(extraPackage.build());
      eventLogger.onEventSync(builder);
    }
  }

  private class PageShowTask implements Runnable {

    private final ViewRequest request;

    private PageShowTask(ViewRequest request) {
      this.request = request;
    }

    public void run() {
      try {
        ShowEventFactory.ShowEventParts parts = showFactory.create(request);
        LogReportEvent.Builder builder = new LogReportEvent.Builder();
        EventPackage.Builder eventPackageBuilder = new EventPackage.Builder();
        ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();
        ViewLogPackage.Builder viewBuilder = parts.viewBuilder;

        // Logs only when the new URL is non-empty and differs from the current page's URL; for
        // example, showing "a/b" twice in a row logs once, and a null current page always counts
        // as different.
        if (viewBuilder.url_package != null &&
                !TextUtils.isEmpty(viewBuilder.url_package.url) &&
            (currentPage == null || currentPage.url_package == null ||
                currentPage.url_package.url == null ||
                !currentPage.url_package.url.equals(viewBuilder.url_package.url))) {

          // Order matters: the click context is updated first, then the old currentPage is saved
          // as fromPage before currentPage is replaced; swapping these steps would record the new
          // page as its own origin.
          updateFromClick(viewBuilder.url_package.url);
          fromPagePackage = new ViewLogPackage.Builder(currentPage).build();
          currentPage = viewBuilder.build();
          showEventBuilder.type(ShowEvent.Type.PAGE).view(viewBuilder.build())
              .from_page(new ViewLogPackage.Builder(fromPagePackage).build())
              .refer_click(new ViewLogPackage.Builder(referClickPackage).build())
              .from_click(new ViewLogPackage.Builder(fromClickPackage).build());
          eventPackageBuilder.show_event(showEventBuilder.build());
          builder.event_package(eventPackageBuilder.build());
          builder.extra_package(parts.extraBuilder.build());
          logEvent(builder.real_time(true));
          Log.d(ViewLogReporter.class.getSimpleName(),
              "[Page Show] " + viewBuilder.url_package.url);
        }
      } catch (RuntimeException e) {
        if (debugMode) {
          throw e;
        }
        ErrorLogger.logException(e);
      }
    }
  }

  private class CardShowTask implements Runnable {

    private final ViewRequest request;

    private CardShowTask(ViewRequest request) {
      this.request = request;
    }

    public void run() {
      try {
        // Unlike page shows, every card show is logged and changes no page state; it reuses the
        // from-page and click values left by the last page show.
        ShowEventFactory.ShowEventParts parts = showFactory.create(request);
        LogReportEvent.Builder builder = new LogReportEvent.Builder();
        EventPackage.Builder eventPackageBuilder = new EventPackage.Builder();
        ShowEvent.Builder showEventBuilder = new ShowEvent.Builder();
        ViewLogPackage.Builder viewBuilder = parts.viewBuilder;
        showEventBuilder
            .type(ShowEvent.Type.CARD)
            .view(viewBuilder.build())
            .from_page(
                new ViewLogPackage.Builder(fromPagePackage).build())
            .refer_click(new ViewLogPackage.Builder(referClickPackage).build())
            .from_click(new ViewLogPackage.Builder(fromClickPackage).build());
        eventPackageBuilder.show_event(showEventBuilder.build());
        builder.event_package(eventPackageBuilder.build());
        builder.extra_package(parts.extraBuilder.build());
        logEvent(builder.real_time(true));
      } catch (RuntimeException e) {
        if (debugMode) {
          throw e;
        }
        ErrorLogger.logException(e);
      }
    }
  }

  private class TaskReportTask implements Runnable {

    private final TaskEvent.Builder taskBuilder;
    private final ExtraPackage.Builder extraBuilder;

    private TaskReportTask(TaskEvent.Builder taskBuilder, ExtraPackage.Builder extraBuilder) {
      this.taskBuilder = taskBuilder;
      this.extraBuilder = extraBuilder;
    }

    public void run() {
      try {
        LogReportEvent.Builder builder = new LogReportEvent.Builder();
        EventPackage.Builder eventPackageBuilder = new EventPackage.Builder();
        eventPackageBuilder.task_event(taskBuilder.build());
        builder.event_package(eventPackageBuilder.build());
        builder.extra_package(extraBuilder.build());
        // Task events are sent with real_time false, unlike the other event types.
        logEvent(builder.real_time(false));
      } catch (RuntimeException e) {
        if (debugMode) {
          throw e;
        }
        ErrorLogger.logException(e);
      }
    }
  }

  private void logEvent(LogReportEvent.Builder builder) {
    eventLogger.onEvent(builder);
  }

  /**
   * 基于当前保存的ReferPackage更新FromClick
   *
   * @param url 刚上报的页面url
   */
  private void updateFromClick(String url) {
    // With no refer click, the from-click context is cleared.
    if (referClickPackage == null) {
      fromClickPackage = null;
      return;
    }
    // referClick包的url和刚上报的页面url都不存在
    if (url == null && referClickPackage.url_package.url == null) {
      // Both URLs null: fromClickPackage keeps its current value.
      return;
    }

    // 两个url都存在
    if (url != null && referClickPackage.url_package.url != null) {

      // Ignores the part after '#': with refer "x/p#a" and new "x/p#b" both bases are "x/p", so
      // fromClick is kept; a new "x/q" differs and the refer click is promoted to fromClick.
      if (!url.equals(referClickPackage.url_package.url) &&
              !TextUtils.equals(url.split("#")[0],
              referClickPackage.url_package.url.split("#")[0])) {
        // 两个url不相等，且忽略掉后面的hash把它们split一下后也不相等，说明是新的url

        fromClickPackage = new ViewLogPackage.Builder(referClickPackage).build();
      }
    } else {
      // Exactly one of the two URLs is null, which counts as a different page, so the refer click
      // becomes the from-click.
      fromClickPackage = new ViewLogPackage.Builder(referClickPackage).build();
    }
  }
}
