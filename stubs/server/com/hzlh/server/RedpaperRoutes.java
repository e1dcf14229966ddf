package com.hzlh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Stand-in backend (stubs/): red packets sent to anchors. */
class RedpaperRoutes {
    static void register(final StubServer s) {
        // index "0": a score packet, paid from the user's score at once. index "1": a cash packet,
        // kept with a new unpaid order that qa/payNotice (type 4) pays.
        s.routes.put("redpaper/send", p -> {
            JsonObject packet = new JsonObject();
            for (Map.Entry<String, String> field : p.entrySet()) {
                packet.addProperty(field.getKey(), field.getValue());
            }
            JsonObject result = StubServer.ok();
            if ("0".equals(p.get("index"))) {
                JsonObject user = s.find("users", "id", p.get("userId"));
                int score = user.get("score").getAsInt();
                int money = Integer.parseInt(p.get("money"));
                if (money > score) {
                    return StubServer.answer(0, "积分不足");
                }
                user.addProperty("score", score - money);
            } else {
                JsonObject order = s.order(p);
                packet.addProperty("orderId", order.get("id").getAsString());
                result.add("id", order.get("id"));
                result.add("alipayOrderNo", order.get("alipayOrderNo"));
            }
            StubServer.array(s.db, "redpapers").add(packet);
            return result;
        });
        // Packets sent for the anchor; a cash packet counts once its order is paid.
        s.routes.put("redpaper/history", p -> {
            JsonArray con = new JsonArray();
            for (JsonElement row : StubServer.array(s.db, "redpapers")) {
                JsonObject packet = row.getAsJsonObject();
                if (packet.get("anchorId").getAsString().equals(p.get("anchorId")) && (!packet.has("orderId")
                        || s.find("orders", "id", packet.get("orderId").getAsString()).get("paid").getAsBoolean())) {
                    con.add(packet);
                }
            }
            JsonObject result = StubServer.ok();
            result.add("con", con);
            return result;
        });
    }
}
