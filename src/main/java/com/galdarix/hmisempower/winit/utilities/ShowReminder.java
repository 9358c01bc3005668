/*
 * Shows a reminder screen for the dealer passed in the launching intent and sounds the device's
 * default alarm tone until the user cancels or the screen is destroyed. onCreate fills the dealer
 * fields, saves the alarm-stream volume, raises it to the maximum and starts the tone. onDestroy
 * stops the tone and restores the saved volume. The static isRunning flag, shared by every
 * instance, makes a launch that arrives while a reminder is up close itself.
 */
package com.galdarix.hmisempower.winit.utilities;

import android.app.Activity;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;

public class ShowReminder extends Activity {
    Button btnContinue, btnCancel;
    GetSetDealer gsc;
    TextView tvDealerName, tvDealerId, tvAddress, tvTime, tvHeader, tvPopupMsg, tvheader1,tvHeader_PJP;
    String time = "";
    /**
     * Static, so a new instance can see that another one is already showing; it is set in onCreate
     * and cleared in onDestroy.
     */
    public static boolean isRunning = false;
    SensorManager mSensorManager;
    SensorEventListener sensorEventListener;


    Ringtone ringtone;
    /**
     * -1 means no volume was saved, which stays true for an instance that leaves through the
     * isRunning branch.
     */
    int previousAlarmVolume = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launch while the flag is set finishes before loading a layout; this instance's
        // ringtone is still null, so stopPlayer does nothing here, and clearing the flag lets the
        // next launch show.
        if (isRunning) {
            stopPlayer();
            finish();
            isRunning = false;
            return;
        } else {
            isRunning = true;
        }

        setContentView(R.layout.reminder);
        this.setFinishOnTouchOutside(false);

        // Without the "gsc" extra, gsc stays null and the dealer fields keep their layout text.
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
        // Name and address must both be present; otherwise none of the four fields, including the
        // time line, is filled.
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

        // Raise the alarm volume to its maximum before playing the alarm
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Saved before raising so onDestroy can put it back; flag 0 changes the volume without
        // showing the volume panel.
        previousAlarmVolume = audioManager.getStreamVolume(AudioManager.STREAM_ALARM);
        audioManager.setStreamVolume(AudioManager.STREAM_ALARM, audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM), 0);

        defaultAlarm();

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlayer();
                finish();
            }
        });
    }

    /**
     * Nulling the field makes any later call, from Cancel or onDestroy, do nothing.
     */
    public void stopPlayer() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /**
     * Any failure here, such as getRingtone returning null, is swallowed and the screen stays
     * silent.
     */
    private void defaultAlarm() {
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
            ringtone.setStreamType(AudioManager.STREAM_ALARM);
            ringtone.play();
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
        // The saved volume is restored only when one was recorded, so an instance that finished
        // early leaves the stream unchanged.
        if (previousAlarmVolume >= 0) {
            ((AudioManager) getSystemService(AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_ALARM, previousAlarmVolume, 0);
        }
        isRunning=false;
    }
}
