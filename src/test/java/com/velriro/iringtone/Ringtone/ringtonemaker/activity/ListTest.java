/*
 * Tests for the list screen and its player. The screen asks for storage with request code 45 and
 * lists nothing until both storage permissions come back granted. Rows show each tone's name and
 * length. Play, pause, next, previous and seeking drive mediaPlayer, the seek bar mirrors progress
 * into the tone item, and when a tone ends the next one starts. A row's details button passes its
 * tone to the details screen.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The list of tones and its player. */
@RunWith(RobolectricTestRunner.class)
public class ListTest {
    /**
     * Results are given in this order, so the second entry of each result array stands for the
     * write permission.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void listsEveryToneOnceStorageIsAllowed() {
        // Called before the activity is built. The size of the returned list is the row count
        // expected once loading is allowed.
        List<ChristianTone_IslamicSongsItem> tones = Device.tones();
        iRingtone_MainActivity list = Robolectric.buildActivity(iRingtone_MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        assertEquals(45, request.requestCode);
        // Nothing loads before the permission result arrives.
        assertEquals(0, list.songAdapter.getItemCount());

        Device.grantStorage();
        list.onRequestPermissionsResult(45, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Device.idle(0);
        assertEquals(tones.size(), list.songAdapter.getItemCount());
        assertEquals("Soft Chime", ((TextView) Device.row(list, 1).findViewById(R.id.tvName)).getText().toString());
        // The tone's length shown as mm:ss: 00:04 is four seconds.
        assertEquals("00:04", ((TextView) Device.row(list, 1).findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void deniedWritePermissionLoadsNothing() {
        Device.tones();
        iRingtone_MainActivity list = Robolectric.buildActivity(iRingtone_MainActivity.class).setup().get();
        // The write permission is denied while read is granted, so nothing loads: both must be
        // granted.
        list.onRequestPermissionsResult(45, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, list.songAdapter.getItemCount());
    }

    @Test
    public void playsPausesSkipsSeeksAndMovesOnAtTheEnd() {
        iRingtone_MainActivity list = Device.openList();
        Device.row(list, 0).performClick();
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals("Calm Bell", list.songNameText.getText().toString());

        // After 1.5 s of playback the bar has moved, and the tone item keeps the same value in
        // progressValue.
        Device.idle(1500);
        assertTrue(list.seekBar.getProgress() > 0);
        assertEquals(list.seekBar.getProgress(), list.songs.get(0).progressValue);

        list.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(list.mediaPlayer.isPlaying());
        list.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(list.mediaPlayer.isPlaying());

        // Next, previous, next returns to index 1.
        list.findViewById(R.id.btnNext).performClick();
        assertEquals("Soft Chime", list.songNameText.getText().toString());
        list.findViewById(R.id.btnPrev).performClick();
        list.findViewById(R.id.btnNext).performClick();
        assertEquals(1, list.currentIndex);

        // The progress is read as a percentage of the tone's length: 50 of the 4 s Soft Chime
        // gives 2000 ms.
        list.seekBar.setProgress(50);
        list.onStopTrackingTouch(list.seekBar);
        Device.idle(0);
        assertEquals(2000, list.mediaPlayer.getCurrentPosition());

        // From 2000 ms, 2100 ms more passes the 4000 ms end. Completion then moves on to index 2
        // and starts Deep Tone playing.
        Device.idle(2100);
        assertEquals(2, list.currentIndex);
        assertTrue(list.mediaPlayer.isPlaying());
        assertEquals("Deep Tone", list.songNameText.getText().toString());
    }

    @Test
    public void aRowsDetailsOpensTheDetailsScreenWithThatTone() {
        iRingtone_MainActivity list = Device.openList();
        Device.row(list, 1).findViewById(R.id.btnDetails).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(iRingtone_RTDtlsActivity.class.getName(), intent.getComponent().getClassName());

        // A details screen built from that intent shows the same tone's name and length, so the
        // intent carries the tone itself.
        iRingtone_RTDtlsActivity details = Robolectric.buildActivity(iRingtone_RTDtlsActivity.class, intent).setup().get();
        assertEquals("Soft Chime", ((TextView) details.findViewById(R.id.tvName)).getText().toString());
        assertEquals("00:04", ((TextView) details.findViewById(R.id.tvTime)).getText().toString());
    }
}
