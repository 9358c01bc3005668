/*
 * Shows one user's journeys for a month. It fetches day-wise journey records for that month, fills
 * the month's total distance and average punch times, and lists the days. When the loaded month is
 * the current one and its first record is dated today, that record moves into a separate card, and
 * a second request fetches the day's geo points to draw on a map. Control starts in onViewCreated,
 * which calls loadData for the current month; the month picker calls getJourneyDetails again for
 * another month. Fields carry state between the asynchronous callbacks: journeyDetailsDo holds the
 * last parsed response, userJourneyDetailsList holds today's bound record, whose date the geo
 * request uses, and journeyDetailsArrayListGeo holds the points that addMarkstomap draws once
 * onMapReady has set mMap.
 */
package com.galdarix.hmisempower.fragment.regional_trainer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import java.text.DateFormatSymbols;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.BottomSheetFragment;
import com.galdarix.hmisempower.model.GetSetJourney;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetails;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterJourneyDetailsNew;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.AvgDealerVisitDetailsList;
import com.galdarix.hmisempower.winit.dataobject.AvgJourneyStartDetailsList;
import com.galdarix.hmisempower.winit.dataobject.JourneyDetailsDo;
import com.galdarix.hmisempower.winit.dataobject.UserJourneyDetailsList;
import com.galdarix.hmisempower.winit.fragments.BottomSheetFragmentNew;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the map callback; mMap is set only when onMapReady runs, and until then
 * addMarkstomap skips drawing.
 */
public class JourneyDetailsRTFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    Context context;
    BaseActivity baseActivity;
    BottomSheetFragment bottomSheetFragment;
    ArrayList<GetSetJourney> JourneyDetails;
    RecyclerView journeyDetails_list;
    TextView tvDate, tvStartTime, tvEndTime, tvmonthyear, tvtotalKMS, totaljourney;
    CardView cvdelearOptions;
    TextView tvStartTimenew, tvPunchinTime, tvPunchoutTime, tvspendtime, tvPunchTime;
    private final Handler mhandler = new Handler();
    /**
     * Two minutes in milliseconds: 2 × 60000 = 120000.
     */
    private final int INTERVAL = 2 * 60000;
    /**
     * formattedDate is the MM-yyyy month key used for the first request, and currentMonthyear is
     * the month-name label shown in tvmonthyear. formattedDateNew carries the last marker snippet
     * from one loop pass of addMarkstomap to the next.
     */
    String UserId, UserType, formattedDate, currentMonthyear, formattedDateNew = "";
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    EditText etSearch;
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    JourneyDetailsDo journeyDetailsDo;
    /**
     * Set only by bindTodaysDetails. A non-null value means today's record is in the card; it
     * gates the card click and supplies the date for the geo request.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    int position;
    SupportMapFragment mapFragment;
    private GoogleMap mMap;
    Main2Activity main2Activity;
    ProgressDialog pdialog;
    ImageView ivVoiceSearch;
    SimpleDateFormat currentdate;
    private Fragment fragment;
    public int selectedyear, selectedmonth;

    private final String SearchDate = "";
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    String date_filter = "", journey;
    int mYear = 0, mMonth = 0, mDayOfMonth = 0;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());

    /**
     * Month key of the most recent request, in MM-yyyy form; isCurrentMonth compares it with today
     * to decide whether today's card may show.
     */
    String MonthYear = "";
    boolean hasData = false;
    /**
     * Overwritten by addMarkstomap each time an arrival time parses.
     */
    Date date;

    public JourneyDetailsRTFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout and clears the secure-window flag, so the screen can be captured. It
        // hides the host's header and bottom bar, then computes both month strings before
        // onViewCreated needs them.
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Both casts throw ClassCastException if the host activity is not of that type.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();

        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        calendar = Calendar.getInstance();
        // For a date in March this gives "March yyyy" through MMMM yyyy, while DateFormat2 below
        // gives "03-yyyy"; only the second form is sent to the server.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id comes from stored preferences and must be set before loadData builds the
        // request URL.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        // Tapping the month label opens the picker, which reloads the list for the chosen month.
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });
        // The card opens the detail sheet only after bindTodaysDetails has stored today's record;
        // before that, a tap does nothing.
        cvdelearOptions.setOnClickListener(v -> {
            if (userJourneyDetailsList != null) {
                callFragment();
            }
        });
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        loadData();
    }

    private void callFragment() {
        // Builds the sheet from today's record; the click handler only calls this when that record
        // is non-null.
        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);

        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();

        Log.i("Jordan Vale", "callFragments: ::");
        // Replaces the content of R.id.frame with a fade and adds the change to the back stack, so
        // Back returns here. commitAllowingStateLoss lets the commit go through even after the
        // activity state is saved, but the change may then be lost on restore.
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, bsfn, "")
                .addToBackStack("")
                .commitAllowingStateLoss();
    }

    /**
     * When offline, only the network error dialog shows and no request is made, so the list stays
     * empty.
     */
    private void loadData() {

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetails(UserId, formattedDate);
        }

    }

    /**
     * Applies the same network check before the geo request. The date passed here is forwarded,
     * but the geo URL takes its date from userJourneyDetailsList, which bindTodaysDetails sets
     * before calling this.
     */
    private void loadDataGeo(String formattedDate) {

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), formattedDate);
        }

    }

    /**
     * Must run before any callback touches these views; onViewCreated calls it before the first
     * request.
     */
    public void initControls(View view) {
        journeyDetails_list = view.findViewById(R.id.recycle_journeydetails);
        tvDate = view.findViewById(R.id.tvDate);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvtotalKMS = view.findViewById(R.id.tvtotalKMS);
        cvdelearOptions = view.findViewById(R.id.cvdelearOptions);
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        totaljourney = view.findViewById(R.id.totaljourney);
        tvStartTimenew = view.findViewById(R.id.tvStartTimenew);
        tvPunchinTime = view.findViewById(R.id.tvPunchinTime);
        tvPunchoutTime = view.findViewById(R.id.tvPunchoutTime);
        tvspendtime = view.findViewById(R.id.tvspendtime);
        tvPunchTime = view.findViewById(R.id.tvPunchTime);
    }

    /**
     * Shows a modal progress dialog that cannot be cancelled and records the requested month in
     * MonthYear for isCurrentMonth. It then sends an asynchronous GET tagged Journey Details,
     * parsed into JourneyDetailsDo. The method returns the new list straight away; the response is
     * handled only in the callback.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userID, String date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        MonthYear = date;
        journeyDetailsArrayList = new ArrayList<>();
        // date must already be in MM-yyyy form, e.g. 03-yyyy, because it is sent unchanged as
        // MonthYear.
        String url = "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userID + "&MonthYear=" + date;
        AndroidNetworking.get(url).setTag("Journey Details").setPriority(Priority.LOW).build().getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
            @Override
            public void onResponse(Object data) {
                // A null result keeps the previous journeyDetailsDo, so the check below is made
                // against that older response.
                if (data != null) {
                    journeyDetailsDo = (JourneyDetailsDo) data;

                }
                pdialog.dismiss();
                // A non-empty response is rendered entirely through setAdapter, which runs only on
                // API 26 or newer; on older versions nothing is drawn. An empty but non-null
                // response resets the list, the total, the average times and the today card.
                if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        setAdapter();
                    }
                } else if (data != null) {
                    journeyDetails_list.setAdapter(null);
                    totaljourney.setText(StringUtils.roundDouble(0, 2) + " Mts");
                    tvPunchinTime.setText("");
                    tvPunchoutTime.setText("");
                    tvspendtime.setText("");
                    tvStartTimenew.setText("");
                    cvdelearOptions.setVisibility(View.GONE);
                }

            }

            @Override
            public void onError(ANError anError) {
                // The dialog is dismissed after the toast, so the views keep whatever the last
                // successful load showed.
                Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });

        return journeyDetailsArrayList;
    }

    /**
     * Renders journeyDetailsDo in this order: the summed month distance, the first average
     * punch-out, punch-in and spent time, the average journey start, the list, and finally today's
     * record split off. It is called only from the response handler, with a non-empty
     * userJourneyDetailsList.
     */
    public void setAdapter() {
        double totalDistance = 0;
        for (UserJourneyDetailsList data : journeyDetailsDo.userJourneyDetailsList) {
            totalDistance += data.distanceCovered;

        }
        // distanceCovered is treated as metres. A total of 1500 gives 1500/1000 = 1.5, shown to
        // two places with Kms; exactly 1000 stays 1000 Mts, because the test is strictly greater
        // than.
        if (totalDistance > 1000) {
            totaljourney.setText(StringUtils.roundDouble(totalDistance / 1000, 2) + " Kms");
        } else {
            totaljourney.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }
        String poTime = "";
        // Uses only the first average record. Each time is parsed as HH:mm:ss and shown as hh:mm a
        // in upper case, so 14:05:00 becomes 02:05 PM. A parse failure is logged, and that view
        // keeps its previous text.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            poTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date date = sdf.parse(poTime);
                String puntTimeOut = sdf1.format(date).toUpperCase();
                tvPunchoutTime.setText("" + puntTimeOut);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            poTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date date = sdf.parse(poTime);
                String punchTimeIn = sdf1.format(date).toUpperCase();
                tvPunchinTime.setText("" + punchTimeIn);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            poTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                Date date = sdf.parse(poTime);
                // Spent time is out minus in, in whole minutes. For example, in 09:15:00 and out
                // 11:40:30 give 145.5 minutes, truncated to 145, then 145/60 = 2 and 145%60 = 25,
                // shown as 02:25.
                long spentMinutes = (sdf.parse(journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut).getTime() - date.getTime()) / 60000;
                String res = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + res);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Stays empty when there is no start record. Parsing the empty string then throws
        // ParseException, which is caught, so tvStartTimenew keeps its old text.
        String avgJourneyTime = "";
        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0) {
            avgJourneyTime = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = sdf.parse(avgJourneyTime);
            String punchTimeIn = sdf1.format(date).toUpperCase();
            tvStartTimenew.setText("" + punchTimeIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Today's record is removed from this list only after the adapter has been built from it.
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());

        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        // The card shows only when the loaded month equals the current MM-yyyy and the first
        // record's date starts with today's yyyy-MM-dd. Only the first record is checked for
        // today.
        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    // Today's entry is shown in the card and removed from the list
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // bindTodaysDetails has already kept this record in userJourneyDetailsList, so
                    // removing it here does not lose it for the card or for the geo request.
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    cvdelearOptions.setVisibility(View.GONE);
                }
            } else {
                cvdelearOptions.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the today card from one record. Arrival, out and dealer punch times each go from
     * HH:mm:ss to hh:mm a, and the distance follows the same metres-or-kilometres rule as the
     * month total. The geo request starts last, and the record must be stored first because
     * getJourneyDetailsGeo reads its date from that field.
     */
    public void bindTodaysDetails(UserJourneyDetailsList
                                          currentDayJourneyDetails) {
        userJourneyDetailsList = currentDayJourneyDetails;

        tvDate.setText("Today");
        String poTime = currentDayJourneyDetails.arrivalTime;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = sdf.parse(poTime);
            String puntTimeOut = sdf1.format(date).toUpperCase();
            tvStartTime.setText("" + puntTimeOut);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        poTime = currentDayJourneyDetails.outTime;

        sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = sdf.parse(poTime);
            String punchTimeIn = sdf1.format(date).toUpperCase();
            tvEndTime.setText("" + punchTimeIn);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        poTime = currentDayJourneyDetails.dealerPunchInTime;
        sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        sdf1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = sdf.parse(poTime);
            String puntTimeX = sdf1.format(date).toUpperCase();
            tvPunchTime.setText("" + puntTimeX);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Covers a single record's distance; the braces only scope the addition.
        double totalDistance = 0;

        {
            totalDistance = totalDistance + currentDayJourneyDetails.distanceCovered;
        }
        if (totalDistance > 1000) {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistance / 1000, 2) + " Kms");
        } else {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }

        loadDataGeo(currentDayJourneyDetails.date);
    }

    /**
     * Compares the request key with the current MM-yyyy, ignoring case. For example, 03-yyyy from
     * the picker matches only while the device clock is in March of that year.
     */
    private boolean isCurrentMonth(String monthYear) {
        Calendar currentDate = Calendar.getInstance();
        String currentMonthYear = DateFormat2(currentDate.getTime());
        return monthYear.equalsIgnoreCase(currentMonthYear);
    }

    /**
     * Formats the current moment as yyyy-MM-dd'T'HH:mm:ss and keeps its first ten characters, the
     * yyyy-MM-dd part, so any time on today's date matches. A null dateTime throws
     * NullPointerException.
     */
    private boolean isCurrentDate(String dateTime) {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        return dateTime.startsWith(currentDate.substring(0,10));
    }

    /**
     * Replaces pdialog with a new dialog; the month request has already dismissed its own dialog
     * before setAdapter runs, so none is left showing. The date sent is
     * userJourneyDetailsList.date rather than the Date parameter, so that field must be non-null
     * here. The list is returned straight away, and the points arrive in the callback.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String userType, String userID, String Date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        Log.i("Morgan Lee", "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userID + "&Date=" + userJourneyDetailsList.date);
        journeyDetailsArrayListGeo = new ArrayList<GetSetJourney>();
        String url = "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userID + "&Date=" + userJourneyDetailsList.date;
        AndroidNetworking.get(url).setTag("Journey Details").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                if (response != null) {
                    try {
                        // Rows that contain a Status key are skipped. Latitude comes from
                        // GEO_CODE_X and longitude from GEO_CODE_Y. A row missing any of the six
                        // fields throws inside the inner try and only that row is dropped.
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);
                            if (!jsonObject.has("Status")) {
                                GetSetJourney getSetJourney = new GetSetJourney();
                                try {
                                    getSetJourney.setLongitude(jsonObject.getDouble("GEO_CODE_Y"));
                                    getSetJourney.setLatitude(jsonObject.getDouble("GEO_CODE_X"));
                                    getSetJourney.setDate(jsonObject.getString("Date"));
                                    getSetJourney.setDealerAddress(jsonObject.getString("DealerAddress"));
                                    getSetJourney.RowId = jsonObject.getInt("RowId");
                                    getSetJourney.ArrivalTime = jsonObject.getString("ArrivalTime");


                                    journeyDetailsArrayListGeo.add(getSetJourney);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }
                        }
                        // Drawing is posted to the UI thread and happens only if onMapReady has
                        // already set mMap.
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
                // The dialog closes whether the geo request succeeds or fails.
                DialogUtil.showServerError();
                pdialog.dismiss();
            }
        });



        return journeyDetailsArrayListGeo;
    }

    /**
     * Asks for the map asynchronously, and only when geo points exist; onMapReady then receives
     * it.
     */
    public void loadmap() {
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resuming only warns when offline; it does not reload.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map so that addMarkstomap can draw; that method checks mMap before drawing.
        mMap = googleMap;
        Log.d("MapReady", "map is ready");

        if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            for (GetSetJourney item : journeyDetailsArrayListGeo) {
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both requests share the Journey Details tag, so whichever is still running is cancelled
        // when the view goes away.
        if (AndroidNetworking.isRequestRunning("Journey Details"))
            AndroidNetworking.forceCancel("Journey Details");
    }

    private void addMarkstomap() {
        // Clears the map, then walks the points in list order: each point may get a marker, and
        // all points are collected for the route line and bounds.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    mMap.clear();
                    List<LatLng> mPoints = new ArrayList<LatLng>();
                    int locationCount = journeyDetailsArrayListGeo.size();
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (final GetSetJourney item : journeyDetailsArrayListGeo) {
                        double lat = item.getLatitude();
                        double lon = item.getLongitude();
                        LatLng point = new LatLng(lat, lon);
                        String in = item.ArrivalTime;
                        // Arrival times must match yyyy-MM-dd'T'HH:mm:ss.SSS and are shown as dd
                        // MMM yyyy hh:mm a with English month names. On a parse failure,
                        // formattedDateNew keeps the previous text, even a value from an earlier
                        // call.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        try {
                            date = dateFormat.parse(in);
                            SimpleDateFormat myFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = myFormat.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // With a non-empty address other than "a", RowId 1 gets a green marker
                        // (hue 120); otherwise positive latitude and longitude give a blue one
                        // (hue 240). Failing those, an orange marker (hue 30) needs positive
                        // coordinates and an OutTime that is not empty and not the 1901 value.
                        if (!item.DealerAddress.isEmpty() && !item.DealerAddress.equalsIgnoreCase("a")) {
                            if (item.RowId == 1) {
                                mMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(120.0f)).title(item.DealerAddress).snippet(formattedDateNew));
                            } else if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a")) {
                                mMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(240.0f)).title(item.DealerAddress).snippet(formattedDateNew));
                            } else if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a") && !item.OutTime.isEmpty() && !item.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(30.0f)).title(item.DealerAddress).snippet(formattedDateNew));
                            }
                        } else if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a") && !item.OutTime.isEmpty() && !item.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                            mMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(30.0f)).title(item.DealerAddress).snippet(formattedDateNew));
                        } else if (item.DealerAddress.isEmpty() && item.RowId == (journeyDetailsArrayListGeo.size() - 1) && item.RowId != 9999 && !item.DealerAddress.equalsIgnoreCase("a")) {
                            mMap.addMarker(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.defaultMarker(0.0f)));
                        }

                        // Every point joins the route and the bounds, with or without a marker, so
                        // the line follows the whole list in order.
                        mPoints.add(point);
                        builder.include(point);
                    }
                    PolylineOptions renderPoints = new PolylineOptions().addAll(mPoints).color(getResources().getColor(R.color.bg_blue_thick_new)).width(5);

                    mMap.addPolyline(renderPoints);

                    final LatLngBounds bounds = builder.build();
                    // The camera first jumps to the first point, then animates to zoom 12 on it.
                    LatLng satara = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(satara));

                    // Zoom in, animating the camera.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(satara, 12));
                }
            }
        });
    }

    /**
     * Adds one default marker titled with the address and jumps the camera there at zoom 15.
     */
    private void addMarks(double latitude, double longitude, String dealerAddress) {
        if (mMap != null) {
            LatLng sydney = new LatLng(latitude, longitude);

            MarkerOptions markerOptions = new MarkerOptions().position(sydney).title(dealerAddress).icon(BitmapDescriptorFactory.defaultMarker(0.0f));
            mMap.addMarker(new MarkerOptions().position(sydney).title(dealerAddress));

            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(sydney, 15));
        }
    }

    /**
     * Month name and year in the default locale, e.g. "March yyyy"; used for the label.
     */
    private String DateFormat1(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String res1 = formatter.format(date);
        return res1;
    }

    /**
     * Turns dd-MM-yyyy'T'HH:mm:ss into yyyy-MM-dd, so 05-03-yyyyT10:00:00 gives yyyy-03-05. A
     * parse failure is rethrown unchecked, so the caller fails unless it catches RuntimeException.
     */
    private String DateFormat1(String Date) {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = inputDateFormat.parse(Date);
            String formattedDate = outputDateFormat.format(date);
            return formattedDate;

        } catch (ParseException e) {
            throw new RuntimeException(e);

        }

    }

    /**
     * Produces the MM-yyyy month key that is sent to the server and compared in isCurrentMonth.
     */
    private String DateFormat2(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-yyyy", Locale.getDefault());


        String res1 = formatter.format(date);
        return res1;
    }

    /**
     * Offers only the current and previous year, with the current month selected. OK updates the
     * label and reloads that month; Cancel changes nothing.
     */
    private void showMonthYearPicker() {
        // Get the current month and year
        final Calendar calendar = Calendar.getInstance();
        final int currentYear = calendar.get(Calendar.YEAR);
        final int currentMonth = calendar.get(Calendar.MONTH);

        // Create a custom layout for the dialog
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);

        // Get references to the NumberPickers in the dialog
        final NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Configure the month picker
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);

        // Configure the year picker
        yearPicker.setMinValue(currentYear - 1);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);

        // Build and show the dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Get the selected month and year from the pickers (adjusting for zero-based index)
                selectedmonth = monthPicker.getValue() + 1;
                // Picker index 2 becomes month 3, padded to 03 and sent as 03-yyyy. That is the
                // same MM-yyyy form DateFormat2 produces, so isCurrentMonth can match it.
                String formattedselectedmonth = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                String selectedMonthName = getMonthName(selectedmonth - 1);

                // Display or process the selected month and year
                String selectedDate = selectedMonthName + " " + selectedyear;
                // The label changes even when offline, though no reload follows in that case.
                tvmonthyear.setText(selectedDate);

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else
                    getJourneyDetails(UserId, formattedselectedmonth + "-" + selectedyear);

            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    // Helper method to get month names as an array of strings
    private String[] getMonthNames() {
        // java.text's DateFormatSymbols, as getMonthName uses; both follow the default locale.
        DateFormatSymbols symbols = new DateFormatSymbols();


        // getMonths returns thirteen entries, the last one empty for the Gregorian calendar; the
        // picker's 0–11 range uses only the first twelve.
        return symbols.getMonths();
    }

    /**
     * month is zero-based, 0 to 11. Names follow the default locale, as getMonthNames does, so the
     * label matches the picker.
     */
    private String getMonthName(int month) {
        java.text.DateFormatSymbols symbols = new java.text.DateFormatSymbols();
        return symbols.getMonths()[month];
    }


}
