/*
 * Shows a list of dealers fetched for the signed-in user and opens a detail screen for the tapped
 * one. onCreateView sets up the list's layout manager and entry animation, then builds a
 * non-cancelable progress dialog. It requests data only when a network connection is reported, and
 * otherwise shows a network error dialog. getList fetches a JSON array for the stored user id and
 * hands it to RsoDisplayAdapter, which calls onItemClick back with this fragment as listener.
 * onItemClick stores the dealer id in a field that loadSelectedFragment reads to pass to
 * RSODisplayDetails.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.MainActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.RsoDisplayAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class RSODisplayFragment extends Fragment implements RsoDisplayAdapter.DisplayListener {
    RecyclerView rv_rso;
    ProgressDialog progressDialog;
    String dealer_id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_display, container, false);
        // The animation and layout manager set up next are applied to this view, so it must be
        // found before initialRVAnimation runs.
        rv_rso=view.findViewById(R.id.rv_rso_display);
        initialRVAnimation();

        // The dialog must exist before getList, which shows it straight away.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);

        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else {
            getList();
        }

        return view;
    }

    private void getList() {

        progressDialog.show();
        // The networking library is initialized with the activity before each request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/WebMethods/AppWebService.asmx/LoadRSODisplayDealerList?userId="+ UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Dismissed first in both callbacks, because the dialog is non-cancelable
                        // and would otherwise block the screen.
                        progressDialog.dismiss();
                        // The whole array goes to the adapter as received, so an empty response
                        // gives an empty list rather than an error dialog.
                        setAdapter(response);
                        Log.d("Rso Display",response.toString());
                        try {
                            // Throws JSONException when the array is empty or its first element is
                            // not an object, and the message then appears as a toast. The adapter
                            // has already been set either way.
                            response.getJSONObject(0);


                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });



    }

    private void setAdapter(JSONArray jsonArray)
    {
        // Passing this fragment as the listener is what routes row taps to onItemClick.
        rv_rso.setAdapter(new RsoDisplayAdapter(getContext(),this, jsonArray,"Display"));

    }

    @Override
    public void onItemClick(String dealerisd, String dealerName, String dealercode, boolean status, boolean kycStatus, boolean imeiStatus) {
        // Only the dealer id is kept; the name, code and three status flags are ignored.
        dealer_id=dealerisd;
        loadSelectedFragment();
    }


    public void initialRVAnimation()
    {
        // Each row fades from transparent to opaque over 400 ms.
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        set.addAnimation(animation);
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        animation.setInterpolator(new DecelerateInterpolator(4.0f));
        animation.setDuration(400);
        set.addAnimation(animation);
        LayoutAnimationController controller =
                new LayoutAnimationController(set, 0.2f);
        rv_rso.setLayoutAnimation(controller);

        // Rows are stacked vertically in normal order, since the reverse flag is false.
        rv_rso.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    private void loadSelectedFragment() {

        Fragment fragment = new RSODisplayDetails();
        Bundle bundle=new Bundle();
        bundle.putString("dealer_id",dealer_id);
        fragment.setArguments(bundle);
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Replaces whatever is in the frame container and adds the change to the back stack, so
        // Back returns to this list. commitAllowingStateLoss lets the commit go through even after
        // the activity has saved its state.
        ft.replace(R.id.frame, fragment, MainActivity.CURRENT_TAG).addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
