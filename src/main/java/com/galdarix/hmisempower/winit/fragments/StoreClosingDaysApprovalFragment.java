/*
 * Lists store closing day requests fetched for the signed-in user and lets that user approve or
 * reject one of them. onViewCreated binds the views and calls loadData. loadData checks
 * connectivity, then getSCDList issues a GET, parses each JSON element into an SCDApprovalDO and
 * hands the list to refreshAdapter on the UI thread. A row's approve button is shown only for
 * certain pairs of user type and status, and it opens ShowApprovedpopup. Its Yes button posts an
 * approval through InsertSCDApproval, and its No button opens Rejectpopup, which collects a reason
 * before posting a rejection. Both popups share one customDialog, and the reject text field is
 * kept in a field so InsertSCDApproval can read it.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.GetSetSubDealer;
import com.galdarix.hmisempower.winit.dataobject.SCDApprovalDO;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreClosingDaysApprovalFragment extends BaseFragment{

    /**
     * Root view saved in onViewCreated; InitControls looks up the controls in it, so it must be
     * assigned before InitControls runs.
     */
    View view;
    ImageView ivHistory;
    /**
     * Host context saved in onAttach; the adapter uses it for status colours, and the popup, toast
     * and progress dialog code uses it as well.
     */
    Context context;
    ArrayList<GetSetSubDealer> subdealerArrayList;
    /**
     * Rows from the most recent fetch; InsertSCDApproval's success path passes this list back to
     * refreshAdapter.
     */
    ArrayList<SCDApprovalDO> SCDArrayList;
    SCDApprovalAdapter scdApprovalAdapter;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rv_SCDList;
    /**
     * Reason field of the current reject popup, assigned by Rejectpopup; InsertSCDApproval reads
     * it when rejecting, so a rejection must go through Rejectpopup first.
     */
    EditText etrejectregion;
    /**
     * Status and remarks for the request being posted, overwritten by each InsertSCDApproval call.
     */
    String status, Remarks;
    TextView tvNoData;
    String type;
    Main2Activity main2Activity;

    /**
     * Inflates the same layout as onCreateView and hides the activity's header and menu; the cast
     * means the host activity must be a Main2Activity, or it throws ClassCastException.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.storing_closing_days_approval, parent, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        return v;
    }

    /**
     * Stores the context before calling super so the adapter and the popups can use it once the
     * fragment is attached.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * The cast to Main2Activity requires that host; hiding the header and menu here keeps the list
     * full screen.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.storing_closing_days_approval, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        return v;

    }

    /**
     * Views are bound before loadData so that the callbacks of the fetch can reach tvNoData and
     * rv_SCDList.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.view = view;
        InitControls();

        loadData();
        // Starts in the empty state; the list becomes visible only once refreshAdapter receives a
        // non-empty result.
        tvNoData.setVisibility(View.VISIBLE);
        rv_SCDList.setVisibility(View.GONE);


        // Tapping the history icon repeats the whole fetch, which replaces the rows when the new
        // result is non-empty.
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadData();

            }
        });



        // The adapter starts with an empty list, so getItemCount returns 0 until the first
        // successful fetch calls refersh.
        scdApprovalAdapter = new SCDApprovalAdapter(new ArrayList<>());
        layoutManager = new LinearLayoutManager(getContext());

        rv_SCDList.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_SCDList.setAdapter(scdApprovalAdapter);
    }

    /**
     * Looks up the three controls in the saved root view; view must already be set.
     */
    public void InitControls()
    {

        ivHistory = view.findViewById(R.id.ivHistory);
        rv_SCDList = view.findViewById(R.id.rv_SCDList);
        tvNoData = view.findViewById(R.id.tvNoData);
    }

    /**
     * Checks connectivity before any request; with no network it shows the error dialog and makes
     * no request, leaving the current rows as they are.
     */
    public void loadData() {

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

                getSCDList();

        }

    }

    public void getSCDList() {
        // The list is replaced on every fetch. The adapter keeps the rows on screen until
        // refreshAdapter hands it the parsed list, and InsertSCDApproval reads the adapter's rows.
        SCDArrayList = new ArrayList<>();



        // DealerId is fixed at 0 and UserId comes from UserPref, so the request depends only on
        // the signed-in user.
        String url = "https://portal.example/AppService/WebMethods/AppWebService.asmx/SmartGetStoreClosingDaysByISD" + "?UserId=" + UserPref.i().getUserId() + "&DealerId=0";

        Log.e("SmartGetStoreClosingDaysByISD", "REQUEST: " + url);

        // The request runs asynchronously: the log line after this chain runs before any response
        // arrives.
        AndroidNetworking.get(url)
                .setTag("Customer")

                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray data) {

                        // A null body is ignored, so the screen keeps whatever it showed before.
                        if (data != null) {
                            try {
                                // getString throws JSONException when any of these twenty keys is
                                // missing, which aborts the whole batch. Rows parsed before that
                                // stay in SCDArrayList, but refreshAdapter is not called.
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsonObject = data.getJSONObject(i);
                                    SCDApprovalDO dealerDetails = new SCDApprovalDO();
                                    dealerDetails.setId(jsonObject.getString("Id"));
                                    dealerDetails.setDate(jsonObject.getString("Date"));
                                    dealerDetails.setDealerId(jsonObject.getString("DealerId"));
                                    dealerDetails.setUserId(jsonObject.getString("UserId"));
                                    dealerDetails.setReason(jsonObject.getString("Reason"));
                                    dealerDetails.setClosingType(jsonObject.getString("ClosingType"));
                                    dealerDetails.setClosingDay(jsonObject.getString("ClosingDay"));
                                    dealerDetails.setInsertedOn(jsonObject.getString("InsertedOn"));
                                    dealerDetails.setInsertedBy(jsonObject.getString("InsertedBy"));
                                    dealerDetails.setUpdatedBy(jsonObject.getString("UpdatedBy"));
                                    dealerDetails.setUpdatedOn(jsonObject.getString("UpdatedOn"));
                                    dealerDetails.setApproved1(jsonObject.getString("Approved1"));
                                    dealerDetails.setRemarks1(jsonObject.getString("Remarks1"));
                                    dealerDetails.setApproved2(jsonObject.getString("Approved2"));
                                    dealerDetails.setRemarks2(jsonObject.getString("Remarks2"));
                                    dealerDetails.setReporting_To1(jsonObject.getString("Reporting_To1"));
                                    dealerDetails.setReporting_To2(jsonObject.getString("Reporting_To2"));
                                    dealerDetails.setReporting_To_Name1(jsonObject.getString("Reporting_To_Name1"));
                                    dealerDetails.setReporting_To_Name2(jsonObject.getString("Reporting_To_Name2"));
                                    dealerDetails.setStatus(jsonObject.getString("Status"));

                                    SCDArrayList.add(dealerDetails);


                                }

                                // Posts the adapter update to the UI thread because the adapter
                                // and visibility changes must happen there.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        refreshAdapter(SCDArrayList);

                                    }
                                });

                            } catch (JSONException e) {

                                // On a parse failure the user only sees the exception message; the
                                // view keeps its previous state.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {

                        // A failed request shows the server error dialog and leaves the list
                        // untouched.
                        DialogUtil.showServerError();
                    }
                });
        Log.i("SCDApproval","getstoreclosingdays.......");
    }


    /**
     * For a null or empty list it only toggles visibility and never calls refersh, so the adapter
     * keeps its old rows hidden behind the no-data text. Otherwise it shows the list and swaps the
     * adapter's data.
     */
    private void refreshAdapter(ArrayList<SCDApprovalDO> dealerDetailsArrayList) {
        if (dealerDetailsArrayList != null && dealerDetailsArrayList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            rv_SCDList.setVisibility(View.VISIBLE);
            scdApprovalAdapter.refersh(dealerDetailsArrayList);
        }
        else {
            tvNoData.setVisibility(View.VISIBLE);
            rv_SCDList.setVisibility(View.GONE);
        }
    }

    /**
     * Closes any open popup first because customDialog holds only one dialog at a time.
     */
    public void ShowApprovedpopup(Context context, int position) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        int deviceWidth;
        android.content.SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The popup width is the stored display width minus 60. With no stored value it falls back
        // to 320, giving a width of 260.
        deviceWidth = sharedPreferences.getInt(Preference.DEVICE_DISPLAY_WIDTH, 320);
        deviceWidth = deviceWidth - 60;


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View customView = layoutInflater.inflate(R.layout.custom_common_popup_sub, null);
        customDialog = new CustomDialog(context, customView, deviceWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();

        TextView tvTitle = customView.findViewById(R.id.tvTitlePopup);
        TextView tvMessage = customView.findViewById(R.id.tvMessagePopup);
        Button btnYes = customView.findViewById(R.id.btnYesPopup);
        Button btnNo = customView.findViewById(R.id.btnNoPopup);
        // Relabels the shared popup buttons: Yes approves the row and No leads to the reject
        // popup, so No does not simply cancel.
        btnYes.setText("Approve");
        btnNo.setText("Reject");
        tvTitle.setText("Alert!");
        tvMessage.setText("Are you sure you want to Approve ?");
        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                // The position is passed on so the reject popup acts on the same adapter row.
                Rejectpopup(position, context);

            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();

                }
                // Posts the approval and refreshes the adapter straight away; the row's own status
                // changes only after a later fetch.
                InsertSCDApproval(position, true);
                scdApprovalAdapter.notifyDataSetChanged();

            }
        });
    }


    /**
     * Looks up the row in the adapter's list, not in the fragment's SCDArrayList, so the position
     * must index the rows currently on screen.
     */
    public void InsertSCDApproval(int position, boolean isApproved) {


        final SCDApprovalDO dataSet = scdApprovalAdapter.SCDArrayList.get(position);
        String StoreClosingId = dataSet.getId();
        String userid = dataSet.getUserId();
        String dealerid = dataSet.getDealerId();

        String url = "https://portal.example/AppService/WebMethods/AppWebService.asmx/SmartStoreClosingDaysByISDApproval";


        if (isApproved) {
            // The user type picks the status prefix: "SOC" produces "SOC Approved" or "SOC
            // Rejected", and any other type produces "BME Approved" or "BME Rejected".
            if("SOC".equals(UserPref.i().getUserType())){
                status="SOC Approved";
            }
            else {
                status = "BME Approved";
            }
            Remarks="Approved";
        } else {
            if("SOC".equals(UserPref.i().getUserType())){
                status="SOC Rejected";
            }
            else {
                status = "BME Rejected";
            }
            // The rejection text is trimmed; Rejectpopup has already refused an empty value.
            Remarks=etrejectregion.getText().toString().trim();
        }
        // Modal and not cancelable, so the user cannot act again until one of the callbacks below
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(context, "UPLOADING...",
                "PLEASE WAIT...", false, false);
        AndroidNetworking.post(url)
                .addBodyParameter("StoreClosingId", StoreClosingId)
                .addBodyParameter("UserId", userid)
                .addBodyParameter("DealerId", dealerid)
                .addBodyParameter("Remarks", Remarks)
                .addBodyParameter("Status", status)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {


                        try {

                            // Only the first element's Status is used. An empty response array
                            // makes getJSONObject(0) throw, which is reported by the catch below.
                            JSONObject data = response.getJSONObject(0);
                            data.getString("Status");

                            Toast.makeText(context.getApplicationContext(), "" + data.getString("Status"), Toast.LENGTH_LONG).show();
                            // Re-renders from the last fetched list without a new request, so rows
                            // keep the status they were loaded with until loadData runs again.
                            requireActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshAdapter(SCDArrayList);
                                }
                            });
                            // The progress dialog is dismissed on success, on JSON failure and on
                            // request failure alike.
                            loading.dismiss();

                        } catch (JSONException e) {

                            Toast.makeText(context.getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }


                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

    }

    /**
     * Builds the reject popup in the shared customDialog and stores its reason field in
     * etrejectregion for InsertSCDApproval to read.
     */
    public void Rejectpopup(int position, Context context) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        int deviceWidth;

        android.content.SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Same sizing as the approve popup: stored width minus 60, which is 260 when nothing is
        // stored.
        deviceWidth = sharedPreferences.getInt(Preference.DEVICE_DISPLAY_WIDTH, 320);
        deviceWidth = deviceWidth - 60;


        LayoutInflater layoutInflater = LayoutInflater.from(context);
        final View customView = layoutInflater.inflate(R.layout.custom_common_popup_sub_reject, null);
        customDialog = new CustomDialog(context, customView, deviceWidth, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();


        final Button btnOKPopup = customView.findViewById(R.id.btnOKPopup);
        etrejectregion = customView.findViewById(R.id.etrejectregion);
        etrejectregion.setVisibility(View.VISIBLE);
        btnOKPopup.setText("OK");

        btnOKPopup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                if (customDialog != null && customDialog.isShowing()) {

                    // A blank or whitespace-only reason shows a toast and returns, so the popup
                    // stays open and nothing is posted.
                    if (TextUtils.isEmpty(etrejectregion.getText().toString().trim())) {
                        Toast.makeText(btnOKPopup.getContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                        customDialog.show();
                        return;

                    } else if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The reason must be read before dismissing, since InsertSCDApproval takes
                        // it from etrejectregion.
                        InsertSCDApproval(position, false);
                        scdApprovalAdapter.notifyDataSetChanged();
                        customDialog.dismiss();
                    }


                }

            }
        });


    }

    /**
     * Renders one row per SCDApprovalDO. Approve button callbacks go back into the fragment
     * through the captured row position.
     */
    public class SCDApprovalAdapter extends RecyclerView.Adapter<SCDApprovalAdapter.ViewHolder> {

        /**
         * The rows on screen; only the constructor and refersh replace this reference.
         */
        ArrayList<SCDApprovalDO> SCDArrayList;

        public SCDApprovalAdapter(ArrayList<SCDApprovalDO> SCDArrayList) {
            this.SCDArrayList = SCDArrayList;
        }

        /**
         * Swaps the list reference rather than copying it and redraws every row.
         */
        public void refersh(ArrayList<SCDApprovalDO> dealerDetailsArrayList) {
            this.SCDArrayList = dealerDetailsArrayList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates the row without a parent, so the RecyclerView supplies the layout
            // parameters.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.scd_approval_list_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            // A null entry skips binding entirely, so a reused holder would keep the previous
            // row's text.
            if (SCDArrayList.get(position) != null) {
                // Hidden first, then the role and status rules below decide whether to show it.
                holder.btnApprove.setVisibility(View.GONE);

                final SCDApprovalDO dataSet = SCDArrayList.get(position);

                holder.tvDealerID.setText(dataSet.getId());

                String insertedon = dataSet.getInsertedOn();
                // The input pattern expects a value with a 'T' separator and three millisecond
                // digits. It is reformatted as day, short month name, year and 12-hour time with
                // AM/PM and a trailing space, in the device locale.
                SimpleDateFormat fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
                try {
                    Date date = fullTimeFormat.parse(insertedon);
                    SimpleDateFormat usable = new SimpleDateFormat("dd-MMM-yyyy hh:mm a ", Locale.getDefault());
                    String insertedonTime = usable.format(date);
                   holder.TvcreatedOn.setText(insertedonTime);
                } catch (ParseException e) {
                    // If the value does not match, the created-on text is not set and the holder
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }

                holder.tvApprovalStatus.setText(dataSet.getStatus());

                // Only an exact case-insensitive "Approved" is green; "BME Rejected" and "SOC
                // Rejected" use the status_pending colour; any other status uses pjp_pending.
                if (dataSet.getStatus().equalsIgnoreCase("Approved")) {
                    holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.color_green));
                } else if (dataSet.getStatus().equalsIgnoreCase("BME Rejected")) {
                    holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.status_pending));
                }
                else if (dataSet.getStatus().equalsIgnoreCase("SOC Rejected")) {
                    holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.status_pending));
                }

                else {
                    holder.tvApprovalStatus.setTextColor(ContextCompat.getColor(context, R.color.pjp_pending));
                }


                // Only SOC and BME users get the button. SOC sees it for SOC Pending or Rejected,
                // with or without "1st Level". BME sees it for "BME Pending", "Rejected" and the
                // two "2nd Level" states. Every ISD case and every unmatched pair falls through to
                // GONE.
                if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Pending")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending 2nd Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Rejected 2nd Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Pending 1st Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("ISD".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Rejected 1st Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("APPROVED")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Pending")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Rejected")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Pending 1st Level")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("SOC Rejected 1st Level")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending")) {
                    holder.btnApprove.setVisibility(View.GONE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending 2nd Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                }
                else if ("SOC".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Rejected 2nd Level")) {
                    holder.btnApprove.setVisibility(View.GONE);
                }



                else if ("BME".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("APPROVED")) {
                    holder.btnApprove.setVisibility(View.GONE);
                } else if ("BME".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                } else if ("BME".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("Rejected")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                } else if ("BME".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Pending 2nd Level")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                } else if ("BME".equals(UserPref.i().getUserType()) && dataSet.getStatus().equalsIgnoreCase("BME Rejected 2nd Level")) {
                    holder.btnApprove.setVisibility(View.VISIBLE);
                } else {
                    holder.btnApprove.setVisibility(View.GONE);
                }
                // Sets the same text as above again; the rules before it do not change it.
                holder.tvApprovalStatus.setText(dataSet.getStatus());


                holder.btnApprove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The position is captured at bind time and indexes this adapter's
                        // list, the rows on screen, even while a newer fetch is still loading.
                        ShowApprovedpopup(context, position);


                    }
                });


            }
        }

        @Override
        public int getItemCount() {

            // Returns 0 for a null or empty list, otherwise the list size.
            return (SCDArrayList != null && SCDArrayList.size() > 0) ? SCDArrayList.size() : 0;
        }

        /**
         * Caches the row's views once at creation so binding does not repeat the findViewById
         * lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvDealerID, tvAddress, tvDealerName,TvcreatedOn, tvApprovalStatus;
            Button btnApprove;

            public ViewHolder(View view) {
                super(view);

                tvDealerID = view.findViewById(R.id.tvDealerID);
                tvAddress = view.findViewById(R.id.tvAddress);
                tvDealerName = view.findViewById(R.id.tvDealerName);
                TvcreatedOn = view.findViewById(R.id.TvcreatedOn);
                tvApprovalStatus = view.findViewById(R.id.tvApprovalStatus);
                btnApprove = view.findViewById(R.id.btnApprove);
            }
        }
    }
}
