package com.briletix.weike;

/**
 * Robolectric uses this in place of MyApplication in tests: the app's setting RetrofitClient.BASE_URL
 * points at the server stand-in before MyApplication, or any screen, builds the network client, and
 * each test starts from the server's seed data.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestSupport.server().reset();
        super.onCreate();
    }
}
