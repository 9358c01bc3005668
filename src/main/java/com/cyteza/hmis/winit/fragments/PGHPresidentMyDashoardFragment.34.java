package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.CompetitionDisplaySharePercentageDO;
import com.cyteza.hmis.winit.dataobject.TCDSPDO;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * Dashboard fragment that loads the competition display share pie chart and the TCDSP table. Each
 * section shows a shimmer placeholder while its request runs.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {


    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    Gson gson;
    View view;
    View view1;
    Context context;
    String tccdspdatatable = "";
    /**
     * Passed to the full-screen call to say the expanded view holds a graph.
     */
    public boolean forGraphs = true;
    SegmentTargetAndAchDO.Data data;
    ArrayList<DataObjectDO> arrTppData = new ArrayList<>();
    boolean isValue = false;

    //CDSP
    LinearLayout ll_shimmer_cdsp;
    LinearLayout  llccdspnew,llcdsp;
    CardView cdspcv1;
    TextView cdsp_title,csdp_selected_type, cdsp_subtitle;
    TextView cdsp_switchtohiend, cdsp_switchtovolume;
    String cdsp_selected_dd;
    ArrayList<String> cdsp_dropdown;
    PieChart cdsp_piechart;
    LinearLayout cdsp_fs,llcdsp_dropdown_new;
    String CDSP_String;
    ArrayList<PieEntry> CDSPPieEntries;
    CompetitionDisplaySharePercentageDO cdspDO ;


    LinearLayout ll_shimmer_tcdsp;
    CardView cv_TCDSP;
    TextView tv_TCDSP_title, tv_TCDSP_Subtitle, tvcm1, tvcm2, tvcm3, tvcm4, tvcm5;
    RecyclerView rv_TCDSP;
    ArrayList<TCDSPDO.Default1> arrTCDSPdata;
    TccdspAdapter tccdspAdapter;
    HashMap<String, ArrayList<TCDSPDO.Default1>> hmtccdspdata = new HashMap<>();


    /**
     * Needs the fragment's root view to be inflated already. The newer CDSP layout is hidden. The
     * full-screen button hands over the card and its container along with forGraphs.
     */
    public void intializeCDSP() {
        ll_shimmer_cdsp = view.findViewById(R.id.ll_shimmer_cdsp);
        llccdspnew = view.findViewById(R.id.llccdspnew);
        llcdsp = view.findViewById(R.id.llcdsp);
        cdspcv1 = view.findViewById(R.id.cdspcv1);
        cdsp_title = view.findViewById(R.id.cdsp_title);
        csdp_selected_type = view.findViewById(R.id.csdp_selected_type);
        cdsp_subtitle = view.findViewById(R.id.cdsp_subtitle);
        cdsp_piechart = view.findViewById(R.id.cdsp_piechart);
        cdsp_fs = view.findViewById(R.id.cdsp_fs);
        cdsp_switchtohiend = view.findViewById(R.id.cdsp_switchtohiend);
        llcdsp_dropdown_new = view.findViewById(R.id.llcdsp_dropdown_new);
        cdsp_switchtovolume = view.findViewById(R.id.cdsp_switchtovolume);
        llccdspnew.setVisibility(View.GONE);
        cdsp_fs.setOnClickListener(view -> callFullScreenFragment(cdspcv1, llcdsp, view, forGraphs));

    }

    /**
     * Sends the current filter fields as query parameters, so they must be set before this runs.
     * Empty fields go out as empty parameters. The shimmer is stopped on both success and error,
     * so the card never stays in its loading state.
     */
    private void Load_CompetitionDisplayShare_PieChart() {
        startShimmerEffect(cdspcv1, ll_shimmer_cdsp);
        AndroidNetworking.initialize(context.getApplicationContext());

        String URLDynamicQuery = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=CDSP&ReportWindowId=CCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "Load_CompetitionDisplayShare_PieChart: " + URLDynamicQuery);
        // The shared tag lets all president dashboard requests be cancelled together through
        // AndroidNetworking.
        AndroidNetworking.get(URLDynamicQuery)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "Load_CompetitionDisplayShare_PieChart: " + response.toString());
                        CDSP_String = response.toString();

                        if (CDSP_String != null && !CDSP_String.isEmpty())
                            loadCDSPPieChart();

                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "Load_CompetitionDisplayShare_PieChart: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "Load_CompetitionDisplayShare_PieChart() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cdspcv1, ll_shimmer_cdsp);
                    }
                });
    }

    /**
     * Re-parses the cached CDSP_String on every call, including each menu pick, and rebuilds the
     * dropdown keys from the Data map. A key chosen earlier is kept across reloads. The first key
     * is taken only when nothing is chosen yet. If the chosen key is missing from the parsed data,
     * get returns null and the chart keeps its current slices.
     */
    private void loadCDSPPieChart() {
        if (!CDSP_String.isEmpty() && CDSP_String != null) {
            cdspDO = gson.fromJson(CDSP_String, CompetitionDisplaySharePercentageDO.class);
            if (cdspDO != null) {
                cdsp_title.setText(cdspDO.Views.defaultView.Title);
                cdsp_subtitle.setText(cdspDO.Views.defaultView.Subtitle);

                // Dropdown order follows the key order of the parsed Data map. The chart falls
                // back to whichever key comes first.
                cdsp_dropdown = new ArrayList<>(cdspDO.Views.defaultView.Data.keySet());

                llcdsp_dropdown_new.setOnClickListener(view -> {
                    PopupMenu menu = new PopupMenu(context.getApplicationContext(), view);
                    if (cdsp_dropdown != null) {
                        for (int i = 0; i < cdsp_dropdown.size(); i++) {
                            menu.getMenu().add(cdsp_dropdown.get(i));
                        }
                    }

                    menu.setOnMenuItemClickListener(item -> {
                        // The key is stored before the reload so that loadCDSPPieChart picks it up
                        // instead of the first key. The label is updated only afterwards.
                        cdsp_selected_dd = item.getTitle().toString();
                        loadCDSPPieChart();
                        csdp_selected_type.setText(cdsp_selected_dd);
                        return true;
                    });
                    menu.show();
                });

                if (cdsp_selected_dd == null || cdsp_selected_dd.isEmpty())
                    cdsp_selected_dd = cdsp_dropdown.get(0);
                ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> arrcdsp = cdspDO.Views.defaultView.Data.get(cdsp_selected_dd);
                if (arrcdsp != null)
                    loadCDSPPieChart(arrcdsp);
            }
        }
    }

    /**
     * Builds a new entry list on every call. A null or empty category list clears the chart rather
     * than leaving the previous slices drawn.
     */
    private void loadCDSPPieChart(ArrayList<CompetitionDisplaySharePercentageDO.CategoryData> arrcdsp) {
        CDSPPieEntries = new ArrayList<>();
        if (arrcdsp != null && arrcdsp.size() > 0) {
            for (CompetitionDisplaySharePercentageDO.CategoryData row : arrcdsp) {
                // Slices are drawn in proportion to their share of the total, so the percentages
                // need not add up to 100. The company name becomes the slice label.
                PieEntry pieEntry = new PieEntry((float) row.ItemSharePercent, row.Company);
                CDSPPieEntries.add(pieEntry);
            }
        BindCDSPPieChart(cdsp_piechart);
        }else {
            cdsp_piechart.clear();
        }
    }

    private void BindCDSPPieChart(PieChart pieChart) {
        pieChart.invalidate();

        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        pieChart.getCenter();

        //enable rotation of the pieChart
        pieChart.setRotationEnabled(true);

        //make the pieChart hole transparent
        pieChart.setHoleColor(Color.TRANSPARENT);

        // MPAndroidChart cycles through these six colours by slice index, so a seventh company
        // reuses the first colour and an eighth the second.
        int[] ColorArray = {Color.parseColor("#227FD0"), Color.parseColor("#F47575"), Color.parseColor("#34B0FD"), Color.parseColor("#E04AA4"), Color.parseColor("#9D47E0"), Color.parseColor("#E0C546")};

        PieDataSet pieDataSet = new PieDataSet(CDSPPieEntries, "");
        pieDataSet.setColors(ColorArray);

        pieDataSet.setValueTextColor(Color.WHITE);
        pieDataSet.setValueTextSize(12f);
        // Labels sit outside the slices. The 15-unit left and right offsets below leave room for
        // them at the chart edges.
        pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);


        PieData pieData = new PieData(pieDataSet);
        pieChart.setData(pieData);
        pieChart.getDescription().setEnabled(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelColor(Color.BLACK);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setExtraOffsets(15, 0, 15, 0);
        pieChart.animate();
    }

    /**
     * Lists top performing parties. refresh swaps in the given list reference and redraws every
     * row.
     */
    public class TPP_Adapter extends RecyclerView.Adapter<TPP_Adapter.ViewHolder> {

        ArrayList<DataObjectDO> arrTppData;

        public TPP_Adapter(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
        }

        public void refresh(ArrayList<DataObjectDO> arrTppData) {
            this.arrTppData = arrTppData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TPP_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent drops the row layout's own width and height. The
            // ViewHolder constructor therefore sets MATCH_PARENT by WRAP_CONTENT explicitly.
            View view1 = LayoutInflater.from(parent.getContext()).inflate((R.layout.top_performing_parties_cell), null);
            return new TPP_Adapter.ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull TPP_Adapter.ViewHolder holder, int position) {
            if (arrTppData != null) {
                Log.i("Keys", "LoadPPTable arrTppData : " + arrTppData);

                DataObjectDO row = arrTppData.get(position);

                double growth = row.growth;

                holder.GrowthDegrowthperpomance.setVisibility(View.VISIBLE);

                // Recycled holders keep their last background, so both branches set a colour to
                // keep the alternating white and grey stripes right.
                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Party.setText(arrTppData.get(position).party);
                // The "L" is appended as text only; the number itself is shown unchanged.
                holder.Target.setText(arrTppData.get(position).target + "L");
                holder.Ach.setText(arrTppData.get(position).achievement + "L");
                holder.GrowthDegrowth.setText(arrTppData.get(position).growth + "%");
              
                // Only growth strictly above zero gets the green up arrow. Zero and negative
                // growth both show the red down arrow.
                if (growth > 0) {
                    holder.GrowthDegrowthperpomance.setText("\u2191");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomance.setText("\u2193");
                    holder.GrowthDegrowthperpomance.setTextColor(context.getResources().getColor(R.color.red_new));
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so RecyclerView never asks to bind a position.
            if (arrTppData != null && arrTppData.size() > 0) {
                return arrTppData.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Party, Target, Ach, GrowthDegrowth, GrowthDegrowthperpomance;


            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Party = itemView.findViewById(R.id.Party);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                GrowthDegrowthperpomance = itemView.findViewById(R.id.GrowthDegrowthperpomance);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
            }
        }
    }
    private void prepare_TSISDP_Data(JSONObject response) {
    }

    private void setGraphView() {
    }

    public void getDropdownList() {
    }

    public void loadCommitmentBillingComponents() {

    }
    /**
     * The row list and map are replaced before the request, so each load starts from empty. A
     * response without views or data still produces an adapter, with zero rows.
     */
    private void loadTCDSPDATA() {
        startShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
        arrTCDSPdata = new ArrayList<>();
        hmtccdspdata = new HashMap<>();
        AndroidNetworking.initialize(context);
        String URLDynamicQuery = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=TCDSP&ReportWindowId=TCCDSP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "tccdspdatatable : " + URLDynamicQuery);

        AndroidNetworking.get(URLDynamicQuery)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "tccdspdatatable: " + response.toString());
                        tccdspdatatable = response.toString();
                        TCDSPDO tcdspdo = gson.fromJson(tccdspdatatable, TCDSPDO.class);
                        ArrayList<TCDSPDO.Default1> arrrow = new ArrayList<>();
                        if (tcdspdo != null) {
                            if (tcdspdo.views != null && tcdspdo.views.mydefault != null) {
                                tv_TCDSP_title.setText(tcdspdo.views.mydefault.title);
                                tv_TCDSP_Subtitle.setText(tcdspdo.views.mydefault.subtitle);

                                if (tcdspdo.views.mydefault.header != null) {
                                    tvcm1.setText(tcdspdo.views.mydefault.header.column1);
                                    tvcm2.setText(tcdspdo.views.mydefault.header.column2);
                                    tvcm3.setText(tcdspdo.views.mydefault.header.column3);
                                    tvcm4.setText(tcdspdo.views.mydefault.header.column4);
                                    tvcm5.setText(tcdspdo.views.mydefault.header.column5);
                                }

                                if (tcdspdo.views.mydefault.data != null) {
                                    if (tcdspdo.views.mydefault.data.mydefault1 != null && tcdspdo.views.mydefault.data.mydefault1.size() > 0) {
                                        // Rows are appended in the order the server sends them.
                                        for (TCDSPDO.Default1 d : tcdspdo.views.mydefault.data.mydefault1) {
                                            arrTCDSPdata.add(d);
                                        }
                                    }
                                }

                            } else {
                                // When views or the default view is absent, only the subtitle is
                                // cleared. Title and column headers keep the text from the
                                // previous load.
                                tv_TCDSP_Subtitle.setText("");
                            }


                        }

                        // Every successful response gets a new adapter and layout manager,
                        // replacing whatever the list showed before.
                        tccdspAdapter = new TccdspAdapter(context, arrTCDSPdata);
                        rv_TCDSP.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        rv_TCDSP.setAdapter(tccdspAdapter);

                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);

                    }

                    @Override
                    public void onError(ANError error) {
                        tccdspAdapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "tccdspdatatable: " + error.getErrorBody());
                        Toast.makeText(context, "tccdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TCDSP, ll_shimmer_tcdsp);
                    }
                });
    }

 /**
  * Rows of location, target, achievement, achievement percent and growth. With isValue set, target
  * and achievement get a rupee sign and an "L" suffix; otherwise the raw numbers are shown. This
  * isValue belongs to the adapter, not to the fragment field of the same name.
  */
 public class SalesPerformanceCellAdapter extends RecyclerView.Adapter<SalesPerformanceCellAdapter.ViewHolder> {

        ArrayList<TableType1DO.Default> subrvdata = new ArrayList<>();
        boolean isValue = false;

        public SalesPerformanceCellAdapter(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
        }

        /**
         * Keeps the isValue chosen by an earlier two-argument refresh.
         */
        public void refresh(ArrayList<TableType1DO.Default> subrvdata) {
            this.subrvdata = subrvdata;
            notifyDataSetChanged();
        }

        public void refresh(ArrayList<TableType1DO.Default> subrvdata,boolean isValue) {
            this.subrvdata = subrvdata;
            this.isValue=isValue;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public SalesPerformanceCellAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate((R.layout.salesperformance1cell), null);
            return new SalesPerformanceCellAdapter.ViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull SalesPerformanceCellAdapter.ViewHolder holder, int position) {
            TableType1DO.Default row = subrvdata.get(position);

            holder.GrowthDegrowthperpomancesales.setVisibility(View.VISIBLE);

            if(row!=null)
            {
                double growthDegrowth = row.growthDegrowth;

                if (position % 2 == 0) {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.white));
                } else {
                    holder.itemView.setBackgroundColor(context.getResources().getColor(R.color.list_cell_grey));
                }

                holder.Location.setText(row.location);
                if (isValue) {
                    holder.Target.setText("\u20b9" + row.target + "L");
                    holder.Ach.setText("\u20b9" + row.ach + "L");
                } else {
                    // The empty-string concatenation makes the number text. A bare int passed to
                    // setText would be read as a string resource id.
                    holder.Target.setText("" + row.target);
                    holder.Ach.setText("" + row.ach);
                }
                holder.AchP.setText(row.achP + "%");
                holder.GrowthDegrowth.setText(row.growthDegrowth + "%");
                // Zero growth counts as decline here and shows the red down arrow.
                if (growthDegrowth > 0) {
                    holder.GrowthDegrowthperpomancesales.setText("\u2191");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.green));
                } else {
                    holder.GrowthDegrowthperpomancesales.setText("\u2193");
                    holder.GrowthDegrowthperpomancesales.setTextColor(context.getResources().getColor(R.color.red_new));
                }

            }
        }

        @Override
        public int getItemCount() {
            if (subrvdata != null && subrvdata.size() > 0) {
                return subrvdata.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView Location, Target, Ach, GrowthDegrowth, GrowthDegrowthperpomancesales, AchP;


            public ViewHolder(View itemView) {
                super(itemView);

                itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                Location = itemView.findViewById(R.id.Location);
                Target = itemView.findViewById(R.id.Target);
                Ach = itemView.findViewById(R.id.Ach);
                AchP = itemView.findViewById(R.id.AchP);
                GrowthDegrowth = itemView.findViewById(R.id.GrowthDegrowth);
                GrowthDegrowthperpomancesales = itemView.findViewById(R.id.GrowthDegrowthperpomancesales);
            }
        }
    }






}
