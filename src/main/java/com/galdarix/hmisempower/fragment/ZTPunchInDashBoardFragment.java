/*
 * Builds a dealer dashboard screen. It fetches one JSON dashboard for the dealer id passed in the
 * arguments and the current year and month, parses it with Gson into RTPunchINDashboardDo, and
 * fills the totals and several RecyclerViews from it. The parsed object, the list of training
 * titles and the header-keyed performance map stay in fields, and two popup menus read them later
 * to change what the training and performance sections show. Tapping a card replaces the screen
 * with a per-user training fragment that is put on the back stack. The nested adapters draw the
 * rows; the two non-static ones read state from the fragment.
 */
package com.galdarix.hmisempower.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.DisplayCountAdapter;
import com.galdarix.hmisempower.winit.adapters.RTSellOutAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReport;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.RTPunchINDashboardDo;
import com.galdarix.hmisempower.winit.dataobject.Training;
import com.galdarix.hmisempower.winit.dataobject.TrainingRTSubs;
import com.galdarix.hmisempower.winit.fragments.TrainigEffectivenessScoreUserWiseFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements OnSelectedOptionListener, so onOptionSelected works both as that callback and as the
 * training card's click action.
 */
public class ZTPunchInDashBoardFragment extends Fragment implements OnSelectedOptionListener {

    /**
     * Totals for the training section, written by getApiData1 on load and by
     * UpdateTraininEffectiveness when a title is picked.
     */
    TextView Tvtotal_target, Tvtotal_Attempt, Tvtotal_passed, Tvtotal_scorepercentage;
    TextView Selectoption, zerosellout;
    /**
     * Colour for odd rows in TrainingScoresAdaptercategory and PerformanceReportAdaptercategory,
     * which are inner classes so they can read it.
     */
    int whiteColor;
    RecyclerView rv_sell_out, rvTotalTrainingScore, rv_display_count, rvTotaltrainingCount, rv_performancereport, rv_sharepercentage;
    RTSellOutAdapter rtSellOutAdapter;
    DisplayCountAdapter displayCountAdapter;
    CardView trainingscore_onclick;

    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    private DisplaycountAdaptercategory Displaycountadaptercell;
    /**
     * The pr_total_* views show the performance totals written by CalcTotalPerformanceReports;
     * sp_total_percent and isd_display_count are set once per response.
     */
    TextView tvtitle, tvTrainingdate, pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM, sp_total_percent, isd_display_count;
    LinearLayout llfilter;
    ImageView performancereport_option;
    TextView performancereport_text;
    TextView tvMonthlycurrentmonthyear, tvMonthlytargetcurrentmonthyear, tvMonthlyAchivedcurrentmonthyear, tvMonthlycurrentmonthlastyear, Tvdisplaydate, tvTrainingDate, TvlastupdatedDate;
    /**
     * Labels for the performance-report menu, filled in onCreateView. Each menu item id is an
     * index into this list, and showDropDown compares the text to choose a header key.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    /**
     * Training titles from the last response, in response order. The training menu opens only when
     * this list holds at least two titles.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    /**
     * Performance reports grouped by header, built by BindPerformanceReports. It is null until the
     * first response arrives, and showDropDown checks for that before using it.
     */
    HashMap<String, ArrayList<PerformanceReport>> hashPerformanceReports;
    Button trainingscore_option;
    /**
     * The last parsed response. UpdateTraininEffectiveness reads it again whenever a training
     * title is picked.
     */
    RTPunchINDashboardDo rtPunchINDashboardDo;
    Main2Activity main2Activity;
    /**
     * Dealer to load, read from the "DealerId" argument. It stays 0 when the fragment has no
     * arguments, and that value is still sent in the request and given to the sell-out adapter.
     */
    int DealerID = 0;
    /**
     * Maps each training title to that training's aPI value and is rebuilt on every request; when
     * two trainings share a title, the later one's value is kept.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    /**
     * Header keys that BindPerformanceReports finds for the sell-out and display groups. Each
     * stays an empty string until some header matches.
     */
    String SellOut = "", Display = "";


    /**
     * The order of steps matters. Views are bound first because the date labels and listeners
     * below use them, and DealerID is read before getApiData1 because the request carries it. With
     * no connection no request is made, and every section keeps its layout defaults.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.zt_punchindashboard_main, container, false);

        initializeControls(view);

        if (getArguments() != null) {
            DealerID = getArguments().getInt("DealerId");
        }

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getApiData1();
        }

        // Kept for onOptionSelected, which needs the activity's fragment manager, and passed to
        // the sell-out adapter when the response is bound.
        main2Activity = (Main2Activity) requireActivity();

        Calendar calendar = Calendar.getInstance();
        // The "MMM yyyy" pattern gives a short month name and a four-digit year in the device
        // locale; the same text heads several sections.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String monthYear = simpleDateFormat.format(calendar.getTime());
        tvMonthlycurrentmonthyear.setText(monthYear);
        tvMonthlytargetcurrentmonthyear.setText(monthYear);
        tvMonthlyAchivedcurrentmonthyear.setText(monthYear);
        Tvdisplaydate.setText(monthYear);
        tvTrainingDate.setText(monthYear + "");

        Calendar oneYearAgoCalendar = Calendar.getInstance();
        // Calendar.add moves back exactly one year and keeps the month, giving the heading for the
        // last-year column.
        oneYearAgoCalendar.add(Calendar.YEAR, -1);
        SimpleDateFormat MonthformatOneYearAgo = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String monthYearOneYearAgo = MonthformatOneYearAgo.format(oneYearAgoCalendar.getTime());
        tvMonthlycurrentmonthlastyear.setText(monthYearOneYearAgo);


        Calendar calendar1 = Calendar.getInstance();
        // Shows the device's date at the time the view is built, not any time taken from the
        // response.
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String Date = simpleDateFormat2.format(calendar1.getTime());
        TvlastupdatedDate.setText("Last Updated On " + Date);

        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The training menu opens only after the response has supplied at least two
                // titles; with one or none the tap does nothing.
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(v);
                }
            }
        });

        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected();
            }
        });

        // Cleared first because the field outlives the view. When the view is rebuilt from the
        // back stack, the labels would otherwise be added twice. The text must stay "Sell Out" and
        // "Display", because showDropDown compares against it.
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The list holds exactly the two labels added above, so this check passes and the
                // menu opens.
                if (performReportDropdownList.size() > 1) {
                    showDropDown(view);
                }
            }
        });

        return view;
    }

    /**
     * Binds every view field the other methods use. It must run before any setText, because all
     * these fields start as null.
     */
    private void initializeControls(View view) {

        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);

        zerosellout = view.findViewById(R.id.zerosellout);

        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rvTotaltrainingCount = view.findViewById(R.id.rvTotaltrainingCount);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rv_sharepercentage = view.findViewById(R.id.rv_sharepercentage);
        rvTotalTrainingScore = view.findViewById(R.id.rvTotalTrainingScore);
        tvtitle = view.findViewById(R.id.tvtitle);

        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        isd_display_count = view.findViewById(R.id.isd_display_count);

        llfilter = view.findViewById(R.id.llfilter);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        tvMonthlycurrentmonthyear = view.findViewById(R.id.tvMonthlycurrentmonthyear);
        tvMonthlytargetcurrentmonthyear = view.findViewById(R.id.tvMonthlytargetcurrentmonthyear);
        tvMonthlyAchivedcurrentmonthyear = view.findViewById(R.id.tvMonthlyAchivedcurrentmonthyear);
        tvMonthlycurrentmonthlastyear = view.findViewById(R.id.tvMonthlycurrentmonthlastyear);
        Tvdisplaydate = view.findViewById(R.id.Tvdisplaydate);
        tvTrainingDate = view.findViewById(R.id.tvTrainingDate);


        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        TvlastupdatedDate = view.findViewById(R.id.TvlastupdatedDate);
        Selectoption = view.findViewById(R.id.Selectoption);
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);
        //total
        Tvtotal_target = view.findViewById(R.id.Tvtotal_target);
        Tvtotal_Attempt = view.findViewById(R.id.Tvtotal_Attempt);
        Tvtotal_passed = view.findViewById(R.id.Tvtotal_passed);
        Tvtotal_scorepercentage = view.findViewById(R.id.Tvtotal_scorepercentage);
    }

    /**
     * Requests the dashboard once and binds every section inside the response handler. The title
     * list and the title-to-API map are replaced first, so a repeated call starts from empty and
     * does not add to the old titles.
     */
    private void getApiData1() {
        performReportDropdownList2 = new ArrayList<>();
        hashTE_APIs = new HashMap<>();

        ProgressDialog progressDialog;
        // The last argument, false, makes the dialog non-cancelable, so the user can't dismiss it;
        // only the response or error handler closes it.
        progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        Calendar instance = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added to send the month as 1 to 12.
        int month = instance.get(Calendar.MONTH) + 1;

        Log.e("GetDealerDashboardByZTUser", "REQUEST: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByZTUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerID + "&Year=" + instance.get(Calendar.YEAR) + "&Month=" + month);

        // The query carries the stored user id, DealerID, the year and the month. The body comes
        // back as a plain string and is parsed with Gson inside onResponse.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByZTUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerID + "&Year=" + instance.get(Calendar.YEAR) + " &Month=" + month)
                .setTag("Test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response != null) {
                            double ti_total_target = 0;
                            double ti_total_Attempt = 0;
                            double ti_total_passed = 0;

                            int total_p = 0;

                            new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);

                            Gson gson = new Gson();

                            // Gson fills RTPunchINDashboardDo by field name. Lists missing from
                            // the JSON keep whatever the class gives them, which is why each
                            // section checks for null first.
                            rtPunchINDashboardDo = gson.fromJson(response, RTPunchINDashboardDo.class);

                            // Totals and the score table come from the first training only. Menu
                            // titles are collected inside the same check, so if the first training
                            // has no subs, the menu stays empty and the section keeps its
                            // defaults.
                            if (rtPunchINDashboardDo.training != null && rtPunchINDashboardDo.training.size() > 0 && rtPunchINDashboardDo.training.get(0).trainingZTDealerSubs != null && rtPunchINDashboardDo.training.get(0).trainingZTDealerSubs.size() > 0) {

                                for (TrainingRTSubs subs : rtPunchINDashboardDo.training.get(0).trainingZTDealerSubs) {
                                    // For each sub, its target is added first, then its parsed
                                    // attempt count, then its parsed passed count. A parse failure
                                    // stops that sub part-way. Its target has already been added,
                                    // and if only passed fails, attempt is added too; for example,
                                    // attempt "5" with passed "n/a" adds 5 attempts and no passes.
                                    try {
                                        ti_total_target = ti_total_target + subs.target;
                                        ti_total_Attempt = ti_total_Attempt + Double.parseDouble(subs.attempt);
                                        ti_total_passed = ti_total_passed + Double.parseDouble(subs.passed);
                                    } catch (Exception e) {
                                        ti_total_Attempt = ti_total_Attempt + 0;
                                        ti_total_passed = ti_total_passed + 0;

                                        e.printStackTrace();
                                    }
                                }

                                // Every training adds its title in response order, so menu item
                                // ids in showDropDown1 line up with this list.
                                for (Training training : rtPunchINDashboardDo.training) {
                                    performReportDropdownList2.add(training.Title);
                                    hashTE_APIs.put(training.Title, training.aPI);
                                }

                                Tvtotal_target.setText((int) ti_total_target + "");
                                Tvtotal_Attempt.setText((int) ti_total_Attempt + "");
                                // The score is passed divided by attempts, then truncated. For
                                // example, 45 passed of 60 attempts gives 0.75 * 100 = 75, shown
                                // as "75%".
                                Tvtotal_scorepercentage.setText(((int) ((ti_total_passed / ti_total_Attempt) * 100)) + "%");
                                Tvtotal_passed.setText((int) ti_total_passed + "");

                                // The adapter keeps this list as its own. Later menu picks call
                                // refresh with a copy from another training.
                                trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), rtPunchINDashboardDo.training.get(0).trainingZTDealerSubs);
                                rvTotalTrainingScore.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                                rvTotalTrainingScore.setAdapter(trainingScoresAdaptercategory);
                            }

                            // Only the first zero-sell-out entry is read. When there is none, the
                            // label shows " Days" with no number in front.
                            String days = rtPunchINDashboardDo.zeroSellOut != null && rtPunchINDashboardDo.zeroSellOut.size() > 0 && rtPunchINDashboardDo.zeroSellOut.get(0) != null ? rtPunchINDashboardDo.zeroSellOut.get(0).days1 : "";

                            zerosellout.setText(days + " Days");

                            // The heading count is the totalValue of the last display-count entry,
                            // or "0" when the list is missing or empty.
                            String displayCount = rtPunchINDashboardDo.displayCountspunchin != null && rtPunchINDashboardDo.displayCountspunchin.size() > 0 ? rtPunchINDashboardDo.displayCountspunchin.get(rtPunchINDashboardDo.displayCountspunchin.size() - 1).totalValue : "0";

                            isd_display_count.setText("Current Northwind Display Count (" + displayCount + ")");

                            // Unlike the sell-out adapter, this one is created even when the list
                            // is null, and its getItemCount then reports no rows.
                            Displaycountadaptercell = new DisplaycountAdaptercategory(getActivity(), rtPunchINDashboardDo.displayCountspunchin);
                            rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                            rv_display_count.setAdapter(Displaycountadaptercell);

                            // With no sell-out entries the list is hidden instead of being given
                            // an empty adapter.
                            if (rtPunchINDashboardDo.selloutrts != null && rtPunchINDashboardDo.selloutrts.size() > 0) {
                                rtSellOutAdapter = new RTSellOutAdapter(main2Activity, requireContext(), rtPunchINDashboardDo.selloutrts, DealerID);
                                rv_sell_out.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
                                rv_sell_out.setAdapter(rtSellOutAdapter);
                            } else {
                                rv_sell_out.setVisibility(View.GONE);
                            }

                            // Created empty before BindPerformanceReports runs, because that
                            // method calls refresh on this field to show the sell-out group.
                            performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                            rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            rv_performancereport.setAdapter(performanceReportAdaptercategory);
                            BindPerformanceReports(rtPunchINDashboardDo.performanceReports, rtPunchINDashboardDo.performanceReportsDisplay);

                            sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), rtPunchINDashboardDo.displayPerformances);
                            rv_sharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                            rv_sharepercentage.setAdapter(sharePercentageAdaptercategory);

                            // Each step truncates the running sum to an int. For example, 10 +
                            // 33.6 gives 43, and 43 + 20.5 then gives 63.
                            if (rtPunchINDashboardDo.displayPerformances != null)
                            for (DisplayPerformances displayPerformances1 : rtPunchINDashboardDo.displayPerformances) {
                                total_p = (int) (total_p + displayPerformances1.haierPerc);
                            }

                            sp_total_percent.setText(total_p + "");

                            progressDialog.dismiss();
                        }
                    }

                    // Any failed request shows the shared server-error dialog. The progress dialog
                    // is closed only if it is still showing.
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
     * Opens the per-user training score screen by replacing whatever is in R.id.frame.
     * addToBackStack(null) lets Back return to this dashboard. It uses main2Activity, which
     * onCreateView sets.
     */
    @Override
    public void onOptionSelected() {

        TrainigEffectivenessScoreUserWiseFragment trainigEffectivenessScoreUserWiseFragment = new TrainigEffectivenessScoreUserWiseFragment();
        FragmentManager manager = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.replace(R.id.frame, trainigEffectivenessScoreUserWiseFragment);
        ft.addToBackStack(null);

        ft.commit();
    }

    /**
     * Builds the menu from performReportDropdownList, using each index as both item id and order,
     * so a clicked item's id maps straight back to its label.
     */
    public void showDropDown(View v) {

        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String type = "";

                // Labels map to the header keys found by BindPerformanceReports; a label that
                // matches neither leaves type empty.
                if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                    type = SellOut;
                } else if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                    type = Display;
                }

                // Before the first response the map is null and only the label changes. A key with
                // no group gives refresh a null list, which shows an empty table, while
                // CalcTotalPerformanceReports skips null and the totals keep their last values.
                if (hashPerformanceReports != null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(type));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(type));
                }

                performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Groups both report lists into one map keyed by header, then shows the sell-out group.
     * Reports that share a header go into one bucket, sell-out entries before display ones. For
     * example, two reports headed "Sell Out" and one headed "Display" give two keys, holding two
     * reports and one.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReport> performanceReports, ArrayList<PerformanceReport> performanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();

        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReport report : performanceReports) {
                // Calling get and then put on the same header either adds to the existing bucket
                // or starts a new one.
                ArrayList<PerformanceReport> reports = hashPerformanceReports.get(report.header);

                if (reports == null)
                    reports = new ArrayList<>();

                reports.add(report);
                hashPerformanceReports.put(report.header, reports);
            }
        }
        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            for (PerformanceReport report : performanceReportsDisplay) {
                ArrayList<PerformanceReport> reports = hashPerformanceReports.get(report.header);

                if (reports == null)
                    reports = new ArrayList<>();

                reports.add(report);
                hashPerformanceReports.put(report.header, reports);
            }
        }

        // Remember which header keys hold the sell-out and display reports
        for (Map.Entry<String, ArrayList<PerformanceReport>> item : hashPerformanceReports.entrySet()) {
            // Matching uses a lower-cased substring, so any header containing "sell" or "display"
            // counts. With several matches, the last one the HashMap yields wins, and HashMap
            // gives no fixed order. A header containing both words sets both keys.
            if (item.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = item.getKey();
            }
            if (item.getKey().toLowerCase().trim().contains("display")) {
                Display = item.getKey();
            }
        }

        // If no header contains "sell", nothing is shown here; the table and totals stay as they
        // are until a menu pick.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Sums the target, achieved and last-year figures over every sub-category of every report,
     * then writes them to the header row as truncated ints. A null list leaves the current totals
     * untouched.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReport> reports) {
        if (reports != null) {
            float pr_total_targetCM = 0;
            float pr_total_achCM = 0;
            float pr_total_achLYCM = 0;

            for (PerformanceReport performanceReport : reports) {
                float targetCM = 0;
                float achCM = 0;
                double achCMPerc = 0;
                float achLYCM = 0;

                if (performanceReport.performanceReportSubCats != null && performanceReport.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat performanceReportSubCat : performanceReport.performanceReportSubCats) {
                        targetCM = (float) (targetCM + performanceReportSubCat.targetCM);
                        achCM = (float) (achCM + performanceReportSubCat.achCM);
                        achCMPerc = performanceReportSubCat.achCMPerc;
                        achLYCM = (float) (achLYCM + performanceReportSubCat.achLYCM);
                    }
                }

                pr_total_targetCM = pr_total_targetCM + targetCM;
                pr_total_achCM = pr_total_achCM + achCM;
                pr_total_achLYCM = pr_total_achLYCM + achLYCM;
            }

            this.pr_total_targetCM.setText((int) pr_total_targetCM + "");
            this.pr_total_achCM.setText((int) pr_total_achCM + "");
            // The percentage is achieved divided by target, truncated, and 0 when there is no
            // target. For example, 85 of 120 gives 70.83, shown as "(70%)".
            this.pr_total_achCMPerc.setText("(" + (pr_total_targetCM > 0 ? (int) ((pr_total_achCM / pr_total_targetCM) * 100) : 0) + "%)");
            this.pr_total_achLYCM.setText((int) pr_total_achLYCM + "");
        }
    }

    /**
     * Uses the same index-as-id scheme as showDropDown, but over the training titles. A pick
     * relabels the selector and reloads the totals and table for that title.
     */
    private void showDropDown1(View v) {

        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList2.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, performReportDropdownList2.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Selectoption.setText(performReportDropdownList2.get(item.getItemId()));
                UpdateTraininEffectiveness(performReportDropdownList2.get(item.getItemId()));

                return true;
            }
        });

        popupMenu.show();
    }

    /**
     * Recomputes the training totals and table for one title. Here it is called only from the
     * training menu. That menu opens only after the title list is filled, which happens in the
     * same branch that sets rtPunchINDashboardDo and creates trainingScoresAdaptercategory.
     */
    public void UpdateTraininEffectiveness(String title) {

        ArrayList<TrainingRTSubs> subsItemList = new ArrayList<>();

        if (rtPunchINDashboardDo.training != null && rtPunchINDashboardDo.training.size() > 0) {
            for (Training training : rtPunchINDashboardDo.training) {
                if (title.equalsIgnoreCase(training.Title)) {
                    // Titles are matched against Title, ignoring case, and the first match wins.
                    // The copy gives the adapter its own list. With no match, the list stays
                    // empty, the totals show 0 and the table empties.
                    if (training.trainingZTDealerSubs != null) {
                        subsItemList = new ArrayList<>(training.trainingZTDealerSubs);
                    }
                    break;
                }
            }

            double ti_total_target = 0;
            double ti_total_Attempt = 0;
            double ti_total_passed = 0;
            double ti_total_scorepercentage = 0;

            // Parsing follows the same rules as the first load, including the partial adds when a
            // count fails to parse.
            if (subsItemList.size() > 0) {
                for (TrainingRTSubs subs : subsItemList) {
                    try {
                        ti_total_target = ti_total_target + subs.target;
                        ti_total_Attempt = ti_total_Attempt + Double.parseDouble(subs.attempt);
                        ti_total_passed = ti_total_passed + Double.parseDouble(subs.passed);

                    } catch (Exception e) {
                        ti_total_Attempt = ti_total_Attempt + 0;
                        ti_total_passed = ti_total_passed + 0;

                        e.printStackTrace();
                    }
                }
            }

            // Uses the same passed-over-attempts ratio as the first load; for example, 12 passed
            // of 16 attempts gives 0.75 * 100 = 75, shown as "75%".
            ti_total_scorepercentage = ((ti_total_passed / ti_total_Attempt) * 100);

            Tvtotal_target.setText((int) ti_total_target + "");
            Tvtotal_Attempt.setText((int) ti_total_Attempt + "");
            Tvtotal_scorepercentage.setText((int) ti_total_scorepercentage + "%");
            Tvtotal_passed.setText((int) ti_total_passed + "");

            // Gives the adapter the copied list, and every row redraws from it.
            trainingScoresAdaptercategory.refresh(subsItemList);
        }
    }

    /**
     * Rows of per-category training results for one training. It is an inner class because odd
     * rows use the fragment's whiteColor.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        private ArrayList<TrainingRTSubs> itemList = new ArrayList<>();
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {

        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingRTSubs> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        /**
         * Replaces the list reference and redraws every row. getItemCount turns a null list into
         * no rows.
         */
        public void refresh(ArrayList<TrainingRTSubs> itemList) {
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_training_efeective_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TrainingRTSubs trainingRTSubs = itemList.get(position);
            if (trainingRTSubs != null) {
                holder.tvproduct_name.setText(trainingRTSubs.header);
                holder.tvce1.setText(trainingRTSubs.target + "");
                holder.tvac.setText(trainingRTSubs.attempt);
                holder.tvacper.setText("(" + trainingRTSubs.attemptPerc + ")");
                holder.tvref.setText(trainingRTSubs.passed);
                holder.tvwm.setText(trainingRTSubs.scorePerc + "");

                // Even rows get light grey and odd rows get whiteColor. Both branches set a
                // colour, which matters because a recycled row keeps its previous background.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                // The icon is chosen from the header, ignoring case; any header other than AC, CE,
                // REF or WH uses the REF icon.
                if (trainingRTSubs.header.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (trainingRTSubs.header.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (trainingRTSubs.header.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                } else if (trainingRTSubs.header.equalsIgnoreCase("WH")) {
                    holder.ivlogo.setImageResource(R.drawable.wh);
                } else {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvproduct_name, tvce1, tvac, tvacper, tvref, tvwm;
            ImageView ivlogo;

            /**
             * Finds the row's views once when the row is inflated, so binding does not search the
             * layout again.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                ivlogo = itemView.findViewById(R.id.ivlogo);
                tvproduct_name = itemView.findViewById(R.id.tvproduct_name);
                tvce1 = itemView.findViewById(R.id.tvce1);
                tvac = itemView.findViewById(R.id.tvac);
                tvacper = itemView.findViewById(R.id.tvacper);
                tvref = itemView.findViewById(R.id.tvref);
                tvwm = itemView.findViewById(R.id.tvwm);
            }
        }
    }

    /**
     * Rows of per-category performance totals, each with a nested sub-category list that can be
     * expanded and collapsed. It is an inner class because it uses whiteColor and getActivity()
     * from the fragment.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private ArrayList<PerformanceReport> itemList;
        private final Context context;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReport> performanceReports) {
            this.context = context;
            // A null list is replaced with an empty one, here and in refresh, so itemList is never
            // null.
            if (performanceReports != null) {
                this.itemList = performanceReports;
            } else {
                this.itemList = new ArrayList<>();
            }
        }

        public void refresh(ArrayList<PerformanceReport> performanceReports) {
            if (performanceReports != null) {
                itemList = performanceReports;
            } else {
                itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PerformanceReport performanceReport = itemList.get(position);
            if (performanceReport != null) {
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                holder.pr_title.setText(performanceReport.category);

                float totalTargetCM = 0;
                float totalAchCM = 0;
                double totalAchCMPer = 0;
                float totalAchLYCM = 0;

                if (performanceReport.performanceReportSubCats != null && performanceReport.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat subCat : performanceReport.performanceReportSubCats) {
                        totalTargetCM = (float) (totalTargetCM + subCat.targetCM);
                        totalAchCM = (float) (totalAchCM + subCat.achCM);
                        totalAchCMPer = subCat.achCMPerc;
                        totalAchLYCM = (float) (totalAchLYCM + subCat.achLYCM);
                    }
                }

                int totalPer = 0;

                // Achieved divided by target, truncated. With no target, the achieved count itself
                // is shown in the percentage slot; for example, 12 achieved with 0 target shows "
                // (12%)".
                if (totalTargetCM > 0) {
                    totalPer = (int) ((totalAchCM / totalTargetCM) * 100);
                } else {
                    totalPer = (int) totalAchCM;
                }

                holder.pr_targetCM.setText((int) totalTargetCM + "");
                holder.pr_achCM.setText((int) totalAchCM + "");
                holder.pr_achCMPerc.setText(" (" + totalPer + "%)");
                holder.pr_achLYCM.setText((int) totalAchLYCM + "");

                // The default colours saved in the holder are restored, and the percentage made
                // visible, before the rules below. A recycled row may still carry red text or a
                // hidden percentage from its previous item.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                // Below 70, both figures turn red; exactly 0 then turns achieved back to black and
                // hides the percentage. For example, 69 shows red, 70 keeps the defaults, and 0
                // shows black with no percentage.
                if (totalPer < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (totalPer == 0) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#000000"));
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }

                // A row with sub-categories gets a new nested adapter on every bind. The down and
                // up arrows swap with each other while showing or hiding the nested list. Without
                // sub-categories the arrow is set INVISIBLE, which still keeps its space in the
                // layout.
                if (performanceReport.performanceReportSubCats != null) {

                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);

                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(performanceReport.performanceReportSubCats));

                    holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            holder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });

                    holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            holder.rv_performancereport_cell.setVisibility(View.GONE);
                            holder.performancereport_drop_up.setVisibility(View.GONE);
                            holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown, performancereport_drop_up;
            ColorStateList achCMColors, achCMPercColors;

            /**
             * Saves the layout's original text colours when the holder is created, so
             * onBindViewHolder can restore them each time the row is reused.
             */
            public ViewHolder(View itemView) {
                super(itemView);

                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }
    }

    /**
     * Static adapter for one report's sub-category rows; it needs nothing from the fragment. The
     * list is used exactly as passed in. With the no-argument constructor it stays null, which
     * getItemCount reports as no rows.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {
        private ArrayList<PerformanceReportSubCat> itemList;
        private Context context;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell() {

        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            ColorStateList achCMColors, achCMPercColors;

            public ViewHolder(View itemView) {
                super(itemView);

                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
                achCMColors = pr_achCM.getTextColors();
                achCMPercColors = pr_achCMPerc.getTextColors();
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            PerformanceReportSubCat reportSubCat = itemList.get(position);
            if (reportSubCat != null) {
                holder.pr_title.setText(reportSubCat.subCategory);
                holder.pr_targetCM.setText((int) reportSubCat.targetCM + "");
                holder.pr_achCM.setText((int) reportSubCat.achCM + "");
                // The cell shows the sub-category's own stored achCMPerc, truncated, and does not
                // compute it from target and achieved.
                holder.pr_achCMPerc.setText(" (" + (int) reportSubCat.achCMPerc + "%)");
                holder.pr_achLYCM.setText((int) reportSubCat.achLYCM + "");
                // Uses the same reset-then-rules pattern as the parent rows, with thresholds on
                // the stored percentage. For example, 69.9 shows "(69%)" in red, and exactly 0
                // hides the percentage and turns the achieved count black.
                holder.pr_achCM.setTextColor(holder.achCMColors);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColors);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                if (reportSubCat.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (reportSubCat.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#000000"));
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

    }

    /**
     * Static adapter for the horizontal display-count strip; each tile shows a category name, a
     * whole-number count and an icon.
     */
    public static class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder> {
        private final ArrayList<DisplayCounts> itemList;
        private final Context context;
        private HashMap<String, Integer> drawableMap;

        public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCounts> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final DisplayCounts displayCounts = itemList.get(position);
            // Entries with an empty category are skipped, so that tile keeps its inflated or
            // last-bound content. The value is parsed as a double and truncated, so "12.0" shows
            // 12; a non-numeric value throws NumberFormatException here.
            if (displayCounts != null && !displayCounts.category.isEmpty()) {
                holder.display_count_type.setText(displayCounts.category);
                holder.display_count.setText((int) Double.parseDouble(displayCounts.value) + "");

                // The icon is chosen from the category, ignoring case. These keys differ from the
                // training table's (WM, WHO and KA appear here), and any other category gets the
                // no-image icon.
                if (displayCounts.category.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (displayCounts.category.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (displayCounts.category.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                } else if (displayCounts.category.equalsIgnoreCase("WM")) {
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                } else if (displayCounts.category.equalsIgnoreCase("WHO")) {
                    holder.ivlogo.setImageResource(R.drawable.wh);
                } else if (displayCounts.category.equalsIgnoreCase("KA")) {
                    holder.ivlogo.setImageResource(R.drawable.ka);
                } else {
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 1) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView display_count_type, display_count;
            ImageView ivlogo;

            /**
             * Finds the tile's views once per inflated tile, so binding only sets text and images.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                display_count = itemView.findViewById(R.id.display_count);
                display_count_type = itemView.findViewById(R.id.display_count_type);
                ivlogo = itemView.findViewById(R.id.ivlogo);
            }
        }
    }
}
