/*
 * Loads the signed-in user's online polls from the web service as a JSON array, turns each element
 * into a PollModel and lists them through PollsAdapter. onViewCreated starts the fetch. A progress
 * dialog covers the request and is dismissed on success, on error, or when the view is destroyed
 * first. The fragment is also the adapter's click listener: tapping a poll replaces the current
 * screen in the activity's frame container with a StartPoll for that model and puts the change on
 * the back stack, so Back returns to this list.
 */
package com.galdarix.hmisempower.fragment.training;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.training.models.PollModel;
import com.galdarix.hmisempower.recycleradapter.PollsAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Poll extends Fragment implements PollsAdapter.PollsAdapterListener {

    RecyclerView rv_poll;
    ProgressDialog pdialog;
    TextView tvNoData;
     /**
      * Backing list handed to PollsAdapter. Each successful response clears and refills it, so a
      * refetch replaces the polls instead of appending to them.
      */
     ArrayList<PollModel> list = new ArrayList<>();

    public Poll() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_poll, container, false);
    }

    @Override
    public void onViewCreated(@NonNull  View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_poll = view.findViewById(R.id.rv_poll);
        tvNoData = view.findViewById(R.id.tvNoData);
        // The empty-state text starts hidden before the fetch begins.
        tvNoData.setVisibility(View.GONE);

        getOnlinePolls();
    }

    /**
     * Dismisses a dialog that is still showing when the user leaves before the response arrives,
     * so it is not left on a window that is going away.
     */
    @Override
    public void onDestroyView() {
        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Shows a blocking dialog and issues a low-priority GET with the stored user id as the query
     * value. The dialog field is overwritten on every call, so onDestroyView only reaches the most
     * recent dialog.
     */
    public void getOnlinePolls() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();

        AndroidNetworking
                .get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadOnlinePolls?userId=" + UserPref.getUserPref().getUserId())
                .setTag("TAG")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        pdialog.dismiss();

                        // A null array leaves the current list and adapter as they were.
                        if (jsonArray != null) {
                            list.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                                    PollModel model = new PollModel();
                                    // optString returns an empty string for a missing key instead
                                    // of throwing, so an entry with missing fields still becomes a
                                    // model.
                                    model.setPollId(jsonObj.optString("PollId"));
                                    model.setPollName(jsonObj.optString("PollName"));
                                    model.setPollDescription(jsonObj.optString("PollDescription"));
                                    model.setNoofQuestions(jsonObj.optString("NoofQuestions"));
                                    model.setValidtionOn(jsonObj.optString("ValidtionOn"));
                                    model.setIsPollStatus(jsonObj.optString("IsPollStatus"));
                                    model.setIsAuto(jsonObj.optString("IsAuto"));
                                    list.add(model);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // set list to adapter;
                            rv_poll.setAdapter(new PollsAdapter(list , Poll.this,getContext()));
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
     * Receives the tapped PollModel from PollsAdapter and opens it.
     */
    @Override
    public void onPollClick(PollModel position) {

        loadStartPollFragment(position);
    }

    /**
     * Requires the fragment to be attached, because getActivity() is used without a null check.
     * commitAllowingStateLoss lets the replace go through even after the activity has saved its
     * state; the transaction may then be lost if the activity is restored.
     */
    private void loadStartPollFragment(PollModel model) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in,
                android.R.anim.fade_out);
        ft.replace(R.id.frame, new StartPoll(model), "").addToBackStack("");
        ft.commitAllowingStateLoss();
    }

}
