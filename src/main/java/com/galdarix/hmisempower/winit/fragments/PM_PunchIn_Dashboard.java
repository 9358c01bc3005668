/*
 * Shows a dealer dashboard for the PM user. Each time the fragment resumes with a network
 * connection, it fetches one dashboard JSON for the dealer id passed in the arguments and parses
 * it with Gson in the request callback. It then fills the outstanding, primary, sell-out,
 * sell-through, share, display and order-summary views on the UI thread. Tapping a primary,
 * sell-out or sell-through tile comes back through onCellSelected, which opens a bottom sheet,
 * fetches that tile's own endpoint, groups its rows by category and totals two months into a
 * change percentage. The month menu redraws the order summary from the response already parsed,
 * without a new request.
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
import com.galdarix.hmisempower.utils.Constants;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.PrimaryAdapter;
import com.galdarix.hmisempower.winit.adapters.SellOutAdapter;
import com.galdarix.hmisempower.winit.adapters.SellThroughAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdapterPM;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryASMSubs;
import com.galdarix.hmisempower.winit.dataobject.Primary;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsPMDo;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardChildDOTemp;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardDOTemp;
import com.galdarix.hmisempower.winit.dataobject.Sellout;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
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
 * The fragment is its own PrimaryCellListener. It hands itself to the primary, sell-out and
 * sell-through adapters, which report taps back through onCellSelected with a type string naming
 * the list.
 */
public class PM_PunchIn_Dashboard extends Fragment implements PrimaryAdapter.PrimaryCellListener {
    RecyclerView rvdashboard, rvTotalSharePercentage, rvAlerts,
            rvPrimary, rvSellout, rvSellThrough,
            rvPrimaryDetail, rv_display_count;
    PrimaryAdapter primaryAdapter;
    SellThroughAdapter sellThroughAdapter;
    SellOutAdapter sellOutAdapter;
    TextView tvHaierSharPercentage, tvProgressValue, tvTNOcount, tvPendingcount, tvDeliveredcount, tvTotalPrice, tvOrderTotalPrice, isd_display_count;
    CircularProgressIndicator pieChartPJP;
    CardView cvArbalance;
    LinearLayout llAlerts, llOrderSummary, overallLayout;
    /**
     * Read from the "DealerId" argument. It stays 0 when there are no arguments, and loadData
     * treats 0 as having no dealer, showing the no-data text instead of requesting anything.
     */
    int dealerId;
    String selectedOption = "";
    Main2Activity main2Activity;
    Calendar calendar;
    int year, month;
    ImageView ivOrderSummaryMoreOtion, ivlogo;
    LinearLayout llOrderSummaryMonth;
    BottomSheetDialog bottomDialog;
    TextView tvTitle, tvMonth, tvValue, tvPercentage, display_count_type, display_count, tvMonthlyData, tvCount, tvSharePercentageProduct, tvIsdTotal, tvRsoTotal, tvNoDataFound;
    TextView tvmonthoneHeader, tvmonthtwoHeader, tvmonththreeHeader, tvOrderSummary;
    RecyclerView rv_Displaysharepercentage;
    Bundle bundle;
    ASMDashBoardDo asmDashBoardDo;
    /**
     * The last dashboard response. It is written by getDealer's callback and read later by
     * showDropDown and onCellSelected, so a tap or menu before the first answer finds it null and
     * does nothing.
     */
    PMDashBoardDo pmDashBoardDo;
    /**
     * Replaced with a fresh object at the start of every detail load, then overwritten by the
     * parsed detail response.
     */
    PrimaryDetailsPMDo primaryDetailsDo;
    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    HashMap<String, ArrayList<SharePercentagePM>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentagePM> arrlist = new ArrayList<>();
    SharePercentageAdaptercategory sharePercentageAdaptercategory;
    /**
     * A single dialog shared by the dashboard load and the detail load. Each load dismisses
     * whatever dialog is still showing before creating its own, so at most one stays on screen.
     */
    ProgressDialog progressDialog;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;

    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<>();
    /**
     * Detail rows grouped by category, keyed by the category string. It is rebuilt on each detail
     * load and handed to PrimaryDetailAdapter, which reads it by key.
     */
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();

    /**
     * Sums of the first and second value of every category group, and the change between them in
     * percent. All three are reset to 0 at the start of each detail load.
     */
    double totalValueCm = 0, totalValueLm = 0, percentrage = 0;

    public PM_PunchIn_Dashboard() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.punch_in_pm_dashboard, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host activity is Main2Activity; the header, title and UI-thread
        // posting below all go through it.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        primaryCellListener = this;

        // The bundle is kept in a field only when arguments exist, so dealerId keeps its default 0
        // otherwise.
        if (getArguments() != null) {
            bundle = getArguments();
        }
        if (bundle != null) {
            dealerId = bundle.getInt("DealerId");
        }

        rvdashboard = view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        rvAlerts = view.findViewById(R.id.rvAlerts);
        rvPrimary = view.findViewById(R.id.rvPrimary);
        rvSellout = view.findViewById(R.id.rvSellout);
        rvSellThrough = view.findViewById(R.id.rvSellThrough);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        tvHaierSharPercentage = view.findViewById(R.id.tvHaierSharPercentage);
        tvProgressValue = view.findViewById(R.id.tvProgressValue);
        tvTNOcount = view.findViewById(R.id.tvTNOcount);
        tvPendingcount = view.findViewById(R.id.tvPendingcount);
        tvDeliveredcount = view.findViewById(R.id.tvDeliveredcount);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);
        tvOrderTotalPrice = view.findViewById(R.id.tvOrderTotalPrice);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        pieChartPJP = view.findViewById(R.id.pieChartPJP);
        cvArbalance = view.findViewById(R.id.cvArbalance);
        llAlerts = view.findViewById(R.id.llAlerts);
        llOrderSummary = view.findViewById(R.id.llOrderSummary);
        tvOrderSummary = view.findViewById(R.id.tvOrderSummary);
        tvMonthlyData = view.findViewById(R.id.tvMonthlyData);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        overallLayout = view.findViewById(R.id.overallLayout);
        ivOrderSummaryMoreOtion = view.findViewById(R.id.ivOrderSummaryMoreOtion);
        llOrderSummaryMonth = view.findViewById(R.id.llOrderSummaryMonth);
        ivlogo = view.findViewById(R.id.ivlogo);
        display_count_type = view.findViewById(R.id.display_count_type);
        display_count = view.findViewById(R.id.display_count);
        rv_Displaysharepercentage = view.findViewById(R.id.rv_Displaysharepercentage);
        tvCount = view.findViewById(R.id.tvCount);
        tvSharePercentageProduct = view.findViewById(R.id.tvSharePercentageProduct);
        tvIsdTotal = view.findViewById(R.id.tvIsdTotal);
        tvRsoTotal = view.findViewById(R.id.tvRsoTotal);
        // The AR balance card starts hidden and is shown only for the dealer case below.
        cvArbalance.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added: in March, Calendar.MONTH is 2 and month
        // becomes 3.
        month = calendar.get(Calendar.MONTH) + 1;
        // The presence of an "isDealer" string, whatever its value, switches to the dealer layout:
        // AR balance card shown, alerts hidden, header and menu hidden. With arguments but no
        // "isDealer", the layout is left as set above.
        if (getArguments() != null) {
            if (getArguments().getString("isDealer") != null) {
                cvArbalance.setVisibility(View.VISIBLE);
                llAlerts.setVisibility(View.GONE);
                main2Activity.hideHeaderAndMenu();
            }
        } else {
            cvArbalance.setVisibility(View.GONE);
            llAlerts.setVisibility(View.VISIBLE);
            main2Activity.showHeaderAndMenu();
        }


        ivOrderSummaryMoreOtion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDropDown(view);
            }
        });

        // The whole month strip forwards its tap to the more-options icon, so both open the same
        // month menu anchored to that icon.
        llOrderSummaryMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivOrderSummaryMoreOtion.performClick();
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }

    public void loadData() {
        // A dealer id of 0 hides the whole dashboard and shows the no-data text; no request or
        // dialog is started in that case.
        synchronized ("PJP") {
            if (dealerId == 0) {
                tvNoDataFound.setVisibility(View.VISIBLE);
                overallLayout.setVisibility(View.GONE);
            } else {
                tvNoDataFound.setVisibility(View.GONE);
                overallLayout.setVisibility(View.VISIBLE);
                // Any dialog from an earlier load is closed first, so repeated resumes do not
                // stack dialogs. The new one cannot be cancelled by the user and is closed only by
                // getDealer's success, empty-body or error paths.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("Please wait......");
                progressDialog.setCancelable(false);
                progressDialog.show();
                // The user name is read and the request started from a new thread rather than the
                // UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String mUserName = "";
                        mUserName = UserPref.getUserPref().getUserName();
                        getDealer(mUserName);
                    }
                }).start();
            }
        }
    }

    /**
     * Builds the dashboard URL from the dealer id and the fixed "GetDealerDashboardByPMUser" name
     * and issues a low-priority GET tagged "Customer". On success it fills every dashboard
     * section; on failure it shows the server error dialog and closes the progress dialog. The
     * user name argument does not enter the URL.
     */
    public void getDealer(String mUserName) {
        // The share-percentage map and list are emptied before each request, so nothing from an
        // earlier load is carried over.
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        String url = "";
        url = Constants.getMyDashBoardUrl(dealerId + "", "GetDealerDashboardByPMUser");
        Log.i("dashboardApi", "getDealer: " + url);
        AndroidNetworking.get(url).setTag("Customer").setPriority(Priority.LOW).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // An answer that comes after the user has left the dashboard is dropped.
                if (getView() == null)
                    return;
                // A null response leaves the progress dialog open, since only the branches below
                // dismiss it.
                if (response != null) {
                    Gson gson = new Gson();
                    // An empty or unreadable body only closes the dialog.
                    try {
                        pmDashBoardDo = gson.fromJson(response, PMDashBoardDo.class);
                    } catch (Exception e) {
                        pmDashBoardDo = null;
                    }
                    if (pmDashBoardDo == null) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        return;
                    }
                    // Parsing happens in the network callback, while every view change is posted
                    // to the UI thread.
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A separate layout manager is made for each list, because a
                            // RecyclerView layout manager cannot be attached to two lists at once:
                            // grid of 2 for sell-out, horizontal rows for primary and
                            // sell-through.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);
                            RecyclerView.LayoutManager salelayoutManager = new LinearLayoutManager(requireContext(), LinearLayout.HORIZONTAL, false);
                            LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            LinearLayoutManager layoutManager1 = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

                            try {
                                if (pmDashBoardDo.pmDealerCurrentOutstanding != null
                                        && pmDashBoardDo.pmDealerCurrentOutstanding.size() > 0) {
                                    // Only the first outstanding entry is used. Its total string
                                    // is parsed as a double and formatted in lakhs; an absent list
                                    // shows "0", and a total that fails to parse shows empty text.
                                    tvTotalPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(pmDashBoardDo.pmDealerCurrentOutstanding.get(0).total)));
                                } else {
                                    tvTotalPrice.setText("0");
                                }
                            } catch (Exception e) {
                                tvTotalPrice.setText("");
                            }

                            // When a list is missing or empty, its RecyclerView keeps whatever
                            // adapter an earlier load set, or none.
                            if (pmDashBoardDo.primaries != null &&
                                    pmDashBoardDo.primaries.size() > 0) {
                                primaryAdapter = new PrimaryAdapter(requireContext(), pmDashBoardDo.primaries, primaryCellListener);
                                rvPrimary.setLayoutManager(layoutManager1);
                                rvPrimary.setAdapter(primaryAdapter);
                            }

                            if (pmDashBoardDo.sellouts != null &&
                                    pmDashBoardDo.sellouts.size() > 0) {
                                sellOutAdapter = new SellOutAdapter(requireContext(), pmDashBoardDo.sellouts, primaryCellListener);
                                rvSellout.setLayoutManager(gridLayoutManager);
                                rvSellout.setAdapter(sellOutAdapter);
                            }
                            if (pmDashBoardDo.sellthroughs != null &&
                                    pmDashBoardDo.sellthroughs.size() > 0) {
                                sellThroughAdapter = new SellThroughAdapter(requireContext(), pmDashBoardDo.sellthroughs, primaryCellListener);
                                rvSellThrough.setLayoutManager(layoutManager);
                                rvSellThrough.setAdapter(sellThroughAdapter);
                            }


                            // Unlike the other lists, the share adapter is built even when
                            // sharePercentages is null or empty. It also receives the RSO, ISD and
                            // product total text views, which it fills itself.
                            SharePercentageAdapterPM sharePercentageAdapter = new SharePercentageAdapterPM(pmDashBoardDo.sharePercentages,
                                    getContext(), tvRsoTotal, tvIsdTotal, tvSharePercentageProduct);
                            rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                            rvTotalSharePercentage.setAdapter(sharePercentageAdapter);

                            if (pmDashBoardDo.displayPerformance != null &&
                                    pmDashBoardDo.displayPerformance.size() > 0) {

                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), pmDashBoardDo.displayPerformance);
                                rv_Displaysharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_Displaysharepercentage.setAdapter(sharePercentageAdaptercategory);
                                // The haierPerc values are added with a truncation to int after
                                // each step. For example, 12.7 then 30.6 gives (int)12.7 = 12,
                                // then (int)(12 + 30.6) = 42, so fractions are dropped at each
                                // step, not once at the end.
                                int count = 0;
                                for (DisplayPerformances displayPerformances : pmDashBoardDo.displayPerformance) {
                                    count = (int) (count + displayPerformances.haierPerc);
                                }
                                tvCount.setText("" + count);
                            }

                             if (pmDashBoardDo.displayCounts != null &&
                                    pmDashBoardDo.displayCounts.size() > 0) {
                                 // Only the first display count is shown. Its category picks the
                                 // logo case-insensitively among AC, REF, WM and CE, any other
                                 // category gets the placeholder image, and an empty category
                                 // leaves the logo and texts unchanged.
                                 DisplayCounts displayCounts = pmDashBoardDo.displayCounts.get(0);
                                 if (displayCounts != null && !displayCounts.category.isEmpty()) {
                                     if (displayCounts.category.equalsIgnoreCase("AC")) {
                                         ivlogo.setImageResource(R.drawable.dbac);
                                     } else if (displayCounts.category.equalsIgnoreCase("REF")) {
                                         ivlogo.setImageResource(R.drawable.dbref);
                                     } else if (displayCounts.category.equalsIgnoreCase("WM")) {
                                         ivlogo.setImageResource(R.drawable.dbwm);
                                     } else if (displayCounts.category.equalsIgnoreCase("CE")) {
                                         ivlogo.setImageResource(R.drawable.dbce);
                                     } else {
                                         ivlogo.setImageResource(R.drawable.no_image);
                                     }
                                     display_count_type.setText(displayCounts.category);
                                     display_count.setText(displayCounts.value);
                                 }
                             } else {
                                ivlogo.setVisibility(View.INVISIBLE);
                                display_count_type.setVisibility(View.INVISIBLE);
                                display_count.setVisibility(View.INVISIBLE);
                             }

                            // The newest month is taken to be the first entry, and its first
                            // summary fills the ring and counts; when either list is missing,
                            // zeros are shown instead.
                            if (pmDashBoardDo != null
                                    && pmDashBoardDo.arrOrderSummaries != null
                                    && pmDashBoardDo.arrOrderSummaries.size() > 0
                                    && pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null
                                    && pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
                                tvMonthlyData.setText(pmDashBoardDo.arrOrderSummaries.get(0).month);
                                setOrderSummaryDetails(pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0));
                            } else {
                                setOrderSummaryDetails(null);
                            }

                            // The dialog is closed only after all views are filled, so the user
                            // cannot act on a half-drawn dashboard.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ANError anError) {
                // The server error dialog is shown for any request failure, and the progress
                // dialog is closed so the screen is not left blocked.
                DialogUtil.showServerError();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Fills the order-summary ring and counts from one month's summary, or resets them to zeros
     * when given null. The ring's maximum is 100, and the percentage goes through
     * StringUtils.getInt; if that throws, the ring shows 0.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs objOrderSummaryASMSubs) {
        if (objOrderSummaryASMSubs != null) {
            // The raw percentage is shown with a "%" suffix, while the ring gets its integer form.
            // A summary percentage of 68 shows "68%" and fills the ring to 68 of 100.
            tvProgressValue.setText(objOrderSummaryASMSubs.percentage + "%");
            tvTNOcount.setText(objOrderSummaryASMSubs.total);
            tvPendingcount.setText(objOrderSummaryASMSubs.pending);
            tvDeliveredcount.setText(objOrderSummaryASMSubs.delivered);
            tvOrderTotalPrice.setText(objOrderSummaryASMSubs.totalValue);
            int percentage = 0;
            try {
                percentage = StringUtils.getInt(objOrderSummaryASMSubs.percentage + "");
            } catch (Exception ignored) {
            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        } else {
            // With no summary, the month label falls back to the current month's short name and
            // every count reads "0".
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvOrderTotalPrice.setText("0");
            // In this branch the summary is null, so the lookup inside the try does not complete
            // and the ring ends at 0 of 100.
            int percentage = 0;
            try {
                percentage = StringUtils.getInt(objOrderSummaryASMSubs.percentage + "");
            } catch (Exception ignored) {
            }
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
    }

    /**
     * Builds a popup of every month title from the parsed dashboard, each item's id and order
     * being its index. Items are added only when the first month has at least one summary;
     * otherwise the menu opens empty.
     */
    public void showDropDown(View view) {
        PopupMenu popup = new PopupMenu(requireContext(), view);
        OrderSummaryASMSubs currentOrderSummary = null;
        if (pmDashBoardDo != null
                && pmDashBoardDo.arrOrderSummaries != null
                && pmDashBoardDo.arrOrderSummaries.size() > 0) {
            if (pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null
                    && pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
                currentOrderSummary = pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
                for (int i = 0; i < pmDashBoardDo.arrOrderSummaries.size(); i++) {
                    popup.getMenu().add(0, i, i, pmDashBoardDo.arrOrderSummaries.get(i).month);
                }
            }
        }
        if (pmDashBoardDo != null
                && pmDashBoardDo.arrOrderSummaries != null) {
            pmDashBoardDo.arrOrderSummaries.size();
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The label is set to the chosen title straight away, even if no month matches it
                // below.
                tvMonthlyData.setText(item.getTitle().toString());
                if (pmDashBoardDo != null
                        && pmDashBoardDo.arrOrderSummaries != null
                        && pmDashBoardDo.arrOrderSummaries.size() > 0) {
                    // The first month whose title matches, ignoring case, wins, and that month's
                    // first summary is shown, or zeros when it has none.
                    for (orderSummaryPM orderSummary : pmDashBoardDo.arrOrderSummaries) {
                        if (orderSummary.month.equalsIgnoreCase(item.getTitle().toString())) {
                            OrderSummaryASMSubs currentOrderSummary = orderSummary.orderSummaryASMSubs != null && orderSummary.orderSummaryASMSubs.size() > 0 ? orderSummary.orderSummaryASMSubs.get(0) : null;
                            setOrderSummaryDetails(currentOrderSummary);
                            tvMonthlyData.setText(item.getTitle().toString());
                            break;
                        }
                    }
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onCellSelected(int position, String type) {
        // Type strings are compared ignoring case. Position indexes the list matching the type,
        // and that entry's title and api name open the detail sheet. A type other than these three
        // does nothing.
        if (type.equalsIgnoreCase("Primary")) {
            if (pmDashBoardDo != null
                    && pmDashBoardDo.primaries != null) {
                ArrayList<Primary> primaryArrayList = pmDashBoardDo.primaries;
                if (primaryArrayList != null
                        && primaryArrayList.size() > 0) {
                    showBottomFragment(primaryArrayList.get(position).title, primaryArrayList.get(position).api);
                }
            }
        } else if (type.equalsIgnoreCase("Sellout")) {
            if (pmDashBoardDo != null
                    && pmDashBoardDo.sellouts != null) {
                ArrayList<Sellout> sellout = pmDashBoardDo.sellouts;
                if (sellout != null
                        && sellout.size() > 0) {
                    showBottomFragment(sellout.get(position).title, sellout.get(position).api);
                }
            }
        } else if (type.equalsIgnoreCase("SellThrough")) {
            if (pmDashBoardDo != null
                    && pmDashBoardDo.sellthroughs != null) {
                ArrayList<Sellthrough> sellthrough = pmDashBoardDo.sellthroughs;
                if (sellthrough != null
                        && sellthrough.size() > 0) {
                    showBottomFragment(sellthrough.get(position).title, sellthrough.get(position).api);
                }
            }
        }
    }

    /**
     * Shortens an amount with a k or M suffix and one optional decimal. Below 1000 the plain
     * double text is returned: 999 gives "999.0". From 1000 it divides by 1000: 1500 gives "1.5k".
     * From 1,000,000 it divides by a million: 2,340,000 gives "2.3M".
     */
    public static String formatAmount(double amount) {
        if (amount < 1000.0) {
            return String.valueOf(amount);
        } else if (amount < 1000000.0) {
            double formattedAmount = amount / 1000.0;
            return new DecimalFormat("#.#").format(formattedAmount) + "k";
        } else {
            double formattedAmount = amount / 1000000.0;
            return new DecimalFormat("#.#").format(formattedAmount) + "M";
        }
    }

    /**
     * Opens the detail sheet with a title and loads data using that same title as the api name.
     * Unlike the two-argument form, it does not look up the month header views or cancel an
     * earlier detail request.
     */
    public void showBottomFragment(String selectedOption) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // The sheet's window is sized full width and content height, and the dim behind it is
        // cleared after show, so the dashboard stays undimmed underneath.
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layoutParams);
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

        tvTitle.setText(selectedOption);
        loadBottomSheetData(selectedOption);
    }

    /**
     * Records the tile title, opens the detail sheet, finds its views including the three month
     * header texts that PrimaryDetailAdapter writes into, then loads the given api.
     */
    public void showBottomFragment(final String selectedOption, String api) {
        this.selectedOption = selectedOption;
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layoutParams);
        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        tvmonthoneHeader = view.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = view.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = view.findViewById(R.id.tvmonththreeHeader);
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
        tvTitle.setText(selectedOption);
        // Any detail request still running under the "loadapi" tag is cancelled first, so a slower
        // answer for a previous tile is dropped rather than drawn into the new sheet.
        if (AndroidNetworking.isRequestRunning("loadapi")) {
            AndroidNetworking.cancel("loadapi");
        }
        loadBottomSheetData(api);
    }

    /**
     * Replaces any showing progress dialog with a new non-cancellable one, then starts the detail
     * request from a new thread. The dialog is closed by loadAPI's success or error path.
     */
    private void loadBottomSheetData(String api) {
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
                    loadAPI(api);
                }
            }).start();
        }
    }

    /**
     * Resets the grouped rows and totals, GETs the tile's endpoint at high priority under the
     * "loadapi" tag, and groups the returned rows by category. It then sums the first and second
     * value of each group and computes the percentage change. Finally, on the UI thread it shows
     * the total, the change and a PrimaryDetailAdapter over the groups.
     */
    private void loadAPI(String api) {
        primaryDetailsDo = new PrimaryDetailsPMDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();

        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;

        String url = "";
        url = Constants.getMyDashBoardUrl(dealerId + "", api);
        Log.i("dashboardapi", "asm loadAPI: " + url);
        AndroidNetworking.get(url).setTag("loadapi")
                .setPriority(Priority.HIGH).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    Gson gson = new Gson();
                    // This parse is not wrapped in a try, unlike the dashboard parse, so a
                    // malformed body is not handled here.
                    primaryDetailsDo = gson.fromJson(response, PrimaryDetailsPMDo.class);

                    if (primaryDetailsDo != null
                            && primaryDetailsDo.dashboardAlertsClicks != null
                            && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {

                        // Rows keep the order they arrive in within their category, so within each
                        // group, index 0 is the first row the server sent for that category and
                        // index 1 the second.
                        for (DashboardAlertsClick objDashBoardClick : primaryDetailsDo.dashboardAlertsClicks) {
                            String category = objDashBoardClick.category;
                            arrPrimaryDetails = hmDashBoardAlerts.get(category);
                            if (arrPrimaryDetails == null) {
                                arrPrimaryDetails = new ArrayList<>();
                            }
                            arrPrimaryDetails.add(objDashBoardClick);
                            hmDashBoardAlerts.put(category, arrPrimaryDetails);
                        }
                    }

                    // get the total value of cm and lm
                    for (Map.Entry<String, ArrayList<DashboardAlertsClick>> entry : hmDashBoardAlerts.entrySet()) {
                        ArrayList<DashboardAlertsClick> arrDashBoyardAlertsCllick = entry.getValue();
                        try {
                            totalValueCm += Double.parseDouble(arrDashBoyardAlertsCllick.get(0).value);
                        } catch (Exception e) {
                        }
                        try {
                            totalValueLm += Double.parseDouble(arrDashBoyardAlertsCllick.get(1).value);
                        } catch (Exception e) {

                        }
                    }

                    // calculate the percentage between cm and lm
                    if (totalValueLm == 0) {
                        percentrage = 100;
                    } else {
                        percentrage = StringUtils.roundDouble(((totalValueCm - totalValueLm) / totalValueLm) * 100, 2);
                    }

                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tvValue.setText("₹" + CalendarUtils.formatAmountforLakhs(totalValueCm));
                            String strPercentage = String.valueOf(percentrage);
                            // Exactly zero is shown red with no arrow, a positive change green
                            // with an up arrow, and a negative one red with a down arrow. For
                            // example, 25.0 shows "25.0% ↑" in green.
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

                            PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                            rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                            rvPrimaryDetail.setAdapter(primaryDetailAdapter);

                            // The dialog is closed only on a non-null response; a null response
                            // leaves it open.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }


    /**
     * Maps a tile's display title to an endpoint name. Three different sell-through titles map to
     * the same name, and any title not listed maps to an empty string.
     */
    private String getApiNAme(String apiName) {
        switch (apiName) {
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                apiName = "GetDashboardLMComparisonClick";
                break;
            case "Total Secondary LYMTD":
                apiName = "GetDashboardTotalSecondaryLYMTDClick";
                break;
            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                apiName = "GetDashboardLYTDComparisonClick";
                break;
            case "Total Secondary LYTD Last Year Same Month":
                apiName = "GetDashboardTotalSecondaryLYTDClick";
                break;
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                apiName = "GetDashboardLYMTDComparisonClick";
                break;
            case "Total Secondary LM":
                apiName = "GetDashboardTotalSecondaryLMClick";
                break;
            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                apiName = "GetDashboardSelloutCYTDClick";
                break;
            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
                apiName = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
                apiName = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                apiName = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Secondary MTD":
                apiName = "GetDashboardTotalSecondaryMTDClick";
                break;
            default:
                apiName = "";
        }
        return apiName;
    }

    /**
     * Lists one row per category group from a detail response, showing up to three month values,
     * the change and a category logo. It also writes the sheet's shared month headers as it binds.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter
            .ViewHolder> {
        PrimaryDetailsDo primaryDetails;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        /**
         * The display order for known categories: All, AC, REF, WM, CE. Any other category sorts
         * after these.
         */
        String[] rankOrder = {"All", "AC", "REF", "WM", "CE"};
        Map<String, Integer> hm;
        ArrayList<String> arrkeys = new ArrayList<>();
        int count2;
        int count3;
        String monthTwoHeader, monthThreeHeader;

        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;
            count3 = 0;
            monthTwoHeader = "";
            monthThreeHeader = "";
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            // Keys are sorted only when there are groups. An empty or null map leaves arrkeys
            // empty and hm null, and getItemCount then returns 0.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }

                arrkeys = new ArrayList<>(hmDashBoardAlerts.keySet());
                // getOrDefault needs API 24, so the sort runs only from Android N on. Below that,
                // rows follow the HashMap's key order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Unknown categories all rank at Integer.MAX_VALUE and tie.
                            // Collections.sort is stable, so ties keep their map order; for
                            // example, keys WM, KA and All become All, WM, KA.
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Rows are bound by sorted key, so position 0 is the highest-ranked category present.
            ArrayList<DashboardAlertsClick> arrDashBoardAlertsClick = hmDashBoardAlerts.get(arrkeys.get(position));
            // Alternate rows are shaded: odd positions grey, even positions white.
            if (position % 2 == 1) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            if (arrDashBoardAlertsClick != null && arrDashBoardAlertsClick.size() > 0) {
                String category = arrDashBoardAlertsClick.get(0).category;
                // Matching here is case-sensitive and covers more categories than the rank order.
                // LED shares the CE image, and an unmatched category gets the placeholder.
                switch (category) {
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "LED":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;

                }
                // A zero, or a percentage that does not parse, hides both the difference
                // text and the arrow. Otherwise the sign is taken from a "-" anywhere in the
                // string, not from the parsed number.
                if (StringUtils.getFloat(arrDashBoardAlertsClick.get(0).percentage) == 0) {
                    holder.tvdifference.setText(arrDashBoardAlertsClick.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                } else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(arrDashBoardAlertsClick.get(0).percentage);
                    // A percentage of "-3.5" gives a red down arrow and red text. "3.5" gives a
                    // green up arrow and green text.
                    if (arrDashBoardAlertsClick.get(0).percentage.contains("-")) {
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    } else {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }
                holder.tvCategory.setText(arrDashBoardAlertsClick.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrDashBoardAlertsClick.get(0).value));
                // The month headers are shared by the whole sheet, not by the row, so each bind
                // overwrites them and they show the dates of whichever row was bound last.
                tvmonthoneHeader.setText(arrDashBoardAlertsClick.get(0).date);

                // A group with fewer than two or three rows, or a value that does not parse, hides
                // that month's cell and the shared header. Because the headers are shared, a short
                // row bound last can hide a header other rows still use.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashBoardAlertsClick.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(arrDashBoardAlertsClick.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception es) {
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }

                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashBoardAlertsClick.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(arrDashBoardAlertsClick.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // The "All" row, compared ignoring case, repeats the same fill and then hides its
                // logo, so the total row shows no category image.
                if (arrDashBoardAlertsClick.get(0).category.equalsIgnoreCase("All")) {
                    holder.tvCategory.setText(arrDashBoardAlertsClick.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrDashBoardAlertsClick.get(0).value));

                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashBoardAlertsClick.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arrDashBoardAlertsClick.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception es) {
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }

                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrDashBoardAlertsClick.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arrDashBoardAlertsClick.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }
                    holder.ivlogo.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            // The row count is the number of category groups, not the number of raw rows: three
            // categories with two months each give 3.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree, tvdifference;
            ImageView ivlogo, ivIncrLogo;

            public ViewHolder(View view) {
                super(view);
                tvCategory = view.findViewById(R.id.tvCategory);
                tvmonthone = view.findViewById(R.id.tvmonthone);
                tvmonthtwo = view.findViewById(R.id.tvmonthtwo);
                tvmonththree = view.findViewById(R.id.tvmonththree);
                ivlogo = view.findViewById(R.id.ivlogo);
                tvdifference = view.findViewById(R.id.tvdifference);
                ivIncrLogo = view.findViewById(R.id.ivIncrLogo);
            }
        }
    }

    /**
     * Lists alert entries, each row showing the title with its completed and total counts. A null
     * or empty list gives no rows.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter
            .ViewHolder> {
        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arralert) {
            this.arralert = arralert;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlertsAdapter.ViewHolder holder, int position) {
            // Null entries in the list are bound as rows but left with the views' current text.
            Alert parent = arralert.get(position);
            if (parent != null) {
                holder.tvdisc.setText(parent.title);
                holder.tvSellCount.setText(parent.complete);
                holder.tvSellCount1.setText(parent.total);
            }
        }

        @Override
        public int getItemCount() {
            if (arralert != null && arralert.size() > 0) {
                return arralert.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdisc, tvSellCount, tvSellCount1;

            public ViewHolder(View view) {
                super(view);
                tvdisc = view.findViewById(R.id.tvdisc);
                tvSellCount = view.findViewById(R.id.tvSellCount);
                tvSellCount1 = view.findViewById(R.id.tvSellCount1);
            }
        }
    }
}
