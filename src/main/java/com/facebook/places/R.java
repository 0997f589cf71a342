package com.facebook.places;

public final class R {

    public static final class attr {

        public static final int font = 2130968922;
        public static final int fontProviderAuthority = 2130968924;
        public static final int fontProviderCerts = 2130968925;
        public static final int fontProviderFetchStrategy = 2130968926;
        public static final int fontProviderFetchTimeout = 2130968927;
        public static final int fontProviderPackage = 2130968928;
        public static final int fontProviderQuery = 2130968929;
        public static final int fontStyle = 2130968930;
        public static final int fontWeight = 2130968931;
    }

    public static final class bool {

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        public static final int notification_action_color_filter = 2131099847;
        public static final int notification_icon_bg_color = 2131099848;
        public static final int ripple_material_light = 2131099863;
        public static final int secondary_text_default_material_light = 2131099865;
    }

    public static final class dimen {

        public static final int compat_button_inset_horizontal_material = 2131165318;
        public static final int compat_button_inset_vertical_material = 2131165319;
        public static final int compat_button_padding_horizontal_material = 2131165320;
        public static final int compat_button_padding_vertical_material = 2131165321;
        public static final int compat_control_corner_material = 2131165322;
        public static final int notification_action_icon_size = 2131165457;
        public static final int notification_action_text_size = 2131165458;
        public static final int notification_big_circle_margin = 2131165459;
        public static final int notification_content_margin_start = 2131165460;
        public static final int notification_large_icon_height = 2131165461;
        public static final int notification_large_icon_width = 2131165462;
        public static final int notification_main_column_padding_top = 2131165463;
        public static final int notification_media_narrow_margin = 2131165464;
        public static final int notification_right_icon_size = 2131165465;
        public static final int notification_right_side_padding_top = 2131165466;
        public static final int notification_small_icon_background_padding = 2131165467;
        public static final int notification_small_icon_size_as_large = 2131165468;
        public static final int notification_subtext_size = 2131165469;
        public static final int notification_top_pad = 2131165470;
        public static final int notification_top_pad_large_text = 2131165471;
    }

    public static final class drawable {

        public static final int notification_action_background = 2131231237;
        public static final int notification_bg = 2131231238;
        public static final int notification_bg_low = 2131231239;
        public static final int notification_bg_low_normal = 2131231240;
        public static final int notification_bg_low_pressed = 2131231241;
        public static final int notification_bg_normal = 2131231242;
        public static final int notification_bg_normal_pressed = 2131231243;
        public static final int notification_icon_background = 2131231244;
        public static final int notification_template_icon_bg = 2131231245;
        public static final int notification_template_icon_low_bg = 2131231246;
        public static final int notification_tile_bg = 2131231247;
        public static final int notify_panel_notification_icon_bg = 2131231248;
    }

    public static final class id {

        public static final int action_container = 2131296270;
        public static final int action_divider = 2131296272;
        public static final int action_image = 2131296273;
        public static final int action_text = 2131296280;
        public static final int actions = 2131296282;
        public static final int async = 2131296326;
        public static final int blocking = 2131296359;
        public static final int chronometer = 2131296402;
        public static final int forever = 2131296661;
        public static final int icon = 2131296704;
        public static final int icon_group = 2131296705;
        public static final int info = 2131296722;
        public static final int italic = 2131296737;
        public static final int line1 = 2131296788;
        public static final int line3 = 2131296789;
        public static final int normal = 2131296892;
        public static final int notification_background = 2131296895;
        public static final int notification_main_column = 2131296896;
        public static final int notification_main_column_container = 2131296897;
        public static final int right_icon = 2131296974;
        public static final int right_side = 2131296975;
        public static final int tag_transition_group = 2131297079;
        public static final int text = 2131297081;
        public static final int text2 = 2131297082;
        public static final int time = 2131297105;
        public static final int title = 2131297109;
    }

    public static final class integer {

        public static final int status_bar_notification_info_maxnum = 2131361802;
    }

    public static final class layout {

        public static final int notification_action = 2131427501;
        public static final int notification_action_tombstone = 2131427502;
        public static final int notification_template_custom_big = 2131427509;
        public static final int notification_template_icon_group = 2131427510;
        public static final int notification_template_part_chronometer = 2131427514;
        public static final int notification_template_part_time = 2131427515;
    }

    public static final class string {

        public static final int status_bar_notification_info_overflow = 2131689912;
    }

    public static final class style {

        public static final int TextAppearance_Compat_Notification = 2131755338;
        public static final int TextAppearance_Compat_Notification_Info = 2131755339;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755341;
        public static final int TextAppearance_Compat_Notification_Time = 2131755344;
        public static final int TextAppearance_Compat_Notification_Title = 2131755346;
        public static final int Widget_Compat_NotificationActionContainer = 2131755470;
        public static final int Widget_Compat_NotificationActionText = 2131755471;
    }

    public static final class styleable {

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
        public static final int[] FontFamily = {2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968929};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130968922, 2130968930, 2130968931};
    }
}
