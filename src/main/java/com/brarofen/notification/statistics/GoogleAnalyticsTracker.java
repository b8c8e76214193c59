/*
 * Sends screen views and events to Google Analytics through one SDK tracker created at
 * construction. Custom dimensions come from IMetrics objects: collectMetrics reads their public,
 * non-static, @Metric-annotated String fields by reflection and maps each annotation key to the
 * field's non-empty value. addMetrics merges such dimensions into a map that every later hit
 * carries, and send then layers the event's own dimensions on top. Each hit also carries campaign
 * parameters taken from a URL built once.
 */
package com.brarofen.notification.statistics;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.base.config.GlobalConfig;
import com.brarofen.notification.statistics.model.IMetrics;
import com.brarofen.notification.statistics.model.Metric;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class GoogleAnalyticsTracker implements Tracker {

  private com.google.android.gms.analytics.Tracker tracker;
  private String prefix;
  /**
   * Dimensions shared by all hits. Each addMetrics call merges into this map and replaces the
   * value of a repeated key, and no code path removes entries.
   */
  private Map<Integer, String> customDimensions = new HashMap<Integer, String>();
  private String campaignUrl;

  public GoogleAnalyticsTracker(Context context, String trackingId, String prefix) {
    GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
    this.prefix = prefix;
    tracker = googleAnalytics.newTracker(trackingId);
    tracker.enableExceptionReporting(true);
    // Built once here with the last channel as utm_source, so a later channel change does not
    // reach hits from this tracker.
    this.campaignUrl = buildCampaignUrl();
  }

  @Override public void addMetrics(List<IMetrics> metricsList) {
    customDimensions.putAll(collectMetrics(metricsList));
  }

  @Override
  public void setScreenName(String screenName) {
    // With prefix "ni:/", "ni:/inbox" is sent as "inbox"; names without the prefix are sent
    // unchanged.
    screenName = stripPrefix(screenName);
    tracker.setScreenName(screenName);
    HitBuilders.ScreenViewBuilder customViewBuilder = new HitBuilders.ScreenViewBuilder();
    for (Entry<Integer, String> entry : customDimensions.entrySet()) {
      customViewBuilder.setCustomDimension(entry.getKey(), entry.getValue());
    }
    customViewBuilder.setCampaignParamsFromUrl(campaignUrl);
    tracker.send(customViewBuilder.build());
  }

  @Override
  public void send(Context context, StatisticsManager.Event event) {
    HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder(event.category, event.action);
    if (!TextUtils.isEmpty(event.label)) {
      builder.setLabel(event.label);
    }
    if (event.value != null) {
      builder.setValue(event.value.longValue());
    }

    for (Entry<Integer, String> entry : customDimensions.entrySet()) {
      builder.setCustomDimension(entry.getKey(), entry.getValue());
    }
    // Applied after the shared dimensions, so an event metric with the same key overrides the
    // shared value for this hit only.
    Map<Integer, String> eventDimensions = collectMetrics(event.metrics);
    for (Entry<Integer, String> entry : eventDimensions.entrySet()) {
      builder.setCustomDimension(entry.getKey(), entry.getValue());
    }
    builder.setCampaignParamsFromUrl(campaignUrl);
    tracker.send(builder.build());
  }

  private String stripPrefix(String screenName) {
    return screenName.startsWith(prefix) ? screenName.substring(prefix.length()) : screenName;
  }

  private String buildCampaignUrl() {
    return new Uri.Builder().scheme("ni")
        .authority("com.lianpian")
        .appendQueryParameter("utm_source", GlobalConfig.getLastChannel())
        .appendQueryParameter("utm_medium", "market")
        .build()
        .toString();
  }

  private Map<Integer, String> collectMetrics(List<IMetrics> metricsList) {
    Map<Integer, String> result = new HashMap<Integer, String>();
    // Null or empty input yields an empty map, so an event without metrics adds nothing.
    if (metricsList == null || metricsList.isEmpty()) {
      return result;
    }

    for (IMetrics metrics : metricsList) {
      // getFields returns public fields only, including inherited ones, so non-public annotated
      // fields are never reported.
      Field[] fields = metrics.getClass().getFields();
      for (Field field : fields) {
        if (Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        if (field.isAnnotationPresent(Metric.class)) {
          int key = field.getAnnotation(Metric.class).key();
          try {
            // Annotated fields must be Strings to pass this cast. Null or empty values are
            // skipped, so they never clear a value already stored in customDimensions.
            if (!TextUtils.isEmpty((String) field.get(metrics))) {
              result.put(key, (String) field.get(metrics));
            }
          } catch (IllegalAccessException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return result;
  }
}
