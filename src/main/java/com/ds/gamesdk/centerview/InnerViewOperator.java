/*
 * Process-wide singleton through which SDK code reaches the panel's current InnerViewManager;
 * ControlCenterActivity installs it with init and clears it with init(null). Navigation methods
 * return silently when none is set, and most hide the soft keyboard before forwarding; toShowView
 * instead starts the activity with category and view extras that its onCreate reads back.
 */
package com.ds.gamesdk.centerview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

/**
 * InnerView的统一管理类
 * 
 */
@SuppressLint("UseSparseArrays")
public class InnerViewOperator {

	private final static String TAG = InnerViewOperator.class.getSimpleName();
	private static InnerViewOperator instance;
	/**
	 * 当前的InnerView管理器
	 */
	protected InnerViewManager mManager;

	public final static String INTENT_CATEGORY = "intent_category";
	public final static String INTENT_VIEW = "intent_view";

	private InnerViewOperator() {

	}

	public void init(InnerViewManager m) {
		mManager = m;
	}

	public static InnerViewOperator getInstance() {
		// Locking the class object makes concurrent first calls share one instance.
		synchronized (InnerViewOperator.class) {
			if (instance == null) {
				instance = new InnerViewOperator();
			}
		}
		return instance;
	}

	public Activity getActivity() {
		Activity a = null;
		if (mManager != null) {
			a = mManager.getActivity();
		}
		return a;
	}

	public Intent getIntent() {
		Intent i = null;
		if (mManager != null) {
			i = mManager.getActivity().getIntent();
		}
		return i;
	}

	/**
	 * Returns -1 when no manager is set, the same value the manager holds before initCenterView.
	 */
	public int getStackIndex() {
		int index = -1;
		if (mManager != null) {
			index = mManager.getIndex();
		}
		return index;
	}

	public void exitPlatform() {
		if (mManager == null) {
			return;
		}
		mManager.exit();
	}

	public void initSoftInput() {
		if (mManager == null) {
			return;
		}
		InputMethodManager imm = ((InputMethodManager) mManager.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE));
		// Hides any keyboard attached to the frame view's window before the page changes.
		imm.hideSoftInputFromWindow(mManager.getHelper().getFrameView()
				.getWindowToken(), 0);
	}

	/**
	 * 判断当前是否为竖屏
	 * 
	 * @return 高大于宽时为true
	 */
	public boolean isPortrait() {
		// Activity可能还没初始化
		if (mManager == null) {
			return true;
		}
		// 创建一个display，以获取当前屏幕的宽、高
		Display display = mManager.getActivity().getWindow()
				.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// Equal width and height count as landscape.
		return height > width;
	}

	/**
	 * 初始化指定分类的首个view
	 */
	public void initCenterView(int category, int viewId) {
		// Called by ControlCenterActivity.onCreate after init, so the manager is set at that
		// point.
		if (mManager == null) {
			return;
		}
		initSoftInput();
		mManager.initCenterView(category, viewId);
	}

	public void toShowNextView(int viewId) {
		if (mManager == null) {
			return;
		}
		initSoftInput();
		mManager.showNextInnerView(viewId);
	}

	/**
	 * 启动ControlCenterActivity显示指定分类和view
	 */
	public void toShowView(Context context, int category, int viewId) {
		Intent intent = new Intent();
		intent.setClass(context, ControlCenterActivity.class);
		intent.putExtra(INTENT_CATEGORY, category);
		intent.putExtra(INTENT_VIEW, viewId);
		// NEW_TASK lets a non-Activity context, such as the application, start it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 返回上一个view
	 */
	public void back(Context context) {
		if (mManager == null) {
			return;
		}
		initSoftInput();
		mManager.showBackView();
	}

	/**
	 * 清空当前栈并显示指定view
	 */
	public void initShowView(int viewId) {
		if (mManager == null) {
			return;
		}
		// Unlike the other navigation calls, the keyboard is not hidden here.
		mManager.initView(viewId);

	}

	/**
	 * 获得当前正在显示的view
	 */
	public FrameInnerView getCurrentView() {
		if (mManager == null) {
			return null;
		}
		return mManager.getCurrentContentView();
	}
}
