/*
 * Shows a sales dashboard for the signed-in user and a bottom sheet with per-item detail. Once the
 * view is set up and the device is online, loadData shows a blocking progress dialog and starts a
 * thread that fires two requests. The first is an alerts list that fills a horizontal strip. The
 * second is the main dashboard JSON, which Gson maps into pmDashBoardDo and which fills the
 * primary, sell-out, sell-through, share, display and order-summary sections. A tap on a primary,
 * sell-out or sell-through cell comes back through onCellSelected, which opens a bottom sheet and
 * loads that item's endpoint. Those rows are grouped by category, summed into two totals and
 * listed through PrimaryDetailAdapter. pmDashBoardDo and the single progressDialog field are
 * shared by all these flows, so the month drop-down and cell taps only have data after the
 * dashboard response has arrived.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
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
import android.widget.Toast;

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
import com.androidnetworking.interfaces.JSONArrayRequestListener;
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
import com.galdarix.hmisempower.winit.adapters.PresidentAlertAdapter;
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
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PrimaryCellListener so the primary, sell-out and sell-through adapters can report
 * taps back to onCellSelected with the tapped position and the name of their list.
 */
public class PM_Dashboard_New extends Fragment implements PrimaryAdapter.PrimaryCellListener {

    PresidentAlertAdapter alertAdapter;
    Calendar calendar;

    /**
     * Set once in onViewCreated from the device clock. month is 1-based because Calendar.MONTH
     * counts from 0. Both are sent unchanged on every detail request, so a fragment left open
     * across a month boundary keeps asking for the month it started in.
     */
    int year;
    int month;
    SellOutAdapter    sellOutAdapter;
    SellThroughAdapter sellThroughAdapter;
    RecyclerView      rvdashboard;
    RecyclerView      rvPrimary;
    RecyclerView      rvSellout;
    RecyclerView      rvAlerts;
    RecyclerView      rvSellThrough;
    RecyclerView      rvPrimaryDetail;
    RecyclerView      rvTotalSharePercentage;
    TextView          tvHaierSharPercentage;
    TextView          tvIsdTotal;
    TextView          tvRsoTotal;
    LinearLayout      llOrderSummary;
    LinearLayout      llOrderSummaryMonth;
    ImageView         ivOrderSummaryMoreOtion;
    CardView          cvArbalance;
    TextView          tvOrderSummary;
    TextView          tvMonthlyData;
    Main2Activity     main2Activity;
    TextView          tvProgressValue;
    TextView          tvTNOcount,tvSharePercentageProduct;
    TextView          tvPendingcount;
    TextView          tvDeliveredcount;
    TextView          tvTotalPrice;
    TextView          tvOrderTotalPrice;
    TextView          tvmonthoneHeader;
    TextView          tvmonthtwoHeader;
    TextView          tvmonththreeHeader;
    LinearLayout      llAlerts;
    RecyclerView      rv_display_count;
    TextView          display_count_type;
    TextView          display_count; ImageView ivlogo;
    TextView          tvTitle;TextView isd_display_count;
    TextView          tvMonth;
    TextView          tvValue;
    TextView          tvPercentage;
    /**
     * Holds this fragment and is handed to the three list adapters, so their cell taps reach
     * onCellSelected.
     */
    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    BottomSheetDialog bottomDialog;
    PunchInDashBoardDOTemp      parentObject = new PunchInDashBoardDOTemp();
    PunchInDashBoardChildDOTemp child_object = new PunchInDashBoardChildDOTemp();
    ArrayList<PunchInDashBoardDOTemp>      arrList      = new ArrayList<>();
    ArrayList<PunchInDashBoardChildDOTemp> arrChildList2 = new ArrayList<>();
    ProgressDialog  progressDialog;
    ASMDashBoardDo  asmDashBoardDo;
    /**
     * Last parsed dashboard response. It is null until getDealer's response is parsed, and it is
     * set back to null when the body cannot be mapped. showDropDown and onCellSelected both check
     * it before reading.
     */
    PMDashBoardDo       pmDashBoardDo;
    /**
     * Reset to fresh empty containers at the start of every getDealer call.
     */
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();
    /**
     * selectedOption holds the title of the last cell opened in the bottom sheet.
     */
    ArrayList<SharePercentagePM> arrlist = new ArrayList<>();String selectedOption="";
    /**
     * Replaced with a new empty list on each getMyAlerts call and filled from that response only.
     */
    ArrayList<PresidentAlertDO>  arrPresidentAlerts;
    /**
     * Working state for the bottom sheet. Both are replaced at the start of loadAPI, and the map
     * is then filled with one list of rows per category.
     */
    ArrayList<DashboardAlertsClick> arrPrimaryDetails          = new ArrayList<>();
    HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts = new HashMap<>();
    /**
     * Sum of the first row of every category, reset to 0 by each loadAPI call.
     */
    double totalValueCm              = 0;
    /**
     * Sum of the second row of every category. A category with fewer than two rows adds nothing
     * here.
     */
    double totalValueLm              = 0;
    /**
     * Percentage change from totalValueLm to totalValueCm, rounded to two places; set to a fixed
     * 100 when totalValueLm is 0.
     */
    double percentrage              = 0;
    TextView          tvCount;
    PrimaryDetailsPMDo primaryDetailsDo;
    PrimaryAdapter    primaryAdapter;
    RecyclerView rv_Displaysharepercentage;
    SharePercentageAdaptercategory sharePercentageAdaptercategory;
    /**
     * Ring whose maximum is fixed at 100 and whose progress is the integer order-summary
     * percentage.
     */
    CircularProgressIndicator pieChartPJP;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here (false); the fragment manager adds the returned view to
        // the container itself.
        return inflater.inflate(R.layout.punch_in_pm_dashboard, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be Main2Activity. The cast throws for any other activity, and later code
        // uses its header methods and its title view.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.showHeaderAndMenu();
        // Kept in a field so the anonymous response callbacks can pass the fragment to the
        // adapters.
        primaryCellListener = this;
        rvdashboard = view.findViewById(R.id.rvdashboard);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);
        rvAlerts = view.findViewById(R.id.rvAlerts);
        rvPrimary = view.findViewById(R.id.rvPrimary);
        rvSellout = view.findViewById(R.id.rvSellout);
        rvSellThrough = view.findViewById(R.id.rvSellThrough);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        tvHaierSharPercentage = view.findViewById(R.id.tvHaierSharPercentage);
        tvIsdTotal = view.findViewById(R.id.tvIsdTotal);
        tvRsoTotal = view.findViewById(R.id.tvRsoTotal);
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
        ivOrderSummaryMoreOtion = view.findViewById(R.id.ivOrderSummaryMoreOtion);
        llOrderSummaryMonth = view.findViewById(R.id.llOrderSummaryMonth);
        ivlogo = view.findViewById(R.id.ivlogo);
        display_count_type = view.findViewById(R.id.display_count_type);
        display_count = view.findViewById(R.id.display_count);
        rv_Displaysharepercentage = view.findViewById(R.id.rv_Displaysharepercentage);
        tvCount = view.findViewById(R.id.tvCount);
        tvSharePercentageProduct = view.findViewById(R.id.tvSharePercentageProduct);
        // The balance card starts hidden and is only shown in dealer mode below.
        cvArbalance.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so March reads as 2 and is stored as 3.
        month = calendar.get(Calendar.MONTH)+1;

        // Any non-null "isDealer" argument switches to dealer mode: card shown, alerts and header
        // hidden. A bundle without that key changes nothing here, so the card stays hidden and the
        // alerts row and header stay as set above.
        if (getArguments() != null) {
            if(getArguments().getString("isDealer") != null) {
                cvArbalance.setVisibility(View.VISIBLE);
                llAlerts.setVisibility(View.GONE);
                main2Activity.hideHeaderAndMenu();
            }
        } else {
            cvArbalance.setVisibility(View.GONE);
            llAlerts.setVisibility(View.VISIBLE);
            main2Activity.showHeaderAndMenu();
        }

        // The alert strip starts with an empty adapter so the list has something to draw.
        // refreshAdapter pushes the parsed alerts into it later.
        LinearLayoutManager llayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false);
        alertAdapter = new PresidentAlertAdapter(requireContext(),new ArrayList<>());
        rvAlerts.setLayoutManager(llayoutManager);
        rvAlerts.setAdapter(alertAdapter);


        // The icon opens the month drop-down. The whole month row forwards its click to the icon,
        // so both open the same menu.
        ivOrderSummaryMoreOtion.setOnClickListener(view12 -> showDropDown(view12));
        llOrderSummaryMonth.setOnClickListener(view1 -> ivOrderSummaryMoreOtion.performClick());
        // When offline, only the network error dialog is shown and nothing is requested. Nothing
        // later in this fragment retries the load.
        if (!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{loadData();}
    }


    @Override
    public void onResume() {
        // Does no reloading. Data is fetched only once, from onViewCreated.
        super.onResume();
    }

    /**
     * Fetches the user's alerts, keeps every entry that has no "Status" key and then hands the
     * list to refreshAdapter.
     */
    private void getMyAlerts(){
        arrPresidentAlerts = new ArrayList<>();
        // Initializes the networking library with this context before the request is built.
        AndroidNetworking.initialize(requireContext());
        // The request carries the stored user id as its only parameter.
        String url= "https://service.example/WebMethods/AppWebService.asmx//"+"GetAllSmartAlerts?UserId="+UserPref.i().getUserId();
        Log.i("PresidentAPI", "GetAllSmartAlerts: "+url);
        AndroidNetworking.get(url)
                .setTag("PresidentAPI")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray responseArray) {
                        // A null or empty array skips parsing but still reaches refreshAdapter,
                        // which then hides the alerts section.
                        if (responseArray != null) {
                            if (responseArray.length() > 0) {
                                try {
                                    for (int i = 0; i < responseArray.length(); i++) {
                                        JSONObject jsonObject = responseArray.getJSONObject(i);
                                        // Objects that carry a "Status" key are skipped, so they
                                        // are never shown as alerts.
                                        if(!jsonObject.has("Status")) {

                                            PresidentAlertDO pado = new PresidentAlertDO();
                                            pado.AlertId = jsonObject.getString("AlertId");
                                            pado.SmartAppAlertId = jsonObject.getString("SmartAppAlertId");
                                            // The title, alert title and both counts are optional.
                                            // Each read sits in its own try, so a missing key
                                            // leaves that field at its default and the alert is
                                            // still added.
                                            try {
                                                pado.Title = jsonObject.getString("MessageTitle");
                                            } catch (Exception e) {
                                            }

                                            try {
                                                pado.AlertTitle = jsonObject.getString("Title");
                                            } catch (Exception e) {
                                            }
                                            // AlertId, SmartAppAlertId and Message are read
                                            // without a guard. If one is missing, the
                                            // JSONException leaves the whole loop; alerts parsed
                                            // before that entry are kept and shown.
                                            pado.Message = jsonObject.getString("Message");
                                            try {
                                                pado.AlertItemCount = jsonObject.getInt("AlertItemCount");
                                            } catch (Exception e) {
                                            }
                                            try {
                                                pado.TotalItemCount = jsonObject.getInt("TotalItemCount");
                                            } catch (Exception e) {
                                            }
                                            arrPresidentAlerts.add(pado);

                                        }
                                    }
                                } catch (JSONException e) {
                                    // A parse failure only shows a short toast; refreshAdapter
                                    // below still runs with whatever was collected.
                                    Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        // Runs for every successful response, including null or empty ones, so the
                        // section's visibility always matches the latest list.
                        refreshAdapter();
                    }
                    @Override
                    public void onError(ANError error) {
                        // On failure only a toast appears. The alert section keeps the visibility
                        // set in onViewCreated.
                        Toast.makeText(requireContext(), error.toString(), Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Shows the alert strip and pushes the list into the adapter when there is at least one alert.
     * Otherwise both the container and the list are hidden.
     */
    private void refreshAdapter(){
        if((arrPresidentAlerts != null)&&(arrPresidentAlerts.size()>0)){
            rvAlerts.setVisibility(View.VISIBLE);
            llAlerts.setVisibility(View.VISIBLE);
            alertAdapter.refresh(arrPresidentAlerts);
        }else {
            llAlerts.setVisibility(View.GONE);
            rvAlerts.setVisibility(View.GONE);
        }
    }



    /**
     * Starts the dashboard load. It replaces any open progress dialog and fires the alerts and
     * dashboard requests from a new thread.
     */
    public void loadData() {
        synchronized ("PJP") {
            // A dialog still open from an earlier load is dismissed first, because the field is
            // about to point at a new one and the old one could no longer be closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Not cancelable, so the dialog stays until a dashboard response or error handler
            // dismisses it. The alerts request never dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();


            // Both requests are only queued on this thread. Their answers arrive through the
            // listeners, and the dashboard listener moves its view work onto the UI thread.
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    getMyAlerts();
                    getDealer(UserPref.i().getUserName());
                }
            });
            thread.start();
        }
    }




    /**
     * Requests the dashboard, maps it with Gson into pmDashBoardDo and fills every dashboard
     * section on the UI thread. The URL comes entirely from Constants with a fixed "0" argument.
     */
    public void getDealer(String usercode) {
        // Both share containers are reset before each request.
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();

        Log.i("dashboardApi", "getDealer: "+ Constants.getMyDashBoardUrl("0", "GetDashboardByPMUser"));
        // Low priority, while the alerts request in the same load is high.
        AndroidNetworking.get(Constants.getMyDashBoardUrl("0", "GetDashboardByPMUser"))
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
                            Log.i("dashboardApi", "getDealer Response : " + response);
                            // The JSON body is mapped with Gson. All view work below is posted to
                            // the UI thread. An empty or unreadable body only closes the dialog.
                            try {
                                // Any mapping failure is turned into null here, so the single
                                // check below handles an empty body and bad JSON alike.
                                pmDashBoardDo = gson.fromJson(response, PMDashBoardDo.class);
                            } catch (Exception e) {
                                pmDashBoardDo = null;
                            }
                            if (pmDashBoardDo == null) {
                                if ((progressDialog != null) && (progressDialog.isShowing())) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Sell-outs use a two-column grid. Primary and sell-through
                                    // cards each get their own horizontal manager, because one
                                    // layout manager cannot serve two lists.
                                    GridLayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);

                                    LinearLayoutManager    llayoutManager     = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false);
                                    LinearLayoutManager    llayoutManager1     = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false);
                                    LinearLayoutManager    llayoutManager3     = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL,false);

                                    // Each of these lists gets a new adapter only when the
                                    // response has at least one entry. An empty or missing list
                                    // leaves whatever adapter that view had before.
                                    if((pmDashBoardDo.primaries != null)&&(pmDashBoardDo.primaries.size() > 0)){
                                        primaryAdapter = new PrimaryAdapter(requireContext(),pmDashBoardDo.primaries,primaryCellListener);
                                        rvPrimary.setLayoutManager(llayoutManager1);
                                        rvPrimary.setAdapter(primaryAdapter);
                                    }

                                    if((pmDashBoardDo.sellouts != null)&&(pmDashBoardDo.sellouts.size() > 0)){
                                        sellOutAdapter = new SellOutAdapter(requireContext(),pmDashBoardDo.sellouts,primaryCellListener);
                                        rvSellout.setLayoutManager(layoutManager);
                                        rvSellout.setAdapter(sellOutAdapter);
                                    }

                                    if((pmDashBoardDo.sellthroughs != null)&&(pmDashBoardDo.sellthroughs.size() > 0)){
                                        sellThroughAdapter = new SellThroughAdapter(requireContext(),pmDashBoardDo.sellthroughs,primaryCellListener);
                                        rvSellThrough.setLayoutManager(llayoutManager3);
                                        rvSellThrough.setAdapter(sellThroughAdapter);
                                    }
                                    // Built even when sharePercentages is missing. The adapter
                                    // gets the RSO, ISD and product total views so it can write
                                    // the totals into them itself.
                                    SharePercentageAdapterPM adapter1=new SharePercentageAdapterPM(pmDashBoardDo.sharePercentages,getContext(),tvRsoTotal,tvIsdTotal,tvSharePercentageProduct);
                                    rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvTotalSharePercentage.setAdapter(adapter1);



                                    if((pmDashBoardDo.displayPerformance!= null)&&(pmDashBoardDo.displayPerformance.size() > 0)) {
                                        sharePercentageAdaptercategory=new SharePercentageAdaptercategory(getActivity(),pmDashBoardDo.displayPerformance);
                                        rv_Displaysharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
                                        rv_Displaysharepercentage.setAdapter(sharePercentageAdaptercategory);
                                        // Adds haierPerc over every display entry and shows the
                                        // raw double with a "%" sign. For example, 12.5 and 30.0
                                        // show as "42.5%".
                                        double totalSumpercentage = 0 ;
                                        for(DisplayPerformances displayCounts : pmDashBoardDo.displayPerformance){
                                            totalSumpercentage += displayCounts.haierPerc;

                                        }
                                        tvCount.setText(""+totalSumpercentage+"%");

                                    }

                                    if((pmDashBoardDo.displayCounts != null)&&(pmDashBoardDo.displayCounts.size() > 0)){
                                        // Only the first display-count entry is used. Its category
                                        // picks the logo case-insensitively, and any category
                                        // other than AC, REF, WM or CE gets the placeholder image.
                                        DisplayCounts temp = pmDashBoardDo.displayCounts.get(0);

                                        // An entry that is null or has an empty category leaves
                                        // the logo and both labels unchanged.
                                        if((temp != null)&&(!temp.category.isEmpty())){
                                            if(temp.category.equalsIgnoreCase("AC"))
                                            {
                                                ivlogo.setImageResource(R.drawable.dbac);
                                            }

                                            else if(temp.category.equalsIgnoreCase("REF"))
                                            {
                                                ivlogo.setImageResource(R.drawable.dbref);
                                            }

                                            else if(temp.category.equalsIgnoreCase("WM"))
                                            {
                                                ivlogo.setImageResource(R.drawable.dbwm);
                                            }
                                            else if(temp.category.equalsIgnoreCase("CE"))
                                            {
                                                ivlogo.setImageResource(R.drawable.dbce);
                                            }else
                                            {
                                                ivlogo.setImageResource(R.drawable.no_image);
                                            }



                                            display_count_type.setText(temp.category);
                                            display_count.setText(temp.value);

                                                }

                                            }
                                            else{
                                                // Runs when the display-count list is missing or
                                                // empty; the logo and both labels are made invisible
                                                // but keep their space.
                                                ivlogo.setVisibility(View.INVISIBLE);
                                                display_count_type.setVisibility(View.INVISIBLE);
                                                display_count.setVisibility(View.INVISIBLE);

                                            }
                                 // Uses the first month's first sub-entry as the default summary.
                                 // Without one, setOrderSummaryDetails(null) puts zeros and the
                                 // current month in its place.
                                 if (pmDashBoardDo!=null&&pmDashBoardDo.arrOrderSummaries != null&&pmDashBoardDo.arrOrderSummaries.size() > 0&&pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null&&pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0)
                                 {
                                     tvMonthlyData.setText(pmDashBoardDo.arrOrderSummaries.get(0).month);

                                     setOrderSummaryDetails(pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0));
                                 }else {
                                     setOrderSummaryDetails(null);
                                 }

                                    // The dialog is closed only after every section is filled, so
                                    // the user never sees a half-built screen.
                                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the server error dialog and then closes the progress dialog, so
                        // the screen is not left blocked.
                        DialogUtil.showServerError();
                        if ((progressDialog != null) && (progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Fills the order-summary counters and the progress ring from one sub-entry. Passing null
     * resets them to zeros and labels the card with the current month.
     */
    private void setOrderSummaryDetails(OrderSummaryASMSubs o){
        if(o!= null) {
            tvProgressValue.setText(o.percentage + "%");
            tvTNOcount.setText(o.total);
            tvPendingcount.setText(o.pending);
            tvDeliveredcount.setText(o.delivered);
            tvOrderTotalPrice.setText(o.totalValue);
            // The percentage is parsed as an int for the ring. Any parse failure leaves it at 0.
            // For example, a percentage of 45 fills 45 of 100.
            int percentage = 0;try{percentage = StringUtils.getInt(o.percentage+"");}catch(Exception e){}
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }else{
            // Sets the month label to the current short month. showDropDown overwrites it again
            // after this call when a chosen month has no data.
            tvMonthlyData.setText(CalendarUtils.getCurrentMonthShort());
            tvProgressValue.setText("0");
            tvTNOcount.setText("0");
            tvPendingcount.setText("0");
            tvDeliveredcount.setText("0");
            tvOrderTotalPrice.setText("0");
            // In this branch no sub-entry is present, so the read fails, is caught, and the ring
            // is set to 0.
            int percentage = 0;try{percentage = StringUtils.getInt(o.percentage+"");}catch(Exception e){}
            pieChartPJP.setMax(100);
            pieChartPJP.setProgress(percentage);
        }
    }

    /**
     * Builds a popup with one item per month summary, using the list index as both item id and
     * order. Picking an item shows that month's first sub-entry in the order-summary card.
     */
    public void showDropDown(View v)
    {
        PopupMenu popup = new PopupMenu(requireContext(), v);
        // Items are added only when the first month has at least one sub-entry. Otherwise the
        // popup opens with no items.
        if((pmDashBoardDo!= null)&&(pmDashBoardDo.arrOrderSummaries != null)&&(pmDashBoardDo.arrOrderSummaries.size() > 0)&&(pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs != null)&&(pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.size() > 0)){
            OrderSummaryASMSubs o =     pmDashBoardDo.arrOrderSummaries.get(0).orderSummaryASMSubs.get(0);
            for(int i = 0; i<pmDashBoardDo.arrOrderSummaries.size();i++){
                popup.getMenu().add(0, i, i, pmDashBoardDo.arrOrderSummaries.get(i).month);
            }
        }

        int arrCount = 0; if((pmDashBoardDo!= null)&&(pmDashBoardDo.arrOrderSummaries != null)){arrCount = pmDashBoardDo.arrOrderSummaries.size();}
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // The label changes to the picked title even if no month matches it below.
                tvMonthlyData.setText(item.getTitle().toString());
                if((pmDashBoardDo != null)&&(pmDashBoardDo.arrOrderSummaries != null)&&(pmDashBoardDo.arrOrderSummaries.size() > 0)) {
                    for(orderSummaryPM asm:pmDashBoardDo.arrOrderSummaries){
                        // Months are matched by title, ignoring case. The first match wins, so two
                        // months with the same title always show the first one.
                        if(asm.month.equalsIgnoreCase(item.getTitle().toString()))
                        {
                            // A matching month without sub-entries resets the card to zeros
                            // through the null branch.
                            setOrderSummaryDetails(asm.orderSummaryASMSubs != null && asm.orderSummaryASMSubs.size() > 0 ?
                                    asm.orderSummaryASMSubs.get(0) : null);
                            // Needed because the null branch above replaces the label with the
                            // current month, which would hide the user's choice.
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
    public void onCellSelected(int position, String where) {
        if (where.equalsIgnoreCase("Primary")) {
            if ((pmDashBoardDo != null) && (pmDashBoardDo.primaries != null) && (pmDashBoardDo.primaries.size() > 0)) {
                ArrayList<Primary> al = pmDashBoardDo.primaries;
                if ((al != null) && (al.size() > 0)) {
                    showBottomFragment(al.get(position).title, al.get(position).api);

                }
            }
        } else if (where.equalsIgnoreCase("Sellout")) {
            if ((pmDashBoardDo != null) && (pmDashBoardDo.sellouts != null) && (pmDashBoardDo.sellouts.size() > 0)) {
                ArrayList<Sellout> al = pmDashBoardDo.sellouts;
                if ((al != null) && (al.size() > 0)) {
                    showBottomFragment(al.get(position).title, al.get(position).api);

                }
            }
        } else if (where.equalsIgnoreCase("SellThrough")) {
            if ((pmDashBoardDo != null) && (pmDashBoardDo.sellthroughs != null) && (pmDashBoardDo.sellthroughs.size() > 0)) {
                ArrayList<Sellthrough> al = pmDashBoardDo.sellthroughs;
                if ((al != null) && (al.size() > 0)) {
                    showBottomFragment(al.get(position).title, al.get(position).api);

                }
            }
        }
    }

    /**
     * Shortens an amount to k or M with at most one decimal. Examples: 950.0 gives "950.0", 15,500
     * gives "15.5k", 1,234,567 gives "1.2M". DecimalFormat rounds half-even, so 999,999 gives
     * 999.999, which prints "1000k". Any negative amount is below 1000 and is returned as is.
     */
    public static String formatAmount(double amount) {
        String formattedAmount;
        if (amount < 1000) {
            formattedAmount = String.valueOf(amount);
        } else if (amount < 1000000) {
            formattedAmount = new DecimalFormat("#.#").format(amount / 1000) + "k";
        } else {
            formattedAmount = new DecimalFormat("#.#").format(amount / 1000000) + "M";
        }
        return formattedAmount;
    }

    /**
     * Opens the detail sheet with only a title. The title is passed to loadBottomSheetData as the
     * endpoint name, so it must match an endpoint.
     */
    public void showBottomFragment(String titleHeader) {
        final View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        // The dialog window's own attributes are edited and passed back with the content, so the
        // sheet spans the full width and wraps its height.
        final WindowManager.LayoutParams wmlp = bottomDialog.getWindow().getAttributes();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        bottomDialog.setContentView(view, wmlp);

        bottomDialog.show();
        // The dim flag is cleared after show, so the dashboard behind the sheet is not darkened.
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
//  init Fragment views
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail= view.findViewById(R.id.rvPrimaryDetail);
        // The close button dismisses the sheet only while it is showing.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((bottomDialog != null) && (bottomDialog.isShowing() == true)) {
                    bottomDialog.dismiss();
                }
            }
        });

        tvTitle.setText(titleHeader);
        loadBottomSheetData(titleHeader);

    }

    /**
     * Opens the detail sheet for a tapped cell. It records the title, binds the sheet's views into
     * fields, cancels any detail request still running and loads the given endpoint.
     */
    public void showBottomFragment(String titleHeader, String api) {
        selectedOption = titleHeader;
        final View view = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_bottom_sheet_asm, null);
        bottomDialog = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        final WindowManager.LayoutParams wmlp = bottomDialog.getWindow().getAttributes();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        bottomDialog.setContentView(view, wmlp);

        bottomDialog.show();
        bottomDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
//  init Fragment views
        ((Main2Activity) getActivity()).tv_title.setText("Visit Dealer");

        // This local view is separate from the tvTitle field, which keeps pointing at the view
        // bound by the one-argument overload.
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvMonth = view.findViewById(R.id.tvMonth);
        tvValue = view.findViewById(R.id.tvValue);
        tvPercentage = view.findViewById(R.id.tvPercentage);
        // The three month header labels are stored in fields because PrimaryDetailAdapter writes
        // each row's dates into them while binding.
        tvmonthoneHeader=view.findViewById(R.id.tvmonthoneHeader);
        tvmonthtwoHeader=view.findViewById(R.id.tvmonthtwoHeader);
        tvmonththreeHeader=view.findViewById(R.id.tvmonththreeHeader);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        rvPrimaryDetail= view.findViewById(R.id.rvPrimaryDetail);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ((bottomDialog != null) && (bottomDialog.isShowing() == true)) {
                    bottomDialog.dismiss();
                }
            }
        });

        tvTitle.setText(titleHeader);
        // Cancels any detail request still running under the same tag, so only the latest tap's
        // request stays in flight.
        if(AndroidNetworking.isRequestRunning("loadapi")){
            AndroidNetworking.cancel("loadapi");
        }
        loadBottomSheetData(api);

    }

    /**
     * Replaces the shared progress dialog, so a dashboard dialog still open is dismissed too. Then
     * it runs loadAPI on a new thread.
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

            Thread thread = new Thread(new Runnable() {
                public void run() {
                    loadAPI(api);
                }

            });
            thread.start();
        }
    }


    private void loadAPI(String api){
        // All totals and groupings are reset, so a new sheet never adds to the figures of the
        // previous one.
        primaryDetailsDo = new PrimaryDetailsPMDo();
        arrPrimaryDetails = new ArrayList<>();
        hmDashBoardAlerts = new HashMap<>();
        totalValueCm = 0;
        totalValueLm = 0;
        percentrage = 0;

        // The endpoint name, user id, a fixed dealer id of 0 and the year and month captured in
        // onViewCreated make up the request.
        String urls="https://service.example/WebMethods/AppWebService.asmx//"+api+"?UserId="+ UserPref.i().getUserId()+"&DealerId=0"+"&Year="+year+"&Month="+month;

        Log.i("dashboardapi", "asm loadAPI: " + urls);

        AndroidNetworking.get(urls)
                .setTag("loadapi")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            primaryDetailsDo = gson.fromJson(response, PrimaryDetailsPMDo.class);
                            if((primaryDetailsDo != null)&&(primaryDetailsDo.dashboardAlertsClicks != null)&&(primaryDetailsDo.dashboardAlertsClicks.size() > 0)){
                                // Groups the rows by category. Each category's list keeps the
                                // server's order, and the adapter shows index 0 as the first month
                                // column, 1 as the second and 2 as the third.
                                for(DashboardAlertsClick dashboardAlertsClick: primaryDetailsDo.dashboardAlertsClicks) {
                                    String category = dashboardAlertsClick.category;
                                    arrPrimaryDetails = hmDashBoardAlerts.get(category);
                                    if (arrPrimaryDetails == null) {
                                        arrPrimaryDetails = new ArrayList<>();
                                    }
                                    arrPrimaryDetails.add(dashboardAlertsClick);
                                    hmDashBoardAlerts.put(category, arrPrimaryDetails);
                                }
                            }

                            // Adds each category's first value to totalValueCm and its second to
                            // totalValueLm. A missing row or an unparsable value skips only that
                            // addition. For example, AC [500, 400] and REF [300] give 800 and 400.
                            for(Map.Entry<String, ArrayList<DashboardAlertsClick>> dashboardalerts : hmDashBoardAlerts.entrySet()) {
                                ArrayList<DashboardAlertsClick> dashboardlist = dashboardalerts.getValue();
                                try {
                                    totalValueCm += Double.parseDouble(dashboardlist.get(0).value);
                                }catch (Exception e){

                                }
                                try {
                                    totalValueLm += Double.parseDouble(dashboardlist.get(1).value);
                                }catch (Exception e){

                                }
                            }
                            // A zero previous total would divide by zero, so the change is fixed
                            // at 100. Otherwise 800 against 400 gives (800-400)/400*100 = 100.0,
                            // and 300 against 400 gives -25.0.
                            if(totalValueLm == 0){
                                percentrage = 100;
                            }else {
                                percentrage = (totalValueCm - totalValueLm) / totalValueLm * 100;
                                percentrage = StringUtils.roundDouble(percentrage, 2);
                            }

                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Shows the first total with a rupee sign, formatted by
                                    // CalendarUtils in lakhs.
                                    tvValue.setText("\u20B9"+ CalendarUtils.formatAmountforLakhs(totalValueCm));
                                    String percentrageValue = String.valueOf(percentrage);
                                    // Zero is shown in red with no arrow, a positive change in
                                    // green with an up arrow and a negative one in red with a down
                                    // arrow.
                                    if(percentrage >= 0) {
                                        if (percentrage == 0) {
                                            tvPercentage.setText(percentrage+"%");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                        } else {
                                            tvPercentage.setText(percentrage+"% ↑");
                                            tvPercentage.setTextColor(getResources().getColor(R.color.green_dark));
                                        }
                                    } else{
                                        tvPercentage.setText(percentrage+"% ↓");
                                        tvPercentage.setTextColor(getResources().getColor(R.color.red_dark));
                                    }
                                   // A new adapter is built from the grouped map for each
                                   // response, so the sheet always lists the latest request's
                                   // categories.
                                   PrimaryDetailAdapter primaryAdapter = new PrimaryDetailAdapter(hmDashBoardAlerts);
                                    rvPrimaryDetail.setLayoutManager(new LinearLayoutManager(requireContext()));
                                    rvPrimaryDetail.setAdapter(primaryAdapter);

                                    if ((progressDialog != null) && (progressDialog.isShowing())) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the server error dialog and closes the progress dialog. The sheet
                        // stays open with whatever it showed before.
                        DialogUtil.showServerError();
                        if ((progressDialog != null) && (progressDialog.isShowing())) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }



    /**
     * Binds each Alert's title, completed count and total into one cell.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {

        ArrayList<Alert>  arralert;

        public AlertsAdapter(ArrayList<Alert>  arralert) {
            this.arralert = arralert;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the cell's root layout params from XML are not
            // applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.advisersellout_cell, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            Alert a = arralert.get(position);
            if (a != null) {
                holder.tvdisc.setText(a.title);
                holder.tvSellCount.setText(a.complete);
                holder.tvSellCount1.setText(a.total);
            }
        }

        @Override
        public int getItemCount() {

            // A null list counts as empty instead of failing.
            if((arralert != null)&&(arralert.size() > 0)){
                return arralert.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView  tvdisc;
            TextView  tvSellCount;
            TextView  tvSellCount1;

            public ViewHolder(View view) {
                super(view);
                tvdisc     = view.findViewById(R.id.tvdisc);
                tvSellCount     = view.findViewById(R.id.tvSellCount);
                tvSellCount1     = view.findViewById(R.id.tvSellCount1);
            }
        }
    }

    /**
     * Lists one row per category from the grouped detail map. Each row shows up to three monthly
     * values, a logo and a signed change, and each bind also writes the shared month headers.
     */
    public class PrimaryDetailAdapter extends RecyclerView.Adapter<PrimaryDetailAdapter.ViewHolder> {

        PrimaryDetailsDo p; HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts;

        HashMap<String,ArrayList<SharePercentage>> hmSharePercentage;
        ArrayList<SharePercentage> sharePercentageArrayList;int count2 = 0;int count3 = 0; String monthTwoHeader="";String monthThreeHeader="";
        /**
         * Fixed order for known categories. The index in this array becomes each key's sort rank.
         */
        Map<String,Integer> hm;ArrayList<String> arrkeys = new ArrayList<String>(); String[] rankOrder = {"All","AC", "REF", "WM", "CE"};

        /**
         * Copies the map's keys and sorts them by rank: All, AC, REF, WM, CE, then the rest. An
         * empty or null map leaves the key list empty.
         */
        public PrimaryDetailAdapter(HashMap<String, ArrayList<DashboardAlertsClick>> hmDashBoardAlerts) {
            count2 = 0;count3 = 0;
            this.hmDashBoardAlerts = hmDashBoardAlerts;
            if((hmDashBoardAlerts!= null)&&(hmDashBoardAlerts.size() > 0)){
                hm = new HashMap<String, Integer>();
                for (int i = 0; i < rankOrder.length; i++)
                    hm.put(rankOrder[i], i);

                arrkeys = new ArrayList<String>(hmDashBoardAlerts.keySet());

                // getOrDefault needs API 24 or higher. On older devices the keys keep the
                // HashMap's iteration order.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    Collections.sort(arrkeys, new Comparator<String>() {
                        @Override
                        public int compare(String left, String right) {
                            // Unknown keys rank as Integer.MAX_VALUE and tie with each other.
                            // Collections.sort is stable, so they keep their map order. Keys {WM,
                            // All, KA, AC} become All, AC, WM, KA.
                            return Integer.compare(hm.getOrDefault(left, Integer.MAX_VALUE), hm.getOrDefault(right, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_primary_detail_cell, null);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row's key comes from the sorted list, so row order follows the rank order and
            // not the map's order.
            ArrayList<DashboardAlertsClick> dashboardAlertsClick = hmDashBoardAlerts.get(arrkeys.get(position));
            // Odd rows get a grey background and even rows white, striping the table.
            if(position%2==1)
            {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.light_grey_bg_card_new));
            }
            else
            {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.white));
            }

            if ((dashboardAlertsClick != null)&&(dashboardAlertsClick.size() > 0)) {
                // The logo is chosen by exact, case-sensitive category. CE and LED share one
                // image, and any other value gets the placeholder.
                switch (dashboardAlertsClick.get(0).category){
                    case "AC" :
                        holder.ivlogo.setImageResource(R.drawable.ac_new);
                        break;
                    case "CAC" :
                        holder.ivlogo.setImageResource(R.drawable.cac_new);
                        break;
                    case "CAN" :
                        holder.ivlogo.setImageResource(R.drawable.can_new);
                        break;
                    case "CE" :
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "WM" :
                        holder.ivlogo.setImageResource(R.drawable.wm_new);
                        break;
                    case "REF" :
                        holder.ivlogo.setImageResource(R.drawable.ref_new);
                        break;
                    case "AP" :
                        holder.ivlogo.setImageResource(R.drawable.ap_new);
                        break;
                    case "LED" :
                        holder.ivlogo.setImageResource(R.drawable.cs_new);
                        break;
                    case "DF" :
                        holder.ivlogo.setImageResource(R.drawable.df_new);
                        break;
                    case "WH" :
                        holder.ivlogo.setImageResource(R.drawable.wh);
                        break;
                    case "KA" :
                        holder.ivlogo.setImageResource(R.drawable.ka);
                        break;
                    case "MWO" :
                        holder.ivlogo.setImageResource(R.drawable.mwo);
                        break;
                    default   :
                        holder.ivlogo.setImageResource(R.drawable.no_image);
                        break;
                }

                // A zero percentage hides the arrow and the text. Otherwise a "-" anywhere in the
                // string selects the red down arrow, and any other value selects the green up
                // arrow.
                if(StringUtils.getFloat(dashboardAlertsClick.get(0).percentage) == 0)
                {
                    holder.tvdifference.setText(dashboardAlertsClick.get(0).percentage);
                    holder.ivIncrLogo.setVisibility(View.GONE);
                    holder.tvdifference.setVisibility(View.GONE);
                }
                else {
                    holder.ivIncrLogo.setVisibility(View.VISIBLE);
                    holder.tvdifference.setVisibility(View.VISIBLE);
                    holder.tvdifference.setText(dashboardAlertsClick.get(0).percentage);
                    if((dashboardAlertsClick.get(0).percentage.contains("-")))
                    {
                        holder.ivIncrLogo.setImageResource(R.drawable.red_arrowdown);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.red_dark));
                    }
                    else
                    {
                        holder.ivIncrLogo.setImageResource(R.drawable.green_arrowup);
                        holder.tvdifference.setTextColor(getResources().getColor(R.color.green_dark));

                    }
                }

                holder.tvCategory.setText(dashboardAlertsClick.get(0).category);
                holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(dashboardAlertsClick.get(0).value));
                // The header labels are shared by all rows, so each bind overwrites them with its
                // own row's dates and the last row bound sets what shows.
                tvmonthoneHeader.setText(dashboardAlertsClick.get(0).date);

                // A category with no second row, or an unparsable value, throws here. The catch
                // hides that column and the shared header, so one short row can hide the header
                // for the whole table.
                try {
                    holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(dashboardAlertsClick.get(1).value)));
                    holder.tvmonthtwo.setVisibility(View.VISIBLE);
                    tvmonthtwoHeader.setText(dashboardAlertsClick.get(1).date);
                    tvmonthtwoHeader.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    holder.tvmonthtwo.setVisibility(View.GONE);
                    tvmonthtwoHeader.setVisibility(View.GONE);
                }
                // The third month follows the same rule: missing or unparsable means the column
                // and its shared header are hidden.
                try {
                    holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(dashboardAlertsClick.get(2).value)));
                    holder.tvmonththree.setVisibility(View.VISIBLE);
                    tvmonththreeHeader.setText(dashboardAlertsClick.get(2).date);
                    tvmonththreeHeader.setVisibility(View.VISIBLE);
                } catch (Exception e){
                    holder.tvmonththree.setVisibility(View.GONE);
                    tvmonththreeHeader.setVisibility(View.GONE);
                }

                // The "All" row, matched ignoring case, fills the same cells again and then hides
                // its logo.
                if (dashboardAlertsClick.get(0).category.equalsIgnoreCase("All"))
                { holder.tvCategory.setText(dashboardAlertsClick.get(0).category);
                    holder.tvmonthone.setText(CalendarUtils.formatAmountforLakhs(dashboardAlertsClick.get(0).value));

                    try {
                        holder.tvmonthtwo.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(dashboardAlertsClick.get(1).value)));
                        holder.tvmonthtwo.setVisibility(View.VISIBLE);
                        tvmonthtwoHeader.setText(dashboardAlertsClick.get(1).date);
                        tvmonthtwoHeader.setVisibility(View.VISIBLE);
                    } catch (Exception e){
                        holder.tvmonthtwo.setVisibility(View.GONE);
                        tvmonthtwoHeader.setVisibility(View.GONE);

                    }
                    try {
                        holder.tvmonththree.setText(CalendarUtils.formatAmountforLakhs(Double.parseDouble(dashboardAlertsClick.get(2).value)));
                        holder.tvmonththree.setVisibility(View.VISIBLE);
                        tvmonththreeHeader.setText(dashboardAlertsClick.get(2).date);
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
            // One row per category; a null or empty map gives no rows.
            if((hmDashBoardAlerts!= null)&&(hmDashBoardAlerts.size() > 0)){
                return hmDashBoardAlerts.size();
            }
            return 0;
        }

        /**
         * Holds the category label, three month values, the category logo and the change text with
         * its arrow, all looked up once per cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvCategory;
            TextView tvmonthone;
            TextView tvmonthtwo;
            TextView tvmonththree;

            ImageView ivlogo;
            TextView tvdifference; ImageView ivIncrLogo;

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
}
