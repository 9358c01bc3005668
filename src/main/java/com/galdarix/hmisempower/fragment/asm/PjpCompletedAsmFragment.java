/*
 * Shows a month's visit plan for the signed-in user: a horizontal strip of the current month's
 * days above a tabbed pager of dealer visits for the chosen day. Each time the fragment resumes,
 * loadData rebuilds the five tab titles and getDealer fetches the user's whole visit list from a
 * web service. A reader picked by user type parses each JSON row, and the row is filed into
 * hmMonthlyPJP, a map from visit date to a map from bucket key to dealer list. The pager adapters
 * read the bucket map for selectedDate, and getPJPStatus links tab positions to bucket keys.
 * Tapping a day changes selectedDate and swaps in a new adapter on the same tab, and the add
 * button opens plan creation for today or a later day.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterPJPCompleted;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.DateItem;
import com.galdarix.hmisempower.winit.adapters.TodayPJPAdapter;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.fragments.CreateMonthlyPJP;
import com.galdarix.hmisempower.winit.fragments.PJPDashBoardFragment;
import com.galdarix.hmisempower.winit.fragments.PJPListFragment;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also acts as the listener that the dashboard and list pages receive, and as a page-change
 * listener for the older ViewPager. Its state lives in fields shared by the network callback, the
 * two adapters and the date strip, so the order matters: onCreateView binds the views, onResume
 * starts the load, and the response builds the pager.
 */
public class PjpCompletedAsmFragment extends BaseFragment implements ViewPager.OnPageChangeListener, TodayPJPAdapter.PJPListListener {
    /**
     * Scratch reference used while filing rows. Each row points it at the bucket map of that row's
     * visit date, so after a load it holds the last row's map and not a summary.
     */
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * Visit date string, as sent in the row's VisitDate, mapped to that date's buckets: "7" all
     * visits, "8" unplanned, "0" pending or punched in, "3" completed and "-1" any other status.
     * getDealer replaces the whole map at the start of each load, so data from an earlier load is
     * dropped.
     */
    LinkedHashMap<String, HashMap<String, ArrayList<GetSetDealer>>> hmMonthlyPJP;
    /**
     * Like hmDealerList, these three lists are reused per row as the current bucket list for the
     * row's date. They don't keep a running total for the whole response.
     */
    ArrayList<GetSetDealer> dealerArrayList = new ArrayList<>();
    ProgressDialog progressDialog;
    ArrayList<GetSetDealer> dealerArrayListAll;
    ArrayList<GetSetDealer> arrUnPlannedList;
    /**
     * Tab titles in pager order. Both adapters keep this same list object and don't copy it, so
     * clearing and refilling it in loadData also changes their page counts.
     */
    ArrayList<String> arrTabNames = new ArrayList<>();
    View viewHome;
    RecyclerView calender;

    RecyclerView horizontalDateRecyclerView;
    /**
     * Day that the pager shows, in MM/dd/yyyy form. It is used as the lookup key into
     * hmMonthlyPJP, so it only finds data when the server's VisitDate strings use exactly this
     * form, with leading zeros.
     */
    String selectedDate = "";
    Main2Activity main2Activity;

    DateAdapter dateAdapter;
    /**
     * Formatter for today's key in the same MM/dd/yyyy form as the date strip. It is created in
     * onCreateView and then read by the add button's click handler.
     */
    SimpleDateFormat currentdate;
    RecyclerView.LayoutManager layoutManager;
    Context context;
    Fragment frameFragment;
    RecyclerView dealer_list;
    RecyclerAdapterPJPCompleted dealerAdapter;
    TextView tvTodayPJPDate;

    /**
     * Becomes 1 after the first onCreateView of this instance. When the view is rebuilt, for
     * example on return from the plan-creation screen, selectedDate keeps the day the user picked
     * and does not reset to today.
     */
    int count1 = 0;
    int count = 0;
    String getUser_Name, getUserType;
    ProgressDialog pdialog;
    RecyclerView.SmoothScroller smoothScroller;
    ViewPager2 viewpager1;
    CustomizedTabLayout tabLayout;
    TabLayoutMediator tabLayoutMediator;
    /**
     * Index of the last tab the user selected. A rebuilt pager opens on this page, so switching
     * days keeps the user on, say, Visited and does not jump back to Dashboard.
     */
    int tab_selected_pos = 0;
    ImageView ivAdd;

    SearchView searchview;
    TodayPJPAdapter.PJPListListener todayPJPListener;

    /**
     * Adapter for the older ViewPager that setAdapter uses. The ViewPager2 pager is driven by
     * customizedPageAdapter1.
     */
    CustomizedPageAdapterForMonthlyPJPNew customizedPageAdapter2;
    ViewPager viewPager;

    /**
     * Inflates the same layout that onCreateView inflates, for the base class's own view hook.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pjp_completed_asm, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // main2Activity is already set here, because onCreateView assigns it and always runs
        // before onViewCreated for the same view.
        frameFragment = main2Activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        viewHome = rootView;
        count = 0;

    }

    /**
     * Clears every map and scratch list, then starts an asynchronous GET for the given user name.
     * The return value is the dealerArrayList reference at the moment of return. In the usual
     * case, where the callback has not run yet, that is the empty list created here.
     */
    public ArrayList<GetSetDealer> getDealer(String name) {
        hmDealerList = new HashMap<String, ArrayList<GetSetDealer>>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        arrUnPlannedList = new ArrayList<>();
        hmMonthlyPJP = new LinkedHashMap<String, HashMap<String, ArrayList<GetSetDealer>>>();
        Log.i("PjpDealerTrace", "getDealer: start at ::");
        // The request runs asynchronously, and onResponse fills hmMonthlyPJP after this method has
        // returned. A failed request leaves the maps empty, says so and closes the progress dialog.
        AndroidNetworking.get("https://pjp-service.example/HMISEmpower/WebMethods/AppWebService.asmx//All_PJPList?" + "strUserName=" + name).setTag("Customer").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            // Runs once for the whole response. Rows are parsed and filed first, then
            // setAdapterNew builds the pager, then the tab colours and the dialog are set on the
            // main thread.
            @Override
            public void onResponse(JSONArray response) {
                // An answer that comes after the user has left the screen is dropped, so it
                // neither reads the detached screen's resources nor leaves an adapter that keeps
                // the next view from building its pager.
                if (getView() == null)
                    return;
                // A null response is ignored entirely: no adapter is built and the progress dialog
                // stays open until the user cancels it, which setCancelable allows.
                if (response != null) {
                    try {
                        // If any row lacks a key that its reader asks for, getInt or getString
                        // throws JSONException. That ends the whole loop, so rows after it are not
                        // filed and setAdapterNew is not reached.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject dealerobj = response.getJSONObject(i);
                            // Objects that carry a Status key are not treated as visits and are
                            // skipped. Every other object becomes one GetSetDealer.
                            if (!dealerobj.has("Status")) {


                                GetSetDealer dealer = new GetSetDealer();

                                // Reads the user type again for every row. Each type picks a
                                // reader that fills the dealer from the row, and an unlisted type
                                // falls back to the ASM reader.
                                String MY_USER_TYPE = UserPref.getUserPref().getUserType();
                                switch (MY_USER_TYPE) {
                                    case "ASM":
                                        getASMResponseList(dealer, dealerobj);
                                        break;
                                    case "RSO":
                                        getRSOResponseList(dealer, dealerobj);
                                        break;
                                    case "BM":
                                        getBMResponseList(dealer, dealerobj);
                                        break;

                                    case "BME":
                                        getBMEResponseList(dealer, dealerobj);
                                        break;
                                    case "SOC":
                                        getSOCResponseList(dealer, dealerobj);
                                        break;
                                    case "M'DISE":
                                        getMERResponseList(dealer, dealerobj);
                                        break;
                                    case "BSM":
                                        getBSMResponseList(dealer, dealerobj);
                                        break;
                                    case "PM":
                                        getPMResponseList(dealer, dealerobj);
                                        break;
                                    case "INST":
                                        getINSTResponseList(dealer, dealerobj);
                                        break;
                                    case "REGIONAL TRAINER":
                                        getRTResponseList(dealer, dealerobj);
                                        break;
                                    case "STATE HEAD":
                                        getSHResponseList(dealer, dealerobj);
                                        break;
                                    default:
                                        getASMResponseList(dealer, dealerobj);
                                        break;
                                }


                                //RANK CODES PUT BASED ON BusinessClassificationId
                                if (dealer.OutletBusinessClassificationId == 1) {
                                    // Picks a colour resource from the business classification id:
                                    // 1 to 7 each have their own pjp colour and anything else gets
                                    // app_color. For example, id 3 gives pjp_b and id 0 gives
                                    // app_color.
                                    dealer.rankColorCode = R.color.pjp_a1;
                                } else if (dealer.OutletBusinessClassificationId == 2) {
                                    dealer.rankColorCode = R.color.pjp_a;
                                } else if (dealer.OutletBusinessClassificationId == 3) {
                                    dealer.rankColorCode = R.color.pjp_b;
                                } else if (dealer.OutletBusinessClassificationId == 4) {
                                    dealer.rankColorCode = R.color.pjp_c;
                                } else if (dealer.OutletBusinessClassificationId == 5) {
                                    dealer.rankColorCode = R.color.pjp_d;
                                } else if (dealer.OutletBusinessClassificationId == 6) {
                                    dealer.rankColorCode = R.color.pjp_e;
                                } else if (dealer.OutletBusinessClassificationId == 7) {
                                    dealer.rankColorCode = R.color.pjp_new;
                                } else {
                                    dealer.rankColorCode = R.color.app_color;

                                }

                                // Turns the free-text status into a bucket key, ignoring case.
                                // "Completed" gives "3", "PunchIn" or "Pending" gives "0", and any
                                // other text stays "-1". No tab reads the "-1" bucket, so such
                                // visits appear only under All, and under UnPlanned if they are
                                // unplanned.
                                String myStatus = "-1";
                                if (dealer.getActiveStatus().equalsIgnoreCase("COMPLETED")) {
                                    myStatus = "3";
                                } else if (dealer.getActiveStatus().equalsIgnoreCase("PUNCHIN") || dealer.getActiveStatus().equalsIgnoreCase("PENDING")) {
                                    myStatus = "0";
                                }

                                // Gets or creates this date's bucket map. A LinkedHashMap is
                                // created only on first sight of a date, and that new map is
                                // stored in hmMonthlyPJP at the end of the row.
                                String date = dealer.getVisitDate();
                                hmDealerList = hmMonthlyPJP.get(date);

                                if (hmDealerList == null) {
                                    hmDealerList = new LinkedHashMap<String, ArrayList<GetSetDealer>>();
                                }

                                // Every dealer is appended to the "7" bucket, which feeds both the
                                // All tab and the Dashboard page.
                                dealerArrayListAll = hmDealerList.get("7");
                                if (dealerArrayListAll == null) {
                                    dealerArrayListAll = new ArrayList<>();
                                }
                                dealerArrayListAll.add(dealer);
                                hmDealerList.put("7", dealerArrayListAll);
                                //PLANNED AND UN PLANNED
                                arrUnPlannedList = hmDealerList.get("8");
                                if (arrUnPlannedList == null) {
                                    arrUnPlannedList = new ArrayList<>();
                                }

                                // A row counts as unplanned when IsPlanned is "0", the text null
                                // (what getString returns for a JSON null) or empty. The "8"
                                // bucket is stored even when it stays empty, so every date with at
                                // least one row has keys "7" and "8".
                                if (dealer.IsPlanned.equalsIgnoreCase("0")||dealer.IsPlanned.equalsIgnoreCase("null")||TextUtils.isEmpty(dealer.IsPlanned)) {
                                    arrUnPlannedList.add(dealer);
                                }

                                hmDealerList.put("8",arrUnPlannedList);
                                //ACTIVE STATUS WISE
                                dealerArrayList = hmDealerList.get(myStatus);
                                if (dealerArrayList == null) {
                                    dealerArrayList = new ArrayList<>();
                                }

                                dealerArrayList.add(dealer);
                                hmDealerList.put(myStatus, dealerArrayList);
                                // Puts the map back each time. This is only needed the first time,
                                // when the date's map was new; later rows change the same map in
                                // place.
                                hmMonthlyPJP.put(date, hmDealerList);

                            }
                        }
                        // setAdapterNew runs only after every row is filed, because the adapter
                        // and the tab counts read hmMonthlyPJP for selectedDate when they are
                        // created.
                        layoutManager = new LinearLayoutManager(getContext());
                        setAdapterNew();

                        // Unselected tab text uses popUp_back, and the selected tab's text and
                        // indicator use app_color. The dialog is dismissed only if it is still
                        // showing, because the user may already have cancelled it.
                        main2Activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tabLayout.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
                                tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // The message text comes from the parse exception, so it names the key or
                        // value that failed.
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(ANError anError) {
                // The error path uses the same check as onResponse, for when the view is gone.
                // Otherwise it shows the app's server-error dialog and closes the progress dialog,
                // leaving the pager as it was.
                if (getView() == null)
                    return;
                DialogUtil.showServerError();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        Log.i("PjpDealerTrace", "getDealer: end at ::");

        return dealerArrayList;
    }

    /**
     * Fills every field that the lists read, plus AutoCode and the first approval status, approval
     * flag and remarks, which only this reader sets. Every key is required: getInt and getString
     * throw on a missing key, which ends the whole parse in onResponse.
     */
    private void getASMResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setAutoCode(dealerobj.getString("AutoCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.ApprovalStatus1 = (dealerobj.getString("ApprovalStatus1"));
        dealer.Approved1 = (dealerobj.getString("Approved1"));
        dealer.Remarks1 = (dealerobj.getString("Remarks1"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    /**
     * This reader and those for the other types except PM and INST set the same fields as the ASM
     * reader, without AutoCode and the approval fields. Those stay at whatever GetSetDealer starts
     * them with.
     */
    private void getRSOResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getBMResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getBMEResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getSOCResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getMERResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getBSMResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    /**
     * This reader and the INST reader skip both classification pairs, the dealer id, SAP code and
     * channel partner name. The rank colour chain then reads the default
     * OutletBusinessClassificationId of a new GetSetDealer.
     */
    private void getPMResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getINSTResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getRTResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    private void getSHResponseList(GetSetDealer dealer, JSONObject dealerobj) throws JSONException {
        dealer.setPJPId(dealerobj.getInt("PJPId"));
        dealer.setRegionId(dealerobj.getInt("RegionId"));
        dealer.setRegionName(dealerobj.getString("RegionName"));
        dealer.setBranchId(dealerobj.getInt("BranchId"));
        dealer.setBranchName(dealerobj.getString("BranchName"));
        dealer.setStateId(dealerobj.getInt("StateId"));
        dealer.setStateName(dealerobj.getString("StateName"));
        dealer.setDistrictId(dealerobj.getInt("DistrictId"));
        dealer.setDistrictName(dealerobj.getString("DistrictName"));
        dealer.setTownId(dealerobj.getInt("TownId"));
        dealer.setTownName(dealerobj.getString("TownName"));
        dealer.setOutletChannelClassificationId(dealerobj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(dealerobj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(dealerobj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(dealerobj.getString("OutletBusinessClassificationName"));

        dealer.setDealerId(dealerobj.getInt("DealerId"));
        dealer.setSAPCode(dealerobj.getString("SAPCode"));
        dealer.setChannelPartnerName(dealerobj.getString("ChannelPartnerName"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setPJPCode(dealerobj.getString("PJPCode"));
        dealer.setUserId(dealerobj.getInt("UserId"));
        dealer.setDealerName(dealerobj.getString("DealerName"));
        dealer.setVisitDate(dealerobj.getString("VisitDate"));
        dealer.setActiveStatus(dealerobj.getString("ActiveStatus"));
        dealer.IsPlanned = (dealerobj.getString("IsPlanned"));
    }

    /**
     * Adapter for the ViewPager2 pager. A null value is the signal, used by setAdapterNew, that
     * the pager still has to be built for the current view.
     */
    CustomizedPageAdapterForMonthlyPJP customizedPageAdapter1;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout and binds the views every time the view is created. The pager and
        // the date strip are rebuilt against these new views, while field state such as
        // selectedDate and tab_selected_pos carries over.
        View view = inflater.inflate(R.layout.fragment_pjp_completed_asm, container, false);
        // Clears the secure flag on the whole activity window and not just on this fragment, so it
        // stays cleared after the user leaves this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The fragment passes itself to every page it creates, so clicks in the dashboard and list
        // pages come back to the onItemClick methods below.
        todayPJPListener = this;
        main2Activity = (Main2Activity) requireActivity();
        context = requireContext();

        dealer_list = (RecyclerView) view.findViewById(R.id.recycle_dealer);
        viewpager1 = (ViewPager2) view.findViewById(R.id.viewpager1);

        tabLayout = (CustomizedTabLayout) view.findViewById(R.id.tabLayout);
        tvTodayPJPDate = (TextView) view.findViewById(R.id.tvTodayPJPDate);
        viewPager = (ViewPager) view.findViewById(R.id.viewpagernew);
        ivAdd = (ImageView) view.findViewById(R.id.ivAdd);
        main2Activity.hideHeaderAndMenu();
        Calender_view(view);
        // The header text and the date strip both come from the current month, whatever
        // selectedDate holds.
        tvTodayPJPDate.setText(CalendarUtils.getMonthYearFormat());
        currentdate = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        // Only the first view of this instance starts on today. Later views keep the date that was
        // picked.
        if (count1 == 0) {
            selectedDate = currentdate.format(new Date());
            count1++;
        }
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's key uses the same pattern as selectedDate. The ParseException from the
                // catch below is dropped, so selectedDate1 stays null if selectedDate cannot be
                // parsed.
                String date = currentdate.format(new Date());
                Date selectedDate1 = null;
                try {
                    selectedDate1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).parse(selectedDate);
                } catch (ParseException e) {
                }

                // Today is allowed through a string match, because today's midnight, which is what
                // parsing gives, is already in the past. A later day parses to a future midnight
                // and is also allowed. Any earlier day gets the alert and no fragment opens.
                if (date.equalsIgnoreCase(selectedDate)) {
                    callFragment();
                } else if (System.currentTimeMillis() < selectedDate1.getTime()) {
                    callFragment();
                } else {
                    showCustomDialog(requireContext(), "Alert!", "You cannot create Monthly PJP for previous date.", "OK", "", "", true);
                }
            }
        });
        return view;
    }

    /**
     * Opens plan creation for selectedDate, passed under the argument key "date". The new screen
     * replaces whatever is in the activity's frame container.
     */
    public void callFragment() {
        CreateMonthlyPJP fragment = new CreateMonthlyPJP();
        Bundle mybundle = new Bundle();
        mybundle.putString("date", selectedDate);
        fragment.setArguments(mybundle);
        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame, fragment);
        // Back-stack entry, so pressing back restores this fragment. Its view is rebuilt then,
        // onResume loads the data again, and count1 keeps the chosen day.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Builds the older ViewPager and its tab strip on first use. After that it swaps the date's
     * bucket map into the existing adapter, using an empty map when selectedDate has no visits, so
     * every page title falls back to the plain tab name.
     */
    private void setAdapter() {
        viewPager.setOnPageChangeListener(this);


        // This adapter is created only once per fragment instance, with the activity's fragment
        // manager. Later calls never rebuild it; they only refresh it.
        if (customizedPageAdapter2 == null) {
            if (hmMonthlyPJP.get(selectedDate) != null) {
                customizedPageAdapter2 = new CustomizedPageAdapterForMonthlyPJPNew(requireActivity().getSupportFragmentManager(), arrTabNames, hmMonthlyPJP.get(selectedDate));
            } else {
                customizedPageAdapter2 = new CustomizedPageAdapterForMonthlyPJPNew(requireActivity().getSupportFragmentManager(), arrTabNames, new HashMap<String, ArrayList<GetSetDealer>>());
            }


            viewPager.setAdapter(customizedPageAdapter2);
            // setupWithViewPager makes the tab labels come from getPageTitle, which adds a count
            // only for a bucket that isn't empty.
            tabLayout.setupWithViewPager(viewPager);


        } else {
            if (hmMonthlyPJP.get(selectedDate) != null) {
                customizedPageAdapter2.refresh(hmMonthlyPJP.get(selectedDate));
            } else {
                customizedPageAdapter2.refresh(new HashMap<String, ArrayList<GetSetDealer>>());
            }
        }

    }

    /**
     * Builds the ViewPager2 pager only when no adapter exists, which is the first load after each
     * new view because onDestroyView clears the adapter. On later loads into the same view nothing
     * is rebuilt here, and the pager is replaced only through date clicks.
     */
    private void setAdapterNew() {
        if (customizedPageAdapter1 == null) {
            if (hmMonthlyPJP.get(selectedDate) != null) {
                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, hmMonthlyPJP.get(selectedDate));
            } else {
                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, new HashMap<String, ArrayList<GetSetDealer>>());
            }

            // Turning off saving from the parent stops the view hierarchy from storing the pager's
            // state, so a rebuilt view doesn't try to restore pages for an adapter that no longer
            // exists.
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            // Moves to the remembered tab. The mediator created next is what puts the tab strip in
            // line with this page.
            viewpager1.setCurrentItem(tab_selected_pos, true);

            // The mediator is created with auto refresh on, so the tabs are configured again
            // whenever the adapter reports changes. Each configuration reads the counts from
            // hmMonthlyPJP and not from the adapter's own map.
            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager1, true, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    String strKey = getPJPStatus(position);

                    // Count for the tab's bucket on the selected day, 0 when the day, the key or
                    // the list is absent. Position 0 maps to the key "" and so always counts 0.
                    int dealerCount = hmMonthlyPJP == null ? 0 : (hmMonthlyPJP.get(selectedDate) == null ? 0 : (hmMonthlyPJP.get(selectedDate).get(strKey) == null ? 0 :
                            hmMonthlyPJP.get(selectedDate).get(strKey).size() > 0 ? hmMonthlyPJP.get(selectedDate).get(strKey).size() : 0));


                    // The Dashboard tab shows no count. Other tabs show the name directly followed
                    // by the count in parentheses, for example Pending(0) when no visits are
                    // pending.
                    if (position == 0) {
                        tab.setText(arrTabNames.get(position));
                    } else
                        tab.setText(arrTabNames.get(position) + "(" + dealerCount + ")");


                }
            });

            tabLayoutMediator.attach();

            // Keeps tab_selected_pos up to date, so a later adapter rebuild in createAdapter or
            // here opens on the tab the user last chose.
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tab_selected_pos = tab.getPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        }

    }

    // Maps a tab position to its key in the per-date dealer map.
    private String getPJPStatus(int position) {
        // Tab order is fixed by loadData's titles: All reads "7", Pending "0", Visited "3" and
        // UnPlanned "8". Changing the titles or their order means changing these cases to match.
        switch (position) {
            case 1:
                return "7";

            case 2:
                return "0";

            case 3:
                return "3";


            case 4:
                return "8";


        }
        // Position 0, the Dashboard, and any unknown position get "", which matches no bucket. The
        // lookups on it therefore give null or a count of zero.
        return "";
    }

    /**
     * FragmentStateAdapter for the ViewPager2 pager. It holds one date's bucket map and the shared
     * title list, and creates a page when ViewPager2 asks for it.
     */
    public class CustomizedPageAdapterForMonthlyPJP extends FragmentStateAdapter {

        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
        ArrayList<Fragment> fragments = new ArrayList<>();

        /**
         * Constructor that hosts the pages in a fragment. Unlike the activity constructor it skips
         * the call to assignFragments.
         */
        public CustomizedPageAdapterForMonthlyPJP(@NonNull Fragment fragment, ArrayList<String> arrTabTiltles, HashMap<String, ArrayList<GetSetDealer>> hmDealerList) {
            super(fragment);
            this.arrTabTiltles = arrTabTiltles;
            this.hmDealerList = hmDealerList;
        }

        /**
         * This code always uses this constructor with main2Activity, so the pages live in the
         * activity's fragment manager rather than in this fragment's child manager.
         */
        public CustomizedPageAdapterForMonthlyPJP(@NonNull FragmentActivity fragmentActivity, ArrayList<String> arrTabTiltles, HashMap<String, ArrayList<GetSetDealer>> hmDealerList) {
            super(fragmentActivity);
            this.arrTabTiltles = arrTabTiltles;
            this.hmDealerList = hmDealerList;
            assignFragments();
        }

        private void assignFragments() {
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // The Dashboard page gets the "7" list. Every other page gets its own bucket plus the
            // "7" list. A bucket that was never filled for the day gives null, for example "0" on
            // a day whose visits are all completed, and an empty day map gives null for every key.
            if (position == 0) {
                return new PJPDashBoardFragment(context, hmDealerList.get("7"), true, todayPJPListener);
            } else {
                String strKey = getPJPStatus(position);
                return new PJPListFragment(context, hmDealerList.get(strKey), hmDealerList.get("7"), true, todayPJPListener);
            }

        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);
        }

        @Override
        public int getItemCount() {
            // Page count equals the title count, which is five after loadData and 0 while the list
            // is empty.
            return arrTabTiltles == null ? 0 : (arrTabTiltles.size() > 0 ? arrTabTiltles.size() : 0);
        }

        /**
         * Swaps in a new bucket map and then marks every title position as changed, then the given
         * index once more.
         */
        public void refresh(HashMap<String, ArrayList<GetSetDealer>> hmDealerList, int index) {
            this.hmDealerList = hmDealerList;

            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                for (int i = 0; i < arrTabTiltles.size(); i++) {
                    notifyItemChanged(i);
                }
            }
            notifyItemChanged(index);
        }
    }

    /**
     * FragmentStatePagerAdapter for the older ViewPager used by setAdapter. It creates pages with
     * the same keys as the ViewPager2 adapter.
     */
    public class CustomizedPageAdapterForMonthlyPJPNew extends FragmentStatePagerAdapter {

        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
        ArrayList<Fragment> fragments = new ArrayList<>();

        public CustomizedPageAdapterForMonthlyPJPNew(FragmentManager fm, ArrayList<String> arrTabTiltles, HashMap<String, ArrayList<GetSetDealer>> hmDealerList) {
            super(fm);
            this.arrTabTiltles = arrTabTiltles;
            this.hmDealerList = hmDealerList;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The label gets " (n)" only when this position's bucket exists and isn't empty. For
            // example Visited with three completed visits reads "Visited (3)", while Pending with
            // none stays "Pending".
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                if (hmDealerList != null && hmDealerList.size() > 0 && hmDealerList.get(getPJPStatus(position)) != null && hmDealerList.get(getPJPStatus(position)).size() > 0)
                    return arrTabTiltles.get(position) + " (" + hmDealerList.get(getPJPStatus(position)).size() + ")";
                else
                    return arrTabTiltles.get(position);
            } else return "";
        }

        @Override
        public Fragment getItem(int position) {
            // Same page choice as createFragment in the ViewPager2 adapter: the Dashboard gets "7"
            // and the others get their bucket plus "7". Either list can be null for a day without
            // those visits.
            if (position == 0) {
                return new PJPDashBoardFragment(context, hmDealerList.get("7"), true, todayPJPListener);
            } else {
                String strKey = getPJPStatus(position);
                return new PJPListFragment(context, hmDealerList.get(strKey), hmDealerList.get("7"), true, todayPJPListener);
            }
        }


        @Override
        public int getCount() {
            return arrTabTiltles == null ? 0 : (arrTabTiltles.size() > 0 ? arrTabTiltles.size() : 0);
        }

        /**
         * Replaces the map and calls notifyDataSetChanged. Because getItemPosition returns
         * POSITION_NONE, every existing page is dropped and built again from the new map.
         */
        public void refresh(HashMap<String, ArrayList<GetSetDealer>> hmDealerList) {
            this.hmDealerList = hmDealerList;
            notifyDataSetChanged();
        }

        /**
         * POSITION_NONE tells the pager that no existing page is still valid, which is what makes
         * refresh rebuild every page.
         */
        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Fills the date strip with every day of the current month in a horizontal list. It also
     * prepares a smooth scroller that snaps its target into view at whichever edge is nearest.
     */
    private void Calender_view(View v) {
        calender = (RecyclerView) v.findViewById(R.id.calender);
        List<DateItem> dateList = new ArrayList<>();
        // The strip always shows the month containing today's date, whatever day selectedDate
        // holds.
        List<DateItem> list = generateDateandDayList(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date()));
        horizontalDateRecyclerView = (RecyclerView) v.findViewById(R.id.calender);
        dateAdapter = new DateAdapter(list);

        horizontalDateRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        horizontalDateRecyclerView.setAdapter(dateAdapter);
        smoothScroller = new LinearSmoothScroller(requireContext()) {
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_ANY;
            }
        };
    }

    /**
     * Returns one DateItem per day of the month containing the given MM/dd/yyyy date, in order. A
     * month of 30 days gives 30 items, and February in a leap year gives 29. An unparseable string
     * ends in the catch and returns an empty list.
     */
    public List<DateItem> generateDateandDayList(String date) {
        List<DateItem> dateList = new ArrayList<>();

        try {
            // Parse the input date string
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            Date selectedDate1 = sdf.parse(date);

            // Get the first day and last day of the selected month
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(selectedDate1);
            // Moving to day 1, adding one month and stepping back one day lands on the month's
            // last day. For example, from day 1 of a 31-day month this goes to day 1 of the next
            // month and then back to day 31.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            Date firstDayOfMonth = calendar.getTime();

            calendar.add(Calendar.MONTH, 1);
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            Date lastDayOfMonth = calendar.getTime();

            // Generate the list of dates for the selected month
            calendar.setTime(firstDayOfMonth);
            // Both ends are at midnight, because the input was parsed without a time, so the
            // comparison includes the last day and stops right after it.
            while (calendar.getTime().compareTo(lastDayOfMonth) <= 0) {
                String dateString = sdf.format(calendar.getTime());

                // Get the day of week with short name
                SimpleDateFormat dayOfWeekSdf = new SimpleDateFormat("E", Locale.getDefault());
                // Short weekday name in the device locale, such as Mon in English.
                String dayOfWeek = dayOfWeekSdf.format(calendar.getTime());

                DateItem dateItem = new DateItem(dateString, dayOfWeek);

                // Splitting the formatted string on "/" gives month, day and year in that order,
                // each keeping its leading zero. So the cell for the fifth shows 05.
                String dates[] = dateString.split("/");
                dateItem.month = dates[0];
                dateItem.day = dates[1];
                dateItem.year = dates[2];
                dateList.add(dateItem);

                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        } catch (Exception e) {
        }
        return dateList;
    }

    /**
     * Stamps the dealer with the day picked in the strip before passing it to the activity's
     * monthly-plan handler.
     */
    private void generateMonthlyPJP(GetSetDealer dealer) {
        dealer.visitPlanDate = selectedDate;
        main2Activity.GenerateMonthlyPJP(dealer);
    }

    /**
     * Adapter position of the day that matches selectedDate. It is set while cells are bound.
     */
    int selected_Position = -1;

    /**
     * Adapter for the day strip. A tap changes selectedDate and rebuilds the visit pager for that
     * day, and binding marks the matching cell as selected.
     */
    public class DateAdapter extends RecyclerView.Adapter<DateAdapter.DateViewHolder> {

        private final List<DateItem> dateList;
        /**
         * Position that gets the blue highlight. It changes on a tap and again during binding,
         * whenever a cell's date equals selectedDate.
         */
        private int selected_item = -1;
        View previousSelectedItem;

        public DateAdapter(List<DateItem> dateList) {
            this.dateList = dateList;
        }

        @NonNull
        @Override
        public DateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dates_cell, parent, false);
            return new DateViewHolder(itemView);
        }

        /**
         * Shows the day number and weekday, wires the tap handler, and colours the cell. The
         * highlight depends on both selected_item and selectedDate, so notifyDataSetChanged after
         * a tap moves it to the tapped cell.
         */
        @Override
        public void onBindViewHolder(@NonNull DateViewHolder holder, final int position) {
            DateItem dateItem = dateList.get(position);
            holder.dateTextView.setText(dateItem.day);
            holder.dayOfWeekTextView.setText(dateItem.getDayofWeek());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap shows the full MM/dd/yyyy string as a toast, then records both the
                    // position and the date string.
                    Toast.makeText(getContext(), dateItem.getDate(), Toast.LENGTH_SHORT).show();
                    selected_item = position;
                    selectedDate = dateItem.getDate();

                    // Both branches do the same thing when an adapter exists: build a new one for
                    // the tapped day, with an empty map if that day has no visits, and attach it.
                    // Before the first load has built customizedPageAdapter1, a tap only changes
                    // selectedDate, and the load that follows then shows that day.
                    if (hmMonthlyPJP != null && hmMonthlyPJP.size() > 0 &&
                            hmMonthlyPJP.get(dateItem.getDate()) != null &&
                            hmMonthlyPJP.get(dateItem.getDate()).size() > 0) {
                        // Setting the field to null first and then replacing it makes the pager
                        // get a new adapter object and new pages, not a refresh of the old ones.
                        if (customizedPageAdapter1 != null) {
                            customizedPageAdapter1 = null;

                            if (hmMonthlyPJP.get(selectedDate) != null) {
                                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, hmMonthlyPJP.get(selectedDate));
                            } else {
                                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, new HashMap<String, ArrayList<GetSetDealer>>());
                            }

                            createAdapter();
                        }

                    } else {
                        if (customizedPageAdapter1 != null) {
                            customizedPageAdapter1 = null;

                            if (hmMonthlyPJP.get(selectedDate) != null) {
                                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, hmMonthlyPJP.get(selectedDate));
                            } else {
                                customizedPageAdapter1 = new CustomizedPageAdapterForMonthlyPJP(main2Activity, arrTabNames, new HashMap<String, ArrayList<GetSetDealer>>());
                            }
                            createAdapter();
                        }
                    }
                    // Rebinds every cell, so the old highlight is cleared and the tapped cell
                    // turns blue.
                    notifyDataSetChanged();
                }
            });

            // Binding decides the highlight from selectedDate, so after the view is rebuilt the
            // previously chosen day is highlighted again and scrolled into view without a tap.
            if (selectedDate.equalsIgnoreCase(dateItem.getDate())) {
                selected_Position = position;
                selected_item=selected_Position;
                horizontalDateRecyclerView.getLayoutManager().scrollToPosition(selected_Position);
            }
            // The selected cell gets a winit_blue card with white text. Every other cell is reset
            // to a white card with black text, because recycled holders keep the colours of their
            // last bind.
            if (position == selected_item) {
                holder.llydate.setCardBackgroundColor(getResources().getColor(R.color.winit_blue));
                holder.dateTextView.setTextColor(getResources().getColor(R.color.white));
                holder.dayOfWeekTextView.setTextColor(getResources().getColor(R.color.white));
            } else {
                holder.llydate.setCardBackgroundColor(getResources().getColor(R.color.white));
                holder.dateTextView.setTextColor(getResources().getColor(R.color.black));
                holder.dayOfWeekTextView.setTextColor(getResources().getColor(R.color.black));
            }
        }

        /**
         * Attaches the freshly built customizedPageAdapter1 to the ViewPager2 pager and links the
         * tabs again with a new mediator. It repeats the setup that setAdapterNew does, except for
         * the tab-selection listener, which is already registered.
         */
        public void createAdapter() {
            viewpager1.setSaveFromParentEnabled(false);
            viewpager1.setAdapter(customizedPageAdapter1);
            tabLayout.getSelectedTabPosition();
            // Opens the new day's pager on the tab the user last chose, so moving between days
            // keeps, for example, the Visited page.
            viewpager1.setCurrentItem(tab_selected_pos, true);
            tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager1, true, new TabLayoutMediator.TabConfigurationStrategy() {
                @Override
                public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {

                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                    int width = display.getWidth();
                    int height = display.getHeight();
                    String strKey = getPJPStatus(position);
                    // Counts come from hmMonthlyPJP for the new selectedDate, so each tab label
                    // shows the tapped day's numbers. A day with no visits gives All(0),
                    // Pending(0), Visited(0) and UnPlanned(0).
                    int dealerCount = hmMonthlyPJP == null ? 0 : (hmMonthlyPJP.get(selectedDate) == null ? 0 : (hmMonthlyPJP.get(selectedDate).get(strKey) == null ? 0 :
                            hmMonthlyPJP.get(selectedDate).get(strKey).size() > 0 ? hmMonthlyPJP.get(selectedDate).get(strKey).size() : 0));

                    if (position == 0) {
                        tab.setText(arrTabNames.get(position));
                    } else
                        tab.setText(arrTabNames.get(position) + "(" + dealerCount + ")");
                }
            });

            tabLayoutMediator.attach();
        }

        @Override
        public int getItemCount() {
            // Cell count equals the number of days generated, 0 when generation failed.
            return dateList == null ? 0 : (dateList.size() > 0 ? dateList.size() : 0);
        }

        /**
         * Holds the day-number text, the weekday text and the card whose background shows the
         * selection.
         */
        class DateViewHolder extends RecyclerView.ViewHolder {
            TextView dateTextView;
            TextView dayOfWeekTextView;
            CardView llydate;

            DateViewHolder(View itemView) {
                super(itemView);
                dateTextView = itemView.findViewById(R.id.dc_date);
                dayOfWeekTextView = itemView.findViewById(R.id.dayofWeek);
                llydate = itemView.findViewById(R.id.llydate);
            }
        }
    }

    /**
     * Reloads every time the fragment resumes, including after returning from plan creation, so
     * newly created visits show up. Without a connection only the network-error dialog appears and
     * the pager keeps what it had.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUser_Name = UserPref.getUserPref().getUserName();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }

    /**
     * Shows a cancelable progress dialog, then on the main thread resets the five tab titles and
     * starts getDealer for the stored user name. The dialog is closed by getDealer's callbacks.
     */
    public void loadData() {
        // The tab rebuild and the request run on the main thread, which also reads the tab list
        // and the maps that they replace.
        synchronized ("PJP") {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait");
            // Cancelable, so the user can close the dialog if a response never comes. The
            // callbacks then find it no longer showing and skip dismiss.
            progressDialog.setCancelable(true);
            progressDialog.show();
            main2Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The titles are cleared before they are added, so repeated resumes keep
                    // exactly five. The adapters share this list, so their page counts follow it.
                    if (arrTabNames != null && arrTabNames.size() > 0)
                        arrTabNames.clear();

                    // This order has to match getPJPStatus: position 0 Dashboard, 1 All, 2
                    // Pending, 3 Visited, 4 UnPlanned.
                    arrTabNames.add("Dashboard");
                    arrTabNames.add("All");
                    arrTabNames.add("Pending");
                    arrTabNames.add("Visited");
                    arrTabNames.add("UnPlanned");

                    getDealer(UserPref.getUserPref().getUserName());
                }
            });
        }

    }

    /**
     * Clearing the ViewPager2 adapter makes setAdapterNew build a new one against the next view,
     * not keep an adapter tied to the destroyed pager.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (customizedPageAdapter1 != null)
            customizedPageAdapter1 = null;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle arg0)
    {
        super.onViewStateRestored(arg0);
    }

    /**
     * Callback from the pages when a dealer is picked from a custom dialog. It only closes that
     * dialog if it is still open.
     */
    @Override
    public void onItemClick(GetSetDealer dataObject, CustomDialog myCustomDialog) {
        if (myCustomDialog != null && myCustomDialog.isShowing())
            myCustomDialog.dismiss();
    }

    /**
     * The other page callbacks have no action on this screen.
     */
    @Override
    public void onItemClick(MyAlertsDo dataObject) {

    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void onItemClick(GetSetDealer dataObject) {
    }

    /**
     * Page-change callbacks for the older ViewPager, registered in setAdapter. They have no
     * action.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
