package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DisplaySharePercentageDo;
import com.galdarix.hmisempower.winit.dataobject.MarketCoverageDO;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.cyteza.hmis.winit.dataobject.ISddetailsDataDO;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that loads its panels with separate GET calls to the same GetData endpoint,
 * one ReportWindowId each, and binds each result to its own card.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    Gson gson;
    String UserTypeId="";
    String UserId="";
    String LocationFilterUID="";
    String FilterOptionsbase="";
    String Year="";
    String Month="";
    /**
     * Passed to callFullScreenFragment to choose graph handling (true) or table handling (false).
     */
    public boolean forGraphs=true,forTables=false;
    int value = 0;
    int volume = 0;
    LinearLayout i1, i2, i3;

    // PMCPA
    TextView PMCPA_title, PMCPA_subtitle, PMCPA_totalUsers_Value;
    LinearLayout llPMCPA_totalUsers;
    TextView tvTPMCPA_One, tvTPMCPA_Two, tvTPMCPA_Three, tvTPMCPA_four;



    //TCHDSP
    CardView cv_TCHDSP;
    TextView tv_TCHDSP_title,tv_TCHDSP_Subtitle, tvTCHDSP_H1,tvTCHDSP_H2,tvTCHDSP_H3,tvTCHDSP_H4;
    RecyclerView rv_TCHDSP;
    TCHDSP_Adapter tchdsp_adapter;
    LinearLayout llTCHDSP_fs;


    //CHDSP
    TextView chdsp_title, chdsp_subtitle;
    LinearLayout chdsp_fs;


    //TZSID TABLE
    ISDdetailsAdapter isDdetailsadpter;
    RecyclerView rvTZSID;
    TextView TZSID_Table_Switch;
    TextView TZSIDHeader1, TZSIDHeader2, TZSIDHeader3, TZSIDHeader4,
            TZSIDHeader5, TZSIDHeader6;
    TextView tvTZSIDTableTitle, tvTZSIDTableSubTitle;
    /**
     * True means the next tap on TZSID_Table_Switch takes the Value branch, false the Volume
     * branch.
     */
    boolean isSelectedValue_zsid =true;
    LinearLayout llTZSIDTable, llTZSID_FS;

    CardView cvTZSIDTable;
    LinearLayout ISDdetails;
    String CHDSP_Title="", CHDSP_SubTitle="";

    //TZSID TABLE
    LinearLayout ll_shimmer_TZSID;


    SegmentTargetAndAchDO.Data data;
    //CHDSP
    ArrayList<DisplaySharePercentageDo> arrCHDSP;
    BarChart chdsp_barchart;
    LinearLayout ll_chdsp,ll_shimmer_chdsp;
    CardView cv_chdsp;
    //TCHDSP
    LinearLayout llTCHDSP,ll_shimmer_tchdsp;
    TextView tv_tchdsp_total_current, tv_tchdsp_total_previous, tv_tchdsp_total_growth;


    //PMCPA pie chart
    PieChart PMCPA_PieChart;



    private void cleardata (){
        tvTPMCPA_One.setText("");
        tvTPMCPA_Two.setText("");
        tvTPMCPA_Three.setText("");
        tvTPMCPA_four.setText("");
    }

    ////////////////////////////////////////////////////////////////////////////////// Start PMCPA

    private void loadPMCPA(JSONObject response) {
        try {
            JSONObject jsonObject = response.getJSONObject("Views");
            JSONObject jsonObject1 = jsonObject.getJSONObject("default");
            String title = jsonObject1.getString("Title");
            String subtitle = jsonObject1.getString("Subtitle");
            PMCPA_title.setText(title);
            PMCPA_subtitle.setText(subtitle);
            JSONObject jsonObject2 = jsonObject1.getJSONObject("Data");
            String categories = "All";
            JSONArray jsonArray = jsonObject2.getJSONArray(categories);
            JSONObject jsonObject3 = jsonArray.getJSONObject(0);
            int users = jsonObject3.getInt("Users");
            String categories1 = "ASM";
            JSONArray jsonArray1 = jsonObject2.getJSONArray(categories1);
            JSONObject jsonObject4 = jsonArray1.getJSONObject(0);
            int users2 = jsonObject4.getInt("Users");
            String categories2 = "BM";
            JSONArray jsonArray2 = jsonObject2.getJSONArray(categories2);
            JSONObject jsonObject5 = jsonArray2.getJSONObject(0);
            int users3 = jsonObject5.getInt("Users");
            String categories3 = "RSO";
            JSONArray jsonArray3 = jsonObject2.getJSONArray(categories3);
            JSONObject jsonObject6 = jsonArray3.getJSONObject(0);
            int users4 = jsonObject6.getInt("Users");
            // These ints are joined as text, not added: users 10, 4, 3, 3 log as "10433".
            Log.d("total count robin", "loadPMCPA_API: " + users + users2 + users3 + users4);
            llPMCPA_totalUsers.setVisibility(View.VISIBLE);

            // The total shows the "All" count. The pie below shows only ASM, BM and RSO, so the
            // total need not equal the sum of the slices.
            PMCPA_totalUsers_Value.setText(""+users);
            // Create a list of PieEntry objects and add entries with labels

            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry(users2, "ASM"));
            entries.add(new PieEntry(users3, "BM"));
            entries.add(new PieEntry(users4, "RSO"));

            // Create a PieDataSet and set the colors
            PieDataSet dataSet = new PieDataSet(entries, "");
            // Colours match entries by position: ASM blue, BM green, RSO red. Reordering the
            // entries changes the colours.
            dataSet.setColors(Color.BLUE, Color.GREEN, Color.RED);
            dataSet.setValueTextSize(16f);
            // Create a PieData object with the PieDataSet
            PieData pieData = new PieData(dataSet);
            // Set the PieData to the chart
            PMCPA_PieChart.setData(pieData);
            // Refresh the chart
            PMCPA_PieChart.invalidate();


        } catch (JSONException e) {
            // Reached when any of "All", "ASM", "BM" or "RSO" is missing, or its array is empty,
            // since getJSONObject(0) needs at least one element. The title and subtitle may
            // already have been set from this response.
            llPMCPA_totalUsers.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * A null argument blanks all four cells, the same as cleardata().
     */
    private void bindtotaldata(MarketCoverageDO.Default1 data){
        if(data!=null)
        {
            tvTPMCPA_One.setText(""+data.users);
            tvTPMCPA_Two.setText(""+data.target);
            tvTPMCPA_Three.setText(""+data.ach);
            tvTPMCPA_four.setText(""+data.achPercent + "%");
        }
        else {
            tvTPMCPA_One.setText("");
            tvTPMCPA_Two.setText("");
            tvTPMCPA_Three.setText("");
            tvTPMCPA_four.setText("");
        }
    }



//////////////////////////////////////////////////////////////////////////////// end PMCPA



////////////////////////////////////////////////////////////////////////////////////// Start TZSID



    private void initISDCategoryControls() {
        ll_shimmer_TZSID = view.findViewById(R.id.ll_shimmer_TZSID);
        ISDdetails =view.findViewById(R.id.ISDdetails);


        llTZSIDTable =view.findViewById(R.id.llTZSIDTable);
        llTZSID_FS =view.findViewById(R.id.llTZSID_FS);
        cvTZSIDTable =view.findViewById(R.id.cvTZSIDTable);
        tvTZSIDTableTitle=view.findViewById(R.id.tvTZSIDTableTitle);
        tvTZSIDTableSubTitle =view.findViewById(R.id.tvTZSIDTableSubTitle);

        TZSIDHeader1=view.findViewById(R.id.TZSIDHeader1);
        TZSIDHeader2=view.findViewById(R.id.TZSIDHeader2);
        TZSIDHeader3=view.findViewById(R.id.TZSIDHeader3);
        TZSIDHeader4=view.findViewById(R.id.TZSIDHeader4);
        TZSIDHeader5=view.findViewById(R.id.TZSIDHeader5);
        TZSIDHeader6=view.findViewById(R.id.TZSIDHeader6);
        llTZSID_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvTZSIDTable,llTZSIDTable,v,forTables);
            }
        });


        TZSID_Table_Switch = view.findViewById(R.id.TZSID_Table_Switch);
        rvTZSID=view.findViewById(R.id.rvTZSID);

        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // arrives. Rows are later replaced through refresh().
        isDdetailsadpter = new ISDdetailsAdapter(context, new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rvTZSID.setLayoutManager(layoutManager);
        rvTZSID.setAdapter(isDdetailsadpter);

    }


    private void ISDCategory_TZSID() {
        startShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
        // Runs before every request. All three loaders share this setup.
        AndroidNetworking.initialize(context);
        // Filter values are concatenated without URL encoding, so they must already be query-safe.
        String ISD_TZSID = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=ZSID&ReportWindowId=TZSID&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "load_TZSID_API: " + ISD_TZSID);

        AndroidNetworking.get(ISD_TZSID)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "load_TZSID_API: " + response.toString());
                        // Parsing is moved off the callback thread. The parsed result comes back
                        // to the UI through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                TZSID_Table(response.toString());
                            }
                        }).start();
                        // Runs as soon as the worker starts, so the shimmer stops before the table
                        // is filled.
                        stopShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "load_TZSID_API: " + anError.getErrorBody());
                        Toast.makeText(context, "load_TZSID_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTZSIDTable,ll_shimmer_TZSID);
                    }
                });
    }


    private void TZSID_Table(String jsonObject) {
        Gson gson = new Gson();
        // This runs on the worker thread, so it must not touch views directly.
        ISddetailsDataDO ISDdetailsDOByQty = gson.fromJson(jsonObject, ISddetailsDataDO.class);
        // Process the retrieved data
        if (ISDdetailsDOByQty != null && ISDdetailsDOByQty.views != null) {
            // Create and display the views for the data
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTable(ISDdetailsDOByQty.views.value, ISDdetailsDOByQty.views.volume);
                }
            });
        }

    }


    private void updateTable(ISddetailsDataDO.Value value,
                             ISddetailsDataDO.Volume volume) {
        // The Value table is shown first, and only when it has rows. With no Value rows, the table
        // keeps whatever it showed before.
        if (value!=null && value.data!=null && value.data.mydefault!=null && value.data.mydefault.size()>0) {
            updateHeadersAndDatanew(value,"Value");
        }
        // Each response installs a new listener. It replaces the old one and captures this
        // response's value and volume.
        TZSID_Table_Switch.setOnClickListener(v -> {

            if (isSelectedValue_zsid) {
                if (value!=null && value.data!=null && value.data.mydefault!=null && value.data.mydefault.size()>0) {
                    TZSID_Table_Switch.setText("Switch to Volume");
                    updateHeadersAndDatanew(value,"Value");
                }

            } else {
                if (volume!=null && volume.data!=null && volume.data.mydefault!=null && volume.data.mydefault.size()>0) {
                    TZSID_Table_Switch.setText("Switch to Value");
                    updateHeadersAndDatanew(volume,"Volume");
                }

            }
            // The flag flips on every tap, even when the chosen branch had no rows and nothing
            // changed.
            isSelectedValue_zsid = !isSelectedValue_zsid;
        });
    }



    /**
     * Callers must pass data whose data.mydefault is non-null, because it is passed straight to
     * the adapter.
     */
    private void updateHeadersAndDatanew(ISddetailsDataDO.Valuevolumedata data,String chaerCheck) {

        // Set the table title
        tvTZSIDTableTitle.setText(data.title);
        tvTZSIDTableSubTitle.setText(data.subtitle);


        updateHeaders(data.header);
        UpdateTZSIDTable(data.data.mydefault,chaerCheck);

    }

    private void updateHeaders(ISddetailsDataDO.Header header) {
        // A null header leaves the previous column titles in place.
        if (header != null) {
            TZSIDHeader1.setText(header.column1);
            TZSIDHeader2.setText(header.column2);
            TZSIDHeader3.setText(header.column3);
            TZSIDHeader4.setText(header.column4);
            TZSIDHeader5.setText(header.column5);
            TZSIDHeader6.setText(header.column6);
        }
    }
    public void UpdateTZSIDTable(ArrayList<ISddetailsDataDO.Default> mydefault, String str) {
        // The str argument is not used here. The same adapter is refreshed for both the Value and
        // Volume tables.
        isDdetailsadpter.refresh(mydefault);

    }




    ///////////////////////////////////// start of Display Share Percentage

    private void init_Category_DisplaySharePercentage() {

        //CHDSP
        ll_shimmer_chdsp = view.findViewById(R.id.ll_shimmer_chdsp);

        cv_chdsp=view.findViewById(R.id.cv_chdsp);
        ll_chdsp = view.findViewById(R.id.ll_chdsp);
        chdsp_title=view.findViewById(R.id.chdsp_title);
        chdsp_subtitle =view.findViewById(R.id.chdsp_subtitle);
        chdsp_barchart = view.findViewById(R.id.chdsp_barchart);

        chdsp_fs = view.findViewById(R.id.chdsp_fs);
        chdsp_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_chdsp,ll_chdsp,v,forGraphs);
            }
        });


        //TCHDSP
        ll_shimmer_tchdsp = view.findViewById(R.id.ll_shimmer_tchdsp);

        cv_TCHDSP=view.findViewById(R.id.cv_TCHDSP);
        llTCHDSP =view. findViewById(R.id.llTCHDSP);
        tv_TCHDSP_title=view.findViewById(R.id.tv_TCHDSP_title);
        tv_TCHDSP_Subtitle=view.findViewById(R.id.tv_TCHDSP_Subtitle);
        tvTCHDSP_H1=view.findViewById(R.id.tvTCHDSP_H1);
        tvTCHDSP_H2=view.findViewById(R.id.tvTCHDSP_H2);
        tvTCHDSP_H3=view.findViewById(R.id.tvTCHDSP_H3);
        tvTCHDSP_H4=view.findViewById(R.id.tvTCHDSP_H4);

        rv_TCHDSP=view.findViewById(R.id.rv_TCHDSP);
        // The adapter starts empty so the list can be laid out before the TCHDSP response arrives.
        tchdsp_adapter =new TCHDSP_Adapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        rv_TCHDSP.setLayoutManager(layoutManager);
        rv_TCHDSP.setAdapter(tchdsp_adapter);

        tv_tchdsp_total_current = view.findViewById(R.id.tv_tchdsp_total_current);
        tv_tchdsp_total_previous = view.findViewById(R.id.tv_tchdsp_total_previous);
        tv_tchdsp_total_growth = view.findViewById(R.id.tv_tchdsp_total_growth);

        llTCHDSP_fs = view.findViewById(R.id.llTCHDSP_fs);
        llTCHDSP_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cv_TCHDSP,llTCHDSP,v,forGraphs);
            }
        });

    }



    private void loadCHDSP_API() {
        startShimmerEffect(cv_chdsp,ll_shimmer_chdsp);
        AndroidNetworking.initialize(context);
        String chdsp = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=HDSP&ReportWindowId=CHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "loadCHDSP: " + chdsp);

        AndroidNetworking.get(chdsp)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadCHDSP: " + response.toString());
                        // Parsing runs on a separate thread. loadCHDSP posts the chart update back
                        // with runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadCHDSP(response);
                            }
                        }).start();
                        // Stops the shimmer right away, before the chart is built on the worker
                        // thread.
                        stopShimmerEffect(cv_chdsp,ll_shimmer_chdsp);

                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadCHDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadCHDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_chdsp,ll_shimmer_chdsp);
                    }
                });
    }



    private void loadTCHDSP_API() {

        startShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
        AndroidNetworking.initialize(context);
        String tchdsp = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=HDSP&ReportWindowId=TCHDSP&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID;
        Log.i("PresidentAPi", "loadTCHDSP: " + tchdsp);

        AndroidNetworking.get(tchdsp)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTCHDSP: " + response.toString());
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTCHDSP(response);
                            }
                        }).start();
                        stopShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTCHDSP: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTCHDSP Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TCHDSP,ll_shimmer_tchdsp);
                    }
                });
    }


    private void loadCHDSP(JSONObject sAPResponse) {
        // Starts empty so that a null or unparseable response leaves no data from an earlier call.
        arrCHDSP=new ArrayList<>();
        if (sAPResponse != null) {
            try {
                Iterator<String> itr = sAPResponse.keys();
                while (itr.hasNext()) {
                    String key1 = itr.next();
                    // The key match ignores case. Top-level keys other than "Views" are skipped.
                    if (key1.equalsIgnoreCase("Views")) {
                        Object object = sAPResponse.get(key1);
                        // Each view, its "Data" and every level1 value are cast directly. A value
                        // of another JSON type throws ClassCastException, which the catch below
                        // does not handle.
                        JSONObject viewsJSON = (JSONObject) object;
                        Iterator<String> views_Key = viewsJSON.keys();
                        // Every view is read; the last "Data" entry found wins
                        while (views_Key.hasNext()) {
                            String viewsKey = views_Key.next();
                            JSONObject viewJSON = (JSONObject) viewsJSON.get(viewsKey);
                            Iterator<String> view = viewJSON.keys();
                            while (view.hasNext()) {
                                String viewKey = view.next();
                                if (viewKey.equalsIgnoreCase("Title")) {
                                    CHDSP_Title = viewJSON.getString(viewKey);
                                } else if (viewKey.equalsIgnoreCase("Subtitle")) {
                                    CHDSP_SubTitle = viewJSON.getString(viewKey);
                                } else if (viewKey.equalsIgnoreCase("Data")) {
                                    JSONObject tableViewsJSON = (JSONObject) viewJSON.get(viewKey);
                                    Iterator<String> level1Iterator = tableViewsJSON.keys();
                                    while (level1Iterator.hasNext()) {
                                        String level1Key = level1Iterator.next();
                                        // The list is reset for every key under "Data", so only
                                        // the array of the last key iterated reaches the chart.
                                        arrCHDSP=new ArrayList<>();
                                        JSONArray level1Array = (JSONArray) tableViewsJSON.get(level1Key);
                                        if (level1Array != null && level1Array.length() > 0) {
                                            for (int i = 0; i < level1Array.length(); i++) {
                                                JSONObject csObject = level1Array.getJSONObject(i);
                                                // Each element is parsed again from its JSON text
                                                // into DisplaySharePercentageDo. Fields missing from
                                                // the element stay at their defaults.
                                                Gson gson = new Gson();
                                                DisplaySharePercentageDo displaySharePercentageDo = gson.fromJson(csObject.toString(), DisplaySharePercentageDo.class);
                                                arrCHDSP.add(displaySharePercentageDo);
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }

                }
                Log.i("loadCHDSP", "loadCHDSP: " + arrCHDSP.toString());


            } catch (JSONException error) {
                Log.i("loadCHDSP", "loadCHDSP: " + error.getMessage());
                error.printStackTrace();

            }

            // With no rows, the chart keeps its earlier contents and no UI work is posted.
            if (arrCHDSP!=null && arrCHDSP.size()>0) {
                requireActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UpdateCHDSP_BarChart(arrCHDSP);
                    }
                });
            }


        }

    }

}
