/*
 * Shows one day's journey in a bottom-sheet dialog: a header with formatted times, a date label
 * and the distance, an embedded Google map of the day's route, and a progress summary of the
 * user's visits planned for today. onCreateView fills the header from the journey and then starts
 * two AndroidNetworking requests. The geo request fills journeyDetailsArrayListGeo, and
 * addMarkstomap draws it as markers and a polyline once mMap exists. onMapReady covers the other
 * order, where the points arrive before the map is ready. The dealer request groups today's visits
 * by outlet business classification and feeds ProgressPJPAdapter; "View Pending" opens a dialog of
 * unfinished dealers, and picking one opens DealerVisitGridAsmFragment in the host activity's
 * frame.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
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
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BottomSheetFragment extends BottomSheetDialogFragment implements TodayPJPAdapter.PJPListListener, OnMapReadyCallback {

    ProgressDialog pdialog;
    /**
     * Null until onMapReady runs; addMarkstomap and addMarks draw nothing while it is null.
     */
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    View maps_journey_details;
    public Preference preference;
    /**
     * Filled by getDealer with today's visits: key "3" holds completed visits, "0" punched-in or
     * pending ones, "-1" any other status, and "7" every visit for today.
     */
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * Today's visits keyed by OutletBusinessClassificationId; this is the map that
     * ProgressPJPAdapter shows, one child row per key.
     */
    HashMap<Integer, ArrayList<GetSetDealer>> hmDealerListNew;
    /**
     * getDealer reuses dealerArrayList as the current status bucket, and fills dealerArrayListAll
     * with every row dated today.
     */
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    ExpandableListView exlvprogreePJP;
    ProgressPJPAdapter progressPJPAdapter;
    CustomDialog customDialog;
    TodayPJPAdapter todayPJPAdapter;
    /**
     * The BottomSheetDialog captured when the sheet is shown, kept so onItemClick can dismiss the
     * sheet before it opens the dealer screen.
     */
    BottomSheetDialog bottomSheetFragment1;
    Date date;
    /**
     * Scratch values shared by every marker in addMarkstomap's loop; each point whose arrival time
     * parses overwrites them before its marker is built.
     */
    String formattedDateNew = "";
    /**
     * Reused in getDealer as the bucket for the classification being grouped; not tied to any one
     * view.
     */
    ArrayList<GetSetDealer> arrayList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    /**
     * Journey Geo
     */
    private UserJourneyDetailsList journey;
    Main2Activity main2Activity;
    Context context;
    /**
     * Points from the geo request, in response order; onMapReady and addMarkstomap both read this
     * list, so it is replaced before each request rather than appended to.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    ArrayList<GetSetJourney> journeyDetails;
    BottomSheetFragment bottomSheetFragment;

    /**
     * geo is created empty here, so onMapReady's check sees a list rather than null before the
     * request fills it. The journey is also kept in the arguments bundle, so that a sheet the
     * system recreates shows the same journey.
     */
    public BottomSheetFragment(UserJourneyDetailsList journey, Main2Activity MapActivity, Context context, BottomSheetFragment bottomSheetFragment) {
        // The host activity and context are kept because the request callbacks, the pending dialog
        // and onItemClick all go through main2Activity.
        this.journey = journey;
        this.main2Activity = MapActivity;
        this.context = context;
        journeyDetailsArrayListGeo = new ArrayList<>();
        this.bottomSheetFragment = bottomSheetFragment;
        Bundle args = new Bundle();
        args.putSerializable("journey", journey);
        setArguments(args);
    }

    /**
     * Used when the system recreates the sheet; onCreateView then reads the journey back from the
     * arguments bundle and takes the activity from requireActivity().
     */
    public BottomSheetFragment() {
    }

    /**
     * Builds a sheet from point lists that are already loaded, without a journey and without
     * setting an arguments bundle.
     */
    public BottomSheetFragment(ArrayList<GetSetJourney> journeyDetailsArrayListGeo, ArrayList<GetSetJourney> journeyDetails) {
        this.journeyDetailsArrayListGeo = journeyDetailsArrayListGeo;
        this.journeyDetails = journeyDetails;
        this.main2Activity = main2Activity;
    }


    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
    }

    /**
     * Builds the whole sheet: it fills the header from the journey, asks for the map, and starts
     * the dealer and geo requests, which both finish after this method has returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cardview_journey_bottom, container, false);

        // Remove default white background
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The listener runs once the dialog is on screen, when Material's design_bottom_sheet
        // container exists; turning off dragging means the sheet no longer follows swipe gestures.
        getDialog().setOnShowListener(dialog -> {
            bottomSheetFragment1 = (BottomSheetDialog) dialog;
            FrameLayout bottomSheet = bottomSheetFragment1.findViewById(com.galdarix.hmisempower.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).setDraggable(false);
            }
        });
        // preference supplies the display width and height that showPendingPJPDetail uses to size
        // its dialog.
        preference = new Preference(requireContext());
        // The restore runs only when the field is empty, as after a system recreate; the cast
        // means the host activity must be a Main2Activity.
        if (journey == null && getArguments() != null) {
            journey = (UserJourneyDetailsList) getArguments().getSerializable("journey");
            main2Activity = (Main2Activity) requireActivity();
            context = requireActivity();
        }
        ImageView ivclose = view.findViewById(R.id.ivclose);

        LinearLayout bottom_sheet_view = view.findViewById(R.id.bottom_sheet_view);
        TextView Startime = (TextView) view.findViewById(R.id.Startime);
        TextView tvendtime = (TextView) view.findViewById(R.id.tvendtime);
        TextView daycountkms = (TextView) view.findViewById(R.id.daycountkms);
        TextView tvdate = (TextView) view.findViewById(R.id.tvdate);
        exlvprogreePJP = (ExpandableListView) view.findViewById(R.id.exlvprogreePJP);
        TextView tvpunchtime = (TextView) view.findViewById(R.id.tvpunchtime);
        // The map fragment is a child declared in the inflated layout; getMapAsync calls
        // onMapReady later, which may be before or after the geo response arrives.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.maps_journey_details);
        mapFragment.getMapAsync(this);

        // Times from the journey are read as 24-hour "HH:mm:ss" and shown as 12-hour with an
        // upper-case marker, for example "14:05:00" becomes "02:05 PM"; a string that fails to
        // parse leaves the field with its layout text and only prints the stack trace.
        String inputPattern = "HH:mm:ss";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.getDefault());
        // Punch-in time is shown with two spaces before the AM/PM marker
        SimpleDateFormat punchOutputFormat = new SimpleDateFormat("hh:mm  a", Locale.getDefault());

        Date dealerArrivalTime = null;
        String str_time_1 = journey.outTime;
        try {
            dealerArrivalTime = inputFormat.parse(str_time_1);
            tvendtime.setText("" + outputFormat.format(dealerArrivalTime).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date dealerArrivalTime1 = null;
        String str_time1 = journey.arrivalTime;
        try {
            dealerArrivalTime1 = inputFormat.parse(str_time1);
            Startime.setText("" + outputFormat.format(dealerArrivalTime1).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Date dealerArrivalTime2 = null;
        String str_time2 = journey.dealerPunchInTime;
        try {
            dealerArrivalTime2 = inputFormat.parse(str_time2);
            tvpunchtime.setText("" + punchOutputFormat.format(dealerArrivalTime2).toUpperCase());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the part before "T" of the journey date is used, read as yyyy-MM-dd; the same
        // string is parsed again below with SimpleDateFormat for the fallback label.
        String dateStr = journey.date.split("T")[0];
        LocalDate date = LocalDate.parse(dateStr, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        LocalDate today = LocalDate.now();

        // The day itself is labelled "Today", the day before it "Yesterday", and any other day is
        // shown as day, short month name and year in the dd-MMM-yyyy pattern.
        if (date.isEqual(today)) {
            tvdate.setText("Today");
        } else if (date.isEqual(today.minusDays(1))) {
            tvdate.setText("Yesterday");
        } else {
            try {
                SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                Date parsedDate = originalFormat.parse(dateStr);

                SimpleDateFormat customFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                String formattedDate = customFormat.format(parsedDate);
                tvdate.setText("" + formattedDate);

            } catch (
                    ParseException e) {
                e.printStackTrace();
            }
        }
        // distanceCovered is read as metres: a value above 1000 is divided by 1000 and shown in
        // Kms, so 12345 becomes 12.345 before StringUtils.roundDouble is applied with 2; exactly
        // 1000 or less stays in the Mts branch.
        double v = 0.00d;
        v = v + journey.distanceCovered;
        if (v > 1000) {
            double value = v / 1000.00;
            value = StringUtils.roundDouble(value,2);
            daycountkms.setText("" + value + " Kms");
        } else {
            double rounded = StringUtils.roundDouble(v,2);
            daycountkms.setText("" + rounded + " Mts");
        }

        // Close dismisses the sheet and then runs onDetach, which in this class goes on to call
        // onDestroy.
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onDetach();
            }
        });

        // loadData hands the dealer request to a worker thread, while the geo request is started
        // here on the main thread together with its progress dialog.
        loadData();
        getJourneyDetailsGeo(UserPref.getUserPref().getUser_Type(), UserPref.getUserPref().getUserId(), journey.date);
        return view;
    }

    /**
     * Reads a day-first date with a time part, "dd-MM-yyyy'T'HH:mm:ss", and returns only the date
     * as yyyy-MM-dd; input that does not parse is rethrown wrapped in a RuntimeException.
     */
    private String DateFormat1(String date){
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date inputDate = inputFormat.parse(date);
            String outputDateString = outputFormat.format(inputDate);
            return outputDateString;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Shows a "Please wait.." dialog, then asks the web service for the day's journey points by
     * user type, user id and date; the response listener fills the list and hands it to
     * addMarkstomap.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String user_Type, String userId, String date) {
        pdialog = new ProgressDialog(getActivity());

        pdialog.setMessage("Please wait..");
        pdialog.show();
        // A fresh list is made before the request, so the reference returned below is the same one
        // the callback later fills.
        journeyDetailsArrayListGeo = new ArrayList<>();


        // The query string is built from user_Type, userId and journey.date; the date parameter of
        // this method is not part of it.
        AndroidNetworking.get("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + user_Type + "&userId=" + userId + "&Date=" + journey.date)
                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has closed the sheet is dropped.
                        if (getView() == null)
                            return;
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject json = response.getJSONObject(i);
                                    // Rows that carry a "Status" key are skipped as non-point
                                    // rows; every other row becomes one GetSetJourney.
                                    if (!json.has("Status")) {
                                        GetSetJourney obj = new GetSetJourney();
                                        try {
                                            // GEO_CODE_Y becomes the longitude and GEO_CODE_X the
                                            // latitude. A missing or mistyped field in one row is
                                            // caught here, so only that row is dropped and the
                                            // loop goes on.
                                            obj.setLongitude(json.getDouble("GEO_CODE_Y"));
                                            obj.setLatitude(json.getDouble("GEO_CODE_X"));
                                            obj.setDate(json.getString("Date"));
                                            obj.setDealerAddress(json.getString("DealerAddress"));
                                            obj.RowId = json.getInt("RowId");
                                            obj.ArrivalTime = json.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(obj);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Drawing happens once, after every row is read; a JSONException
                                // from getJSONObject ends the loop early and shows a toast instead
                                // of drawing.
                                addMarkstomap();
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // As in onResponse, an error that arrives after the sheet's view is gone
                        // is ignored; otherwise a server error dialog is shown and the progress
                        // dialog closed.
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        // The request is asynchronous, so at this point the returned list is normally still empty.
        return journeyDetailsArrayListGeo;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The connection is checked each time the sheet resumes, and a network error dialog is
        // shown when there is none.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        // Covers points that arrived before the map: each gets a plain default marker with an
        // empty title through addMarks. When the map comes first the list is still empty here, and
        // addMarkstomap draws the route later.
        if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            for (GetSetJourney getSetJourney1 : journeyDetailsArrayListGeo) {
                addMarks(getSetJourney1.getLatitude(), getSetJourney1.getLongitude(),"");
            }
        }
    }

    private void addMarkstomap() {
        // Drawing is posted to the host activity's UI thread, since Google Map objects may only be
        // changed on that thread.
        main2Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    // Clearing first removes any plain markers onMapReady placed, so each point is
                    // drawn once with its final colour.
                    mMap.clear();
                    List<LatLng> latlngArray = new ArrayList<>();
                    LatLngBounds.Builder builder;
                    int totalsize = journeyDetailsArrayListGeo.size();
                    builder = new LatLngBounds.Builder();

                    for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
                        double lat = getSetJourney.getLatitude();
                        double lan = getSetJourney.getLongitude();
                        LatLng city = new LatLng(lat, lan);


                        // ArrivalTime is read as "yyyy-MM-dd'T'HH:mm:ss.SSS" and shown in the
                        // snippet in English as "dd MMM yyyy hh:mm a".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        try {
                            date = sdf.parse(getSetJourney.ArrivalTime);
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = formatter.format(date);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // A point with a real address gets a titled marker. The address "a",
                        // compared without case, is handled like an empty one.
                        if (!getSetJourney.DealerAddress.isEmpty() && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                            // RowId 1 is marked green as the start point.
                            if (getSetJourney.RowId == 1) {
                                mMap.addMarker(new MarkerOptions()
                                                .position(city)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                                .title(getSetJourney.DealerAddress)
                                                .snippet(formattedDateNew)
                                );
                            } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0 && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {

                                // Any other addressed point is marked blue, but only when both
                                // latitude and longitude are above zero; a point that fails that
                                // test gets no marker and still joins the line.
                                mMap.addMarker(new MarkerOptions()
                                                .position(city)
                                                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                                .title(getSetJourney.DealerAddress)
                                                .snippet(formattedDateNew)
                                );

                            }
                        } else {
                            // A point without an address is marked red only when its RowId equals
                            // the list size minus one and is not 9999; for example, with 5 points
                            // the row whose RowId is 4 gets the red marker.
                            if (getSetJourney.DealerAddress.isEmpty() && getSetJourney.RowId == journeyDetailsArrayListGeo.size() - 1 && getSetJourney.RowId != 9999 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {

                                mMap.addMarker(new MarkerOptions()
                                        .position(city)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                            }
                        }
                        // Every point, marked or not, joins the polyline and the bounds, in the
                        // order the server sent them.
                        latlngArray.add(city);
                        builder.include(city);
                    }
                    // The route is one line, 5 pixels wide, drawn in the colour bg_blue_thick_new,
                    // through all points in list order.
                    PolylineOptions polyline = new PolylineOptions()
                            .addAll(latlngArray)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);
                    mMap.addPolyline(polyline);

                    // LatLngBounds.Builder.build needs at least one included point; the size check
                    // at the top of run() guarantees one.
                    LatLngBounds bounds = builder.build();

                    //this is setting the initial location
                    LatLng latLng = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    // The camera centres on the first point in the list and zooms to level 13.
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 13f));
                }
            }
        });
    }

    /**
     * Places a marker in the default colour with the given title and moves the camera to that
     * point; when it is called in a loop, the last point is where the camera ends.
     */
    private void addMarks(double lat, double longi, String address) {
        if (mMap != null) {
            LatLng city = new LatLng(lat, longi);
            MarkerOptions marker = new MarkerOptions().position(city).title(address).
                    icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));

            mMap.addMarker(new MarkerOptions()
                    .position(city)
                    .title(address));

            // Google Maps clamps a requested zoom to the highest level it supports, so 50 means as
            // close as the map allows.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, longi), 50));
        }
    }


    private void loadData() {
        synchronized ("MAP") {
            // The worker thread only calls getDealer, which queues the request and returns; the
            // dealer list is filled later in the response listener.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    getDealer(UserPref.getUserPref().getUserName());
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
     * Sets ListView height dynamically based on the height of the items.
     *
     * @param listView       to be resized
     * @param GroupClickedId to hide/show immediate child view
     */
    private void setListViewHeight(ExpandableListView listView,
                                      int GroupClickedId) {
        // Works out the height the list will need once the pending group click has taken effect,
        // and sets it as a fixed height: it measures every group row at the list's current width
        // and adds the child rows of each group that will be open.
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int groupIndex;
        int totalHeight = 0;
        // Rows are measured at exactly the list's width and at an unspecified height, so each row
        // reports its full natural height.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
        for (groupIndex = 0; groupIndex < listAdapter.getGroupCount(); groupIndex++) {
            View groupItem = listAdapter.getGroupView(groupIndex, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += groupItem.getMeasuredHeight();

            // The click has not yet toggled the group, so a group counts as open when it is open
            // now and was not clicked, or is closed now and was clicked; for example, clicking the
            // one open group leaves its children out of the total.
            if (((listView.isGroupExpanded(groupIndex)) && (groupIndex != GroupClickedId))
                    || (!(listView.isGroupExpanded(groupIndex)) && (groupIndex == GroupClickedId))) {
                for (int childIndex = 0; childIndex < listAdapter.getChildrenCount(groupIndex); childIndex++) {
                    View listItem = listAdapter.getChildView(groupIndex, childIndex, false, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are added only between groups, so with one group none are added; a total below
        // 10 pixels is replaced by a height of 200.
        totalHeight = totalHeight + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
        if (totalHeight < 10)
            params.height = 200;
        else
            params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Runs onDestroy straight after the framework's detach.
        onDestroy();
    }

    public ArrayList<GetSetDealer> getDealer(String strUsername) {
        // Every call starts with new maps and lists; the returned reference is the list the
        // listener fills later, so it is normally still empty when returned.
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<GetSetDealer>();
        dealerArrayListAll = new ArrayList<GetSetDealer>();

        Log.i("DealerList", "getDealer: start at ::");


        AndroidNetworking.get("https://app.example/HMISEmpower/WebMethods/AppWebService.asmx//All_ApprovedPJPList?strUserName=" + strUsername)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject json = response.getJSONObject(i);
                                    // Unlike the geo request, there is no per-row catch here: one
                                    // missing field ends the whole parse with a toast, and the
                                    // adapter is not set.
                                    if (!json.has("Status")) {
                                        GetSetDealer obj = new GetSetDealer();
                                        obj.setPJPId(json.getInt("PJPId"));
                                        obj.setRegionId(json.getInt("RegionId"));
                                        obj.setRegionName(json.getString("RegionName"));
                                        obj.setBranchId(json.getInt("BranchId"));
                                        obj.setBranchName(json.getString("BranchName"));
                                        obj.setStateId(json.getInt("StateId"));
                                        obj.setStateName(json.getString("StateName"));
                                        obj.setDistrictId(json.getInt("DistrictId"));
                                        obj.setDistrictName(json.getString("DistrictName"));
                                        obj.setTownId(json.getInt("TownId"));
                                        obj.setTownName(json.getString("TownName"));
                                        obj.setOutletChannelClassificationId(json.getInt("OutletChannelClassificationId"));
                                        obj.setOutletChannelClassificationName(json.getString("OutletChannelClassificationName"));
                                        obj.setOutletBusinessClassificationId(json.getInt("OutletBusinessClassificationId"));
                                        obj.setOutletBusinessClassificationName(json.getString("OutletBusinessClassificationName"));
                                        obj.setDealerId(json.getInt("DealerId"));
                                        obj.setSAPCode(json.getString("SAPCode"));
                                        obj.setChannelPartnerName(json.getString("ChannelPartnerName"));
                                        obj.setDealerName(json.getString("DealerName"));
                                        obj.setPJPCode(json.getString("PJPCode"));
                                        obj.setUserId(json.getInt("UserId"));
                                        obj.setDealerName(json.getString("DealerName"));
                                        obj.setVisitDate(json.getString("VisitDate"));
                                        obj.setAutoCode(json.getString("AutoCode"));
                                        obj.setCurrentDate(json.getString("CurrentDate"));
                                        obj.setActiveStatus(json.getString("ActiveStatus"));
                                        obj.setIsPunchIn(json.getString("IsPunchIn"));
                                        obj.setIsShopFront(json.getString("IsShopFront"));
                                        obj.setIsCompetition(json.getString("IsCompetition"));
                                        obj.ApprovalStatus1 = json.getString("ApprovalStatus1");
                                        obj.Approved1 = json.getString("Approved1");
                                        obj.Remarks1 = json.getString("Remarks1");
                                        // Only rows whose VisitDate string equals their
                                        // CurrentDate string, ignoring case, are kept; other dates
                                        // are not counted anywhere.
                                        if (obj.getVisitDate().equalsIgnoreCase(obj.getCurrentDate())) {

                                            // The colour is chosen by classification id 1 to 7,
                                            // and any other id falls back to app_color; because
                                            // the colour follows the id, every dealer in one
                                            // classification bucket carries the same colour.
                                            if (obj.OutletBusinessClassificationId == 1) {
                                                obj.rankColorCode = R.color.pjp_a1;
                                            } else if (obj.OutletBusinessClassificationId == 2) {
                                                obj.rankColorCode = R.color.pjp_a;
                                            } else if (obj.OutletBusinessClassificationId == 3) {
                                                obj.rankColorCode = R.color.pjp_b;
                                            } else if (obj.OutletBusinessClassificationId == 4) {
                                                obj.rankColorCode = R.color.green_dark;
                                            } else if (obj.OutletBusinessClassificationId == 5) {
                                                obj.rankColorCode = R.color.colorred;
                                            } else if (obj.OutletBusinessClassificationId == 6) {
                                                obj.rankColorCode = R.color.color_red;
                                            } else if (obj.OutletBusinessClassificationId == 7) {
                                                obj.rankColorCode = R.color.possible_result_points;
                                            } else {
                                                obj.rankColorCode = R.color.app_color;
                                            }
                                            dealerArrayListAll.add(obj);
                                            String PJPType;
                                            // Status sorts each visit: COMPLETED goes to key "3",
                                            // PUNCHIN or PENDING to key "0", and anything else to
                                            // key "-1".
                                            if (obj.getActiveStatus().equalsIgnoreCase("COMPLETED")) {
                                                PJPType = "3";
                                            } else if (obj.getActiveStatus().equalsIgnoreCase("PUNCHIN") || obj.getActiveStatus().equalsIgnoreCase("PENDING")) {
                                                PJPType = "0";
                                            } else {
                                                PJPType = "-1";
                                            }

                                            // Fetch-or-create: the bucket for the key is fetched,
                                            // created when absent, extended, and put back under
                                            // the same key.
                                            dealerArrayList = hmDealerList.get(PJPType);
                                            if (dealerArrayList == null) {
                                                dealerArrayList = new ArrayList<GetSetDealer>();
                                            }
                                            dealerArrayList.add(obj);
                                            hmDealerList.put(PJPType, dealerArrayList);
                                        }

                                    }
                                }
                                // Key "7" is stored beside the status buckets and holds the full
                                // list of visits for today.
                                hmDealerList.put("7", dealerArrayListAll);
                                ArrayList<PJPCategoriesDo> PJPArrayList = new ArrayList<>();
                                PJPCategoriesDo obj1 = new PJPCategoriesDo();
                                // Regroups today's visits by classification id; for example,
                                // visits with ids 2, 2 and 5 give key 2 with two dealers and key 5
                                // with one, so every key holds at least one dealer.
                                hmDealerListNew = new HashMap<Integer, ArrayList<GetSetDealer>>();
                                if (dealerArrayListAll != null && dealerArrayListAll.size() > 0) {
                                    for (GetSetDealer objA : dealerArrayListAll) {
                                        arrayList = hmDealerListNew.get(objA.OutletBusinessClassificationId);
                                        if (arrayList == null) {
                                            arrayList = new ArrayList<GetSetDealer>();
                                        }
                                        arrayList.add(objA);
                                        hmDealerListNew.put(objA.OutletBusinessClassificationId, arrayList);
                                    }
                                }
                                obj1.hmDealerList = hmDealerListNew;
                                PJPArrayList.add(obj1);

                                // All the groups sit in a single PJPCategoriesDo, which
                                // ProgressPJPAdapter shows as its one group row.
                                progressPJPAdapter = new ProgressPJPAdapter(PJPArrayList);
                                exlvprogreePJP.setAdapter(progressPJPAdapter);
                                // The height is recomputed before the list toggles the group;
                                // returning false lets ExpandableListView expand or collapse it as
                                // usual.
                                exlvprogreePJP.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        setListViewHeight(parent, groupPosition);
                                        return false;
                                    }
                                });

                            } catch (JSONException e) {
                                // A JSON error is shown as a toast through the host activity.
                                Toast.makeText(main2Activity, "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
        Log.i("DealerList", "getDealer: end at ::");
        // Like getJourneyDetailsGeo, this returns before the response is in.
        return dealerArrayListAll;
    }


    private void showPendingPJPs(ArrayList<GetSetDealer> arrayListPD) {
        showPendingPJPDetail(arrayListPD);
    }

    private void showPendingPJPDetail(ArrayList<GetSetDealer> arrayListDealear) {
        // Opens a bottom-anchored dialog that lists the given dealers through TodayPJPAdapter,
        // with this fragment as the listener for taps on them.
        View customView = main2Activity.inflater.inflate(R.layout.bottom_sheet_layout_pjp, null);
        ImageView ivClose = (ImageView) customView.findViewById(R.id.ivclose);
        TextView tvlabelPD = (TextView) customView.findViewById(R.id.tvlabelPD);
        RecyclerView rvPendingPJPs = (RecyclerView) customView.findViewById(R.id.rvPendingPJPs);
        LinearLayout llbottom = (LinearLayout) customView.findViewById(R.id.llbottom);
        // Each call makes a new layout manager and adapter, so the dialog shows exactly the list
        // it was passed.
        layoutManager = new LinearLayoutManager(requireContext());
        rvPendingPJPs.setLayoutManager(layoutManager);
        rvPendingPJPs.setHasFixedSize(true);
        todayPJPAdapter = new TodayPJPAdapter(context, this, arrayListDealear);
        rvPendingPJPs.setAdapter(todayPJPAdapter);

        int height = 0;
        // A stored display height is cut to 70 percent, so 2000 becomes 1400; when nothing is
        // stored the default 620 is used as is, and so is a stored value of exactly 620.
        height = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_HEIGHT, 620);
        if (height != 620) {
            height = height * 70 / 100;
        }
        customDialog = main2Activity.customDialog;
        // The width comes from the stored display width, 320 when none is stored; the new dialog
        // replaces the one just read from the activity.
        customDialog = new CustomDialog(this.requireContext(), customView,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320),
                height, true);
        customDialog.setCancelable(true);
        // The activity's backdrop llPopUPBackgrond is shown while the dialog is open and hidden
        // again in the dismiss listener below.
        main2Activity.llPopUPBackgrond.setVisibility(View.VISIBLE);
        customDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                main2Activity.llPopUPBackgrond.setVisibility(View.GONE);
            }
        });

        // The window settings are applied before show(), so the dialog appears at the bottom with
        // the DialogAnimation style.
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The close icon dismisses the dialog only while it is showing, which also runs
                // the dismiss listener and hides the backdrop.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Of the TodayPJPAdapter.PJPListListener callbacks, only onItemClick(GetSetDealer) does
     * anything in this class; the other three have empty bodies.
     */
    @Override
    public void onItemClick() {

    }

    @Override
    public void onItemClick(MyAlertsDo objMyAlertsDo) {
    }

    @Override
    public void onItemClick(GetSetDealer getSetDealer, CustomDialog customDialog) {

    }

    /**
     * Tapping a pending dealer closes the pending dialog and the sheet, then swaps
     * DealerVisitGridAsmFragment into the activity's frame with that dealer's details.
     */
    @Override
    public void onItemClick(GetSetDealer getSetDealer) {
        // Both dialogs are checked with isShowing first, so a dialog that is already closed is
        // left alone.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        if (bottomSheetFragment1 != null && bottomSheetFragment1.isShowing()) {
            bottomSheetFragment1.dismiss();
        }
        Fragment fragmentObj;
        fragmentObj = new DealerVisitGridAsmFragment();
        Bundle bundle = new Bundle();
        // Numeric ids travel as strings, and the dealer object is also passed whole as a
        // Serializable under "GetSetDealer".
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
        // The address is region, branch, state, district and town joined by commas, with no
        // spaces.
        bundle.putString("Address", getSetDealer.getRegionName() + "," + getSetDealer.getBranchName() + "," + getSetDealer.getStateName() + "," + getSetDealer.getDistrictName() + "," + getSetDealer.getTownName());
        bundle.putSerializable("GetSetDealer", getSetDealer);
        fragmentObj.setArguments(bundle);
        // context is cast to Main2Activity, so the sheet must have been created with that
        // activity.
        FragmentTransaction t = ((Main2Activity) context).getSupportFragmentManager().beginTransaction();
        t.replace(R.id.frame,
                fragmentObj,
                "SAP Code - " + getSetDealer.SAPCode
        );
        // Adding to the back stack lets Back return from the dealer screen.
        t.addToBackStack(null);
        t.commit();
    }

    /**
     * Expandable list of today's progress: one group row with the overall completed count, and one
     * child row per outlet business classification with its own count and a link to its pending
     * visits.
     */
    public class ProgressPJPAdapter extends BaseExpandableListAdapter {

        String from = "";
        ArrayList<PJPCategoriesDo> pjpCategoriesDo = new ArrayList<>();
        ArrayList<Integer> arrRankNames = new ArrayList<>();

        /**
         * The caller passes a list with one PJPCategoriesDo; its hmDealerList supplies the
         * children.
         */
        public ProgressPJPAdapter(ArrayList<PJPCategoriesDo> PJPArrayList) {
            this.pjpCategoriesDo = PJPArrayList;
        }

        @Override
        public int getGroupCount() {
            // At most one group is reported, whatever the list's size.
            if (pjpCategoriesDo != null && pjpCategoriesDo.size() > 0) {
                return 1;
            } else {
                return 0;
            }
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            if (pjpCategoriesDo != null) {
                // Each call appends the map's keys to arrRankNames, and getChildView turns a child
                // position into a key through the first entries of that list; the count returned
                // is the number of classifications.
                if (pjpCategoriesDo.get(groupPosition) != null && pjpCategoriesDo.get(groupPosition).hmDealerList != null && pjpCategoriesDo.get(groupPosition).hmDealerList.size() > 0) {
                    for (int i : pjpCategoriesDo.get(groupPosition).hmDealerList.keySet()) {
                        arrRankNames.add(i);
                    }
                    return pjpCategoriesDo.get(groupPosition).hmDealerList.size();
                }
            }
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int gPosition, boolean b, View convertView, ViewGroup viewGroup) {
            // Holders are stored with setTag so a recycled row reuses its looked-up views.
            final ProgressPJPAdapter.ViewHolderGroup holder;
            PJPCategoriesDo obj = pjpCategoriesDo.get(gPosition);
            if (convertView == null) {
                holder = new ProgressPJPAdapter.ViewHolderGroup();
                convertView = main2Activity.inflater.inflate(R.layout.pjp_pogress_group_cell, null);
                holder.ivarrow = (ImageView) convertView.findViewById(R.id.ivarrow);
                holder.llGroupCell = (LinearLayout) convertView.findViewById(R.id.llGroupCell);
                holder.tvAchievedperc = (TextView) convertView.findViewById(R.id.tvAchievedperc);
                holder.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
                holder.pbAchieved = (LinearProgressIndicator) convertView.findViewById(R.id.pbAchieved);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGroup) convertView.getTag();
            }
            // Counts across every classification: COMPLETED visits count as achieved, and every
            // visit counts toward the total, which is at least 1 here because each key holds a
            // dealer.
            int total = 0, Achieved = 0;
            if (obj != null && obj.hmDealerList != null && obj.hmDealerList.size() > 0) {
                for (int i : obj.hmDealerList.keySet()) {
                    ArrayList<GetSetDealer> arrTeam = obj.hmDealerList.get(i);
                    for (GetSetDealer obj1 : arrTeam) {
                        if (obj1.ActiveStatus.equalsIgnoreCase("COMPLETED")) {
                            Achieved = Achieved + 1;
                        }
                        total = total + 1;
                    }
                }
                holder.tvTotal.setText("" + total);
                holder.pbAchieved.setMax(total);
                holder.pbAchieved.setProgress(Achieved);
                holder.pbAchieved.setIndicatorColor(getResources().getColor(R.color.pjp_completed));
                holder.pbAchieved.setIndicatorDirection(LinearProgressIndicator.INDICATOR_DIRECTION_LEFT_TO_RIGHT);

                // The percentage uses whole-number division before rounding, so 3 of 7 gives 300 /
                // 7 = 42 and is shown as "42.0 %".
                double per = Achieved * 100 / total;
                per = StringUtils.roundDouble(per,2);
                holder.tvAchievedperc.setText(per + " %");
            } else {
                holder.tvTotal.setText("0");
                holder.tvAchievedperc.setText("0%");
            }
            holder.llGroupCell.performClick();
            // b is the group's expanded state, which picks the arrow direction and the row's
            // background.
            if (b) {
                holder.ivarrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_new_1));
                holder.llGroupCell.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_1));
            } else {
                holder.ivarrow.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_new_1));
                holder.llGroupCell.setBackground(getResources().getDrawable(R.drawable.roundcorner_new));
            }
            return convertView;
        }

        @Override
        public View getChildView(int gPosition, int cPosition, boolean b, View convertView, ViewGroup viewGroup) {
            final ProgressPJPAdapter.ViewHolderChild holder;
            // The child position is turned into a classification key through arrRankNames, and
            // that key's list of dealers is fetched.
            ArrayList<GetSetDealer> obj = pjpCategoriesDo.get(gPosition).hmDealerList.get(arrRankNames.get(cPosition));

            if (convertView == null) {
                holder = new ProgressPJPAdapter.ViewHolderChild();
                convertView = main2Activity.inflater.inflate(R.layout.pjp_pogress_child_cell, null);
                holder.circ_prog = (CircularProgressIndicator) convertView.findViewById(R.id.circ_prog);
                holder.tvRank = (TextView) convertView.findViewById(R.id.tvRank);
                holder.tvAchieved = (TextView) convertView.findViewById(R.id.tvAchieved);
                holder.tvTarget = (TextView) convertView.findViewById(R.id.tvTarget);
                holder.tvRankInfo = (TextView) convertView.findViewById(R.id.tvRankInfo);
                holder.tvPendinginfo = (TextView) convertView.findViewById(R.id.tvPendinginfo);
                holder.llPendingInfo = (LinearLayout) convertView.findViewById(R.id.llPendingInfo);
                convertView.setTag(holder);
            } else {
                holder = (ProgressPJPAdapter.ViewHolderChild) convertView.getTag();
            }
            // These defaults are used only when the bucket is empty; otherwise the loop overwrites
            // them.
            int Achieved = 0, total = 0, rankColorCode = R.color.app_color;
            String rankname = "";
            ArrayList<GetSetDealer> arrayList = new ArrayList<>();
            // Name and colour come from the last dealer in the bucket; every dealer that is not
            // completed goes into arrayList, which the "View Pending" click opens.
            if (obj != null && obj.size() > 0) {
                for (GetSetDealer obj1 : obj) {
                    rankname = obj1.OutletBusinessClassificationName;
                    if (obj1.ActiveStatus.equalsIgnoreCase("COMPLETED")) {
                        Achieved = Achieved + 1;
                    } else {
                        arrayList.add(obj1);
                    }
                    // Every dealer in one bucket has the same classification id, so each carries
                    // the same colour.
                    rankColorCode = obj1.rankColorCode;
                }
                total = obj.size();
                holder.tvRank.setText("" + rankname);
                holder.tvRank.setTextColor(getResources().getColor(rankColorCode));
                holder.tvRankInfo.setText(rankname + " Visits");
                holder.circ_prog.setMax(total);
                holder.circ_prog.setProgress(Achieved);
                holder.circ_prog.setIndicatorColor(getResources().getColor(rankColorCode));
                holder.tvAchieved.setText("" + Achieved);
                holder.tvTarget.setText(" Of " + total);
                // For example, a bucket of 5 with 2 completed shows "2", " Of 5" and "View Pending
                // 3".
                int pendingCnt = total - Achieved;
                holder.tvPendinginfo.setText("View Pending " + pendingCnt);
                // Each bind sets a new listener, so the click opens the pending list from the most
                // recent bind of this row.
                holder.llPendingInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPendingPJPs(arrayList);
                    }
                });
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        class ViewHolderGroup {
            ImageView ivarrow;
            LinearLayout llGroupCell;
            TextView tvAchievedperc, tvTotal;
            LinearProgressIndicator pbAchieved;
        }

        /**
         * Holds the views of a child row, cached with setTag in getChildView so recycled rows skip
         * the lookups.
         */
        class ViewHolderChild {
            public CircularProgressIndicator circ_prog;
            public TextView tvRank, tvAchieved, tvTarget, tvRankInfo, tvPendinginfo;
            LinearLayout llPendingInfo;
        }
    }


}
