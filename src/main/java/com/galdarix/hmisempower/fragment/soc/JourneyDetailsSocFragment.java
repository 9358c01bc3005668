/*
 * Shows a user's journey log for one month: a day-wise list, month totals and averages, and, when
 * the month shown is the current one and its first row is today, a card for today's trip plus that
 * day's route on a Google map. onViewCreated reads the user from UserPref and calls
 * getJourneyDetails with an "MM-yyyy" key, and the month picker calls it again with another key.
 * The parsed JourneyDetailsDo is kept in a field, and setAdapter fills the summary views, the
 * RecyclerView and, through bindTodaysDetails, today's card. bindTodaysDetails then starts
 * getJourneyDetailsGeo, whose points go into journeyDetailsArrayListGeo for addMarkstomap to draw
 * on mMap, which only onMapReady sets. Both requests share the "Journey Details" tag, so
 * onDestroyView cancels them together.
 */
package com.galdarix.hmisempower.fragment.soc;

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
import androidx.fragment.app.FragmentManager;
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

public class JourneyDetailsSocFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {
    RecyclerView journeyDetails_list;
    TextView tvtotalKMS,tvStartTimenew,tvPunchinTime,tvPunchoutTime,tvspendtime,tvPunchTime;;
    ArrayList<GetSetJourney> JourneyDetails;
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    ProgressDialog pdialog;
    /**
     * Today's row, set only by bindTodaysDetails; the options card click and the geo request URL
     * both depend on it being non-null.
     */
    UserJourneyDetailsList userJourneyDetailsList;

    private Fragment fragment;
    Main2Activity main2Activity;
    /**
     * Latest parsed month response; a null response leaves the previous value in place, so later
     * checks then read the earlier month's data.
     */
    JourneyDetailsDo journeyDetailsDo;
    Context context;

    String UserId,journey;
    TextView tvStartTime,tvEndTime;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;

    BottomSheetFragment bottomSheetFragment;
    CardView cvdelearOptions;

    TextView tvmonthyear,totaljourney;
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    String currentMonthyear;
    Date date;
    SimpleDateFormat currentdate;
    String formattedDate;
    public int selectedmonth;
    public int selectedyear;
    TextView tvDate;
    EditText etSearch;
    ImageView ivVoiceSearch;
    String UserType;
    private GoogleMap mMap;
    SupportMapFragment mapFragment;

    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    BaseActivity baseActivity;


    private final Handler mhandler = new Handler();

    /**
     * Two minutes: 1000 ms × 60 × 2 = 120000 ms.
     */
    private final int INTERVAL = 1000 * 60 * 2; // 2 minutes in milliseconds

    /**
     * Shared across loop iterations in addMarkstomap, so a point whose ArrivalTime fails to parse
     * reuses the snippet text of the point before it.
     */
    String formattedDateNew = "";
    private final String SearchDate = "";

    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    String date_filter = "";

    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;

    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();

    /**
     * The "MM-yyyy" key of the last month requested; setAdapter compares it with the current month
     * to decide whether today's card may show.
     */
    String MonthYear = "";
    boolean hasData = false;

    public JourneyDetailsSocFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        // Clearing FLAG_SECURE lets this screen be captured in screenshots and shown in the
        // recent-apps preview while it is open.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        // Both casts need the host activity to be a Main2Activity that also extends BaseActivity;
        // any other host throws ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

         calendar = Calendar.getInstance();
        // Label text such as the full month name followed by the year, in the device locale, shown
        // on tvmonthyear in onViewCreated.
        currentMonthyear = DateFormat1(calendar.getTime());


        // Initialize SimpleDateFormat with the desired format
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // "MM-yyyy" key for the current month, the same shape the picker builds, so the first load
        // and isCurrentMonth agree on the format.
        formattedDate = DateFormat2(calendar.getTime());

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // User id and type come from saved preferences; the id goes into the month request and the
        // type into the geo request.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();

        // Views must be looked up before any of the setText or listener calls below, which would
        // otherwise hit null fields.
        initControls(view);


        tvmonthyear.setText(currentMonthyear);

        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });


        // The card opens the detail screen only after bindTodaysDetails has stored today's row;
        // before that, clicks do nothing.
        cvdelearOptions.setOnClickListener(v -> {
            if (userJourneyDetailsList != null) {
                callFragment();
            }
        });
        Main2Activity mainActivity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        // Starts the first month request last, after the views and listeners are ready for its
        // response.
        loadData();
    }

    /**
     * Swaps the fragment in R.id.frame for the detail screen built from today's row, with fade
     * animations, and adds it to the back stack so Back returns here. commitAllowingStateLoss lets
     * the commit go through even after the activity has saved its state.
     */
    private void callFragment() {
        BottomSheetFragmentNew dealerStatusNewFragment = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentManager fragmentManager = requireActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Log.i("Jordan Miles", "callFragments: ::");
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)

                .replace(R.id.frame, dealerStatusNewFragment, "").addToBackStack("")
                .commitAllowingStateLoss();
    }

    /**
     * Requests the month in formattedDate, or shows the network error dialog when offline and
     * loads nothing.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetails(UserId, formattedDate);
        }

    }

    /**
     * Offline check before the geo request; the request itself builds its URL from
     * userJourneyDetailsList.date, which bindTodaysDetails sets before calling here.
     */
    private void loadDataGeo(String serchdate) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), serchdate);
        }
    }


    /**
     * Binds the view fields from the inflated layout; everything else in this class reads these
     * fields, so it must run before any data is shown.
     */
    public void initControls(View view) {

        journeyDetails_list = (RecyclerView) view.findViewById(R.id.recycle_journeydetails);

        tvDate = view.findViewById(R.id.tvDate);
        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);
        tvtotalKMS = view.findViewById(R.id.tvtotalKMS);
        cvdelearOptions = view.findViewById(R.id.cvdelearOptions);
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        totaljourney = view.findViewById(R.id.totaljourney);
//       Right layout
        tvStartTimenew = view.findViewById(R.id.tvStartTimenew);
        tvPunchinTime = view.findViewById(R.id.tvPunchinTime);
        tvPunchoutTime = view.findViewById(R.id.tvPunchoutTime);
        tvspendtime = view.findViewById(R.id.tvspendtime);
        tvPunchTime = view.findViewById(R.id.tvPunchTime);

    }

    /**
     * Fetches one month's day-wise journey data for a user, where date is an "MM-yyyy" key. The
     * request is asynchronous: the method returns the freshly created empty list at once, and the
     * response is stored in journeyDetailsDo rather than in that list.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String userId, String date) {
        // Show progress dialog
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

         // Remembered so setAdapter can tell whether the response belongs to the current month.
         MonthYear = date;

        // Initialize arrays
        journeyDetailsArrayList = new ArrayList<>();

        // Make the network request
        AndroidNetworking.get("https://service.example/JourneyApp/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + userId + "&MonthYear=" + date)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    // Runs when the request succeeds; the response is cast to JourneyDetailsDo,
                    // the class passed to getAsObject.
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response;
                        }

                        // Dismiss the progress dialog
                        pdialog.dismiss();

                        // Check if userJourneyDetailsList is not null and has data
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                            // Check Android API level for compatibility
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // On API levels below O nothing is bound here, so the list and
                                // summary keep whatever they showed before.
                                setAdapter(); // Call setAdapter method
                            }
                        } else {
                            // A month with no rows clears the list and the monthly summary.
                            journeyDetails_list.setAdapter(null);
                            totaljourney.setText("");
                            tvPunchinTime.setText("");
                            tvPunchoutTime.setText("");
                            tvspendtime.setText("");
                            tvStartTimenew.setText("");
                            cvdelearOptions.setVisibility(View.GONE);
                        }
                    }

                    // A failed request leaves every view as it was and only shows the error
                    // message.
                    @Override
                    public void onError(ANError anError) {
                        // Show error message and dismiss the progress dialog
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });

        return journeyDetailsArrayList;
    }


    /**
     * Fills the monthly summary and the list from journeyDetailsDo; the caller has already checked
     * that userJourneyDetailsList is non-null and non-empty. First the month's distance is summed
     * over all rows, then the average in and out times, time spent and average start time are
     * formatted, and finally today's row is split off into the card when it applies.
     */
    public void setAdapter() {
        double totalDistance = 0.0;
        for (UserJourneyDetailsList item : journeyDetailsDo.userJourneyDetailsList) {
            totalDistance += item.distanceCovered;
        }

        // Use the totalDistance variable as needed
        if (totalDistance > 1000) {
            String totalDistanceInKms = "" + StringUtils.roundDouble(totalDistance / 1000, 2);
            totaljourney.setText(totalDistanceInKms + " " + "Kms");
        } else {
            String totalDistanceInMeters = "" + StringUtils.roundDouble(totalDistance, 2);
            totaljourney.setText(totalDistanceInMeters + " " + "Mts");
        }
        String inputTime = "";
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            // Only the first entry of the average list is used; its "HH:mm:ss" value is reshaped
            // to a 12-hour "hh:mm a" string in upper case.
            inputTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(inputTime);
                String formattedTime = outputFormat.format(date).toUpperCase();
                tvPunchoutTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            String inputPunchinTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date date = inputFormat.parse(inputPunchinTime);
                String formattedTime = outputFormat.format(date).toUpperCase();
                tvPunchinTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            // This shows the time spent from avgTimeIn to avgTimeOut as "HH:mm", so "10:05:00" to
            // "14:05:00" shows as "04:00".
            String spendingTime = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;

            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            try {
                Date date = inputFormat.parse(spendingTime);
                // Both times are parsed with the same "HH:mm:ss" pattern, so both fall on the same
                // base day and their millisecond difference divided by 60000 gives whole minutes;
                // any part of a minute is dropped.
                long spentMinutes = (inputFormat.parse(journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut).getTime() - date.getTime()) / 60000;
                // Hours come from minutes / 60 and the rest from minutes % 60, each padded to two
                // digits; 245 minutes gives "04:05".
                String formattedSpendingTime = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + formattedSpendingTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Stays empty when there is no start average; parsing the empty string then throws
        // ParseException and tvStartTimenew keeps its previous text.
        String timeFormatsecond = "";

        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null  && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0){
            timeFormatsecond = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        }

        SimpleDateFormat inputFormatthree = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatthree = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date dateTime = inputFormatthree.parse(timeFormatsecond);
            String formattedTime = outputFormatthree.format(dateTime).toUpperCase();
            tvStartTimenew.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the response list itself; the first row may be removed from that same
        // list further down.
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(),journeyDetailsDo.userJourneyDetailsList,requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            // Today's card only shows when the requested key is the current month and the first
            // row is dated today; any other month or day hides the options card.
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {

                    cvdelearOptions.setVisibility(View.VISIBLE);

                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));

                    // Removes today's row from the response list after it has been bound to the
                    // card.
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
     * Shows one day's row in the "Today" card: arrival, out and dealer punch-in times converted
     * from "HH:mm:ss" to "hh:mm a", and the day's distance in Kms or Mts with the same 1000-metre
     * rule as the month total. It stores the row in userJourneyDetailsList first, which the
     * options card and the geo request both need, and ends by starting the geo request for that
     * date.
     */
    public void bindTodaysDetails(UserJourneyDetailsList userJourneyDetail) {
        this.userJourneyDetailsList = userJourneyDetail;
        tvDate.setText("Today");

        // The three time conversions are independent; a parse failure in one leaves only that view
        // unchanged.
        String arivalTime = userJourneyDetailsList.arrivalTime;

        SimpleDateFormat inputFormatArrival = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatArrival = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date dateTime = inputFormatArrival.parse(arivalTime);
            String formattedTime = outputFormatArrival.format(dateTime).toUpperCase();
            tvStartTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String inputTime = userJourneyDetailsList.outTime;

        SimpleDateFormat inputFormatOut = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatOut = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = inputFormatOut.parse(inputTime);
            String formattedTime = outputFormatOut.format(date).toUpperCase();
            tvEndTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String inputPunchTime = userJourneyDetailsList.dealerPunchInTime;

        SimpleDateFormat inputFormatPunch = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormatPunch = new SimpleDateFormat("hh:mm a", Locale.getDefault());

        try {
            Date date = inputFormatPunch.parse(inputPunchTime);
            String formattedTime = outputFormatPunch.format(date).toUpperCase();
            tvPunchTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Starts at zero and adds just this row's distance, so the card shows one day, not the
        // month.
        double totalDistance = 0.0;
        totalDistance += userJourneyDetail.distanceCovered;
        if (totalDistance > 1000) {
            String totalDistanceInKms = "" + StringUtils.roundDouble(totalDistance / 1000, 2);
            tvtotalKMS.setText(totalDistanceInKms + " " + "Kms");
        } else {
            String totalDistanceInMeters = "" + StringUtils.roundDouble(totalDistance, 2);
            tvtotalKMS.setText(totalDistanceInMeters + " " + "Mts");
        }

        loadDataGeo(userJourneyDetail.date);

    }

    /**
     * Compares an "MM-yyyy" key, ignoring case, with the current month in the same shape from
     * DateFormat2.
     */
    private boolean isCurrentMonth(String date) {
        String currentDate = DateFormat2(Calendar.getInstance().getTime());
        return date.equalsIgnoreCase(currentDate);
    }

    /**
     * The current time is formatted with a 'T' separator and cut to its first 10 characters, the
     * "yyyy-MM-dd" date part; the row date matches if it begins with that text, whatever time
     * follows.
     */
    private boolean isCurrentDate(String date) {
        String currentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
        return date.startsWith(currentDate.substring(0, 10));
    }

    // New Journey details


    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String UserType, String UserId, String date) {

        // Non-cancelable dialog; it is dismissed on error, on a JSON error, or after markers are
        // queued, but not when the response array is null.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        Log.i("Robin",  "https://service.example/JourneyApp/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + UserType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date);

        journeyDetailsArrayListGeo = new ArrayList<>();

        // The date in this URL is taken from userJourneyDetailsList, not from the date parameter,
        // so this must run after bindTodaysDetails has stored today's row.
        AndroidNetworking.get("https://service.example/JourneyApp/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + UserType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonarray) {

                        // Each array element becomes one GetSetJourney point; elements that carry
                        // a "Status" key are skipped as non-point rows.
                        if (jsonarray != null) {

                            try {
                                for (int i = 0; i < jsonarray.length(); i++) {

                                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                                    if (!jsonobject.has("Status")) {

                                        final GetSetJourney bean = new GetSetJourney();
                                        try {
                                            // GEO_CODE_Y is stored as longitude and GEO_CODE_X as
                                            // latitude.
                                            bean.setLongitude(jsonobject.getDouble("GEO_CODE_Y"));
                                            bean.setLatitude(jsonobject.getDouble("GEO_CODE_X"));
                                            bean.setDate(jsonobject.getString("Date"));

                                            bean.setDealerAddress(jsonobject.getString("DealerAddress"));
                                            bean.RowId = (jsonobject.getInt("RowId"));
                                            bean.ArrivalTime = (jsonobject.getString("ArrivalTime"));

                                            // Added only after every field read succeeds, so a row
                                            // missing any key is dropped while the loop goes on.
                                            journeyDetailsArrayListGeo.add(bean);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                // Drawing only happens if onMapReady has already set mMap;
                                // otherwise the points are kept in the list but not shown.
                                addMarkstomap();

                                pdialog.dismiss();

                            } catch (JSONException ex) {
                                Toast.makeText(getActivity(), "Json error " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    // Server or network failure shows the shared server error dialog and keeps any
                    // earlier map contents.
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }

                });

        return journeyDetailsArrayListGeo;
    }

    /**
     * Asks for the map asynchronously, with this fragment as the callback, only when geo points
     * exist.
     */
    public void loadmap() {
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync((OnMapReadyCallback) this);
        }
    }


    /**
     * Only warns when offline on return; it does not reload the month.
     */
    @Override
    public void onResume() {
        super.onResume();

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
                for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Both requests use the "Journey Details" tag, so a single forced cancel stops whichever is
     * still running and its callbacks do not touch destroyed views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }


    /**
     * Redraws the day's route on the UI thread: the map is cleared, each point gets a marker
     * picked by its address, RowId and coordinates, every point joins one polyline whether or not
     * it got a marker, and the camera moves to the first point. Nothing happens until mMap is set
     * or when there are no points.
     */
    private void addMarkstomap() {

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    // Clear existing markers if needed
                    mMap.clear();
                    // Create a list to store LatLng points
                    final List<LatLng> latLngList = new ArrayList<>();

                    // Calculate total number of geo points
                    int totalPoints = journeyDetailsArrayListGeo.size(); // Calculate the total number of points

                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (GetSetJourney getSetJourney : journeyDetailsArrayListGeo) {
                        double latitude = getSetJourney.getLatitude();
                        double longitude = getSetJourney.getLongitude();

                        LatLng latLng = new LatLng(latitude, longitude);

                        // ArrivalTime must match "yyyy-MM-dd'T'HH:mm:ss.SSS"; it is rewritten as
                        // day, short month name in English, year and 12-hour time for the marker
                        // snippet.
                        SimpleDateFormat sdfinputnew = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat sdfoutputnew = new SimpleDateFormat("dd MMM yyyy hh:mm a");

                        try {
                            date = sdfinputnew.parse(getSetJourney.ArrivalTime);
                            SimpleDateFormat formatterNew = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = formatterNew.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Points with a real address (non-empty and not "a") get a titled marker:
                        // RowId 1 uses HUE_GREEN, and later rows need both coordinates above zero
                        // for the hue 240 marker.
                        if (!getSetJourney.DealerAddress.isEmpty() && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                            if (getSetJourney.RowId == 1) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0.0 && getSetJourney.longitude > 0.0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker((float) 240.0))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));
                            } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0.0 && getSetJourney.longitude > 0.0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a") && !getSetJourney.OutTime.isEmpty() && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(latLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker((float) 30.0))
                                        .title(getSetJourney.DealerAddress)
                                        .snippet(formattedDateNew));
                            }
                        } else if (!getSetJourney.DealerAddress.isEmpty() && getSetJourney.latitude > 0.0 && getSetJourney.longitude > 0.0 && !getSetJourney.DealerAddress.equalsIgnoreCase("a") && !getSetJourney.OutTime.isEmpty() && !getSetJourney.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {
                            mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker((float) 30.0))
                                    .title(getSetJourney.DealerAddress)
                                    .snippet(formattedDateNew));
                        } else if (getSetJourney.DealerAddress.isEmpty() && getSetJourney.RowId == (journeyDetailsArrayListGeo.size() - 1) && getSetJourney.RowId != 9999 && !getSetJourney.DealerAddress.equalsIgnoreCase("a")) {
                            mMap.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker((float) 0.0)));
                        }

                        // Every point, marked or not, is added to the polyline in list order, so
                        // the line follows the server's row order.
                        latLngList.add(latLng);

                        // Include each geo point in the bounds
                        builder.include(latLng);


                    }
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(latLngList) // LatLngList is the list of points for the polyline
                            .color(getResources().getColor(R.color.bg_blue_thick_new)) // Line color
                            .width(5); // Line width
                    mMap.addPolyline(polylineOptions);
                    // Throws IllegalStateException if no point was included, which the size check
                    // above rules out.
                    LatLngBounds bounds = builder.build();

                    // Desired zoom level (you can adjust this value)
                    int zoomLevel = 12;

                    // Update the camera to start at the first point (green marker) and set the zoom level
                    LatLng startingPoint = new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(startingPoint));
                    // The instant move puts the camera on the start point, and the animation then
                    // zooms it in.
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingPoint, zoomLevel));
                }
            }
        });
    }
    /**
     * Drops a default marker at one position with a title and jumps the camera there at zoom 15;
     * it does nothing until the map is ready.
     */
    private void addMarks(double latitude, double longitude, String title) {
        if (mMap != null) {
            LatLng latLng = new LatLng(latitude, longitude);
            MarkerOptions redMarkerOptions = new MarkerOptions().position(latLng).title(title).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(title);
            mMap.addMarker(markerOptions);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        }
    }

    /**
     * Builds the picker label, for example "March 2024" style text in the device locale: full
     * month name, a space, then the four-digit year.
     */
    private String DateFormat1(Date date) {
        String monthName = new SimpleDateFormat("MMMM", Locale.getDefault()).format(date);
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        return monthName + " " + year;
    }

    /**
     * Turns a "dd-MM-yyyy'T'HH:mm:ss" string into "yyyy-MM-dd"; input in any other shape throws a
     * RuntimeException that wraps the ParseException.
     */
    private String DateFormat1(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date inputDate = inputFormat.parse(date);
            return outputFormat.format(inputDate);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Builds the "MM-yyyy" month key sent as MonthYear and compared in isCurrentMonth.
     */
    private String DateFormat2(Date date) {
        String month = new SimpleDateFormat("MM", Locale.getDefault()).format(date);
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(date);
        return month + "-" + year;
    }


    /**
     * Opens a month and year chooser limited to the current and previous year, both defaulting to
     * now; OK updates the label and reloads that month, Cancel changes nothing.
     */
    private void showMonthYearPicker() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();

        int currentYear = calendar.get(java.util.Calendar.YEAR);
        int currentMonth = calendar.get(java.util.Calendar.MONTH);

        final View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        final NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        final NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Values 0 to 11 index the month names, so only the first twelve entries of getMonths are
        // shown.
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth); // Set the default value to the current month

        yearPicker.setMinValue(currentYear - 1); // Allow selecting the previous year
        yearPicker.setMaxValue(currentYear); // Allow selecting the current year
        yearPicker.setValue(currentYear); // Set the default value to the current year

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year")
                .setView(dialogView)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picker value 2 becomes month 3, padded to "03", giving a key such as
                        // "03-" plus the year, the same shape DateFormat2 produces.
                        selectedmonth = monthPicker.getValue() + 1; // Adjust to 1-based month

                        // Format the month with leading zeros
                        String formattedMonth = String.format("%02d", selectedmonth);

                        selectedyear = yearPicker.getValue();
                        // Goes back to a 0-based index to look up the same name the picker
                        // displayed.
                        String monthName = getMonthName(selectedmonth - 1); // Adjust to 0-based month
                        String selectMonth = monthName + " " + selectedyear;
                        tvmonthyear.setText(selectMonth);

                        // Network connection check
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            // Reloads the whole screen for that month; picking the current month
                            // again can bring back today's card through setAdapter.
                            getJourneyDetails(UserId, formattedMonth + "-" + selectedyear);
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Month names in the default locale, used as the picker's display values.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    /**
     * Expects a 0-based month index; values outside the array's range throw
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonthName(int month) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        return dfs.getMonths()[month];
    }

}
