/*
 * Tests for the list screen's heart, save and share buttons. Each test starts from a fresh list
 * opened by Device.openList. rawTone loads the bytes a tone should have straight from the app's
 * raw resources by file name. bytes reads a stream to the end, and the save and share checks
 * compare copied files and shared streams against those bytes. SetAsTest reuses rawTone for its
 * copies.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;

/** Favourites, save and share on the list screen. */
@RunWith(RobolectricTestRunner.class)
public class ListActionsTest {
    private final iRingtone_MainActivity list = Device.openList();

    private void tap(int id) {
        list.findViewById(id).performClick();
    }

    static byte[] bytes(InputStream in) throws Exception {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    static byte[] rawTone(String name) throws Exception {
        // An unknown name gives identifier 0, and openRawResource then throws
        // Resources.NotFoundException.
        return bytes(Device.app.getResources().openRawResource(Device.app.getResources().getIdentifier(name, "raw", Device.app.getPackageName())));
    }

    @Test
    public void theFavouritesTabShowsOnlyTheMarkedTones() {
        // Selects the first tone (calm_bell) and marks it. Two taps on next then reach index 2
        // (deep_tone), which is marked too, so the saved set holds both file names.
        Device.row(list, 0).performClick();
        tap(R.id.btnFav);
        assertTrue(list.favButton.isSelected());
        tap(R.id.btnNext);
        tap(R.id.btnNext);
        tap(R.id.btnFav);
        assertEquals(new HashSet<>(Arrays.asList("calm_bell", "deep_tone")),
                list.getSharedPreferences("RINGTONE_OFFLINE_PRO_KEY", 0).getStringSet("FAV_LIST", null));

        // btnOption2 shows only the favourites, in list order, so Deep Tone comes second of two.
        tap(R.id.btnOption2);
        assertEquals(2, list.songAdapter.getItemCount());
        assertEquals("Deep Tone", list.songs.get(1).getName());

        // Back from the favourites tab brings back all three tones instead of leaving the screen.
        // A second heart on calm_bell then unmarks it, which leaves only Deep Tone.
        list.onBackPressed();
        assertEquals(3, list.songAdapter.getItemCount());
        Device.row(list, 0).performClick();
        tap(R.id.btnFav);
        tap(R.id.btnOption2);
        assertEquals(1, list.songAdapter.getItemCount());
        assertEquals("Deep Tone", list.songs.get(0).getName());
    }

    @Test
    public void withNoToneSelectedHeartSaveAndShareOnlyAsk() {
        for (int id : new int[]{R.id.btnFav, R.id.btnsave, R.id.btnshare}) {
            // Resetting before each tap ensures the toast that is read belongs to this button, not
            // the previous one.
            ShadowToast.reset();
            tap(id);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please Select Ringtone First"));
        }
        // None of the three buttons may start an activity while nothing is selected.
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void saveCopiesTheToneAndMakesItTheRingtone() throws Exception {
        // Registering the fake as the media store makes the save's insert land in media.rows.
        // Being the first insert, it gets id 1.
        FakeProvider media = Robolectric.setupContentProvider(FakeProvider.class, MediaStore.AUTHORITY);
        Device.row(list, 1).performClick();
        tap(R.id.btnsave);

        File saved = new File(Environment.getExternalStorageDirectory(), "Ringtones/soft_chime.mp3");
        assertArrayEquals(rawTone("soft_chime"), Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), media.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE);
        // The default ringtone must be row 1 under the content Uri that MediaStore picks for the
        // saved path.
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(saved.getAbsolutePath()), 1), ringtone);
        assertEquals("Successfully Save Your Ringtone", ShadowToast.getTextOfLatestToast());
    }

    /** The share chooser's intent sends the tone as a content Uri that opens to its bytes. */
    static void assertSharesTone(Intent chooser, String tone) throws Exception {
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Opening the shared Uri through the resolver must give exactly the tone's raw bytes.
        assertArrayEquals(rawTone(tone), bytes(Device.app.getContentResolver().openInputStream(uri)));
    }

    @Test
    public void theToneAndTheAppAreShared() throws Exception {
        // This call is the only difference from aToneThatCannotBeCopiedIsNotShared, so the share
        // succeeds only with it.
        Device.prepareShares();
        Device.row(list, 1).performClick();
        tap(R.id.btnshare);
        assertSharesTone(shadowOf(list).getNextStartedActivity(), "soft_chime");

        // btnShare, with a capital S, shares the app as plain text. btnshare shares the selected
        // tone.
        tap(R.id.btnShare);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("Islamic App.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** With no Android/data folder on the storage the copy fails, and nothing is sent. */
    @Test
    public void aToneThatCannotBeCopiedIsNotShared() {
        Device.row(list, 1).performClick();
        tap(R.id.btnshare);
        // Without Device.prepareShares the copy fails, and the share must then start nothing.
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
