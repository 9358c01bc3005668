/*
 * Lists one month of RSO joining records for the logged-in user, with a search box and a month
 * picker. onCreateView wires the views, starts a load for the current month and then attaches an
 * adapter that starts empty; the asynchronous response fills it through refresh. Each load
 * replaces joiningArrayList with a new list built field by field from the JSON array, behind a
 * progress dialog that cannot be cancelled. Search filters that list by distributor SAP code, and
 * empty search text restores it. The calendar field holds the month that the refresh icon reloads,
 * and the picker offers only the current and previous year and no month after the current one.
 */
package com.cyteza.hmis.fragment.rso;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.listeners.OnSelectedOptionListener;
import com.cyteza.hmis.winit.adapters.JoiningprocesshistoryAdapter;
import com.cyteza.hmis.winit.dataobject.GetSetRSODo;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JoiningProcessHistory extends BaseFragment implements OnSelectedOptionListener {

    RecyclerView recycle_subdealersummary;
    TextView tvmonthyear, tvNoData, tvtitle, tvsubtitle;
    EditText etSearch;
    /**
     * The month shown and loaded: the creation-time month at first, then the one picked in the
     * dialog, which the refresh button loads again.
     */
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    private JoiningprocesshistoryAdapter joiningprocesshistoryAdapter;
    ImageView ivHistory;
    Main2Activity main2Activity;
    String UserType, UserId, formattedDate, currentMonthyear;
    /**
     * A 1-based month (1 to 12) together with its year, both set only by the picker's OK button.
     */
    public int selectedmonth;
    public int selectedyear;

    /**
     * During a search this becomes the same list object as joiningArrayList, not a copy.
     */
    ArrayList<GetSetRSODo> arrDealerListTemp = new ArrayList<>();
    /**
     * Null until the first load starts, for example when the device was offline at creation. Each
     * load sets it to a new empty list, which the response then fills.
     */
    ArrayList<GetSetRSODo> joiningArrayList;
    RecyclerView.LayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sub_dealer_history, container, false);
        // Clearing FLAG_SECURE lets this screen's content appear in screenshots and in the
        // recent-apps preview.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        if (main2Activity != null)
            main2Activity.hideHeaderAndMenu();
        UserId = UserPref.getUserPref().getUserId();
        // The "MMMM yyyy" pattern gives the full month name in the default locale, a space and a
        // four-digit year. This is the label form, not the request form.
        currentMonthyear = DateFormat1(calendar.getTime());
        tvmonthyear = view.findViewById(R.id.tvmonthyear);
        etSearch = view.findViewById(R.id.etSearch);
        tvNoData = view.findViewById(R.id.tvNoData);
        ivHistory = view.findViewById(R.id.ivHistory);
        tvtitle = view.findViewById(R.id.tvtitle);
        tvsubtitle = view.findViewById(R.id.tvsubtitle);

        recycle_subdealersummary = view.findViewById(R.id.recycle_subdealersummary);

        tvmonthyear.setText(currentMonthyear);
        tvtitle.setText("RSO Joining");
        tvsubtitle.setText(" Summary");

        // The request is asynchronous and its response callback runs after this method returns, so
        // the adapter created on the next line exists before refresh is called on it.
        loadData();
        joiningprocesshistoryAdapter = new JoiningprocesshistoryAdapter(this, getContext(), new ArrayList<>(), getActivity());
        layoutManager = new LinearLayoutManager(getContext());
        recycle_subdealersummary.setLayoutManager(new LinearLayoutManager(getContext()));
        recycle_subdealersummary.setAdapter(joiningprocesshistoryAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is lower-cased here and the predicate lower-cases each code, so the
                // match ignores case.
                final String searchText = s.toString().toLowerCase(Locale.getDefault());
                // Filtering relies on java.util.function.Predicate, which needs API 24. On older
                // devices typing changes nothing unless the text is empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ArrayList<GetSetRSODo> searchedList = getSearchItemsReplacement1(searchText);
                    // No match hides the list and shows the no-data text, but the adapter keeps
                    // its previous items.
                    if (searchedList != null && searchedList.size() > 0) {
                        joiningprocesshistoryAdapter.refresh(searchedList);
                        recycle_subdealersummary.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                    } else {
                        recycle_subdealersummary.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }
                }

                // This runs after the filter branch. Empty text makes contains match every item,
                // but on an empty or unloaded list the branch above has just hidden the list, and
                // this block makes it visible again with the full data.
                if (searchText.isEmpty() || searchText.equalsIgnoreCase("")) {
                    recycle_subdealersummary.setVisibility(View.VISIBLE);
                    tvNoData.setVisibility(View.GONE);
                    joiningprocesshistoryAdapter.refresh(joiningArrayList);
                }
            }

        });

        // A full turn about the icon's centre in 300 ms, played as feedback on each refresh tap.
        final RotateAnimation anim = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(300);

        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(anim);
                // Reloads the month held in the calendar field, which is the picker's last choice
                // or the month at creation. This path makes no connectivity check.
                getJoingprocessdata(UserId, DateFormat2(calendar.getTime()));
            }
        });

        tvmonthyear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthYearPicker();
            }
        });
        return view;
    }

    public void getJoingprocessdata(String UserId, String date) {
        // The list is replaced before the request goes out, so a search typed during loading
        // filters an empty list.
        joiningArrayList = new ArrayList<>();
        Log.i("Asha", "getJoingprocessdata: start at ::" + "UserId=" + UserId + "date=" + date);
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartRSOJoiningProcessHistory";
        // This dialog cannot be cancelled. Both callbacks dismiss it, except an answer that comes
        // after the screen has gone.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // MonthYear is a two-digit month, a dash and a four-digit year, as produced by DateFormat2
        // or by the picker's padded month.
        AndroidNetworking.get(url + "?userId=" + UserId + "&MonthYear=" + date)

                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        // A null response skips parsing, but the dialog is still dismissed below.
                        if (response != null) {
                            Log.i("Asha", "getJoingprocessdata: response at ::" + response.toString());
                            try {
                                // getString and getInt throw JSONException when a key is missing
                                // or cannot be converted. One bad object ends the loop: items
                                // added before it stay in the list, but the adapter is not
                                // refreshed.
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    GetSetRSODo gsr = new GetSetRSODo();
                                    gsr.setDistributorSAPCode(jsonObject.getString("DistributorSAPCode"));
                                    // The Attribute1 key is stored as the dealer name.
                                    gsr.setDealername(jsonObject.getString("Attribute1"));
                                    gsr.setDistributor_Cat(jsonObject.getString("Distributor_Cat"));
                                    gsr.setTotalDistrict(jsonObject.getInt("TotalDistrict"));
                                    gsr.setTotalTown(jsonObject.getInt("TotalTown"));
                                    gsr.setAdditional_District(jsonObject.getString("Additional_District"));
                                    gsr.setAdditional_Town(jsonObject.getString("Additional_Town"));
                                    gsr.setJoiningType(jsonObject.getString("JoiningType"));
                                    gsr.setPre_RSO_GrossSalary(jsonObject.getString("Pre_RSO_GrossSalary"));
                                    gsr.setCurrent_RSO(jsonObject.getInt("Current_RSO"));
                                    gsr.setCR_GrossSalary(jsonObject.getString("CR_GrossSalary"));
                                    gsr.setAdditional_RSO(jsonObject.getString("Additional_RSO"));
                                    gsr.setProposed_RSO_GrossSalary(jsonObject.getString("Proposed_RSO_GrossSalary"));
                                    gsr.setTotal_RSOCountWithDistributor(jsonObject.getInt("Total_RSOCountWithDistributor"));
                                    gsr.setExistingTotal_DealerNetwork(jsonObject.getString("ExistingTotal_DealerNetwork"));
                                    gsr.setTotalNew_DealerNetwork(jsonObject.getString("TotalNew_DealerNetwork"));
                                    gsr.setAdditional_NewSupervisor(jsonObject.getString("Additional_NewSupervisor"));
                                    gsr.setDealerManaged_byCurrentRSO(jsonObject.getString("DealerManaged_byCurrentRSO"));
                                    gsr.setDealerManaged_byDistributorSR(jsonObject.getString("DealerManaged_byDistributorSR"));
                                    gsr.setRSO_Territory(jsonObject.getString("RSO_Territory"));
                                    gsr.setNoOfDealer_ManagedbyExistingRSO(jsonObject.getString("NoOfDealer_ManagedbyExistingRSO"));
                                    gsr.setNoOfDealer_ManagedbyNewRSO(jsonObject.getString("NoOfDealer_ManagedbyNewRSO"));
                                    gsr.setDealerManagedbyDS(jsonObject.getString("DealerManagedbyDS"));
                                    gsr.setInsertedOn(jsonObject.getString("InsertedOn"));
                                    gsr.setModifiedOn(jsonObject.getString("ModifiedOn"));
                                    gsr.setIsApproved(jsonObject.getString("IsApproved"));

                                    joiningArrayList.add(gsr);
                                }

                                // Posts the refresh to the main thread. It runs after the loop, so
                                // the adapter receives the complete list.
                                requireActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The adapter gets the same list object that the search
                                        // later filters and restores.
                                        refreshAdapter(joiningArrayList);
                                    }
                                });
                            } catch (JSONException e) {
                                // The catch does not rethrow, so the dismiss below still runs
                                // after this toast.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                Log.i("Asha", "getJoingprocessdata: response at ::" + e);
                            }

                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request shows the shared server-error dialog, and the list
                        // keeps whatever the adapter held before.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });

        Log.i("asha", "getJoingprocessdata.......");

    }

    /**
     * Hands the adapter a new list; the adapter's refresh decides how the rows are redrawn.
     */
    private void refreshAdapter(ArrayList<GetSetRSODo> arrayList) {
        joiningprocesshistoryAdapter.refresh(arrayList);
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sub_dealer_history, parent, false);
    }

    /**
     * Label form, for example the full month name followed by the year, in the default locale.
     */
    private String DateFormat1(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * Request form: a zero-padded two-digit month, a dash and the year.
     */
    private String DateFormat2(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-yyyy", Locale.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * When offline, only the network-error dialog is shown. joiningArrayList stays unset, and a
     * search then gives the no-data text.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getJoingprocessdata(UserId, DateFormat2(calendar.getTime()));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ArrayList<GetSetRSODo> getSearchItemsReplacement1(final String searchText) {

        // Aliases the loaded list, so the filter reads the current data without copying it.
        arrDealerListTemp = joiningArrayList;
        Predicate ipredicate = new Predicate<GetSetRSODo>() {
            @Override
            public boolean test(GetSetRSODo getSetRSODo) {
                // Substring match anywhere in the code: searching "12" matches a code such as
                // "A1234", not only codes that start with it.
                return getSetRSODo.getDistributorSAPCode().toLowerCase().contains(searchText);
            }
        };
        ArrayList<GetSetRSODo> text = new ArrayList<>();
        // filter always builds an ArrayList, so the cast holds. The items are copied into a new
        // list so the caller gets its own list.
        Collection<GetSetRSODo> collection = filter(arrDealerListTemp, ipredicate);
        if (collection != null) {
            text = new ArrayList<GetSetRSODo>((ArrayList<GetSetRSODo>) collection);
        }
        return text;
    }

    // Returns the elements of target that satisfy the predicate
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        // Keeps the source order. A null source gives an empty list rather than an exception.
        Collection<T> result = new ArrayList<T>();
        if (target == null)
            return result; // NOTHING_TO_FILTER
        for (T element : target) {
            if (predicate.test(element))
                result.add(element);
        }
        return result;
    }

    @Override
    public void onOptionSelected() {
        // This local calendar hides the field, so the load always uses today's month. Neither the
        // field nor the month label changes.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        getJoingprocessdata(UserPref.getUserPref().getUserId(), DateFormat2(calendar.getTime()));
    }

    private void showMonthYearPicker() {
        // Today's year and month set the upper limits of both pickers.
        Calendar calendar = Calendar.getInstance();
        int currentyear = calendar.get(Calendar.YEAR);
        int currentmonth = calendar.get(Calendar.MONTH);


        View dialogView = getLayoutInflater().inflate(R.layout.dialog_month_year, null);
        NumberPicker monthPicker = dialogView.findViewById(R.id.month_picker);
        NumberPicker yearPicker = dialogView.findViewById(R.id.year_picker);
        // Month picker values are 0-based indices into the locale's month names from
        // DateFormatSymbols.
        monthPicker.setMinValue(0);
        monthPicker.setDisplayedValues(getMonthNames());
        monthPicker.setValue(currentmonth);

        // Only two years can be chosen: the previous year and the current one.
        yearPicker.setMinValue(currentyear - 1);
        yearPicker.setMaxValue(currentyear);
        yearPicker.setValue(currentyear);

        // When the current year is selected, the month maximum is the current month index. If that
        // index is 4, only the first five months can be chosen. Choosing the previous year opens
        // all twelve.
        updatemonthpickerMaxvalues(monthPicker, yearPicker.getValue(), currentyear, currentmonth);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updatemonthpickerMaxvalues(monthPicker, newVal, currentyear, currentmonth);
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Month And Year");
        builder.setView(dialogView);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker value is 0 to 11, so adding 1 gives the calendar month. "%02d" then
                // pads it, for example 3 to "03".
                selectedmonth = monthPicker.getValue() + 1;
                String paddedMonth = String.format("%02d", selectedmonth);
                selectedyear = yearPicker.getValue();
                // Subtracting 1 turns the month back into the 0-based index into the month-name
                // array.
                String selectedRow = getMonthName(selectedmonth - 1) + " " + selectedyear;
                tvmonthyear.setText(selectedRow);
                // Stores day 1 of the chosen month in the field, so the refresh icon reloads this
                // month instead of the creation month.
                JoiningProcessHistory.this.calendar.set(selectedyear, selectedmonth - 1, 1);

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // Padded month, dash and year give the same "MM-yyyy" shape that DateFormat2
                    // produces for the other loads.
                    getJoingprocessdata(UserId, paddedMonth + "-" + selectedyear);
                }
            }
        });
        // Cancel closes the dialog and changes neither the label, the calendar nor the data.
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    private String[] getMonthNames() {
        DateFormatSymbols dateFormatSymbols = new DateFormatSymbols();
        return dateFormatSymbols.getMonths();
    }

    private String getMonthName(int month) {
        java.text.DateFormatSymbols dfs = new java.text.DateFormatSymbols();
        String[] months = dfs.getMonths();
        // The caller must pass a 0-based month index from 0 to 11.
        return months[month];
    }

    private void updatemonthpickerMaxvalues(NumberPicker monthPicker, int selectedyear, int currentyear, int currentmonth) {
        // Called with the year in the picker, both on opening and on each year change, so the
        // month range always matches the selected year.
        if (selectedyear == currentyear) {
            // Set max month to current month for the current year
            monthPicker.setMaxValue(currentmonth);
        } else {
            // Allow all months for previous years
            monthPicker.setMaxValue(11);
        }
    }
}
