package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.github.mikephil.charting.data.PieEntry;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SellOutDO;
import com.galdarix.hmisempower.winit.dataobject.SellOutMtdAvgIsdDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment that first fetches a bearer token, then sell-out data, and fills the sell-out
 * table, category totals, attendance figures and pie charts from the first record of that data.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    CardView cvsell_in_outTable, cvsell_in_out, cvISDSellout1_two, cvISD2_sellout, cvISD2_sellout_1;
    LinearLayout i1, i2, i3;
    TextView Tv_title;
    String SISO_Token="";
    CategoryWiseSelloutAdapter categoryWiseSelloutAdapter;
    SelloutAdapter selloutAdapter;
    /**
     * Starts as an empty array, not null, so prepareSelloutData is a no-op until a successful
     * response replaces it.
     */
    JSONArray SO_jsonArray = new JSONArray();
    JSONObject  SI_jsonObject;
    LinearLayout ll_shimmer_sellout1,ll_shimmer_sellout1_two;
    ArrayList<SellOutMtdAvgIsdDO> arrMtdISd;
    RecyclerView Rv_mtd_average,rv_isd_sellin_out_isd;

    TextView tv_todaycount,tv_y_day_count,tv_CMMTD,tv_LMMTD,tv_total_isd,tv_present,tv_ISD_Attendance,
            tvtoal_isd_sellinsellout,tv_Holiday,tv_Weekoff,Tv_leave,row_subtitle,tv_category_tittle,
            isd_selloutP_title_sellout,isd_selloutP_subtitle_sellout,
            tvtoal_isd_sellinsellout_title,isd_selloutP_title_sellout_1,isd_selloutP_subtitle_sellout_1,
            tv_pie_isd_sellout_pc_title,tv_pie_isd_sellout_pc_subtitle,tv_pie_isd_sellout_pc_title_two,tv_pie_isd_sellout_pc_subtitle_two,
            pie_isd_sellout_totalisd,pie_isd_sellout_totalisd_two;

    LinearLayout llISDTableView,ll_shimmer_sellin_sellout,ll_shimmer_bar_sellOut,ll_shimmer_bar_sellOut_1,llrow_fs_isd_sell_in_out;

    /**
     * Colours for the attendance pie, appended in the same order as its entries so that colour i
     * belongs to entry i.
     */
    ArrayList<Integer> isdsellinoutAttendancedataColor = new ArrayList<>();

    /**
     * Must run after view is set and before any data callback, because the callbacks write into
     * these fields. Both adapters start empty and get rows only through refresh().
     */
    public void initControlsSellinSellout(){
        cvsell_in_outTable=  (CardView) view.findViewById(R.id.cvsell_in_outTable);
        llISDTableView= (LinearLayout) view.findViewById(R.id.llISDTableView);
        Tv_title = (TextView) view.findViewById(R.id.Tv_title);
        row_subtitle = (TextView) view.findViewById(R.id.row_subtitleSellout);
        Rv_mtd_average = (RecyclerView) view.findViewById(R.id.Rv_mtd_average);
        tvtoal_isd_sellinsellout_title= (TextView) view.findViewById(R.id.tvtoal_isd_sellinsellout_title);
        tvtoal_isd_sellinsellout= (TextView) view.findViewById(R.id.tvtoal_isd_sellinsellout);
        tv_ISD_Attendance=(TextView) view.findViewById(R.id.tv_ISD_Attendance);
        tv_total_isd= (TextView) view.findViewById(R.id.tv_total_isd);
        tv_present= (TextView) view.findViewById(R.id.tv_present);
        Tv_leave=(TextView) view.findViewById(R.id.Tv_leave);
        tv_Holiday=(TextView) view.findViewById(R.id.tv_Holiday);
        tv_Weekoff=(TextView) view.findViewById(R.id.tv_Weekoff);
        tv_category_tittle = (TextView) view.findViewById(R.id.tv_category_tittle);
        llrow_fs_isd_sell_in_out = (LinearLayout) view.findViewById(R.id.llrow_fs_isd_sell_in_out);
        tv_todaycount =(TextView) view.findViewById(R.id.tv_todaycount);
        tv_y_day_count =(TextView) view.findViewById(R.id.tv_y_day_count);
        tv_CMMTD=(TextView) view.findViewById(R.id.tv_CMMTD);
        tv_LMMTD=(TextView) view.findViewById(R.id.tv_LMMTD);
        rv_isd_sellin_out_isd = (RecyclerView) view.findViewById(R.id.rv_isd_sellin_out_isd);
        // Binds the same view id as cvsell_in_outTable, so shimmer calls on both fields act on one
        // card.
        cvsell_in_out = (CardView) view.findViewById(R.id.cvsell_in_outTable);
        ll_shimmer_sellin_sellout = (LinearLayout) view.findViewById(R.id.ll_shimmer_sellin_sellout);

        selloutAdapter = new SelloutAdapter(new ArrayList<>());
        Rv_mtd_average.setLayoutManager(new LinearLayoutManager(getContext()));
        Rv_mtd_average.setAdapter(selloutAdapter);

        categoryWiseSelloutAdapter=new CategoryWiseSelloutAdapter(new ArrayList<>());
        rv_isd_sellin_out_isd.setLayoutManager( new LinearLayoutManager( getContext() ) );
        rv_isd_sellin_out_isd.setAdapter(categoryWiseSelloutAdapter);

    }

    /**
     * Only requests the token. Sell-out data is loaded from the token callback, because the
     * request is asynchronous and the data call needs the token.
     */
    private void Loadsellinsellinouttable(){
        generateSiSoToken();

    }
    /**
     * Posts user name and stored password. On statusCode "200" with a "data" field, stores the
     * token and immediately loads sell-out data. Sell-in data is not requested here.
     */
    public  void  generateSiSoToken() {

        // Cleared first so that a failed or non-200 reply leaves it empty. Both data methods then
        // send nothing.
        SISO_Token="";
        JSONObject WFmasterObj = new JSONObject();
        Log.i("userInfo", "onViewCreated: username " + UserPref.i().getUserName());
        String user_Name = UserPref.i().getUserName();
        String password = SharedpreferenceUtility.getInstance().getString("");
        try {
            WFmasterObj.put("user_Name",user_Name);
            WFmasterObj.put("password",password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("generateSiSoToken", "generateSiSoToken: user_Name " + user_Name);
        // requireContext() throws IllegalStateException if the fragment is no longer attached when
        // this runs.
        AndroidNetworking.initialize(requireContext());

        AndroidNetworking.post("https://sales-api.example/api/token")
                .addJSONObjectBody(WFmasterObj)
                .setTag("GenerateToken")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                                     @Override
                                     public void onResponse(JSONObject response) {
                                         Log.i("generateSiSoToken", "generateSiSoToken: statusCode "+ response.optString("statusCode"));
                                         if(response.has("statusCode")){
                                             try {
                                                 // getString coerces a numeric 200 to "200", so a
                                                 // number or a string status both match.
                                                 if(response.getString("statusCode").equalsIgnoreCase("200")){
                                                     if(response.has("data")) {
                                                         SISO_Token = response.getString("data");
                                                         getSellOutData();
                                                     }
                                                 }
                                             } catch (JSONException e) {

                                                 e.printStackTrace();
                                             }
                                         }
                                         // Logs only whether a token arrived, never its value.
                                         Log.i("generateSiSoToken", "generateSiSo Token received: "+ !SISO_Token.isEmpty());

                                     }

                                     @Override
                                     public void onError(ANError error) {

                                         Log.i("generateSiSoToken", "generateSiSoToken ANError: "+ error.getErrorBody());
                                     }
                                 }
                );

    }

    /**
     * The five shimmers start before the token check. Both the response and the error path of the
     * request stop all five.
     */
    public  void getSellOutData(){
        startShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
        startShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
        startShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
        startShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
        startShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);
        // With an empty token no request is sent.
        if(!SISO_Token.isEmpty()) {
            // Cleared before each request. Only a 200 reply carrying "data" fills it again.
            SO_jsonArray = new JSONArray();
            Log.i("generateSiSoToken", "getSellOutData: requesting");
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sales-api.example/api/data/sellout")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                                         @Override
                                         public void onResponse(JSONObject response) {
                                             Log.i("generateSiSoToken", "getSellOutData: "+ response);
                                             if(response.has("statusCode")){
                                                 try {
                                                     if(response.getString("statusCode").equalsIgnoreCase("200")) {
                                                         if(response.has("data")){
                                                             // getString returns a JSON array's text as well as a
                                                             // string value, so "data" parses whether the server
                                                             // sends an array or an encoded string.
                                                             SO_jsonArray = new JSONArray(response.getString("data"));
                                                             prepareSelloutData();
                                                         }
                                                     }
                                                 } catch (JSONException e) {

                                                     e.printStackTrace();
                                                 }
                                             }
                                             Log.i("generateSiSoToken", "getSellOutData Token: "+ SO_jsonArray);
                                             // Runs for every reply, including non-200 and
                                             // unparsable ones, so the loading state always ends
                                             // once the server answers.
                                             stopShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
                                             stopShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
                                             stopShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
                                             stopShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
                                             stopShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);


                                         }

                                         @Override
                                         public void onError(ANError error) {
                                             Log.i("generateSiSoToken", "getSellOutData ANError: "+ error.getErrorBody());
                                             stopShimmerEffect(cvsell_in_outTable,ll_shimmer_sellout1);
                                             stopShimmerEffect(cvISDSellout1_two,ll_shimmer_sellout1_two);
                                             stopShimmerEffect(cvISD2_sellout,ll_shimmer_bar_sellOut);
                                             stopShimmerEffect(cvISD2_sellout_1,ll_shimmer_bar_sellOut_1);
                                             stopShimmerEffect(cvsell_in_out,ll_shimmer_sellin_sellout);
                                         }
                                     }
                    );
        }
    }

    /**
     * Uses only the first record. A null or empty array leaves every view unchanged. Any missing
     * key throws JSONException. That skips every step after the failing read, including the charts
     * and totals.
     */
    public  void prepareSelloutData(){
        if(SO_jsonArray!=null && SO_jsonArray.length()>0){
            arrMtdISd = new ArrayList<>();
            try {

                // Records after index 0 are ignored.
                JSONObject jsonObject=SO_jsonArray.getJSONObject(0);
                ArrayList<SellOutDO> arrDataSellOut;
                arrDataSellOut = new ArrayList<>();
                SellOutDO somtdDO = null;
                somtdDO = new SellOutDO();
                somtdDO.Category = "REF";
                // Keys must match the server's spelling exactly, including the "_LM_MT_DQTY"
                // suffix, for each of the four category prefixes.
                somtdDO.Today_Qty = jsonObject.getString("reF_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("reF_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("reF_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("reF_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "AC";
                somtdDO.Today_Qty = jsonObject.getString("aC_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("aC_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("aC_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("aC_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "CE";
                somtdDO.Today_Qty = jsonObject.getString("cE_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("cE_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("cE_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("cE_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                somtdDO = new SellOutDO();
                somtdDO.Category = "WM";
                somtdDO.Today_Qty = jsonObject.getString("wM_TODAY_QTY");
                somtdDO.Y_Qty = jsonObject.getString("wM_YESTERDAY_QTY");
                somtdDO.CM_MTD_Qty = jsonObject.getString("wM_CM_MTD_QTY");
                somtdDO.LM_MTD_Qty = jsonObject.getString("wM_LM_MT_DQTY");
                arrDataSellOut.add(somtdDO);

                String sTotalPresentISD = jsonObject.getString("totalPresentISD");
                String sTotalleaveISD = jsonObject.getString("totalLeaveISD");
                String sTotalHolidayISD = jsonObject.getString("totalHolidayISD");
                String sTotalwwekoffISD = jsonObject.getString("totalWeeklyOffISD");
                String sTotalISD = jsonObject.getString("totalISD");
                // Attendance counts are shown exactly as received, without parsing.
                tv_total_isd.setText(sTotalISD);
                tv_present.setText(sTotalPresentISD);
                Tv_leave.setText(sTotalleaveISD);
                tv_Holiday.setText(sTotalHolidayISD);
                tv_Weekoff.setText(sTotalwwekoffISD);


                // Slices are added in the fixed order Present, Leave, Holiday, WeeklyOff. A count
                // that is not a float, such as "" or "NA", becomes a 0 slice instead of aborting
                // the chart.
                ArrayList<PieEntry> appuserv3 = new ArrayList<PieEntry>();
                try {

                    int attendancepiePresent =  getISDAttendancePieColor("Present");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalPresentISD), "Present"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Present"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepiePresent);

                    int attendancepieLeave =  getISDAttendancePieColor("Leave");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalleaveISD), "Leave"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Leave"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieLeave);

                    int attendancepieHoliday =  getISDAttendancePieColor("Holiday");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalHolidayISD), "Holiday"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "Holiday"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieHoliday);

                    int attendancepieWeeklyOff =  getISDAttendancePieColor("WeeklyOff");
                    try {
                        appuserv3.add(new PieEntry(Float.parseFloat(sTotalwwekoffISD), "WeeklyOff"));
                    }catch (Exception ex){
                        appuserv3.add(new PieEntry(0, "WeeklyOff"));
                    }
                    isdsellinoutAttendancedataColor.add(attendancepieWeeklyOff);

                }catch (Exception e){
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                    appuserv3.add(new PieEntry(0, ""));
                }
                loadISDSelloutAttendancePieChart_new(appuserv3);

                // Three rows in fixed order: month-to-date, today and D-1. The adapter shows them
                // in this order.
                arrMtdISd = new ArrayList<>();
                SellOutMtdAvgIsdDO somaido = null;
                somaido = new SellOutMtdAvgIsdDO();
                somaido.Type = "Sellout";
                somaido.Description = "Sellout";
                somaido.Value = jsonObject.getString("mtdVal");
                arrMtdISd.add(somaido);
                somaido = new SellOutMtdAvgIsdDO();
                // Concatenated with no space, so a todayDay of "Mon" gives "MonSellout".
                somaido.Description = jsonObject.getString("todayDay") + "Sellout";

                somaido.Type = "todayVal";
                somaido.Value = jsonObject.getString("todayVal");
                arrMtdISd.add(somaido);
                somaido = new SellOutMtdAvgIsdDO();
                somaido.Description = jsonObject.getString("todayDay") + "Sellout";
                somaido.Description = "D-1 Sellout";
                somaido.Type = "D-1";
                somaido.Value = jsonObject.getString("yesterdayVal");
                arrMtdISd.add(somaido);


                // The productivity average fills two views, while the second pie centre shows the
                // total ISD count.
                String mtdreporting = jsonObject.getString("avgProductivity");
                tvtoal_isd_sellinsellout.setText(mtdreporting);
                pie_isd_sellout_totalisd.setText(mtdreporting);
                pie_isd_sellout_totalisd_two.setText(sTotalISD);

                String sUpateDate = jsonObject.getString("todayDate");
                Tv_title.setText("MTD Sell Out " +sUpateDate);
                tv_pie_isd_sellout_pc_title.setText("MTD Sell Out "+ sUpateDate);
                tv_pie_isd_sellout_pc_title_two.setText("ISD Attendance");
                // The raw todayDate goes to the attendance subtitle. The value returned by
                // CalendarUtils goes to every other subtitle.
                String snewUpateDate = CalendarUtils.getDateForISD_SELLOUT(sUpateDate);
                tv_pie_isd_sellout_pc_subtitle_two.setText(sUpateDate);
                tv_pie_isd_sellout_pc_subtitle.setText(snewUpateDate);
                row_subtitle.setText(snewUpateDate);
                isd_selloutP_title_sellout_1.setText("Category Wise Sell Out Quantity (Today's-Y'Day's)");
                isd_selloutP_subtitle_sellout.setText(snewUpateDate);
                isd_selloutP_title_sellout.setText("Category Wise Sell Out Quantity (CM-LM)");
                isd_selloutP_subtitle_sellout_1.setText(snewUpateDate);
                if(arrMtdISd!=null && arrMtdISd.size()>0){
                    selloutAdapter.refresh(arrMtdISd);
                    // Both binders receive the same four-category list.
                    Bind_TandY_Data(arrDataSellOut);
                    Bind_CMandLM_Data(arrDataSellOut);
                }
                if(arrDataSellOut.size()>0){
                    // Totals over all categories; a quantity that does not parse counts as 0
                    int todayCount=0,ycount=0,cmcount=0,lmcount=0;
                    // Example: today quantities "12", "5", "" and "3" give a total of 20. A
                    // decimal string such as "12.0" also fails Integer.parseInt and counts as 0.
                    for(SellOutDO sellOutDO:arrDataSellOut){
                        int todayCount_noinput,ycount_noinput,cmcount_noinput,lmcount_noinput;
                        try { todayCount+= Integer.parseInt(sellOutDO.Today_Qty);} catch (Exception e) {
                            todayCount_noinput=0;
                            todayCount=todayCount+todayCount_noinput;
                            e.printStackTrace(); }
                        try { ycount+= Integer.parseInt(sellOutDO.Y_Qty);} catch (Exception e) {
                            ycount_noinput=0;
                            ycount=ycount+ycount_noinput;
                            e.printStackTrace(); }
                        try { cmcount+= Integer.parseInt(sellOutDO.CM_MTD_Qty);} catch (Exception e) {
                            cmcount_noinput=0;
                            cmcount=cmcount+cmcount_noinput;
                            e.printStackTrace(); }
                        try { lmcount+= Integer.parseInt(sellOutDO.LM_MTD_Qty);} catch (Exception e) {
                            lmcount_noinput=0;
                            lmcount=lmcount+lmcount_noinput;
                            e.printStackTrace(); }
                    }
                    tv_todaycount.setText(todayCount+"");
                    tv_y_day_count.setText(ycount+"");
                    tv_CMMTD.setText(cmcount+"");
                    tv_LMMTD.setText(lmcount+"");
                    // The category adapter and the sell-out pie are refreshed only after the
                    // totals are written.
                    categoryWiseSelloutAdapter.refresh(arrDataSellOut);
                    loadISDSelloutPieChart_new();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Sends nothing without a token. Otherwise resets SI_jsonObject to an empty object, and only a
     * 200 reply with "data" fills it.
     */
    public  void getSellInData(){
        if(!SISO_Token.isEmpty()) {
            SI_jsonObject = new JSONObject();
            Log.i("generateSiSoToken", "getSellInData: requesting");
            // The dialog is not cancelable, so it has to be dismissed on every path, which the
            // response and error handlers both do.
            final ProgressDialog loading = ProgressDialog.show(context, "Loading filters...",
                    "PLEASE WAIT...", false, false);
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sales-api.example/api/data/sellin")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                                         @Override
                                         public void onResponse(JSONObject response) {
                                             Log.i("generateSiSoToken", "getSellInData: " + response);
                                             if (response.has("statusCode")) {
                                                 try {
                                                     if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                                         if (response.has("data")) {
                                                             // "data" must be JSON object text or an object. A
                                                             // JSON array here throws and is caught below.
                                                             SI_jsonObject = new JSONObject(response.getString("data"));
                                                         }
                                                     }
                                                 } catch (JSONException e) {
                                                     // Dismissing again after the catch has no further
                                                     // effect, since Dialog.dismiss does nothing when the
                                                     // dialog is no longer showing.
                                                     loading.dismiss();
                                                     e.printStackTrace();
                                                 }
                                             }
                                             Log.i("generateSiSoToken", "getSellInData Token: " + SI_jsonObject);
                                             loading.dismiss();


                                         }

                                         @Override
                                         public void onError(ANError error) {
                                             Log.i("generateSiSoToken", "getSellInData ANError: " + error.getErrorBody());
                                             loading.dismiss();
                                         }
                                     }
                    );
        }
    }

}
