package com.meltavex.api.connect.android;

// This is an excerpt of a larger class. This part holds public static int resource identifier constants for alarm clock, assistant, animation, and notification strings.
public final class ResourceIds2 {
	/**
	 * Every field here is static but not final, so none of them is a compile-time constant.
	 * Callers read the current value at run time instead of having it inlined by javac. An
	 * assignment anywhere in the program changes what every later reader sees. None of these names
	 * can be used as a case label in a switch.
	 */
	public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event9a8575f7d7d14ab1a87794551a320818 = 2131166579;
	/**
	 * Names are built from a group prefix, an upper-case key, and then either _Label or _Event
	 * with a hex suffix. A key usually has one _Label and zero or more _Event fields. A Label's
	 * value has no numeric link to its Events: here the Event is 2131166579 and the Label is
	 * 2131165640.
	 */
	public static int alarm_clock_PERVYYVYKLNETSIGNALA_Label = 2131165640;
	/**
	 * Fields are ordered by name, not by value, so neighbouring lines carry unrelated numbers. A
	 * new entry's value cannot be inferred from where it sits in the list.
	 */
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Event716b277bf8824791ab0885dee2cc3b3b = 2131165853;
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Eventc2452cb608f74817857f846eac7b6c88 = 2131166017;
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Label = 2131165767;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventbf45b796380840e5b814540f26839e0a = 2131165977;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventcb9d9812214b4276a3a8afd8c9f38909 = 2131165427;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventd1169088616a46c794f013b63377d43f = 2131165956;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Label = 2131166192;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event0d7f334070a1479b9d3de4440884783c = 2131165795;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event10cd15db5ac64c00b0399883b69e2421 = 2131166070;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event2d6d8408a8614fddb0a57898b2e91f12 = 2131165443;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event47c4a6258d5940b7b53d5a1b90e66f74 = 2131166191;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event9376c503fdc84b668a4ee8cdce024851 = 2131165800;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Eventc76973a25c3f43a399112ddf256819e1 = 2131165999;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Evente748082f7833468db173485bebb95a20 = 2131165657;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Eventf1651ea2e9f847af827a6fb363329a4a = 2131166349;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Label = 2131165563;
	public static int alarm_clock_VTOROYOKODINRAZ_Event2760f78c99c14d2c82beefd238174490 = 2131166369;
	public static int alarm_clock_VTOROYOKODINRAZ_Event5c6bfcf5e01a4a738840774f4545eaca = 2131165917;
	public static int alarm_clock_VTOROYOKODINRAZ_Event6d525eb505ab43aa870f35d8253448c3 = 2131165680;
	public static int alarm_clock_VTOROYOKODINRAZ_Event85856e3923d94cacb2835f2fbfcdb488 = 2131165549;
	public static int alarm_clock_VTOROYOKODINRAZ_Event90cd2de582f9420e9b1497b8e1d68bf6 = 2131166296;
	public static int alarm_clock_VTOROYOKODINRAZ_Eventceb5fd71337940aea8b574873054e934 = 2131166188;
	public static int alarm_clock_VTOROYOKODINRAZ_Eventda4b8600915d493eb8aff49dd24e5a33 = 2131166686;
	public static int alarm_clock_VTOROYOKODINRAZ_Label = 2131165877;
	/**
	 * This key has only a Label and no Event fields. VTOROYVREMYA2 below is the same.
	 */
	public static int alarm_clock_VTOROYOPISANIE_Label = 2131166375;
	public static int alarm_clock_VTOROYOTMENAVYBORADNEY2_Event1ee48713bdc24a8f8d27d7505e9224b6 = 2131166120;
	public static int alarm_clock_VTOROYOTMENAVYBORADNEY2_Event457e88ed6a8a4a4c8d4da8a1a2040873 = 2131166319;
	public static int alarm_clock_VTOROYOTMENAVYBORADNEY2_Event75f1c43cb56143daa90c674c3d3b552f = 2131166565;
	public static int alarm_clock_VTOROYOTMENAVYBORADNEY2_Label = 2131166065;
	public static int alarm_clock_VTOROYOTMENAVYBORAMELODII2_Event4b0b17a6de6f458eafdc8576c0e7fcd0 = 2131165971;
	public static int alarm_clock_VTOROYOTMENAVYBORAMELODII2_Event4b594ee009c84221b4f8eccc5891d61a = 2131166101;
	public static int alarm_clock_VTOROYOTMENAVYBORAMELODII2_Event8343a1bd7bf7428ab5984234bf4a1c52 = 2131165567;
	public static int alarm_clock_VTOROYOTMENAVYBORAMELODII2_Label = 2131165876;
	public static int alarm_clock_VTOROYOTMENAVYBORASIGNALA2_Event2512c297a72d4cf6b176c2eb72f142c7 = 2131166527;
	public static int alarm_clock_VTOROYOTMENAVYBORASIGNALA2_Event78b47a6700c44af19eeac7745614419c = 2131165847;
	public static int alarm_clock_VTOROYOTMENAVYBORASIGNALA2_Eventa50fb20d1a5c4143b0ca28353c5835f4 = 2131166228;
	public static int alarm_clock_VTOROYOTMENAVYBORASIGNALA2_Label = 2131165861;
	public static int alarm_clock_VTOROYPOVTOR2_Event0a46017698594205a214a6e5a81d70a7 = 2131165450;
	public static int alarm_clock_VTOROYPOVTOR2_Event858be4a449c04140b50c16ca92b55030 = 2131166668;
	public static int alarm_clock_VTOROYPOVTOR2_Eventecbae0aa34f84d33bb8a6dc22bfa9863 = 2131165846;
	public static int alarm_clock_VTOROYPOVTOR2_Label = 2131166347;
	public static int alarm_clock_VTOROYSIGNAL2_Event1e7203c90fb04d5289144ed2314b7048 = 2131166604;
	public static int alarm_clock_VTOROYSIGNAL2_Event5025f526c47a48b6a2f05b1e2f520377 = 2131166325;
	public static int alarm_clock_VTOROYSIGNAL2_Eventdf6b98d947be4d6f87fdc63fdd923afa = 2131165511;
	public static int alarm_clock_VTOROYSIGNAL2_Label = 2131165624;
	public static int alarm_clock_VTOROYVREMYA2_Label = 2131165966;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event10111ffacad14caeada59c86206ebc3c = 2131166709;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event36222e2366b045e9a973b0f8c4667b1e = 2131166631;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event68541e321f2242988d8332bd8716ff5c = 2131166110;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event75e2e4838e19485aa4f19947c4e3f16b = 2131165614;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event8118c1fd9cb64e4d9f787256deca0696 = 2131166313;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Eventba73dc7c191b45bbbf1199a83efc2aac = 2131166117;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Label = 2131165426;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event1ac773ba700d47059e8084a1e8d11299 = 2131165431;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event320cadb3cf8d488a91361e4488708572 = 2131165910;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event50a0db7a40b94088a5bb85c9ab07816c = 2131165289;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Eventa69e53de733f4bd8aa455c46effb6968 = 2131165721;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Eventf2b16abc40dc4c61aada5ccd32c07be0 = 2131165394;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Label = 2131165974;
	/**
	 * The four action ids are consecutive, and each alarm's news id sits one below its events id.
	 * For alarm1, news is 2131166714 and events is 2131166715. For alarm2, news is 2131166716 and
	 * events is 2131166717.
	 */
	public static int alarm_clock_alarm1_action_events = 2131166715;
	public static int alarm_clock_alarm1_action_news = 2131166714;
	public static int alarm_clock_alarm2_action_events = 2131166717;
	public static int alarm_clock_alarm2_action_news = 2131166716;
	public static int alarm_clock_connect_P1_Event164f04a77edc4802aac24a28ea013c0f = 2131166173;
	public static int alarm_clock_connect_P1_Event9f2eb423b5364659909e3115bcc8e4d4 = 2131165362;
	public static int alarm_clock_connect_P1_Label = 2131166021;
	public static int alarm_clock_push1_notepad_description = 2131165964;
	public static int alarm_clock_push1_notepad_title = 2131165852;
	public static int alarm_clock_push1_notification_text = 2131166548;
	public static int alarm_clock_push1_notification_ticker = 2131166300;
	public static int alarm_clock_push1_notification_title = 2131166344;
	public static int alarm_clock_push2_notepad_description = 2131166585;
	public static int alarm_clock_push2_notepad_title = 2131165821;
	public static int alarm_clock_push2_notification_text = 2131166159;
	public static int alarm_clock_push2_notification_title = 2131166536;
	/**
	 * The message and its spoken form have adjacent ids, 2131166950 and 2131166951. The two
	 * default push titles below follow the same push1-then-push2 order, at 2131166943 and
	 * 2131166944.
	 */
	public static int alarm_message = 2131166950;
	public static int alarm_message_to_speak = 2131166951;
	public static int alarm_push1_default_title = 2131166943;
	public static int alarm_push2_default_title = 2131166944;
	public static int all_animations_push_connect_P2_Event754df6c47a144573830d18715194e18f = 2131166454;
	public static int all_animations_push_connect_P2_Event96c56f084f0f45a992efffe1f80e357b = 2131166594;
	public static int all_animations_push_connect_P2_Label = 2131165931;
	public static int all_animations_push_connect_P3_Event13b0c4cae6bc497dbf450e02a0c731f9 = 2131165683;
	public static int all_animations_push_connect_P3_Label = 2131165915;
	public static int all_animations_push_notepad_title = 2131166516;
	public static int all_animations_push_notification_ticker = 2131166336;
	public static int all_animations_push_notification_title = 2131166682;
	/**
	 * This field holds the highest value in the class, 2131166999 (0x7F070717). All values here
	 * share the upper sixteen bits 0x7F07.
	 */
	public static int amazon_payment_type_description = 2131166999;
	public static int and = 2131166959;
	public static int animation_push_PP_Event06f09c97880f4d25bfd9a33fe97d559d = 2131165664;
	public static int animation_push_PP_Eventfbc5a561c6be4b5cb7bb98c3def8acd3 = 2131165411;
	public static int animation_push_PP_Label = 2131166422;
	public static int animation_push_START_Event98dc26e6995043ed97ca65bc875c8def = 2131165771;
	public static int animation_push_START_Eventc56d2d2a0c5945288eb45ab8e5e97d82 = 2131165321;
	public static int animation_push_START_Eventcce573ac676249fc95815397dad32e27 = 2131165388;
	public static int animation_push_START_Label = 2131166698;
	public static int animation_push_notification_text = 2131166630;
	public static int animation_push_notification_ticker = 2131165391;
	public static int animation_push_notification_title = 2131165643;
	public static int api_assistant_name_default = 2131165203;
	public static int api_level = 2131165248;
	public static int api_profile_name_default = 2131166990;
	public static int app_domain = 2131165199;
	/**
	 * app_name holds the lowest value in the class, 2131165186 (0x7F070002).
	 */
	public static int app_name = 2131165186;
	public static int assistant_list_title = 2131166980;
	public static int assistants_ASSISTENTI_Event3 = 2131166810;
	/**
	 * Fields with a plain number suffix instead of a hex one have closely packed values. The four
	 * *_NOINFORM_Event1 fields run 2131166738 to 2131166741 in this order: ASSISTENTI_NET,
	 * NEOPLATIL, PEREEZDNOK, PEREEZDOK.
	 */
	public static int assistants_ASSISTENTI_NET_NOINFORM_Event1 = 2131166738;
	/**
	 * The *_Event2 fields step by two, from 2131165251 here to 2131165257 for POKUPKA.
	 */
	public static int assistants_ASSISTENTY_DETALI_Event2 = 2131165251;
	public static int assistants_ASSISTENTY_NET_MIC_HELP_Event5fbe18f2e66e4cfd95b2dd50ac92e1d5 = 2131165401;
	public static int assistants_ASSISTENTY_NET_MIC_HELP_Event7dec03c1968840bf8223c75e801efddf = 2131165416;
	public static int assistants_ASSISTENTY_NET_MIC_HELP_Event87ba55e531f74b01a92b71a0c50fed76 = 2131166004;
	public static int assistants_ASSISTENTY_NET_MIC_HELP_Event9f291bc409b4405890b583e162b5a1db = 2131165615;
	public static int assistants_ASSISTENTY_NET_MIC_NOHELP_INFORM_Event215dae4292e441188d07a99ce9a68d59 = 2131166515;
	public static int assistants_ASSISTENTY_NET_MIC_NOHELP_INFORM_Event8360e7e2f190450e9418d8c94632484b = 2131166230;
	public static int assistants_ASSISTENTY_NET_MIC_NOHELP_INFORM_Eventd201db03c4344344b63ed2ce105b8a63 = 2131166350;
	public static int assistants_ASSISTENTY_NET_NOMIC_INFORM_Event2101cc7d1570497c9dc5c5abf32218a7 = 2131166171;
	public static int assistants_ASSISTENTY_NET_NOMIC_INFORM_Event95f3899539b04617b1b4e3a9e3a43e51 = 2131165694;
	/**
	 * This key uses a _ToSpeech suffix instead of _Label or _Event.
	 */
	public static int assistants_ASSISTENTY_SPISOK_ToSpeech = 2131166102;
	public static int assistants_ASSISTENT_DETALI_ZAGRUZHENY_Event704d199bc7da4529831c0ec0c77bff89 = 2131165650;
	public static int assistants_ASSISTENT_DETALI_ZAGRUZHENY_Event73116a1e57434f019afdc07626c20bbf = 2131166546;
	public static int assistants_CHEMODANYNUZHENINET_Event4517ae154e0249d897f862f7466a8587 = 2131165466;
	public static int assistants_CHEMODANYNUZHENINET_Label = 2131166649;
	/**
	 * This Event and its Label are consecutive, 2131166769 then 2131166770. Most other Event and
	 * Label pairs in the class are not.
	 */
	public static int assistants_CONFLICT_ASSISTANT_SUITE_Eventc569c64de3ee4732a55a0ea26923e01f = 2131166769;
	public static int assistants_CONFLICT_ASSISTANT_SUITE_Label = 2131166770;
	public static int assistants_Cant_reach = 2131166395;
	public static int assistants_INFORMIROVANIE_Event1c341b0624a747dcb4eb78b6923440c0 = 2131165594;
	public static int assistants_INFORMIROVANIE_Eventb2cae7d048c948fcaf2c4034ddb23bcf = 2131165774;
	public static int assistants_INFORMIROVANIE_Label = 2131165637;
	public static int assistants_NEOPLATIL_MIC_HELP_Event8061da9b24c34b2d9f6cb10214951092 = 2131166087;
	public static int assistants_NEOPLATIL_MIC_HELP_Event98698ebee4f14ceb93e331881244bc42 = 2131166656;
	public static int assistants_NEOPLATIL_MIC_HELP_Event9ac915d5a41c406a913bef4bd285b6d2 = 2131165820;
	public static int assistants_NEOPLATIL_MIC_HELP_Eventbf83a969825c4c78999b2646e7743cb0 = 2131165524;
	public static int assistants_NEOPLATIL_MIC_HELP_Label = 2131165597;
	public static int assistants_NEOPLATIL_MIC_NOHELP_INFORM_Event08cc61cc448d4301a8f15e8febf5c380 = 2131166652;
	public static int assistants_NEOPLATIL_MIC_NOHELP_INFORM_Event3f48ff3b892f435b966ccbc3ff69d1a1 = 2131166301;
	public static int assistants_NEOPLATIL_MIC_NOHELP_INFORM_Event96cff853994f4dbcbd0f32df00afec16 = 2131165777;
	public static int assistants_NEOPLATIL_MIC_NOHELP_INFORM_Label = 2131165456;
	public static int assistants_NEOPLATIL_NOINFORM_Event1 = 2131166739;
	public static int assistants_NEOPLATIL_NOINFORM_Label = 2131166432;
	public static int assistants_NEOPLATIL_NOMIC_INFORM_Eventb6e695504e7943c68149750c1186157f = 2131165798;
	public static int assistants_NEOPLATIL_NOMIC_INFORM_Eventc474459ea154494686739854f438f970 = 2131166458;
	public static int assistants_NEOPLATIL_NOMIC_INFORM_Label = 2131165386;
	public static int assistants_OPLACHENALI_Event2 = 2131165253;
	public static int assistants_PEREDPODTVERGENIEM_Event2 = 2131165255;
	public static int assistants_PEREEZDNOK_MIC_HELP_Event1c362df0cf63467297423c221f78399d = 2131166531;
	public static int assistants_PEREEZDNOK_MIC_HELP_Event7b54937b7fd04b8997a1112d27f3ea00 = 2131166343;
	public static int assistants_PEREEZDNOK_MIC_HELP_Eventa158661750b24abbab9f8718a84b8dfb = 2131165414;
	public static int assistants_PEREEZDNOK_MIC_HELP_Eventa3a446c87bec4b63a7e83baa098c6b76 = 2131166239;
	public static int assistants_PEREEZDNOK_MIC_HELP_Label = 2131166405;
	public static int assistants_PEREEZDNOK_MIC_NOHELP_INFORM_Event89dbfbcc30ab4622be04d51e6c78db2b = 2131166587;
	public static int assistants_PEREEZDNOK_MIC_NOHELP_INFORM_Eventbb9e70b7f256402e993fa4930a5603ca = 2131165728;
	public static int assistants_PEREEZDNOK_MIC_NOHELP_INFORM_Eventc4dbcc54c9554592827dcb36cf87fb80 = 2131166442;
	public static int assistants_PEREEZDNOK_MIC_NOHELP_INFORM_Label = 2131166473;
	public static int assistants_PEREEZDNOK_NOINFORM_Event1 = 2131166740;
	public static int assistants_PEREEZDNOK_NOINFORM_Label = 2131165902;
	public static int assistants_PEREEZDNOK_NOMIC_INFORM_Event7ad20f4b4e51498b80b76d96b9e89250 = 2131165644;
	public static int assistants_PEREEZDNOK_NOMIC_INFORM_Eventd1cf1263d46740bdacacda86f318bd47 = 2131165476;
	public static int assistants_PEREEZDNOK_NOMIC_INFORM_Label = 2131165866;
	public static int assistants_PEREEZDOK_MIC_HELP_Event12dfca797456458783dda5f06065bea7 = 2131165501;
	public static int assistants_PEREEZDOK_MIC_HELP_Event80d865cf01794ca1b054288905598302 = 2131165998;
	public static int assistants_PEREEZDOK_MIC_HELP_Event9cb7fe500bc848978a26f7870c60015b = 2131165951;
	public static int assistants_PEREEZDOK_MIC_HELP_Eventc09d905f09c1468da097f03dcab289ab = 2131165946;
	public static int assistants_PEREEZDOK_MIC_HELP_Label = 2131166128;
	/**
	 * This key has three Event fields and no _Label field. PEREEZDOK_NOMIC_INFORM below has two
	 * Event fields and no _Label either. Code that looks up a Label by key name gets nothing for
	 * these two keys.
	 */
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Event3d670924f55b463bab41761d3b0e55b6 = 2131165700;
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Event87ec7c120b8f46a196101b32216fd1f4 = 2131165455;
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Evente4cf3c2ec020403eb3c063718da0ddc6 = 2131166342;
	public static int assistants_PEREEZDOK_NOINFORM_Event1 = 2131166741;
	public static int assistants_PEREEZDOK_NOMIC_INFORM_Event1c753fb4d24440ef85af03143659550b = 2131165639;
	public static int assistants_PEREEZDOK_NOMIC_INFORM_Event8dc2a14e8462487c86823755e6d62c91 = 2131165880;
	/**
	 * These two names differ only in their final digit, and their values are consecutive,
	 * 2131166544 and 2131166545. Their Label is named Label2 rather than Label.
	 */
	public static int assistants_PEREEZD_Event9de58f904e8d42899b5e1b6782a4178e22 = 2131166544;
	public static int assistants_PEREEZD_Event9de58f904e8d42899b5e1b6782a4178e23 = 2131166545;
	public static int assistants_PEREEZD_Label2 = 2131166275;
	public static int assistants_PODTVERZHDENIE_Event73e5956703cb41118a1c8fde65cda033 = 2131165587;
	public static int assistants_PODTVERZHDENIE_Eventd2ad04be628c4f1c90790638f336bdb2 = 2131165535;
	/**
	 * This key has both a Known_Label and a plain Label, with unrelated values 2131166829 and
	 * 2131166577.
	 */
	public static int assistants_PODTVERZHDENIE_Known_Label = 2131166829;
	public static int assistants_PODTVERZHDENIE_Label = 2131166577;
	public static int assistants_POKUPKA_Event2 = 2131165257;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Event096cca7c7f714c3c9dcbf332b1fdf705 = 2131166226;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Event16b42c533efd49e0b2118eff8af0eb70 = 2131166696;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Eventa758d13c2fc646838c0d0d5f93f7fc00 = 2131166599;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Eventb84119299e084e44807730861a67c5cf = 2131166428;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Label = 2131165693;
	public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event1549b9e51acc406f90b8c13e38f84828 = 2131166510;
	public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event59762a9aff4449d28c3c6e9b7c56b676 = 2131166317;
}
