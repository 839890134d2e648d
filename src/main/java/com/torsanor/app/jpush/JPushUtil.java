/*
 * Reports the device's push registration id to the server through the my API on the io scheduler,
 * logging any failure.
 */
package com.torsanor.app.jpush;

import com.mdroid.utils.Ln;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.BaseBean;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class JPushUtil {

    /** Tells the server the device's push registration id, for the user of the current token. */
    public static void updatePushId(String pushId) {
        // The Subscription is not kept, so the request runs to its end unattended and its outcome
        // is only logged.
        Api.getMyApi().updatePushId(pushId)
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseBean>() {
                    @Override
                    public void call(BaseBean response) {
                        // A reply with a non-zero code logs the server's message; nothing is
                        // retried or reported to the caller.
                        if (!response.isSuccess()) {
                            Ln.e("[push] " + response.getMessage());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Network and parse errors end up here and are logged the same way.
                        Ln.e(throwable);
                    }
                });
    }
}
