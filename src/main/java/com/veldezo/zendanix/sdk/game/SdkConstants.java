/*
 * Holds the compile-time constants that the SDK's game UI refers to, sorted by kind into nested
 * static classes: view name strings, packed ARGB color ints, nine-patch and plain image file
 * names, one XML file name, integer codes and Chinese UI texts. None of the nested classes has
 * state or behaviour. Every field there is public static final and is set from a constant
 * expression, so javac copies each value into every class that reads it. A changed value therefore
 * reaches only code that is recompiled against this class, and fields with equal values cannot be
 * told apart at run time. The outer class alone holds the ids every request sends, set at run time.
 * It also holds fixed SDK identifiers, preference and JSON key names, and the server endpoints, plus
 * nine mutable static strings, stateValue1 to stateValue9. ParamKeys groups the request field names
 * that ParamBuilder writes.
 */
package com.veldezo.zendanix.sdk.game;

import android.graphics.Color;

public class SdkConstants {
    public final static String PLUGIN_VERSION = "1.9";
    /**
     * Sent as "sdk_version" in every payload and URL that ParamBuilder builds.
     */
    public final static String SDK_VERSION = "3.2.1";
    public static final String SDK_NAME = "GameSDK";

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_LOGIN_ACCOUNT = "login_account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SDK_USER_INFO = "sdk_userInfo";
    public static final String KEY_NAME = "name";
    public static final String KEY_CODE = "code";
    public static final String KEY_VALUE = "key";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_IS_LOGIN = "isLogin";

    /**
     * Endpoints for init, login, registration and order-id requests; the prevent-addiction
     * endpoint follows below.
     */
    public final static String URL_SDK_INIT = "https://api.gamesdk.example/service_api/entry/init/sdk_init";
    public final static String URL_LOGIN = "https://passport.gamesdk.example/user_api/login";
    public final static String URL_REGISTER = "https://passport.gamesdk.example/user_api/register";
    public final static String URL_GET_ORDER_ID = "https://pay.gamesdk.example/recharge_api/get_order_id";
    //防沉迷接口
    public  final  static String URL_PREVENT_ADDICTION = "https://passport.gamesdk.example/user_api/get_prevent_addiction";
    /**
     * Sent as "py_version" with every order; an order carries DEFAULT_SUBJECT_ID when init gave no
     * subject.
     */
    public final static String PAY_VERSION = "1";
    public final static String DEFAULT_SUBJECT_ID = "1";
    /**
     * stateValue1 to stateValue9 start empty and are public and non-final, so any code can
     * overwrite them; nothing in this class reads them.
     */
    public static String stateValue1="";
    public static String stateValue2="";
    public static String stateValue3="";
    public static String stateValue4="";
    public static String stateValue5="";
    public static String stateValue6="";
    public static String stateValue7="";
    public static String stateValue8="";
    public static String stateValue9="";

    /**
     * Set by GameSdkManager.loadSerialInfo from data.sm, subjectId by the init reply; read by
     * buildCommonParams, which sends a non-empty overrideSubjectId instead of subjectId.
     */
    public static String serialId, serialVersion, channelId, channelVersion, spreadId, sdkIdentify;
    public static String subjectId;
    public static String overrideSubjectId;
    public static String pyVersion = PAY_VERSION;

    /**
     * View names are plain strings made of lower-case words joined by underscores, not int
     * resource ids. A misspelled copy still compiles and simply never matches, so anyone comparing
     * against these names needs the exact value.
     */
    public static class ViewNames {
        public static final String floatboxExit = "floatbox_exit";
        public static final String paymentMakeSure = "payment_make_sure";
        public static final String permissionsIKnown = "permissions_i_known";
        /**
         * The login_ and register_ entries pair up, each with an account field, a password field
         * and a submit button on its own screen. Renaming one side does not rename the other.
         */
        public static final String loginEditAccount = "login_edit_account";
        public static final String loginEditPassword = "login_edit_password";
        public static final String loginBtnLogin = "login_btn_login";
        public static final String loginTextAccountRegister = "login_text_account_register";
        public static final String registerImageBack = "register_image_back";
        public static final String registerEditAccount = "register_edit_account";
        public static final String registerEditPassword = "register_edit_password";
        public static final String registerBtnRegister = "register_btn_register";
        /**
         * floatboxSwitchAccount and floatboxExit share the floatbox_ prefix but are independent
         * strings; nothing ties their spellings together.
         */
        public static final String floatboxSwitchAccount = "floatbox_switch_account";
    }

    /**
     * Colors are Android packed ARGB ints. A hex literal that starts with 0xFF has a full alpha
     * byte and is opaque. A negative decimal literal is the same 32-bit form written in signed
     * notation: an int whose top alpha bit is set reads as negative, so negative values here are
     * expected. The names are only labels, and the colour that is drawn comes from the number.
     */
    public static class Colors {
        public static final int colorDarkGrayBlue = -4079167;
        public static final int colorLightGray = -1118995;
        /**
         * In 0xFFBFBFBF the leading FF byte is alpha and the next three bytes are red, green and
         * blue, in that order.
         */
        public static final int colorGrayBlue = 0xFFBFBFBF;
        public static final int colorBlueGreen = -10197916;
        public static final int colorDarkBlue = -10000024;
        public static final int colorSteelBlue = -13290187;
        public static final int colorCream = -1215458;
        public static final int colorDarkTeal = -13355980;
        /**
         * Color.WHITE is itself a constant in the platform class, so this field is still a
         * constant expression and is inlined just like the literals.
         */
        public static final int colorWhite = Color.WHITE;
        public static final int colorSilver = -735561;
        public static final int colorPaleSilver = 0xFFF5F5F5;
        public static final int colorLightSilver = 0xFFEFEFEF;
        public static final int colorSoftBlue = -9783316;
        public static final int colorDeepBlue = -12613188;
        public static final int colorNavy = -15881761;
        public static final int colorMidGray = 0xFF444444;
        public static final int colorOffWhite = -1315603;
        /**
         * colorGray maps to Color.LTGRAY and colorMidGray2 maps to Color.DKGRAY, while
         * colorMidGray is a separate hex literal. The names don't say which shade is lighter, so
         * pick a field by its value.
         */
        public static final int colorGray = Color.LTGRAY;
        /**
         * This is the only field in the class with alpha zero. Every other value is an
         * 0xFF-prefixed literal, an opaque platform colour, or a negative int, and a negative int
         * has its top bit set, so its alpha byte is at least 0x80.
         */
        public static final int colorTransparent = Color.TRANSPARENT;
        public static final int colorDimGray = 0xFF999999;
        public static final int colorSlateGray = 0xFF656565;
        public static final int colorAshGray = 0xFFCACACA;
        public static final int colorPaleGrayRose = -657931;
        public static final int colorDarkSlate = 0xFF333333;
        public static final int colorMidGray2 = Color.DKGRAY;
        public static final int colorOrangeRed = -1148606;
        public static final int colorDarkBrown = -14636036;
    }

    /**
     * The .9.png ending follows Android's nine-patch convention, in which a one-pixel border marks
     * the stretchable and content areas. The whole string, extension included, is the value. These
     * are therefore file names, not R.drawable identifiers, which cannot contain dots.
     */
    public static class NinePatchNames {
        /**
         * This entry shares its base name with PngNames.zendanixOrangePress. Only the .9 in the
         * suffix separates the nine-patch from the plain image, so dropping it points at the other
         * file.
         */
        public static final String zendanixOrangePress9 = "zendanix_orange_press.9.png";
        public static final String blueButtonNormal9 = "blue_button_normal.9.png";
        public static final String blueButtonPressed9 = "blue_button_pressed.9.png";
        public static final String buttonDisable9 = "button_disable.9.png";

        public static final String dropDown9 = "drop_down.9.png";
        public static final String editText9 = "edit_text.9.png";
        public static final String floatviewBgLeft9 = "floatview_bg_left.9.png";
        public static final String floatviewBgRight9 = "floatview_bg_right.9.png";
        public static final String loginBg9 = "login_bg.9.png";
        public static final String loginSkinBg9 = "login_skin_bg.9.png";
        /**
         * The orange1_ and orange_ button sets both have normal and pressed files, and orange_
         * adds a selected file. Keep every member of a set in step when renaming.
         */
        public static final String orange1ButtonNormal9 = "orange1_button_normal.9.png";
        public static final String orange1ButtonPressed9 = "orange1_button_pressed.9.png";
        public static final String orangeButtonNormal9 = "orange_button_normal.9.png";
        public static final String orangeButtonPressed9 = "orange_button_pressed.9.png";
        public static final String orangeButtonSelected9 = "orange_button_selected.9.png";
        public static final String pupBg9 = "pup_bg.9.png";
        public static final String transparent9 = "transparent.9.png";

        /**
         * Identifiers cannot hold a dot, so these constant names end in the digit followed by _9.
         * The values keep the digit directly before the .9 suffix.
         */
        public static final String buttonGreen1_9 = "button_green_1.9.png";
        public static final String buttonGreen2_9 = "button_green_2.9.png";
        public static final String buttonRed1_9 = "button_red_1.9.png";
        public static final String buttonRed2_9 = "button_red_2.9.png";
        public static final String loginGreenNormal9 = "login_green_normal.9.png";
        public static final String loginGreenPressed9 = "login_green_pressed.9.png";
        public static final String navLine1_9 = "nav_line_1.9.png";
        public static final String navLine2_9 = "nav_line_2.9.png";

        public static final String payInfoBg9 = "pay_info_bg.9.png";
        public static final String zendanixKuang9 = "zendanix_kuang.9.png";
        /**
         * zendanixOrangeUnpress9 is the counterpart of zendanixOrangePress9. PngNames has a plain
         * twin only for the pressed image.
         */
        public static final String zendanixOrangeUnpress9 = "zendanix_orange_unpress.9.png";
        public static final String registerBtnBg9 = "register_btn_bg.9.png";
        public static final String tipsBox9 = "tips_box.9.png";
        public static final String floatBigBg9 = "float_big_bg.9.png";

        public static final String titleOrangeBg9 = "title_orange_bg.9.png";
        public static final String userCenterTabBg9 = "user_center_tab_bg.9.png";

        public static final String inputBox9 = "input_box.9.png";
        /**
         * The portrait_ entries are separate files from float_big_bg and title_orange_bg. Each
         * orientation needs its own file to exist.
         */
        public static final String portraitFloatBigBg9 = "portrait_float_big_bg.9.png";
        public static final String portraitTitleBg9 = "portrait_title_bg.9.png";
        /**
         * Several entries exist both plain and with a skin suffix (drop_down and drop_down_skin,
         * login_bg and login_skin_bg). PngNames holds a matching dropdown_btn_normal_skin.
         */
        public static final String dropDownSkin9 = "drop_down_skin.9.png";
        /**
         * This differs from PngNames.zendanixLoginProgressBg by both the _new and the .9 part, so
         * the two refer to different files.
         */
        public static final String zendanixLoginProgressBgNew9 = "zendanix_login_progress_bg_new.9.png";
    }

    /**
     * Holds file names of non-stretchable images. Despite the class name, not every value ends in
     * .png: textAd and exitDefault end in .jpg. The extension must be taken from the value, not
     * assumed.
     */
    public static class PngNames {
        public static final String rhAppIcon = "rh_appicon.png";
        public static final String rhSwitchAccount = "rh_switch_account.png";
        public static final String rhExitGame = "rh_exit_game.png";
        public static final String appIconHover = "appicon_hover.png";
        /**
         * Several images come as a base file plus a _redpoint file (appicon_hover,
         * floatview_message, news, giftpack). Each variant is its own file, so the two must be
         * kept in step when either is renamed.
         */
        public static final String appIconHoverRedPoint = "appicon_hover_redpoint.png";
        public static final String appIconNormal = "appicon_normal.png";
        /**
         * checkFalse and checkTrue form a two-state pair, like selected and unSelected and like
         * radioSelected and radioUnSelected further down. Each state is a separate file.
         */
        public static final String checkFalse = "check_false.png";
        public static final String checkTrue = "check_true.png";
        public static final String coinPayClose1 = "coin_pay_close1.png";
        public static final String dropdownBtnNormal = "dropdown_btn_normal.png";
        public static final String dropdownBtnNormalSkin = "dropdown_btn_normal_skin.png";
        public static final String floatviewFuli = "floatview_fuli.png";
        public static final String floatviewGift = "floatview_gift.png";
        public static final String floatviewItemBg = "floatview_item_bg.png";
        public static final String floatviewMessage = "floatview_message.png";
        public static final String floatviewMessageRedPoint = "floatview_message_redpoint.png";
        public static final String zendanixFloatviewGiftRed = "zendanix_floatview_gift_red.png";
        public static final String floatviewService = "floatview_service.png";
        public static final String floatviewUser = "floatview_user.png";

        public static final String getVerifyCode = "getverifycode.png";
        public static final String logoLogin201606 = "logo_login_201606.png";
        public static final String moreNormal = "more_normal.png";
        public static final String morePressed = "more_pressed.png";
        /**
         * getverifycode and regetverifycode are written without underscores, unlike most values
         * here. The file must carry exactly this spelling.
         */
        public static final String reGetVerifyCode = "regetverifycode.png";
        public static final String smArrowDown = "sm_arrow_down.png";
        public static final String smArrowUp = "sm_arrow_up.png";

        public static final String zendanixBindPhone = "zendanix_bind_phone.png";
        public static final String zendanixChangePassword = "zendanix_change_password.png";
        public static final String zendanixHelp = "zendanix_help.png";
        public static final String zendanixIdNumber = "zendanix_id_number.png";
        public static final String zendanixIllustrate = "zendanix_illustrate.png";
        public static final String zendanixKonzhongkuan = "zendanix_konzhongkuan.png";
        public static final String zendanixLoginLoading = "zendanix_login_loading.png";
        public static final String zendanixLoginLoadingNew = "zendanix_login_loading_new.png";
        public static final String zendanixLoginProgressBg = "zendanix_login_progress_bg.png";
        public static final String zendanixOrangePress = "zendanix_orange_press.png";
        public static final String zendanixPassword = "zendanix_password.png";
        public static final String zendanixPhoneIcon = "zendanix_phone_icon.png";
        public static final String zendanixRemarkBg = "zendanix_remark_bg.png";
        public static final String zendanixRightNext = "zendanix_right_next.png";
        public static final String zendanixShareRule = "zendanix_share_rule.png";
        public static final String zendanixUserAccount = "zendanix_user_account.png";
        public static final String zendanixVerification = "zendanix_verification.png";
        public static final String zendanixWjyLoadBg = "zendanix_wjy_load_bg.png";
        public static final String zendanixXsmm = "zendanix_xsmm.png";
        public static final String zendanixYcmm = "zendanix_ycmm.png";
        /**
         * The value spells swich while the constant name says Switch. Only the value has to match
         * the stored file, so it must not be edited to match the name.
         */
        public static final String phoneLoginSwitchIcon = "phone_login_swich_icon.png";

        public static final String textAd = "text_ad.jpg";
        public static final String userMore1 = "user_more_1.png";
        public static final String userMore2 = "user_more_2.png";

        public static final String zendanixPhone = "zendanix_phone.png";

        public static final String attention = "attention.png";
        /**
         * sm_ChargeMoney, sm_Mall and sm_Retreat keep capital letters in their values. On
         * case-sensitive storage, a file that differs only in case would not match.
         */
        public static final String smChargeMoney = "sm_ChargeMoney.png";
        public static final String smMall = "sm_Mall.png";
        public static final String smRectangle = "sm_rectangle.png";
        public static final String smRetreat = "sm_Retreat.png";
        /**
         * Both back-button values spell vertital while the constant names say vertical. The file
         * has to match the value.
         */
        public static final String verticalBackNormal = "vertital_back_normal.png";
        public static final String verticalBackPressed = "vertital_back_pressed.png";

        public static final String ad = "ad.png";
        /**
         * close_1 through close_4 are four distinct files spread through this class, and the digit
         * is part of each file name.
         */
        public static final String close1 = "close_1.png";
        public static final String close2 = "close_2.png";
        public static final String exitDefault = "exit_default.jpg";
        public static final String gou = "gou.png";
        public static final String icShareCopy1 = "ic_share_copy1.png";
        public static final String iconBack = "icon_back.png";
        public static final String iconClose = "icon_close.png";
        public static final String iconCloseBlack1 = "icon_close_black1.png";
        public static final String iconGame = "icon_game.png";
        public static final String iconGift = "icon_gift.png";
        public static final String iconTx = "icon_tx.png";
        public static final String kuang = "kuang.png";
        public static final String lineAd = "line_ad.png";
        public static final String mark1 = "mark_1.png";
        public static final String mark2 = "mark_2.png";
        public static final String qrTips = "qr_tips.png";
        /**
         * shoumeg_close_dele.png and zendanix_close_dele2.png further down differ in more than the
         * trailing 2, so neither name can be built from the other.
         */
        public static final String shoumegCloseDele = "shoumeg_close_dele.png";

        public static final String zendanixAdCloseLan = "zendanix_ad_close_lan.png";
        public static final String zendanixAdClosePor = "zendanix_ad_close_por.png";
        public static final String goBack2 = "go_back2.png";

        public static final String optionLeft = "option_left.png";
        public static final String optionRight = "option_right.png";

        public static final String consultingServiceTabLeft = "consulting_service_tab_left.png";
        public static final String consultingServiceTabRight = "consulting_service_tab_right.png";
        public static final String refresh = "refresh.png";
        public static final String nothing = "nothing.png";
        public static final String help = "help.png";
        /**
         * The short trailing comments are Chinese labels. They name the contact channel (qq,
         * phone, email), the selection state, or the payment method that each image stands for.
         */
        public static final String qqIcon = "qq_icon.png"; // qq
        public static final String phoneIcon = "phone_icon.png"; // 电话
        public static final String emailIcon = "email_icon.png"; // 邮箱
        public static final String noBbsNews = "no_bbs_news.png";
        public static final String selected = "selected.png"; // 选中
        public static final String unSelected = "un_selected.png"; // 没选中
        public static final String logoIcon = "logo_icon.png";
        public static final String bank = "bank.png";
        public static final String localize = "localize.png";
        public static final String person = "person.png";
        public static final String radio = "radio.png";
        public static final String radioBig = "radio_big.png";
        public static final String wybButton = "wyb_button.png";
        public static final String wybButtonUn = "wyb_button_un.png";
        /**
         * There is one icon_pay_ file per payment method named in its trailing comment. A new
         * method needs both a file and a constant.
         */
        public static final String iconPayWx = "icon_pay_wx.png"; // 微信支付
        public static final String iconPayAlipay = "icon_pay_alipay.png"; // 支付宝支付
        public static final String iconPayUpmp = "icon_pay_upmp.png"; // 银联支付
        public static final String qrPay = "qrpay.png";
        public static final String goBack = "go_back.png";
        public static final String close3 = "close_3.png";
        public static final String zendanixCloseDele2 = "zendanix_close_dele2.png";
        /**
         * The contact_service_ set (phone, email, qq, wechat) is separate from qq_icon, phone_icon
         * and email_icon above. The same channels have two independent icon files.
         */
        public static final String contactServicePhone = "contact_service_phone.png";

        public static final String contactServiceEmail = "contact_service_email.png";
        public static final String contactServiceQq = "contact_service_qq.png";
        public static final String contactServiceWechat = "contact_service_wechat.png";

        public static final String defaultAccountIcon = "default_account_icon.png";

        public static final String welfare = "welfare.png";
        public static final String information = "information.png";
        public static final String news = "news.png";
        /**
         * news and giftpack each repeat the _redpoint pattern, so there are two files for each.
         */
        public static final String newsRedPoint = "news_redpoint.png";
        public static final String giftpack = "giftpack.png";
        public static final String giftpackRedPoint = "giftpack_redpoint.png";
        public static final String bbs = "bbs.png";
        public static final String account = "account.png";
        public static final String customerService = "customer_service.png";
        public static final String close4 = "close_4.png";
        public static final String go = "go.png";
        public static final String djjIcon = "djj_icon.png";
        public static final String integralIcon = "integral_icon.png";
        public static final String wybIcon = "wyb_icon.png";
        public static final String amount = "amount.png";
        public static final String record = "record.png";
        public static final String certification = "certification.png";
        public static final String password = "password.png";
        /**
         * The skin_ prefix here comes before the word, while nine-patch names such as
         * drop_down_skin put skin after it. Both spellings have to be kept as written.
         */
        public static final String skinVerify = "skin_verify.png";
        public static final String skinPhone = "skin_phone.png";
        public static final String radioSelected = "radio_selected.png"; // 选中
        public static final String radioUnSelected = "radio_un_selected.png"; // 没选中
        public static final String bgGray = "bg_gray.png";
        public static final String submitSuccess = "submit_success.png";
    }

    /**
     * Holds a single XML file name, kept apart from the images. Like the other names, it includes
     * the extension.
     */
    public static class AttrsFile {
        public static final String attrsXml = "attrs.xml";
    }

    /**
     * These are integer codes whose names only repeat their values, so a name says nothing beyond
     * the number. The values are not contiguous: 10 to 15, 26 to 31, 35, 42 to 47, 58 to 63 and
     * others are missing. A range test such as code1 <= x <= code133 therefore admits numbers that
     * have no constant.
     */
    public static class IntCodes {
        public static final int code1 = 1;
        public static final int code2 = 2;
        public static final int code3 = 3;
        public static final int code4 = 4;
        public static final int code5 = 5;
        public static final int code6 = 6;
        public static final int code7 = 7;
        public static final int code8 = 8;
        public static final int code9 = 9;

        public static final int code16 = 16;
        public static final int code17 = 17;
        public static final int code18 = 18;
        public static final int code19 = 19;
        public static final int code20 = 20;
        public static final int code21 = 21;
        public static final int code22 = 22;
        public static final int code23 = 23;
        public static final int code24 = 24;
        public static final int code25 = 25;
        /**
         * 35 is skipped between code34 and code36. It is a single missing value, unlike the
         * six-wide gaps elsewhere.
         */
        public static final int code32 = 32;
        public static final int code33 = 33;
        public static final int code34 = 34;
        public static final int code36 = 36;
        public static final int code37 = 37;
        public static final int code38 = 38;
        public static final int code39 = 39;
        public static final int code40 = 40;
        public static final int code41 = 41;
        public static final int code48 = 48;
        public static final int code49 = 49;

        public static final int code50 = 50;
        public static final int code51 = 51;
        public static final int code52 = 52;
        public static final int code53 = 53;
        public static final int code54 = 54;
        public static final int code55 = 55;
        public static final int code56 = 56;
        public static final int code57 = 57;
        public static final int code64 = 64;
        public static final int code65 = 65;

        public static final int code66 = 66;
        public static final int code67 = 67;
        public static final int code68 = 68;
        public static final int code69 = 69;
        public static final int code70 = 70;
        public static final int code71 = 71;
        public static final int code72 = 72;
        public static final int code73 = 73;

        public static final int code80 = 80;
        public static final int code81 = 81;
        public static final int code82 = 82;
        public static final int code83 = 83;
        public static final int code84 = 84;
        public static final int code85 = 85;
        public static final int code86 = 86;
        public static final int code87 = 87;
        public static final int code88 = 88;
        public static final int code89 = 89;

        public static final int code96 = 96;
        public static final int code97 = 97;
        public static final int code98 = 98;
        public static final int code99 = 99;

        /**
         * code100 to code105 continue straight on from code96 to code99 with no break at 100.
         */
        public static final int code100 = 100;
        public static final int code101 = 101;
        public static final int code102 = 102;
        public static final int code103 = 103;
        public static final int code104 = 104;
        public static final int code105 = 105;


        public static final int code112 = 112;
        public static final int code113 = 113;
        public static final int code114 = 114;

        public static final int code115 = 115;
        public static final int code116 = 116;
        public static final int code117 = 117;
        public static final int code118 = 118;
        public static final int code119 = 119;

        public static final int code128 = 128;
        public static final int code129 = 129;
        public static final int code130 = 130;
        /**
         * 131 and 132 are missing between code130 and code133.
         */
        public static final int code133 = 133;
        /**
         * code134a to code134e all equal 134, so == cannot tell them apart. Putting two of them as
         * case labels in one switch is a duplicate-label compile error.
         */
        public static final int code134a = 134;
        public static final int code134b = 134;
        public static final int code134c = 134;
        public static final int code134d = 134;
        public static final int code134e = 134;

        /**
         * code19b is built from code19 rather than from a literal. It stays a constant expression
         * equal to 19 and takes on any new value of code19 once callers are recompiled. It also
         * cannot share a switch with code19.
         */
        public static final int code19b = code19;
    }

    /**
     * These are the Chinese strings shown to users. Equal string literals are interned as one
     * String object, so duplicated texts here, such as uiTextPhoneOneKeyRegister and
     * uiTextPhoneOneKeyRegister2, are even == to each other.
     */
    public static class UiText {
        public static final String uiTextLogin = "登录";
        public static final String uiTextSend = "发送";
        public static final String uiTextRegisterNow = "立即注册";
        public static final String uiTextPhoneOneKeyRegister = "手机一键注册";
        public static final String uiTextPhoneOneKeyLogin = "手机一键登录";

        public static final String uiTextAuthorize = "授权";

        public static final String uiTextSendVerifyCode = "发送验证码";
        public static final String uiTextVerifyAndEnter = "验证并进入游戏";
        public static final String uiTextFinishBinding = "完成绑定";
        public static final String uiTextResetAndLogin = "重置并登录";
        public static final String uiTextVerifyNow = "立即验证";


        public static final String uiTextConfirm = "确定";
        public static final String uiTextRecoverPassword = "找回密码";
        /**
         * The three spaces on each side belong to the string and take up width wherever it is
         * shown. For the same reason, uiTextPasswordHint is not equal to uiTextPasswordHint2,
         * which has the same words without padding.
         */
        public static final String uiTextAccountHint = "   6-20位字母或数字/手机号码   ";
        public static final String uiTextPasswordHint = "   6-20位的密码   ";

        public static final String uiTextContactService = "联系客服";
        public static final String uiTextPackageInfo = "包体信息";
        public static final String uiTextRealNameVerify = "实名验证";

        /**
         * This text asks whether to quit the game and go back to the login screen, so it is worded
         * as a yes/no question.
         */
        public static final String uiTextConfirmExit = "是否退出游戏，返回登录界面";

        public static final String uiTextPhoneBindSuccess = "手机绑定成功";
        public static final String uiTextPhoneUnbindSuccess = "手机解绑成功";
        /**
         * Same text as uiTextPhoneOneKeyRegister. Changing the wording of one leaves the other
         * unchanged.
         */
        public static final String uiTextPhoneOneKeyRegister2 = "手机一键注册";

        /**
         * Progress labels are the action word plus three ASCII dots, not a single ellipsis
         * character.
         */
        public static final String uiTextInitializing = "初始化...";
        public static final String uiTextLoggingIn = "登录中...";
        public static final String uiTextRegistering = "注册中...";
        public static final String uiTextLoading = "加载中...";
        public static final String uiTextVerifying = "验证中...";
        public static final String uiTextRequesting = "请求中...";
        public static final String uiTextSubmitting = "提交中...";

        public static final String uiTextAccountPhoneHint = "示例账号/手机号";
        /**
         * uiTextPasswordHint2 and uiTextPasswordHint3 have identical text.
         */
        public static final String uiTextPasswordHint2 = "6-20位的密码";
        public static final String uiTextPhoneLoginHint = "输入手机号验证登录";
        public static final String uiTextSmsCodeHint = "6位纯数字短信验证码";
        /**
         * This states the account rule (6-20 letters or digits, starting with a letter) as wording
         * only, and nothing in this class checks input against it. uiTextAccountHint describes a
         * broader rule that also accepts a phone number.
         */
        public static final String uiTextAccountRules = "6-20位字母、数字,首位为字母";
        public static final String uiTextPasswordHint3 = "6-20位的密码";
        public static final String uiTextOldPasswordHint = "6-20位的旧密码";
        public static final String uiTextNewPasswordHint = "6-20位的新密码";

        /**
         * The six-digit SMS code appears in several wordings (uiTextSmsCodeHint,
         * uiTextEnterSmsCode, uiTextEnterNumericCode, uiTextEnterSmsCode2). A different code
         * length means editing all of them.
         */
        public static final String uiTextEnterSmsCode = "请输入6位短信验证码";
        public static final String uiTextEnterAccount = "请输入6-20位字母、数字的账号";
        public static final String uiTextEnterNumericCode = "请输入6位数字的验证码";
        /**
         * The ID-card name and number prompts go with uiTextRealNameVerify and
         * uiTextRealNameSuccess.
         */
        public static final String uiTextEnterIdName = "输入身份证上的姓名";
        public static final String uiTextEnterIdNumber = "输入身份证号码";
        public static final String uiTextEnterPhone = "输入手机号";
        public static final String uiTextEnterSmsCode2 = "输入6位数字的短信验证码";
        public static final String uiTextLoginPasswordHint = "6-20位的登录密码";

        public static final String uiTextRealNameSuccess = "恭喜!实名认证成功";

        /**
         * uiTextAccountRegister and uiTextRegisterAccount use the same words in a different order
         * and are different strings.
         */
        public static final String uiTextAccountRegister = "账号注册";
        public static final String uiTextAccountLogin = "账号登录";
        public static final String uiTextRegisterAndLogin = "注册并登录";
        public static final String uiTextRegisterAccount = "注册账号";
        public static final String uiTextUserAgreement = "用户协议";
        public static final String uiTextLowAccountSecurity = "账号安全性低";
        public static final String uiTextSkipVerifyBinding = "免验证绑定";
        public static final String uiTextSmsVerification = "短信验证";
        public static final String uiTextResetPassword = "重置密码";
    }

    /**
     * KEY_LOGIN_ACCOUNT here spells the same "login_account" key as the outer constant, so either
     * name produces the same field.
     */
    public static final class ParamKeys {
        public static final String KEY_LOGIN_ACCOUNT = "login_account";
        public static final String KEY_SESSION_ID = "session_id";
        public static final String KEY_FORWARD = "forward";
        public static final String KEY_IS_EMAIL_OPEN = "is_email_open";
        public static final String KEY_GAME_ID = "game_id";
    }

}
