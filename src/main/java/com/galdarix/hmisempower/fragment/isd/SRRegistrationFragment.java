/*
 * Shows a form for registering a service request and submits it as a JSON work order. Once the
 * view exists, the form is optionally pre-filled from the "selected_item" argument, then a token
 * is fetched, and with that token the service-type, product and visit-time dropdowns are loaded.
 * Entering a six-character PIN code loads the state, city and locality dropdowns. Each spinner
 * listener copies its choice into a String field; isValidated and the submit request read those
 * fields later. A success response opens a dialog whose OK button triggers the activity's back
 * handling.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.srModels.All_CityList;
import com.galdarix.hmisempower.fragment.isd.srModels.All_LocalityList;
import com.galdarix.hmisempower.fragment.isd.srModels.All_StateList;
import com.galdarix.hmisempower.fragment.isd.srModels.BaseResponse;
import com.galdarix.hmisempower.fragment.isd.srModels.PreferredVisitTimes;
import com.galdarix.hmisempower.fragment.isd.srModels.ProductGroup;
import com.galdarix.hmisempower.fragment.isd.srModels.ServiceTypes;
import com.galdarix.hmisempower.model.GetSetTodaySalesLastDays;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Keeps the form's views, the dropdown data and the current selections as instance fields, so the
 * network callbacks and the submit handler all work on the same state.
 */
public class SRRegistrationFragment extends Fragment {

    Spinner spinner_city, spinner_product, spinner_visit_time, spinner_service_type, spinner_state, spinner_locality;
    /**
     * Captured once when the fragment object is created, so "today" for both date pickers is that
     * moment, not the moment a picker opens.
     */
    private final Calendar cal = Calendar.getInstance();
    /**
     * Keeps the last purchase date chosen, so reopening the picker starts on it instead of on
     * today.
     */
    private final Calendar selPurchaseCal = Calendar.getInstance();
    /**
     * Plays the same role for the visit date, so a reopened picker starts on the previous visit
     * choice.
     */
    private final Calendar selVisitCal = Calendar.getInstance();

    Button btn_submit;
    EditText et_mobile, et_alternate_no, et_email, et_fname, et_lname, et_address, et_zip;
    EditText et_model, et_serial_no, et_issue_des, et_remarks;
    TextView tv_purchase_date, tv_visit_date;
    /**
     * Formats both picked dates as four-digit year, month, day. The text shown in the two date
     * views is sent to the server as is, so changing this pattern changes the request.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /**
     * Each stays null until its spinner reports a selection. isValidated rejects null, and also
     * rejects the placeholder text or code added at index 0 of each list.
     */
    String serviceType, visitTime, productCode;
    /**
     * stateID holds the selected state's id. city and locality hold the selected item's name, not
     * an id.
     */
    String city, stateID, locality;
    TextView tvMessage1, tv_msg;
    /**
     * These three lists are replaced by the lists in the dropdown response, and a placeholder is
     * then inserted at index 0 of each.
     */
    private ArrayList<ServiceTypes> serviceTypesList = new ArrayList<>();
    private ArrayList<PreferredVisitTimes> preferredVisitTimesList = new ArrayList<>();
    private ArrayList<ProductGroup> productGroupList = new ArrayList<>();
    /**
     * Shared by every request. Each request stores a new dialog here, and its callbacks dismiss
     * whichever dialog is stored at that moment.
     */
    private ProgressDialog progressDialog;
    Main2Activity main2Activity;
    /**
     * Set only when the token call succeeds. Both the dropdown request and the submit request send
     * it as a Bearer Authorization header.
     */
    String token;
    private GetSetTodaySalesLastDays preFilledData;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sr_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing FLAG_SECURE lets screenshots and screen recording capture this screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // requireActivity throws if the fragment is detached, and the cast needs the host to be a
        // Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // Must run before setValueFromBundle, because pre-filling writes into the views looked up
        // here.
        initViews(view);

        // When offline, neither the pre-fill nor the token and dropdown loading happen. The
        // service-type spinner then stays empty, so submission stops at the first validation
        // check.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            if (getArguments() != null) {
                // The argument is read as a Parcelable under the key "selected_item". A missing
                // key leaves preFilledData null, and the form stays blank.
                preFilledData = getArguments().getParcelable("selected_item");
                if (preFilledData != null) {
                    setValueFromBundle();
                }
            }

            // Starts the request chain: token first, then dropdown data in getDataNew.
            getToken();
        }


    }

    /**
     * Looks up every view once and attaches the PIN watcher, the submit click handler and the two
     * date-picker handlers.
     */
    void initViews(View v) {
        spinner_city = v.findViewById(R.id.spinner_city);
        spinner_locality = v.findViewById(R.id.spinner_locality);
        spinner_product = v.findViewById(R.id.spinner_product);
        btn_submit = v.findViewById(R.id.btn_submit);

        et_mobile = v.findViewById(R.id.et_mobile);
        et_alternate_no = v.findViewById(R.id.et_alternate_no);
        et_email = v.findViewById(R.id.et_email);
        et_fname = v.findViewById(R.id.et_fname);
        et_lname = v.findViewById(R.id.et_lname);
        et_address = v.findViewById(R.id.et_address);
        et_zip = v.findViewById(R.id.et_zip);

        et_model = v.findViewById(R.id.et_model);
        et_serial_no = v.findViewById(R.id.et_serial_no);
        et_issue_des = v.findViewById(R.id.et_issue_des);
        et_remarks = v.findViewById(R.id.et_remarks);


        spinner_state = v.findViewById(R.id.spinner_state);

        spinner_service_type = v.findViewById(R.id.spinner_service_type);
        spinner_visit_time = v.findViewById(R.id.spinner_visit_time);

        tv_purchase_date = v.findViewById(R.id.tv_purchase_date);
        tv_visit_date = v.findViewById(R.id.tv_visit_date);

        // Watching the PIN field is the only trigger for the state, city and locality requests.
        et_zip.addTextChangedListener(zipTW);
        btn_submit.setOnClickListener(v1 -> sendSRRegistrationRequestNew());

        // The purchase picker opens on the last chosen purchase date and cannot go past the
        // captured "today".
        tv_purchase_date.setOnClickListener(v18 -> {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {

                selPurchaseCal.set(Calendar.YEAR, year);
                selPurchaseCal.set(Calendar.MONTH, monthOfYear);
                selPurchaseCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // SimpleDateFormat.format accepts a Number and treats it as epoch milliseconds, so
                // the long from getTimeInMillis works here without building a Date.
                tv_purchase_date.setText(sdf.format(selPurchaseCal.getTimeInMillis()));
            }, selPurchaseCal.get(Calendar.YEAR), selPurchaseCal.get(Calendar.MONTH), selPurchaseCal.get(Calendar.DAY_OF_MONTH));

            // Blocks future purchase dates.
            dpd.getDatePicker().setMaxDate(cal.getTimeInMillis());
            dpd.show();
        });


        // The visit picker opens on the last chosen visit date.
        tv_visit_date.setOnClickListener(v13 -> {
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), (view, year, monthOfYear, dayOfMonth) -> {

                selVisitCal.set(Calendar.YEAR, year);
                selVisitCal.set(Calendar.MONTH, monthOfYear);
                selVisitCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                tv_visit_date.setText(sdf.format(selVisitCal.getTimeInMillis()));
            }, selVisitCal.get(Calendar.YEAR), selVisitCal.get(Calendar.MONTH), selVisitCal.get(Calendar.DAY_OF_MONTH));

            // Visit can be booked from today up to 14 days ahead
            dpd.getDatePicker().setMinDate(cal.getTimeInMillis());
            // The offset is computed in long: 1000 × 60 × 60 × 24 × 14 = 1,209,600,000 ms. That
            // still fits in an int, but 25 days (2,160,000,000) would not, so the L suffix matters
            // if the window is widened.
            dpd.getDatePicker().setMaxDate(cal.getTimeInMillis() + (1000L * 60 * 60 * 24 * 14));
            dpd.show();
        });
    }

    /**
     * Copies the customer name into the first-name field only, along with the mobile, model and
     * serial number. The last name, address, PIN and dropdowns are left for the user.
     * selPurchaseCal is not updated, so the purchase picker still opens on today.
     */
    private void setValueFromBundle() {
        et_fname.setText(preFilledData.getCustomerName());
        et_mobile.setText(preFilledData.getMobileNumber());
        et_model.setText(preFilledData.getModelNo());
        et_serial_no.setText(preFilledData.getSerialNo());
        try {
            // Converts the incoming day/month/year text into the year-month-day form that the
            // purchase date view and the request use. Both formats use the device's default
            // locale, unlike sdf.
            SimpleDateFormat inputFormat = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date date = inputFormat.parse(preFilledData.getPODate());
            tv_purchase_date.setText(outputFormat.format(date));

        } catch (ParseException e) {
            // On a parse failure the purchase date stays empty, and validation will ask the user
            // to pick one.
            e.printStackTrace();
        }

    }


    /**
     * Builds the service-type spinner from the list that getDataNew stored. Any exception is
     * swallowed, which leaves the spinner without an adapter.
     */
    private void setServiceTypesSpinner() {
        try {
            ServiceTypes obj = new ServiceTypes();
            // This text must keep matching the contains check in isValidated, or the placeholder
            // would pass as a real service type.
            obj.setServiceTypeName("--- Select Service Type ---");
            // Inserts into the list object taken from the response, so that list itself now starts
            // with the placeholder.
            serviceTypesList.add(0, obj);
            ArrayAdapter<ServiceTypes> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, serviceTypesList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_service_type.setAdapter(adapter);
            spinner_service_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The type's name, not an id, is what gets submitted as serviceType.
                    serviceType = serviceTypesList.get(position).getServiceTypeName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ignored) {

        }
    }


    /**
     * Builds the product spinner with a placeholder whose code "0" is rejected by isValidated.
     * When pre-fill data exists, it also preselects the first matching product.
     */
    private void setProductsSpinner() {
        ProductGroup obj = new ProductGroup();
        obj.setProductName("Select Product");
        obj.setProductCode("0");
        productGroupList.add(0, obj);
        ArrayAdapter<ProductGroup> adapter = new ArrayAdapter<>(getActivity(), R.layout.support_simple_spinner_dropdown_item, productGroupList);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        spinner_product.setAdapter(adapter);


        if (preFilledData != null) {
            for (int i = 0; i < productGroupList.size(); i++) {
                // Only the list name is upper-cased, so the pre-filled name matches only when it
                // is already upper case. For example, "Air Conditioner" becomes "AIR CONDITIONER",
                // which contains "CONDITIONER" but not "conditioner". Index 0 is tested too, as
                // "SELECT PRODUCT".
                if (productGroupList.get(i).getProductName().toUpperCase().contains(preFilledData.getProductName())) {
                    spinner_product.setSelection(i);
                    break;
                }

            }
        }

        spinner_product.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the product's code, which is submitted as productCategory.
                productCode = productGroupList.get(position).getProductCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Works like the service-type spinner. Its placeholder text must match the check in
     * isValidated.
     */
    private void setVisitTimeSpinner() {
        try {
            PreferredVisitTimes obj = new PreferredVisitTimes();
            obj.setPreferredVisitTimes("Select Visit Time");
            preferredVisitTimesList.add(0, obj);
            ArrayAdapter<PreferredVisitTimes> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, preferredVisitTimesList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_visit_time.setAdapter(adapter);
            spinner_visit_time.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The visit-time text itself is what gets submitted.
                    visitTime = preferredVisitTimesList.get(position).getPreferredVisitTimes();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ignored) {

        }
    }


    /**
     * The placeholder is added only when there is more than one state. A single state is shown
     * alone, and the spinner's initial selection fills stateID with its real id without any user
     * action.
     */
    private void setStateArr(final ArrayList<All_StateList> all_stateLists) {

        try {

            if (all_stateLists.size() > 1) {
                All_StateList obj = new All_StateList();
                // The id "0" is what isValidated treats as no state chosen.
                obj.setId("0");
                obj.setName(" Select State ");
                all_stateLists.add(0, obj);
            }
            ArrayAdapter<All_StateList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, all_stateLists);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_state.setAdapter(adapter);
            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    stateID = all_stateLists.get(position).getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ignored) {

        }
    }


    /**
     * Uses the same more-than-one rule as the states. The placeholder name contains "Select City",
     * which isValidated looks for.
     */
    private void setCityArr(final ArrayList<All_CityList> all_cityLists) {
        try {

            if (all_cityLists.size() > 1) {

                All_CityList obj = new All_CityList();
                obj.setId("0");
                obj.setName("Select City ");
                all_cityLists.add(0, obj);
            }
            ArrayAdapter<All_CityList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, all_cityLists);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_city.setAdapter(adapter);
            spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the city's name, which is submitted as locationCityName.
                    city = all_cityLists.get(position).getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ignored) {

        }
    }


    /**
     * Uses the same more-than-one rule. This list type takes an int id rather than a String, but
     * only the name is read back.
     */
    private void setLocalityArr(final ArrayList<All_LocalityList> all_localityLists) {
        try {

            if (all_localityLists.size() > 1) {
                All_LocalityList obj = new All_LocalityList();
                obj.setId(0);
                obj.setName(" Select Locality ");
                all_localityLists.add(0, obj);
            }

            ArrayAdapter<All_LocalityList> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, all_localityLists);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_locality.setAdapter(adapter);
            spinner_locality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the locality's name, and submission sends this name under
                    // locationLocalityCode.
                    locality = all_localityLists.get(position).getName();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

        } catch (Exception ignored) {

        }
    }


    /**
     * Opens a non-cancelable progress dialog that stays up across both this call and getDataNew.
     * It is dismissed here only on failure, otherwise by getDataNew.
     */
    private void getToken() {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please Wait");
            progressDialog.show();

            JSONObject jsonObject = new JSONObject();
            // The body carries a fixed user name and password, not the signed-in user's
            // credentials.
            jsonObject.put("userName", "HPC");
            jsonObject.put("password", "YOUR_API_PASSWORD");
            // AndroidNetworking is initialized again before every request in this class.
            AndroidNetworking.initialize(getActivity());
            AndroidNetworking.post("https://api.service.example:8084/api/token")
                    .addJSONObjectBody(jsonObject)
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optString turns a numeric 200 into "200" and a missing key into "",
                            // so this comparison accepts either a number or a string and cannot
                            // hit null.
                            if (response.optString("statusCode").equals("200")) {
                                token = response.optString("data");
                                // On success the dialog is left open on purpose, because
                                // getDataNew dismisses it when the dropdown load finishes.
                                getDataNew();
                            } else {
                                progressDialog.dismiss();
                                DialogUtil.showToastLongLength(response.optString("message"));
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ignored) {

        }


    }

    /**
     * Fetches the dropdown data with the token and parses it into BaseResponse. On status "200" it
     * replaces the three list fields and rebuilds their spinners; in every outcome it closes the
     * dialog that getToken opened.
     */
    private void getDataNew() {
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://api.service.example:8084/api/workorderregistration/DropDownListsData")
                .addHeaders("Authorization", "Bearer " + token)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(BaseResponse.class, new ParsedRequestListener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {

                        if (response.getStatusCode().equals("200")) {

                            // The spinner listeners read these fields rather than a captured copy,
                            // so the lists must be replaced before the set...Spinner methods run.
                            serviceTypesList = response.getData().getServiceTypes();
                            productGroupList = response.getData().getProductGroup();
                            preferredVisitTimesList = response.getData().getPreferredVisitTimes();
                            setServiceTypesSpinner();
                            setProductsSpinner();
                            setVisitTimeSpinner();
                        } else {
                            DialogUtil.showToastLongLength(response.getMessage());
                        }


                        // Dismissed after both success and an error message, closing the dialog
                        // from getToken.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * Opens its own progress dialog and sends the current PIN text as a query parameter of a POST
     * that has no body.
     */
    private void getSRLocationList() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.service.example/webapi/api/app/PincodeAllDropdownList")
                .addQueryParameter("pincode", et_zip.getText().toString())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(BaseResponse.class, new ParsedRequestListener<BaseResponse>() {
                    @Override
                    public void onResponse(BaseResponse response) {

                        // The three lists are bound only for a response with data, and
                        // independently of one another.
                        if (response.getData() != null) {
                            // The state list is bound last. Each binding method swallows its own
                            // exceptions, so one bad list does not stop the others.
                            setLocalityArr(response.getData().getAll_LocalityList());
                            setCityArr(response.getData().getAll_CityList());
                            setStateArr(response.getData().getAll_StateList());
                        } else {
                            DialogUtil.showToastLongLength(response.getMessage());
                        }


                        // Runs after the binding, so the progress dialog stays up until the
                        // spinners are filled.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });
    }


    /**
     * Runs only when isValidated passes, so every selection field is non-null and past its
     * placeholder by the time the JSON is built.
     */
    public void sendSRRegistrationRequestNew() {

        try {
            if (isValidated()) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setTitle("Please Wait");
                progressDialog.show();
                JSONObject jsonObject = new JSONObject();


                jsonObject.put("serviceType", serviceType);
                jsonObject.put("serialNumber", et_serial_no.getText().toString());
                // The product code from the spinner is sent under productCategory.
                jsonObject.put("productCategory", productCode);
                jsonObject.put("productModel", et_model.getText().toString());
                // Both dates are sent as the displayed year-month-day text.
                jsonObject.put("purchaseDate", tv_purchase_date.getText().toString());
                jsonObject.put("preferredVisitDate", tv_visit_date.getText().toString());
                jsonObject.put("preferredVisitTime", visitTime);
                jsonObject.put("issueDescription", et_issue_des.getText().toString());
                jsonObject.put("remark", et_remarks.getText().toString());
                jsonObject.put("firstName", et_fname.getText().toString());
                jsonObject.put("lastName", et_lname.getText().toString());
                jsonObject.put("mobilePhone", et_mobile.getText().toString());
                jsonObject.put("otherPhone", et_alternate_no.getText().toString());
                jsonObject.put("locationPinCode", et_zip.getText().toString());
                jsonObject.put("locationStateCode", stateID);
                jsonObject.put("locationCityName", city);
                jsonObject.put("locationLocalityCode", locality);
                jsonObject.put("detailedAddress", et_address.getText().toString());
                jsonObject.put("email", et_email.getText().toString());
                // The data source id is fixed at 1. The creator comes from the stored user
                // preferences.
                jsonObject.put("workOrderDataSourceId", 1);
                jsonObject.put("workOrderCreatedBy", UserPref.i().getUserId());

                AndroidNetworking.initialize(getActivity());
                AndroidNetworking.post("https://api.service.example:8084/api/workorderregistration")
                        .addHeaders("Authorization", "Bearer " + token)
                        .addHeaders("Content-Type", "application/json; charset=utf8")
                        .addJSONObjectBody(jsonObject)
                        .setTag("test")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONObject(new JSONObjectRequestListener() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // Dismissed first, so the dialog closes whether the response is a
                                // success or not.
                                progressDialog.dismiss();

                                // Success needs status "200" and a "data" object. Only then does
                                // the success dialog show the message and the channelId from that
                                // object.
                                if (response.optString("statusCode").equals("200")) {
                                    String message = response.optString("message");

                                    JSONObject dataObject = response.optJSONObject("data");
                                    if (dataObject != null) {

                                        String channelId = dataObject.optString("channelId");
                                        showSuccessDialog(message, channelId);
                                    } else {
                                        DialogUtil.showToastLongLength("Data is missing in the responce");
                                        return;
                                    }


                                } else {
                                    // A non-200 status shows the server's message, and the form
                                    // stays filled so the user can retry.
                                    DialogUtil.showToastLongLength(response.optString("message"));
                                }

                            }

                            @Override
                            public void onError(ANError error) {
                                progressDialog.dismiss();
                                DialogUtil.showServerError();

                            }
                        });
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with one toast, so the user
     * sees one problem at a time. The network check comes last, so input errors are reported even
     * when offline.
     */
    private boolean isValidated() {
        if (TextUtils.isEmpty(serviceType) || serviceType.contains("--- Select Service Type ---")) {
            DialogUtil.showToastShortLength("Please select Service Type!");
            return false;
        } else if (!TextUtils.isEmpty(et_serial_no.getText()) && et_serial_no.getText().length() != 20) {
            DialogUtil.showToastShortLength("Please enter correct Serial No!");
            return false;
        } else if (TextUtils.isEmpty(productCode) || productCode.equals("0")) {
            DialogUtil.showToastShortLength("Please select a Product!");
            return false;
        } else if (TextUtils.isEmpty(tv_purchase_date.getText())) {
            DialogUtil.showToastShortLength("Please enter Purchase Date!");
            return false;
        } else if (TextUtils.isEmpty(tv_visit_date.getText())) {
            DialogUtil.showToastShortLength("Please enter Preferred Visit Date!");
            return false;
        } else if (TextUtils.isEmpty(visitTime) || visitTime.contains("Select Visit Time")) {
            DialogUtil.showToastShortLength("Please select Preferred Visit Time!");
            return false;
        } else if (TextUtils.isEmpty(et_issue_des.getText())) {
            DialogUtil.showToastShortLength("Please enter Issue Description!");
            return false;
        } else if (TextUtils.isEmpty(et_fname.getText())) {
            DialogUtil.showToastShortLength("Please enter First Name!");
            return false;
        } else if (TextUtils.isEmpty(et_lname.getText())) {
            DialogUtil.showToastShortLength("Please enter Last Name!");
            return false;
        } else if (et_mobile.getText().length() < 10) {
            DialogUtil.showToastShortLength("Please enter correct Mobile No!");
            return false;
        } else if (!TextUtils.isEmpty(et_alternate_no.getText()) && et_alternate_no.getText().length() < 10) {
            DialogUtil.showToastShortLength("Please enter correct Alternate Mobile No!");
            return false;
        } else if (et_zip.getText().length() != 6) {
            DialogUtil.showToastShortLength("Please enter correct PIN Code!");
            return false;
        } else if (TextUtils.isEmpty(stateID) || stateID.equals("0")) {
            DialogUtil.showToastShortLength("Please select State!");
            return false;
        } else if (TextUtils.isEmpty(city) || city.contains("Select City")) {
            DialogUtil.showToastShortLength("Please select City!");
            return false;
        } else if (TextUtils.isEmpty(locality) || locality.contains("Select Locality")) {
            DialogUtil.showToastShortLength("Please select Locality!");
            return false;
        } else if (TextUtils.isEmpty(et_address.getText())) {
            DialogUtil.showToastShortLength("Please enter Address!");
            return false;
        } else if (TextUtils.isEmpty(et_remarks.getText())) {
            DialogUtil.showToastShortLength("Please enter Remarks!");
            return false;
        } else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        return true;
    }

    // Loads state, city and locality lists once a full 6-digit PIN code is entered
    private final TextWatcher zipTW = new TextWatcher() {
        // Runs on every edit. Reaching exactly 6 characters, including replacing one character of
        // a 6-character PIN, sends a new location request. Any other length removes the three
        // location adapters.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String p = s.toString();

            if (p.length() == 6) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getSRLocationList();
                }
            } else {
                spinner_state.setAdapter(null);
                spinner_city.setAdapter(null);
                spinner_locality.setAdapter(null);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Shows a non-cancelable success dialog, so the OK button is the only way out of it. The
     * button closes the dialog and calls the activity's back handling.
     */
    private void showSuccessDialog(String message, String channelId) {
        AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_success, null);

        ad.setView(view);
        final AlertDialog alertDialog = ad.create();
        // The window exists once create() has run. A transparent background lets the inflated
        // layout draw its own shape.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.setCancelable(false);
        alertDialog.show();

        // These are looked up in the inflated layout, which exists before show(), so setting the
        // text afterwards still updates the visible dialog.
        tvMessage1 = view.findViewById(R.id.tvMessage1);
        tv_msg = view.findViewById(R.id.tv_msg);

        tvMessage1.setText("" + message);
        tv_msg.setText("" + channelId);

        view.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
            getActivity().onBackPressed();
        });

    }
}
