/*
 * Orders topics with the newest date first and, on equal dates, the higher type first, so a sort
 * puts the preferred topic at index 0; each date must be non-null.
 */
package com.brarofen.notification.fragmnet_v2;

import com.brarofen.notification.http.LightAPI;

import java.util.Comparator;

class TopicDateComparator implements Comparator<LightAPI.Topic> {
  final TopicIdSelector selector;

  TopicDateComparator(TopicIdSelector selector) {
    this.selector = selector;
  }

  @Override
  public int compare(LightAPI.Topic o1, LightAPI.Topic o2) {
    return compareTopics(o1, o2);
  }

  public int compareTopics(LightAPI.Topic o1, LightAPI.Topic o2) {
    if (o1.date.equals(o2.date)) {
      return o2.type - o1.type;
    } else {
      return o2.date.compareTo(o1.date);
    }
  }
}
