/*
 * Base view model holding either an int type, which button subclasses set to a drawable id, or a
 * title; each constructor sets one and clears the other.
 */
package com.brarofen.notification.mvc.model;

public abstract class ItemModel implements ViewAction {

    public int type;

    public CharSequence title;

    public ItemModel(int type) {
        this.type = type;
        this.title = null;
    }

    public ItemModel(CharSequence title) {
        type = 0;
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

}
