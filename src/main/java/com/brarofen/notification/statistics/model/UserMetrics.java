package com.brarofen.notification.statistics.model;

/**
 * User metrics include user channel and users' notification permission status.
 */
public class UserMetrics implements IMetrics {

  /**
   * Index 2 holds the channel. Index 7 holds "on" or "off" as set by ReportUserMetricsTask.
   */
  @Metric(key = 2)
  public String channel;

  @Metric(key = 7)
  public String permissionOn;

  private static final long serialVersionUID = 3506335443932997399L;

}
