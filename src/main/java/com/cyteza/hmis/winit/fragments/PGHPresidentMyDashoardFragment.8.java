package com.cyteza.hmis.winit.fragments;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;

/**
 * Every view field here stays null until one of the init methods below binds it from the root
 * view. Code that touches a field before its init method has run will throw a
 * NullPointerException.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    /**
     * This is the root that every lookup searches. It must be assigned before either init method
     * runs, because both call view.findViewById with no null check.
     */
    View view;

    /// TCSOAT
    CardView CVTCSOAT;
    LinearLayout llvaluebased_row_fs_isd_larta;
    LinearLayout llTCSOAT, llLSOAT, llTCSOAT_FS, LLtableTLSOAT;
    TextView TCSOATTitle, TCSOAT_Fullscreen;
    RecyclerView rvTCSOAT;
    TextView TCSOATHeaderLable, tvTCSOATHeader1, tvTCSOATHeader2, tvTCSOATHeader3;
    TextView tvTCSOATType1Total, tvTCSOAT1Total, tvTCSOATHeader2Total, tvTCSOAT3Total, tvTCSOATType2Total, tvTCSOAT4Total, tvTCSOATHeader5Total, tvTCSOATHeader6Total, tvTCSOATTableSubTitle;
    TextView tvZonewisetitle, tvZonewiseSubtitle, tvcategorytitle, tvtotaltitle, tvachivetitle, tvtvachivepertitle;
    RecyclerView Rvtargetachivezonewise;
    TextView tvzonetotal, tvzoneachivetotal, tvzonetoalachivepercentagetotal;
    LinearLayout ll_shimmer_TCSOAT;
    RelativeLayout rlARODPerformanceTables;
    CardView cvARODTATables, cvARODPerformance, cvARODPercentage;
    LinearLayout ll_shimmer_tlaodp, ll_shimmer_TLARTA, ll_shimmer_tlarod;
    LinearLayout llARODOverDueTable_larta, llARODPerformance, llARODPercentage, llARODPerformance_FS, llARODPercentage_FS;
    RecyclerView rvARODPerformance, rvARODPercentage;
    TextView tvARODPerformanceType1Total, tvARODPerformanceType2Total, tvARODPercentageType1Total, tvARODPercentageType2Total;

    TextView tvARODPerformanceTableTitle, tvARODPercentageTableTitle, tvARODPerformanceTableSubTitle, tvARODPercentageTableSubTitle;

    TextView tvARODPerformHeaderLable, tvARODPerformHeader1, tvARODPerformHeader2, tvARODPerformHeader3, tvARODPerformHeader1Total, tvARODPerformHeader2Total, tvARODPerformHeader3Total, tvARODPerformHeader4Total, tvARODPerformHeader5Total, tvARODPerformHeader6Total;
    TextView tvARODPercentageLable, tvARODPercentageHeader1, tvARODPercentageHeader2, tvARODPercentageHeader3, tvARODPercentageHeader1Total, tvARODPercentageHeader2Total, tvARODPercentageHeader3Total, tvARODPercentageHeader4Total, tvARODPercentageHeader5Total, tvARODPercentageHeader6Total;
    TextView tvARODPercentageTitle, tvARODPercentageSubTitle;
    TextView tvfiltertcsoat_value_volume;
    HorizontalScrollView hvISDTarget;
    CardView cvISD1, cvISD2, cvISD3, cvISD4;
    LinearLayout isdTA_cm_fs, isdTA_l1m_fs, isdTA_l2m_fs, isdTA_dualBC_fs;
    TextView isdTA_dualBC_title, isdTA_dualBC_subtitle, isdTA_cm_title, isdTA_cm_subtitle, isdTA_l1m_title, isdTA_l1m_subtitle, isdTA_l2m_title, isdTA_l2m_subtitle;
    BarChart isdTA_cm, isdTA_l1m, isdTA_l2m;
    LinearLayout high_overdues_fs;
    PieChart high_overdues;
    TextView high_overdues_title, high_overdues_subtitle;
    CardView cvLITAG, cvCMCITAG, cvL1MCITAG, cvL2MCITAG;
    BarChart isd_category_selloutP_barchart, isd_segment_barchart;
    LinearLayout isd_category_selloutP_fs;
    TextView isd_category_selloutP_title, isd_category_selloutP_subtitle, isd_category_selloutP_volume, isd_category_selloutP_high;

    // Binds the AROD, zone-wise target and TCSOAT table views; the TCSOAT table starts hidden.
    public void initARODTablesControls() {
        // findViewById infers its return type from the field it is assigned to. If the layout
        // holds a different widget class under an id, the failure is a ClassCastException at that
        // assignment, not later.
        rlARODPerformanceTables = view.findViewById(R.id.rlARODPerformanceTables);
        cvARODTATables = view.findViewById(R.id.cvARODTATables);
        ll_shimmer_tlarod = view.findViewById(R.id.ll_shimmer_tlarod);
        ll_shimmer_tlaodp = view.findViewById(R.id.ll_shimmer_tlaodp);
        // The field name is upper case but the id is lower case, ll_shimmer_tlarta. Search by the
        // id when tracing it in the layout.
        ll_shimmer_TLARTA = view.findViewById(R.id.ll_shimmer_tlarta);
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
        cvARODPercentage = view.findViewById(R.id.cvARODPercentage);
        rvARODPercentage = view.findViewById(R.id.rvARODPercentage);
        tvARODPercentageType1Total = view.findViewById(R.id.tvARODPercentageType1Total);
        tvARODPercentageType2Total = view.findViewById(R.id.tvARODPercentageType2Total);
        tvARODPercentageTableTitle = view.findViewById(R.id.tvARODPercentageTableTitle);
        tvARODPercentageTableSubTitle = view.findViewById(R.id.tvARODPercentageTableSubTitle);
        // The field is named without "Header", but the id it binds is tvARODPercentageHeaderLable.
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
        // The field has an "ll" prefix that the id valuebased_row_fs_isd_larta does not have.
        llvaluebased_row_fs_isd_larta = view.findViewById(R.id.valuebased_row_fs_isd_larta);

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

        ll_shimmer_TCSOAT = view.findViewById(R.id.ll_shimmer_TCSOAT);
        LLtableTLSOAT = view.findViewById(R.id.LLtableTLSOAT);
        llLSOAT = view.findViewById(R.id.llLSOAT);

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

        // These total fields mix "TCSOATn", "TCSOATTypen" and "TCSOATHeadernTotal" names. Each one
        // binds the id spelled exactly like the field, so a rename must change both together.
        tvTCSOATType1Total = view.findViewById(R.id.tvTCSOATType1Total);
        tvTCSOAT1Total = view.findViewById(R.id.tvTCSOAT1Total);
        tvTCSOATHeader2Total = view.findViewById(R.id.tvTCSOATHeader2Total);
        tvTCSOAT3Total = view.findViewById(R.id.tvTCSOAT3Total);
        tvTCSOATType2Total = view.findViewById(R.id.tvTCSOATType2Total);
        tvTCSOAT4Total = view.findViewById(R.id.tvTCSOAT4Total);
        tvTCSOATHeader5Total = view.findViewById(R.id.tvTCSOATHeader5Total);
        tvTCSOATHeader6Total = view.findViewById(R.id.tvTCSOATHeader6Total);
        tvfiltertcsoat_value_volume = view.findViewById(R.id.tvfiltertcsoat_value_volume);

        // Hiding happens only after the lookups above, since these fields hold nothing before
        // then. If the layout lacks either id, findViewById returns null and this call throws
        // instead of skipping.
        LLtableTLSOAT.setVisibility(View.GONE);
        llLSOAT.setVisibility(View.GONE);
    }

    /**
     * Binds the ISD sell-out, target-achievement and high-overdue chart views, and makes the
     * horizontal ISD target strip visible. It reads fields declared elsewhere in this class, so
     * they must exist with matching widget types.
     */
    private void initISDSellOutDisplayGraphs() {

        rlISDSellOutPerformance = view.findViewById(R.id.rlISDSellOutPerformance);
        hvISDTarget = view.findViewById(R.id.hvISDTarget);
        ll_shimmer_visdp = view.findViewById(R.id.ll_shimmer_visdp);
        ll_shimmer_lisdp = view.findViewById(R.id.ll_shimmer_lisdp);
        ll_shimmer_cisdp = view.findViewById(R.id.ll_shimmer_cisdp);
        ll_shimmer_sisdp = view.findViewById(R.id.ll_shimmer_sisdp);
        ll_shimmer_litag = view.findViewById(R.id.ll_shimmer_litag);
        ll_shimmer_cmcitag = view.findViewById(R.id.ll_shimmer_cmcitag);
        ll_shimmer_l1mcitag = view.findViewById(R.id.ll_shimmer_l1mcitag);
        ll_shimmer_l2mcitag = view.findViewById(R.id.ll_shimmer_l2mcitag);
        ll_shimmer_Zerosalesisd = view.findViewById(R.id.ll_shimmer_Zerosalesisd);
        cvISD1 = view.findViewById(R.id.cvISD1);
        cvISD2 = view.findViewById(R.id.cvISD2);
        cvISD3 = view.findViewById(R.id.cvISD3);
        cvISD4 = view.findViewById(R.id.cvISD4);
        llISD1 = view.findViewById(R.id.llISD1);
        llISD2 = view.findViewById(R.id.llISD2);
        llISD3 = view.findViewById(R.id.llISD3);
        llISD4 = view.findViewById(R.id.llISD4);
        isd_sellout_pc_title = view.findViewById(R.id.isd_sellout_pc_title);
        isd_sellout_pc_subtitle = view.findViewById(R.id.isd_sellout_pc_subtitle);
        isd_sellout_totalSales = view.findViewById(R.id.isd_sellout_totalSales);
        tv_isd_sellout_piechart_header = view.findViewById(R.id.tv_isd_sellout_piechart_header);
        isd_sellout_totalisd = view.findViewById(R.id.isd_sellout_totalisd);
        isd_sellout_totalsellout = view.findViewById(R.id.isd_sellout_totalsellout);
        isd_sellout_pc_High = view.findViewById(R.id.isd_sellout_pc_High);
        isd_sellout_pc_Value = view.findViewById(R.id.isd_sellout_pc_Value);
        // The field name differs from its id. llFSIsdBC1 is the view with id isd_sellout_pc_fs.
        llFSIsdBC1 = view.findViewById(R.id.isd_sellout_pc_fs);
        isd_sellout_piechart = view.findViewById(R.id.isd_sellout_piechart);
        isd_selloutP_fs = view.findViewById(R.id.isd_selloutP_fs);
        isd_selloutP_title = view.findViewById(R.id.isd_selloutP_title);
        isd_selloutP_subtitle = view.findViewById(R.id.isd_selloutP_subtitle);
        isd_selloutP_volume = view.findViewById(R.id.isd_selloutP_volume);
        isd_selloutP_high = view.findViewById(R.id.isd_selloutP_high);
        isd_selloutP_barchart = view.findViewById(R.id.isd_selloutP_barchart);
        isd_category_selloutP_barchart = view.findViewById(R.id.isd_category_selloutP_barchart);
        isd_category_selloutP_fs = view.findViewById(R.id.isd_category_selloutP_fs);
        isd_category_selloutP_title = view.findViewById(R.id.isd_category_selloutP_title);
        isd_category_selloutP_subtitle = view.findViewById(R.id.isd_category_selloutP_subtitle);
        isd_category_selloutP_volume = view.findViewById(R.id.isd_category_selloutP_volume);
        isd_category_selloutP_high = view.findViewById(R.id.isd_category_selloutP_high);
        // The field drops "sellout" from its id, isd_segment_sellout_barchart. The other
        // isd_segment_selloutP_* fields keep their ids' names.
        isd_segment_barchart = view.findViewById(R.id.isd_segment_sellout_barchart);
        isd_segment_selloutP_fs = view.findViewById(R.id.isd_segment_selloutP_fs);
        isd_segment_selloutP_DD = view.findViewById(R.id.isd_segment_selloutP_DD);
        isd_segment_selloutP_title = view.findViewById(R.id.isd_segment_selloutP_title);
        isd_segment_selloutP_subtitle = view.findViewById(R.id.isd_segment_selloutP_subtitle);
        isd_segment_selloutP_volume = view.findViewById(R.id.isd_segment_selloutP_volume);
        isd_segment_selloutP_high = view.findViewById(R.id.isd_segment_selloutP_high);
        isd_segment_selloutP_DDTitle = view.findViewById(R.id.isd_segment_selloutP_DDTitle);
        // The strip is shown as soon as it is bound, before the remaining lookups. If the
        // hvISDTarget id is missing from the layout, this line throws and every field below it
        // stays unbound.
        hvISDTarget.setVisibility(View.VISIBLE);
        cvLITAG = view.findViewById(R.id.cvLITAG);
        cvCMCITAG = view.findViewById(R.id.cvCMCITAG);
        cvL1MCITAG = view.findViewById(R.id.cvL1MCITAG);
        cvL2MCITAG = view.findViewById(R.id.cvL2MCITAG);
        // This and isdTA_dualBC_fs below both bind R.id.isd_targetAch_fs, so they refer to the
        // same view object. A visibility or listener change made through either field is seen
        // through the other.
        isd_targetAch_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The three month charts (cm, l1m, l2m) each have a matching _fs, _title and _subtitle
        // group bound below. Keep the four ids of each group in step when the layout changes.
        isdTA_cm = view.findViewById(R.id.isdTA_cm);
        isdTA_l1m = view.findViewById(R.id.isdTA_l1m);
        isdTA_l2m = view.findViewById(R.id.isdTA_l2m);
        isd_targetAch_SHBC = view.findViewById(R.id.isd_targetAch_SHBC);
        isd_targetAch_DHBC = view.findViewById(R.id.isd_targetAch_DHBC);
        // This is the same id as isd_targetAch_fs above. Removing or renaming that layout id
        // affects both fields at once.
        isdTA_dualBC_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The dual bar chart's title and subtitle come from the isd_targetAch_* ids, not from
        // isdTA_dualBC_* ids.
        isdTA_dualBC_title = view.findViewById(R.id.isd_targetAch_title);
        isdTA_dualBC_subtitle = view.findViewById(R.id.isd_targetAch_subtitle);
        isdTA_cm_fs = view.findViewById(R.id.isdTA_cm_fs);
        isdTA_cm_title = view.findViewById(R.id.isdTA_cm_title);
        isdTA_cm_subtitle = view.findViewById(R.id.isdTA_cm_subtitle);

        isdTA_l1m_fs = view.findViewById(R.id.isdTA_l1m_fs);
        isdTA_l1m_title = view.findViewById(R.id.isdTA_l1m_title);
        isdTA_l1m_subtitle = view.findViewById(R.id.isdTA_l1m_subtitle);

        isdTA_l2m_fs = view.findViewById(R.id.isdTA_l2m_fs);
        isdTA_l2m_title = view.findViewById(R.id.isdTA_l2m_title);
        isdTA_l2m_subtitle = view.findViewById(R.id.isdTA_l2m_subtitle);
        high_overdues = view.findViewById(R.id.high_overdues);
        high_overdues_fs = view.findViewById(R.id.high_overdues_fs);
        high_overdues_title = view.findViewById(R.id.high_overdues_title);
        high_overdues_subtitle = view.findViewById(R.id.high_overdues_subtitle);


        // The zero-sales ISD count views are bound last. A failed lookup earlier in this method
        // leaves them null as well.
        isdcountcardview = view.findViewById(R.id.isdcountcardview);
        zeroSales_isdCount = view.findViewById(R.id.zeroSales_isdCount);
        zeroSales_isdCount_title = view.findViewById(R.id.zeroSales_isdCount_title);
        zeroSales_isdCount_subtitle = view.findViewById(R.id.zeroSales_isdCount_subtitle);
        zeroSales_isdCount_fs = view.findViewById(R.id.zeroSales_isdCount_fs);
    }
}
