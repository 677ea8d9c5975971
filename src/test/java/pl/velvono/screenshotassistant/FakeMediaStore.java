/*
 * Stands in for the media provider in tests, with rows as its only state. insert records a copy of
 * the values under an id equal to the row's list index. openFile creates and opens a
 * temp-directory file named after that id, and update swaps in a merged copy of the row. The list
 * is static, shared by every instance and read directly by tests; onCreate empties it, so each
 * provider created starts with no rows. query, delete and getType answer fixed values.
 */
package pl.velvono.screenshotassistant;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The test's MediaStore: keeps each inserted image in a file and, like the real one, refuses a name that is taken. */
public class FakeMediaStore extends ContentProvider {
    /** Written by the app's IO thread and read by the test's: each change is a new row, published whole. */
    public static final List<ContentValues> rows = new CopyOnWriteArrayList<>();

    @Override
    public boolean onCreate() {
        rows.clear();
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        for (ContentValues row : rows) {
            // Compares display names exactly. A match returns null and adds no row, which is how a
            // taken name is refused.
            if (row.getAsString("_display_name").equals(values.getAsString("_display_name"))) return null;
        }
        rows.add(new ContentValues(values));
        // The id is the new row's index, so the first insert answers the given uri with /0
        // appended. file(0) and update on that uri both find the same row.
        return ContentUris.withAppendedId(uri, rows.size() - 1);
    }

    public static File file(int id) {
        return new File(System.getProperty("java.io.tmpdir"), "fake-media-" + id + ".png");
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
        File file = file((int) ContentUris.parseId(uri));
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new java.io.FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(rows.get((int) ContentUris.parseId(uri)));
        // Keys in values overwrite the stored ones; keys not in values keep their old values.
        row.putAll(values);
        rows.set((int) ContentUris.parseId(uri), row);
        return 1;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
