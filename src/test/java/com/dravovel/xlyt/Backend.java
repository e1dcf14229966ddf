package com.dravovel.xlyt;

import android.os.Looper;

import com.google.gson.Gson;
import com.hzlh.sdk.net.YHttp;
import com.hzlh.server.StubServer;
import com.dravovel.xlyt.Api.User.UserMode;
import com.dravovel.xlyt.Api.User.bean.UserInfoBean;
import com.dravovel.xlyt.constant.Constants;
import com.dravovel.xlyt.constant.HttpClentLinkNet;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: a fresh stub server the app points at, a logged-in user, and waiting for answers. */
public class Backend {
    public static StubServer start() throws Exception {
        StubServer server = StubServer.start();
        HttpClentLinkNet.SERVER = server.url;
        HttpClentLinkNet.UMENG_SHARE_IP = server.url + "share";
        Constants.isLogin = false;
        Constants.userMode = null;
        Constants.userBean = null;
        Constants.curSong = null;
        return server;
    }

    /** Logs the seeded user in as LoginActivity would. */
    public static void login(StubServer server, String userId) throws Exception {
        Gson gson = new Gson();
        Constants.userMode = gson.fromJson(server.find("users", "id", userId), UserMode.class);
        Constants.userBean = gson.fromJson(new String(YHttp.request(server.url + "user/info", null, "userId", userId), "UTF-8"),
                UserInfoBean.class);
        Constants.isLogin = true;
    }

    /** Runs the main looper until the condition holds (answers arrive from background threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
