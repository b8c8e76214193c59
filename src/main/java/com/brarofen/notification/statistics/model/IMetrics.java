package com.brarofen.notification.statistics.model;

import java.io.Serializable;

/**
 * Marker for objects whose annotated fields are reported as custom dimensions.
 */
public interface IMetrics extends Serializable {

}
