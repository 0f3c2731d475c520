package com.briletix.weike;

/**
 * Robolectric uses this in place of MyApplication in tests: the app's setting RetrofitClient.BASE_URL
 * points at the server stand-in before MyApplication, or any screen, builds the network client.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestSupport.server();
        super.onCreate();
    }
}
