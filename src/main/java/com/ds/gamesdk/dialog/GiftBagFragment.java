/*
 * Lists the gifts the signed-in user can claim, lets the user claim one, and keeps the gift
 * red-dot flag in step with the server list. onAttach stores the activity, and onCreateView
 * inflates the view once and then calls initView, which builds the adapter and starts the first
 * load with initData(true). A row's claim button calls getGiftCode. On success, getGiftCode
 * reloads the list quietly, posts the claimed GiftDatas on the default EventBus and shows the code
 * in GetGiftCodeDialog. Each load recomputes the giftflag on DsBaseInfo.gSessionObj from the
 * returned list.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ds.commom.Log;
import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.adapter.CommonAdapter;
import com.ds.gamesdk.adapter.ViewHolder;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.GiftCodeJBean;
import com.ds.gamesdk.net.model.GiftDatas;
import com.ds.gamesdk.net.model.GiftFragmentJBean;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.DsUtils;
import de.greenrobot.event.EventBus;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class GiftBagFragment extends Fragment{
	/**
	 * Kept across onCreateView calls, so the layout is inflated only once per fragment instance.
	 */
	private View mConvertView;
	private Context mContext;
	private CommonAdapter<GiftDatas>  commonAdapter;
	private ListView lv_gift_bag;
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (mConvertView == null) {
			mConvertView = inflater.inflate(DsUtils.addRInfo("layout", "ds_fragment_gift_bag"),null);
			
		}
		// A reused view may still sit in its previous parent, and Android rejects adding a view
		// that already has one, so it is detached before being returned.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		// Runs on every onCreateView, so each new view gets a fresh adapter and a fresh server
		// load.
		initView();
		return mConvertView;
	}
	
	/**
	 * 必须在onCreateView之前
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// initView and initData use this context, and initData casts it to Activity; onAttach runs
		// before onCreateView, so it is set in time.
		mContext = activity;
	}
	
	
	private void initView(){
		lv_gift_bag = (ListView) mConvertView.findViewById(DsUtils.addRInfo("id", "ds_lv_gift_bag"));
	 	TextView empty = (TextView) mConvertView.findViewById(DsUtils.addRInfo("id", "ds_empty_tv"));
	 	if(empty!=null){
	 		empty.setText("暂无礼包~~");
	 		lv_gift_bag.setEmptyView(empty);
	 	}
		commonAdapter = new CommonAdapter<GiftDatas>(mContext, DsUtils.addRInfo("layout", "ds_item_gift_bag")) {
			@Override
			public void convert(ViewHolder holder,final  GiftDatas t, int position,View convertView) {
				holder.setText(DsUtils.addRInfo("id", "ds_tv_gift_name"), t.getName());
				holder.setText(DsUtils.addRInfo("id", "ds_main_text_content"), t.getContent());
				holder.setText(DsUtils.addRInfo("id", "ds_tv_gift_surplus"),"剩余量:"+t.getNum());
				holder.setText(DsUtils.addRInfo("id", "ds_tv_gift_deadline"),"截止日期:"+t.getE_date());
				holder.setImageUrl(DsUtils.addRInfo("id", "ds_gift_gameicon"), t.getImg());
				// had == 1 is checked first, so a claimed gift shows 已领取 even when its count is
				// "0". With had 0 and num "0" the button reads 已领完; with had 0 and num "5" it is
				// enabled.
				if(t.getHad() == 1){//是已领取
					holder.setText(DsUtils.addRInfo("id", "ds_btn_getgift"), "已领取");
					holder.setEnable(DsUtils.addRInfo("id", "ds_btn_getgift"), false);
				}else if(t.getNum().equals("0")){//不是已领取，并且为0
					holder.setText(DsUtils.addRInfo("id", "ds_btn_getgift"), "已领完");
					holder.setEnable(DsUtils.addRInfo("id", "ds_btn_getgift"), false);
				}else{//都不是
					holder.setText(DsUtils.addRInfo("id", "ds_btn_getgift"), "领取");
					holder.setEnable(DsUtils.addRInfo("id", "ds_btn_getgift"), true);
				}
				// Rows are recycled, so the listener is set on every bind; the captured t makes a
				// click claim the gift now shown in that row.
				holder.setOnClickListener(DsUtils.addRInfo("id", "ds_btn_getgift"), new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						getGiftCode(t);
					}
				});
			}
		};
		lv_gift_bag.setAdapter(commonAdapter);
		lv_gift_bag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The adapter returns the GiftDatas bound at the tapped position, and its details
				// open in GiftContentDialog.
				GiftDatas giftDatas = (GiftDatas) arg0.getAdapter().getItem(arg2);
				GiftContentDialog giftContentDialog = new GiftContentDialog(giftDatas);
				giftContentDialog.show(getFragmentManager(), "xxGiftContentDialog");
			}
		});
		initData(true);
	}
	
	/**
	 * 获取礼包码
	 */
	private void getGiftCode(final GiftDatas giftDatas){
		MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_GIFT_RECEIVE_BTN);
		// Claims the gift named by hd. The session token is sent as phpsessid, and this request
		// names the user "username" where initData uses "uname". A progress dialog is shown while
		// the request runs.
		HttpUtils.getInstance().postDATAS_URL().addDo("get_gamecode")
		.addParams("username", DsBaseInfo.gSessionObj.getUname())
		.isShowprogressDia(true, getActivity())
		.addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
		.addParams("from", "u8")
		.addParams("hd", giftDatas.getHd())
		.addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
		.addParams("userid", DsBaseInfo.gSessionObj.getUid()).build().execute(new Callback<GiftCodeJBean>(GiftCodeJBean.class) {

			@Override
			protected void onError(int ret, String msg) {
				// ""+msg turns a null message into the text "null" rather than passing null to the
				// toast.
				Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onNext(GiftCodeJBean t) {
				// Reloads without a second progress dialog, so remaining counts and button states
				// reflect the claim.
				initData(false);
				Log.i("giftDatas", t.getCode());
				// Posts the row's own GiftDatas object, not the returned code; NumberCaseFrgment
				// reloads when it receives it.
				EventBus.getDefault().post(giftDatas);//发送给我的礼包的更新数据
				//弹出显示礼包码的对话框
				GetGiftCodeDialog getGiftCodeDialog = new GetGiftCodeDialog(t.getCode());
				getGiftCodeDialog.show(getFragmentManager(), "xxGetGiftCodeDialog");
			}
		});
		
	}
	
	
	
	/**
	 * showProgress only decides whether the progress dialog is shown.
	 */
	private void initData(boolean showProgress){
		// Fetches the full gift list from the "gamecode" action; NumberCaseFrgment sends the same
		// request and keeps only claimed entries.
		HttpUtils.getInstance().postDATAS_URL().addDo("gamecode")
		.addParams("uname", DsBaseInfo.gSessionObj.getUname())
		.isShowprogressDia(showProgress,(Activity) mContext)
		.addParams("phpsessid", MyDsSDK.getInstance().getUser().getToken())
		.addParams("from", "u8")
		.addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
		.addParams("userid", DsBaseInfo.gSessionObj.getUid()).build().execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {

			@Override
			protected void onError(int ret, String msg) {
				Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
			}

			@Override
			protected void onNext(GiftFragmentJBean t) {
				commonAdapter.setDatas(t.getData());
				/**
				 * 判断 礼包引导小红点
				 * 有数量且没有领取为true
				 * 
				 */
				boolean flag = false;
				// Stops at the first gift that is unclaimed and not exhausted. For [{had 1}, {had
				// 0, num "0"}, {had 0, num "5"}], only the third sets the flag; an empty list
				// leaves it false.
				for(GiftDatas giftDatas : t.getData()){
					if(giftDatas.getHad() == 0 && !giftDatas.getNum().equals("0")){
						flag = true;
						break;
					}
				}
				DsBaseInfo.gSessionObj.setGiftflag(flag);
				// Called after setGiftflag, so the float view is refreshed only once the new flag
				// value has been stored.
				FloatView.getInstance().setFloatView();//设置礼包小红点
			}
		});
		
	}
}
