/*
 * Opens a training from its type's list as SOC or ISD and walks the start screen against a local
 * web service. Address and coordinates are preset so every location-bearing request can be checked
 * exactly. In the shop floor test, start is refused until attendance is saved and again until a
 * selfie is taken; only then does the training start and end. Other tests cover class room
 * attendance through a trainee sheet, the deviation reason dialog and an ISD's feedback, which
 * stays locked until attendance. Two tests hold a reply with a latch to check what happens when it
 * arrives after the screen is left.
 */
package com.galdarix.hmisempower.fragment.training;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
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
import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;

/** A training opened from its list: attendance, selfie, start and end, deviation, and the ISD's feedback. */
@RunWith(RobolectricTestRunner.class)
public class StartTrainingFragmentTest {
    private WebService web;
    /**
     * Set by startFirst; top() and sheet() read it, so each test must call startFirst before them.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        // These values reappear in requests, for example "MG Road" as locationAddress=MG%20Road,
        // with latitude=28.5 and longitude=77.2.
        SharedpreferenceUtility.getInstance().putString("current_address", "MG Road");
        SharedpreferenceUtility.getInstance().putString("current_lat", "28.5");
        SharedpreferenceUtility.getInstance().putString("current_lang", "77.2");
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    private Fragment top() {
        // Whatever fragment holds the main frame container; this is how each test tells which
        // screen is showing.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    private DialogFragment sheet() {
        // Null when no fragment is tagged "dialog"; the cast assumes any such fragment is a
        // DialogFragment.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /** Opens the type's list as the role and taps its first training. */
    private View startFirst(String role, String type) throws Exception {
        main = SocScreens.signInAs(role);
        // Opens the type's TrainingList through TrainingTypesFragmentTest's helper; its trainings
        // are in the rv_types RecyclerView.
        RecyclerView list = TrainingTypesFragmentTest.openType(main, type, TrainingList.class, R.id.rv_types).getView().findViewById(R.id.rv_types);
        SocScreens.row(list, 0).performClick();
        // Tapping the row reaches StartTrainingFragment asynchronously, so the test waits before
        // reading its view.
        WebService.await(() -> SocScreens.shows(main, StartTrainingFragment.class, 0));
        assertTrue(top() instanceof StartTrainingFragment);
        return top().getView();
    }

    private void takeSelfie(View view) throws Exception {
        view.findViewById(R.id.iv_image).performClick();
        // The selfie button starts a camera activity, and its intent is captured so a result can
        // be delivered back as if the camera had answered.
        Intent camera = shadowOf(main).getNextStartedActivity();
        File selfie = new File(main.getCacheDir(), "IMG_2.jpg");
        try (FileOutputStream out = new FileOutputStream(selfie)) {
            // A real 40 by 40 JPEG is written to the cache as IMG_2.jpg, the name later expected
            // as imageName in the start request.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("URI", Uri.fromFile(selfie).toString()));
    }

    @Test
    public void aShopFloorTrainingStartsAfterAttendanceAndASelfieAndThenEnds() throws Exception {
        web.answer("All_SOCApprovedSFPlanList", "[{\"Id\":\"9\",\"TrainingDate\":\"14/12/2026\",\"TrainingWeek\":\"W1\",\"StartTime\":\"null\",\"EndTime\":\"null\",\"DealerName\":\"Ravi Traders\"}]")
                .answer("ISDSFTrainingAttendance", "[]").answer("SOCShopFloorTrainingStartTime", "[]").answer("SOCShopFloorTrainingEndTime", "[]");
        View view = startFirst("SOC", "Shop Floor Training");
        // The total present row stays hidden for this shop floor training.
        assertEquals(View.GONE, view.findViewById(R.id.ll_total_present).getVisibility());
        view.findViewById(R.id.btn_start).performClick();
        WebService.toasted("Please Add Attendence");

        view.findViewById(R.id.tv_attendence).performClick();
        WebService.toasted("Attendence Save Successfully");
        // Attendance sends training id 9 from the list row, the user type in lower case and the
        // preset location.
        assertEquals("trainingIds=9&userType=soc&locationAddress=MG%20Road&latitude=28.5&longitude=77.2",
                web.last("ISDSFTrainingAttendance").getRequestUrl().encodedQuery());
        view.findViewById(R.id.btn_start).performClick();
        // Attendance alone is not enough; start still needs an image.
        WebService.toasted("Please Add a Image");

        takeSelfie(view);
        assertEquals("MG Road", ((TextView) view.findViewById(R.id.tv_address)).getText().toString());
        view.findViewById(R.id.btn_start).performClick();
        WebService.toasted("Training Start Successfully");
        String start = web.last("SOCShopFloorTrainingStartTime").getBody().readUtf8();
        // Only the prefix and suffix are checked, because the imageLocation value between them is
        // not pinned by the test.
        assertTrue(start, start.startsWith("id=9&imageName=IMG_2.jpg&imageLocation=") && start.endsWith("&locationAddress=MG%20Road&latitude=28.5&longitude=77.2"));
        assertEquals(View.VISIBLE, view.findViewById(R.id.btn_end).getVisibility());

        view.findViewById(R.id.btn_end).performClick();
        // Ending returns to the list, so the wait covers both the toast and the screen change.
        WebService.await(() -> ShadowToast.showedToast("Training End Successfully") && top() instanceof TrainingList);
        assertTrue(ShadowToast.showedToast("Training End Successfully"));
        // The end request carries only the training id.
        assertEquals("id=9", web.last("SOCShopFloorTrainingEndTime").getBody().readUtf8());
        assertTrue(top() instanceof TrainingList);
    }

    @Test
    public void classRoomAttendanceIsMarkedForTheWeeksTrainees() throws Exception {
        web.answer("All_SOCApprovedCRPlanList", TrainingTypesFragmentTest.CLASS_ROOM).answer("ISDCRTrainingAttendance", "[]");
        View view = startFirst("SOC", "Class Room Training");
        view.findViewById(R.id.tv_attendence).performClick();
        // The trainee list fills only after a reply, so the wait covers the sheet, its view and
        // its adapter.
        WebService.await(() -> sheet() != null && sheet().getView() != null
                && ((RecyclerView) sheet().getView().findViewById(R.id.rv_types)).getAdapter() != null);
        DialogFragment sheet = sheet();
        RecyclerView trainees = sheet.getView().findViewById(R.id.rv_types);
        assertEquals(2, trainees.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, sheet.getView().findViewById(R.id.ll_ok_cancel).getVisibility());
        // The second row is "isd2 / Kiran", unchecked until tapped.
        CheckBox kiran = SocScreens.row(trainees, 1).findViewById(R.id.check_user_name);
        assertEquals("isd2 / Kiran", kiran.getText().toString());
        assertFalse(kiran.isChecked());
        kiran.performClick();
        sheet.getView().findViewById(R.id.btn_submit).performClick();
        WebService.toasted("Attendence Save Successfully");
        // Only the start of the query is checked, because the rest carries the location fields.
        assertTrue(web.last("ISDCRTrainingAttendance").getRequestUrl().encodedQuery().startsWith("trainingIds=2&userType=soc&"));
    }

    @Test
    public void aDeviationNeedsAReasonAndSendsItsId() throws Exception {
        web.answer("All_SOCApprovedCRPlanList", TrainingTypesFragmentTest.CLASS_ROOM)
                .answer("LoadDeviationOptions", "[{\"Id\":\"4\",\"DeviationOption\":\"Rain\"},{\"Id\":\"5\",\"DeviationOption\":\"Strike\"}]")
                .answer("SOCClassRoomTrainingDeviation", "[]");
        View view = startFirst("SOC", "Class Room Training");
        view.findViewById(R.id.btn_devation).performClick();
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rg_deviation) != null);
        Dialog reasons = ShadowDialog.getLatestDialog();
        // With no reason chosen, submit shows a toast and sends no deviation request, as the null
        // check proves.
        reasons.findViewById(R.id.btn_submit).performClick();
        WebService.toasted("Please Select any Reason");
        assertNull(web.last("SOCClassRoomTrainingDeviation"));
        RadioGroup group = reasons.findViewById(R.id.rg_deviation);
        ((RadioButton) group.getChildAt(1)).setChecked(true);
        // With child 1, Strike, checked, its Id "5" is sent as deviationId=5 beside training id 1.
        reasons.findViewById(R.id.btn_submit).performClick();
        WebService.toasted("Success");
        assertEquals("id=1&deviationId=5", web.last("SOCClassRoomTrainingDeviation").getBody().readUtf8());
    }

    @Test
    public void anIsdGivesFeedbackOnlyAfterAttendance() throws Exception {
        web.answer("All_ISDApprovedCRPlanList", TrainingTypesFragmentTest.CLASS_ROOM).answer("ISDCRTrainingAttendance", "[]")
                .answer("LoadTrainingFeedbackQuestions", "[{\"Id\":\"f1\",\"Questions\":\"Clear content?\",\"Statements\":\"Content\"}]")
                .answer("ISDCRTrainingFeedbackSave", "[{\"Status\":\"Thanks\"}]");
        // questiondata is static, so this entry outlives any earlier form, and the asserts below
        // require that f0 is not sent.
        FeedbackFragment.questiondata.put("f0", "2"); // a rating left by an earlier feedback
        View view = startFirst("ISD", "Class Room Training");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_isd).getVisibility());
        // For an ISD, feedback stays disabled until attendance is saved.
        assertFalse(view.findViewById(R.id.tv_feedback_isd).isEnabled());
        view.findViewById(R.id.tv_attendence_isd).performClick();
        WebService.toasted("Attendence Save Successfully");
        assertTrue(web.last("ISDCRTrainingAttendance").getRequestUrl().encodedQuery().startsWith("trainingIds=1&userType=isd&"));
        assertTrue(view.findViewById(R.id.tv_feedback_isd).isEnabled());

        view.findViewById(R.id.tv_feedback_isd).performClick();
        WebService.await(() -> SocScreens.shows(main, FeedbackFragment.class, R.id.vp_questions));
        ViewPager pager = top().getView().findViewById(R.id.vp_questions);
        // The pager is given a 1080 by 1600 size so it adds its first page as a child before
        // getChildAt(0) reads it.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        RecyclerView content = pager.getChildAt(0).findViewById(R.id.rv_questions);
        ((android.widget.RatingBar) SocScreens.row(content, 0).findViewById(R.id.rating)).setRating(5f);
        // The first question was just rated 5, which must reach the service as AnswerId "5" for
        // FeedbackId f1.
        top().getView().findViewById(R.id.btn_submit).performClick();
        WebService.await(() -> ShadowToast.showedToast("Thanks") && top() instanceof HomeFragment);
        assertTrue(ShadowToast.showedToast("Thanks"));
        // The body is URL-decoded before its JSON fields are searched.
        String sent = URLDecoder.decode(web.last("ISDCRTrainingFeedbackSave").getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("\"FeedbackId\":\"f1\"") && sent.contains("\"AnswerId\":\"5\"") && sent.contains("\"TrainerId\":\"70\"") && sent.contains("\"Id\":\"1\""));
        assertFalse(sent, sent.contains("f0"));
        assertTrue(top() instanceof HomeFragment);
        // The question pages go with the form, and no closed form's pages are restored with the activity.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof Questions));
    }

    @Test
    public void feedbackQuestionsThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        // The latch holds the feedback questions reply until the form has been left.
        web.answer("All_ISDApprovedCRPlanList", TrainingTypesFragmentTest.CLASS_ROOM).hold("LoadTrainingFeedbackQuestions", slow);
        View view = startFirst("ISD", "Class Room Training");
        view.findViewById(R.id.tv_attendence_isd).performClick();
        WebService.toasted("Attendence Save Successfully");
        view.findViewById(R.id.tv_feedback_isd).performClick();
        WebService.await(() -> top() instanceof FeedbackFragment);
        // Popping the back stack leaves the feedback form before its questions arrive.
        main.getSupportFragmentManager().popBackStackImmediate();
        slow.countDown();
        // The pause lets the released reply arrive, and idling the main looper then runs whatever
        // it posted; the start screen must still be on top.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(top() instanceof StartTrainingFragment);
    }
}
