/*
 * Serves as the shared parent for the app's screens. On creation it points several services'
 * static context fields at itself and registers receivers for the mock-location shutdown, location
 * provider changes, the dealer-distance alert and end-of-trip validation. It then runs the
 * location permission and settings checks that start the foreground LocationService. onResume
 * repeats those checks, onPause stops LocationService, and onDestroy unregisters receivers and the
 * configuration callback, so LocationService follows the screen's visible life unless
 * isForBackgroundLocService is set. A product master text file is fetched once a day for ASM and
 * RSO users, and the screen width stored in Preference sizes the dialogs. Per-role getters turn a
 * menu label into a new Fragment, and RunshowCustomDialogs routes popup buttons to the overridable
 * onButtonYesClick and onButtonNoClick hooks.
 */
package com.galdarix.hmisempower.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.ASM_ZH_DashboardFragment;
import com.galdarix.hmisempower.fragment.RTDashBoard_fargment;
import com.galdarix.hmisempower.fragment.ZTDashboardfragment;
import com.galdarix.hmisempower.fragment.asm.ASM_DashboardFragment;
import com.galdarix.hmisempower.fragment.asm.ASM_FGScanFragment1;
import com.galdarix.hmisempower.fragment.asm.CompititionSummaryFragment;
import com.galdarix.hmisempower.fragment.asm.CreatePjpAsmFragment;
import com.galdarix.hmisempower.fragment.asm.CreateUnplannedASMFragment;
import com.galdarix.hmisempower.fragment.asm.JourneyDetailsAsmFragment;
import com.galdarix.hmisempower.fragment.asm.JourneyStartAsmFragment;
import com.galdarix.hmisempower.fragment.asm.MyDashboard;
import com.galdarix.hmisempower.fragment.asm.PjpCompletedAsmFragment;
import com.galdarix.hmisempower.fragment.asm.PredictiveKPI;
import com.galdarix.hmisempower.fragment.asm.TodayPjpAssignedAsmFragment;
import com.galdarix.hmisempower.fragment.asm.UnPlannedSalesOrder;
import com.galdarix.hmisempower.fragment.asm.UniverseDealerListFragment;
import com.galdarix.hmisempower.fragment.asm.UniverseMMFragment;
import com.galdarix.hmisempower.fragment.asm.Universe_MT_List_Fragment;
import com.galdarix.hmisempower.fragment.bm.CreatePjpBmFragment;
import com.galdarix.hmisempower.fragment.bm.CreateUnplannedBMFragment;
import com.galdarix.hmisempower.fragment.bm.JourneyStartBmFragment;
import com.galdarix.hmisempower.fragment.bm.PjpCompletedBmFragment;
import com.galdarix.hmisempower.fragment.bm.TodayPjpAssignedBmFragment;
import com.galdarix.hmisempower.fragment.bme.BMEDashboardFragmentNew;
import com.galdarix.hmisempower.fragment.bme.CreatePjpBmeFragment;
import com.galdarix.hmisempower.fragment.bme.JourneyStartBmeFragment;
import com.galdarix.hmisempower.fragment.bme.PjpCompletedBmeFragment;
import com.galdarix.hmisempower.fragment.bme.TodayPjpAssignedBmeFragment;
import com.galdarix.hmisempower.fragment.bsm.BSM_DashboardFragment;
import com.galdarix.hmisempower.fragment.bsm.CreatePJPBSMFragment;
import com.galdarix.hmisempower.fragment.bsm.CreateUnplannedBSMFragment;
import com.galdarix.hmisempower.fragment.bsm.JourneyStartBSMFragment;
import com.galdarix.hmisempower.fragment.bsm.PjpCompletedBSMFragment;
import com.galdarix.hmisempower.fragment.bsm.TodayPjpAssignedBSMFragment;
import com.galdarix.hmisempower.fragment.common.FileSharingFragment;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.fragment.common.SettingsFragment;
import com.galdarix.hmisempower.fragment.inst.CreatePjpINSTFragment;
import com.galdarix.hmisempower.fragment.inst.INSTCustomers;
import com.galdarix.hmisempower.fragment.inst.INSTFunnels;
import com.galdarix.hmisempower.fragment.inst.JourneyStartINSTFragment;
import com.galdarix.hmisempower.fragment.inst.MyINSTDashboard;
import com.galdarix.hmisempower.fragment.inst.PjpCompletedINSTFragment;
import com.galdarix.hmisempower.fragment.inst.TodayPjpAssignedINSTFragment;
import com.galdarix.hmisempower.fragment.isd.AttendanceFragment;
import com.galdarix.hmisempower.fragment.isd.SRRegistrationFragment;
import com.galdarix.hmisempower.fragment.merchant.CreatePjpMerchantFragment;
import com.galdarix.hmisempower.fragment.merchant.JourneyDetailsMerchantFragment;
import com.galdarix.hmisempower.fragment.merchant.JourneyStartMerchantFragment;
import com.galdarix.hmisempower.fragment.merchant.MerchantDashboard;
import com.galdarix.hmisempower.fragment.merchant.MerchantDisplayDealerList;
import com.galdarix.hmisempower.fragment.merchant.Merchant_Shopfragment_NEW;
import com.galdarix.hmisempower.fragment.merchant.PjpCompletedMerchantFragment;
import com.galdarix.hmisempower.fragment.merchant.TodayPjpAssignedMerchantFragment;
import com.galdarix.hmisempower.fragment.others.Others;
import com.galdarix.hmisempower.fragment.others.OthersItemList;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackForm;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackList;
import com.galdarix.hmisempower.fragment.others.leave.LeaveApproveList;
import com.galdarix.hmisempower.fragment.others.resignation.ResignApproveList;
import com.galdarix.hmisempower.fragment.others.resignation.ResignFragment;
import com.galdarix.hmisempower.fragment.pm.CreatePjpPMFragment;
import com.galdarix.hmisempower.fragment.pm.JourneyStartPMFragment;
import com.galdarix.hmisempower.fragment.pm.PjpCompletedPMFragment;
import com.galdarix.hmisempower.fragment.pm.TodayPjpAssignedPMFragment;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.fragment.regional_trainer.CreatePjpRTFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.CreatePjpZTFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.JourneyStartRTFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.MyRTDashboard;
import com.galdarix.hmisempower.fragment.regional_trainer.PjpCompletedRTFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.RT_ISD_LIST_Fragment;
import com.galdarix.hmisempower.fragment.regional_trainer.TodayPjpAssignedRTFragment;
import com.galdarix.hmisempower.fragment.rso.CounterOpeningStatusFragment;
import com.galdarix.hmisempower.fragment.rso.CreatePJpFragment;
import com.galdarix.hmisempower.fragment.rso.CreateUnplannedRSOFragment;
import com.galdarix.hmisempower.fragment.rso.FinancePartnerMapping;
import com.galdarix.hmisempower.fragment.rso.JourneyFragment;
import com.galdarix.hmisempower.fragment.rso.JourneyStartFragment;
import com.galdarix.hmisempower.fragment.rso.Leaves_RSO;
import com.galdarix.hmisempower.fragment.rso.NetworkCoverage;
import com.galdarix.hmisempower.fragment.rso.PJP_AssignedFragment;
import com.galdarix.hmisempower.fragment.rso.PJP_CompletedFragment;
import com.galdarix.hmisempower.fragment.rso.RSODMSDisplayDealerList;
import com.galdarix.hmisempower.fragment.rso.RSODashboard;
import com.galdarix.hmisempower.fragment.rso.RSODisplayFragment;
import com.galdarix.hmisempower.fragment.rso.RSOMonthlyTargetFragment;
import com.galdarix.hmisempower.fragment.rso.SaleoutFragment;
import com.galdarix.hmisempower.fragment.rso.SaleoutsummaryFragment;
import com.galdarix.hmisempower.fragment.rso.SubdealerEnrolment;
import com.galdarix.hmisempower.fragment.sh.CreatePJPSHFragment;
import com.galdarix.hmisempower.fragment.sh.CreateUnplannedSHFragment;
import com.galdarix.hmisempower.fragment.sh.JourneyStartSHFragment;
import com.galdarix.hmisempower.fragment.sh.PjpCompletedSHFragment;
import com.galdarix.hmisempower.fragment.sh.TodayPjpAssignedSHFragment;
import com.galdarix.hmisempower.fragment.soc.CreatePjpSocFragment;
import com.galdarix.hmisempower.fragment.soc.ISD_LIST_Fragment;
import com.galdarix.hmisempower.fragment.soc.ISD_LIST_SOC_Fragment;
import com.galdarix.hmisempower.fragment.soc.JourneyDetailsSocFragment;
import com.galdarix.hmisempower.fragment.soc.JourneyStartSocFragment;
import com.galdarix.hmisempower.fragment.soc.MySOCDashboard;
import com.galdarix.hmisempower.fragment.soc.PjpCompletedSocFragment;
import com.galdarix.hmisempower.fragment.soc.SOCDashboardFragmentNew;
import com.galdarix.hmisempower.fragment.soc.TodayPjpAssignedSocFragment;
import com.galdarix.hmisempower.fragment.training.ELearningFragment;
import com.galdarix.hmisempower.fragment.training.OtherTrainingFragment;
import com.galdarix.hmisempower.fragment.training.TrainingTypesFragment;
import com.galdarix.hmisempower.model.User;
import com.galdarix.hmisempower.utils.Connection;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.LocationService;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.AttendanceReportFragment;
import com.galdarix.hmisempower.winit.Activities.isd.BirthdayListFragment;
import com.galdarix.hmisempower.winit.Activities.isd.CompetitionDisplayStore;
import com.galdarix.hmisempower.winit.Activities.isd.CompitionISDCountFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ConsolatedIncentive;
import com.galdarix.hmisempower.winit.Activities.isd.HaierDisplayShareFragment;
import com.galdarix.hmisempower.winit.Activities.isd.HaierDisplayShareViewFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ISDAttendanceSummary;
import com.galdarix.hmisempower.winit.Activities.isd.ISDConsumerFinance;
import com.galdarix.hmisempower.winit.Activities.isd.ISDDashboardFragmentNew;
import com.galdarix.hmisempower.winit.Activities.isd.ISDDashboardGrid;
import com.galdarix.hmisempower.winit.Activities.isd.ISDPerformanceFragment;
import com.galdarix.hmisempower.winit.Activities.isd.PerformanceReportFragment;
import com.galdarix.hmisempower.winit.Activities.isd.ReportFragment;
import com.galdarix.hmisempower.winit.Activities.isd.SRListFragment;
import com.galdarix.hmisempower.winit.Activities.isd.SrRegListFragment;
import com.galdarix.hmisempower.winit.Activities.isd.display.DisplayGridFragment;
import com.galdarix.hmisempower.winit.DashBoardPresidentFragment;
import com.galdarix.hmisempower.winit.Display_model_newRSOCapture;
import com.galdarix.hmisempower.winit.DistanceCheckCheckIn;
import com.galdarix.hmisempower.winit.ForegroundService;
import com.galdarix.hmisempower.winit.LocationGapPostingFragment;
import com.galdarix.hmisempower.winit.LocationTrackingService;
import com.galdarix.hmisempower.winit.LocationWatcherService;
import com.galdarix.hmisempower.winit.MyServices;
import com.galdarix.hmisempower.winit.RSOJoiningprocessFragmant;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;
import com.galdarix.hmisempower.winit.dataobject.ProductMasterDos;
import com.galdarix.hmisempower.winit.fragments.Asm_DashBoard_Fragment;
import com.galdarix.hmisempower.winit.fragments.CompetitionFragmentNew;
import com.galdarix.hmisempower.winit.fragments.CreatePjpPMFragmentNew;
import com.galdarix.hmisempower.winit.fragments.DashBoard_Merchandise_Fragment;
import com.galdarix.hmisempower.winit.fragments.DashBoard_RSO_Fragment;
import com.galdarix.hmisempower.winit.fragments.DealerOptionsFragment;
import com.galdarix.hmisempower.winit.fragments.DealerOptions_ISD_Fragment;
import com.galdarix.hmisempower.winit.fragments.DealerVisitZHFragment;
import com.galdarix.hmisempower.winit.fragments.EmptyFragment;
import com.galdarix.hmisempower.winit.fragments.InstitutionalDashboardFragment;
import com.galdarix.hmisempower.winit.fragments.LeaderBoardFragment;
import com.galdarix.hmisempower.winit.fragments.LoginDetails;
import com.galdarix.hmisempower.winit.fragments.OthersASM;
import com.galdarix.hmisempower.winit.fragments.PJPFragmentNew_1;
import com.galdarix.hmisempower.winit.fragments.PM_Dashboard_New;
import com.galdarix.hmisempower.winit.fragments.ProspectCreation;
import com.galdarix.hmisempower.winit.fragments.PunchInQuestionsBMESOCNew;
import com.galdarix.hmisempower.winit.fragments.PurchaseOrderApprovalFragment;
import com.galdarix.hmisempower.winit.fragments.RSO.SOEnrollmentForm;
import com.galdarix.hmisempower.winit.fragments.ReturnOrderApprovalFragment;
import com.galdarix.hmisempower.winit.fragments.StoreClosingDaysApprovalFragment;
import com.galdarix.hmisempower.winit.fragments.SubdealerRSOfragment;
import com.galdarix.hmisempower.winit.fragments.Subdealerfragment;
import com.galdarix.hmisempower.winit.fragments.UniverseMM_MTFragment_New;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.cyteza.hmis.fragment.rso.BillingPendingDetails;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;

/*
*Base Activity acts as parent of the app's activities
*Handles location permission and settings checks, common dialogs and menu-to-fragment lookup
*/
public class BaseActivity extends AppCompatActivity implements DealerOptionsFragment.DealerVisitOptionsListener {
    /**
     * The one dialog this activity keeps a handle on. showLogOutDialog, showDealerDistancDialog
     * and RunshowCustomDialogs.run each dismiss whatever it holds before building a new dialog, so
     * opening one of these popups closes the previous one and at most one is open at a time.
     */
    public CustomDialog customDialog;
    /**
     * Static, so one value is shared by every instance of this class and its subclasses and
     * outlives any single activity while the process lives.
     */
    public static ProductMasterDos productMasterDos;
    /**
     * Static flag that is true from the moment the dealer-distance alert is raised in
     * showAlertDialog until its OK button is pressed; being static, it can be read without a
     * reference to any activity.
     */
    public static boolean isDialogShowingNew = false;
    /**
     * Set in onCreate and used by RunshowCustomDialogs.run to inflate the popup layout, so a
     * custom dialog can only be built after onCreate has run.
     */
    public LayoutInflater inflater;
    Context context;
    /**
     * Kept in a field so stopEOT_Service can unregister the same instance that onCreate
     * registered.
     */
    private BroadcastReceiver EOT_Validation;
    /**
     * Kept so onDestroy can unregister the callback. It is registered on the application context,
     * which outlives this activity and would otherwise keep the anonymous callback, and through it
     * this activity, reachable.
     */
    private ComponentCallbacks configCallbacks;

    //for alert dialog
    private BroadcastReceiver DealerDistanceValidation;

    //for media player
    private MediaPlayer mediaPlayer;
    /**
     * Last ringtone started by playDefaultRingtone. stopRingtone acts only on this reference,
     * which is why showAlertDialog stops the old ringtone before a new one overwrites the field.
     */
    private Ringtone ringtone;

    /**
     * Last toast shown by showToast, kept so the next message can cancel it.
     */
    private Toast toast;
    /**
     * Filled by saveLogcat with the text of the log dump before it is written to a file.
     */
    private StringBuilder log;

    /**
     * Fine location is the only permission this class checks or requests; every check, rationale
     * test and request below uses this constant.
     */
    private final String LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    /**
     * Request code matched in onRequestPermissionsResult; results that carry any other code are
     * passed to the superclass and otherwise ignored here.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 100;
    /**
     * Built by initializeLocDialogs. rationalDialog explains and asks again from inside the app;
     * openSettingDialog sends the user to the system app settings when the system will no longer
     * show its own prompt.
     */
    private AlertDialog openSettingDialog, rationalDialog;
    /**
     * True while the system location-settings dialog started with request code 101 is open. It
     * stops handleLocationSettingsException from launching a second one and is cleared in
     * onActivityResult.
     */
    private boolean isDialogShowing = false;
    //for boolean tag
    public boolean isSalesOrder = false;
    private boolean isLocServiceRunning = false;
    /**
     * When true, checkLocationSettingAndStartLocUpdates does not start LocationService and onPause
     * does not stop it, leaving tracking to LocationTrackingService.
     */
    public boolean isForBackgroundLocService = false;
    /**
     * Reassigned by every method that reads or writes the display size, so it carries no state
     * between calls.
     */
    Preference preference;
    String AlertId = "";

    /**
     * Setup runs in a fixed order: this activity is published to the services' static context
     * fields, receivers are registered, location permission is checked, then the product master
     * file is refreshed if stale and the screen size is stored. The most recently created
     * BaseActivity is the one those static fields point to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("locationTracker", "BaseActivity oncreate: 1 ");

        // context is this activity; onResume passes it to Utils.getAndCheckCurrentLocation.
        context = this;
        inflater = getLayoutInflater();

        // MyServices, ForegroundService and LocationWatcherService get this activity as their
        // static context; each new BaseActivity overwrites the previous value.
        MyServices.context = this;
        ForegroundService.context = this;
        // Marks the app as in the foreground; onDestroy clears it and startTotalDistance sets it
        // again.
        LocationTrackingService.isAppinForeground = true;
        Log.i("autoDistanceCalc", "onDestroy: isAppinForeground " + LocationTrackingService.isAppinForeground);

        LocationWatcherService.context = this;
        try {
            // Any broadcast with this action reaches mockLocReceiver, which finishes this activity
            // and every activity below it in the task.
            registerReceiver(mockLocReceiver, new IntentFilter("STOP_MAIN_ACTIVITY"));
            // Fires when location providers are switched on or off, so turning location off while
            // a screen is open triggers a fresh settings check and, if needed, the system
            // resolution dialog.
            registerReceiver(gpsReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
            // Without permission only the explanation dialogs are built here; the request itself
            // is made by onResume, which follows onCreate and asks only when both dialogs exist
            // and neither is showing. With permission the settings check runs at once.
            if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                initializeLocDialogs(this);
            } else {
                checkLocationSettingAndStartLocUpdates();
            }
            IntentFilter filter = new IntentFilter("com.galdarix.hmisempower.SHOW_DIALOG");
            DealerDistanceValidation = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // The context handed to onReceive is the activity that registered the
                    // receiver, so only a Main2Activity instance raises the alert; setting the
                    // public isSalesOrder flag suppresses it on that screen.
                    if (context instanceof Main2Activity) {
                        if (!isSalesOrder) {
                            showAlertDialog(context);
                        }
                    }
                }
            };
            // All registrations sit in one try block: if an earlier step throws, this and the
            // later receivers are skipped, which is why onDestroy unregisters
            // DealerDistanceValidation inside its own try.
            registerReceiver(DealerDistanceValidation, filter);

            IntentFilter Eot_filter = new IntentFilter("com.galdarix.hmisempower.ValidateEndTrip");
            EOT_Validation = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (context instanceof Main2Activity) {
                        if (!isSalesOrder) {
                        }
                    }
                }
            };
            registerReceiver(EOT_Validation, Eot_filter);
        } catch (Exception e) {

        }
        // Hands the external files directory to Utils so its log writer has a base path before
        // autoDistanceCalculatorService writes journey entries.
        intializeLogFilePath();
        // The cached product master lives in the app-specific external directory under a fixed
        // file name that saveJsonToFile writes.
        File file = new File(getApplicationContext().getExternalFilesDir(null), "json_product_response.txt");
        // Today's date is formatted as MM/dd/yyyy in the default locale and compared with the
        // stored PresentDate.
        final String presentdate = new SimpleDateFormat("MM/dd/yyyy").format(Calendar.getInstance().getTime());
        boolean datecheck = SharedpreferenceUtility.getInstance().getString("PresentDate").equalsIgnoreCase(presentdate);
        // A download starts when either the file is missing or PresentDate differs from today;
        // only a present file together with a matching date skips it.
        if (!file.exists() || !datecheck) {
            loadJsonProduct();
        }


        try {
            // Registered on the application context, which receives every configuration change of
            // the process; onDestroy removes it again.
            getApplicationContext().registerComponentCallbacks(configCallbacks = new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only the two orientation values trigger a save; ORIENTATION_UNDEFINED and
                    // changes that leave orientation alone, such as locale or font scale, still
                    // arrive here but store nothing.
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // The new size is read one second after the change is reported, by which
                        // time the display reports the rotated size; for example a 1080 by 2340
                        // pixel screen turned to landscape stores a width of 2340 and a height of
                        // 1080.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                saveLayoutPreferences();
                            }
                        }, 1000);
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores the current size at once, so dialogs built right after creation do not fall back
        // to the 320 pixel default width.
        saveLayoutPreferences();
    }

    /**
     * Starts LocationWatcherService through the application context, so the service is not tied to
     * this activity's context, and only when it is not already in the running list.
     */
    public void startLocationWatcher() {
        Intent intent = new Intent(getApplicationContext(), LocationWatcherService.class);
        if (!isMyServiceRunning(LocationWatcherService.class)) {
            getApplicationContext().startService(intent);
        }
    }

    /**
     * Stops LocationWatcherService only when it appears in the running list; otherwise nothing is
     * sent.
     */
    public void stopLocationWatcher() {
        Intent intent = new Intent(getApplicationContext(), LocationWatcherService.class);
        if (isMyServiceRunning(LocationWatcherService.class)) {
            getApplicationContext().stopService(intent);
        }
    }

    //dealer distance alert dialog
    private void showAlertDialog(Context context) {
        // Order matters: the flag is set first, any ringtone left from an earlier alert is stopped
        // before its reference is overwritten, then the looping ringtone and the non-cancelable
        // dialog follow, so only the OK button ends the alert. The context argument is not read.
        isDialogShowingNew = true;
        stopRingtone();
        playDefaultRingtone();
        showDealerDistancDialog();
    }

    //resume state
    @Override
    protected void onResume() {
        super.onResume();

          // Runs on every return to the screen. Without permission it asks again only if both
          // dialogs exist and neither is showing, so a system prompt never opens over an
          // explanation; if permission was held at creation the dialogs were never built and
          // nothing is asked here. With permission it refreshes the current location and reruns
          // the settings check, which restarts the LocationService stopped in onPause.
          if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            if (rationalDialog != null && openSettingDialog != null) {
                if (!rationalDialog.isShowing() && !openSettingDialog.isShowing())
                    ActivityCompat.requestPermissions(this, new String[]{LOCATION_PERMISSION}, LOCATION_PERMISSION_REQUEST_CODE);
            }
        } else {
            Utils.getAndCheckCurrentLocation(context);
            checkLocationSettingAndStartLocUpdates();
        }
    }

    //for background location service
    private void checkBackgroundLocSettingandStartLocUpdates() {

        // Same permission and settings check as checkLocationSettingAndStartLocUpdates, but
        // success starts LocationTrackingService through startTotalDistance rather than
        // LocationService; in this class it is called from gpsBackgroundLocReceiver.
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            initializeLocDialogs(this);
            ActivityCompat.requestPermissions(this, new String[]{LOCATION_PERMISSION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Builder(100L) sets a 100 ms update interval; the request only asks the settings
            // client whether the device's location settings can satisfy it, and no updates are
            // requested here.
            LocationRequest locationRequest = new LocationRequest.Builder(100L)
                    .build();
            LocationSettingsRequest.Builder locSettings = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            SettingsClient settingsClient = LocationServices.getSettingsClient(this);
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locSettings.build());
            // The listener runs on the main thread once the check finishes; a failed task's
            // exception goes to handleLocationSettingsException, and success starts tracking only
            // if it is not already running.
            task.addOnCompleteListener((task1) -> {
                if (!task1.isSuccessful()) {
                    handleLocationSettingsException(task1.getException());
                } else {
                    if (!isMyServiceRunning(LocationTrackingService.class))
                        startTotalDistance();
                }
            });
        }
    }

    /**
     * Entry point for foreground tracking, called from onCreate, onResume, gpsReceiver and a
     * granted permission result. Without permission it builds the dialogs and asks; with
     * permission it checks the location settings and, if they pass, starts LocationService.
     */
    private void checkLocationSettingAndStartLocUpdates() {

        // The dialogs are rebuilt before asking so onRequestPermissionsResult has both of them to
        // show whatever the answer is.
        if (ContextCompat.checkSelfPermission(this, LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
            initializeLocDialogs(this);
            ActivityCompat.requestPermissions(this, new String[]{LOCATION_PERMISSION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Same 100 ms request as the background variant; only the settings check uses it.
            LocationRequest locationRequest = new LocationRequest.Builder(100L)
                    .build();
            LocationSettingsRequest.Builder locSettings = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
            SettingsClient settingsClient = LocationServices.getSettingsClient(this);
            Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(locSettings.build());
            task.addOnCompleteListener((task1) -> {
                if (!task1.isSuccessful()) {
                    handleLocationSettingsException(task1.getException());
                } else {
                    // In background mode LocationService is left alone, and an instance already in
                    // the running list is not sent another start.
                    if (!isForBackgroundLocService && !isMyServiceRunning(LocationService.class))
                        try {
                            startLocationService();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            });
        }
    }

    /**
     * Opens the system dialog that lets the user switch location on, reporting back to
     * onActivityResult with code 101. If the failure cannot be resolved by a dialog or the intent
     * cannot be sent, LocationService is stopped instead.
     */
    private void handleLocationSettingsException(Exception exception) {
        try {
            // Returns early while a resolution dialog is open, so repeated provider-change
            // broadcasts or a resume during the dialog do not stack further dialogs.
            if (isDialogShowing) return;
            ((ResolvableApiException) exception).startResolutionForResult(this, 101);
            // The flag is set only after the launch succeeds, so a failed launch does not block
            // later attempts.
            isDialogShowing = true;
        } catch (IntentSender.SendIntentException | ClassCastException e) {
            // A ClassCastException means the failure is not a ResolvableApiException and no system
            // dialog can fix it; tracking is stopped rather than retried.
            stopLocationService();
        }
    }

    /**
     * Only request code 101 is handled here; other results go to the superclass alone.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared whether the user accepted or declined, so the next failed settings
        // check may prompt again.
        if (requestCode == 101) {
            isDialogShowing = false;
        }
    }


    /**
     * Downloads the product master only for a user whose type is ASM or RSO, compared without
     * regard to case; a missing user or type skips it. The request is asynchronous: the caller
     * does not wait, the response is written by saveJsonToFile, and on error only a log line is
     * written, so an older file stays in place.
     */
    public void loadJsonProduct() {
        User user=UserPref.getUserPref().getUserData();
        if(user!=null && user.getUserType()!=null && (user.getUserType().equalsIgnoreCase("ASM")||  user.getUserType().equalsIgnoreCase("RSO"))) {
            // The networking library is initialized with this context before each request, since
            // get needs an initialized library.
            AndroidNetworking.initialize(this);
            AndroidNetworking.get("https://portal.example/AppService/WebMethods/AppWebService.asmx/GetMaterialMaster")
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            // The response body is saved exactly as received; no parsing or
                            // checking happens before the write.
                            saveJsonToFile(response);
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            Log.e("TAG", "onError: " + error.toString());
                        }
                    });
        }
    }


    /**
     * Uses the app-specific external directory, which is null when shared storage is not
     * available; then only a short toast appears and Utils receives no path.
     */
    private void intializeLogFilePath() {
        File baseDir = getExternalFilesDir(null);
        if (baseDir != null) {
            String baseDirPath = baseDir.getAbsolutePath();
            Utils.intializeLogFilePath(baseDirPath);
        } else {
            Toast.makeText(getApplicationContext(), "External storage not available", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Replaces the cached product master text with the given string and shows a toast on success;
     * any exception is only printed, so the caller learns nothing and the file may be absent or
     * partly written.
     */
    private void saveJsonToFile(String jString) {
        try {
            // Create a file
            File file = new File(getApplicationContext().getExternalFilesDir(null), "json_product_response.txt");
            if (file.exists()) {
                Toast.makeText(getApplicationContext(), "Deleting Existing File", Toast.LENGTH_SHORT).show();
                file.delete();
                file.createNewFile();
            }
            // Write JSON string to the file
            BufferedWriter writer = new BufferedWriter(new FileWriter(file));
            // FileWriter uses the platform default charset, which is UTF-8 on Android, and without
            // an append flag it starts the file from empty.
            writer.write(jString);
            writer.close();
            Toast.makeText(getApplicationContext(), "Product Master File Saved.", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //stopping the service
    @Override
    protected void onPause() {
        super.onPause();
  // Stops the foreground LocationService whenever the screen leaves the foreground, pairing with
  // the restart in onResume; in background mode it keeps running.
  if (!isForBackgroundLocService && isMyServiceRunning(LocationService.class))
            stopLocationService();

    }

    /**
     * startService can throw IllegalStateException on Android 8.0 and later while the app is in
     * the background; the catch keeps such a failure inside this method so the settings-check
     * listener that calls it is not interrupted.
     */
    private void startLocationService() {
        Intent intentService = new Intent(this, LocationService.class);
        try {
            startService(intentService);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the stop without checking; stopService on a service that is not running does nothing.
     */
    private void stopLocationService() {
        Intent intentService = new Intent(this, LocationService.class);
        stopService(intentService);
    }


    /**
     * Starts or stops LocationTrackingService from the journey flags.
     * isForBackgroundLocationService runs first and sets isForBackgroundLocService to false, and
     * everything below depends on that flag. Inside the block, LocationService is stopped, a
     * finished journey stops distance tracking, and otherwise tracking starts only for a logged-in
     * user whose journey has started.
     */
    public void autoDistanceCalculatorService() {
        isForBackgroundLocationService();
        SharedpreferenceUtility sp = SharedpreferenceUtility.getInstance();
        sp.getBoolean("IS_Journey_Started");

        if (isForBackgroundLocService) {
            // Any running LocationService is stopped before LocationTrackingService is started or
            // stopped below.
            if (isMyServiceRunning(LocationService.class)) {
                Intent serviceIntent = new Intent(this, LocationService.class);
                stopService(serviceIntent);
            }


            Utils.writeIntoLog("\n Time:" + LocationTrackingService.getDate_time() + " journey end Preference : " + SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended"));
            Utils.writeIntoLog("\n----------------------------");
            // Either source marks the journey as ended: a journey-end status of valid in any case
            // from UserPref, or the IS_Journey_Ended preference; ending is checked first, so it
            // wins when a start flag is also set.
            if (UserPref.getUserPref().getJourneyEndStatus1().equalsIgnoreCase("valid") ||
                    SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended")) {
                stopTotalDistance();

                Log.d("Journey_details", "travel ended");

            } else {
                Utils.writeIntoLog("\n Time:" + LocationTrackingService.getDate_time() + " login Preference : " + SharedpreferenceUtility.getInstance().getBoolean("IsLogin"));
                Utils.writeIntoLog("\n----------------------------");
                Utils.writeIntoLog("\n Time:" + LocationTrackingService.getDate_time() + " journey start Preference : " + SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started"));
                Utils.writeIntoLog("\n----------------------------");
                // Both flags must be true: logged in without a started journey, or a started
                // journey while logged out, leaves LocationTrackingService as it is.
                if (SharedpreferenceUtility.getInstance().getBoolean("IsLogin") && SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started")) {
                    Log.d("Journey_details", "travel started");
                    startTotalDistance();
                }
            }
        }

    }


    /**
     * Keeps DistanceCheckCheckIn in step with the punch state. The checks run in order, so an
     * ended journey stops the service even when IS_PUNCHED is still true; otherwise a punch-in
     * starts it and no punch-in stops it.
     */
    public void dealerPunchOutService() {

        if (SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended")) {
            stopPunchInDistance();
            Log.d("Journey_details", "travel ended");

        } else if (SharedpreferenceUtility.getInstance().getBoolean("IS_PUNCHED")) {
            startPunchInDistance();
            Log.d("Journey_details", "punch in completed");

        } else {
            stopPunchInDistance();
            Log.d("Journey_details", "punch out completed");
        }

    }


    /**
     * Sets isForBackgroundLocService to false on every call; after it runs, onPause and the
     * settings check treat tracking as foreground and manage LocationService.
     */
    public void isForBackgroundLocationService() {
        isForBackgroundLocService = false;

    }


    /**
     * Writes the current display width and height in pixels to Preference, where the dialog
     * builders read the width; any exception is printed and the previously stored values stay.
     */
    public void saveLayoutPreferences() {
        try {
            preference = new Preference(getApplicationContext());
            DisplayMetrics dm = new DisplayMetrics();
            // getDefaultDisplay().getMetrics reports the area available to the app, which can
            // leave out system bars, so the stored height can be smaller than the physical screen.
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            preference.saveIntInPreference(Preference.DEVICE_DISPLAY_WIDTH, dm.widthPixels);
            preference.saveIntInPreference(Preference.DEVICE_DISPLAY_HEIGHT, dm.heightPixels);
            preference.commitPreference();
            Log.i("saveLayoutPreferences", "saveLayoutPreferences: DEVICE_DISPLAY_WIDTH " + dm.widthPixels + "  : DEVICE_DISPLAY_HEIGHT " + dm.heightPixels);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //start, stop and punch in RSO autoDistance Calculator services
    public void startTotalDistance() {
        // The foreground flag is raised again here, since onDestroy of any BaseActivity clears it.
        LocationTrackingService.isAppinForeground = true;
        // Started only when not in the running list, so repeated calls from journey checks send a
        // single start.
        if (!isMyServiceRunning(LocationTrackingService.class)) {
            startService(new Intent(this, LocationTrackingService.class));
        }
    }

    /**
     * Sends the stop without checking first; a service that is not running ignores it.
     */
    public void stopTotalDistance() {
        Intent intentService = new Intent(this, LocationTrackingService.class);
        stopService(intentService);
    }

    //distance check in
    public void startPunchInDistance() {
        // Starts the punch-in distance check only if it is not running.
        Intent intent = new Intent(this, DistanceCheckCheckIn.class);
        if (!isMyServiceRunning(DistanceCheckCheckIn.class)) {
            // isstarted is reset to false only before a fresh start, so a running service keeps
            // its own value.
            DistanceCheckCheckIn.isstarted = false;
            startService(intent);
        }
    }

    /**
     * Stops the punch-in distance check only when it is found running.
     */
    public void stopPunchInDistance() {
        Intent itt = new Intent(this, DistanceCheckCheckIn.class);
        if (isMyServiceRunning(DistanceCheckCheckIn.class)) {
            stopService(itt);
        }
    }

 //check whether the service is running or not
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Scans running services for an exact class-name match. Since Android 8.0
        // getRunningServices returns only the caller's own services, which is all these checks
        // look for.
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE lifts the limit on how many running services are returned, so no match
        // can be cut off by a short list.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("Service status", "Running");
                return true;
            }
        }
        Log.i("Service status", "Not running");
        return false;
    }

    /**
     * Handles only the location request code. Granted: run the settings check and start tracking.
     * Denied while the system still allows a rationale: show the in-app explanation, whose OK asks
     * again. Denied otherwise, as after the user chose not to be asked again: show the settings
     * dialog unless either dialog is already showing. An empty result from an interrupted request
     * is treated as a denial. Each request in this class is preceded by building or null-checking
     * both dialogs, which these show calls rely on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkLocationSettingAndStartLocUpdates();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, LOCATION_PERMISSION)) {
                // Shown only when not already visible, so repeated denials do not stack the same
                // dialog.
                if (!rationalDialog.isShowing())
                    rationalDialog.show();
            } else {
                if (!rationalDialog.isShowing() && !openSettingDialog.isShowing())
                openSettingDialog.show();

            }
        }
    }

    //play alarm after initializing mediaPlayer
    public void playAlarm() {
        // Loops the sound until stopAlarm; mediaPlayer must already hold a prepared player, and
        // any exception, including an unset player, is printed and no sound plays.
        try {
            mediaPlayer.setLooping(true); // To loop the sound
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //play default ringtone
    public void playDefaultRingtone() {
        // Reads the user's default ringtone; when none is set the URI is null and nothing plays,
        // leaving the alert silent.
        Uri ringtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
        if (ringtoneUri != null) {
            ringtone = RingtoneManager.getRingtone(this, ringtoneUri);
            // Ringtone.setLooping exists only from API 28, so on older versions the ringtone plays
            // once and stops by itself.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
    }

    //stop ringtone
    public void stopRingtone() {
        // Looping is switched off before stopping on API 28 and later; the reference is kept, so
        // repeated calls only stop an already stopped ringtone.
        if (ringtone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(false);
            }
            ringtone.stop();
        }
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    //stop alarm only from mediaPlayer
    public void stopAlarm() {
        // Stops, releases and clears the player, so a later playAlarm finds no player and a second
        // stopAlarm does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //release mediaPlayer
    public void releaseMediaPlayer() {
        // Releases without stopping first, as release also ends playback; onDestroy calls it so
        // the player's resources do not outlive the activity.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //unregister the end-of-trip broadcast receiver
    public void stopEOT_Service() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this may be called once per registration; a second call, or one after
        // onCreate stopped before registering, throws.
        unregisterReceiver(EOT_Validation);
    }



    @Override
    protected void onDestroy() {
        Log.i("locationTracker", "BaseActivity onDestroy: 1 ");
        super.onDestroy();
        Log.i("locationTracker", "BaseActivity onDestroy: 2 ");

        Log.i("locationwatcherservice", "BaseActivity onDestroy: ");
        // Guarded because onCreate registers this receiver inside a try block that may have
        // stopped before reaching it.
        try {
            unregisterReceiver(DealerDistanceValidation);
        } catch (Exception ignored) {
        }
        // Frees any MediaPlayer still held; the field is then null, so later alarm calls find no
        // player.
        releaseMediaPlayer();
        // Removing the callback matters because it lives on the application context, which keeps
        // running after this activity is gone.
        if (configCallbacks != null) {
            getApplicationContext().unregisterComponentCallbacks(configCallbacks);
            configCallbacks = null;
        }
        unregisterReceiver(mockLocReceiver);
        //for global foreground service
        LocationTrackingService.isAppinForeground = false;
        // The flag is cleared after the cleanup above, mirroring the set at the start of onCreate.
        Log.i("autoDistanceCalc", "onDestroy: isAppinForeground " + LocationTrackingService.isAppinForeground);
    }

    /**
     * Finishes this activity and every activity below it in the same task when the
     * STOP_MAIN_ACTIVITY broadcast arrives.
     */
    private final BroadcastReceiver mockLocReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAffinity();
        }
    };

    /**
     * Reruns the permission and settings check whenever location providers change, so switching
     * location off raises the system resolution dialog and switching it on can restart
     * LocationService.
     */
    private final BroadcastReceiver gpsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkLocationSettingAndStartLocUpdates();
        }
    };

    //broadcast for background service of location
    private final BroadcastReceiver gpsBackgroundLocReceiver = new BroadcastReceiver() {
        // Runs the background variant of the settings check, which starts LocationTrackingService
        // rather than LocationService.
        @Override
        public void onReceive(Context context, Intent intent) {
            checkBackgroundLocSettingandStartLocUpdates();
        }
    };

    //saving logs
    private void saveLogcat() {
        // Dumps the log buffer to files/myLogcat/logcat.txt in internal storage and shows a toast
        // on success; write failures are only printed.
        Process process;
        try {
            // logcat -d prints the current buffer and exits, so the read loop ends at the end of
            // the dump instead of waiting for new lines; an app can read only its own process's
            // entries.
            process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            log = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // Lines are appended without separators, so the saved text is one long line.
                log.append(line);
            }
        } catch (IOException ignored) {
        }
        String data = log.toString();
        // mkdir creates just this one folder level, which is enough because getFilesDir returns a
        // directory that already exists.
        File folder = new File(getApplicationContext().getFilesDir(), "myLogcat");
        if (!folder.exists()) {
            folder.mkdir();
        }
        File file = new File(folder, "logcat.txt");

        try {
            // FileOutputStream without append replaces the previous dump on each call.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            OutputStreamWriter writer = new OutputStreamWriter(fileOutputStream);
            writer.write(data);
            writer.flush();
            writer.close();
            Toast.makeText(getApplicationContext(), "Logcat saved successfully", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*
     *Replaces the fragment shown in the given container
     */
    public void changeFragment(Fragment fragment, int content) {
        // Every fragment is added under the same tag "fragment", so findFragmentByTag("fragment")
        // returns whichever screen is current. Nothing goes onto the back stack; Main2Activity's
        // Back takes a module back to Home. commit() is asynchronous and
        // throws IllegalStateException if it is called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().replace(content, fragment, "fragment").setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }


    public void showToast(String msg) {
        // Cancelling the previous toast lets a new message replace it at once instead of waiting
        // behind it.
        if (toast != null)
            toast.cancel();
        toast = Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT);
        // The toast is centered horizontally with no offset.
        toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
        toast.show();
    }


    /**
     * Fields set by showLogOutDialog; showDealerDistancDialog declares local buttons of the same
     * names instead.
     */
    Button btnYes, btnNo;
    /**
     * Root of the popup last inflated by showLogOutDialog or showDealerDistancDialog; each call
     * overwrites it.
     */
    View view1;

    /**
     * Builds a cancelable yes/no confirmation. The message gains a distance warning when a journey
     * has started and not ended. YES logs out only with a network connection, otherwise a network
     * error is shown; the dialog closes either way. Both buttons stop any ringtone.
     */
    public void showLogOutDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        view1 = LayoutInflater.from(this).inflate(R.layout.custom_common_popup, null);
        preference = new Preference(this);
        // Width is the stored display width minus 60 pixels: 1080 stored gives 1020, and with
        // nothing stored it is 320 - 60 = 260.
        customDialog = new CustomDialog(this, view1, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Cancelable, so Back closes it without logging out and without stopping a ringtone.
        customDialog.setCancelable(true);
        if (!customDialog.isShowing()) {
            customDialog.show();
        }

        TextView tvTitle = (TextView) view1.findViewById(R.id.tvTitlePopup);
        TextView tvMsg = (TextView) view1.findViewById(R.id.tvMessagePopup);
        btnYes = (Button) view1.findViewById(R.id.btnYesPopup);
        btnNo = (Button) view1.findViewById(R.id.btnNoPopup);

        btnYes.setText("YES");
        btnNo.setText("NO");
        tvTitle.setText("Alert!");

        // Both flags are read at the moment the dialog opens, so the warning reflects the journey
        // state at that time only.
        if (SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started") && !SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended")) {
            tvMsg.setText("If you logout between your journey, your total distance will be lost." + "Are you sure you want to Logout?");
        } else {
            tvMsg.setText("Are you sure you want to Logout?");
        }

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                stopRingtone();

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Any exception from the network check or from Connection.logout is shown as a
                    // long toast with its message, and the dialog is still dismissed below.
                    if (Utils.isNetworkConnected()) {
                        Connection.logout(BaseActivity.this);
                    } else {
                        DialogUtil.showNetworkError();
                    }
                } catch (Exception ex) {
                    DialogUtil.showToastLongLength("Error: " + ex.getMessage());
                }

                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                stopRingtone();

            }
        });
    }


//dealer Distance Dialogue Alert
    public void showDealerDistancDialog() {
        // Replaces whatever customDialog holds, such as a logout prompt or a RunshowCustomDialogs
        // popup, with the distance alert.
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        view1 = LayoutInflater.from(this).inflate(R.layout.custom_common_popup, null);
        preference = new Preference(this);
        customDialog = new CustomDialog(this, view1, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Not cancelable and with the NO button hidden, so OK is the only way out; it clears
        // isDialogShowingNew, dismisses the dialog and stops the ringtone.
        customDialog.setCancelable(false);
        if (!customDialog.isShowing()) {
            customDialog.show();
        }

        TextView tvTitle = (TextView) view1.findViewById(R.id.tvTitlePopup);
        TextView tvMsg = (TextView) view1.findViewById(R.id.tvMessagePopup);
        ImageView ivAlert = (ImageView) view1.findViewById(R.id.ivAlert);
        Button btnYes = (Button) view1.findViewById(R.id.btnYesPopup);
        Button btnNo = (Button) view1.findViewById(R.id.btnNoPopup);

        tvTitle.setTextColor(getResources().getColor(R.color.toolbar_red));
        btnYes.setText("OK");
        // Hidden, so the NO listener set below cannot be clicked while this layout shows.
        btnNo.setVisibility(View.GONE);
        ivAlert.setVisibility(View.VISIBLE);
        tvTitle.setText("Alert!");

        tvMsg.setText("You are moving away from the punch_in location.Please do punch_out before leaving.");

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                stopRingtone();

            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isDialogShowingNew = false;

                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }

                stopRingtone();

                isDialogShowingNew = false;
            }
        });
    }

    /**
     * Only opens the confirmation dialog; nothing is logged out until YES is pressed there.
     */
    public void logout() {
        showLogOutDialog();

    }

    /**
     * Builds both permission dialogs without showing them; onRequestPermissionsResult shows them
     * later. It must run before any request whose result reaches those show calls. Calling it
     * again replaces both fields, so a dialog from an earlier call that is still showing is no
     * longer seen by the isShowing checks.
     */
    public void initializeLocDialogs(Context con) {

        AlertDialog.Builder rationalDialogBuilder = new AlertDialog.Builder(con);
        rationalDialogBuilder.setTitle("Location Permission Required")
                .setMessage("We need location permission for full functionality of app")
                .setPositiveButton("OK", (dialogInterface, i) -> {
                    // OK asks again from the dialog; the answer returns to
                    // onRequestPermissionsResult under the same request code.
                    ActivityCompat.requestPermissions(this, new String[]{LOCATION_PERMISSION}, LOCATION_PERMISSION_REQUEST_CODE);
                });
        rationalDialog = rationalDialogBuilder.create();

        AlertDialog.Builder customDialogBuilder = new AlertDialog.Builder(con);
        customDialogBuilder.setTitle("Location Permission Required")
                .setMessage("Location permission denied, please grant the permission in settings to provide full functionality")
                .setPositiveButton("Settings", (dialogInterface, i) -> {
                    // Opens this app's page in the system settings, addressed by a package URI
                    // built from getPackageName, where the user can grant the permission; onResume
                    // checks again on return.
                    Intent appSettingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(appSettingsIntent);
                }).setCancelable(false);

        // Not cancelable, so Back cannot close it; pressing Settings dismisses it, as AlertDialog
        // buttons do by default.
        openSettingDialog = customDialogBuilder.create();
    }

    /**
     * Turns a menu label into a new fragment on every call. The switch matches the exact label,
     * including case and spaces; any unmatched label falls back to HomeFragment, and a null label
     * throws NullPointerException because a String switch hashes its argument. The caller shows
     * the result, for example with changeFragment.
     */
    public Fragment getTHfragment(String moduleList) {
        switch (moduleList) {
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Home":
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Market Insight":
                // Market Insight depends on the STORE_MENU preference: without it a short toast
                // explains and HomeFragment is returned, so the caller still gets a fragment to
                // show.
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }
    /**
     * Wider label set than getTHfragment: Dashboard and LeaderBoard both open LeaderBoardFragment,
     * PJP opens DealerVisitZHFragment and Menu opens OthersASM; there is no Logout case, so that
     * label gives HomeFragment.
     */
    public Fragment getTHfragment1(String moduleList) {
        switch (moduleList) {
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new DealerVisitZHFragment();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return new OthersASM();
            case "Photo Sharing":
                return new FileSharingFragment();
            case "Dashboard":
                return new LeaderBoardFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with Logout, journey, PJP, universe mapping and sale-out screens; an empty or
     * unmatched label gives HomeFragment.
     */
    public Fragment getRsofragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyFragment();
            case "Leaves":
                return new Leaves_RSO();
            // Logout opens the confirmation dialog and returns EmptyFragment as a placeholder, so
            // the caller always has a fragment to show while the dialog waits for YES or NO.
            case "Logout":
                logout();
                return new EmptyFragment();
            case "RSO Dashboard":
                return new RSODashboard();
            case "Universe Market Mapping":
                return new UniverseMMFragment();
            case "Target Vs Achievement":
                return new RSOMonthlyTargetFragment();
            case "Display":
                return new RSODisplayFragment();
            case "Create PJP":
                return new CreatePJpFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Subdealer Enrolment":
                return new SubdealerEnrolment();
            case "Un-Planned Visit":
                return new CreateUnplannedRSOFragment();
            case "Home":
                return new HomeFragment();
            case "POSM":
                return new POSMMain();
            case "SR Registration":
                return new SRRegistrationFragment();
            case "Universe Market List":
                return new UniverseDealerListFragment();
            case "Network Coverage Through PJP":
                return new NetworkCoverage();
            case "Journey Start/ Over":
                return new JourneyStartFragment();
            case "Monthly PJP List":
                return new PJP_CompletedFragment();
            case "Sale Out Summary":
                return new SaleoutsummaryFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Universe Market Mapping RRC MT":
                return new UniverseMM_MTFragment_New();
            case "Special Outlets":
                return new RSODMSDisplayDealerList();
            case "Settings":
                return new SettingsFragment();
            // The toast text here differs in spelling from the one in getTHfragment, but the
            // behavior is the same: no STORE_MENU, no store screen.
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Finance Partner Mapping":
                return new FinancePartnerMapping();
            case "Counter Opening Status":
                return new CounterOpeningStatusFragment();
            case "Today PJP Assigned":
                return new PJP_AssignedFragment();
            case "Sale Out":
                return new SaleoutFragment();
            case "Trainings & Dashboard":
                return  new TrainingTypesFragment();
        }
        return new HomeFragment();

    }
    /**
     * Superset of getRsofragment with the newer screens. Shared labels can map differently:
     * Journey Details opens JourneyDetailsAsmFragment here but JourneyFragment there.
     */
    public Fragment getRsofragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Leaves":
                return new Leaves_RSO();
            case "Logout":
                logout();
                return new EmptyFragment();
            // The space before the colon is outside the quotes, so the label matched is exactly
            // Billing Pending.
            case "Billing Pending" :
                return new BillingPendingDetails();
            case "RSO Dashboard":
                return new RSODashboard();
            case "Universe Market Mapping":
                return new UniverseMMFragment();
            case "Target Vs Achievement":
                return new RSOMonthlyTargetFragment();
            case "Login Details":
                return new LoginDetails();
            case "Display":
                return new RSODisplayFragment();
            case "Create PJP":
                return new CreatePJpFragment();
            // The label holds a newline with a space on each side, so the menu text must match it
            // character for character; Create Sales Order on one line falls through to
            // HomeFragment.
            case "Create \n Sales Order":
                return new UnPlannedSalesOrder();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Subdealer Enrolment":
                return new SubdealerEnrolment();
            case "Un-Planned Visit":
                return new CreateUnplannedRSOFragment();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "More":
                return new OthersASM();
            case "POSM":
                return new POSMMain();
            case "SR Registration":
                return new SRRegistrationFragment();
            case "Photo Sharing" :
                return new FileSharingFragment();
            case "Universe Market List":
                return new UniverseDealerListFragment();
            case "Network Coverage Through PJP":
                return new NetworkCoverage();
            case "Journey Start/ Over":
                return new JourneyStartFragment();
            case "Attendance Summary":
                return new ISDAttendanceSummary();
            case "Monthly PJP List":
                return new PJP_CompletedFragment();
            case "SO & New Dealer Form":
                return  new SOEnrollmentForm();
            case "PROSPECT CREATATION" :
                return new ProspectCreation();
            case "Dashboard":
                return new DashBoard_RSO_Fragment();
            // This label ends with a space inside the quotes; the same words without the trailing
            // space are not matched and give HomeFragment.
            case "Competition Display Share " :
                return  new Display_model_newRSOCapture();
            case "Sale Out Summary":
                return new SaleoutsummaryFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "SUB DEALER" :
                return  new SubdealerRSOfragment();
            case "Universe Market Mapping RRC MT":
                return new UniverseMM_MTFragment_New();
            case "Special Outlets":
                return new RSODMSDisplayDealerList();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Finance Partner Mapping":
                return new FinancePartnerMapping();
            case "Counter Opening Status":
                return new CounterOpeningStatusFragment();
            case "Today PJP Assigned":
                return new PJP_AssignedFragment();
            case "Sale Out":
                return new SaleoutFragment();
            case "Trainings & Dashboard":
                return  new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Merchant label map. Menu and More lead to different screens, OthersASM and Others, and
     * Attendance and Attendance Detail open the merchant journey start and details screens.
     */
    public Fragment getMerchantFragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Competition Display":
                return new MerchantDisplayDealerList();
            case "Login Details":
                return new LoginDetails();
            case "Create PJP":
                return new CreatePjpMerchantFragment();
            case "Attendance Detail" :
                return  new JourneyDetailsMerchantFragment();
            case "Shop Front" :
                return  new Merchant_Shopfragment_NEW();
            case "Resign Approval":
                return new ResignApproveList();
            case "Leave Approval":
                return  new LeaveApproveList();
            case "Attendance":
                return  new JourneyStartMerchantFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Feedback" :
                return new FeedbackList();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu" :
                return  new OthersASM();
            case "More" :
                return new Others();
            case "POSM":
                return new POSMMain();
            case "Photo Sharing" :
                return new FileSharingFragment();
            case "Monthly PJP List":
                return new PjpCompletedMerchantFragment();
            case "Dashboard":
                return new DashBoard_Merchandise_Fragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Visit Check List" :
                return new PunchInQuestionsBMESOCNew();
            case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MerchantDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedMerchantFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with approval, sales order, scanning, prospect and PJP screens; an unmatched label
     * gives HomeFragment and Logout opens the confirmation dialog.
     */
    public Fragment getASMfragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Return Approval":
                return new ReturnOrderApprovalFragment();
            case "Universe Market Mapping":
                return new UniverseMMFragment();
            case "Competition Display":
                return new CompetitionFragmentNew();
            case "Login Details":
                return new LoginDetails();
            case "PO Approval":
                return new PurchaseOrderApprovalFragment();
            case "Create PJP":
                return new CreatePjpAsmFragment();
            case "Universe RRC MT List":
                return new Universe_MT_List_Fragment();
            case "Feedback and Complaint" :
                return new FeedbackList();
            // Same newline-containing label as in getRsofragment1, opening the same
            // UnPlannedSalesOrder screen.
            case "Create \n Sales Order":
                return new UnPlannedSalesOrder();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "FG SCAN":
                return new ASM_FGScanFragment1();
            case "Subdealer Enrolment" :
                return new SubdealerEnrolment();
            case "Un-Planned Visit":
                return new CreateUnplannedASMFragment();
            case "Start Day" :
                // The start of the day is the daily attendance punch-in.
                return new AttendanceFragment();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "More" :
                return  new OthersASM();
            case "POSM":
                return new POSMMain();
            case "Photo Sharing" :
                return new FileSharingFragment();
            case "Universe Market List":
                return new UniverseDealerListFragment();
            case "Journey Start/ Over":
                return new JourneyStartAsmFragment();
            case "JOINING PROCESS":
                return new RSOJoiningprocessFragmant();
            case "Monthly PJP List":
                return new PjpCompletedAsmFragment();
            case "PROSPECT CREATATION" :
                return new ProspectCreation();
            case "Dashboard":
                return new Asm_DashBoard_Fragment();
            case "E-Learning":
                return new ELearningFragment();
            case "SUB DEALER" :
                return new Subdealerfragment();
            case "Universe Market Mapping RRC MT" :
                return new UniverseMM_MTFragment_New();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MyDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedAsmFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }


    /**
     * Short label map with PJP, journey and competition summary screens; Logout shows the
     * confirmation dialog and returns EmptyFragment.
     */
    public Fragment getPMfragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePjpPMFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            // ISD_LIST_SOC_Fragment is built with false; getSOCfragment and getSOCfragment1 pass
            // the same value for the same label.
            case "ISD Competition Summary":
                return  new ISD_LIST_SOC_Fragment(false);
            case "Home":
                return new HomeFragment();
            case "Journey Start/ Over":
                return new JourneyStartPMFragment();
            case "Monthly PJP List":
                return new PjpCompletedPMFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedPMFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Newer label map modeled on getASMfragment, with PM screens for PJP, journey and dashboard.
     */
    public Fragment getPMfragmentNEW(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Universe Market Mapping":
                return new UniverseMMFragment();
            case "Competition Display":
                return new CompetitionFragmentNew();
            case "Login Details":
                return new LoginDetails();
            case "Create PJP":
               return  new CreatePjpPMFragmentNew();
            case "Universe RRC MT List":
                return new Universe_MT_List_Fragment();
            case "Feedback and Complaint" :
                return new FeedbackList();
            case "Create \n Sales Order":
                return new UnPlannedSalesOrder();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "FG SCAN":
                return new ASM_FGScanFragment1();
            case "Subdealer Enrolment":
                return new SubdealerEnrolment();
            // Un-Planned Visit opens CreatePjpPMFragment, the class Create PJP opens in
            // getPMfragment, while Create PJP here opens CreatePjpPMFragmentNew.
            case "Un-Planned Visit":
                return new CreatePjpPMFragment();
            case "Start Day" :
                return new AttendanceFragment();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "More" :
                return  new OthersASM();
            case "POSM":
                return new POSMMain();
            case "Photo Sharing" :
                return new FileSharingFragment();
            case "Universe Market List":
                return new UniverseDealerListFragment();
            case "Journey Start/ Over":
                return new JourneyStartPMFragment();
            case "Monthly PJP List":
                return new PjpCompletedPMFragment();
            case "PROSPECT CREATATION" :
                return new ProspectCreation();
            case "Dashboard":
                return new PM_Dashboard_New();
            case "E-Learning":
                return new ELearningFragment();
            case "SUB DEALER" :
                return new Subdealerfragment();
            case "Universe Market Mapping RRC MT" :
                return new UniverseMM_MTFragment_New();
            case "Settings":
                return new SettingsFragment();
            // Unlike the other getters, the Market Insight case without STORE_MENU returns
            // OthersASM instead of HomeFragment after the toast.
            case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new OthersASM();
                }
            case "My Dashboard":
                return new MyDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedPMFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }


    /**
     * Reports and Menu both open OthersASM, and PJP and My Partners both open
     * DealerVisitZHFragment; there is no Logout case, so that label gives HomeFragment without a
     * dialog.
     */
    public Fragment getPGHfragmentNEW(String moduleList) {
        switch (moduleList) {
            case "Reports":
                return  new OthersASM();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return  new DealerVisitZHFragment();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "Photo Sharing":
                return  new FileSharingFragment();
            case "Haier Display Share" :
                return new HaierDisplayShareViewFragment();
            case "My Partners":
                return new DealerVisitZHFragment();
            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return new HomeFragment();
    }

    /**
     * BM Dashboard opens HomeFragment here rather than a dashboard fragment, the same as the Home
     * label.
     */
    public Fragment getSHFragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new HomeFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePJPSHFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedSHFragment();
            case "Home":
                return new HomeFragment();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Predictive KPI" :
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartSHFragment();
            case "Monthly PJP List":
                return new PjpCompletedSHFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
           case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedSHFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }
    /**
     * Adds leaderboard, photo sharing, dashboard and location-gap screens to the labels of
     * getSHFragment; Dashboard opens DashBoardPresidentFragment.
     */
    public Fragment getSHFragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new HomeFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePJPSHFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedSHFragment();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return  new DealerVisitZHFragment();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Photo Sharing":
                return  new FileSharingFragment();
            case "Predictive KPI" :
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartSHFragment();
            case "Monthly PJP List":
                return new PjpCompletedSHFragment();
            case "Dashboard":
                return new DashBoardPresidentFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight" :
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedSHFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * BM Dashboard opens ASM_DashboardFragment here, and More opens Others.
     */
    public Fragment getBMfragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new ASM_DashboardFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePjpBmFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedBMFragment();
            case "Home":
                return new HomeFragment();
            case "More":
                return new Others();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Predictive KPI":
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartBmFragment();
            case "Monthly PJP List":
                return new PjpCompletedBmFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedBmFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }
    /**
     * Widest of the BM label maps: approvals, feedback, leave and photo sharing join the journey
     * and PJP screens, and both Menu and More are present with different targets.
     */
    public Fragment getBMfragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new ASM_DashboardFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Return Approval":
                return new ReturnOrderApprovalFragment();
            case "Login Details": return new LoginDetails();
            case "PO Approval":
                return new PurchaseOrderApprovalFragment();
            case "Create PJP":
                return new CreatePjpBmFragment();
            case "Resign Approval":
                return new ResignApproveList();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedBMFragment();
            case "Feedback" :
                return  new FeedbackForm();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
               return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "More":
                return new Others();
            case "Leave" :
                return  new OthersItemList();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Photo Sharing" :
                return new FileSharingFragment();
            case "Predictive KPI":
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartBmFragment();
            case "Monthly PJP List":
                return new PjpCompletedBmFragment();
            case "Dashboard":
                return new DashBoardPresidentFragment();
            case "E-Learning":
                return new ELearningFragment();
            // SUB DEALER opens SubdealerEnrolment here, while getASMfragment and getPMfragmentNEW
            // open Subdealerfragment for the same label.
            case "SUB DEALER" :
                return new SubdealerEnrolment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedBmFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Same shape as getSHFragment, with the BSM PJP and journey screens; BM Dashboard again opens
     * HomeFragment.
     */
    public Fragment getBSMFragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new HomeFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePJPBSMFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedBSMFragment();
            case "Home":
                return new HomeFragment();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Predictive KPI":
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartBSMFragment();
            case "Monthly PJP List":
                return new PjpCompletedBSMFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedBSMFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * BM Dashboard opens BSM_DashboardFragment here, unlike getBSMFragment.
     */
    public Fragment getBSMFragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "BM Dashboard":
                return new BSM_DashboardFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Login Details":
                return new LoginDetails();
            case "Create PJP":
                return new CreatePJPBSMFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Un-Planned Visit":
                return new CreateUnplannedBSMFragment();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return new OthersASM();
            case "ASM Competition Summary":
                return new ISD_LIST_Fragment();
            case "Photo Sharing":
                return new FileSharingFragment();
            case "Predictive KPI":
                return new PredictiveKPI();
            case "Journey Start/ Over":
                return new JourneyStartBSMFragment();
            case "Monthly PJP List":
                return new PjpCompletedBSMFragment();
            // Dashboard opens LeaderBoardFragment, the same screen as the LeaderBoard label.
            case "Dashboard":
                return new LeaderBoardFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedBSMFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with approvals, attendance, feedback and POSM screens; Logout shows the
     * confirmation dialog.
     */
    public Fragment getBMEfragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePjpBmeFragment();
            case "Resign Approval":
                return new ResignApproveList();
            case "Leave Approval":
                return  new LeaveApproveList();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Start Day" :
                return new AttendanceFragment();
            case "Feedback" :
                return  new FeedbackList();
            // LeaderBoard opens POSMMain here, the same class as the POSM label.
            case "LeaderBoard":
                return new POSMMain();
            case "Home":
                return new HomeFragment();
            case "More":
                return new Others();
            case "POSM":
                return new POSMMain();
            case "Journey Start/ Over":
                return new JourneyStartBmeFragment();
            case "Monthly PJP List":
                return new PjpCompletedBmeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Visit Check List" :
                return  new PunchInQuestionsBMESOCNew();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Today PJP Assigned":
                return new TodayPjpAssignedBmeFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Extends getBMEfragment with leave, photo sharing, prospects and store closing approvals;
     * LeaderBoard opens LeaderBoardFragment here.
     */
    public Fragment getBMEfragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Login Details": return new LoginDetails();
            case "Create PJP":
                return new CreatePjpBmeFragment();
            case "Resign Approval":
                return new ResignApproveList();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            // Un-Planned Visit opens the ASM unplanned-visit screen, CreateUnplannedASMFragment.
            case "Un-Planned Visit":
                return new CreateUnplannedASMFragment();
            case "Start Day" :
                return new AttendanceFragment();
            case "Feedback" :
                return  new FeedbackForm();
           case "LeaderBoard" : return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "More":
                return new Others();
            case "POSM":
                return new POSMMain();
            case "Leave" :
                return  new OthersItemList();
            case "Photo Sharing": return new FileSharingFragment();
            case "Journey Start/ Over":
                return new JourneyStartBmeFragment();
            case "Monthly PJP List":
                return new PjpCompletedBmeFragment();
            case "PROSPECT CREATATION":
                return new ProspectCreation();
            case "Dashboard":
                return new BMEDashboardFragmentNew();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Visit Check List" :
                return  new PunchInQuestionsBMESOCNew();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Store Closing Days" :
                return new StoreClosingDaysApprovalFragment();
            case "Today PJP Assigned":
                return new TodayPjpAssignedBmeFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * There is no Journey Details case; the SOC journey screens are reached through Attendance and
     * Attendance Detail instead.
     */
    public Fragment getSOCfragment(String moduleList) {
        switch (moduleList) {
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePjpSocFragment();
            case "Attendance Detail":
                return new JourneyDetailsSocFragment();
            case "Universe RRC MT List":
                return new Universe_MT_List_Fragment();
            case "Attendance":
                return new JourneyStartSocFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "ISD Competition Summary":
                return  new ISD_LIST_SOC_Fragment(false);
            case "Home":
                return new HomeFragment();
            case "More":
                return new Others();
            case "POSM":
                return new POSMMain();
            case "Monthly PJP List":
                return new PjpCompletedSocFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Universe Market Mapping RRC MT":
                return new UniverseMM_MTFragment_New();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MySOCDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedSocFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Adds Journey Details, location gap, login details, leaderboard, PJP and store closing
     * screens to the labels of getSOCfragment.
     */
    public Fragment getSOCfragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Login Details": return new LoginDetails();
            case "Create PJP":
                return new CreatePjpSocFragment();
            case "Attendance Detail":
                return new JourneyDetailsSocFragment();
            case "Universe RRC MT List":
                return new Universe_MT_List_Fragment();
            case "Attendance":
                return new JourneyStartSocFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "ISD Competition Summary":
                return  new ISD_LIST_SOC_Fragment(false);
            case "LeaderBoard": return new LeaderBoardFragment();
            case "PJP": return  new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "More":
                return new Others();
            case "POSM":
                return new POSMMain();
            case "Photo Sharing": return new FileSharingFragment();
            case "Monthly PJP List":
                return new PjpCompletedSocFragment();
           case "Dashboard":
                return new SOCDashboardFragmentNew();
            case "E-Learning":
                return new ELearningFragment();
            case "Universe Market Mapping RRC MT":
                return new UniverseMM_MTFragment_New();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Store Closing Days" :
                return new StoreClosingDaysApprovalFragment();
            case "My Dashboard" :
                return  new MySOCDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedSocFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with resignation, approvals, attendance, leave and PJP screens; Logout shows the
     * confirmation dialog.
     */
    public  Fragment getRegionalTrainerfragment(String moduleName) {
        switch (moduleName) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Resign" :
                return new ResignFragment();
            case "Login Details": return new LoginDetails();
            case "Create PJP":
                return new CreatePjpRTFragment();
            case "Universe RRC MT List":
                return new Universe_MT_List_Fragment();
            case "Resign Approval":
                return new ResignApproveList();
            case "Leave Approval":
                return  new LeaveApproveList();
            case "Attendance":
                return new JourneyStartRTFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "ISD Competition Summary":
                return new RT_ISD_LIST_Fragment();
            case "Feedback" :
                return  new FeedbackList();
            case "LeaderBoard" : return  new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu" : return new OthersASM();
            case "More":
                return new Others();
            case "Leave":
                return  new OthersItemList();
            case "Photo Sharing" : return  new FileSharingFragment();
            case "Monthly PJP List":
                return new PjpCompletedRTFragment();
            case "Dashboard":
                return new RTDashBoard_fargment();
            // LMS App hands off through Connection.verifyAndRedirectToLMSApp and still returns
            // HomeFragment, so the caller replaces the current screen with a valid fragment.
            case  "LMS App":
                Connection.verifyAndRedirectToLMSApp(this);
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Universe Market Mapping RRC MT":
                return new UniverseMM_MTFragment_New();
            case "Settings":
                return new SettingsFragment();
            case "Visit Check List":
                return new PunchInQuestionsBMESOCNew();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You haven't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MyRTDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedRTFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Small label map: training, finance offer, E-Learning and the STORE_MENU-gated store screen;
     * everything else gives HomeFragment.
     */
    public Fragment getZTfragment(String moduleList) {
        switch (moduleList) {
            case "Others Training":
                return new OtherTrainingFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Home":
                return new HomeFragment();
            case "More":
                return new Others();
            case "E-Learning":
                return new ELearningFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }


    /**
     * Newer label map with PJP, resignation, approvals, feedback and training screens; LMS App
     * hands off the same way as in getRegionalTrainerfragment.
     */
    public Fragment getZTfragmentNew(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Resign":
                return new ResignFragment();
            case "Create PJP":
              return  new CreatePjpZTFragment();
            case "Resign Approval":
                return new ResignApproveList();
            case "Others Training":
                return new OtherTrainingFragment();
            case "Leave Approval":
                return  new LeaveApproveList();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Feedback":
                return new FeedbackForm();
            case "LeaderBoard":
                return  new LeaderBoardFragment();
            case "PJP":
                return  new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu" :
                return new OthersASM();
            case "More":
                return new Others();
            case "Leave":
                return  new OthersItemList();
            case "Photo Sharing":
                return new FileSharingFragment();
            case "Dashboard":
                return new ZTDashboardfragment();
            case "LMS App":
                Connection.verifyAndRedirectToLMSApp(this);
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Visit Check List":
                return new PunchInQuestionsBMESOCNew();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }
    /**
     * Smallest of the ZH maps; BM Dashboard opens ASM_ZH_DashboardFragment and no Logout case
     * exists.
     */
    public Fragment getZHfragment(String moduleList) {
        switch (moduleList) {
            case "BM Dashboard":
                return new ASM_ZH_DashboardFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Home":
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Adds location gap, leaderboard, PJP, menu, photo sharing and dashboard screens; there is
     * still no Logout case, so that label gives HomeFragment.
     */
    public Fragment getZHfragment1(String moduleList) {
        switch (moduleList) {
            case "BM Dashboard":
                return new ASM_ZH_DashboardFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "LeaderBoard":
                return  new LeaderBoardFragment();
            case "PJP":
                return  new DealerVisitZHFragment();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return  new OthersASM();
            case "Photo Sharing":
                return  new FileSharingFragment();
            case "Dashboard":
                return new DashBoardPresidentFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with incentive, competition, SR, attendance, display capture and performance
     * screens; there is no Logout case here.
     */
    public Fragment getISDfragment(String moduleList) {
        switch (moduleList) {
            case "ISD Consolidated Incentive":
                return new ConsolatedIncentive();
            case "Competition Display":
                return new CompetitionFragmentNew();
            case "SR List":
                return new SRListFragment();
            case "Performance Report":
                return new PerformanceReportFragment();
            case "Competition Summary":
                return new CompititionSummaryFragment();
            case "Attendance":
                return new AttendanceReportFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Display Capture":
                return new DisplayGridFragment();
            case "Home":
                return new HomeFragment();
            case "More":
                return new Others();
            case "POSM":
                return new POSMMain();
            case "SR Registration":
                return new SRRegistrationFragment();
            case "Haier Display Share":
                return new HaierDisplayShareFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Sell Out Punch":
                return new ReportFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Finance Partner Mapping":
                return new FinancePartnerMapping();
            case "My Dashboard":
                return new ISDDashboardGrid();
            case "Competition ISD Count":
                return new CompitionISDCountFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
            case "ISD Performance Report":
                return new ISDPerformanceFragment();
        }
        return new HomeFragment();
    }
    /**
     * Extends getISDfragment with Logout, resignation, feedback, leave, birthdays and store
     * screens.
     */
    public Fragment getISDfragment1(String moduleList) {
        switch (moduleList) {
            case "ISD Consolidated Incentive": return new ConsolatedIncentive();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Resign":
                return new ResignFragment();
            case "Competition Display":
                return new CompetitionFragmentNew();
            case "SR List":
                return new SRListFragment();
            case "Performance Report": return new PerformanceReportFragment();
            case "Competition Summary" :
                return  new CompititionSummaryFragment();
            case "Attendance":
                return new AttendanceReportFragment();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Feedback" :
                return  new FeedbackForm();
            case "Display Capture":
                return new DisplayGridFragment();
            case "LeaderBoard": return  new LeaderBoardFragment();
            case "Home":
                return new HomeFragment();
            case "Menu" :
                return new OthersASM();
            case "POSM":
                return new POSMMain();
            case "Leave": return new OthersItemList();
            case "Photo Sharing": return new FileSharingFragment();
            case "Haier Display Share":
                return new HaierDisplayShareFragment();
            case "SR Registration List": return new SrRegListFragment();
            case "Attendance Summary":
                return new ISDAttendanceSummary();
            case "Birthdays":
                return new BirthdayListFragment();
            case "Dashboard":
                return new ISDDashboardFragmentNew();
            // Capture Consumer Enquiry opens Others, the class that More opens in other getters.
            case "Capture Consumer Enquiry":
                return new Others();
            case "LMS App":
                Connection.verifyAndRedirectToLMSApp(this);
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Sell Out Punch": return new ReportFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "Finance Partner Mapping":
                return new FinancePartnerMapping();
            case "Store Closing Days" :
                return new StoreClosingDaysApprovalFragment();
            case "My Dashboard":
                return new ISDDashboardGrid();
            case "Competition ISD Count":
                return new CompitionISDCountFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
            case "My Store" :
                return  new DealerOptions_ISD_Fragment();
            case "ISD Performance Report" :
                return  new ISDPerformanceFragment();
        }
        return new HomeFragment();
    }

    /**
     * Label map with customers, funnels, PJP and journey screens; Logout shows the confirmation
     * dialog.
     */
    public Fragment getINSTFragment(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Create PJP":
                return new CreatePjpINSTFragment();
            case "Customers":
                return new INSTCustomers();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "Home":
                return new HomeFragment();
            case "Journey Start/ Over":
                return new JourneyStartINSTFragment();
            case "Monthly PJP List":
                return new PjpCompletedINSTFragment();
            case "Funnels":
                return new INSTFunnels();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MyINSTDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedINSTFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }

    /**
     * Adds location gap, login details, leaderboard, PJP, menu, photo sharing and
     * InstitutionalDashboardFragment to the labels of getINSTFragment.
     */
    public Fragment getINSTFragment1(String moduleList) {
        switch (moduleList) {
            case "Journey Details":
                return new JourneyDetailsAsmFragment();
            case "Location Gap Service":
                return new LocationGapPostingFragment();
            case "Logout":
                logout();
                return new EmptyFragment();
            case "Login Details": return new LoginDetails();
            case "Create PJP":
                return new CreatePjpINSTFragment();
            case "Customers":
                return new INSTCustomers();
            case "Consumer Finance Offer":
                return new ISDConsumerFinance();
            case "LeaderBoard":
                return new LeaderBoardFragment();
            case "PJP":
                return new PJPFragmentNew_1();
            case "Home":
                return new HomeFragment();
            case "Menu":
                return new OthersASM();
            case "Photo Sharing":
                return new FileSharingFragment();
            case "Journey Start/ Over":
                return new JourneyStartINSTFragment();
            case "Monthly PJP List":
                return new PjpCompletedINSTFragment();
            case "Dashboard":
                return new InstitutionalDashboardFragment();
            case "Funnels":
                return new INSTFunnels();
            case "E-Learning":
                return new ELearningFragment();
            case "Settings":
                return new SettingsFragment();
            case "Market Insight":
                if (SharedpreferenceUtility.getInstance().getBoolean("STORE_MENU")) {
                    return new CompetitionDisplayStore();
                } else {
                    DialogUtil.showToastShortLength("You have't permission for this option");
                    return new HomeFragment();
                }
            case "My Dashboard":
                return new MyINSTDashboard();
            case "Today PJP Assigned":
                return new TodayPjpAssignedINSTFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }


    /**
     * Only two labels: the display-share label opens HaierDisplayShareViewFragment, and every
     * other label, Home included, gives HomeFragment.
     */
    public Fragment getAdminFragment(String moduleName) {
        switch(moduleName){
            case "Haier Display Share":
                return new HaierDisplayShareViewFragment();

            case "Home":
                return  new HomeFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Reports and Menu both open OthersASM, and PJP and My Partners both open
     * DealerVisitZHFragment; unmatched labels give HomeFragment.
     */
    public Fragment getAdminFragment1(String moduleName) {
        switch(moduleName){
            case "Reports":
                return  new OthersASM();

            case "LeaderBoard":
                return  new LeaderBoardFragment();

            case "PJP":
                return  new DealerVisitZHFragment();

            case "Home":
                return  new HomeFragment();

            case "Menu":
                return  new OthersASM();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share" :
                return new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Same two-label map as getAdminFragment.
     */
    public Fragment getHOFragment(String moduleName) {
        switch(moduleName){
            case "Haier Display Share":
                return new HaierDisplayShareViewFragment();

            case "Home":
                return  new HomeFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Like getAdminFragment1 but without the PJP and Menu labels, which therefore fall through to
     * HomeFragment.
     */
    public Fragment getHOFragment1(String moduleName) {
        switch(moduleName){
            case "Reports":
                return  new OthersASM();

            case "LeaderBoard":
                return  new LeaderBoardFragment();

            case "Home":
                return  new HomeFragment();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share":
                return  new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Same two-label map as getAdminFragment and getHOFragment.
     */
    public Fragment getSODFragment(String moduleName) {
        switch(moduleName){
            case "Haier Display Share":
                return new HaierDisplayShareViewFragment();

            case "Home":
                return  new HomeFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Like getHOFragment1 with a PJP label added, which opens DealerVisitZHFragment like My
     * Partners.
     */
    public Fragment getSODFragment1(String moduleName) {
        switch(moduleName){
            case "Reports":
                return  new OthersASM();

            case "LeaderBoard":
                return  new LeaderBoardFragment();

            case "PJP":
                return  new DealerVisitZHFragment();

            case "Home":
                return  new HomeFragment();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share":
                return  new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Same labels and targets as getHOFragment1.
     */
    public Fragment getPresidentFragment1(String moduleName) {
        switch(moduleName){
            case "Reports":
                return  new OthersASM();

            case "LeaderBoard":
                return  new LeaderBoardFragment();

            case "Home":
                return  new HomeFragment();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share":
                return  new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Same labels and targets as getHOFragment1 and getPresidentFragment1.
     */
    public Fragment getNSHFragment1(String moduleName) {
        switch(moduleName){
            case "Reports":
                return  new OthersASM();

            case "LeaderBoard": return  new LeaderBoardFragment();

            case "Home":
                return  new HomeFragment();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share":
                return  new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Like getSODFragment1 with Location Gap Service added, opening LocationGapPostingFragment.
     */
    public Fragment getRPMFragment1(String moduleName) {
        switch(moduleName){
            case "Location Gap Service":
                return new LocationGapPostingFragment();

            case "Reports":
                return  new OthersASM();

            case "LeaderBoard": return  new LeaderBoardFragment();

            case "PJP":
                return  new DealerVisitZHFragment();

            case "Home":
                return  new HomeFragment();

            case "Photo Sharing":
                return  new FileSharingFragment();

            case "Haier Display Share" :
                return new HaierDisplayShareViewFragment();

            case "My Partners":
                return new DealerVisitZHFragment();

            case "Dashboard":
                return new DashBoardPresidentFragment();
        }
        return  new HomeFragment();
    }

    /**
     * Fallback map with only Home, E-Learning and the training screen; any other label gives
     * HomeFragment.
     */
    public Fragment getDefaultFragment(String moduleList) {
        switch (moduleList) {
            case "Home":
                return new HomeFragment();
            case "E-Learning":
                return new ELearningFragment();
            case "Trainings & Dashboard":
                return new TrainingTypesFragment();
        }
        return new HomeFragment();
    }


    /**
     * Every overload wraps its arguments in a RunshowCustomDialogs and passes it to runOnUiThread,
     * which runs it at once on the main thread or posts it from any other thread, so callers may
     * be on background threads. This overload installs posClickListener, which replaces the
     * default YES handling entirely: onButtonYesClick is not called and the listener must close
     * customDialog itself.
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, View.OnClickListener posClickListener) {
        RunshowCustomDialogs runnable = new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, true);
        runnable.posClickListener = posClickListener;
        runOnUiThread(runnable);
    }

    /**
     * Cancelable popup with no extra argument; YES calls onButtonYesClick(from) unless from names
     * one of the tags that expect an object.
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, true));
    }

    /**
     * A String argument binds to this overload rather than the Object one, because Java picks the
     * most specific parameter type, so the value goes into params and the dialog stays cancelable.
     * For example passing cancelorder as from and "42" as the last argument delivers "42" to
     * onButtonYesClick(from, paramateres).
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, String params) {
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, true, params));
    }

    /**
     * Any non-String object lands here and is kept in paramateres; this is the only overload that
     * makes the popup non-cancelable without an explicit flag.
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, Object paramateres) {
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, false, paramateres));
    }

    /**
     * Lets the caller decide whether Back may close the popup; neither params nor paramateres is
     * set.
     */
    public void showCustomDialog(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean cancel) {
        runOnUiThread(new RunshowCustomDialogs(context, strTitle, strMessage, firstBtnName, secondBtnName, from, cancel));
    }


    /**
     * Empty handler for DealerOptionsFragment.DealerVisitOptionsListener; a subclass that hosts
     * that fragment overrides it to act on the chosen option.
     */
    @Override
    public void onOptionSelected(MenuClassDO mcdo) {

    }



    /**
     * Holds one popup request until it runs on the main thread. run replaces customDialog with a
     * new popup and wires YES and NO to the outer activity's button hooks, chosen by the from tag.
     */
    class RunshowCustomDialogs implements Runnable {
        private final String strTitle;
        private final String strMessage;
        private final String firstBtnName;
        private final String secondBtnName;
        private final String from;
        /**
         * Each constructor overwrites this, so the false default is never what run sees.
         */
        private boolean isCancelable = false;
        private final Context context;
        /**
         * Set only by the String constructor; with the other constructors it stays null, and the
         * cancelorder branch passes that null on.
         */
        private String params;
        /**
         * Set only by the Object constructor, which turns null into an empty string, so hooks get
         * the caller's object or "" from that path and null from the others.
         */
        private Object paramateres;
        private View.OnClickListener posClickListener;
        /**
         * When null, NO gets the default handler in run, which dismisses and calls
         * onButtonNoClick.
         */
        private View.OnClickListener negClickListener;

        /**
         * A null from is stored as an empty string so run can call equalsIgnoreCase on it; an
         * empty from matches none of the named tags and goes to the one-argument hooks.
         */
        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean cancel) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = cancel;
            this.context = context;
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
        }

        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean cancel, Object paramateres) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = cancel;
            this.context = context;
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
            // A null object is stored as an empty string, so this path never hands null to a hook.
            if (paramateres != null) {
                this.paramateres = paramateres;
            } else {
                this.paramateres = "";
            }
        }

        public RunshowCustomDialogs(Context context, String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from, boolean cancel, String params) {
            this.strTitle = strTitle;
            this.strMessage = strMessage;
            this.firstBtnName = firstBtnName;
            this.secondBtnName = secondBtnName;
            this.isCancelable = cancel;
            this.context = context;
            if (from != null) {
                this.from = from;
            } else {
                this.from = "";
            }
            // A null params is stored as an empty string; only this constructor assigns params.
            if (params != null) {
                this.params = params;
            } else {
                this.params = "";
            }
        }

        /**
         * Runs on the main thread. It dismisses any dialog in customDialog, builds a popup 30
         * pixels narrower than the stored display width, or 290 pixels when none is stored, fills
         * the texts, decides whether NO is shown, installs the button handlers and shows the
         * popup.
         */
        @Override
        public void run() {
            if (customDialog != null) {
                if (customDialog.isShowing()) {
                    customDialog.dismiss();
                }
            }
            // inflater was set in onCreate; the layout is inflated without a parent.
            View view = inflater.inflate(R.layout.custom_common_popup, null);
            // context is the one given to showCustomDialog, which need not be this activity; the
            // popup is built on it.
            preference = new Preference(context);
            customDialog = new CustomDialog(context, view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 30, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            customDialog.setCancelable(isCancelable);
            TextView tvTitle = (TextView) view.findViewById(R.id.tvTitlePopup);
            TextView tvMsg = (TextView) view.findViewById(R.id.tvMessagePopup);
            Button btnYes = (Button) view.findViewById(R.id.btnYesPopup);
            Button btnNo = (Button) view.findViewById(R.id.btnNoPopup);

            tvTitle.setTypeface(AppConstants.Montserrat_SemiBold);
            tvMsg.setTypeface(AppConstants.Montserrat_Regular);
            btnYes.setTypeface(AppConstants.Montserrat_SemiBold);
            btnNo.setTypeface(AppConstants.Montserrat_SemiBold);

            // Concatenating with an empty string shows a null message or button name as the text
            // null instead of throwing.
            tvTitle.setText("" + strTitle);
            tvMsg.setText("" + strMessage);
            btnYes.setText("" + firstBtnName);
            // A null or empty second button name hides NO and gives YES the single-button rounded
            // background; for example an empty secondBtnName shows only YES.
            if (secondBtnName == null || secondBtnName.equalsIgnoreCase("")) {
                btnNo.setVisibility(View.GONE);
                btnYes.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
            } else {
                btnNo.setText("" + secondBtnName);
            }

            // A title whose lower-cased form contains success passes this test, and the same one-
            // or two-button rule is applied again.
            if (strTitle.toLowerCase().contains("success") || strTitle.toLowerCase().contains("Verified") || strTitle.toLowerCase().contains("Warning !") || strTitle.toLowerCase().contains("Warning")) {

                if (secondBtnName == null || secondBtnName.equalsIgnoreCase("")) {
                    btnNo.setVisibility(View.GONE);
                    btnYes.setBackground(getResources().getDrawable(R.drawable.roundcorner_new_app_color_one));
                } else {
                    btnNo.setText("" + secondBtnName);
                }

            }


            // Without a custom listener, YES closes the popup first and then calls the hook chosen
            // by from, compared without regard to case.
            if (posClickListener == null) {
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        if (from != null) {
                            // cancelorder sends the String params; as there is no (String, String)
                            // hook it arrives through onButtonYesClick(String, Object), and it is
                            // null unless the String overload of showCustomDialog built this
                            // request.
                            if (from.equalsIgnoreCase("cancelorder") ) {
                                onButtonYesClick(from, params);
                            } else if (from != null && (from.equalsIgnoreCase("EXCESS_LOAD") || from.equalsIgnoreCase("StoreCheckObject")) || from.equalsIgnoreCase("Excess_Stock")) {
                                onButtonYesClick(from, paramateres);
                            } else if (from != null && (from.equalsIgnoreCase("RejectVarience"))) {
                                onButtonYesClick(from, paramateres);
                            } else {
                                // Every other tag, an empty one included, calls the one-argument
                                // hook; its declared JSONException is rethrown as a
                                // RuntimeException, which then propagates out of the click
                                // handler.
                                try {
                                    onButtonYesClick(from);
                                } catch (JSONException e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        }
                    }
                });
            } else {
                // A custom YES listener receives only the click; it must dismiss customDialog
                // itself if the popup should close.
                btnYes.setOnClickListener(posClickListener);
            }
            // NO passes paramateres only for EXCESS_LOAD, advorderdone_checkout and Excess_Stock;
            // every other tag calls onButtonNoClick(from). The list differs from YES:
            // StoreCheckObject and RejectVarience carry their object on YES only.
            if (negClickListener == null) {
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customDialog.dismiss();
                        if(from.equalsIgnoreCase("EXCESS_LOAD") || from.equalsIgnoreCase("advorderdone_checkout") || from.equalsIgnoreCase("Excess_Stock")){
                            onButtonNoClick(from, paramateres);
                        }else {
                            onButtonNoClick(from);
                        }
                    }
                });
            } else {
                btnNo.setOnClickListener(negClickListener);
            }
            // Any exception while showing is dropped, so the caller gets no popup and no error
            // report.
            try {
                if (!customDialog.isShowing()) {
                    customDialog.showCustomDialog();
                }
            } catch (Exception e) {
            }
        }
    }

    /*Methods to override in order to callback positive or negative button click*/
    public void onButtonYesClick(String from ) throws JSONException {}

    /**
     * No-op by default; a subclass overrides it to react to NO for tags that carry no object.
     */
    public void onButtonNoClick(String from) {}

    /**
     * Receives paramateres for the object-carrying YES tags and the String params for cancelorder;
     * the argument may be "" or null, as described on those fields.
     */
    public void onButtonYesClick(String from, Object paramateres) { }

    /**
     * Receives paramateres when NO is pressed for EXCESS_LOAD, advorderdone_checkout or
     * Excess_Stock; it does nothing unless overridden.
     */
    public void onButtonNoClick(String from, Object paramateres) {}

}
