package com.hzlh.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in backend (stubs/): register check, SMS codes (printed instead of sent, kept in db "sms"
 * by phone with the time they were made), invite codes (the users' own) and binding a phone.
 */
class UserRoutes {
    static final long CODE_LIFE = 5 * 60 * 1000;
    static final Random RANDOM = new Random();

    static void register(final StubServer s) {
        s.routes.put("user/registerStatus", p -> {
            boolean registered = s.find("users", "phone", p.get("phone")) != null;
            JsonObject result = registered ? StubServer.answer(1, "该手机号已注册") : StubServer.ok();
            result.addProperty("object", registered ? 0 : 1);
            return result;
        });
        s.routes.put("sms/send", p -> {
            JsonObject sms = new JsonObject();
            sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            sms.addProperty("time", System.currentTimeMillis());
            s.db.getAsJsonObject("sms").add(p.get("phone"), sms);
            System.out.println("SMS to " + p.get("phone") + ": 您的验证码是" + sms.get("code").getAsString());
            return StubServer.ok();
        });
        s.routes.put("sms/check", p -> {
            JsonObject sms = s.db.getAsJsonObject("sms").getAsJsonObject(p.get("phone"));
            if (sms == null || !sms.get("code").getAsString().equals(p.get("code"))) {
                return StubServer.answer(0, "验证码错误");
            }
            if (System.currentTimeMillis() - sms.get("time").getAsLong() > CODE_LIFE) {
                return StubServer.answer(2, "验证码已失效");
            }
            return StubServer.ok();
        });
        s.routes.put("user/checkInviteCode", p -> s.find("users", "inviteCode", p.get("inviteCode")) == null
                ? StubServer.answer(0, "邀请码不存在") : StubServer.ok());
        // An empty password keeps the user's old one.
        s.routes.put("user/bind", p -> {
            JsonObject user = s.find("users", "id", p.get("userId"));
            user.addProperty("phone", p.get("phone"));
            if (!p.get("password").isEmpty()) {
                user.addProperty("password", p.get("password"));
            }
            JsonObject result = StubServer.ok();
            JsonArray con = new JsonArray();
            con.add(user);
            result.add("con", con);
            return result;
        });
    }
}
