/*
 * Runs one poll. It loads the poll's questions and options from the web service, shows them
 * through StartPollAdapter, checks that every question has a selected option, and posts the
 * answers as JSON. onViewCreated restores the poll from its arguments, clears PollOptionAdapter's
 * static checkedOptions so selections from an earlier poll do not carry over, then starts the
 * fetch. parse fills questionSets, and validate reads that list on submit. After a successful save
 * the screen goes back.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.galdarix.hmisempower.fragment.training.models.Option;
import com.galdarix.hmisempower.fragment.training.models.PollModel;
import com.galdarix.hmisempower.fragment.training.models.QuestionSet;
import com.galdarix.hmisempower.fragment.training.models.QuestionSetData;
import com.galdarix.hmisempower.recycleradapter.PollOptionAdapter;
import com.galdarix.hmisempower.recycleradapter.StartPollAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartPoll extends Fragment {

    RecyclerView rv_poll;
    ProgressDialog pdialog;
    LinearLayout mainLayout;
    /**
     * This field is static, so every instance shares it. Each view sets it again from its own
     * arguments, so it holds the poll of the screen shown last.
     */
    public static PollModel pollModel=null;
    JSONArray jsonArray;
    /**
     * One list shared by three parts: parse writes it, StartPollAdapter is given this same
     * instance, and validate reads the selection flags on its Option objects.
     */
    List<QuestionSet> questionSets = new ArrayList<>();

    /**
     * Stores the model both in the static field and in the arguments bundle. Only the bundle
     * survives re-creation, because the framework rebuilds fragments through the no-argument
     * constructor.
     */
    public StartPoll(PollModel model) {
        pollModel = model;
        Bundle args = new Bundle();
        args.putSerializable("pollModel", model);
        setArguments(args);
    }

    /**
     * Used when the framework re-creates the fragment. pollModel is then restored from the
     * arguments in onViewCreated.
     */
    public StartPoll() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start_poll, container, false);
    }

    TextView btnSubmit;
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_poll = view.findViewById(R.id.rv_poll);
        mainLayout = view.findViewById(R.id.mainLayout);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        if (getArguments() != null) {
            pollModel = (PollModel) getArguments().getSerializable("pollModel");
        }

        PollOptionAdapter.checkedOptions.clear();


        // pollModel must be non-null here, because getOnlinePolls calls getPollId on it without a
        // check.
        getOnlinePolls(pollModel);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before the questions load, questionSets is empty and validate() returns true.
                // The adapter is still null, though, so the toast is shown.
                if (validate() && rv_poll.getAdapter() != null){
                    // validation successful submit online data to server
                    if(!Utils.isNetworkConnected()){
                        DialogUtil.showNetworkError();
                    }else{

                      // The adapter's answer data is serialised by Gson into JSON text and sent as
                      // the testAnswers form field.
                      List<QuestionSetData> selectedData =  ((StartPollAdapter)rv_poll.getAdapter()).getData();
                        Gson gson = new Gson();
                        String json = gson.toJson(selectedData);
                        submit(json);

                    }

                }else {
                    // validation failed
                    DialogUtil.showToastShortLength("Please Answer All Questions !!");
                }

            }
        });
    }


    /**
     * Posts the answers as a form body. The response content is ignored: any successful reply
     * shows the success toast and goes back if the fragment is still attached.
     */
    void submit(String json){
        Log.d("json:",json);
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();

        AndroidNetworking
                .post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PollsOnlineSave")
                .addBodyParameter("testAnswers", json)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        DialogUtil.showToastShortLength("Successfully Saved");
                        pdialog.dismiss();
                        if (getActivity() != null)
                            getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * questionSets is cleared before the request so that a refetch does not duplicate questions.
     */
    public void getOnlinePolls(PollModel model) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        questionSets.clear();

        AndroidNetworking.enableLogging();

        AndroidNetworking
                .get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPollOnlineQuestionsWithOptions?pollId=" + model.getPollId())
                .setTag("TAG")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The main layout is made visible only on the success path, before the
                        // body is checked.
                        mainLayout.setVisibility(View.VISIBLE);
                        pdialog.dismiss();
                        if (jsonObject != null) {
                            try {

                                // Expects an object whose testPollList array holds, at index 0,
                                // the array of questions. Any other shape throws, the exception is
                                // logged, and no questions are shown.
                                JSONArray jsonArr = jsonObject.getJSONArray("testPollList");
                                parse(jsonArr.getJSONArray(0));
                            }  catch (Exception e) {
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

    /**
     * Keeps the raw array in jsonArray. optString and optBoolean fall back to empty and false.
     * getJSONArray("optionsList") throws when the key is missing, which ends the loop but keeps
     * the questions already added. The adapter is set again after each question, so it shows
     * whatever was parsed before the loop ended.
     */
    public void parse(JSONArray array) {
        jsonArray = array;

        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObj = array.getJSONObject(i);

                QuestionSet questionSet = new QuestionSet();
                questionSet.setPollId(jsonObj.optString("PollId"));
                questionSet.setQuestionId(jsonObj.optString("QuestionId"));
                questionSet.setIsActive(jsonObj.optBoolean("IsActive"));

                questionSet.setQuestions(jsonObj.optString("Questions"));

                JSONArray optionsList = jsonObj.getJSONArray("optionsList");

                List<Option> options = new ArrayList<>();
                for (int j = 0; j < optionsList.length(); j++) {
                    JSONObject jsonQues = optionsList.getJSONObject(j);
                    Option option = new Option();
                    option.setQuestionId(jsonQues.optString("QuestionId"));

                    option.setOptionsId(jsonQues.optString("OptionsId"));
                    option.setOptions(jsonQues.optString("Options"));
                    option.setCorrect(jsonQues.optBoolean("IsCorrect"));
                    option.setActive(jsonQues.optBoolean("IsActive"));
                    options.add(option);
                }

                questionSet.setOptionsList(options);

                questionSets.add(questionSet);

                rv_poll.setAdapter(new StartPollAdapter(questionSets));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first question with no selected option. It returns true when every
     * question has one, and also when there are no questions. Example: with two questions, where
     * the first has one option selected and the second has none, it returns false.
     */
    boolean validate() {
        boolean isExits;
        for (QuestionSet questionSet : questionSets) {
            isExits = false;
            for (Option option : questionSet.getOptionsList()) {
                if (option.isSelected()) {
                    isExits = true;
                    break;
                }
            }
            if (isExits) {
                // do nothing
            } else {
                return false; //validation fail
            }
        }

        //validation success
        return true;
    }
}
