/*
 * Adds no behaviour to EditText; the two constructors let it be created in code or inflated from
 * XML.
 */
package com.ds.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Input field of the SDK dialogs, declared in their layouts.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context) {
		super(context);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
