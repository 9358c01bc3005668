package com.galdarix.hmisempower.winit.fragments;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;

/**
 * Fragment that keeps references to the dashboard's charts, cards and labels; the fields stay null
 * until initISDSellOutDisplayGraphs has run.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    /**
     * Root view that every lookup in initISDSellOutDisplayGraphs searches; it must be assigned
     * before that method runs or the first lookup throws a NullPointerException.
     */
    View view;
    LinearLayout llISD1, llISD2, llISD3, llISD4, llFSIsdBC1;
    CardView cvISD1, cvISD2, cvISD3, cvISD4;
    LinearLayout ll_shimmer_visdp, ll_shimmer_lisdp, ll_shimmer_cisdp, ll_shimmer_sisdp, ll_shimmer_litag, ll_shimmer_cmcitag, ll_shimmer_l1mcitag, ll_shimmer_l2mcitag, ll_shimmer_Zerosalesisd;
    TextView isd_sellout_pc_title, isd_sellout_pc_subtitle,isd_sellout_pc_High, isd_sellout_pc_Value;
    LinearLayout isd_sellout_totalSales;
    TextView tv_isd_sellout_piechart_header, isd_sellout_totalisd, isd_sellout_totalsellout;
    PieChart isd_sellout_piechart;
    RelativeLayout rlISDSellOutPerformance;
    LinearLayout isd_selloutP_fs, isd_segment_selloutP_fs, isd_category_selloutP_fs, isd_targetAch_fs,isdTA_cm_fs, isdTA_l1m_fs, isdTA_l2m_fs;
    LinearLayout isd_segment_selloutP_DD, zeroSales_isdCount_fs;
    HorizontalScrollView hvISDTarget;
    CardView cvLITAG, cvCMCITAG, cvL1MCITAG, cvL2MCITAG, isdcountcardview;
    BarChart isd_selloutP_barchart, zeroSales_isdCount;
    BarChart isd_category_selloutP_barchart, isdTA_cm, isdTA_l1m,isdTA_l2m, isd_segment_barchart;
    HorizontalBarChart isd_targetAch_SHBC, isd_targetAch_DHBC;
    TextView isd_selloutP_title, isd_selloutP_subtitle, isd_selloutP_volume, isd_selloutP_high;
    TextView isd_category_selloutP_title, isd_category_selloutP_subtitle, isd_category_selloutP_volume, isd_category_selloutP_high;
    TextView isd_segment_selloutP_title, isd_segment_selloutP_subtitle, isd_segment_selloutP_volume, isd_segment_selloutP_high, isd_segment_selloutP_DDTitle;
    TextView isdTA_dualBC_title, isdTA_dualBC_subtitle, isdTA_cm_title, isdTA_cm_subtitle, isdTA_l1m_title, isdTA_l1m_subtitle, isdTA_l2m_title, isdTA_l2m_subtitle;
    TextView zeroSales_isdCount_title, zeroSales_isdCount_subtitle;
    LinearLayout isdTA_dualBC_fs;
    PieChart high_overdues;
    LinearLayout high_overdues_fs;
    TextView high_overdues_title, high_overdues_subtitle;

    /**
     * Binds each field to its widget in the root view. Each field's declared type must match the
     * widget in the layout, because findViewById is generic and a type mismatch throws
     * ClassCastException at the assignment. An id absent from the layout leaves its field null
     * with no error; only hvISDTarget is dereferenced here.
     */
    private void initISDSellOutDisplayGraphs() {

        rlISDSellOutPerformance= view.findViewById(R.id.rlISDSellOutPerformance);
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

        isd_sellout_pc_title=view.findViewById(R.id.isd_sellout_pc_title);
        isd_sellout_pc_subtitle=view.findViewById(R.id.isd_sellout_pc_subtitle);
        isd_sellout_totalSales = view.findViewById(R.id.isd_sellout_totalSales);
        tv_isd_sellout_piechart_header = view.findViewById(R.id.tv_isd_sellout_piechart_header);
        isd_sellout_totalisd = view.findViewById(R.id.isd_sellout_totalisd);
        isd_sellout_totalsellout = view.findViewById(R.id.isd_sellout_totalsellout);
        isd_sellout_pc_High = view.findViewById(R.id.isd_sellout_pc_High);
        isd_sellout_pc_Value = view.findViewById(R.id.isd_sellout_pc_Value);
        // The field name differs from the id it is bound to; search by R.id.isd_sellout_pc_fs when
        // tracing this view.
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

        // Bound to R.id.isd_segment_sellout_barchart, which differs from the field name.
        isd_segment_barchart = view.findViewById(R.id.isd_segment_sellout_barchart);
        isd_segment_selloutP_fs = view.findViewById(R.id.isd_segment_selloutP_fs);
        isd_segment_selloutP_DD = view.findViewById(R.id.isd_segment_selloutP_DD);
        isd_segment_selloutP_title = view.findViewById(R.id.isd_segment_selloutP_title);
        isd_segment_selloutP_subtitle = view.findViewById(R.id.isd_segment_selloutP_subtitle);
        isd_segment_selloutP_volume = view.findViewById(R.id.isd_segment_selloutP_volume);
        isd_segment_selloutP_high = view.findViewById(R.id.isd_segment_selloutP_high);
        isd_segment_selloutP_DDTitle = view.findViewById(R.id.isd_segment_selloutP_DDTitle);

        // Must stay after the lookup of hvISDTarget. If that id is missing from the layout, this
        // call throws a NullPointerException and every field bound below it stays null.
        hvISDTarget.setVisibility(View.VISIBLE);
        cvLITAG = view.findViewById(R.id.cvLITAG);
        cvCMCITAG = view.findViewById(R.id.cvCMCITAG);
        cvL1MCITAG = view.findViewById(R.id.cvL1MCITAG);
        cvL2MCITAG = view.findViewById(R.id.cvL2MCITAG);
        // Same id as isdTA_dualBC_fs below, so both fields point at one view.
        isd_targetAch_fs = view.findViewById(R.id.isd_targetAch_fs);

        isdTA_cm = view.findViewById(R.id.isdTA_cm);
        isdTA_l1m = view.findViewById(R.id.isdTA_l1m);
        isdTA_l2m = view.findViewById(R.id.isdTA_l2m);
        isd_targetAch_SHBC = view.findViewById(R.id.isd_targetAch_SHBC);
        isd_targetAch_DHBC = view.findViewById(R.id.isd_targetAch_DHBC);
        // Uses R.id.isd_targetAch_fs, as isd_targetAch_fs does. Visibility or content changes
        // through either field apply to the same view.
        isdTA_dualBC_fs = view.findViewById(R.id.isd_targetAch_fs);
        // The title and subtitle ids use the isd_targetAch prefix while the fields use
        // isdTA_dualBC.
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

        // This CardView is looked up here, but its shimmer container ll_shimmer_Zerosalesisd is
        // bound with the other shimmer layouts near the top.
        isdcountcardview = view.findViewById(R.id.isdcountcardview);
        zeroSales_isdCount = view.findViewById(R.id.zeroSales_isdCount);
        zeroSales_isdCount_title = view.findViewById(R.id.zeroSales_isdCount_title);
        zeroSales_isdCount_subtitle = view.findViewById(R.id.zeroSales_isdCount_subtitle);
        zeroSales_isdCount_fs = view.findViewById(R.id.zeroSales_isdCount_fs);

    }




}
