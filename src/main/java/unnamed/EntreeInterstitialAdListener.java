/*
 * Passes the start screen's interstitial reports to AdLogListener under the activity's TAG.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_Entree;

/**
 * The start screen's interstitial.
 */
public class EntreeInterstitialAdListener extends AdLogListener {
    public EntreeInterstitialAdListener(iRingtone_Entree activity) {
        super(activity.TAG);
    }
}
