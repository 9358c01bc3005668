/*
 * Shows one user's journeys for a month, with a separate card for today's journey and that day's
 * route on a map. When the view is created, the user id and a month key in "MM-yyyy" form drive a
 * request whose parsed JourneyDetailsDo is held in a field. setAdapter then fills the monthly
 * totals, average times and list from that field. If the shown month is the current one and the
 * first row is dated today, bindTodaysDetails moves that row into the card and requests its route
 * points, which addMarkstomap draws once a map has been handed to onMapReady. The month/year
 * picker re-runs the monthly request for the chosen month.
 */
package com.galdarix.hmisempower.fragment.merchant;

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

/**
 * Registers itself as the map callback so that onMapReady can store the map that addMarkstomap
 * draws on.
 */
public class JourneyDetailsMerchantFragment extends Fragment
        implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {
    BaseActivity baseActivity;
    Context context;
    BottomSheetFragment bottomSheetFragment;
    private final Handler mhandler = new Handler();
    /**
     * 2 * 60 * 1000 is 120,000 milliseconds, two minutes.
     */
    private final int INTERVAL = 2 * 60 * 1000;
    /**
     * Both requests create a new dialog and store it here, and each callback dismisses whichever
     * dialog this field refers to when the callback runs.
     */
    ProgressDialog pdialog;
    SupportMapFragment mapFragment;
    TextView tvDate, tvmonthyear, tvStartTime, tvEndTime, tvtotalKMS, totaljourney, tvStartTimenew, tvPunchinTime, tvPunchoutTime, tvspendtime, tvPunchTime;
    RecyclerView journeyDetails_list;
    CardView cvdelearOptions;
    String journey;

    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    EditText etSearch;
    Date date;
    /**
     * The last parsed monthly response, which setAdapter reads. It is only replaced by a non-null
     * response.
     */
    JourneyDetailsDo journeyDetailsDo;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    /**
     * Today's row once bindTodaysDetails has bound it. It gates the card click and supplies the
     * date in the route request URL.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    ImageView ivVoiceSearch;
    /**
     * The marker snippet text. Because it is a field, a point whose arrival time fails to parse
     * reuses the text of the previous point.
     */
    String formattedDateNew = "";
    private GoogleMap mMap;
    private final String SearchDate = "";
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    /**
     * The route points for today's row, rebuilt on every route request and read by addMarkstomap,
     * loadmap and onMapReady.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;
    String UserId, UserType;
    Main2Activity main2Activity;
    private Fragment fragment;
    ArrayList<GetSetJourney> JourneyDetails;
    String date_filter="";
    int mYear = 0;
    int mMonth = 0;
    int mDayOfMonth = 0;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    /**
     * currentMonthyear is the "MMMM yyyy" header label, formattedDate is the first request key in
     * "MM-yyyy" form, and MonthYear holds the key of the latest monthly request for
     * isCurrentMonth.
     */
    String currentMonthyear, formattedDate, MonthYear = "";
    SimpleDateFormat currentdate;
    /**
     * selectedmonth is 1-based (1 to 12) once set by the picker.
     */
    public int selectedmonth, selectedyear;
    boolean hasData = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        // Clearing FLAG_SECURE on the activity window lets screenshots and screen recording
        // capture this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // llNavigationBar is a static view on Main2Activity, so it is reached through the class.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // Full month name and year in the default locale, used as the header label.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The same "MM-yyyy" form that isCurrentMonth compares against, so the first load counts
        // as the current month.
        formattedDate = DateFormat2(calendar.getTime());

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are read before loadData, because the monthly request is built from UserId.
        UserId = UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        // Views must be bound before the lines below set text and listeners on them.
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        tvmonthyear.setOnClickListener(v -> showMonthYearPicker());
        // Until a today row has been bound, tapping the card does nothing.
        cvdelearOptions.setOnClickListener(view1 -> {
            if (userJourneyDetailsList != null) {
                callFragment();
            }
        });
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        main2Activity.llNavigationBar.setVisibility(View.GONE);
        // Starts the first monthly load for the current month key.
        loadData();

    }

    /**
     * Opens the bottom sheet for today's row in the R.id.frame container. Adding it to the back
     * stack lets Back return here, and commitAllowingStateLoss lets the commit go through even
     * after the activity state has been saved.
     */
    private void callFragment() {
        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList, main2Activity, context, bottomSheetFragment, true);
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        Log.i("Sam Carter", "callFragments: ::");
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.frame, bsfn, "").addToBackStack("").commitAllowingStateLoss();
    }

    private void loadData() {
        // With no network, only an error dialog is shown and the screen keeps whatever it already
        // showed.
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
            // The user type and id come straight from UserPref. The date passed equals
            // userJourneyDetailsList.date, because bindTodaysDetails stores that row before
            // calling this.
            getJourneyDetailsGeo(UserPref.i().getUser_Type(),UserPref.i().getUserId(),date);
        }
    }

    /**
     * Binds every view this fragment writes to. The onViewCreated and response code assume these
     * are non-null.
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
     * Shows a blocking progress dialog and fetches the month's day-wise rows as a
     * JourneyDetailsDo. The response callback decides between setAdapter and clearing the screen.
     * The list returned is the fresh empty one created here, so results reach the screen only
     * through the callback.
     */
    public ArrayList<GetSetJourney> getJourneyDetails(String UserId, String date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        // Recording the requested key before the call lets setAdapter judge whether the rows
        // belong to the current month.
        MonthYear = date;
        journeyDetailsArrayList = new ArrayList<>();
        // The request tag is shared with the route request, so onDestroyView cancels either one.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId="
                        + UserId + "&MonthYear=" + date)
                .setTag("Journey Details").setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response1) {
                        // A null response leaves the earlier value in place, and the check below
                        // then decides based on that value.
                        if (response1 != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response1;
                        }
                        pdialog.dismiss();
                        if (journeyDetailsDo != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
                            // setAdapter runs only on Android 8.0 (API 26) and above. Below that,
                            // a month with rows leaves the screen as it was.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                setAdapter();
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

                    @Override
                    public void onError(ANError anError) {
                        // On failure, the message is shown and the dialog closed, but the list and
                        // totals are left untouched.
                        Toast.makeText(getActivity(), "Json error " + anError.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });
        return journeyDetailsArrayList;
    }


    /**
     * Fills the monthly summary and the list from journeyDetailsDo, which the caller has checked
     * to be non-null with at least one row.
     */
    public void setAdapter() {
        // distanceCovered values are summed as metres. Strictly above 1000 they are shown in Kms,
        // so 2500 + 800 = 3300 becomes 3300 / 1000 = 3.3 Kms, while exactly 1000 stays "1000 Mts".
        // StringUtils.roundDouble rounds to two places.
        double totalDistance = 0;
        for (UserJourneyDetailsList detailsList : journeyDetailsDo.userJourneyDetailsList) {
            totalDistance += detailsList.distanceCovered;
        }
        if (totalDistance > 1000) {
            double totalKms = totalDistance / 1000;
            totaljourney.setText(StringUtils.roundDouble(totalKms, 2) + " Kms");
        } else {
            totaljourney.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }


        // The average out time arrives as "HH:mm:ss" and is shown in 12-hour form, so "14:05:00"
        // becomes "02:05 PM" in an English locale. If parsing fails, the view keeps its earlier
        // text.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            String timeout = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date dateTime = sdf.parse(timeout);
                String formattedTime = formatTime.format(dateTime).toUpperCase();
                tvPunchoutTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // Uses the same conversion as the out time, applied to avgTimeIn for the punch-in view.
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            String timein = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                Date dateTime = sdf.parse(timein);
                String formattedTime = formatTime.format(dateTime).toUpperCase();
                tvPunchinTime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (journeyDetailsDo != null && journeyDetailsDo.avgDealerVisitDetailsList != null && journeyDetailsDo.avgDealerVisitDetailsList.size() > 0) {
            // This shows the time spent from avgTimeIn to avgTimeOut as "HH:mm", so "10:05:00" to
            // "14:05:00" becomes "04:00".
            String timeinspend = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                Date dateTime = sdf.parse(timeinspend);
                // Both times parse onto the same epoch day, so the difference is milliseconds
                // within one day. Dividing by 60000 drops seconds, so "10:05:30" to "14:05:00"
                // gives 14370 seconds, or 239 minutes.
                long spentMinutes = (sdf.parse(journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut).getTime() - dateTime.getTime()) / 60000;
                // Continuing that example, 239 / 60 = 3 and 239 % 60 = 59, giving "03:59". If the
                // out time is earlier than the in time, the minutes come out negative.
                String formattedTime = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + formattedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // With no start data this stays empty. Parsing "" throws ParseException, which is caught,
        // so the start view keeps its previous text.
        String startedtime = "";
        if (journeyDetailsDo != null && journeyDetailsDo.avgJourneyStartDetailsList != null && journeyDetailsDo.avgJourneyStartDetailsList.size() > 0) {
            startedtime = journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date dateTime = sdf.parse(startedtime);
            String formattedTime = formatTime.format(dateTime).toUpperCase();
            tvStartTimenew.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A new adapter is built on every month load, bound to the response's row list.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList, requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        // The today card is used only when the requested key is the current "MM-yyyy" and the
        // first row's date starts with today's "yyyy-MM-dd". Only the first row is checked.
        if (journeyDetailsDo.userJourneyDetailsList != null && journeyDetailsDo.userJourneyDetailsList.size() > 0) {
            boolean currentMonth = isCurrentMonth(MonthYear);
            if (currentMonth) {
                boolean currentdate = isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date);
                if (currentdate) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    // Binds the card and starts the route request for that row.
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    // Today's row is removed from journeyDetailsDo's list once it has been bound
                    // to the card.
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    // A current-month response whose first row is not today hides the card but
                    // keeps any row bound earlier in userJourneyDetailsList.
                    cvdelearOptions.setVisibility(View.GONE);
                }
            } else {
                cvdelearOptions.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stores the row for the card click and the route request, shows "Today", converts arrival,
     * out and dealer punch-in times from "HH:mm:ss" to "hh:mm a", shows the day's distance, and
     * then requests that day's route points.
     */
    public void bindTodaysDetails(UserJourneyDetailsList response) {
        this.userJourneyDetailsList = response;
        tvDate.setText("Today");
        String arrivalTime = response.arrivalTime;
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatTime = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            // Each time is parsed in its own try, so a bad value leaves only its own view
            // unchanged.
            Date dateTime = sdf.parse(arrivalTime);
            String formattedTime = formatTime.format(dateTime).toUpperCase();
            tvStartTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String outTime = response.outTime;
        SimpleDateFormat outTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatout = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date dateTime = outTimeFormat.parse(outTime);
            String formattedTime = formatout.format(dateTime).toUpperCase();
            tvEndTime.setText("" + formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String DealerPunchInTime = response.dealerPunchInTime;
        SimpleDateFormat punchTimeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat formatpunch = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            Date punchTime = punchTimeFormat.parse(DealerPunchInTime);
            String formattedpunchTime = formatpunch.format(punchTime).toUpperCase();
            tvPunchTime.setText("" + formattedpunchTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Uses the same metre rule as the monthly total: above 1000 it is shown in Kms, otherwise
        // in Mts.
        double totalDistance = 0 + response.distanceCovered;
        if (totalDistance > 1000) {
            double totalKms = totalDistance / 1000;
            tvtotalKMS.setText(StringUtils.roundDouble(totalKms, 2) + " Kms");
        } else {
            tvtotalKMS.setText(StringUtils.roundDouble(totalDistance, 2) + " Mts");
        }
        // This must follow the assignment at the top of this method, because the route URL reads
        // userJourneyDetailsList.date.
        loadDataGeo(response.date);
    }

    /**
     * Compares the given key with the current month in "MM-yyyy", ignoring case. The picker builds
     * keys the same way, so choosing month 3 of the current year yields a matching key.
     */
    private boolean isCurrentMonth(String date) {
        Calendar calendar = Calendar.getInstance(); // Get the current date and time

        String month = DateFormat2(calendar.getTime());
        return date.equalsIgnoreCase(month);
    }

    /**
     * Formats now with the given pattern in the default locale and keeps its first 10 characters,
     * the "yyyy-MM-dd" part. The row date matches when it begins with that text.
     */
    private boolean isCurrentDate(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"); // Define the format of the input string
        Date todaysDate = new Date(); // Get today's date
        String formattedTodaysDate = dateFormat.format(todaysDate); // Format today's date
        // Check if the input date string starts with today's date
        return date.startsWith(formattedTodaysDate.substring(0,10));
    }

    /**
     * Fetches the route points for today's row as a JSON array, converts each usable object to a
     * GetSetJourney, and hands the list to addMarkstomap. The returned list is the one the
     * callback later fills, so it is still empty at return.
     */
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String UserType, String UserId, String date) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        Log.i("Jordan", "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType="
                + UserType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date);
        // A new list per request keeps points from an earlier day out of the map.
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType="
                        + UserType + "&userId=" + UserId + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObj = response.getJSONObject(i);
                                    // Objects that carry a "Status" key are skipped.
                                    if (!jsonObj.has("Status")) {
                                        GetSetJourney getSetJourney = new GetSetJourney();
                                        try {
                                            // GEO_CODE_Y is read as longitude and GEO_CODE_X as
                                            // latitude.
                                            getSetJourney.setLongitude(jsonObj.getDouble("GEO_CODE_Y"));
                                            getSetJourney.setLatitude(jsonObj.getDouble("GEO_CODE_X"));
                                            getSetJourney.setDate(jsonObj.getString("Date"));
                                            getSetJourney.setDealerAddress(jsonObj.getString("DealerAddress"));
                                            getSetJourney.RowId = jsonObj.getInt("RowId");
                                            getSetJourney.ArrivalTime = jsonObj.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(getSetJourney);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Markers are drawn only after the whole list is built, then the
                                // dialog is closed.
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
     * Asks for the map asynchronously, and only when there are route points. onMapReady then
     * stores it.
     */
    public void loadmap() {
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming only warns about a missing network and does not reload either request.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // addMarkstomap draws nothing while this field is null, so route points fetched before the
        // map is ready are not shown by that call.
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            for (GetSetJourney item : journeyDetailsArrayListGeo) {
            }
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request tagged "Journey Details", monthly or route, so their callbacks do
        // not run against a destroyed view.
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }

    /**
     * Runs on the UI thread, as Google Maps calls require. It clears the map, adds a marker per
     * qualifying point, joins every point into one polyline, and centres the camera on the first
     * point.
     */
    private void addMarkstomap() {
        requireActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                    mMap.clear();
                    List<LatLng> polylineList = new ArrayList<>();
                    // Initialize LatLngBounds.Builder
                    int total_positions = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    for (GetSetJourney journeyItem : journeyDetailsArrayListGeo) {
                        double latitude = Double.valueOf(journeyItem.getLatitude());
                        double longitude = Double.valueOf(journeyItem.getLongitude());
                        LatLng origin = new LatLng(latitude, longitude);
                        // These formatters use the default locale, while the snippet itself is
                        // written in English, for example "dd MMM yyyy hh:mm a" on a parsed
                        // "yyyy-MM-dd'T'HH:mm:ss.SSS" arrival time. The parsed value also
                        // overwrites the date field.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        try {
                            date = inputFormat.parse(journeyItem.ArrivalTime);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = sdf.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Points with a non-empty address other than "a" (any case) take this
                        // branch, and their colour is chosen inside it.
                        if (!journeyItem.DealerAddress.isEmpty() && (!journeyItem.DealerAddress.equalsIgnoreCase("a"))) {
                            // The point with RowId 1 gets a green marker.
                            if (journeyItem.RowId == 1) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(origin)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)) // Set green color for the marker
                                        .title(journeyItem.DealerAddress)
                                        .snippet(formattedDateNew)
                                );
                            } else if (!journeyItem.DealerAddress.isEmpty() && (journeyItem.latitude > 0 && journeyItem.longitude > 0) && (!journeyItem.DealerAddress.equalsIgnoreCase("a"))) {
                                // Other addressed points get a blue marker only when both latitude
                                // and longitude are above zero, so a point with a zero or negative
                                // coordinate gets no marker here.
                                mMap.addMarker(new MarkerOptions()
                                        .position(origin)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE))
                                        .title(journeyItem.DealerAddress)
                                        .snippet(formattedDateNew)
                                );

                            } else if (!journeyItem.DealerAddress.isEmpty() && (journeyItem.latitude > 0 && journeyItem.longitude > 0) && (!journeyItem.DealerAddress.equalsIgnoreCase("a")) && (!journeyItem.OutTime.isEmpty()) && (!journeyItem.OutTime.equalsIgnoreCase("1901-01-01T00:00:00"))) {
                                mMap.addMarker(new MarkerOptions()
                                        .position(origin)
                                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                        .title(journeyItem.DealerAddress)
                                        .snippet(formattedDateNew));
                            }
                        } else if (!journeyItem.DealerAddress.isEmpty() && (journeyItem.latitude > 0 && journeyItem.longitude > 0) && (!journeyItem.DealerAddress.equalsIgnoreCase("a")) && (!journeyItem.OutTime.isEmpty()) && (!journeyItem.OutTime.equalsIgnoreCase("1901-01-01T00:00:00"))) {
                            mMap.addMarker(new MarkerOptions()
                                    .position(origin)
                                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_ORANGE))
                                    .title(journeyItem.DealerAddress)
                                    .snippet(formattedDateNew));
                        } else if (journeyItem.DealerAddress.isEmpty() && journeyItem.RowId == journeyDetailsArrayListGeo.size() - 1 && journeyItem.RowId != 9999 && !journeyItem.DealerAddress.equalsIgnoreCase("a")) {
                            // A point with no address gets a red, untitled marker only when its
                            // RowId equals the list size minus one and is not 9999. With 8 points,
                            // RowId 7 qualifies.
                            mMap.addMarker(new MarkerOptions().position(origin)
                                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))
                            );
                        }
                        // Every point joins the line and the bounds, whether or not it got a
                        // marker.
                        polylineList.add(origin);
                        builder.include(origin);
                    }
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .addAll(polylineList)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);

                    Polyline polyline = mMap.addPolyline(polylineOptions);

                    // The size check above guarantees at least one point, which
                    // LatLngBounds.Builder.build needs to avoid throwing.
                    LatLngBounds bounds = builder.build();

                   // The camera is placed on the first point and then animated to zoom level 12
                   // there.
                   LatLng  origin=new  LatLng((journeyDetailsArrayListGeo.get(0)).getLatitude(), (journeyDetailsArrayListGeo.get(0)).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(origin));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(origin, 12));
                }
            }
        });
    }

    /**
     * Adds a titled marker at the given point and moves the camera there at zoom 15. Nothing
     * happens while mMap is null.
     */
    private void addMarks(double latitude, double longitude, String title) {
        if (mMap != null) {
            LatLng employeeLocation = new LatLng(latitude, longitude);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(employeeLocation)
                    .title(title)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            // Add a marker at the given location
            mMap.addMarker(new MarkerOptions()
                    .position(employeeLocation)
                    .title(title));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(employeeLocation, 15f));
        }
    }

    /**
     * Full month name and year in the default locale, as used in the header label.
     */
    private String DateFormat1(Date date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return outputFormat.format(date);
    }
    /**
     * Converts "dd-MM-yyyy'T'HH:mm:ss" text to "yyyy-MM-dd". A parse failure is rethrown
     * unchecked, so the caller gets a RuntimeException rather than a fallback value.
     */
    private String DateFormat1(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd"); // Adjusted format for the desired output
        try {
            Date date1 = inputFormat.parse(date);
            return outputFormat.format(date1);
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Two-digit month and four-digit year, the form used for request keys and the current-month
     * check.
     */
    private String DateFormat2(Date date) {
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return outputFormat.format(date);
    }

    /**
     * Offers month indexes 0 to 11 labelled by name, and the previous and current years, both
     * starting at today's values. OK reloads the chosen month, and Cancel closes the dialog
     * without changes.
     */
    private void showMonthYearPicker() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);

        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Set the range of months (0-11 for January-December)
        monthPicker.setMinValue(0);
        // DateFormatSymbols.getMonths returns 13 entries, the last one empty for Gregorian
        // locales. setDisplayedValues needs at least 12 for the 0 to 11 range, so the extra entry
        // is never shown.
        monthPicker.setMaxValue(11);
        // The picker labels and the header text both come from java.text month names in the
        // default locale.
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);

        // Allow the previous and the current year
        yearPicker.setMinValue(currentYear - 1);
        yearPicker.setMaxValue(currentYear);
        // The year starts at the current year, the top of the allowed range.
        yearPicker.setValue(currentYear);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Picker index 2 becomes month 3.
                selectedmonth = monthPicker.getValue() + 1;
                // Zero-pads to two digits, so 3 becomes "03" and the key matches the "MM-yyyy"
                // form.
                String formattedMonth = String.format("%02d", selectedmonth);

                selectedyear = yearPicker.getValue();
                // Subtracting one converts back to the 0-based index that getMonthName expects.
                String selectedDate = getMonthName(selectedmonth - 1) + " " + selectedyear;
                // The label changes before the network check, so with no network it names the new
                // month while the list still shows the old one.
                tvmonthyear.setText(selectedDate);
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // getJourneyDetails records this key in MonthYear, so isCurrentMonth judges
                    // the chosen month.
                    getJourneyDetails(UserId, formattedMonth + "-" + selectedyear);
                }
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Full month names in the default locale, 13 entries including the trailing empty one.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    /**
     * Takes a 0-based index, so only 0 to 11 give a named month.
     */
    private String getMonthName(int month) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[month];
    }
}
