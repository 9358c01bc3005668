/*
 * Shows one month of a user's journeys: a distance total, average in, out, spent and start times,
 * a list of days, and, when the first returned day is today, a separate card for today with its
 * route on a map. Control runs from onViewCreated through loadData to getJourneyDetails, whose
 * parsed response lands in journeyDetailsDo and drives setAdapter. setAdapter may call
 * bindTodaysDetails, which stores today's entry and calls loadDataGeo and then
 * getJourneyDetailsGeo, whose JSON points fill journeyDetailsArrayListGeo before addMarkstomap
 * draws them. The month-year picker re-enters getJourneyDetails with a new MM-yyyy key. Both
 * requests share one tag, cancelled in onDestroyView, and one pdialog field.
 */
package com.galdarix.hmisempower.fragment.sh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import java.text.DateFormatSymbols;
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
 * Takes adapter item clicks and map readiness through the two interfaces; mMap is set only in
 * onMapReady, and addMarkstomap draws nothing until it is set.
 */
public class JourneyDetailsSHFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {
    /**
     * Each request method replaces this with a new dialog before showing it; the callbacks dismiss
     * whatever dialog the field holds when they run.
     */
    ProgressDialog pdialog;
    private GoogleMap mMap;
    RecyclerView journeyDetails_list;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    /**
     * Last parsed response of the month request, read in full by setAdapter. A null response
     * leaves the previous value in place.
     */
    JourneyDetailsDo journeyDetailsDo;
    Context context;
    BaseActivity baseActivity;
    TextView tvStartTime, tvEndTime, tvDate, tvtotalKMS, tvPunchinTime, tvPunchoutTime, totaljourney, tvspendtime, tvPunchTime, tvStartTimenew;
    CardView cvdelearOptions;
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    /**
     * Today's entry, null until bindTodaysDetails sets it; the dealer card click and the geo
     * request URL both depend on it.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    BottomSheetFragment bottomSheetFragment;
    Main2Activity main2Activity;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    private final Handler mhandler = new Handler();
    /**
     * 1000 * 60 * 2 = 120000 milliseconds, two minutes.
     */
    private final int INTERVAL = 1000 * 60 * 2;
    SupportMapFragment mapFragment;
    /**
     * Marker snippet text shared across the loop in addMarkstomap: a point whose ArrivalTime fails
     * to parse keeps the text of the point before it.
     */
    String formattedDateNew = "";
    private final String SearchDate = "";
    SimpleDateFormat currentdate;
    /**
     * formattedDate holds the request key in MM-yyyy form and currentMonthyear the label in MMMM
     * yyyy form; onCreateView sets both from the current date.
     */
    String formattedDate, currentMonthyear;
    Date date;
    EditText etSearch;
    ImageView ivVoiceSearch;
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    /**
     * 1-based month and four-digit year chosen in the picker's OK handler.
     */
    public int selectedyear, selectedmonth;
    String date_filter = "";
    private Fragment fragment;
    int mYear = 0, mMonth = 0, mDayOfMonth = 0;
    int position;

    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    TextView tvmonthyear;
    /**
     * MonthYear records the MM-yyyy key of the latest month request, so setAdapter can tell
     * whether today's card applies.
     */
    String UserId, UserType, MonthYear = "", journey;
    ArrayList<GetSetJourney> JourneyDetails;
    boolean hasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        // Clearing FLAG_SECURE lets this window's contents appear in screenshots and on non-secure
        // displays.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The host activity must be both a Main2Activity and a BaseActivity, or these casts throw
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // The label and the first request key come from the same Calendar instant, so they name
        // the same month.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values must be read before loadData, which passes UserId into the first request.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        initControls(view);
        // initControls must run first, or tvmonthyear is still null here.
        tvmonthyear.setText(currentMonthyear);
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearPicker();
            }
        });
        cvdelearOptions.setOnClickListener(v -> {
            // The card opens details only after bindTodaysDetails has stored today's entry; before
            // that a tap does nothing.
            if (userJourneyDetailsList != null) {

                callFragment();

            }
        });

        Main2Activity act = (Main2Activity) requireActivity();
        act.llNavigationBar.setVisibility(View.GONE);

        loadData();


    }

    private void callFragment() {
        // Builds the detail screen from today's stored entry.
        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction ftMain1 = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Jamie Rowe", "callFragments: ::");
        ftMain1.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // replace swaps out whatever R.id.frame holds, addToBackStack lets Back return here, and
        // commitAllowingStateLoss commits even after the activity has saved its state, instead of
        // throwing, though that change may then be lost on restore.
        ftMain1.replace(R.id.frame, bsfn, "").addToBackStack("").commitAllowingStateLoss();
    }

    private void loadData() {
        // Without a connection, only the error dialog is shown; no request is made and the screen
        // keeps its current contents.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            getJourneyDetails(UserId, formattedDate);
        }

    }

    private void loadDataGeo(String date) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            // User type and id are read from UserPref again here rather than from the fields set
            // in onViewCreated.
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), date);
        }

    }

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
     * Starts an asynchronous load of one month's day-wise journeys for the user and an MM-yyyy
     * key. Results reach the screen through journeyDetailsDo and setAdapter, not through the list
     * this method returns.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userid, String monthyear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Stored before the request so that isCurrentMonth compares against the month actually
        // requested.
        MonthYear = monthyear;
        journeyDetailsArrayList = new ArrayList<>();
        // The tag matches the geo request's tag, so onDestroyView cancels either one.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userid + "&MonthYear=" + monthyear)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {

                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response;
                        }
                        // The dialog closes on every response, a null one included, before any
                        // binding happens.
                        pdialog.dismiss();
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList != null) {
                            // On devices below API 26, the response is kept but nothing is bound
                            // to the views.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                setAdapter();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayList;
    }

    /**
     * Fills the month total, the average times and the day list from journeyDetailsDo, then
     * decides whether the first day belongs on today's card.
     */
    public void setAdapter() {
        // The total covers every day in the list, today's entry included, because that entry is
        // removed only further down. Above 1000 the sum is shown in kilometres: 2500 becomes 2500
        // / 1000.0 = 2.5 with " Kms", while exactly 1000 stays in " Mts". roundDouble keeps two
        // decimal places.
        double totalDistance = 0;
        for (UserJourneyDetailsList userJourneyDetailsList : journeyDetailsDo.userJourneyDetailsList) {
            totalDistance += userJourneyDetailsList.distanceCovered;
        }
        if (totalDistance > 1000) {
            totaljourney.setText(StringUtils.roundDouble(totalDistance / 1000.0, 2) + " Kms");
        } else {
            totaljourney.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }


        // Cleared first, so a month without averages does not show the previous month's times.
        tvPunchoutTime.setText("");
        tvPunchinTime.setText("");
        tvspendtime.setText("");
        tvStartTimenew.setText("");
        // Only the first entry of the average dealer visit list is used.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            String inputDate = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;
            // Turns 24-hour server times into 12-hour text: "14:05:00" becomes "02:05 PM" in an
            // English locale, and the AM/PM marker is upper-cased.
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            Date date = null;
            try {
                date = inputFormat.parse(inputDate);
                String formattedDate = outputFormat.format(date).toUpperCase();
                tvPunchoutTime.setText("" + formattedDate);

            } catch (ParseException e) {
                // A missing or badly formed time leaves this view empty, since it was cleared
                // above.
                e.printStackTrace();
            }



            String inputTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;


            SimpleDateFormat inputFormat_in = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat_in = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            Date date_in = null;
            try {
                date_in = inputFormat_in.parse(inputTime);
                String formattedDate = outputFormat_in.format(date_in).toUpperCase();
                tvPunchinTime.setText("" + formattedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The spent time is measured from the same average in-time.
            String  TotalTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;


            SimpleDateFormat inputFormat_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            Date date_time = null;
            try {
                date_time = inputFormat_time.parse(TotalTime);
                // Both times parse onto the same base day, so the millisecond difference divided
                // by 60000 gives minutes. With in "09:30:00" and out "17:45:00" the difference is
                // 29700000 ms, or 495 minutes, shown as 495 / 60 = 8 and 495 % 60 = 15, giving
                // "08:15".
                long spentMinutes = (inputFormat_time.parse(inputDate).getTime() - date_time.getTime()) / 60000;
                String formattedDate = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + formattedDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        // With no start entry the empty string fails to parse. The ParseException is caught and
        // tvStartTimenew is left empty.
        String startTime = "";
        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0) {
            startTime = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        }
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date date = null;
        try {
            date = inputFormat.parse(startTime);
            String formattedDate = outputFormat.format(date).toUpperCase();

            tvStartTimenew.setText("" + formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter gets journeyDetailsDo.userJourneyDetailsList directly; no copy is made here.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        // Today's card appears only when the requested month is the current month and the first
        // day from the server is today's date; every other path hides it. Only the first entry is
        // checked.
        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            if (isCurrentMonth(MonthYear)) {

                String date_server = journeyDetailsDo.userJourneyDetailsList.get(0).date;
                if (isCurrentDate(date_server)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // The month total above was computed before this removal and still includes
                    // today's distance.
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    cvdelearOptions.setVisibility(View.GONE);
                }
            } else {
                cvdelearOptions.setVisibility(View.GONE);
            }
        } else {
            cvdelearOptions.setVisibility(View.GONE);
        }


    }

    /**
     * Stores today's entry, shows its arrival, out and dealer punch times in 12-hour form along
     * with its own distance, then starts the route request. The field must be set before
     * loadDataGeo runs, because getJourneyDetailsGeo reads the date from it.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {
        this.userJourneyDetailsList = userJourneyDetailsList;
        tvDate.setText("Today");


        String startTime = userJourneyDetailsList.arrivalTime;
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        Date date = null;
        try {
            date = inputFormat.parse(startTime);
            String formattedDate = outputFormat.format(date).toUpperCase();
            tvStartTime.setText("" + formattedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String endtime = userJourneyDetailsList.outTime;

        // Same HH:mm:ss to hh:mm a conversion; if parsing fails, tvEndTime keeps whatever text it
        // had.
        SimpleDateFormat input_endtime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output_endtime = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Date date_endtime = null;
        try {
            date_endtime = input_endtime.parse(endtime);
            String formattedDate = output_endtime.format(date_endtime).toUpperCase();
            tvEndTime.setText("" + formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String punchtime = userJourneyDetailsList.dealerPunchInTime;

        // If parsing fails here, tvPunchTime keeps its earlier text.
        SimpleDateFormat input_punchtime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat output_punchtime = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        Date date_punchtime = null;
        try {
            date_punchtime = input_punchtime.parse(punchtime);
            String formattedDate = output_punchtime.format(date_punchtime).toUpperCase();
            tvPunchTime.setText("" + formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }


        // One day's distance, shown with the same unit rule as the month total: 850 shows as 850 "
        // Mts" and 1200 as 1.2 " Kms".
        double totalDistance = 0.0;
        totalDistance += userJourneyDetailsList.distanceCovered;
        if (totalDistance > 1000) {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistance / 1000.0, 2) + " Kms");
        } else {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }

        loadDataGeo(userJourneyDetailsList.date);
    }

    private boolean isCurrentMonth(String monthYear) {
        // Case-insensitive match against the current month in MM-yyyy form. The picker builds its
        // key the same way, a two-digit month, a hyphen, then the year, so month 3 gives "03-"
        // followed by the year.
        return monthYear.equalsIgnoreCase(DateFormat2(Calendar.getInstance().getTime()));
    }

    private boolean isCurrentDate(String date) {
        // Formats the current time in the device's default time zone, keeps the first 10
        // characters (the yyyy-MM-dd part) and checks that the server date starts with them; a
        // server date in another order never matches.
        return date.startsWith(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()).substring(0, 10));
    }

    /**
     * Loads the GPS points of today's journey. The Date query value is read from the
     * userJourneyDetailsList field, so bindTodaysDetails must have set it before this runs, or
     * building the URL throws a NullPointerException.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String usertype, String userid, String date) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        Log.i("Casey Moor", "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + usertype + "&userId=" + userid + "&Date=" + userJourneyDetailsList.date);

        // Replaced before the request, so addMarkstomap draws only the points from this response.
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + usertype + "&userId=" + userid + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray arr) {
                        if (arr != null) {
                            try {
                                for (int i = 0; i < arr.length(); i++) {
                                    JSONObject jrc = arr.getJSONObject(i);
                                    // Array objects that carry a Status key are not turned into
                                    // points.
                                    if (!jrc.has("Status")) {
                                        GetSetJourney getSetJourney = new GetSetJourney();
                                        try {
                                            // GEO_CODE_Y maps to longitude and GEO_CODE_X to
                                            // latitude. If any of the six fields is missing or of
                                            // the wrong type, the point is dropped, because the
                                            // add is the last step in the try.
                                            getSetJourney.setLongitude(jrc.getDouble("GEO_CODE_Y"));
                                            getSetJourney.setLatitude(jrc.getDouble("GEO_CODE_X"));
                                            getSetJourney.setDate(jrc.getString("Date"));
                                            getSetJourney.setDealerAddress(jrc.getString("DealerAddress"));
                                            getSetJourney.RowId = jrc.getInt("RowId");
                                            getSetJourney.ArrivalTime = jrc.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(getSetJourney);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                // Drawing starts only after the whole array is read. A
                                // JSONException from getJSONObject ends the loop, shows a toast
                                // and skips drawing.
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
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });

        return journeyDetailsArrayListGeo;

    }

    public void loadmap() {
        // The map fragment is asked for its map only when there are points; onMapReady is the
        // callback.
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // On resume the connection is only checked and a warning shown; no data is reloaded.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney geo : journeyDetailsArrayListGeo) {
                }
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
        // Both requests use this tag, so either is cancelled and its callback does not update
        // views of a destroyed layout.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Draws the loaded points on mMap on the UI thread: it clears earlier markers and lines, adds
     * a coloured marker per point by row and address, joins all points in order with one polyline
     * and centres on the first point.
     */
    private void addMarkstomap() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    // Clearing first keeps markers and lines from an earlier load from piling up.
                    mMap.clear();
                    List<LatLng> polylinePoints = new ArrayList<>();
                    int markerCount = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();


                    for (GetSetJourney geo : journeyDetailsArrayListGeo) {
                        double lat = geo.getLatitude();

                        double lng = geo.getLongitude();

                        LatLng latLng = new LatLng(lat, lng);


                        // ArrivalTime must match yyyy-MM-dd'T'HH:mm:ss.SSS, milliseconds included.
                        // The snippet is written as "dd MMM yyyy hh:mm a" with English month
                        // names, whatever the device locale.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");

                        try {
                            date = inputFormat.parse(geo.ArrivalTime);

                            SimpleDateFormat outputFormatNew = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = outputFormatNew.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // If the address is neither empty nor "a", RowId 1 gets a green marker;
                        // otherwise a point with positive latitude and longitude gets a blue one.
                        // A row with an empty address gets an untitled red marker only when its
                        // RowId equals the point count minus one and is not 9999: with five
                        // points, that is RowId 4.
                        if (!geo.DealerAddress.isEmpty() && !geo.DealerAddress.equalsIgnoreCase("a")) {
                            if (geo.RowId == 1) {
                                // icon to indicate the trip start's location
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                        .title(geo.DealerAddress)
                                        .snippet(formattedDateNew));


                            } else if (!geo.DealerAddress.isEmpty() && geo.latitude > 0 && geo.longitude > 0 && !geo.DealerAddress.equalsIgnoreCase("a")) {
                                //icon to indicate the dealer points in the Trip
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                        .title(geo.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!geo.DealerAddress.isEmpty() && geo.latitude > 0 && geo.longitude > 0 && !geo.DealerAddress.equalsIgnoreCase("a") && !geo.OutTime.isEmpty() && !geo.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                        .title(geo.DealerAddress)
                                        .snippet(formattedDateNew));
                            }

                        } else if (!geo.DealerAddress.isEmpty() && geo.latitude > 0 && geo.longitude > 0 && !geo.DealerAddress.equalsIgnoreCase("a") && !geo.OutTime.isEmpty() && !geo.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                            mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                    .title(geo.DealerAddress)
                                    .snippet(formattedDateNew));
                        } else if (geo.DealerAddress.isEmpty() && geo.RowId == (journeyDetailsArrayListGeo.size() - 1) && geo.RowId != 9999 && !geo.DealerAddress.equalsIgnoreCase("a")) {
                            mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                        }
                        // Every point joins the line and the bounds, whether or not it got a
                        // marker.
                        polylinePoints.add(latLng);
                        builder.include(latLng);
                    }
                    // Draw Polyline
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(polylinePoints)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);
                    mMap.addPolyline(polylineOptions);
                    LatLngBounds bounds = builder.build();

                    // The camera jumps to the first point, then animates to zoom 12 on that same
                    // point.
                    LatLng latLng = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                }
            }
        });
    }

    private void addMarks(double lat, double lng, String title) {
        // Adds a default marker with the title and centres on it at zoom 15; nothing is drawn
        // before the map is ready.
        if (mMap != null) {
            LatLng latLng = new LatLng(lat, lng);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .title(title)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions().position(latLng).title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    /**
     * Full month name followed by the year, in the default locale, for the screen label.
     */
    private String DateFormat1(Date date) {
        //MONTH YEAR
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Reorders a dd-MM-yyyy'T'HH:mm:ss string into yyyy-MM-dd. Text in any other shape makes this
     * throw a RuntimeException that wraps the ParseException, so callers must pass exactly that
     * format.
     */
    private String DateFormat1(String Date) {
        //YEAR MONTH DAY
        String inputPattern = "dd-MM-yyyy'T'HH:mm:ss";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date;
        try {
            date = inputFormat.parse(Date);
            return outputFormat.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The MM-yyyy form used as the month request key, the same shape as the key the picker builds.
     */
    private String DateFormat2(Date date) {
        //MONTH  - YEAR
        return new SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(date);
    }

    /**
     * Both pickers start at today's month and year. On OK the 0-based month value becomes 1-based,
     * so value 2 becomes 3, padded to "03". The request key is then "03-" plus the year, while the
     * label shows the month name and the year.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int mCurrentYear = calendar.get(Calendar.YEAR);
        int mCurrentMonth = calendar.get(Calendar.MONTH);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // DateFormatSymbols supplies the 12 names that the 0–11 range displays.
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(mCurrentMonth);
        // Only the current and previous years can be chosen, though later months of the current
        // year are still selectable.
        yearPicker.setMinValue(mCurrentYear - 1);
        yearPicker.setMaxValue(mCurrentYear);
        yearPicker.setValue(mCurrentYear);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", (dialog, which) -> {
            selectedmonth = monthPicker.getValue() + 1;
            String month = String.format("%02d", selectedmonth);
            selectedyear = yearPicker.getValue();
            String monthYear = getMonthName(selectedmonth - 1) + " " + selectedyear;
            tvmonthyear.setText(monthYear);
            String monthYearWithYear = month + "-" + selectedyear;
            // Without a connection the label has already changed but no request is made, so the
            // list still shows the earlier month.
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                getJourneyDetails(UserId, monthYearWithYear);
            }
        });


        // Cancel closes the dialog and changes nothing.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }


    private String[] getMonthNames() {
        // Month names in the default locale, indexed to match the picker's 0–11 values.
        return new DateFormatSymbols().getMonths();
    }

    /**
     * month is 0-based: 0 gives the first month's name. The OK handler passes selectedmonth - 1.
     */
    private String getMonthName(int month) {
        java.text.DateFormatSymbols dateFormatSymbols = new java.text.DateFormatSymbols();
        String[] monthNames = dateFormatSymbols.getMonths();
        return monthNames[month];
    }


}
