/*
 * Drives the details activity under Robolectric. Device supplies the tone list, the fake media
 * durations and the share setup. The play test relies on the first tone's duration registered by
 * Device.tones and on virtual time from Device.idle: progress is checked partway through, and
 * playback must end within the later idle.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdHelper;

/** The details screen. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private static int icon(iRingtone_RTDtlsActivity details) {
        // Reads which drawable resource produced the button's current image, so icons are compared
        // as resource ids.
        return shadowOf(details.btnPlayPause.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previewPlaysPausesAndShowsPlayAgainAtItsEnd() {
        iRingtone_RTDtlsActivity details = Device.openDetails(Device.tones().get(0));
        details.btnPlayPause.performClick();
        assertTrue(details.mp.isPlaying());
        assertEquals(R.drawable.pause_ic_big, icon(details));
        // After 1.5 s of virtual time, the 40% floor holds for a tone of up to 3.75 s, since 1500
        // / 3750 = 40%.
        Device.idle(1500);
        assertTrue(details.progressBar.getProgress() >= 40);

        details.btnPlayPause.performClick();
        assertFalse(details.mp.isPlaying());
        assertEquals(R.drawable.play_ic_big, icon(details));
        details.btnPlayPause.performClick();
        assertTrue(details.mp.isPlaying());

        // Another 2 s on top of about 1.5 s already played must pass the tone's end, so the tone
        // must be shorter than about 3.5 s.
        Device.idle(2000);
        assertFalse(details.mp.isPlaying());
        assertEquals(R.drawable.play_ic_big, icon(details));
        // After completion the bar goes back to 0 instead of staying full.
        assertEquals(0, details.progressBar.getProgress(), 0);
    }

    @Test
    public void sharesFlipsTheHeartAndGoesBack() throws Exception {
        // Creates the folder the share copy is written to and clears FileProvider's path cache.
        Device.prepareShares();
        iRingtone_RTDtlsActivity details = Device.openDetails(Device.tones().get(2));
        details.findViewById(R.id.btnShare).performClick();
        ListActionsTest.assertSharesTone(shadowOf(details).getNextStartedActivity(), "deep_tone");

        // Each click flips both the button's selected state and the stored favourite for this
        // tone's file name.
        details.btnFav.performClick();
        assertTrue(details.btnFav.isSelected());
        assertTrue(AdHelper.isFavorite(details, "deep_tone"));
        details.btnFav.performClick();
        assertFalse(details.btnFav.isSelected());
        assertFalse(AdHelper.isFavorite(details, "deep_tone"));

        details.findViewById(R.id.btnBack).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void aToneThatCannotBeCopiedIsNotShared() {
        // The same tone as the share test but without prepareShares, so the copy fails and no
        // share intent is started.
        iRingtone_RTDtlsActivity details = Device.openDetails(Device.tones().get(2));
        details.findViewById(R.id.btnShare).performClick();
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
