/*
 * Passes the details screen's option-3 interstitial reports to AdLogListener under the activity's
 * TAG.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_RTDtlsActivity;

/**
 * The details screen's interstitial for option 3.
 */
public class InterstitialFb2Listener extends AdLogListener {
    public InterstitialFb2Listener(iRingtone_RTDtlsActivity activity) {
        super(activity.TAG);
    }
}
