/*
 * Base dialog fragment for the SDK popups. It removes the window title and background, inflates a
 * layout looked up by name through DsUtils.addRInfo, and hands the view to the subclass's initView
 * before returning it. The host Activity stored in onAttach is used later by getId to resolve view
 * ids by name, so getId works only after the fragment is attached.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ds.gamesdk.utils.DsUtils;

/**
 * Base of the SDK dialogs: subclasses give a layout name, resolved at runtime by DsUtils.addRInfo,
 * and bind their views in initView.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Activity mContext;
    protected Dialog mDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    public abstract String getLayoutId();

    public abstract void initView(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getDialog is non-null here only when the fragment is shown as a dialog.
        // requestWindowFeature must run before any content is added, which is why it comes before
        // inflation.
        mDialog = getDialog();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(DsUtils.addRInfo("layout", getLayoutId()), container, false);
        initView(view);
        return view;
    }

    /**
     * Resolves an id name against the host package at runtime and returns 0 when no id has that
     * name.
     */
    public int getId(String idName) {
        return getResources().getIdentifier(idName, "id", mContext.getPackageName());
    }

    public ViewGroup.LayoutParams getChildViewParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
