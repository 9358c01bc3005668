package com.galdarix.hmisempower.activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shows a PDF from the web: the file at the "URL" extra is saved in the cache under the
 * "FILE_NAME" extra, then shown as PdfOpenActivity shows a local one.
 */
public class ViewPDFActivity extends PdfOpenActivity {

    @Override
    protected void open(String url) {
        // The same file name overwrites the earlier download in the cache.
        final File file = new File(getCacheDir(), getIntent().getStringExtra("FILE_NAME"));
        // The download runs off the main thread, which Android requires for network access.
        new Thread(() -> {
            try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int length;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((length = input.read(buffer)) > 0) {
                    output.write(buffer, 0, length);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after a failed download too; showPdf then shows its "Unable to open" toast. It
            // goes back to the UI thread because showPdf touches views.
            runOnUiThread(() -> showPdf(file));
        }).start();
    }
}
