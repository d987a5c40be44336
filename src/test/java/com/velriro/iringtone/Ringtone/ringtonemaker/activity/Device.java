package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import unnamed.AdHelper;

/** What the device does for the tests: it grants permissions and knows each tone's length. */
final class Device {
    static final Application app = RuntimeEnvironment.getApplication();

    static List<ChristianTone_IslamicSongsItem> tones() {
        AdHelper.instance = new AdHelper();
        List<ChristianTone_IslamicSongsItem> tones = AdHelper.instance.getSongs(app);
        for (ChristianTone_IslamicSongsItem tone : tones) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, tone.getUriBy(app)),
                    new ShadowMediaPlayer.MediaInfo(tone.getDurationInSec() * 1000, 0));
        }
        return tones;
    }

    static void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The list screen, opened with storage allowed. */
    static iRingtone_MainActivity openList() {
        tones();
        grantStorage();
        iRingtone_MainActivity list = Robolectric.buildActivity(iRingtone_MainActivity.class).setup().get();
        idle(0);
        return list;
    }

    static iRingtone_RTDtlsActivity openDetails(ChristianTone_IslamicSongsItem tone) {
        Intent intent = new Intent(app, iRingtone_RTDtlsActivity.class).putExtra("item", tone);
        return Robolectric.buildActivity(iRingtone_RTDtlsActivity.class, intent).setup().get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
