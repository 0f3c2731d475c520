/*
 * Starts activities by class, optionally with a Bundle of extras, and returns results from a
 * finished activity to the one that started it for a result.
 */
package com.briletix.weike.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Context context, Class target) {
        startActivity(context, target, null);
    }

    public static void startActivity(Context context, Class target, Bundle bundle) {
        Intent intent = new Intent(context, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise Android throws an exception.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startActivityForResult(Activity activity, Class target, int requestCode) {
        startActivityForResult(activity, target, requestCode, null);
    }

    public static void startActivityForResult(Activity activity, Class target, int requestCode, Bundle bundle) {
        Intent intent = new Intent(activity, target);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result arrives in the caller's onActivityResult with this requestCode, for example
        // after the target calls navigateBackWithBundle.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns RESULT_OK with the bundle to the caller and closes the activity.
     */
    public static void navigateBackWithBundle(Activity activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
