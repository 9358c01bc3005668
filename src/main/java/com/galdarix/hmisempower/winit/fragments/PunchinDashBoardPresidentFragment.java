/*
 * Builds a dealer sales dashboard screen. Each time the fragment resumes it fetches one JSON
 * dashboard, parses it with Gson into ASMDashBoardDo and fills separate lists for primary,
 * sell-out, sell-through, share-percentage and display-count data, plus a monthly order-summary
 * card. Requests start on a background thread, and their callbacks move view work back through
 * runOnUiThread; one shared ProgressDialog field is replaced by every load and closed by that
 * load's callback. Tapping a tile opens a bottom sheet whose title chooses a second endpoint; that
 * answer is grouped by category into hmDashBoardAlerts and shown by PrimaryDetailAdapter in a
 * fixed category order. The month menu reads the stored dashboard object, so it only has entries
 * after getDealer has parsed a response.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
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
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdapter;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.Alert;
import com.galdarix.hmisempower.winit.dataobject.DashboardAlertsClick;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryASMSubs;
import com.galdarix.hmisempower.winit.dataobject.Primary;
import com.galdarix.hmisempower.winit.dataobject.PrimaryASMSubs;
import com.galdarix.hmisempower.winit.dataobject.PrimaryDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardChildDOTemp;
import com.galdarix.hmisempower.winit.dataobject.PunchInDashBoardDOTemp;
import com.galdarix.hmisempower.winit.dataobject.Sellout;
import com.galdarix.hmisempower.winit.dataobject.Sellthrough;
import com.galdarix.hmisempower.winit.dataobject.SellthroughASMSubs;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;
import com.galdarix.hmisempower.winit.dataobject.orderSummary;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * The fragment owns the dashboard views and the inner adapters that fill them. onViewCreated runs
 * before onResume, so every view field is bound before loadData's callbacks write to it.
 */
public class PunchinDashBoardPresidentFragment extends Fragment {

    RecyclerView rvdashboard, rvTotalSharePercentage, rvAlerts, rvPrimary, rvSellout, rvSellThrough,rv_display_count;
    TextView tvHaierSharPercentage;
    TextView tvProgressValue, tvTNOcount, tvPendingcount, tvDeliveredcount, tvTotalPrice,isd_display_count;
    CircularProgressIndicator pieChartPJP;
    CardView cvArbalance;

    LinearLayout llAlerts;
    PM_Dashboard_New p;
    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    /**
     * Replaced by new, empty instances at the start of every getDealer call, so nothing from an
     * earlier load carries over.
     */
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<String, ArrayList<SharePercentage>>();
    ArrayList<SharePercentage> arrlist = new ArrayList<SharePercentage>();
    /**
     * Scratch list that loadAPI reuses while grouping rows; it ends up pointing at whichever
     * category list was touched last.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails = new ArrayList<DashboardAlertsClick>();
    /**
     * Category name mapped to that category's rows, in arrival order; loadAPI rebuilds it for each
     * tile, and PrimaryDetailAdapter receives it as its data.
     */
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<String, ArrayList<DashboardAlertsClick>>();
    Main2Activity main2Activity;
    /**
     * Shared by the dashboard load and the bottom-sheet load. Each load dismisses whatever dialog
     * is showing before it creates its own, so only the newest dialog stays up, and that load's
     * callback closes it.
     */
    ProgressDialog progressDialog;
    /**
     * Holds the last parsed dashboard; showDropDown and its menu listener read it long after the
     * response has been handled.
     */
    ASMDashBoardDo asmDashBoardDo;
    /**
     * Recreated each time a tile is tapped; ivClose only dismisses the sheet when it is still
     * showing.
     */
    BottomSheetDialog bottomDialog;
    /**
     * Bound anew each time showBottomFragment inflates a sheet, so loadAPI's UI step writes into
     * whichever sheet was opened last.
     */
    TextView tvTitle, tvValue, tvPercentage, tvMonth, tvMonthlyData;
    RecyclerView rvPrimaryDetail;

    /**
     * Replaced by each loadAPI call and again by the parsed response; the UI runnable reads the
     * header rows from it.
     */
    PrimaryDetailsDo primaryDetailsDo;
    LinearLayout llOrderSummary;

    LinearLayout llOption, llOrderSummaryMonth;
    TextView tvDealerName, tvPJPID, tvAddress, tvOrderSummary, tvODTotalPrice;
    ImageView ivOrderSummaryMoreOtion;


    /**
     * The layout is inflated with attachToRoot false because the fragment manager attaches the
     * returned view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_pm_punchin_dashboard, container, false);
    }

    /**
     * Binds views, fills the dealer header from the arguments and wires the month menu. Loading
     * data is left to onResume, so it also runs again after the user returns to this screen.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a Main2Activity; any other activity makes this cast throw
        // ClassCastException. The reference is kept because later callbacks use it for
        // runOnUiThread and back navigation.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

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
        isd_display_count = view.findViewById(R.id.isd_display_count);
        pieChartPJP = view.findViewById(R.id.pieChartPJP);
        cvArbalance = view.findViewById(R.id.cvArbalance);
        llAlerts = view.findViewById(R.id.llAlerts);
        llOrderSummaryMonth = view.findViewById(R.id.llOrderSummaryMonth);

        llOrderSummary = view.findViewById(R.id.llOrderSummary);
        tvOrderSummary = view.findViewById(R.id.tvOrderSummary);
        tvMonthlyData = view.findViewById(R.id.tvMonthlyData);
        ivOrderSummaryMoreOtion = view.findViewById(R.id.ivOrderSummaryMoreOtion);
        tvODTotalPrice = view.findViewById(R.id.tvODTotalPrice);

        // The balance card is always shown and the alerts section always hidden; no other code in
        // this class changes either one.
        cvArbalance.setVisibility(View.VISIBLE);
        llAlerts.setVisibility(View.GONE);

        llOption = view.findViewById(R.id.llOption);
        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvAddress = view.findViewById(R.id.tvAddress);


        // Arguments are optional. When they are present, the keys dealername, dealerid and address
        // fill the header, and concatenating with "" turns a missing key into the text null
        // instead of leaving the view blank.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String dealerName = bundle.getString("dealername");
            tvDealerName.setText(dealerName + "");

            String dealerid = bundle.getString("dealerid");
            tvPJPID.setText(dealerid + "");

            String address = bundle.getString("address");
            tvAddress.setText(address + "");

        }

        // Tapping the option area leaves the dashboard through the activity's back handling.
        llOption.setOnClickListener(v -> {
            main2Activity.onBackPressed();
        });
        LinearLayoutManager orderSummaryLayoutManager = new LinearLayoutManager(requireContext());


        // The icon opens the month menu anchored to itself.
        ivOrderSummaryMoreOtion.setOnClickListener(v -> {
            showDropDown(v);
        });
        // The whole month row forwards its click to the icon, so both open the same menu and the
        // menu logic lives in one handler.
        llOrderSummaryMonth.setOnClickListener(v -> {
            ivOrderSummaryMoreOtion.performClick();
        });

    }


    /**
     * Reloads every time the fragment comes to the foreground. When offline, only the network
     * error is shown and the views keep whatever they last displayed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Utils.isNetworkConnected()) {
            loadData();
        } else {
            DialogUtil.showNetworkError();
        }
    }

    /**
     * Shows a non-cancelable progress dialog, then starts a thread whose only job is to issue the
     * request. The networking library delivers the answer through its own listener, so the thread
     * ends right after queuing the call.
     */
    public void loadData() {
        synchronized ("PJP") {
            // A dialog left over from an earlier load is closed first, because replacing the field
            // would otherwise leave a dialog that no callback could reach.
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    getDealer(UserPref.i().getUserName());
                }
            });

            thread.start();
        }
    }

    /**
     * Fetches the dashboard and, on success, attaches an adapter to each section on the UI thread.
     * On failure it shows a server error and leaves the sections as they were.
     */
    public void getDealer(String userName) {

        hmSharePercentage = new HashMap<String, ArrayList<SharePercentage>>();
        arrlist = new ArrayList<SharePercentage>();

        // The request is queued at LOW priority under the tag Customer, the same tag the
        // bottom-sheet request uses.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + "GetDashboardByUser")
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // An answer that comes after the user has left the dashboard is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {

                            Gson gson = new Gson();
                            // Kept in a field because showDropDown and its menu listener read the
                            // order summaries later. An empty or unreadable body only closes the
                            // dialog.
                            try {
                                asmDashBoardDo = gson.fromJson(response, ASMDashBoardDo.class);
                            } catch (Exception e) {
                                asmDashBoardDo = null;
                            }
                            if (asmDashBoardDo == null) {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                                return;
                            }

                            // Every view change is posted to the main thread because the listener
                            // is not assumed to run there.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Each RecyclerView needs its own LayoutManager instance, so
                                    // one is created per list: two grid columns for sell-out and
                                    // horizontal rows for primary and sell-through.
                                    GridLayoutManager grid_layoutManager = new GridLayoutManager(requireContext(), 2);
                                    LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                                    LinearLayoutManager primary_layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                                    LinearLayoutManager sellthrough_layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);


                                    // The adapters keep references to the parsed lists. A null
                                    // list gives zero items because each getItemCount checks for
                                    // null.
                                    PrimaryAdapter primaryAdapter = new PrimaryAdapter(asmDashBoardDo.primaries);
                                    rvPrimary.setLayoutManager(primary_layoutManager);
                                    rvPrimary.setAdapter(primaryAdapter);

                                    SellOutAdapter selloutAdapter = new SellOutAdapter(asmDashBoardDo.sellouts);
                                    rvSellout.setLayoutManager(grid_layoutManager);
                                    rvSellout.setAdapter(selloutAdapter);

                                    SellThroughAdapter sellThroughAdapter = new SellThroughAdapter(asmDashBoardDo.sellthroughs);
                                    rvSellThrough.setLayoutManager(sellthrough_layoutManager);
                                    rvSellThrough.setAdapter(sellThroughAdapter);

                                    // The share-percentage adapter also receives the
                                    // share-percentage text view along with the list and context.
                                    SharePercentageAdapter sharePercentageAdapter = new SharePercentageAdapter(asmDashBoardDo.sharePercentages, getContext(), tvHaierSharPercentage);
                                    rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvTotalSharePercentage.setAdapter(sharePercentageAdapter);


                                    // When display counts exist, the header shows the last entry's
                                    // totalValue in parentheses. For example, three entries whose
                                    // last totalValue is "45" give the label followed by "(45)".
                                    // With no entries the header shows the plain label.
                                    if (asmDashBoardDo.displayCounts != null && (asmDashBoardDo.displayCounts).size() > 0) {

                                        DisplaycountAdaptercategory displaycountAdaptercategory = new DisplaycountAdaptercategory(getActivity(), asmDashBoardDo.displayCounts);

                                        rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                                        rv_display_count.setAdapter(displaycountAdaptercategory);

                                        String categoryTotal= asmDashBoardDo.displayCounts.get(asmDashBoardDo.displayCounts.size()-1).totalValue;

                                        isd_display_count.setText("Current Acme Display Count"+"(" + categoryTotal +")");
                                    } else {
                                        isd_display_count.setText("Current Acme Display Count");
                                    }


                                    // The card starts on the first month's first sub-summary, and
                                    // that month's name goes in the month label. When there is no
                                    // summary, or the first month has no sub-rows, the whole card
                                    // is hidden.
                                    if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0
                                            && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {

                                        tvMonthlyData.setText(asmDashBoardDo.arrOrderSummaries.get(0).month);
                                        OrderSummaryASMSubs orderSummaryASMSubs = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
                                        setOrderSummaryDetails(orderSummaryASMSubs);
                                    } else {
                                        llOrderSummary.setVisibility(View.GONE);
                                    }
                                    // The dialog is closed only after every section has been
                                    // populated.
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // A failed request shows the server error dialog and closes the progress
                    // dialog; the lists keep their previous adapters.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();

                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }


    /**
     * Shortens an amount for display: 999 gives "999.0", 4565 gives 4.565 and formats to "4.6k",
     * 2500000 gives "2.5M", and 1000000 gives "1M" because the #.# pattern drops a trailing zero.
     * The decimal mark follows DecimalFormat's default locale.
     */
    public static String formatAmount(double amount) {
        if (amount < 1000) {
            return String.valueOf(amount);
        } else if (amount < 1000000) {
            return new DecimalFormat("#.#").format(amount / 1000) + "k";
        } else {
            return new DecimalFormat("#.#").format(amount / 1000000) + "M";
        }
    }


    /**
     * Opens a bottom sheet for the tapped tile, binds its views into the fragment fields and
     * starts loading the detail data for that title.
     */
    public void showBottomFragment(String title) {
        View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // Takes the dialog window's own attributes and sets full width with height wrapped to the
        // content, then passes them as the content view's layout.
        ViewGroup.LayoutParams layout = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        layout.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layout.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(view, layout);
        bottomDialog.show();
        // The dim flag is cleared after show() so the dashboard behind the sheet is not darkened.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity) (getActivity())).tv_title.setText("Visit Dealer");
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail = view.findViewById(R.id.rvPrimaryDetail);
        ivClose.setOnClickListener(v -> {
            if (bottomDialog != null && bottomDialog.isShowing()) {
                bottomDialog.dismiss();
            }
        });
        // The title is shown before the request, so the sheet has a heading while it waits.
        // loadAPI sets it again once the response arrives.
        tvTitle.setText(title);
        loadBottomSheetData(title);
    }

    /**
     * Follows the same pattern as loadData: it closes any earlier dialog, shows a new
     * non-cancelable one and queues the request from a short-lived thread.
     */
    private void loadBottomSheetData(String title) {
        synchronized ("data") {
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            Thread t1 = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAPI(title);
                }
            });
            t1.start();
        }

    }

    /**
     * Fetches the detail rows for one tile, groups them by category and hands the grouped map to a
     * new PrimaryDetailAdapter on the sheet opened last.
     */
    private void loadAPI(String title) {
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<DashboardAlertsClick>();
        // start from an empty map so rows of a previously opened tile are not mixed in
        hmDashBoardAlerts = new HashMap<String, ArrayList<DashboardAlertsClick>>();
        // The endpoint name comes from the tile title, so a title that getApiNAme does not list
        // produces an empty endpoint name.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/" + getApiNAme(title))
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            // The parsed object replaces the field; both the grouping below and
                            // the UI runnable read it from there.
                            primaryDetailsDo = gson.fromJson(response, PrimaryDetailsDo.class);


                            // Groups rows by their category field and keeps duplicates in arrival
                            // order. For example, rows AC, REF, AC become AC holding the first and
                            // third rows and REF holding the second.
                            if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0) {
                                for (DashboardAlertsClick dashboardAlertsClick : primaryDetailsDo.dashboardAlertsClicks) {
                                    String category = dashboardAlertsClick.category;
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(dashboardAlertsClick);
                                    hmDashBoardAlerts.put(category, arrPrimaryDetails);
                                }

                            }


                            // The map is fully built before this runnable is posted, so the
                            // adapter sees a complete set of categories.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {


                                    // The header uses only the first dashboardAlertss entry. When
                                    // that list is missing or empty, the date, value and
                                    // percentage are blanked so no text from a previous tile
                                    // remains.
                                    if (primaryDetailsDo != null && primaryDetailsDo.dashboardAlertss != null && primaryDetailsDo.dashboardAlertss.size() > 0) {
                                        tvTitle.setText(title);
                                        tvMonth.setText(primaryDetailsDo.dashboardAlertss.get(0).date);
                                        tvValue.setText(primaryDetailsDo.dashboardAlertss.get(0).value);
                                        tvPercentage.setText(primaryDetailsDo.dashboardAlertss.get(0).percentage);
                                    } else {
                                        tvTitle.setText(title);
                                        tvMonth.setText("");
                                        tvValue.setText("");
                                        tvPercentage.setText("");
                                    }
                                    // A new adapter is created for each response, so its sorted
                                    // key list matches the map it is given.
                                    PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvPrimaryDetail.setAdapter(primaryDetailAdapter);
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }
                            });
                        }
                    }

                    // On failure the sheet keeps its title and whatever the views already held;
                    // only the progress dialog is closed.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
    }

    /**
     * Maps an exact, case-sensitive tile title to an endpoint name, because a switch on a String
     * compares with equals. Any title not listed returns an empty string, and a null title makes
     * the switch throw NullPointerException.
     */
    private String getApiNAme(String title) {
        String url = "";
        switch (title) {
            case "Total Primary MTD - LM Comparison (in Lakhs)":
                url = "GetDashboardLMComparisonClick";
                break;
            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                url = "GetDashboardLYMTDComparisonClick";
                break;
            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                url = "GetDashboardLYTDComparisonClick";
                break;
            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                url = "GetDashboardSelloutCYTDClick";
                break;
            // All three sell-through titles go to the same endpoint.
            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
                url = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                url = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
                url = "GetDashboardSellThroughMTDClick";
                break;
            case "Total Secondary MTD":
                url = "GetDashboardTotalSecondaryMTDClick";
                break;
            case "Total Secondary LM":
                url = "GetDashboardTotalSecondaryLMClick";
                break;
            case "Total Secondary LYTD Last Year Same Month":
                url = "GetDashboardTotalSecondaryLYTDClick";
                break;
            case "Total Secondary LYMTD":
                url = "GetDashboardTotalSecondaryLYMTDClick";
                break;

        }
        return url;
    }


    /**
     * Builds a popup with one entry per month summary and, when one is picked, shows that month's
     * figures in the order-summary card. The menu stays empty unless the first month has at least
     * one sub-summary.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0
                && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {
            OrderSummaryASMSubs orderSummaryASMSubs = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);

            for (int iSummary = 0; iSummary < asmDashBoardDo.arrOrderSummaries.size(); iSummary++) {
                // Each item's id and order both equal its index, and its title is the month text
                // that the click handler matches later.
                popupMenu.getMenu().add(0, iSummary, iSummary, asmDashBoardDo.arrOrderSummaries.get(iSummary).month);
            }

        }


        if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null) {
            int size = asmDashBoardDo.arrOrderSummaries.size();
        }
        // Matching is done on the item title rather than its id, so any entry whose month text
        // matches is treated as the same month.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The label takes the chosen title before the lookup, so it changes even when no
                // summary matches.
                tvMonthlyData.setText(item.getTitle().toString());
                if (asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0) {
                    for (orderSummary arrOrderSummary : asmDashBoardDo.arrOrderSummaries) {
                        // The first summary whose month matches, ignoring case, wins. When its
                        // sub-list is missing or empty, a freshly built OrderSummaryASMSubs is
                        // passed instead of null.
                        if (arrOrderSummary.month.equalsIgnoreCase(item.getTitle().toString())) {

                            setOrderSummaryDetails(arrOrderSummary.orderSummaryASMSubs != null && arrOrderSummary.orderSummaryASMSubs.size() > 0 ?
                                    arrOrderSummary.orderSummaryASMSubs.get(0) : new OrderSummaryASMSubs());
                            break;
                        }
                    }
                }

                // Returning true marks the click as handled.
                return true;
            }
        });

        popupMenu.show();

    }

    /**
     * Copies one sub-summary's text fields into the card and turns its percentage into ring
     * progress out of 100. For example, "68%" is split at % into "68" and gives progress 68.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummaryASMSubs) {
        tvProgressValue.setText(orderSummaryASMSubs.percentage);
        tvTNOcount.setText(orderSummaryASMSubs.total);
        tvPendingcount.setText(orderSummaryASMSubs.pending);
        tvDeliveredcount.setText(orderSummaryASMSubs.delivered);
        tvTotalPrice.setText(orderSummaryASMSubs.totalValue);
        int value = 0;
        // Any exception in splitting or parsing leaves the value at 0. A null percentage, for
        // instance, throws at split, so the ring shows empty.
        try {
            value = StringUtils.getInt("" + orderSummaryASMSubs.percentage.split("%")[0]);
        } catch (Exception ignored) {

        }
        pieChartPJP.setMax(100);
        pieChartPJP.setProgress(value);
    }

    /**
     * Shows each primary tile. A tile's first sub-entry fills the MTD column and its second fills
     * the LM column.
     */
    public class PrimaryAdapter extends RecyclerView.Adapter<PrimaryAdapter.ViewHolder> {
        ArrayList<Primary> primaryArrayList;

        public PrimaryAdapter(ArrayList<Primary> primaryArrayList) {
            this.primaryArrayList = primaryArrayList;
        }

        @NonNull
        @Override
        public PrimaryAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
            return new PrimaryAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PrimaryAdapter.ViewHolder holder, int position) {
            // A null entry binds nothing, so that position keeps whatever a recycled holder showed
            // before.
            Primary primary = primaryArrayList.get(position);
            if (primary != null) {
                holder.tvdescription.setText(primary.title);
                ArrayList<PrimaryASMSubs> primaryASMSubsArrayList = primary.PrimaryASMSubs;

                if (primaryASMSubsArrayList != null && primaryASMSubsArrayList.size() > 0) {
                    // Only indexes 0 and 1 are read; any further sub-entries are skipped.
                    for (int iterator = 0; iterator < primaryASMSubsArrayList.size(); iterator++) {
                        PrimaryASMSubs primaryASMSubs = primaryASMSubsArrayList.get(iterator);
                        if (iterator == 0) {
                            holder.tvMtd.setText(primaryASMSubs.header);
                            holder.tvMtdPercentage.setText(primaryASMSubs.increment);
                            // The arrow and percentage hide only for the exact text "0". Text
                            // containing a minus sign anywhere, such as "-4.5%", gets the red down
                            // arrow; anything else, such as "12%" or "0.0", gets the green up
                            // arrow.
                            if (!primaryASMSubs.increment.equalsIgnoreCase("0")) {
                                if (primaryASMSubs.increment.contains("-")) {
                                    holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                                    holder.tvMtdPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                } else {
                                    holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                                    holder.tvMtdPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                }
                                // Visibility is set in both branches because holders are reused,
                                // and a tile with zero change must hide views that an earlier tile
                                // showed.
                                holder.tvMtdPercentage.setText(primaryASMSubs.increment);
                                holder.ivMTDstatus.setVisibility(View.VISIBLE);
                                holder.tvMtdPercentage.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvMtdPercentage.setVisibility(View.GONE);
                                holder.ivMTDstatus.setVisibility(View.GONE);
                            }
                            holder.tvMTDPrice.setText(primaryASMSubs.value);
                        } else if (iterator == 1) {
                            holder.tvLM.setText(primaryASMSubs.header);
                            holder.tvLmPercentage.setText(primaryASMSubs.increment);
                            if (!primaryASMSubs.increment.equalsIgnoreCase("0")) {
                                if (primaryASMSubs.increment.contains("-")) {
                                    holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                                    holder.tvLmPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                } else {
                                    holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);
                                    holder.tvLmPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                }
                                holder.tvLmPercentage.setText(primaryASMSubs.increment);
                                holder.ivLMstatus.setVisibility(View.VISIBLE);
                                holder.tvLmPercentage.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvLmPercentage.setVisibility(View.GONE);
                                holder.ivLMstatus.setVisibility(View.GONE);
                            }
                            holder.tvLMPrice.setText(primaryASMSubs.value);
                        }
                    }
                }

                // The tile title is passed to the sheet, which sends it to getApiNAme, so the
                // server-provided title has to match one of the listed strings exactly.
                holder.itemView.setOnClickListener(v -> {
                    showBottomFragment(primary.title);
                });

            }

        }

        @Override
        public int getItemCount() {
            // A null or empty list yields no rows.
            if (primaryArrayList != null && primaryArrayList.size() > 0) {
                return primaryArrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvMtdPercentage, tvMTDPrice, tvLM, tvLmPercentage, tvLMPrice;
            ImageView ivMTDstatus, ivLMstatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdescription = itemView.findViewById(R.id.tvdescription);
                tvMtd = itemView.findViewById(R.id.tvMtd);
                tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
                ivMTDstatus = itemView.findViewById(R.id.ivMTDstatus);
                tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
                tvLM = itemView.findViewById(R.id.tvLM);
                tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
                ivLMstatus = itemView.findViewById(R.id.ivLMstatus);
                tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
            }
        }
    }

    /**
     * Lists one row per category of a tile's detail data, ordered by rankOrder, with a category
     * icon and up to three month values.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {


        PrimaryDetailsDo p;
        /**
         * Fixed display order of categories; hm maps each name to its index.
         */
        String[] rankOrder = {"All", "AC", "REF", "WM", "CE"};
        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;
        ArrayList<String> arrkeys = new ArrayList<>();
        Map<String, Integer> hm;

        /**
         * Builds the rank map and the sorted key list only when the map has entries. With an empty
         * or null map, arrkeys stays empty and the count is 0.
         */
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                hm = new HashMap<>();

                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrkeys = new ArrayList<>(hmDashBoardAlerts.keySet());
                // Sorting needs Map.getOrDefault, which exists from API 24 (N). On older devices
                // the keys keep HashMap iteration order.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            // Unknown categories rank as Integer.MAX_VALUE, so they sort after the
                            // known ones. Keys WM, All, XYZ, AC become All, AC, WM, XYZ; the
                            // stable sort keeps unknown keys in their original relative order.
                            return Integer.compare(hm.getOrDefault(o1, Integer.MAX_VALUE), hm.getOrDefault(o2, Integer.MAX_VALUE));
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
            // The position indexes the sorted key list, and that key looks up its row list in the
            // map.
            ArrayList<DashboardAlertsClick> arrDashboardAlerts = hmDashBoardAlerts.get(arrkeys.get(position));
            if (arrDashboardAlerts != null && arrDashboardAlerts.size() > 0) {

                // The icon is chosen by category name, ignoring case; any name that is not listed
                // gets the placeholder image.
                if (arrDashboardAlerts.get(0).category.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.dbac);
                }else if (arrDashboardAlerts.get(0).category.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                } else if (arrDashboardAlerts.get(0).category.equalsIgnoreCase("WM")) {
                    holder.ivlogo.setImageResource(R.drawable.dbwm);
                } else if (arrDashboardAlerts.get(0).category.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                }else {
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                }

                holder.tvCategory.setText(arrDashboardAlerts.get(0).category);
                // Rows 0 to 2 of a category fill the three month columns in server order. A
                // column without a matching row is left blank.
                holder.tvmonthone.setText(arrDashboardAlerts.get(0).value);
                holder.tvmonthtwo.setText(arrDashboardAlerts.size() > 1 ? arrDashboardAlerts.get(1).value : "");
                holder.tvmonththree.setText(arrDashboardAlerts.size() > 2 ? arrDashboardAlerts.get(2).value : "");

                // The All row repeats the same text values and hides the logo, since no icon
                // belongs to it.
                if(arrDashboardAlerts.get(0).category.equalsIgnoreCase("All")){
                    holder.tvCategory.setText(arrDashboardAlerts.get(0).category);
                    holder.tvmonthone.setText(arrDashboardAlerts.get(0).value);
                    holder.tvmonthtwo.setText(arrDashboardAlerts.size() > 1 ? arrDashboardAlerts.get(1).value : "");
                    holder.tvmonththree.setText(arrDashboardAlerts.size() > 2 ? arrDashboardAlerts.get(2).value : "");
                    holder.ivlogo.setVisibility(View.GONE);

                }
            }

        }

        @Override
        public int getItemCount() {
            // The count equals the number of categories, which is the same as the size of arrkeys
            // built in the constructor.
            if (hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0) {
                return hmDashBoardAlerts.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory, tvmonthone, tvmonthtwo, tvmonththree;
            ImageView ivlogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvCategory = itemView.findViewById(R.id.tvCategory);
                tvmonthone = itemView.findViewById(R.id.tvmonthone);
                tvmonthtwo = itemView.findViewById(R.id.tvmonthtwo);
                tvmonththree = itemView.findViewById(R.id.tvmonththree);
                ivlogo = itemView.findViewById(R.id.ivlogo);

            }
        }
    }


    /**
     * Shows sell-through tiles in the primary cell layout and applies the same two-column and
     * arrow rules as PrimaryAdapter, read from sellthroughASMSubsArrayList.
     */
    public class SellThroughAdapter extends RecyclerView.Adapter<SellThroughAdapter.ViewHolder> {
        ArrayList<Sellthrough> sellthroughArrayList;

        public SellThroughAdapter(ArrayList<Sellthrough> sellthroughArrayList) {
            this.sellthroughArrayList = sellthroughArrayList;
        }

        @NonNull
        @Override
        public SellThroughAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
            return new SellThroughAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SellThroughAdapter.ViewHolder holder, int position) {
            Sellthrough sellthrough = sellthroughArrayList.get(position);
            if (sellthrough != null) {
                holder.tvdescription.setText(sellthrough.title);
                ArrayList<SellthroughASMSubs> sellthroughASMSubsArrayList = sellthrough.sellthroughASMSubsArrayList;
                if (sellthroughASMSubsArrayList != null && sellthroughASMSubsArrayList.size() > 0) {
                    for (int iterator = 0; iterator < sellthroughASMSubsArrayList.size(); iterator++) {
                        SellthroughASMSubs sellthroughASMSubs = sellthroughASMSubsArrayList.get(iterator);
                        if (iterator == 0) {
                            holder.tvMtd.setText(sellthroughASMSubs.header);
                            holder.tvMtdPercentage.setText(sellthroughASMSubs.increment);
                            // Only the exact text "0" hides the arrow. A value containing a minus
                            // sign is shown red with a down arrow, and any other value green with
                            // an up arrow.
                            if (!sellthroughASMSubs.increment.equalsIgnoreCase("0")) {
                                if (sellthroughASMSubs.increment.contains("-")) {
                                    holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                                    holder.tvMtdPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                } else {
                                    holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                                    holder.tvMtdPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                }
                                holder.tvMtdPercentage.setText(sellthroughASMSubs.increment);
                                holder.ivMTDstatus.setVisibility(View.VISIBLE);
                                holder.tvMtdPercentage.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvMtdPercentage.setVisibility(View.GONE);
                                holder.ivMTDstatus.setVisibility(View.GONE);
                            }
                            holder.tvMTDPrice.setText(sellthroughASMSubs.value);
                        } else if (iterator == 1) {
                            holder.tvLM.setText(sellthroughASMSubs.header);
                            holder.tvLmPercentage.setText(sellthroughASMSubs.increment);
                            if (!sellthroughASMSubs.increment.equalsIgnoreCase("0")) {
                                if (sellthroughASMSubs.increment.contains("-")) {
                                    holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                                    holder.tvLmPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                } else {
                                    holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);
                                    holder.tvLmPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                }
                                holder.tvLmPercentage.setText(sellthroughASMSubs.increment);
                                holder.ivLMstatus.setVisibility(View.VISIBLE);
                                holder.tvLmPercentage.setVisibility(View.VISIBLE);
                            } else {
                                holder.tvLmPercentage.setVisibility(View.GONE);
                                holder.ivLMstatus.setVisibility(View.GONE);
                            }
                            holder.tvLMPrice.setText(sellthroughASMSubs.value);
                        }

                    }
                }
                // Tapping opens the detail sheet. All three sell-through titles lead to the same
                // endpoint in getApiNAme.
                holder.itemView.setOnClickListener(v -> {
                    showBottomFragment(sellthrough.title);

                });


            }

        }

        @Override
        public int getItemCount() {
            if (sellthroughArrayList != null && sellthroughArrayList.size() > 0) {
                return sellthroughArrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvMtdPercentage, tvMTDPrice, tvLM, tvLmPercentage, tvLMPrice;
            ImageView ivMTDstatus, ivLMstatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdescription = itemView.findViewById(R.id.tvdescription);
                tvMtd = itemView.findViewById(R.id.tvMtd);
                tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
                ivMTDstatus = itemView.findViewById(R.id.ivMTDstatus);
                tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
                tvLM = itemView.findViewById(R.id.tvLM);
                tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
                ivLMstatus = itemView.findViewById(R.id.ivLMstatus);
                tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
            }
        }
    }

    /**
     * Shows sell-out tiles with just a title and value in the secondary cell layout; getDealer
     * places them in a two-column grid.
     */
    public class SellOutAdapter extends RecyclerView.Adapter<SellOutAdapter.ViewHolder> {
        ArrayList<Sellout> selloutArrayList;

        public SellOutAdapter(ArrayList<Sellout> selloutArrayList) {
            this.selloutArrayList = selloutArrayList;
        }

        @NonNull
        @Override
        public SellOutAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
            return new SellOutAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SellOutAdapter.ViewHolder holder, int position) {
            Sellout sellout = selloutArrayList.get(position);
            holder.tvdescription.setText(sellout.title);
            holder.tvPrice.setText(sellout.value);
            // The title doubles as the lookup key for the detail endpoint when the tile is tapped.
            holder.itemView.setOnClickListener(v -> {
                showBottomFragment(sellout.title);

            });

        }

        @Override
        public int getItemCount() {
            if (selloutArrayList != null && selloutArrayList.size() > 0) {
                return selloutArrayList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvPrice;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdescription = itemView.findViewById(R.id.tvdescription);
                tvPrice = itemView.findViewById(R.id.tvPrice);
            }
        }
    }

    /**
     * Binds an alert's title, complete and total values to three text views in the seller cell
     * layout.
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
            return new AlertsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AlertsAdapter.ViewHolder holder, int position) {
            Alert alert = arralert.get(position);
            if (alert != null) {
                holder.tvdisc.setText(alert.title);
                holder.tvSellCount.setText(alert.complete);
                holder.tvSellCount1.setText(alert.total);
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

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdisc = itemView.findViewById(R.id.tvdisc);
                tvSellCount = itemView.findViewById(R.id.tvSellCount);
                tvSellCount1 = itemView.findViewById(R.id.tvSellCount1);
            }
        }
    }

    /**
     * Outer list in which each row has a label and a nested DashBoardAdapter over that row's child
     * items.
     */
    public class DashBoardMainadapter extends RecyclerView.Adapter<DashBoardMainadapter.LinearViewHolder> {

        int viewType;

        ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<PunchInDashBoardDOTemp>();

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
        public void onBindViewHolder(@NonNull DashBoardMainadapter.LinearViewHolder holder, int position) {

            if (holder != null && holder.itemView != null) {

                int viewType = arrList.get(position).viewType;
                String title = arrList.get(position).title;
                // A new inner adapter and new layout managers are created on every bind, so a
                // recycled row never keeps the previous row's children.
                DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(viewType, arrList.get(position).ChildDOTemp);
                GridLayoutManager grid_layoutManager = new GridLayoutManager(requireContext(), 2);
                LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

                // Rows of type 2 lay their children in a two-column grid; every other type scrolls
                // them horizontally.
                if (viewType == 2) {

                    holder.rvcommonview.setLayoutManager(grid_layoutManager);

                } else {
                    holder.rvcommonview.setLayoutManager(horizontal_layoutManager);

                }

                holder.rvcommonview.setAdapter(dashBoardAdapter);
                holder.tvlabel.setText(title);

            }

        }

        @Override
        public int getItemCount() {
            if (arrList != null && arrList.size() > 0) {
                return arrList.size();
            } else {
                return 0;
            }
        }

        /**
         * Holder that starts its inner list as a two-column grid.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);

            TextView tvlabel;

            RecyclerView rvcommonview;

            public GridViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = itemView.findViewById(R.id.tvlabel);
                rvcommonview = itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(gridLayoutManager);

            }
        }

        /**
         * Holder used by the outer adapter. Its constructor sets a horizontal manager, which
         * onBindViewHolder then replaces with the one suited to the row type.
         */
        public class LinearViewHolder extends RecyclerView.ViewHolder {

            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

            TextView tvlabel;

            RecyclerView rvcommonview;

            public LinearViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = itemView.findViewById(R.id.tvlabel);
                rvcommonview = itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(horizontal_layoutManager);

            }
        }
    }

    /**
     * Inner adapter that picks one of three cell layouts from the type the outer row passes in,
     * and fills each cell's description with the child's title plus a fixed label.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        int viewType;
        int viewType1;


        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<PunchInDashBoardChildDOTemp>();

        public DashBoardAdapter(int viewType, ArrayList<PunchInDashBoardChildDOTemp> arrChildList2) {
            this.viewType = viewType;
            this.arrChildList2 = arrChildList2;
        }


        /**
         * The result depends only on the adapter's viewType, never on position, so every item in
         * one adapter has the same type: 0 maps to 1, 1 to 2, 2 to 3, 3 to 4, and anything else to
         * 0.
         */
        @Override
        public int getItemViewType(int position) {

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

            // Remembers the created type so onBindViewHolder can cast holders. Because every
            // position of one adapter shares a single type, the remembered type matches each
            // holder it binds.
            this.viewType1 = viewType;

            View view;

            switch (viewType) {

                case 1:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell, null);
                    return new PrimaryViewHolder(view);
                case 2:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_secondary_cell, null);
                    return new SecondaryViewHolder(view);
                case 3:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    return new SellOutViewHolder(view);
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_sell_out_cell, null);
                    return new ViewHolder(view);

            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

            if (holder != null && holder.itemView != null) {

                // Types 0 and 4 have no case, so their cells keep the inflated layout unchanged.
                switch (viewType1) {

                    case 1:
                        PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) holder;
                        // The label is appended without a space, so a title "AC" is shown as
                        // "ACPrimary".
                        primaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Primary");
                        break;
                    case 2:

                        SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) holder;
                        secondaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Secondary");
                        // Every secondary cell shows formatAmount(4565), which is "4.6k".
                        secondaryViewHolder.tvPrice.setText(formatAmount(4565));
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
            // A null or empty child list gives no cells.
            if (arrChildList2 != null && arrChildList2.size() > 0) {
                return arrChildList2.size();
            } else {
                return 0;
            }
        }


        /**
         * Bare holder for types 0 and 4; it binds no views.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }


        /**
         * Holds the primary cell's views; only tvdescription is set by this adapter.
         */
        public class PrimaryViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMtd, tvMtdPercentage, tvMTDPrice, tvLM, tvLmPercentage, tvLMPrice;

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

        /**
         * Holds the sell-out cell's views; only tvdescription is set by this adapter.
         */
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

        /**
         * Holds the secondary cell's image, description and price; the adapter sets the
         * description and price.
         */
        public class SecondaryViewHolder extends RecyclerView.ViewHolder {

            ImageView ivImage;
            TextView tvdescription, tvPrice;

            public SecondaryViewHolder(@NonNull View itemView) {
                super(itemView);

                if (itemView != null) {

                    ivImage = itemView.findViewById(R.id.ivImage);
                    tvdescription = itemView.findViewById(R.id.tvdescription);
                    tvPrice = itemView.findViewById(R.id.tvPrice);


                }
            }
        }


    }
}
