package com.jalnovel.library;

public final class R {
    public static final class anim {
        public static final int alertview_bgin = 2131034122;
        public static final int alertview_bgout = 2131034123;
        public static final int fade_in_center = 2131034136;
        public static final int fade_out_center = 2131034137;
        public static final int slide_in_bottom = 2131034144;
        public static final int slide_out_bottom = 2131034150;
    }
    public static final class color {
        public static final int alertview_bgColor_overlay = 2131427335;
        public static final int bgColor_actionsheet_cancel_nor = 2131427343;
        public static final int bgColor_alert_button_press = 2131427344;
        public static final int bgColor_alertview_alert = 2131427345;
        public static final int bgColor_alertview_alert_start = 2131427346;
        public static final int bgColor_divier = 2131427347;
        public static final int pickerview_bg_topbar = 2131427505;
        public static final int pickerview_timebtn_nor = 2131427506;
        public static final int pickerview_timebtn_pre = 2131427507;
        public static final int pickerview_topbar_title = 2131427508;
        public static final int textColor_actionsheet_msg = 2131427553;
        public static final int textColor_actionsheet_title = 2131427554;
        public static final int textColor_alert_button_cancel = 2131427555;
        public static final int textColor_alert_button_destructive = 2131427556;
        public static final int textColor_alert_button_others = 2131427557;
        public static final int textColor_alert_msg = 2131427558;
        public static final int textColor_alert_title = 2131427559;
    }
    public static final class dimen {
        public static final int height_actionsheet_title = 2131165312;
        public static final int height_alert_button = 2131165313;
        public static final int height_alert_title = 2131165314;
        public static final int marginBottom_actionsheet_msg = 2131165328;
        public static final int marginBottom_alert_msg = 2131165329;
        public static final int margin_actionsheet_left_right = 2131165330;
        public static final int margin_alert_left_right = 2131165331;
        public static final int pickerview_topbar_btn_textsize = 2131165345;
        public static final int pickerview_topbar_height = 2131165346;
        public static final int pickerview_topbar_paddingleft = 2131165347;
        public static final int pickerview_topbar_paddingright = 2131165348;
        public static final int pickerview_topbar_title_textsize = 2131165349;
        public static final int radius_alertview = 2131165351;
        public static final int size_divier = 2131165361;
        public static final int textSize_actionsheet_msg = 2131165362;
        public static final int textSize_actionsheet_title = 2131165363;
        public static final int textSize_alert_button = 2131165364;
        public static final int textSize_alert_msg = 2131165365;
        public static final int textSize_alert_title = 2131165366;
    }
    public static final class drawable {
        public static final int bg_actionsheet_cancel = 2130837593;
        public static final int bg_actionsheet_header = 2130837594;
        public static final int bg_alertbutton_bottom = 2130837598;
        public static final int bg_alertbutton_left = 2130837599;
        public static final int bg_alertbutton_none = 2130837600;
        public static final int bg_alertbutton_right = 2130837601;
        public static final int bg_alertview_alert = 2130837602;
        public static final int selector_pickerview_btn = 2130837839;
    }
    public static final class id {
        public static final int alertButtonListView = 2131558991;
        public static final int btnCancel = 2131558759;
        public static final int btnSubmit = 2131558761;
        public static final int content_container = 2131558990;
        public static final int day = 2131558765;
        public static final int loAlertButtons = 2131558995;
        public static final int loAlertHeader = 2131558953;
        public static final int month = 2131558764;
        public static final int outmost_container = 2131558989;
        public static final int tvAlert = 2131558961;
        public static final int tvAlertCancel = 2131558992;
        public static final int tvAlertMsg = 2131558955;
        public static final int tvAlertTitle = 2131558954;
        public static final int tvTitle = 2131558760;
        public static final int timepicker = 2131558762;
        public static final int viewStubHorizontal = 2131558993;
        public static final int viewStubVertical = 2131558994;
        public static final int year = 2131558763;
    }
    public static final class integer {
        public static final int animation_default_duration = 2131361795;
    }
    public static final class layout {
        public static final int alertview_data = 2130968628;
        public static final int include_alertheader = 2130968688;
        public static final int item_alertbutton = 2130968691;
        public static final int layout_alertview = 2130968702;
        public static final int layout_alertview_actionsheet = 2130968703;
        public static final int layout_alertview_alert = 2130968704;
        public static final int layout_alertview_alert_horizontal = 2130968705;
        public static final int layout_alertview_alert_vertical = 2130968706;
    }
    public static final class string {
        public static final int app_name = 2131099718;
        public static final int pickerview_cancel = 2131099776;
        public static final int pickerview_submit = 2131099781;
    }
}
