package com.torsanor.app.ui.charging.map;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps.model.LatLng;

/**
 * Navigation through the phone's map apps.
 */
public class MapUtils {

    /** Lets the user pick a map app that shows the way to {@code to}; the app starts from where the phone is. */
    public static void naviSelectDialog(Activity activity, LatLng from, LatLng to, String address) {
        String point = to.latitude + "," + to.longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(address) + ")");
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, uri), "选择导航"));
    }
}
