/*
 * Passes the about screen's lower banner ad reports to AdLogListener, tagged with the activity's
 * simple class name.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_About;

/**
 * The about screen's lower banner.
 */
public class AboutSecondBannerAdListener extends AdLogListener {
    public AboutSecondBannerAdListener(iRingtone_About activity) {
        super(activity.getClass().getSimpleName());
    }
}
