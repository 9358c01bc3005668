package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;

/**
 * Dashboard fragment that binds three groups of tables: the sell-in target vs achievement cards,
 * the top parties table and the AROD, TCSOAT and zone-wise tables. Each init method reads from the
 * view field, so view must already hold the inflated fragment layout before any of them runs.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    /**
     * Keys the TPP_switch button moves between. A click binds the first key that differs from
     * selectedSwitchCase.
     */
    ArrayList<String> switchKeys = new ArrayList<>();
    View view;
    Context context;

    TextView TCSOATTitle;
    LinearLayout i3,
            i2,
            i1, LLtableTLSOAT, ll_shimmer_TCSOAT, llvaluebased_row_fs_isd_larta;
    CardView cvT1, cvT2, cvT3, CVTCSOAT;
    View inflatedLayout;
    LinearLayout ilc;
    LinearLayout ll_shimmer_tlssta, ll_shimmer_tcssta, ll_shimmer_tsssta, llTableView1, llTableView2, llTableView3, row1, llARODPercentage, llARODPerformance, llARODOverDueTable_larta, llARODPercentage_FS, llARODPerformance_FS, llTCSOAT, llTCSOAT_FS;

    TextView row_targetT1, row_targetT2, row_targetT3,
            row_achT1, row_achT2, row_achT3,
            row_achPT1, row_achPT2, row_achPT3,
            row_growthT1, row_growthT2, row_growthT3,
            row_dd_text,
            row_title1, row_title2, row_title3,
            row_subtitle1, row_subtitle2, row_subtitle3;

    LinearLayout row_fs1, row_fs2, row_fs3,
            row_dd;
    TextView row_fs_txt1, row_fs_txt2, row_fs_txt3,
            row_switchtohiend1, row_switchtohiend2, row_switchtohiend3,
            row_switchtovalue1, row_switchtovalue2, row_switchtovalue3;
    RecyclerView row_rv1, row_rv2, row_rv3;
    /**
     * Compared case-insensitively against switchKeys on each TPP_switch click. It must be non-null
     * by then, or the click handler throws NullPointerException.
     */
    String selectedSwitchCase;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter1, salesPerformanceCellAdapter2, salesPerformanceCellAdapter3;
    ArrayList<TableType1DO.Default> rv_list = new ArrayList<>();
    RelativeLayout rlSalesTATables;

    //InitTop10PartiesTables controls
    TextView TPP_Fullscreen, TPPDropDown, top_P_PartiesTitle, top_P_Partiessubtitle, Header1, Header2, Header3, Header4, tvTotal_One, tvTotal_Two, tvTotal_Three;

    TPP_Adapter tpp_adapter;
    RecyclerView rvTopPPartiesList;
    LinearLayout llTop10PartiesTable, llTPPTableView, ll_shimmer_tlspp;
    CardView cvTPP1;
    TextView TPP_switch;

    //initARODTablesControls
    RelativeLayout rlARODPerformanceTables;

    RecyclerView rvARODPercentage, rvARODPerformance, rvTCSOAT;
    TextView tvARODPercentageType1Total, tvARODPercentageType2Total,
            tvARODPercentageTableTitle, tvARODPercentageTableSubTitle,
            tvARODPercentageLable, tvARODPercentageHeader1, tvARODPercentageHeader2, tvARODPercentageHeader3,
            tvARODPercentageHeader1Total, tvARODPercentageHeader2Total, tvARODPercentageHeader3Total,
            tvARODPercentageHeader4Total, tvARODPercentageHeader5Total, tvARODPercentageHeader6Total, tvARODPercentageTitle, tvARODPercentageSubTitle;

    TextView tvARODPerformHeader1, tvARODPerformHeader2, tvARODPerformHeader3,
            tvARODPerformHeader1Total, tvARODPerformHeader2Total, tvARODPerformHeader3Total, tvARODPerformHeader4Total;

    TextView TCSOATHeaderLable, TCSOAT_Fullscreen;

    CardView cvARODPercentage, cvARODPerformance, cvARODTATables;

    RecyclerView Rvtargetachivezonewise;

    LinearLayout ll_shimmer_tlarod, ll_shimmer_tlaodp, ll_shimmer_TLARTA;


    public void initSellInTATables() {
        rlSalesTATables = view.findViewById(R.id.rlSalesTATables);
        row1 = view.findViewById(R.id.row1);

        // Same view as row1; the inflated card strip is added into this container.
        ilc = view.findViewById(R.id.row1);

        // Passing ilc as the parent lets the root's layout params resolve against a LinearLayout.
        // attachToRoot is false, so addView below attaches it exactly once; attaching it a second
        // time throws IllegalStateException. The cast requires the root of R.layout.asd to be a
        // LinearLayout.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.asd, ilc, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        // Add the inflated layout to the container layout
        ilc.addView(inflatedLayout);

        // These lookups only succeed after addView, because findViewById searches ilc's current
        // children. Run earlier, they return null and the next lines throw.
        i1 = ilc.findViewById(R.id.include1);
        i2 = ilc.findViewById(R.id.include2);
        i3 = ilc.findViewById(R.id.include3);

        // All three includes reuse the same child ids, so each lookup is scoped to its own
        // include. Searching from view would return the first include's match every time.
        cvT1 = i1.findViewById(R.id.cvT1);
        cvT2 = i2.findViewById(R.id.cvT1);
        cvT3 = i3.findViewById(R.id.cvT1);

        ll_shimmer_tlssta = i1.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tcssta = i2.findViewById(R.id.ll_shimmer_salesperformance);
        ll_shimmer_tsssta = i3.findViewById(R.id.ll_shimmer_salesperformance);

        llTableView1 = i1.findViewById(R.id.llTableView);
        llTableView2 = i2.findViewById(R.id.llTableView);
        llTableView3 = i3.findViewById(R.id.llTableView);

        row_targetT1 = i1.findViewById(R.id.row_targetT);
        row_targetT2 = i2.findViewById(R.id.row_targetT);
        row_targetT3 = i3.findViewById(R.id.row_targetT);

        row_achT1 = i1.findViewById(R.id.row_achT);
        row_achT2 = i2.findViewById(R.id.row_achT);
        row_achT3 = i3.findViewById(R.id.row_achT);

        row_achPT1 = i1.findViewById(R.id.row_achPT);
        row_achPT2 = i2.findViewById(R.id.row_achPT);
        row_achPT3 = i3.findViewById(R.id.row_achPT);

        row_growthT1 = i1.findViewById(R.id.row_growthT);
        row_growthT2 = i2.findViewById(R.id.row_growthT);
        row_growthT3 = i3.findViewById(R.id.row_growthT);

        // The drop-down exists only on the third card, so it is looked up in i3 alone.
        row_dd = i3.findViewById(R.id.row_dd);
        row_dd_text = i3.findViewById(R.id.row_dd_text);

        row_rv1 = i1.findViewById(R.id.row_rv);
        row_rv2 = i2.findViewById(R.id.row_rv);
        row_rv3 = i3.findViewById(R.id.row_rv);

        row_fs_txt1 = i1.findViewById(R.id.row_fs_txt);
        row_fs_txt2 = i2.findViewById(R.id.row_fs_txt);
        row_fs_txt3 = i3.findViewById(R.id.row_fs_txt);

        row_title1 = i1.findViewById(R.id.row_title);
        row_title2 = i2.findViewById(R.id.row_title);
        row_title3 = i3.findViewById(R.id.row_title);

        // Titles follow include order: overall, category-wise, segment-wise.
        row_title1.setText("Sales Target vs Ach and Growth");
        row_title2.setText("Category Wise Sales Target vs Ach and Growth");
        row_title3.setText("Segment Wise Sales Target vs Ach and Growth");

        row_subtitle1 = i1.findViewById(R.id.row_subtitle);
        row_subtitle2 = i2.findViewById(R.id.row_subtitle);
        row_subtitle3 = i3.findViewById(R.id.row_subtitle);

        row_fs1 = i1.findViewById(R.id.row_fs);
        row_fs2 = i2.findViewById(R.id.row_fs);
        row_fs3 = i3.findViewById(R.id.row_fs);

        row_switchtohiend1 = i1.findViewById(R.id.row_switchtohiend);
        row_switchtohiend2 = i2.findViewById(R.id.row_switchtohiend);
        row_switchtohiend3 = i3.findViewById(R.id.row_switchtohiend);

        row_switchtovalue1 = i1.findViewById(R.id.row_switchtovalue);
        row_switchtovalue2 = i2.findViewById(R.id.row_switchtovalue);
        row_switchtovalue3 = i3.findViewById(R.id.row_switchtovalue);

        //Recyclerview
        salesPerformanceCellAdapter1 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter2 = new SalesPerformanceCellAdapter(rv_list);
        salesPerformanceCellAdapter3 = new SalesPerformanceCellAdapter(rv_list);

        // context must be set before this method runs, or this throws NullPointerException. The
        // layout manager uses the application context rather than the fragment's.
        row_rv1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv1.setAdapter(salesPerformanceCellAdapter1);

        row_rv2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv2.setAdapter(salesPerformanceCellAdapter2);

        row_rv3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), RecyclerView.VERTICAL, false));
        row_rv3.setAdapter(salesPerformanceCellAdapter3);
    }


    public void initTop10PartyTables() {
        //Initialize the UI
        llTop10PartiesTable = view.findViewById(R.id.llTop10PartiesTable);
        top_P_PartiesTitle = view.findViewById(R.id.top_P_PartiesTitle);
        top_P_Partiessubtitle = view.findViewById(R.id.top_P_Partiessubtitle);

        Header1 = view.findViewById(R.id.Header1);
        Header2 = view.findViewById(R.id.Header2);
        Header3 = view.findViewById(R.id.Header3);
        Header4 = view.findViewById(R.id.Header4);

        tvTotal_One = view.findViewById(R.id.Total_One);
        tvTotal_Two = view.findViewById(R.id.Total_Two);
        tvTotal_Three = view.findViewById(R.id.Total_Three);
        TPP_Fullscreen = view.findViewById(R.id.TPP_Fullscreen);
        TPP_switch = view.findViewById(R.id.TPP_switch);
        TPPDropDown = view.findViewById(R.id.TPPDropDown);

        rvTopPPartiesList = view.findViewById(R.id.rvTopPPartiesList);
        llTPPTableView = view.findViewById(R.id.llTPPTableView);

        cvTPP1 = view.findViewById(R.id.cvTPP1);
        ll_shimmer_tlspp = view.findViewById(R.id.ll_shimmer_tlspp);

        // Click Events
        TPP_switch.setOnClickListener(click -> {
            if (switchKeys != null) {

                for (String switchKey : switchKeys) {
                    // break stops after the first differing key, so one click binds exactly one
                    // table.
                    if (!selectedSwitchCase.equalsIgnoreCase(switchKey)) {
                        BindPPTable(switchKey);
                        break;
                    }
                }
            }
        });

        //Recyclerview
        rvTopPPartiesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with an empty list; rows appear only once a table is bound.
        tpp_adapter = new TPP_Adapter(new ArrayList<>());
        rvTopPPartiesList.setAdapter(tpp_adapter);
    }

    /**
     * Binds the AROD performance, TCSOAT, AROD percentage and zone-wise target vs achievement
     * controls. Every lookup goes through view, so that field must be set before this is called.
     */
    public void initARODTablesControls() {
        //Initialize the UI
        rlARODPerformanceTables = view.findViewById(R.id.rlARODPerformanceTables);
        cvARODTATables = view.findViewById(R.id.cvARODTATables);
        ll_shimmer_tlarod = view.findViewById(R.id.ll_shimmer_tlarod);
        ll_shimmer_tlaodp = view.findViewById(R.id.ll_shimmer_tlaodp);
        // Field name differs in case from its id ll_shimmer_tlarta; search by the id when tracing
        // the layout.
        ll_shimmer_TLARTA = view.findViewById(R.id.ll_shimmer_tlarta);
        //ARODPerformance
        cvARODPerformance = view.findViewById(R.id.cvARODPerformance);
        rvARODPerformance = view.findViewById(R.id.rvARODPerformance);
        tvARODPerformanceType1Total = view.findViewById(R.id.tvARODPerformanceType1Total);
        tvARODPerformanceType2Total = view.findViewById(R.id.tvARODPerformanceType2Total);
        tvARODPerformanceTableTitle = view.findViewById(R.id.tvARODPerformanceTableTitle);
        tvARODPerformanceTableSubTitle = view.findViewById(R.id.tvARODPerformanceTableSubTitle);
        tvARODPerformHeaderLable = view.findViewById(R.id.tvARODPerformHeaderLable);
        tvARODPerformHeader1 = view.findViewById(R.id.tvARODPerformHeader1);
        tvARODPerformHeader2 = view.findViewById(R.id.tvARODPerformHeader2);
        tvARODPerformHeader3 = view.findViewById(R.id.tvARODPerformHeader3);
        tvARODPerformHeader1Total = view.findViewById(R.id.tvARODPerformHeader1Total);
        tvARODPerformHeader2Total = view.findViewById(R.id.tvARODPerformHeader2Total);
        tvARODPerformHeader3Total = view.findViewById(R.id.tvARODPerformHeader3Total);
        tvARODPerformHeader4Total = view.findViewById(R.id.tvARODPerformHeader4Total);
        tvARODPerformHeader5Total = view.findViewById(R.id.tvARODPerformHeader5Total);
        tvARODPerformHeader6Total = view.findViewById(R.id.tvARODPerformHeader6Total);
        llARODPerformance = view.findViewById(R.id.llARODPerformance);
        llARODPerformance_FS = view.findViewById(R.id.llARODPerformance_FS);

        //TCSOAT
        ll_shimmer_TCSOAT = view.findViewById(R.id.ll_shimmer_TCSOAT);
        LLtableTLSOAT = view.findViewById(R.id.LLtableTLSOAT);
        CVTCSOAT = view.findViewById(R.id.CVTCSOAT);
        llTCSOAT = view.findViewById(R.id.llTCSOAT);
        TCSOATTitle = view.findViewById(R.id.TCSOATTitle);
        llTCSOAT_FS = view.findViewById(R.id.llTCSOAT_FS);
        TCSOAT_Fullscreen = view.findViewById(R.id.TCSOAT_Fullscreen);
        tvTCSOATTableSubTitle = view.findViewById(R.id.tvTCSOATTableSubTitle);
        TCSOATHeaderLable = view.findViewById(R.id.TCSOATHeaderLable);
        tvTCSOATHeader1 = view.findViewById(R.id.tvTCSOATHeader1);
        tvTCSOATHeader2 = view.findViewById(R.id.tvTCSOATHeader2);
        tvTCSOATHeader3 = view.findViewById(R.id.tvTCSOATHeader3);
        rvTCSOAT = view.findViewById(R.id.rvTCSOAT);
        tvTCSOATType1Total = view.findViewById(R.id.tvTCSOATType1Total);
        tvTCSOAT1Total = view.findViewById(R.id.tvTCSOAT1Total);
        tvTCSOATHeader2Total = view.findViewById(R.id.tvTCSOATHeader2Total);
        tvTCSOAT3Total = view.findViewById(R.id.tvTCSOAT3Total);
        tvTCSOATType2Total = view.findViewById(R.id.tvTCSOATType2Total);
        tvTCSOAT4Total = view.findViewById(R.id.tvTCSOAT4Total);
        tvTCSOATHeader5Total = view.findViewById(R.id.tvTCSOATHeader5Total);
        tvTCSOATHeader6Total = view.findViewById(R.id.tvTCSOATHeader6Total);
        tvfiltertcsoat_value_volume = view.findViewById(R.id.tvfiltertcsoat_value_volume);

        //ARODPercentage
        cvARODPercentage = view.findViewById(R.id.cvARODPercentage);
        rvARODPercentage = view.findViewById(R.id.rvARODPercentage);
        tvARODPercentageType1Total = view.findViewById(R.id.tvARODPercentageType1Total);
        tvARODPercentageType2Total = view.findViewById(R.id.tvARODPercentageType2Total);
        tvARODPercentageTableTitle = view.findViewById(R.id.tvARODPercentageTableTitle);
        tvARODPercentageTableSubTitle = view.findViewById(R.id.tvARODPercentageTableSubTitle);
        // Bound to the header label id tvARODPercentageHeaderLable, not to an id matching the
        // field name.
        tvARODPercentageLable = view.findViewById(R.id.tvARODPercentageHeaderLable);
        tvARODPercentageHeader1 = view.findViewById(R.id.tvARODPercentageHeader1);
        tvARODPercentageHeader2 = view.findViewById(R.id.tvARODPercentageHeader2);
        tvARODPercentageHeader3 = view.findViewById(R.id.tvARODPercentageHeader3);
        tvARODPercentageHeader1Total = view.findViewById(R.id.tvARODPercentageHeader1Total);
        tvARODPercentageHeader2Total = view.findViewById(R.id.tvARODPercentageHeader2Total);
        tvARODPercentageHeader3Total = view.findViewById(R.id.tvARODPercentageHeader3Total);
        tvARODPercentageHeader4Total = view.findViewById(R.id.tvARODPercentageHeader4Total);
        tvARODPercentageHeader5Total = view.findViewById(R.id.tvARODPercentageHeader5Total);
        tvARODPercentageHeader6Total = view.findViewById(R.id.tvARODPercentageHeader6Total);
        tvARODPercentageTitle = view.findViewById(R.id.tvARODPercentageTitle);
        tvARODPercentageSubTitle = view.findViewById(R.id.tvARODPercentageSubTitle);

        llARODPercentage = view.findViewById(R.id.llARODPercentage);
        llARODPercentage_FS = view.findViewById(R.id.llARODPercentage_FS);
        llARODOverDueTable_larta = view.findViewById(R.id.llARODOverDueTable_larta);
        // The id has no "ll" prefix: valuebased_row_fs_isd_larta.
        llvaluebased_row_fs_isd_larta = view.findViewById(R.id.valuebased_row_fs_isd_larta);

        //Targetandachive
        Rvtargetachivezonewise = view.findViewById(R.id.Rvtargetachivezonewise);
        tvcategorytitle = view.findViewById(R.id.tvcategorytitle);
        tvtotaltitle = view.findViewById(R.id.tvtotaltitle);
        tvachivetitle = view.findViewById(R.id.tvachivetitle);
        tvtvachivepertitle = view.findViewById(R.id.tvtvachivepertitle);
        tvzonetotal = view.findViewById(R.id.tvzonetotal);
        tvzoneachivetotal = view.findViewById(R.id.tvzoneachivetotal);
        tvzonetoalachivepercentagetotal = view.findViewById(R.id.tvzonetoalachivepercentagetotal);
        tvZonewisetitle = view.findViewById(R.id.tvZonewisetitle);
        tvZonewiseSubtitle = view.findViewById(R.id.tvZonewiseSubtitle);
    }

}
