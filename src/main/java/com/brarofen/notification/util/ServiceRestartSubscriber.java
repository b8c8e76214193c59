package com.brarofen.notification.util;

import com.brarofen.notification.app.NIApp;

import io.reactivex.CompletableObserver;
import io.reactivex.observers.DisposableObserver;

/**
 * 订阅后出错部分的处理，主要是重写onNext和onError函数
 * */
public abstract class ServiceRestartSubscriber<T> extends DisposableObserver<T> implements CompletableObserver {

  @Override
  public void onComplete() {
  }

  @Override
  public void onNext(T t) {
    // Exceptions from consume are reported and swallowed, so one bad item does not end the stream.
    try {
      consume(t);
    } catch (Exception e) {
      e.printStackTrace();
      NIApp.getMainController().logError(e);
    }
  }

  public abstract void consume(T t);

  @Override
  public void onError(Throwable e) {
    e.printStackTrace();
    NIApp.getMainController().logError(e);
    // 距上次重启服务已超过半小时才重启
    synchronized (ServiceRestartSubscriber.class) {
      long now = System.currentTimeMillis();
      if (NIApp.getAppState().getPreferences().getLong("last_restart_service_time", 0L) + 1800000L
          <= now) {
        // 1800000 ms is 30 minutes, counted from the stored time; with no stored time the default
        // 0 lets the first error restart. The time is stored when the restart is posted, so errors
        // that arrive before it runs post no other.
        NIApp.getAppState().getPreferences().edit().putLong("last_restart_service_time", now).apply();
        NIApp.getMainHandler().post(new ServiceRestartTask(this));
      }
    }
  }
}
