/*
 * Passes the settings screen's native ad reports to AdLogListener under the activity's simple
 * class name.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_SettingActivity;

/**
 * The settings screen's native ad.
 */
public class NativeAdListener2 extends AdLogListener {
    public NativeAdListener2(iRingtone_SettingActivity activity) {
        super(activity.getClass().getSimpleName());
    }
}
