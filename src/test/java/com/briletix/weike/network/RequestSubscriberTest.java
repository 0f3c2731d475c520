/*
 * Calls RequestSubscriber.onError directly with network and HTTP failures and reads the toast it
 * posts, after idling the main looper so the toast appears. One case passes a showing
 * ProgressDialog and a RefreshLayout with both spinners on, and checks that all of them stop. The
 * other cases map each error type or HTTP status to its message.
 */
package com.briletix.weike.network;

import android.app.Activity;
import android.app.ProgressDialog;

import com.briletix.weike.customeview.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A failed request tells the user why, and stops the refresh and load-more spinners. */
@RunWith(RobolectricTestRunner.class)
public class RequestSubscriberTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Uses the constructor without a dialog; refreshLayout may be null.
     */
    private String messageFor(Throwable error, RefreshLayout refreshLayout) {
        new RequestSubscriber<Object>(activity, refreshLayout, null).onError(error);
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Wraps a Retrofit error response with the given status code in the HttpException the RxJava
     * adapter raises for a failed call.
     */
    private static HttpException http(int code) {
        return new HttpException(Response.error(code, ResponseBody.create(MediaType.parse("text/plain"), "x")));
    }

    @Test
    public void errorsAreToldToTheUser() {
        RefreshLayout refreshLayout = new RefreshLayout(activity);
        activity.setContentView(refreshLayout);
        refreshLayout.setRefreshing(true);
        refreshLayout.setLoading(true);
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.show();
        new RequestSubscriber<Object>(activity, dialog, refreshLayout, null).onError(new UnknownHostException());
        shadowOf(getMainLooper()).idle();
        assertEquals("网络连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertFalse(refreshLayout.isRefreshing());
        assertFalse(refreshLayout.isLoading());

        assertEquals("网络连接超时", messageFor(new SocketTimeoutException(), null));
        assertEquals("网络连接失败", messageFor(new ConnectException(), null));
        // 404 and 503 have messages of their own, while 418 gets the general network message.
        assertEquals("访问地址异常，请稍后重试", messageFor(http(404), null));
        assertEquals("服务器繁忙", messageFor(http(503), null));
        assertEquals("网络连接异常", messageFor(http(418), null));
    }
}
