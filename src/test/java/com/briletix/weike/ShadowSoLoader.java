package com.briletix.weike;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco: SoLoader.init looks for the app's native library folder, which the
 * Robolectric host does not have. The app's own Fresco.initialize call stays; only this init is a no-op.
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
    }
}
