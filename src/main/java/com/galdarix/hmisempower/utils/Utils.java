/*
 * Static helpers for the HMIS Android app. They cover app and device details, network checks,
 * storage folders, image decoding, Base64 encoding and watermarking, attachments, dates, one-shot
 * location capture, a size-capped text log, and route and straight-line distances. Folder paths
 * are built when the class loads from DialogUtil.context, so that context must be set before any
 * member of Utils is first touched. Location flows from getAndCheckCurrentLocation through the
 * mock check to either sendBroadcast or a background saveLocationAndRefreshHome, which geocodes
 * the fix and writes it to preferences. The route and log helpers share the static log path, which
 * must be set through intializeLogFilePath before anything is logged.
 */
package com.galdarix.hmisempower.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnTokenCanceledListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.winit.LatLagDO;
import com.watermark.androidwm_light.WatermarkBuilder;
import com.watermark.androidwm_light.bean.WatermarkText;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {
    /**
     * Name of the app's root folder under the external files dir; the same name is reused for the
     * public Pictures subfolder in decodeBase64StringIntoFile.
     */
    private static final String APP_DIR = "HMIS";
    private static final String DOCS_DIR = "docs";
    /**
     * Evaluated once in the static initializer, so it dereferences DialogUtil.context at
     * class-load time; a null context there fails class initialization for every later call.
     */
    private static final String APP_DIR_LOC = DialogUtil.context.getExternalFilesDir(null) + "/" + APP_DIR;
    /**
     * Full path of the docs folder. createAppDIR creates it only when the HMIS root is created on
     * the same call.
     */
    public static String DOCS_DIR_LOC = APP_DIR_LOC + "/"+DOCS_DIR;
    private static final String NOTIFICATION_DIR = "notification_docs";
    /**
     * Full path of the notification folder, created by createNotificationDir.
     */
    public static String NOTIFICATION_DIR_LOC = APP_DIR_LOC+"/" +NOTIFICATION_DIR;
    private static long TIME_GAP = 5L;

    private static OkHttpClient okHttpClient;
    /**
     * Lazily builds one shared client on the first call and hands the same instance to every later
     * caller, so its connection pool is reused. The connect, read and write timeouts are all ten
     * minutes, so slow uploads are not cut off early.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient()
                    .newBuilder()
                    .connectTimeout(10, TimeUnit.MINUTES)
                    .readTimeout(10, TimeUnit.MINUTES)
                    .writeTimeout(10, TimeUnit.MINUTES)
                    .build();
        }
        return okHttpClient;
    }

    /**
     * Prefixes the installed versionName with "HMIS Version ". If the package lookup throws
     * NameNotFoundException, the fixed fallback "HMIS Version 1.0" is returned instead.
     */
    public static String getVersionName(Context ctx){
        String versionName = "HMIS Version 1.0";
        try {
            versionName = "HMIS Version "+ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;

    }

    /**
     * Returns the installed version code, or 0 if the package lookup fails.
     */
    public static long getVersionCode(Context ctx){
        long versionCode = 0;
        try {
            PackageInfo pInfo = ctx.getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);

            // API 28 and above expose the full long code through getLongVersionCode. Older
            // releases only have the int field, which is widened to long here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = pInfo.getLongVersionCode();
                Log.i("getVersionCode", "getLongVersionCode: "+versionCode);
            } else {
                //noinspection deprecation
                versionCode = pInfo.versionCode;
                Log.i("getVersionCode", "getVersionCode: "+versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Same idea as getVersionName but with a colon after "Version". It resolves the name through
     * the application singleton, so it needs no Context argument. Any exception falls back to
     * "HMIS Version: 1.0".
     */
    public static String getVersionName2(){
        String versionName = "HMIS Version: 1.0";
        try {
            return new StringBuilder().append("HMIS Version: ").append(getAppVersion()).toString();
        } catch (Exception e){

        }
        return versionName;

    }

    /**
     * Returns an empty string if the package lookup fails.
     */
    public static String getAppVersion() {
        String versionName = "";
        try {
            versionName = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * Builds a line such as "Android <release> | <field name> | <api level>". The middle part is
     * the name of the public VERSION_CODES field at index SDK_INT in the reflected field array.
     * Any exception, including an index past the end of that array, yields "Android: N/A".
     */
    public static String getSDKDetails() {
        try {
            Field[] fields = Build.VERSION_CODES.class.getFields();
            @SuppressLint("DefaultLocale") final String OSName = fields[Build.VERSION.SDK_INT].getName();
            final int OSApi = Build.VERSION.SDK_INT;
            final String OSVersionName = Build.VERSION.RELEASE;
            return "Android " + OSVersionName + " | " + OSName + " | " + OSApi;

        } catch (Exception e) {
            return "Android: N/A";
        }
    }

    public static String getDeviceDetail() {
        try {
            return Build.MANUFACTURER + " : " + Build.MODEL;
        } catch (Exception e) {
            return "N/A";
        }
    }

    /**
     * Fetches the FCM token asynchronously; every branch below runs later, on the listener.
     */
    public static void getCurrentFCMToken(Context context, User user) {
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    try
                    {
                        if (!task.isSuccessful()) {
                            // Shows a toast and returns; nothing is stored when the token task
                            // fails.
                            DialogUtil.showToastShortLength("Fetching Google FCM registration token failed.");
                            return;
                        }else {
                            Log.i("FcmToken","getCurrentFCMToken: "+task.getResult());
                            // Get new FCM registration token
                            String token = task.getResult();

                            // Returns early only when the token equals the stored one and the
                            // "TokenChanged" flag is false. Once the flag has been set to true
                            // below, each later call stores and resubmits again, even with an
                            // unchanged token.
                            if (token.equals(UserPref.i().getDeviceToken()) && !SharedpreferenceUtility.getInstance().getBoolean("TokenChanged")) {
                                return;
                            } else {
                                UserPref.i().setDeviceToken(token);
                                SharedpreferenceUtility.getInstance().putBoolean("TokenChanged", true);

                                // Device details are refreshed and submitted only for a logged-in
                                // user. The user's device id is sent when it is non-empty;
                                // otherwise an empty string is sent.
                                if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
                                    getDeviceDetails(context);
                                    if (user.getDeviceId() !=null && !user.getDeviceId().isEmpty()) {
                                        Connection.submitDetails(context, user.getDeviceId());
                                    }else {
                                        Connection.submitDetails(context, "");
                                    }
                                }
                            }
                        }
                    }catch (Exception e){
                        // Any exception in the listener, such as a null user or a null result, is
                        // reported with a long toast rather than thrown.
                        DialogUtil.showToastLongLength("Fetching Google FCM registration token failed.");
                    }
                });
    }

    /**
     * Saves the OS string, the device string and the uppercased ANDROID_ID under the keys
     * "OSName", "DeviceName" and "DeviceId". Connection.submitDetails runs right after this call.
     */
    private static void getDeviceDetails(Context mContext){
        try {
            SharedpreferenceUtility.getInstance().putString("OSName", getSDKDetails());

            SharedpreferenceUtility.getInstance().putString("DeviceName", getDeviceDetail());
            SharedpreferenceUtility.getInstance().putString("DeviceId",
                    Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID).toUpperCase());
        } catch (Exception e) {
            DialogUtil.showToastShortLength("Error: "+e.getMessage());
        }
    }

    /**
     * Returns true when the HMIS root already exists or was just created, and false only when
     * creating the root fails. The docs subfolder is attempted only right after the root is
     * created, and a failure there is only logged, so an existing root without docs still returns
     * true.
     */
    public static boolean createAppDIR(){

        File dir = new File(DialogUtil.context.getExternalFilesDir(null), APP_DIR);

        if (!dir.exists()) {
            if (dir.mkdirs()) {
                dir = new File(APP_DIR_LOC, DOCS_DIR);
                if (!dir.exists()) {
                    if (dir.mkdirs()) {
                        Log.d("MyFolder", "createAppDIR: App  created");
                    } else {
                        Log.d("MyFolder", "createAppDIR: App not created");
                    }
                }
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Ensures HMIS/notification_docs exists, creating the root first if needed. It returns false
     * only when the root cannot be created; a failure to create the subfolder is logged and still
     * returns true.
     */
    public static boolean createNotificationDir(){

        File appDir = new File(DialogUtil.context.getExternalFilesDir(null), APP_DIR);

        if (appDir.exists()) {
            File notificationDir = new File(APP_DIR_LOC, NOTIFICATION_DIR);
            if (!notificationDir.exists()) {
                if (notificationDir.mkdirs()) {
                    Log.d("MyFolder", "createAppDIR: App  created");
                } else {
                    Log.d("MyFolder", "createAppDIR: App not created");
                }
            }else {
                return true;
            }
        }else{
            if (appDir.mkdirs()) {
                File notificationDir = new File(APP_DIR_LOC, NOTIFICATION_DIR);
                if (!notificationDir.exists()) {
                    if (notificationDir.mkdirs()) {
                        Log.d("MyFolder", "createAppDIR: App  created");
                    } else {
                        Log.d("MyFolder", "createAppDIR: App not created");
                    }
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Starts from checkNetworkStatus. When that says connected and Main2Activity.mContext is set,
     * it also requires the active network to be cellular or Wi-Fi and to report usable downstream
     * bandwidth. Without that context, the plain status result is returned unchanged.
     */
    public static boolean isNetworkConnected() {

        boolean isNetworkConnected = false;
        com.galdarix.hmisempower.model.Network isNetwork = checkNetworkStatus();

        isNetworkConnected = isNetwork.getNetwork();
        if (isNetworkConnected && Main2Activity.mContext != null) {
            ConnectivityManager cm = (ConnectivityManager) Main2Activity.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkCapabilities nc = null;

            if (cm != null) {
                Network network = cm.getActiveNetwork();
                if (network != null) {
                    nc = cm.getNetworkCapabilities(network);
                }
            }

            if (nc != null && (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))) {

                // Kbps divided by 1024. The 0.01 threshold below equals about 10.24 Kbps, so a
                // link reporting 10 Kbps (0.0098) counts as disconnected and a toast is shown.
                float downloadSpeed = nc.getLinkDownstreamBandwidthKbps() / 1024f; // in Mbps

                Log.d("NetworkSpeed", "Mobile Speed Range: " + downloadSpeed);

                if (downloadSpeed > 0.01) {
                    isNetworkConnected = true;
                } else {
                    // Notify user about poor data speed
                    Toast.makeText(Main2Activity.mContext, "No active network connection found.", Toast.LENGTH_SHORT).show();
                    isNetworkConnected = false;
                }

            } else {
                // The active network is missing, or has neither a cellular nor a Wi-Fi transport
                // (for example Ethernet or VPN-only), so it is treated as offline.
                isNetworkConnected = false;
                Toast.makeText(Main2Activity.mContext, "No active network connection found.", Toast.LENGTH_SHORT).show();
            }
        }

        return isNetworkConnected;

    }

    /**
     * Returns true if the DNS lookup of the fixed host name succeeds and false on any exception.
     * It blocks while resolving, so it should be called off the main thread.
     */
    public static boolean isNetworkWorking(){
        try {
            InetAddress address = InetAddress.getByName("com.google.com");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * On API 23 and above, true means the active network has a Wi-Fi or cellular transport. Older
     * releases fall back to the legacy NetworkInfo connected flag.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities =
                        connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                return capabilities != null
                        && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            } else {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        }
        return false;
    }

    /**
     * Wi-Fi is checked before mobile, so a device connected to both reports "Wi-Fi". The type
     * string is "Wi-Fi", "Mobile" or "No-Network", and the boolean is true for the first two.
     */
    public static com.galdarix.hmisempower.model.Network checkNetworkStatus() {
        com.galdarix.hmisempower.model.Network network = new com.galdarix.hmisempower.model.Network();

        ConnectivityManager connManager = (ConnectivityManager)
                MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mMobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (mWifi != null && mWifi.isAvailable() && mWifi.isConnected()) {
            network.setNetwork(true);
            network.setNetworktype("Wi-Fi");
        } else if (mMobile != null && mMobile.isAvailable() && mMobile.isConnected()) {
            network.setNetwork(true);
            network.setNetworktype("Mobile");
        } else {
            network.setNetwork(false);
            network.setNetworktype("No-Network");
        }
        return network;
    }

    /**
     * The ANDROID_ID setting is uppercased so it matches the value getDeviceDetails saves under
     * "DeviceId".
     */
    public static String getDeviceIdOrAndroidId() {
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID).toUpperCase();
    }

    /**
     * 24-hour time in the default time zone, without a date. It is stored as
     * "last_location_update" by saveLocationAndRefreshHome.
     */
    public static String getCurrentTime() {
        Date c = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        return df.format(c);
    }

    /**
     * Checks only the GPS provider, so a device whose location comes only from the network
     * provider reports false.
     */
    public static boolean isLocationEnabled() {
        LocationManager mgr = (LocationManager)MyApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        return mgr.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Measures the list at its current exact width with an unbounded height, then fixes the layout
     * height to the full content height. This way every row is laid out inside a parent scroll
     * container. Because it reads getWidth, it gives a useful height only after the view has been
     * laid out. Exceptions are ignored.
     */
    public static void setRecyclerViewHeight(RecyclerView recyclerView) {
        try {
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int widthSpec = View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
            // Measure the full content height for the current width
            recyclerView.measure(widthSpec, heightSpec);
            params.height = recyclerView.getMeasuredHeight();
            recyclerView.requestLayout();
            // With nested scrolling off, the enclosing scroll view handles the scrolling instead
            // of the list.
            recyclerView.setNestedScrollingEnabled(false);
        } catch (Exception e) {
        }
    }

    /**
     * Accepts only ASCII letters and digits. The "*" quantifier lets an empty string match, and a
     * null argument throws from Pattern.matcher.
     */
    public static boolean isSerialNoPatternMatched(String serialNo) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9]*$");
        //Matching the compiled pattern with the input
        Matcher matcher = pattern.matcher(serialNo);
        return matcher.matches();
    }

    /**
     * Decodes in two passes, because a stream cannot be rewound. The first pass reads only the
     * bounds, and the second reopens the URI and decodes at a power-of-two sample size.
     */
    public static Bitmap getBitmap(Context context, Uri imageUri) {
        Bitmap newBitmap = null;
        try {
            InputStream input = context.getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;

            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();

            int REQUIRED_SIZE = 250;
            int sampleSize = 1;
            // Keeps doubling while both halved sides stay at least 250. Example: a 4000x3000 image
            // goes 1→2→4→8 and stops at 8, because 3000/16 = 187 is below 250. It decodes at about
            // 500x375.
            while ((onlyBoundsOptions.outWidth / sampleSize / 2 >= REQUIRED_SIZE) &&
                    (onlyBoundsOptions.outHeight / sampleSize / 2 >= REQUIRED_SIZE)) {
                sampleSize *= 2;
            }
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            input = context.getContentResolver().openInputStream(imageUri);
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inSampleSize = sampleSize;
            newBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
        } catch (Exception e) {
            // On failure a toast shows the message and null is returned.
            Toast.makeText(context.getApplicationContext(), "bitmap Exception e " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return newBitmap;
    }

    /**
     * Same two-pass decode as the other overload, but the target is half of the screen's shorter
     * side, and each step is appended to the caller's logBuilder.
     */
    public static Bitmap getBitmap(Context context, Uri imageUri, StringBuilder logBuilder) {
        logBuilder.append("\ngetBitmap method called");
        Bitmap newBitmap = null;
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: on a 1080x2400 screen the target is 1080 / 2 = 540. A 4000x3000 image then
            // gets scale 4, because 4000/4/2 = 500 is below 540, and decodes at about 1000x750.
            int REQUIRED_SIZE = Math.min(metrics.widthPixels, metrics.heightPixels);
            REQUIRED_SIZE /= 2;

            logBuilder.append("\nOpening InputStream for URI: " + imageUri.toString());
            InputStream input = context.getContentResolver().openInputStream(imageUri);
            logBuilder.append("\nInputStream opened");

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();
            logBuilder.append("\nBitmapFactory decodeStream (bounds) completed");

            logBuilder.append("\nREQUIRED_SIZE:" + REQUIRED_SIZE);
            int scale = 1;
            while ((onlyBoundsOptions.outWidth / scale / 2 >= REQUIRED_SIZE) &&
                    (onlyBoundsOptions.outHeight / scale / 2 >= REQUIRED_SIZE)) {
                scale *= 2;
            }
            logBuilder.append("\nCalculated scale: " + scale);

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            input = context.getContentResolver().openInputStream(imageUri);
            bitmapOptions.inJustDecodeBounds = false;
            bitmapOptions.inSampleSize = scale;
            newBitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
            logBuilder.append("\nBitmapFactory decodeStream (actual image) completed");

        } catch (Exception e) {
            logBuilder.append("\nException in getBitmap: " + e.getMessage());
            e.printStackTrace();
            Toast.makeText(context.getApplicationContext(), "BitmapFactory Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        logBuilder.append("\ngetBitmap result: " + (newBitmap != null ? newBitmap.toString() : "null"));
        return newBitmap;
    }

    /**
     * Returns the JPEG as a single-line Base64 string, because NO_WRAP leaves out line breaks.
     * Returns null on any exception, including a null bitmap or a null user type.
     */
    public static String getBase64EncodedString(Bitmap bitmap) {
        try {
            int IMAGE_COMPRESSION = 50;
            //to avoid image compression for ISD users
            if (UserPref.i().getUserType().equalsIgnoreCase("ISD")) {
                IMAGE_COMPRESSION = 100; //image compression
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, IMAGE_COMPRESSION, baos);
            byte[] imageBytes = baos.toByteArray();
            return Base64.encodeToString(imageBytes, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sizes the buffer from the file length cast to int and fills it with one read call. On an I/O
     * failure the exception is only printed, and the buffer is still encoded with whatever it
     * holds.
     */
    public static String getBase64EncodedString(File file) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(bytes,Base64.NO_WRAP);
    }

    /**
     * Copies the URI content into the external cache as "TempFile.<extension>". Any earlier temp
     * file with that extension is deleted first, so each call replaces the previous copy. Returns
     * null on error or when the file is too large.
     */
    public static File getFileFromUri(Context context, Uri uri, String extension){
        try {
            File file = new File(context.getExternalCacheDir(), "TempFile."+extension);
            if (file.exists()){
                file.delete();
            }
            FileOutputStream fos = new FileOutputStream(file);

            InputStream is = context.getContentResolver().openInputStream(uri);
            byte[] buf = new byte[4096];
            int bytesRead = 0;
            if(is!=null) {
                // The copy stops when read returns 0 or -1. A null stream leaves an empty file,
                // which then passes the size check.
                while ( (bytesRead = is.read(buf)) > 0) {
                    fos.write(buf, 0, bytesRead);
                }
                is.close();
            }

            fos.flush();
            fos.close();
            // 5242880 bytes is 5 x 1024 x 1024, and the limit is inclusive. A file of exactly 5 MB
            // is returned, while one byte more gives a toast and null.
            if (file.length() <= 5242880L) {
                return file;
            }else{
                DialogUtil.showToastLongLength("File size exceeded! File up to 5 MB is allowed.");
                return null;
            }

        }catch (Exception e){
            DialogUtil.showToastLongLength("Error at file attach: "+e.getMessage());
            return null;
        }
    }

    /**
     * Builds "DOC_<userId>_<yyyyMMdd_HHmmssSSS>.<extension>". The US locale keeps the digits
     * ASCII, and the millisecond part keeps names made in quick succession apart.
     */
    public static String getCustomFileName(String extension) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String currentDateandTime = sdf.format(new Date());
        return "DOC_" + UserPref.i().getUserId() + "_" + currentDateandTime + "."+extension;
    }

    /**
     * Decodes with DEFAULT flags, which also accept line-wrapped input, and writes the bytes to
     * the public Pictures/HMIS folder as "DOC_<timestamp>.<extension>". Unlike getCustomFileName,
     * the name has no user id. Write errors are only printed.
     */
    public static void decodeBase64StringIntoFile(String encodedString, String extension) {
        try {
            String folderName = APP_DIR;
            File path = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), folderName);
            if (!path.exists()) {
                if (!path.mkdirs()) {
                    DialogUtil.showToastShortLength("Failed to create directory to take picture.");
                    return;
                }
            }
            byte[] encode = android.util.Base64.decode(encodedString, android.util.Base64.DEFAULT);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
            String currentDateandTime = sdf.format(new Date());
            String imgName = "DOC_"+currentDateandTime+"."+extension;
            java.io.File mRecFile = new File(path + java.io.File.separator + imgName);
            FileOutputStream fos = new FileOutputStream(mRecFile);
            fos.write(encode);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True once the current epoch millis reach the timestamp stored under
     * "APP_UPDATE_POP_UP_TIME". A smaller or zero stored value therefore allows the popup at once.
     */
    public static boolean canShowUpdatePopupAfterDelay(){
        Date date = new Date();
        long time = date.getTime();
        SharedpreferenceUtility sharePreference= new SharedpreferenceUtility();
        long delayDate = sharePreference.getLong("APP_UPDATE_POP_UP_TIME");
        return time >= delayDate;
    }

    /**
     * Parses a "dd/MM/yyyy" birth date and returns whole years of age. Unparseable input prints
     * the error and returns 0.
     */
    public static int getAge(String dateFormat){
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        Date date = null;
        try {
            date = format.parse(dateFormat);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) return 0;
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.setTime(date);
        dob.set(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH));

        int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // Subtracts one year when this year's birthday has not come yet, comparing day-of-year
        // values. Example: a birth on day 228 checked on day 70 twenty-four calendar years later
        // gives 24 - 1 = 23.
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)){
            year--;
        }

        return year;
    }

    /**
     * Both formats use the default locale, and a parse failure is thrown to the caller rather than
     * caught.
     */
    public static String changeDateFormat(String date, String inputFormat, String outputFormat) throws ParseException {
        SimpleDateFormat inputDateFormat = new SimpleDateFormat(inputFormat);
        SimpleDateFormat outputDateFormat = new SimpleDateFormat(outputFormat);
        return outputDateFormat.format(inputDateFormat.parse(date));
    }

    @SuppressLint("ObsoleteSdkInt")
    public static int getBatteryPercentage(Context context) {

        // -1 is only a starting value. The method returns from inside the try, and any exception
        // ends in the final return of 100.
        int batteryLevel = -1;
        try{
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // On API 21 and above the battery service reports the percentage directly.
            return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        } else {
            Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            batteryLevel = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
            int scale = intent != null ? intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;
            // Example: level 45 and scale 50 give 0.9, which returns 90. With no sticky intent
            // both values are -1, so -1/-1 = 1.0 and the method returns 100.
            double batteryPct = batteryLevel / (double) scale;

            return (int)(batteryPct * 100);
        }}catch (Exception e){
            e.printStackTrace();
        }
        return 100;
    }

    @SuppressLint({"MissingPermission", "LogNotTimber"})
    public static void getAndCheckCurrentLocation(Context mContext) {
        // Returns silently unless at least one of fine or coarse location permission is granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            return;

        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext);
        fusedLocationClient
                .getCurrentLocation(LocationRequest.PRIORITY_HIGH_ACCURACY, new CancellationToken() {
            @Override
            public CancellationToken onCanceledRequested(@androidx.annotation.NonNull OnTokenCanceledListener onTokenCanceledListener) {
                new CancellationTokenSource().getToken();
                return null;
            }

            @Override
            public boolean isCancellationRequested() {
                return false;
            }
        })
                .addOnSuccessListener(location -> {
                    // A null fix is ignored. A mock fix triggers sendBroadcast. A real fix is
                    // saved on a new thread, because the geocoding in saveLocationAndRefreshHome
                    // blocks on network I/O.
                    if (location != null) {
                        if (isMockLocation(location)) {
                            sendBroadcast();
                        } else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    saveLocationAndRefreshHome(location, "UTILS");
                                }
                            }).start();
                        }
                    }
                });
    }

    /**
     * Uses the platform flag set when the location came from a mock provider.
     */
    public static boolean isMockLocation(Location location) {
        return location.isFromMockProvider();
    }

    /**
     * Shows a toast, then sends an implicit broadcast with action "STOP_MAIN_ACTIVITY" through
     * DialogUtil.context for any registered receiver to act on.
     */
    public static void sendBroadcast() {
        DialogUtil.showToastLongLength("Mock Location Detected.");
        Intent intent = new Intent("STOP_MAIN_ACTIVITY");
        DialogUtil.context.sendBroadcast(intent);
    }

    /**
     * Writes only when checkNetworkStatus reports a connection. Offline, the method stores nothing
     * and the previously saved values stay in place. The source string is used only in the log
     * line.
     */
    public static void saveLocationAndRefreshHome(Location location, String source) {
        com.galdarix.hmisempower.model.Network network = Utils.checkNetworkStatus();
        if (network.getNetwork()) {
            String address = Utils.getAddress(location.getLatitude(), location.getLongitude());
            SharedpreferenceUtility.getInstance().putString("current_address", address);
            // Stored both as one "lat,lng" string and as separate keys, where "current_lang" holds
            // the longitude. The fix time from getCurrentTime is stored alongside.
            SharedpreferenceUtility.getInstance().putString("current_lat_long",
                    location.getLatitude() + "," + location.getLongitude());
            SharedpreferenceUtility.getInstance().putString("current_lat",
                    String.valueOf(location.getLatitude()));
            SharedpreferenceUtility.getInstance().putString("current_lang",
                    String.valueOf(location.getLongitude()));
            SharedpreferenceUtility.getInstance().putString("last_location_update", Utils.getCurrentTime());
            Log.d("APP_SCOUT_WARNING", "APP_SCOUT_WARNING. "+source);
            Log.d("location", "prefrence. Long" + SharedpreferenceUtility.getInstance().getString("current_lang") + "  LAt: " + SharedpreferenceUtility.getInstance().getString("current_lat") + "  Accuracy : " + SharedpreferenceUtility.getInstance().getString("current_address"));
        }
    }


    public static String getAddress(double lat, double lng) {
        Geocoder geoCoder = new Geocoder(DialogUtil.context, Locale.getDefault());
        try {
            List<Address> list = geoCoder.getFromLocation(lat, lng, 1);
            if (list != null && list.size() > 0) {
                Address place = list.get(0);
                StringBuilder result = new StringBuilder();

                for (int i = 0; i < place.getMaxAddressLineIndex(); i++) {
                    result.append(place.getAddressLine(i)).append("\n");
                }

                result.append(place.getAddressLine(0));

                return result.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    @SuppressLint("ObsoleteSdkInt")
    public static Bitmap getBitmapWithoutScaling(Context context, Uri imageUri) {
        Bitmap scaledBitmap = null;
        try {
            InputStream input = context.getContentResolver().openInputStream(imageUri);
            scaledBitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
        }
        return scaledBitmap;
    }

    /**
     * Like getBase64EncodedString, but always at JPEG quality 100, whatever the user type.
     */
    public static String getBase64EncodedString2(Bitmap bitmap) {
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] byteArrayImage = stream.toByteArray();
            return Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for a null input or any watermarking failure. Otherwise it returns a new image
     * with the current timestamp tiled across it.
     */
    public static Bitmap getWatermarkedBitmap(Context context, Bitmap bitmap) {

        Bitmap waterMark = null;

        if (bitmap != null) {
            try{
            WatermarkText watermarkText = getWatermarkedText();
            waterMark = WatermarkBuilder.create(context, bitmap)
                    .loadWatermarkText(watermarkText)
                    .setTileMode(true)
                    .getWatermark()
                    .getOutputImage();
        }catch (Exception e){}
        }
        return waterMark;
    }

    private static WatermarkText getWatermarkedText() {
        // Pattern without an explicit locale, so the default locale is used. The text is centred,
        // gray at alpha 150 out of 255, rotated 30 degrees and sized 30.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
        WatermarkText watermarkText = new WatermarkText(currentDate)
                .setPositionX(0.5)
                .setPositionY(0.5)
                .setTextColor(Color.GRAY)
                .setTextAlpha(150)
                .setRotation(30)
                .setTextSize(30);

        return watermarkText;
    }

    /**
     * Inserts the bitmap into the MediaStore image collection with the title "Title", then turns
     * the returned content path into a Uri.
     */
    public static Uri getImageUriFromBitmap(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Builds "IMG_<userId>_<yyyyMMdd_HHmmssSSS>.jpg", mirroring getCustomFileName.
     */
    public static String getCustomImageName(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        String currentDateandTime = sdf.format(new Date());
        String fileName = "IMG_" + UserPref.i().getUserId() + "_" + currentDateandTime + ".jpg";
        return fileName;
    }


    /**
     * Folder for the text log. While it is null, writeIntoLog does nothing.
     */
    private static String LogFilePath = null;

    public static void intializeLogFilePath(String Path) {
        LogFilePath = Path;
    }

    public static String getLogFilePath(){
        return LogFilePath;
    }

    /**
     * Appends the message bytes, in the platform default charset, to LocationService.txt under
     * LogFilePath, creating the folder if it is missing. Callers add their own newlines.
     */
    public static void writeIntoLog(String strMessage) {
        if (LogFilePath == null)
            return;

        try {
            // The size check runs before the append, so a log that has reached 15 MB is deleted
            // and the log restarts with this message.
            deleteLogFile(LogFilePath + "/LocationService.txt");

            File root = new File(LogFilePath);
            if (!root.exists()) {
                root.mkdirs();
            }
            File gpxfile = new File(LogFilePath + "/LocationService.txt");
            FileOutputStream fos = new FileOutputStream(gpxfile, true);

            BufferedOutputStream output = new BufferedOutputStream(fos);
            output.write(strMessage.getBytes());
            output.flush();
            output.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the whole source into the target through channel transfer, overwriting the target.
     * The finally block closes both channels, even when the copy throws.
     */
    private static void copyFile(File gpxfile, File file) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            inChannel = new FileInputStream(gpxfile).getChannel();
            outChannel = new FileOutputStream(file).getChannel();
            outChannel.transferFrom(inChannel, 0, inChannel.size());
        } finally {
            if (inChannel != null) inChannel.close();
            if (outChannel != null) outChannel.close();
        }
    }

    public static void deleteLogFile(String strPath) {
        try {
            File file = new File(strPath);
            // Integer division rounds down to whole MB. 15728639 bytes gives 14 and the file is
            // kept, while 15728640 bytes gives 15 and it is deleted.
            if (file.exists() && ((file.length() / (1024 * 1024)) >= 15)) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Instance method returning a timestamp with milliseconds in the same pattern getTimediffrence
     * parses. The log helpers use it to stamp entries.
     */
    public String getDate_time() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String formattedDate = df.format(c.getTime());
        return formattedDate;
    }

    /**
     * Returns start minus end in milliseconds, so it is positive when the start stamp is later.
     * Example: stamps five seconds apart with the first later give 5000. Any parse failure leaves
     * the result at 0.
     */
    private long getTimediffrence(String start_date, String end_date) {
        //time diffrence
        long time_diff = 0;
        String time1 = start_date;
        String time2 = end_date;

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        try {
            Date date1 = format.parse(time1);
            Date date2 = format.parse(time2);
            Log.i("DistanceMatrix", "getTimediffrence: "+String.valueOf( date1.getTime() - date2.getTime()));
            time_diff = date1.getTime() - date2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return time_diff;
    }

    /**
     * Sums distance.value from every leg of every route in a Directions JSON response. It returns
     * -1 for null input or a status other than "OK". A parse error midway prints the error and
     * returns the partial sum.
     */
    private long getTotalDistance(String jsonData) {
        long totalDistance = 0;

        if (jsonData == null) {
            return -1;
        }

        try {
            JSONObject jObject = new JSONObject(jsonData);
            String status = jObject.getString("status");

            if (!status.equals("OK")) {
                return -1;
            }

            JSONArray routes = jObject.getJSONArray("routes");
            for (int i = 0; i < routes.length(); i++) {
                JSONArray legs = routes.getJSONObject(i).getJSONArray("legs");
                for (int j = 0; j < legs.length(); j++) {
                    JSONObject leg = legs.getJSONObject(j);
                    if (leg.has("distance")) {
                        JSONObject distance = leg.getJSONObject("distance");
                        totalDistance += distance.getLong("value");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return totalDistance;
    }


    /**
     * Returns the raw Directions JSON for a walking route between two "lat,lng" pairs, or null
     * when offline or on any exception. Its output is the input getTotalDistance expects.
     */
    public String getDistanceMatrixForBatch(String Org_lat, String Org_lang, String dest_lat, String dest_lags) {
        try {
            if (isNetworkConnected()) {
                // Each coordinate pair is URL-encoded so its comma is escaped in the query string.
                String waypointsLatLong = "origin=" + URLEncoder.encode(Org_lat + "," + Org_lang, "UTF-8") + "&destination=" + URLEncoder.encode(dest_lat + "," + dest_lags, "UTF-8");

                StringBuilder urlString = new StringBuilder();
                urlString.append(waypointsLatLong);

                String Url = "https://maps.googleapis.com/maps/api/directions/json?" + urlString + "&mode=walking&key=" + "YOUR_GOOGLE_MAPS_API_KEY";

                String respString = "";

                writeIntoLog("\n----------------------------");
                // The API key is left out of the log
                writeIntoLog("\n Time:" + getDate_time() + " getDistanceMatrixForBatch >>" + "URL : " + Url.substring(0, Url.lastIndexOf("&key=")));

                URL url = new URL(Url);
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setRequestMethod("GET");

                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String strCurrentLine;
                StringBuilder response = new StringBuilder();
                // Lines are joined without separators, which is enough for JSON parsing.
                while ((strCurrentLine = in.readLine()) != null) {
                    response.append(strCurrentLine);
                }
                in.close();

                respString = response.toString();
                writeIntoLog("\n Time:" + getDate_time() + " getDistanceMatrixForBatch >>" + "Response : " + response.toString());
                writeIntoLog("\n----------------------------");
                return respString;
            }

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Great-circle (haversine) distance in meters on a sphere of radius 6,371,000 m, and the
     * result is logged. Example: two points one degree of latitude apart on the same meridian give
     * a = sin²(0.0087266) ≈ 7.615e-5 and c ≈ 0.0174533 rad, which is about 111,195 m.
     */
    public double distance_calfromDB(LatLagDO initialStationLatLag, LatLagDO finalStationLatLag) {
        double distanceInMeters;
        double R = 6.371E06; // Radius of the earth in meters

        double lat1 = Math.toRadians(initialStationLatLag.getLatitude()); // Start
        double lon1 = Math.toRadians(initialStationLatLag.getLongitude()); // Start
        double lat2 = Math.toRadians(finalStationLatLag.getLatitude()); // End
        double dLon = Math.toRadians(finalStationLatLag.getLongitude()) - lon1;

        double a = Math.pow(Math.sin((lat2 - lat1) / 2.0), 2.0) +
                Math.cos(lat1) * Math.cos(lat2) *
                        Math.pow(Math.sin(dLon / 2.0), 2.0);

        double c = Math.asin(Math.sqrt(a)) * 2.0;
        String cur_date=getDate_time();
        distanceInMeters = c * R;
        writeIntoLog("\n Time:" + cur_date + " distance_calfromDB: Distance in mtrs : " + distanceInMeters);


        return distanceInMeters;
    }

    /**
     * Any exception from the lookup, not just a missing package, returns false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    // Scales linearly with elapsed time, reaching 200 after 15 minutes
    private float calculateDynamicAccuracyThreshold(long elapsedTimeInMillis) {
        // Example: 7.5 minutes is 450,000 ms, and 450,000 / 900,000 x 200 gives 100. Nothing caps
        // the value, so 30 minutes gives 400.
        float MAX_ACCURACY_THRESHOLD = 200.0F;
        long MAX_ACCURACY_THRESHOLD_SERVICE_DURATION = TimeUnit.MINUTES.toMillis(15);
        float accuracyThreshold = (float) ((double) elapsedTimeInMillis / MAX_ACCURACY_THRESHOLD_SERVICE_DURATION * MAX_ACCURACY_THRESHOLD);
        return accuracyThreshold;
    }


}
