/*
 * Requests the counters recorded for the signed-in user and lists each with its dealer details and
 * opening status. All setup and the request happen in onCreateView: the list, its layout manager
 * and a non-cancelable dialog are prepared, and then getList runs only when Utils reports a
 * connection. The response array is handed to the nested CounterAdapter, which reads one JSON
 * object per row as it binds. A failed request shows the shared server error dialog.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The counters the user has opened, each with its opening status.
 */
public class CounterOpeningStatusFragment extends Fragment {
    /**
     * Bound in onCreateView before the request is sent, so the response callback finds it set.
     */
    RecyclerView rv_counters;
    ProgressDialog progressDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display, container, false);
        rv_counters = view.findViewById(R.id.rv_rso_display);
        rv_counters.setLayoutManager(new LinearLayoutManager(getActivity()));

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setTitle("Data Loading");
        progressDialog.setCancelable(false);

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getList();
        }
        return view;
    }

    /**
     * Expects progressDialog to exist, which onCreateView ensures by building it before calling
     * this method.
     */
    private void getList() {
        progressDialog.show();
        AndroidNetworking.get("https://inet.sales.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRSOCounterOpeningStatus?userId=" + UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        rv_counters.setAdapter(new CounterAdapter(response));
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * One dealer row per counter, with its "Status" text in the status field.
     */
    static class CounterAdapter extends RecyclerView.Adapter<CounterAdapter.MyHolder> {
        /**
         * The response array, read in place: the constructor only keeps the reference and nothing
         * is converted into model objects, so the item count follows its length.
         */
        JSONArray jSONArray;

        CounterAdapter(JSONArray jSONArray) {
            this.jSONArray = jSONArray;
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the item_dealer row layout; the holder expects its eight text view ids.
            return new MyHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            // optJSONObject reads the row by position, and optString turns a missing key into
            // empty text, so a row without AutoCode just shows a blank.
            JSONObject row = jSONArray.optJSONObject(position);
            holder.tv_dealer_id.setText(row.optString("DealerId"));
            holder.tv_dealer_name.setText(row.optString("DealerName"));
            holder.tv_sap_code.setText(row.optString("SAPCode"));
            holder.tv_auto_code.setText(row.optString("AutoCode"));
            holder.tv_chanel_name.setText(row.optString("ChannelPartnerName"));
            // Region and branch share one field, as in R1/ B1, and state, district and town share
            // another, as in S1/D1/T1.
            holder.tv_region.setText(row.optString("RegionName") + "/ " + row.optString("BranchName"));
            holder.tv_distt.setText(row.optString("StateName") + "/" + row.optString("DistrictName") + "/" + row.optString("TownName"));
            holder.tv_status.setText(row.optString("Status"));
        }

        @Override
        public int getItemCount() {
            // One row per array element, so an empty response shows an empty list.
            return jSONArray.length();
        }

        /**
         * Looks up the eight text views once per inflated row, so onBindViewHolder only sets text.
         */
        static class MyHolder extends RecyclerView.ViewHolder {
            TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_region, tv_distt, tv_status;

            MyHolder(View itemView) {
                super(itemView);
                tv_dealer_id = itemView.findViewById(R.id.tv_dealer_id);
                tv_dealer_name = itemView.findViewById(R.id.tv_dealer_name);
                tv_sap_code = itemView.findViewById(R.id.tv_sap_code);
                tv_auto_code = itemView.findViewById(R.id.tv_auto_code);
                tv_chanel_name = itemView.findViewById(R.id.tv_chanel_name);
                tv_region = itemView.findViewById(R.id.tv_region);
                tv_distt = itemView.findViewById(R.id.tv_distt);
                tv_status = itemView.findViewById(R.id.tv_status);
            }
        }
    }
}
