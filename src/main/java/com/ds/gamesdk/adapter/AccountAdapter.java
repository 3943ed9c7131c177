/*
 * Feeds a dropdown of saved login records: each row shows a record's getU() value, with a mark
 * when it equals the account field's current text. Tapping a row closes the popup and copies
 * getU() and getP() into the account and password fields, then refreshes so the mark moves to the
 * chosen row.
 */
package com.ds.gamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.utils.DsUtils;

import java.util.List;

/**
 * 历史账号加载适配器
 */
public class AccountAdapter extends BaseAdapter{
	private Context mContext;
	private TextView mAccount;
	private TextView mPassword;
	private String mCurrPassword;
	protected PopupWindow mPop;
	private boolean mIsShow;
	/**
	 * Row source; getCount returns its size, so it must be non-null before the list asks for rows.
	 */
	private List<LoginInfo> mLoginInfoList;
	private LayoutInflater mInflater;

	public AccountAdapter(Context context,List<LoginInfo> loginInfoList,
			TextView account,TextView password,PopupWindow pop,boolean isShow) {
		mContext = context;
		mAccount = account;
		mPassword = password;
		mPop = pop;
		mIsShow = isShow;
		mLoginInfoList = loginInfoList;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return mLoginInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		final String name = mLoginInfoList.get(position).getU();
		final String password = mLoginInfoList.get(position).getP();
		if(convertView == null){
			// Inflated only when no recycled row is given; the Holder stored as the tag saves the
			// two findViewById lookups on reuse.
			convertView = mInflater.inflate(DsUtils.addRInfo("layout", "ds_account_history_layout"), null);
			holder = new Holder();
			holder.view = (TextView) convertView.findViewById(DsUtils.addRInfo("id", "ds_history_account"));
			holder.image = (ImageView) convertView.findViewById(DsUtils.addRInfo("id", "ds_account_is_select"));
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}

		if(holder != null){
			convertView.setId(position);
			holder.setId(position);
			holder.view.setText(name);
			// Both branches set visibility, so a recycled row never keeps the mark from the record
			// it showed before.
			if(name.equals(mAccount.getText().toString())){
				holder.image.setVisibility(View.VISIBLE);
			}else{
				holder.image.setVisibility(View.GONE);
			}
			// A fresh listener per bind captures this position's values, so a recycled row acts on
			// the record it now shows.
			holder.view.setOnClickListener(new View.OnClickListener() {  
				@Override
				public void onClick(View v) {  
					mPop.dismiss();  
					mAccount.setText(name);
					mPassword.setText(password);
					mCurrPassword = password;
					mIsShow = false;
					notifyDataSetChanged();
				}  
			});  
		}
		return convertView;
	}

	class Holder{
		TextView view;
		ImageView image;
		void setId(int position){
			view.setId(position);
			image.setId(position);
		}
	}
}
