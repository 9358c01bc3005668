/*
 * Runs a timed online quiz. It reads test, level and set ids and a per-question duration from the
 * json argument, fetches questions and options, and shows one question per page in a horizontal
 * RecyclerView the user cannot swipe. Each question gets a CountDownTimer; when it runs out the
 * view moves to the next question, and after the last one the answers are posted. The question
 * adapter calls back through TestListener: onAnswerClicked offers to move on early, and
 * onSubmitClicked asks to submit. saveFeedback cancels the shared timer, posts the adapter's
 * answers and shows a success or failure dialog whose close button leaves the screen;
 * onDestroyView also cancels the timer.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.OptionList;
import com.galdarix.hmisempower.fragment.training.models.QuestionList;
import com.galdarix.hmisempower.fragment.training.models.TestResponse;
import com.galdarix.hmisempower.recycleradapter.OnlineTestQuestionAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineTest extends Fragment implements OnlineTestQuestionAdapter.TestListener {

    RecyclerView rv_question;
    TextView btn_submit, tv_time;
    String TestId, LevelId, SetId;
    /**
     * The single running question timer. countDownStart cancels the old one before replacing it,
     * and saveFeedback and onDestroyView cancel it too.
     */
    CountDownTimer countDownTimer;
    /**
     * count_time is the per-question duration in seconds, taken from TotalDuration. questionSize
     * is the number of loaded questions and marks the last page, index questionSize - 1.
     */
    int count_time, questionSize;
    String language;
    /**
     * Null until questions arrive, which the submit handlers check before reading answers.
     */
    OnlineTestQuestionAdapter onlineTrainingFeedbackAdapter;

    public OnlineTest() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test, container, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        rv_question = view.findViewById(R.id.rv_questions);
        btn_submit = view.findViewById(R.id.btn_submit);
        // Hidden at start; nothing in this class makes it visible again.
        btn_submit.setVisibility(View.GONE);
        tv_time = view.findViewById(R.id.tv_time);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onlineTrainingFeedbackAdapter != null) {
                    // A null from the adapter means no dialog is shown and nothing is sent.
                    if (onlineTrainingFeedbackAdapter.getAllDataWihoutValidation() != null) {
                        Gson gson = new Gson();
                        Log.d("MyApp", gson.toJson(onlineTrainingFeedbackAdapter.getAllDataWihoutValidation()));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage("Are you sure want to submit this Quiz");
                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (!Utils.isNetworkConnected()) {
                                    DialogUtil.showNetworkError();
                                } else {
                                    // The answers are read again when YES is pressed, so any
                                    // change made while the dialog was open is included.
                                    saveFeedback(gson.toJson(onlineTrainingFeedbackAdapter.getAllDataWihoutValidation()));

                                }

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }
        });
        try {
            // A missing key throws JSONException, which is only printed. The fields after the
            // failing key stay unset, and if the failure comes before the fetch, no questions
            // load.
            JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // The fetch starts before the three ids are stored below; setAdapter later reads
                // them from the fields, not from these arguments.
                getQuestionlist(jsonObject.getString("TestId"), jsonObject.getString("LevelId"), jsonObject.getString("SetId"));
            }
            this.TestId = jsonObject.getString("TestId");
            this.LevelId = jsonObject.getString("LevelId");
            this.SetId = jsonObject.getString("SetId");
            // Seconds given to each question, not to the whole quiz: countDownStart multiplies it
            // by 1000 and restarts it for every question. A non-integer value throws
            // NumberFormatException, which this catch does not handle.
            count_time = Integer.parseInt(jsonObject.getString("TotalDuration"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts the three ids and the language from the lang argument as form fields, and has the
     * library parse the reply into a TestResponse.
     */
    public void getQuestionlist(String testId, String levelId, String setId) {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "LoadTestOnlineQuestionsWithLanguage")
                .addBodyParameter("testId", testId)
                .addBodyParameter("levelId", levelId)
                .addBodyParameter("setId", setId)
                .addBodyParameter("language", getArguments().getString("lang"))
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(TestResponse.class, new ParsedRequestListener<TestResponse>() {
                    @Override
                    public void onResponse(TestResponse testResponse) {
                        pdialog.dismiss();
                        // Only the first entry of the test question list is used. An empty list
                        // shows the server error; a null one throws here.
                        if (testResponse.getTestQuestionList().length == 0) {
                            DialogUtil.showServerError();
                            return;
                        }
                        setAdapter(testResponse.getTestQuestionList()[0].getQuestionList(), testResponse.getTestQuestionList()[0].getOptionList());
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * questionSize is stored before the first timer starts, because each timer's onFinish compares
     * its position with it.
     */
    private void setAdapter(ArrayList<QuestionList> questionList, ArrayList<OptionList> optionList) {
        questionSize = questionList.size();
       // This fragment is passed as the TestListener, so answer and submit events from the items
       // arrive in onAnswerClicked and onSubmitClicked.
       onlineTrainingFeedbackAdapter = new OnlineTestQuestionAdapter(getActivity(), questionList, optionList, TestId, SetId, LevelId, this);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_question);
        // Horizontal scrolling is turned off in the layout manager, so the user cannot swipe
        // between questions. scrollToPosition still jumps to a question, and the snap helper keeps
        // one question filling the view.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_question.setLayoutManager(llm);
        rv_question.setAdapter(onlineTrainingFeedbackAdapter);
        // Starts question 0's timer once the list is in place.
        countDownStart(0);

    }

    /**
     * Posts the answers JSON as the form field testAnswers and reads back a JSON array whose first
     * object holds the Status text. countDownTimer is set whenever this runs, because every caller
     * first needs the adapter, and setAdapter starts a timer.
     */
    public void saveFeedback(String data) {
        // The quiz is sent once, so the running timer does not send it again when it runs out.
        countDownTimer.cancel();
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "TestOnlineSave")
                .addBodyParameter("testAnswers", data)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        Log.d("MyApp", "onResponse: " + response.toString());
                        try {
                            // A status containing Congratulations picks the success dialog, and
                            // any other status picks the failure one; both show the status text.
                            // An empty array throws JSONException, which is only printed, so no
                            // dialog appears and, with the timer already cancelled, the screen is
                            // left with no timer.
                            if (response.getJSONObject(0).optString("Status").contains("Congratulations")) {
                                ShowDialgogeSucess(response.getJSONObject(0).optString("Status"));
                            } else {
                                ShowDialgogeFailure(response.getJSONObject(0).optString("Status"));

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Not cancelable, so back presses and outside taps do nothing; only the close text dismisses
     * it and leaves the screen.
     */
    private void ShowDialgogeFailure(String content) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_test_failed);
        dialog.show();
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        msg.setText(content);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int heigth = dm.heightPixels;
        // Width is six sevenths of the screen, with integer division: a 1080 px wide screen gives
        // 6480 / 7 = 925 px.
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Same as the failure dialog, but with the completion layout.
     */
    private void ShowDialgogeSucess(String content) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_test_complete);
        dialog.show();
        TextView tv_close = dialog.findViewById(R.id.tv_close);
        TextView msg = dialog.findViewById(R.id.tv_msg);
        msg.setText(content);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getActivity().onBackPressed();
            }
        });
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int heigth = dm.heightPixels;
        dialog.getWindow().setLayout(6 * width / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onAnswerClicked(int position) {
        if (position != questionSize - 1) {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
            builder.setMessage("Are you sure want to go next question?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rv_question.scrollToPosition(position + 1);
                            countDownStart(position + 1);

                        }
                    }, 600);
                    // This runs first and starts the next question's timer at once, while the
                    // current page is still shown. 600 ms later the runnable scrolls and starts
                    // the timer again, so the full time counts from when the next question
                    // appears.
                    countDownStart(position + 1);
                }
            });

            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });

            androidx.appcompat.app.AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    @Override
    public void onSubmitClicked() {
        if (onlineTrainingFeedbackAdapter != null) {
            if (onlineTrainingFeedbackAdapter.getAllDataWihoutValidation() != null) {
                Gson gson = new Gson();
                Log.d("MyApp", gson.toJson(onlineTrainingFeedbackAdapter.getAllDataWihoutValidation()));
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("Are you sure want to submit this Quiz");
                builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            saveFeedback(gson.toJson(onlineTrainingFeedbackAdapter.getAllDataWihoutValidation()));

                        }

                    }
                });
                builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        }

    }

    @Override
    public void onDestroyView() {
        // A quiz left unfinished is not sent later by its timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroyView();
    }

    // Restarts the per-question timer; when it runs out, moves on to the next question.
    private void countDownStart(int position) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // count_time seconds become milliseconds, with a tick once a second; with count_time 90
        // the timer runs 90000 ms.
        countDownTimer = new CountDownTimer(count_time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {


                // Splits the remaining time into whole minutes and leftover seconds: 95000 ms
                // gives 1 min and 95 - 60 = 35 sec.
                tv_time.setText("" + String.format("%d min, %d sec",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                ));
            }

            // Runs out regardless of whether the question was answered, then moves on and starts
            // the next question's timer, or submits the quiz after the last question.
            public void onFinish() {
                // A position past the last index also counts as the end. Offline, only the error
                // shows and the quiz is not sent, since no new timer starts here.
                if (position >= questionSize - 1) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        saveFeedback(new Gson().toJson(onlineTrainingFeedbackAdapter.getAllDataWihoutValidation()));
                    }
                    return;
                }
                // Each timer keeps the position it was started with, so the chain moves one
                // question per expiry: 0, 1, 2 and so on.
                rv_question.scrollToPosition(position + 1);
                countDownStart(position + 1);

            }
        }.start();
    }

}
