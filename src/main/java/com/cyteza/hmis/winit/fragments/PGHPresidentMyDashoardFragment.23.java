package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.dataobject.OverDuesDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dashboard fragment that binds the ISD table sections and draws the overdue pie chart for
 * whichever key is picked from a popup menu.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view, view1;
    View inflatedLayout;
    Context context;
    CardView CvValuebased;
    PieChart high_overdues;
    RecyclerView Rvtargetachivezonewiseisd1, Rvtargetachivezonewiseisd2, Rvtargetachivezonewiseisd3, RvvaluebasedZ_isd;
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuesEntriesPer;
    ArrayList<Integer> OverDuescolorList;
    LinearLayout i1, i2, isddatafirst_row;
    LinearLayout llISD_SP1, llISD_SP2, llISD_SP3, llISD_SP0, llTableViewisd1, llTableViewisd2, llTableViewisd3, displaytables, llTableViewiselayout, llvaluebased_row_fs_isd;
    RelativeLayout rlISDDisplayTables;
    HorizontalScrollView hvISDTATables;
    CardView cardview1, cardview2, cardview3;
    ZonewiseAdapter zonewiseAdapter1;
    SegmentWiseAdapter segmentWiseAdapter;
    ZonewiseAdapter zonewiseAdapter2;
    ValuewiseAdapter valuewiseAdapter;
    TextView ISDDropDown, tvZonewiseSubtitleisd, tvZonewisetitleisdH1, tvZonewisetitleisdH2, tvZonewisetitleisdH3, tvZonewisetitleisdH4;
    TextView tvzone1, tvzone2, tvzone3, tvzone4, tvzone5, tvzone6, tvzone7, valuebased_row_switchtohiendisd, valuebased_row_switchtovalueisd;
    TextView tvZonewisetitleisd, tvZonewisetitleisd2, tvZonewisetitleisd3, row_fs_txtisd1, row_fs_txtisd2, row_fs_txtisd3;
    LinearLayout row_fs_isd1, row_fs_isd2, row_fs_isd3, ll_shimmer_tlisdp, ll_shimmer_tcisdp, ll_shimmer_sisdp_new, ll_shimmer_tvisdp;
    TextView tvZonewiseSubtitleisd2, tvZonewiseSubtitleisd3, tvvaluebasedslaptitle, tvvaluebasedslapsubtitle, tvvaluebasedcategorytitle, tvvaluebasedtotaltitle, tvvaluebasedachivetitle, tvvaluebasedZero, tvvaluebasedZeroToOne, tvvaluebasedOneToFive, tvvaluebasedFiveToTen, tvvaluebasedMoreThanTen;
    TextView row_switchtohiendisd1, row_switchtovalueisd1, row_switchtovalueisd2, row_switchtohiendisd2, row_switchtovalueisd3, row_switchtohiendisd3;
    TextView tvzonetotalisd, tvzoneachivetotalisd, tvzonetoalachivepercentagetotalisd;
    TextView tvzonetotalisd2, tvzoneachivetotalisd2, tvzonetoalachivepercentagetotalisd2;
    TextView tvzonetotalisd3, tvzoneachivetotalisd3, tvzonetoalachivepercentagetotalisd3;
    TextView OverDueDropDown;
    ArrayList<IsdzonewiseDO.Default> Zonewise_rv_list = new ArrayList<>();
    ArrayList<IsdValuewiseDo.Default> valuewise_rv_list = new ArrayList<>();
    String OverDues = "";
    String selcetedOverDueDD = "";
    /**
     * Maps each overdue dropdown title to its rows. UpdateOverDueChart looks up the current
     * selection here, and overDueKeys sets the order of the menu items.
     */
    HashMap<String, ArrayList<OverDuesDO.Default1>> hashOverDueData = new HashMap<>();
    ArrayList<String> overDueKeys = new ArrayList<>();

    /**
     * Redraws the overdue chart for one key. Each call starts a fresh entry list, so the data set
     * built from the previous list is never changed in place.
     */
    public void UpdateOverDueChart(String selcetedOverDueDD) {
        this.selcetedOverDueDD = selcetedOverDueDD;
        OverDuesEntries = new ArrayList<>();
        OverDueDropDown.setText(selcetedOverDueDD + "  ");
        // setOnClickListener replaces any earlier listener, so calling this again does not stack
        // listeners.
        OverDueDropDown.setOnClickListener(v -> {
            PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), v);
            if (overDueKeys != null) {
                for (int i = 0; i < overDueKeys.size(); i++) {
                    popupMenu.getMenu().add(overDueKeys.get(i));
                }
            }
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                String title = menuItem.getTitle().toString();
                // The chosen menu title becomes the new key, so menu titles must match keys in
                // hashOverDueData exactly.
                UpdateOverDueChart(title);
                OverDueDropDown.setText(title + "  ");
                return true;
            });
            popupMenu.show();
        });
        // A null map or an unknown key clears the chart instead of leaving the previous key's
        // slices on screen.
        if (hashOverDueData != null && hashOverDueData.containsKey(selcetedOverDueDD)) {
            // Slice colours cycle through these five by entry index. For example, the eighth entry
            // (index 7) uses 7 % 5 = 2, the third colour.
            int[] iArr = {Color.parseColor("#E5B610"), Color.parseColor("#44BD1B"), Color.parseColor("#1362A7"), Color.parseColor("#E89313"), Color.parseColor("#2588DE")};
            int i = 0;
            for (OverDuesDO.Default1 aDefault1 : hashOverDueData.get(selcetedOverDueDD)) {
                // The slice value is oD and the slice label is party. That label is drawn next to
                // the slice as the entry label.
                OverDuesEntries.add(new PieEntry(aDefault1.oD, aDefault1.party));
                OverDuesEntriesPer.add(Integer.valueOf(aDefault1.oDPercent));
                OverDuescolorList.add(iArr[i % 5]);
                i++;
            }
            // A key with no rows clears the chart, so the library shows its no-data state rather
            // than an empty pie.
            if (OverDuesEntries.size() > 0)
                OverDues(high_overdues);
            else
                high_overdues.clear();
        } else {
            high_overdues.clear();
        }
    }

    /**
     * Builds the pie from OverDuesEntries and OverDuescolorList, which the caller fills. It must
     * not run while OverDuesEntries is empty.
     */
    private void OverDues(PieChart pieChart) {
        pieChart.getCenter();
        // The wide left and right offsets leave room for labels placed outside the slices.
        pieChart.setExtraOffsets(25f, 7f, 25f, 7f);
        // clear() drops the old data before the new data set is attached. The 2000 ms Y animation
        // then plays over the new slices.
        pieChart.clear();
        pieChart.animate();
        pieChart.animateY(2000, Easing.EaseInOutQuad);
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(110, "model1"));
        entries.add(new PieEntry(120, "model2"));
        entries.add(new PieEntry(112, "model3"));
        entries.add(new PieEntry(70, "model4"));
        entries.add(new PieEntry(250, "model5"));
        int palegreen = Color.parseColor("#E5B610");
        int seaGreen = Color.parseColor("#44BD1B");
        int cyn = Color.parseColor("#1362A7");
        int orange = Color.parseColor("#E89313");
        int lightblue = Color.parseColor("#2588DE");
        // Colours are copied into the array in list order, so colour i goes to slice i. If there
        // are fewer colours than slices, the library reuses them from the start.
        int[] colors = new int[OverDuescolorList.size()];
        for (int i = 0; i < OverDuescolorList.size(); i++) {
            colors[i] = OverDuescolorList.get(i);
        }
        entries.clear();
        // The data set uses the same list object as OverDuesEntries, not a copy.
        ArrayList<PieEntry> entries1 = OverDuesEntries;
        new ArrayList<>(entries1);
        PieDataSet dataSet = new PieDataSet(entries1, "");
        dataSet.setColors(colors);
        // Only the entry labels go outside the slices. The values stay inside, drawn in white.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        pieChart.setHoleRadius(45f);
        PieData data = new PieData(dataSet);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextSize(10f);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);
        // An alpha of 0 hides the translucent ring that is otherwise drawn around the 45% hole.
        pieChart.setTransparentCircleAlpha(0);
        // The first slice starts at 250 degrees instead of the default start angle.
        pieChart.setRotationAngle(250f);
        // The formatter is attached after setData and takes effect on the next draw. The cast
        // truncates toward zero, so 12.9 shows as "12L".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "L";
            }
        });
        Description description = pieChart.getDescription();
        description.setEnabled(false);
        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12f);
        pieChart.setEntryLabelColor(Color.BLACK);
        Legend legend = pieChart.getLegend();
        legend.setEnabled(false);
    }

    /**
     * Inflates the table strip and looks up every table view. The fragment's view and context must
     * already be set, because both are used without null checks.
     */
    private void isdtables() {
        isddatafirst_row= view.findViewById(R.id.isddatafirst_row);
        displaytables = view.findViewById(R.id.isddatafirst_row);
        // The layout is inflated with attachToRoot false and then added once through addView. This
        // keeps the parent's layout params without attaching it twice.
        inflatedLayout = LayoutInflater.from(getContext()).inflate(R.layout.isd_display_tables, displaytables, false);
        // The cast requires isd_display_tables to have a LinearLayout root. Any other root type
        // throws a ClassCastException. The cast also overrides the XML orientation to horizontal.
        LinearLayout  linearLayout = (LinearLayout) inflatedLayout;
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        displaytables.addView(inflatedLayout);
        rlISDDisplayTables = view.findViewById(R.id.rlISDDisplayTables);
        hvISDTATables = view.findViewById(R.id.hvISDTATables);
        // The four include containers reuse the same child ids. Each later lookup is therefore
        // scoped to its own container, because a search from the root would always return the
        // first match.
        llISD_SP0 = displaytables.findViewById(R.id.include0);
        llISD_SP1 = displaytables.findViewById(R.id.include1);
        llISD_SP2 = displaytables.findViewById(R.id.include2);
        llISD_SP3 = displaytables.findViewById(R.id.include3);
        cardview1 = llISD_SP1.findViewById(R.id.zonewiseisd);
        cardview2 = llISD_SP2.findViewById(R.id.zonewiseisd);
        cardview3 = llISD_SP3.findViewById(R.id.zonewiseisd);
        ll_shimmer_tlisdp = llISD_SP1.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_tcisdp = llISD_SP2.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_sisdp_new = llISD_SP3.findViewById(R.id.ll_shimmer_isdtables);
        // Only the first table gets these column headers. The other tables keep the headers from
        // their layout.
        tvZonewisetitleisdH1 = llISD_SP1.findViewById(R.id.tvcategorytitle1);
        tvZonewisetitleisdH2 = llISD_SP1.findViewById(R.id.tvtotaltitle1);
        tvZonewisetitleisdH3 = llISD_SP1.findViewById(R.id.tvachivetitle1);
        tvZonewisetitleisdH4 = llISD_SP1.findViewById(R.id.tvtvachivepertitle1);
        tvZonewisetitleisdH1.setText("Location");
        tvZonewisetitleisdH2.setText("Current");
        tvZonewisetitleisdH3.setText("Previous");
        tvZonewisetitleisdH4.setText("Growth");
        llTableViewisd1 = llISD_SP1.findViewById(R.id.llTableViewisd);
        llTableViewisd2 = llISD_SP2.findViewById(R.id.llTableViewisd);
        llTableViewisd3 = llISD_SP3.findViewById(R.id.llTableViewisd);
        tvZonewisetitleisd = llISD_SP1.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd.setText("Zone wise Sellout Performance");
        tvZonewisetitleisd2 = llISD_SP2.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd2.setText("Category wise Sellout Performance");
        tvZonewisetitleisd3 = llISD_SP3.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd3.setText("Segment wise Sellout Performance");
        ISDDropDown = llISD_SP3.findViewById(R.id.ISDDropDown);
        ISDDropDown.setVisibility(View.VISIBLE);
        tvvaluebasedslaptitle = llISD_SP0.findViewById(R.id.tvvaluebasedslaptitle);
        tvvaluebasedslapsubtitle = llISD_SP0.findViewById(R.id.tvvaluebasedslapsubtitle);
        tvvaluebasedcategorytitle = llISD_SP0.findViewById(R.id.tvvaluebasedcategorytitle);
        tvvaluebasedtotaltitle = llISD_SP0.findViewById(R.id.tvvaluebasedtotaltitle);
        tvvaluebasedachivetitle = llISD_SP0.findViewById(R.id.tvvaluebasedachivetitle);
        tvvaluebasedZero = llISD_SP0.findViewById(R.id.tvvaluebasedZero);
        tvvaluebasedZeroToOne = llISD_SP0.findViewById(R.id.tvvaluebasedZeroToOne);
        tvvaluebasedOneToFive = llISD_SP0.findViewById(R.id.tvvaluebasedOneToFive);
        tvvaluebasedFiveToTen = llISD_SP0.findViewById(R.id.tvvaluebasedFiveToTen);
        tvvaluebasedMoreThanTen = llISD_SP0.findViewById(R.id.tvvaluebasedMoreThanTen);
        RvvaluebasedZ_isd = llISD_SP0.findViewById(R.id.RvvaluebasedZ_isd);
        CvValuebased = llISD_SP0.findViewById(R.id.CvValuebased);
        ll_shimmer_tvisdp = llISD_SP0.findViewById(R.id.ll_shimmer_tvisdp);
        llTableViewiselayout = llISD_SP0.findViewById(R.id.llTableViewiselayout);
        llvaluebased_row_fs_isd = llISD_SP0.findViewById(R.id.valuebased_row_fs_isd);
        valuebased_row_switchtohiendisd = llISD_SP0.findViewById(R.id.valuebased_row_switchtohiendisd);
        valuebased_row_switchtovalueisd = llISD_SP0.findViewById(R.id.valuebased_row_switchtovalueisd);
        tvzone1 = llISD_SP0.findViewById(R.id.tvzone1);
        tvzone2 = llISD_SP0.findViewById(R.id.tvzone2);
        tvzone3 = llISD_SP0.findViewById(R.id.tvzone3);
        tvzone4 = llISD_SP0.findViewById(R.id.tvzone4);
        tvzone5 = llISD_SP0.findViewById(R.id.tvzone5);
        tvzone6 = llISD_SP0.findViewById(R.id.tvzone6);
        tvzone7 = llISD_SP0.findViewById(R.id.tvzone7);
        tvZonewiseSubtitleisd = llISD_SP1.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd2 = llISD_SP2.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd3 = llISD_SP3.findViewById(R.id.tvZonewiseSubtitleisd);
        row_fs_txtisd1 = llISD_SP1.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd2 = llISD_SP2.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd3 = llISD_SP3.findViewById(R.id.row_fs_txtisd);
        row_fs_isd1 = llISD_SP1.findViewById(R.id.row_fs_isd);
        row_fs_isd2 = llISD_SP2.findViewById(R.id.row_fs_isd);
        row_fs_isd3 = llISD_SP3.findViewById(R.id.row_fs_isd);
        row_switchtohiendisd1 = llISD_SP1.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd2 = llISD_SP2.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd3 = llISD_SP3.findViewById(R.id.row_switchtohiendisd);
        row_switchtovalueisd1 = llISD_SP1.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd2 = llISD_SP2.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd3 = llISD_SP3.findViewById(R.id.row_switchtovalueisd);
        tvzonetotalisd = llISD_SP1.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd = llISD_SP1.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd = llISD_SP1.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        tvzonetotalisd2 = llISD_SP2.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd2 = llISD_SP2.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd2 = llISD_SP2.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        tvzonetotalisd3 = llISD_SP3.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd3 = llISD_SP3.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd3 = llISD_SP3.findViewById(R.id.tvzonetoalachivepercentagetotalisd);
        Rvtargetachivezonewiseisd1 = llISD_SP1.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd2 = llISD_SP2.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd3 = llISD_SP3.findViewById(R.id.Rvtargetachivezonewiseisd);
        // Both zone-wise adapters share the Zonewise_rv_list instance, so one update to it reaches
        // both tables. Each adapter still has to be notified separately.
        zonewiseAdapter1 = new ZonewiseAdapter(Zonewise_rv_list);
        zonewiseAdapter2 = new ZonewiseAdapter(Zonewise_rv_list);
        // The segment-wise adapter starts with its own empty list, which is not tied to any field
        // here.
        segmentWiseAdapter = new SegmentWiseAdapter(new ArrayList<>());
        valuewiseAdapter = new ValuewiseAdapter(valuewise_rv_list);
        // Each RecyclerView needs its own LayoutManager instance. A single LayoutManager cannot be
        // shared between RecyclerViews.
        RvvaluebasedZ_isd.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        RvvaluebasedZ_isd.setAdapter(valuewiseAdapter);
        Rvtargetachivezonewiseisd1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd1.setAdapter(zonewiseAdapter1);
        Rvtargetachivezonewiseisd2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd2.setAdapter(zonewiseAdapter2);
        Rvtargetachivezonewiseisd3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd3.setAdapter(segmentWiseAdapter);
    }
}
