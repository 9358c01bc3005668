/*
 * Shows a dealer's competitor display rows for editing and posts them back to the server. When the
 * view is created it reads the dealer id from the arguments, wires the save button, and fetches
 * rows for the current user and dealer if a network is available. The first object of the reply
 * sets an approval message and may hide the save button. Unless that object reports no data, the
 * whole array goes into an AddCompetetorAdapterNew2 on the list. Saving serialises the adapter's
 * data with Gson and posts it with the app version; a reply carrying Status shows that text and
 * navigates back.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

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
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterNew;
import com.galdarix.hmisempower.winit.adapters.AddCompetetorAdapterNew2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both adapters' AdditionListener and passes itself as the first argument when building
 * AddCompetetorAdapterNew2 in setAdapter.
 */
public class CompetitionFragmentNew extends Fragment implements AddCompetetorAdapter.AdditionListener, AddCompetetorAdapterNew.AdditionListener {
    String TAG=getClass().getName();
    ArrayList<String> alProductCategory;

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
     * Holds the first object's Status only when it equals "NO DATA FOUND..." (ignoring case). It
     * is cleared at the start of each load, so an earlier empty result cannot block a later list.
     */
    String status="";
    Button btn_save;
    /**
     * Assigned by setAdapter; the save click reads rows back through rv_sellout's adapter rather
     * than through this field.
     */
    AddCompetetorAdapterNew2 ad;

    /**
     * Stays "0" when the fragment has no arguments. With arguments it takes the DealerId string,
     * which Bundle.getString returns as null if that key is absent.
     */
    String dealerId="0";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_compare_new, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removing FLAG_SECURE from the host window allows screenshots and recent-apps previews
        // while this screen is shown.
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

        if(getArguments()!=null){
            dealerId=getArguments().getString("DealerId");
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()){
                    DialogUtil.showNetworkError();
                }else {
                    // The cast targets the adapter type that setAdapter installs. Before it has
                    // run (a failed load, or no data) there is nothing to save.
                    AddCompetetorAdapterNew2 adapter = (AddCompetetorAdapterNew2) rv_sellout.getAdapter();
                    if (adapter == null) {
                        return;
                    }
                    // getData returns a raw ArrayList, so Gson serialises the elements by their
                    // runtime types.
                    ArrayList data = adapter.getData();
                    Gson gson=new Gson();
                    Log.d("competitionDisplay", "collectData: "+gson.toJson(data));
                    // The same JSON text that was logged is posted as the jsonData body parameter.
                    save(gson.toJson(data));
                }
            }
        });

        // With no network the list is never filled, so a later save click finds no adapter and
        // returns early.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else {
            LoadCompetitorNames();
        }


    }



    /**
     * Each call resets status, shows a non-cancelable progress dialog and posts userId and
     * dealerId. The listener dismisses the dialog on both the success and the error path.
     */
    public void LoadCompetitorNames() {
        status="";
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        Log.e("LoadCompetitorNames ", UserPref.i().getUserId() + "  "+dealerId);
        AndroidNetworking.post("https://portal.example/WebMethods/AppWebService.asmx/LoadCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("dealerId", dealerId)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();

                        try {
                            // Only the first object drives the state. For example, [{"Status":"no
                            // data found...",...}] sets status, so the toast branch below runs and
                            // no adapter is installed. An empty array makes getJSONObject(0) throw
                            // JSONException, which skips every check here.
                            if (response.getJSONObject(0).has("Status")){
                                if (response.getJSONObject(0).getString("Status").equalsIgnoreCase("NO DATA FOUND...")){
                                    status=response.getJSONObject(0).getString("Status");
                                }
                            }

                            // IsActive on the first object picks the message: "2" shows its
                            // Remarks, "0" shows Approval Pending, and "1" hides save and shows
                            // Approved in green. Any other value leaves the message unchanged. A
                            // missing IsActive throws, but the code below still runs.
                            if(response.getJSONObject(0).getString("IsActive").equals("2")){
                                tv_message.setText(response.getJSONObject(0).getString("Remarks"));
                            }
                            if(response.getJSONObject(0).getString("IsActive").equals("0")){
                                tv_message.setText("Approval Pending");
                            }
                            if(response.getJSONObject(0).getString("IsActive").equals("1")){
                                btn_save.setVisibility(View.GONE);
                                tv_message.setTextColor(getResources().getColor(R.color.color_green));
                                tv_message.setText("Approved");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        Log.e("Response ", String.valueOf(response));
                        // When status is empty, the full reply, including the first object read
                        // above, is handed to the adapter; this also happens after a
                        // JSONException.
                        if (status!=null && !TextUtils.isEmpty(status)){
                            Toast.makeText(requireContext(), status, Toast.LENGTH_SHORT).show();
                        }else {
                            setAdapter(response);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request no adapter is installed, so the save click returns
                        // early.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Without arguments the adapter receives "" as the dealer id, while the dealerId field stays
     * "0". With arguments both take the DealerId value.
     */
    private void setAdapter(JSONArray response) {
        if (getArguments() == null) {
            ad = new AddCompetetorAdapterNew2(this, response,"",requireContext(),rv_sellout);
        }else {
            ad = new AddCompetetorAdapterNew2(this,response,getArguments().getString("DealerId"),requireContext(),rv_sellout);
        }
        rv_sellout.setAdapter(ad);
    }

    /**
     * Posts the serialised rows and the app version. Only a reply whose first object has Status
     * shows that text and pops back. A reply without Status, or an empty array (JSONException),
     * leaves the user on this screen with the dialog dismissed.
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
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            if (obj.has("Status")) {
                                DialogUtil.showToastShortLength(obj.getString("Status"));
                                // Leaves this fragment through the host activity's back handling
                                // once the server has answered with a status.
                                getActivity().onBackPressed();
                            }
                        } catch (JSONException e) {
                        }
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
