/*
 * Lists dealers returned by the web service and opens the next screen for the one the user picks.
 * onCreateView hides the host's header and menu, sets up the RecyclerView's layout manager and
 * entry animation, and prepares a non-cancelable progress dialog. When online, it then requests
 * the list for the signed-in user. The raw JSON array goes to RsoDisplayAdapter, which reports a
 * tap through onItemClick; the tapped values are stored in fields, and loadSelectedFragment passes
 * them in a Bundle to RSOSpecialOutletsGrid.
 */
package com.galdarix.hmisempower.fragment.rso;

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

public class RSODMSDisplayDealerList extends Fragment implements RsoDisplayAdapter.DisplayListener {
    RecyclerView rv_rso;
    ProgressDialog progressDialog;
    String dealer_id;
    String latitude;
    String longitude;
    boolean isDisplaySrNoPermission;
    boolean isManual;
    boolean isScan;
    public Main2Activity main2Activity;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_display, container, false);
        rv_rso = v.findViewById(R.id.rv_rso_display);
        // The host must be Main2Activity; any other host makes this cast throw.
        main2Activity= (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Must run after rv_rso is found, because it sets that view's layout manager and layout
        // animation.
        initialRVAnimation();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        // Not cancelable, so Back or an outside tap cannot close it; only the response or error
        // callback does.
        progressDialog.setCancelable(false);


        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getList();
        }
        return v;
    }

    @Override
    public void onItemClick(String dealerId, String lat, String longi,boolean isDisplaySrNoPermission,boolean isManual,boolean isScan) {
        // The values are kept in fields only so loadSelectedFragment can put them in the
        // arguments, and each tap overwrites them.
        dealer_id=dealerId;
        latitude = lat;
        longitude = longi;
        this.isDisplaySrNoPermission=isDisplaySrNoPermission;
        this.isManual=isManual;
        this.isScan=isScan;
        loadSelectedFragment();
    }

    private void getList() {

        progressDialog.show();
        // The library is initialized with the activity before every request from this screen.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDMSRSODisplayDealerList?userId=" + UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            progressDialog.dismiss();
                            // The dialog is closed before the adapter is built, so an exception
                            // from the adapter leaves it closed and appears as a long toast.
                            setAdapter(response);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        // The adapter gets the raw JSON array, this fragment as its click listener, and the label
        // Special Outlets.
        RsoDisplayAdapter rsoDisplayAdapter = new RsoDisplayAdapter(getContext(),this, response,"Special Outlets");
        rv_rso.setAdapter(rsoDisplayAdapter);
    }
    private void loadSelectedFragment() {
        Fragment fragment=new RSOSpecialOutletsGrid();
        Bundle bundle=new Bundle();
        bundle.putString("dealer_id",dealer_id);
        bundle.putString("LATITUDE",latitude);
        bundle.putString("LONGITUDE",longitude);
        bundle.putBoolean("isDisplaySrNoPermission",isDisplaySrNoPermission);
        // The key is spelled isMannual, and whatever reads these arguments must use that exact
        // spelling.
        bundle.putBoolean("isMannual",isManual);
        bundle.putBoolean("isScan",isScan);
        fragment.setArguments(bundle);


        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Adding the replacement to the back stack lets Back return to this list.
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved, though the change may then not be restored.
        fragmentTransaction.replace(R.id.frame, fragment, MainActivity.CURRENT_TAG).addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }


    public void initialRVAnimation(){
        AnimationSet set = new AnimationSet(true);
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(400);
        animation.setFillAfter(true);
        set.addAnimation(animation);
        animation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        animation.setInterpolator(new DecelerateInterpolator(4.0f));
        animation.setDuration(400);

        set.addAnimation(animation);

        // The 0.2 delay is a fraction of the 400 ms animation, so each row starts its fade 80 ms
        // after the previous one. The translation goes from 0 to 0, so rows only fade in.
        LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
        rv_rso.setLayoutAnimation(controller);
        rv_rso.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

    }
}
