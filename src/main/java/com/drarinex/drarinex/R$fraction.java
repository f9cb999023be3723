/*
 * Holds identifiers of fraction resources, which Resources.getFraction resolves and scales by a
 * caller-supplied base.
 */
package com.drarinex.drarinex;

public final class R$fraction {
    public static final int bulb_view_overlay_alpha = 0x7f0a0000;
    public static final int header_title_min_width_fraction = 0x7f0a0001;
    public static final int image_carousel_aspect_ratio = 0x7f0a0002;
    public static final int image_detail_card_image_overlay_alpha = 0x7f0a0003;
}
