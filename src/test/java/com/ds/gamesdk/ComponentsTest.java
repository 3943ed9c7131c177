/*
 * Opens each SDK component directly and checks its layout and behaviour, without going through the
 * login flow. The components are the web page activity, the pay cashier, the control centre, the
 * red-bag popup, the floating ball, the user-tips dialog, the ThirdSDK helper and the title bar.
 * Pages are driven through the imagelistner JavaScript bridge registered on each WebView, and
 * views are looked up by resource name in the com.ds.sdk package. All steps share one logged-in
 * game and one list of listener events.
 */
package com.ds.gamesdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.ds.channel.ThirdSDK;
import com.ds.channel.callback.IPageClickListener;
import com.ds.channel.callback.ThridSdkCallBack;
import com.ds.channel.view.UserTipsDialog;
import com.ds.example.GameActivity;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.activity.WebReActivity;
import com.ds.gamesdk.centerview.ControlCenterActivity;
import com.ds.gamesdk.centerview.InnerViewOperator;
import com.ds.gamesdk.centerview.TitleBar;
import com.ds.gamesdk.floatView.FloatView1;
import com.ds.gamesdk.view.RedBagPopup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The components a caller can open on its own. */
public class ComponentsTest extends SdkTest {

    @Test
    public void eachOpensWithItsLayoutAndDoesWhatItsCodeSays() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        String page = server.baseUrl() + "/html/user_agreement.html";

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, new Intent().putExtra("url", page)).setup().get();
        // The WebView is the first child of ds_ll_blank_view and has no id of its own, so it is
        // found by position.
        WebView webView = (WebView) ((ViewGroup) web.findViewById(id("id", "ds_ll_blank_view"))).getChildAt(0);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.getSettings().getMixedContentMode());
        // checkActivities(true) makes a start with no matching activity throw. A download of an
        // unknown scheme must therefore be handled without that failure escaping, and false then
        // restores the default.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(webView).getDownloadListener().onDownloadStart("nosuchapp://game.apk", "", "", "", 0); // no app takes it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        bridge(webView, "closeActivity"); // the page's back button
        assertTrue(web.isFinishing());

        WebReActivity cashier = Robolectric.buildActivity(WebReActivity.class,
                new Intent().putExtra("pay_url", page).putExtra("bg", "alipay")).setup().get();
        WebView payView = cashier.findViewById(id("id", "ds_web_recharge"));
        assertEquals(page, shadowOf(payView).getLastLoadedUrl());
        // The extra bg=alipay must select the ds_alipay_port drawable as the pay WebView's
        // background.
        assertEquals(id("drawable", "ds_alipay_port"), shadowOf(payView.getBackground()).getCreatedFromResId());
        // openImage takes one String, and bridge passes null for it.
        bridge(payView, "openImage", String.class); // the page's first link
        assertTrue(cashier.isFinishing());

        // toShowView only starts an intent. The control centre is built from it to check the
        // service line text and that the back key is consumed.
        InnerViewOperator.getInstance().toShowView(game, 1, 2);
        Intent toCenter = shadowOf(game).getNextStartedActivity();
        ControlCenterActivity center = Robolectric.buildActivity(ControlCenterActivity.class, toCenter).setup().get();
        assertEquals("客服热线 : 4000000000", ((TextView) center.findViewById(id("id", "ds_frame_service_tel"))).getText().toString());
        assertTrue(center.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        String bag = server.baseUrl() + "/redpack1/index.html?uid=1001";
        RedBagPopup.getInstance().showRedBag(game, bag);
        assertTrue(RedBagPopup.getInstance().isShowing());
        WebView bagView = RedBagPopup.getInstance().getContentView().findViewById(id("id", "ds_redbag_wb"));
        assertEquals(bag, shadowOf(bagView).getLastLoadedUrl());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, bagView.getSettings().getMixedContentMode());
        bridge(bagView, "closeActivity"); // the page's back button
        // The close is handled on the main looper, so the looper is idled before isShowing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RedBagPopup.getInstance().isShowing());

        FloatView1 ball = FloatView1.getInstance();
        ball.startFloatView(game);
        assertEquals("file:///android_asset/ssc_side_float.html", shadowOf(ball.floatWV).getLastLoadedUrl());
        // Dragging the ball from the left edge to 5 pixels short of the right edge at mid height
        // must dock it right (2). A down and up with no move between them then counts as a tap.
        int w = game.getResources().getDisplayMetrics().widthPixels, h = game.getResources().getDisplayMetrics().heightPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 0, h / 2);
        touch(ball, MotionEvent.ACTION_MOVE, w - 5, h / 2);
        touch(ball, MotionEvent.ACTION_UP, w - 5, h / 2);
        assertEquals(2, ball.mHintLocation); // docked right
        touch(ball, MotionEvent.ACTION_DOWN, w - 5, h / 2);
        touch(ball, MotionEvent.ACTION_UP, w - 5, h / 2); // a tap opens the user centre
        dialog(game, "用户中心").dismiss();
        ball.hideFloat();
        ball.onDestroyFloatView();
        // After onDestroyFloatView, the singleton starts a fresh ball docked left (1).
        ball.startFloatView(game); // a new ball, on the left and shown
        assertEquals(1, ball.mHintLocation);
        ball.hideFloat();
        assertFalse(ball.floatWV.isShown());
        ball.onDestroyFloatView();

        // Events from the tips dialog and ThirdSDK are collected in order. Tapping ds_usertip_tv
        // gives "agreement 1", confirm closes the dialog, and initSDK reports 0.
        final List<String> got = new ArrayList<String>();
        UserTipsDialog tips = new UserTipsDialog();
        tips.setmListener(new IPageClickListener() {
            public void onAgreement(int type) { got.add("agreement " + type); }
            public void onCancel() { got.add("cancel"); }
            public void onComfirm() { got.add("confirm"); }
        });
        tips.show(game.getFragmentManager(), "tips");
        dialog(game, "tips");
        click(tips, "ds_usertip_tv");
        click(tips, "ds_usertip_comfirm");
        assertFalse(tips.isAdded());

        ThirdSDK third = ThirdSDK.getInstance();
        third.initSDK(game, new ThridSdkCallBack() {
            public void onInitResult(int code, String msg) { got.add("init " + code); }
            public void onLoginReuslt(int code, String openId, String code1, String msg) {}
            public void onLogoutResult(int code, String msg) {}
            public void onPayResult(int code, String msg, String orderid) {}
        });
        third.loginSDK(game);
        third.paySDK(game, 1, null);
        assertEquals(asList("agreement 1", "confirm", "init 0"), got);
        // loginSDK and paySDK add nothing to the list. Each of the three calls must instead have
        // shown its own toast.
        for (String t : asList("初始化成功", "调取第三方登陆接口", "订单错误")) {
            assertTrue(t, ShadowToast.showedToast(t));
        }

        RuntimeEnvironment.setQualifiers("xhdpi");
        TitleBar bar = new TitleBar(RuntimeEnvironment.getApplication());
        assertEquals(32, ((Button) bar.getChildAt(0)).getTextSize(), 0); // 16 dp at density 2
    }

    /**
     * Resources.getIdentifier returns 0 for an unknown name, so a misspelt name makes findViewById
     * return null.
     */
    private static int id(String type, String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.ds.sdk");
    }

    /** Calls the page's JavaScript bridge "imagelistner" as the page would. */
    private static void bridge(WebView view, String method, Class<?>... types) throws Exception {
        Object js = shadowOf(view).getJavascriptInterface("imagelistner");
        // Passes one null per declared parameter type, so closeActivity gets none and openImage
        // gets a null String. getMethod throws if the bridge object lacks the method.
        js.getClass().getMethod(method, types).invoke(js, new Object[types.length]);
    }

    private static void touch(FloatView1 ball, int action, float x, float y) {
        // Events go straight to floatWV in raw pixel coordinates, with down time, event time and
        // meta state all 0.
        ball.floatWV.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }
}
