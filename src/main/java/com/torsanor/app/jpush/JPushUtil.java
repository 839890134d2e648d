package com.torsanor.app.jpush;

import com.mdroid.utils.Ln;
import com.torsanor.app.api.Api;

import rx.schedulers.Schedulers;

public class JPushUtil {

    /** Tells the server the device's push registration id, for the user of the current token. */
    public static void updatePushId(String pushId) {
        Api.getMyApi().updatePushId(pushId)
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    if (!response.isSuccess()) {
                        Ln.e("[push] " + response.getMessage());
                    }
                }, Ln::e);
    }
}
