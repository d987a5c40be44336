/*
 * Tests for the details screen's set-as buttons: option 1 sets the ringtone, 2 a contact's
 * ringtone, 3 the notification sound and 4 the alarm. Each copies the raw tone to a folder under
 * the storage root named from the package and the type. It then inserts the copy into the media
 * store fake and points the chosen default, or the contact's CUSTOM_RINGTONE, at the new row. A
 * MessageDialog confirms the result. Storage is checked before the write-settings permission;
 * without write settings an AlertDialog leads to the system settings screen.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.TextView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import unnamed.MessageDialog;

/** Set a tone as ringtone, notification, alarm or a contact's ringtone. */
@RunWith(RobolectricTestRunner.class)
public class SetAsTest {
    /**
     * Built before any activity in each test.
     */
    private final List<ChristianTone_IslamicSongsItem> tones = Device.tones();

    private static String message() {
        // Reads the text of the latest dialog's tvMessage view, which MessageDialog has.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    private static void assertCopied(ChristianTone_IslamicSongsItem tone, String folder, ContentValues row) throws Exception {
        // The package name is followed directly by the folder argument, which starts with a slash.
        // The file name then goes below that folder.
        File copy = new File(Environment.getExternalStorageDirectory(), Device.app.getPackageName() + folder + "/" + tone.getFileNameWithExt());
        assertArrayEquals(ListActionsTest.rawTone(tone.getFileName()), Files.readAllBytes(copy.toPath()));
        // The media row's DATA column must name the copy itself.
        assertEquals(copy.getAbsolutePath(), row.getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void withoutWriteSettingsTheDialogLeadsToTheSettingsScreen() {
        Device.allowWriteSettings(false);
        iRingtone_RTDtlsActivity details = Device.openDetails(tones.get(0));
        details.findViewById(R.id.btnOption1).performClick();
        // Without storage granted, option 1 shows no write-settings dialog at all, so storage is
        // checked first.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Device.grantStorage();
        for (int id : new int[]{R.id.btnOption1, R.id.btnOption3, R.id.btnOption4}) {
            details.findViewById(id).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(details.getString(R.string.write_setting_text), shadowOf(dialog).getMessage().toString());
            // The positive button must open ACTION_MANAGE_WRITE_SETTINGS for this package.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Device.idle(0);
            Intent settings = shadowOf(details).getNextStartedActivity();
            assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
            assertEquals(Uri.parse("package:" + details.getPackageName()), settings.getData());
            // Each dialog is closed before the next button opens its own.
            dialog.dismiss();
        }
    }

    @Test
    public void theToneBecomesTheDefaultOfEachType() throws Exception {
        FakeProvider media = Robolectric.setupContentProvider(FakeProvider.class, MediaStore.AUTHORITY);
        Device.grantStorage();
        Device.allowWriteSettings(true);

        iRingtone_RTDtlsActivity details = Device.openDetails(tones.get(0));
        details.findViewById(R.id.btnOption1).performClick();
        assertCopied(tones.get(0), "/Ringtone", media.rows.get(0));
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_RINGTONE);
        // Id 1 because this is the fake's first insert. One provider serves every screen in the
        // test, so the notification and alarm get 2 and 3.
        assertEquals("1", ringtone.getLastPathSegment());
        assertEquals(details.getString(R.string.messageringtones), message());
        ((MessageDialog) ShadowDialog.getLatestDialog()).positiveButton.performClick();
        // Confirming the message opens the app's store page.
        assertEquals(Uri.parse("market://details?id=" + details.getPackageName()), shadowOf(details).getNextStartedActivity().getData());

        details = Device.openDetails(tones.get(1));
        details.findViewById(R.id.btnOption3).performClick();
        assertCopied(tones.get(1), "/SMSNOTIF", media.rows.get(1));
        assertEquals("2", RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_NOTIFICATION).getLastPathSegment());
        assertEquals(details.getString(R.string.change_notification_msg), message());

        // The same tone is copied again, this time into the Alarm folder, and becomes the third
        // row.
        details.findViewById(R.id.btnOption4).performClick();
        assertCopied(tones.get(1), "/Alarm", media.rows.get(2));
        assertEquals("3", RingtoneManager.getActualDefaultRingtoneUri(details, RingtoneManager.TYPE_ALARM).getLastPathSegment());
        assertEquals(details.getString(R.string.change_alarm_msg), message());
    }

    @Test
    public void aPickedContactGetsTheToneAsItsRingtone() throws Exception {
        FakeProvider media = Robolectric.setupContentProvider(FakeProvider.class, MediaStore.AUTHORITY);
        FakeProvider contacts = Robolectric.setupContentProvider(FakeProvider.class, ContactsContract.AUTHORITY);
        ContentValues ada = new ContentValues();
        ada.put(ContactsContract.Contacts.DISPLAY_NAME, "Ada");
        // The contacts fake gives this contact id 1. Its DISPLAY_NAME is what the message below
        // reads back.
        Uri contact = Device.app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, ada);
        Device.grantStorage();

        iRingtone_RTDtlsActivity details = Device.openDetails(tones.get(2));
        details.findViewById(R.id.btnOption2).performClick();
        ShadowActivity shadow = shadowOf(details);
        // The contact button first asks for READ_CONTACTS with request code 47.
        assertEquals(47, shadow.getLastRequestedPermission().requestCode);
        shadowOf(Device.app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant makes permission checks pass, and the result has to be delivered by hand. Only
        // after that does the screen start the contact picker.
        details.onRequestPermissionsResult(47, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});

        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the contact's Uri as the picked result triggers the copy and the assignment.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(contact));
        assertCopied(tones.get(2), "/RingtoneContact", media.rows.get(0));
        // The contact points at media row 1, the only insert in this test.
        assertTrue(contacts.rows.get(0).getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE).endsWith("/audio/media/1"));
        assertEquals(details.getString(R.string.assign_rt_msg, "Ada"), message());
    }
}
