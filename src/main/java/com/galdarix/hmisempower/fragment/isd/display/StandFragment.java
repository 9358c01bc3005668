/*
 * Records a display stand for the current dealer and posts it to a web service. On creation it
 * loads years and stand products into spinners, and choosing a product loads that product's stand
 * models. The user captures a photo through CameraActivity and may scan or type a 20-character
 * serial number, which the server checks. A passed check replaces the spinner-derived productId
 * and standId with the server's values and hides the spinners. A failed check resets them and
 * shows a dialog whose dismissal reloads the products. The save button checks the inputs in a
 * fixed order and then posts the quantity, image, serial number, year and app version.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.InputFilterMinMax;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandFragment extends Fragment {

    Button btnSave;
    Spinner spinnerProductCategory;
    /**
     * Holds "Product_Id: Product_Name" entries for the product spinner. GetProduct assigns a new
     * list on every call, so each adapter it builds wraps only the entries from that response.
     */
    ArrayList<String> alProductCategory = new ArrayList<>();
    Spinner spinnerStand;
    Spinner spinner_year;


    /**
     * Holds the year strings from LoadYear. Like the other lists, it is replaced on every GetYear
     * call.
     */
    ArrayList<String> years = new ArrayList<>();
    /**
     * Holds "Id: Name" stand entries for the product chosen last. GetStand rebuilds it on every
     * product selection.
     */
    ArrayList<String> alStand = new ArrayList<>();
    ArrayAdapter adapterProductCategory;
    ArrayAdapter adapterStand;


    /**
     * Set from the text before the first colon of the chosen product entry, overwritten with the
     * server's ProductId after a passed serial check, and cleared by resetValues.
     */
    String productId;
    /**
     * Set from the chosen stand entry's id, replaced by the server's StandModelId after a passed
     * serial check, and cleared by resetValues. It is posted as standModelId.
     */
    String standId;
    private ImageView ivSelfie;

    TextView tv_scanner, tv_scanned_result, tv_product, tv_model;
    private final static int REQUEST_CODE_PERMISSION = 2;
    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    Main2Activity main2Activity;
    EditText ET_scanner;
    LinearLayout lv_scanner;
    /**
     * True while the chosen stand's text contains "REGULAR PODIUM". The save button then skips the
     * scan requirement, and SaveDisplayStandWithSerial skips its quantity rule because the field
     * is enabled.
     */
    private boolean isStandPodium;
    /**
     * Set only by a Status "0" response in validateSerialNo and cleared by resetValues. It decides
     * whether the quantity must be 1 or 0 and whether the serial number is posted at all.
     */
    private boolean isSerialNoValidated = false;
    private ImageView ivBtnCaptureImage;
    /**
     * Non-null only after a successful camera result, so tapping the preview before a capture does
     * nothing.
     */
    private Uri imgUri;
    /**
     * The name is the last path segment of the captured image URI, and the location is the string
     * Utils.getBase64EncodedString makes from its bitmap. Save refuses to post while the name is
     * empty.
     */
    String selfie_Image_Name, selfie_Image_Location;
    LinearLayout barcode_scan;
    EditText etQuantity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_stand, container, false);
        main2Activity = (Main2Activity) getActivity();
        // The fragment assumes it is hosted by Main2Activity; the cast fails in any other
        // activity.
        main2Activity.hideHeaderAndMenu();

        // The screen title comes from the tag the fragment was added with.
        main2Activity.tv_title.setText(getTag());
        etQuantity = view.findViewById(R.id.etQuantity);
        // The field starts disabled with bounds 0 and 4. Only a podium stand enables it, with
        // bounds 0 and 25.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "4")});
        etQuantity.setEnabled(false);
        barcode_scan = view.findViewById(R.id.barcode_scan);

        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        spinnerStand = view.findViewById(R.id.spinnerStand);
        spinner_year = view.findViewById(R.id.spinner_year);
        ivBtnCaptureImage = view.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = view.findViewById(R.id.ivSelfie);

        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CameraActivity.class);
                // Request code 1001 is how onActivityResult tells a camera result apart from a
                // scanner result, which uses code 1.
                startActivityForResult(intent, 1001);

            }
        });
        ivSelfie.setOnClickListener(view1 -> {
            if (imgUri != null) {
                startActivity(new Intent(getActivity(), ZoomActivity.class).putExtra("uri", imgUri.toString()));
            }
        });


        // Without a network neither spinner is filled, and the year spinner then stays empty until
        // the save button calls GetYear again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetYear();
            GetProduct();
        }

        spinnerProductCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    String selectedItemText = spinnerProductCategory.getSelectedItem().toString();
                    // Takes the id before the first colon. For example, "12: Floor Stand" gives
                    // "12", and a name that contains more colons does not change the result.
                    productId = selectedItemText.split(":")[0];
                    // Every product selection fetches that product's stands. Binding a new product
                    // adapter in GetProduct also reaches this listener once the spinner selects
                    // its first entry.
                    GetStand(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        ET_scanner = view.findViewById(R.id.ET_scanner);
        lv_scanner = view.findViewById(R.id.lv_scanner);
        tv_scanner = view.findViewById(R.id.tv_scanner);
        tv_scanned_result = view.findViewById(R.id.tv_scanned_result);
        tv_product = view.findViewById(R.id.tv_product);
        tv_model = view.findViewById(R.id.tv_model);

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Matching is on the uppercased entry text, so "7: Regular Podium L" counts as a
                // podium. A podium opens the quantity field, hides the scanner and clears any
                // shown serial number.
                if (adapterView.getItemAtPosition(i).toString().toUpperCase().contains("REGULAR PODIUM")) {
                    etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "25")});
                    etQuantity.setEnabled(true);
                    etQuantity.setText("");
                    isStandPodium = true;
                    lv_scanner.setVisibility(View.GONE);
                    tv_scanned_result.setText("");
                } else {
                    etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "4")});
                    etQuantity.setEnabled(false);
                    isStandPodium = false;
                    lv_scanner.setVisibility(View.VISIBLE);
                    // A non-podium stand resets the quantity to "0" only when no serial number is
                    // shown, so a quantity of "1" set by a passed check survives a later stand
                    // change.
                    if (TextUtils.isEmpty(tv_scanned_result.getText().toString()))
                        etQuantity.setText("0");
                }

                // Taken from the whole selected entry the same way as productId, for example "7:
                // Regular Podium L" gives "7".
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ET_scanner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME Done action is handled; returning true consumes it, and any other
                // action falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Typed serial numbers must have at least 20 characters and match
                    // Utils.isSerialNoPatternMatched. Only entries that pass both checks reach
                    // GetProduct.
                    if (ET_scanner.getText().toString().length() < 20) {
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    } else if (!Utils.isSerialNoPatternMatched(ET_scanner.getText().toString())) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    } else {

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            GetProduct();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        barcode_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the live barcode scanner directly; its result comes back under request
                // code 1.
                showScanner();
            }
        });

        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String displayStock = etQuantity.getText().toString().trim();

                // The scan requirement applies only when the "IsStandScan" preference is true and
                // the stand is not a podium. The shown serial number must then be non-empty and at
                // least 20 characters long.
                if (!isStandPodium && SharedpreferenceUtility.getInstance().getBoolean("IsStandScan") &&
                        TextUtils.isEmpty(tv_scanned_result.getText().toString())) {
                    Toast.makeText(getContext(), "Please scan a code", Toast.LENGTH_LONG).show();
                } else if (!isStandPodium && SharedpreferenceUtility.getInstance().getBoolean("IsStandScan") &&
                        tv_scanned_result.getText().toString().length() < 20) {
                    Toast.makeText(getContext(), "Serial Number length can't be less than 20", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(displayStock)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (spinner_year.getSelectedItem() == null) {
                    Toast.makeText(getContext(), "Please select year", Toast.LENGTH_LONG).show();
                    GetYear();
                } else {
                    // The id "0" is always passed. The serial number is the shown text, but
                    // SaveDisplayStandWithSerial posts it only after a passed check.
                    SaveDisplayStandWithSerial("0", productId, standId, displayStock, tv_scanned_result.getText().toString());
                }

            }
        });


        // Restore state members from saved instance
        if (savedInstanceState != null) {
            // Restore the scanned serial number and validate it again
            String serialNo = savedInstanceState.getString("SERIAL_NO", null);
            // Validation results are kept only in fields that are not saved, so a restored serial
            // number is sent to the server again to rebuild isSerialNoValidated, productId,
            // standId and the product and model labels.
            if (serialNo != null && !serialNo.isEmpty()) {
                tv_scanned_result.setText(serialNo);
                validateSerialNo(serialNo);
            }
        }

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Store current members into saved instance state
        super.onSaveInstanceState(outState);

        // Only a non-empty serial number is stored, so an empty one restores nothing.
        if (!tv_scanned_result.getText().toString().isEmpty()) {
            outState.putString("SERIAL_NO", tv_scanned_result.getText().toString());
        }
    }


    /**
     * The final check before posting covers only a disabled quantity field, where the quantity
     * comes from the serial check rather than from the user. Validated gives "1" and not validated
     * gives "0".
     */
    private void SaveDisplayStandWithSerial(String id, String productId, String standModelId, String displayStock, String serialNo) {

        //* While the quantity field is disabled, it must be 1 after serial no validation, else 0.
        //* An enabled quantity field (stand podium selected) is not checked here.
        if (!etQuantity.isEnabled()) {
            // For example, after a passed check the field holds "1" and the post goes ahead; a
            // field reset to "0" by resetValues stops it with an error on the field.
            if (isSerialNoValidated) {
                if (!etQuantity.getText().toString().equalsIgnoreCase("1")) {
                    etQuantity.setError("This field must be 1");
                    return;
                }
            } else {
                if (!etQuantity.getText().toString().equalsIgnoreCase("0")) {
                    etQuantity.setError("This field must be 0");
                    return;
                }
            }
        }

        // The progress dialog cannot be cancelled, so the screen stays blocked until a response or
        // error callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        // The posted displayStock is read again from the quantity field rather than taken from the
        // parameter. The serial number is sent as an empty string unless isSerialNoValidated is
        // true, and the year is the year spinner's current selection.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStandSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", UserPref.i().getDealerId())
                .addBodyParameter("productId", productId)
                .addBodyParameter("standModelId", standModelId)
                .addBodyParameter("displayStock", etQuantity.getText().toString())
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("serialNo", !isSerialNoValidated ? "" : serialNo)
                .addBodyParameter("year", spinner_year.getSelectedItem().toString())
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = null;
                            // Only the first element of the response array is read, and its Status
                            // text is shown as the save result. An empty array throws
                            // JSONException, whose message is shown instead.
                            obj = response.getJSONObject(0);

                            Toast.makeText(getContext(), obj.optString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // CameraActivity returns the captured image as a string extra under "URI". A
                    // missing extra throws, and the catch below turns that into a toast.
                    imgUri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), imgUri);
                    // The preview and both image fields are set only when a bitmap could be
                    // loaded, so an unreadable image leaves the earlier capture, if any, in place.
                    if (bitmap != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmap);
                        // Keeps the text after the last slash, for example "/Pictures/IMG_12.jpg"
                        // gives "IMG_12.jpg".
                        selfie_Image_Name = imgUri.getPath().substring(imgUri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    }
                }
            } else {
                //Normal Scanner
                if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    // The scanner returns its text under "data". It is shown at once and then
                    // checked with the server, which decides whether it counts as validated.
                    tv_scanned_result.setText(data.getStringExtra("data"));
                    validateSerialNo(data.getStringExtra("data"));
                }
            }
        } catch (Exception ex) {
            // Any failure in either branch, such as a null result intent, is reported as a toast
            // instead of crashing the screen.
            DialogUtil.showToastLongLength("Error: " + ex.getMessage());
        }
    }

    /**
     * Fetches stand products and binds them to the product spinner. It runs on creation, after a
     * typed serial number passes its checks, and whenever a result dialog closes.
     */
    public void GetProduct() {
        alProductCategory = new ArrayList<String>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "stand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The progress dialog is dismissed before parsing, so a parse error
                            // dismisses it a second time in the catch.
                            loading.dismiss();
                            // Each element must have Product_Id and Product_Name. A missing key
                            // stops the loop, and only the entries added before it reach the
                            // spinner.
                            for (int i = 0; i < response.length(); i++) {
                                //Getting product object from json array

                                JSONObject product = response.getJSONObject(i);
                                //Adding the name of the product to array list
                                alProductCategory.add(product.getString("Product_Id") + ": " + product.getString("Product_Name"));
                            }

                        } catch (JSONException e) {
                            // The adapter below is still built after a parse error, so the spinner
                            // shows whatever was parsed before the failure.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        //creating adapter object and setting it to spinner

                        adapterProductCategory = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        // Binding the adapter here lets the spinner select its first entry, which
                        // drives the product listener and the stand fetch.
                        spinnerProductCategory.setAdapter(adapterProductCategory);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fetches the selectable years in the same way as products. An empty or failed response leaves
     * the year spinner without a selection, which the save button treats as "Please select year".
     */
    public void GetYear() {
        years = new ArrayList<String>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYear")
                .addBodyParameter("category", "stand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < response.length(); i++) {
                                //Getting year object from json array

                                JSONObject product = response.getJSONObject(i);
                                //Adding the year to array list
                                years.add(product.getString("Year"));
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        //creating adapter object and setting it to spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                                R.layout.spinner_item, years);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        // A new adapter replaces the previous one on each call, so a repeat fetch
                        // does not duplicate years.
                        spinner_year.setAdapter(adapter);

                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads the stand models for the product id passed in and binds them to the stand spinner,
     * whose listener then sets standId and the quantity mode.
     */
    public void GetStand(String category) {
        alStand = new ArrayList<String>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...",
                "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductStand")
                .addBodyParameter("productId", category)
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Each element must carry Id and Name. A missing key stops the loop
                            // with a toast, and the partial list is still bound.
                            for (int i = 0; i < response.length(); i++) {
                                //Getting stand object from json array

                                JSONObject product = response.getJSONObject(i);
                                //Adding the name of the stand to array list
                                alStand.add(product.getString("Id") + ": " + product.getString("Name"));
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        //creating adapter object and setting it to spinner
                        adapterStand = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, alStand);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
                        // Replacing the adapter leaves standId at its earlier value until the
                        // stand listener runs for the new list.
                        spinnerStand.setAdapter(adapterStand);

                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a chooser with a coloured custom title. "Scan Code" opens the camera scanner,
     * "Manual" opens the typed-entry dialog, and "Cancel" just dismisses the chooser.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView customTitle = new TextView(getActivity());
        customTitle.setText("Serial Number Validation!");
        customTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        customTitle.setPadding(10, 15, 15, 10);
        customTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
        customTitle.setTextColor(Color.WHITE);
        customTitle.setTextSize(22f);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(customTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so renaming an entry in items needs the
                // same change here.
                if (items[item].equals("Scan Code")) {
                    showScanner();
                } else if (items[item].equals("Manual")) {
                    showDialog();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void showScanner() {
        // Request code 1 is the value onActivityResult checks for scanner results.
        startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
    }

    /**
     * Shows a dialog for typing a serial number, with the same length and pattern checks as the
     * scanner field. The dialog closes only when both checks pass.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();

        final TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);
        final TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Fewer than 20 characters keeps the dialog open with a toast; longer input is
                // limited only by the pattern check.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    tv_scanned_result.setText(et_serial_number.getText().toString());
                    validateSerialNo(et_serial_number.getText().toString());
                    dialog.dismiss();
                }
            }
        });

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Width is six sevenths of the screen with integer division, for example 1080 pixels gives
        // 6480 / 7 = 925 pixels.
        dialog.getWindow().setLayout((deviceWidth * 6) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Sends the serial number and user id to the server. Status "0" counts as a passed check. Any
     * other status, a parse failure or a network error goes through resetValues and a result
     * dialog.
     */
    public void validateSerialNo(String serialNo) {

        final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        dialog.show();


        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateStandSerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serialNo)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            dialog.dismiss();
                            JSONObject jsonObject = response.getJSONObject(0);

                            // A passed check sets the quantity to "1", which is the value
                            // SaveDisplayStandWithSerial requires while the field is disabled.
                            if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
                                isSerialNoValidated = true;
                                etQuantity.setText("1");
                                // The server's product and stand model ids replace the ones taken
                                // from the spinners, so the posted ids follow the serial number
                                // rather than the visible selection.
                                productId = jsonObject.optString("ProductId");
                                standId = jsonObject.optString("StandModelId");

                                tv_product.setText(jsonObject.optString("ProductName"));
                                tv_model.setText(jsonObject.optString("ModelName"));
                                tv_product.setVisibility(View.VISIBLE);
                                tv_model.setVisibility(View.VISIBLE);

                                // The spinners are both hidden and disabled, so no selection can
                                // change productId or standId until resetValues shows them again.
                                spinnerProductCategory.setVisibility(View.GONE);
                                spinnerStand.setVisibility(View.GONE);
                                spinnerProductCategory.setEnabled(false);
                                spinnerStand.setEnabled(false);
                                DialogUtil.showToastShortLength("Serial No Successfully Validated.");
                            } else {
                                // Status "1" shows the server's Message as the dialog title; any
                                // other status shows the status text itself.
                                resetValues();
                                if (jsonObject.optString("Status").equalsIgnoreCase("1"))
                                    showResultDialog(jsonObject.optString("Message"));
                                else {
                                    showResultDialog(jsonObject.optString("Status"));
                                }
                            }
                        } catch (Exception ex) {
                            // A missing first element or any other exception resets the screen and
                            // shows the exception message as the dialog title.
                            dialog.dismiss();
                            resetValues();
                            showResultDialog("Error: " + ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        dialog.dismiss();
                        resetValues();
                        // A network failure shows both a toast and a result dialog, and closing
                        // the dialog reloads the product list.
                        main2Activity.showToast("Server error. Please try again later!");

                        showResultDialog(getString(R.string.server_error));
                    }
                });

    }

    /**
     * Returns the screen to selection by spinner: clears the validated flag and both ids, sets the
     * quantity to "0", hides the server labels and shows and enables both spinners again.
     */
    private void resetValues() {
        isSerialNoValidated = false;
        // "0" is the value the save check requires while the serial number is not validated and
        // the quantity field is disabled.
        etQuantity.setText("0");
        productId = "";
        standId = "";
        tv_product.setText("");
        tv_model.setText("");
        tv_product.setVisibility(View.GONE);
        tv_model.setVisibility(View.GONE);
        spinnerProductCategory.setVisibility(View.VISIBLE);
        spinnerStand.setVisibility(View.VISIBLE);
        spinnerProductCategory.setEnabled(true);
        spinnerStand.setEnabled(true);
    }

    /**
     * The title carries the status or error. The body repeats the scanned serial with the dealer
     * id, SAP code and channel partner. Closing it reloads the product list for a fresh manual selection.
     */
    private void showResultDialog(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        // The dialog is shown before its views are looked up and filled, so the text appears a
        // moment after it opens.
        dialog.show();

        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMessage = dialog.findViewById(R.id.tv_message);
        TextView tvOk = dialog.findViewById(R.id.tv_ok);

        // The body is read from the shown serial number and UserPref at call time, so it reflects
        // the serial number that was just checked.
        tvMessage.setText(tv_scanned_result.getText().toString() + "\n\n"
                + UserPref.i().getDealerId() + ":"
                + UserPref.i().getSAPCode() + "\n\n"
                + UserPref.i().getChanelPartner());

        tvTitle.setText(message);
        // The listener runs on every dismissal, whether from OK, back or a touch outside, so each
        // closed result dialog triggers a product reload.
        dialog.setOnDismissListener(d -> GetProduct());
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
        });

        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        // Sized like the manual entry dialog, six sevenths of the screen width with height fitted
        // to the content.
        dialog.getWindow().setLayout((deviceWidth * 6) / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
