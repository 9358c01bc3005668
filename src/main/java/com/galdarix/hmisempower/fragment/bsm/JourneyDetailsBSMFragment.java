/*
 * Shows one user's journeys for a chosen month. It lists the days, adds up the distance, shows
 * average in, out and start times, moves today's entry into its own card, and draws today's route
 * on a map. On first display the current month is requested; after that the month-year picker
 * requests the chosen month. A successful response flows through getJourneyDetails, then
 * setAdapter, then bindTodaysDetails, then loadDataGeo and getJourneyDetailsGeo, and finally
 * addMarkstomap. These steps share journeyDetailsDo, userJourneyDetailsList, MonthYear,
 * journeyDetailsArrayListGeo and pdialog, and both network requests use the tag "Journey Details"
 * so onDestroyView can cancel them.
 */
package com.galdarix.hmisempower.fragment.bsm;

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
 * Fragment backing the month journey screen; it also receives GoogleMap readiness through
 * onMapReady, which stores the map that addMarkstomap draws on.
 */
public class JourneyDetailsBSMFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    RecyclerView journeyDetails_list;
    String UserType;
    /**
     * Replaced with a fresh instance in onCreateView, so the month strings reflect the moment the
     * view is created.
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    SimpleDateFormat currentdate;
    ProgressDialog pdialog;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    String UserId;
    Main2Activity main2Activity;
    BaseActivity baseActivity;
    TextView tvmonthyear;
    /**
     * Header label in "MMMM yyyy" form (full month name, default locale), built by
     * DateFormat1(Date).
     */
    String currentMonthyear;
    /**
     * Month key in "MM-yyyy" form from DateFormat2; it is the MonthYear sent with the first
     * request.
     */
    String formattedDate;
    ImageView ivVoiceSearch;
    private final Handler mhandler = new Handler();
    /**
     * 2 * 1000 * 60 = 120,000 milliseconds, that is, two minutes.
     */
    private final int INTERVAL = 2 * 1000 * 60;
    Date date;
    String formattedDateNew = "";
    private final String SearchDate = "";
    EditText etSearch;
    public int selectedyear;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    TextView totaljourney;
    TextView tvDate, tvStartTime, tvEndTime;
    TextView tvPunchinTime;
    TextView tvPunchoutTime;
    TextView tvspendtime;
    TextView tvPunchTime;
    CardView cvdelearOptions;
    ArrayList<GetSetJourney> JourneyDetails;
    TextView tvtotalKMS;
    String journey;
    int position;
    public int selectedmonth;
    /**
     * journeyDetailsArrayListGeo holds today's route points parsed by getJourneyDetailsGeo;
     * addMarkstomap, loadmap and onMapReady read it.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>(), journeyDetailsArrayListGeo;
    String date_filter = "";
    BottomSheetFragment bottomSheetFragment;
    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;
    Context context;
    TextView tvStartTimenew;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList();
    private Fragment fragment;
    /**
     * Last parsed month response; a later null response leaves the previous value in place and it
     * is reused.
     */
    JourneyDetailsDo journeyDetailsDo;
    /**
     * Today's entry, set only by bindTodaysDetails; the card click and the date in the geo request
     * URL both depend on it being non-null.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    /**
     * Month key of the most recent month request in "MM-yyyy" form; isCurrentMonth compares it to
     * decide whether today's card can appear.
     */
    String MonthYear = "";
    boolean hasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared journey-details layout; every view that initControls looks up must
        // exist in it.
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        // Clears FLAG_SECURE on the host window, so this screen can be captured or shown in the
        // recents preview.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Both casts apply to the same host activity, so the host must be a Main2Activity that is
        // also a BaseActivity, or a ClassCastException is thrown here.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // The label and the month key come from the same calendar instant, so the header and the
        // first request always name the same month.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // User id and type are read before loadData runs, because the request URL is built from
        // UserId.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        // Views must be bound before the label text and listeners are set below.
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearPicker();

            }
        });
        // The card opens the detail screen only after today's entry has been bound; before that, a
        // tap does nothing.
        cvdelearOptions.setOnClickListener(v -> {
            if(userJourneyDetailsList!=null){
                callFragment();}
        });

        Main2Activity main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // The first load always requests the current month key (formattedDate).
        loadData();
    }

    private void callFragment()
    {
        // Passes today's entry to the detail fragment together with the host activity and this
        // fragment's context and bottomSheetFragment fields.
        BottomSheetFragmentNew bottomSheetFragmentNew = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment,true);
        FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();

        Log.i("Sam Carter", "callFragments: ::");


        // Replaces the content of R.id.frame with a fade and adds the change to the back stack, so
        // Back returns here; commitAllowingStateLoss lets the commit go through even after the
        // activity state is saved.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.frame, bottomSheetFragmentNew, "").addToBackStack("").commitAllowingStateLoss();
    }

    private void loadData() {
        // With no connection, only the error dialog is shown and no request is made.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            getJourneyDetails(UserId, formattedDate);
        }
    }

    /**
     * The selectdate argument is passed along, but getJourneyDetailsGeo builds its URL from
     * userJourneyDetailsList.date, so that field must already be set.
     */
    private void loadDataGeo(String selectdate) {
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), selectdate);
        }
    }

    /**
     * Caches every view that the response handlers later write to.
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
     * Shows a blocking progress dialog, records the requested month and starts an asynchronous GET
     * parsed into JourneyDetailsDo. The returned list is the newly created empty list, because
     * results arrive later through the listener.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String UserId, String MonthYear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Stored before the request so that setAdapter compares the month that was actually
        // requested, whether it came from the first load or the picker.
        this.MonthYear = MonthYear;
        journeyDetailsArrayList = new ArrayList<GetSetJourney>();
        // The tag lets onDestroyView cancel this request; the low priority ranks it below the geo
        // request.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + UserId + "&MonthYear=" + MonthYear)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response;

                        }

                        // The dialog is dismissed before the view is updated, on both the data
                        // path and the empty path.
                        pdialog.dismiss();
                        // Data is shown only on Android O (API 26) and above; on older versions
                        // the previous list and labels stay unchanged.
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                setAdapter();
                            }
                        } else {
                            // With no days in the response, the list and the summary labels are
                            // cleared and today's card is hidden.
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
                        // Network or parse failures show a toast with the library's message and
                        // leave the existing views as they are.
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });

        return journeyDetailsArrayList;
    }

    /**
     * Fills the month summary and the day list from journeyDetailsDo, then pulls today's entry out
     * into the card. Callers must make sure journeyDetailsDo and its day list are non-null.
     */
    public void setAdapter() {

        double totalKMS = 0;

        for (UserJourneyDetailsList journeyDetails : journeyDetailsDo.userJourneyDetailsList) {
            // The sum is taken before today's entry is removed below, so the month total includes
            // today.
            totalKMS = totalKMS + journeyDetails.distanceCovered;

        }
        // The sum is in meters: 2350 is shown as 2.35 Kms, while 850 stays in meters as Mts;
        // exactly 1000 also takes the meters branch.
        if (totalKMS > 1000) {
            double km = totalKMS / 1000; // m to km
            String distance = StringUtils.roundDouble(km, 2) + " Kms";
            totaljourney.setText(distance);

        } else {
            String mt = StringUtils.roundDouble(totalKMS, 2) + " Mts";
            totaljourney.setText(mt);
        }

        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            // Only the first average record is used; its times are parsed as HH:mm:ss and shown in
            // 12-hour form, so 14:05:00 becomes 02:05 PM.
            String time = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date date = inputFormat.parse(time);

                String formattedTime = outputFormat.format(date).toUpperCase();

                tvPunchoutTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String time1 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date date1 = inputFormat1.parse(time1);

                String formattedTime1 = outputFormat1.format(date1).toUpperCase();
                tvPunchinTime.setText("" + formattedTime1);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String time2 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                Date date2 = inputFormat2.parse(time2);
                Date dateOut2 = inputFormat2.parse(journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut);
                // The time spent is out minus in, in whole minutes: in 09:30:00 and out 11:45:00
                // give 135 minutes, which is formatted as 02:15.
                long spentMinutes = (dateOut2.getTime() - date2.getTime()) / 60000;

                String formattedTime2 = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + formattedTime2);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Falls back to an empty string when there is no start record; parsing "" then throws a
        // ParseException, so the start label is left unchanged.
        String time = journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0 ? journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart : "";

        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date = inputFormat.parse(time);

            String formattedTime = outputFormat.format(date).toUpperCase();
            tvStartTimenew.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The adapter is built from journeyDetailsDo.userJourneyDetailsList, the same list that
        // has its first entry removed below.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);
        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            // Today's entry is shown in the separate card and removed from the list
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Removed after bindTodaysDetails has stored it, so the card keeps the entry
                    // while the list no longer includes it.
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
     * Stores today's entry and formats its arrival, out and dealer punch-in times with the same
     * HH:mm:ss to hh:mm a conversion; a time that fails to parse leaves its label unchanged.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {
        this.userJourneyDetailsList = userJourneyDetailsList;
        tvDate.setText("Today");

        String time = userJourneyDetailsList.arrivalTime;

        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date1 = inputFormat.parse(time);

            String formattedTime = outputFormat.format(date1).toUpperCase();
            tvStartTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String out = userJourneyDetailsList.outTime;

        SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date2 = inputFormat1.parse(out);

            String formattedTime = outputFormat1.format(date2).toUpperCase();
            tvEndTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String puncttime = userJourneyDetailsList.dealerPunchInTime;

        SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date date3 = inputFormat2.parse(puncttime);

            String formattedTime = outputFormat2.format(date3).toUpperCase();
            tvPunchTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        double totalKMS = 0;

        totalKMS = totalKMS + userJourneyDetailsList.distanceCovered;

        // Uses the same meter threshold as the month total: 1500 is shown as 1.5 Kms.
        if (totalKMS > 1000) {
            double km = totalKMS / 1000; // m to km
            String distance = StringUtils.roundDouble(km, 2) + " Kms";
            tvtotalKMS.setText(distance);

        } else {
            String mt = StringUtils.roundDouble(totalKMS, 2) + " Mts";
            tvtotalKMS.setText(mt);
        }
        // Starts the route request only after the entry is stored, because the geo URL reads its
        // date from that field.
        loadDataGeo(userJourneyDetailsList.date);
    }

    /**
     * Compares "MM-yyyy" keys case-insensitively; picker keys are built with %02d, so they match
     * the DateFormat2 form.
     */
    private boolean isCurrentMonth(String monthYear) {
        String currentMonthYear = DateFormat2(Calendar.getInstance().getTime());
        return monthYear.equalsIgnoreCase(currentMonthYear);
    }

    /**
     * Formats the current time with the default timezone, keeps its first 10 characters
     * (yyyy-MM-dd) and checks whether the server date string starts with them.
     */
    private boolean isCurrentDate(@NonNull String inputDate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String currentDate = dateFormat.format(new Date());

        // Compare only the yyyy-MM-dd part
        return inputDate.startsWith(currentDate.substring(0, 10));
    }


    /**
     * Requests today's route points and parses them by hand from a JSON array. The UserType and
     * sso_Id arguments go into the URL, but the date comes from userJourneyDetailsList.date.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String UserType, String sso_Id, String date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();


        Log.i("Robin", "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + UserType + "&userId=" + sso_Id + "&Date=" + userJourneyDetailsList.date);


        journeyDetailsArrayListGeo = new ArrayList<GetSetJourney>();
        // Shares the "Journey Details" tag with the month request, so one forceCancel in
        // onDestroyView stops both.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + UserType + "&userId=" + sso_Id + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {


                                for (int i = 0; i < response.length(); i++) {

                                    JSONObject jsonObject = response.getJSONObject(i);

                                    // Objects that carry a "Status" key are skipped, so only point
                                    // rows become map entries.
                                    if (!jsonObject.has("Status")) {

                                        GetSetJourney journeyDetails = new GetSetJourney();

                                        try {
                                            // GEO_CODE_Y is stored as longitude and GEO_CODE_X as
                                            // latitude.
                                            journeyDetails.setLongitude(jsonObject.getDouble("GEO_CODE_Y"));
                                            journeyDetails.setLatitude(jsonObject.getDouble("GEO_CODE_X"));
                                            journeyDetails.setDate(jsonObject.getString("Date"));
                                            journeyDetails.setDealerAddress(jsonObject.getString("DealerAddress"));

                                            journeyDetails.RowId = jsonObject.getInt("RowId");
                                            journeyDetails.ArrivalTime = jsonObject.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(journeyDetails);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }


                                    }
                                }
                                // Draws as soon as parsing ends; addMarkstomap does nothing while
                                // mMap is still null.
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

    //loading map check
    public void loadmap() {
        // Asks for the map only when route points exist; the result arrives in onMapReady.
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns when offline and does not reload any data.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Stores the map that addMarkstomap and addMarks need; without it both draw nothing.
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney details : journeyDetailsArrayListGeo) {
                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any pending request with the shared tag, so its callbacks do not touch views
        // that have already been destroyed.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Redraws today's route: it clears the map, adds markers chosen by address, row id and
     * coordinates, joins every point with a polyline and centers the camera on the first point.
     * The work is posted to the UI thread because GoogleMap calls must run on the main thread.
     */
    private void addMarkstomap() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null) {
                    if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                        mMap.clear();
                        List<LatLng> points = new ArrayList<>();
                        int size = journeyDetailsArrayListGeo.size();
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (GetSetJourney details : journeyDetailsArrayListGeo) {
                            double latitude = details.getLatitude();
                            double longitude = details.getLongitude();

                            LatLng dbldestinationcoords = new LatLng(latitude, longitude);

                            try {
                                // date and formattedDateNew are fields, so if a point's arrival
                                // time fails to parse, its snippet repeats the previous point's
                                // time.
                                date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(details.ArrivalTime);
                                SimpleDateFormat validDate = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                                formattedDateNew = validDate.format(date);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Points whose address is empty or "a" can get only the untitled red
                            // marker, and only when RowId equals the list size minus one and is
                            // not 9999: with 5 points, that means RowId 4.
                            if (details.DealerAddress.isEmpty() || details.DealerAddress.equalsIgnoreCase("a")) {
                                if (!details.DealerAddress.isEmpty() && details.latitude > 0.0 && details.longitude > 0.0 && !details.DealerAddress.equalsIgnoreCase("a") && !details.OutTime.isEmpty() && !details.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                    mMap.addMarker(new MarkerOptions()
                                            .position(dbldestinationcoords)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                            .title(details.DealerAddress)
                                            .snippet(formattedDateNew));
                                } else if (details.DealerAddress.isEmpty() && details.RowId == journeyDetailsArrayListGeo.size() - 1 && details.RowId != 9999 && !details.DealerAddress.equalsIgnoreCase("a")) {

                                    mMap.addMarker(new MarkerOptions()
                                            .position(dbldestinationcoords)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                }


                            } else if (details.RowId == 1) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(dbldestinationcoords)
                                        .icon(BitmapDescriptorFactory.defaultMarker(120))
                                        .title(details.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!details.DealerAddress.isEmpty() && details.latitude > 0.0 && details.longitude > 0.0 && !details.DealerAddress.equalsIgnoreCase("a")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(dbldestinationcoords)
                                        .icon(BitmapDescriptorFactory.defaultMarker(240))
                                        .title(details.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!details.DealerAddress.isEmpty() && details.latitude > 0.0 && details.longitude > 0.0 && !details.DealerAddress.equalsIgnoreCase("a") && !details.OutTime.isEmpty() && !details.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(dbldestinationcoords)
                                        .icon(BitmapDescriptorFactory.defaultMarker(30))
                                        .title(details.DealerAddress)
                                        .snippet(formattedDateNew));
                            }

                            // Every point goes into the polyline and the bounds, whether or not it
                            // received a marker.
                            points.add(dbldestinationcoords);

                            builder.include(dbldestinationcoords);
                        }

                        PolylineOptions polylineOptions = new PolylineOptions()
                                .addAll(points)
                                .color(getResources().getColor(R.color.bg_blue_thick_new))
                                .width(5);

                        mMap.addPolyline(polylineOptions);
                        // Building the bounds is safe because the list was checked to be
                        // non-empty, and an empty builder would throw.
                        LatLngBounds bounds = builder.build();

                        // Move the camera to the first position (first marker)
                        LatLng firstMarker = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                        // Jumps to the first point and then animates to zoom 12 there, without
                        // fitting the bounds.
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(firstMarker));
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstMarker, 12));
                    }
                }
            }
        });

    }

    /**
     * Adds a default marker titled with name at the given position and moves the camera there at
     * zoom 15; it does nothing before the map is ready.
     */
    private void addMarks(double latitude, double longitude, String name) {

        if (mMap != null) {
            LatLng latLngstart = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions().
                    position(latLngstart).title(name).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions().position(latLngstart).title(name));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngstart, 15));
        }

    }

    /**
     * Full month name and year in the default locale, used for the header label.
     */
    private String DateFormat1(Date time) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return sdf1.format(time);
    }

    /**
     * Converts a dd-MM-yyyy'T'HH:mm:ss string to yyyy-MM-dd; a string that does not parse is
     * rethrown as a RuntimeException, which crashes the caller.
     */
    private String DateFormat1(String currentDate) {
        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return sdf2.format(sdf1.parse(currentDate));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }

    }

    /**
     * Builds the "MM-yyyy" month key that is sent to the server and compared in isCurrentMonth.
     */
    private String DateFormat2(Date currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return sdf.format(currentDate);
    }

    /**
     * Offers months 0 to 11 and the years from last year to this year, starting on the current
     * month; OK triggers a new month request and Cancel changes nothing.
     */
    private void showMonthYearPicker() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Set month NumberPicker
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // The displayed names must cover the 12 values from 0 to 11, which the indices of
        // getMonths supply.
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(month);

        // Set year NumberPicker
        yearPicker.setMinValue(year - 1);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);


        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A picker value of 2 becomes month 3, which gives the key prefix "03" and the
                // label getMonthName(2) followed by the year.
                selectedmonth = monthPicker.getValue() + 1; // Adding 1 because the month values start from 0 (January)
                String monthStringWithLeadingZero = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();

                String selectedDate = getMonthName(selectedmonth - 1) + " " + selectedyear;
                tvmonthyear.setText(selectedDate);

                if (!Utils.isNetworkConnected())
                    DialogUtil.showNetworkError();
                else {
                    // formattedDate is not updated here; only MonthYear records the chosen month
                    // for isCurrentMonth.
                    getJourneyDetails(UserId, monthStringWithLeadingZero + "-" + selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }


    /**
     * Month names in the default locale, the same locale DateFormat1 uses for the first header
     * label.
     */
    private String[] getMonthNames() {

        DateFormatSymbols symbols = new DateFormatSymbols();
        return symbols.getMonths();
    }

    /**
     * Takes a 0-based index, so callers subtract 1 from calendar months.
     */
    private String getMonthName(int monthIndex) {
        java.text.DateFormatSymbols symbols = new java.text.DateFormatSymbols();
        return symbols.getMonths()[monthIndex];
    }

}
