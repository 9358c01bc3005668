/*
 * Follows a SOC dealer visit from the approved PJP list, through DealerVisitGridSocFragment and
 * VisitDealerSocFragment, to the punch-in questions and back. Every request is answered by the
 * stub. Each test signs in and opens the list through openGrid, after which main and top() track
 * whatever fragment sits in R.id.frame as screens replace each other. Device location is read from
 * stored preferences, so tests write it before the step that needs it. The dealer's stored
 * coordinates decide whether a visit can be saved or the dealer's place must be updated first.
 */
package com.galdarix.hmisempower.fragment.soc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.winit.fragments.PunchInQuestionsBMESOCNew;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Objects;
import java.util.function.Supplier;

/** SOC's Today PJP Assigned: today's approved PJPs, a PJP's grid, and the dealer visit it opens. */
@RunWith(RobolectricTestRunner.class)
public class TodayPjpAssignedSocFragmentTest {
    private WebService web;
    /**
     * Assigned in openGrid; top() dereferences it, so openGrid must run before top() in every
     * test.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // Builds a second PJP, id 6, dated one day after the shared PJP 5, so the list holds two
        // rows with different visit dates.
        String later = CreatePjpSocFragmentTest.PJP.replace("\"PJPId\":5", "\"PJPId\":6").replace("\"VisitDate\":\"12/14/2026\"", "\"VisitDate\":\"12/15/2026\"");
        // The leading Status element is not counted as a PJP: openGrid expects 2 rows from this
        // three-element answer.
        web.answer("All_SOCApprovedPJPList", "[{\"Status\":\"2 PJPs\"}," + CreatePjpSocFragmentTest.PJP + "," + later + "]");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens the list and taps the PJP at the position; returns its grid. */
    private View openGrid(int position) throws Exception {
        main = SocScreens.signInAs("SOC");
        RecyclerView list = Screens.open(main, "Today PJP Assigned").getView().findViewById(R.id.recycle_dealer);
        WebService.await(() -> list.getAdapter() != null);
        // The list is requested by user name only, as the entire query.
        assertEquals("strUserName=user7", web.last("All_SOCApprovedPJPList").getRequestUrl().query());
        assertEquals(2, list.getAdapter().getItemCount());
        SocScreens.row(list, position).performClick();
        WebService.await(() -> top() instanceof DealerVisitGridSocFragment);
        return top().getView();
    }

    @Test
    public void onlyTheVisitDaysPjpOffersTheVisit() throws Exception {
        View grid = openGrid(1);
        assertEquals("6", ((TextView) grid.findViewById(R.id.tvPJPID)).getText().toString());
        // PJP 6's grid hides the visit button while keeping its space in the layout.
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.btnVisitDealer).getVisibility());
    }

    @Test
    public void aVisitWithinRangeAsksTheQuestionsThenPunchesInAndOut() throws Exception {
        // The dealer is stored at 28.5000, 77.2000. The device is later placed 0.001 degrees of
        // latitude away, roughly 111 m, which the test expects to be accepted.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"28.5000\",\"Longitude\":\"77.2000\"}]")
                .answer("GetCheckList", "[{\"HeaderName\":\"Display\",\"QuestionListData\":[{\"Question_Id\":\"11\",\"Question\":\"Shelf clean?\"}]}]")
                .answer("SaveCheckListAnswer", "[{\"SaveId\":\"1\"}]").answer("SOCPunchInDealerVisit", "[{\"Status\":\"Punched In\"}]");
        View grid = openGrid(0);
        assertEquals("Ravi Traders", ((TextView) grid.findViewById(R.id.tvDealerName)).getText().toString());
        grid.findViewById(R.id.btnVisitDealer).performClick();
        WebService.await(() -> top() instanceof VisitDealerSocFragment && web.last("GetChannelPartnerLatLong") != null);
        // Waits until no request tagged test is in flight, so the lat/long answer has been applied
        // before the buttons are read.
        WebService.await(() -> !AndroidNetworking.isRequestRunning("test"));
        VisitDealerSocFragment visit = (VisitDealerSocFragment) top();
        View view = visit.getView();
        // The dealer location is looked up by the PJP id, 5, for user type SOC.
        assertEquals("userType=SOC&id=5", web.last("GetChannelPartnerLatLong").getRequestUrl().query());
        assertEquals("PJP CODE : PJP-5", ((TextView) view.findViewById(R.id.tvPJPCode)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnSave).getVisibility());

        view.findViewById(R.id.btnSave).performClick();
        // Saving before a selfie only shows a toast; the expected text includes its trailing
        // space.
        assertTrue(ShadowToast.showedToast("PLEASE CAPTURE SELFIE "));

        SharedpreferenceUtility.getInstance().putString("current_address", "MG Road");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5010");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2000");
        // The place is stored before the capture, and tvLocation is then expected to show MG Road.
        view.findViewById(R.id.ivBtnCaptureImage).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // A real 40x40 JPEG is written to the cache so the returned file URI points at a decodable
        // image. Its name must reach the punch-in as selfie_Image_Name.
        File selfie = new File(main.getCacheDir(), "IMG_1.jpg");
        try (FileOutputStream out = new FileOutputStream(selfie)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The camera result carries the file URI as a string under the extra URI.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(selfie).toString()));
        assertEquals(View.VISIBLE, view.findViewById(R.id.ivSelfie).getVisibility());
        assertEquals("MG Road", ((TextView) view.findViewById(R.id.tvLocation)).getText().toString());

        // With a selfie present, Save moves on to the questions screen with pjpId 5 and does not
        // send the punch-in yet.
        view.findViewById(R.id.btnSave).performClick();
        WebService.await(() -> top() instanceof PunchInQuestionsBMESOCNew);
        assertEquals("5", top().getArguments().getString("pjpId"));
        assertNull(web.last("SOCPunchInDealerVisit"));

        LinearLayout questions = top().requireView().findViewById(R.id.root_layout);
        // Waits for the checklist answer to be laid out as three children; the child at index 2 is
        // then tapped.
        WebService.await(() -> questions.getChildCount() == 3);
        questions.getChildAt(2).performClick();
        // Searches every shown dialog for one that is still open and holds btnYesPopup, rather
        // than assuming it is the latest dialog.
        Supplier<View> ok = () -> ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .<View>map(d -> d.findViewById(R.id.btnYesPopup)).filter(Objects::nonNull).findFirst().orElse(null);
        WebService.await(() -> ok.get() != null);
        ok.get().performClick();
        WebService.toasted("Punched In");
        // After punching in, the same visit fragment instance is back on top, so its earlier view
        // is still used below.
        assertEquals(visit, top());
        String body = web.last("SOCPunchInDealerVisit").getBody().readUtf8();
        // The punch-in carries the selfie name, the encoded address and the device latitude
        // 28.5010, not the dealer's 28.5000.
        assertTrue(body, body.contains("user_Id=7") && body.contains("pjpid=5") && body.contains("selfie_Image_Name=IMG_1.jpg")
                && body.contains("location_Address=MG%20Road") && body.contains("latitude=28.5010"));

        web.answer("SOCPunchOutDealerVisit", "[{\"Status\":\"Punched Out\"}]");
        view.findViewById(R.id.btnCancel).performClick();
        WebService.toasted("Punched Out");
        // The punch-out body is exactly the PJP id and user id, in that order.
        assertEquals("id=5&user_Id=7", web.last("SOCPunchOutDealerVisit").getBody().readUtf8());
    }

    @Test
    public void aVisitOutOfRangeIsRefusedAndADealerWithoutPlaceGetsTheDevicesPlace() throws Exception {
        // A dealer stored at 0.0, 0.0 should block saving and offer a location update instead.
        web.answer("GetChannelPartnerLatLong", "[{\"Latitude\":\"0.0\",\"Longitude\":\"0.0\"}]")
                .answer("UpdateChannelPartnerLocation", "[{\"Status1\":\"Location Updated\"}]");
        View grid = openGrid(0);
        grid.findViewById(R.id.btnVisitDealer).performClick();
        WebService.await(() -> top() instanceof VisitDealerSocFragment && web.last("GetChannelPartnerLatLong") != null);
        WebService.await(() -> !AndroidNetworking.isRequestRunning("test"));
        View view = top().getView();
        assertEquals(View.INVISIBLE, view.findViewById(R.id.btnSave).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnUpdateDealerLocation).getVisibility());

        SharedpreferenceUtility.getInstance().putString("current_address", "Sector 5");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.6");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.3");
        view.findViewById(R.id.btnUpdateDealerLocation).performClick();
        WebService.toasted("Location Updated");
        // encodedQuery is compared whole, which fixes both the parameter order and the %20
        // encoding of the space.
        assertEquals("userType=SOC&Id=5&Latitude=28.6&Longitude=77.3&Location_Address=Sector%205",
                web.last("UpdateChannelPartnerLocation").getRequestUrl().encodedQuery());
        // Once the dealer's place is updated from the device, Save becomes visible.
        assertEquals(View.VISIBLE, view.findViewById(R.id.btnSave).getVisibility());
    }
}
