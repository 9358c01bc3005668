package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.DP_DualBarChart_DO;
import com.cyteza.hmis.winit.dataobject.ZoneDSPDO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    LinearLayout ll_tlhdsp,llZONE_tlhdsp,ll_shimmer_tlhdsp;
    Context context;
    SegmentTargetAndAchDO.Data data;
    View view;
    View view1;
    ScrollView cvCLPDPScrollView;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    public boolean forGraphs = true;

    ArrayList<Integer> zoneDSPDOgrowth;
    ArrayList<String> zoneDSPDOlocation;

    String Zonewisehdspdatatable="";
    RecyclerView Rvzonewisehdsp;
    TextView tvtvgrowthtitle,tvpretitle,tvcurrenttitle,tvlocationtitle,tvZonewisehdspSubtitle,tvZonewisehdsptitle,tvzonetotalcurrent,tvzoneachivePRE,tvzonetoalachiveGrowth;
    CardView cvtlhdsp;

    Gson gson;

    private void InitHdspControls() {
        ll_shimmer_lhdsp = view.findViewById(R.id.ll_shimmer_lhdsp);
        topfivevalues = view.findViewById(R.id.topfivevalues);
        cvDSPTA = view.findViewById(R.id.cvDSPTA);
        llDSPTA = view.findViewById(R.id.llDSPTA);
        zone_DSP_title = view.findViewById(R.id.zone_DSP_title);
        zone_DSP_subtitle = view.findViewById(R.id.zone_DSP_subtitle);
        zone_DSP_TA = view.findViewById(R.id.zone_DSP_TA);
        zone_Dsp_fs = view.findViewById(R.id.zone_Dsp_fs);
        // The lambda reads forGraphs when the click happens, so any change to the field after
        // setup still takes effect.
        zone_Dsp_fs.setOnClickListener(v -> callFullScreenFragment(cvDSPTA, llDSPTA, v, forGraphs));
    }
    LinearLayout llclpdp_dropdown,llCLPDP,llDSPTA,ll_shimmer_lhdsp,ll_shimmer_clpdp,llClpdp,
    valuebased_row_fs_tlhdsp,topfivevalues;
    ArrayList<String> clpdp_dropdown_List;
    TextView clpdp_selected_type,zone_DSP_title, zone_DSP_subtitle, tvclpdp_switch;
    BarChart zone_DSP_TA;
    ArrayList<BarEntry> zoneDSPDOEntires;
    ArrayList<BarEntry> zoneDSPDOEntirestwo;
    String ZoneDSP="";
    HorizontalBarChart display_performance_SHBC,display_performance_DHBC;
    CardView cvDSPTA,cvCLPDP;
    LinearLayout display_performance_fs,zone_Dsp_fs;
    TextView display_performance_title,display_performance_subtitle;

    private void loadZoneDSP() {
        startShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
        // The networking library is initialized before every request, so this works even if
        // nothing else initialized it earlier.
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=HDSP&ReportWindowId=LHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","loadZoneDSP : "+url);
        // All dashboard requests share the tag "PRESIDENT_DASHBOARD_API_TAG", so the library can
        // cancel them together by that tag.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "ZoneDSP: " + response.toString());
                        ZoneDSP = response.toString();
                        // The chart is drawn before the shimmer is stopped, so the placeholder
                        // stays up until the chart content is set.
                        loadZoneDSPgraph();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "ZoneDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadZoneDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvDSPTA, ll_shimmer_lhdsp);
                    }
                });
    }

    /**
     * This parses the raw text stored in ZoneDSP by loadZoneDSP, so it must run only after that
     * field is set.
     */
    private void loadZoneDSPgraph() {
        String json = ZoneDSP;
        ZoneDSPDO zoneDSPDO;
        zoneDSPDO = gson.fromJson(json, ZoneDSPDO.class);
        // Only a response with a default view holding a mydefault1 list draws the chart. Anything
        // else clears the chart, so old bars are not left over from a previous filter.
        if (zoneDSPDO != null && zoneDSPDO.views.mydefault.data != null && zoneDSPDO.views.mydefault.data.mydefault1 != null) {
            ZoneDSPDO.Data data = zoneDSPDO.views.mydefault.data;
            zone_DSP_title.setText(zoneDSPDO.views.mydefault.title);
            zone_DSP_subtitle.setText(zoneDSPDO.views.mydefault.subtitle);
            // The four lists are rebuilt on every response and filled in the same order. Index k
            // in each list refers to the same location.
            zoneDSPDOEntires = new ArrayList<>();
            zoneDSPDOEntirestwo = new ArrayList<>();
            zoneDSPDOgrowth = new ArrayList<>();
            zoneDSPDOlocation = new ArrayList<>();
            // X positions start at 1 and the current and previous entries share the same x, so the
            // dual chart draws each location's two bars as a pair. For example, with three
            // locations the bars sit at x = 1, 2 and 3.
            int i = 1;
            for (ZoneDSPDO.Default1 dataS : data.mydefault1) {
                zoneDSPDOEntires.add(new BarEntry(i, (float) dataS.current));
                zoneDSPDOEntirestwo.add(new BarEntry(i, (float) dataS.previous));
                zoneDSPDOgrowth.add(Integer.valueOf(dataS.growth));
                zoneDSPDOlocation.add(dataS.location);
                i++;
            }
            if (zoneDSPDOEntires.size() > 0) {
                DualBarChart("Zonewise_dsp");
            } else {
                zone_DSP_TA.clear();

            }
        } else {
            zone_DSP_TA.clear();
        }

    }

    private void InitHdspControlstable() {
        ll_shimmer_tlhdsp = view.findViewById(R.id.ll_shimmer_tlhdsp);
        ll_tlhdsp = view.findViewById(R.id.ll_tlhdsp);
        llZONE_tlhdsp = view.findViewById(R.id.llZONE_tlhdsp);
        valuebased_row_fs_tlhdsp = view.findViewById(R.id.valuebased_row_fs_tlhdsp);
        cvtlhdsp = view.findViewById(R.id.cvtlhdsp);
        tvZonewisehdsptitle = view.findViewById(R.id.tvZonewisehdsptitle);
        tvZonewisehdspSubtitle = view.findViewById(R.id.tvZonewisehdspSubtitle);
        tvlocationtitle = view.findViewById(R.id.tvlocationtitle);
        tvcurrenttitle = view.findViewById(R.id.tvcurrenttitle);
        tvpretitle = view.findViewById(R.id.tvpretitle);
        tvtvgrowthtitle = view.findViewById(R.id.tvtvgrowthtitle);

        tvzonetotalcurrent = view.findViewById(R.id.tvzonetotalcurrent);
        tvzoneachivePRE = view.findViewById(R.id.tvzoneachivePRE);
        tvzonetoalachiveGrowth = view.findViewById(R.id.tvzonetoalachiveGrowth);
        Rvzonewisehdsp = view.findViewById(R.id.Rvzonewisehdsp);
        // The zone table container starts hidden. Loading the data does not make it visible here.
        ll_tlhdsp.setVisibility(View.GONE);
    }

    ArrayList<ZoneDSPDO.Default1> arrZonewisehdspdata ;
    ZonewiseDspdatadapter zonewiseDspdatadapter;
    HashMap<String, ArrayList<ZoneDSPDO.Default1>> hmzonewisehdspdata = new HashMap<>();

    private void LoadzonewiseDSPTable() {
        startShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
        // The list and map are reset before the request, so results from an earlier filter are
        // never appended to the new rows.
        arrZonewisehdspdata = new ArrayList<>();
        hmzonewisehdspdata = new HashMap<>();
        AndroidNetworking.initialize(context);
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=HDSP&ReportWindowId=TLHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","Zonewisehdspdatatable : "+url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "Zonewisehdspdatatable: " + response.toString());
                        Zonewisehdspdatatable = response.toString();
                        ZoneDSPDO zonedspDo;
                        zonedspDo = gson.fromJson(Zonewisehdspdatatable, ZoneDSPDO.class);
                        // typeDo is passed to the adapter empty; nothing is ever added to it.
                        ArrayList<String> typeDo = new ArrayList<>();
                        if (zonedspDo != null) {
                            if (zonedspDo.views != null && zonedspDo.views.mydefault != null) {
                                tvZonewisehdsptitle.setText(zonedspDo.views.mydefault.title);
                                tvZonewisehdspSubtitle.setText(zonedspDo.views.mydefault.subtitle);
                                if (zonedspDo.views.mydefault.header != null) {
                                    tvlocationtitle.setText(zonedspDo.views.mydefault.header.column1);
                                    tvcurrenttitle.setText(zonedspDo.views.mydefault.header.column2);
                                    tvpretitle.setText("" + zonedspDo.views.mydefault.header.column3);
                                    tvtvgrowthtitle.setText(zonedspDo.views.mydefault.header.column4);

                                }
                                // This condition guards only the for loop. The adapter below is
                                // still created, showing an empty list when the data is missing.
                                if(zonedspDo.views.mydefault.data!=null && zonedspDo.views.mydefault.data.mydefault1!=null && zonedspDo.views.mydefault.data.mydefault1.size()>0)
                                for (ZoneDSPDO.Default1 dataS : zonedspDo.views.mydefault.data.mydefault1) {
                                    // The "Total" row fills the summary line instead of the list
                                    if (dataS.location.equalsIgnoreCase("Total")) {
                                        // The values are shown as received, with "L" appended to
                                        // current and previous and "%" appended to growth.
                                        tvzonetotalcurrent.setText(dataS.current + "L");
                                        tvzoneachivePRE.setText(dataS.previous + "L");
                                        tvzonetoalachiveGrowth.setText(dataS.growth + "%");
                                    } else {
                                        arrZonewisehdspdata.add(dataS);
                                    }
                                }
                            } else
                                tvZonewisehdspSubtitle.setText("");
                        }

                        // A new adapter is set on every successful response, including one that
                        // parses to null. In that case the table is left empty.
                        zonewiseDspdatadapter = new ZonewiseDspdatadapter(context, arrZonewisehdspdata, typeDo);
                        Rvzonewisehdsp.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        Rvzonewisehdsp.setAdapter(zonewiseDspdatadapter);
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the rows of the last successful load are cleared rather than
                        // kept under the new filters. On a first load no adapter exists yet, so
                        // there is nothing to clear.
                        if (zonewiseDspdatadapter != null) {
                            zonewiseDspdatadapter.refresh(new ArrayList<>());
                        }
                        Log.d("TAG2", "Zonewisehdspdatatable: " + anError.getErrorBody());
                        Toast.makeText(context, "Zonewisehdspdatatable:Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvtlhdsp, ll_shimmer_tlhdsp);
                    }
                });

    }

    public void intialiseCLPDP() {
        llClpdp = view.findViewById(R.id.llClpdp);
        ll_shimmer_clpdp = view.findViewById(R.id.ll_shimmer_clpdp);
        cvCLPDP = view.findViewById(R.id.cvCLPDP);
        llCLPDP = view.findViewById(R.id.llCLPDP);
        display_performance_title = view.findViewById(R.id.display_performance_title);
        display_performance_subtitle = view.findViewById(R.id.display_performance_subtitle);
        display_performance_SHBC = view.findViewById(R.id.display_performance_SHBC);
        display_performance_DHBC = view.findViewById(R.id.display_performance_DHBC);
        display_performance_fs = view.findViewById(R.id.display_performance_fs);
        tvclpdp_switch = view.findViewById(R.id.clpdp_switch);
        llclpdp_dropdown = view.findViewById(R.id.llclpdp_dropdown);
        clpdp_selected_type = view.findViewById(R.id.clpdp_selected_type);
        cvCLPDPScrollView = view.findViewById(R.id.cvCLPDPScrollView);
    }

    DP_DualBarChart_DO dpDualBarChartDo;
    String clpdp_dualBC = "";
    String selectedCLPDPSwitch = "";
    String selectedCLPDP_dropdown = "";
    boolean clpdp_switch = true;

    private void loadCLPDP_DualBC() {
        startShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
        AndroidNetworking.initialize(context);
        String apiUrl = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" +UserTypeId + "&UserId=" + UserId + "&ReportId=LPDP&ReportWindowId=CLPDP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID=" + LocationFilterUID;

        Log.d("TAG1", "CLPDP_DualBC: apiUrl " + apiUrl);
        AndroidNetworking.get(apiUrl)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "CLPDP_DualBC: " + response.toString());
                        clpdp_dualBC = response.toString();
                        loadFirstCLPDP_DualBC();
                        stopShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "CLPDP_DualBC: " + anError.getErrorBody());
                        Toast.makeText(context, "CLPDP_DualBC Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvCLPDP, ll_shimmer_clpdp);
                    }
                });
    }

    /**
     * Each call parses the saved response in clpdp_dualBC again and registers the switch and
     * dropdown listeners again, so toggling the switch or picking a dropdown item redraws from the
     * last response without a new request.
     */
    private void loadFirstCLPDP_DualBC() {
        Gson gson1 = new Gson();
        Type type = new TypeToken<DP_DualBarChart_DO>() {
        }.getType();

        dpDualBarChartDo = gson1.fromJson(clpdp_dualBC, type);

        tvclpdp_switch.setOnClickListener(v -> {
            clpdp_switch = !clpdp_switch;
            loadFirstCLPDP_DualBC();
        });

        if (clpdp_switch) {
            // RightViews needs at least two entries. Index 0 is shown while clpdp_switch is true
            // and index 1 while it is false, and the button label always names the view that is
            // not shown.
            selectedCLPDPSwitch = dpDualBarChartDo.RightViews.get(0);
            tvclpdp_switch.setText("Switch to " + dpDualBarChartDo.RightViews.get(1));
        } else {
            selectedCLPDPSwitch = dpDualBarChartDo.RightViews.get(1);
            tvclpdp_switch.setText("Switch to " + dpDualBarChartDo.RightViews.get(0));
        }

        // The popup reads clpdp_dropdown_List when it is clicked, not when this listener is set,
        // so it lists the keys rebuilt further down for the current view. Menu titles are used as
        // the keys into Data.
        llclpdp_dropdown.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), v);
            if (clpdp_dropdown_List != null) {
                for (int i = 0; i < clpdp_dropdown_List.size(); i++) {
                    popup.getMenu().add(clpdp_dropdown_List.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                selectedCLPDP_dropdown = item.getTitle().toString();
                // The redraw runs before the label is set, so the label is updated only if the
                // redraw returns normally.
                loadFirstCLPDP_DualBC();
                clpdp_selected_type.setText(selectedCLPDP_dropdown);
                return true;
            });
            popup.show();
        });
        // The dropdown options are the keys of the selected view's Data map. An empty map makes
        // the get(0) below throw when nothing has been selected yet.
        clpdp_dropdown_List = new ArrayList<>(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.keySet());
        // A previous selection is kept across switch toggles and redraws. It is passed unchanged
        // as the key into the other view's Data, and only an empty selection falls back to the
        // first key.
        if (selectedCLPDP_dropdown.isEmpty())
            selectedCLPDP_dropdown = clpdp_dropdown_List.get(0);
        clpdp_selected_type.setText(selectedCLPDP_dropdown);
        display_performance_title.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Title);
        display_performance_subtitle.setText(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Subtitle);
        populate_CLPDP_Gaph(dpDualBarChartDo.Views.get(selectedCLPDPSwitch).Data.get(selectedCLPDP_dropdown));
    }

}
