/*
 * Maps drawable names to fixed int identifiers that callers pass wherever a drawable is looked up
 * by number. Some constants get their value in the declaration and the rest are blank finals
 * filled in by the static initializer. Nothing here computes or validates anything, so a caller
 * using a wrong name gets a different resource's number without any error.
 */
package app.res;

/**
 * Declared abstract so it cannot be instantiated directly. It has no members beyond the constants
 * and their static initializer.
 */
public abstract class DrawableRes {

    /**
     * Its value 2131231726 lies outside the run used by the abc_ names, and it is declared ahead
     * of them rather than in numeric order. The tooltip constants further down use 2131231728 and
     * 2131231729.
     */
    public static final int test_level_drawable       = 2131231726;
    /**
     * Initialized constants like this one are compile-time constant expressions. Java copies their
     * values into every class that reads them, so changing a number here only reaches callers once
     * they are recompiled too.
     */
    public static final int abc_action_bar_item_background_material = 2131230771;
    public static final int abc_cab_background_internal_bg = 2131230785;
    public static final int abc_control_background_material = 2131230788;
    public static final int abc_ic_ab_back_material  = 2131230791;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230792;
    public static final int abc_ic_clear_material    = 2131230793;
    public static final int abc_ic_go_search_api_material = 2131230795;
    public static final int abc_ic_menu_overflow_material = 2131230798;
    public static final int abc_ic_search_api_material = 2131230802;
    public static final int abc_ic_voice_search_api_material = 2131230803;
    public static final int abc_item_background_holo_dark = 2131230804;
    public static final int abc_item_background_holo_light = 2131230805;
    public static final int abc_list_divider_material = 2131230806;
    public static final int abc_list_focused_holo = 2131230808;
    public static final int abc_list_longpressed_holo = 2131230809;
    public static final int abc_list_pressed_holo_dark = 2131230810;
    public static final int abc_list_pressed_holo_light = 2131230811;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230812;
    public static final int abc_list_selector_background_transition_holo_light = 2131230813;
    public static final int abc_list_selector_disabled_holo_dark = 2131230814;
    public static final int abc_list_selector_disabled_holo_light = 2131230815;
    public static final int abc_list_selector_holo_dark = 2131230816;
    public static final int abc_list_selector_holo_light = 2131230817;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230823;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230824;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230825;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230826;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230827;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230838;
    /**
     * From here on, many constants are blank finals with no initializer. They are not compile-time
     * constants, so callers read them at run time rather than inlining them. For the same reason
     * they cannot serve as switch case labels or annotation values. Each one must be assigned
     * exactly once in the static block, or the class will not compile.
     */
    public static final int abc_btn_borderless_material;
    public static final int abc_btn_check_material;
    public static final int abc_btn_check_material_anim;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230775;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230776;
    public static final int abc_btn_colored_material;
    public static final int abc_btn_default_mtrl_shape;
    public static final int abc_btn_radio_material;
    public static final int abc_btn_radio_material_anim;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230781;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230782;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230783;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230784;
    public static final int abc_cab_background_top_material;
    public static final int abc_cab_background_top_mtrl_alpha;
    public static final int abc_dialog_material_background;
    public static final int abc_edit_text_material;
    public static final int abc_ic_commit_search_api_mtrl_alpha;
    public static final int abc_ic_menu_copy_mtrl_am_alpha;
    public static final int abc_ic_menu_cut_mtrl_alpha;
    public static final int abc_ic_menu_paste_mtrl_am_alpha;
    public static final int abc_ic_menu_selectall_mtrl_alpha;
    public static final int abc_ic_menu_share_mtrl_alpha;
    public static final int abc_list_divider_mtrl_alpha;
    /**
     * Its number, 2131230770, is the lowest of all the abc_ values even though it is declared this
     * late. Declaration order does not follow numeric order anywhere in this class.
     */
    public static final int abc_ab_share_pack_mtrl_alpha;
    public static final int abc_menu_hardkey_panel_mtrl_mult;
    public static final int abc_popup_background_mtrl_mult;
    public static final int abc_ratingbar_indicator_material;
    public static final int abc_ratingbar_material;
    public static final int abc_ratingbar_small_material;
    public static final int abc_seekbar_thumb_material;
    public static final int abc_seekbar_tick_mark_material;
    public static final int abc_seekbar_track_material;
    public static final int abc_spinner_mtrl_am_alpha;
    public static final int abc_spinner_textfield_background_material;
    public static final int abc_star_black_48dp;
    public static final int abc_star_half_black_48dp;
    public static final int abc_switch_thumb_material;
    public static final int abc_switch_track_mtrl_alpha;
    public static final int abc_tab_indicator_material;
    public static final int abc_text_cursor_material;
    public static final int abc_text_select_handle_left_mtrl;
    public static final int abc_text_select_handle_middle_mtrl;
    public static final int abc_text_select_handle_right_mtrl;
    public static final int abc_textfield_activated_mtrl_alpha;
    public static final int abc_textfield_default_mtrl_alpha;
    public static final int abc_textfield_search_activated_mtrl_alpha;
    public static final int abc_textfield_search_default_mtrl_alpha;
    public static final int abc_textfield_search_material;
    /**
     * The btn_ group takes the contiguous values 2131231107 through 2131231114. Each animation
     * entry sits right after the static state it starts from, for example checked at 2131231107
     * and checked-to-unchecked at 2131231108.
     */
    public static final int btn_checkbox_checked_mtrl = 2131231107;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231108;
    public static final int btn_checkbox_unchecked_mtrl = 2131231109;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231110;
    public static final int btn_radio_off_mtrl = 2131231111;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231112;
    public static final int btn_radio_on_mtrl = 2131231113;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231114;
    public static final int tooltip_frame_dark = 2131231728;
    public static final int tooltip_frame_light = 2131231729;

    static {
        // Assigns the blank finals declared above, one statement per constant. Together with the
        // initialized declarations, the abc_ names fill every value from 2131230770 to 2131230847
        // with no gaps. A new name given a number inside that range would therefore duplicate an
        // existing one.
        abc_btn_borderless_material = 2131230772;
        abc_btn_check_material = 2131230773;
        abc_btn_check_material_anim = 2131230774;
        abc_btn_colored_material = 2131230777;
        abc_btn_default_mtrl_shape = 2131230778;
        abc_btn_radio_material = 2131230779;
        abc_btn_radio_material_anim = 2131230780;
        abc_cab_background_top_material = 2131230786;
        abc_cab_background_top_mtrl_alpha = 2131230787;
        abc_dialog_material_background = 2131230789;
        abc_edit_text_material = 2131230790;
        abc_ic_commit_search_api_mtrl_alpha = 2131230794;
        abc_ic_menu_copy_mtrl_am_alpha = 2131230796;
        abc_ic_menu_cut_mtrl_alpha = 2131230797;
        abc_ic_menu_paste_mtrl_am_alpha = 2131230799;
        abc_ic_menu_selectall_mtrl_alpha = 2131230800;
        abc_ic_menu_share_mtrl_alpha = 2131230801;
        abc_list_divider_mtrl_alpha = 2131230807;
        // This assignment is out of alphabetical and numeric sequence with its neighbours. Because
        // each blank final is keyed by name, the order of statements in this block does not affect
        // any value.
        abc_ab_share_pack_mtrl_alpha = 2131230770;
        abc_menu_hardkey_panel_mtrl_mult = 2131230818;
        abc_popup_background_mtrl_mult = 2131230819;
        abc_ratingbar_indicator_material = 2131230820;
        abc_ratingbar_material = 2131230821;
        abc_ratingbar_small_material = 2131230822;
        abc_seekbar_thumb_material = 2131230828;
        abc_seekbar_tick_mark_material = 2131230829;
        abc_seekbar_track_material = 2131230830;
        abc_spinner_mtrl_am_alpha = 2131230831;
        abc_spinner_textfield_background_material = 2131230832;
        abc_star_black_48dp = 2131230833;
        abc_star_half_black_48dp = 2131230834;
        abc_switch_thumb_material = 2131230835;
        abc_switch_track_mtrl_alpha = 2131230836;
        abc_tab_indicator_material = 2131230837;
        abc_text_cursor_material = 2131230839;
        abc_text_select_handle_left_mtrl = 2131230840;
        abc_text_select_handle_middle_mtrl = 2131230841;
        abc_text_select_handle_right_mtrl = 2131230842;
        abc_textfield_activated_mtrl_alpha = 2131230843;
        abc_textfield_default_mtrl_alpha = 2131230844;
        abc_textfield_search_activated_mtrl_alpha = 2131230845;
        abc_textfield_search_default_mtrl_alpha = 2131230846;
        abc_textfield_search_material = 2131230847;
    }

}
