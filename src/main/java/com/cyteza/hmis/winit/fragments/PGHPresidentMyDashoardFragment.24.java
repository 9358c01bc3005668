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
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows three ISD tables, each fetched from the same GetData endpoint with a different
 * ReportWindowId: TLISDP into cardview1, TCISDP into cardview2 and TSISDP into cardview3. Each
 * table's two toggle labels pick one of four views in the response without fetching again.
 */
public class PGHPresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {
    View view;
    Context context;
    int high = 0;
    int low = 0;
    int value = 0;
    int volume = 0;

    //    API Params
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";

    LinearLayout ll_shimmer_tlisdp;

    LinearLayout ll_shimmer_tcisdp;

    //    API 2
    boolean iszoneTAGTvalueisd = true;
    boolean iszoneTAGTlowisd = true;
    TextView row_switchtohiendisd1;
    TextView row_switchtovalueisd1;
    TextView tvZonewisetitleisd;
    TextView tvZonewiseSubtitleisd;
    TextView tvzonetotalisd;
    TextView tvzoneachivetotalisd;
    TextView tvzonetoalachivepercentagetotalisd;

    //    Table2            api's
    String ISDZonetag = "";
    IsdzonewiseDO isdzonewiseDO;
    CardView cardview1;
    ZonewiseAdapter zonewiseAdapter1;

    //    API 3
    String ISDZonetagCategory = "";

    //    Table3            api's
    CardView cardview2;
    ZonewiseAdapter zonewiseAdapter2;

    //    API 4
    String ISDZonetagSegment = "";
    IsdzonewiseDO isdSegmentDO;
    CardView cardview3;
    TextView row_switchtohiendisd3;
    TextView row_switchtovalueisd3;
    TextView tvZonewisetitleisd3;
    TextView tvZonewiseSubtitleisd3;
    TextView tvzonetotalisd3;
    TextView tvzoneachivetotalisd3;
    TextView tvzonetoalachivepercentagetotalisd3;
    TextView ISDDropDown;
    SegmentWiseAdapter segmentWiseAdapter;
    LinearLayout ll_shimmer_sisdp_new;
    boolean isSegmentvalueisd = true;
    boolean isSegmentlowisd = true;
    /**
     * Holds the raw "Views" object of the TSISDP response. The segment dropdown keys live under
     * each view's "Data" as dynamic names, so they are read from this JSON rather than from
     * IsdzonewiseDO.
     */
    JSONObject ISDSPJsonObject = new JSONObject();
    /**
     * The "Data" object of the segment view now shown. Its keys become the dropdown entries, and
     * each key maps to an array of rows.
     */
    JSONObject segmentISDSPJsonObject = new JSONObject();
    /**
     * The last dropdown choice, kept across toggles so the same segment stays selected when the
     * view changes.
     */
    String selectedTSISDP = "";

    Gson gson;

    private void LoadISDTable2() {
        startShimmerEffect(cardview1, ll_shimmer_tlisdp);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TLISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadIsdTable2: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadIsdTable2: " + response.toString());
                        // The response is cached as a string so toggle clicks can re-parse it in
                        // loadFirstLFZoneTAGISD without another request.
                        ISDZonetag = response.toString();
                        // The table is filled before the shimmer is stopped, so the card is not
                        // revealed with stale rows.
                        loadFirstLFZoneTAGISD();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Only the rows are cleared on failure. The title, subtitle and total
                        // fields keep whatever they showed before.
                        zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadIsdTable2: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadIsdTable2() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview1, ll_shimmer_tlisdp);
                    }
                });

    }

    private void loadFirstLFZoneTAGISD() {
        String view;
        // Two flags map to four view names. value+low gives ValueAll, value+!low gives
        // ValueHighEnd, volume+low gives VolumeAll and volume+!low gives VolumeHighEnd. A true
        // "low" flag therefore means the All view.
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                row_switchtohiendisd1.setText(high);
                view = "ValueAll";
            } else {
                row_switchtohiendisd1.setText(low);
                view = "ValueHighEnd";
            }
            row_switchtovalueisd1.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                row_switchtohiendisd1.setText(high);
                view = "VolumeAll";
            } else {
                row_switchtohiendisd1.setText(low);
                view = "VolumeHighEnd";
            }
            row_switchtovalueisd1.setText(value);
        }
        // The cached response is parsed again on every render. A null result sends the table to
        // the zero-filled empty state.
        isdzonewiseDO = gson.fromJson(ISDZonetag, IsdzonewiseDO.class);
        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views presidentViews = isdzonewiseDO.views;
            switch (view) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd.setText(presidentViews.volumeHighEnd.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd.setText(presidentViews.valueAll.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.valueAll.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd.setText(presidentViews.volumeAll.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.volumeAll.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd.setText(presidentViews.valueHighEnd.title);
                    tvZonewiseSubtitleisd.setText(presidentViews.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISD(presidentViews.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondLFZoneTAGISD(null);
        }
    }

    private void loadSecondLFZoneTAGISD(IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> arraykeys = new ArrayList<>();
        // Listeners are set again on every render. Each click flips one flag and re-renders from
        // the cached response only.
        row_switchtohiendisd1.setOnClickListener(v -> {
            iszoneTAGTlowisd = !iszoneTAGTlowisd;
            loadFirstLFZoneTAGISD();
    });
        row_switchtovalueisd1.setOnClickListener(v -> {
            iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
            loadFirstLFZoneTAGISD();
    });
        // A row labelled exactly "Total" fills the summary fields. All other rows go to the
        // adapter in response order.
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default def : data.mydefault) {
                try {
                    if (def.label.equals("Total")) {
                        // In value mode the totals get a "₹" prefix and an "L" suffix. In volume
                        // mode they are plain rounded numbers.
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd.setText("₹" + StringUtils.roundDouble(def.current, 2) + "L");
                            tvzoneachivetotalisd.setText("₹" + StringUtils.roundDouble(def.previous, 2) + "L");
                        } else {
                            tvzonetotalisd.setText(StringUtils.roundDouble(def.current, 2) + "");
                            tvzoneachivetotalisd.setText(StringUtils.roundDouble(def.previous, 2) + "");

                        }
                        try {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(def.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(def.growth, 2) + "%");
                            e.printStackTrace();
                        }
                    } else {
                        arraykeys.add(def);

                    }
                } catch (Exception e) {
                    tvzonetotalisd.setText("");
                    tvzoneachivetotalisd.setText("");
                    tvzonetoalachivepercentagetotalisd.setText("0%");
                    zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
                    e.printStackTrace();
                }
            }
            zonewiseAdapter1.refresh(arraykeys, iszoneTAGTvalueisd);
        } else {
            // With no data, the totals show zero and the table is emptied.
            tvzonetotalisd.setText("0");
            tvzoneachivetotalisd.setText("0");
            tvzonetoalachivepercentagetotalisd.setText("0%");
            zonewiseAdapter1.refresh(new ArrayList<IsdzonewiseDO.Default>(), iszoneTAGTvalueisd);
        }

    }

    private void LoadISDTable3() {
        startShimmerEffect(cardview2, ll_shimmer_tcisdp);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TCISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadISDTable3: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable3: " + response.toString());
                        ISDZonetagCategory = response.toString();
                        loadFirstLFZoneTAGISDCategoryWise();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadISDTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }
                });

    }

    private void LoadISDTable4() {
        startShimmerEffect(cardview3, ll_shimmer_sisdp_new);
        String url;
        AndroidNetworking.initialize(context.getApplicationContext());
        url = "https://dashboard.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TSISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi", "LoadISDTable4: " + url);
        AndroidNetworking.get(url)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable4: " + response.toString());
                        // If "Views" is missing or not an object, ISDSPJsonObject keeps its value
                        // from the previous response.
                        try {
                            ISDSPJsonObject = response.getJSONObject("Views");
                        } catch (Exception e) {

                        }
                        ISDZonetagSegment = response.toString();
                        loadFirstISDSegmentWise();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike tables 2 and 3, a failure here leaves the previous segment rows
                        // on screen.
                        Log.d("TAG2", "LoadISDTable4: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable4() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }
                });

    }

    private void loadFirstISDSegmentWise() {
        // Reset first, so that a view without "Data" yields no dropdown keys instead of the
        // previous view's keys.
        segmentISDSPJsonObject = new JSONObject();
        String view;
        if (isSegmentvalueisd) {
            if (isSegmentlowisd) {
                row_switchtohiendisd3.setText(high);
                view = "ValueAll";
            } else {
                row_switchtohiendisd3.setText(low);
                view = "ValueHighEnd";
            }
            row_switchtovalueisd3.setText(volume);
        } else {
            if (isSegmentlowisd) {
                row_switchtohiendisd3.setText(high);
                view = "VolumeAll";
            } else {
                row_switchtohiendisd3.setText(low);
                view = "VolumeHighEnd";
            }
            row_switchtovalueisd3.setText(value);
        }
        // The same IsdzonewiseDO shape serves the segment table. Only title, subtitle and the null
        // check of data come from it. The rows themselves are read from segmentISDSPJsonObject.
        isdSegmentDO = gson.fromJson(ISDZonetagSegment, IsdzonewiseDO.class);
        if (isdSegmentDO != null) {
            IsdzonewiseDO.Views presidentViews = isdSegmentDO.views;
            switch (view) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd3.setText(presidentViews.volumeHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.volumeHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }

                    loadSecondISDSegmentWise(presidentViews.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd3.setText(presidentViews.valueAll.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.valueAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd3.setText(presidentViews.volumeAll.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.volumeAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd3.setText(presidentViews.valueHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(presidentViews.valueHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(presidentViews.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondISDSegmentWise(null);
        }
    }

    private void loadSecondISDSegmentWise(IsdzonewiseDO.Data data) {
        row_switchtohiendisd3.setOnClickListener(v -> {
            isSegmentlowisd = !isSegmentlowisd;
            loadFirstISDSegmentWise();
        });
        row_switchtovalueisd3.setOnClickListener(v -> {
            isSegmentvalueisd = !isSegmentvalueisd;
            loadFirstISDSegmentWise();
        });
        if (data != null) {
            Iterator<String> keys = null;
            if (segmentISDSPJsonObject != null) {
                keys = segmentISDSPJsonObject.keys();
            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }

            ArrayList<String> arrkeys = new ArrayList<>();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = keys.next();
                    arrkeys.add(key);
                }

            }

            // A remembered choice is reused when the new view has a non-empty array under it. If
            // that array is empty, the first key is used instead. That key exists, because the
            // remembered key is itself in arrkeys. If the key is absent, getJSONArray throws and
            // the table is emptied.
            if (selectedTSISDP != null && !selectedTSISDP.isEmpty()) {
                JSONArray array = new JSONArray();
                try {
                    array = segmentISDSPJsonObject.getJSONArray(selectedTSISDP);
                    if (array != null && array.length() > 0) {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, selectedTSISDP);
                        ISDDropDown.setText(selectedTSISDP);
                    } else {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                        ISDDropDown.setText(arrkeys.get(0));
                    }
                } catch (JSONException e) {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            } else if (arrkeys.size() > 0 && segmentISDSPJsonObject != null) {
                getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                ISDDropDown.setText(arrkeys.get(0));
            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }
            ISDDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // arrkeys is captured when the listener is set, so the menu lists the keys of
                    // the view shown at that render.
                    if (arrkeys != null && arrkeys.size() > 0) {
                        PopupMenu popupMenu = new PopupMenu(context.getApplicationContext(), view);
                        for (int i = 0; i < arrkeys.size(); i++) {
                            popupMenu.getMenu().add(arrkeys.get(i));
                        }
                        popupMenu.setOnMenuItemClickListener(item -> {
                            String getSelecteditem = item.getTitle().toString();
                            // Stored so a later toggle re-selects this segment if the new view has
                            // it.
                            selectedTSISDP = getSelecteditem;
                            getSegmentISDDropDownData(segmentISDSPJsonObject, getSelecteditem);
                            ISDDropDown.setText(getSelecteditem);
                            return true;
                        });
                        popupMenu.show();
                    } else {
                        Toast.makeText(context.getApplicationContext(), "No more options available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            getSegmentISDDropDownData(new JSONObject(), "");
        }
    }

    /**
     * Builds the segment rows from the array under keys in jsonObject. A "Total" row, matched
     * without regard to case, fills the summary fields instead of becoming a row. A missing key,
     * including "", throws and ends in the empty state.
     */
    public void getSegmentISDDropDownData(JSONObject jsonObject, String keys) {
        new ArrayList<>();
        ArrayList<IsdzonewiseDO.CE> models = new ArrayList<>();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray = jsonObject.getJSONArray(keys);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    IsdzonewiseDO.CE model = new Gson().fromJson(jobj.toString(), IsdzonewiseDO.CE.class);
                    if (!model.label.equalsIgnoreCase("Total")) {
                        models.add(model);
                    } else {
                        if (model.label.equalsIgnoreCase("Total")) {

                            // Value mode adds only an "L" suffix here, with no "₹" prefix.
                            if (isSegmentvalueisd) {
                                tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(model.current, 2) + "L");
                                tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(model.previous, 2) + "L");
                            } else {
                                tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(model.current, 2) + "");
                                tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(model.previous, 2) + "");

                            }
                            try {
                                tvzonetoalachivepercentagetotalisd3.setText(StringUtils.roundDoublePlaces(model.growth, 2) + "%");
                            } catch (Exception e) {
                                tvzonetoalachivepercentagetotalisd3.setText(model.growth + "%");
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Rows parsed before a failing element stay in models. The block below then shows
            // them, replacing this empty refresh.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
        }

        if (models.size() > 0) {
            segmentWiseAdapter.refresh(models, isSegmentvalueisd);
        } else {
            // This also runs when the array held only a "Total" row, so the totals set above are
            // overwritten with zeros.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
            tvzonetotalisd3.setText("0");
            tvzoneachivetotalisd3.setText("0");
            tvzonetoalachivepercentagetotalisd3.setText("0%");
        }
    }

}
