/*
 * Passes the start screen's native ad reports to AdLogListener under the activity's TAG.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_Entree;

/**
 * The start screen's native ad.
 */
public class EntreeNativeAdListener extends AdLogListener {
    public EntreeNativeAdListener(iRingtone_Entree activity) {
        super(activity.TAG);
    }
}
