package com.ds.gamesdk.net.http;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ds.gamesdk.SdkTest;
import com.ds.gamesdk.net.model.GiftFragmentJBean;
import com.ds.gamesdk.net.model.LoginReturn;
import com.ds.gamesdk.net.service.BaseService;
import com.ds.gamesdk.net.status.DsBaseInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

public class CallbackTest extends SdkTest {

    private Object got;

    @Before
    public void setUp() {
        DsBaseInfo.gContext = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginReachesOnNextWithSession() throws Exception {
        assertEquals(server.baseUrl() + "/mpsw/index.php", BaseService.BASE_ACCOUNT_URL);
        HttpUtils.getInstance().postBASE_URL().addDo("login").addParams("uname", "player1")
                .addParams("pwd", "123456").addParams("type", "1").build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn result) {
                        got = result;
                    }
                });
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return got != null;
            }
        });
        LoginReturn login = (LoginReturn) got;
        assertEquals("player1", login.getUname());
        assertEquals(1, login.getSm_s().getLogin());
    }

    @Test
    public void answersMapOrFailByRet() {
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
        gifts.onAfter("{\"ret\":1,\"data\":[{\"hd\":\"g1\",\"name\":\"新手礼包\",\"num\":10,\"had\":\"1\"}]}");
        GiftFragmentJBean bean = (GiftFragmentJBean) got;
        assertEquals("新手礼包", bean.getData().get(0).getName());
        assertEquals("10", bean.getData().get(0).getNum());
        assertEquals(1, bean.getData().get(0).getHad());

        gifts.onAfter("{\"ret\":0,\"error\":0,\"msg\":\"密码错误\"}");
        assertEquals(0, error[0]);
        assertEquals("密码错误", error[1]);

        gifts.onAfter("<html>502</html>");
        assertEquals(-10086, error[0]);
    }
}
