/*
 * Exercises Visit Check List, which loads questions from GetCheckList and sends answers with
 * SaveCheckListAnswer. It covers a save from the menu, a refused save with a failed load, and a
 * BME dealer visit. In that visit, saving the checklist leads to the punch in once the success
 * dialog is confirmed. The checklist is built in root_layout as one header TextView, a CheckBox
 * per question and a submit Button, so tests reach them by child index. The third test works
 * through PjpScreens, which has its own WebService, and tearDown closes whichever one was used.
 */
package com.galdarix.hmisempower.winit.fragments;

import static com.galdarix.hmisempower.fragment.OtherRolesScreens.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.PjpScreens;
import com.galdarix.hmisempower.fragment.bme.DealerVisitGridBmeFragment;
import com.galdarix.hmisempower.fragment.bme.VisitDealerBmeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Supplier;

/** Visit Check List: the role's checklist, its answers saved, and the dealer visit that punches in once they are. */
@RunWith(RobolectricTestRunner.class)
public class PunchInQuestionsBMESOCNewTest {
    /**
     * One header with two questions gives four children in root_layout: header at 0, questions at
     * 1 and 2, submit button at 3.
     */
    private static final String CHECKLIST = "[{\"HeaderName\":\"Display\",\"QuestionListData\":["
            + "{\"Question_Id\":\"11\",\"Question\":\"Shelf clean?\"},{\"Question_Id\":\"12\",\"Question\":\"POSM up?\"}]}]";
    /**
     * Only one of web and pjp is set per test; tearDown chooses pjp's web whenever pjp exists.
     */
    private WebService web;
    private PjpScreens pjp;

    @After
    public void tearDown() throws Exception {
        (pjp != null ? pjp.web : web).close();
    }

    private LinearLayout checklist(Main2Activity main) throws Exception {
        LinearLayout questions = Screens.open(main, "Visit Check List").requireView().findViewById(R.id.root_layout);
        // Questions arrive from the network after the screen opens, so this waits until all four
        // children are built.
        WebService.await(() -> questions.getChildCount() == 4);
        return questions;
    }

    /** Awaits the dialog that tells the answers were submitted, whichever dialog came last. */
    private static Dialog submitted() throws Exception {
        // The supplier runs again on each await poll and once more afterwards, so a dialog gone in
        // between fails assertNotNull with its message instead of returning null.
        Supplier<Dialog> shown = () -> ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d.findViewById(R.id.tvMessagePopup) != null
                && "Submitted Successfully".contentEquals(((TextView) d.findViewById(R.id.tvMessagePopup)).getText())).findFirst().orElse(null);
        WebService.await(() -> shown.get() != null);
        assertNotNull("no Submitted Successfully dialog", shown.get());
        return shown.get();
    }

    @Test
    public void theMenusChecklistSendsEachAnswerAndConfirmsTheSave() throws Exception {
        web = new WebService().answer("GetCheckList", CHECKLIST).answer("SaveCheckListAnswer", "[{\"SaveId\":\"1\"}]");
        // Signs in from a raw login answer so that User_Type is Merchandiser.
        Main2Activity main = Screens.signIn("{\"loginStatus\":\"valid\",\"UserType\":\"M'DISE\",\"User_Type\":\"Merchandiser\",\"User_Id\":\"7\"}");
        LinearLayout questions = checklist(main);
        // The checklist request's whole query is the role's User_Type.
        assertEquals("User_Type=Merchandiser", web.last("GetCheckList").getRequestUrl().query());
        assertEquals("Display", ((TextView) questions.getChildAt(0)).getText().toString());
        // Index 2 is the second question, counted after the header.
        assertEquals("POSM up?", ((CheckBox) questions.getChildAt(2)).getText().toString());

        ((CheckBox) questions.getChildAt(2)).setChecked(true);
        ((Button) questions.getChildAt(3)).performClick();
        submitted();
        // Only the second box was ticked, yet jsonData lists both questions in load order, the
        // unticked one as false, so every question is sent. The key is written Question_id here,
        // while the load's answer used Question_Id.
        assertEquals("[{\"Question_id\":\"11\",\"Answer\":false},{\"Question_id\":\"12\",\"Answer\":true}]",
                web.last("SaveCheckListAnswer").getRequestUrl().queryParameter("jsonData"));
    }

    @Test
    public void aRefusedSaveShowsItsStatusAndAFailedLoadTheServerError() throws Exception {
        // SaveId 0 marks a refused save; the screen toasts its Status and stays on the checklist.
        web = new WebService().answer("GetCheckList", CHECKLIST).answer("SaveCheckListAnswer", "[{\"SaveId\":\"0\",\"Status\":\"Already answered\"}]");
        Main2Activity main = Screens.signInAs("BME");
        LinearLayout questions = checklist(main);
        // Submits with no box ticked.
        questions.getChildAt(3).performClick();
        WebService.toasted("Already answered");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame) instanceof PunchInQuestionsBMESOCNew);

        // From here on GetCheckList fails, so reopening the screen toasts server_error and builds
        // no question views.
        web.fail("GetCheckList", "down");
        View view = Screens.open(main, "Visit Check List").requireView();
        WebService.toasted(main.getString(R.string.server_error));
        assertEquals(0, ((LinearLayout) view.findViewById(R.id.root_layout)).getChildCount());
    }

    @Test
    public void theDealerVisitPunchesInOnceItsAnswersAreSaved() throws Exception {
        // The role name is passed twice.
        pjp = new PjpScreens("BME", "BME");
        pjp.web.answer("GetCheckList", CHECKLIST).answer("SaveCheckListAnswer", "[{\"SaveId\":\"1\"}]")
                .answer("BMEPunchInDealerVisit", "[{\"Status\":\"Punched in\"}]");
        // Opens today's assigned PJP visit; its form is kept so that the return after punching in
        // can be checked against this instance.
        View visit = pjp.visitOfTodaysPjp("Today PJP Assigned", "All_BMEApprovedPJPList", DealerVisitGridBmeFragment.class);
        VisitDealerBmeFragment form = (VisitDealerBmeFragment) pjp.shown();
        // A photo is captured first, and its file name later appears as selfie_Image_Name in the
        // punch in.
        photo(pjp.main, visit.findViewById(R.id.ivBtnCaptureImage));
        // Saving the visit does not punch in yet; it opens the checklist, whose four children are
        // awaited just as in checklist().
        visit.findViewById(R.id.btnSave).performClick();
        LinearLayout questions = pjp.shown().requireView().findViewById(R.id.root_layout);
        WebService.await(() -> questions.getChildCount() == 4);
        questions.getChildAt(3).performClick();
        Dialog done = submitted();
        // The saved answers carry the visit's PJPId and DealerId.
        assertEquals("5", pjp.web.last("SaveCheckListAnswer").getRequestUrl().queryParameter("PJPId"));
        assertEquals("105", pjp.web.last("SaveCheckListAnswer").getRequestUrl().queryParameter("DealerId"));
        // Nothing is punched in until the success dialog's yes button is pressed.
        assertNull(pjp.web.last("BMEPunchInDealerVisit"));

        done.findViewById(R.id.btnYesPopup).performClick();
        String body = pjp.body("BMEPunchInDealerVisit");
        // The body starts with id, user and PJP fields in this order and carries the captured
        // photo's name.
        assertTrue(body, body.startsWith("id=0&user_Id=7&pjpid=5&") && body.contains("selfie_Image_Name=selfie.jpg"));
        // After punching in, the same visit form instance is back on screen, and no checklist
        // fragment is left in the manager.
        assertSame(form, pjp.shown());
        WebService.toasted("Punched in");
        assertFalse(pjp.main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PunchInQuestionsBMESOCNew));
    }
}
