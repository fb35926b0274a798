/*
 * Holds the integer identifiers of dimension resources, one public static final int per name. Code
 * passes these to Android lookups such as Resources.getDimensionPixelSize, which return a size for
 * the current device configuration. The class has no state and no methods, and every field is a
 * compile-time constant, so callers read a field directly and no call order applies. Names are
 * sorted in character-code order, and each value is one more than the field before it. All values
 * share the upper bits 0x7f07.
 */
package com.dd.antss;

/**
 * Final and without instance members, the class only groups constants; the dollar sign is an
 * ordinary Java identifier character and the name is used as it stands.
 */
public final class R$dimen {
    /**
     * aaa holds the lowest value, 0x7f070000, and each later field adds one, so the field n places
     * after it holds 0x7f070000 + n; for example abc_floating_window_z, the 48th field after aaa,
     * holds 0x7f070030.
     */
    public static final int aaa = 0x7f070000;
    /**
     * These values are lookup keys, not sizes: the size comes back only from a resource lookup,
     * which converts units such as dp to pixels for the display, so using the int itself as a
     * width would give a huge meaningless number, here 0x7f070001 = 2131165185.
     */
    public static final int abc_action_bar_content_inset_material = 0x7f070001;
    public static final int abc_action_bar_content_inset_with_nav = 0x7f070002;
    public static final int abc_action_bar_default_height_material = 0x7f070003;
    public static final int abc_action_bar_default_padding_end_material = 0x7f070004;
    public static final int abc_action_bar_default_padding_start_material = 0x7f070005;
    public static final int abc_action_bar_elevation_material = 0x7f070006;
    public static final int abc_action_bar_icon_vertical_padding_material = 0x7f070007;
    public static final int abc_action_bar_overflow_padding_end_material = 0x7f070008;
    public static final int abc_action_bar_overflow_padding_start_material = 0x7f070009;
    public static final int abc_action_bar_progress_bar_size = 0x7f07000a;
    public static final int abc_action_bar_stacked_max_height = 0x7f07000b;
    public static final int abc_action_bar_stacked_tab_max_width = 0x7f07000c;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f07000d;
    public static final int abc_action_bar_subtitle_top_margin_material = 0x7f07000e;
    public static final int abc_action_button_min_height_material = 0x7f07000f;
    public static final int abc_action_button_min_width_material = 0x7f070010;
    public static final int abc_action_button_min_width_overflow_material = 0x7f070011;
    public static final int abc_alert_dialog_button_bar_height = 0x7f070012;
    public static final int abc_alert_dialog_button_dimen = 0x7f070013;
    public static final int abc_button_inset_horizontal_material = 0x7f070014;
    public static final int abc_button_inset_vertical_material = 0x7f070015;
    public static final int abc_button_padding_horizontal_material = 0x7f070016;
    public static final int abc_button_padding_vertical_material = 0x7f070017;
    public static final int abc_cascading_menus_min_smallest_width = 0x7f070018;
    /**
     * Because every field is a Java constant variable, code that reads one has the number copied
     * in when that code is compiled; changing a value here without recompiling those readers
     * leaves them using the old number.
     */
    public static final int abc_config_prefDialogWidth = 0x7f070019;
    public static final int abc_control_corner_material = 0x7f07001a;
    public static final int abc_control_inset_material = 0x7f07001b;
    public static final int abc_control_padding_material = 0x7f07001c;
    public static final int abc_dialog_fixed_height_major = 0x7f07001d;
    public static final int abc_dialog_fixed_height_minor = 0x7f07001e;
    public static final int abc_dialog_fixed_width_major = 0x7f07001f;
    public static final int abc_dialog_fixed_width_minor = 0x7f070020;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f070021;
    public static final int abc_dialog_list_padding_top_no_title = 0x7f070022;
    public static final int abc_dialog_min_width_major = 0x7f070023;
    public static final int abc_dialog_min_width_minor = 0x7f070024;
    public static final int abc_dialog_padding_material = 0x7f070025;
    public static final int abc_dialog_padding_top_material = 0x7f070026;
    public static final int abc_dialog_title_divider_material = 0x7f070027;
    public static final int abc_disabled_alpha_material_dark = 0x7f070028;
    public static final int abc_disabled_alpha_material_light = 0x7f070029;
    public static final int abc_dropdownitem_icon_width = 0x7f07002a;
    public static final int abc_dropdownitem_text_padding_left = 0x7f07002b;
    public static final int abc_dropdownitem_text_padding_right = 0x7f07002c;
    public static final int abc_edit_text_inset_bottom_material = 0x7f07002d;
    public static final int abc_edit_text_inset_horizontal_material = 0x7f07002e;
    public static final int abc_edit_text_inset_top_material = 0x7f07002f;
    public static final int abc_floating_window_z = 0x7f070030;
    public static final int abc_list_item_padding_horizontal_material = 0x7f070031;
    public static final int abc_panel_menu_list_width = 0x7f070032;
    public static final int abc_progress_bar_height_material = 0x7f070033;
    public static final int abc_search_view_preferred_height = 0x7f070034;
    public static final int abc_search_view_preferred_width = 0x7f070035;
    public static final int abc_seekbar_track_background_height_material = 0x7f070036;
    public static final int abc_seekbar_track_progress_height_material = 0x7f070037;
    public static final int abc_select_dialog_padding_start_material = 0x7f070038;
    public static final int abc_switch_padding = 0x7f070039;
    public static final int abc_text_size_body_1_material = 0x7f07003a;
    public static final int abc_text_size_body_2_material = 0x7f07003b;
    public static final int abc_text_size_button_material = 0x7f07003c;
    public static final int abc_text_size_caption_material = 0x7f07003d;
    public static final int abc_text_size_display_1_material = 0x7f07003e;
    public static final int abc_text_size_display_2_material = 0x7f07003f;
    public static final int abc_text_size_display_3_material = 0x7f070040;
    public static final int abc_text_size_display_4_material = 0x7f070041;
    public static final int abc_text_size_headline_material = 0x7f070042;
    public static final int abc_text_size_large_material = 0x7f070043;
    public static final int abc_text_size_medium_material = 0x7f070044;
    public static final int abc_text_size_menu_header_material = 0x7f070045;
    public static final int abc_text_size_menu_material = 0x7f070046;
    public static final int abc_text_size_small_material = 0x7f070047;
    public static final int abc_text_size_subhead_material = 0x7f070048;
    public static final int abc_text_size_subtitle_material_toolbar = 0x7f070049;
    public static final int abc_text_size_title_material = 0x7f07004a;
    public static final int abc_text_size_title_material_toolbar = 0x7f07004b;
    /**
     * The lookup method decides the form of the result for any of these keys: getDimension returns
     * an unrounded float, getDimensionPixelOffset truncates to an int, and getDimensionPixelSize
     * rounds and turns any non-zero size smaller than one pixel into one pixel.
     */
    public static final int activity_vertical_margin = 0x7f07004c;
    public static final int ad_line_high = 0x7f07004d;
    public static final int banner_high = 0x7f07004e;
    public static final int base_top_view_height = 0x7f07004f;
    public static final int bigger_tv_size = 0x7f070050;
    public static final int bottom_nav_high = 0x7f070051;
    public static final int buy_common_margin = 0x7f070052;
    public static final int buy_flow_line_high = 0x7f070053;
    public static final int buy_icon_high = 0x7f070054;
    public static final int buy_icon_width = 0x7f070055;
    public static final int cardview_compat_inset_shadow = 0x7f070056;
    public static final int cardview_default_elevation = 0x7f070057;
    public static final int cardview_default_radius = 0x7f070058;
    public static final int circle_dimen = 0x7f070059;
    public static final int common_margin = 0x7f07005a;
    public static final int compat_button_inset_horizontal_material = 0x7f07005b;
    public static final int compat_button_inset_vertical_material = 0x7f07005c;
    public static final int compat_button_padding_horizontal_material = 0x7f07005d;
    public static final int compat_button_padding_vertical_material = 0x7f07005e;
    public static final int compat_control_corner_material = 0x7f07005f;
    public static final int corner_20 = 0x7f070060;
    public static final int cpb_stroke_width = 0x7f070061;
    public static final int def_height = 0x7f070062;
    public static final int design_appbar_elevation = 0x7f070063;
    public static final int design_bottom_navigation_active_item_max_width = 0x7f070064;
    public static final int design_bottom_navigation_active_text_size = 0x7f070065;
    public static final int design_bottom_navigation_elevation = 0x7f070066;
    public static final int design_bottom_navigation_height = 0x7f070067;
    public static final int design_bottom_navigation_item_max_width = 0x7f070068;
    public static final int design_bottom_navigation_item_min_width = 0x7f070069;
    public static final int design_bottom_navigation_margin = 0x7f07006a;
    public static final int design_bottom_navigation_shadow_height = 0x7f07006b;
    public static final int design_bottom_navigation_text_size = 0x7f07006c;
    public static final int design_bottom_sheet_modal_elevation = 0x7f07006d;
    public static final int design_bottom_sheet_peek_height_min = 0x7f07006e;
    public static final int design_fab_border_width = 0x7f07006f;
    public static final int design_fab_elevation = 0x7f070070;
    public static final int design_fab_image_size = 0x7f070071;
    public static final int design_fab_size_mini = 0x7f070072;
    public static final int design_fab_size_normal = 0x7f070073;
    public static final int design_fab_translation_z_pressed = 0x7f070074;
    public static final int design_navigation_elevation = 0x7f070075;
    public static final int design_navigation_icon_padding = 0x7f070076;
    public static final int design_navigation_icon_size = 0x7f070077;
    public static final int design_navigation_max_width = 0x7f070078;
    public static final int design_navigation_padding_bottom = 0x7f070079;
    public static final int design_navigation_separator_vertical_padding = 0x7f07007a;
    public static final int design_snackbar_action_inline_max_width = 0x7f07007b;
    public static final int design_snackbar_background_corner_radius = 0x7f07007c;
    public static final int design_snackbar_elevation = 0x7f07007d;
    public static final int design_snackbar_extra_spacing_horizontal = 0x7f07007e;
    public static final int design_snackbar_max_width = 0x7f07007f;
    public static final int design_snackbar_min_width = 0x7f070080;
    public static final int design_snackbar_padding_horizontal = 0x7f070081;
    public static final int design_snackbar_padding_vertical = 0x7f070082;
    public static final int design_snackbar_padding_vertical_2lines = 0x7f070083;
    public static final int design_snackbar_text_size = 0x7f070084;
    public static final int design_tab_max_width = 0x7f070085;
    public static final int design_tab_scrollable_min_width = 0x7f070086;
    public static final int design_tab_text_size = 0x7f070087;
    public static final int design_tab_text_size_2line = 0x7f070088;
    /**
     * The sorting compares names character by character, so dimen_100dp comes before dimen_10dp
     * because '0' has a lower code than 'd'; the values in this run therefore do not follow the
     * number inside the name, and no key may be derived by arithmetic on a name's number.
     */
    public static final int dimen_100dp = 0x7f070089;
    public static final int dimen_10dp = 0x7f07008a;
    public static final int dimen_10sp = 0x7f07008b;
    public static final int dimen_110dp = 0x7f07008c;
    public static final int dimen_11dp = 0x7f07008d;
    public static final int dimen_11sp = 0x7f07008e;
    public static final int dimen_120dp = 0x7f07008f;
    public static final int dimen_12dp = 0x7f070090;
    public static final int dimen_12sp = 0x7f070091;
    public static final int dimen_13dp = 0x7f070092;
    public static final int dimen_13sp = 0x7f070093;
    public static final int dimen_14dp = 0x7f070094;
    public static final int dimen_14sp = 0x7f070095;
    public static final int dimen_150dp = 0x7f070096;
    public static final int dimen_15dp = 0x7f070097;
    public static final int dimen_15sp = 0x7f070098;
    public static final int dimen_16dp = 0x7f070099;
    public static final int dimen_16sp = 0x7f07009a;
    public static final int dimen_17dp = 0x7f07009b;
    public static final int dimen_17sp = 0x7f07009c;
    public static final int dimen_180dp = 0x7f07009d;
    public static final int dimen_18dp = 0x7f07009e;
    public static final int dimen_18sp = 0x7f07009f;
    public static final int dimen_19dp = 0x7f0700a0;
    /**
     * By the same order dimen_1dp lands after dimen_19dp and before dimen_200dp, since '9' sorts
     * below 'd' and 'd' above '0'; the digits in these names are only text, and this class gives
     * no size for them.
     */
    public static final int dimen_1dp = 0x7f0700a1;
    public static final int dimen_200dp = 0x7f0700a2;
    public static final int dimen_20dp = 0x7f0700a3;
    public static final int dimen_21dp = 0x7f0700a4;
    public static final int dimen_22dp = 0x7f0700a5;
    public static final int dimen_230dp = 0x7f0700a6;
    public static final int dimen_23dp = 0x7f0700a7;
    public static final int dimen_25dp = 0x7f0700a8;
    public static final int dimen_26dp = 0x7f0700a9;
    public static final int dimen_280dp = 0x7f0700aa;
    public static final int dimen_28dp = 0x7f0700ab;
    public static final int dimen_2dp = 0x7f0700ac;
    public static final int dimen_300dp = 0x7f0700ad;
    public static final int dimen_30dp = 0x7f0700ae;
    public static final int dimen_32dp = 0x7f0700af;
    public static final int dimen_33dp = 0x7f0700b0;
    public static final int dimen_34dp = 0x7f0700b1;
    public static final int dimen_35dp = 0x7f0700b2;
    public static final int dimen_36dp = 0x7f0700b3;
    public static final int dimen_38dp = 0x7f0700b4;
    public static final int dimen_3dp = 0x7f0700b5;
    public static final int dimen_400dp = 0x7f0700b6;
    public static final int dimen_40dp = 0x7f0700b7;
    public static final int dimen_42dp = 0x7f0700b8;
    public static final int dimen_44dp = 0x7f0700b9;
    public static final int dimen_45dp = 0x7f0700ba;
    public static final int dimen_46dp = 0x7f0700bb;
    public static final int dimen_48dp = 0x7f0700bc;
    public static final int dimen_4dp = 0x7f0700bd;
    public static final int dimen_50dp = 0x7f0700be;
    public static final int dimen_55dp = 0x7f0700bf;
    public static final int dimen_5dp = 0x7f0700c0;
    public static final int dimen_60dp = 0x7f0700c1;
    public static final int dimen_64dp = 0x7f0700c2;
    public static final int dimen_65dp = 0x7f0700c3;
    public static final int dimen_6dp = 0x7f0700c4;
    public static final int dimen_70dp = 0x7f0700c5;
    public static final int dimen_75dp = 0x7f0700c6;
    public static final int dimen_7dp = 0x7f0700c7;
    public static final int dimen_8dp = 0x7f0700c8;
    public static final int dimen_90dp = 0x7f0700c9;
    public static final int dimen_9dp = 0x7f0700ca;
    public static final int dimen_9sp = 0x7f0700cb;
    public static final int disabled_alpha_material_dark = 0x7f0700cc;
    public static final int disabled_alpha_material_light = 0x7f0700cd;
    /**
     * dp_10, dp_4, dp_40 and dp_72 follow the same text order, with dp_4 after dp_10 because '4'
     * sorts above '1'; dp_10 (0x7f0700ce) and dimen_10dp (0x7f07008a) are separate keys, and
     * nothing here ties their sizes together.
     */
    public static final int dp_10 = 0x7f0700ce;
    public static final int dp_4 = 0x7f0700cf;
    public static final int dp_40 = 0x7f0700d0;
    public static final int dp_72 = 0x7f0700d1;
    /**
     * A double underscore sorts before a single one followed by a letter, because '_' (0x5f) has a
     * lower code than 'd' (0x64); that is why every fastscroll__ field precedes
     * fastscroll_default_thickness.
     */
    public static final int fastscroll__bubble_corner = 0x7f0700d2;
    public static final int fastscroll__bubble_size = 0x7f0700d3;
    public static final int fastscroll__handle_clickable_width = 0x7f0700d4;
    public static final int fastscroll__handle_corner = 0x7f0700d5;
    public static final int fastscroll__handle_height = 0x7f0700d6;
    public static final int fastscroll__handle_inset = 0x7f0700d7;
    public static final int fastscroll__handle_padding = 0x7f0700d8;
    public static final int fastscroll__handle_width = 0x7f0700d9;
    public static final int fastscroll_default_thickness = 0x7f0700da;
    public static final int fastscroll_margin = 0x7f0700db;
    public static final int fastscroll_minimum_range = 0x7f0700dc;
    public static final int flag_kit_high = 0x7f0700dd;
    public static final int flag_kit_width = 0x7f0700de;
    public static final int frag_home_ads_high = 0x7f0700df;
    public static final int frag_mine_tv_high = 0x7f0700e0;
    public static final int header_tv_size = 0x7f0700e1;
    public static final int highlight_alpha_material_colored = 0x7f0700e2;
    public static final int highlight_alpha_material_dark = 0x7f0700e3;
    public static final int highlight_alpha_material_light = 0x7f0700e4;
    public static final int hint_alpha_material_dark = 0x7f0700e5;
    public static final int hint_alpha_material_light = 0x7f0700e6;
    public static final int hint_pressed_alpha_material_dark = 0x7f0700e7;
    public static final int hint_pressed_alpha_material_light = 0x7f0700e8;
    public static final int invite_header_high = 0x7f0700e9;
    public static final int invite_item_high = 0x7f0700ea;
    public static final int item_high = 0x7f0700eb;
    public static final int item_img_high = 0x7f0700ec;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0700ed;
    public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0700ee;
    public static final int item_touch_helper_swipe_escape_velocity = 0x7f0700ef;
    public static final int left_draw_pd = 0x7f0700f0;
    public static final int left_mb = 0x7f0700f1;
    public static final int left_more_margin = 0x7f0700f2;
    public static final int left_more_top_margin = 0x7f0700f3;
    public static final int left_mt = 0x7f0700f4;
    public static final int left_tv_ml = 0x7f0700f5;
    public static final int left_v_ml = 0x7f0700f6;
    public static final int line_high = 0x7f0700f7;
    public static final int little_tv_size = 0x7f0700f8;
    /**
     * margin_12 and sp_12 further down are keys distinct from dimen_12dp and dimen_12sp, so a
     * caller must pick the exact name its layout expects; a similar-looking name returns whatever
     * size its own resource holds.
     */
    public static final int margin_12 = 0x7f0700f9;
    public static final int margin_20 = 0x7f0700fa;
    public static final int margin_24 = 0x7f0700fb;
    public static final int nav_high = 0x7f0700fc;
    public static final int normal_tv_size = 0x7f0700fd;
    /**
     * Field names match resource names character for character, so a name-based lookup through
     * Resources.getIdentifier with the type dimen resolves a name such as
     * notification_action_icon_size to the number stored here, and returns 0 for a name that has
     * no resource.
     */
    public static final int notification_action_icon_size = 0x7f0700fe;
    public static final int notification_action_text_size = 0x7f0700ff;
    public static final int notification_big_circle_margin = 0x7f070100;
    public static final int notification_content_margin_start = 0x7f070101;
    public static final int notification_large_icon_height = 0x7f070102;
    public static final int notification_large_icon_width = 0x7f070103;
    public static final int notification_main_column_padding_top = 0x7f070104;
    public static final int notification_media_narrow_margin = 0x7f070105;
    public static final int notification_right_icon_size = 0x7f070106;
    public static final int notification_right_side_padding_top = 0x7f070107;
    public static final int notification_small_icon_background_padding = 0x7f070108;
    public static final int notification_small_icon_size_as_large = 0x7f070109;
    public static final int notification_subtext_size = 0x7f07010a;
    public static final int notification_top_pad = 0x7f07010b;
    public static final int notification_top_pad_large_text = 0x7f07010c;
    /**
     * No two fields share a value, because the run climbs by exactly one per field; small is
     * 0x7f07010d and sp_12, the next field, is 0x7f07010e.
     */
    public static final int small = 0x7f07010d;
    public static final int sp_12 = 0x7f07010e;
    public static final int sp_14 = 0x7f07010f;
    public static final int sp_16 = 0x7f070110;
    public static final int sp_18 = 0x7f070111;
    public static final int text_size_25 = 0x7f070112;
    public static final int text_size_35 = 0x7f070113;
    public static final int title_height = 0x7f070114;
    public static final int title_size = 0x7f070115;
    public static final int tooltip_corner_radius = 0x7f070116;
    public static final int tooltip_horizontal_padding = 0x7f070117;
    public static final int tooltip_margin = 0x7f070118;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f070119;
    public static final int tooltip_precise_anchor_threshold = 0x7f07011a;
    public static final int tooltip_vertical_padding = 0x7f07011b;
    public static final int tooltip_y_offset_non_touch = 0x7f07011c;
    public static final int tooltip_y_offset_touch = 0x7f07011d;
    public static final int top_title_size = 0x7f07011e;
    /**
     * The v2_ names sort after top_title_size because 'v' follows 't'; within the run, digits sort
     * before letters, so v2_text_24 precedes v2_text_bigger.
     */
    public static final int v2_bind_margin = 0x7f07011f;
    public static final int v2_common_margin = 0x7f070120;
    public static final int v2_draw_p = 0x7f070121;
    public static final int v2_et_mt = 0x7f070122;
    public static final int v2_home_bg_high = 0x7f070123;
    public static final int v2_home_left = 0x7f070124;
    public static final int v2_home_line_high = 0x7f070125;
    public static final int v2_home_line_top = 0x7f070126;
    public static final int v2_home_load_high = 0x7f070127;
    public static final int v2_home_start_high = 0x7f070128;
    public static final int v2_home_top = 0x7f070129;
    public static final int v2_left_av_high = 0x7f07012a;
    public static final int v2_left_divider_m = 0x7f07012b;
    public static final int v2_left_item_high = 0x7f07012c;
    public static final int v2_main_ll_top = 0x7f07012d;
    public static final int v2_main_lottie = 0x7f07012e;
    public static final int v2_main_lottie_margin = 0x7f07012f;
    public static final int v2_main_tb_high = 0x7f070130;
    public static final int v2_main_tb_iv_high = 0x7f070131;
    public static final int v2_main_tb_left_margin = 0x7f070132;
    public static final int v2_main_tb_margin = 0x7f070133;
    public static final int v2_main_tv_top_margin = 0x7f070134;
    public static final int v2_margin = 0x7f070135;
    public static final int v2_more_high = 0x7f070136;
    public static final int v2_msg_item_high = 0x7f070137;
    public static final int v2_msg_item_img = 0x7f070138;
    public static final int v2_nav_high = 0x7f070139;
    public static final int v2_personal_draw = 0x7f07013a;
    public static final int v2_recharge_img_high = 0x7f07013b;
    public static final int v2_retrieve_et_high = 0x7f07013c;
    public static final int v2_retrieve_margin = 0x7f07013d;
    public static final int v2_retrieve_tv_high = 0x7f07013e;
    public static final int v2_set_item_high = 0x7f07013f;
    public static final int v2_set_margin = 0x7f070140;
    public static final int v2_share_btn_high = 0x7f070141;
    public static final int v2_share_btn_width = 0x7f070142;
    public static final int v2_start_btn = 0x7f070143;
    public static final int v2_text_24 = 0x7f070144;
    public static final int v2_text_bigger = 0x7f070145;
    public static final int v2_text_largest = 0x7f070146;
    /**
     * The highest value, 0x7f070147, lies 327 above aaa, so the class declares 328 constants, and
     * every int from 0x7f070000 through 0x7f070147 belongs to exactly one field here.
     */
    public static final int v2_text_normal = 0x7f070147;
}
