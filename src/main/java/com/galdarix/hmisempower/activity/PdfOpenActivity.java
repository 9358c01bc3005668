/*
 * Draws each page of a PDF file into a bitmap as wide as the screen and stacks the pages in a
 * vertical layout. The onCreate method passes the "URL" extra to open, a hook that a subclass can
 * override to fetch the file first before it calls showPdf.
 */
package com.galdarix.hmisempower.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.io.File;

/**
 * Shows the pages of the PDF file whose path comes in the "URL" extra, one below the other at
 * the screen's width.
 */
public class PdfOpenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_open);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        open(getIntent().getStringExtra("URL"));
    }

    protected void open(String path) {
        showPdf(new File(path));
    }

    protected void showPdf(File file) {
        ((TextView) findViewById(R.id.tv_title)).setText(file.getName());
        LinearLayout llPages = findViewById(R.id.llPages);
        // The try block closes the renderer and then the descriptor. A missing or unreadable file
        // ends in a toast, and any pages already added stay on screen.
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio with integer division: at 1080 px wide,
                // a 612x792 page gives 1080*792/612 = 1397 px.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // The renderer paints only the page's content, so the bitmap is filled with white
                // first.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so the page is closed before
                // the next one is opened.
                page.close();
                ImageView ivPage = new ImageView(this);
                ivPage.setAdjustViewBounds(true);
                ivPage.setImageBitmap(bitmap);
                llPages.addView(ivPage);
            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Unable to open " + file.getName());
        }
    }
}
