/*
 * Turns a view id into an inner view; on null the manager drops the request.
 */
package com.ds.gamesdk.centerview;

import android.app.Activity;
import android.view.View;

import com.ds.gamesdk.centerview.view.BaseFrameInnerView;

class InnerViewFactory {
	public static BaseFrameInnerView create(Activity activity, int id,
			View groupView) {
		return null;
	}
}
