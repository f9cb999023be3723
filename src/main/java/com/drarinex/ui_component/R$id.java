/*
 * Declares the integer identifiers that this library's Android resources give to views and other
 * id-named items, so Java code can pass a constant wherever an Android API takes an int id. Each
 * field is a static final int set from a literal, which makes it a compile-time constant that
 * javac copies into every class that reads it; a class compiled against other values keeps its old
 * numbers until it is rebuilt. The class is final and its only constructor is private, so it
 * serves purely as a namespace. Every value shown starts with 0x7f0b and differs only in its low
 * 16 bits.
 */
package com.drarinex.ui_component;

public final class R$id {
  /**
   * Holds the smallest value in this class, low bits 0x0007; the custom-action ids below continue
   * directly from it at 0x0008.
   */
  public static final int accessibility_action_clickable_span = 0x7f0b0007;

  /**
   * The 32 custom-action ids, _0 through _31, fill 0x7f0b0008 to 0x7f0b0027 with no gap, since
   * 0x27 − 0x08 + 1 = 32, yet they are numbered by the character order of their names, not by
   * their numeric suffixes.
   */
  public static final int accessibility_custom_action_0 = 0x7f0b0008;

  public static final int accessibility_custom_action_1 = 0x7f0b0009;

  /**
   * Suffix 10 gets 0x000a, one past _1 at 0x0009, because the string "10" sorts before "2"; _10
   * through _19 therefore occupy 0x000a to 0x0013.
   */
  public static final int accessibility_custom_action_10 = 0x7f0b000a;

  public static final int accessibility_custom_action_11 = 0x7f0b000b;

  public static final int accessibility_custom_action_12 = 0x7f0b000c;

  public static final int accessibility_custom_action_13 = 0x7f0b000d;

  public static final int accessibility_custom_action_14 = 0x7f0b000e;

  public static final int accessibility_custom_action_15 = 0x7f0b000f;

  public static final int accessibility_custom_action_16 = 0x7f0b0010;

  public static final int accessibility_custom_action_17 = 0x7f0b0011;

  public static final int accessibility_custom_action_18 = 0x7f0b0012;

  public static final int accessibility_custom_action_19 = 0x7f0b0013;

  /**
   * Suffix 2 lands at 0x0014, eleven past _1, after the ten ids _10 to _19 that sort between them.
   */
  public static final int accessibility_custom_action_2 = 0x7f0b0014;

  public static final int accessibility_custom_action_20 = 0x7f0b0015;

  public static final int accessibility_custom_action_21 = 0x7f0b0016;

  public static final int accessibility_custom_action_22 = 0x7f0b0017;

  public static final int accessibility_custom_action_23 = 0x7f0b0018;

  public static final int accessibility_custom_action_24 = 0x7f0b0019;

  public static final int accessibility_custom_action_25 = 0x7f0b001a;

  public static final int accessibility_custom_action_26 = 0x7f0b001b;

  public static final int accessibility_custom_action_27 = 0x7f0b001c;

  public static final int accessibility_custom_action_28 = 0x7f0b001d;

  public static final int accessibility_custom_action_29 = 0x7f0b001e;

  /**
   * Suffix 3 sits at 0x001f, between _29 (0x001e) and _30 (0x0020); so adding n to the value of _0
   * does not give _n: _0 + 2 is 0x000a, which is _10, not _2.
   */
  public static final int accessibility_custom_action_3 = 0x7f0b001f;

  public static final int accessibility_custom_action_30 = 0x7f0b0020;

  public static final int accessibility_custom_action_31 = 0x7f0b0021;

  public static final int accessibility_custom_action_4 = 0x7f0b0022;

  public static final int accessibility_custom_action_5 = 0x7f0b0023;

  public static final int accessibility_custom_action_6 = 0x7f0b0024;

  public static final int accessibility_custom_action_7 = 0x7f0b0025;

  public static final int accessibility_custom_action_8 = 0x7f0b0026;

  /**
   * _9 closes the custom-action range at 0x0027, the 32nd value counted from 0x0008.
   */
  public static final int accessibility_custom_action_9 = 0x7f0b0027;

  /**
   * The sequence jumps from 0x0027 to 0x002c here, so ids in this class are not contiguous and
   * none should be derived by arithmetic on a neighbor's value.
   */
  public static final int action = 0x7f0b002c;

  /**
   * action0 (0x002d) comes before action_button (0x0050, in the second run) because the digit 0
   * has a lower character code than the underscore.
   */
  public static final int action0 = 0x7f0b002d;

  /**
   * action_container at 0x005d follows action0 (0x002d) in this run, a jump of 0x30, or 48;
   * action_button and its two numbered siblings from the second run take 0x0050 to 0x0052 inside
   * that jump.
   */
  public static final int action_container = 0x7f0b005d;

  public static final int action_context_bar = 0x7f0b005e;

  public static final int action_divider = 0x7f0b0066;

  public static final int action_image = 0x7f0b006b;

  public static final int action_menu_divider = 0x7f0b006c;

  public static final int action_menu_presenter = 0x7f0b006d;

  public static final int action_mode_bar = 0x7f0b006e;

  public static final int action_mode_bar_stub = 0x7f0b006f;

  public static final int action_mode_close_button = 0x7f0b0070;

  /**
   * action_text (0x00a2) lies between action_tag (0x00a1) and action_tick (0x00a3) from the second
   * run, matching the order tag, text, tick.
   */
  public static final int action_text = 0x7f0b00a2;

  public static final int actions = 0x7f0b00ab;

  public static final int activity_chooser_view_content = 0x7f0b00ac;

  public static final int add = 0x7f0b00ad;

  public static final int adjust_height = 0x7f0b00b0;

  public static final int adjust_width = 0x7f0b00b1;

  /**
   * alarm_control (0x00cc) falls between alarm_auto_progress (0x00c8) and alarm_disarm_button
   * (0x00cd), both declared further down, so the alarm ids from both runs share one ordered range.
   */
  public static final int alarm_control = 0x7f0b00cc;

  /**
   * alertTitle (0x00d9) comes after alarm_state_layout (0x00d7) from the second run because alarm
   * sorts before alert at the third letter.
   */
  public static final int alertTitle = 0x7f0b00d9;

  public static final int always = 0x7f0b00e2;

  public static final int arm_layout = 0x7f0b00ee;

  public static final int arrow_container = 0x7f0b00f1;

  public static final int async = 0x7f0b00f4;

  public static final int auto = 0x7f0b00f8;

  public static final int auto_layout = 0x7f0b00fa;

  public static final int barrier = 0x7f0b0100;

  public static final int barrier_map_bottom = 0x7f0b0101;

  public static final int barrier_settings_button_left = 0x7f0b0102;

  public static final int barrier_title_bottom = 0x7f0b0103;

  public static final int beginning = 0x7f0b0104;

  public static final int blocking = 0x7f0b0106;

  public static final int bottom = 0x7f0b0108;

  public static final int bottom_holes = 0x7f0b0109;

  public static final int bottom_holes_1 = 0x7f0b010a;

  /**
   * buttonPanel (0x010d) sits after btn_text (0x010c) and before button_container (0x010f): btn
   * precedes button, and an uppercase P precedes the underscore in character codes.
   */
  public static final int buttonPanel = 0x7f0b010d;

  public static final int button_container = 0x7f0b010f;

  public static final int buttons_layout = 0x7f0b0112;

  public static final int camera_image = 0x7f0b011f;

  public static final int cancel_action = 0x7f0b0130;

  public static final int center = 0x7f0b0133;

  public static final int checkbox = 0x7f0b013d;

  public static final int checked = 0x7f0b013e;

  public static final int chronometer = 0x7f0b0140;

  public static final int collapseActionView = 0x7f0b014b;

  public static final int content = 0x7f0b0160;

  public static final int contentPanel = 0x7f0b0161;

  public static final int coordinator = 0x7f0b0165;

  public static final int custom = 0x7f0b016a;

  public static final int customPanel = 0x7f0b016b;

  public static final int cut = 0x7f0b016c;

  public static final int dark = 0x7f0b016e;

  public static final int decor_content_parent = 0x7f0b017c;

  public static final int default_activity_button = 0x7f0b017e;

  public static final int design_bottom_sheet = 0x7f0b018a;

  public static final int design_menu_item_action_area = 0x7f0b018b;

  public static final int design_menu_item_action_area_stub = 0x7f0b018c;

  public static final int design_menu_item_text = 0x7f0b018d;

  public static final int design_navigation_view = 0x7f0b018e;

  public static final int dialog_button = 0x7f0b019a;

  public static final int disableHome = 0x7f0b019d;

  public static final int disarm_layout = 0x7f0b01a2;

  public static final int divider = 0x7f0b01a7;

  public static final int edit_query = 0x7f0b01af;

  public static final int end_padder = 0x7f0b01b8;

  public static final int expand_activities_button = 0x7f0b01e0;

  public static final int expanded_menu = 0x7f0b01e1;

  public static final int fade = 0x7f0b01e7;

  public static final int fill = 0x7f0b01ed;

  public static final int filled = 0x7f0b01f0;

  public static final int fixed = 0x7f0b01f5;

  public static final int foregroundBorderLayerDrawable = 0x7f0b01fa;

  public static final int foregroundRippleLayerDrawable = 0x7f0b01fb;

  public static final int forever = 0x7f0b01fc;

  public static final int ghost_view = 0x7f0b020c;

  public static final int gone = 0x7f0b020d;

  public static final int group_divider = 0x7f0b020f;

  public static final int guideline = 0x7f0b0211;

  /**
   * guidelineEnd and guidelineStart (0x0212, 0x0213) come before guideline_bottom (0x0214) for the
   * same reason: uppercase letters sort below the underscore.
   */
  public static final int guidelineEnd = 0x7f0b0212;

  public static final int guidelineStart = 0x7f0b0213;

  public static final int guideline_bottom = 0x7f0b0214;

  public static final int guideline_center_vertical = 0x7f0b0215;

  public static final int guideline_horizontal_center = 0x7f0b0216;

  public static final int guideline_left = 0x7f0b0217;

  public static final int guideline_right = 0x7f0b0218;

  public static final int guideline_tag_left = 0x7f0b0219;

  public static final int guideline_top = 0x7f0b021a;

  public static final int height = 0x7f0b021d;

  /**
   * hole1 to hole5 take the consecutive values 0x0222 to 0x0226, so here hole1 + (n − 1) equals
   * holeN for n from 1 to 5; that holds only because no other name sorts among them, and nothing
   * in the class enforces it.
   */
  public static final int hole1 = 0x7f0b0222;

  public static final int hole2 = 0x7f0b0223;

  public static final int hole3 = 0x7f0b0224;

  public static final int hole4 = 0x7f0b0225;

  public static final int hole5 = 0x7f0b0226;

  public static final int home = 0x7f0b0227;

  public static final int homeAsUp = 0x7f0b0228;

  public static final int hybrid = 0x7f0b0240;

  public static final int icon_group = 0x7f0b0242;

  public static final int icon_only = 0x7f0b0243;

  public static final int ifRoom = 0x7f0b0245;

  public static final int image_view1 = 0x7f0b024c;

  public static final int image_view2 = 0x7f0b024d;

  public static final int invisible = 0x7f0b0261;

  public static final int italic = 0x7f0b0264;

  public static final int item_touch_helper_previous_elevation = 0x7f0b0266;

  public static final int key_table_item = 0x7f0b0269;

  public static final int key_table_section_item = 0x7f0b026a;

  public static final int labeled = 0x7f0b0272;

  public static final int largeLabel = 0x7f0b0273;

  public static final int left = 0x7f0b027b;

  public static final int light = 0x7f0b027c;

  /**
   * line1 (0x027d) and line3 (0x027e) are adjacent, so a numeric suffix is not an offset from its
   * base value.
   */
  public static final int line1 = 0x7f0b027d;

  public static final int line3 = 0x7f0b027e;

  public static final int listMode = 0x7f0b0281;

  public static final int list_item = 0x7f0b0283;

  public static final int location_card_list_header_button_1 = 0x7f0b0291;

  public static final int location_card_list_header_button_2 = 0x7f0b0292;

  public static final int masked = 0x7f0b02a6;

  public static final int media_actions = 0x7f0b02a7;

  public static final int message = 0x7f0b02ab;

  public static final int middle = 0x7f0b02b2;

  public static final int mini = 0x7f0b02b6;

  public static final int mtrl_child_content_container = 0x7f0b02bf;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0b02c0;

  public static final int multiply = 0x7f0b02c4;

  public static final int navigation_header_container = 0x7f0b02d0;

  public static final int never = 0x7f0b02d2;

  public static final int none = 0x7f0b02db;

  public static final int normal = 0x7f0b02dc;

  public static final int notification_background = 0x7f0b02df;

  public static final int notification_main_column = 0x7f0b02e0;

  public static final int notification_main_column_container = 0x7f0b02e1;

  public static final int off = 0x7f0b02e4;

  public static final int on = 0x7f0b02e7;

  public static final int outline = 0x7f0b02f6;

  public static final int packed = 0x7f0b0302;

  public static final int parallax = 0x7f0b0305;

  public static final int parent = 0x7f0b0306;

  public static final int parentPanel = 0x7f0b0307;

  public static final int parent_matrix = 0x7f0b0308;

  public static final int percent = 0x7f0b0311;

  public static final int pin = 0x7f0b0319;

  /**
   * progress_bar (0x0340, second run) lies below progress_circular (0x0342) and
   * progress_horizontal (0x0343), in the order bar, circular, horizontal.
   */
  public static final int progress_circular = 0x7f0b0342;

  public static final int progress_horizontal = 0x7f0b0343;

  public static final int radio = 0x7f0b034f;

  /**
   * right, right_icon and right_side take 0x0364 to 0x0366, and root from the second run takes the
   * next value, 0x0367, before rounded at 0x036a.
   */
  public static final int right = 0x7f0b0364;

  public static final int right_icon = 0x7f0b0365;

  public static final int right_side = 0x7f0b0366;

  public static final int rounded = 0x7f0b036a;

  public static final int satellite = 0x7f0b036b;

  public static final int save_image_matrix = 0x7f0b036e;

  public static final int save_non_transition_alpha = 0x7f0b036f;

  public static final int save_scale_type = 0x7f0b0370;

  public static final int scale = 0x7f0b0372;

  public static final int screen = 0x7f0b0380;

  public static final int scrollIndicatorDown = 0x7f0b0382;

  public static final int scrollIndicatorUp = 0x7f0b0383;

  public static final int scrollView = 0x7f0b0384;

  public static final int scrollable = 0x7f0b0387;

  public static final int search_badge = 0x7f0b038a;

  public static final int search_bar = 0x7f0b038b;

  public static final int search_button = 0x7f0b038d;

  public static final int search_close_btn = 0x7f0b038e;

  public static final int search_edit_frame = 0x7f0b038f;

  public static final int search_go_btn = 0x7f0b0390;

  public static final int search_mag_icon = 0x7f0b0393;

  public static final int search_plate = 0x7f0b0395;

  public static final int search_src_text = 0x7f0b0396;

  public static final int search_voice_btn = 0x7f0b039a;

  public static final int select_dialog_listview = 0x7f0b03a5;

  public static final int selected = 0x7f0b03a7;

  public static final int shortcut = 0x7f0b03b9;

  public static final int showCustom = 0x7f0b03ba;

  public static final int showHome = 0x7f0b03bb;

  public static final int showTitle = 0x7f0b03bc;

  public static final int slide = 0x7f0b03cd;

  public static final int smallLabel = 0x7f0b03cf;

  public static final int snackbar_action = 0x7f0b03d1;

  public static final int snackbar_text = 0x7f0b03d2;

  public static final int spacer = 0x7f0b03de;

  public static final int split_action_bar = 0x7f0b03e3;

  public static final int spread = 0x7f0b03e4;

  public static final int spread_inside = 0x7f0b03e5;

  public static final int src_atop = 0x7f0b03e6;

  public static final int src_in = 0x7f0b03e7;

  public static final int src_over = 0x7f0b03e8;

  public static final int standard = 0x7f0b03eb;

  public static final int status_bar_latest_event_content = 0x7f0b03f3;

  public static final int stretch = 0x7f0b03fb;

  public static final int submenuarrow = 0x7f0b03fd;

  public static final int submit_area = 0x7f0b03fe;

  public static final int tabMode = 0x7f0b040f;

  public static final int tag_accessibility_actions = 0x7f0b0412;

  public static final int tag_accessibility_clickable_spans = 0x7f0b0413;

  public static final int tag_accessibility_heading = 0x7f0b0414;

  public static final int tag_accessibility_pane_title = 0x7f0b0415;

  public static final int tag_screen_reader_focusable = 0x7f0b0416;

  public static final int tag_transition_group = 0x7f0b0418;

  public static final int tag_unhandled_key_event_manager = 0x7f0b0419;

  public static final int tag_unhandled_key_listeners = 0x7f0b041a;

  public static final int terrain = 0x7f0b041d;

  public static final int textSpacerNoButtons = 0x7f0b0424;

  public static final int textSpacerNoTitle = 0x7f0b0425;

  public static final int text_barrier_left = 0x7f0b0427;

  public static final int text_barrier_right = 0x7f0b0428;

  public static final int text_container = 0x7f0b0429;

  public static final int text_input_password_toggle = 0x7f0b042b;

  public static final int textinput_counter = 0x7f0b042d;

  public static final int textinput_error = 0x7f0b042e;

  public static final int textinput_helper_text = 0x7f0b042f;

  /**
   * text2 is declared after the textinput ids but numbered 0x0423, between text (0x0422) and
   * textSpacerNoButtons (0x0424), because the digit 2 sorts before letters and the underscore.
   */
  public static final int text2 = 0x7f0b0423;

  public static final int time = 0x7f0b0436;

  /**
   * title_template (0x0445) is declared before titleDividerNoCustom (0x0440) but numbered above
   * it, with title_icon (0x0442) from the second run in between; uppercase D sorts before the
   * underscore.
   */
  public static final int title_template = 0x7f0b0445;

  public static final int titleDividerNoCustom = 0x7f0b0440;

  public static final int toolbar_actionbar = 0x7f0b044a;

  public static final int toolbar_title = 0x7f0b044b;

  public static final int top = 0x7f0b044c;

  public static final int topPanel = 0x7f0b044d;

  public static final int touch_outside = 0x7f0b044f;

  public static final int transition_current_scene = 0x7f0b0450;

  public static final int transition_layout_save = 0x7f0b0451;

  public static final int transition_position = 0x7f0b0452;

  public static final int transition_scene_layoutid_cache = 0x7f0b0453;

  public static final int transition_transform = 0x7f0b0454;

  public static final int triangle = 0x7f0b0455;

  public static final int unchecked = 0x7f0b045e;

  public static final int underline = 0x7f0b045f;

  public static final int uniform = 0x7f0b0460;

  public static final int unlabeled = 0x7f0b0461;

  public static final int up = 0x7f0b0462;

  public static final int useLogo = 0x7f0b0465;

  public static final int view_offset_helper = 0x7f0b0479;

  public static final int visible = 0x7f0b047e;

  /**
   * The six date-picker ids run from 0x048a to 0x048f, each base name directly before its _tv form
   * because a prefix sorts ahead of any longer string that extends it.
   */
  public static final int wheel_date_picker_day = 0x7f0b048a;

  public static final int wheel_date_picker_day_tv = 0x7f0b048b;

  public static final int wheel_date_picker_month = 0x7f0b048c;

  public static final int wheel_date_picker_month_tv = 0x7f0b048d;

  public static final int wheel_date_picker_year = 0x7f0b048e;

  public static final int wheel_date_picker_year_tv = 0x7f0b048f;

  public static final int wide = 0x7f0b0494;

  public static final int width = 0x7f0b0498;

  public static final int withText = 0x7f0b04aa;

  public static final int wrap = 0x7f0b04ab;

  /**
   * wrap_content at 0x7f0b04ac is the largest value in the class, so every id here lies between
   * 0x7f0b0007 and 0x7f0b04ac.
   */
  public static final int wrap_content = 0x7f0b04ac;

  /**
   * A second run of fields starts here; its values do not continue after 0x04ac but fall back
   * among the earlier ones, as action_button at 0x0050 lies between action0 (0x002d) and
   * action_container (0x005d). Moving or reordering fields in either run changes no value, since
   * each is set from its own literal.
   */
  public static final int action_button = 0x7f0b0050;

  public static final int action_button_1 = 0x7f0b0051;

  public static final int action_button_2 = 0x7f0b0052;

  public static final int action_disclosure = 0x7f0b0065;

  public static final int action_switch = 0x7f0b00a0;

  public static final int action_tag = 0x7f0b00a1;

  public static final int action_tick = 0x7f0b00a3;

  public static final int alarm_arm_button = 0x7f0b00c2;

  public static final int alarm_arm_label = 0x7f0b00c3;

  public static final int alarm_arm_progress = 0x7f0b00c5;

  public static final int alarm_auto_button = 0x7f0b00c6;

  public static final int alarm_auto_label = 0x7f0b00c7;

  public static final int alarm_auto_progress = 0x7f0b00c8;

  public static final int alarm_disarm_button = 0x7f0b00cd;

  public static final int alarm_disarm_label = 0x7f0b00ce;

  public static final int alarm_disarm_progress = 0x7f0b00cf;

  public static final int alarm_state_layout = 0x7f0b00d7;

  public static final int border = 0x7f0b0107;

  public static final int btn_loading_text = 0x7f0b010b;

  public static final int btn_text = 0x7f0b010c;

  public static final int drarinex_button = 0x7f0b012e;

  public static final int container = 0x7f0b015e;

  public static final int description = 0x7f0b0188;

  public static final int detail = 0x7f0b018f;

  public static final int detail1 = 0x7f0b0190;

  public static final int detail1_icon = 0x7f0b0191;

  public static final int detail2 = 0x7f0b0192;

  public static final int detail2_icon = 0x7f0b0193;

  public static final int detail_icon = 0x7f0b0194;

  public static final int end = 0x7f0b01b7;

  public static final int footer_text = 0x7f0b01f8;

  public static final int foreground = 0x7f0b01f9;

  public static final int header_text = 0x7f0b021c;

  /**
   * icon (0x0241) sits just below icon_group (0x0242) from the first run, since a name sorts ahead
   * of any name it prefixes.
   */
  public static final int icon = 0x7f0b0241;

  public static final int image = 0x7f0b0246;

  public static final int image_carousel = 0x7f0b0247;

  public static final int image_container = 0x7f0b0248;

  public static final int indicator = 0x7f0b0255;

  public static final int input_text = 0x7f0b025d;

  public static final int internal_list = 0x7f0b025f;

  public static final int ip = 0x7f0b0262;

  public static final int item_title = 0x7f0b0265;

  public static final int label = 0x7f0b026c;

  /**
   * list (0x0280) precedes listMode (0x0281) and list_item (0x0283), and list_item_subtitle and
   * list_item_title take 0x0284 and 0x0285 right after list_item.
   */
  public static final int list = 0x7f0b0280;

  public static final int list_item_subtitle = 0x7f0b0284;

  public static final int list_item_title = 0x7f0b0285;

  public static final int live_view = 0x7f0b028a;

  public static final int logo = 0x7f0b0297;

  public static final int mac = 0x7f0b029d;

  public static final int map_container = 0x7f0b02a1;

  public static final int map_view = 0x7f0b02a3;

  public static final int model_text = 0x7f0b02b9;

  public static final int name_text = 0x7f0b02ca;

  public static final int no_camera = 0x7f0b02d7;

  public static final int no_map_label = 0x7f0b02d8;

  public static final int overlay_container = 0x7f0b02fe;

  public static final int overlay_subtitle = 0x7f0b02ff;

  public static final int overlay_text = 0x7f0b0300;

  public static final int overlay_title = 0x7f0b0301;

  public static final int progress_bar = 0x7f0b0340;

  public static final int root = 0x7f0b0367;

  public static final int schedule = 0x7f0b0374;

  public static final int schedule_small_overview_layout = 0x7f0b037e;

  public static final int setting = 0x7f0b03b1;

  public static final int settings_button = 0x7f0b03b2;

  public static final int skeleton_list = 0x7f0b03c9;

  public static final int start = 0x7f0b03ec;

  public static final int sticky_header_container = 0x7f0b03fa;

  public static final int sub_header_text = 0x7f0b03fc;

  public static final int subtitle = 0x7f0b0400;

  public static final int swipe_layout = 0x7f0b040c;

  public static final int tag = 0x7f0b0411;

  /**
   * tag_text at 0x0417 fills the slot between tag_screen_reader_focusable (0x0416) and
   * tag_transition_group (0x0418) in the first run, and tag at 0x0411 sits just before
   * tag_accessibility_actions (0x0412), so the two runs interleave into one numbered sequence.
   */
  public static final int tag_text = 0x7f0b0417;

  public static final int text = 0x7f0b0422;

  public static final int thumbnail = 0x7f0b0433;

  public static final int timezone = 0x7f0b043d;

  public static final int title = 0x7f0b043f;

  public static final int title_icon = 0x7f0b0442;

  public static final int top_holes = 0x7f0b044e;

  public static final int view_switcher = 0x7f0b047b;

  /**
   * The three wheel_ios ids, 0x0490 to 0x0492, follow directly after wheel_date_picker_year_tv
   * (0x048f) from the first run, since date sorts before ios.
   */
  public static final int wheel_ios_date_picker_day = 0x7f0b0490;

  public static final int wheel_ios_date_picker_hour = 0x7f0b0491;

  public static final int wheel_ios_date_picker_minute = 0x7f0b0492;

  /**
   * Blocks instantiation from other classes, so the fields are only read statically through the
   * class name.
   */
  private R$id() {}
}
