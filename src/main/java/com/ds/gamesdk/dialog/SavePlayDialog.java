/*
 * Asks a player who is leaving payment what to do next: report a problem, order again, cancel, or
 * continue paying. Every button closes this dialog. All except continue first run the
 * SavePlayCallBack, which PayDialog uses to close itself and report a cancel, and the problem
 * button then also opens CustomerDialog.
 */
package com.ds.gamesdk.dialog;

import android.view.View;
import android.widget.Button;

import com.ds.gamesdk.utils.DsUtils;

public class SavePlayDialog extends BaseDialogFragment implements View.OnClickListener {
	private Button payErrorBtn, payResetOrderBtn, payCancelBtn, continueBtn;
	private SavePlayCallBack mListener;
	/**
	 * The no-argument constructor leaves mListener null, so the buttons only close this dialog.
	 */
	public SavePlayDialog() {
	}

	/**
	 * The listener is held only in a field. After the system recreates the dialog it is null, and
	 * the buttons then only close this dialog.
	 */
	public SavePlayDialog(SavePlayCallBack listener) {
		this.mListener = listener;
	}
	
	@Override
	public String getLayoutId() {
		return "ds_dialog_save_user";
	}

	@Override
	public void initView(View view) {
		payErrorBtn = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_urgesb_error_btn"));
		payResetOrderBtn = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_urgesb_reset_btn"));
		payCancelBtn = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_urgesb_cancel_btn"));
		continueBtn = (Button) view.findViewById(DsUtils.addRInfo("id", "ds_urgesb_continue_btn"));
		payErrorBtn.setOnClickListener(this);
		payResetOrderBtn.setOnClickListener(this);
		payCancelBtn.setOnClickListener(this);
		continueBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == payErrorBtn) {
			if (mListener != null) mListener.dismiss();
			CustomerDialog customerDialog=new CustomerDialog();
			// mContext comes from BaseDialogFragment; this is shown after the callback has already
			// closed the caller.
			customerDialog.show(mContext.getFragmentManager(), "xxContactCustomerServicesDialog");
		} else if(view==payResetOrderBtn){
			if (mListener != null) mListener.dismiss();
		}else if(view==payCancelBtn){
			if (mListener != null) mListener.dismiss();
		}else if(view==continueBtn){

		}
		// Runs for every button, including continue, which closes only this dialog and leaves the
		// caller open.
		dismissAllowingStateLoss();
	}
	   @Override
	    public void onStart() {
	        super.onStart();
	        // Set on the Dialog in onStart, so back presses and outside taps cannot close it and
	        // the player must choose a button.
	        getDialog().setCancelable(false);//触摸屏幕、按返回键 不会使dialog消失
	        getDialog().setCanceledOnTouchOutside(false);
	    }

	  public interface SavePlayCallBack{
		  public void dismiss();
	  }
}
