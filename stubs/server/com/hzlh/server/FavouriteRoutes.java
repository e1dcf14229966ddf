package com.hzlh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in backend (stubs/): the user's favourite songs and news (kept on the user), listed and cancelled. */
class FavouriteRoutes {
    static void register(final StubServer s) {
        s.routes.put("favourite/songs", p -> list(s, p.get("userId"), "favouriteSongs"));
        s.routes.put("favourite/news", p -> list(s, p.get("userId"), "favouriteNews"));
        s.routes.put("favourite/cancelSongs", p -> cancel(s, p.get("userId"), "favouriteSongs", "id", p.get("ids")));
        // type "1" cancels favourites of news.
        s.routes.put("news/collect", p -> "1".equals(p.get("type"))
                ? cancel(s, p.get("userId"), "favouriteNews", "newsId", p.get("newsIds")) : StubServer.answer(0, "参数错误"));
    }

    private static JsonObject list(StubServer s, String userId, String field) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null) {
            return StubServer.answer(0, "用户不存在");
        }
        JsonObject result = StubServer.ok();
        result.add("con", StubServer.array(user, field));
        return result;
    }

    /** Removes every listed id from the user's favourites, or none when one of them is not there. */
    private static JsonObject cancel(StubServer s, String userId, String field, String key, String ids) {
        JsonObject user = s.find("users", "id", userId);
        if (user == null || ids == null || ids.isEmpty()) {
            return StubServer.answer(0, "参数错误");
        }
        JsonArray favourites = StubServer.array(user, field);
        List<JsonElement> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonElement row = null;
            for (JsonElement favourite : favourites) {
                if (favourite.getAsJsonObject().get(key).getAsString().equals(id)) {
                    row = favourite;
                }
            }
            if (row == null) {
                return StubServer.answer(0, "收藏不存在");
            }
            found.add(row);
        }
        for (JsonElement row : found) {
            favourites.remove(row);
        }
        return StubServer.ok();
    }
}
