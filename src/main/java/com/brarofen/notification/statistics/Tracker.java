/*
 * Analytics backend contract; StatisticsManager calls it only from tasks on its executor.
 */
package com.brarofen.notification.statistics;

import android.content.Context;

import com.brarofen.notification.statistics.model.IMetrics;

import java.util.List;

public interface Tracker {
  void setScreenName(String screenName);
  void addMetrics(List<IMetrics> metricsList);
  void send(Context context, StatisticsManager.Event event);
}
