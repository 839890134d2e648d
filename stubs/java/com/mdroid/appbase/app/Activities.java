// Replacement for the mdroid helper library (not served): opens a fragment screen in
// FragmentContainerActivity, the bundle becoming the fragment's arguments. With a request code the
// result comes back to the calling fragment's onActivityResult.
package com.mdroid.appbase.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

public class Activities {

    /** Intent extra: the fragment's class name. */
    public static final String EXTRA_FRAGMENT = "mdroid.fragment";
    /** Intent extra: the fragment's arguments (a Bundle, never absent). */
    public static final String EXTRA_ARGUMENTS = "mdroid.arguments";

    public static void startActivity(Fragment fragment, Class<? extends Fragment> screen) {
        startActivity(fragment, screen, null);
    }

    public static void startActivity(Fragment fragment, Class<? extends Fragment> screen, Bundle args) {
        fragment.startActivity(intent(fragment.getActivity(), screen, args));
    }

    public static void startActivity(Fragment fragment, Class<? extends Fragment> screen, Bundle args, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getActivity(), screen, args), requestCode);
    }

    public static void startActivity(Activity activity, Class<? extends Fragment> screen) {
        startActivity(activity, screen, null);
    }

    public static void startActivity(Activity activity, Class<? extends Fragment> screen, Bundle args) {
        activity.startActivity(intent(activity, screen, args));
    }

    private static Intent intent(Context context, Class<? extends Fragment> screen, Bundle args) {
        return new Intent(context, FragmentContainerActivity.class)
                .putExtra(EXTRA_FRAGMENT, screen.getName())
                .putExtra(EXTRA_ARGUMENTS, args == null ? new Bundle() : args);
    }
}
