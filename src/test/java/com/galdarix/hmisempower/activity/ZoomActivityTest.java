/*
 * Tests the three image sources of ZoomActivity. A url extra is fetched from the server while the
 * progress bar shows, and a uri extra is shown with the bar hidden. With neither extra, the screen
 * shows the no_image drawable, and back finishes it.
 */
package com.galdarix.hmisempower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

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

@RunWith(RobolectricTestRunner.class)
public class ZoomActivityTest {
    @Rule
    public final Device device = new Device();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private ZoomActivity open(Intent extras) {
        // setClass turns an intent that holds only extras into one aimed at ZoomActivity.
        return Robolectric.buildActivity(ZoomActivity.class, extras.setClass(RuntimeEnvironment.getApplication(), ZoomActivity.class)).setup().get();
    }

    @Test
    public void anImageOfTheServerIsFetchedFromItsAddress() throws Exception {
        ZoomActivity zoom = open(new Intent().putExtra("url", System.getProperty("hmis.server") + "files/shop.jpg"));
        // No answer is set, so WebService replies "[]". Only the request is awaited, not a loaded
        // image.
        WebService.await(() -> !web.requests.isEmpty());
        assertEquals("/files/shop.jpg", web.requests.get(0).getPath());
        // The bar is still visible because the reply is not an image the screen can show.
        assertEquals(View.VISIBLE, zoom.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void aPhotoOnTheDeviceIsShownAndWithoutOneTheNoImagePicture() {
        ZoomActivity zoom = open(new Intent().putExtra("uri", Uri.parse("content://media/external/images/1").toString()));
        assertEquals(View.GONE, zoom.findViewById(R.id.progressBar).getVisibility());

        // A second activity, built with no extras, covers the case with no image.
        zoom = open(new Intent());
        ImageView image = zoom.findViewById(R.id.iv_image);
        // getCreatedFromResId shows which drawable resource the ImageView was given.
        assertEquals(R.drawable.no_image, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, zoom.findViewById(R.id.progressBar).getVisibility());
        zoom.findViewById(R.id.iv_back).performClick();
        assertTrue(zoom.isFinishing());
    }
}
