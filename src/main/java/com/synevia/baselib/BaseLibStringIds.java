package com.synevia.baselib;

/**
 * Holds integer identifiers named after string resources, as compile-time constants. The compiler
 * copies each value into the classes that read it, so changing one here reaches them only when
 * they are recompiled. The declarations fall into two runs. The first is sorted by rising value,
 * and the second holds the baselib_ entries. Every value in the class is distinct.
 */
public final class BaseLibStringIds {

    /**
     * From here through abc_toolbar_collapse_description, the 29 values run consecutively from
     * 2131558412 to 2131558440, one per constant.
     */
    public static final int abc_action_bar_home_description = 2131558412;
    public static final int abc_action_bar_up_description = 2131558413;
    public static final int abc_action_menu_overflow_description = 2131558414;
    public static final int abc_action_mode_done = 2131558415;
    public static final int abc_activity_chooser_view_see_all = 2131558416;
    public static final int abc_activitychooserview_choose_application = 2131558417;
    public static final int abc_capital_off = 2131558418;
    public static final int abc_capital_on = 2131558419;
    public static final int abc_font_family_body_1_material = 2131558420;
    public static final int abc_font_family_body_2_material = 2131558421;
    public static final int abc_font_family_button_material = 2131558422;
    public static final int abc_font_family_caption_material = 2131558423;
    public static final int abc_font_family_display_1_material = 2131558424;
    public static final int abc_font_family_display_2_material = 2131558425;
    public static final int abc_font_family_display_3_material = 2131558426;
    public static final int abc_font_family_display_4_material = 2131558427;
    public static final int abc_font_family_headline_material = 2131558428;
    public static final int abc_font_family_menu_material = 2131558429;
    public static final int abc_font_family_subhead_material = 2131558430;
    public static final int abc_font_family_title_material = 2131558431;
    public static final int abc_search_hint = 2131558432;
    public static final int abc_searchview_description_clear = 2131558433;
    public static final int abc_searchview_description_query = 2131558434;
    public static final int abc_searchview_description_search = 2131558435;
    public static final int abc_searchview_description_submit = 2131558436;
    public static final int abc_searchview_description_voice = 2131558437;
    public static final int abc_shareactionprovider_share_with = 2131558438;
    public static final int abc_shareactionprovider_share_with_application = 2131558439;
    public static final int abc_toolbar_collapse_description = 2131558440;
    /**
     * After this point values still rise in declaration order but skip ahead, so nearby names
     * don't have adjacent values.
     */
    public static final int app_name = 2131558443;
    public static final int appbar_scrolling_view_behavior = 2131558444;
    public static final int bottom_sheet_behavior = 2131558454;
    public static final int character_counter_pattern = 2131558472;
    /**
     * load_end, load_failed and loading take three consecutive values, as do the password and
     * permission groups further down.
     */
    public static final int load_end = 2131558538;
    public static final int load_failed = 2131558539;
    public static final int loading = 2131558540;
    public static final int password_toggle_content_description = 2131558559;
    public static final int path_password_eye = 2131558560;
    public static final int path_password_eye_mask_strike_through = 2131558561;
    public static final int path_password_eye_mask_visible = 2131558562;
    public static final int path_password_strike_through = 2131558563;
    public static final int permission_cancel = 2131558565;
    public static final int permission_message_permission_failed = 2131558566;
    public static final int permission_message_permission_rationale = 2131558567;
    public static final int permission_resume = 2131558568;
    public static final int permission_setting = 2131558569;
    public static final int permission_title_permission_failed = 2131558570;
    public static final int permission_title_permission_rationale = 2131558571;
    public static final int qmui_tool_fixellipsize = 2131558574;
    public static final int search_menu_title = 2131558586;
    public static final int status_bar_notification_info_overflow = 2131558588;

    // baselib 模块自有的字符串
    public static final int baselib_cancle = 2131558447;
    /**
     * The baselib_ values, 2131558447 through 2131558452, fall inside the gap between
     * appbar_scrolling_view_behavior and bottom_sheet_behavior in the run above. So this run is
     * not in value order with the one before it, and it shares no value with it.
     */
    public static final int baselib_copied_clipboard = 2131558448;
    public static final int baselib_copy = 2131558449;
    public static final int baselib_select_browser = 2131558450;
    public static final int baselib_tips_browser_open_failed = 2131558451;
    public static final int baselib_warning = 2131558452;
}
