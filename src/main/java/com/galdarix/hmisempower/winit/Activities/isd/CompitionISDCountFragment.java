/*
 * Shows each competitor brand with its ISD count in a RecyclerView and saves the edited counts
 * back to the web service. onViewCreated hides the host activity's header, picks the dealer id and
 * loads the competitor list; the response becomes a CompetetionISDCountAdapter, which reports a
 * running total through onCountUpdate. The save button serialises the adapter's data with Gson and
 * posts it with the app version, then leaves the screen on success.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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

    String TAG = this.getClass().getName();

    RecyclerView rv_sellout;
    CardView btn_save;
    ArrayList<String> alProductCategory;
    TextView total_isd;
    /**
     * Read from UserPref when the fragment is constructed; replaced in onViewCreated when
     * arguments exist, and a Bundle without "dealer_id" yields null.
     */
    String dealerId = UserPref.getUserPref().getDealerId();





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_competition_isd_count1, container, false);

        return rootView; 
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Main2Activity) requireActivity()).hideHeaderAndMenu();
        // Clearing FLAG_SECURE lets this window appear in screenshots and recent-app previews; the
        // cast above requires the host to be Main2Activity.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        rv_sellout = view.findViewById(R.id.rv_sellout);
        total_isd = view.findViewById(R.id.total_isd);
        btn_save = view.findViewById(R.id.btn_save);

        if(getArguments()!=null){
            dealerId = getArguments().getString("dealer_id");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else if (rv_sellout.getAdapter() != null) {
                    // Needs setAdapter to have run. Before the load response arrives, getAdapter()
                    // is null and nothing is sent.
                    List data = ((CompetetionISDCountAdapter) rv_sellout.getAdapter()).getData();
                    Gson gson= new Gson();

                    Log.d(TAG,"collectData: "+gson.toJson(data));

                    save(gson.toJson(data));
                }
            }
        });


        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            LoadCompetitorNames();
        }


    }

    public void  LoadCompetitorNames() {

        alProductCategory = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);

        // The logged URL always uses the logged-in dealer id, while the request body sends the
        // dealerId field, which may come from the arguments.
        String url = "https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNamesWithISDCount"+"?userId="+UserPref.getUserPref().getUserId()+"&dealerId="+UserPref.getUserPref().getDealerId();
        Log.d("Response URL:", url);

        AndroidNetworking.post("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNamesWithISDCount"+"?userId")
                .setTag("Product")
                .addBodyParameter("userId",UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        Log.e("Response ", String.valueOf(response));

                        JSONObject json;
                        List<CompetitorNameModel> competitorNameModels = new ArrayList<>();
                        // An entry that fails to parse is skipped after a stack trace, and the
                        // rest are still shown; no error dialog appears for it.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                json = response.getJSONObject(i);
                                CompetitorNameModel model = new CompetitorNameModel();
                                model.setId(json.getString("Id"));
                                model.setBrandCode(json.getString("BrandCode"));
                                model.setBrandName(json.getString("BrandName"));
                                model.setISDCount(json.getInt("ISDCount"));

                                competitorNameModels.add(model);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        // Runs for every successful response, so an empty array still attaches an
                        // adapter and enables saving an empty list.
                        setAdapter(competitorNameModels);




                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    private void setAdapter(List<CompetitorNameModel> competitorNameModels) {

        CompetetionISDCountAdapter adapter;

        // Uses the same dealer choice as onViewCreated: the "dealer_id" argument when arguments
        // exist, otherwise the logged-in dealer.
        if(getArguments()==null) {
            adapter = new CompetetionISDCountAdapter(this,competitorNameModels,UserPref.getUserPref().getDealerId());
        }else{
            adapter = new CompetetionISDCountAdapter(this,competitorNameModels,getArguments().getString("dealer_id"));
        }

        rv_sellout.setAdapter(adapter);
    }

    public void save(String jsonData){

        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);

        AndroidNetworking.post("https://portal.service.example/HMISEmpower/WebMethods/AppWebService.asmx/CompetitionISDCountSaveWithAPKVersion")
                .addBodyParameter("jsonData", jsonData)
                .addBodyParameter("ApkVersion", com.galdarix.hmisempower.utils.Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The response body is not read; any successful reply counts as saved and
                        // pops the fragment off the back stack.
                        loading.dismiss();
                        DialogUtil.showToastShortLength("Saved");
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Called by the adapter with the summed ISD count, which is shown as plain text.
     */
    @Override
    public void onCountUpdate(int isd_count) {
        total_isd.setText(""+isd_count);
    }

    private boolean validate() {
        return true;
    }
}
