/*
 * Handles the end-trip alarm broadcast. While a logged-in user has a started, unfinished journey,
 * it stops LocationService and, if the stored day matches today, posts an ongoing reminder and
 * opens ShowEndTripReminder. If the stored day differs, it cancels the repeating alarm through
 * AlarmManagerHelper. If no journey is open, it stops EndTripService. The journey flags are read
 * from SharedpreferenceUtility on each broadcast. A diagnostic routine collects service,
 * permission, GPS and network status into one text line, which it writes to the log file and to
 * DBhelper.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.Manifest;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.galdarix.hmisempower.MyApplication;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.SplashActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.utils.EndTripService;
import com.galdarix.hmisempower.utils.LocationService;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.DBhelper;
import com.galdarix.hmisempower.winit.LocationTrackingService;

import java.io.File;

public class AlarmManagerHelperReceiver extends BroadcastReceiver {
    /**
     * Created lazily in checkAndLogAllScenarios and kept for later calls on this receiver
     * instance.
     */
    DBhelper DB;
    TextToSpeech tts;
    File audioFile;
    private static final String NOTIFICATION_CHANNEL_ID = "my_eot_id";
    /**
     * Fixed at 1, so each reminder replaces the previous one instead of stacking.
     */
    private static int notificationId = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        // True when the "TodayDates" preference equals today's day string, ignoring case.
        boolean samedate=SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(CalendarUtils.getCurrentDayAsStringNew());

        // All three flags must agree: logged in, journey started and journey not ended. Any other
        // combination falls to the else branch.
        if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin")&&SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started")&&!SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended"))
        {
            // Location tracking is halted before the date check, whatever that check decides.
            if (isMyServiceRunning(LocationService.class,context)) {

                Intent stopServiceIntent = new Intent(context, LocationService.class);
                context.stopService(stopServiceIntent);
            }
            // samedate chooses between reminding today and cancelling the alarm once the stored
            // day is no longer today.
            if(samedate){
                showNotification("End Trip Reminder","Please do endtrip for today before 12:00. ",context);
                Intent dialogIntent = new Intent(context, ShowEndTripReminder.class);
                // NEW_TASK is needed to start an activity from a receiver's context. SINGLE_TOP
                // with CLEAR_TOP reuses an existing reminder instance instead of stacking a new
                // one on each five-minute broadcast.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(dialogIntent);
            }
            else {
                // This acts on AlarmManagerHelper's static fields, so it cancels only an alarm
                // that class scheduled in this process.
                AlarmManagerHelper.stopEndtripAlarmCheck();
            }


        } else {
            // stopService on a service that is not running has no effect, so no running check is
            // made here.
            Intent stopServiceIntent = new Intent(context, EndTripService.class);
            context.stopService(stopServiceIntent);
        }
    }
    /**
     * Writes a fixed phrase as tts_audio.wav into the app-specific Music folder on external
     * storage. It then posts the same reminder as onReceive, but only when synthesizeToFile
     * returns SUCCESS and the stored day is today.
     */
    private void createAudioFile(Context context) {
        audioFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "tts_audio.wav");
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            String text = "This is your notification message";
            int result = tts.synthesizeToFile(text, null, audioFile, "tts_audio");
            if (result == TextToSpeech.SUCCESS) {
                boolean samedate=SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(CalendarUtils.getCurrentDayAsStringNew());
                if(samedate){
                    showNotification("End Trip Reminder","Please do endtrip for today before 12:00. ",context);
                }


            }
        }

    }

    /**
     * Posts one high-priority notification on "hmisempower-channel" that opens SplashActivity when
     * tapped.
     */
    public void showNotification(String title, String messageBody,Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An existing channel is removed here, and it is created again below before the
            // notification is posted.
            if (notificationManager.getNotificationChannel("hmisempower-channel") != null) {
                notificationManager.deleteNotificationChannel("hmisempower-channel");
            }
        }

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Bitmap bitmap = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // ImageDecoder exists from API 28, and older versions fall back to BitmapFactory.
                // A decode failure is only printed, leaving bitmap null.
                bitmap = ImageDecoder.decodeBitmap(ImageDecoder.createSource(context.getResources(), R.mipmap.ic_launcher));
            } else {
                bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context, SplashActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        // setFlags followed by addFlags leaves CLEAR_TOP, SINGLE_TOP and NEW_TASK all set.
        // NEW_TASK lets the launch come from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 1 with FLAG_IMMUTABLE, wrapping an intent that carries an empty Bundle.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            // Channels exist from API 26, and on older versions the builder's own sound and
            // priority apply instead.
            NotificationChannel channel = new NotificationChannel("hmisempower-channel", "HMIS_CHANNEL", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(soundUri, audioAttributes);
            notificationManager.createNotificationChannel(channel);
        }

        // Bodies containing "<html>" are blanked, so such a notification shows only its title.
        if (messageBody != null && messageBody.contains("<html>")) {
            messageBody = "";
        }

        // Ongoing stops the notification from being swiped away, while auto-cancel removes it when
        // it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "hmisempower-channel")
                .setContentTitle(title)
                .setContentText(messageBody)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSound(soundUri)
                .setColor(ContextCompat.getColor(context, R.color.ic_launcher_background))
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                .setOngoing(true)
                .setAutoCancel(true);

        notificationManager.notify(notificationId, builder.build());
    }
    /**
     * Builds a comma-separated status line such as "<version>,location service running,GPS turned
     * off,No network connected". It appends that line with a timestamp to the log file, then
     * stores it through DBhelper.
     */
    private void checkAndLogAllScenarios(Context context, boolean serviceRunning) {
        boolean isPermission_Network_Gps_Error = false;
        StringBuilder loginfo = new StringBuilder();
        String androidversion = Utils.getVersionName(MyApplication.getInstance());

        loginfo.append(androidversion);

        // Service not running
        if (!serviceRunning) {
            isPermission_Network_Gps_Error = true;
            loginfo.append(",location service not running");
        } else
            loginfo.append(",location service running");

        // Location permission denied
        if (ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            isPermission_Network_Gps_Error = true;
            loginfo.append(",Location permission Denied");
            Log.i("locationpermission", "location fine or coarse permission:: false");

        }else if (Build.VERSION.SDK_INT > 28 && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED){
            isPermission_Network_Gps_Error = true;
            loginfo.append(",BackGround Location permission Denied");
            Log.i("locationpermission", "location ACCESS_BACKGROUND_LOCATION permission:: false");
        }else{
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if(!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                isPermission_Network_Gps_Error = true;
                loginfo.append(",GPS turned off");
                Log.i("locationpermission", "location gps on :: false");
            } else
                Log.i("locationpermission", "location gps on:: true");
        }

        // No network
        if(!Utils.checkNetworkStatus().getNetwork())
        {
            isPermission_Network_Gps_Error = true;
            loginfo.append(",No network connected");
            Log.i("locationpermission", "No network connected");
        }

        Utils.writeIntoLog("\n" + " Time:" +
                LocationTrackingService.getDate_time() + " AlarmManager Loc GPS Info :: " + loginfo.toString());
        Utils.writeIntoLog("\n----------------------------");
        // A stopped service already sets the error flag, so this condition holds on every path and
        // the row is always written.
        if (isPermission_Network_Gps_Error||serviceRunning) {
            // Save only to DB
            try {
                if (DB == null)
                    DB = new DBhelper(context);

                // The row has zero coordinates and "0" for time and id, so only the last column
                // carries the status text. Any database error is swallowed so the receiver keeps
                // running.
                double currentLat = 0;
                double currentLng = 0;
                String date_time = String.valueOf("0");

                String imeiNumber = String.valueOf("0");
                DB.insertDataForLog(currentLat, currentLng, date_time, imeiNumber, loginfo.toString());
            } catch (Exception e) {
                // Avoid crash
            }
        }

    }

    /**
     * Matches by fully qualified class name against getRunningServices. On Android 8.0 and later,
     * that call returns only the caller's own services.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i ("Service status", "Not running");
        return false;
    }

}
