package com.meltavex.api.connect.android;

// Public static int constants that name resource identifiers, covering store, svox, task, theme,
// time, toast, tts, voice, wallet, wardrobe, widget, wiki and wizard entries.
public final class ResourceIds2 {

	/**
	 * These fields are static but not final, so none is a compile-time constant. A read gets
	 * whatever value is current, any code can assign a new one, and none can be a case label in a
	 * switch. The store_buy ids run from 2131166806 to 2131166809, in name order.
	 */
	public static int store_buy_mo_money_voice = 2131166806;
	public static int store_buy_no_money_assistant = 2131166807;
	public static int store_buy_no_money_skill = 2131166808;
	public static int store_buy_no_money_suite = 2131166809;
	public static int stuff = 2131166907;
	public static int subject_news = 2131166935;
	public static int suite_description_format = 2131166902;
	public static int support_param_unknown = 2131166991;
	public static int svox_assets_dir = 2131167052;
	public static int svox_config_file_name = 2131167054;
	/**
	 * svox_config_template (2131166894) and svox_ru (2131166895) lie outside the svox run that
	 * starts at 2131167051. They sit just below task_list_last at 2131166896.
	 */
	public static int svox_config_template = 2131166894;
	public static int svox_lic_file_name = 2131167053;
	public static int svox_ru = 2131166895;
	public static int svox_voice_dir = 2131167051;
	/**
	 * task_list_last (2131166896) is one below task_list_abc (2131166897), the reverse of their
	 * order in this list.
	 */
	public static int task_list_abc = 2131166897;
	public static int task_list_last = 2131166896;
	public static int tasks_expand_description = 2131166958;
	public static int tasks_expand_title = 2131166957;
	/**
	 * The twelve theme ids form one run from 2131165187 to 2131165198, and each title is one below
	 * its text. For example, theme_alarm_title is 2131165193 and theme_alarm_text is 2131165194.
	 * Keep that spacing if any code reaches a text by adding 1 to its title.
	 */
	public static int theme_alarm_text = 2131165194;
	public static int theme_alarm_title = 2131165193;
	public static int theme_assistants_text = 2131165188;
	public static int theme_assistants_title = 2131165187;
	public static int theme_events_text = 2131165196;
	public static int theme_events_title = 2131165195;
	public static int theme_girl_text = 2131165190;
	public static int theme_girl_title = 2131165189;
	public static int theme_magazine_text = 2131165192;
	public static int theme_magazine_title = 2131165191;
	public static int theme_wallet_text = 2131165198;
	public static int theme_wallet_title = 2131165197;
	/**
	 * The hour, minute and second formats are 2131167014, 2131167015 and 2131167016, in that
	 * order.
	 */
	public static int time_format_hour = 2131167014;
	public static int time_format_min = 2131167015;
	public static int time_format_sec = 2131167016;
	public static int toast_fail_licensing = 2131167026;
	public static int toast_fail_signature = 2131167028;
	/**
	 * The nine tost_error ids are consecutive from 2131167017 to 2131167025. toast_fail_licensing
	 * takes 2131167026 and toast_fail_signature takes 2131167028, so no field in this class holds
	 * 2131167027.
	 */
	public static int tost_error_audio = 2131167017;
	public static int tost_error_client = 2131167018;
	public static int tost_error_insufficient_permissions = 2131167019;
	public static int tost_error_network = 2131167020;
	public static int tost_error_network_timeout = 2131167021;
	public static int tost_error_no_match = 2131167022;
	public static int tost_error_recognizer_busy = 2131167023;
	public static int tost_error_server = 2131167024;
	public static int tost_error_speech_timeout = 2131167025;
	public static int tts_db_path = 2131166888;
	public static int twitter_large_post_message_postfix = 2131167062;
	/**
	 * Each field is public, so renaming one breaks every reference to it, including the Event
	 * names that carry a long suffix.
	 */
	public static int versions_pushmostnew_P_Event71190d38bd0f47428aa0b452bb0fe362 = 2131166593;
	public static int versions_pushmostnew_P_Label = 2131166221;
	public static int versions_pushmostnew_notification_text = 2131166090;
	public static int versions_pushmostnew_notification_ticker = 2131166276;
	public static int versions_pushmostnew_notification_title = 2131166285;
	public static int versions_pushnew_P_Event7ab003bc91ca4891bc562aaa3caf9d78 = 2131165711;
	public static int versions_pushnew_P_Eventdde5280ae0cb4dbcbd09a86c5933670d = 2131166169;
	public static int versions_pushnew_P_Label = 2131166094;
	public static int versions_pushnew_notification_text = 2131165890;
	public static int versions_pushnew_notification_ticker = 2131165544;
	public static int versions_pushnew_notification_title = 2131165649;
	public static int virtual_currency_name = 2131166977;
	public static int voice_list_item_event_title = 2131166979;
	/**
	 * The four voice_pro ids are consecutive, 2131166879 to 2131166882, and the wallet_earn_coins
	 * run starts directly after them.
	 */
	public static int voice_pro_OFFER_VOICE_CHANGED_LOCAL_Label = 2131166879;
	public static int voice_pro_OFFER_VOICE_CHANGED_LOCAL_No = 2131166880;
	public static int voice_pro_OFFER_VOICE_Label = 2131166881;
	public static int voice_pro_OFFER_VOICE_Yes = 2131166882;
	public static int voice_recognition_dialog_message = 2131166983;
	public static int voice_recognition_error = 2131166987;
	public static int voice_recognition_is_missing = 2131166986;
	public static int voice_recognition_speak = 2131166988;
	public static int voice_recognition_thinking = 2131166989;
	public static int voice_recognition_variants_peak_dialog_message = 2131166984;
	public static int voicesearch_market_link_froyo = 2131167060;
	public static int wallet_ABOUTWALLET_Eventdd218bcc261e45f8bf51bc07b85382b6 = 2131165818;
	public static int wallet_ABOUTWALLET_Label = 2131166163;
	public static int wallet_BALANCE2_Event126b1ede1b884e30a27dcc8c55f2a528 = 2131166568;
	public static int wallet_BALANCE2_Event4a7dbef94da446749f54d429071c77a7 = 2131166295;
	public static int wallet_BALANCE2_Event9fd704e4afec4ab58e84c2e78baaf60c = 2131166331;
	public static int wallet_BALANCE2_Eventc754775aea8b434d918a44e3dd98422d = 2131166253;
	public static int wallet_BALANCE2_Eventeda1072ec6364d1c87040d7c4c51f904 = 2131166043;
	public static int wallet_BALANCE2_Label = 2131165692;
	public static int wallet_BALANCE3_Event064d19751ed14b4b9fa208d33bf124be = 2131165857;
	public static int wallet_BALANCE3_Event4736a3dfb340412fbeff45531c11c674 = 2131165922;
	public static int wallet_BALANCE3_Event568302ca24de48ce99bef6a532a1e131 = 2131166679;
	public static int wallet_BALANCE3_Event7f26eb3366494e94aa60a6f1abd8c0b3 = 2131165506;
	public static int wallet_BALANCE3_Eventd49738f73f5042be902ddbc79cc2fdbc = 2131166583;
	public static int wallet_BALANCE3_Label = 2131165676;
	/**
	 * Names are in ASCII order, which puts digits and upper case before the underscore and lower
	 * case. So wallet_BALANCE3_Label precedes wallet_BALANCE_Event2, and wallet_earn_coins_1
	 * follows every upper-case wallet name. The values do not follow that order.
	 */
	public static int wallet_BALANCE_Event2 = 2131165349;
	public static int wallet_BALANCE_NOEXIT2_Event4caf5888c9cd4e85bad9ad8ce5ccb295 = 2131165751;
	public static int wallet_BALANCE_NOEXIT2_Eventc5bbb4097646484480e268353adcdb8f = 2131165583;
	public static int wallet_BALANCE_NOEXIT2_Eventd2aac85cfbdc44fbb54ed213de8a8ec7 = 2131165260;
	public static int wallet_BALANCE_NOEXIT2_Eventefdbbdec7a874a30ad1ffd7cdf3a351a = 2131165828;
	public static int wallet_BALANCE_NOEXIT2_Label = 2131166586;
	public static int wallet_BALANCE_NOEXIT3_Event4d1ffdc51c504263b60a95c894a52b7c = 2131166064;
	public static int wallet_BALANCE_NOEXIT3_Event52bcd286b5014b349ebfd19ecff3101d = 2131166650;
	public static int wallet_BALANCE_NOEXIT3_Eventa45de281e3c34273af1e2a496405a624 = 2131166549;
	public static int wallet_BALANCE_NOEXIT3_Eventc587172267bb4f2b8407e3d8192f0d9d = 2131165490;
	public static int wallet_BALANCE_NOEXIT3_Label = 2131165623;
	public static int wallet_BALANCE_NOEXIT_Event2 = 2131165351;
	public static int wallet_CHECKBALANCE_Event2 = 2131165352;
	public static int wallet_CHECKBALANCE_NOEXIT_Event2 = 2131165355;
	public static int wallet_CHECKBALANCE_THANKS_Event2 = 2131165357;
	public static int wallet_CONFIRMSUM_Event9f429c6447a54c608209fd44cc16d460 = 2131165632;
	public static int wallet_CONFIRMSUM_Eventd59c88119e15418f8721d69798bea56c = 2131165748;
	public static int wallet_CONFIRMSUM_Label = 2131166596;
	public static int wallet_CONFIRMSUM_NOEXIT_Eventee636207d7a149ec8602ec18df02c478 = 2131165918;
	public static int wallet_CONFIRMSUM_NOEXIT_Eventfe39aa75cb4b4c85b192ef56680629a1 = 2131166699;
	public static int wallet_CONFIRMSUM_NOEXIT_Label = 2131165509;
	public static int wallet_EXPENDITURE2_Event1bac3fa668bd4aac97fc1b551ea32f59 = 2131165434;
	public static int wallet_EXPENDITURE2_Event50ccd3861f644d578c74dd47186549c8 = 2131166069;
	public static int wallet_EXPENDITURE2_Eventc09f7e947bfc4fbdb40ebd5383fb7190 = 2131165487;
	public static int wallet_EXPENDITURE2_Label = 2131165396;
	public static int wallet_EXPENDITURE2_NOEXIT_Event40e8f130fee841aea05d3076b27cbba8 = 2131165408;
	public static int wallet_EXPENDITURE2_NOEXIT_Event90ec0cbfe6e442378c7bbfb305fe26ae = 2131165993;
	public static int wallet_EXPENDITURE2_NOEXIT_Eventa6439cd55b594e538d2b49a6934a9a4c = 2131165304;
	public static int wallet_EXPENDITURE2_NOEXIT_Label = 2131165927;
	public static int wallet_EXPENDITURE3NO_Event2a376abff0044ffa8f5220ee794cec0d = 2131165907;
	public static int wallet_EXPENDITURE3NO_Eventa610b50f43c946818a3a853bd477df3c = 2131165611;
	public static int wallet_EXPENDITURE3NO_Label = 2131165558;
	public static int wallet_EXPENDITURE3NO_NOEXIT_Event7902923af34e44b196329ca94c97a54d = 2131165402;
	public static int wallet_EXPENDITURE3NO_NOEXIT_Evente9b3c4ca172f4a379a363432b8ebec13 = 2131166406;
	public static int wallet_EXPENDITURE3NO_NOEXIT_Label = 2131166112;
	public static int wallet_EXPENDITURE3YES_Event6057490ca36e4a059de9c141ad153a8e = 2131165962;
	public static int wallet_EXPENDITURE3YES_Event8b9804273db249f2a0ff6e5fbcb77254 = 2131165312;
	public static int wallet_EXPENDITURE3YES_Label = 2131166497;
	public static int wallet_EXPENDITURE3YES_NOEXIT_Eventb3450979b9904676801e97889c0d74dd = 2131166446;
	public static int wallet_EXPENDITURE3YES_NOEXIT_Eventc6c47f5f986a411fbbb23451c94b6b43 = 2131165360;
	public static int wallet_EXPENDITURE3YES_NOEXIT_Label = 2131166092;
	/**
	 * The four NOEXIT_NO events take 2131166816 to 2131166819, and the four NO events right after
	 * them take 2131166820 to 2131166823. In each group Event1 to Event4 rise by one.
	 */
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event1 = 2131166816;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event2 = 2131166817;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event3 = 2131166818;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event4 = 2131166819;
	public static int wallet_EXPENDITURE3_NO_Event1 = 2131166820;
	public static int wallet_EXPENDITURE3_NO_Event2 = 2131166821;
	public static int wallet_EXPENDITURE3_NO_Event3 = 2131166822;
	public static int wallet_EXPENDITURE3_NO_Event4 = 2131166823;
	public static int wallet_EXPENDITURE_Event18320e70f67047c48a782cff9adee17d = 2131166322;
	public static int wallet_EXPENDITURE_Event4f871aa6351f41f6bc06ec480bc6836c = 2131166340;
	public static int wallet_EXPENDITURE_Eventecd16b69a9e44c1ba4b35ede5920b613 = 2131165588;
	public static int wallet_EXPENDITURE_Label = 2131165316;
	public static int wallet_EXPENDITURE_NOEXIT_Event3eee43513b5340bc84749bfb6504ef96 = 2131166050;
	public static int wallet_EXPENDITURE_NOEXIT_Event8c76f3d2703c4381b19e4447fdef5f0f = 2131165493;
	public static int wallet_EXPENDITURE_NOEXIT_Eventf190c8c5824547028d6ca28b17cbdc5e = 2131165667;
	public static int wallet_EXPENDITURE_NOEXIT_Label = 2131166704;
	public static int wallet_GETCARDS_Event2 = 2131165359;
	public static int wallet_GETCARDS_NOEXIT_Event2 = 2131165361;
	public static int wallet_GETPAYMENTHISTORY_Event2 = 2131165363;
	public static int wallet_GETPAYMENTHISTORY_NOEXIT_Event2 = 2131165364;
	public static int wallet_INFORMOFFERS_Event36649de3057e44ef99c3a0ba2040d17b = 2131166708;
	public static int wallet_INFORMOFFERS_Event469c4e37526b467e8c4bc7f06348a1f0 = 2131165994;
	public static int wallet_INFORMOFFERS_Event55909304e8184075be2753cb38e559cb = 2131166149;
	public static int wallet_INFORMOFFERS_Eventad411365f5d4439f866f35980f735064 = 2131165913;
	public static int wallet_INFORMOFFERS_Eventddb2617922124848a74306a306123040 = 2131166697;
	public static int wallet_INFORMOFFERS_Label = 2131166261;
	public static int wallet_INFORMOFFERS_NOEXIT_Event2cc92a1e5cb847fbbfc833ff94bcac4e = 2131165707;
	public static int wallet_INFORMOFFERS_NOEXIT_Event4ec9e102240d4a9ba0913c5c7fd6a84e = 2131165773;
	public static int wallet_INFORMOFFERS_NOEXIT_Eventc067bbfef15849e5b3933d6214843d0e = 2131166360;
	public static int wallet_INFORMOFFERS_NOEXIT_Evente7c14a78ad2447d4abe4ff5c5f197eb0 = 2131165935;
	public static int wallet_INFORMOFFERS_NOEXIT_Label = 2131166626;
	public static int wallet_NOINTERNET_Eventf154624fde4f4756b389f9fa55fcf4cb = 2131165841;
	public static int wallet_NOINTERNET_Label = 2131165529;
	public static int wallet_NOINTERNET_NOEXIT_Event1 = 2131166767;
	public static int wallet_NOINTERNET_NOEXIT_Label = 2131166133;
	public static int wallet_NOPAYMENTHISTORY_Event1ebad5b49e3741f5b030abc72a020941 = 2131166689;
	public static int wallet_NOPAYMENTHISTORY_Event2c66965cdecc4b549f00e1afc2141c8b = 2131165575;
	public static int wallet_NOPAYMENTHISTORY_Eventc73bd92a33f642238366d6b9b5957eba = 2131165738;
	public static int wallet_NOPAYMENTHISTORY_Label = 2131166032;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Event081197ebe6b74e529a20cf2652fe53df = 2131165586;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Event4292935f5d9c43969cc7875b2e081c8c = 2131166179;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Label = 2131165799;
	public static int wallet_PAYMENTHISTORY_Eventb765729a69244bff99508ff61094b945 = 2131166229;
	public static int wallet_PAYMENTHISTORY_NOEXIT_Eventc05d3685d3654e9bb0c3d81df07c750f = 2131166078;
	public static int wallet_PAYMENTHISTORY_NOEXIT_ToSpeech = 2131166371;
	public static int wallet_PAYMENTHISTORY_ToSpeech = 2131166144;
	public static int wallet_PAYWAY_Event1525e346776b484287f6e30de47d85df = 2131166563;
	public static int wallet_PAYWAY_Event34636484389840a0a4a3e56cf48cedae = 2131166028;
	public static int wallet_PAYWAY_Label = 2131166552;
	public static int wallet_PAYWAY_NOEXIT_Event4e982606abb04251bce7aa38cd2ebb86 = 2131165765;
	public static int wallet_PAYWAY_NOEXIT_Eventcf5487acb4f14947abb3b2b43ce54288 = 2131166513;
	public static int wallet_PAYWAY_NOEXIT_Label = 2131165936;
	public static int wallet_PROBLEM_Eventa46e55b0798c4e948d29b7d654637840 = 2131165674;
	public static int wallet_PROBLEM_Label = 2131165612;
	public static int wallet_PROBLEM_NOEXIT_Event1 = 2131166768;
	public static int wallet_PROBLEM_NOEXIT_Label = 2131165884;
	public static int wallet_SELECTCARD_Eventaf7a3906a26549b19fe83383f99a7948 = 2131166351;
	public static int wallet_SELECTCARD_Label = 2131165969;
	public static int wallet_SELECTCARD_NOEXIT_Event52c0619b1596471abb9437b2e8293336 = 2131165454;
	public static int wallet_SELECTCARD_NOEXIT_Label = 2131166348;
	public static int wallet_SMSSUCCES_Event49a04b2bc73645f1b438699c9e1cca44 = 2131166637;
	public static int wallet_SMSSUCCES_Label = 2131166249;
	public static int wallet_SMSSUCCES_NOEXIT_Event1bc76032efbf417e8c08805a76780543 = 2131165844;
	public static int wallet_SMSSUCCES_NOEXIT_Label = 2131166403;
	public static int wallet_SMS_NOEXIT_Event2 = 2131165367;
	public static int wallet_SUCCES_THANKS_Event41feb19fb98a459399bf8e6efb1b7902 = 2131166448;
	public static int wallet_SUCCES_THANKS_Label = 2131166695;
	public static int wallet_TRYLATER_Event481ca4df95d54ab6aa3aeb507a786859 = 2131165353;
	public static int wallet_TRYLATER_Label = 2131165653;
	public static int wallet_TRYLATER_NOEXIT_Event406bc71f5cca4a2296d3460c481a1626 = 2131165963;
	public static int wallet_TRYLATER_NOEXIT_Label = 2131166081;
	/**
	 * Coin entries 1 to 4 map to 2131166883 to 2131166886, so entry n is 2131166882 plus n.
	 */
	public static int wallet_earn_coins_1 = 2131166883;
	public static int wallet_earn_coins_2 = 2131166884;
	public static int wallet_earn_coins_3 = 2131166885;
	public static int wallet_earn_coins_4 = 2131166886;
	public static int wallet_earn_more_via_getjar_1 = 2131166729;
	public static int wallet_menu_item_name = 2131166972;
	public static int wallet_payment_history_title = 2131166973;
	/**
	 * wardrobe_header (2131166898), wardrobe_empty (2131166899), the footer title (2131166900) and
	 * the footer description (2131166901) are consecutive. suite_description_format takes the next
	 * value, 2131166902, although it sits far from them here.
	 */
	public static int wardrobe_empty = 2131166899;
	public static int wardrobe_footer_description = 2131166901;
	public static int wardrobe_footer_title = 2131166900;
	public static int wardrobe_header = 2131166898;
	public static int widget_alternative_link = 2131167057;
	public static int widget_push_PP_Event1701becea33941938d3bb748faafb042 = 2131165562;
	public static int widget_push_PP_Eventf63b0a378bfb47a0b2329dc30b94d3ae = 2131165451;
	public static int widget_push_PP_Label = 2131165365;
	public static int widget_setup_HASCITYOK_Event0ba9869c7cab4233a2f0c7b07dfe87cd = 2131166212;
	public static int widget_setup_HASCITYOK_Event41796d6628f9457282706d04dd98095a = 2131166002;
	public static int widget_setup_HASCITYOK_Event4a92c8e68eae4b808753063079770e92 = 2131165564;
	public static int widget_setup_HASCITYOK_Event77f815bff2ee46b196c12a2aaf4c04bf = 2131165618;
	public static int widget_setup_HASCITYOK_Event88241bf1bddf40ddbb65271e2271b70a = 2131166098;
	public static int widget_setup_HASCITYOK_Eventb0ee219ececd4e2c8320046a1f8e242a = 2131165620;
	public static int widget_setup_HASCITYOK_Label = 2131166082;
	public static int widget_setup_HASCITY_Event31e3f6e3d30f4a6e81d858f7d8bc67ca = 2131166255;
	public static int widget_setup_HASCITY_Event3908838ff18e49a0abd2f5ef2c5517c1 = 2131165829;
	public static int widget_setup_HASCITY_Event8d4e327a93f3473e95328f373fd11fb8 = 2131166469;
	public static int widget_setup_HASCITY_Eventa0734a83f94942c180871753f2eb19cf = 2131165440;
	public static int widget_setup_HASCITY_Eventa71272d6a50d44e5843b8fd2f1eaf5ec = 2131165381;
	public static int widget_setup_HASCITY_Eventd382ddc9a429400d8b61eed0c96cea93 = 2131166095;
	public static int widget_setup_HASCITY_Label = 2131166490;
	public static int wiki_POLUCHITINFO_Event2 = 2131165369;
	public static int wiki_url = 2131167059;
	/**
	 * The wizzard ids are the consecutive run 2131167029 to 2131167050, twenty-two values. The
	 * svox directory and file names continue it with 2131167051 to 2131167054.
	 */
	public static int wizzard_alert_bt_cancel = 2131167029;
	public static int wizzard_alert_cancel_bt_ok = 2131167030;
	public static int wizzard_alert_cancel_moving_title = 2131167031;
	public static int wizzard_alert_cancel_search_title = 2131167032;
	public static int wizzard_alert_search_bt_ok = 2131167033;
	public static int wizzard_error_moving = 2131167034;
	public static int wizzard_go_to_learing = 2131167035;
	public static int wizzard_lauch_app = 2131167036;
	public static int wizzard_need_internet = 2131167037;
	public static int wizzard_num_step = 2131167038;
	public static int wizzard_open_internet = 2131167039;
	public static int wizzard_progress_wait = 2131167040;
	public static int wizzard_skip_internet = 2131167041;
	public static int wizzard_step1_cancel = 2131167042;
	public static int wizzard_step1_ok = 2131167043;
	public static int wizzard_step1_title = 2131167044;
	public static int wizzard_step2_title = 2131167045;
	public static int wizzard_step3_cancel = 2131167046;
	public static int wizzard_step3_ok = 2131167047;
	public static int wizzard_step3_title = 2131167048;
	public static int wizzard_step4_run = 2131167049;
	public static int wizzard_step4_title = 2131167050;
}
