/*
 * Shows a staff profile screen, fills it from a profile service and sends the edited values back
 * to a save service. On a connection, getProfileDetail fills the fields first and only then
 * attaches the PIN-code watchers. Typing a complete six-digit PIN code looks up its states and
 * cities, which replace the spinners' contents. The spinner listeners write the chosen state id
 * and city name into four shared fields, which isValidated checks and saveProfile sends. The photo
 * flow runs through camera or gallery, then a square crop, then a Base64 upload.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.All_CityList;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.All_StateList;
import com.galdarix.hmisempower.winit.Activities.isd.srModels.BaseResponse;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each text field is checked only by length or emptiness in isValidated, so the server receives
 * whatever text passes those checks.
 */
public class ISDProfileActivity extends AppCompatActivity {

    private ImageView iv_profile;
    private EditText et_counter_address, et_counter_zip, et_res_address, et_res_zip, et_contact_no, et_whatsapp_no, et_emergency_no,
            et_aadhar_no, et_email, et_education, et_experience;
    private TextView tv_user_name, tv_emp_code, tv_dob, tv_doj, tv_br_rank, tv_present_days, tv_counter_name;
    private Spinner sp_counter_state, sp_counter_city, sp_res_state, sp_res_city;
    private Button btn_save;

    /**
     * userId is read once in onCreate and used by the load, save and upload calls. picUrl holds
     * the server image URL while the picture shown on screen is the server's copy.
     */
    private String userId, picUrl;
    /**
     * resultUri is the cropped image shown in iv_profile. cameraUri is the camera or gallery
     * source that is passed to the cropper.
     */
    private Uri resultUri, cameraUri;
    /**
     * These fields start empty and are set by the spinner listeners, by the loaded profile, or
     * back to empty by the zip watchers. An empty value makes isValidated reject the form.
     */
    private String counterStateId = "", resStateId = "", counterCity = "", resCity = "";

    /**
     * Fixed at the moment the activity is created and used as the date picker's upper limit, so a
     * future date of birth can't be picked.
     */
    private final Calendar cal = Calendar.getInstance();
    /**
     * Keeps the last date picked, so reopening the dialog starts on that date rather than today.
     */
    private final Calendar selectedCal = Calendar.getInstance();

    /**
     * When the caller passes canGoBack = false, the back icon is hidden and onBackPressed does
     * nothing.
     */
    boolean canGoBack = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_isd);
        // FLAG_SECURE keeps the window's contents out of screenshots and non-secure displays while
        // personal details are visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        final Intent intent = getIntent();
        if (intent != null) {
            canGoBack = intent.getBooleanExtra("canGoBack", true);
            if (canGoBack)
                findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            else
                findViewById(R.id.iv_back).setVisibility(View.GONE);
        }

        iv_profile = findViewById(R.id.iv_profile);

        et_counter_address = findViewById(R.id.et_counter_address);
        et_counter_zip = findViewById(R.id.et_counter_zip);
        et_res_address = findViewById(R.id.et_res_address);
        et_res_zip = findViewById(R.id.et_res_zip);
        et_contact_no = findViewById(R.id.et_contact_no);
        et_whatsapp_no = findViewById(R.id.et_whatsapp_no);
        et_emergency_no = findViewById(R.id.et_emergency_no);
        et_aadhar_no = findViewById(R.id.et_aadhar_no);
        et_email = findViewById(R.id.et_email);
        et_education = findViewById(R.id.et_education);
        et_experience = findViewById(R.id.et_experience);


        tv_user_name = findViewById(R.id.tv_user_name);
        tv_emp_code = findViewById(R.id.tv_emp_code);
        tv_dob = findViewById(R.id.tv_dob);
        tv_doj = findViewById(R.id.tv_doj);
        tv_br_rank = findViewById(R.id.tv_br_rank);
        tv_present_days = findViewById(R.id.tv_present_days);
        tv_counter_name = findViewById(R.id.tv_counter_name);

        sp_counter_state = findViewById(R.id.sp_counter_state);
        sp_counter_city = findViewById(R.id.sp_counter_city);
        sp_res_state = findViewById(R.id.sp_res_state);
        sp_res_city = findViewById(R.id.sp_res_city);

        btn_save = findViewById(R.id.btn_save);

        iv_profile.setOnClickListener(profilePicClickListener);
        findViewById(R.id.iv_edit).setOnClickListener(editIVClickListener);
        btn_save.setOnClickListener(btnSaveClickListener);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());

        final TextView tv_title = findViewById(R.id.tv_title);

        // Read before any request is built, because getProfileDetail, saveProfile and uploadImage
        // all put this id in their requests.
        userId = UserPref.i().getUserId();

        final SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);

        tv_dob.setOnClickListener(v -> {
            // DatePicker months are zero-based, like Calendar.MONTH, so they are copied without
            // adjustment. Picking 7 March 1995 shows "03/07/1995".
            final DatePickerDialog datePickerDialog = new DatePickerDialog(ISDProfileActivity.this, (view, year, month, dayOfMonth) -> {
                selectedCal.set(Calendar.YEAR, year);
                selectedCal.set(Calendar.MONTH, month);
                selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                tv_dob.setText(format.format(selectedCal.getTimeInMillis()));
            }, selectedCal.get(Calendar.YEAR), selectedCal.get(Calendar.MONTH), selectedCal.get(Calendar.DAY_OF_MONTH));

            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();
        });

        // Fills name, code and joining date from stored preferences first, so the header shows
        // something even when offline or before the server answers.
        setValues();

        // Offline, no profile is loaded, so the watchers are attached at once. Online, they are
        // attached only after getProfileDetail has written the zip fields, because writing six
        // digits there with watchers attached would start a lookup and replace the saved state and
        // city.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            attachZipWatchers();
        } else {
            getProfileDetail();
        }

    }

    private void setValues() {
        tv_user_name.setText(UserPref.i().getUserFullName());
        tv_emp_code.setText(String.format("Emp Code: %s", UserPref.i().getEmpCode()));
        tv_doj.setText(UserPref.i().getDOJ());
    }

    private void attachZipWatchers() {
        et_counter_zip.removeTextChangedListener(counterZipTW);
        et_counter_zip.addTextChangedListener(counterZipTW);
        et_res_zip.removeTextChangedListener(resZipTW);
        et_res_zip.addTextChangedListener(resZipTW);
    }

    /**
     * Called when the server marks the profile as not editable. It unhooks the date picker and
     * disables every input. The Save button is hidden, so saveProfile can't be reached from this
     * screen.
     */
    private void disableFields() {
        tv_dob.setOnClickListener(null);
        et_counter_zip.setEnabled(false);
        sp_counter_state.setEnabled(false);
        sp_counter_city.setEnabled(false);
        et_counter_address.setEnabled(false);
        et_res_zip.setEnabled(false);
        sp_res_state.setEnabled(false);
        sp_res_city.setEnabled(false);
        et_res_address.setEnabled(false);
        et_contact_no.setEnabled(false);
        et_whatsapp_no.setEnabled(false);
        et_emergency_no.setEnabled(false);
        et_aadhar_no.setEnabled(false);
        et_email.setEnabled(false);
        et_education.setEnabled(false);
        et_experience.setEnabled(false);

        btn_save.setVisibility(View.GONE);
    }

    /**
     * Shows the saved state and city without a PIN lookup by giving each spinner a one-entry list.
     * The city gets id "-1" because only its name is read back, by the city listener, into
     * counterCity or resCity.
     */
    private void setSelectedStateCityArr(String stateId, String stateName, String cityName, boolean isCounterState) {
        final ArrayList<All_StateList> allStateLists = new ArrayList<>();
        final All_StateList stateList = new All_StateList();
        stateList.setId(stateId);
        stateList.setName(stateName);
        allStateLists.add(stateList);
        setStateAdapter(allStateLists, isCounterState);


        final ArrayList<All_CityList> allCityLists = new ArrayList<>();
        final All_CityList cityList = new All_CityList();
        cityList.setId("-1");
        cityList.setName(cityName);
        allCityLists.add(cityList);
        setCityAdapter(allCityLists, isCounterState);
    }

    /**
     * The listener reads the id from the same list backing the adapter, so spinner position i
     * always matches list index i. Any exception while building the adapter is swallowed and
     * leaves the spinner as it was.
     */
    private void setStateAdapter(ArrayList<All_StateList> All_StateList, boolean isCounterState) {
        try {
            final ArrayAdapter<All_StateList> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, All_StateList);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_item);

            if (isCounterState) {
                sp_counter_state.setAdapter(arrayAdapter);
                sp_counter_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // This is the path that sets counterStateId after a PIN lookup. For a
                        // profile loaded from the server, it was already set in getProfileDetail.
                        counterStateId = All_StateList.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            } else {
                sp_res_state.setAdapter(arrayAdapter);
                sp_res_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        resStateId = All_StateList.get(i).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });

            }
        } catch (Exception e) {

        }
    }

    /**
     * Only the city's name is kept, not its id, and saveProfile sends that name as counterCity or
     * residentialCity.
     */
    private void setCityAdapter(ArrayList<All_CityList> All_CityList, boolean isCounterState) {
        try {
            final ArrayAdapter<All_CityList> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, All_CityList);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
            if (isCounterState) {
                sp_counter_city.setAdapter(arrayAdapter);
                sp_counter_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // counterCity is set only here, so isValidated passes the city check only
                        // after the spinner has reported a selection.
                        counterCity = All_CityList.get(i).getName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            } else {
                sp_res_city.setAdapter(arrayAdapter);
                sp_res_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        resCity = All_CityList.get(i).getName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Checks run top to bottom, and the first failure shows a toast and returns false, so the user
     * sees one problem at a time. PIN codes need at least 6 characters and phone numbers at least
     * 10. Aadhar may be left empty, but if filled it needs at least 12 characters. Experience is
     * not checked.
     */
    private boolean isValidated() {
        if (tv_dob.getText().toString().isEmpty()) {
            DialogUtil.showToastShortLength("Please enter your DOB!");
            return false;
        } else if (et_counter_zip.getText().toString().length() < 6) {
            DialogUtil.showToastShortLength("Please enter correct Counter PIN Code!");
            return false;
        } else if (counterStateId.isEmpty() || counterStateId.equalsIgnoreCase("null")) {
            DialogUtil.showToastShortLength("Please select Counter State!");
            return false;
        } else if (counterCity.isEmpty()) {
            DialogUtil.showToastShortLength("Please select Counter City!");
            return false;
        } else if (et_counter_address.getText().toString().trim().isEmpty()) {
            DialogUtil.showToastShortLength("Please enter Counter Address!");
            return false;
        } else if (et_res_zip.getText().toString().length() < 6) {
            DialogUtil.showToastShortLength("Please enter correct Residential PIN Code!");
            return false;
        } else if (resStateId.isEmpty() || resStateId.equalsIgnoreCase("null")) {
            DialogUtil.showToastShortLength("Please select Residential State!");
            return false;
        } else if (resCity.isEmpty()) {
            DialogUtil.showToastShortLength("Please select Residential City!");
            return false;
        } else if (et_res_address.getText().toString().trim().isEmpty()) {
            DialogUtil.showToastShortLength("Please enter Residential Address!");
            return false;
        } else if (et_contact_no.getText().toString().length() < 10) {
            DialogUtil.showToastShortLength("Please enter correct Contact No!");
            return false;
        } else if (et_whatsapp_no.getText().toString().length() < 10) {
            DialogUtil.showToastShortLength("Please enter correct WhatsApp No!");
            return false;
        } else if (et_emergency_no.getText().toString().length() < 10) {
            DialogUtil.showToastShortLength("Please enter correct Emergency No!");
            return false;
        } else if (!et_aadhar_no.getText().toString().isEmpty() && et_aadhar_no.getText().toString().length() < 12) {
            DialogUtil.showToastShortLength("Please enter correct Aadhar No!");
            return false;
        } else if (et_email.getText().toString().isEmpty()) {
            DialogUtil.showToastShortLength("Please enter correct Email Address!");
            return false;
        } else if (et_education.getText().toString().trim().isEmpty()) {
            DialogUtil.showToastShortLength("Please enter your Education details!");
            return false;
        }
        return true;
    }

    /**
     * The chosen label is compared by text, so renaming an entry in items also means changing the
     * matching comparison.
     */
    private void showPicDialogue() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        final TextView tv = new TextView(this);
        tv.setText("Add Photo");
        tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv.setPadding(0, 20, 0, 20);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(22);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(tv);
        builder.setItems(items, (dialog, item) -> {
            try {
                if (items[item].equals("Take Photo")) {
                    // Request code 1001 routes the result to the camera branch of
                    // onActivityResult.
                    startActivityForResult(new Intent(this, CameraActivity.class), 1001);
                } else if (items[item].equals("Choose from Gallery")) {
                    pickImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            } catch (Exception ignored) {

            }
        });
        builder.show();
    }

    /**
     * Opens any app that can return an openable image. Request code 1002 routes the chosen Uri to
     * the gallery branch of onActivityResult.
     */
    private void pickImage() {
        final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1002);
    }

    /**
     * Camera and gallery results both go to the cropper with a fixed 1:1 ratio. The cropper's own
     * result comes back here under its request code, where it is shown and uploaded. Cancelled
     * results fail the RESULT_OK check and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == RESULT_OK) {
                if (requestCode == 1001) { // Camera
                    // CameraActivity returns the photo as its "URI" extra.
                    cameraUri = Uri.parse(data.getExtras().get("URI").toString());
                    if (cameraUri != null) {
                        CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setAspectRatio(1, 1).start(this);
                    }
                } else if (requestCode == 1002) { // Gallery
                    if (data != null && data.getData() != null) {
                        cameraUri = data.getData();
                        CropImage.activity(cameraUri).setGuidelines(CropImageView.Guidelines.ON)
                                .setAspectRatio(1, 1).start(this);
                    }
                } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) { // Crop Activity
                    final CropImage.ActivityResult result = CropImage.getActivityResult(data);
                    if (result != null) {
                        resultUri = result.getUri();
                        // The preview is shown before the upload finishes, so the screen shows the
                        // new picture even if the upload later fails.
                        iv_profile.setImageURI(resultUri);

                        uploadImage(resultUri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private File getOutputMediaFile() {
        final File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "HMIS");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                DialogUtil.showToastShortLength("Failed to create directory to take picture.");
                return null;
            }
        }
        // Create a media file name
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(mediaStorageDir + File.separator + "CORP_SLF_" + timeStamp + ".jpg");
    }


    /**
     * Decodes the cropped file into a Bitmap, converts it to Base64, and sends it as a form field.
     * The name follows the pattern username_yyyyMMdd_HHmmssSSS.jpg, and the millisecond part keeps
     * uploads made in the same second apart. The dialog can't be cancelled and is dismissed on
     * every response and error path.
     */
    private void uploadImage(Uri file) {
        try {
            final InputStream stream = getContentResolver().openInputStream(file);
            final BufferedInputStream bufferedInputStream = new BufferedInputStream(stream);
            final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);

            //Getting the Base64 String
            final String base64Image = Utils.getBase64EncodedString(bitmap);

            // Image name
            final String imageName = UserPref.i().getUserName() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";

            final ProgressDialog loading = ProgressDialog.show(this, "UPLOADING...", "Please Wait...", false, false);
            AndroidNetworking.initialize(this);
            AndroidNetworking.post("https://inet.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/UploadProfilePic")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("imageName", imageName)
                    .addBodyParameter("imageLocation", base64Image)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(final JSONArray response) {
                            try {
                                loading.dismiss();
                                // Only the first object's Status is read. It is shown as given,
                                // then upper-cased so that "Success" and "SUCCESS" both match.
                                DialogUtil.showToastShortLength(response.optJSONObject(0).optString("Status"));
                                if(response.optJSONObject(0).optString("Status").toUpperCase().contains("SUCCESS")){
                                    // Clearing picUrl makes profilePicClickListener open the local
                                    // cropped Uri instead of the older server URL.
                                    picUrl = null;
                                }
                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (final Exception ex) {

        }
    }

    /**
     * The lookup fires only when the text is exactly 6 characters. Any other length clears the
     * counter spinners and their state and city values, so deleting one digit of "560001" wipes
     * the selection until the code is complete again.
     */
    private final TextWatcher counterZipTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() == 6) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    // The true flag sends the lookup result to the counter spinners.
                    getLocationList(charSequence.toString(), true);
                }
            } else {
                sp_counter_state.setAdapter(null);
                sp_counter_city.setAdapter(null);
                counterStateId = "";
                counterCity = "";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Same rules as counterZipTW, applied to the residential PIN code and its spinners.
     */
    private final TextWatcher resZipTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (charSequence.length() == 6) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getLocationList(charSequence.toString(), false);
                }
            } else {
                sp_res_state.setAdapter(null);
                sp_res_city.setAdapter(null);
                resStateId = "";
                resCity = "";
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Fills every field from the first object of the response. Fields use optString, so a missing
     * key shows as empty text rather than throwing. Attaching the zip watchers comes after the zip
     * fields are written, and every path (success, exception, error) attaches them, so PIN lookups
     * work even when loading fails.
     */
    private void getProfileDetail() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait..");
            progressDialog.show();
            AndroidNetworking.enableLogging();
            AndroidNetworking.get("https://inet.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProfileDetails?userId=" + userId)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(final JSONArray response) {
                            try {
                                progressDialog.dismiss();

                                final JSONObject jsonObject = response.getJSONObject(0);

                                tv_user_name.setText(jsonObject.optString("FullName"));
                                tv_emp_code.setText(String.format("Emp Code: %s", jsonObject.optString("EmpCode")));
                                tv_br_rank.setText(jsonObject.optString("BranchRanking"));
                                tv_present_days.setText(jsonObject.optString("PresentDays"));
                                tv_counter_name.setText(jsonObject.optString("ChannelPartnerName"));
                                et_counter_address.setText(jsonObject.optString("CounterAddress"));
                                et_counter_zip.setText(jsonObject.optString("CounterPincode"));
                                et_res_address.setText(jsonObject.optString("ResidentialAddress"));
                                et_res_zip.setText(jsonObject.optString("ResidentialPincode"));
                                et_contact_no.setText(jsonObject.optString("ContactNo"));
                                et_whatsapp_no.setText(jsonObject.optString("WhatsappNo"));
                                et_emergency_no.setText(jsonObject.optString("EmergencyContactNo"));
                                et_aadhar_no.setText(jsonObject.optString("AadharNo"));
                                et_email.setText(jsonObject.optString("Email"));
                                et_education.setText(jsonObject.optString("Education"));
                                et_experience.setText(jsonObject.optString("Experience"));
                                // "NULL" from the server, in any case, becomes empty, which makes
                                // isValidated ask for a date of birth before saving.
                                tv_dob.setText((jsonObject.optString("DOB").equalsIgnoreCase("NULL")) ? "" : jsonObject.optString("DOB"));
                                // DOJ is overwritten only with a real value. Otherwise the date
                                // from preferences set in setValues stays.
                                if (!jsonObject.optString("DOJ").isEmpty() && !jsonObject.optString("DOJ").equalsIgnoreCase("NULL")) {
                                    tv_doj.setText(jsonObject.optString("DOJ"));
                                }

                                picUrl = jsonObject.optString("ImageLocation");
                                // optString returns "" for a missing key, so the empty check is
                                // what decides whether Glide loads anything.
                                if (picUrl != null && !picUrl.isEmpty()) {
                                    Glide.with(ISDProfileActivity.this).load(picUrl).into(iv_profile);
                                }

                                // Stored before the one-entry spinners are built, so the state ids
                                // are already set even if the spinner listener has not yet fired.
                                counterStateId = jsonObject.optString("CounterStateId");
                                resStateId = jsonObject.optString("ResidentialStateId");

                                setSelectedStateCityArr(counterStateId, jsonObject.optString("CounterStateName"), jsonObject.optString("CounterCity"), true);
                                setSelectedStateCityArr(resStateId, jsonObject.optString("ResidentialStateName"), jsonObject.optString("ResidentialCity"), false);

                                attachZipWatchers();

                                // optInt gives 0 when IsEditable is missing, so the form is locked
                                // unless IsEditable is exactly 1. It stays editable when the
                                // status contains "NO DATA FOUND", which lets a user with no
                                // profile yet fill one in.
                                if (jsonObject.optInt("IsEditable") != 1 && !jsonObject.optString("Status").toUpperCase().contains("NO DATA FOUND")) {
                                    disableFields();
                                }

                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                                attachZipWatchers();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                            attachZipWatchers();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * While picUrl holds a server URL, the zoom screen gets that URL. After an upload has cleared
     * it, the zoom screen gets the local cropped Uri. If neither is set, the tap does nothing.
     */
    private final View.OnClickListener profilePicClickListener = v -> {
        if (picUrl == null || picUrl.isEmpty()) {
            if (resultUri != null) {
                startActivity(new Intent(ISDProfileActivity.this, ZoomActivity.class).putExtra("uri", resultUri.toString()));
            }
        } else {
            startActivity(new Intent(ISDProfileActivity.this, ZoomActivity.class).putExtra("url", picUrl));
        }
    };

    private final View.OnClickListener editIVClickListener = v -> showPicDialogue();

    /**
     * saveProfile runs only after every check in isValidated passes.
     */
    private final View.OnClickListener btnSaveClickListener = v -> {
        if (isValidated()) {
            saveProfile();
        }
    };

    /**
     * Sends the PIN code as a query parameter and maps the reply onto BaseResponse. The returned
     * state and city lists replace both spinners for the side chosen by isCounterState. The dialog
     * can't be cancelled, so no second lookup can start from the screen while one is running.
     */
    private void getLocationList(String zipCode, boolean isCounterState) {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(ISDProfileActivity.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            progressDialog.show();

            AndroidNetworking.initialize(ISDProfileActivity.this);
            AndroidNetworking.post("https://portal.hmis.example/PartnerConnectWebAPI/api/app/PincodeAllDropdownList")
                    .addQueryParameter("pincode", zipCode)
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsObject(BaseResponse.class, new ParsedRequestListener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            // Replacing the adapters lets the spinners report a fresh selection
                            // through their listeners, and the listeners update the state id and
                            // city name.
                            setStateAdapter(response.getData().getAll_StateList(), isCounterState);
                            setCityAdapter(response.getData().getAll_CityList(), isCounterState);
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ex) {

        }
    }

    /**
     * Posts every form value together with the dealer id and the last stored location, read from
     * shared preferences under current_address, current_lat and current_lang. Both city values are
     * names, while both state values are ids. When the returned Status contains SUCCESS, the
     * activity finishes.
     */
    private void saveProfile() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait..");
            progressDialog.show();
            AndroidNetworking.enableLogging();
            AndroidNetworking.post("https://inet.hmis.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveProfileDetails")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("dealerId", UserPref.i().getDealerId())
                    .addBodyParameter("dob", tv_dob.getText().toString())
                    .addBodyParameter("doj", tv_doj.getText().toString())
                    .addBodyParameter("counterAddress", et_counter_address.getText().toString())
                    .addBodyParameter("counterCity", counterCity)
                    .addBodyParameter("counterPincode", et_counter_zip.getText().toString())
                    .addBodyParameter("counterStateId", counterStateId)
                    .addBodyParameter("residentialAddress", et_res_address.getText().toString())
                    .addBodyParameter("residentialCity", resCity)
                    .addBodyParameter("residentialPincode", et_res_zip.getText().toString())
                    .addBodyParameter("residentialStateId", resStateId)
                    .addBodyParameter("contactNo", et_contact_no.getText().toString())
                    .addBodyParameter("whatsappNo", et_whatsapp_no.getText().toString())
                    .addBodyParameter("emergencyContactNo", et_emergency_no.getText().toString())
                    .addBodyParameter("aadharNo", et_aadhar_no.getText().toString())
                    .addBodyParameter("email", et_email.getText().toString())
                    .addBodyParameter("education", et_education.getText().toString())
                    .addBodyParameter("experience", et_experience.getText().toString())
                    .addBodyParameter("gpsLocation", SharedpreferenceUtility.getInstance().getString("current_address"))
                    .addBodyParameter("lat", SharedpreferenceUtility.getInstance().getString("current_lat"))
                    .addBodyParameter("longs", SharedpreferenceUtility.getInstance().getString("current_lang"))
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                progressDialog.dismiss();
                                final String status = response.optJSONObject(0).optString("Status");
                                DialogUtil.showToastShortLength(status);
                                // finish() runs only on a matching status. With canGoBack false, a
                                // successful save is the way this code itself closes the screen.
                                if (status.toUpperCase().contains("SUCCESS")) {
                                    finish();
                                }
                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When canGoBack is false, the back press is swallowed, which matches the hidden back icon set
     * up in onCreate.
     */
    @Override
    public void onBackPressed() {
        if (canGoBack)
            super.onBackPressed();
    }
}
