/*
 * Shows a two-tab dialog. Both tabs, GiftBagFragment and NumberCaseFrgment, are child fragments
 * stacked in one FrameLayout. onCreate adds them, or finds them again after recreation. The radio
 * group then switches tabs by showing one fragment and hiding the other in a child transaction.
 * initView checks the first radio button, which fires the listener so that the gift tab starts out
 * visible.
 */
package com.ds.gamesdk.dialog;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ds.gamesdk.utils.DsUtils;
import com.ds.report.MyReportUtil;
import com.ds.report.ReportAction;

public class GiftBagDialog extends BaseDialogFragment implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private RadioGroup rg_select_gift;
    private FrameLayout fl_gift_content;
    private RadioButton rb_select_gift, rb_select_case_number;
    private GiftBagFragment giftBagFragment;
    private NumberCaseFrgment numberCaseFrgment;
    private ImageView iv_close_dia;

    public GiftBagDialog() {
    }

    @Override
    public String getLayoutId() {
        return "ds_dialog_gift_bag";
    }

    @Override
    public void initView(View view) {
        rg_select_gift = (RadioGroup) view.findViewById(DsUtils.addRInfo("id", "ds_rg_select_gift"));
        rg_select_gift.setOnCheckedChangeListener(this);
        rb_select_gift = (RadioButton) view.findViewById(DsUtils.addRInfo("id", "ds_rb_select_gift"));
        // Checked after the listener is registered, so onCheckedChanged runs now and hides
        // numberCaseFrgment. Otherwise both fragments would be visible.
        rb_select_gift.setChecked(true);
        rb_select_case_number = (RadioButton) view.findViewById(DsUtils.addRInfo("id", "ds_rb_select_case_number"));
        iv_close_dia = (ImageView) view.findViewById(DsUtils.addRInfo("id", "ds_iv_close_dia"));
        iv_close_dia.setOnClickListener(this);
        fl_gift_content = (FrameLayout) view.findViewById(DsUtils.addRInfo("id", "ds_fl_gift_content"));
        MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.OPEN_GIFT_PAGE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before initView, so both fragment fields are set before the radio check
        // above uses them.
        initFragment(savedInstanceState);

    }

    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // After recreation the child manager restores both fragments itself, so they are looked up
        // by tag; adding new ones would stack duplicates.
        if (savedInstanceState != null) {
            giftBagFragment = (GiftBagFragment) getChildFragmentManager().findFragmentByTag("xxGiftBagFragment");
            numberCaseFrgment = (NumberCaseFrgment) getChildFragmentManager().findFragmentByTag("xxNumberCaseFrgment");
        } else {
            giftBagFragment = new GiftBagFragment();
            numberCaseFrgment = new NumberCaseFrgment();
            // Both go into the same container, and the second stays on top until a hide runs.
            transaction.add(DsUtils.addRInfo("id", "ds_fl_gift_content"), giftBagFragment, "xxGiftBagFragment");
            transaction.add(DsUtils.addRInfo("id", "ds_fl_gift_content"), numberCaseFrgment, "xxNumberCaseFrgment");
        }
        // In the restore branch this commits an empty transaction.
        transaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A new transaction is built on each change. commitAllowingStateLoss avoids an exception
        // if the switch comes after state is saved, but that switch may then not be restored.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (checkedId == rb_select_gift.getId()) { 
            transaction.hide(numberCaseFrgment);
            transaction.show(giftBagFragment);
            transaction.commitAllowingStateLoss();
        } else if (checkedId == rb_select_case_number.getId()) {
            // Only the history tab logs a click event.
            MyReportUtil.getInstantce().ods_sdk_step_log(ReportAction.CLICK_GIFT_HISTORY);
            transaction.show(numberCaseFrgment);
            transaction.hide(giftBagFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == iv_close_dia) {
            dismiss();
        }
    }
}
