/*
 * Stand-in for the management host's coupon paths (MyApi getCoupons, exchangeCoupon, getCouponSpots) on the
 * data file's "coupons": "users" (user id -> that user's coupons, newest first) and "codes" ({code, used,
 * coupon}). A coupon's "spotIds" name the "spots" it is limited to (none: every station); the app sees their
 * count as spotNum. Redeeming an unused code marks it used and puts its coupon first in the user's coupons.
 */
package com.torsanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CouponRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/coupon/list", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLoggedIn();
            }
            JsonArray shown = new JsonArray();
            for (JsonElement e : owned(server, user)) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                coupon.addProperty("spotNum", String.valueOf(spotIds(coupon).size()));
                coupon.remove("spotIds");
                shown.add(coupon);
            }
            return ApiServer.ok(ApiServer.page(shown, request.intParam("page", 1), request.intParam("size", 10)));
        });
        server.post("/api/coupon/exchange", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLoggedIn();
            }
            JsonObject coupons = server.data.getAsJsonObject("coupons");
            for (JsonElement e : coupons.getAsJsonArray("codes")) {
                JsonObject code = e.getAsJsonObject();
                if (code.get("code").getAsString().equals(request.param("code"))) {
                    if (code.get("used").getAsBoolean()) {
                        return ApiServer.fail(2, "该优惠券码已被使用");
                    }
                    code.addProperty("used", true);
                    JsonArray mine = new JsonArray();
                    mine.add(code.get("coupon").deepCopy());
                    mine.addAll(owned(server, user));
                    coupons.getAsJsonObject("users").add(user.get("id").getAsString(), mine);
                    return ApiServer.ok(null, "兑换成功");
                }
            }
            return ApiServer.fail(1, "优惠券码不存在");
        });
        server.get("/api/coupon/spots", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLoggedIn();
            }
            for (JsonElement e : owned(server, user)) {
                JsonObject coupon = e.getAsJsonObject();
                if (coupon.get("id").getAsString().equals(request.param("couponId"))) {
                    JsonArray spots = new JsonArray();
                    for (JsonElement spot : server.data.getAsJsonArray("spots")) {
                        if (spotIds(coupon).contains(spot.getAsJsonObject().get("id"))) {
                            spots.add(spot);
                        }
                    }
                    return ApiServer.ok(spots);
                }
            }
            return ApiServer.fail(1, "优惠券不存在");
        });
    }

    private static JsonArray owned(ApiServer server, JsonObject user) {
        JsonArray mine = server.data.getAsJsonObject("coupons").getAsJsonObject("users").getAsJsonArray(user.get("id").getAsString());
        return mine == null ? new JsonArray() : mine;
    }

    private static JsonArray spotIds(JsonObject coupon) {
        return coupon.has("spotIds") ? coupon.getAsJsonArray("spotIds") : new JsonArray();
    }

    private static JsonObject notLoggedIn() {
        return ApiServer.fail(401, "请先登录");
    }
}
