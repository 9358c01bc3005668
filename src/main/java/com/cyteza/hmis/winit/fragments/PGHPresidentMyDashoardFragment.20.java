package com.cyteza.hmis.winit.fragments;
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
 * Second-row dashboard for the president view. It holds four parallel target-achievement cards
 * whose fields are suffixed 1 to 4 and must stay paired by that suffix.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;
    LinearLayout ll_shimmer_TLITAG, ll_shimmer_TCMCITAG, ll_shimmer_TL1MCITAG, ll_shimmer_TL2MCITAG;
    LinearLayout llisdDataSecondRow;
    LinearLayout llISDLayout1, llISDLayout2, llISDLayout3, llISDLayout4;
    LinearLayout llISDTATableView1, llISDTATableView2, llISDTATableView3, llISDTATableView4;
    LinearLayout llISDTATablesFS1, llISDTATablesFS2, llISDTATablesFS3, llISDTATablesFS4;
    CardView cvISDTA1, cvISDTA2, cvISDTA3, cvISDTA4;

    TextView tvISDTA_TargetT1, tvISDTA_AchT1, tvISDTA_AchPerT1, tvISDTA_GrowthT1;
    TextView tvISDTA_TargetT2, tvISDTA_AchT2, tvISDTA_AchPerT2, tvISDTA_GrowthT2;
    TextView tvISDTA_TargetT3, tvISDTA_AchT3, tvISDTA_AchPerT3, tvISDTA_GrowthT3;
    TextView tvISDTA_TargetT4, tvISDTA_AchT4, tvISDTA_AchPerT4, tvISDTA_GrowthT4;

    RecyclerView rvISDTA1, rvISDTA2, rvISDTA3, rvISDTA4;
    TextView tvISDTA_title1, tvISDTA_title2, tvISDTA_title3, tvISDTA_title4;
    TextView tvISDTA_Subtitle1, tvISDTA_Subtitle2, tvISDTA_Subtitle3, tvISDTA_Subtitle4;
    TextView tvISDTA_Labe1_H1, tvISDTA_Labe1_H2, tvISDTA_Labe1_H3, tvISDTA_Labe1_H4;
    TextView tvISDTA_Labe2_H1, tvISDTA_Labe2_H2, tvISDTA_Labe2_H3, tvISDTA_Labe2_H4;
    TextView tvISDTA_Labe3_H1, tvISDTA_Labe3_H2, tvISDTA_Labe3_H3, tvISDTA_Labe3_H4;
    TextView tvISDTA_Labe4_H1, tvISDTA_Labe4_H2, tvISDTA_Labe4_H3, tvISDTA_Labe4_H4;
    TextView tvISDTA_Labe5_H1, tvISDTA_Labe5_H2, tvISDTA_Labe5_H3, tvISDTA_Labe5_H4;
    TextView tvISDTA_toHiEnd1, tvISDTA_toHiEnd2, tvISDTA_toHiEnd3, tvISDTA_toHiEnd4;
    TextView tvISDTA_toValue1, tvISDTA_toValue2, tvISDTA_toValue3, tvISDTA_toValue4;

    ISDTAAdapter ISDTA_Adaper1, ISDTA_Adaper2, ISDTA_Adaper3, ISDTA_Adaper4;

    /**
     * These default to "" rather than null, so an unset filter yields "Year=&" in the URL instead
     * of "Year=null&".
     */
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "",
            ISDCWISD_CM = "", ISDCWISD_LM1 = "", ISDTA_Table = "";

    // Binds the four ISD target achievement tables of the second row and attaches empty adapters.
    private void InitISDSecondRowTables() {
        // llisdDataSecondRow and context must be assigned before this runs; both are dereferenced
        // here without a null check.
        llISDLayout1 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include1);
        llISDLayout2 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include2);
        llISDLayout3 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include3);
        llISDLayout4 = (LinearLayout) llisdDataSecondRow.findViewById(R.id.include4);
        // The four includes reuse one layout, so they share view ids. Each lookup must start from
        // its own include; a lookup from the fragment root would return only the first match. The
        // shimmer field names follow the ReportWindowId each table loads: TLITAG, TCMCITAG,
        // TL1MCITAG and TL2MCITAG.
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
        // The titles are fixed here: card 1 is the overall table, and cards 2 to 4 are the
        // category tables for CM, L1M and L2M, in the same order as the includes.
        tvISDTA_title1.setText("ISD Target Achievement");
        tvISDTA_title2.setText("Category wise ISD Target Achievement-CM");
        tvISDTA_title3.setText("Category wise ISD Target Achievement-L1M");
        tvISDTA_title4.setText("Category wise ISD Target Achievement-L2M");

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


        // Empty adapters are attached up front so every list has an adapter before any response
        // arrives; later data goes through refresh().
        ISDTA_Adaper1 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper2 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper3 = new ISDTAAdapter(new ArrayList<>());
        ISDTA_Adaper4 = new ISDTAAdapter(new ArrayList<>());

        // Each RecyclerView gets its own LinearLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time.
        rvISDTA1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA1.setAdapter(ISDTA_Adaper1);
        rvISDTA2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA2.setAdapter(ISDTA_Adaper2);
        rvISDTA3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA3.setAdapter(ISDTA_Adaper3);
        rvISDTA4.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rvISDTA4.setAdapter(ISDTA_Adaper4);
    }

    /**
     * Loads table 1 for the current user, base, year, month and location filters, and shows a
     * shimmer on its card until the request ends.
     */
    private void loadISDTA_Table() {
        startShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
        // initialize() is called before every request, and always with the application context so
        // the fragment's context is not held.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Parameter values are concatenated as they stand, with no encoding, so each must already
        // be URL-safe (no '&', '=', '#' or spaces). ReportWindowId TLITAG selects the data for
        // table 1.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TLITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_Table: " + response.toString());
                        // The raw response is stored before populateISDTA() is called. Keep this
                        // order if that method reads the field, or it will see the previous
                        // response.
                        ISDTA_Table = response.toString();
                        populateISDTA();
                        // The shimmer is removed only after the table has been filled, so the card
                        // never shows empty before the data is in.
                        stopShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the list is reset to empty so rows from an earlier successful
                        // load are not left beside the error toast.
                        ISDTA_Adaper1.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_Table: " + anError.toString());
                        // Table 1 shows the whole error via toString(), while the other tables
                        // show only getErrorBody(); the two messages differ for the same failure.
                        Toast.makeText(context.getApplicationContext(), anError.toString(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on both paths; otherwise a failed request would
                        // leave the placeholder running.
                        stopShimmerEffect(cvISDTA1, ll_shimmer_TLITAG);
                    }
                });
    }


    /**
     * Loads table 2, filling ISDCWISD_CM; on error, only adapter 2 and card 2 are reset.
     */
    private void loadISDTA_CM_Table() {
        startShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Same endpoint and ReportId as table 1; only ReportWindowId TCMCITAG differs, selecting
        // the current-month category breakdown for table 2.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TCMCITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_CM_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_CM_Table: " + response.toString());
                        ISDCWISD_CM = response.toString();
                        populateISDTA_CM();
                        stopShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Same reset as table 1, applied only to card 2.
                        ISDTA_Adaper2.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_CM_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_CM_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA2, ll_shimmer_TCMCITAG);
                    }
                });
    }

    /**
     * Loads table 3, filling ISDCWISD_LM1; on error, only adapter 3 and card 3 are reset.
     */
    private void loadISDTA_LM1_Table() {
        startShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
        AndroidNetworking.initialize(context.getApplicationContext());
        // ReportWindowId TL1MCITAG selects the last-month category breakdown for table 3.
        String url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId +
                "&ReportId=ITAG&ReportWindowId=TL1MCITAG&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "loadISDTA_LM1_Table: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadISDTA_LM1_Table: " + response.toString());
                        ISDCWISD_LM1 = response.toString();
                        populateISDTA_LM1();
                        stopShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ISDTA_Adaper3.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadISDTA_LM1_Table: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "loadISDTA_LM1_Table() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvISDTA3, ll_shimmer_TL1MCITAG);
                    }
                });
    }
}
