/*
 * Shows one dealer's dashboard for the ASM user. On view creation it reads the dealer and user
 * from the arguments and fetches one dashboard JSON for the current year and month. It then fills
 * the outstanding, alerts, primary, sell-out, sell-through, share, display-count and order-summary
 * sections, hiding any section whose list comes back empty. Each load shows a blocking progress
 * dialog, starts a new thread, sends an asynchronous HTTP GET and posts the view work back to the
 * UI thread through the host activity. A tap on a primary, sell-out or sell-through cell reaches
 * onCellSelected, which opens a bottom sheet and fetches that cell's detail endpoint; the detail
 * rows are grouped by category into PrimaryDetailAdapter. The parsed dashboard, the progress
 * dialog and the sheet's views live in shared fields, so a detail sheet depends on the dashboard
 * having loaded first, and each new load replaces the previous dialog.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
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
import com.galdarix.hmisempower.winit.OrderSummary;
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
 * Acts as the PrimaryCellListener given to the primary, sell-out and sell-through adapters, so a
 * tap on any of their cells comes back here through onCellSelected with the cell's position and a
 * type string.
 */
public class ASM_DealerDashboardFragment extends Fragment implements PrimaryAdapter.PrimaryCellListener {
    RecyclerView rvdashboard;

    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    /**
     * Holds the most recent parsed dashboard. It stays null until getDealer's first successful
     * parse, and showDropDown and onCellSelected check for null before reading it.
     */
    ASMDashBoardDo asmDashBoardDo;
    RecyclerView rvTotalSharePercentage;
    String address = "";
    String dealerName = "";
    boolean dealerevisit = false;
    /**
     * Starts as the logged-in user from UserPref in onViewCreated and is replaced by the bundle's
     * UserID only on a dealer visit; both getDealer and loadAPI put it into their request URLs.
     */
    String Userid = "";
    String BranchId;
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();
    PM_Dashboard_New p;
    /**
     * Read from the bundle key DealerId. getInt gives 0 when the key is absent, and that 0 then
     * goes into every request URL.
     */
    int dealerId;
    /**
     * Title of the tile whose detail sheet was last opened through the two-argument
     * showBottomFragment.
     */
    String selectedOption="";
    BottomSheetDialog bottomDialog;
    /**
     * The sheet views are bound again each time a bottom sheet opens. PrimaryDetailAdapter writes
     * the three month header fields while it binds rows, so the row bound last decides the header
     * text.
     */
    TextView tvTitle, tvMonth, tvValue, tvPercentage, tvPJPID, tvAddress, tvDealerName,
            tvmonthoneHeader, tvmonthtwoHeader, tvmonththreeHeader,tvODTotalPrice;
    RecyclerView rvPrimaryDetail;
    PrimaryDetailsDo primaryDetailsDo;
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    /**
     * Running figures for the open detail sheet. They are reset at the start of each loadAPI,
     * summed on the network callback thread and read on the UI thread when the sheet is filled.
     */
    double totalValueCm = 0.0, totalValueLm = 0.0, percentrage = 0.0;
    Calendar calendar;
    /**
     * Year and one-based month of the data being requested. They are set once in onViewCreated and
     * sent with both the dashboard request and the detail requests.
     */
    int year, month;
    Main2Activity main2Activity;
    CircularProgressIndicator pieChartPJP;
    TextView tvTNOcount, tvPendingcount, tvDeliveredcount, tvProgressValue,
            tvOrderSummary, tvDisplayCountDate, tvMonthlyData, tvTotalPrice,
            tvHaierSharPercentage, isd_display_count;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    RecyclerView rvAlerts, rvPrimary, rvSellout, rvSellThrough, rv_display_count;
    ConstraintLayout clDealerDetails;
    LinearLayout llAlerts, llPrimary, llSellOut, llSellthrough, llOrderSummaryMonth, llOrderSummary;
    ImageView ivOrderSummaryMoreOtion;
    CardView cvArbalance;
    /**
     * One dialog is shared by the dashboard load and the detail load. Each load dismisses any
     * dialog still showing before it creates its own, and the success, parse-failure and error
     * paths each dismiss it again.
     */
    ProgressDialog progressDialog;
    int dealerid_new;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.punch_in_dashboard, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored before any adapter is built, because getDealer passes this field to the primary,
        // sell-out and sell-through adapters.
        primaryCellListener = this;
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // The views must be bound before the bundle is read, because the dealer-visit branch below
        // writes into them.
        initControls(view);
        if (getArguments() != null) {
            bundle = getArguments();
        }
        // Default user. The dealer-visit branch may overwrite it with the caller's UserID, and
        // getString returns null when that key is missing.
        Userid = UserPref.getUserPref().getUserId();
        if (bundle != null) {
            dealerId = bundle.getInt("DealerId");
            // Any exception while reading the optional keys is swallowed. Whichever of
            // dealerevisit, Userid, BranchId, address and dealerName were already set keep their
            // values.
            try {
                dealerevisit = bundle.getBoolean("Dealervisit");
                if (dealerevisit == true) {
                    Userid = bundle.getString("UserID");
                    BranchId = bundle.getString("BranchID");
                }
                address = bundle.getString("address");
                dealerName = bundle.getString("dealerName");
            } catch (Exception e) {
            }
        }
        // The dealer card is shown only on a dealer visit, with the numeric dealer id written into
        // the PJP id slot; otherwise the card is removed from the layout.
        if (dealerevisit) {
            clDealerDetails.setVisibility(View.VISIBLE);
            tvDealerName.setText(dealerName);
            tvPJPID.setText("" + dealerId);
            tvAddress.setText(address);
        } else {
            clDealerDetails.setVisibility(View.GONE);
        }
        tvDisplayCountDate.setText(CalendarUtils.getDateSpecificFormat());
        cvArbalance.setVisibility(View.VISIBLE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March reads as 2 and is sent as 3. These two values
        // must be set before loadData builds the request URL.
        month = calendar.get(Calendar.MONTH) + 1;
        ivOrderSummaryMoreOtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown(v);
            }
        });
        // Tapping the month row acts like tapping the overflow icon, so the popup is anchored to
        // the icon rather than to the row.
        llOrderSummaryMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ivOrderSummaryMoreOtion.performClick();
            }
        });

        // When offline, the error dialog is shown and no request starts. The listeners above stay
        // wired, and the drop-down then has no months to list because asmDashBoardDo is still
        // null.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return;
        }
        loadData();
    }

    /**
     * Binds the dashboard views once per view creation. The bottom-sheet views are bound
     * separately each time a sheet opens.
     */
    private void initControls(View view) {
        rvdashboard = view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        tvDisplayCountDate = view.findViewById(R.id.tvDisplayCountDate);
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

        tvDealerName = (TextView) view.findViewById(R.id.tvDealerName);
        tvPJPID = (TextView) view.findViewById(R.id.tvPJPID);
        tvAddress = (TextView) view.findViewById(R.id.tvAddress);
        clDealerDetails = (ConstraintLayout) view.findViewById(R.id.clDealerDetails);
        // A listener that does nothing still marks the layout as clickable, so taps on the order
        // summary card are consumed here.
        llOrderSummary.setOnClickListener(view1 -> {
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Replaces the host activity's frame container with an OrderSummary screen and passes it this
     * fragment's own arguments bundle. The replacement is added to the back stack, so Back returns
     * to the dashboard.
     */
    public void callOrderSummaryFragment() {
        Fragment fragment = new OrderSummary();
        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragment.setArguments(bundle);
        ft.replace(R.id.frame, fragment, "").addToBackStack("");
        ft.commit();
    }

    /**
     * The arguments bundle, or null when none were supplied. onViewCreated assigns it before
     * reading the dealer details, even though the field is declared here.
     */
    Bundle bundle;

    /**
     * Starts a dashboard refresh. The progress dialog is created on the calling thread, while the
     * network check and the request run on a new thread.
     */
    public void loadData() {
        // A lock on a string literal is shared with any other code that synchronizes on the same
        // interned literal. It guards only the dialog swap, because the thread's work runs after
        // the block has ended.
        synchronized ("PJP") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // The dialog is not cancelable, so the screen stays blocked until a response, an error
            // or a parse failure dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                        return;
                    }

                    getDealer();
                }
            });
            t1.start();
        }
    }

    /**
     * Fetches the whole dashboard in one GET. The response arrives on a callback thread, so all
     * view work is posted to the UI thread through the host activity.
     */
    public void getDealer() {
        hmSharePercentage = new HashMap<String, ArrayList<SharePercentage>>();
        arrlist = new ArrayList<SharePercentage>();


        // The query carries the user id, the dealer id, the four-digit year and the one-based
        // month prepared in onViewCreated.
        String dealerurl = "https://dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx//" +
                "GetDealerDashboardByASMUser?UserId="
                + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month;
        Log.i("dealerDashApi", "ASM :: " + dealerurl);
        AndroidNetworking.get(dealerurl)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                // Gson maps the JSON fields onto ASMDashBoardDo. Malformed JSON
                                // throws here and goes to the catch below, which logs it and
                                // closes the dialog.
                                asmDashBoardDo = gson.fromJson(response, ASMDashBoardDo.class);
                                if (asmDashBoardDo != null) {
                                    main2Activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Each RecyclerView gets its own layout manager
                                            // instance, because a single manager cannot be
                                            // attached to two lists at once.
                                            GridLayoutManager gridlayoutManager = new GridLayoutManager(requireContext(), 2);
                                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(),
                                                    LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager linearLayoutManager_Primary = new LinearLayoutManager(requireContext(),
                                                    LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager linearLayoutManager_sell_through = new LinearLayoutManager(requireContext(),
                                                    LinearLayoutManager.HORIZONTAL, false);

                                            // Shows the first outstanding entry's total passed
                                            // through formatAmountforLakhs, or 0 when the list is
                                            // empty. If the total does not parse as a number, the
                                            // catch leaves the text as it was.
                                            try {
                                                if (asmDashBoardDo.asmDealerCurrentOutstanding != null &&
                                                        asmDashBoardDo.asmDealerCurrentOutstanding.size() > 0) {
                                                    tvODTotalPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(
                                                            asmDashBoardDo.asmDealerCurrentOutstanding.get(0).total)));
                                                } else {
                                                    tvODTotalPrice.setText("0");
                                                }
                                            } catch (Exception exception) {

                                            }

                                            //------ Alerts
                                            if (asmDashBoardDo.alerts != null && asmDashBoardDo.alerts.size() > 0) {
                                                // Alerts scroll horizontally. An empty or missing
                                                // list hides the whole alerts block instead of
                                                // leaving an empty strip.
                                                AlertsAdapter alertsAdapter = new AlertsAdapter(asmDashBoardDo.alerts);
                                                rvAlerts.setLayoutManager(linearLayoutManager);
                                                rvAlerts.setAdapter(alertsAdapter);
                                            } else {
                                                llAlerts.setVisibility(View.GONE);
                                            }

                                            //------ Primary
                                            if (asmDashBoardDo.primaries != null && asmDashBoardDo.primaries.size() > 0) {
                                                // The adapter is kept in a field and given this
                                                // fragment as its listener, so taps on its cells
                                                // report back to onCellSelected.
                                                primaryAdapter = new PrimaryAdapter(requireContext(), asmDashBoardDo.primaries,
                                                        primaryCellListener);
                                                rvPrimary.setLayoutManager(linearLayoutManager_Primary);
                                                rvPrimary.setAdapter(primaryAdapter);
                                            } else {
                                                llPrimary.setVisibility(View.GONE);
                                            }

                                            //------ SellOut
                                            if (asmDashBoardDo.sellouts != null && asmDashBoardDo.sellouts.size() > 0) {
                                                sellOutAdapter = new SellOutAdapter(requireContext(), asmDashBoardDo.sellouts,
                                                        primaryCellListener);
                                                // Sell-out tiles are laid out in a two-column grid,
                                                // unlike the horizontal primary and sell-through
                                                // strips.
                                                rvSellout.setLayoutManager(gridlayoutManager);
                                                rvSellout.setAdapter(sellOutAdapter);
                                            } else {
                                                llSellOut.setVisibility(View.GONE);
                                            }

                                            //------ SellThrough
                                            if (asmDashBoardDo.sellthroughs != null && asmDashBoardDo.sellthroughs.size() > 0) {
                                                sellThroughAdapter = new SellThroughAdapter(requireContext(),
                                                        asmDashBoardDo.sellthroughs,
                                                        primaryCellListener);
                                                rvSellThrough.setLayoutManager(linearLayoutManager_sell_through);
                                                rvSellThrough.setAdapter(sellThroughAdapter);
                                            } else {
                                                llSellthrough.setVisibility(View.GONE);
                                            }

                                            //------ Secondary Share Percentage
                                            SharePercentageAdapter sharePercentageAdapter = new SharePercentageAdapter(asmDashBoardDo.sharePercentages,
                                                    getContext(), tvHaierSharPercentage);
                                            rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                                            rvTotalSharePercentage.setAdapter(sharePercentageAdapter);

                                            //------ Display Count
                                            if (asmDashBoardDo.displayCounts != null && asmDashBoardDo.displayCounts.size() > 0) {
                                                DisplaycountAdaptercategory displayCountAdaptercategory = new DisplaycountAdaptercategory(getActivity(),
                                                        asmDashBoardDo.displayCounts);
                                                rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                                rv_display_count.setAdapter(displayCountAdaptercategory);

                                                // Sums each category's display value as a double, so
                                                // the title shows a decimal: values 3 and 4 give
                                                // (7.0).
                                                double sum = 0;
                                                for (DisplayCounts displayCounts : asmDashBoardDo.displayCounts) {
                                                    double i = Double.parseDouble(displayCounts.value);
                                                    sum = sum + i;
                                                }
                                                isd_display_count.setText("Current Acme Display Count(" + sum + ")");
                                            } else {
                                                isd_display_count.setText("Current Acme Display Count");
                                            }

                                            //------ Order SummaryCount
                                            if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null &&
                                                    asmDashBoardDo.arrOrderSummaries.size() > 0 &&
                                                    asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null &&
                                                    asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
                                                tvMonthlyData.setText(asmDashBoardDo.arrOrderSummaries.get(0).month);
                                                setOrderSummaryDetails(asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0));
                                            } else {
                                                setOrderSummaryDetails(null);
                                            }

                                            // Dismissed last, after every section is filled, so
                                            // the dialog stays up for the whole rebind.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        }
                                    });
                                } else if (progressDialog != null && progressDialog.isShowing()) {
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
                        // A failed request shows a generic server error, and the sections keep
                        // whatever the previous load drew.
                        Log.i("serverResponse", "onResponse: " + anError.getErrorBody());
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Fills the order summary card from one sub-entry. The counts and total value are set as text,
     * and the percentage drives a ring whose maximum is 100.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummaryASMSubs) {
        if (orderSummaryASMSubs != null) {
            tvProgressValue.setText(orderSummaryASMSubs.percentage + "%");
            tvTNOcount.setText(orderSummaryASMSubs.total);
            tvPendingcount.setText(orderSummaryASMSubs.pending);
            tvDeliveredcount.setText(orderSummaryASMSubs.delivered);
            tvTotalPrice.setText(orderSummaryASMSubs.totalValue);
            int percentage = 0;
            try {
                // Appending an empty string turns the percentage into text whatever its declared
                // type. A value StringUtils cannot read leaves the ring at 0.
                percentage = StringUtils.getInt(orderSummaryASMSubs.percentage + "");
            } catch (Exception e) {

            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        } else {
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvTotalPrice.setText("0");

            int percentage = 0;
            try {
                percentage = StringUtils.getInt(orderSummaryASMSubs.percentage + "");
            } catch (Exception e) {

            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
    }

    /**
     * Lists the months of the loaded summaries as menu items whose id and order both equal their
     * index. When the first summary has no sub-entries, no items are added and the popup opens
     * empty.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null &&
                asmDashBoardDo.arrOrderSummaries.size() > 0 &&
                asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null &&
                asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
            OrderSummaryASMSubs orderSummaryASMSubs = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
            for (int i = 0; i < asmDashBoardDo.arrOrderSummaries.size(); i++) {
                popupMenu.getMenu().add(Menu.NONE, i, i, asmDashBoardDo.arrOrderSummaries.get(i).month);
            }
        }

        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null) {
            int size = asmDashBoardDo.arrOrderSummaries.size();
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Shows the picked month first. The loop then looks for the first summary whose
                // month matches the title, ignoring case.
                tvMonthlyData.setText(item.getTitle().toString());
                if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null &&
                        asmDashBoardDo.arrOrderSummaries.size() > 0) {
                    for (orderSummary orderSummary : asmDashBoardDo.arrOrderSummaries) {
                        if (orderSummary.month.equalsIgnoreCase(item.getTitle().toString())) {
                            setOrderSummaryDetails(orderSummary.orderSummaryASMSubs != null &&
                                    orderSummary.orderSummaryASMSubs.size() > 0 ?
                                    orderSummary.orderSummaryASMSubs.get(0) : null);
                            // with no entry the card falls back to zeros but keeps the picked month
                            tvMonthlyData.setText(item.getTitle().toString());
                            // Stops at the first match, so when two summaries share a month label
                            // the earlier one is shown.
                            break;
                        }
                    }
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Two-level adapter. Each row shows a label and an inner list, and the row's viewType picks
     * both the inner adapter's cell type and the inner layout.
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
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_bg, null);
            return new LinearViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
            if (holder == null || holder.itemView == null) return;

            int type = arrList.get(position).viewType;
            String label = arrList.get(position).title;

            DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(type,
                    arrList.get(position).ChildDOTemp);

            GridLayoutManager gridlayoutManager = new GridLayoutManager(requireContext(), 2);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

            // Row type 2 gets a two-column grid and every other type scrolls horizontally. The
            // child adapter maps row type 2 to SellOut cells.
            if (type == 2) {
                holder.rvcommonview.setLayoutManager(gridlayoutManager);
            } else {
                holder.rvcommonview.setLayoutManager(linearLayoutManager);
            }

            holder.rvcommonview.setAdapter(dashBoardAdapter);
            holder.tvlabel.setText(label);
        }

        @Override
        public int getItemCount() {
            if (arrList == null || arrList.size() <= 0) return 0;

            return arrList.size();
        }


        public class LinearViewHolder extends RecyclerView.ViewHolder {
            /**
             * The inner list starts out horizontal, and onBindViewHolder replaces this manager on
             * every bind.
             */
            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            TextView tvlabel;
            RecyclerView rvcommonview;

            public LinearViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = (TextView) itemView.findViewById(R.id.tvlabel);
                rvcommonview = (RecyclerView) itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(horizontal_layoutManager);
            }
        }

        /**
         * Holds the same two views as LinearViewHolder, but its inner list starts as a two-column
         * grid.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
            TextView tvlabel;
            RecyclerView rvcommonview;

            public GridViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = (TextView) itemView.findViewById(R.id.tvlabel);
                rvcommonview = (RecyclerView) itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(gridLayoutManager);
            }
        }
    }

    /**
     * Child adapter in which every position shares one cell type, derived from the row type passed
     * to the constructor.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int viewType;
        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
        int viewType1;

        public DashBoardAdapter(int viewType, ArrayList<PunchInDashBoardChildDOTemp> arrChildList2) {
            this.viewType = viewType;
            this.arrChildList2 = arrChildList2;
        }

        /**
         * Shifts the row type up by one: 0 becomes Primary 1, 1 becomes Secondary 2 and 2 becomes
         * SellOut 3. Type 3 becomes 4 and anything else becomes 0, and both of these fall through
         * to the plain ViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            int type;
            switch (viewType) {
                case 0:
                    type = 1;
                    break;
                case 1:
                    type = 2;
                    break;
                case 2:
                    type = 3;
                    break;
                case 3:
                    type = 4;
                    break;
                default:
                    type = 0;
            }

            return type;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Remembers the type created last, for use in onBindViewHolder. Every position in this
            // adapter reports the same type, so that value matches each holder it binds.
            viewType1 = viewType;
            RecyclerView.ViewHolder vh = null;

            switch (viewType) {
                case 1:
                    View itemViewPrimary = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dashboard_primary_cell, null);
                    vh = new PrimaryViewHolder(itemViewPrimary);
                    break;
                case 2:
                    View itemViewSecondary = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dashboard_secondary_cell, null);
                    vh = new SecondaryViewHolder(itemViewSecondary);
                    break;
                case 3:
                    View itemViewSellOut = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dashboard_sell_out_cell, null);
                    vh = new SellOutViewHolder(itemViewSellOut);
                    break;
                default:
                    View itemView = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.dashboard_sell_out_cell, null);
                    vh = new ViewHolder(itemView);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder == null || holder.itemView == null) return;

            // Types 4 and 0 have no case here, so their plain holders keep the inflated layout
            // untouched.
            switch (viewType1) {
                case 1:
                    PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) holder;
                    // The suffix is appended with no space between, so a title of Sales shows as
                    // SalesPrimary.
                    primaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Primary");
                    break;
                case 2:
                    SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) holder;
                    secondaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Secondary");
                    // The price shown is the fixed number 4565 passed through
                    // formatAmountforLakhs, not a value read from the child item.
                    secondaryViewHolder.tvPrice.setText(CalendarUtils.formatAmountforLakhs(4565));
                    break;
                case 3:
                    SellOutViewHolder sellOutViewHolder = (SellOutViewHolder) holder;
                    sellOutViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Sell Out");
                    break;
            }
        }

        @Override
        public int getItemCount() {
            if (arrChildList2 == null || arrChildList2.size() <= 0) return 0;
            return arrChildList2.size();
        }

        /**
         * Holds the primary cell's seven text views, of which onBindViewHolder writes only
         * tvdescription.
         */
        public class PrimaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvLM, tvMtdPercentage, tvLmPercentage, tvMTDPrice, tvLMPrice;

            public PrimaryViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    tvdescription = itemView.findViewById(R.id.tvdescription);
                    tvMtd = itemView.findViewById(R.id.tvMtd);
                    tvLM = itemView.findViewById(R.id.tvLM);
                    tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
                    tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
                    tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
                    tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
                }
            }
        }

        public class SecondaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;
            ImageView ivImage;

            public SecondaryViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    ivImage = itemView.findViewById(R.id.ivImage);
                    tvdescription = itemView.findViewById(R.id.tvdescription);
                    tvPrice = itemView.findViewById(R.id.tvPrice);
                }
            }
        }

        public class SellOutViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;

            public SellOutViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    tvdescription = itemView.findViewById(R.id.tvdescription);
                    tvPrice = itemView.findViewById(R.id.tvPrice);
                }
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    SellOutAdapter sellOutAdapter;
    SellThroughAdapter sellThroughAdapter;
    PrimaryAdapter primaryAdapter;

    /**
     * Shows one cell per alert in a horizontal strip. The count is the list size, or 0 for a null
     * list.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arralert) {
            this.arralert = arralert;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.advisersellout_cell, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Alert alert = arralert.get(position);
        }

        @Override
        public int getItemCount() {
            if (arralert == null || arralert.size() <= 0) return 0;
            return arralert.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvSellCount, tvdisc, tvSellCount1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                tvSellCount1 = itemView.findViewById(R.id.tvSellCount1);
            }
        }
    }

    /**
     * Routes a cell tap by its type string, compared ignoring case, to the matching list in the
     * loaded dashboard. It opens a detail sheet titled with that item's title and uses the item's
     * api field as the endpoint name. The position indexes straight into that list, and an unknown
     * type or an unloaded dashboard does nothing.
     */
    @Override
    public void onCellSelected(int position, String type) {
        if (type.equalsIgnoreCase("Primary") && asmDashBoardDo != null &&
                asmDashBoardDo.primaries != null && asmDashBoardDo.primaries != null &&
                asmDashBoardDo.primaries.size() > 0) {
            ArrayList<Primary> primaries=asmDashBoardDo.primaries;
            showBottomFragment(primaries.get(position).title,primaries.get(position).api);
        } else if (type.equalsIgnoreCase("Sellout") && asmDashBoardDo != null &&
                asmDashBoardDo.sellouts != null && asmDashBoardDo.sellouts != null &&
                asmDashBoardDo.sellouts.size() > 0) {
            ArrayList<Sellout> sellouts=asmDashBoardDo.sellouts;
            showBottomFragment(sellouts.get(position).title,sellouts.get(position).api);
        } else if (type.equalsIgnoreCase("SellThrough") && asmDashBoardDo != null &&
                asmDashBoardDo.sellthroughs != null && asmDashBoardDo.sellthroughs != null &&
                asmDashBoardDo.sellthroughs.size() > 0) {
            ArrayList<Sellthrough> sellthroughs=asmDashBoardDo.sellthroughs;
            showBottomFragment(sellthroughs.get(position).title,sellthroughs.get(position).api);
        }
    }

    /**
     * Abbreviates an amount to at most two decimals. Values below 1,000 are shown as they are,
     * values below 1,000,000 in thousands with k, and values from 1,000,000 up in units of
     * 1,00,000 with L. For example, 950 gives 950, 1500 gives 1.5k, 2,500,000 gives 25L, and
     * exactly 1,000,000 gives 10L.
     */
    public static String formatAmount(double value) {
        String s;
        if (value < 1_000) {
            s = new DecimalFormat("#.##").format(value);
        } else if (value < 1_000_000) {
            s = new DecimalFormat("#.##").format(value / 1_000) + "k";
        } else {
            s = new DecimalFormat("#.##").format(value / 1_00_000) + "L";
        }
        return s;
    }

    /**
     * Opens a full-width bottom sheet for one tile and binds its views into the shared fields,
     * including the three month headers that PrimaryDetailAdapter writes. It then starts loading
     * the detail endpoint named by api.
     */
    public void showBottomFragment(String selectedOption,String api) {
        this.selectedOption = selectedOption;
        View v1 = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // The params are read from the dialog's window and passed back with setContentView, so the
        // content is full width with its own height.
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(v1, layoutParams);
        bottomDialog.show();
        // Clearing the dim flag after show leaves the dashboard behind the sheet undimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        // This local shadows the tvTitle field, so the field keeps whatever the one-argument
        // overload last bound.
        TextView tvTitle = v1.findViewById(R.id.tvTitle);
        tvMonth = v1.findViewById(R.id.tvMonth);
        tvValue = v1.findViewById(R.id.tvValue);
        tvPercentage = v1.findViewById(R.id.tvPercentage);
        tvmonthoneHeader = v1.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = v1.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = v1.findViewById(R.id.tvmonththreeHeader);

        ImageView ivClose = v1.findViewById(R.id.ivClose);
        rvPrimaryDetail = v1.findViewById(R.id.rvPrimaryDetail);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });

        tvTitle.setText(selectedOption);
        loadBottomSheetData(api);
    }

    /**
     * Builds the same sheet as the two-argument overload, with three differences. It binds tvTitle
     * into the field, leaves the month header fields and selectedOption as they were, and passes
     * the title itself to loadBottomSheetData as the endpoint name.
     */
    public void showBottomFragment(String selectedOption) {
        View v1 = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(v1, layoutParams);
        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        tvTitle = v1.findViewById(R.id.tvTitle);
        tvMonth = v1.findViewById(R.id.tvMonth);
        tvValue = v1.findViewById(R.id.tvValue);
        tvPercentage = v1.findViewById(R.id.tvPercentage);
        ImageView ivClose = v1.findViewById(R.id.ivClose);
        rvPrimaryDetail = v1.findViewById(R.id.rvPrimaryDetail);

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
     * Mirrors loadData for the detail sheet: it swaps in a fresh non-cancelable dialog on the
     * calling thread, then runs loadAPI on a new thread. Unlike loadData, it does not check the
     * network first.
     */
    private void loadBottomSheetData(String selectedOption) {
        synchronized ("data") {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAPI(selectedOption);
                }
            });
            t1.start();
        }
    }

    /**
     * Fetches one detail endpoint and groups its rows by category. It then sums the first and
     * second values across categories into current and previous totals and posts the result to the
     * sheet.
     */
    private void loadAPI(String api) {
        // Everything is reset first, so groups and totals from an earlier sheet never add into
        // this one.
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0.0;
        totalValueLm = 0.0;
        percentrage = 0.0;

        Log.i("dashboardapi", "dealer asm loadAPI: " + "https://dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx//"
                + api + "?UserId=" + Userid + "&DealerId="
                + dealerId + "&Year=" + year + "&Month=" + month);
        // The endpoint name is appended as a path segment after the service base, with the same
        // four query values as the dashboard request.
        AndroidNetworking.get("https://dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx//"
                + api + "?UserId="
                + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);
                            } catch (Exception e) {
                                Log.i("serverResponse", "onResponse: " + e);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }

                            // Group the rows by category
                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                                // Rows keep their response order inside each category list, so
                                // indexes 0, 1 and 2 are the first, second and third rows sent for
                                // that category. A null category becomes a null key, which HashMap
                                // accepts.
                                for (DashboardAlertsClick dashboardAlertsClick : primaryDetailsDo.dashboardAlertsClicks) {
                                    String key = dashboardAlertsClick.category;
                                    arrPrimaryDetails = hmDashBoardAlerts.get(key);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(dashboardAlertsClick);
                                    hmDashBoardAlerts.put(key, arrPrimaryDetails);
                                }
                            }

                            // For each category, the first row adds to totalValueCm and the second
                            // to totalValueLm. A missing row or a non-numeric value skips only
                            // that one addition. For example, groups AC [120, 100] and REF [80]
                            // give Cm 200 and Lm 100.
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> stringArrayListEntry : hmDashBoardAlerts.entrySet()) {
                                Map.Entry me = (Map.Entry) stringArrayListEntry;
                                ArrayList<DashboardAlertsClick> arrdashboardAlertsClicks = (ArrayList<DashboardAlertsClick>) me.getValue();

                                try {
                                    totalValueCm = totalValueCm + Double.parseDouble(arrdashboardAlertsClicks.get(0).value);
                                } catch (Exception e) {

                                }

                                try {
                                    totalValueLm = totalValueLm + Double.parseDouble(arrdashboardAlertsClicks.get(1).value);
                                } catch (Exception e) {

                                }
                            }

                            // Computes the change from the second total to the first as a
                            // percentage rounded to two places; when the second total is zero the
                            // value is fixed at 100. For example, Cm 200 and Lm 100 give 100.0,
                            // while Cm 80 and Lm 100 give -20.0.
                            if (totalValueLm == 0) {
                                percentrage = 100;
                            } else {
                                percentrage = StringUtils.roundDouble((totalValueCm - totalValueLm) / totalValueLm * 100, 2);
                            }

                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Prefixes the rupee sign to the current total passed through
                                    // formatAmountforLakhs.
                                    tvValue.setText("\u20B9" + CalendarUtils.formatAmountforLakhs(totalValueCm));

                                    String val = String.valueOf(percentrage);
                                    // An exact zero is shown in red with no arrow, a positive
                                    // value in green with an up arrow, and a negative value in red
                                    // with a down arrow. The number prints as a double, as in
                                    // 100.0%.
                                    if (percentrage >= 0) {
                                        if (percentrage == 0) {
                                            tvPercentage.setText(percentrage + "%");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                        } else {
                                            tvPercentage.setText(percentrage + "% \u2191");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                        }
                                    } else {
                                        tvPercentage.setText(percentrage + "% \u2193");
                                        tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                    }

                                    // The adapter receives the grouped map, which the network
                                    // callback no longer changes once this runnable has been
                                    // posted.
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
                        // On error, the sheet stays open with its layout defaults and only the
                        // dialog is closed.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Maps a tile title to a click endpoint name, matching exactly and with case. The three
     * Sellthrough titles fall through and keep the initial sell-through MTD name, and any title
     * not listed returns an empty string.
     */
    private String getApiNAme(String optionName) {
        String apiName = "GetDashboardSellThroughMTDClick";
        switch (optionName) {
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                apiName = "GetDashboardLMComparisonClick";
                break;
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                break;
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                apiName = "GetDashboardLYMTDComparisonClick";
                break;
            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                apiName = "GetDashboardLYTDComparisonClick";
                break;
            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                apiName = "GetDashboardSelloutCYTDClick";
                break;
            case "Total Secondary LM":
                apiName = "GetDashboardTotalSecondaryLMClick";
                break;
            case "Total Secondary MTD":
                apiName = "GetDashboardTotalSecondaryMTDClick";
                break;
            case "Total Secondary LYTD Last Year Same Month":
                apiName = "GetDashboardTotalSecondaryLYTDClick";
                break;
            case "Total Secondary LYMTD":
                apiName = "GetDashboardTotalSecondaryLYMTDClick";
                break;
            default:
                apiName = "";
        }

        return apiName;
    }

    /**
     * Lists one row per category of a detail response, in rank order. Each row has a logo, a
     * change figure and up to three period values, and binding also writes the sheet's shared
     * column headers.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        PrimaryDetailsDo p;
        ArrayList<String> arrkeys = new ArrayList<>();
        /**
         * Fixed display order; any key not listed here sorts after all of these.
         */
        String rankOrder[] = {"All", "AC", "REF", "WM", "CE"};
        Map<String, Integer> hm;
        int count2 = 0, count3 = 0;
        String monthTwoHeader = "", monthThreeHeader = "";

        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;

            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<>();
                // Maps each ranked key to its index, so All maps to 0, AC to 1 and CE to 4.
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrkeys.addAll(hmDashBoardAlerts.keySet());
                // Sort the keys by their position in rankOrder; unranked keys go last
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Collections.sort is stable, so unranked keys keep their HashMap order among
                    // themselves; keys WM, LED, All and AC sort to All, AC, WM, LED. Below API
                    // level 24 this block is skipped and the keys stay in HashMap order.
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.total_primary_detail_cell, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Looks up the category through the sorted key list, so positions follow rankOrder
            // rather than HashMap order.
            ArrayList<DashboardAlertsClick> arrdashboardAlertsClicks = hmDashBoardAlerts.get(arrkeys.get(position));

            // Odd rows get the grey card background and even rows white. Both branches set a
            // color, so a recycled row never keeps the other one's background.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));

            if (arrdashboardAlertsClicks != null && arrdashboardAlertsClicks.size() > 0) {
                // Picks a logo per category code. LED and CE share one drawable, and any unlisted
                // code gets the placeholder image.
                switch (arrdashboardAlertsClicks.get(0).category) {
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "LED":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;
                }

                // The percentage arrives as text, and an exact zero hides both the arrow and the
                // figure. Any other value is shown exactly as sent. Its direction is read from a
                // '-' in the text, not from the parsed number. A non-numeric percentage counts as
                // zero.
                if (StringUtils.getFloat(arrdashboardAlertsClicks.get(0).percentage) == 0) {
                    holder.tvdifference.setText(arrdashboardAlertsClicks.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                } else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(arrdashboardAlertsClicks.get(0).percentage);
                    if (arrdashboardAlertsClicks.get(0).percentage.contains("-")) {
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    } else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }

                // The first column passes the raw value string to the formatter, while the second
                // and third columns parse to double first. A missing row or an unparsable value
                // hides that column in the row and in the sheet header.
                holder.tvCategory.setText(arrdashboardAlertsClicks.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrdashboardAlertsClicks.get(0).value));
                // The headers belong to the sheet, not to the row, so each bound row rewrites them
                // with its own dates and the last row bound decides what they show.
                tvmonthoneHeader.setText(arrdashboardAlertsClicks.get(0).date);

                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrdashboardAlertsClicks.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(arrdashboardAlertsClicks.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }

                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrdashboardAlertsClicks.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(arrdashboardAlertsClicks.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // For the All row, the same cells are written again and the logo is removed from
                // the layout instead of showing the placeholder the switch picked for it.
                if (arrdashboardAlertsClicks.get(0).category.equalsIgnoreCase("All")) {
                    holder.tvCategory.setText(arrdashboardAlertsClicks.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrdashboardAlertsClicks.get(0).value));

                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrdashboardAlertsClicks.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arrdashboardAlertsClicks.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrdashboardAlertsClicks.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arrdashboardAlertsClicks.get(2).date);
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
            // The count comes from the map, and it matches arrkeys because arrkeys is filled from
            // that map's key set.
            if (hmDashBoardAlerts == null || hmDashBoardAlerts.size() <= 0) return 0;
            return hmDashBoardAlerts.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdifference, tvCategory, tvmonthone, tvmonthtwo, tvmonththree;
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
}
