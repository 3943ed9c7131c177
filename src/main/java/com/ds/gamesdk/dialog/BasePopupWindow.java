/*
 * Base for popup windows whose content is inflated from a layout named by the subclass. The
 * constructor only stores the activity; subclasses call initData, which inflates the layout, runs
 * initView on it and then sets it as the content view.
 */
package com.ds.gamesdk.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.ds.gamesdk.utils.DsUtils;

public abstract class BasePopupWindow extends PopupWindow {
    protected Activity activity;

    public BasePopupWindow(Activity activity) {
        this.activity = activity;
    }

    protected void initData() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the root's layout attributes do not come from any container.
        View view = inflater.inflate(DsUtils.addRInfo("layout", getLayoutId()), null);
        initView(view);
        setContentView(view);
    }

    public abstract String getLayoutId();

    public abstract void initView(View view);

}
