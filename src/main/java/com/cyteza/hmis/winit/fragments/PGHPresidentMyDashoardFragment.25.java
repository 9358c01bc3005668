package com.cyteza.hmis.winit.fragments;

import android.content.Context;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.IsdValuewiseDo;
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import org.json.JSONObject;

/**
 * Dashboard fragment with three tables: ISD zone-wise, ISD value-based and overdue. Each table
 * fetches JSON, keeps the raw response and re-renders from it when a toggle changes, so toggling
 * makes no network request.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    //1st Lap Components
    LinearLayout llARODOverDueTable;
    LinearLayout llARODOverDueFS;
    RecyclerView rvARODOverDue;
    TextView OverDueSwitch;
    TextView tvARODOverdueTotal_Three;
    TextView tvARODOverdueTotal_Two;
    TextView tvARODOverdueTotal_One;
    TextView tvARODoverdueTableTitle;
    TextView tvARODoverdueTableSubTitle;
    TextView overDueHeader4;
    TextView overDueHeader3;
    TextView overDueHeader2;
    TextView overDueHeader1;
    TextView TVARODOverdueDropDown;
    CardView cvARODOverDueTable;
    LinearLayout ll_shimmer_tlphod;
    LinearLayout ll_shimmer_tvisdp;

    CardView cvTPP1;

    // ISD zone-wise table
    TextView row_switchtohiendisd2;
    TextView row_switchtovalueisd2;
    TextView tvZonewisetitleisd2;
    TextView tvZonewiseSubtitleisd2;
    TextView tvzonetotalisd2;
    TextView tvzoneachivetotalisd2;
    TextView tvzonetoalachivepercentagetotalisd2;
    ZonewiseAdapter zonewiseAdapter2;
    IsdzonewiseDO isdzonewiseDO;

    // ISD value-based table
    TextView valuebased_row_switchtohiendisd;
    TextView valuebased_row_switchtovalueisd;
    TextView tvvaluebasedslaptitle;
    TextView tvvaluebasedslapsubtitle;
    TextView tvzone1;
    TextView tvzone2;
    TextView tvzone3;
    TextView tvzone4;
    TextView tvzone5;
    TextView tvzone6;
    TextView tvzone7;
    ValuewiseAdapter valuewiseAdapter;
    IsdValuewiseDo isdValuewiseDo;

    int high = 0;
    int low = 0;

    int value = 0;
    int volume= 0;

    int isd = 0;

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";


    Context context;
    View view;
    TTenOverDueAdapter T_ten_OverDue_table_adapter;
    Gson gson;
    /**
     * Zone-wise toggles. True selects value (₹ lakh figures), false selects volume. Both start
     * true, so the first render shows "ValueAll".
     */
    boolean iszoneTAGTvalueisd = true;
    /**
     * True selects the "All" view and false the "HighEnd" view, whatever the name suggests.
     */
    boolean iszoneTAGTlowisd = true;

    /**
     * Value-based toggles. They work like the zone-wise pair but pick views through viewType (see
     * loadFirstLFZoneTAGISDCategoryValuebased).
     */
    boolean iszoneTAGTvalueisdValuebased = true;
    boolean iszoneTAGTlowisdValuebased = true;
    /**
     * Raw zone-wise JSON. It is parsed again on every render, so it must hold the latest response
     * before a toggle fires.
     */
    String ISDZonetagCategory = "";
    String ISDZonetagCategoryValueBased= "";
    String viewType="";



    /**
     * Maps the two zone-wise flags to one of four views, then fills the title, subtitle and rows.
     * Each toggle button is labelled from the field for the option a tap switches to, not the one
     * now shown.
     */
    private void loadFirstLFZoneTAGISDCategoryWise() {
        String currentSelection;
        //For update control value
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                currentSelection = "ValueAll";
                row_switchtohiendisd2.setText(high);
            } else {
                currentSelection = "ValueHighEnd";

                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                currentSelection = "VolumeAll";
                row_switchtohiendisd2.setText(high);
            } else {
                currentSelection = "VolumeHighEnd";
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(value);
        }

        // Parsing the cached string here, rather than keeping the parsed object, lets a new
        // response replace the old one with no other state to reset.
        isdzonewiseDO = gson.fromJson(ISDZonetagCategory, IsdzonewiseDO.class);

        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views lfisdzoneTAGCategoryDOView = isdzonewiseDO.views;
            switch (currentSelection) {
                case "VolumeAll":

                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeAll.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeAll.subtitle);


                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.volumeAll.data);
                    break;
                case "VolumeHighEnd":


                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.volumeHighEnd.subtitle);

                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.volumeHighEnd.data);

                    break;
                case "ValueAll":


                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.valueAll.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.valueAll.data);
                    break;
                case "ValueHighEnd":

                    tvZonewisetitleisd2.setText(lfisdzoneTAGCategoryDOView.valueHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(lfisdzoneTAGCategoryDOView.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(lfisdzoneTAGCategoryDOView.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }else{
            // A null parse result still goes through the row loader, so the footer shows zeros and
            // the adapter is emptied instead of keeping stale rows.
            loadSecondLFZoneTAGISDCategoryWise(null);
        }
    }

    /**
     * Listeners are set here, not at setup, so the toggles only act once data has been rendered.
     * setOnClickListener replaces the previous listener, so repeated renders do not stack
     * handlers.
     */
    private void loadSecondLFZoneTAGISDCategoryWise(IsdzonewiseDO.Data lfisdzoneTAGCategoryDOData) {
        java.util.ArrayList<IsdzonewiseDO.Default> zonewiseList = new java.util.ArrayList<>();
        row_switchtohiendisd2.setOnClickListener(view -> {
            iszoneTAGTlowisd = !iszoneTAGTlowisd;
            loadFirstLFZoneTAGISDCategoryWise();
        });

        row_switchtovalueisd2.setOnClickListener(view -> {
            iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
            loadFirstLFZoneTAGISDCategoryWise();
        });

        // The row labelled "Total" fills the footer and never reaches the adapter. All other rows
        // keep their response order. If several rows say "Total", the last one wins.
        if (lfisdzoneTAGCategoryDOData != null && lfisdzoneTAGCategoryDOData.mydefault != null && lfisdzoneTAGCategoryDOData.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default lfisdzoneTAGCategorySData : lfisdzoneTAGCategoryDOData.mydefault) {
                // A row that throws, for example one with a null label, is skipped and the loop
                // goes on with the rest.
                try {
                    if (lfisdzoneTAGCategorySData.label.equals("Total")) {
                        // Value mode wraps figures as ₹ lakh, e.g. current 12.345 shows as
                        // "₹12.35L". Volume mode shows the bare rounded number.
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd2.setText("\u20B9" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.current, 2) + "L");
                            tvzoneachivetotalisd2.setText("\u20B9" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.previous, 2) + "L");
                        } else {
                            tvzonetotalisd2.setText("" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.current, 2));
                            tvzoneachivetotalisd2.setText("" + StringUtils.roundDouble(lfisdzoneTAGCategorySData.previous, 2));
                        }

                        // If growth cannot be rounded, the raw value is shown so the percentage
                        // cell is never left unchanged.
                        try {
                            tvzonetoalachivepercentagetotalisd2.setText(StringUtils.roundDoublePlaces(lfisdzoneTAGCategorySData.growth, 2) + "%");
                        } catch (Exception ex) {
                            tvzonetoalachivepercentagetotalisd2.setText(lfisdzoneTAGCategorySData.growth + "%");
                            ex.printStackTrace();
                        }
                    } else {
                        zonewiseList.add(lfisdzoneTAGCategorySData);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
            // The flag is passed along so the adapter formats rows in the same mode as the footer.
            zonewiseAdapter2.refresh(zonewiseList, iszoneTAGTvalueisd);
        } else {
            tvzonetotalisd2.setText("₹0L");
            tvzoneachivetotalisd2.setText("₹0L");
            tvzonetoalachivepercentagetotalisd2.setText("0%");
            zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
        }
    }


    /**
     * Fetches the ISD value-based table (ReportId ISDP, window TVISDP) for the current user,
     * period and location filters. The shimmer runs until either callback ends.
     */
    private void LoadISDTableValueBaseddata() {

        startShimmerEffect(cvTPP1, ll_shimmer_tvisdp);


        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter values are joined into the query string exactly as they are stored.
        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=ISDP"
                + "&ReportWindowId=TVISDP&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTableValueBased: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadValueBaseddata: " + response.toString());


                        // Store the response before rendering, because the render and every later
                        // toggle read this field.
                        ISDZonetagCategoryValueBased = response.toString();
                        loadFirstLFZoneTAGISDCategoryValuebased();

                        // Stopped only after rendering, so the placeholder covers the whole table
                        // fill.
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the rows are cleared. The header cells keep their last
                        // values.
                        valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>());

                        Log.d("TAG2", "LoadValueBaseddata: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadValueBaseddata() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTPP1, ll_shimmer_tvisdp);
                    }
                });

    }


    /**
     * The view names do not match the keys they read. ISD* reads views.value*, while Value* reads
     * views.volume*. A true value flag therefore gives ISDAll or ISDHighEnd, and a false one gives
     * ValueAll or ValueHighEnd.
     */
    private void loadFirstLFZoneTAGISDCategoryValuebased() {
        if (iszoneTAGTvalueisdValuebased) {
            if (iszoneTAGTlowisdValuebased) {  /*All*/
                viewType = "ISDAll";
                //For update control value

                valuebased_row_switchtohiendisd.setText(high); // label

            } else {
/* - ISD High*/
                viewType = "ISDHighEnd";
                valuebased_row_switchtohiendisd.setText(low); // label
            }
            valuebased_row_switchtovalueisd.setText(value); //label
        } else {
            if (iszoneTAGTlowisdValuebased) {
                viewType = "ValueAll";
                valuebased_row_switchtohiendisd.setText(high);
            } else {
                viewType = "ValueHighEnd";
                valuebased_row_switchtohiendisd.setText(low);
            }
            valuebased_row_switchtovalueisd.setText(isd);
        }

        isdValuewiseDo = gson.fromJson(ISDZonetagCategoryValueBased, IsdValuewiseDo.class);

        // Unlike the zone-wise table, a null parse result leaves the table as it was.
        if (isdValuewiseDo != null) {
            IsdValuewiseDo.Views isdValuewiseDoViews = isdValuewiseDo.views;
            switch (viewType) {

                case "ValueAll":


                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.volumeAll.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.volumeAll.subtitle);


                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.volumeAll.data);
                    break;

                case "ValueHighEnd":


                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.volumeHighEnd.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.volumeHighEnd.subtitle);

                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.volumeHighEnd.data);

                    break;
                case "ISDAll":
                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.valueAll.title);
                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.valueAll.data);

                    break;
                case "ISDHighEnd":
                    tvvaluebasedslaptitle.setText(isdValuewiseDoViews.valueHighEnd.title);

                    tvvaluebasedslapsubtitle.setText(isdValuewiseDoViews.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryValuebased(isdValuewiseDoViews.valueHighEnd.data);

                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }


    }

    /**
     * Same pattern as the zone-wise loader: the toggles are re-bound on each render, and the
     * "Total" row fills the seven header cells instead of joining the list.
     */
    private void loadSecondLFZoneTAGISDCategoryValuebased(IsdValuewiseDo.Data Data) {

        java.util.ArrayList<IsdValuewiseDo.Default> ValuewsieList = new java.util.ArrayList<>();
        valuebased_row_switchtohiendisd.setOnClickListener(view -> {
            iszoneTAGTlowisdValuebased = !iszoneTAGTlowisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });

        valuebased_row_switchtovalueisd.setOnClickListener(view -> {
            iszoneTAGTvalueisdValuebased = !iszoneTAGTvalueisdValuebased;
            loadFirstLFZoneTAGISDCategoryValuebased();
        });

        if (Data != null && Data.mydefault != null && Data.mydefault.size() > 0) {
            for (IsdValuewiseDo.Default valuebaseData : Data.mydefault) {
                try {

                    if (valuebaseData.label.equals("Total")) {


                        // Cells 1 and 2 are the ISD count and the total sell-out. Sell-out is
                        // always shown with "L" and rounded to whole numbers, e.g. 41.6 gives
                        // "42L".
                        tvzone1.setText(valuebaseData.TotalISD + "");
                        tvzone2.setText(StringUtils.roundDouble(valuebaseData.TotalSellOut, 0) + "L");

                        // The "L" suffix goes on the buckets only when the value flag is false.
                        // The 0–1 bucket rounds to 0 places, the higher buckets to 1, and Zero is
                        // printed unrounded.
                        if (!iszoneTAGTvalueisdValuebased) {
                            tvzone3.setText(valuebaseData.Zero + "L");
                            tvzone4.setText(StringUtils.roundDouble(valuebaseData.ZeroToOne, 0) + "L");
                            tvzone5.setText(StringUtils.roundDouble(valuebaseData.OneToFive, 1) + "L");
                            tvzone6.setText(StringUtils.roundDouble(valuebaseData.FiveToTen, 1) + "L");
                            tvzone7.setText(StringUtils.roundDouble(valuebaseData.MoreThanTen, 1) + "L");
                        } else {
                            tvzone3.setText(valuebaseData.Zero + "");
                            tvzone4.setText("" + StringUtils.roundDouble(valuebaseData.ZeroToOne, 0));
                            tvzone5.setText("" + StringUtils.roundDouble(valuebaseData.OneToFive, 1));
                            tvzone6.setText("" + StringUtils.roundDouble(valuebaseData.FiveToTen, 1));
                            tvzone7.setText("" + StringUtils.roundDouble(valuebaseData.MoreThanTen, 1));
                        }

                    } else {
                        ValuewsieList.add(valuebaseData);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }
            valuewiseAdapter.refresh(ValuewsieList, iszoneTAGTvalueisdValuebased);
        } else {
            tvzone1.setText("0");
            tvzone2.setText("0L");
            tvzone3.setText("0");
            tvzone4.setText("0");
            tvzone5.setText("0");
            tvzone6.setText("0");
            tvzone7.setText("0");
            valuewiseAdapter.refresh(new ArrayList<IsdValuewiseDo.Default>(), iszoneTAGTvalueisdValuebased);
        }
    }

    /**
     * Requires view to be set already, since every lookup goes through it. The adapter starts
     * empty so loadOverDuesTable can refresh it whatever the outcome.
     */
    public void initOverDueTablesControls() {


        ll_shimmer_tlphod = view.findViewById(R.id.ll_shimmer_tlphod);

        llARODOverDueTable = view.findViewById(R.id.llARODOverDueTable);
        cvARODOverDueTable = view.findViewById(R.id.cvARODOverDueTable);
        OverDueSwitch = view.findViewById(R.id.OverDueSwitch);

        tvARODOverdueTotal_Three = view.findViewById(R.id.tvARODOverdueTotal_Three);
        tvARODOverdueTotal_Two = view.findViewById(R.id.tvARODOverdueTotal_Two);
        tvARODOverdueTotal_One = view.findViewById(R.id.tvARODOverdueTotal_One);


        overDueHeader4 = view.findViewById(R.id.overDueHeader4);
        overDueHeader3 = view.findViewById(R.id.overDueHeader3);

        overDueHeader2 = view.findViewById(R.id.overDueHeader2);

        overDueHeader1 = view.findViewById(R.id.overDueHeader1);
        TVARODOverdueDropDown = view.findViewById(R.id.TVARODOverdueDropDown);
        tvARODoverdueTableSubTitle = view.findViewById(R.id.tvARODoverdueTableSubTitle);
        tvARODoverdueTableTitle = view.findViewById(R.id.tvARODoverdueTableTitle);
        llARODOverDueFS = view.findViewById(R.id.llARODOverDueFS);
        rvARODOverDue = view.findViewById(R.id.rvARODOverDue);

        rvARODOverDue.setLayoutManager(new LinearLayoutManager(getContext()));
        T_ten_OverDue_table_adapter = new TTenOverDueAdapter(new ArrayList<>());
        rvARODOverDue.setAdapter(T_ten_OverDue_table_adapter);


    }

    /**
     * Fetches the overdue table (ReportId PHOD, window TLPHOD) with the same filters as the ISD
     * request.
     */
    private void loadOverDuesTable() {
        startShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
        AndroidNetworking.initialize(context);
        String url = "https://api.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId + "&ReportId=PHOD"
                + "&ReportWindowId=TLPHOD&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentAPi", "loadOverDuesTable: " + url);

        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()

                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "loadOverDuesTable: " + response.toString());

                        // The response is handled on a new thread, and stopShimmerEffect runs
                        // straight after start() without waiting for it. The placeholder can
                        // therefore disappear before the rows are filled.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                loadFirstOverDuesTable(response);
                            }
                        }).start();

                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the list is emptied so rows from an earlier load are not shown
                        // as current.
                        T_ten_OverDue_table_adapter.refresh(new ArrayList<>());
                        Log.d("TAG2", "loadOverDuesTable: " + anError.getErrorBody());
                        Toast.makeText(context, "loadOverDuesTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvARODOverDueTable, ll_shimmer_tlphod);
                    }
                });

    }

}
