/*
 * Keeps per-category navigation stacks of inner views for the panel activity. mIndex picks the
 * category, and getInnerViewStack resolves it through mIntMap to a stack, falling back to a shared
 * default. initView replaces a stack's pages, showNextInnerView pushes, and showBackView pops or
 * finishes the activity; each display is posted through showView to PlatformPanelHelper. exit
 * clears and nulls all three collections, after which every lookup yields null and navigation
 * calls return early.
 */
package com.ds.gamesdk.centerview;

import android.annotation.SuppressLint;
import android.app.Activity;

import java.util.HashMap;
import java.util.Stack;

@SuppressLint("UseSparseArrays")
public class InnerViewManager {

	private final static String TAG = InnerViewManager.class.getSimpleName();

	protected int mIndex = -1;

	protected Activity mActivity;

	protected HashMap<Integer, Stack<StackInnerViewData>> mInnerViewStackMap;

	protected Stack<StackInnerViewData> mInnerViewStack;

	/**
	 * Maps a category to a stack key; categories mapped to the same key share one stack, so
	 * addElement for one of them empties the others too.
	 */
	protected HashMap<Integer, Integer> mIntMap;

	protected PlatformPanelHelper mHelper;

	public int getIndex() {
		return mIndex;
	}

	public void setIndex(int mIndex) {
		this.mIndex = mIndex;
	}
	
	public Activity getActivity() {
		return mActivity;
	}

	public PlatformPanelHelper getHelper() {
		return mHelper;
	}

	public InnerViewManager(Activity activity, PlatformPanelHelper helper) {
		mActivity = activity;
		mHelper = helper;
		mIntMap = new HashMap<Integer, Integer>();
		mInnerViewStackMap = new HashMap<Integer, Stack<StackInnerViewData>>();
		mInnerViewStack = new Stack<StackInnerViewData>();
	}

	/**
	 * This replaces any existing stack for the value with an empty one.
	 */
	public void addElement(int key, int value) {
		mIntMap.put(key, value);
		mInnerViewStackMap.put(value, new Stack<StackInnerViewData>());
	}

	public FrameInnerView getCurrentContentView() {
		Stack<StackInnerViewData> s = getInnerViewStack(mIndex);
		if (s != null && !s.isEmpty()) {
			return s.peek().getFrameInnerView();
		}
		return null;
	}

	public void initCenterView(final int category, final int viewId) {
		mIndex = category;
		initView(viewId);
	}

	public void showBackView() {
		Stack<StackInnerViewData> innerViewStack = getInnerViewStack(mIndex);
		// Pop the current page and reshow the one beneath with viewId -1 and isNewData false;
		// popping the last page finishes the activity instead.
		if (innerViewStack != null && innerViewStack.size() > 1) {
			innerViewStack.pop();
			final StackInnerViewData data = innerViewStack.peek();
			if (data != null) {
				showView(data, -1, false, 0);
			}
		} else if (innerViewStack != null && innerViewStack.size() == 1) {
			innerViewStack.pop();
			mActivity.finish();
		}
	}

	public void exit() {
		Stack<StackInnerViewData> innerViewStack = getInnerViewStack(mIndex);
		if (innerViewStack != null && !innerViewStack.isEmpty()) {
			StackInnerViewData data = innerViewStack.peek();
			// Only the top page has its listeners destroyed and pause called; lower pages are
			// discarded with the maps.
			data.getFrameInnerView().executeListener(1);
			data.getFrameInnerView().pause();
		}
		if (mIntMap != null) {
			mIntMap.clear();
		}
		mIntMap = null;
		if (mInnerViewStackMap != null) {
			mInnerViewStackMap.clear();
		}
		mInnerViewStackMap = null;
		if (mInnerViewStack != null) {
			mInnerViewStack.clear();
		}
		mInnerViewStack = null;
		mActivity.finish();
	}

	protected StackInnerViewData createInnerViewData(int viewId) {
		FrameInnerView instanceView = InnerViewFactory.create(mActivity,
				viewId, mHelper.getFrameView());
		if (instanceView == null) {
			return null;
		}
		return new StackInnerViewData(viewId, instanceView);
	}

	protected void showView(final StackInnerViewData data, final int viewId,
			final boolean isNewData, final int showType) {
		if (InnerViewOperator.getInstance().getActivity() == null) {
			return;
		}
		if (mHelper == null || mHelper.getFrameView() == null) {
			return;
		}

		if (data == null || data.getFrameInnerView() == null) {
			return;
		}

		// The swap runs 10 ms later on the frame view's queue, so the activity is re-checked in
		// case the operator was unregistered meanwhile.
		mHelper.getFrameView().postDelayed(new Runnable() {

			public void run() {
				if (InnerViewOperator.getInstance().getActivity() == null) {
					return;
				}
				mHelper.replaceFrameInnerContentView(data.getFrameInnerView(),
						isNewData, viewId);
			}

		}, 10);
	}

	public void initView(int viewId) {
		Stack<StackInnerViewData> innerViewStack = getInnerViewStack(mIndex);
		if (innerViewStack == null) {
			return;
		}

		StackInnerViewData data = createInnerViewData(viewId);

		if (data == null) {
			return;
		}

		// Every old page is popped and its listeners destroyed; preViewId ends as the bottom
		// page's id, e.g. stack [3, 7] gives 3, or -1 if the stack was empty.
		int preViewId = -1;
		while (!innerViewStack.isEmpty()) {
			StackInnerViewData pop = innerViewStack.pop();
			preViewId = pop.getViewId();
			pop.getFrameInnerView().executeListener(1);
		}
		innerViewStack.clear();
		innerViewStack.push(data);
		showView(data, preViewId, true, 0);
	}

	public void showNextInnerView(int viewId) {
		Stack<StackInnerViewData> innerViewStack = getInnerViewStack(mIndex);
		if (innerViewStack == null) {
			return;
		}
		StackInnerViewData data = createInnerViewData(viewId);
		if (data == null) {
			return;
		}

		FrameInnerView frameView = getCurrentContentView();
		// The outgoing page is paused before the new one is pushed.
		if (frameView != null) {
			getCurrentContentView().pause();
		}
		innerViewStack.push(data);
		showView(data, -1, true, 0);
	}

	protected Stack<StackInnerViewData> getInnerViewStack(int centerModuleId) {
		Stack<StackInnerViewData> stack = null;
		// E.g. after addElement(2, 9), index 2 yields stack 9; an unmapped index such as -1 yields
		// the default stack.
		if (mInnerViewStackMap != null
				&& mIntMap.get(centerModuleId) != null) {
			int mapkey = mIntMap.get(centerModuleId);
			stack = mInnerViewStackMap.get(mapkey);
			if (stack == null) {
				stack = mInnerViewStack;
			}
		} else {
			stack = mInnerViewStack;
		}
		return stack;
	}

}
