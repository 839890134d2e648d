/*
 * Stand-in server paths of the charging challenges (MyApi "charging challenges"): the public list, the
 * user's list by type, a challenge's details as its user sees it, and joining, from data.json "challenges".
 * Each challenge has its type (1 charging days, 2 kWh), target, rules, "ended" once over, and under "users"
 * the state of each user who joined: status 1 in progress or 2 finished, progress (days or kWh), result
 * (0 succeeded).
 */
package com.torsanor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ChallengeRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/challenge/list", r -> ApiServer.ok(
                ApiServer.page(rows(challenges(server), null, 0), r.intParam("page", 1), r.intParam("size", 10))));
        server.get("/api/challenge/mine", r -> {
            JsonObject user = r.user();
            if (user == null) {
                return ApiServer.fail(401, "请先登录");
            }
            JsonArray rows = rows(challenges(server), user.get("id").getAsString(), r.intParam("type", 0));
            return ApiServer.ok(ApiServer.page(rows, r.intParam("page", 1), r.intParam("size", 10)));
        });
        server.get("/api/challenge/details", r -> {
            JsonObject c = find(server, r.param("id"));
            return c == null ? ApiServer.fail(404, "挑战不存在") : ApiServer.ok(details(c, r.user()));
        });
        server.post("/api/challenge/join", r -> {
            JsonObject c = find(server, r.param("id"));
            JsonObject user = r.user();
            if (user == null) {
                return ApiServer.fail(401, "请先登录");
            }
            if (c == null || state(c, user) != null || c.has("ended")) {
                return ApiServer.fail(400, "无法加入该挑战");
            }
            JsonObject joined = new JsonObject();
            joined.addProperty("status", 1);
            joined.addProperty("progress", 0);
            joined.addProperty("todayChargeStatus", 1);
            c.getAsJsonObject("users").add(user.get("id").getAsString(), joined);
            c.addProperty("applicantsNum", c.get("applicantsNum").getAsInt() + 1);
            return ApiServer.ok(details(c, user), "加入成功");
        });
    }

    private static JsonArray challenges(ApiServer server) {
        return server.data.getAsJsonArray("challenges");
    }

    private static JsonObject find(ApiServer server, String id) {
        for (JsonElement e : challenges(server)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject state(JsonObject challenge, JsonObject user) {
        JsonElement s = user == null ? null : challenge.getAsJsonObject("users").get(user.get("id").getAsString());
        return s == null ? null : s.getAsJsonObject();
    }

    /** Rows of every challenge (userId null), or of the user's: type 0 all, 1 in progress, 2 succeeded, 3 failed. */
    private static JsonArray rows(JsonArray all, String userId, int type) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            JsonObject c = e.getAsJsonObject();
            if (userId != null) {
                JsonElement s = c.getAsJsonObject("users").get(userId);
                if (s == null || type != 0 && type != kind(s.getAsJsonObject())) {
                    continue;
                }
            }
            JsonObject row = new JsonObject();
            for (String key : new String[]{"id", "name", "rewardDesc", "image"}) {
                row.add(key, c.get(key));
            }
            rows.add(row);
        }
        return rows;
    }

    private static int kind(JsonObject state) {
        return state.get("status").getAsInt() == 1 ? 1 : state.get("result").getAsInt() == 0 ? 2 : 3;
    }

    private static JsonObject details(JsonObject c, JsonObject user) {
        JsonObject s = state(c, user);
        int target = c.get("target").getAsInt();
        int progress = s == null ? 0 : s.get("progress").getAsInt();
        JsonObject top = new JsonObject();
        for (String key : new String[]{"name", "version", "image", "rewardDesc", "applicantsNum"}) {
            top.add(key, c.get(key));
        }
        JsonObject rule = c.getAsJsonObject("rule").deepCopy();
        rule.add("challengeDate", c.get("challengeDate"));
        boolean days = c.get("type").getAsInt() == 1;
        int remain = Math.max(0, target - progress);
        JsonObject detail = new JsonObject();
        detail.add("challengeDate", c.get("challengeDate"));
        detail.add("rewardDesc", c.get("rewardDesc"));
        detail.add("activityDays", c.get("activityDays"));
        JsonObject perform = new JsonObject();
        JsonObject result = new JsonObject();
        if (days) {
            perform.addProperty("targetChargingDays", target);
        } else {
            detail.addProperty("targetChargingPower", target);
            int daysLeft = c.get("daysLeft").getAsInt();
            perform.addProperty("activityRemainDays", daysLeft);
            perform.addProperty("avgNeedChargeElectricity", daysLeft <= 0 ? remain : (remain + daysLeft - 1) / daysLeft);
        }
        for (JsonObject o : new JsonObject[]{perform, result}) {
            o.addProperty(days ? "continuousChargingDays" : "completedElectricity", progress);
            o.addProperty(days ? "remainDays" : "remainElectricity", remain);
        }
        if (s != null) {
            perform.add("todayChargeStatus", s.get("todayChargeStatus"));
            result.add("failDay", s.get("failDay"));
        }
        JsonObject data = new JsonObject();
        data.add("topData", top);
        data.addProperty("status", s != null ? s.get("status").getAsInt() : c.has("ended") ? -1 : 0);
        data.add("type", c.get("type"));
        data.add("result", s == null ? null : s.get("result"));
        data.add("ruleDesc", rule);
        data.add("challengeDetail", detail);
        data.add("performData", perform);
        data.add("resultData", result);
        return data;
    }
}
