/*
 * Holds the string keys under which the app stores its values. Every key except TOKEN_OLD and
 * CATEGORY is built by putting VERSION and an underscore in front of a fixed name. Interface
 * fields are implicitly public static final, so each String.format runs once, when the interface
 * is initialised.
 */
package com.torsanor.app.ui;

import com.mdroid.appbase.app.BaseDBKeys;

public interface DBKeys extends BaseDBKeys {

    /**
     * Prefix shared by every formatted key below, so changing it renames all of them at once and
     * any value stored under an old name is no longer found under the new key.
     */
    String VERSION = "v2";

    /**
     * With VERSION "v2" this resolves to "v2_user".
     */
    String USER = String.format("%s_user", VERSION);

    /**
     * Plain "token" with no VERSION prefix, so it stays distinct from TOKEN, which resolves to
     * "v2_token".
     */
    String TOKEN_OLD = "token";

    /**
     * Also unprefixed, so it keeps the same value whatever VERSION is set to.
     */
    String CATEGORY = "category";

    String TOKEN = String.format("%s_token", VERSION);

    String LOCATION = String.format("%s_location", VERSION);
    
    String CAR_BRAND = String.format("%s_car_brand", VERSION);

    String ACCOUNT = String.format("%s_account", VERSION);

    String ACCOUNT_TYPE = String.format("%s_account_type", VERSION);

    String LOGIN_GUIDE = String.format("%s_login_guide", VERSION);

    /**
     * 充电排队时间
     */
    String SPOTS_TIME = String.format("%s_spots_time", VERSION);

    /**
     * 充电桩分类
     */
    String SPOTS_PACKAGES = String.format("%s_spots_packages", VERSION);

    String SERVICE_DATAS = String.format("%s_service_datas", VERSION);

    /**
     * APP 上一次重启的时间戳
     */
    String LATEST_APP_RESTART_TIMESTAMP = String.format("%s_latest_app_restart_timestamp", VERSION);

    String KEY_DRAFT = String.format("%s_key_draft", VERSION);
    /**
     * 创建电桩或坐标时的缓存
     */
    String CACHE_CREATE_NEW_SPOT_NEW = String.format("%s_cache_create_new_spot_new", VERSION);
    /**
     * The value ends in an underscore, "v2_cache_create_new_spot_", which is the start of
     * CACHE_CREATE_NEW_SPOT_NEW's value, so any prefix-based match on this key also matches that
     * one.
     */
    String CACHE_CREATE_NEW_SPOT_ = String.format("%s_cache_create_new_spot_", VERSION);

    /**
     * 首页头图数据
     */
    String BANNER = String.format("%s_banner", VERSION);

    /**
     * 消息通知
     */
    String NOTIFY = String.format("%s_notify", VERSION);

    String GUIDE_SHOW = String.format("%s_guide_show", VERSION);

    /**
     * 地图模式-提示文本缓存
     */
    String MAP_MODE_TIPS = String.format("%s_map_mode_tips", VERSION);

    /**
     * 列表模式-提示文本缓存
     */
    String LIST_MODE_TIPS = String.format("%s_list_mode_tips", VERSION);

    /**
     * 报修页面-提示文本缓存
     */
    String SPOT_REPAIR_TIPS = String.format("%s_spot_repair_tips", VERSION);

    /**
     * 桩体内部-提示文本缓存
     */
    String SPOT_INTERNAL_TIPS = String.format("%s_spot_internal_tips", VERSION);

    /**
     * 电桩附近路线信息-提示文本缓存
     */
    String ROUTE_TIPS = String.format("%s_route_tips", VERSION);

    /**
     * 路线信息列表
     */
    String ROUTE_INFO_LIST = String.format("%s_route_info_list", VERSION);

    /**
     * "v2_route_info" is a prefix of ROUTE_INFO_LIST's "v2_route_info_list", so the two keys must
     * be compared whole.
     */
    String ROUTE_INFO = String.format("%s_route_info", VERSION);

    String UPDATE_APK_ID = String.format("%s_update_apk_id", VERSION);

    String DEVICE_ID = String.format("%s_device_id", VERSION);

    String PERMISSION_CHECK_FLAG = String.format("%s_permission_check_flag", VERSION);

    /**
     * 用户运营商入驻状态数据
     */
    String ENROLL_STATUS = String.format("%s_enroll_status", VERSION);
}
