package com.cyteza.hmis.winit.fragments;

import android.content.Context;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.DataObjectDO;
import com.galdarix.hmisempower.winit.dataobject.TPPartiesDo;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * President Dashboard
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    ArrayList<String> LoadCBCTableswitchKeys = new ArrayList<>();
    ArrayList<String> LoadCBCTableDataKeys = new ArrayList<>();
    HashMap<String, TPPartiesDo> hashCBCData = new HashMap<>();
    HashMap<String, HashMap<String, ArrayList<DataObjectDO>>> hashCBCKeyWiseData = new HashMap<>();
    LinearLayout
            llCWBCTableView,
            i2, llISDTableView, llrow_fs_isd_sell_in_out,
            ll_shimmer_tcwbc, ll_shimmer_sellout1, ll_shimmer_sellout1_two,
            ll_shimmer_bar_sellOut, ll_shimmer_bar_sellOut_1, ll_shimmer_sellin_sellout,mtdandsellout;

    Context context;

    TextView Tv_title, row_subtitle, tvtoal_isd_sellinsellout_title, tvtoal_isd_sellinsellout,
            tv_ISD_Attendance, tv_total_isd, tv_present, Tv_leave, tv_Holiday, tv_Weekoff, tv_category_tittle, tv_todaycount,
            tv_y_day_count, tv_CMMTD, tv_LMMTD;

    RecyclerView Rv_mtd_average, rv_isd_sellin_out_isd;
    SelloutAdapter selloutAdapter;
    CategoryWiseSelloutAdapter categoryWiseSelloutAdapter;
    CardView cvsell_in_out, cvsell_in_outTable, cvISDSellout1_two, cvISD2_sellout, cvISD2_sellout_1;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    // Currently selected switch key of the Commitment vs Billing table
    String selectedCBCSwitchCase;
    /*
    Bind Commitment vs Billing data to table
     */
    public void BindCBCTable(String selectedCBCSwitchCase) {
        // Stored before anything else because UpdateCBC_Table reads the header from hashCBCData by
        // this field, and the popup listener reads it again at click time.
        this.selectedCBCSwitchCase = selectedCBCSwitchCase;
        if (hashCBCKeyWiseData != null) {
            if (hashCBCKeyWiseData.containsKey(selectedCBCSwitchCase)) {
                hashCBCTemp = hashCBCKeyWiseData.get(this.selectedCBCSwitchCase);
                // The keys come from a HashMap, so their order is not defined. The key shown
                // first, and the one loaded by default, is whichever the map yields first, not a
                // sorted or stable choice.
                LoadCBCTableDataKeys = new ArrayList<String>(hashCBCTemp.keySet());
                // With no data keys, the dropdown text and table keep whatever an earlier bind
                // left in them.
                if (LoadCBCTableDataKeys.size() > 0) {
                    CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(0) + "  ");
                    UpdateCBC_Table(hashCBCKeyWiseData.get(this.selectedCBCSwitchCase).get(LoadCBCTableDataKeys.get(0)));
                }

                Log.i("Keys", "LoadCBCTable DataKeys: " + LoadCBCTableDataKeys.toString());
                Log.i("Keys", "LoadCBCTable switchKeys : " + LoadCBCTableswitchKeys.toString());
                // Setting the listener again replaces the earlier one. The menu is built on each
                // click from the current LoadCBCTableDataKeys, so it always lists the keys of the
                // latest bind.
                CBCDropDown.setOnClickListener(v -> {
                    // requireContext throws if the fragment is no longer attached when the
                    // dropdown is tapped.
                    PopupMenu menu = new PopupMenu(requireContext(), v);
                    // Adding menu items to the popup
                    if (LoadCBCTableDataKeys != null && LoadCBCTableDataKeys.size() > 0) {
                        for (int i = 0; i < LoadCBCTableDataKeys.size(); i++) {
                            menu.getMenu().add(Menu.NONE, i, i, LoadCBCTableDataKeys.get(i));
                        }
                        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                // The item id was set to the list index when the menu was built,
                                // so it maps straight back to a key in LoadCBCTableDataKeys. This
                                // holds only while that list is not replaced between building and
                                // clicking the menu.
                                String key = LoadCBCTableDataKeys.get(item.getItemId());
                                CBCDropDown.setText(" " + LoadCBCTableDataKeys.get(item.getItemId()) + "  ");
                                // A missing switch key, a missing data key or an empty list all
                                // clear the table instead of leaving the previous rows.
                                if (hashCBCKeyWiseData != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase) != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key) != null &&
                                        hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key).size() > 0
                                    ) {
                                    UpdateCBC_Table(hashCBCKeyWiseData.get(PGHPresidentMyDashoardFragment.this.selectedCBCSwitchCase).get(key));
                                } else {
                                    TLWBCAdapter.refresh(new ArrayList<>());
                                }
                                return true;
                            }
                        });
                    }
                    menu.show();
                });
            }
        }
    }

    /**
     * Holds the data-key map of the switch key last bound in BindCBCTable.
     */
    HashMap<String, ArrayList<DataObjectDO>> hashCBCTemp = new HashMap<>();
    CommitmentVsBillingCellAdapter TLWBCAdapter;

    public void UpdateCBC_Table(ArrayList<DataObjectDO> dataObjList) {
        //Header Details
        TPPartiesDo tppd = hashCBCData.get(selectedCBCSwitchCase);
        // The header and titles change only when hashCBCData has an entry for the selected switch
        // key. Otherwise the previous header stays on screen.
        if (tppd != null) {
            CBCHeader1.setText(tppd.header.column1);
            CBCHeader2.setText(tppd.header.column2);
            CBCHeader3.setText(tppd.header.column3);
            CBCHeader4.setText(tppd.header.column4);
            CBCHeader5.setText(tppd.header.column5);

            CBCTitle.setText(tppd.title);
            CBCsubtitle.setText(tppd.subtitle);
        }

        //Footer Details
        double CBCTotal_One_Total_growth = 0;
        double CBCTotal_Two_Total_target = 0;
        double CBCTotal_Three_Total_achievement = 0;
        int CBCTotal_Four_Total_Achievment = 0;

        for (DataObjectDO dataDo : dataObjList) {
            CBCTotal_One_Total_growth += dataDo.target;
            CBCTotal_Two_Total_target += dataDo.achievement;
            CBCTotal_Three_Total_achievement += dataDo.achPer;
            CBCTotal_Four_Total_Achievment += dataDo.growth;
        }
        // A double sum is shown with its decimal part. For example, 12.5 + 3.0 shows "15.5L", and
        // a whole sum of 15 shows "15.0L".
        CBCTotal_One.setText(CBCTotal_One_Total_growth + "L");
        CBCTotal_Two.setText(CBCTotal_Two_Total_target + "L");
        CBCTotal_Three.setText(CBCTotal_Three_Total_achievement + "L");
        CBCTotal_Four.setText(CBCTotal_Three_Total_achievement + "L");
        //Row Details
        if (dataObjList != null && dataObjList.size() > 0) {
            TLWBCAdapter.refresh(dataObjList);
        } else {
            TLWBCAdapter.refresh(new ArrayList<>());
        }
    }


    TextView
            CWBCTitle,
            CWBCsubtitle,
            //============
    CWBCHeader1,
            CWBCHeader2,
            CWBCHeader3,
            CWBCHeader4,
            CWBCHeader5,
            //============
    CWBCTotal_One,
            CWBCTotal_Two,
            CWBCTotal_Three,
            CWBCTotal_Four,
            //============
    CWBC_Fullscreen,
            CWBC_VVswitch,
            //============
    CWBCDropDown,
            CBCDropDown,
            CBCTitle,
            CBCsubtitle,
            //============
    CBCHeader1,
            CBCHeader2,
            CBCHeader3,
            CBCHeader4,
            CBCHeader5,
            //============
    CBCTotal_One,
            CBCTotal_Two,
            CBCTotal_Three,
            CBCTotal_Four;
    RecyclerView rvCWBCList;
    //Cardviews=======================
    CardView cvTCWBC1;

    /*
    //Function to init layout controls
     */
    private void initCWBCControls() {

        CWBCTitle = (TextView) view.findViewById(R.id.CWBCTitle);
        CWBCsubtitle = (TextView) view.findViewById(R.id.CWBCsubtitle);
        //============
        CWBCHeader1 = (TextView) view.findViewById(R.id.CWBCHeader1);
        CWBCHeader2 = (TextView) view.findViewById(R.id.CWBCHeader2);
        CWBCHeader3 = (TextView) view.findViewById(R.id.CWBCHeader3);
        CWBCHeader4 = (TextView) view.findViewById(R.id.CWBCHeader4);
        CWBCHeader5 = (TextView) view.findViewById(R.id.CWBCHeader5);
        //============
        CWBCTotal_One = (TextView) view.findViewById(R.id.CWBCTotal_One);
        CWBCTotal_Two = (TextView) view.findViewById(R.id.CWBCTotal_Two);
        CWBCTotal_Three = (TextView) view.findViewById(R.id.CWBCTotal_Three);
        CWBCTotal_Four = (TextView) view.findViewById(R.id.CWBCTotal_Four);
        //============
        CWBC_Fullscreen = (TextView) view.findViewById(R.id.CWBC_Fullscreen);
        CWBC_VVswitch = (TextView) view.findViewById(R.id.CWBC_VVswitch);
        //============
        CWBCDropDown = (TextView) view.findViewById(R.id.CWBCDropDown);
        //Recycle Views
        rvCWBCList = (RecyclerView) view.findViewById(R.id.rvCWBCList);


        llCWBCTableView = (LinearLayout) view.findViewById(R.id.llCWBCTableView);

        //CardViews
        cvTCWBC1 = (CardView) view.findViewById(R.id.cvTCWBC1);
        ll_shimmer_tcwbc = (LinearLayout) view.findViewById(R.id.ll_shimmer_tcwbc);
    }

    /*
    //Function to Load Commitment vs Billing Table Data
     */
    private void LoadCWBCTable() {
        // The shimmer is shown before the request. The response and error paths both stop it, so
        // the placeholder does not remain after either outcome.
        startShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
        AndroidNetworking.initialize(context);
        // Each filter is appended as-is. An empty field still sends its parameter, with an empty
        // value.
        String urlCommitmentVsBilling = "https://inet.example/HMIS_WebAPI/api/dashboard/GetData?" +
                "UserTypeId=" + UserTypeId +
                "&UserId=" + UserId +
                "&ReportId=WBC" +
                "&ReportWindowId=TCWBC" +
                "&FilterOptionsBase=" + FilterOptionsbase +
                "&FilterOptionsYear=" + Year +
                "&FilterOptionsMonth=" + Month +
                "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadCWBCTable : " + urlCommitmentVsBilling);
        // The tag lets every dashboard request be cancelled together through
        // AndroidNetworking.cancel.
        AndroidNetworking.get(urlCommitmentVsBilling)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.d("TAG1", "LoadCWBCTable: " + response.toString());
                        stopShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.d("TAG2", "LoadCWBCTable: " + error.getErrorBody());
                        // The error is shown as a toast, and the shimmer is stopped on this path
                        // as well.
                        Toast.makeText(context, "LoadCWBCTable Error", Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvTCWBC1, ll_shimmer_tcwbc);
                    }
                });
    }

    /*
    //Function to init layout controls
     */

    public void initControlsSellinSellout(){

        mtdandsellout=  view.findViewById(R.id.mtdandsellout);

        cvsell_in_outTable = view.findViewById(R.id.cvsell_in_outTable);
        llISDTableView = view.findViewById(R.id.llISDTableView);
        Tv_title = (TextView) view.findViewById(R.id.Tv_title);
        row_subtitle = (TextView) view.findViewById(R.id.row_subtitleSellout);
        Rv_mtd_average = view.findViewById(R.id.Rv_mtd_average);

        tvtoal_isd_sellinsellout_title = view.findViewById(R.id.tvtoal_isd_sellinsellout_title);
        tvtoal_isd_sellinsellout = view.findViewById(R.id.tvtoal_isd_sellinsellout);
        //........................... Attendance layout...................................................//
        tv_ISD_Attendance = view.findViewById(R.id.tv_ISD_Attendance);
        tv_total_isd = view.findViewById(R.id.tv_total_isd);
        tv_present = view.findViewById(R.id.tv_present);
        Tv_leave = view.findViewById(R.id.Tv_leave);
        tv_Holiday = view.findViewById(R.id.tv_Holiday);
        tv_Weekoff = view.findViewById(R.id.tv_Weekoff);
        //...............................................................................................//
        tv_category_tittle = view.findViewById(R.id.tv_category_tittle);
        llrow_fs_isd_sell_in_out = view.findViewById(R.id.llrow_fs_isd_sell_in_out);
        tv_todaycount = view.findViewById(R.id.tv_todaycount);
        tv_y_day_count = view.findViewById(R.id.tv_y_day_count);
        tv_CMMTD = view.findViewById(R.id.tv_CMMTD);
        tv_LMMTD = view.findViewById(R.id.tv_LMMTD);
        rv_isd_sellin_out_isd = view.findViewById(R.id.rv_isd_sellin_out_isd);

        // This looks up the same id as cvsell_in_outTable, so both fields refer to one card, and
        // its shimmer is started and stopped under two names.
        cvsell_in_out=(CardView)view.findViewById(R.id.cvsell_in_outTable);
        //Shimmer linearlayout
        ll_shimmer_sellin_sellout=(LinearLayout)view.findViewById(R.id.ll_shimmer_sellin_sellout);

        // Both adapters start with empty lists, so each RecyclerView has an adapter and layout
        // manager before any data arrives.
        selloutAdapter = new SelloutAdapter(new ArrayList<>());
        Rv_mtd_average.setLayoutManager(new LinearLayoutManager(getContext()));
        Rv_mtd_average.setAdapter(selloutAdapter);

        categoryWiseSelloutAdapter = new CategoryWiseSelloutAdapter(new ArrayList<>());
        rv_isd_sellin_out_isd.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_isd_sellin_out_isd.setAdapter(categoryWiseSelloutAdapter);

    }
    /*
    //Function to Load Sellin Sellout Table Data
     */
    private void Loadsellinsellinouttable() {
        generateSiSoToken();
    }

    String SISO_Token = "";
    JSONArray SO_jsonArray = new JSONArray();

    public void generateSiSoToken() {
        // Cleared first, so getSellOutData never sends a token left over from an earlier login.
        SISO_Token = "";
        JSONObject jsonObject = new JSONObject();
        Log.i("userInfo", "onViewCreated: username " + UserPref.i().getUserName());

        String username = UserPref.i().getUserName();
        String password = SharedpreferenceUtility.getInstance().getString("");

        try {
            jsonObject.put("user_Name", username);
            jsonObject.put("password", password);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //call sell in sell out token api
        AndroidNetworking.initialize(requireContext());
        // The token request and the sell-out request share the tag "GenerateToken", so cancelling
        // by that tag stops both.
        AndroidNetworking.post("https://sellinoutapi.example/api/token")
                .addJSONObjectBody(jsonObject)
                .setTag("GenerateToken")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.has("statusCode")) {
                            try {
                                // statusCode is read as a string and compared without regard to
                                // case.
                                if (response.getString("statusCode").equalsIgnoreCase("200")) {
                                    if (response.has("data")) {
                                        SISO_Token = response.getString("data");
                                        // The sell-out request is chained here and runs only after
                                        // a token arrives with status "200". Any other status, a
                                        // missing "data" field or a network error ends the chain
                                        // without starting the sell-out load.
                                        getSellOutData();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("generateSiSoToken", "generateSiSoToken ANError: " + error.getErrorBody());

                    }
                });
    }

    /*
    method  for   sell out
     */

    public void getSellOutData() {
        startShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
        startShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
        startShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
        startShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
        startShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);

        // The sell-out request is sent only with a non-empty token.
        if (!SISO_Token.isEmpty()) {
            // Reset before each request, so a failed, non-200 or unparsable response leaves an
            // empty array rather than rows from an earlier load.
            SO_jsonArray = new JSONArray();
            AndroidNetworking.initialize(context);
            AndroidNetworking.post("https://sellinoutapi.example/api/data/sellout")
                    .addHeaders("Authorization", "Bearer " + SISO_Token)
                    .setTag("GenerateToken")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.i("generateSiSoToken", "getSellOutData: " + response);
                            if (response.has("statusCode")) {
                                try {
                                    String statusCode = response.getString("statusCode");
                                    if (statusCode.equalsIgnoreCase("200")) {
                                        if (response.has("data")) {
                                            // The "data" field is a string holding a JSON array,
                                            // so it is parsed a second time. A parse failure is
                                            // caught below, and prepareSelloutData is then
                                            // skipped.
                                            SO_jsonArray = new JSONArray(response.getString("data"));
                                            prepareSelloutData();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.i("generateSiSoToken", "getSellOutData Token: " + SO_jsonArray);
                            // Shimmers are stopped after the try block, so they end on every
                            // response, whatever its status code.
                            stopShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
                            stopShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
                            stopShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
                            stopShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
                            stopShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.i("generateSiSoToken", "getSellOutData ANError: " + error.getErrorBody());
                            stopShimmerEffect(cvsell_in_outTable, ll_shimmer_sellout1);
                            stopShimmerEffect(cvISDSellout1_two, ll_shimmer_sellout1_two);
                            stopShimmerEffect(cvISD2_sellout, ll_shimmer_bar_sellOut);
                            stopShimmerEffect(cvISD2_sellout_1, ll_shimmer_bar_sellOut_1);
                            stopShimmerEffect(cvsell_in_out, ll_shimmer_sellin_sellout);
                        }
                    });

        }

    }
}
