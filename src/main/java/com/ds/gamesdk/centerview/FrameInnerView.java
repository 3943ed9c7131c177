/*
 * Base for the screens shown inside the panel. initView builds the content once: the subclass
 * supplies a base view, initVariable runs, the view is attached directly or inside a ScrollView,
 * then initChildView wires its children. resumeView forwards to resume, passing true on the first
 * resume or a new index. The view also owns a tagged list of CallbackListeners that can be added,
 * looked up, removed or destroyed together; InnerViewManager calls executeListener(1) when the
 * view leaves its stack.
 */
package com.ds.gamesdk.centerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ds.commom.Log;

import java.util.Vector;

public abstract class FrameInnerView extends LinearLayout {

	public static final int TYPE_A = 1;
	public static final int TYPE_B = 2;
	public static final int TYPE_C = 3;
	public static final int TYPE_D = 4;
	public static final int TYPE_E = 5;
	public static final int TYPE_F = 0;
	public static final int TYPE_G = 1;
	public static final int TYPE_Y = 0;
	public static final int TYPE_Z = 0;

	protected String mTitleText;
	protected String mTitleLeftBtnText;
	protected String mTitleRightBtnText;
	protected PlatformPanelHelper mHelper;

	protected boolean isTitleVisible = false;

	protected boolean isTitleLeftVisible = false;

	protected boolean isTitleRightVisible = false;

	/**
	 * Read in initView after getBaseView and initVariable, so a subclass can turn scrolling off in
	 * either.
	 */
	protected boolean isScrollView = true;

	protected OnClickListener mOnclickListener;

	/**
	 * Created on first add; lookups scan from the end, so the newest entry with a tag wins.
	 */
	private Vector<ViewCallback> mCallbackVector;

	private boolean isInited = false;

	private boolean isResumed = false;

	private boolean mIsPortrait;

	public FrameInnerView(Context context) {
		super(context);
	}

	public FrameInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PlatformPanelHelper getmHelper() {
		return mHelper;
	}

	public void setmHelper(PlatformPanelHelper mHelper) {
		this.mHelper = mHelper;
	}

	public boolean getIsPortrait() {
		return mIsPortrait;
	}

	public void setIsPortrait(boolean isPortrait) {
		this.mIsPortrait = isPortrait;
	}

	public View getInstanceView() {
		return this;
	}

	public FrameInnerView getInstance() {
		return this;
	}

	/**
	 * 首次Resume时总是按新进入处理
	 */
	public void resumeView(boolean isNewIndex, int loginState) {
		// For example, the first resumeView(false, s) passes true, a later resumeView(false, s)
		// passes false, and resumeView(true, s) always passes true.
		boolean threadState = isNewIndex || !isResumed;
		isResumed = true;
		resume(threadState, loginState);
	}

	protected abstract void resume(boolean threadState, int loginState);

	/**
	 * 填充view时，初始化变量
	 */
	protected abstract void initVariable();

	public void initView() {
		if (isInited)
			return;
		// Set before inflating, so a null base view still counts as initialised and is never
		// retried.
		isInited = true;
		Context context = super.getContext();
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = getBaseView(inflater);
		if (view == null)
			return;

		initVariable();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, 1);

		view.setLayoutParams(params);
		if (!isScrollView) {
			this.addView(view);
		} else {
			ScrollView v_scrollView = new ScrollView(context);
			// Fill viewport stretches short content to the full height while long content scrolls.
			v_scrollView.setFillViewport(true);
			v_scrollView.setFadingEdgeLength(0);
			v_scrollView.setLayoutParams(params);
			this.addView(v_scrollView);
			v_scrollView.addView(view);
		}
		initChildView(view);
	}

	protected abstract View getBaseView(LayoutInflater inflater);

	/**
	 * InnerView子类实现该方法来初始化子view
	 */
	protected abstract void initChildView(View view);

	// 添加一个回调
	public final CallbackListener<?> AddCallBackListener(int tag,
			CallbackListener<?> listener, boolean isSingle) {
		// Non-single mode just appends, so several listeners may share a tag.
		if (!isSingle) {
			return AddCallBackListenerNoSingle(tag, listener);
		} else {
			if (listener == null) {
				return null;
			}
			if (mCallbackVector == null) {
				mCallbackVector = new Vector<ViewCallback>();
			}
			int size = mCallbackVector.size();
			// Walking backwards lets remove(i) run without skipping entries; every older listener
			// with this tag is destroyed, leaving only the new one.
			for (int i = size - 1; i >= 0; i--) {
				ViewCallback cb = mCallbackVector.elementAt(i);
				if (cb.mTag == tag) {
					cb.mCallbackListener.destroy();
					mCallbackVector.remove(i);
				}
			}

			mCallbackVector.add(new ViewCallback(tag, listener));
			return listener;
		}

	}

	public final CallbackListener<?> AddCallBackListenerNoSingle(int tag,
			CallbackListener<?> listener) {
		if (listener == null) {
			return null;
		}
		if (mCallbackVector == null) {
			mCallbackVector = new Vector<ViewCallback>();
		}
		mCallbackVector.add(new ViewCallback(tag, listener));
		return listener;
	}

	// 根据Tag获取callback。不销毁
	public final CallbackListener<?> getCallBackListenerByTag(int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		int size = mCallbackVector.size();
		CallbackListener<?> cb = null;
		for (int i = size - 1; i >= 0; i--) {

			if (mCallbackVector.elementAt(i).mTag == tag) {
				cb = mCallbackVector.get(i).mCallbackListener;
				break;
			}
		}
		return cb;
	}

	// 根据Tag删除callback。执行销毁
	public final CallbackListener<?> removeCallBackListenerByTag(int tag) {
		if (mCallbackVector == null) {
			return null;
		}
		int size = mCallbackVector.size();
		CallbackListener<?> cb = null;
		for (int i = size - 1; i >= 0; i--) {

			// The newest match is returned, but every listener with the tag is destroyed and
			// removed.
			if (mCallbackVector.elementAt(i).mTag == tag) {
				if (cb == null)
					cb = mCallbackVector.get(i).mCallbackListener;
				mCallbackVector.get(i).mCallbackListener.destroy();
				mCallbackVector.remove(i);
			}
		}
		return cb;
	}

	// 销毁所有的callback并清空
	public final void executeCallback() {
		if (mCallbackVector == null) {
			return;
		}
		int size = mCallbackVector.size();

		for (int i = size - 1; i >= 0; i--) {
			mCallbackVector.get(i).mCallbackListener.destroy();
		}

		mCallbackVector.clear();

	}

	/**
	 * tag为1时销毁所有callback
	 */
	public void executeListener(int tag) {
		// Only tag 1 has an effect; other values are ignored.
		if (tag == 1) {
			executeCallback();
		}
	}

	protected void pause() {
		Log.i("WdFrameInnerContent", "pause");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is routed to the operator, and every key is reported handled, so the activity's own
		// fallback never runs while this view is current.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			InnerViewOperator.getInstance().back(getContext());
		}
		Log.i("WdFrameInnerContent", "onKeyDown-----");
		return true;
	}

}
