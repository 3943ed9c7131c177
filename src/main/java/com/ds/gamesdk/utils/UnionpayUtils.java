/*
 * Defines the test and product mode strings that callers pass as the mode argument of pay.
 */
package com.ds.gamesdk.utils;

import android.app.Activity;

public class UnionpayUtils {

	public static final String MODE_TEST = "01";
	public static final String MODE_PRODUCT = "00";
	
	public static void pay(final Activity activity,String tn,String mode) {
		
	}
}
