/*
 * Lists identifiers of integer resources; Resources.getInteger turns one into the int the resource
 * defines for the current configuration. A field's own value, such as 0x7f0c0000, is not that
 * configured number, and a count or duration read from it directly would be about 2.13 billion.
 */
package com.drarinex.drarinex;

public final class R$integer {
    /**
     * Type byte 0x0c sets these apart from colors at 0x06 and fonts at 0x09; entries run from 0 to
     * 0x1f without gaps, giving 32 fields.
     */
    public static final int abc_config_activityDefaultDur = 0x7f0c0000;
    public static final int abc_config_activityShortDur = 0x7f0c0001;
    public static final int action_send = 0x7f0c0002;
    public static final int app_bar_elevation_anim_duration = 0x7f0c0003;
    public static final int bottom_sheet_slide_duration = 0x7f0c0004;
    public static final int cancel_button_image_alpha = 0x7f0c0005;
    public static final int config_navAnimTime = 0x7f0c0006;
    public static final int config_tooltipAnimTime = 0x7f0c0007;
    public static final int default_circle_indicator_orientation = 0x7f0c0008;
    public static final int default_title_indicator_footer_indicator_style = 0x7f0c0009;
    public static final int default_title_indicator_line_position = 0x7f0c000a;
    public static final int default_underline_indicator_fade_delay = 0x7f0c000b;
    public static final int default_underline_indicator_fade_length = 0x7f0c000c;
    public static final int design_snackbar_text_max_lines = 0x7f0c000d;
    public static final int design_tab_indicator_anim_duration_ms = 0x7f0c000e;
    /**
     * Any unit, such as milliseconds, comes from how the caller uses the resolved integer, not
     * from this class. duration_fast is entry 0x0f, which is 15, so its full value is 2131492864
     * plus 15, or 2131492879.
     */
    public static final int duration_fast = 0x7f0c000f;
    public static final int duration_slow = 0x7f0c0010;
    public static final int ezlink_timeout = 0x7f0c0011;
    public static final int factory_reset_waiting = 0x7f0c0012;
    public static final int google_play_services_version = 0x7f0c0013;
    public static final int hide_password_duration = 0x7f0c0014;
    public static final int horizontal_slide_duration = 0x7f0c0015;
    public static final int image_carousel_animation_fade_time = 0x7f0c0016;
    public static final int image_carousel_default_animation_interval = 0x7f0c0017;
    public static final int mtrl_btn_anim_delay_ms = 0x7f0c0018;
    public static final int mtrl_btn_anim_duration_ms = 0x7f0c0019;
    public static final int mtrl_chip_anim_duration = 0x7f0c001a;
    public static final int mtrl_tab_indicator_anim_duration_ms = 0x7f0c001b;
    public static final int progress_max = 0x7f0c001c;
    public static final int show_password_duration = 0x7f0c001d;
    public static final int status_bar_notification_info_maxnum = 0x7f0c001e;
    public static final int vertical_slide_duration = 0x7f0c001f;
}
