/*
 * Shows the competition display entries for one product category as segment groups in a
 * RecyclerView and posts the edited entries to a web service. onViewCreated reads the Product and
 * DealerId arguments, sets the title and category logo, and wires the save button. It then calls
 * loadData, which groups the injected entries by segment name on a worker thread and hands the
 * finished map to setAdapter on the UI thread. Saving pulls a JSON array from the current adapter,
 * posts it, and on success navigates back. LoadCompetitorNames fetches an approval status for the
 * dealer, updates the status message and save button, and rebuilds the adapter.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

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

/**
 * The host activity must be a Main2Activity, because onViewCreated casts to it to set the toolbar
 * title.
 */
public class CompetitionFragmentRSONew extends Fragment
        implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterRSONew.AdditionListener {

    /**
     * Holds the runtime class name, so log lines carry the concrete class even in a subclass.
     */
    String TAG = getClass().getName();

    CompetitionFragmentRSOHomeNew homeFragment;

    ImageView ivlogo;

    TextView total_ref, total_wm, tvCategory, total_ac, total_led, tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status, tv_message;

    RecyclerView rv_sellout;
    Button btn_save;

    ArrayList<String> alProductCategory;

    String selectedProduct = "";

    /**
     * Holds the array most recently collected from the adapter by the save button.
     */
    JSONArray json;
    /**
     * Starts as "0" and is replaced by the DealerId argument whenever an argument bundle exists;
     * Bundle.getString yields null if that key is absent.
     */
    String dealerId = "0";

    Context context;
    AddCompetetorAdapterRSONew2 adapterRsoNew2;
    AddCompetetorAdapterNew2 adapterNew2;

    /**
     * Maps each segment name to its entries; replaced as a whole on the UI thread once grouping
     * finishes, then handed to the adapter.
     */
    HashMap<String, ArrayList<RsoCompetitionDisplayDO>> hmSegments;
    ArrayList<RsoCompetitionDisplayDO> arrayList;

    /**
     * Both lists are set only by the three-argument constructor; with the no-argument constructor
     * they stay null and loadData builds no adapter.
     */
    ArrayList<RsoCompetitionDisplayDO> arrrsoCompetitionDisplayDO;
    ArrayList<RsoCompetitionDisplayDO> arrrsoCompetitionDisplayDOAll;

    public CompetitionFragmentRSONew() {
    }

    public CompetitionFragmentRSONew(Context context, ArrayList<RsoCompetitionDisplayDO> arrrsoCompetitionDisplayDO, ArrayList<RsoCompetitionDisplayDO> arrrsoCompetitionDisplayDOAll) {
        this.context = context;
        this.arrrsoCompetitionDisplayDO = arrrsoCompetitionDisplayDO;
        this.arrrsoCompetitionDisplayDOAll = arrrsoCompetitionDisplayDOAll;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_compare_rso_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Clearing FLAG_SECURE lets this window be captured in screenshots and screen recordings
        // while the fragment is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        ((Main2Activity) getActivity()).tv_title.setText("Competition Display");

        rv_sellout = view.findViewById(R.id.rv_sellout);

        tvCategory = view.findViewById(R.id.tvCategory);
        ivlogo = view.findViewById(R.id.ivlogo);

        Bundle bundle = getArguments();

        if (bundle != null) {
            // When a bundle is present, the Product key must be set, since the switch below needs
            // a non-null string.
            selectedProduct = bundle.getString("Product");
        }

        tvCategory.setText(selectedProduct);

        // Maps the category code to its logo; a code not listed here, such as "TV", falls through
        // to no_image.
        switch (selectedProduct) {
            case "AC":
                ivlogo.setImageResource(R.drawable.ac_new);
                break;
            case "REF":
                ivlogo.setImageResource(R.drawable.ref_new);
                break;
            case "WM":
                ivlogo.setImageResource(R.drawable.wm_new);
                break;
            case "CE":
                ivlogo.setImageResource(R.drawable.cs_new);
                break;
            case "DF":
                ivlogo.setImageResource(R.drawable.df_new);
                break;
            case "MWO":
                ivlogo.setImageResource(R.drawable.mwo);
                break;
            case "WH":
                ivlogo.setImageResource(R.drawable.wh);
                break;
            case "KA":
                ivlogo.setImageResource(R.drawable.ka);
                break;
            default:
                ivlogo.setImageResource(R.drawable.no_image);
        }

        tv_dealer_id = view.findViewById(R.id.tv_dealer_id);
        tv_dealer_name = view.findViewById(R.id.tv_dealer_name);
        tv_sap_code = view.findViewById(R.id.tv_sap_code);
        tv_auto_code = view.findViewById(R.id.tv_auto_code);
        tv_chanel_name = view.findViewById(R.id.tv_chanel_name);
        tv_status = view.findViewById(R.id.tv_status);


        total_led = view.findViewById(R.id.total_led);
        total_ac = view.findViewById(R.id.total_ac);
        total_ref = view.findViewById(R.id.total_ref);
        total_wm = view.findViewById(R.id.total_wm);
        tv_message = view.findViewById(R.id.tv_message);
        btn_save = view.findViewById(R.id.btn_save);

        if (getArguments() != null)
            dealerId = getArguments().getString("DealerId");

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked first, so with no connection nothing is collected or posted.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                    return;
                }
                // The adapter is null until the grouped data has been posted back, so a tap before
                // then does nothing; the cast expects the adapter type that setAdapter installs.
                AddCompetetorAdapterRSONew2 adapter = (AddCompetetorAdapterRSONew2) rv_sellout.getAdapter();
                if (adapter == null) {
                    return;
                }
                try {
                    // A JSONException here is rethrown unchecked, so a malformed adapter state
                    // ends the click with an exception rather than a partial save.
                    json = adapter.getDataNew();
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Gson gson = new Gson();
                Log.d(TAG, "collectData: " + json);

                // The whole array goes as one form field named jsonData.
                save(json.toString());
            }
        });
        // Called after all views are bound because setAdapter writes to rv_sellout.
        loadData();
    }

    public void loadData(){
        // Both are reset here; hmSegments stays empty until the worker thread's result is posted.
        hmSegments = new HashMap<>();
        arrayList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Group the display entries by segment name
                if (arrrsoCompetitionDisplayDO != null && arrrsoCompetitionDisplayDO.size() > 0) {

                    // Built in a local map so the UI thread never sees a half-filled grouping.
                    final HashMap<String, ArrayList<RsoCompetitionDisplayDO>> segments = new HashMap<>();
                    for(RsoCompetitionDisplayDO rcddo: arrrsoCompetitionDisplayDO){
                        String segmentName = rcddo.segmentName;

                        // get returns the list already started for this segment, or null on its
                        // first occurrence, when a new list is made; put stores the same list
                        // back. For entries in segments A, B, A the result is A with the first and
                        // third entries and B with the second, in input order.
                        arrayList = segments.get(segmentName);

                        if(arrayList == null){
                            arrayList = new ArrayList<>();
                        }
                        arrayList.add(rcddo);
                        segments.put(segmentName, arrayList);
                    }
                    // Posted once the grouping is complete, so the UI builds the adapter from the
                    // finished map. requireActivity throws IllegalStateException if the fragment is
                    // detached by then.
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hmSegments = segments;
                            setAdapter();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts userId and dealerId and reads IsActive from the first object: "2" shows its Remarks,
     * "0" shows Approval Pending, "1" hides the save button and shows Approved in green; any other
     * value leaves the message unchanged.
     */
    public void LoadCompetitorNames() {
        alProductCategory = new ArrayList<>();
        // Not cancelable by the user, so it is dismissed in both the success and the error
        // callback.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        loading.dismiss();
                        try {
                            // An empty array makes getJSONObject(0) throw; the catch below only
                            // prints it, so the adapter is still rebuilt.
                            if (array.getJSONObject(0).getString("IsActive").equals("2")) {
                                tv_message.setText(array.getJSONObject(0).getString("Remarks"));
                            }
                            if (array.getJSONObject(0).getString("IsActive").equals("0")) {
                                tv_message.setText("Approval Pending");
                            }

                            if (array.getJSONObject(0).getString("IsActive").equals("1")) {
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("Response ", String.valueOf(array));
                        // Replaces the list with a new adapter built from the current hmSegments,
                        // even if none of the status checks matched.
                        setAdapter();
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure only an error dialog is shown; the message, the button and
                        // the adapter are left as they were.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void setAdapter() {
        // Gets both the grouped entries and the full list passed to the constructor, along with
        // the dealer id and the context given at construction.
        adapterRsoNew2 = new AddCompetetorAdapterRSONew2(context, hmSegments, dealerId, arrrsoCompetitionDisplayDOAll);
        rv_sellout.setAdapter(adapterRsoNew2);
    }

    public void save(String mList) {
        // Same blocking dialog pattern as the status load; it closes on either outcome.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductDisplayActualDisplayShareSaveRSO")
                .addBodyParameter("jsonData", mList)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray array) {
                        loading.dismiss();
                        DialogUtil.showToastShortLength("Saved");
                        // Leaves the screen only after the server has answered successfully; on
                        // error the user stays here and can save again.
                        getActivity().onBackPressed();
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private boolean validate() {
        return true;
    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> arrCompData) {

    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> arrCompData, int totalLed) {

    }
}
