/*
 * Copies an app database file into the public Downloads folder under a name that does not
 * overwrite an earlier export, reporting success as a boolean. exportDatabase picks the name and
 * copyFile does the byte copy through file channels.
 */
package com.galdarix.hmisempower.activity;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class DatabaseExporter {

    private static final String TAG = "DatabaseExporter";

    public static boolean exportDatabase(Context context, String databaseName) {
        File dbFile = context.getDatabasePath(databaseName);
        if (!dbFile.exists()) {
            Log.e(TAG, "Database file not found");
            return false;
        }

        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }
        // Names get a .db suffix and a counter on clashes: for databaseName "app", an existing
        // app.db leads to app(1).db, then app(2).db, until a free name is found.
        String outputFileName = databaseName + ".db";
        File outputFile = new File(downloadsDir, outputFileName);
        if (outputFile.exists()) {
            int counter = 1;
            do {
                outputFileName = databaseName + "(" + counter + ")" + ".db";
                outputFile = new File(downloadsDir, outputFileName);
                counter++;
            } while (outputFile.exists());
        }
        // An IOException from creating or copying returns false, and a partly written file is left
        // in place.
        try {
            outputFile.createNewFile();
            copyFile(dbFile, outputFile);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "Error exporting database", e);
            return false;
        }
    }

    /**
     * Copies the whole source in one channel transfer from position 0 and closes both channels in
     * finally, even when opening or copying fails.
     */
    private static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) {
                inChannel.close();
            }
            if (outChannel != null) {
                outChannel.close();
            }
        }
    }
}
