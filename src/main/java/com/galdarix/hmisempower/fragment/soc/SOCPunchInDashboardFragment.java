/*
 * Shows one dealer's dashboard for the current month. After the view is created, a worker thread
 * checks the network and then requests one JSON payload for the saved user, DealerID, year and
 * month. The response is parsed with Gson and fills five lists and their totals: sell-out cards,
 * display counts, performance reports, display share and training scores. Performance reports from
 * two response lists are grouped by header into hashPerformanceReports, and the popup switches the
 * list and totals between the sell-out and display groups. Tapping a sell-out card opens a bottom
 * sheet, and tapping the training card replaces the host frame.
 */
package com.galdarix.hmisempower.fragment.soc;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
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
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayCountSOC;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;
import com.galdarix.hmisempower.winit.dataobject.SOCPunchInDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.SelloutSOC;
import com.galdarix.hmisempower.winit.dataobject.SelloutSOCSOCSub;
import com.galdarix.hmisempower.winit.dataobject.TrainingBME;
import com.galdarix.hmisempower.winit.dataobject.TrainingSOCDO;
import com.galdarix.hmisempower.winit.fragments.BMEBottomsheetselloutData;
import com.galdarix.hmisempower.winit.fragments.TrainigCountUserWiseFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Must be hosted by Main2Activity, because onCreateView casts the host to that type. It implements
 * OnSelectedOptionListener so that the training card tap and any caller of that interface open the
 * same user-wise training screen.
 */
public class SOCPunchInDashboardFragment extends Fragment implements OnSelectedOptionListener {
    /**
     * These adapters are created only in the response callback. performanceReportAdaptercategory
     * must exist before BindPerformanceReports or a popup selection calls refresh on it.
     */
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    private DisplaycountAdaptercategory Displaycountadaptercell;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    private AlertsAdapter alertsAdapter;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    RecyclerView rv_sell_out, rv_training_score, rv_soc_performancereport, rv_soc_displayperformance, rv_display_count;
    /**
     * Holds the parsed response. Its lists feed the adapters directly, so the adapters and this
     * object share the same list instances.
     */
    SOCPunchInDashBoardDo socPunchInDashBoardDo;
    ProgressDialog loading;
    Main2Activity main2Activity;
    TextView tes_title, tes_target, tes_att, tes_score, tes_pass, zerosellout,
            sp_total_percent, pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM;
    TextView pr_total_achCMPerc2, tvpunchindate, TvCurrentmonth_year, TVAchivedcurrnetmonthcurrentyear, TVAchivedcurrnetmonthlastyear, tv_Lastlastupdateddate, tvdisplaydate, tvtrainingdate;
    /**
     * whiteColor is resolved in onCreateView and used by the inner adapters for odd rows. DealerID
     * comes from the fragment arguments and is sent both in the request and to the detail sheet.
     */
    int whiteColor, DealerID;
    /**
     * Holds the two fixed popup labels. A menu item's id is its index here, which is how a
     * selection is mapped back to its label.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    /**
     * Filled with every training entry's title, with its API keyed by title in hashTE_APIs. This
     * happens only when the first training entry has sub rows.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    /**
     * Hold the actual header keys found in the response by substring match. Both stay empty until
     * BindPerformanceReports runs, or when no header matches.
     */
    String SellOut = "", Display = "";
    ImageView performancereport_option;
    TextView performancereport_text, isd_display_count;
    CardView cvMyTeam, trainingscore_onclick;


    /**
     * Inflates the layout, binds the views, loads the two dropdown labels and stamps each section
     * header with a short month name and year. DealerId falls back to 0 when that argument is
     * missing, but getArguments() itself must not be null. Data loading is left to onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.soc_punchin_dashboard, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        DealerID = getArguments().getInt("DealerId", 0);
        initializeControls(view);
        whiteColor = ContextCompat.getColor(requireContext(), R.color.white);
        // Cleared first so a re-created view shows the two labels once rather than appending
        // another pair.
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list always holds the two labels added above, so this check passes and the
                // popup opens.
                if (performReportDropdownList.size() > 1)
                    showDropDown(v);
            }
        });
        // Subtracting one from YEAR keeps the current month, so the last-year column shows the
        // same month of the previous year.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String previousMonthYear = dateFormat.format(calendar.getTime());
        TVAchivedcurrnetmonthlastyear.setText(previousMonthYear);
        // Every other header shows the current month and year, which is the same period sent as
        // Year and Month in the request.
        Calendar calendar1 = Calendar.getInstance();
        dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String monthYear = dateFormat.format(calendar1.getTime());
        TvCurrentmonth_year.setText(monthYear);
        tv_Lastlastupdateddate.setText(monthYear);
        TVAchivedcurrnetmonthcurrentyear.setText(monthYear);
        tvpunchindate.setText(monthYear);
        tvdisplaydate.setText(monthYear);
        tvtrainingdate.setText(monthYear);

        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOptionSelected();
            }
        });
        return view;
    }

    /**
     * Starts loading once the view exists. The network check and the request start run off the
     * main thread. UI work returns to the main thread through runOnUiThread or the request
     * callbacks.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog cannot be cancelled by the user. Only the response or error callback, or the
        // no-network path, dismisses it.
        loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                // With no network the request is never sent. The dialog is closed on the UI thread
                // before the shared network error is shown.
                if (!Utils.isNetworkConnected()) {
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loading != null && loading.isShowing())
                                loading.dismiss();
                            DialogUtil.showNetworkError();
                        }
                    });
                } else {
                    // This only builds and queues the request; the results arrive later through
                    // the listener.
                    getApiData1();
                }
            }
        });
        t.start();
    }

    /**
     * Builds a popup with one item per label, using each label's list index as its item id and
     * order, so getItemId() indexes straight back into performReportDropdownList. Choosing a label
     * looks up the matching header group, refreshes the list and recomputes the totals.
     */
    public void showDropDown(View v) {
        PopupMenu popup = new PopupMenu(requireContext(), v);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popup.getMenu().add(0, i, i, performReportDropdownList.get(i));
        }
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String selection = "";
                // Labels are matched case-insensitively. SellOut or Display may still be empty if
                // no header matched, and then get returns null, refresh shows an empty list and
                // the totals fall back to zeros.
                if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                    selection = SellOut;
                } else if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                    selection = Display;
                }
                // hashPerformanceReports stays null until a response is bound. It is set only
                // after performanceReportAdaptercategory is created, so the adapter is non-null
                // whenever this branch runs.
                if (hashPerformanceReports != null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(selection));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(selection));
                }
                // The label changes even before any data arrives; in that case the list itself
                // stays as it was.
                performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
                return true;
            }
        });
        popup.show();
    }

    /**
     * Must run before onCreateView sets any text, since every header TextView used there is bound
     * here.
     */
    private void initializeControls(View view) {
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        tes_title = view.findViewById(R.id.tes_title);
        tes_target = view.findViewById(R.id.tes_target);
        tes_att = view.findViewById(R.id.tes_att);
        tes_score = view.findViewById(R.id.tes_score);
        tes_pass = view.findViewById(R.id.tes_pass);
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);
        zerosellout = view.findViewById(R.id.zerosellout);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rv_training_score = view.findViewById(R.id.rv_training_score);
        rv_soc_displayperformance = view.findViewById(R.id.rv_soc_displayperformance);
        rv_soc_performancereport = view.findViewById(R.id.rv_soc_performancereport);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        performancereport_text = view.findViewById(R.id.performancereport_text);
        tv_Lastlastupdateddate = view.findViewById(R.id.tv_Lastlastupdateddate);
        tvpunchindate = view.findViewById(R.id.tvpunchindate);
        TvCurrentmonth_year = view.findViewById(R.id.TvCurrentmonth_year);
        TVAchivedcurrnetmonthcurrentyear = view.findViewById(R.id.TVAchivedcurrnetmonthcurrentyear);
        TVAchivedcurrnetmonthlastyear = view.findViewById(R.id.TVAchivedcurrnetmonthlastyear);
        tvdisplaydate = view.findViewById(R.id.tvdisplaydate);
        tvtrainingdate = view.findViewById(R.id.tvtrainingdate);
    }

    // Api calling from server
    private void getApiData1() {
        // Sends one GET with the saved user id, DealerID and the current year and month. The
        // callback parses and binds the whole dashboard.
        final Calendar calendar = Calendar.getInstance();
        // AndroidNetworking must be initialised before a request is built, so this is done here
        // with the activity context on each call.
        AndroidNetworking.initialize(getActivity());
        // Calendar.MONTH counts from zero, so one is added to send January as 1 and December as
        // 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        // The logged text has spaces before Year and Month that the real request string does not
        // have.
        Log.e("GetDealerDashboardBySOCUser", "REQUEST: https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardBySOCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerID + " &Year=" + calendar.get(Calendar.YEAR) + " &Month=" + month);
        AndroidNetworking.get("https://inet.dealerportal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardBySOCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerID + "&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month)
                .setTag("Test").setPriority(Priority.LOW).build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String dashboard) {
                        Log.e("GetDealerDashboardBySOCUser", "Response : " + dashboard);
                        // A null body skips all binding, including the dismiss at the end of this
                        // block, so the dialog stays up.
                        if (dashboard != null) {
                            Gson gson = new Gson();
                            // Gson maps the JSON fields onto SOCPunchInDashBoardDo. A body that is
                            // not valid JSON makes fromJson throw inside this callback.
                            socPunchInDashBoardDo = gson.fromJson(dashboard, SOCPunchInDashBoardDo.class);
                            // Only the first entry's days1 is shown. A null or empty list leaves the
                            // count empty before " Days".
                            String count = (socPunchInDashBoardDo.zeroSellOut != null && socPunchInDashBoardDo.zeroSellOut.size() > 0 && socPunchInDashBoardDo.zeroSellOut.get(0) != null) ? socPunchInDashBoardDo.zeroSellOut.get(0).days1 : "";
                            zerosellout.setText(count + " Days");
                            // Sums totalValue over every display count row. The header shows that
                            // sum passed through roundDoublePlaces with 2 places, wrapped in
                            // parentheses.
                            double display = 0;
                            if (socPunchInDashBoardDo.displayCountSOCs != null) {
                                for (DisplayCountSOC displaycount : socPunchInDashBoardDo.displayCountSOCs) {
                                    display = display + displaycount.totalValue;
                                }
                            }
                            isd_display_count.setText("(" + StringUtils.roundDoublePlaces(display, 2) + ")");
                            // The order matters here. The performance adapter is created and
                            // attached before BindPerformanceReports, because that method calls
                            // refresh on it.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    alertsAdapter = new AlertsAdapter(getActivity(), socPunchInDashBoardDo.selloutSOCs);
                                    rv_sell_out.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                    rv_sell_out.setAdapter(alertsAdapter);

                                    Displaycountadaptercell = new DisplaycountAdaptercategory(getActivity(), socPunchInDashBoardDo.displayCountSOCs);
                                    rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                    rv_display_count.setAdapter(Displaycountadaptercell);

                                    // Starts empty. BindPerformanceReports fills it with the
                                    // sell-out group when such a header exists.
                                    performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                    rv_soc_performancereport.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
                                    rv_soc_performancereport.setAdapter(performanceReportAdaptercategory);
                                    BindPerformanceReports(socPunchInDashBoardDo.performanceReports, socPunchInDashBoardDo.performanceReportsDisplay);

                                    // The display share list and the total below both read
                                    // displayPerformances from the same response.
                                    sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), socPunchInDashBoardDo.displayPerformances);
                                    rv_soc_displayperformance.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                    rv_soc_displayperformance.setAdapter(sharePercentageAdaptercategory);

                                    // Each step casts the running total to int, so fractions are
                                    // dropped after every addition. For example, haierPerc values
                                    // of 12.6 and 10.7 give 12 and then 22, not 23. Each value
                                    // goes through String.valueOf first, so any value whose text
                                    // parses as a double is accepted.
                                    int percentage1 = 0;
                                    for (DisplayPerformances sharePercentage1 : socPunchInDashBoardDo.displayPerformances) {
                                        percentage1 = (int) (percentage1 + Double.parseDouble(String.valueOf(sharePercentage1.haierPerc)));
                                    }
                                    sp_total_percent.setText(percentage1 + "");

                                    // Training totals come only from the first training entry's
                                    // sub rows, and only when that entry has at least one.
                                    if (socPunchInDashBoardDo.training != null && socPunchInDashBoardDo.training.size() > 0 && socPunchInDashBoardDo.training.get(0).trainingSOCSubs != null && socPunchInDashBoardDo.training.get(0).trainingSOCSubs.size() > 0) {
                                        double target = 0;
                                        double att = 0;
                                        double pass = 0;
                                        for (TrainingBME training : socPunchInDashBoardDo.training.get(0).trainingSOCSubs) {
                                            // A row whose attempt or passed text fails to parse
                                            // keeps whatever was added before the failure. Its
                                            // target always counts, its attempt counts only if it
                                            // parsed, and its passed value is skipped if either
                                            // parse failed.
                                            try {
                                                target = target + training.target;
                                                att = att + Double.parseDouble(training.attempt);
                                                pass = pass + Double.parseDouble(training.passed);
                                            } catch (Exception e) {
                                                att = att + 0;
                                                pass = pass + 0;
                                                e.printStackTrace();
                                            }
                                        }
                                        // Every training entry's title and API are collected here,
                                        // not only the first entry's, but only when the check
                                        // above passed.
                                        for (TrainingSOCDO trainingSOCDO : socPunchInDashBoardDo.training) {
                                            performReportDropdownList2.add(trainingSOCDO.title);
                                            hashTE_APIs.put(trainingSOCDO.title, trainingSOCDO.API);
                                        }
                                        // The score is passed over attempted, truncated. For
                                        // example, 30 passed out of 40 gives 75%, and 2 out of 3
                                        // gives 66%.
                                        int persant = (int) (pass / att * 100);
                                        tes_target.setText((int) target + "");
                                        tes_att.setText((int) att + "");
                                        tes_score.setText(persant + "%");
                                        tes_pass.setText((int) pass + "");
                                        trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), socPunchInDashBoardDo.training.get(0).trainingSOCSubs);
                                        rv_training_score.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                        rv_training_score.setAdapter(trainingScoresAdaptercategory);
                                    }
                                }
                            });
                            // Runs for every non-null body. It is the normal way the
                            // non-cancellable dialog closes.
                            loading.dismiss();
                        }
                    }

                    // Any network or HTTP failure lands here. The shared server error is shown,
                    // then the progress dialog is closed if it is still up.
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        if (loading != null && loading.isShowing())
                            loading.dismiss();
                    }
                });
    }

    /**
     * Maps each response header to its reports. It is null until the first response is bound,
     * which is why showDropDown checks it.
     */
    HashMap<String, ArrayList<PerformanceReports>> hashPerformanceReports;

    /**
     * Groups the reports from both lists by header into a new map, keeping response order within
     * each group. A header present in both lists gets its sell-out rows first, then its display
     * rows. It then finds the keys for the two dropdown choices and shows the sell-out group.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReports> performanceReports, ArrayList<PerformanceReports> performanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReports performanceReport : performanceReports) {
                // This is get-or-create: a new list needs the put below, and putting an existing
                // list back leaves the map unchanged.
                ArrayList<PerformanceReports> reports = hashPerformanceReports.get(performanceReport.header);
                if (reports == null)
                    reports = new ArrayList<>();
                reports.add(performanceReport);
                hashPerformanceReports.put(performanceReport.header, reports);
            }
        }
        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            for (PerformanceReports performanceReportDisplay : performanceReportsDisplay) {
                ArrayList<PerformanceReports> reports = hashPerformanceReports.get(performanceReportDisplay.header);
                if (reports == null)
                    reports = new ArrayList<>();
                reports.add(performanceReportDisplay);
                hashPerformanceReports.put(performanceReportDisplay.header, reports);
            }
        }
        // Keys are matched by lowercase substring, so any header containing "sell" in any case
        // qualifies. If several keys match, the one visited last wins, and HashMap iteration order
        // is not defined.
        for (Map.Entry<String, ArrayList<PerformanceReports>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell"))
                SellOut = entry.getKey();
            if (entry.getKey().toLowerCase().trim().contains("display"))
                Display = entry.getKey();
        }

        // If no header contained "sell", SellOut stays empty. The list then stays empty and the
        // totals keep their layout text.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Totals every sub-category's targetCM, achCM and achLYCM across all reports in the group,
     * then shows each as an int, with achieved as a percentage of target. For example, targets of
     * 100 and 60 with achieved values of 80 and 40 show 160, 120 and (75%).
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReports> performanceReports) {
        if (performanceReports != null && performanceReports.size() > 0) {
            float ach = 0.0f, target2 = 0.0f, lasy = 0.0f;
            for (PerformanceReports performanceReport : performanceReports) {
                // Subtotals for each report start at zero, so a report with null or empty
                // sub-categories adds nothing.
                float subTarget = 0.0f, subAchieve = 0.0f, subLastYear = 0.0f;
                if (performanceReport.performanceReportSubCats != null && performanceReport.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat performanceReportSubCat : performanceReport.performanceReportSubCats) {
                        subTarget = (float) (subTarget + performanceReportSubCat.targetCM);
                        subAchieve = (float) (subAchieve + performanceReportSubCat.achCM);
                        subLastYear = (float) (subLastYear + performanceReportSubCat.achLYCM);
                    }
                }
                target2 = target2 + subTarget;
                ach = ach + subAchieve;
                lasy = lasy + subLastYear;
            }
            float achCMPerc = (ach / target2) * 100;
            pr_total_targetCM.setText(((int) target2) + "");
            pr_total_achCM.setText(((int) ach) + "");
            pr_total_achCMPerc.setText("(" + ((int) achCMPerc) + "%)");
            pr_total_achLYCM.setText(((int) lasy) + "");
        } else {
            pr_total_targetCM.setText("0");
            pr_total_achCM.setText("0");
            pr_total_achCMPerc.setText("0%)");
            pr_total_achLYCM.setText("0");
        }
    }

    /**
     * Replaces the host's R.id.frame content with the user-wise training fragment. The transaction
     * is added to the back stack, so Back returns to this dashboard.
     */
    @Override
    public void onOptionSelected() {
        TrainigCountUserWiseFragment fragment = new TrainigCountUserWiseFragment();
        FragmentManager manager = main2Activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Shortens an amount for a card. Below 1000 it is only rounded to one place. Below a million
     * it is divided by 1000 and given a k suffix. Otherwise it is divided by a million and given
     * an M suffix. The #.# pattern drops a trailing .0, so 2000 shows as 2k, 2500 as 2.5k and
     * 1500000 as 1.5M. Negative amounts are all below 1000 and take the first branch.
     */
    public static String formatAmount(double amount) {
        String formattedAmount;

        if (amount < 1000) {
            formattedAmount = String.valueOf(StringUtils.roundDoublePlaces(amount, 1));
        } else if (amount < 1000000) {
            DecimalFormat formatter = new DecimalFormat("#.#");
            double inK = StringUtils.roundDoublePlaces(amount / 1000.0, 1);
            formattedAmount = formatter.format(inK) + "k";
        } else {
            DecimalFormat formatter = new DecimalFormat("#.#");
            double inM = StringUtils.roundDoublePlaces(amount / 1000000.0, 1);
            formattedAmount = formatter.format(inM) + "M";
        }

        return formattedAmount;
    }

    // Horizontal sell-out cards; tapping one opens its detail sheet
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder> {

        /**
         * The adapter is an inner class so a card tap can call the fragment's callFragment, which
         * uses DealerID. The constructor replaces this list, possibly with null, and getItemCount
         * treats null as empty.
         */
        ArrayList<SelloutSOC> arralert = new ArrayList<>();
        private Context context;


        public AlertsAdapter() {
        }

        public AlertsAdapter(Context context, ArrayList<SelloutSOC> arralert) {
            this.context = context;
            this.arralert = arralert;
        }

        @NonNull
        @Override
        public AlertsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell1, null);
            return new ViewHolder(view);
        }

        /**
         * Fills one card from a SelloutSOC: the title, then up to two sub entries, each with a
         * shortened amount, an increment text and an arrow that depends on its sign.
         */
        @Override
        public void onBindViewHolder(@NonNull AlertsAdapter.ViewHolder holder, int position) {
            // Each card shows at most two sub entries. Index 0 fills the MTD slot and index 1
            // fills the LM slot; any later entries are looped over but not shown.
            SelloutSOC alertClosedEnquiry = arralert.get(position);
            if (alertClosedEnquiry != null) {
                holder.tvdescription.setText(alertClosedEnquiry.title);
                for (int c = 0; c < alertClosedEnquiry.selloutSOCSOCSubs.size(); c++) {
                    SelloutSOCSOCSub alert = alertClosedEnquiry.selloutSOCSOCSubs.get(c);
                    if (c == 0) {
                        holder.tvMtd.setText(alert.header);
                        try {
                            // A value that does not parse as a number is shown as its raw text
                            // instead of being shortened.
                            String formattedAmount = formatAmount(Double.parseDouble(alert.value));
                            holder.tvMTDPrice.setText(formattedAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.tvMTDPrice.setText(alert.value);
                        }
                        holder.tvMtdPercentage.setText(alert.increment);
                        try {
                            // The sign of the increment picks the arrow. For example, "-3.2%"
                            // parses to -3.2 and gets red_arrowdown, while zero or a positive
                            // value gets green_arrowup. If the text is null or does not parse, the
                            // colour and arrow on this holder are left as they were.
                            float value = Float.parseFloat(alert.increment.replace("%", ""));
                            if (value < 0) {
                                holder.tvMtdPercentage.setTextColor(Color.parseColor("#EC2A2A"));
                                holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                            } else {
                                holder.tvMtdPercentage.setTextColor(Color.parseColor("#3EA81A"));
                                holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (c == 1) {
                        holder.tvLM.setText(alert.header);
                        try {
                            String formattedAmount = formatAmount(Double.parseDouble(alert.value));
                            holder.tvLMPrice.setText(formattedAmount);
                        } catch (Exception e) {
                            e.printStackTrace();
                            holder.tvLMPrice.setText(alert.value);
                        }
                        holder.tvLmPercentage.setText(alert.increment);
                        try {
                            float value = Float.parseFloat(alert.increment.replace("%", ""));
                            if (value < 0) {
                                holder.tvLmPercentage.setTextColor(Color.parseColor("#EC2A2A"));
                                holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                            } else {
                                holder.tvLmPercentage.setTextColor(Color.parseColor("#3EA81A"));
                                holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // This listener is set inside the loop. A card with an empty sub list
                    // therefore gets no listener from this bind, and a card with entries gets the
                    // same action set once per entry.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callFragment(alertClosedEnquiry.title, alertClosedEnquiry.api);
                        }
                    });
                }
            }
        }

        @Override
        public int getItemCount() {
            if (arralert != null && arralert.size() > 0)
                return arralert.size();
            else
                return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvdescription, tvMTDPrice, tvMtd, tvLM, tvLMPrice, tvMtdPercentage, tvLmPercentage, tvMTDPrice1, tvSellCount1;
            ImageView ivMTDstatus, ivLMstatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdescription = itemView.findViewById(R.id.tvdescription);
                tvMTDPrice = itemView.findViewById(R.id.tvMTDPrice);
                tvMtd = itemView.findViewById(R.id.tvMtd);
                tvLM = itemView.findViewById(R.id.tvLM);
                tvLMPrice = itemView.findViewById(R.id.tvLMPrice);
                tvMtdPercentage = itemView.findViewById(R.id.tvMtdPercentage);
                tvLmPercentage = itemView.findViewById(R.id.tvLmPercentage);
                ivMTDstatus = itemView.findViewById(R.id.ivMTDstatus);
                ivLMstatus = itemView.findViewById(R.id.ivLMstatus);

            }
        }
    }

    /**
     * One row per sub entry of the first training item. It is an inner class so its rows can use
     * the fragment's whiteColor.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        private Context context;
        private final ArrayList<DisplayPerformances> itemList1 = new ArrayList<>();
        private ArrayList<TrainingBME> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {

        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingBME> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.soc_dashboard_trainnig_score, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Binds one training row. attempt and passed are shown as the server sent them, while
         * target is numeric and turned into text by concatenation.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            TrainingBME trainingBME = itemList.get(position);
            if (trainingBME != null) {
                holder.tes_title.setText(trainingBME.title);
                holder.tes_target.setText(trainingBME.target + "");
                holder.tes_att.setText(trainingBME.attempt);
                holder.tes_att_perc.setText("(" + trainingBME.attemptPerc + ")");
                holder.tes_pass.setText(trainingBME.passed);
                holder.tes_score.setText(trainingBME.scorePerc + "");

                // Rows alternate between #F9F9F9 for even positions and whiteColor for odd ones.
                // Both branches set a colour, so a recycled row never keeps the other fill.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                // Known titles AC, CE, REF and WM pick a logo by case-insensitive match. Any other
                // title leaves the logo image as it was.
                String title = trainingBME.title;
                if (title.equalsIgnoreCase("AC")) {
                    holder.tes_logo.setImageResource(R.drawable.ac_new);
                } else if (title.equalsIgnoreCase("CE")) {
                    holder.tes_logo.setImageResource(R.drawable.dbce);
                } else if (title.equalsIgnoreCase("REF")) {
                    holder.tes_logo.setImageResource(R.drawable.dbref);
                } else if (title.equalsIgnoreCase("WM")) {
                    holder.tes_logo.setImageResource(R.drawable.wm_new);
                }
            }

        }

        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0)
                return itemList.size();
            else
                return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tes_title, tes_target, tes_att, tes_att_perc, tes_score, tes_pass;
            ImageView tes_logo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tes_logo = itemView.findViewById(R.id.tes_logo);
                tes_title = itemView.findViewById(R.id.tes_title);
                tes_target = itemView.findViewById(R.id.tes_target);
                tes_att = itemView.findViewById(R.id.tes_att);
                tes_att_perc = itemView.findViewById(R.id.tes_att_perc);
                tes_pass = itemView.findViewById(R.id.tes_pass);
                tes_score = itemView.findViewById(R.id.tes_score);
            }
        }
    }

    /**
     * Opens the sell-out detail bottom sheet for one card. The bundle carries the card title, its
     * api value and DealerID under the key "DealerID", which differs in case from the "DealerId"
     * argument this fragment reads. A new fragment's getTag() is null before it is added, so the
     * sheet is shown without a tag.
     */
    private void callFragment(String title, String API) {
        BMEBottomsheetselloutData bottomSheetDialogFragment = new BMEBottomsheetselloutData();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("api", API);
        bundle.putInt("DealerID", DealerID);
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(main2Activity.getSupportFragmentManager(), bottomSheetDialogFragment.getTag());
    }

    /**
     * Static, so it uses nothing from the fragment. Each cell shows a category name, its value
     * truncated to a whole number and a logo for that category.
     */
    @SuppressLint("SetTextI18n")
    public static class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder> {
        private Context context;
        private ArrayList<DisplayCountSOC> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public DisplaycountAdaptercategory() {

        }

        public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCountSOC> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public DisplaycountAdaptercategory.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
            return new ViewHolder(view);
        }

        /**
         * The category text and count are set only for rows with a non-empty category. The value
         * is parsed as a double and truncated, so "12.9" shows as 12.
         */
        @Override
        public void onBindViewHolder(@NonNull DisplaycountAdaptercategory.ViewHolder holder, int position) {

            DisplayCountSOC displayCountSOC = itemList.get(position);
            if (displayCountSOC != null && !displayCountSOC.category.isEmpty()) {
                holder.display_count_type.setText(displayCountSOC.category);
                holder.display_count.setText((int) Double.parseDouble(displayCountSOC.value) + "");
            }
            // The logo is chosen by a case-insensitive category match. Any category not listed
            // falls back to no_image.
            String title = displayCountSOC.category;
            if (title.equalsIgnoreCase("AC")) {
                holder.ivlogo.setImageResource(R.drawable.ac_new);
            } else if (title.equalsIgnoreCase("CE")) {
                holder.ivlogo.setImageResource(R.drawable.dbce);
            } else if (title.equalsIgnoreCase("REF")) {
                holder.ivlogo.setImageResource(R.drawable.dbref);
            } else if (title.equalsIgnoreCase("WM")) {
                holder.ivlogo.setImageResource(R.drawable.wm_new);
            } else if (title.equalsIgnoreCase("KA")) {
                holder.ivlogo.setImageResource(R.drawable.ka);
            } else if (title.equalsIgnoreCase("WHO")) {
                holder.ivlogo.setImageResource(R.drawable.wh);
            } else {
                holder.ivlogo.setImageResource(R.drawable.no_image);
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
            TextView display_count, display_count_type;
            ImageView ivlogo;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                display_count = itemView.findViewById(R.id.display_count);
                display_count_type = itemView.findViewById(R.id.display_count_type);
                ivlogo = itemView.findViewById(R.id.ivlogo);
            }
        }
    }

    /**
     * An inner class because its rows use getActivity() for the nested list and whiteColor for
     * alternating fills. Each row shows one category's totals summed from its sub-categories and
     * can expand into a nested list of those sub-categories.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {

        private final Context context;
        private ArrayList<PerformanceReports> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReports> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        /**
         * Swaps in a new list, or an empty one for null, and redraws every row. showDropDown and
         * BindPerformanceReports use this to switch between header groups.
         */
        public void refresh(ArrayList<PerformanceReports> reportList) {
            if (reportList != null)
                itemList = reportList;
            else
                itemList = new ArrayList<>();
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            PerformanceReports displayPerformances = itemList.get(position);
            if (displayPerformances != null) {
                // A new layout manager is set on every bind because holders are reused for
                // different rows.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }
                holder.pr_title.setText(displayPerformances.category);

                // Sums the target, achieved and last-year values over the sub-categories. With no
                // sub-categories, all of them stay zero.
                float target = 0.0f, achieve = 0.0f, achCMPerc = 0.0f, lastyear = 0.0f;
                if (displayPerformances.performanceReportSubCats != null && displayPerformances.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat subCat : displayPerformances.performanceReportSubCats) {
                        target = (float) (target + subCat.targetCM);
                        achieve = (float) (achieve + subCat.achCM);
                        achCMPerc = (float) (achCMPerc + subCat.achCMPerc);
                        lastyear = (float) (lastyear + subCat.achLYCM);
                    }
                }
                // With a positive target, the percentage is achieved over target, truncated; for
                // example, 130 of 200 gives 65. With a zero or negative target, the achieved value
                // itself is shown as the percentage, so 45 achieved shows as (45%).
                int achCMPerc1 = 0;
                if (target > 0) {
                    achCMPerc1 = (int) ((achieve / target) * 100);
                } else {
                    achCMPerc1 = (int) (achieve);
                }
                holder.pr_targetCM.setText(((int) target) + "");
                holder.pr_achCM.setText(((int) achieve) + "");
                holder.pr_achCMPerc.setText(" (" + achCMPerc1 + "%)");
                holder.pr_achLYCM.setText(((int) lastyear) + "");
                // Colours and visibility are first restored to the values the holder captured when
                // it was created. This stops a recycled row from keeping the warning colour or
                // hidden percentage of an earlier row.
                holder.pr_achCM.setTextColor(holder.achCMColor);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColor);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);
                // Below 70, both achieved figures turn #E57676. Exactly 0 then overrides this with
                // black and hides the percentage, so a zero shows no percentage rather than a
                // warning.
                if (achCMPerc1 < 70.0f) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (achCMPerc1 == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
                // Rows with a sub-category list, even an empty one, get the expand arrow and a new
                // nested adapter. Rows without one hide the arrow but keep its space.
                if (displayPerformances.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(displayPerformances.performanceReportSubCats));
                    // The two arrows toggle each other. Expanding shows the nested list and the up
                    // arrow; collapsing hides both and brings the down arrow back.
                    holder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            holder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            holder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            holder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });
                    holder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
            int achCMColor, achCMPercColor;
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown, performancereport_drop_up;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                // Captures the layout's original text colours once, before any bind changes them,
                // for the reset in onBindViewHolder.
                achCMColor = pr_achCM.getCurrentTextColor();
                achCMPercColor = pr_achCMPerc.getCurrentTextColor();
            }
        }
    }

    /**
     * Static adapter for the nested list of one report's sub-categories. It holds no context and
     * uses nothing from the fragment.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {

        private Context context;
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell() {

        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Shows one sub-category's values truncated to int. The warning threshold of 70 uses the
         * server's achCMPerc as sent rather than recomputing it, and a value of exactly 0 hides
         * the percentage and turns achieved black.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

            PerformanceReportSubCat subCat = itemList.get(position);
            if (subCat != null) {
                holder.pr_title.setText(subCat.subCategory);
                holder.pr_targetCM.setText(((int) subCat.targetCM) + "");
                holder.pr_achCM.setText(((int) subCat.achCM) + "");
                holder.pr_achCMPerc.setText(" (" + ((int) subCat.achCMPerc) + "%)");
                holder.pr_achLYCM.setText(((int) subCat.achLYCM) + "");
                if (subCat.achCMPerc < 70.0) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if (subCat.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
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

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
            }
        }
    }
}
