package com.briletix.weike;

import com.briletix.weike.fragment.CouseFragment;
import com.briletix.weike.fragment.HomePageFragment;
import com.briletix.weike.fragment.MyFragment;
import com.briletix.weike.fragment.OfflineCourseFragment;
import com.briletix.weike.fragment.OfflineCurriculumPagerFragment;
import com.briletix.weike.fragment.OnlineVideoPagerFragment;
import com.briletix.weike.fragment.StudyFragment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric uses this in place of MyApplication in tests. Each test is a fresh start of the app,
 * as a new process would be: the app's setting RetrofitClient.BASE_URL points at the server
 * stand-in before MyApplication, or any screen, builds the network client; the server is back at
 * its seed data; and the fragment singletons of an earlier test's screens are gone.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        TestSupport.server().reset();
        for (Class<?> singleton : new Class<?>[]{HomePageFragment.class, CouseFragment.class, StudyFragment.class,
                MyFragment.class, OfflineCourseFragment.class, OnlineVideoPagerFragment.class,
                OfflineCurriculumPagerFragment.class}) {
            for (Field field : singleton.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == singleton) {
                    try {
                        field.setAccessible(true);
                        field.set(null, null);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        super.onCreate();
    }
}
