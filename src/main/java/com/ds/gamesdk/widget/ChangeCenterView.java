/*
 * Keeps the current InnerViewManager and an int-keyed map of TransferInfo in static fields shared
 * by the whole process. It forwards back navigation, exit, keyboard hiding, stack index and
 * orientation checks to that manager.
 */
package com.ds.gamesdk.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.ds.commom.Log;
import com.ds.gamesdk.centerview.InnerViewManager;

import java.util.HashMap;

/**
 * Static entry point to the current InnerViewManager. Before init, or after init(null), every
 * method returns early or gives a default.
 */
@SuppressLint("UseSparseArrays")
public class ChangeCenterView {

	private static final String TAG = "TwChangeCenterView";
	
	public final static  String INTENT_VIEW = "intent_view";
	public final static  String INTENT_ACCOUNT = "intent_account";
	public final static  String INTENT_CATEGORY = "intent_category";
	public final static  String INTENT_CONTROL_CENTER = "intent_control_center";

	protected static InnerViewManager mManager;
	
	/**
	 * Read with getTransferInfo and emptied entry by entry with removeTransferInfo; a null map
	 * answers null to both.
	 */
	protected static HashMap<Integer, TransferInfo> mHashMap;
	
	/** 返回：隐藏软键盘并显示上一个页面 */
	public static void back(Context context){
		if (mManager == null) {
			return;
		}
		initSoftInput();
		mManager.showBackView();
	}
	
	public static void exitPlatform(){
		if (mManager == null) {
			Log.i(TAG, "mManager= null");
			return;
		}
		mManager.exit();
	}
	
	public static Activity getActivity(){
		if (mManager == null) {
			return null;
		}
		return mManager.getActivity();
	}
	
	public static Intent getIntent(){
		return mManager == null?null:mManager.getActivity().getIntent();
	}
	
	public static int getStackIndex(){
		if (mManager == null) {
			// -1 stands for no manager.
			return -1;
		}
		
		return mManager.getIndex();
	}
	
	public static TransferInfo getTransferInfo(int key){
		return mHashMap == null?null:mHashMap.get(key);
	}
	
	/**
	 * A null manager also clears and drops the map; a non-null one leaves any existing map
	 * untouched.
	 */
	public static void init(InnerViewManager manager){
		mManager = manager;
		if (mManager == null) {
			if(mHashMap != null){
				mHashMap.clear();
				mHashMap = null;
			}
		}
	}
	
	public static void initSoftInput() {
		if (mManager == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) mManager.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard attached to the window of the helper's frame view.
		imm.hideSoftInputFromWindow(mManager.getHelper().getFrameView().getWindowToken(), 0); 
	}
	
	public static boolean isPortrait() {
		if (mManager == null) {
			return true;
		}
		final Display display = mManager.getActivity().getWindow().getWindowManager().getDefaultDisplay();
		final int height = display.getHeight();
		final int width = display.getWidth();
		Log.i(TAG, "isPortrait: h->"+height+"|w->"+width);
		// Portrait only when height is strictly greater than width: 1080x1920 gives true, while a
		// square display gives false.
		return height <= width?false:true;
	}
	
	public static TransferInfo removeTransferInfo(int key){
		if(mHashMap == null){
			return null;
		}
		final TransferInfo info = mHashMap.get(key);
		if (info != null) {
			// The entry's own map is cleared before the entry is removed and returned; an unknown
			// key only logs and returns null.
			info.clearMap();
			return mHashMap.remove(key);
		}else {
			Log.i(TAG, "removeTransferInfo: remove null");
		}
		return null;
	}

}
