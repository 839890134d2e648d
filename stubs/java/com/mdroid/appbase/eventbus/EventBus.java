// Replacement for the mdroid helper library (not served): the app's Otto bus. It accepts posts from any
// thread and delivers on the posting thread. Each application instance gets its own bus, so a new app
// (as in each Robolectric test) starts with no subscribers left from an old one.
package com.mdroid.appbase.eventbus;

import com.mdroid.appbase.app.BaseApp;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus {

    private static BaseApp sOwner;
    private static Bus sBus;

    public static synchronized Bus bus() {
        if (sBus == null || sOwner != BaseApp.getInstance()) {
            sOwner = BaseApp.getInstance();
            sBus = new Bus(ThreadEnforcer.ANY);
        }
        return sBus;
    }
}
