/*
 * Builds the Retrofit and OkHttp stack and exposes an ApiService proxy through apiService.
 * getInstance returns one lazily created shared client bound to BASE_URL. getInstanceWithUrl keeps
 * a separate cached client and rebuilds it whenever a different base URL is requested. Both entry
 * points update the static context, which uploadFile's toasts use.
 */
package com.briletix.weike.network;

import android.content.Context;
import android.text.TextUtils;

import com.briletix.weike.util.ToastUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * Applied only as the connect timeout, so read and write timeouts keep OkHttp's defaults.
     */
    private static final int TIMEOUT_SECONDS = 8;//超时时间
    /**
     * Changing this affects only clients built afterwards, because each constructor reads it once.
     */
    public static String BASE_URL = ApiService.BASE_URL;
    private static Context context;
    private static RetrofitClient instance = null;
    public ApiService apiService;
    private OkHttpClient client;
    /**
     * Holds the URL exactly as given, possibly null or empty, not the defaulted one, so
     * getInstanceWithUrl compares against the caller's original value.
     */
    private String url;

    private RetrofitClient(Context context) {
        this(context, null);
    }

    private RetrofitClient(Context context, String url) {
        this.url = url;
        // Only the local parameter is defaulted: a null or empty URL means BASE_URL.
        if (TextUtils.isEmpty(url)) url = BASE_URL;
        /**
         * OKhttp加入拦截器，打印请求信息
         */
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS);

        // Created without a level, so it stays at NONE and logs nothing.
        HttpLoggingInterceptor appLoggingInterceptor = new HttpLoggingInterceptor();

        // The HEADERS logger is a network interceptor and so also sees redirects and the headers
        // OkHttp adds. The second logger sits at application level.
        client = new OkHttpClient.Builder()
                .addNetworkInterceptor(httpLoggingInterceptor)
                .addInterceptor(appLoggingInterceptor)
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        // Gson parses replies into beans, and the RxJava adapter lets ApiService methods return
        // Observable.
        Retrofit retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(url)
                .build();

        apiService = retrofit.create(ApiService.class);

    }

    public static RetrofitClient getInstance(Context context) {
        if (context != null) {
            RetrofitClient.context = context;
        }
        // The holder class initialises on this first access, after context has been set above.
        // Later calls return the same object.
        return SingletonHolder.INSTANCE;
    }

    /**
     * @param context
     * @param url     动态url
     */
    public static RetrofitClient getInstanceWithUrl(Context context, String url) {
        if (context != null) {
            RetrofitClient.context = context;
        }
        // TextUtils.equals treats two nulls as equal, so repeated calls with a null URL reuse the
        // instance. Asking for URL A and then URL B replaces the cached client.
        if (instance == null || !TextUtils.equals(instance.url, url))
            instance = new RetrofitClient(context, url);
        return instance;
    }

    public void uploadFile(File file) {
        // Sends the file as the part named image under its own file name. The description part
        // holds the fixed text singleImage.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", file.getName(), fileBody);
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "singleImage");
        // enqueue runs asynchronously. Retrofit calls onResponse for every HTTP reply whatever its
        // status code, and calls onFailure only when no usable reply arrives.
        apiService.uploadImage(description, part).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ToastUtils.show(context, "上传成功");
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ToastUtils.show(context, "上传失败");
            }
        });
    }

    private static class SingletonHolder {
        /**
         * JVM class initialisation runs this once, on the first access from getInstance.
         */
        private static RetrofitClient INSTANCE = new RetrofitClient(context);
    }
}
