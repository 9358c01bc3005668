/*
 * Runs on an alarm broadcast and starts LocationTrackingService for every user type except seven
 * listed roles. It records the decision both in logcat and in the app log file.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.LocationTrackingService;

public class AlarmServiceReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Loc_Tracking_Service", "AlarmServiceReciever called ");
        // The ternary inverts the match: TRAINER HEAD, ISD, ADMINISTRATOR, HO, SOD, PRESIDENT or
        // NSH, compared ignoring case, give false. For example, "iSd" blocks tracking, while any
        // other type allows it.
        boolean isLocationAllowed= UserPref.getUserPref().getUserType().equalsIgnoreCase("TRAINER HEAD")||UserPref.getUserPref().getUserType().equalsIgnoreCase("ISD")
                ||UserPref.getUserPref().getUserType().equalsIgnoreCase("ADMINISTRATOR")||
                UserPref.getUserPref().getUserType().equalsIgnoreCase("HO")||UserPref.getUserPref().getUserType().equalsIgnoreCase("SOD")||
                UserPref.getUserPref().getUserType().equalsIgnoreCase("PRESIDENT")||UserPref.getUserPref().getUserType().equalsIgnoreCase("NSH")
                ?false:true;
        if(isLocationAllowed){
            Log.i("locationAlarmManager", "location conditions satisfied:: true");
            Utils.writeIntoLog("\n" + " Time:" +
                    com.galdarix.hmisempower.winit.LocationTrackingService.getDate_time()+ "AlarmServiceReciever location conditions satisfied:: true");

            Utils.writeIntoLog("\n----------------------------");
            Intent serviceIntent = new Intent(context, LocationTrackingService.class);
            // From API 26, starting a service in the background goes through
            // startForegroundService, and the started service is then expected to call
            // startForeground promptly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        }else {
            // Tracking is not started on this path; the refusal is only logged.
            Log.i("locationAlarmManager", " location conditions satisfied:: false");

            Utils.writeIntoLog("\n" + " Time:" +
                    LocationTrackingService.getDate_time()+"AlarmServiceReciever location conditions satisfied:: false");

        }



    }
}
