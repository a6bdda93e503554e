/*
 * Holds integer identifiers named after animation and interpolator resources, as public constants
 * that other code uses by name. The values start at 2130771968 and rise by exactly one per
 * constant in declaration order, with no gaps or repeats.
 */
package com.synevia.baselib;

public final class BaseLibAnimIds {

    /**
     * These static final ints with constant initializers are compile-time constants. The Java
     * compiler copies each value into every class that reads it, so a changed value reaches those
     * classes only after they are recompiled too.
     */
    public static final int abc_fade_in = 2130771968;
    public static final int abc_fade_out = 2130771969;
    public static final int abc_grow_fade_in_from_bottom = 2130771970;
    public static final int abc_popup_enter = 2130771971;
    public static final int abc_popup_exit = 2130771972;
    public static final int abc_shrink_fade_out_from_bottom = 2130771973;
    public static final int abc_slide_in_bottom = 2130771974;
    public static final int abc_slide_in_top = 2130771975;
    public static final int abc_slide_out_bottom = 2130771976;
    public static final int abc_slide_out_top = 2130771977;
    public static final int abc_tooltip_enter = 2130771978;
    public static final int abc_tooltip_exit = 2130771979;
    public static final int decelerate_factor_interpolator = 2130771980;
    public static final int decelerate_low_factor_interpolator = 2130771981;
    public static final int design_bottom_sheet_slide_in = 2130771982;
    public static final int design_bottom_sheet_slide_out = 2130771983;
    public static final int design_snackbar_in = 2130771984;
    public static final int design_snackbar_out = 2130771985;
    public static final int grow_from_bottom = 2130771986;
    public static final int grow_from_bottomleft_to_topright = 2130771987;
    public static final int grow_from_bottomright_to_topleft = 2130771988;
    public static final int grow_from_top = 2130771989;
    public static final int grow_from_topleft_to_bottomright = 2130771990;
    public static final int grow_from_topright_to_bottomleft = 2130771991;
    public static final int scale_enter = 2130771992;
    public static final int scale_exit = 2130771993;
    public static final int shrink_from_bottom = 2130771994;
    public static final int shrink_from_bottomleft_to_topright = 2130771995;
    public static final int shrink_from_bottomright_to_topleft = 2130771996;
    public static final int shrink_from_top = 2130771997;
    public static final int shrink_from_topleft_to_bottomright = 2130771998;
    public static final int shrink_from_topright_to_bottomleft = 2130771999;
    public static final int slide_in_left = 2130772000;
    public static final int slide_in_right = 2130772001;
    public static final int slide_out_left = 2130772002;
    public static final int slide_out_right = 2130772003;
    /**
     * slide_still ends the sequence with 2130772004, 36 above the first value, which matches its
     * place as the 37th constant.
     */
    public static final int slide_still = 2130772004;
}
