/*
 * Central table of server addresses, Intent and Bundle extra names, list and grid sizes, and H5
 * page links. The HOST_ values and the MQTT credentials choose between their production and test
 * entries through isF(). isF() compares BuildConfig.serviceEnvironment with ENVIRONMENT_F, so the
 * build configuration alone decides which server set the app uses. isT and isD only report the
 * other two environment codes.
 */
package com.torsanor.app;

/**
 * Only static members are used. Nested classes group extra keys, sizes and H5 links, so call sites
 * read as Constants.ExtraKey.KEY_DATA.
 */
public class Constants {

    /********************************api***************************/
    //生产
    private static final String API_HOST_FACTORY = "https://cdapp.vendor.example";
    //测试
    private static final String API_HOST_TEST = "https://test_cdapp.vendor.example";

    /**
     * Not switched by environment: every build uses this host.
     */
    public static final String API_JAVAHOST = "https://charger.vendor.example";

    /**
     * Because it calls isF(), this value is computed when Constants is initialized rather than
     * inlined into callers. A serviceEnvironment of 0 picks the production host, and 1 or 2 picks
     * the test host.
     */
    public static final String HOST_API = isF() ? API_HOST_FACTORY : API_HOST_TEST;

    /**********************************mqtt**********************/
    //生产
    private static final String MQTT_HOST_FACTORY = "tcp://203.0.113.10:1884";
    private static final String MQTT_USERNAME_FACTORY = "mqtt-user";
    private static final String MQTT_PASSWORD_FACTORY = "";
    //测试
    private static final String MQTT_HOST_TEST = "";
    private static final String MQTT_USERNAME_TEST = "test";
    private static final String MQTT_PASSWORD_TEST = "test";

    /**
     * Host, user name and password switch on the same isF() test, so a build never pairs one
     * environment's host with the other's credentials.
     */
    public static final String HOST_MQTT = isF() ? MQTT_HOST_FACTORY : MQTT_HOST_TEST;
    public static final String USERNAME_MQTT = isF() ? MQTT_USERNAME_FACTORY : MQTT_USERNAME_TEST;
    public static final String PASSWORD_MQTT = isF() ? MQTT_PASSWORD_FACTORY : MQTT_PASSWORD_TEST;

    /*********************************h5********************************/
    //生产
    private static final String H5_HOST_FACTORY = "http://app-h5.platform.example";
    //测试
    private static final String H5_HOST_TEST = "http://appshare.platform.platform.example";

    /**
     * The H5Url links built on HOST_H5 take this value, so switching the environment moves all of
     * those pages at once.
     */
    public static final String HOST_H5 = isF() ? H5_HOST_FACTORY : H5_HOST_TEST;

    /********************************file server*********************/
    //生产
    private static final String FILE_HOST_FACTORY = "http://fdfs.platform.example";
    //测试
    private static final String FILE_HOST_TEST = "http://test.fileservice.platform.example";

    /**
     * The file server host uses the same two-way switch as the other hosts.
     */
    public static final String HOST_FILE = isF() ? FILE_HOST_FACTORY : FILE_HOST_TEST;

    /*********************************环境切换************************/
    public static boolean isF() {
        // serviceEnvironment is a compile-time constant, so the result is fixed per build. A value
        // of 0 gives true.
        return BuildConfig.serviceEnvironment == ENVIRONMENT_F;
    }

    /**
     * Reports code 1. None of the host switches in this class read it, since each one tests only
     * isF().
     */
    public static boolean isT() {
        return BuildConfig.serviceEnvironment == ENVIRONMENT_T;
    }

    /**
     * Reports code 2. A build with this code still gets the test hosts, because isF() is false and
     * each switch has only two branches.
     */
    public static boolean isD() {
        return BuildConfig.serviceEnvironment == ENVIRONMENT_D;
    }
    /**
     * These are compile-time constants, so isF() sees 0 even when it is called during the static
     * initialization above, before these lines run.
     */
    private static final int ENVIRONMENT_F = 0;
    private static final int ENVIRONMENT_T = 1;
    private static final int ENVIRONMENT_D = 2;
    /*********************************环境切换************************/

    public static class ExtraKey {
        /**
         * Extra names shared by the code that puts a value into an Intent or Bundle and the code
         * that reads it back. Both sides must use the same constant, and changing a value breaks
         * every reader still using the old name.
         */
        public static final String KEY_DATA = "data";
        public static final String KEY_ID = "";
        public static final String KEY_PID = "pid";
        public static final String KEY_USER = "user";
        public static final String KEY_TAB_INDEX = "tabIndex";
        public static final String KEY_POSITION = "position";
        public static final String KEY_FROM = "from";
        public static final String KEY_AMOUNT = "amount";
        /**
         * KEY_SPOT_ID and KEY_SPOT are distinct names, so a receiver must read the one the sender
         * used.
         */
        public static final String KEY_SPOT_ID = "spotId";
        public static final String KEY_TITLE = "title";
        public static final String KEY_VCODE = "vcode";
        public static final String KEY_FACTORY = "factory";
        public static final String KEY_PHONE = "phone";
        public static final String KEY_EMAIL = "email";
        public static final String KEY_CODE = "code";
        public static final String KEY_REGISTER_TYPE = "registerType";
        public static final String KEY_FROM_TYPE_LOGIN = "fromTypeLogin";
        public static final String KEY_DELETE = "delete";
        public static final String KEY_DATA_PLUG_INFO_WRITTEN = "plugInfoWritten";
        public static final String KEY_DATA_STATION_INFO_WRITTEN = "stationInfoWritten";
        public static final String KEY_CERTIFICATION_TIPS = "certificationTips";
        public static final String KEY_LAT = "lat";
        public static final String KEY_LNG = "lng";
        public static final String KEY_FROM_CHOOSE_VIEW = "fromChooseView";
        public static final String KEY_SHOW_FLAG = "showFlag";
        public static final String KEY_CANCEL_RESET_PASSWORD = "cancelReset";
        public static final String KEY_TOPIC_NEED_RETURN = "topicNeedReturn";
        public static final String KEY_NATIONAL_CODE = "nationalCode";
        public static final String KEY_AMOUNT1 = "amount1";
        public static final String KEY_CHAT_LAST_CHAT = "chatLastChat";
        public static final String KEY_IS_CAR_AUTH_FAILURE = "isCarAuthFailure";
        public static final String KEY_DATA_STATION_INFO = "stationInfo";
        public static final String KEY_HINT = "keyHint";
        public static final String KEY_POI = "";
        public static final String KEY_ADDRESS = "address";
        public static final String KEY_URL = "url";
        public static final String KEY_TYPE = "type";
        public static final String KEY_PROVINCE = "province";
        public static final String KEY_CITY = "city";
        public static final String KEY_DISTRICT = "district";
        public static final String KEY_RESOURCE = "resource";
        public static final String KEY_CITY_CODE = "cityCode";
        public static final String KEY_CITY_NAME = "cityName";
        public static final String KEY_MODIFY_TYPE = "modifyType";
        public static final String KEY_ACTION = "action";
        public static final String KEY_IS_FORGOT = "isForgot";
        public static final String KEY_IS_FROM_MY = "";
        public static final String KEY_TARGET_PAGE = "targetPage";
        public static final String KEY_TOPIC = "topic";
        public static final String KEY_TAGS = "tags";
        public static final String KEY_CHAT_SHARE_DATA = "chatShareData";
        public static final String KEY_FRAGMENT_TYPE = "fragmentType";
        public static final String KEY_COUPON_DATA = "couponData";
        public static final String KEY_CHAT_DRAFT = "chatDraft";
        public static final String KEY_TIMELINE_CATEGORY = "timelineCategory";
        public static final String KEY_TOPIC_IN_DYNAMIC_FRAGMENT = "topicInDynamicFragment";
        public static final String KEY_CAR_BRAND = "carBrand";
        public static final String KEY_POST_TYPE = "postType";
        public static final String KEY_HIDE_SHARE_VIEW = "hideShareView";
        public static final String KEY_BG_ID = "";
        public static final String KEY_CHAT_DATA = "chatData";
        public static final String KEY_DEVICE_FACTORY = "deviceFactory";
        public static final String KEY_DEVICE_INFO = "deviceInfo";
        public static final String KEY_TARGET_ACTION = "targetAction";
        public static final String KEY_TARGET_FRAGMENT = "targetFragment";
        public static final String KEY_TOPIC_MODEL_ID = "topicModelId";
        public static final String KEY_CAR_BRAND_ID = "";
        public static final String KEY_BRAND = "brand";
        public static final String KEY_TOPIC_MODEL_TYPE = "topicModelType";
        public static final String KEY_ORDER_ID = "orderId";
        public static final String KEY_SEARCH_KEYWORD = "searchKeyword";
        public static final String KEY_SELECT_MODE = "selectMode";
        public static final String KEY_IS_MALL_HOME_PAGE = "isMallHomePage";
        public static final String KEY_SELECT_USER_PURPOSE = "selectUserPurpose";
        public static final String KEY_SELECT_LOCATION_PURPOSE = "selectLocationPurpose";
        public static final String KEY_ADORABLES = "adorables";
        public static final String KEY_WORD = "word";
        public static final String KEY_SEARCH_WITH_START = "searchWithStart";
        public static final String KEY_SEARCH_TYPE = "searchType";
        public static final String KEY_SEARCH_WITH_LOCATION = "searchWithLocation";
        public static final String KEY_SPOT = "spot";
    }

    /**
     * Plain int page sizes and grid column counts. Changing one changes every list or grid that
     * refers to it.
     */
    public static class NormalCons {
        //默认每页显示条目数目
        public static final int LIMIT_10 = 10;
        public static final int LIMIT_20 = 20;

        //九宫格三列布局
        public static final int GRID_COLUMN_3 = 3;
        //九宫格四列布局
        public static final int GRID_COLUMN_4 = 4;
        //九宫格五列布局
        public static final int GRID_COLUMN_5 = 5;
    }

    /**
     * Links to H5 pages. The entries containing %s are String.format templates taking one
     * argument; for example, String.format(URL_SPOT_SHARE, "42") puts 42 where %s stands.
     */
    public static class H5Url {
        /**
         * A literal that ignores the environment switch and is inlined into callers at compile
         * time.
         */
        public static final String URL_MARKET = "https://wx.tuhu.cn/?app=none";
        public static final String URL_ABOUT = "http://www.vendor-home.example/";
        /**
         * Built from HOST_H5, so reading it triggers the initialization of Constants and follows
         * the build's environment.
         */
        public static final String URL_PERSONAL_QRCODE = HOST_H5 + "/share/userqrcode?userqrcodeId=%s";
        public static final String URL_SPOT_SHARE = HOST_H5 + "/share/site?id=%s";
        public static final String URL_POST_SHARE = HOST_H5 + "/share/post?postId=%s";
        public static final String URL_TOPIC_SHARE = HOST_H5 + "/share/topic?topicId=%s";
        public static final String URL_TERMS = isF() ? "http://charger.vendor.example/h5/terms_vendor.html":"http://charger.vendor.example/h5/terms_vendor.html";
        public static final String URL_CHARGING_NOTICE = HOST_H5 + "/protocol/chargeNotice.html";
        /**
         * A fixed host literal, separate from API_JAVAHOST and not switched by environment.
         */
        public static final String API_JAVAHOST1 = "http://203.0.113.20:50021";

        public static final String URL_CAR_PRICE = "";

        //二手车
        public static final String URL_SECOND_CAR = HOST_H5 + "/service/usedcar/";

        //充电周边
        public static final String URL_CHARGING_PRODUCT = HOST_H5 + "/service/mall/mall.html";
        //试驾预约
        public static final String URL_DRIVING_BOOKING = HOST_H5 + "/service/testdrive/homePage.html";
        //平安车险
        public static final String URL_PINGAN = HOST_H5 + "/service/pingan/index.html";
        //人寿保险
        public static final String URL_RENSHOU = HOST_H5 + "/service/carinsure/";
        //自驾游
        public static final String URL_SELF_DRIVING = HOST_H5 + "/service/self-driving/";
        //查违章
        public static final String URL_ILLEGAL = HOST_H5 + "/service/chexingyi/chexingyi.html";
        //紧急救援
        public static final String URL_EMERGENCY_CALL = HOST_H5 + "/service/emergency-tel/emergency-tel.html";

        //积分商城
        public static final String URL_MALL = HOST_API + "/integralMall/index";
        //如何获取积分
        public static final String URL_CREDIT = HOST_H5 + "/ucenter/wallet/earn-integral.html";
        //积分介绍
        public static final String URL_CREDIT_INTRODUCTION = HOST_H5 + "/ucenter/wallet/integral.html";
    }
}
