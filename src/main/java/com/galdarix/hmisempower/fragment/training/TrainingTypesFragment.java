/*
 * Shows the training menu as a list and turns each tapped title into a screen inside the host
 * activity's R.id.frame container. The adapter reports taps through onItemClick. That method sets
 * the header title, picks a web-service address from the title and the stored user type, checks
 * the network where a list is fetched, and calls one of the private load methods. Each load method
 * replaces the frame with a new fragment using a fade, records the change on the back stack so
 * Back returns to this menu, and commits even after state has been saved. The host must be a
 * Main2Activity, because the fragment casts to it.
 */
package com.galdarix.hmisempower.fragment.training;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.POPGuidelinesActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.regional_trainer.ISDRTTestStatusFragment;
import com.galdarix.hmisempower.fragment.soc.ISDSOCTestStatusFragment;
import com.galdarix.hmisempower.recycleradapter.TrainingTypeAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

public class TrainingTypesFragment extends Fragment implements TrainingTypeAdapter.TypeListener {
    /**
     * List of training types; its adapter gets this fragment as its TypeListener, so taps come
     * back to onItemClick with the tapped title.
     */
    RecyclerView rv_types;
    /**
     * Host activity, cast in onViewCreated; a host of any other class makes that cast throw
     * ClassCastException.
     */
    Main2Activity main2Activity;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training_types,container,false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // FLAG_SECURE on the activity window keeps its content out of screenshots, screen
        // recordings and non-secure displays while this menu is shown.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity=(Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        rv_types=view.findViewById(R.id.rv_types);
        // A fresh adapter is built each time the view is created, so the list is rebuilt when the
        // user returns here from the back stack.
        rv_types.setAdapter(new TrainingTypeAdapter(this));
    }

    @Override
    public void onItemClick(String title) {
        // url starts empty and stays empty when the stored user type matches none of the checks in
        // a branch; that empty string is then passed on unchanged.
        String url="";
        ((Main2Activity)getActivity()).tv_title.setText(title);
        // Dispatch is by exact, case-sensitive title text, so each case string must match the
        // adapter's title character for character. A title with no case still sets the header and
        // does nothing else.
        switch (title){
            case  "Class Room Training":
                // These are separate ifs rather than else-if, but each compares against a
                // different literal ignoring case, so at most one can match; for example a stored
                // type "ISD" selects the second address.
                if("soc".equalsIgnoreCase(UserPref.getUserPref().getUserType()))
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_SOCApprovedCRPlanList";
                if("isd".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ISDApprovedCRPlanList";
                if("zonal trainer".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ZTApprovedCRPlanList";

                // The network check runs after the address is chosen and only in the branches that
                // fetch a list. With no connection an error dialog appears and no fragment is
                // opened.
                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    loadSelectedFragment(url,title);
                break;
            // Shop Floor has addresses only for "soc" and "isd", so for "zonal trainer" or any
            // other type url stays empty.
            case  "Shop Floor Training":
                if("soc".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_SOCApprovedSFPlanList";
                if("isd".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ISDApprovedSFPlanList";

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    loadSelectedFragment(url,title);
                break;
            case  "Quiz":
                // Quiz, Quiz Result, Polls, Feedback and Others Training open their fragments
                // directly, with no network check and no arguments.
                loadOnlineTestFragment();
                break;

            case  "Quiz Status":
                // Only a type equal to "REGIONAL TRAINER" in any case gets the RT status screen;
                // every other type, including null, gets the ISD/SOC status screen.
                if("REGIONAL TRAINER".equalsIgnoreCase(UserPref.getUserPref().getUserType())){
                    loadSDRTSOCTestStatusFragment();
                }else {
                    loadISDSOCTestStatusFragment();
                }
                break;
            case  "Quiz Result":
                loadTestResultFragment();
                break;
            case  "Polls/Online Quiz":
                loadPollFragment();
                break;

            case  "Training Feedback":
                loadFeedbackFragment();
                break;

            case  "Others Training":
                loadOnlineTrainingFragment(title);
                break;
            case "POP Guidelines":
                // The only entry that starts a separate activity instead of replacing the frame,
                // so nothing is added to this fragment manager's back stack.
                startActivity(new Intent(getActivity(), POPGuidelinesActivity.class));
                break;
            // The summary cases reuse the plan-list addresses of the list cases. They pass the
            // list title "Class Room Training" rather than the tapped summary title as the type
            // argument, while the header still shows the tapped title.
            case  "Class Room Summary":
                if("soc".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_SOCApprovedCRPlanList";
                if("isd".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ISDApprovedCRPlanList";
                if("zonal trainer".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ZTApprovedCRPlanList";

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    loadSummaryFragment(url,"Class Room Training");
                break;
            case  "Shop Floor Summary":
                if("soc".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_SOCApprovedSFPlanList";
                if("isd".equalsIgnoreCase(UserPref.getUserPref().getUserType()) )
                    url="https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/All_ISDApprovedSFPlanList";

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    loadSummaryFragment(url,"Shop Floor Training");
                break;
        }
    }
    /**
     * Builds a TrainingList with the chosen address and title under the keys "url" and "type",
     * then swaps it into the frame.
     */
    private void loadSelectedFragment(String url,String type) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TrainingList trainingList = new TrainingList();
        Bundle bundle = new Bundle();
        trainingList.setArguments(bundle);
        bundle.putString("url",url);
        bundle.putString("type",type);
        // replace removes whatever fragment sits in R.id.frame, including this menu;
        // addToBackStack records the swap so Back reverses it. The empty tag gives the new
        // fragment no usable tag for lookup.
        ft.replace(R.id.frame, trainingList, "").addToBackStack("");
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, instead of throwing IllegalStateException; such a change can be lost if the
        // activity is later restored from that saved state.
        ft.commitAllowingStateLoss();
    }
    /**
     * Works like loadSelectedFragment but opens TrainingSummaryFragment, using the same two
     * argument keys.
     */
    private void loadSummaryFragment(String url,String type) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        TrainingSummaryFragment trainingSummaryFragment = new TrainingSummaryFragment();
        Bundle bundle = new Bundle();
        trainingSummaryFragment.setArguments(bundle);
        bundle.putString("url",url);
        bundle.putString("type",type);
        ft.replace(R.id.frame, trainingSummaryFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens FeedbackUserFragment with no arguments, using the same fade, replace and back-stack
     * steps as the other loaders.
     */
    private void loadFeedbackFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        FeedbackUserFragment feedbackUserFragment = new FeedbackUserFragment();

        ft.replace(R.id.frame, feedbackUserFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens OtherTrainingFragment with no arguments.
     */
    private void loadOnlineTrainingFragment(String title) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        OtherTrainingFragment trainingFragment = new OtherTrainingFragment();
        ft.replace(R.id.frame, trainingFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    private void loadOtherTrainingFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        OnlineTraining onlineTraining = new OnlineTraining();
        ft.replace(R.id.frame, onlineTraining, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the quiz list for the Quiz entry.
     */
    private void loadOnlineTestFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        OnlineTestList onlineTestList = new OnlineTestList();
        ft.replace(R.id.frame, onlineTestList, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
    private void loadTestResultFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, new TestResultFragment(), "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
    /**
     * Opens the regional-trainer status screen, chosen in the Quiz Status case.
     */
    private void loadSDRTSOCTestStatusFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ISDRTTestStatusFragment sdrtTestStatusFragment = new ISDRTTestStatusFragment();
        ft.replace(R.id.frame, sdrtTestStatusFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
    /**
     * Opens the ISD/SOC status screen for every user type other than regional trainer.
     */
    private void loadISDSOCTestStatusFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ISDSOCTestStatusFragment sdrtTestStatusFragment = new ISDSOCTestStatusFragment();
        ft.replace(R.id.frame, sdrtTestStatusFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

    /**
     * Opens the Poll fragment for the Polls/Online Quiz entry.
     */
    private void loadPollFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Poll pollFragment = new Poll();
        ft.replace(R.id.frame, pollFragment, "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
