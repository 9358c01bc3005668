/*
 * Shows a dealer's competition display data for an RSO user, grouped by product code, and can post
 * edited rows back. After the view is created it reads the dealer id, wires save, and starts a
 * load if connected. LoadCompetitorNames shows a progress dialog and hands off to a new thread
 * that issues the request. Reply rows become RsoCompetitionDisplayDO objects, kept both in one
 * flat list and in a map keyed by product code. Both structures go to an
 * AddCompetetorAdapterRSOHomeAdapter on the UI thread. Save sends data only when the list's
 * adapter is an AddCompetetorAdapterRSONew2, then shows Saved and goes back on any reply.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterNew2;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterRSONew;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterRSONew2;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces, though both callbacks here are empty.
 */
public class CompetitionFragmentRSOHomeNew extends Fragment implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterRSONew.AdditionListener {

    String TAG=getClass().getName();

    TextView tv_message;
    RecyclerView rv_sellout;
    TextView tv_dealer_id;
    TextView tv_dealer_name;
    TextView tv_sap_code;
    TextView tv_auto_code;
    TextView tv_chanel_name;
    TextView tv_status;

    TextView total_led;
    TextView total_ac;
    TextView total_ref;
    TextView total_wm;

    /**
     * Shared between LoadCompetitorNames, which creates and shows it, and the response listener,
     * which dismisses it; save uses its own local dialog instead.
     */
    ProgressDialog loading;
    AddCompetetorAdapterRSOHomeAdapter ad1;
    ArrayList<String> alProductCategory;
    /**
     * A working reference that points, row by row, at the group for the current product code while
     * the reply is parsed.
     */
    ArrayList<RsoCompetitionDisplayDO> arrList;
    /**
     * Holds every parsed row in reply order, independent of grouping.
     */
    ArrayList<RsoCompetitionDisplayDO> arrListAll;

    Button btn_save;
    AddCompetetorAdapterNew2 ad;

    String dealerId="0";
    CompetitionFragmentRSOHomeNew v;
    /**
     * Maps each product code to its rows in reply order; HashMap gives no order among the codes
     * themselves.
     */
    HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmProducts;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compare_rso_home, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((Main2Activity) getActivity()).tv_title.setText("Competition Display");

        rv_sellout = (RecyclerView) view.findViewById(R.id.rv_sellout);
        tv_dealer_id = (TextView) view.findViewById(R.id.tv_dealer_id);
        tv_dealer_name = (TextView) view.findViewById(R.id.tv_dealer_name);
        tv_sap_code = (TextView) view.findViewById(R.id.tv_sap_code);
        tv_auto_code = (TextView) view.findViewById(R.id.tv_auto_code);
        tv_chanel_name = (TextView) view.findViewById(R.id.tv_chanel_name);
        tv_status = (TextView) view.findViewById(R.id.tv_status);

        total_led = (TextView) view.findViewById(R.id.total_led);
        total_ac = (TextView) view.findViewById(R.id.total_ac);
        total_ref = (TextView) view.findViewById(R.id.total_ref);
        total_wm = (TextView) view.findViewById(R.id.total_wm);

        tv_message = (TextView) view.findViewById(R.id.tv_message);
        btn_save = (Button) view.findViewById(R.id.btn_save);

        // Without arguments dealerId stays "0"; with arguments it may become null if DealerId is
        // absent.
        if(getArguments()!=null){
            dealerId=getArguments().getString("DealerId");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {
                    // setAdapter installs the category list, which holds no rows to save, and
                    // before a load there is no adapter at all; only this type's rows are sent.
                    if (!(rv_sellout.getAdapter() instanceof AddCompetetorAdapterRSONew2)) {
                        return;
                    }
                    AddCompetetorAdapterRSONew2 adapter = (AddCompetetorAdapterRSONew2) rv_sellout.getAdapter();
                    ArrayList data = adapter.getData();
                    Gson gson=new Gson();
                    Log.d(TAG, "collectData: "+gson.toJson(data));
                    save(gson.toJson(data));
                }
            }
        });

        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            LoadCompetitorNames();
        }


    }



    public void LoadCompetitorNames() {
        synchronized ("Competition") {
            // Closes a dialog still showing from an earlier load before replacing the reference,
            // so a repeated load does not leave an orphaned dialog open.
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            loading = new ProgressDialog(getActivity());
            loading.setMessage("LOADING...");
            loading.setCancelable(false);

            loading.show();
            // The request is built and enqueued from a fresh thread; the adapter is installed
            // through runOnUiThread below.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoadCompetitorNamesNew();
                }
            }).start();
        }
    }

    public void LoadCompetitorNamesNew() {
        // Every load replaces the map and both lists, so rows from an earlier reply are never
        // mixed into the new one.
        hmProducts = new HashMap<>();
        alProductCategory = new ArrayList<>();

        arrList = new ArrayList<>();
        arrListAll = new ArrayList<>();

        Log.i("competitionRSO", "LoadCompetitorNamesNew: "+"userid="+UserPref.i().getUserId()+" ; dealerId="+dealerId);

        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadProductDisplayActualDisplayShareDataRSO")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null or empty reply builds nothing and leaves any earlier adapter in
                        // place; only the dismiss below runs.
                        if (response != null && response.length() > 0) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject obj = response.getJSONObject(i);
                                    RsoCompetitionDisplayDO rcddo = new RsoCompetitionDisplayDO();
                                    // Required fields use getInt and getString, which throw
                                    // JSONException when a key is missing or cannot be converted.
                                    // That aborts the whole loop and dismisses the dialog without
                                    // installing an adapter, even if earlier rows were parsed.
                                    rcddo.id = obj.getInt("Id");
                                    // DealerId, ValueL, IsActive and Remark are optional: on any
                                    // failure the field keeps its default value and parsing
                                    // continues.
                                    try {
                                        rcddo.dealerId = obj.getInt("DealerId");
                                    } catch (Exception ignore) {
                                    }
                                    rcddo.brandCode = obj.getString("BrandCode");
                                    rcddo.brandName = obj.getString("BrandName");
                                    rcddo.valueC = obj.getInt("ValueC");
                                    try {
                                        rcddo.valueL = obj.getInt("ValueL");
                                    } catch (Exception ignore) {
                                    }
                                    rcddo.productId = obj.getInt("ProductId");
                                    rcddo.product_code = obj.getString("Product_code");
                                    rcddo.segment_id = obj.getInt("Segment_id");
                                    rcddo.segmentName = obj.getString("SegmentName");
                                    rcddo.displayDate = obj.getString("DisplayDate");

                                    try {
                                        rcddo.isActive = obj.getInt("IsActive");
                                    } catch (Exception ignore) {
                                    }
                                    try{
                                        rcddo.remarks = obj.getString("Remark");
                                    } catch (Exception ignore) {
                                    }
                                    // IsFirst is required here, so a row without it ends parsing
                                    // like the fields above.
                                    rcddo.isFirstTime = obj.getString("IsFirst");

                                    // group rows by product code
                                    String product_code = rcddo.product_code;
                                    // For rows with codes A, B, A, the map ends as A→[r1,r3] and
                                    // B→[r2], and arrListAll as [r1,r2,r3]. The get-then-put keeps
                                    // appending to the existing group.
                                    arrList = hmProducts.get(product_code);
                                    if (arrList == null)
                                        arrList = new ArrayList<>();
                                    arrList.add(rcddo);
                                    arrListAll.add(rcddo);
                                    hmProducts.put(product_code, arrList);
                                }
                                // requireActivity throws IllegalStateException if the fragment is
                                // no longer attached when the reply arrives.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        setAdapter();
                                        loading.dismiss();
                                    }
                                });
                            } catch (JSONException e) {
                                loading.dismiss();
                            }
                        }
                        Log.e("Response ", String.valueOf(response));
                        // Covers the null and empty reply paths, where nothing else closes the
                        // dialog; after a successful parse the dialog is dismissed here and again
                        // in the posted Runnable.
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Passes the grouped map, the dealerId field and the flat list; this adapter type is not
     * AddCompetetorAdapterRSONew2, so save stays a no-op while it is installed.
     */
    private void setAdapter() {
        ad1 =new AddCompetetorAdapterRSOHomeAdapter(requireContext(),hmProducts,dealerId,arrListAll);
        rv_sellout.setAdapter(ad1);
    }

    /**
     * Every successful reply shows Saved and goes back, whatever its content; only onError keeps
     * the user on this screen.
     */
    public void save(String allData) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/CompetitionDisplaySaveWithAPKVersion")
                .addBodyParameter("jsonData", allData)
                .addBodyParameter("ApkVersion", Utils.getAppVersion())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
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


    private boolean validate() {
        return true;
    }



    /**
     * These callbacks are required by the listener interfaces; this fragment takes no action on
     * count updates.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> al) {

    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> al, int pos) {

    }

}
