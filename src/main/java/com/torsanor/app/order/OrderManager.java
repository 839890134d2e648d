/*
 * Keeps the current charging order in one shared instance: init fetches it on the io scheduler and
 * stores the reply's data, and clear drops it. The field is volatile so the value written on the
 * io thread is seen by other threads.
 */
package com.torsanor.app.order;

import com.mdroid.utils.Ln;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.Order;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** Holds the logged-in user's current charging order. */
public class OrderManager {
    private static final OrderManager sInstance = new OrderManager();
    private volatile Order mOrder;

    public static OrderManager instance() {
        return sInstance;
    }

    /** Loads the current order of the user from the server. */
    public void init() {
        Api.getOrderApi().getCurrentOrder()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<OrderApi.CurrentOrder>() {
                    @Override
                    public void call(OrderApi.CurrentOrder response) {
                        // A failed reply keeps the previous order, while a successful reply with
                        // null data clears it.
                        if (response.isSuccess()) {
                            mOrder = response.getData();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged; mOrder keeps its previous value.
                        Ln.e(throwable);
                    }
                });
    }

    public void clear() {
        mOrder = null;
    }
}
