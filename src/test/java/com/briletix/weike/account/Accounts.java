package com.briletix.weike.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briletix.weike.TestSupport;
import com.briletix.weike.network.ApiService;
import com.briletix.weike.network.RetrofitClient;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import rx.Observable;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Account tests: fresh users on the server stand-in (so tests do not share a password) and UI steps. */
final class Accounts {

    private static int next;

    private Accounts() {
    }

    static synchronized String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + next++) % 100000000L);
    }

    /** Registers a new user through the app's ApiService with the SMS code the server sent. */
    static String newUser(Context context, String password) throws Exception {
        TestSupport.server();
        String phone = newPhone();
        ApiService api = RetrofitClient.getInstance(context).apiService;
        api.sendSms(phone).toBlocking().first().string();
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("telephone", phone);
        params.put("password", password);
        params.put("grade", "3");
        params.put("code", TestSupport.server().lastSmsCode(phone));
        assertEquals("10000", new JSONObject(api.register(params).toBlocking().first().string()).getString("code"));
        return phone;
    }

    /** An ApiService whose every call gets this body back, as from a server that sends a page the app can't read. */
    static ApiService replying(String body) {
        return (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> Observable.just(ResponseBody.create(MediaType.parse("text/html"), body)));
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks, then lets the debounced listener and posted work run. */
    static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The view showing exactly this text (e.g. a button the code adds to the top bar). */
    static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void clickText(View root, String text) {
        withText(root, text).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and returns the toast the click showed at once (an input check). */
    static String check(View root, int id) {
        ShadowToast.reset();
        click(root, id);
        return toast();
    }
}
