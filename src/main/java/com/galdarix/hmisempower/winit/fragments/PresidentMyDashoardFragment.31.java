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
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.ForwardAgeingDo;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONObject;

// Forward-ageing section of the dashboard: its views, their setup, the API loaders,
// and the value/volume switching with the pie chart update.
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view;
    Context context;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    int value = 0;

    /**
     * These are passed to callFullScreenFragment to tell chart panels from table panels.
     */
    public boolean forGraphs = true;
    public boolean forTables = false;

    LinearLayout i1, ll_shimmer_tcsfav, llTF_FAMVTable, llTS_FAMV_FS;
    CardView cvTF_FAMVTable;
    TextView tvTF_FAMVTableTitle, tvTF_FAMVSubTitle;
    RecyclerView rvTS_FAMV_;
    TextView TS_FAMV_Table_Switch;
    Forward_Ageing_Adapter forward_ageing_adapter_value;

    LinearLayout lltcsfavnewlly, ll_shimmer_tcsfaq, llTF_FAMQTable, llTS_FAMQ_FS;
    CardView cvTF_FAMQTable;
    TextView tvTF_FAMQTableTitle, tvTF_FAMQSubTitle;
    RecyclerView rvTS_FAMQ_;
    TextView TS_FAMQ_Table_Switch;
    Forward_Ageing_Adapter forward_ageing_adapter_qty;

    /**
     * true means the value list is on screen. Both flags start there because the loaders show
     * value first.
     */
    boolean isSelectedValue_TF_FAMV = true;
    boolean isSelectedValue_TF_FAMQ = true;

    TextView TF_FAMQ_Switch, TF_FAMQ_title, TF_FAMQ_subtitle;
    LinearLayout ll_TF_FAMQ, TF_FAMQ_fs, llll12;
    CardView cv_TF_FAMQ;
    PieChart TF_FAMQ_PieChart;
    ArrayList<PieEntry> TF_FAMV_Entries;
    ArrayList<Integer> TF_FAMV_colorList;
    ArrayList<Double> TF_FAMV_EntriesPer;

    TextView TF_FAMV_Switch, TF_FAMV_title, TF_FAMV_subtitle;
    LinearLayout ll_TF_FAMV, TF_FAMV_fs, topfivevalues, ll_shimmer_csfaq, ll_shimmer_csfav;
    CardView cv_TF_FAMV;
    PieChart TF_FAMV_PieChart;

    SegmentTargetAndAchDO.Data data;

    /**
     * view and context must be set before this runs, since every lookup and both layout managers
     * use them.
     */
    private void initForwardAgeingControls() {
        ll_shimmer_tcsfav = view.findViewById(R.id.ll_shimmer_tcsfav);
        llTF_FAMVTable = view.findViewById(R.id.llTF_FAMVTable);
        llTS_FAMV_FS = view.findViewById(R.id.llTS_FAMV_FS);
        cvTF_FAMVTable = view.findViewById(R.id.cvTF_FAMVTable);
        lltcsfavnewlly = view.findViewById(R.id.lltcsfavnewlly);
        tvTF_FAMVTableTitle = view.findViewById(R.id.tvTF_FAMVTableTitle);
        tvTF_FAMVSubTitle = view.findViewById(R.id.tvTF_FAMVSubTitle);
        TS_FAMV_Table_Switch = view.findViewById(R.id.TS_FAMV_Table_Switch);
        rvTS_FAMV_ = view.findViewById(R.id.rvTS_FAMV_);
        // The adapters start with empty lists so each RecyclerView has an adapter before any data
        // arrives.
        forward_ageing_adapter_value = new Forward_Ageing_Adapter(new ArrayList<>());
        rvTS_FAMV_.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvTS_FAMV_.setAdapter(forward_ageing_adapter_value);

        llTS_FAMV_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Here view is the clicked view; the parameter hides the fragment's root field.
                // forTables tells callFullScreenFragment that this panel is a table.
                callFullScreenFragment(cvTF_FAMVTable, llTF_FAMVTable, view, forTables);
            }
        });

        ll_shimmer_tcsfaq = view.findViewById(R.id.ll_shimmer_tcsfaq);
        llTF_FAMQTable = view.findViewById(R.id.llTF_FAMQTable);
        llTS_FAMQ_FS = view.findViewById(R.id.llTS_FAMQ_FS);
        cvTF_FAMQTable = view.findViewById(R.id.cvTF_FAMQTable);
        tvTF_FAMQTableTitle = view.findViewById(R.id.tvTF_FAMQTableTitle);
        tvTF_FAMQSubTitle = view.findViewById(R.id.tvTF_FAMQSubTitle);
        TS_FAMQ_Table_Switch = view.findViewById(R.id.TS_FAMQ_Table_Switch);
        rvTS_FAMQ_ = view.findViewById(R.id.rvTS_FAMQ_);
        forward_ageing_adapter_qty = new Forward_Ageing_Adapter(new ArrayList<>());
        rvTS_FAMQ_.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvTS_FAMQ_.setAdapter(forward_ageing_adapter_qty);

        llTS_FAMQ_FS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cvTF_FAMQTable, llTF_FAMQTable, view, forTables);
            }
        });


        ll_shimmer_csfav = view.findViewById(R.id.ll_shimmer_csfav);
        topfivevalues = view.findViewById(R.id.topfivevalues);
        ll_TF_FAMV = view.findViewById(R.id.llTF_FAMV);
        TF_FAMV_fs = view.findViewById(R.id.TF_FAMV_fs);
        cv_TF_FAMV = view.findViewById(R.id.cv_TF_FAMV);
        TF_FAMV_title = view.findViewById(R.id.TF_FAMV_title);
        TF_FAMV_subtitle = view.findViewById(R.id.TF_FAMV_subtitle);
        TF_FAMV_Switch = view.findViewById(R.id.TF_FAMV_Switch);
        TF_FAMV_PieChart = view.findViewById(R.id.TF_FAMV_PieChart);
        TF_FAMV_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // forGraphs marks this panel as a chart for the full-screen view.
                callFullScreenFragment(cv_TF_FAMV, ll_TF_FAMV, view, forGraphs);
            }
        });

        ll_shimmer_csfaq = view.findViewById(R.id.ll_shimmer_csfaq);
        llll12 = view.findViewById(R.id.llll12);
        ll_TF_FAMQ = view.findViewById(R.id.ll_TF_FAMQ);
        TF_FAMQ_fs = view.findViewById(R.id.TF_FAMQ_fs);
        cv_TF_FAMQ = view.findViewById(R.id.cv_TF_FAMQ);
        TF_FAMQ_title = view.findViewById(R.id.TF_FAMQ_title);
        TF_FAMQ_subtitle = view.findViewById(R.id.TF_FAMQ_subtitle);
        TF_FAMQ_Switch = view.findViewById(R.id.TF_FAMQ_Switch);
        TF_FAMQ_PieChart = view.findViewById(R.id.TF_FAMQ_PieChart);
        TF_FAMQ_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callFullScreenFragment(cv_TF_FAMQ, ll_TF_FAMQ, view, forGraphs);
            }
        });

    }

    ForwardAgeingDo forwardAgeingDoByQty, forwardAgeingDoByValue;


    private void loadTF_FAMV_API() {
        startShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
        // The library is initialised before every request with this fragment's context.
        AndroidNetworking.initialize(this.context);
        // Filter fields are placed into the query string as they are. They start empty, so an
        // unset filter goes out as an empty parameter.
        String perfReportAPI = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=SFAT&ReportWindowId=CSFAQ&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentAPi", "loadTF_FAMV_API: " + perfReportAPI);
        // Both loaders use the same request tag, so cancelling by that tag stops both requests.
        AndroidNetworking.get(perfReportAPI)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMV_API: " + response.toString());

                        // Gson parsing runs off the main thread. The parse methods post their view
                        // work back with runOnUiThread.
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTF_FAMV(response.toString());
                            }
                        });
                        thread.start();


                        // This runs right after the worker thread starts, so the shimmer ends
                        // before parsing and the chart update have finished.
                        stopShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMV_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMV_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TF_FAMV, ll_shimmer_csfav);
                    }
                });
    }

    private void loadTF_FAMQ_API() {
        startShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
        AndroidNetworking.initialize(this.context);
        String perfReportAPI = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId="+UserTypeId+"&UserId="+UserId+"&ReportId=SFAT&ReportWindowId=CSFAQ&FilterOptionsBase="+FilterOptionsbase+"&FilterOptionsYear="+Year+"&FilterOptionsMonth="+Month+"&LocationFilterUID="+LocationFilterUID+"";
        Log.i("PresidentAPi", "loadTF_FAMQ_API: " + perfReportAPI);
        AndroidNetworking.get(perfReportAPI)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadTF_FAMQ_API: " + response.toString());

                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadTF_FAMQ(response.toString());
                            }
                        });
                        thread.start();

                        stopShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "loadTF_FAMQ_API: " + anError.getErrorBody());
                        Toast.makeText(context, "loadTF_FAMQ_API Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv_TF_FAMQ, ll_shimmer_csfaq);
                    }
                });
    }

    private void loadTF_FAMV(String str) {
        Gson gson = new Gson();
        // The parsed object stays in the field so later switch clicks can move between value and
        // volume without another request.
        forwardAgeingDoByValue = gson.fromJson(str, ForwardAgeingDo.class);
        if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.value != null && forwardAgeingDoByValue.views.value.data.mydefault != null && forwardAgeingDoByValue.views.value.data.mydefault.size() > 0) {
            // requireActivity() throws if the fragment is no longer attached when parsing
            // finishes. When the value list is absent or empty, nothing is shown and the switch
            // listeners are never set.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TF_FAMV_Switch.setText("Switch to Volume");
                    TS_FAMV_Table_Switch.setText("Switch to Volume");
                    TF_FAMV_title.setText(forwardAgeingDoByValue.views.value.title);
                    TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                    tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.value.title);
                    tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                    UpdateTF_FAMV(forwardAgeingDoByValue.views.value.data.mydefault, "Value");

                    // setOnClickListener replaces any earlier listener, so a reload does not stack
                    // handlers.
                    TF_FAMV_Switch.setOnClickListener(view -> extracted());
                    TS_FAMV_Table_Switch.setOnClickListener(view -> extracted());
                }
            });
        }
    }

    /**
     * The chart switch and the table switch both call this, so the two always show the same view.
     * A true isSelectedValue_TF_FAMV means value is on screen, so a click moves to volume.
     */
    private void extracted() {
        if (!isSelectedValue_TF_FAMV) {
            if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.value != null && forwardAgeingDoByValue.views.value.data.mydefault != null && forwardAgeingDoByValue.views.value.data.mydefault.size() > 0) {
                UpdateTF_FAMV(forwardAgeingDoByValue.views.value.data.mydefault, "Value");
                TF_FAMV_Switch.setText("Switch to Volume");
                TS_FAMV_Table_Switch.setText("Switch to Volume");
                TF_FAMV_title.setText(forwardAgeingDoByValue.views.value.title);
                TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.value.subtitle);
                tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.value.title);
                tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.value.subtitle);
            }
        } else {
            if (forwardAgeingDoByValue != null && forwardAgeingDoByValue.views != null && forwardAgeingDoByValue.views.volume != null && forwardAgeingDoByValue.views.volume.data.mydefault != null && forwardAgeingDoByValue.views.volume.data.mydefault.size() > 0) {
                UpdateTF_FAMV(forwardAgeingDoByValue.views.volume.data.mydefault, "Volume");
                TF_FAMV_Switch.setText("Switch to Value");
                TS_FAMV_Table_Switch.setText("Switch to Value");
                TF_FAMV_title.setText(forwardAgeingDoByValue.views.volume.title);
                TF_FAMV_subtitle.setText(forwardAgeingDoByValue.views.volume.subtitle);
                tvTF_FAMVTableTitle.setText(forwardAgeingDoByValue.views.volume.title);
                tvTF_FAMVSubTitle.setText(forwardAgeingDoByValue.views.volume.subtitle);
            }
        }

        // The flag flips even when the target list is missing or empty. The labels then stay as
        // they were, but the next click tries the other view.
        isSelectedValue_TF_FAMV = !isSelectedValue_TF_FAMV;
    }


    private void loadTF_FAMQ(String str) {
        Gson gson = new Gson();
        forwardAgeingDoByQty = gson.fromJson(str, ForwardAgeingDo.class);
        if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.value != null && forwardAgeingDoByQty.views.value.data.mydefault != null && forwardAgeingDoByQty.views.value.data.mydefault.size() > 0) {
            // requireActivity() throws if the fragment is detached by now. Without a value list
            // the switches get no listeners.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the switch labels change here; this card's titles and subtitles are
                    // left as they are.
                    TF_FAMQ_Switch.setText("Switch to Volume");
                    TS_FAMQ_Table_Switch.setText("Switch to Volume");
                    UpdateTF_FAMQ(forwardAgeingDoByQty.views.value.data.mydefault, "Value");

                    // These replace any earlier listeners, so a reload leaves one handler per
                    // switch.
                    TF_FAMQ_Switch.setOnClickListener(view -> extracted1());
                    TS_FAMQ_Table_Switch.setOnClickListener(view -> extracted1());
                }
            });
        }
    }

    /**
     * Same toggle as extracted(), with the flag read inverted. The flag starts true, so the first
     * click takes the else branch, shows the volume list and stores false; the next click shows
     * value again. Unlike extracted(), the labels change even when the target list is missing or
     * empty.
     */
    private void extracted1() {
        boolean isSelectedVolume_TF_FAMQ = !isSelectedValue_TF_FAMQ;
        if (isSelectedVolume_TF_FAMQ) {
            TF_FAMQ_Switch.setText("Switch to Volume");
            TS_FAMQ_Table_Switch.setText("Switch to Volume");
            if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.value != null && forwardAgeingDoByQty.views.value.data.mydefault != null && forwardAgeingDoByQty.views.value.data.mydefault.size() > 0) {
                UpdateTF_FAMQ(forwardAgeingDoByQty.views.value.data.mydefault, "Value");
            }
        } else {
            TF_FAMQ_Switch.setText("Switch to Value");
            TS_FAMQ_Table_Switch.setText("Switch to Value");
            if (forwardAgeingDoByQty != null && forwardAgeingDoByQty.views != null && forwardAgeingDoByQty.views.volume != null && forwardAgeingDoByQty.views.volume.data.mydefault != null && forwardAgeingDoByQty.views.volume.data.mydefault.size() > 0) {
                UpdateTF_FAMQ(forwardAgeingDoByQty.views.volume.data.mydefault, "Volume");
            }
        }
        isSelectedValue_TF_FAMQ = isSelectedVolume_TF_FAMQ;
    }

    public void UpdateTF_FAMV(ArrayList<ForwardAgeingDo.Default> list, String str) {
        // Fresh lists on each call, so entries from the previous view do not pile up in the chart.
        TF_FAMV_Entries = new ArrayList<>();
        TF_FAMV_colorList = new ArrayList<>();
        TF_FAMV_EntriesPer = new ArrayList<>();

        // The adapter is refreshed before the null check, so a null or empty list reaches refresh
        // unchanged.
        forward_ageing_adapter_value.refresh(list);

        if (list != null && list.size() > 0) {
            int a = Color.parseColor("#E5B610");
            int b = Color.parseColor("#44BD1B");
            int c = Color.parseColor("#1362A7");
            int d = Color.parseColor("#E89313");
            int e = Color.parseColor("#2588DE");

            int[] clrs = new int[]{a, b, c, d, e};
            int count = 0;

            for (ForwardAgeingDo.Default dodeFault : list) {
                // If groupVal is wider than float, values above 16,777,216 cannot all be held
                // exactly after the cast.
                TF_FAMV_Entries.add(new PieEntry((float) dodeFault.groupVal, dodeFault.model + "(" + dodeFault.category + ")"));
                TF_FAMV_EntriesPer.add(Double.valueOf(dodeFault.sharePercent));
                // Colours repeat every five entries: the sixth entry (count 5) gets clrs[0] again,
                // the seventh clrs[1].
                TF_FAMV_colorList.add(clrs[count % 5]);
                count++;
            }

            if (TF_FAMV_Entries.size() > 0) {
                TF_FAMV(TF_FAMV_PieChart);
            } else {
                TF_FAMV_PieChart.clear();
            }
        } else {
            TF_FAMV_PieChart.clear();
        }
    }

}
