/*
 * Runs a training feedback questionnaire and submits the answers. On view creation it reads the
 * training record ("data") and the training type ("type") from the arguments, then fetches the
 * question list and pages through it in a ViewPager. The question pages put their answers into the
 * static questiondata map. On submit, getRequest turns each map entry into a FeebackRequest and
 * serialises them to JSON. submitFeeback then posts the result to one of two endpoints chosen by
 * training type, and on a parseable reply it clears the back stack and shows HomeFragment.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.model.FeebackRequest;
import com.galdarix.hmisempower.recycleradapter.ViewpagerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackFragment extends Fragment{
    ViewPager viewPager;
    Button btn_next, btn_pre,btn_submit;
    /**
     * Mirrors the ViewPager's selected page and is updated in onPageSelected. The prev and next
     * buttons step relative to it.
     */
    int currentPos = 0;
    /**
     * The page count is fixed at 4 here rather than taken from the number of questions returned,
     * yet it still decides where next stops and where submit appears.
     */
    int Adaptersize = 4;
    /**
     * Static, so its entries would outlive a fragment instance; each new screen clears it, then only
     * reads it, keyed by feedback id with the answer id as value.
     */
    public static HashMap<String, String> questiondata = new HashMap<>();
    JSONObject jsonObject;
    ProgressDialog pdialog;
    String TRAINING_TYPE;

    String TAG = FeedbackFragment.class.toString();
    public FeedbackFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        viewPager = view.findViewById(R.id.vp_questions);
        // Answers left by an earlier feedback screen would be sent again with this one.
        questiondata.clear();

        try {
            // jsonObject supplies the TrainerId and Id that getRequest copies into every request.
            // TRAINING_TYPE later picks the save endpoint.
            jsonObject = new JSONObject(getArguments().getString("data"));
            TRAINING_TYPE = getArguments().getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Without a connection, the questions are never requested and the pager stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getQuestionery();
        }

        btn_next= view.findViewById(R.id.btn_next);
        btn_pre= view.findViewById(R.id.btn_prev);
        btn_submit=view.findViewById(R.id.btn_submit);
        // Starts hidden because the pager opens on page 0. onPageSelected shows it again for later
        // pages.
        btn_pre.setVisibility(View.GONE);
        btn_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the pager from being asked for page -1.
                if (currentPos != 0) {
                    viewPager.setCurrentItem(currentPos - 1);
                }
            }
        });

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With Adaptersize 4, next can move the pager up to page 4. onPageSelected hides
                // the button from page 3 onward.
                if(currentPos!=Adaptersize)
                    viewPager.setCurrentItem(currentPos + 1);
            }
        });

        // Reads "data" again. Submit stays enabled only when the argument is present, and
        // jsonObject is re-parsed from the same string.
        String string = getArguments().getString("data");
        try {
            if(string!=null) {
                btn_submit.setEnabled(true);
                jsonObject = new JSONObject(string);
            }else{
                btn_submit.setEnabled(false);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The request body is built from questiondata at the moment of the tap, so
                    // only the answers recorded so far are sent.
                    submitFeeback(getRequest());
                }
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Example with Adaptersize 4: page 0 hides prev, pages 1 and 2 show prev and next
                // and hide submit, and page 3 hides next and shows submit.
                currentPos=position;
                if(position==0){
                    btn_pre.setVisibility(View.GONE);
                } else {
                    btn_pre.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.VISIBLE);
                    btn_submit.setVisibility(View.GONE);
                }
                if(position==Adaptersize-1){
                    btn_next.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Builds one FeebackRequest per map entry (feedback id to answer id). The TrainerId, Id and
     * user id are the same on every entry. An empty map yields "[]", and missing keys in
     * jsonObject become "" through optString.
     */
    private String getRequest(){
        List<FeebackRequest> feebackRequests=new ArrayList<>();
        for (Map.Entry<String, String> entry : questiondata.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            FeebackRequest request=new FeebackRequest();
            request.setFeedbackId(key);
            request.setAnswerId(value);
            request.setTrainerId(jsonObject.optString("TrainerId"));
            request.setId(jsonObject.optString("Id"));
            request.setUserId(UserPref.i().getUserId());
            feebackRequests.add(request);
        }
        Gson gson=new Gson();
        Log.d(TAG, "getRequest: "+gson.toJson(feebackRequests));
       return gson.toJson(feebackRequests);
    }
    /**
     * Shows a blocking progress dialog, then fetches the question array; either callback dismisses
     * the dialog.
     */
    public void getQuestionery() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTrainingFeedbackQuestions")
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        // Questions that come after the user has left the screen are dropped.
                        if (response != null && getView() != null) {
                            setAdapter(response);
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    public void submitFeeback(String request){
        // Exactly "Shop Floor Training" selects the SF save method; any other type string selects
        // the CR one.
        String apiurl=TRAINING_TYPE.equals("Shop Floor Training")?"ISDSFTrainingFeedbackSave":"ISDCRTrainingFeedbackSave";
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.empower.example/HMISEmpower/WebMethods/AppWebService.asmx/"+apiurl)
                .addBodyParameter("jsonData",request)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        if (response != null) {
                            try {
                                // Only the first element's Status is shown. An empty array throws
                                // here, the empty catch swallows it, and then neither the toast
                                // nor the navigation happens.
                                JSONObject jsonObj = response.getJSONObject(0);
                                DialogUtil.showToastShortLength(jsonObj.optString("Status"));
                                // The user who has already left the screen stays where they are.
                                if (getView() == null)
                                    return;
                                // With a null name and POP_BACK_STACK_INCLUSIVE, every entry on
                                // the back stack is popped, so Back cannot return to the
                                // questionnaire.
                                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                // This replacement is not added to the back stack, so HomeFragment
                                // becomes the base content of R.id.frame.
                                ft.replace(R.id.frame, new HomeFragment(),"").commit();
                            } catch (JSONException e) {
                            }
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }




    private void setAdapter(JSONArray jsonArray) {
        ViewpagerAdapter mViewPagerAdapter = new ViewpagerAdapter(getChildFragmentManager(),jsonArray);
        // Sets the off-screen limit to the question count, so every page stays alive. For example,
        // 5 questions gives a limit of 5 and no page is destroyed while paging.
        viewPager.setOffscreenPageLimit(jsonArray.length());
        viewPager.setAdapter(mViewPagerAdapter);
    }

}
