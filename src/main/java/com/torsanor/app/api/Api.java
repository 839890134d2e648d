/*
 * Builds Retrofit service proxies for the app's HTTP interfaces. Three Retrofit instances are
 * created lazily and cached in static fields. Each has its own base URL but shares the Gson
 * converter, the RxJava call adapter and the default HTTP client. Most getters call create on the
 * instance for Constants.HOST_API. The WeChat, AppConfig, PlugZip and Route getters build a new
 * Retrofit on every call instead, and the AppConfig and PlugZip ones swap Gson for the plug
 * converters. Every getter calls create again, so each call returns a new proxy and keeping one is
 * up to the caller.
 */
package com.torsanor.app.api;

import android.support.annotation.NonNull;

import com.torsanor.app.App;
import com.torsanor.app.Constants;
import com.torsanor.app.api.json.GsonConverterFactory;
import com.torsanor.app.api.plug.ConfigConverterFactory;
import com.torsanor.app.api.plug.ZipConverterFactory;
import com.torsanor.app.order.OrderApi;
import com.torsanor.app.ui.browse.H5Api;
import com.torsanor.app.ui.charging.AppConfigApi;
import com.torsanor.app.ui.charging.ChargingApi;
import com.torsanor.app.ui.charging.PlugZipApi;
import com.torsanor.app.ui.charging.filter.FilterApi;
import com.torsanor.app.ui.charging.panel.comment.CommentApi;
import com.torsanor.app.ui.charging.panel.detail.PlugAdviceApi;
import com.torsanor.app.ui.charging.panel.parking.ParkingApi;
import com.torsanor.app.ui.common.CommonApi;
import com.torsanor.app.ui.community.CommunityApi;
import com.torsanor.app.ui.my.MyApi;
import com.torsanor.app.ui.my.WechatApi;
import com.torsanor.app.ui.my.collect.MyCollectApi;
import com.torsanor.app.ui.my.followandfans.FollowAndFansApi;
import com.torsanor.app.ui.my.mainpage.MainPageApi;
import com.torsanor.app.ui.my.message.MessageApi;
import com.torsanor.app.ui.my.search.SearchApi;
import com.torsanor.app.ui.route.RouteApi;
import com.torsanor.app.ui.service.ServiceApi;
import com.torsanor.app.ui.service.ZzApi;
import com.torsanor.app.ui.welcome.WelcomeApi;
import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class Api {
    /**
     * Read once when the class loads and passed to every Gson converter built here, so all
     * services parse JSON with the same configured instance.
     */
    private static final Gson sGson = App.getGson();
    /**
     * One cache per base URL. Each field stays null until its getter first runs, and after that
     * the same instance is returned.
     */
    private static Retrofit sRetrofit, sRetrofit1, sRetrofit2;

    public static WelcomeApi getWelcomeApi() {
        // The welcome interface uses the shared HOST_API instance, so it follows the same parsing
        // rules as the other normal services.
        return getNormalRetrofit().create(WelcomeApi.class);
    }

    @NonNull
    public static Retrofit getNormalRetrofit() {
        // The instance is built on the first call only. Later calls skip the builder and return
        // the stored one, so the converter and client are fixed from then on.
        if (sRetrofit == null) {
            sRetrofit = new Retrofit.Builder()
                    .baseUrl(Constants.HOST_API)
                    .addConverterFactory(GsonConverterFactory.create(sGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClient.getDefaultHttpClient())
                    .build();
        }
        return sRetrofit;
    }

    /**
     * Java管理信息Retrofit
     */
    @NonNull
    public static Retrofit getJavaNormalRetrofit() {
        // Same lazy pattern as sRetrofit, with the same converter, adapter and client but the
        // management base URL.
        if (sRetrofit1 == null) {
            sRetrofit1 = new Retrofit.Builder()
                    .baseUrl("https://manage.example")
                    .addConverterFactory(GsonConverterFactory.create(sGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClient.getDefaultHttpClient())
                    .build();
        }

        return sRetrofit1;
    }


    @NonNull
    public static Retrofit getJavaNormalRetrofit1() {
        // A third cache with the same setup. Only the base URL differs from sRetrofit1.
        if (sRetrofit2 == null) {
            sRetrofit2 = new Retrofit.Builder()
                    .baseUrl("https://203.0.113.10:50021")
                    .addConverterFactory(GsonConverterFactory.create(sGson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClient.getDefaultHttpClient())
                    .build();
        }
        return sRetrofit2;
    }

    public static FilterApi getFilterApi() {
        return getNormalRetrofit().create(FilterApi.class);
    }

    public static CommunityApi getCommunityApi() {
        return getNormalRetrofit().create(CommunityApi.class);
    }

    public static ChargingApi getChargingApi() {
        return getNormalRetrofit().create(ChargingApi.class);
    }

    public static ParkingApi getParkingApi() {
        return getNormalRetrofit().create(ParkingApi.class);
    }

    public static CommentApi getCommentApi() {
        return getNormalRetrofit().create(CommentApi.class);
    }

    public static ServiceApi getServiceApi() {
        return getNormalRetrofit().create(ServiceApi.class);
    }

    public static MyApi getMyApi() {
        return getNormalRetrofit().create(MyApi.class);
    }

    /*java管理相关的api*/

    public static MyApi getJavaMyApi() {
        // The same MyApi interface is bound to the management host here, so its relative endpoint
        // paths resolve against that base URL instead of HOST_API.
        return getJavaNormalRetrofit().create(MyApi.class);
    }

    public static MyApi getJavaMyApi1() {
        // MyApi bound to the third base URL, held in sRetrofit2.
        return getJavaNormalRetrofit1().create(MyApi.class);
    }


    public static CommonApi getCommonApi() {
        return getNormalRetrofit().create(CommonApi.class);
    }

    public static WechatApi getWechatApi() {
        // This instance is not cached, so every call builds a new Retrofit for the WeChat host.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.weixin.qq.com")
                .addConverterFactory(GsonConverterFactory.create(sGson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClient.getDefaultHttpClient())
                .build();
        return retrofit.create(WechatApi.class);
    }

    public static OrderApi getOrderApi() {
        return getNormalRetrofit().create(OrderApi.class);
    }

    public static MyCollectApi getMyCollectApi() {
        return getNormalRetrofit().create(MyCollectApi.class);
    }

    public static MainPageApi getMainPageApi() {
        return getNormalRetrofit().create(MainPageApi.class);
    }

    public static FollowAndFansApi getFollowAndFansApi() {
        return getNormalRetrofit().create(FollowAndFansApi.class);
    }

    public static ZzApi getZzApi() {
        return getNormalRetrofit().create(ZzApi.class);
    }

    public static AppConfigApi getAppConfigApi() {
        // ConfigConverterFactory replaces Gson, so responses go through the config converter. That
        // converter stores files and returns null rather than a parsed object. The instance is
        // rebuilt on each call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .addConverterFactory(ConfigConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClient.getDefaultHttpClient())
                .build();
        return retrofit.create(AppConfigApi.class);
    }

    public static PlugZipApi getPlugZipApi() {
        // ZipConverterFactory replaces Gson, so the body is treated as a zip archive and its
        // spots.json is parsed into the declared type. The instance is rebuilt on each call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .addConverterFactory(ZipConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClient.getDefaultHttpClient())
                .build();
        return retrofit.create(PlugZipApi.class);
    }


    public static MessageApi getMessageApi() {
        return getNormalRetrofit().create(MessageApi.class);
    }

    public static SearchApi getSearchApi() {
        return getNormalRetrofit().create(SearchApi.class);
    }

    public static PlugAdviceApi getPlugAdviceApi() {
        return getNormalRetrofit().create(PlugAdviceApi.class);
    }

    public static RouteApi getRouteApi() {
        // The configuration matches getNormalRetrofit, but a new instance is built on each call
        // instead of reusing sRetrofit.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.HOST_API)
                .addConverterFactory(GsonConverterFactory.create(sGson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClient.getDefaultHttpClient())
                .build();
        return retrofit.create(RouteApi.class)
                ;
    }

    public static H5Api getH5Api() {
        return getNormalRetrofit().create(H5Api.class);
    }
}
