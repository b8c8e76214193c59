/*
 * Holds one eagerly created shared instance with five separate listener lists of Object entries.
 * The private constructor leaves the static field as the only instance this class creates.
 */
package com.brarofen.nirvana.utils;

public class ReceiverMonitor {

  /**
   * Created when the class is initialized, before any first use.
   */
  private static ReceiverMonitor instance = new ReceiverMonitor();

  private final com.brarofen.base.utils.ListenerList<Object> firstList = new com.brarofen.base.utils.ListenerList<Object>();
  private final com.brarofen.base.utils.ListenerList<Object> secondList = new com.brarofen.base.utils.ListenerList<Object>();
  private final com.brarofen.base.utils.ListenerList<Object> thirdList = new com.brarofen.base.utils.ListenerList<Object>();
  private final com.brarofen.base.utils.ListenerList<Object> fourthList = new com.brarofen.base.utils.ListenerList<Object>();
  private final com.brarofen.base.utils.ListenerList<Object> fifthList = new com.brarofen.base.utils.ListenerList<Object>();

  private ReceiverMonitor() {
  }
}
