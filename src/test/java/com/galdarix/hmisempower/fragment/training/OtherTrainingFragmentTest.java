/*
 * Tests the zonal trainer's Others Training form: zone, state and branch spinners load from canned
 * replies, submitting checks each required part in order, and a complete form with a camera photo
 * is saved. Spinner picks go through pick, which lays the spinner out and idles the main looper so
 * its selection listener runs. Each branch list is requested with the chosen zone's id, and a save
 * returns the user to HomeFragment.
 */
package com.galdarix.hmisempower.fragment.training;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.fragment.soc.SocScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The zonal trainer's Others Training form. */
@RunWith(RobolectricTestRunner.class)
public class OtherTrainingFragmentTest {
    /**
     * Fresh per test and closed afterwards, so replies and recorded requests never carry over.
     */
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // The save reply is an empty array; the save test still expects the success toast and a
        // return home.
        web.answer("LoadRegion", "[{\"Region_Id\":\"1\",\"Region_Name\":\"North\"}]")
                .answer("LoadState", "[{\"State_Id\":\"3\",\"State_Name\":\"Delhi\"}]")
                .answer("LoadRegionBranch", "[{\"Branch_Id\":\"2\",\"Branch_Name\":\"Delhi\"}]")
                .answer("ZTSOCTrainingOthersSave", "[]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /** Picks the item; the spinner tells its listener during layout, through the main looper. */
    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // A fixed 1080 by 200 size is enough for the spinner to lay out and report its selection.
        spinner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        spinner.layout(0, 0, 1080, 200);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void aBranchOfTheEarlierZoneIsNotSentWithTheNextZone() throws Exception {
        // A second zone, so the form can change zone after a branch is picked.
        web.answer("LoadRegion", "[{\"Region_Id\":\"1\",\"Region_Name\":\"North\"},{\"Region_Id\":\"4\",\"Region_Name\":\"South\"}]");
        View form = Screens.open(SocScreens.signInAs("ZONAL TRAINER"), "Others Training").getView();
        Spinner zones = form.findViewById(R.id.spin_zone);
        Spinner branches = form.findViewById(R.id.spin_branch);
        WebService.await(() -> zones.getAdapter() != null);
        // Position 0 comes before the regions: position 1 sends regionId=1 and position 2 sends
        // regionId=4.
        pick(zones, 1);
        WebService.await(() -> branches.getAdapter() != null);
        pick(branches, 1);
        // Changing zone reloads branches, and the earlier branch pick must not carry over.
        pick(zones, 2);
        // The body is cloned because reading it consumes it, which would leave it empty for later
        // reads.
        WebService.await(() -> "regionId=4".equals(web.last("LoadRegionBranch").getBody().clone().readUtf8()));
        form.findViewById(R.id.tv_submit).performClick();
        // The branch of the old zone was dropped, so the submit asks for a branch again.
        WebService.toasted("Please select a Branch");
    }

    @Test
    public void theFormIsRefusedUntilCompleteAndThenSaved() throws Exception {
        Main2Activity main = SocScreens.signInAs("ZONAL TRAINER");
        View form = Screens.open(main, "Others Training").getView();
        Spinner zones = form.findViewById(R.id.spin_zone);
        WebService.await(() -> zones.getAdapter() != null && ((Spinner) form.findViewById(R.id.spin_state)).getAdapter() != null);
        // The region list is requested with the user id in the body.
        assertEquals("userId=7", web.last("LoadRegion").getBody().readUtf8());
        form.findViewById(R.id.tv_submit).performClick();
        WebService.toasted("Please select a Zone");

        pick(zones, 1);
        Spinner branches = form.findViewById(R.id.spin_branch);
        WebService.await(() -> branches.getAdapter() != null);
        assertEquals("regionId=1", web.last("LoadRegionBranch").getBody().readUtf8());
        form.findViewById(R.id.tv_submit).performClick();
        // Each missing part is refused in turn: zone, then branch, then image.
        WebService.toasted("Please select a Branch");
        pick(branches, 1);
        ((EditText) form.findViewById(R.id.ed_distributor_name)).setText("CP One");
        ((EditText) form.findViewById(R.id.ed_dealer_name)).setText("Ravi Traders");
        ((EditText) form.findViewById(R.id.ed_total_trainee)).setText("12");
        form.findViewById(R.id.tv_submit).performClick();
        WebService.toasted("Add a Image");
        // No save request is sent while the image is missing.
        assertNull(web.last("ZTSOCTrainingOthersSave"));

        form.findViewById(R.id.iv_inside).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // A real 40 by 40 JPEG in the cache dir, so the form has a file to use; its name becomes
        // imageName.
        File photo = new File(main.getCacheDir(), "IMG_3.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result returns the file as a string extra named "URI".
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(photo).toString()));
        form.findViewById(R.id.tv_submit).performClick();
        // The success toast and the return to HomeFragment both happen after the save reply, so
        // both are awaited.
        WebService.await(() -> ShadowToast.showedToast("Data Successfully Saved") && main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
        assertTrue(ShadowToast.showedToast("Data Successfully Saved"));
        String body = web.last("ZTSOCTrainingOthersSave").getBody().readUtf8();
        // The body is form-encoded with spaces as %20; id is 0 and trainerId is the signed-in 7,
        // and only the start is checked because imageLocation ends the body.
        assertTrue(body, body.startsWith("id=0&regionId=1&branchId=2&distributorName=CP%20One&dealerName=Ravi%20Traders&totalTrainee=12&trainerId=7&imageName=IMG_3.jpg&imageLocation="));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment);
    }
}
