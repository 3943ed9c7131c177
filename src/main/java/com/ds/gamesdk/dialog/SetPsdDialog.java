/*
 * Lets a user set a new password for the account named by uname, using a session id. The
 * constructor stores both values in the fragment arguments, and initView reads them back and wires
 * the two buttons. Pressing confirm checks both inputs, then posts a getpwd_mobile_reset request
 * through HttpUtils. On success the dialog shows a toast, fires the optional callback and
 * dismisses itself. On failure it only shows the server message and stays open.
 */
package com.ds.gamesdk.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.ds.gamesdk.dialog.callback.OnceCallBack;
import com.ds.gamesdk.net.http.Callback;
import com.ds.gamesdk.net.http.HttpUtils;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.utils.DsUtils;
import com.ds.gamesdk.widget.CustomEditText;

public class SetPsdDialog extends BaseDialogFragment implements View.OnClickListener {

	private String uname;
	private String sessionid;
	private OnceCallBack psdCallBack;
	private CustomEditText input_newpsd;
	private CustomEditText input_newpsd_again;
	private Button btn_set_psd;
	private ImageView iv_close_dia;

	public SetPsdDialog() {
	}

	/**
	 * The account and session id are kept in the arguments, so a dialog that the system recreates
	 * can still reset the password; the callback is then null.
	 */
	public SetPsdDialog(String uname, String sessionid, OnceCallBack callBack) {
		Bundle args = new Bundle();
		args.putString("uname", uname);
		args.putString("sessionid", sessionid);
		setArguments(args);
		this.psdCallBack = callBack;
	}

	@Override
	public String getLayoutId() {
		return "ds_dialog_set_psd";
	}

	@Override
	public void initView(View view) {
		uname = getArguments().getString("uname");
		sessionid = getArguments().getString("sessionid");
		input_newpsd = (CustomEditText) view
				.findViewById(DsUtils.addRInfo("id", "ds_input_newpsd"));
		input_newpsd_again = (CustomEditText) view
				.findViewById(DsUtils.addRInfo("id", "ds_input_newpsd_again"));
		btn_set_psd = (Button) view.findViewById(DsUtils.addRInfo("id",
				"ds_btn_set_psd"));
		btn_set_psd.setOnClickListener(this);
		iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id",
				"ds_iv_close_dia"));
		iv_close_dia.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		if (arg0 == btn_set_psd) {
			// Each empty field shows its own hint as the toast text, and the checks stop at the
			// first empty field.
			if (TextUtils.isEmpty(input_newpsd.getText())) {
				Toast.makeText(getActivity(), input_newpsd.getHint(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(input_newpsd_again.getText())) {
				Toast.makeText(getActivity(), input_newpsd_again.getHint(),
						Toast.LENGTH_SHORT).show();
				return;
			}
			// Both values are trimmed before comparing, so " abc " and "abc" count as equal. The
			// same trimmed value is what gets sent.
			String newpwd = input_newpsd.getText().toString().trim();
			String confirmpwd = input_newpsd_again.getText().toString().trim();
            if(!newpwd.equals(confirmpwd)) {
				Toast.makeText(getActivity(), "您两次输入的密码不一致!",
						Toast.LENGTH_SHORT).show();
				return;
            }
			// Reached only when both fields are filled and their trimmed values match.
			toChangePsd();
		}
		if (arg0 == iv_close_dia) {
			this.dismiss();
		}
	}

	private void toChangePsd() {
		// Sends the account name, the trimmed new password and the session id under the key
		// phpsessid.
		HttpUtils.getInstance()
				.postBASE_URL()
				.isShowprogressDia(true, getActivity())
				.addDo("getpwd_mobile_reset")
				.addParams("uname",uname)
				.addParams("newpwd", input_newpsd.getText().toString().trim())
				.addParams("phpsessid", sessionid)
				.build()
				.execute(
						new Callback<BaseData>(BaseData.class) {
							@Override
							protected void onNext(BaseData t) {
								// The toast and the callback come before dismiss, so the callback
								// runs while the dialog is still attached.
								Toast.makeText(getActivity(), "密码重置成功",
										Toast.LENGTH_SHORT).show();
								if (psdCallBack != null) {
									psdCallBack.onSuccess();
								}
								SetPsdDialog.this.dismiss();
							}

							@Override
							protected void onError(int ret, String msg) {
								// An error keeps the dialog open with the inputs intact, so the
								// user can press confirm again.
								Toast.makeText(getActivity(), msg,
										Toast.LENGTH_SHORT).show();
							}
						});
	}

}
