/*
 * Stand-in for the app host's charger look-up (ChargingApi.chargerInfo): the "chargers" of the data file,
 * found by the code a scan or a typed entry sends.
 */
package com.torsanor.server;

import com.google.gson.JsonElement;

public class ScanRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/charger/info", request -> {
            for (JsonElement e : server.data.getAsJsonArray("chargers")) {
                if (e.getAsJsonObject().get("code").getAsString().equals(request.param("code"))) {
                    return ApiServer.ok(e);
                }
            }
            return ApiServer.fail(1, "未找到编号为" + request.param("code") + "的充电桩");
        });
    }
}
