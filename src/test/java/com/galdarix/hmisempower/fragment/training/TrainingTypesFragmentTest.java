/*
 * Robolectric tests that sign in as a role, open Trainings & Dashboard, tap one training type and
 * check the screen it leads to. Each test gives the local WebService canned JSON per endpoint name
 * before opening anything, because each screen sends its request as soon as it opens. The tests
 * then check the query or form body that was sent, and the rows, toasts and dialogs that the
 * answer produced. A new server is made before each test and closed after it, and `main` is set
 * only by `open`, so `top()` works only after a test has called `open`. A few tests hold an answer
 * on a CountDownLatch so it arrives after the screen has been recreated or left.
 */
package com.galdarix.hmisempower.fragment.training;

import static com.galdarix.hmisempower.Screens.text;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.soc.SocScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** Trainings & Dashboard: each training type opens its screen for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTypesFragmentTest {
    /**
     * Three plan rows: two share TrainingCode CR1 and week W1 and have "null" times, and one CR2
     * row in W2 has real start and end times. The class-room test expects the two CR1 rows to show
     * as one list entry.
     */
    static final String CLASS_ROOM = "[{\"Id\":\"1\",\"TrainingCode\":\"CR1\",\"TrainerId\":\"70\",\"TrainerUserName\":\"zt1\",\"TrainerName\":\"Zed\",\"TrainingDate\":\"2026/12/14\","
            + "\"TrainingWeek\":\"W1\",\"StartTime\":\"null\",\"EndTime\":\"null\",\"IsPresentBySOC\":\"true\",\"IsPresent\":\"false\",\"UserName\":\"isd1\",\"ISDName\":\"Asha\"},"
            + "{\"Id\":\"2\",\"TrainingCode\":\"CR1\",\"TrainerUserName\":\"zt1\",\"TrainerName\":\"Zed\",\"TrainingDate\":\"2026/12/14\",\"TrainingWeek\":\"W1\","
            + "\"StartTime\":\"null\",\"EndTime\":\"null\",\"IsPresentBySOC\":\"false\",\"UserName\":\"isd2\",\"ISDName\":\"Kiran\"},"
            + "{\"Id\":\"3\",\"TrainingCode\":\"CR2\",\"TrainerUserName\":\"zt1\",\"TrainerName\":\"Zed\",\"TrainingDate\":\"2026/12/07\",\"TrainingWeek\":\"W2\","
            + "\"StartTime\":\"09:00\",\"EndTime\":\"11:00\",\"IsPresentBySOC\":\"true\"}]";
    /**
     * Replaced in setUp before every test, so answers registered in one test never reach another.
     */
    private WebService web;
    /**
     * Set by open() when a test signs in, and read by top() and the waits.
     */
    private Main2Activity main;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    /**
     * The fragment now hosted in the activity's R.id.frame container, which is the screen the last
     * navigation left showing.
     */
    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /** Opens Trainings & Dashboard, taps the type and returns its screen once the answer has filled its list. */
    static Fragment openType(Main2Activity main, String type, Class<? extends Fragment> screen, int listId) throws Exception {
        // Screens.open brings up the dashboard fragment, and its rv_types list holds one row per
        // training type.
        RecyclerView types = Screens.open(main, "Trainings & Dashboard").getView().findViewById(R.id.rv_types);
        // Every row whose tv_title equals the type is clicked, because the loop does not stop at
        // the first match. If no title matches, nothing is clicked and the wait below never sees
        // the target screen.
        for (int i = 0; i < types.getAdapter().getItemCount(); i++) {
            View row = SocScreens.row(types, i);
            if (type.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) {
                row.performClick();
            }
        }
        // Polls until SocScreens.shows confirms the expected class with its list, so the caller
        // gets the screen only after the server's answer has been applied.
        WebService.await(() -> SocScreens.shows(main, screen, listId));
        return main.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    /**
     * Signs in as the role first so the request the screen sends carries that user, then stores
     * the activity in main for top().
     */
    private Fragment open(String role, String type, Class<? extends Fragment> screen, int listId) throws Exception {
        main = SocScreens.signInAs(role);
        return openType(main, type, screen, listId);
    }

    @Test
    public void classRoomTrainingShowsAWeeksFirstPlanAndOpensOnlyUndoneOnes() throws Exception {
        // Registered before open() because the plan list is requested while the screen opens.
        web.answer("All_SOCApprovedCRPlanList", CLASS_ROOM);
        RecyclerView list = open("SOC", "Class Room Training", TrainingList.class, R.id.rv_types).getView().findViewById(R.id.rv_types);
        // The list request carries the signed-in SOC user's name as strUserName.
        assertEquals("strUserName=user7", web.last("All_SOCApprovedCRPlanList").getRequestUrl().query());
        // Three plan rows make two list entries, because the two CR1 rows for W1 share one entry.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("W2", text(SocScreens.row(list, 1), R.id.tv_week));

        // Row 1 is the CR2 plan, which has start and end times, so a tap only toasts that it is
        // done and opens nothing.
        SocScreens.row(list, 1).performClick();
        WebService.toasted("Training Already Done ");
        SocScreens.row(list, 0).performClick();
        // tv_total is filled after the attendance arrives, so the wait checks its length as well
        // as the fragment type.
        WebService.await(() -> top() instanceof StartTrainingFragment && ((TextView) top().getView().findViewById(R.id.tv_total)).length() > 0);
        View start = top().getView();
        // Worked from the two CR1 rows: T is 2 rows, P is 1 row with IsPresentBySOC "true", and A
        // is 1 row with "false".
        assertEquals("T\n2", text(start, R.id.tv_total));
        assertEquals("P\n1", text(start, R.id.tv_total_present));
        assertEquals("A\n1", text(start, R.id.tv_total_absent));
    }

    @Test
    public void theClassRoomSummaryListsPlansAndATapOpensNothing() throws Exception {
        web.answer("All_SOCApprovedCRPlanList", CLASS_ROOM);
        // The summary reads the same approved-plan endpoint, so the same three rows give two
        // entries.
        Fragment summary = open("SOC", "Class Room Summary", TrainingSummaryFragment.class, R.id.rv_types);
        assertTrue(summary instanceof TrainingSummaryFragment);
        RecyclerView list = summary.getView().findViewById(R.id.rv_types);
        assertEquals(2, list.getAdapter().getItemCount());
        SocScreens.row(list, 0).performClick();
        // Runs any fragment transaction the click posted, so the instance check below would catch
        // a navigation.
        shadowOf(getMainLooper()).idle();
        assertTrue(top() instanceof TrainingSummaryFragment);
    }

    @Test
    public void aQuizIsTakenInTheChosenLanguageAndItsAnswersSent() throws Exception {
        // Each answer call returns the server, so the four endpoints are chained. Three languages
        // are listed and two are active: one "true" and one "TRUE".
        web.answer("All_TestOnlineUserList", "[{\"TestId\":\"11\",\"LevelId\":\"2\",\"SetId\":\"3\",\"TotalDuration\":\"90\",\"TestCode\":\"T11\",\"ProductName\":\"AC\","
                        + "\"TestDate\":\"14/12/2026\",\"LevelName\":\"L2\",\"SetName\":\"S3\",\"TotalQuestion\":\"1\",\"IsActive\":\"false\",\"TestStatus\":\"\"}]")
                .answer("LoadLanguage", "[{\"Language\":\"English\",\"IsActive\":\"true\"},{\"Language\":\"Tamil\",\"IsActive\":\"false\"},{\"Language\":\"Hindi\",\"IsActive\":\"TRUE\"}]")
                .answer("LoadTestOnlineQuestionsWithLanguage", "{\"testQuestionList\":[{\"questionList\":[{\"QuestionId\":\"q1\",\"Questions\":\"Best cooling?\"}],"
                        + "\"optionList\":[{\"OptionId\":\"o1\",\"Options\":\"Inverter\",\"QuestionId\":\"q1\"},{\"OptionId\":\"o2\",\"Options\":\"Fixed\",\"QuestionId\":\"q1\"}]}]}")
                .answer("TestOnlineSave", "[{\"Status\":\"Congratulations! You passed\"}]");
        RecyclerView tests = open("ISD", "Quiz", OnlineTestList.class, R.id.rv_test).getView().findViewById(R.id.rv_test);
        // A count of 2 shows that the inactive language is dropped and that "TRUE" counts as
        // active regardless of case.
        WebService.await(() -> ((OnlineTestList) top()).languagelist.size() == 2);
        // The test list is requested with the signed-in user's numeric id.
        assertEquals("userId=7", web.last("All_TestOnlineUserList").getRequestUrl().query());
        // tv_feedback on a test row opens the language chooser dialog rather than the test itself.
        SocScreens.row(tests, 0).findViewById(R.id.tv_feedback).performClick();
        androidx.appcompat.app.AlertDialog languages = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog lists only the two active languages.
        assertEquals(2, languages.getListView().getAdapter().getCount());
        // Position 1 in the filtered list is Hindi, which the language=Hindi check below confirms.
        languages.getListView().performItemClick(null, 1, 1);
        WebService.await(() -> SocScreens.shows(main, OnlineTest.class, R.id.rv_questions));
        // The questions request is a form body that names the test, level, set and chosen
        // language.
        String asked = web.last("LoadTestOnlineQuestionsWithLanguage").getBody().readUtf8();
        assertTrue(asked, asked.contains("testId=11") && asked.contains("levelId=2") && asked.contains("setId=3") && asked.contains("language=Hindi"));

        View question = SocScreens.row(top().getView().findViewById(R.id.rv_questions), 0);
        assertEquals("Best cooling?", text(question, R.id.tv_question));
        RadioGroup options = question.findViewById(R.id.rg_opitons);
        // The first radio button is option o1, which the saved answer below must carry.
        options.check(options.getChildAt(0).getId());
        question.findViewById(R.id.tv_submit).performClick();
        // Submitting asks for confirmation, and the positive button is what sends TestOnlineSave.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The result dialog is a custom layout, so the wait looks for its tv_msg view rather than
        // any dialog.
        WebService.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        String answers = web.last("TestOnlineSave").getBody().readUtf8();
        // The body is URL-encoded, so this string is "QuestionId":"q1","OptionId":"o1" in encoded
        // form.
        assertTrue(answers, answers.contains("%22QuestionId%22%3A%22q1%22%2C%22OptionId%22%3A%22o1%22"));
        Dialog result = ShadowDialog.getLatestDialog();
        // The dialog shows the Status string from the save answer.
        assertEquals("Congratulations! You passed", text(result.getWindow().getDecorView(), R.id.tv_msg));
    }

    @Test
    public void aQuizWhoseLastTimeRunsOutIsSentWithEachQuestionsOwnOption() throws Exception {
        // One test with TotalDuration "5" and two questions, each with its own two options.
        web.answer("All_TestOnlineUserList", "[{\"TestId\":\"12\",\"LevelId\":\"1\",\"SetId\":\"1\",\"TotalDuration\":\"5\",\"TestCode\":\"T12\",\"TestDate\":\"14/12/2026\",\"IsActive\":\"false\",\"TestStatus\":\"\"}]")
                .answer("LoadLanguage", "[{\"Language\":\"English\",\"IsActive\":\"true\"}]")
                .answer("LoadTestOnlineQuestionsWithLanguage", "{\"testQuestionList\":[{\"questionList\":[{\"QuestionId\":\"q1\",\"Questions\":\"Inverter?\"},{\"QuestionId\":\"q2\",\"Questions\":\"Wi-Fi?\"}],"
                        + "\"optionList\":[{\"OptionId\":\"o1\",\"Options\":\"Yes\",\"QuestionId\":\"q1\"},{\"OptionId\":\"o2\",\"Options\":\"No\",\"QuestionId\":\"q1\"},"
                        + "{\"OptionId\":\"o3\",\"Options\":\"Yes\",\"QuestionId\":\"q2\"},{\"OptionId\":\"o4\",\"Options\":\"No\",\"QuestionId\":\"q2\"}]}]}")
                .answer("TestOnlineSave", "[{\"Status\":\"Try again\"}]");
        RecyclerView tests = open("ISD", "Quiz", OnlineTestList.class, R.id.rv_test).getView().findViewById(R.id.rv_test);
        WebService.await(() -> ((OnlineTestList) top()).languagelist.size() == 1);
        SocScreens.row(tests, 0).findViewById(R.id.tv_feedback).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        WebService.await(() -> SocScreens.shows(main, OnlineTest.class, R.id.rv_questions));
        RecyclerView questions = top().getView().findViewById(R.id.rv_questions);
        // Moves the looper clock 6 seconds while nothing is answered.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Only the second question, row 1, is answered, and its first option is o3.
        RadioGroup options = SocScreens.row(questions, 1).findViewById(R.id.rg_opitons);
        options.check(options.getChildAt(0).getId());
        // A second 6-second advance. No submit is tapped anywhere, so any TestOnlineSave request
        // can only come from the timer.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        WebService.await(() -> web.last("TestOnlineSave") != null);
        // Decoded so the JSON inside the form body can be matched as plain text.
        String answers = java.net.URLDecoder.decode(web.last("TestOnlineSave").getBody().readUtf8(), "UTF-8");
        // The answer must pair q2 with its own first option o3, not with o1 from the first
        // question.
        assertTrue(answers, answers.contains("\"QuestionId\":\"q2\",\"OptionId\":\"o3\""));
    }

    @Test
    public void quizResultsListTheLastTestsAndViewAllTheWeeks() throws Exception {
        // One result row with four level scores is served by both the latest-results and the
        // week-wise endpoints.
        String results = "[{\"TestDate\":\"14/12/2026\",\"ProductName\":\"AC\",\"TestCode\":\"T11\",\"Level1\":\"80\",\"Level2\":\"55\",\"Level3\":\"70\",\"Level4\":\"90\"}]";
        web.answer("LoadLastTestResult", results).answer("LoadTestResult", results);
        Fragment last = open("SOC", "Quiz Result", TestResultFragment.class, R.id.trainingRecyclerview);
        assertEquals("userId=7", web.last("LoadLastTestResult").getRequestUrl().query());
        RecyclerView rows = last.getView().findViewById(R.id.trainingRecyclerview);
        // ProductName and TestCode are shown together in the form "name (code)".
        assertEquals("AC (T11)", text(SocScreens.row(rows, 0), R.id.productName));
        last.getView().findViewById(R.id.viewAll).performClick();
        WebService.await(() -> SocScreens.shows(main, TestResultWeekWiseFragment.class, R.id.trainingRecyclerview));
        // The activity title changes to name the week-wise screen.
        assertEquals("Week Wise Quiz Result", main.tv_title.getText().toString());
        // The l2 column shows the Level2 score, 55.
        assertEquals("55", text(SocScreens.row(top().getView().findViewById(R.id.trainingRecyclerview), 0), R.id.l2));
    }

    @Test
    public void quizResultsThatCannotBeReadAfterTheScreenIsRecreatedAreToldWithoutCrashing() throws Exception {
        // Holds the answer until countDown, so it arrives after the recreate below.
        CountDownLatch slow = new CountDownLatch(1);
        // The row has no ProductName, so reading it fails with the JSON message checked at the
        // end.
        web.answer("LoadLastTestResult", "[{\"TestDate\":\"14/12/2026\"}]").hold("LoadLastTestResult", slow);
        open("SOC", "Quiz Result", TestResultFragment.class, 0);
        // Recreating before the held answer is released makes the new screen send a second
        // request.
        main.recreate();
        slow.countDown();
        // Waits for both requests and for no networking request tagged "test" still running, so
        // the late answer has been handled.
        WebService.await(() -> web.requests.stream().filter(r -> r.getPath().contains("LoadLastTestResult")).count() == 2
                && !AndroidNetworking.isRequestRunning("test"));
        // The read failure shows as a toast instead of crashing the recreated screen.
        WebService.toasted("No value for ProductName");
    }

    @Test
    public void aPendingPollIsAnsweredInFullBeforeItIsSent() throws Exception {
        // IsPollStatus "1" marks poll 21 as open and "0" marks poll 22 as completed.
        web.answer("LoadOnlinePolls", "[{\"PollId\":\"21\",\"PollName\":\"Stock\",\"PollDescription\":\"Stock poll\",\"IsPollStatus\":\"1\"},"
                        + "{\"PollId\":\"22\",\"PollName\":\"Old\",\"IsPollStatus\":\"0\"}]")
                .answer("LoadPollOnlineQuestionsWithOptions", "{\"testPollList\":[[{\"PollId\":\"21\",\"QuestionId\":\"p1\",\"Questions\":\"Enough stock?\",\"optionsList\":["
                        + "{\"QuestionId\":\"p1\",\"OptionsId\":\"y\",\"Options\":\"Yes\"},{\"QuestionId\":\"p1\",\"OptionsId\":\"n\",\"Options\":\"No\"}]}]]}")
                .answer("PollsOnlineSave", "[]");
        RecyclerView polls = open("SOC", "Polls/Online Quiz", Poll.class, R.id.rv_poll).getView().findViewById(R.id.rv_poll);
        // The completed poll is labelled and, when tapped, only toasts.
        assertEquals("Completed", text(SocScreens.row(polls, 1), R.id.status_tv));
        SocScreens.row(polls, 1).performClick();
        WebService.toasted("You have already completed your Poll.");
        SocScreens.row(polls, 0).performClick();
        WebService.await(() -> SocScreens.shows(main, StartPoll.class, R.id.rv_poll));
        // Questions are fetched for the tapped poll's id only.
        assertEquals("pollId=21", web.last("LoadPollOnlineQuestionsWithOptions").getRequestUrl().query());
        View poll = top().getView();
        // Submitting with no option checked is refused, and the null check confirms nothing was
        // sent.
        poll.findViewById(R.id.btnSubmit).performClick();
        WebService.toasted("Please Answer All Questions !!");
        assertNull(web.last("PollsOnlineSave"));

        View question = SocScreens.row(poll.findViewById(R.id.rv_poll), 0);
        // Questions are numbered from their position as "Q1 - ".
        assertEquals("Q1 - Enough stock?", text(question, R.id.tvQuestion));
        // Row 1 of the question's options is "No", id n.
        CheckBox no = SocScreens.row(question.findViewById(R.id.rvOptions), 1).findViewById(R.id.cbOption);
        no.performClick();
        poll.findViewById(R.id.btnSubmit).performClick();
        WebService.await(() -> web.last("PollsOnlineSave") != null);
        String sent = java.net.URLDecoder.decode(web.last("PollsOnlineSave").getBody().readUtf8(), "UTF-8");
        // Each answer names the poll, the user id, the question and the chosen option id.
        assertTrue(sent, sent.contains("\"PollId\":\"21\",\"UserId\":\"7\",\"QuestionId\":\"p1\",\"OptionId\":\"n\""));
    }

    @Test
    public void anAutoPollFreesAnOptionAgainOnceTheOtherQuestionDropsIt() throws Exception {
        // %<s reuses the previous argument, so one format argument fills the QuestionId of both
        // options.
        String options = "\"optionsList\":[{\"QuestionId\":\"%s\",\"OptionsId\":\"a\",\"Options\":\"AC\"},{\"QuestionId\":\"%<s\",\"OptionsId\":\"t\",\"Options\":\"TV\"}]";
        // IsAuto "1" gives an auto poll with two questions that offer the same two options.
        web.answer("LoadOnlinePolls", "[{\"PollId\":\"23\",\"PollName\":\"Rank\",\"IsPollStatus\":\"1\",\"IsAuto\":\"1\"}]")
                .answer("LoadPollOnlineQuestionsWithOptions", "{\"testPollList\":[[{\"PollId\":\"23\",\"QuestionId\":\"p1\",\"Questions\":\"First?\"," + String.format(options, "p1")
                        + "},{\"PollId\":\"23\",\"QuestionId\":\"p2\",\"Questions\":\"Second?\"," + String.format(options, "p2") + "}]]}");
        RecyclerView polls = open("SOC", "Polls/Online Quiz", Poll.class, R.id.rv_poll).getView().findViewById(R.id.rv_poll);
        SocScreens.row(polls, 0).performClick();
        WebService.await(() -> SocScreens.shows(main, StartPoll.class, R.id.rv_poll));
        RecyclerView questions = top().getView().findViewById(R.id.rv_poll);
        // The first question takes option a, and the second then takes option t.
        option(questions, 0, 0).performClick();
        option(questions, 1, 1).performClick();
        // Once the second question holds t, t is disabled in the first question.
        assertFalse(option(questions, 0, 1).isEnabled());
        // Tapping t again unchecks it on the second question, which frees t for the first
        // question. Option a stays disabled on the second question because the first still holds
        // it.
        option(questions, 1, 1).performClick();
        assertTrue(option(questions, 0, 1).isEnabled());
        assertFalse(option(questions, 1, 0).isEnabled());

        // Recreated in a restored process, where the shared poll starts empty, the poll asks for its own questions again.
        web.requests.clear();
        // Clearing the static poll model makes the recreated screen fetch its questions instead of
        // reusing the shared model.
        StartPoll.pollModel = null;
        main.recreate();
        shadowOf(getMainLooper()).idle();
        // After recreate the old activity is gone, and the static mContext holds the new one, so
        // main and top() must be pointed at it.
        main = (Main2Activity) Main2Activity.mContext;
        WebService.await(() -> SocScreens.shows(main, StartPoll.class, R.id.rv_poll));
        // The requests were cleared first, so this is the recreated screen's own fetch for poll
        // 23.
        assertEquals("pollId=23", web.last("LoadPollOnlineQuestionsWithOptions").getRequestUrl().query());
    }

    /**
     * Walks from a question row to its rvOptions list, then to the option row and its checkbox.
     */
    private static CheckBox option(RecyclerView questions, int question, int option) {
        return SocScreens.row(SocScreens.row(questions, question).findViewById(R.id.rvOptions), option).findViewById(R.id.cbOption);
    }

    @Test
    public void trainingFeedbackNeedsOneRatingAndSendsTheRatings() throws Exception {
        // Two feedback questions, each later shown on a pager page.
        web.answer("LoadTrainingFeedbackQuestions", "[{\"Id\":\"f1\",\"Questions\":\"Clear content?\",\"Statements\":\"Content\"},"
                        + "{\"Id\":\"f2\",\"Questions\":\"Good trainer?\",\"Statements\":\"Faculty\"}]")
                .answer("UserTrainingFeedbackSave", "[{\"Status\":\"Feedback Saved\"}]");
        FeedbackUserFragment.questiondata.put("f2", "3"); // a rating left by an earlier feedback
        Fragment feedback = open("RSO", "Training Feedback", FeedbackUserFragment.class, R.id.vp_questions);
        View view = feedback.getView();
        // With no rating set on this screen the submit is refused, even though the static map
        // already holds an f2 entry.
        view.findViewById(R.id.btn_submit).performClick();
        WebService.toasted("Please select atleast one Feedback");

        View pager = view.findViewById(R.id.vp_questions);
        // The pager makes its page children only after measure and layout, so without them
        // getChildAt(0) would find no page.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1600);
        RecyclerView content = ((androidx.viewpager.widget.ViewPager) pager).getChildAt(0).findViewById(R.id.rv_questions);
        android.widget.RatingBar rating = SocScreens.row(content, 0).findViewById(R.id.rating);
        // A rating of 4 on the first question becomes AnswerId "4" for f1.
        rating.setRating(4f);
        view.findViewById(R.id.btn_submit).performClick();
        // Waits for both the toast and the form leaving the frame, because a successful save
        // closes the form.
        WebService.await(() -> ShadowToast.showedToast("Feedback Saved") && !(top() instanceof FeedbackUserFragment));
        assertTrue(ShadowToast.showedToast("Feedback Saved"));
        String sent = java.net.URLDecoder.decode(web.last("UserTrainingFeedbackSave").getBody().readUtf8(), "UTF-8");
        assertTrue(sent, sent.contains("\"UserId\":\"7\",\"FeedbackId\":\"f1\",\"AnswerId\":\"4\""));
        assertFalse(top() instanceof FeedbackUserFragment);
        // The question pages go with the form, and no closed form's pages are restored with the activity.
        assertTrue(main.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof QuestionsUser));
    }

    /**
     * The questions request is held until after the screen is left.
     */
    @Test
    public void feedbackQuestionsThatComeAfterTheScreenIsLeftAreDropped() throws Exception {
        CountDownLatch slow = new CountDownLatch(1);
        web.hold("LoadTrainingFeedbackQuestions", slow);
        open("RSO", "Training Feedback", FeedbackUserFragment.class, 0);
        // Leaves the feedback screen before the questions arrive.
        main.getSupportFragmentManager().popBackStackImmediate();
        slow.countDown();
        // Gives the held answer time to come back from the server thread before the main looper is
        // idled.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        // The late questions are dropped, so the screen under the form stays showing and nothing
        // crashes.
        assertTrue(top() instanceof TrainingTypesFragment);
    }
}
