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
import com.galdarix.hmisempower.winit.dataobject.IsdzonewiseDO;
import com.galdarix.hmisempower.winit.listeners.onChangeViewComponentListener;
import com.galdarix.hmisempower.winit.utilities.StringUtils;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dashboard fragment with three ISD tables: a zone table, a category-wise zone table (TCISDP) and
 * a segment-wise table (TSISDP) whose rows come from a dropdown. Each table can switch between
 * Value/Volume and All/HighEnd views.
 */
public class PresidentMyDashoardFragment extends BaseFragment implements onChangeViewComponentListener {

    Context context;
    TextView tvzonetotalisd, tvzoneachivetotalisd, tvzonetoalachivepercentagetotalisd;
    TextView tvZonewiseSubtitleisd2,tvzonetotalisd2, tvzoneachivetotalisd2, tvzonetoalachivepercentagetotalisd2;
    TextView tvZonewiseSubtitleisd3,tvzonetotalisd3, tvzoneachivetotalisd3, tvzonetoalachivepercentagetotalisd3;
    View view;
    SegmentWiseAdapter segmentWiseAdapter;
    ZonewiseAdapter zonewiseAdapter1,zonewiseAdapter2;
    CardView cardview2, cardview3;
    /**
     * These are passed to TextView.setText(int), which reads an int as a string resource id. They
     * must hold resource ids, not counts.
     */
    int high = 0, low = 0, value = 0, volume = 0;
    String UserTypeId = "";
    String UserId = "";
    String LocationFilterUID = "";
    String FilterOptionsbase = "";
    String Year = "";
    String Month = "";
    TextView ISDDropDown;

    TextView tvZonewisetitleisd2,tvZonewisetitleisd3;
    LinearLayout ll_shimmer_tcisdp, ll_shimmer_sisdp_new;

    /**
     * Both zone tables read and flip these same two flags. A toggle tapped on one table also
     * changes the view the other table shows the next time it renders.
     */
    boolean iszoneTAGTvalueisd = true;
    boolean iszoneTAGTlowisd = true;
    String ISDZonetagCategory = "";
    String ISDZonetagSegment = "";
    /**
     * Raw "Views" object from the TSISDP response. It is kept as org.json so the dynamic dropdown
     * keys under each view's "Data" can be listed.
     */
    JSONObject ISDSPJsonObject = new JSONObject();
    boolean isSegmentvalueisd = true;
    boolean isSegmentlowisd = true;
    /**
     * The "Data" object of the current segment view. Its keys are the dropdown entries, and each
     * key maps to an array of rows.
     */
    JSONObject segmentISDSPJsonObject = new JSONObject();
    TextView row_switchtohiendisd1,row_switchtovalueisd1;
    IsdzonewiseDO isdzonewiseDO;
    IsdzonewiseDO isdSegmentDO;
    Gson gson;
    TextView row_switchtohiendisd2,row_switchtovalueisd2;
    TextView row_switchtohiendisd3,row_switchtovalueisd3;
    /**
     * Last dropdown entry the user picked. It survives view toggles and reloads, so the same entry
     * is shown again when it still has rows.
     */
    String selectedTSISDP = "";

    /**
     * Fills the first zone table from one view's data. The "Total" row goes to the header and
     * every other row goes to the list.
     */
    private void loadSecondLFZoneTAGISD(final IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> isdzonewiseDODefaults = new ArrayList<>();
        // setOnClickListener replaces any earlier listener, so re-registering on every render
        // leaves exactly one handler per button.
        row_switchtohiendisd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTlowisd = !iszoneTAGTlowisd;
                loadFirstLFZoneTAGISD();
            }
        });

        row_switchtovalueisd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
                loadFirstLFZoneTAGISD();
            }
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default defaultINFO : data.mydefault) {
                try {
                    // The "Total" row fills the summary header instead of the list
                    if (defaultINFO.label.equals("Total")) {
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.current, 2) + "L");
                            tvzoneachivetotalisd.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.previous, 2) + "L");
                        } else {
                            tvzonetotalisd.setText("" + StringUtils.roundDouble(defaultINFO.current, 2));
                            tvzoneachivetotalisd.setText("" + StringUtils.roundDouble(defaultINFO.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                            e.printStackTrace();
                        }
                    } else
                        isdzonewiseDODefaults.add(defaultINFO);
                } catch (Exception e) {
                    // A row that throws clears the header and list, but the loop goes on. The
                    // refresh after the loop then shows every row collected, including those
                    // before the failure.
                    tvzonetotalisd.setText("");
                    tvzoneachivetotalisd.setText("");
                    tvzonetoalachivepercentagetotalisd.setText("0%");
                    zonewiseAdapter1.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
                    e.printStackTrace();
                }
            }

            zonewiseAdapter1.refresh(isdzonewiseDODefaults, iszoneTAGTvalueisd);

        } else {
            // With no data, the header shows a plain "0" in both Value and Volume mode.
            tvzonetotalisd.setText("0");
            tvzoneachivetotalisd.setText("0");
            tvzonetoalachivepercentagetotalisd.setText("0%");
            zonewiseAdapter1.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
        }
    }

    /**
     * Fetches the category-wise (TCISDP) report and renders it into the second zone table.
     */
    private void LoadISDTable3() {
        startShimmerEffect(cardview2, ll_shimmer_tcisdp);
        AndroidNetworking.initialize(context.getApplicationContext());
        // Filter fields are concatenated without encoding, so they must already be URL-safe.
        String api = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TCISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","LoadISDTable3: "+api);
        // Every dashboard request shares this tag, so all of them can be cancelled together by
        // tag.
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable3: " + response.toString());
                        // The raw response is stored as a string. Toggle taps re-parse it and
                        // re-render without another request.
                        ISDZonetagCategory = response.toString();
                        loadFirstLFZoneTAGISDCategoryWise();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the category table is emptied, but its header texts keep
                        // their last values.
                        zonewiseAdapter2.refresh(new ArrayList<IsdzonewiseDO.Default>());
                        Log.d("TAG2", "LoadISDTable3: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable3() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview2, ll_shimmer_tcisdp);
                    }
                });
    }

    /**
     * Fetches the segment-wise (TSISDP) report. The same response feeds both the Gson model
     * (titles) and the org.json view (dropdown data).
     */
    private void LoadISDTable4() {
        startShimmerEffect(cardview3, ll_shimmer_sisdp_new);
        AndroidNetworking.initialize(context.getApplicationContext());
        String api = "https://reports.example/HMIS_WebAPI/api/dashboard/GetData?UserTypeId=" + UserTypeId + "&UserId=" + UserId + "&ReportId=ISDP&ReportWindowId=TSISDP&FilterOptionsBase=" + FilterOptionsbase + "&FilterOptionsYear=" + Year + "&FilterOptionsMonth=" + Month + "&LocationFilterUID=" + LocationFilterUID;
        Log.i("PresidentApi","LoadISDTable4: "+api);
        AndroidNetworking.get(api)
                .setTag("PRESIDENT_DASHBOARD_API_TAG")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("TAG1", "LoadISDTable4: " + response.toString());
                        try {
                            // If "Views" is missing, the exception is swallowed and
                            // ISDSPJsonObject keeps the previous response's value.
                            ISDSPJsonObject = response.getJSONObject("Views");
                        } catch (Exception e) {
                        }
                        ISDZonetagSegment = response.toString();
                        loadFirstISDSegmentWise();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Unlike table 3, a failure here leaves the segment table showing its
                        // previous rows.
                        Log.d("TAG2", "LoadISDTable4: " + anError.getErrorBody());
                        Toast.makeText(context.getApplicationContext(), "LoadISDTable4() " + anError.getErrorBody(), Toast.LENGTH_LONG).show();
                        stopShimmerEffect(cardview3, ll_shimmer_sisdp_new);
                    }
                });
    }

    /**
     * Picks one of four view keys from the two segment flags, sets the toggle labels, then renders
     * that view's title, subtitle and dropdown data.
     */
    private void loadFirstISDSegmentWise() {
        // Reset first, so that a view whose "Data" lookup fails leaves an empty object instead of
        // the previous view's keys.
        segmentISDSPJsonObject = new JSONObject();
        String IS;
        if (isSegmentvalueisd) {
            if (isSegmentlowisd) {
                IS = "ValueAll";
                // The toggle shows the mode a tap switches to: "high" while showing All, "low"
                // while showing HighEnd.
                row_switchtohiendisd3.setText(high);
            } else {
                IS = "ValueHighEnd";
                row_switchtohiendisd3.setText(low);
            }
            row_switchtovalueisd3.setText(volume);
        } else {
            if (isSegmentlowisd) {
                IS = "VolumeAll";
                row_switchtohiendisd3.setText(high);
            } else {
                IS = "VolumeHighEnd";
                row_switchtohiendisd3.setText(low);
            }
            row_switchtovalueisd3.setText(value);
        }
        // Parsed again on every toggle from the stored response string.
        isdSegmentDO = gson.fromJson(ISDZonetagSegment, IsdzonewiseDO.class);

        if (isdSegmentDO != null) {
            IsdzonewiseDO.Views views = isdSegmentDO.views;
            switch (IS) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd3.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(views.volumeHighEnd.subtitle);
                    try {

                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {

                    }
                    loadSecondISDSegmentWise(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd3.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd3.setText(views.valueAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueAll").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd3.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd3.setText(views.volumeAll.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("VolumeAll").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.volumeAll.data);

                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd3.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd3.setText(views.valueHighEnd.subtitle);
                    try {
                        segmentISDSPJsonObject = ISDSPJsonObject.getJSONObject("ValueHighEnd").getJSONObject("Data");
                    } catch (JSONException e) {
                    }
                    loadSecondISDSegmentWise(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondISDSegmentWise(null);
        }
    }

    /**
     * Rebinds the segment toggles, builds the dropdown key list from the current view and renders
     * one entry. The remembered selection is preferred.
     */
    private void loadSecondISDSegmentWise(final IsdzonewiseDO.Data data) {
  row_switchtohiendisd3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
          isSegmentlowisd = !isSegmentlowisd;
          loadFirstISDSegmentWise();
      }
  });

        row_switchtovalueisd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSegmentvalueisd = !isSegmentvalueisd;
                loadFirstISDSegmentWise();
            }
        });

        if (data != null) {
            ArrayList<String> arrkeys = new ArrayList<String>();
            Iterator<String> keyIterator = null;
            if (segmentISDSPJsonObject != null) {
                keyIterator = segmentISDSPJsonObject.keys();

            } else {
                getSegmentISDDropDownData(new JSONObject(), "");
            }
            if (keyIterator != null) {
                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    arrkeys.add(key);
                }
            }
            // Keep the previously chosen dropdown entry if it still has data, else fall back to the first key
            if (selectedTSISDP != null && !selectedTSISDP.isEmpty()) {
                JSONArray arr = new JSONArray();
                try {
                    // If the remembered key is absent from this view, getJSONArray throws and the
                    // table is cleared rather than falling back to the first key.
                    arr = segmentISDSPJsonObject.getJSONArray(selectedTSISDP);
                    if (arr != null && arr.length() > 0) {
                        getSegmentISDDropDownData(segmentISDSPJsonObject, selectedTSISDP);
                        ISDDropDown.setText(selectedTSISDP);
                    } else {
                        // Assumes the view has at least one key. An empty array under the
                        // remembered key falls back to the first key.
                        getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                        ISDDropDown.setText(arrkeys.get(0));
                    }
                } catch (JSONException e) {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            } else {
                if (arrkeys.size() > 0 && segmentISDSPJsonObject != null) {
                    getSegmentISDDropDownData(segmentISDSPJsonObject, arrkeys.get(0));
                    ISDDropDown.setText(arrkeys.get(0));
                } else {
                    getSegmentISDDropDownData(new JSONObject(), "");
                }
            }
            // The popup lists the keys captured by this render. It is rebuilt on every render, so
            // after a toggle it offers the new view's keys.
            ISDDropDown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (arrkeys != null && arrkeys.size() > 0) {
                        PopupMenu popup = new PopupMenu(context.getApplicationContext(), view);
                        for (int i = 0; i < arrkeys.size(); i++) {
                            popup.getMenu().add(arrkeys.get(i));
                        }
                        popup.setOnMenuItemClickListener(item -> {
                            String title = item.getTitle().toString();
                            // Stored so the next render of any view tries this entry first.
                            selectedTSISDP = title;
                            getSegmentISDDropDownData(segmentISDSPJsonObject, title);
                            ISDDropDown.setText(title);
                            return true;
                        });
                        popup.show();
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
     * Renders one dropdown entry's rows into the segment table. The "Total" row fills the header.
     * Passing an empty object with "" is how callers clear the table, because the lookup throws
     * and the empty branch resets the header to "0".
     */
    public void getSegmentISDDropDownData(JSONObject obj, String name) {

        ArrayList<IsdzonewiseDO.CE> segmentISDDODropDown = new ArrayList<>();

        JSONArray jsonArray = new JSONArray();
        try {
            // getJSONArray throws when the name is absent, so an unknown name lands in the catch
            // below.
            jsonArray = obj.getJSONArray(name);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject ob = jsonArray.getJSONObject(i);
                    Gson gson = new Gson();
                    IsdzonewiseDO.CE isdzonewiseDODefalut = gson.fromJson(ob.toString(), IsdzonewiseDO.CE.class);
                    // Case-insensitive here, while the zone tables use exact equals("Total"). A
                    // row labelled "total" would be a header row here and a list row there.
                    if (!isdzonewiseDODefalut.label.equalsIgnoreCase("Total")) {
                        segmentISDDODropDown.add(isdzonewiseDODefalut);
                    } else if (isdzonewiseDODefalut.label.equalsIgnoreCase("Total")) {
                        if (isSegmentvalueisd) {
                            // Segment totals carry the "L" suffix without the rupee sign that the
                            // zone tables add.
                            tvzonetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.current, 2) + "L");
                            tvzoneachivetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.previous, 2) + "L");
                        } else {
                            tvzonetotalisd3.setText("" + StringUtils.roundDoublePlaces(isdzonewiseDODefalut.current, 2));
                            tvzoneachivetotalisd3.setText("" + StringUtils.roundDoublePlaces(isdzonewiseDODefalut.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd3.setText(StringUtils.roundDoublePlaces(isdzonewiseDODefalut.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd3.setText(isdzonewiseDODefalut.growth + "%");
                            e.printStackTrace();
                        }
                    }

                }
            }
        } catch (Exception e) {
            // A row that throws ends the loop. Rows parsed before it are still shown by the check
            // below, which replaces this empty refresh.
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
        }

        // Having no non-Total rows resets the header to zeros, even when a Total row was read
        // above.
        if (segmentISDDODropDown.size() > 0) {
            segmentWiseAdapter.refresh(segmentISDDODropDown, isSegmentvalueisd);

        } else {
            segmentWiseAdapter.refresh(new ArrayList<>(), isSegmentvalueisd);
            tvzonetotalisd3.setText("0");
            tvzoneachivetotalisd3.setText("0");
            tvzonetoalachivepercentagetotalisd3.setText("0%");
        }
    }

    /**
     * Category-table counterpart of loadFirstISDSegmentWise, driven by the shared zone flags. The
     * result is always one of the four view keys.
     */
    private void loadFirstLFZoneTAGISDCategoryWise() {
        // The placeholder "Zo" is replaced whole, so IS ends up equal to the chosen key.
        String IS = "Zo";
        if (iszoneTAGTvalueisd) {
            if (iszoneTAGTlowisd) {
                IS = IS.replace("Zo", "ValueAll");
                row_switchtohiendisd2.setText(high);

            } else {
                IS = IS.replace("Zo", "ValueHighEnd");
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(volume);
        } else {
            if (iszoneTAGTlowisd) {
                IS = IS.replace("Zo", "VolumeAll");
                row_switchtohiendisd2.setText(high);
            } else {
                IS = IS.replace("Zo", "VolumeHighEnd");
                row_switchtohiendisd2.setText(low);
            }
            row_switchtovalueisd2.setText(value);
        }
        // Re-parsed from the stored TCISDP string on each toggle.
        isdzonewiseDO = gson.fromJson(ISDZonetagCategory, IsdzonewiseDO.class);
        if (isdzonewiseDO != null) {
            IsdzonewiseDO.Views views = isdzonewiseDO.views;

            switch (IS) {
                case "VolumeHighEnd":
                    tvZonewisetitleisd2.setText(views.volumeHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(views.volumeHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.volumeHighEnd.data);
                    break;
                case "ValueAll":
                    tvZonewisetitleisd2.setText(views.valueAll.title);
                    tvZonewiseSubtitleisd2.setText(views.valueAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.valueAll.data);
                    break;
                case "VolumeAll":
                    tvZonewisetitleisd2.setText(views.volumeAll.title);
                    tvZonewiseSubtitleisd2.setText(views.volumeAll.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.volumeAll.data);
                    break;
                case "ValueHighEnd":
                    tvZonewisetitleisd2.setText(views.valueHighEnd.title);
                    tvZonewiseSubtitleisd2.setText(views.valueHighEnd.subtitle);
                    loadSecondLFZoneTAGISDCategoryWise(views.valueHighEnd.data);
                    break;
                default:
                    Toast.makeText(context, "No data is available", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            loadSecondLFZoneTAGISDCategoryWise(null);
        }

    }

    /**
     * Fills the category table. Unlike the first zone table, a failing row is only skipped, and
     * the header and list are left as they were.
     */
    private void loadSecondLFZoneTAGISDCategoryWise(final IsdzonewiseDO.Data data) {
        ArrayList<IsdzonewiseDO.Default> isdzonewiseDODefaults = new ArrayList<>();
        // These toggles flip the same flags as the first zone table's toggles.
        row_switchtohiendisd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTlowisd = !iszoneTAGTlowisd;
                loadFirstLFZoneTAGISDCategoryWise();
            }
        });

        row_switchtovalueisd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iszoneTAGTvalueisd = !iszoneTAGTvalueisd;
                loadFirstLFZoneTAGISDCategoryWise();
            }
        });
        if (data != null && data.mydefault != null && data.mydefault.size() > 0) {
            for (IsdzonewiseDO.Default defaultINFO : data.mydefault) {
                try {
                    if (defaultINFO.label.equals("Total")) {
                        if (iszoneTAGTvalueisd) {
                            tvzonetotalisd2.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.current, 2) + "L");
                            tvzoneachivetotalisd2.setText("\u20B9" + StringUtils.roundDouble(defaultINFO.previous, 2) + "L");
                        } else {
                            tvzonetotalisd2.setText("" + StringUtils.roundDouble(defaultINFO.current, 2));
                            tvzoneachivetotalisd2.setText("" + StringUtils.roundDouble(defaultINFO.previous, 2));
                        }
                        try {
                            tvzonetoalachivepercentagetotalisd2.setText(StringUtils.roundDoublePlaces(defaultINFO.growth, 2) + "%");
                        } catch (Exception e) {
                            tvzonetoalachivepercentagetotalisd2.setText(defaultINFO.growth + "%");
                            e.printStackTrace();
                        }
                    } else
                        isdzonewiseDODefaults.add(defaultINFO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            zonewiseAdapter2.refresh(isdzonewiseDODefaults, iszoneTAGTvalueisd);

        } else {
            // With no data, this table shows "₹0L" in both Value and Volume mode.
            tvzonetotalisd2.setText("\u20B90L");
            tvzoneachivetotalisd2.setText("\u20B90L");
            tvzonetoalachivepercentagetotalisd2.setText("0%");
            zonewiseAdapter2.refresh(new ArrayList<>(), iszoneTAGTvalueisd);
        }
    }

}
