/*
 * Stand-in for the app host's community posts (CommunityApi): a post of the data file's "posts" by its id,
 * with its comment count taken from its comments, and the comments themselves.
 */
package com.torsanor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class CommunityRoutes implements ApiServer.Routes {

    @Override
    public void register(ApiServer server) {
        server.get("/api/community/social/detail", request -> {
            JsonObject post = post(server, request.param("id"));
            if (post == null) {
                return ApiServer.fail(1, "帖子不存在");
            }
            JsonObject detail = post.deepCopy();
            JsonObject commentInfo = new JsonObject();
            commentInfo.addProperty("commentNumber", detail.remove("comments").getAsJsonArray().size());
            detail.add("commentInfo", commentInfo);
            return ApiServer.ok(detail);
        });
        server.get("/api/community/social/comments", request -> {
            JsonObject post = post(server, request.param("id"));
            return post == null ? ApiServer.fail(1, "帖子不存在") : ApiServer.ok(post.get("comments"));
        });
    }

    private static JsonObject post(ApiServer server, String id) {
        for (JsonElement e : server.data.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
