/*
 * Base class for a page: a LinearLayout whose content comes from subclass hooks and which keeps a
 * list of tagged callback listeners. initView runs once, taking the layout from getBaseView, then
 * calling initVariable, attaching the view inside a ScrollView unless isScrollView is false, and
 * finally calling initChildView. Listeners are added with or without a one-per-tag rule; every
 * path that drops one calls destroy on it first, so a holder can check isDestroy. The back key
 * routes to ChangeCenterView.back, and resumeView passes resume calls on to the subclass.
 */
package com.ds.gamesdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ds.commom.Log;
import com.ds.gamesdk.centerview.PlatformPanelHelper;

import java.util.Vector;

public abstract class FrameInnerView extends LinearLayout {

	/**
	 * Created on the first add; null and empty both mean no listeners.
	 */
	private Vector<DsCallback> mCallbackVector;
	private boolean mIsPortrait;

	/**
	 * Values overlap across groups: PAGE_GAMES, PAGE_TRADING_A and BACK_ID_OFFLINE_RECHARGE are
	 * all 0.
	 */
	public  static final int PAGE_GAMES = 0; 
	public  static final int PAGE_TRADING_A = 0; 
	public  static final int PAGE_TRADING_B = 1; 
	public  static final int PAGE_TRADING_C = 2; 
	public  static final int PAGE_COIN_EXCHANGE = 3; 
	public  static final int PAGE_POINTS_EXCHANGE = 4; 
	public  static final int PAGE_SERVER_LIST = 5; 
	public  static final int BACK_ID_OFFLINE_RECHARGE = 0; 
	public  static final int TAB_MODE_NORMAL = 1; 

	protected String mTitleText; /** 标题 */
	protected String mTitleLeftBtnText; /** 标题左侧按钮文字*/
	protected String mTitleRightBtnText; /** 标题右侧按钮文字*/
	protected boolean isTitleVisible = false; /** 标题布局是否显示 */
	protected boolean isTitleLeftVisible = false; /** 标题左侧按钮是否显示 */
	protected boolean isTitleRightVisible = false; /** 标题右侧按钮是否显示 */

	protected PlatformPanelHelper mHelper; /** Helper类 */
	protected boolean isScrollView = true; /** 是否滚动布局 如果从该类继承，false=不添加滚动布局 */
	protected int mState = 0; /** 状态 */
	private boolean isInitialized = false; /** 是否初始化 */
	private OnInvisibleListener mOnInvisibleListener;
	/**
	 * Stays false until the first resumeView, which uses it to force a transition.
	 */
	private boolean isResumed = false;
	protected View.OnClickListener mOnclickListener;

	public FrameInnerView(Context context) {
		super(context);
	}
	
	public FrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 	
	 * singleTag 用于表示Callback是否只有一个
	 */
	public final DsCallbackListener<?> AddCallBackListener(
			int tag, DsCallbackListener<?> callbackListener, 
			boolean singleTag) {
		// With singleTag false the call is handed off whole, and that path makes its own null
		// check.
		if (!singleTag) {
			return AddCallBackListenerNoSingle(tag, callbackListener);
		} else if (callbackListener == null) {
			return null;
		}
		if (mCallbackVector == null) {
			mCallbackVector = new Vector<DsCallback>();
		}
		int size = mCallbackVector.size();

		DsCallback callback = null;
		// 移除相同的Callback；
		for (int i = size - 1; i >= 0; i--) {
			callback = mCallbackVector.elementAt(i);
			if (callback.mTag == tag) {
				callback.mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}

		callback = new DsCallback(tag, callbackListener);
		mCallbackVector.add(callback);
		return callbackListener;
	}

	/**
	 * 没有tag唯一性验证的AddListener
	 */
	public final DsCallbackListener<?> AddCallBackListenerNoSingle(
			int tag, DsCallbackListener<?> callbackListener) {
		if (callbackListener == null) {
			return null;
		}
		if (mCallbackVector == null) {
			mCallbackVector = new Vector<DsCallback>();
		}
		// There is no check for an existing tag, so one tag can hold several listeners.
		DsCallback callback = new DsCallback(tag, callbackListener);
		mCallbackVector.add(callback);
		return callbackListener;
	}

	/**
	 * 销毁并清除所有回调；
	 */
	public final void executeCallback() {
		if (mCallbackVector == null) {
			return;
		}
		// Each listener is destroyed first, then the vector is emptied in one step.
		for (int i = mCallbackVector.size() - 1; i >= 0; --i) {
			mCallbackVector.get(i).mCallbackListener.destroy();
			
		}
		mCallbackVector.clear();
	}

	/**
	 * 接口注销前回调事件，state为1时清除所有回调
	 */
	public void executeListener(int state) {
		// State 1 drops all callbacks before the invisible listener hears of it; any other state
		// only notifies.
		if (state == 1) {
			executeCallback();
		}
		if (mOnInvisibleListener != null) {
			mOnInvisibleListener.onInvisible(state);
		}
	}

	public final DsCallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		DsCallbackListener<?> callbackListener = null;
		// The scan starts at the end, so when a tag repeats, the most recently added listener is
		// returned.
		for (int i = mCallbackVector.size() - 1; i >= 0; --i) {
			if (mCallbackVector.elementAt(i).mTag == tag) {
				callbackListener = mCallbackVector.get(i).mCallbackListener;
				break;
			}
		}
		return callbackListener;
	}
	protected String getFormatTitle(int stringResId) {
		return String.format("支付中心 - %1$s", getContext().getString(stringResId));
	}

	/** 返回当前页面对象 */
	public FrameInnerView getInstance(int tag) {
		return this;
	}

	public View getInstanceView() {
		return this;
	}

	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public PlatformPanelHelper getmHelper() {
		return mHelper;
	}

	/** 初始化所有子View  */
	protected abstract void initChildView(View baseView);
	/** 初始化其他变量 */
	protected abstract void initVariable();
	/** 获取页面的布局View */
	protected abstract View getBaseView(LayoutInflater inflater);

	public void initView() {
		if (isInitialized) 
			return;
		isInitialized = true;
		final Context context = super.getContext();
		final LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View baseView = getBaseView(inflater);
		// isInitialized is already set, so a null base view is never retried by later calls.
		if (baseView == null) {
			return;
		}
		/** 初始化变量 */
		initVariable();
		// FILL_PARENT in both directions with weight 1, used for the base view or for the scroll
		// view that wraps it.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,1);
		baseView.setLayoutParams(params);
		if (!isScrollView) {

			addView(baseView);
		}else {
			final ScrollView scrollView = new ScrollView(context);
			// setFillViewport stretches short content to the scroll view's height; a fading edge
			// of 0 removes the edge fade.
			scrollView.setFillViewport(true);
			scrollView.setFadingEdgeLength(0);
			scrollView.setLayoutParams(params);
			addView(scrollView);
			scrollView.addView(baseView);
		}
		// Runs after the base view is attached, so subclasses can find child views in it.
		initChildView(baseView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns true, so every key is consumed here, not only Back.
		final boolean isConsumed = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ChangeCenterView.back(getContext());
			break;
		default:
			break;
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return isConsumed;
	}

	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}
	
	public final DsCallbackListener<?> removeCallBackListenerByTag(int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		DsCallbackListener<?> callbackListener = null;
		// Removes every entry with the tag, destroying each, and returns the listener nearest the
		// end, which is the one added last.
		for (int i = mCallbackVector.size() - 1; i >= 0; --i) {
			if (mCallbackVector.elementAt(i).mTag == tag) {
				if (callbackListener == null) {
					callbackListener = mCallbackVector.get(i).mCallbackListener;
				}
				mCallbackVector.get(i).mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}

		return callbackListener;
	}
	protected abstract void resume(boolean isInTransition, int state);

	public void resumeView(boolean isInTransition, int state) {
		// Example: the first resumeView(false, s) reaches resume(true, s); later calls pass false
		// through unchanged.
		if (!isInTransition && !isResumed) {
			isInTransition = true;
		}
		isResumed = true;
		resume(isInTransition, state);
	}

	public void setIsPortrait(boolean isPortrait) {
		mIsPortrait = isPortrait;
	}

	public void setmHelper(PlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}

	
	/**
	 * 用于接口更新内容显示；
	 */
	public interface OnUpdateContentOuterFrameListener {
		public void updateContent();
		public void updateOuterFrame(boolean isDialogContent);
		public void updateOuterFrame();
	}

	public interface OnInvisibleListener {
		public void onInvisible(int state);
	}
}
