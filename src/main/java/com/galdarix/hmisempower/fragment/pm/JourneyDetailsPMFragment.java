/*
 * Shows a user's monthly journey summary: total distance, average dealer punch-in, punch-out and
 * start times, and a day-wise list, with a card for today's trip when the current month is shown.
 * onViewCreated reads the user from UserPref and calls loadData, which requests the month's data;
 * the response lands in journeyDetailsDo and setAdapter renders it. If the first day in the list
 * is today, bindTodaysDetails fills the card, stores that day in userJourneyDetailsList and
 * requests its geo points, which addMarkstomap draws as markers and a polyline once mMap is set.
 * Both requests share the tag "Journey Details" and are cancelled together in onDestroyView.
 */
package com.galdarix.hmisempower.fragment.pm;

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
import androidx.annotation.RequiresApi;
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
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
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

public class JourneyDetailsPMFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    /**
     * Not assigned anywhere here, so loadmap and getMapAsync depend on it being set before they
     * run.
     */
    SupportMapFragment mapFragment;
    TextView totaljourney, tvmonthyear, tvStartTimenew, tvPunchinTime, tvPunchoutTime, tvPunchTime, tvspendtime,
        tvtotalKMS, tvStartTime, tvEndTime, tvDate;
    CardView cvdelearOptions;
    RecyclerView journeyDetails_list;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    /**
     * Last parsed month response, written by the getJourneyDetails callback and read by
     * setAdapter.
     */
    JourneyDetailsDo journeyDetailsDo;
    /**
     * journeyDetailsArrayListGeo holds the parsed geo points of today's trip, which addMarkstomap
     * draws in list order.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>(), journeyDetailsArrayListGeo;
    ArrayList<GetSetJourney> JourneyDetails;
    ProgressDialog pdialog;
    /**
     * Set only in onMapReady; until then addMarkstomap draws nothing.
     */
    private GoogleMap mMap;
    private final Handler mhandler = new Handler();
    /**
     * 1000 * 60 * 2 = 120000 milliseconds, that is two minutes.
     */
    private final int INTERVAL = 1000 * 60 * 2;
    SimpleDateFormat currentdate;
    /**
     * Scratch values reused for each point in addMarkstomap; formattedDateNew becomes the marker
     * snippet.
     */
    Date date;
    /**
     * UserId and UserType are read from UserPref in onViewCreated; currentMonthyear is the "MMMM
     * yyyy" label shown at start.
     */
    String journey, formattedDate, formattedDateNew = "", UserId, UserType, currentMonthyear;
    private final String SearchDate = "";
    Main2Activity main2Activity;
    BaseActivity baseActivity;

    String date_filter = "";
    EditText etSearch;
    ImageView ivVoiceSearch;
    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;

    public int selectedmonth;
    public int selectedyear;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    /**
     * "MM-yyyy" key of the most recent month request, compared by isCurrentMonth to decide whether
     * today's card applies.
     */
    String MonthYear = "";
    Context context;
    int position;
    private Fragment fragment;
    boolean hasData = false;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    BottomSheetFragment bottomSheetFragment;
    /**
     * Today's entry, set by bindTodaysDetails; the card click and the geo request URL both read
     * it, so they need that bind first.
     */
    UserJourneyDetailsList userJourneyDetailsList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // FLAG_SECURE is cleared on the host window, so its content is no longer treated as secure
        // while this screen shows.
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Both casts need the host activity to be a Main2Activity that is also a BaseActivity, or
        // a ClassCastException is thrown.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // llNavigationBar is static on Main2Activity, so hiding it changes the shared bar, not a
        // copy held by this fragment.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // Two formats of the same moment: "MMMM yyyy" for the label, and "MM-yyyy" for the query
        // that loadData sends.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();

        initControls(view);
        tvmonthyear.setText(currentMonthyear);

        // Picking a month reloads the data through getJourneyDetails with the new "MM-yyyy" key.
        tvmonthyear.setOnClickListener(v -> showMonthYearPicker());

        cvdelearOptions.setOnClickListener(v -> {
            // The card opens the detail sheet only after bindTodaysDetails has stored today's
            // entry; before that a tap does nothing.
            if (userJourneyDetailsList != null) callFragment();

        });

        Main2Activity main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // Sends the first request with formattedDate, the current month, prepared in onCreateView.
        loadData();

    }

    /**
     * Swaps the container R.id.frame for a BottomSheetFragmentNew built from today's entry and
     * pushes it onto the back stack, so Back returns here.
     */
    private void callFragment() {

        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Alex Morgan", "callFragments: ::");
        transaction
            .setCustomAnimations(
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
            .replace(R.id.frame, bsfn, "")
            .addToBackStack("")
            .commitAllowingStateLoss();
    }

    /**
     * Only requests when Utils reports a connection; offline it shows the network dialog and sends
     * nothing.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetails(UserId, formattedDate);

        }
    }

    private void loadDataGeo(String tripDate) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Takes user type and id straight from UserPref rather than the fields read in
            // onViewCreated.
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), tripDate);
        }
    }


    public void initControls(View view) {

        journeyDetails_list = view.findViewById(R.id.recycle_journeydetails);
        tvDate = view.findViewById(R.id.tvDate);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvtotalKMS = view.findViewById(R.id.tvtotalKMS);
        cvdelearOptions = view.findViewById(R.id.cvdelearOptions);
        totaljourney = view.findViewById(R.id.totaljourney);
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        tvStartTimenew = view.findViewById(R.id.tvStartTimenew);
        tvPunchinTime = view.findViewById(R.id.tvPunchinTime);
        tvPunchoutTime = view.findViewById(R.id.tvPunchoutTime);
        tvspendtime = view.findViewById(R.id.tvspendtime);
        tvPunchTime = view.findViewById(R.id.tvPunchTime);

    }

    /**
     * Shows a blocking dialog, records the month key in MonthYear, then queues an asynchronous GET
     * parsed into JourneyDetailsDo. The method returns right after queuing, so the list it returns
     * is the one just created here, before any response arrives.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String UserId, String Monthyear) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + UserId + "&MonthYear=" + Monthyear;
        MonthYear = Monthyear;
        journeyDetailsArrayList = new ArrayList<>();
        // Priority LOW; the shared tag lets onDestroyView cancel this call.
        AndroidNetworking.get(url).setTag("Journey Details").setPriority(Priority.LOW).build().getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {

            @Override
            public void onResponse(Object jsonArray) {

                // A null response leaves journeyDetailsDo as it was from an earlier call, so the
                // check below then reads that earlier result.
                if (jsonArray != null) {
                    journeyDetailsDo = (JourneyDetailsDo) jsonArray;
                }
                pdialog.dismiss();

                if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {

                    // setAdapter needs API 26 or higher; below that a non-empty response leaves
                    // the screen as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        setAdapter();
                } else {
                    // An empty month clears the list, the summary labels and hides today's card.
                    journeyDetails_list.setAdapter(null);
                    totaljourney.setText("");
                    tvPunchinTime.setText("");
                    tvPunchoutTime.setText("");
                    tvspendtime.setText("");
                    tvStartTimenew.setText("");
                    cvdelearOptions.setVisibility(View.GONE);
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
     * Renders journeyDetailsDo: sums distance into the total label, formats the first entries of
     * the average lists, binds the day list, then, for the current month only, moves today's entry
     * into the card.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void setAdapter() {

        double N = 0.0;

        for (UserJourneyDetailsList obj : journeyDetailsDo.userJourneyDetailsList) {
            // distanceCovered is summed as metres; the label switches to kilometres only above
            // 1000.
            N += obj.distanceCovered;

        }
        // Strictly above 1000: a sum of 2500 gives 2500 / 1000 = 2.5 and " Kms", while exactly
        // 1000 stays "1000" with " Mts". Rounding is done by StringUtils.roundDouble with 2.
        if (N > 1000) {
            totaljourney.setText("" + StringUtils.roundDouble(N / 1000, 2) + " Kms");
        } else {
            totaljourney.setText("" + StringUtils.roundDouble(N, 2) + " Mts");
        }

        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {

            // Only the first entry of avgDealerVisitDetailsList is shown; any later entries are
            // ignored.
            String inputTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;

            // Parse the input time string into a Date object
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // Converts 24-hour to 12-hour time, e.g. "14:05:00" becomes "02:05 pm" and, after
            // toUpperCase, "02:05 PM".
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date outTime = inputFormat.parse(inputTime);
                String formattedTime = outputFormat.format(outTime).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
                tvPunchoutTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String inputTimein = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            // Parse the input time string into a Date object
            SimpleDateFormat inputFormatin = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormatin = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date timein = inputFormatin.parse(inputTimein);
                String formattedTimein = outputFormatin.format(timein).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
                tvPunchinTime.setText("" + formattedTimein);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The spend-time label shows the hours and minutes from avgTimeIn to avgTimeOut as
            // "HH:mm".
            String inputTime1 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            // Parse the input time string into a Date object
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            try {
                Date outTime1 = inputFormat1.parse(inputTime1);
                // Both times parse onto the same base day, so the difference is plain minutes: in
                // "09:15:00" and out "17:45:00" give 510 minutes, 510 / 60 = 8 and 510 % 60 = 30,
                // shown as "08:30".
                long spentMinutes = (inputFormat1.parse(inputTime).getTime() - outTime1.getTime()) / 60000;
                String formattedTime1 = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + formattedTime1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // With no start details the input is "", which fails to parse and leaves tvStartTimenew
        // unchanged.
        String inputTime = journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0
            ? journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart
            : "";


        // Parse the input time string into a Date object
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date outTime = inputFormat.parse(inputTime);
            String formattedTime = outputFormat.format(outTime).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
            tvStartTimenew.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the whole day list, including today's entry, before the removal below.
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            // Both checks must pass: MonthYear must be the current "MM-yyyy" and the first day's
            // date must begin with today's yyyy-MM-dd.
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Today's entry is taken out of the list after binding it to the card and
                    // starting its geo request.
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
     * Fills the card from one day's entry and keeps it in the field that the card click and
     * getJourneyDetailsGeo read. Times go through the same HH:mm:ss to "hh:mm a" conversion as
     * setAdapter, and a failed parse leaves that label as it was. Ends by requesting the day's geo
     * points.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {
        this.userJourneyDetailsList = userJourneyDetailsList;
        tvDate.setText("Today");

        String inputTime = userJourneyDetailsList.arrivalTime;

        // Parse the input time string into a Date object
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date outTime = inputFormat.parse(inputTime);
            String formattedTime = outputFormat.format(outTime).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
            tvStartTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String inputTimeend = userJourneyDetailsList.outTime;

        // Parse the input time string into a Date object
        SimpleDateFormat inputFormatend = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatend = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date outTimeend = inputFormatend.parse(inputTimeend);
            String formattedTimeend = outputFormatend.format(outTimeend).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
            tvEndTime.setText("" + formattedTimeend);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        String inputpunchin = userJourneyDetailsList.dealerPunchInTime;

        // Parse the input time string into a Date object
        SimpleDateFormat inputFormatpunchin = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatpunchin = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date outTimepunchin = inputFormatpunchin.parse(inputpunchin);
            String formattedTimepunchin = outputFormatpunchin.format(outTimepunchin).toUpperCase(); // Convert to uppercase to show "AM" and "PM" in uppercase
            tvPunchTime.setText("" + formattedTimepunchin);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // One day's distance; same metre or kilometre switch as the monthly total, above 1000
        // only.
        double TotalDistance = 0.0;
        TotalDistance = TotalDistance + userJourneyDetailsList.distanceCovered;
        if (TotalDistance > 1000) {
            tvtotalKMS.setText("" + StringUtils.roundDouble(TotalDistance / 1000, 2) + " Kms");
        } else {
            tvtotalKMS.setText("" + StringUtils.roundDouble(TotalDistance, 2) + " Mts");
        }

        // Must come after the field assignment above, since the geo URL is built from
        // this.userJourneyDetailsList.date.
        loadDataGeo(userJourneyDetailsList.date);
    }

    /**
     * Compares a "MM-yyyy" key case-insensitively with today's, so "03-2024" would match only
     * during that month.
     */
    private boolean isCurrentMonth(String MonthYear) {
        String currentMonth = DateFormat2(Calendar.getInstance().getTime());
        return MonthYear.equalsIgnoreCase(currentMonth);
    }

    /**
     * The pattern is formatted with the default locale; its first ten characters are today's
     * yyyy-MM-dd, and the server date matches if it starts with them.
     */
    private boolean isCurrentDate(String serverDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date currentTime = new Date();
        String currentTimeString = sdf.format(currentTime);
        String currentDate = currentTimeString.substring(0, 10);
        return serverDate.startsWith(currentDate);
    }


    /* day-wise journey points */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String UserType, String UserId, String Date) {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + UserType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date;
        Log.i("Jordan Lee", url);
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking.get(url).setTag("Journey Details").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {

            @Override
            public void onResponse(JSONArray jsonArray) {

                if (jsonArray != null) {

                    try {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);

                            // Entries carrying a "Status" key are skipped and not treated as
                            // points.
                            if (!obj.has("Status")) {
                                GetSetJourney getSetJourney = new GetSetJourney();

                                try {

                                    // Longitude is read from GEO_CODE_Y and latitude from
                                    // GEO_CODE_X.
                                    getSetJourney.setLongitude(obj.getDouble("GEO_CODE_Y"));
                                    getSetJourney.setLatitude(obj.getDouble("GEO_CODE_X"));
                                    getSetJourney.setDate(obj.getString("Date"));
                                    getSetJourney.setDealerAddress(obj.getString("DealerAddress"));
                                    getSetJourney.RowId = obj.getInt("RowId");
                                    getSetJourney.ArrivalTime = obj.getString("ArrivalTime");
                                    journeyDetailsArrayListGeo.add(getSetJourney);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Draws once all points are parsed; addMarkstomap does nothing while mMap
                        // is still null.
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

    /**
     * Asks for the map only when geo points exist; onMapReady then stores it in mMap.
     */
    public void loadmap() {

        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Only warns when offline; no data is reloaded on resume.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        mMap = googleMap;

        Log.d("MapReady", "map is ready");

        if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            for (GetSetJourney journeyDetails : journeyDetailsArrayListGeo) {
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
        // Cancels any queued or running request with the shared tag, month or geo, so its callback
        // does not run after the views are gone.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Redraws the trip on the UI thread: clears the map, adds a marker per point where its rules
     * match, joins every point in list order with one polyline and centres the camera on the first
     * point at zoom 12.
     */
    private void addMarkstomap() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    mMap.clear();
                    List<LatLng> polylinePoints = new ArrayList<>();
                    int size = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (GetSetJourney journeyDetails : journeyDetailsArrayListGeo) {

                        double latitude = journeyDetails.getLatitude();
                        double longitude = journeyDetails.getLongitude();
                        LatLng latLng = new LatLng(latitude, longitude);

                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat newFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");

                        try {
                            // If ArrivalTime does not parse, formattedDateNew keeps the previous
                            // point's text, or "" for the first point.
                            date = dateFormat1.parse(journeyDetails.ArrivalTime);
                            SimpleDateFormat formate1 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = formate1.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Addresses that are empty or equal to "a" in any case skip the coloured
                        // markers; RowId 1 is green, and other points with positive latitude and
                        // longitude are blue.
                        if (!journeyDetails.DealerAddress.isEmpty() && !journeyDetails.DealerAddress.equalsIgnoreCase("a")) {
                            if (journeyDetails.RowId == 1) {
                                Marker hiptop = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).title(journeyDetails.DealerAddress).snippet(formattedDateNew));
                            } else if (!journeyDetails.DealerAddress.isEmpty() && journeyDetails.latitude > 0 && journeyDetails.longitude > 0 && !journeyDetails.DealerAddress.equalsIgnoreCase("a")) {
                                Marker hiptop = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).title(journeyDetails.DealerAddress).snippet(formattedDateNew));
                            } else if (!journeyDetails.DealerAddress.isEmpty() && journeyDetails.latitude > 0 && journeyDetails.longitude > 0 && !journeyDetails.DealerAddress.equalsIgnoreCase("a") && (!(journeyDetails.OutTime.isEmpty()) && !(journeyDetails.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")))) {
                                Marker hiptop = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).title(journeyDetails.DealerAddress).snippet(formattedDateNew));
                            }

                        } else if (!journeyDetails.DealerAddress.isEmpty() && journeyDetails.latitude > 0 && journeyDetails.longitude > 0 && !journeyDetails.DealerAddress.equalsIgnoreCase("a") && (!(journeyDetails.OutTime.isEmpty()) && !(journeyDetails.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")))) {
                            Marker hiltop = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).title(journeyDetails.DealerAddress).snippet(formattedDateNew));
                        } else if (journeyDetails.DealerAddress.isEmpty() && journeyDetails.RowId == journeyDetailsArrayListGeo.size() - 1 && journeyDetails.RowId != 9999 && !journeyDetails.DealerAddress.equalsIgnoreCase("a")) {
                            Marker endmarker;

                            endmarker = mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                        }
                        // Every point joins the line and the bounds, whether or not it got a
                        // marker.
                        polylinePoints.add(latLng);
                        builder.include(latLng);
                    }
                    PolylineOptions polylineOptions = new PolylineOptions().addAll(polylinePoints).color(getResources().getColor(R.color.bg_blue_thick_new)).width(5f);
                    Polyline polyline = mMap.addPolyline(polylineOptions);

                    // The bounds are built, but the camera uses the first point, not these bounds.
                    LatLngBounds bounds = builder.build();
                    LatLng latLng = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
                }
            }
        });
    }


    /**
     * Places a marker titled with the given text at the point and moves the camera there at zoom
     * 15, only when mMap is set.
     */
    private void addMarks(double lat, double lng, String title) {
        if (mMap != null) {

            LatLng latLng = new LatLng(lat, lng);

            MarkerOptions markerOptions = new MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));


            mMap.addMarker(new MarkerOptions().position(latLng).title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15.0f));
        }
    }


    /**
     * Default-locale full month name and year, for the month label.
     */
    private String DateFormat1(Date date) {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(date);
    }


    /**
     * Turns a "dd-MM-yyyy'T'HH:mm:ss" string into "yyyy-MM-dd"; any input that does not parse is
     * rethrown as a RuntimeException.
     */
    private String DateFormat1(String StartDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            final Date startDate = sdf.parse(StartDate);
            return sdf2.format(startDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two-digit month, a dash and the year, the same key built by the month picker and checked by
     * isCurrentMonth.
     */
    private String DateFormat2(Date date) {
        return new SimpleDateFormat("MM-yyyy", Locale.getDefault()).format(date);
    }


    /**
     * Offers a month-and-year dialog limited to last year and this year, starting at the current
     * month, and reloads data for the chosen month on OK.
     */
    private void showMonthYearPicker() {

        Calendar ca = Calendar.getInstance();
        // These locals shadow the mYear and mMonth fields, which stay at zero.
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);

        View view = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker picker_month = view.findViewById(R.id.month_picker);
        NumberPicker picker_year = view.findViewById(R.id.year_picker);

        // Values 0 to 11 follow Calendar.MONTH numbering, 0 being the first month name.
        picker_month.setMinValue(0);
        picker_month.setMaxValue(11);
        picker_month.setDisplayedValues(getMonthNames());
        picker_month.setValue(mMonth);

        picker_year.setMinValue(mYear - 1);
        picker_year.setMaxValue(mYear);
        picker_year.setValue((mYear));

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(view);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picker value 2 gives selectedmonth 3, formatted "03"; the label uses
                // getMonthName(2), and the request key becomes "03-" plus the year.
                selectedmonth = picker_month.getValue() + 1; // Adjust month index
                String formattedMonth = String.format("%02d", selectedmonth);
                selectedyear = picker_year.getValue();
                String showTime = getMonthName(selectedmonth - 1) + " " + selectedyear;
                tvmonthyear.setText(showTime);
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getJourneyDetails(UserId, formattedMonth + "-" + selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Default-locale month names from DateFormatSymbols, indexed like Calendar.MONTH.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    /**
     * monthIndex is zero-based, so callers pass the picker value, not the one-based month.
     */
    private String getMonthName(int monthIndex) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        return dfs.getMonths()[monthIndex];
    }


}
