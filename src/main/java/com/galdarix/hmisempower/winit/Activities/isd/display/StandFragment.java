/*
 * Records a display stand at a dealer. The user either picks a product and stand model from
 * spinners filled by the server, or validates a stand serial number by barcode scan or manual
 * entry, then takes a photo and uploads it with a year and a quantity. A validated serial replaces
 * productId and standId with the server's values and hides the spinners, and resetValues brings
 * the spinners back after a rejection. The flags isStandPodium, isSerialNoValidated and
 * isSerialNoValidated_new are set by the spinner and validation callbacks. They decide which
 * checks Save enforces and which quantity and serial it uploads. Camera and scanner results come
 * back through onActivityResult under request codes 1001 and 1.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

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
    Main2Activity main2Activity;
    LinearLayout barcode_scan;

    /**
     * Flipped only by toggleFullScreen; records whether the system bars are currently hidden, so
     * the next call knows which way to switch.
     */
    private boolean isFullScreen = false;

    Spinner spinnerProductCategory, spinnerStand, spinner_year;
    EditText etQuantity;
    LinearLayout lv_scanner;
    TextView tv_scanner, tv_model, tv_product, tv_scanned_result, textView3;
    private ImageView ivSelfie;
    private ImageView ivBtnCaptureImage;
    private Uri imgUri;

    EditText ET_scanner;

    Button btnSave;
    /**
     * Raw adapters that are rebuilt on every product or stand reload rather than updated in place.
     */
    ArrayAdapter adapterProductCategory, adapterStand;

    ArrayList<String> alProductCategory = new ArrayList<>();
    ArrayList<String> years = new ArrayList<>();
    ArrayList<String> alStand = new ArrayList<>();

    /**
     * Each holds the text before the first colon of the selected spinner label, so "12: Floor
     * Stand" gives "12". validateSerialNo overwrites both with server values, and resetValues sets
     * both to "".
     */
    String productId, standId;

    String mPermission = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final int REQUEST_CODE_PERMISSION = 2;
    /**
     * The name is the last path segment of the captured image, and the location field holds the
     * Base64 text of the bitmap, not a place. Save refuses to run while the name is empty.
     */
    String selfie_Image_Name, selfie_Image_Location;
    /**
     * True while the selected stand label contains "REGULAR PODIUM". Podium stands skip the serial
     * checks and accept a typed quantity.
     */
    private boolean isStandPodium;
    /**
     * Set only when the server answers Status "0". It decides whether Save demands quantity 1 or 0
     * and whether the serial is uploaded or sent empty.
     */
    private boolean isSerialNoValidated = false;
    /**
     * Set after any server reply that parses, rejections included, and cleared by every save
     * response. Save requires it for non-podium stands, so each upload needs a fresh validation.
     */
    private boolean isSerialNoValidated_new = false;
    /**
     * Filled in onCreateView from the arguments or user prefs; DealerId is uploaded and both
     * appear in the result dialog.
     */
    String DealerId = "";
    String SapCode = "";
    String ChannelPartner = "";

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View vv = layoutInflater.inflate(R.layout.fragment_stand, viewGroup, false);

        // Each key falls back to the stored user prefs on its own. For example, arguments holding
        // DealerId but no SAP_CODE_KEY take the dealer from the arguments and the SAP code from
        // prefs.
        if (getArguments() != null) {
            Bundle arg = getArguments();
            if (arg.containsKey("DealerId") && arg.getString("DealerId") != null) {
                DealerId = arg.getString("DealerId");
            } else {
                DealerId = UserPref.getUserPref().getDealerId();
            }
            if (arg.containsKey("SAP_CODE_KEY") && arg.getString("SAP_CODE_KEY") != null) {
                SapCode = arg.getString("SAP_CODE_KEY");
            } else {
                SapCode = UserPref.getUserPref().getSAPCode();
            }
        } else {
            DealerId = UserPref.getUserPref().getDealerId();
            SapCode = UserPref.getUserPref().getSAPCode();
        }


        // The host must be a Main2Activity, otherwise this cast throws; the header title comes
        // from the fragment tag.
        Main2Activity m = (Main2Activity) getActivity();
        m.hideHeaderAndMenu();
        m.tv_title.setText(getTag());

        etQuantity = vv.findViewById(R.id.etQuantity);
        // Quantity starts at 0 to 4 and disabled; the stand selection listener later sets the real
        // limits and editability.
        etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "4")});
        etQuantity.setEnabled(false);
        barcode_scan = vv.findViewById(R.id.barcode_scan);

        spinnerProductCategory = vv.findViewById(R.id.spinnerProductCategory);
        spinnerStand = vv.findViewById(R.id.spinnerStand);
        spinner_year = vv.findViewById(R.id.spinner_year);
        ivBtnCaptureImage = vv.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = vv.findViewById(R.id.ivSelfie);
        // Zoom opens only after a photo exists, because imgUri is set only in onActivityResult.
        ivSelfie.setOnClickListener(view -> {
            if (imgUri != null) {
                startActivity(new Intent(getActivity(), ZoomActivity.class).putExtra("uri", imgUri.toString()));
            }
        });
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 1001 is matched in onActivityResult to read the captured image.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });
        // Years and products load only when online. Otherwise the spinners stay empty, and Save's
        // year check calls GetYear again.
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
                    // Every product selection reloads the stand list. Setting a new adapter in
                    // GetProduct also selects the first item, so this fires once after each
                    // product load.
                    productId = spinnerProductCategory.getSelectedItem().toString().split(":")[0];
                    GetStand(productId);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ET_scanner = vv.findViewById(R.id.ET_scanner);
        lv_scanner = vv.findViewById(R.id.lv_scanner);
        tv_scanner = vv.findViewById(R.id.tv_scanner);
        tv_scanned_result = vv.findViewById(R.id.tv_scanned_result);
        tv_product = vv.findViewById(R.id.tv_product);
        tv_model = vv.findViewById(R.id.tv_model);
        textView3 = vv.findViewById(R.id.textView3);

        spinnerStand.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The label is upper-cased first, so "Regular Podium" matches too. A podium allows
                // 0 to 25 typed units and hides and clears the serial input, since no serial is
                // checked for it.
                if (parent.getItemAtPosition(position).toString().toUpperCase().contains("REGULAR PODIUM")) {
                    etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "25")});
                    etQuantity.setEnabled(true);
                    etQuantity.setText("");
                    isStandPodium = true;
                    lv_scanner.setVisibility(View.GONE);
                    textView3.setVisibility(View.GONE);
                    ET_scanner.setText("");
                } else {
                    // Other stands return to a locked 0 to 4 quantity. The quantity is reset to
                    // "0" only when no serial has been entered, so a "1" set by a validated serial
                    // survives reselecting the stand.
                    etQuantity.setFilters(new InputFilter[]{new InputFilterMinMax("0", "4")});
                    etQuantity.setEnabled(false);
                    isStandPodium = false;
                    lv_scanner.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(ET_scanner.getText().toString())) {
                        etQuantity.setText("0");
                    }
                }
                // Reads the selected label instead of position so the id comes from the "id: name"
                // text built in GetStand.
                standId = spinnerStand.getSelectedItem().toString().split(":")[0];
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        ET_scanner.setClickable(true);
        ET_scanner.setEnabled(true);
        ET_scanner.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled and consumed. The length and pattern messages do
                // not stop the request: when online, validateSerialNo still runs and the server
                // reply sets the flags.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (ET_scanner.getText().toString().length() < 20) {
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    } else if (!Utils.isSerialNoPatternMatched(ET_scanner.getText().toString())) {
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    }

                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        validateSerialNo(ET_scanner.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });


        // The barcode icon starts the scanner directly, without the scan-or-manual chooser.
        barcode_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showScanner();
            }
        });

        btnSave = vv.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String quantity = etQuantity.getText().toString().trim();

                // The checks run in order and only the first failing one is reported. The serial
                // checks apply only to non-podium stands when the stored IsStandScan flag is true,
                // so a 19-character serial there gives the second message.
                if (!isStandPodium && SharedpreferenceUtility.getInstance().getBoolean("IsStandScan") && TextUtils.isEmpty(ET_scanner.getText().toString())) {
                    Toast.makeText(getContext(), "Please Enter Valid Serial Number or Scan The Code", Toast.LENGTH_LONG).show();
                } else if (!isStandPodium && SharedpreferenceUtility.getInstance().getBoolean("IsStandScan") && ET_scanner.getText().toString().length()<20) {
                    Toast.makeText(getContext(), "Serial Number length can't be less than 20", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(quantity)) {
                    Toast.makeText(getContext(), "PLEASE ENTER DISPLAY QUANTITY ", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(selfie_Image_Name)) {
                    Toast.makeText(getContext(), "Please Capture Image ", Toast.LENGTH_LONG).show();
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else if (!isStandPodium && !isSerialNoValidated_new) {
                    Toast.makeText(getContext(), "Please validate serial number first.", Toast.LENGTH_LONG).show();
                } else if (spinner_year.getSelectedItem() == null) {
                    Toast.makeText(getContext(), "Please select year", Toast.LENGTH_LONG).show();
                    GetYear();
                } else {
                    // Id "0" is always sent from this screen; the quantity argument is not used,
                    // since the method rereads the field.
                    SaveDisplayStandWithSerial("0", productId, standId, quantity, ET_scanner.getText().toString());
                }
            }
        });

        // Only the serial text survives recreation, not the flags, so the restored serial is sent
        // for validation again to rebuild them.
        if (savedInstanceState != null) {
            String serialNo = savedInstanceState.getString("SERIAL_NO", null);
            if (serialNo != null && !serialNo.isEmpty()) {
                ET_scanner.setText(serialNo);
                validateSerialNo(serialNo);
            }
        }

        return vv;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty serial is saved; the photo, flags and spinner choices are not kept in
        // the bundle.
        if (!ET_scanner.getText().toString().isEmpty()) {
            outState.putString("SERIAL_NO", ET_scanner.getText().toString());
        }

    }

    private void SaveDisplayStandWithSerial(String id, String productId, String standModelId, String DisplayStock, String serialNo) {
        // A disabled quantity field means a non-podium stand. Its value must be "1" after a
        // successful validation and "0" otherwise, and a mismatch marks the field and returns
        // before any request. Podium quantities are limited only by the 0 to 25 filter.
        if (!etQuantity.isEnabled()) {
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

        String DisplayQty = etQuantity.getText().toString();
        String userid = UserPref.getUserPref().getUserId();
        String stryear = spinner_year.getSelectedItem().toString();

        // Not cancelable; every callback path below dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        // The serial is sent only after a successful validation, otherwise an empty string.
        // image_Location carries the Base64 image and apkVersion comes from Utils.
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ProductStandSaveWithSerialNoWithAPKVersion")
                .addBodyParameter("id", id)
                .addBodyParameter("dealerId", DealerId)
                .addBodyParameter("productId", productId)
                .addBodyParameter("standModelId", standModelId)
                .addBodyParameter("displayStock", DisplayQty)
                .addBodyParameter("user_Id", userid)
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("serialNo", isSerialNoValidated ? serialNo : "")
                .addBodyParameter("year", stryear)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // Cleared before parsing, so the next save of a non-podium stand again
                        // needs a validation reply.
                        isSerialNoValidated_new = false;
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.optString("Status"), Toast.LENGTH_LONG).show();
                            // Only this exact status text, case ignored, closes the form by
                            // popping the back stack. Any other status is just shown and the form
                            // stays for another try.
                            if (jsonObject.optString("Status").equalsIgnoreCase("DATA UPLOADED SUCCESSFULLY...")){
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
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
        // Any failure here, such as a missing extra or null data, is caught and shown as a toast.
        try {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // CameraActivity hands back the image as a URI string under the "URI" extra.
                    imgUri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmapImage = Utils.getBitmap(getContext(), imgUri);
                    if (bitmapImage != null) {
                        ivSelfie.setVisibility(View.VISIBLE);
                        ivSelfie.setImageBitmap(bitmapImage);
                        // A path such as "/pics/IMG_7.jpg" gives the name "IMG_7.jpg". Both values
                        // are set only when the bitmap decodes, so a failed decode keeps Save
                        // blocked.
                        selfie_Image_Name = imgUri.getPath().substring(imgUri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmapImage);
                    }
                }
            } else {
                // The scanner returns its text under "data". The field is locked after a scan and
                // unlocked again only by resetValues after a failed validation.
                if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                    //Barcode Result
                    ET_scanner.setText(data.getStringExtra("data"));
                    ET_scanner.setClickable(false);
                    ET_scanner.setEnabled(false);
                    validateSerialNo(data.getStringExtra("data"));
                }
            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }

    }

    public void GetProduct() {
        // A new list on each call so labels from an earlier load are not appended to; each label
        // has the form "id: name".
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProducts")
                .addBodyParameter("category", "stand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String strLead = jsonObject.getString("Product_Id") + ": " + jsonObject.getString("Product_Name");
                                alProductCategory.add(strLead);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        // The adapter is set even after a JSON error, holding the rows parsed
                        // before it. Setting it selects the first product and so triggers
                        // GetStand.
                        adapterProductCategory = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, alProductCategory);
                        adapterProductCategory.setDropDownViewResource(R.layout.spinner_item);
                        spinnerProductCategory.setAdapter(adapterProductCategory);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    public void GetYear() {
        // A fresh list each call, so repeated loads from Save's year check do not duplicate years.
        years = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadYear")
                .addBodyParameter("category", "stand")
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                years.add(jsonObject.getString("Year"));
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        // No year listener exists; Save reads the selected year text directly.
                        ArrayAdapter adapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, years);
                        adapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner_year.setAdapter(adapter);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    public void GetStand(String productid) {
        // Rebuilt for each product so stands of the earlier product disappear.
        alStand = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadProductStand")
                .addBodyParameter("productId", productid)
                .setTag("Stand")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            loading.dismiss();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                String strLead = jsonObject.getString("Id") + ": " + jsonObject.getString("Name");
                                alStand.add(strLead);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                        // Setting this adapter selects the first stand, which fires the stand
                        // listener and sets standId, the quantity rules and isStandPodium.
                        adapterStand = new ArrayAdapter(getActivity(), R.layout.spinner_item, alStand);
                        adapterStand.setDropDownViewResource(R.layout.spinner_item);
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
     * Offers scan, manual entry or cancel under a custom colored title; the tapped row's text is
     * compared with the labels to pick the action.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("Serial Number Validation!");
        tvTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTitle.setPadding(10, 15, 15, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tvTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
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
        // Request code 1 is matched in onActivityResult to read the scanned serial.
        startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
    }

    /**
     * Manual entry applies the same 20-character and pattern rules as the editor action, but here
     * a failure keeps the dialog open and sends nothing. A valid entry is copied into ET_scanner
     * and validated.
     */
    private void showDialog() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else {
                    ET_scanner.setText(et_serial_number.getText().toString());
                    validateSerialNo(et_serial_number.getText().toString());
                    dialog.dismiss();
                }
            }
        });
        int width = getResources().getDisplayMetrics().widthPixels;
    }

    public void validateSerialNo(String serialno) {
        // A non-cancelable progress dialog is shown so the user cannot act before the reply
        // decides the flags.
        final ProgressDialog pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait..");
        pDialog.setCancelable(false);
        pDialog.show();

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateStandSerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialno)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {
                            pDialog.dismiss();
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            // Status "0" accepts the serial. Both flags are set, the quantity
                            // becomes 1, the ids come from the response, and the product and model
                            // names replace the spinners, which are hidden and disabled.
                            if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
                                isSerialNoValidated_new = true;
                                isSerialNoValidated = true;
                                etQuantity.setText("1");
                                productId = jsonObject.optString("ProductId");
                                standId = jsonObject.optString("StandModelId");
                                tv_product.setText(jsonObject.optString("ProductName"));
                                tv_model.setText(jsonObject.optString("ModelName"));
                                tv_product.setVisibility(View.VISIBLE);
                                tv_model.setVisibility(View.VISIBLE);
                                spinnerProductCategory.setVisibility(View.GONE);
                                spinnerStand.setVisibility(View.GONE);
                                spinnerProductCategory.setEnabled(false);
                                spinnerStand.setEnabled(false);
                                ET_scanner.setText(serialno);
                                DialogUtil.showToastShortLength("Serial No Successfully Validated.");
                            } else {
                                // A rejection resets the form first and then sets
                                // isSerialNoValidated_new. Save therefore passes its validation
                                // check and uploads quantity 0 with an empty serial.
                                resetValues();
                                isSerialNoValidated_new = true;
                                // Status "1" shows the server's Message field; any other status
                                // shows the status text itself.
                                if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                    showResultDialog(jsonObject.optString("Message"));
                                } else {
                                    showResultDialog(jsonObject.optString("Status"));
                                }
                            }

                        } catch (Exception e) {
                            // Parse or UI errors reset the form but leave isSerialNoValidated_new
                            // untouched, so Save stays blocked for non-podium stands.
                            pDialog.dismiss();
                            resetValues();
                            showResultDialog("Error: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Network failures reset the form and show the server error text as the
                        // dialog title.
                        pDialog.dismiss();
                        resetValues();
                        showResultDialog(getString(R.string.server_error));
                    }
                });
    }

    /**
     * Undoes a successful validation: quantity back to "0", ids cleared, and spinners and serial
     * input editable again. isSerialNoValidated_new and the serial text are left as they are.
     */
    private void resetValues() {
        isSerialNoValidated = false;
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
        ET_scanner.setClickable(true);
        ET_scanner.setEnabled(true);
    }

    private void showResultDialog(String result) {
        Dialog dialogView = new Dialog(getActivity());
        dialogView.setContentView(R.layout.custom_dialog_single_text);
        dialogView.show();
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvMessage = dialogView.findViewById(R.id.tv_message);
        TextView tvOk = dialogView.findViewById(R.id.tv_ok);
        // The message shows the serial with DealerId and SapCode joined by a colon, for example
        // "12:SAP9", under the serial.
        tvMessage.setText(ET_scanner.getText().toString() + "\n\n" + DealerId + ":" + SapCode);
        tvTitle.setText(result);
        // OK reloads the products, which refills the product spinner and, through its selection
        // listener, the stand spinner for the reset form.
        tvOk.setOnClickListener(view -> {
            dialogView.dismiss();
            GetProduct();
        });
        int width = getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Each call flips between immersive full screen and normal bars and records the new state in
     * isFullScreen.
     */
    private void toggleFullScreen() {
        if (isFullScreen) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = false;
        } else {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            isFullScreen = true;
        }
    }
}
