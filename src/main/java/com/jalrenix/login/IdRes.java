/*
 * Maps widget names to int identifiers that are handed to findViewById. LoginDialog reads five of
 * them (login, cancel, account_edittext_email, account_edittext_password, auth_error_msg) right
 * after it sets the LayoutRes.login_dialog content view, so each of those values must match a view
 * inside that layout. The fields are static but not final, so every read takes the current value
 * at run time, and an assignment anywhere changes it for all later lookups. None of them is a
 * constant expression, so none can serve as a switch case label.
 */
package com.jalrenix.login;

/**
 * Final and made only of static fields, so callers read IdRes.name directly and the class cannot
 * be subclassed.
 */
public final class IdRes
{
	/**
	 * Code refers to each field exactly as spelled here, mixed styles included, so renaming a
	 * field breaks every reference to it.
	 */
	public static int Button01 = 2131427356;
	public static int DatePicker01 = 2131427355;
	public static int TextView01 = 2131427368;
	/**
	 * LoginDialog casts the view with this id to EditText and reads its text as the email it
	 * passes to LoginTask; a view of another type makes the dialog constructor throw
	 * ClassCastException.
	 */
	public static int account_edittext_email = 2131427420;
	/**
	 * Looked up as the password EditText; its text becomes the second element of the String array
	 * given to LoginTask, after the email.
	 */
	public static int account_edittext_password = 2131427422;
	public static int account_text_email = 2131427419;
	public static int account_text_password = 2131427421;
	public static int actionView = 2131427511;
	public static int alarmCancelButton = 2131427521;
	public static int alarmSnoozeButton = 2131427507;
	public static int ampm = 2131427337;
	public static int appInfoText = 2131427437;
	/**
	 * Bound to LoginDialog.errorText, which LoginTask sets to VISIBLE when authenticate returns
	 * null, so this id must name a TextView in the login dialog layout.
	 */
	public static int auth_error_msg = 2131427418;
	public static int autoNumberCountDown = 2131427341;
	public static int autoSpinner = 2131427340;
	public static int autoText = 2131427342;
	public static int background = 2131427332;
	public static int bottom_buttons_panel = 2131427438;
	public static int bottom_right_icon = 2131427441;
	public static int bt_blue = 2131427543;
	public static int bt_read = 2131427544;
	public static int btn_mic = 2131427440;
	public static int btn_notepad = 2131427439;
	/**
	 * LoginDialog binds its cancelButton field with this id, not with cancelButton below; a click
	 * on that view calls listener.onCancel and then dismisses the dialog.
	 */
	public static int cancel = 2131427424;
	/**
	 * Differs from cancel above, which is the id LoginDialog actually uses for its cancel button.
	 */
	public static int cancelButton = 2131427360;
	public static int captcha_accept_button = 2131427347;
	public static int captcha_cancel_button = 2131427348;
	public static int captcha_edit = 2131427346;
	public static int captcha_image = 2131427345;
	public static int captcha_invalid_label = 2131427344;
	public static int change = 2131427412;
	public static int checkBox = 2131427362;
	public static int close_button = 2131427452;
	public static int container = 2131427428;
	public static int content = 2131427395;
	public static int content_stub = 2131427396;
	public static int currentPhrase = 2131427371;
	public static int currentPhraseScroll = 2131427370;
	public static int daysList = 2131427357;
	public static int description = 2131427399;
	public static int description_image = 2131427400;
	public static int dock = 2131427443;
	public static int dock_basement = 2131427382;
	public static int dock_basement_scroll = 2131427381;
	public static int dock_carousel = 2131427380;
	public static int dock_hatch = 2131427379;
	public static int dock_pull_key = 2131427378;
	public static int editText = 2131427514;
	public static int editText1 = 2131427523;
	public static int editText2 = 2131427526;
	public static int editView = 2131427513;
	public static int entertainment_webview = 2131427429;
	public static int frameLayout = 2131427528;
	public static int gallery = 2131427460;
	public static int girlStub = 2131427334;
	public static int girlView = 2131427333;
	public static int historyInvisible = 2131427431;
	public static int historyStub = 2131427377;
	public static int historyVisible = 2131427430;
	public static int icon = 2131427456;
	public static int img_arrow_left = 2131427462;
	public static int img_arrow_right = 2131427464;
	public static int img_bg = 2131427535;
	public static int include01 = 2131427411;
	public static int index_indicator = 2131427465;
	public static int indicator = 2131427529;
	public static int inner_web_layout = 2131427449;
	public static int inner_web_progress_bar = 2131427451;
	public static int inner_webview = 2131427450;
	public static int invisibleFrame = 2131427363;
	public static int invisibleTextView = 2131427364;
	public static int invisibleWebView = 2131427328;
	public static int itm_basement = 2131427383;
	public static int itm_basement_title = 2131427390;
	public static int itm_carousel = 2131427391;
	public static int itm_dock_icon = 2131427385;
	public static int itm_icon_parent = 2131427384;
	public static int itm_locked_label = 2131427389;
	public static int itm_new_label = 2131427387;
	public static int itm_new_label_stub = 2131427386;
	public static int itm_skill_locked_stub = 2131427388;
	public static int journal = 2131427407;
	public static int journal_bubble = 2131427405;
	public static int journal_button = 2131427408;
	public static int journal_layout = 2131427442;
	public static int journal_text_view = 2131427406;
	public static int label1 = 2131427522;
	public static int label2 = 2131427525;
	public static int left_page = 2131427392;
	public static int level_text = 2131427531;
	public static int linearLayout1 = 2131427358;
	public static int list = 2131427455;
	public static int list_complex_caption = 2131427410;
	public static int list_complex_title = 2131427409;
	public static int list_header_title = 2131427415;
	public static int list_item_description = 2131427416;
	public static int list_item_title = 2131427361;
	public static int ll_proress = 2131427536;
	public static int loading_progress_bar = 2131427329;
	public static int loading_progress_text = 2131427417;
	public static int loading_progress_view = 2131427453;
	/**
	 * Bound to LoginDialog.loginButton. findViewById returns null when the current layout has no
	 * view with this id, and the setOnClickListener call that follows then throws
	 * NullPointerException while the dialog is being built.
	 */
	public static int login = 2131427423;
	public static int main = 2131427426;
	public static int message = 2131427336;
	public static int messageStub = 2131427335;
	public static int mic_active = 2131427517;
	public static int mic_container = 2131427512;
	public static int mic_head = 2131427445;
	public static int mic_passive = 2131427516;
	public static int mic_progress = 2131427518;
	public static int microphone = 2131427515;
	public static int microphone1 = 2131427524;
	public static int microphone2 = 2131427527;
	public static int minus = 2131427413;
	public static int next_button = 2131427403;
	public static int notificationMessage = 2131427459;
	public static int notificationProgress = 2131427458;
	public static int notification_download_animations = 2131427330;
	public static int notification_download_voice = 2131427331;
	public static int numberCountDown = 2131427343;
	/**
	 * okButton and ok_button hold different values, so mixing up the two spellings binds a
	 * different view.
	 */
	public static int okButton = 2131427359;
	public static int ok_button = 2131427351;
	public static int on_off_air = 2131427447;
	public static int percents = 2131427457;
	public static int plus = 2131427414;
	public static int pr_moving = 2131427538;
	public static int prePreviousAnswer = 2131427366;
	public static int prePreviousPhrase = 2131427365;
	public static int prev_button = 2131427393;
	public static int previousAnswer = 2131427369;
	public static int previousPhrase = 2131427367;
	public static int previous_page = 2131427404;
	public static int price = 2131427397;
	public static int price_image = 2131427398;
	public static int progressBar2 = 2131427373;
	public static int progressTextView = 2131427372;
	public static int progress_description = 2131427376;
	public static int progress_full = 2131427374;
	public static int progress_spinner = 2131427375;
	public static int purchased_flag = 2131427401;
	public static int purchased_flag_image = 2131427402;
	public static int reactionAlarmPanel = 2131427339;
	public static int reactionPanelInvisible = 2131427435;
	public static int reactionPanelVisible = 2131427434;
	public static int reactionWebApp = 2131427436;
	public static int recognition_progress = 2131427446;
	public static int renren_album_name_value = 2131427478;
	public static int renren_sdk_album_description_label = 2131427474;
	public static int renren_sdk_album_description_value = 2131427475;
	public static int renren_sdk_album_location_label = 2131427472;
	public static int renren_sdk_album_location_value = 2131427473;
	public static int renren_sdk_album_name_label = 2131427468;
	public static int renren_sdk_album_name_value = 2131427469;
	public static int renren_sdk_album_visible_label = 2131427470;
	public static int renren_sdk_album_visible_value = 2131427471;
	public static int renren_sdk_create_album_cancel = 2131427477;
	public static int renren_sdk_create_album_submit = 2131427476;
	public static int renren_sdk_login_confirm_button = 2131427481;
	public static int renren_sdk_login_entry_password = 2131427480;
	public static int renren_sdk_login_entry_username = 2131427479;
	public static int renren_sdk_pay_repair_item = 2131427486;
	public static int renren_sdk_pay_repair_item_amount = 2131427488;
	public static int renren_sdk_pay_repair_item_bid = 2131427490;
	public static int renren_sdk_pay_repair_item_des = 2131427491;
	public static int renren_sdk_pay_repair_item_order_num = 2131427487;
	public static int renren_sdk_pay_repair_item_repair_button = 2131427493;
	public static int renren_sdk_pay_repair_item_status = 2131427492;
	public static int renren_sdk_pay_repair_item_time = 2131427489;
	public static int renren_sdk_pay_repair_logo_image_view = 2131427482;
	public static int renren_sdk_pay_repair_order_list = 2131427484;
	public static int renren_sdk_pay_repair_overview_text_view = 2131427483;
	public static int renren_sdk_pay_repair_remove_all_button = 2131427485;
	public static int renren_sdk_photo_caption_counter = 2131427502;
	public static int renren_sdk_photo_caption_value = 2131427503;
	public static int renren_sdk_photo_view_image = 2131427504;
	public static int renren_sdk_profile_name = 2131427467;
	public static int renren_sdk_profile_photo = 2131427466;
	public static int renren_sdk_status_cancel = 2131427497;
	public static int renren_sdk_status_ch_counter = 2131427494;
	public static int renren_sdk_status_edit_text = 2131427495;
	public static int renren_sdk_status_pub_buttons = 2131427501;
	public static int renren_sdk_status_publish = 2131427496;
	public static int renren_sdk_status_user_info = 2131427498;
	public static int renren_sdk_title_logo = 2131427499;
	public static int renren_sdk_title_text = 2131427500;
	public static int renren_sdk_upload_photo_cancel = 2131427506;
	public static int renren_sdk_upload_photo_submit = 2131427505;
	public static int right_page = 2131427394;
	public static int rl_step = 2131427540;
	public static int root = 2131427425;
	public static int search_bar = 2131427349;
	public static int search_city_list = 2131427353;
	public static int search_city_progress = 2131427352;
	public static int search_city_text = 2131427350;
	public static int search_empty = 2131427354;
	public static int select_gallery = 2131427519;
	public static int slider = 2131427510;
	public static int sliderRoot = 2131427508;
	public static int slider_backround = 2131427509;
	public static int status = 2131427448;
	public static int themeButton = 2131427433;
	public static int time = 2131427338;
	public static int timePicker = 2131427520;
	public static int touchableView = 2131427427;
	public static int tx_moving_pr_procent = 2131427539;
	public static int tx_moving_pr_text = 2131427537;
	public static int tx_step = 2131427541;
	public static int tx_step_text = 2131427542;
	public static int volume_btn = 2131427530;
	public static int vw_leftClick = 2131427461;
	public static int vw_rightClick = 2131427463;
	public static int vw_wizzard = 2131427454;
	public static int wardrobe_empty_header = 2131427533;
	public static int wardrobe_list = 2131427534;
	public static int wardrobe_list_header = 2131427532;
	public static int webAppRecognition = 2131427444;
	public static int webAppText = 2131427432;
}
