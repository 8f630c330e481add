/*
 * Makes sure a copy of the asset database exists in the app's database folder, streaming it over
 * in 8 KB chunks on the first call, then opens that copy read-only. The opened database is kept so
 * that close() can shut it; close does nothing before a successful open.
 */
package net.prirenia.pddroadsignquiz;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the prebuilt database shipped in assets. The first open copies assets/<name> to the app's
 * database path; a new version of the data ships under a new file name.
 */
class ExternalDbOpenHelper {
    private final Context context;
    private final String name;
    private SQLiteDatabase database;

    ExternalDbOpenHelper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    SQLiteDatabase openDataBase() {
        File path = context.getDatabasePath(name);
        if (!path.exists()) {
            path.getParentFile().mkdirs();
            try (InputStream in = context.getAssets().open(name);
                 OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                // Removing the partial file matters: path.exists() would otherwise skip the copy
                // on the next call and open a truncated database.
                path.delete();
                throw new IllegalStateException("Cannot copy the database " + name, e);
            }
        }
        database = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        return database;
    }

    void close() {
        if (database != null) {
            database.close();
        }
    }
}
