package com.torsanor.app.utils;

import com.mdroid.utils.Ln;
import com.torsanor.app.App;
import com.torsanor.app.api.Api;
import com.torsanor.app.bean.SpotTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The app config that the server sends as a zip (see AppConfigApi): its json files live in
 * {@link #getCacheConfigDir()}, its icons in {@link #getCacheConfigIconDir()}. {@code app_config.json} is read
 * here; {@code vehicle_config.json} by {@link JsonVehicle}.
 */
public class JsonConfig {
    private static final String APP_CONFIG = "app_config.json";
    private static AppConfig sAppConfig;

    /** Downloads the config zip; its converter unpacks it and reloads the config. */
    public static void update() {
        Api.getAppConfigApi().getConfig().subscribeOn(Schedulers.io()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Ln.e(throwable);
            }
        });
    }

    public static File getCacheConfigDir() {
        return dir(new File(App.Instance().getFilesDir(), "config"));
    }

    public static File getCacheConfigIconDir() {
        return dir(new File(getCacheConfigDir(), "icons"));
    }

    private static File dir(File dir) {
        dir.mkdirs();
        return dir;
    }

    public static synchronized AppConfig getAppConfig() {
        if (sAppConfig == null) {
            reloadPlugConfig();
        }
        return sAppConfig;
    }

    /** Reads the app config json again; without one (before the first download) the config is empty. */
    public static synchronized void reloadPlugConfig() {
        AppConfig config = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(getCacheConfigDir(), APP_CONFIG)),
                StandardCharsets.UTF_8)) {
            config = App.getGson().fromJson(reader, AppConfig.class);
        } catch (FileNotFoundException e) {
            Ln.e("[config] no " + APP_CONFIG);
        } catch (Exception e) {
            Ln.e(e);
        }
        sAppConfig = config != null ? config : new AppConfig();
    }

    public static class AppConfig {
        private AppRelated appRelated = new AppRelated();

        public AppRelated getAppRelated() {
            return appRelated;
        }
    }

    public static class AppRelated {
        /** The station tags that a spot's tag ids name, by tag id. */
        private Map<String, SpotTag> spotFilterTags = new LinkedHashMap<>();

        public Map<String, SpotTag> getSpotFilterTags() {
            return spotFilterTags;
        }
    }
}
