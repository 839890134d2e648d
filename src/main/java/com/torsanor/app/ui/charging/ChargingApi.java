package com.torsanor.app.ui.charging;

import com.torsanor.app.bean.BaseBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Charger calls of the app host.
 */
public interface ChargingApi {

    /** The charger that a QR code names; requestType 1 for a scanned code, 2 for a typed one. */
    @GET("api/charger/info")
    Observable<ChargerInfo> chargerInfo(@Query("code") String code, @Query("type") int requestType);

    class ChargerInfo extends BaseBean {
        public Charger data;
    }

    class Charger {
        public String name;
        public String state;
    }
}
