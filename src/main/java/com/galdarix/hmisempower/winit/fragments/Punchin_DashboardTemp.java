/*
 * Builds a dealer dashboard screen. It reads a dealer id and an optional user id from its
 * arguments, fetches one dashboard JSON for the current year and month, and fills the alerts,
 * primary, sell-out, sell-through, share, display-count and order-summary sections from the parsed
 * ASMDashBoardDo. Tapping a primary, sell-out or sell-through cell comes back into onCellSelected.
 * That opens a bottom sheet and fetches a second JSON whose web method name is the cell's api
 * string; the rows are grouped by category and shown through PrimaryDetailAdapter under a summed
 * value and a percentage. Both fetches share the progressDialog field and post their view changes
 * through Main2Activity.runOnUiThread. The month popup reads the already-loaded asmDashBoardDo, so
 * it can offer months only after the first fetch has parsed.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.DisplaycountAdaptercategory;
import com.galdarix.hmisempower.winit.adapters.PrimaryAdapter;
import com.galdarix.hmisempower.winit.adapters.SellOutAdapter;
import com.galdarix.hmisempower.winit.adapters.SellThroughAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdapter;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryASMSubs;
import com.galdarix.hmisempower.winit.dataobject.Primary;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardChildDOTemp;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardDOTemp;
import com.galdarix.hmisempower.winit.dataobject.Sellout;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.orderSummary;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the PrimaryAdapter.PrimaryCellListener handed to the primary, sell-out and
 * sell-through adapters, so their cell taps arrive in onCellSelected with a list position and a
 * type string.
 */
public class Punchin_DashboardTemp extends Fragment implements PrimaryAdapter.PrimaryCellListener {
    RecyclerView rvdashboard;
    RecyclerView rvTotalSharePercentage;
    RecyclerView rvAlerts;
    RecyclerView rvPrimary;
    RecyclerView rvSellout;
    RecyclerView rvSellThrough;
    RecyclerView rv_display_count;
    /**
     * Year and month sent as query parameters with both web requests; they are read from the
     * calendar once in onViewCreated and are not refreshed afterwards.
     */
    int year;
    int month;
    /**
     * One dialog field shared by the dashboard load and the bottom-sheet load. Each starter
     * dismisses any showing dialog before replacing it, and the response handlers dismiss
     * whichever dialog the field holds when they run.
     */
    ProgressDialog progressDialog;
    /**
     * Last parsed dashboard response. showDropDown, its click listener and onCellSelected read it
     * later and index into its lists by the positions the adapters report, so those lists must not
     * change between binding and a tap.
     */
    ASMDashBoardDo asmDashBoardDo;
    /**
     * Taken from the "DealerId" argument; Bundle.getInt yields 0 when the key is absent.
     */
    int dealerId;
    Main2Activity main2Activity;
    CardView cvArbalance;
    TextView tvHaierSharPercentage;
    TextView tvProgressValue;
    TextView tvTNOcount;
    TextView tvPendingcount;
    TextView tvDeliveredcount;
    TextView tvTotalPrice;
    TextView isd_display_count;
    CircularProgressIndicator pieChartPJP;
    PrimaryAdapter primaryAdapter;
    SellOutAdapter sellOutAdapter;
    SellThroughAdapter sellThroughAdapter;
    /**
     * Set to this in onViewCreated, before getDealer's UI runnable creates the three adapters that
     * receive it.
     */
    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    Calendar calendar;
    LinearLayout llAlerts;
    LinearLayout llPrimary;
    LinearLayout llSellOut;
    LinearLayout llSellthrough;
    TextView tvOrderSummary;
    ImageView ivOrderSummaryMoreOtion;
    int dealerid_new;
    Bundle bundle;
    TextView tvMonthlyData;
    LinearLayout llOrderSummaryMonth;
    LinearLayout llOrderSummary;
    TextView tvODTotalPrice;
    TextView tvValue;
    TextView tvPercentage;
    TextView tvTitle;
    TextView tvMonth;
    TextView tvmonthoneHeader;
    TextView tvmonthtwoHeader;
    TextView tvmonththreeHeader;
    BottomSheetDialog bottomDialog;
    RecyclerView rvPrimaryDetail;
    PrimaryDetailsDo primaryDetailsDo;
    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    PM_Dashboard_New p;
    /**
     * When the "Dealervisit" argument is true, the "UserID" argument replaces the logged-in user
     * id held in Userid.
     */
    boolean dealerevisit = false;
    /**
     * Starts empty and is filled from UserPref in onViewCreated; both request URLs carry it as the
     * UserId parameter.
     */
    String Userid = "";
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();
    /**
     * Header text of the sheet most recently opened through the two-argument showBottomFragment.
     */
    String selectedOption = "";
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    /**
     * Category to rows map for the open sheet. loadAPI rebuilds it on each call and hands it to a
     * new PrimaryDetailAdapter.
     */
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    /**
     * Running sums and the resulting percentage for the sheet. loadAPI resets all three to 0 at
     * its start, so a second sheet never adds onto the first one's totals.
     */
    double totalValueCm = 0d;
    double totalValueLm = 0d;
    double percentrage = 0d;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.punch_in_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        primaryCellListener = this;
        // requireActivity throws when the fragment is not attached, and the cast throws
        // ClassCastException for any other host. The reference is kept because the network
        // callbacks use it to post view updates to the main thread.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Default user id for the requests; the dealer-visit argument below can replace it.
        Userid = UserPref.i().getUserId();
        // With no arguments, bundle stays null and all argument overrides are skipped, leaving
        // dealerId at 0.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            dealerId = bundle.getInt("DealerId");
            dealerevisit = bundle.getBoolean("Dealervisit");
            // The "UserID" argument is read only in dealer-visit mode. If the flag is set but the
            // key is missing, Bundle.getString returns null and the URL carries the text "null".
            if (dealerevisit) {
                Userid = bundle.getString("UserID");
            }
        }


        rvdashboard = (RecyclerView) view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = (RecyclerView) view.findViewById(R.id.rvTotalSharePercentage);
        rvAlerts = (RecyclerView) view.findViewById(R.id.rvAlerts);
        rvPrimary = (RecyclerView) view.findViewById(R.id.rvPrimary);
        rvSellout = (RecyclerView) view.findViewById(R.id.rvSellout);
        rvSellThrough = (RecyclerView) view.findViewById(R.id.rvSellThrough);
        rv_display_count = (RecyclerView) view.findViewById(R.id.rv_display_count);
        tvHaierSharPercentage = (TextView) view.findViewById(R.id.tvHaierSharPercentage);
        tvProgressValue = (TextView) view.findViewById(R.id.tvProgressValue);
        tvTNOcount = (TextView) view.findViewById(R.id.tvTNOcount);
        tvPendingcount = (TextView) view.findViewById(R.id.tvPendingcount);
        tvDeliveredcount = (TextView) view.findViewById(R.id.tvDeliveredcount);
        tvTotalPrice = (TextView) view.findViewById(R.id.tvTotalPrice);
        isd_display_count = (TextView) view.findViewById(R.id.isd_display_count);
        pieChartPJP = (CircularProgressIndicator) view.findViewById(R.id.pieChartPJP);
        cvArbalance = (CardView) view.findViewById(R.id.cvArbalance);
        llAlerts = (LinearLayout) view.findViewById(R.id.llAlerts);
        llPrimary = (LinearLayout) view.findViewById(R.id.llPrimary);
        llSellOut = (LinearLayout) view.findViewById(R.id.llSellOut);
        llSellthrough = (LinearLayout) view.findViewById(R.id.llSellthrough);
        llOrderSummaryMonth = (LinearLayout) view.findViewById(R.id.llOrderSummaryMonth);
        llOrderSummary = (LinearLayout) view.findViewById(R.id.llOrderSummary);
        tvOrderSummary = (TextView) view.findViewById(R.id.tvOrderSummary);
        tvMonthlyData = (TextView) view.findViewById(R.id.tvMonthlyData);
        ivOrderSummaryMoreOtion = (ImageView) view.findViewById(R.id.ivOrderSummaryMoreOtion);
        tvODTotalPrice = (TextView) view.findViewById(R.id.tvODTotalPrice);
        // The outstanding-balance card is forced visible whatever its layout default; its amount
        // is filled later by getDealer.
        cvArbalance.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to get the 1-based month the service
        // expects. For example, March gives 2 from the calendar and month becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext());
        // The overflow icon opens the month popup anchored to itself.
        ivOrderSummaryMoreOtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropDown(view);
            }
        });
        // A tap on the month row is forwarded through performClick to the icon, so the popup is
        // always anchored to the icon rather than to the row.
        llOrderSummaryMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOrderSummaryMoreOtion.performClick();
            }
        });


        // Without a connection, only the network error dialog appears and no load is started.
        // onResume adds no reload, so the sections keep their layout defaults.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            loadData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Puts up a non-cancelable progress dialog and runs getDealer on a new thread. getDealer only
     * enqueues an asynchronous request, so that thread ends almost at once.
     */
    public void loadData() {
        // String literals are interned, so synchronized("PJP") in any class of the process locks
        // the same monitor. The lock covers only swapping the dialog and starting the thread, not
        // the request or its response.
        synchronized ("PJP") {
            // Any dialog still showing is closed before the field is overwritten; otherwise no
            // reference would be left to dismiss it.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Non-cancelable, so back presses do not close it; only a response handler's dismiss
            // does.
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getDealer();
                }
            }).start();
        }
    }

    /**
     * Builds the dashboard URL and sends an asynchronous GET through AndroidNetworking. The
     * listener parses the body and posts every view change in one runnable to the UI thread.
     */
    public void getDealer() {
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        // The query carries Userid, dealerId, year and month joined into the string as they are.
        // For example, user "u1" and dealer 12 give "UserId=u1&DealerId=12&Year=…&Month=…".
        String url = "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//GetDealerDashboardByASMUser?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month;
        Log.i("dealerDashApi", "ASM :: " + url);
        // Uses the same "Customer" tag as the sheet request, so cancelling that tag through
        // AndroidNetworking affects both requests.
        AndroidNetworking.get(url)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                // Gson maps the JSON fields onto ASMDashBoardDo. A malformed body
                                // throws a JSON exception that the outer catch logs before
                                // dismissing the dialog.
                                asmDashBoardDo = gson.fromJson(response, ASMDashBoardDo.class);
                                if (asmDashBoardDo != null) {
                                    // Views may only be changed on the main thread, so all section
                                    // updates go through runOnUiThread.
                                    main2Activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each RecyclerView gets its own layout manager
                                            // because RecyclerView refuses a LayoutManager that is
                                            // already attached to another RecyclerView.
                                            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                                            LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager linearLayoutManagerSellThrough = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager linearLayoutManagerDisplayCounts = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            // The first outstanding entry's total is parsed as a
                                            // double and formatted in lakhs; a null or empty list
                                            // shows "0". A parse failure is swallowed, and the
                                            // text view keeps whatever it showed before.
                                            try {
                                                if (asmDashBoardDo.asmDealerCurrentOutstanding != null && asmDashBoardDo.asmDealerCurrentOutstanding.size() > 0) {
                                                    tvODTotalPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(asmDashBoardDo.asmDealerCurrentOutstanding.get(0).total)));
                                                } else {
                                                    tvODTotalPrice.setText("0");
                                                }
                                            } catch (Exception e) {
                                            }
                                            // Each section's container is set to GONE when its
                                            // list is null or empty. It is never set VISIBLE here,
                                            // so a filled section depends on the layout's default
                                            // visibility.
                                            if (asmDashBoardDo.alerts != null && asmDashBoardDo.alerts.size() > 0) {
                                                AlertsAdapter alertsAdapter = new AlertsAdapter(asmDashBoardDo.alerts);
                                                rvAlerts.setLayoutManager(linearLayoutManagerDisplayCounts);
                                                rvAlerts.setAdapter(alertsAdapter);
                                            } else {
                                                llAlerts.setVisibility(View.GONE);
                                            }
                                            if (asmDashBoardDo.primaries != null && asmDashBoardDo.primaries.size() > 0) {
                                                // The adapter gets primaryCellListener so that taps
                                                // on its cells reach onCellSelected, which indexes
                                                // the same asmDashBoardDo.primaries list by
                                                // position.
                                                primaryAdapter = new PrimaryAdapter(requireContext(), asmDashBoardDo.primaries, primaryCellListener);
                                                rvPrimary.setLayoutManager(linearLayoutManagerHorizontal);
                                                rvPrimary.setAdapter(primaryAdapter);
                                            } else {
                                                llPrimary.setVisibility(View.GONE);
                                            }
                                            if (asmDashBoardDo.sellouts != null && asmDashBoardDo.sellouts.size() > 0) {
                                                sellOutAdapter = new SellOutAdapter(requireContext(), asmDashBoardDo.sellouts, primaryCellListener);
                                                // Sell-outs use the two-column grid; the primary and
                                                // sell-through lists scroll horizontally.
                                                rvSellout.setLayoutManager(gridLayoutManager);
                                                rvSellout.setAdapter(sellOutAdapter);
                                            } else {
                                                llSellOut.setVisibility(View.GONE);
                                            }
                                            if (asmDashBoardDo.sellthroughs != null && asmDashBoardDo.sellthroughs.size() > 0) {
                                                sellThroughAdapter = new SellThroughAdapter(requireContext(), asmDashBoardDo.sellthroughs, primaryCellListener);
                                                rvSellThrough.setLayoutManager(linearLayoutManagerSellThrough);
                                                rvSellThrough.setAdapter(sellThroughAdapter);
                                            } else {
                                                llSellthrough.setVisibility(View.GONE);
                                            }
                                            // The share adapter is built even when
                                            // sharePercentages is null, and it also receives the
                                            // header text view next to the list so it can write to
                                            // it.
                                            SharePercentageAdapter sharePercentageAdapter = new SharePercentageAdapter(asmDashBoardDo.sharePercentages, getContext(), tvHaierSharPercentage);
                                            rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                                            rvTotalSharePercentage.setAdapter(sharePercentageAdapter);
                                            // The display total is the sum of every entry's value
                                            // parsed as a double. For example, values "3" and "5"
                                            // total 8.0, and the label ends with "(8.0)" because a
                                            // double is concatenated with its decimal part.
                                            if (asmDashBoardDo.displayCounts != null && asmDashBoardDo.displayCounts.size() > 0) {
                                                DisplaycountAdaptercategory displaycountAdapter=new DisplaycountAdaptercategory(getActivity(),asmDashBoardDo.displayCounts);
                                                rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity()
                                                       , LinearLayoutManager.HORIZONTAL, false));
                                                rv_display_count.setAdapter(displaycountAdapter);
                                                double totalDisplaycount = 0;
                                                for (DisplayCounts count : asmDashBoardDo.displayCounts) {
                                                    totalDisplaycount = totalDisplaycount + Double.parseDouble(count.value);
                                                }
                                                isd_display_count.setText("Current Norvik Display Count(" + totalDisplaycount + ")");
                                            } else {
                                                isd_display_count.setText("Current Norvik Display Count");
                                            }
                                            // By default, the card shows the first summary's month
                                            // and its first sub-summary. When there is no summary
                                            // or no sub-summary, setOrderSummaryDetails(null)
                                            // resets the card to zeros.
                                            if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0
                                                    && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null
                                                    && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0
                                            ) {
                                                tvMonthlyData.setText(asmDashBoardDo.arrOrderSummaries.get(0).month);
                                                OrderSummaryASMSubs orderSummaryASMSubs = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
                                                setOrderSummaryDetails(orderSummaryASMSubs);
                                            } else {
                                                setOrderSummaryDetails(null);
                                            }
                                            // The dialog is dismissed only after all sections have
                                            // been filled, so it stays over the screen for the
                                            // whole bind.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                    // A null parse result leaves the sections untouched and just
                                    // closes the dialog.
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Log.i("serverResponse", "onResponse: " + e);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Logs the error body and shows the shared server-error dialog before
                        // closing the progress dialog.
                        Log.i("serverResponse", "onResponse: " + anError.getErrorBody());
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the order-summary card from one sub-summary or, for null, resets every number to "0"
     * and sets the month label to the current short month. Both the initial load and the month
     * popup call it.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummaryASMSubs) {
        if (orderSummaryASMSubs != null) {
            // "%" is appended to the percentage whatever its declared type, so the service's text
            // or number is shown as received.
            tvProgressValue.setText(orderSummaryASMSubs.percentage + "%");
            tvTNOcount.setText(orderSummaryASMSubs.total);
            tvPendingcount.setText(orderSummaryASMSubs.pending);
            tvDeliveredcount.setText(orderSummaryASMSubs.delivered);
            tvTotalPrice.setText(orderSummaryASMSubs.totalValue);
            // The ring's progress is the percentage converted through StringUtils.getInt, against
            // a maximum of 100. For example, "45" fills 45 of 100. If the conversion throws, prog
            // stays 0 and the ring is emptied.
            int prog = 0;
            try {
                prog = StringUtils.getInt(orderSummaryASMSubs.percentage + "");
            } catch (Exception e) {

            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(prog);

        } else {
            // This branch replaces the month label with the current month; showDropDown's listener
            // sets the chosen month back after calling here.
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvTotalPrice.setText("0");
            // The read of the null argument's percentage ends in the catch, so prog stays 0 and
            // the ring is cleared to an empty 0-of-100.
            int prog = 0;
            try {
                prog = StringUtils.getInt(orderSummaryASMSubs.percentage + "");
            } catch (Exception e) {

            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(prog);
        }


    }

    /**
     * Builds a popup anchored at v with one item per loaded summary month. If no summary with
     * sub-summaries has loaded yet, the menu shown has no items.
     */
    public void showDropDown(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0
                && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null
                && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0
        ) {
            OrderSummaryASMSubs orderSummaryASMSubs = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
            // Items are added only when the first summary has sub-summaries. Each item's id and
            // order equal its list index, so the months appear in response order.
            for (int i = 0; i < asmDashBoardDo.arrOrderSummaries.size(); i++) {
                popupMenu.getMenu().add(0, i, i, asmDashBoardDo.arrOrderSummaries.get(i).month);

            }
        }
        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0) {

        }

        // Set menu item click listener
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The label takes the chosen title first, so it updates even when no summary
                // matches that title.
                tvMonthlyData.setText(item.getTitle().toString());
                if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0) {
                    // The first summary whose month equals the title, ignoring case, wins. A later
                    // duplicate month can never be reached from the menu.
                    for (orderSummary summary : asmDashBoardDo.arrOrderSummaries) {
                        if (summary.month.equalsIgnoreCase(item.getTitle().toString())) {
                            // A matching summary with a null or empty sub-summary list passes
                            // null, which resets the card to zeros.
                            OrderSummaryASMSubs orderSummaryASMSubs = summary.orderSummaryASMSubs != null && summary.orderSummaryASMSubs.size() > 0 ? summary.orderSummaryASMSubs.get(0) : null;
                            setOrderSummaryDetails(orderSummaryASMSubs);
                            // Written again because setOrderSummaryDetails(null) overwrites the
                            // label with the current month.
                            tvMonthlyData.setText(item.getTitle().toString());
                            break;
                        }
                    }
                }
                // Returning true marks the click as handled, so the popup does not pass it on.
                return true;
            }
        });

        // Show the menu
        popupMenu.show();
    }


    /**
     * Chooses the list by the type string, ignoring case, and opens the sheet with the tapped
     * item's title and api. Any other type is ignored. position must be valid for that list, or
     * ArrayList.get throws.
     */
    @Override
    public void onCellSelected(int position, String type) {
        if (type.equalsIgnoreCase("Primary")) {
            if (asmDashBoardDo != null && asmDashBoardDo.primaries != null) {
                ArrayList<Primary> arr = asmDashBoardDo.primaries;
                if (arr != null && arr.size() > 0) {
                    // The title becomes the sheet header, and the api string is appended to the
                    // service path as the web method name.
                    String title = arr.get(position).title;
                    String api = arr.get(position).api;
                    showBottomFragment(title, api);
                }
            }
        } else if (type.equalsIgnoreCase("Sellout")) {
            if (asmDashBoardDo != null && asmDashBoardDo.sellouts != null) {
                ArrayList<Sellout> arr = asmDashBoardDo.sellouts;
                if (arr != null && arr.size() > 0) {
                    String title = arr.get(position).title;
                    String api = arr.get(position).api;
                    showBottomFragment(title, api);
                }
            }
        } else if (type.equalsIgnoreCase("SellThrough")) {
            if (asmDashBoardDo != null && asmDashBoardDo.sellthroughs != null) {
                ArrayList<Sellthrough> arr = asmDashBoardDo.sellthroughs;
                if (arr != null && arr.size() > 0) {
                    String title = arr.get(position).title;
                    String api = arr.get(position).api;
                    showBottomFragment(title, api);
                }
            }
        }
    }

    /**
     * Shortens an amount with "#.##", which drops trailing zeros. Values below 1000 stay plain
     * (12.50 → "12.5"). Values from 1000 up to below 1,000,000 are divided by 1000 and get "k"
     * (2500 → "2.5k"). Larger values are divided by 100000 and get "L" (2,500,000 → "25L"). It
     * reads no fragment state.
     */
    public static String formatAmount(double amount) {
        String FormattedAmount = "";
        if (amount < 1000)
            FormattedAmount = new DecimalFormat("#.##").format(amount);
        else if (amount < 1000000)
            FormattedAmount = new DecimalFormat("#.##").format(amount / 1000) + "k";
        else
            FormattedAmount = new DecimalFormat("#.##").format(amount / 100000) + "L";

        return FormattedAmount;
    }

    /**
     * Inflates the sheet, shows it full width without dimming, and stores its text views and list
     * in fields that loadAPI's runnable and PrimaryDetailAdapter write to later. It then starts
     * the fetch named by api.
     */
    public void showBottomFragment(String selectedOption, String api) {
        this.selectedOption = selectedOption;
        View bottomSheetView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // The width and height are set on the dialog window's own attributes and passed to
        // setContentView, so the sheet spans the screen width and wraps its content height.
        WindowManager.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(bottomSheetView, params);
        bottomDialog.show();
        // The dim flag is cleared after show, so the dashboard behind the sheet stays undimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        // This local shadows the tvTitle field, which this overload leaves unchanged.
        TextView tvTitle = (TextView) bottomSheetView.findViewById(R.id.tvTitle);
        tvMonth = (TextView) bottomSheetView.findViewById(R.id.tvMonth);
        tvValue = (TextView) bottomSheetView.findViewById(R.id.tvValue);
        tvPercentage = (TextView) bottomSheetView.findViewById(R.id.tvPercentage);
        // The three month-header views are fields because every PrimaryDetailAdapter row writes to
        // them while binding. They are assigned here, before loadBottomSheetData starts the
        // request whose runnable creates that adapter.
        tvmonthoneHeader = (TextView) bottomSheetView.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = (TextView) bottomSheetView.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = (TextView) bottomSheetView.findViewById(R.id.tvmonththreeHeader);

        ImageView ivClose = (ImageView) bottomSheetView.findViewById(R.id.ivClose);
        rvPrimaryDetail = (RecyclerView) bottomSheetView.findViewById(R.id.rvPrimaryDetail);

        // Closing only dismisses the dialog; the sheet's view fields keep pointing at the
        // dismissed layout until the next sheet replaces them.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(selectedOption);
        // The header is set before the load starts, so it is already in place under the progress
        // dialog.
        loadBottomSheetData(api);
    }

    /**
     * Opens the same sheet, but the title also serves as the web method name. It writes the
     * tvTitle field instead of a local, does not update selectedOption, and leaves the three
     * month-header fields as an earlier sheet set them.
     */
    public void showBottomFragment(String selectedOption) {
        View bottomSheetView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        WindowManager.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(bottomSheetView, params);
        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        tvTitle = (TextView) bottomSheetView.findViewById(R.id.tvTitle);
        tvMonth = (TextView) bottomSheetView.findViewById(R.id.tvMonth);
        tvValue = (TextView) bottomSheetView.findViewById(R.id.tvValue);
        tvPercentage = (TextView) bottomSheetView.findViewById(R.id.tvPercentage);
        ImageView ivClose = (ImageView) bottomSheetView.findViewById(R.id.ivClose);
        rvPrimaryDetail = (RecyclerView) bottomSheetView.findViewById(R.id.rvPrimaryDetail);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(selectedOption);
        loadBottomSheetData(selectedOption);
    }

    /**
     * Same pattern as loadData, but it locks a different literal, "data", so it never waits on the
     * dashboard's "PJP" lock.
     */
    private void loadBottomSheetData(String apiName) {
        synchronized ("data") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAPI(apiName);
                }
            }).start();
        }
    }

    /**
     * Resets the per-sheet state, then requests apiName with the same query parameters as the
     * dashboard. The response rows are grouped by category and summed into the two totals and a
     * percentage, and the sheet is filled on the UI thread.
     */
    private void loadAPI(String title) {
        // These are reset before the request, so tapping a second cell replaces the previous
        // sheet's data instead of adding to it.
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0d;
        String apiName = title;

        // The name is appended straight after the service path's "//" separator, and the query
        // matches getDealer's query.
        String url = "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//" + apiName + "?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month;
        Log.i("dashboardapi", "dealer asm loadAPI: " + url);
        AndroidNetworking.get(url)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);
                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                                // Rows are appended per category in response order. For example,
                                // rows for AC, WM, AC become AC:[first AC, second AC] and WM:[WM].
                                for (DashboardAlertsClick alertsClick : primaryDetailsDo.dashboardAlertsClicks) {
                                    String category = alertsClick.category;
                                    // The arrPrimaryDetails field serves as scratch space here;
                                    // after the loop it points at the list of the last row's
                                    // category.
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(alertsClick);
                                    hmDashBoardAlerts.put(category, arrPrimaryDetails);
                                }
                            }
                            // For each category, element 0 is added to totalValueCm and element 1
                            // to totalValueLm. A missing element or an unparsable value throws,
                            // and that addition is skipped. For example, AC ["10","8"] and WM
                            // ["5"] give 15 and 8.
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> entry : hmDashBoardAlerts.entrySet()) {
                                ArrayList<DashboardAlertsClick> arr = entry.getValue();
                                try {
                                    totalValueCm = totalValueCm + Double.parseDouble(arr.get(0).value);
                                } catch (Exception e) {
                                }
                                try {
                                    totalValueLm = totalValueLm + Double.parseDouble(arr.get(1).value);
                                } catch (Exception e) {
                                }
                            }

                            // When the second total is 0, the percentage is fixed at 100, even if
                            // the first total is also 0, because division by it is not possible.
                            // Otherwise ((15 − 8) / 8) × 100 = 87.5, which then passes through
                            // StringUtils.roundDouble with 2.
                            if (totalValueLm == 0) {
                                percentrage = 100;
                            } else {
                                percentrage = ((totalValueCm - totalValueLm) / totalValueLm) * 100;
                                percentrage = StringUtils.roundDouble(percentrage, 2);
                            }
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The first total is shown with a rupee sign and formatted in
                                    // lakhs.
                                    tvValue.setText("₹" + CalendarUtils.formatAmountforLakhs(totalValueCm));
                                    String per = String.valueOf(percentrage);

                                    // Exactly 0 shows red with no arrow, positive shows green with
                                    // "↑", and negative shows red with "↓". For example, 87.5
                                    // gives "87.5% ↑", -12.5 gives "-12.5% ↓", and a zero second
                                    // total gives "100.0% ↑".
                                    if (percentrage >= 0.0) {
                                        if (percentrage == 0.0) {
                                            tvPercentage.setText(percentrage + "%");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                        } else {
                                            tvPercentage.setText(percentrage + "% ↑");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                        }
                                    } else {
                                        tvPercentage.setText(percentrage + "% ↓");
                                        tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                    }
                                    // A new adapter is built from the freshly grouped map on every
                                    // response, so no earlier sheet's rows carry over.
                                    PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvPrimaryDetail.setAdapter(primaryDetailAdapter);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure, the server-error dialog appears and the sheet keeps its
                        // unfilled views.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Maps known display titles to web method names with an exact, case-sensitive string switch.
     * The three sell-through titles all share one method, an unknown title yields "", and a null
     * title makes the switch throw NullPointerException.
     */
    private String getApiNAme(String title) {
        String apiNAme = "";
        switch (title) {
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                apiNAme = "GetDashboardLMComparisonClick";
                break;
            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                apiNAme = "GetDashboardLYTDComparisonClick";
                break;
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                apiNAme = "GetDashboardLYMTDComparisonClick";
                break;

            case "Total Secondary MTD":
                apiNAme = "GetDashboardTotalSecondaryMTDClick";
                break;

            case "Total Secondary LM":
                apiNAme = "GetDashboardTotalSecondaryLMClick";
                break;
            case "Total Secondary LYMTD":
                apiNAme = "GetDashboardTotalSecondaryLYMTDClick";
                break;
            case "Total Secondary LYTD Last Year Same Month":
                apiNAme = "GetDashboardTotalSecondaryLYTDClick";
                break;
            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                apiNAme = "GetDashboardSelloutCYTDClick";
                break;
            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                apiNAme = "GetDashboardSellThroughMTDClick";
                break;
            default:
                apiNAme = "";
        }
        return apiNAme;
    }


    /**
     * Adapter over the dashboard's alert list that inflates one advisersellout_cell row per alert.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> asmDealerAdministratorDetails) {
            this.arralert = asmDealerAdministratorDetails;
        }

        @NonNull
        @Override
        public AlertsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlertsAdapter.ViewHolder holder, int position) {
            Alert alert = arralert.get(position);

        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as zero rows, so the RecyclerView shows nothing.
            if (arralert != null && arralert.size() > 0) {
                return arralert.size();
            }
            return 0;
        }

        /**
         * Caches the cell's three text views once per holder, so binding does not search the view
         * tree again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSellCount, tvSellCount1, tvdisc;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                tvSellCount1 = itemView.findViewById(R.id.tvSellCount1);
            }
        }
    }



    /**
     * Shows one row per category key of the grouped sheet map, in rankOrder order. Each row shows
     * up to three values from that category's list and the percentage text of its first element.
     * Binding also writes the month headers that sit in the sheet above the rows.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {
        PrimaryDetailsDo p;
        ArrayList<SharePercentage> sharePercentageArrayList;
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        /**
         * Maps each row position to its category key. It stays empty when the map is null or
         * empty, which agrees with getItemCount returning 0.
         */
        ArrayList<String> arrkeys = new ArrayList<String>();
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        int count2 = 0, count3 = 0;
        String monthTwoHeader = "", monthThreeHeader = "";
        /**
         * The index of each entry is its sort rank, so "All" comes first, followed by AC, REF, WM
         * and CE.
         */
        String[] rankOrder = {"All", "AC", "REF", "WM", "CE"};
        Map<String, Integer> hm;

        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            // With a null or empty map, hm stays null and no sorting happens.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrkeys = new ArrayList<String>(hmDashBoardAlerts.keySet());
                // Map.getOrDefault exists only from API 24 (N), so the sort runs only there; on
                // older devices the rows follow the HashMap's key order. Collections.sort is
                // stable, so keys missing from rankOrder keep their keySet order among themselves.
                // For example, {DF, WM, All, AC} becomes All, AC, WM, DF.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Categories follow rankOrder; unknown ones go last
                    Collections.sort(arrkeys, new Comparator<String>() {
                        public int compare(String s1, String s2) {
                            return Integer.compare(hm.getOrDefault(s1, Integer.MAX_VALUE), hm.getOrDefault(s2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public PrimaryDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell, null);
            return new PrimaryDetailAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PrimaryDetailAdapter.ViewHolder holder, int position) {
            // Looks up the category list for this row through the sorted key list, not through the
            // map's own iteration order.
            ArrayList<DashboardAlertsClick> arr = hmDashBoardAlerts.get(arrkeys.get(position));

            // Odd rows get the grey background and even rows white. Both colours are set
            // explicitly because a recycled view keeps its last background.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (arr != null && arr.size() > 0) {
                // The icon is chosen by the first element's category, and unlisted categories get
                // no_image. CE and LED share the same drawable.
                switch (arr.get(0).category) {
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "LED":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                }
                // The arrow and the difference text are hidden when the percentage is 0 or does
                // not parse. Direction is read from a "-" in the raw string, not from the parsed
                // sign.
                if (StringUtils.getFloat(arr.get(0).percentage) == 0) {
                    holder.tvdifference.setText(arr.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                } else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(arr.get(0).percentage);
                    if (arr.get(0).percentage.contains("-")) {
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    } else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }
                // The first element supplies the category label and the first value column.
                holder.tvCategory.setText(arr.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arr.get(0).value));
                // The header views belong to the sheet, not to the row, so each bind overwrites
                // them. Whichever row binds last decides the header text and whether the second
                // and third headers show.
                tvmonthoneHeader.setText(arr.get(0).date);

                // A missing second element or an unparsable value throws; the catch then hides
                // both the row's second column and the shared second header.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arr.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(arr.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }

                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arr.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(arr.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // The "All" row, matched ignoring case, repeats the same bindings and then hides
                // the category logo.
                if (arr.get(0).category.equalsIgnoreCase("All")) {
                    holder.tvCategory.setText(arr.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arr.get(0).value));
                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arr.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arr.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arr.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arr.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }
                    holder.ivlogo.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count equals the number of categories in the map, matching the size of
            // arrkeys.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            }
            return 0;
        }

        /**
         * Holds the views of one total_primary_detail_cell row: category, three value columns, the
         * difference text and the two icons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree, tvdifference;
            ImageView ivlogo, ivIncrLogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategory = (TextView) itemView.findViewById(R.id.tvCategory);
                tvmonthone = (TextView) itemView.findViewById(R.id.tvmonthone);
                tvmonthtwo = (TextView) itemView.findViewById(R.id.tvmonthtwo);
                tvmonththree = (TextView) itemView.findViewById(R.id.tvmonththree);
                ivlogo = (ImageView) itemView.findViewById(R.id.ivlogo);
                tvdifference = (TextView) itemView.findViewById(R.id.tvdifference);
                ivIncrLogo = (ImageView) itemView.findViewById(R.id.ivIncrLogo);
            }
        }


    }


    /**
     * Turns each parent item into a labelled row that contains a nested RecyclerView. The nested
     * list is driven by a DashBoardAdapter built from the parent's viewType and its ChildDOTemp
     * list.
     */
    public class DashBoardMainadapter extends RecyclerView.Adapter<DashBoardMainadapter.LinearViewHolder> {
        ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
        int viewType;

        public DashBoardMainadapter(ArrayList<PunchInDashBoardDOTemp> arrList) {
            this.arrList = arrList;
        }

        @NonNull
        @Override
        public LinearViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_bg, null);
            return new LinearViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
            if (holder != null && holder.itemView != null) {
                // A parent viewType of 2 gets a two-column grid, and any other value a horizontal
                // list. New managers are made on each bind because a layout manager cannot be
                // attached to two RecyclerViews.
                int viewType = arrList.get(position).viewType;
                String title = arrList.get(position).title;
                // The nested adapter is rebuilt on every bind, so a recycled row never shows the
                // previous parent's children.
                DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(viewType, arrList.get(position).ChildDOTemp);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                LinearLayoutManager linearLayoutManagerHorizontal = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                if (viewType == 2) {
                    holder.rvcommonview.setLayoutManager(gridLayoutManager);
                } else {
                    holder.rvcommonview.setLayoutManager(linearLayoutManagerHorizontal);
                }
                holder.rvcommonview.setAdapter(dashBoardAdapter);
                holder.tvlabel.setText(title);


            }
        }

        @Override
        public int getItemCount() {
            // A null or empty parent list gives zero rows.
            if (arrList != null && arrList.size() > 0) {
                return arrList.size();
            }
            return 0;
        }

        /**
         * Gives the nested list a horizontal manager when the holder is created; onBindViewHolder
         * replaces it with the manager chosen for the parent.
         */
        public class LinearViewHolder extends RecyclerView.ViewHolder {
            TextView tvlabel;
            RecyclerView rvcommonview;
            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

            public LinearViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = (TextView) itemView.findViewById(R.id.tvlabel);
                rvcommonview = (RecyclerView) itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(horizontal_layoutManager);
            }
        }
        /**
         * Holds the same two views as LinearViewHolder but starts the nested list with a
         * two-column grid.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            TextView tvlabel;
            RecyclerView rvcommonview;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);

            public GridViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = (TextView) itemView.findViewById(R.id.tvlabel);
                rvcommonview = (RecyclerView) itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(gridLayoutManager);
            }
        }
    }

    /**
     * Renders the child items of one parent. Every position reports the same item view type,
     * derived from the viewType passed to the constructor.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * viewType comes from the constructor; viewType1 records the last type passed to
         * onCreateViewHolder, and onBindViewHolder reads it.
         */
        int viewType, viewType1;
        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();


        public DashBoardAdapter(int viewType, ArrayList<PunchInDashBoardChildDOTemp> ChildDOTemp) {
            this.viewType = viewType;
            this.arrChildList2 = ChildDOTemp;

        }

        @Override
        public int getItemViewType(int position) {
            // Maps 0→1, 1→2, 2→3, 3→4 and anything else to 0. For example, a parent viewType of 1
            // gives item type 2, which creates a SecondaryViewHolder.
            switch (viewType) {
                case 0:
                    return 1;
                case 1:
                    return 2;
                case 2:
                    return 3;
                case 3:
                    return 4;
                default:
                    return 0;

            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Recorded because onBindViewHolder switches on it instead of on the holder's own
            // type. The two agree because every position of this adapter shares one type.
            this.viewType1 = viewType;
            switch (viewType) {
                case 0:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    return new ViewHolder(view);
                case 1:
                    View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
                    return new PrimaryViewHolder(view1);

                case 2:
                    View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
                    return new SecondaryViewHolder(view2);

                case 3:
                    View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    return new SellOutViewHolder(view3);

            }
            // Item type 4 (parent viewType 3) and any unmatched type fall through to a plain
            // ViewHolder with no cached views.
            View view4 = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
            return new ViewHolder(view4);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null & holder.itemView != null) {
                // Types 1, 2 and 3 cast the holder and set the child's title with a suffix added
                // without a space, for example "North" → "NorthPrimary". Types 0 and 4 bind
                // nothing.
                switch (viewType1) {
                    case 0:
                        break;
                    case 1:
                        PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) holder;
                        primaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Primary");
                        break;
                    case 2:
                        SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) holder;
                        secondaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Secondary");
                        secondaryViewHolder.tvPrice.setText(CalendarUtils.formatAmountforLakhs(4565d));
                        break;
                    case 3:
                        SellOutViewHolder sellOutViewHolder = (SellOutViewHolder) holder;
                        sellOutViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Sell Out");
                        break;

                }

            }
        }

        @Override
        public int getItemCount() {
            // A null or empty child list gives zero items.
            if (arrChildList2 != null && arrChildList2.size() > 0) {
                return arrChildList2.size();
            }
            return 0;
        }

        /**
         * A holder with no cached views, used for the types that bind nothing.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {


            public ViewHolder(@NonNull View itemView) {
                super(itemView);

            }
        }

        /**
         * Caches the primary cell's text views. onBindViewHolder writes only tvdescription.
         */
        public class PrimaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvLM, tvMtdPercentage, tvLmPercentage, tvMTDPrice, tvLMPrice;

            public PrimaryViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    tvdescription = (TextView) itemView.findViewById(R.id.tvdescription);
                    tvMtd = (TextView) itemView.findViewById(R.id.tvMtd);
                    tvLM = (TextView) itemView.findViewById(R.id.tvLM);
                    tvMtdPercentage = (TextView) itemView.findViewById(R.id.tvMtdPercentage);
                    tvLmPercentage = (TextView) itemView.findViewById(R.id.tvLmPercentage);
                    tvMTDPrice = (TextView) itemView.findViewById(R.id.tvMTDPrice);
                    tvLMPrice = (TextView) itemView.findViewById(R.id.tvLMPrice);
                }
            }
        }

        /**
         * Caches the secondary cell's image, description and price views. onBindViewHolder writes
         * the description and the price.
         */
        public class SecondaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;
            ImageView ivImage;

            public SecondaryViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                    tvdescription = (TextView) itemView.findViewById(R.id.tvdescription);
                    tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                }
            }
        }

        /**
         * Caches the sell-out cell's description and price views. onBindViewHolder writes only the
         * description.
         */
        public class SellOutViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;

            public SellOutViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    tvdescription = (TextView) itemView.findViewById(R.id.tvdescription);
                    tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
                }
            }
        }
    }


}
