/*
 * Follows the end-trip reminder from start to end. Starting a journey, or signing in with one
 * already on, starts EndTripService, which schedules a repeating alarm for 23:45 that recurs every
 * five minutes. While the journey is on and TodayDates is today, the alarm's firing posts a
 * notification and opens ShowEndTripReminder. After Journey Over, a firing shows nothing and the
 * service is stopped. Each test sets its state in shared preferences (IsLogin, TodayDates,
 * IS_Journey_Started, IS_Journey_Ended) and in static fields that setUp resets; the reminder's
 * alarm volume and the dealer visit reminder ShowReminder are checked too.
 */
package com.galdarix.hmisempower.winit.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.Screens;
import com.galdarix.hmisempower.WebService;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.EndTripService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class EndTripReminderTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedpreferenceUtility prefs = SharedpreferenceUtility.getInstance();
    private WebService web;

    @Before
    public void setUp() throws Exception {
        web = new WebService();
        prefs.putBoolean("IsLogin", true);
        // A stored day other than today stops the reminder, as noReminderOnAnotherDay shows, so
        // each test starts on today.
        prefs.putString("TodayDates", CalendarUtils.getCurrentDayAsStringNew());
        // Makes canScheduleExactAlarms() report true so the app's exact alarm is allowed.
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
        // AlarmManagerHelper keeps its alarm until it is stopped, and a reminder left showing keeps
        // its flag: each test starts as a fresh process.
        Field once = AlarmManagerHelper.class.getDeclaredField("alarmManager");
        once.setAccessible(true);
        // The target is null because the field is static.
        once.set(null, null);
        ShowEndTripReminder.isRunning1 = false;
    }

    /** Runs the EndTripService that the app has just started and returns the alarm that it set. */
    private ShadowAlarmManager.ScheduledAlarm alarmOfStartedService() {
        // Robolectric records started services without running them, so the intent is taken here
        // and the service is built and started by hand with startId 1.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(EndTripService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(EndTripService.class, service).create().startCommand(0, 1);
        // peek leaves the alarm scheduled so that it can be fired later.
        return shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm();
    }

    @After
    public void tearDown() throws Exception {
        web.close();
    }

    @Test
    public void journeyStartSetsTheNightAlarmThatRemindsToEndItUntilJourneyOver() throws Exception {
        web.answer("LoadRSOAttendanceType", "[{\"Id\":\"1\",\"Name\":\"Office\"}]");
        web.answer("BMJourneyStart", "[{\"Status\":\"Journey started\"}]");
        web.answer("BMJourneyOver", "[{\"Status\":\"Journey over\"}]");
        Main2Activity main = Screens.signInAs("BM");
        // No journey is on at sign-in, so no service has started yet.
        assertNull(shadowOf(app).getNextStartedService());
        View journey = Screens.open(main, "Journey Start/ Over").requireView();
        // The start button is pressed only once the one attendance type has loaded.
        WebService.await(() -> ((Spinner) journey.findViewById(R.id.spinnerAttendanceType)).getCount() == 1);
        journey.findViewById(R.id.btnJourneyStart).performClick();
        WebService.toasted("Journey started");
        ShadowAlarmManager.ScheduledAlarm alarm = alarmOfStartedService();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // 300000 ms is 5 × 60 × 1000, a repeat every five minutes from 23:45.
        assertEquals("23:45 every 300000 ms", at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE) + " every " + alarm.getIntervalMs() + " ms");

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarm);
        // Idles so that the broadcast sent by the alarm is handled before its effects are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("End Trip Reminder", shadowOf(notification).getContentTitle());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ShowEndTripReminder.class.getName(), started.getComponent().getClassName());

        // setup() runs the activity through create, start and resume, which shows the dialog read
        // next.
        ShowEndTripReminder reminder = Robolectric.buildActivity(ShowEndTripReminder.class, started).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Please do endtrip before 12:00 ", ((TextView) dialog.findViewById(R.id.tvMessagePopup)).getText().toString());
        dialog.findViewById(R.id.btnYesPopup).performClick();
        assertTrue(reminder.isFinishing());

        // Earlier notifications and activity starts are cleared so the checks below see only what
        // the next firing does.
        notifications.cancelAll();
        shadowOf(app).clearNextStartedActivities();
        journey.findViewById(R.id.btnJourneyOver).performClick();
        WebService.toasted("Journey over");
        // The alarm still scheduled after Journey Over is fired; it must post no notification and
        // open no reminder.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Journey Over also stops EndTripService.
        assertEquals(EndTripService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void signingInWithAJourneyOnSetsTheAlarm() {
        // A journey started and not ended when signing in.
        prefs.putBoolean("IS_Journey_Started", true);
        prefs.putBoolean("IS_Journey_Ended", false);
        Screens.signInAs("BM");
        assertEquals(300000, alarmOfStartedService().getIntervalMs());
    }

    @Test
    public void noReminderOnAnotherDay() {
        prefs.putBoolean("IS_Journey_Started", true);
        prefs.putString("TodayDates", "01/01/2020");
        // The receiver is called directly instead of through an alarm.
        new AlarmManagerHelperReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aJourneyOnANewDaySetsTheAlarmThatTheDayBeforeCancelled() {
        prefs.putBoolean("IS_Journey_Started", true);
        prefs.putBoolean("IS_Journey_Ended", false);
        // The service is built without an intent; starting it schedules the alarm.
        ServiceController<EndTripService> service = Robolectric.buildService(EndTripService.class).create().startCommand(0, 1);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        prefs.putString("TodayDates", "01/01/2020");
        // Firing while TodayDates is a past day leaves no alarm scheduled.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());

        prefs.putString("TodayDates", CalendarUtils.getCurrentDayAsStringNew());
        // Back on today, a second start command (startId 2) sets the alarm again.
        service.startCommand(0, 2);
        assertEquals(300000, alarms.peekNextScheduledAlarm().getIntervalMs());
    }

    @Test
    public void theEndTripReminderRaisesTheAlarmVolumeOnlyWhileItShows() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        // Music and alarm start at different volumes, so a change to either would show.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 2, 0);
        ActivityController<ShowEndTripReminder> reminder = Robolectric.buildActivity(ShowEndTripReminder.class).setup();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));

        reminder.pause().stop().destroy();
        // After destroy the alarm stream is back to 2 and music is still 3.
        assertEquals("alarm 2, music 3", "alarm " + audio.getStreamVolume(AudioManager.STREAM_ALARM) + ", music " + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void theVisitReminderShowsItsDealerUntilCancelled() {
        GetSetDealer dealer = new GetSetDealer();
        dealer.DealerName = "Sri Ram Electronics";
        dealer.Address = "MG Road";
        // The dealer goes in the gsc extra, and the screen shows its name and address.
        ShowReminder reminder = Robolectric.buildActivity(ShowReminder.class,
                new Intent(app, ShowReminder.class).putExtra("gsc", dealer)).setup().get();

        assertEquals("Sri Ram Electronics", ((TextView) reminder.findViewById(R.id.tvDealerName)).getText().toString());
        assertEquals("MG Road", ((TextView) reminder.findViewById(R.id.tvAddress)).getText().toString());
        reminder.findViewById(R.id.btnCancel).performClick();
        assertTrue(reminder.isFinishing());
    }
}
