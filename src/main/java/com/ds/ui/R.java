package com.ds.ui;

public final class R {

	private R() {
	}
	
	public static final class style {
		public static final int ds_CustomDialog                     = 0x7f0d015c;
		public static final int ds_close_style                      = 0x7f0d015d;
		public static final int ds_content_style                    = 0x7f0d015e;
		public static final int ds_desc_text_style                  = 0x7f0d015f;
		public static final int ds_dialog_text_style                = 0x7f0d0160;
		public static final int ds_input_view_style                 = 0x7f0d0161;
		public static final int ds_login_textview_style             = 0x7f0d0162;
		public static final int ds_title_style                      = 0x7f0d0163;

        private style() {
        }
	}
	
	
	public static final class id {
		public static final int ds_account_alreadyhave              = 0x7f07003d;
		public static final int ds_account_customer_ll              = 0x7f07003e;
		public static final int ds_account_customer_phone_ll        = 0x7f07003f;
		public static final int ds_account_customer_qq_ll           = 0x7f070040;
		public static final int ds_account_hint                     = 0x7f070041;
		public static final int ds_account_is_select                = 0x7f070042;
		public static final int ds_account_login                    = 0x7f070043;
		public static final int ds_account_login_account            = 0x7f070044;
		public static final int ds_account_login_more               = 0x7f070045;
		public static final int ds_account_login_password           = 0x7f070046;
		public static final int ds_account_login_reg                = 0x7f070047;
		public static final int ds_account_phone                    = 0x7f070048;
		public static final int ds_account_register                 = 0x7f070049;
		public static final int ds_again_new_psd                    = 0x7f07004a;
		public static final int ds_antiaddication_content           = 0x7f07004b;
		public static final int ds_antiaddication_submit            = 0x7f07004c;
		public static final int ds_bt_changephone_next              = 0x7f07004d;
		public static final int ds_btn_bind_phone                   = 0x7f07004e;
		public static final int ds_btn_cancel                       = 0x7f07004f;
		public static final int ds_btn_confirm_pay                  = 0x7f070050;
		public static final int ds_btn_get_code                     = 0x7f070051;
		public static final int ds_btn_getgift                      = 0x7f070052;
		public static final int ds_btn_getverificationcode          = 0x7f070053;
		public static final int ds_btn_login_account                = 0x7f070054;
		public static final int ds_btn_login_phonenum               = 0x7f070055;
		public static final int ds_btn_lookforgamecode              = 0x7f070056;
		public static final int ds_btn_lookforgamecode_port         = 0x7f070057;
		public static final int ds_btn_set_psd                      = 0x7f070058;
		public static final int ds_btn_submit                       = 0x7f070059;
		public static final int ds_btn_swi_account                  = 0x7f07005a;
		public static final int ds_cb_auto_login                    = 0x7f07005b;
		public static final int ds_cb_register_agreement            = 0x7f07005c;
		public static final int ds_cb_remember_pad                  = 0x7f07005d;
		public static final int ds_center_account                   = 0x7f07005e;
		public static final int ds_center_customer                  = 0x7f07005f;
		public static final int ds_center_gift                      = 0x7f070060;
		public static final int ds_center_gift_remind               = 0x7f070061;
		public static final int ds_center_hongbao                   = 0x7f070062;
		public static final int ds_center_version                   = 0x7f070063;
		public static final int ds_change_psd                       = 0x7f070064;
		public static final int ds_commom_web                       = 0x7f070065;
		public static final int ds_commom_web_title                 = 0x7f070066;
		public static final int ds_content                          = 0x7f070067;
		public static final int ds_et_authentication                = 0x7f070068;
		public static final int ds_et_input_code                    = 0x7f070069;
		public static final int ds_et_input_id                      = 0x7f07006a;
		public static final int ds_exit_cencal                      = 0x7f07006b;
		public static final int ds_exit_sure                        = 0x7f07006c;
		public static final int ds_fl_gift_content                  = 0x7f07006d;
		public static final int ds_frame_service_tel                = 0x7f07006e;
		public static final int ds_getgiftcode_copy                 = 0x7f07006f;
		public static final int ds_gift_gameicon                    = 0x7f070070;
		public static final int ds_gift_gameicon_detail             = 0x7f070071;
		public static final int ds_giftcode                         = 0x7f070072;
		public static final int ds_giftname_detail                  = 0x7f070073;
		public static final int ds_gongzhonghao_btn                 = 0x7f070074;
		public static final int ds_gongzhonghao_img                 = 0x7f070075;
		public static final int ds_gongzhonghao_name                = 0x7f070076;
		public static final int ds_history_account                  = 0x7f070077;
		public static final int ds_img_floatwindows                 = 0x7f070078;
		public static final int ds_input_account                    = 0x7f070079;
		public static final int ds_input_newpsd                     = 0x7f07007a;
		public static final int ds_input_newpsd_again               = 0x7f07007b;
		public static final int ds_input_phone                      = 0x7f07007c;
		public static final int ds_iv_close_dia                     = 0x7f07007d;
		public static final int ds_iv_contact_customer              = 0x7f07007e;
		public static final int ds_iv_del_account                   = 0x7f07007f;
		public static final int ds_linearlayout_account             = 0x7f070080;
		public static final int ds_linearlayout_logincontrol        = 0x7f070081;
		public static final int ds_ll_blank_view                    = 0x7f070082;
		public static final int ds_ll_contact_customer              = 0x7f070083;
		public static final int ds_llayout_phoneregister            = 0x7f070084;
		public static final int ds_login_customer_phone             = 0x7f070085;
		public static final int ds_login_customer_tv                = 0x7f070086;
		public static final int ds_login_del_account                = 0x7f070087;
		public static final int ds_login_del_password               = 0x7f070088;
		public static final int ds_login_forget_password            = 0x7f070089;
		public static final int ds_login_problem                    = 0x7f07008a;
		public static final int ds_lv_gift_bag                      = 0x7f07008b;
		public static final int ds_lv_number_case                   = 0x7f07008c;
		public static final int ds_main_text_content                = 0x7f07008d;
		public static final int ds_new_psd                          = 0x7f07008e;
		public static final int ds_old_psd                          = 0x7f07008f;
		public static final int ds_phone_login                      = 0x7f070090;
		public static final int ds_phonenum_input                   = 0x7f070091;
		public static final int ds_psd_hint                         = 0x7f070092;
		public static final int ds_rb_ali_pay                       = 0x7f070093;
		public static final int ds_rb_select_case_number            = 0x7f070094;
		public static final int ds_rb_select_gift                   = 0x7f070095;
		public static final int ds_rb_wx_pay                        = 0x7f070096;
		public static final int ds_rg_select_gift                   = 0x7f070097;
		public static final int ds_time_hint                        = 0x7f070098;
		public static final int ds_titlepanel                       = 0x7f070099;
		public static final int ds_topbar                           = 0x7f07009a;
		public static final int ds_tv_add_qq                        = 0x7f07009b;
		public static final int ds_tv_add_qq_group                  = 0x7f07009c;
		public static final int ds_tv_binding_phone                 = 0x7f07009d;
		public static final int ds_tv_call_phone                    = 0x7f07009e;
		public static final int ds_tv_change_phone                  = 0x7f07009f;
		public static final int ds_tv_contact_customer              = 0x7f0700a0;
		public static final int ds_tv_dialog_content                = 0x7f0700a1;
		public static final int ds_tv_dialog_lift                   = 0x7f0700a2;
		public static final int ds_tv_dialog_right                  = 0x7f0700a3;
		public static final int ds_tv_dialog_title                  = 0x7f0700a4;
		public static final int ds_tv_end_time                      = 0x7f0700a5;
		public static final int ds_tv_gift_code                     = 0x7f0700a6;
		public static final int ds_tv_gift_content                  = 0x7f0700a7;
		public static final int ds_tv_gift_content_detail           = 0x7f0700a8;
		public static final int ds_tv_gift_deadline                 = 0x7f0700a9;
		public static final int ds_tv_gift_deadline_detail          = 0x7f0700aa;
		public static final int ds_tv_gift_getgift_detail           = 0x7f0700ab;
		public static final int ds_tv_gift_name                     = 0x7f0700ac;
		public static final int ds_tv_gift_name_detail              = 0x7f0700ad;
		public static final int ds_tv_gift_surplus                  = 0x7f0700ae;
		public static final int ds_tv_gift_surplus_detail           = 0x7f0700af;
		public static final int ds_tv_giftcode                      = 0x7f0700b0;
		public static final int ds_tv_gzh                           = 0x7f0700b1;
		public static final int ds_tv_loading_text                  = 0x7f0700b2;
		public static final int ds_tv_old_phone                     = 0x7f0700b3;
		public static final int ds_tv_price                         = 0x7f0700b4;
		public static final int ds_tv_registration                  = 0x7f0700b5;
		public static final int ds_tv_role_name                     = 0x7f0700b6;
		public static final int ds_tv_service_name                  = 0x7f0700b7;
		public static final int ds_tv_top_title                     = 0x7f0700b8;
		public static final int ds_tv_unsubscribe                   = 0x7f0700b9;
		public static final int ds_tv_version_code                  = 0x7f0700ba;
		public static final int ds_tvcontact_online                 = 0x7f0700bb;
		public static final int ds_update_dialog_lift               = 0x7f0700bc;
		public static final int ds_update_dialog_progress           = 0x7f0700bd;
		public static final int ds_update_dialog_right              = 0x7f0700be;
		public static final int ds_update_tv_content                = 0x7f0700bf;
		public static final int ds_urgesb_cancel_btn                = 0x7f0700c0;
		public static final int ds_urgesb_continue_btn              = 0x7f0700c1;
		public static final int ds_urgesb_error_btn                 = 0x7f0700c2;
		public static final int ds_urgesb_reset_btn                 = 0x7f0700c3;
		public static final int ds_verificationcode_input           = 0x7f0700c9;
		public static final int ds_web_recharge                     = 0x7f0700ca;
		public static final int ds_webview_notice                   = 0x7f0700cb;
		public static final int ds_webview_pb                       = 0x7f0700cc;
		public static final int ds_wv_notice                        = 0x7f0700cd;
		public static final int iv_loadview                         = 0x7f0700f4;
		public static final int iv_login_refurbish                  = 0x7f0700f5;
		public static final int shengyu                             = 0x7f070192;
		public static final int tvAgreement                         = 0x7f0701b2;
		public static final int tvTips                              = 0x7f0701b6;
		public static final int tv_loadview_msg                     = 0x7f0701bd;

		private id() {
        }
	}
	
	
	public static final class drawable {
		public static final int ds_arrows_right                     = 0x7f060053;
		public static final int ds_btn_1_nomal                      = 0x7f060054;
		public static final int ds_btn_1_press                      = 0x7f060055;
		public static final int ds_btn_bg_1                         = 0x7f060056;
		public static final int ds_btn_bg_2                         = 0x7f060057;
		public static final int ds_btn_bg_3                         = 0x7f060058;
		public static final int ds_center_account                   = 0x7f060059;
		public static final int ds_center_gift                      = 0x7f06005a;
		public static final int ds_center_hb                        = 0x7f06005b;
		public static final int ds_center_hb1                       = 0x7f06005c;
		public static final int ds_center_kf                        = 0x7f06005d;
		public static final int ds_checkbox_gray_false              = 0x7f06005e;
		public static final int ds_checkbox_gray_true               = 0x7f06005f;
		public static final int ds_del                              = 0x7f060060;
		public static final int ds_dialog_close                     = 0x7f060061;
		public static final int ds_dialog_layout_bg                 = 0x7f060062;
		public static final int ds_divider                          = 0x7f060063;
		public static final int ds_download_progress                = 0x7f060064;
		public static final int ds_float_nomal                      = 0x7f060065;
		public static final int ds_float_nomal_hb                   = 0x7f060066;
		public static final int ds_float_nomal_left                 = 0x7f060067;
		public static final int ds_float_nomal_left_hb              = 0x7f060068;
		public static final int ds_float_nomal_right                = 0x7f060069;
		public static final int ds_float_nomal_right_hb             = 0x7f06006a;
		public static final int ds_float_small                      = 0x7f06006b;
		public static final int ds_float_small_hb                   = 0x7f06006c;
		public static final int ds_float_small_left                 = 0x7f06006d;
		public static final int ds_float_small_left_hb              = 0x7f06006e;
		public static final int ds_float_small_right                = 0x7f06006f;
		public static final int ds_float_small_right_hb             = 0x7f060070;
		public static final int ds_floatview_bg_left                = 0x7f060071;
		public static final int ds_floatview_bg_right               = 0x7f060072;
		public static final int ds_gifttype_get_selector            = 0x7f060074;
		public static final int ds_gotomsg                          = 0x7f060075;
		public static final int ds_green_bg_shape                   = 0x7f060076;
		public static final int ds_history_dropdown_select          = 0x7f060077;
		public static final int ds_ic_account_logout                = 0x7f060078;
		public static final int ds_ic_account_name                  = 0x7f060079;
		public static final int ds_ic_account_phone                 = 0x7f06007a;
		public static final int ds_ic_account_psd                   = 0x7f06007b;
		public static final int ds_ic_account_user                  = 0x7f06007c;
		public static final int ds_ic_code                          = 0x7f06007d;
		public static final int ds_ic_contact_add                   = 0x7f06007e;
		public static final int ds_ic_contact_online                = 0x7f06007f;
		public static final int ds_ic_contact_players               = 0x7f060080;
		public static final int ds_ic_contact_telephone             = 0x7f060081;
		public static final int ds_ic_fcm                           = 0x7f060082;
		public static final int ds_ic_gongzhonghao                  = 0x7f060083;
		public static final int ds_ic_green_btn_false               = 0x7f060084;
		public static final int ds_ic_green_btn_true                = 0x7f060085;
		public static final int ds_ic_phone                         = 0x7f060086;
		public static final int ds_ic_profile                       = 0x7f060087;
		public static final int ds_ic_psd                           = 0x7f060088;
		public static final int ds_ic_realname                      = 0x7f060089;
		public static final int ds_ic_refurbish                     = 0x7f06008a;
		public static final int ds_ic_user                          = 0x7f06008b;
		public static final int ds_ic_waite_a                       = 0x7f06008c;
		public static final int ds_ic_waite_b                       = 0x7f06008d;
		public static final int ds_ic_waite_c                       = 0x7f06008e;
		public static final int ds_ic_warning                       = 0x7f06008f;
		public static final int ds_ic_wechat_zf                     = 0x7f060090;
		public static final int ds_ic_wx_search                     = 0x7f060091;
		public static final int ds_ic_zhifubao_zf                   = 0x7f060092;
		public static final int ds_icon_gift                        = 0x7f060093;
		public static final int ds_icon_search                      = 0x7f060094;
		public static final int ds_icon_tips                        = 0x7f060095;
		public static final int ds_image_loading                    = 0x7f060096;
		public static final int ds_input_background                 = 0x7f060097;
		public static final int ds_layout_bg_shape                  = 0x7f060098;
		public static final int ds_layout_item_bg                   = 0x7f060099;
		public static final int ds_loading_dialog_progressbar       = 0x7f06009a;
		public static final int ds_loading_progress                 = 0x7f06009b;
		public static final int ds_page_content                     = 0x7f06009c;
		public static final int ds_page_top                         = 0x7f06009d;
		public static final int ds_pay_record_select                = 0x7f06009e;
		public static final int ds_pay_wait_anim                    = 0x7f06009f;
		public static final int ds_progress_bar                     = 0x7f0600a0;
		public static final int ds_progress_large                   = 0x7f0600a1;
		public static final int ds_radio_bg_left                    = 0x7f0600a2;
		public static final int ds_radio_bg_right                   = 0x7f0600a3;
		public static final int ds_rect_bg_shape                    = 0x7f0600a4;
		public static final int ds_select_more                      = 0x7f0600a5;
		public static final int ds_selector_btn_round_green         = 0x7f0600a6;
		public static final int ds_selector_checkbox                = 0x7f0600a7;
		public static final int ds_selector_hide_show               = 0x7f0600a8;
		public static final int ds_switchuser_bg_shape              = 0x7f0600a9;
		public static final int ds_upgrade_eye_close                = 0x7f0600ac;
		public static final int ds_upgrade_eye_open                 = 0x7f0600ad;

        private drawable() {
        }
	}
	
	
	public static final class color {
		public static final int ds_black                            = 0x7f040037;
		public static final int ds_blue                             = 0x7f040038;
		public static final int ds_button_text_color                = 0x7f040039;
		public static final int ds_content_text_color               = 0x7f04003a;
		public static final int ds_desc_text_color                  = 0x7f04003b;
		public static final int ds_grey                             = 0x7f04003c;
		public static final int ds_input_hint_text_color            = 0x7f04003d;
		public static final int ds_input_text_color                 = 0x7f04003e;
		public static final int ds_main_color                       = 0x7f04003f;
		public static final int ds_swi_white_yellow                 = 0x7f040040;
		public static final int ds_title_text_color                 = 0x7f040041;
		public static final int ds_transparent                      = 0x7f040042;
		public static final int ds_white                            = 0x7f040043;

        private color() {
        }
	}

    public static final class layout{
        public static final int ds_exit_fragment = 0x7f090038;

        public static final int ds_activity_common_webview = 0x7f09001e;
        public static final int ds_frame = 0x7f09003c;

        public static final int ds_account_history_layout = 0x7f09001d;
        public static final int ds_dialog_account = 0x7f09001f;
        public static final int ds_dialog_antiaddiction = 0x7f090020;
        public static final int ds_dialog_authentication = 0x7f090021;
        public static final int ds_dialog_authenticationtips = 0x7f090022;
        public static final int ds_dialog_binding_phone = 0x7f090023;
        public static final int ds_dialog_change_phone = 0x7f090024;
        public static final int ds_dialog_changepsd = 0x7f090025;
        public static final int ds_dialog_commom = 0x7f090026;
        public static final int ds_dialog_commom_web = 0x7f090027;
        public static final int ds_dialog_contact_customer = 0x7f090028;
        public static final int ds_dialog_forget_psd = 0x7f090029;
        public static final int ds_dialog_getgift_code = 0x7f09002a;
        public static final int ds_dialog_gift_bag = 0x7f09002b;
        public static final int ds_dialog_gift_content = 0x7f09002c;
        public static final int ds_dialog_loading = 0x7f09002d;
        public static final int ds_dialog_notice_beforelogin = 0x7f09002e;
        public static final int ds_dialog_official_account = 0x7f09002f;
        public static final int ds_dialog_pay = 0x7f090030;
        public static final int ds_dialog_register_quick = 0x7f090031;
        public static final int ds_dialog_save_user = 0x7f090032;
        public static final int ds_dialog_set_psd = 0x7f090033;
        public static final int ds_dialog_swiaccountloading = 0x7f090034;
        public static final int ds_dialog_update = 0x7f090035;
        public static final int ds_dialog_user_center = 0x7f090036;
        public static final int ds_dialog_user_center_2 = 0x7f090037;
        public static final int ds_fragment_gift_bag = 0x7f090039;
        public static final int ds_fragment_notice_newmessage = 0x7f09003a;
        public static final int ds_fragment_number_case = 0x7f09003b;
        public static final int ds_item_gift_bag = 0x7f09003d;
        public static final int ds_item_number_case = 0x7f09003e;
        public static final int ds_login_account_page = 0x7f09003f;
        public static final int ds_login_child = 0x7f090040;
        public static final int ds_login_phone_page = 0x7f090041;
        public static final int ds_login_regist_page = 0x7f090042;
        public static final int ds_service_floatwindow = 0x7f090043;

        public static final int ds_web_recharge = 0x7f090045;
        private layout() {
        }
    }
}
