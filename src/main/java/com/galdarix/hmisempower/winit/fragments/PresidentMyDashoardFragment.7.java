package com.galdarix.hmisempower.winit.fragments;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.SegmentTargetAndAchDO;
import com.galdarix.hmisempower.winit.dataobject.TableType1DO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows two sales tables fetched from the same GetData endpoint, one per ReportWindowId (TCSSTA
 * and TSSSTA). Each table has two toggles, value/volume and all/high-end, which select one of four
 * views in the response.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    View view, view1;
    Gson gson;
    Context context;
    CardView cvT2, cvT3;
    TextView row_switchtohiend2, row_switchtovalue2, row_title2, row_subtitle2, row_targetT2, row_achT2, row_achPT2, row_growthT2;
    TextView row_switchtohiend3, row_switchtovalue3, row_title3, row_subtitle3, row_targetT3, row_achT3, row_achPT3, row_growthT3;
    LinearLayout row_dd, ll_shimmer_tcssta, ll_shimmer_tsssta;
    TextView row_dd_text;

    SalesPerformanceCellAdapter salesPerformanceCellAdapter2, salesPerformanceCellAdapter3;
    TableType1DO tableType1DO;
    SegmentTargetAndAchDO.Data data;
    JSONObject SSSTATableJsonObject;
    /**
     * Each pair of flags selects a view: value+low is ValueAll, value+!low is ValueHighEnd,
     * !value+low is VolumeAll, !value+!low is VolumeHighEnd. All flags start true, so the first
     * render shows ValueAll.
     */
    boolean
            iscatTAGTlow = true,
            iscatTAGTvalue = true,
            issegTAGTlow = true,
            issegTAGTvalue = true;
    /**
     * The raw response bodies are kept as strings so a toggle can re-parse and re-render without
     * another request.
     */
    String
            CategoryWSPT = "",
            SegmentWSPT = "";
    // String resource ids for the switch labels
    int
            high = 0,
            low = 0,
            value = 0,
            volume = 0;

    String
            UserTypeId = "",
            UserId = "",
            LocationFilterUID = "",
            FilterOptionsbase = "",
            Year = "",
            Month = "";

    private void LoadTable2() {
        startShimmerEffect(cvT2, ll_shimmer_tcssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://api.dashboard.example/HMIS_WebAPI/api/dashboard/GetData"
                + "?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId
                + "&ReportId=" + "SSTA"
                + "&ReportWindowId=" + "TCSSTA"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable2: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable2: " + response.toString());
                        // This must be stored before loadFirstLFCatTAG runs, because that method
                        // parses this field rather than the response.
                        CategoryWSPT = response.toString();
                        loadFirstLFCatTAG();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure only the cell list is cleared. Header texts keep whatever the
                        // previous load set.
                        salesPerformanceCellAdapter2.refresh(new ArrayList<>());
                        Log.d("TAG2", "LoadTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);

                    }
                });
    }

    private void loadFirstLFCatTAG() {

        String carriedView = "";
        // Each toggle button shows the label of the option a tap switches to, not the current one.
        // In ValueAll it reads high and volume.
        if (iscatTAGTvalue) {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                carriedView = "ValueAll";
            } else {
                row_switchtohiend2.setText(low);
                carriedView = "ValueHighEnd";
            }
            row_switchtovalue2.setText(volume);
        } else {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                carriedView = "VolumeAll";
            } else {
                row_switchtohiend2.setText(low);
                carriedView = "VolumeHighEnd";
            }
            row_switchtovalue2.setText(value);
        }

        // This is parsed again on every toggle from the stored body, so a toggle always reflects
        // the last successful response.
        tableType1DO = gson.fromJson(CategoryWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views views = tableType1DO.views;
            switch (carriedView) {
                case "ValueAll": {
                    row_title2.setText(views.valueAll.title);
                    row_subtitle2.setText(views.valueAll.subtitle);
                    loadSecondLFCatTAG(views.valueAll.data);
                    break;
                }
                case "ValueHighEnd": {
                    row_title2.setText(views.valueHighEnd.title);
                    row_subtitle2.setText(views.valueHighEnd.subtitle);
                    loadSecondLFCatTAG(views.valueHighEnd.data);
                    break;
                }
                case "VolumeAll": {
                    row_title2.setText(views.volumeAll.title);
                    row_subtitle2.setText(views.volumeAll.subtitle);
                    loadSecondLFCatTAG(views.volumeAll.data);
                    break;
                }
                case "VolumeHighEnd": {
                    row_title2.setText(views.volumeHighEnd.title);
                    row_subtitle2.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFCatTAG(views.volumeHighEnd.data);
                    break;
                }
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }

    private void loadSecondLFCatTAG(TableType1DO.Data carriedViewData) {

        // setOnClickListener replaces the previous listener, so re-attaching on every render does
        // not stack handlers. A tap flips one flag and re-renders from the cached body.
        row_switchtohiend2.setOnClickListener(view -> {
            iscatTAGTlow = !iscatTAGTlow;
            loadFirstLFCatTAG();
        });
        row_switchtovalue2.setOnClickListener(view -> {
            iscatTAGTvalue = !iscatTAGTvalue;
            loadFirstLFCatTAG();

        });

        ArrayList<TableType1DO.Default> defaultList = carriedViewData.mydefault;
        ArrayList<TableType1DO.Default> defaultCellList = new ArrayList<>();
        if (defaultList != null && defaultList.size() > 0) {
            for (TableType1DO.Default defSI : defaultList) {
                // The row whose location is "Total" fills the header fields and is left out of the
                // adapter list. Every other row becomes a cell.
                if (defSI.location.equals("Total")) {
                    if (iscatTAGTvalue) {
                        // Value mode shows lakh rupees, for example a target of 12.5 becomes
                        // "₹12.5L". Volume mode shows the bare number.
                        row_targetT2.setText("₹" + defSI.target + "L");
                        row_achT2.setText("₹" + defSI.ach + "L");
                        row_achPT2.setText(defSI.achP + "%");
                        row_growthT2.setText(defSI.growthDegrowth + "%");
                    } else {
                        row_targetT2.setText(defSI.target + "");
                        row_achT2.setText(defSI.ach + "");
                        row_achPT2.setText(defSI.achP + "%");
                        row_growthT2.setText(defSI.growthDegrowth + "%");
                    }
                } else {
                    defaultCellList.add(defSI);
                }
            }
            salesPerformanceCellAdapter2.refresh(defaultCellList, iscatTAGTvalue);

        } else {
            row_targetT2.setText("₹" + 0 + "L");
            row_achT2.setText("₹" + 0 + "L");
            row_achPT2.setText("0" + "%");
            row_growthT2.setText("0" + "%");
            salesPerformanceCellAdapter2.refresh(new ArrayList<>(), false);
        }

    }

    private void LoadTable3() {

        startShimmerEffect(cvT3, ll_shimmer_tsssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String url = "https://api.dashboard.example/HMIS_WebAPI/api/dashboard/GetData"
                + "?UserTypeId=" + UserTypeId
                + "&UserId=" + UserId
                + "&ReportId=" + "SSTA"
                + "&ReportWindowId=" + "TSSSTA"
                + "&FilterOptionsBase=" + FilterOptionsbase
                + "&FilterOptionsYear=" + Year
                + "&FilterOptionsMonth=" + Month
                + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadTable3: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable3: " + "REQUEST " + url);
                        Log.d("TAG1", "LoadTable3: " + "RESPONSE" + response.toString());

                        try{
                            // The raw "Views" object is kept because the segment names are the
                            // keys under each view's "Data" and are read from JSON, not from the
                            // Gson model. If "Views" is absent, the exception is swallowed and the
                            // field keeps its earlier value.
                            SSSTATableJsonObject = response.getJSONObject("Views");
                        }catch (JSONException e){}
                        // Both fields must be set before loadFirstLFSegTAG, which reads them.
                        SegmentWSPT = response.toString();
                        loadFirstLFSegTAG();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);

                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
                        Log.d("TAG2", "LoadTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);

                    }
                });
    }

    private void loadFirstLFSegTAG() {

        String carriedView = "";
        if (issegTAGTvalue) {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                carriedView = "ValueAll";
            } else {
                row_switchtohiend3.setText(low);
                carriedView = "ValueHighEnd";
            }
            row_switchtovalue3.setText(volume);
        } else {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                carriedView = "VolumeAll";
            } else {
                row_switchtohiend3.setText(low);
                carriedView = "VolumeHighEnd";
            }
            row_switchtovalue3.setText(value);
        }

        tableType1DO = gson.fromJson(SegmentWSPT, TableType1DO.class);
        // This stays null when the selected view is missing from the response. loadSecondLFSegTAG
        // then shows no drop-down entries.
        TableType1DO.Data segmentTaTdata = null;
        if (tableType1DO != null) {
            TableType1DO.Views views = tableType1DO.views;
            String subtitletext = "";
            String title = "";
            switch (carriedView) {
                case "ValueAll": {
                    if (views != null && views.valueAll != null) {
                        title = views.valueAll.title;
                        subtitletext = views.valueAll.subtitle;
                        segmentTaTdata = views.valueAll.data;
                        try{
                            // This attaches that view's raw "Data" object to the parsed model so
                            // its keys can fill the drop-down.
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                        }catch(JSONException e){}
                    }
                    break;
                }
                case "ValueHighEnd": {
                    if (views != null && views.valueHighEnd != null) {
                        title = views.valueHighEnd.title;
                        subtitletext = views.valueHighEnd.subtitle;
                        segmentTaTdata = views.valueHighEnd.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                        }catch(JSONException e){}
                    }
                    break;
                }
                case "VolumeAll": {
                    if (views != null && views.volumeAll != null) {
                        title = views.volumeAll.title;
                        subtitletext = views.volumeAll.subtitle;
                        segmentTaTdata = views.volumeAll.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");

                        }catch(JSONException e){}
                    }
                    break;
                }
                case "VolumeHighEnd": {
                    if (views != null && views.volumeHighEnd != null) {
                        title = views.volumeHighEnd.title;
                        subtitletext = views.volumeHighEnd.subtitle;
                        segmentTaTdata = views.volumeHighEnd.data;
                        try{
                            segmentTaTdata.jsonObject = SSSTATableJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");

                        }catch(JSONException e){}
                    }
                    break;
                }
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
            // These are set even when no view matched, so stale titles are replaced by empty text.
            row_title3.setText(title);
            row_subtitle3.setText(subtitletext);

            if (segmentTaTdata != null) {
                loadSecondLFSegTAG(segmentTaTdata);
            } else {
                loadSecondLFSegTAG(null);
            }
        }

    }

    private void loadSecondLFSegTAG(TableType1DO.Data segmentTaTdata) {

        row_switchtohiend3.setOnClickListener(view -> {
            issegTAGTlow = !issegTAGTlow;
            loadFirstLFSegTAG();
        });
        row_switchtovalue3.setOnClickListener(view -> {
            issegTAGTvalue = !issegTAGTvalue;
            loadFirstLFSegTAG();

        });

        // The keys of the segment data object fill the drop-down
        ArrayList<String> segmentTaDropdownList = new ArrayList<>();

        // segTADataTableJsonObject is only reassigned when view data exists. Otherwise it keeps
        // the object from the previous render.
        if(segmentTaTdata != null) {
            segTADataTableJsonObject = segmentTaTdata.jsonObject;
            if (segTADataTableJsonObject != null) {
                Iterator<String> keys = segTADataTableJsonObject.keys();
                if (keys != null) {
                    while (keys.hasNext()) {
                        segmentTaDropdownList.add(keys.next());
                    }
                }
            }
        }

        // A segment picked earlier survives toggles and reloads. If the current view has no such
        // key, the lookup fails and the header shows zeros. With no prior pick, the first key in
        // iteration order is shown.
        if(selectedTSSSTA != null && !selectedTSSSTA.isEmpty()){
            getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
            row_dd_text.setText(selectedTSSSTA);
        } else {
            if (segmentTaDropdownList.size() > 0 && segTADataTableJsonObject != null) {
                getSegmentTADropDownData(segTADataTableJsonObject, segmentTaDropdownList.get(0));
                row_dd_text.setText(segmentTaDropdownList.get(0));
            }else{
                // An empty object with key "" makes the lookup throw, which lands in the zeroing
                // branch and clears the cells.
                getSegmentTADropDownData(new JSONObject(), "");
            }
        }

        row_dd.setVisibility(View.VISIBLE);
        // The popup is rebuilt on each tap from the list captured by this render, so it lists only
        // the current view's segments.
        row_dd.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
            if (segmentTaDropdownList != null && segmentTaDropdownList.size() > 0) {
                for (int i = 0; i < segmentTaDropdownList.size(); i++) {
                    popup.getMenu().add(segmentTaDropdownList.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                // The pick is stored in the field so later renders reuse it.
                selectedTSSSTA = item.getTitle().toString();
                getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
                row_dd_text.setText(selectedTSSSTA);
                return true;
            });
            popup.show();
        });

    }
    JSONObject segTADataTableJsonObject = null;
    /**
     * Empty means no segment has been picked yet.
     */
    String selectedTSSSTA = "";
    /**
     * Fills the segment table header and cells from the array stored under key. A "Total" row goes
     * to the header and the other rows go to the adapter. Formatting follows issegTAGTvalue.
     */
    public void getSegmentTADropDownData(JSONObject object, String key){
        ArrayList<TableType1DO.Default> defaultList = new ArrayList<>();
        JSONArray array = new JSONArray();
        try{
            // A missing key, a null object or a non-array value throws and falls to the catch
            // below.
            array = object.getJSONArray(key);
            if(array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    TableType1DO.Default defSI = new Gson().fromJson(jsonObject.toString(), TableType1DO.Default.class);

                    if(defSI.location.equals("Total")){
                        if(issegTAGTvalue) {
                            row_targetT3.setText("₹" + defSI.target + "L");
                            row_achT3.setText("₹" + defSI.ach + "L");
                            row_achPT3.setText(defSI.achP + "%");
                            row_growthT3.setText(defSI.growthDegrowth + "%");
                        } else {
                            row_targetT3.setText(defSI.target + "");
                            row_achT3.setText(defSI.ach + "");
                            row_achPT3.setText(defSI.achP + "%");
                            row_growthT3.setText(defSI.growthDegrowth + "%");
                        }
                    }else{
                        defaultList.add(defSI);
                    }
                }
            } else {
                // An empty array zeroes the header. These zeros carry no "L" suffix in value mode,
                // unlike the category table.
                if(issegTAGTvalue){
                    row_targetT3.setText("₹" + 0);
                    row_achT3.setText("₹" + 0);
                } else {
                    row_targetT3.setText(0 + "");
                    row_achT3.setText(0 + "");
                }
                row_achPT3.setText( 0 + "%");
                row_growthT3.setText( 0 + "%");
            }

        } catch(Exception e){
            if(issegTAGTvalue){
                row_targetT3.setText("₹" + 0);
                row_achT3.setText("₹" + 0);
            } else {
                row_targetT3.setText(0 + "");
                row_achT3.setText(0 + "");
            }
            row_achPT3.setText(0 + "%");
            row_growthT3.setText(0 + "%");
        }

        if (defaultList.size() > 0) {
            salesPerformanceCellAdapter3.refresh(defaultList, issegTAGTvalue);
        } else {
            salesPerformanceCellAdapter3.refresh(new ArrayList<>(), issegTAGTvalue);
        }
    }

}
