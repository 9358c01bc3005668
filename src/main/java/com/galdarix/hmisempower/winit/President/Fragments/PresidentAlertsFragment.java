/*
 * Fetches the signed-in user's smart alerts from a web service and shows each as a card in a
 * two-column grid with a red circular progress ring; tapping a card opens the dashboard fragment
 * for that alert. The flow runs from onViewCreated to callServer, then loadData, then getMyAlerts,
 * then refreshAdapter. The network callback hands the JSON array to a new worker thread, which
 * fills arrPresidentAlerts. It then posts back to the UI thread to rebind the adapter and dismiss
 * the progress dialog. arrPresidentAlerts is shared by the worker thread, refreshAdapter and the
 * adapter, which keeps a reference to the same list after refresh.
 */
package com.galdarix.hmisempower.winit.President.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PresidentAlertsFragment extends Fragment {

    RecyclerView rvSalesPerformance;
    TextView tvNoDataFound;
    /**
     * Set in onAttach and read by the adapter to resolve the progress ring colour, so binding
     * needs the fragment to have been attached.
     */
    Context context;
    /**
     * Replaced by a new list at the start of every fetch, filled on a worker thread, and only then
     * handed to the adapter on the UI thread.
     */
    ArrayList<PresidentAlertDO> arrPresidentAlerts;
    AlertAdapter alertAdapter;
    LinearLayout llMainLayout;
    /**
     * Kept as a field so loadData can dismiss an earlier dialog and both response paths can
     * dismiss the current one.
     */
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.president_alert_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views must be looked up before the recycler is configured, because the next lines
        // dereference rvSalesPerformance.
        initControls(view);

        GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);
        // The adapter starts with an empty list, so the grid can be attached and drawn before any
        // data arrives; refresh swaps in the real list later.
        alertAdapter = new AlertAdapter(new ArrayList<>());
        rvSalesPerformance.setLayoutManager(layoutManager);
        rvSalesPerformance.setAdapter(alertAdapter);
        // The fetch starts only after the adapter is attached, so the response always has an
        // adapter to refresh.
        callServer();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void initControls(View view) {
        rvSalesPerformance = view.findViewById(R.id.rvSalesPerformance);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        llMainLayout = view.findViewById(R.id.llMainLayout);
    }

    /**
     * Gate for every fetch: with no network only the shared network error dialog is shown, and no
     * request or progress dialog is created.
     */
    public void callServer() {
        boolean isConnected = Utils.isNetworkConnected();
        if (!isConnected) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }

    private void loadData() {
        // Dismisses a dialog left from an earlier call before replacing the field, so repeated
        // calls do not leave an orphaned dialog on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait......");
        // The user cannot dismiss the dialog with the back key; it closes only from the success
        // path or onError.
        progressDialog.setCancelable(false);
        progressDialog.show();
        getMyAlerts();
    }

    //-----------------------------------------------------Call President All Alerts API Here------------------------------------------

    private void getMyAlerts() {
        // A fresh list means alerts from a previous fetch are dropped rather than duplicated when
        // callServer runs again.
        arrPresidentAlerts = new ArrayList<>();
        AndroidNetworking.initialize(requireContext());
        Log.i("PresidentAPI","GetAllSmartAlerts: https://portal.example/AppService/WebMethods/AppWebService.asmx//GetAllSmartAlerts?UserId=" + UserPref.i().getUserId());
        // A GET with the user id in the query string; the listener expects the body to parse as a
        // JSON array.
        AndroidNetworking.get("https://portal.example/AppService/WebMethods/AppWebService.asmx//GetAllSmartAlerts?UserId=" + UserPref.i().getUserId())
                .setTag("PresidentAPI")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Parsing is moved off the callback onto a new thread, so the listener
                        // returns at once and the UI work is posted back afterwards.
                        synchronized ("PresidentDashBoard") {
                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // A null or empty array skips parsing but still falls through
                                    // to the UI refresh, so the no-data view is shown in that
                                    // case.
                                    if (response != null && response.length() > 0) {
                                        try {
                                            for (int i = 0; i < response.length(); i++) {
                                                JSONObject object = response.getJSONObject(i);
                                                // Array entries carrying a Status key are skipped
                                                // and never become alerts.
                                                if (!object.has("Status")) {
                                                    PresidentAlertDO pado = new PresidentAlertDO();
                                                    // AlertId, SmartAppAlertId and Message are required:
                                                    // if one is missing, getString throws a
                                                    // JSONException that ends the whole loop. Alerts
                                                    // parsed before that entry are kept.
                                                    pado.AlertId = object.getString("AlertId");
                                                    pado.SmartAppAlertId = object.getString("SmartAppAlertId");
                                                    // The title and count fields are optional: each has
                                                    // its own catch, so a missing or badly typed value
                                                    // leaves that field at its default and parsing
                                                    // continues.
                                                    try {
                                                        pado.Title = object.getString("MessageTitle");
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        pado.AlertTitle = object.getString("Title");
                                                    } catch (Exception e) {
                                                    }
                                                    pado.Message = object.getString("Message");
                                                    try {
                                                        pado.AlertItemCount = object.getInt("AlertItemCount");
                                                    } catch (Exception e) {
                                                    }
                                                    try {
                                                        pado.TotalItemCount = object.getInt("TotalItemCount");
                                                    } catch (Exception e) {
                                                    }
                                                    arrPresidentAlerts.add(pado);
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // Toasts must be shown from the UI thread
                                            String errorMessage = e.getMessage();
                                            // The fragment may already be detached when the worker
                                            // finishes, so the toast is posted only when an
                                            // activity is still available.
                                            Activity errorActivity = getActivity();
                                            if (errorActivity != null) {
                                                errorActivity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(errorActivity, "Json error " + errorMessage, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // If the fragment has been detached, the method returns here
                                    // and neither the list nor the dialog is touched.
                                    Activity hostActivity = getActivity();
                                    if (hostActivity == null) {
                                        return;
                                    }
                                    hostActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Runs on the UI thread because it changes views; the
                                            // list is complete by now, since it is posted only
                                            // after the loop ends.
                                            refreshAdapter();
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                }
                            });
                            thread.start();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network or parse failure, the toast shows the library's error text
                        // and the dialog is dismissed, without refreshing the grid.
                        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                    }
                });
    }
    //---------------------------------------------------isDataAvailable Hide/Show-----------------------

    public void isDataAvailable(boolean isAvailable) {
        if (isAvailable) {
            llMainLayout.setVisibility(View.VISIBLE);
            tvNoDataFound.setVisibility(View.GONE);
        } else {
            llMainLayout.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
        }
    }

    //-------------------------------------------------Set Alerts Adapter Here-------------------------------------------------------------------------------------------------------------------------------------

    private void refreshAdapter() {
        // A null or empty list shows the no-data text and also hides the recycler itself.
        if (arrPresidentAlerts != null && arrPresidentAlerts.size() > 0) {
            alertAdapter.refresh(arrPresidentAlerts);
            isDataAvailable(true);
        } else {
            isDataAvailable(false);
            rvSalesPerformance.setVisibility(View.GONE);
        }
    }


    /**
     * Declared as an inner class, so it reaches the fragment's context for colours and
     * requireActivity for navigation.
     */
    public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.ViewHolder> {

        ArrayList<PresidentAlertDO> arrAlerts;

        public AlertAdapter(ArrayList<PresidentAlertDO> array_pro_pro) {
            this.arrAlerts = array_pro_pro;
        }

        /**
         * Replaces the reference instead of copying and rebinds every row, so later changes to the
         * passed list show up on the next notify.
         */
        public void refresh(ArrayList<PresidentAlertDO> array_pro_pro) {
            this.arrAlerts = array_pro_pro;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.president_sales_alert, viewGroup, false);

            return new ViewHolder(view);

        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int i) {
            // Null entries in the list are left unbound, keeping whatever the recycled holder last
            // showed.
            PresidentAlertDO presidentAlertDO = arrAlerts.get(i);
            if (presidentAlertDO != null) {

                viewHolder.tvdisc.setText(presidentAlertDO.Title + "");
                viewHolder.tvSellCount.setText(presidentAlertDO.AlertItemCount + "");
                // Shows the total as, for example, "Of 8" beneath the alert count.
                viewHolder.tvTotalCount.setText("Of " + presidentAlertDO.TotalItemCount);

                double percentage = 0;
                // A zero or negative total leaves the percentage at 0, which avoids dividing by
                // zero.
                if (presidentAlertDO.TotalItemCount > 0) {
                    // The multiply and divide run in the counts' own type before widening to
                    // double. With int counts of 3 and 8 this gives 300 / 8 = 37, not 37.5.
                    double d = ((presidentAlertDO.AlertItemCount * 100) / presidentAlertDO.TotalItemCount);

                    double roundOff = StringUtils.roundDouble(d, 2);
                    percentage = roundOff;
                }
                // The rounded double goes through its string form, for example "37.0", to get the
                // int that the text and ring use.
                int percentage_final = StringUtils.getInt(percentage + "");
                viewHolder.progressbar_text.setText(percentage_final + "%");
                // Fixing the maximum at 100 lets the percentage value serve directly as the ring's
                // progress.
                viewHolder.progressbar.setMax(100);
                viewHolder.progressbar.setProgress(percentage_final);
                viewHolder.progressbar.setIndicatorColor(context.getResources().getColor(R.color.red_dark));
                viewHolder.progressbar.show();

                // The listener captures this row's alert, so each tap passes the AlertId and
                // SmartAppAlertId of the card that was tapped.
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Fragment fragment = new PresidentMyDashoardFragment();
                        Bundle bundle = new Bundle();
                        // The flag is passed as the string "true", not as a boolean, so the
                        // receiving fragment must read it as a string.
                        bundle.putString("isFromAlerts", "true");
                        bundle.putString("AlertId", presidentAlertDO.AlertId);
                        bundle.putString("SmartAppAlertId", presidentAlertDO.SmartAppAlertId);
                        fragment.setArguments(bundle);
                        // The cast assumes the host activity is a Main2Activity; any other host
                        // throws ClassCastException on tap.
                        FragmentTransaction transaction = ((Main2Activity) requireActivity()).getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame, fragment, "SAP Code - ");
                        // Adding the transaction to the back stack lets Back return from the alert
                        // dashboard to this grid.
                        transaction.addToBackStack("");
                        transaction.commit();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the grid can be drawn before the first refresh.
            if (arrAlerts != null && arrAlerts.size() > 0) {
                return arrAlerts.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up each row's views once, when the holder is created, so binding does not repeat
         * findViewById.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount, tvTotalCount, progressbar_text;
            ImageView ivPercentage;
            public CircularProgressIndicator progressbar;
            LinearLayout advisersellout;

            public ViewHolder(View view) {
                super(view);
                tvdisc = view.findViewById(R.id.tvdisc);
                tvSellCount = view.findViewById(R.id.tvSellCount);
                progressbar_text = view.findViewById(R.id.progressbar_text);
                ivPercentage = view.findViewById(R.id.ivPercentage);
                tvTotalCount = view.findViewById(R.id.tvTotalCount);
                progressbar = view.findViewById(R.id.progressbar);
                advisersellout = view.findViewById(R.id.advisersellout);
            }
        }
    }
}
