/*
 * Shows the competitor brands with their ISD counts for one dealer in a RecyclerView, and posts
 * the edited counts back. onViewCreated settles the dealer id, wires the save button and, when
 * online, loads the brand rows; the callback passes them to setAdapter. The adapter reports its
 * running total through onCountUpdate, which fills the total field. Saving serializes the
 * adapter's data list with Gson, posts it with the app version, and on success shows "Saved" and
 * goes back.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.CompetetionISDCountAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.CompetitorNameModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompitionISDCountFragment extends Fragment implements CompetetionISDCountAdapter.AdditionListener {
    String TAG = getClass().getName();

    ArrayList<String> alProductCategory;

    RecyclerView rv_sellout;
    CardView btn_save;
    TextView total_isd;
    /**
     * Defaults to the logged-in dealer, and a "dealer_id" argument replaces it. If arguments are
     * present without that key, getString yields null and null is sent.
     */
    String dealerId = UserPref.getUserPref().getDealerId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_competition_isd_count1, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new Main2Activity().hideMenu();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        rv_sellout = view.findViewById(R.id.rv_sellout);
        total_isd = view.findViewById(R.id.total_isd);

        btn_save = view.findViewById(R.id.btn_save);
        if (getArguments() != null) {
            dealerId = getArguments().getString("dealer_id");
        }
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (rv_sellout.getAdapter() != null) {
                    List data = ((CompetetionISDCountAdapter) rv_sellout.getAdapter()).getData();
                    Gson gson = new Gson();
                    Log.d(TAG, "collectData: " + gson.toJson(data));

                    save(gson.toJson(data));

                }


            }
        });


        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadCompetitorNames();
        }

    }

    /**
     * Posts the user id and the chosen dealer id, then builds one CompetitorNameModel per row from
     * Id, BrandCode, BrandName and the integer ISDCount.
     */
    public void LoadCompetitorNames() {
        alProductCategory = new ArrayList<String>();
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        Log.d("Response URL:", "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNamesWithISDCount?userId=" + UserPref.getUserPref().getUserId() + "&dealerId=" + UserPref.getUserPref().getDealerId());

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNamesWithISDCount?userId")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                                    @Override
                                    public void onResponse(JSONArray response) {
                                        loading.dismiss();
                                        Log.e("Response ", String.valueOf(response));
                                        List<CompetitorNameModel> list = new ArrayList<>();
                                        for (int i = 0; i < response.length(); i++) {
                                            // Rows are parsed one by one. A row with a missing or
                                            // non-numeric field is logged and skipped while the
                                            // others are still shown, and an empty reply yields an
                                            // adapter with no rows.
                                            try {
                                                JSONObject jsonObject = response.getJSONObject(i);

                                                CompetitorNameModel model = new CompetitorNameModel();
                                                model.setId(jsonObject.getString("Id"));
                                                model.setBrandCode(jsonObject.getString("BrandCode"));
                                                model.setBrandName(jsonObject.getString("BrandName"));
                                                model.setISDCount(jsonObject.getInt("ISDCount"));
                                                list.add(model);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        setAdapter(list);
                                    }

                                    @Override
                                    public void onError(ANError anError) {
                                        DialogUtil.showServerError();
                                        loading.dismiss();

                                    }
                                });
    }

    private void setAdapter(List<CompetitorNameModel> list) {
        CompetetionISDCountAdapter adapter;
        // The adapter gets the dealer id on its own: the argument value when arguments exist,
        // otherwise the logged-in dealer, matching how dealerId was chosen.
        if (getArguments() != null) {
            adapter = new CompetetionISDCountAdapter(this, list, getArguments().getString("dealer_id"));
        } else {
            adapter = new CompetetionISDCountAdapter(this, list, UserPref.getUserPref().getDealerId());
        }
        rv_sellout.setAdapter(adapter);
    }

    /**
     * The reply body is not read; any successful response counts as saved.
     */
    public void save(String jsonData) {
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitionISDCountSaveWithAPKVersion")
                .addBodyParameter("jsonData", jsonData)
                .addBodyParameter("ApkVersion", Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();

                        DialogUtil.showToastShortLength("Saved");
                        // Pops this screen off the back stack once the save has been acknowledged.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }

    @Override
    public void onCountUpdate(int count) {
        // The total is shown as a plain number, for example a total of 14 is shown as "14".
        total_isd.setText("" + count);
    }

    private boolean validate() {

        return true;
    }

}
