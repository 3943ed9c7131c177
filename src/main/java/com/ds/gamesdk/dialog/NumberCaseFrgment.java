/*
 * Lists the gifts the user has already claimed, with their codes, reusing the gift-bag layout. It
 * sends the same "gamecode" request as GiftBagFragment and keeps only entries with had == 1. While
 * registered on the default EventBus, it reloads whenever a GiftDatas is posted, which
 * GiftBagFragment does after a successful claim. It registers in onCreateView and unregisters in
 * onDestroy, and tapping a row shows that gift's code.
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

import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.adapter.CommonAdapter;
import com.ds.gamesdk.adapter.ViewHolder;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.GiftDatas;
import com.ds.gamesdk.net.model.GiftFragmentJBean;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.Util;
import com.ds.gamesdk.utils.DsUtils;
import de.greenrobot.event.EventBus;

public class NumberCaseFrgment extends Fragment {

	/**
	 * Kept across onCreateView calls so the layout is inflated only once per instance.
	 */
	private View mConvertView;
	private Context mContext;
	protected CommonAdapter<GiftDatas> commonAdapter;
	private ListView lv_number_case;

	/**
	 * 必须在onCreateView之前
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// While registered, every GiftDatas posted after a claim triggers a reload. Unregistering
		// happens in onDestroy, so a view made again before that finds this still registered.
		if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);//注册礼包码，如果有领取就重新刷新
		if (mConvertView == null) {
			//直接用礼包页面的布局
			mConvertView = inflater.inflate(DsUtils.addRInfo("layout", "ds_fragment_gift_bag"), null);

		}
		// The reused view is detached from any earlier parent, because Android rejects adding a
		// view that already has one.
		ViewGroup parent = (ViewGroup) mConvertView.getParent();
		if (parent != null) {
			parent.removeView(mConvertView);
		}
		initView();
		return mConvertView;
	}

	private void initView() {
		lv_number_case = (ListView) mConvertView.findViewById(DsUtils.addRInfo("id","ds_lv_gift_bag"));
		TextView empty = (TextView) mConvertView.findViewById(DsUtils.addRInfo("id","ds_empty_tv"));
		if (empty != null) {
			empty.setText("暂无已领取礼包~~");
			lv_number_case.setEmptyView(empty);
		}
		// Uses its own row layout, which shows the claimed code next to the gift's name, end date
		// and content.
		commonAdapter = new CommonAdapter<GiftDatas>(mContext, DsUtils.addRInfo("layout", "ds_item_number_case")) {
			@Override
			public void convert(ViewHolder holder, GiftDatas t, int position,View convertView) {
				holder.setText(DsUtils.addRInfo("id","ds_tv_gift_name"), t.getName());
				holder.setText(DsUtils.addRInfo("id","ds_tv_end_time"), t.getE_date());
				holder.setText(DsUtils.addRInfo("id","ds_tv_gift_content"), t.getContent());
				holder.setText(DsUtils.addRInfo("id","ds_tv_gift_code"), t.getCode());
			}
		};
		lv_number_case.setAdapter(commonAdapter);
		// 我的礼包是点击领取之后的的礼包码
		lv_number_case.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The code is already in the loaded entry, so the dialog opens without a network
				// request.
				GiftDatas giftDatas = (GiftDatas) arg0.getAdapter().getItem(arg2);
				GetGiftCodeDialog getGiftCodeDialog = new GetGiftCodeDialog(giftDatas.getCode());
				getGiftCodeDialog.show(getFragmentManager(),"xxGetGiftCodeDialog");
			}
		});
		initData();
	}

	/**
	 * greenrobot EventBus delivers events to onEventMainThread on the UI thread, so initData can
	 * touch the adapter. The posted gift's fields are not read; any post triggers a full reload.
	 */
	public void onEventMainThread(GiftDatas giftDatas) {// 注册订阅者，用来更新数据
		initData();
	}

	private void initData() {
		// No progress dialog, since this load also runs silently whenever a claim event arrives.
		HttpUtils.getInstance().postDATAS_URL().addDo("gamecode").addParams("uname",DsBaseInfo.gSessionObj.getUname())
				.isShowprogressDia(false, (Activity) mContext)
				.addParams("phpsessid",MyDsSDK.getInstance().getUser().getToken())
				.addParams("from", "u8")
				.addParams("device_id", Util.getDeviceParams(getActivity().getBaseContext()))
				.addParams("userid", DsBaseInfo.gSessionObj.getUid()).build().execute(new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {

					@Override
					protected void onError(int ret, String msg) {
						Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					protected void onNext(GiftFragmentJBean t) {
						// Walks backwards so removing index i does not shift entries still to be
						// checked. For [had 1, had 0, had 0], index 2 is removed, then index 1,
						// leaving [had 1].
						for (int i = t.getData().size() - 1; i >= 0; i--) {
							// Any had value other than 1 counts as unclaimed and is removed.
							if (t.getData().get(i).getHad() != 1) {
								t.getData().remove(i);
							}
						}
						commonAdapter.setDatas(t.getData());
					}
				});

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreateView, so no events reach this fragment after it
		// is destroyed.
		EventBus.getDefault().unregister(this);// 取消注册礼包码，如果有领取就重新刷新
	}
	
}
