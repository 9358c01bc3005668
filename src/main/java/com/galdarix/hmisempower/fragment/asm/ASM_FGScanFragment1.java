/*
 * Runs a finished-goods scan screen. The user types a serial number or brings one back from the
 * live barcode scanner, the server validates it, and a popup shows the returned product, dealer,
 * plant, invoice and delivery details. Save on that popup sends those details back along with the
 * user id. The detail fields that GetProductDetailBySerial fills are the shared state that
 * SaveDetailsWithSerial later sends. Each network call shows a non-cancellable progress dialog
 * that its response and error paths dismiss. Creating the view and a successful save both load the
 * user's recent scans into the RecyclerView, and a separate camera flow shows a captured photo
 * beside a letter-counted comment.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.BarcodeDetailsDO1;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * provideYourFragmentView and onCreateView both inflate fragment_fg_scan2, and all view binding
 * and listener setup happens in onCreateView.
 */
public class ASM_FGScanFragment1 extends BaseFragment {


    /**
     * Host activity, cast in onCreateView; it supplies the title view and hides its header and
     * menu while this screen is shown.
     */
    Main2Activity main2Activity;
    RecyclerView recent_scan;
    TextView no_data;
    Button btnSave;
    /**
     * Fields of the last record that came back with Status "0", copied from the response and sent
     * unchanged by SaveDetailsWithSerial; they hold null until the first such response and are
     * overwritten by each later one.
     */
    String BARCODE, PRODUCT, CUSTOMER_MODEL, MATERIAL_NO, MATERIAL_DESP,
            DEALER_CODE, DEALER_NAME, PLANT, PLANT_NAME, INVOICE_NO, INVOICE_DATE,
            DELIVERY_NO, DELIVERY_DATE, Region, SALES_OFFICE_CODE, SALES_OFFICE_NAME;
    /**
     * The request is made through the activity, so its result is delivered to the activity rather
     * than to this fragment.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private ScannedList adapter;
    EditText serial_number;
    TextView number_submit;
    LinearLayout barcode_scan;
    /**
     * Read back from the saved-state bundle in onActivityCreated to re-run validation after
     * recreation.
     */
    String scanned_serial_number;
    /**
     * Replaced by a fresh list on every recent-scan response, so each new adapter gets its own
     * list rather than a mutated old one.
     */
    ArrayList<BarcodeDetailsDO1> BarcodeDetails1 = new ArrayList<>();
    /**
     * Text views of whichever details popup was built last; showDialogNew and ShowDialgoge1 each
     * rebind them, so they stay null until one of those runs.
     */
    TextView tvSerialNumber, tvProductName, tvMaterialNumber, tvDealerCode, tvPlant, tvInvoiceNo, tvDeliveryNo, tvRegion, tvSalesOfficeCode;
    /**
     * Created in showDialogNew and used only to read the stored display width for the popup.
     */
    Preference preference;
    LinearLayout fg_capture_image;
    ImageView fg_image;
    /**
     * Root view of the popup that showDialogNew inflates; it is inflated fresh on each call.
     */
    View view1;
    TextView fg_comment_count;
    EditText fg_comment;


    @Nullable
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fg_scan2, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fg_scan2, container, false);

        // requireActivity throws if the fragment is not attached, and the cast needs a
        // Main2Activity host.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // The request starts before the views below are found; its listener later touches
        // recent_scan and no_data, which are bound further down in this method.
        getRecentScannedList();
        // Asks for fine location only when it is not yet granted; any exception from the check is
        // logged and the view is still built.
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission},
                        REQUEST_CODE_PERMISSION);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Main2Activity main2Activity = (Main2Activity) getActivity();
        // The title shown is the tag given to this fragment when it was added.
        main2Activity.tv_title.setText(getTag());
        main2Activity.tv_title.setTypeface(Typeface.DEFAULT_BOLD);


        recent_scan = (RecyclerView) view.findViewById(R.id.recent_scan);
        barcode_scan = view.findViewById(R.id.barcode_scan);
        serial_number = view.findViewById(R.id.serial_number);
        number_submit = view.findViewById(R.id.number_submit);
        no_data = view.findViewById(R.id.no_data);
        fg_comment_count = view.findViewById(R.id.fg_comment_count);
        fg_comment = view.findViewById(R.id.fg_comment);
        fg_capture_image = view.findViewById(R.id.fg_capture_image);
        fg_image = view.findViewById(R.id.fg_image);
        // The counter counts letters only, so "ab 12!" gives 2 and shows "2 / 50"; digits, spaces
        // and punctuation do not count toward the limit.
        fg_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing to do before text changes
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing to do while text is changing
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();

                // Count only alphabetic characters
                int alphabetCount = countLetters(text);


                // s.delete edits the Editable from inside the watcher, which calls
                // afterTextChanged again on the shortened text; the first 50 characters hold at
                // most 50 letters, so that second pass takes the else branch and updates the
                // counter.
                if (alphabetCount > 50) {
                    // If there are more than 50 alphabets, trim the text to the first 50 characters
                    s.delete(50, s.length());
                } else {

                    fg_comment_count.setText(alphabetCount + " / " + 50); // Show the count of alphabets

                }
            }
        });
        // Request code 1001 routes the camera result to the photo branch of onActivityResult,
        // which reads the "URI" extra.
        fg_capture_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                startActivityForResult(intent, 1001);

            }
        });
        // Request code 1 routes the scanner result to the branch of onActivityResult that reads
        // the "data" extra.
        barcode_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
                startActivityForResult(intent, 1);

            }
        });

        // The keyboard's Done action runs three checks in order: at least 20 characters, then the
        // pattern in Utils, then connectivity. Only a value that passes all three is sent for
        // validation. For example, "ABC" stops at the first check with the length toast.
        serial_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (serial_number.getText().toString().length() < 20) {
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    } else if (!Utils.isSerialNoPatternMatched(serial_number.getText().toString())) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            GetProductDetailBySerial(serial_number.getText().toString());
                        }
                    }
                    // Returning true consumes Done even when a check fails, so the keyboard's
                    // default action does not run; any other action returns false and is left to
                    // the system.
                    return true;
                }
                return false;
            }
        });


        // The submit view is hidden here, so typed input is sent through the keyboard's Done
        // action; this listener repeats the same three checks in case the view is shown.
        number_submit.setVisibility(View.GONE);
        number_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GetProductDetailBySerial(serial_number.getText().toString());
                    }
                }

            }
        });


        return view;
    }

    /**
     * Tests each char with Character.isLetter, so letters of any script count. A letter stored as
     * a surrogate pair counts as zero, since neither half is a letter on its own.
     */
    private int countLetters(String text) {
        int count = 0;
        for (char c : text.toCharArray()) {
            if (Character.isLetter(c)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Expects the detail fields to hold the last validated record; it is reached only from the
     * Save button of a details popup.
     */
    private void SaveDetailsWithSerial() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initialises the networking library with the activity before each save request.
        AndroidNetworking.initialize(getActivity());
        // A GET with every detail field as a query parameter. Each date is cut at its first 'T'
        // in the same way as in the display. The progress dialog cannot be cancelled, so every
        // path through the listener dismisses it. A successful save reloads the recent list so the
        // new record shows up.
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveFGScanning")
                .addQueryParameter("BARCODE", BARCODE)
                .addQueryParameter("PRODUCT", PRODUCT)
                .addQueryParameter("CUSTOMER_MODEL", CUSTOMER_MODEL)
                .addQueryParameter("MATERIAL_NO", MATERIAL_NO)
                .addQueryParameter("MATERIAL_DESP", MATERIAL_DESP)
                .addQueryParameter("DEALER_CODE", DEALER_CODE)
                .addQueryParameter("DEALER_NAME", DEALER_NAME)
                .addQueryParameter("PLANT", PLANT)
                .addQueryParameter("PLANT_NAME", PLANT_NAME)
                .addQueryParameter("INVOICE_NO", INVOICE_NO)
                .addQueryParameter("INVOICE_DATE", INVOICE_DATE.indexOf("T") >= 0 ? INVOICE_DATE.substring(0, INVOICE_DATE.indexOf("T")) : INVOICE_DATE)
                .addQueryParameter("DELIVERY_NO", DELIVERY_NO)
                .addQueryParameter("DELIVERY_DATE", DELIVERY_DATE.indexOf("T") >= 0 ? DELIVERY_DATE.substring(0, DELIVERY_DATE.indexOf("T")) : DELIVERY_DATE)
                .addQueryParameter("REGION", Region)
                .addQueryParameter("SALES_OFFICE_CODE", SALES_OFFICE_CODE)
                .addQueryParameter("SALES_OFFICE_NAME", SALES_OFFICE_NAME)
                .addQueryParameter("userId", "" + UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // An empty response array makes getJSONObject(0) throw, which lands in
                            // the catch below and toasts the exception message.
                            String Status = response.getJSONObject(0).optString("Status");
                            Toast.makeText(getContext(), "" + Status, Toast.LENGTH_LONG).show();
                            // Reloading the list shows its own progress dialog, so the user sees a
                            // second wait after the status toast.
                            getRecentScannedList();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override

                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Runs the restore path only when the fragment is recreated with saved state: it puts the
     * saved serial in the popup's serial view and queries the server again. That query rebuilds
     * the popup if the Status is "0".
     */
    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
            tvSerialNumber.setText(scanned_serial_number);
            GetProductDetailBySerial(scanned_serial_number);
        }
        // super is called after the restore steps rather than before them.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles only request codes 1 and 1001, and only when the result is RESULT_OK; cancelled or
     * other results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                // Connectivity is checked before the scanned value is read, so a scan made while
                // offline is dropped after the error is shown.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The scanner's value goes straight to validation; the 20-character and
                    // pattern checks apply only to typed input.
                    String data1 = data.getStringExtra("data");

                    GetProductDetailBySerial(data1);
                }
            }

        }
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // Any failure here, such as a missing "URI" extra or an image that cannot be
                // decoded, becomes a long toast instead of a crash.
                try {
                    Bundle b = data.getExtras();
                    //getting intent data
                    Uri uri = Uri.parse(b.get("URI").toString());

                    //create bitmap of the retrieved file uri
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);


                    // A null bitmap leaves the image view unchanged; only a decoded image makes it
                    // visible.
                    if (bitmap != null) {

                        fg_image.setVisibility(View.VISIBLE);


                        fg_image.setImageBitmap(bitmap);


                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a plain Dialog from the same popup layout and rebinds the detail text views to it.
     * Its Save button checks connectivity, then starts the save and closes the dialog; when
     * offline the dialog stays open after the error.
     */
    private void ShowDialgoge1() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.fragment_fg_scan2_topup);
        dialog.show();
        tvSerialNumber = (TextView) dialog.findViewById(R.id.tvSerialNumber);
        tvProductName = (TextView) dialog.findViewById(R.id.tvProductName);
        tvMaterialNumber = (TextView) dialog.findViewById(R.id.tvMaterialNumber);
        tvDealerCode = (TextView) dialog.findViewById(R.id.tvDealerCode);
        tvPlant = (TextView) dialog.findViewById(R.id.tvPlant);
        tvInvoiceNo = (TextView) dialog.findViewById(R.id.tvInvoiceNo);
        tvDeliveryNo = (TextView) dialog.findViewById(R.id.tvDeliveryNo);
        tvRegion = (TextView) dialog.findViewById(R.id.tvRegion);
        tvSalesOfficeCode = (TextView) dialog.findViewById(R.id.tvSalesOfficeCode);
        btnSave = (Button) dialog.findViewById(R.id.btnSave);

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        SaveDetailsWithSerial();
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts userId and serialNo and reads the Status of the first element, compared without case.
     * "1" shows the server's Message in an alert, "0" opens the details popup and stores the
     * record, and any other value is shown in the same alert text.
     */
    public void GetProductDetailBySerial(String SerialNo) {
        Log.d("MyApp", "Serial Number" + SerialNo);

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();

        Log.d("MyApp", "URL" + "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo?userId=" + UserPref.i().getUserId() + "&serialNo=" + SerialNo);
        // The logged URL with query parameters is for the log only; the request itself sends both
        // values as form body parameters.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", SerialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The wait dialog closes before parsing, so each outcome below runs with
                        // it already gone.
                        pdialog.dismiss();
                        Log.d("MyApp", "Serial Number" + response.toString());
                        try {
                            // An empty array throws here and goes to the catch, which only logs
                            // the exception.
                            JSONObject res = response.getJSONObject(0);
                            if (res.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge1(res.optString("Message"));
                            } else if (res.optString("Status").equalsIgnoreCase("0")) {
                                // showDialogNew must run before the setText calls below, because
                                // it rebinds every tv field to the new popup's views; setting text
                                // first would write into the previous popup or into null views.
                                showDialogNew();

                                // optString returns an empty string for a missing key, so after
                                // this block none of the detail fields is null.
                                BARCODE = res.optString("BARCODE");
                                PRODUCT = res.optString("PRODUCT");
                                CUSTOMER_MODEL = res.optString("CUSTOMER_MODEL");
                                MATERIAL_NO = res.optString("MATERIAL_NO");
                                MATERIAL_DESP = res.optString("MATERIAL_DESP");
                                DEALER_CODE = res.optString("DEALER_CODE");
                                DEALER_NAME = res.optString("DEALER_NAME");
                                PLANT = res.optString("PLANT");
                                PLANT_NAME = res.optString("PLANT_NAME");
                                INVOICE_DATE = res.optString("INVOICE_DATE");
                                INVOICE_NO = res.optString("INVOICE_NO");
                                DELIVERY_DATE = res.optString("DELIVERY_DATE");
                                DELIVERY_NO = res.optString("DELIVERY_NO");
                                Region = res.optString("Region");
                                SALES_OFFICE_CODE = res.optString("SALES_OFFICE_CODE");
                                SALES_OFFICE_NAME = res.optString("SALES_OFFICE_NAME");
                                tvSerialNumber.setText(BARCODE);
                                // Each line pairs a code with its name, such as "PLANT /
                                // PLANT_NAME".
                                tvProductName.setText(PRODUCT + " / " + CUSTOMER_MODEL);
                                tvMaterialNumber.setText(MATERIAL_NO + " / " + MATERIAL_DESP);
                                tvDealerCode.setText(DEALER_CODE + " / " + DEALER_NAME);
                                tvPlant.setText(PLANT + " / " + PLANT_NAME);
                                // Only the text before a 'T' is shown; a date without one is shown
                                // whole.
                                String inv = INVOICE_DATE.indexOf("T") >= 0 ? INVOICE_DATE.substring(0, INVOICE_DATE.indexOf("T")) : INVOICE_DATE;
                                tvInvoiceNo.setText(INVOICE_NO + " / " + inv);
                                String del = DELIVERY_DATE.indexOf("T") >= 0 ? DELIVERY_DATE.substring(0, DELIVERY_DATE.indexOf("T")) : DELIVERY_DATE;
                                tvDeliveryNo.setText(DELIVERY_NO + " / " + del);
                                tvRegion.setText(Region);
                                tvSalesOfficeCode.setText(SALES_OFFICE_CODE + " / " + SALES_OFFICE_NAME);


                            } else {
                                // An unknown Status is fitted into the alert sentence, so a Status
                                // of "2" reads "Entered barcode is a 2. Please re_enter the
                                // barcode."
                                ShowResultDialoge1(res.optString("Status"));
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * Posts userId and rebuilds the recent-scan list from the returned array. If the first
     * element's Status is "NO DATA FOUND..." (case ignored), the response is treated as empty and
     * the "no data" text is shown. A parse failure is rethrown as a RuntimeException from inside
     * the listener.
     */
    public void getRecentScannedList() {

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadFGScanning")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A new list each time means records from an earlier load never carry over
                        // into this one.
                        BarcodeDetails1 = new ArrayList<>();
                        try {
                            // An empty array gives an empty message and skips the loop, so the
                            // list stays empty.
                            String message = response.length() > 0 ? response.getJSONObject(0).optString("Status") : "";
                            if (response.length() > 0 && !message.equalsIgnoreCase("NO DATA FOUND...")) {


                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject;
                                    try {

                                        jsonObject = (JSONObject) response.get(i);
                                        // Gson maps each object's keys onto BarcodeDetailsDO1, so
                                        // every element of a normal response becomes one row, the
                                        // first element included.
                                        BarcodeDetailsDO1 barcodeDetails = new Gson().fromJson(String.valueOf(jsonObject), BarcodeDetailsDO1.class);
                                        BarcodeDetails1.add(barcodeDetails);

                                    } catch (JSONException e) {
                                        throw new RuntimeException(e);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        Log.d("MyApp", "Serial Number" + response);
                        // A new adapter and layout manager are set on each load; requireContext
                        // throws if the fragment has been detached by the time the response
                        // arrives.
                        if (!BarcodeDetails1.isEmpty()) {
                            recent_scan.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            adapter = new ScannedList(BarcodeDetails1);
                            recent_scan.setLayoutManager(new LinearLayoutManager(requireContext()));
                            recent_scan.setAdapter(adapter);
                        } else {
                            recent_scan.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // The wait dialog is dismissed after the list or the "no data" text has
                        // been shown.
                        pdialog.dismiss();

                    }

                    @Override
                    public void onError(ANError anError) {

                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Wraps msg in a fixed sentence, so a message X reads "Entered barcode is a X. Please re_enter
     * the barcode." and shows it through the inherited showCustomDialog.
     */
    private void ShowResultDialoge1(String msg) {
        showCustomDialog(requireContext(), "Alert!", "Entered barcode is a " + msg + ". Please re_enter the barcode.", "OK", "", "", true);
    }

    /**
     * Closes any custom dialog still showing, then builds a new popup each time so the text views
     * always belong to the visible one. The width is the stored display width minus 60, so the
     * default of 320 gives 260, and the height wraps the content.
     */
    public void showDialogNew() {
        if (customDialog != null) {
            if (customDialog.isShowing()) {
                customDialog.dismiss();
            }
        }

        // Inflated with a null parent because the custom dialog, not this fragment, hosts the
        // view.
        view1 = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_fg_scan2_topup, null);


        preference = new Preference(requireContext());

        customDialog = new CustomDialog(requireContext(),
                view1,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        customDialog.setCancelable(true);
        customDialog.show();

        // Rebinding here is what lets GetProductDetailBySerial fill this popup straight after
        // calling this method.
        tvSerialNumber = (TextView) view1.findViewById(R.id.tvSerialNumber);
        tvProductName = (TextView) view1.findViewById(R.id.tvProductName);
        tvMaterialNumber = (TextView) view1.findViewById(R.id.tvMaterialNumber);
        tvDealerCode = (TextView) view1.findViewById(R.id.tvDealerCode);
        tvPlant = (TextView) view1.findViewById(R.id.tvPlant);
        tvInvoiceNo = (TextView) view1.findViewById(R.id.tvInvoiceNo);
        tvDeliveryNo = (TextView) view1.findViewById(R.id.tvDeliveryNo);
        tvRegion = (TextView) view1.findViewById(R.id.tvRegion);
        tvSalesOfficeCode = (TextView) view1.findViewById(R.id.tvSalesOfficeCode);
        btnSave = (Button) view1.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline, the popup is closed first and then the network error is shown; online,
                // the save starts and then the popup closes, leaving the save's own progress
                // dialog in front.
                try {
                    if (!Utils.isNetworkConnected()) {
                        if (customDialog != null) {
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        }
                        DialogUtil.showNetworkError();
                    } else {
                        SaveDetailsWithSerial();
                        if (customDialog != null) {
                            if (customDialog.isShowing()) {
                                customDialog.dismiss();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Adapter over the list it receives; getRecentScannedList creates a new one on each load
     * instead of updating an old one.
     */
    private class ScannedList extends RecyclerView.Adapter<ScannedList.ViewHolder> {
        private final ArrayList<BarcodeDetailsDO1> scannedlist;

        public ScannedList(ArrayList<BarcodeDetailsDO1> scannedlist) {
            this.scannedlist = scannedlist;
        }


        @NonNull
        @Override
        public ScannedList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_fg_scan2_cell, parent, false);
            return new ScannedList.ViewHolder(view);
        }

        /**
         * Each row shows the barcode, then "material_no / material_desp", then "plant /
         * plant_name" from the record at that position.
         */
        @Override
        public void onBindViewHolder(@NonNull ScannedList.ViewHolder holder, int position) {
            // Get the data for the current position
            BarcodeDetailsDO1 myData = scannedlist.get(position);

            // Bind the data to the views
            holder.scanned_serial_number.setText(myData.barcode);
            holder.scanned_materialnumber.setText(myData.material_no + " / " + myData.material_desp);
            holder.scanned_plant.setText(myData.plant + " / " + myData.plant_name);
        }

        @Override
        public int getItemCount() {
            return scannedlist.size();
        }

        /**
         * Holds the three text views of one inflated cell, found once so that rebinding a recycled
         * cell does not search the layout again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView scanned_serial_number;
            public TextView scanned_materialnumber;
            public TextView scanned_plant;


            public ViewHolder(View view) {
                super(view);
                // Find and assign views from the cell layout
                scanned_serial_number = view.findViewById(R.id.scanned_serial_number);
                scanned_materialnumber = view.findViewById(R.id.scanned_materialnumber);
                scanned_plant = view.findViewById(R.id.scanned_plant);

            }
        }
    }
}
