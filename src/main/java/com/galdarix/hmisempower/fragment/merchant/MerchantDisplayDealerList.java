/*
 * Lists the dealers of the logged-in merchandiser and opens the competition screen for the one
 * tapped. While the view is built it sets up the list animation and layout manager, then, if
 * online, fetches the list with a GET request. The reply either fills an RsoDisplayAdapter or,
 * when empty or when its first object has a "Status" field, shows the no-data text instead. A row
 * tap stores the dealer id and replaces the main frame with MerchantCompitionFragment, passing
 * that id as "dealer_id".
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.MainActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.RsoDisplayAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class MerchantDisplayDealerList extends Fragment implements RsoDisplayAdapter.DisplayListener {

    Main2Activity main2Activity;
    ProgressDialog progressDialog;
    /**
     * Set by each row tap just before the next screen is built from it.
     */
    String dealer_id;
    TextView tvNoDataFound;
    RecyclerView recycler_view;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        recycler_view = view.findViewById(R.id.rv_rso_display);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        // Must run after recycler_view is found, since it sets that view's animation and layout
        // manager.
        initialRVAnimation();
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Called from onCreateView, so the request starts before the view is returned and
            // attached.
            getList();
        }
        return view;
    }


    /**
     * Only the dealer id is used; the codes and the three flags from the row are ignored here.
     */
    @Override
    public void onItemClick(String dealerId, String dCode, String sapCode, boolean isStockPresent, boolean isPendingWorkingRequest, boolean isPendingJCPRequest) {

        dealer_id = dealerId;
        loadSelectedFragment();

    }

    private void getList() {
        progressDialog.show();

        // Initializes the networking library with the activity context right before the request is
        // built.
        AndroidNetworking.initialize(getActivity());
        // The user id is appended to the query string as it is, without URL encoding.
        AndroidNetworking.get("https://hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserDealerList?userId="
                + UserPref.i().getUserId())
                .setTag("test").setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            progressDialog.dismiss();
                            handleResponce(response);
                        } catch (Exception e) {
                            // Any exception while handling the reply, including the
                            // RuntimeException from containesValidData, is shown as a long toast
                            // with its message.
                            Toast.makeText(getActivity(), e.getMessage() + "", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });


    }


    private void handleResponce(JSONArray response) {
        if (response != null) {
            setAdapter(response);
        }

    }

    private void setAdapter(JSONArray response) {
        // The list shows only for a non-empty array whose first object lacks "Status"; for example
        // [] or [{"Status": ...}] both show the no-data text.
        if (response != null && response.length() > 0 && !containesValidData(response)) {
            recycler_view.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
            recycler_view.setAdapter(new RsoDisplayAdapter(getContext(), this, response, "Merchant Display"));
        } else {
            recycler_view.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks only at element 0; callers must pass a non-empty array or getJSONObject(0) fails.
     */
    private boolean containesValidData(JSONArray jsonArray) {
        try {
            if (jsonArray.getJSONObject(0).has("Status")) {
                return true;
            } else {
                return false;
            }
        } catch (JSONException e) {
            // A first element that is not a JSON object is rethrown unchecked and lands in the
            // catch in getList.
            throw new RuntimeException(e);
        }
    }

    private void loadSelectedFragment() {

        MerchantCompitionFragment selectedFragment = new MerchantCompitionFragment();

        Bundle bundle1 = new Bundle();
        // Same key that MerchantCompitionFragment reads its dealer id from.
        bundle1.putString("dealer_id", dealer_id);
        selectedFragment.setArguments(bundle1);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Added to the back stack so that going back from the competition screen returns to this
        // list.
        ft.replace(R.id.frame, selectedFragment, MainActivity.CURRENT_TAG).addToBackStack("");

        ft.commitAllowingStateLoss();
    }

    public void initialRVAnimation() {
        AnimationSet animation = new AnimationSet(true);           //set true so that all animations share same interpolator


        //fade in
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(400);
        fadeIn.setFillAfter(true);
        animation.addAnimation(fadeIn);

        // All deltas are zero, so items do not move; the visible effect is the 400 ms fade.
        Animation slideRight = new TranslateAnimation(0, 0, 0, 0);
        slideRight.setInterpolator(new DecelerateInterpolator(4.f));
        // With the 0.2 delay below, each item starts 0.2 × 400 ms = 80 ms after the one before it.
        slideRight.setDuration(400);
        animation.addAnimation(slideRight);

        //bind all animation with controller
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.2f);

        //set controller to recyclerview
        recycler_view.setLayoutAnimation(controller);
        // A vertical, non-reversed list.
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }
}
