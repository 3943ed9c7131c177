/*
 * Returns nothing; the web decorators report through the DsPayCallback passed to their
 * constructor.
 */
package com.ds.gamesdk.pay;

import android.app.Activity;

import com.ds.game.sdk.DsPayParams;

/**
 * One way of paying an order.
 */
public interface PayPlun {

	void pay(Activity activity, DsPayParams params);
}
