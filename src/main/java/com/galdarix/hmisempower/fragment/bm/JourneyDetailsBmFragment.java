/*
 * Shows one user's journeys for a month: a day-wise request fills averages, a total distance and a
 * day list, and when the first day is today that day goes into a top card and its visit points are
 * plotted on a map. Control flows from onViewCreated to loadData and getJourneyDetails, whose
 * response calls setAdapter, which may call bindTodaysDetails, loadDataGeo, getJourneyDetailsGeo
 * and finally addMarkstomap. The month picker re-enters at getJourneyDetails with an MM-yyyy
 * string. State is shared through fields: journeyDetailsDo, today's entry in
 * userJourneyDetailsList, the geo list, the map and a single progress dialog field reused by both
 * requests, which share a tag that onDestroyView cancels.
 */
package com.galdarix.hmisempower.fragment.bm;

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
import android.view.WindowManager.LayoutParams;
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


/**
 * The map callback only stores the map; the route is drawn by addMarkstomap.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class JourneyDetailsBmFragment extends Fragment implements RecyclerAdapterJourneyDetails.OnItemClickListener, OnMapReadyCallback {

    //region Variable Declaration
    RecyclerAdapterJourneyDetailsNew journeyDetailsAdapter;
    RecyclerView journeyDetails_list;
    ImageView ivVoiceSearch;
    EditText etSearch;

    TextView tvDate, tvStartTime, tvEndTime, tvtotalKMS;
    SupportMapFragment mapFragment;
    /**
     * Set by the month picker's OK handler; selectedmonth is 1-based (January is 1), unlike
     * Calendar.MONTH and the picker index.
     */
    public int selectedyear;
    public int selectedmonth;
    /**
     * Holds the map only after onMapReady has run; addMarkstomap and addMarks draw nothing while
     * it is null.
     */
    private GoogleMap mMap;
    Context context;
    /**
     * Current month as MM-yyyy, from DateFormat2 in onCreateView; it is the MonthYear value of the
     * first request made by loadData.
     */
    String formattedDate;

    CardView cvdelearOptions;
    BaseActivity baseActivity;
    Main2Activity main2Activity;

    private Fragment fragment;

    TextView tvmonthyear, totaljourney, tvStartTimenew, tvPunchinTime, tvPunchoutTime, tvspendtime, tvPunchTime;
    String UserId, UserType;

    /**
     * Last parsed day-wise response, replaced by getJourneyDetails and read by setAdapter, which
     * may remove its first entry. A null response leaves the previous object in place, so
     * setAdapter then renders that older data again.
     */
    JourneyDetailsDo journeyDetailsDo;
    /**
     * Today's entry once bindTodaysDetails has run, else null. It gates the options card click in
     * onViewCreated and supplies the Date query of getJourneyDetailsGeo.
     */
    UserJourneyDetailsList userJourneyDetailsList;
    AvgDealerVisitDetailsList avgDealerVisitDetailsList;
    /**
     * Geo points for today's entry, rebuilt by getJourneyDetailsGeo and read by addMarkstomap,
     * loadmap and onMapReady.
     */
    ArrayList<GetSetJourney> journeyDetailsArrayListGeo;

    BottomSheetFragment bottomSheetFragment;
    /**
     * Label text for the current month in full month name and year form, shown before any month is
     * picked.
     */
    String currentMonthyear;
    SimpleDateFormat currentdate;

    //endregion

    //region Variable Declaration 1
    private final Handler mhandler = new Handler();
    private final int INTERVAL = 1000 * 60 * 2; // 2 minutes
    /**
     * Scratch values for addMarkstomap; when an arrival time fails to parse, formattedDateNew
     * keeps the previous marker's text and that becomes this marker's snippet.
     */
    String formattedDateNew = "";
    String journey;
    private final String SearchDate = "";
    ArrayList<GetSetJourney> journeyDetailsArrayList = new ArrayList<>();
    ArrayList<GetSetJourney> JourneyDetails;
    /**
     * Progress dialog shared by both requests; each request replaces the field with a new dialog,
     * so the current one must be dismissed through this field before the next request starts.
     */
    ProgressDialog pdialog;
    Date date;
    String date_filter = "";
    // To store year, month, and day
    int mYear = 0, mMonth = 0, mDayOfMonth = 0;
    int position;
    public ArrayList<AvgJourneyStartDetailsList> avgJourneyStartDetailsList = new ArrayList<>();
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    /**
     * Month string of the latest day-wise request (MM-yyyy); setAdapter compares it with the
     * current month to decide whether today's card may appear.
     */
    String MonthYear="";
    //endregion

    //region Variable Declaration 2
    boolean hasData=false;


    /**
     * Inflates the layout and prepares the date strings the later steps rely on. The host activity
     * must be a Main2Activity that is also a BaseActivity, since both casts run here; clearing
     * FLAG_SECURE lets this screen appear in screenshots, and the header and the shared static
     * navigation bar are hidden.
     */
    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_journey_details_asm, container, false);
        getActivity().getWindow().clearFlags(LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        // For a current month of March, the label gets the full month name and year, while
        // formattedDate below gets 03, a hyphen and the four-digit year.
        currentMonthyear = DateFormat1(calendar.getTime());
        currentdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        formattedDate = DateFormat2(calendar.getTime());
        return view;
    }

    /**
     * Reads the user id and type from UserPref before loadData needs them, binds the views, shows
     * the current month label and starts the first day-wise request.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserId =  UserPref.i().getUserId();
        UserType = UserPref.i().getUser_Type();
        initControls(view);
        tvmonthyear.setText(currentMonthyear);
        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMonthYearPicker();
            }
        });


        // The options card opens the detail sheet only after today's entry has been bound; before
        // that, or when another month is shown, taps do nothing.
        cvdelearOptions.setOnClickListener(view1 -> {
            if (userJourneyDetailsList !=null) {
                callFragment();
            }
        });
        Main2Activity main2Activity = (Main2Activity) requireActivity();
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        loadData();
    }

    /**
     * Replaces the content of R.id.frame with a BottomSheetFragmentNew built from today's entry,
     * fading in and out and adding it to the back stack so Back returns here;
     * commitAllowingStateLoss lets the commit run even after the activity state has been saved, at
     * the cost of that transaction not being restored.
     */
    private void callFragment() {
        FragmentManager fmanager;
        FragmentTransaction fragmentTransaction;
        BottomSheetFragmentNew bsfn = new BottomSheetFragmentNew(userJourneyDetailsList,main2Activity,context,bottomSheetFragment,true);
        fmanager = requireActivity().getSupportFragmentManager();
        fragmentTransaction = fmanager.beginTransaction();
        Log.i("Alex Doe", "callFragments: ::");
        fragmentTransaction
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.frame, bsfn, "")
                .addToBackStack("")
                .commitAllowingStateLoss();
    }

    /**
     * Shows the network error dialog instead of fetching when offline; otherwise requests the
     * current month held in formattedDate.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetails(UserId, formattedDate);
        }
    }

    /**
     * Same offline guard as loadData, for the geo request; the user type and id are read from
     * UserPref again here rather than from the fields.
     */
    private void loadDataGeo(String date) {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJourneyDetailsGeo(UserPref.i().getUser_Type(), UserPref.i().getUserId(), date);
        }
    }

    /**
     * Looks up every label and the list from the inflated view; it must run before setAdapter or
     * bindTodaysDetails touch these fields.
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

    // To get JourneyDetails Details
    public ArrayList<GetSetJourney> getJourneyDetails(String UserId, String date) {
        // Sends the day-wise request for an MM-yyyy month and returns at once with a new empty
        // list; the parsed JourneyDetailsDo arrives later in onResponse, which stores it in
        // journeyDetailsDo and calls setAdapter. MonthYear is recorded first so setAdapter can
        // tell whether the month shown is the current one.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        MonthYear=date;
        journeyDetailsArrayList = new ArrayList<>();

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetailsDayWise?userId=" + UserId + "&MonthYear=" + date)
                .setTag("Journey Details")
                .setPriority(Priority.LOW)
                .build()
                .getAsObject(JourneyDetailsDo.class, new ParsedRequestListener() {
                    @Override
                    public void onResponse(Object response) {
                        if (response != null) {
                            journeyDetailsDo = (JourneyDetailsDo) response;
                        }
                        // The dialog is dismissed before setAdapter because setAdapter can lead,
                        // through bindTodaysDetails and loadDataGeo, to getJourneyDetailsGeo,
                        // which overwrites pdialog with its own dialog.
                        pdialog.dismiss();
                        // Below API 26, setAdapter is skipped and every label keeps its
                        // earlier text.
                        if (journeyDetailsDo != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            setAdapter();
                        }

                    }

                    @Override
                    public void onError(ANError error) {

                        // On failure the labels and list keep what the previous month showed; only
                        // a toast and the dialog dismissal happen.
                        Toast.makeText(getActivity(), "Json error " + error.getMessage(), Toast.LENGTH_SHORT).show();
                        pdialog.dismiss();
                    }
                });


        return journeyDetailsArrayList;
    }

    /**
     * Renders journeyDetailsDo: the month's total distance, the average punch and start times, the
     * day list, and, for today's entry in the current month, the top card. It is called from the
     * day-wise response handler on API 26 and above.
     */
    public void setAdapter() {
        double calculatedDistance=0;


            // Total distance is the sum of distanceCovered over every entry; an empty list gives 0
            // and the Mts branch.
            for (UserJourneyDetailsList item : journeyDetailsDo.userJourneyDetailsList) {
                calculatedDistance = calculatedDistance + item.distanceCovered;
            }

            // Values above 1000 are divided by 1000 and shown with Kms, others are shown as they
            // are with Mts; for example 2500 is passed to StringUtils.roundDouble as 2.5 with 2
            // places, while 800 stays 800.
            if (calculatedDistance > 1000) {
                totaljourney.setText(StringUtils.roundDouble(calculatedDistance / 1000, 2) + " Kms");
            } else {
                totaljourney.setText(StringUtils.roundDouble(calculatedDistance, 2) + " Mts");
            }





        // Clearing the four average labels first keeps a previous month's values from showing when
        // this response has no averages.
        tvPunchoutTime.setText("");
        tvPunchinTime.setText("");
        tvspendtime.setText("");
        tvStartTimenew.setText("");
        if (journeyDetailsDo!=null&&journeyDetailsDo.avgDealerVisitDetailsList!=null&&journeyDetailsDo.avgDealerVisitDetailsList.size()>0) {
            String dateString = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeOut;
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                // HH:mm:ss is turned into 12-hour text, for example 14:05:00 becomes 02:05 PM
                // after toUpperCase; a parse failure leaves the label empty from the reset above.
                String FormatedDate = outputFormat.format(inputFormat.parse(dateString)).toUpperCase();
                tvPunchoutTime.setText("" + FormatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateString1 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            try {
                String FormatedDate = outputFormat1.format(inputFormat1.parse(dateString1)).toUpperCase();
                tvPunchinTime.setText("" + FormatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dateString2 = journeyDetailsDo.avgDealerVisitDetailsList.get(0).avgTimeIn;
            SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            try {
                // Spent time is the time out minus the time in, in whole minutes, split into hours
                // and minutes; for example 09:15:00 to 17:40:00 gives 505 minutes, shown as 08:25.
                long spentMinutes = (inputFormat2.parse(dateString).getTime() - inputFormat2.parse(dateString2).getTime()) / 60000;
                String FormatedDate = String.format(Locale.getDefault(), "%02d:%02d", spentMinutes / 60, spentMinutes % 60);
                tvspendtime.setText("" + FormatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // When there are no start details, this string cannot be parsed. The ParseException below
        // is caught and tvStartTimenew is left empty.
        String dateString = journeyDetailsDo!=null&&journeyDetailsDo.avgJourneyStartDetailsList!=null&&journeyDetailsDo.avgJourneyStartDetailsList.size()>0?journeyDetailsDo.avgJourneyStartDetailsList.get(0).avgJourneyStart:"";
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            String FormatedDate = outputFormat.format(inputFormat.parse(dateString)).toUpperCase();
            tvStartTimenew.setText("" + FormatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // The adapter is built on the list inside journeyDetailsDo itself, the same list from
        // which today's entry may be removed below.
        journeyDetails_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        journeyDetailsAdapter = new RecyclerAdapterJourneyDetailsNew(getActivity(), journeyDetailsDo.userJourneyDetailsList,requireContext());
        journeyDetails_list.setAdapter(journeyDetailsAdapter);

        // Today's card is shown only when the list is non-empty, MonthYear equals the current
        // month and the first entry's date begins with today's yyyy-MM-dd; that entry is then
        // bound to the card and removed from the list, and in every other case the options card is
        // hidden.
        if (journeyDetailsDo.userJourneyDetailsList!=null&&journeyDetailsDo.userJourneyDetailsList.size()>0){
            if (isCurrentMonth(MonthYear)) {
                if (isCurrentDate(journeyDetailsDo.userJourneyDetailsList.get(0).date)) {
                    cvdelearOptions.setVisibility(View.VISIBLE);
                    bindTodaysDetails(journeyDetailsDo.userJourneyDetailsList.get(0));
                    journeyDetailsDo.userJourneyDetailsList.remove(0);
                } else {
                    cvdelearOptions.setVisibility(View.GONE);
                }
            }else {
                cvdelearOptions.setVisibility(View.GONE);
            }
        } else {
            cvdelearOptions.setVisibility(View.GONE);
        }




    }

    /**
     * Fills the top card from one entry and then starts the geo request for it. The entry must be
     * stored in userJourneyDetailsList before loadDataGeo is called, because getJourneyDetailsGeo
     * builds its Date query from that field.
     */
    public void bindTodaysDetails(UserJourneyDetailsList item) {
        userJourneyDetailsList=item;
        tvDate.setText("Today");
        String dateString = item.arrivalTime;
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            String FormatedDate = outputFormat.format(inputFormat.parse(dateString)).toUpperCase();
            tvStartTime.setText("" + FormatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dateString1 = item.outTime;
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat1 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            String FormatedDate = outputFormat1.format(inputFormat1.parse(dateString1)).toUpperCase();
            tvEndTime.setText("" + FormatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String dateString2 = item.dealerPunchInTime;
        SimpleDateFormat inputFormat2 = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        SimpleDateFormat outputFormat2 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
        try {
            String FormatedDate = outputFormat2.format(inputFormat2.parse(dateString2)).toUpperCase();
            tvPunchTime.setText("" + FormatedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Single-entry version of the distance rule in setAdapter: above 1000 the value is divided
        // by 1000 and shown with Kms, otherwise it is shown with Mts.
        double calculatedDistance = 0.0;
        calculatedDistance = calculatedDistance + item.distanceCovered;
        if (calculatedDistance > 1000) {
            tvtotalKMS.setText(StringUtils.roundDouble(calculatedDistance / 1000, 2) + " Kms");
        } else {
            tvtotalKMS.setText(StringUtils.roundDouble(calculatedDistance, 2) + " Mts");
        }

        loadDataGeo(item.date);
    }

    /**
     * Formats a date as full month name and year in the default locale, used for the month label.
     */
    private String DateFormat1(Date parse) {
        SimpleDateFormat df = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return df.format(parse);
    }

    /**
     * Converts a dd-MM-yyyy'T'HH:mm:ss string to yyyy-MM-dd; a string in another form makes it
     * throw a RuntimeException wrapping the ParseException rather than return a value.
     */
    private String DateFormat1(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy'T'HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            return outputFormat.format(inputFormat.parse(dateString));
        } catch (ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Formats a date as two-digit month and year, the MonthYear form the day-wise request uses and
     * isCurrentMonth compares against.
     */
    private String DateFormat2(Date parse) {
        SimpleDateFormat df = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return df.format(parse);
    }


    /**
     * Builds today's yyyy-MM-dd by taking the first 10 characters of a full timestamp, then tests
     * whether date1 starts with it; an entry date in any other layout never matches.
     */
    private boolean isCurrentDate(String date1) {
        String todayDateString = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date()).substring(0,10);
        return date1.startsWith(todayDateString);
    }

    /**
     * True only when monthyrr equals this month in MM-yyyy form, ignoring case; a picked month
     * therefore needs the two-digit month that the picker's %02d formatting provides.
     */
    private boolean isCurrentMonth(String monthyrr){
        String currentmonth = DateFormat2(Calendar.getInstance().getTime());
        return monthyrr.equalsIgnoreCase(currentmonth);
    }

    // To get JourneyDetail Geo Details
    public ArrayList<GetSetJourney> getJourneyDetailsGeo(String usertype, String userId, String date) {
        // Fetches the visit points of one day and plots them. The usertype and userId parameters
        // go into the query, but the Date value is read from userJourneyDetailsList, so
        // bindTodaysDetails must have set that field first. It returns the new, still empty list
        // at once; the list is filled in onResponse.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        Log.i("Chris Roe","https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType="+usertype+"&userId="+userId+"&Date="+userJourneyDetailsList.date);
        journeyDetailsArrayListGeo = new ArrayList<>();
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadJourneyDetails?userType=" + usertype + "&userId=" + userId + "&Date=" + userJourneyDetailsList.date)
                .setTag("Journey Details")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                // Entries carrying a Status key are skipped, and an entry missing
                                // any of the read fields is dropped by the inner catch, so one bad
                                // entry does not stop the rest. GEO_CODE_Y becomes the longitude
                                // and GEO_CODE_X the latitude.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject JO = response.getJSONObject(i);
                                    if (!JO.has("Status")) {
                                        GetSetJourney item = new GetSetJourney();
                                        try {
                                            item.setLongitude(JO.getDouble("GEO_CODE_Y"));
                                            item.setLatitude(JO.getDouble("GEO_CODE_X"));
                                            item.setDate(JO.getString("Date"));
                                            item.setDealerAddress(JO.getString("DealerAddress"));
                                            item.RowId = JO.getInt("RowId");
                                            item.ArrivalTime = JO.getString("ArrivalTime");
                                            journeyDetailsArrayListGeo.add(item);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                }
                                // Plotting happens before the dialog is dismissed; a JSONException
                                // from reading the array shows a toast and skips the plot.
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
     * Asks the map fragment for its map only when geo points exist, so onMapReady runs with data
     * to show.
     */
    public void loadmap() {
        if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
            mapFragment.getMapAsync(this);
        }
    }

    /**
     * Only warns when offline; it does not refetch, so data loaded earlier stays on screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        mMap = googleMap;
        Log.d("MapReady", "map is ready");
        if (mMap != null) {
            if (journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {
                for (GetSetJourney item : journeyDetailsArrayListGeo) {
                }
            }

        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);

    }

    /**
     * Both requests use the Journey Details tag, so a single forceCancel stops whichever is still
     * in flight once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AndroidNetworking.isRequestRunning("Journey Details")) {
            AndroidNetworking.forceCancel("Journey Details");
        }
    }


    /**
     * Redraws the route on the UI thread, since it is called from a network callback. With a map
     * and at least one point it clears old markers and lines, adds markers by the rules below,
     * joins every point in list order with a polyline of width 5 in the bg_blue_thick_new colour,
     * and centres the camera on the first point.
     */
    private void addMarkstomap() {

        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mMap != null && journeyDetailsArrayListGeo != null && journeyDetailsArrayListGeo.size() > 0) {

                    mMap.clear();
                    List<LatLng> latLngList = new ArrayList<>();
                    int size = journeyDetailsArrayListGeo.size();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();

                    for (GetSetJourney item : journeyDetailsArrayListGeo) {
                        double latitude = item.getLatitude();
                        double longitude = item.getLongitude();
                        LatLng currentLatLng = new LatLng(latitude, longitude);

                        // ArrivalTime must look like yyyy-MM-dd'T'HH:mm:ss.SSS; it becomes the
                        // marker snippet in dd MMM yyyy hh:mm a with English month names.
                        SimpleDateFormat originalDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                        SimpleDateFormat desiredDateFormat = new SimpleDateFormat("dd MMM yyyy hh:mm a");
                        try {
                            date = originalDateFormat.parse(item.ArrivalTime);
                            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                            formattedDateNew = formatter.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }


                        // Marker hues are degrees on the colour wheel: 0 red, 30 orange, 120
                        // green, 240 blue. An item with an empty address gets a red pin only when
                        // its RowId equals the point count minus one and is not 9999.
                        if (item.DealerAddress.isEmpty() || item.DealerAddress.equalsIgnoreCase("a")) {
                            if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a") && !item.OutTime.isEmpty() && !item.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {


                                mMap.addMarker(new MarkerOptions()
                                        .position(currentLatLng)
                                        .icon(BitmapDescriptorFactory.defaultMarker(30))
                                        .title(item.DealerAddress).snippet(formattedDateNew));
                            } else if (item.DealerAddress.isEmpty() && item.RowId == journeyDetailsArrayListGeo.size() - 1 && item.RowId != 9999 && !item.DealerAddress.equalsIgnoreCase("a")) {


                                mMap.addMarker(new MarkerOptions().position(currentLatLng).icon(BitmapDescriptorFactory.defaultMarker(0)));

                            }

                        } else if (item.RowId == 1) {


                            // Any other item with RowId 1 gets a green pin titled with its
                            // address, whatever its coordinates.
                            mMap.addMarker(new MarkerOptions()
                                    .position(currentLatLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(120))  //120 start
                                    .title(item.DealerAddress).snippet(formattedDateNew));
                        } else if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a")) {


                            // Remaining items with a non-empty address and positive latitude and
                            // longitude get a blue pin; items that fail these checks get no
                            // marker.
                            mMap.addMarker(new MarkerOptions()
                                    .position(currentLatLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(240))
                                    .title(item.DealerAddress).snippet(formattedDateNew));
                        } else if (!item.DealerAddress.isEmpty() && item.latitude > 0 && item.longitude > 0 && !item.DealerAddress.equalsIgnoreCase("a") && !item.OutTime.isEmpty() && !item.OutTime.equalsIgnoreCase("1901-01-01T00:00:00")) {


                            mMap.addMarker(new MarkerOptions()
                                    .position(currentLatLng)
                                    .icon(BitmapDescriptorFactory.defaultMarker(30))
                                    .title(item.DealerAddress).snippet(formattedDateNew));
                        }
                        // Every point, marked or not, is added to the line and to the bounds
                        // builder.
                        latLngList.add(currentLatLng);
                        builder.include(currentLatLng);
                    }

                    PolylineOptions polylineOptions = new PolylineOptions();
                    polylineOptions.addAll(latLngList)
                            .color(getResources().getColor(R.color.bg_blue_thick_new))
                            .width(5);

                    mMap.addPolyline(polylineOptions);
                    // The builder has at least one point here because of the size check above,
                    // which build() requires.
                    LatLngBounds bounds = builder.build();


                    // The camera jumps to the first point and then animates to zoom 12 on it.
                    LatLng startingLatLng =new LatLng(journeyDetailsArrayListGeo.get(0).getLatitude(), journeyDetailsArrayListGeo.get(0).getLongitude());
                    mMap.moveCamera(CameraUpdateFactory.newLatLng(startingLatLng));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(startingLatLng, 12));
                }
            }
        });
    }

    /**
     * Drops a default marker titled Msg at the given point and moves the camera there at zoom 15;
     * nothing happens while mMap is null.
     */
    private void addMarks(double lat, double longi, String Msg) {
        if (mMap != null) {
            LatLng currentLatLng = new LatLng(lat, longi);
            new MarkerOptions().position(currentLatLng).title(Msg).icon(BitmapDescriptorFactory.defaultMarker(0));
            mMap.addMarker(new MarkerOptions().position(currentLatLng).title(Msg));
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 15));
        }
    }


    /**
     * Month Year picker
     */

    private void showMonthYearPicker() {
        // Get the current date
        Calendar calendar = Calendar.getInstance();
        // Lets the user choose a month of the current or previous year and reloads the day-wise
        // data for it. The month picker covers index 0 to 11 with locale month names and starts on
        // this month; the year picker covers last year and this year and starts on this year.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        // Inflate the dialog layout
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);

        // Initialize NumberPickers
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);

        // Set minimum and maximum values for month picker
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentMonth);

        // Set minimum and maximum values for year picker
        yearPicker.setMinValue(currentYear - 1);
        yearPicker.setMaxValue(currentYear);
        yearPicker.setValue(currentYear);

        // Build AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);

        // Set up the OK button
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker index is 0-based, so 1 is added; for example index 6 gives
                // selectedmonth 7, monthNumber 07, and a request for 07, a hyphen and the year,
                // the MM-yyyy form that isCurrentMonth expects.
                selectedmonth = monthPicker.getValue()+1;
                String monthNumber = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                // The label uses the name at index selectedmonth-1, the same month the picker
                // showed.
                String monthName = getMonthName(selectedmonth-1);
                String monthYearString = monthName + " " + selectedyear;
                tvmonthyear.setText(monthYearString);

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getJourneyDetails(UserId, monthNumber+ "-" + selectedyear);
                }

            }

        });

        // Set up the cancel button
        builder.setNegativeButton("Cancel", null);

        // Show the dialog
        builder.show();
    }
    /**
     * Month names in the default locale; for the Gregorian calendar the array holds a 13th empty
     * string, which the 0 to 11 picker range never shows.
     */
    private String[] getMonthNames() {
        DateFormatSymbols dfs = new DateFormatSymbols();
        return dfs.getMonths();
    }

    /**
     * Returns the locale month name for a 0-based index; an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getMonthName(int monthIndex) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        return months[monthIndex];
    }


}
