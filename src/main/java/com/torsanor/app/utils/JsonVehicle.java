package com.torsanor.app.utils;

import com.torsanor.app.App;
import com.torsanor.app.bean.VehicleBrand;
import com.mdroid.utils.Ln;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The car brands of vehicle_config.json, which the app config zip brings into the config dir.
 */
public class JsonVehicle {
    private static final String VEHICLE_CONFIG = "vehicle_config.json";

    /** The Tesla brand of the vehicle config, or null while there is no config or no such brand. */
    public static VehicleBrand getTesla() {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(JsonConfig.getCacheConfigDir(),
                VEHICLE_CONFIG)), StandardCharsets.UTF_8)) {
            for (VehicleBrand brand : App.getGson().fromJson(reader, VehicleConfig.class).brands) {
                if ("tesla".equals(brand.getCode())) {
                    return brand;
                }
            }
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    private static class VehicleConfig {
        private List<VehicleBrand> brands;
    }
}
