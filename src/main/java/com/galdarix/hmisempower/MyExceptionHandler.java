/*
 * Handles any uncaught exception on app threads by logging it, running a service check and then
 * ending the process at once. The check, restartService, asks the system whether
 * LocationTrackingService is running and reads saved login, journey and date flags from shared
 * preferences; when all of them line up it writes log lines. scedhuleAlarm is a separate entry
 * that sets a wakeup alarm thirty seconds ahead, which broadcasts to AlarmServiceReciever.
 */
package com.galdarix.hmisempower;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.winit.LocationTrackingService;
import com.galdarix.hmisempower.winit.utilities.AlarmServiceReciever;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Context mcontext;

    public MyExceptionHandler(Context context) {
        mcontext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MyExceptionHandler", "uncaughtException: ", ex);
        restartService();
        // The process is killed and the VM exited right after the check; the previous default
        // handler is not called, so nothing else sees the exception.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }

    private void restartService() {
        // True when the service is not found among the running services reported by the system.
        boolean isServiceStopped = !isMyServiceRunning(LocationTrackingService.class);

        Log.i("Loc_Tracking_Service", "restartService called ");

        String mDate = SharedpreferenceUtility.getInstance().getString("TodayDates");
        String currentDate = CalendarUtils.getCurrentDayAsStringNew();

        // Both dates are compared as strings, ignoring case, so they must use the same format for
        // a same-day match.
        boolean isSameDayDate = mDate.equalsIgnoreCase(currentDate);
        // The log lines below are reached only if the service is running, the user is logged in, a
        // journey has started and not ended, and the stored date equals today.
        if (!isServiceStopped) {
            if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin")) {
                if (SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started")) {
                    if (!SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended")) {
                        if (isSameDayDate) {
                            Log.i("Loc_Tracking_Service", "LocationTrackingService called ");
                            if (mcontext != null) {
                                Log.i("Loc_Tracking_Service", "scedhuleAlarm1 called ");
                            } else {
                                Log.i("Loc_Tracking_Service", "context is Null ");
                            }
                        }
                    }
                }
            }
        }
    }


    public void scedhuleAlarm() {
        try {

            AlarmManager manager = (AlarmManager) mcontext.getSystemService(Context.ALARM_SERVICE);
            // 30 * 1000 ms puts the alarm 30 seconds after now on the elapsed-realtime clock,
            // which keeps counting through sleep and ignores wall-clock changes.
            long intervalMillis = (30 * 1000);
            long timingInMiliSec = SystemClock.elapsedRealtime() + intervalMillis;
            Intent myIntent = new Intent(mcontext, AlarmServiceReciever.class);
            int flag = PendingIntent.FLAG_IMMUTABLE;
            // Request code 0 with the same intent yields the same PendingIntent each time, so a
            // new call replaces any alarm already set with it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(mcontext, 0, myIntent, flag);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                // On Android 12 and later the alarm is set only if exact alarms are permitted;
                // otherwise nothing is scheduled and no toast appears.
                if (manager != null && manager.canScheduleExactAlarms()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timingInMiliSec, pendingIntent);
                    } else {
                        manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timingInMiliSec, pendingIntent);
                    }

                    Toast.makeText(mcontext, "Reminder On", Toast.LENGTH_SHORT).show();
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    manager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timingInMiliSec, pendingIntent);
                } else {
                    manager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, timingInMiliSec, pendingIntent);
                }

                Toast.makeText(mcontext, "Reminder On", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception ex) {
            // Any exception from scheduling shows an Error toast instead of propagating.
            Toast.makeText(mcontext, "Error", Toast.LENGTH_SHORT).show();
        }
    }


    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) mcontext.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches by fully qualified class name; on recent Android versions this list holds only
        // the app's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }
}
