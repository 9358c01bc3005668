/*
 * Loads the feedback questions for an online training and collects the answers through a
 * RecyclerView. The "json" argument supplies ProductId, which drives the question request, and
 * TraineeId and TrainingId, which are passed to the adapter. Once loaded, the first question set
 * and its options fill OnlineTrainingFeedbackAdapter. Submit serialises the adapter's getAllData
 * with Gson and posts it, then goes back on any array response.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.training.models.OTFeedbackResponse;
import com.galdarix.hmisempower.fragment.training.models.OptionList;
import com.galdarix.hmisempower.fragment.training.models.QuestionList;
import com.galdarix.hmisempower.recycleradapter.OnlineTrainingFeedbackAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackOnlineTraining extends Fragment {
    RecyclerView rv_question;
    Button btn_submit;
    OnlineTrainingFeedbackAdapter onlineTrainingFeedbackAdapter;
    /**
     * Both ids are read from the "json" argument and passed unchanged to the adapter when it is
     * built.
     */
    String trainingId, traineeId;

    public FeedbackOnlineTraining() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feedback_online_training, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_question = view.findViewById(R.id.rv_questions);
        btn_submit = view.findViewById(R.id.btn_submit);

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The adapter exists only after the questions have loaded, so a tap before then,
                // or after a failed load, does nothing.
                if (onlineTrainingFeedbackAdapter != null) {

                    if(onlineTrainingFeedbackAdapter.getAllData()!=null) {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            Gson gson=new Gson();
                            Log.d("MyApp", gson.toJson(onlineTrainingFeedbackAdapter.getAllData()));
                            // getAllData is serialised twice, once for the log and once for the
                            // request body.
                            saveFeedback(gson.toJson(onlineTrainingFeedbackAdapter.getAllData()));
                        }
                    }
                }
            }
        });

        try {
            // A missing or unparsable "json" argument jumps to the catch, so no questions are
            // requested and the ids stay null.
            JSONObject jsonObject = new JSONObject(getArguments().getString("json"));
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // The request starts before the ids are assigned. This still works because the
                // response callback, which builds the adapter, runs after onViewCreated has
                // returned and the ids are set.
                getQuestionlist(jsonObject.getString("ProductId"));
            }

            traineeId=jsonObject.getString("TraineeId");
            trainingId=jsonObject.getString("TrainingId");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the product id and expects an OTFeedbackResponse. Both callbacks dismiss the local
     * progress dialog.
     */
    public void getQuestionlist(String productId) {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadOnlineFeedbackQuestions")
                .addBodyParameter("productId",productId)
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(OTFeedbackResponse.class, new ParsedRequestListener<OTFeedbackResponse>() {
                    @Override
                    public void onResponse(OTFeedbackResponse response) {
                        pdialog.dismiss();
                        // An empty list is reported as a server error and no adapter is set, so
                        // submit stays inert.
                        if (response.getFeedbackQuestionList().length == 0) {
                            DialogUtil.showServerError();
                            return;
                        }
                        // Only the first entry's questions and options are shown; any further
                        // entries are ignored.
                        setAdapter(response.getFeedbackQuestionList()[0].getQuestionList(),response.getFeedbackQuestionList()[0].getOptionList());
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * answer is the Gson JSON built from the adapter's data, sent as the feedbackAnswers form
     * field.
     */
    public void saveFeedback(String answer) {
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/OnlineFeedbackSaveNew")
                .addBodyParameter("feedbackAnswers",answer)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Any JSON array reply counts as success, whatever its contents.
                        DialogUtil.showToastShortLength("Successfully Saved");
                        pdialog.dismiss();
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    private void setAdapter(ArrayList<QuestionList> data, ArrayList<OptionList> optionLists) {
        // getAllData on this adapter is what the submit button later serialises and sends.
        onlineTrainingFeedbackAdapter = new OnlineTrainingFeedbackAdapter(getActivity(), data,optionLists,trainingId,traineeId);
        rv_question.setAdapter(onlineTrainingFeedbackAdapter);
    }
}
