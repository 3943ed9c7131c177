/*
 * Holds a private string-keyed map; clearMap empties it so the same instance can be reused.
 */
package com.ds.gamesdk.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * Data bag handed between inner pages.
 */
public class TransferInfo {

	private Map<String, Object> mMap = new HashMap<String, Object>();

	public void clearMap() {
		mMap.clear();
	}
}
