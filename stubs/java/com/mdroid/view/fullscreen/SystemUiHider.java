// Replacement for the mdroid helper library (not served): lays an activity out behind the system bars.
// Flags: FLAG_FULLSCREEN (2) behind the status bar, FLAG_HIDE_NAVIGATION (4) behind the navigation bar.
package com.mdroid.view.fullscreen;

import android.app.Activity;
import android.view.View;

public class SystemUiHider {

    private static final int FLAG_FULLSCREEN = 2;
    private static final int FLAG_HIDE_NAVIGATION = 4;

    private final Activity mActivity;
    private final int mFlags;

    private SystemUiHider(Activity activity, int flags) {
        mActivity = activity;
        mFlags = flags;
    }

    public static SystemUiHider getInstance(Activity activity, int flags) {
        return new SystemUiHider(activity, flags);
    }

    public void setup() {
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if ((mFlags & FLAG_FULLSCREEN) != 0) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if ((mFlags & FLAG_HIDE_NAVIGATION) != 0) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        View decor = mActivity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | visibility);
    }
}
