package com.galdarix.hmisempower.winit.fragments;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import com.github.mikephil.charting.data.BarEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;

/**
 * Dashboard fragment whose cards can each open full screen. It also switches between graph, table
 * and filter modes when told to by onChangeViewComponentListener.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    LinearLayout Ageing_Qty_fs;
    TextView CBC_Fullscreen;
    CardView CVTCSOAT;
    TextView CWBC_Fullscreen;
    CardView CvValuebased;
    CardView Cvtlsito;
    LinearLayout Region_wise_ageing_fs;
    LinearLayout Region_wise_performance_fs;
    TextView TPP_Fullscreen;
    LinearLayout areaTA_fs;
    CardView cardview1;
    CardView cardview2;
    CardView cardview3;
    LinearLayout categoryTA_fs;
    LinearLayout categorywisesales_fs;
    CardView cv1;
    CardView cv2;
    CardView cv3;
    CardView cv4;
    CardView cv5;
    CardView cv6;
    CardView cvAQ1;
    CardView cvAR1;
    CardView cvAR2;
    CardView cvARODOverDueTable;
    CardView cvARODPercentage;
    CardView cvARODPerformance;
    CardView cvARODTA;
    CardView cvARODTATables;
    CardView cvARODTOPPaerties;
    CardView cvCLPDP;
    CardView cvCMCITAG;
    CardView cvISD1;
    CardView cvISD2;
    CardView cvISD2_sellout;
    CardView cvISD2_sellout_1;
    CardView cvISD3;
    CardView cvISD4;
    CardView cvISDSellout1;
    CardView cvISDSellout1_two;
    CardView cvISDTA1;
    CardView cvISDTA2;
    CardView cvISDTA3;
    CardView cvISDTA4;
    CardView cvL1MCITAG;
    CardView cvL2MCITAG;
    CardView cvLITAG;
    CardView cvPerformingParties;
    CardView cvReqionwise_OA_Table;
    CardView cvT1;
    CardView cvT2;
    CardView cvT3;
    CardView cvTCBC1;
    CardView cvTCWBC1;
    CardView cvTPP1;
    CardView cvlsoat;
    CardView cvsell_in_out;
    CardView cvtcldp;
    LinearLayout display_performance_fs;
    LinearLayout high_overdues_fs;
    LinearLayout isdTA_cm_fs;
    LinearLayout isdTA_dualBC_fs;
    LinearLayout isdTA_l1m_fs;
    LinearLayout isdTA_l2m_fs;
    LinearLayout isd_category_selloutP_fs;
    LinearLayout isd_segment_selloutP_fs;
    LinearLayout isd_selloutP_fs;
    LinearLayout isd_selloutP_fs__sellout;
    LinearLayout isd_selloutP_fs__sellout_1;
    CardView isdcountcardview;
    LinearLayout llAQ1;
    LinearLayout llAR1;
    LinearLayout llAR2;
    LinearLayout llARODOverDueFS;
    LinearLayout llARODOverDueTable;
    LinearLayout llARODOverDueTable_larta;
    LinearLayout llARODPercentage;
    LinearLayout llARODPercentageFS;
    LinearLayout llARODPercentage_FS;
    LinearLayout llARODPerformance;
    LinearLayout llARODPerformance_FS;
    LinearLayout llARODTA;
    LinearLayout llCBCTableView;
    LinearLayout llCLPDP;
    LinearLayout llCWBCTableView;
    LinearLayout llFSIsdBC1;
    LinearLayout llISD1;
    LinearLayout llISD2;
    LinearLayout llISD2_sellout;
    LinearLayout llISD2_sellout_1;
    LinearLayout llISD3;
    LinearLayout llISD4;
    LinearLayout llISDTATableView1;
    LinearLayout llISDTATableView2;
    LinearLayout llISDTATableView3;
    LinearLayout llISDTATableView4;
    LinearLayout llISDTATablesFS1;
    LinearLayout llISDTATablesFS2;
    LinearLayout llISDTATablesFS3;
    LinearLayout llISDTATablesFS4;
    LinearLayout llISDTableView;
    LinearLayout llLITAG;
    LinearLayout llOverdueGraph;
    LinearLayout llPerformingParties;
    LinearLayout llTCSOAT;
    LinearLayout llTCSOAT_FS;
    LinearLayout llTPPTableView;
    LinearLayout llTableView1;
    LinearLayout llTableView2;
    LinearLayout llTableView3;
    LinearLayout llTableViewisd1;
    LinearLayout llTableViewisd2;
    LinearLayout llTableViewisd3;
    LinearLayout llTableViewiselayout;
    LinearLayout llTableViewtlsito;
    LinearLayout ll_lsoat;
    LinearLayout ll_tlsoat;
    LinearLayout ll_tlsoat_FS;
    LinearLayout llcategory_salesperformance;
    LinearLayout llcategory_targetandach;
    LinearLayout llcvCMCITAG;
    LinearLayout llcvL1MCITAG;
    LinearLayout llcvL2MCITAG;
    LinearLayout llisd_sellout_pc_fs;
    LinearLayout llisd_sellout_pc_fs_two;
    LinearLayout llisdcountcardview;
    LinearLayout llpie_ISDsellout1;
    LinearLayout pp_fs;

    /**
     * Each trigger passes a card and its content layout to callFullScreenFragment. forGraphs or
     * forTables selects the full-screen mode.
     */
    private void setOnClickListeners() {

        // These two triggers are forced visible before any listener is attached.
        llARODPerformance_FS.setVisibility(View.VISIBLE);
        llARODPercentage_FS.setVisibility(View.VISIBLE);

        isd_selloutP_fs__sellout.setOnClickListener(v->callFullScreenFragment(cvISD2_sellout,llISD2_sellout,v,forGraphs));
        isd_selloutP_fs__sellout_1.setOnClickListener(v->callFullScreenFragment(cvISD2_sellout_1,llISD2_sellout_1,v,forGraphs));
        llisd_sellout_pc_fs.setOnClickListener(v->callFullScreenFragment(cvISDSellout1,llpie_ISDsellout1,v,forGraphs));
        llisd_sellout_pc_fs_two.setOnClickListener(v->callFullScreenFragment(cvISDSellout1_two,llpie_ISDsellout1_two,v,forGraphs));
        zonewisesales_fs.setOnClickListener(v->callFullScreenFragment(cv1,llzone_salesperformance,v, forGraphs));
        display_performance_fs.setOnClickListener(v->callFullScreenFragment(cvCLPDP,llCLPDP,v, forGraphs));
        categorywisesales_fs.setOnClickListener(v->callFullScreenFragment(cv2,llcategory_salesperformance,v, forGraphs));
        segmentwisesales_fs.setOnClickListener(v->callFullScreenFragment(cv3,llstate_salesperformance,v, forGraphs));
        areaTA_fs.setOnClickListener(v->callFullScreenFragment(cv4,llstate_targetandach,v, forGraphs));
        categoryTA_fs.setOnClickListener(v->callFullScreenFragment(cv5,llcategory_targetandach,v, forGraphs));
        segmentTA_fs.setOnClickListener(v->callFullScreenFragment(cv6,llsegment_targetandach,v, forGraphs));
        llFSIsdBC1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD1,llISD1,v, forGraphs);
            }
        });
        isd_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD2,llISD2,v, forGraphs);
            }
        });
        isd_category_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD3 ,llISD3,v, forGraphs);
            }
        });
        isd_segment_selloutP_fs.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvISD4,llISD4,v, forGraphs);
            }
        });

        Region_wise_performance_fs.setOnClickListener(v->callFullScreenFragment(cvAR1,llAR1,v, forTables));
        Region_wise_ageing_fs.setOnClickListener(v->callFullScreenFragment(cvlsoat,ll_lsoat,v, forGraphs));
        Ageing_Qty_fs.setOnClickListener(v->callFullScreenFragment(cvAQ1,llAQ1,v,forTables));
        llARODPercentageFS.setOnClickListener(v->callFullScreenFragment(cvAR2,llAR2,v, forTables));
        llISDTATablesFS1.setOnClickListener(v->callFullScreenFragment(cvISDTA1,llISDTATableView1,v, forTables));
        llISDTATablesFS2.setOnClickListener(v->callFullScreenFragment(cvISDTA2,llISDTATableView2,v, forTables));
        llISDTATablesFS3.setOnClickListener(v->callFullScreenFragment(cvISDTA3,llISDTATableView3,v, forTables));
        llISDTATablesFS4.setOnClickListener(v->callFullScreenFragment(cvISDTA4,llISDTATableView4,v, forTables));
        isdTA_dualBC_fs.setOnClickListener(v->callFullScreenFragment(cvLITAG,llLITAG,v, forGraphs));
        isdTA_cm_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvCMCITAG, llcvCMCITAG, v, forGraphs);
            }
        });
        isdTA_l1m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvL1MCITAG,llcvL1MCITAG,v, forGraphs);
            }
        });

        isdTA_l2m_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(cvL2MCITAG,llcvL2MCITAG,v, forGraphs);
            }
        });

        high_overdues_fs.setOnClickListener(v->callFullScreenFragment(cvARODTOPPaerties,llOverdueGraph,v,forGraphs));

        zeroSales_isdCount_fs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callFullScreenFragment(isdcountcardview,llisdcountcardview,v,forTables);
            }
        });
        // Some table triggers reload their first-level data right after opening full screen.
        row_fs_isd1.setOnClickListener(v->{
            callFullScreenFragment(cardview1,llTableViewisd1,v,forTables);
            loadFirstLFZoneTAGISD();
        });
        row_fs_isd2.setOnClickListener(v->{
            callFullScreenFragment(cardview2,llTableViewisd2,v,forTables);
            loadFirstLFZoneTAGISDCategoryWise();
        });
        row_fs_isd3.setOnClickListener(v->{
            callFullScreenFragment(cardview3,llTableViewisd3,v,forTables);
            loadFirstLFZoneTAGISDCategoryWise();
        });
        // The adapter is refreshed before the value-based data is loaded into it.
        llvaluebased_row_fs_isd.setOnClickListener(v->{
            callFullScreenFragment(CvValuebased,llTableViewiselayout,v,forTables);
            valuewiseAdapter.refresh();
            loadFirstLFZoneTAGISDCategoryValuebased();
        });
        llrow_fs_isd_sell_in_out.setOnClickListener(v->callFullScreenFragment(cvsell_in_out,llISDTableView,v, forTables));
        CWBC_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTCWBC1,llCWBCTableView,v,forTables));
        CBC_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTCBC1,llCBCTableView,v,forTables));
        llARODOverDueFS.setOnClickListener(v->callFullScreenFragment(cvARODOverDueTable,llARODOverDueTable,v,forTables));
        zone_AR_TA_fs.setOnClickListener(v->callFullScreenFragment(cvARODTA,llARODTA,v,forGraphs));
        pp_fs.setOnClickListener(v->callFullScreenFragment(cvPerformingParties,llPerformingParties,v,forTables));
        row_fs1.setOnClickListener(v->{
            callFullScreenFragment(cvT1,llTableView1,v,forTables);
            loadFirstLFZoneTAG();
        });
        row_fs2.setOnClickListener(v->{
            callFullScreenFragment(cvT2,llTableView2,v,forTables);
            loadFirstLFCatTAG();
        });
        row_fs3.setOnClickListener(v->{
            callFullScreenFragment(cvT3,llTableView3,v,forTables);
            loadFirstLFSegTAG();
        });
        TPP_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvTPP1,llTPPTableView,v,forTables));
        tcldp_Fullscreen.setOnClickListener(v->callFullScreenFragment(cvtcldp,lltcldpTableView,v,forTables));
        tlsito_row_fs.setOnClickListener(v->callFullScreenFragment(Cvtlsito,llTableViewtlsito,v,forTables));
        ll_tlsoat_FS.setOnClickListener(v->callFullScreenFragment(cvReqionwise_OA_Table,ll_tlsoat,v,forTables));
        llTCSOAT_FS.setOnClickListener(v->callFullScreenFragment(CVTCSOAT,llTCSOAT,v,forTables));
        llARODPerformance_FS.setOnClickListener(v->callFullScreenFragment(cvARODPerformance,llARODPerformance,v,forTables));
        llARODPercentage_FS.setOnClickListener(v->callFullScreenFragment(cvARODPercentage,llARODPercentage,v,forTables));

        llvaluebased_row_fs_isd_larta.setOnClickListener(v->callFullScreenFragment(cvARODTATables,llARODOverDueTable_larta,v,forTables));


    }

    /**
     * Same delayed scroll-to-bottom as cv4scrollDown, applied to cvLITAGScrollView.
     */
    private void cvLITAGscrollDown() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cvLITAGScrollView.post(new Runnable() {
                    public void run() {
                        cvLITAGScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }
    /**
     * The scroll runs one second later and is posted again to the scroll view's queue. That places
     * it after pending layout work, so FOCUS_DOWN reaches the final bottom. It must be called on a
     * thread with a Looper, since new Handler() binds to the current thread's one.
     */
    private void cv4scrollDown() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cv4ScrollView.post(new Runnable() {
                    public void run() {
                        cv4ScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        }, 1000);
    }

    private void callRemainingView() {

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 200);
    }


    /**
     * Inflating with attachToRoot false gives the view the parent's layout params without
     * attaching it. addView then attaches it once. Each call adds another copy.
     */
    private void setTableView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.president_mydashboard_table_view, llMyDashTableView, false);
        llMyDashTableView.addView(view);
    }

    /**
     * Forwards a named view change to the matching button as if it were tapped. The match ignores
     * case. Unknown names do nothing, and viewName must not be null.
     */
    @Override
    public void onViewSelected(String viewName) {
        if (viewName.equalsIgnoreCase("Graph")) {
            graph_b.performClick();
        } else if (viewName.equalsIgnoreCase("Table")) {
            table_b.performClick();
        } else if (viewName.equalsIgnoreCase("Filter")) {
            filter.performClick();
        }
    }

    /**
     * Builds the area target, achievement and growth bar data from the cached AreaTA JSON. It uses
     * the value/volume and low/high-end switches, then redraws both bar charts.
     */
    private void LoadFirstareaTargetAndAch() {
        String AreaTA = this.AreaTA;
        TableType1DO data = gson.fromJson(AreaTA, TableType1DO.class);
        TableType1DO.Data areatarach = null;

        String view = "";

        // The button text always offers the opposite of what is shown. A low flag selects the
        // "All" view and offers high end. Otherwise the high-end view is selected and low end is
        // offered.
        if (iszoneTAvalue) {
            if (iszoneTAlow) {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                view = "ValueAll";
            } else {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                view = "ValueHighEnd";
            }
            zoneTA_switchvalue.setText(R.string.switch_to_volume);
        } else {
            if (iszoneTAlow) {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                view = "VolumeAll";
            } else {
                zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                view = "VolumeHighEnd";
            }
            zoneTA_switchvalue.setText(R.string.switch_to_value);
        }

        String title = "", subTitle = "";
        // view is always one of the four cases, because the branches above assign it on every
        // path.
        switch (view) {
            case "VolumeAll":
                areatarach = data.views.volumeAll.data;
                title = data.views.volumeAll.title;
                subTitle = data.views.volumeAll.subtitle;
                break;
            case "VolumeHighEnd":
                areatarach = data.views.volumeHighEnd.data;
                title = data.views.volumeHighEnd.title;
                subTitle = data.views.volumeHighEnd.subtitle;
                break;
            case "ValueAll":
                areatarach = data.views.valueAll.data;
                title = data.views.valueAll.title;
                subTitle = data.views.valueAll.subtitle;
                break;
            case "ValueHighEnd":
                areatarach = data.views.valueHighEnd.data;
                title = data.views.valueHighEnd.title;
                subTitle = data.views.valueHighEnd.subtitle;
                break;
        }

        zoneTA_title.setText(title);
        zoneTA_subtitle.setText(subTitle);

        int maxvalue = 0;

        int positivevalue = 0, negetivevalue = 0, minvalue = 0;

        // x position of the next bar
        float j = 1;

        if (areatarach != null) {

            // The lists are rebuilt only when the selected view has data. The code below reads
            // ZoneTargetBargrowth and ZoneTargetBarEntriesTarget either way.
            ZoneTargetBarEntriesTarget = new ArrayList<>();
            ZoneTargetBarEntriesAch = new ArrayList<>();
            ZoneTargetBarEntriesAchP = new ArrayList<>();
            ZoneTargetBarlabels = new ArrayList<>();
            ZoneTargetBargrowth = new ArrayList<>();
            if (areatarach.mydefault != null && areatarach.mydefault.size() > 0) {
                for (TableType1DO.Default i : areatarach.mydefault) {
                    // The "Total" row gets no bar and does not advance x. The match is
                    // case-sensitive.
                    if (!i.location.equals("Total")) {
                        // Target, achievement and growth entries share the same x. Labels and
                        // achievement percentages are index-aligned with them, so label i belongs
                        // to x = i + 1.
                        ZoneTargetBarEntriesTarget.add(new BarEntry(j, i.target));
                        ZoneTargetBarEntriesAch.add(new BarEntry(j, i.ach));
                        ZoneTargetBarEntriesAchP.add(i.achP);
                        ZoneTargetBarlabels.add(i.location);
                        int k = i.growthDegrowth;
                        ZoneTargetBargrowth.add(new BarEntry(j, k));

                        // maxvalue and minvalue both start at 0. So maxvalue is never below 0 and
                        // minvalue never above 0. A set of all-negative values leaves maxvalue at
                        // 0.
                        if (maxvalue <= k) {
                            maxvalue = k;
                        }
                        if (minvalue > k) {
                            minvalue = k;
                        }
                        // A growth of exactly zero counts as positive. So all-zero data takes the
                        // positive-only branch.
                        if (k >= 0) {
                            positivevalue = 1;
                        } else if (k < 0) {
                            negetivevalue = 1;
                        }
                        j++;
                    }
                }
            }
        }


        setAxisMaximumBC1 = 0;
        // Charts are padded to six x slots. With fewer than six locations, delta is the number of
        // empty slots. The padding entry below is pushed that far right. At six or more, delta is
        // zero or negative and nothing shifts.
        int delta = 6 - ZoneTargetBargrowth.size();
        if (delta > 0) {
            j = j + delta;


        }
        // One extra growth entry is appended whenever any real growth value exists. Its height
        // depends only on the sign mix of the values. With no entries, none of the flags are set
        // and nothing is appended.
        if (positivevalue != 0 && negetivevalue != 0) {         //on both side

            if ((maxvalue < 4)) {
                ZoneTargetBargrowth.add(new BarEntry(j, 4.0f));
            } else {
                ZoneTargetBargrowth.add(new BarEntry(j, 0.0f));
            }
            // The axis maximum is half a unit past the last growth entry. For example, three
            // locations give four entries and 3.5. The remaining delta of 2 then lifts it to 5.5.
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;
        } else if (positivevalue != 0) {                         //only positive side
            ZoneTargetBargrowth.add(new BarEntry(j, -0.0f));
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;
        } else if (negetivevalue != 0) {                 //only negative side
            if (minvalue < -50) {
                ZoneTargetBargrowth.add(new BarEntry(j, 17.0f));
            } else {
                ZoneTargetBargrowth.add(new BarEntry(j, 4.0f));
            }
            setAxisMaximumBC1 = ZoneTargetBargrowth.size() - (float) 0.5;
            delta = delta - 1;

        }

        // For any count from one to five locations, the final maximum comes to 5.5. With eight
        // locations delta stays negative and the maximum is 8.5. With no entries at all, only
        // delta applies, giving 6.
        if (delta > 0) {
            setAxisMaximumBC1 = setAxisMaximumBC1 + delta;

        }

        // Both charts are cleared before redrawing, so old entries never mix with new ones. When
        // no location rows exist, the charts are left empty.
        if (ZoneTargetBarEntriesTarget.size() > 0) {
            barChart1.clear();
            barChart2.clear();
            dualBar(barChart1, barChart2);
            // The scroll is requested only after dualBar has filled the charts.
            cv4scrollDown();
        } else {
            barChart1.clear();
            barChart2.clear();
        }
    }


}
