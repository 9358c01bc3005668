/*
 * Shows a checklist of yes/no questions fetched from the server, grouped under headers, and sends
 * the ticked state of each one back along with a pjpId and dealerId. onViewCreated reads those ids
 * from the arguments and, when a network is available, calls loadQuestions. Its JSON array reply
 * goes to createQuestions, which builds header TextViews, one CheckBox per question tagged with
 * its id, and a Save button inside root_layout. Save runs saveButtonClick, which reads every
 * CheckBox back from that same layout and passes the answers to saveQuestions. A reply whose first
 * object has SaveId "1" opens a success dialog, and confirming it reaches returnResult, which
 * tells the optional listener and pops the back stack; both requests share the progress dialog
 * made in onViewCreated.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentResultListener;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A host can set a listener to learn of a successful save; without one, a successful save still
 * closes the screen.
 */
public class PunchInQuestionsBMESOCNew extends BaseFragment {

    /**
     * Parent of every generated view. saveButtonClick counts only its direct CheckBox children as
     * answers, so header TextViews and the Save button are skipped.
     */
    private LinearLayout linearLayout;
    /**
     * One non-cancelable progress dialog shared by the load and save requests; each callback path
     * dismisses it.
     */
    private ProgressDialog dialog;
    private String pjpId, dealerId;
    /**
     * Optional and held in a plain field, so a newly constructed instance of this fragment starts
     * with none.
     */
    private FragmentResultListener resultListener;

    public PunchInQuestionsBMESOCNew() {
    }

    /**
     * Has to be set before the save succeeds, because returnResult reads the field only at that
     * moment.
     */
    public void setResultListener(FragmentResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the same layout as provideYourFragmentView, so root_layout is found in
        // whichever view reaches onViewCreated.
        return inflater.inflate(R.layout.fragment_punch_in_questions_bme_soc, container, false);
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_in_questions_bme_soc, parent, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        linearLayout = view.findViewById(R.id.root_layout);
        // Created before loadQuestions runs, because the load request shows it at once.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        // The menu's Visit Check List opens this without arguments. A missing bundle, "pjpId" or
        // "DEALER_ID" leaves the id null, and that null is later sent unchanged with the save
        // request.
        if (getArguments() != null) {
            pjpId = getArguments().getString("pjpId");
            dealerId = getArguments().getString("DEALER_ID");
        }
        // With no network nothing is requested, so the layout gets no questions and no Save
        // button.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            loadQuestions();
        }
    }

    /**
     * Builds one object per CheckBox in layout order, keyed "Question_id" with a boolean "Answer".
     * Example: boxes tagged "7" and "9" with only the first ticked give
     * [{"Question_id":"7","Answer":true},{"Question_id":"9","Answer":false}].
     */
    private void saveButtonClick() {
        List<JSONObject> dataList = new ArrayList<>();
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) child;
                // The tag is the question id string that createQuestions set on this box.
                String questionId = (String) checkBox.getTag();
                boolean answer = checkBox.isChecked();
                JSONObject data = new JSONObject();
                try {
                    data.put("Question_id", questionId);
                    data.put("Answer", answer);
                    dataList.add(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs even when there are no checkboxes, in which case the list is sent as "[]".
        saveQuestions(dataList);
    }

    @SuppressLint("SetTextI18n")
    private void createQuestions(JSONArray response) {
        try {
            for (int i = 0; i < response.length(); i++) {
                JSONObject object = response.getJSONObject(i);
                String headerName = object.getString("HeaderName");
                JSONArray questionListData = object.getJSONArray("QuestionListData");
                TextView textView = new TextView(DialogUtil.context);
                String text = headerName;
                textView.setText(text);
                textView.setTextColor(getActivity().getResources().getColor(R.color.white));
                textView.setTextSize(18);
                // Keeps each header to a single line of text.
                textView.setLines(1);
                textView.setPadding(10, 20, 0, 20);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 10, 0, 10);
                textView.setBackgroundColor(getActivity().getResources().getColor(R.color.blue_jp));
                textView.setTypeface(AppConstants.Montserrat_Bold);
                textView.setLayoutParams(layoutParams);
                linearLayout.addView(textView);
                for (int j = 0; j < questionListData.length(); j++) {
                    JSONObject questionObject = questionListData.getJSONObject(j);
                    String questionId = questionObject.getString("Question_Id");
                    String questionText = questionObject.getString("Question");
                    CheckBox checkBox = new CheckBox(DialogUtil.context);
                    checkBox.setText(questionText);
                    checkBox.setTypeface(AppConstants.Montserrat_Medium);
                    // The tag is how saveButtonClick links each answer back to its question id.
                    checkBox.setTag(questionId);
                    checkBox.setGravity(Gravity.TOP | Gravity.LEFT);
                    // Right-to-left direction places the box on the right, while the Gravity.LEFT
                    // above keeps the text left-aligned.
                    checkBox.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
                    LinearLayout.LayoutParams checkboxLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // The first question under each header gets a top margin of 20 and the rest
                    // get 10, which separates each group from its header.
                    if (j == 0) {
                        checkboxLayoutParams.setMargins(10, 20, 0, 10);
                    } else {
                        checkboxLayoutParams.setMargins(10, 10, 0, 10);
                    }
                    checkBox.setLayoutParams(checkboxLayoutParams);
                    linearLayout.addView(checkBox);
                }
            }
            // Added last, so it sits below every group and after every CheckBox in the layout.
            Button saveButton = new Button(DialogUtil.context);
            saveButton.setText("Save");
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonLayoutParams.setMargins(0, 50, 0, 0);
            saveButton.setGravity(Gravity.CENTER);
            saveButton.setTextColor(getActivity().getResources().getColor(R.color.white));
            saveButton.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_bg));
            saveButton.setLayoutParams(buttonLayoutParams);
            saveButton.setTypeface(AppConstants.Montserrat_SemiBold);
            linearLayout.addView(saveButton);
            saveButton.setOnClickListener(v -> {saveButtonClick();});
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with the user's User_Type from UserPref and passes the JSON array reply to
     * createQuestions. The dialog is shown before the call and dismissed in either callback.
     */
    private void loadQuestions() {
        try{
            dialog.show();
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetCheckList")
                    .addQueryParameter("User_Type", UserPref.i().getUser_Type())
                    .setTag("")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                // Any non-JSON exception from createQuestions lands here and shows
                                // the server error instead. One example is getActivity() returning
                                // null after the fragment has left its activity.
                                createQuestions(response);
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }catch (Exception e){

        }
    }


    /**
     * Serializes the answers into one JSON string and sends it as the "jsonData" query parameter
     * of a GET, together with PJPId and DealerId. The reply is read as an array whose first object
     * carries "SaveId" and "Status". An empty array makes getJSONObject(0) throw, which shows the
     * server error.
     */
    private void saveQuestions(List<JSONObject> dataObjects) {
        try{
            dialog.show();
            JSONArray jsonArray = new JSONArray(dataObjects);
            String jsonData = jsonArray.toString();
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveCheckListAnswer")
                    .addQueryParameter("jsonData", jsonData)
                    .addQueryParameter("PJPId", pjpId)
                    .addQueryParameter("DealerId", dealerId)
                    .setTag("")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                JSONObject object = response.getJSONObject(0);
                                // optString gives "" for a missing key, so a reply without SaveId
                                // goes to the toast branch rather than failing. The toast then
                                // shows Status, or empty text if Status is missing too.
                                if (object.optString("SaveId").equals("1")) {
                                    // The "done" tag comes back through onButtonYesClick, which
                                    // then reports the save and pops this fragment.
                                    showCustomDialog(requireContext(), "Success!", "Submitted Successfully", "OK", "", "done", false);
                                } else {
                                    DialogUtil.showToastShortLength(object.optString("Status"));
                                }
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        }catch (Exception e){
            // Dismisses the dialog if building or sending the request throws before either
            // callback can run.
            dialog.dismiss();
        }
    }

    /**
     * Only the "done" tag from the success dialog leads to returnResult; any other tag gets only
     * the base handling.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("done")) {
            returnResult();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * Calls the listener directly with request key "1" and isSaved true. It then pops the back
     * stack whether or not a listener was set.
     */
    private void returnResult() {
        if (resultListener != null) {
            Bundle result = new Bundle();
            result.putBoolean("isSaved", true);
            resultListener.onFragmentResult("1", result);
        }
        requireActivity().getSupportFragmentManager().popBackStack();
    }

}
