package com.torsanor.app.eventbus;

import com.mdroid.appbase.eventbus.Notify;

/**
 * The app's events: 101 logged in, 102 logged out, 213 badge changed (with the Message), 216 challenges
 * changed, 401 app config updated.
 */
public class NotifyType extends Notify {

    public NotifyType(int type) {
        super(type);
    }

    public NotifyType(int type, Object data) {
        super(type, data);
    }
}
