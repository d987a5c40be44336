/*
 * Saves the flag before dismissing, so the answer is kept even when the store cannot open. Opening
 * the store needs an app that handles the market scheme.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The positive answer to the rating question: it remembers the answer ("valide" in "MyPref"), so
 * later sets show the plain confirmation, and opens the app's store listing.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public ConfirmDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putBoolean("valide", true).apply();
        dialog.dismiss();
        try {
            // When no app handles the intent, ActivityNotFoundException is caught and ignored: the
            // dialog is already closed and nothing else is shown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException unused) {
        }
    }
}
