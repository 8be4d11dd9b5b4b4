package com.meltavex.api.connect.android;

/**
 * Holds public static integer constants that identify resource entries
 * used by the Android layer.
 */
public final class ResourceIds2 {
    /**
     * These fields are static but not final, so none is a compile-time constant. Each read fetches
     * the current value at run time, and any code with access can reassign a field, which every
     * later reader then sees. For the same reason none of them can be used as a case label in a
     * switch statement, since case labels require constant expressions.
     */
    public static int account_id = 2131165207;
    /**
     * This value is one more than account_id, but each is a separate literal. Nothing here derives
     * one from the other, so changing one leaves the other unchanged.
     */
    public static int account_text_password = 2131165208;

    /**
     * addSN holds the largest value in the class, 2131166909, and account_id the smallest,
     * 2131165207, a span of 1702. The largest leaves 2147483647 - 2131166909 = 16316738 before int
     * overflow, so adding any offset beyond that to it wraps to a negative number.
     */
    public static int addSN = 2131166909;

    public static int about_me_start = 2131166287;

    public static int about_me_REVIEW_Label = 2131165903;
    /**
     * The 32 hex characters after Event or ActionParams are part of the field name. Java code
     * reaches a field only by its exact name, so renaming one, even by a single character, breaks
     * every caller that refers to it.
     */
    public static int about_me_REVIEW_Event1d1fdc62672244eb95a5958f14a5b169 = 2131165978;
    public static int about_me_REVIEW_Eventee7af3641c2b41b1ad2fa53b73b02964 = 2131166526;

    public static int about_me_KHOCHESH_LI_ANIMATSII_Label = 2131166654;
    public static int about_me_KHOCHESH_LI_ANIMATSII_Event0f560c3b561c44dbb93bdc380362d54a = 2131166132;
    public static int about_me_KHOCHESH_LI_ANIMATSII_Event675cc91dc76d4c0e81d9afe5c6fb8307 = 2131166554;

    public static int about_me_OSEBE_Label = 2131166254;
    public static int about_me_OSEBE_Event9e1ee18adba9440c8f5094d89022798d = 2131166242;
    public static int about_me_CHEMUUCHITSYA_Label = 2131165285;
    public static int about_me_CHEMUUCHITSYA_Event0173c88375c841d290ad16ff28ef7864 = 2131165722;

    public static int about_me_CHEMUUCHITSYA_Event529958087aa44aa89c3652075df5b781 = 2131166205;

    public static int about_me_BUDUUCHITSYA_Label = 2131166345;
    public static int about_me_BUDUUCHITSYA_Event45020ee2b43e4d4899258758a88c0e4f = 2131165277;

    public static int agreement_push_P_Label = 2131166484;
    public static int agreement_push_P_Event203c26ff77c1409cb07c54dc7cc7157a = 2131166606;
    public static int agreement_push_P_Event75d2bb3e952d4ca8bcec309c521c70fc = 2131165834;
    public static int agreement_push_SORRY_Label = 2131166437;
    /**
     * This ActionParams field sits between OSEBE and agreement_push entries. Declaration order has
     * no effect on the values, because every initializer is a plain literal and none refers to
     * another field.
     */
    public static int about_me_OSEBE_ActionParamsfe0173d88fe84bffbe5a400b85a36965 = 2131165500;
    public static int about_me_OSEBE_Eventabf7f9510543466face071612f6f32e1 = 2131165534;

    public static int about_me_NOVYYNET_Label = 2131165685;
    public static int about_me_NOVYYNET_Eventc70270acd2454dce932988fdc6b791a7 = 2131165250;
    /**
     * Unlike the other Event fields, this name ends in a digit rather than a 32-character hex
     * string. It is used exactly as written.
     */
    public static int about_me_MMOSEBE_Event2 = 2131165249;

    public static int about_me_tell_about_friends = 2131166713;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event53aa5b1113da4614898f65e8480ab05f = 2131166165;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event7ea0e8204c3541afacf95014734a5031 = 2131165317;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event12b8d8bdccd841f38482a5fc0c9ae2fb = 2131165652;
    public static int about_me_POZHELANIE_Label = 2131165297;
    public static int about_me_POZHELANIE_Eventfead8de3d10a4793b0414fd46a70bbe7 = 2131166086;
    public static int about_me_POZHELANIE_Eventb355b891e8bc4409a37b3c3eb3b0ca5d = 2131166706;

    public static int about_me_POZHELANIE_ActionParamsdab7e8a9369d4ffea47da5f7637b6d1a = 2131165607;

    public static int about_me_GDE_Label = 2131166268;
    public static int about_me_GDE_Event6fad17f16e014c09bba06977ee3448af = 2131165684;
    public static int about_me_GDE_Eventfba893907622438da0199654a982c369 = 2131166186;

    public static int about_me_MMOSEBEBEZMIKROFONA_Event1d472a9339f94a91ba5f693ca94a259b = 2131166687;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event140d7d85113b4578ae637eb59b68ec42 = 2131165739;
    public static int about_me_MMOSEBEBEZMIKROFONA_Eventf338601e63ee4979b21732445c65e4c6 = 2131166294;
    public static int about_me_MMOSEBEBEZMIKROFONA_Eventfe9c1a08efe348ccba422d19913ff0ee = 2131166470;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event0663d35bdcfc4c24bcdf0d4e9bcaaa8d = 2131165530;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event94a9421dbd3d4baea19d90ed022c2990 = 2131166597;

    public static int about_me_MMOSEBEBEZMIKROFONA_Eventfdb43db76d9944138fcabf2799d68474 = 2131166201;
    public static int about_me_MMOSEBEBEZMIKROFONA_Event6ddbfed7173a4f3eb40650c525182fea = 2131165536;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventf3a29497b30047bf8038e377bbafc537 = 2131166008;

    public static int about_me_CURRENTVERSION_Label = 2131166391;

    /**
     * This is the only field in the class whose name ends in ToSpeech rather than Label, Event or
     * ActionParams.
     */
    public static int about_me_CURRENTVERSION_ToSpeech = 2131166628;

    public static int about_me_CURRENTVERSION_Event4a25fde0cd47407d8a5aed8b520b45af = 2131165816;
    public static int about_me_CURRENTVERSION_Event6973e3af09344c8aaf69a87fa06366c1 = 2131165566;

    public static int about_me_CHEMUUCHITSYA_Event24840dd31f714a5eba79029baf8c1ac4 = 2131165665;
    public static int about_me_CHEMUUCHITSYA_Event2b86ca4b202841069efb4f25cdacfca6 = 2131166614;

    public static int about_me_CHEMUUCHITSYA_Eventce17b005ce3649f38a528201a609d9ee = 2131166505;
    public static int about_me_CHEMUUCHITSYA_Evente3ce9d0879cb4e639758da62d8360a48 = 2131166280;

    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event413f7d2631944faa898a73cf878263c5 = 2131165301;

    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb49fbadd435c4b34a5343c49cace2a58 = 2131166671;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventc5342c3f9675401d890f07a848286fa6 = 2131165568;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event71e46769f2b44d68badfceabc80b871a = 2131166460;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event4db512ee9cef42d497dcdd5f0a5ec651 = 2131166364;

    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb35c421b0bcf4143b8e88e01be8aad9e = 2131166376;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Event5dd7330ec4b948b5b4537f7957d121f8 = 2131166025;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventf1cf56ed48fc4618899ea5ceaf5f753a = 2131165709;
    public static int about_me_MMOSEBESMIKROFONOM_NOHELP_Eventb4ff4064e3c3492f80ecd84f88dcbb60 = 2131165528;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventd5e632e6c0e74cf7b78e7ee09bca2e4f = 2131165547;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventbe046f4589224e35968518f731369e03 = 2131166250;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventec252e7a1a85446cadfb75ea4cf669b6 = 2131165425;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event5b654201487e4e488649d46574bec4da = 2131165635;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventac4d910408f54484951e8e87c15c3f36 = 2131166315;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event9708c38c4a054ba6a23a65effe1767c3 = 2131166279;

    public static int about_me_MMOSEBESMIKROFONOM_HELP_Event51d41cef09ea4177b4e8d0a70199131e = 2131165995;
    public static int about_me_MMOSEBESMIKROFONOM_HELP_Eventd65a319dcd5b41e8a1d725918571e4fe = 2131165731;

/**
 * From here through alarm_clock_PERVYYOTMENAVYBORASIGNALA2_Label the declarations have no leading
 * indent. This has no effect on how the fields compile or behave.
 */
public static int alarm_clock_PERVYYOKODINRAZ_Label = 2131166611;
public static int alarm_clock_PERVYYOKODINRAZ_Eventec645672c23748a191be8973b32774ef = 2131166361;
public static int alarm_clock_PERVYYOKNEODINRAZ_Event887abb1f84314112b5b518a19baaf102 = 2131166309;
public static int alarm_clock_PERVYYOKNEODINRAZ_Event734a82ea00f1482da96ff2ee02425d9f = 2131165488;

public static int alarm_clock_PERVYYOKODINRAZ_Event12b7c951aac5452291a7194cef4bbc39 = 2131166085;
public static int alarm_clock_PERVYYOKNEODINRAZ_Eventa19b3cf8c3d8483aa993c088d14928a0 = 2131166219;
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
/**
 * Here the Label comes after its Event fields, while most other groups put the Label first. No
 * code in this class depends on either order.
 */
public static int alarm_clock_PERVYYOKNEODINRAZ_Label = 2131165741;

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

public static int alarm_clock_PERVYYVREMYA2_Label = 2131165469;

public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event7e259882fb29449dafb452cb02e45384 = 2131166426;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event7c91a7bce99841cd98fc8624c87f3ff5 = 2131166670;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event22739919b60942fd90fed3aa79b67154 = 2131165958;
public static int alarm_clock_PERVYYVYKLNETSIGNALA_Event319dee7cd23d4589b91c9084b98dc83c = 2131165756;

public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Eventdef0fbfc8de640c2818ad979caf17972 = 2131165441;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Event1ca416abb1ce4210b3925ebc0d5f0604 = 2131166529;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Eventac190624d9c4405bbc5b3f39fd9b7ef9 = 2131165961;
public static int alarm_clock_PERVYYOTMENAVYBORASIGNALA_Label = 2131165882;
public static int alarm_clock_PERVYYOTMENAVYBORADNEY_Event56275c0948ca4273a4d87e9275e63ada = 2131165481;

public static int alarm_clock_PERVYYVREMYA_Label = 2131165697;

/**
 * These agreement_push_SORRY Event fields are declared far from agreement_push_SORRY_Label, which
 * appears earlier in the file. Fields are reached by name, so where one sits within the class
 * changes nothing.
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

public static int agreement_push_P_Event9d881c8150404a9bb507cdb85ee2e189 = 2131165503;

    public static int about_me_PREDLOZHENIE_Label = 2131166507;

    public static int about_me_PREDLOZHENIE_Event9c4b0d4db83a4fe48c845102d2b910b7 = 2131165472;

    public static int about_me_CHEMUUCHITSYA_Event06b1bfaf52b2495eb8702b279effef51 = 2131166645;
    public static int about_me_CHEMUUCHITSYA_Event3e519725925f454a991617e43a9a8446 = 2131165445;
    public static int about_me_CHEMUUCHITSYA_Event63f4b3d4b0e4431697e9d8155baa2922 = 2131166234;
    public static int about_me_CHEMUUCHITSYA_Event75d8553069764e658b927a093ed6c76b = 2131166461;
    public static int about_me_CHEMUUCHITSYA_Event7a9160244e614fcbafb1e6e33f8ebe51 = 2131166676;
    public static int about_me_CHEMUUCHITSYA_ActionParams039764965146473780be0e8621cda66d = 2131166532;

    public static int about_me_MMOSEBEBEZMIKROFONA_Eventa4b51a9b439b43fdb2a4ad57c63a5662 = 2131165784;

    public static int about_me_OSEBE_Eventb7503d2510b64403a96b00cac4518457 = 2131166581;
    public static int about_me_OSEBE_Event008f760fa57c4c39a67f22b9f9d4d345 = 2131166595;

    /**
     * These three notification fields share the agreement_push prefix with the Label and Event
     * groups, but they carry no hex suffix. Callers must still use each name exactly as written.
     */
    public static int agreement_push_notification_text = 2131166627;
    public static int agreement_push_notification_ticker = 2131166693;
    public static int agreement_push_notification_title = 2131166394;

    /**
     * The compiler does not check that values are distinct. Two fields holding the same number
     * would compile without complaint, so a new entry needs its value checked by hand against the
     * rest.
     */
    public static int alarm_clock_CURRENTTIME_Label = 2131166303;
    public static int alarm_clock_INFORMIROVANIE_Event12c43b09651c4dcfa1a01982c41b194f = 2131166646;
    public static int alarm_clock_INFORMIROVANIE_Event9ff1f40648df4f928a66c6b6471604c1 = 2131165780;
    public static int alarm_clock_INFORMIROVANIE_Eventef36c463c0c74c6c886e542ca81f84d1 = 2131166014;
    public static int alarm_clock_INFORMIROVANIE_Label = 2131166511;
    public static int alarm_clock_OBAEST_Eventd0e2fa13f5f3435d864816dacb78462a = 2131166665;
    public static int alarm_clock_OBAEST_Eventdd380ec5f4e548ac99b44abeb76efbcc = 2131166007;
    public static int alarm_clock_OBAEST_Label = 2131166293;
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Event79eaacf171f647a2b7fa8e80262aa076 = 2131165948;
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Event9209f915daae496dbf7d078005cacbe9 = 2131166326;
    public static int alarm_clock_PERVYYDEYSTVIEBEZNOVOSTEY_Label = 2131166271;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Event6ea0358238c040cab6b9e0ecb0eb6ef7 = 2131166624;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Event76f5294cfcae48e0a582da9ccd9cf33a = 2131166182;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Eventdc0553dfd80642f7a6743c72e141f43e = 2131166073;
    public static int alarm_clock_PERVYYDEYSTVIESNOVOSTYAMI_Label = 2131166674;
    public static int alarm_clock_PERVYYOPISANIE_Label = 2131165641;

}
