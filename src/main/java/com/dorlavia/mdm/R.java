package com.dorlavia.mdm;

public final class R {
    private R() {}

    public static final class color {
        public static int colorPrimary = 2131099698;
        public static int iconBackground = 2131099758;
        public static int splashscreen_background = 2131100601;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131230892;
        public static int splashscreen_logo = 2131230995;

        public static int node_modules_exporouter_assets_arrow_down = 2131230964;
        public static int node_modules_exporouter_assets_error = 2131230965;
        public static int node_modules_exporouter_assets_file = 2131230966;
        public static int node_modules_exporouter_assets_forward = 2131230967;
        public static int node_modules_exporouter_assets_pkg = 2131230968;
        public static int node_modules_exporouter_assets_sitemap = 2131230969;
        public static int node_modules_exporouter_assets_unmatched = 2131230970;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131230971;
        public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131230972;
        public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131230973;
        public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131230974;
        public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131230975;

        public static int rn_edit_text_material = 2131230993;

        private drawable() {}
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131361863;

        private integer() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_monochrome = 2131623938;
        public static int ic_launcher_round = 2131623939;

        private mipmap() {}
    }

    public static final class raw {

        public static int keep = 2131755008;

        public static int node_modules_expogooglefonts_inter_100thin_inter_100thin = 2131755009;
        public static int node_modules_expogooglefonts_inter_100thin_italic_inter_100thin_italic = 2131755010;
        public static int node_modules_expogooglefonts_inter_200extralight_inter_200extralight = 2131755011;
        public static int node_modules_expogooglefonts_inter_200extralight_italic_inter_200extralight_italic = 2131755012;
        public static int node_modules_expogooglefonts_inter_300light_inter_300light = 2131755013;
        public static int node_modules_expogooglefonts_inter_300light_italic_inter_300light_italic = 2131755014;
        public static int node_modules_expogooglefonts_inter_400regular_inter_400regular = 2131755015;
        public static int node_modules_expogooglefonts_inter_400regular_italic_inter_400regular_italic = 2131755016;
        public static int node_modules_expogooglefonts_inter_500medium_inter_500medium = 2131755017;
        public static int node_modules_expogooglefonts_inter_500medium_italic_inter_500medium_italic = 2131755018;
        public static int node_modules_expogooglefonts_inter_600semibold_inter_600semibold = 2131755019;
        public static int node_modules_expogooglefonts_inter_600semibold_italic_inter_600semibold_italic = 2131755020;
        public static int node_modules_expogooglefonts_inter_700bold_inter_700bold = 2131755021;
        public static int node_modules_expogooglefonts_inter_700bold_italic_inter_700bold_italic = 2131755022;
        public static int node_modules_expogooglefonts_inter_800extrabold_inter_800extrabold = 2131755023;
        public static int node_modules_expogooglefonts_inter_800extrabold_italic_inter_800extrabold_italic = 2131755024;
        public static int node_modules_expogooglefonts_inter_900black_inter_900black = 2131755025;
        public static int node_modules_expogooglefonts_inter_900black_italic_inter_900black_italic = 2131755026;
        public static int node_modules_expogooglefonts_jetbrainsmono_100thin_italic_jetbrainsmono_100thin_italic = 2131755027;
        public static int node_modules_expogooglefonts_jetbrainsmono_100thin_jetbrainsmono_100thin = 2131755028;
        public static int node_modules_expogooglefonts_jetbrainsmono_200extralight_italic_jetbrainsmono_200extralight_italic = 2131755029;
        public static int node_modules_expogooglefonts_jetbrainsmono_200extralight_jetbrainsmono_200extralight = 2131755030;
        public static int node_modules_expogooglefonts_jetbrainsmono_300light_italic_jetbrainsmono_300light_italic = 2131755031;
        public static int node_modules_expogooglefonts_jetbrainsmono_300light_jetbrainsmono_300light = 2131755032;
        public static int node_modules_expogooglefonts_jetbrainsmono_400regular_italic_jetbrainsmono_400regular_italic = 2131755033;
        public static int node_modules_expogooglefonts_jetbrainsmono_400regular_jetbrainsmono_400regular = 2131755034;
        public static int node_modules_expogooglefonts_jetbrainsmono_500medium_italic_jetbrainsmono_500medium_italic = 2131755035;
        public static int node_modules_expogooglefonts_jetbrainsmono_500medium_jetbrainsmono_500medium = 2131755036;
        public static int node_modules_expogooglefonts_jetbrainsmono_600semibold_italic_jetbrainsmono_600semibold_italic = 2131755037;
        public static int node_modules_expogooglefonts_jetbrainsmono_600semibold_jetbrainsmono_600semibold = 2131755038;
        public static int node_modules_expogooglefonts_jetbrainsmono_700bold_italic_jetbrainsmono_700bold_italic = 2131755039;
        public static int node_modules_expogooglefonts_jetbrainsmono_700bold_jetbrainsmono_700bold = 2131755040;
        public static int node_modules_expogooglefonts_jetbrainsmono_800extrabold_italic_jetbrainsmono_800extrabold_italic = 2131755041;
        public static int node_modules_expogooglefonts_jetbrainsmono_800extrabold_jetbrainsmono_800extrabold = 2131755042;
        public static int node_modules_expogooglefonts_materialsymbols_100thin_filled_materialsymbols_100thin_filled = 2131755043;
        public static int node_modules_expogooglefonts_materialsymbols_100thin_materialsymbols_100thin = 2131755044;
        public static int node_modules_expogooglefonts_materialsymbols_200extralight_filled_materialsymbols_200extralight_filled = 2131755045;
        public static int node_modules_expogooglefonts_materialsymbols_200extralight_materialsymbols_200extralight = 2131755046;
        public static int node_modules_expogooglefonts_materialsymbols_300light_filled_materialsymbols_300light_filled = 2131755047;
        public static int node_modules_expogooglefonts_materialsymbols_300light_materialsymbols_300light = 2131755048;
        public static int node_modules_expogooglefonts_materialsymbols_400regular_filled_materialsymbols_400regular_filled = 2131755049;
        public static int node_modules_expogooglefonts_materialsymbols_400regular_materialsymbols_400regular = 2131755050;
        public static int node_modules_expogooglefonts_materialsymbols_500medium_filled_materialsymbols_500medium_filled = 2131755051;
        public static int node_modules_expogooglefonts_materialsymbols_500medium_materialsymbols_500medium = 2131755052;
        public static int node_modules_expogooglefonts_materialsymbols_600semibold_filled_materialsymbols_600semibold_filled = 2131755053;
        public static int node_modules_expogooglefonts_materialsymbols_600semibold_materialsymbols_600semibold = 2131755054;
        public static int node_modules_expogooglefonts_materialsymbols_700bold_filled_materialsymbols_700bold_filled = 2131755055;
        public static int node_modules_expogooglefonts_materialsymbols_700bold_materialsymbols_700bold = 2131755056;

        private raw() {}
    }

    public static final class string {
        public static int app_name = 2131820573;
        public static int expo_splash_screen_resize_mode = 2131820650;
        public static int expo_system_ui_user_interface_style = 2131820651;
        public static int react_native_dev_server_ip = 2131820791;

        private string() {}
    }

    public static final class style {
        public static int AppTheme = 2131886093;
        public static int Theme_App_SplashScreen = 2131886694;

        private style() {}
    }
}
