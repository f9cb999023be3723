/*
 * Declares resource identifiers for animation interpolators in this library's Android resources as
 * compile-time constants in a final class with a private constructor.
 */
package com.drarinex.ui_component;

public final class R$interpolator {
  /**
   * The eleven ids run without gaps from 0x7f0d0000 to 0x7f0d000a (0x0a − 0x00 + 1 = 11), in the
   * character order of their names.
   */
  public static final int btn_checkbox_checked_mtrl_animation_interpolator_0 = 0x7f0d0000;

  public static final int btn_checkbox_checked_mtrl_animation_interpolator_1 = 0x7f0d0001;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_0 = 0x7f0d0002;

  public static final int btn_checkbox_unchecked_mtrl_animation_interpolator_1 = 0x7f0d0003;

  public static final int btn_radio_to_off_mtrl_animation_interpolator_0 = 0x7f0d0004;

  public static final int btn_radio_to_on_mtrl_animation_interpolator_0 = 0x7f0d0005;

  public static final int fast_out_slow_in = 0x7f0d0006;

  public static final int mtrl_fast_out_linear_in = 0x7f0d0007;

  public static final int mtrl_fast_out_slow_in = 0x7f0d0008;

  public static final int mtrl_linear = 0x7f0d0009;

  public static final int mtrl_linear_out_slow_in = 0x7f0d000a;

  private R$interpolator() {}
}
