/*
 * Holds the process-wide login state in one App instance. onCreate stores that instance, and the
 * static accessors all reach state through it. The token, user and location are cached in fields
 * and loaded lazily through DBUtils. On a cache miss, an older copy kept in the configration.pref
 * preferences is moved into the database first. login stores the token and then the user, starts
 * the order manager and posts event 101. logout clears the token and the orders and posts 102. The
 * lazy getters and their setters are synchronized on the class.
 */
package com.torsanor.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.torsanor.app.api.HttpUtils;
import com.torsanor.app.bean.AccountUser;
import com.torsanor.app.bean.Location;
import com.torsanor.app.bean.Message;
import com.torsanor.app.eventbus.NotifyType;
import com.torsanor.app.jpush.JPushUtil;
import com.torsanor.app.json.BooleanAdapter;
import com.torsanor.app.order.OrderManager;
import com.torsanor.app.ui.DBKeys;
import com.torsanor.app.utils.Actions;
import com.torsanor.app.utils.ImageLoader;
import com.torsanor.app.utils.JsonConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.TypeAdapters;
import com.mdroid.DBUtils;
import com.mdroid.appbase.app.BaseApp;
import com.mdroid.appbase.eventbus.EventBus;
import com.mdroid.appbase.json.DoubleAdapter;
import com.mdroid.appbase.json.IntegerAdapter;
import com.mdroid.appbase.json.LongAdapter;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends BaseApp {

    /**
     * Set in onCreate. Instance() returns null until then, so a static accessor called earlier
     * throws NullPointerException.
     */
    private static App mInstance;

    private AccountUser mUser;
    private String mToken;

    private boolean mIsBaned;
    /**
     * Two independent timeout flags. isShowTimeOut reports true while either is set, so true and
     * false gives true.
     */
    private boolean mShowTimeOut0, mShowTimeOut1;

    /**
     * Final and shared. setUserNotify copies new values into this one object through update, so
     * references handed out by getUserNotify keep seeing changes.
     */
    private final Message mUserNotify = new Message();
    private Location mLocation;
    private RefWatcher mRefWatcher;

    public static App Instance() {
        return mInstance;
    }

    public static void setShowTimeOut0(boolean show) {
        App.Instance().mShowTimeOut0 = show;
    }

    @SuppressWarnings("ALL")
    public static void setShowTimeOut1(boolean show) {
        App.Instance().mShowTimeOut1 = show;
    }

    public static boolean isShowTimeOut() {
        return App.Instance().mShowTimeOut0 || App.Instance().mShowTimeOut1;
    }

    /**
     * The default argument getUserFromPref() is evaluated before DBUtils.read on every cache miss.
     * A user still held in the preferences therefore overwrites the database entry before the
     * read.
     */
    public static synchronized AccountUser getAccountUser() {
        if (Instance().mUser == null) {
            Instance().mUser = DBUtils.read(DBKeys.USER, getUserFromPref());
        }
        return Instance().mUser;
    }

    /**
     * Moves a user stored as JSON under "user" in configration.pref into the database and blanks
     * the preference entry. Any exception, such as malformed JSON, yields null, which then becomes
     * the default passed to DBUtils.read.
     */
    private static AccountUser getUserFromPref() {
        SharedPreferences pref = getPreferences();
        AccountUser user = null;

        try {
            String userJson = pref.getString("user", null);
            user = getGson().fromJson(userJson, AccountUser.class);
            if (user != null) {
                pref.edit().putString("user", null).apply();
                DBUtils.write(DBKeys.USER, user);
            }
        } catch (Exception e) {
            user = null;
        }
        return user;
    }

    /**
     * MODE_MULTI_PROCESS makes Android reload the file on each getSharedPreferences call, so
     * values written by another process of the app are seen.
     */
    private static SharedPreferences getPreferences() {
        return Instance().getSharedPreferences("configration.pref",
                MODE_PRIVATE | MODE_MULTI_PROCESS);
    }

    /**
     * Built once and then cached. Each factory covers both the primitive and the boxed form, so
     * the int, double, long and boolean fields all go through the custom adapters.
     */
    public static synchronized Gson getGson() {
        if (Instance().mGson == null) {
            Instance().mGson = new GsonBuilder()
                    .registerTypeAdapterFactory(TypeAdapters.newFactory(int.class, Integer.class, new IntegerAdapter()))
                    .registerTypeAdapterFactory(TypeAdapters.newFactory(double.class, Double.class, new DoubleAdapter()))
                    .registerTypeAdapterFactory(TypeAdapters.newFactory(long.class, Long.class, new LongAdapter()))
                    .registerTypeAdapterFactory(TypeAdapters.newFactory(boolean.class, Boolean.class, new BooleanAdapter()))
                    .create();
        }

        return Instance().mGson;
    }

    /**
     * Passes a new Location as the default for DBUtils.read and caches whatever the read returns.
     */
    public static synchronized Location getLocation() {
        if (Instance().mLocation == null) {
            Instance().mLocation = DBUtils.read(DBKeys.LOCATION, new Location());
        }
        return Instance().mLocation;
    }

    /**
     * Updates the cache and the stored copy together, so a later getLocation after a restart reads
     * the same value.
     */
    public static synchronized void setLocation(Location location) {
        Instance().mLocation = location;
        DBUtils.write(DBKeys.LOCATION, location);
    }

    /**
     * Steps run in this order: refresh the push id, migrate the account type, drop the token from
     * memory and the database, clear the orders, then post 102. Listeners of 102 therefore already
     * see isLogin() false. The cached user is left in place.
     */
    public static void logout() {
        String pushId = JPushInterface.getRegistrationID(Instance());
        if (!TextUtils.isEmpty(pushId)) {
            JPushUtil.updatePushId(pushId);
        }

        convertAccountType();

        Instance().mToken = null;
        DBUtils.delete(DBKeys.TOKEN);

        OrderManager.instance().clear();
        EventBus.bus().post(new NotifyType(102));
    }

    /**
     * Moves an account type held as a string in configration.pref into the database as an int. A
     * non-numeric string makes Integer.parseInt throw NumberFormatException out of logout before
     * the token is cleared.
     */
    private static void convertAccountType() {
        SharedPreferences pref = getPreferences();
        String accountType = pref.getString("", null);
        if (!TextUtils.isEmpty(accountType)) {
            int value = Integer.parseInt(accountType);
            pref.edit().putString("", null).apply();
            DBUtils.write(DBKeys.ACCOUNT_TYPE, value);
        }
    }

    /**
     * Drops only the token. Unlike logout, it neither clears the orders nor posts an event.
     */
    public static void clearToken() {
        App.Instance().mToken = null;
        DBUtils.delete(DBKeys.TOKEN);
    }

    /**
     * The token is stored before the user, and both are stored before OrderManager.init and the
     * 101 event. Handlers therefore find isLogin() true and getAccountUser() set.
     */
    public static void login(String token, AccountUser user) {
        String pushId = JPushInterface.getRegistrationID(Instance());
        if (!TextUtils.isEmpty(pushId)) {
            JPushUtil.updatePushId(pushId);
        }

        setToken(token);
        setUser(user);

        OrderManager.instance().init();
        EventBus.bus().post(new NotifyType(101));
    }

    /**
     * The user and its account info are dereferenced without null checks, so neither may be null.
     * The filter is copied only when equals matches the cached user.
     */
    public static synchronized void setUser(AccountUser user) {
        // keep the plug search filter of the same user when the new data has none
        if (user.getAccountInfo().getPlugSearchFilter() == null && user.equals(Instance().mUser)) {
            user.getAccountInfo().setPlugSearchFilter(Instance().mUser.getAccountInfo().getPlugSearchFilter());
        }
        // The cache, the database and shared.pref are written in that order.
        Instance().mUser = user;
        DBUtils.write(DBKeys.USER, user);
        setShareUser(user);
    }

    private static void setShareToken(String token) {
        getSharePreferences().edit().putString("token", token).apply();
    }

    /**
     * shared.pref is a separate file from configration.pref. This class only writes to it: the
     * token as a plain string and the user as Gson JSON.
     */
    private static void setShareUser(AccountUser user) {
        getSharePreferences().edit().putString("user", getGson().toJson(user)).apply();
    }

    private static SharedPreferences getSharePreferences() {
        return Instance().getSharedPreferences("shared.pref", MODE_PRIVATE);
    }

    public static boolean isBaned() {
        return Instance().mIsBaned;
    }

    /**
     * Returns its argument, so a caller can set the flag and test it in one expression.
     */
    public static boolean setBaned(boolean baned) {
        Instance().mIsBaned = baned;
        return baned;
    }

    public static synchronized boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    /**
     * A null result is not cached. After logout, each call therefore reruns the database read and
     * the preference migration.
     */
    public static synchronized String getToken() {
        if (Instance().mToken == null) {
            Instance().mToken = DBUtils.read(DBKeys.TOKEN, getTokenFromPref());
        }
        return Instance().mToken;
    }

    /**
     * Writes under DBKeys.TOKEN, removes the database entry under the literal key "token", then
     * mirrors the token into shared.pref.
     */
    public static synchronized void setToken(String token) {
        Instance().mToken = token;
        DBUtils.write(DBKeys.TOKEN, token);
        DBUtils.delete("token");
        setShareToken(token);
    }

    /**
     * Returns the preference value even when it is empty. Only a non-empty token is moved into the
     * database and blanked in the preference file.
     */
    private static String getTokenFromPref() {
        SharedPreferences pref = getPreferences();
        String token = pref.getString("token", null);
        if (!TextUtils.isEmpty(token)) {
            pref.edit().putString("token", null).apply();
            DBUtils.write(DBKeys.TOKEN, token);
            DBUtils.delete("token");
        }
        return token;
    }

    public static Message getUserNotify() {
        return Instance().mUserNotify;
    }

    public static void setUserNotify(Message message) {
        Instance().mUserNotify.update(message);
    }

    public Activity getVisibleActivity() {
        return mActivity;
    }

    public static RefWatcher getRefWatcher() {
        return Instance().mRefWatcher;
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned right after super.onCreate and before the init calls, so any static accessor
        // they reach already has an instance.
        mInstance = this;
        ImageLoader.init(mInstance);
        initJPush();
        JsonConfig.update();
    }

    private void init() {
        CrashReport.initCrashReport(this, BuildConfig.BUGLY_APP_ID, BuildConfig.DEBUG);
    }

    /**
     * Push debug mode is turned off before init. A registration ID is sent only if one already
     * exists at this point.
     */
    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        final String id = JPushInterface.getRegistrationID(this.getApplicationContext());
        if (!TextUtils.isEmpty(id)) {
            JPushUtil.updatePushId(id);
        }
    }

    @Override
    public void scan(Fragment fragment) {
        Actions.scan(fragment);
    }

    @Override
    public void login(Fragment fragment) {
        Actions.login(fragment);
    }

    @Override
    public String getAppAndDeviceInfo() {
        return HttpUtils.getAppInfo();
    }

    @Override
    public String getAppToken() {
        return getToken();
    }

}
