/*
 * Shows a merchandiser's dashboard for one dealer. Once the view exists, it checks connectivity
 * and then, on a background thread, fetches the current month's dashboard as JSON. The response is
 * parsed with Gson into MerchandiseDashBoardDO. Performance rows from two lists are grouped by
 * header, and the sell-out group goes to the inner category adapter, with its summed figures
 * filling the totals row. Display performances feed the share-percentage list and its total, and
 * display counts fill a horizontal list. One progress dialog field is shown by loadData and
 * dismissed by the error callback, by the parse-failure branch, and at the end of a successful
 * bind.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.ISDDashboardFragmentNew;
import com.galdarix.hmisempower.winit.adapters.DisplaySharePercentageAdapter;
import com.galdarix.hmisempower.winit.adapters.DisplaycountAdaptercategory;
import com.galdarix.hmisempower.winit.adapters.MyPerformanceAdapternew;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdapter;
import com.galdarix.hmisempower.winit.adapters.SharePercentageAdaptercategory;
import com.galdarix.hmisempower.winit.dataobject.ASMDashBoardDo;
import com.galdarix.hmisempower.winit.dataobject.DisplayPerformances;
import com.galdarix.hmisempower.winit.dataobject.MerchandiseDashBoardDO;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReportSubCat;
import com.galdarix.hmisempower.winit.dataobject.PerformanceReports;
import com.galdarix.hmisempower.winit.dataobject.SharePercentage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The fields hold view references bound once in onViewCreated, plus the last parsed dashboard and
 * grouped rows; the network callback writes into them later.
 */
public class Punchin_DashBoard_Merchandise_Fragment extends BaseFragment {
    ASMDashBoardDo asmDashBoardDo;
    /**
     * Holds the last parsed response; it is set to null when parsing fails.
     */
    MerchandiseDashBoardDO merchandiseDashBoardDO;

    /**
     * Share percentages keyed by group, handed to SharePercentageAdapter in setAdapters; getDealer
     * replaces it with an empty map before each request.
     */
    HashMap<String, ArrayList<SharePercentage>> hmSharePercentage = new HashMap<>();

    /**
     * Dealer sent with the request; read from the fragment arguments in onViewCreated.
     */
    int DealerId = 0;

    ArrayList<SharePercentage> arrlist = new ArrayList();

    /**
     * Header keys picked in BindPerformanceReports by substring match; they keep their previous
     * value when a later load has no matching header.
     */
    String SellOut = "", Display = "";

    RecyclerView rv_Displaysharepercentage;


    TextView tvHaierDisplaySharPercentage;
    private SharePercentageAdaptercategory sharePercentageAdaptercategory;
    RecyclerView rv_display_count;
    TextView isd_display_count;
    TextView tvHaierSharPercentage;

    Main2Activity main2Activity;

    /**
     * Performance rows grouped by their header text; rebuilt on every BindPerformanceReports call.
     */
    HashMap<String, ArrayList<PerformanceReports>> hashPerformanceReports;
    private PerformanceReportAdaptercategory performanceReportAdaptercategory;
    RecyclerView rv_performancereport, rvTotalSharePercentage;

    TextView pr_total_targetCM;
    TextView pr_total_achCM;
    TextView pr_total_achCMPerc;
    TextView pr_total_achLYCM;





    /**
     * Shared between loadData, which replaces it, and the request callbacks, which dismiss it;
     * each place checks for null and isShowing first.
     */
    ProgressDialog progressDialog;

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Returns the dashboard layout inflated without attaching it to parent.
        return inflater.inflate(R.layout.punchin_dashboard_merch_fragment, parent, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the same layout as provideYourFragmentView without attaching it, since the
        // fragment manager adds the returned view to the container itself.
        return inflater.inflate(R.layout.punchin_dashboard_merch_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a Main2Activity or this cast throws; the reference is used later to
        // post work to the UI thread.
        main2Activity = (Main2Activity) requireActivity();
        // The arguments must carry an integer under DealerId; a missing bundle or value fails here
        // through null access or unboxing.
        DealerId = (int) getArguments().get("DealerId");

        // Views are looked up once here and filled later from the response callback.
        rv_performancereport = view.findViewById(R.id.rv_performancereport);
        rvTotalSharePercentage = view.findViewById(R.id.rvTotalSharePercentage);

        rv_Displaysharepercentage = view.findViewById(R.id.rv_Displaysharepercentage);
        rv_display_count = view.findViewById(R.id.rv_display_count);

        pr_total_targetCM = view.findViewById(R.id.pr_total_targetCM);
        pr_total_achCM = view.findViewById(R.id.pr_total_achCM);
        pr_total_achCMPerc = view.findViewById(R.id.pr_total_achCMPerc);
        pr_total_achLYCM = view.findViewById(R.id.pr_total_achLYCM);


        tvHaierSharPercentage = view.findViewById(R.id.tvHaierSharPercentage);

        isd_display_count = view.findViewById(R.id.isd_display_count);

        tvHaierDisplaySharPercentage = view.findViewById(R.id.tvHaierDisplaySharPercentage);


        // The load starts only when a network connection exists; otherwise only the error dialog
        // appears and the lists stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }

    /**
     * Attaches a share-percentage adapter over the current hmSharePercentage map and two
     * layout-based adapters, each list using a vertical linear layout.
     */
    public void setAdapters() {
        SharePercentageAdapter sharePercentage = new SharePercentageAdapter(hmSharePercentage, getContext());
        rvTotalSharePercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvTotalSharePercentage.setAdapter(sharePercentage);

        DisplaySharePercentageAdapter d = new DisplaySharePercentageAdapter(R.layout.isd_dashboard_sharepercentage, getActivity());
        rv_Displaysharepercentage.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_Displaysharepercentage.setAdapter(d);

        MyPerformanceAdapternew sc = new MyPerformanceAdapternew(R.layout.merch_dashboard_perf_report, getActivity());
        rv_performancereport.setLayoutManager(new LinearLayoutManager(requireContext()));
        rv_performancereport.setAdapter(sc);
    }

    public void loadData() {

        // Locks on an interned string literal, so any code synchronizing on the same literal is
        // serialized with this dialog swap and thread start.
        synchronized ("DashBoard") {
            // An older dialog is dismissed first, because replacing the field would otherwise lose
            // the only reference to a dialog still on screen.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            // Not cancelable, so it stays until one of the callbacks dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The request is started from a worker thread, and the response comes back through the
            // networking library's listener.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getDealer(UserPref.i().getUserName());
                }
            });
            thread.start();

        }
    }

    public void getDealer(String dist) {

        // Clears the share data, so a later setAdapters call does not show rows from the previous
        // load.
        hmSharePercentage = new HashMap<>();
        arrlist = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // Calendar months start at zero, so one is added; March gives 2 + 1 = 3.
        int month = calendar.get(Calendar.MONTH) + 1;
        Log.e("GetDealerDashboardByMERCUser", "REQUEST: https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByMERCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=0&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month);
        // The request carries the user id, DealerId, and the current year and month; it is tagged,
        // queued at low priority, and returns the body as a string.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetDealerDashboardByMERCUser?UserId=" + UserPref.i().getUserId() + "&DealerId=" + DealerId + "&Year=" + calendar.get(Calendar.YEAR) + "&Month=" + month)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            Gson gson = new Gson();
                            // Any exception from Gson is treated the same as an empty result.
                            try {
                                merchandiseDashBoardDO = gson.fromJson(response, MerchandiseDashBoardDO.class);
                            } catch (Exception e) {
                                merchandiseDashBoardDO = null;
                            }
                            // Without a parsed object there is nothing to bind, so the dialog is
                            // closed and the lists keep their previous adapters.
                            if (merchandiseDashBoardDO == null) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }

                            // Rows from PerformanceReportsDisplay are bound only when
                            // performancereports is present, because both go through the same
                            // call.
                            if (merchandiseDashBoardDO.performancereports != null) {

                                //Performace Report
                                performanceReportAdaptercategory = new PerformanceReportAdaptercategory(getActivity(), new ArrayList<>());
                                // The fresh adapter starts empty and is filled by
                                // BindPerformanceReports through refresh, so it must be created
                                // and attached before that call.
                                rv_performancereport.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                rv_performancereport.setAdapter(performanceReportAdaptercategory);
                                BindPerformanceReports(merchandiseDashBoardDO.performancereports, merchandiseDashBoardDO.PerformanceReportsDisplay);

                            }

                            // The display share total is the plain sum of haierPerc across all
                            // rows, shown unrounded; 12.5 and 7.5 give 20.0.
                            if (merchandiseDashBoardDO.displayperformances != null && merchandiseDashBoardDO.displayperformances.size() > 0) {
                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), merchandiseDashBoardDO.displayperformances);

                                double pp = 0;

                                for (DisplayPerformances pf : merchandiseDashBoardDO.displayperformances) {
                                    pp = pp + pf.haierPerc;
                                }

                                tvHaierDisplaySharPercentage.setText("" + pp);

                            } else {
                                // An empty adapter replaces any earlier rows when no display
                                // performances arrive.
                                sharePercentageAdaptercategory = new SharePercentageAdaptercategory(getActivity(), new ArrayList<>());

                            }
                            rv_Displaysharepercentage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                            rv_Displaysharepercentage.setAdapter(sharePercentageAdaptercategory);

                            // With no display counts, this list keeps whatever adapter it had
                            // before.
                            if (merchandiseDashBoardDO.displaycounts != null && merchandiseDashBoardDO.displaycounts.size() > 0) {
                                DisplaycountAdaptercategory displaycountAdaptercategory = new DisplaycountAdaptercategory(getActivity(), merchandiseDashBoardDO.displaycounts);
                                rv_display_count.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                                rv_display_count.setAdapter(displaycountAdaptercategory);
                            }

                            // The dialog is dismissed on the UI thread as the last step of a
                            // successful bind.
                            main2Activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(requireContext(), 2);

                                    RecyclerView.LayoutManager layoutManager2 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                                    RecyclerView.LayoutManager layoutManager3 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);
                                    RecyclerView.LayoutManager layoutManager4 = new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false);


                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // Shows the server error dialog and releases the progress dialog so the
                        // screen can be used again.
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Merges both lists into one map by header; under a shared header, rows from the first list
     * come before rows from the second. For example, two sell-out rows plus one display-list row
     * with the same header give a three-row group. It then records the headers containing "sell"
     * and "display" and binds only the sell-out group.
     */
    private void BindPerformanceReports(ArrayList<PerformanceReports> PerformanceReports, ArrayList<PerformanceReports> PerformanceReportsDisplay) {
        hashPerformanceReports = new HashMap<>();
        ArrayList<PerformanceReports>items;
        if (PerformanceReports != null && PerformanceReports.size() > 0) {
            for (PerformanceReports performance : PerformanceReports) {
                // Get-or-create: the first row of a header makes a new list, and the list is put
                // back under that key.
                items = hashPerformanceReports.get(performance.header);
                if(items == null){
                    items = new ArrayList<>();
                }
                items.add(performance);
                hashPerformanceReports.put(performance.header, items);
            }
        }
        if (PerformanceReportsDisplay != null && PerformanceReportsDisplay.size() > 0) {
            for (PerformanceReports performance : PerformanceReportsDisplay) {
                items = hashPerformanceReports.get(performance.header);
                if(items == null){
                    items = new ArrayList<>();
                }
                items.add(performance);
                hashPerformanceReports.put(performance.header, items);
            }
        }

        // Matching lowercases and trims the key. If several headers contain the word, the one met
        // last in HashMap iteration order wins, and that order is unspecified.
        for (Map.Entry<String, ArrayList<PerformanceReports>> entry : hashPerformanceReports.entrySet()) {
            if (entry.getKey().toLowerCase().trim().contains("sell")) {
                SellOut = entry.getKey();
            }
            if (entry.getKey().toLowerCase().trim().contains("display")) {
                Display = entry.getKey();
            }
        }
        // Only the sell-out group reaches the category adapter and the totals row.
        if (hashPerformanceReports != null && hashPerformanceReports.containsKey(SellOut)) {
            performanceReportAdaptercategory.refresh(hashPerformanceReports.get(SellOut));
            CalcTotalPerformanceReports(hashPerformanceReports.get(SellOut));
        }

    }


    /**
     * Sums target, achievement and last-year figures over every sub-category of every row and
     * shows them as whole numbers. The percent is achievement over target, truncated: a target of
     * 200 and achievement of 150 give (75%), and a zero target gives (0%).
     */
    private void CalcTotalPerformanceReports(ArrayList<PerformanceReports> ReportItems) {
        float total_targetCM = 0;
        float total_achCM = 0;
        float total_achLYCM = 0;
        double total_achCMPerc = 0;
        float targetCM = 0;
        float achCM = 0;
        float achLYCM = 0;
        double achCMPerc = 0;

        // Per-row sums are reset on each pass and then added to the running totals.
        for (PerformanceReports item : ReportItems) {
            targetCM = 0;
            achCM = 0;
            achLYCM = 0;
            achCMPerc = 0;
            if (item.performanceReportSubCats != null && item.performanceReportSubCats.size() > 0) {
                for (PerformanceReportSubCat subItem : item.performanceReportSubCats) {
                    targetCM += subItem.targetCM;
                    achCM += subItem.achCM;
                    achCMPerc = subItem.achCMPerc;
                    achLYCM += subItem.achLYCM;
                }

            }
            total_targetCM = total_targetCM + targetCM;
            total_achCM = total_achCM + achCM;
            total_achLYCM = total_achLYCM + achLYCM;

        }
        // Casting to int truncates, so 149.9 shows as 149.
        pr_total_targetCM.setText("" + (int) total_targetCM);
        pr_total_achCM.setText("" + (int) total_achCM);
        pr_total_achCMPerc.setText("(" + (total_targetCM > 0 ? (int) ((total_achCM / total_targetCM) * 100) : 0) + "%)");
        pr_total_achLYCM.setText("" + (int) total_achLYCM);
    }



    /**
     * Adapter with one category per row; each row shows its summed sub-category figures and can
     * expand into a nested list of those sub-categories.
     */
    public class PerformanceReportAdaptercategory extends RecyclerView.Adapter<PerformanceReportAdaptercategory.ViewHolder> {
        private final Context context;
        private ArrayList<PerformanceReports> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategory(Context context, ArrayList<PerformanceReports> itemList) {
            this.context = context;
            // A null list becomes an empty one, so itemList is never null inside this adapter.
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }

        }

        /**
         * Swaps in the given list by reference and redraws every row; passing null clears the
         * list.
         */
        public void refresh(ArrayList<PerformanceReports> itemList) {
            if (itemList != null) {
                this.itemList = itemList;
            } else {
                this.itemList = new ArrayList<>();
            }
            notifyDataSetChanged();
        }

        @Override
        public PerformanceReportAdaptercategory.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport, viewGroup, false);
            return new PerformanceReportAdaptercategory.ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(PerformanceReportAdaptercategory.ViewHolder viewHolder, int pos) {


            PerformanceReports item = itemList.get(pos);
            if (item != null) {
                viewHolder.rv_performancereport_cell.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                // Rows alternate shades by position: even rows are light grey and odd rows are
                // white.
                if (pos % 2 == 0) {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#F9F9F9"));
                } else {
                    viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                }
                float targetCM = 0;
                float achCM = 0;
                float achLYCM = 0;
                double achCMPerc = 0;
                float total_targetCM = 0;
                float total_achCM = 0;
                float total_achLYCM = 0;
                double total_achCMPerc = 0;
                viewHolder.pr_title.setText(item.category);

                // Adds up every sub-category of this row; with none, all figures stay zero.
                if (item.performanceReportSubCats != null && item.performanceReportSubCats.size() > 0) {
                    for (PerformanceReportSubCat subItem : item.performanceReportSubCats) {
                        targetCM += subItem.targetCM;
                        achCM += subItem.achCM;
                        achCMPerc = subItem.achCMPerc;
                        achLYCM += subItem.achLYCM;
                    }

                }
                total_targetCM = total_targetCM + targetCM;
                total_achCM = total_achCM + achCM;
                total_achLYCM = total_achLYCM + achLYCM;

                int total_achCMPer = 0;

                // The percent is truncated, so 150 of 200 gives 75 and 149 of 200 gives 74.
                if (total_targetCM > 0) {
                    total_achCMPer = (int) ((total_achCM / total_targetCM) * 100);
                } else {
                    total_achCMPer = (int) total_achCM;
                }

                viewHolder.pr_targetCM.setText("" + (int) total_targetCM);
                viewHolder.pr_achCM.setText("" + (int) total_achCM);
                viewHolder.pr_achCMPerc.setText(" (" + total_achCMPer + "%)");
                viewHolder.pr_achLYCM.setText("" + (int) total_achLYCM);

                // Below 70 percent, the achieved figure and percent use the warning color;
                // otherwise both are set back to black, so a recycled row does not keep an old
                // color.
                if (total_achCMPer < 70) {
                    viewHolder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    viewHolder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));

                } else {
                    viewHolder.pr_achCM.setTextColor(Color.BLACK);
                    viewHolder.pr_achCMPerc.setTextColor(Color.BLACK);
                }
                // This runs after the color check, so a zero percent ends with black text and the
                // percent hidden; other values make the percent visible again.
                if (total_achCMPer == 0) {
                    viewHolder.pr_achCM.setTextColor(Color.BLACK);
                    viewHolder.pr_achCMPerc.setVisibility(View.GONE);

                } else {
                    viewHolder.pr_achCMPerc.setVisibility(View.VISIBLE);
                }


                // Sub-categories are listed with the nested cell adapter from
                // ISDDashboardFragmentNew. The down arrow shows that list and the up arrow hides
                // it, and each click swaps which arrow is visible.
                if (item.performanceReportSubCats != null) {
                    viewHolder.performancereport_dropdown.setVisibility(View.VISIBLE);
                    viewHolder.rv_performancereport_cell.setAdapter(new ISDDashboardFragmentNew.PerformanceReportAdaptercategoryCell(item.performanceReportSubCats));

                    viewHolder.performancereport_dropdown.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolder.rv_performancereport_cell.setVisibility(View.VISIBLE);
                            viewHolder.performancereport_drop_up.setVisibility(View.VISIBLE);
                            viewHolder.performancereport_dropdown.setVisibility(View.GONE);
                        }
                    });

                    viewHolder.performancereport_drop_up.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            viewHolder.rv_performancereport_cell.setVisibility(View.GONE);
                            viewHolder.performancereport_drop_up.setVisibility(View.GONE);
                            viewHolder.performancereport_dropdown.setVisibility(View.VISIBLE);
                        }
                    });

                } else {
                    // INVISIBLE keeps the arrow's space, so rows without sub-categories stay
                    // aligned with the others.
                    viewHolder.performancereport_dropdown.setVisibility(View.INVISIBLE);
                }

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 when the list is empty.
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            }
            return 0;
        }

        /**
         * Holds one row's views; the field performancereport_dropdown is bound to the id
         * performancereport_drop_down.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView rv_performancereport_cell;
            ImageView performancereport_dropdown, performancereport_drop_up;
            TextView pr_title, pr_achLYCM, pr_achCMPerc, pr_achCM, pr_targetCM;


            public ViewHolder(View view) {
                super(view);
                rv_performancereport_cell = view.findViewById(R.id.rv_performancereport_cell);
                performancereport_dropdown = view.findViewById(R.id.performancereport_drop_down);
                performancereport_drop_up = view.findViewById(R.id.performancereport_drop_up);
                pr_title = view.findViewById(R.id.pr_title);
                pr_achLYCM = view.findViewById(R.id.pr_achLYCM);
                pr_achCMPerc = view.findViewById(R.id.pr_achCMPerc);
                pr_achCM =  view.findViewById(R.id.pr_achCM);
                pr_targetCM = view.findViewById(R.id.pr_targetCM);


            }
        }
    }

    /**
     * Static adapter that lists one sub-category per row with its own figures, without any
     * summing.
     */
    public static class PerformanceReportAdaptercategoryCell extends RecyclerView.Adapter<PerformanceReportAdaptercategoryCell.ViewHolder> {
        private Context context;
        private ArrayList<PerformanceReportSubCat> itemList;
        private HashMap<String, Integer> drawableMap;

        public PerformanceReportAdaptercategoryCell(ArrayList<PerformanceReportSubCat> itemList) {
            this.itemList = itemList;
        }

        /**
         * Leaves itemList null; getItemCount then returns 0, so no row is ever bound.
         */
        public PerformanceReportAdaptercategoryCell() {
        }

        @Override
        public PerformanceReportAdaptercategoryCell.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.isd_dashboard_performancereport_cell, viewGroup, false);
            return new PerformanceReportAdaptercategoryCell.ViewHolder(view);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(PerformanceReportAdaptercategoryCell.ViewHolder viewHolder, int pos) {
            PerformanceReportSubCat item = itemList.get(pos);
            if (item != null) {
                viewHolder.pr_title.setText(item.subCategory);
                // Values are truncated to whole numbers for display, so 99.8 shows as 99.
                viewHolder.pr_targetCM.setText("" + (int) item.targetCM);
                viewHolder.pr_achCM.setText("" + (int) item.achCM);
                viewHolder.pr_achCMPerc.setText(" (" + (int) item.achCMPerc + "%)");
                viewHolder.pr_achLYCM.setText("" + (int) item.achLYCM);
                // Below 70 percent, the figure and percent take the warning color; a zero percent
                // then turns the figure black and hides the percent.
                if(item.achCMPerc < 70){
                    viewHolder.pr_achCM.setTextColor(Color.parseColor("#E57676"));
                    viewHolder.pr_achCMPerc.setTextColor(Color.parseColor("#E57676"));

                }
                if(item.achCMPerc == 0d){
                    viewHolder.pr_achCM.setTextColor(Color.BLACK);
                    viewHolder.pr_achCMPerc.setVisibility(View.GONE);

                }

            }
        }


        @Override
        public int getItemCount() {
            if (itemList != null && itemList.size() > 0) {
                return itemList.size();
            }
            return 0;
        }

        /**
         * Looks up the cell views by their ids with the _cell suffix.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView pr_title,pr_targetCM, pr_achCM, pr_achCMPerc, pr_achLYCM;


            public ViewHolder(View view) {
                super(view);
                pr_title = view.findViewById(R.id.pr_title_cell);
                pr_achLYCM = view.findViewById(R.id.pr_achLYCM_cell);
                pr_achCMPerc = view.findViewById(R.id.pr_achCMPerc_cell);
                pr_achCM = view.findViewById(R.id.pr_achCM_cell);
                pr_targetCM = view.findViewById(R.id.pr_targetCM_cell);

            }
        }
    }
}
