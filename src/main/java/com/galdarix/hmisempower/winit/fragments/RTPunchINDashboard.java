/*
 * Fetches one dealer dashboard as JSON from a web service, using the signed-in user, the dealer ID
 * from the fragment arguments and the current year and month, and parses it with Gson into an
 * RTPunchINDashboardDo kept in a field. The response fills several sections: training totals with
 * per-header rows, zero-sell-out days, a horizontal sell-out strip, display-count tiles, a grouped
 * performance report, and share percentages. Later popup choices reuse the stored response and the
 * header-keyed report map instead of sending a new request. The training popup recomputes training
 * totals, and the performance popup swaps the report adapter's list and totals. Clicking the
 * training card opens another fragment on the back stack.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.winit.adapters.PrimaryAdapter;
import com.galdarix.hmisempower.winit.adapters.RTSellOutAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReport;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.RTPunchINDashboardDo;
import com.galdarix.hmisempower.winit.dataobject.Training;
import com.galdarix.hmisempower.winit.dataobject.TrainingRTSubs;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RTPunchINDashboard extends Fragment implements OnSelectedOptionListener {

    /**
     * Parsed dashboard response, null until the first successful response;
     * UpdateTraininEffectiveness reads it again when a training title is picked.
     */
    RTPunchINDashboardDo rtPunchINDashboardDo;
    TextView zerosellout, TvlastupdatedDate,tvtitle, Tvtotal_target, Tvdisplaydate, Tvtotal_Attempt, Tvtotal_passed, Tvtotal_scorepercentage, sp_total_percent, isd_display_count, performancereport_text, tvMonthlycurrentmonthyear, tvMonthlytargetcurrentmonthyear, tvMonthlyAchivedcurrentmonthyear, tvMonthlycurrentmonthlastyear;
    /**
     * Training titles collected from every Training in the response; the training popup opens only
     * when it holds more than one entry, so it does nothing before data arrives.
     */
    ArrayList<String> performReportDropdownList2 = new ArrayList<>();
    RecyclerView rvTotaltrainingCount, rvTotalTrainingScore, rv_display_count, rv_performancereport, rv_sharepercentage, rv_sell_out;
    TextView tvTrainingDate, tvTrainingdate;
    TextView pr_total_targetCM, pr_total_achCM, pr_total_achCMPerc, pr_total_achLYCM, Selectoption;
    DisplayCountAdapter displayCountAdapter;
    /**
     * Display-count tile adapter, recreated on each response.
     */
    private DisplaycountAdaptercategory Displaycountadaptercell;
    Button trainingscore_option;
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    CardView trainingscore_onclick;
    ImageView performancereport_option;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    Main2Activity main2Activity;
    /**
     * Background colour for odd rows in the performance-report and training adapters; even rows
     * use a fixed light grey.
     */
    int whiteColor;
    /**
     * Fixed performance-report menu labels; their text must match the equalsIgnoreCase checks in
     * showDropDown.
     */
    ArrayList<String> performReportDropdownList = new ArrayList<>();
    /**
     * Dealer ID sent in the request, taken from the "DealerId" argument; stays 0 when the fragment
     * has no arguments.
     */
    int DealerID = 0;
    PrimaryAdapter.PrimaryCellListener primaryCellListener;
    /**
     * Performance reports grouped by their header string, built by BindPerformanceReports; null
     * until the first response, which showDropDown checks before using it.
     */
    HashMap<String, ArrayList<PerformanceReport>> hashPerformanceReports;
    /**
     * Maps each training Title to that training's aPI value; rebuilt on every fetch.
     */
    HashMap<String, String> hashTE_APIs = new HashMap<>();
    RTSellOutAdapter rtSellOutAdapter;
    /**
     * Actual map keys found for the sell-out and display groups; empty strings until
     * BindPerformanceReports finds a key containing "sell" or "display".
     */
    String SellOut = "", Display = "";
    LinearLayout llfilter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be looked up before anything else here, because the date labels below and
        // the network callback all write into them.
        View view = inflater.inflate(R.layout.rt_punchindashboard_main, container, false);
        initializeControls(view);

        Bundle bundle = new Bundle();

        if (getArguments() != null) {
            // Without arguments DealerID keeps its default of 0 and the request is sent with that
            // value.
            DealerID = getArguments().getInt("DealerId", 0);
        }
        // The request is only started when a connection is reported; otherwise only the
        // network-error dialog is shown and the sections stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                getApiData1();
            }
        }

        // Assigned after the request starts; the response callback runs asynchronously afterwards,
        // by which time this reference is set for RTSellOutAdapter and onOptionSelected.
        main2Activity = (Main2Activity) requireActivity();
        Calendar calendar = Calendar.getInstance();
        // The pattern gives an abbreviated month name followed by a four-digit year in the device
        // locale; the same label goes on the monthly, display and training headers.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String currentMonthYear = dateFormat.format(calendar.getTime());
        tvMonthlycurrentmonthyear.setText(currentMonthYear);
        tvMonthlytargetcurrentmonthyear.setText(currentMonthYear);
        tvMonthlyAchivedcurrentmonthyear.setText(currentMonthYear);
        Tvdisplaydate.setText(currentMonthYear);
        tvTrainingDate.setText("" + currentMonthYear);
        Calendar lastYearCalendar = Calendar.getInstance();
        // Calendar.add moves back one whole year, so the last-year label shows the same month of
        // the previous year.
        lastYearCalendar.add(Calendar.YEAR, -1);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String lastYearMonthYear = dateFormat1.format(lastYearCalendar.getTime());
        tvMonthlycurrentmonthlastyear.setText(lastYearMonthYear);
        Calendar calendar1 = Calendar.getInstance();
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        String currentMonthYear1 = dateFormat2.format(calendar1.getTime());
        // This date is the device's current day when the view is built, not a timestamp from the
        // response.
        TvlastupdatedDate.setText("Last Updated On " + currentMonthYear1);

        trainingscore_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Training titles arrive only with the response, so before that, or with a single
                // title, tapping does nothing.
                if (performReportDropdownList2.size() > 1) {
                    showDropDown1(view);
                }
            }
        });

        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses the listener callback so the card and the interface method open the same
                // fragment.
                onOptionSelected();
            }
        });

        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This list always holds the two entries added above once the view exists, so the
                // check passes after the first onCreateView.
                if (performReportDropdownList.size() > 1) {
                    showDropDown(view);
                }
            }
        });

        return view;
    }

    /**
     * Binds every fragment-level view reference from the inflated root; must run before any setter
     * in onCreateView or the response callback.
     */
    private void initializeControls(View view) {
        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        Selectoption = view.findViewById(R.id.Selectoption);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        trainingscore_option = view.findViewById(R.id.trainingscore_option);
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rvTotaltrainingCount = view.findViewById(R.id.rvTotaltrainingCount);
        rv_display_count = view.findViewById(R.id.rv_display_count);
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rv_sharepercentage = view.findViewById(R.id.rv_sharepercentage);
        rvTotalTrainingScore = view.findViewById(R.id.rvTotalTrainingScore);
        tvtitle = view.findViewById(R.id.tvtitle);
        Tvtotal_target = view.findViewById(R.id.Tvtotal_target);
        zerosellout = view.findViewById(R.id.zerosellout);
        Tvtotal_Attempt = view.findViewById(R.id.Tvtotal_Attempt);
        Tvtotal_passed = view.findViewById(R.id.Tvtotal_passed);
        Tvtotal_scorepercentage = view.findViewById(R.id.Tvtotal_scorepercentage);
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
        trainingscore_onclick = view.findViewById(R.id.trainingscore_onclick);
        TvlastupdatedDate = view.findViewById(R.id.TvlastupdatedDate);
    }

    /**
     * Resets the training title list and the title-to-API map so each fetch rebuilds them, then
     * shows a non-cancelable progress dialog and issues a GET with UserId, DealerId, Year and
     * Month query parameters.
     */
    private void getApiData1() {
        performReportDropdownList2 = new ArrayList<>();
        hashTE_APIs = new HashMap<>();
        final ProgressDialog ringProgressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so January reads 0 and is sent as 1.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        Log.e("GetDealerDashboardByRTUser", "REQUEST: https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByRTUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerID + "&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + currentMonth);
        // The response arrives as a raw string and is parsed by hand with Gson; the tag lets the
        // request be found later by tag in the networking library.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByRTUser?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerID + "&Year=" + calendar.get(Calendar.YEAR) + " &Month=" + currentMonth).setTag("Test").setPriority(Priority.MEDIUM).build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The whole rendering, including dismissing the progress dialog, happens only
                // inside this non-null branch.
                if (response != null) {
                    // This horizontal layout manager is used only for the sell-out list, because a
                    // layout manager instance can be attached to one RecyclerView at a time.
                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                    Gson gson = new Gson();
                    // Arrays absent from the JSON can come back null, which is why each section
                    // below checks its list before use.
                    rtPunchINDashboardDo = gson.fromJson(response, RTPunchINDashboardDo.class);

                    // Totals are taken only from the first training entry's rows, while the loop
                    // below collects titles from every training entry.
                    if (rtPunchINDashboardDo.training != null && rtPunchINDashboardDo.training.size() > 0 && rtPunchINDashboardDo.training.get(0).trainingRTDealerSubs != null && rtPunchINDashboardDo.training.get(0).trainingRTDealerSubs.size() > 0) {
                        double total_target = 0, total_attempt = 0, total_passed = 0;
                        for (TrainingRTSubs trainingRTSubs : rtPunchINDashboardDo.training.get(0).trainingRTDealerSubs) {
                            // Each row is summed in field order, so when attempt fails to parse
                            // its target is already counted but its attempt and passed are not;
                            // rows (10,"4","3") and (5,"x","1") give target 15, attempt 4, passed
                            // 3.
                            try {
                                total_target = total_target + (double) trainingRTSubs.target;
                                total_attempt = total_attempt + Double.parseDouble(trainingRTSubs.attempt);
                                total_passed = total_passed + Double.parseDouble(trainingRTSubs.passed);
                            } catch (Exception e) {
                                total_attempt = total_attempt + 0;
                                total_passed = total_passed + 0;
                                e.printStackTrace();
                            }
                        }

                        // The title list feeds the training popup; its first entry corresponds to
                        // the training whose rows were just summed.
                        for (Training trainingRTSubs : rtPunchINDashboardDo.training) {
                            performReportDropdownList2.add(trainingRTSubs.Title);
                            hashTE_APIs.put(trainingRTSubs.Title, trainingRTSubs.aPI);
                        }
                        Tvtotal_target.setText("" + (int) total_target);
                        Tvtotal_Attempt.setText("" + (int) total_attempt);
                        // Score is passed divided by attempt, times 100, truncated to int; attempt
                        // 4 and passed 3 show "75%".
                        Tvtotal_scorepercentage.setText("" + (int) ((total_passed / total_attempt) * 100) + "%");
                        Tvtotal_passed.setText("" + (int) total_passed);

                        // The adapter holds the response's own list, which
                        // UpdateTraininEffectiveness later replaces with a copy.
                        trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), rtPunchINDashboardDo.training.get(0).trainingRTDealerSubs);
                        rvTotalTrainingScore.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                        rvTotalTrainingScore.setAdapter(trainingScoresAdaptercategory);
                    }


                    String days = "";
                    // Only the first zero-sell-out entry is read; with no entries the label shows
                    // just " Days".
                    if (rtPunchINDashboardDo.zeroSellOut != null && rtPunchINDashboardDo.zeroSellOut.size() > 0 && rtPunchINDashboardDo.zeroSellOut.get(0) != null) {
                        days = rtPunchINDashboardDo.zeroSellOut.get(0).days1;
                    }
                    zerosellout.setText(days + " Days");

                    // An empty or missing sell-out list hides the strip instead of attaching an
                    // adapter.
                    if (rtPunchINDashboardDo.selloutrts != null && rtPunchINDashboardDo.selloutrts.size() > 0) {
                        rtSellOutAdapter = new RTSellOutAdapter(main2Activity, requireContext(), rtPunchINDashboardDo.selloutrts, DealerID);
                        rv_sell_out.setLayoutManager(mLayoutManager);
                        rv_sell_out.setAdapter(rtSellOutAdapter);
                    } else {
                        rv_sell_out.setVisibility(View.GONE);
                    }

                    String total = "0";
                    if (rtPunchINDashboardDo.displayCountspunchin != null && rtPunchINDashboardDo.displayCountspunchin.size() > 0) {
                        // The header total comes from the last display-count item's totalValue;
                        // with no items it stays "0".
                        total = rtPunchINDashboardDo.displayCountspunchin.get(rtPunchINDashboardDo.displayCountspunchin.size() - 1).totalValue;
                    }
                    isd_display_count.setText("Current Acme Display Count (" + total + ")");

                    // The list may be null here; the adapter's getItemCount returns 0 for null.
                    Displaycountadaptercell = new DisplaycountAdaptercategory(getActivity(), rtPunchINDashboardDo.displayCountspunchin);
                    rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                    rv_display_count.setAdapter(Displaycountadaptercell);


                    // An empty adapter must be attached before BindPerformanceReports, because
                    // that method calls refresh on this field.
                    performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                    rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    rv_performancereport.setAdapter(performanceReportAdaptercategory);
                    BindPerformanceReports(rtPunchINDashboardDo.performanceReports, rtPunchINDashboardDo.performanceReportsDisplay);

                    sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), rtPunchINDashboardDo.displayPerformances);
                    rv_sharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                    rv_sharepercentage.setAdapter(sharePercentageAdaptercategory);


                    // Sums the per-row percentage field of every display performance into one
                    // whole number; the label shows 0 when the list is missing.
                    int a = 0;
                    if (rtPunchINDashboardDo.displayPerformances != null)
                    for (DisplayPerformances displayPerformances : rtPunchINDashboardDo.displayPerformances) {
                        a += displayPerformances.haierPerc;
                    }
                    sp_total_percent.setText("" + a);


                    // The dialog is dismissed here only after every section has been bound.
                    ringProgressDialog.dismiss();

                }
            }

            @Override
            public void onError(ANError anError) {
                // Failures show the server-error dialog and close the progress dialog; the
                // sections keep whatever they already showed.
                DialogUtil.showServerError();
                if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
                    ringProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Replaces the activity's R.id.frame container with TrainigEffectivenessScoreUserWiseFragment
     * and adds it to the back stack so Back returns to this dashboard; relies on main2Activity,
     * which is set in onCreateView.
     */
    @Override
    public void onOptionSelected() {
        TrainigEffectivenessScoreUserWiseFragment fragment = new TrainigEffectivenessScoreUserWiseFragment();
        FragmentManager fragmentManager = main2Activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Renders one row per performance-report category with totals summed from its subcategories,
     * plus an expandable nested list of those subcategories; inner (non-static) because it reads
     * whiteColor and calls getActivity().
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private final Context context;
        private ArrayList<PerformanceReport> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategory(Context context, @Nullable ArrayList<PerformanceReport> itemList) {
            this.context = context;
            // A null list is replaced with an empty one so onBindViewHolder and getItemCount never
            // see null.
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
        }

        /**
         * Swaps the whole list reference and redraws everything; a missing map key passes null
         * here, which clears the rows.
         */
        public void refresh(@Nullable ArrayList<PerformanceReport> itemList) {
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PerformanceReportAdaptercategory.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new PerformanceReportAdaptercategory.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PerformanceReportAdaptercategory.ViewHolder holder, int position) {
            final PerformanceReport item = itemList.get(position);
            if (item != null) {
                // The nested list gets a fresh vertical layout manager on every bind, since the
                // holder may be reused for another category.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Alternating backgrounds: positions 0, 2, 4 get light grey, odd positions get
                // whiteColor.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                holder.pr_title.setText(item.category);

                float pr_targetCM = 0;
                float pr_achCM = 0;
                float pr_achLYCM = 0;
                int pr_achCMPerc = 0;

                // Target, achieved and last-year figures are summed over all subcategories; a
                // category without subcategories shows zeros.
                if (item.performanceReportSubCats != null && item.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat report : item.performanceReportSubCats) {
                        pr_targetCM += report.targetCM;
                        pr_achCM += report.achCM;
                        pr_achCMPerc += report.achCMPerc;
                        pr_achLYCM += report.achLYCM;
                    }
                }
                if (pr_targetCM > 0) {
                    // The shown percentage is recomputed from the summed totals: target 200 with
                    // 150 achieved gives 75; with target 0 the achieved count itself becomes the
                    // percent value.
                    pr_achCMPerc = (int) ((pr_achCM / pr_targetCM) * 100);
                } else {
                    pr_achCMPerc = (int) pr_achCM;
                }

                holder.pr_targetCM.setText("" + (int) pr_targetCM);
                holder.pr_achCM.setText("" + (int) pr_achCM);
                holder.pr_achCMPerc.setText(" (" + pr_achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) pr_achLYCM);
                // Holders are recycled, so the colours captured from the layout are restored
                // first; otherwise red from a previous row would carry over.
                holder.pr_achCM.setTextColor(holder.achCMColor);
                holder.pr_achCMPerc.setTextColor(holder.achCMPercColor);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                // Under 70 percent both achieved figures turn red; the zero check after this
                // overrides it, so exactly 0 ends black with the percent hidden.
                if (pr_achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }

                if (pr_achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }

                // Expand and collapse only toggle the visibility of the nested list and the two
                // arrow icons; the state lives in the views, not in the data.
                if (item.performanceReportSubCats != null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);

                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(item.performanceReportSubCats));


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
                    // INVISIBLE rather than GONE keeps the arrow's space so row columns stay
                    // aligned.
                    holder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }


            }
        }

        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }

        /**
         * Captures the layout's default text colours once per holder so onBindViewHolder can
         * restore them after a row was coloured red.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView performancereport_dropdown, performancereport_drop_up;
            TextView pr_title, pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;
            int achCMColor, achCMPercColor;
            RecyclerView rv_performancereport_cell;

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
                achCMColor = pr_achCM.getCurrentTextColor();
                achCMPercColor = pr_achCMPerc.getCurrentTextColor();
            }
        }
    }

    /**
     * Renders subcategory rows inside an expanded performance-report category; static because it
     * needs nothing from the fragment. With the no-argument constructor itemList stays null and
     * getItemCount returns 0.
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
        public PerformanceReportAdaptercategoryCell.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new PerformanceReportAdaptercategoryCell.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull PerformanceReportAdaptercategoryCell.ViewHolder holder, int position) {
            final PerformanceReportSubCat item = itemList.get(position);
            if (item != null) {
                holder.pr_title.setText(item.subCategory);
                holder.pr_targetCM.setText("" + (int) item.targetCM);
                holder.pr_achCM.setText("" + (int) item.achCM);
                // Values are truncated to int for display, while the threshold tests below use the
                // value as stored.
                holder.pr_achCMPerc.setText(" (" + (int) item.achCMPerc + "%)");
                holder.pr_achLYCM.setText("" + (int) item.achLYCM);

                // Same rule as the category rows: under 70 is red, and exactly 0 turns achieved
                // black and hides the percent.
                if (item.achCMPerc < 70) {
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }

                if (item.achCMPerc == 0) {
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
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

    /**
     * Renders one tile per display category with its count and an icon picked by category code;
     * unknown codes get the no_image drawable.
     */
    public static class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder> {
        private final Context context;
        private final ArrayList<DisplayCounts> itemList;
        private HashMap<String, Integer> drawableMap;

        public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCounts> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        @NonNull
        @Override
        public DisplaycountAdaptercategory.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
            return new DisplaycountAdaptercategory.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull DisplaycountAdaptercategory.ViewHolder holder, int position) {
            final DisplayCounts item = itemList.get(position);
            // Items with an empty category are skipped; the value is parsed as a double and
            // truncated, so "12.0" shows "12", and a non-numeric value throws.
            if (item != null && !item.category.isEmpty()) {
                holder.display_count_type.setText(item.category);
                holder.display_count.setText("" + (int) Double.parseDouble(item.value));
                if (item.category.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (item.category.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (item.category.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                } else if (item.category.equalsIgnoreCase("WM")) {
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                } else if (item.category.equalsIgnoreCase("WHO")) {
                    holder.ivlogo.setImageResource(R.drawable.wh);
                } else if (item.category.equalsIgnoreCase("KA")) {
                    holder.ivlogo.setImageResource(R.drawable.ka);
                } else {
                    holder.ivlogo.setImageResource(R.drawable.no_image);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A list with fewer than two items renders no tiles at all, while the header total
            // above still reads the last item.
            return itemList != null && itemList.size() > 1 ? itemList.size() : 0;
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
     * Renders training rows (target, attempt with its percentage, passed, score) for one training
     * entry; inner because it reads whiteColor.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        private Context context;
        private ArrayList<TrainingRTSubs> itemList = new ArrayList<>();
        private HashMap<String, Integer> drawableMap;

        public TrainingScoresAdaptercategory() {

        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingRTSubs> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        public void refresh(@Nullable ArrayList<TrainingRTSubs> itemList) {
            // Accepts null; getItemCount then reports 0 so the list shows empty.
            this.itemList = itemList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TrainingScoresAdaptercategory.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            View itemView;
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.total_training_efeective_cell, parent, false);
            return new TrainingScoresAdaptercategory.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull TrainingScoresAdaptercategory.ViewHolder holder, int position) {
            final TrainingRTSubs item = itemList.get(position);
            if (item != null) {
                holder.tvproduct_name.setText(item.header);
                holder.tvce1.setText("" + item.target);
                // Attempt and passed are shown as the raw strings from the response, so text that
                // failed to parse in the totals still appears here.
                holder.tvac.setText(item.attempt);
                holder.tvacper.setText("(" + item.attemptPerc + ")");
                holder.tvref.setText(item.passed);
                holder.tvwm.setText("" + item.scorePerc);

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                // Only AC, CE and REF headers get an icon; no image is set for other headers.
                if (item.header.equalsIgnoreCase("AC")) {
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                } else if (item.header.equalsIgnoreCase("CE")) {
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                } else if (item.header.equalsIgnoreCase("REF")) {
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                }
            }
        }

        @Override
        public int getItemCount() {
            return itemList != null && itemList.size() > 0 ? itemList.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvproduct_name, tvce1, tvac, tvacper, tvref, tvwm;
            ImageView ivlogo;

            public ViewHolder(@NonNull View itemView) {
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
     * Builds the Sell Out / Display popup with each item's id equal to its list index, so
     * getItemId maps the choice back into performReportDropdownList.
     */
    public void showDropDown(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popupMenu.getMenu().add(0, i, i, performReportDropdownList.get(i));
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                String key = "";
                // The menu label is mapped to the real map key found by BindPerformanceReports,
                // since the response's header text may differ from the label.
                if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")) {
                    key = SellOut;
                } else if (performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")) {
                    key = Display;
                } else {
                    key = "";
                }
                // Before any response the map is null and only the label changes; a key that is
                // not in the map clears the rows and sets every total to zero.
                if (hashPerformanceReports != null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(key));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(key) != null ? hashPerformanceReports.get(key) : new ArrayList<>());
                }

                performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Groups both report lists into a fresh map keyed by header; reports from the two lists with
     * the same header end up in one list, sell-out entries first. Then picks the sell-out and
     * display keys by substring and shows the sell-out group by default.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReport> performanceReports, ArrayList<PerformanceReport> displayReports) {
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReport performanceReport : performanceReports) {
                // Appends to an existing group when the header was seen before, otherwise starts a
                // new list.
                ArrayList<PerformanceReport> items = hashPerformanceReports.get(performanceReport.header);
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(performanceReport);
                hashPerformanceReports.put(performanceReport.header, items);
            }
        }

        if (displayReports != null && displayReports.size() > 0) {
            for (PerformanceReport performanceReport : displayReports) {
                ArrayList<PerformanceReport> items = hashPerformanceReports.get(performanceReport.header);
                if (items == null) {
                    items = new ArrayList<>();
                }
                items.add(performanceReport);
                hashPerformanceReports.put(performanceReport.header, items);
            }
        }

        // Matching is case-insensitive on substrings, so a header such as "Sell Out Report"
        // qualifies; when several keys match, whichever HashMap iteration visits last wins.
        for (Map.Entry<String, ArrayList<PerformanceReport>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")) {
                Display = entry.getKey();
            }
        }
        // The default view shows the sell-out group only when such a key exists; otherwise the
        // adapter keeps its empty list and totals are left unchanged.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }
    }

    /**
     * Sums target, achieved and last-year figures over every subcategory of every report in the
     * list into the totals row. The list must not be null; both callers guarantee this.
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReport> list) {
        float total_pr_targetCM = 0;
        float total_pr_achCM = 0;
        float total_pr_achLYCM = 0;
        for (PerformanceReport item : list) {
            float pr_targetCM = 0;
            float pr_achCM = 0;
            float pr_achLYCM = 0;
            int pr_achCMPerc = 0;

            if (item.performanceReportSubCats != null && item.performanceReportSubCats.size() > 0) {
                for (PerformanceReportSubCat report : item.performanceReportSubCats) {
                    pr_targetCM += report.targetCM;
                    pr_achCM += report.achCM;
                    pr_achCMPerc += report.achCMPerc;
                    pr_achLYCM += report.achLYCM;
                }
            }
            total_pr_targetCM += pr_targetCM;
            total_pr_achCM += pr_achCM;
            total_pr_achLYCM += pr_achLYCM;
        }

        pr_total_targetCM.setText("" + (int) total_pr_targetCM);
        pr_total_achCM.setText("" + (int) total_pr_achCM);

        // The total percentage comes from the summed totals, e.g. target 400 with 300 achieved
        // gives "(75%)"; unlike the category rows, a zero target shows 0 here.
        int total_pr_achCMPerc = total_pr_targetCM > 0 ? (int) ((total_pr_achCM / total_pr_targetCM) * 100) : 0;
        pr_total_achCMPerc.setText("(" + total_pr_achCMPerc + "%)");
        pr_total_achLYCM.setText("" + (int) total_pr_achLYCM);
    }

    /**
     * Builds the training popup with index ids, like showDropDown, and recomputes the training
     * section for the chosen title.
     */
    private void showDropDown1(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < performReportDropdownList2.size(); i++) {
            popupMenu.getMenu().add(0, i, i, performReportDropdownList2.get(i));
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
     * Recomputes the training totals and rows for the first training whose header equals the given
     * string, ignoring case; with no match, list stays empty and all totals read 0. Called only
     * after a response, since the title list is filled only inside onResponse.
     */
    public void UpdateTraininEffectiveness(String header) {
        double total_target = 0, total_attempt = 0, total_passed = 0, total_score = 0;
        ArrayList<TrainingRTSubs> list = new ArrayList<>();
        if (rtPunchINDashboardDo.training != null && rtPunchINDashboardDo.training.size() > 0) {
            for (Training training : rtPunchINDashboardDo.training) {
                if (header.equalsIgnoreCase(training.header)) {
                    if (training.trainingRTDealerSubs != null) {
                        // A copy is taken so the adapter never holds the response's own list after
                        // this point.
                        list = new ArrayList<>(training.trainingRTDealerSubs);
                    }
                    break;
                }
            }
            if (list.size() > 0) {
                for (TrainingRTSubs trainingRTSubs : list) {
                    // Same per-row summing as in getApiData1: an unparsable attempt leaves that
                    // row's target counted but its attempt and passed skipped.
                    try {
                        total_target = total_target + (double) trainingRTSubs.target;
                        total_attempt = total_attempt + Double.parseDouble(trainingRTSubs.attempt);
                        total_passed = total_passed + Double.parseDouble(trainingRTSubs.passed);
                    } catch (Exception e) {
                        total_attempt = total_attempt + 0;
                        total_passed = total_passed + 0;
                        e.printStackTrace();
                    }
                }
            }
            // Score uses the same passed-over-attempt formula as getApiData1, truncated to int for
            // the label.
            total_score = (total_passed / total_attempt) * 100;

            Tvtotal_target.setText("" + (int) total_target);
            Tvtotal_Attempt.setText("" + (int) total_attempt);
            Tvtotal_scorepercentage.setText((int) total_score + "%");
            Tvtotal_passed.setText("" + (int) total_passed);

            // The adapter was created in getApiData1, so this relies on the first training entry
            // having had rows when the response arrived.
            trainingScoresAdaptercategory.refresh(list);
        }
    }
}
