/*
 * Shows a dashboard of planned dealer visits. The dealer list given at construction or through
 * refresh is grouped by outlet classification on a worker thread. That grouping feeds a
 * completed-versus-target ring, and an expandable progress list whose "pending" rows open a bottom
 * sheet of unfinished dealers. A second request fetches alerts, groups them by customer class into
 * another expandable list, and sizes that list to its content. In monthly mode a third request
 * loads month-wise statistics and draws two grouped bar charts, switched by two tab labels.
 * onViewCreated binds views before any request starts, and the request tags let onDestroy cancel
 * them.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.TodayPJPAdapter;
import com.galdarix.hmisempower.winit.dataobject.AllusermonthlyPjpDo;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDos;
import com.galdarix.hmisempower.winit.dataobject.PJPCategoriesDo;
import com.galdarix.hmisempower.winit.dataobject.PJPPerformanceSOCSubSub;
import com.galdarix.hmisempower.winit.dataobject.SummarymonthlyPjp;
import com.galdarix.hmisempower.winit.utilities.CustomBarChartRender;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements the dealer-list listener so that bottom-sheet picks come back here. Of its four
 * onItemClick overloads, only the GetSetDealer one does anything: it closes the open sheet.
 */
public class PJPDashBoardFragment extends BaseFragment implements TodayPJPAdapter.PJPListListener {
    /**
     * Rebuilt each time a pending-dealer bottom sheet opens, with the dealers of the row that was
     * tapped.
     */
    TodayPJPAdapter todayPJPAdapter;
    RecyclerView.LayoutManager layoutManager;
    View viewHome;
    TextView tvAchieved, tvTarget, tvProgressValue;
    CircularProgressIndicator pieChartPJP;
    ExpandableListView exlvPendingPJPs, exlvprogreePJP;
    ProgressPJPAdapter progressPJPAdapter;
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * hmDealerListNew maps a classification id to its dealers and is replaced on every loadData
     * run. hmPJPDoNew is then pointed at the map from the run before, which is null on the first
     * run.
     */
    HashMap<Integer, ArrayList<GetSetDealer>> hmDealerListNew, hmPJPDoNew = new HashMap<>();
    RecyclerView calender, posmMain_rv;
    public Preference preference;
    ScrollView sv1;
    Main2Activity main2Activity;
    /**
     * arrayList is a scratch bucket reused while grouping in loadData. arrayList1 is the input
     * dealer list that every count on screen is taken from.
     */
    ArrayList<GetSetDealer> arrayList = new ArrayList<>(), arrayList1;
    LinearLayout llpjpheader, llgraphs;
    CardView pjp_chart1, pjp_chart2, pjp_chartmonthly, pjp_chartcourage;
    TextView barchart1, barchart2, pjp_barchart1, pjp_barchart2;
    BarChart idBarChart1, idBarChart2;
    Animation scaleup;
    String[] days = {"AUG", "SEP", "OCT", "NOV", "Friday", "Saturday"};
    ArrayList<BarEntry> barEntries = new ArrayList<>();
    BarDataSet barDataSet1, barDataSet2, barDataSet3;
    /**
     * Starts as an empty object, so a null response body falls back to whatever alerts were stored
     * last.
     */
    public MyAlertsDos myAlertsDos = new MyAlertsDos();
    /**
     * Flat list of every alert in the response. It is allocated by loadData's worker thread and
     * filled by getAlerts' response callback.
     */
    public ArrayList<MyAlertsDo> arrAlerts;
    ArrayList<MyAlertsDo> arrAlertsTemp;
    /**
     * hmPJPDo maps a customer class such as "A+" to its alerts. getAlerts resets it before each
     * request.
     */
    HashMap<String, ArrayList<MyAlertsDo>> hmPJPDo, hmPJPDoF;
    PJPAlertsAdapter pjpAlertsAdapter;
    BarChart barChart;
    /**
     * When true, the header and chart section are shown and the month-wise statistics request is
     * sent. When false, both are hidden and no chart request is made.
     */
    boolean isMonthlyPJP;
    ProgressBar progressBarAlerts;
    /**
     * Stored from the constructor only. The adapters draw with mContext, which onAttach sets.
     */
    Context context;
    /**
     * Receives alert-row clicks from PJPAlertsAdapter, and is handed to every TodayPJPAdapter
     * built for the bottom sheet.
     */
    TodayPJPAdapter.PJPListListener todayPJPListener;
    Animation scaledown;
    /**
     * X-axis labels for the two charts. getBarEntriesForPJP fills them, and it must run before the
     * matching chart sets its value formatter.
     */
    ArrayList<String> MonthlyData;
    ArrayList<String> CoverageData;
    /**
     * Parsed month-wise response. getBarEntriesForPJP reads it and reorders its summaries list in
     * place.
     */
    AllusermonthlyPjpDo allusermonthlyPjpDo;
    Context mContext;

    /**
     * With this constructor arrayList1 stays null, so every count is zero. isMonthlyPJP stays
     * false, so the charts are hidden, and todayPJPListener stays null.
     */
    public PJPDashBoardFragment() {
    }

    /**
     * Only stores its arguments. Nothing is drawn until the view exists and onViewCreated runs.
     */
    public PJPDashBoardFragment(Context context,
                                ArrayList<GetSetDealer> arrList,
                                boolean isMonthlyPJP, TodayPJPAdapter.PJPListListener
                                        todayPJPListener) {
        this.context = context;
        this.arrayList1 = arrList;
        this.isMonthlyPJP = isMonthlyPJP;
        this.todayPJPListener = todayPJPListener;
    }

    /**
     * Only replaces the stored list and the mode flag. The screen keeps its old numbers until
     * loadData runs again through callServer, and the chart section's visibility is only decided
     * in onViewCreated.
     */
    public void refresh(ArrayList<GetSetDealer> arrList, boolean isMonthlyPJP) {
        this.arrayList1 = arrList;
        this.isMonthlyPJP = isMonthlyPJP;
    }

    /**
     * Has no body; all listeners are attached in onViewCreated.
     */
    public void initListener() {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with a null root, so the root's layout parameters from XML are dropped until
        // the fragment container attaches the view.
        return inflater.inflate(R.layout.pjp_dashboardfragment, null);
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater,
                                        ViewGroup parent,
                                        Bundle savedInstanceState) {

        // Inflates the same layout as onCreateView, also without a parent.
        return inflater.inflate(R.layout.pjp_dashboardfragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initControls, which finds every child view through viewHome.
        viewHome = view;
        try {
            // If the host activity is not a Main2Activity, a bare instance is created instead.
            // That instance is later used for its inflater, its UI thread and llPopUPBackgrond.
            main2Activity = (Main2Activity) requireActivity();
        } catch (Exception e) {
            main2Activity = new Main2Activity();
        }
        // Read later by showPendingPJPDetail for the stored display width and height.
        preference = new Preference(requireContext());
        // Binds every view field. The visibility changes, click listeners and requests below all
        // need these fields to be set first.
        initControls();
        scaleup = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_up);
        scaledown = AnimationUtils.loadAnimation(requireContext(), R.anim.scale_down);
        // Only monthly mode reveals the chart section and sends the statistics request. Otherwise
        // both blocks are GONE and the chart tab listeners are attached but cannot be reached.
        if (isMonthlyPJP) {
            llgraphs.setVisibility(View.VISIBLE);
            llpjpheader.setVisibility(View.VISIBLE);
            getApiBarsData();
        } else {
            llgraphs.setVisibility(View.GONE);
            llpjpheader.setVisibility(View.GONE);
        }
        // First tab: shows the monthly chart card and hides the coverage card. It tints this label
        // blue and the other white, but tints apply only on Lollipop and later, while the text
        // colours change on every version.
        pjp_barchart1.setOnClickListener(v -> {
            pjp_chart1.setVisibility(View.VISIBLE);
            pjp_chart2.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
            }
            pjp_barchart1.setTextColor(getResources().getColor(R.color.white));
            pjp_barchart2.setTextColor(getResources().getColor(R.color.winit_black));
            // The chart animation is replayed each time its tab is selected.
            idBarChart1.animateXY(1500, 1500);
        });
        // Mirror of the first tab: shows the coverage card, swaps the tints and text colours, and
        // replays idBarChart2's animation.
        pjp_barchart2.setOnClickListener(v -> {
            pjp_chart1.setVisibility(View.GONE);
            pjp_chart2.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                pjp_barchart2.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }
            pjp_barchart1.setTextColor(getResources().getColor(R.color.winit_black));
            pjp_barchart2.setTextColor(getResources().getColor(R.color.white));
            idBarChart2.animateXY(1500, 1500);

        });
        // Runs last so that the alert list, progress list and ring it fills are already bound.
        callServer();

    }

    /**
     * Fetches month-wise PJP statistics for the current user and draws both bar charts when the
     * reply holds data. A modal dialog blocks the screen until a callback dismisses it.
     */
    private void getApiBarsData() {
        // Arguments are context, title, message, indeterminate=false and cancelable=false, so the
        // user cannot dismiss it. Each callback below must close it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        // The user id from UserPref is appended to the query string as it is.
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDashboardPJPStatisticsMonthWise?UserId=" + UserPref.getUserPref().getUserId();
        Log.e("GetDashboardPJPStatisticsMonthWise", "REQUEST: " +
                url);
        // This request is tagged with this fragment, so onDestroy cancels it and no other screen's.
        AndroidNetworking.get(url)
                .setTag(this)
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A null body draws nothing, but the dialog is still dismissed below.
                        if (response != null) {
                            Gson gson = new Gson();
                            // Gson returns null for an empty body, and the next check handles that
                            // case.
                            allusermonthlyPjpDo = gson.fromJson(response, AllusermonthlyPjpDo.class);
                            if (allusermonthlyPjpDo != null && allusermonthlyPjpDo.summariespjp != null && allusermonthlyPjpDo.summariespjp.size() > 0) {
                                // Both charts are drawn only when the first summary in the list
                                // has at least one monthly entry. Otherwise the chart cards keep
                                // their empty state.
                                if (allusermonthlyPjpDo.summariespjp.get(0) != null && allusermonthlyPjpDo.summariespjp.get(0).pJPPerformanceSOCSubSubs != null && allusermonthlyPjpDo.summariespjp.get(0).pJPPerformanceSOCSubSubs.size() > 0) {
                                    pjpBarCharts();
                                }
                            }
                        }
                        // Dismissed after the charts are built, so the blocking dialog also covers
                        // the chart setup.
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or HTTP failure shows the shared server-error dialog and
                        // closes the progress dialog if it is still open.
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set before onViewCreated, which means the adapters that inflate and colour rows with
        // mContext always find it set.
        this.mContext = context;
    }

    /**
     * Starts the alert request and the dealer grouping. With no connection it only shows the
     * network dialog, so both lists stay empty and the ring keeps its layout default.
     */
    public void callServer() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Order matters: the alert response adds into arrAlerts, which loadData allocates. The
            // response arrives asynchronously, after loadData's thread has started.
            getAlerts(UserPref.getUserPref().getUserId());
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The alerts and chart requests are cancelled when the fragment is destroyed.
        if (AndroidNetworking.isRequestRunning("Alerts")) {
            AndroidNetworking.cancel("Alerts");
        }
        AndroidNetworking.cancel(this);
    }

    /**
     * Fills the ring from arrayList1. It must run on the UI thread, which is why loadData posts it
     * through runOnUiThread.
     */
    private void setPieChart() {
        int achieved = 0, target = 0;
        if (arrayList1 != null && arrayList1.size() > 0) {
            for (GetSetDealer gsc : arrayList1) {
                // Only dealers whose IsPlanned is "1" count toward the target. Among those, only a
                // status of "COMPLETED" (any case) counts as achieved.
                if (gsc.IsPlanned.equalsIgnoreCase("1")) {
                    if (gsc.getActiveStatus().equalsIgnoreCase("COMPLETED"))
                        achieved++;
                    target++;
                }
            }
        }
        tvAchieved.setText("" + achieved);
        tvTarget.setText(" of " + target);
        pieChartPJP.setIndicatorDirection(CircularProgressIndicator.INDICATOR_DIRECTION_CLOCKWISE);
        double perce = 0.0;
        if (target > 0)
            perce = StringUtils.roundDouble(achieved * 100 / target, 2);
        // The rounded double is turned back into a whole number through its text form, and that
        // value drives both the label and the ring's progress.
        int percentage = StringUtils.getInt("" + perce);
        tvProgressValue.setText(percentage + "%");
        pieChartPJP.setProgress(percentage);
        pieChartPJP.show();

    }

    /**
     * Groups arrayList1 by classification id on a new thread, then moves to the UI thread to build
     * the progress adapter and update the ring. Each call starts a new thread.
     */
    private void loadData() {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // Keeps the previous run's grouping before hmDealerListNew is replaced below.
                hmPJPDoNew = hmDealerListNew;
                // Emptied here so that a later alert response starts from a fresh list.
                arrAlerts = new ArrayList<>();
                ArrayList<PJPCategoriesDo> arrPJPCat = new ArrayList<>();
                PJPCategoriesDo pjpcd = new PJPCategoriesDo();
                HashMap<String, ArrayList<GetSetDealer>> hmCat = new HashMap<>();
                hmDealerListNew = new HashMap<>();
                // group the dealers by their outlet classification
                if (arrayList1 != null && arrayList1.size() > 0) {
                    for (GetSetDealer gsc : arrayList1) {
                        // Appends the dealer to the bucket for its id, creating the bucket the
                        // first time. For ids 3, 5, 3 the result is {3: [first, third], 5:
                        // [second]}.
                        arrayList = hmDealerListNew.get(gsc.OutletBusinessClassificationId);
                        if (arrayList == null)
                            arrayList = new ArrayList<>();
                        arrayList.add(gsc);
                        hmDealerListNew.put(gsc.OutletBusinessClassificationId, arrayList);
                    }
                }
                // The whole grouping is wrapped in one category object. ProgressPJPAdapter
                // therefore always shows a single group, with one child row per classification.
                pjpcd.hmDealerList = hmDealerListNew;
                arrPJPCat.add(pjpcd);
                // Adapter changes and view updates must happen on the main thread, so everything
                // that touches views is posted from here.
                main2Activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressPJPAdapter = new ProgressPJPAdapter(arrPJPCat);
                        exlvprogreePJP.setAdapter(progressPJPAdapter);
                        exlvprogreePJP.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                        long id) {
                                // The list is resized before the default toggle happens. Returning
                                // false lets ExpandableListView then expand or collapse the group
                                // as usual.
                                setListViewHeight(parent, groupPosition);
                                return false;
                            }
                        });
                        setPieChart();
                    }
                });
            }
        });
        t.start();
    }

    /**
     * Requests the user's alerts and fills exlvPendingPJPs grouped by customer class. The spinner
     * shows until a callback hides it.
     */
    private void getAlerts(String userId) {
        hmPJPDo = new HashMap<>();
        hmPJPDoF = new HashMap<>();
        arrAlertsTemp = new ArrayList<>();
        progressBarAlerts.setVisibility(View.VISIBLE);
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetMyAlerts?UserId=" + userId;
        // Tagged "Alerts" so that onDestroy can find and cancel it by that name.
        AndroidNetworking.get(url)
                .setTag("Alerts")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsObject(MyAlertsDos.class, new ParsedRequestListener<MyAlertsDos>() {
                    @Override
                    public void onResponse(MyAlertsDos obj) {
                        // A null parse result keeps the previous myAlertsDos instead of clearing
                        // the list.
                        if (obj != null) {
                            myAlertsDos = obj;
                        }
                        if (myAlertsDos != null) {
                            // The three buckets are concatenated in the order ForAPlusAB, ForCD,
                            // Others. Within each class group, alerts keep this order.
                            if (myAlertsDos.ForAPlusAB != null && myAlertsDos.ForAPlusAB.size() > 0) {
                                arrAlerts.addAll(myAlertsDos.ForAPlusAB);
                            }
                            if (myAlertsDos.ForCD != null && myAlertsDos.ForCD.size() > 0) {
                                arrAlerts.addAll(myAlertsDos.ForCD);
                            }
                            if (myAlertsDos.Others != null && myAlertsDos.Others.size() > 0) {
                                arrAlerts.addAll(myAlertsDos.Others);
                            }
                        }
                        if (arrAlerts != null && arrAlerts.size() > 0) {
                            // Groups by CustomerClass. Alerts classed A, C, A give {A: [first,
                            // third], C: [second]}.
                            for (MyAlertsDo mad : arrAlerts) {
                                arrAlertsTemp = hmPJPDo.get(mad.CustomerClass);
                                if (arrAlertsTemp == null)
                                    arrAlertsTemp = new ArrayList<>();
                                arrAlertsTemp.add(mad);
                                hmPJPDo.put(mad.CustomerClass, arrAlertsTemp);
                            }
                        }
                        // The adapter is replaced even when no alerts arrived, so an empty reply
                        // clears the old list.
                        pjpAlertsAdapter = new PJPAlertsAdapter(hmPJPDo);
                        exlvPendingPJPs.setAdapter(pjpAlertsAdapter);
                        // Passing 0 sizes the list as if group 0 were about to open: if it is
                        // collapsed, its children are counted in the height.
                        if (hmPJPDo != null && hmPJPDo.size() > 0) {
                            setListViewHeight(exlvPendingPJPs, 0);
                        }
                        exlvPendingPJPs.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            @Override
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                                        long id) {
                                setListViewHeight(parent, groupPosition);
                                return false;
                            }
                        });
                        // Hidden only after the adapter is in place. On error the spinner is
                        // hidden too, but the list is left as it was.
                        progressBarAlerts.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressBarAlerts.setVisibility(View.GONE);
                    }
                });

    }

    public View getViewHome() {
        return viewHome;
    }

    // Resizes the list to the full height of its groups plus the children of the expanded groups,
    // taking into account that the clicked group is about to toggle.
    private void setListViewHeight(ExpandableListView listView, int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current width exactly, and their height is left
        // unbounded.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        // With -10, i never equals group, so the condition below reduces to "group is expanded
        // now". Only children of open groups are counted.
        if (group == -10) {
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                // A null convertView makes the adapter inflate a new row each time, so measuring
                // never reuses a view the list is showing.
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                int h = groupItem.getMeasuredHeight();
                totalHeight += groupItem.getMeasuredHeight();
                if (((listView.isGroupExpanded(i)) && (i != group))
                        || ((!listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null,
                                listView);
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                        totalHeight += listItem.getMeasuredHeight();

                    }
                }
            }
        } else {
            // Normal path: group is the index just clicked.
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                int h = groupItem.getMeasuredHeight();
                // The clicked group is about to toggle. If it is open now, its children are left
                // out; if it is closed now, they are counted. Every other group counts its
                // children only if it is open.
                if (((listView.isGroupExpanded(i)) && (i != group))
                        || ((!listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null,
                                listView);
                        listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                        totalHeight += listItem.getMeasuredHeight();

                    }
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider between each pair of groups. For example, 3 groups and a 2px divider add 4px
        // to the measured rows.
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        // Guards tiny or negative results. With 0 groups the sum is 0 + divider × (0 − 1), e.g.
        // −2, which becomes 200px.
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Looks up every view field from viewHome. Note that idBarChart1 and idBarChart2 are bound to
     * the layout ids idBarChart4 and idBarChart5.
     */
    private void initControls() {
        barchart1 = viewHome.findViewById(R.id.barchart1);
        barchart2 = viewHome.findViewById(R.id.barchart2);
        idBarChart1 = viewHome.findViewById(R.id.idBarChart4);
        idBarChart2 = viewHome.findViewById(R.id.idBarChart5);
        llpjpheader = viewHome.findViewById(R.id.llpjpheader);
        llgraphs = viewHome.findViewById(R.id.llgraphs);
        pjp_barchart1 = viewHome.findViewById(R.id.pjp_barchart1);
        pjp_barchart2 = viewHome.findViewById(R.id.pjp_barchart2);
        pjp_chart1 = viewHome.findViewById(R.id.pjp_chart1);
        pjp_chart2 = viewHome.findViewById(R.id.pjp_chart2);
        pjp_chartmonthly = viewHome.findViewById(R.id.pjp_chartmonthly);
        pjp_chartcourage = viewHome.findViewById(R.id.pjp_chartcourage);
        exlvprogreePJP = viewHome.findViewById(R.id.exlvprogreePJP);
        exlvPendingPJPs = viewHome.findViewById(R.id.exlvPendingPJPs);
        sv1 = viewHome.findViewById(R.id.sv1);
        tvAchieved = viewHome.findViewById(R.id.tvAchieved);
        tvTarget = viewHome.findViewById(R.id.tvTarget);
        tvProgressValue = viewHome.findViewById(R.id.tvProgressValue);
        pieChartPJP = viewHome.findViewById(R.id.pieChartPJP);
        progressBarAlerts = viewHome.findViewById(R.id.progressBarAlerts);
    }

    /**
     * Reports zero items, so a RecyclerView using it never calls onCreateViewHolder or
     * onBindViewHolder.
     */
    public class PendingPJPsAdapter extends RecyclerView.Adapter<PendingPJPsAdapter.MyHolder> {

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class MyHolder extends RecyclerView.ViewHolder {

            public MyHolder(View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Entry point used by the progress rows; it passes the list straight to the bottom sheet
     * builder.
     */
    private void showPendingPJPs(ArrayList<GetSetDealer> arr) {
        showPendingPJPDetail(arr);
    }

    /**
     * Opens a bottom-anchored dialog listing the given dealers. While it is visible, the
     * activity's dim overlay is shown.
     */
    private void showPendingPJPDetail(ArrayList<GetSetDealer> arr) {
        View view = main2Activity.inflater.inflate(R.layout.bottom_sheet_layout_pjp, null);
        ImageView ivclose = view.findViewById(R.id.ivclose);
        TextView tvlabelPD = view.findViewById(R.id.tvlabelPD);
        RecyclerView rvPendingPJPs = view.findViewById(R.id.rvPendingPJPs);
        LinearLayout llbottom = view.findViewById(R.id.llbottom);
        // Falls back to 620 when no height is stored. Any other stored value is cut to 70%, e.g.
        // 2000 becomes 1400. A stored value of exactly 620 is used at full size.
        int height = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 620);
        if (height != 620)
            height = (height * 70) / 100;
        // Kept in the shared customDialog field so that the close icon and
        // onItemClick(GetSetDealer) can dismiss the sheet opened most recently.
        customDialog = new CustomDialog(requireContext(), view,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320),
                height, true);
        customDialog.setCancelable(true);
        layoutManager = new LinearLayoutManager(requireContext());
        rvPendingPJPs.setLayoutManager(layoutManager);
        rvPendingPJPs.setHasFixedSize(true);
        // The adapter receives the dialog itself and todayPJPListener rather than this fragment.
        // The final true is passed on as-is.
        todayPJPAdapter = new TodayPJPAdapter(mContext, todayPJPListener, arr, customDialog,
                true);
        rvPendingPJPs.setAdapter(todayPJPAdapter);
        // Shown before the dialog opens. The dismiss listener hides it again on every way of
        // closing: the close icon, back, or a tap outside, since the sheet is cancelable.
        main2Activity.llPopUPBackgrond.setVisibility(View.VISIBLE);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                main2Activity.llPopUPBackgrond.setVisibility(View.GONE);
            }
        });
        // Gravity and window animation are set before show so that the entrance already slides
        // from the bottom.
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });

    }

    @Override
    public void onItemClick(MyAlertsDo gsc) {

    }

    @Override
    public void onItemClick(GetSetDealer gsc, CustomDialog customDialog) {

    }

    /**
     * Picking a dealer closes the pending-dealer sheet if it is still open.
     */
    @Override
    public void onItemClick(GetSetDealer gsc) {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
    }

    @Override
    public void onItemClick() {

    }

    /**
     * Expandable list of alerts: one group per customer class, ordered by rank, with one child per
     * alert.
     */
    public class PJPAlertsAdapter extends BaseExpandableListAdapter {
        HashMap<String, ArrayList<MyAlertsDo>> hmAlertPJPs;
        ArrayList<String> arrRankNames = new ArrayList<>();
        String from = "";
        /**
         * Rank order used for sorting groups: "A+" is 0, "New" is 6, and any other class sorts
         * after these.
         */
        String[] rankOrder = {"A+", "A", "B", "C", "D", "E", "New"};
        Map<String, Integer> hm;

        /**
         * Keys are sorted only on Android N and later, because getOrDefault needs API 24. For keys
         * "New", "X", "A" the order becomes A, New, X. On older versions the map's own key order
         * is kept.
         */
        public PJPAlertsAdapter(HashMap<String, ArrayList<MyAlertsDo>> hmAlertPJPs) {
            this.hmAlertPJPs = hmAlertPJPs;
            if (hmAlertPJPs != null && hmAlertPJPs.size() > 0) {
                hm = new HashMap<>();
                for (int i = 0; i < rankOrder.length; i++) {
                    hm.put(rankOrder[i], i);
                }
                // Group position i maps to arrRankNames.get(i), and that key selects the alert
                // list for the group.
                arrRankNames = new ArrayList<>(hmAlertPJPs.keySet());
                // unknown classes are sorted after the known ranks
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Collections.sort(arrRankNames, new Comparator<String>() {
                        @Override
                        public int compare(String left, String right) {
                            return Integer.compare(hm.getOrDefault(left, Integer.MAX_VALUE),
                                    hm.getOrDefault(right, Integer.MAX_VALUE));
                        }
                    });
                }
            }
        }

        @Override
        public int getGroupCount() {
            // One group per customer class key. A null or empty map shows nothing.
            if (hmAlertPJPs != null && hmAlertPJPs.size() > 0) {
                return hmAlertPJPs.size();
            } else
                return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the size of the alert list behind the group's rank key, or 0 when
            // that list is missing or empty.
            if (hmAlertPJPs != null && hmAlertPJPs.size() > 0 && hmAlertPJPs.get(arrRankNames.get(groupPosition)) != null && hmAlertPJPs.get(arrRankNames.get(groupPosition)).size() > 0)
                return hmAlertPJPs.get(arrRankNames.get(groupPosition)).size();
            else
                return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group's alerts, found through the sorted key at this position.
            ArrayList<MyAlertsDo> alertPJPs = hmAlertPJPs.get(arrRankNames.get(groupPosition));
            ViewHolderGroup viewHolderGroup = null;
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroup();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pjp_alerts_group_cell, null);
                viewHolderGroup.ivarrow = convertView.findViewById(R.id.ivarrow);
                viewHolderGroup.llGroupCell = convertView.findViewById(R.id.llGroupCell);

                viewHolderGroup.tvpending = convertView.findViewById(R.id.tvpending);
                viewHolderGroup.tvinfo = convertView.findViewById(R.id.tvinfo);
                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroup) convertView.getTag();
            }
            if (alertPJPs != null) {
                // All alerts in a group share the same CustomerClass, since getAlerts grouped them
                // by it, so the first one names the group.
                MyAlertsDo gsc = alertPJPs.get(0);
                String classCode = gsc.CustomerClass;
                int pendingTiles = alertPJPs.size();

                viewHolderGroup.tvpending.setText("" + pendingTiles);
                // The message depends on the class: A+, A and B say a week; C and D say 15 days;
                // every other class says 30 days. The count shown is the group size.
                if (classCode.equalsIgnoreCase("A+")
                        || classCode.equalsIgnoreCase("A")
                        || classCode.equalsIgnoreCase("B")) {
                    viewHolderGroup.tvinfo.setText(classCode + " Customers are not visited in last "
                            + "week");
                } else if (classCode.equalsIgnoreCase("C")
                        || classCode.equalsIgnoreCase("D")) {
                    viewHolderGroup.tvinfo.setText(classCode + " Customers are not visited in last "
                            + "15 days");
                } else
                    viewHolderGroup.tvinfo.setText(classCode + " Customers are not visited in last "
                            + "30 days");
            }
            // Arrow and rounded background follow the expanded state. Both branches tint the
            // background with the same group colour.
            if (isExpanded) {
                viewHolderGroup.ivarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_up_new_1));
                viewHolderGroup.llGroupCell.setBackground(mContext.getResources().getDrawable(R.drawable.roundcorner_new_1));
                viewHolderGroup.llGroupCell.getBackground().setColorFilter(mContext.getResources().getColor(R.color.pjp_group), PorterDuff.Mode.SRC_ATOP);
            } else {
                viewHolderGroup.ivarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down_new_1));
                viewHolderGroup.llGroupCell.setBackground(mContext.getResources().getDrawable(R.drawable.roundcorner_new));
                viewHolderGroup.llGroupCell.getBackground().setColorFilter(mContext.getResources().getColor(R.color.pjp_group), PorterDuff.Mode.SRC_ATOP);
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Assumes the group still has a child at this position, which getChildrenCount
            // guarantees for positions the list asks for.
            final MyAlertsDo gsc = hmAlertPJPs.get(arrRankNames.get(groupPosition)).get(childPosition);
            ViewHolderChild viewHolderCh = null;
            if (convertView == null) {
                viewHolderCh = new ViewHolderChild();
                convertView = main2Activity.inflater.inflate(R.layout.pjp_alerts_child_cell, null);
                viewHolderCh.view1 = convertView.findViewById(R.id.view1);
                viewHolderCh.llRankIndicator = convertView.findViewById(R.id.llRankIndicator);
                viewHolderCh.cl1 = (ConstraintLayout) convertView.findViewById(R.id.cl1);
                viewHolderCh.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
                viewHolderCh.tvRank = convertView.findViewById(R.id.tvRank);
                viewHolderCh.tvAddress = convertView.findViewById(R.id.tvAddress);
                viewHolderCh.tvDealerName = convertView.findViewById(R.id.tvDealerName);
                viewHolderCh.tvPJPCode = convertView.findViewById(R.id.tvPJPCode);
                viewHolderCh.tvAuthCode = convertView.findViewById(R.id.tvAuthCode);
                viewHolderCh.tvApprovalStatus = convertView.findViewById(R.id.tvApprovalStatus);
                viewHolderCh.tvLastVisit = convertView.findViewById(R.id.tvLastVisit);
                convertView.setTag(viewHolderCh);
            } else {
                viewHolderCh = (ViewHolderChild) convertView.getTag();
            }
            if (gsc != null) {
                viewHolderCh.tvAddress.setText(gsc.DealerAddress);
                viewHolderCh.tvDealerName.setText("" + gsc.DealerName);
                viewHolderCh.tvAuthCode.setText("" + gsc.CustomerCode);
                // Cleared on every bind so that a recycled row never shows an earlier value.
                viewHolderCh.tvPJPCode.setText("");
                viewHolderCh.tvRank.setText(gsc.CustomerClass);
                viewHolderCh.tvLastVisit.setText(" " + gsc.PreviousCompletedVisitDate);
            }
            // Only the last child gets the rounded bottom background. Other children get a flat
            // colour, so the expanded group looks like one card.
            if (isLastChild) {
                viewHolderCh.cl1.setBackground(mContext.getResources().getDrawable(R.drawable.roundcorner_child_new));
            } else
                viewHolderCh.cl1.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.pjp_child)));

            // Set on every bind so that the click always carries the alert now shown in this row,
            // including after the row is recycled.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    todayPJPListener.onItemClick(gsc);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolderGroup {
            ImageView ivarrow;
            LinearLayout llGroupCell;
            TextView tvpending, tvinfo;
            CardView cvGroup;
        }

        class ViewHolderChild {
            View view1;
            LinearLayout llRankIndicator, ll_bg;
            TextView tvAddress, tvLastVisit, tvApprovalStatus, tvAuthCode, tvRank, tvDealerName,
                    tvPJPCode;
            ConstraintLayout cl1;
        }
    }

    /**
     * Expandable list with one summary group for all planned dealers. Each child is one outlet
     * classification, showing its completed count, its target and a link to its pending dealers.
     */
    public class ProgressPJPAdapter extends BaseExpandableListAdapter {
        ArrayList<PJPCategoriesDo> pjpCategoriesDo = new ArrayList<>();
        String from = "";
        /**
         * Child position i maps to arrRankNames.get(i). The list is filled by getChildrenCount,
         * which ExpandableListView calls before it asks for child views.
         */
        ArrayList<Integer> arrRankNames = new ArrayList<>();

        public ProgressPJPAdapter(ArrayList<PJPCategoriesDo> pjpCategoriesDo) {
            this.pjpCategoriesDo = pjpCategoriesDo;
        }

        @Override
        public int getGroupCount() {
            if (pjpCategoriesDo != null && pjpCategoriesDo.size() > 0) {
                // Always one group when any category exists, and loadData always passes exactly
                // one category.
                return 1;
            } else
                return 0;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (pjpCategoriesDo != null && pjpCategoriesDo.get(groupPosition) != null && pjpCategoriesDo.get(groupPosition).hmDealerList != null && pjpCategoriesDo.get(groupPosition).hmDealerList.size() > 0) {
                // Appends every classification id in map key order, then returns the number of
                // classifications.
                for (int KEY : pjpCategoriesDo.get(groupPosition).hmDealerList.keySet()) {
                    arrRankNames.add(KEY);
                }
                return pjpCategoriesDo.get(groupPosition).hmDealerList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // The group row sums all classifications into one completed-versus-total bar.
            PJPCategoriesDo pjpcd = pjpCategoriesDo.get(groupPosition);
            ViewHolderGroup viewHolderGroup = null;
            if (convertView == null) {
                viewHolderGroup = new ViewHolderGroup();
                convertView = main2Activity.inflater.inflate(R.layout.pjp_pogress_group_cell, null);
                viewHolderGroup.ivarrow = convertView.findViewById(R.id.ivarrow);
                viewHolderGroup.llGroupCell = convertView.findViewById(R.id.llGroupCell);
                viewHolderGroup.tvAchievedperc = convertView.findViewById(R.id.tvAchievedperc);
                viewHolderGroup.tvTotal = convertView.findViewById(R.id.tvTotal);
                viewHolderGroup.pbAchieved = convertView.findViewById(R.id.pbAchieved);
                convertView.setTag(viewHolderGroup);
            } else {
                viewHolderGroup = (ViewHolderGroup) convertView.getTag();
            }
            if (pjpcd != null && pjpcd.hmDealerList != null && pjpcd.hmDealerList.size() > 0) {
                int total = 0, completed = 0;
                // Counts every dealer across all buckets, planned or not, and treats a "COMPLETED"
                // status (any case) as done.
                for (int KEY : pjpcd.hmDealerList.keySet()) {
                    ArrayList<GetSetDealer> dealerList = pjpcd.hmDealerList.get(KEY);
                    for (GetSetDealer gsc : dealerList) {
                        if (gsc.ActiveStatus.equalsIgnoreCase("COMPLETED")) {
                            completed++;
                        }
                        total++;
                    }
                }
                viewHolderGroup.tvTotal.setText("" + total);
                // The bar's maximum is the dealer count, so progress equals completed visits
                // without any scaling.
                viewHolderGroup.pbAchieved.setMax(total);
                viewHolderGroup.pbAchieved.setProgress(completed);
                viewHolderGroup.pbAchieved.setIndicatorColor(mContext.getResources().getColor(R.color.pjp_completed));
                viewHolderGroup.pbAchieved.setIndicatorDirection(LinearProgressIndicator.INDICATOR_DIRECTION_LEFT_TO_RIGHT);
                // The division is in int arithmetic before rounding: 5 of 8 gives 500 / 8 = 62.
                // total is at least 1 here, because each bucket holds at least one dealer.
                double achpercentage = StringUtils.roundDouble(completed * 100 / total,
                        2);
                viewHolderGroup.tvAchievedperc.setText(achpercentage + " %");
            } else {
                // With no dealers the bar is left untouched and only the labels are reset.
                viewHolderGroup.tvTotal.setText("0");
                viewHolderGroup.tvAchievedperc.setText("0%");
            }
            if (isExpanded) {
                viewHolderGroup.ivarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_up_new_1));
                viewHolderGroup.llGroupCell.setBackground(mContext.getResources().getDrawable(R.drawable.roundcorner_new_1));
            } else {
                viewHolderGroup.ivarrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down_new_1));
                viewHolderGroup.llGroupCell.setBackground(mContext.getResources().getDrawable(R.drawable.roundcorner_new));
            }
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // The classification for this row comes from the id list built in getChildrenCount.
            ArrayList<GetSetDealer> arrayList = pjpCategoriesDo.get(groupPosition).hmDealerList.get(arrRankNames.get(childPosition));
            ViewHolderChild viewHolderCh = null;
            if (convertView == null) {
                viewHolderCh = new ViewHolderChild();
                convertView = main2Activity.inflater.inflate(R.layout.pjp_pogress_child_cell, null);
                viewHolderCh.circ_prog = convertView.findViewById(R.id.circ_prog);
                viewHolderCh.tvRank = convertView.findViewById(R.id.tvRank);
                viewHolderCh.tvAchieved = convertView.findViewById(R.id.tvAchieved);
                viewHolderCh.tvTarget = convertView.findViewById(R.id.tvTarget);
                viewHolderCh.tvRankInfo = convertView.findViewById(R.id.tvRankInfo);
                viewHolderCh.tvPendinginfo = convertView.findViewById(R.id.tvPendinginfo);
                viewHolderCh.llPendingInfo = convertView.findViewById(R.id.llPendingInfo);


                convertView.setTag(viewHolderCh);
            } else {
                viewHolderCh = (ViewHolderChild) convertView.getTag();
            }
            // rankColor starts as a colour resource id and is replaced by the dealers'
            // rankColorCode, which is also used as a resource id.
            int completed = 0, pending = 0, target = 0, rankColor = R.color.app_color;
            String rankName = "";
            ArrayList<GetSetDealer> arrPendingDealer = new ArrayList<>();
            if (arrayList != null && arrayList.size() > 0) {
                for (GetSetDealer gsc : arrayList) {
                    // Name and colour are taken from the last dealer in the bucket. Every dealer
                    // in a bucket shares the same classification id.
                    rankName = gsc.OutletBusinessClassificationName;
                    rankColor = gsc.rankColorCode;
                    // Anything other than "COMPLETED" counts as pending, and that dealer is also
                    // collected for the bottom sheet.
                    if (gsc.ActiveStatus.equalsIgnoreCase("COMPLETED")) {
                        completed++;
                    } else {
                        pending++;
                        arrPendingDealer.add(gsc);
                    }
                }
                target = arrayList.size();
                viewHolderCh.tvRank.setText("" + rankName);
                viewHolderCh.tvRank.setTextColor(mContext.getResources().getColor(rankColor));
                viewHolderCh.tvRankInfo.setText(rankName + " Visits");

                // The ring's maximum is the bucket size, so progress reads as completed of target.
                // For example, 4 completed of 6 fills two thirds.
                viewHolderCh.circ_prog.setMax(target);
                viewHolderCh.circ_prog.setProgress(completed);
                viewHolderCh.circ_prog.setIndicatorColor(mContext.getResources().getColor(rankColor));
                viewHolderCh.tvAchieved.setText("" + completed);
                viewHolderCh.tvTarget.setText(" Of " + target);

                viewHolderCh.tvPendinginfo.setText("View Pending " + pending);
                // The "View Pending" link only appears when at least one dealer in this
                // classification is unfinished.
                if (pending > 0) {
                    viewHolderCh.llPendingInfo.setVisibility(View.VISIBLE);
                } else {
                    viewHolderCh.llPendingInfo.setVisibility(View.GONE);
                }
                // The listener captures this bind's pending list, so the sheet lists exactly the
                // dealers counted in this row.
                viewHolderCh.llPendingInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPendingPJPs(arrPendingDealer);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolderGroup {
            ImageView ivarrow;
            LinearLayout llGroupCell;
            TextView tvTotal, tvAchievedperc;
            LinearProgressIndicator pbAchieved;
        }

        class ViewHolderChild {
            public TextView tvAchieved, tvTarget, tvRank, tvRankInfo, tvPendinginfo;
            public CircularProgressIndicator circ_prog;
            LinearLayout llPendingInfo;
        }
    }

    /**
     * Builds both charts. The first tab is then tinted as selected, matching the monthly chart
     * card shown first.
     */
    private void pjpBarCharts() {
        idBarChart4_graph();
        idBarChart5_graph();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pjp_barchart1.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
        }
    }

    private void idBarChart4_graph() {
        // Rounded bars, radius 20, drawn by the project's renderer in place of the default one.
        CustomBarChartRender barChartRender = new CustomBarChartRender(idBarChart1, idBarChart1.getAnimator(), idBarChart1.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart1.setRenderer(barChartRender);
        idBarChart1.animateXY(1500, 1500);
        // Must run before the x-axis formatter below, because this call stores MonthlyData for
        // this response.
        ArrayList<ArrayList<BarEntry>> arr = getBarEntriesForPJP("Monthly PJP");
        if (arr != null && arr.size() > 0) {
            // A non-empty result for "Monthly PJP" always holds three series: planned, visited and
            // top outlets. Otherwise all three sets are empty.
            barDataSet1 = new BarDataSet(arr.get(0), "Planned");
            barDataSet2 = new BarDataSet(arr.get(1), "Visited");
            barDataSet3 = new BarDataSet(arr.get(2), "TopOutlets");
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<BarEntry>(), "Planned");
            barDataSet2 = new BarDataSet(new ArrayList<BarEntry>(), "Visited");
            barDataSet3 = new BarDataSet(new ArrayList<BarEntry>(), "TopOutlets");
        }
        // Fixed hex colours, one per series, in the order planned, visited, top outlets.
        barDataSet1.setColor(Color.parseColor("#00468d"));
        barDataSet2.setColor(Color.parseColor("#3ac3a9"));
        barDataSet3.setColor(Color.parseColor("#4EB12C"));
        BarData data = new BarData(barDataSet1, barDataSet2, barDataSet3);
        data.setValueTextSize(10);
        data.setBarWidth(0.27f);
        Legend legend = idBarChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        XAxis xAxis = idBarChart1.getXAxis();
        // Labels come from the monthly headers, in the same order as the bars.
        xAxis.setValueFormatter(new IndexAxisValueFormatter(MonthlyData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart1.getAxisRight().setEnabled(false);

        YAxis axisLeft = idBarChart1.getAxisLeft();
        // The y axis starts at zero, so bar heights compare directly.
        axisLeft.setAxisMinimum(0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(false);
        data.setBarWidth(0.27f);
        // Data must be set before the viewport range and grouping calls below, which work on the
        // loaded data.
        idBarChart1.setData(data);
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.getXAxis().setAxisMinimum(0f);
        idBarChart1.animate();
        idBarChart1.getDescription().setEnabled(false);
        idBarChart1.setExtraTopOffset(10f);
        idBarChart1.setHighlightPerTapEnabled(false);
        idBarChart1.setDoubleTapToZoomEnabled(false);
        idBarChart1.setDragEnabled(true);
        // At most four month groups are visible at once; dragging scrolls to the rest.
        idBarChart1.setVisibleXRangeMaximum(4f);
        // Group width is 3 × (0.27 bar + 0.03 space) + 0.10 gap = 1.0, so each month takes one x
        // unit. groupBars places the i-th entry of each set in group i from x 0.
        idBarChart1.groupBars(0F, 0.10f, 0.03f);
        idBarChart1.invalidate();
    }

    /**
     * Same setup as the monthly chart, but with two series (planned and visited) from the
     * "Coverage" summary and wider bars.
     */
    private void idBarChart5_graph() {
        CustomBarChartRender barChartRender = new CustomBarChartRender(idBarChart2, idBarChart2.getAnimator(), idBarChart2.getViewPortHandler());
        barChartRender.setRadius(20);
        idBarChart2.setRenderer(barChartRender);
        idBarChart2.animateXY(1500, 1500);
        ArrayList<ArrayList<BarEntry>> arr = getBarEntriesForPJP("Coverage");
        // Checks the series count before reading the second list. A non-empty result for
        // "Coverage" holds two series.
        if (arr != null && arr.size() > 0) {
            barDataSet1 = new BarDataSet(arr.get(0), "Planned");
            if (arr != null && arr.size() > 1) {
                barDataSet2 = new BarDataSet(arr.get(1), "Visited");
            } else {
                barDataSet2 = new BarDataSet(new ArrayList<BarEntry>(), "Visited");
            }
        } else {
            barDataSet1 = new BarDataSet(new ArrayList<BarEntry>(), "Planned");
            barDataSet2 = new BarDataSet(new ArrayList<BarEntry>(), "Visited");
        }
        // getContext() is used here, so this runs only while the fragment is attached, which holds
        // inside the response callback.
        barDataSet1.setColor(getContext().getResources().getColor(R.color.winit_blue));
        barDataSet2.setColor(Color.parseColor("#CCCF22"));
        BarData data = new BarData(barDataSet1, barDataSet2);
        data.setValueTextSize(7);
        data.setBarWidth(0.35f);
        Legend legend = idBarChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setXOffset(5f);
        legend.setYOffset(5f);
        XAxis xAxis = idBarChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(CoverageData));
        xAxis.setCenterAxisLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setGranularity(1f);
        xAxis.setAxisMinimum(0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setDrawGridLines(false);
        idBarChart2.getAxisRight().setEnabled(false);

        YAxis axisLeft = idBarChart2.getAxisLeft();
        axisLeft.setAxisMinimum(0f);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(false);
        idBarChart2.setData(data);
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.getXAxis().setAxisMinimum(0f);
        idBarChart2.animate();
        idBarChart2.getDescription().setEnabled(false);
        idBarChart2.setExtraTopOffset(10f);
        idBarChart2.setHighlightPerTapEnabled(false);
        idBarChart2.setDoubleTapToZoomEnabled(false);
        idBarChart2.setDragEnabled(true);
        idBarChart2.setVisibleXRangeMaximum(4f);
        // Group width is 2 × (0.35 bar + 0.10 space) + 0.10 gap = 1.0, matching the x granularity
        // of 1.
        idBarChart2.groupBars(0F, 0.10f, 0.10f);
        idBarChart2.invalidate();
    }

    // Builds the bar series for the given summary ("Monthly PJP" or "Coverage") and stores its x-axis labels.
    private ArrayList<ArrayList<BarEntry>> getBarEntriesForPJP(String type) {
        ArrayList<BarEntry> planned = new ArrayList<>();
        ArrayList<BarEntry> visited = new ArrayList<>();
        ArrayList<BarEntry> topOutlets = new ArrayList<>();
        ArrayList<ArrayList<BarEntry>> arrHMData = new ArrayList<>();
        HashMap<String, SummarymonthlyPjp> hmSubPJP = new HashMap<>();
        ArrayList<String> arrString = new ArrayList<>();
        // Finds the monthly and coverage summaries by a case-insensitive title match. If several
        // titles match, the last one wins in the map.
        for (SummarymonthlyPjp summarymonthlyPjp : allusermonthlyPjpDo.summariespjp) {
            if (summarymonthlyPjp.title.toLowerCase().contains("monthly")) {
                // Moves the monthly summary to element 0 of the shared summaries list. Whatever
                // summary sat at index 0 before is swapped into its place, so none is lost.
                Collections.swap(allusermonthlyPjpDo.summariespjp, 0, allusermonthlyPjpDo.summariespjp.indexOf(summarymonthlyPjp));
                hmSubPJP.put("Monthly PJP", summarymonthlyPjp);
            } else if (summarymonthlyPjp.title.toLowerCase().contains("coverage")) {
                hmSubPJP.put("Coverage", summarymonthlyPjp);
            }
        }
        ArrayList<PJPPerformanceSOCSubSub> arrsSocSubSubs = new ArrayList<>();
        // Copies the chosen summary's entries. An unknown type or a missing summary leaves the
        // list empty.
        switch (type) {
            case "Monthly PJP":
                if (hmSubPJP.get("Monthly PJP") != null)
                    if (hmSubPJP.get("Monthly PJP").pJPPerformanceSOCSubSubs != null)
                        arrsSocSubSubs.addAll(hmSubPJP.get("Monthly PJP").pJPPerformanceSOCSubSubs);
                break;
            case "Coverage":
                if (hmSubPJP.get("Coverage") != null)
                    if (hmSubPJP.get("Coverage").pJPPerformanceSOCSubSubs != null)
                        arrsSocSubSubs.addAll(hmSubPJP.get("Coverage").pJPPerformanceSOCSubSubs);
                break;

        }
        if (arrsSocSubSubs != null && arrsSocSubSubs.size() > 0) {
            // X values start at 1 and go up by one per entry. groupBars later repositions them, so
            // they only set the order.
            float index = 1;
            for (PJPPerformanceSOCSubSub socSubSub : arrsSocSubSubs) {
                switch (type) {
                    case "Monthly PJP":
                        try {
                            // The header is added before parsing, so an entry with bad numbers
                            // still gets its axis label.
                            arrString.add(socSubSub.header);
                            planned.add(new BarEntry(index, Float.parseFloat(socSubSub.planned)));
                            visited.add(new BarEntry(index, Float.parseFloat(socSubSub.visited)));
                            topOutlets.add(new BarEntry(index, Float.parseFloat(socSubSub.topOutlets)));
                        } catch (Exception ex) {
                            planned.add(new BarEntry(index, 0f));
                            visited.add(new BarEntry(index, 0f));
                            topOutlets.add(new BarEntry(index, 0f));
                            ex.printStackTrace();
                        }
                        break;
                    case "Coverage":
                        try {
                            arrString.add(socSubSub.header);
                            planned.add(new BarEntry(index, Float.parseFloat(socSubSub.planned)));
                            visited.add(new BarEntry(index, Float.parseFloat(socSubSub.visited)));
                        } catch (Exception ex) {
                            planned.add(new BarEntry(index, 0f));
                            visited.add(new BarEntry(index, 0f));
                            ex.printStackTrace();
                        }
                        break;
                }

                index++;
            }
            if (arrsSocSubSubs.size()>0){
                switch (type) {
                    case "Monthly PJP":
                        arrHMData.add(planned);
                        arrHMData.add(visited);
                        arrHMData.add(topOutlets);
                        // Labels are copied for the chart's formatter. When there are no entries,
                        // the earlier labels stay in place.
                        MonthlyData = new ArrayList<>(arrString);
                        break;
                    case "Coverage":
                        arrHMData.add(planned);
                        arrHMData.add(visited);
                        CoverageData = new ArrayList<>(arrString);
                        break;
                }
            }
        }
        // Empty when the summary has no entries. Both chart builders then fall back to empty data
        // sets.
        return arrHMData;

    }

}
