/*
 * Passes the start screen's banner reports to AdLogListener under the activity's TAG.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_Entree;

/**
 * The start screen's banner.
 */
public class EntreeBannerAdListener extends AdLogListener {
    public EntreeBannerAdListener(iRingtone_Entree activity) {
        super(activity.TAG);
    }
}
