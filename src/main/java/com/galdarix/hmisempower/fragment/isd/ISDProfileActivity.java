/*
 * Shows a user's profile form and sends edits back to a web service. On create it loads the
 * profile picture and the profile details, fills the form from the response, and only then
 * attaches the PIN-code watchers, so filling the PIN fields in code does not start a location
 * lookup. The state and city spinners get either a single saved entry from the profile or the
 * lookup result for a typed six-digit PIN. Their selection listeners copy the chosen state id and
 * city name into four string fields. Validation and save read those fields rather than the
 * spinners. A photo returned by the camera screen is Base64-encoded, uploaded, and then the
 * picture is reloaded.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.srModels.All_CityList;
import com.galdarix.hmisempower.fragment.isd.srModels.All_StateList;
import com.galdarix.hmisempower.fragment.isd.srModels.BaseResponse;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.squareup.picasso.Picasso;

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

public class ISDProfileActivity extends AppCompatActivity {
    /**
     * Selected state ids and city names for the counter and residential addresses, written only by
     * spinner listeners, the profile response and the PIN watchers. An empty value means nothing
     * is selected, and validation rejects it. The state ids are also rejected when they hold the
     * text "null", which the profile response can put there.
     */
    private String counterStateId = "";
    private String resStateId = "";
    private String counterCity = "";
    private String resCity = "";
    private ImageView iv_profile;
    private TextView tv_user_name;
    private TextView tv_emp_code;
    private TextView tv_dob;
    private TextView tv_doj;
    private TextView tv_br_rank;
    private TextView tv_present_days;
    private TextView tv_counter_name;
    private EditText et_counter_address;
    private EditText et_counter_zip;
    private Spinner sp_counter_state;
    private Spinner sp_counter_city;
    private EditText et_res_address;
    private EditText et_res_zip;
    private Spinner sp_res_state;
    private Spinner sp_res_city;
    private EditText et_contact_no;
    private EditText et_whatsapp_no;
    private EditText et_emergency_no;
    private EditText et_aadhar_no;
    private EditText et_email;
    private EditText et_education;
    private EditText et_experience;
    private Button btn_save;
    /**
     * Remote picture path used by the zoom listener; a successful upload sets it to null so the
     * zoom view falls back to the local result URI.
     */
    private String picUrl;
    private String userId;
    /**
     * Holds the moment the activity was created and caps the DOB picker, so no date later than
     * that can be chosen.
     */
    private final Calendar cal = Calendar.getInstance();
    /**
     * Seeds the DOB picker and keeps the last picked date, so reopening the picker starts on the
     * previous choice instead of today.
     */
    private final Calendar selectedCal = Calendar.getInstance();
    /**
     * Read from the launching intent (default true); when false the back arrow is hidden and
     * onBackPressed ignores the back key, so the user must leave through a successful save.
     */
    boolean canGoBack = true;
    private Uri cameraUri;
    /**
     * Local image URI the zoom listener opens when no remote picture URL is set.
     */
    private Uri resultUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile_isd);
        // Starts the picture request before the views below are bound; its callback reads
        // iv_profile, so this order relies on the response arriving after onCreate has finished.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            profileload(UserPref.i().getUserId());

        }
        // Prevent screenshots and screen recording of the profile screen
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // The extra decides whether the user may leave without saving; a missing extra keeps the
        // default of true.
        Intent i = getIntent();
        if (i != null) {
            canGoBack = i.getBooleanExtra("canGoBack", true);
            if (canGoBack) {
                findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_back).setVisibility(View.GONE);
            }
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
        // imageedit and tv_user_type are declared further down the class, next to setValues, but
        // are bound here along with the other views.
        imageedit = findViewById(R.id.imageedit);
        tv_user_type = findViewById(R.id.tv_user_type);
        // Request code 1001 is the only one onActivityResult acts on; the camera screen returns
        // the image location in the "URI" extra.
        imageedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                startActivityForResult(intent, 1001);
            }
        });
        btn_save.setOnClickListener(btnSaveClickListener);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        TextView tv_title = findViewById(R.id.tv_title);

        // The user type comes from stored preferences, not from the profile response, so it does
        // not change when the server data loads.
        tv_user_type.setText(" : " + UserPref.i().getUserType());
        userId = UserPref.i().getUserId();
        // The picker opens on selectedCal's date. For example, choosing 5 March 1990 passes
        // monthOfYear 2, because months count from zero, and getDate renders it as 03/05/1990.
        tv_dob.setOnClickListener((View v) -> {
            DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                    (view, year, monthOfYear, dayOfMonth) -> {
                        selectedCal.set(Calendar.YEAR, year);
                        selectedCal.set(Calendar.MONTH, monthOfYear);
                        selectedCal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        tv_dob.setText(getDate(selectedCal));
                    },
                    selectedCal.get(Calendar.YEAR),
                    selectedCal.get(Calendar.MONTH),
                    selectedCal.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(cal.getTimeInMillis());
            datePickerDialog.show();
        });
        // Fills name and code from stored preferences first, so the header is not blank while the
        // profile request runs; the response overwrites both.
        setValues();
        // Offline, the PIN watchers are attached at once so lookups can work later. Online,
        // getProfileDetail attaches them after it writes the saved PINs, so those writes do not
        // trigger lookups.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            attachZipWatchers();
        } else {
            getProfileDetail();
        }
    }

    /**
     * Several callbacks call this, so each watcher is removed before it is added. Without the
     * removal one edit would fire the watcher twice and start two lookups.
     */
    private void attachZipWatchers() {
        et_counter_zip.removeTextChangedListener(counterZipTW);
        et_counter_zip.addTextChangedListener(counterZipTW);
        et_res_zip.removeTextChangedListener(resZipTW);
        et_res_zip.addTextChangedListener(resZipTW);
    }

    /**
     * Builds a new US-locale MM/dd/yyyy formatter on each call; SimpleDateFormat is not
     * thread-safe, so a new one per call avoids sharing it.
     */
    public String getDate(Calendar calendar) {
        SimpleDateFormat stFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        return stFormat.format(calendar.getTime());
    }

    ImageView imageedit;
    private TextView tv_user_type;

    /**
     * These placeholder values come from stored preferences and are replaced by FullName and
     * EmpCode when getProfileDetail succeeds.
     */
    private void setValues() {
        tv_user_name.setText(UserPref.i().getUserFullName());
        tv_emp_code.setText(String.format(UserPref.i().getEmpCode()));
    }

    /**
     * Locks the form for profiles the server marks as not editable. Removing the DOB click
     * listener stops the date picker from opening, and hiding the save button means no save
     * request can be sent.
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
     * Shows a saved state and city without a PIN lookup by giving each spinner a one-item list.
     * When the spinner lays out it selects position 0, so the listeners copy this state id and
     * city name into the selection fields. The city id "-1" is only a placeholder, because saving
     * sends the city name and not its id.
     */
    private void setSelectedStateCityArr(String stateId, String stateName, String cityName, boolean isCounterStateCity) {
        ArrayList<All_StateList> stateList = new ArrayList<>();
        All_StateList stateItem = new All_StateList();
        stateItem.setId(stateId);
        stateItem.setName(stateName);
        stateList.add(stateItem);
        setStateAdapter(stateList, isCounterStateCity);

        ArrayList<All_CityList> cityList = new ArrayList<>();
        All_CityList cityItem = new All_CityList();
        cityItem.setId("-1");
        cityItem.setName(cityName);
        cityList.add(cityItem);
        setCityAdapter(cityList, isCounterStateCity);
    }

    /**
     * Watches the counter PIN field after attachZipWatchers has been called.
     */
    private final TextWatcher counterZipTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lookup runs only when the text is exactly six characters long. For example, typing
            // the sixth digit of 123456 starts getLocationList, and deleting one digit clears both
            // spinners and both counter selections, so a state that no longer matches the PIN
            // cannot be saved.
            if (s.length() == 6) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getLocationList(s.toString(), true);
                }
            } else {
                sp_counter_state.setAdapter(null);
                sp_counter_city.setAdapter(null);
                counterStateId = "";
                counterCity = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same rules as counterZipTW, but it drives the residential spinners and clears resStateId and
     * resCity.
     */
    private final TextWatcher resZipTW = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() == 6) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    getLocationList(s.toString(), false);
                }
            } else {
                sp_res_state.setAdapter(null);
                sp_res_city.setAdapter(null);
                resStateId = "";
                resCity = "";
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Opens the zoom screen with the remote URL when there is one, otherwise with the local result
     * URI. It does nothing when neither is set.
     */
    private final View.OnClickListener profilePicClickListener = v -> {
        if (picUrl == null || picUrl.isEmpty()) {
            if (resultUri != null) {
                startActivity(new Intent(this, ZoomActivity.class).putExtra("uri", resultUri.toString()));
            }
        } else {
            startActivity(new Intent(this, ZoomActivity.class).putExtra("url", picUrl));
        }
    };
    private final View.OnClickListener editIVClickListener = v -> {
    };
    /**
     * Validation runs first so the user sees field errors even while offline; the network check
     * comes only before the request.
     */
    private final View.OnClickListener btnSaveClickListener = v -> {
        if (isValidated()) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                saveProfile();
            }
        }
    };

    /**
     * Replaces the state list of the counter or residential spinner. The listener keeps a
     * reference to the list it was built with, so a selection always maps to that list. Any
     * exception is swallowed, which leaves the spinner as it was.
     */
    private void setStateAdapter(ArrayList<All_StateList> all_stateLists, boolean isCounterState) {
        try {
            ArrayAdapter<All_StateList> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, all_stateLists);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            if (isCounterState) {
                sp_counter_state.setAdapter(adapter);
                sp_counter_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Only the id is kept, because the save request sends counterStateId and
                        // not a state name.
                        counterStateId = all_stateLists.get(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                sp_res_state.setAdapter(adapter);
                sp_res_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        resStateId = all_stateLists.get(position).getId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as setStateAdapter, but the listeners store the city name, because the save request
     * sends the city as text.
     */
    private void setCityAdapter(ArrayList<All_CityList> all_cityLists, boolean isCounterCity) {
        try {
            ArrayAdapter<All_CityList> adapter = new ArrayAdapter<>(this, R.layout.spinner_item, all_cityLists);
            adapter.setDropDownViewResource(R.layout.spinner_item);
            if (isCounterCity) {
                sp_counter_city.setAdapter(adapter);
                sp_counter_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        counterCity = all_cityLists.get(position).getName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            } else {
                sp_res_city.setAdapter(adapter);
                sp_res_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        resCity = all_cityLists.get(position).getName();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Checks the fields in screen order and stops at the first failure, with one toast each. PIN
     * and phone checks use minimum lengths only, so 6 and 10 characters pass while 5 or 9 fail.
     * Email is only checked for being non-empty, and experience is not checked at all.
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
     * Asks the system for any openable image with request code 1002.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 1002);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on a successful result for request 1001. A missing data intent or "URI" extra
        // throws, and the exception is caught and printed, so nothing is uploaded.
        if (requestCode == 1001 && resultCode == RESULT_OK) {

            try {
                String URI = data.getExtras().get("URI").toString();
                Uri imageUri = Uri.parse(URI);
                Bitmap originalImage = Utils.getBitmap(getApplicationContext(), imageUri);
                if (originalImage != null) {
                    iv_profile.setVisibility(View.VISIBLE);
                    // Takes the last path segment as the file name; for example, a path ending in
                    // /pics/a.jpg gives a.jpg. uploadImagenew replaces this name before sending.
                    Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        // The bitmap is sent inside the request body as a Base64 string, not as a
                        // multipart file.
                        String img = Utils.getBase64EncodedString(originalImage);
                        uploadImagenew(img);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }


    }

    /**
     * Returns a file for a new picture in the shared Pictures/HMIS directory, creating the
     * directory when needed. It returns null and shows a toast if the directory cannot be created.
     * The name is IMG_SLF_ followed by a millisecond timestamp, so two pictures taken in different
     * milliseconds get different names.
     */
    private File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "HMIS");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                DialogUtil.showToastShortLength("Failed to create directory to take picture.");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(mediaStorageDir + File.separator + "IMG_SLF_" + timeStamp + ".jpg");
    }

    /**
     * Decodes the image behind a content URI, encodes it as Base64 and posts it with a name of
     * user name, an underscore and a millisecond timestamp. Any exception thrown before the
     * request is sent is swallowed without a message.
     */
    private void uploadImage(Uri uri) {
        try {
            InputStream imageStream = getContentResolver().openInputStream(uri);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(imageStream);
            Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);

            String encodedImg = Utils.getBase64EncodedString(bitmap);
            String imgName = UserPref.i().getUserName() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
            // This dialog cannot be cancelled, so the user cannot touch the screen until the
            // upload returns or fails.
            ProgressDialog loading = ProgressDialog.show(this, "UPLOADING...", "Please Wait...", false, false);
            AndroidNetworking.initialize(this);
            AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/UploadProfilePic")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("imageName", imgName)
                    .addBodyParameter("imageLocation", encodedImg)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loading.dismiss();
                                // The server's Status text is shown as it is. Success is a
                                // case-insensitive match on "SUCCESS", and an empty response array
                                // makes optJSONObject return null, which the catch turns into a
                                // toast.
                                DialogUtil.showToastShortLength(response.optJSONObject(0).optString("Status"));
                                if (response.optJSONObject(0).optString("Status").toUpperCase().contains("SUCCESS")) {
                                    picUrl = null;
                                }
                            } catch (Exception je) {
                                DialogUtil.showToastLongLength(je.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Loads the saved profile for userId and fills every field. Only the first array element is
     * used. This is also the place where the PIN watchers get attached when the device is online.
     */
    private void getProfileDetail() {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait..");
            dialog.show();
            AndroidNetworking.enableLogging();
            Log.i("profileresponce", "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProfileDetails" + "?userId=" + userId);
            AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadISDProfileDetails" + "?userId=" + userId)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                Log.i("LoadISDProfileDetails", "response items: " + response.length());
                                // An empty array makes getJSONObject throw; the catch shows the
                                // message and still attaches the watchers, so the form stays
                                // usable.
                                JSONObject obj = response.getJSONObject(0);
                                tv_user_name.setText(obj.optString("FullName"));
                                tv_emp_code.setText(String.format(obj.optString("EmpCode")));
                                tv_br_rank.setText(obj.optString("BranchRanking"));
                                tv_present_days.setText(obj.optString("PresentDays"));
                                tv_counter_name.setText(obj.optString("ChannelPartnerName"));
                                et_counter_address.setText(obj.optString("CounterAddress"));
                                et_counter_zip.setText(obj.optString("CounterPincode"));
                                et_res_address.setText(obj.optString("ResidentialAddress"));
                                et_res_zip.setText(obj.optString("ResidentialPincode"));
                                et_contact_no.setText(obj.optString("ContactNo"));
                                et_whatsapp_no.setText(obj.optString("WhatsappNo"));
                                et_emergency_no.setText(obj.optString("EmergencyContactNo"));
                                et_aadhar_no.setText(obj.optString("AadharNo"));
                                et_email.setText(obj.optString("Email"));
                                et_education.setText(obj.optString("Education"));
                                et_experience.setText(obj.optString("Experience"));
                                String dobValue = obj.optString("DOB");
                                String dojValue = obj.optString("DOJ");
                                // A missing DOB key makes optString return an empty string, which
                                // leaves the DOB empty and makes validation ask for it.
                                try {
                                    tv_dob.setText(dobValue + "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                tv_doj.setText(dojValue + "");
                                // The state ids are set directly as well as through the spinner
                                // listeners, so they hold the server values even before the
                                // one-item spinners lay out. City names arrive only through the
                                // listeners.
                                counterStateId = obj.optString("CounterStateId");
                                resStateId = obj.optString("ResidentialStateId");
                                setSelectedStateCityArr(counterStateId, obj.optString("CounterStateName"), obj.optString("CounterCity"), true);
                                setSelectedStateCityArr(resStateId, obj.optString("ResidentialStateName"), obj.optString("ResidentialCity"), false);
                                // Attached only after the PIN fields were filled above, so those
                                // setText calls do not start a lookup.
                                attachZipWatchers();

                                // Locks the form unless IsEditable is 1. optInt gives 0 for a
                                // missing flag, so such a profile is locked too. The exception is
                                // a Status containing "NO DATA FOUND", which leaves a user without
                                // saved data free to fill the form.
                                if (!(obj.optInt("IsEditable") == 1) && !obj.optString("Status").toUpperCase().contains("NO DATA FOUND")) {
                                    disableFields();
                                }
                            } catch (Exception je) {
                                DialogUtil.showToastLongLength(je.getMessage());
                                attachZipWatchers();
                            }

                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                            // Attaching the watchers here lets the user still enter PINs by hand
                            // when the profile could not be loaded.
                            attachZipWatchers();
                        }
                    });
        } catch (Exception ignored) {

        }

    }

    /**
     * Looks up the states and cities for one six-digit PIN and replaces both spinners of the
     * chosen address. The dialog cannot be cancelled, so the PIN cannot be edited while the lookup
     * runs.
     */
    private void getLocationList(String zipCode, boolean isCounterLoc) {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please wait..");
            dialog.setCancelable(false);
            dialog.show();
            AndroidNetworking.initialize(this);
            AndroidNetworking.post("https://portal.example/PartnerConnectWebAPI/api/app/PincodeAllDropdownList")
                    .addQueryParameter("pincode", zipCode)
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsObject(BaseResponse.class, new ParsedRequestListener<BaseResponse>() {
                        @Override
                        public void onResponse(BaseResponse response) {
                            // Both spinners are filled from the same response. Their listeners
                            // then store the first state id and first city name as soon as the
                            // spinners lay out.
                            setStateAdapter(response.getData().getAll_StateList(), isCounterLoc);
                            setCityAdapter(response.getData().getAll_CityList(), isCounterLoc);
                            dialog.dismiss();
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    /**
     * Sends every form field together with the stored location values. The state ids and city
     * names come from the selection fields filled by the spinner listeners, not from reading the
     * spinners. DOJ is sent as displayed, even though the form gives no way to edit it.
     */
    private void saveProfile() {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait..");
            dialog.show();
            String dealerId = UserPref.i().getDealerId();
            String dob = tv_dob.getText().toString();
            String doj = tv_doj.getText().toString();
            String counterAddress = et_counter_address.getText().toString();
            String counterPincode = et_counter_zip.getText().toString();
            String residentialAddress = et_res_address.getText().toString();
            String residentialPincode = et_res_zip.getText().toString();
            String contactNo = et_contact_no.getText().toString();
            String whatsappNo = et_whatsapp_no.getText().toString();
            String emergencyContactNo = et_emergency_no.getText().toString();
            String aadharNo = et_aadhar_no.getText().toString();
            String email = et_email.getText().toString();
            String education = et_education.getText().toString();
            String experience = et_experience.getText().toString();
            // Location text and coordinates are read from shared preferences under these keys;
            // whatever is stored there at save time is sent.
            String gpsLocation = SharedpreferenceUtility.getInstance().getString("current_address");
            String lat = SharedpreferenceUtility.getInstance().getString("current_lat");
            String longs = SharedpreferenceUtility.getInstance().getString("current_lang");
            AndroidNetworking.enableLogging();
            AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SaveProfileDetails")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("dealerId", dealerId)
                    .addBodyParameter("dob", dob)
                    .addBodyParameter("doj", doj)
                    .addBodyParameter("counterAddress", counterAddress)
                    .addBodyParameter("counterCity", counterCity)
                    .addBodyParameter("counterPincode", counterPincode)
                    .addBodyParameter("counterStateId", counterStateId)
                    .addBodyParameter("residentialAddress", residentialAddress)
                    .addBodyParameter("residentialCity", resCity)
                    .addBodyParameter("residentialPincode", residentialPincode)
                    .addBodyParameter("residentialStateId", resStateId)
                    .addBodyParameter("contactNo", contactNo)
                    .addBodyParameter("whatsappNo", whatsappNo)
                    .addBodyParameter("emergencyContactNo", emergencyContactNo)
                    .addBodyParameter("aadharNo", aadharNo)
                    .addBodyParameter("email", email)
                    .addBodyParameter("education", education)
                    .addBodyParameter("experience", experience)
                    .addBodyParameter("gpsLocation", gpsLocation)
                    .addBodyParameter("lat", lat)
                    .addBodyParameter("longs", longs)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                dialog.dismiss();
                                String status = response.optJSONObject(0).optString("Status");
                                DialogUtil.showToastShortLength(status);
                                // Only a Status containing "SUCCESS" in any letter case closes the
                                // screen; any other status is shown as a toast and the form stays
                                // open for another try.
                                if (status.toUpperCase().contains("SUCCESS")) {
                                    finish();
                                }
                            } catch (Exception je) {
                                DialogUtil.showToastLongLength(je.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception je) {
            je.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack) {
            super.onBackPressed();
        }
    }

    // ===================Image Upload New========================
    String Image_Name = "";

    /**
     * Uploads the Base64 image under a new name made of user name, underscore and millisecond
     * timestamp, replacing the name onActivityResult set. On success it reloads the picture from
     * the server instead of showing the local bitmap. Exceptions before sending are swallowed.
     */
    private void uploadImagenew(String encodedImg) {
        try {
            Image_Name = UserPref.i().getUserName() + "_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg";
            ProgressDialog loading = ProgressDialog.show(this, "UPLOADING...", "Please Wait...", false, false);
            AndroidNetworking.initialize(this);
            AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/UploadProfilePicAllUsers")
                    .addBodyParameter("userId", userId)
                    .addBodyParameter("imageName", Image_Name)
                    .addBodyParameter("imageLocation", encodedImg)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loading.dismiss();
                                DialogUtil.showToastShortLength(response.optJSONObject(0).optString("Status"));
                                // The network is checked again before reloading because the upload
                                // response can arrive long after the first check.
                                if (response.optJSONObject(0).optString("Status").toUpperCase().contains("SUCCESS")) {
                                    picUrl = null;
                                    if (!Utils.isNetworkConnected()) {
                                        DialogUtil.showNetworkError();
                                    } else {
                                        // profileload creates and shows a dialog, so it is run
                                        // through runOnUiThread to be sure that happens on the
                                        // main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                profileload(UserPref.i().getUserId());
                                            }
                                        });

                                    }
                                }
                            } catch (Exception je) {
                                DialogUtil.showToastLongLength(je.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ignored) {
        }

    }

    /**
     * Loads the stored picture path for the given id and shows it with Picasso. Despite the
     * parameter name, every caller passes the user id. The path is added to the service's base
     * address to form the image URL.
     */
    public void profileload(String empcode) {
        ProgressDialog pdialog = new ProgressDialog(this);
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserProfilePic" + "?userId=" + empcode)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            if (response != null) {
                                // A missing ImageLocation key or an empty array makes these calls
                                // throw; the catch dismisses the dialog and leaves the current
                                // image in place.
                                String itemResult = response.getJSONObject(0).getString("ImageLocation");
                                String url = ("https://inet.example/HMISEmpower/" + itemResult);
                                pdialog.dismiss();
                                if (!url.isEmpty()) {
                                    Picasso.with(getApplicationContext())
                                            .load(url)
                                            .into(iv_profile);
                                    pdialog.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            pdialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

}
