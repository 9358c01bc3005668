/*
 * Shows a user's journeys for a chosen month. A month/year label opens a picker, the month goes to
 * a day-wise journey web service, and setAdapter fills the month total, the average punch and
 * start times and a RecyclerView from the parsed JourneyDetailsDo. When the month is the current
 * one and the first returned row is today's, bindTodaysDetails moves that row into a top card and
 * loadDataGeo fetches the day's route points, which addMarkstomap draws on the GoogleMap held in
 * mMap. The today row in userJourneyDetailsList is shared by the options card and the route
 * request, so bindTodaysDetails must run before either of them.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.annotation.SuppressLint;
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
 * Also acts as the map callback. onMapReady stores the map in mMap, and route markers are drawn
 * only if mMap is already set when the route response arrives.
 */
public class JourneyFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {
    Main2Activity main2Activity;
    RecyclerView journeyDetails_list;
    ProgressDialog pdialog;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    /**
     * Bound in initControls. tvmonthyear holds the month label, totaljourney the month's distance,
     * and tvStartTimenew, tvPunchinTime, tvPunchoutTime and tvspendtime the averages. The rest
     * belong to today's card.
     */
    TextView tvStartTime,tvtotalKMS,tvEndTime,tvDate,tvmonthyear,totaljourney,tvStartTimenew,tvPunchinTime,tvPunchoutTime,tvspendtime,
            tvPunchTime;
    /**
     * Visible only while today's row is bound. A tap opens the bottom sheet for that row.
     */
    CardView cvdelearOptions ;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    private final Handler mhandler = new Handler();
    private final int INTERVAL = 2 * 60 * 1000; // 2 mins
    int position;
    String UserId;
    String UserType;
    String journey;
    /**
     * Snippet text for the marker being built. It is a field, so a failed parse leaves the
     * previous point's text in place.
     */
    String formattedDateNew="";
    SimpleDateFormat currentdate;
    private final String SearchDate = "";
    public int selectedmonth, selectedyear;
    /**
     * Replaced by a new empty list on every getJourneyDetails call, which returns it.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    /**
     * Route points in response order, rebuilt per route request and read by addMarkstomap, loadmap
     * and onMapReady.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    ArrayList<GetSetJourney> JourneyDetails;
    Context context;
    String date_filter = "";
    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;
    ImageView ivVoiceSearch;
    EditText etSearch;
    /**
     * Last parsed month response. setAdapter reads it, and a null response leaves the earlier
     * value in place.
     */
    JourneyDetailsDo journeyDetailsDo;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    Date date;
    BaseActivity baseActivity;
    String currentMonthyear;
    /**
     * The "MM-yyyy" string of the latest month request. isCurrentMonth compares against it.
     */
    String MonthYear = "";
    BottomSheetFragment bottomSheetFragment;
    /**
     * Today's row. It stays null until bindTodaysDetails runs, and the card click and the route
     * request both depend on it.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    boolean hasData=false;
    /**
     * Current month as "MM-yyyy", used only for the first load.
     */
    String formattedDate;
    private Fragment fragment;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);

        // Clearing FLAG_SECURE on the host window allows this screen to appear in screenshots and
        // recent-apps previews.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // The host must be both a Main2Activity and a BaseActivity, or these casts throw
        // ClassCastException.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        // Two forms of the same moment: a full month name and year for the label, and "MM-yyyy"
        // for the web service.
        calendar = Calendar.getInstance();
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The user id and type are read before any request is built, since both URLs embed them.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();


        // Must run before anything below touches the views.
        initControls(view);


        tvmonthyear.setText(currentMonthyear);

        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });

        // Taps are ignored until bindTodaysDetails has stored today's row.
        cvdelearOptions.setOnClickListener(v -> {
                    if (userJourneyDetailsList != null) {
                        callFragment();
                    }
                }
        );


        Main2Activity ma = (Main2Activity) requireActivity();
        ma.llNavigationBar.setVisibility(View.GONE);

        // Called last, so the views and listeners exist before a response can arrive.
        loadData();


    }
    /**
     * Replaces the R.id.frame container with BottomSheetFragmentNew built from today's row and
     * pushes the change on the back stack, so Back returns here. commitAllowingStateLoss does not
     * throw if the activity state is already saved, but then the transaction can be lost on
     * restore.
     */
    private void callFragment() {

        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList,
                main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Alex Doe", "callFragments: ::");
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.frame,bsfn , "")
                .addToBackStack("").commitAllowingStateLoss();

    }



    /**
     * With no network it shows the network error and sends nothing. Otherwise it requests the
     * current month.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            getJourneyDetails(UserId,formattedDate);
        }
    }
    /**
     * Checks connectivity, then requests route points using the user type and id from UserPref.
     * The Date sent in the URL is read from userJourneyDetailsList, so this must follow
     * bindTodaysDetails.
     */
    private void loadDataGeo(String date) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            getJourneyDetailsGeo(UserPref.i().getUser_Type(),UserPref.i().getUserId(),date);
        }
    }
    public void initControls(View view) {
        this.journeyDetails_list = view.findViewById(R.id.recycle_journeydetails);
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
        tvPunchTime  = view.findViewById(R.id.tvPunchTime);

    }
    /**
     * Starts an asynchronous fetch of one month's day-wise journeys. monthYear is "MM-yyyy", so
     * the third month goes as "03-" followed by the year. MonthYear is set before the request so
     * setAdapter's current-month check sees this month. The returned list is the new empty one,
     * and the results arrive later on the callback.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userId, String monthYear) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        MonthYear = monthYear;
        journeyDetailsArrayList = new ArrayList<>();
        Log.i("getJourneyDetails", "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + monthYear);
        // The networking library parses the body into JourneyDetailsDo. The tag lets onDestroyView
        // cancel this request.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + monthYear).setTag("Journey Details").setPriority(Priority.LOW).build().getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
            @Override
            public void onResponse(Object response) {

                if (response != null) {
                    journeyDetailsDo = (JourneyDetailsDo) response;
                }
                // The dialog is dismissed whatever the response holds, before any view work.
                pdialog.dismiss();
                if (journeyDetailsDo != null) {

                    // An empty list still refreshes the list, totals and options card.
                    if (journeyDetailsDo.userJourneyDetailsList != null) {
                        // setAdapter runs only on Android 8.0 (API 26) and later. On older
                        // versions the dialog closes and the views keep their earlier content.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setAdapter();
                        }
                    }
                }


            }

            @Override
            public void onError(ANError anError) {
                // On failure a toast shows the error message and the list and totals keep their
                // earlier content.
                Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                pdialog.dismiss();
            }
        });
        return journeyDetailsArrayList;
    }
    public void setAdapter() {
        // Sums distanceCovered over all rows, today's included, because the removal happens later.
        // Above 1000 the sum is divided by 1000 and labelled "Kms", otherwise it is labelled
        // "Mts". For rows of 600 and 900, the 1500 becomes 1.5 and goes to roundDouble with 2.
        // Exactly 1000 stays in "Mts".
        double total = 0.0;
        for (UserJourneyDetailsList journeyDetailsList : journeyDetailsDo.userJourneyDetailsList) {
            total = total + journeyDetailsList.distanceCovered;
        }
        if (total > 1000)
        {
            total = total/1000;
            totaljourney.setText(StringUtils.roundDouble(total, 2) +" Kms");
        }            else
        {

            totaljourney.setText(StringUtils.roundDouble(total, 2) +" Mts");
        }
        // The four average views are cleared first, so missing or unparsable averages leave them
        // blank rather than showing the previous month.
        tvPunchoutTime.setText("");
        tvPunchinTime.setText("");
        tvspendtime.setText("");
        tvStartTimenew.setText("");
        if (journeyDetailsDo != null) {
            if (journeyDetailsDo.avgDealerVisitDetailsList != null) {
                // Only the first row of avgDealerVisitDetailsList is used.
                if (journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
                     // Times come as "HH:mm:ss" and are shown on a 12-hour clock, e.g. "14:05:00"
                     // becomes "02:05 PM". On a ParseException the view is left empty.
                     String avgTimeOut = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;




                        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        try {
                            // Parse the time string into a Date object
                            Date date = inputFormat.parse(avgTimeOut);

                            // Format the Date object into the desired format
                            String outputTime = outputFormat.format(date).toUpperCase();
                            tvPunchoutTime.setText( "" + outputTime);


                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    // Parsed on its own, so a bad avgTimeOut still lets avgTimeIn show.
                    String avgTimeIn = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;


                    SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
                        try {
                            // Parse the time string into a Date object
                            Date date1 = inputFormat1.parse(avgTimeIn);

                            // Format the Date object into the desired format
                            String outputTime = outputFormat1.format(date1).toUpperCase();
                            tvPunchinTime.setText(""+outputTime);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }



                    // The time spent from avgTimeIn to avgTimeOut, e.g. "10:05:00" to "14:05:00"
                    // becomes "04:00".
                    String avgTimeIn1 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;


                    SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    try {
                        // Parse the time string into a Date object
                        Date date2 = inputFormat2.parse(avgTimeIn1);

                        // Both times fall on the same epoch day, so the millisecond difference
                        // divided by 60000 gives whole minutes, truncated. For "10:05:30" to
                        // "14:05:00" the 239.5 minutes become 239, shown as "03:59".
                        long spentMinutes = (inputFormat2.parse(avgTimeOut).getTime() - date2.getTime()) / 60000;
                        String outputTime = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                        tvspendtime.setText(""+outputTime);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        // Falls back when the response has no average journey start row. The parse below then
        // fails and tvStartTimenew is left empty.
        String avgJourneyStart = journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0 ?
                journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart : "";
        // This runs even when the visit averages were absent.
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // Parse the time string into a Date object
            Date date = inputFormat.parse(avgJourneyStart);
            // Format the Date object into the desired format
            String outputTime = outputFormat.format(date).toUpperCase();
            tvStartTimenew.setText(""+outputTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A fresh layout manager and adapter on every response replace the previous month's list.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);
        if (journeyDetailsDo.userJourneyDetailsList != null && !(journeyDetailsDo.userJourneyDetailsList.size() <= 0)) {


            // Today's card is considered only for the month that is current on the device.
            boolean isCurrentMonth =isCurrentMonth(MonthYear);
            if (isCurrentMonth) {

                // Only the first row is tested. If today's row comes later in the list, it stays
                // in the list and the card is hidden.
                String date =journeyDetailsDo.userJourneyDetailsList.get(0).date;
                boolean isCurrentDate = isCurrentDate(date);

                if (isCurrentDate) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Removed after binding, so today shows in the card rather than as a list row,
                    // though its distance is already in the month total.
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    cvdelearOptions.setVisibility(View.GONE);
                }
            } else
                cvdelearOptions.setVisibility(View.GONE);

        } else {
            cvdelearOptions.setVisibility(View.GONE);
        }


    }
    /**
     * Stores the row for callFragment and the route request, then shows its arrival, out and
     * dealer punch-in times on a 12-hour clock and its distance. Each time is parsed separately,
     * and a parse failure leaves that view's earlier text.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetailsList) {
        this.userJourneyDetailsList = userJourneyDetailsList;
        tvDate.setText("Today");
        String arrivalTime = userJourneyDetailsList.arrivalTime;




        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // Parse the time string into a Date object
            Date date = inputFormat.parse(arrivalTime);

            // Format the Date object into the desired format
            String outputTime = outputFormat.format(date).toUpperCase();
            tvStartTime.setText( ""+outputTime);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        String time = userJourneyDetailsList.outTime;
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // Parse the time string into a Date object
            Date date1 = inputFormat1.parse(time);

            // Format the Date object into the desired format
            String outputTime = outputFormat1.format(date1).toUpperCase();
            tvEndTime.setText(""+outputTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        String dealerPunchInTime = userJourneyDetailsList.dealerPunchInTime;
        SimpleDateFormat inputFormat12 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // Parse the time string into a Date object
            Date date12 = inputFormat12.parse(dealerPunchInTime);

            // Format the Date object into the desired format
            String outputTime = outputFormat12.format(date12).toUpperCase();
            tvPunchTime.setText(""+outputTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }



        double distanceCovered = 0.0;
        distanceCovered = userJourneyDetailsList.distanceCovered;

        // Same 1000 threshold as the month total: 2500 becomes 2.5 "Kms", and 800 stays "Mts".
        if (distanceCovered > 1000)
        {
            distanceCovered = distanceCovered/1000;
            tvtotalKMS.setText(StringUtils.roundDouble(distanceCovered, 2) +" Kms");
        }            else
        {

            tvtotalKMS.setText(StringUtils.roundDouble(distanceCovered, 2) +" Mts");
        }

        // Runs last, once this.userJourneyDetailsList holds the row whose date the route request
        // sends.
        loadDataGeo(userJourneyDetailsList.date);
    }
    /**
     * A case-insensitive match against the device's current month in "MM-yyyy". The picker builds
     * the same zero-padded form, so a pick of the current month also matches.
     */
    private boolean isCurrentMonth(String monthYear) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());

        if (monthYear.equalsIgnoreCase(sdf.format(Calendar.getInstance().getTime()))) {
            return true;
        } else
            return false;

    }
    /**
     * Takes the first ten characters of the device's local time, "yyyy-MM-dd", and checks that the
     * server date starts with them. The server's date must therefore begin in that same form.
     */
    private boolean isCurrentDate(String date) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        String currentDate = sdf.format(new Date());
        currentDate = currentDate.substring(0, 10); // take YYYY-MM-DD
        if (date.startsWith(currentDate)) { //check is it current DATE
            return true;
        } else
            return false;

    }
    /**
     * Fetches one day's route as a JSON array at high priority. Each object without a "Status" key
     * becomes a point, with GEO_CODE_X as latitude and GEO_CODE_Y as longitude. Once the array is
     * parsed, addMarkstomap draws the points.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String userType, String userId, String selectedDate) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        Log.i("Sam Roe", "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + userJourneyDetailsList.date);

        // The list is replaced before the request, so points from an earlier day never mix with
        // the new ones.
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + userType + "&userId=" + userId + "&Date=" + userJourneyDetailsList.date).setTag("Journey Details").setPriority(Priority.HIGH).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {

                if (response != null) {


                    try {
                        for (int i = 0; i < response.length(); i++) {
                            JSONObject jsonObject = response.getJSONObject(i);


                            // Objects carrying "Status" are skipped rather than read as points.
                            if(!jsonObject.has("Status"))
                            {
                                GetSetJourney getSetJourney = new GetSetJourney();



                                // A missing or mistyped key throws inside this try. The add comes
                                // last, so that row is dropped whole and the loop goes on with the
                                // next one.
                                try {
                                    getSetJourney.setLongitude(jsonObject.getDouble("GEO_CODE_Y"));
                                    getSetJourney.setLatitude(jsonObject.getDouble("GEO_CODE_X"));
                                    getSetJourney.setDate(jsonObject.getString("Date"));
                                    getSetJourney.setDealerAddress(jsonObject.getString("DealerAddress"));

                                    getSetJourney.RowId = jsonObject.getInt("RowId");
                                    getSetJourney.ArrivalTime = jsonObject.getString("ArrivalTime");



                                journeyDetailsArrayListGeo.add(getSetJourney);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }



                        }


                        // Drawn once, after the whole array is parsed, and only while mMap is
                        // already set.
                        addMarkstomap();

                        pdialog.dismiss();
                    } catch (JSONException e) {
                        // Reached when an array element is not an object. That ends the loop, and
                        // none of the points parsed so far are drawn.
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                }


            }

            @Override
            public void onError(ANError anError) {
                // On a failed request a server-error dialog is shown and the map is left as it
                // was.
                DialogUtil.showServerError();
                pdialog.dismiss();

            }
        });


        return journeyDetailsArrayListGeo;
    }

    /**
     * Asks for the map only when there are route points. The answer comes back through onMapReady.
     */
    public void loadmap() {

        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only warns when offline. Nothing is reloaded on resume.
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
                for (GetSetJourney locationPoint : journeyDetailsArrayListGeo) {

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
        // Both requests share this tag, so the one call cancels either, and their callbacks don't
        // touch views after teardown.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Posts to the UI thread because map calls must run there. It clears earlier markers and
     * lines, adds every point to one polyline in list order, marks some of them, and centres the
     * camera on the first point.
     */
    private void addMarkstomap() {

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mMap != null) {
                    if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {

                        mMap.clear();
                        List<LatLng> locationList = new ArrayList<>();

                        int total = journeyDetailsArrayListGeo.size();

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
                            LatLng latLng = new LatLng(getSetJourney.getLatitude(), getSetJourney.getLongitude());
                            SimpleDateFormat inputFormate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                            SimpleDateFormat sdff = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                            try {
                                // ArrivalTime is expected with milliseconds and becomes something
                                // like "05 Mar 2024 02:05 PM" in English for the marker snippet.
                                date = inputFormate.parse(getSetJourney.ArrivalTime);
                                SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                                formattedDateNew = outputFormat.format(date);


                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // Points with an empty address or the address "a" get at most a red
                            // marker: empty address, RowId equal to the list size minus one, and
                            // RowId not 9999. With 5 points, only RowId 4 qualifies.
                            if (getSetJourney.DealerAddress.isEmpty() || getSetJourney.DealerAddress.equalsIgnoreCase("a")) {

                                if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0 && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a") && !getSetJourney.OutTime.isEmpty() && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {

                                    mMap.addMarker(new MarkerOptions().position(latLng).title(getSetJourney.DealerAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).snippet(formattedDateNew));
                                } else if (getSetJourney.DealerAddress.isEmpty() && getSetJourney.RowId == journeyDetailsArrayListGeo.size()-1 && !(getSetJourney.RowId == 9999) && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                                    mMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED)));
                                }
                            } else {


                                // Other points get a green marker when RowId is 1, otherwise a
                                // blue one when latitude and longitude are both positive. Either
                                // marker is titled with the address and carries the arrival time
                                // as its snippet.
                                if (getSetJourney.RowId == 1) {

                                    mMap.addMarker(new MarkerOptions().position(latLng).title(getSetJourney.DealerAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)).snippet(formattedDateNew));
                                } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0 && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                                    mMap.addMarker(new MarkerOptions().position(latLng).title(getSetJourney.DealerAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE)).snippet(formattedDateNew));
                                } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0 && getSetJourney.longitude > 0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a") && !getSetJourney.OutTime.isEmpty() && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                    mMap.addMarker(new MarkerOptions().position(latLng).title(getSetJourney.DealerAddress).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE)).snippet(formattedDateNew));
                                }
                            }


                            // Every point joins the line, marked or not, so the path follows the
                            // response order.
                            locationList.add(latLng);
                            builder.include(latLng);
                        }



                        PolylineOptions polylineOptions = new PolylineOptions()
                                .addAll(locationList)
                                .color(getResources().getColor(R.color.bg_blue_thick_new))
                                .width(5);
                        mMap.addPolyline(polylineOptions);

                        LatLngBounds latLngBounds = builder.build();

                        float zoomLevel = 12;
                        LatLng startingLocation = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                        // Jumps to the first point, then animates to zoom 12 there.
                        mMap.moveCamera(CameraUpdateFactory.newLatLng(startingLocation));
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingLocation, zoomLevel));

                    }
                }


            }
        });
    }

    /**
     * Does nothing until the map is ready. Otherwise it drops a titled marker at the point and
     * moves the camera there at zoom 15.
     */
    private void addMarks(double latitude, double longitude, String name) {

        if (mMap != null) {
            LatLng currentLatLng = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions().position(currentLatLng).title(name).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            mMap.addMarker(new MarkerOptions().position(currentLatLng).title(name));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
        }
    }

    /**
     * Full month name and year in the default locale, the form used by the month label.
     */
    private String DateFormat1(Date fromDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

        return sdf.format(fromDate);
    }

    /**
     * Converts "dd-MM-yyyy'T'HH:mm:ss" to "yyyy-MM-dd". A parse failure is rethrown as a
     * RuntimeException, so bad input fails the caller instead of returning a value.
     */
    private String DateFormat1(String todaysDate) {


        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date inputDate = inputFormat.parse(todaysDate);
            String outputDate = outputFormat.format(inputDate);
            return outputDate;
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * The "MM-yyyy" form that the month request and isCurrentMonth use.
     */
    private String DateFormat2(Date fromDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("MM-yyyy", Locale.getDefault());

        return sdf.format(fromDate);
    }


    /**
     * Builds a dialog offering month names and only the previous and current years, preset to the
     * current month. OK relabels the screen and requests the chosen month.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.dialog_month_year, null);

        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(month);

        yearPicker.setMinValue(year - 1);
        yearPicker.setMaxValue(year);
        yearPicker.setValue(year);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The picker is 0-based, so index 2 becomes month 3, padded to "03", and the
                // request sends "03-" followed by the year.
                selectedmonth = monthPicker.getValue()+1;
                String newDate = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();

                // The label comes from the same month names, so it matches the form DateFormat1
                // produces.
                String changeDate = getMonthName(selectedmonth - 1) + " " + selectedyear;

                // The label changes even when offline, while the list keeps the earlier month.
                tvmonthyear.setText(changeDate);

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getJourneyDetails(UserId, newDate + "-" + selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();

    }


    private String[] getMonthNames() {
        // Month names for the default locale. The array has 13 entries with the last one empty,
        // but the picker range 0..11 shows only the first 12.
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    private String getMonthName(int month) {
        // month is 0-based, 0 to 11.
        String[] monthNames = new java.text.DateFormatSymbols().getMonths();
        return monthNames[month];
    }

}
