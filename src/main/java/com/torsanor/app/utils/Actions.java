package com.torsanor.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mdroid.appbase.app.Activities;
import com.mdroid.appbase.app.FragmentContainerActivity;
import com.torsanor.app.Constants;
import com.torsanor.app.ui.charging.ChargerInfoFragment;
import com.torsanor.app.ui.charging.scan.ScanFragment;
import com.torsanor.app.ui.browse.BrowseFragment;
import com.torsanor.app.ui.login.LoginFragment;
import com.torsanor.app.ui.PhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the app's screens that several places start.
 */
public class Actions {

    // ---- login, scan ----

    public static void login(Fragment fragment) {
        Activities.startActivity(fragment, LoginFragment.class);
    }

    /** The login screen; on success it finishes with RESULT_OK to the fragment's onActivityResult. */
    public static void login(Fragment fragment, int requestCode) {
        Activities.startActivity(fragment, LoginFragment.class, null, requestCode);
    }

    /** The login screen; on success it finishes with RESULT_OK to the activity's onActivityResult. */
    public static void login(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FragmentContainerActivity.class)
                .putExtra(Activities.EXTRA_FRAGMENT, LoginFragment.class.getName())
                .putExtra(Activities.EXTRA_ARGUMENTS, new Bundle()), requestCode);
    }

    public static void scan(Fragment fragment) {
        Activities.startActivity(fragment, ScanFragment.class);
    }

    // ---- spot page ----

    /** The spot's page (its share page on the H5 host) in the web page screen. */
    public static void spotInfo(Fragment fragment, String id) {
        Bundle args = new Bundle();
        args.putString(Constants.ExtraKey.KEY_URL, String.format(Constants.H5Url.URL_SPOT_SHARE, id));
        args.putString(Constants.ExtraKey.KEY_TITLE, "站点详情");
        args.putBoolean(Constants.ExtraKey.KEY_HIDE_SHARE_VIEW, true);
        Activities.startActivity(fragment, BrowseFragment.class, args);
    }

    // ---- charger info ----

    /** The charger's info screen; requestType is 1 for a scanned code, 2 for a typed one. */
    public static void chargerInfo(Fragment fragment, String code, int requestType) {
        Bundle args = new Bundle();
        args.putString("code", code);
        args.putInt("type", requestType);
        Activities.startActivity(fragment, ChargerInfoFragment.class, args);
    }

    // ---- photo ----

    /** The picture urls[index] in the photo screen. */
    public static void showPhoto(Fragment fragment, List<String> urls, int index) {
        Bundle args = new Bundle();
        args.putStringArrayList("urls", new ArrayList<>(urls));
        args.putInt("index", index);
        Activities.startActivity(fragment, PhotoFragment.class, args);
    }
}
