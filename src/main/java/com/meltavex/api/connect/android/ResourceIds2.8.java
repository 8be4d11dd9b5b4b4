package com.meltavex.api.connect.android;

/**
 * String resource ids.
 */
public final class ResourceIds2 {
	/**
	 * Every field here is static but not final, so none is a compile-time constant. Callers read
	 * the value at run time instead of having it inlined, and none of these names can be used as a
	 * case label in a switch. Any code can also reassign a field, and every later reader then sees
	 * the new value.
	 */
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 2131165736;
	public static int notebook_units_TEMAISCHERPANA_NOINFORM_Event1 = 2131166763;
	public static int notebook_units_TEMAISCHERPANA_NOINFORM_Label = 2131166022;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Event6dfb4de7d9a34d5caa9b53c1366e323e = 2131166553;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Event6e7ab955d6b44b7d889a538da27ccd51 = 2131166106;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Label = 2131165538;
	/**
	 * These fourteen notebook_update_* ids are consecutive, from 2131166861 through 2131166874, in
	 * declaration order. The offerwall_tapjoy_* ids continue the run at 2131166875, followed by
	 * setting_lang at 2131166878.
	 */
	public static int notebook_update_check_version = 2131166861;
	public static int notebook_update_item = 2131166862;
	public static int notebook_update_latest_version_idle = 2131166863;
	public static int notebook_update_latest_version_label = 2131166864;
	public static int notebook_update_latest_version_news = 2131166865;
	public static int notebook_update_latest_version_weather = 2131166866;
	public static int notebook_update_need_update_label = 2131166867;
	public static int notebook_update_need_update_lets_talk = 2131166868;
	public static int notebook_update_need_update_no = 2131166869;
	public static int notebook_update_need_update_yes = 2131166870;
	public static int notebook_update_updated_apk_idle = 2131166871;
	public static int notebook_update_updated_apk_label = 2131166872;
	public static int notebook_update_updated_market_idle = 2131166873;
	public static int notebook_update_updated_market_label = 2131166874;
	public static int notes = 2131166908;
	public static int notification_many_topics_text = 2131167011;
	public static int notification_many_topics_ticker = 2131167012;
	public static int notification_many_topics_title = 2131167013;
	public static int offerwall_ABOUTOFFERWALL_Event2dbdff204d0840ccabf25f75cfd39a5b = 2131165346;
	public static int offerwall_ABOUTOFFERWALL_Eventeedaa59f0f6c4c1da6720bf7ce185f03 = 2131166644;
	public static int offerwall_ABOUTOFFERWALL_Label = 2131166502;
	public static int offerwall_ACCEPTOFFER_Event2 = 2131165314;
	public static int offerwall_ACCEPTOFFER_NOOFFERS_Event48a8fa6695be493fbfd6d030a23e53bc = 2131166251;
	public static int offerwall_ACCEPTOFFER_NOOFFERS_Label = 2131165422;
	/**
	 * Fields that share a name prefix are not numbered together. The offerwall_HTML_RESULT_* ids
	 * range from 2131165356 to 2131166411, with ids from other groups in between, so code must not
	 * derive one member's id from another's.
	 */
	public static int offerwall_HTML_RESULT_Event57b3c3e4b6fa47e698330c1d2f2dfba8 = 2131166411;
	public static int offerwall_HTML_RESULT_Event5e16fea5227540e09042e68d4db2d17e = 2131165356;
	public static int offerwall_HTML_RESULT_Eventc63d10ce0edf43ea95ff7adef6531f70 = 2131165717;
	public static int offerwall_HTML_RESULT_Evente6aade5ca3b044318d336c34ed921366 = 2131165379;
	public static int offerwall_HTML_RESULT_Eventfcde07e321bd40a1bf60af68c48690de = 2131165764;
	public static int offerwall_HTML_RESULT_ToSpeech = 2131165661;
	public static int offerwall_INFORMOFFERS_Eventbefb45f80e62435d99b3f348fde4a876 = 2131165984;
	public static int offerwall_INFORMOFFERS_Eventd25d94ac27b24966a3bbd90dc75cd66d = 2131165825;
	public static int offerwall_INFORMOFFERS_Label = 2131165746;
	public static int offerwall_NOOFFERS_Eventb59ce52aec4d4d73a7c5fd8772a1e94e = 2131166466;
	public static int offerwall_NOOFFERS_Eventd4db70bcf7cf4b64a0954e7e06b63c85 = 2131165642;
	public static int offerwall_NOOFFERS_Label = 2131166097;
	public static int offerwall_NOTACCEPTOFFER_Event20815c3ce3e74211a347fab07567bf62 = 2131165879;
	public static int offerwall_NOTACCEPTOFFER_Label = 2131165442;
	public static int offerwall_WHICHOFFERS_Event2 = 2131165315;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Event7ddd3e8ed430412287cf02b42cd27e96 = 2131166246;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Evente56714d1e74a4cd1b674c4b179d356c8 = 2131166636;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Label = 2131166467;
	public static int offerwall_error = 2131166720;
	public static int offerwall_getjar_CHECK_OFFERWALL_ENABLED_Event2 = 2131165318;
	public static int offerwall_getjar_off = 2131166721;
	public static int offerwall_getjar_off_anser = 2131166722;
	public static int offerwall_go_back_to_wallet = 2131166723;
	public static int offerwall_ok_try_again = 2131166724;
	public static int offerwall_tapjoy_again = 2131166875;
	public static int offerwall_tapjoy_back = 2131166876;
	public static int offerwall_tapjoy_done = 2131166877;
	public static int offerwall_thank_you_try_again = 2131166725;
	public static int offerwall_thank_you_wait_try_again = 2131166726;
	public static int offerwall_try_again = 2131166727;
	public static int paid_offerwall_text = 2131166728;
	public static int paypal_payment_type_description = 2131166974;
	public static int pick_ringtone_dialog_title = 2131166952;
	/**
	 * The declared order here is cancel, ok, title, wait, but the values run title 2131166953, ok
	 * 2131166954, cancel 2131166955, wait 2131166956. Anything indexing these by offset has to use
	 * the values, not the listing order.
	 */
	public static int pick_sound_dialog_cancel = 2131166955;
	public static int pick_sound_dialog_ok = 2131166954;
	public static int pick_sound_dialog_title = 2131166953;
	public static int pick_sound_dialog_wait_text = 2131166956;
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Event221d25b9551542b6814c74a5920a3ed9 = 2131166452;
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Event98f56b9907da4198864db3a615cceb1a = 2131165276;
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Label = 2131166612;
	public static int preloading_CONFLICT_ASSISTANT_SUITE_Event665951599f944519a952e3a13f2bd9a3 = 2131165479;
	public static int preloading_CONFLICT_ASSISTANT_SUITE_Eventc569c64de3ee4732a55a0ea26923e01f = 2131165983;
	public static int preloading_CONFLICT_ASSISTANT_SUITE_Label = 2131166539;
	public static int preloading_CONFLICT_SUITE_ASSISTANT_Event2d3ffa9ed61149ec92e664563c7545ed = 2131166341;
	public static int preloading_CONFLICT_SUITE_ASSISTANT_Event81d44f3523eb4a89adf31b65d73f9d3d = 2131166562;
	public static int preloading_CONFLICT_SUITE_ASSISTANT_Label = 2131166440;
	public static int preloading_CONFLICT_SUITE_SUITE_Event234baf403d81436ebacbca3bb1295125 = 2131165670;
	public static int preloading_CONFLICT_SUITE_SUITE_Event35dad7643a564b7dbdd9c14198c62b1b = 2131166018;
	public static int preloading_CONFLICT_SUITE_SUITE_Label = 2131165424;
	public static int preloading_CONFLICT_UPDATE_SUITE_Event53835733350f4a3abec89a8b73add63c = 2131165435;
	public static int preloading_CONFLICT_UPDATE_SUITE_Eventfad95ed58b7d4d858f51e19c34180c30 = 2131166667;
	public static int preloading_CONFLICT_UPDATE_SUITE_Label = 2131165849;
	public static int price_in_virtual_currency = 2131166978;
	public static int profile_unknown_value = 2131166985;
	/**
	 * The three prop* ids run propName 2131166910, propDate 2131166911, propGirlName 2131166912,
	 * which is not their alphabetical order.
	 */
	public static int propDate = 2131166911;
	public static int propGirlName = 2131166912;
	public static int propName = 2131166910;
	public static int push_services_notepad_description = 2131165797;
	public static int push_services_notepad_title = 2131166162;
	public static int push_services_notification_text = 2131166121;
	public static int push_services_notification_ticker = 2131166114;
	public static int push_services_notification_title = 2131165696;
	/**
	 * The renren_sdk_* ids all fall between 2131165211 (title_label) and 2131165246
	 * (pay_repair_order_status). Within that span their values do not follow the alphabetical
	 * listing. For example, album_name_label is 2131165213 while album_location_label is
	 * 2131165215.
	 */
	public static int renren_sdk_album_description_hint = 2131165222;
	public static int renren_sdk_album_description_label = 2131165216;
	public static int renren_sdk_album_location_hint = 2131165221;
	public static int renren_sdk_album_location_label = 2131165215;
	public static int renren_sdk_album_name_hint = 2131165220;
	public static int renren_sdk_album_name_label = 2131165213;
	public static int renren_sdk_album_visible_label = 2131165214;
	public static int renren_sdk_cancel = 2131165218;
	public static int renren_sdk_login = 2131165236;
	public static int renren_sdk_long_status = 2131165230;
	public static int renren_sdk_mobile_album = 2131165224;
	public static int renren_sdk_object_init_error = 2131165232;
	public static int renren_sdk_password = 2131165235;
	public static int renren_sdk_pay_repair_btn_text = 2131165240;
	public static int renren_sdk_pay_repair_order_amount = 2131165242;
	public static int renren_sdk_pay_repair_order_bid = 2131165244;
	public static int renren_sdk_pay_repair_order_des = 2131165245;
	public static int renren_sdk_pay_repair_order_number = 2131165241;
	public static int renren_sdk_pay_repair_order_status = 2131165246;
	public static int renren_sdk_pay_repair_order_time = 2131165243;
	public static int renren_sdk_pay_repair_overview = 2131165238;
	public static int renren_sdk_pay_repair_remove_all = 2131165239;
	public static int renren_sdk_photo_caption_hint = 2131165223;
	public static int renren_sdk_publish_null_status_alert = 2131165233;
	public static int renren_sdk_publish_status_hint = 2131165231;
	public static int renren_sdk_status_cancel = 2131165229;
	public static int renren_sdk_status_hint = 2131165225;
	public static int renren_sdk_status_publish = 2131165228;
	public static int renren_sdk_status_publish_failed = 2131165227;
	public static int renren_sdk_status_publish_success = 2131165226;
	public static int renren_sdk_submit = 2131165217;
	public static int renren_sdk_title_label = 2131165211;
	public static int renren_sdk_title_upload_label = 2131165212;
	public static int renren_sdk_upload = 2131165219;
	public static int renren_sdk_upload_photo_change_user = 2131165237;
	public static int renren_sdk_username = 2131165234;
	public static int samsung_payment_type_description = 2131167027;
	public static int search_empty = 2131166930;
	public static int sendMail = 2131166934;
	/**
	 * services_connect_NOVYYNET_Event1 is 2131166764. It sits next to
	 * notebook_units_TEMAISCHERPANA_NOINFORM_Event1 (2131166763) and
	 * speech_push_CATALOG_UNAVAILABLE_Event1 (2131166765), even though the three are declared far
	 * apart.
	 */
	public static int services_connect_NOVYYNET_Event1 = 2131166764;
	public static int services_connect_NOVYYNET_Label = 2131165937;
	public static int setting_birthday_user = 2131166919;
	public static int setting_current_city = 2131166920;
	public static int setting_email_user = 2131166915;
	public static int setting_gender_user = 2131166918;
	public static int setting_lang = 2131166878;
	public static int setting_name_girl = 2131166916;
	public static int setting_name_user = 2131166917;
	public static int setting_units = 2131166921;
	public static int share_FBDOBAVIT_Event2 = 2131165322;
	public static int share_FBLIMIT_Event9a03255cf5e64646b9a271ac57e07ee4 = 2131166200;
	public static int share_FBLIMIT_Evente2d15f77769d4941b33a1328be198dcc = 2131165647;
	public static int share_FBLIMIT_Label = 2131166618;
	public static int share_FBPOST_Event2 = 2131165324;
	public static int share_OIDOBAVIT_Event2 = 2131165326;
	public static int share_OILIMIT_Event338ea02cf6384a1ba9f9a45aed7ff70f = 2131165926;
	public static int share_OILIMIT_Eventadd61f5e60b4442faa154eecfaf0a73d = 2131165716;
	public static int share_OILIMIT_Label = 2131165470;
	public static int share_OIPOST_Event2 = 2131165328;
	public static int share_OTPRAVKA_Event2f5bb180ad834e518a315d1ebe7682a5 = 2131166016;
	public static int share_OTPRAVKA_Event48881220e30948f2ada87f6329415a36 = 2131165551;
	public static int share_OTPRAVKA_Eventc373bbcae20f47c59b57122f3d3a1c13 = 2131166491;
	public static int share_OTPRAVKA_Label = 2131166379;
	public static int share_TVITERDOBAVIT_Event2 = 2131165330;
	public static int share_TVITERPOST_Event2 = 2131165332;
	public static int share_TVITER_LIMIT_Event430c50371b7e415b943917538ea5d411 = 2131165682;
	public static int share_TVITER_LIMIT_Eventbd83851b22d842a0af83b71d7ad10e6a = 2131166026;
	public static int share_TVITER_LIMIT_Label = 2131166525;
	public static int share_VKDOBAVIT_Event2 = 2131165334;
	public static int share_VKLIMIT_Event3881ae1c7580451a82d7ff5d3d4d6581 = 2131165898;
	public static int share_VKLIMIT_Evente291e363b4dd406c9e70331eda89ffec = 2131166001;
	public static int share_VKLIMIT_Label = 2131165942;
	public static int share_VKPOST_Event2 = 2131165336;
	public static int slide_to_cancel = 2131166949;
	public static int slider_alarm_cancel = 2131166945;
	public static int slider_alarm_snooze = 2131166946;
	/**
	 * This is the largest id in the class, 2131167056. It is 1872 (0x750) above the smallest,
	 * 2131165184, so every value fits within 0x7F070000..0x7F070750. All of them also sit below
	 * Integer.MAX_VALUE, so they are positive as signed ints.
	 */
	public static int sms_payment_confirmation_message_summ_format = 2131167056;
	public static int sms_payment_type_description = 2131166976;
	public static int sn_errors_push_NEPERVAYAPROBLEMA_Eventdaa680a4c71f40869e1efba7e8db8b0f = 2131166512;
	public static int sn_errors_push_NEPERVAYAPROBLEMA_Eventdf555f7cf6ab43ed8ba46fd548441772 = 2131165412;
	public static int sn_errors_push_NEPERVAYAPROBLEMA_Label = 2131166148;
	public static int sn_errors_push_PERVAYAPROBLEMA_Event1d0fdf085a2847308d0e64c63dfadb8c = 2131165743;
	public static int sn_errors_push_PERVAYAPROBLEMA_Eventf1e27c8c0286476391fdc82c674afbf8 = 2131166694;
	public static int sn_errors_push_PERVAYAPROBLEMA_Label = 2131165906;
	public static int sn_errors_push_PREDLOZHISERVISY_Event46226240f2164944aa4992b2569ed46e = 2131165955;
	public static int sn_errors_push_PREDLOZHISERVISY_Event4bf4a239bac949309303fd6fb3aa5616 = 2131165555;
	public static int sn_errors_push_PREDLOZHISERVISY_Eventfa6dcdbf97114bbc95fedf19f93f8464 = 2131166399;
	public static int sn_errors_push_PREDLOZHISERVISY_Label = 2131165796;
	public static int sn_errors_push_notification_text = 2131166609;
	public static int sn_errors_push_notification_ticker = 2131166154;
	public static int sn_errors_push_notification_title = 2131165448;
	public static int sn_facebook = 2131166931;
	public static int sn_odnoklassniki = 2131166801;
	public static int sn_renren = 2131166932;
	public static int sn_tweeter = 2131166933;
	public static int sn_vkontakte = 2131166802;
	/**
	 * This is the smallest id in the class, 2131165184, which is 0x7F070000. In Android's
	 * 0xPPTTEEEE id layout, that puts it at entry 0 of type 0x07 in package 0x7F. Every other
	 * field shares the same top 16 bits, 0x7F07.
	 */
	public static int social_provider_authorities = 2131165184;
	public static int speech_connect_P1_Event6e1c4ecc1eee49eea527791d21a56d4e = 2131166517;
	public static int speech_connect_P1_Event72fd34ffd9c846abbb724e4cbbcb2093 = 2131165348;
	public static int speech_connect_P1_Label = 2131165740;
	public static int speech_push_BALANCE_NO_MONEY_Event024e412e5e4a45858313bb90d3d25938 = 2131165380;
	public static int speech_push_BALANCE_NO_MONEY_Event21e6c3fdb669482698966f4a22234bc3 = 2131165727;
	public static int speech_push_BALANCE_NO_MONEY_Event502d4b54b36e43dfa977f3072881bf28 = 2131166358;
	public static int speech_push_BALANCE_NO_MONEY_Label = 2131165704;
	public static int speech_push_BALANCE_OK_Event701bcab7371a48a7bf14afef9ade29cd = 2131165881;
	public static int speech_push_BALANCE_OK_Event995d44abde5a481db57efbc1fd248289 = 2131166302;
	public static int speech_push_BALANCE_OK_Eventda93603ea5f54fc8a246e8531f7f231e = 2131165734;
	public static int speech_push_BALANCE_OK_Label = 2131166642;
	public static int speech_push_CATALOG_NO_CONNECTION_Event2c792a9bed794e1590c21edf2fc064ef = 2131165494;
	public static int speech_push_CATALOG_NO_CONNECTION_Label = 2131166089;
	public static int speech_push_CATALOG_UNAVAILABLE_Event1 = 2131166765;
	public static int speech_push_CATALOG_UNAVAILABLE_Label = 2131165776;
	public static int speech_push_CHECK_BALANCE_Event2 = 2131165338;
	public static int speech_push_DOWNLOADING_Event9e51ce6c21394fd19d9bf0003692d59d = 2131165463;
	public static int speech_push_DOWNLOADING_Eventd51cf351e24643038bbf044978316aa9 = 2131165577;
	public static int speech_push_DOWNLOADING_Label = 2131166572;
	public static int speech_push_DOWNLOAD_Event28d5692810a042d28948aac6b700b173 = 2131166615;
	public static int speech_push_DOWNLOAD_Event464d56dbeb4e48c1b315122c5cf007c0 = 2131166368;
	public static int speech_push_DOWNLOAD_Eventf6ec2a91caf34b469c406c56dcba7612 = 2131165358;
	public static int speech_push_DOWNLOAD_Label = 2131165449;
	public static int speech_push_IS_CURRENT_VOICE_PURCHASED_Event2 = 2131165340;
	public static int speech_push_NOT_PURCHASED_Event4cd7c29274444c70a65c173718c2e5bb = 2131166033;
	public static int speech_push_NOT_PURCHASED_Event5e175caafd644fb981226fab8b24c8ea = 2131166453;
	public static int speech_push_NOT_PURCHASED_Eventb131beee2f5f49bfab4231775fa86f74 = 2131166074;
	public static int speech_push_NOT_PURCHASED_Evente22808051f7841b394e571f886835163 = 2131166500;
	public static int speech_push_NOT_PURCHASED_Label = 2131166387;
	public static int speech_push_OVER_Event1 = 2131166766;
	public static int speech_push_OVER_Label = 2131166155;
	public static int speech_push_PURCHASE_Event2 = 2131165341;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event18da3100422d46a2a71174fec35a8fa1 = 2131166316;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event25bb915d28b146fe9d5bd16682955646 = 2131165985;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event630a79e0a95e4b37b21d89ee629b2121 = 2131166269;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event8d7b75f882064a37a7409d6d3ae9a5fb = 2131165475;
	public static int speech_push_SOUND_EXAMPLE_PREPARE_Event2 = 2131165343;
	public static int speech_push_TEST_TTS_Eventc65d3c5cc2e94705800eddccca48e665 = 2131165499;
	public static int speech_push_TEST_TTS_Eventf12ed71328f04a6785d758393e2937fc = 2131166655;
	public static int speech_push_TEST_TTS_Label = 2131166177;
	public static int speech_push_TTS_SETTINGS_Event0d6400de80244d4fa9de6241fc6c941f = 2131166233;
	public static int speech_push_TTS_SETTINGS_Event675305f55f8f4d92839068dfc3132143 = 2131166054;
	public static int speech_push_TTS_SETTINGS_Eventa329f2730e834dc9bc352187e1176e65 = 2131166030;
	public static int speech_push_TTS_SETTINGS_Label = 2131166265;
	public static int speech_push_VOICES_LIST_Event90ea7b235da149d1843b2750554b86eb = 2131165752;
	public static int speech_push_VOICES_LIST_Eventc59aaa22212d46ae85c17bca70c4f0ee = 2131165561;
	public static int speech_push_VOICES_LIST_Label = 2131165781;
	public static int speech_push_VOICE_OK_Event782e5c6d6d454252bf80ee7a04faef82 = 2131166258;
	public static int speech_push_VOICE_OK_Eventb8a8803fd6614e529fefc701c04e0562 = 2131165856;
	public static int speech_push_VOICE_OK_Label = 2131166248;
	public static int speech_push_notepad_description = 2131165908;
	public static int speech_push_notepad_title = 2131166019;
	public static int speech_push_notification_text = 2131165574;
	public static int speech_push_notification_ticker = 2131166218;
	public static int speech_push_notification_title = 2131166613;
	public static int speech_push_voice_cancelled = 2131166803;
	public static int store_buy_NETDENEG_Event51ba8b777d744b35908f34c9f18665c9 = 2131166140;
	public static int store_buy_NETDENEG_Eventebd188957b3f452b86f8e733b4c43a2f = 2131165790;
	public static int store_buy_NETDENEG_Label = 2131165860;
	public static int store_buy_NETSETI_Event4afb91663bcb47d6a46be1929e7ac2db = 2131166160;
	public static int store_buy_NETSETI_Event8e6c8fb6a4dc4b96b4e7e4527e2c3e55 = 2131165967;
	public static int store_buy_NETSETI_Label = 2131166462;
	public static int store_buy_OPLACHIVALILI_Event2 = 2131165345;
	public static int store_buy_PROVERKABALANSA_Event2 = 2131165347;
	public static int store_buy_changed_mind = 2131166804;
	public static int store_buy_lets_pay = 2131166805;
}
