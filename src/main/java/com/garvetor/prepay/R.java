package com.garvetor.prepay;

public final class R {
    public static final class anim {
        public static final int slide_in_left = 2130968578;
        public static final int slide_in_right = 2130968579;
        public static final int slide_out_left = 2130968580;
        public static final int slide_out_right = 2130968581;
    }

    public static final class array {
        public static final int cash_type = 2131165184;
        public static final int repay_day_of_week = 2131165185;
    }

    public static final class attr {
        public static final int cb_color = 2130771985;
        public static final int cb_duration = 2130771987;
        public static final int cb_pressedRingWidth = 2130771986;
        public static final int fontPath = 2130771968;
    }

    public static final class color {
        public static final int black = 2131230720;
        public static final int black_333333 = 2131230721;
        public static final int black_555555 = 2131230722;
        public static final int black_666666 = 2131230723;
        public static final int blue_44CAC6 = 2131230724;
        public static final int blue_light = 2131230725;
        public static final int button_unselect_color = 2131230726;
        public static final int cyan = 2131230727;
        public static final int divider_color = 2131230728;
        public static final int gray_939393 = 2131230729;
        public static final int gray_ccc = 2131230730;
        public static final int gray_dark = 2131230731;
        public static final int gray_dedee3 = 2131230732;
        public static final int gray_light = 2131230733;
        public static final int gray_light_text = 2131230734;
        public static final int red = 2131230737;
        public static final int transparent_black = 2131230738;
        public static final int white = 2131230739;
        public static final int white_bluish = 2131230740;
        public static final int white_ivory = 2131230741;
        public static final int yellow = 2131230742;
        public static final int yellow_ffface = 2131230743;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131099648;
        public static final int activity_vertical_margin = 2131099649;
        public static final int divider_line_height = 2131099650;
        public static final int divider_line_shadow_height = 2131099651;
        public static final int down_up_view_range = 2131099652;
        public static final int pay_detail_view_height = 2131099653;
        public static final int small_button_width = 2131099654;
        public static final int status_high = 2131099655;
        public static final int text_line_high_20 = 2131099656;
        public static final int text_title_size = 2131099657;
    }

    public static final class drawable {
        public static final int activate_button_bg = 2130837512;
        public static final int bt_active = 2130837516;
        public static final int cash_item_type_bg_blue = 2130837517;
        public static final int cash_item_type_bg_gray = 2130837518;
        public static final int cash_item_type_bg_red = 2130837519;
        public static final int checkbox_style = 2130837520;
        public static final int corner_button_bg_selected = 2130837521;
        public static final int corner_button_bg_unselected = 2130837522;
        public static final int corner_gray_bg = 2130837523;
        public static final int corner_white_bg = 2130837524;
        public static final int dialog_gradient_bg = 2130837527;
        public static final int gray_circle_bitmap = 2130837528;
        public static final int ic_arrow_right = 2130837529;
        public static final int ic_launcher = 2130837530;
        public static final int ico_check = 2130837531;
        public static final int ico_check_none = 2130837532;
        public static final int ico_choose = 2130837533;
        public static final int ico_close = 2130837534;
        public static final int ico_delete = 2130837535;
        public static final int ico_down = 2130837536;
        public static final int ico_exclamation = 2130837537;
        public static final int ico_ic = 2130837538;
        public static final int ico_name = 2130837539;
        public static final int ico_pay_pass = 2130837540;
        public static final int ico_time = 2130837541;
        public static final int ico_unlock = 2130837542;
        public static final int ico_up = 2130837543;
        public static final int icon_back = 2130837545;
        public static final int icon_close = 2130837546;
        public static final int icon_fly = 2130837547;
        public static final int icon_help = 2130837548;
        public static final int icon_lock = 2130837549;
        public static final int pay_card_bg = 2130837553;
        public static final int pay_error = 2130837554;
        public static final int paybag_left_line_single = 2130837555;
        public static final int right_corner_white_bg = 2130837557;
        public static final int garvetor_card = 2130837575;
        public static final int zigzag_view = 2130837576;
    }

    public static final class id {
        public static final int account_active_button = 2131427337;
        public static final int account_active_view = 2131427338;
        public static final int account_identity_layout = 2131427457;
        public static final int account_name_layout = 2131427456;
        public static final int account_no_layout = 2131427455;
        public static final int account_repay_layout = 2131427458;
        public static final int actionbar_backButton = 2131427328;
        public static final int actionbar_helpButton = 2131427329;
        public static final int actionbar_title = 2131427330;
        public static final int active_account_dialog_view = 2131427396;
        public static final int active_account_layout = 2131427395;
        public static final int active_cancle_button = 2131427463;
        public static final int active_confirm_button = 2131427464;
        public static final int agreement_des_words = 2131427462;
        public static final int attention_check_layout = 2131427390;
        public static final int attention_prepay_view = 2131427392;
        public static final int btn_pay = 2131427393;
        public static final int cash_choose_img = 2131427355;
        public static final int cash_invalid_img = 2131427356;
        public static final int cash_item_type = 2131427353;
        public static final int cash_item_type_layout = 2131427351;
        public static final int cash_item_value = 2131427352;
        public static final int cash_listview = 2131427359;
        public static final int cash_no_choose_img = 2131427358;
        public static final int cash_select_layout = 2131427371;
        public static final int cash_ticker_select = 2131427373;
        public static final int cash_ticker_tip_view = 2131427372;
        public static final int cash_valid_until = 2131427354;
        public static final int checkbox_attention = 2131427391;
        public static final int confirm_title_img = 2131427454;
        public static final int credit_account_id = 2131427360;
        public static final int credit_account_layout = 2131427332;
        public static final int credit_account_level = 2131427361;
        public static final int credit_account_tip = 2131427331;
        public static final int credit_account_title = 2131427334;
        public static final int credit_account_title_tip = 2131427333;
        public static final int credit_limit_date = 2131427387;
        public static final int credit_money_remain = 2131427336;
        public static final int credit_money_remain_title = 2131427335;
        public static final int custom_server_tip = 2131427518;
        public static final int customer_server_view = 2131427394;
        public static final int declare_checkbox = 2131427460;
        public static final int declare_layout = 2131427459;
        public static final int declare_view = 2131427461;
        public static final int fast_pay_msg_verify_stub = 2131427516;
        public static final int fast_pay_no_pass_stub = 2131427515;
        public static final int fast_pay_pass_verify_stub = 2131427517;
        public static final int first_pay_loading_layout = 2131427397;
        public static final int get_msg_verify_view = 2131427370;
        public static final int gray_divider_line = 2131427473;
        public static final int info_del_img = 2131427523;
        public static final int info_detail_content = 2131427521;
        public static final int info_detail_img = 2131427522;
        public static final int info_detail_name = 2131427520;
        public static final int input_verify_code_view = 2131427369;
        public static final int loading_bar = 2131427465;
        public static final int loading_textview = 2131427466;
        public static final int msg_verify_divider = 2131427474;
        public static final int msg_verify_layout = 2131427368;
        public static final int msg_verify_view = 2131427389;
        public static final int no_choose_layout = 2131427357;
        public static final int pay_detail_open_layout = 2131427380;
        public static final int pay_detail_open_view = 2131427382;
        public static final int pay_detail_view = 2131427384;
        public static final int pay_failed_img = 2131427508;
        public static final int pay_failed_info = 2131427509;
        public static final int pay_layout = 2131427385;
        public static final int pay_money_amount = 2131427378;
        public static final int pay_money_divider_left = 2131427381;
        public static final int pay_money_divider_right = 2131427383;
        public static final int pay_money_layout = 2131427376;
        public static final int pay_money_title = 2131427377;
        public static final int pay_no_pass_tip = 2131427375;
        public static final int pay_whole_layout = 2131427379;
        public static final int payee_company_content = 2131427505;
        public static final int payee_company_title = 2131427504;
        public static final int perpay_cash_layout = 2131427388;
        public static final int personal_info_item_content = 2131427512;
        public static final int personal_info_item_img = 2131427511;
        public static final int product_name_content = 2131427503;
        public static final int product_name_title = 2131427502;
        public static final int repeat_close_img = 2131427514;
        public static final int return_button = 2131427510;
        public static final int transaction_id_content = 2131427507;
        public static final int transaction_id_title = 2131427506;
        public static final int webview = 2131427513;
        public static final int white_divider_line = 2131427386;
        public static final int whole_pay_layout = 2131427374;
    }

    public static final class integer {
        public static final int slide_anim_duration = 2131296256;
    }

    public static final class layout {
        public static final int active_account_dialog_layout = 2130903041;
        public static final int actionbar_customview_layout = 2130903040;
        public static final int cash_item_layout = 2130903044;
        public static final int cashlist_select_layout = 2130903045;
        public static final int credit_account_layout = 2130903046;
        public static final int divider_line_layout = 2130903048;
        public static final int fast_pay_msg_verify_layout = 2130903049;
        public static final int fast_pay_no_pass_layout = 2130903050;
        public static final int fast_pay_pass_verify_layout = 2130903051;
        public static final int first_pay_activity_layout = 2130903052;
        public static final int info_confirm_dialog_layout = 2130903056;
        public static final int loading_progress_layout = 2130903057;
        public static final int msg_verify_layout = 2130903060;
        public static final int pay_detail_layout = 2130903063;
        public static final int pay_failed_activity_layout = 2130903064;
        public static final int personal_info_item_layout = 2130903065;
        public static final int personal_info_supply_layout = 2130903066;
        public static final int repeat_pay_dialog_layout = 2130903067;
        public static final int specific_info_detail_layout = 2130903070;
        public static final int specific_info_edit_layout = 2130903071;
    }

    public static final class string {
        public static final int active_cancel_text = 2131361792;
        public static final int active_confirm_text = 2131361793;
        public static final int active_tip = 2131361794;
        public static final int agreement_declare = 2131361795;
        public static final int attention_prepay = 2131361797;
        public static final int cash_invalid_yet = 2131361798;
        public static final int cash_list_empty_tip = 2131361799;
        public static final int cash_ticker_not_use = 2131361800;
        public static final int cash_ticker_num = 2131361801;
        public static final int cash_ticker_select_tip = 2131361802;
        public static final int cash_ticker_third = 2131361803;
        public static final int cash_ticker_tip = 2131361804;
        public static final int cash_ticker_use = 2131361805;
        public static final int cash_ticker_garvetor = 2131361806;
        public static final int cash_unit = 2131361807;
        public static final int cash_used_yet = 2131361808;
        public static final int cash_valid_util_text = 2131361809;
        public static final int commit_loading_tip = 2131361810;
        public static final int credit_account = 2131361811;
        public static final int credit_account_no = 2131361812;
        public static final int credit_apply_name = 2131361813;
        public static final int credit_level = 2131361814;
        public static final int credit_limit_date = 2131361815;
        public static final int credit_money_remain = 2131361816;
        public static final int custom_server_phone = 2131361817;
        public static final int customer_server_tip = 2131361818;
        public static final int day = 2131361819;
        public static final int get_msg_verify_code = 2131361820;
        public static final int identity_card_no = 2131361821;
        public static final int info_commit = 2131361822;
        public static final int info_confirm_title = 2131361823;
        public static final int info_input_real_id = 2131361824;
        public static final int info_input_real_name = 2131361825;
        public static final int info_make_sure_reality = 2131361826;
        public static final int info_supply_times_tip = 2131361827;
        public static final int info_supply_title = 2131361828;
        public static final int input_msg_verify_tip = 2131361829;
        public static final int input_pay_password_tip = 2131361830;
        public static final int month = 2131361831;
        public static final int pay_button_text = 2131361832;
        public static final int pay_money_title = 2131361833;
        public static final int pay_money_unit_text = 2131361834;
        public static final int pay_no_pass_tip_text = 2131361835;
        public static final int pay_success = 2131361836;
        public static final int payee_company = 2131361837;
        public static final int phone_no_invalid = 2131361838;
        public static final int prepay_cash_ticker = 2131361839;
        public static final int product_name = 2131361840;
        public static final int real_pay_value = 2131361841;
        public static final int repay_date = 2131361842;
        public static final int repeat_pay_button_text = 2131361843;
        public static final int repeat_pay_title = 2131361844;
        public static final int reset_get_msg_verify_time = 2131361845;
        public static final int return_back = 2131361846;
        public static final int transaction_id = 2131361847;
        public static final int garvetor_sdk_title = 2131361848;
        public static final int garvetor_title_name = 2131361849;
        public static final int verify_msg_invalid = 2131361850;
        public static final int year = 2131361851;
        public static final int year_mon_day = 2131361852;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131034112;
        public static final int CustomerCheckBoxStyle = 2131034116;
        public static final int TitleStyleGrayMedium = 2131034118;
        public static final int GarvetorActionBarTheme = 2131034119;
        public static final int GarvetorDialogActivityTheme = 2131034120;
        public static final int anctionbar_style_title = 2131034121;
        public static final int anctionbar_sytle = 2131034122;
        public static final int font_helvetica = 2131034125;
        public static final int font_helvetica_blod = 2131034126;
    }

    public static final class styleable {
        public static final int[] CircleButton = {2130771985, 2130771986, 2130771987};
        public static final int CircleButton_cb_color = 0;
        public static final int CircleButton_cb_duration = 2;
        public static final int CircleButton_cb_pressedRingWidth = 1;
    }
}
