/*
 * Exercises the user centre that the float ball opens after a login against the StubServer. It
 * covers the account row (password change, real-name form, logout, phone binding and change), the
 * customer-service row's intents, the gift dialog with its tabs and child dialogs, the red-bag
 * variant, and dialogs brought back after recreation. Most tests follow one path: row taps the
 * ball and a centre row, then waits for the dialog by tag. click and type drive it, and waitFor or
 * waitForGame polls until the reply has updated views, printed callbacks or
 * DsBaseInfo.gSessionObj. The server is shared, so tests register their own accounts and restore
 * changed gift counts.
 */
package com.ds.gamesdk.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ds.example.GameActivity;
import com.ds.game.sdk.DsUserExtraData;
import com.ds.gamesdk.DsSdk;
import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.activity.CommonWebActivity;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.model.GiftDatas;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.net.utilss.json.JsonUtility;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class UserCenterTest extends SdkTest {

    @Test
    public void accountRowChangesPasswordVerifiesAndLogsOut() throws Exception {
        // The account gets a name of its own because this test changes its password, and other
        // tests log in with their own passwords.
        server.addAccount("centre_acc", "111111");
        GameActivity game = loggedIn("centre_acc", "111111");
        DialogFragment account = row(game, "ds_center_account", "dsUserCenterDialog");

        click(account, "ds_change_psd");
        DialogFragment psd = dialog(game, "xxUserCenterDialog");
        type(psd, "ds_old_psd", "111111");
        type(psd, "ds_new_psd", "222222");
        type(psd, "ds_again_new_psd", "222222");
        click(psd, "ds_btn_login_account");
        // Waits for the password dialog to close before the account row is used again.
        gone(psd);

        click(account, "ds_tv_registration");
        DialogFragment auth = dialog(game, "AuthenticationDialog");
        type(auth, "ds_et_authentication", "张三");
        type(auth, "ds_et_input_id", "110101199001011234");
        click(auth, "ds_btn_submit");
        waitForGame("onAuthentication(37");
        // Once verified, the real-name entry is hidden so it cannot be tapped again.
        assertEquals(View.GONE, view(account, "ds_tv_registration").getVisibility());

        click(account, "ds_tv_unsubscribe");
        waitForGame("onLogoutResult(8)");
        // Logging out also hides the float ball.
        assertFalse(FloatView.getInstance().isShowing());

        // Logging in with the new password shows that the change reached the server. relogin
        // clears received first, so the first login's onLoginResult cannot end the wait.
        relogin(game, "centre_acc", "222222");
        // received is the failure message, so a failure shows every callback printed since the
        // relogin.
        assertTrue(received.toString(), DsSdk.getInstance().getUserInfo().isSuc());
    }

    @Test
    public void bindingThePhoneSwapsTheRowToChangePhone() throws Exception {
        server.addAccount("centre_phone", "111111");
        GameActivity game = loggedIn("centre_phone", "111111");
        DialogFragment account = row(game, "ds_center_account", "dsUserCenterDialog");
        // Before binding, only the bind entry is shown and the change-phone entry is hidden.
        assertEquals(View.GONE, view(account, "ds_tv_change_phone").getVisibility());

        click(account, "ds_tv_binding_phone");
        bind(game, "13900000001");
        assertEquals(View.GONE, view(account, "ds_tv_binding_phone").getVisibility());
        assertEquals(View.VISIBLE, view(account, "ds_tv_change_phone").getVisibility());

        click(account, "ds_tv_change_phone");
        DialogFragment change = dialog(game, "changePhoneDialog");
        // The change dialog first checks the old number with a code sent under release_phone_code;
        // next then leads to the binding dialog for the new number.
        code(change, "release_phone_code", "13900000001");
        click(change, "ds_bt_changephone_next");
        bind(game, "13900000002");
        // The session object holds the new number after the second binding.
        assertEquals("13900000002", DsBaseInfo.gSessionObj.getPhone());

        click(account, "ds_iv_close_dia");
        // Reopening the centre builds the account dialog again, so the row state must come from
        // the session and not from the old views.
        DialogFragment again = row(game, "ds_center_account", "dsUserCenterDialog");
        assertEquals(View.GONE, view(again, "ds_tv_binding_phone").getVisibility());
        assertEquals(View.VISIBLE, view(again, "ds_tv_change_phone").getVisibility());
    }

    @Test
    public void customerRowOffersEveryContact() throws Exception {
        GameActivity game = loggedIn("player1", "123456");
        DialogFragment kf = row(game, "ds_center_customer", "dsContactCustomerServicesDialog");
        // Waits for ds_tv_gzh to become visible before clicking any entry.
        waitFor(shown(kf, "ds_tv_gzh"));

        click(kf, "ds_tv_call_phone");
        // Each intent is taken off the queue when read, so each assertion sees only the intent
        // from the click just before it.
        assertEquals("tel:4000000000", shadowOf(game).getNextStartedActivity().getDataString());
        click(kf, "ds_tv_add_qq");
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(game).getNextStartedActivity().getDataString());
        click(kf, "ds_tv_add_qq_group");
        assertEquals("mqqapi://card/show_pslcard?uin=20001", shadowOf(game).getNextStartedActivity().getDataString());
        click(kf, "ds_tvcontact_online");
        Intent online = shadowOf(game).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), online.getComponent().getClassName());
        // Online contact opens the in-app web page at a path under the server's base URL.
        assertEquals(server.baseUrl() + "/html/kf.html", online.getStringExtra("url"));

        click(kf, "ds_tv_gzh");
        DialogFragment gzh = dialog(game, "OfficialAccountDialog");
        assertEquals("DS游戏", ((TextView) view(gzh, "ds_gongzhonghao_name")).getText().toString());
        final ImageView qr = (ImageView) view(gzh, "ds_gongzhonghao_img");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() == 1; // the stand-in's 1x1 image
            }
        });
    }

    @Test
    public void giftRowClaimsShowsMyGiftsAndDetail() throws Exception {
        server.addAccount("centre_gift", "111111");
        GameActivity game = loggedIn("centre_gift", "111111");
        DialogFragment gifts = row(game, "ds_center_gift", "dsGiftBagDialog");
        // list waits until the gift tab's adapter holds exactly two gifts.
        ListView list = list(gifts, "xxGiftBagFragment", 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("领取", text(first, "ds_btn_getgift"));

        first.findViewById(id("ds_btn_getgift")).performClick();
        // The code dialog is shown on the gift dialog's child fragment manager, so child is used
        // instead of dialog.
        DialogFragment code = child(gifts, "xxGetGiftCodeDialog");
        String uid = DsBaseInfo.gSessionObj.getUid();
        // The code ends with the session uid, so each account gets its own code.
        assertEquals("DS-G1-" + uid, ((TextView) view(code, "ds_tv_giftcode")).getText().toString());
        click(code, "ds_getgiftcode_copy");
        ClipboardManager clip = (ClipboardManager) game.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("DS-G1-" + uid, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // claimed waits for item 0's had to become 1. The view is then made again with a null
        // convertView, so it shows the item's new state.
        claimed(list, 0);
        first = list.getAdapter().getView(0, null, list);
        assertEquals("已领取", text(first, "ds_btn_getgift"));
        assertFalse(first.findViewById(id("ds_btn_getgift")).isEnabled());

        ((RadioButton) view(gifts, "ds_rb_select_case_number")).setChecked(true);
        // Switching tabs shows the my-codes list, which must hold one entry: the code just
        // claimed.
        ListView mine = list(gifts, "xxNumberCaseFrgment", 1);
        assertEquals("DS-G1-" + uid, text(mine.getAdapter().getView(0, null, mine), "ds_tv_gift_code"));
        Fragment mineTab = gifts.getChildFragmentManager().findFragmentByTag("xxNumberCaseFrgment");
        // Detaching and attaching the tab rebuilds its view, and list then waits for the new list
        // to hold the code again.
        gifts.getChildFragmentManager().beginTransaction().detach(mineTab).commitNow();
        gifts.getChildFragmentManager().beginTransaction().attach(mineTab).commitNow(); // its view is made again
        mine = list(gifts, "xxNumberCaseFrgment", 1);

        ((RadioButton) view(gifts, "ds_rb_select_gift")).setChecked(true);
        // list is still the gift tab's list from before the tab switch; item 0 is the gift claimed
        // above.
        GiftDatas g1 = (GiftDatas) list.getAdapter().getItem(0);
        // Only the position counts here; the row view passed in is the one made earlier.
        list.performItemClick(first, 0, 0);
        DialogFragment detail = child(gifts, "xxGiftContentDialog");
        assertEquals(g1.getNum(), ((TextView) view(detail, "ds_tv_gift_surplus_detail")).getText().toString());
    }

    @Test
    public void dialogsComeBackWhenTheSystemRecreatesTheActivity() throws Exception {
        // The game is started so the SDK is initialised; the dialogs themselves are hosted on a
        // plain Activity.
        startGame();
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        GiftDatas gift = JsonUtility.createStrongObjectFromJSON(GiftDatas.class, "{\"name\":\"新手礼包\",\"num\":\"7\",\"img\":\"\"}");
        new GetGiftCodeDialog("DS-G1-1").show(host.get().getFragmentManager(), "code");
        new GiftContentDialog(gift).show(host.get().getFragmentManager(), "detail");
        new SetPsdDialog("player8", "P1", null).show(host.get().getFragmentManager(), "set");
        new SavePlayDialog(null).show(host.get().getFragmentManager(), "save");
        // The idle commits the four show transactions before the recreate, so all four are saved
        // and brought back.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys the activity and builds it again. The framework restores the
        // fragments, so the assertions check what each dialog kept across that.
        host.recreate();
        Activity again = host.get();
        assertEquals("DS-G1-1", ((TextView) view(dialog(again, "code"), "ds_tv_giftcode")).getText().toString());
        assertEquals("7", ((TextView) view(dialog(again, "detail"), "ds_tv_gift_surplus_detail")).getText().toString());
        DialogFragment set = dialog(again, "set");
        type(set, "ds_input_newpsd", "new888");
        type(set, "ds_input_newpsd_again", "new888");
        // The request count is taken before the click, so the wait ends only on a request this
        // click made.
        final int resets = server.received("getpwd_mobile_reset").size();
        click(set, "ds_btn_set_psd");
        waitFor(() -> server.received("getpwd_mobile_reset").size() > resets);
        // The uname given to the constructor is still sent after recreation.
        assertEquals("player8", server.received("getpwd_mobile_reset").get(resets).get("uname"));
        click(dialog(again, "save"), "ds_urgesb_cancel_btn"); // its listener was not kept: it only closes
        // Cancel removed the fragment, not just hid its dialog.
        assertNull(again.getFragmentManager().findFragmentByTag("save"));
    }

    @Test
    public void giftDotShowsWhileAGiftIsLeftToClaim() throws Exception {
        // g2 is set to none remaining; the finally block puts it back to 5 for other tests on the
        // shared server.
        server.setGiftNum("g2", 0);
        try {
            server.addAccount("centre_dot", "111111");
            GameActivity game = loggedIn("centre_dot", "111111");
            DialogFragment gifts = row(game, "ds_center_gift", "dsGiftBagDialog");
            ListView list = list(gifts, "xxGiftBagFragment", 2);
            View g2 = list.getAdapter().getView(1, null, list);
            // A gift with none left shows this label and its button is disabled.
            assertEquals("已领完", text(g2, "ds_btn_getgift"));
            assertFalse(g2.findViewById(id("ds_btn_getgift")).isEnabled());
            click(gifts, "ds_iv_close_dia");
            DialogFragment centre = centre(game);
            // The remind dot is shown because g1 can still be claimed.
            assertEquals(View.VISIBLE, view(centre, "ds_center_gift_remind").getVisibility());

            click(centre, "ds_center_gift");
            gifts = dialog(game, "dsGiftBagDialog");
            list = list(gifts, "xxGiftBagFragment", 2);
            list.getAdapter().getView(0, null, list).findViewById(id("ds_btn_getgift")).performClick();
            claimed(list, 0); // g2 is left unclaimed, but none of it remains
            click(gifts, "ds_iv_close_dia");
            // With g1 claimed and g2 empty, nothing is left to claim and the dot is hidden.
            assertEquals(View.GONE, view(centre(game), "ds_center_gift_remind").getVisibility());
        } finally {
            server.setGiftNum("g2", 5);
        }
    }

    @Test
    public void redBagRowOpensThePageForTheRole() throws Exception {
        // With DS_APP_TYPE set to 1 before the game starts, the ball opens the centre under the
        // tag 红包用户中心.
        redBagPackage();
        GameActivity game = loggedIn("player1", "123456");
        // Submitting enter-game data records server s1 and role r1 for the page URL.
        DsSdk.getInstance().submitExtendData(game, role());
        shadowOf(Looper.getMainLooper()).idle();
        ball().performClick();
        click(dialog(game, "红包用户中心"), "ds_center_hongbao");
        Intent page = shadowOf(game).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), page.getComponent().getClassName());
        // The URL is RED_BAG_URL with uid, server_id and role_id as query parameters, in that
        // order.
        assertEquals(BaseService.RED_BAG_URL + "?uid=" + DsBaseInfo.gSessionObj.getUid() + "&server_id=s1&role_id=r1",
                page.getStringExtra("url"));
    }

    @Test
    public void redBagRowWithoutARoleAsksToEnterTheGame() throws Exception {
        redBagPackage();
        GameActivity game = loggedIn("player1", "123456");
        DsSdk.getInstance().submitExtendData(game, role());
        DsSdk.getInstance().logout(game); // a role lives until logout
        waitForGame("onLogoutResult(8)");
        relogin(game, "player1", "123456");

        centre(game); // no role: the plain centre
        // The red-bag dialog is shown by hand, so its row can be tapped while no role is set.
        UserCenterRedBagDialog redBag = new UserCenterRedBagDialog();
        redBag.show(game.getFragmentManager(), "红包用户中心");
        click(dialog(game, "红包用户中心"), "ds_center_hongbao");
        assertEquals("请先进入游戏", ShadowToast.getTextOfLatestToast());
        // The tap only shows the toast: the dialog stays open and no activity starts.
        assertTrue(redBag.getDialog().isShowing());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    /** Taps the float ball, then the centre row; returns the dialog the row opens under that tag. */
    private static <T extends DialogFragment> T row(Activity game, String row, String tag) throws Exception {
        click(centre(game), row);
        return dialog(game, tag);
    }

    private static DialogFragment centre(Activity game) throws Exception {
        ball().performClick();
        return dialog(game, "用户中心");
    }

    private static View ball() {
        // The ball is looked up in the FloatView singleton's content view each time.
        return FloatView.getInstance().getContentView().findViewById(id("ds_img_floatwindows"));
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ds.sdk");
    }

    private static void gone(final DialogFragment d) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // A fragment whose dialog is already null also counts as closed.
                return d.getDialog() == null || !d.getDialog().isShowing();
            }
        });
    }

    private void bind(Activity game, String phone) throws Exception {
        DialogFragment bind = dialog(game, "xxBindingPhoneDialog");
        type(bind, "ds_account_phone", phone);
        code(bind, "bind_phone_code", phone);
        click(bind, "ds_btn_bind_phone");
        // Waits for the bind dialog to close after the submit before returning to the account row.
        gone(bind);
    }

    /** The gift tabs open their dialogs on the gift dialog's own fragment manager. */
    private static DialogFragment child(final DialogFragment parent, final String tag) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                DialogFragment d = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
                return d != null && d.getDialog() != null && d.getDialog().isShowing();
            }
        });
        // Looked up again after the wait, since the condition only checks it.
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static ListView list(DialogFragment gifts, String tag, final int size) throws Exception {
        // The list is found once, so a tab whose view is rebuilt needs a new call, as after the
        // detach and attach.
        final ListView list = (ListView) gifts.getChildFragmentManager().findFragmentByTag(tag).getView()
                .findViewById(id("ds_lv_gift_bag"));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The count must be exactly the given size, so a list with more entries waits
                // until the timeout.
                return list.getAdapter().getCount() == size;
            }
        });
        return list;
    }

    private static String text(View row, String id) {
        return ((TextView) row.findViewById(id(id))).getText().toString();
    }

    private void relogin(Activity game, String uname, String pwd) throws Exception {
        // Cleared so waitForGame matches only this login's callback.
        received.setLength(0);
        // Unlike loggedIn, this does not check for the account button, so the login dialog must
        // open on the account form.
        DsSdk.getInstance().login(game);
        DialogFragment login = dialog(game, "logindialog");
        type(login, "ds_account_login_account", uname);
        type(login, "ds_account_login_password", pwd);
        click(login, "ds_btn_login_account");
        waitForGame("onLoginResult(");
    }

    private static void claimed(final ListView list, final int i) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // had becomes 1 once the server's claim reply has been applied to the adapter
                // item.
                return ((GiftDatas) list.getAdapter().getItem(i)).getHad() == 1;
            }
        });
    }

    /** Asks for a code on that dialog and types the one the stand-in sent to the phone. */
    private static void code(DialogFragment d, final String key, String phone) throws Exception {
        // The count is taken before the click, so the wait ends on this request and not on an
        // earlier one under the same key.
        final int before = server.received(key).size();
        click(d, "ds_btn_get_code");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.received(key).size() > before;
            }
        });
        // lastCode gives the code the server recorded for that phone, which is typed in as a user
        // would.
        type(d, "ds_et_input_code", server.lastCode(phone));
    }

    private static Callable<Boolean> shown(final DialogFragment d, final String id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return view(d, id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static void redBagPackage() {
        // The meta-data of the shadow package info is changed in place, so the game reads the new
        // value when it starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.ds.sdk")
                .applicationInfo.metaData.putInt("DS_APP_TYPE", 1);
    }

    private static DsUserExtraData role() {
        DsUserExtraData role = new DsUserExtraData();
        role.setDataType(DsUserExtraData.TYPE_ENTER_GAME);
        role.setServerID("s1");
        role.setRoleID("r1");
        return role;
    }
}
