package com.torsanor.app.order;

import com.torsanor.app.bean.BaseBean;
import com.torsanor.app.bean.Order;

import retrofit2.http.GET;
import rx.Observable;

public interface OrderApi {

    /** The user's charging order in progress; data is null when there is none. */
    @GET("api/order/current")
    Observable<CurrentOrder> getCurrentOrder();

    class CurrentOrder extends BaseBean {
        private Order data;

        public Order getData() {
            return data;
        }
    }
}
