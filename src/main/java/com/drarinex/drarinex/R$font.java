/*
 * Lists identifiers of font resources, each of which a caller turns into a Typeface through
 * ResourcesCompat.getFont or, on newer platforms, Resources.getFont; the ints name fonts but are
 * not fonts.
 */
package com.drarinex.drarinex;

public final class R$font {
    /**
     * Type byte 0x09 keeps these apart from color identifiers of type 0x06. 0x7f090000 is
     * 2131296256 in decimal, and the 23 fields run without gaps to entry 0x16, which is 22.
     */
    public static final int cerebri_sans = 0x7f090000;
    public static final int cerebri_sans_bold = 0x7f090001;
    public static final int cerebri_sans_bold_italic = 0x7f090002;
    public static final int cerebri_sans_bold_regular = 0x7f090003;
    public static final int cerebri_sans_italic = 0x7f090004;
    public static final int cerebri_sans_light = 0x7f090005;
    public static final int cerebri_sans_light_italic = 0x7f090006;
    public static final int cerebri_sans_light_regular = 0x7f090007;
    public static final int cerebri_sans_medium = 0x7f090008;
    public static final int cerebri_sans_medium_italic = 0x7f090009;
    public static final int cerebri_sans_medium_regular = 0x7f09000a;
    public static final int cerebri_sans_regular = 0x7f09000b;
    public static final int cerebri_sans_semibold = 0x7f09000c;
    public static final int cerebri_sans_semibold_italic = 0x7f09000d;
    public static final int cerebri_sans_semibold_regular = 0x7f09000e;
    public static final int proxima_nova_bold = 0x7f09000f;
    public static final int proxima_nova_light = 0x7f090010;
    public static final int proxima_nova_reg = 0x7f090011;
    public static final int proxima_nova_sbold = 0x7f090012;
    public static final int proxima_nova_thin = 0x7f090013;
    public static final int pt_mono = 0x7f090014;
    public static final int pt_mono_bold = 0x7f090015;
    public static final int pt_mono_reg = 0x7f090016;
}
