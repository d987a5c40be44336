/*
 * Reads the tone list once from the R.array.songs string array and keeps it on the instance, so
 * every screen shares the same item objects and their playback fields. attachTo always rereads the
 * list; getSongs reads it only when nothing is kept yet. Favourites are a set of raw resource
 * names in private shared preferences. The storage checks go through PermissionChecker and
 * PermissionRequester. The rest are stateless helpers for progress, durations, stream copying and
 * dialog buttons.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.format.DateUtils;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.velriro.iringtone.Ringtone.ringtonemaker.model.ChristianTone_IslamicSongsItem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's shared helper: the bundled song list, the favourites, the storage permissions and
 * small utilities for the screens.
 */
public class AdHelper {
    /**
     * Nothing here assigns it; Device.tones sets a fresh instance before reading the tones.
     */
    public static AdHelper instance;

    private static final String FAVORITES_PREFS = "RINGTONE_OFFLINE_PRO_KEY";
    private static final String FAV_LIST = "FAV_LIST";
    /**
     * Sent with the storage request so the activity can match the permission result that arrives
     * later.
     */
    public static final int STORAGE_PERMISSION_CODE = 45;
    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ArrayList<ChristianTone_IslamicSongsItem> songs;

    public void attachTo(Activity activity) {
        // Always rereads, which replaces any kept list and with it every item's progress and
        // playing state.
        this.songs = readSongs(activity);
    }

    public ArrayList<ChristianTone_IslamicSongsItem> getSongs(Context context) {
        // Lazy read: the first caller's context loads the list, and later calls return that same
        // list object.
        if (this.songs == null) {
            this.songs = readSongs(context);
        }
        return this.songs;
    }

    /**
     * Each row of R.array.songs is "raw resource name|display name|length in seconds".
     */
    private static ArrayList<ChristianTone_IslamicSongsItem> readSongs(Context context) {
        ArrayList<ChristianTone_IslamicSongsItem> list = new ArrayList<>();
        for (String row : context.getResources().getStringArray(R.array.songs)) {
            // split takes a regex, so the bar is escaped. The row "a|B|30" gives name "B",
            // fileName "a" and 30 seconds. A row with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, and a length that is not a number throws
            // NumberFormatException.
            String[] parts = row.split("\\|");
            list.add(new ChristianTone_IslamicSongsItem(parts[1], parts[0], Integer.parseInt(parts[2])));
        }
        return list;
    }

    /**
     * The position as a whole percentage of the duration, 0 to 100; 0 while the duration is
     * unknown.
     */
    public static int getProgressPercentage(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        // Multiplying before dividing keeps integer precision: position 1500 with duration 3000
        // gives 150000 / 3000 = 50. The clamp holds a position past the end at 100 and a negative
        // one at 0.
        return (int) Math.max(0, Math.min(100, position * 100 / duration));
    }

    public static void toggleFavorite(Context context, String fileName) {
        SharedPreferences preferences = context.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE);
        // The set is copied because the one getStringSet returns must not be modified. The empty
        // default covers the first toggle.
        Set<String> favorites = new HashSet<>(preferences.getStringSet(FAV_LIST, Collections.<String>emptySet()));
        // remove returns false when the name was absent, so this one call both unmarks a favourite
        // and decides to add a new one.
        if (!favorites.remove(fileName)) {
            favorites.add(fileName);
        }
        // apply writes to disk later, but the in-memory preferences already hold the new set, so
        // an isFavorite call right after sees it.
        preferences.edit().putStringSet(FAV_LIST, favorites).apply();
    }

    public static boolean isFavorite(Context context, String fileName) {
        return context.getSharedPreferences(FAVORITES_PREFS, Context.MODE_PRIVATE)
                .getStringSet(FAV_LIST, Collections.<String>emptySet()).contains(fileName);
    }

    public static boolean hasStoragePermission(Activity activity, boolean request) {
        return checkPermissions(activity, request);
    }

    /**
     * True when storage can be read and written. Otherwise, when request is true, both permissions
     * are requested with code 45.
     */
    public static boolean checkPermissions(Activity activity, boolean request) {
        for (String permission : STORAGE_PERMISSIONS) {
            // Stops at the first missing permission, yet the request asks for both. Its answer
            // arrives later in the activity, so false here means "not granted yet", not "denied".
            if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                if (request) {
                    PermissionRequester.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_PERMISSION_CODE);
                }
                return false;
            }
        }
        return true;
    }

    /**
     * For example 4 gives "00:04" and 600 gives "10:00".
     */
    public static String formatDuration(Context context, long seconds) {
        // formatElapsedTime switches to hours after 59:59, so 3600 gives "1:00:00".
        return DateUtils.formatElapsedTime(seconds);
    }

    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        // Loops until read signals the end of the stream. Neither stream is closed here, so the
        // caller owns both.
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Cancels the AlertDialog whose button it is.
     */
    public static class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // cancel also triggers the dialog's OnCancelListener, which a plain dismiss does not.
            dialog.cancel();
        }
    }

    /**
     * Dismisses the MessageDialog whose button it is.
     */
    public static class DismissListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Unlike cancel, dismiss does not trigger an OnCancelListener.
            dialog.dismiss();
        }
    }
}
