/*
 * Loads a survey's questions and options from a web service, shows them through
 * StartSurveyAdapter, and submits the chosen answers. When the view is created, it resolves
 * surveyId, clears the static selection list and starts an asynchronous GET. The parse method
 * turns the response into the questionSets list that the adapters and validate all read. Submit
 * first checks that every question has a selected option and that the network is up. It then
 * serializes the adapter's getData result with Gson and posts it as the testAnswers form
 * parameter, then leaves the screen on success.
 */
package com.galdarix.hmisempower.fragment.survey;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.fragment.survey.adapter.StartSurveyAdapter;
import com.galdarix.hmisempower.fragment.survey.adapter.SurveyOptionAdapter;
import com.galdarix.hmisempower.fragment.training.models.Option;
import com.galdarix.hmisempower.fragment.training.models.QuestionSet;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ISDSurvey extends Fragment {
    RecyclerView rv_survey;
    LinearLayout mainLayout;
    ProgressDialog pdialog;
    Button btnSubmit;
    /**
     * This same list instance is handed to StartSurveyAdapter, so the adapter and validate both
     * see the questions that parse appends.
     */
    List<QuestionSet> questionSets = new ArrayList<>();
    JSONArray jsonArray;
    String surveyId;

    /**
     * The id is also stored in the arguments Bundle so it can be read back after the framework
     * recreates the fragment through the no-argument constructor.
     */
    public ISDSurvey(String surveyId) {
        this.surveyId = surveyId;
        Bundle args = new Bundle();
        args.putString("surveyId", surveyId);
        setArguments(args);
    }

    public ISDSurvey() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_survey, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_survey = view.findViewById(R.id.rv_survey);
        mainLayout = view.findViewById(R.id.mainLayout);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        mainLayout.setVisibility(View.VISIBLE);
        if (getArguments() != null) {
            // A value in the arguments overrides the field, and the field's current value is the
            // fallback when the key is absent.
            surveyId = getArguments().getString("surveyId", surveyId);
        }
        // The static checked-option list is shared across adapters and surveys, so it is cleared
        // here so earlier selections do not drive disabling in this survey.
        SurveyOptionAdapter.checkedOptions.clear();
        // The request is asynchronous, so the adapter set on the next line starts with an empty
        // list, and parse installs adapters once the data arrives.
        getOnlinePollsSurvey();

        rv_survey.setAdapter(new StartSurveyAdapter(questionSets));
        ((Main2Activity) getActivity()).tv_title.setText("Survey");
        ((Main2Activity) getActivity()).iv_menu.setVisibility(View.GONE);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                        return;
                    }
                    // The adapter is read back from the RecyclerView so that getData sees the
                    // selection flags stored in the Option objects it shows.
                    StartSurveyAdapter plAdapter = (StartSurveyAdapter) rv_survey.getAdapter();
                    List<QuestionSetData> questionSetDataList = plAdapter.getData();
                    Gson gson = new Gson();
                    // Gson uses the QuestionSetData field names (Id, SurveyId, UserId, QuestionId,
                    // OptionId) as the JSON keys.
                    String json = gson.toJson(questionSetDataList);
                    submit(json);
                } else {
                    DialogUtil.showToastShortLength("Please Answer All Questions !!");
                }
            }
        });
    }

    void submit(String json) {
        Log.d("json:", json);
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        // The answers travel as a form body parameter, not a JSON body; a success response is
        // expected to be a JSON array.
        AndroidNetworking.post("https://api.empower-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SurveyOnlineSave")
                .addBodyParameter("testAnswers", json)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        DialogUtil.showToastShortLength("Successfully Saved");
                        pdialog.dismiss();
                        // On success the screen pops back through the activity's back handling.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    public void getOnlinePollsSurvey() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // Clearing before the fetch prevents questions from an earlier load from being duplicated
        // when parse appends.
        questionSets.clear();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://api.empower-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPollSurveyQuestionsWithOptions?surveyId=" + surveyId)
                .setTag("TAG")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        mainLayout.setVisibility(View.VISIBLE);
                        pdialog.dismiss();
                        if (response != null) {
                            try {
                                // The response must hold a testSurveyList array whose first
                                // element is itself the array of question objects; any shape
                                // mismatch is only printed, leaving the survey empty.
                                JSONArray jsonArray = response.getJSONArray("testSurveyList");
                                parse(jsonArray.getJSONArray(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    public void parse(JSONArray surveyArray) {
        // The raw array is kept in the jsonArray field, and the local variable of the same name in
        // the response handler does not touch it.
        jsonArray = surveyArray;
        try {
            for (int i = 0; i < surveyArray.length(); i++) {
                JSONObject jsonObject = surveyArray.getJSONObject(i);
                QuestionSet questionSet = new QuestionSet();
                questionSet.setPollId(jsonObject.optString("SurveyId"));
                questionSet.setQuestionId(jsonObject.optString("QuestionId"));
                questionSet.setIsActive(jsonObject.optBoolean("IsActive"));
                questionSet.setQuestions(jsonObject.optString("Questions"));
                // getJSONArray throws if optionsList is missing, which ends the whole loop in the
                // catch, so questions parsed before that point stay in the list.
                JSONArray jsonOptions = jsonObject.getJSONArray("optionsList");
                List<Option> optionList = new ArrayList<>();
                for (int j = 0; j < jsonOptions.length(); j++) {
                    JSONObject optionObject = jsonOptions.getJSONObject(j);
                    Option option = new Option();
                    option.setQuestionId(optionObject.optString("QuestionId"));
                    option.setOptionsId(optionObject.optString("OptionsId"));
                    option.setOptions(optionObject.optString("Options"));
                    option.setCorrect(optionObject.optBoolean("IsCorrect"));
                    option.setActive(optionObject.optBoolean("IsActive"));
                    optionList.add(option);
                }
                questionSet.setOptionsList(optionList);
                questionSets.add(questionSet);
                // A new adapter is set after each question is appended, so the last one set shows
                // every question parsed.
                rv_survey.setAdapter(new StartSurveyAdapter(questionSets));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false as soon as any question has no selected option, for example questions A, B and
     * C where only B has nothing checked; an empty question list passes.
     */
    boolean validate() {
        for (QuestionSet questionSet : questionSets) {
            boolean isAnswered = false;
            for (Option option : questionSet.getOptionsList()) {
                if (option.isSelected()) {
                    isAnswered = true;
                    break;
                }
            }
            if (!isAnswered) {
                return false;
            }
        }
        return true;
    }
}
