/*
 * Maps color resource names to the integer identifiers the Android resource system uses to find
 * them at run time; there are no methods or state, only constants. A caller passes one of these
 * ints to a lookup such as ContextCompat.getColor, Resources.getColor or getColorStateList, and
 * the packaged resource table turns it into a color for the current configuration. Every value has
 * the form 0x7f06 followed by a four-digit entry index, so the class names entries of one resource
 * type within one package.
 */
package com.drarinex.drarinex;

/**
 * Each field is a static final int initialized by a constant expression, so the Java compiler
 * copies the value into every class that reads it rather than loading it from here. A changed
 * value reaches only code compiled against it. An int that no longer matches the packaged resource
 * table either picks a different entry or makes the lookup throw Resources.NotFoundException.
 */
public final class R$color {
    /**
     * Reading the hex digits: 0x7f is the package byte, 0x06 is the type byte shared by every
     * field in this class, and 0x0000 is the entry index, so ASH is entry 0. In decimal it is
     * 2130706432 plus 6 times 65536, which is 2131099648. That is below Integer.MAX_VALUE, so
     * every identifier here stays positive.
     */
    public static final int ASH = 0x7f060000;
    public static final int ASH_DARK = 0x7f060001;
    public static final int BASE = 0x7f060002;
    /**
     * BLACK holds the identifier 0x7f060003, not the color black. Passed straight to a method that
     * takes an ARGB int, such as Paint.setColor, it would be read as alpha 0x7f with red 0x06,
     * green 0x00 and blue 0x03, a half-transparent near-black, so the int has to go through a
     * resource lookup first.
     */
    public static final int BLACK = 0x7f060003;
    public static final int DANGER = 0x7f060004;
    public static final int DANGER_DARK = 0x7f060005;
    public static final int DANGER_DARKER = 0x7f060006;
    public static final int DANGER_LIGHT = 0x7f060007;
    public static final int DANGER_LIGHTER = 0x7f060008;
    public static final int DANGER_LIGHTEST = 0x7f060009;
    /**
     * Entry 0x000a is 10, one more than DANGER_LIGHTEST. Each field is exactly one greater than
     * the one above it, from 0x7f060000 on the first to 0x7f06013e on the last, so no two names
     * here share an identifier.
     */
    public static final int PRIMARY = 0x7f06000a;
    public static final int PRIMARY_DARK = 0x7f06000b;
    public static final int PRIMARY_DARKER = 0x7f06000c;
    public static final int PRIMARY_LIGHT = 0x7f06000d;
    public static final int PRIMARY_LIGHTER = 0x7f06000e;
    public static final int PRIMARY_LIGHTEST = 0x7f06000f;
    /**
     * Entry 0x10 is 16, the first whose index needs two hex digits; the low sixteen bits still
     * hold it alone, so the type byte 0x06 above it is untouched.
     */
    public static final int QUIET = 0x7f060010;
    public static final int QUIET_DARK = 0x7f060011;
    public static final int QUIET_DARKER = 0x7f060012;
    public static final int QUIET_DARKEST = 0x7f060013;
    public static final int QUIET_LIGHT = 0x7f060014;
    public static final int QUIET_LIGHTER = 0x7f060015;
    public static final int QUIET_LIGHTEST = 0x7f060016;
    public static final int QUIET_SEMIDARK = 0x7f060017;
    public static final int SHADOW = 0x7f060018;
    public static final int SHADOW_DARKER = 0x7f060019;
    public static final int SHADOW_DARKEST = 0x7f06001a;
    public static final int SHADOW_LIGHT = 0x7f06001b;
    public static final int SHADOW_LIGHTER = 0x7f06001c;
    public static final int SHADOW_LIGHTEST = 0x7f06001d;
    public static final int SUCCESS = 0x7f06001e;
    public static final int SUCCESS_DARK = 0x7f06001f;
    public static final int SUCCESS_DARKER = 0x7f060020;
    public static final int SUCCESS_LIGHT = 0x7f060021;
    public static final int SUCCESS_LIGHTER = 0x7f060022;
    public static final int SUCCESS_LIGHTEST = 0x7f060023;
    public static final int WARNING = 0x7f060024;
    public static final int WARNING_DARKER = 0x7f060025;
    /**
     * Because the values are distinct compile-time constants, any of them can be a case label, and
     * several can share one switch. Two fields with equal values in the same switch would stop
     * compilation with a duplicate case label.
     */
    public static final int WHITE = 0x7f060026;
    public static final int abc_background_cache_hint_selector_material_dark = 0x7f060027;
    public static final int abc_background_cache_hint_selector_material_light = 0x7f060028;
    public static final int abc_btn_colored_borderless_text_material = 0x7f060029;
    public static final int abc_btn_colored_text_material = 0x7f06002a;
    public static final int abc_color_highlight_material = 0x7f06002b;
    public static final int abc_hint_foreground_material_dark = 0x7f06002c;
    public static final int abc_hint_foreground_material_light = 0x7f06002d;
    public static final int abc_input_method_navigation_guard = 0x7f06002e;
    public static final int abc_primary_text_disable_only_material_dark = 0x7f06002f;
    public static final int abc_primary_text_disable_only_material_light = 0x7f060030;
    public static final int abc_primary_text_material_dark = 0x7f060031;
    public static final int abc_primary_text_material_light = 0x7f060032;
    public static final int abc_search_url_text = 0x7f060033;
    public static final int abc_search_url_text_normal = 0x7f060034;
    public static final int abc_search_url_text_pressed = 0x7f060035;
    public static final int abc_search_url_text_selected = 0x7f060036;
    public static final int abc_secondary_text_material_dark = 0x7f060037;
    public static final int abc_secondary_text_material_light = 0x7f060038;
    public static final int abc_tint_btn_checkable = 0x7f060039;
    public static final int abc_tint_default = 0x7f06003a;
    public static final int abc_tint_edittext = 0x7f06003b;
    public static final int abc_tint_seek_thumb = 0x7f06003c;
    public static final int abc_tint_spinner = 0x7f06003d;
    public static final int abc_tint_switch_track = 0x7f06003e;
    public static final int accent_material_dark = 0x7f06003f;
    public static final int accent_material_light = 0x7f060040;
    public static final int action_button_icon_tint_normal = 0x7f060041;
    public static final int action_button_icon_tint_pressed = 0x7f060042;
    /**
     * Names keep their spelling exactly, colour here and color elsewhere. A reference has to match
     * the field's spelling, since Java resolves fields by exact name and there is no alias between
     * the two forms.
     */
    public static final int alarm_card_schedule_bar_colour = 0x7f060043;
    public static final int alarm_card_schedule_bar_indicator_color = 0x7f060044;
    public static final int alarm_card_schedule_deselected_bar_colour = 0x7f060045;
    public static final int alarm_card_schedule_selected_bar_colour = 0x7f060046;
    public static final int background_floating_material_dark = 0x7f060047;
    public static final int background_floating_material_light = 0x7f060048;
    public static final int background_material_dark = 0x7f060049;
    public static final int background_material_light = 0x7f06004a;
    public static final int black_translucent = 0x7f06004b;
    public static final int black_transparent = 0x7f06004c;
    public static final int bright_foreground_disabled_material_dark = 0x7f06004d;
    public static final int bright_foreground_disabled_material_light = 0x7f06004e;
    public static final int bright_foreground_inverse_material_dark = 0x7f06004f;
    public static final int bright_foreground_inverse_material_light = 0x7f060050;
    public static final int bright_foreground_material_dark = 0x7f060051;
    public static final int bright_foreground_material_light = 0x7f060052;
    public static final int bulb_view_border_colour = 0x7f060053;
    public static final int bulb_view_overlay_colour = 0x7f060054;
    public static final int button_dark = 0x7f060055;
    public static final int button_light = 0x7f060056;
    public static final int button_material_dark = 0x7f060057;
    public static final int button_material_light = 0x7f060058;
    /**
     * Whether an identifier names a single color or a state list that varies with pressed, focused
     * or enabled state is decided by the resource it points to, not by this int.
     * Resources.getColor on a state list returns only its default color, while getColorStateList
     * returns the whole list.
     */
    public static final int button_states = 0x7f060059;
    public static final int button_text = 0x7f06005a;
    /**
     * Entry 0x5b, decimal 91, lies between button_text at 90 and card_border_color at 92. Fields
     * are laid out in order of value, so position in the class, not the name, tells where an entry
     * sits.
     */
    public static final int drarinex_shadow = 0x7f06005b;
    public static final int card_border_color = 0x7f06005c;
    public static final int cardview_dark_background = 0x7f06005d;
    public static final int cardview_light_background = 0x7f06005e;
    public static final int cardview_shadow_end_color = 0x7f06005f;
    public static final int cardview_shadow_start_color = 0x7f060060;
    public static final int circle_button_background_border_color = 0x7f060061;
    public static final int circle_button_background_color_normal = 0x7f060062;
    public static final int circle_button_background_color_pressed = 0x7f060063;
    public static final int circle_button_icon_tint = 0x7f060064;
    public static final int circle_button_icon_tint_normal = 0x7f060065;
    public static final int circle_button_icon_tint_pressed = 0x7f060066;
    /**
     * 0x67 is 103, so counting ASH as first this is the 104th color entry. The position follows
     * directly from the index because indexes start at zero and, in this class, have no gaps.
     */
    public static final int colorAccent = 0x7f060067;
    public static final int colorPrimary = 0x7f060068;
    public static final int colorPrimaryDark = 0x7f060069;
    /**
     * A lookup resolves against the current configuration, so one identifier such as this can
     * yield different colors under different resource qualifiers, for example a night-mode
     * variant, while the int held here stays the same.
     */
    public static final int common_google_signin_btn_text_dark = 0x7f06006a;
    public static final int common_google_signin_btn_text_dark_default = 0x7f06006b;
    public static final int common_google_signin_btn_text_dark_disabled = 0x7f06006c;
    public static final int common_google_signin_btn_text_dark_focused = 0x7f06006d;
    public static final int common_google_signin_btn_text_dark_pressed = 0x7f06006e;
    public static final int common_google_signin_btn_text_light = 0x7f06006f;
    public static final int common_google_signin_btn_text_light_default = 0x7f060070;
    public static final int common_google_signin_btn_text_light_disabled = 0x7f060071;
    public static final int common_google_signin_btn_text_light_focused = 0x7f060072;
    public static final int common_google_signin_btn_text_light_pressed = 0x7f060073;
    public static final int common_google_signin_btn_tint = 0x7f060074;
    /**
     * Words such as transparent in a name say nothing the int can confirm. Any alpha comes from
     * the resolved color, which Color.alpha reads from the int that getColor returns, not from
     * 0x7f060075.
     */
    public static final int dark_blue_transparent = 0x7f060075;
    public static final int dark_grey = 0x7f060076;
    public static final int default_circle_indicator_fill_color = 0x7f060077;
    public static final int default_circle_indicator_page_color = 0x7f060078;
    public static final int default_circle_indicator_stroke_color = 0x7f060079;
    public static final int default_line_indicator_selected_color = 0x7f06007a;
    public static final int default_line_indicator_unselected_color = 0x7f06007b;
    public static final int default_title_indicator_footer_color = 0x7f06007c;
    public static final int default_title_indicator_selected_color = 0x7f06007d;
    public static final int default_title_indicator_text_color = 0x7f06007e;
    public static final int default_underline_indicator_selected_color = 0x7f06007f;
    /**
     * The design_ group spans entries 0x80 to 0xa5 without gaps. From 0x80 on, the low byte alone
     * exceeds 127, yet the full int is still positive because only the top byte decides the sign.
     */
    public static final int design_bottom_navigation_shadow_color = 0x7f060080;
    public static final int design_box_stroke_color = 0x7f060081;
    public static final int design_dark_default_color_background = 0x7f060082;
    public static final int design_dark_default_color_error = 0x7f060083;
    public static final int design_dark_default_color_on_background = 0x7f060084;
    public static final int design_dark_default_color_on_error = 0x7f060085;
    public static final int design_dark_default_color_on_primary = 0x7f060086;
    public static final int design_dark_default_color_on_secondary = 0x7f060087;
    public static final int design_dark_default_color_on_surface = 0x7f060088;
    public static final int design_dark_default_color_primary = 0x7f060089;
    public static final int design_dark_default_color_primary_dark = 0x7f06008a;
    public static final int design_dark_default_color_primary_variant = 0x7f06008b;
    public static final int design_dark_default_color_secondary = 0x7f06008c;
    public static final int design_dark_default_color_secondary_variant = 0x7f06008d;
    public static final int design_dark_default_color_surface = 0x7f06008e;
    public static final int design_default_color_background = 0x7f06008f;
    public static final int design_default_color_error = 0x7f060090;
    public static final int design_default_color_on_background = 0x7f060091;
    public static final int design_default_color_on_error = 0x7f060092;
    public static final int design_default_color_on_primary = 0x7f060093;
    public static final int design_default_color_on_secondary = 0x7f060094;
    public static final int design_default_color_on_surface = 0x7f060095;
    public static final int design_default_color_primary = 0x7f060096;
    public static final int design_default_color_primary_dark = 0x7f060097;
    public static final int design_default_color_primary_variant = 0x7f060098;
    public static final int design_default_color_secondary = 0x7f060099;
    public static final int design_default_color_secondary_variant = 0x7f06009a;
    public static final int design_default_color_surface = 0x7f06009b;
    public static final int design_error = 0x7f06009c;
    public static final int design_fab_shadow_end_color = 0x7f06009d;
    public static final int design_fab_shadow_mid_color = 0x7f06009e;
    public static final int design_fab_shadow_start_color = 0x7f06009f;
    public static final int design_fab_stroke_end_inner_color = 0x7f0600a0;
    public static final int design_fab_stroke_end_outer_color = 0x7f0600a1;
    public static final int design_fab_stroke_top_inner_color = 0x7f0600a2;
    public static final int design_fab_stroke_top_outer_color = 0x7f0600a3;
    public static final int design_snackbar_background_color = 0x7f0600a4;
    public static final int design_tint_password_toggle = 0x7f0600a5;
    public static final int dim_foreground_disabled_material_dark = 0x7f0600a6;
    public static final int dim_foreground_disabled_material_light = 0x7f0600a7;
    public static final int dim_foreground_material_dark = 0x7f0600a8;
    public static final int dim_foreground_material_light = 0x7f0600a9;
    public static final int drag_handle_color = 0x7f0600aa;
    public static final int edit_text_background_color = 0x7f0600ab;
    public static final int error_color_material_dark = 0x7f0600ac;
    public static final int error_color_material_light = 0x7f0600ad;
    /**
     * Entry 0xae is 174; decimally the identifier is 2131099648 plus 174, or 2131099822.
     */
    public static final int exo_edit_mode_background_color = 0x7f0600ae;
    public static final int exo_error_message_background_color = 0x7f0600af;
    public static final int foreground_material_dark = 0x7f0600b0;
    public static final int foreground_material_light = 0x7f0600b1;
    public static final int highlighted_text_material_dark = 0x7f0600b2;
    public static final int highlighted_text_material_light = 0x7f0600b3;
    public static final int image_detail_card_image_label_background_gradient_end = 0x7f0600b4;
    public static final int image_detail_card_image_label_background_gradient_start = 0x7f0600b5;
    public static final int image_detail_card_image_overlay_color = 0x7f0600b6;
    public static final int label_text_color = 0x7f0600b7;
    public static final int light_grey_translucent = 0x7f0600b8;
    public static final int light_grey_transparent = 0x7f0600b9;
    public static final int live_view_item_layer_color = 0x7f0600ba;
    public static final int live_view_item_placeholder_color = 0x7f0600bb;
    public static final int liveview_camera_bordor_color = 0x7f0600bc;
    public static final int liveview_camera_text_color = 0x7f0600bd;
    public static final int loading_color = 0x7f0600be;
    /**
     * The trailing 800 belongs to the name only. The identifier is 0x7f0600bf, entry 191, and
     * nothing in the int encodes the shade or the color value.
     */
    public static final int material_blue_grey_800 = 0x7f0600bf;
    public static final int material_blue_grey_900 = 0x7f0600c0;
    public static final int material_blue_grey_950 = 0x7f0600c1;
    public static final int material_deep_teal_200 = 0x7f0600c2;
    public static final int material_deep_teal_500 = 0x7f0600c3;
    public static final int material_grey_100 = 0x7f0600c4;
    public static final int material_grey_300 = 0x7f0600c5;
    public static final int material_grey_50 = 0x7f0600c6;
    public static final int material_grey_600 = 0x7f0600c7;
    public static final int material_grey_800 = 0x7f0600c8;
    public static final int material_grey_850 = 0x7f0600c9;
    public static final int material_grey_900 = 0x7f0600ca;
    public static final int mtrl_bottom_nav_colored_item_tint = 0x7f0600cb;
    public static final int mtrl_bottom_nav_item_tint = 0x7f0600cc;
    public static final int mtrl_box_stroke_color = 0x7f0600cd;
    public static final int mtrl_btn_bg_color_selector = 0x7f0600ce;
    public static final int mtrl_btn_ripple_color = 0x7f0600cf;
    public static final int mtrl_btn_stroke_color_selector = 0x7f0600d0;
    public static final int mtrl_btn_text_btn_ripple_color = 0x7f0600d1;
    public static final int mtrl_btn_text_color_disabled = 0x7f0600d2;
    public static final int mtrl_btn_text_color_selector = 0x7f0600d3;
    public static final int mtrl_btn_transparent_bg_color = 0x7f0600d4;
    public static final int mtrl_chip_background_color = 0x7f0600d5;
    public static final int mtrl_chip_close_icon_tint = 0x7f0600d6;
    public static final int mtrl_chip_ripple_color = 0x7f0600d7;
    public static final int mtrl_chip_surface_color = 0x7f0600d8;
    public static final int mtrl_chip_text_color = 0x7f0600d9;
    public static final int mtrl_dark_on_primary_disabled = 0x7f0600da;
    public static final int mtrl_dark_on_primary_emphasis_high_type = 0x7f0600db;
    public static final int mtrl_dark_on_primary_emphasis_medium = 0x7f0600dc;
    public static final int mtrl_dark_on_surface_disabled = 0x7f0600dd;
    public static final int mtrl_dark_on_surface_emphasis_high_type = 0x7f0600de;
    public static final int mtrl_dark_on_surface_emphasis_medium = 0x7f0600df;
    public static final int mtrl_error = 0x7f0600e0;
    public static final int mtrl_fab_ripple_color = 0x7f0600e1;
    public static final int mtrl_on_primary_disabled = 0x7f0600e2;
    public static final int mtrl_on_primary_emphasis_high_type = 0x7f0600e3;
    public static final int mtrl_on_primary_emphasis_medium = 0x7f0600e4;
    public static final int mtrl_on_surface_disabled = 0x7f0600e5;
    public static final int mtrl_on_surface_emphasis_high_type = 0x7f0600e6;
    public static final int mtrl_on_surface_emphasis_medium = 0x7f0600e7;
    /**
     * To map a decimal identifier from a log or stack trace back to a field, subtract 2131099648
     * to get the entry index. For example, 0x7f0600e8 is 2131099880, and subtracting 2131099648
     * gives 232, which is 0xe8, this field.
     */
    public static final int mtrl_scrim_color = 0x7f0600e8;
    public static final int mtrl_tabs_colored_ripple_color = 0x7f0600e9;
    public static final int mtrl_tabs_icon_color_selector = 0x7f0600ea;
    public static final int mtrl_tabs_icon_color_selector_colored = 0x7f0600eb;
    public static final int mtrl_tabs_legacy_text_color_selector = 0x7f0600ec;
    public static final int mtrl_tabs_ripple_color = 0x7f0600ed;
    public static final int mtrl_text_btn_text_color_selector = 0x7f0600ee;
    public static final int mtrl_textinput_default_box_stroke_color = 0x7f0600ef;
    public static final int mtrl_textinput_disabled_color = 0x7f0600f0;
    public static final int mtrl_textinput_filled_box_default_background_color = 0x7f0600f1;
    public static final int mtrl_textinput_focused_box_stroke_color = 0x7f0600f2;
    public static final int mtrl_textinput_hovered_box_stroke_color = 0x7f0600f3;
    public static final int notification_action_color_filter = 0x7f0600f4;
    public static final int notification_icon_bg_color = 0x7f0600f5;
    public static final int notification_material_background_media_default_color = 0x7f0600f6;
    public static final int player_action_icon_tint_selector = 0x7f0600f7;
    public static final int player_bg_color = 0x7f0600f8;
    public static final int preview_snapshot_black_transparent = 0x7f0600f9;
    /**
     * Names that differ only in suffix, such as primary_dark_material_dark and
     * primary_dark_material_light, are separate entries with separate identifiers, 0xfa and 0xfb.
     * Choosing between them is the caller's job, unlike a configuration qualifier, which keeps one
     * identifier and swaps the value.
     */
    public static final int primary_dark_material_dark = 0x7f0600fa;
    public static final int primary_dark_material_light = 0x7f0600fb;
    public static final int primary_material_dark = 0x7f0600fc;
    public static final int primary_material_light = 0x7f0600fd;
    public static final int primary_text_default_material_dark = 0x7f0600fe;
    public static final int primary_text_default_material_light = 0x7f0600ff;
    public static final int primary_text_disabled_material_dark = 0x7f060100;
    public static final int primary_text_disabled_material_light = 0x7f060101;
    /**
     * Entry indexes pass 255 here: 0x0102 is 258, which fits because the entry part is sixteen
     * bits wide, room for 65536 entries of one type before an index would reach the type byte.
     */
    public static final int ptz_panel_normal_bg = 0x7f060102;
    public static final int ptz_panel_pressed_bg = 0x7f060103;
    public static final int ripple_material_dark = 0x7f060104;
    public static final int ripple_material_light = 0x7f060105;
    public static final int schedule_vertical_line_color = 0x7f060106;
    public static final int secondary_text_default_material_dark = 0x7f060107;
    public static final int secondary_text_default_material_light = 0x7f060108;
    public static final int secondary_text_disabled_material_dark = 0x7f060109;
    public static final int secondary_text_disabled_material_light = 0x7f06010a;
    public static final int segment_bg_color = 0x7f06010b;
    public static final int segment_text_color = 0x7f06010c;
    public static final int shadow_blue = 0x7f06010d;
    public static final int shadow_overlay_text = 0x7f06010e;
    public static final int skeleton_card_background_color = 0x7f06010f;
    public static final int skeleton_card_border_color = 0x7f060110;
    public static final int skeleton_card_foreground_color = 0x7f060111;
    public static final int skeleton_card_list_background_color = 0x7f060112;
    public static final int switch_thumb_disabled_material_dark = 0x7f060113;
    public static final int switch_thumb_disabled_material_light = 0x7f060114;
    public static final int switch_thumb_material_dark = 0x7f060115;
    public static final int switch_thumb_material_light = 0x7f060116;
    public static final int switch_thumb_normal_material_dark = 0x7f060117;
    public static final int switch_thumb_normal_material_light = 0x7f060118;
    /**
     * Getting a color from this identifier needs a Context or Resources instance. Code without
     * one, such as a plain model class, cannot resolve it and has to receive either the resolved
     * color or that instance from its caller.
     */
    public static final int tab_color = 0x7f060119;
    public static final int table_item_switch_tint = 0x7f06011a;
    public static final int table_item_text_input_underline_color_focused = 0x7f06011b;
    public static final int table_item_text_input_underline_color_normal = 0x7f06011c;
    public static final int table_item_thumb_nail_background_color = 0x7f06011d;
    public static final int table_item_thumb_nail_icon_color = 0x7f06011e;
    /**
     * TextView.setTextColor takes either a resolved int color or a ColorStateList, so an
     * identifier here must be looked up first; passing 0x7f06011f itself would be read as a color
     * with alpha 0x7f.
     */
    public static final int text_alarm_list_label = 0x7f06011f;
    public static final int text_blue_button = 0x7f060120;
    public static final int text_gray_button = 0x7f060121;
    public static final int text_input_cursor_color = 0x7f060122;
    public static final int text_label = 0x7f060123;
    public static final int text_link_button = 0x7f060124;
    public static final int text_list_item = 0x7f060125;
    public static final int text_list_item_label = 0x7f060126;
    public static final int text_list_item_title = 0x7f060127;
    public static final int text_navajowhite_button = 0x7f060128;
    public static final int text_orange_button = 0x7f060129;
    public static final int text_orange_link = 0x7f06012a;
    public static final int text_red_button = 0x7f06012b;
    public static final int text_weekday = 0x7f06012c;
    public static final int timeline_bg_shadow = 0x7f06012d;
    public static final int timeline_solid_bg = 0x7f06012e;
    public static final int tooltip_background_dark = 0x7f06012f;
    public static final int tooltip_background_light = 0x7f060130;
    /**
     * Like every identifier here this is nonzero, and 0 is not a valid resource identifier, so a
     * variable holding one of these ints can use 0 to mean no color chosen without clashing with
     * any name.
     */
    public static final int transparent = 0x7f060131;
    public static final int transparent_dark = 0x7f060132;
    /**
     * The double underscore comes from the resource name itself, which the field name reproduces;
     * the entry is 0x133, decimal 307.
     */
    public static final int vpi__background_holo_dark = 0x7f060133;
    public static final int vpi__background_holo_light = 0x7f060134;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f060135;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f060136;
    public static final int vpi__bright_foreground_holo_dark = 0x7f060137;
    public static final int vpi__bright_foreground_holo_light = 0x7f060138;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f060139;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f06013a;
    public static final int vpi__dark_theme = 0x7f06013b;
    public static final int vpi__light_theme = 0x7f06013c;
    public static final int white1 = 0x7f06013d;
    /**
     * This last field, entry 0x13e or 318, sets the count at 319 colors. Adding or removing color
     * resources can renumber entries in a later build, so these ints serve lookups within one
     * build but not saving to disk and reading back after an update. A stored name can be turned
     * back into an identifier with Resources.getIdentifier instead.
     */
    public static final int whitePointZeroZeroSevenAlpha = 0x7f06013e;
}
