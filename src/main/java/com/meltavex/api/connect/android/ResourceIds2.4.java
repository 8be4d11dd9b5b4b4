package com.meltavex.api.connect.android;

// Public static int fields that map string resource names to their numeric identifiers.
public final class ResourceIds2
{
    /**
     * Every field is static but not final, so it is not a compile-time constant: javac reads it at
     * each use instead of inlining it, and it cannot be a switch case label. Any assignment to one
     * of these fields changes every later read of it. The class is final and declares no
     * constructor, so it gets an implicit public one. Creating an instance gains nothing, because
     * every member is static.
     */
    public static int email_reminder_push_KTOZHETY_Event75bd46cfc0474a908ed861accef24cc7 = 2131165872;
    public static int email_reminder_push_KTOZHETY_Event928d7ff9d6464229bdcef22810b5fd58 = 2131165663;
    public static int email_reminder_push_KTOZHETY_Eventb76630a063824c97850b1bf410cfcfcd = 2131166521;
    /**
     * Most groups share a prefix and have one _Label entry plus one or more _Event entries. The
     * Event count ranges from one to six (six at events_DRP_SMS_SHOP). Label sorts after its
     * Events because 'L' > 'E'. Nothing in this class links a Label to its Events except the
     * shared prefix, so renaming one side splits the group.
     */
    public static int email_reminder_push_KTOZHETY_Label = 2131165928;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Event2adae846a7f44be7bc536f6b93300b51 = 2131165886;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Event6228cd12f9f749d6a79545a6dcf1e1b7 = 2131165554;
    public static int email_reminder_push_UKAZHESHLIPOCHTU_Label = 2131166040;
    /**
     * These three notification entries use plain suffixes instead of the Label/Event pattern. Code
     * that lists a group by its prefix will not find them.
     */
    public static int email_reminder_push_notification_text = 2131166158;
    public static int email_reminder_push_notification_ticker = 2131165582;
    public static int email_reminder_push_notification_title = 2131166420;
    /**
     * This is the highest value in the class, 2131166929 = 0x7F0506D1.
     */
    public static int enter_city_name = 2131166929;
    /**
     * This is the lowest value in the class, 2131165209 = 0x7F050019. The singular prefix "error_"
     * sorts before "errors_", so this entry sits outside the errors_ block.
     */
    public static int error_login_failed = 2131165209;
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
     * This entry has no matching _Label, and its suffix is a small number rather than a
     * 32-character hex string. The same holds for errors_OI_Event2, errors_TV_Event2 and
     * errors_VK_Event2. It sorts after errors_FBOTKL because '_' (0x5F) is greater than 'O'
     * (0x4F).
     */
    public static int errors_FB_Event2 = 2131165263;
    public static int errors_NETDENEG_Event47fcf0a3b99d4c27bde99a7e97465e8d = 2131166499;
    public static int errors_NETDENEG_Event90ec14ac734b4f4eb366051e89d2078f = 2131166327;
    public static int errors_NETDENEG_Label = 2131165671;
    public static int errors_NETKARTYSTTS_Event50261b06a2f943e2bcbce86ab31acf74 = 2131165447;
    public static int errors_NETKARTYSTTS_Label = 2131166324;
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
    public static int errors_UNSOLVABLE_Event9cc2cd0292b243f59c05e0a259af6006 = 2131165295;
    public static int errors_UNSOLVABLE_Label = 2131165871;
    public static int errors_VIKIOSHIBKA_Event049ad78835b24ff2abc6ba7e07990eaf = 2131165712;
    public static int errors_VIKIOSHIBKA_Label = 2131165702;
    public static int errors_VKLOGIN_Event414d99ff3b7949c8b7d3123f96fc8646 = 2131166264;
    public static int errors_VKLOGIN_Event86b4e6f1f2c74f189b6c60c5c6ce39f3 = 2131166157;
    public static int errors_VKLOGIN_Label = 2131166457;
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
     * This value and the next are one apart (2131166771 and 2131166772). Nothing in the class ties
     * them together, so one should not be derived by adding 1 to the other.
     */
    public static int errors_twitter_duplicate_status = 2131166771;
    public static int errors_twitter_duplicate_status_ok = 2131166772;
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
    public static int events_INFORMIROVANIE_Eventa6243b31274a46bb8ecac00e0b22b9fd = 2131166060;
    public static int events_INFORMIROVANIE_Label = 2131166402;
    public static int events_MEROPRIYATIEP_Event90d0ce0d94e04674b2c54dfdec23c637 = 2131166164;
    public static int events_MEROPRIYATIEP_Eventeb136c9d821a400c9b5fbf6a2ced098f = 2131165889;
    public static int events_MEROPRIYATIEP_Eventf050d58313874bbb8af105258b245c25 = 2131165923;
    public static int events_MEROPRIYATIEP_Label = 2131166401;
    public static int events_MEROPRIYATIE_Event0cb40b0f00014ce881c89f570ce4129b = 2131166195;
    public static int events_MEROPRIYATIE_Eventb652b48aaa8e4efa9b0cc4c0c16abf88 = 2131165766;
    public static int events_MEROPRIYATIE_Eventbcfca1ab3e3648f18d7e6b8639692a81 = 2131166262;
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Event1119b6cae31041f19ae4499a078e253e = 2131165681;
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Eventda526f864097480fb2c73616c546dd00 = 2131166027;
    public static int events_MEROPRIYATIE_IZ_VIDZHETA_Label = 2131165957;
    /**
     * This Label comes after the _IZ_VIDZHETA entries because '_I' sorts before '_L'. The two
     * MEROPRIYATIE groups are therefore interleaved by name, and only the full prefix tells them
     * apart.
     */
    public static int events_MEROPRIYATIE_Label = 2131165762;
    public static int events_NETSOBYTIYP_Event7d29fbbe211249ff96d2bb5e27d07b57 = 2131165858;
    public static int events_NETSOBYTIYP_Label = 2131166308;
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
     * This is the only Event with the numeric suffix 1. Its group has a single Event and one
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
     * No _Label for the events_push_ prefix exists in this class. This Event is the only entry
     * carrying that prefix.
     */
    public static int events_push_DRP_NOSMS_NOSHOP_Event25d469f4a44b4e1bb511b45d4283c615 = 2131166439;
}
