/*
 * Maps each drawable resource name to its integer resource ID as a set of constants. Every value
 * has the top byte 0x7f and the next byte 0x08, so all entries share one package and one resource
 * type and differ only in the low 16-bit entry index.
 */
package gpt.voice.chatgpt;

/**
 * Final and holding only static constants, so code reads fields such as R$drawable.bg_cta_orange
 * and passes the int to resource-taking Android APIs. Because each field is a static final int set
 * from a constant, Java copies the value into every class that reads it at compile time, so a
 * changed ID reaches callers only after they are recompiled.
 */
public final class R$drawable {
    /**
     * Values rise with the field order and no two match, so an ID picks out one drawable; for
     * example 0x7f0800c0 is entry 0x00c0, and the next field, 0x7f0800c2, is entry 0x00c2.
     */
    public static final int bg_badge_orange = 0x7f0800c0;
    public static final int bg_cta_orange = 0x7f0800c2;
    public static final int bg_paywall_plan = 0x7f0800c3;
    public static final int bg_paywall_plan_selected = 0x7f0800c4;
    public static final int bg_promo_card = 0x7f0800c5;
    public static final int circle_button = 0x7f08017c;
    public static final int header_gradient = 0x7f08020c;
    /**
     * The ic_baseline_*_24 icons occupy one unbroken run of entries, from 0x022b here to 0x025e at
     * ic_baseline_zoom_out_24, 52 IDs in a row.
     */
    public static final int ic_baseline_ad_units_24 = 0x7f08022b;
    public static final int ic_baseline_airplanemode_active_24 = 0x7f08022c;
    public static final int ic_baseline_app_shortcut_24 = 0x7f08022d;
    public static final int ic_baseline_assignment_turned_in_24 = 0x7f08022e;
    public static final int ic_baseline_assistant_24 = 0x7f08022f;
    public static final int ic_baseline_attach_money_24 = 0x7f080230;
    public static final int ic_baseline_battery_saver_24 = 0x7f080231;
    public static final int ic_baseline_bubble_chart_24 = 0x7f080232;
    public static final int ic_baseline_chat_24 = 0x7f080233;
    public static final int ic_baseline_code_24 = 0x7f080234;
    public static final int ic_baseline_content_copy_24 = 0x7f080235;
    public static final int ic_baseline_create_24 = 0x7f080236;
    public static final int ic_baseline_dark_mode_24 = 0x7f080237;
    public static final int ic_baseline_edit_note_24 = 0x7f080238;
    public static final int ic_baseline_email_24 = 0x7f080239;
    public static final int ic_baseline_energy_savings_leaf_24 = 0x7f08023a;
    public static final int ic_baseline_fastfood_24 = 0x7f08023b;
    public static final int ic_baseline_feedback_24 = 0x7f08023c;
    public static final int ic_baseline_grid_view_24 = 0x7f08023d;
    public static final int ic_baseline_hearing_24 = 0x7f08023e;
    public static final int ic_baseline_height_24 = 0x7f08023f;
    public static final int ic_baseline_help_24 = 0x7f080240;
    public static final int ic_baseline_home_24 = 0x7f080241;
    public static final int ic_baseline_info_24 = 0x7f080242;
    public static final int ic_baseline_keyboard_return_24 = 0x7f080243;
    public static final int ic_baseline_lock_open_24 = 0x7f080244;
    public static final int ic_baseline_menu_24 = 0x7f080245;
    public static final int ic_baseline_mic_24 = 0x7f080246;
    public static final int ic_baseline_monetization_on_24 = 0x7f080247;
    public static final int ic_baseline_mood_24 = 0x7f080248;
    public static final int ic_baseline_music_note_24 = 0x7f080249;
    public static final int ic_baseline_palette_24 = 0x7f08024a;
    public static final int ic_baseline_perm_camera_mic_24 = 0x7f08024b;
    public static final int ic_baseline_person_3_24 = 0x7f08024c;
    public static final int ic_baseline_photo_camera_24 = 0x7f08024d;
    public static final int ic_baseline_recommend_24 = 0x7f08024e;
    public static final int ic_baseline_record_voice_over_24 = 0x7f08024f;
    public static final int ic_baseline_refresh_24 = 0x7f080250;
    public static final int ic_baseline_replay_circle_filled_24 = 0x7f080251;
    public static final int ic_baseline_school_24 = 0x7f080252;
    public static final int ic_baseline_send_24 = 0x7f080253;
    public static final int ic_baseline_settings_voice_24 = 0x7f080254;
    public static final int ic_baseline_speaker_phone_24 = 0x7f080255;
    public static final int ic_baseline_speed_24 = 0x7f080256;
    public static final int ic_baseline_sports_esports_24 = 0x7f080257;
    public static final int ic_baseline_star_24 = 0x7f080258;
    public static final int ic_baseline_stop_circle_24 = 0x7f080259;
    public static final int ic_baseline_translate_24 = 0x7f08025a;
    public static final int ic_baseline_volume_off_24 = 0x7f08025b;
    public static final int ic_baseline_volume_up_24 = 0x7f08025c;
    public static final int ic_baseline_zoom_in_24 = 0x7f08025d;
    public static final int ic_baseline_zoom_out_24 = 0x7f08025e;
    public static final int ic_close_24 = 0x7f08026b;
    public static final int ic_launcher_background = 0x7f08026f;
    public static final int ic_launcher_foreground = 0x7f080270;
    public static final int ic_more_vert_white_24 = 0x7f080274;
    public static final int ic_our_apps_grid = 0x7f08027b;
    public static final int ic_pro_crown_24 = 0x7f08027e;
    /**
     * The six promo_* drawables also take consecutive entries, 0x0403 through 0x0408, in
     * alphabetical order of their names.
     */
    public static final int promo_kaloria = 0x7f080403;
    public static final int promo_menuguide = 0x7f080404;
    public static final int promo_minutesmaster = 0x7f080405;
    public static final int promo_movik = 0x7f080406;
    public static final int promo_voicetask = 0x7f080407;
    public static final int promo_wishme = 0x7f080408;
    /**
     * The nine slide drawables run from 0x0420 to 0x0428, with the digit in each name matching its
     * position: slide1 is at 0x0420 and slide9 at 0x0428. Code should still use the field names,
     * since nothing here ties the number to the ID.
     */
    public static final int slide1_robot = 0x7f080420;
    public static final int slide2_microphone = 0x7f080421;
    public static final int slide3_assistant = 0x7f080422;
    public static final int slide4_ocr = 0x7f080423;
    public static final int slide5_prompts = 0x7f080424;
    public static final int slide6_rungpt = 0x7f080425;
    public static final int slide7_button = 0x7f080426;
    public static final int slide8_dalle = 0x7f080427;
    public static final int slide9_chatgpt = 0x7f080428;
    public static final int text_view_background = 0x7f080441;
    /**
     * This is the last and highest ID in the class, at entry 0x04b0.
     */
    public static final int voicegpt_logo = 0x7f0804b0;
  }
