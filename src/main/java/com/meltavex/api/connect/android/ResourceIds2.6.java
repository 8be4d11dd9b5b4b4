package com.meltavex.api.connect.android;

// Static integer resource identifiers.
public final class ResourceIds2 {
/**
 * Each value follows the Android resource ID layout 0xPPTTEEEE: package byte, type byte, then a
 * 16-bit entry index. For example, 2131165247 is 0x7F07003F, which splits into package 0x7F, type
 * 0x07 and entry 0x003F (63).
 */
public static int magazine_FREE_OTVET_Label_human       =  2131166838;
public static int magazine_FREE_yes                     =  2131166840;
public static int magazine_MENU_Event1                  =  2131166754;
public static int magazine_MENU_Label                   =  2131166178;
/**
 * The long hexadecimal tails on the Event names are part of the identifier. References must spell
 * them exactly, because any other spelling will not compile.
 */
public static int magazine_MOZHNOKUPIT_Event7899ee589bae4f83980cc913e694dcfd =  2131165258;
public static int magazine_MOZHNOKUPIT_Label            =  2131166115;
public static int magazine_MOZHNOKUPIT_Label_CUTIE      =  2131166842;
public static int magazine_MOZHNOKUPIT_Label_mike       =  2131166841;
public static int magazine_MOZHNOKUPIT_OTVET_Event702cda3ecb6c413085876212f1ba5915 =  2131165337;
public static int magazine_MOZHNOKUPIT_OTVET_Label      =  2131166424;
public static int magazine_MOZHNOKUPIT_OTVET_Label_CUTIE =  2131166844;
public static int magazine_MOZHNOKUPIT_OTVET_Label_mike =  2131166843;
public static int magazine_MOZHNOODET_AFTER_PURCHASE_Event97f4abda19ca4e43bd42932fe949611a =  2131165373;
public static int magazine_MOZHNOODET_AFTER_PURCHASE_Label =  2131166578;
public static int magazine_MOZHNOODET_Event43aa91d68e774f4f8f80f4b96db42fa2 =  2131165350;
public static int magazine_MOZHNOODET_Label             =  2131165805;
public static int magazine_MOZHNOODET_OTVET_Evente01085da1b16409883cb71f89bc2cd76 =  2131165264;
public static int magazine_MOZHNOODET_OTVET_Label       =  2131165718;

/**
 * Within each group, the _CUTIE value is one higher than the matching _mike value (2131166846
 * against 2131166845). Code that relies on that pairing breaks if one of the two values changes
 * alone.
 */
public static int magazine_NETDENEG_Eventa3563057f15c41b3abe8f3a8b5cd956b =  2131165375;
public static int magazine_NETDENEG_Label               =  2131166619;
public static int magazine_NETDENEG_Label_CUTIE         =  2131166846;
public static int magazine_NETDENEG_Label_mike          =  2131166845;
public static int magazine_NETDENEG_OTVET_Event0637b3ec36574045b6239fcd682abc88 =  2131165291;
public static int magazine_NETDENEG_OTVET_Label         =  2131165504;
public static int magazine_NETDENEG_OTVET_Label_CUTIE   =  2131166848;
public static int magazine_NETDENEG_OTVET_Label_mike    =  2131166847;
public static int magazine_NETODEGDI_NOASS_Event1       =  2131166814;
public static int magazine_NETODEGDI_NOASS_Event2       =  2131166815;
public static int magazine_ODET_Event252f649b36574da7a8b5d0d22734b3b8 =  2131165283;
public static int magazine_ODET_Label                   =  2131165254;
public static int magazine_ODET_Label_CUTIE             =  2131166850;
public static int magazine_ODET_Label_mike              =  2131166849;
public static int magazine_POKUPKA_Event2               =  2131165284;
public static int magazine_SKACHIVAETSYA_Event4f634248e94b4375ab11ce4813bc4fde =  2131165384;
public static int magazine_SKACHIVAETSYA_Label          =  2131165325;
public static int magazine_SKACHIVAETSYA_Label_CUTIE    =  2131166852;
public static int magazine_SKACHIVAETSYA_Label_mike     =  2131166851;
public static int magazine_SKACHIVAETSYA_OTVET_Eventaeb49d522dbd4a1b93d6a9b4e075e8c9 =  2131165299;
public static int magazine_SKACHIVAETSYA_OTVET_Label    =  2131166625;
public static int magazine_SKACHIVAETSYA_OTVET_Label_CUTIE =  2131166854;
public static int magazine_SKACHIVAETSYA_OTVET_Label_mike =  2131166853;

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
public static int magazine_nowear                       =  2131166005;
/**
 * The magazine_ prefix ends here. The remaining fields follow the same name order without a common
 * prefix.
 */
public static int male                                  =  2131166927;
public static int menu_notepad                          =  2131166913;
public static int menu_reset                            =  2131166914;
/**
 * Description and notation fields come in adjacent pairs, 2131166995 and 2131166996, then
 * 2131166997 and 2131166998. Keep both members of a pair together when renumbering.
 */
public static int metres_per_second_description         =  2131166995;
public static int metres_per_second_notation            =  2131166996;
public static int miles_per_hour_description            =  2131166997;
public static int miles_per_hour_notation               =  2131166998;
public static int multiple_pushes_M_Event6058e850ee4a4e1e8ff38587850791b5 =  2131166658;
public static int multiple_pushes_M_Eventf70676fe3bff4afbb2c2155b8e4291fe =  2131166480;
public static int multiple_pushes_M_Label               =  2131165432;
/**
 * The neospeech_sdk_ values run from 2131166889 to 2131166893 but are listed by name, so their
 * order here differs from their numeric order.
 */
public static int neospeech_sdk_julie                   =  2131166890;
public static int neospeech_sdk_misaki                  =  2131166892;
public static int neospeech_sdk_paul                    =  2131166889;
public static int neospeech_sdk_show                    =  2131166893;
public static int neospeech_sdk_violeta                 =  2131166891;
public static int nerd_skill_alias                      =  2131167061;
public static int new_city_push_START_Event2acb9f96e3534e77b282362d498d34d3 =  2131166550;
public static int new_city_push_START_Event688a246eb7784d83936eb26fcca7ee4b =  2131166607;
public static int new_city_push_START_Eventb5a0216a51724af68ff755087af4663a =  2131165874;
public static int new_city_push_START_Label             =  2131165565;
public static int new_city_push_notification_text       =  2131165745;
public static int new_city_push_notification_ticker     =  2131165655;
public static int new_city_push_notification_title      =  2131166677;
public static int news_FAIL_Event1                      =  2131166755;
public static int news_FAIL_Label                       =  2131166216;
public static int nocard_push_NETKARTY_Event084875ed83674e2295e5dc1ca5a7d8fd =  2131166556;
public static int nocard_push_NETKARTY_Label            =  2131165949;
public static int nocard_push_notification_text         =  2131166000;
public static int nocard_push_notification_ticker       =  2131165405;
public static int nocard_push_notification_title        =  2131166423;
public static int not_used                              =  2131165247;
public static int notebook_birthdayuser_MVYKHOD_Label   =  2131165452;
public static int notebook_birthdayuser_M_Label         =  2131166180;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event0bbc48ada0084bd4801106691f0517bb =  2131165468;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event1fececdf720b48c7853e8f9b525c7b20 =  2131165621;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event2c768313d7c443aca6a2fd2b873a7d2e =  2131165406;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Event4a6a8718aaa84f06ac5dd29334642fc9 =  2131166305;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_HELP_Label =  2131166450;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event135c41d7bdba47d7a6af3684d1a6d9ba =  2131166338;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Event5f7f5a0d9e9e4513b9a5f7afaf899f63 =  2131165812;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Eventfbd255e5cb08499e89d5e70fece57e00 =  2131166314;
public static int notebook_birthdayuser_TEMAISCHERPANA_MIC_NOHELP_INFORM_Label =  2131165579;
/**
 * Event1 and Event2 names carry a short numeric suffix instead of the long hexadecimal tail. Both
 * suffix styles share the same value range.
 */
public static int notebook_birthdayuser_TEMAISCHERPANA_NOINFORM_Event1  =  2131166756;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOINFORM_Label   =  2131165940;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Event3ee4c719808a4cc3a9278ad63e8a90ba =  2131166477;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Event66cfc5239e1c409ab8d17052c9e24467 =  2131165934;
public static int notebook_birthdayuser_TEMAISCHERPANA_NOMIC_INFORM_Label =  2131166444;
public static int notebook_currentcity_CITYUPDATEMM_Event2 =  2131165290;
public static int notebook_currentcity_CITYUPDATEMPUSH_Event2 =  2131165292;
public static int notebook_currentcity_CITYUPDATEM_Event2 =  2131165287;
public static int notebook_currentcity_G1PUSH_Event6474576420b846bcbd106b0f0c0f25e9 =  2131166661;
public static int notebook_currentcity_G1PUSH_Event7dd27ba67310465597cb3ff8de1ba927 =  2131165939;
public static int notebook_currentcity_G1PUSH_Eventb2c46efe8d944559965201d678d2a687 =  2131166231;
public static int notebook_currentcity_G1PUSH_Eventb83dcb814f3745b5a6ed25a0b015b830 =  2131166409;
public static int notebook_currentcity_G1PUSH_Label     =  2131166278;
public static int notebook_currentcity_G1_Event657595f70db64e6fa2c2df7053f46b47 =  2131165672;
public static int notebook_currentcity_G1_Event93354f3819ef4c7b9b6353422f27b199 =  2131166266;
public static int notebook_currentcity_G1_Eventd2dacbeb69754f3a8da3a07e5922e67d =  2131166372;
public static int notebook_currentcity_G1_Label          =  2131165543;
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
public static int notebook_currentcity_KHOCHESHPUSH_Event3020abff403245efb0e30d26c1b20f95 =  2131165376;
public static int notebook_currentcity_KHOCHESHPUSH_Eventb333ef4988d84516994ac9476b5d37ad =  2131165968;
public static int notebook_currentcity_KHOCHESHPUSH_Label =  2131165656;
public static int notebook_currentcity_NOVOSTIDALEE_Event0c80fdfcf9084c078fbab59e56e1c88a =  2131166240;
public static int notebook_currentcity_NOVOSTIDALEE_Event9653cb8e1e4b4e09be20c45898f81204 =  2131165691;
public static int notebook_currentcity_NOVOSTIDALEE_Eventd710c58921c44bd7868bb8a8c470607e =  2131165997;
public static int notebook_currentcity_NOVOSTIDALEE_Label =  2131165266;
public static int notebook_currentcity_NOVOSTINET_Event07774b010f1747be9944e4e65d2631d7 =  2131165788;
public static int notebook_currentcity_NOVOSTINET_Eventc713821a45b84447b0eb2dd21626a222 =  2131166400;
public static int notebook_currentcity_NOVOSTINET_Evente24a3c4f6960414dafc64f51c009a2ae =  2131166712;
public static int notebook_currentcity_NOVOSTINET_Label =  2131166288;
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
public static int notebook_currentcity_OTMENAVYBORA_Event4b7b9cbe7ec44f86b87b4cf2c0aa89f7 =  2131165610;
public static int notebook_currentcity_OTMENAVYBORA_Event6ddd5c64ccb04799811dc37978301318 =  2131165975;
public static int notebook_currentcity_OTMENAVYBORA_Event99cd7a15f70346649dd81ef15847b164 =  2131165484;
public static int notebook_currentcity_OTMENAVYBORA_Label =  2131166684;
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
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event59e8105fbe5a4c8381b96b7e88d7af3c =  2131166245;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event5d837e4a939b4a36a61544d339c45be8 =  2131166252;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Event638c16eb25034af98fab5f1113cbe79d =  2131165581;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Eventaf5aa242945647ebbee5e4f04a4f3a9c =  2131166418;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_Label =  2131166463;
public static int notebook_email_NUZHNOPODTVERZHDENIEPOCHTY_ToSpeech =  2131165749;
public static int notebook_email_OTPRAVKODNUZHENINET1_Event3385c4371e9345d99e8306e5fafa7211 =  2131165911;
public static int notebook_email_OTPRAVKODNUZHENINET1_Event45e766c048c648a0af33a5c06cbaec72 =  2131165512;
public static int notebook_email_OTPRAVKODNUZHENINET1_Label =  2131166605;
public static int notebook_email_OTPRAVKODNUZHENINET1_ToSpeech =  2131166197;
public static int notebook_email_OTPRAVKODNUZHENINET_Event4d226676780749a0b7cb355b1fb321b5 =  2131165972;
public static int notebook_email_OTPRAVKODNUZHENINET_Event7c00fa0e25824efbb27cf5beca72a705 =  2131165413;
public static int notebook_email_OTPRAVKODNUZHENINET_Label =  2131166629;
public static int notebook_email_OTPRAVKOD_Event2        =  2131165294;
}
