/*
 * Lookup table of colour resource ids: each public static final int names one colour entry, and
 * other code passes these numbers to the Android resource system instead of holding colour values
 * itself. The 317 constants run from 2131099648 to 2131099966 in declaration order, rising by one
 * each time except at one skip, so no two share a value. Because every field is a compile-time
 * constant with a literal initializer, Java copies the number into each caller at compile time.
 * Changing a value here therefore leaves already-compiled callers on the old number until they are
 * rebuilt too.
 */
package com.drarinex.ui_component;

/**
 * The class is final and has only a private constructor, so it is never subclassed or instantiated
 * and all access goes through the static fields. The dollar sign is an ordinary legal character in
 * this top-level class name, so callers must write R$color.NAME exactly.
 */
public final class R$color {
  /**
   * The lowest id in the class; every later field is one more than the field above it, apart from
   * the single skip noted further down.
   */
  public static final int ASH = 2131099648;

  public static final int ASH_DARK = 2131099649;

  public static final int BASE = 2131099650;

  public static final int BLACK = 2131099651;

  /**
   * The six DANGER shades take six consecutive ids, 2131099652 to 2131099657, only because they
   * are declared one after another. For example, DANGER_DARK is DANGER + 1, but no code relation
   * ties the number to the shade. Code must name the shade it wants rather than add an offset to a
   * base id.
   */
  public static final int DANGER = 2131099652;

  public static final int DANGER_DARK = 2131099653;

  public static final int DANGER_DARKER = 2131099654;

  public static final int DANGER_LIGHT = 2131099655;

  public static final int DANGER_LIGHTER = 2131099656;

  public static final int DANGER_LIGHTEST = 2131099657;

  /**
   * PRIMARY also has six variants, 2131099658 to 2131099663, but its set includes DARKER and
   * LIGHTEST, which QUIET extends with DARKEST and SEMIDARK. Each palette has its own set of
   * suffixes, so a loop over one palette's suffixes cannot be reused for another.
   */
  public static final int PRIMARY = 2131099658;

  public static final int PRIMARY_DARK = 2131099659;

  public static final int PRIMARY_DARKER = 2131099660;

  public static final int PRIMARY_LIGHT = 2131099661;

  public static final int PRIMARY_LIGHTER = 2131099662;

  public static final int PRIMARY_LIGHTEST = 2131099663;

  /**
   * QUIET has eight entries, 2131099664 to 2131099671. SEMIDARK comes last because the names are
   * sorted as strings, not by darkness.
   */
  public static final int QUIET = 2131099664;

  public static final int QUIET_DARK = 2131099665;

  public static final int QUIET_DARKER = 2131099666;

  public static final int QUIET_DARKEST = 2131099667;

  public static final int QUIET_LIGHT = 2131099668;

  public static final int QUIET_LIGHTER = 2131099669;

  public static final int QUIET_LIGHTEST = 2131099670;

  public static final int QUIET_SEMIDARK = 2131099671;

  /**
   * The SHADOW group has no plain DARK variant: SHADOW_DARKER follows SHADOW directly, at
   * 2131099673 versus 2131099672.
   */
  public static final int SHADOW = 2131099672;

  public static final int SHADOW_DARKER = 2131099673;

  public static final int SHADOW_DARKEST = 2131099674;

  public static final int SHADOW_LIGHT = 2131099675;

  public static final int SHADOW_LIGHTER = 2131099676;

  public static final int SHADOW_LIGHTEST = 2131099677;

  public static final int SUCCESS = 2131099678;

  public static final int SUCCESS_DARK = 2131099679;

  public static final int SUCCESS_DARKER = 2131099680;

  public static final int SUCCESS_LIGHT = 2131099681;

  public static final int SUCCESS_LIGHTER = 2131099682;

  public static final int SUCCESS_LIGHTEST = 2131099683;

  /**
   * WARNING has only two entries, the base at 2131099684 and WARNING_DARKER at 2131099685. Code
   * that expects every palette to have the full LIGHT and DARK ladder finds no such field here,
   * and the build fails if it names one.
   */
  public static final int WARNING = 2131099684;

  public static final int WARNING_DARKER = 2131099685;

  /**
   * WHITE is the last upper-case name. From the next line on the names are lower-case and still in
   * string order, because upper-case letters sort before lower-case ones.
   */
  public static final int WHITE = 2131099686;

  /**
   * These abc_ names come in _dark/_light pairs with adjacent ids, dark first. For example,
   * abc_background_cache_hint_selector_material_dark is 2131099687 and its _light partner is
   * 2131099688. The pairing is a naming habit and does not guarantee that every _dark name has a
   * _light partner.
   */
  public static final int abc_background_cache_hint_selector_material_dark = 2131099687;

  public static final int abc_background_cache_hint_selector_material_light = 2131099688;

  public static final int abc_btn_colored_borderless_text_material = 2131099689;

  public static final int abc_btn_colored_text_material = 2131099690;

  public static final int abc_color_highlight_material = 2131099691;

  public static final int abc_hint_foreground_material_dark = 2131099692;

  public static final int abc_hint_foreground_material_light = 2131099693;

  public static final int abc_input_method_navigation_guard = 2131099694;

  public static final int abc_primary_text_disable_only_material_dark = 2131099695;

  public static final int abc_primary_text_disable_only_material_light = 2131099696;

  public static final int abc_primary_text_material_dark = 2131099697;

  public static final int abc_primary_text_material_light = 2131099698;

  public static final int abc_search_url_text = 2131099699;

  public static final int abc_search_url_text_normal = 2131099700;

  public static final int abc_search_url_text_pressed = 2131099701;

  public static final int abc_search_url_text_selected = 2131099702;

  public static final int abc_secondary_text_material_dark = 2131099703;

  public static final int abc_secondary_text_material_light = 2131099704;

  /**
   * The abc_tint_ entries, 2131099705 to 2131099710, are names for lookup like every other field
   * here. The class itself applies no tint.
   */
  public static final int abc_tint_btn_checkable = 2131099705;

  public static final int abc_tint_default = 2131099706;

  public static final int abc_tint_edittext = 2131099707;

  public static final int abc_tint_seek_thumb = 2131099708;

  public static final int abc_tint_spinner = 2131099709;

  public static final int abc_tint_switch_track = 2131099710;

  public static final int accent_material_dark = 2131099711;

  public static final int accent_material_light = 2131099712;

  public static final int action_button_icon_tint_normal = 2131099713;

  public static final int action_button_icon_tint_pressed = 2131099714;

  /**
   * Four alarm_card_schedule_ entries, 2131099715 to 2131099718; the selected and deselected bar
   * colours are separate ids, so switching state means switching which constant is passed.
   */
  public static final int alarm_card_schedule_bar_colour = 2131099715;

  public static final int alarm_card_schedule_bar_indicator_color = 2131099716;

  public static final int alarm_card_schedule_deselected_bar_colour = 2131099717;

  public static final int alarm_card_schedule_selected_bar_colour = 2131099718;

  public static final int background_floating_material_dark = 2131099719;

  public static final int background_floating_material_light = 2131099720;

  public static final int background_material_dark = 2131099721;

  public static final int background_material_light = 2131099722;

  /**
   * black_translucent and black_transparent are distinct ids, 2131099723 and 2131099724. The
   * similar names do not make them interchangeable in code.
   */
  public static final int black_translucent = 2131099723;

  public static final int black_transparent = 2131099724;

  public static final int bright_foreground_disabled_material_dark = 2131099725;

  public static final int bright_foreground_disabled_material_light = 2131099726;

  public static final int bright_foreground_inverse_material_dark = 2131099727;

  public static final int bright_foreground_inverse_material_light = 2131099728;

  public static final int bright_foreground_material_dark = 2131099729;

  public static final int bright_foreground_material_light = 2131099730;

  public static final int bulb_view_border_colour = 2131099731;

  public static final int bulb_view_overlay_colour = 2131099732;

  public static final int button_dark = 2131099733;

  public static final int button_light = 2131099734;

  public static final int button_material_dark = 2131099735;

  public static final int button_material_light = 2131099736;

  public static final int button_states = 2131099737;

  public static final int button_text = 2131099738;

  /**
   * Declared between button_text and card_border_color, out of name order, yet its id 2131099739
   * is still button_text + 1. This shows the numbers follow declaration position, not the
   * alphabet.
   */
  public static final int drarinex_shadow = 2131099739;

  public static final int card_border_color = 2131099740;

  public static final int cardview_dark_background = 2131099741;

  public static final int cardview_light_background = 2131099742;

  public static final int cardview_shadow_end_color = 2131099743;

  public static final int cardview_shadow_start_color = 2131099744;

  public static final int circle_button_background_border_color = 2131099745;

  public static final int circle_button_background_color_normal = 2131099746;

  public static final int circle_button_background_color_pressed = 2131099747;

  public static final int circle_button_icon_tint = 2131099748;

  public static final int circle_button_icon_tint_normal = 2131099749;

  public static final int circle_button_icon_tint_pressed = 2131099750;

  /**
   * These camelCase names are kept exactly as written. Field names are case-sensitive, so callers
   * must match this spelling, not a snake_case form.
   */
  public static final int colorAccent = 2131099751;

  public static final int colorPrimary = 2131099752;

  public static final int colorPrimaryDark = 2131099753;

  /**
   * Eleven common_..._signin_btn_ entries run from 2131099754 to 2131099764. The _dark and _light
   * sets each have a base name plus default, disabled, focused and pressed, five entries per
   * theme, followed by one _tint entry.
   */
  public static final int common_google_signin_btn_text_dark = 2131099754;

  public static final int common_google_signin_btn_text_dark_default = 2131099755;

  public static final int common_google_signin_btn_text_dark_disabled = 2131099756;

  public static final int common_google_signin_btn_text_dark_focused = 2131099757;

  public static final int common_google_signin_btn_text_dark_pressed = 2131099758;

  public static final int common_google_signin_btn_text_light = 2131099759;

  public static final int common_google_signin_btn_text_light_default = 2131099760;

  public static final int common_google_signin_btn_text_light_disabled = 2131099761;

  public static final int common_google_signin_btn_text_light_focused = 2131099762;

  public static final int common_google_signin_btn_text_light_pressed = 2131099763;

  public static final int common_google_signin_btn_tint = 2131099764;

  public static final int dark_blue_transparent = 2131099765;

  public static final int dark_grey = 2131099766;

  public static final int default_circle_indicator_fill_color = 2131099767;

  public static final int default_circle_indicator_page_color = 2131099768;

  public static final int default_circle_indicator_stroke_color = 2131099769;

  public static final int default_line_indicator_selected_color = 2131099770;

  public static final int default_line_indicator_unselected_color = 2131099771;

  public static final int default_title_indicator_footer_color = 2131099772;

  public static final int default_title_indicator_selected_color = 2131099773;

  public static final int default_title_indicator_text_color = 2131099774;

  public static final int default_underline_indicator_selected_color = 2131099775;

  public static final int design_bottom_navigation_shadow_color = 2131099776;

  public static final int design_box_stroke_color = 2131099777;

  /**
   * The thirteen design_dark_default_color_ names pair one-to-one with the thirteen
   * design_default_color_ names below. Each dark id is exactly 13 less than its counterpart, for
   * example 2131099778 for background versus 2131099791. That gap comes only from both lists
   * having thirteen entries in the same order and would shift if either list changed.
   */
  public static final int design_dark_default_color_background = 2131099778;

  public static final int design_dark_default_color_error = 2131099779;

  public static final int design_dark_default_color_on_background = 2131099780;

  public static final int design_dark_default_color_on_error = 2131099781;

  public static final int design_dark_default_color_on_primary = 2131099782;

  public static final int design_dark_default_color_on_secondary = 2131099783;

  public static final int design_dark_default_color_on_surface = 2131099784;

  public static final int design_dark_default_color_primary = 2131099785;

  public static final int design_dark_default_color_primary_dark = 2131099786;

  public static final int design_dark_default_color_primary_variant = 2131099787;

  public static final int design_dark_default_color_secondary = 2131099788;

  public static final int design_dark_default_color_secondary_variant = 2131099789;

  public static final int design_dark_default_color_surface = 2131099790;

  /**
   * Counterparts of the design_dark_default_color_ block above, same suffixes in the same order,
   * 2131099791 to 2131099803.
   */
  public static final int design_default_color_background = 2131099791;

  public static final int design_default_color_error = 2131099792;

  public static final int design_default_color_on_background = 2131099793;

  public static final int design_default_color_on_error = 2131099794;

  public static final int design_default_color_on_primary = 2131099795;

  public static final int design_default_color_on_secondary = 2131099796;

  public static final int design_default_color_on_surface = 2131099797;

  public static final int design_default_color_primary = 2131099798;

  public static final int design_default_color_primary_dark = 2131099799;

  public static final int design_default_color_primary_variant = 2131099800;

  public static final int design_default_color_secondary = 2131099801;

  public static final int design_default_color_secondary_variant = 2131099802;

  public static final int design_default_color_surface = 2131099803;

  public static final int design_error = 2131099804;

  /**
   * The design_fab_ shadow and stroke entries form seven consecutive ids, 2131099805 to
   * 2131099811, each a separate lookup key.
   */
  public static final int design_fab_shadow_end_color = 2131099805;

  public static final int design_fab_shadow_mid_color = 2131099806;

  public static final int design_fab_shadow_start_color = 2131099807;

  public static final int design_fab_stroke_end_inner_color = 2131099808;

  public static final int design_fab_stroke_end_outer_color = 2131099809;

  public static final int design_fab_stroke_top_inner_color = 2131099810;

  public static final int design_fab_stroke_top_outer_color = 2131099811;

  public static final int design_snackbar_background_color = 2131099812;

  public static final int design_tint_password_toggle = 2131099813;

  public static final int dim_foreground_disabled_material_dark = 2131099814;

  public static final int dim_foreground_disabled_material_light = 2131099815;

  public static final int dim_foreground_material_dark = 2131099816;

  public static final int dim_foreground_material_light = 2131099817;

  public static final int drag_handle_color = 2131099818;

  public static final int edit_text_background_color = 2131099819;

  public static final int error_color_material_dark = 2131099820;

  /**
   * This is the one place where the sequence skips. error_color_material_light is 2131099821 and
   * the next field is 2131099824, so no constant in this class has the value 2131099822 or
   * 2131099823. A reverse lookup from either number to a name here finds nothing.
   */
  public static final int error_color_material_light = 2131099821;

  public static final int foreground_material_dark = 2131099824;

  public static final int foreground_material_light = 2131099825;

  public static final int highlighted_text_material_dark = 2131099826;

  public static final int highlighted_text_material_light = 2131099827;

  public static final int image_detail_card_image_label_background_gradient_end = 2131099828;

  public static final int image_detail_card_image_label_background_gradient_start = 2131099829;

  public static final int image_detail_card_image_overlay_color = 2131099830;

  public static final int label_text_color = 2131099831;

  public static final int light_grey_translucent = 2131099832;

  public static final int light_grey_transparent = 2131099833;

  public static final int live_view_item_layer_color = 2131099834;

  public static final int live_view_item_placeholder_color = 2131099835;

  public static final int liveview_camera_bordor_color = 2131099836;

  public static final int liveview_camera_text_color = 2131099837;

  public static final int loading_color = 2131099838;

  /**
   * Numeric suffixes are part of the names and sort as text. That is why material_grey_50
   * (2131099846) comes after material_grey_300 and before material_grey_600 instead of first among
   * the greys.
   */
  public static final int material_blue_grey_800 = 2131099839;

  public static final int material_blue_grey_900 = 2131099840;

  public static final int material_blue_grey_950 = 2131099841;

  public static final int material_deep_teal_200 = 2131099842;

  public static final int material_deep_teal_500 = 2131099843;

  public static final int material_grey_100 = 2131099844;

  public static final int material_grey_300 = 2131099845;

  public static final int material_grey_50 = 2131099846;

  public static final int material_grey_600 = 2131099847;

  public static final int material_grey_800 = 2131099848;

  public static final int material_grey_850 = 2131099849;

  public static final int material_grey_900 = 2131099850;

  /**
   * The mtrl_ block runs from 2131099851 to 2131099891. Names containing selector or tint are
   * still plain int ids here, with nothing in this class marking them as different from
   * single-colour entries.
   */
  public static final int mtrl_bottom_nav_colored_item_tint = 2131099851;

  public static final int mtrl_bottom_nav_item_tint = 2131099852;

  public static final int mtrl_box_stroke_color = 2131099853;

  public static final int mtrl_btn_bg_color_selector = 2131099854;

  public static final int mtrl_btn_ripple_color = 2131099855;

  public static final int mtrl_btn_stroke_color_selector = 2131099856;

  public static final int mtrl_btn_text_btn_ripple_color = 2131099857;

  public static final int mtrl_btn_text_color_disabled = 2131099858;

  public static final int mtrl_btn_text_color_selector = 2131099859;

  public static final int mtrl_btn_transparent_bg_color = 2131099860;

  public static final int mtrl_chip_background_color = 2131099861;

  public static final int mtrl_chip_close_icon_tint = 2131099862;

  public static final int mtrl_chip_ripple_color = 2131099863;

  public static final int mtrl_chip_surface_color = 2131099864;

  public static final int mtrl_chip_text_color = 2131099865;

  /**
   * The six mtrl_dark_on_ names mirror the six mtrl_on_ names below in the same order. mtrl_error
   * and mtrl_fab_ripple_color sit between the two lists, so each dark id is 8 less than its
   * partner, for example 2131099866 versus 2131099874.
   */
  public static final int mtrl_dark_on_primary_disabled = 2131099866;

  public static final int mtrl_dark_on_primary_emphasis_high_type = 2131099867;

  public static final int mtrl_dark_on_primary_emphasis_medium = 2131099868;

  public static final int mtrl_dark_on_surface_disabled = 2131099869;

  public static final int mtrl_dark_on_surface_emphasis_high_type = 2131099870;

  public static final int mtrl_dark_on_surface_emphasis_medium = 2131099871;

  public static final int mtrl_error = 2131099872;

  public static final int mtrl_fab_ripple_color = 2131099873;

  public static final int mtrl_on_primary_disabled = 2131099874;

  public static final int mtrl_on_primary_emphasis_high_type = 2131099875;

  public static final int mtrl_on_primary_emphasis_medium = 2131099876;

  public static final int mtrl_on_surface_disabled = 2131099877;

  public static final int mtrl_on_surface_emphasis_high_type = 2131099878;

  public static final int mtrl_on_surface_emphasis_medium = 2131099879;

  public static final int mtrl_scrim_color = 2131099880;

  public static final int mtrl_tabs_colored_ripple_color = 2131099881;

  public static final int mtrl_tabs_icon_color_selector = 2131099882;

  public static final int mtrl_tabs_icon_color_selector_colored = 2131099883;

  public static final int mtrl_tabs_legacy_text_color_selector = 2131099884;

  public static final int mtrl_tabs_ripple_color = 2131099885;

  public static final int mtrl_text_btn_text_color_selector = 2131099886;

  public static final int mtrl_textinput_default_box_stroke_color = 2131099887;

  public static final int mtrl_textinput_disabled_color = 2131099888;

  public static final int mtrl_textinput_filled_box_default_background_color = 2131099889;

  public static final int mtrl_textinput_focused_box_stroke_color = 2131099890;

  public static final int mtrl_textinput_hovered_box_stroke_color = 2131099891;

  /**
   * The notification_ entries, 2131099892 to 2131099894, are plain int ids like the rest.
   */
  public static final int notification_action_color_filter = 2131099892;

  public static final int notification_icon_bg_color = 2131099893;

  public static final int notification_material_background_media_default_color = 2131099894;

  public static final int player_action_icon_tint_selector = 2131099895;

  public static final int player_bg_color = 2131099896;

  public static final int preview_snapshot_black_transparent = 2131099897;

  public static final int primary_dark_material_dark = 2131099898;

  public static final int primary_dark_material_light = 2131099899;

  public static final int primary_material_dark = 2131099900;

  public static final int primary_material_light = 2131099901;

  public static final int primary_text_default_material_dark = 2131099902;

  public static final int primary_text_default_material_light = 2131099903;

  public static final int primary_text_disabled_material_dark = 2131099904;

  public static final int primary_text_disabled_material_light = 2131099905;

  /**
   * ptz_panel_normal_bg and ptz_panel_pressed_bg are separate ids, 2131099906 and 2131099907. Code
   * showing a pressed state must choose between the two itself.
   */
  public static final int ptz_panel_normal_bg = 2131099906;

  public static final int ptz_panel_pressed_bg = 2131099907;

  public static final int ripple_material_dark = 2131099908;

  public static final int ripple_material_light = 2131099909;

  public static final int schedule_vertical_line_color = 2131099910;

  public static final int secondary_text_default_material_dark = 2131099911;

  public static final int secondary_text_default_material_light = 2131099912;

  public static final int secondary_text_disabled_material_dark = 2131099913;

  public static final int secondary_text_disabled_material_light = 2131099914;

  public static final int segment_bg_color = 2131099915;

  public static final int segment_text_color = 2131099916;

  public static final int shadow_blue = 2131099917;

  public static final int shadow_overlay_text = 2131099918;

  /**
   * Four skeleton_card_ entries, 2131099919 to 2131099922, covering background, border, foreground
   * and list background as separate keys.
   */
  public static final int skeleton_card_background_color = 2131099919;

  public static final int skeleton_card_border_color = 2131099920;

  public static final int skeleton_card_foreground_color = 2131099921;

  public static final int skeleton_card_list_background_color = 2131099922;

  public static final int switch_thumb_disabled_material_dark = 2131099923;

  public static final int switch_thumb_disabled_material_light = 2131099924;

  public static final int switch_thumb_material_dark = 2131099925;

  public static final int switch_thumb_material_light = 2131099926;

  public static final int switch_thumb_normal_material_dark = 2131099927;

  public static final int switch_thumb_normal_material_light = 2131099928;

  public static final int tab_color = 2131099929;

  public static final int table_item_switch_tint = 2131099930;

  /**
   * The focused and normal underline colours for table items are two ids, 2131099931 and
   * 2131099932, kept apart so callers pick one per state.
   */
  public static final int table_item_text_input_underline_color_focused = 2131099931;

  public static final int table_item_text_input_underline_color_normal = 2131099932;

  public static final int table_item_thumb_nail_background_color = 2131099933;

  public static final int table_item_thumb_nail_icon_color = 2131099934;

  public static final int text_alarm_list_label = 2131099935;

  public static final int text_blue_button = 2131099936;

  public static final int text_gray_button = 2131099937;

  public static final int text_input_cursor_color = 2131099938;

  public static final int text_label = 2131099939;

  public static final int text_link_button = 2131099940;

  public static final int text_list_item = 2131099941;

  public static final int text_list_item_label = 2131099942;

  public static final int text_list_item_title = 2131099943;

  public static final int text_navajowhite_button = 2131099944;

  public static final int text_orange_button = 2131099945;

  public static final int text_orange_link = 2131099946;

  public static final int text_red_button = 2131099947;

  public static final int text_weekday = 2131099948;

  public static final int timeline_bg_shadow = 2131099949;

  public static final int timeline_solid_bg = 2131099950;

  public static final int tooltip_background_dark = 2131099951;

  public static final int tooltip_background_light = 2131099952;

  public static final int transparent = 2131099953;

  public static final int transparent_dark = 2131099954;

  /**
   * The double underscore after vpi is part of each name and must be kept when referencing these
   * ten consecutive ids, 2131099955 to 2131099964.
   */
  public static final int vpi__background_holo_dark = 2131099955;

  public static final int vpi__background_holo_light = 2131099956;

  public static final int vpi__bright_foreground_disabled_holo_dark = 2131099957;

  public static final int vpi__bright_foreground_disabled_holo_light = 2131099958;

  public static final int vpi__bright_foreground_holo_dark = 2131099959;

  public static final int vpi__bright_foreground_holo_light = 2131099960;

  public static final int vpi__bright_foreground_inverse_holo_dark = 2131099961;

  public static final int vpi__bright_foreground_inverse_holo_light = 2131099962;

  public static final int vpi__dark_theme = 2131099963;

  public static final int vpi__light_theme = 2131099964;

  /**
   * white1 is a different field from WHITE (2131099965 versus 2131099686). Java names are
   * case-sensitive, and the two ids resolve separately.
   */
  public static final int white1 = 2131099965;

  /**
   * The highest id in the class, 2131099966.
   */
  public static final int whitePointZeroZeroSevenAlpha = 2131099966;

  /**
   * The only constructor is private, so the class is never instantiated and serves only as a
   * holder of constants.
   */
  private R$color() {}
}
