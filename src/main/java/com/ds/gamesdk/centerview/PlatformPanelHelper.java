/*
 * Builds a framed panel and shows one inner view in it at a time. init inflates the frame and
 * finds its title bar, content area and service-line text, then adds a hidden large spinner to the
 * window manager as its own window. init must run before the other methods, because they read the
 * fields it sets. replaceFrameInnerContentView clears the content area, attaches the new
 * FrameInnerView to this helper, adds it at full size and resumes it, then refreshes the title bar
 * from that view's flags and texts. destory removes the spinner window again.
 */
package com.ds.gamesdk.centerview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ds.gamesdk.utils.DsUtils;

public class PlatformPanelHelper {

	private Context mContext;
	
	private View mFrameView;
	
	private RelativeLayout mRelativeLayout;
	private TitleBar mTitleBar;
	private TextView mServiceTelTv;
	
	private volatile ProgressBar mProgressBar;
	private volatile WindowManager mWindowManager;
	
	/**
	 * Turns only the first occurrence of the number into a tel: link drawn in a light orange
	 * colour. Null text, empty text or text without the number leave the TextView untouched. For
	 * "客服热线 : 4000000000" the number starts at index 7, so both spans cover 7 to 17.
	 */
	protected void setContactInfoText(TextView message, String text) {
    	if(text == null || text.length() < 1){
    		return;
    	}
    	
    	final String numberStr = "4000000000";
		if (text.indexOf(numberStr) == -1) {
			return;
		}
		final SpannableString sp = new SpannableString(text);
        
		int first = text.indexOf(numberStr);
		sp.setSpan(new URLSpan("tel:" + numberStr), first,
				first + numberStr.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new ForegroundColorSpan(Color.rgb(246, 168, 136)), first, first +
				numberStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		message.setText(sp);
		// Without LinkMovementMethod the URLSpan is drawn, but tapping it does nothing.
		message.setMovementMethod(LinkMovementMethod.getInstance());
    }
	
	public void init(Context context){
		this.mContext = context;
		// Views and the spinner window are built only on the first call. Later calls keep them,
		// store the new context and just reapply the contact text.
		if(this.mFrameView==null){
			LayoutInflater inflater = LayoutInflater.from(context);
			mFrameView = inflater.inflate(DsUtils.addRInfo("layout", "ds_frame"), null);
			mTitleBar = (TitleBar) mFrameView.findViewById(DsUtils.addRInfo("id", "ds_titlepanel"));
			mRelativeLayout = (RelativeLayout) mFrameView.findViewById(DsUtils.addRInfo("id", "ds_content"));
			// The spinner window wraps its content and takes neither focus nor touches, so input
			// still reaches whatever lies beneath it.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
            mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
			mProgressBar = new ProgressBar(mContext, null,android.R.attr.progressBarStyleLarge);
			mProgressBar.setIndeterminate(true);
			mProgressBar.setVisibility(View.INVISIBLE);
			Drawable d = mProgressBar.getContext().getResources().getDrawable(DsUtils.addRInfo("drawable", "ds_progress_large"));
			mProgressBar.setIndeterminateDrawable(d);
			mWindowManager.addView(mProgressBar, params);
			
			mServiceTelTv = (TextView) mFrameView.findViewById(DsUtils.addRInfo("id", "ds_frame_service_tel"));
		}
		
		setContactInfoText(mServiceTelTv,"客服热线 : 4000000000");
		
		
	}
	
    /**
     * Returns the content view only when the area holds exactly one child, and null otherwise. The
     * cast fails if that child is not a FrameInnerView.
     */
    public FrameInnerView getCurrentInnerContent(){
    	FrameInnerView frameInnerContent = null;
    	int childCount = this.mRelativeLayout.getChildCount();

    	if (1 == childCount){
    		frameInnerContent = (FrameInnerView)this.mRelativeLayout.getChildAt(0);
    	}
    	return frameInnerContent;
    }
	
	/**
	 * Hides the whole bar when the view asks for no title. Otherwise each button is either shown
	 * with its text or hidden, and both buttons get the same click listener.
	 */
	private void changeTitleBar(FrameInnerView frameInnerContent) {
		
		boolean isTitleVisible = frameInnerContent.isTitleVisible;
		if (!isTitleVisible) {
			mTitleBar.setVisibility(View.GONE);
		} else {
			mTitleBar.setVisibility(View.VISIBLE);
			boolean isTitleLeftVisible = frameInnerContent.isTitleLeftVisible;
            if (!isTitleLeftVisible) {
				mTitleBar.setLeftButton(false, null, null);
			} else {
				mTitleBar.setLeftButton(true, frameInnerContent.mTitleLeftBtnText, frameInnerContent.mOnclickListener);
			}
			mTitleBar.setText(frameInnerContent.mTitleText);
			boolean isTitleRightVisible = frameInnerContent.isTitleRightVisible;
			if (!isTitleRightVisible) {
				mTitleBar.setRightButton(false, null, null);
			} else {
				mTitleBar.setRightButton(true, frameInnerContent.mTitleRightBtnText, frameInnerContent.mOnclickListener);
			}
		}
	}
	
	protected void changeTitleAndBottom(){
		int childCount = this.mRelativeLayout.getChildCount();
		
		// An empty content area hides the bar. With more than one child, getCurrentInnerContent
		// returns null and the bar keeps its current state.
		if (childCount <= 0){
			this.mTitleBar.setVisibility(View.GONE);
		}else{
			FrameInnerView frameInnerContent = getCurrentInnerContent();
			if (frameInnerContent != null)
				changeTitleBar(frameInnerContent);
		} 
	}
	
	public void replaceFrameInnerContentView(FrameInnerView frameInnerContent, boolean resumeAnimated, int resumeParam){
		
		// Old content is removed only when exactly one child is present. A null new view leaves
		// the area as it is and the title bar untouched.
		FrameInnerView oldContent = getCurrentInnerContent();
		if(oldContent != null){
			this.mRelativeLayout.removeAllViews();
		}

		if (frameInnerContent != null){
			// The helper is attached before initView and resumeView run. The title bar is updated
			// last because it reads the child that was just added.
			frameInnerContent.setmHelper(this);
			frameInnerContent.initView();
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			this.mRelativeLayout.addView(frameInnerContent.getInstanceView(), params);
			frameInnerContent.resumeView(resumeAnimated, resumeParam);
			changeTitleAndBottom();
		}
	}
	
	public View getFrameView() {
		return mFrameView;
	}
	
	/**
	 * Removes the spinner window. Later init calls will not add it again, because mFrameView stays
	 * set.
	 */
	public void destory(){
		this.mWindowManager.removeView(mProgressBar);
		this.mProgressBar = null;
	}
}
