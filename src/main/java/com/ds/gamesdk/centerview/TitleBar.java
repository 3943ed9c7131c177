/*
 * Builds a title bar in code: a button pinned to each side, vertically centred with a 10dip outer
 * margin, and a one-line title centred in the space between them. Every constructor calls init,
 * which looks up each drawable, id and style by name through DsUtils.addRInfo. setLeftButton and
 * setRightButton both go through setButton, which shows or hides a button and sets its text and
 * click listener.
 */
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
		// The button ids are set so the title layout can be placed with RIGHT_OF and LEFT_OF, and
		// the names used there must match these.
		mLeftBtn.setId(DsUtils.addRInfo("id", "ds_title_left_btn_id"));
        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParams.addRule(RelativeLayout.CENTER_VERTICAL);
        leftParams.setMargins(DsUtils.dip2px(context, 10.0F), 0, 0, 0);
        addView(mLeftBtn, leftParams);
        // The size is passed in pixels because dip2px has already converted the 16dip. The default
        // sp unit would scale it a second time.
        mLeftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DsUtils.dip2px(context, 16.0F));
        mLeftBtn.setTextColor(Color.WHITE);
        mLeftBtn.setBackgroundResource(DsUtils.addRInfo("drawable", "ds_btn_bg_3"));
        mLeftBtn.setGravity(Gravity.CENTER);

		mRightBtn = new Button(context);
		mRightBtn.setId(DsUtils.addRInfo("id", "ds_title_right_btn_id"));
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, DsUtils.dip2px(context, 10.0F), 0);
        addView(mRightBtn, rightParams);
        mRightBtn.setTextColor(Color.WHITE);
        mRightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DsUtils.dip2px(context, 16.0F));
        mRightBtn.setBackgroundResource(DsUtils.addRInfo("drawable", "ds_btn_bg_3"));
        
        // A nested layout bounded by both buttons lets the title centre within the free space
        // without overlapping either button.
        RelativeLayout titleLayout = new RelativeLayout(context);
        // The title area lies between the buttons.
        RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        titleLayoutParams.addRule(RelativeLayout.RIGHT_OF, DsUtils.addRInfo("id", "ds_title_left_btn_id"));
        titleLayoutParams.addRule(RelativeLayout.LEFT_OF, DsUtils.addRInfo("id", "ds_title_right_btn_id"));
        titleLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(titleLayout, titleLayoutParams);
        
        mTextView = new TextView(context);
        mTextView.setId(3);
        // The title stays on one line and ends in an ellipsis, so a long title is cut off instead
        // of wrapping and growing the bar.
        mTextView.setSingleLine();
        mTextView.setTransformationMethod(SingleLineTransformationMethod.getInstance());
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        mTextView.setTextAppearance(context, DsUtils.addRInfo("style", "ds_title_style"));
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        titleLayout.addView(mTextView, textParams);
        
	}

	public void setLeftButton(boolean visible, String text, View.OnClickListener listener) {
		setButton(mLeftBtn, visible, text, listener);
	}
	
	public void setRightButton(boolean visible, String text, View.OnClickListener listener) {
		setButton(mRightBtn, visible, text, listener);
	}

	/**
	 * Hiding uses INVISIBLE rather than GONE, so the button keeps its space and the title stays in
	 * place. A hidden button keeps its old text and listener.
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
