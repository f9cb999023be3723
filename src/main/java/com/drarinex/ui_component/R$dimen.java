/*
 * Holds the integer ids that name this package's dimension resources, so code can refer to a size,
 * margin, radius, elevation or alpha by name rather than by a raw number. Nothing here computes
 * anything: callers pass one of these ids to an Android Resources lookup, which reads the value
 * for the device's current configuration. Every field is a public static final int given a
 * literal, so the Java compiler treats it as a constant and copies the number into any class that
 * reads it. No state is shared and no call order is needed, because the class has no methods and
 * cannot be instantiated.
 */
package com.drarinex.ui_component;

/**
 * Final with only static constants, so there is nothing to subclass or override. Because each
 * value is a compile-time constant, a class compiled against an older copy keeps the number it saw
 * then. Changing a value here without recompiling its readers leaves them resolving a different
 * resource.
 */
public final class R$dimen {
    /**
     * The ids rise by one in declaration order wherever they are consecutive. WheelIndicatorSize
     * is 2131165185, WheelItemSpace is 2131165186, and the four Wheel entries end at 2131165188 on
     * WheelMargins.
     */
    public static final int WheelIndicatorSize = 2131165185;
    public static final int WheelItemSpace = 2131165186;
    public static final int WheelItemTextSize = 2131165187;
    public static final int WheelMargins = 2131165188;
    /**
     * The abc_ block carries on straight after WheelMargins, starting at 2131165189. As with every
     * field here, the number only picks a resource: the size it names is defined in the resources
     * and may differ per screen density or configuration, so it must be looked up at run time.
     */
    public static final int abc_action_bar_content_inset_material = 2131165189;
    public static final int abc_action_bar_content_inset_with_nav = 2131165190;
    public static final int abc_action_bar_default_height_material = 2131165191;
    public static final int abc_action_bar_default_padding_end_material = 2131165192;
    public static final int abc_action_bar_default_padding_start_material = 2131165193;
    public static final int abc_action_bar_elevation_material = 2131165194;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165195;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165196;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165197;
    public static final int abc_action_bar_stacked_max_height = 2131165198;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165199;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165200;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165201;
    public static final int abc_action_button_min_height_material = 2131165202;
    public static final int abc_action_button_min_width_material = 2131165203;
    public static final int abc_action_button_min_width_overflow_material = 2131165204;
    /**
     * getDimensionPixelSize rounds to a whole pixel and returns at least 1 for a non-zero size,
     * while getDimensionPixelOffset truncates. Choose between them deliberately for heights like
     * this one. A 0.6 px result becomes 1 through the first and 0 through the second.
     */
    public static final int abc_alert_dialog_button_bar_height = 2131165205;
    public static final int abc_alert_dialog_button_dimen = 2131165206;
    public static final int abc_button_inset_horizontal_material = 2131165207;
    public static final int abc_button_inset_vertical_material = 2131165208;
    public static final int abc_button_padding_horizontal_material = 2131165209;
    public static final int abc_button_padding_vertical_material = 2131165210;
    public static final int abc_cascading_menus_min_smallest_width = 2131165211;
    public static final int abc_config_prefDialogWidth = 2131165212;
    public static final int abc_control_corner_material = 2131165213;
    public static final int abc_control_inset_material = 2131165214;
    public static final int abc_control_padding_material = 2131165215;
    public static final int abc_dialog_corner_radius_material = 2131165216;
    public static final int abc_dialog_fixed_height_major = 2131165217;
    public static final int abc_dialog_fixed_height_minor = 2131165218;
    public static final int abc_dialog_fixed_width_major = 2131165219;
    public static final int abc_dialog_fixed_width_minor = 2131165220;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165221;
    public static final int abc_dialog_list_padding_top_no_title = 2131165222;
    public static final int abc_dialog_min_width_major = 2131165223;
    public static final int abc_dialog_min_width_minor = 2131165224;
    public static final int abc_dialog_padding_material = 2131165225;
    public static final int abc_dialog_padding_top_material = 2131165226;
    public static final int abc_dialog_title_divider_material = 2131165227;
    /**
     * These names mention alpha, but their ids sit in this dimen class, so they identify
     * dimension-type resources. The unit and range they hold come from the resource definition,
     * not from anything in this file.
     */
    public static final int abc_disabled_alpha_material_dark = 2131165228;
    public static final int abc_disabled_alpha_material_light = 2131165229;
    public static final int abc_dropdownitem_icon_width = 2131165230;
    public static final int abc_dropdownitem_text_padding_left = 2131165231;
    public static final int abc_dropdownitem_text_padding_right = 2131165232;
    public static final int abc_edit_text_inset_bottom_material = 2131165233;
    public static final int abc_edit_text_inset_horizontal_material = 2131165234;
    public static final int abc_edit_text_inset_top_material = 2131165235;
    /**
     * Elevation and z values such as this are usually wanted as float pixels.
     * Resources.getDimension returns the converted float without rounding, which keeps fractional
     * values intact.
     */
    public static final int abc_floating_window_z = 2131165236;
    public static final int abc_list_item_height_large_material = 2131165237;
    public static final int abc_list_item_height_material = 2131165238;
    public static final int abc_list_item_height_small_material = 2131165239;
    public static final int abc_list_item_padding_horizontal_material = 2131165240;
    public static final int abc_panel_menu_list_width = 2131165241;
    public static final int abc_progress_bar_height_material = 2131165242;
    public static final int abc_search_view_preferred_height = 2131165243;
    public static final int abc_search_view_preferred_width = 2131165244;
    public static final int abc_seekbar_track_background_height_material = 2131165245;
    public static final int abc_seekbar_track_progress_height_material = 2131165246;
    public static final int abc_select_dialog_padding_start_material = 2131165247;
    public static final int abc_switch_padding = 2131165248;
    /**
     * The text-size ids resolve through getDimension to pixels. Passing that result to
     * TextView.setTextSize(float) would treat it as sp and scale it a second time. Use setTextSize
     * with TypedValue.COMPLEX_UNIT_PX instead.
     */
    public static final int abc_text_size_body_1_material = 2131165249;
    public static final int abc_text_size_body_2_material = 2131165250;
    public static final int abc_text_size_button_material = 2131165251;
    public static final int abc_text_size_caption_material = 2131165252;
    public static final int abc_text_size_display_1_material = 2131165253;
    public static final int abc_text_size_display_2_material = 2131165254;
    public static final int abc_text_size_display_3_material = 2131165255;
    public static final int abc_text_size_display_4_material = 2131165256;
    public static final int abc_text_size_headline_material = 2131165257;
    public static final int abc_text_size_large_material = 2131165258;
    public static final int abc_text_size_medium_material = 2131165259;
    public static final int abc_text_size_menu_header_material = 2131165260;
    public static final int abc_text_size_menu_material = 2131165261;
    public static final int abc_text_size_small_material = 2131165262;
    public static final int abc_text_size_subhead_material = 2131165263;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165264;
    public static final int abc_text_size_title_material = 2131165265;
    public static final int abc_text_size_title_material_toolbar = 2131165266;
    /**
     * The block from here through alarm_status_len continues the single ascending run.
     * action_button_height is 2131165267, and alarm_status_len ends it at 2131165277.
     */
    public static final int action_button_height = 2131165267;
    public static final int action_button_width = 2131165268;
    public static final int action_card_button_min_height_default = 2131165269;
    public static final int action_card_button_text_padding_default = 2131165270;
    public static final int alarm_card_schedule_bar_height = 2131165271;
    public static final int alarm_card_schedule_bar_indicator_width = 2131165272;
    public static final int alarm_card_schedule_bar_radius = 2131165273;
    public static final int alarm_card_schedule_inner_bar_height = 2131165274;
    public static final int alarm_column_min_width = 2131165275;
    public static final int alarm_list_location_round_corner_radius = 2131165276;
    public static final int alarm_status_len = 2131165277;
    /**
     * The ids are not contiguous across the whole class. alarm_status_len is 2131165277 but
     * bulb_view_border_thickness is 2131165279, so code must never derive one id by adding an
     * offset to another.
     */
    public static final int bulb_view_border_thickness = 2131165279;
    public static final int bulb_view_vertical_spacing = 2131165280;
    public static final int bulb_view_width = 2131165281;
    public static final int button_height = 2131165282;
    public static final int button_margin = 2131165283;
    public static final int button_radius = 2131165284;
    public static final int button_width = 2131165285;
    /**
     * camera_column_min_width and the other min-width entries are plain dimensions. Anything that
     * derives a column count from them does so in the calling code, not here.
     */
    public static final int camera_column_min_width = 2131165286;
    public static final int camera_list_recyclerview_padding = 2131165287;
    public static final int camera_list_single_portrait_mode_smallest_width = 2131165288;
    /**
     * These button and corner entries break the alphabetical run of the surrounding names, yet
     * their values still follow declaration order. The last camera_ id is 2131165288, this one is
     * 2131165289, and the group ends at 2131165295 before card_border_width takes 2131165296.
     */
    public static final int drarinex_button_corner_radius = 2131165289;
    public static final int drarinex_button_elevation_default = 2131165290;
    public static final int drarinex_button_height = 2131165291;
    public static final int drarinex_button_height_regular = 2131165292;
    public static final int drarinex_button_width = 2131165293;
    public static final int drarinex_button_width_regular = 2131165294;
    public static final int drarinex_corner_radius = 2131165295;
    /**
     * card_elevation, card_pressed_elevation and card_resting_elevation have three different ids:
     * 2131165298, 2131165304 and 2131165305. Any switch between pressed and resting states has to
     * look up each one separately.
     */
    public static final int card_border_width = 2131165296;
    public static final int card_corner_radius = 2131165297;
    public static final int card_elevation = 2131165298;
    public static final int card_insets = 2131165299;
    public static final int card_list_column_min_width = 2131165300;
    public static final int card_list_horizontal_gap = 2131165301;
    public static final int card_list_horizontal_padding = 2131165302;
    public static final int card_list_vertical_gap = 2131165303;
    public static final int card_pressed_elevation = 2131165304;
    public static final int card_resting_elevation = 2131165305;
    /**
     * Ids are compared by value. Because these are constant variables, they can also serve as case
     * labels in a switch or as annotation arguments, which a non-final or computed int could not.
     */
    public static final int cardview_compat_inset_shadow = 2131165306;
    public static final int cardview_default_elevation = 2131165307;
    public static final int cardview_default_radius = 2131165308;
    public static final int choose_list_left_right_padding = 2131165309;
    public static final int choose_list_top_bot_padding = 2131165310;
    public static final int circle_button_background_border_thickness = 2131165311;
    public static final int circle_pager_indicator_gap = 2131165312;
    public static final int circle_pager_indicator_radius = 2131165313;
    public static final int compat_button_inset_horizontal_material = 2131165314;
    public static final int compat_button_inset_vertical_material = 2131165315;
    public static final int compat_button_padding_horizontal_material = 2131165316;
    public static final int compat_button_padding_vertical_material = 2131165317;
    public static final int compat_control_corner_material = 2131165318;
    public static final int compat_notification_large_icon_max_height = 2131165319;
    public static final int compat_notification_large_icon_max_width = 2131165320;
    /**
     * Similar names do not share a value. corner_radius is 2131165321 while the earlier
     * drarinex_corner_radius is 2131165295, so replacing one with the other in code points at a
     * separate resource even if both happen to define the same size.
     */
    public static final int corner_radius = 2131165321;
    /**
     * The default_ indicator entries form one unbroken run from 2131165322 to 2131165334. Each
     * default_title_indicator_ id in it is exactly one more than the one before.
     */
    public static final int default_circle_indicator_radius = 2131165322;
    public static final int default_circle_indicator_stroke_width = 2131165323;
    public static final int default_line_indicator_gap_width = 2131165324;
    public static final int default_line_indicator_line_width = 2131165325;
    public static final int default_line_indicator_stroke_width = 2131165326;
    public static final int default_title_indicator_clip_padding = 2131165327;
    public static final int default_title_indicator_footer_indicator_height = 2131165328;
    public static final int default_title_indicator_footer_indicator_underline_padding = 2131165329;
    public static final int default_title_indicator_footer_line_height = 2131165330;
    public static final int default_title_indicator_footer_padding = 2131165331;
    public static final int default_title_indicator_text_size = 2131165332;
    public static final int default_title_indicator_title_padding = 2131165333;
    public static final int default_title_indicator_top_padding = 2131165334;
    /**
     * The design_ block runs without a break from 2131165335 to 2131165379. Every id is an int, so
     * the compiler will not catch one being passed to a lookup for another resource type, such as
     * a color or string. A mismatch like that shows up only at run time.
     */
    public static final int design_appbar_elevation = 2131165335;
    public static final int design_bottom_navigation_active_item_max_width = 2131165336;
    public static final int design_bottom_navigation_active_item_min_width = 2131165337;
    public static final int design_bottom_navigation_active_text_size = 2131165338;
    public static final int design_bottom_navigation_elevation = 2131165339;
    public static final int design_bottom_navigation_height = 2131165340;
    public static final int design_bottom_navigation_icon_size = 2131165341;
    public static final int design_bottom_navigation_item_max_width = 2131165342;
    public static final int design_bottom_navigation_item_min_width = 2131165343;
    public static final int design_bottom_navigation_margin = 2131165344;
    public static final int design_bottom_navigation_shadow_height = 2131165345;
    public static final int design_bottom_navigation_text_size = 2131165346;
    public static final int design_bottom_sheet_modal_elevation = 2131165347;
    public static final int design_bottom_sheet_peek_height_min = 2131165348;
    public static final int design_fab_border_width = 2131165349;
    public static final int design_fab_elevation = 2131165350;
    public static final int design_fab_image_size = 2131165351;
    public static final int design_fab_size_mini = 2131165352;
    public static final int design_fab_size_normal = 2131165353;
    public static final int design_fab_translation_z_hovered_focused = 2131165354;
    public static final int design_fab_translation_z_pressed = 2131165355;
    public static final int design_navigation_elevation = 2131165356;
    public static final int design_navigation_icon_padding = 2131165357;
    public static final int design_navigation_icon_size = 2131165358;
    public static final int design_navigation_item_horizontal_padding = 2131165359;
    public static final int design_navigation_item_icon_padding = 2131165360;
    public static final int design_navigation_max_width = 2131165361;
    public static final int design_navigation_padding_bottom = 2131165362;
    public static final int design_navigation_separator_vertical_padding = 2131165363;
    public static final int design_snackbar_action_inline_max_width = 2131165364;
    /**
     * Despite the alpha in its name, this remains a dimen id. Reading it with getDimension yields
     * a float in whatever form the resource defines.
     */
    public static final int design_snackbar_action_text_color_alpha = 2131165365;
    public static final int design_snackbar_background_corner_radius = 2131165366;
    public static final int design_snackbar_elevation = 2131165367;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165368;
    public static final int design_snackbar_max_width = 2131165369;
    public static final int design_snackbar_min_width = 2131165370;
    public static final int design_snackbar_padding_horizontal = 2131165371;
    public static final int design_snackbar_padding_vertical = 2131165372;
    public static final int design_snackbar_padding_vertical_2lines = 2131165373;
    public static final int design_snackbar_text_size = 2131165374;
    public static final int design_tab_max_width = 2131165375;
    public static final int design_tab_scrollable_min_width = 2131165376;
    public static final int design_tab_text_size = 2131165377;
    public static final int design_tab_text_size_2line = 2131165378;
    public static final int design_textinput_caption_translate_y = 2131165379;
    /**
     * After details_text_size at 2131165380 the next id here is 2131165382, on
     * disabled_alpha_material_dark. This is a second place where consecutive fields differ by two.
     */
    public static final int details_text_size = 2131165380;
    public static final int disabled_alpha_material_dark = 2131165382;
    public static final int disabled_alpha_material_light = 2131165383;
    /**
     * dp10 and dp56 are only names. The sizes they stand for are set in the resource files and may
     * be overridden per configuration, so the digits in the name need not match what a lookup
     * returns.
     */
    public static final int dp10 = 2131165384;
    public static final int dp56 = 2131165385;
    public static final int edit_height = 2131165386;
    public static final int edit_max_width = 2131165387;
    public static final int empty_action_button_radius = 2131165388;
    public static final int empty_horizontal_padding = 2131165389;
    public static final int empty_layout_width = 2131165390;
    public static final int empty_max_width = 2131165391;
    public static final int empty_vertical_padding = 2131165392;
    public static final int empty_vertical_spacing = 2131165393;
    /**
     * The event_ entries start at 2131165395, two above empty_vertical_spacing at 2131165393.
     * Within the group the ids rise by one up to 2131165400.
     */
    public static final int event_column_min_width = 2131165395;
    public static final int event_list_detail_minimum_width = 2131165396;
    public static final int event_list_end_to_end_card_max_width_in_portait_mode = 2131165397;
    public static final int event_list_preview_maximum_width = 2131165398;
    public static final int event_list_recyclerview_padding = 2131165399;
    public static final int event_list_single_portrait_gap = 2131165400;
    /**
     * fab_margin is 2131165403, three above event_list_single_portrait_gap at 2131165400. The
     * fastscroll_ and font_ entries then continue by one from here.
     */
    public static final int fab_margin = 2131165403;
    public static final int fastscroll_default_thickness = 2131165404;
    public static final int fastscroll_margin = 2131165405;
    public static final int fastscroll_minimum_range = 2131165406;
    /**
     * The font_ sizes run from 2131165407 to 2131165417 in name order, not in order of size.
     * font_xxxxLarge, for example, is the last id but the class says nothing about its magnitude.
     */
    public static final int font_large = 2131165407;
    public static final int font_medium = 2131165408;
    public static final int font_regular = 2131165409;
    public static final int font_small = 2131165410;
    public static final int font_xLarge = 2131165411;
    public static final int font_xSmall = 2131165412;
    public static final int font_xxLarge = 2131165413;
    public static final int font_xxSmall = 2131165414;
    public static final int font_xxxLarge = 2131165415;
    public static final int font_xxxSmall = 2131165416;
    public static final int font_xxxxLarge = 2131165417;
    public static final int free_camera_upgrade_content_width = 2131165418;
    /**
     * The header_ spacing and padding ids each resolve on their own. A caller combining them, for
     * example adding left and right padding, does that arithmetic on the looked-up pixel values,
     * never on these ids.
     */
    public static final int header_height = 2131165419;
    public static final int header_horizontal_left_padding = 2131165420;
    public static final int header_horizontal_right_padding = 2131165421;
    public static final int header_horizontal_right_padding_small = 2131165422;
    public static final int header_horizontal_spacing = 2131165423;
    public static final int header_min_height = 2131165424;
    public static final int header_vertical_padding = 2131165425;
    public static final int header_vertical_spacing = 2131165426;
    /**
     * These alpha-named entries sit between header_vertical_spacing (2131165426) and icon_height
     * (2131165434). They form a contiguous run of seven ids.
     */
    public static final int highlight_alpha_material_colored = 2131165427;
    public static final int highlight_alpha_material_dark = 2131165428;
    public static final int highlight_alpha_material_light = 2131165429;
    public static final int hint_alpha_material_dark = 2131165430;
    public static final int hint_alpha_material_light = 2131165431;
    public static final int hint_pressed_alpha_material_dark = 2131165432;
    public static final int hint_pressed_alpha_material_light = 2131165433;
    /**
     * icon_height and icon_width have separate ids, 2131165434 and 2131165437, with the small
     * variants between them. Swapping width and height ids still compiles but reads the other
     * resource.
     */
    public static final int icon_height = 2131165434;
    public static final int icon_small_height = 2131165435;
    public static final int icon_small_width = 2131165436;
    public static final int icon_width = 2131165437;
    public static final int image_action_card_horizontal_padding = 2131165438;
    public static final int image_action_card_vertical_padding = 2131165439;
    public static final int image_action_card_vertical_spacing = 2131165440;
    public static final int image_detail_card_image_label_padding = 2131165441;
    public static final int image_detail_card_image_overlay_padding = 2131165442;
    public static final int image_detail_card_image_overlay_vertical_spacing = 2131165443;
    public static final int incident_event_column_min_width = 2131165444;
    public static final int intro_text_bottom_margin = 2131165445;
    /**
     * These three item_touch_helper_ values are dimension resources like the rest. Any scaling of
     * them into a velocity or a per-frame distance happens in the code that reads them.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165446;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165447;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165448;
    /**
     * The bare size names large, medium, small and the x-prefixed ones are distinct from the font_
     * entries. large is 2131165449 while font_large is 2131165407.
     */
    public static final int large = 2131165449;
    public static final int list_empty_view_maximum_width = 2131165450;
    public static final int list_end_to_end_mode_minimuim_width = 2131165451;
    public static final int list_item_camera_portrait_gap = 2131165452;
    public static final int list_recyclerview_padding = 2131165453;
    /**
     * margin_large, margin_larger, margin_normal and margin_small are four consecutive ids,
     * 2131165454 to 2131165457. They follow alphabetical order, not size order.
     */
    public static final int margin_large = 2131165454;
    public static final int margin_larger = 2131165455;
    public static final int margin_normal = 2131165456;
    public static final int margin_small = 2131165457;
    public static final int medium = 2131165458;
    /**
     * The mtrl_ block is one unbroken run from 2131165459 to 2131165513. Each value fits easily in
     * a signed int, whose maximum is 2147483647.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165459;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165460;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165461;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165462;
    public static final int mtrl_bottomappbar_height = 2131165463;
    public static final int mtrl_btn_corner_radius = 2131165464;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165465;
    public static final int mtrl_btn_disabled_elevation = 2131165466;
    public static final int mtrl_btn_disabled_z = 2131165467;
    public static final int mtrl_btn_elevation = 2131165468;
    public static final int mtrl_btn_focused_z = 2131165469;
    public static final int mtrl_btn_hovered_z = 2131165470;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165471;
    public static final int mtrl_btn_icon_padding = 2131165472;
    public static final int mtrl_btn_inset = 2131165473;
    public static final int mtrl_btn_letter_spacing = 2131165474;
    public static final int mtrl_btn_padding_bottom = 2131165475;
    public static final int mtrl_btn_padding_left = 2131165476;
    public static final int mtrl_btn_padding_right = 2131165477;
    public static final int mtrl_btn_padding_top = 2131165478;
    public static final int mtrl_btn_pressed_z = 2131165479;
    public static final int mtrl_btn_stroke_size = 2131165480;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165481;
    public static final int mtrl_btn_text_btn_padding_left = 2131165482;
    public static final int mtrl_btn_text_btn_padding_right = 2131165483;
    public static final int mtrl_btn_text_size = 2131165484;
    public static final int mtrl_btn_z = 2131165485;
    public static final int mtrl_card_elevation = 2131165486;
    public static final int mtrl_card_spacing = 2131165487;
    public static final int mtrl_chip_pressed_translation_z = 2131165488;
    public static final int mtrl_chip_text_size = 2131165489;
    /**
     * The mtrl_emphasis_ entries are dimen ids too. How a caller turns each into an alpha is up to
     * that caller.
     */
    public static final int mtrl_emphasis_disabled = 2131165490;
    public static final int mtrl_emphasis_high_type = 2131165491;
    public static final int mtrl_emphasis_medium = 2131165492;
    public static final int mtrl_fab_elevation = 2131165493;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165494;
    public static final int mtrl_fab_translation_z_pressed = 2131165495;
    public static final int mtrl_navigation_elevation = 2131165496;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165497;
    public static final int mtrl_navigation_item_icon_padding = 2131165498;
    public static final int mtrl_shape_corner_size_large_component = 2131165499;
    public static final int mtrl_shape_corner_size_medium_component = 2131165500;
    public static final int mtrl_shape_corner_size_small_component = 2131165501;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165502;
    public static final int mtrl_snackbar_background_corner_radius = 2131165503;
    public static final int mtrl_snackbar_margin = 2131165504;
    /**
     * The text-input box offsets, radii and stroke widths each need their own lookup. The focused
     * and default stroke widths are 2131165511 and 2131165510, so a state change must read the
     * other id rather than adjust the first value.
     */
    public static final int mtrl_textinput_box_bottom_offset = 2131165505;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165506;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165507;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131165508;
    public static final int mtrl_textinput_box_padding_end = 2131165509;
    public static final int mtrl_textinput_box_stroke_width_default = 2131165510;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131165511;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165512;
    public static final int mtrl_toolbar_default_height = 2131165513;
    /**
     * normal_opacity is 2131165516, three above mtrl_toolbar_default_height at 2131165513. This is
     * the widest step between neighbouring fields in the class.
     */
    public static final int normal_opacity = 2131165516;
    /**
     * The notification_ entries run by one from 2131165517 to 2131165533. Like every id here, they
     * resolve only against this package's resources.
     */
    public static final int notification_action_icon_size = 2131165517;
    public static final int notification_action_text_size = 2131165518;
    public static final int notification_big_circle_margin = 2131165519;
    public static final int notification_content_margin_start = 2131165520;
    public static final int notification_large_icon_height = 2131165521;
    public static final int notification_large_icon_width = 2131165522;
    public static final int notification_main_column_padding_top = 2131165523;
    public static final int notification_media_narrow_margin = 2131165524;
    public static final int notification_right_icon_size = 2131165525;
    public static final int notification_right_side_padding_top = 2131165526;
    public static final int notification_small_icon_background_padding = 2131165527;
    public static final int notification_small_icon_size_as_large = 2131165528;
    public static final int notification_snooze_choose_choice_size = 2131165529;
    public static final int notification_snooze_choose_title_size = 2131165530;
    public static final int notification_subtext_size = 2131165531;
    public static final int notification_top_pad = 2131165532;
    public static final int notification_top_pad_large_text = 2131165533;
    /**
     * The player_ action-bar icon height and width ids differ by one, 2131165534 and 2131165535.
     * Code that sizes an icon square should not assume they resolve to the same value.
     */
    public static final int player_action_bar_icon_height = 2131165534;
    public static final int player_action_bar_icon_width = 2131165535;
    public static final int player_action_bar_top_bot_padding = 2131165536;
    public static final int player_drawer_top_bot_padding = 2131165537;
    public static final int player_pan_wheel_diameter = 2131165538;
    /**
     * pressed_opacity is 2131165539 and normal_opacity is 2131165516. They are separate resources,
     * so a pressed state is expressed by looking up this id, not by reading normal_opacity.
     */
    public static final int pressed_opacity = 2131165539;
    public static final int ptz_panel_diameter = 2131165540;
    /**
     * sLarge is an ordinary id like its neighbours, placed between ptz_panel_diameter at
     * 2131165540 and the schedule_ entries starting at 2131165542.
     */
    public static final int sLarge = 2131165541;
    /**
     * The schedule_ ids run by one from 2131165542 to 2131165547. A value read for any of them is
     * already in pixels when it comes from getDimension.
     */
    public static final int schedule_mark_head_height = 2131165542;
    public static final int schedule_mark_head_width = 2131165543;
    public static final int schedule_overview_text_margin = 2131165544;
    public static final int schedule_text_size = 2131165545;
    public static final int schedule_time_corner_radius = 2131165546;
    public static final int schedule_weekday_diameter = 2131165547;
    public static final int scrollindicator_bar_width = 2131165548;
    public static final int scrollindicator_marker_width = 2131165549;
    public static final int search_status_bar_height = 2131165550;
    /**
     * The setting_ sizes are six consecutive ids from 2131165551 to 2131165556. Text sizes among
     * them need the pixel-unit form of setTextSize for the reason given for the text-size entries
     * above.
     */
    public static final int setting_description_size = 2131165551;
    public static final int setting_edit_text_size = 2131165552;
    public static final int setting_header_size = 2131165553;
    public static final int setting_item_height = 2131165554;
    public static final int setting_label_size = 2131165555;
    public static final int setting_status_label_size = 2131165556;
    public static final int skeleton_card_elevation = 2131165557;
    public static final int small = 2131165558;
    public static final int small_action_button_height = 2131165559;
    public static final int small_schedule_overview_text_size = 2131165560;
    /**
     * status_bar_height names a resource in this package. Its value is whatever those resources
     * define for the current configuration.
     */
    public static final int status_bar_height = 2131165561;
    public static final int subtitle_corner_radius = 2131165562;
    public static final int subtitle_outline_width = 2131165563;
    public static final int subtitle_shadow_offset = 2131165564;
    public static final int subtitle_shadow_radius = 2131165565;
    /**
     * The table_ entries form the longest run of similar names, 2131165566 to 2131165578. Each
     * padding, height and width is its own lookup, and none of the ids relate arithmetically to
     * the pixel values they name.
     */
    public static final int table_footer_top_padding = 2131165566;
    public static final int table_header_bottom_padding = 2131165567;
    public static final int table_header_top_padding = 2131165568;
    public static final int table_horizontal_padding = 2131165569;
    public static final int table_horizontal_padding_small = 2131165570;
    public static final int table_item_image_icon_height = 2131165571;
    public static final int table_item_image_icon_width = 2131165572;
    public static final int table_item_medium_min_height = 2131165573;
    public static final int table_item_small_min_height = 2131165574;
    public static final int table_item_text_input_underline_height = 2131165575;
    public static final int table_item_thumb_nail_height = 2131165576;
    public static final int table_item_thumb_nail_width = 2131165577;
    public static final int table_vertical_bottom_padding = 2131165578;
    /**
     * The text_ entries follow table_vertical_bottom_padding at 2131165578, starting at 2131165579
     * and ending at 2131165582 on time_range_layout_height.
     */
    public static final int text_button_margin = 2131165579;
    public static final int text_input_cursor_width = 2131165580;
    public static final int text_label_corner_radius = 2131165581;
    public static final int time_range_layout_height = 2131165582;
    /**
     * timeline_column_min_width and the timeline marker and bar sizes run by one from 2131165583
     * to 2131165587.
     */
    public static final int timeline_column_min_width = 2131165583;
    public static final int timeline_divider_height = 2131165584;
    public static final int timeline_marker_height = 2131165585;
    public static final int timeline_marker_width = 2131165586;
    public static final int timeline_scroll_bar_height = 2131165587;
    public static final int title_font_size = 2131165588;
    public static final int title_text_size = 2131165589;
    /**
     * The tooltip_ ids run from 2131165590 to 2131165597. The touch and non-touch y offsets are
     * separate resources, so code that picks one by input type must look up the matching id.
     */
    public static final int tooltip_corner_radius = 2131165590;
    public static final int tooltip_horizontal_padding = 2131165591;
    public static final int tooltip_margin = 2131165592;
    public static final int tooltip_precise_anchor_extra_offset = 2131165593;
    public static final int tooltip_precise_anchor_threshold = 2131165594;
    public static final int tooltip_vertical_padding = 2131165595;
    public static final int tooltip_y_offset_non_touch = 2131165596;
    public static final int tooltip_y_offset_touch = 2131165597;
    /**
     * upgrade_info_pager_content_margin and the two widget_ margins continue the run at 2131165598
     * to 2131165600.
     */
    public static final int upgrade_info_pager_content_margin = 2131165598;
    public static final int widget_margin = 2131165599;
    public static final int widget_margin_large = 2131165600;
    /**
     * The x-prefixed bare sizes end the class. xLarge is 2131165601 and the list stops at
     * xxxxLarge.
     */
    public static final int xLarge = 2131165601;
    public static final int xSmall = 2131165602;
    public static final int xxLarge = 2131165603;
    public static final int xxSmall = 2131165604;
    public static final int xxxLarge = 2131165605;
    /**
     * xxxxLarge, at 2131165606, is the highest id here and WheelIndicatorSize, at 2131165185, the
     * lowest. That span covers 422 values but only 415 fields are declared, because of the seven
     * skipped numbers noted above. Every value is non-zero, so 0 can never be confused with one of
     * these ids.
     */
    public static final int xxxxLarge = 2131165606;

    /**
     * The private constructor is the only constructor, so no code outside this class can create an
     * instance. Together with the final modifier, this leaves the static constants as the only way
     * to use the class.
     */
    private R$dimen() {
    }
}
