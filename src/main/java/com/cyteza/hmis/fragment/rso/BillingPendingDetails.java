/*
 * Shows, for the logged-in user, a list of dealer rows fetched from a web service. When the view
 * is created, the fragment hides the host activity's header and menu, finds the RecyclerView and,
 * only if the network check passes, sends one GET request keyed by the user id. Gson maps the JSON
 * array reply onto an array of RsolastThreeMonthsbilled, and the inner adapter binds each element
 * to one row. Parse and request failures show only a short toast with the exception's message.
 */
package com.cyteza.hmis.fragment.rso;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.cyteza.hmis.winit.dataobject.RsolastThreeMonthsbilled;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class BillingPendingDetails extends BaseFragment {
    Main2Activity main2Activity;
    /**
     * Null until a response has been mapped. The adapter gets this same array reference, and its
     * getItemCount counts null as zero rows.
     */
    RsolastThreeMonthsbilled[] rsolastThreeMonthsbilleds;
    RecyclerView rvRSODetails;


    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false so that the fragment machinery can attach
        // it to the parent itself.
        return inflater.inflate(R.layout.billing_details_fragment, parent,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        if (main2Activity != null)
            main2Activity.hideHeaderAndMenu();

        // The RecyclerView must be looked up before callServer runs, because the response callback
        // sets the layout manager and adapter on this field.
        rvRSODetails = view.findViewById(R.id.rvRSODetails);
        callServer();

    }



    /**
     * When there is no connection, nothing is requested and no message is shown, so the list stays
     * empty.
     */
    private void callServer() {
        if (Utils.isNetworkConnected()) {
            LastThreemonthsdata();
        }
    }

    private void LastThreemonthsdata() {
        // The user id from UserPref is the only query parameter, concatenated onto the endpoint
        // path.
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//LoadDealersNotBilled?UserId="
                + UserPref.getUserPref().getUserId();

        Log.i("DealersNotBilled", "LoadDealersNotBilled: url ::" + url);
        // The networking library is initialized with the fragment's context on every call, before
        // the request is built.
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.get(url)
                .setPriority(Priority.MEDIUM)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                try {

                    // Gson fills each element by matching JSON keys to field names. An empty JSON
                    // array gives a zero-length array and an empty list.
                    rsolastThreeMonthsbilleds  = new Gson().fromJson(response.toString(), RsolastThreeMonthsbilled[].class);

                    // A new adapter and layout manager are set on each successful response.
                    // requireContext throws if the fragment is detached by then, and that
                    // exception lands in the catch below.
                    NotBilledDetailsAdapter orderListAdapter = new NotBilledDetailsAdapter(rsolastThreeMonthsbilleds);
                    rvRSODetails.setLayoutManager(new LinearLayoutManager(requireContext()));
                    rvRSODetails.setAdapter(orderListAdapter);

                } catch (Exception e) {

                    // Any exception while mapping or attaching the list is reduced to its message
                    // in a short toast, and the list is left as it was.
                    DialogUtil.showToastShortLength(e.getMessage());

                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showToastShortLength(anError.getMessage());


            }
        });

    }


    /**
     * Binds one row per element of the array it was given, in array order, with no copy made.
     */
    public class NotBilledDetailsAdapter extends RecyclerView.Adapter<NotBilledDetailsAdapter.ViewHolder> {


        RsolastThreeMonthsbilled[] RsolastThreeMonthsbilledDetails;


        public NotBilledDetailsAdapter(RsolastThreeMonthsbilled[] RsolastThreeMonthsbilledDetails) {
            this.RsolastThreeMonthsbilledDetails = RsolastThreeMonthsbilledDetails;
        }

        @SuppressLint("NotifyDataSetChanged")

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rso_last_threemonths_cell, parent, false);
            return new ViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // A null element binds nothing, so its row keeps the texts last set on that view
            // holder.
            RsolastThreeMonthsbilled detailsView = RsolastThreeMonthsbilledDetails[position];
            if (detailsView != null) {
                // Concatenating with "" turns non-string fields into text and a null field into
                // the word null.
                holder.tvDISTCODE.setText("" + detailsView.DistributorCode);
                holder.tvdistnamenew.setText("" + detailsView.DistributorName);

                holder.tvRETAILTYPE.setText("" + detailsView.type);
                holder.tvDEALERCODE.setText("" + detailsView.dealercode);
                holder.tvDEALERNAME.setText("" + detailsView.dealernamenew);

                String inputDate = detailsView.lastbilledmonth;
                // A missing date clears only the date view and returns; the other five texts are
                // already set.
                if (inputDate == null) {
                    holder.tvLASTTHREEMNTHSBILLED.setText("");
                    return;
                }
                // The service value must start with date, 'T' and time to seconds. parse reads
                // only from the start, so trailing text such as fractions is ignored. Only the
                // year-month-day part is kept.
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                try {
                    Date date = originalFormat.parse(inputDate);
                    String detailsViewDate = targetFormat.format(date);
                    String finalDate=detailsViewDate.toUpperCase();
                    holder.tvLASTTHREEMNTHSBILLED.setText("" + finalDate);

                    } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        public int getItemCount() {

            // Both a null and an empty array give zero rows.
            if (RsolastThreeMonthsbilledDetails != null && RsolastThreeMonthsbilledDetails.length > 0) {
                return RsolastThreeMonthsbilledDetails.length;
            } else {
                return 0;
            }

        }


        /**
         * Holds the six TextViews of one row layout, looked up once when the holder is created so
         * that binding does not search the view tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDISTCODE,tvdistnamenew, tvRETAILTYPE,tvDEALERCODE,tvDEALERNAME,tvLASTTHREEMNTHSBILLED;

            public ViewHolder(View itemView) {
                super(itemView);

                tvDISTCODE = itemView.findViewById(R.id.tvDISTCODE);
                tvdistnamenew = itemView.findViewById(R.id.tvdistnamenew);
                tvRETAILTYPE = itemView.findViewById(R.id.tvRETAILTYPE);
                tvDEALERCODE = itemView.findViewById(R.id.tvDEALERCODE);
                tvDEALERNAME = itemView.findViewById(R.id.tvDEALERNAME);
                tvLASTTHREEMNTHSBILLED = itemView.findViewById(R.id.tvLASTTHREEMNTHSBILLED);

            }
        }
    }


}
