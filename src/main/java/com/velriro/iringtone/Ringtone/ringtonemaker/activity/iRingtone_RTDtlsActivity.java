/*
 * Shows one bundled sound passed in the launching intent and lets the user play it, share it, mark
 * it as a favorite, or install it as the default ringtone, notification or alarm sound or as one
 * contact's ringtone. onClick dispatches every tap. Playback keeps a single MediaPlayer in mp with
 * its status in playState, which onCompletion and updatePlayIcon read and write while
 * ProgressUpdater polls mp every 100 ms. Option taps go through handleOption, which either copies
 * the sound to external storage and registers it in MediaStore through setAsSystemSound, or opens
 * the contact picker whose result lands in onActivityResult, possibly after a READ_CONTACTS
 * request handled in onRequestPermissionsResult. Two Facebook interstitials are loaded in onCreate
 * and shown on every second tap of options 1 and 3.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jackandphantom.circularprogressbar.CircleProgressbar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AdHelper;
import unnamed.BannerAdListener2;
import unnamed.ConfirmDialogListener;
import unnamed.InterstitialFb2Listener;
import unnamed.InterstitialFb3Listener;
import unnamed.MessageDialog;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.WriteSettingsListener;

/**
 * Registered as the completion listener of each player it creates, so the end of playback is
 * handled by onCompletion below.
 */
public class iRingtone_RTDtlsActivity extends iRingtone_ParentActivity implements MediaPlayer.OnCompletionListener {

    /**
     * Used only to schedule progressRunnable; the same runnable instance is posted and removed, so
     * removeCallbacks can cancel a pending update.
     */
    public Handler handler = new Handler();
    /**
     * One shared runnable: onClick removes it before reposting, so at most one chain of progress
     * updates runs at a time.
     */
    public Runnable progressRunnable = new ProgressUpdater();
    public CircleProgressbar progressBar;
    /**
     * The streams is and fos are used only by the share branch of onClick; as fields, its outer
     * catch can reach them to close them.
     */
    public InputStream is;
    public FileOutputStream fos;
    public MediaPlayer mp;
    /**
     * 0 means no playback started, 1 playing, 2 paused or finished; updatePlayIcon shows the pause
     * icon only for 1.
     */
    public int playState;
    public ImageView btnPlayPause;
    public ImageView btnFav;
    ArrayList<String> fav = new ArrayList<>();
    /**
     * Set once in onCreate from the intent extra "item"; every action reads the name, file name
     * and raw resource id from it.
     */
    public ChristianTone_IslamicSongsItem song;
    public InterstitialAd interstitialOption1;
    public InterstitialAd interstitialOption3;

    /**
     * Taps on option 1 since the last interstitial attempt; reset to 0 on every second tap,
     * whether or not an ad was shown. clickCount3 does the same for option 3.
     */
    public int clickCount = 0;
    public int clickCount3 = 0;

    public final String TAG = iRingtone_RTDtlsActivity.class.getSimpleName();

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is marked finished but not released, so the next tap takes the else branch of
        // onClick and calls start on the same instance, which plays from the beginning.
        playState = 2;
        // The progress chain has already stopped because isPlaying is false, so the ring is reset
        // by hand.
        progressBar.setProgress(0);
        updatePlayIcon();
    }

    public class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Reschedules only while playing: once paused, completed or released (mp null), the
            // chain stops until the next play or resume tap in onClick posts it again.
            if (mp != null && mp.isPlaying()) {
                // The ring value is what AdHelper.getProgressPercentage returns for the current
                // position and total duration, both in milliseconds.
                progressBar.setProgress(AdHelper.getProgressPercentage(mp.getCurrentPosition(), mp.getDuration()));
                handler.postDelayed(this, 100);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iringtone_activity_rt_details);

  //---FB-------------------------------------------------------------------------------------

        interstitialOption1 = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb3));
        // Requested now so the ad can be loaded by the time option 1 is tapped twice; showing is
        // skipped while it is not loaded or is invalidated.
        InterstitialAdListener interstitialAdListener_option1 = new InterstitialFb3Listener(this);
        interstitialOption1.loadAd(
                interstitialOption1
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener_option1)
                        .build());

        // Second interstitial, shown from the option 3 counter.
        interstitialOption3 = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.interstitial_fb2));
        InterstitialAdListener adListener = new InterstitialFb2Listener(this);
        interstitialOption3.loadAd(
                interstitialOption3
                        .buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());

//banner---------------------------------------------
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // A 50 dp banner placed in banner_container; its load events go to BannerAdListener2.
        com.facebook.ads.AdView adView_banner = new com.facebook.ads.AdView(this,getString(R.string.banner_fb4), AdSize.BANNER_HEIGHT_50);

        adView_banner.loadAd(adView_banner.buildLoadAdConfig()
                .withAdListener(new BannerAdListener2(this)).build());
        adContainer.addView(adView_banner);

        Bundle b = getIntent().getExtras();
        // Precondition: the launching intent must carry the song as a serializable extra under the
        // key "item", since the title, duration, favorite state and every action read song.
        song = (ChristianTone_IslamicSongsItem) b.getSerializable("item");

        TextView tvTime = findViewById(R.id.tvTime);
        final TextView tv = findViewById(R.id.tvName);
        tv.setText(song.getName());
        // Duration text is AdHelper.formatDuration applied to the song's length in seconds.
        tvTime.setText(AdHelper.formatDuration(getApplicationContext(), song.getDurationInSec()));

        btnFav = findViewById(R.id.btnFav);

        // The heart state is read once here; afterwards each tap flips it locally alongside
        // AdHelper.toggleFavorite.
        if (AdHelper.isFavorite(this, song.getFileName())) {
            btnFav.setSelected(true);
        } else {
            btnFav.setSelected(false);
        }
        btnPlayPause = findViewById(R.id.btnPlayPause);
        progressBar = findViewById(R.id.btnAudioProgress);

        // onClick below handles each of these ids.
        findClickableView(R.id.btnPlayPause);
        findClickableView(R.id.btnBack);
        findClickableView(R.id.btnShare);
        findClickableView(R.id.btnFav);
        findClickableView(R.id.btnOption1);
        findClickableView(R.id.btnOption2);
        findClickableView(R.id.btnOption3);
        findClickableView(R.id.btnOption4);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnPlayPause:
                // The first tap creates the player. Later taps only pause or resume the same
                // instance until the activity is destroyed; a player that failed to start is
                // released, so the next tap creates it again.
                if (mp == null) {
                    {
                        try {
                            if (mp != null) {
                                mp.stop();
                                mp.release();
                                mp = null;
                            }
                            // Reset before setup so that if setDataSource, prepare or start
                            // throws, updatePlayIcon after the catch shows the play icon.
                            this.playState = 0;
                            Uri uri = song.getUriBy(this);
                            mp = new MediaPlayer();
                            mp.setOnCompletionListener(this);
                            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            // The source is the URI the song builds for this context; prepare runs
                            // synchronously before start.
                            mp.setDataSource(getApplicationContext(), uri);
                            mp.prepare();
                            mp.start();
                            playState = 1;
                            // Any pending update is removed before posting, so two chains never
                            // run at once.
                            handler.removeCallbacks(progressRunnable);
                            handler.postDelayed(progressRunnable, 100);
                        } catch (Exception e) {
                            if (mp != null) {
                                mp.release();
                                mp = null;
                            }
                        }
                        updatePlayIcon();
                    }
                } else {
                    // Toggle: pausing sets state 2, resuming (also after completion) sets 1; the
                    // progress chain is reposted in both cases but only continues while playing.
                    if (mp.isPlaying()) {
                        if (mp != null) {
                            mp.pause();
                            playState = 2;
                        }
                    } else {
                        if (mp != null) {
                            mp.start();
                            playState = 1;
                        }
                    }
                    updatePlayIcon();
                    handler.removeCallbacks(progressRunnable);
                    handler.postDelayed(progressRunnable, 100);
                }
                break;

            case R.id.btnShare:
                // FileProvider can only serve a real file, so the raw resource is first copied to
                // external storage.
                int id = song.getSongResID(this);

                String fileName = song.getFileNameWithExt();
                String sharePath = (Environment.getExternalStorageDirectory() + ("/Android/data/" + fileName));
                try {
                    try {
                        is = getResources().openRawResource(id);
                        fos = new FileOutputStream(sharePath);
                        byte[] buffer = new byte[1024];
                        // read returns -1 at end of stream; each chunk of up to 1024 bytes is
                        // written with its actual length, so a short last chunk is written without
                        // padding.
                        int read;
                        //read from is to buffer
                        while ((read = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, read);
                        }
                        //close input stream
                        is.close();
                        //close output stream
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // On a failed copy the branch returns without offering a share.
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                } catch (Throwable t) {
                    // Release the streams after an unexpected failure
                    try {
                        is.close();
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            fos.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    return;
                }

                File shareFile = new File(sharePath);

                // The authority must match a FileProvider declared for this app and the path must
                // be covered by its configured paths, or getUriForFile throws
                // IllegalArgumentException.
                Uri fileUri = FileProvider.getUriForFile(this, "com.velriro.iringtone.Ringtone.ringtonemaker", shareFile);

                final Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("audio/mp3");
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                // The chooser, titled "Choose", makes the user pick the receiving app each time.
                startActivity(Intent.createChooser(shareIntent, "Choose"));
                break;

            case R.id.btnFav:
                AdHelper.toggleFavorite(this, song.getFileName());
                // The selected state is flipped locally instead of being re-read through
                // AdHelper.isFavorite.
                btnFav.setSelected(!btnFav.isSelected());
                break;

            case R.id.btnBack:
                // The soft keyboard is hidden for the focused view, if there is one, before
                // leaving.
                View view = getCurrentFocus();
                if (view != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                onBackPressed();
                break;
            case R.id.btnOption1:
                // The option runs first, then the ad check. Example: tap 1 sets the count to 1;
                // tap 2 sets it to 2, shows the ad if ready and resets it to 0; tap 3 sets it to 1
                // again.
                handleOption(1);
                clickCount++;
                if (clickCount == 2) {
                    if (interstitialOption1 != null && interstitialOption1.isAdLoaded() && !interstitialOption1.isAdInvalidated()) {
                        interstitialOption1.show();
                    }
                    clickCount = 0;
                }
                break;
            case R.id.btnOption2:
                handleOption(2);
                break;
            case R.id.btnOption3:
                handleOption(3);
                clickCount3++;
                // Same every-second-tap rule as option 1, with its own counter and ad.
                if (clickCount3 == 2) {
                    if (interstitialOption3 != null && interstitialOption3.isAdLoaded() && !interstitialOption3.isAdInvalidated()) {
                        interstitialOption3.show();
                    }
                    clickCount3 = 0;
                }
                break;
            case R.id.btnOption4:
                handleOption(4);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the player; with mp null, any ProgressUpdater run still posted exits without
        // rescheduling.
        if (mp != null) {
            mp.stop();
            mp.release();
            mp = null;
        }
        playState = 0;
    }

    /**
     * Only state 1 (playing) shows the pause icon; 0 and 2 show play, and any other value leaves
     * the image unchanged.
     */
    public final void updatePlayIcon() {
        switch (playState) {
            case 0:
                btnPlayPause.setImageResource(R.drawable.play_ic_big);
                return;
            case 1:
                btnPlayPause.setImageResource(R.drawable.pause_ic_big);
                return;
            case 2:
                btnPlayPause.setImageResource(R.drawable.play_ic_big);
                return;
            default:
                return;
        }
    }

    /**
     * Nothing happens unless AdHelper.checkPermissions(this, false) returns true. Types 1, 3 and 4
     * go to setAsSystemSound with the same number; type 2 starts the contact picker, directly when
     * READ_CONTACTS is held, otherwise through onRequestPermissionsResult with request code 47.
     */
    public final void handleOption(int i) {
        if (AdHelper.checkPermissions(this, false)) {
            switch (i) {
                case 1:
                case 3:
                    setAsSystemSound(i);
                    return;
                case 2:
                    boolean res = false;
                    if (PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        res = true;
                    } else {
                        // The picker is not started here; onRequestPermissionsResult starts it
                        // once the user grants the permission.
                        PermissionRequester.requestPermissions(iRingtone_RTDtlsActivity.this,
                                new String[]{Manifest.permission.READ_CONTACTS},
                                WRITE_CONTACT_PERMISSION);
                    }
                    if (res) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, ASSIGN_CONTACT);
                    }
                    return;
                case 4:
                    setAsSystemSound(i);
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Request code for the READ_CONTACTS request made in handleOption and matched in
     * onRequestPermissionsResult.
     */
    private static final int WRITE_CONTACT_PERMISSION = 47;

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {

            case WRITE_CONTACT_PERMISSION: {

                // The seed is PERMISSION_GRANTED. The loop overwrites it with the real result for
                // every permission returned.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

                // An empty result array means the request was interrupted; the picker is then not
                // opened.
                if (grantResults.length > 0) {
                    // Pairs each returned permission with its result by index.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    // Check for Read Contacts permission
                    if (perms.get(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent, ASSIGN_CONTACT);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Request code of the contact picker; onActivityResult acts only on this code together with
     * RESULT_OK.
     */
    private final static int ASSIGN_CONTACT = 2115;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == ASSIGN_CONTACT && resultCode == RESULT_OK) {

            // The URI of the picked contact; its last path segment is stored as RAW_CONTACT_ID
            // below.
            Uri contactData = intent.getData();
            String raw_contact_id = contactData.getLastPathSegment();
            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/RingtoneContact");
            folder.mkdirs();
            String name = "";
            File file_data;

            try {
                file_data = new File(folder, song.getFileNameWithExt());

                /* Values for the MediaStore entry */
                ContentValues values = new ContentValues();

                // The row points at the file by its absolute path and flags it as a ringtone only,
                // with the app name as artist.
                values.put(MediaStore.MediaColumns.DATA, file_data.getAbsolutePath());
                values.put(MediaStore.MediaColumns.TITLE, song.getFileName());
                values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
                values.put(MediaStore.MediaColumns.SIZE, file_data.length());
                values.put(MediaStore.Audio.Media.ARTIST, getString(R.string.app_name));
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                values.put(MediaStore.Audio.Media.IS_ALARM, false);
                values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // Deleting any row with the same path before inserting leaves one MediaStore entry
                // per file when the same sound is assigned again.
                Uri uri_sound = MediaStore.Audio.Media.getContentUriForPath(file_data.getAbsolutePath());
                this.getContentResolver().delete(uri_sound, MediaStore.MediaColumns.DATA + "=?", new String[]{file_data.getAbsolutePath()});

                // The row is inserted before the content is copied below; the returned content URI
                // is what the contact will store.
                Uri newUri = this.getContentResolver().insert(uri_sound, values);

                FileOutputStream outs = new FileOutputStream(file_data);

                try {
                    InputStream input = getResources().openRawResource(song.getSongResID(this));
                    AdHelper.copyStream(input, outs);
                    input.close();
                    outs.flush();
                    outs.close();

                    // Reads the picked contact's id and display name; only the first row is used,
                    // and with no row the name stays empty and no ringtone is set.
                    Cursor cur = managedQuery(contactData, new String[]{ContactsContract.Contacts._ID,
                            ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER},
                            null, null, null);
                    if (cur.moveToFirst()) {
                        name = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

                        Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID)));

                        final ContentValues options = new ContentValues();
                        options.put(ContactsContract.Data.RAW_CONTACT_ID, raw_contact_id);
                        // CUSTOM_RINGTONE holds the MediaStore URI as a string; the update targets
                        // the contact URI built from the queried _ID.
                        options.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newUri.toString());
                        getContentResolver().update(uri, options, null, null);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure in copying, querying or updating ends the method with a stack
                    // trace and no dialog.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // Shown only after success; the message embeds the contact's display name, or an empty
            // string when the cursor had no row.
            String message = String.format(getResourceString(R.string.assign_rt_msg), name);
            MessageDialog dialog = new MessageDialog(this, 2);
            dialog.setTitle("");
            dialog.setMessage(message);
            dialog.show();
        }
    }

    /**
     * Copies the sound to external storage, registers it in MediaStore with the flag for the
     * chosen type and makes it the system default for that type. Type 1 is ringtone, 3
     * notification, 4 alarm; any other value keeps the defaults below: ringtone slot, /SMSNOTIF
     * folder and every type flag false.
     */
    public final void setAsSystemSound(int type) {
        boolean retVal = true;
        // From API level M on, changing default sounds needs the write-settings special access
        // that canWrite checks; earlier levels skip the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            retVal = Settings.System.canWrite(this);
        if (!retVal) {
            // Without that access, this dialog routes OK to WriteSettingsListener and nothing is
            // written; the option has to be tapped again after access is granted.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.set_ringtone)
                    .setMessage(getString(R.string.write_setting_text))
                    .setPositiveButton(R.string.alert_ok_button,
                            new WriteSettingsListener(iRingtone_RTDtlsActivity.this))
                    .setNegativeButton(android.R.string.cancel, new AdHelper.CancelListener())
                    .setCancelable(false)
                    .show();
        } else {

            boolean isRingtone = false;
            boolean isNotifications = false;
            boolean isAlarm = false;

            String filedir = "/SMSNOTIF";
            String msg = getResourceString(R.string.change_rt_msg);
            int intent_type = RingtoneManager.TYPE_RINGTONE;

            switch (type) {
                case 1:
                    msg = getResourceString(R.string.change_rt_msg);
                    filedir = "/Ringtone";
                    intent_type = RingtoneManager.TYPE_RINGTONE;
                    isRingtone = true;
                    isNotifications = false;
                    isAlarm = false;
                    break;
                case 3:
                    msg = getResourceString(R.string.change_notification_msg);
                    filedir = "/SMSNOTIF";
                    intent_type = RingtoneManager.TYPE_NOTIFICATION;
                    isRingtone = false;
                    isNotifications = true;
                    isAlarm = false;
                    break;
                case 4:
                    msg = getResourceString(R.string.change_alarm_msg);
                    filedir = "/Alarm";
                    intent_type = RingtoneManager.TYPE_ALARM;
                    isRingtone = false;
                    isNotifications = false;
                    isAlarm = true;
                    break;
            }

            File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + "/" + getPackageName() + filedir);
            folder.mkdirs();

            File file_data;

            try {
                file_data = new File(folder, song.getFileNameWithExt());
                // An existing file of that name is overwritten, and the copy finishes before the
                // MediaStore row points at it.
                FileOutputStream outs = new FileOutputStream(file_data);

                try {
                    InputStream input = getResources().openRawResource(song.getSongResID(this));

                    AdHelper.copyStream(input, outs);

                    input.close();

                    outs.flush();
                    outs.close();

                    ContentValues values = new ContentValues();

                    values.put(MediaStore.MediaColumns.DATA, file_data.getAbsolutePath());
                    values.put(MediaStore.MediaColumns.TITLE, song.getFileName());
                    values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                    values.put(MediaStore.Audio.Media.ARTIST, "");

                    values.put(MediaStore.Audio.Media.IS_RINGTONE, isRingtone);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, isNotifications);
                    values.put(MediaStore.Audio.Media.IS_ALARM, isAlarm);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    Uri uri_sound = MediaStore.Audio.Media.getContentUriForPath(file_data.getAbsolutePath());
                    // Any earlier row for this path is removed first, so repeating the action
                    // replaces the entry instead of adding another.
                    this.getContentResolver().delete(uri_sound, MediaStore.MediaColumns.DATA + "=?", new String[]{file_data.getAbsolutePath()});
                    Uri newUri = this.getContentResolver().insert(uri_sound, values);

                    // The inserted URI becomes the default for intent_type; this call is the step
                    // that needs the write-settings access checked above.
                    RingtoneManager.setActualDefaultRingtoneUri(this, intent_type, newUri);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any failure ends the method with only a stack trace, so neither confirmation
                    // dialog appears.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            // The boolean "valide" in "MyPref" selects a plain confirmation or the ok/cancel
            // dialog. Either is shown only after the copy and MediaStore steps succeeded.
            final SharedPreferences myPrefs = this.getSharedPreferences("MyPref", MODE_PRIVATE);
            final SharedPreferences.Editor prefsEditor = myPrefs.edit();
            boolean subscribed = myPrefs.getBoolean("valide", false);
            if (subscribed) {

                MessageDialog dialog = new MessageDialog(this, 2);
                dialog.setTitle("");
                dialog.setMessage(msg);
                dialog.show();

            } else {
                String alerttext = getString(R.string.messageringtones);
                MessageDialog dialog = new MessageDialog(this, 2);
                dialog.setTitle("");
                dialog.setMessage(alerttext);
                // With "valide" false, the generic message is shown with ok routed to
                // ConfirmDialogListener and cancel to AdHelper.DismissListener.
                ConfirmDialogListener positive = new ConfirmDialogListener(iRingtone_RTDtlsActivity.this);
                dialog.positiveText = "ok";
                // positiveButton may still be null here, so the text is set on positiveText and
                // also on the button when it exists.
                Button button = dialog.positiveButton;
                if (button != null) {
                    button.setText("ok");
                }
                dialog.positiveListener = positive;
                AdHelper.DismissListener negative = new AdHelper.DismissListener();
                dialog.setNegativeText("cancel");
                dialog.negativeListener = negative;
                dialog.show();
            }
        }
    }

}
