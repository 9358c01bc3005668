/*
 * Shows a per-user performance report. When the view is created it hides the host activity's
 * header and menu, finds the list and two total labels, and requests a JSON array of report rows
 * for the logged-in user, but only if the network is up. Gson turns the response into
 * IsdPerformanceDetailsDO objects. Their target and actual values are summed into the labels, and
 * the rows go to the inner adapter. The blocking progress dialog shown before the request is
 * dismissed on success, on a failure while handling the response, and on a network error.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.cyteza.hmis.winit.dataobject.IsdPerformanceDetailsDO;

import org.json.JSONArray;

public class ISDPerformanceFragmentnew extends BaseFragment {

    RecyclerView rvReportDetails;

    TextView tvtragettotal;
    TextView tvachiveisd;

    Main2Activity main2Activity;
    /**
     * Rows from the latest response. This is null until a response arrives. The adapter reads this
     * same array, so the two share one parse.
     */
    IsdPerformanceDetailsDO[] isdPerformanceDetails;

    /**
     * The inflated layout must contain the list and both total labels, because onViewCreated looks
     * them up by id and the response handler writes to them.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_isd_performance_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast assumes the host is Main2Activity; any other host throws ClassCastException.
        // requireActivity throws instead of returning null when the fragment is detached.
        main2Activity = (Main2Activity) requireActivity();

        if (main2Activity != null) {
            main2Activity.hideHeaderAndMenu();
        }
        rvReportDetails = view.findViewById(R.id.rvReportDetails);
        tvtragettotal = view.findViewById(R.id.tvtragettotal);
        tvachiveisd = view.findViewById(R.id.tvachiveisd);


        // Loading starts only after the three views are found, because the response callback
        // writes straight into them.
        Loaddata();
    }

    private void Loaddata() {
        // Offline, nothing happens: no dialog, no message, and the list and totals stay as
        // inflated.
        if (Utils.isNetworkConnected()) {
            PerformanceDetails();
        }
    }

    private void PerformanceDetails() {

        ProgressDialog progressDialog = new ProgressDialog(requireContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The logged-in user's id is appended as the only query parameter.
        String url = "https://services.example/HMISEmpower/WebMethods/AppWebService.asmx//LoadISDPerformanceReport" +
                "?UserId=" + UserPref.getUserPref().getUserId();
        Log.i("PerformanceDetails", "PerformanceDetails: " + "url ::" + url);
        // The networking library is initialized with the current context before every request.
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.get(url)
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                            // Gson fills each object's fields from the matching JSON keys. A JSON
                            // null element becomes a null array entry, which the loop below and
                            // the adapter both skip.
                            isdPerformanceDetails = new Gson().fromJson(response.toString(), IsdPerformanceDetailsDO[].class);
                            // Totals are plain int sums. Rows with targets 10 and 5 and actuals 7
                            // and 4 show "15" and "11". An empty array shows "0" in both labels,
                            // and sums past Integer.MAX_VALUE wrap around.
                            int ttlTarget = 0;
                            int ttlActual = 0;
                            if (isdPerformanceDetails != null) {
                                for (IsdPerformanceDetailsDO detailsDO : isdPerformanceDetails) {
                                    if (detailsDO != null) {
                                        ttlTarget = ttlTarget + detailsDO.target;
                                        ttlActual = ttlActual + detailsDO.actual;
                                    }
                                }
                            }
                            tvtragettotal.setText(String.valueOf(ttlTarget));
                            tvachiveisd.setText(String.valueOf(ttlActual));

                            // The adapter gets the same array that produced the totals, so rows
                            // and totals always agree.
                            PerformanceDetailsAdapter adapter = new PerformanceDetailsAdapter(isdPerformanceDetails);

                            // A new layout manager and a new adapter are set on every response,
                            // replacing any earlier ones.
                            rvReportDetails.setLayoutManager(new LinearLayoutManager(requireContext()));
                            rvReportDetails.setAdapter(adapter);

                            progressDialog.dismiss();

                        } catch (Exception e) {
                            // Any exception thrown while parsing or filling views lands here. The
                            // dialog is still dismissed, and the exception's message is shown as a
                            // short toast.
                            progressDialog.dismiss();
                            DialogUtil.showToastShortLength(e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or server failures leave the list and totals as they were and
                        // only show the error's message.
                        progressDialog.dismiss();
                        DialogUtil.showToastShortLength(error.getMessage());
                    }
                });
    }


    /**
     * Binds one row per array entry into an isd_report_cell layout, showing category, segment,
     * target and actual.
     */
    public class PerformanceDetailsAdapter extends RecyclerView.Adapter<PerformanceDetailsAdapter.ViewHolder> {

        IsdPerformanceDetailsDO[] ISDPerformanceDetails;

        public PerformanceDetailsAdapter(IsdPerformanceDetailsDO[] ISDPerformanceDetails) {
            this.ISDPerformanceDetails = ISDPerformanceDetails;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_report_cell, parent, false);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            IsdPerformanceDetailsDO ISDPerformanceDetail = ISDPerformanceDetails[position];

            // A null entry is skipped, so a recycled holder keeps the text from its previous
            // binding.
            if (ISDPerformanceDetail != null) {
                holder.tvcategoryisd.setText(ISDPerformanceDetail.category);
                holder.tvisdsegment.setText(ISDPerformanceDetail.segment);
                // Concatenating with an empty string turns the int into text, so a target of 12
                // shows "12".
                holder.tvisdtarget.setText(ISDPerformanceDetail.target + "");
                holder.tvisdachive.setText(ISDPerformanceDetail.actual + "");

            }
        }

        @Override
        public int getItemCount() {
            // A null array counts as zero rows, so the list shows nothing instead of throwing.
            if (ISDPerformanceDetails != null && ISDPerformanceDetails.length > 0) {
                return ISDPerformanceDetails.length;
            } else {
                return 0;
            }
        }

        /**
         * Looks up the four text views once per inflated cell, so binding does not search the view
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvcategoryisd, tvisdsegment, tvisdtarget, tvisdachive;

            public ViewHolder(View itemView) {
                super(itemView);
                tvcategoryisd = itemView.findViewById(R.id.tvcategoryisd);
                tvisdsegment = itemView.findViewById(R.id.tvisdsegment);
                tvisdtarget = itemView.findViewById(R.id.tvisdtarget);
                tvisdachive = itemView.findViewById(R.id.tvisdachive);
            }
        }
    }
}
