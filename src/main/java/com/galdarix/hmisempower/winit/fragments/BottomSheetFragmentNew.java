/*
 * Shows one day's journey for a user. It draws a map of the recorded geo points as coloured
 * markers joined by a polyline, and fills the header with start, end and punch-in times, the
 * journey date and the distance. When the from flag is set, it also shows an expandable summary of
 * today's approved PJP visits grouped by outlet business classification. onCreateView fills the
 * header from the journey object, asks for the map asynchronously and starts the network loads.
 * getJourneyDetailsGeo fills journeyDetailsArrayListGeo and hands it to addMarkstomap, while
 * onMapReady draws any points already loaded, so drawing works whichever of the map and the
 * response arrives first. getDealer builds hmDealerListNew for ProgressPJPAdapter, whose pending
 * link opens a bottom dialog list whose row taps replace the activity's frame with
 * DealerVisitGridAsmFragment.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.BottomSheetFragment;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.TodayPJPAdapter;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.dataobject.PJPCategoriesDo;
import com.galdarix.hmisempower.winit.dataobject.UserJourneyDetailsList;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the TodayPJPAdapter listener for the pending-visits dialog and as the map callback for
 * the child SupportMapFragment.
 */
public class BottomSheetFragmentNew extends Fragment implements TodayPJPAdapter.PJPListListener, OnMapReadyCallback {
    ExpandableListView exlvprogreePJP;
    public Preference preference;
    Context context;
    ProgressPJPAdapter progressPJPAdapter;
    RecyclerView.LayoutManager layoutManager;
    TodayPJPAdapter todayPJPAdapter;
    BottomSheetDialog BottomSheetFragmentNew1;
    ArrayList<GetSetDealer> dealerArrayListAll;
    ArrayList<GetSetDealer> dealerArrayList;
    CustomDialog customDialog;

    /**
     * Filled by getDealer under string status keys "3", "0" and "-1", plus key "7" holding every
     * dealer kept for today.
     */
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * Today's dealers keyed by OutletBusinessClassificationId; this is the map ProgressPJPAdapter
     * turns into one child row per key.
     */
    HashMap<Integer, ArrayList<GetSetDealer>> hmDealerListNew;

    private GoogleMap mMap;
    View maps_journey_details;
    SupportMapFragment mapFragment;
    ProgressDialog pdialog;
    Date date;
    /**
     * When true, onCreateView also loads the PJP progress list; the geo journey is loaded either
     * way.
     */
    boolean from = false;
    /**
     * Scratch text for marker snippets in addMarkstomap, shared across loop iterations, so a point
     * whose time fails to parse reuses the previous point's text.
     */
    String formattedDateNew = "", Outtime = "";
    /**
     * Scratch list reused while grouping dealers by classification in getDealer; after grouping it
     * points at the last group touched.
     */
    ArrayList<GetSetDealer> arrayList = new ArrayList<>();
    /**
     * Summary row for the day being shown; its times, date, distance and date string drive the
     * header and the geo request.
     */
    private final UserJourneyDetailsList journey;
    Main2Activity main2Activity;
    /**
     * journeyDetailsArrayListGeo is read by both onMapReady and addMarkstomap, and
     * getJourneyDetailsGeo replaces it on every load or refresh.
     */
    ArrayList<GetSetJourney> journeyDetails, journeyDetailsArrayListGeo;

    BottomSheetFragment bottomSheetFragment;

    /**
     * The context argument is not stored here; the context field is set later in onAttach, which
     * runs before onCreateView uses it.
     */
    public BottomSheetFragmentNew(UserJourneyDetailsList journey, Main2Activity main2Activity, Context context, BottomSheetFragment bottomSheetFragment, boolean from) {
        this.from = from;
        this.journey = journey;
        this.main2Activity = main2Activity;
        // Starting with an empty list lets onMapReady run before any response arrives without a
        // null check failing.
        journeyDetailsArrayListGeo = new ArrayList<>();
        this.bottomSheetFragment = bottomSheetFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        // The layout must contain a SupportMapFragment with id maps_journey_details, because it is
        // looked up as a child fragment right below.
        View view = inflater.inflate(R.layout.cardview_journey_bottom, parent, false);
        preference = new Preference(requireContext());
        ImageView ivclose = view.findViewById(R.id.ivclose);
        LinearLayout bottom_sheet_view = view.findViewById(R.id.bottom_sheet_view);
        TextView tvStartTime = view.findViewById(R.id.Startime);
        TextView tvEndTime = view.findViewById(R.id.tvendtime);
        TextView tvDayCount = view.findViewById(R.id.daycountkms);
        ImageView ivrefresh = view.findViewById(R.id.ivrefresh);
        TextView tvdate = view.findViewById(R.id.tvdate);
        exlvprogreePJP = view.findViewById(R.id.exlvprogreePJP);
        TextView tvpunchtime = view.findViewById(R.id.tvpunchtime);
        // This local shadows the mapFragment field. getMapAsync later calls onMapReady with the
        // ready map, and until then mMap stays null, so addMarkstomap draws nothing.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.maps_journey_details);
        mapFragment.getMapAsync(this);

        // outTime is expected as 24-hour HH:mm:ss and is shown as 12-hour time, for example
        // "14:05:00" becomes "02:05 PM" in the end-time label. On a ParseException the label keeps
        // its layout text.
        String dtStart = journey.outTime;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = format.parse(dtStart);
            tvEndTime.setText("" + format2.format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Same conversion for arrivalTime, which goes into the start-time label.
        String dtStart2 = journey.arrivalTime;
        SimpleDateFormat format3 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format4 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = format3.parse(dtStart2);
            tvStartTime.setText("" + format4.format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Same conversion for the dealer punch-in time, but this output pattern has two spaces
        // before the marker, so "14:05:00" becomes "02:05  PM".
        String dtStart3 = journey.dealerPunchInTime;
        SimpleDateFormat format5 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat format6 = new SimpleDateFormat("hh:mm  a", Locale.getDefault());
        try {
            Date date = format5.parse(dtStart3);
            tvpunchtime.setText("" + format6.format(date).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Only the part before 'T' is kept and read as yyyy-MM-dd. Unlike the time fields, this
        // parse sits outside any try, so a date in another form throws DateTimeParseException out
        // of onCreateView.
        String dtStart4 = journey.date.split("T")[0];
        LocalDate date = LocalDate.parse(dtStart4, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        LocalDate today = LocalDate.now();
        // Compared with the device's current date: the same day shows "Today", the day before
        // shows "Yesterday", and any other day is reformatted as dd-MMM-yyyy in the default
        // locale.
        if (date.isEqual(today)) {
            tvdate.setText("Today");
        } else if (date.isEqual(today.minusDays(1))) {
            tvdate.setText("Yesterday");
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                Date dt = dateFormat.parse(dtStart4);
                SimpleDateFormat d1 = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                tvdate.setText("" + d1.format(dt));

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // distanceCovered is treated as metres. A value above 1000 is divided by 1000 and shown
        // with "Kms", so 2345.678 becomes 2.345678 before StringUtils.roundDouble with 2 places. A
        // value of exactly 1000 or less stays in the "Mts" branch.
        double totalkms = 0.0;
        double distanceCovered = journey.distanceCovered;
        totalkms = totalkms + distanceCovered;
        if (totalkms > 1000) {
            double kms = StringUtils.roundDouble((totalkms / 1000D), 2);
            tvDayCount.setText(kms + " " + "Kms");
        } else {
            double mtrs = StringUtils.roundDouble(totalkms, 2);
            tvDayCount.setText(mtrs + " " + "Mts");
        }

        // The close icon calls onDetach directly, which in turn runs onDestroy; nothing here
        // removes the fragment through a FragmentManager.
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDetach();

            }
        });


        // With from set, the PJP list is loaded on a background thread through loadData; without a
        // connection only the network error dialog appears.
        if (from) {

            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                loadData();
            }
        }
        // The geo journey load always runs on creation when the network is up, independent of the
        // from flag.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), journey.date);
        }
        // Refresh repeats the geo load. Each call opens its own progress dialog and replaces
        // journeyDetailsArrayListGeo before redrawing.
        ivrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), journey.date);

                }
            }
        });
        return view;
    }

    /**
     * The stored context is used for colour and drawable lookups in addMarkstomap and the adapter,
     * and is cast to Main2Activity in onItemClick, so the host must be that activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    /**
     * Parses a dd-MM-yyyy'T'HH:mm:ss string and returns only the date as yyyy-MM-dd, using
     * default-locale formats. A string that does not match makes the ParseException escape wrapped
     * in a RuntimeException.
     */
    private String DateFormat1(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
        String formattedDate = outputFormat.format(date);
        return formattedDate;
    }

    /**
     * Cancels both tagged requests when the view goes away, so their callbacks do not go on to
     * update views of a destroyed layout. The tags must stay equal to those set in getDealer and
     * getJourneyDetailsGeo.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AndroidNetworking.isRequestRunning("Customers")) {
            AndroidNetworking.forceCancel("Customers");
        }
        if (AndroidNetworking.isRequestRunning("Journey Details Map View")) {
            AndroidNetworking.forceCancel("Journey Details Map View");
        }
    }

    /**
     * Shows a non-cancelable progress dialog, resets the point list and starts an asynchronous
     * GET. The URL takes the date from this.journey.date, not from the Date parameter. The
     * returned list is the fresh, still empty one; its points arrive later in onResponse.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String userType, String userId, String
            Date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // A new list is created before the request, so a refresh never mixes old points with new
        // ones, and readers see an empty list until the response fills it.
        journeyDetailsArrayListGeo = new ArrayList<>();
        Log.i("journey_details", "getJourneyDetailsGeo: " + "https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + this.journey.date);
        AndroidNetworking.get("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + this.journey.date)
                .setTag("Journey Details Map View")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Records carrying a "Status" key are skipped. Each other record becomes a
                        // GetSetJourney, with GEO_CODE_Y stored as longitude and GEO_CODE_X as
                        // latitude.
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject RecordObject = response.getJSONObject(i);
                                    if (!RecordObject.has("Status")) {
                                        GetSetJourney journey = new GetSetJourney();
                                        // This per-record try drops only a record that is missing
                                        // a key or has a wrong type; the other records are still
                                        // added.
                                        try {
                                            journey.setLongitude(RecordObject.getDouble("GEO_CODE_Y"));
                                            journey.setLatitude(RecordObject.getDouble("GEO_CODE_X"));
                                            journey.setDate(RecordObject.getString("Date"));
                                            journey.setOutTime(RecordObject.getString("OutTime"));
                                            journey.setDealerAddress(RecordObject.getString("DealerAddress"));
                                            journey.RowId = RecordObject.getInt("RowId");
                                            journey.ArrivalTime = RecordObject.getString("ArrivalTime");
                                            journey.Routecode = RecordObject.getString("RouteCode");
                                            journeyDetailsArrayListGeo.add(journey);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Drawing is posted to the UI thread through addMarkstomap, and
                                // then the progress dialog is closed.
                                addMarkstomap();
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    // Any network or server failure shows the shared server error dialog and
                    // closes the progress dialog.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        // Returns at once, before the response; callers that need the points must rely on the
        // later redraw rather than on this value.
        return journeyDetailsArrayListGeo;
    }

    /**
     * Resuming only warns about a missing connection; it does not reload any data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }

    /**
     * Covers the case where the points loaded before the map was ready. Each loaded point gets a
     * default marker with an empty title through addMarks, and the camera ends on the last one.
     * When the list is still empty, nothing is drawn until addMarkstomap runs after the response.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney userStatuslist : journeyDetailsArrayListGeo) {
                    addMarks(userStatuslist.getLatitude(), userStatuslist.getLongitude(), "");
                }
            }
        }
    }

    /**
     * Runs on the UI thread and redraws the whole map from journeyDetailsArrayListGeo. It clears
     * earlier markers and lines, then handles only points whose latitude and longitude are both
     * greater than zero. A point with a zero or negative coordinate gets neither a marker nor a
     * place on the line. It does nothing while mMap is still null or the list is empty.
     */
    private void addMarkstomap() {
        main2Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    mMap.clear();
                    ArrayList<LatLng> latLngList = new ArrayList<>();
                    journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (GetSetJourney point : journeyDetailsArrayListGeo) {
                        double latitude = point.getLatitude();
                        double longitude = point.getLongitude();
                        if (latitude > 0.0 && longitude > 0.0) {
                            LatLng customerLocation = new LatLng(latitude, longitude);
                            // ArrivalTime is expected as yyyy-MM-dd'T'HH:mm:ss.SSS and becomes an
                            // English "dd MMM yyyy hh:mm a" snippet. On a parse failure the
                            // snippet from the previous point stays in formattedDateNew.
                            SimpleDateFormat inputFormatArrival = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                            SimpleDateFormat outputFormatArrival = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                            try {
                                // Parse the input string into a Date object
                                date = inputFormatArrival.parse(point.ArrivalTime);
                                // Format the Date object into the desired format
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                                formattedDateNew = outputFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // OutTime goes through the same conversion into Outtime, which is used
                            // only as the snippet of the red end marker.
                            SimpleDateFormat inputFormatArrival1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                            SimpleDateFormat outputFormatArrival1 = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                            try {
                                // Parse the input string into a Date object
                                date = inputFormatArrival1.parse(point.getOutTime());
                                // Format the Date object into the desired format
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                                Outtime = outputFormat.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // RowId 1 is tested first, so such a point always gets a green marker
                            // titled with its dealer address, whatever its other fields hold.
                            if (point.RowId == 1) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(customerLocation)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                        .title(point.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!point.DealerAddress.isEmpty() && point.latitude > 0 && point.longitude > 0 && !point.DealerAddress.equalsIgnoreCase("a") && point.RowId != 9999) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(customerLocation)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                        .title(point.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (point.latitude > 0 && point.longitude > 0 && point.RowId == 9999 && !point.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(customerLocation)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                                        .title("End Trip")
                                        .snippet(Outtime));

                            }
                            // Every point with positive coordinates goes into both the bounds
                            // builder and the polyline list, whether or not it got a marker.
                            builder.include(customerLocation);
                            latLngList.add(customerLocation);
                        }
                    }
                    // The line joins the points in response order, using a colour from resources
                    // and a width of 5 pixels.
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(latLngList)
                            .color(context.getResources().getColor(R.color.bg_blue_thick_new)) // Set the color of the polyline
                            .width(5);

                    mMap.addPolyline(polylineOptions);
                    // LatLngBounds.Builder.build throws IllegalStateException when nothing was
                    // included, so an empty list yields null instead.
                    LatLngBounds bounds = latLngList.isEmpty() ? null : builder.build();
                    // The camera centres on the first record in the list at zoom 13, even when
                    // that record was filtered out of the markers for non-positive coordinates.
                    LatLng startingLocation = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(startingLocation));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingLocation, 13));

                }
            }

        });
    }

    /**
     * Adds a default marker with the given title and moves the camera to it at zoom 50, which the
     * map clamps to the highest zoom level it supports.
     */
    private void addMarks(double lantitute, double longitude, String title) {
        if (mMap != null) {
            LatLng CUSTOMER_LOC = new LatLng(lantitute, longitude);
            new MarkerOptions().position(CUSTOMER_LOC)
                    .title(title)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions().position(CUSTOMER_LOC).title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(CUSTOMER_LOC, 50));
        }
    }

    /**
     * getDealer only enqueues an asynchronous request, so the worker thread finishes right after
     * starting it. The synchronized block covers only creating and starting that thread, not the
     * request or its response.
     */
    private void loadData() {
        synchronized ("MAP") {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    getDealer(UserPref.i().getUserName());
                    main2Activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            });
            thread.start();
        }
    }

    /**
     * Sets the list's height to its full content height as it will be after a click toggles group.
     * Every group header is measured at the list's current width. A group's children are added
     * when it is expanded and not the clicked group, or collapsed and the clicked group. For
     * example, clicking collapsed group 0 counts its children in advance. Divider heights are
     * added for groupCount - 1 gaps.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth,
                            View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }
        // A computed height below 10 pixels, such as an empty or not yet laid-out list, is
        // replaced by 200 pixels.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Also called directly by the close icon. After the normal detach, it invokes onDestroy by
     * hand; both are lifecycle callbacks, and neither removes the fragment from its container.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        onDestroy();
    }

    /**
     * The from argument is not read. With group -10, no index can equal group, so only the
     * currently expanded groups add their children. Any other group value gives the same toggle
     * rule as the two-argument version. Both branches run the same measuring loop.
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group, int from) {
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        // A group value of -10 measures the list as it currently stands.
        if (group == -10) {
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                groupItem.getMeasuredHeight();
                if (((listView.isGroupExpanded(i)) && (i != group))
                        || ((!listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null,
                                listView);
                        listItem.measure(desiredWidth,
                                View.MeasureSpec.UNSPECIFIED);

                        totalHeight += listItem.getMeasuredHeight();

                    }
                }
            }
        } else {
            // getDealer calls this branch with group 0 right after setting the adapter. Group 0 is
            // then collapsed, so its children are counted and the list is sized as if group 0 were
            // expanded.
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                View groupItem = listAdapter.getGroupView(i, false, null, listView);
                groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += groupItem.getMeasuredHeight();
                if (((listView.isGroupExpanded(i)) && (i != group))
                        || ((!listView.isGroupExpanded(i)) && (i == group))) {
                    for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                        View listItem = listAdapter.getChildView(i, j, false, null,
                                listView);
                        listItem.measure(desiredWidth,
                                View.MeasureSpec.UNSPECIFIED);
                        totalHeight += listItem.getMeasuredHeight();

                    }
                }
            }
        }
        // Same rule as the other overload: divider heights are added for groupCount - 1 gaps, and
        // a height below 10 becomes 200.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        if (height < 10)
            height = 200;
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /**
     * Resets the dealer collections and starts a low-priority GET tagged "Customers" for the given
     * user name. Like the geo load, it returns dealerArrayListAll at once, still empty; the list
     * and the adapter are filled later in onResponse.
     */
    public ArrayList<GetSetDealer> getDealer(String strUsername) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<GetSetDealer>();
        dealerArrayListAll = new ArrayList<GetSetDealer>();
        AndroidNetworking.get("https://inet.company.example/HMISEmpower/WebMethods/AppWebService.asmx//All_ApprovedPJPList?strUserName=" + strUsername)
                .setTag("Customers")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject RecordObject = response.getJSONObject(i);
                                    // Records with a "Status" key are skipped. A missing or
                                    // mistyped field in any other record throws JSONException,
                                    // which ends parsing of the whole response, so records before
                                    // it are kept but none after it.
                                    if (!RecordObject.has("Status")) {
                                        GetSetDealer records = new GetSetDealer();
                                        records.setPJPId(RecordObject.getInt("PJPId"));
                                        records.setRegionId(RecordObject.getInt("RegionId"));
                                        records.setRegionName((RecordObject.getString("RegionName")));
                                        records.setBranchId(RecordObject.getInt("BranchId"));
                                        records.setBranchName((RecordObject.getString("BranchName")));
                                        records.setStateId(RecordObject.getInt("StateId"));
                                        records.setStateName((RecordObject.getString("StateName")));
                                        records.setDistrictId(RecordObject.getInt("DistrictId"));
                                        records.setDistrictName((RecordObject.getString("DistrictName")));
                                        records.setTownId(RecordObject.getInt("TownId"));
                                        records.setTownName((RecordObject.getString("TownName")));
                                        records.setOutletChannelClassificationId(RecordObject.getInt("OutletChannelClassificationId"));
                                        records.setOutletChannelClassificationName((RecordObject.getString("OutletChannelClassificationName")));
                                        records.setOutletBusinessClassificationId(RecordObject.getInt("OutletBusinessClassificationId"));
                                        records.setOutletBusinessClassificationName((RecordObject.getString("OutletBusinessClassificationName")));
                                        records.setDealerId(RecordObject.getInt("DealerId"));
                                        records.setSAPCode(RecordObject.getString("SAPCode"));
                                        records.setChannelPartnerName((RecordObject.getString("ChannelPartnerName")));
                                        records.setDealerName((RecordObject.getString("DealerName")));
                                        records.setPJPCode((RecordObject.getString("PJPCode")));
                                        records.setUserId(RecordObject.getInt("UserId"));
                                        records.setDealerName((RecordObject.getString("DealerName")));
                                        records.setVisitDate((RecordObject.getString("VisitDate")));
                                        records.setAutoCode((RecordObject.getString("AutoCode")));
                                        records.setCurrentDate((RecordObject.getString("CurrentDate")));
                                        records.setActiveStatus((RecordObject.getString("ActiveStatus")));
                                        records.setIsPunchIn((RecordObject.getString("IsPunchIn")));
                                        records.setIsShopFront((RecordObject.getString("IsShopFront")));
                                        records.setIsCompetition((RecordObject.getString("IsCompetition")));
                                        records.ApprovalStatus1 = RecordObject.getString("ApprovalStatus1");
                                        records.Approved1 = RecordObject.getString("Approved1");
                                        records.Remarks1 = RecordObject.getString("Remarks1");
                                        // Only records whose VisitDate string equals their
                                        // CurrentDate string, ignoring case, are kept. Every other
                                        // record is dropped from all the lists.
                                        if (records.getVisitDate().equalsIgnoreCase(records.getCurrentDate())) {
                                            // Classification ids 1 to 7 each map to a colour
                                            // resource, and any other id falls back to app_color.
                                            // The adapter's child rows use this colour for their
                                            // rank text and progress ring.
                                            if (records.OutletBusinessClassificationId == 1) {
                                                records.rankColorCode = R.color.pjp_a1;
                                            } else if (records.OutletBusinessClassificationId == 2) {
                                                records.rankColorCode = R.color.pjp_a;
                                            } else if (records.OutletBusinessClassificationId == 3) {
                                                records.rankColorCode = R.color.pjp_b;
                                            } else if (records.OutletBusinessClassificationId == 4) {
                                                records.rankColorCode = R.color.green_dark;
                                            } else if (records.OutletBusinessClassificationId == 5) {
                                                records.rankColorCode = R.color.colorred;
                                            } else if (records.OutletBusinessClassificationId == 6) {
                                                records.rankColorCode = R.color.color_red;
                                            } else if (records.OutletBusinessClassificationId == 7) {
                                                records.rankColorCode = R.color.possible_result_points;
                                            } else {
                                                records.rankColorCode = R.color.app_color;
                                            }
                                            // dealerArrayListAll collects every kept record in
                                            // response order; it becomes the "7" entry and the
                                            // source for grouping by classification.
                                            dealerArrayListAll.add(records);
                                            String statusKey;

                                            // ActiveStatus COMPLETED maps to key "3", PUNCHIN or
                                            // PENDING map to "0", and any other status maps to
                                            // "-1".
                                            if (records.getActiveStatus().equalsIgnoreCase("COMPLETED")) {
                                                statusKey = "3";
                                            } else if (records.getActiveStatus().equalsIgnoreCase("PUNCHIN") || records.getActiveStatus().equalsIgnoreCase("PENDING")) {
                                                statusKey = "0";
                                            } else {
                                                statusKey = "-1";
                                            }

                                            // The dealerArrayList field is reused as scratch here:
                                            // it is fetched or created for the key, extended and
                                            // put back, so it ends up pointing at the last key's
                                            // list.
                                            dealerArrayList = hmDealerList.get(statusKey);

                                            if (dealerArrayList == null) {
                                                dealerArrayList = new ArrayList<GetSetDealer>();
                                            }
                                            dealerArrayList.add(records);
                                            hmDealerList.put(statusKey, dealerArrayList);
                                        }
                                    }
                                }
                                // Key "7" holds the full list of today's dealers, alongside the
                                // per-status lists.
                                hmDealerList.put("7", dealerArrayListAll);
                                // One PJPCategoriesDo wraps the classification map, so the adapter
                                // always shows exactly one group.
                                ArrayList<PJPCategoriesDo> pjpCategoriesDoArrayList = new ArrayList<>();
                                PJPCategoriesDo pjpCategoriesDo = new PJPCategoriesDo();
                                hmDealerListNew = new HashMap<>();
                                // Groups by classification id; for example, dealers with ids 2, 2
                                // and 5 give key 2 with two dealers and key 5 with one. Each list
                                // in the map therefore has at least one dealer.
                                if (dealerArrayListAll != null && dealerArrayListAll.size() > 0) {
                                    for (GetSetDealer getSetDealer : dealerArrayListAll) {
                                        arrayList = hmDealerListNew.get(getSetDealer.OutletBusinessClassificationId);
                                        if (arrayList == null) {
                                            arrayList = new ArrayList<GetSetDealer>();
                                        }
                                        arrayList.add(getSetDealer);
                                        hmDealerListNew.put(getSetDealer.OutletBusinessClassificationId, arrayList);
                                    }
                                }
                                pjpCategoriesDo.hmDealerList = hmDealerListNew;
                                pjpCategoriesDoArrayList.add(pjpCategoriesDo);
                                // A new adapter is made on every response and set on the list,
                                // replacing any earlier one.
                                progressPJPAdapter = new ProgressPJPAdapter(pjpCategoriesDoArrayList);
                                exlvprogreePJP.setAdapter(progressPJPAdapter);
                                // The list always holds one entry at this point, so the initial
                                // sizing always runs and counts group 0's children.
                                if (pjpCategoriesDoArrayList.size() > 0)
                                    setListViewHeight(exlvprogreePJP, 0, 2);

                                // The height is recomputed for the toggled state before the list
                                // changes it. Returning false lets ExpandableListView perform the
                                // expand or collapse itself.
                                exlvprogreePJP.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    public boolean onGroupClick(ExpandableListView parent, View v,
                                                                int groupPosition, long id) {
                                        setListViewHeight(parent, groupPosition);
                                        return false;
                                    }
                                });
                            } catch (JSONException e) {
                                Toast.makeText(main2Activity, "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    // Network or server failures show the shared server error dialog; the PJP list
                    // is left unchanged.
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
        // Logged as soon as the request is queued, not when its response arrives.
        Log.i("GetDetails", "getDealer: end at ::");
        return dealerArrayListAll;
    }

    /**
     * Opens the pending-visits dialog for the dealers of one classification row.
     */
    private void showPendingPJPs(ArrayList<GetSetDealer> dealerArrayList) {
        showPendingPJPDetail(dealerArrayList);
    }

    /**
     * Shows a bottom-anchored CustomDialog listing the given dealers in a RecyclerView through
     * TodayPJPAdapter. This fragment is the adapter's listener, so a row tap reaches
     * onItemClick(GetSetDealer).
     */
    private void showPendingPJPDetail(ArrayList<GetSetDealer> dealerArrayList) {
        LayoutInflater layoutInflater = main2Activity.inflater;
        View view = layoutInflater.inflate(R.layout.bottom_sheet_layout_pjp, null);
        ImageView ivclose = view.findViewById(R.id.ivclose);
        TextView tvlabelPD = view.findViewById(R.id.tvlabelPD);
        RecyclerView rvPendingPJPs = view.findViewById(R.id.rvPendingPJPs);
        LinearLayout llbottom = view.findViewById(R.id.llbottom);
        layoutManager = new LinearLayoutManager(requireContext());
        rvPendingPJPs.setLayoutManager(layoutManager);
        rvPendingPJPs.setHasFixedSize(true);
        todayPJPAdapter = new TodayPJPAdapter(context, this, dealerArrayList);
        rvPendingPJPs.setAdapter(todayPJPAdapter);

        // The stored display height defaults to 620. Any other stored value is cut to 70 percent,
        // for example 2000 becomes 1400. A stored value of exactly 620 is used unscaled, and the
        // width defaults to 320.
        int height = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 620);

        if (height != 620) {
            height = (70 * height) / 100;
        }

        // The customDialog field ends up holding the dialog created here, which the close icon and
        // onItemClick dismiss.
        customDialog = main2Activity.customDialog;
        customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320), height, true);
        customDialog.setCancelable(true);
        // The activity's dim background is shown while the dialog is open. The dismiss listener
        // hides it again however the dialog is closed.
        main2Activity.llPopUPBackgrond.setVisibility(View.VISIBLE);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                main2Activity.llPopUPBackgrond.setVisibility(View.GONE);
            }
        });

        // The window is set to bottom gravity with the DialogAnimation style before show, so it
        // appears as a bottom sheet.
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();

        // Closing only dismisses the dialog if it is still showing; the dismiss listener then
        // hides the background.
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });
    }


    /**
     * Renders the summary as a single group row with overall visit progress. Below it comes one
     * child row per classification key in PJPCategoriesDo.hmDealerList, and arrRankNames maps each
     * child position to its map key.
     */
    public class ProgressPJPAdapter extends BaseExpandableListAdapter {
        ArrayList<PJPCategoriesDo> pjpCategoriesDo = new ArrayList<>();
        String from = "";
        ArrayList<Integer> arrRankNames= new ArrayList<>();

        public ProgressPJPAdapter(ArrayList<PJPCategoriesDo> pjpCategoriesDo) {
            this.pjpCategoriesDo = pjpCategoriesDo;
        }

        /**
         * Returns 1 whenever any category object exists, so getGroupView and getChildView are only
         * ever asked for group 0.
         */
        @Override
        public int getGroupCount() {
            if (pjpCategoriesDo != null && pjpCategoriesDo.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        /**
         * Each call appends every map key to arrRankNames again, so the list grows with repeated
         * copies of the key order. getChildView reads only the first size() positions, which hold
         * the first pass in the map's iteration order.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            if (pjpCategoriesDo != null && pjpCategoriesDo.get(groupPosition) != null) {
                if (pjpCategoriesDo.get(groupPosition).hmDealerList != null && pjpCategoriesDo.get(groupPosition).hmDealerList.size() > 0) {
                    for (int name:pjpCategoriesDo.get(groupPosition).hmDealerList.keySet()) {
                        arrRankNames.add(name);
                    }
                    return pjpCategoriesDo.get(groupPosition).hmDealerList.size();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        class ViewHolderGroup {
            ImageView ivarrow;
            LinearProgressIndicator pbAchieved;
            TextView tvTotal, tvAchievedperc;
            LinearLayout llGroupCell;
        }

        class ViewHolderChild {
            public TextView tvRank,tvAchieved,tvRankInfo,tvTarget,tvPendinginfo;
            LinearLayout llPendingInfo;
            public CircularProgressIndicator circ_prog;
        }

        /**
         * The group row sums every dealer across all classifications and counts those whose
         * ActiveStatus is COMPLETED. It shows the total, fills the linear bar to completed out of
         * total, and shows a percentage.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            PJPCategoriesDo pjpCategoriesDoPojo = pjpCategoriesDo.get(groupPosition);
            ViewHolderGroup viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolderGroup();
                LayoutInflater layoutInflater = main2Activity.inflater;
                convertView = layoutInflater.inflate(R.layout.pjp_pogress_group_cell, null);
                viewHolder.ivarrow = convertView.findViewById(R.id.ivarrow);
                viewHolder.llGroupCell = convertView.findViewById(R.id.llGroupCell);
                viewHolder.tvAchievedperc = convertView.findViewById(R.id.tvAchievedperc);
                viewHolder.tvTotal = convertView.findViewById(R.id.tvTotal);
                viewHolder.pbAchieved = convertView.findViewById(R.id.pbAchieved);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolderGroup) convertView.getTag();
            }

            if (pjpCategoriesDoPojo != null && pjpCategoriesDoPojo.hmDealerList != null && pjpCategoriesDoPojo.hmDealerList.size() > 0) {
                int totalvissits = 0;
                int completedvisits = 0;
                for (int key : pjpCategoriesDoPojo.hmDealerList.keySet()) {
                    for (GetSetDealer getSetDealerPojo : pjpCategoriesDoPojo.hmDealerList.get(key)) {
                        if(getSetDealerPojo.ActiveStatus.equalsIgnoreCase("COMPLETED")){
                            completedvisits++;
                        }
                        totalvissits++;
                    }
                }
                viewHolder.tvTotal.setText(""+totalvissits);
                viewHolder.pbAchieved.setMax(totalvissits);
                viewHolder.pbAchieved.setProgress(completedvisits);
                viewHolder.pbAchieved.setIndicatorColor(context.getResources().getColor(R.color.pjp_completed));
                viewHolder.pbAchieved.setIndicatorDirection(0);

                // The percentage uses integer division before it becomes a double. For example, 2
                // completed out of 3 gives 200 / 3 = 66, which is shown as "66.0 %". Total is
                // never zero here, because every list in the map has at least one dealer.
                double totalprog = (completedvisits*100/totalvissits);
                double progressper = StringUtils.roundDouble(totalprog, 2);
                viewHolder.tvAchievedperc.setText("" + progressper+" %");
            } else {
                viewHolder.tvTotal.setText("0");
                viewHolder.tvAchievedperc.setText("0%" );
            }

            viewHolder.llGroupCell.performClick();

            // The arrow and background drawables swap with the expanded state, so a recycled view
            // always reflects the current state.
            if (isExpanded) {
                viewHolder.ivarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_up_new_1));
                viewHolder.llGroupCell.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new_1));
            } else {
                viewHolder.ivarrow.setImageDrawable(context.getResources().getDrawable(R.drawable.arrow_down_new_1));
                viewHolder.llGroupCell.setBackground(context.getResources().getDrawable(R.drawable.roundcorner_new));
            }
            return convertView;
        }

        /**
         * Looks up the classification's dealers through arrRankNames at childPosition. It counts
         * COMPLETED visits against the rest, and the rest are collected as pending. For example, 5
         * dealers with 3 completed give a ring at 3 of 5, the text "3" and " Of 5", and "View
         * Pending 2".
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ArrayList<GetSetDealer> getSetDealerPojoArrayList= pjpCategoriesDo.get(groupPosition).hmDealerList.get(arrRankNames.get(childPosition));
            ViewHolderChild viewHolderChild;
            if (convertView == null) {
                viewHolderChild = new ViewHolderChild();
                LayoutInflater layoutInflater = main2Activity.inflater;
                convertView = layoutInflater.inflate(R.layout.pjp_pogress_child_cell, null);
                viewHolderChild.circ_prog = convertView.findViewById(R.id.circ_prog);
                viewHolderChild.tvRank = convertView.findViewById(R.id.tvRank);
                viewHolderChild.tvAchieved = convertView.findViewById(R.id.tvAchieved);
                viewHolderChild.tvTarget = convertView.findViewById(R.id.tvTarget);
                viewHolderChild.tvRankInfo = convertView.findViewById(R.id.tvRankInfo);
                viewHolderChild.tvPendinginfo = convertView.findViewById(R.id.tvPendinginfo);
                viewHolderChild.llPendingInfo = convertView.findViewById(R.id.llPendingInfo);

                convertView.setTag(viewHolderChild);
            } else {
                viewHolderChild = (ViewHolderChild) convertView.getTag();
            }
            // A fresh pending list is built on every bind and captured by this row's click
            // listener, so a recycled view never opens another row's dealers.
            ArrayList<GetSetDealer> arrPendingDealer=new ArrayList<>();
            if (getSetDealerPojoArrayList != null && getSetDealerPojoArrayList.size() > 0) {
                int rankColorCode = R.color.app_color;
                int completedvisists=0;int totalvisits=0;int achievedvisists=0;
                String RankName="";
                for (GetSetDealer dealer:getSetDealerPojoArrayList) {
                    // The rank name and colour come from the last dealer in the list. All dealers
                    // here share one classification id, so they share one colour code.
                    RankName=dealer.OutletBusinessClassificationName;
                    if(dealer.ActiveStatus.equalsIgnoreCase("COMPLETED")){
                        completedvisists++;
                    }else{
                        achievedvisists++;
                        arrPendingDealer.add(dealer);
                    }
                    totalvisits++;
                    rankColorCode=dealer.rankColorCode;
                }
                viewHolderChild.tvRank.setText(""+RankName);
                viewHolderChild.tvRank.setTextColor(context.getResources().getColor(rankColorCode));
                viewHolderChild.tvRankInfo.setText(RankName+" Visits");
                viewHolderChild.circ_prog.setMax(totalvisits);
                viewHolderChild.circ_prog.setProgress(completedvisists);
                viewHolderChild.circ_prog.setIndicatorColor(context.getResources().getColor(rankColorCode));
                viewHolderChild.tvAchieved.setText(""+completedvisists);
                viewHolderChild.tvTarget.setText(" Of "+totalvisits);
                viewHolderChild.tvPendinginfo.setText("View Pending "+achievedvisists);

              // The pending link is hidden when every visit in the classification is completed.
              if(achievedvisists>0){
                    viewHolderChild.llPendingInfo.setVisibility(View.VISIBLE);
                }else{
                   viewHolderChild.llPendingInfo.setVisibility(View.GONE);
                }

                // The listener is set again on every bind, replacing the one from the view's
                // previous use.
                viewHolderChild.llPendingInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPendingPJPs(arrPendingDealer);
                    }
                });
            }

            return convertView;
        }

        /**
         * Rows are built straight from arrRankNames and pjpCategoriesDo, so getChild and getGroup
         * return null and every id is 0. hasStableIds returning false matches those ids.
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Child rows report themselves as selectable, so taps on them are passed on by the list.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Closes the pending dialog and the bottom sheet dialog if they are showing. It then passes
     * the dealer's fields, and the dealer object itself, to DealerVisitGridAsmFragment as string
     * arguments. The address joins region, branch, state, district and town with commas. The
     * fragment replaces the activity's frame container, tagged with the SAP code, and goes on the
     * back stack so Back returns here.
     */
    @Override
    public void onItemClick(GetSetDealer getSetDealer) {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (BottomSheetFragmentNew1 != null && BottomSheetFragmentNew1.isShowing()) {
            BottomSheetFragmentNew1.dismiss();
        }
        DealerVisitGridAsmFragment myFragment = new DealerVisitGridAsmFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PJP_ID_KEY", Integer.toString(getSetDealer.PJPId));
        bundle.putString("DealerId", Integer.toString(getSetDealer.DealerId));
        bundle.putString("UserId", Integer.toString(getSetDealer.UserId));
        bundle.putString("DEALER_NAME_KEY", getSetDealer.DealerName);
        bundle.putString("PJP_CODE_KEY", getSetDealer.PJPCode);
        bundle.putString("SAP_CODE_KEY", getSetDealer.SAPCode);
        bundle.putString("DISTRIBUTOR_NAME_KEY", getSetDealer.ChannelPartnerName);
        bundle.putString("VISIT_DATE", getSetDealer.VisitDate);
        bundle.putString("CURRENT_DATE", getSetDealer.CurrentDate);
        bundle.putString("DealerTypeId", getSetDealer.DealerTypeId);
        bundle.putString("IsPunchIn", getSetDealer.getIsPunchIn());
        bundle.putString("IsShopFront", getSetDealer.getIsShopFront());
        bundle.putString("IsCompetition", getSetDealer.getIsCompetition());
        bundle.putString("AutoCode", getSetDealer.getAutoCode());
        bundle.putString("Address", getSetDealer.getRegionName() + "," + getSetDealer.getBranchName() + "," + getSetDealer.getStateName() + "," + getSetDealer.getDistrictName() + "," + getSetDealer.getTownName());
        bundle.putSerializable("GetSetDealer", getSetDealer);

        myFragment.setArguments(bundle);
        // The cast needs context to be a Main2Activity, which holds as long as this fragment is
        // attached to that activity.
        FragmentTransaction fragmentTransaction = ((Main2Activity) context).getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, myFragment, "SAP Code - " + getSetDealer.SAPCode);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * This overload of the list callback takes no action on this screen.
     */
    @Override
    public void onItemClick(GetSetDealer getSetDealer, CustomDialog customDialog) {

    }

    /**
     * The no-argument callback also takes no action here.
     */
    @Override
    public void onItemClick() {

    }

    /**
     * Alert item taps are not handled on this screen either.
     */
    @Override
    public void onItemClick(MyAlertsDo myAlertsDo) {

    }
}
