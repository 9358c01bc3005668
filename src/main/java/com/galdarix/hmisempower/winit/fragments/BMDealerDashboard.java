/*
 * Shows one dealer's dashboard for a branch-level user. On view creation it reads the dealer and
 * user from the fragment arguments and fetches a dashboard summary as JSON. It then fills the
 * outstanding, alerts, primary, sell-out, sell-through, share, display-count and order-summary
 * sections, hiding any section whose list comes back empty. Tapping a primary, sell-out or
 * sell-through cell reaches onCellSelected, which opens a bottom sheet and fetches a per-category
 * detail list from the endpoint named by that cell. Both fetches follow one pattern: show a
 * non-cancelable progress dialog, start an asynchronous GET from a new thread, then post view
 * updates through runOnUiThread and dismiss the dialog in each callback branch. The fields year,
 * Userid, dealerId and calendar feed both request URLs, and the sheet's header views are kept in
 * fields so the nested PrimaryDetailAdapter can write month dates into them while binding rows.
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
 * Acts as the PrimaryCellListener handed to the primary, sell-out and sell-through adapters, so a
 * tap on any of their cells arrives in onCellSelected together with a section name.
 */
public class BMDealerDashboard extends Fragment implements PrimaryAdapter.PrimaryCellListener {
    RecyclerView rvdashboard,rvTotalSharePercentage,rv_display_count;
    TextView tvDisplayCountDate,tvHaierSharPercentage, tvTNOcount,tvPendingcount, tvDeliveredcount, tvTotalPrice, tvProgressValue,isd_display_count;
    CircularProgressIndicator pieChartPJP;
    Calendar calendar;
    CardView cvArbalance;
    int year;
    BottomSheetDialog bottomDialog;
    LinearLayout llAlerts, llPrimary, llSellOut, llSellthrough,llOrderSummary,llOrderSummaryMonth;
    RecyclerView rvAlerts, rvPrimary, rvSellout, rvSellThrough;
    Main2Activity main2Activity;
    int month;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    /**
     * Last parsed dashboard response. It stays null until the first fetch parses, and showDropDown
     * and onCellSelected both check it for null before reading it.
     */
    ASMDashBoardDo asmDashBoardDo;
    PrimaryAdapter primaryAdapter;
    SellOutAdapter sellOutAdapter;
    SellThroughAdapter sellThroughAdapter;
    TextView tvTitle, tvMonth, tvValue, tvPercentage,tvODTotalPrice,tvDealerName,tvPJPID,tvAddress,tvMonthlyData,tvmonthoneHeader,tvmonthtwoHeader,tvmonththreeHeader,tvOrderSummary;
    ConstraintLayout clDealerDetails;
    ImageView ivOrderSummaryMoreOtion;

    RecyclerView rvPrimaryDetail;
    /**
     * Fragment arguments, kept so callOrderSummaryFragment can pass the same values to the next
     * screen; stays null when the fragment was created without arguments.
     */
    Bundle bundle;
    PunchInDashBoardDOTemp parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp> arrList = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    /**
     * One dialog shared by both fetches; each fetch dismisses any dialog still showing before
     * creating its own, so only the latest one is on screen.
     */
    ProgressDialog progressDialog;
    PrimaryDetailsDo primaryDetailsDo;
    int dealerId;
    String address="",dealerName="";
    /**
     * When true, the arguments also supply the user and branch, and the dealer details card is
     * shown.
     */
    boolean dealerevisit = false;
    /**
     * Starts as the logged-in user from UserPref in onViewCreated and is replaced by the argument
     * value only in dealer-visit mode; both request URLs use it.
     */
    String Userid = "", BranchId;
    PM_Dashboard_New p;
    /**
     * Reset at the start of each getDealer call, together with arrlist.
     */
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    ArrayList<SharePercentage> arrlist = new ArrayList<>();
    /**
     * Title of the cell most recently opened through the two-argument showBottomFragment.
     */
    String selectedOption = "";
    /**
     * Fragments need a public no-argument constructor so the system can recreate them; inputs
     * travel in the arguments bundle instead.
     */
    public BMDealerDashboard() {
        // Required empty public constructor
    }

    int dealerid_new;

    /**
     * Only inflates the layout; view lookups and loading wait for onViewCreated, when the views
     * exist.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.punch_in_dashboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stored so the adapters created later inside the response callback receive this fragment
        // as their cell listener.
        primaryCellListener = this;
        // requireActivity throws if the fragment is not attached; the cast requires the host to be
        // Main2Activity, whose header and menu are hidden while this dashboard shows.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Must run before any view access below, because it fills every view field used in this
        // method.
        initControls(view);
        if (getArguments() != null) {
            bundle = getArguments();
        }
        // Default user for the requests; overridden below only in dealer-visit mode.
        Userid = UserPref.i().getUserId();

        if (bundle != null) {
            dealerId = bundle.getInt("DealerId");
            // An exception while reading these keys is ignored, so values read before it stay and
            // the rest keep their defaults; dealerId is read before this block and is not
            // affected.
            try {
                dealerevisit = bundle.getBoolean("Dealervisit");
                if (dealerevisit) {
                    Userid = bundle.getString("UserID");
                    BranchId = bundle.getString("BranchID");
                }
                address = bundle.getString("address");
                dealerName = bundle.getString("dealerName");
            } catch (Exception e){}
        }

        // The dealer card shows the name, the numeric dealer id and the address only in
        // dealer-visit mode; otherwise it is removed from the layout.
        if (dealerevisit) {
            clDealerDetails.setVisibility(View.VISIBLE);
            tvDealerName.setText(dealerName);
            tvPJPID.setText(dealerId+"");
            tvAddress.setText(address);
        } else {
            clDealerDetails.setVisibility(View.GONE);
        }
        // The display-count date is today's date in the CalendarUtils format, and the outstanding
        // card is always visible.
        tvDisplayCountDate.setText(CalendarUtils.getDateSpecificFormat());
        cvArbalance.setVisibility(View.VISIBLE);
        // Year and a 1-based month are captured once per view creation; Calendar months start at
        // 0, so January is stored as 1.
        calendar = Calendar.getInstance();
          year = calendar.get(Calendar.YEAR);
          month = calendar.get(Calendar.MONTH) + 1;

        // Both the month icon and the month row open the same popup, since the row just forwards a
        // click to the icon.
        ivOrderSummaryMoreOtion.setOnClickListener(view1 -> {
            showDropDown(view1);
        });
        llOrderSummaryMonth.setOnClickListener(view1 -> {
            ivOrderSummaryMoreOtion.performClick();
        });
        // Without a connection nothing is requested, and every section keeps its layout defaults.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();

        }
    }


    /**
     * Binds the dashboard's view fields; the bottom-sheet fields are bound later in
     * showBottomFragment, because they belong to a separately inflated sheet.
     */
    private void initControls(View view){
        rvdashboard = view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        tvDisplayCountDate=view.findViewById(R.id.tvDisplayCountDate);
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
        llPrimary=view.findViewById(R.id.llPrimary);
        llSellOut=view.findViewById(R.id.llSellOut);
        llSellthrough=view.findViewById(R.id.llSellthrough);
        llOrderSummaryMonth=view.findViewById(R.id.llOrderSummaryMonth);
        llOrderSummary = view.findViewById(R.id.llOrderSummary);
        tvOrderSummary = view.findViewById(R.id.tvOrderSummary);
        tvMonthlyData = view.findViewById(R.id.tvMonthlyData);
        ivOrderSummaryMoreOtion=view.findViewById(R.id.ivOrderSummaryMoreOtion);
        tvODTotalPrice = view.findViewById(R.id.tvODTotalPrice);
        tvDealerName = view.findViewById(R.id.tvDealerName);
        tvPJPID = view.findViewById(R.id.tvPJPID);
        tvAddress = view.findViewById(R.id.tvAddress);
        clDealerDetails = view.findViewById(R.id.clDealerDetails);
        llOrderSummary.setOnClickListener(view1 -> {
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Replaces the activity's frame container with a new OrderSummary screen, which receives this
     * fragment's arguments. The change goes on the back stack, so Back returns here, and the swap
     * fades the new screen in and this one out.
     */
    public void callOrderSummaryFragment(){
        androidx.fragment.app.Fragment fragment= new OrderSummary();
        FragmentManager fragmentManager=main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragment.setArguments(bundle);
        fragmentTransaction.replace(R.id.frame,fragment,"").addToBackStack("");
        fragmentTransaction.commit();
    }

    /**
     * Shows a blocking progress dialog, then starts a worker thread that checks the network again
     * and calls getDealer; getDealer's callbacks dismiss the dialog, not this method.
     */
    public void loadData() {
        // Locks on a string literal. Literals are interned, so this serializes with any block in
        // the process that locks the same literal, not only with this fragment.
        synchronized ("PJP") {
            // A dialog left by an earlier call is dismissed before a new one is created, so
            // repeated loads never stack dialogs.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Non-cancelable, so the user cannot close it; the response, parse-failure and error
            // paths in getDealer each dismiss it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The thread only starts the request; the networking library runs the call
            // asynchronously, so the thread finishes right after.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        getDealer();
                    }
                }
            }).start();
        }
    }


    /**
     * Builds the dashboard GET from user id, dealer id, year and the current 1-based month, and
     * parses the body into ASMDashBoardDo with Gson. UI work is posted to the main thread. If
     * parsing throws or yields null, only the progress dialog is dismissed and the screen keeps
     * its earlier contents. For example, Calendar month index 2 is sent as Month=3.
     */
    public void getDealer() {
        // Cleared before each request so share data from an earlier load is not mixed in.
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();
        // The month is recomputed from calendar here; it equals the month field because calendar
        // is not moved after onViewCreated.
        String myURL = "https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetDealerDashboardByBMUser?UserId=" + Userid + "&DealerId=" + dealerId+"&Year="+year+"&Month="+(calendar.get(Calendar.MONTH) + 1);
        Log.i("dealerDashApi","ASM ::" +" "+myURL);
        // The request is asynchronous, so this method returns before either callback runs.
        AndroidNetworking.get(myURL)
                .setTag("Customer").setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            try {
                                // Gson throws on malformed JSON, which the outer catch turns into
                                // a dismissed dialog; an empty body parses to null, which the else
                                // branch below handles.
                                asmDashBoardDo = gson.fromJson(response, ASMDashBoardDo.class);
                                if (asmDashBoardDo != null) {

                                    main2Activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A RecyclerView needs its own layout manager
                                            // instance, and one manager cannot serve two lists,
                                            // which is why each list gets a separate manager here.
                                            GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
                                            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager toplayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            LinearLayoutManager display_manager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                                            try {

                                                // Only the first outstanding entry's total is shown,
                                                // formatted in lakhs. A missing or empty list shows
                                                // 0, and a total that does not parse leaves the old
                                                // text because the exception is ignored.
                                                if(asmDashBoardDo.asmDealerCurrentOutstanding != null && asmDashBoardDo.asmDealerCurrentOutstanding.size()>0) {
                                                    tvODTotalPrice.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(asmDashBoardDo.asmDealerCurrentOutstanding.get(0).total)));

                                                }
                                                else{
                                                    tvODTotalPrice.setText("0");
                                                }
                                            } catch (Exception e){}
                                            // Each section follows the same rule: a non-empty list
                                            // gets an adapter, while an empty or missing list
                                            // hides that section's container.
                                            if(asmDashBoardDo.alerts != null && asmDashBoardDo.alerts.size() > 0) {
                                                AlertsAdapter UserListAdapter = new AlertsAdapter(asmDashBoardDo.alerts);
                                                rvAlerts.setLayoutManager(horizontal_layoutManager);
                                                rvAlerts.setAdapter(UserListAdapter);
                                            } else {
                                                llAlerts.setVisibility(View.GONE);
                                            }
                                            // The three cell adapters share primaryCellListener,
                                            // and their taps arrive in onCellSelected with the
                                            // section name.
                                            if (asmDashBoardDo.primaries != null && asmDashBoardDo.primaries.size() > 0) {
                                                primaryAdapter = new PrimaryAdapter(requireContext(), asmDashBoardDo.primaries, primaryCellListener);
                                                rvPrimary.setLayoutManager(toplayoutManager);
                                                rvPrimary.setAdapter(primaryAdapter);
                                            } else {
                                                llPrimary.setVisibility(View.GONE);
                                            }
                                            // Sell-out cells use the two-column grid manager;
                                            // alerts, primary and sell-through lists scroll
                                            // horizontally.
                                            if (asmDashBoardDo.sellouts != null && asmDashBoardDo.sellouts.size() > 0) {
                                                sellOutAdapter = new SellOutAdapter(requireContext(), asmDashBoardDo.sellouts, primaryCellListener);
                                                rvSellout.setLayoutManager(manager);
                                                rvSellout.setAdapter(sellOutAdapter);
                                            } else{
                                                llSellOut.setVisibility(View.GONE);
                                            }
                                            if (asmDashBoardDo.sellthroughs != null && asmDashBoardDo.sellthroughs.size() > 0) {
                                                sellThroughAdapter = new SellThroughAdapter(requireContext(), asmDashBoardDo.sellthroughs, primaryCellListener);
                                                rvSellThrough.setLayoutManager(display_manager);
                                                rvSellThrough.setAdapter(sellThroughAdapter);
                                            }
                                            else{
                                                llSellthrough.setVisibility(View.GONE);
                                            }
                                            // Share percentages are bound without an emptiness
                                            // check; the adapter also receives the summary text
                                            // view to fill.
                                            SharePercentageAdapter sharePercentageAdapter = new SharePercentageAdapter(asmDashBoardDo.sharePercentages, getContext(), tvHaierSharPercentage);
                                            rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                                            rvTotalSharePercentage.setAdapter(sharePercentageAdapter);

                                            // Display counts are parsed as doubles and summed for
                                            // the heading. Values "3" and "5" give a heading
                                            // ending in (8.0), because a double is concatenated;
                                            // with no counts the heading carries no number.
                                            if (asmDashBoardDo.displayCounts != null && asmDashBoardDo.displayCounts.size() > 0) {

                                                double sum = 0;
                                                DisplaycountAdaptercategory displaycountAdaptercategory = new DisplaycountAdaptercategory(getActivity(), asmDashBoardDo.displayCounts);
                                                rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.HORIZONTAL,false));
                                                rv_display_count.setAdapter(displaycountAdaptercategory);
                                                for (DisplayCounts object:asmDashBoardDo.displayCounts){
                                                    Double d = Double.parseDouble(object.value);
                                                    sum = sum + d;
                                                }
                                                isd_display_count.setText("Current Acme Display Count"+"("+sum+")");
                                            }
                                            else{
                                                isd_display_count.setText("Current Acme Display Count");
                                            }
                                            // Shows the first month's first order-summary entry.
                                            // Without one, setOrderSummaryDetails(null) resets the
                                            // figures to zero and labels the current month.
                                            if(asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0  && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {

                                                tvMonthlyData.setText(asmDashBoardDo.arrOrderSummaries.get(0).month);
                                                setOrderSummaryDetails(asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0));
                                            }
                                            else {
                                                setOrderSummaryDetails(null);
                                            }
                                            // Dismissed last so the dialog covers the whole
                                            // rebuild of the sections.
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
                        } else if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Log.i("serverResponse", "onResponse: " + error.getErrorBody());
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Writes one order summary into the counters and the progress ring. The ring's maximum is
     * fixed at 100, so the percentage maps directly; "45" fills 45 of 100. The text views receive
     * the server strings unchanged, and a percentage StringUtils.getInt cannot read leaves the
     * ring at 0 because the exception is ignored.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs orderSummaryASMSubs) {
        if(orderSummaryASMSubs != null) {
            tvProgressValue.setText(orderSummaryASMSubs.percentage + "%");
            tvTNOcount.setText(orderSummaryASMSubs.total);
            tvPendingcount.setText(orderSummaryASMSubs.pending);
            tvDeliveredcount.setText(orderSummaryASMSubs.delivered);
            tvTotalPrice.setText(orderSummaryASMSubs.totalValue);
            int percentage = 0;
            try {
                percentage = StringUtils.getInt("" + orderSummaryASMSubs.percentage);
            } catch (Exception e){}
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
        else{
            // For a null summary every counter shows 0, the month label shows the current short
            // month, and the ring ends at 0.
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText( "0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvTotalPrice.setText("0");
            int percentage = 0;
            try {
                percentage = StringUtils.getInt("" + orderSummaryASMSubs.percentage);
            } catch (Exception e){}
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
    }

    //---------------------method for drop down-------------------------------
    public void showDropDown(View view) {
        PopupMenu popup = new PopupMenu(requireContext(), view);

        if(asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0 && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null && asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0) {

            OrderSummaryASMSubs selectedOrderSummary = asmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
            for (int index = 0; index < asmDashBoardDo.arrOrderSummaries.size(); index ++) {
                popup.getMenu().add(0, index, index,asmDashBoardDo.arrOrderSummaries.get(index).month);
            }
        }

        if(asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null){
            for (int i = 0; i < asmDashBoardDo.arrOrderSummaries.size(); i++) {
            }
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // The label changes first, even if no month matches the chosen title.
                tvMonthlyData.setText(menuItem.getTitle().toString());
                if(asmDashBoardDo != null && asmDashBoardDo.arrOrderSummaries != null && asmDashBoardDo.arrOrderSummaries.size() > 0) {
                    // Matches by title ignoring case and stops at the first match, so when two
                    // months share a name only the first is ever shown.
                    for (orderSummary object : asmDashBoardDo.arrOrderSummaries) {
                        if(object.month.equalsIgnoreCase(menuItem.getTitle().toString())) {
                            if(object.orderSummaryASMSubs != null && object.orderSummaryASMSubs.size() > 0) {
                                setOrderSummaryDetails(object.orderSummaryASMSubs.get(0));
                            } else {
                                // A month with no entries resets the counters; the label is set
                                // again afterward because the null path overwrites it with the
                                // current month.
                                setOrderSummaryDetails(null);
                                tvMonthlyData.setText(menuItem.getTitle().toString());
                            }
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
    public void onCellSelected(int position, String position2) {
        if(position2.equalsIgnoreCase("Primary")){
            if(asmDashBoardDo != null && asmDashBoardDo.primaries != null){

                ArrayList<Primary> arrprimary = asmDashBoardDo.primaries ;
                if(arrprimary != null && arrprimary.size() > 0){

                    showBottomFragment(arrprimary.get(position).title,arrprimary.get(position).api);
                }
            }
        }
        else if(position2.equalsIgnoreCase("Sellout")){
            if(asmDashBoardDo != null && asmDashBoardDo.sellouts != null){

                ArrayList<Sellout> arrprimary = asmDashBoardDo.sellouts ;
                if(arrprimary != null && arrprimary.size() > 0){

                    showBottomFragment(arrprimary.get(position).title,arrprimary.get(position).api);
                }
            }
        }
        // This is a separate if rather than an else-if; the section names differ, so at most one
        // branch matches anyway.
        if(position2.equalsIgnoreCase("SellThrough")){
            if(asmDashBoardDo != null && asmDashBoardDo.sellthroughs != null){

                ArrayList<Sellthrough> arrprimary = asmDashBoardDo.sellthroughs ;
                if(arrprimary != null && arrprimary.size() > 0){

                    showBottomFragment(arrprimary.get(position).title,arrprimary.get(position).api);
                }
            }
        }
    }

    /**
     * Picks a unit by size with at most two decimals. Below 1000 the number itself is kept, so
     * 999.5 gives "999.5". Below 1,000,000 it divides by 1000 and appends k, so 2500 gives "2.5k".
     * From 1,000,000 up it divides by 100,000 and appends L, so 1,500,000 gives "15L".
     */
    public static String formatAmount(double amount) {
        String formattedAmount;
        if (amount < 1000) {
            formattedAmount = new DecimalFormat("#.##").format(amount);
        } else if (amount < 1000000) {
            formattedAmount = new DecimalFormat("#.##").format(amount / 1000) + "k";
        } else {
            formattedAmount = new DecimalFormat("#.##").format(amount / 100000) + "L";
        }
        return formattedAmount;
    }


    /**
     * Opens a full-width bottom sheet for one dashboard cell, stores its views in fragment fields
     * for the detail adapter, sets the activity title, and starts loading detail data from the
     * given endpoint.
     */
    public void showBottomFragment(String title, String api) {
        selectedOption = title;
        LayoutInflater inflater1 = LayoutInflater.from(requireActivity());
        View sheetView1 = inflater1.inflate(R.layout.fragment_bottom_sheet_asm, null);
        // Each call creates a new dialog and overwrites bottomDialog, so the close button below
        // always dismisses this sheet.
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        ViewGroup.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(sheetView1,params);
        bottomDialog.show();
        // Clearing the dim flag keeps the dashboard behind the sheet at full brightness.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Main2Activity main2Activity = (Main2Activity) getActivity();
        // The activity's title text is set to the fixed label Visit Dealer while the sheet is
        // open.
        main2Activity.tv_title.setText("Visit Dealer");


        TextView tvTitle = sheetView1.findViewById(R.id.tvTitle);
        // These headers are fields, not locals, because PrimaryDetailAdapter writes the period
        // dates into them while binding rows.
        tvMonth = sheetView1.findViewById(R.id.tvMonth);
        tvValue = sheetView1.findViewById(R.id.tvValue);
        tvPercentage = sheetView1.findViewById(R.id.tvPercentage);
        tvmonthoneHeader = sheetView1.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader = sheetView1.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader = sheetView1.findViewById(R.id.tvmonththreeHeader);
        ImageView ivClose = sheetView1.findViewById(R.id.ivClose);
        rvPrimaryDetail = sheetView1.findViewById(R.id.rvPrimaryDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomDialog != null && bottomDialog.isShowing()){
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(title);
        loadBottomSheetData(api);
    }

    /**
     * Builds the same sheet as the two-argument form, but passes the title itself as the endpoint
     * path segment. The three month-header fields are not rebound here, so they keep whichever
     * views they last referred to.
     */
    public void showBottomFragment(String title) {

        LayoutInflater inflater1 = LayoutInflater.from(requireActivity());
        View sheetView1 = inflater1.inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        ViewGroup.LayoutParams params = bottomDialog.getWindow().getAttributes();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        bottomDialog.setContentView(sheetView1,params);
        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Main2Activity main2Activity = (Main2Activity) getActivity();
        main2Activity.tv_title.setText("Visit Dealer");


        tvTitle = sheetView1.findViewById(R.id.tvTitle);
        tvMonth = sheetView1.findViewById(R.id.tvMonth);
        tvValue = sheetView1.findViewById(R.id.tvValue);
        tvPercentage = sheetView1.findViewById(R.id.tvPercentage);
        ImageView ivClose = sheetView1.findViewById(R.id.ivClose);
        rvPrimaryDetail = sheetView1.findViewById(R.id.rvPrimaryDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bottomDialog != null && bottomDialog.isShowing()){
                    bottomDialog.dismiss();
                }
            }
        });
        tvTitle.setText(title);
        loadBottomSheetData(title);
    }

    /**
     * Same pattern as loadData with its own lock literal: replace any showing dialog with a
     * blocking one, then start the detail request from a new thread. The parameter carries the
     * endpoint name.
     */
    private void loadBottomSheetData(String title) {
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
                    loadAPI(title);
                }
            }).start();
        }
    }

    /**
     * Resets the per-sheet state, fetches the endpoint for this dealer and month, groups the
     * returned rows by category, and totals them. Per category, the first row's value is added to
     * totalValueCm and the second row's to totalValueLm. The change is (Cm − Lm) / Lm × 100,
     * rounded to two places, or 100 when Lm is 0. Cm 150 and Lm 100 give 50.0, shown green with an
     * up arrow; Cm 80 and Lm 100 give −20.0, shown red with a down arrow.
     */
    private void loadAPI(String api) {
        // Reset first so groups and totals from a previously opened sheet are never added into
        // this one.
        primaryDetailsDo = new PrimaryDetailsDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;
        // The cell's endpoint name becomes the last path segment, followed by the same user,
        // dealer, year and month query as the dashboard request.
        String myURL = "https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx//"+api + "?UserId=" + Userid + "&DealerId=" + dealerId+"&Year="+year+"&Month="+(calendar.get(Calendar.MONTH) + 1);
        Log.i("dashboardapi","dealer asm loadAPI: " +myURL);
        AndroidNetworking.get(myURL)
                .setTag("Customer").setPriority(Priority.HIGH)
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
                            if(primaryDetailsDo != null && primaryDetailsDo.dashboardAlertsClicks != null && primaryDetailsDo.dashboardAlertsClicks.size() > 0){
                                // Rows keep their server order within each category, which is what
                                // gives indexes 0 and 1 their meaning in the totals below.
                                for (DashboardAlertsClick object: primaryDetailsDo.dashboardAlertsClicks){
                                    String category = object.category;
                                    // Looks up the category's group, creates it the first time the
                                    // category appears, and stores it back; for an existing group
                                    // the put replaces the entry with the same list.
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if(arrPrimaryDetails == null){
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(object);
                                    hmDashBoardAlerts.put(category,arrPrimaryDetails);
                                }
                            }
                            for (Map.Entry<String, ArrayList<DashboardAlertsClick>> mentry : hmDashBoardAlerts.entrySet()) {
                                ArrayList<DashboardAlertsClick> arrOne = mentry.getValue();
                                // A category with only one row throws on get(1), and the exception
                                // is ignored, so that category adds to Cm only; a value that does
                                // not parse likewise adds nothing.
                                try {
                                    totalValueCm = totalValueCm + Double.parseDouble(arrOne.get(0).value);
                                } catch (Exception e){}
                                try {
                                    totalValueLm = totalValueLm + Double.parseDouble(arrOne.get(1).value);
                                } catch (Exception e){}

                            }
                            // With no last-period total the change is shown as 100, including when
                            // both totals are 0.
                            if(totalValueLm == 0){
                                percentrage = 100;
                            }
                            else{
                                percentrage = ((totalValueCm-totalValueLm)/totalValueLm) * 100;
                                percentrage = StringUtils.roundDouble(percentrage,2);
                            }
                            // Views are updated on the main thread, and the dialog is dismissed
                            // only after the list is attached.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The current-period total is shown in lakhs with a rupee
                                    // sign.
                                    tvValue.setText("₹"+CalendarUtils.formatAmountforLakhs(totalValueCm));
                                    String percentage1 = percentrage+"";
                                    // Exactly 0 is shown red with no arrow; positive values get
                                    // green and an up arrow, negative values red and a down arrow.
                                    if(percentrage >= 0){
                                        if(percentrage == 0){
                                            tvPercentage.setText(percentrage+"%");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                        }
                                        else {
                                            tvPercentage.setText(percentrage+"% ↑");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                        }
                                    }
                                    else{
                                        tvPercentage.setText(percentrage+"% ↓");
                                        tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                    }
                                    // The adapter receives the map built by this response; a later
                                    // loadAPI replaces the field with a new map and leaves this
                                    // one to this adapter.
                                    PrimaryDetailAdapter primaryDetailAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvPrimaryDetail.setAdapter(primaryDetailAdapter);
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        } else if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Working state for loadAPI, declared as fields so the response callback and the UI runnable
     * can reassign them; each loadAPI call resets them before its request.
     */
    ArrayList<DashboardAlertsClick>arrPrimaryDetails = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    double totalValueCm = 0;
    double totalValueLm = 0;
    double percentrage = 0;

    /**
     * Maps a dashboard cell title to an endpoint name by exact, case-sensitive match, and returns
     * the empty string for any other title. All three sell-through titles map to the same
     * endpoint.
     */
    private String getApiNAme(String type) {
        String api = "";
        switch (type) {
            case "Total Secondary LM":
                api = "GetDashboardTotalSecondaryLMClick";
                break;

            case "Total Primary MTD - LM Comparison (in Lakhs)":
                api = "GetDashboardLMComparisonClick";
                break;

            case "Total Secondary MTD":
                api = "GetDashboardTotalSecondaryMTDClick";
                break;

            case "Total Primary MTD - LYMTD Comparison (in Lakhs)":
                api = "GetDashboardLYMTDComparisonClick";
                break;

            case "Total Secondary LYMTD":
                api = "GetDashboardTotalSecondaryLYMTDClick";
                break;

            case "Total Primary CYTD - LYTD Comparison (in Lakhs)":
                api = "GetDashboardLYTDComparisonClick";
                break;

            case "Total Secondary LYTD Last Year Same Month":
                api = "GetDashboardTotalSecondaryLYTDClick";
                break;

            case "Total Sellout CYTD - LYTD Comparison (in Lakhs)":
                api = "GetDashboardSelloutCYTDClick";
                break;

            case "Total Sellthrough MTD - LM Comparison (in Lakhs)":
                api = "GetDashboardSellThroughMTDClick";
                break;

            case "Total Sellthrough MTD - LYMTD Comparison (in Lakhs)":
                api = "GetDashboardSellThroughMTDClick";
                break;

            case "Total Sellthrough CYTD - LYTD Comparison (in Lakhs)":
                api = "GetDashboardSellThroughMTDClick";
                break;
            default:

                break;
        }
        return api;
    }

    /**
     * Shows one row per category from the grouped detail map. Each row has up to three period
     * values and the change percentage of that category's first entry. Row order comes from
     * arrkeys, which the constructor sorts once.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {

        HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
        PrimaryDetailsDo p;
        ArrayList<SharePercentage> sharePercentageArrayList;
        HashMap<String, ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<String> arrkeys = new ArrayList<>();
        int count2 = 0;
        int count3 = 0;
        String monthTwoHeader = "";
        String monthThreeHeader = "";

        Map<String, Integer> hm;

        /**
         * Display order for known categories; each entry's index becomes its sort key.
         */
        String[] rankOrder = {"All", "AC", "REF", "WM", "CE"};

        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            this.hmDashBoardAlerts = hmDashBoardAlerts;

            // With a null or empty map, arrkeys stays empty and getItemCount returns 0, so binding
            // never reads it.
            if(hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0){
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                arrkeys = new ArrayList<>(hmDashBoardAlerts.keySet());
                // categories follow rankOrder; those not listed go last
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The sort runs only on API 24 and later because it uses Map.getOrDefault; on
                    // older devices rows keep the HashMap's key order. Collections.sort is stable,
                    // and unlisted categories all share Integer.MAX_VALUE, so they keep their
                    // HashMap order among themselves. Keys WH, REF and All sort to All, REF, WH.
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
        public PrimaryDetailAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            // Inflated without a parent, so layout parameters on the cell's root element are not
            // applied.
            View view = inflater.inflate(R.layout.total_primary_detail_cell, null);
            return new PrimaryDetailAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PrimaryDetailAdapter.ViewHolder holder, int position) {
            // position indexes the sorted key list, not the map, so keys and map must describe the
            // same categories.
            ArrayList<DashboardAlertsClick> arrOne = hmDashBoardAlerts.get(arrkeys.get(position));

            // Odd rows get a grey background and even rows white, giving alternating stripes; both
            // branches set a color so a recycled row never keeps the other one.
            if(position%2 == 1){
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            }
            else{
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if(arrOne != null && arrOne.size() > 0) {

                // The category of the first entry picks the icon, with a placeholder for unknown
                // codes; CE and LED share one icon.
                String category = arrOne.get(0).category;
                switch (category) {
                    case "REF":
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "AC":
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "WM":
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "CE":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "WH":
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "MWO":
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    case "KA":
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "CAN":
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "DF":
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "CAC":
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "LED":
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "AP":
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    default:
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                }

                // A zero, including text such as "0.00", or a percentage that does not parse,
                // hides both the arrow and the difference text.
                if(StringUtils.getFloat(arrOne.get(0).percentage) == 0){
                    holder.tvdifference.setText(arrOne.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                }
                else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(arrOne.get(0).percentage);
                    if (arrOne.get(0).percentage.contains("-")){
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    }
                    else{
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));
                    }
                }
                holder.tvCategory.setText(arrOne.get(0).category);
                // Values are shown in lakhs; the first column uses the string overload of
                // formatAmountforLakhs, while the second and third parse to double first.
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrOne.get(0).value));
                // These header views are the sheet's shared column headers, not part of this row,
                // so the dates of whichever row binds last are what the headers show.
                tvmonthoneHeader.setText(arrOne.get(0).date);
                // A category with fewer than two entries throws on get(1), which hides the second
                // column and its header; the third column below works the same way with get(2).
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrOne.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(arrOne.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }
                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrOne.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(arrOne.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // The All row rebinds the same values and also hides its category icon.
                if(arrOne.get(0).category.equalsIgnoreCase("All")){
                    holder.tvCategory.setText(arrOne.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(arrOne.get(0).value));
                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrOne.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(arrOne.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);
                    }
                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(arrOne.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(arrOne.get(2).date);
                        tvmonththreeHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        holder.tvmonththree.setVisibility(View.GONE);
                        tvmonththreeHeader.setVisibility(View.GONE);
                    }
                    holder.ivlogo.setVisibility(View.GONE);
                }


            }
        }

        @Override
        public int getItemCount() {
            // One row per category key.
            if(hmDashBoardAlerts != null && hmDashBoardAlerts.size() > 0){
                return hmDashBoardAlerts.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  tvCategory,tvmonthone,tvdifference,tvmonthtwo,tvmonththree;
            ImageView ivlogo,ivIncrLogo;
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
     * Renders a list of titled sections, each holding its own nested list whose child adapter and
     * layout manager are picked from the section's viewType.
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
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.dashboard_bg, null);
            return new LinearViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull LinearViewHolder holder, int position) {
            if (holder != null && holder.itemView != null) {
                // A new child adapter and layout manager are built on each bind, so a recycled
                // section never keeps the previous section's adapter.
                int viewType = arrList.get(position).viewType;
                String title = arrList.get(position).title;
                DashBoardAdapter dashBoardAdapter = new DashBoardAdapter(viewType, arrList.get(position).ChildDOTemp);
                GridLayoutManager manager = new GridLayoutManager(requireContext(), 2);
                LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                // viewType 2 lays children out in a two-column grid; every other value scrolls
                // horizontally.
                if (viewType == 2)
                    holder.rvcommonview.setLayoutManager(manager);
                else holder.rvcommonview.setLayoutManager(horizontal_layoutManager);
                holder.rvcommonview.setAdapter(dashBoardAdapter);
                holder.tvlabel.setText(title);
            }
        }

        @Override
        public int getItemCount() {
            if(arrList != null && arrList.size() > 0){
                return arrList.size();
            }
            return 0;
        }

        public class LinearViewHolder extends RecyclerView.ViewHolder {
            TextView tvlabel;
            RecyclerView rvcommonview;
            /**
             * The holder starts with a horizontal manager; onBindViewHolder replaces it for each
             * section.
             */
            LinearLayoutManager horizontal_layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);

            public LinearViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = itemView.findViewById(R.id.tvlabel);
                rvcommonview = itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(horizontal_layoutManager);
            }
        }

        /**
         * Holds the same views as LinearViewHolder but starts with a two-column grid manager.
         */
        public class GridViewHolder extends RecyclerView.ViewHolder {
            TextView tvlabel;
            RecyclerView rvcommonview;
            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 2);

            public GridViewHolder(@NonNull View itemView) {
                super(itemView);
                tvlabel = itemView.findViewById(R.id.tvlabel);
                rvcommonview = itemView.findViewById(R.id.rvcommonview);
                rvcommonview.setLayoutManager(gridLayoutManager);
            }
        }
    }

    /**
     * Child adapter for one section. Every item in it shares the section's viewType, so
     * getItemViewType gives the same type at every position.
     */
    public class DashBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
        int viewType;
        int viewType1;

        public DashBoardAdapter(int viewType, ArrayList<PunchInDashBoardChildDOTemp> arrChildList2) {
            this.viewType = viewType;
            this.arrChildList2 = arrChildList2;
        }

        /**
         * Shifts the section type up by one: 0 gives 1 (primary), 1 gives 2 (secondary), 2 gives 3
         * (sell-out), 3 gives 4 (plain); any other value gives 0, which also uses the plain
         * holder.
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
            // The created type is saved so onBindViewHolder can pick the matching holder cast;
            // this depends on every item in one adapter sharing the same type.
            viewType1 = viewType;
            switch (viewType) {
                case 1:
                    LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
                    View view2 = inflater2.inflate(R.layout.dashboard_primary_cell, null);
                    return new PrimaryViewHolder(view2);
                case 2:
                    LayoutInflater inflater3 = LayoutInflater.from(parent.getContext());
                    View view3 = inflater3.inflate(R.layout.dashboard_secondary_cell, null);
                    return new SecondaryViewHolder(view3);
                case 3:
                    LayoutInflater inflater4 = LayoutInflater.from(parent.getContext());
                    View view4 = inflater4.inflate(R.layout.dashboard_sell_out_cell, null);
                    return new SellOutViewHolder(view4);
                case 4:
                    LayoutInflater inflater5 = LayoutInflater.from(parent.getContext());
                    View view5 = inflater5.inflate(R.layout.dashboard_sell_out_cell, null);
                    return new ViewHolder(view5);

            }
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.dashboard_sell_out_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder != null && holder.itemView != null) {
                // Types 4 and 0 bind nothing, so those cells keep the layout's own text.
                switch (viewType1) {
                    case 1:
                        PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) holder;
                        // Each description is the item title with the section name appended
                        // directly, so title "AC" becomes "ACPrimary".
                        primaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Primary");
                        break;

                    case 2:
                        SecondaryViewHolder secondaryViewHolder = (SecondaryViewHolder) holder;
                        secondaryViewHolder.tvdescription.setText(arrChildList2.get(position).title + "Secondary");
                        // Every secondary cell shows the constant 4565 formatted in lakhs.
                        secondaryViewHolder.tvPrice.setText(CalendarUtils.formatAmountforLakhs(4565));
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
            if(arrChildList2 != null && arrChildList2.size() > 0){
                return arrChildList2.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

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
            ImageView ivImage;
            TextView tvdescription, tvPrice;

            public SecondaryViewHolder(@NonNull View itemView) {
                super(itemView);
                if (itemView != null) {
                    ivImage=itemView.findViewById(R.id.ivImage);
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
    }

    /**
     * Adapter for the alerts row; it keeps the alert list passed in and counts it, with a null
     * list giving zero cells.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {

        ArrayList<Alert> arralert;

        public AlertsAdapter(ArrayList<Alert> arrList) {
            this.arralert = arrList;
        }

        @NonNull
        @Override
        public AlertsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater2 = LayoutInflater.from(parent.getContext());
            View view2 = inflater2.inflate(R.layout.advisersellout_cell, null);
            return new ViewHolder(view2);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Alert alert = arralert.get(position);

        }

        @Override
        public int getItemCount() {
            if (arralert != null && arralert.size() > 0)
                return arralert.size();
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
