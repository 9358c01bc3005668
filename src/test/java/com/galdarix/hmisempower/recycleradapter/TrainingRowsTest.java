/*
 * Follows an ISD's Trainings & Dashboard module from its type rows into the screens they lead to.
 * Each test serves the list it needs, opens the module, taps a type row, then works inside the
 * returned fragment or started activity. Training rows hand their JSON to a start screen, and quiz
 * rows start a certificate view or a test in a chosen language. Poll rows open or refuse by
 * status, and POP guideline rows lead through their own activity to a PDF viewer.
 */
package com.galdarix.hmisempower.recycleradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.POPGuidelinesActivity;
import com.galdarix.hmisempower.activity.ViewPDFActivity;
import com.galdarix.hmisempower.fragment.training.OnlineTest;
import com.galdarix.hmisempower.fragment.training.StartPoll;
import com.galdarix.hmisempower.fragment.training.StartTrainingFragment;
import com.galdarix.hmisempower.fragment.training.TrainingList;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Trainings & Dashboard: its type rows, the training, quiz, poll and POP guideline rows they lead to. */
@RunWith(RobolectricTestRunner.class)
public class TrainingRowsTest {
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        Screens.connect();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void trainingTypeRowListsItsTrainingsWhoseRowStartsOne() throws Exception {
        // The classroom plan list is served under the method that the type row's url argument must
        // end with.
        web.answer("All_ISDApprovedCRPlanList", "[{\"TrainingCode\":\"TR-7\",\"TrainerName\":\"Amit\",\"TrainingDate\":\"2026/12/07\",\"TrainingWeek\":\"W1\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        Fragment list = Rows.tap(main, Rows.row(Screens.open(main, "Trainings & Dashboard").getView(), "Class Room Training"));
        assertTrue(list instanceof TrainingList);
        assertTrue(list.requireArguments().getString("url").endsWith("/All_ISDApprovedCRPlanList"));
        Fragment start = Rows.tap(main, Rows.row(list.getView(), "TR-7"));
        assertTrue(start instanceof StartTrainingFragment);
        // The tapped row reaches the start screen as a JSON string under data, so it is parsed
        // back to read TrainingCode; the type label is passed alongside.
        assertEquals("TR-7", new JSONObject(start.requireArguments().getString("data")).getString("TrainingCode"));
        assertEquals("Class Room Training", start.requireArguments().getString("type"));
    }

    @Test
    public void quizRowStartsTheQuizInTheChosenLanguageAndShowsItsCertificate() throws Exception {
        web.answer("All_TestOnlineUserList", "[{\"TestId\":\"3\",\"TestCode\":\"Q-3\",\"ProductName\":\"AC\",\"TestDate\":\"07/12/2026\",\"IsActive\":\"false\","
                + "\"IsCertificate\":\"1\",\"CertificatePath\":\"https://files/cert3.jpg\",\"TestStatus\":\"pass\"}]");
        web.answer("LoadLanguage", "[{\"Language\":\"Hindi\",\"IsActive\":\"true\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        Fragment quizzes = Rows.tap(main, Rows.row(Screens.open(main, "Trainings & Dashboard").getView(), "Quiz"));
        // The quiz row's label joins TestCode and ProductName as code / Product - name.
        View quiz = Rows.row(quizzes.getView(), "Q-3 / Product - AC");
        quiz.findViewById(R.id.tv_certificate).performClick();
        // The certificate tap starts an activity whose url extra is the row's CertificatePath.
        assertEquals("https://files/cert3.jpg", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        quiz.findViewById(R.id.tv_feedback).performClick();
        AlertDialog languages = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item 0 of the language list chooses the only language served, Hindi.
        languages.getListView().performItemClick(null, 0, 0);
        // Idling the main looper lets the pending fragment change run before the frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment test = main.getSupportFragmentManager().findFragmentById(R.id.frame);
        assertTrue(test instanceof OnlineTest);
        assertEquals("Hindi", test.requireArguments().getString("lang"));
        assertEquals("Q-3", new JSONObject(test.requireArguments().getString("json")).getString("TestCode"));
    }

    @Test
    public void pollRowOpensAPendingPollAndRefusesADoneOne() throws Exception {
        web.answer("LoadOnlinePolls", "[{\"PollId\":\"1\",\"PollName\":\"Festive offers\",\"IsPollStatus\":\"0\"},"
                + "{\"PollId\":\"2\",\"PollName\":\"New models\",\"IsPollStatus\":\"1\"}]");
        Main2Activity main = Screens.signInAs("ISD");
        Fragment polls = Rows.tap(main, Rows.row(Screens.open(main, "Trainings & Dashboard").getView(), "Polls/Online Quiz"));
        // The first poll, with IsPollStatus 0, is refused: the tap leaves the same fragment on
        // screen and shows a toast.
        assertSame(polls, Rows.tap(main, Rows.row(polls.getView(), "Festive offers")));
        assertEquals("You have already completed your Poll.", ShadowToast.getTextOfLatestToast());
        // The second poll, with IsPollStatus 1, opens the poll screen.
        assertTrue(Rows.tap(main, Rows.row(polls.getView(), "New models")) instanceof StartPoll);
    }

    @Test
    public void popGuidelineRowOpensItsPdf() throws Exception {
        web.answer("LoadMerchandiserPOPGuidelines", "[{\"Id\":3,\"ProductName\":\"AC\",\"FileName\":\"ac-pop.pdf\","
                + "\"FileUrl\":\"https://files/ac-pop.pdf\",\"IsActive\":true}]");
        Main2Activity main = Screens.signInAs("ISD");
        Rows.tap(main, Rows.row(Screens.open(main, "Trainings & Dashboard").getView(), "POP Guidelines"));
        Intent guidelines = shadowOf(main).getNextStartedActivity();
        assertEquals(POPGuidelinesActivity.class.getName(), guidelines.getComponent().getClassName());
        // The guideline activity is built from the started intent so that its row can be tapped in
        // this test.
        POPGuidelinesActivity activity = Robolectric.buildActivity(POPGuidelinesActivity.class, guidelines).setup().get();
        Rows.row(activity.getWindow().getDecorView(), "ac-pop.pdf").performClick();
        Intent pdf = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewPDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The viewer gets the row's FileUrl under the uppercase URL key, unlike the url key used
        // for certificates.
        assertEquals("https://files/ac-pop.pdf", pdf.getStringExtra("URL"));
    }
}
