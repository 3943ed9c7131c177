/*
 * Defines int codes for user actions across the SDK screens: app start, login and registration,
 * the floating menu, account management, phone binding, real-name checks, gifts, notices, other
 * games, customer service and the exit dialog. Values step in tens, but declaration order does not
 * always follow numeric order. They are static final compile-time constants, so Java copies them
 * into calling code when that code compiles. Changing a value therefore means rebuilding the
 * callers too.
 */
package com.ds.report;

/**
 * @功能: 上报事件集中说明
 */
public class ReportAction {
    /**
     * Codes 10 to 120 cover app launch, the register and login pages, and the password recovery
     * flow.
     */
    public static final int OPEN_APP = 10;    //打开应用
    public static final int OPEN_REGIST_PAGE = 20;//打开注册页面
    public static final int OPEN_LOGIN_PAGE = 30;//打开登录页面
    public static final int CLOSE_LOGIN_PAGE = 40;//关闭登录页面，回到原游戏
    public static final int CLICK_RAMDOM_REGIST_BTN = 50;//点击随机注册按键
    public static final int CLICK_ONE_KEY_REGIST_BTN = 60;//点击一键注册按键
    public static final int CLICK_LONGIN_BY_PHONE_BTN = 70;//点击手机号登录按键
    public static final int CLICK_LOGIN_GET_MSGCODE_BTN = 80;//点击登录里的获取验证码按键
    public static final int CLICK_LOGIN_BTN = 90;//点击登录按键
    public static final int CLICK_HAS_ACCOUNT_BTN = 100;//点击跳转到 已有游戏账号登录的按键
    public static final int CLICK_FORGET_PASSWORD_BTN = 110;//点击忘记密码按键
    public static final int CLICK_FORGET_PASSWORD_CONFIRM_BTN = 120;//点击忘记密码页面里的确定按键
    /**
     * Codes 130 and 140 record the real-name and phone-binding pages popping up, separate from the
     * later click and open codes for those same pages.
     */
    public static final int EJECT_IDENTIFY_PAGE = 130;//弹出实名认证页面
    public static final int EJECT_BIND_PHONE_PAGE = 140;//弹出绑定手机号页面
    /**
     * Codes 150 to 200 track the floating button, its panel, pay history and the account
     * management entry.
     */
    public static final int CLICK_FLOAT_BTN = 150;//点击悬浮按键
    public static final int OPEN_FLOAT_LAYOUT = 160;//打开点击悬浮按键后到页面
    public static final int CLICK_PAY_HISTORY_BTN = 170;//点击充值记录按键
    public static final int OPEN_HISTORY_PAY_PAGE = 180;//打开充值记录界面
    public static final int CLICK_USERCENTER_ACCOUNT_BTN = 190;//点击账号管理按键
    public static final int OPEN_USERCENTER_ACCOUNT_PAGE = 200;//打开账号管理界面
    /**
     * Codes 220 to 290 cover account changes and password changes; 280 and 270 are declared ahead
     * of 260.
     */
    public static final int OPEN_GUIDE_UPDATE_BIND_PHONE_PAGE = 220;//跳转到引导修改绑定手机号页面
    public static final int OPEN_UPDATE_ACCOUNT_PAGE = 230;//跳转到修改账号页面
    public static final int UPDATE_ACCOUNT_GET_CODE = 240;//修改账号界面获取验证码按钮
    public static final int UPDATE_ACCOUNT_CLICK_BTN = 250;//修改账号页面里的确定按键
    public static final int OPEN_ACCOUNT_CHANGE_PASSWORD_PAGE = 280;//跳转修改账号进入修改密码页面
    public static final int OPEN_GUIDE_BIND_PHONE_PAGE = 270;//跳转至引导绑定手机号页面
    public static final int CLICK_CHANGE_PASSWORD_BTN = 260;//点击修改密码按钮
    public static final int CLICK_CHANGE_PASSWORD_CONFIRM_BTN = 290;//点击修改密码页面里的确定按钮
    /**
     * Codes 300 to 330 form the phone-binding flow, with 310 (opening the page) declared before
     * 300 (the click).
     */
    public static final int OPEN_BIND_PHONE_PAGE = 310;//跳转到绑定手机页面
    public static final int CLICK_BIND_PHONE_BTN = 300;//点击绑定手机按钮
    public static final int CLICK_BIND_PHONE_GET_CODE = 320;//点击绑定手机页面里的获取验证码按钮
    public static final int CLICK_BIND_PHONE_CHECK_CODE = 330;//点击绑定手机页面里的验证验证码按钮
    /**
     * Codes 340 to 360 form the real-name verification flow: the entry click, the page and the
     * confirm button.
     */
    public static final int CLICK_IDENTIFY_BTN = 340;//点击实名认证按钮
    public static final int OPEN_IDENTIFY_PAGE = 350;//跳转到实名认证页面
    public static final int CLICK_IDENTIFY_CONFIRM_BTN = 360;//点击实名认证页面里的确定按钮
    /**
     * Codes 370 to 390 cover logout and the official site button and page.
     */
    public static final int CLICK_LOGOUT_BTN = 370;//点击退出
    public static final int CLICK_OFFICE_BTN = 380;//点击官网
    public static final int OPEN_OFFICE_URL_PAGE = 390;//打开官网页面
    /**
     * Codes 400 to 450 cover gifts; 410 is declared before 400.
     */
    public static final int OPEN_GIFT_PAGE = 410;//打开礼包界面
    public static final int CLICK_GIFT_BTN = 400;//点击礼包按钮
    public static final int LOOK_GIFT_CONTENT = 420;//查看礼包内容
    public static final int CLICK_GIFT_RECEIVE_BTN = 430;//查看礼包页面里领取按钮
    public static final int CLICK_GIFT_HISTORY = 440;//点击礼包领取记录
    public static final int OPEN_GIFT_HISTORY = 450;//打开礼包记录页面
    /**
     * Codes 460 to 520 cover the notice board, its new and past tabs, and the other-games entry.
     */
    public static final int CLICK_NOTICE_BTN = 460;//点击公告栏
    public static final int CLICK_NOTICE_NEWS_BTN = 470;//点击公告栏-最新公告
    public static final int OPEN_NOTICE_NEWS_PAGE = 480;//打开最新公告页面
    public static final int CLICK_NOTICE_OLD_BTN = 490;//点击公告栏-往期公告
    public static final int OPEN_NOTICE_OLD_PAGE = 500;//打开往期公告页面
    public static final int CLICK_OTHER_GAME_BTN = 510;//点击其他游戏
    public static final int OPEN_OTHER_GAME_PAGE = 520;//打开其他游戏页面
    /**
     * Codes 530 and 540 open customer service; its inner buttons follow, declared out of numeric
     * order.
     */
    public static final int CLICK_CLIENT_BTN = 530;//点击打开SDK客服中心
    public static final int OPEN_CLIENT_PAGE = 540;//打开SDK客服中心页面

    public static final int CLICK_CLIENT_QQ_PAGE = 570;//点击客服中心里的QQ按钮
    public static final int OPEN_CLIENT_QQ_PAGE = 620;//跳转至QQ客服页面
    public static final int CLICK_CLIENT_QQ_GROURD = 590;//点击客服中心里的QQ群按钮
    public static final int CLICK_CLIENT_HOT_PHONE = 550;//点击客服中心里的热线按钮
    public static final int CLICK_CLIENT_ONLINE_KF = 610;//点击客服中心里的在线客服按钮
    public static final int OPEN_CLIENT_ONLINE_KF = 620;//打开在线客服页面
    /**
     * Codes 630 to 670 belong to the exit dialog, with 650 declared before 640.
     */
    public static final int OPEN_EXIT_PAGE = 630;//打开关闭页面
    public static final int CLICK_EXITPAGE_CANCEL_BTN = 650;//点击关闭页面里的取消按钮
    public static final int SHOW_EXIT_PAGE = 640;//显示关闭页面
    public static final int CLICK_EXITPAGE_EXIT_BTN = 660;//点击关闭页面里的退出
    public static final int CLICK_EXITPAGE_CLOSE_BTN = 670;//点击关闭页面里的关闭按钮
}
