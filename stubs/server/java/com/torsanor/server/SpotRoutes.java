/*
 * Stand-in for the management host's special-station search (MyApi.searchSpot): the "spots" of the data file,
 * each with its distance in metres from the sent lat/lng (0 when none is sent), nearest first, paged by the
 * page and size sent.
 */
package com.torsanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class SpotRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/spots/special", request -> {
            String lat = request.param("lat");
            String lng = request.param("lng");
            List<JsonObject> spots = new ArrayList<>();
            for (JsonElement e : server.data.getAsJsonArray("spots")) {
                JsonObject spot = e.getAsJsonObject().deepCopy();
                spot.addProperty("distance", lat == null || lng == null ? 0 : distance(Double.parseDouble(lat),
                        Double.parseDouble(lng), spot.get("latitude").getAsDouble(), spot.get("longitude").getAsDouble()));
                spots.add(spot);
            }
            spots.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
            JsonArray all = new JsonArray();
            spots.forEach(all::add);
            return ApiServer.ok(ApiServer.page(all, request.intParam("page", 1), request.intParam("size", 10)));
        });
    }

    /** Metres between two points on the earth (haversine), rounded. */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(6371000 * 2 * Math.asin(Math.sqrt(a)));
    }
}
