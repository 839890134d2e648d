package com.torsanor.app.ui.my;

import com.torsanor.app.bean.BaseBean;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The app's account, activity, challenge, invoice and coupon calls. One interface serves the app host
 * ({@code Api.getMyApi()}) and the management host ({@code Api.getJavaMyApi()}): the paths are the same on both.
 * Every reply is {@code {"code":0,"message":"...","data":...}}; code 0 is success.
 */
public interface MyApi {

    // ---- account (login, user info) ----

    // ---- activity tab, check-in, invite, last week ----

    // ---- special stations ----

    // ---- charging challenges ----

    // ---- invoices ----

    // ---- coupons ----
}
