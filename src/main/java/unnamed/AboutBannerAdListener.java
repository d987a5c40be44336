/*
 * Passes the about screen's upper banner ad reports to AdLogListener, tagged with the activity's
 * simple class name.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_About;

/**
 * The about screen's upper banner.
 */
public class AboutBannerAdListener extends AdLogListener {
    public AboutBannerAdListener(iRingtone_About activity) {
        super(activity.getClass().getSimpleName());
    }
}
