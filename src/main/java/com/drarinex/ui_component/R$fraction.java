/*
 * Four fraction resource ids, 2131361792 to 2131361795, above both the colour and font ranges.
 */
package com.drarinex.ui_component;

public final class R$fraction {
  public static final int bulb_view_overlay_alpha = 2131361792;

  public static final int header_title_min_width_fraction = 2131361793;

  public static final int image_carousel_aspect_ratio = 2131361794;

  public static final int image_detail_card_image_overlay_alpha = 2131361795;

  private R$fraction() {}
}
