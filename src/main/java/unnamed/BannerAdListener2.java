/*
 * Passes the details screen's banner reports to AdLogListener under the activity's TAG field, not
 * its class name.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_RTDtlsActivity;

/**
 * The details screen's banner.
 */
public class BannerAdListener2 extends AdLogListener {
    public BannerAdListener2(iRingtone_RTDtlsActivity activity) {
        super(activity.TAG);
    }
}
