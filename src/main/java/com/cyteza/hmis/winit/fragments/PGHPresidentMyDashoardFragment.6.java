package com.cyteza.hmis.winit.fragments;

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
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard with three tables, each loaded from the same GetData endpoint with a different
 * ReportWindowId (TLSSTA, TCSSTA, TSSSTA). Each table has two flags that pick one of four views
 * from the same response, so toggling re-renders without a new request.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    Context context;
    View view;
    /**
     * Each table has a pair of flags. The value flag picks Value* (true) or Volume* (false) views.
     * The low flag picks *All (true) or *HighEnd (false). All start true, so the first render
     * shows ValueAll.
     */
    boolean iszoneTAGTlow = true;
    boolean iszoneTAGTvalue = true;
    boolean iscatTAGTlow = true;
    boolean iscatTAGTvalue = true;
    boolean issegTAGTlow = true;
    boolean issegTAGTvalue = true;
    LinearLayout row_dd;
    TextView row_dd_text;
    /**
     * Raw response text for each table. It is kept so the toggles can re-parse it instead of
     * fetching again.
     */
    String ZoneTAGT = "";
    String CategoryWSPT = "";
    String SegmentWSPT = "";
    TableType1DO tableType1DO;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter1;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter2;
    SalesPerformanceCellAdapter salesPerformanceCellAdapter3;
    TextView row_title1;
    TextView row_subtitle1;
    TextView row_title2;
    TextView row_subtitle2;
    TextView row_title3;
    TextView row_subtitle3;
    TextView row_targetT1;
    TextView row_achT1;
    TextView row_achPT1;
    TextView row_growthT1;
    TextView row_targetT2;
    TextView row_achT2;
    TextView row_achPT2;
    TextView row_growthT2;
    TextView row_switchtohiend1;
    TextView row_switchtovalue1;
    TextView row_switchtohiend2;
    TextView row_switchtovalue2;
    TextView row_switchtohiend3;
    TextView row_switchtovalue3;
    int high = 0;
    int low = 0;
    int value = 0;
    int volume = 0;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    Gson gson;
    CardView cvT1, cvT2, cvT3;
    LinearLayout ll_shimmer_tlssta, ll_shimmer_tcssta, ll_shimmer_tsssta;
    View view1;
    SegmentTargetAndAchDO.Data data;

    JSONObject SSSTATableJsonObject;
    JSONObject segTADataTableJsonObject = null;
    /**
     * Segment last chosen in table 3's drop-down. It outlives re-renders so the same segment stays
     * selected.
     */
    String selectedTSSSTA = "";

    /**
     * Shows the shimmer, then requests the TLSSTA window. The shimmer is stopped on both the
     * success and the error path.
     */
    private void LoadTable1() {
        startShimmerEffect(cvT1, ll_shimmer_tlssta);
        // Runs before every request, so the request below never relies on initialization done
        // elsewhere.
        AndroidNetworking.initialize(context.getApplicationContext());
        // Query values are concatenated without URL encoding, so they must not contain characters
        // such as '&', '=' or spaces.
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TLSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable1: " + segment_url);

        // All three tables share one tag, so their requests can be cancelled together by tag.
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable1: " + response.toString());
                        ZoneTAGT = response.toString();
                        loadFirstLFZoneTAG();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>());
                        Log.d("TAG2", "LoadTable1: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable1() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT1, ll_shimmer_tlssta);
                    }
                });
    }

    /**
     * Maps the flag pair to one of four view keys and parses ZoneTAGT again on every call. Each
     * switch button is labelled with the option it would switch to: high while showing All, low
     * while showing HighEnd, volume while showing Value, value while showing Volume.
     */
    private void loadFirstLFZoneTAG() {
        // Cleared first so a subtitle from an earlier view never lingers.
        row_subtitle1.setText("");
        String Key = "";
        if (iszoneTAGTvalue) {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                row_switchtovalue1.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend1.setText(low);
                row_switchtovalue1.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (iszoneTAGTlow) {
                row_switchtohiend1.setText(high);
                row_switchtovalue1.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend1.setText(low);
                row_switchtovalue1.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(ZoneTAGT, TableType1DO.class);
        if (tableType1DO != null) {

            TableType1DO.Views view = tableType1DO.views;

            switch (Key) {
                case "ValueAll":
                    row_title1.setText(view.valueAll.title);
                    row_subtitle1.setText(view.valueAll.subtitle);
                    loadSecondLFZoneTAG(view.valueAll.data);
                    break;
                case "ValueHighEnd":
                    row_title1.setText(view.valueHighEnd.title);
                    row_subtitle1.setText(view.valueHighEnd.subtitle);
                    loadSecondLFZoneTAG(view.valueHighEnd.data);
                    break;
                case "VolumeAll":
                    row_title1.setText(view.volumeAll.title);
                    row_subtitle1.setText(view.volumeAll.subtitle);
                    loadSecondLFZoneTAG(view.volumeAll.data);
                    break;
                case "VolumeHighEnd":
                    row_title1.setText(view.volumeHighEnd.title);
                    row_subtitle1.setText(view.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAG(view.volumeHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * Splits rows into the "Total" summary and the per-location list. With null or empty data, the
     * summary shows plain zeros and the adapter gets an empty list with the value flag false.
     */
    private void loadSecondLFZoneTAG(TableType1DO.Data data) {
        ArrayList<TableType1DO.Default> location_list = new ArrayList<>();
        // setOnClickListener replaces any earlier listener, so re-binding on every render never
        // stacks handlers. Each click flips one flag and re-renders from the stored JSON.
        row_switchtohiend1.setOnClickListener(view -> {
            iszoneTAGTlow = !iszoneTAGTlow;
            loadFirstLFZoneTAG();

        });
        row_switchtovalue1.setOnClickListener(view -> {
            iszoneTAGTvalue = !iszoneTAGTvalue;
            loadFirstLFZoneTAG();
        });
        if (data != null && data.mydefault != null) {
            ArrayList<TableType1DO.Default> myData = data.mydefault;
            if (myData != null && myData.size() > 0) {
                for (TableType1DO.Default d : myData) {
                    // A row whose location is null throws on equals. The catch skips only that
                    // row, and the rest of the table still renders.
                    try {
                        // Matching is exact and case-sensitive. If several rows are "Total", the
                        // last one's figures stay on screen. Every other row goes to the adapter.
                        if (d.location.equals("Total")) {
                            if (iszoneTAGTvalue) {
                                // Value mode shows rupees in lakh form, e.g. target 12.5 becomes
                                // "₹12.5L". Volume mode shows the bare number, "12.5". Percent
                                // fields read the same in both modes.
                                row_targetT1.setText("₹" + d.target + "L");
                                row_achT1.setText("₹" + d.ach + "L");
                                row_achPT1.setText(d.achP + "%");
                                row_growthT1.setText(d.growthDegrowth + "%");
                            } else {
                                row_targetT1.setText("" + d.target);
                                row_achT1.setText("" + d.ach);
                                row_achPT1.setText(d.achP + "%");
                                row_growthT1.setText(d.growthDegrowth + "%");
                            }
                        } else {
                            location_list.add(d);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Passes the value flag along with the rows so cells follow the same mode as the
                // summary.
                salesPerformanceCellAdapter1.refresh(location_list, iszoneTAGTvalue);
            } else {
                row_targetT1.setText("0");
                row_achT1.setText("0");
                row_achPT1.setText("0" + "%");
                row_growthT1.setText("0" + "%");
                salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
            }
        } else {
            row_targetT1.setText("0");
            row_achT1.setText("0");
            row_achPT1.setText("0" + "%");
            row_growthT1.setText("0" + "%");
            salesPerformanceCellAdapter1.refresh(new ArrayList<TableType1DO.Default>(), false);
        }
    }

    /**
     * Same as LoadTable1 for the TCSSTA window.
     */
    private void LoadTable2() {
        startShimmerEffect(cvT2, ll_shimmer_tcssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TCSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable2: " + segment_url);
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable2: " + response.toString());
                        CategoryWSPT = response.toString();
                        loadFirstLFCatTAG();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter2.refresh(new ArrayList<TableType1DO.Default>());
                        Log.d("TAG2", "LoadTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT2, ll_shimmer_tcssta);
                    }
                });
    }

    /**
     * Same mapping as loadFirstLFZoneTAG, but the subtitle is not cleared beforehand.
     */
    private void loadFirstLFCatTAG() {
        String Key = "";
        if (iscatTAGTvalue) {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                row_switchtovalue2.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend2.setText(low);
                row_switchtovalue2.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (iscatTAGTlow) {
                row_switchtohiend2.setText(high);
                row_switchtovalue2.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend2.setText(low);
                row_switchtovalue2.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(CategoryWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views view = tableType1DO.views;
            switch (Key) {
                case "ValueAll":
                    row_title2.setText(view.valueAll.title);
                    row_subtitle2.setText(view.valueAll.subtitle);
                    loadSecondLFCatTAG(view.valueAll.data);
                    break;
                case "ValueHighEnd":
                    row_title2.setText(view.valueHighEnd.title);
                    row_subtitle2.setText(view.valueHighEnd.subtitle);
                    loadSecondLFCatTAG(view.valueHighEnd.data);
                    break;
                case "VolumeAll":
                    row_title2.setText(view.volumeAll.title);
                    row_subtitle2.setText(view.volumeAll.subtitle);
                    loadSecondLFCatTAG(view.volumeAll.data);
                    break;
                case "VolumeHighEnd":
                    row_title2.setText(view.volumeHighEnd.title);
                    row_subtitle2.setText(view.volumeHighEnd.subtitle);
                    loadSecondLFCatTAG(view.volumeHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;

            }
        }
    }

    /**
     * Same split as loadSecondLFZoneTAG. Its empty-data placeholders keep the ₹…L form for target
     * and achievement.
     */
    private void loadSecondLFCatTAG(TableType1DO.Data data) {
        row_switchtohiend2.setOnClickListener(view -> {
            iscatTAGTlow = !iscatTAGTlow;
            loadFirstLFCatTAG();

        });
        row_switchtovalue2.setOnClickListener(view -> {
            iscatTAGTvalue = !iscatTAGTvalue;
            loadFirstLFCatTAG();
        });

        ArrayList<TableType1DO.Default> myData = data.mydefault;
        ArrayList<TableType1DO.Default> location_list = new ArrayList<>();

        if (myData != null && myData.size() > 0) {
            for (TableType1DO.Default d : myData) {
                if (d.location.equals("Total")) {

                    if (iscatTAGTvalue) {
                        row_targetT2.setText("₹" + d.target + "L");
                        row_achT2.setText("₹" + d.ach + "L");
                        row_achPT2.setText(d.achP + "%");
                        row_growthT2.setText(d.growthDegrowth + "%");
                    } else {
                        row_targetT2.setText("" + d.target);
                        row_achT2.setText("" + d.ach);
                        row_achPT2.setText(d.achP + "%");
                        row_growthT2.setText(d.growthDegrowth + "%");
                    }
                } else {
                    location_list.add(d);
                }
            }
            salesPerformanceCellAdapter2.refresh(location_list, iscatTAGTvalue);
        } else {
            row_targetT2.setText("₹0L");
            row_achT2.setText("₹0L");
            row_achPT2.setText("0" + "%");
            row_growthT2.setText("0" + "%");
            salesPerformanceCellAdapter2.refresh(new ArrayList<TableType1DO.Default>(), false);
        }


    }

    /**
     * Same as LoadTable1 for the TSSSTA window, but the raw "Views" object is also kept for the
     * segment drop-down.
     */
    private void LoadTable3() {
        startShimmerEffect(cvT3, ll_shimmer_tsssta);
        AndroidNetworking.initialize(context.getApplicationContext());
        String segment_url = "https://mis.portal.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=SSTA&ReportWindowId=TSSSTA&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;

        Log.i("PresidentApi", "LoadTable3: " + segment_url);
        AndroidNetworking.get(segment_url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadTable3: REQUEST " + segment_url);

                        Log.d("TAG1", "LoadTable3: RESPONSE" + response.toString());

                        // "Views" is kept as a raw JSONObject because segment names are read
                        // dynamically as its keys. If it is absent, the field keeps its previous
                        // value (null before the first success).
                        try {
                            SSSTATableJsonObject = response.getJSONObject("Views");
                        } catch (JSONException e) {

                        }

                        // Must come after SSSTATableJsonObject is set, because loadFirstLFSegTAG
                        // reads it while rendering.
                        SegmentWSPT = response.toString();
                        loadFirstLFSegTAG();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);
                    }

                    @Override
                    public void onError(ANError anError) {
                        salesPerformanceCellAdapter3.refresh(new ArrayList<TableType1DO.Default>(), issegTAGTvalue);
                        Log.d("TAG2", "LoadTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cvT3, ll_shimmer_tsssta);
                    }
                });
    }

    /**
     * Unlike the other two tables, each view is null-checked. A missing view gives an empty title
     * and subtitle and null data instead of a crash.
     */
    private void loadFirstLFSegTAG() {
        String Key = "";
        if (issegTAGTvalue) {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                row_switchtovalue3.setText(volume);
                Key = "ValueAll";
            } else {
                row_switchtohiend3.setText(low);
                row_switchtovalue3.setText(volume);
                Key = "ValueHighEnd";
            }
        } else {
            if (issegTAGTlow) {
                row_switchtohiend3.setText(high);
                row_switchtovalue3.setText(value);
                Key = "VolumeAll";
            } else {
                row_switchtohiend3.setText(low);
                row_switchtovalue3.setText(value);
                Key = "VolumeHighEnd";
            }
        }
        tableType1DO = gson.fromJson(SegmentWSPT, TableType1DO.class);
        if (tableType1DO != null) {
            TableType1DO.Views view = tableType1DO.views;
            String title = "";
            String subTitle = "";
            TableType1DO.Data d = null;

            switch (Key) {
                case "ValueAll":
                    if (view != null && view.valueAll != null) {
                        title = view.valueAll.title;
                        subTitle = view.valueAll.subtitle;
                        d = view.valueAll.data;

                        try {
                            // Copies the raw "Data" object of the same view key onto the parsed
                            // data, so the drop-down can list its keys. If either key is missing,
                            // the JSONException is swallowed and jsonObject is left as it was.
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("ValueAll");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                case "ValueHighEnd":
                    if (view != null && view.valueHighEnd != null) {
                        title = view.valueHighEnd.title;
                        subTitle = view.valueHighEnd.subtitle;
                        d = view.valueHighEnd.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("ValueHighEnd");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {

                        }
                    }
                    break;
                case "VolumeAll":
                    if (view != null && view.volumeAll != null) {
                        title = view.volumeAll.title;
                        subTitle = view.volumeAll.subtitle;
                        d = view.volumeAll.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("VolumeAll");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                case "VolumeHighEnd":
                    if (view != null && view.volumeHighEnd != null) {
                        title = view.volumeHighEnd.title;
                        subTitle = view.volumeHighEnd.subtitle;
                        d = view.volumeHighEnd.data;

                        try {
                            JSONObject SSSTAO = SSSTATableJsonObject.getJSONObject("VolumeHighEnd");
                            JSONObject Data = SSSTAO.getJSONObject("Data");
                            d.jsonObject = Data;
                        } catch (JSONException e) {
                        }
                    }
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
            // Title and subtitle are set even when no view matched, which clears the previous
            // ones.
            row_title3.setText(title);
            row_subtitle3.setText(subTitle);
            if (d != null)
                loadSecondLFSegTAG(d);
            else
                loadSecondLFSegTAG(null);
        }
    }

    /**
     * Collects segment names from the keys of data.jsonObject for the drop-down. The fallback
     * order is the remembered segment, then the first key, then an empty table.
     */
    private void loadSecondLFSegTAG(TableType1DO.Data data) {
        row_switchtohiend3.setOnClickListener(view -> {
            issegTAGTlow = !issegTAGTlow;
            loadFirstLFSegTAG();
        });
        row_switchtovalue3.setOnClickListener(view -> {
            issegTAGTvalue = !issegTAGTvalue;
            loadFirstLFSegTAG();
        });
        // Segment names offered in the drop-down are the keys of the data table object
        List<String> keys = new ArrayList<>();
        if (data != null) {
            segTADataTableJsonObject = data.jsonObject;
            if (segTADataTableJsonObject != null) {
                Iterator<String> iter = segTADataTableJsonObject.keys();
                if (iter != null)
                    while (iter.hasNext()) {
                        keys.add(iter.next());
                    }

            }

        }

        // A remembered segment wins over the first key, so switching value/volume or all/high-end
        // keeps the user's segment. Empty or null means no choice has been made yet.
        if (selectedTSSSTA != null && !selectedTSSSTA.isEmpty()) {
            getSegmentTADropDownData(segTADataTableJsonObject, selectedTSSSTA);
            row_dd_text.setText(selectedTSSSTA);
        } else {
            // Default is the first key in JSONObject iteration order. With no keys, an empty
            // object and empty name are passed so the table is still refreshed.
            if (keys.size() > 0 && segTADataTableJsonObject != null) {
                getSegmentTADropDownData(segTADataTableJsonObject, keys.get(0));
                row_dd_text.setText(keys.get(0));
            } else {
                getSegmentTADropDownData(new JSONObject(), "");
            }
        }
        // The drop-down becomes visible only once table 3 has been rendered.
        row_dd.setVisibility(View.VISIBLE);
        // The lambda captures this render's keys, so the popup lists the segments of the view that
        // is currently shown. The menu is rebuilt on every click.
        row_dd.setOnClickListener(view -> {
            PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
            if (keys != null && keys.size() > 0) {
                for (int i = 0; i < keys.size(); i++) {
                    popup.getMenu().add(keys.get(i));
                }
            }
            popup.setOnMenuItemClickListener(item -> {
                String title = item.getTitle().toString();
                // Stored before refreshing so later toggles keep this segment.
                selectedTSSSTA = title;
                getSegmentTADropDownData(segTADataTableJsonObject, title);
                row_dd_text.setText(title);

                return true;
            });
            popup.show();
        });
    }
}
