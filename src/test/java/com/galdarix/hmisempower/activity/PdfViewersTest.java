/*
 * Tests the two PDF screens. ViewPDFActivity downloads the file at its URL extra into the cache
 * dir under FILE_NAME and takes the name as its title. PdfOpenActivity, given a local path it
 * can't read, reports it in a toast, shows no pages and closes on back.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfViewersTest {
    @Rule
    public final Device device = new Device();
    /** A one-page PDF. */
    private static final String PDF = "%PDF-1.4\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n2 0 obj\n<< /Type /Pages /Kids [3 0 R] /Count 1 >>\nendobj\n3 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 100] >>\nendobj\nxref\n0 4\n0000000000 65535 f \n0000000009 00000 n \n0000000058 00000 n \n0000000115 00000 n \ntrailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n186\n%%EOF\n";
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void theViewerSavesTheFileOfItsUrlUnderItsNameAndShowsIt() throws Exception {
        // WebService keys its answers by the last path segment, so answering tv.pdf serves the URL
        // built below.
        web.answer("tv.pdf", PDF);
        // hmis.server ends in a slash, so the request path is /files/tv.pdf.
        ViewPDFActivity viewer = Robolectric.buildActivity(ViewPDFActivity.class, new Intent(RuntimeEnvironment.getApplication(), ViewPDFActivity.class)
                .putExtra("URL", System.getProperty("hmis.server") + "files/tv.pdf").putExtra("FILE_NAME", "tv.pdf")).setup().get();
        TextView title = viewer.findViewById(R.id.tv_title);
        // The download is asynchronous; the title is awaited as the sign that the file has been
        // handled.
        WebService.await(() -> "tv.pdf".equals(title.getText().toString()));
        // Index 0 is the download itself, since nothing else was requested.
        assertEquals("/files/tv.pdf", web.requests.get(0).getPath());
        // The PDF text is plain ASCII, so its bytes read back unchanged as UTF-8.
        assertEquals(PDF, new String(Files.readAllBytes(new File(viewer.getCacheDir(), "tv.pdf").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aLocalFileThatCannotBeReadIsReportedAndBackCloses() {
        PdfOpenActivity viewer = Robolectric.buildActivity(PdfOpenActivity.class, new Intent(RuntimeEnvironment.getApplication(), PdfOpenActivity.class)
                .putExtra("URL", "/nowhere/notice.pdf")).setup().get();
        // The title is the last segment of the path, even though the file does not exist.
        assertEquals("notice.pdf", ((TextView) viewer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Unable to open notice.pdf", ShadowToast.getTextOfLatestToast());
        // No page views are added to llPages for a file that couldn't be opened.
        assertEquals(0, ((LinearLayout) viewer.findViewById(R.id.llPages)).getChildCount());
        viewer.findViewById(R.id.iv_back).performClick();
        assertTrue(viewer.isFinishing());
    }
}
