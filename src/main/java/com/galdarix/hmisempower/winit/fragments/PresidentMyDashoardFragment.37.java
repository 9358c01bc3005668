package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.DataObjectDPDO;
import com.cyteza.hmis.winit.dataobject.DisplayPerformanceDo;
import com.cyteza.hmis.winit.dataobject.SellinoutDO;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

// President dashboard: display performance table, sell-in/sell-out table and the LSITO chart
// section, with their data loading and click handling.
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view;

    RecyclerView Rvtlsitosellinout;
    LinearLayout llSI_SO_ST;
    LinearLayout ll_shimmer_tlsito;
    TextView tvtlsitoZero, tvtlsitoper, tvtlsitosellin, tvtlsitosellthroug,tvtlsitopercent, tvtlsitosellout, tlsito_row_switchtohiendisd, tlsito_row_switchtovalueisd, tvtlsitotitle, tvtlsitosubtitle, tvtlsitocategorytitle, tvtlsitototaltitle;
    CardView Cvtlsito;
    LinearLayout  tlsitototal, llTableViewtlsito, tlsito_row_fs;
    SellinoutDO sellinoutDO;

    TDPF_Adapter dp_adapter;
    LinearLayout i2;
    String selectedDPSwitchCase;
    TextView tcldpDropDown, tcldpHeader1, tcldpHeader2, tcldpHeader3, tcldpHeader4, tcldpTitle, tcldpTotal_One, tcldpTotal_Three, tcldpTotal_Two, tcldp_switch, tcldpsubtitle;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    Context context;
    SellinoutAdapter sellinoutAdapter;
    Gson gson;
    public boolean forGraphs = true;

    HashMap<String, DisplayPerformanceDo> hashDPData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDPDO>>> hashKeyWisedpData = new HashMap<>();

    ArrayList<String> switchKeysnew = new ArrayList<>();
    ArrayList<String> DataKeysnew = new ArrayList<>();
    ArrayList<SellinoutDO.Default> sellin_rv_list = new ArrayList<>();
    String SellinSellOutsethrough = "";
    String viewTypenew = "";
    String response_LSITO = "";
    boolean issellinselloutbased = true, issellinselloutbasedsecound = true;
    boolean isSisto_Value = true;
    boolean isSisto_All = true;

    int high = 0;
    int low = 0;
    int value = 0;
    int volume = 0;

    private void BindDPTable(String selectedDPSwitchCase) {
        this.selectedDPSwitchCase = selectedDPSwitchCase;
        // The switch label offers the first case that is not the selected one
        for (String switchKey : switchKeysnew) {
            if (!this.selectedDPSwitchCase.equalsIgnoreCase(switchKey)) {
                tcldp_switch.setText("Switch to " + switchKey);
                break;
            }
        }
        if (hashKeyWisedpData != null) {
            if (hashKeyWisedpData.containsKey(this.selectedDPSwitchCase)) {
                // hashKeyWisedpData maps switch case to data key to rows. The first data key is
                // shown by default, and an empty inner map clears the table.
                DataKeysnew = new ArrayList<>(hashKeyWisedpData.get(this.selectedDPSwitchCase).keySet());
                if (DataKeysnew.size() > 0) {
                    tcldpDropDown.setText(" " + DataKeysnew.get(0) + "  ");
                    UpdateDP_Table(hashKeyWisedpData.get(this.selectedDPSwitchCase).get(DataKeysnew.get(0)));
                } else {
                    UpdateDP_Table(new ArrayList<>());
                }
                Log.i("Keys", "LoadDisplayPerformanceTable DataKeysnew: " + DataKeysnew.toString());
                Log.i("Keys", "LoadDisplayPerformanceTable switchKeysnew : " + switchKeysnew.toString());
                tcldpDropDown.setOnClickListener(view -> {
                    PopupMenu menu = new PopupMenu(requireContext(), view);
                    if (DataKeysnew != null && DataKeysnew.size() > 0) {
                        for (int i = 0; i < DataKeysnew.size(); i++) {
                            menu.getMenu().add(0, i, i, DataKeysnew.get(i));
                        }
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The menu item id is the index into DataKeysnew, so the click
                                // reads the list the field holds when the item is tapped.
                                // BindDPTable replaces that list on every call, so ids stay valid
                                // only while the selected switch case is unchanged.
                                String dataKey = DataKeysnew.get(item.getItemId());
                                tcldpDropDown.setText(" " + DataKeysnew.get(item.getItemId()) + "  ");
                                if (hashKeyWisedpData != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase) != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey) != null
                                        && hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey).size() > 0) {
                                    UpdateDP_Table(hashKeyWisedpData.get(PresidentMyDashoardFragment.this.selectedDPSwitchCase).get(dataKey));
                                } else {
                                    // An empty or missing row list only clears the adapter.
                                    // Headers and footer totals keep the values from the last
                                    // UpdateDP_Table call.
                                    dp_adapter.refresh(new ArrayList<>());
                                }
                                return true;
                            }
                        });
                    }
                    menu.show();
                });
            } else {
                UpdateDP_Table(new ArrayList<>());
            }
        } else {
            UpdateDP_Table(new ArrayList<>());
        }
    }

    public void UpdateDP_Table(ArrayList<DataObjectDPDO> list) {
        ArrayList<DataObjectDPDO> filteredList = new ArrayList<>();
        // Headers and title come from hashDPData under the same switch case as the rows. When that
        // entry is missing, only the subtitle is cleared.
        DisplayPerformanceDo displayPerformance = hashDPData.get(selectedDPSwitchCase);
        if (displayPerformance != null) {
            tcldpHeader1.setText(displayPerformance.header.column1);
            tcldpHeader2.setText(displayPerformance.header.column2);
            tcldpHeader3.setText(displayPerformance.header.column3);
            tcldpHeader4.setText(displayPerformance.header.column4);
            tcldpTitle.setText(displayPerformance.title);
            tcldpsubtitle.setText(displayPerformance.subtitle);
        } else {
            tcldpsubtitle.setText("");
        }
        if (list != null && list.size() > 0) {
            double totalTarget = 0.0;
            double totalAchievement = 0.0;
            double totalGrowth = 0.0;
            // Totals add every row, the "Total" row included; only the adapter list leaves that
            // row out. A null party throws here. With targets 100 and 50 the footer shows "150.0",
            // because string concatenation of a double keeps the ".0".
            for (DataObjectDPDO dataObj : list) {
                if (!dataObj.party.equalsIgnoreCase("Total")) {
                    filteredList.add(dataObj);
                }
                totalTarget += dataObj.target;
                totalAchievement += dataObj.achievement;
                totalGrowth += dataObj.growth;
            }
            tcldpTotal_One.setText("" + totalTarget);
            tcldpTotal_Two.setText("" + totalAchievement);
            // Growth values are summed, not averaged. Rows with 5 and 3 show "8.0%".
            tcldpTotal_Three.setText(totalGrowth + "%");
            dp_adapter.refresh(filteredList);
        } else {
            tcldpTotal_One.setText("0");
            tcldpTotal_Two.setText("0");
            tcldpTotal_Three.setText("0%");
            dp_adapter.refresh(new ArrayList<>());
        }
    }

    /**
     * Needs view and context assigned first. The adapter wraps sellin_rv_list, and later loads
     * refresh it through the adapter.
     */
    public void initsellinsellthoughtable() {
        tlsitototal = view.findViewById(R.id.tlsitototal);
        tlsito_row_fs = view.findViewById(R.id.tlsito_row_fs);
        llTableViewtlsito = view.findViewById(R.id.llTableViewtlsito);
        ll_shimmer_tlsito = view.findViewById(R.id.ll_shimmer_tlsito);

        Rvtlsitosellinout = view.findViewById(R.id.Rvtlsitosellinout);
        tvtlsitotitle = view.findViewById(R.id.tvtlsitotitle);
        tvtlsitosubtitle = view.findViewById(R.id.tvtlsitosubtitle);
        tvtlsitocategorytitle = view.findViewById(R.id.tvtlsitocategorytitle);
        tvtlsitototaltitle = view.findViewById(R.id.tvtlsitototaltitle);
        tvtlsitoZero = view.findViewById(R.id.tvtlsitoZero);
        tvtlsitoper = view.findViewById(R.id.tvtlsitoper);
        tvtlsitosellin = view.findViewById(R.id.tvtlsitosellin);
        tvtlsitosellthroug = view.findViewById(R.id.tvtlsitosellthroug);
        tvtlsitosellout = view.findViewById(R.id.tvtlsitosellout);
        Cvtlsito = view.findViewById(R.id.Cvtlsito);
        tvtlsitopercent = view.findViewById(R.id.tvtlsitopercent);

        tlsito_row_switchtohiendisd = view.findViewById(R.id.tlsito_row_switchtohiendisd);
        tlsito_row_switchtovalueisd = view.findViewById(R.id.tlsito_row_switchtovalueisd);

        sellinoutAdapter = new SellinoutAdapter(sellin_rv_list);
        Rvtlsitosellinout.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        Rvtlsitosellinout.setAdapter(sellinoutAdapter);


    }

    private void loadsellinselloutdata() {
        startShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
        AndroidNetworking.initialize(context.getApplicationContext());
        // ReportWindowId=TLSITO selects the table data. loadLSITO sends the same query with LSITO
        // for the chart.
        String URL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId="
                + UserId + "&ReportId=SITO&ReportWindowId=TLSITO&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="
                + LocationFilterUID;
        Log.i("PresidentApi", "loadsellinselloutdata: " + URL);
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadsellinselloutdata: " + response.toString());
                        SellinSellOutsethrough = response.toString();
                        LoadSellinSellOutsethrough();
                        // The shimmer stops only after the table is bound, so the card never shows
                        // a half-filled state. onError stops it too, so a failed call cannot leave
                        // it spinning.
                        stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the list is emptied. The footer totals keep whatever the
                        // last successful load set.
                        sellinoutAdapter.refresh(new ArrayList<SellinoutDO.Default>());
                        Log.d("TAG2", "loadsellinselloutdata: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadsellinselloutdata() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(Cvtlsito, ll_shimmer_tlsito);
                    }
                });
    }

    private void LoadSellinSellOutsethrough() {
        // The two flags select one of four views. The first flag picks Value (true) or Volume
        // (false), and the second picks All (true) or HighEnd (false). viewTypenew must match one
        // of the switch cases below.
        if (issellinselloutbased) {
            if (issellinselloutbasedsecound) {
                viewTypenew = "ValueAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "ValueHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(volume);

        } else {
            if (issellinselloutbasedsecound) {
                viewTypenew = "VolumeAll";
                tlsito_row_switchtohiendisd.setText(high);
            } else {
                viewTypenew = "VolumeHighEnd";
                tlsito_row_switchtohiendisd.setText(low);
            }
            tlsito_row_switchtovalueisd.setText(value);
        }

        // Parses SellinSellOutsethrough again on each call, so toggling works offline once a
        // response has arrived. A view that is absent from the JSON throws when its title is read.
        sellinoutDO = gson.fromJson(SellinSellOutsethrough, SellinoutDO.class);
        if (sellinoutDO != null) {
            SellinoutDO.Views viewsDo = sellinoutDO.views;
            switch (viewTypenew) {
                case "ValueAll":
                    tvtlsitotitle.setText("" + viewsDo.valueAll.title);
                    tvtlsitosubtitle.setText(viewsDo.valueAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.valueAll.data);
                    break;
                case "ValueHighEnd":
                    tvtlsitotitle.setText(viewsDo.valueHighEnd.title);
                    tvtlsitosubtitle.setText(viewsDo.valueHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.valueHighEnd.data);
                    break;
                case "VolumeHighEnd":
                    tvtlsitotitle.setText(viewsDo.volumeHighEnd.title);
                    tvtlsitosubtitle.setText(viewsDo.volumeHighEnd.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.volumeHighEnd.data);
                    break;
                case "VolumeAll":
                    tvtlsitotitle.setText(viewsDo.volumeAll.title);
                    tvtlsitosubtitle.setText(viewsDo.volumeAll.subtitle);
                    LoadsecoundSellinSellOutsethrough(viewsDo.volumeAll.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();

            }
        }
    }

    private void LoadsecoundSellinSellOutsethrough(SellinoutDO.Data data) {
        ArrayList<SellinoutDO.Default> newfileterdata1 = new ArrayList<>();
        // These listeners are attached again on every load. setOnClickListener replaces the
        // previous one, so handlers never stack. A toggle re-parses the stored response and does
        // not start a new request.
        tlsito_row_switchtohiendisd.setOnClickListener(view -> {
            issellinselloutbasedsecound = !issellinselloutbasedsecound;
            LoadSellinSellOutsethrough();

        });
        tlsito_row_switchtovalueisd.setOnClickListener(view -> {
            issellinselloutbased = !issellinselloutbased;
            LoadSellinSellOutsethrough();
        });

        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            // The "Total" row fills the footer, all other rows go to the list
            for (SellinoutDO.Default myDataobj : data.mydefault) {
                // A row whose label is null throws here. The catch prints the trace and drops that
                // row, and the rest of the list still loads.
                try {
                    if (myDataobj.label.equals("Total")) {
                        tvtlsitosellin.setText(myDataobj.TotalISD + "");
                        tvtlsitosellthroug.setText(myDataobj.TotalSellOut + "");
                        tvtlsitosellout.setText(myDataobj.Zero + "");
                        tvtlsitopercent.setText(myDataobj.ZeroToOne+"%");
                    } else {
                        newfileterdata1.add(myDataobj);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // The adapter receives the value/volume flag alongside the rows, so its cells follow
            // the same mode as the header labels.
            sellinoutAdapter.refresh(newfileterdata1, issellinselloutbased);
        } else {
            tvtlsitosellin.setText("0");
            tvtlsitosellthroug.setText("0");
            tvtlsitosellout.setText("0");
            tvtlsitopercent.setText("0%");
            sellinoutAdapter.refresh(new ArrayList<SellinoutDO.Default>(), issellinselloutbased);
        }


    }

    TextView lsito_switchtoAll_HE, lsito_switchtoValVol, lsito_title, lsito_subtitle;
    LinearLayout lsito_fs, ll_shimmer_lsito;
    CardView cvLSITO;
    BarChart lsito_barChart;

    private void initLSITO() {
        ll_shimmer_lsito = view.findViewById(R.id.ll_shimmer_lsito);
        cvLSITO = view.findViewById(R.id.cvLSITO);
        lsito_fs = view.findViewById(R.id.lsito_fs);
        llSI_SO_ST = view.findViewById(R.id.llSI_SO_ST);
        lsito_barChart = view.findViewById(R.id.lsito_barChart);
        lsito_switchtoAll_HE = view.findViewById(R.id.lsito_switchtoAll);
        lsito_switchtoValVol = view.findViewById(R.id.lsito_switchtoVol);
        lsito_subtitle = view.findViewById(R.id.pp_subtitle);
        lsito_title = view.findViewById(R.id.sss_title);

        // These starting labels match isSisto_All and isSisto_Value both starting true. The click
        // handlers below keep each label naming the mode the next tap switches to.
        lsito_switchtoAll_HE.setText("Switch to HighEnd");
        lsito_switchtoValVol.setText("Switch to Volume");

        lsito_fs.setOnClickListener(view -> {
            callFullScreenFragment(cvLSITO, llSI_SO_ST, view, forGraphs);
        });

        // Flipping a flag only rebinds through loadLSITOData; loadLSITO is what issues the
        // request.
        lsito_switchtoAll_HE.setOnClickListener(view -> {
            isSisto_All = !isSisto_All;
            if (isSisto_All) {
                lsito_switchtoAll_HE.setText("Switch to HighEnd");
            } else {
                lsito_switchtoAll_HE.setText("Switch to All");
            }
            loadLSITOData();
        });
        lsito_switchtoValVol.setOnClickListener(view -> {
            isSisto_Value = !isSisto_Value;
            if (isSisto_Value) {
                lsito_switchtoValVol.setText("Switch to Volume");
            } else {
                lsito_switchtoValVol.setText("Switch to Value");
            }
            loadLSITOData();
        });

    }

    private void loadLSITO() {
        startShimmerEffect(cvLSITO, ll_shimmer_lsito);
        AndroidNetworking.initialize(context);
        String URL = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId="
                + UserId + "&ReportId=SITO&ReportWindowId=LSITO&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID="
                + LocationFilterUID;
        Log.i("PresidentAPI", "loadLSITO: " + URL);
        AndroidNetworking.get(URL)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LSITO: " + response.toString());
                        // The raw response is kept in response_LSITO so the switches can redraw
                        // from it without fetching again.
                        response_LSITO = response.toString();
                        loadLSITOData();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("tag123", "LSITO: " + anError.getErrorBody());
                        // getContext() is used here, unlike the application context in the table
                        // request's error toast.
                        Toast.makeText(getContext(), "LSITOError", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvLSITO, ll_shimmer_lsito);

                    }
                });
    }
}
