/*
 * Shows the signed-in user's journeys for one month: a day-wise list, total distance, average
 * punch times and, when the month's first record is today, a card for today plus that day's route
 * on a map. onCreateView sets the default month and onViewCreated starts loadData, which calls
 * getJourneyDetails; its callback runs setAdapter, and that may call bindTodaysDetails, which
 * calls loadDataGeo and getJourneyDetailsGeo, whose callback draws the route in addMarkstomap. The
 * month picker runs getJourneyDetails again for the chosen month. The callbacks share state
 * through fields: journeyDetailsDo, today's record in userJourneyDetailsList, MonthYear and the
 * progress dialog.
 */
package com.galdarix.hmisempower.fragment.bme;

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
 * Acts as the OnMapReadyCallback for the route map. Its fields carry data from one asynchronous
 * callback to the next, so most of them are empty or null until the matching request has answered.
 */
public class JourneyDetailsBmeFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    RecyclerView journeyDetails_list;
    /**
     * journeyDetailsArrayList is replaced with a new empty list on each day-wise request.
     * journeyDetailsArrayListGeo holds the route points of the selected day and is replaced on
     * each route request.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>(), journeyDetailsArrayListGeo;
    ArrayList<GetSetJourney> JourneyDetails;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    /**
     * Holds the last parsed day-wise response. setAdapter reads it and removes today's record from
     * its list once that record is bound to the card.
     */
    JourneyDetailsDo journeyDetailsDo;
    Context context;
    Main2Activity main2Activity;
    BaseActivity baseActivity;
    SimpleDateFormat currentdate;
    SupportMapFragment mapFragment;
    TextView tvDate, tvStartTime, tvEndTime, tvmonthyear, tvtotalKMS, totaljourney, tvStartTimenew, tvPunchinTime, tvPunchoutTime, tvspendtime, tvPunchTime;
    String formattedDate;
    CardView cvdelearOptions;
    String date_filter = "";
    String UserId, UserType;
    String journey;
    int position;
    /**
     * Stays null until onMapReady stores the map. Before then addMarkstomap draws nothing.
     */
    private GoogleMap mMap;
    BottomSheetFragment bottomSheetFragment;
    private Fragment fragment;
    /**
     * Scratch values reused by addMarkstomap for every point. If one point's arrival time fails to
     * parse, that marker keeps the previous point's snippet.
     */
    Date date;
    String formattedDateNew = "";
    EditText etSearch;
    ImageView ivVoiceSearch;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    private final Handler mhandler = new Handler();
    private final int INTERVAL = 1000 * 60 * 2;
    private final String SearchDate = "";
    /**
     * One dialog field serves both requests. Each request creates and shows a new dialog, and its
     * own callback dismisses it.
     */
    ProgressDialog pdialog;
    /**
     * selectedmonth is 1-based (1 to 12), as set by the picker's OK handler.
     */
    public int selectedmonth, selectedyear;
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    int mYear = 0, mMonth = 0, mDayOfMonth = 0;
    /**
     * Today's record, set by bindTodaysDetails. While it is null, tapping the card does nothing
     * and the route request cannot build its URL.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    String currentMonthyear;
    /**
     * The MM-yyyy month of the latest day-wise request. isCurrentMonth compares it with the
     * device's month to decide whether the today card can appear.
     */
    String MonthYear = "";
    boolean hasData = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must provide every id that initControls looks up, because the callbacks use
        // those views without null checks.
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        // Clears FLAG_SECURE on the host window, so the screen content can be captured while this
        // fragment is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The host activity is cast twice. It must be both a Main2Activity and a BaseActivity,
        // otherwise a ClassCastException is thrown.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // The "MMMM yyyy" label for the current month, shown in tvmonthyear until the user picks
        // another month.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // formattedDate uses the MM-yyyy form. The day-wise request sends it as MonthYear, and
        // isCurrentMonth later compares against the same form.
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The user id and type are read once here and used by both requests.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        // Binds the views before loadData starts, because the request callbacks write to these
        // fields.
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearPicker();
            }
        });

        // The card opens today's details only after bindTodaysDetails has stored a record. Before
        // that, a tap is ignored.
        cvdelearOptions.setOnClickListener(v -> {
            if (userJourneyDetailsList != null) {
                callFragment();
            }
        });

        Main2Activity activity = (Main2Activity) requireActivity();
        activity.llNavigationBar.setVisibility(View.GONE); // Hide navigation bar
        // Starts the load chain for the current month: day-wise data first, then the route when
        // the first record is today.
        loadData();
    }

    private void callFragment() {

        // Passes today's record to the bottom sheet that replaces this screen's content.
        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Sam Carter", "callFragments: ::");
        // Replaces the R.id.frame container and adds the change to the back stack, so Back returns
        // to this list. commitAllowingStateLoss does not throw if the activity state has already
        // been saved, but the change may then be lost on restore.
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, bsfn, "")
                .addToBackStack("")
                .commitAllowingStateLoss();


    }

    private void loadData() {
        // When offline, shows the network error dialog and sends no request. Nothing retries on
        // its own.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetails(UserId, formattedDate);
        }
    }

    private void loadDataGeo(String monthyear) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // The route request reads its day from userJourneyDetailsList.date, so
            // bindTodaysDetails must assign that field before this runs. Here the monthyear
            // argument holds that same date.
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), monthyear);
        }
    }


    /**
     * Must run before any request callback, because those callbacks write straight into these
     * views.
     */
    public void initControls(View view) {
        journeyDetails_list = (RecyclerView) view.findViewById(R.id.recycle_journeydetails);
        tvDate = (TextView) view.findViewById(R.id.tvDate);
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
     * Shows a non-cancelable dialog and requests the day-wise records for one month in MM-yyyy
     * form. The response is parsed into JourneyDetailsDo. The method returns the new empty list at
     * once; the results reach the screen only through the callback.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userId, String monthyear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Stored before the request so that setAdapter's isCurrentMonth check uses the month of
        // this request.
        MonthYear = monthyear;
        journeyDetailsArrayList = new ArrayList<>();
        // The "Journey Details" tag lets onDestroyView cancel the request if the view goes away
        // first.
        AndroidNetworking
                .get("https://inet.service.example/Portal/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + monthyear)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        journeyDetailsDo = (JourneyDetailsDo) response;
                        pdialog.dismiss();
                        // A non-empty record list is shown only on API 26 or higher. On older
                        // versions a non-empty response just dismisses the dialog and changes no
                        // view.
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                setAdapter();
                            }
                        } else {
                            // An empty or missing list clears the list, the summary fields and the
                            // average times, and hides today's card.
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
                        // On failure, shows a toast with the error message. The views keep what
                        // the previous request showed.
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayList;
    }


    public void setAdapter() {
        // Sums distanceCovered over all records, then picks the unit. For example, 2500 is shown
        // as 2500/1000 = 2.5 rounded to two places plus " Kms", and 800 as 800 plus " Mts". A
        // total of exactly 1000 stays in " Mts".
        double distance = 0;
        for (UserJourneyDetailsList jd : journeyDetailsDo.userJourneyDetailsList) {
            distance += jd.distanceCovered;
        }
        if (distance > 1000) {
            totaljourney.setText(StringUtils.roundDouble(distance/1000,2) + " Kms");
        } else {
            totaljourney.setText(StringUtils.roundDouble(distance,2) + " Mts");
        }
        // Only the first average entry is used. Its HH:mm:ss times are shown as upper-cased "hh:mm
        // a", so 17:30:00 becomes 05:30 PM in an English locale.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList!= null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {

            String timeString = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            String outputTimeString = "";
            try {
                // If the time text does not parse, the ParseException is only printed and
                // tvPunchoutTime keeps its earlier text.
                Date date = sdf1.parse(timeString);
                outputTimeString = sdf2.format(date);
                outputTimeString = outputTimeString.toUpperCase();
                tvPunchoutTime.setText(outputTimeString + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String timeStringnew = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat sdf1new = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat sdf2new = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            String outputTimeStringnew = "";
            try {
                Date datenew = sdf1new.parse(timeStringnew);
                outputTimeStringnew = sdf2new.format(datenew);
                outputTimeStringnew = outputTimeStringnew.toUpperCase();
                tvPunchinTime.setText(outputTimeStringnew + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Re-reads the punch-in time so the duration below can be computed from the two raw
            // HH:mm:ss strings.
            String timeStringtwo = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat sdfspend = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            // tvspendtime shows the hours and minutes between punch-in and punch-out as "HH:mm".
            String outputTimeStringspend = "";
            try {
                Date datespend = sdfspend.parse(timeStringtwo);
                Date dateout = sdfspend.parse(timeString);
                // Integer minutes between punch-in and punch-out. For example, 09:15:00 and
                // 17:45:00 give 510 minutes, which prints as 08:30.
                long spentMinutes = (dateout.getTime() - datespend.getTime()) / 60000;
                outputTimeStringspend = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText(outputTimeStringspend + "");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Defaults to an empty string when there is no journey-start average. An empty string
        // fails to parse, so tvStartTimenew keeps its previous text.
        String timeStringthree = "";
        if((journeyDetailsDo != null) && (journeyDetailsDo.avgJourneyStartDetailsList != null)  && (journeyDetailsDo.avgJourneyStartDetailsList.size() > 0))
            timeStringthree = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        SimpleDateFormat sdfspend = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf2new = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String outputTimeStringspend = "";
        try {
            Date datespend = sdfspend.parse(timeStringthree);
            outputTimeStringspend = sdf2new.format(datespend);
            outputTimeStringspend = outputTimeStringspend.toUpperCase();
            tvStartTimenew.setText(outputTimeStringspend + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter is built from the response's record list before today's record is removed
        // from it below.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {

            // Only the first record is checked. The card appears only when the requested month is
            // the device's current month and that record's date starts with today's yyyy-MM-dd. In
            // every other case the card is hidden.
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Today's record is removed from the response list after it has been bound to
                    // the card.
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
     * Fills the today card from one record and keeps that record for callFragment and for the
     * route request. Arrival, out and dealer punch-in times are each reformatted from HH:mm:ss to
     * upper-cased hh:mm a, and a value that fails to parse leaves its view unchanged.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {

        this.userJourneyDetailsList = userJourneyDetailsList;

        tvDate.setText("Today");
        String timeString = userJourneyDetailsList.arrivalTime;
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String outputTimeString = "";
        try {
            Date date = sdf1.parse(timeString);
            outputTimeString = sdf2.format(date);
            outputTimeString = outputTimeString.toUpperCase();
            tvStartTime.setText(outputTimeString + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String timeStringdel = userJourneyDetailsList.outTime;
        SimpleDateFormat sdfdel = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf2del = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String outputTimeStringdel = "";
        try {
            Date datedel = sdfdel.parse(timeStringdel);
            outputTimeStringdel = sdf2del.format(datedel);
            outputTimeStringdel = outputTimeStringdel.toUpperCase();
            tvEndTime.setText(outputTimeStringdel + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String timeStringdelspend = userJourneyDetailsList.dealerPunchInTime;
        SimpleDateFormat sdfdelspend = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat sdf2delspend = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        String outputTimeStringdelspend = "";
        try {
            Date datedelspend = sdfdelspend.parse(timeStringdelspend);
            outputTimeStringdelspend = sdf2delspend.format(datedelspend);
            outputTimeStringdelspend = outputTimeStringdelspend.toUpperCase();
            tvPunchTime.setText(outputTimeStringdelspend + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        double distance = 0;
        distance += userJourneyDetailsList.distanceCovered;

        // Uses the same unit rule as the monthly total: above 1000 it is divided by 1000 and shown
        // in Kms, otherwise it is shown in Mts.
        if (distance > 1000) {
            String distformat = "" + StringUtils.roundDouble(distance/1000,2) ;
            tvtotalKMS.setText(distformat + " Kms");
        } else {
            String distformat = "" + StringUtils.roundDouble(distance,2) ;
            tvtotalKMS.setText(distformat + " Mts");
        }

        // Must come after the assignment at the top of this method, because getJourneyDetailsGeo
        // builds its URL from this.userJourneyDetailsList.date.
        loadDataGeo(userJourneyDetailsList.date);

    }

    /**
     * Compares the given MM-yyyy text, ignoring case, with the device's current month in the same
     * form. The picker's zero-padded month plus "-" plus the year matches this form.
     */
    private boolean isCurrentMonth(String currentMonth) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return currentMonth.equalsIgnoreCase(simpleDateFormat.format(Calendar.getInstance().getTime()));
    }

    private boolean isCurrentDate(String currentDate) {
        // Formats the current moment with the device's default locale and keeps its first 10
        // characters, yyyy-MM-dd. A record date matches when it begins with that prefix, whatever
        // time part follows.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String date = sdf.format(new Date());
        return currentDate.startsWith(date.substring(0, 10));
    }

    /**
     * Requests the route points for today's record's date as a raw JSON array. The response is
     * parsed into journeyDetailsArrayListGeo and then drawn by addMarkstomap. The list returned
     * right away is the new empty one.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String userType, String UserId, String monthyear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Logs the full request URL, including the user id.
        Log.i("Robin", "https://inet.service.example/Portal/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date);
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking
                .get("https://inet.service.example/Portal/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0, j = response.length(); i < j; i++) {
                                    JSONObject object = response.getJSONObject(i);
                                    // Array elements that have a "Status" key are skipped, so only
                                    // point objects become journey entries.
                                    if (!object.has("Status")) {
                                        GetSetJourney getSetJourney = new GetSetJourney();
                                        try {
                                            // GEO_CODE_Y is stored as the longitude and GEO_CODE_X
                                            // as the latitude.
                                            getSetJourney.setLongitude(object.getDouble("GEO_CODE_Y"));
                                            getSetJourney.setLatitude(object.getDouble("GEO_CODE_X"));
                                            getSetJourney.setDate(object.getString("Date"));
                                            getSetJourney.setDealerAddress(object.getString("DealerAddress"));
                                            getSetJourney.RowId = object.getInt("RowId");
                                            getSetJourney.ArrivalTime = object.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(getSetJourney);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Draws the route before the dialog is dismissed. A JSONException
                                // while reading the array stops the loop and shows a toast
                                // instead.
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
                        // On a network or server failure, shows the server error dialog and draws
                        // no route.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayListGeo;
    }

    public void loadmap() {
        // Asks for the map only when route points exist. onMapReady then stores the map.
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Only warns when the connection is gone. It does not reload any data.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Keeps the map so that addMarkstomap can draw on it. Route points parsed before this
        // moment are not drawn here.
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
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
        // Both requests share the "Journey Details" tag, so this cancels any of them still running
        // before its callback can reach the destroyed views.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }

    }

    private void addMarkstomap() {
        // Runs the drawing on the UI thread, where the map and its markers must be changed.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    // Removes the previous day's markers and polyline before drawing the new
                    // route.
                    mMap.clear();
                    List<LatLng> mMarkerPoints = new ArrayList();
                    int currentPosition = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
                        double lat = getSetJourney.getLatitude();
                        double lng = getSetJourney.getLongitude();
                        LatLng sydneylng = new LatLng(lat, lng);
                        // The arrival time must look like yyyy-MM-dd'T'HH:mm:ss.SSS. It becomes a
                        // snippet such as "dd MMM yyyy hh:mm a" with English month names.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat formatNew = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        try {
                            date = format.parse(getSetJourney.ArrivalTime);
                            SimpleDateFormat format1 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = format1.format(date);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Marker colour depends on the point. If the address is non-empty and not
                        // "a", RowId 1 gets green, and otherwise positive latitude and longitude
                        // get blue. A point with an empty address gets a red marker with no title
                        // when its RowId equals the list size minus one and is not 9999.
                        if (!getSetJourney.DealerAddress.isEmpty() && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                            if (getSetJourney.RowId == 1) {
                                mMap.addMarker(new MarkerOptions().position(sydneylng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0
                                    && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                                mMap.addMarker(new MarkerOptions().position(sydneylng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0
                                    && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")
                                    && !getSetJourney.OutTime.isEmpty()
                                    && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions().position(sydneylng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));

                            }

                        } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0
                                && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")
                                && !getSetJourney.OutTime.isEmpty()
                                && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                            mMap.addMarker(new MarkerOptions().position(sydneylng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                    .title(getSetJourney.DealerAddress)
                                    .snippet(formattedDateNew));

                        } else if (getSetJourney.DealerAddress.isEmpty()
                                && getSetJourney.RowId == journeyDetailsArrayListGeo.size() - 1
                                && getSetJourney.RowId != 9999 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                            mMap.addMarker(new MarkerOptions().position(sydneylng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));

                        }
                        // Every point joins the polyline and the bounds, whether or not it got a
                        // marker.
                        mMarkerPoints.add(sydneylng);
                        builder.include(sydneylng);
                    }

                    // Joins the points in list order with a 5-pixel line in the bg_blue_thick_new
                    // colour.
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(mMarkerPoints)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);

                    mMap.addPolyline(polylineOptions);

                    // The bounds are built, but the camera is centred on the first point at zoom
                    // 12. The size check above makes sure there is at least one point, which
                    // builder.build() requires.
                    LatLngBounds bounds = builder.build();

                    LatLng marker_update = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(marker_update));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker_update, 12.0f));

                }

            }
        });
    }


    /**
     * Adds a titled marker at the given position and zooms the camera to level 15 around it. It
     * does nothing before the map is ready.
     */
    private void addMarks(double lattude, double longitude, String dealer_addresss) {
        if (mMap != null) {
            LatLng marker = new LatLng(lattude, longitude);
            MarkerOptions operations = new MarkerOptions()
                    .position(marker)
                    .title(dealer_addresss)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions()
                    .position(marker)
                    .title(dealer_addresss));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker, 15f));
        }
    }

    //Formats a date as the full month name and year.
    private String DateFormat1(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        String string = simpleDateFormat.format(date);
        return string;
    }

    /**
     * Converts text in the "dd-MM-yyyy'T'HH:mm:ss" form to yyyy-MM-dd. Text that does not parse
     * raises an unchecked RuntimeException that wraps the ParseException.
     */
    private String DateFormat1(String dateString) {
        String sourceFormat = "dd-MM-yyyy'T'HH:mm:ss";
        String targetFormat = "yyyy-MM-dd";

        SimpleDateFormat sourceDateFormat = new SimpleDateFormat(sourceFormat);
        SimpleDateFormat targetDateFormat = new SimpleDateFormat(targetFormat);

        try {
            java.util.Date date = sourceDateFormat.parse(dateString);
            return targetDateFormat.format(date);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    //Formats a date as MM-yyyy.
    private String DateFormat2(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        String string = simpleDateFormat.format(date);
        return string;
    }

    private void showMonthYearPicker() {
        // Starts both pickers at the device's current month and year.
        final Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);

        // Inflate the dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Configure Month Picker
        monthPicker.setMinValue(0);
        // Picker values 0 to 11 match the 0-based indexes of getMonthNames. getMonths() returns 13
        // entries, the last one empty, and values up to 11 never reach it.
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(month);

        // Configure Year Picker
        yearPicker.setMinValue(year - 1);
        // Years are limited to last year and this year.
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);

        // Create Dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Turns the 0-based picker value into a zero-padded month number. For example,
                // index 2 becomes 3 and then "03", so the request sends "03-" followed by the
                // year, the form that isCurrentMonth expects.
                selectedmonth = monthPicker.getValue() + 1;
                String monthNumber = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                // Index back to 0-based for the month name, so the label reads as the full month
                // name followed by the year.
                String monthNamenew = getMonthName(selectedmonth - 1);
                String monthYear = monthNamenew + " " + selectedyear;
                // Update TextView
                tvmonthyear.setText(monthYear);
                // The label is updated even when offline, but the data is reloaded only when a
                // connection exists.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getJourneyDetails(UserId, (monthNumber) + "-" + selectedyear);
                }


            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private String[] getMonthNames() {
        // Uses the default locale's month names, so the picker labels match the month name used
        // for the label after OK.
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    private String getMonthName(int month) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        // Expects a 0-based month index from 0 to 11. The caller subtracts 1 from selectedmonth.
        return dfs.getMonths()[month];
    }


}
