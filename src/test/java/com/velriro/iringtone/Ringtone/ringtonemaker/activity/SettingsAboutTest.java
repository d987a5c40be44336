/*
 * Tests for the settings and about screens and for the ad failures on every screen. Each screen is
 * built through its whole lifecycle. tap clicks a view and returns the intent the click started,
 * or null if none. Every screen with an up arrow must finish when it is pressed.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.ActionBar;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Settings, about and the ads of every screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAboutTest {
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertUpGoesBack(Activity activity, ActionBar actionBar) {
        // The up arrow must be shown as well as work.
        assertTrue((actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void settingsRatesSharesAndOpensAbout() {
        iRingtone_MainActivity list = Device.openList();
        Intent open = tap(list, R.id.setting);
        // Built from the intent the list started, so it receives whatever the list passes along.
        iRingtone_SettingActivity settings = Robolectric.buildActivity(iRingtone_SettingActivity.class, open).setup().get();
        String pkg = settings.getPackageName();

        // ll2 rates the app through a market: link. ll_2, a different view, shares the app.
        assertEquals(Uri.parse("market://details?id=" + pkg), tap(settings, R.id.ll2).getData());
        Intent share = tap(settings, R.id.ll_2);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ringtones"));
        assertEquals(iRingtone_About.class.getName(), tap(settings, R.id.ll_3).getComponent().getClassName());
        assertUpGoesBack(settings, settings.getSupportActionBar());
    }

    @Test
    public void rateDoesNothingWithoutAStoreApp() {
        iRingtone_SettingActivity settings = Robolectric.buildActivity(iRingtone_SettingActivity.class).setup().get();
        // With no activity to handle the market link, rate must start nothing and must not let
        // ActivityNotFoundException escape.
        shadowOf(Device.app).checkActivities(true);
        assertNull(tap(settings, R.id.ll2));
    }

    @Test
    public void aboutRatesTakesFeedbackAndShares() {
        iRingtone_About about = Robolectric.buildActivity(iRingtone_About.class).setup().get();
        String pkg = about.getPackageName();

        // About uses an https store link, unlike the market: link in settings.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + pkg), tap(about, R.id.btnRateUs).getData());
        // Feedback arrives wrapped in a chooser, as a mail intent to one fixed address.
        Intent email = tap(about, R.id.btnFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        Intent share = tap(about, R.id.btnShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(pkg + "&hl=en"));
        assertUpGoesBack(about, about.getSupportActionBar());
    }

    @Test
    public void everyScreenReportsItsAdsUnfilled() {
        iRingtone_MainActivity list = Device.openList();
        Device.openDetails(list.songs.get(0));
        Robolectric.buildActivity(iRingtone_SettingActivity.class).setup();
        Robolectric.buildActivity(iRingtone_About.class).setup();
        // Idling delivers the pending failure callbacks before the counts are read.
        Device.idle(0);
        // Each screen logs under its simple class name. The failure counts per screen are list 1,
        // details 3, settings 1 and about 2.
        assertEquals(1, ShadowLog.getLogsForTag("iRingtone_MainActivity").size());
        assertEquals(3, ShadowLog.getLogsForTag("iRingtone_RTDtlsActivity").size());
        assertEquals(1, ShadowLog.getLogsForTag("iRingtone_SettingActivity").size());
        assertEquals(2, ShadowLog.getLogsForTag("iRingtone_About").size());
    }
}
