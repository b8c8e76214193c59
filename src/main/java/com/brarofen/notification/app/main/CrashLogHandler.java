/*
 * Sits on top of the previous default uncaught-exception handler and sends crashes and errors to
 * one writeLog path. That path passes the throwable to Crashlytics and runs a CrashLogWriter
 * through the given executor. Fatal crashes use a direct executor and then go to the previous
 * handler. logError first reports to ExceptionReporter and then writes on NIApp's executor.
 */
package com.brarofen.notification.app.main;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.brarofen.logv3.toolkit.ExceptionReporter;
import com.brarofen.notification.app.NIApp;

import java.util.concurrent.Executor;

public class CrashLogHandler implements Thread.UncaughtExceptionHandler {

    final Context context;
    private final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler(Context context) {
        this.context = context;
        // Captured when the object is constructed, so this instance must be created before it is
        // installed as the default handler; otherwise it would delegate to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Fatal crashes go to last_crash_log.txt, written on this thread because the default
        // handler ends the process right after; logError sends non-fatal errors to error_log.txt.
        writeLog(throwable, "last_crash_log.txt", Runnable::run);
        defaultHandler.uncaughtException(thread, throwable);
    }

    public void logError(Throwable throwable) {
        ExceptionReporter.report(throwable);
        writeLog(throwable, "error_log.txt", NIApp.getExecutor());
    }

    private void writeLog(Throwable throwable, String name, Executor executor) {
        // A null throwable is skipped here entirely: nothing goes to Crashlytics and no file is
        // written.
        if (throwable != null) {
            Crashlytics.logException(throwable);
            executor.execute(new CrashLogWriter(this, name, throwable));
        }
    }
}
