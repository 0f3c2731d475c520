/*
 * Checks that a camera permission request made with EasyPermissions under request code 7 reaches
 * the right callbacks. CameraActivity appends each callback it receives to a list. askAndAnswer
 * plays the system's part: it requests, sets Robolectric's grant state, then delivers the matching
 * result to onRequestPermissionsResult. Each test compares the recorded calls, in order, and the
 * permission state that results.
 */
package com.briletix.weike.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A permission request made through EasyPermissions comes back to the screen through BaseActivity. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsTest {

    private static final String[] PERMS = {Manifest.permission.CAMERA};

    /**
     * Public and static so that Robolectric can build it. calls keeps the callbacks in the order
     * they arrived.
     */
    public static class CameraActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            calls.add("granted " + requestCode + " " + perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            calls.add("denied " + requestCode + " " + perms);
        }

        /**
         * The code 7 must match the request code in askAndAnswer. The granted test expects this
         * method to run after onPermissionsGranted, and the denied test expects it not to run at
         * all.
         */
        @AfterPermissionGranted(7)
        private void openCamera() {
            calls.add("after granted");
        }
    }

    /** Asks, then answers as the system does once the user has chosen. */
    private CameraActivity askAndAnswer(boolean allow) {
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        EasyPermissions.requestPermissions(activity, "该权限用于调用系统相机", 7, PERMS);
        // The request must reach the system with exactly the camera permission.
        assertArrayEquals(PERMS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        if (allow) {
            // The application's grant state is set before the result is delivered, so the later
            // hasPermissions checks see the chosen answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMS);
        }
        int result = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // Delivers the answer as the system would, with one result entry for the single
        // permission.
        activity.onRequestPermissionsResult(7, PERMS, new int[]{result});
        return activity;
    }

    @Test
    public void grantedRequestReachesGrantedCallbackAndAnnotatedMethod() {
        CameraActivity activity = askAndAnswer(true);
        assertEquals("[granted 7 [android.permission.CAMERA], after granted]", activity.calls.toString());
        assertEquals(true, EasyPermissions.hasPermissions(activity, PERMS));
    }

    @Test
    public void deniedRequestReachesDeniedCallbackOnly() {
        CameraActivity activity = askAndAnswer(false);
        assertEquals("[denied 7 [android.permission.CAMERA]]", activity.calls.toString());
        assertEquals(false, EasyPermissions.hasPermissions(activity, PERMS));
    }
}
