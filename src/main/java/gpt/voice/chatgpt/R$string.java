/*
 * Maps each string resource name to its integer resource ID, one public static final int per
 * string. All values start with 0x7f14, so they share the package byte 0x7f and the type byte 0x14
 * and differ only in the low 16-bit entry index. The fields only name the strings. The text each
 * one resolves to lives in the app's resource table, where Android can pick it per configuration
 * such as locale. That is why callers pass these IDs to APIs such as Context.getString(int) rather
 * than holding text.
 */
package gpt.voice.chatgpt;

/**
 * Final and holding only static constants. As with any static final int set from a constant, each
 * value is copied into reading classes at compile time, so those classes must be rebuilt to see a
 * changed ID.
 */
public final class R$string {
    /**
     * The plain and _test banner unit strings are separate entries with adjacent IDs, 0x001e and
     * 0x001f, so choosing between them is a choice of field, not a change to either value.
     */
    public static final int ad_banner_unitid = 0x7f14001e;
    public static final int ad_banner_unitid_test = 0x7f14001f;
    /**
     * The ad_choices_* trio sits at 0x0020 to 0x0022 in alphabetical order: message,
     * open_settings, title.
     */
    public static final int ad_choices_message = 0x7f140020;
    public static final int ad_choices_open_settings = 0x7f140021;
    public static final int ad_choices_title = 0x7f140022;
    /**
     * add_custom_prompt_title, add_hotwords and add_remove_hotwords sit at 0x0025 to 0x0027, right
     * after the gap at 0x0023 to 0x0024 that follows ad_choices_title.
     */
    public static final int add_custom_prompt_title = 0x7f140025;
    public static final int add_hotwords = 0x7f140026;
    public static final int add_remove_hotwords = 0x7f140027;
    /**
     * Field names drive lookup, not values. app_name is entry 0x0033 and the next field jumps to
     * 0x0044, so code must not step from one ID to the next to find a neighbouring string.
     */
    public static final int app_name = 0x7f140033;
    public static final int are_you_sure_to_remove_prompt_dialog = 0x7f140044;
    public static final int battery_optimization_already_disabled = 0x7f140045;
    public static final int became_premium_text = 0x7f140046;
    public static final int become_a_premium_supporter = 0x7f140047;
    public static final int bubble_notification_title = 0x7f140087;
    public static final int cancel_subscription_info_text = 0x7f140093;
    public static final int cannot_add_default_hotwords = 0x7f140094;
    public static final int cannot_launch_intent = 0x7f140095;
    public static final int cannot_open_play_store = 0x7f140096;
    public static final int category_detail_textview = 0x7f140097;
    /**
     * This entry and the ones named default_web_client_id, gcm_defaultSenderId, google_api_key,
     * google_app_id, google_crash_reporting_api_key, google_storage_bucket and project_id are
     * plain string IDs like the rest; the class holds only their IDs, never their contents.
     */
    public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f1400a1;
    public static final int custom_prompt_eg_explain_translate = 0x7f1400be;
    public static final int custom_prompt_premium_dialog_message = 0x7f1400bf;
    public static final int default_web_client_id = 0x7f1400c4;
    /**
     * The dialog_* strings fill entries 0x00c8 to 0x00d1 without a gap, ten in all, from
     * dialog_cancel to dialog_subscribe_thanks_message.
     */
    public static final int dialog_cancel = 0x7f1400c8;
    public static final int dialog_explain_button = 0x7f1400c9;
    public static final int dialog_google_app_needed = 0x7f1400ca;
    public static final int dialog_important = 0x7f1400cb;
    public static final int dialog_instabubble_info = 0x7f1400cc;
    public static final int dialog_ocr_result = 0x7f1400cd;
    public static final int dialog_ok_button = 0x7f1400ce;
    public static final int dialog_select_language = 0x7f1400cf;
    public static final int dialog_subscribe_thanks = 0x7f1400d0;
    public static final int dialog_subscribe_thanks_message = 0x7f1400d1;
    /**
     * disable_hey_google at 0x00d3 is followed by a gap up to 0x00ed, where the enable_hey_chat_*
     * pair and the enabled* entries continue the run to 0x00f0.
     */
    public static final int disable_hey_google = 0x7f1400d3;
    public static final int enable_hey_chat_description = 0x7f1400ed;
    public static final int enable_hey_chat_title = 0x7f1400ee;
    public static final int enabled = 0x7f1400ef;
    public static final int enabled_keywords = 0x7f1400f0;
    /**
     * error_chatgpt_error and its _message variant are a pair at 0x00f3 and 0x00f4. The error_*
     * run continues to 0x00ff, skipping 0x00f6 to 0x00fa between the hotword download error and
     * the prompts loading error.
     */
    public static final int error_chatgpt_error = 0x7f1400f3;
    public static final int error_chatgpt_error_message = 0x7f1400f4;
    public static final int error_downloading_hotword_model = 0x7f1400f5;
    public static final int error_loading_prompts_server_toast = 0x7f1400fb;
    public static final int error_missing_voice_services = 0x7f1400fc;
    public static final int error_reading_text = 0x7f1400fd;
    public static final int error_recognition_unavailable = 0x7f1400fe;
    public static final int error_speech_recog_not_initialized = 0x7f1400ff;
    public static final int execute_prompt = 0x7f140101;
    public static final int experimental_dalle_message = 0x7f140139;
    public static final int experimental_dalle_title = 0x7f14013a;
    public static final int facebook_banner_placement = 0x7f14013e;
    public static final int failed_to_create_service = 0x7f14013f;
    public static final int failed_to_load_hotword_model = 0x7f140140;
    public static final int failed_to_start_instabubble1 = 0x7f140141;
    /**
     * The feedback_* strings run from 0x0147 to 0x014f with one gap at 0x014a, between
     * feedback_error and feedback_message_hint.
     */
    public static final int feedback_by_email = 0x7f140147;
    public static final int feedback_empty = 0x7f140148;
    public static final int feedback_error = 0x7f140149;
    public static final int feedback_message_hint = 0x7f14014b;
    public static final int feedback_rate_limited = 0x7f14014c;
    public static final int feedback_send = 0x7f14014d;
    public static final int feedback_thanks = 0x7f14014e;
    public static final int feedback_title = 0x7f14014f;
    public static final int gcm_defaultSenderId = 0x7f140150;
    public static final int go_back = 0x7f140151;
    public static final int google_api_key = 0x7f140152;
    public static final int google_app_id = 0x7f140153;
    public static final int google_crash_reporting_api_key = 0x7f140154;
    public static final int google_query_or_url = 0x7f140155;
    public static final int google_storage_bucket = 0x7f140156;
    public static final int help_and_faq_description = 0x7f140159;
    public static final int help_and_faq_title = 0x7f14015a;
    /**
     * The hotword_* strings take 0x015c to 0x0166 in a single run of eleven IDs, followed directly
     * by hotwords_is_premium_feature at 0x0167.
     */
    public static final int hotword_active_content = 0x7f14015c;
    public static final int hotword_crash_message = 0x7f14015d;
    public static final int hotword_disabled = 0x7f14015e;
    public static final int hotword_enabled = 0x7f14015f;
    public static final int hotword_innactive_content = 0x7f140160;
    public static final int hotword_model_download_info = 0x7f140161;
    public static final int hotword_model_download_title = 0x7f140162;
    public static final int hotword_premium_dialog_message = 0x7f140163;
    public static final int hotword_settings_description = 0x7f140164;
    public static final int hotword_settings_title = 0x7f140165;
    public static final int hotword_support_library_error = 0x7f140166;
    public static final int hotwords_is_premium_feature = 0x7f140167;
    public static final int i_understand = 0x7f140168;
    public static final int license_key = 0x7f14019a;
    /**
     * The menu_* strings occupy 0x01f9 to 0x0206, fourteen consecutive IDs; menu_pro_description
     * sits right after menu_pro at 0x0200.
     */
    public static final int menu_chat = 0x7f1401f9;
    public static final int menu_home = 0x7f1401fa;
    public static final int menu_menu = 0x7f1401fb;
    public static final int menu_mic = 0x7f1401fc;
    public static final int menu_mute = 0x7f1401fd;
    public static final int menu_ocr = 0x7f1401fe;
    public static final int menu_pro = 0x7f1401ff;
    public static final int menu_pro_description = 0x7f140200;
    public static final int menu_refresh = 0x7f140201;
    public static final int menu_report_response = 0x7f140202;
    public static final int menu_send_feedback = 0x7f140203;
    public static final int menu_settings = 0x7f140204;
    public static final int menu_zoom_in = 0x7f140205;
    public static final int menu_zoom_out = 0x7f140206;
    public static final int neverButton = 0x7f140270;
    public static final int no = 0x7f140271;
    public static final int notification_instabubble_active = 0x7f140277;
    /**
     * Onboarding strings run unbroken from 0x0286 to 0x029b: the two buttons, then one text/title
     * pair per page for pages 1 to 9, then the welcome pair. In each pair the _text ID is one
     * below the _title ID; for example, page 1 is 0x0288 and 0x0289 and page 9 is 0x0298 and
     * 0x0299. That spacing only reflects the current list, so code should name each field rather
     * than add offsets.
     */
    public static final int onboarding_finish_button = 0x7f140286;
    public static final int onboarding_next_button = 0x7f140287;
    public static final int onboarding_page1_text = 0x7f140288;
    public static final int onboarding_page1_title = 0x7f140289;
    public static final int onboarding_page2_text = 0x7f14028a;
    public static final int onboarding_page2_title = 0x7f14028b;
    public static final int onboarding_page3_text = 0x7f14028c;
    public static final int onboarding_page3_title = 0x7f14028d;
    public static final int onboarding_page4_text = 0x7f14028e;
    public static final int onboarding_page4_title = 0x7f14028f;
    public static final int onboarding_page5_text = 0x7f140290;
    public static final int onboarding_page5_title = 0x7f140291;
    public static final int onboarding_page6_text = 0x7f140292;
    public static final int onboarding_page6_title = 0x7f140293;
    public static final int onboarding_page7_text = 0x7f140294;
    public static final int onboarding_page7_title = 0x7f140295;
    public static final int onboarding_page8_text = 0x7f140296;
    public static final int onboarding_page8_title = 0x7f140297;
    public static final int onboarding_page9_text = 0x7f140298;
    public static final int onboarding_page9_title = 0x7f140299;
    public static final int onboarding_welcome_text = 0x7f14029a;
    public static final int onboarding_welcome_title = 0x7f14029b;
    public static final int online_context = 0x7f14029c;
    /**
     * Six apps, each with a _desc and a _name entry, plus our_apps_subtitle and our_apps_title,
     * fill 0x02a3 to 0x02b0. The promo_* drawables in R$drawable use the same six name stems.
     */
    public static final int our_apps_kaloria_desc = 0x7f1402a3;
    public static final int our_apps_kaloria_name = 0x7f1402a4;
    public static final int our_apps_menuguide_desc = 0x7f1402a5;
    public static final int our_apps_menuguide_name = 0x7f1402a6;
    public static final int our_apps_minutesmaster_desc = 0x7f1402a7;
    public static final int our_apps_minutesmaster_name = 0x7f1402a8;
    public static final int our_apps_movik_desc = 0x7f1402a9;
    public static final int our_apps_movik_name = 0x7f1402aa;
    public static final int our_apps_subtitle = 0x7f1402ab;
    public static final int our_apps_title = 0x7f1402ac;
    public static final int our_apps_voicetask_desc = 0x7f1402ad;
    public static final int our_apps_voicetask_name = 0x7f1402ae;
    public static final int our_apps_wishme_desc = 0x7f1402af;
    public static final int our_apps_wishme_name = 0x7f1402b0;
    /**
     * The paywall_* strings take thirty-one consecutive IDs, 0x02b6 to 0x02d4, and related entries
     * are not a fixed distance apart. For example, plan_monthly 0x02c3 and terms_monthly 0x02cf
     * are 12 apart, but plan_yearly 0x02c4 and terms_yearly 0x02d1 are 13 apart because
     * terms_trial sits between the terms entries, so look each one up by field.
     */
    public static final int paywall_already_pro = 0x7f1402b6;
    public static final int paywall_badge_save = 0x7f1402b7;
    public static final int paywall_badge_trial = 0x7f1402b8;
    public static final int paywall_benefit_hotwords = 0x7f1402b9;
    public static final int paywall_benefit_no_ads = 0x7f1402ba;
    public static final int paywall_benefit_prompts = 0x7f1402bb;
    public static final int paywall_benefit_support = 0x7f1402bc;
    public static final int paywall_close = 0x7f1402bd;
    public static final int paywall_cta_lifetime = 0x7f1402be;
    public static final int paywall_cta_subscribe = 0x7f1402bf;
    public static final int paywall_cta_trial = 0x7f1402c0;
    public static final int paywall_loading = 0x7f1402c1;
    public static final int paywall_plan_lifetime = 0x7f1402c2;
    public static final int paywall_plan_monthly = 0x7f1402c3;
    public static final int paywall_plan_yearly = 0x7f1402c4;
    public static final int paywall_price_one_time = 0x7f1402c5;
    public static final int paywall_price_per_month = 0x7f1402c6;
    public static final int paywall_price_per_year = 0x7f1402c7;
    public static final int paywall_purchase_error = 0x7f1402c8;
    public static final int paywall_purchase_pending = 0x7f1402c9;
    public static final int paywall_restore = 0x7f1402ca;
    public static final int paywall_restore_done = 0x7f1402cb;
    public static final int paywall_restore_none = 0x7f1402cc;
    public static final int paywall_subtitle = 0x7f1402cd;
    public static final int paywall_terms_lifetime = 0x7f1402ce;
    public static final int paywall_terms_monthly = 0x7f1402cf;
    public static final int paywall_terms_trial = 0x7f1402d0;
    public static final int paywall_terms_yearly = 0x7f1402d1;
    public static final int paywall_thanks = 0x7f1402d2;
    public static final int paywall_title = 0x7f1402d3;
    public static final int paywall_unavailable = 0x7f1402d4;
    /**
     * From 0x02d9 to 0x02e7 the IDs run without a gap across premium_feature_dialog_title,
     * press_back_to_exit, project_id, the promo_* buttons and the prompt* strings.
     */
    public static final int premium_feature_dialog_title = 0x7f1402d9;
    public static final int press_back_to_exit = 0x7f1402da;
    public static final int project_id = 0x7f1402db;
    public static final int promo_dismiss = 0x7f1402dc;
    public static final int promo_try = 0x7f1402dd;
    public static final int prompt_article = 0x7f1402de;
    public static final int prompt_email = 0x7f1402df;
    public static final int prompt_joke = 0x7f1402e0;
    public static final int prompt_label = 0x7f1402e1;
    public static final int prompt_query = 0x7f1402e2;
    public static final int prompt_roleplay = 0x7f1402e3;
    public static final int prompt_romantic_poem = 0x7f1402e4;
    public static final int prompt_title = 0x7f1402e5;
    public static final int prompts_and_categories_text = 0x7f1402e6;
    public static final int prompts_updated_successfully = 0x7f1402e7;
    /**
     * rationale_need_record_perm at 0x02fc starts a run through report_title at 0x030b; the
     * report_reason_* entries within it sit at 0x0302 to 0x0308, seven IDs.
     */
    public static final int rationale_need_record_perm = 0x7f1402fc;
    public static final int remove_prompt_dialog_title = 0x7f1402fd;
    public static final int report_answer_label = 0x7f1402fe;
    public static final int report_comment_hint = 0x7f1402ff;
    public static final int report_email_hint = 0x7f140300;
    public static final int report_no_answer = 0x7f140301;
    public static final int report_reason_harmful = 0x7f140302;
    public static final int report_reason_hateful = 0x7f140303;
    public static final int report_reason_misinformation = 0x7f140304;
    public static final int report_reason_offensive = 0x7f140305;
    public static final int report_reason_other = 0x7f140306;
    public static final int report_reason_prompt = 0x7f140307;
    public static final int report_reason_sexual = 0x7f140308;
    public static final int report_send = 0x7f140309;
    public static final int report_thanks = 0x7f14030a;
    public static final int report_title = 0x7f14030b;
    public static final int reset_to_default = 0x7f14030d;
    public static final int search_query_info = 0x7f14031b;
    public static final int searching = 0x7f14031d;
    public static final int select_voice = 0x7f140320;
    public static final int set_default_assistant_message = 0x7f140322;
    public static final int set_default_assistant_title = 0x7f140323;
    public static final int set_speech_rate = 0x7f140324;
    /**
     * The settings_* strings, 0x0326 to 0x0359, run unbroken and mostly come as _summary/_title
     * pairs with the summary one ID below the title; for example, settings_darkmode_summary is
     * 0x0331 and settings_darkmode_title is 0x0332.
     */
    public static final int settings_about_title = 0x7f140326;
    public static final int settings_ad_choices_summary = 0x7f140327;
    public static final int settings_ad_choices_title = 0x7f140328;
    /**
     * settings_aut_speak_title and settings_auto_speak are separate entries, 0x0329 and 0x032a,
     * and neither follows the _summary/_title pairing, so a caller must name each one exactly.
     */
    public static final int settings_aut_speak_title = 0x7f140329;
    public static final int settings_auto_speak = 0x7f14032a;
    public static final int settings_autosend_summary = 0x7f14032b;
    public static final int settings_autosend_title = 0x7f14032c;
    public static final int settings_battery_summary = 0x7f14032d;
    public static final int settings_battery_title = 0x7f14032e;
    public static final int settings_copy_icons_summary = 0x7f14032f;
    public static final int settings_copy_icons_title = 0x7f140330;
    public static final int settings_darkmode_summary = 0x7f140331;
    public static final int settings_darkmode_title = 0x7f140332;
    public static final int settings_feedback_inapp_summary = 0x7f140333;
    public static final int settings_feedback_inapp_title = 0x7f140334;
    public static final int settings_feedback_summary = 0x7f140335;
    public static final int settings_feedback_title = 0x7f140336;
    public static final int settings_fix_line_breaks_summary = 0x7f140337;
    public static final int settings_fix_line_breaks_title = 0x7f140338;
    public static final int settings_listen_instabubble_summary = 0x7f140339;
    public static final int settings_listen_instabubble_title = 0x7f14033a;
    public static final int settings_newline_summary = 0x7f14033b;
    public static final int settings_newline_title = 0x7f14033c;
    public static final int settings_ok_words_dialog_message = 0x7f14033d;
    public static final int settings_ok_words_dialog_title = 0x7f14033e;
    public static final int settings_ok_words_summary = 0x7f14033f;
    public static final int settings_ok_words_title = 0x7f140340;
    public static final int settings_privacy_category = 0x7f140341;
    public static final int settings_privacy_policy_summary = 0x7f140342;
    public static final int settings_privacy_policy_title = 0x7f140343;
    public static final int settings_read_all_summary = 0x7f140344;
    public static final int settings_read_all_title = 0x7f140345;
    public static final int settings_repeat_icons_summary = 0x7f140346;
    public static final int settings_repeat_icons_title = 0x7f140347;
    public static final int settings_resize_floating_bubble_summary = 0x7f140348;
    public static final int settings_resize_floating_bubble_title = 0x7f140349;
    /**
     * settings_show_changelog has no _title suffix, and its summary is at 0x034b, one above it,
     * which reverses the usual pairing order.
     */
    public static final int settings_show_changelog = 0x7f14034a;
    public static final int settings_show_changelog_summary = 0x7f14034b;
    public static final int settings_show_instabubble_summary = 0x7f14034c;
    public static final int settings_show_instabubble_title = 0x7f14034d;
    public static final int settings_show_onboarding_summary = 0x7f14034e;
    public static final int settings_show_onboarding_title = 0x7f14034f;
    public static final int settings_speak_until_stop_or_okay_summary = 0x7f140350;
    public static final int settings_speak_until_stop_or_okay_title = 0x7f140351;
    public static final int settings_stop_words_dialog_message = 0x7f140352;
    public static final int settings_stop_words_dialog_title = 0x7f140353;
    public static final int settings_stop_words_summary = 0x7f140354;
    public static final int settings_stop_words_title = 0x7f140355;
    public static final int settings_subscribe_summary = 0x7f140356;
    public static final int settings_subscribe_title = 0x7f140357;
    /**
     * settings_unofficial_disclaimer and settings_voicegpt_category at 0x0358 and 0x0359 close the
     * settings run; showcase_refresh follows directly at 0x035a.
     */
    public static final int settings_unofficial_disclaimer = 0x7f140358;
    public static final int settings_voicegpt_category = 0x7f140359;
    public static final int showcase_refresh = 0x7f14035a;
    public static final int speak_your_hotword = 0x7f14035f;
    public static final int speech_sample = 0x7f140360;
    public static final int subscribe_now = 0x7f140363;
    public static final int subscription_of_price = 0x7f140364;
    /**
     * title_and_query_empty_toast_warning at 0x0373 is separate from the toast_* run, which
     * follows at 0x0378 to 0x037f, eight IDs.
     */
    public static final int title_and_query_empty_toast_warning = 0x7f140373;
    public static final int toast_canceled = 0x7f140378;
    public static final int toast_instabubble_added = 0x7f140379;
    public static final int toast_instabubble_removed = 0x7f14037a;
    public static final int toast_missing_overlay_perm = 0x7f14037b;
    public static final int toast_missing_record_perm = 0x7f14037c;
    public static final int toast_ocr_error = 0x7f14037d;
    public static final int toast_reloading_page = 0x7f14037e;
    public static final int toast_text_copied_clipboard = 0x7f14037f;
    /**
     * The tail of the table, from undefined at 0x0407 to yes at 0x0418, keeps ascending order with
     * gaps, so the last field also holds the highest ID in the class.
     */
    public static final int undefined = 0x7f140407;
    public static final int update_prompts_button = 0x7f140409;
    public static final int updating_prompts_message = 0x7f14040a;
    public static final int versionName = 0x7f14040f;
    public static final int welcome_to_predefined_prompts = 0x7f140413;
    public static final int yes = 0x7f140418;
  }
