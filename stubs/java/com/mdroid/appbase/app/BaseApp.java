// Replacement for the mdroid helper library (not served): the application base. It keeps the instance for
// the library, the app's Gson and the activity on screen, and names what the app must supply.
package com.mdroid.appbase.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;

public abstract class BaseApp extends Application {

    private static BaseApp sInstance;

    protected Gson mGson;
    /** The resumed activity, null while none is. */
    protected Activity mActivity;

    public static BaseApp getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                mActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (mActivity == activity) {
                    mActivity = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public abstract boolean isDebug();

    /** Opens the app's scanner for the fragment. */
    public abstract void scan(Fragment fragment);

    /** Opens the app's login for the fragment. */
    public abstract void login(Fragment fragment);

    public abstract String getAppAndDeviceInfo();

    public abstract String getAppToken();
}
