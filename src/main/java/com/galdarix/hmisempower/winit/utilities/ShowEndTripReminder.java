/*
 * Shows an end-of-trip reminder for a dealer, with the default alarm sound playing on the alarm
 * stream at full volume and a one-button popup on top. onCreate reads an optional dealer object
 * from the intent extras and fills the labels. It then saves the alarm volume, raises it and
 * starts the ringtone, and posts the popup to the UI thread through the inner Runnable. The
 * ringtone field r is shared by stopPlayer, the Cancel button, the popup's OK button and
 * onDestroy. onDestroy also restores the saved volume and clears the static running flag.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.app.Activity;
import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;

public class ShowEndTripReminder extends Activity {
    SensorManager mSensorManager;
    public LayoutInflater inflater;
    CustomDialog customDialog;
    Preference preference;
    Button btnContinue, btnCancel;
    /**
     * The ringtone currently sounding. defaultAlarm sets it and stopPlayer clears it, so null
     * means nothing is playing.
     */
    Ringtone r;
    TextView tvPopupMsg, tvDealerName, tvDealerId, tvAddress, tvTime, tvHeader_PJP,tvheader1,tvHeader;
    SensorEventListener sensorEventListener;
    GetSetDealer gsc;
    /**
     * Stays empty unless the dealer labels were filled in onCreate.
     */
    String time = "";
    public static boolean isRunning1 = false;
    /**
     * -1 means the volume was never saved, so onDestroy leaves it alone. This happens when the
     * duplicate-launch branch finishes before the volume is read.
     */
    private int previousAlarmVolume = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = getLayoutInflater();

        // isRunning1 is static, so every instance shares it. A launch that finds it set stops this
        // instance's player and finishes, then clears the flag so the next launch shows again.
        // finish() does not return early, so onCreate returns right after it.
        if (isRunning1) {
            stopPlayer();
            finish();
            isRunning1 = false;
            return;
        } else {
            isRunning1 = true;
        }
        setContentView(R.layout.eot_reminder);
        setFinishOnTouchOutside(false);

        // Each level is checked for null before the cast, so an intent without the "gsc" extra
        // leaves gsc null.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("gsc") != null) {
            gsc = (GetSetDealer) getIntent().getExtras().get("gsc");
        }
        btnContinue = findViewById(R.id.btnContinue);
        btnCancel = findViewById(R.id.btnCancel);

        tvPopupMsg = findViewById(R.id.tvPopupMsg);
        tvDealerName = findViewById(R.id.tvDealerName);
        tvDealerId = findViewById(R.id.tvDealerId);
        tvAddress = findViewById(R.id.tvAddress);
        tvTime = findViewById(R.id.tvTime);
        tvHeader = findViewById(R.id.tvHeader);
        tvHeader_PJP = findViewById(R.id.tvHeader_PJP);
        tvheader1 = findViewById(R.id.tvheader1);


        // The labels are filled only when the dealer, its name and its address are all non-null;
        // otherwise the layout's own text stays.
        if (gsc != null && gsc.DealerName != null && gsc.Address != null) {
            tvDealerName.setText(gsc.DealerName);
            tvDealerId.setText("" + gsc.DealerId);
            tvAddress.setText("" + gsc.Address);
            tvTime.setText("Today : " + CalendarUtils.getCurrentTime());
            time = CalendarUtils.getCurrentTime();
        }

        tvHeader.setTypeface(AppConstants.Montserrat_SemiBold);
        tvDealerName.setTypeface(AppConstants.Montserrat_Bold);
        tvDealerId.setTypeface(AppConstants.Montserrat_SemiBold);
        tvAddress.setTypeface(AppConstants.Montserrat_SemiBold);
        tvTime.setTypeface(AppConstants.Montserrat_SemiBold);
        tvHeader_PJP.setTypeface(AppConstants.Montserrat_Bold);
        tvheader1.setTypeface(AppConstants.Montserrat_Regular);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Raises the alarm stream to its maximum with no UI flags (0). onDestroy restores the
        // earlier volume.
        previousAlarmVolume = am.getStreamVolume(AudioManager.STREAM_ALARM);
        am.setStreamVolume(AudioManager.STREAM_ALARM, am.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);

        // Runs after the volume change so the ringtone starts at full alarm volume.
        defaultAlarm();

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Stops the sound before finishing so it does not keep ringing until onDestroy; the second
        // stop in onDestroy then does nothing.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayer();
                finish();
            }
        });

        // The empty second button name hides the No button. "EOT Reminder" lowercased contains
        // neither "success" nor "warning", so only the first visibility check in run applies.
        showCustomDialog(ShowEndTripReminder.this, "EOT Reminder", "Please do endtrip before 12:00 ", "OK", "", "");
    }

    /**
     * Nulling r makes repeated calls harmless, as when the OK button, Cancel or onDestroy runs
     * after another of them.
     */
    public void stopPlayer() {
        if (r != null) {
            r.stop();
            r = null;
        }
    }

    /**
     * Any exception, such as a missing ringtone making r null, is swallowed and the activity stays
     * open with no sound. setStreamType ties playback to the alarm stream whose volume onCreate
     * raised.
     */
    private void defaultAlarm() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            r = RingtoneManager.getRingtone(getApplicationContext(), notification);
            r.setStreamType(AudioManager.STREAM_ALARM);
            r.play();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayer();
        // Restores only a volume that onCreate actually saved.
        if (previousAlarmVolume >= 0) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, previousAlarmVolume, 0);
        }
        // Clearing the flag lets the next launch show the reminder instead of closing at once.
        isRunning1 = false;
    }

    /**
     * Always builds the popup as cancelable (true) and runs it on the UI thread, so it is safe to
     * call from other threads.
     */
    public void showCustomDialog(Context context, final String strTitle, final String strMessage, final String firstBtnName, final String secondBtnName, String from) {
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, true));
    }


    /**
     * Carries one popup's texts so run can build the dialog later on the UI thread; a new instance
     * is made for each call.
     */
    class RunshowCustomDialogs implements Runnable {
        private final String strTitle;
        private final String strMessage;
        private final String firstBtnName;
        private final String secondBtnName;
        private final Context context;
        private boolean isCancelable = false;
        private final String from;
        private Object paramateres;
        private String params;
        private View.OnClickListener posClickListener, negClickListener;

        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean isCancelable) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = isCancelable;
            this.context = context;
            // A null origin is stored as "" so later string checks need no null test.
            if (from != null)
                this.from = from;
            else
                this.from = "";
        }

        @Override
        public void run() {
            // Dismisses any popup that is still showing before a new one replaces it in the shared
            // customDialog field, so at most one stays visible.
            if (customDialog != null && customDialog.isShowing()) {
                customDialog.dismiss();
            }
            View linearLayout = inflater.inflate(R.layout.custom_common_popup, null);
            preference = new Preference(context);
            // Width is the stored display width minus 30. With no stored value the default of 320
            // gives 290.
            customDialog = new CustomDialog(context, linearLayout, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 30, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);
            TextView tvTitlePopup = linearLayout.findViewById(R.id.tvTitlePopup);
            TextView tvMessagePopup = linearLayout.findViewById(R.id.tvMessagePopup);
            Button btnYesPopup = linearLayout.findViewById(R.id.btnYesPopup);
            Button btnNoPopup = linearLayout.findViewById(R.id.btnNoPopup);
            tvTitlePopup.setTypeface(AppConstants.Montserrat_SemiBold);
            tvMessagePopup.setTypeface(AppConstants.Montserrat_Regular);
            btnYesPopup.setTypeface(AppConstants.Montserrat_SemiBold);
            btnNoPopup.setTypeface(AppConstants.Montserrat_SemiBold);
            tvTitlePopup.setText("" + strTitle);
            tvMessagePopup.setText("" + strMessage);
            btnYesPopup.setText("" + firstBtnName);
            // OK ends the reminder the same way Cancel does: sound off, then finish.
            btnYesPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopPlayer();
                    finish();
                }
            });

            //set txt button 2  visible
            if (secondBtnName != null && !secondBtnName.equalsIgnoreCase(""))
                btnNoPopup.setText("" + secondBtnName);
            else {
                btnNoPopup.setVisibility(View.GONE);
                btnYesPopup.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
            }
            // Applies the same hide-or-label rule again for matching titles, so the result matches
            // the branch above.
            if (strTitle.toLowerCase().contains("success") || strTitle.toLowerCase().contains("Verified")) {
                if (secondBtnName != null && !secondBtnName.equalsIgnoreCase("")) {
                    btnNoPopup.setText("" + secondBtnName);
                } else {
                    btnNoPopup.setVisibility(View.GONE);
                    btnYesPopup.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
                }
            }

            if (strTitle.toLowerCase().contains("Warning !") || strTitle.toLowerCase().contains("Warning")) {
                if (secondBtnName != null && !secondBtnName.equalsIgnoreCase("")) {
                    btnNoPopup.setText("" + secondBtnName);
                } else {
                    btnNoPopup.setVisibility(View.GONE);
                    btnYesPopup.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
                }
            }

            // Shows the dialog only if it is not already up. Any exception while showing it is
            // ignored.
            try {
                if (!customDialog.isShowing())
                    customDialog.showCustomDialog();
            } catch (Exception e) {
            }
        }

    }

    public void onButtonNoClick(String from) {
    }

    public void onButtonYesClick() {
    }
}
