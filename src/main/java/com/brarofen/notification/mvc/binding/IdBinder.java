/*
 * Binder2 that names the view id it fills; holders use that id as its key.
 */
package com.brarofen.notification.mvc.binding;

public interface IdBinder extends Binder2 {

  public int getViewId();

}
