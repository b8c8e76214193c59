/*
 * Text view that replaces its typeface with the number.otf font from the app assets when it is
 * created. If the font cannot be loaded, the stack trace is printed and the default typeface
 * stays.
 */
package com.brarofen.notification.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomNumberTextView extends TextView {
	public CustomNumberTextView(Context context) {
		super(context);
		applyNumberFont();
	}

	public CustomNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyNumberFont();
	}

	private void applyNumberFont() {
		try {
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "number.otf");
			if (tf != null) setTypeface(tf);
		} catch (RuntimeException ex) {
			ex.printStackTrace();
		}
	}
}
