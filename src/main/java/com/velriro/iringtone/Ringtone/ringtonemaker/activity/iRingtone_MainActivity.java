/*
 * Plays a list of bundled ringtones through one MediaPlayer and lets the user switch between all
 * songs and favorites, save the current song as the default phone ringtone, share it, and open a
 * sleep-timer picker. Every view wired in onCreate sends its clicks to onClick, which dispatches
 * on view id. Playback state is shared through currentIndex, playState and mediaPlayer: playIndex,
 * togglePlayback and stopPlayer change them and then call refreshPlaybackUi to redraw the title,
 * seek bar and row flags. A Handler poller copies the player position into the seek bar and the
 * playing row while audio plays, and a countdown task stops playback when its seconds run out.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import unnamed.AdHelper;
import unnamed.BannerAdListener;
import unnamed.GridSpacingDecoration;
import unnamed.SongAdapter;
import unnamed.SongItemAnimator;
import unnamed.TimerDismissListener;
import unnamed.TimerDialog;
import unnamed.TimerWheelPicker;
import unnamed.WheelAdapter;

public class iRingtone_MainActivity extends iRingtone_ParentActivity
        implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Position in songs of the selected row, or -1 when none is selected. Every read checks it
     * against songs.size() because switching tabs replaces the list contents.
     */
    public int currentIndex;
    /**
     * 0 while the all-songs tab is shown and 1 for favorites. Tab clicks and onBackPressed reload
     * only when it differs, and onResume filters favorites again when it is 1.
     */
    public int currentTab;
    public TextView countdownText;
    public ImageButton favButton;
    /**
     * Kept as fields, together with shareOutput, so the Throwable handler in the share branch can
     * reach both streams.
     */
    public InputStream shareInput;
    public ChristianTone_IslamicSongsItem itemToShare;
    /**
     * Cancelled and set to null by CountdownUpdater once seconds drops below zero.
     */
    public Timer countdownTimer;
    public MediaPlayer mediaPlayer;
    public FileOutputStream shareOutput;
    /**
     * 0 stopped, 1 playing, 2 paused; refreshPlaybackUi picks its redraw from this value.
     */
    public int playState;
    public RecyclerView recyclerView;
    public SeekBar seekBar;
    /**
     * Seconds left on the sleep countdown, lowered by one on each CountdownUpdater run.
     */
    public int seconds = 0;
    public SongAdapter songAdapter;
    public ArrayList<ChristianTone_IslamicSongsItem> songs;
    public TextView tabAllText;
    public TextView tabFavText;
    public TimerDialog timerDialog;
    public LinearLayout bannerContainer;
    public Handler progressHandler = new Handler();
    /**
     * Reposts itself every 1000 ms only while the player is playing. A pause, a stop or a null
     * player ends the chain, and scheduleProgressUpdate starts it again.
     */
    public Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            if (iRingtone_MainActivity.this.mediaPlayer != null && iRingtone_MainActivity.this.mediaPlayer.isPlaying()) {
                // The same value goes to the seek bar and to the playing row, so both bars move
                // together.
                int progress = AdHelper.getProgressPercentage(iRingtone_MainActivity.this.mediaPlayer.getCurrentPosition(), iRingtone_MainActivity.this.mediaPlayer.getDuration());
                iRingtone_MainActivity.this.seekBar.setProgress(progress);
                int songIndex = iRingtone_MainActivity.this.currentIndex;
                try {
                    // The list may be replaced while a post is pending, so the index is checked
                    // before use. notifyItemRangeChanged(songIndex, 1) redraws only that row.
                    if (songAdapter.getItemCount() > songIndex) {
                        songAdapter.items.get(songIndex).progressValue = progress;
                        songAdapter.notifyItemRangeChanged(songIndex, 1);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                iRingtone_MainActivity.this.progressHandler.postDelayed(this, 1000);
            }
        }
    };
    public CountdownTask countdownTask;
    public TextView songNameText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtone_main_activity);
        this.bannerContainer = findViewById(R.id.banner_container);
        // The banner placement id comes from a string resource, and BannerAdListener receives the
        // load callbacks.
        AdView adView = new AdView(this, getString(R.string.banner_fb5), AdSize.BANNER_HEIGHT_50);
        adView.loadAd(adView
                .buildLoadAdConfig()
                .withAdListener(new BannerAdListener(iRingtone_MainActivity.this)).build());
        bannerContainer.addView(adView);

        findViewById(R.id.setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent n = new Intent(iRingtone_MainActivity.this, iRingtone_SettingActivity.class);
                startActivity(n);
            }
        });
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Starts on the all-songs tab with no row selected, before loadAllSongs fills the list.
        this.currentTab = 0;
        this.currentIndex = -1;


        this.songNameText = findViewById(R.id.tvName2);
        this.countdownText = findViewById(R.id.tvCountdown);


        ImageView playPauseButton = findViewById(R.id.btnPlayPause);


        this.seekBar = findViewById(R.id.seekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        // The All tab starts selected, and onBackPressed reads this flag to decide whether to
        // finish.
        findViewById(R.id.btnOption1).setSelected(true);
        this.favButton = findViewById(R.id.btnFav);
        ImageButton saveButton = findViewById(R.id.btnsave);
        ImageButton shareButton = findViewById(R.id.btnshare);


        this.tabAllText = findViewById(R.id.btnOption1);
        this.tabFavText = findViewById(R.id.btnOption2);

        // Each view is routed to this activity's onClick through findClickableView; a missing id
        // would make that helper fail.
        findClickableView(R.id.btnOption1);
        findClickableView(R.id.btnOption2);
        findClickableView(R.id.btnOption3);
        findClickableView(R.id.btnOption4);
        findClickableView(R.id.btnShare);
        findClickableView(R.id.btnPrev);
        findClickableView(R.id.btnPlayPause);
        findClickableView(R.id.btnNext);
        findClickableView(R.id.btnFav);
        findClickableView(R.id.btnsave);
        findClickableView(R.id.btnshare);
        findClickableView(R.id.btnTimer);


        this.songs = new ArrayList<>();
        this.recyclerView = findViewById(R.id.rvList);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        this.recyclerView.setItemAnimator(new SongItemAnimator());
        this.recyclerView.addItemDecoration(new GridSpacingDecoration(this, 1, 4));


        // The adapter receives the same songs list object that the load methods later clear and
        // refill in place.
        songAdapter = new SongAdapter(this, iRingtone_MainActivity.this.songs);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        recyclerView.setAdapter(this.songAdapter);


        this.songNameText.setText("");
        // Stops any player, resets index and tab, and fills the list only when storage permission
        // is held.
        this.loadAllSongs();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the timer picker's root is attached to the decor view, Back closes the picker and
        // does not reach super, so the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK && timerDialog != null) {
            boolean showing = timerDialog.decorView.findViewById(R.id.outmost_container) != null;
            if (showing) {
                timerDialog.dismiss();
                timerDialog = null;
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Overrides the empty handler in the parent, which findClickableView registered for every
     * button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Toggles the favorite by file name, then reads the stored value back, so the button
            // shows what was saved rather than a guess.
            case R.id.btnFav:
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    ChristianTone_IslamicSongsItem item = this.songs.get(this.currentIndex);
                    AdHelper.toggleFavorite(this, item.getFileName());
                    this.favButton.setSelected(AdHelper.isFavorite(this, item.getFileName()));
                    return;
                }
                Toast.makeText(this, "Please Select Ringtone First!", Toast.LENGTH_SHORT).show();
                return;
            case R.id.btnNext:
                skipTrack(true);
                return;
            // Swaps text colors and backgrounds to highlight the left tab. The list reloads only
            // when the favorites tab was active.
            case R.id.btnOption1:
                this.tabAllText.setTextColor(this.getResources().getColorStateList(R.color.white));
                this.tabAllText.setBackground(this.getResources().getDrawable(R.drawable.cornerleft));

                this.tabFavText.setTextColor(this.getResources().getColorStateList(R.color.colorPrimary));
                this.tabFavText.setBackground(this.getResources().getDrawable(R.drawable.cornerrightwhite));


                tabFavText.setSelected(false);
                v.setSelected(true);
                if (currentTab != 0) loadAllSongs();
                return;
            // loadAllSongs runs first so that loadFavorites filters the full list instead of an
            // earlier favorites subset. Because loadAllSongs sets currentTab to 0, the check below
            // always passes afterward.
            case R.id.btnOption2:
                this.tabFavText.setTextColor(this.getResources().getColorStateList(R.color.white));
                this.tabFavText.setBackground(this.getResources().getDrawable(R.drawable.cornerright));


                tabAllText.setTextColor(this.getResources().getColorStateList(R.color.colorPrimary));
                tabAllText.setBackground(this.getResources().getDrawable(R.drawable.cornerleftwhitle));


                loadAllSongs();

                tabAllText.setSelected(false);
                v.setSelected(true);

                if (currentTab != 1) loadFavorites();
                return;
            case R.id.btnPlayPause:
                this.togglePlayback();
                return;
            case R.id.btnPrev:
                this.skipTrack(false);
                return;
            // Shares a fixed text line, not an audio file; btnshare handles files.
            case R.id.btnShare: {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, "Islamic App.");
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "Choose"));
                return;
            }

            case R.id.btnTimer: {

                // Any earlier picker is dismissed first, so at most one timer dialog is
                // referenced.
                if (timerDialog != null) {
                    timerDialog.dismiss();
                    timerDialog = null;
                }
                timerDialog = new TimerDialog<>(this);
                // Eleven labels fill the only visible wheel; its item index is the selection the
                // listener receives.
                ArrayList<String> options1Items = new ArrayList<>();
                options1Items.add("2 mins");
                options1Items.add("10 mins");
                options1Items.add("15 mins");
                options1Items.add("20 mins");
                options1Items.add("30 mins");
                options1Items.add("45 mins");
                options1Items.add("1 hour");
                options1Items.add("2 hours");
                options1Items.add("3 hours");
                options1Items.add("4 hours");
                options1Items.add("5 hours");

                // Set up the option wheels of the timer picker
                TimerWheelPicker wheelPicker = timerDialog.wheelPicker;
                // With linkage false and the second and third lists null, those wheels get no
                // adapter, are hidden below, and the linkage block is skipped.
                wheelPicker.linkage = false;
                wheelPicker.options1Items = options1Items;
                wheelPicker.options2Items = null;
                wheelPicker.options3Items = null;
                wheelPicker.wheelOption1 = wheelPicker.view.findViewById(R.id.options1);
                wheelPicker.wheelOption1.setAdapter(new WheelAdapter<>(wheelPicker.options1Items, wheelPicker.options1Items.size()));
                wheelPicker.wheelOption1.setCurrentItem(0);
                wheelPicker.wheelOption2 = wheelPicker.view.findViewById(R.id.options2);
                if (wheelPicker.options2Items != null) {
                    wheelPicker.wheelOption2.setAdapter(new WheelAdapter<>(wheelPicker.options2Items, wheelPicker.options2Items.size()));
                }
                // The current item is set on wheels 2 and 3 even though they have no adapter; they
                // are hidden a few lines down.
                wheelPicker.wheelOption2.setCurrentItem(wheelPicker.wheelOption1.getCurrentItem());
                wheelPicker.wheelOption3 = wheelPicker.view.findViewById(R.id.options3);
                if (wheelPicker.options3Items != null) {
                    wheelPicker.wheelOption3.setAdapter(new WheelAdapter<>(wheelPicker.options3Items, wheelPicker.options3Items.size()));
                }
                wheelPicker.wheelOption3.setCurrentItem(wheelPicker.wheelOption3.getCurrentItem());
                wheelPicker.wheelOption1.setTextSize(25.0F);
                wheelPicker.wheelOption2.setTextSize(25.0F);
                wheelPicker.wheelOption3.setTextSize(25.0F);
                if (wheelPicker.options2Items == null) {
                    wheelPicker.wheelOption2.setVisibility(View.GONE);
                }
                if (wheelPicker.options3Items == null) {
                    wheelPicker.wheelOption3.setVisibility(View.GONE);
                }
                // Inner-class listeners must be created on this picker instance, as
                // wheelPicker.new requires.
                wheelPicker.option1Listener = wheelPicker.new Option1Listener();
                wheelPicker.option2Listener = wheelPicker.new Option2Listener();

                timerDialog.titleText.setText("Timer");

                wheelPicker.wheelOption1.setCyclic(false);
                wheelPicker.wheelOption2.setCyclic(false);
                wheelPicker.wheelOption3.setCyclic(false);
                if (wheelPicker.linkage) {
                    if (wheelPicker.options2Items != null) {
                        wheelPicker.wheelOption2.setAdapter(new WheelAdapter<>(wheelPicker.options2Items));
                        wheelPicker.wheelOption2.setCurrentItem(0);
                    }
                    if (wheelPicker.options3Items != null) {
                        wheelPicker.wheelOption3.setAdapter(new WheelAdapter<>(wheelPicker.options3Items));
                        wheelPicker.wheelOption3.setCurrentItem(0);
                    }
                }
                // All wheels reset to the first item, so the picker always opens on "2 mins".
                wheelPicker.wheelOption1.setCurrentItem(0);
                wheelPicker.wheelOption2.setCurrentItem(0);
                wheelPicker.wheelOption3.setCurrentItem(0);

                // Receives the selection when the user confirms the picker.
                timerDialog.selectListener = new TimerDismissListener(iRingtone_MainActivity.this);
                // The root view is added only if it is not already attached, which prevents a
                // second copy and a second entry animation.
                if (timerDialog.decorView.findViewById(R.id.outmost_container) == null) {
                    timerDialog.decorView.addView(timerDialog.rootView);
                    timerDialog.contentContainer.startAnimation(timerDialog.inAnimation);
                }

                break;
            }

            case R.id.btnsave: {
                // Copies the selected raw resource to a folder named after the app in external
                // storage, registers it in MediaStore, and makes it the default ringtone.
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    this.itemToShare = this.songs.get(this.currentIndex);
                    String path = Environment.getExternalStorageDirectory() + File.separator + this.getResources().getString(R.string.app_name);
                    File rootFolder = new File(path);
                    // The result of mkdirs is ignored, so an existing folder is fine. If creation
                    // fails, the FileOutputStream below throws and the outer catch skips the
                    // toast.
                    rootFolder.mkdirs();
                    try {
                        String filename = this.itemToShare.getFileNameWithExt();
                        File file = new File(rootFolder, filename);
                        FileOutputStream out = new FileOutputStream(file);
                        try {
                            int resID = this.itemToShare.getSongResID(this);
                            InputStream inputStream = this.getResources().openRawResource(resID);
                            // Both streams are closed only on this success path; an exception
                            // jumps to the catch without closing them.
                            AdHelper.copyStream(inputStream, out);
                            inputStream.close();
                            out.flush();
                            out.close();


                            // All four type flags are false; the system default ringtone is set
                            // separately below.
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                            values.put(MediaStore.MediaColumns.TITLE, this.itemToShare.getFileName());
                            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
                            values.put(MediaStore.Audio.Media.ARTIST, "");
                            values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                            values.put(MediaStore.Audio.Media.IS_ALARM, false);
                            values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                            Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

                            {
                                // Any earlier row with the same absolute path is deleted first, so
                                // saving the same song again does not leave duplicate MediaStore
                                // entries.
                                this.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()});

                                Uri newUri = this.getContentResolver().insert(uri, values);
                                // The inserted row becomes the default phone ringtone. An
                                // exception from the copy, the media update or this call is caught
                                // below, and no toast is shown.
                                RingtoneManager.setActualDefaultRingtoneUri(
                                        this, RingtoneManager.TYPE_RINGTONE, newUri);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // Reached only when the inner block finished, because its catch returns
                        // before this line.
                        Toast.makeText(this, "Successfully Save Your Ringtone", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "Please Select Ringtone First", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            // Copies the raw resource to a file by name under Android/data in external storage,
            // then offers it to other apps through a content URI.
            case R.id.btnshare:
                if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
                    this.itemToShare = this.songs.get(this.currentIndex);
                    int resID = this.itemToShare.getSongResID(this);

                    String filename = this.itemToShare.getFileNameWithExt();
                    String sharePath = Environment.getExternalStorageDirectory() + "/Android/data/" + filename;
                    try {
                        this.shareInput = this.getResources().openRawResource(resID);
                        this.shareOutput = new FileOutputStream(sharePath);
                        // The loop copies 1024 bytes at a time and ends when read returns -1 at
                        // end of stream; any other failure leaves the method without starting the
                        // chooser.
                        byte[] buf = new byte[1024];
                        int numread = 0;
                        while ((numread = shareInput.read(buf)) > 0) {
                            shareOutput.write(buf, 0, numread);
                        }

                        shareInput.close();
                        shareOutput.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    } catch (Throwable t) {
                        // Any other failure: try to close both streams
                        try {
                            shareInput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        try {
                            shareOutput.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return;
                    }

                    File shareFile = new File(sharePath);
                    // The authority string must match a FileProvider declared in the manifest, or
                    // getUriForFile throws.
                    Uri fileUri = FileProvider.getUriForFile(this, "com.velriro.iringtone.Ringtone.ringtonemaker", shareFile);

                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND);
                    intent.setType("audio/mp3");
                    intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                    startActivity(Intent.createChooser(intent, "Choose"));

                } else {
                    Toast.makeText(this, "Please Select Ringtone First!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The poller stops while the user drags so its updates do not move the thumb under the
        // finger.
        this.progressHandler.removeCallbacks(this.progressPoller);
    }

    /**
     * Converts the released thumb position from a percentage into a seek position, then restarts
     * the poller.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (this.mediaPlayer != null) {
            this.progressHandler.removeCallbacks(this.progressPoller);

            int songDuration = this.mediaPlayer.getDuration();
            int progress = seekBar.getProgress();

            // Worked example: a duration of 187500 ms gives 187 s; a progress of 50 gives 93.5,
            // truncated to 93, so the player seeks to 93000 ms and the sub-second part is dropped.
            int duration_s = songDuration / 1000;
            int seekto_s = (int) ((progress / 100d) * duration_s);
            int seekto = seekto_s * 1000;

            this.mediaPlayer.seekTo(seekto);
            this.scheduleProgressUpdate();
        }
    }

    /**
     * Fills songs from the shared AdHelper instance, creating that instance on first use.
     * Reassigning the adapter items keeps the adapter on the same list object.
     */
    public final void loadSongList() {
        this.songs.clear();
        if (AdHelper.instance == null) {
            AdHelper.instance = new AdHelper();
        }
        this.songs.addAll(AdHelper.instance.getSongs(getApplicationContext()));
        this.songAdapter.items = this.songs;
        this.songAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps only the rows whose file name is in the FAV_LIST string set of the
     * RINGTONE_OFFLINE_PRO_KEY preferences. It filters the current contents of songs, so the
     * caller must load the full list first; running it again on a filtered list keeps only the
     * rows that are still favorites.
     */
    public final void loadFavorites() {
        this.stopPlayer();
        this.currentIndex = -1;
        this.currentTab = 1;
        List<ChristianTone_IslamicSongsItem> favoritesTemp = new ArrayList<>();

        SharedPreferences preferences = this.getSharedPreferences("RINGTONE_OFFLINE_PRO_KEY", MODE_PRIVATE);

        preferences.edit();
        Set<String> favListSet = preferences.getStringSet("FAV_LIST", null);

        List<String> favList;
        // A missing set is treated as empty, so the favorites tab shows no rows.
        if (favListSet == null) {
            favList = new ArrayList<String>();
        } else {
            favList = new ArrayList<String>();
            favList.addAll(favListSet);
        }
        for (ChristianTone_IslamicSongsItem item : this.songs) {
            if (favList.contains(item.getFileName())) {
                favoritesTemp.add(item);
            }
        }

        // The list is refilled in place because the adapter holds this same object.
        this.songs.clear();
        this.songs.addAll(favoritesTemp);

        this.songAdapter.notifyDataSetChanged();
    }

    /**
     * Stops playback, clears the selection and returns to tab 0 before loading. Without permission
     * the check runs again with true, and onRequestPermissionsResult loads the list once both
     * storage permissions are reported granted.
     */
    public final void loadAllSongs() {
        this.stopPlayer();
        this.currentIndex = -1;
        this.currentTab = 0;

        if (AdHelper.hasStoragePermission(this, false)) {
            loadSongList();
        } else {
            AdHelper.hasStoragePermission(this, true);
        }
    }

    /**
     * Tapping the current row while a player exists toggles pause and resume instead of
     * restarting. Otherwise the old row's playing flag is cleared and a new player is prepared
     * synchronously and started. An index past the list is ignored. If getUriBy, setDataSource or
     * prepare throws, the player is released, playState stays 0 from stopPlayer and the row shows
     * as stopped.
     */
    public void playIndex(int index) {
        // The size check keeps a stale index from reaching togglePlayback after the list shrank.
        if (this.mediaPlayer != null && this.currentIndex == index) {
            if (this.songs.size() > this.currentIndex) {
                this.togglePlayback();
                return;
            }
        }

        if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
            ChristianTone_IslamicSongsItem oldItem = this.songs.get(this.currentIndex);
            oldItem.isPlayingState = false;
        }

        if (this.songs.size() > index) {
            this.currentIndex = index;
            ChristianTone_IslamicSongsItem item = this.songs.get(this.currentIndex);
            try {
                // currentIndex is already set to the new row, so the refresh inside stopPlayer
                // clears that row; the refresh after the try then shows it as playing once
                // playState is 1.
                this.stopPlayer();
                Uri uri = item.getUriBy(this);
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setDataSource(this.getApplicationContext(), uri);
                this.mediaPlayer.prepare();
                this.mediaPlayer.start();
                // Set only after start succeeds, so a failed prepare leaves the stopped state that
                // stopPlayer set.
                this.playState = 1;
                item.progressValue = 0;
                // Starts the poller that moves the seek bar for this row.
                this.scheduleProgressUpdate();
            } catch (Exception ignored) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.release();
                    this.mediaPlayer = null;
                }
            }
            this.refreshPlaybackUi();
        }
    }

    /**
     * Redraws the selected row for playState: 0 clears the title and progress, 1 shows the title,
     * syncs the favorite button and restarts the poller, 2 keeps the title and marks the row not
     * playing. With no valid selection it does nothing.
     */
    public final void refreshPlaybackUi() {
        if (this.currentIndex > -1 && this.songs.size() > this.currentIndex) {
            ChristianTone_IslamicSongsItem item = this.songs.get(this.currentIndex);
            // notifyDataSetChanged redraws every row, so the playing flag on the other rows is
            // shown again too.
            switch (this.playState) {
                case 0:
                    this.songNameText.setText("");
                    item.isPlayingState = false;
                    this.songAdapter.notifyDataSetChanged();
                    this.seekBar.setProgress(0);
                    item.progressValue = 0;
                    return;
                case 1:
                    this.songNameText.setText(item.getName());
                    item.isPlayingState = true;
                    this.songAdapter.notifyDataSetChanged();

                    if (AdHelper.isFavorite(this, item.getFileName())) {
                        this.favButton.setSelected(true);
                    } else {
                        this.favButton.setSelected(false);
                    }
                    this.scheduleProgressUpdate();
                    return;
                case 2:
                    this.songNameText.setText(item.getName());
                    item.isPlayingState = false;
                    this.songAdapter.notifyDataSetChanged();
                    return;
            }
        }
    }

    /**
     * Releases the player and resets playState to 0, then refreshes, which clears the title and
     * progress of the row at currentIndex without changing the index.
     */
    public final void stopPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
        this.playState = 0;
        this.refreshPlaybackUi();
    }

    /**
     * With no player, playback starts at the first row; an empty list makes playIndex do nothing.
     * Otherwise it pauses or resumes the same player and sets playState to 2 or 1.
     */
    public final void togglePlayback() {
        if (this.mediaPlayer == null) {
            this.playIndex(0);
        } else {
            if (this.mediaPlayer.isPlaying()) {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.pause();
                    this.playState = 2;
                }
            } else {
                if (this.mediaPlayer != null) {
                    this.mediaPlayer.start();
                    this.playState = 1;
                }
            }
            this.refreshPlaybackUi();
        }
    }

    /**
     * Removing the pending post first keeps a single poller chain. The short 100 ms delay gives
     * the first update soon after playback starts or after a seek.
     */
    public void scheduleProgressUpdate() {
        this.progressHandler.removeCallbacks(this.progressPoller);
        this.progressHandler.postDelayed(this.progressPoller, 100L);
    }

    /**
     * On the favorites tab, Back moves the selection flags to the All tab and reloads the full
     * list. It finishes only when All is already selected. Tab colors are not changed here.
     */
    @Override
    public void onBackPressed() {
        if (this.tabAllText.isSelected()) {
            finish();
        } else {
            this.tabAllText.setSelected(true);
            this.tabFavText.setSelected(false);
            if (currentTab != 0) loadAllSongs();
        }
    }

    /**
     * Moves to the next row when a song ends. On the last row skipTrack returns, so the finished
     * player stays in place.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (this.mediaPlayer != null) {
            this.skipTrack(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Fills in the results for the storage request and loads the list only when both read and
     * write end up granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Map<String, Integer> infoMap = new HashMap<>();
        // Both entries start as granted, so a permission missing from the result arrays counts as
        // granted; only entries in the results override them.
        infoMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        infoMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        switch (requestCode) {
            case AdHelper.STORAGE_PERMISSION_CODE:
                if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++) {
                        infoMap.put(permissions[i], grantResults[i]);
                    }
                    int readPermission = infoMap.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                    int writePermission = infoMap.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (readPermission == PackageManager.PERMISSION_GRANTED
                            && writePermission == PackageManager.PERMISSION_GRANTED) {
                        loadSongList();
                    }
                }
                break;
        }
    }

    /**
     * On the favorites tab the list is filtered again, so a favorite removed on another screen
     * drops out of the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (currentTab == 1) {
            loadFavorites();
        }
    }

    /**
     * Moves one row forward or back without wrapping. With currentIndex -1, forward plays row 0
     * and back returns; on the last row, forward returns.
     */
    public final void skipTrack(boolean forward) {
        int index;
        if (forward) {
            if (this.currentIndex + 1 >= this.songs.size()) {
                return;
            }
            index = this.currentIndex + 1;
        } else {
            if (this.currentIndex <= 0) {
                return;
            }
            index = this.currentIndex - 1;
        }
        this.playIndex(index);
    }

    /**
     * Runs on the Timer thread, so each tick moves its work to the UI thread, because it changes
     * views and the player.
     */
    public class CountdownTask extends TimerTask {
        public CountdownTask() {
        }

        @Override
        public void run() {
            runOnUiThread(new CountdownUpdater());
        }

        public class CountdownUpdater implements Runnable {
            CountdownUpdater() {
            }

            @Override
            public void run() {
                // Once the count drops below zero it is clamped back to 0, the timer is cancelled
                // and playback stops; later display calls then never get a negative value.
                seconds--;
                if (seconds < 0) {
                    seconds = 0;
                    try {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer = null;
                        }
                    } catch (Exception ignored) {
                    }
                    stopPlayer();
                }
                countdownText.setText(getStringForTime(seconds));
            }

            /**
             * Formats whole seconds as mm:ss, or hh:mm:ss when the hour part is above zero. For
             * example, 3725 gives 1 h, 2 min, 5 s, shown as "01:02:05", and 125 gives "02:05".
             * Hours are taken modulo 24, so 90000 s shows as "01:00:00".
             */
            public String getStringForTime(long timeInSeconds) {
                if (timeInSeconds < 0) {
                    throw new IllegalArgumentException("Duration must be greater than zero!");
                } else {
                    long minutes = TimeUnit.SECONDS.toMinutes(timeInSeconds) % 60L;
                    long seconds = TimeUnit.SECONDS.toSeconds(timeInSeconds) % 60L;
                    if (TimeUnit.SECONDS.toHours(timeInSeconds) % 24L > 0L) {
                        return String.format(
                                "%02d:%02d:%02d", TimeUnit.SECONDS.toHours(timeInSeconds) % 24L,
                                minutes,
                                seconds
                        );
                    }
                    return String.format("%02d:%02d", minutes, seconds);
                }
            }
        }
    }
}
