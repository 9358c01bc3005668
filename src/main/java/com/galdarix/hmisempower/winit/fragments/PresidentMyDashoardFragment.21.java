package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.util.Log;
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
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Fragment that fills four ISD target achievement tables, each from its own request to the same
 * dashboard endpoint. Every table keeps the same order: show shimmer, request, store the raw JSON,
 * populate, hide shimmer.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    LinearLayout llisdDataSecondRow;
    LinearLayout llISDLayout1,llISDLayout2,llISDLayout3,llISDLayout4;
    LinearLayout ll_shimmer_TLITAG,ll_shimmer_TCMCITAG,ll_shimmer_TL1MCITAG,ll_shimmer_TL2MCITAG;
    CardView cvISDTA1,cvISDTA2,cvISDTA3,cvISDTA4;
    LinearLayout llISDTATableView1,llISDTATableView2,llISDTATableView3,llISDTATableView4;
    TextView tvISDTA_TargetT1,tvISDTA_TargetT2,tvISDTA_TargetT3,tvISDTA_TargetT4;
    TextView tvISDTA_AchT1,tvISDTA_AchT2,tvISDTA_AchT3,tvISDTA_AchT4;
    TextView tvISDTA_AchPerT1,tvISDTA_AchPerT2,tvISDTA_AchPerT3,tvISDTA_AchPerT4;
    TextView tvISDTA_GrowthT1,tvISDTA_GrowthT2,tvISDTA_GrowthT3,tvISDTA_GrowthT4;
    RecyclerView rvISDTA1,rvISDTA2,rvISDTA3,rvISDTA4;
    ISDTAAdapter ISDTA_Adaper1,ISDTA_Adaper2,ISDTA_Adaper3,ISDTA_Adaper4;
    TextView tvISDTA_title1,tvISDTA_title2,tvISDTA_title3,tvISDTA_title4;
    TextView tvISDTA_Subtitle1,tvISDTA_Subtitle2,tvISDTA_Subtitle3,tvISDTA_Subtitle4;
    TextView tvISDTA_Labe1_H1,tvISDTA_Labe1_H2,tvISDTA_Labe1_H3,tvISDTA_Labe1_H4;
    TextView tvISDTA_Labe2_H1,tvISDTA_Labe2_H2,tvISDTA_Labe2_H3,tvISDTA_Labe2_H4;
    TextView tvISDTA_Labe3_H1,tvISDTA_Labe3_H2,tvISDTA_Labe3_H3,tvISDTA_Labe3_H4;
    TextView tvISDTA_Labe4_H1,tvISDTA_Labe4_H2,tvISDTA_Labe4_H3,tvISDTA_Labe4_H4;
    TextView tvISDTA_Labe5_H1,tvISDTA_Labe5_H2,tvISDTA_Labe5_H3,tvISDTA_Labe5_H4;

    LinearLayout llISDTATablesFS1,llISDTATablesFS2,llISDTATablesFS3,llISDTATablesFS4;
    TextView tvISDTA_toHiEnd1,tvISDTA_toHiEnd2,tvISDTA_toHiEnd3,tvISDTA_toHiEnd4;
    TextView tvISDTA_toValue1,tvISDTA_toValue2,tvISDTA_toValue3,tvISDTA_toValue4;

    /**
     * Raw JSON text of the last successful response for each table. Each is assigned just before
     * its populate method runs, and an error never clears it, so it keeps the previous successful
     * response.
     */
    String ISDTA_Table = "";
    String ISDCWISD_CM = "";
    String ISDCWISD_LM1 = "";
    String ISDCWISD_LM2 = "";



    // Binds the views of the four ISD target achievement tables in the second row and attaches empty adapters.
    private void InitISDSecondRowTables(){

        // The four includes share the same child IDs, so every lookup below goes through its own
        // include. A lookup from the fragment root would return only one of the duplicates.
        llISDLayout1 = llisdDataSecondRow.findViewById(R.id.include1);
        llISDLayout2 = llisdDataSecondRow.findViewById(R.id.include2);
        llISDLayout3 = llisdDataSecondRow.findViewById(R.id.include3);
        llISDLayout4 = llisdDataSecondRow.findViewById(R.id.include4);


        // Shimmer view names match the ReportWindowId each include's loader sends. Include 1 goes
        // with TLITAG, 2 with TCMCITAG, 3 with TL1MCITAG and 4 with TL2MCITAG.
        ll_shimmer_TLITAG = llISDLayout1.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TCMCITAG = llISDLayout2.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TL1MCITAG = llISDLayout3.findViewById(R.id.ll_shimmer_isdtables_2nd_row);
        ll_shimmer_TL2MCITAG = llISDLayout4.findViewById(R.id.ll_shimmer_isdtables_2nd_row);

        cvISDTA1 = llISDLayout1.findViewById(R.id.cvT1);
        cvISDTA2 = llISDLayout2.findViewById(R.id.cvT1);
        cvISDTA3 = llISDLayout3.findViewById(R.id.cvT1);
        cvISDTA4 = llISDLayout4.findViewById(R.id.cvT1);

        llISDTATableView1 = llISDLayout1.findViewById(R.id.llTableView);
        llISDTATableView2 = llISDLayout2.findViewById(R.id.llTableView);
        llISDTATableView3 = llISDLayout3.findViewById(R.id.llTableView);
        llISDTATableView4 = llISDLayout4.findViewById(R.id.llTableView);

        tvISDTA_TargetT1 = llISDLayout1.findViewById(R.id.row_targetT);
        tvISDTA_TargetT2 = llISDLayout2.findViewById(R.id.row_targetT);
        tvISDTA_TargetT3 = llISDLayout3.findViewById(R.id.row_targetT);
        tvISDTA_TargetT4 = llISDLayout4.findViewById(R.id.row_targetT);

        tvISDTA_AchT1 = llISDLayout1.findViewById(R.id.row_achT);
        tvISDTA_AchT2 = llISDLayout2.findViewById(R.id.row_achT);
        tvISDTA_AchT3 = llISDLayout3.findViewById(R.id.row_achT);
        tvISDTA_AchT4 = llISDLayout4.findViewById(R.id.row_achT);

        tvISDTA_AchPerT1 = llISDLayout1.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT2 = llISDLayout2.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT3 = llISDLayout3.findViewById(R.id.row_achPT);
        tvISDTA_AchPerT4 = llISDLayout4.findViewById(R.id.row_achPT);

        tvISDTA_GrowthT1 = llISDLayout1.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT2 = llISDLayout2.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT3 = llISDLayout3.findViewById(R.id.row_growthT);
        tvISDTA_GrowthT4 = llISDLayout4.findViewById(R.id.row_growthT);

        rvISDTA1 = llISDLayout1.findViewById(R.id.row_rv);
        rvISDTA2 = llISDLayout2.findViewById(R.id.row_rv);
        rvISDTA3 = llISDLayout3.findViewById(R.id.row_rv);
        rvISDTA4 = llISDLayout4.findViewById(R.id.row_rv);

        tvISDTA_title1 = llISDLayout1.findViewById(R.id.row_title);
        tvISDTA_title2 = llISDLayout2.findViewById(R.id.row_title);
        tvISDTA_title3 = llISDLayout3.findViewById(R.id.row_title);
        tvISDTA_title4 = llISDLayout4.findViewById(R.id.row_title);


        // Title order must follow the include order above. Table 1 is the overall view, and tables
        // 2 to 4 are the category-wise CM, L1M and L2M views.
        String title_ISDTA = "ISD Target Achievement";
        String title_ISDCATA_CM = "Category wise ISD Target Achievement-CM";
        String title_ISDCATA_LM1 = "Category wise ISD Target Achievement-L1M";
        String title_ISDCATA_LM2 = "Category wise ISD Target Achievement-L2M";

        tvISDTA_title1.setText(title_ISDTA);
        tvISDTA_title2.setText(title_ISDCATA_CM);
        tvISDTA_title3.setText(title_ISDCATA_LM1);
        tvISDTA_title4.setText(title_ISDCATA_LM2);

        tvISDTA_Subtitle1 = llISDLayout1.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle2 = llISDLayout2.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle3 = llISDLayout3.findViewById(R.id.row_subtitle);
        tvISDTA_Subtitle4 = llISDLayout4.findViewById(R.id.row_subtitle);

        tvISDTA_Labe1_H1 = llISDLayout1.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H2 = llISDLayout2.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H3 = llISDLayout3.findViewById(R.id.tvHeader1);
        tvISDTA_Labe1_H4 = llISDLayout4.findViewById(R.id.tvHeader1);

        tvISDTA_Labe2_H1 = llISDLayout1.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H2 = llISDLayout2.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H3 = llISDLayout3.findViewById(R.id.tvHeader2);
        tvISDTA_Labe2_H4 = llISDLayout4.findViewById(R.id.tvHeader2);

        tvISDTA_Labe3_H1 = llISDLayout1.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H2 = llISDLayout2.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H3 = llISDLayout3.findViewById(R.id.tvHeader3);
        tvISDTA_Labe3_H4 = llISDLayout4.findViewById(R.id.tvHeader3);

        tvISDTA_Labe4_H1 = llISDLayout1.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H2 = llISDLayout2.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H3 = llISDLayout3.findViewById(R.id.tvHeader4);
        tvISDTA_Labe4_H4 = llISDLayout4.findViewById(R.id.tvHeader4);

        tvISDTA_Labe5_H1 = llISDLayout1.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H2 = llISDLayout2.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H3 = llISDLayout3.findViewById(R.id.tvHeader5);
        tvISDTA_Labe5_H4 = llISDLayout4.findViewById(R.id.tvHeader5);

        llISDTATablesFS1 = llISDLayout1.findViewById(R.id.row_fs);
        llISDTATablesFS2 = llISDLayout2.findViewById(R.id.row_fs);
        llISDTATablesFS3 = llISDLayout3.findViewById(R.id.row_fs);
        llISDTATablesFS4 = llISDLayout4.findViewById(R.id.row_fs);

        tvISDTA_toHiEnd1 = llISDLayout1.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd2 = llISDLayout2.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd3 = llISDLayout3.findViewById(R.id.row_switchtohiend);
        tvISDTA_toHiEnd4 = llISDLayout4.findViewById(R.id.row_switchtohiend);

        tvISDTA_toValue1 = llISDLayout1.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue2 = llISDLayout2.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue3 = llISDLayout3.findViewById(R.id.row_switchtovalue);
        tvISDTA_toValue4 = llISDLayout4.findViewById(R.id.row_switchtovalue);



        // Every table starts with an empty list, so the RecyclerViews have an adapter before any
        // response arrives. The error paths later refresh these same adapter instances.
        ISDTA_Adaper1 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA1.setAdapter(ISDTA_Adaper1);

        ISDTA_Adaper2 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA2.setAdapter(ISDTA_Adaper2);

        ISDTA_Adaper3 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA3.setAdapter(ISDTA_Adaper3);

        ISDTA_Adaper4 = new ISDTAAdapter(new ArrayList<>());
        rvISDTA4.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(),LinearLayoutManager.VERTICAL,false));
        rvISDTA4.setAdapter(ISDTA_Adaper4);


    }


    /**
     * Loads table 1. The four loaders differ only in ReportWindowId, target field, populate method
     * and card/shimmer pair, so a change to one usually belongs in all four.
     */
    private void loadISDTA_Table() {
        // The shimmer starts before the request and is stopped on both the success and error
        // paths. Without both stops the placeholder would stay over the card.
        startShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
        // Runs on every load with the application context, so the library is initialised whichever
        // loader runs first.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter fields are appended exactly as held. An empty field still sends its parameter
        // with no value, for example "&FilterOptionsMonth=&LocationFilterUID=".
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TLITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_Table: "+url);
        // All four requests share this tag. Cancelling by the tag in AndroidNetworking stops every
        // table's request together, not just this one.
        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_Table: " + response.toString());

                        // Stored before populateISDTA() is called, so the field already holds this
                        // response when it runs.
                        ISDTA_Table = response.toString();

                        populateISDTA();

                        // Hidden only after populating, so the card is not shown before its rows
                        // are filled.
                        stopShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // An empty list clears rows left from an earlier load, so a failed reload
                        // shows an empty table rather than stale data.
                        ISDTA_Adaper1.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_Table: " + error.toString());

                        // Unlike the other three loaders, this one shows error.toString() and not
                        // the error body, with no method-name prefix.
                        Toast.makeText(context.getApplicationContext(),error.toString(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA1,ll_shimmer_TLITAG);
                    }
                });
    }

    /**
     * Loads table 2, the CM category view, into ISDCWISD_CM and adapter 2.
     */
    private void loadISDTA_CM_Table() {
        startShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TCMCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_CM_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_CM_Table: " + response.toString());

                        ISDCWISD_CM = response.toString();

                        populateISDTA_CM();
                        stopShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 2's rows. ISDCWISD_CM keeps its last successful value.
                        ISDTA_Adaper2.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_CM_Table: " + error.getErrorBody());
                        // The method name in the message tells the user which of the three
                        // category tables failed.
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_CM_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA2,ll_shimmer_TCMCITAG);
                    }
                });
    }

    /**
     * Loads table 3, the L1M category view, into ISDCWISD_LM1 and adapter 3.
     */
    private void loadISDTA_LM1_Table() {
        startShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TL1MCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM1_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_LM1_Table: " + response.toString());

                        ISDCWISD_LM1 = response.toString();

                        populateISDTA_LM1();
                        stopShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 3's rows. ISDCWISD_LM1 keeps its last successful value.
                        ISDTA_Adaper3.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM1_Table: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_LM1_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA3,ll_shimmer_TL1MCITAG);
                    }
                });
    }

    /**
     * Loads table 4, the L2M category view, into ISDCWISD_LM2 and adapter 4.
     */
    private void loadISDTA_LM2_Table() {
        startShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId="+UserTypeId+
                "&UserId="+UserId+
                "&ReportId=ITAG"+
                "&ReportWindowId=TL2MCITAG"+
                "&FilterOptionsBase="+FilterOptionsbase+
                "&FilterOptionsYear="+Year+
                "&FilterOptionsMonth="+Month+
                "&LocationFilterUID="+LocationFilterUID;

        Log.i("PresidentApi", "loadISDTA_LM2_Table: "+url);

        AndroidNetworking.get(url).setTag("PRESIDENT_DASHBOARD_API_TAG").setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "loadISDTA_LM2_Table: " + response.toString());

                        ISDCWISD_LM2 = response.toString();

                        populateISDTA_LM2();
                        stopShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
                    }

                    @Override
                    public void onError(ANError error) {
                        // Clears table 4's rows. ISDCWISD_LM2 keeps its last successful value.
                        ISDTA_Adaper4.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM2_Table: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(),"loadISDTA_LM2_Table() " + error.getErrorBody(),Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA4,ll_shimmer_TL2MCITAG);
                    }
                });
    }


}
