/*
 * Shows the institutional dealer dashboard: one request loads a combined summary, and tapping a
 * tile opens a bottom sheet with a per-category breakdown. onViewCreated reads the user and dealer
 * from the arguments and the current year and month, then calls loadData. loadData starts
 * getDealer on a worker thread, and getDealer fills each section on the UI thread once the
 * response is parsed. The parsed summary is kept in asmDashBoardDo, and the month drop-down and
 * tile taps read it afterwards. A tile tap goes through onCellSelected and showBottomFragment to
 * loadAPI, which groups the rows by category, totals them and hands them to PrimaryDetailAdapter.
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
import com.galdarix.hmisempower.fragment.BaseFragment;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment is also the cell listener for the primary, sell-out and sell-through adapters, so
 * each tile tap comes back to onCellSelected with a position and a type string.
 */
public class InstitutionalDashboardFragment extends BaseFragment implements PrimaryAdapter.PrimaryCellListener {

    PrimaryAdapter primaryAdapter;

    SellOutAdapter sellOutAdapter;
    SellThroughAdapter sellThroughAdapter;
    RecyclerView rvdashboard, rvAlerts, rvPrimary, rvSellout,rvSellThrough;
    RecyclerView rvTotalSharePercentage;
    TextView tvHaierSharPercentage, tvProgressValue,tvTNOcount,tvPendingcount,tvDeliveredcount,tvTotalPrice, tvOrderSummary;
    TextView tvODTotalPrice, tvMonthlyData;
    LinearLayout llOrderSummary;
    CircularProgressIndicator pieChartPJP;
    ImageView ivOrderSummaryMoreOtion;
    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();

    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();


    Calendar calendar;
    PM_Dashboard_New p;
    Main2Activity main2Activity;
    int dealerid_new;
    /**
     * Read from the "Dealervisit" argument. When it is true, the user id comes from the arguments
     * rather than from the stored preference.
     */
    boolean dealerevisit = false;
    /**
     * Starts as the logged-in user's id and is sent as the UserId query parameter on every
     * dashboard request.
     */
    String Userid = "";
    Bundle bundle;
    ProgressDialog progressDialog;
    /**
     * Holds the last parsed dashboard response. The month drop-down and onCellSelected read it
     * later, so both do nothing useful until a response has arrived.
     */
    ASMDashBoardDo asmDashBoardDo;

    RecyclerView rv_display_count;
    TextView isd_display_count;

    LinearLayout llAlerts, llPrimary, llSellOut, llOrderSummaryMonth, llSellthrough;

    BottomSheetDialog bottomDialog;

    /**
     * Taken from the "DealerId" argument. Bundle.getInt gives 0 when the key is absent, and that 0
     * is then sent as the DealerId.
     */
    int dealerId;


    PrimaryDetailsDo primaryDetailsDo;

    /**
     * Year and month sent with every request. The month is stored 1-based (January is 1), not in
     * Calendar's 0-based form.
     */
    int year;
    int month;
    /**
     * Points at this fragment. The anonymous Runnable in getDealer passes it to the adapters
     * because a plain "this" there would mean the Runnable.
     */
    PrimaryAdapter.PrimaryCellListener primaryCellListener;

    /**
     * The layout is inflated in onCreateView below, so this returns no view.
     */
    @Nullable
    @Override
    public View provideYourFragmentView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {

        return null;
    }

    /**
     * Inflates the dashboard layout without attaching it. onViewCreated then binds its views.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.institutional_dashboard_layout, container, false);
    }

    /**
     * Wires the views and listeners, then starts the first load only when a network connection is
     * present.
     */
    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        primaryCellListener = this;
        // The cast assumes the host is a Main2Activity. getDealer and loadAPI later use this
        // reference to post work to the UI thread.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();

        Userid = UserPref.getUserPref().getUserId();

        // Arguments are copied into the field only when present, so the bundle field keeps
        // whatever value it already held when there are none.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            dealerId = bundle.getInt("DealerId");
            dealerevisit = bundle.getBoolean("Dealervisit");
            // On a dealer visit the "UserID" argument replaces the preference id. If that key is
            // missing, getString yields null, and "null" goes into the URL.
            if (dealerevisit) {
                Userid = bundle.getString("UserID");
            }
        }

        rvdashboard = rootView.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = rootView.findViewById(R.id.rvTotalSharePercentage);
        rvAlerts = rootView.findViewById(R.id.rvAlerts);
        rvPrimary = rootView.findViewById(R.id.rvPrimary);
        rvSellout = rootView.findViewById(R.id.rvSellout);
        rvSellThrough = rootView.findViewById(R.id.rvSellThrough);
        rv_display_count = rootView.findViewById(R.id.rv_display_count);
        tvHaierSharPercentage = rootView.findViewById(R.id.tvHaierSharPercentage);
        tvProgressValue = rootView.findViewById(R.id.tvProgressValue);
        tvTNOcount = rootView.findViewById(R.id.tvTNOcount);
        tvPendingcount = rootView.findViewById(R.id.tvPendingcount);
        tvDeliveredcount = rootView.findViewById(R.id.tvDeliveredcount);
        tvTotalPrice = rootView.findViewById(R.id.tvTotalPrice);
        isd_display_count = rootView.findViewById(R.id.isd_display_count);
        pieChartPJP = rootView.findViewById(R.id.pieChartPJP);
        llAlerts = rootView.findViewById(R.id.llAlerts);
        llPrimary = rootView.findViewById(R.id.llPrimary);
        llSellOut = rootView.findViewById(R.id.llSellOut);
        llSellthrough = rootView.findViewById(R.id.llSellthrough);
        llOrderSummaryMonth = rootView.findViewById(R.id.llOrderSummaryMonth);
        llOrderSummary = rootView.findViewById(R.id.llOrderSummary);
        tvOrderSummary = rootView.findViewById(R.id.tvOrderSummary);
        tvMonthlyData = rootView.findViewById(R.id.tvMonthlyData);
        ivOrderSummaryMoreOtion = rootView.findViewById(R.id.ivOrderSummaryMoreOtion);
        tvODTotalPrice = rootView.findViewById(R.id.tvODTotalPrice);

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based. In March it returns 2, and adding 1 gives 3, the month
        // number the requests send.
        month = month + 1;



        LinearLayoutManager layoutmanager = new LinearLayoutManager(requireContext());



        // The overflow icon opens the month picker for the order summary.
        ivOrderSummaryMoreOtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropDown(view);
            }
        });

        // Tapping anywhere on the month row acts like tapping the icon, so both open the same
        // popup.
        llOrderSummaryMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOrderSummaryMoreOtion.performClick();
            }
        });

        // With no connection only the network error dialog shows, and the sections keep their
        // layout defaults until the fragment is created again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a blocking progress dialog and runs getDealer off the main thread. Each response path
     * in getDealer is responsible for dismissing the dialog.
     */
    public void loadData() {

        synchronized ("PJP") {
            // A dialog still showing from an earlier load is dismissed first, so only the newest
            // one stays on screen.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Not cancelable, so the user cannot dismiss it while the request is in flight. It
            // closes only from the response or error callbacks.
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

    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();

    /**
     * Requests the dashboard for Userid, dealerId, year and month, then parses the JSON into
     * ASMDashBoardDo. Parsing happens in the callback, and every view update is posted to the UI
     * thread.
     */
    public void getDealer() {
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        Log.i("dealerDashApi", "ASM :: https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetDashboardByINSTUser?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month);
        // The query string is built by plain concatenation, so the id values go into the URL
        // unencoded.
        AndroidNetworking.get("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetDashboardByINSTUser?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        // A null response closes none of the paths below, so in that case the
                        // progress dialog stays up.
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                // A malformed body throws inside Gson. The outer catch logs it and
                                // dismisses the dialog.
                                asmDashBoardDo = gson.fromJson(response, ASMDashBoardDo.class);
                                if (asmDashBoardDo != null) {
                                    // View changes must happen on the UI thread, so the whole
                                    // section-filling block is posted to the activity.
                                    main2Activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            // Each RecyclerView gets its own layout manager
                                            // instance, because one manager cannot be attached to
                                            // two lists. Sell-out uses a two-column grid, and
                                            // alerts, primary and sell-through scroll
                                            // horizontally.
                                            GridLayoutManager gridleyoutmanager = new GridLayoutManager(requireContext(), 2);

                                            LinearLayoutManager horizontalLayoutManagaer1 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager horizontalLayoutManagaer2 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager horizontalLayoutManagaer3 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);



                                            try {
                                                // Only the first outstanding entry's total is shown.
                                                // A total that does not parse throws, and the empty
                                                // catch leaves the label as it was.
                                                if (asmDashBoardDo.asmDealerCurrentOutstanding != null && asmDashBoardDo.asmDealerCurrentOutstanding.size() > 0) {
                                                    tvODTotalPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(asmDashBoardDo.asmDealerCurrentOutstanding.get(0).total)));
                                                } else {
                                                    tvODTotalPrice.setText("0");
                                                }
                                            } catch (Exception e) {

                                            }


                                            // Each section is filled when its list is non-empty
                                            // and otherwise hidden. Nothing here makes a section
                                            // visible again, so one hidden on an earlier load
                                            // stays hidden.
                                            if (asmDashBoardDo.alerts != null && asmDashBoardDo.alerts.size() > 0) {
                                                AlertsAdapter alertsAdapter = new AlertsAdapter(asmDashBoardDo.alerts);
                                                rvAlerts.setLayoutManager(horizontalLayoutManagaer1);
                                                rvAlerts.setAdapter(alertsAdapter);
                                            } else {
                                                llAlerts.setVisibility(View.GONE);
                                            }

                                            if (asmDashBoardDo.primaries != null && asmDashBoardDo.primaries.size() > 0) {
                                                // The primary, sell-out and sell-through adapters
                                                // all report taps to the same listener, and
                                                // onCellSelected tells them apart by the type
                                                // string.
                                                primaryAdapter = new PrimaryAdapter(requireContext(), asmDashBoardDo.primaries, primaryCellListener);
                                                rvPrimary.setLayoutManager(horizontalLayoutManagaer2);
                                                rvPrimary.setAdapter(primaryAdapter);
                                            } else {
                                                llPrimary.setVisibility(View.GONE);
                                            }

                                            if (asmDashBoardDo.sellouts != null && asmDashBoardDo.sellouts.size() > 0) {
                                                sellOutAdapter = new SellOutAdapter(requireContext(), asmDashBoardDo.sellouts, primaryCellListener);
                                                rvSellout.setLayoutManager(gridleyoutmanager);
                                                rvSellout.setAdapter(sellOutAdapter);
                                            } else {
                                                llSellOut.setVisibility(View.GONE);
                                            }

                                            if (asmDashBoardDo.sellthroughs!= null && asmDashBoardDo.sellthroughs.size() > 0) {
                                                sellThroughAdapter = new SellThroughAdapter(requireContext(), asmDashBoardDo.sellthroughs, primaryCellListener);
                                                rvSellThrough.setLayoutManager(horizontalLayoutManagaer3);
                                                rvSellThrough.setAdapter(sellThroughAdapter);
                                            } else {
                                                llSellthrough.setVisibility(View.GONE);
                                            }

                                            // The share list is passed without a null or empty
                                            // check, and the adapter also receives the header
                                            // TextView that shows the share percentage.
                                            SharePercentageAdapter sharePercentageAdapter = new SharePercentageAdapter(asmDashBoardDo.sharePercentages, getContext(), tvHaierSharPercentage);
                                            RecyclerView.LayoutManager layoutmanager = new LinearLayoutManager(requireContext());
                                            rvTotalSharePercentage.setLayoutManager(layoutmanager);
                                            rvTotalSharePercentage.setAdapter(sharePercentageAdapter);

                                            if (asmDashBoardDo.displayCounts != null && asmDashBoardDo.displayCounts.size() > 0) {
                                                DisplaycountAdaptercategory displaycountAdapter = new DisplaycountAdaptercategory(getActivity(), asmDashBoardDo.displayCounts);
                                                rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                                rv_display_count.setAdapter(displaycountAdapter);
                                                // Sums every display count value as a double. Values
                                                // "3" and "4.5" give 7.5, and the label reads
                                                // "Current Acme Display Count(7.5)". Whole sums
                                                // print with ".0", such as "(7.0)".
                                                double totalDisplayCount = 0;
                                                for (DisplayCounts displayCounts : asmDashBoardDo.displayCounts) {
                                                    totalDisplayCount = totalDisplayCount + Double.parseDouble(displayCounts.value);
                                                }
                                                isd_display_count.setText("Current Acme Display Count(" + (totalDisplayCount) + ")");
                                            } else {
                                                isd_display_count.setText("Current Acme Display Count");
                                            }

                                            // The order summary starts on the first month in the
                                            // list, using that month's first sub-entry. With no
                                            // usable data it falls back to the placeholder branch
                                            // of setOrderSummaryDetails.
                                            if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0 && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
                                                tvMonthlyData.setText(asmDashBoardDo.arrOrderSummaries.get(0).month);
                                                setOrderSummaryDetails(asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0));
                                            } else {
                                               setOrderSummaryDetails(null);
                                            }

                                            // The progress dialog closes only after every section
                                            // has been filled.
                                            if (progressDialog != null && progressDialog.isShowing())
                                                progressDialog.dismiss();
                                        }
                                    });
                                } else if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                Log.i("serverResponse", "onResponse: " + e);
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("serverResponse", "onResponse: " + error.getErrorBody());
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                });

    }

    /**
     * Fills the order-summary card from one sub-entry. Called with the first month when data
     * arrives, and with the chosen month from the drop-down.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummaryASMSubs) {
        if (orderSummaryASMSubs != null) {
            // Total, pending, delivered and value are shown exactly as the server sends them. Only
            // the percentage gets a "%" suffix.
            tvProgressValue.setText(orderSummaryASMSubs.percentage + "%");
            tvTNOcount.setText(orderSummaryASMSubs.total);
            tvPendingcount.setText(orderSummaryASMSubs.pending);
            tvDeliveredcount.setText(orderSummaryASMSubs.delivered);
            tvTotalPrice.setText(orderSummaryASMSubs.totalValue);

            // The ring's progress needs an int. A percentage that StringUtils.getInt cannot handle
            // leaves it at 0, so the ring shows empty instead of failing.
            int percentage = 0;
            try {
                percentage = StringUtils.getInt("" + orderSummaryASMSubs.percentage);
            } catch (Exception ignore) {

            }
            // The ring's maximum is 100, so the percentage maps straight onto it. A value of 75
            // fills three quarters.
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);

        } else {
            // With no data, the month label falls back to the current short month and every figure
            // shows 0.
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvTotalPrice.setText("0");

            int percentage = 0;
            try {
                percentage = StringUtils.getInt("" + orderSummaryASMSubs.percentage);
            } catch (Exception ignore) {

            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
    }

    /**
     * Builds a popup listing each month from the loaded order summaries. It is filled only when
     * the first month has at least one sub-entry, so an empty or missing summary shows an empty
     * popup.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);

        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0 && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
            OrderSummaryASMSubs orderSummaryASMSubTempModel = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
            for (int i = 0; i < asmDashBoardDo.arrOrderSummaries.size(); i++) {
                // Each item uses its list index as both id and sort order, and its title is the
                // month string.
                popupMenu.getMenu().add(0, i, i, asmDashBoardDo.arrOrderSummaries.get(i).month);
            }
        }
        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null)
            asmDashBoardDo.arrOrderSummaries.size();

        // The click handler finds the month by its title, not by the item id.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                tvMonthlyData.setText(menuItem.getTitle().toString());
                if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0) {
                    // The first summary whose month matches the title case-insensitively wins. A
                    // month with no sub-entries resets the card to the placeholder values.
                    for (orderSummary data : asmDashBoardDo.arrOrderSummaries) {
                        if (data.month.equalsIgnoreCase(menuItem.getTitle().toString())) {
                            setOrderSummaryDetails(data.orderSummaryASMSubs != null && data.orderSummaryASMSubs.size() > 0 ?
                                    data.orderSummaryASMSubs.get(0) : null);
                            tvMonthlyData.setText(menuItem.getTitle().toString());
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
     * Maps a tile tap to its detail sheet. The type string chooses the list, and the position
     * indexes it. Other type strings are ignored.
     */
    @Override
    public void onCellSelected(int position, String Type) {
        if (Type.equalsIgnoreCase("Primary")) {
            if (asmDashBoardDo != null && asmDashBoardDo.primaries != null) {
                ArrayList<Primary> arrPrimary = asmDashBoardDo.primaries;
                if (arrPrimary != null && arrPrimary.size() > 0) {
                    // The position comes from the adapter that built the tile, so it is assumed to
                    // be in range for this same list.
                    showBottomFragment(arrPrimary.get(position).title, arrPrimary.get(position).api);
                }
            }

        } else if (Type.equalsIgnoreCase("Sellout")) {
            if (asmDashBoardDo != null && asmDashBoardDo.sellouts != null) {
                ArrayList<Sellout> arrSellout = asmDashBoardDo.sellouts;
                if (arrSellout != null && arrSellout.size() > 0) {
                    showBottomFragment(arrSellout.get(position).title,arrSellout.get(position).api);
                }

            }
        } else if (Type.equalsIgnoreCase("SellThrough")) {
            if (asmDashBoardDo != null && asmDashBoardDo.sellthroughs != null) {
                ArrayList<Sellthrough> arrSellThrough = asmDashBoardDo.sellthroughs;
                if (arrSellThrough != null && arrSellThrough.size() > 0) {
                    showBottomFragment(arrSellThrough.get(position).title, arrSellThrough.get(position).api);
                }
            }
        }
    }

    /**
     * Remembers the title of the last opened detail sheet.
     */
    String selectedOption="";

    /**
     * Opens a bottom sheet titled with the tile title and loads its breakdown from the tile's api
     * path. The sheet's views are kept in fields so that loadAPI and PrimaryDetailAdapter can fill
     * them when the response arrives.
     */
    public void showBottomFragment(String title, String api) {
        selectedOption = title;
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(),R.style.DialogNew);
        // The window attributes are reused as content layout params, with the width forced to
        // match the parent and the height to wrap the content.
        ViewGroup.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bottomDialog.setContentView(view, params);
        bottomDialog.show();
        // The dim flag is cleared after show(), so the dashboard behind the sheet stays undimmed.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        // These views are stored in fields rather than locals because the response callback fills
        // them later. Opening a new sheet replaces them.
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);

        // The three column headers are set by PrimaryDetailAdapter as it binds rows, so they show
        // the dates of the last row bound.
        tvmonthoneHeader = view.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = view.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = view.findViewById(R.id.tvmonththreeHeader);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail = view.findViewById(R.id.rvPrimaryDetail);
        // The close button only dismisses the sheet. A request still running keeps its own
        // progress dialog until it finishes.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(title);
        // The api string is passed on unchanged and becomes a path segment of the detail request.
        loadBottomSheetData(api);
    }
    /**
     * Builds the same sheet as the two-argument version and passes the title string on to
     * loadBottomSheetData as its single argument.
     */
    public void showBottomFragment(String title) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(),R.style.DialogNew);
        ViewGroup.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        bottomDialog.setContentView(view, params);
        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail = view.findViewById(R.id.rvPrimaryDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomDialog != null && bottomDialog.isShowing()) {
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(title);
        loadBottomSheetData(title);
    }

    /**
     * Same pattern as loadData: replace any showing progress dialog with a fresh non-cancelable
     * one, then call loadAPI on a worker thread. The parameter value is used as the api path
     * segment.
     */
    private void loadBottomSheetData(String title) {
        synchronized ("data") {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAPI(title);
                }
            }).start();
        }
    }

    /**
     * Working state for one detail request. Rows are grouped by category in the map, and loadAPI
     * resets all of it at the start of each call.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    TextView tvTitle, tvMonth, tvValue, tvPercentage, tvmonthoneHeader, tvmonthtwoHeader, tvmonththreeHeader;
    RecyclerView rvPrimaryDetail;
    /**
     * Running sums over the categories: totalValueCm adds each group's first row and totalValueLm
     * adds each group's second row.
     */
    double totalValueCm = 0, totalValueLm = 0;
    double percentrage = 0;

    /**
     * Requests the breakdown for one api path, groups the rows by category, sums the first and
     * second rows of each group, and computes the percentage change between those two sums. It
     * then shows the first sum and the change in the sheet and hands the groups to
     * PrimaryDetailAdapter.
     */
    private void loadAPI(String api) {

        // Resetting here keeps a second sheet from adding onto the previous sheet's totals and
        // groups.
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();

        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;

        Log.i("dashboardapi", "dealer asm loadAPI: https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx//" + api + "?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month);


        AndroidNetworking.get("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx//" + api + "?UserId=" + Userid + "&DealerId=" + dealerId + "&Year=" + year + "&Month=" + month)
                .setTag("Customer")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            // Unlike getDealer, this parse is not wrapped in a try, so a malformed
                            // body throws out of the callback.
                            primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);

                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                                for (DashboardAlertsClick dashboardAlertsClick : primaryDetailsDo.dashboardAlertsClicks) {
                                    String category = dashboardAlertsClick.category;
                                    // Rows keep their server order within a category. Two rows
                                    // with category "AC" become one list [first, second] under the
                                    // key "AC".
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(dashboardAlertsClick);
                                    hmDashBoardAlerts.put(category, arrPrimaryDetails);
                                }
                            }


                            // Map iteration order does not affect the sums, since addition here is
                            // order-independent.
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> row : hmDashBoardAlerts.entrySet()) {
                                ArrayList<DashboardAlertsClick> arrValues = row.getValue();
                                try {
                                    // A category with no row or an unparsable value adds nothing.
                                    // The empty catch covers both a missing index and a bad
                                    // number.
                                    totalValueCm = totalValueCm + Double.parseDouble(arrValues.get(0).value);
                                } catch (Exception e) {

                                }
                                try {
                                    // A category with only one row adds nothing to the second sum.
                                    // For AC [10, 8] and REF [5], the first sum is 15 and the
                                    // second is 8.
                                    totalValueLm = totalValueLm + Double.parseDouble(arrValues.get(1).value);
                                } catch (Exception e) {

                                }


                            }

                            // With a second sum of 0 the change is shown as 100 rather than
                            // dividing by zero. This also applies when no category has a second
                            // row.
                            if (totalValueLm == 0) {
                                percentrage = 100;
                            } else {
                                // The change is relative to the second sum. With sums of 15 and 8,
                                // that gives (15 - 8) / 8 * 100 = 87.5, which is then rounded with
                                // StringUtils.roundDouble to 2 places.
                                percentrage = ((totalValueCm - totalValueLm) / totalValueLm) * 100;
                                percentrage = StringUtils.roundDouble(percentrage, 2);
                            }


                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The first sum is shown with a rupee sign. The second sum is
                                    // used only in the percentage.
                                    tvValue.setText("₹" + CalendarUtils.formatAmountforLakhs(totalValueCm));
                                    String percentagetemp = String.valueOf(percentrage);

                                    // Exactly 0 shows in red with no arrow, a positive change in
                                    // green with an up arrow, and a negative change in red with a
                                    // down arrow. For example, 87.5 shows as "87.5% ↑".
                                    if (percentrage >= 0) {
                                        if (percentrage == 0) {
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


                                    // A new adapter is built for each response, over the map
                                    // filled above.
                                    PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvPrimaryDetail.setAdapter(primaryDetailAdapter);
                                    if (progressDialog != null && progressDialog.isShowing())
                                        progressDialog.dismiss();
                                }
                            });

                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }

                });

    }

    private String getApiNAme(String title) {
        String api = "GetDashboardSellThroughMTDClick";
        switch (title) {
            case "Total Secondary LM":
                api = "GetDashboardTotalSecondaryLMClick";
                break;
            case "Total Secondary MTD":
                api = "GetDashboardTotalSecondaryMTDClick";
                break;
            case "Total Secondary LYTD Last Year Same Month":
                api = "GetDashboardTotalSecondaryLYTDClick";
                break;
            case "Total Secondary LYMTD":
                api = "GetDashboardTotalSecondaryLYMTDClick";
                break;


            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                api = "GetDashboardLYTDComparisonClick";
                break;
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                api = "GetDashboardLYMTDComparisonClick";
                break;
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                api = "GetDashboardLMComparisonClick";
                break;



            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                api = "GetDashboardSelloutCYTDClick";
                break;



            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                break;

            default:
                api = "";
                break;
        }

        return api;

    }


    /**
     * Shows one row per category from the grouped detail map, with up to three period columns and
     * a change indicator. It also sets the sheet's column headers.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {

        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        PrimaryDetailsDo p;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        ArrayList<String> arrkeys = new ArrayList<>();
        /**
         * Gives the fixed display order for known categories. hm maps each name to its index, so
         * "All" sorts first and "CE" last among them.
         */
        String[] rankOrder = {"All", "AC", "REF", "WM", "CE"};
        Map<String, Integer> hm;
        int count2 = 0, count3 = 0;
        String monthTwoHeader = "", monthThreeHeader = "";

        /**
         * Takes the row keys from the map and, on API level 24 and above, sorts them. Keys {"WM",
         * "DF", "All", "AC"} become All, AC, WM, DF. Below API 24, getOrDefault is unavailable, so
         * the keys keep the map's iteration order.
         */
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++)
                    hm.put(rankOrder[i], i);

                arrkeys = new ArrayList<String>(hmDashBoardAlerts.keySet());
                if (android.os.Build.VERSION.SDK_INT >= 24) {
                    // Categories listed in rankOrder come first, in that order; the rest follow.
                    Collections.sort(arrkeys, new Comparator<String>() {
                        public int compare(String s1, String s2) {
                            int i1 = hm.getOrDefault(s1, Integer.MAX_VALUE);
                            int i2 = hm.getOrDefault(s2, Integer.MAX_VALUE);

                            return Integer.compare(i1, i2);
                        }
                    });
                }
            }

        }

        @NonNull
        @Override
        public PrimaryDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell, null);

            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PrimaryDetailAdapter.ViewHolder holder, int position) {
            // The row's category list is found through the sorted keys, so the row order follows
            // rankOrder and not the map's order.
            ArrayList<DashboardAlertsClick> arrValues = hmDashBoardAlerts.get(arrkeys.get(position));
            // Rows alternate backgrounds: odd positions are light grey and even positions are
            // white. Both branches set a color, so a recycled row never keeps the wrong shade.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (arrValues != null && arrValues.size() > 0) {
                // The logo is chosen by the first row's category. "LED" and "CE" share one image,
                // and any category not listed gets the placeholder image.
                switch (arrValues.get(0).category) {
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "LED":
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;
                }
                // Zero, or text that does not parse, hides the arrow and the figure.
                // Otherwise the direction is read from the text by looking for a "-", not from the
                // parsed sign.
                if (StringUtils.getFloat(arrValues.get(0).percentage) == 0) {
                    holder.tvdifference.setText(arrValues.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                } else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(arrValues.get(0).percentage);
                    if (arrValues.get(0).percentage.contains("-")) {

                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    } else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }
                // Column one always shows the first row's value and date. Since the header views
                // belong to the sheet, every bound row overwrites them.
                holder.tvCategory.setText(arrValues.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrValues.get(0).value));
                tvmonthoneHeader.setText(arrValues.get(0).date);

                // Columns two and three appear only when that row exists and its value parses.
                // Otherwise the cell and its header are hidden, so one short category hides the
                // shared header after it is bound.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrValues.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(arrValues.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }

                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrValues.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(arrValues.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }


                // The "All" total row sets its columns the same way and hides the category logo.
                if (arrValues.get(0).category.equalsIgnoreCase("All") ) {

                    holder.tvCategory.setText(arrValues.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrValues.get(0).value));

                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrValues.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arrValues.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrValues.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arrValues.get(2).date);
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
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            }
            return 0;
        }

        /**
         * Holds the row's three period cells, the change text and the category and arrow images.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree, tvdifference;
            ImageView ivlogo, ivIncrLogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                tvmonthone = itemView.findViewById(R.id.tvmonthone);
                tvmonthtwo = itemView.findViewById(R.id.tvmonthtwo);
                tvmonththree = itemView.findViewById(R.id.tvmonththree);
                ivlogo = itemView.findViewById(R.id.ivlogo);
                tvdifference = itemView.findViewById(R.id.tvdifference);
                ivIncrLogo = itemView.findViewById(R.id.ivIncrLogo);


            }
        }


    }

    /**
     * Adapter for the horizontal alerts strip. It keeps the server's alert list, and its item
     * count is the length of that list.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arralert) {
            this.arralert = arralert;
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
            // A null or empty alert list gives zero items, though getDealer hides the alerts
            // section before that case is reached.
            if (arralert != null && arralert.size() > 0) {
                return arralert.size();
            }
            return 0;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount, tvSellCount1;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                tvSellCount1 = itemView.findViewById(R.id.tvSellCount1);
            }
        }

    }


}
