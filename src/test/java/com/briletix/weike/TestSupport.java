package com.briletix.weike;

import android.content.Context;

import com.briletix.weike.activity.PaymentOptionsActivity;
import com.briletix.weike.crypto.CryptoUtils;
import com.briletix.weike.network.RetrofitClient;
import com.briletix.weike.server.StubServer;
import com.briletix.weike.util.PreferenceUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared by the screen tests: one server stand-in per test JVM, and waiting for replies. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the server stand-in once and points the app's settings at it before any request. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            RetrofitClient.BASE_URL = server.url();
            PaymentOptionsActivity.PAYMENT_URL = server.url() + "action/payment";
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies come from RxJava's io thread). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs in through the app's ApiService and keeps the token as LoginActivity does. */
    public static void logIn(Context context, String phone, String password) throws Exception {
        server();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("password", password);
        JSONObject data = new JSONObject(RetrofitClient.getInstance(context).apiService.login(params)
                .toBlocking().first().string()).getJSONObject("data");
        String token = data.getString("token");
        PreferenceUtil.saveId(context, token);
        String rotated = token.substring(token.length() - 5) + token.substring(0, token.length() - 5);
        PreferenceUtil.saveUserId(context, new String(CryptoUtils.decrypt(rotated)).split("#")[0]);
    }
}
