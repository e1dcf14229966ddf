package com.hzlh.server;

import com.google.gson.JsonObject;

/** Stand-in backend (stubs/): the app's latest version and the feedback users send. */
class ServiceRoutes {
    static void register(final StubServer s) {
        // No version kept: an empty answer.
        s.routes.put("service/update", p -> {
            if (!s.db.has("version")) {
                return null;
            }
            JsonObject result = StubServer.ok();
            result.add("obj", s.db.get("version"));
            return result;
        });
        // Feedback with neither text nor pictures is refused with an empty answer.
        s.routes.put("service/feedback", p -> {
            if (p.get("content").isEmpty() && p.get("imgList").isEmpty()) {
                return null;
            }
            JsonObject row = new JsonObject();
            for (String field : new String[]{"content", "userId", "imgList"}) {
                row.addProperty(field, p.get(field));
            }
            StubServer.array(s.db, "feedback").add(row);
            return StubServer.ok();
        });
    }
}
