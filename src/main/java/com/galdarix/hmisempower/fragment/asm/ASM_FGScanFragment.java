/*
 * Lets the user look up a finished-goods serial number, show the details the server returns for
 * it, and then submit those details as a scan record. A serial arrives either from the barcode
 * scanner activity, handled in onActivityResult, or from the manual-entry dialog. Both routes put
 * it in tvSerialNumber and call GetProductDetailBySerial. That lookup fills the sixteen string
 * fields and the detail views only when the server's Status is "0", and SaveDetailsWithSerial
 * later sends those same fields. After a save the detail panel is hidden and the user is asked
 * whether to scan again, which loops back to chooser.
 */
package com.galdarix.hmisempower.fragment.asm;

import static android.app.Activity.RESULT_OK;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ASM_FGScanFragment extends Fragment {

    /**
     * Detail panel. It is hidden when the view is created and after each save, and it is shown
     * only when a lookup returns Status "0".
     */
    LinearLayout ll_details;
    TextView tv_scanner;
    LinearLayout lv_scanner;
    /**
     * Requested from the host activity when the view is created, if it has not already been
     * granted.
     */
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Request code for the permission request. It is separate from the request code 1 that
     * showScanner uses for the scanner activity.
     */
    private static final int REQUEST_CODE_PERMISSION = 2;
    TextView tvProductName, tvMaterialNumber, tvDealerCode, tvPlant, tvInvoiceNo, tvDeliveryNo, tvRegion, tvSalesOfficeCode, tvSerialNumber;
    Button btnSave;
    /**
     * Values from the last lookup that returned Status "0". A lookup that fails does not clear
     * them, so they keep the previous record until the next successful lookup overwrites them.
     * SaveDetailsWithSerial sends all of them as query parameters.
     */
    String PRODUCT, CUSTOMER_MODEL, MATERIAL_NO, MATERIAL_DESP, DEALER_CODE, DEALER_NAME, PLANT, PLANT_NAME, INVOICE_NO, INVOICE_DATE, DELIVERY_NO, DELIVERY_DATE, Region, SALES_OFFICE_CODE, SALES_OFFICE_NAME, BARCODE;
    /**
     * Serial read back from the saved state in onActivityCreated, where it is used to repeat the
     * lookup.
     */
    String scanned_serial_number;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fg_scan, container, false);

        // Any exception from the permission check is only printed, and view setup carries on.
        try {

            if (ActivityCompat.checkSelfPermission(getActivity(), mPermission)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{mPermission}, REQUEST_CODE_PERMISSION);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        ll_details = view.findViewById(R.id.layoutDetails);
        tv_scanner = view.findViewById(R.id.tv_scanner);
        lv_scanner = view.findViewById(R.id.lv_scanner);
        tvProductName = view.findViewById(R.id.tvProductName);
        tvMaterialNumber = view.findViewById(R.id.tvMaterialNumber);
        tvDealerCode = view.findViewById(R.id.tvDealerCode);
        tvPlant = view.findViewById(R.id.tvPlant);
        tvInvoiceNo = view.findViewById(R.id.tvInvoiceNo);
        tvDeliveryNo = view.findViewById(R.id.tvDeliveryNo);
        tvRegion = view.findViewById(R.id.tvRegion);
        tvSalesOfficeCode = view.findViewById(R.id.tvSalesOfficeCode);
        tvSerialNumber = view.findViewById(R.id.tvSerialNumber);


        // The page starts in scan mode, with the scanner prompt visible and the details hidden
        // until a lookup succeeds.
        lv_scanner.setVisibility(View.VISIBLE);
        ll_details.setVisibility(View.GONE);

        // Tapping the scanner prompt opens the three-way chooser: scan, manual entry or cancel.
        tv_scanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser();
            }
        });
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // When there is no network, nothing is sent and the shown details stay in
                    // place so the user can try again.
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        SaveDetailsWithSerial();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        return view;
    }

    /**
     * Sends the fields from the last successful lookup, plus the logged-in user's id, as query
     * parameters of a GET request. For both date parameters only the text before the first "T" is
     * sent. A date-time value therefore goes up as its date part alone. Status text from the first
     * element of the response is shown both as a toast and in a "scan next" prompt.
     */
    private void SaveDetailsWithSerial() {
        // The progress dialog cannot be cancelled. Each response and error path dismisses it, so
        // every path must keep doing so or the screen stays blocked.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        // Initializes the networking library with the activity before the request is built. This
        // happens on every save.
        AndroidNetworking.initialize(getActivity());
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
                .addQueryParameter("INVOICE_DATE", INVOICE_DATE.substring(0, INVOICE_DATE.indexOf("T")))
                .addQueryParameter("DELIVERY_NO", DELIVERY_NO)
                .addQueryParameter("DELIVERY_DATE", DELIVERY_DATE.substring(0, INVOICE_DATE.indexOf("T")))
                .addQueryParameter("REGION", Region)
                .addQueryParameter("SALES_OFFICE_CODE", SALES_OFFICE_CODE)
                .addQueryParameter("SALES_OFFICE_NAME", SALES_OFFICE_NAME)
                .addQueryParameter("userId", "" + UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Only the first element of the response array is read. If it is
                            // missing or is not an object, a JSONException goes to the catch
                            // below.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String Status = jsonObject.optString("Status");
                            Toast.makeText(getContext(), "" + Status, Toast.LENGTH_LONG).show();
                            // Hides the panel before the prompt appears, so the saved record is no
                            // longer on show. The fields still hold its values.
                            resetPage();

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(Status + "\nDo you want scan next ?");
                            builder.setCancelable(true);

                            // "Yes" reopens the chooser, which starts the next lookup.
                            builder.setPositiveButton(
                                    "Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                            chooser();
                                        }
                                    });

                            builder.setNegativeButton(
                                    "No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();
                                        }
                                    });

                            AlertDialog alert11 = builder.create();
                            alert11.show();
                        } catch (JSONException e) {
                            // The progress dialog must also be dismissed here, because the dismiss
                            // above is skipped when getJSONObject(0) throws first.
                            loading.dismiss();
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On a network or server failure, the generic server-error dialog is shown
                        // and the details stay visible for a retry.
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }

                });
    }

    /**
     * Only hides the panel. The text views and the string fields keep their values.
     */
    private void resetPage() {
        ll_details.setVisibility(View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Saves the displayed serial text, not the field values, so a recreated fragment has to
        // fetch the details again.
        outState.putString("scanned_serial_number", tvSerialNumber.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // On recreation, this restores the serial into its view and repeats the lookup to refill
        // the fields, because only the serial is kept in the saved state. It runs after
        // onCreateView, so tvSerialNumber already exists.
        if (savedInstanceState != null) {
            scanned_serial_number = savedInstanceState.getString("scanned_serial_number");
            tvSerialNumber.setText(scanned_serial_number);

            GetProductDetailBySerial(scanned_serial_number);

        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches showScanner. Results that are not RESULT_OK, such as a cancelled
        // scan, are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                // When offline, the scanned value is dropped after the error is shown, and the
                // user has to scan again.
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The scanner returns the code in the "data" extra, and the same value is both
                    // shown and looked up.
                    tvSerialNumber.setText(data.getStringExtra("data"));
                    GetProductDetailBySerial(data.getStringExtra("data"));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks how the serial should be entered. The choice is matched by label text, so the items
     * array and the comparisons below must be changed together.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};

        // Creating and Building the Dialog
        TextView tv = new TextView(getActivity());
        tv.setText("Serial Number Validation!");
        tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv.setPadding(10, 15, 15, 10);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tv);
        builder.setItems(items, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                // The click index selects the label from items, so the order of the array does not
                // matter to these checks.
                if (items[item].equals("Scan Code")) {
                    showScanner();
                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();

    }

    private void showScanner() {
        // Request code 1 is the value that onActivityResult checks for.
        startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
    }

    /**
     * Manual-entry dialog. Checks run in order: length, then the pattern in Utils, then the
     * network. For example, 19 characters gives the length toast, while 20 or more go on to the
     * pattern check. The dialog stays open after any failed check so the input can be corrected.
     */
    private void ShowDialgoge() {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();


        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {

                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        tvSerialNumber.setText(et_serial_number.getText().toString());
                        GetProductDetailBySerial(et_serial_number.getText().toString());
                        // The dialog is closed only when a valid serial has been sent for lookup
                        // while online.
                        dialog.dismiss();
                    }
                }
            }
        });


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sets the dialog to six sevenths of the screen width. Multiplying before the integer
        // division keeps precision: 1080 px gives 6480 / 7 = 925.
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }

    /**
     * Posts the user id and serial to the validation service and branches on the Status of the
     * first response element. "1" shows the server Message in a result dialog. "0" stores and
     * displays the product details and enables Save. Any other value, including the empty string
     * that optString gives for a missing key, is shown as the dialog title.
     */
    public void GetProductDetailBySerial(String Serial_No) {

        Log.d("MyApp", "Serial Number" + Serial_No);
        // The progress dialog cannot be cancelled, so the user waits for the lookup. Both
        // callbacks dismiss it.
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.setCancelable(false);
        pdialog.show();
        Log.d("MyApp", "URLhttps://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo?userId=" + UserPref.getUserPref().getUserId() + "&serialNo=" + Serial_No);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateDisplaySerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", Serial_No)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        Log.d("MyApp", "Serial Number" + response.toString());
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);

                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));
                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {

                                ll_details.setVisibility(View.VISIBLE);
                                // Save is enabled only after a lookup that returned details.
                                btnSave.setEnabled(true);
                                BARCODE = jsonObject.optString("BARCODE");
                                PRODUCT = jsonObject.optString("PRODUCT");
                                CUSTOMER_MODEL = jsonObject.optString("CUSTOMER_MODEL");
                                MATERIAL_NO = jsonObject.optString("MATERIAL_NO");
                                MATERIAL_DESP = jsonObject.optString("MATERIAL_DESP");
                                DEALER_CODE = jsonObject.optString("DEALER_CODE");
                                DEALER_NAME = jsonObject.optString("DEALER_NAME");
                                PLANT = jsonObject.optString("PLANT");
                                PLANT_NAME = jsonObject.optString("PLANT_NAME");
                                INVOICE_DATE = jsonObject.optString("INVOICE_DATE");
                                INVOICE_NO = jsonObject.optString("INVOICE_NO");
                                DELIVERY_DATE = jsonObject.optString("DELIVERY_DATE");
                                DELIVERY_NO = jsonObject.optString("DELIVERY_NO");
                                Region = jsonObject.optString("Region");
                                SALES_OFFICE_CODE = jsonObject.optString("SALES_OFFICE_CODE");
                                SALES_OFFICE_NAME = jsonObject.optString("SALES_OFFICE_NAME");

                                // Replaces the entered or scanned text with the BARCODE the server
                                // returned.
                                tvSerialNumber.setText(BARCODE);
                                tvProductName.setText(PRODUCT + " / " + CUSTOMER_MODEL);
                                tvMaterialNumber.setText(MATERIAL_NO + " / " + MATERIAL_DESP);
                                tvDealerCode.setText(DEALER_CODE + " / " + DEALER_NAME);
                                tvPlant.setText(PLANT + " / " + PLANT_NAME);
                                // Shows only the part before "T" when one is present and the whole
                                // value otherwise. For example, "ABCTxyz" is shown as "ABC".
                                String invoiceDay = INVOICE_DATE.indexOf("T") >= 0 ? INVOICE_DATE.substring(0, INVOICE_DATE.indexOf("T")) : INVOICE_DATE;
                                tvInvoiceNo.setText(INVOICE_NO + " / " + invoiceDay);
                                // Same trimming as for the invoice date, but using DELIVERY_DATE's
                                // own "T" position.
                                String DeliveryDay = DELIVERY_DATE.indexOf("T") >= 0 ? DELIVERY_DATE.substring(0, DELIVERY_DATE.indexOf("T")) : DELIVERY_DATE;
                                tvDeliveryNo.setText(DELIVERY_NO + " / " + DeliveryDay);
                                tvRegion.setText(Region);
                                tvSalesOfficeCode.setText(SALES_OFFICE_CODE + " / " + SALES_OFFICE_NAME);


                            } else {
                                ShowResultDialoge(jsonObject.optString("Status"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Shows a result dialog whose title is the given message. The body is built from the displayed
     * serial and the user's dealer id and SAP code, joined with ":", followed by getChanelPartner.
     */
    private void ShowResultDialoge(String Message) {

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();


        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        // The body reads tvSerialNumber, so it shows the serial that was entered or scanned for
        // this lookup.
        tv_message.setText(tvSerialNumber.getText().toString() + " \n" +
                " \n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n " +
                "\n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(Message);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Same six-sevenths-width sizing as the manual-entry dialog.
        dialog.getWindow().setLayout(6 * width / 7, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
