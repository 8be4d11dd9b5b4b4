package com.meltavex.api.connect.android;

/**
 * Holds numeric resource IDs as static int fields. The class is final and every member is static,
 * so nothing here needs an instance. The fields are not final, so they are not compile-time
 * constants. Callers read the current value at run time instead of an inlined copy. For the same
 * reason these names cannot be used as switch case labels. Any code can reassign a field, and
 * every later reader sees the new number.
 */
public final class ResourceIds2 {

    /**
     * Each group shares one name prefix and usually ends with a _Label entry. The Event entries
     * before it carry hex suffixes that are only names. The numbers within a group are not
     * adjacent: here the Event is 2131165755 and the Label is 2131166438. Pair entries by prefix,
     * never by arithmetic on their values.
     */
    public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventec064637a529489882913ab57a26f1b4 = 2131165755;
    public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 2131166438;

    /**
     * The NOINFORM Event1 fields across this file form one consecutive run, from 2131166742 here
     * to 2131166751 for download_WAIT_INTERNET_NOINFORM_Event1. They are declared in alphabetical
     * order, which is not the order of that run. Renumbering one of them breaks the run's
     * continuity.
     */
    public static int assistants_TEMAISCHERPANA_NOINFORM_Event1 = 2131166742;
    public static int assistants_TEMAISCHERPANA_NOINFORM_Label = 2131166533;

    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Event6ebd8520566044e4a01f9eb4ea9c6ae3 = 2131165354;
    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Eventf23fcbbb24c3469f897339af1b0637af = 2131165601;
    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Label = 2131166657;

    public static int assistants_USLOVIYANEZNAKOMAYA_Event9cbfb99ba77b42feb3c39ed45670e518 = 2131165462;
    public static int assistants_USLOVIYANEZNAKOMAYA_Eventc37b88d853354fc784609d6d6f58f282 = 2131166225;
    public static int assistants_USLOVIYANEZNAKOMAYA_Label = 2131165600;

    public static int assistants_ZAGRUZKAOK_Event3451c60b72904b49998555ab5f7a2ee7 = 2131165904;
    /**
     * The Known pair is adjacent (Event 2131166830, Label 2131166831). The unqualified ZAGRUZKAOK
     * pair is not: its Event is 2131165904 and its Label is 2131165699.
     */
    public static int assistants_ZAGRUZKAOK_Known_Event3451c60b72904b49998555ab5f7a2ee7 = 2131166830;
    public static int assistants_ZAGRUZKAOK_Known_Label = 2131166831;
    public static int assistants_ZAGRUZKAOK_Label = 2131165699;

    /**
     * These five values run consecutively from 2131166824 to 2131166828 in declaration order.
     * Alphabetical order and numeric order happen to agree for this block.
     */
    public static int assistants_first_meeting_bad_name = 2131166824;
    public static int assistants_first_meeting_extra = 2131166825;
    public static int assistants_first_meeting_good_name = 2131166826;
    public static int assistants_first_meeting_what_is_my_name = 2131166827;
    public static int assistants_first_meeting_what_is_your_name = 2131166828;

    /**
     * Cancel (2131166947) sits one below snooze (2131166948).
     */
    public static int button_alarm_cancel = 2131166947;
    public static int button_alarm_snooze = 2131166948;

    /**
     * This lone cancel (2131165206) is far from captcha_dialog_cancel and
     * day_of_week_dialog_cancel below. The three are separate IDs, so one cannot stand in for
     * another.
     */
    public static int cancel = 2131165206;
    /**
     * The four captcha values are consecutive, but declaration order is not numeric order. Title
     * is 2131166936, ok 2131166937, cancel 2131166938 and invalid 2131166939, yet cancel is listed
     * first.
     */
    public static int captcha_dialog_cancel = 2131166938;
    public static int captcha_dialog_ok = 2131166937;
    public static int captcha_dialog_title = 2131166936;
    public static int captcha_invalid = 2131166939;
    public static int celsius_description = 2131166993;
    public static int character_default_alias = 2131165200;
    public static int character_default_suite = 2131165201;
    public static int character_gender = 2131165202;
    public static int clothes = 2131166906;
    public static int content_provider_authorities = 2131165185;
    /**
     * The same layout as the captcha block, one step higher: title 2131166940, ok 2131166941,
     * cancel 2131166942.
     */
    public static int day_of_week_dialog_cancel = 2131166942;
    public static int day_of_week_dialog_ok = 2131166941;
    public static int day_of_week_dialog_title = 2131166940;
    public static int defaltAppLang = 2131166887;

    /**
     * The two defining_dialog Event2 fields are two apart: CITY_NEXT is 2131165259 and
     * SET_LOCATION is 2131165261. The suffix number is part of the name, not an offset into the
     * values.
     */
    public static int defining_dialog_CITY_NEXT_Event2 = 2131165259;
    public static int defining_dialog_DEFINE_FAIL_Event4ea7e427b832482bb52b36d520b165a6 = 2131166204;
    public static int defining_dialog_DEFINE_FAIL_Event98355fb6b0904debaad21d89dfbe62e3 = 2131166046;
    public static int defining_dialog_DEFINE_FAIL_Label = 2131165437;
    public static int defining_dialog_DEFINE_OK_Event8c6b77c03db14b95aaee8bb488eecfef = 2131165516;
    public static int defining_dialog_DEFINE_OK_Eventa4b3f70519884ceba4bce0f0d298a03b = 2131166175;
    public static int defining_dialog_DEFINE_OK_Eventaf54c1b557384885aef2e8f2e6628bba = 2131165789;
    public static int defining_dialog_DEFINE_OK_Label = 2131166427;
    public static int defining_dialog_NEXT_OK_Event0000b0bbccc74bbc96487976c820801f = 2131165491;
    public static int defining_dialog_NEXT_OK_Event616df4e22b03410e95c361a495c340e5 = 2131165590;
    public static int defining_dialog_NEXT_OK_Eventab46c565b19b49468a041bb76b95a75a = 2131165996;
    public static int defining_dialog_NEXT_OK_Label = 2131166311;
    public static int defining_dialog_SET_BIRTHDAY_Label = 2131166058;
    public static int defining_dialog_SET_GENDER_Event666ea717003c4187924d6f0d46e73a2e = 2131165703;
    public static int defining_dialog_SET_GENDER_Eventb032a9dc97ce40ac8f76b6d7a54d9908 = 2131165327;
    public static int defining_dialog_SET_GENDER_Label = 2131165457;
    public static int defining_dialog_SET_GIRL_NAME_Label = 2131165252;
    public static int defining_dialog_SET_LOCATION_Event2 = 2131165261;
    public static int defining_dialog_SET_NAME_Label = 2131166260;
    /**
     * This Event1 is 2131166743. It sits in the NOINFORM run, one above
     * assistants_TEMAISCHERPANA_NOINFORM_Event1, although its group has no NOINFORM in its name.
     */
    public static int defining_dialog_START_Event1 = 2131166743;
    public static int defining_dialog_START_Label = 2131166124;

    /**
     * The dialog values run yes 2131166922, no 2131166923, ok 2131166924, remove 2131166925,
     * remove_title 2131166926. The listing is alphabetical, so no is declared before yes.
     */
    public static int dialog_no = 2131166923;
    public static int dialog_ok = 2131166924;
    public static int dialog_remove = 2131166925;
    /**
     * The suite variants (2131166903, 2131166904) and the waiting title (2131166905) are below the
     * plain dialog block, not next to dialog_remove.
     */
    public static int dialog_remove_suite = 2131166903;
    public static int dialog_remove_suite_title = 2131166904;
    public static int dialog_remove_title = 2131166926;
    public static int dialog_waiting_for_suites_title = 2131166905;
    public static int dialog_yes = 2131166922;

    public static int download_ACCEPTED_INFORM_Event86e951442b8443de81b1187092d1950b = 2131166509;
    public static int download_ACCEPTED_INFORM_Eventd1d737001089484ba6dffad2789a4619 = 2131165517;
    public static int download_ACCEPTED_INFORM_Label = 2131165389;
    public static int download_ACCEPT_Event2670add593b64f0c87cfa3e0d5d7d6fa = 2131165407;
    public static int download_ACCEPT_Event8114ec69b84b4aafb3aa00d4a9fd9ea2 = 2131166352;
    public static int download_ACCEPT_Label = 2131165843;
    public static int download_ANIMATION_THANKS_MIC_HELP_Event177af2a0c4eb4a46ac0475a1c56a2463 = 2131166672;
    public static int download_ANIMATION_THANKS_MIC_HELP_Eventa58d57832bc54351ae9abba7f2213539 = 2131166306;
    public static int download_ANIMATION_THANKS_MIC_HELP_Eventefc9e5e039af4c3ea93956806c7f636c = 2131165873;
    public static int download_ANIMATION_THANKS_MIC_HELP_Eventf6d32352ea3a48c4881873be081d085b = 2131166013;
    public static int download_ANIMATION_THANKS_MIC_HELP_Label = 2131166430;
    public static int download_ANIMATION_THANKS_MIC_NOHELP_INFORM_Event8653e61360bf4273b448c897b338c4ca = 2131166514;
    public static int download_ANIMATION_THANKS_MIC_NOHELP_INFORM_Eventb617f4d429b440a69bc9a15c4a4640fd = 2131165569;
    public static int download_ANIMATION_THANKS_MIC_NOHELP_INFORM_Eventb6a4d9449eef4801a7e57ad4ee42e4f5 = 2131166503;
    public static int download_ANIMATION_THANKS_MIC_NOHELP_INFORM_Label = 2131165602;
    public static int download_ANIMATION_THANKS_NOINFORM_Event1 = 2131166744;
    public static int download_ANIMATION_THANKS_NOINFORM_Label = 2131165924;
    public static int download_ANIMATION_THANKS_NOMIC_INFORM_Event8c3edecdbd994c9596e121c3fdf48f84 = 2131165593;
    public static int download_ANIMATION_THANKS_NOMIC_INFORM_Eventda2719fddd1445f9b94e372641315607 = 2131165668;
    public static int download_ANIMATION_THANKS_NOMIC_INFORM_Label = 2131165810;
    public static int download_DOWNLOAD_CONDITIONS_Event3ab6eb0937234868ad32cdb6d8d38045 = 2131166600;
    public static int download_DOWNLOAD_CONDITIONS_Event585c3f8c2ee24056989b4859d326bccb = 2131165539;
    public static int download_DOWNLOAD_CONDITIONS_Evente4dd918fef314f4688ab43e30ee17d84 = 2131166111;
    public static int download_DOWNLOAD_CONDITIONS_Label = 2131165787;
    public static int download_ERROR_MESSAGE1_Eventae12abcc2a104ee79aed003dc5f8e49e = 2131165842;
    public static int download_ERROR_MESSAGE1_Eventdb5036c28a0b42e0973b668e3ea0b953 = 2131166189;
    public static int download_ERROR_MESSAGE1_Label = 2131165733;
    public static int download_ERROR_MESSAGE_MIC_HELP_Event43a8bb0e480f4c8a8d66a548361dae83 = 2131165732;
    public static int download_ERROR_MESSAGE_MIC_HELP_Event5e01acc98a3646c992e6cc3cc3acd12c = 2131165851;
    public static int download_ERROR_MESSAGE_MIC_HELP_Eventbe672638d261424c9f849b03e23ef0ec = 2131166675;
    public static int download_ERROR_MESSAGE_MIC_HELP_Evente26ab11f5cf148bba6a3b056abfa023e = 2131166707;
    public static int download_ERROR_MESSAGE_MIC_HELP_Label = 2131166673;
    public static int download_ERROR_MESSAGE_MIC_NOHELP_INFORM_Event2dabb7754f574f358ac487298c492d15 = 2131165987;
    public static int download_ERROR_MESSAGE_MIC_NOHELP_INFORM_Event5f31fdc451a94526affb49d66023e691 = 2131166519;
    public static int download_ERROR_MESSAGE_MIC_NOHELP_INFORM_Eventf920ffd4463c4852ac87b869edf662a4 = 2131165305;
    public static int download_ERROR_MESSAGE_MIC_NOHELP_INFORM_Label = 2131166203;
    public static int download_ERROR_MESSAGE_NOINFORM_Event1 = 2131166745;
    public static int download_ERROR_MESSAGE_NOINFORM_Label = 2131166168;
    public static int download_ERROR_MESSAGE_NOMIC_INFORM_Event661515811e1046da88649df26a34bdd5 = 2131165460;
    public static int download_ERROR_MESSAGE_NOMIC_INFORM_Event9e144e0ee15542b3bb7b6d2d37a8dccf = 2131166702;
    public static int download_ERROR_MESSAGE_NOMIC_INFORM_Label = 2131166009;
    public static int download_MENU_CANCEL_MIC_HELP_Event1d786c206b8448f98df3f05fdd86afbb = 2131165420;
    public static int download_MENU_CANCEL_MIC_HELP_Event755eb98fb5e246a2b298bf347a8a2a3f = 2131166129;
    public static int download_MENU_CANCEL_MIC_HELP_Event91d5199515034b3fb4ac9d5c19fc34e0 = 2131165580;
    public static int download_MENU_CANCEL_MIC_HELP_Eventd814e71c5efa43abb16612ad663bc753 = 2131166184;
    public static int download_MENU_CANCEL_MIC_HELP_Label = 2131166542;
    public static int download_MENU_CANCEL_MIC_NOHELP_INFORM_Event471b7fbad9224352b81ddb505ad780b5 = 2131165760;
    public static int download_MENU_CANCEL_MIC_NOHELP_INFORM_Event84c4ecb0967144d180f9433f39b25a2f = 2131166365;
    public static int download_MENU_CANCEL_MIC_NOHELP_INFORM_Eventf686905376b042eaa9f05649c464b447 = 2131165713;
    public static int download_MENU_CANCEL_MIC_NOHELP_INFORM_Label = 2131165687;
    public static int download_MENU_CANCEL_NOINFORM_Event1 = 2131166746;
    public static int download_MENU_CANCEL_NOINFORM_Label = 2131165622;
    public static int download_MENU_CANCEL_NOMIC_INFORM_Event81672e88fc45494a82ea2107ad72ec99 = 2131165461;
    public static int download_MENU_CANCEL_NOMIC_INFORM_Eventb01de93081a9496eaa2954a3727387ed = 2131166589;
    public static int download_MENU_CANCEL_NOMIC_INFORM_Label = 2131166187;
    public static int download_MENU_MIC_HELP_Event1d9c85cfd4694fe7b8fd82cc01027848 = 2131165838;
    public static int download_MENU_MIC_HELP_Event606eb6a826ee4754983edbeec3a63912 = 2131165807;
    public static int download_MENU_MIC_HELP_Event85a24cea5d874173b7039a33155f69c8 = 2131165423;
    public static int download_MENU_MIC_HELP_Eventd076e4b0311a4681ba8b4e8dfa0f951c = 2131165862;
    public static int download_MENU_MIC_HELP_Label = 2131166346;
    public static int download_MENU_MIC_NOHELP_INFORM_Event2941660e356d4c1eb1d7fbfdde522ccc = 2131165467;
    public static int download_MENU_MIC_NOHELP_INFORM_Event839d0e4d00ac49b4bce594520bb6368d = 2131166412;
    public static int download_MENU_MIC_NOHELP_INFORM_Event8a45bc64a45b4bec98e98ec315c35f8d = 2131165572;
    public static int download_MENU_MIC_NOHELP_INFORM_Label = 2131166339;
    public static int download_MENU_NOINFORM_Event1 = 2131166747;
    public static int download_MENU_NOINFORM_Label = 2131165836;
    public static int download_MENU_NOMIC_INFORM_Event53880de21e2f40b3ad2e9bf13b4a4824 = 2131166493;
    public static int download_MENU_NOMIC_INFORM_Eventa3c5ded9467e4537a569b85d33beb7f0 = 2131166496;
    public static int download_MENU_NOMIC_INFORM_Label = 2131165883;
    public static int download_NO_INTERNET_MIC_HELP_Event380bf0b198c14537b6902dbd14b6c9b3 = 2131165690;
    public static int download_NO_INTERNET_MIC_HELP_Event4e5c0c46d95344ba910e7f7ba98a2a03 = 2131165433;
    public static int download_NO_INTERNET_MIC_HELP_Eventb1cab85065694d59baf299122820cda8 = 2131166608;
    public static int download_NO_INTERNET_MIC_HELP_Eventbd781225f80d47e68d79b1d5f9c9ddde = 2131165638;
    public static int download_NO_INTERNET_MIC_HELP_Label = 2131165909;
    public static int download_NO_INTERNET_MIC_NOHELP_INFORM_Event19d36ade0ba54f90aebbce54c0783fc3 = 2131166647;
    public static int download_NO_INTERNET_MIC_NOHELP_INFORM_Event7c77c37e384d4886a1b58625dff17d30 = 2131166151;
    public static int download_NO_INTERNET_MIC_NOHELP_INFORM_Eventa123d622a85a4699a1d16dea17350f5a = 2131165627;
    public static int download_NO_INTERNET_MIC_NOHELP_INFORM_Label = 2131165943;
    public static int download_NO_INTERNET_NOINFORM_Event1 = 2131166748;
    public static int download_NO_INTERNET_NOINFORM_Label = 2131165378;
    public static int download_NO_INTERNET_NOMIC_INFORM_Eventa042b07714704a159172a6069ee07d3e = 2131166141;
    public static int download_NO_INTERNET_NOMIC_INFORM_Eventd247b0b5e55d49f7afe5d27542df9533 = 2131166277;
    public static int download_NO_INTERNET_NOMIC_INFORM_Label = 2131165626;
    public static int download_PAUSED_Event26d884d35ef544cb8dc5e7e000332fa2 = 2131165689;
    public static int download_PAUSED_Eventbb6f3c68047a4a778e55f8e15db6d47b = 2131166194;
    public static int download_PAUSED_Label = 2131165708;
    public static int download_RUNNING_Event15f68b2adf4d4f08a06cf79a55b84300 = 2131165370;
    public static int download_RUNNING_Event278cfb5fdc5b43fc8ac842e2709dbd1f = 2131166034;
    public static int download_RUNNING_Eventb9813c6f820e416c89ac34fd358ad7ce = 2131165786;
    public static int download_RUNNING_Eventdab8274fd9ae4913a7bdb5480ff9877b = 2131166678;
    public static int download_START_NOTIFICATION_MIC_HELP_Event1414abef87414bc2967ebb42d2647a5c = 2131165832;
    public static int download_START_NOTIFICATION_MIC_HELP_Event6d95a07937a5421784f81d3029470f72 = 2131166312;
    public static int download_START_NOTIFICATION_MIC_HELP_Eventc674f085fad848e1b3960c0bddc203ac = 2131166476;
    public static int download_START_NOTIFICATION_MIC_HELP_Eventdf41388a0f244a66b8044afdad59786c = 2131165792;
    public static int download_START_NOTIFICATION_MIC_HELP_Label = 2131165526;
    public static int download_START_NOTIFICATION_MIC_NOHELP_INFORM_Event221abaa66c264747a78c355421ed1800 = 2131165520;
    public static int download_START_NOTIFICATION_MIC_NOHELP_INFORM_Event9f6f46a6370e44e093023b36618e9a0c = 2131166465;
    public static int download_START_NOTIFICATION_MIC_NOHELP_INFORM_Eventdf65dad01462468a8674b56ab0e4bb0b = 2131165393;
    public static int download_START_NOTIFICATION_MIC_NOHELP_INFORM_Label = 2131165552;
    public static int download_START_NOTIFICATION_NOINFORM_Event1 = 2131166749;
    public static int download_START_NOTIFICATION_NOINFORM_Label = 2131166366;
    public static int download_START_NOTIFICATION_NOMIC_INFORM_Event3c3f8f02d8f54ecfb292e02cf8cfa1bb = 2131166561;
    public static int download_START_NOTIFICATION_NOMIC_INFORM_Eventfb23a17d2a0c4a809f6166c188270f32 = 2131165919;
    public static int download_START_NOTIFICATION_NOMIC_INFORM_Label = 2131166289;
    public static int download_SUITE_THANKS_Eventaa27715b642f408a91ca0ef384f0fed9 = 2131166282;
    public static int download_SUITE_THANKS_Label = 2131166643;
    public static int download_VOICE_THANKS_Event1 = 2131166750;
    public static int download_VOICE_THANKS_Label = 2131166145;
    public static int download_WAIT_INTERNET_MIC_HELP_Event7de37ad1181d4f81a7b50a0ab1dcd648 = 2131166398;
    public static int download_WAIT_INTERNET_MIC_HELP_Event98380789539d4be48449703afbea567e = 2131165673;
    public static int download_WAIT_INTERNET_MIC_HELP_Event9a4fcc041fed4e61bc843b19ba253840 = 2131166213;
    public static int download_WAIT_INTERNET_MIC_HELP_Eventacd45b721cbd41e8aa589ff598c4df5b = 2131165770;
    public static int download_WAIT_INTERNET_MIC_HELP_Label = 2131165262;
    public static int download_WAIT_INTERNET_MIC_NOHELP_INFORM_Event466ea33920714758a038c72d031ca70d = 2131166356;
    public static int download_WAIT_INTERNET_MIC_NOHELP_INFORM_Event584094acd7674869876706091e116ff4 = 2131165502;
    public static int download_WAIT_INTERNET_MIC_NOHELP_INFORM_Eventcb172a899a3b4b709f92beedaa5eb275 = 2131166357;
    public static int download_WAIT_INTERNET_MIC_NOHELP_INFORM_Label = 2131166641;
    public static int download_WAIT_INTERNET_NOINFORM_Event1 = 2131166751;
    public static int download_WAIT_INTERNET_NOINFORM_Label = 2131166215;
    public static int download_WAIT_INTERNET_NOMIC_INFORM_Eventcbcf5442fb1d41d9bdd2751e54d4c69b = 2131166489;
    public static int download_WAIT_INTERNET_NOMIC_INFORM_Eventfea7f6805d24455098eaf78c4fd9557e = 2131165428;
    public static int download_WAIT_INTERNET_NOMIC_INFORM_Label = 2131166659;
    public static int download_WAIT_WIFI_Event08b11b60c8da41f9b256d260993a3b59 = 2131165591;
    public static int download_WAIT_WIFI_Label = 2131166639;
    /**
     * Numeric order runs download_notification_title 2131166960, download_anim 2131166961,
     * download_voice 2131166962, download_anim_voice 2131166963, then the titles from 2131166964
     * to 2131166967. The error entries follow at 2131166968 to 2131166971.
     */
    public static int download_anim = 2131166961;
    public static int download_anim_voice = 2131166963;
    public static int download_complete_title = 2131166964;
    public static int download_error_no_sdcard = 2131166970;
    public static int download_error_sd_card_read_only = 2131166971;
    public static int download_error_sdcard = 2131166968;
    public static int download_error_server = 2131166969;
    public static int download_error_title = 2131166967;
    /**
     * The foreign variant (2131166832) is not numerically near download_VOICE_THANKS_Label
     * (2131166145).
     */
    public static int download_foreign_VOICE_THANKS_Label = 2131166832;
    public static int download_notification_title = 2131166960;
    public static int download_pause_title = 2131166965;
    /**
     * 2131167055 is the largest value in this file. All values are positive ints below
     * Integer.MAX_VALUE (2147483647). Adding any two of them exceeds that limit and wraps
     * negative, so never combine IDs by addition.
     */
    public static int download_progress_text_format = 2131167055;
    public static int download_voice = 2131166962;
    public static int download_wait_connection_title = 2131166966;

    public static int email_reminder_push_DOBAVISHSSPOTOM_Event096cb6a3504447e2b2d39fee4917ae69 = 2131166528;
    public static int email_reminder_push_DOBAVISHSSPOTOM_Label = 2131165678;
    public static int email_reminder_push_KTOZHETY_Event00ea13941d114dfe8924eda1e46f71f8 = 2131166071;
    public static int email_reminder_push_KTOZHETY_Event14cd83178a394ec5bae8f68b047b0a13 = 2131165979;
    public static int email_reminder_push_KTOZHETY_Event6e4e39f36e9542339462b9442149aada = 2131165430;
}
