package com.ds.third.sdk;

/**
 * 自定义的第三方插件所使用的资源
 */

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int ds_user_tip_dialog = 0x7f090044;
        private layout(){}
    }

    public static final class id {

        public static final int ds_usertip_cancel = 0x7f0700c4;
        public static final int ds_usertip_comfirm = 0x7f0700c5;
        public static final int ds_usertip_private_tv = 0x7f0700c6;
        public static final int ds_usertip_qq = 0x7f0700c7;
        public static final int ds_usertip_tv = 0x7f0700c8;

        private id(){}
    }

    public static final class drawable {
        public static final int ds_game_btn = 0x7f060073;
        public static final int ds_tip_content = 0x7f0600aa;
        public static final int ds_tip_top = 0x7f0600ab;

        private drawable(){}
    }
}
