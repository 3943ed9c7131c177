/*
 * Tests the HTTP request builder and Callback, both against the StubServer and with raw reply
 * strings. The cases are a reg then login round trip; a wrong password and a 404 reaching onError
 * with their msg; an expired session that sets off a silent login with the saved account; and how
 * onAfter splits replies by ret. The call helper turns the asynchronous execute into a return
 * value: the callback stores into got, and waitFor polls got.
 */
package com.ds.gamesdk.net.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.net.model.BaseData;
import com.ds.gamesdk.net.model.GiftFragmentJBean;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.model.RegisterModel;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class CallbackTest extends SdkTest {

    private Object got;

    @Before
    public void setUp() {
        // A new activity goes into DsBaseInfo.gContext before each test, so SPUtils and the toasts
        // have a live context.
        DsBaseInfo.gContext = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void registeredAccountLogsInAndAWrongPasswordHearsTheMsg() throws Exception {
        // Shows that the ds.server property from SdkTest reached the service's base URL.
        assertEquals(server.baseUrl() + "/mpsw/index.php", BaseService.BASE_ACCOUNT_URL);
        // The name comes from the clock's last six digits, so separate calls are unlikely to
        // register the same name twice.
        String name = "cb" + System.currentTimeMillis() % 1000000;
        RegisterModel reg = (RegisterModel) call(HttpUtils.getInstance().postBASE_URL().addDo("reg")
                .addParams("uname", name).addParams("pwd", "pw1234"), RegisterModel.class);
        assertEquals(name, reg.getUname());
        LoginReturn login = (LoginReturn) call(HttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", name).addParams("pwd", "pw1234").addParams("type", "1"), LoginReturn.class);
        assertEquals(name, login.getUname());
        assertFalse(login.getSessionid().isEmpty());
        // A successful login returns the sm_s object with login set to 1.
        assertEquals(1, login.getSm_s().getLogin());
        assertEquals("密码错误", call(HttpUtils.getInstance().postBASE_URL().addDo("login")
                .addParams("uname", name).addParams("pwd", "nope").addParams("type", "1"), LoginReturn.class));
        assertEquals("网络错误", call(HttpUtils.getInstance().post().url(server.baseUrl() + "/missing"), BaseData.class)); // a 404 body
    }

    @Test
    public void expiredLoginLogsInAgainSilentlyWithTheSavedAccount() throws Exception {
        // The saved account and password are what the automatic login reads.
        SPUtils.put(DsBaseInfo.gContext, "ds_account", "player1");
        SPUtils.put(DsBaseInfo.gContext, "ds_password", "e14fcd72fc01736928c70c08a0328de5");
        final LoginReturn before = DsBaseInfo.gSessionObj;
        // The server does not know this session id, so the call fails with the msg and the
        // callback starts a new login.
        assertEquals("请重新登录", call(HttpUtils.getInstance().postBASE_URL().addDo("setClockIn")
                .addParams("phpsessid", "gone"), LoginReturn.class));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Compares identity: only the login that follows replaces the session object.
                return DsBaseInfo.gSessionObj != before;
            }
        });
        assertEquals("player1", DsBaseInfo.gSessionObj.getUname());
        List<Map<String, String>> logins = server.received("login");
        // The automatic login sends type 2, unlike the type 1 used for the typed logins above.
        assertEquals("2", logins.get(logins.size() - 1).get("type"));
        assertEquals("已重新登录链接", ShadowToast.getTextOfLatestToast());
    }

    /** Runs the call; gives the bean of onNext, or the msg of onError. */
    private Object call(HttpRequestBuilder request, Class<? extends BaseData> type) throws Exception {
        // Reset so the wait sees only this call's result. A String msg and a bean are both
        // non-null, so either one ends the wait.
        got = null;
        // execute returns before the reply arrives; waitFor idles the main looper, so callbacks
        // posted there can run.
        request.build().execute(new Callback<BaseData>(type) {
            @Override
            protected void onNext(BaseData result) {
                got = result;
            }

            @Override
            protected void onError(int ret, String msg) {
                got = msg;
            }
        });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got != null;
            }
        });
        return got;
    }

    @Test
    public void answersMapOrFailByRet() {
        // An array, because the anonymous class can only use an effectively final local; slot 0
        // holds ret and slot 1 holds msg.
        final Object[] error = new Object[2];
        Callback<GiftFragmentJBean> gifts = new Callback<GiftFragmentJBean>(GiftFragmentJBean.class) {
            @Override
            protected void onNext(GiftFragmentJBean result) {
                got = result;
            }

            @Override
            protected void onError(int ret, String msg) {
                error[0] = ret;
                error[1] = msg;
            }
        };
        // onAfter is fed the reply text directly, with no network. ret 1 with data goes to onNext;
        // num 10 comes back as the string "10", and had "1" comes back as the int 1.
        gifts.onAfter("{\"ret\":1,\"data\":[{\"hd\":\"g1\",\"name\":\"新手礼包\",\"num\":10,\"had\":\"1\"}]}");
        GiftFragmentJBean bean = (GiftFragmentJBean) got;
        assertEquals("新手礼包", bean.getData().get(0).getName());
        assertEquals("10", bean.getData().get(0).getNum());
        assertEquals(1, bean.getData().get(0).getHad());

        // ret 0 goes to onError with the body's ret and msg.
        gifts.onAfter("{\"ret\":0,\"error\":0,\"msg\":\"密码错误\"}");
        assertEquals(0, error[0]);
        assertEquals("密码错误", error[1]);

        // A body that is not JSON reaches onError with ret -10086; the msg is not checked.
        gifts.onAfter("<html>502</html>");
        assertEquals(-10086, error[0]);
    }
}
