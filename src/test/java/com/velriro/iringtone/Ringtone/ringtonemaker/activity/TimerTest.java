/*
 * Tests for the sleep timer. btnTimer adds a wheel picker to the activity's window. pick turns the
 * wheel with taps near its bottom edge, each of which the stub WheelView counts as one step, and
 * then submits. Submitting sets seconds and starts countdownTimer, shown as mm:ss in
 * countdownText. The countdown ticks on its own thread in real time, so tick sleeps before it runs
 * the main looper.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;
import com.velriro.iringtone.Ringtone.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private final iRingtone_MainActivity list = Device.openList();

    private View picker() {
        // The picker is searched for in the decor view, not the content view. This returns null
        // once the picker is closed.
        return list.getWindow().getDecorView().findViewById(R.id.outmost_container);
    }

    private void pick(int turns) {
        list.findViewById(R.id.btnTimer).performClick();
        Device.idle(0);
        WheelView wheel = picker().findViewById(R.id.options1);
        for (int turn = 0; turn < turns; turn++) {
            // A down and an up at the same spot and time make a single tap.
            long now = SystemClock.uptimeMillis();
            // One pixel above the bottom is in the lower third of the wheel, so each tap moves it
            // on one item.
            float below = wheel.getHeight() - 1;
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, below, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, below, 0));
        }
        picker().findViewById(R.id.btnSubmit).performClick();
    }

    /** Waits for the countdown's next tick, which comes on a timer thread in real time. */
    private void tick() throws InterruptedException {
        Thread.sleep(1100);
        Device.idle(0);
    }

    @Test
    public void theChosenTimeCountsDownAndBackClosesOnlyThePicker() throws Exception {
        list.findViewById(R.id.btnTimer).performClick();
        assertNotNull(picker());
        // The wheel offers 11 durations.
        assertEquals(11, list.timerDialog.wheelPicker.options1Items.size());
        // A full back press closes only the picker; the screen keeps running.
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(picker());
        assertFalse(list.isFinishing());

        pick(1);
        assertNull(picker());
        // One turn gives 600 s, shown as 10:00. Zero turns give 120 s, as the next test checks.
        assertEquals(600, list.seconds);
        assertEquals("10:00", list.countdownText.getText().toString());
        tick();
        assertEquals("09:59", list.countdownText.getText().toString());
        // Cancelled so the timer thread does not keep ticking after the test.
        list.countdownTimer.cancel();
    }

    @Test
    public void playbackStopsWhenTheCountdownPassesZero() throws Exception {
        Device.row(list, 0).performClick();
        pick(0);
        assertEquals(120, list.seconds);
        // Setting seconds to 0 makes the next tick pass zero without waiting two minutes. At that
        // point the player is released and both fields are set to null.
        list.seconds = 0;
        tick();
        assertEquals("00:00", list.countdownText.getText().toString());
        assertNull(list.mediaPlayer);
        assertNull(list.countdownTimer);
    }
}
