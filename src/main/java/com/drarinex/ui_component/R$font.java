/*
 * Font resource ids as 23 compile-time int constants, 2131296256 to 2131296278, in declaration
 * order with no skips. The range lies wholly above the colour ids, so no font id equals a colour
 * id. Callers get the numbers copied in at compile time and must be rebuilt if a value changes.
 */
package com.drarinex.ui_component;

public final class R$font {
  /**
   * Names sort as text, so the _bold_italic and _bold_regular variants sit right after _bold, at
   * 2131296257 to 2131296259.
   */
  public static final int cerebri_sans = 2131296256;

  public static final int cerebri_sans_bold = 2131296257;

  public static final int cerebri_sans_bold_italic = 2131296258;

  public static final int cerebri_sans_bold_regular = 2131296259;

  public static final int cerebri_sans_italic = 2131296260;

  public static final int cerebri_sans_light = 2131296261;

  public static final int cerebri_sans_light_italic = 2131296262;

  public static final int cerebri_sans_light_regular = 2131296263;

  public static final int cerebri_sans_medium = 2131296264;

  public static final int cerebri_sans_medium_italic = 2131296265;

  public static final int cerebri_sans_medium_regular = 2131296266;

  public static final int cerebri_sans_regular = 2131296267;

  public static final int cerebri_sans_semibold = 2131296268;

  public static final int cerebri_sans_semibold_italic = 2131296269;

  public static final int cerebri_sans_semibold_regular = 2131296270;

  public static final int proxima_nova_bold = 2131296271;

  public static final int proxima_nova_light = 2131296272;

  public static final int proxima_nova_reg = 2131296273;

  public static final int proxima_nova_sbold = 2131296274;

  public static final int proxima_nova_thin = 2131296275;

  public static final int pt_mono = 2131296276;

  public static final int pt_mono_bold = 2131296277;

  public static final int pt_mono_reg = 2131296278;

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private R$font() {}
}
