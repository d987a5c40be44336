/*
 * Sets Robolectric up so the activities behave as on a device: a fresh AdHelper instance with a
 * media duration per tone, granted permissions, the write-settings mode, an emptied FileProvider
 * cache and virtual time on the main looper. Tests call tones, or openList, which calls it, before
 * opening a screen. ShadowMediaPlayer only knows the durations registered here, and the list must
 * be read again for each test.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.core.content.FileProvider;

import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import unnamed.AdHelper;

/** What the device does for the tests: it grants permissions and knows each tone's length. */
final class Device {
    static final Application app = RuntimeEnvironment.getApplication();

    static List<ChristianTone_IslamicSongsItem> tones() {
        // A fresh instance drops any kept list, so progress and playing flags from an earlier test
        // don't carry over.
        AdHelper.instance = new AdHelper();
        List<ChristianTone_IslamicSongsItem> tones = AdHelper.instance.getSongs(app);
        for (ChristianTone_IslamicSongsItem tone : tones) {
            // MediaInfo takes milliseconds, hence the factor of 1000. The 0 is the preparation
            // delay, so prepare completes at once.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone.getUriBy(app)),
                    new ShadowMediaPlayer.MediaInfo(tone.getDurationInSec() * 1000, 0));
        }
        return tones;
    }

    /** Whether the user has let the app modify system settings. */
    static void allowWriteSettings(boolean allowed) {
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    static void grantStorage() {
        // Grants both permissions that AdHelper.checkPermissions looks at, so it returns true
        // without making a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The list screen, opened with storage allowed. */
    static iRingtone_MainActivity openList() {
        tones();
        grantStorage();
        iRingtone_MainActivity list = Robolectric.buildActivity(iRingtone_MainActivity.class).setup().get();
        // Runs the work posted during setup, such as the first layout.
        idle(0);
        return list;
    }

    static iRingtone_RTDtlsActivity openDetails(ChristianTone_IslamicSongsItem tone) {
        Intent intent = new Intent(app, iRingtone_RTDtlsActivity.class).putExtra("item", tone);
        return Robolectric.buildActivity(iRingtone_RTDtlsActivity.class, intent).setup().get();
    }

    /**
     * The device's Android/data folder, where shares are written. Each test has its own external
     * storage, so FileProvider's static cache of the earlier test's paths is emptied.
     */
    static void prepareShares() throws Exception {
        new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
        // sCache is private, so reflection is used to reach it; if no field has that name,
        // getDeclaredField throws NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The list's row at that position, laid out. */
    static View row(iRingtone_MainActivity list, int position) {
        idle(0);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // line throws for an off-screen position.
        return list.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle(long millis) {
        // Advances the main looper's clock by that much and runs everything due by then; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
