package android.support.viewpager;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130837656;
        public static final int fontProviderAuthority = 2130837658;
        public static final int fontProviderCerts = 2130837659;
        public static final int fontProviderFetchStrategy = 2130837660;
        public static final int fontProviderFetchTimeout = 2130837661;
        public static final int fontProviderPackage = 2130837662;
        public static final int fontProviderQuery = 2130837663;
        public static final int fontStyle = 2130837664;
        public static final int fontVariationSettings = 2130837665;
        public static final int fontWeight = 2130837666;
        public static final int ttcIndex = 2130837824;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130903040;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130968677;
        public static final int notification_icon_bg_color = 2130968678;
        public static final int ripple_material_light = 2130968689;
        public static final int secondary_text_default_material_light = 2130968691;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131034210;
        public static final int compat_button_inset_vertical_material = 2131034211;
        public static final int compat_button_padding_horizontal_material = 2131034212;
        public static final int compat_button_padding_vertical_material = 2131034213;
        public static final int compat_control_corner_material = 2131034214;
        public static final int notification_action_icon_size = 2131034246;
        public static final int notification_action_text_size = 2131034247;
        public static final int notification_big_circle_margin = 2131034248;
        public static final int notification_content_margin_start = 2131034249;
        public static final int notification_large_icon_height = 2131034250;
        public static final int notification_large_icon_width = 2131034251;
        public static final int notification_main_column_padding_top = 2131034252;
        public static final int notification_media_narrow_margin = 2131034253;
        public static final int notification_right_icon_size = 2131034254;
        public static final int notification_right_side_padding_top = 2131034255;
        public static final int notification_small_icon_background_padding = 2131034256;
        public static final int notification_small_icon_size_as_large = 2131034257;
        public static final int notification_subtext_size = 2131034258;
        public static final int notification_top_pad = 2131034259;
        public static final int notification_top_pad_large_text = 2131034260;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131099864;
        public static final int notification_bg = 2131099865;
        public static final int notification_bg_low = 2131099866;
        public static final int notification_bg_low_normal = 2131099867;
        public static final int notification_bg_low_pressed = 2131099868;
        public static final int notification_bg_normal = 2131099869;
        public static final int notification_bg_normal_pressed = 2131099870;
        public static final int notification_icon_background = 2131099871;
        public static final int notification_template_icon_bg = 2131099872;
        public static final int notification_template_icon_low_bg = 2131099873;
        public static final int notification_tile_bg = 2131099874;
        public static final int notify_panel_notification_icon_bg = 2131099876;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131165201;
        public static final int action_divider = 2131165203;
        public static final int action_image = 2131165204;
        public static final int action_text = 2131165210;
        public static final int actions = 2131165211;
        public static final int async = 2131165222;
        public static final int blocking = 2131165228;
        public static final int chronometer = 2131165263;
        public static final int forever = 2131165325;
        public static final int icon = 2131165334;
        public static final int icon_group = 2131165335;
        public static final int info = 2131165410;
        public static final int italic = 2131165417;
        public static final int line1 = 2131165421;
        public static final int line3 = 2131165422;
        public static final int normal = 2131165491;
        public static final int notification_background = 2131165492;
        public static final int notification_main_column = 2131165493;
        public static final int notification_main_column_container = 2131165494;
        public static final int right_icon = 2131165516;
        public static final int right_side = 2131165517;
        public static final int tag_transition_group = 2131165568;
        public static final int text = 2131165573;
        public static final int text2 = 2131165574;
        public static final int time = 2131165581;
        public static final int title = 2131165582;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131230725;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131296306;
        public static final int notification_action_tombstone = 2131296307;
        public static final int notification_template_custom_big = 2131296314;
        public static final int notification_template_icon_group = 2131296315;
        public static final int notification_template_part_chronometer = 2131296319;
        public static final int notification_template_part_time = 2131296320;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131427429;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131493116;
        public static final int TextAppearance_Compat_Notification_Info = 2131493117;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131493119;
        public static final int TextAppearance_Compat_Notification_Time = 2131493122;
        public static final int TextAppearance_Compat_Notification_Title = 2131493124;
        public static final int Widget_Compat_NotificationActionContainer = 2131493230;
        public static final int Widget_Compat_NotificationActionText = 2131493231;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = {2130837658, 2130837659, 2130837660, 2130837661, 2130837662, 2130837663};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837656, 2130837664, 2130837665, 2130837666, 2130837824};

        private styleable() {
        }
    }
}
