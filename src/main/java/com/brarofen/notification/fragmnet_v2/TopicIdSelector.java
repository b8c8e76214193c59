/*
 * Sorts a report's topics in place with TopicDateComparator and returns the topic id of the first
 * one, the newest, with higher type winning a date tie. A null report, a null list or an empty
 * list yields null.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.http.LightAPI;

import java.util.Collections;

import io.reactivex.functions.Function;

class TopicIdSelector implements Function<LightAPI.Report, String> {
  final InboxListFragment fragment;

  TopicIdSelector(InboxListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public String apply(LightAPI.Report report)
      throws Exception {
    return pickLatestTopicId(report);
  }

  public String pickLatestTopicId(LightAPI.Report report) throws Exception {
    String id = null;
    if (report != null && report.reportList != null && !report.reportList.isEmpty()) {
      // Sorting reorders the report's own list, so any other holder of that list sees the new
      // order.
      Collections.sort(report.reportList, new TopicDateComparator(this));

      id = report.reportList.get(0).topicid;
    }
    return id;
  }
}
