/*
 * In-memory ContentProvider that tests register under a real authority, so the app's resolver
 * calls land in the list rows. Tests then read rows directly. insert appends a copy and returns a
 * Uri whose id is the new size, so ids start at 1. query, update, getType and openFile find the
 * row through that id. delete matches only on the DATA column.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** A provider where the device has one (the media store, the contacts): rows in memory, id = index + 1. */
public class FakeProvider extends ContentProvider {
    final List<ContentValues> rows = new ArrayList<>();

    /**
     * Id 1 maps to index 0. The Uri must end in a numeric id, and an id past the end throws
     * IndexOutOfBoundsException.
     */
    ContentValues row(Uri uri) {
        return rows.get((int) ContentUris.parseId(uri) - 1);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The stored copy keeps the row unchanged if the caller later modifies its own
        // ContentValues.
        rows.add(new ContentValues(values));
        // For example, the third insert returns the table Uri with /3 appended.
        return ContentUris.withAppendedId(uri, rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Always one row, whatever the selection. The _ID column comes from the Uri, any other
        // column from the stored row, and a key the row lacks gives null.
        MatrixCursor cursor = new MatrixCursor(projection);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = BaseColumns._ID.equals(projection[i]) ? ContentUris.parseId(uri) : row(uri).get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        row(uri).putAll(values);
        return 1;
    }

    /** Only "_data=?", as the app deletes. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        // args[0] is taken as the file path. Matching rows are cleared in place rather than
        // removed, so the rows after them keep their index and their id.
        int deleted = 0;
        for (ContentValues row : rows) {
            if (args[0].equals(row.getAsString(MediaStore.MediaColumns.DATA))) {
                row.clear();
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        // A table Uri without a numeric last segment gives null. A row Uri gives the MIME type
        // stored with it.
        return TextUtils.isDigitsOnly(uri.getLastPathSegment()) ? row(uri).getAsString(MediaStore.MediaColumns.MIME_TYPE) : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the file at the row's DATA path read-only, whatever mode is asked for. A missing
        // file throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File(row(uri).getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY);
    }
}
