/*
 * Base for SDK dialogs that fixes a window size at construction, then in onCreate applies an
 * optional window animation, inflates the subclass layout at that size and passes the view to
 * initView. Subclasses supply the layout id and view setup. They may override the size hooks, or
 * call setViewSize before the dialog is shown. Resource ids are resolved by name through RLoader
 * for the IResourceStore contract.
 */
package com.ds.game.sdk.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ds.commom.RLoader;

public abstract class BaseDialog extends Dialog implements IResourceStore {
	/**
	 * Size read by onCreate; set from getDefaultLayoutParams during construction and replaceable
	 * through setViewSize.
	 */
	private ViewGroup.LayoutParams mLayoutParams;
	protected Context mContext;

	public BaseDialog(Context context) {
		this(context, RLoader.get(context).style("ds_CustomDialog"));
		 this.init(context);
	}

	public BaseDialog(Context context, int style) {
		super(context, style);
		 this.init(context);

	}

	protected BaseDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		 this.init(context);

	}

	/**
	 * Runs from the constructors, so overrides of getDefaultLayoutParams and
	 * getFloatViewWindowSize execute before subclass fields are assigned and must not depend on
	 * them.
	 */
	private void init(Context context) {
		this.mContext = context;
		setCanceledOnTouchOutside(false);// 设置点击空白是否可以关闭dialog
		mLayoutParams = getDefaultLayoutParams();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getWindowAnimationsId() > 0) {
			getWindow().setWindowAnimations(getWindowAnimationsId());
		}
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(getContentLayoutId(), null);
		setContentView(view, getLayoutParams());
		initView(view);
	}
	/**
	 * 当前Dialog的大小
	 * 
	 * @return
	 */
	protected ViewGroup.LayoutParams getLayoutParams() {
		return mLayoutParams;
	}
	/**
	 * Only takes effect if called before onCreate, because the size is read once when the content
	 * view is set.
	 */
	public void setViewSize(ViewGroup.LayoutParams params){
		this.mLayoutParams= params ;
	}
	/**
	 * 当前对话框Dialog所对应的layout的id
	 * 
	 * @return
	 */
	protected abstract int getContentLayoutId();
	protected int getWindowAnimationsId() {
		return 0;
	}
	protected  ViewGroup.LayoutParams getDefaultLayoutParams() {

		// 如果有特殊需求可直接在子类干掉
		int[] size = getFloatViewWindowSize();
		// A non-empty array must hold the width at index 0 and the height at index 1.
		if (size != null && size.length > 0) {
			return new RelativeLayout.LayoutParams(size[0], size[1]);
		}
		// Reaching here requires mContext to be an Activity, because getActivity casts it.
		WindowManager wm = this.getActivity().getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		// In landscape the width is 90% of the screen height, e.g. 1920x1080 gives 972 px; in
		// portrait it fills the width, and the height always wraps content.
		if(width>height){//横屏
			return new RelativeLayout.LayoutParams((int)(height*0.9f), RelativeLayout.LayoutParams.WRAP_CONTENT);
		}else{
			return new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
	}
	public Activity getActivity(){
		return (Activity) mContext;
	}
	protected abstract void initView(View view);
	protected int[] getFloatViewWindowSize() {
		return null;
	}

	@Override
	public int loadLayout(String name) {
		return RLoader.get(getContext()).layout(name);

	}

	@Override
	public int loadId(String name) {
		// Returns 0 instead of throwing when the name cannot be resolved; loadString does the
		// same.
		int result = 0;
		try {
			result = RLoader.get(getContext()).id(name);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int loadDrawable(String name) {
		return RLoader.get(getContext()).drawable(name);
	}

	@Override
	public int loadStyle(String name) {
		return RLoader.get(getContext()).style(name);

	}

	@Override
	public int loadString(String name) {
		int result = 0;
		try {
			result = RLoader.get(getContext()).string(name);
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public int loadColor(String name) {
		return RLoader.get(getContext()).color(name);
	}

	@Override
	public int loadDimen(String name) {
		return RLoader.get(getContext()).dimen(name);
	}

	@Override
	public int loadAnim(String name) {
		return RLoader.get(getContext()).anim(name);
	}

	@Override
	public String getString(String name) {
		return mContext.getString(loadString(name));
	}
}
