package com.pelvirix.fileexplorer;

public final class R {

    public static final class attr {
        public static final int layoutManager = 2130771968;
        public static final int reverseLayout = 2130771970;
        public static final int spanCount = 2130771969;
        public static final int stackFromEnd = 2130771971;
    }

    public static final class color {
        public static final int action_menu_back = 2131099648;
        public static final int action_menu_search_line = 2131099649;
        public static final int action_menu_search_txt = 2131099650;
        public static final int apk_type = 2131099651;
        public static final int audio_type = 2131099652;
        public static final int doc_type = 2131099653;
        public static final int file_more_back = 2131099654;
        public static final int file_sort_btn = 2131099655;
        public static final int free_type = 2131099656;
        public static final int image_type = 2131099657;
        public static final int main_back = 2131099658;
        public static final int main_back_press = 2131099659;
        public static final int other_type = 2131099660;
        public static final int sd_title = 2131099661;
        public static final int sd_title_format = 2131099662;
        public static final int vedio_type = 2131099663;
        public static final int white = 2131099664;
        public static final int zip_type = 2131099665;
    }

    public static final class dimen {
        public static final int _100dp = 2131034113;
        public static final int _10dp = 2131034114;
        public static final int _120dp = 2131034115;
        public static final int _12sp = 2131034116;
        public static final int _14sp = 2131034117;
        public static final int _15dp = 2131034118;
        public static final int _16sp = 2131034119;
        public static final int _1dp = 2131034120;
        public static final int _1px = 2131034121;
        public static final int _20dp = 2131034122;
        public static final int _20sp = 2131034123;
        public static final int _25sp = 2131034124;
        public static final int _300dp = 2131034125;
        public static final int _40dp = 2131034126;
        public static final int _50dp = 2131034127;
        public static final int _5dp = 2131034128;
        public static final int _60dp = 2131034129;
        public static final int _80dp = 2131034130;
        public static final int _8dp = 2131034131;
        public static final int activity_horizontal_margin = 2131034112;
        public static final int address_btn_max_width = 2131034132;
        public static final int address_btn_min_width = 2131034133;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131034134;
    }

    public static final class drawable {
        public static final int action_menu_search_round_back = 2130837504;
        public static final int action_menu_search_round_gray_back = 2130837505;
        public static final int apk_block_icon = 2130837506;
        public static final int apk_file_icon = 2130837507;
        public static final int apk_file_view_icon = 2130837508;
        public static final int apk_icon = 2130837509;
        public static final int audio_block_icon = 2130837510;
        public static final int audio_cion = 2130837511;
        public static final int audio_file_icon = 2130837512;
        public static final int audio_file_view_icon = 2130837513;
        public static final int button_press_selecter = 2130837514;
        public static final int check_path_floder_icon = 2130837515;
        public static final int checkbox_checked = 2130837516;
        public static final int checkbox_selecter = 2130837517;
        public static final int checkbox_unchecked = 2130837518;
        public static final int collapse_icon = 2130837519;
        public static final int doc_block_icon = 2130837520;
        public static final int doc_file_icon = 2130837521;
        public static final int doc_file_view_icon = 2130837522;
        public static final int doc_icon = 2130837523;
        public static final int file_copy_icon = 2130837524;
        public static final int file_delete_icon = 2130837525;
        public static final int file_detail_icon = 2130837526;
        public static final int file_more_icon = 2130837527;
        public static final int file_more_icon_selecter = 2130837528;
        public static final int file_move_icon = 2130837529;
        public static final int file_rename_icon = 2130837530;
        public static final int file_share_cion = 2130837531;
        public static final int file_zip_icon = 2130837532;
        public static final int floder_file_icon = 2130837533;
        public static final int floder_file_view_icon = 2130837534;
        public static final int home_icon = 2130837535;
        public static final int ic_action_hardware_keyboard_arrow_right = 2130837536;
        public static final int image_block_icon = 2130837537;
        public static final int image_file_icon = 2130837538;
        public static final int image_file_view_icon = 2130837539;
        public static final int image_icon = 2130837540;
        public static final int other_block_icon = 2130837541;
        public static final int radio_checked = 2130837542;
        public static final int radio_selecter = 2130837543;
        public static final int radio_unchecked = 2130837544;
        public static final int sd_icon = 2130837545;
        public static final int search_icon = 2130837546;
        public static final int tab_new_active_icon = 2130837547;
        public static final int tab_new_icon_selecter = 2130837548;
        public static final int tab_new_not_enable_icon = 2130837549;
        public static final int tab_new_unactive_icon = 2130837550;
        public static final int tab_refresh_active_icon = 2130837551;
        public static final int tab_refresh_icon_selecter = 2130837552;
        public static final int tab_refresh_unactive_icon = 2130837553;
        public static final int tab_search_active_icon = 2130837554;
        public static final int tab_search_icon_selecter = 2130837555;
        public static final int tab_search_unactive_icon = 2130837556;
        public static final int tab_sort_active_icon = 2130837557;
        public static final int tab_sort_icon_selecter = 2130837558;
        public static final int tab_sort_unactive_icon = 2130837559;
        public static final int tab_view_active_icon = 2130837560;
        public static final int tab_view_icon_selecter = 2130837561;
        public static final int tab_view_unactive_icon = 2130837562;
        public static final int unfold_icon = 2130837563;
        public static final int unknow_file_icon = 2130837564;
        public static final int unknow_file_view_icon = 2130837565;
        public static final int unzip_icon = 2130837566;
        public static final int vedio_block_icon = 2130837567;
        public static final int vedio_file_icon = 2130837568;
        public static final int vedio_file_view_icon = 2130837569;
        public static final int vedio_icon = 2130837570;
        public static final int zip_block_icon = 2130837571;
        public static final int zip_file_icon = 2130837572;
        public static final int zip_file_view_icon = 2130837573;
        public static final int zip_icon = 2130837574;
    }

    public static final class id {
        public static final int active = 2131165250;
        public static final int address = 2131165235;
        public static final int addresses = 2131165207;
        public static final int apk = 2131165197;
        public static final int apk_count = 2131165198;
        public static final int audio = 2131165189;
        public static final int audio_count = 2131165190;
        public static final int cacle = 2131165223;
        public static final int comfirm = 2131165224;
        public static final int copy = 2131165242;
        public static final int delete = 2131165243;
        public static final int detail = 2131165249;
        public static final int doc = 2131165195;
        public static final int doc_count = 2131165196;
        public static final int explorer = 2131165186;
        public static final int file = 2131165236;
        public static final int file_image = 2131165237;
        public static final int file_location = 2131165229;
        public static final int file_modify_size = 2131165238;
        public static final int file_more = 2131165239;
        public static final int file_name = 2131165225;
        public static final int file_size = 2131165228;
        public static final int file_type = 2131165226;
        public static final int image = 2131165193;
        public static final int image_count = 2131165194;
        public static final int itemList = 2131165208;
        public static final int item_touch_helper_previous_elevation = 2131165184;
        public static final int modify_date = 2131165227;
        public static final int more = 2131165245;
        public static final int more_deal = 2131165240;
        public static final int move = 2131165241;
        public static final int mulit_menu = 2131165216;
        public static final int mulit_menu_copy = 2131165218;
        public static final int mulit_menu_delete = 2131165219;
        public static final int mulit_menu_move = 2131165217;
        public static final int mulit_menu_share = 2131165220;
        public static final int mulit_menu_zip = 2131165221;
        public static final int mulit_select = 2131165203;
        public static final int mulit_select_cancle = 2131165204;
        public static final int new_floder = 2131165211;
        public static final int new_floder_name = 2131165230;
        public static final int params = 2131165185;
        public static final int progressBar = 2131165234;
        public static final int refresh = 2131165214;
        public static final int rename = 2131165247;
        public static final int rg = 2131165231;
        public static final int sd_capacity_detail = 2131165202;
        public static final int sd_detail = 2131165201;
        public static final int search = 2131165215;
        public static final int search_btn = 2131165188;
        public static final int search_key = 2131165187;
        public static final int search_menu = 2131165209;
        public static final int select_all = 2131165205;
        public static final int select_none = 2131165206;
        public static final int share = 2131165244;
        public static final int single_menu = 2131165210;
        public static final int sort = 2131165212;
        public static final int sort_down = 2131165233;
        public static final int sort_up = 2131165232;
        public static final int space = 2131165246;
        public static final int title = 2131165222;
        public static final int unzip = 2131165248;
        public static final int vedio = 2131165191;
        public static final int vedio_count = 2131165192;
        public static final int view = 2131165213;
        public static final int zip = 2131165199;
        public static final int zip_count = 2131165200;
    }

    public static final class layout {
        public static final int activity_main = 2130968576;
        public static final int activity_view_file = 2130968577;
        public static final int dialog_check_floder = 2130968578;
        public static final int dialog_delete = 2130968579;
        public static final int dialog_file_detail = 2130968580;
        public static final int dialog_new_floder = 2130968581;
        public static final int dialog_rename = 2130968582;
        public static final int dialog_sort = 2130968583;
        public static final int dialog_unzip_complete = 2130968584;
        public static final int dialog_wait = 2130968585;
        public static final int view_address_btn = 2130968586;
        public static final int view_check_floder_item = 2130968587;
        public static final int view_file_item = 2130968588;
        public static final int view_file_item_grid = 2130968589;
        public static final int view_file_item_grid_mulit = 2130968590;
        public static final int view_file_item_mulit = 2130968591;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2130903040;
    }

    public static final class string {
        public static final int apk = 2131230720;
        public static final int apk_fromat = 2131230721;
        public static final int app_name = 2131230722;
        public static final int audio = 2131230723;
        public static final int audio_fromat = 2131230724;
        public static final int cacle = 2131230725;
        public static final int comfirm = 2131230726;
        public static final int copy = 2131230727;
        public static final int copy_file_to = 2131230728;
        public static final int deal_file_before_select = 2131230729;
        public static final int delete = 2131230730;
        public static final int delete_comfirm = 2131230731;
        public static final int doc = 2131230732;
        public static final int doc_fromat = 2131230733;
        public static final int file_detail = 2131230734;
        public static final int file_detail_location_format = 2131230735;
        public static final int file_detail_modify_date_format = 2131230736;
        public static final int file_detail_name_format = 2131230737;
        public static final int file_detail_size_format = 2131230738;
        public static final int file_detail_title = 2131230739;
        public static final int file_detail_type_format = 2131230740;
        public static final int file_floder = 2131230741;
        public static final int file_floder_not_support = 2131230742;
        public static final int file_floder_not_support_share = 2131230743;
        public static final int file_name = 2131230744;
        public static final int file_search = 2131230745;
        public static final int file_size = 2131230746;
        public static final int finish = 2131230747;
        public static final int floder_not_support = 2131230748;
        public static final int image = 2131230749;
        public static final int image_fromat = 2131230750;
        public static final int input_key_word = 2131230751;
        public static final int modify_date = 2131230752;
        public static final int more = 2131230753;
        public static final int move = 2131230754;
        public static final int move_file_to = 2131230755;
        public static final int mulit_file_floders_not_support_share = 2131230756;
        public static final int mulit_select = 2131230757;
        public static final int mulit_select_cancle = 2131230758;
        public static final int new_floder = 2131230759;
        public static final int new_floder_default_name = 2131230760;
        public static final int new_floder_title = 2131230761;
        public static final int other = 2131230762;
        public static final int refresh = 2131230763;
        public static final int rename_file = 2131230764;
        public static final int rename_file_exists = 2131230765;
        public static final int rename_failed = 2131230788;
        public static final int sd_card_storen = 2131230766;
        public static final int sd_title = 2131230767;
        public static final int sd_title_fromat = 2131230768;
        public static final int search = 2131230769;
        public static final int search_new_floder = 2131230770;
        public static final int search_type = 2131230771;
        public static final int select_all = 2131230772;
        public static final int select_none = 2131230773;
        public static final int share = 2131230774;
        public static final int sort = 2131230775;
        public static final int sort_down = 2131230776;
        public static final int sort_up = 2131230777;
        public static final int unzip_file = 2131230778;
        public static final int unzip_file_complete = 2131230779;
        public static final int vedio = 2131230780;
        public static final int vedio_fromat = 2131230781;
        public static final int view = 2131230782;
        public static final int wait = 2131230783;
        public static final int zip = 2131230784;
        public static final int zip_file = 2131230785;
        public static final int zip_file_complete = 2131230786;
        public static final int zip_fromat = 2131230787;
    }

    public static final class style {
        public static final int AppTheme = 2131296256;
        public static final int CustomLoading = 2131296257;
    }

    public static final class styleable {
        public static final int[] RecyclerView = {16842948, 2130771968, 2130771969, 2130771970, 2130771971};
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
