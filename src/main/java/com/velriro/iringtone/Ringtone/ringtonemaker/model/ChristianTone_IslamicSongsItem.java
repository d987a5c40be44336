/*
 * Holds one tone's fixed data and turns its raw resource name into a resource id and an
 * android.resource Uri, looking both up through the caller's Context on every call. Because it is
 * Serializable, it can travel as an Intent extra.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.model;

import android.content.Context;
import android.net.Uri;

import java.io.Serializable;

/**
 * One bundled tone: its display name, the name of its raw resource (without extension) and its
 * length. progressValue (0 to 100) and isPlayingState are the list row's playback state.
 */
public class ChristianTone_IslamicSongsItem implements Serializable {
    private final String name;
    private final String fileName;
    private final int durationInSec;
    public int progressValue;
    public boolean isPlayingState;

    public ChristianTone_IslamicSongsItem(String name, String fileName, int durationInSec) {
        this.name = name;
        this.fileName = fileName;
        this.durationInSec = durationInSec;
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileNameWithExt() {
        // For fileName "a" this gives "a.mp3".
        return fileName + ".mp3";
    }

    public int getDurationInSec() {
        return durationInSec;
    }

    public int getSongResID(Context context) {
        // getIdentifier returns 0 when no raw resource has that name, and the lookup is repeated
        // on each call rather than kept.
        return context.getResources().getIdentifier(fileName, "raw", context.getPackageName());
    }

    public Uri getUriBy(Context context) {
        // The Uri names the resource by its numeric id under the app's package, so it resolves
        // only when getSongResID finds the resource.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + getSongResID(context));
    }
}
