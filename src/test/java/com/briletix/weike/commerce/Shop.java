package com.briletix.weike.commerce;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.briletix.weike.TestSupport;
import com.briletix.weike.network.ApiService;
import com.briletix.weike.network.RetrofitClient;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Commerce test steps: users on the server stand-in, opening screens, clicks and toasts. */
final class Shop {

    static final String SEED_PHONE = "13800138000";
    private static int next;

    private Shop() {
    }

    /** Logs in the seed user (balance 1500 yuan, owns course 104). */
    static void logInSeed(Context context) throws Exception {
        TestSupport.logIn(context, SEED_PHONE, "123456");
    }

    /** Registers and logs in a new user with an empty balance. */
    static void logInNew(Context context) throws Exception {
        String phone;
        synchronized (Shop.class) {
            phone = "137" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000L);
        }
        ApiService api = RetrofitClient.getInstance(context).apiService;
        api.sendSms(phone).toBlocking().first().string();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("telephone", phone);
        params.put("password", "secret1");
        params.put("code", TestSupport.server().lastSmsCode(phone));
        assertEquals("10000", new JSONObject(api.register(params).toBlocking().first().string()).getString("code"));
        TestSupport.logIn(context, phone, "secret1");
    }

    static <T extends Activity> T open(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Opens the activity the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The first shown TextView under root with exactly this text, or null. */
    static android.widget.TextView find(View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown()
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Answers the latest alert dialog with its positive button. */
    static void confirm() {
        ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the given toast is the latest one. */
    static void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
