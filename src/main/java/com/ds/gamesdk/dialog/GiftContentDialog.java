/*
 * Fills a detail dialog for one gift with its icon, name, remaining count, deadline, content and
 * usage text, and logs a report step each time the view is built. getLayoutId names the layout and
 * initView fills it, and only the close icon reacts to clicks.
 */
package com.ds.gamesdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ds.gamesdk.defineview.RoundCornerImageView;
import com.ds.gamesdk.net.image.ImageLoader;
import com.ds.gamesdk.net.model.GiftDatas;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

/**
 * Detail dialog for one gift, opened by tapping a row in GiftBagFragment. The gift arrives through
 * the constructor and is kept in the arguments, so a dialog that the system recreates shows it again.
 */
public class GiftContentDialog extends BaseDialogFragment implements View.OnClickListener {
	private RoundCornerImageView gift_gameicon_detail;
	private TextView tv_gift_name_detail;
	private TextView tv_gift_surplus_detail;
	private TextView tv_gift_deadline_detail;
	private TextView tv_gift_content_detail;
	private TextView tv_gift_getgift_detail;
	private TextView btn_lookforgamecode;
	/**
	 * Read from the arguments in initView rather than from the constructor, so a recreated dialog
	 * gets the same gift.
	 */
	private GiftDatas giftDatas;
	private ImageView iv_close_dia;
	
	
	/**
	 * Android recreates fragments through a public no-argument constructor; the arguments Bundle
	 * is restored separately.
	 */
	public GiftContentDialog() {
	}

	public GiftContentDialog(GiftDatas giftDatas) {
		Bundle args = new Bundle();
		args.putSerializable("gift", giftDatas);
		setArguments(args);
	}

	@Override
	public String getLayoutId() {
		return "ds_dialog_gift_content";
	}

	@Override
	public void initView(View view) {
		// The dialog must have been created through the GiftDatas constructor; otherwise
		// getArguments() returns null here.
		giftDatas = (GiftDatas) getArguments().getSerializable("gift");
		gift_gameicon_detail = (RoundCornerImageView) view.findViewById(DsUtils.addRInfo("id", "ds_gift_gameicon_detail"));
		ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(giftDatas.getImg(), gift_gameicon_detail, true);
		
		tv_gift_name_detail =  (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_gift_name_detail"));
		tv_gift_name_detail.setText(giftDatas.getName());
		tv_gift_surplus_detail = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_gift_surplus_detail"));
		// ""+ turns the count into text whatever type getNum returns.
		tv_gift_surplus_detail.setText(""+ giftDatas.getNum());
		tv_gift_deadline_detail = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_gift_deadline_detail"));
		tv_gift_deadline_detail.setText(giftDatas.getE_date());
		btn_lookforgamecode = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_btn_lookforgamecode"));
		
		tv_gift_content_detail = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_gift_content_detail"));
		tv_gift_content_detail.setText(giftDatas.getContent());
		
		tv_gift_getgift_detail = (TextView) view.findViewById(DsUtils.addRInfo("id", "ds_tv_gift_getgift_detail"));
		tv_gift_getgift_detail.setText(giftDatas.getUsage());
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(this);
		
		// Logged on every initView, so each opening of the dialog is reported once.
		MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.LOOK_GIFT_CONTENT);
		
	}
	
	@Override
	public void onClick(View arg0) {
		// Only the close icon dismisses the dialog; clicks on other views are ignored.
		if(arg0 == iv_close_dia){
			dismiss();
		}
		
	}
}
