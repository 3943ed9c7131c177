/*
 * Drives the SDK's pay flow against the test server. pay() opens the "payDialog", and confirm
 * posts get_oi and starts WebReActivity for a result. Feeding that result back makes the SDK query
 * the order and call the game back with a code. Tests read what the server received for each
 * request key through last(), and find dialogs and views by tag and resource name. Order matters:
 * an order id exists only after confirm posts get_oi, and markPaid must come before the cashier
 * result for the query to report the order as paid.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ds.example.GameActivity;
import com.ds.game.sdk.DsPayParams;
import com.ds.gamesdk.activity.WebReActivity;
import com.ds.gamesdk.net.utilss.MD5;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTest {

    @Test
    public void weChatPayReachesTheCashierAndUnpaidGives11() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        DialogFragment pay = order(game, params(6, "S1", "Hero"));
        assertEquals("【S1】", text(pay, "ds_tv_service_name"));
        assertEquals("Hero", text(pay, "ds_tv_role_name"));
        assertEquals("金额：6.0元", text(pay, "ds_tv_price"));
        // With no WeChat package known to the package manager, confirm stops at a toast and starts
        // no cashier.
        click(pay, "ds_btn_confirm_pay");
        assertEquals("您的手机没有安装微信", ShadowToast.getTextOfLatestToast());

        // Registering the package lets the same dialog go on to post the order.
        install("com.tencent.mm");
        click(pay, "ds_btn_confirm_pay");
        String oi = server.lastOrderId();
        Intent cashier = cashier(game, "wx", oi);
        // Feeding the cashier's own intent back as the result makes the SDK query the order; the
        // server never marked it paid, so the game hears 11.
        shadowOf(game).receiveResult(cashier, Activity.RESULT_OK, null);
        waitForGame("onPayResult(11)");
        Map<String, String> query = last("Payquery");
        assertEquals(oi, query.get("oi"));
        assertNull(query.get("key")); // the key only signs, with the time that is sent
        String key = "YOUR_PAY_QUERY_KEY";
        // The flag is md5(md5(time + key) + key), so it binds the sent time to the key without the
        // key ever travelling.
        assertEquals(MD5.getMD5String(MD5.getMD5String(query.get("time") + key) + key), query.get("flag"));
        // The product name holds a space, +, & and =, so this proves the order form encodes it
        // rather than splitting it into extra fields.
        assertEquals("钻石 60+6&礼包=1", last("get_oi").get("prdtN"));
    }

    @Test
    public void alipayOnChannelOneAsksTheSwitchAndPaidGives10() throws Exception {
        // Channel 1 is set in the SDK package's metadata before login, which puts the pay flow on
        // the path that posts ali_switch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData.putInt("DS_APP_CHANNEL", 1);
        install("com.eg.android.AlipayGphone");
        GameActivity game = loggedIn("player1", "123456");
        DialogFragment pay = order(game, params(30, "S2", "Mage"));
        ((RadioButton) view(pay, "ds_rb_ali_pay")).setChecked(true);
        // Counting before confirm keeps the check below independent of any switch requests sent
        // earlier.
        int switches = server.received("ali_switch").size();
        click(pay, "ds_btn_confirm_pay");
        String oi = server.lastOrderId();
        Intent cashier = cashier(game, "ali", oi);
        assertEquals(switches + 1, server.received("ali_switch").size());
        // Marking the order paid before the result arrives is what turns the query's answer into
        // 10.
        server.markPaid(oi);
        shadowOf(game).receiveResult(cashier, Activity.RESULT_OK, null);
        waitForGame("onPayResult(10)");
    }

    @Test
    public void closingThroughSavePlayDialogGives33() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        // Closing the pay dialog does not end the flow; it opens the dialog tagged "PayDialog",
        // and only that dialog's cancel button reports 33.
        click(order(game, params(6, "S1", "Hero")), "ds_iv_close_dia");
        click(dialog(game, "PayDialog"), "ds_urgesb_cancel_btn");
        waitForGame("onPayResult(33)");
    }

    @Test
    public void secondPayWhileTheOrderIsPendingKeepsTheFirstParams() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        int orders = server.received("get_oi").size();
        // The second call meets the pending first order: it gets a toast, the dialog keeps price
        // 6.0 and get_oi is posted only once.
        DsSdk.getInstance().pay(game, params(6, "S1", "Hero"));
        DsSdk.getInstance().pay(game, params(98, "S9", "Thief"));
        DialogFragment pay = dialog(game, "payDialog");
        assertEquals("订单获取中，请勿重复下单", ShadowToast.getTextOfLatestToast());
        assertEquals("金额：6.0元", text(pay, "ds_tv_price"));
        assertEquals("6.0", last("get_oi").get("oiM"));
        assertEquals(orders + 1, server.received("get_oi").size());
    }

    @Test
    public void orderErrorsShowTheAntiAddictionTipsOrAToast() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        for (int ret : new int[] {-1004, -1005, -1006}) {
            // Each of these codes makes the order answer show its message in the SignDialog, which
            // is submitted before the next round.
            server.setNextError("get_oi", ret, 0, "限额" + ret);
            DsSdk.getInstance().pay(game, params(6, "S1", "Hero"));
            assertEquals("限额" + ret, text(dialog(game, "SignDialog"), "ds_antiaddication_content"));
            click(dialog(game, "SignDialog"), "ds_antiaddication_submit");
        }
        // Any other code, 0 here, ends in the retry toast and leaves no pay dialog behind.
        server.setNextError("get_oi", 0, 0, "系统繁忙");
        DsSdk.getInstance().pay(game, params(6, "S1", "Hero"));
        waitFor(() -> "下单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(game.getFragmentManager().findFragmentByTag("payDialog"));
    }

    @Test
    public void realNameTipsComeBeforeTheOrder() throws Exception {
        server.addAccount("payer2", "123456");
        // These flags make pay() show the real-name tips first; no get_oi goes out, and only
        // cancelling the tips opens the pay dialog.
        server.setLoginFlags("payer2", 1, 2, 0, 0, 3600);
        GameActivity game = loggedIn("payer2", "123456");
        int orders = server.received("get_oi").size();
        DsSdk.getInstance().pay(game, params(6, "S1", "Hero"));
        DialogFragment tips = dialog(game, "authenticationTipsDialog");
        assertEquals(orders, server.received("get_oi").size());
        click(tips, "ds_btn_cancel");
        dialog(game, "payDialog");
    }

    /**
     * Server id and name share one value, and role id and name share another; the product id is
     * "p" plus the float, so price 6 gives "p6.0".
     */
    private static DsPayParams params(float price, String srv, String role) {
        DsPayParams p = new DsPayParams();
        p.setPrice(price);
        p.setServerId(srv);
        p.setServerName(srv);
        p.setRoleId(role);
        p.setRoleName(role);
        p.setProductId("p" + price);
        p.setProductName("钻石 60+6&礼包=1");
        p.setProductDesc("钻石");
        p.setExtension("ext");
        return p;
    }

    /**
     * Returns the latest form recorded under that key; with none recorded, get(-1) throws.
     */
    private static Map<String, String> last(String key) {
        List<Map<String, String>> all = server.received(key);
        return all.get(all.size() - 1);
    }

    /**
     * Starts a pay and returns whatever dialog() finds under the tag "payDialog".
     */
    private static DialogFragment order(Activity game, DsPayParams params) throws Exception {
        DsSdk.getInstance().pay(game, params);
        return dialog(game, "payDialog");
    }

    /**
     * A bare PackageInfo is enough for the shadow package manager to report the package as
     * installed, which the pay dialog checks before using a wallet app.
     */
    private static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String text(DialogFragment dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** The cashier the decorator started for the pay dialog, opened as the player sees it. */
    private static Intent cashier(Activity game, String pt, String oi) throws Exception {
        // Polls until a start for result is recorded rather than assuming confirm started it at
        // once.
        waitFor(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(WebReActivity.class.getName(), started.intent.getComponent().getClassName());
        // The pay type and order id are the only variable parts, so "wx" and "ali" runs expect
        // different URLs.
        String url = server.baseUrl() + "/mpsw/pm.php?do=cashier&pt=" + pt + "&oi=" + oi;
        assertEquals(url, started.intent.getStringExtra("pay_url"));
        // Building the activity from the same intent checks that its ds_web_recharge WebView
        // really loads that URL, not just that the extra was set.
        WebReActivity web = Robolectric.buildActivity(WebReActivity.class, started.intent).setup().get();
        WebView page = web.findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier("ds_web_recharge", "id", "com.ds.sdk"));
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Returning the intent lets the caller answer exactly the request the SDK made.
        return started.intent;
    }
}
