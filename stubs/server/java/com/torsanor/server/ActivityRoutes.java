/*
 * Stand-in for the management host's activity-tab paths (MyApi activityDeatils, getDialog, pullCheck,
 * checkinAction, getInvitation, lastWeekDataForApp) on the data file's "activity": "banners", "guest" (the
 * week totals shown before login), "checkin" (a check-in's reward: gold in fen and its message) and "users"
 * (user id -> thisWeekOrderVo, lastWeekOrderVo, dialog rows (null: no message), check (totals, lit days, the
 * last check-in date), invitation, lastWeek). A check-in marks today, lights one more day and adds the gold.
 */
package com.torsanor.server;

import com.google.gson.JsonObject;

import java.time.LocalDate;

public class ActivityRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/activity/details", request -> {
            JsonObject user = request.user();
            JsonObject weeks = user == null ? activity(server).getAsJsonObject("guest") : mine(server, user.get("id").getAsString());
            JsonObject data = new JsonObject();
            data.add("banners", activity(server).get("banners"));
            data.add("thisWeekOrderVo", weeks.get("thisWeekOrderVo"));
            data.add("lastWeekOrderVo", weeks.get("lastWeekOrderVo"));
            return ApiServer.ok(data);
        });
        server.get("/api/activity/dialog", request -> {
            JsonObject user = request.user();
            return user == null ? notLoggedIn() : ApiServer.ok(mine(server, user.get("id").getAsString()).get("dialog"));
        });
        server.get("/api/activity/check", request -> {
            JsonObject mine = mine(server, request.param("userId"));
            return mine == null ? noUser() : ApiServer.ok(shownCheck(mine.getAsJsonObject("check")));
        });
        server.post("/api/activity/check", request -> {
            JsonObject mine = mine(server, request.param("userId"));
            if (mine == null) {
                return noUser();
            }
            JsonObject check = mine.getAsJsonObject("check");
            if (shownCheck(check).get("todayStatus").getAsInt() == 1) {
                return ApiServer.fail(1, "今天已经签到过了");
            }
            JsonObject reward = activity(server).getAsJsonObject("checkin");
            check.addProperty("lastCheckDate", LocalDate.now().toString());
            check.addProperty("lightDay", Math.min(5, check.get("lightDay").getAsInt() + 1));
            check.addProperty("totalFreeGold", check.get("totalFreeGold").getAsInt() + reward.get("gold").getAsInt());
            return ApiServer.ok(shownCheck(check), reward.get("message").getAsString());
        });
        server.get("/api/activity/invitation", request -> {
            JsonObject user = request.user();
            return user == null ? notLoggedIn() : ApiServer.ok(mine(server, user.get("id").getAsString()).get("invitation"));
        });
        server.get("/api/activity/last-week", request -> {
            JsonObject user = request.user();
            return user == null ? notLoggedIn() : ApiServer.ok(mine(server, user.get("id").getAsString()).get("lastWeek"));
        });
    }

    private static JsonObject activity(ApiServer server) {
        return server.data.getAsJsonObject("activity");
    }

    private static JsonObject mine(ApiServer server, String userId) {
        return userId == null ? null : activity(server).getAsJsonObject("users").getAsJsonObject(userId);
    }

    /** The check-in state as the app sees it: todayStatus 1 when the last check-in was today. */
    private static JsonObject shownCheck(JsonObject check) {
        JsonObject shown = check.deepCopy();
        shown.remove("lastCheckDate");
        shown.addProperty("todayStatus", LocalDate.now().toString().equals(check.get("lastCheckDate").getAsString()) ? 1 : 0);
        return shown;
    }

    private static JsonObject noUser() {
        return ApiServer.fail(404, "用户不存在");
    }

    private static JsonObject notLoggedIn() {
        return ApiServer.fail(401, "请先登录");
    }
}
