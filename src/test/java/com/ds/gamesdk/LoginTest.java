/*
 * Drives the login dialog and its neighbours against the test server: account login and the
 * welcome toast, the saved-account list, quick registration with its screenshot, phone-code login,
 * password reset, auto login with its switch button, update prompts, downloads and anti-addiction
 * prompts. Server answers come back asynchronously, so tests poll with waitFor and waitForGame.
 * startGame is overridden to remember every game. cleanUp can then dismiss any login dialog left
 * open, and it also resets the server's update and news settings after each test. Views are found
 * by resource name, so an unknown name gives id 0 and a null view.
 */
package com.ds.gamesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ds.example.GameActivity;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.dialog.RegisterQuickDialog;
import com.ds.gamesdk.floatView.FloatView;
import com.ds.gamesdk.net.context.ApplicationContext;
import com.ds.gamesdk.net.model.LoginInfo;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.LoginInfoUtils;
import com.ds.gamesdk.utils.ScreenshotUtils;
import com.ds.gamesdk.utils.download.DownLoadFileUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

public class LoginTest extends SdkTest {

    @Test
    public void accountLoginReachesTheGame() throws Exception {
        // A fixed device id lets the news request be matched. With setNews(1) the server returns a
        // notice, which is shown as a dialog tagged with its page URL.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-42");
        server.setNews(1);
        GameActivity game = loggedIn("player1", "123456");
        dialog(game, server.baseUrl() + "/html/notice.html");
        assertTrue(received.toString(), DsSdk.getInstance().getUserInfo().isSuc());
        assertTrue(FloatView.getInstance().isShowing());
        assertEquals("dev-42", last("news").get("device_id"));
        // The welcome toast uses a custom view, so its text is read from ds_tv_loading_text rather
        // than from the toast text.
        assertEquals("尊敬的player1,欢迎回来.", text(ShadowToast.getLatestToast().getView(), "ds_tv_loading_text"));
        assertTrue(LoginInfoUtils.isHaveAccountFormSDCard("player1"));
        for (LoginInfo saved : LoginInfoUtils.getLoginInfoFormSDCard()) {
            if (saved.getU().equals("player1")) {
                assertEquals("e14fcd72fc01736928c70c08a0328de5", saved.getP()); // the shared file holds no plain password
            }
        }
    }

    @Test
    public void savedAccountsWrongPasswordAndSavedPasswordType() throws Exception {
        server.addAccount("player7", "pw7777");
        DialogFragment login = accountDialog(startGame());
        ((CheckBox) view(login, "ds_cb_remember_pad")).setChecked(false);
        login(login, "player7", "pw7777");
        waitForGame("onLoginResult(");
        // Type 1 is sent for this typed-password login. Type 2 is expected further down, when the
        // stored hash is typed as the password.
        assertEquals("1", last("login").get("type"));

        login = accountDialog(startGame());
        // On the next start the account field is filled with the last account used, even though
        // remember was unchecked.
        assertEquals("player7", text(login, "ds_account_login_account"));
        type(login, "ds_account_login_account", "someone");
        type(login, "ds_account_login_password", "x");
        click(login, "ds_account_login_more");
        // The account list opens as a popup whose content is a ListView. In row 1, child 1 fills
        // the field with that account and clears the password. Child 2 deletes the row and clears
        // the account field, so the adapter shrinks by one.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int count = list.getAdapter().getCount();
        ViewGroup item = (ViewGroup) list.getAdapter().getView(1, null, list);
        item.getChildAt(1).performClick();
        assertEquals("player7", text(login, "ds_account_login_account"));
        assertEquals("", text(login, "ds_account_login_password"));
        item.getChildAt(2).performClick();
        assertEquals("", text(login, "ds_account_login_account"));
        assertEquals(count - 1, list.getAdapter().getCount());

        login(login, "player1", "bad");
        // A wrong password only shows a toast and keeps the dialog open. received is cleared so
        // the wait below sees only the next login.
        waitFor(toast("密码错误"));
        assertTrue(login.getDialog().isShowing());
        received.setLength(0);
        login(login, "player1", "e14fcd72fc01736928c70c08a0328de5");
        waitForGame("onLoginResult(");
        assertEquals("2", last("login").get("type"));
    }

    @Test
    public void quickRegistrationLogsInAndShowsTheAccount() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "dev-43");
        ApplicationContext.shareContext().UDID = null; // a fresh launch has not read the device id yet
        // The last six digits of the clock give each run a new name, so a repeat run does not hit
        // an existing account.
        String name = "rq" + System.currentTimeMillis() % 1000000;
        GameActivity game = startGame();
        DialogFragment login = dialog(game, "logindialog");
        // The dialog may open on another page. If the register button is absent, the register tab
        // is clicked first.
        if (view(login, "ds_account_login_reg") == null) {
            click(login, "ds_account_register");
        }
        type(login, "ds_account_login_account", name);
        type(login, "ds_account_login_password", "pw123456");
        ((CheckBox) view(login, "ds_cb_register_agreement")).setChecked(true);
        click(login, "ds_account_login_reg");
        waitForGame("onLoginResult(");
        assertEquals(name, DsSdk.getInstance().getAccountName(game));
        // After registering, SignDialog shows the new account and password and saves a screenshot.
        // The first broadcast must point at that saved file. The dialog then closes by itself,
        // which the poll waits for.
        final DialogFragment shown = dialog(game, "SignDialog");
        assertEquals(name, text(shown, "ds_account_hint"));
        assertEquals("pw123456", text(shown, "ds_psd_hint"));
        waitFor(toast("截图已存至相册"));
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertTrue(new File(scan.getData().getPath()).exists());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shown.getDialog() == null;
            }
        });

        String uuid = last("login").get("uuid");
        assertFalse(uuid, uuid.isEmpty() || uuid.equals("dev-43")); // encrypted with the key the registration fetched
        // A second account now logs in from the same device, so the getuuid query for dev-43 must
        // list player43.
        server.addAccount("player43", "pw4343");
        DsSdk.getInstance().logout(game);
        waitForGame("onLogoutResult(8)");
        received.setLength(0);
        login(accountDialog(startGame()), "player43", "pw4343");
        waitForGame("onLoginResult(");
        // Scanner.next returns only the first whitespace-free token, so the check relies on the
        // answer having no whitespace before the player43 entry.
        String devices = new Scanner(new URL(server.baseUrl() + "/mpsw/index.php?do=getuuid&uuid=dev-43").openStream(), "UTF-8").next();
        assertTrue(devices, devices.contains("\"u\":\"player43\"")); // the stand-in records the device id
    }

    @Test
    public void aScreenshotThatCannotBeSavedIsToldSo() throws Exception {
        GameActivity game = startGame();
        // A plain file sits where the screenshot folder would be created, so making the folder
        // fails and the failure toast must appear. The file is removed at the end so later
        // screenshots can be saved.
        File folder = new File(ScreenshotUtils.getRealPath(game), CommonFunctionUtils.getAppName(game));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the folder goes
        new RegisterQuickDialog(game, "rq1", "pw123456").show(game.getFragmentManager(), "SignDialog");
        waitFor(toast("截图保存失败，请牢记账号和密码"));
        click(dialog(game, "SignDialog"), "ds_iv_close_dia");
        folder.delete();
    }

    @Test
    public void phoneCodeLogin() throws Exception {
        // 10000000 plus the clock modulo 90000000 lies between 10000000 and 99999999, so the
        // number is always eleven digits and changes between runs.
        String phone = "139" + (10000000 + System.currentTimeMillis() % 90000000);
        DialogFragment login = dialog(startGame(), "logindialog");
        // Either button leads to the phone page, depending on which one the dialog's layout has.
        click(login, view(login, "ds_phone_login") != null ? "ds_phone_login" : "ds_llayout_phoneregister");
        // Three wrong orders each give their own toast: no code typed, a code requested with no
        // phone, and a code typed before one was requested.
        click(login, "ds_btn_login_phonenum");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, "ds_btn_getverificationcode");
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(login, "ds_verificationcode_input", "000000");
        click(login, "ds_btn_login_phonenum");
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        type(login, "ds_phonenum_input", phone);
        click(login, "ds_btn_getverificationcode");
        waitFor(toast("发送验证码成功"));
        // lastCode returns the code the server issued for this phone.
        type(login, "ds_verificationcode_input", server.lastCode(phone));
        click(login, "ds_btn_login_phonenum");
        waitForGame("onLoginResult(");
        assertTrue(DsSdk.getInstance().getUserInfo().isSuc());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        server.addAccount("player8", "old888");
        server.setPhone("player8", "13700000008");
        GameActivity game = startGame();
        DialogFragment login = accountDialog(game);
        click(login, "ds_login_forget_password");
        DialogFragment forget = dialog(game, "ForgetPsdDialog");
        type(forget, "ds_input_account", "player8");
        type(forget, "ds_input_phone", "13700000008");
        view(forget, "ds_btn_get_code").performClick();
        // The dialog is closed before the answer arrives. The toast must still appear, and the
        // dialog must open again afterwards.
        view(forget, "ds_iv_close_dia").performClick(); // closed before the answer comes
        // Runs the pending fragment removal, so the next ForgetPsdDialog is a fresh instance.
        game.getFragmentManager().executePendingTransactions();
        waitFor(toast("验证码发送成功"));
        click(login, "ds_login_forget_password");
        forget = dialog(game, "ForgetPsdDialog");
        type(forget, "ds_input_account", "player8");
        type(forget, "ds_input_phone", "13700000008");
        // Reset so the wait below matches this second request's toast and not the first one.
        ShadowToast.reset();
        click(forget, "ds_btn_get_code");
        waitFor(toast("验证码发送成功"));
        type(forget, "ds_et_input_code", server.lastCode("13700000008"));
        click(forget, "ds_btn_bind_phone");
        DialogFragment set = dialog(game, "xxSetPsdDialog");
        type(set, "ds_input_newpsd", "new888");
        type(set, "ds_input_newpsd_again", "new888");
        click(set, "ds_btn_set_psd");
        waitFor(toast("密码重置成功"));
        // A successful reset closes both the forget dialog and the set-password dialog.
        assertTrue(forget.getDialog() == null && set.getDialog() == null);
        login(login, "player8", "new888");
        waitForGame("onLoginResult(");
        assertEquals("player8", DsSdk.getInstance().getAccountName(game));
    }

    @Test
    public void autoLoginWithItsSwitchButton() throws Exception {
        // With auto login on, each later start shows a switch popup while it logs in.
        DialogFragment login = accountDialog(startGame());
        ((CheckBox) view(login, "ds_cb_auto_login")).setChecked(true);
        login(login, "player1", "123456");
        waitForGame("onLoginResult(");

        received.setLength(0);
        GameActivity game = startGame();
        // Pressing switch in that popup stops the auto login and shows the login dialog. The
        // following start is left alone; it logs in and hides the popup.
        switchPop().getContentView().findViewById(id("ds_btn_swi_account")).performClick();
        dialog(game, "logindialog");

        received.setLength(0);
        startGame();
        PopupWindow pop = switchPop();
        assertEquals("尊敬的player1，登陆中...", text(pop.getContentView(), "ds_tv_loading_text"));
        waitForGame("onLoginResult(");
        assertFalse(pop.isShowing());
    }

    @Test
    public void updateCheckOptionalForcedAndDownload() throws Exception {
        // Mode 1 offers an optional update, which the left button dismisses before login goes on.
        // SHOW_UPDATE is cleared before each start so the check runs again.
        server.setUpdate(1, "/dl/game.apk", "发现新版本");
        DsBaseInfo.SHOW_UPDATE = false;
        GameActivity game = startGame();
        click(dialog(game, "UpdateDiglogFragment"), "ds_update_dialog_lift");
        dialog(game, "logindialog");

        server.setUpdate(2, "/dl/game.apk", "必须更新");
        DsBaseInfo.SHOW_UPDATE = false;
        game = startGame();
        DialogFragment update = dialog(game, "UpdateDiglogFragment");
        // On a forced update (mode 2), the left button opens exit confirmation, and cancelling
        // returns to the update dialog. The first right click shows the non-WIFI warning, and the
        // second starts the download.
        click(update, "ds_update_dialog_lift");
        click(dialog(game, "退出确认"), "ds_exit_cencal");
        click(update, "ds_update_dialog_right");
        assertEquals("当前处在非WIFI网络环境中，是否确定更新？", text(update, "ds_update_tv_content"));
        click(update, "ds_update_dialog_right");
        final GameActivity g = game;
        // When the download ends, an install intent with the package-archive type is started. The
        // file it points at must be the full 64 KiB the server serves.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Intent i = shadowOf(g).peekNextStartedActivity();
                return i != null && "application/vnd.android.package-archive".equals(i.getType());
            }
        });
        assertEquals(64 * 1024, new File(shadowOf(game).getNextStartedActivity().getData().getPath()).length());
    }

    @Test
    public void downloadOverAPartThatTheServerSendsWholeOrAFailedOne() throws Exception {
        // Seeded random bytes give a repeatable 5000-byte body. The first 1000 bytes are written
        // as a partial download.
        final byte[] apk = new byte[5000];
        new Random(7).nextBytes(apk);
        HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        whole.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                ex.sendResponseHeaders(200, apk.length); // the Range header is ignored
                ex.getResponseBody().write(apk);
                ex.close();
            }
        });
        whole.start();
        String url = "http://127.0.0.1:" + whole.getAddress().getPort() + "/game.apk";
        File file = File.createTempFile("game", ".apk");
        FileOutputStream part = new FileOutputStream(file);
        part.write(apk, 0, 1000);
        part.close();
        final List<String> got = new ArrayList<String>();
        DownLoadFileUtils.DownLoadFileCallBack callBack = new DownLoadFileUtils.DownLoadFileCallBack() {
            public void downLoading(int totalSize, int current) {}
            public void downLoadSuccess() { got.add("success"); }
            public void downLoadFail() { got.add("fail"); }
            public void downLoadCancel() { got.add("cancel"); }
        };
        // The server answers the resume request with the whole body and status 200. The download
        // must replace the partial file rather than append to it, leaving exactly the 5000 bytes.
        new DownLoadFileUtils().startDownload(url, file, callBack);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        whole.stop(0);
        file.delete();
        // With the server stopped, the download fails, so "fail" follows the earlier "success".
        new DownLoadFileUtils().startDownload(url, file, callBack); // nobody answers now
        assertEquals(Arrays.asList("success", "fail"), got);
        file.delete();
    }

    @Test
    public void antiAddictionPromptsAtLogin() throws Exception {
        server.addAccount("kid1", "123456");
        // The first flag chooses the prompt. With 2 the tips dialog offers 下次认证; with 3 it offers
        // 退出游戏, which logs out with code 8. The third flag at 1 brings xiaxianDialog, and a last
        // value of 0 brings the time-used-up SignDialog.
        server.setLoginFlags("kid1", 2, 1, 0, 0, 3600);
        GameActivity game = loggedIn("kid1", "123456");
        assertEquals("下次认证", text(dialog(game, "authenticationTipsDialog"), "ds_btn_cancel"));

        server.setLoginFlags("kid1", 3, 1, 0, 0, 3600);
        game = loggedIn("kid1", "123456");
        DialogFragment tips = dialog(game, "authenticationTipsDialog");
        assertEquals("退出游戏", text(tips, "ds_btn_cancel"));
        click(tips, "ds_btn_cancel");
        waitForGame("onLogoutResult(8)");

        server.setLoginFlags("kid1", 3, 1, 1, 0, 3600);
        dialog(loggedIn("kid1", "123456"), "xiaxianDialog");

        server.setLoginFlags("kid1", 3, 1, 1, 0, 0);
        game = startGame();
        login(accountDialog(game), "kid1", "123456");
        assertEquals("今日游戏时长已用完", text(dialog(game, "SignDialog"), "ds_antiaddication_content"));
    }

    /**
     * Every game started in the current test, kept so cleanUp can reach their fragment managers.
     */
    private final List<Activity> games = new ArrayList<Activity>();

    @Override
    protected GameActivity startGame() throws Exception {
        GameActivity game = super.startGame();
        games.add(game);
        return game;
    }

    /** The SDK keeps one login dialog; one left open on a game would not show on the next test's game. */
    @After
    public void cleanUp() {
        server.setUpdate(0, "", "");
        server.setNews(0);
        for (Activity game : games) {
            DialogFragment login = (DialogFragment) game.getFragmentManager().findFragmentByTag("logindialog");
            if (login != null) {
                // dismissAllowingStateLoss does not throw when the activity's state has already
                // been saved.
                login.dismissAllowingStateLoss();
            }
        }
        // Runs the posted dismissals before the next test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Switches to the account page when the dialog opened on another page, which shows as a
     * missing login button.
     */
    private static DialogFragment accountDialog(GameActivity game) throws Exception {
        DialogFragment login = dialog(game, "logindialog");
        if (view(login, "ds_btn_login_account") == null) {
            click(login, "ds_account_alreadyhave");
        }
        return login;
    }

    private static void login(DialogFragment login, String uname, String pwd) {
        type(login, "ds_account_login_account", uname);
        type(login, "ds_account_login_password", pwd);
        click(login, "ds_btn_login_account");
    }

    /**
     * Reads from the dialog window's decor view, so the dialog must still exist; getDialog is null
     * once it has been dismissed.
     */
    private static String text(DialogFragment dialog, String id) {
        return text(dialog.getDialog().getWindow().getDecorView(), id);
    }

    private static String text(View view, String id) {
        return ((TextView) view.findViewById(id(id))).getText().toString();
    }

    /**
     * Matches only the latest toast, so a leftover toast with the same text also passes. Hence the
     * reset before the second code request.
     */
    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /**
     * Waits until the newest popup is showing and holds the switch button, then returns it. If
     * another popup is shown in between, that one is returned instead.
     */
    private static PopupWindow switchPop() throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return pop != null && pop.isShowing() && pop.getContentView().findViewById(id("ds_btn_swi_account")) != null;
            }
        });
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.ds.sdk");
    }

    /**
     * The last request to the given server path; throws if none came.
     */
    private static Map<String, String> last(String key) {
        List<Map<String, String>> all = server.received(key);
        return all.get(all.size() - 1);
    }
}
