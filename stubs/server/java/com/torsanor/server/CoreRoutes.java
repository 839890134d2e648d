/*
 * Stand-in for the app host's account and config paths: login by phone and password against the data file's
 * "users", the user of a token, the push id, the user's current order, and the app config zip, built at each
 * request from the data file's "config" section (file name -> json), zipped plainly.
 */
package com.torsanor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class CoreRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.post("/api/account/login", request -> {
            for (JsonElement e : server.data.getAsJsonArray("users")) {
                JsonObject user = e.getAsJsonObject();
                if (user.get("phone").getAsString().equals(request.param("phone"))) {
                    if (!user.get("password").getAsString().equals(request.param("password"))) {
                        return ApiServer.fail(1002, "密码错误");
                    }
                    JsonObject data = new JsonObject();
                    data.addProperty("token", server.issueToken(user.get("id").getAsString()));
                    data.add("user", shown(user));
                    return ApiServer.ok(data, "登录成功");
                }
            }
            return ApiServer.fail(1001, "该手机号未注册");
        });
        server.get("/api/account/info", request -> {
            JsonObject user = request.user();
            return user == null ? notLoggedIn() : ApiServer.ok(shown(user));
        });
        server.post("/api/account/pushId", request -> {
            JsonObject user = request.user();
            if (user == null) {
                return notLoggedIn();
            }
            user.addProperty("pushId", request.param("pushId"));
            return ApiServer.ok(null);
        });
        server.get("/api/order/current", request -> {
            JsonObject user = request.user();
            return user == null ? notLoggedIn() : ApiServer.ok(user.get("currentOrder"));
        });
        server.get("/api/app/config", request -> {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (Map.Entry<String, JsonElement> file : server.data.getAsJsonObject("config").entrySet()) {
                    zip.putNextEntry(new ZipEntry(file.getKey()));
                    zip.write(ApiServer.GSON.toJson(file.getValue()).getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
            return bytes.toByteArray();
        });
    }

    /** The user as the app sees it: without the password and the server's own fields. */
    private static JsonObject shown(JsonObject user) {
        JsonObject shown = user.deepCopy();
        shown.remove("password");
        shown.remove("pushId");
        shown.remove("currentOrder");
        return shown;
    }

    private static JsonObject notLoggedIn() {
        return ApiServer.fail(401, "请先登录");
    }
}
