package com.welnenia.freerdpcore;

public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int colors_array = 2130903040;
        public static final int colors_values_array = 2130903041;
        public static final int redirect_sound_array = 2130903043;
        public static final int redirect_sound_values_array = 2130903044;
        public static final int resolutions_array = 2130903045;
        public static final int resolutions_values_array = 2130903046;
        public static final int security_array = 2130903047;
        public static final int security_values_array = 2130903048;
    }

    public static final class attr {
        private attr() {
        }

        public static final int bounds_default = 2130968636;
        public static final int bounds_max = 2130968637;
        public static final int bounds_min = 2130968638;
        public static final int circleCrop = 2130968652;
        public static final int imageAspectRatio = 2130968741;
        public static final int imageAspectRatioAdjust = 2130968742;
    }

    public static final class color {
        private color() {
        }

        public static final int button_text_color = 2131099688;
        public static final int common_action_bar_splitter = 2131099692;
        public static final int common_signin_btn_dark_text_default = 2131099694;
        public static final int common_signin_btn_dark_text_disabled = 2131099695;
        public static final int common_signin_btn_dark_text_focused = 2131099696;
        public static final int common_signin_btn_dark_text_pressed = 2131099697;
        public static final int common_signin_btn_default_background = 2131099698;
        public static final int common_signin_btn_light_text_default = 2131099699;
        public static final int common_signin_btn_light_text_disabled = 2131099700;
        public static final int common_signin_btn_light_text_focused = 2131099701;
        public static final int common_signin_btn_light_text_pressed = 2131099702;
        public static final int common_signin_btn_text_dark = 2131099703;
        public static final int common_signin_btn_text_light = 2131099704;
        public static final int separator_background_color = 2131099774;
        public static final int separator_frame_color = 2131099775;
        public static final int separator_text_color = 2131099776;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int key_height = 2131165341;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int actionbar_back = 2131230809;
        public static final int actionbar_back_click = 2131230810;
        public static final int actionbar_back_selector = 2131230811;
        public static final int button_background = 2131230815;
        public static final int common_full_open_on_phone = 2131230818;
        public static final int common_ic_googleplayservices = 2131230819;
        public static final int cursor = 2131230820;
        public static final int icon_button_add = 2131230829;
        public static final int icon_button_cancel = 2131230830;
        public static final int icon_edittext_clear = 2131230831;
        public static final int icon_edittext_search = 2131230832;
        public static final int icon_launcher_welnenia = 2131230833;
        public static final int icon_menu_about = 2131230834;
        public static final int icon_menu_add = 2131230835;
        public static final int icon_menu_close = 2131230836;
        public static final int icon_menu_disconnect = 2131230837;
        public static final int icon_menu_exit = 2131230838;
        public static final int icon_menu_ext_keyboard = 2131230839;
        public static final int icon_menu_help = 2131230840;
        public static final int icon_menu_preferences = 2131230841;
        public static final int icon_menu_settings = 2131230842;
        public static final int icon_menu_sys_keyboard = 2131230843;
        public static final int icon_menu_touch_pointer = 2131230844;
        public static final int icon_star_off = 2131230845;
        public static final int icon_star_on = 2131230846;
        public static final int search_plate = 2131230875;
        public static final int separator_background = 2131230877;
        public static final int sym_keyboard_arrows = 2131230879;
        public static final int sym_keyboard_arrows_black = 2131230880;
        public static final int sym_keyboard_delete = 2131230881;
        public static final int sym_keyboard_down_arrow = 2131230882;
        public static final int sym_keyboard_down_arrow_black = 2131230883;
        public static final int sym_keyboard_feedback_delete = 2131230884;
        public static final int sym_keyboard_feedback_return = 2131230885;
        public static final int sym_keyboard_left_arrow = 2131230886;
        public static final int sym_keyboard_left_arrow_black = 2131230887;
        public static final int sym_keyboard_menu = 2131230888;
        public static final int sym_keyboard_menu_black = 2131230889;
        public static final int sym_keyboard_return = 2131230890;
        public static final int sym_keyboard_right_arrow = 2131230891;
        public static final int sym_keyboard_right_arrow_black = 2131230892;
        public static final int sym_keyboard_up_arrow = 2131230893;
        public static final int sym_keyboard_up_arrow_black = 2131230894;
        public static final int sym_keyboard_winkey = 2131230895;
        public static final int sym_keyboard_winkey_black = 2131230896;
        public static final int touch_pointer_active = 2131230897;
        public static final int touch_pointer_default = 2131230898;
        public static final int touch_pointer_extkeyboard = 2131230899;
        public static final int touch_pointer_keyboard = 2131230900;
        public static final int touch_pointer_lclick = 2131230901;
        public static final int touch_pointer_rclick = 2131230902;
        public static final int touch_pointer_reset = 2131230903;
        public static final int touch_pointer_scroll = 2131230904;
    }

    public static final class id {
        private id() {
        }

        public static final int about = 2131296275;
        public static final int adjust_height = 2131296321;
        public static final int adjust_width = 2131296322;
        public static final int appSettings = 2131296343;
        public static final int bookmark_connect = 2131296367;
        public static final int bookmark_delete = 2131296368;
        public static final int bookmark_edit = 2131296369;
        public static final int bookmark_icon1 = 2131296370;
        public static final int bookmark_icon2 = 2131296371;
        public static final int bookmark_text1 = 2131296372;
        public static final int bookmark_text2 = 2131296373;
        public static final int checkBox = 2131296397;
        public static final int clear_search_btn = 2131296406;
        public static final int editTextDomain = 2131296470;
        public static final int editTextPassword = 2131296471;
        public static final int editTextUsername = 2131296472;
        public static final int exit = 2131296492;
        public static final int extended_keyboard = 2131296496;
        public static final int extended_keyboard_header = 2131296497;
        public static final int help = 2131296514;
        public static final int listViewBookmarks = 2131296573;
        public static final int list_header_title = 2131296574;
        public static final int match_parent = 2131296607;
        public static final int message = 2131296609;
        public static final int newBookmark = 2131296660;
        public static final int none = 2131296668;
        public static final int normal = 2131296669;
        public static final int preference_button = 2131296709;
        public static final int search_plate = 2131296772;
        public static final int sessionScrollView = 2131296783;
        public static final int sessionView = 2131296784;
        public static final int session_disconnect = 2131296785;
        public static final int session_ext_keyboard = 2131296786;
        public static final int session_root_view = 2131296791;
        public static final int session_screenshot = 2131296792;
        public static final int session_sys_keyboard = 2131296793;
        public static final int session_text1 = 2131296794;
        public static final int session_text2 = 2131296795;
        public static final int session_touch_pointer = 2131296796;
        public static final int superBar = 2131296833;
        public static final int superBarEditText = 2131296834;
        public static final int title = 2131296884;
        public static final int title_back_iv = 2131296886;
        public static final int title_logout = 2131296889;
        public static final int title_tv = 2131296893;
        public static final int touchPointerView = 2131296900;
        public static final int webViewWelcome = 2131296973;
        public static final int wrap_content = 2131296992;
        public static final int zoomControls = 2131296993;
    }

    public static final class integer {
        private integer() {
        }

        public static final int google_play_services_version = 2131361798;
        public static final int keycode_F1 = 2131361800;
        public static final int keycode_F10 = 2131361801;
        public static final int keycode_F11 = 2131361802;
        public static final int keycode_F12 = 2131361803;
        public static final int keycode_F2 = 2131361804;
        public static final int keycode_F3 = 2131361805;
        public static final int keycode_F4 = 2131361806;
        public static final int keycode_F5 = 2131361807;
        public static final int keycode_F6 = 2131361808;
        public static final int keycode_F7 = 2131361809;
        public static final int keycode_F8 = 2131361810;
        public static final int keycode_F9 = 2131361811;
        public static final int keycode_backspace = 2131361812;
        public static final int keycode_cursor_keyboard = 2131361813;
        public static final int keycode_delete = 2131361814;
        public static final int keycode_down = 2131361815;
        public static final int keycode_end = 2131361816;
        public static final int keycode_enter = 2131361817;
        public static final int keycode_esc = 2131361818;
        public static final int keycode_home = 2131361819;
        public static final int keycode_insert = 2131361820;
        public static final int keycode_left = 2131361821;
        public static final int keycode_menu = 2131361822;
        public static final int keycode_numpad_0 = 2131361823;
        public static final int keycode_numpad_1 = 2131361824;
        public static final int keycode_numpad_2 = 2131361825;
        public static final int keycode_numpad_3 = 2131361826;
        public static final int keycode_numpad_4 = 2131361827;
        public static final int keycode_numpad_5 = 2131361828;
        public static final int keycode_numpad_6 = 2131361829;
        public static final int keycode_numpad_7 = 2131361830;
        public static final int keycode_numpad_8 = 2131361831;
        public static final int keycode_numpad_9 = 2131361832;
        public static final int keycode_numpad_add = 2131361833;
        public static final int keycode_numpad_comma = 2131361834;
        public static final int keycode_numpad_divide = 2131361835;
        public static final int keycode_numpad_enter = 2131361836;
        public static final int keycode_numpad_equals = 2131361837;
        public static final int keycode_numpad_keyboard = 2131361838;
        public static final int keycode_numpad_left_paren = 2131361839;
        public static final int keycode_numpad_multiply = 2131361840;
        public static final int keycode_numpad_numlock = 2131361841;
        public static final int keycode_numpad_right_paren = 2131361842;
        public static final int keycode_numpad_subtract = 2131361843;
        public static final int keycode_pgdn = 2131361844;
        public static final int keycode_pgup = 2131361845;
        public static final int keycode_print = 2131361846;
        public static final int keycode_right = 2131361847;
        public static final int keycode_specialkeys_keyboard = 2131361848;
        public static final int keycode_tab = 2131361849;
        public static final int keycode_toggle_alt = 2131361850;
        public static final int keycode_toggle_ctrl = 2131361851;
        public static final int keycode_toggle_shift = 2131361852;
        public static final int keycode_toggle_win = 2131361853;
        public static final int keycode_up = 2131361854;
        public static final int keycode_win = 2131361855;
    }

    public static final class layout {
        private layout() {
        }

        public static final int application_settings_activity = 2131427392;
        public static final int bookmark_list_item = 2131427395;
        public static final int button_preference = 2131427396;
        public static final int credentials = 2131427399;
        public static final int dont_show_again_dialog = 2131427423;
        public static final int home = 2131427430;
        public static final int list_header = 2131427453;
        public static final int session = 2131427478;
        public static final int session_list_item = 2131427479;
        public static final int super_bar = 2131427480;
    }

    public static final class menu {
        private menu() {
        }

        public static final int bookmark_context_menu = 2131492864;
        public static final int home_menu = 2131492865;
        public static final int session_menu = 2131492867;
    }

    public static final class string {
        private string() {
        }

        public static final int auth_google_play_services_client_facebook_display_name = 2131623996;
        public static final int auth_google_play_services_client_google_display_name = 2131623997;
        public static final int cancel = 2131624000;
        public static final int common_android_wear_notification_needs_update_text = 2131624019;
        public static final int common_android_wear_update_text = 2131624020;
        public static final int common_android_wear_update_title = 2131624021;
        public static final int common_google_play_services_api_unavailable_text = 2131624022;
        public static final int common_google_play_services_enable_button = 2131624023;
        public static final int common_google_play_services_enable_text = 2131624024;
        public static final int common_google_play_services_enable_title = 2131624025;
        public static final int common_google_play_services_error_notification_requested_by_msg = 2131624026;
        public static final int common_google_play_services_install_button = 2131624027;
        public static final int common_google_play_services_install_text_phone = 2131624028;
        public static final int common_google_play_services_install_text_tablet = 2131624029;
        public static final int common_google_play_services_install_title = 2131624030;
        public static final int common_google_play_services_invalid_account_text = 2131624031;
        public static final int common_google_play_services_invalid_account_title = 2131624032;
        public static final int common_google_play_services_needs_enabling_title = 2131624033;
        public static final int common_google_play_services_network_error_text = 2131624034;
        public static final int common_google_play_services_network_error_title = 2131624035;
        public static final int common_google_play_services_notification_needs_update_title = 2131624036;
        public static final int common_google_play_services_notification_ticker = 2131624037;
        public static final int common_google_play_services_sign_in_failed_text = 2131624038;
        public static final int common_google_play_services_sign_in_failed_title = 2131624039;
        public static final int common_google_play_services_unknown_issue = 2131624040;
        public static final int common_google_play_services_unsupported_text = 2131624041;
        public static final int common_google_play_services_unsupported_title = 2131624042;
        public static final int common_google_play_services_update_button = 2131624043;
        public static final int common_google_play_services_update_text = 2131624044;
        public static final int common_google_play_services_update_title = 2131624045;
        public static final int common_google_play_services_updating_text = 2131624046;
        public static final int common_google_play_services_updating_title = 2131624047;
        public static final int common_open_on_phone = 2131624048;
        public static final int cont = 2131624054;
        public static final int debug_level = 2131624057;
        public static final int dlg_dont_show_again = 2131624067;
        public static final int dlg_msg_clear_cert_cache = 2131624068;
        public static final int dlg_msg_connecting = 2131624069;
        public static final int dlg_msg_create_bookmark_after_qc = 2131624070;
        public static final int dlg_msg_create_shortcut = 2131624071;
        public static final int dlg_msg_exit = 2131624072;
        public static final int dlg_msg_logging_in = 2131624073;
        public static final int dlg_msg_verify_certificate = 2131624074;
        public static final int dlg_save_bookmark = 2131624075;
        public static final int dlg_title_about = 2131624076;
        public static final int dlg_title_clear_cert_cache = 2131624077;
        public static final int dlg_title_create_bookmark_after_qc = 2131624078;
        public static final int dlg_title_create_shortcut = 2131624079;
        public static final int dlg_title_credentials = 2131624080;
        public static final int dlg_title_exit = 2131624081;
        public static final int dlg_title_save_bookmark = 2131624082;
        public static final int dlg_title_verify_certificate = 2131624083;
        public static final int error_bookmark_incomplete = 2131624095;
        public static final int error_bookmark_incomplete_title = 2131624096;
        public static final int error_connection_failure = 2131624097;
        public static final int info_capabilities_changed = 2131624116;
        public static final int info_reset_failed = 2131624117;
        public static final int info_reset_success = 2131624118;
        public static final int list_placeholder_add_bookmark = 2131624133;
        public static final int list_placeholder_connecting = 2131624134;
        public static final int list_placeholder_connection_error = 2131624135;
        public static final int list_placeholder_disconnecting = 2131624136;
        public static final int list_placeholder_invalid_username = 2131624137;
        public static final int list_placeholder_login = 2131624138;
        public static final int list_placeholder_no_servers = 2131624139;
        public static final int list_placeholder_wrong_password = 2131624140;
        public static final int login = 2131624144;
        public static final int logout = 2131624150;
        public static final int menu_about = 2131624155;
        public static final int menu_app_settings = 2131624156;
        public static final int menu_connect = 2131624157;
        public static final int menu_delete = 2131624158;
        public static final int menu_disconnect = 2131624159;
        public static final int menu_edit = 2131624160;
        public static final int menu_exit = 2131624161;
        public static final int menu_ext_keyboard = 2131624162;
        public static final int menu_help = 2131624163;
        public static final int menu_home = 2131624164;
        public static final int menu_new_bookmark = 2131624165;
        public static final int menu_sys_keyboard = 2131624166;
        public static final int menu_title_bookmark = 2131624167;
        public static final int menu_touch_pointer = 2131624168;
        public static final int no = 2131624209;
        public static final int resolution_automatic = 2131624255;
        public static final int resolution_custom = 2131624256;
        public static final int resolution_fit = 2131624257;
        public static final int search_hint = 2131624261;
        public static final int search_label = 2131624263;
        public static final int search_settings_description = 2131624265;
        public static final int section_active_sessions = 2131624269;
        public static final int section_bookmarks = 2131624270;
        public static final int settings_advanced = 2131624290;
        public static final int settings_async_channel = 2131624291;
        public static final int settings_async_input = 2131624292;
        public static final int settings_async_transport = 2131624293;
        public static final int settings_async_update = 2131624294;
        public static final int settings_cat_advanced = 2131624295;
        public static final int settings_cat_credentials = 2131624296;
        public static final int settings_cat_gateway = 2131624297;
        public static final int settings_cat_host = 2131624298;
        public static final int settings_cat_performance = 2131624299;
        public static final int settings_cat_power = 2131624300;
        public static final int settings_cat_screen = 2131624301;
        public static final int settings_cat_security = 2131624302;
        public static final int settings_cat_settings = 2131624303;
        public static final int settings_cat_ui = 2131624304;
        public static final int settings_colors = 2131624305;
        public static final int settings_console_mode = 2131624306;
        public static final int settings_credentials = 2131624307;
        public static final int settings_debug = 2131624308;
        public static final int settings_description_after_minutes = 2131624309;
        public static final int settings_description_disabled = 2131624310;
        public static final int settings_domain = 2131624311;
        public static final int settings_enable_3g_settings = 2131624312;
        public static final int settings_enable_gateway_settings = 2131624313;
        public static final int settings_gateway_settings = 2131624314;
        public static final int settings_height = 2131624315;
        public static final int settings_hostname = 2131624316;
        public static final int settings_label = 2131624317;
        public static final int settings_password = 2131624318;
        public static final int settings_password_empty = 2131624319;
        public static final int settings_password_present = 2131624320;
        public static final int settings_perf_desktop_composition = 2131624321;
        public static final int settings_perf_font_smoothing = 2131624322;
        public static final int settings_perf_full_window_drag = 2131624323;
        public static final int settings_perf_menu_animation = 2131624324;
        public static final int settings_perf_remotefx = 2131624325;
        public static final int settings_perf_theming = 2131624326;
        public static final int settings_perf_wallpaper = 2131624327;
        public static final int settings_performance = 2131624328;
        public static final int settings_performance_3g = 2131624329;
        public static final int settings_port = 2131624330;
        public static final int settings_power_disconnect_timeout = 2131624331;
        public static final int settings_redirect_microphone = 2131624332;
        public static final int settings_redirect_sdcard = 2131624333;
        public static final int settings_redirect_sound = 2131624334;
        public static final int settings_remote_program = 2131624335;
        public static final int settings_resolution = 2131624336;
        public static final int settings_screen = 2131624337;
        public static final int settings_screen_3g = 2131624338;
        public static final int settings_security = 2131624339;
        public static final int settings_security_accept_certificates = 2131624340;
        public static final int settings_security_clear_certificate_cache = 2131624341;
        public static final int settings_ui_ask_on_exit = 2131624342;
        public static final int settings_ui_auto_scroll_touchpointer = 2131624343;
        public static final int settings_ui_hide_status_bar = 2131624344;
        public static final int settings_ui_hide_zoom_controls = 2131624345;
        public static final int settings_ui_invert_scrolling = 2131624346;
        public static final int settings_ui_swap_mouse_buttons = 2131624347;
        public static final int settings_username = 2131624348;
        public static final int settings_width = 2131624349;
        public static final int settings_work_dir = 2131624350;
        public static final int title_about = 2131624373;
        public static final int title_application_settings = 2131624374;
        public static final int title_bookmark_settings = 2131624375;
        public static final int title_create_shortcut = 2131624376;
        public static final int title_help = 2131624377;
        public static final int title_home = 2131624378;
        public static final int yes = 2131624413;
    }

    public static final class style {
        private style() {
        }

        public static final int ButtonText = 2131689635;
        public static final int GetStartedHeaderText = 2131689638;
        public static final int GetStartedText = 2131689639;
        public static final int LabelText = 2131689640;
        public static final int SettingsCategory = 2131689670;
        public static final int Theme_Main = 2131689770;
        public static final int Theme_Settings = 2131689771;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] IntEditTextPreference = {2130968636, 2130968637, 2130968638};
        public static final int IntEditTextPreference_bounds_default = 0;
        public static final int IntEditTextPreference_bounds_max = 1;
        public static final int IntEditTextPreference_bounds_min = 2;
        public static final int[] LoadingImageView = {2130968652, 2130968741, 2130968742};
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    }

    public static final class xml {
        private xml() {
        }

        public static final int advanced_settings = 2131820544;
        public static final int application_settings = 2131820545;
        public static final int bookmark_settings = 2131820546;
        public static final int credentials_settings = 2131820547;
        public static final int cursor_keyboard = 2131820548;
        public static final int debug_settings = 2131820549;
        public static final int gateway_settings = 2131820550;
        public static final int modifiers_keyboard = 2131820551;
        public static final int numpad_keyboard = 2131820552;
        public static final int performance_flags = 2131820553;
        public static final int performance_flags_3g = 2131820554;
        public static final int screen_settings = 2131820555;
        public static final int screen_settings_3g = 2131820556;
        public static final int searchable = 2131820557;
        public static final int specialkeys_keyboard = 2131820558;
    }
}
