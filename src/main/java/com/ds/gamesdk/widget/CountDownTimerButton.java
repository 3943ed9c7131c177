/*
 * startTimer disables the button and starts a CountDownTimer that rewrites the text every second
 * and re-enables the button when it ends. mFirstText is captured in the constructor, including
 * text set from XML attributes, so later text changes are not what gets restored.
 */
package com.ds.gamesdk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Code button: after a code is sent it stays disabled for 60 s showing the seconds left, then
 * shows its first text again.
 */
public class CountDownTimerButton extends Button {

	private static final long TOTAL_TIME = 60 * 1000;
	private CharSequence mFirstText;

	public CountDownTimerButton(Context context) {
		super(context);
		mFirstText = getText();
	}

	public CountDownTimerButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFirstText = getText();
	}

	public void startTimer() {
		setEnabled(false);
		new CountDownTimer(TOTAL_TIME, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Whole seconds by truncation: 59,980 ms left shows 59s.
				setText(millisUntilFinished / 1000 + "s");
			}

			@Override
			public void onFinish() {
				setText(mFirstText);
				setEnabled(true);
			}
		}.start();
	}
}
