/*
 * A thin static pass-through to ActivityCompat.requestPermissions; the answer comes back later
 * through the activity's onRequestPermissionsResult.
 */
package unnamed;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class PermissionRequester {
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
