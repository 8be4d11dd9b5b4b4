package com.meltavex.api.connect.android;

// String resource identifiers.
public final class ResourceIds2 {
    /**
     * Every field is public static but not final, so none is a compile-time constant. Readers
     * fetch the current value at run time instead of having it copied into their own code. Any
     * assignment anywhere changes what every later reader sees.
     */
    public static int events_push_DRP_NOSMS_NOSHOP_Event52d21ca7ffe44e9d8d6bb18cbed504d2 = 2131166455;
    public static int events_push_DRP_NOSMS_NOSHOP_Event7a0581629383448aaf0d85da1261725d = 2131165557;
    public static int events_push_DRP_NOSMS_NOSHOP_Eventa1daa2c7b1bb4a4e8eac219fc193d132 = 2131166320;
    /**
     * A group is one shared prefix with several Event entries and usually one Label. Their values
     * are scattered: this Label is 2131166036, while its Events run from 2131165557 to 2131166455.
     */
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
     * Names with a lowercase word after the prefix come after every uppercase group of that
     * prefix, because lowercase letters sort after '_'.
     */
    public static int events_push_notepad_description = 2131165822;
    public static int events_push_notepad_title = 2131165791;
    public static int events_push_notification_text = 2131166691;
    public static int events_push_notification_ticker = 2131166138;
    public static int events_push_notification_title = 2131165658;
    public static int fahrenheit_description = 2131166994;
    public static int female = 2131166928;
    public static int format_mb = 2131166981;
    public static int format_price = 2131166982;
    public static int free_offerwall_text = 2131166719;
    public static int get_jar_item_product_id = 2131167063;
    /**
     * These three getjar entries hold consecutive values, 2131166833 to 2131166835, in the same
     * order as their names.
     */
    public static int getjar_add_event = 2131166833;
    public static int getjar_add_label = 2131166834;
    public static int getjar_pay_event = 2131166835;
    public static int getjar_sell_item_description_format = 2131167000;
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
    public static int gnews_url_format_string = 2131167058;
    public static int google_payment_type_description = 2131166975;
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
    public static int hello_CCNEUDACHA_Event0ecb077d499e4457bacdaae2c48d5dba = 2131165498;
    public static int hello_CCNEUDACHA_Event71c9129536a74248b7e3e9681d7ef181 = 2131165571;
    public static int hello_CCNEUDACHA_Eventf348694f72c1453099513059847bacb4 = 2131166374;
    public static int hello_CCNEUDACHA_Label = 2131165835;
    public static int hello_CCUSPEKH_Event5255bd7ebaac4ed6b26470a53c48e591 = 2131166135;
    public static int hello_CCUSPEKH_Eventa3c687b40c494393ad00a7fc7c5a5b22 = 2131165630;
    public static int hello_CCUSPEKH_Eventcaa699c24e4b430991c7c3fa8c543667 = 2131166210;
    public static int hello_CCUSPEKH_Label = 2131166520;
    public static int hello_ETOTYPOZZHE_Label = 2131166029;
    /**
     * The short-suffix names fall in a narrow low range, 2131165271 to 2131165282. Examples are
     * this one at 2131165273 and hello_VK_Event2 at 2131165282, well apart from the hashed Event
     * names around them.
     */
    public static int hello_FB_Even2 = 2131165273;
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
    public static int hello_HELLO_WIDGET_Label = 2131166263;
    /**
     * Unlike the hashed groups, this Label and Event sit side by side. The Label is 2131166730 and
     * the Event is 2131166731, one above it, even though the Event name sorts first.
     */
    public static int hello_HOWTOUSE_Event = 2131166731;
    public static int hello_HOWTOUSE_Label = 2131166730;
    /**
     * The KNOWN entries fill 2131166733 to 2131166737. Both Labels take the lower values and the
     * three Events the higher ones, so value order here differs from name order.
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
    public static int hello_SORRY2_Event3aa50b420a8a4ef4844b2580130dfdb4 = 2131165662;
    public static int hello_SORRY2_Event55b3d8d032bd476a8939fe1769b9b391 = 2131165837;
    public static int hello_SORRY2_Eventa22b05df93c74c928e91acf1cc6a9c46 = 2131165785;
    public static int hello_SORRY2_Label = 2131165920;
    public static int hello_SORRY_Event06995bd712264ccdbacea02c37c0a145 = 2131165279;
    public static int hello_SORRY_Event4a2ee8c59f5d477d86345a21df75e2c3 = 2131165893;
    public static int hello_SORRY_Event645c4d3bb7584559a06df54090abd4de = 2131166108;
    public static int hello_SORRY_Label = 2131165537;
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
    public static int hello_SS_Event0d99bcdbac7b496ba162bf767aa106b5 = 2131166146;
    public static int hello_SS_Eventc02d51b07c5247f3af0817e5d7609fda = 2131165669;
    public static int hello_SS_Eventc16a3e0a5342405bb24a4d52e691f95a = 2131166559;
    public static int hello_SS_Label = 2131166482;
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
    public static int html_herd_description = 2131166718;
    public static int install_and_update_skills_START_Event3 = 2131166811;
    public static int journal_item_free = 2131166992;
    public static int journal_item_purchased = 2131167001;
    public static int learning_NOINFORM_Event1 = 2131166812;
    public static int learning_NOINFORM_Label = 2131166813;
    /**
     * Most learning_ names take consecutive values in name order, from 2131166773 for
     * learning_another up to 2131166800 for learning_tell_about_other. Two sets break this run:
     * learning_NOINFORM_* at 2131166812 and 2131166813, and the text, ticker, title and html
     * entries at 2131167002 and above. The next value is not simply one more than the entry above.
     */
    public static int learning_another = 2131166773;
    public static int learning_another_continue = 2131166774;
    public static int learning_another_stop = 2131166775;
    public static int learning_cancel = 2131166776;
    public static int learning_cant_learn = 2131166777;
    public static int learning_complete = 2131166778;
    public static int learning_complete_something_else = 2131166779;
    /**
     * Three learning_complete_* names hold 2131167002, 2131167003 and 2131167004, and the
     * learning_html_* names carry on with 2131167005 to 2131167008. Meanwhile
     * learning_complete_try, just below in name order, is back at 2131166780.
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
    /**
     * The ticker and title for progress are 2131167009 and 2131167010. That puts them in the same
     * high run as the complete and html entries, not next to learning_progress at 2131166785.
     */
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
     * These hold the lowest values in the class. login is 2131165204 and logout is 2131165205,
     * while login_welcome sorts between them by name but holds 2131165210.
     */
    public static int login = 2131165204;
    public static int login_welcome = 2131165210;
    public static int logout = 2131165205;
    public static int magazine_ACCEPTED_INFORM_Eventea1dffb14b8c4d13a65c20d39188e668 = 2131166232;
    public static int magazine_ACCEPTED_INFORM_Eventf28ad245d1af4f5191462af711072ddb = 2131166241;
    public static int magazine_ACCEPTED_INFORM_Label = 2131165831;
    public static int magazine_ACCEPT_Event636c7b5c16294c91b5c4bcf60e2c1848 = 2131165559;
    public static int magazine_ACCEPT_Eventf3e257727a3744fe80f82f4fdbc514fe = 2131166024;
    public static int magazine_ACCEPT_Label = 2131166015;
    /**
     * CUTIE sorts before human because uppercase comes first. Yet its value, 2131166837, is one
     * above human's 2131166836, so name order and value order run opposite here.
     */
    public static int magazine_FREE_Label_CUTIE = 2131166837;
    public static int magazine_FREE_Label_human = 2131166836;
    public static int magazine_FREE_OTVET_Label_CUTIE = 2131166839;
}
