/*
 * Shows a list of dealers for the signed-in user and opens a per-dealer detail screen when one is
 * picked. onCreateView inflates the layout, sets up the list's animation and layout manager, and
 * builds a progress dialog that cannot be cancelled. It then calls getList only when the network
 * is up. getList fetches a JSON array from the web service and hands it to
 * RsoSDWisePerformanceAdapter. The adapter calls onItemClick with the chosen dealer's id, name,
 * month and code, which are stored in fields and passed as arguments to an SDWisePerformance
 * fragment that replaces this one in the frame container.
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
import com.galdarix.hmisempower.fragment.rso.adapter.RsoSDWisePerformanceAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class RSOSDWisePerformanceReport extends Fragment implements RsoSDWisePerformanceAdapter.DisplayListener {

    /**
     * Filled by onItemClick just before loadSelectedFragment copies them into the argument bundle,
     * so they always describe the most recently clicked row.
     */
    String dealer_id, dealerName, month, autoCode;
    RecyclerView rv_rso;
    ProgressDialog progressDialog;

    public RSOSDWisePerformanceReport() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display, container, false);
        rv_rso = (RecyclerView) view.findViewById(R.id.rv_rso_display);
        // Must run after rv_rso is looked up, because it attaches both the layout animation and
        // the layout manager; a RecyclerView with no layout manager draws no rows.
        initialRVAnimation();

        // Created before getList runs, because getList shows this dialog as its first step.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);

        // When offline no request is sent, so the list stays empty behind the network error
        // dialog.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getList();
        return view;
    }

    @Override
    public void onItemClick(String dealer_id, String dealerName, String month, String autoCode) {
        this.dealer_id = dealer_id;
        this.dealerName = dealerName;
        this.month = month;
        this.autoCode = autoCode;

        loadSelectedFragment();
    }

    private void getList() {
        progressDialog.show();
        // The networking library is initialised with the activity context before the request is
        // built.
        AndroidNetworking.initialize(getActivity());
        Log.d("API:", "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDMSRSODisplayDealerList?userId=" + UserPref.getUserPref().getUserId());
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDMSRSODisplayDealerList?userId=" + UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Dismissing first closes the dialog even if building the adapter
                            // throws; any such exception's message is then shown as a long toast.
                            progressDialog.dismiss();
                            setAdapter(response);

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        // On failure the dialog closes and the list stays empty.
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        // Passing this as the listener routes row clicks back to onItemClick.
        RsoSDWisePerformanceAdapter adapter = new RsoSDWisePerformanceAdapter(getContext(), this, response, "Special Outlets");
        rv_rso.setAdapter(adapter);
    }

    private void loadSelectedFragment() {

        Fragment fragment = new SDWisePerformance("SD Wise Performance");
        Bundle bundle = new Bundle();
        bundle.putString("dealer_id", dealer_id);
        bundle.putString("dealerName", dealerName);
        bundle.putString("month", month);
        bundle.putString("autoCode", autoCode);
        fragment.setArguments(bundle);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // The replacement goes on the back stack, so Back returns to this list.
        // commitAllowingStateLoss lets the commit proceed even after the activity has saved its
        // state, but the change may be dropped if that state is later restored.
        ft.replace(R.id.frame, fragment, MainActivity.CURRENT_TAG).addToBackStack("");
        ft.commitAllowingStateLoss();

    }

    public void initialRVAnimation() {
        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        set.addAnimation(animation);

        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        animation.setInterpolator(new DecelerateInterpolator(4.0f));
        animation.setDuration(400);
        set.addAnimation(animation);

        // Each row fades from transparent to opaque over 400 ms. The 0.2 delay is a fraction of
        // that duration, so each row starts about 80 ms after the one before it.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        rv_rso.setLayoutAnimation(controller);
        rv_rso.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }
}
