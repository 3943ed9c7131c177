package com.ds.gamesdk.centerview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.SingleLineTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ds.gamesdk.utils.DsUtils;

/**
 * Title bar with optional left and right buttons and a centered, single-line title.
 */
public class TitleBar extends RelativeLayout {

	private Button mLeftBtn;
	private Button mRightBtn;
	private TextView mTextView;
    
	public TitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TitleBar(Context context) {
		super(context);
		init();
	}

	private void init() {
		setBackgroundResource(DsUtils.addRInfo("drawable", "ds_bg_topbar"));
		Context context = super.getContext();

		mLeftBtn = new Button(context);
		mLeftBtn.setId(DsUtils.addRInfo("id", "ds_title_left_btn_id"));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(-2, -2);
        // 9 is ALIGN_PARENT_LEFT and 15 is CENTER_VERTICAL. The -2 sizes are WRAP_CONTENT.
        leftParams.addRule(9);
        leftParams.addRule(15);
        leftParams.setMargins(DsUtils.dip2px(context, 10.0F), 0, 0, 0);
        addView(mLeftBtn, leftParams);
        mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DsUtils.dip2px(context, 16.0F));
        mLeftBtn.setTextColor(Color.WHITE);
        mLeftBtn.setBackgroundResource(DsUtils.addRInfo("drawable", "ds_btn_bg_3"));
        mLeftBtn.setGravity(Gravity.CENTER);

		mRightBtn = new Button(context);
		mRightBtn.setId(DsUtils.addRInfo("id", "ds_title_right_btn_id"));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(-2, -2);
        // 11 is ALIGN_PARENT_RIGHT, mirroring the left button.
        rightParams.addRule(11);
        rightParams.addRule(15);
        rightParams.setMargins(0, 0, DsUtils.dip2px(context, 10.0F), 0);
        addView(mRightBtn, rightParams);
        mRightBtn.setTextColor(Color.WHITE);
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DsUtils.dip2px(context, 16.0F));
        mRightBtn.setBackgroundResource(DsUtils.addRInfo("drawable", "ds_btn_bg_3"));
        
        RelativeLayout titleLayout = new RelativeLayout(context);
        // -1 width is MATCH_PARENT. 1 and 0 are RIGHT_OF and LEFT_OF, placing the title area
        // between the buttons.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-1, -2);
        
        titleLayoutParams.addRule(1, DsUtils.addRInfo("id", "ds_title_left_btn_id"));
        titleLayoutParams.addRule(0, DsUtils.addRInfo("id", "ds_title_right_btn_id"));
        titleLayoutParams.addRule(15);
        addView(titleLayout, titleLayoutParams);
        
        mTextView = new TextView(context);
        mTextView.setId(3);
        // Long titles stay on one line and are cut with an ellipsis at the end.
        mTextView.setSingleLine();
        mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextAppearance(context, DsUtils.addRInfo("style", "ds_title_style"));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(-2, -2);
        // 13 is CENTER_IN_PARENT, so the text is centered inside the title area.
        textParams.addRule(13);
        titleLayout.addView(mTextView, textParams);
        
	}

	public void setLeftButton(boolean visible, String text, View.OnClickListener listener) {
		setButton(mLeftBtn, visible, text, listener);
	}
	
	public void setRightButton(boolean visible, String text, View.OnClickListener listener) {
		setButton(mRightBtn, visible, text, listener);
	}

	/**
	 * Hidden buttons become INVISIBLE rather than GONE, so they keep their space. When hiding, the
	 * text and listener are left as they were.
	 */
	public static void setButton(Button button, boolean visible, String text,
                                 View.OnClickListener listener) {
		if (!visible) {
			button.setVisibility(View.INVISIBLE);
		} else {
			button.setVisibility(View.VISIBLE);
			button.setText(text);
			button.setOnClickListener(listener);
		}
	}
	
	public void setText(String text){
		mTextView.setText(text);
	}
}
