/*
 * Maps string resource names to the fixed integer IDs of an Android app's compiled string
 * resources, so code can pass a constant such as app_name to a resource lookup instead of spelling
 * out a name. The class holds no state and no logic: every field is a public static final int set
 * from a literal. The values form a few runs of consecutive numbers, each run ordered by name with
 * uppercase letters before lowercase. The file's line order does not follow numeric order, so a
 * constant's position here says nothing about its ID.
 */
package com.jallazo.teenpatti.klub;

/**
 * Final and without instance fields, so it only holds constants; nothing is gained by subclassing
 * it or creating one.
 */
public final class R$string {
	/**
	 * The empty public constructor lets an instance be made, but such an instance carries nothing,
	 * since each field is static and read through the class name.
	 */
	public R$string() {
	}

	/**
	 * Each field is a compile-time constant, so the Java compiler copies its value into every
	 * class that reads it. If an ID here changes, classes compiled against the old value keep the
	 * old number until they are rebuilt too. The value must also match the entry in the packaged
	 * resource table, or a lookup returns another string or fails with a not-found error. This
	 * opening run counts up by one from 2131099648 through abc_toolbar_collapse_description at
	 * 2131099666.
	 */
	public static final int abc_action_bar_home_description = 2131099648;
	public static final int abc_action_bar_home_description_format = 2131099649;
	public static final int abc_action_bar_home_subtitle_description_format = 2131099650;
	public static final int abc_action_bar_up_description = 2131099651;
	public static final int abc_action_menu_overflow_description = 2131099652;
	public static final int abc_action_mode_done = 2131099653;
	public static final int abc_activity_chooser_view_see_all = 2131099654;
	public static final int abc_activitychooserview_choose_application = 2131099655;
	public static final int abc_capital_off = 2131099656;
	public static final int abc_capital_on = 2131099657;
	/**
	 * Worked example of the run's spacing: abc_search_hint is the eleventh name in ASCII order, so
	 * its ID is 2131099648 + 10 = 2131099658.
	 */
	public static final int abc_search_hint = 2131099658;
	public static final int abc_searchview_description_clear = 2131099659;
	public static final int abc_searchview_description_query = 2131099660;
	public static final int abc_searchview_description_search = 2131099661;
	public static final int abc_searchview_description_submit = 2131099662;
	public static final int abc_searchview_description_voice = 2131099663;
	public static final int abc_shareactionprovider_share_with = 2131099664;
	public static final int abc_shareactionprovider_share_with_application = 2131099665;
	public static final int abc_toolbar_collapse_description = 2131099666;
	/**
	 * Jumps out of sequence: com_facebook_choose_friends takes 2131099878, from a later run that
	 * spans 2131099878 to 2131099893. The com_facebook_ lines here mix that run with the run that
	 * continues from 2131099667, so adjacent lines do not give adjacent IDs.
	 */
	public static final int com_facebook_choose_friends = 2131099878;
	/**
	 * Resumes the first run at 2131099667, one after abc_toolbar_collapse_description. This run
	 * keeps climbing by one through com_facebook_tooltip_default at 2131099688 and on into the
	 * three entries after the com_facebook_ block.
	 */
	public static final int com_facebook_device_auth_instructions = 2131099667;
	public static final int com_facebook_dialogloginactivity_ok_button = 2131099879;
	public static final int com_facebook_image_download_unknown_error = 2131099668;
	public static final int com_facebook_internet_permission_error_message = 2131099669;
	public static final int com_facebook_internet_permission_error_title = 2131099670;
	public static final int com_facebook_like_button_liked = 2131099671;
	public static final int com_facebook_like_button_not_liked = 2131099672;
	public static final int com_facebook_loading = 2131099673;
	public static final int com_facebook_loginview_cancel_action = 2131099674;
	public static final int com_facebook_loginview_log_in_button = 2131099675;
	public static final int com_facebook_loginview_log_in_button_continue = 2131099676;
	public static final int com_facebook_loginview_log_in_button_long = 2131099677;
	public static final int com_facebook_loginview_log_out_action = 2131099678;
	public static final int com_facebook_loginview_log_out_button = 2131099679;
	public static final int com_facebook_loginview_logged_in_as = 2131099680;
	public static final int com_facebook_loginview_logged_in_using_facebook = 2131099681;
	public static final int com_facebook_logo_content_description = 2131099880;
	public static final int com_facebook_nearby = 2131099881;
	public static final int com_facebook_picker_done_button_text = 2131099882;
	public static final int com_facebook_placepicker_subtitle_catetory_only_format = 2131099883;
	public static final int com_facebook_placepicker_subtitle_format = 2131099884;
	public static final int com_facebook_placepicker_subtitle_were_here_only_format = 2131099885;
	public static final int com_facebook_requesterror_password_changed = 2131099886;
	public static final int com_facebook_requesterror_permissions = 2131099887;
	public static final int com_facebook_requesterror_reconnect = 2131099888;
	public static final int com_facebook_requesterror_relogin = 2131099889;
	public static final int com_facebook_requesterror_web_login = 2131099890;
	public static final int com_facebook_send_button_text = 2131099682;
	public static final int com_facebook_share_button_text = 2131099683;
	public static final int com_facebook_smart_device_instructions = 2131099684;
	public static final int com_facebook_smart_device_instructions_or = 2131099685;
	public static final int com_facebook_smart_login_confirmation_cancel = 2131099686;
	/**
	 * Belongs to neither com_facebook_ run: its 2131099857 fills the single gap between you_win at
	 * 2131099856 and CardSeen at 2131099858 further down.
	 */
	public static final int com_facebook_smart_login_confirmation_continue_as = 2131099857;
	public static final int com_facebook_smart_login_confirmation_title = 2131099687;
	public static final int com_facebook_tooltip_default = 2131099688;
	public static final int com_facebook_usersettingsfragment_log_in_button = 2131099891;
	public static final int com_facebook_usersettingsfragment_logged_in = 2131099892;
	public static final int com_facebook_usersettingsfragment_not_logged_in = 2131099893;
	/**
	 * Continues the first run at 2131099689, 2131099690 and 2131099691; since 'm' and 's' sort
	 * after 'c', these names follow com_facebook_tooltip_default (2131099688) one step at a time.
	 */
	public static final int messenger_send_button_text = 2131099689;
	public static final int search_menu_title = 2131099690;
	public static final int status_bar_notification_info_overflow = 2131099691;

	/**
	 * A new run starts at 2131099692, one above status_bar_notification_info_overflow, and climbs
	 * by one to you_win at 2131099856. Its names are again in ASCII order, which puts the
	 * capitalised Boot, Invite and Total ahead of agree_sideshow, because uppercase letters sort
	 * below lowercase ones.
	 */
	public static final int Boot = 2131099692;
	public static final int Invite = 2131099693;
	public static final int Total = 2131099694;
	/**
	 * agree_sideshow follows Total by one, going from 2131099694 to 2131099695, which is where the
	 * run passes from uppercase to lowercase names.
	 */
	public static final int agree_sideshow = 2131099695;
	public static final int alarm_remind_time = 2131099696;
	public static final int alarm_start_time = 2131099697;
	public static final int already_first_recharge = 2131099698;
	public static final int already_rated = 2131099699;
	public static final int appreciate_rate = 2131099700;
	public static final int begin_scratch = 2131099701;
	public static final int can_into_ground = 2131099702;
	public static final int can_quit = 2131099703;
	public static final int chargedes = 2131099704;
	public static final int chargestatement = 2131099705;
	public static final int chargesuccess = 2131099706;
	public static final int chargetips = 2131099707;
	public static final int chat_1000hands = 2131099708;
	public static final int chat_blind = 2131099709;
	public static final int chat_day = 2131099710;
	public static final int chat_fast = 2131099711;
	public static final int chat_fun = 2131099712;
	public static final int chat_gamefast = 2131099713;
	public static final int chat_hiall = 2131099714;
	public static final int chat_loveall = 2131099715;
	public static final int chat_lovedealer = 2131099716;
	public static final int chat_nexttime = 2131099717;
	public static final int chat_night = 2131099718;
	public static final int chat_well = 2131099719;
	public static final int chat_youslow = 2131099720;
	public static final int checkin_weeksawardrupee = 2131099721;
	public static final int choose_a_card = 2131099722;
	public static final int choose_face = 2131099723;
	public static final int connect_facebook_fail = 2131099724;
	public static final int connect_fail = 2131099725;
	public static final int connect_lost = 2131099726;
	public static final int connect_server = 2131099727;
	public static final int cost_per_msg = 2131099728;
	public static final int daily_bonus = 2131099729;
	public static final int downloader_begin = 2131099730;
	public static final int downloader_install = 2131099731;
	public static final int downloader_open = 2131099732;
	public static final int downloader_pause = 2131099733;
	public static final int downloader_resume = 2131099734;
	public static final int downloader_stop = 2131099735;
	public static final int downloader_wait = 2131099736;
	public static final int enter_ground_toast = 2131099737;
	public static final int facebook_login = 2131099738;
	public static final int facebook_logout = 2131099739;
	public static final int firmjoin = 2131099740;
	public static final int free_coin = 2131099741;
	public static final int free_notice = 2131099742;
	public static final int free_too_often = 2131099743;
	public static final int freecoin_earn = 2131099744;
	/**
	 * The numbered freecoins_btn_ names sit at 2131099745 to 2131099749 in digit order, one apart.
	 */
	public static final int freecoins_btn_1 = 2131099745;
	public static final int freecoins_btn_2 = 2131099746;
	public static final int freecoins_btn_3 = 2131099747;
	public static final int freecoins_btn_4 = 2131099748;
	public static final int freecoins_btn_5 = 2131099749;
	public static final int freewallfail = 2131099750;
	public static final int game_crash = 2131099751;
	public static final int gameinfo_groupname_0 = 2131099752;
	public static final int gameinfo_groupname_1 = 2131099753;
	public static final int gameinfo_groupname_2 = 2131099754;
	public static final int google_play_notfound = 2131099755;
	public static final int have_fun = 2131099756;
	public static final int info_bootamount = 2131099757;
	public static final int info_max_blind = 2131099758;
	public static final int info_max_pot = 2131099759;
	public static final int info_max_show = 2131099760;
	public static final int insufficent_chip = 2131099761;
	public static final int invite_accept = 2131099762;
	public static final int invite_friend_to_table = 2131099763;
	public static final int invite_no_friend = 2131099764;
	public static final int invite_player_here = 2131099765;
	public static final int invite_player_not_found = 2131099766;
	public static final int invite_recharge = 2131099767;
	public static final int invite_refuse = 2131099768;
	public static final int joinluckywheelfalse = 2131099769;
	public static final int joinmatch = 2131099770;
	public static final int leave_table = 2131099771;
	public static final int load_process = 2131099772;
	public static final int log_out_of_facebook = 2131099773;
	public static final int login_process = 2131099774;
	public static final int logon_error = 2131099775;
	public static final int lottery_info = 2131099776;
	public static final int match_intr_3rush = 2131099777;
	public static final int match_intr_3rush_title = 2131099778;
	public static final int match_intr_champion_content = 2131099779;
	public static final int match_intr_champion_title = 2131099780;
	public static final int match_intr_sag_content = 2131099781;
	public static final int match_intr_sag_title = 2131099782;
	public static final int matchisend = 2131099783;
	public static final int matchnotstart = 2131099784;
	public static final int mood_too_long = 2131099785;
	public static final int my_coin = 2131099786;
	public static final int need_input = 2131099787;
	public static final int need_recharge = 2131099788;
	public static final int needrupee = 2131099789;
	public static final int network_error = 2131099790;
	public static final int new_game_countdown = 2131099791;
	public static final int nickname_is_empty = 2131099792;
	public static final int nickname_too_long = 2131099793;
	public static final int no_match = 2131099794;
	public static final int not_enough_chaal = 2131099795;
	public static final int not_in_match = 2131099796;
	public static final int not_match_time = 2131099797;
	public static final int offline_hint = 2131099798;
	public static final int offlineaddcoin = 2131099799;
	public static final int open_dj_ask = 2131099800;
	public static final int open_dj_ok = 2131099801;
	public static final int open_network = 2131099802;
	public static final int pay_too_often = 2131099803;
	public static final int phonenumwrong = 2131099804;
	public static final int player_max = 2131099805;
	public static final int pls_facebook_login = 2131099806;
	public static final int quick_recharge = 2131099807;
	public static final int quick_recharge_withgift = 2131099808;
	public static final int quit_confirm = 2131099809;
	public static final int redemfailure = 2131099810;
	public static final int redemption_address_is_empty = 2131099811;
	public static final int redemption_exchange_suc = 2131099812;
	public static final int redemption_idnumber_is_empty = 2131099813;
	public static final int redemption_input_address = 2131099814;
	public static final int redemption_input_idnumber = 2131099815;
	public static final int redemption_input_name = 2131099816;
	public static final int redemption_input_phone = 2131099817;
	public static final int redemption_name_is_empty = 2131099818;
	public static final int redemption_phone_is_empty = 2131099819;
	public static final int redemption_phonesuccess = 2131099820;
	public static final int redemshare = 2131099821;
	public static final int return_table = 2131099822;
	public static final int rs = 2131099823;
	public static final int sdcard_not_present = 2131099824;
	public static final int sdcard_not_write = 2131099825;
	public static final int settings_exit = 2131099826;
	public static final int settings_help = 2131099827;
	public static final int settings_rateus = 2131099828;
	public static final int settings_sound = 2131099829;
	public static final int settings_support = 2131099830;
	public static final int share_content = 2131099831;
	public static final int sideshow_refuse_somebody = 2131099832;
	public static final int sideshow_refuse_you = 2131099833;
	public static final int sideshow_win = 2131099834;
	public static final int slot_earncoin = 2131099835;
	public static final int slot_notwin = 2131099836;
	public static final int slot_price = 2131099837;
	/**
	 * Ordering is by characters, not by numeric value. "summon_10" sorts before "summon_2" because
	 * '1' is below '2', so summon_10 gets 2131099838 and summon_2 gets 2131099839, then summon_20
	 * gets 2131099840 and summon_5 gets 2131099841. The IDs cannot be computed from the number in
	 * the name, so each field has to be named directly.
	 */
	public static final int summon_10 = 2131099838;
	public static final int summon_2 = 2131099839;
	public static final int summon_20 = 2131099840;
	public static final int summon_5 = 2131099841;
	public static final int table_max = 2131099842;
	public static final int task_list_full = 2131099843;
	public static final int tip_me = 2131099844;
	public static final int too_long_input = 2131099845;
	public static final int unlock_higher_level = 2131099846;
	public static final int update_error = 2131099847;
	public static final int update_freecoins = 2131099848;
	public static final int update_success = 2131099849;
	public static final int upper_ground = 2131099850;
	public static final int vibrate_off = 2131099851;
	public static final int vibrate_on = 2131099852;
	public static final int what_are_you_thinking = 2131099853;
	public static final int win_in_a_row = 2131099854;
	public static final int you_lose = 2131099855;
	public static final int you_win = 2131099856;
	/**
	 * Another run starts at 2131099858, right after the gap used by
	 * com_facebook_smart_login_confirmation_continue_as, and climbs by one to app_name at
	 * 2131099877. As before, its capitalised names, CardSeen through SideShow at 2131099858 to
	 * 2131099863, come first.
	 */
	public static final int CardSeen = 2131099858;
	public static final int Chaal = 2131099859;
	public static final int Pack = 2131099860;
	public static final int See = 2131099861;
	public static final int Show = 2131099862;
	public static final int SideShow = 2131099863;
	/**
	 * The twelve abc_font_family_ entries take 2131099864 to 2131099875 in name order, between
	 * SideShow and app_id.
	 */
	public static final int abc_font_family_body_1_material = 2131099864;
	public static final int abc_font_family_body_2_material = 2131099865;
	public static final int abc_font_family_button_material = 2131099866;
	public static final int abc_font_family_caption_material = 2131099867;
	public static final int abc_font_family_display_1_material = 2131099868;
	public static final int abc_font_family_display_2_material = 2131099869;
	public static final int abc_font_family_display_3_material = 2131099870;
	public static final int abc_font_family_display_4_material = 2131099871;
	public static final int abc_font_family_headline_material = 2131099872;
	public static final int abc_font_family_menu_material = 2131099873;
	public static final int abc_font_family_subhead_material = 2131099874;
	public static final int abc_font_family_title_material = 2131099875;
	/**
	 * app_id and app_name close this run at 2131099876 and 2131099877; the next ID, 2131099878,
	 * belongs to com_facebook_choose_friends near the top of the file.
	 */
	public static final int app_id = 2131099876;
	public static final int app_name = 2131099877;

	/**
	 * 2131099894 follows com_facebook_usersettingsfragment_not_logged_in at 2131099893, so
	 * flurry_app_id continues the com_facebook_ run that started at 2131099878 rather than the run
	 * directly above; 'f' sorts after 'c', which keeps the name order intact.
	 */
	public static final int flurry_app_id = 2131099894;
	/**
	 * td_app_id holds the highest ID in the class, 2131099895, and abc_action_bar_home_description
	 * holds the lowest, 2131099648; every string ID here lies between those two.
	 */
	public static final int td_app_id = 2131099895;
}
