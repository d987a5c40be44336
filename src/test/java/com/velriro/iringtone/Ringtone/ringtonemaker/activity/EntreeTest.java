/*
 * Robolectric tests for the start screen. JUnit makes a new instance for each test method, so
 * every test gets its own iRingtone_Entree, already run through create, start and resume. The
 * tests check three things: the screen's ads fail quietly with no network, every tap on the entry
 * starts the list screen, and the more-apps link survives having no app to handle it.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** The start screen. */
@RunWith(RobolectricTestRunner.class)
public class EntreeTest {
    private final iRingtone_Entree activity = Robolectric.buildActivity(iRingtone_Entree.class).setup().get();

    @Test
    public void opensWithItsAdsFailingQuietly() {
        // Idling the main looper runs the work posted to the main thread, including the failure
        // callbacks that the three assertions below depend on.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        // When loading fails, the banner's first child must be hidden rather than left as an empty
        // slot.
        assertEquals(View.GONE, banner.getChildAt(0).getVisibility());
        assertFalse(activity.interstitialAd.isAdLoaded());
        // The native ad, the interstitial and the banner each report "no fill".
        assertEquals(3, ShadowLog.getLogsForTag(activity.TAG).size());
    }

    @Test
    public void everyTapOnTheEntryOpensTheList() {
        ShadowActivity shadow = shadowOf(activity);
        // For taps 1, 2 and 3, tap % 2 gives 1, 0, 1. So clickCount wraps back to 0 on every
        // second tap, while every tap must still start the list screen.
        for (int tap = 1; tap <= 3; tap++) {
            activity.findViewById(R.id.entree).performClick();
            assertEquals(iRingtone_MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertEquals(tap % 2, activity.clickCount);
        }
    }

    @Test
    public void moreAppsOpensTheStoreLinkAndBackLeavesTheApp() {
        activity.findViewById(R.id.moreapps).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.store_link)), intent.getData());

        // With nothing to open the link, the tap does nothing.
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException when nothing
        // resolves the intent. The screen must catch it, or this click fails the test.
        activity.findViewById(R.id.moreapps).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Back must finish the screen at once, with no dialog in between.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
