package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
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
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.PresidentAlertDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment that shows the user's dashboard or, for a single alert, only the dashboard section that
 * alert refers to. setAlertDashboard picks that section from alertId and loads its data;
 * setMyDashboard hides the alert info panel.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    LinearLayout ll_shimmer_lssta, ll_shimmer_tlssta;
    View view;
    Context context;
    Gson gson;
    CardView cv4, cvT1;
    LinearLayout llTop10PartiesTable, llAlertInfo;
    TableType1DO tableType1DO;
    boolean iszoneTAGTlow = true, iszoneTAGTvalue = true;
    String ZoneTAGT = "";
    int high = 0, low = 0, value = 0, volume = 0;
    RelativeLayout rlARODPerformance, rlISDSellOutPerformance, rlSalesPerformance, rlARODPerformanceTables,
            rlISDDisplayTables, rlSalesTATables;
    CardView cvPerformingParties, cvARODTATables, cvAR2, cvARODTA, cvARODTOPPaerties, cvARODOverDueTable, cvARODPercentage;
    HorizontalScrollView hvCommitmentBilling, hvISDsellinsellout, hvSalesTA, hvISDTarget, hvISDTATables;
    CardView cvsell_in_outTable, isdcountcardview;
    String UserTypeId = "", UserId = "", LocationFilterUID = "";
    String FilterOptionsbase = "", Year = "", Month = "", AreaTA = "";
    public int alertId;
    TextView tvAlertTitle, tvAlertSubTitle, tvAlertDate;
    PresidentAlertDO presDO = new PresidentAlertDO();
    ProgressDialog progressDialog;
    TextView row_title1, row_subtitle1, row_switchtohiend1, row_switchtovalue1, row_targetT1, row_achT1, row_achPT1, row_growthT1;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter1;


    private void LoadareaTargetAndAch() {
        startShimmerEffect(cv4, ll_shimmer_lssta);
        AndroidNetworking.initialize(context);
        // Query values are concatenated without encoding, so each one must already be valid inside
        // a query string.
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=LSSTA&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadareaTargetAndAch: " + url);
        AndroidNetworking
                .get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "areaTargetAndAch1: " + response.toString());
                        AreaTA = response.toString();
                        LoadFirstareaTargetAndAch();
                        // The shimmer is stopped on both success and error, so the card never
                        // stays in its loading state.
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "categoryTargetAndAch: " + error.getErrorBody());
                        Toast.makeText(context, "LoadareaTargetAndAch() " + error.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cv4, ll_shimmer_lssta);
                    }
                });
    }


    /**
     * Each case shows its own sections and explicitly hides every other one, because an earlier
     * call may have left a different section visible. Only then does it start that section's load.
     */
    public void setAlertDashboard() {
        switch (alertId) {
            case 1, 2, 3, 4 -> {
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
            }

            case 5, 6 -> {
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
            }

            case 7, 8 -> {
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
                loadSellInTopPartiesComponents();
            }

            case 9, 10 -> {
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
            }

            // Ids 11 to 15, and any id matching no case, change no section visibility and start no
            // load.
            case 11, 12, 13, 14, 15 -> {
            }

            case 16 -> {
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
                hvISDsellinsellout.setVisibility(View.GONE);
                cvsell_in_outTable.setVisibility(View.GONE);
                loadARODTop10OverDueParties();
            }

        }
        // Runs for every alertId, including ids that matched no case.
        llAlertInfo.setVisibility(View.VISIBLE);

    }

    /**
     * Only the alert info panel is hidden; section visibility stays as the last setAlertDashboard
     * call left it.
     */
    public void setMyDashboard() {
        llAlertInfo.setVisibility(View.GONE);
    }

    private void loadAlertDetails() {
        // When offline, only a toast is shown; no progress dialog is created and no request is
        // made.
        if (!Utils.isNetworkConnected()) {
            Toast.makeText(context, "Poor Internet Connection", Toast.LENGTH_LONG).show();
        } else {
            loadAlertinfo();
        }
    }

    private void loadAlertinfo() {
        // A dialog still showing from an earlier call is dismissed before the reference is
        // replaced. It is not cancelable, so once its reference is lost nothing could close it.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait......");
        // Not cancelable, so it closes only through the dismiss calls in callAlertInfo's
        // callbacks.
        progressDialog.setCancelable(false);
        progressDialog.show();
        callAlertInfo();
    }

    public void callAlertInfo() {
        // A fresh object per request, so optional fields from a previous alert cannot carry over
        // into this one.
        presDO = new PresidentAlertDO();
        Log.i("AlertResponse", "callAlertInfo: https://inet.dashboard.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId=" + UserId + "&Id=" + alertId);
        AndroidNetworking.get("https://inet.dashboard.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSmartAlertById?UserId=" + UserId + "&Id=" + alertId)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A null or empty array updates no views, but the dialog is still
                        // dismissed below.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject obj = response.getJSONObject(0);
                                Log.i("AlertResponse", "onResponse: " + obj.toString());
                                // A first object that carries a "Status" key is not read as an
                                // alert, and the views keep their previous text.
                                if (!obj.has("Status")) {

                                    Log.i("ThreadInfo", "callAlertInfo: " + Thread.currentThread());
                                    // getString throws JSONException for a missing key. If any
                                    // required field is absent, the handler jumps to the catch and
                                    // none of the text views are updated.
                                    presDO.SmartNotificationUID = obj.getString("SmartNotificationUID");
                                    presDO.AlertDatetime = obj.getString("AlertDatetime");
                                    // MessageTitle and Title are optional. If absent, the field
                                    // keeps its default, and the "" + concatenation below renders
                                    // a null as the text null.
                                    try {
                                        presDO.Title = obj.getString("MessageTitle");
                                    } catch (Exception e) {
                                    }
                                    try {
                                        presDO.Subtitle = obj.getString("Title");
                                    } catch (Exception e) {
                                    }

                                    presDO.Message = obj.getString("Message");
                                    presDO.Isread = obj.getString("Isread");
                                    presDO.Year = obj.getString("Year");
                                    presDO.Month = obj.getString("Month");


                                    // View updates are posted to the UI thread. requireActivity
                                    // throws IllegalStateException if the fragment is no longer
                                    // attached.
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
                        // Placed outside the try, so the dialog closes after success, an empty
                        // response or a parse error alike.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("TAG2", "callAlertInfo: " + anError.getErrorBody());
                        Toast.makeText(context, "callAlertInfo() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }

                    }
                });
    }


    /**
     * Fetches the TLSSTA report window and caches the raw JSON in ZoneTAGT. The value/volume and
     * all/high-end toggles re-parse that cached text on every click without fetching again.
     */
    private void LoadTable1() {
        startShimmerEffect(cvT1, ll_shimmer_tlssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://inet.dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TLSSTA&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" +
                "" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable1: " + url);
        AndroidNetworking
                .get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        android.util.Log.d("TAG1", "LoadTable1: " + response.toString());
                        ZoneTAGT = response.toString();
                        loadFirstLFZoneTAG();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On error the table is emptied, but ZoneTAGT keeps the previous response.
                        // A later toggle click therefore re-renders that older data.
                        salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>());
                        android.util.Log.d("TAG2", "LoadTable1: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable1() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }
                });
    }


    /**
     * Renders the header and table from ZoneTAGT using the two toggle flags. value+low gives
     * ValueAll, value+!low gives ValueHighEnd, !value+low gives VolumeAll, and !value+!low gives
     * VolumeHighEnd. With both flags at their initial true, ValueAll is shown.
     */
    private void loadFirstLFZoneTAG() {
        // Cleared first, so a previous view's subtitle does not stay visible when parsing yields
        // null.
        row_subtitle1.setText("");
        // The value/volume and all/high-end toggles select which table view is shown
        String whichLayout = "";
        if (iszoneTAGTvalue) {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                whichLayout = "ValueAll";
            } else {
                row_switchtohiend1.setText(low);
                whichLayout = "ValueHighEnd";
            }
            row_switchtovalue1.setText(volume);
        } else {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                whichLayout = "VolumeAll";
            } else {
                row_switchtohiend1.setText(low);
                whichLayout = "VolumeHighEnd";
            }
            row_switchtovalue1.setText(value);
        }

        // The local shadows the field of the same name. The field is updated on each render, even
        // when the parse gives null.
        TableType1DO tableType1DO = gson.fromJson(ZoneTAGT, TableType1DO.class);
        this.tableType1DO = tableType1DO;
        if (tableType1DO != null) {
            // Assumes views and the selected sub-view are present in the response. If either is
            // null, the field accesses below throw NullPointerException.
            TableType1DO.Views views = tableType1DO.views;
            switch (whichLayout) {
                case "VolumeHighEnd":
                    row_title1.setText(views.volumeHighEnd.title);
                    row_subtitle1.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAG(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    row_title1.setText(views.valueAll.title);
                    row_subtitle1.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAG(views.valueAll.data);
                    break;
                case "VolumeAll":
                    row_title1.setText(views.volumeAll.title);
                    row_subtitle1.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAG(views.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    row_title1.setText(views.valueHighEnd.title);
                    row_subtitle1.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAG(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

    /**
     * Fills the footer and the adapter from one view's rows and reinstalls the toggle listeners.
     * setOnClickListener replaces the previous listener, so repeated renders do not stack click
     * handlers.
     */
    private void loadSecondLFZoneTAG(TableType1DO.Data data) {
        List<TableType1DO.Default> mylist = new ArrayList<TableType1DO.Default>();
        row_switchtohiend1.setOnClickListener(view -> {
            // Each click flips exactly one flag and re-renders from the cached JSON.
            iszoneTAGTlow = !iszoneTAGTlow;
            loadFirstLFZoneTAG();
        });
        row_switchtovalue1.setOnClickListener(view -> {
            iszoneTAGTvalue = !iszoneTAGTvalue;
            loadFirstLFZoneTAG();
        });

        // The row whose location is "Total" fills the footer and is left out of the list; all
        // other rows go to the adapter. If several rows are "Total", the last one wins.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (TableType1DO.Default defaultValue : data.mydefault) {
                // Handled per row, so a row whose location is null is skipped and the remaining
                // rows are still processed.
                try {
                    if (defaultValue.location.equals("Total")) {
                        if (iszoneTAGTvalue) {
                            // In value mode amounts get a rupee prefix and an L suffix. For
                            // example, target 12.5 shows as ₹12.5L, while volume mode shows 12.5.
                            row_targetT1.setText("₹" + defaultValue.target + "L");
                            row_achT1.setText("₹" + defaultValue.ach + "L");
                            row_achPT1.setText(defaultValue.achP + "%");
                            row_growthT1.setText(defaultValue.growthDegrowth + "%");
                        } else {
                            row_targetT1.setText("" + defaultValue.target);
                            row_achT1.setText("" + defaultValue.ach);
                            row_achPT1.setText(defaultValue.achP + "%");
                            row_growthT1.setText(defaultValue.growthDegrowth + "%");
                        }
                    } else {
                        mylist.add(defaultValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The value flag is passed along so the cells use the same value or volume formatting
            // as the footer.
            salesPerformanceCellAdapter1.refresh(mylist, iszoneTAGTvalue);
        } else {
            // Missing or empty data shows zeros in the footer and an empty table in volume
            // formatting.
            row_targetT1.setText("0");
            row_achT1.setText("0");
            row_achPT1.setText("0%");
            row_growthT1.setText("0%");
            salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
        }

    }
}
