package com.google.firebase.firebase_common;

public final class R {
    private R() {
    }

    public static final class attr {
        private attr() {
        }

        public static final int font = 2130968750;
        public static final int fontProviderAuthority = 2130968752;
        public static final int fontProviderCerts = 2130968753;
        public static final int fontProviderFetchStrategy = 2130968754;
        public static final int fontProviderFetchTimeout = 2130968755;
        public static final int fontProviderPackage = 2130968756;
        public static final int fontProviderQuery = 2130968757;
        public static final int fontStyle = 2130968758;
        public static final int fontWeight = 2130968759;
    }

    public static final class bool {
        private bool() {
        }

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {
        private color() {
        }

        public static final int notification_action_color_filter = 2131099756;
        public static final int notification_icon_bg_color = 2131099757;
        public static final int notification_material_background_media_default_color = 2131099758;
        public static final int primary_text_default_material_dark = 2131099763;
        public static final int ripple_material_light = 2131099768;
        public static final int secondary_text_default_material_dark = 2131099772;
        public static final int secondary_text_default_material_light = 2131099773;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int compat_button_inset_horizontal_material = 2131165265;
        public static final int compat_button_inset_vertical_material = 2131165266;
        public static final int compat_button_padding_horizontal_material = 2131165267;
        public static final int compat_button_padding_vertical_material = 2131165268;
        public static final int compat_control_corner_material = 2131165269;
        public static final int notification_action_icon_size = 2131165371;
        public static final int notification_action_text_size = 2131165372;
        public static final int notification_big_circle_margin = 2131165373;
        public static final int notification_content_margin_start = 2131165374;
        public static final int notification_large_icon_height = 2131165375;
        public static final int notification_large_icon_width = 2131165376;
        public static final int notification_main_column_padding_top = 2131165377;
        public static final int notification_media_narrow_margin = 2131165378;
        public static final int notification_right_icon_size = 2131165379;
        public static final int notification_right_side_padding_top = 2131165380;
        public static final int notification_small_icon_background_padding = 2131165381;
        public static final int notification_small_icon_size_as_large = 2131165382;
        public static final int notification_subtext_size = 2131165383;
        public static final int notification_top_pad = 2131165384;
        public static final int notification_top_pad_large_text = 2131165385;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int notification_action_background = 2131230925;
        public static final int notification_bg = 2131230926;
        public static final int notification_bg_low = 2131230927;
        public static final int notification_bg_low_normal = 2131230928;
        public static final int notification_bg_low_pressed = 2131230929;
        public static final int notification_bg_normal = 2131230930;
        public static final int notification_bg_normal_pressed = 2131230931;
        public static final int notification_icon_background = 2131230932;
        public static final int notification_template_icon_bg = 2131230933;
        public static final int notification_template_icon_low_bg = 2131230934;
        public static final int notification_tile_bg = 2131230935;
        public static final int notify_panel_notification_icon_bg = 2131230936;
    }

    public static final class id {
        private id() {
        }

        public static final int action0 = 2131296262;
        public static final int action_container = 2131296272;
        public static final int action_divider = 2131296274;
        public static final int action_image = 2131296275;
        public static final int action_text = 2131296283;
        public static final int actions = 2131296285;
        public static final int async = 2131296294;
        public static final int blocking = 2131296302;
        public static final int cancel_action = 2131296308;
        public static final int chronometer = 2131296318;
        public static final int end_padder = 2131296350;
        public static final int forever = 2131296362;
        public static final int icon = 2131296370;
        public static final int icon_group = 2131296371;
        public static final int info = 2131296376;
        public static final int italic = 2131296378;
        public static final int line1 = 2131296388;
        public static final int line3 = 2131296389;
        public static final int media_actions = 2131296433;
        public static final int normal = 2131296445;
        public static final int notification_background = 2131296447;
        public static final int notification_main_column = 2131296448;
        public static final int notification_main_column_container = 2131296449;
        public static final int right_icon = 2131296473;
        public static final int right_side = 2131296474;
        public static final int status_bar_latest_event_content = 2131296518;
        public static final int text = 2131296526;
        public static final int text2 = 2131296527;
        public static final int time = 2131296537;
        public static final int title = 2131296538;
    }

    public static final class integer {
        private integer() {
        }

        public static final int cancel_button_image_alpha = 2131361796;
        public static final int google_play_services_version = 2131361799;
        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {
        private layout() {
        }

        public static final int notification_action = 2131427417;
        public static final int notification_action_tombstone = 2131427418;
        public static final int notification_media_action = 2131427419;
        public static final int notification_media_cancel_action = 2131427420;
        public static final int notification_template_big_media = 2131427421;
        public static final int notification_template_big_media_custom = 2131427422;
        public static final int notification_template_big_media_narrow = 2131427423;
        public static final int notification_template_big_media_narrow_custom = 2131427424;
        public static final int notification_template_custom_big = 2131427425;
        public static final int notification_template_icon_group = 2131427426;
        public static final int notification_template_lines_media = 2131427427;
        public static final int notification_template_media = 2131427428;
        public static final int notification_template_media_custom = 2131427429;
        public static final int notification_template_part_chronometer = 2131427430;
        public static final int notification_template_part_time = 2131427431;
    }

    public static final class string {
        private string() {
        }

        public static final int common_google_play_services_unknown_issue = 2131623989;
        public static final int status_bar_notification_info_overflow = 2131624065;
    }

    public static final class style {
        private style() {
        }

        public static final int TextAppearance_Compat_Notification = 2131689723;
        public static final int TextAppearance_Compat_Notification_Info = 2131689724;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131689725;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131689726;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131689727;
        public static final int TextAppearance_Compat_Notification_Media = 2131689728;
        public static final int TextAppearance_Compat_Notification_Time = 2131689729;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131689730;
        public static final int TextAppearance_Compat_Notification_Title = 2131689731;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131689732;
        public static final int Widget_Compat_NotificationActionContainer = 2131689850;
        public static final int Widget_Compat_NotificationActionText = 2131689851;
    }

    public static final class styleable {
        private styleable() {
        }

        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 3;
        public static final int FontFamilyFont_fontStyle = 4;
        public static final int FontFamilyFont_fontWeight = 5;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968757};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968750, 2130968758, 2130968759};
    }
}
