package com.cyteza.hmis.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    Context context;

    Gson gson;
    
    ArrayList<BarEntry> ZoneTargetBarEntriesTarget;
    ArrayList<BarEntry> ZoneTargetBarEntriesAch;
    ArrayList<Integer> ZoneTargetBarEntriesAchP;
    ArrayList<BarEntry> ZoneTargetBargrowth;
    ArrayList<String> ZoneTargetBarlabels;

    BarChart barChart1;
    BarChart barChart2;

    CardView cv4;
    CardView cvAR2;
    CardView cvARODOverDueTable;
    CardView cvARODPercentage;
    CardView cvARODTA;
    CardView cvARODTATables;
    CardView cvARODTOPPaerties;
    CardView cvPerformingParties;
    CardView cvsell_in_outTable;
    CardView isdcountcardview;
    ImageView filter;
    TextView graph_b;
    TextView table_b;
    HorizontalScrollView hvCommitmentBilling;
    HorizontalScrollView hvISDTATables;
    HorizontalScrollView hvISDTarget;
    HorizontalScrollView hvISDsellinsellout;
    HorizontalScrollView hvSalesTA;
    LinearLayout llAlertInfo;
    LinearLayout llTop10PartiesTable;
    LinearLayout ll_shimmer_lssta;
    RelativeLayout rlARODPerformance;
    RelativeLayout rlARODPerformanceTables;
    RelativeLayout rlISDDisplayTables;
    RelativeLayout rlISDSellOutPerformance;
    RelativeLayout rlSalesPerformance;
    RelativeLayout rlSalesTATables;
    TextView tvAlertDate;
    TextView tvAlertSubTitle;
    TextView tvAlertTitle;
    TextView zoneTA_subtitle;
    TextView zoneTA_switchtohiend;
    TextView zoneTA_switchvalue;
    TextView zoneTA_title;
    /**
     * Defaults to the value view over all products.
     */
    boolean iszoneTAlow = true;
    boolean iszoneTAvalue = true;

    ProgressDialog progressDialog;
    float setAxisMaximumBC1 = 0;
    public int alertId;
    public int smartalertId;
    @Override
    public void onViewSelected(String viewName) {
        // Names are matched case-insensitively and unknown names are ignored. performClick reuses
        // each control's own click handling.
        if (viewName.equalsIgnoreCase("Graph")) {
            graph_b.performClick();
        } else if (viewName.equalsIgnoreCase("Table")) {
            table_b.performClick();
        } else if (viewName.equalsIgnoreCase("Filter")) {
            filter.performClick();
        }
    }




    String AreaTA = "";

    private void LoadFirstareaTargetAndAch() {
       
            // Reads the last response stored in AreaTA instead of fetching, so the view can be
            // rebuilt from data already loaded.
            TableType1DO tableDO = gson.fromJson(AreaTA, TableType1DO.class);

            TableType1DO.Data tableData = null;
            String subTitle = "";
            String TargetTitle = "";

            String SA = "";
            if (iszoneTAvalue) {
                if (iszoneTAlow) {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                    SA = "ValueAll";
                } else {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                    SA = "ValueHighEnd";
                }

                zoneTA_switchvalue.setText(R.string.switch_to_volume);
            } else {
                if (iszoneTAlow) {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuehiend);
                    SA = "VolumeAll";
                } else {
                    zoneTA_switchtohiend.setText(R.string.switch_to_valuelowend);
                    SA = "VolumeHighEnd";
                }

                zoneTA_switchvalue.setText(R.string.switch_to_value);
            }

            // The two flags pick one of four views. iszoneTAvalue chooses value or volume, and
            // iszoneTAlow chooses all or high-end. Each switch button is labelled with the option
            // not currently shown.
            switch (SA) {
                case "ValueAll": {

                    tableData = tableDO.views.valueAll.data;
                    TargetTitle = tableDO.views.valueAll.title;
                    subTitle = tableDO.views.valueAll.subtitle;
                }
                break;
                case "ValueHighEnd": {

                    tableData = tableDO.views.valueHighEnd.data;
                    TargetTitle = tableDO.views.valueHighEnd.title;
                    subTitle = tableDO.views.valueHighEnd.subtitle;
                }
                break;
                case "VolumeAll": {

                    tableData = tableDO.views.volumeAll.data;
                    TargetTitle = tableDO.views.volumeAll.title;
                    subTitle = tableDO.views.volumeAll.subtitle;
                }
                break;
                case "VolumeHighEnd": {

                    tableData = tableDO.views.volumeHighEnd.data;
                    TargetTitle = tableDO.views.volumeHighEnd.title;
                    subTitle = tableDO.views.volumeHighEnd.subtitle;
                }
                break;
            }


            zoneTA_title.setText(TargetTitle);
            zoneTA_subtitle.setText(subTitle);

            // Bar x positions start at 1 and advance only for non-Total rows, so the target,
            // achievement and growth bars of one location share an x value.
            int baridx = 1;
            int barGrowth;

            int growthmax = 0;
            int growthmin = 0;
            boolean maxadd = false;
            boolean minadd = false;
            if (tableData != null) {
                ZoneTargetBarEntriesTarget = new ArrayList<>();
                ZoneTargetBarEntriesAch = new ArrayList<>();
                ZoneTargetBarEntriesAchP = new ArrayList<>();
                ZoneTargetBarlabels = new ArrayList<>();
                ZoneTargetBargrowth = new ArrayList<>();
                if (tableData.mydefault != null && tableData.mydefault.size() > 0) {

                    for (TableType1DO.Default dd : tableData.mydefault) {
                        // The Total row is left out of every bar series, so the series hold only
                        // the individual locations, in response order.
                        if (!dd.location.equals("Total")) {
                            ZoneTargetBarEntriesTarget.add(new BarEntry(baridx, dd.target));
                            ZoneTargetBarEntriesAch.add(new BarEntry(baridx, dd.ach));
                            ZoneTargetBarEntriesAchP.add(dd.achP);
                            ZoneTargetBarlabels.add(dd.location);
                            barGrowth = dd.growthDegrowth;
                            ZoneTargetBargrowth.add(new BarEntry(baridx, barGrowth));

                            // Uses <= so a growth of exactly 0 still sets maxadd.
                            if (growthmax <= barGrowth) {
                                growthmax = barGrowth;
                                maxadd = true;

                            }

                            if (growthmin > barGrowth) {
                                growthmin = barGrowth;
                                minadd = true;
                            }
                            baridx++;
                        }
                    }
                }

            }
            // Pad the growth chart to at least six slots and add a spacer bar for the axis range
            int addentries = 0;
        // Reset on every run so an axis maximum from an earlier data set is not reused.
        setAxisMaximumBC1 = 0;
            int baridx1 = baridx;
            // Can go negative when more than six locations are plotted. With 3 locations it is 3,
            // and it drops to 2 once the spacer bar is added below.
            int minbound = 6 - ZoneTargetBargrowth.size();
            if (ZoneTargetBargrowth.size()<6) {
                addentries = 6 - ZoneTargetBargrowth.size();
                if (addentries > 0) {
                    // The spacer bar goes past the padding slots, not right after the last
                    // location. With 3 locations, baridx ends at 4, and 3 padding slots put the
                    // spacer at x = 7.
                    baridx1 = baridx + addentries;
                }
            }

            // maxadd is true when at least one growth value is zero or above, because the running
            // maximum starts at 0 and the check uses <=. minadd is true only when some value is
            // negative. Both stay false when no location was plotted, so no spacer bar is added.
            if (maxadd && minadd) {
                // With growth values on both sides of zero, the spacer is 4 when the largest
                // growth is under 4, and 0 otherwise.
                if (growthmax < 4) {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 4));
                } else {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 0));
                }
                // Axis maximum is the entry count minus half a bar. With 3 locations plus the
                // spacer, it is 4 - 0.5 = 3.5.
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            } else if (maxadd) {
                // Every growth value is zero or above here, so the spacer is a zero-height bar
                // that only reserves an x slot.
                ZoneTargetBargrowth.add(new BarEntry(baridx1, -0f));
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            } else if (minadd) {
                // Every growth value is negative here. The spacer is 17 when the lowest growth is
                // below -50, and 4 otherwise.
                if (growthmin < -50) {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 17));
                } else {
                    ZoneTargetBargrowth.add(new BarEntry(baridx1, 4));
                }
                setAxisMaximumBC1 = (float) (ZoneTargetBargrowth.size()) - 0.5f;
                minbound--;
            }
            // Empty padding slots are added to the axis maximum. In the 3-location example this
            // gives 3.5 + 2 = 5.5. With no locations at all, minbound stays 6 and the maximum
            // becomes 6.
            if (addentries > 0 && minbound > 0) {
            setAxisMaximumBC1 = setAxisMaximumBC1+ (float) minbound;
            }

            // Charts are redrawn only when at least one non-Total location exists. Otherwise they
            // are just cleared, so data from an earlier run is not left on screen.
            if (ZoneTargetBarEntriesTarget.size() > 0) {
                // Clear chart and refresh
                barChart1.clear();
                barChart2.clear();
                dualBar(barChart1,barChart2);
                cv4scrollDown();
            } else {
                barChart1.clear();
                barChart2.clear();
            }

    }

    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    //Shimmer Coding For Dashboard
    private void LoadareaTargetAndAch() {
        startShimmerEffect(cv4, ll_shimmer_lssta);
        // Called on every load, before the request is built.
        AndroidNetworking.initialize(context);
        // Filter fields are copied once here, so changes made after this call do not affect the
        // request already built.
        final String userTypeId = UserTypeId;
        final String userId = UserId;
        final String locationId = LocationFilterUID;
        final String filterBase = FilterOptionsbase;
        final String filterYear = Year;
        final String monthOption = Month;
        final String reportId = "SSTA";
        final String reportWindowId = "LSSTA";
        String url = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + userTypeId +
                "&UserId=" + userId +
                "&ReportId=" + reportId +
                "&ReportWindowId=" + reportWindowId +
                "&FilterOptionsBase=" + filterBase +
                "&FilterOptionsYear=" + filterYear +
                "&FilterOptionsMonth=" + monthOption +
                "&LocationFilterUID=" + locationId;
        Log.i("PresidentApi", "LoadareaTargetAndAch: " + url);
        // Shares its tag with callAlertInfo, so both requests can be addressed together through
        // the library's tag-based calls.
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response1) {
                        Log.d("TAG1", "areaTargetAndAch1: " + response1.toString());
                        // The raw response is stored before rendering because
                        // LoadFirstareaTargetAndAch parses it from AreaTA. The shimmer stops only
                        // after rendering finishes.
                        AreaTA = response1.toString();
                                LoadFirstareaTargetAndAch();
                                stopShimmerEffect(cv4, ll_shimmer_lssta);
                            }


                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context, "LoadareaTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        // The shimmer is stopped on failure too, so the card does not stay in its
                        // loading state.
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }
                });
        
    }
    
    //Alert Dashboard Condtions
    public void setAlertDashboard() {
        // Alert ids map to sections: 1-4 sales target/achievement, 5-6 commitment billing, 7-8
        // performing parties, 9-10 ISD zero sell out, 16 AROD overdue parties. Any other id
        // changes no section visibility.
        if (alertId == 1 || alertId == 2 || alertId == 3 || alertId == 4) {
            // SALES TA
            hvSalesTA.setVisibility(View.VISIBLE);
            rlSalesTATables.setVisibility(View.VISIBLE);
            rlSalesPerformance.setVisibility(View.GONE);
            hvCommitmentBilling.setVisibility(View.GONE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            cvARODPercentage.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);
            cvsell_in_outTable.setVisibility(View.GONE);
            loadSalesTAComponents();

        } else if (alertId == 5 || alertId == 6) {
            // COMMITMENT BILLING
            hvCommitmentBilling.setVisibility(View.VISIBLE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
           
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);
            cvsell_in_outTable.setVisibility(View.GONE);
            loadCommitmentBillingComponents();

        } else if (alertId == 7 || alertId == 8) {
            // PERFORMING PARTIES
            cvPerformingParties.setVisibility(View.VISIBLE);
            llTop10PartiesTable.setVisibility(View.VISIBLE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
            
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            isdcountcardview.setVisibility(View.GONE);
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
           
        } else if (alertId == 9 || alertId == 10) {
            // ISD ZERO SELL OUT
            isdcountcardview.setVisibility(View.VISIBLE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
           
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
           
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
            loadISDZeroSellOut();
     
        } else if (alertId == 16) {

            cvARODTOPPaerties.setVisibility(View.VISIBLE);
            cvARODOverDueTable.setVisibility(View.VISIBLE);
            isdcountcardview.setVisibility(View.GONE);
            cvPerformingParties.setVisibility(View.GONE);
            llTop10PartiesTable.setVisibility(View.GONE);
            hvSalesTA.setVisibility(View.GONE);
            rlSalesTATables.setVisibility(View.GONE);
            rlSalesPerformance.setVisibility(View.GONE);
            
            hvCommitmentBilling.setVisibility(View.GONE);
            rlISDSellOutPerformance.setVisibility(View.GONE);
            hvISDTarget.setVisibility(View.GONE);
            rlISDDisplayTables.setVisibility(View.GONE);
            hvISDTATables.setVisibility(View.GONE);
            
            rlARODPerformance.setVisibility(View.GONE);
            rlARODPerformanceTables.setVisibility(View.GONE);
            cvARODTATables.setVisibility(View.GONE);
            cvAR2.setVisibility(View.GONE);
            cvARODTA.setVisibility(View.GONE);
            cvARODTOPPaerties.setVisibility(View.GONE);
            cvARODOverDueTable.setVisibility(View.GONE);
            hvISDsellinsellout.setVisibility(View.GONE);

            cvsell_in_outTable.setVisibility(View.GONE);
            loadARODTop10OverDueParties();
          
        }
        // The alert info panel is shown for every alertId, including ids that match no branch.
        llAlertInfo.setVisibility(View.VISIBLE);
    }

    public void setMyDashboard() {
        // Only hides the alert panel. Section visibility set by setAlertDashboard is left as it
        // was.
        llAlertInfo.setVisibility(View.GONE);
    }
    // ALERTS COMPONENTS
    private void loadAlertDetails() {
            // Connectivity is checked before the progress dialog is created, so an offline tap
            // shows a toast and no dialog.
            if (Utils.isNetworkConnected()) {
                loadAlertinfo();
            } else {
                Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
            }
       
    }

    private void loadAlertinfo() {
        // Any dialog still showing from an earlier request is dismissed first, so only one is on
        // screen at a time.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait......");
        // The dialog cannot be cancelled by the user. Both onResponse and onError dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        callAlertInfo();
    }

    //Alert Info Api
    PresidentAlertDO presDO = new PresidentAlertDO();
    public void callAlertInfo() {
        // A fresh object per call keeps fields from a previously shown alert from leaking into
        // this one.
        presDO = new PresidentAlertDO();
        Log.i("AlertResponse", "callAlertInfo: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId="+UserId+"&Id="+smartalertId);
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId="+UserId+"&Id="+smartalertId)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Only the first array element is read. An empty or null array leaves the
                        // alert views unchanged, but the dialog is still dismissed.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(0);
                                Log.i("AlertResponse", "onResponse: "+jsonObject.toString());
                                // An object carrying a Status key is not treated as an alert. The
                                // views are left unchanged.
                                if (!jsonObject.has("Status")) {
                                    Log.i("ThreadInfo", "callAlertInfo: "+Thread.currentThread());
                                    presDO.SmartNotificationUID = jsonObject.getString("SmartNotificationUID");
                                    presDO.AlertDatetime = jsonObject.getString("AlertDatetime");
                                    // MessageTitle and Title are optional. A missing key leaves
                                    // the field null, which the text views below show as "null"
                                    // because "" + null yields that string.
                                    try {
                                        presDO.Title = jsonObject.getString("MessageTitle");
                                    }catch (Exception ignored){
                                    }
                                    try {
                                        presDO.Subtitle = jsonObject.getString("Title");
                                    }catch (Exception ignored){
                                    }
                                    // These keys are required. A missing one throws JSONException,
                                    // which is shown as a toast, and the views are not updated.
                                    presDO.Message = jsonObject.getString("Message");
                                    presDO.Isread = jsonObject.getString("Isread");
                                    presDO.Year = jsonObject.getString("Year");
                                    presDO.Month = jsonObject.getString("Month");
                                    // View updates are posted to the UI thread. requireActivity
                                    // throws IllegalStateException if the fragment has been
                                    // detached by the time the response arrives.
                                    requireActivity().runOnUiThread(() -> {
                                        tvAlertTitle.setText("" + presDO.Title);
                                        tvAlertSubTitle.setText("" + presDO.Subtitle);
                                        tvAlertDate.setText(CalendarUtils.getDateSpecificFormatForPunchIn(presDO.AlertDatetime));
                                    });
                                }
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "callAlertInfo: " + error.getErrorBody());
                        Toast.makeText(context, "callAlertInfo() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

}
