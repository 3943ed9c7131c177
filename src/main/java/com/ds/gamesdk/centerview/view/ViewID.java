/*
 * Shared constants for the panel: integer ids for the inner views (1 to 5, plus 9055 and 9060 for
 * the payment pages) and string keys for passing a pay type, a home forum URL and a help-page
 * choice.
 */
package com.ds.gamesdk.centerview.view;

public class ViewID {

	/**
	 * 个人信息
	 */
	public static final int PERSONAL_CENTER_VIEW_ID = 1;
	/**
	 * 修改密码
	 */
	public static final int CHANGE_PASSWORD_VIEW_ID = 2;
	
	/**
	 * 绑定手机
	 */
	public static final int BINDING_PHONE_VIEW_ID = 3;
	
	/**
	 * 红包
	 */
	public static final int RED_BAG_VIEW_ID = 4;
	
	public static final int FCM_VIEW_ID = 5;
	
	/**
	 * 选择支付方式
	 */
	public static final int PAY_TYPE_MORE_VIEW_ID = 9055;
	
	/**
	 * 支付帮助
	 */
	public static final int PAY_CENTER_HELP_VIEW_ID = 9060;
	
	/**
	 * 支付方式
	 */
	public static final String PAY_PASS_TYPE = "pay_pass_type";
	
	/**
	 * home论坛地址
	 */
	public static final String KEY_HOME_MENU_SHOW_URL="home_bbs_url";
	/**
	 * type 根据支付的类型显示帮助页面内容
	 */
	public static final String KEY_SHOW_HELP_PAYTYPE="showHelpByPayType";
}
