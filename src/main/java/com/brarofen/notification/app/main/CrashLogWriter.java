/*
 * Writes one throwable's stack trace into a named file under the diagnose/notification directory
 * that StoragePathUtil resolves from the handler's context. CrashLogHandler runs it either inline
 * on the crashing thread or on an executor.
 */
package com.brarofen.notification.app.main;

import com.brarofen.notification.util.StoragePathUtil;

import java.io.PrintStream;

class CrashLogWriter implements Runnable {

    final CrashLogHandler handler;
    final String fileName;
    final Throwable throwable;

    CrashLogWriter(CrashLogHandler handler, String fileName, Throwable throwable) {
        this.handler = handler;
        this.fileName = fileName;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        PrintStream writer = null;
        try {
            String logPath = StoragePathUtil.getNestedDirectory(handler.context, "diagnose", "notification");
            // The path is plain concatenation, so the directory string must end with a separator;
            // PrintStream creates the file or truncates an existing one.
            writer = new PrintStream(logPath + fileName);
            throwable.printStackTrace(writer);
        } catch (Exception e) {
            // Failures are only printed, so a failed write never throws back into the calling
            // thread.
            e.printStackTrace();
        } finally {
            if (writer != null)
                writer.close();
        }
    }
}
