/*
 * Checks DatabaseExporter.exportDatabase. It copies a named app database byte for byte into the
 * public Downloads directory. It writes visits.db first and visits(1).db when that name is taken,
 * and returns false for a database that doesn't exist.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DatabaseExporterTest {

    @Test
    public void aDatabaseIsCopiedToDownloadsUnderAFreeName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = app.openOrCreateDatabase("visits", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE visit (dealer TEXT)");
        db.execSQL("INSERT INTO visit VALUES ('D77')");
        // The database is closed first so every write is in the file before it is copied.
        db.close();

        assertTrue(DatabaseExporter.exportDatabase(app, "visits"));
        // A second export must not overwrite the first copy.
        assertTrue(DatabaseExporter.exportDatabase(app, "visits"));
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        byte[] original = Files.readAllBytes(app.getDatabasePath("visits").toPath());
        assertArrayEquals(original, Files.readAllBytes(new File(downloads, "visits.db").toPath()));
        assertArrayEquals(original, Files.readAllBytes(new File(downloads, "visits(1).db").toPath()));

        // An unknown name gives false rather than an exception.
        assertFalse(DatabaseExporter.exportDatabase(app, "missing"));
    }
}
