/*
 * Schedules and cancels a repeating wake-up broadcast to AlarmManagerHelperReceiver. The broadcast
 * is first due at 23:45 today and then repeats every five minutes. Both methods share the static
 * alarmManager and pendingIntent fields, so a start takes effect only once per process, until the
 * stop method clears the manager.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.galdarix.hmisempower.database.SharedpreferenceUtility;

import java.util.Calendar;

public class AlarmManagerHelper {

    private static AlarmManager alarmManager;
    private static PendingIntent pendingIntent;
    public static void setEndTripAlarmCheck(Context context) {
        try {
            // This schedules the alarm once until it is stopped. While the static alarmManager is
            // non-null, later calls do nothing. stopEndtripAlarmCheck cancels the alarm and resets
            // the field.
            if(alarmManager==null){
                alarmManager = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);
                Intent intent = new Intent(context, AlarmManagerHelperReceiver.class);

                // Request code 7 identifies this broadcast, and the stop method cancels it by
                // reusing this stored PendingIntent.
                pendingIntent =
                        PendingIntent.getBroadcast(context,
                                7,
                                intent,
                                PendingIntent.FLAG_IMMUTABLE);

                Calendar calendar = Calendar.getInstance();

                // Only today's calendar is adjusted, so after 23:45 the first trigger is already
                // in the past and is not moved to tomorrow.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE,45);
                calendar.set(Calendar.SECOND, 00);
                long milliSeconds=calendar.getTimeInMillis();
                long currentTime= System.currentTimeMillis();
                boolean samedate=SharedpreferenceUtility.getInstance().getString("TodayDates").equalsIgnoreCase(CalendarUtils.getCurrentDayAsStringNew());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (null != alarmManager) {
                        if (alarmManager.canScheduleExactAlarms()) {
                            // 300000 ms is five minutes, so from 23:45 the receiver runs at 23:50,
                            // 23:55 and onward until the alarm is cancelled.
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, milliSeconds, 300000, pendingIntent);
                            Toast.makeText(context, "EOT Reminder On", Toast.LENGTH_SHORT).show();
                        } else {
                            // Without exact-alarm permission nothing is scheduled, and the field
                            // is cleared so a later call tries again.
                            alarmManager = null;
                        }
                    }
                } else {
                    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, milliSeconds, 300000, pendingIntent);
                    Toast.makeText(context, "EOT Reminder On", Toast.LENGTH_SHORT).show();
                }


            }
        }catch (Exception ex){
            // A failure is only shown as a short toast with the exception text and is not
            // rethrown.
            Toast.makeText(context, "EOT Alarm Manager Error"+ex.toString(), Toast.LENGTH_SHORT).show();

        }

    }
    public static void stopEndtripAlarmCheck() {
        // Only alarmManager is cleared, and the next start call builds a fresh PendingIntent
        // anyway.
        if(alarmManager!=null&&pendingIntent!=null){
            alarmManager.cancel(pendingIntent);
            alarmManager = null;
        }

    }
}
