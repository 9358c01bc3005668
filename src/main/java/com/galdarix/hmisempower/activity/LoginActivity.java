/*
 * Runs the sign-in screen. It checks that a user name, a password, policy consent and a network
 * connection are present, then posts the credentials with the device's Android ID to the web
 * service. On a "valid" reply it copies the user's flags and statuses into shared preferences and
 * the saved user record, starts the Firebase messaging token registration, and for some users with
 * a zero position pushes the stored current location. It then posts a login record carrying the
 * coordinates fetched in onResume and opens Main2Activity however that post ends. One progress
 * dialog stays up from the login request until a failure branch or that final post dismisses it.
 */
package com.galdarix.hmisempower.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.ConnectionHelper;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.lang.reflect.Field;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A login screen that offers login via username/password.
 */
public class LoginActivity extends BaseActivity {

    public static final String TAG = "LoginActivity";
    Context mContext;
    View view1;
    EditText EtUsr;
    TextView forgot;
    TextView mCbShowPwd;
    EditText mEtPwd;
    /**
     * Coordinates from the latest fix in getAndCheckCurrentLocation. They are reset to 0.0 on
     * every resume and sent as text in the login record, so "0.0" goes out when no fix has arrived
     * yet or location permission is missing.
     */
    double lati;
    double longi;
    TextView signin;
    /**
     * A new dialog is created for each login attempt. Because it cannot be cancelled, it blocks
     * the screen until a failure branch of the login reply, or either callback of the login-record
     * post, dismisses it.
     */
    ProgressDialog progressDialog;
    /**
     * Popup built by showDialog. Any showing instance is dismissed before the field is replaced,
     * so only one popup is on screen at a time.
     */
    CustomDialog customDialog;
    public LayoutInflater inflater;
    Preference preference;
    private ConnectionHelper connectionHelper;
    CheckBox check_pp;
    TextView cbtms;
    /**
     * The service base address is written into this view, but the view is hidden right after, so
     * it is never visible on this screen as shown.
     */
    TextView tvUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_login);

        forgot = findViewById(R.id.forgot);
        signin = findViewById(R.id.signin);
        EtUsr = findViewById(R.id.Et_Usr);
        mEtPwd =  findViewById(R.id.EtPwd);
        mCbShowPwd = findViewById(R.id.CbShowPwd);
        check_pp = findViewById(R.id.check_pp);
        cbtms = findViewById(R.id.cbtms);
        tvUrl = findViewById(R.id.tvUrl);
        mContext = this;
        inflater = this.getLayoutInflater();

        // The version text comes from Utils.getVersionName2 and is displayed without any
        // formatting.
        String strVersion = Utils.getVersionName2();
        TextView textView = findViewById(R.id.tvVersion);
        textView.setText(strVersion);

        tvUrl.setVisibility(View.GONE);
        tvUrl.setText("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/");

        // to show password as clickable
        mCbShowPwd.setPaintFlags(mCbShowPwd.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Toggles password visibility. If the field is currently revealed
        // (HideReturnsTransformationMethod), it masks it again and relabels the link "show". Any
        // other state, including the layout's initial one, reveals the text and relabels it
        // "hide".
        mCbShowPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mEtPwd.getTransformationMethod() == HideReturnsTransformationMethod.getInstance()) {
                    mCbShowPwd.setText(Html.fromHtml(getString(R.string.show_password)));
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());

                } else {
                    mCbShowPwd.setText(Html.fromHtml(getString(R.string.hide_password)));
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });

        forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(LoginActivity.this, ForgotPassword.class);
                startActivity(i);
            }
        });

        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request starts only when validate passes. Both values are trimmed before
                // they are sent, so leading and trailing spaces never reach the server.
                if (validate()) {
                    loginWithImeiLock(EtUsr.getText().toString().trim(), mEtPwd.getText().toString().trim());
                }
            }
        });
        // The span offsets index this exact sentence. Offsets 14 to 31 (end exclusive) cover "
        // Terms of Service", because 'T' sits at 15 and the final 'e' at 30. Changing the wording
        // shifts these ranges.
        Spannable WordtoSpan = Spannable.Factory.getInstance().newSpannable("I agree to the Terms of Service & Privacy Policy");
        WordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
            }
        }, 14, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 33 to 48 cover " Privacy Policy", running from the space after '&' to the end of
        // the 48-character string. Both links open PrivacyPolicyActivity.
        WordtoSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
            }
        }, 33, 48, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cbtms.setText(WordtoSpan);
        // LinkMovementMethod routes taps on the text to the ClickableSpans. Without it the spans
        // would render but not respond.
        cbtms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showUrlsPopop(){
        showDialog();
    }

    /**
     * Builds a Yes/No popup with two choices, DEV and UAT. Tapping a choice only swaps the two
     * views' highlight colours. Either button simply dismisses the popup, and neither reads which
     * choice is highlighted.
     */
    public void showDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
        view1 = LayoutInflater.from(this).inflate(R.layout.custom_common_popup_urls, null);

        preference = new Preference(this);
        // The width is the stored display width minus 60. If no width was stored, the default of
        // 320 gives a 260-pixel dialog.
        int width = preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60;
        customDialog = new CustomDialog(this, view1, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        // The views inside view1 are looked up after show(). They belong to the inflated layout,
        // so their listeners still take effect while the dialog is open.
        if (!customDialog.isShowing()) customDialog.show();

        TextView title = view1.findViewById(R.id.tvTitlePopup);
        final TextView tvDEV = view1.findViewById(R.id.tvDev);
        final TextView tvUAT = view1.findViewById(R.id.tvUAT);
        Button okBT = view1.findViewById(R.id.btnYesPopup);
        Button cancelBT = view1.findViewById(R.id.btnNoPopup);
        okBT.setText("YES");
        cancelBT.setText("NO");
        title.setText("Alert!");

        // Highlights DEV and resets UAT to white-on-black, so exactly one option looks selected
        // after any tap.
        tvDEV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvDEV.setBackgroundColor(Color.parseColor("#1c52a2"));
                tvDEV.setTextColor(Color.WHITE);
                tvUAT.setBackgroundColor(Color.WHITE);
                tvUAT.setTextColor(Color.BLACK);
            }
        });
        tvUAT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tvUAT.setBackgroundColor(Color.parseColor("#1c52a2"));
                tvUAT.setTextColor(Color.WHITE);
                tvDEV.setBackgroundColor(Color.WHITE);
                tvDEV.setTextColor(Color.BLACK);
            }
        });

        cancelBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });

        // YES button click event
        okBT.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The YES button does the same as NO: it dismisses the popup if it is still
                // showing.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
        });
    }

    /**
     * Sends the dealer's coordinates and address to the service as a GET request, then shows the
     * reply's "Status1" text as a long toast. A network failure shows the generic server error
     * instead.
     */
    private void UpdateDealerLocation(String id, String lat, String lan, String address) {
        // The library is initialised before each request in this screen. That keeps every sender
        // here independent of call order.
        AndroidNetworking.initialize(LoginActivity.this);

        // Each value is passed through Uri.encode so that spaces or '&' in the address cannot
        // split the query. For example, "A & B" becomes "A%20%26%20B".
        String URL = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateDealerLocation?Id=" + Uri.encode(id) + "&Latitude=" + Uri.encode(lat) + "&Longitude=" + Uri.encode(lan) + "&Location_Address=" + Uri.encode(address);

        AndroidNetworking.get(URL)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element of the reply array is read. An empty array or
                            // a missing "Status1" key throws JSONException, and that exception's
                            // message is toasted instead.
                            JSONObject jsonObject = response.getJSONObject(0);
                            String status = jsonObject.getString("Status1");
                            DialogUtil.showToastLongLength(status);
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Posts the login form and handles the reply. A "valid" status stores session flags, then
     * triggers token registration, an optional location update and the login-record post. Any
     * other status, a parse failure or a network error shows a toast and dismisses the progress
     * dialog, leaving the user on this screen.
     */
    public void loginWithImeiLock(final String usrnm, final String usrpass) {

        progressDialog = new ProgressDialog(LoginActivity.this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Authenticating...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // The upper-cased Android ID identifies the device. The same value is sent again in the
        // login record and stored as "DeviceId" by getDeviceDetails.
        String android_id = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();

        final String URL = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoginWithIMEILock";

        AndroidNetworking.initialize(LoginActivity.this);
        // The privacy acceptance flag can be the constant "true" because validate refuses to get
        // this far unless the checkbox is ticked. The IMEI field is sent empty.
        AndroidNetworking.post(URL)
                .addBodyParameter("Str_UserName", usrnm)
                .addBodyParameter("Str_Password", usrpass)
                .addBodyParameter("Str_Deviceid", android_id)
                .addBodyParameter("Str_PrivacyPolicyAccept", "true")
                .addBodyParameter("Str_IMEINo", "")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);

                            // Gson maps the first object of the reply onto User. The raw JSON text
                            // of that object is also saved further down through UserPref.
                            final User user = new Gson().fromJson(jsonObject.toString(), User.class);

                            // The constant is on the left, so a null login status falls into the
                            // invalid branch instead of throwing.
                            if ("valid".equalsIgnoreCase(user.getLoginStatus())) {
                                SharedpreferenceUtility.getInstance().putBoolean("IsLogin", true);
                                SharedpreferenceUtility.getInstance().putBoolean("isScan", user.isScan());
                                SharedpreferenceUtility.getInstance().putBoolean("IsStandScan", user.isStandScan());
                                SharedpreferenceUtility.getInstance().putBoolean("isManual", user.isMannual());
                                try {
                                    // IS_PUNCHED becomes true only when punch-in is "valid" and
                                    // punch-out is "invalid"; every other combination stores
                                    // false. For example, valid/valid means the user punched out,
                                    // so false. A null status throws inside this try, and
                                    // IS_PUNCHED then keeps its previous value.
                                    if(user.getPunchInStatus().equalsIgnoreCase("valid") && user.getPunchOutStatus().equalsIgnoreCase("invalid")) {
                                        SharedpreferenceUtility.getInstance().putBoolean("IS_PUNCHED", true);
                                    }else if(user.getPunchInStatus().equalsIgnoreCase("invalid") && user.getPunchOutStatus().equalsIgnoreCase("invalid")) {
                                        SharedpreferenceUtility.getInstance().putBoolean("IS_PUNCHED", false);
                                    }else if(user.getPunchInStatus().equalsIgnoreCase("valid") && user.getPunchOutStatus().equalsIgnoreCase("valid")) {
                                        SharedpreferenceUtility.getInstance().putBoolean("IS_PUNCHED", false);
                                    }else {
                                        SharedpreferenceUtility.getInstance().putBoolean("IS_PUNCHED", false);
                                    }
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }

                                SharedpreferenceUtility.getInstance().putString("", mEtPwd.getText().toString());

                                // Each journey flag is true only when its status text equals
                                // "valid", ignoring case. The logs below echo the reply and the
                                // stored result so the two can be compared.
                                SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Started",  user.getJourneyStartStatus().equalsIgnoreCase("valid"));
                                SharedpreferenceUtility.getInstance().putBoolean("IS_Journey_Ended",  user.getJourneyEndStatus().equalsIgnoreCase("valid"));

                                Log.i("JourneyStartStatus", "login :: user response Start Status: "+user.getJourneyStartStatus());
                                Log.i("JourneyStartStatus", "login :: user response end Status: "+user.getJourneyEndStatus());
                                Log.i("JourneyStartStatus", "login :: journeyStartStaus: "+SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started"));
                                Log.i("JourneyStartStatus", "login :: journeyEndStaus: "+SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended"));

                                // The server date is stored under two keys, "PresentDate" and
                                // "TodayDates", with the same value.
                                SharedpreferenceUtility.getInstance().putString("PresentDate", user.getTodayDates());
                                SharedpreferenceUtility.getInstance().putString("TodayDates", user.getTodayDates());

                                // The menu flags are true only for the text "true", ignoring case.
                                // Any other text stores false.
                                SharedpreferenceUtility.getInstance().putBoolean("MT_MENU", user.getMTMenu().equalsIgnoreCase("true"));

                                SharedpreferenceUtility.getInstance().putBoolean("STORE_MENU", user.getIsCDSTPermission().equalsIgnoreCase("true"));

                                // This status is optional in the reply. When it is null, the
                                // stored "IsNonWMS" flag keeps its earlier value instead of being
                                // overwritten.
                                if (user.getIsNonWMS() != null)
                                    SharedpreferenceUtility.getInstance().putBoolean("IsNonWMS", user.getIsNonWMS().equalsIgnoreCase("true"));
                                UserPref.i().saveUserData(jsonObject.toString());

                                // The token fetch runs asynchronously. "IsLogin" has already been
                                // set true above, and getCurrentFCMToken checks that flag before
                                // it submits anything.
                                getCurrentFCMToken(mContext, user);

                                // Runs when either coordinate is the text "0.0" and the user type
                                // is "isd". Both coordinates are then replaced with the stored
                                // current position and the dealer record is updated on the server.
                                if (("0.0".equalsIgnoreCase(user.getLatitude())
                                        || "0.0".equalsIgnoreCase(user.getLongitude()))
                                        && "isd".equalsIgnoreCase(user.getUserType())) {
                                    user.setLatitude(SharedpreferenceUtility.getInstance().getString("current_lat"));
                                    user.setLongitude(SharedpreferenceUtility.getInstance().getString("current_lang"));

                                    // Saving the updated User replaces the record saved from raw
                                    // JSON above, so later reads see the substituted coordinates.
                                    UserPref.i().saveUserData(user);

                                    UpdateDealerLocation(user.getDealerId(),
                                            SharedpreferenceUtility.getInstance().getString("current_lat"),
                                            SharedpreferenceUtility.getInstance().getString("current_lang"),
                                            SharedpreferenceUtility.getInstance().getString("current_address"));
                                }

                                // Runs without waiting for the token or location requests, which
                                // finish on their own. The progress dialog is dismissed inside
                                // this call's callbacks.
                                sendLoginDetails(user);
                            } else {
                                // The dialog is dismissed here because sendLoginDetails is not
                                // reached on this path.
                                DialogUtil.showToastShortLength("Invalid Username or Password!");
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Covers connection and HTTP failures. The library's error message is
                        // shown as given.
                        DialogUtil.showToastLongLength("Server Error: " + error.getMessage());
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Posts the login audit record: the user ID, the login coordinates with empty logout ones, and
     * the device, OS and app version. The screen moves to Main2Activity on success and on error
     * alike, so the login itself does not depend on this post.
     */
    private void sendLoginDetails(final User user) {
        AndroidNetworking.initialize(this);

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartInsertUpdateUserLogInOutDetails")
                .addBodyParameter("UserId", UserPref.i().getUserId())
                .addBodyParameter("LogInLat", lati + "")
                .addBodyParameter("LogInLong", longi + "")
                .addBodyParameter("LogOutLat", "")
                .addBodyParameter("LogOutLong", "")
                .addBodyParameter("DeviceId", Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase())
                .addBodyParameter("SDKVersion", getSDKDetails())
                .addBodyParameter("ApkVersion", Utils.getVersionName(MyApplication.getInstance()))
                .addBodyParameter("DeviceName", getDeviceDetail())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            Log.i("UserLogInOut", "onResponse: " + response);
                        } catch (Exception e) {

                        }

                        // The keyboard is hidden and focus moved before leaving. The dialog is
                        // then dismissed, and finish() removes this screen so Back from
                        // Main2Activity does not return to login.
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                        signin.requestFocus();

                        Intent intent1 = new Intent(LoginActivity.this, Main2Activity.class);
                        startActivity(intent1);
                        progressDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed post is only logged. The navigation steps below match the
                        // success path exactly.
                        Log.i("UserLogInOut", "onResponse: " + error.getErrorBody());

                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
                        signin.requestFocus();

                        Intent intent1 = new Intent(LoginActivity.this, Main2Activity.class);
                        startActivity(intent1);

                        progressDialog.dismiss();
                        finish();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from ForgotPassword or the
        // policy page, so the coordinates are refreshed each time.
        getAndCheckCurrentLocation(this);
    }


    /**
     * Requests one high-accuracy fix and stores it in lati and longi when it arrives. Because the
     * result is asynchronous, a login submitted before the fix arrives still sends 0.0.
     */
    public void getAndCheckCurrentLocation(Context context) {
        lati = 0.0;
        longi = 0.0;

        //location fetch

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        fusedLocationClient.getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
                    @Override
                    public boolean isCancellationRequested() {
                        // Always reporting "not cancelled" lets the request run until the provider
                        // completes it.
                        return false;
                    }

                    @Override
                    public CancellationToken onCanceledRequested(@NonNull OnTokenCanceledListener onTokenCanceledListener) {
                        CancellationTokenSource cts = new CancellationTokenSource();
                        cts.getToken();
                        return null;
                    }
                })
                .addOnSuccessListener(location -> {
                    // A null location, meaning no fix was available, leaves the coordinates at
                    // 0.0.
                    if (location != null) {
                        lati = location.getLatitude();
                        longi = location.getLongitude();
                    }
                });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard tied to the password field whenever the screen loses the
        // foreground.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(mEtPwd.getWindowToken(), 0);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast: user name,
     * then password, then the policy checkbox, then network connectivity. Emptiness is tested on
     * the raw field text.
     */
    private boolean validate() {
        if (TextUtils.isEmpty(EtUsr.getText().toString())) {
            DialogUtil.showToastLongLength("Please enter user name");
            return false;
        }
        if (TextUtils.isEmpty(mEtPwd.getText().toString())) {
            DialogUtil.showToastLongLength("Please enter your password");
            return false;
        }
        if (!check_pp.isChecked()) {
            DialogUtil.showToastLongLength("Please read and accept the privacy and policy");
            return false;
        } else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }
        return true;
    }

    /**
     * Fetches the Firebase token and registers it with the server if it differs from the saved
     * one, or if "TokenChanged" shows an earlier registration was never confirmed. Registration
     * also requires "IsLogin" to be true. A failed task or any exception shows a toast and submits
     * nothing.
     */
    public void getCurrentFCMToken(Context mContext, User user) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    try {
                        if (!task.isSuccessful()) {
                            DialogUtil.showToastShortLength("Fetching Google FCM registration token failed.");
                            return;
                        }
                        String token = task.getResult();

                        // The stored token is replaced and "TokenChanged" set true before
                        // submitting. If the post then fails, the flag stays true and the next
                        // fetch submits again even when the token matches.
                        if (!token.equals(UserPref.i().getDeviceToken())
                                || SharedpreferenceUtility.getInstance().getBoolean("TokenChanged")) {
                            UserPref.i().setDeviceToken(token);
                            SharedpreferenceUtility.getInstance().putBoolean("TokenChanged", true);
                            if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
                                Log.i("deviceDetails", "onResponse: called");
                                // getDeviceDetails must run first, because submitDetails reads the
                                // OS name and device name that it stores in preferences.
                                getDeviceDetails(mContext);
                                // A null or empty device ID from the login reply is sent as an
                                // empty string. That also controls which device ID submitDetails
                                // saves into the user record afterward.
                                if (user.getDeviceId() != null && !user.getDeviceId().isEmpty()) {
                                    submitDetails(mContext, user.getDeviceId());
                                } else {
                                    submitDetails(mContext, "");
                                }
                            }
                        }
                    } catch (Exception e) {
                        DialogUtil.showToastLongLength("Fetching Google FCM registration token failed.");
                    }
                });
    }

    /**
     * Posts the token, device and version details for the current user. On a reply whose first
     * element has status "ok", it updates the saved user's device ID and version name and clears
     * "TokenChanged".
     */
    public void submitDetails(Context mContext, String deviceId) {
        // Normalising null to empty ensures the request body and the later emptiness check both
        // work with a string.
        if (deviceId == null) deviceId = "";
        final String finalDeviceId = deviceId;
        AndroidNetworking.initialize(mContext);

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/DeviceDetails")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("tokenKey", UserPref.i().getDeviceToken())
                .addBodyParameter("imeiNo", "")
                .addBodyParameter("deviceId", deviceId)
                .addBodyParameter("apkVersion", Utils.getVersionName(MyApplication.getInstance()))
                .addBodyParameter("sdkVersion", SharedpreferenceUtility.getInstance().getString("OSName"))
                .addBodyParameter("deviceName", SharedpreferenceUtility.getInstance().getString("DeviceName"))
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.i("deviceDetails", "onResponse: " + response.toString());
                            JSONObject jsonObject = response.getJSONObject(0);
                            // This toast appears as soon as the first element parses, before the
                            // status is checked.
                            DialogUtil.showToastShortLength("Token Saved.");
                            // optString returns an empty string for a missing key, so a missing
                            // status counts as not "ok". In that case "TokenChanged" stays true
                            // and the next token fetch retries.
                            if (jsonObject.optString("status").equalsIgnoreCase("ok")) {
                                User savedUser = UserPref.i().getUserData();
                                if (savedUser != null) {
                                    if (finalDeviceId != null && !finalDeviceId.isEmpty()) {
                                        // A non-empty device ID from the reply is replaced with
                                        // the locally stored Android ID, not the value that was
                                        // passed in. An empty one stays empty.
                                        savedUser.setDeviceId(SharedpreferenceUtility.getInstance().getString("DeviceId"));
                                    } else {
                                        savedUser.setDeviceId("");
                                    }
                                    savedUser.setVersionName(Utils.getVersionName(MyApplication.getInstance()));

                                    UserPref.i().saveUserData(savedUser);
                                }
                                SharedpreferenceUtility.getInstance().putBoolean("TokenChanged", false);
                            }
                        } catch (JSONException e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("deviceDetails", "onResponse: " + error.getErrorDetail());
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Stores the OS text, the device name and the upper-cased Android ID in preferences for
     * submitDetails and the user record to read. Any exception is shown as a short toast, and the
     * values already stored are left as they were.
     */
    private static void getDeviceDetails(Context mContext) {

        try {
            SharedpreferenceUtility.getInstance().putString("OSName", getSDKDetails());
            SharedpreferenceUtility.getInstance().putString("DeviceName", getDeviceDetail());
            SharedpreferenceUtility.getInstance().putString("DeviceId", android.provider.Settings.Secure.getString(mContext.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID).toUpperCase());
        } catch (Exception e) {
            DialogUtil.showToastShortLength("Error: " + e.getMessage());
        }
    }

    public static String getSDKDetails() {
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            // Takes the name of the public VERSION_CODES field at index SDK_INT. If the array is
            // shorter than that index, the exception falls to the catch and the method returns
            // "Android: N/A".
            String osName = fields[Build.VERSION.SDK_INT].getName();
            int sdkVersion = Build.VERSION.SDK_INT;

            String osVersion = "Android " + Build.VERSION.RELEASE;

            // For example, release "13" with SDK_INT 33 gives "Android 13 | <field name> | 33".
            return osVersion + " | " + osName + " | " + sdkVersion;
        } catch (Exception e) {
            return "Android: N/A";
        }
    }

    /**
     * Joins the manufacturer and model with " : ", so "Acme" and "X1" give "Acme : X1". "N/A" is
     * returned only if reading them throws.
     */
    public static String getDeviceDetail() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String Model = Build.MODEL;

            return manufacturer + " : " + Model;
        } catch (Exception e) {
            return "N/A";
        }
    }
}
