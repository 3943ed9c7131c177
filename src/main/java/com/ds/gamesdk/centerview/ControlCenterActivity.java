/*
 * Hosts the inner-view panel: onCreate sets the configured orientation, uses PlatformPanelHelper's
 * frame as content, registers a new InnerViewManager with the InnerViewOperator singleton and
 * shows the first view named by the intent extras. Resuming re-registers the manager, destroying
 * unregisters it, and finishing runs exitPlatform.
 */
package com.ds.gamesdk.centerview;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ds.gamesdk.net.status.DsBaseInfo;

public class ControlCenterActivity extends Activity {
	protected PlatformPanelHelper mHelper;
	protected InnerViewManager mViewManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setScreenOrientation();
		super.onCreate(savedInstanceState);
		mHelper = new PlatformPanelHelper();
		mHelper.init(this);
		setContentView(mHelper.getFrameView());
		mViewManager = new InnerViewManager(this, mHelper);
		InnerViewOperator.getInstance().init(mViewManager);
		// Missing extras give -1, which getInnerViewStack resolves to the default stack unless -1
		// was mapped.
		int category = getIntent().getIntExtra(
				InnerViewOperator.INTENT_CATEGORY, -1);
		int viewId = getIntent().getIntExtra(InnerViewOperator.INTENT_VIEW,
				-1);
		InnerViewOperator.getInstance().initCenterView(category, viewId);
	}

	private void setScreenOrientation() {
		setRequestedOrientation(DsBaseInfo.screenOrientation);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mViewManager != null) {
            FrameInnerView content = mViewManager.getCurrentContentView();
            if (content != null && content.onKeyDown(keyCode, event)) {
                return true;
            }
            // Back is consumed even without a current view; leaving goes through showBackView
            // finishing the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHelper != null) {
			mHelper.destory();
			mHelper = null;
		}
		InnerViewOperator.getInstance().init(null);

	}

	@Override
	protected void onResume() {
		super.onResume();
		InnerViewOperator.getInstance().init(mViewManager);
	}

	@Override
	protected void onPause() {
		// Cleanup runs only when the activity is really leaving; clearing mHelper keeps onDestroy
		// from calling destory again.
		if (isFinishing()) {
			if (mHelper != null) {
				mHelper.destory();
				mHelper = null;
			}
			InnerViewOperator.getInstance().exitPlatform();
		}
		super.onPause();
	}

}
