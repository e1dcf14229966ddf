package com.hzlh.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** Stand-in backend (stubs/): albums with their songs, album orders, subscriptions and user action records. */
class AlbumRoutes {
    static void register(final StubServer s) {
        s.routes.put("album/info", p -> {
            JsonObject album = s.find("albums", "columnId", p.get("zjId"));
            if (album == null) {
                return StubServer.answer(0, "专辑不存在");
            }
            JsonObject user = s.find("users", "id", p.get("userId"));
            JsonObject result = album.deepCopy();
            result.addProperty("rt", 1);
            result.addProperty("des", "成功");
            JsonArray con = new JsonArray();
            JsonArray songs = album.getAsJsonArray("con");
            boolean reverse = "2".equals(p.get("sortType"));
            for (int i = 0; i < songs.size(); i++) {
                JsonObject row = songs.get(reverse ? songs.size() - 1 - i : i).getAsJsonObject().deepCopy();
                row.add("columnId", album.get("columnId"));
                row.add("columnName", album.get("columnName"));
                row.add("providerCode", album.get("providerCode"));
                con.add(row);
            }
            result.add("con", con);
            result.addProperty("count", con.size());
            JsonPrimitive id = album.getAsJsonPrimitive("columnId");
            result.addProperty("isExpired", user != null && StubServer.array(user, "boughtAlbums").contains(id) ? 1 : 0);
            result.addProperty("isSubscribe", user != null && StubServer.array(user, "subscriptions").contains(id) ? 1 : 0);
            return result;
        });
        s.routes.put("album/pay", p -> {
            JsonObject result = s.order(p).deepCopy();
            result.addProperty("rt", 1);
            result.addProperty("des", "成功");
            return result;
        });
        s.routes.put("subscribe/add", p -> {
            JsonArray subscriptions = StubServer.array(s.find("users", "id", p.get("userId")), "subscriptions");
            if (!subscriptions.contains(new JsonPrimitive(p.get("id")))) {
                subscriptions.add(p.get("id"));
            }
            return StubServer.ok();
        });
        s.routes.put("subscribe/remove", p -> {
            StubServer.array(s.find("users", "id", p.get("userId")), "subscriptions").remove(new JsonPrimitive(p.get("id")));
            return StubServer.ok();
        });
        s.routes.put("user/action", p -> {
            StubServer.array(s.db, "userActions").add(new Gson().toJsonTree(p));
            return StubServer.ok();
        });
        s.routes.put("user/tracker", p -> {
            StubServer.array(s.db, "trackers").add(new Gson().toJsonTree(p));
            return StubServer.ok();
        });
    }
}
