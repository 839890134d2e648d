package com.torsanor.app.ui.charging;

import retrofit2.http.GET;
import rx.Observable;

public interface AppConfigApi {

    /**
     * The app config zip. Its converter unpacks it into the config dirs, reloads the config and posts 401;
     * the item is null. The element type must not be ResponseBody or Void, whose built-in converters would
     * take the reply instead.
     */
    @GET("api/app/config")
    Observable<Object> getConfig();
}
