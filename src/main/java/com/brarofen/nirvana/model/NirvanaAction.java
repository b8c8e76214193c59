/*
 * Holds an action's type, intent string, intent extras Bundle, url and display text, all copied
 * from an ActionBuilder when it is constructed. It is created through builder(), with the filled
 * builder passed to the constructor. Its intent and url are read by ContentItem consumers such as
 * tab building.
 */
package com.brarofen.nirvana.model;

import android.os.Bundle;

import java.io.Serializable;

public class NirvanaAction implements Actionable, Serializable {

    private static final long serialVersionUID = 4532406146486710143L;

    /**
     * getType unboxes this value, so the builder's type must not be null.
     */
    private Integer type = 0;
    private String intent;
    private Bundle intentExtra;
    private String url;
    private String text;

    public NirvanaAction(ActionBuilder actionBuilder) {
        type = actionBuilder.type;
        intent = actionBuilder.intent;
        url = actionBuilder.url;
        text = actionBuilder.text;
        intentExtra = actionBuilder.intentExtra;
    }

    public int getType() {
        return type;
    }

    @Override
    public String getIntent() {
        return intent;
    }

    public Bundle getIntentExtra() {
        return intentExtra;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public String getText() {
        return text;
    }

    /**
     * Each call returns a fresh builder, which is passed to the constructor once it is filled in.
     */
    public static ActionBuilder builder() {
        return new ActionBuilder();
    }

}
