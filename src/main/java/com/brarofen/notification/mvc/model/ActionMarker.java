/*
 * Tags ViewAction implementations; in these files they are the actions that reassign a group's
 * priority or category.
 */
package com.brarofen.notification.mvc.model;

public interface ActionMarker extends ViewAction {

}
