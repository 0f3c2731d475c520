/*
 * Stands in for Umeng U-Share's com.umeng.socialize.UMShareAPI. The stand-in ShareAction shares
 * through the system share sheet, which returns no activity result, so onActivityResult has
 * nothing to forward.
 */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
