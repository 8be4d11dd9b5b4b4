package com.meltavex.api.connect.android;

// Holds resource identifier constants; these are integer ids for notebook-related resources.
public final class ResourceIds2 {
	/**
	 * These fields are static but not final, so every read takes the current value at run time.
	 * They are not compile-time constants, so they cannot be used as case labels in a switch. An
	 * assignment to any one of them changes what every caller sees.
	 */
	public static int notebook_email_POCHTAOK_Event4801b52e38ac43499859a7d3ba6937a7 = 0x7f07015d;
	public static int notebook_email_POCHTAOK_Eventa4e32eac6c134aa1985718d1bfe35eb0 = 0x7f070367;
	/**
	 * The values are hard-coded literals, so they must match the ids in the resource table built
	 * with the app. A stale value either resolves to a different resource or makes an Android
	 * Resources lookup throw Resources.NotFoundException.
	 */
	public static int notebook_email_POCHTAOK_Label = 0x7f0705d9;
	/**
	 * Label, ToSpeech and Event ids of one prefix are separate entries of the same plain int type.
	 * Passing one where another is meant still compiles, so nothing but the field name guards
	 * against mixing them up.
	 */
	public static int notebook_email_POCHTAOK_ToSpeech = 0x7f0704ae;
	/**
	 * Fields are ordered by name, not by value. The ids of one prefix group are scattered; for
	 * example, the POCHTAOK label 0x7f0705d9 sits far from its events 0x7f07015d and 0x7f070367.
	 */
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Event7532ddffa9b2450ba8c3f22a1c9fdbcc = 0x7f0705bb;
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Event897943de1d0d43889429f7219def5cd2 = 0x7f0701db;
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Label = 0x7f0704b5;
	public static int notebook_email_PODTVERZHDENIEPOCHTY_Event2 = 0x7f070070;
	public static int notebook_email_POLUCHILLIKOD1_Event913910959b2a4fc587ef69cb8dd276c2 = 0x7f070151;
	public static int notebook_email_POLUCHILLIKOD1_Eventfd5d149b846c4bf0ab2e2156969efcb9 = 0x7f07056d;
	public static int notebook_email_POLUCHILLIKOD1_Label = 0x7f070516;
	public static int notebook_email_POLUCHILLIKOD1_ToSpeech = 0x7f0705b8;
	public static int notebook_email_POLUCHILLIKOD_Event9d7ac805b3e842569281384736d37f5d = 0x7f07050b;
	public static int notebook_email_POLUCHILLIKOD_Eventb833973cdb004028ae84230457ae4334 = 0x7f070442;
	public static int notebook_email_POLUCHILLIKOD_Label = 0x7f070222;
	public static int notebook_email_POLUCHILLIKOD_ToSpeech = 0x7f07015b;
	/**
	 * Every TEMAISCHERPANA block here has the same shape: four MIC_HELP events, three
	 * MIC_NOHELP_INFORM events, one NOINFORM event and two NOMIC_INFORM events, each with its own
	 * Label. The units block ends after MIC_NOHELP_INFORM.
	 */
	public static int notebook_email_TEMAISCHERPANA_MIC_HELP_Event0b421a78ae804f238470886902c28ca2 = 0x7f070400;
	public static int notebook_email_TEMAISCHERPANA_MIC_HELP_Event7b7ba028dff748b0a2d58bcc85d24e9c = 0x7f07047d;
	public static int notebook_email_TEMAISCHERPANA_MIC_HELP_Eventbbe8f527883e44b9aad99931a91ab553 = 0x7f0703e7;
	public static int notebook_email_TEMAISCHERPANA_MIC_HELP_Eventca360f8e1b9446db90cf3f0c07cc5dde = 0x7f07031e;
	public static int notebook_email_TEMAISCHERPANA_MIC_HELP_Label = 0x7f070252;
	public static int notebook_email_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event31fa7a1069834bd48ff190216d65248f = 0x7f07026a;
	public static int notebook_email_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventa5d0c685f51a4c059ae566713fe4aaa7 = 0x7f070564;
	public static int notebook_email_TEMAISCHERPANA_MIC_NOHELP_INFORM_Evente4310f769db2449997c73227705048aa = 0x7f0703da;
	public static int notebook_email_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 0x7f07056f;
	/**
	 * The NOINFORM_Event1 ids are consecutive across prefixes: email 0x7f070626, genderuser
	 * 0x7f070627, namegirl 0x7f070628, nameuser 0x7f070629, sn 0x7f07062a. A range check over them
	 * holds only while that run stays unbroken.
	 */
	public static int notebook_email_TEMAISCHERPANA_NOINFORM_Event1 = 0x7f070626;
	public static int notebook_email_TEMAISCHERPANA_NOINFORM_Label = 0x7f07059d;
	public static int notebook_email_TEMAISCHERPANA_NOMIC_INFORM_Event7d977129deb14709ba64003969f6a725 = 0x7f070394;
	public static int notebook_email_TEMAISCHERPANA_NOMIC_INFORM_Eventbdaea9c56e024343a852c08aa584fef0 = 0x7f0704e3;
	public static int notebook_email_TEMAISCHERPANA_NOMIC_INFORM_Label = 0x7f0705c6;
	public static int notebook_email_VVODKODANUZHENINET_Event8ca07e7c0c714ba9893815b9cd88c047 = 0x7f070336;
	public static int notebook_email_VVODKODANUZHENINET_Event9db8f2e30f97411ea90f75f61a9ac342 = 0x7f070058;
	public static int notebook_email_VVODKODANUZHENINET_Label = 0x7f07014e;
	public static int notebook_email_VVODKODA_Label = 0x7f07023d;
	public static int notebook_email_VVODPOCHTY_Label = 0x7f0702d8;
	/**
	 * The genderuser ids share the 0x7f07 high half with every other field in this class. Only the
	 * low 16 bits tell them apart from the email and namegirl entries.
	 */
	public static int notebook_genderuser_MVYKHOD_Event60cd8574adba42dfa462948491bd754e = 0x7f0704a5;
	public static int notebook_genderuser_MVYKHOD_Event6c99884fa20a4623bd4384cfa455f30f = 0x7f07020a;
	public static int notebook_genderuser_MVYKHOD_Label = 0x7f0704dd;
	public static int notebook_genderuser_M_Event322197deab1b4ddfab5a95e84cf4c91a = 0x7f07053b;
	public static int notebook_genderuser_M_Event84d72b9562cc44318983039ca5c62577 = 0x7f07058b;
	public static int notebook_genderuser_M_Label = 0x7f07038d;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_HELP_Event3a777790f5354639bf5474fbc84a88fe = 0x7f0701ef;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_HELP_Event8cd09f96a21c4d0e843604656cf40304 = 0x7f0703cc;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_HELP_Eventd6da6c3262784f0c97e614f5fff5142f = 0x7f070427;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_HELP_Eventf78a4e97f6ce42c9a447aa0ee56cde62 = 0x7f070589;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_HELP_Label = 0x7f070361;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event3ab126d4fc8c43f9873acfc1be95ff2e = 0x7f070570;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventa6cdf7177e0343c8b21eec963d2f010a = 0x7f07020e;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventae44a23838124e6c99947b6f87e0a1b3 = 0x7f070205;
	public static int notebook_genderuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 0x7f0702c7;
	public static int notebook_genderuser_TEMAISCHERPANA_NOINFORM_Event1 = 0x7f070627;
	public static int notebook_genderuser_TEMAISCHERPANA_NOINFORM_Label = 0x7f070146;
	public static int notebook_genderuser_TEMAISCHERPANA_NOMIC_INFORM_Event3fe0213bea7a4cbe8e432df41a232a89 = 0x7f0701a8;
	public static int notebook_genderuser_TEMAISCHERPANA_NOMIC_INFORM_Eventded4910e22334a51bbceabf6b93e6e02 = 0x7f0704b0;
	public static int notebook_genderuser_TEMAISCHERPANA_NOMIC_INFORM_Label = 0x7f0702e5;
	/**
	 * These two ids are adjacent, 0x7f07068b and 0x7f07068c, and are the highest values in this
	 * class. Every other field lies between 0x7f070048 and 0x7f07062a.
	 */
	public static int notebook_languages_Current = 0x7f07068b;
	public static int notebook_languages_START_Label = 0x7f07068c;
	/**
	 * The namegirl group uses only M_Label, not M_Event ids, which is also true of nameuser. Code
	 * that expects an event id for M in these groups finds no field for it.
	 */
	public static int notebook_namegirl_M_Label = 0x7f070261;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_HELP_Event5d938e156f3d437e977ebe40968d934d = 0x7f070126;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_HELP_Event8d4c5d9f98a64bccb9972480b4231270 = 0x7f07057f;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_HELP_Eventc97c30abcffb488db4d04b46d927fa4a = 0x7f0703f4;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_HELP_Evente59dfd1012d04d8a9687c674799ba6f5 = 0x7f07014f;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_HELP_Label = 0x7f0700c9;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event27b3e654db364a399453221aabd3047e = 0x7f07041e;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event37a4f32354504c1eaff7785df3a8f45a = 0x7f07027b;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event4119ba654cbb45229e7d4e70b9d039d3 = 0x7f070137;
	public static int notebook_namegirl_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 0x7f070139;
	public static int notebook_namegirl_TEMAISCHERPANA_NOINFORM_Event1 = 0x7f070628;
	public static int notebook_namegirl_TEMAISCHERPANA_NOINFORM_Label = 0x7f070423;
	public static int notebook_namegirl_TEMAISCHERPANA_NOMIC_INFORM_Event1b5eb4f3c405416cadb8d21a138bb88e = 0x7f0700ce;
	public static int notebook_namegirl_TEMAISCHERPANA_NOMIC_INFORM_Eventabe06816ea5c4e7da063efc1b962e3bb = 0x7f0700c1;
	public static int notebook_namegirl_TEMAISCHERPANA_NOMIC_INFORM_Label = 0x7f07026c;
	public static int notebook_nameuser_M_Label = 0x7f070368;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_HELP_Event1525ee5fff924bfaafe4a2ebdafd3f4f = 0x7f070253;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_HELP_Event7925252767814489a50bd43503820867 = 0x7f070359;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_HELP_Eventef8ca5eb38774c668d9f9a5c27ad4993 = 0x7f07046e;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_HELP_Eventf1ea27282e4145068e7f17bb411f4a66 = 0x7f070441;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_HELP_Label = 0x7f07014b;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event993440b02145499a803a9bf0ee8912be = 0x7f070155;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventae44788444b0472abaa6dd95be84288a = 0x7f07047a;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventb394db141bca40589c6a1b4e4526d61d = 0x7f070347;
	public static int notebook_nameuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 0x7f0704aa;
	public static int notebook_nameuser_TEMAISCHERPANA_NOINFORM_Event1 = 0x7f070629;
	public static int notebook_nameuser_TEMAISCHERPANA_NOINFORM_Label = 0x7f070491;
	public static int notebook_nameuser_TEMAISCHERPANA_NOMIC_INFORM_Event79e7cb45bb624cedb05afe3146f4bbfc = 0x7f070401;
	public static int notebook_nameuser_TEMAISCHERPANA_NOMIC_INFORM_Eventcd7d24e0781b4deb89ce1a0bdc1f125e = 0x7f0700e7;
	public static int notebook_nameuser_TEMAISCHERPANA_NOMIC_INFORM_Label = 0x7f070536;
	/**
	 * In the Android 0xPPTTEEEE layout, each value splits into a package byte, a type byte and a
	 * 16-bit entry. For example, 0x7f070298 gives package 0x7f, type 0x07 and entry 0x0298 = 664.
	 */
	public static int notebook_sn_CCBOLSHENET2_Event257c33abb6bb4eb3b8c17ea7b52362a4 = 0x7f070298;
	public static int notebook_sn_CCBOLSHENET2_Label = 0x7f0703a7;
	public static int notebook_sn_CCBOLSHENET_Event7ec0fb01984245759add604703b21b75 = 0x7f07050a;
	public static int notebook_sn_CCBOLSHENET_Label = 0x7f0702fb;
	public static int notebook_sn_CCNEUDACHA2_Event262481a8004c4d3493cca476f35f223b = 0x7f0701d3;
	public static int notebook_sn_CCNEUDACHA2_Event31cf9d7682f144d9894115fd4fccac6c = 0x7f070104;
	public static int notebook_sn_CCNEUDACHA2_Event8dff01123db44324ba32fa8018b09f64 = 0x7f0702bf;
	public static int notebook_sn_CCNEUDACHA2_Eventb520426f3f014d599419e5066ae25d28 = 0x7f07015c;
	public static int notebook_sn_CCNEUDACHA2_Label = 0x7f07029a;
	public static int notebook_sn_CCNEUDACHA_Event17890f38878c4d97a7f7d9bf8580fd2a = 0x7f070276;
	public static int notebook_sn_CCNEUDACHA_Event224365bcc36c481d87437a73a3dd17e0 = 0x7f0700b8;
	public static int notebook_sn_CCNEUDACHA_Event63b4b040e4164b7e92d4349fad068582 = 0x7f070300;
	public static int notebook_sn_CCNEUDACHA_Event9b6ade444f054feda4ed76b26612a8c3 = 0x7f070454;
	public static int notebook_sn_CCNEUDACHA_Label = 0x7f070424;
	public static int notebook_sn_CCUSPEKH2_Event095b218c7db7497d889d0be726b0010e = 0x7f070119;
	public static int notebook_sn_CCUSPEKH2_Event2cf684ecf3744f0ea7682f17a940cf4e = 0x7f070188;
	public static int notebook_sn_CCUSPEKH2_Event876ba4d8cd9a448a878763de33463f6a = 0x7f0702ed;
	public static int notebook_sn_CCUSPEKH2_Eventefb7549df7ea4af09fb2e0b8869c4fa5 = 0x7f0700f5;
	public static int notebook_sn_CCUSPEKH2_Label = 0x7f070121;
	public static int notebook_sn_CCUSPEKH_Event606f8a13056546379feec871023a9ea5 = 0x7f07014a;
	public static int notebook_sn_CCUSPEKH_Eventc3fbb3a10a2d44ed9a8c2a95bda83943 = 0x7f0702b3;
	/**
	 * This is the lowest value in the class, 0x7f070048, which is entry 0x0048 = 72.
	 */
	public static int notebook_sn_CCUSPEKH_Eventea4844bd1ae741c6a6304548dead0646 = 0x7f070048;
	public static int notebook_sn_CCUSPEKH_Eventf6e1ba99cecd42d4bfef7463668fc58a = 0x7f0701a9;
	public static int notebook_sn_CCUSPEKH_Label = 0x7f07037c;
	/**
	 * The FB, ODN, TWITTER and VK ids sit in one narrow band from 0x7f070072 to 0x7f07007f. FB and
	 * FB2, TWITTER and TWITTER2, and VK and VK2 each differ by 2, while ODN and ODN2 differ by 1.
	 */
	public static int notebook_sn_FB2_Event2 = 0x7f070074;
	public static int notebook_sn_FB_Event2 = 0x7f070072;
	public static int notebook_sn_M2_Event1407b448a1bf4772955418dc2bf9c5e2 = 0x7f0702d1;
	public static int notebook_sn_M2_Event88da7c2b20e842028ec367a97cdcdd0c = 0x7f07005a;
	public static int notebook_sn_M2_Evente0e81f204e9c4ea99470e16e4264992e = 0x7f070463;
	public static int notebook_sn_M2_Eventf4813f364e09419b9c55de5bd46b136f = 0x7f07021d;
	public static int notebook_sn_M2_Label = 0x7f0704fb;
	public static int notebook_sn_M_Event1bba0f473d7642df9f9e083644c52893 = 0x7f0704df;
	public static int notebook_sn_M_Event4eb7d75ef54942ea929d9879f286a856 = 0x7f070547;
	public static int notebook_sn_M_Event5acac650952c490c9fa6628ce5b3ac92 = 0x7f070333;
	public static int notebook_sn_M_Eventa19845364deb47cdaa8d4f3ba279c06a = 0x7f0700c7;
	public static int notebook_sn_M_Label = 0x7f0705e2;
	public static int notebook_sn_ODN2_Event2 = 0x7f070077;
	public static int notebook_sn_ODN_Event2 = 0x7f070076;
	public static int notebook_sn_TEMAISCHERPANA_MIC_HELP_Event188964302e1b4b03938e03db5eea7271 = 0x7f07019e;
	public static int notebook_sn_TEMAISCHERPANA_MIC_HELP_Eventc4b49a1d72eb4efb8023212afe22c773 = 0x7f07035f;
	public static int notebook_sn_TEMAISCHERPANA_MIC_HELP_Eventdff70e5ae9dc47e8a00758a7d57e1f51 = 0x7f07056b;
	public static int notebook_sn_TEMAISCHERPANA_MIC_HELP_Eventeab93b4602f545f99622f5232fc0b1c0 = 0x7f070217;
	public static int notebook_sn_TEMAISCHERPANA_MIC_HELP_Label = 0x7f070322;
	public static int notebook_sn_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event663e29124b8943d69f937301141d4128 = 0x7f070580;
	public static int notebook_sn_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event78f4a6d5c1974a45b03a6f7bd9b8d713 = 0x7f07058a;
	public static int notebook_sn_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventc6df6e2dd83a43d7b26a2f9dbca129ce = 0x7f0701b3;
	public static int notebook_sn_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 0x7f070290;
	public static int notebook_sn_TEMAISCHERPANA_NOINFORM_Event1 = 0x7f07062a;
	public static int notebook_sn_TEMAISCHERPANA_NOINFORM_Label = 0x7f070112;
	public static int notebook_sn_TEMAISCHERPANA_NOMIC_INFORM_Event06a7024c57734c7186d20e3316b7a186 = 0x7f0704b2;
	public static int notebook_sn_TEMAISCHERPANA_NOMIC_INFORM_Event64864d5424fb45aab76ee806263a5a62 = 0x7f0702cc;
	public static int notebook_sn_TEMAISCHERPANA_NOMIC_INFORM_Label = 0x7f07036e;
	public static int notebook_sn_TWITTER2_Event2 = 0x7f07007c;
	public static int notebook_sn_TWITTER_Event2 = 0x7f07007a;
	public static int notebook_sn_VK2_Event2 = 0x7f07007f;
	public static int notebook_sn_VK_Event2 = 0x7f07007d;
	public static int notebook_units_STARTBACK_Event4ba7ad0b2fb04d0292c0566606df5d07 = 0x7f07027f;
	public static int notebook_units_STARTBACK_Event86106135cf0b4a0f8ac59402a37d2118 = 0x7f0703c6;
	public static int notebook_units_STARTBACK_Eventa2b5aea5b87147c7a220264b601769e4 = 0x7f07039d;
	public static int notebook_units_STARTBACK_Eventceda81a428fb47f6a4f40e3c54a2e25a = 0x7f070302;
	public static int notebook_units_STARTBACK_Eventd3fc45c370d4424e99a8c8334f5455ee = 0x7f0705b0;
	public static int notebook_units_STARTBACK_Label = 0x7f070500;
	public static int notebook_units_STARTOKBACK_Event42b90f60968447e2a35a1f68ffe7a9c9 = 0x7f0704cf;
	public static int notebook_units_STARTOKBACK_Event5aca980378ec4659927e801c8842993b = 0x7f0701a3;
	public static int notebook_units_STARTOKBACK_Event68ef0c131de24098887204a9140c9c5c = 0x7f0702c8;
	public static int notebook_units_STARTOKBACK_Eventbebe597639be4bb4b8e1a9fa879c5731 = 0x7f0701a6;
	/**
	 * This id, 0x7f07007e, falls between notebook_sn_VK_Event2 (0x7f07007d) and
	 * notebook_sn_VK2_Event2 (0x7f07007f), even though it belongs to the units group. Value order
	 * says nothing about which group an id belongs to.
	 */
	public static int notebook_units_STARTOKBACK_Eventbf291dd9e3564d509c4c79ed8a7b37e1 = 0x7f07007e;
	public static int notebook_units_STARTOKBACK_Label = 0x7f070275;
	public static int notebook_units_STARTOK_Event4e7189ccbdeb4e82a9c2a1804ecb2cdb = 0x7f07035c;
	public static int notebook_units_STARTOK_Eventa13cfc8c76da490f965fcc37a4445494 = 0x7f07022e;
	public static int notebook_units_STARTOK_Eventbc32018c10d94a8593010fc94bf3f250 = 0x7f070165;
	public static int notebook_units_STARTOK_Eventc555ce8d77474c1580bc802daa3fd115 = 0x7f07036f;
	public static int notebook_units_STARTOK_Eventd6e293694fb146998d17becabb115a56 = 0x7f070328;
	public static int notebook_units_STARTOK_Label = 0x7f070277;
	/**
	 * Each units START-family block has five events and one label: START, STARTOK, STARTOKBACK and
	 * STARTBACK alike. None of their values are adjacent to their own label.
	 */
	public static int notebook_units_START_Event22b5c45a2f884544b932af4135054387 = 0x7f070522;
	public static int notebook_units_START_Event348e04c019bb491e812b8eeb74fc3403 = 0x7f070567;
	public static int notebook_units_START_Event3e850ef923624a44be3069585cfda434 = 0x7f070406;
	public static int notebook_units_START_Eventa90ce6274d6a43c5abb0911910f538e7 = 0x7f0702ea;
	public static int notebook_units_START_Eventa9d65237e41f4124af032dfa03a8e866 = 0x7f0704ed;
	public static int notebook_units_START_Label = 0x7f070326;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event4abeae2ed1934683807780fdcc4a0389 = 0x7f0704d3;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event689c2004634c4a9a97477f3175d0af82 = 0x7f070374;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event6b6e0110c23441128ffb34a02d6834b9 = 0x7f070054;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Eventb6c662030d7a4e56a777da7eee743ddb = 0x7f070504;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Label = 0x7f07053c;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventa759e7657dcb429e9be022b261c75cee = 0x7f070549;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventd0c205baa85e48619e8467f035128d37 = 0x7f0701dc;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventf3580db2a01c41c5ab3299395ff9bc48 = 0x7f070318;

}
