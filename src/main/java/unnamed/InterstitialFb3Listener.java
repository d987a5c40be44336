/*
 * Passes the details screen's option-1 interstitial reports to AdLogListener under the activity's
 * TAG.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_RTDtlsActivity;

/**
 * The details screen's interstitial for option 1.
 */
public class InterstitialFb3Listener extends AdLogListener {
    public InterstitialFb3Listener(iRingtone_RTDtlsActivity activity) {
        super(activity.TAG);
    }
}
