/*
 * Builds the RSO's PJP from the generation list loaded for the signed-in user. The first entry of
 * that list fills the date spinner and, through PjpDealerAdapter, the dealer list. The adapter
 * reports back through PJPListener how many dealers are ticked and whether any are, which drives
 * the counter and the submit button. On submit, the rows from the adapter's getData are each
 * stamped with the user id and the picked date and posted as one JSON field. A reply with a Status
 * is toasted and the list is loaded again, which resets the selection.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.PjpCreationRequest;
import com.galdarix.hmisempower.model.PjpGenerationList;
import com.galdarix.hmisempower.model.PjpResponse;
import com.galdarix.hmisempower.recycleradapter.PjpDealerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Creates the RSO's PJP: the dealers ticked in the list are planned for the visit date picked in
 * the spinner. Dates and dealers come from the first entry of the generation list.
 */
public class CreatePJpFragment extends Fragment implements PjpDealerAdapter.PJPListener {
    Spinner spinnerVisitDate;
    TextView tvSelectedCount;
    RecyclerView rv_dealers;
    Button btnSubmit;
    /**
     * Created only when the generation list arrives. GeneratePJP reads its rows, so submitting
     * depends on a completed load.
     */
    PjpDealerAdapter pjpDealerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create_pjp_rso, container, false);
        spinnerVisitDate = view.findViewById(R.id.spinnerVisitDate);
        tvSelectedCount = view.findViewById(R.id.tvSelectedCount);
        rv_dealers = view.findViewById(R.id.rv_dealers);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        // The network is checked at tap time, not only when the screen opens.
        btnSubmit.setOnClickListener(v -> {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                GeneratePJP();
            }
        });

        // The load starts from onCreateView, so each time the view is recreated, such as on return
        // from the back stack, the list is fetched again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            LoadPJPGenerationList();
        }
        return view;
    }

    private void LoadPJPGenerationList() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // The user id goes in the query string, and the library parses the reply straight into
        // PjpResponse.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOPJPGenerationList?userId=" + UserPref.i().getUserId())
                .setTag("PJP")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(PjpResponse.class, new ParsedRequestListener<PjpResponse>() {
                    @Override
                    public void onResponse(PjpResponse response) {
                        loading.dismiss();
                        // A missing or empty generation list counts as a server error. The spinner
                        // and dealer list then keep whatever they showed before.
                        if (response.getPjpGenerationList() == null || response.getPjpGenerationList().length == 0) {
                            DialogUtil.showServerError();
                            return;
                        }
                        // Only the first generation entry is used. Any further entries in the
                        // reply are ignored.
                        PjpGenerationList generationList = response.getPjpGenerationList()[0];
                        // The spinner shows each visit date's toString in spinner_item, and the
                        // dropdown uses the same layout.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, generationList.getPjpVisitDates());
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinnerVisitDate.setAdapter(adapter);
                        // Each load replaces the adapter, so ticks from before are dropped. The
                        // two calls below bring the counter and the button in line with the fresh
                        // list.
                        pjpDealerAdapter = new PjpDealerAdapter(getContext(), CreatePJpFragment.this, generationList.getDealerList());
                        rv_dealers.setAdapter(pjpDealerAdapter);
                        // A fresh list starts with nothing ticked: the text reads "Selected
                        // Dealers : 0" and submit is disabled.
                        count_update(0);
                        isAnySelected(false);
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Sends one request row per ticked dealer, each carrying the user and the picked date.
     */
    private void GeneratePJP() {
        ArrayList<PjpCreationRequest> requests = pjpDealerAdapter.getData();
        // Every row gets the same user id and the same date, which is whatever the spinner shows
        // at the moment of the tap.
        for (PjpCreationRequest request : requests) {
            request.setUserid(UserPref.i().getUserId());
            request.setVisit(String.valueOf(spinnerVisitDate.getSelectedItem()));
        }
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // All rows go in a single form field, jsonData, as the Gson serialization of the list, so
        // the server receives one JSON array of request rows.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByRSO")
                .addBodyParameter("jsonData", new Gson().toJson(requests))
                .setTag("PJP")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A reply that comes after the screen has left its activity (as on a
                        // rotation) shows only its status: the dialog and the list went with it.
                        if (getActivity() != null)
                            loading.dismiss();
                        try {
                            // The first reply object's Status is toasted. The reload then
                            // refreshes both dates and dealers, which also clears the ticks.
                            DialogUtil.showToastLongLength(response.getJSONObject(0).getString("Status"));
                            if (getActivity() != null)
                                LoadPJPGenerationList();
                        } catch (JSONException e) {
                            // A reply without a first object or a Status gets the generic server
                            // error, and no reload happens.
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getActivity() != null)
                            loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * A tap on a dealer needs no action here. Selection changes arrive through count_update and
     * isAnySelected.
     */
    @Override
    public void onItemClick(String name, String value) {
    }

    @Override
    public void count_update(int count) {
        // The adapter passes the ticked total, so three ticked dealers read "Selected Dealers :
        // 3".
        tvSelectedCount.setText("Selected Dealers : " + count);
    }

    @Override
    public void isAnySelected(Boolean anySelected) {
        // Submit follows the adapter's report: it is enabled only while the adapter says at least
        // one dealer is ticked.
        btnSubmit.setEnabled(anySelected);
    }
}
