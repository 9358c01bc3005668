package com.galdarix.hmisempower.winit.fragments;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Dashboard fragment that builds the ISD tables and the over-dues pie chart, and reacts to
 * view-change events through onChangeViewComponentListener.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view;
    Context context;

    // OverDues chart data
    ArrayList<PieEntry> OverDuesEntries;
    ArrayList<Integer> OverDuescolorList;


    // isd for you layouts
    LinearLayout displaytables, isddatafirst_row, llTableViewiselayout, llvaluebased_row_fs_isd;
    TextView ISDDropDown;
    TextView row_fs_txtisd1, valuebased_row_switchtohiendisd;
    LinearLayout row_fs_isd1;
    TextView row_fs_txtisd2, valuebased_row_switchtovalueisd;
    LinearLayout row_fs_isd2;
    TextView row_fs_txtisd3, row_switchtohiendisd3, row_switchtovalueisd3, tvzoneachivetotalisd3, tvzonetoalachivepercentagetotalisd3, tvZonewiseSubtitleisd3;
    LinearLayout row_fs_isd3;
    LinearLayout llISD_SP0, llISD_SP1, llISD_SP2, llISD_SP3;
    TextView tvZonewiseSubtitleisd, tvZonewiseSubtitleisd2;
    TextView tvZonewisetitleisdH1, tvZonewisetitleisdH2, tvZonewisetitleisdH3, tvZonewisetitleisdH4;
    TextView row_switchtohiendisd1, row_switchtohiendisd2;
    TextView row_switchtovalueisd1, row_switchtovalueisd2;
    CardView cardview1, cardview2, cardview3, CvValuebased;

    LinearLayout ll_shimmer_tlisdp, ll_shimmer_tvisdp, ll_shimmer_tcisdp, ll_shimmer_sisdp_new;

    int high = 0, low = 0, value = 0, volume = 0;

    LinearLayout llTableViewisd1, llTableViewisd2, llTableViewisd3;

    TextView tvzoneachivetotalisd, tvzoneachivetotalisd2;

    // text views for valuebased
    TextView tvvaluebasedslaptitle, tvvaluebasedslapsubtitle, tvvaluebasedcategorytitle, tvvaluebasedtotaltitle, tvvaluebasedachivetitle,
            tvvaluebasedZero, tvvaluebasedZeroToOne, tvvaluebasedOneToFive, tvvaluebasedFiveToTen, tvvaluebasedMoreThanTen;

    TextView tvzone1, tvzone2, tvzone3, tvzone4, tvzone5, tvzone6, tvzone7;

    //isd

    HorizontalScrollView hvISDTATables;
    RelativeLayout rlISDDisplayTables;

    //datavariable  one isd
    TextView tvzonetotalisd, tvzonetoalachivepercentagetotalisd, tvZonewisetitleisd, tvZonewisetitleisd2, tvZonewisetitleisd3;
    TextView tvzonetotalisd2, tvzonetoalachivepercentagetotalisd2;

    RecyclerView RvvaluebasedZ_isd, Rvtargetachivezonewiseisd1, Rvtargetachivezonewiseisd2, Rvtargetachivezonewiseisd3;

    ZonewiseAdapter zonewiseAdapter1, zonewiseAdapter2;
    SegmentWiseAdapter segmentWiseAdapter;
    ValuewiseAdapter valuewiseAdapter;
    Gson gson;
    String UserTypeId = "", UserId = "", LocationFilterUID = "", FilterOptionsbase = "", Year = "", Month = "";
    /**
     * Chooses between the value and volume views of the zone-wise response. Together with
     * iszoneTAGTlowisd it picks one of four keys in loadFirstLFZoneTAGISD. Both start true, so the
     * first render uses "ValueAll".
     */
    boolean iszoneTAGTvalueisd = true;
    /**
     * When true the "All" view is shown, and when false the "HighEnd" view is shown.
     */
    boolean iszoneTAGTlowisd = true;
    IsdzonewiseDO isdzonewiseDO;
    /**
     * Raw JSON text of the last successful TLISDP response. loadFirstLFZoneTAGISD parses it again
     * on every call, so flipping the flags re-renders from this text without a new request.
     */
    String ISDZonetag = "";
    /**
     * zonewiseAdapter1 and zonewiseAdapter2 are both constructed with this same list instance.
     */
    ArrayList<IsdzonewiseDO.Default> Zonewise_rv_list = new ArrayList<>();
    ArrayList<IsdValuewiseDo.Default> valuewise_rv_list = new ArrayList<>();

    String OverDues = "";
    View inflatedLayout;

    /*
    fill the over-dues pie chart
     */
    private void OverDues(PieChart pieChart) {

        // Get the center of the pie chart
        pieChart.getCenter();

        // The wide left and right offsets (25 each, against 7 top and bottom) leave room for the
        // value labels drawn outside the slices.
        pieChart.setExtraOffsets(25, 7, 25, 7);
        pieChart.clear();
        pieChart.animate();
        // The slices sweep in over 2000 ms with ease-in-out.
        pieChart.animateY(2000, Easing.EaseInOutQuad);

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(110, "model1"));
        entries.add(new PieEntry(120, "model2"));
        entries.add(new PieEntry(112, "model3"));
        entries.add(new PieEntry(70, "model4"));
        entries.add(new PieEntry(250, "model5"));

        int color_one = (Color.parseColor("#E5B610"));
        int color_two = Color.parseColor("#44BD1B");
        int color_three = Color.parseColor("#1362A7");
        int color_four = Color.parseColor("#E89313");
        int color_five = Color.parseColor("#2588DE");

        // Slice i takes colors[i], so OverDuescolorList must be in the same order as
        // OverDuesEntries. Both lists must be set before this runs, because a null list throws
        // here.
        int[] colors = new int[OverDuescolorList.size()];
        for (int i = 0; i < OverDuescolorList.size(); i++) {
            colors[i] = OverDuescolorList.get(i);
        }

        entries.clear();
        // The chart is built from OverDuesEntries itself, so the entries added above never reach
        // the chart.
        entries = OverDuesEntries;
        new ArrayList<PieEntry>(entries);

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        // Puts the x-value labels outside the slices, which the extra side offsets above make room
        // for.
        dataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        pieChart.setHoleRadius(45f);
        PieData data = new PieData(dataSet);
        data.setValueTypeface(Typeface.DEFAULT_BOLD);
        data.setValueTextSize(10);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // Alpha 0 hides the translucent ring the library draws around the 45% hole.
        pieChart.setTransparentCircleAlpha(0);

        // Starts the first slice at 250 degrees rather than at the library's default angle.
        pieChart.setRotationAngle(250);

        // Set after setData, but it still applies because it is the same PieData object. The int
        // cast truncates, so a value of 112.7 shows as "112L".
        data.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) value + "L";
            }
        });

        Description description = pieChart.getDescription();
        description.setEnabled(false);

        pieChart.setDrawEntryLabels(true);
        pieChart.setEntryLabelTextSize(12); // Set the text size as needed
        pieChart.setEntryLabelColor(Color.BLACK); // Set the text color

        pieChart.getLegend().setEnabled(false);

    }

    /**
     * Inflates isd_display_tables into isddatafirst_row and binds the four included tables:
     * include0 is the value-based table, and include1 to include3 are the zone, category and
     * segment tables. It must run before any load method, because those methods use the fields set
     * here. Each call appends another inflated copy.
     */
    private void isdtables() {
        // ISD FOR YOU

        isddatafirst_row = (LinearLayout) view.findViewById(R.id.isddatafirst_row);


        displaytables = (LinearLayout) view.findViewById(R.id.isddatafirst_row);

        // Inflated with attachToRoot false so it receives the parent's layout params, then added
        // explicitly below.
        inflatedLayout = LayoutInflater.from(getContext()).
                inflate(R.layout.isd_display_tables, displaytables, false);
        ((LinearLayout) inflatedLayout).setOrientation(LinearLayout.HORIZONTAL);
        displaytables.addView(inflatedLayout);

        rlISDDisplayTables = (RelativeLayout) view.findViewById(R.id.rlISDDisplayTables);
        hvISDTATables = (HorizontalScrollView) view.findViewById(R.id.hvISDTATables);


        // All later lookups are scoped to these include containers. The included layouts reuse the
        // same ids, and a lookup from the root would return only the first match.
        llISD_SP0 = (LinearLayout) displaytables.findViewById(R.id.include0);
        llISD_SP1 = (LinearLayout) displaytables.findViewById(R.id.include1);
        llISD_SP2 = (LinearLayout) displaytables.findViewById(R.id.include2);
        llISD_SP3 = (LinearLayout) displaytables.findViewById(R.id.include3);

        // Because the id zonewiseisd repeats in each include, only the container the lookup starts
        // from decides which card is returned.
        cardview1 = (CardView) llISD_SP1.findViewById(R.id.zonewiseisd);
        cardview2 = (CardView) llISD_SP2.findViewById(R.id.zonewiseisd);
        cardview3 = (CardView) llISD_SP3.findViewById(R.id.zonewiseisd);

        ll_shimmer_tlisdp = (LinearLayout) llISD_SP1.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_tcisdp = (LinearLayout) llISD_SP2.findViewById(R.id.ll_shimmer_isdtables);
        ll_shimmer_sisdp_new = (LinearLayout) llISD_SP3.findViewById(R.id.ll_shimmer_isdtables);

        tvZonewisetitleisdH1 = (TextView) llISD_SP1.findViewById(R.id.tvcategorytitle1);
        tvZonewisetitleisdH2 = (TextView) llISD_SP1.findViewById(R.id.tvtotaltitle1);
        tvZonewisetitleisdH3 = (TextView) llISD_SP1.findViewById(R.id.tvachivetitle1);
        tvZonewisetitleisdH4 = (TextView) llISD_SP1.findViewById(R.id.tvtvachivepertitle1);

        // Only the zone table (include1) gets these column headers.
        tvZonewisetitleisdH1.setText("Location");
        tvZonewisetitleisdH2.setText("Current");
        tvZonewisetitleisdH3.setText("Previous");
        tvZonewisetitleisdH4.setText("Growth");

        llTableViewisd1 = (LinearLayout) llISD_SP1.findViewById(R.id.llTableViewisd);
        llTableViewisd2 = (LinearLayout) llISD_SP2.findViewById(R.id.llTableViewisd);
        llTableViewisd3 = (LinearLayout) llISD_SP3.findViewById(R.id.llTableViewisd);


        tvZonewisetitleisd = (TextView) llISD_SP1.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd.setText("Zone wise Sellout Performance");
        tvZonewisetitleisd2 = (TextView) llISD_SP2.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd2.setText("Category wise Sellout Performance");
        tvZonewisetitleisd3 = (TextView) llISD_SP3.findViewById(R.id.tvZonewisetitleisd);
        tvZonewisetitleisd3.setText("Segment wise Sellout Performance");

        // Only the segment table shows the drop-down.
        ISDDropDown = (TextView) llISD_SP3.findViewById(R.id.ISDDropDown);
        ISDDropDown.setVisibility(View.VISIBLE);

        tvvaluebasedslaptitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedslaptitle);
        tvvaluebasedslapsubtitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedslapsubtitle);
        tvvaluebasedcategorytitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedcategorytitle);
        tvvaluebasedtotaltitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedtotaltitle);
        tvvaluebasedachivetitle = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedachivetitle);

        tvvaluebasedZero = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedZero);
        tvvaluebasedZeroToOne = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedZeroToOne);
        tvvaluebasedOneToFive = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedOneToFive);
        tvvaluebasedFiveToTen = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedFiveToTen);
        tvvaluebasedMoreThanTen = (TextView) llISD_SP0.findViewById(R.id.tvvaluebasedMoreThanTen);

        RvvaluebasedZ_isd = (RecyclerView) llISD_SP0.findViewById(R.id.RvvaluebasedZ_isd);
        CvValuebased = (CardView) llISD_SP0.findViewById(R.id.CvValuebased);

        ll_shimmer_tvisdp = (LinearLayout) llISD_SP0.findViewById(R.id.ll_shimmer_tvisdp);
        llTableViewiselayout = (LinearLayout) llISD_SP0.findViewById(R.id.llTableViewiselayout);

        llvaluebased_row_fs_isd = (LinearLayout) llISD_SP0.findViewById(R.id.valuebased_row_fs_isd);
        valuebased_row_switchtohiendisd = (TextView) llISD_SP0.findViewById(R.id.valuebased_row_switchtohiendisd);
        valuebased_row_switchtovalueisd = (TextView) llISD_SP0.findViewById(R.id.valuebased_row_switchtovalueisd);

        tvzone1 = (TextView) llISD_SP0.findViewById(R.id.tvzone1);
        tvzone2 = (TextView) llISD_SP0.findViewById(R.id.tvzone2);
        tvzone3 = (TextView) llISD_SP0.findViewById(R.id.tvzone3);
        tvzone4 = (TextView) llISD_SP0.findViewById(R.id.tvzone4);
        tvzone5 = (TextView) llISD_SP0.findViewById(R.id.tvzone5);
        tvzone6 = (TextView) llISD_SP0.findViewById(R.id.tvzone6);
        tvzone7 = (TextView) llISD_SP0.findViewById(R.id.tvzone7);


        tvZonewiseSubtitleisd = (TextView) llISD_SP1.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd2 = (TextView) llISD_SP2.findViewById(R.id.tvZonewiseSubtitleisd);
        tvZonewiseSubtitleisd3 = (TextView) llISD_SP3.findViewById(R.id.tvZonewiseSubtitleisd);


        row_fs_txtisd1 = (TextView) llISD_SP1.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd2 = (TextView) llISD_SP2.findViewById(R.id.row_fs_txtisd);
        row_fs_txtisd3 = (TextView) llISD_SP3.findViewById(R.id.row_fs_txtisd);

        row_fs_isd1 = (LinearLayout) llISD_SP1.findViewById(R.id.row_fs_isd);
        row_fs_isd2 = (LinearLayout) llISD_SP2.findViewById(R.id.row_fs_isd);
        row_fs_isd3 = (LinearLayout) llISD_SP3.findViewById(R.id.row_fs_isd);

        row_switchtohiendisd1 = (TextView) llISD_SP1.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd2 = (TextView) llISD_SP2.findViewById(R.id.row_switchtohiendisd);
        row_switchtohiendisd3 = (TextView) llISD_SP3.findViewById(R.id.row_switchtohiendisd);

        row_switchtovalueisd1 = (TextView) llISD_SP1.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd2 = (TextView) llISD_SP2.findViewById(R.id.row_switchtovalueisd);
        row_switchtovalueisd3 = (TextView) llISD_SP3.findViewById(R.id.row_switchtovalueisd);


        tvzonetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd = (TextView) llISD_SP1.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        tvzonetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd2 = (TextView) llISD_SP2.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        tvzonetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzonetotalisd);
        tvzoneachivetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzoneachivetotalisd);
        tvzonetoalachivepercentagetotalisd3 = (TextView) llISD_SP3.findViewById(R.id.tvzonetoalachivepercentagetotalisd);

        Rvtargetachivezonewiseisd1 = (RecyclerView) llISD_SP1.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd2 = (RecyclerView) llISD_SP2.findViewById(R.id.Rvtargetachivezonewiseisd);
        Rvtargetachivezonewiseisd3 = (RecyclerView) llISD_SP3.findViewById(R.id.Rvtargetachivezonewiseisd);


        // The zone and category adapters share Zonewise_rv_list. The segment adapter starts with
        // its own empty list.
        zonewiseAdapter1 = new ZonewiseAdapter(Zonewise_rv_list);
        zonewiseAdapter2 = new ZonewiseAdapter(Zonewise_rv_list);
        segmentWiseAdapter = new SegmentWiseAdapter(new ArrayList<>());
        valuewiseAdapter = new ValuewiseAdapter(valuewise_rv_list);

        // Layout managers are given the application context rather than the fragment's context.
        RvvaluebasedZ_isd.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        RvvaluebasedZ_isd.setAdapter(valuewiseAdapter);

        Rvtargetachivezonewiseisd1.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd1.setAdapter(zonewiseAdapter1);

        Rvtargetachivezonewiseisd2.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd2.setAdapter(zonewiseAdapter2);

        Rvtargetachivezonewiseisd3.setLayoutManager(new LinearLayoutManager(context.getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Rvtargetachivezonewiseisd3.setAdapter(segmentWiseAdapter);

    }

    /**
     * Fetches the TLISDP window of the ISDP report for the current user and filters. The first
     * table's shimmer runs until either callback stops it.
     */
    private void LoadISDTable2() {

        startShimmerEffect(cardview1, ll_shimmer_tlisdp);
        // Initialises the networking library before every request this method makes.
        AndroidNetworking.initialize(context.getApplicationContext());

        String URL = "https://dashboard-api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TLISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadIsdTable2: " + URL);
        // The tag groups this request with others that use the same tag, so the library can cancel
        // them together.
        AndroidNetworking.get(URL).setTag("PRESIDENT_DASHBOARD_API_TAG").
                setPriority(Priority.MEDIUM).build().

                getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadIsdTable2: " + response.toString());
                        // Keeps the raw text so later view switches can be rendered from it.
                        ISDZonetag = response.toString();
                        // Renders first and then stops the shimmer, so the card appears with its
                        // data already filled in.
                        loadFirstLFZoneTAGISD();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the first table is emptied rather than left showing earlier
                        // rows, and the error body is shown as a toast.
                        zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadIsdTable2: " + error.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadIsdTable2() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);

                    }
                });
    }



    /**
     * Maps the two flags to one view key: value with all gives ValueAll, value with high-end gives
     * ValueHighEnd, volume with all gives VolumeAll, and volume with high-end gives VolumeHighEnd.
     * It then fills the first table's title, subtitle and rows from that view of ISDZonetag.
     */
    private void loadFirstLFZoneTAGISD() {
        String LocalTag = "";
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                LocalTag = "ValueAll";
                row_switchtohiendisd1.setText(high);
            } else {
                LocalTag = "ValueHighEnd";
                row_switchtohiendisd1.setText(low);
            }
            row_switchtovalueisd1.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                LocalTag = "VolumeAll";
                row_switchtohiendisd1.setText(high);
            } else {
                LocalTag = "VolumeHighEnd";
                row_switchtohiendisd1.setText(low);
            }
            row_switchtovalueisd1.setText(value);
        }

        // The parse result is stored in the field even when it is null.
        IsdzonewiseDO mIsdzonewiseDO = gson.fromJson(ISDZonetag, IsdzonewiseDO.class);
        isdzonewiseDO = mIsdzonewiseDO;
        if (mIsdzonewiseDO != null) {
            IsdzonewiseDO.Views views = mIsdzonewiseDO.views;
            // LocalTag is always one of the four case labels here, so the default branch runs only
            // if a label stops matching the strings set above.
            switch (LocalTag) {
                case "VolumeAll":
                    tvZonewisetitleisd.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISD(views.volumeAll.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISD(views.valueAll.data);
                    break;
                case "VolumeHighEnd":
                    tvZonewisetitleisd.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(views.volumeHighEnd.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            // A null parse result still reaches loadSecondLFZoneTAGISD, with null data.
            loadSecondLFZoneTAGISD(null);
        }
    }

}
