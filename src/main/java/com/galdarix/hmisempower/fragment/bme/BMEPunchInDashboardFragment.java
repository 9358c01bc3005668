/*
 * Shows a dealer dashboard for the signed-in user. Once the view exists, it fetches one JSON
 * payload for the current year and month, parses it with Gson into a BMEPunchInDashBoardDo, and
 * gives each section its own RecyclerView adapter: sell out, display counts, performance report,
 * share percentages and training scores. Performance report rows are grouped by header into
 * hashPerformanceReports, and the popup on performancereport_option switches the shown group
 * between the keys held in SellOut and Display, recomputing the totals row each time. Training
 * titles and their API values are collected into hashTE_APIs and handed to
 * TrainigCountUserWiseFragment when the training card is tapped. Most state lives in fields filled
 * by the network callback, so the dropdown and UpdateTraininEffectiveness only show data after
 * that response has been parsed.
 */
package com.galdarix.hmisempower.fragment.bme;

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
import com.galdarix.hmisempower.winit.dataobject.BMEPunchInDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.DisplayCounts;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReport;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.SelloutBME;
import com.galdarix.hmisempower.winit.dataobject.SellthroughASMSubs;
import com.galdarix.hmisempower.winit.dataobject.TrainingBME;
import com.galdarix.hmisempower.winit.dataobject.TrainingBMEDO;
import com.galdarix.hmisempower.winit.fragments.TrainigCountUserWiseFragment;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.cyteza.hmis.winit.adapters.BMESellOutAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment that also acts as the OnSelectedOptionListener, so onOptionSelected is both the
 * listener callback and the handler behind the training card tap set up in onCreateView.
 */
@SuppressWarnings("ALL")
public class BMEPunchInDashboardFragment extends Fragment implements OnSelectedOptionListener {

    /**
     * Base address for the web service; getApiData1 appends the method name and the query string
     * to it.
     */
    private static final String SERVER_URL = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/";

    TextView zerosellout, isd_display_count,pr_total_targetCM;
    RecyclerView rv_sell_out, rv_training_score;
    BMESellOutAdapter bmeSellOutAdapter;
    private AlertsAdapter alertsAdapter;
    private TrainingScoresAdaptercategory trainingScoresAdaptercategory;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    private DisplaycountAdaptercategory Displaycountadaptercell;
    Main2Activity main2Activity;
    CardView trainingscore_onclick;
    // for share & display performance
    RecyclerView rv_soc_performancereport, rv_soc_displayperformance,rv_display_count;
    TextView pr_total_achCM,pr_total_achCMPerc,pr_total_achCMPerc2;
    TextView pr_total_achLYCM,tes_title,tes_target,tes_att,tes_score,tes_pass,sp_total_percent;
    /**
     * Resolved in onCreateView before any request starts; the inner non-static adapters read it
     * for odd-numbered rows, so it must be set before they bind.
     */
    int whiteColor;

    private SharePercentageAdaptercategory sharePercentageAdaptercategory;


    ImageView performancereport_option;
    TextView performancereport_text;
    TextView tvMonthlycurrentmonthyear,tvMonthlytargetcurrentmonthyear,tvMonthlyAchivedcurrentmonthyear;
    TextView tvMonthlycurrentmonthlastyear;
    TextView Tvdisplaydate,tvTrainingdate;
    TextView TvlastupdatedDate;


    /**
     * Labels offered by the performance report popup; showDropDown matches these exact texts
     * case-insensitively to pick the SellOut or Display key.
     */
    ArrayList<String> performReportDropdownList=new ArrayList();


    /**
     * Performance report rows keyed by their header, built by BindPerformanceReports from both
     * report lists; it stays null until the first response is parsed, which showDropDown checks
     * for.
     */
    HashMap<String,ArrayList<PerformanceReport>> hashPerformanceReports;
    /**
     * Maps each training title to its API value for the drill-down fragment; a repeated title
     * keeps only the last API seen.
     */
    HashMap<String,String>hashTE_APIs=new HashMap<>();


    /**
     * Parsed response; null until onResponse runs, and UpdateTraininEffectiveness reads it without
     * a null check, so it must only be called after the data has arrived.
     */
    BMEPunchInDashBoardDo bmePunchInDashBoardDo;
    CardView cvMyTeam;

    /**
     * Dealer whose dashboard is requested; it stays 0 when no arguments are supplied.
     */
    int DealerId=0;
    /**
     * Actual header keys in hashPerformanceReports for the sell-out and display groups, found by
     * substring match in BindPerformanceReports; while empty, a lookup returns null and the report
     * list shows nothing.
     */
    String SellOut="";
    String Display="";

    /**
     * Inflates the layout, hides the host's header and menu, reads the dealer id and fills the
     * static date labels; the cast requires the host to be Main2Activity, otherwise a
     * ClassCastException is thrown.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View
    onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bme_punchin_dashboard, container, false);
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // Arguments are optional; without them DealerId keeps its initial 0.
        if (getArguments() != null) {

            DealerId = getArguments().getInt("DealerId");

        }
        // Must run before any setText below, because every label field is null until it is looked
        // up here.
        initializeControls(view);
        whiteColor= ContextCompat.getColor(requireContext(), R.color.white);
        Calendar c=Calendar.getInstance();
        // Pattern gives an abbreviated month name and a four-digit year in the device locale; the
        // same string is used for all current-month captions.
        SimpleDateFormat df=new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String currentMonth=df.format(c.getTime());
        tvMonthlycurrentmonthyear.setText(currentMonth);
        tvMonthlytargetcurrentmonthyear.setText(currentMonth);
        tvMonthlyAchivedcurrentmonthyear.setText(currentMonth);
        Tvdisplaydate.setText(currentMonth);
        tvTrainingdate.setText(currentMonth);
        // Same instant moved back one year, for the last-year comparison column.
        Calendar calendar=Calendar.getInstance();
        calendar.add(Calendar.YEAR,-1);
        SimpleDateFormat dateFormat=new SimpleDateFormat("MMM yyyy", Locale.getDefault());
        String lastYear=dateFormat.format(calendar.getTime());
        tvMonthlycurrentmonthlastyear.setText(lastYear);
        Calendar calendar1=Calendar.getInstance();
        Date today=calendar1.getTime();
        // Full day-month-year form used only for the last-updated caption.
        SimpleDateFormat sdf=new SimpleDateFormat("dd MMM yyyy",Locale.getDefault());
        String dayAsWeeek=sdf.format(today);
        TvlastupdatedDate.setText("Last Updated On "+dayAsWeeek);
        // The fragment instance, and with it this list, survives when its view is destroyed and
        // recreated from the back stack, so clearing first stops the two labels from being
        // appended again on each recreation.
        performReportDropdownList.clear();
        performReportDropdownList.add("Sell Out");
        performReportDropdownList.add("Display");

        performancereport_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only when there is more than one option; with the two entries
                // added above, this check passes.
                if (performReportDropdownList.size()>1) {
                    showDropDown(view);
                }
            }
        });
        // Tapping the training card opens the per-user training drill-down through the same method
        // the listener interface calls.
        trainingscore_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionSelected();
            }
        });
        return view;
    }

    /**
     * The request starts here rather than in onCreateView, so every view looked up by
     * initializeControls exists when the callback writes to it; without a connection only the
     * network error dialog is shown.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getApiData1(DealerId);
        }
    }

    /**
     * Binds the view fields from the inflated layout; any field not looked up here stays null and
     * would throw on first use.
     */
    private void initializeControls(View view) {
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rv_training_score = view.findViewById(R.id.rv_training_score);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        zerosellout = view.findViewById(R.id.zerosellout);

        pr_total_targetCM=view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);
        sp_total_percent = view.findViewById(R.id.sp_total_percent);
        tes_title = view.findViewById(R.id.tes_title);
        tes_target = view.findViewById(R.id.tes_target);
        tes_att = view.findViewById(R.id.tes_att);
        tes_score = view.findViewById(R.id.tes_score);
        tes_pass = view.findViewById(R.id.tes_pass);
        trainingscore_onclick=view.findViewById(R.id.trainingscore_onclick);


        rv_training_score = view.findViewById(R.id.rv_training_score);
        zerosellout = view.findViewById(R.id.zerosellout);
        isd_display_count = view.findViewById(R.id.isd_display_count);
        rv_sell_out = view.findViewById(R.id.rv_sell_out);
        rv_training_score = view.findViewById(R.id.rv_training_score);

        rv_soc_displayperformance = view.findViewById(R.id.rv_soc_displayperformance);
        rv_soc_performancereport = view.findViewById(R.id.rv_soc_performancereport);

        rv_display_count=view.findViewById(R.id.rv_display_count);
        performancereport_option =view. findViewById(R.id.performancereport_option);
        performancereport_text = view.findViewById(R.id.performancereport_text);

        tvMonthlycurrentmonthyear=view.findViewById(R.id.tvMonthlycurrentmonthyear);
        tvMonthlytargetcurrentmonthyear=view.findViewById(R.id.tvMonthlytargetcurrentmonthyear);
        tvMonthlyAchivedcurrentmonthyear=view.findViewById(R.id.tvMonthlyAchivedcurrentmonthyear);
        tvMonthlycurrentmonthlastyear=view.findViewById(R.id.tvMonthlycurrentmonthlastyear);
        Tvdisplaydate=view.findViewById(R.id.Tvdisplaydate);
        tvTrainingdate=view.findViewById(R.id.tvTrainingdate);
        TvlastupdatedDate=view.findViewById(R.id.TvlastupdatedDate);

    }

    /**
     * Builds a popup with one item per dropdown label, using the list index as both item id and
     * order, so item.getItemId() can index performReportDropdownList directly.
     */
    public void showDropDown(View anchor) {
        PopupMenu popup = new PopupMenu(requireContext(), anchor);

        // Menu items ko dynamically add karo
        for (int i = 0; i < performReportDropdownList.size(); i++) {
            popup.getMenu().add(0, i, i, performReportDropdownList.get(i));
        }

        // Item click listener
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Converts the visible label into the real map key; a label matching neither
                // option leaves Key empty, which gives a null list, an empty report and zero
                // totals.
                String Key="";
                if(performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Sell Out")){
                    Key=SellOut;
                }else if(performReportDropdownList.get(item.getItemId()).equalsIgnoreCase("Display")){
                    Key=Display;
                }
                // Before the first response there is no data, so only the caption below changes.
                if(hashPerformanceReports!=null) {
                    performanceReportAdaptercategory.refresh(hashPerformanceReports.get(Key));
                    CalcTotalPerformanceReports(hashPerformanceReports.get(Key));
                }
                performancereport_text.setText(performReportDropdownList.get(item.getItemId()));
                return true;
            }
        });

        // Show the dropdown
        popup.show();
    }


    /**
     * Shows a blocking progress dialog, requests GetDealerDashboardByBMEUser with the user id,
     * dealer id, year and month, then fills every dashboard section from the response; the dialog
     * is dismissed in the error path and in the non-null response path.
     */
    private void getApiData1(int iDealerId) {

        // Created with cancelable set to false, so the user cannot dismiss it while the request is
        // running.
        ProgressDialog progressDialog = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        Calendar c = Calendar.getInstance();

        // Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 value sent to the server;
        // January gives 0, which is sent as 1.
        int Month = c.get(Calendar.MONTH);
        Month = Month + 1;
        Log.e("GetDealerDashboardByBMEUser", "REQUEST: "+SERVER_URL + "GetDealerDashboardByBMEUser" + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerId+ "&Year=" + c.get(Calendar.YEAR) + "&Month=" + Month);
        // Tagged and given medium priority through the Fast Android Networking builder; the body
        // is delivered as a plain string and parsed below.
        AndroidNetworking.get(SERVER_URL + "GetDealerDashboardByBMEUser" + "?UserId=" + UserPref.getUserPref().getUserId() + "&DealerId=" + DealerId + "&Year=" + c.get(Calendar.YEAR) + " &Month=" + Month)

                .setTag("Test")
                .setPriority(Priority.MEDIUM)
                .build().getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {

                            // Horizontal manager used only for the sell-out strip; the other lists
                            // create their own vertical or horizontal managers.
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
                            Gson gson = new Gson();
                            bmePunchInDashBoardDo = gson.fromJson(response, BMEPunchInDashBoardDo.class);
                            // Reads days1 from the first zero-sell-out entry; when the list is
                            // null, empty or starts with null, an empty string is used and the
                            // label shows only the " Days" suffix.
                            String zeroDay1 = bmePunchInDashBoardDo.zeroSellOut != null && bmePunchInDashBoardDo.zeroSellOut.size() > 0 && bmePunchInDashBoardDo.zeroSellOut.get(0) != null ? bmePunchInDashBoardDo.zeroSellOut.get(0).days1 : "";
                            zerosellout.setText(zeroDay1 + " Days");
                            // total of display, taken from the last entry
                            String TotalDisplay = bmePunchInDashBoardDo.displayCountBMEs != null && bmePunchInDashBoardDo.displayCountBMEs.size()>0 ? bmePunchInDashBoardDo.displayCountBMEs.get( bmePunchInDashBoardDo.displayCountBMEs.size()  -1).totalValue :"0";

                            isd_display_count.setText("("+TotalDisplay+")");
                            // The sell-out strip is shown only when there is at least one entry;
                            // otherwise it is removed from the layout with GONE.
                            if (bmePunchInDashBoardDo.selloutBMEs != null && bmePunchInDashBoardDo.selloutBMEs.size() > 0) {
                                bmeSellOutAdapter = new BMESellOutAdapter(main2Activity,requireContext(),  bmePunchInDashBoardDo.selloutBMEs,DealerId);
                                rv_sell_out.setLayoutManager(linearLayoutManager);
                                rv_sell_out.setAdapter(bmeSellOutAdapter);


                            } else {
                                rv_sell_out.setVisibility(View.GONE);
                            }
                            // The list is passed even when null, because this adapter's item count
                            // treats a null list as empty.
                            Displaycountadaptercell = new DisplaycountAdaptercategory(getActivity(),bmePunchInDashBoardDo.displayCountBMEs);
                            rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                            rv_display_count.setAdapter(Displaycountadaptercell);

                            // for performance report
                             performanceReportAdaptercategory=new PerformanceReportAdaptercategory(getActivity(),new ArrayList<>());
                            rv_soc_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            rv_soc_performancereport.setAdapter(performanceReportAdaptercategory);
                            BindPerformanceReports(bmePunchInDashBoardDo.performanceReports,bmePunchInDashBoardDo.performanceReportsDisplay);

                            sharePercentageAdaptercategory=new SharePercentageAdaptercategory(getActivity(),bmePunchInDashBoardDo.displayPerformances);
                            rv_soc_displayperformance.setLayoutManager((new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false)));

                            rv_soc_displayperformance.setAdapter(sharePercentageAdaptercategory);

                            // Each addition is cast back to int, so fractions are dropped at every
                            // step; 10.6 and 20.7 give (int)10.6 = 10, then (int)(10 + 20.7) = 30,
                            // not 31.
                            int totalPercentage = 0;
                            if (bmePunchInDashBoardDo.displayPerformances != null)
                            for (DisplayPerformances obj:bmePunchInDashBoardDo.displayPerformances
                                 ) {
                                double value = obj.haierPerc;
                                totalPercentage = (int) (totalPercentage + value);


                            }
                            sp_total_percent.setText(""+totalPercentage);



                            // The training totals use only the first training entry's sub-rows;
                            // the whole block, including filling hashTE_APIs and creating the
                            // training adapter, is skipped when that entry has no sub-rows.
                            if (bmePunchInDashBoardDo.training!= null && bmePunchInDashBoardDo.training.size()>0 && bmePunchInDashBoardDo.training.get(0).trainingBmeSubs!=null && bmePunchInDashBoardDo.training.get(0).trainingBmeSubs.size()>0) {

                                double iTarget=0,iAttempt=0,iPassed=0;
                                for (TrainingBME obj:bmePunchInDashBoardDo.training.get(0).trainingBmeSubs
                                     ) {
                                    // attempt and passed are text, so a non-numeric or null value
                                    // throws and is caught; target is added first, so that row
                                    // still counts toward the target, and attempt stays counted if
                                    // only passed fails.
                                    try {
                                        iTarget = iTarget + obj.target;
                                        iAttempt = iAttempt + Double.parseDouble(obj.attempt);
                                        iPassed = iPassed + Double.parseDouble(obj.passed);
                                    } catch (Exception e) {
                                        iAttempt = iAttempt + 0;
                                        iPassed = iPassed + 0;
                                        e.printStackTrace();
                                    }


                                }
                                // Every training entry is mapped here, not only the first one used
                                // for the totals.
                                for (TrainingBMEDO obj:bmePunchInDashBoardDo.training
                                ) {
                                    hashTE_APIs.put(obj.title,obj.API);
                                }
                                tes_target.setText(""+(int)iTarget);
                                tes_att.setText(""+(int)iAttempt);
                                // With attempts 4 and passed 3 this gives 75.0 and then 75%; with
                                // no attempts, 0/0 is NaN, which the int cast turns into 0.
                                double percentage = (iPassed / iAttempt) * 100; // calculate percentage
                                int roundedPercentage = (int) percentage;
                                tes_score.setText(roundedPercentage+"%");

                                tes_pass.setText(""+(int)iPassed);


                                // Holds the first entry's sub-rows; UpdateTraininEffectiveness
                                // later swaps in another title's rows through refresh.
                                trainingScoresAdaptercategory = new TrainingScoresAdaptercategory(requireContext(), bmePunchInDashBoardDo.training.get(0).trainingBmeSubs);
                                rv_training_score.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_training_score.setAdapter(trainingScoresAdaptercategory);
                            }
                            // Reached only for a non-null response, so the dialog is closed after
                            // all sections are bound.
                            progressDialog.dismiss();
                        }
                    }

                    // Shows the shared server error dialog and closes the progress dialog only if
                    // it is still on screen.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                });
    }




    /**
     * Recomputes the training totals and the score list for the training entry whose title matches
     * Title case-insensitively; it needs a parsed response and a training adapter, which exists
     * only when the first training entry had sub-rows.
     */
    public void UpdateTraininEffectiveness(String Title){
        ArrayList<TrainingBME> Tmpselloutbme=new ArrayList<>();

        if(bmePunchInDashBoardDo.training!=null && bmePunchInDashBoardDo.training.size()>0) {

            // Stops at the first matching title; if none matches, the list stays empty and all
            // totals below come out as 0, with the score shown as 0% because NaN cast to int is 0.
            for (TrainingBMEDO obj : bmePunchInDashBoardDo.training) {
                if(Title.equalsIgnoreCase(obj.title)){
                    // Copies the sub-rows so the adapter gets its own list, separate from the
                    // parsed object.
                    Tmpselloutbme= new ArrayList<>(obj.trainingBmeSubs);
                    break;
                }
            }





            double iTarget=0,iAttempt=0,iPassed=0;
            if(Tmpselloutbme.size()>0) {
                for (TrainingBME obj : Tmpselloutbme
                ) {
                    // Uses the same parse-and-catch rule as the initial load, so a bad attempt or
                    // passed value counts only the parts added before the exception.
                    try {
                        iTarget = iTarget + obj.target;
                        iAttempt = iAttempt + Double.parseDouble(obj.attempt);
                        iPassed = iPassed + Double.parseDouble(obj.passed);
                    } catch (Exception e) {
                        iAttempt = iAttempt + 0;
                        iPassed = iPassed + 0;
                        e.printStackTrace();
                    }


                }
            }
            double percentage = (iPassed / iAttempt) * 100; // calculate percentage
            int roundedPercentage = (int) percentage;
            tes_target.setText(""+(int)iTarget);
            tes_att.setText(""+(int)iAttempt);
            tes_score.setText(roundedPercentage+"%");
            tes_pass.setText(""+(int)iPassed);
            trainingScoresAdaptercategory.refresh(Tmpselloutbme);

        }

    }

    /**
     * Opens the per-user training view for this dealer with the title-to-API map, replacing
     * R.id.frame and adding the change to the back stack so Back returns to this dashboard.
     */
    @Override
    public void onOptionSelected() {
        TrainigCountUserWiseFragment trainigCountUserWiseFragment = new TrainigCountUserWiseFragment(hashTE_APIs,DealerId);
        FragmentTransaction ft = main2Activity.getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frame, trainigCountUserWiseFragment);
        ft.addToBackStack(null);
        ft.commit();
    }


    /**
     * Lists one training sub-row per item; it is an inner class so it can read the fragment's
     * whiteColor for alternating backgrounds.
     */
    public class TrainingScoresAdaptercategory extends RecyclerView.Adapter<TrainingScoresAdaptercategory.ViewHolder> {
        private Context context;
        private HashMap<String, Integer> drawableMap;
        private final ArrayList<DisplayPerformances> itemList1 = new ArrayList<>();
        private ArrayList<TrainingBME> itemList = new ArrayList<>();

        public TrainingScoresAdaptercategory() {
        }

        public TrainingScoresAdaptercategory(Context context, ArrayList<TrainingBME> itemList) {
            this.context = context;
            this.itemList = itemList;
        }

        /**
         * Replaces the list reference and redraws every row; a null list is allowed because
         * getItemCount treats it as empty.
         */
        public void refresh(ArrayList<TrainingBME> list) {
            this.itemList = list;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.soc_dashboard_trainnig_score, parent, false);
            return new ViewHolder(view);

        }

        /**
         * Copies the row's target, attempt, attempt percentage, passed count and score into the
         * cell, then chooses the icon by title for AC, CE and REF.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrainingBME trainingBME = itemList.get(position);
            if (trainingBME != null) {
                holder.tes_title.setText(trainingBME.title);
                holder.tes_target.setText(""+trainingBME.target);
                holder.tes_att.setText(trainingBME.attempt);
                holder.tes_att_perc.setText("("+trainingBME.attemptPerc+")");
                holder.tes_pass.setText(trainingBME.passed);
                holder.tes_score.setText(""+trainingBME.scorePerc);
                // Alternating rows: even positions get the fixed parsed colour and odd positions
                // get whiteColor.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }

                if (trainingBME.title.equalsIgnoreCase("AC")) {
                    holder.tes_logo.setImageResource(R.drawable.ac_new);
                } else if (trainingBME.title.equalsIgnoreCase("CE")) {
                    holder.tes_logo.setImageResource(R.drawable.dbce);
                } else if (trainingBME.title.equalsIgnoreCase("REF")) {
                    holder.tes_logo.setImageResource(R.drawable.dbref);
                }
            }

        }

        /**
         * A null or empty list reports zero items, so onBindViewHolder is never called with a
         * missing list.
         */
        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView tes_logo;
            TextView tes_title, tes_target, tes_att, tes_pass, tes_score,tes_att_perc ;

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
     * Merges both report lists into hashPerformanceReports keyed by header, appending rows in
     * order, so a header present in both lists combines their rows, sell-out rows first; it then
     * finds the sell-out and display keys and shows the sell-out group by default.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReport> performanceReports , ArrayList<PerformanceReport> performanceReportsDisplay) {


        // A new map is built on each call, so groups from an earlier response never carry over.
        hashPerformanceReports = new HashMap<>();
        if (performanceReports != null && performanceReports.size() > 0) {
            for (PerformanceReport obj : performanceReports
            ) {
                ArrayList<PerformanceReport> tmpPerformanceReport = hashPerformanceReports.get(obj.header);
                if (tmpPerformanceReport == null)
                    tmpPerformanceReport = new ArrayList<>();

                tmpPerformanceReport.add(obj);
                hashPerformanceReports.put(obj.header, tmpPerformanceReport);
            }
        }

        if (performanceReportsDisplay != null && performanceReportsDisplay.size() > 0) {
            for (PerformanceReport obj : performanceReportsDisplay
            ) {
                ArrayList<PerformanceReport> tmpPerformanceReport = hashPerformanceReports.get(obj.header);
                if (tmpPerformanceReport == null)
                    tmpPerformanceReport = new ArrayList<>();

                tmpPerformanceReport.add(obj);
                hashPerformanceReports.put(obj.header, tmpPerformanceReport);
            }
        }

        // Any key whose trimmed lower-case form contains "sell" becomes SellOut, and any
        // containing "display" becomes Display; if several keys match, the last one in HashMap
        // iteration order wins, and the fields keep their earlier values when nothing matches.
        for (Map.Entry<String, ArrayList<PerformanceReport>> entry :  hashPerformanceReports.entrySet()) {
            if(entry.getKey().toLowerCase().trim().contains("sell")){
                SellOut=entry.getKey();
            }
            if(entry.getKey().toLowerCase().trim().contains("display")){
                Display=entry.getKey();
            }
        }


        // When no sell-out key was found, the report list stays empty and the totals row is not
        // updated here.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }

    }

    /**
     * Fills the totals row by summing targetCM, achCM and achLYCM over every sub-category of every
     * report; the achieved percentage is total achieved divided by total target, truncated, with a
     * target of 200 and 150 achieved giving "(75%)".
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReport> alPerformanceReport) {
        float iTotalTarget=0,iTotalAch=0,iTotalAchLY=0;
        if (alPerformanceReport != null && alPerformanceReport.size() > 0) {

            float iTarget=0,iAch=0,iAchLY=0;
            double dAchPerc=0;
            // sum targets and achievements over all categories
            for (PerformanceReport obj : alPerformanceReport
            ) {

                // Reset for each report, so each one adds only its own sub-category sums to the
                // running totals.
                iTarget=0;
                iAch=0;
                dAchPerc=0;
                iAchLY=0;

                if (obj.performanceReportSubCats!= null && obj.performanceReportSubCats.size() > 0) {

                    //calculate total for categories
                    for (PerformanceReportSubCat o:obj.performanceReportSubCats
                         ) {
                        iTarget=iTarget+(float)o.targetCM;
                        iAch=iAch+(float)o.achCM;
                        dAchPerc=dAchPerc+o.achCMPerc;
                        iAchLY=iAchLY+(float)o.achLYCM;
                    }

                }

                iTotalTarget=iTotalTarget+iTarget;
                iTotalAch=iTotalAch+iAch;
                iTotalAchLY=iTotalAchLY+iAchLY;

            }

            pr_total_targetCM.setText(""+(int)iTotalTarget);
            pr_total_achCM.setText(""+(int)iTotalAch);
            // A zero total target shows "(0%)" instead of dividing by zero.
            pr_total_achCMPerc.setText("("+(iTotalTarget>0?(int)((iTotalAch/iTotalTarget)*100):0)+"%)");
            pr_total_achLYCM.setText(""+(int)iTotalAchLY);

        } else {
            pr_total_targetCM.setText("0");
            pr_total_achCM.setText("0");
            pr_total_achCMPerc.setText( "(0%)");
            pr_total_achLYCM.setText("0");
        }
    }








    /**
     * Static adapter for the horizontal display-count strip; being static, it cannot reach
     * whiteColor, so its rows get no alternating background.
     */
    public static class DisplaycountAdaptercategory extends RecyclerView.Adapter<DisplaycountAdaptercategory.ViewHolder>{
        private final Context context;
        private final ArrayList<DisplayCounts> itemList;
        private HashMap<String,Integer>drawableMap;

        public DisplaycountAdaptercategory(Context context, ArrayList<DisplayCounts> itemList) {
            this.context = context;
            this.itemList = itemList;
        }
        @Override
        public DisplaycountAdaptercategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_displaycount_cell, parent, false);
            return new DisplaycountAdaptercategory.ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull DisplaycountAdaptercategory.ViewHolder holder, int position) {
            DisplayCounts displayCounts = itemList.get(position);
            // Entries with an empty category are skipped, so their cells keep whatever the
            // inflated or recycled view already shows.
            if (displayCounts != null && !displayCounts.category.isEmpty()) {
                holder.display_count_type.setText(displayCounts.category);

                // value must be numeric text; it is parsed as a double and truncated, so "12.9"
                // shows 12, and a non-numeric value throws NumberFormatException.
                holder.display_count.setText(""+ (int)Double.parseDouble(displayCounts.value));


                // Icons are chosen by category case-insensitively: WM, WHO and KA share one
                // drawable, and any other non-empty category gets no_image.
                if(displayCounts.category.equalsIgnoreCase("AC")){
                    holder.ivlogo.setImageResource(R.drawable.ac_new);
                }
                else if(displayCounts.category.equalsIgnoreCase("CE")){
                    holder.ivlogo.setImageResource(R.drawable.dbce);
                }
                else if(displayCounts.category.equalsIgnoreCase("REF")){
                    holder.ivlogo.setImageResource(R.drawable.dbref);
                }
                else if(displayCounts.category.equalsIgnoreCase("WM")){
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                }
                else if(displayCounts.category.equalsIgnoreCase("WHO")){
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                }
                else if(displayCounts.category.equalsIgnoreCase("KA")){
                    holder.ivlogo.setImageResource(R.drawable.wm_new);
                }
                else if(!displayCounts.category.equalsIgnoreCase("")){

                    holder.ivlogo.setImageResource(R.drawable.no_image);
                }




            }


        }

        /**
         * A list is shown only when it has at least two entries; null, empty and one-entry lists
         * all report zero items.
         */
        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 1) {
                return itemList.size();
            } else {
                return 0;
            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivlogo;
            TextView display_count,display_count_type;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                display_count = itemView.findViewById(R.id.display_count);
                display_count_type = itemView.findViewById(R.id.display_count_type);
                ivlogo=itemView.findViewById(R.id.ivlogo);}
        }
    }

    /**
     * Inner adapter for the performance report rows, so it can use getActivity() for nested layout
     * managers and whiteColor for backgrounds; a null list is always replaced by an empty one.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder>{
        private final Context context;
        private ArrayList<PerformanceReport> itemList;
        private HashMap<String,Integer>drawableMap;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReport> itemList) {
            this.context = context;
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
        }

        /**
         * Called both from BindPerformanceReports and from the dropdown; accepts the null returned
         * for an absent key and shows an empty list.
         */
        public void refresh(ArrayList<PerformanceReport> itemList) {
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public PerformanceReportAdaptercategory.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport, parent, false);
            return new PerformanceReportAdaptercategory.ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull PerformanceReportAdaptercategory.ViewHolder holder, int position) {
            PerformanceReport performanceReport = itemList.get(position);
            if (performanceReport != null) {
                // Each bind installs a fresh vertical manager on the nested list that holds this
                // category's sub-categories.
                holder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false) );

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    holder.itemView.setBackgroundColor(whiteColor);
                }


                holder.pr_title.setText(performanceReport.category);


                // Category figures are summed from the sub-categories; the percentage is
                // recomputed from the sums and does not use the sub-rows' own achCMPerc values.
                float iTarget=0,iAch=0,iAchLY=0;
                double dAchPerc=0;
                if (performanceReport.performanceReportSubCats!= null && performanceReport.performanceReportSubCats.size() > 0) {

                    //calculate total for categories
                    for (PerformanceReportSubCat o:performanceReport.performanceReportSubCats
                    ) {
                        iTarget=iTarget+(float)o.targetCM;
                        iAch=iAch+(float)o.achCM;
                        dAchPerc=dAchPerc+o.achCMPerc;
                        iAchLY=iAchLY+(float)o.achLYCM;
                    }

                }
                int iAchPercCal=0;
                // With a positive target, 150 achieved out of 200 gives 75; with no target, the
                // achieved amount itself is put in the percentage slot.
                if(iTarget>0){
                    iAchPercCal=(int)((iAch/iTarget)*100);
                }else{
                    iAchPercCal=(int)iAch;
                }





                holder.pr_targetCM.setText(""+(int)iTarget);
                holder.pr_achCM.setText(""+(int)iAch);
                holder.pr_achCMPerc.setText( " ("+iAchPercCal+"%)");
                holder.pr_achLYCM.setText(""+(int)iAchLY);
                // Colours and visibility are reset to the defaults captured in the ViewHolder,
                // because a recycled holder may still carry the alert colour or a hidden
                // percentage from another row.
                holder.pr_achCM.setTextColor(holder.defaultAchCMColor);
                holder.pr_achCMPerc.setTextColor(holder.defaultAchCMPercColor);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);

                // Below 70 both figures get the fixed alert colour; the zero check runs afterwards
                // because 0 is also below 70, so a 0 shows black text with the percentage hidden
                // instead.
                if(iAchPercCal<70){
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }
                if(iAchPercCal==0){
                    holder.pr_achCM.setTextColor(Color.BLACK);
                    holder.pr_achCMPerc.setVisibility(View.GONE);
                }


                // With a sub-category list, the expand arrow is shown and the two arrows toggle
                // the nested list, each tap hiding itself and showing the other.
                if(performanceReport.performanceReportSubCats!=null) {
                    holder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    holder.rv_performancereport_cell.setAdapter(new PerformanceReportAdaptercategoryCell(performanceReport.performanceReportSubCats));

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
                }else{
                    // INVISIBLE keeps the arrow's space in the layout, so rows without
                    // sub-categories stay aligned with the others.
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

        /**
         * Holds the row views; the default text colours are read once from the inflated layout so
         * onBindViewHolder can restore them.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown,performancereport_drop_up;
            TextView pr_title,pr_targetCM,pr_achCM,pr_achCMPerc,pr_achLYCM;
            int defaultAchCMColor,defaultAchCMPercColor;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                rv_performancereport_cell = itemView.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown=itemView.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up=itemView.findViewById(R.id.performancereport_drop_up);
                pr_title = itemView.findViewById(R.id.pr_title);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM);
                pr_achCM = itemView.findViewById(R.id.pr_achCM);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc=itemView.findViewById(R.id.pr_achCMPerc);
                defaultAchCMColor = pr_achCM.getCurrentTextColor();
                defaultAchCMPercColor = pr_achCMPerc.getCurrentTextColor();
            }
        }
    }
    /**
     * Static adapter for one category's sub-category rows; unlike the parent rows, it shows each
     * row's own achCMPerc, truncated, so 69.9 appears as 69 and is coloured as below 70.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder>{
        private Context context;
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String,Integer>drawableMap;


        public PerformanceReportAdaptercategoryCell() {
        }

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }
        @Override
        public PerformanceReportAdaptercategoryCell.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.isd_dashboard_performancereport_cell, parent, false);
            return new PerformanceReportAdaptercategoryCell.ViewHolder(view);
        }
        @Override
        public void onBindViewHolder(@NonNull PerformanceReportAdaptercategoryCell.ViewHolder holder, int position) {
            PerformanceReportSubCat performanceReport = itemList.get(position);
            if (performanceReport != null) {

                holder.pr_title.setText(performanceReport.subCategory);
                holder.pr_targetCM.setText(""+(int)performanceReport.targetCM);
                holder.pr_achCM.setText(""+(int)performanceReport.achCM);
                holder.pr_achCMPerc.setText(" ("+(int)performanceReport.achCMPerc+"%)");
                holder.pr_achLYCM.setText(""+(int)performanceReport.achLYCM);
                // Resets to the captured colours and makes the percentage visible before applying
                // the thresholds, because holders are reused between rows.
                holder.pr_achCM.setTextColor(holder.defaultAchCMColor);
                holder.pr_achCMPerc.setTextColor(holder.defaultAchCMPercColor);
                holder.pr_achCMPerc.setVisibility(View.VISIBLE);


                if(performanceReport.achCMPerc<70){
                    holder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    holder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));
                }

                // An exact 0.0 percentage overrides the alert colour set above, showing black text
                // and hiding the percentage.
                if(performanceReport.achCMPerc==0){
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

        /**
         * Looks up the cell-specific ids and records the layout's default text colours for the
         * resets in onBindViewHolder.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView pr_title,pr_targetCM,pr_achCM,pr_achCMPerc,pr_achLYCM;
            int defaultAchCMColor,defaultAchCMPercColor;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                pr_title = itemView.findViewById(R.id.pr_title_cell);
                pr_achLYCM = itemView.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc=itemView.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = itemView.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = itemView.findViewById(R.id.pr_targetCM_cell);
                defaultAchCMColor = pr_achCM.getCurrentTextColor();
                defaultAchCMPercColor = pr_achCMPerc.getCurrentTextColor();



            }
        }
    }








    /**
     * Shows each SelloutBME title with its first two sub-entries: index 0 fills the MTD views and
     * index 1 fills the LM views, and any further entries are ignored.
     */
    public class AlertsAdapter extends RecyclerView.Adapter<AlertsAdapter.ViewHolder>  {

        private Context context;
        ArrayList<SelloutBME> arralert=new ArrayList<>();

        public AlertsAdapter() {

        }

        public AlertsAdapter(Context context, ArrayList<SelloutBME> arralert) {
            this.context = context;
            this.arralert = arralert;
        }




        /**
         * Inflated without a parent, so the cell's root layout parameters from the XML are not
         * applied against the RecyclerView.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_primary_cell1, null);
            return new ViewHolder(v);

        }


        /**
         * Each increment, such as "-4.5%", has the percent sign stripped and is parsed as a float;
         * a negative result sets the fixed negative colour and R.drawable.red_arrowdown, and zero
         * or positive sets the other colour and R.drawable.green_arrowup.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            SelloutBME selloutBME =arralert.get(position);
            if (selloutBME != null){
                holder.tvdescription.setText(selloutBME.title);
                for(int i=0;i<selloutBME.selloutBMEBMESubs.size();i++){
                    SellthroughASMSubs sub=selloutBME.selloutBMEBMESubs.get(i);
                    if(i==0){
                        holder.tvMtd.setText(sub.header);
                        holder.tvMTDPrice.setText(sub.value);
                        holder.tvMtdPercentage.setText(sub.increment);
                        // Text that does not parse after the percent sign is stripped is logged,
                        // and the colour and arrow are left as they were.
                        try {
                            float percentage2 = Float.parseFloat(sub.increment.replace("%", ""));
                            if(percentage2<0.0){
                                holder.tvMtdPercentage.setTextColor(Color.parseColor("#EC2A2A"));
                                holder.ivMTDstatus.setImageResource(R.drawable.red_arrowdown);
                            }
                            else {
                                holder.tvMtdPercentage.setTextColor(Color.parseColor("#3EA81A"));
                                holder.ivMTDstatus.setImageResource(R.drawable.green_arrowup);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }




                    }
                    // The second sub-entry follows the same sign rule as the first, applied to the
                    // LM percentage and its arrow.
                    if(i==1){
                        holder.tvLM.setText(sub.header);
                        holder.tvLMPrice.setText(sub.value);
                        holder.tvLmPercentage.setText(sub.increment);
                        try {
                            float percentage = Float.parseFloat(sub.increment.replace("%", ""));
                            if(percentage<0.0){
                                holder.tvLmPercentage.setTextColor(Color.parseColor("#EC2A2A"));
                                holder.ivLMstatus.setImageResource(R.drawable.red_arrowdown);
                            }
                            else {
                                holder.tvLmPercentage.setTextColor(Color.parseColor("#3EA81A"));
                                holder.ivLMstatus.setImageResource(R.drawable.green_arrowup);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        }


        /**
         * A null or empty alert list reports zero items.
         */
        @Override
        public int getItemCount() {
            if (arralert != null && arralert.size() > 0) {
                return arralert.size();
            } else {
                return 0;
            }

        }

        /**
         * Looks up the description, the MTD and LM values, their percentages and their arrow
         * images from the cell layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvSellCount1,tvMTDPrice1;
            TextView tvdescription,tvMTDPrice,tvMtd,tvLM,tvLMPrice,tvMtdPercentage,tvLmPercentage;
            ImageView ivMTDstatus,ivLMstatus;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                tvdescription= itemView.findViewById(R.id.tvdescription);
                tvMTDPrice= itemView.findViewById(R.id.tvMTDPrice);
                tvMtd= itemView.findViewById(R.id.tvMtd);
                tvLM= itemView.findViewById(R.id.tvLM);
                tvMTDPrice= itemView.findViewById(R.id.tvMTDPrice);
                tvLMPrice= itemView.findViewById(R.id.tvLMPrice);
                tvMtdPercentage= itemView.findViewById(R.id.tvMtdPercentage);
                tvLmPercentage= itemView.findViewById(R.id.tvLmPercentage);
                ivMTDstatus= itemView.findViewById(R.id.ivMTDstatus);
                ivLMstatus= itemView.findViewById(R.id.ivLMstatus);







            }
        }
    }








}
