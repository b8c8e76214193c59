package com.brarofen.base.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A list of listeners that may be added or removed while it is being iterated.
 */
public class ListenerList<T> extends CopyOnWriteArrayList<T> {
}
