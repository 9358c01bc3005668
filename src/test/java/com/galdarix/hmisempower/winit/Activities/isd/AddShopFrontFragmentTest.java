/*
 * Tests that a shop-front photo upload whose answer arrives only after the user has gone Home
 * still shows its status toast. The same helper runs against two AddShopFrontFragment classes from
 * different packages. The helper holds the save answer on a latch, signs in an ISD user, puts the
 * screen in the frame and supplies a taken photo. It then taps save, navigates Home and only then
 * releases the answer.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;

/** The ISD promoter's shop-front photo: taken, then uploaded. */
@RunWith(RobolectricTestRunner.class)
public class AddShopFrontFragmentTest {
    /**
     * Assigned inside the helper, since each test needs its own held answer; tearDown closes that
     * server.
     */
    private WebService web;

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void anUploadAnsweredAfterTheScreenIsLeftStillShowsItsStatus() throws Exception {
        uploadAnsweredAfterLeaving(new AddShopFrontFragment(), false);
    }

    @Test
    public void theFragmentIsdCopyAlsoShowsALateUploadsStatus() throws Exception {
        uploadAnsweredAfterLeaving(new com.galdarix.hmisempower.fragment.isd.AddShopFrontFragment(), true);
    }

    private void uploadAnsweredAfterLeaving(Fragment screen, boolean takeTapped) throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The answer is registered and then held, so it waits for the latch before it is sent.
        web = new WebService().answer("ShopFrontSaveWithAPKVersion", "[{\"Status\":\"Shop front saved\"}]").hold("ShopFrontSaveWithAPKVersion", slow);
        Main2Activity main = IsdScreens.signIn();
        // commitNow attaches the view at once, so requireView in the next steps does not fail.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, screen).commitNow();
        // Only the fragment.isd copy gets an extra tap on tv_take_save before the photo is
        // supplied.
        if (takeTapped) screen.requireView().findViewById(R.id.tv_take_save).performClick();
        Screens.photoTaken(main, "front.jpg");
        // Re-reads the shown fragment, so the tap goes to whatever screen holds the photo.
        View view = IsdScreens.shown(main).requireView();
        view.findViewById(R.id.tv_take_save).performClick();
        // Navigates away while the upload is still held, so its answer reaches a screen that has
        // been left.
        main.onItemClick("Home");
        slow.countDown();
        // The status toast must appear even though the screen is gone.
        WebService.toasted("Shop front saved");
        // The upload names the photo file that was taken.
        assertTrue(web.last("ShopFrontSaveWithAPKVersion").getBody().readUtf8().contains("image_Name=front.jpg"));
        assertTrue(IsdScreens.shown(main) instanceof HomeFragment);
    }
}
