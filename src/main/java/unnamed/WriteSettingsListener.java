/*
 * Sends the user to the per-app write-settings screen, with the package Uri choosing this app. No
 * answer comes back from startActivity, so the permission must be checked again when the user
 * returns.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system screen where the user lets this app modify system settings.
 */
public class WriteSettingsListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public WriteSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())));
    }
}
