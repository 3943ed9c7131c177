/*
 * Abstract base for inner panel views that adds nothing to FrameInnerView and passes both
 * constructors' arguments straight through.
 */
package com.ds.gamesdk.centerview.view;

import android.content.Context;
import android.util.AttributeSet;

import com.ds.gamesdk.centerview.FrameInnerView;

public abstract class BaseFrameInnerView extends FrameInnerView{

	public BaseFrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseFrameInnerView(Context context) {
		super(context);
	}
	
}
