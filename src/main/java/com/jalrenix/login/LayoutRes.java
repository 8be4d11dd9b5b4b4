/*
 * Holds int identifiers for layouts given to setContentView. LoginDialog uses login_dialog, and
 * every view it then looks up through IdRes must exist inside that layout. As in IdRes, the fields
 * are static and not final, so their values are read at run time and can be reassigned.
 */
package com.jalrenix.login;

public final class LayoutRes
{
	public static int alarm = 2130903040;
	public static int autoselection_button = 2130903041;
	public static int captcha_dialog = 2130903042;
	public static int city_picker_dialog = 2130903043;
	public static int dateedit = 2130903044;
	public static int day_of_week_dialog = 2130903045;
	public static int day_of_week_list_item = 2130903046;
	public static int history = 2130903047;
	public static int incl_dock = 2130903048;
	public static int itm_basement = 2130903049;
	public static int itm_carousel = 2130903050;
	public static int journal = 2130903051;
	public static int journal_layout = 2130903052;
	public static int list_complex = 2130903053;
	public static int list_complex_button = 2130903054;
	public static int list_complex_button_minus = 2130903055;
	public static int list_complex_button_plus = 2130903056;
	public static int list_header = 2130903057;
	public static int list_item = 2130903058;
	public static int loading_progress_layout = 2130903059;
	/**
	 * LoginDialog passes this to setContentView after requesting no title. The layout must contain
	 * the IdRes ids login, cancel, account_edittext_email, account_edittext_password and
	 * auth_error_msg as Button, Button, EditText, EditText and TextView, or the constructor fails.
	 */
	public static int login_dialog = 2130903060;
	public static int main = 2130903061;
	public static int new_label = 2130903062;
	public static int preferences = 2130903063;
	public static int progress_notification = 2130903064;
	public static int progress_notification_2 = 2130903065;
	public static int reacts_gallery = 2130903066;
	public static int renren_sdk_create_album = 2130903067;
	public static int renren_sdk_login_entry = 2130903068;
	public static int renren_sdk_pay_repair = 2130903069;
	public static int renren_sdk_pay_repair_item = 2130903070;
	public static int renren_sdk_status_pub = 2130903071;
	public static int renren_sdk_upload_photo = 2130903072;
	public static int select = 2130903073;
	public static int select_button = 2130903074;
	public static int select_gallery = 2130903075;
	public static int skill_locked_layout = 2130903076;
	public static int slider_alarm = 2130903077;
	public static int speech_recognition = 2130903078;
	public static int textedit = 2130903079;
	public static int time_edit = 2130903080;
	public static int two_buttons_alarm = 2130903081;
	public static int two_text_edits = 2130903082;
	public static int volume_dialog = 2130903083;
	public static int wardrobe_list_footer = 2130903084;
	public static int wardrobe_list_header = 2130903085;
	public static int wardrobe_list_layout = 2130903086;
	public static int wizzard_layout = 2130903087;
}
