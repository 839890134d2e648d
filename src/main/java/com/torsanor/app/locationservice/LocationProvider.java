/*
 * Keeps one provider per application context, which takes fixes from LocationManager for the GPS
 * and network providers. register starts platform updates when the first listener arrives. On
 * every new registration it looks up the newest last-known fix and passes it to that new listener
 * alone. unregister stops the updates once the list is empty. Each platform fix is wrapped once as
 * an AMapLocation and sent to a snapshot of the current listeners.
 */
package com.torsanor.app.locationservice;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the device's location fixes (Android's LocationManager, GPS and network providers) on to the
 * registered listeners as AMapLocation. Updates run while at least one listener is registered; a new
 * listener first gets the newest fix the providers already know.
 */
public class LocationProvider implements LocationListener {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private static LocationProvider sInstance;

    private final Context mContext;
    private final LocationManager mManager;
    private final List<AMapLocationListener> mListeners = new ArrayList<>();

    private LocationProvider(Context context) {
        mContext = context;
        mManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized LocationProvider getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Compared by identity: a different application context gets a new instance, while the old
        // instance keeps its listeners and any updates it requested.
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new LocationProvider(app);
        }
        return sInstance;
    }

    public void register(AMapLocationListener listener) {
        // Duplicates are ignored, so a listener gets each fix once and a single unregister removes
        // it.
        if (mListeners.contains(listener)) {
            return;
        }
        mListeners.add(listener);
        Location last = null;
        try {
            for (String provider : PROVIDERS) {
                // Only the first listener starts updates, at most every 2000 ms or 10 m of
                // movement, and only for providers the device lists.
                if (mListeners.size() == 1 && mManager.getAllProviders().contains(provider)) {
                    mManager.requestLocationUpdates(provider, 2000, 10, this);
                }
                Location known = mManager.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp, e.g. GPS at time 1000 and network at 1500
                // leaves the network fix.
                if (known != null && (last == null || known.getTime() > last.getTime())) {
                    last = known;
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fixes
        }
        if (last != null) {
            listener.onLocationChanged(new AMapLocation(last));
        }
    }

    public void unregister(AMapLocationListener listener) {
        // Updates stop only when a listener was really removed and none remain; unregistering an
        // unknown listener does nothing.
        if (mListeners.remove(listener) && mListeners.isEmpty()) {
            mManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        AMapLocation fix = new AMapLocation(location);
        // Iterating a copy lets a listener unregister itself inside its callback without breaking
        // the loop.
        for (AMapLocationListener listener : new ArrayList<>(mListeners)) {
            listener.onLocationChanged(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
