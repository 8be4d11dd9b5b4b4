/*
 * Binds names to positive int identifiers as public static fields of a final class that has no
 * methods, so callers read each field directly and nothing here looks a value up, checks it or
 * groups it. Most values are written in decimal, while one run of notebook_ fields uses 0x7f07 hex
 * literals; both spellings give the same int. Many names split into a shared group prefix and a
 * suffix such as _Label, _Event plus a tag, _ActionParams or _ToSpeech, and only that shared
 * prefix ties a group together. Each initializer is a literal that reads no other field, so moving
 * a declaration changes no value. The fields are not final, so they are not compile-time
 * constants: a caller reads the current value at run time and cannot use one as a switch case
 * label.
 */
package com.meltavex.api.connect.android;

/**
 * Holds public static integer constants that identify resource entries
 * used by the Android layer.
 */
public final class ResourceIds2 {
    /**
     * account_id is 2131165207 and account_text_password 2131165208, offsets 23 and 24 above
     * 2131165184 (0x7F070000). Every offset from 0 to 64 is held by some field here:
     * social_provider_authorities 0, content_provider_authorities 1, app_name 2, the twelve theme_
     * fields 3 to 14, app_domain 15, the character_ fields 16 to 18, api_assistant_name_default
     * 19, login 20, logout 21, cancel 22, these two, error_login_failed 25, login_welcome 26, the
     * renren_sdk_ block 27 to 62, not_used 63 and api_level 64.
     */
    public static int account_id = 2131165207;
    public static int account_text_password = 2131165208;

    /**
     * addSN is 2131166909, which leaves 2147483647 - 2131166909 = 16316738 before int
     * overflow, so adding any offset beyond that to it wraps to a negative number.
     */
    public static int addSN = 2131166909;

    /**
     * about_me_start holds 2131166287, which is 1103 (0x44F) above 2131165184, giving the hex form
     * 0x7F07044F. Every offset quoted in these comments is worked out the same way, by subtracting
     * 2131165184 from the decimal value.
     */
    public static int about_me_start = 2131166287;

    /**
     * The REVIEW group has its Label at offset 719 and two Events at offsets 794 and 1342, so here
     * the Label is the lowest of the three. Values inside a group follow no fixed order or
     * spacing, so each member has to be named; none can be reached by adding a step to another
     * member's value.
     */
    public static int about_me_REVIEW_Label = 2131165903;
    public static int about_me_REVIEW_Event1d1fdc62672244eb95a5958f14a5b169 = 2131165978;
    public static int about_me_REVIEW_Eventee7af3641c2b41b1ad2fa53b73b02964 = 2131166526;

    /**
     * KHOCHESH_LI_ANIMATSII pairs one Label with two Events, like REVIEW above, but its Label
     * (offset 1470) is higher than both Events (offsets 948 and 1370), the reverse of REVIEW's
     * layout.
     */
    public static int about_me_KHOCHESH_LI_ANIMATSII_Label = 2131166654;
    public static int about_me_KHOCHESH_LI_ANIMATSII_Event0f560c3b561c44dbb93bdc380362d54a = 2131166132;
    public static int about_me_KHOCHESH_LI_ANIMATSII_Event675cc91dc76d4c0e81d9afe5c6fb8307 = 2131166554;

    /**
     * OSEBE's Label (offset 1070) and first Event (offset 1058) are declared here. The group also
     * has an ActionParams and an Event a little further down, and two more Events after the
     * alarm_clock fields: one Label, four Events and one ActionParams in three places. Code that
     * gathers this group must match every name starting with about_me_OSEBE_, not just the
     * neighbouring declarations.
     */
    public static int about_me_OSEBE_Label = 2131166254;
    public static int about_me_OSEBE_Event9e1ee18adba9440c8f5094d89022798d = 2131166242;
    /**
     * CHEMUUCHITSYA_Label is 2131165285, offset 101 (0x65), inside the low band where many Event2
     * fields sit. The group has eleven Events spread over five places plus one ActionParams, tying
     * with MMOSEBESMIKROFONOM_HELP for the most Events among the about_me_ groups.
     */
    public static int about_me_CHEMUUCHITSYA_Label = 2131165285;
    public static int about_me_CHEMUUCHITSYA_Event0173c88375c841d290ad16ff28ef7864 = 2131165722;

    public static int about_me_CHEMUUCHITSYA_Event529958087aa44aa89c3652075df5b781 = 2131166205;

    /**
     * BUDUUCHITSYA has one Label at offset 1161 and one Event at offset 93, a gap of 1068 within a
     * two-member group.
     */
    public static int about_me_BUDUUCHITSYA_Label = 2131166345;
    public static int about_me_BUDUUCHITSYA_Event45020ee2b43e4d4899258758a88c0e4f = 2131165277;

    /**
     * agreement_push_P has its Label at offset 1300 and three Events at offsets 1422, 650 and 319;
     * the third is declared far below, after the alarm_clock fields.
     */
    public static int agreement_push_P_Label = 2131166484;
    public static int agreement_push_P_Event203c26ff77c1409cb07c54dc7cc7157a = 2131166606;
    public static int agreement_push_P_Event75d2bb3e952d4ca8bcec309c521c70fc = 2131165834;
    /**
     * agreement_push_SORRY_Label is offset 1253; its three Events, at offsets 588, 1126 and 1083,
     * are declared much further down among the PERVYY alarm fields.
     */
    public static int agreement_push_SORRY_Label = 2131166437;
    /**
     * Exactly three fields end in ActionParams: this OSEBE one, one in POZHELANIE and one in
     * CHEMUUCHITSYA. Each of those groups has a Label and Events as well, and each has only one
     * ActionParams.
     */
    public static int about_me_OSEBE_ActionParamsfe0173d88fe84bffbe5a400b85a36965 = 2131165500;
    public static int about_me_OSEBE_Eventabf7f9510543466face071612f6f32e1 = 2131165534;

    /**
     * NOVYYNET_Label is offset 501 and sits right next to GDE's Event at offset 500, while
     * NOVYYNET's own Event is far away at offset 66. Adjacent values say nothing about group
     * membership.
     */
    public static int about_me_NOVYYNET_Label = 2131165685;
    public static int about_me_NOVYYNET_Eventc70270acd2454dce932988fdc6b791a7 = 2131165250;
    /**
     * MMOSEBE_Event2 is 2131165249, offset 65, the first value above the fully used 0..64 band,
     * and NOVYYNET's Event follows at 2131165250. The prefix about_me_MMOSEBE also begins
     * MMOSEBESMIKROFONOM_ and MMOSEBEBEZMIKROFONA_ names, so a search meant for this field alone
     * must include the underscore, about_me_MMOSEBE_.
     */
    public static int about_me_MMOSEBE_Event2 = 2131165249;

    /**
     * tell_about_friends is 2131166713, offset 1529; the next four values, 2131166714 to
     * 2131166717, belong to the alarm1 and alarm2 action fields and 2131166718 to
     * html_herd_description.
     */
    public static int about_me_tell_about_friends = 2131166713;

    /**
     * MMOSEBESMIKROFONOM_HELP is made up only of Events, eleven of them: three declared here, two
     * in the next block, four after that and two more below.
     */
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event53aa5b1113da4614898f65e8480ab05f = 2131166165;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event7ea0e8204c3541afacf95014734a5031 = 2131165317;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event12b8d8bdccd841f38482a5fc0c9ae2fb = 2131165652;
    /**
     * POZHELANIE holds a Label at offset 113, Events at offsets 902 and 1522, and an ActionParams
     * at offset 423, so its four members span more than 1400 values.
     */
    public static int about_me_POZHELANIE_Label = 2131165297;
    public static int about_me_POZHELANIE_Eventfead8de3d10a4793b0414fd46a70bbe7 = 2131166086;
    public static int about_me_POZHELANIE_Eventb355b891e8bc4409a37b3c3eb3b0ca5d = 2131166706;

    public static int about_me_POZHELANIE_ActionParamsdab7e8a9369d4ffea47da5f7637b6d1a = 2131165607;

    /**
     * GDE's Label is offset 1084 and its Events are offsets 500 and 1002.
     */
    public static int about_me_GDE_Label = 2131166268;
    public static int about_me_GDE_Event6fad17f16e014c09bba06977ee3448af = 2131165684;
    public static int about_me_GDE_Eventfba893907622438da0199654a982c369 = 2131166186;

    /**
     * MMOSEBEBEZMIKROFONA has nine Events and nothing else: six declared here, two after the blank
     * line and one much further down among the CHEMUUCHITSYA Events.
     */
    public static int about_me_MMOSEBEBEZMIKROFONA_Event1d472a9339f94a91ba5f693ca94a259b = 2131166687;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event140d7d85113b4578ae637eb59b68ec42 = 2131165739;
    public static int about_me_MMOSEBEBEZMIKROFONA_Eventf338601e63ee4979b21732445c65e4c6 = 2131166294;
    public static int about_me_MMOSEBEBEZMIKROFONA_Eventfe9c1a08efe348ccba422d19913ff0ee = 2131166470;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event0663d35bdcfc4c24bcdf0d4e9bcaaa8d = 2131165530;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event94a9421dbd3d4baea19d90ed022c2990 = 2131166597;

    public static int about_me_MMOSEBEBEZMIKROFONA_Eventfdb43db76d9944138fcabf2799d68474 = 2131166201;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event6ddbfed7173a4f3eb40650c525182fea = 2131165536;
    /**
     * This is the first of ten MMOSEBESMIKROFONOM_NOHELP Events; the other nine come after the
     * CURRENTVERSION fields.
     */
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventf3a29497b30047bf8038e377bbafc537 = 2131166008;

    /**
     * CURRENTVERSION holds a Label at offset 1207, a ToSpeech at offset 1444 and two Events at
     * offsets 632 and 382.
     */
    public static int about_me_CURRENTVERSION_Label = 2131166391;

    /**
     * Its name ends in ToSpeech rather than Label, Event or ActionParams.
     */
    public static int about_me_CURRENTVERSION_ToSpeech = 2131166628;

    public static int about_me_CURRENTVERSION_Event4a25fde0cd47407d8a5aed8b520b45af = 2131165816;
    public static int about_me_CURRENTVERSION_Event6973e3af09344c8aaf69a87fa06366c1 = 2131165566;

    public static int about_me_CHEMUUCHITSYA_Event24840dd31f714a5eba79029baf8c1ac4 = 2131165665;
    public static int about_me_CHEMUUCHITSYA_Event2b86ca4b202841069efb4f25cdacfca6 = 2131166614;

    public static int about_me_CHEMUUCHITSYA_Eventce17b005ce3649f38a528201a609d9ee = 2131166505;
    public static int about_me_CHEMUUCHITSYA_Evente3ce9d0879cb4e639758da62d8360a48 = 2131166280;

    /**
     * Of the ten NOHELP Events, this one holds the lowest value, 2131165301 (offset 117), and the
     * one two declarations below holds the highest, 2131166671 (offset 1487).
     */
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event413f7d2631944faa898a73cf878263c5 = 2131165301;

    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb49fbadd435c4b34a5343c49cace2a58 = 2131166671;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventc5342c3f9675401d890f07a848286fa6 = 2131165568;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event71e46769f2b44d68badfceabc80b871a = 2131166460;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event4db512ee9cef42d497dcdd5f0a5ec651 = 2131166364;

    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb35c421b0bcf4143b8e88e01be8aad9e = 2131166376;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event5dd7330ec4b948b5b4537f7957d121f8 = 2131166025;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventf1cf56ed48fc4618899ea5ceaf5f753a = 2131165709;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb4ff4064e3c3492f80ecd84f88dcbb60 = 2131165528;

    /**
     * Across the eleven HELP Events the values run from 2131165317 (offset 133) to 2131166315
     * (offset 1131), in no order tied to where they are declared.
     */
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventd5e632e6c0e74cf7b78e7ee09bca2e4f = 2131165547;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventbe046f4589224e35968518f731369e03 = 2131166250;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventec252e7a1a85446cadfb75ea4cf669b6 = 2131165425;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event5b654201487e4e488649d46574bec4da = 2131165635;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventac4d910408f54484951e8e87c15c3f36 = 2131166315;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event9708c38c4a054ba6a23a65effe1767c3 = 2131166279;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event51d41cef09ea4177b4e8d0a70199131e = 2131165995;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventd65a319dcd5b41e8a1d725918571e4fe = 2131165731;

/**
 * From here the declarations lose their indentation, which Java ignores. PERVYYOKODINRAZ has its
 * Label first (offset 1427) and eight Events scattered over the next block, interleaved with
 * PERVYYOKNEODINRAZ Events. The two prefixes differ only by the letters NE, so a search for
 * PERVYYOKODINRAZ does not pick up the other group.
 */
public static int alarm_clock_PERVYYOKODINRAZ_Label = 2131166611;
public static int alarm_clock_PERVYYOKODINRAZ_Eventec645672c23748a191be8973b32774ef = 2131166361;
/**
 * PERVYYOKNEODINRAZ has nine Events, and its Label (offset 557) is declared after all of them.
 * VTOROYOKNEODINRAZ has eight Events and VTOROYOKODINRAZ seven, one fewer than each PERVYY
 * counterpart, so the VTOROY groups are not copies with a renamed prefix.
 */
public static int alarm_clock_PERVYYOKNEODINRAZ_Event887abb1f84314112b5b518a19baaf102 = 2131166309;
public static int alarm_clock_PERVYYOKNEODINRAZ_Event734a82ea00f1482da96ff2ee02425d9f = 2131165488;

public static int alarm_clock_PERVYYOKODINRAZ_Event12b7c951aac5452291a7194cef4bbc39 = 2131166085;
public static int alarm_clock_PERVYYOKNEODINRAZ_Eventa19b3cf8c3d8483aa993c088d14928a0 = 2131166219;
/**
 * This PERVYYVYKLESTSIGNAL Event is declared apart from the group's other five Events and its
 * Label. The group has six Events in all, the same count as VTOROYVYKLESTSIGNAL.
 */
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Event4854efa3e11f41218e4bec4e77422a1e = 2131166472;
public static int alarm_clock_PERVYYOKODINRAZ_Event29a879631d3d4fb68c5e5dd19096eac4 = 2131165737;
public static int alarm_clock_PERVYYOKNEODINRAZ_Eventd60f27fe2f814a4d8573c9f1dfabe12f = 2131165869;
public static int alarm_clock_PERVYYOKNEODINRAZ_Eventdbc25d591f01451890edb6bc7d1df512 = 2131165453;

public static int alarm_clock_PERVYYOKODINRAZ_Eventf594ddca47a0497183dd5e84060a925d = 2131166323;

public static int alarm_clock_PERVYYOKNEODINRAZ_Event7d415b7b73f946dbae9d9d1efd03996f = 2131166392;
public static int alarm_clock_PERVYYOKODINRAZ_Eventf137028eafaa416c949ff93116eeb624 = 2131166471;
public static int alarm_clock_PERVYYOKODINRAZ_Event5fce9f4720d240e28c4e1ddc3812c7a5 = 2131166096;

public static int alarm_clock_PERVYYOKNEODINRAZ_Event549017fca33948f3ab715725ae7639f0 = 2131166522;
public static int alarm_clock_PERVYYOKODINRAZ_Event04f51d8eabab45caad7d914273ac5d9f = 2131165400;
public static int alarm_clock_PERVYYOKODINRAZ_Event93c2fde9bf204b2d92756a5363d0c7f0 = 2131166555;
public static int alarm_clock_PERVYYOKNEODINRAZ_Event574b4b2219934f849db451f571d6c6ad = 2131166335;
public static int alarm_clock_PERVYYOKNEODINRAZ_Event7e69526282ce4350bc333e90210f5cee = 2131166660;
public static int alarm_clock_PERVYYOKNEODINRAZ_Label = 2131165741;

/**
 * PERVYYPOVTOR2, PERVYYSIGNAL and PERVYYSIGNAL2 each hold one Label and three Events, declared
 * Label first. VTOROYPOVTOR2 and VTOROYSIGNAL2 have the same three-Event shape but sit in the
 * sorted block, where each Label comes after its Events.
 */
public static int alarm_clock_PERVYYPOVTOR2_Label = 2131165865;
public static int alarm_clock_PERVYYPOVTOR2_Eventf007f5ea453b40ea8c8b398c71824f90 = 2131166703;
public static int alarm_clock_PERVYYPOVTOR2_Event105b4ebd60b84d7c87d484be0ba08087 = 2131165560;
public static int alarm_clock_PERVYYPOVTOR2_Event2527f39ec0bf408b8daa2a63c68f2e32 = 2131165646;

public static int alarm_clock_PERVYYSIGNAL_Label = 2131165545;
public static int alarm_clock_PERVYYSIGNAL_Eventba1f95a013d94adaada0414e2684cee9 = 2131165806;
public static int alarm_clock_PERVYYSIGNAL_Eventefab4e924a7b4696b703a8913431c94f = 2131165959;
public static int alarm_clock_PERVYYSIGNAL_Eventff161a28519a4cfa80f479e515132c36 = 2131165754;

public static int alarm_clock_PERVYYSIGNAL2_Label = 2131166487;
public static int alarm_clock_PERVYYSIGNAL2_Eventb72ade9b886043c79798b578820d77a9 = 2131165464;
public static int alarm_clock_PERVYYSIGNAL2_Event644493d1603c48d384fd44f22ee61d09 = 2131165523;
public static int alarm_clock_PERVYYSIGNAL2_Event15f134592c814d0fb9be43e6c083c83f = 2131166492;

public static int alarm_clock_PERVYYVYKLESTSIGNAL_Event6b0fbbc0722b4b5885229067b532579b = 2131166153;
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Eventbc0a31098ccd475fbe1f5efe607bd224 = 2131165546;
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Event5014699fb03e424e9a4c3fa812ed67b0 = 2131166220;
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Eventb614d4b0612b4b379a39a9867c8cda89 = 2131166237;
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Eventf016e2cacb914283ad2fb68bf61efe3f = 2131166259;
public static int alarm_clock_PERVYYVYKLESTSIGNAL_Label = 2131166483;

/**
 * PERVYYVREMYA2_Label (offset 285), PERVYYVREMYA_Label (offset 513) and VTOROYVREMYA2_Label
 * (offset 782) each stand alone, with no Events sharing their prefixes.
 */
public static int alarm_clock_PERVYYVREMYA2_Label = 2131165469;

/**
 * PERVYYVYKLNETSIGNALA has five Events, four here and one just before its Label further down;
 * VTOROYVYKLNETSIGNALA also has five.
 */
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event7e259882fb29449dafb452cb02e45384 = 2131166426;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event7c91a7bce99841cd98fc8624c87f3ff5 = 2131166670;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event22739919b60942fd90fed3aa79b67154 = 2131165958;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event319dee7cd23d4589b91c9084b98dc83c = 2131165756;

/**
 * PERVYYOTMENAVYBORASIGNALA has three Events and a Label. The same one-Label, three-Event shape
 * repeats for PERVYYOTMENAVYBORADNEY, ...DNEY2, ...MELODII, ...MELODII2 and ...SIGNALA2, and for
 * each VTOROY group whose name ends in 2.
 */
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Eventdef0fbfc8de640c2818ad979caf17972 = 2131165441;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Event1ca416abb1ce4210b3925ebc0d5f0604 = 2131166529;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Eventac190624d9c4405bbc5b3f39fd9b7ef9 = 2131165961;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Label = 2131165882;
/**
 * This OTMENAVYBORADNEY Event is declared before its Label and its other two Events, which come
 * after the agreement_push_SORRY Events.
 */
public static int alarm_clock_PERVYYOTMENAVYBORADNEY_Event56275c0948ca4273a4d87e9275e63ada = 2131165481;

public static int alarm_clock_PERVYYVREMYA_Label = 2131165697;

/**
 * These are agreement_push_SORRY's three Events, declared far from its Label and placed between
 * alarm_clock fields; they share nothing with their neighbours except their position in the
 * declarations.
 */
public static int agreement_push_SORRY_Event9cef69e789ce4ddaa6862e29029f7275 = 2131165772;

public static int agreement_push_SORRY_Eventa5ebbd9c3e1d40d292d99277b7c1bfa5 = 2131166310;

public static int agreement_push_SORRY_Event86740a58c5ca4a0cb4ccb89461be951d = 2131166267;

public static int alarm_clock_PERVYYOTMENAVYBORADNEY_Label = 2131165938;

public static int alarm_clock_PERVYYOTMENAVYBORADNEY_Event0efd070722914015b6723f7d77cc723f = 2131166393;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY_Event26c12cbf647349c4905d123040b389c0 = 2131166541;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY2_Label = 2131166123;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY2_Event31a429fe09f948f6978de75d62de5470 = 2131166701;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY2_Event38d4bb632363454292263708a6ec56a7 = 2131165929;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY2_Eventb6012316c3a64652966fe03ab7ec6551 = 2131166404;

public static int alarm_clock_PERVYYOTMENAVYBORAMELODII_Event36c75028b4c543a1b45e26654b2fe112 = 2131165753;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII_Event51c56e4dcce24932ba3f2876c0343b86 = 2131165320;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII_Event76818ea1dfb94db6b0561ca41459e99a = 2131165438;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII_Label = 2131165397;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII2_Event1a0af68656d8495a81f89dfa1a04a03e = 2131165634;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII2_Event54cc64ce950144ef93073621fd91376a = 2131166142;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII2_Eventa7a10b0fe6f84d1ca7b99fd0a0899550 = 2131165421;
public static int alarm_clock_PERVYYOTMENAVYBORAMELODII2_Label = 2131165592;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA2_Event159ae8f53cc9454dbe0354d6461ec894 = 2131165395;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA2_Event46b5aff9e3d748a8be5d7a0d0413cc6e = 2131166504;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA2_Eventc0363b5026b34095a65ea45ddc6d39fc = 2131165636;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA2_Label = 2131166534;

/**
 * The third agreement_push_P Event holds 2131165503, offset 319, much lower than the group's other
 * two Events at offsets 1422 and 650.
 */
public static int agreement_push_P_Event9d881c8150404a9bb507cdb85ee2e189 = 2131165503;

    /**
     * PREDLOZHENIE is a two-member group: Label at offset 1323, Event at offset 288.
     */
    public static int about_me_PREDLOZHENIE_Label = 2131166507;

    public static int about_me_PREDLOZHENIE_Event9c4b0d4db83a4fe48c845102d2b910b7 = 2131165472;

    /**
     * Five more CHEMUUCHITSYA Events and its ActionParams (offset 1348) follow, bringing the group
     * to eleven Events across five places in the declarations.
     */
    public static int about_me_CHEMUUCHITSYA_Event06b1bfaf52b2495eb8702b279effef51 = 2131166645;
    public static int about_me_CHEMUUCHITSYA_Event3e519725925f454a991617e43a9a8446 = 2131165445;
    public static int about_me_CHEMUUCHITSYA_Event63f4b3d4b0e4431697e9d8155baa2922 = 2131166234;
    public static int about_me_CHEMUUCHITSYA_Event75d8553069764e658b927a093ed6c76b = 2131166461;
    public static int about_me_CHEMUUCHITSYA_Event7a9160244e614fcbafb1e6e33f8ebe51 = 2131166676;
    public static int about_me_CHEMUUCHITSYA_ActionParams039764965146473780be0e8621cda66d = 2131166532;

    /**
     * The ninth MMOSEBEBEZMIKROFONA Event holds 2131165784, offset 600, and is declared among the
     * CHEMUUCHITSYA fields rather than with its own group.
     */
    public static int about_me_MMOSEBEBEZMIKROFONA_Eventa4b51a9b439b43fdb2a4ad57c63a5662 = 2131165784;

    /**
     * The last two OSEBE Events hold offsets 1397 and 1411, declared well below the group's Label.
     */
    public static int about_me_OSEBE_Eventb7503d2510b64403a96b00cac4518457 = 2131166581;
    public static int about_me_OSEBE_Event008f760fa57c4c39a67f22b9f9d4d345 = 2131166595;

    /**
     * The text, ticker and title triple used here recurs under animation_push,
     * email_reminder_push, events_push, new_city_push, nocard_push, push_services, sn_errors_push,
     * speech_push, learning_push, versions_pushnew and versions_pushmostnew; each member of a
     * triple holds its own unrelated value.
     */
    public static int agreement_push_notification_text = 2131166627;
    public static int agreement_push_notification_ticker = 2131166693;
    public static int agreement_push_notification_title = 2131166394;

    /**
     * CURRENTTIME_Label is offset 1119 and stands alone.
     */
    public static int alarm_clock_CURRENTTIME_Label = 2131166303;
    /**
     * INFORMIROVANIE appears as a group name under alarm_clock (three Events), assistants (two)
     * and events (one). The same middle part under different prefixes names separate fields with
     * separate values.
     */
    public static int alarm_clock_INFORMIROVANIE_Event12c43b09651c4dcfa1a01982c41b194f = 2131166646;
    public static int alarm_clock_INFORMIROVANIE_Event9ff1f40648df4f928a66c6b6471604c1 = 2131165780;
    public static int alarm_clock_INFORMIROVANIE_Eventef36c463c0c74c6c886e542ca81f84d1 = 2131166014;
    public static int alarm_clock_INFORMIROVANIE_Label = 2131166511;
    /**
     * OBAEST holds a Label at offset 1109 and Events at offsets 1481 and 823.
     */
    public static int alarm_clock_OBAEST_Eventd0e2fa13f5f3435d864816dacb78462a = 2131166665;
    public static int alarm_clock_OBAEST_Eventdd380ec5f4e548ac99b44abeb76efbcc = 2131166007;
    public static int alarm_clock_OBAEST_Label = 2131166293;
    /**
     * PERVYYDEYSTVIEBEZNOVOSTEY has two Events and PERVYYDEYSTVIESNOVOSTYAMI three; the VTOROY
     * pair below has the same two and three.
     */
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Event79eaacf171f647a2b7fa8e80262aa076 = 2131165948;
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Event9209f915daae496dbf7d078005cacbe9 = 2131166326;
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Label = 2131166271;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Event6ea0358238c040cab6b9e0ecb0eb6ef7 = 2131166624;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Event76f5294cfcae48e0a582da9ccd9cf33a = 2131166182;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Eventdc0553dfd80642f7a6743c72e141f43e = 2131166073;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Label = 2131166674;
    /**
     * PERVYYOPISANIE_Label is offset 457 and its VTOROY twin offset 1191, each a Label alone.
     */
    public static int alarm_clock_PERVYYOPISANIE_Label = 2131165641;

    // This part holds public static int resource identifier constants for alarm clock, assistant, animation, and notification strings.

	public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event9a8575f7d7d14ab1a87794551a320818 = 2131166579;
	public static int alarm_clock_PERVYYVYKLNETSIGNALA_Label = 2131165640;
	/**
	 * From here to the end of the class, names are declared in character-code order: uppercase
	 * letters (0x41 to 0x5A) come before the underscore (0x5F), which comes before lowercase
	 * letters (0x61 to 0x7A). That explains placements that look odd by eye, such as a NAME2 group
	 * before NAME_ or a Label after its Events.
	 */
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Event716b277bf8824791ab0885dee2cc3b3b = 2131165853;
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Eventc2452cb608f74817857f846eac7b6c88 = 2131166017;
	public static int alarm_clock_VTOROYDEYSTVIEBEZNOVOSTEY_Label = 2131165767;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventbf45b796380840e5b814540f26839e0a = 2131165977;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventcb9d9812214b4276a3a8afd8c9f38909 = 2131165427;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Eventd1169088616a46c794f013b63377d43f = 2131165956;
	public static int alarm_clock_VTOROYDEYSTVIESNOVOSTYAMI_Label = 2131166192;
	/**
	 * VTOROYOKNEODINRAZ sorts before VTOROYOKODINRAZ because N (0x4E) is lower than O (0x4F). Its
	 * eight Events all come before its Label, as the sort order requires.
	 */
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event0d7f334070a1479b9d3de4440884783c = 2131165795;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event10cd15db5ac64c00b0399883b69e2421 = 2131166070;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event2d6d8408a8614fddb0a57898b2e91f12 = 2131165443;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event47c4a6258d5940b7b53d5a1b90e66f74 = 2131166191;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Event9376c503fdc84b668a4ee8cdce024851 = 2131165800;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Eventc76973a25c3f43a399112ddf256819e1 = 2131165999;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Evente748082f7833468db173485bebb95a20 = 2131165657;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Eventf1651ea2e9f847af827a6fb363329a4a = 2131166349;
	public static int alarm_clock_VTOROYOKNEODINRAZ_Label = 2131165563;
	/**
	 * VTOROYOKODINRAZ has seven Events, one fewer than PERVYYOKODINRAZ's eight.
	 */
	public static int alarm_clock_VTOROYOKODINRAZ_Event2760f78c99c14d2c82beefd238174490 = 2131166369;
	public static int alarm_clock_VTOROYOKODINRAZ_Event5c6bfcf5e01a4a738840774f4545eaca = 2131165917;
	public static int alarm_clock_VTOROYOKODINRAZ_Event6d525eb505ab43aa870f35d8253448c3 = 2131165680;
	public static int alarm_clock_VTOROYOKODINRAZ_Event85856e3923d94cacb2835f2fbfcdb488 = 2131165549;
	public static int alarm_clock_VTOROYOKODINRAZ_Event90cd2de582f9420e9b1497b8e1d68bf6 = 2131166296;
	public static int alarm_clock_VTOROYOKODINRAZ_Eventceb5fd71337940aea8b574873054e934 = 2131166188;
	public static int alarm_clock_VTOROYOKODINRAZ_Eventda4b8600915d493eb8aff49dd24e5a33 = 2131166686;
	public static int alarm_clock_VTOROYOKODINRAZ_Label = 2131165877;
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
	/**
	 * VTOROYPOVTOR2 has three Events, matching PERVYYPOVTOR2.
	 */
	public static int alarm_clock_VTOROYPOVTOR2_Event0a46017698594205a214a6e5a81d70a7 = 2131165450;
	public static int alarm_clock_VTOROYPOVTOR2_Event858be4a449c04140b50c16ca92b55030 = 2131166668;
	public static int alarm_clock_VTOROYPOVTOR2_Eventecbae0aa34f84d33bb8a6dc22bfa9863 = 2131165846;
	public static int alarm_clock_VTOROYPOVTOR2_Label = 2131166347;
	public static int alarm_clock_VTOROYSIGNAL2_Event1e7203c90fb04d5289144ed2314b7048 = 2131166604;
	public static int alarm_clock_VTOROYSIGNAL2_Event5025f526c47a48b6a2f05b1e2f520377 = 2131166325;
	public static int alarm_clock_VTOROYSIGNAL2_Eventdf6b98d947be4d6f87fdc63fdd923afa = 2131165511;
	public static int alarm_clock_VTOROYSIGNAL2_Label = 2131165624;
	public static int alarm_clock_VTOROYVREMYA2_Label = 2131165966;
	/**
	 * VTOROYVYKLESTSIGNAL has six Events, matching PERVYYVYKLESTSIGNAL.
	 */
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event10111ffacad14caeada59c86206ebc3c = 2131166709;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event36222e2366b045e9a973b0f8c4667b1e = 2131166631;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event68541e321f2242988d8332bd8716ff5c = 2131166110;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event75e2e4838e19485aa4f19947c4e3f16b = 2131165614;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Event8118c1fd9cb64e4d9f787256deca0696 = 2131166313;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Eventba73dc7c191b45bbbf1199a83efc2aac = 2131166117;
	public static int alarm_clock_VTOROYVYKLESTSIGNAL_Label = 2131165426;
	/**
	 * VTOROYVYKLNETSIGNALA has five Events, matching PERVYYVYKLNETSIGNALA.
	 */
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event1ac773ba700d47059e8084a1e8d11299 = 2131165431;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event320cadb3cf8d488a91361e4488708572 = 2131165910;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Event50a0db7a40b94088a5bb85c9ab07816c = 2131165289;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Eventa69e53de733f4bd8aa455c46effb6968 = 2131165721;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Eventf2b16abc40dc4c61aada5ccd32c07be0 = 2131165394;
	public static int alarm_clock_VTOROYVYKLNETSIGNALA_Label = 2131165974;
	/**
	 * The four action fields take the consecutive values 2131166714 to 2131166717. Within each
	 * pair, news is one below events, and the alarm1 pair sits below the alarm2 pair.
	 */
	public static int alarm_clock_alarm1_action_events = 2131166715;
	public static int alarm_clock_alarm1_action_news = 2131166714;
	public static int alarm_clock_alarm2_action_events = 2131166717;
	public static int alarm_clock_alarm2_action_news = 2131166716;
	/**
	 * alarm_clock_connect_P1 has two Events and a Label; events_connect_P1 and speech_connect_P1
	 * have the same shape.
	 */
	public static int alarm_clock_connect_P1_Event164f04a77edc4802aac24a28ea013c0f = 2131166173;
	public static int alarm_clock_connect_P1_Event9f2eb423b5364659909e3115bcc8e4d4 = 2131165362;
	public static int alarm_clock_connect_P1_Label = 2131166021;
	/**
	 * push1 has five fields (notepad description and title, notification text, ticker and title),
	 * while push2 has four, with no ticker.
	 */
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
	 * alarm_message (2131166950) and alarm_message_to_speak (2131166951) close a run of nine
	 * consecutive values starting at 2131166943: push1 and push2 default titles, slider_alarm
	 * cancel and snooze, button_alarm cancel and snooze, slide_to_cancel, then these two.
	 */
	public static int alarm_message = 2131166950;
	public static int alarm_message_to_speak = 2131166951;
	public static int alarm_push1_default_title = 2131166943;
	public static int alarm_push2_default_title = 2131166944;
	/**
	 * all_animations_push_connect_P2 has two Events and P3 one, each with a Label.
	 */
	public static int all_animations_push_connect_P2_Event754df6c47a144573830d18715194e18f = 2131166454;
	public static int all_animations_push_connect_P2_Event96c56f084f0f45a992efffe1f80e357b = 2131166594;
	public static int all_animations_push_connect_P2_Label = 2131165931;
	public static int all_animations_push_connect_P3_Event13b0c4cae6bc497dbf450e02a0c731f9 = 2131165683;
	public static int all_animations_push_connect_P3_Label = 2131165915;
	/**
	 * The all_animations_push fields are notepad_title, notification_ticker and
	 * notification_title, not the text, ticker and title triple seen in other push prefixes.
	 */
	public static int all_animations_push_notepad_title = 2131166516;
	public static int all_animations_push_notification_ticker = 2131166336;
	public static int all_animations_push_notification_title = 2131166682;
	/**
	 * This field holds 2131166999 (0x7F070717). All values here
	 * share the upper sixteen bits 0x7F07.
	 */
	public static int amazon_payment_type_description = 2131166999;
	/**
	 * and is a legal identifier because it is not a Java keyword; it holds 2131166959, one below
	 * download_notification_title.
	 */
	public static int and = 2131166959;
	/**
	 * animation_push_PP has two Events and a Label, the same shape as widget_push_PP.
	 */
	public static int animation_push_PP_Event06f09c97880f4d25bfd9a33fe97d559d = 2131165664;
	public static int animation_push_PP_Eventfbc5a561c6be4b5cb7bb98c3def8acd3 = 2131165411;
	public static int animation_push_PP_Label = 2131166422;
	/**
	 * animation_push_START has three Events and a Label.
	 */
	public static int animation_push_START_Event98dc26e6995043ed97ca65bc875c8def = 2131165771;
	public static int animation_push_START_Eventc56d2d2a0c5945288eb45ab8e5e97d82 = 2131165321;
	public static int animation_push_START_Eventcce573ac676249fc95815397dad32e27 = 2131165388;
	public static int animation_push_START_Label = 2131166698;
	public static int animation_push_notification_text = 2131166630;
	public static int animation_push_notification_ticker = 2131165391;
	public static int animation_push_notification_title = 2131165643;
	/**
	 * api_assistant_name_default is offset 19, inside the low 0..64 band, while
	 * api_profile_name_default is offset 1806, near the top.
	 */
	public static int api_assistant_name_default = 2131165203;
	public static int api_level = 2131165248;
	public static int api_profile_name_default = 2131166990;
	/**
	 * app_domain is offset 15 and app_name offset 2; both belong to the fully used band from
	 * 2131165184 to 2131165248.
	 */
	public static int app_domain = 2131165199;
	/**
	 * app_name holds 2131165186 (0x7F070002).
	 */
	public static int app_name = 2131165186;
	/**
	 * assistant_list_title sorts before every assistants_ field because the underscore (0x5F) is
	 * lower than s (0x73). It holds offset 1796.
	 */
	public static int assistant_list_title = 2131166980;
	/**
	 * The two names ending in Event3, this one and install_and_update_skills_START_Event3, hold
	 * the consecutive values 2131166810 and 2131166811.
	 */
	public static int assistants_ASSISTENTI_Event3 = 2131166810;
	/**
	 * 2131166738 starts a run of 31 consecutive values, up to 2131166768, held by fields whose
	 * names end in Event1. Across the run, value order follows name order, from this field through
	 * the download_, events_, hello_, magazine_, news_, notebook_, services_ and speech_push_ ones
	 * to wallet_PROBLEM_NOEXIT_Event1.
	 */
	public static int assistants_ASSISTENTI_NET_NOINFORM_Event1 = 2131166738;
	/**
	 * ASSISTENTI and ASSISTENTY are separate spellings in these names, so a search for one does
	 * not find fields using the other.
	 */
	public static int assistants_ASSISTENTY_DETALI_Event2 = 2131165251;
	/**
	 * ASSISTENTY_NET has MIC_HELP with four Events, MIC_NOHELP_INFORM with three and NOMIC_INFORM
	 * with two, the same counts as the TEMAISCHERPANA groups.
	 */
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
	 * ToSpeech fields appear in about_me_CURRENTVERSION, here, seven notebook_email groups,
	 * offerwall_HTML_RESULT and both wallet_PAYMENTHISTORY groups. A ToSpeech name sorts after the
	 * group's Label because T is higher than L.
	 */
	public static int assistants_ASSISTENTY_SPISOK_ToSpeech = 2131166102;
	/**
	 * ASSISTENT_DETALI_ZAGRUZHENY has two Events and no other members.
	 */
	public static int assistants_ASSISTENT_DETALI_ZAGRUZHENY_Event704d199bc7da4529831c0ec0c77bff89 = 2131165650;
	public static int assistants_ASSISTENT_DETALI_ZAGRUZHENY_Event73116a1e57434f019afdc07626c20bbf = 2131166546;
	/**
	 * CHEMODANYNUZHENINET has one Event and a Label.
	 */
	public static int assistants_CHEMODANYNUZHENINET_Event4517ae154e0249d897f862f7466a8587 = 2131165466;
	public static int assistants_CHEMODANYNUZHENINET_Label = 2131166649;
	/**
	 * The CONFLICT_ASSISTANT_SUITE Event (2131166769) and Label (2131166770) are consecutive. The
	 * Event's suffix also appears on a preloading_CONFLICT_ASSISTANT_SUITE Event that holds
	 * 2131165983, so a suffix alone does not identify a value.
	 */
	public static int assistants_CONFLICT_ASSISTANT_SUITE_Eventc569c64de3ee4732a55a0ea26923e01f = 2131166769;
	public static int assistants_CONFLICT_ASSISTANT_SUITE_Label = 2131166770;
	/**
	 * Cant_reach mixes case; it sorts after CONFLICT_ because a (0x61) is higher than O (0x4F),
	 * and before INFORMIROVANIE because C is lower than I.
	 */
	public static int assistants_Cant_reach = 2131166395;
	public static int assistants_INFORMIROVANIE_Event1c341b0624a747dcb4eb78b6923440c0 = 2131165594;
	public static int assistants_INFORMIROVANIE_Eventb2cae7d048c948fcaf2c4034ddb23bcf = 2131165774;
	public static int assistants_INFORMIROVANIE_Label = 2131165637;
	/**
	 * NEOPLATIL follows the four-subgroup pattern: MIC_HELP with four Events and a Label,
	 * MIC_NOHELP_INFORM with three and a Label, NOINFORM with Event1 and a Label, NOMIC_INFORM
	 * with two and a Label.
	 */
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
	/**
	 * OPLACHENALI_Event2 is offset 69, PEREDPODTVERGENIEM_Event2 offset 71 and POKUPKA_Event2
	 * offset 73. Offsets 70 and 72 between them go to magazine_ODET_Label and a
	 * notebook_sn_CCUSPEKH Event written in hex.
	 */
	public static int assistants_OPLACHENALI_Event2 = 2131165253;
	public static int assistants_PEREDPODTVERGENIEM_Event2 = 2131165255;
	/**
	 * PEREEZDNOK has the same four-subgroup layout as NEOPLATIL.
	 */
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
	/**
	 * PEREEZDOK differs from PEREEZDNOK only by the letter N and is a separate prefix. Here
	 * MIC_HELP has a Label, while MIC_NOHELP_INFORM, NOINFORM and NOMIC_INFORM hold Events only.
	 */
	public static int assistants_PEREEZDOK_MIC_HELP_Event12dfca797456458783dda5f06065bea7 = 2131165501;
	public static int assistants_PEREEZDOK_MIC_HELP_Event80d865cf01794ca1b054288905598302 = 2131165998;
	public static int assistants_PEREEZDOK_MIC_HELP_Event9cb7fe500bc848978a26f7870c60015b = 2131165951;
	public static int assistants_PEREEZDOK_MIC_HELP_Eventc09d905f09c1468da097f03dcab289ab = 2131165946;
	public static int assistants_PEREEZDOK_MIC_HELP_Label = 2131166128;
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Event3d670924f55b463bab41761d3b0e55b6 = 2131165700;
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Event87ec7c120b8f46a196101b32216fd1f4 = 2131165455;
	public static int assistants_PEREEZDOK_MIC_NOHELP_INFORM_Evente4cf3c2ec020403eb3c063718da0ddc6 = 2131166342;
	public static int assistants_PEREEZDOK_NOINFORM_Event1 = 2131166741;
	public static int assistants_PEREEZDOK_NOMIC_INFORM_Event1c753fb4d24440ef85af03143659550b = 2131165639;
	public static int assistants_PEREEZDOK_NOMIC_INFORM_Event8dc2a14e8462487c86823755e6d62c91 = 2131165880;
	/**
	 * The two PEREEZD Events differ only in their last character and hold the consecutive values
	 * 2131166544 and 2131166545; PEREEZD_Label2 is 2131166275, offset 1091.
	 */
	public static int assistants_PEREEZD_Event9de58f904e8d42899b5e1b6782a4178e22 = 2131166544;
	public static int assistants_PEREEZD_Event9de58f904e8d42899b5e1b6782a4178e23 = 2131166545;
	public static int assistants_PEREEZD_Label2 = 2131166275;
	/**
	 * PODTVERZHDENIE has two Events and a Label; its Known_Label variant holds 2131166829, next to
	 * the ZAGRUZKAOK Known pair at 2131166830 and 2131166831.
	 */
	public static int assistants_PODTVERZHDENIE_Event73e5956703cb41118a1c8fde65cda033 = 2131165587;
	public static int assistants_PODTVERZHDENIE_Eventd2ad04be628c4f1c90790638f336bdb2 = 2131165535;
	public static int assistants_PODTVERZHDENIE_Known_Label = 2131166829;
	public static int assistants_PODTVERZHDENIE_Label = 2131166577;
	public static int assistants_POKUPKA_Event2 = 2131165257;
	/**
	 * The TEMAISCHERPANA layout recurs under assistants, events and eight notebook_ prefixes:
	 * MIC_HELP with four Events, MIC_NOHELP_INFORM with three, NOINFORM with one Event1 and
	 * NOMIC_INFORM with two, each with a Label. The subgroups sort in that order because MIC is
	 * lower than NOI, which is lower than NOM.
	 */
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Event096cca7c7f714c3c9dcbf332b1fdf705 = 2131166226;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Event16b42c533efd49e0b2118eff8af0eb70 = 2131166696;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Eventa758d13c2fc646838c0d0d5f93f7fc00 = 2131166599;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Eventb84119299e084e44807730861a67c5cf = 2131166428;
	public static int assistants_TEMAISCHERPANA_MIC_HELP_Label = 2131165693;
	public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event1549b9e51acc406f90b8c13e38f84828 = 2131166510;
	public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event59762a9aff4449d28c3c6e9b7c56b676 = 2131166317;



    public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventec064637a529489882913ab57a26f1b4 = 2131165755;
    public static int assistants_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 2131166438;

    /**
     * The NOINFORM Event1 fields take nearby values, 2131166742 here and 2131166751 for
     * download_WAIT_INTERNET_NOINFORM_Event1. They are declared in alphabetical order, which is not
     * the order of their values.
     */
    public static int assistants_TEMAISCHERPANA_NOINFORM_Event1 = 2131166742;
    public static int assistants_TEMAISCHERPANA_NOINFORM_Label = 2131166533;

    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Event6ebd8520566044e4a01f9eb4ea9c6ae3 = 2131165354;
    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Eventf23fcbbb24c3469f897339af1b0637af = 2131165601;
    public static int assistants_TEMAISCHERPANA_NOMIC_INFORM_Label = 2131166657;

    /**
     * USLOVIYANEZNAKOMAYA has a Label at offset 416 and Events at offsets 278 and 1041.
     */
    public static int assistants_USLOVIYANEZNAKOMAYA_Event9cbfb99ba77b42feb3c39ed45670e518 = 2131165462;
    public static int assistants_USLOVIYANEZNAKOMAYA_Eventc37b88d853354fc784609d6d6f58f282 = 2131166225;
    public static int assistants_USLOVIYANEZNAKOMAYA_Label = 2131165600;

    /**
     * ZAGRUZKAOK_Event and ZAGRUZKAOK_Known_Event end with the same suffix but hold 2131165904
     * (offset 720) and 2131166830 (offset 1646). The Known pair's Event is one below its Label,
     * while the plain pair's Label (offset 515) sits below its Event.
     */
    public static int assistants_ZAGRUZKAOK_Event3451c60b72904b49998555ab5f7a2ee7 = 2131165904;
    public static int assistants_ZAGRUZKAOK_Known_Event3451c60b72904b49998555ab5f7a2ee7 = 2131166830;
    public static int assistants_ZAGRUZKAOK_Known_Label = 2131166831;
    public static int assistants_ZAGRUZKAOK_Label = 2131165699;

    /**
     * The five first_meeting fields hold the consecutive values 2131166824 to 2131166828 in the
     * same order as their names.
     */
    public static int assistants_first_meeting_bad_name = 2131166824;
    public static int assistants_first_meeting_extra = 2131166825;
    public static int assistants_first_meeting_good_name = 2131166826;
    public static int assistants_first_meeting_what_is_my_name = 2131166827;
    public static int assistants_first_meeting_what_is_your_name = 2131166828;

    /**
     * button_alarm cancel and snooze are 2131166947 and 2131166948, inside the run of nine alarm
     * values from 2131166943 to 2131166951.
     */
    public static int button_alarm_cancel = 2131166947;
    public static int button_alarm_snooze = 2131166948;

    /**
     * cancel (offset 22), renren_sdk_cancel (offset 34), captcha_dialog_cancel,
     * day_of_week_dialog_cancel and pick_sound_dialog_cancel are all separate fields with separate
     * values.
     */
    public static int cancel = 2131165206;
    /**
     * The captcha values run title 2131166936, ok 937, cancel 938, invalid 939, which is not the
     * order in which they are declared.
     */
    public static int captcha_dialog_cancel = 2131166938;
    public static int captcha_dialog_ok = 2131166937;
    public static int captcha_dialog_title = 2131166936;
    public static int captcha_invalid = 2131166939;
    /**
     * celsius_description (2131166993) and fahrenheit_description (2131166994) start a run of six
     * consecutive values, continued by metres_per_second description and notation and
     * miles_per_hour description and notation, up to 2131166998.
     */
    public static int celsius_description = 2131166993;
    /**
     * The three character_ fields are offsets 16, 17 and 18.
     */
    public static int character_default_alias = 2131165200;
    public static int character_default_suite = 2131165201;
    public static int character_gender = 2131165202;
    /**
     * clothes (2131166906), stuff (2131166907), notes (2131166908) and addSN (2131166909) hold
     * consecutive values although they are declared far apart.
     */
    public static int clothes = 2131166906;
    /**
     * content_provider_authorities is offset 1; social_provider_authorities, declared much later,
     * holds offset 0, the lowest value in the class.
     */
    public static int content_provider_authorities = 2131165185;
    /**
     * day_of_week_dialog values run title 2131166940, ok 941, cancel 942, the same title, ok,
     * cancel order as the captcha dialog.
     */
    public static int day_of_week_dialog_cancel = 2131166942;
    public static int day_of_week_dialog_ok = 2131166941;
    public static int day_of_week_dialog_title = 2131166940;
    /**
     * defaltAppLang holds 2131166887, nine above setting_lang (2131166878).
     */
    public static int defaltAppLang = 2131166887;

    /**
     * CITY_NEXT_Event2 is offset 75 and SET_LOCATION_Event2 offset 77, both in the low band;
     * SET_GIRL_NAME_Label is offset 68.
     */
    public static int defining_dialog_CITY_NEXT_Event2 = 2131165259;
    /**
     * DEFINE_FAIL has two Events, DEFINE_OK three and NEXT_OK three, each with a Label.
     */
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
    /**
     * SET_BIRTHDAY_Label (offset 874), SET_GIRL_NAME_Label (68) and SET_NAME_Label (1076) are
     * Labels that stand alone, while SET_GENDER also has two Events.
     */
    public static int defining_dialog_SET_BIRTHDAY_Label = 2131166058;
    public static int defining_dialog_SET_GENDER_Event666ea717003c4187924d6f0d46e73a2e = 2131165703;
    public static int defining_dialog_SET_GENDER_Eventb032a9dc97ce40ac8f76b6d7a54d9908 = 2131165327;
    public static int defining_dialog_SET_GENDER_Label = 2131165457;
    public static int defining_dialog_SET_GIRL_NAME_Label = 2131165252;
    public static int defining_dialog_SET_LOCATION_Event2 = 2131165261;
    public static int defining_dialog_SET_NAME_Label = 2131166260;
    /**
     * START_Event1 is 2131166743, inside the 31-value Event1 run.
     */
    public static int defining_dialog_START_Event1 = 2131166743;
    public static int defining_dialog_START_Label = 2131166124;

    /**
     * The plain dialog values run yes 2131166922, no 923, ok 924, remove 925, remove_title 926.
     * remove_suite, remove_suite_title and waiting_for_suites_title sit lower, at 903, 904 and
     * 905.
     */
    public static int dialog_no = 2131166923;
    public static int dialog_ok = 2131166924;
    public static int dialog_remove = 2131166925;
    public static int dialog_remove_suite = 2131166903;
    public static int dialog_remove_suite_title = 2131166904;
    public static int dialog_remove_title = 2131166926;
    public static int dialog_waiting_for_suites_title = 2131166905;
    public static int dialog_yes = 2131166922;

    /**
     * ACCEPTED_INFORM sorts before ACCEPT_ because E (0x45) is lower than the underscore;
     * magazine_ uses the same two group names.
     */
    public static int download_ACCEPTED_INFORM_Event86e951442b8443de81b1187092d1950b = 2131166509;
    public static int download_ACCEPTED_INFORM_Eventd1d737001089484ba6dffad2789a4619 = 2131165517;
    public static int download_ACCEPTED_INFORM_Label = 2131165389;
    public static int download_ACCEPT_Event2670add593b64f0c87cfa3e0d5d7d6fa = 2131165407;
    public static int download_ACCEPT_Event8114ec69b84b4aafb3aa00d4a9fd9ea2 = 2131166352;
    public static int download_ACCEPT_Label = 2131165843;
    /**
     * ANIMATION_THANKS is the first of seven download_ groups with the four-subgroup layout;
     * ERROR_MESSAGE, MENU_CANCEL, MENU, NO_INTERNET, START_NOTIFICATION and WAIT_INTERNET repeat
     * it with four, three, one and two Events.
     */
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
    /**
     * DOWNLOAD_CONDITIONS has three Events and a Label.
     */
    public static int download_DOWNLOAD_CONDITIONS_Event3ab6eb0937234868ad32cdb6d8d38045 = 2131166600;
    public static int download_DOWNLOAD_CONDITIONS_Event585c3f8c2ee24056989b4859d326bccb = 2131165539;
    public static int download_DOWNLOAD_CONDITIONS_Evente4dd918fef314f4688ab43e30ee17d84 = 2131166111;
    public static int download_DOWNLOAD_CONDITIONS_Label = 2131165787;
    /**
     * ERROR_MESSAGE1, with two Events, is a separate group from ERROR_MESSAGE and sorts first
     * because 1 (0x31) is lower than the underscore.
     */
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
    /**
     * MENU_CANCEL sorts before MENU_MIC because C is lower than M, so the MENU_CANCEL subgroups
     * come before the MENU ones.
     */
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
    /**
     * PAUSED has two Events and a Label; RUNNING has four Events only.
     */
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
    /**
     * SUITE_THANKS has one Event; VOICE_THANKS_Event1 is 2131166750 in the Event1 run;
     * download_foreign_VOICE_THANKS_Label is 2131166832.
     */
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
    /**
     * WAIT_WIFI has one Event and a Label.
     */
    public static int download_WAIT_WIFI_Event08b11b60c8da41f9b256d260993a3b59 = 2131165591;
    public static int download_WAIT_WIFI_Label = 2131166639;
    /**
     * download_anim is 2131166961, download_voice 2131166962 and download_anim_voice 2131166963,
     * so value order differs from declaration order.
     */
    public static int download_anim = 2131166961;
    public static int download_anim_voice = 2131166963;
    public static int download_complete_title = 2131166964;
    /**
     * The four download_error values are sdcard 2131166968, server 969, no_sdcard 970 and
     * sd_card_read_only 971, with error_title at 967.
     */
    public static int download_error_no_sdcard = 2131166970;
    public static int download_error_sd_card_read_only = 2131166971;
    public static int download_error_sdcard = 2131166968;
    public static int download_error_server = 2131166969;
    public static int download_error_title = 2131166967;
    public static int download_foreign_VOICE_THANKS_Label = 2131166832;
    /**
     * download_notification_title is 2131166960, the lowest of the lowercase download_ values,
     * which run to 2131166971.
     */
    public static int download_notification_title = 2131166960;
    public static int download_pause_title = 2131166965;
    /**
     * All values are positive ints below
     * Integer.MAX_VALUE (2147483647). Adding any two of them exceeds that limit and wraps
     * negative, so never combine IDs by addition.
     */
    public static int download_progress_text_format = 2131167055;
    public static int download_voice = 2131166962;
    public static int download_wait_connection_title = 2131166966;

    /**
     * DOBAVISHSSPOTOM has one Event; KTOZHETY has six, split by a standalone comment;
     * UKAZHESHLIPOCHTU has two.
     */
    public static int email_reminder_push_DOBAVISHSSPOTOM_Event096cb6a3504447e2b2d39fee4917ae69 = 2131166528;
    public static int email_reminder_push_DOBAVISHSSPOTOM_Label = 2131165678;
    public static int email_reminder_push_KTOZHETY_Event00ea13941d114dfe8924eda1e46f71f8 = 2131166071;
    public static int email_reminder_push_KTOZHETY_Event14cd83178a394ec5bae8f68b047b0a13 = 2131165979;
    public static int email_reminder_push_KTOZHETY_Event6e4e39f36e9542339462b9442149aada = 2131165430;

    // Public static int fields that map string resource names to their numeric identifiers.

    public static int email_reminder_push_KTOZHETY_Event75bd46cfc0474a908ed861accef24cc7 = 2131165872;
    public static int email_reminder_push_KTOZHETY_Event928d7ff9d6464229bdcef22810b5fd58 = 2131165663;
    public static int email_reminder_push_KTOZHETY_Eventb76630a063824c97850b1bf410cfcfcd = 2131166521;
    /**
     * Most groups share a prefix and have one _Label entry plus one or more _Event entries. In the
     * events groups the Event count ranges from one to six (six at events_DRP_SMS_SHOP). Label sorts after its
     * Events because 'L' > 'E'. Nothing in this class links a Label to its Events except the
     * shared prefix, so renaming one side splits the group.
     */
    public static int email_reminder_push_KTOZHETY_Label = 2131165928;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Event2adae846a7f44be7bc536f6b93300b51 = 2131165886;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Event6228cd12f9f749d6a79545a6dcf1e1b7 = 2131165554;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Label = 2131166040;
    /**
     * email_reminder_push carries the usual text, ticker and title triple.
     */
    public static int email_reminder_push_notification_text = 2131166158;
    public static int email_reminder_push_notification_ticker = 2131165582;
    public static int email_reminder_push_notification_title = 2131166420;
    /**
     * enter_city_name (2131166929) and search_empty (2131166930) are consecutive.
     */
    public static int enter_city_name = 2131166929;
    /**
     * The singular prefix "error_"
     * sorts before "errors_", so this entry sits outside the errors_ block.
     */
    public static int error_login_failed = 2131165209;
    /**
     * FB, OI, TV and VK each have LOGIN and NEUDACHA groups with two Events and a Label, an OTKL
     * group with one Event and a Label, and a standalone _Event2; RR has the three groups.
     */
    public static int errors_BEDASERVISA_Eventf4cbc1ac36d34fb89e6c8fdf294d863f = 2131166181;
    public static int errors_BEDASERVISA_Label = 2131166139;
    public static int errors_CHTOTOPOSHLONETAK_Eventa7e2462b9efa43f7bbf7d76e6e0c3557 = 2131165654;
    public static int errors_CHTOTOPOSHLONETAK_Label = 2131165439;
    public static int errors_CHTOTOSINTERNETOM_Event4d663a5551d74c72bdb45bd1b8354889 = 2131165894;
    public static int errors_CHTOTOSINTERNETOM_Label = 2131166053;
    public static int errors_FBLOGIN_Eventaf0cd04fd8dd43c996a19958bbd06264 = 2131166039;
    public static int errors_FBLOGIN_Eventd7350919bd46411db27792475f13dd07 = 2131166574;
    public static int errors_FBLOGIN_Label = 2131165335;
    public static int errors_FBNEUDACHA_Event1fe19778b41245e186d1c6c683e7a76c = 2131166174;
    public static int errors_FBNEUDACHA_Event8d84510f0a284f9ebd87c3f89449ccca = 2131166388;
    public static int errors_FBNEUDACHA_Label = 2131165868;
    public static int errors_FBOTKL_Event1cbc4dc323dd467384ccf26259ae0173 = 2131165387;
    public static int errors_FBOTKL_Label = 2131165648;
    /**
     * FB_Event2 sorts after FBOTKL because the underscore (0x5F) is higher than O (0x4F);
     * TV_Event2 and VK_Event2 follow their OTKL groups for the same reason. FB_Event2 is offset
     * 79, OI_Event2 81, TV_Event2 83 and VK_Event2 86.
     */
    public static int errors_FB_Event2 = 2131165263;
    /**
     * NETDENEG also names groups under magazine_ and store_buy_; these are distinct fields.
     */
    public static int errors_NETDENEG_Event47fcf0a3b99d4c27bde99a7e97465e8d = 2131166499;
    public static int errors_NETDENEG_Event90ec14ac734b4f4eb366051e89d2078f = 2131166327;
    public static int errors_NETDENEG_Label = 2131165671;
    public static int errors_NETKARTYSTTS_Event50261b06a2f943e2bcbce86ab31acf74 = 2131165447;
    public static int errors_NETKARTYSTTS_Label = 2131166324;
    /**
     * NET_GOLOSOVOGO_POISKA sorts after NETKARTYSTTS because the underscore is higher than K.
     */
    public static int errors_NET_GOLOSOVOGO_POISKA_Event20a408039a764778b17f03bb81c1f39e = 2131165573;
    public static int errors_NET_GOLOSOVOGO_POISKA_Eventa0c8915e80f544bfa398628db0561ec6 = 2131165584;
    public static int errors_NET_GOLOSOVOGO_POISKA_Label = 2131165960;
    public static int errors_OI_Event2 = 2131165265;
    public static int errors_OI_LOGIN_Event13fafce3800b4b83a69b61eef90a4183 = 2131165677;
    public static int errors_OI_LOGIN_Event891a6d5f3f8747baa79c5c27811232e5 = 2131165410;
    public static int errors_OI_LOGIN_Label = 2131166700;
    public static int errors_OI_NEUDACHA_Event662a3df2da52462f8da9301da08dfbd9 = 2131166328;
    public static int errors_OI_NEUDACHA_Eventf87e9e7249f34969bba411db6514702a = 2131166152;
    public static int errors_OI_NEUDACHA_Label = 2131166380;
    public static int errors_OI_OTKL_Eventc553e36e007c46a0af3d0402529ebcd9 = 2131165339;
    public static int errors_OI_OTKL_Label = 2131166130;
    /**
     * PROBUYUPODKLYUCHITMOBILNYYINTERNET and PROBUYUPODKLYUCHITVAYFAY each have three Events and a
     * Label.
     */
    public static int errors_PROBUYUPODKLYUCHITMOBILNYYINTERNET_Event5f0821271cba4e11835b995e405b5f1d = 2131165932;
    public static int errors_PROBUYUPODKLYUCHITMOBILNYYINTERNET_Event627c1a4c390446ce98b01205eb54f581 = 2131166020;
    public static int errors_PROBUYUPODKLYUCHITMOBILNYYINTERNET_Event73a5b941eea84cb8bd75414e660f4c33 = 2131166416;
    public static int errors_PROBUYUPODKLYUCHITMOBILNYYINTERNET_Label = 2131165403;
    public static int errors_PROBUYUPODKLYUCHITVAYFAY_Event5dcf89ef3e074fa0b9b723dcc5350b94 = 2131165980;
    public static int errors_PROBUYUPODKLYUCHITVAYFAY_Event5f5672e31c014f5d9b4b41adcf86121f = 2131165599;
    public static int errors_PROBUYUPODKLYUCHITVAYFAY_Eventf3f53e09c44d4407baa0e36889f7f90a = 2131165293;
    public static int errors_PROBUYUPODKLYUCHITVAYFAY_Label = 2131166103;
    public static int errors_RRLOGIN_Event1eafd497fd374f0fa9865c08047e3906 = 2131166377;
    public static int errors_RRLOGIN_Event7c74a111244d4a368bba95a7a625542e = 2131166711;
    public static int errors_RRLOGIN_Label = 2131166669;
    public static int errors_RRNEUDACHA_Event1088e9d3e6f64214bee212bc99ed282a = 2131165631;
    public static int errors_RRNEUDACHA_Event46e6ff6a750243cbbdd6ed8ecfb7b68d = 2131166080;
    public static int errors_RRNEUDACHA_Label = 2131165570;
    public static int errors_RROTKL_Event11b3bd2c0191408a8f629b93c3eddb1c = 2131165342;
    public static int errors_RROTKL_Label = 2131165404;
    public static int errors_TVLOGIN_Event65ab75cd25a94a258afb12765558b31d = 2131166508;
    public static int errors_TVLOGIN_Eventc4ec4407ccc3432f949fb76cc9d1e93b = 2131165885;
    public static int errors_TVLOGIN_Label = 2131166137;
    public static int errors_TVNEUDACHA_Event01a453892509407ca4dbbcf7cd726a6e = 2131166598;
    public static int errors_TVNEUDACHA_Event56cf1a281da946659e13daa5b5afbf51 = 2131166692;
    public static int errors_TVNEUDACHA_Label = 2131165372;
    public static int errors_TVOTKL_Event392ed1ace2c44fe6b83baa6372e95b1c = 2131165269;
    public static int errors_TVOTKL_Label = 2131166540;
    public static int errors_TV_Event2 = 2131165267;
    /**
     * UNSOLVABLE and VIKIOSHIBKA each have one Event and a Label.
     */
    public static int errors_UNSOLVABLE_Event9cc2cd0292b243f59c05e0a259af6006 = 2131165295;
    public static int errors_UNSOLVABLE_Label = 2131165871;
    public static int errors_VIKIOSHIBKA_Event049ad78835b24ff2abc6ba7e07990eaf = 2131165712;
    public static int errors_VIKIOSHIBKA_Label = 2131165702;
    public static int errors_VKLOGIN_Event414d99ff3b7949c8b7d3123f96fc8646 = 2131166264;
    public static int errors_VKLOGIN_Event86b4e6f1f2c74f189b6c60c5c6ce39f3 = 2131166157;
    public static int errors_VKLOGIN_Label = 2131166457;
    /**
     * VKLYUCHITLIINTERNET has three Events and sorts between VKLOGIN and VKNEUDACHA because L
     * comes before N.
     */
    public static int errors_VKLYUCHITLIINTERNET_Event6c0caf30dba743e487fd85f82d539333 = 2131166370;
    public static int errors_VKLYUCHITLIINTERNET_Event73b5ce88b4b3440386fe776743fef65c = 2131165686;
    public static int errors_VKLYUCHITLIINTERNET_Eventd945e9dc801e434ebd56f05a45f0e6cc = 2131166206;
    public static int errors_VKLYUCHITLIINTERNET_Label = 2131165446;
    public static int errors_VKNEUDACHA_Event32f121a9474a4ab090e299b422280506 = 2131166478;
    public static int errors_VKNEUDACHA_Eventfdcfd73e216e4bf7b52deec3bd978bf2 = 2131165870;
    public static int errors_VKNEUDACHA_Label = 2131165522;
    public static int errors_VKOTKL_Eventc402b2607e7f44959dee5a35a4bf59e3 = 2131165313;
    public static int errors_VKOTKL_Label = 2131166176;
    public static int errors_VK_Event2 = 2131165270;
    /**
     * The two errors_twitter fields hold consecutive values, 2131166771 and 2131166772, and sort
     * after every uppercase errors_ name because t is lowercase.
     */
    public static int errors_twitter_duplicate_status = 2131166771;
    public static int errors_twitter_duplicate_status_ok = 2131166772;
    /**
     * The four DRP groups hold 4, 5, 5 and 6 Events for NOSMS_NOSHOP, NOSMS_SHOP, SMS_NOSHOP and
     * SMS_SHOP: moving from NOSMS to SMS or from NOSHOP to SHOP adds one Event. DR and both
     * events_push_ sets repeat 4, 5, 5, 6.
     */
    public static int events_DRP_NOSMS_NOSHOP_Event13d72ae003c74b2e9fb1d74484dcb901 = 2131165507;
    public static int events_DRP_NOSMS_NOSHOP_Event5b817d9961f6456e834583dde27cb116 = 2131166414;
    public static int events_DRP_NOSMS_NOSHOP_Evente571ef935ef840bf9e58c56da6e627ac = 2131166290;
    public static int events_DRP_NOSMS_NOSHOP_Eventf91df298c6b7421dbe9f32cb73d4dcea = 2131165398;
    public static int events_DRP_NOSMS_NOSHOP_Label = 2131166104;
    public static int events_DRP_NOSMS_SHOP_Event2e99c718413846fb9577677d65c2149a = 2131166413;
    public static int events_DRP_NOSMS_SHOP_Event3e503bb19b7c46828accc5fabbe84a64 = 2131166048;
    public static int events_DRP_NOSMS_SHOP_Event7e9a13bcf9874398ac5df06a8450c3b9 = 2131166610;
    public static int events_DRP_NOSMS_SHOP_Event83eeffa2e7b34c90a79832865b5c2c5e = 2131166547;
    public static int events_DRP_NOSMS_SHOP_Eventaeafb7f40a3745bf8afae3beebd9c790 = 2131165794;
    public static int events_DRP_NOSMS_SHOP_Label = 2131165735;
    public static int events_DRP_SMS_NOSHOP_Event0a84c0265514429da4b0d2999bd9060b = 2131165698;
    public static int events_DRP_SMS_NOSHOP_Event1c4399bb127a4edd86115a3fb98a8daa = 2131165542;
    public static int events_DRP_SMS_NOSHOP_Event2d593b20edb84826856e6c2ee4d6c90d = 2131166633;
    public static int events_DRP_SMS_NOSHOP_Event9770ff2bb1e845c391953fa34c2e9b96 = 2131166193;
    public static int events_DRP_SMS_NOSHOP_Eventee87a24ac8e345e3be93d48b777a9f1d = 2131165839;
    public static int events_DRP_SMS_NOSHOP_Label = 2131165645;
    public static int events_DRP_SMS_SHOP_Event1ec7d028dcee45cb85a5cb52b902c334 = 2131166570;
    public static int events_DRP_SMS_SHOP_Event7527ebbf35ba4635b6b1fe766133e7ea = 2131165824;
    public static int events_DRP_SMS_SHOP_Event7b6594c6b5f8442888a7d37b9cb93721 = 2131166580;
    public static int events_DRP_SMS_SHOP_Eventd9759c4a7b384587b4b29f0b933089c1 = 2131166481;
    public static int events_DRP_SMS_SHOP_Evented979eaea187478aa97b528bb7183c6b = 2131165399;
    public static int events_DRP_SMS_SHOP_Eventffd39a7d19ff4c4c938013b48a334ac3 = 2131166332;
    public static int events_DRP_SMS_SHOP_Label = 2131166582;
    public static int events_DR_IZ_VIDZHETA_NOSMS_NOSHOP_Event7425411fa47e4b3988403a03df60e850 = 2131166084;
    public static int events_DR_IZ_VIDZHETA_NOSMS_NOSHOP_Eventb287dcd4e12a476a99f2ba68a1bb0717 = 2131166329;
    public static int events_DR_IZ_VIDZHETA_NOSMS_NOSHOP_Eventf5838f32d58c4a87a46dbb78476e983a = 2131166383;
    public static int events_DR_IZ_VIDZHETA_NOSMS_NOSHOP_Label = 2131165595;
    public static int events_DR_IZ_VIDZHETA_NOSMS_SHOP_Event4ec68327ba19412b9cfd9e53e5a491dd = 2131166272;
    public static int events_DR_IZ_VIDZHETA_NOSMS_SHOP_Eventa55f6b9c01d24c3097599663369672ad = 2131166362;
    public static int events_DR_IZ_VIDZHETA_NOSMS_SHOP_Eventc6d34eba1e51400c8a9c55585f54f5ab = 2131166227;
    public static int events_DR_IZ_VIDZHETA_NOSMS_SHOP_Eventca2fda9e1d194287a3ca081012199a43 = 2131165688;
    public static int events_DR_IZ_VIDZHETA_NOSMS_SHOP_Label = 2131166451;
    public static int events_DR_IZ_VIDZHETA_SMS_NOSHOP_Event223cc94666c94e198fbbdb5ea0339e79 = 2131166321;
    public static int events_DR_IZ_VIDZHETA_SMS_NOSHOP_Event2635d4587282448cb67b045c9ef4c199 = 2131165705;
    public static int events_DR_IZ_VIDZHETA_SMS_NOSHOP_Eventc0e245c471944252aa4b558d546ee15e = 2131166433;
    public static int events_DR_IZ_VIDZHETA_SMS_NOSHOP_Evente06747c91bab45f19ec4f9fea464f5da = 2131166304;
    public static int events_DR_IZ_VIDZHETA_SMS_NOSHOP_Label = 2131166359;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Event0c016b0295024a21b498b89b050ea2f7 = 2131165319;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Event2fb10420005a478e831b1751d6c55068 = 2131165540;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Event6c7c715b8a5545f2a4d2b747a27e81d6 = 2131166190;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Event9594ed4532e946b88978414303c7223e = 2131166051;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Eventf04542c403e8452e98e10db1525e5fa1 = 2131165666;
    public static int events_DR_IZ_VIDZHETA_SMS_SHOP_Label = 2131165864;
    /**
     * DR_ groups come after DRP_ groups because the underscore is higher than P.
     */
    public static int events_DR_NOSMS_NOSHOP_Event237cb0d7db534a61bc0d5e9e972cd15d = 2131165888;
    public static int events_DR_NOSMS_NOSHOP_Event2ad4536ac3484ef29203153f900f3d7e = 2131166623;
    public static int events_DR_NOSMS_NOSHOP_Event320f4c2c863341518aaadfa952d6da0f = 2131166381;
    public static int events_DR_NOSMS_NOSHOP_Eventbd26c8cf601b46adb6782f2bb03aa497 = 2131165759;
    public static int events_DR_NOSMS_NOSHOP_Label = 2131166236;
    public static int events_DR_NOSMS_SHOP_Event0ae2848da4904fbb86e9e5711bf6da14 = 2131166501;
    public static int events_DR_NOSMS_SHOP_Event3bb1c962300b4e43bfac02acdb64048c = 2131166052;
    public static int events_DR_NOSMS_SHOP_Event4832dff8e3c94487a8a9f8a342f25aa9 = 2131165989;
    public static int events_DR_NOSMS_SHOP_Event5eefea672eac4fc8a0df7a6a59760e3c = 2131165854;
    public static int events_DR_NOSMS_SHOP_Event9efbc233d8a6415f943dc63515940fa9 = 2131166538;
    public static int events_DR_NOSMS_SHOP_Label = 2131165675;
    public static int events_DR_SMS_NOSHOP_Event12c3c21508eb48b5ba2750ee2accfc76 = 2131166031;
    public static int events_DR_SMS_NOSHOP_Event60bbe2cbeef6496ba84db09b55f51208 = 2131165617;
    public static int events_DR_SMS_NOSHOP_Eventa477c0b508dd46489f0c35498b592081 = 2131165344;
    public static int events_DR_SMS_NOSHOP_Eventbd80551d140f4431adf7d522b644e9ca = 2131166072;
    public static int events_DR_SMS_NOSHOP_Evente43420c882154f519614ab0740bec2bc = 2131165605;
    public static int events_DR_SMS_NOSHOP_Label = 2131165578;
    public static int events_DR_SMS_SHOP_Event02b6f5d953bf49baa9a8d61eacffd770 = 2131165981;
    public static int events_DR_SMS_SHOP_Event0d98a11e05434d1fb3e03137cb0a8336 = 2131166417;
    public static int events_DR_SMS_SHOP_Event1bfc6d94ed38403484ebd13f974a3c31 = 2131166443;
    public static int events_DR_SMS_SHOP_Event1f0d24a717cb43e2898f9262c556fc87 = 2131165845;
    public static int events_DR_SMS_SHOP_Event4b90a8ee7a584605a088cf7788201bde = 2131166425;
    public static int events_DR_SMS_SHOP_Event699079b0670c456eb6274b8142b7a755 = 2131165803;
    public static int events_DR_SMS_SHOP_Label = 2131165965;
    /**
     * events_INFORMIROVANIE has one Event and a Label.
     */
    public static int events_INFORMIROVANIE_Eventa6243b31274a46bb8ecac00e0b22b9fd = 2131166060;
    public static int events_INFORMIROVANIE_Label = 2131166402;
    /**
     * MEROPRIYATIEP sorts before MEROPRIYATIE_ because P is lower than the underscore; both have
     * three Events.
     */
    public static int events_MEROPRIYATIEP_Event90d0ce0d94e04674b2c54dfdec23c637 = 2131166164;
    public static int events_MEROPRIYATIEP_Eventeb136c9d821a400c9b5fbf6a2ced098f = 2131165889;
    public static int events_MEROPRIYATIEP_Eventf050d58313874bbb8af105258b245c25 = 2131165923;
    public static int events_MEROPRIYATIEP_Label = 2131166401;
    public static int events_MEROPRIYATIE_Event0cb40b0f00014ce881c89f570ce4129b = 2131166195;
    public static int events_MEROPRIYATIE_Eventb652b48aaa8e4efa9b0cc4c0c16abf88 = 2131165766;
    public static int events_MEROPRIYATIE_Eventbcfca1ab3e3648f18d7e6b8639692a81 = 2131166262;
    /**
     * MEROPRIYATIE_IZ_VIDZHETA sorts between MEROPRIYATIE's Events and its Label (E, then I, then
     * L), so that Label is declared after another group's members.
     */
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Event1119b6cae31041f19ae4499a078e253e = 2131165681;
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Eventda526f864097480fb2c73616c546dd00 = 2131166027;
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Label = 2131165957;
    public static int events_MEROPRIYATIE_Label = 2131165762;
    /**
     * NETSOBYTIYP has one Event and a Label, as does events_push_NETSOBYTIYP.
     */
    public static int events_NETSOBYTIYP_Event7d29fbbe211249ff96d2bb5e27d07b57 = 2131165858;
    public static int events_NETSOBYTIYP_Label = 2131166308;
    /**
     * events_TEMAISCHERPANA follows the four-subgroup layout with four, three, one and two Events.
     */
    public static int events_TEMAISCHERPANA_MIC_HELP_Event027b6b0f2df848649c56f994a7e24ec5 = 2131166012;
    public static int events_TEMAISCHERPANA_MIC_HELP_Eventa3d08679aee2421695f6839c49cebf26 = 2131166441;
    public static int events_TEMAISCHERPANA_MIC_HELP_Eventa3e8d14240474bf5ac8b4efa07370170 = 2131165331;
    public static int events_TEMAISCHERPANA_MIC_HELP_Eventc20c1753fdf84a5f8bac1ee0812ff7d9 = 2131166091;
    public static int events_TEMAISCHERPANA_MIC_HELP_Label = 2131165477;
    public static int events_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event14212d32a46849208bd378a5d98b1e83 = 2131166397;
    public static int events_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventdc8527faa1dc4a7b85ab60dc6f57b7e0 = 2131165899;
    public static int events_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventec5963faabe8459aac1d7470601b2b4b = 2131166035;
    public static int events_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 2131166172;
    /**
     * Its group has a single Event and one
     * Label.
     */
    public static int events_TEMAISCHERPANA_NOINFORM_Event1 = 2131166752;
    public static int events_TEMAISCHERPANA_NOINFORM_Label = 2131165916;
    public static int events_TEMAISCHERPANA_NOMIC_INFORM_Event66fe5b76b7a445788ea4c299505120ed = 2131165863;
    public static int events_TEMAISCHERPANA_NOMIC_INFORM_Eventbdf29bb5f4d145809401b4936bc59602 = 2131166560;
    public static int events_TEMAISCHERPANA_NOMIC_INFORM_Label = 2131166284;
    public static int events_connect_P1_Event07489620c2ca4e14b5f3fa48c0ba47a7 = 2131166079;
    public static int events_connect_P1_Eventbe6f15c2ed844eedaf65745161a83ea2 = 2131166396;
    public static int events_connect_P1_Label = 2131166584;
    /**
     * events_push groups mirror the events groups by name, but every value differs; for example
     * this NOSMS_NOSHOP set has four Events like events_DRP_NOSMS_NOSHOP.
     */
    public static int events_push_DRP_NOSMS_NOSHOP_Event25d469f4a44b4e1bb511b45d4283c615 = 2131166439;

    // String resource identifiers.

    public static int events_push_DRP_NOSMS_NOSHOP_Event52d21ca7ffe44e9d8d6bb18cbed504d2 = 2131166455;
    public static int events_push_DRP_NOSMS_NOSHOP_Event7a0581629383448aaf0d85da1261725d = 2131165557;
    public static int events_push_DRP_NOSMS_NOSHOP_Eventa1daa2c7b1bb4a4e8eac219fc193d132 = 2131166320;
    public static int events_push_DRP_NOSMS_NOSHOP_Label = 2131166036;
    public static int events_push_DRP_NOSMS_SHOP_Event20d6f187c54043fc9cb6c7c14d2f8222 = 2131166664;
    public static int events_push_DRP_NOSMS_SHOP_Event7f948984eb6c44ce88ea987c99f210ba = 2131166495;
    public static int events_push_DRP_NOSMS_SHOP_Event8ed28155a8a54ac4bce8081f1b2fb284 = 2131166127;
    public static int events_push_DRP_NOSMS_SHOP_Eventa02f2d56db604edbb65940f216588d40 = 2131166134;
    public static int events_push_DRP_NOSMS_SHOP_Eventc5d3dc720f324f3f9ae769d451f5be83 = 2131165625;
    public static int events_push_DRP_NOSMS_SHOP_Label = 2131165724;
    public static int events_push_DRP_SMS_NOSHOP_Event1828f46ba468439593b3da13f64accbd = 2131166447;
    public static int events_push_DRP_SMS_NOSHOP_Event3b78e8a20f24439fb365eaf8bced3415 = 2131166125;
    public static int events_push_DRP_SMS_NOSHOP_Event7eb1fd63ceec4f708cbf6c7dbf80025c = 2131166390;
    public static int events_push_DRP_SMS_NOSHOP_Event813c4793fb1c486c95513aec437cfedc = 2131166061;
    public static int events_push_DRP_SMS_NOSHOP_Eventce00493395094a578f849aeb7bbfac5a = 2131165723;
    public static int events_push_DRP_SMS_NOSHOP_Label = 2131165629;
    public static int events_push_DRP_SMS_SHOP_Event1e165802838a481299e5e08c5ed67bc2 = 2131165508;
    public static int events_push_DRP_SMS_SHOP_Event392908dd02d045a78915fa6e3fb99f82 = 2131166217;
    public static int events_push_DRP_SMS_SHOP_Event55e2a0ee325845f2aad9f4956fdd587a = 2131166638;
    public static int events_push_DRP_SMS_SHOP_Event740317abe0244715812a03be1052d649 = 2131166202;
    public static int events_push_DRP_SMS_SHOP_Event8891dfee492b441eaf0eb09f8fb792c1 = 2131165808;
    public static int events_push_DRP_SMS_SHOP_Eventc14502eb6fed493b919feb0b431be681 = 2131166077;
    public static int events_push_DRP_SMS_SHOP_Label = 2131165505;
    public static int events_push_DR_NOSMS_NOSHOP_Event35dfbbd326f44bd49bcabfca90c55150 = 2131166010;
    public static int events_push_DR_NOSMS_NOSHOP_Event67f2de629160493f960cb54d25a8fd57 = 2131165950;
    public static int events_push_DR_NOSMS_NOSHOP_Eventc30d46faf2dd4b7c81f0f77f99e639aa = 2131166530;
    public static int events_push_DR_NOSMS_NOSHOP_Eventc5e271592c484fd687d3ed44d57a904a = 2131166488;
    public static int events_push_DR_NOSMS_NOSHOP_Label = 2131166616;
    public static int events_push_DR_NOSMS_SHOP_Event66a9d15b917d4ba8addd8e5c423bf68d = 2131166224;
    public static int events_push_DR_NOSMS_SHOP_Event8a49c4e0128444c698be2fa945b09b07 = 2131166620;
    public static int events_push_DR_NOSMS_SHOP_Event923f52b7c12545758f99223422169d05 = 2131166211;
    public static int events_push_DR_NOSMS_SHOP_Eventb4b3007546d649948be3a7c2726b141b = 2131165485;
    public static int events_push_DR_NOSMS_SHOP_Eventcf3e67a3b23e466b83b3a7539532dc6d = 2131166355;
    public static int events_push_DR_NOSMS_SHOP_Label = 2131165417;
    public static int events_push_DR_SMS_NOSHOP_Event0a32287330f244388903582528693130 = 2131165726;
    public static int events_push_DR_SMS_NOSHOP_Event3fa0b01e1eaa448ea58ca9094dc76aad = 2131165761;
    public static int events_push_DR_SMS_NOSHOP_Event4c6f42ab6cf24505ae3ba7bb99bb1170 = 2131166107;
    public static int events_push_DR_SMS_NOSHOP_Event551130b59e254aebaba16b02d9b90c08 = 2131165970;
    public static int events_push_DR_SMS_NOSHOP_Event83fa18c9df114dbe82bdfc545180632e = 2131165826;
    public static int events_push_DR_SMS_NOSHOP_Label = 2131166688;
    public static int events_push_DR_SMS_SHOP_Event319c350626ad42de98a1314867cb84e4 = 2131166449;
    public static int events_push_DR_SMS_SHOP_Event6f1448a636fd4b8eb336e76e6c7de036 = 2131165720;
    public static int events_push_DR_SMS_SHOP_Event852ae1ee534949489e39a534417591dc = 2131165953;
    public static int events_push_DR_SMS_SHOP_Event9d5a2f0a652e4eaaa2d2b55f52265b9d = 2131165409;
    public static int events_push_DR_SMS_SHOP_Event9d76e132a1f4425a8c3b9b7836ef9686 = 2131166059;
    public static int events_push_DR_SMS_SHOP_Eventc7dc543414e04e44a7f527c334feeb5f = 2131165901;
    public static int events_push_DR_SMS_SHOP_Label = 2131166408;
    /**
     * events_push_MEROPRIYATIEP and events_push_MEROPRIYATIE each have three Events and a Label.
     */
    public static int events_push_MEROPRIYATIEP_Event806d7ed730e8413d9b4d319bb41983cc = 2131166281;
    public static int events_push_MEROPRIYATIEP_Event90cc314e8d734492a49e7e7ec607fdb7 = 2131165991;
    public static int events_push_MEROPRIYATIEP_Event99a40a2acc9544e083605df76c5a3ce4 = 2131165382;
    public static int events_push_MEROPRIYATIEP_Label = 2131166166;
    public static int events_push_MEROPRIYATIE_Event5997b47f5177423795d57cb75346ed6c = 2131165550;
    public static int events_push_MEROPRIYATIE_Eventfd6899adee1548ec9e52b481f339a491 = 2131166410;
    public static int events_push_MEROPRIYATIE_Eventfe039becad6848fd91696d9228feefac = 2131165489;
    public static int events_push_MEROPRIYATIE_Label = 2131166436;
    public static int events_push_NETSOBYTIYP_Event944cfcbc0f4f41d6b27151179c38c655 = 2131166088;
    public static int events_push_NETSOBYTIYP_Label = 2131165392;
    /**
     * events_push carries notepad description and title plus the notification triple.
     */
    public static int events_push_notepad_description = 2131165822;
    public static int events_push_notepad_title = 2131165791;
    public static int events_push_notification_text = 2131166691;
    public static int events_push_notification_ticker = 2131166138;
    public static int events_push_notification_title = 2131165658;
    public static int fahrenheit_description = 2131166994;
    /**
     * female is 2131166928 and male 2131166927, just after the dialog_ values.
     */
    public static int female = 2131166928;
    /**
     * format_mb (2131166981) and format_price (2131166982) are consecutive.
     */
    public static int format_mb = 2131166981;
    public static int format_price = 2131166982;
    /**
     * free_offerwall_text is 2131166719 and paid_offerwall_text 2131166728; the eight offerwall_
     * lowercase values from 720 to 727 sit between them.
     */
    public static int free_offerwall_text = 2131166719;
    /**
     * get_jar_item_product_id holds 2131167063, the highest value here. The prefix get_jar differs
     * from getjar, so the two do not match the same search.
     */
    public static int get_jar_item_product_id = 2131167063;
    public static int getjar_add_event = 2131166833;
    public static int getjar_add_label = 2131166834;
    public static int getjar_pay_event = 2131166835;
    public static int getjar_sell_item_description_format = 2131167000;
    /**
     * gnews groups: NETBOLSHE and POSTNEUDACHA have one Event each, YU1OTPRAVLENO and
     * YU1POSLECHTENIYA three, YU1 four, YUNET two, and YUZAPROS a standalone Event2 at offset 87.
     * YU1OTPRAVLENO sorts before YU1_ because O is lower than the underscore.
     */
    public static int gnews_NETBOLSHE_Eventac48bdd540b2465b92481c2e9dd6f602 = 2131165695;
    public static int gnews_NETBOLSHE_Label = 2131166270;
    public static int gnews_POSTNEUDACHA_Eventda19ded51aa64eb7b9ef64b01b1bfae5 = 2131165281;
    public static int gnews_POSTNEUDACHA_Label = 2131166588;
    public static int gnews_YU1OTPRAVLENO_Event279bff23a8e6492fa296f2e7fa122b82 = 2131166057;
    public static int gnews_YU1OTPRAVLENO_Event29f15723eb474c2499cba44827d1628d = 2131166617;
    public static int gnews_YU1OTPRAVLENO_Event424bb7d2a9cf4d68a0f6229992853a37 = 2131166557;
    public static int gnews_YU1OTPRAVLENO_Label = 2131165897;
    public static int gnews_YU1POSLECHTENIYA_Event5cfb534ddff44970ad7f56230841bf0e = 2131165480;
    public static int gnews_YU1POSLECHTENIYA_Event8c08044bad1047a6922ff9d7d2165d40 = 2131166634;
    public static int gnews_YU1POSLECHTENIYA_Event96cf916255014452a79f250f178540db = 2131165459;
    public static int gnews_YU1POSLECHTENIYA_Label = 2131166297;
    public static int gnews_YU1_Event76454bb55d614491a08138c56d7c1e22 = 2131166223;
    public static int gnews_YU1_Event882f73aaa51043d99ccd920e74aebb87 = 2131166075;
    public static int gnews_YU1_Eventdcfcf3f4b12b42e48b5541663bb3ea75 = 2131166136;
    public static int gnews_YU1_Eventf80dc2a111904a5b9e08349d4f08ea0e = 2131166099;
    public static int gnews_YU1_Label = 2131165878;
    public static int gnews_YUNET_Event4177f16f854746309a6064b3a99b2c23 = 2131166105;
    public static int gnews_YUNET_Event67f136ea9e1c4fa791b93373e5c85b48 = 2131166161;
    public static int gnews_YUNET_Label = 2131166143;
    public static int gnews_YUZAPROS_Event2 = 2131165271;
    /**
     * gnews_url_format_string (2131167058) sits between widget_alternative_link (057) and wiki_url
     * (059).
     */
    public static int gnews_url_format_string = 2131167058;
    public static int google_payment_type_description = 2131166975;
    /**
     * The BB groups sort BB022, BB2, BBOFERTA2, BBOFERTA because 0 is lower than 2, 2 is lower
     * than O, and 2 is lower than the underscore. BB022 and BB2 have two Events each; both
     * BBOFERTA groups have three.
     */
    public static int hello_BB022_Event823ab8bac0bd47f7abb3b12499be3137 = 2131166385;
    public static int hello_BB022_Eventf3662c79a68b40d78bc26584a81a736e = 2131166407;
    public static int hello_BB022_Label = 2131166067;
    public static int hello_BB2_Event3fe10254bdc74edc921b4446287f6bea = 2131166235;
    public static int hello_BB2_Eventf51ad79424e046b28b79a00852711bbc = 2131166551;
    public static int hello_BB2_Label = 2131165715;
    public static int hello_BBOFERTA2_Event527d623f5d2a4b55972ff490ca942081 = 2131165633;
    public static int hello_BBOFERTA2_Event82016cca53dd44e1a614462deb31f715 = 2131165944;
    public static int hello_BBOFERTA2_Eventa6d391618e234ed691b22b163f03a498 = 2131166710;
    public static int hello_BBOFERTA2_Label = 2131165945;
    public static int hello_BBOFERTA_Event691810342dbe40d1b92ff3d315064150 = 2131166113;
    public static int hello_BBOFERTA_Eventd564f146ab6b44be8fa6c9d7701bdfb2 = 2131165585;
    public static int hello_BBOFERTA_Eventf67e96be1e084d7f81c59860ba5b3726 = 2131166354;
    public static int hello_BBOFERTA_Label = 2131165783;
    /**
     * hello_CCNEUDACHA and hello_CCUSPEKH have three Events each, while the notebook_sn_CC groups
     * with the same names have four.
     */
    public static int hello_CCNEUDACHA_Event0ecb077d499e4457bacdaae2c48d5dba = 2131165498;
    public static int hello_CCNEUDACHA_Event71c9129536a74248b7e3e9681d7ef181 = 2131165571;
    public static int hello_CCNEUDACHA_Eventf348694f72c1453099513059847bacb4 = 2131166374;
    public static int hello_CCNEUDACHA_Label = 2131165835;
    public static int hello_CCUSPEKH_Event5255bd7ebaac4ed6b26470a53c48e591 = 2131166135;
    public static int hello_CCUSPEKH_Eventa3c687b40c494393ad00a7fc7c5a5b22 = 2131165630;
    public static int hello_CCUSPEKH_Eventcaa699c24e4b430991c7c3fa8c543667 = 2131166210;
    public static int hello_CCUSPEKH_Label = 2131166520;
    public static int hello_ETOTYPOZZHE_Label = 2131166029;
    public static int hello_FB_Even2 = 2131165273;
    /**
     * The G groups sort GESHCHE, GOESHCHE, GO, G because every letter is lower than the
     * underscore, so G_ comes last; each has three Events and a Label.
     */
    public static int hello_GESHCHE_Event1e0a0af114e14773a4faa1caccd9500b = 2131166479;
    public static int hello_GESHCHE_Event46ae46aa847f4013848a905f9613df82 = 2131165307;
    public static int hello_GESHCHE_Event7d711d8eb83f4b3394091ee42044c985 = 2131165827;
    public static int hello_GESHCHE_Label = 2131165496;
    public static int hello_GOESHCHE_Eventb94e98d88e75406b84bf4b9a994878f3 = 2131165419;
    public static int hello_GOESHCHE_Eventbd2b055c200a445ba0cb32240daf4a7e = 2131165921;
    public static int hello_GOESHCHE_Eventc13f7500fc6449858a494264516d6ebb = 2131166042;
    public static int hello_GOESHCHE_Label = 2131166037;
    public static int hello_GO_Event416f9c55d30848718b36a0b755584c37 = 2131166257;
    public static int hello_GO_Event6a35affd2f3c4c3b84ca7d9294d74402 = 2131165436;
    public static int hello_GO_Evente5305d621341455695c38c6e60f82132 = 2131165867;
    public static int hello_GO_Label = 2131165775;
    public static int hello_G_Event02bf324c86e347e8b5ed18bdce7f69fe = 2131165329;
    public static int hello_G_Event2da17acc21734c178a2c8d1858dc7d54 = 2131166494;
    public static int hello_G_Event4d669f9b95fa4dbe9f3e71defed004e2 = 2131165782;
    public static int hello_G_Label = 2131165830;
    /**
     * HELLO_WIDGET_Label stands alone at offset 1079.
     */
    public static int hello_HELLO_WIDGET_Label = 2131166263;
    /**
     * HOWTOUSE_Label (2131166730), HOWTOUSE_Event (731), TUTORIAL_IMAGE_Event (732) and the five
     * KNOWN fields (733 to 737) fill eight consecutive values just before the Event1 run at 738.
     */
    public static int hello_HOWTOUSE_Event = 2131166731;
    public static int hello_HOWTOUSE_Label = 2131166730;
    /**
     * Within KNOWN the values run Label 733, Label2 734, Event_HowTo 735, Event_Near 736,
     * Event_Near2 737, the reverse of the Events-then-Labels declaration order.
     */
    public static int hello_KNOWN_Event_HowTo = 2131166735;
    public static int hello_KNOWN_Event_Near = 2131166736;
    public static int hello_KNOWN_Event_Near2 = 2131166737;
    public static int hello_KNOWN_Label = 2131166733;
    public static int hello_KNOWN_Label2 = 2131166734;
    public static int hello_NN_Label = 2131165556;
    public static int hello_OI_Event2 = 2131165275;
    public static int hello_OTMENAVYBORA_Event1af273b27761445ab7ae46ad6a7d4b81 = 2131165589;
    public static int hello_OTMENAVYBORA_Event352f7323894b4597812c4f50af21677a = 2131166299;
    public static int hello_OTMENAVYBORA_Label = 2131165483;
    public static int hello_PODKLYUCHISHINTERNET_Event1cefc00f4d424c07a689ad04c82fdff6 = 2131165374;
    public static int hello_PODKLYUCHISHINTERNET_Event2fa2eabd3a9b46aabaaf058c7f3d7038 = 2131166298;
    public static int hello_PODKLYUCHISHINTERNET_Label = 2131166131;
    /**
     * SORRY2 sorts before SORRY_ because 2 is lower than the underscore; both have three Events.
     */
    public static int hello_SORRY2_Event3aa50b420a8a4ef4844b2580130dfdb4 = 2131165662;
    public static int hello_SORRY2_Event55b3d8d032bd476a8939fe1769b9b391 = 2131165837;
    public static int hello_SORRY2_Eventa22b05df93c74c928e91acf1cc6a9c46 = 2131165785;
    public static int hello_SORRY2_Label = 2131165920;
    public static int hello_SORRY_Event06995bd712264ccdbacea02c37c0a145 = 2131165279;
    public static int hello_SORRY_Event4a2ee8c59f5d477d86345a21df75e2c3 = 2131165893;
    public static int hello_SORRY_Event645c4d3bb7584559a06df54090abd4de = 2131166108;
    public static int hello_SORRY_Label = 2131165537;
    /**
     * SSNESMOGDR and SSNESMOGIMYA are lone Labels, while SSNESMOGPOL has two Events and a Label.
     */
    public static int hello_SSNESMOGDR_Label = 2131165988;
    public static int hello_SSNESMOGIMYA_Label = 2131165486;
    public static int hello_SSNESMOGPOL_Eventa08b24acc04e4a72a1a766cad508f294 = 2131166666;
    public static int hello_SSNESMOGPOL_Eventf563c660e4f74250bcb6e5098d8639cf = 2131165811;
    public static int hello_SSNESMOGPOL_Label = 2131166506;
    public static int hello_SSNET3_Event2 = 2131165278;
    public static int hello_SSNETESHE_Event2 = 2131165280;
    public static int hello_SSNETINET_Label = 2131166222;
    public static int hello_SSNET_Label = 2131165801;
    public static int hello_SSVSE_Event7d7035bff9a646beac3d3dcc9329d8d5 = 2131165492;
    public static int hello_SSVSE_Label = 2131165714;
    /**
     * hello_SS_ follows SSVSE because the underscore is higher than V.
     */
    public static int hello_SS_Event0d99bcdbac7b496ba162bf767aa106b5 = 2131166146;
    public static int hello_SS_Eventc02d51b07c5247f3af0817e5d7609fda = 2131165669;
    public static int hello_SS_Eventc16a3e0a5342405bb24a4d52e691f95a = 2131166559;
    public static int hello_SS_Label = 2131166482;
    /**
     * TUTORIAL3, TUTORIALEND and TUTORIAL_IMAGE sort that way because 3, E and the underscore rise
     * in that order.
     */
    public static int hello_TUTORIAL3_Event14289f2ae0624f4bb3d86dcfc73b7ba2 = 2131166038;
    public static int hello_TUTORIAL3_Label = 2131166635;
    public static int hello_TUTORIALEND_Event1 = 2131166753;
    public static int hello_TUTORIALEND_Label = 2131165616;
    public static int hello_TUTORIAL_IMAGE_Event = 2131166732;
    public static int hello_VK_Event2 = 2131165282;
    public static int hello_VYBORGORODANETINETA_Event17c7bb17f18f4d349b710e9de1daff48 = 2131166116;
    public static int hello_VYBORGORODANETINETA_Label = 2131165323;
    public static int hello_WEATHERNOINTERNET_Event59790082419d4ab1a946d3bd38f8abaf = 2131165474;
    public static int hello_WEATHERNOINTERNET_Label = 2131166363;
    public static int hello_ZNAKOMSTVODALEE_Event174ea0b46dab479dbcae92310098cb8c = 2131166434;
    public static int hello_ZNAKOMSTVODALEE_Eventce3c2110f72c49c690c46b28ad26e2f5 = 2131166569;
    public static int hello_ZNAKOMSTVODALEE_Label = 2131165596;
    public static int hello_ZNAKOMSTVOPOZZHE_Event36e4eed6b8d142a5971c825f45c64f41 = 2131165418;
    public static int hello_ZNAKOMSTVOPOZZHE_Label = 2131165482;
    /**
     * html_herd_description is 2131166718, directly after the alarm1 and alarm2 action values.
     */
    public static int html_herd_description = 2131166718;
    public static int install_and_update_skills_START_Event3 = 2131166811;
    /**
     * journal_item_free is 2131166992, while journal_item_purchased is 2131167001, just after
     * getjar_sell_item_description_format.
     */
    public static int journal_item_free = 2131166992;
    public static int journal_item_purchased = 2131167001;
    /**
     * learning_NOINFORM_Event1 (2131166812) and its Label (813) sort before learning_another
     * because N is uppercase; this Event1 lies outside the 738 to 768 run.
     */
    public static int learning_NOINFORM_Event1 = 2131166812;
    public static int learning_NOINFORM_Label = 2131166813;
    /**
     * learning_another starts 28 consecutive values, 2131166773 to 2131166800, ending at
     * learning_tell_about_other, in name order.
     */
    public static int learning_another = 2131166773;
    public static int learning_another_continue = 2131166774;
    public static int learning_another_stop = 2131166775;
    public static int learning_cancel = 2131166776;
    public static int learning_cant_learn = 2131166777;
    public static int learning_complete = 2131166778;
    public static int learning_complete_something_else = 2131166779;
    /**
     * learning_complete_text begins a second learning run, 2131167002 to 2131167010, covering the
     * complete and progress ticker, title and html fields.
     */
    public static int learning_complete_text = 2131167002;
    public static int learning_complete_ticker = 2131167003;
    public static int learning_complete_title_format = 2131167004;
    public static int learning_complete_try = 2131166780;
    public static int learning_complete_try_later = 2131166781;
    public static int learning_have_an_idea = 2131166782;
    public static int learning_html_complete_footer = 2131167005;
    public static int learning_html_complete_title = 2131167006;
    public static int learning_html_progress_footer = 2131167007;
    public static int learning_html_progress_title = 2131167008;
    public static int learning_pay = 2131166783;
    public static int learning_pay_noprice = 2131166784;
    public static int learning_progress = 2131166785;
    public static int learning_progress_idle = 2131166786;
    public static int learning_progress_no_description = 2131166787;
    public static int learning_progress_ticker = 2131167009;
    public static int learning_progress_title = 2131167010;
    public static int learning_push_accept = 2131166788;
    public static int learning_push_cancel = 2131166789;
    public static int learning_push_notepad_description = 2131166790;
    public static int learning_push_notepad_title = 2131166791;
    public static int learning_push_notification_text = 2131166792;
    public static int learning_push_notification_ticker = 2131166793;
    public static int learning_push_notification_title = 2131166794;
    public static int learning_push_start = 2131166795;
    public static int learning_skills_list = 2131166796;
    public static int learning_skills_list_cancel = 2131166797;
    public static int learning_something_else = 2131166798;
    public static int learning_tapped_skill = 2131166799;
    public static int learning_tell_about_other = 2131166800;
    /**
     * login is 2131165204 and logout is 2131165205,
     * while login_welcome sorts between them by name but holds 2131165210.
     */
    public static int login = 2131165204;
    public static int login_welcome = 2131165210;
    public static int logout = 2131165205;
    /**
     * magazine_ACCEPTED_INFORM and magazine_ACCEPT mirror the download_ groups of the same names:
     * two Events and a Label each.
     */
    public static int magazine_ACCEPTED_INFORM_Eventea1dffb14b8c4d13a65c20d39188e668 = 2131166232;
    public static int magazine_ACCEPTED_INFORM_Eventf28ad245d1af4f5191462af711072ddb = 2131166241;
    public static int magazine_ACCEPTED_INFORM_Label = 2131165831;
    public static int magazine_ACCEPT_Event636c7b5c16294c91b5c4bcf60e2c1848 = 2131165559;
    public static int magazine_ACCEPT_Eventf3e257727a3744fe80f82f4fdbc514fe = 2131166024;
    public static int magazine_ACCEPT_Label = 2131166015;
    /**
     * Each magazine variant pair puts the human or mike field one below its CUTIE partner:
     * FREE_Label_human 2131166836 and CUTIE 837, FREE_OTVET_Label_human 838 and CUTIE 839. These
     * and the following mike and CUTIE pairs fill 836 to 858 without a gap.
     */
    public static int magazine_FREE_Label_CUTIE = 2131166837;
    public static int magazine_FREE_Label_human = 2131166836;
    public static int magazine_FREE_OTVET_Label_CUTIE = 2131166839;

    // Static integer resource identifiers.

public static int magazine_FREE_OTVET_Label_human       =  2131166838;
public static int magazine_FREE_yes                     =  2131166840;
/**
 * magazine_MENU_Event1 is 2131166754, inside the Event1 run.
 */
public static int magazine_MENU_Event1                  =  2131166754;
public static int magazine_MENU_Label                   =  2131166178;
/**
 * MOZHNOKUPIT_Event is offset 74 and MOZHNOKUPIT_OTVET_Event offset 153, while their _mike and
 * _CUTIE Labels sit at 2131166841 to 2131166844.
 */
public static int magazine_MOZHNOKUPIT_Event7899ee589bae4f83980cc913e694dcfd =  2131165258;
public static int magazine_MOZHNOKUPIT_Label            =  2131166115;
public static int magazine_MOZHNOKUPIT_Label_CUTIE      =  2131166842;
public static int magazine_MOZHNOKUPIT_Label_mike       =  2131166841;
public static int magazine_MOZHNOKUPIT_OTVET_Event702cda3ecb6c413085876212f1ba5915 =  2131165337;
public static int magazine_MOZHNOKUPIT_OTVET_Label      =  2131166424;
public static int magazine_MOZHNOKUPIT_OTVET_Label_CUTIE =  2131166844;
public static int magazine_MOZHNOKUPIT_OTVET_Label_mike =  2131166843;
/**
 * MOZHNOODET_AFTER_PURCHASE sorts before MOZHNOODET_Event because A is lower than E.
 */
public static int magazine_MOZHNOODET_AFTER_PURCHASE_Event97f4abda19ca4e43bd42932fe949611a =  2131165373;
public static int magazine_MOZHNOODET_AFTER_PURCHASE_Label =  2131166578;
public static int magazine_MOZHNOODET_Event43aa91d68e774f4f8f80f4b96db42fa2 =  2131165350;
public static int magazine_MOZHNOODET_Label             =  2131165805;
public static int magazine_MOZHNOODET_OTVET_Evente01085da1b16409883cb71f89bc2cd76 =  2131165264;
public static int magazine_MOZHNOODET_OTVET_Label       =  2131165718;

public static int magazine_NETDENEG_Eventa3563057f15c41b3abe8f3a8b5cd956b =  2131165375;
public static int magazine_NETDENEG_Label               =  2131166619;
public static int magazine_NETDENEG_Label_CUTIE         =  2131166846;
public static int magazine_NETDENEG_Label_mike          =  2131166845;
public static int magazine_NETDENEG_OTVET_Event0637b3ec36574045b6239fcd682abc88 =  2131165291;
public static int magazine_NETDENEG_OTVET_Label         =  2131165504;
public static int magazine_NETDENEG_OTVET_Label_CUTIE   =  2131166848;
public static int magazine_NETDENEG_OTVET_Label_mike    =  2131166847;
/**
 * NETODEGDI_NOASS Event1 and Event2 hold the consecutive values 2131166814 and 2131166815.
 */
public static int magazine_NETODEGDI_NOASS_Event1       =  2131166814;
public static int magazine_NETODEGDI_NOASS_Event2       =  2131166815;
/**
 * ODET_Event is offset 99, while ODET_Label is offset 70.
 */
public static int magazine_ODET_Event252f649b36574da7a8b5d0d22734b3b8 =  2131165283;
public static int magazine_ODET_Label                   =  2131165254;
public static int magazine_ODET_Label_CUTIE             =  2131166850;
public static int magazine_ODET_Label_mike              =  2131166849;
/**
 * magazine_POKUPKA_Event2 is offset 100 and START2_Event2 offset 102; assistants_POKUPKA_Event2 is
 * offset 73.
 */
public static int magazine_POKUPKA_Event2               =  2131165284;
public static int magazine_SKACHIVAETSYA_Event4f634248e94b4375ab11ce4813bc4fde =  2131165384;
public static int magazine_SKACHIVAETSYA_Label          =  2131165325;
public static int magazine_SKACHIVAETSYA_Label_CUTIE    =  2131166852;
public static int magazine_SKACHIVAETSYA_Label_mike     =  2131166851;
public static int magazine_SKACHIVAETSYA_OTVET_Eventaeb49d522dbd4a1b93d6a9b4e075e8c9 =  2131165299;
public static int magazine_SKACHIVAETSYA_OTVET_Label    =  2131166625;
public static int magazine_SKACHIVAETSYA_OTVET_Label_CUTIE =  2131166854;
public static int magazine_SKACHIVAETSYA_OTVET_Label_mike =  2131166853;

/**
 * The SOKHRANEN OTVET CUTIE Label at 2131166858 ends the magazine variant run; the hex
 * notebook_languages pair takes 859 and 860.
 */
public static int magazine_SOKHRANEN_Eventced6639b883e4381bb972b95cb2dd782 =  2131165333;
public static int magazine_SOKHRANEN_Label              =  2131166590;
public static int magazine_SOKHRANEN_Label_CUTIE        =  2131166856;
public static int magazine_SOKHRANEN_Label_mike         =  2131166855;
public static int magazine_SOKHRANEN_OTVET_Eventcce10deff536446f83067ff9e1c3cb40 =  2131165366;
public static int magazine_SOKHRANEN_OTVET_Label        =  2131166566;
public static int magazine_SOKHRANEN_OTVET_Label_CUTIE  =  2131166858;
public static int magazine_SOKHRANEN_OTVET_Label_mike   =  2131166857;
public static int magazine_START2_Event2                =  2131165286;
public static int magazine_connect_P_Event5c7fb97dd53d4963bf6b9d228a3a610d =  2131165371;
public static int magazine_connect_P_Eventc588a10e8ebb4642b90ca163504f6b78 =  2131166485;
public static int magazine_connect_P_Label              =  2131166367;
/**
 * magazine_nowear is offset 821 and sorts after magazine_connect_P because n is higher than c.
 */
public static int magazine_nowear                       =  2131166005;
public static int male                                  =  2131166927;
/**
 * menu_notepad (2131166913) and menu_reset (2131166914) follow the prop fields at 910 to 912.
 */
public static int menu_notepad                          =  2131166913;
public static int menu_reset                            =  2131166914;
public static int metres_per_second_description         =  2131166995;
public static int metres_per_second_notation            =  2131166996;
public static int miles_per_hour_description            =  2131166997;
public static int miles_per_hour_notation               =  2131166998;
/**
 * multiple_pushes_M has two Events and a Label.
 */
public static int multiple_pushes_M_Event6058e850ee4a4e1e8ff38587850791b5 =  2131166658;
public static int multiple_pushes_M_Eventf70676fe3bff4afbb2c2155b8e4291fe =  2131166480;
public static int multiple_pushes_M_Label               =  2131165432;
/**
 * The neospeech values run paul 2131166889, julie 890, violeta 891, misaki 892, show 893, an order
 * unrelated to their declaration order.
 */
public static int neospeech_sdk_julie                   =  2131166890;
public static int neospeech_sdk_misaki                  =  2131166892;
public static int neospeech_sdk_paul                    =  2131166889;
public static int neospeech_sdk_show                    =  2131166893;
public static int neospeech_sdk_violeta                 =  2131166891;
public static int nerd_skill_alias                      =  2131167061;
/**
 * new_city_push_START has three Events and a Label alongside the notification triple.
 */
public static int new_city_push_START_Event2acb9f96e3534e77b282362d498d34d3 =  2131166550;
public static int new_city_push_START_Event688a246eb7784d83936eb26fcca7ee4b =  2131166607;
public static int new_city_push_START_Eventb5a0216a51724af68ff755087af4663a =  2131165874;
public static int new_city_push_START_Label             =  2131165565;
public static int new_city_push_notification_text       =  2131165745;
public static int new_city_push_notification_ticker     =  2131165655;
public static int new_city_push_notification_title      =  2131166677;
/**
 * news_FAIL_Event1 is 2131166755 in the Event1 run.
 */
public static int news_FAIL_Event1                      =  2131166755;
public static int news_FAIL_Label                       =  2131166216;
/**
 * nocard_push_NETKARTY has one Event plus the notification triple.
 */
public static int nocard_push_NETKARTY_Event084875ed83674e2295e5dc1ca5a7d8fd =  2131166556;
public static int nocard_push_NETKARTY_Label            =  2131165949;
public static int nocard_push_notification_text         =  2131166000;
public static int nocard_push_notification_ticker       =  2131165405;
public static int nocard_push_notification_title        =  2131166423;
/**
 * not_used holds offset 63, inside the fully used low band, and sorts before notebook because the
 * underscore is lower than e.
 */
public static int not_used                              =  2131165247;
/**
 * MVYKHOD sorts before M_ because V is lower than the underscore.
 */
public static int notebook_birthdayuser_MVYKHOD_Label   =  2131165452;
public static int notebook_birthdayuser_M_Label         =  2131166180;
/**
 * notebook_birthdayuser TEMAISCHERPANA follows the four, three, one, two layout.
 */
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event0bbc48ada0084bd4801106691f0517bb =  2131165468;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event1fececdf720b48c7853e8f9b525c7b20 =  2131165621;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event2c768313d7c443aca6a2fd2b873a7d2e =  2131165406;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event4a6a8718aaa84f06ac5dd29334642fc9 =  2131166305;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Label =  2131166450;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event135c41d7bdba47d7a6af3684d1a6d9ba =  2131166338;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event5f7f5a0d9e9e4513b9a5f7afaf899f63 =  2131165812;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventfbd255e5cb08499e89d5e70fece57e00 =  2131166314;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label =  2131165579;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOINFORM_Event1  =  2131166756;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOINFORM_Label   =  2131165940;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Event3ee4c719808a4cc3a9278ad63e8a90ba =  2131166477;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Event66cfc5239e1c409ab8d17052c9e24467 =  2131165934;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Label =  2131166444;
/**
 * The CITYUPDATE Event2 fields sort MM, MPUSH, M_ and hold offsets 106, 108 and 103.
 */
public static int notebook_currentcity_CITYUPDATEMM_Event2 =  2131165290;
public static int notebook_currentcity_CITYUPDATEMPUSH_Event2 =  2131165292;
public static int notebook_currentcity_CITYUPDATEM_Event2 =  2131165287;
/**
 * G1PUSH has four Events and G1 three; G2PUSH and G2 and GOPUSH and GO repeat the
 * four-versus-three split. Each PUSH group sorts first because P is lower than the underscore.
 */
public static int notebook_currentcity_G1PUSH_Event6474576420b846bcbd106b0f0c0f25e9 =  2131166661;
public static int notebook_currentcity_G1PUSH_Event7dd27ba67310465597cb3ff8de1ba927 =  2131165939;
public static int notebook_currentcity_G1PUSH_Eventb2c46efe8d944559965201d678d2a687 =  2131166231;
public static int notebook_currentcity_G1PUSH_Eventb83dcb814f3745b5a6ed25a0b015b830 =  2131166409;
public static int notebook_currentcity_G1PUSH_Label     =  2131166278;
public static int notebook_currentcity_G1_Event657595f70db64e6fa2c2df7053f46b47 =  2131165672;
public static int notebook_currentcity_G1_Event93354f3819ef4c7b9b6353422f27b199 =  2131166266;
public static int notebook_currentcity_G1_Eventd2dacbeb69754f3a8da3a07e5922e67d =  2131166372;
public static int notebook_currentcity_G1_Label          =  2131165543;
/**
 * G3 has three Events and a Label.
 */
public static int notebook_currentcity_G2PUSH_Event19126b9aeab343b9abe04902c462d7cd =  2131165855;
public static int notebook_currentcity_G2PUSH_Event65c56aaf1ee84d5599920d6325c067e3 =  2131165548;
public static int notebook_currentcity_G2PUSH_Event6d90ba6b24244c65bc099f45a01c9820 =  2131165892;
public static int notebook_currentcity_G2PUSH_Event9f02583fb10541018f6eaee6f4fdfa14 =  2131166421;
public static int notebook_currentcity_G2PUSH_Label     =  2131166653;
public static int notebook_currentcity_G2_Event3b9a030bb8bf4d7286d043725367885d =  2131166198;
public static int notebook_currentcity_G2_Event83566edd385943f5810f76f3d52ca035 =  2131166126;
public static int notebook_currentcity_G2_Evente17f747292c241b3915d775933d429eb =  2131165763;
public static int notebook_currentcity_G2_Label          =  2131165527;
public static int notebook_currentcity_G3_Event6cbc4ef8d12143b881a2ef9f3e6c8239 =  2131165288;
public static int notebook_currentcity_G3_Eventb3252c85ba12489fbfc42c4dd1e2c598 =  2131166011;
public static int notebook_currentcity_G3_Eventf97bdd220cf048a78423ec604fe15548 =  2131166680;
public static int notebook_currentcity_G3_Label          =  2131165914;
public static int notebook_currentcity_GOPUSH_Event09c8541bdf1945009511630e9be55e92 =  2131165513;
public static int notebook_currentcity_GOPUSH_Event8acd89461ddf4f56b96fc17d9efedb58 =  2131165833;
public static int notebook_currentcity_GOPUSH_Event9af1daa270274231b4abf25f6716e91a =  2131166622;
public static int notebook_currentcity_GOPUSH_Eventa96050d54ec54e6faad2b2afe034bb86 =  2131166291;
public static int notebook_currentcity_GOPUSH_Label     =  2131166185;
public static int notebook_currentcity_GO_Event4be1c6bd552540aeac631ef05bee874e =  2131165859;
public static int notebook_currentcity_GO_Eventc070abc0f0864eacb0f4237ba56ad457 =  2131165941;
public static int notebook_currentcity_GO_Eventca2598b83ae54014a6e0f13d795011ef =  2131166663;
public static int notebook_currentcity_GO_Label          =  2131165817;
/**
 * KHOCHESHPUSH has two Events and a Label.
 */
public static int notebook_currentcity_KHOCHESHPUSH_Event3020abff403245efb0e30d26c1b20f95 =  2131165376;
public static int notebook_currentcity_KHOCHESHPUSH_Eventb333ef4988d84516994ac9476b5d37ad =  2131165968;
public static int notebook_currentcity_KHOCHESHPUSH_Label =  2131165656;
/**
 * NOVOSTIDALEE_Label is offset 82, inside the low band.
 */
public static int notebook_currentcity_NOVOSTIDALEE_Event0c80fdfcf9084c078fbab59e56e1c88a =  2131166240;
public static int notebook_currentcity_NOVOSTIDALEE_Event9653cb8e1e4b4e09be20c45898f81204 =  2131165691;
public static int notebook_currentcity_NOVOSTIDALEE_Eventd710c58921c44bd7868bb8a8c470607e =  2131165997;
public static int notebook_currentcity_NOVOSTIDALEE_Label =  2131165266;
public static int notebook_currentcity_NOVOSTINET_Event07774b010f1747be9944e4e65d2631d7 =  2131165788;
public static int notebook_currentcity_NOVOSTINET_Eventc713821a45b84447b0eb2dd21626a222 =  2131166400;
public static int notebook_currentcity_NOVOSTINET_Evente24a3c4f6960414dafc64f51c009a2ae =  2131166712;
public static int notebook_currentcity_NOVOSTINET_Label =  2131166288;
/**
 * NOVYYGORODBEZVIKI and NOVYYGORODVIKI each have three Events; NOVYYGOROD has three and a Label.
 */
public static int notebook_currentcity_NOVYYGORODBEZVIKI_Event2ec87f68466b4bb2be8a33d51d19b65f =  2131165768;
public static int notebook_currentcity_NOVYYGORODBEZVIKI_Event64e13dab42ce47aa847cd96e74e08741 =  2131165604;
public static int notebook_currentcity_NOVYYGORODBEZVIKI_Eventeb242bfaac8d4bab8e929a0d1387b688 =  2131166632;
public static int notebook_currentcity_NOVYYGORODBEZVIKI_Label =  2131166207;
public static int notebook_currentcity_NOVYYGORODVIKI_Event2abe36bab78a4d9b8736e988caaf1715 =  2131165758;
public static int notebook_currentcity_NOVYYGORODVIKI_Event5a4a1b79d08042ed829015712fbfef02 =  2131166283;
public static int notebook_currentcity_NOVYYGORODVIKI_Eventcdcedd687a404fff829ed2a9021171e9 =  2131166199;
public static int notebook_currentcity_NOVYYGOROD_Event90f110cc3e934d6183a5ec317503616b =  2131166118;
public static int notebook_currentcity_NOVYYGOROD_Event9a7d0a2d8a8f4b46bd9b5cd2fd4a30da =  2131165747;
public static int notebook_currentcity_NOVYYGOROD_Eventd014852b4ba14c078450f358f4b95df0 =  2131165744;
public static int notebook_currentcity_NOVYYGOROD_Label =  2131166558;
/**
 * notebook_currentcity_OTMENAVYBORA has three Events and a Label, like hello_OTMENAVYBORA with
 * two.
 */
public static int notebook_currentcity_OTMENAVYBORA_Event4b7b9cbe7ec44f86b87b4cf2c0aa89f7 =  2131165610;
public static int notebook_currentcity_OTMENAVYBORA_Event6ddd5c64ccb04799811dc37978301318 =  2131165975;
public static int notebook_currentcity_OTMENAVYBORA_Event99cd7a15f70346649dd81ef15847b164 =  2131165484;
public static int notebook_currentcity_OTMENAVYBORA_Label =  2131166684;
/**
 * notebook_currentcity TEMAISCHERPANA follows the four, three, one, two layout.
 */
public static int notebook_currentcity_TEMAISCHERPANA_MIC_HELP_Event8b597087f14c4863909477137a0bb0c6 =  2131166286;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_HELP_Eventabd7c221bde94065b1f2c4ae3ea6d6c7 =  2131166147;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_HELP_Eventdac98002bea94a76858840a4dca3aee3 =  2131165973;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_HELP_Eventf8d7629d1ad5405bab5c3f242573ec37 =  2131166543;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_HELP_Label =  2131166083;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event3ec8510172ea4f5ea6f4aa57f69ef071 =  2131166045;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventcfe9d1cb56874a5ea8ea2e4d92bae2cc =  2131166066;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_NOHELP_INFORM_Evente2be7e7051dd406e802081ae20817d17 =  2131166337;
public static int notebook_currentcity_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label =  2131165769;
public static int notebook_currentcity_TEMAISCHERPANA_NOINFORM_Event1   =  2131166757;
public static int notebook_currentcity_TEMAISCHERPANA_NOINFORM_Label    =  2131165553;
public static int notebook_currentcity_TEMAISCHERPANA_NOMIC_INFORM_Event94a27af74c5f4bddaa79a8d166876278 =  2131165750;
public static int notebook_currentcity_TEMAISCHERPANA_NOMIC_INFORM_Eventb8af19eb608c452f935cd8b5eeef232f =  2131165628;
public static int notebook_currentcity_TEMAISCHERPANA_NOMIC_INFORM_Label =  2131165729;
/**
 * These notebook_email groups add a ToSpeech beside the Label; NEOTPRAVILAKOD has a Label at
 * offset 625 and a ToSpeech at offset 1072.
 */
public static int notebook_email_NEOTPRAVILAKOD_Event25b7e255067e4709b6787f0e9811f1e7 =  2131166683;
public static int notebook_email_NEOTPRAVILAKOD_Event26ca7162ddc54f71b40466a625847a15 =  2131166334;
public static int notebook_email_NEOTPRAVILAKOD_Label   =  2131165809;
public static int notebook_email_NEOTPRAVILAKOD_ToSpeech =  2131166256;
public static int notebook_email_NETEPOCHTAKOD_Event461cf83ff19c4f08ab127f1851904a21 =  2131165891;
public static int notebook_email_NETEPOCHTAKOD_Eventad99d37f92cd4bc99a4e8fd8da5cb930 =  2131166685;
public static int notebook_email_NETEPOCHTAKOD_Eventf5f0a9014d334837b83ad07f6151c5b6 =  2131165613;
public static int notebook_email_NETEPOCHTAKOD_Label    =  2131166456;
public static int notebook_email_NETEPOCHTAKOD_ToSpeech =  2131166705;
public static int notebook_email_NUZHNAPOCHTA_Event5e5419fc0e6f416aafddc1c8ddfc7a5f =  2131166167;
public static int notebook_email_NUZHNAPOCHTA_Evente7add67ebe2c4c23b8c0e0f698d556d8 =  2131166122;
public static int notebook_email_NUZHNAPOCHTA_Label     =  2131165471;
/**
 * NUZHNOPODTVERZHDENIEPOCHTY has four Events, a Label and a ToSpeech.
 */
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event59e8105fbe5a4c8381b96b7e88d7af3c =  2131166245;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event5d837e4a939b4a36a61544d339c45be8 =  2131166252;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event638c16eb25034af98fab5f1113cbe79d =  2131165581;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Eventaf5aa242945647ebbee5e4f04a4f3a9c =  2131166418;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Label =  2131166463;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_ToSpeech =  2131165749;
/**
 * OTPRAVKODNUZHENINET1 sorts before OTPRAVKODNUZHENINET_ because 1 is lower than the underscore.
 * OTPRAVKOD_Event2 is offset 110.
 */
public static int notebook_email_OTPRAVKODNUZHENINET1_Event3385c4371e9345d99e8306e5fafa7211 =  2131165911;
public static int notebook_email_OTPRAVKODNUZHENINET1_Event45e766c048c648a0af33a5c06cbaec72 =  2131165512;
public static int notebook_email_OTPRAVKODNUZHENINET1_Label =  2131166605;
public static int notebook_email_OTPRAVKODNUZHENINET1_ToSpeech =  2131166197;
public static int notebook_email_OTPRAVKODNUZHENINET_Event4d226676780749a0b7cb355b1fb321b5 =  2131165972;
public static int notebook_email_OTPRAVKODNUZHENINET_Event7c00fa0e25824efbb27cf5beca72a705 =  2131165413;
public static int notebook_email_OTPRAVKODNUZHENINET_Label =  2131166629;
public static int notebook_email_OTPRAVKOD_Event2        =  2131165294;

    // Holds resource identifier constants; these are integer ids for notebook-related resources.

	public static int notebook_email_POCHTAOK_Event4801b52e38ac43499859a7d3ba6937a7 = 0x7f07015d;
	public static int notebook_email_POCHTAOK_Eventa4e32eac6c134aa1985718d1bfe35eb0 = 0x7f070367;
	/**
	 * 0x7f0705d9 is 2131165184 plus 1497, so 2131166681.
	 */
	public static int notebook_email_POCHTAOK_Label = 0x7f0705d9;
	public static int notebook_email_POCHTAOK_ToSpeech = 0x7f0704ae;
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Event7532ddffa9b2450ba8c3f22a1c9fdbcc = 0x7f0705bb;
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Event897943de1d0d43889429f7219def5cd2 = 0x7f0701db;
	public static int notebook_email_PODTVERZHDENIEPOCHTYOSHIBKA_Label = 0x7f0704b5;
	/**
	 * 0x7f070070 is offset 112, 2131165296, two above OTPRAVKOD_Event2 at offset 110.
	 */
	public static int notebook_email_PODTVERZHDENIEPOCHTY_Event2 = 0x7f070070;
	/**
	 * POLUCHILLIKOD1 sorts before POLUCHILLIKOD_ because 1 is lower than the underscore; both have
	 * two Events, a Label and a ToSpeech.
	 */
	public static int notebook_email_POLUCHILLIKOD1_Event913910959b2a4fc587ef69cb8dd276c2 = 0x7f070151;
	public static int notebook_email_POLUCHILLIKOD1_Eventfd5d149b846c4bf0ab2e2156969efcb9 = 0x7f07056d;
	public static int notebook_email_POLUCHILLIKOD1_Label = 0x7f070516;
	public static int notebook_email_POLUCHILLIKOD1_ToSpeech = 0x7f0705b8;
	public static int notebook_email_POLUCHILLIKOD_Event9d7ac805b3e842569281384736d37f5d = 0x7f07050b;
	public static int notebook_email_POLUCHILLIKOD_Eventb833973cdb004028ae84230457ae4334 = 0x7f070442;
	public static int notebook_email_POLUCHILLIKOD_Label = 0x7f070222;
	public static int notebook_email_POLUCHILLIKOD_ToSpeech = 0x7f07015b;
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
	 * 0x7f070626 is offset 1574, so 2131166758. The NOINFORM_Event1 fields for genderuser (0x627),
	 * namegirl (0x628), nameuser (0x629) and sn (0x62a) continue it, and notebook_units, back in
	 * decimal at 2131166763, carries the run on.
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
	 * genderuser MVYKHOD and M each have two Events and a Label.
	 */
	public static int notebook_genderuser_MVYKHOD_Event60cd8574adba42dfa462948491bd754e = 0x7f0704a5;
	public static int notebook_genderuser_MVYKHOD_Event6c99884fa20a4623bd4384cfa455f30f = 0x7f07020a;
	public static int notebook_genderuser_MVYKHOD_Label = 0x7f0704dd;
	public static int notebook_genderuser_M_Event322197deab1b4ddfab5a95e84cf4c91a = 0x7f07053b;
	public static int notebook_genderuser_M_Event84d72b9562cc44318983039ca5c62577 = 0x7f07058b;
	/**
	 * 0x7f07038d is offset 909, so 2131166093.
	 */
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
	 * These two ids are adjacent, 0x7f07068b and 0x7f07068c.
	 */
	public static int notebook_languages_Current = 0x7f07068b;
	/**
	 * These two fields convert to 2131166859 and 2131166860, which fill the gap between the
	 * magazine variants ending at 858 and notebook_update_check_version at 861.
	 */
	public static int notebook_languages_START_Label = 0x7f07068c;
	/**
	 * 0x7f070261 is offset 609, so 2131165793.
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
	/**
	 * 0x7f070368 is offset 872, so 2131166056.
	 */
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
	 * CCBOLSHENET2 and CCBOLSHENET have one Event each; the CCNEUDACHA and CCUSPEKH groups, with
	 * and without 2, have four.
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
	 * This value is 0x7f070048, which is entry 0x0048 = 72.
	 */
	public static int notebook_sn_CCUSPEKH_Eventea4844bd1ae741c6a6304548dead0646 = 0x7f070048;
	public static int notebook_sn_CCUSPEKH_Eventf6e1ba99cecd42d4bfef7463668fc58a = 0x7f0701a9;
	public static int notebook_sn_CCUSPEKH_Label = 0x7f07037c;
	/**
	 * The social Event2 fields in hex sit close together: FB 0x72 (offset 114), FB2 0x74 (116),
	 * ODN 0x76 (118), ODN2 0x77 (119), TWITTER 0x7a (122), TWITTER2 0x7c (124), VK 0x7d (125), VK2
	 * 0x7f (127).
	 */
	public static int notebook_sn_FB2_Event2 = 0x7f070074;
	public static int notebook_sn_FB_Event2 = 0x7f070072;
	/**
	 * sn_M2 sorts before sn_M_ because 2 is lower than the underscore; both have four Events.
	 */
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
	/**
	 * notebook_sn TEMAISCHERPANA follows the four, three, one, two layout.
	 */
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
	/**
	 * The units groups sort STARTBACK, STARTOKBACK, STARTOK, START because B is lower than O and
	 * both are lower than the underscore; each has five Events.
	 */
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
	 * 0x7f07007e is offset 126, so 2131165310, between VK_Event2 (125) and VK2_Event2 (127).
	 */
	public static int notebook_units_STARTOKBACK_Eventbf291dd9e3564d509c4c79ed8a7b37e1 = 0x7f07007e;
	public static int notebook_units_STARTOKBACK_Label = 0x7f070275;
	public static int notebook_units_STARTOK_Event4e7189ccbdeb4e82a9c2a1804ecb2cdb = 0x7f07035c;
	public static int notebook_units_STARTOK_Eventa13cfc8c76da490f965fcc37a4445494 = 0x7f07022e;
	public static int notebook_units_STARTOK_Eventbc32018c10d94a8593010fc94bf3f250 = 0x7f070165;
	public static int notebook_units_STARTOK_Eventc555ce8d77474c1580bc802daa3fd115 = 0x7f07036f;
	public static int notebook_units_STARTOK_Eventd6e293694fb146998d17becabb115a56 = 0x7f070328;
	public static int notebook_units_STARTOK_Label = 0x7f070277;
	public static int notebook_units_START_Event22b5c45a2f884544b932af4135054387 = 0x7f070522;
	public static int notebook_units_START_Event348e04c019bb491e812b8eeb74fc3403 = 0x7f070567;
	public static int notebook_units_START_Event3e850ef923624a44be3069585cfda434 = 0x7f070406;
	public static int notebook_units_START_Eventa90ce6274d6a43c5abb0911910f538e7 = 0x7f0702ea;
	public static int notebook_units_START_Eventa9d65237e41f4124af032dfa03a8e866 = 0x7f0704ed;
	public static int notebook_units_START_Label = 0x7f070326;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event4abeae2ed1934683807780fdcc4a0389 = 0x7f0704d3;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event689c2004634c4a9a97477f3175d0af82 = 0x7f070374;
	/**
	 * 0x7f070054 is offset 84, so 2131165268, between errors_TV_Event2 (83) and errors_TVOTKL's
	 * Event (85).
	 */
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Event6b6e0110c23441128ffb34a02d6834b9 = 0x7f070054;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Eventb6c662030d7a4e56a777da7eee743ddb = 0x7f070504;
	public static int notebook_units_TEMAISCHERPANA_MIC_HELP_Label = 0x7f07053c;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventa759e7657dcb429e9be022b261c75cee = 0x7f070549;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventd0c205baa85e48619e8467f035128d37 = 0x7f0701dc;
	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventf3580db2a01c41c5ab3299395ff9bc48 = 0x7f070318;

    /**
     * String resource ids.
     */

	public static int notebook_units_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label = 2131165736;
	/**
	 * units NOINFORM_Event1 is 2131166763, the next value after the hex notebook_sn one (0x62a,
	 * 2131166762).
	 */
	public static int notebook_units_TEMAISCHERPANA_NOINFORM_Event1 = 2131166763;
	public static int notebook_units_TEMAISCHERPANA_NOINFORM_Label = 2131166022;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Event6dfb4de7d9a34d5caa9b53c1366e323e = 2131166553;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Event6e7ab955d6b44b7d889a538da27ccd51 = 2131166106;
	public static int notebook_units_TEMAISCHERPANA_NOMIC_INFORM_Label = 2131165538;
	/**
	 * The fourteen notebook_update fields hold 2131166861 to 2131166874 in name order.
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
	/**
	 * notification_many_topics text, ticker and title are 2131167011, 012 and 013, just below the
	 * time_format fields.
	 */
	public static int notification_many_topics_text = 2131167011;
	public static int notification_many_topics_ticker = 2131167012;
	public static int notification_many_topics_title = 2131167013;
	/**
	 * offerwall_ABOUTOFFERWALL has two Events; ACCEPTOFFER_Event2 is offset 130 and
	 * WHICHOFFERS_Event2 offset 131.
	 */
	public static int offerwall_ABOUTOFFERWALL_Event2dbdff204d0840ccabf25f75cfd39a5b = 2131165346;
	public static int offerwall_ABOUTOFFERWALL_Eventeedaa59f0f6c4c1da6720bf7ce185f03 = 2131166644;
	public static int offerwall_ABOUTOFFERWALL_Label = 2131166502;
	public static int offerwall_ACCEPTOFFER_Event2 = 2131165314;
	public static int offerwall_ACCEPTOFFER_NOOFFERS_Event48a8fa6695be493fbfd6d030a23e53bc = 2131166251;
	public static int offerwall_ACCEPTOFFER_NOOFFERS_Label = 2131165422;
	/**
	 * HTML_RESULT pairs five Events with a ToSpeech.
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
	/**
	 * WHICHOFFERS_Event2 sorts before WHICHOFFERS_INFORMOFFERS because E is lower than I.
	 */
	public static int offerwall_WHICHOFFERS_Event2 = 2131165315;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Event7ddd3e8ed430412287cf02b42cd27e96 = 2131166246;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Evente56714d1e74a4cd1b674c4b179d356c8 = 2131166636;
	public static int offerwall_WHICHOFFERS_INFORMOFFERS_Label = 2131166467;
	/**
	 * offerwall_error starts the lowercase offerwall values 2131166720 to 2131166727; the tapjoy
	 * three sit apart at 875 to 877.
	 */
	public static int offerwall_error = 2131166720;
	/**
	 * This Event2 is offset 134. The uppercase offerwall groups all sort before offerwall_error
	 * because W (0x57) is lower than e (0x65).
	 */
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
	/**
	 * pick_ringtone_dialog_title is 2131166952, followed by pick_sound title 953, ok 954, cancel
	 * 955 and wait_text 956.
	 */
	public static int pick_ringtone_dialog_title = 2131166952;
	public static int pick_sound_dialog_cancel = 2131166955;
	public static int pick_sound_dialog_ok = 2131166954;
	public static int pick_sound_dialog_title = 2131166953;
	public static int pick_sound_dialog_wait_text = 2131166956;
	/**
	 * preloading has five CONFLICT groups, ASSISTANT_ASSISTANT, ASSISTANT_SUITE, SUITE_ASSISTANT,
	 * SUITE_SUITE and UPDATE_SUITE, each with two Events and a Label.
	 */
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Event221d25b9551542b6814c74a5920a3ed9 = 2131166452;
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Event98f56b9907da4198864db3a615cceb1a = 2131165276;
	public static int preloading_CONFLICT_ASSISTANT_ASSISTANT_Label = 2131166612;
	public static int preloading_CONFLICT_ASSISTANT_SUITE_Event665951599f944519a952e3a13f2bd9a3 = 2131165479;
	/**
	 * This Event holds offset 799, while the assistants_ field with the same suffix holds offset
	 * 1585.
	 */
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
	/**
	 * price_in_virtual_currency (2131166978) sits one above virtual_currency_name (2131166977).
	 */
	public static int price_in_virtual_currency = 2131166978;
	/**
	 * profile_unknown_value holds 2131166985, between the voice_recognition variants message (984)
	 * and is_missing (986).
	 */
	public static int profile_unknown_value = 2131166985;
	/**
	 * The prop values run propName 2131166910, propDate 911, propGirlName 912, unlike their
	 * declaration order.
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
	 * The 36 renren_sdk fields fill 2131165211 to 2131165246 (offsets 27 to 62) with no gap, in an
	 * order unrelated to their names.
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
	/**
	 * samsung_payment_type_description holds 2131167027, between toast_fail_licensing (026) and
	 * toast_fail_signature (028).
	 */
	public static int samsung_payment_type_description = 2131167027;
	public static int search_empty = 2131166930;
	/**
	 * sendMail (2131166934) and subject_news (2131166935) are consecutive.
	 */
	public static int sendMail = 2131166934;
	/**
	 * services_connect_NOVYYNET_Event1 is 2131166764 in the Event1 run and is separate from
	 * about_me_NOVYYNET.
	 */
	public static int services_connect_NOVYYNET_Event1 = 2131166764;
	public static int services_connect_NOVYYNET_Label = 2131165937;
	/**
	 * setting values run email_user 2131166915, name_girl 916, name_user 917, gender_user 918,
	 * birthday_user 919, current_city 920, units 921; setting_lang sits apart at 878.
	 */
	public static int setting_birthday_user = 2131166919;
	public static int setting_current_city = 2131166920;
	public static int setting_email_user = 2131166915;
	public static int setting_gender_user = 2131166918;
	public static int setting_lang = 2131166878;
	public static int setting_name_girl = 2131166916;
	public static int setting_name_user = 2131166917;
	public static int setting_units = 2131166921;
	/**
	 * The eight share_ Event2 fields take the even offsets 138 to 152, alternating with fields
	 * from other prefixes at the odd offsets between them.
	 */
	public static int share_FBDOBAVIT_Event2 = 2131165322;
	/**
	 * FBLIMIT, OILIMIT, TVITER_LIMIT and VKLIMIT each have two Events and a Label. TVITER_LIMIT
	 * sorts after TVITERPOST because the underscore is higher than P.
	 */
	public static int share_FBLIMIT_Event9a03255cf5e64646b9a271ac57e07ee4 = 2131166200;
	public static int share_FBLIMIT_Evente2d15f77769d4941b33a1328be198dcc = 2131165647;
	public static int share_FBLIMIT_Label = 2131166618;
	public static int share_FBPOST_Event2 = 2131165324;
	public static int share_OIDOBAVIT_Event2 = 2131165326;
	public static int share_OILIMIT_Event338ea02cf6384a1ba9f9a45aed7ff70f = 2131165926;
	public static int share_OILIMIT_Eventadd61f5e60b4442faa154eecfaf0a73d = 2131165716;
	public static int share_OILIMIT_Label = 2131165470;
	public static int share_OIPOST_Event2 = 2131165328;
	/**
	 * share_OTPRAVKA has three Events and a Label.
	 */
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
	/**
	 * slide_to_cancel (2131166949) sorts before slider_ because the underscore is lower than r.
	 */
	public static int slide_to_cancel = 2131166949;
	public static int slider_alarm_cancel = 2131166945;
	public static int slider_alarm_snooze = 2131166946;
	/**
	 * This id is 2131167056. The largest id in the class, 2131167063, is 1879 (0x757) above the
	 * smallest, 2131165184, so every value fits within 0x7F070000..0x7F070757. All of them also sit below
	 * Integer.MAX_VALUE, so they are positive as signed ints.
	 */
	public static int sms_payment_confirmation_message_summ_format = 2131167056;
	/**
	 * The payment_type_description values are paypal 2131166974, google 975, sms 976, amazon 999
	 * and samsung 2131167027.
	 */
	public static int sms_payment_type_description = 2131166976;
	/**
	 * sn_errors_push: NEPERVAYAPROBLEMA and PERVAYAPROBLEMA have two Events each, PREDLOZHISERVISY
	 * three.
	 */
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
	/**
	 * sn_facebook, sn_renren and sn_tweeter are 2131166931 to 933, while sn_odnoklassniki and
	 * sn_vkontakte are 2131166801 and 802.
	 */
	public static int sn_facebook = 2131166931;
	public static int sn_odnoklassniki = 2131166801;
	public static int sn_renren = 2131166932;
	public static int sn_tweeter = 2131166933;
	public static int sn_vkontakte = 2131166802;
	public static int social_provider_authorities = 2131165184;
	public static int speech_connect_P1_Event6e1c4ecc1eee49eea527791d21a56d4e = 2131166517;
	public static int speech_connect_P1_Event72fd34ffd9c846abbb724e4cbbcb2093 = 2131165348;
	public static int speech_connect_P1_Label = 2131165740;
	/**
	 * BALANCE_NO_MONEY and BALANCE_OK each have three Events and a Label.
	 */
	public static int speech_push_BALANCE_NO_MONEY_Event024e412e5e4a45858313bb90d3d25938 = 2131165380;
	public static int speech_push_BALANCE_NO_MONEY_Event21e6c3fdb669482698966f4a22234bc3 = 2131165727;
	public static int speech_push_BALANCE_NO_MONEY_Event502d4b54b36e43dfa977f3072881bf28 = 2131166358;
	public static int speech_push_BALANCE_NO_MONEY_Label = 2131165704;
	public static int speech_push_BALANCE_OK_Event701bcab7371a48a7bf14afef9ade29cd = 2131165881;
	public static int speech_push_BALANCE_OK_Event995d44abde5a481db57efbc1fd248289 = 2131166302;
	public static int speech_push_BALANCE_OK_Eventda93603ea5f54fc8a246e8531f7f231e = 2131165734;
	public static int speech_push_BALANCE_OK_Label = 2131166642;
	/**
	 * CATALOG_NO_CONNECTION has one Event; CATALOG_UNAVAILABLE_Event1 is 2131166765 in the Event1
	 * run.
	 */
	public static int speech_push_CATALOG_NO_CONNECTION_Event2c792a9bed794e1590c21edf2fc064ef = 2131165494;
	public static int speech_push_CATALOG_NO_CONNECTION_Label = 2131166089;
	public static int speech_push_CATALOG_UNAVAILABLE_Event1 = 2131166765;
	public static int speech_push_CATALOG_UNAVAILABLE_Label = 2131165776;
	/**
	 * The speech_push Event2 values are CHECK_BALANCE at offset 154, IS_CURRENT_VOICE_PURCHASED at
	 * 156, PURCHASE at 157 and SOUND_EXAMPLE_PREPARE at 159.
	 */
	public static int speech_push_CHECK_BALANCE_Event2 = 2131165338;
	public static int speech_push_DOWNLOADING_Event9e51ce6c21394fd19d9bf0003692d59d = 2131165463;
	public static int speech_push_DOWNLOADING_Eventd51cf351e24643038bbf044978316aa9 = 2131165577;
	public static int speech_push_DOWNLOADING_Label = 2131166572;
	public static int speech_push_DOWNLOAD_Event28d5692810a042d28948aac6b700b173 = 2131166615;
	public static int speech_push_DOWNLOAD_Event464d56dbeb4e48c1b315122c5cf007c0 = 2131166368;
	public static int speech_push_DOWNLOAD_Eventf6ec2a91caf34b469c406c56dcba7612 = 2131165358;
	public static int speech_push_DOWNLOAD_Label = 2131165449;
	public static int speech_push_IS_CURRENT_VOICE_PURCHASED_Event2 = 2131165340;
	/**
	 * NOT_PURCHASED has four Events and a Label.
	 */
	public static int speech_push_NOT_PURCHASED_Event4cd7c29274444c70a65c173718c2e5bb = 2131166033;
	public static int speech_push_NOT_PURCHASED_Event5e175caafd644fb981226fab8b24c8ea = 2131166453;
	public static int speech_push_NOT_PURCHASED_Eventb131beee2f5f49bfab4231775fa86f74 = 2131166074;
	public static int speech_push_NOT_PURCHASED_Evente22808051f7841b394e571f886835163 = 2131166500;
	public static int speech_push_NOT_PURCHASED_Label = 2131166387;
	public static int speech_push_OVER_Event1 = 2131166766;
	public static int speech_push_OVER_Label = 2131166155;
	public static int speech_push_PURCHASE_Event2 = 2131165341;
	/**
	 * SOUND_EXAMPLE_PLAY has four Events only.
	 */
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event18da3100422d46a2a71174fec35a8fa1 = 2131166316;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event25bb915d28b146fe9d5bd16682955646 = 2131165985;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event630a79e0a95e4b37b21d89ee629b2121 = 2131166269;
	public static int speech_push_SOUND_EXAMPLE_PLAY_Event8d7b75f882064a37a7409d6d3ae9a5fb = 2131165475;
	public static int speech_push_SOUND_EXAMPLE_PREPARE_Event2 = 2131165343;
	/**
	 * TEST_TTS has two Events, TTS_SETTINGS three; VOICES_LIST sorts before VOICE_OK because S is
	 * lower than the underscore, and each has two.
	 */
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
	/**
	 * store_buy NETDENEG and NETSETI have two Events each; OPLACHIVALILI_Event2 is offset 161 and
	 * PROVERKABALANSA_Event2 offset 163.
	 */
	public static int store_buy_NETDENEG_Event51ba8b777d744b35908f34c9f18665c9 = 2131166140;
	public static int store_buy_NETDENEG_Eventebd188957b3f452b86f8e733b4c43a2f = 2131165790;
	public static int store_buy_NETDENEG_Label = 2131165860;
	public static int store_buy_NETSETI_Event4afb91663bcb47d6a46be1929e7ac2db = 2131166160;
	public static int store_buy_NETSETI_Event8e6c8fb6a4dc4b96b4e7e4527e2c3e55 = 2131165967;
	public static int store_buy_NETSETI_Label = 2131166462;
	public static int store_buy_OPLACHIVALILI_Event2 = 2131165345;
	public static int store_buy_PROVERKABALANSA_Event2 = 2131165347;
	/**
	 * The six lowercase store_buy fields hold 2131166804 to 2131166809 in name order.
	 */
	public static int store_buy_changed_mind = 2131166804;
	public static int store_buy_lets_pay = 2131166805;

    // Public static int constants that name resource identifiers, covering store, svox, task, theme,
    // time, toast, tts, voice, wallet, wardrobe, widget, wiki and wizard entries.


	public static int store_buy_mo_money_voice = 2131166806;
	public static int store_buy_no_money_assistant = 2131166807;
	public static int store_buy_no_money_skill = 2131166808;
	public static int store_buy_no_money_suite = 2131166809;
	public static int stuff = 2131166907;
	public static int subject_news = 2131166935;
	public static int suite_description_format = 2131166902;
	public static int support_param_unknown = 2131166991;
	/**
	 * The svox values split into two places: config_template 2131166894 and svox_ru 895, then
	 * voice_dir 051, assets_dir 052, lic_file_name 053 and config_file_name 054 near the top of
	 * the range.
	 */
	public static int svox_assets_dir = 2131167052;
	public static int svox_config_file_name = 2131167054;
	public static int svox_config_template = 2131166894;
	public static int svox_lic_file_name = 2131167053;
	public static int svox_ru = 2131166895;
	public static int svox_voice_dir = 2131167051;
	/**
	 * task_list_last is 2131166896 and task_list_abc 2131166897, so the one declared first holds
	 * the higher value.
	 */
	public static int task_list_abc = 2131166897;
	public static int task_list_last = 2131166896;
	/**
	 * tasks_expand_title (2131166957) is one below tasks_expand_description (958).
	 */
	public static int tasks_expand_description = 2131166958;
	public static int tasks_expand_title = 2131166957;
	/**
	 * Each theme pair has title one below text: assistants 3 and 4, girl 5 and 6, magazine 7 and
	 * 8, alarm 9 and 10, events 11 and 12, wallet 13 and 14.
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
	 * time_format hour, min and sec are 2131167014, 015 and 016, just before the nine tost_error
	 * values.
	 */
	public static int time_format_hour = 2131167014;
	public static int time_format_min = 2131167015;
	public static int time_format_sec = 2131167016;
	public static int toast_fail_licensing = 2131167026;
	public static int toast_fail_signature = 2131167028;
	/**
	 * The nine tost_error ids are consecutive from 2131167017 to 2131167025. toast_fail_licensing
	 * takes 2131167026 and toast_fail_signature takes 2131167028.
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
	/**
	 * tts_db_path is 2131166888, between defaltAppLang (887) and neospeech paul (889).
	 */
	public static int tts_db_path = 2131166888;
	/**
	 * twitter_large_post_message_postfix holds 2131167062, one below the highest value.
	 */
	public static int twitter_large_post_message_postfix = 2131167062;
	/**
	 * versions_pushmostnew_P has one Event and versions_pushnew_P two; each carries its own
	 * notification triple.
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
	 * The voice_pro values run OFFER_VOICE_CHANGED_LOCAL Label 2131166879 and No 880, then
	 * OFFER_VOICE Label 881 and Yes 882.
	 */
	public static int voice_pro_OFFER_VOICE_CHANGED_LOCAL_Label = 2131166879;
	public static int voice_pro_OFFER_VOICE_CHANGED_LOCAL_No = 2131166880;
	public static int voice_pro_OFFER_VOICE_Label = 2131166881;
	public static int voice_pro_OFFER_VOICE_Yes = 2131166882;
	/**
	 * voice_recognition values run dialog_message 983, variants_peak_dialog_message 984,
	 * is_missing 986, error 987, speak 988, thinking 989, with 985 held by profile_unknown_value.
	 */
	public static int voice_recognition_dialog_message = 2131166983;
	public static int voice_recognition_error = 2131166987;
	public static int voice_recognition_is_missing = 2131166986;
	public static int voice_recognition_speak = 2131166988;
	public static int voice_recognition_thinking = 2131166989;
	public static int voice_recognition_variants_peak_dialog_message = 2131166984;
	/**
	 * voicesearch_market_link_froyo is 2131167060, next to wiki_url (059) and nerd_skill_alias
	 * (061).
	 */
	public static int voicesearch_market_link_froyo = 2131167060;
	/**
	 * wallet_ABOUTWALLET has one Event and a Label.
	 */
	public static int wallet_ABOUTWALLET_Eventdd218bcc261e45f8bf51bc07b85382b6 = 2131165818;
	public static int wallet_ABOUTWALLET_Label = 2131166163;
	/**
	 * BALANCE2 and BALANCE3 have five Events each and their NOEXIT twins four; BALANCE2 and
	 * BALANCE3 sort before BALANCE_ because digits are lower than the underscore.
	 */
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
	 * The wallet Event2 values sit between offsets 165 and 183: BALANCE 165, BALANCE_NOEXIT 167,
	 * CHECKBALANCE 168, its NOEXIT 171, THANKS 173, GETCARDS 175, its NOEXIT 177,
	 * GETPAYMENTHISTORY 179, its NOEXIT 180, SMS_NOEXIT 183.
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
	/**
	 * CONFIRMSUM and its NOEXIT twin have two Events each.
	 */
	public static int wallet_CONFIRMSUM_Event9f429c6447a54c608209fd44cc16d460 = 2131165632;
	public static int wallet_CONFIRMSUM_Eventd59c88119e15418f8721d69798bea56c = 2131165748;
	public static int wallet_CONFIRMSUM_Label = 2131166596;
	public static int wallet_CONFIRMSUM_NOEXIT_Eventee636207d7a149ec8602ec18df02c478 = 2131165918;
	public static int wallet_CONFIRMSUM_NOEXIT_Eventfe39aa75cb4b4c85b192ef56680629a1 = 2131166699;
	public static int wallet_CONFIRMSUM_NOEXIT_Label = 2131165509;
	/**
	 * EXPENDITURE2 and its NOEXIT twin have three Events each.
	 */
	public static int wallet_EXPENDITURE2_Event1bac3fa668bd4aac97fc1b551ea32f59 = 2131165434;
	public static int wallet_EXPENDITURE2_Event50ccd3861f644d578c74dd47186549c8 = 2131166069;
	public static int wallet_EXPENDITURE2_Eventc09f7e947bfc4fbdb40ebd5383fb7190 = 2131165487;
	public static int wallet_EXPENDITURE2_Label = 2131165396;
	public static int wallet_EXPENDITURE2_NOEXIT_Event40e8f130fee841aea05d3076b27cbba8 = 2131165408;
	public static int wallet_EXPENDITURE2_NOEXIT_Event90ec0cbfe6e442378c7bbfb305fe26ae = 2131165993;
	public static int wallet_EXPENDITURE2_NOEXIT_Eventa6439cd55b594e538d2b49a6934a9a4c = 2131165304;
	public static int wallet_EXPENDITURE2_NOEXIT_Label = 2131165927;
	/**
	 * EXPENDITURE3NO and EXPENDITURE3_NO differ only by an underscore and are separate groups:
	 * this one has suffixed Events, the other numbered Event1 to Event4 at 2131166820 to 823.
	 */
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
	 * The NOEXIT_NO Events 1 to 4 are 2131166816 to 819 and the NO Events 1 to 4 follow at 820 to
	 * 823; NOEXIT_NO sorts first because E is lower than the underscore.
	 */
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event1 = 2131166816;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event2 = 2131166817;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event3 = 2131166818;
	public static int wallet_EXPENDITURE3_NOEXIT_NO_Event4 = 2131166819;
	public static int wallet_EXPENDITURE3_NO_Event1 = 2131166820;
	public static int wallet_EXPENDITURE3_NO_Event2 = 2131166821;
	public static int wallet_EXPENDITURE3_NO_Event3 = 2131166822;
	public static int wallet_EXPENDITURE3_NO_Event4 = 2131166823;
	/**
	 * EXPENDITURE has three Events and its Label is offset 132; its NOEXIT twin also has three.
	 */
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
	/**
	 * wallet_INFORMOFFERS has five Events and its NOEXIT twin four, while offerwall_INFORMOFFERS
	 * has two.
	 */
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
	/**
	 * NOINTERNET has one Event; NOINTERNET_NOEXIT_Event1 is 2131166767 in the Event1 run.
	 */
	public static int wallet_NOINTERNET_Eventf154624fde4f4756b389f9fa55fcf4cb = 2131165841;
	public static int wallet_NOINTERNET_Label = 2131165529;
	public static int wallet_NOINTERNET_NOEXIT_Event1 = 2131166767;
	public static int wallet_NOINTERNET_NOEXIT_Label = 2131166133;
	/**
	 * NOPAYMENTHISTORY has three Events and its NOEXIT twin two.
	 */
	public static int wallet_NOPAYMENTHISTORY_Event1ebad5b49e3741f5b030abc72a020941 = 2131166689;
	public static int wallet_NOPAYMENTHISTORY_Event2c66965cdecc4b549f00e1afc2141c8b = 2131165575;
	public static int wallet_NOPAYMENTHISTORY_Eventc73bd92a33f642238366d6b9b5957eba = 2131165738;
	public static int wallet_NOPAYMENTHISTORY_Label = 2131166032;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Event081197ebe6b74e529a20cf2652fe53df = 2131165586;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Event4292935f5d9c43969cc7875b2e081c8c = 2131166179;
	public static int wallet_NOPAYMENTHISTORY_NOEXIT_Label = 2131165799;
	/**
	 * Each PAYMENTHISTORY group pairs one Event with a ToSpeech; the sort order puts NOEXIT's pair
	 * between the plain group's Event and ToSpeech.
	 */
	public static int wallet_PAYMENTHISTORY_Eventb765729a69244bff99508ff61094b945 = 2131166229;
	public static int wallet_PAYMENTHISTORY_NOEXIT_Eventc05d3685d3654e9bb0c3d81df07c750f = 2131166078;
	public static int wallet_PAYMENTHISTORY_NOEXIT_ToSpeech = 2131166371;
	public static int wallet_PAYMENTHISTORY_ToSpeech = 2131166144;
	/**
	 * PAYWAY and its NOEXIT twin have two Events each.
	 */
	public static int wallet_PAYWAY_Event1525e346776b484287f6e30de47d85df = 2131166563;
	public static int wallet_PAYWAY_Event34636484389840a0a4a3e56cf48cedae = 2131166028;
	public static int wallet_PAYWAY_Label = 2131166552;
	public static int wallet_PAYWAY_NOEXIT_Event4e982606abb04251bce7aa38cd2ebb86 = 2131165765;
	public static int wallet_PAYWAY_NOEXIT_Eventcf5487acb4f14947abb3b2b43ce54288 = 2131166513;
	public static int wallet_PAYWAY_NOEXIT_Label = 2131165936;
	/**
	 * PROBLEM_NOEXIT_Event1 holds 2131166768, the last value of the Event1 run.
	 */
	public static int wallet_PROBLEM_Eventa46e55b0798c4e948d29b7d654637840 = 2131165674;
	public static int wallet_PROBLEM_Label = 2131165612;
	public static int wallet_PROBLEM_NOEXIT_Event1 = 2131166768;
	public static int wallet_PROBLEM_NOEXIT_Label = 2131165884;
	/**
	 * SELECTCARD, SMSSUCCES, SUCCES_THANKS and TRYLATER, with their NOEXIT twins where present,
	 * have one Event and a Label each. SMSSUCCES sorts before SMS_ because S is lower than the
	 * underscore.
	 */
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
	 * wallet_earn_coins 1 to 4 hold 2131166883 to 886 in suffix order.
	 */
	public static int wallet_earn_coins_1 = 2131166883;
	public static int wallet_earn_coins_2 = 2131166884;
	public static int wallet_earn_coins_3 = 2131166885;
	public static int wallet_earn_coins_4 = 2131166886;
	/**
	 * wallet_earn_more_via_getjar_1 is 2131166729, next to paid_offerwall_text (728).
	 */
	public static int wallet_earn_more_via_getjar_1 = 2131166729;
	/**
	 * wallet_menu_item_name (2131166972) and wallet_payment_history_title (973) are consecutive.
	 */
	public static int wallet_menu_item_name = 2131166972;
	public static int wallet_payment_history_title = 2131166973;
	/**
	 * The wardrobe values run header 2131166898, empty 899, footer_title 900, footer_description
	 * 901.
	 */
	public static int wardrobe_empty = 2131166899;
	public static int wardrobe_footer_description = 2131166901;
	public static int wardrobe_footer_title = 2131166900;
	public static int wardrobe_header = 2131166898;
	public static int widget_alternative_link = 2131167057;
	/**
	 * widget_push_PP has two Events and a Label.
	 */
	public static int widget_push_PP_Event1701becea33941938d3bb748faafb042 = 2131165562;
	public static int widget_push_PP_Eventf63b0a378bfb47a0b2329dc30b94d3ae = 2131165451;
	public static int widget_push_PP_Label = 2131165365;
	/**
	 * HASCITYOK and HASCITY have six Events each; HASCITYOK sorts first because O is lower than
	 * the underscore.
	 */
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
	/**
	 * wiki_POLUCHITINFO_Event2 is offset 185.
	 */
	public static int wiki_POLUCHITINFO_Event2 = 2131165369;
	public static int wiki_url = 2131167059;
	/**
	 * The 22 wizzard fields hold 2131167029 to 2131167050, and their value order matches their
	 * name order.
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
	/**
	 * wizzard_step4_title holds 2131167050, offset 1866 (0x74A).
	 */
	public static int wizzard_step4_title = 2131167050;
}
