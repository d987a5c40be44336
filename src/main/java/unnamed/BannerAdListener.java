/*
 * Passes the list screen's banner reports to AdLogListener under the activity's simple class name.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_MainActivity;

/**
 * The list screen's banner.
 */
public class BannerAdListener extends AdLogListener {
    public BannerAdListener(iRingtone_MainActivity activity) {
        super(activity.getClass().getSimpleName());
    }
}
