/*
 * Singleton facade for a third-party channel SDK, with entry points for init, login, role
 * reporting, payment, exit, logout and lifecycle events. Its state is static and shared by every
 * caller of getInstance. initSDK should come first: it stores the activity that showToast needs
 * (loginSDK also replaces it) and the listener, then reports SUCCESS through onInitResult on the
 * calling thread. Only initSDK calls the listener; the other methods log, toast or do nothing.
 */
package com.ds.channel;

import android.app.Activity;
import android.widget.Toast;

import com.ds.channel.callback.ExitListener;
import com.ds.channel.callback.ThridSdkCallBack;
import com.ds.channel.entity.OrderBean;
import com.ds.channel.entity.RoleInfoBean;
import com.ds.channel.utils.Log;

public class ThirdSDK {

    private static Activity mActivity;

    private static ThridSdkCallBack mSDKListener;


    private static String mOpenId = "";


    /**
     * Overwritten on each submitRoleSDK call, so it holds the latest reported role.
     */
    private static RoleInfoBean roleInfoBean;

    private static ThirdSDK instance;

    /**
     * Created lazily on the first call; later calls return the same object.
     */
    public static ThirdSDK getInstance() {
        if (instance == null) {
            instance = new ThirdSDK();
        }
        return instance;
    }

    /**
     * Concatenating with "" shows a null msg as the text null.
     */
    private void showToast(String msg) {
        Toast.makeText(mActivity, "" + msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * SDK初始化
     * 处理第三方渠道初始化入口
     *
     * @param act 上下文
     */
    public void initSDK(Activity act, ThridSdkCallBack listener) {

        this.mActivity = act;
        this.mSDKListener = listener;

        Log.i("begin to third sdk init");

        showToast("初始化成功");
        Log.i("third sdk init success by 张三");
        //初始化回调 SDK初始化完成后需要执行
        mSDKListener.onInitResult(ThridSdkCallBack.SUCCESS, "初始化成功");
    }

    /**
     * 登录
     * 处理第三方渠道登录接口入口
     *
     * @param act 上下文
     */
    public void loginSDK(final Activity act) {
        this.mActivity = act;
        showToast("调取第三方登陆接口");
    }

    /**
     * 上报游戏角色信息
     * 处理第三方上报角色信息入口
     *
     * @param enterType 进入不同界面
     * @param roleinfo  角色信息
     */
    public void submitRoleSDK(int enterType, RoleInfoBean roleinfo) {

        Log.i("上报角色信息:" + roleinfo);

        // enterType 角色进入类型
        this.roleInfoBean = roleinfo;

        showToast("角色信息上报");
    }

    /**
     * 游戏支付入口
     * 处理第三方渠道支付入口
     */
    public void paySDK(Activity activity, int goodId, OrderBean orderBean) {

        Log.i("orderbean:" + orderBean);

        // Toasts through the activity argument, so this path works even before initSDK.
        if (orderBean == null) {
            Toast.makeText(activity, "订单错误", Toast.LENGTH_SHORT).show();
            return;
        }

        showToast("调用支付接口");
    }

    /**
     * SDK退出接口
     * 处理第三方渠道的退出入口
     */
    public void exitSDK(Activity activity, ExitListener listener) {
        showToast("调用退出接口");

    }

    /**
     * 注销
     *
     * @param activity
     */
    public void logoutSdk(Activity activity) {
    }


    public void onResume(){

    }

    public void onPause(){

    }

    public void onDestroy(){

    }

}
