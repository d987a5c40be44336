/*
 * Reads the label at the first wheel's index, turns it into seconds and replaces any running
 * countdown with a new Timer on the activity. The label is set to the full time at once, because
 * the first tick comes a second later.
 */
package unnamed;

import com.velriro.iringtone.Ringtone.ringtonemaker.activity.iRingtone_MainActivity;

import java.util.Timer;

/**
 * Takes the sleep timer's pick ("2 mins" to "5 hours"): the countdown starts again from it, one
 * tick a second, and the label shows the time left.
 */
public class TimerDismissListener implements TimerDialog.OnOptionsSelectListener {
    private final iRingtone_MainActivity activity;

    public TimerDismissListener(iRingtone_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3) {
        String option = String.valueOf(activity.timerDialog.wheelPicker.options1Items.get(options1));
        // The number is everything before the first space: "5 hours" gives 5 * 3600 = 18000
        // seconds, and "2 mins" gives 2 * 60 = 120.
        int amount = Integer.parseInt(option.substring(0, option.indexOf(' ')));
        activity.seconds = amount * (option.contains("hour") ? 3600 : 60);
        if (activity.countdownTimer != null) {
            // A cancelled Timer cannot be scheduled again, and neither can a used TimerTask, so a
            // new pair is made on every pick.
            activity.countdownTimer.cancel();
        }
        activity.countdownTask = activity.new CountdownTask();
        activity.countdownTimer = new Timer();
        activity.countdownTimer.schedule(activity.countdownTask, 1000, 1000);
        activity.countdownText.setText(AdHelper.formatDuration(activity, activity.seconds));
    }
}
