package com.hzlh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/** Stand-in backend (stubs/): login, user info, uploads and payment notices. */
class CoreRoutes {
    static final int BALANCE_NOT_ENOUGH = 10;

    static void register(final StubServer s) {
        s.routes.put("user/login", p -> {
            JsonObject user = s.find("users", "phone", p.get("phone"));
            if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                return StubServer.answer(0, "手机号或密码错误");
            }
            JsonObject result = StubServer.ok();
            JsonArray con = new JsonArray();
            con.add(user);
            result.add("con", con);
            return result;
        });
        s.routes.put("user/info", p -> {
            JsonObject user = s.find("users", "id", p.get("userId"));
            JsonObject result = StubServer.ok();
            JsonObject con = new JsonObject();
            JsonObject info = new JsonObject();
            info.addProperty("collectNum", StubServer.array(user, "favouriteSongs").size());
            info.addProperty("collectNewsNum", StubServer.array(user, "favouriteNews").size());
            info.addProperty("albumNum", StubServer.array(user, "subscriptions").size());
            con.add("userExtendInfo", info);
            result.add("con", con);
            return result;
        });
        s.routes.put("upload/multi", p -> {
            if (p.get("files").isEmpty()) {
                return null;
            }
            JsonObject result = StubServer.ok();
            result.addProperty("imgList", p.get("files"));
            return result;
        });
        // type 3 pays for the album whose id is given, type 4 for the red packet order of that id.
        // Charge type "0" takes the money from the user's balance.
        s.routes.put("qa/payNotice", p -> {
            JsonObject user = s.find("users", "id", p.get("userId"));
            BigDecimal balance = new BigDecimal(user.get("balance").getAsString());
            BigDecimal money = new BigDecimal(p.get("money"));
            if ("0".equals(p.get("chargeType"))) {
                if (balance.compareTo(money) < 0) {
                    JsonObject result = StubServer.answer(BALANCE_NOT_ENOUGH, "余额不足");
                    result.addProperty("balance", StubServer.money(balance));
                    return result;
                }
                balance = balance.subtract(money);
                user.addProperty("balance", StubServer.money(balance));
            }
            if ("3".equals(p.get("type"))) {
                StubServer.array(user, "boughtAlbums").add(p.get("id"));
            } else {
                s.find("orders", "id", p.get("id")).addProperty("paid", true);
            }
            JsonObject result = StubServer.ok();
            result.addProperty("balance", StubServer.money(balance));
            return result;
        });
    }
}
