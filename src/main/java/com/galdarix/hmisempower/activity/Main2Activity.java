package com.galdarix.hmisempower.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.recycleradapter.MenuAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.EndTripService;
import com.galdarix.hmisempower.winit.fragments.PresidentMyDashoardFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The hub after login: a header, the side menu of the user's modules, the bottom bar and the
 * frame that every screen is put into. A module label is turned into its screen through the
 * role's lookup in BaseActivity.
 */
public class Main2Activity extends BaseActivity implements MenuAdapter.MenuListener {

    /**
     * Static, so code without an activity at hand (Utils' network check) can reach the live one.
     */
    public static Context mContext;
    /**
     * Static, so screens can hide the bottom bar through the class, and so hideMenu works on an
     * instance that was never started.
     */
    public static LinearLayout llNavigationBar;
    public TextView tv_title;
    public ImageView iv_back, iv_menu, iv_info, iv_asm_sort;
    public LinearLayout llHeader, llPopUPBackgrond;
    public ShimmerFrameLayout shimmer_bottombar_container;
    RecyclerView rv_menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mContext = this;
        // A journey that the login found on keeps its end-of-trip reminder.
        if (SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Started") && !SharedpreferenceUtility.getInstance().getBoolean("IS_Journey_Ended")) {
            startService(new Intent(this, EndTripService.class));
        }

        llHeader = findViewById(R.id.llHeader);
        tv_title = findViewById(R.id.tv_title);
        iv_back = findViewById(R.id.iv_back);
        iv_menu = findViewById(R.id.iv_menu);
        iv_info = findViewById(R.id.iv_info);
        iv_asm_sort = findViewById(R.id.iv_asm_sort);
        llPopUPBackgrond = findViewById(R.id.llPopUPBackgrond);
        llNavigationBar = findViewById(R.id.llNavigationBar);
        shimmer_bottombar_container = findViewById(R.id.shimmer_bottombar_container);
        rv_menu = findViewById(R.id.rv_menu);

        ((TextView) findViewById(R.id.lbl_name)).setText(UserPref.i().getUserFullName());
        rv_menu.setLayoutManager(new LinearLayoutManager(this));
        rv_menu.setAdapter(new MenuAdapter(this));

        iv_menu.setOnClickListener(v -> rv_menu.setVisibility(rv_menu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        iv_back.setOnClickListener(v -> onBackPressed());
        // The fifth item is the role's Menu, else its More; a role whose lookup has neither goes without it.
        TextView more = findViewById(R.id.tv_more);
        more.setText(getModuleFragment("Menu") instanceof HomeFragment ? "More" : "Menu");
        more.setVisibility(getModuleFragment(more.getText().toString()) instanceof HomeFragment ? View.GONE : View.VISIBLE);
        // Each bottom-bar item carries its module label as its text.
        for (int i = 0; i < llNavigationBar.getChildCount(); i++) {
            llNavigationBar.getChildAt(i).setOnClickListener(v -> onItemClick(((TextView) v).getText().toString()));
        }

        if (savedInstanceState == null) {
            onItemClick("Home");
            // A tapped alert comes through the splash with its ids; the dashboard opens on it, as
            // it does from the alert lists.
            if (getIntent().getBooleanExtra("OpenDashboard", false)) {
                Fragment fragment = new PresidentMyDashoardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("isFromAlerts", "true");
                bundle.putString("AlertId", getIntent().getStringExtra("AlertId"));
                bundle.putString("SmartAppAlertId", getIntent().getStringExtra("SmartAppAlertId"));
                fragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).addToBackStack("").commit();
            }
        }
    }

    /**
     * Opens a module of the side menu or the bottom bar in R.id.frame, through the lookup of the
     * user's role.
     */
    @Override
    public void onItemClick(String item) {
        rv_menu.setVisibility(View.GONE);
        showHeaderAndMenu();
        tv_title.setText(item);
        changeFragment(getModuleFragment(item), R.id.frame);
    }

    /**
     * Back closes an inner screen that a module put on the back stack; a module itself, which
     * changeFragment keeps off the back stack, goes back to Home; Home leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() == 0
                && !(getSupportFragmentManager().findFragmentById(R.id.frame) instanceof HomeFragment)) {
            onItemClick("Home");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The role names are those of the login master, upper-cased. Any other role gets the
     * smallest lookup.
     */
    public Fragment getModuleFragment(String module) {
        switch (UserPref.i().getUserType().toUpperCase()) {
            case "ADMINISTRATOR":
                return getAdminFragment1(module);
            case "ASM":
                return getASMfragment(module);
            case "BM":
                return getBMfragment1(module);
            case "PM":
                return getPMfragmentNEW(module);
            case "PGH":
                return getPGHfragmentNEW(module);
            case "BME":
                return getBMEfragment1(module);
            case "BSM":
                return getBSMFragment1(module);
            case "ZH":
                return getZHfragment1(module);
            case "HO":
                return getHOFragment1(module);
            case "ISD":
                return getISDfragment1(module);
            case "SOC":
                return getSOCfragment1(module);
            case "RSO":
                return getRsofragment1(module);
            case "TRAINER HEAD":
                return getTHfragment1(module);
            case "ZONAL TRAINER":
                return getZTfragmentNew(module);
            case "REGIONAL TRAINER":
                return getRegionalTrainerfragment(module);
            case "STATE HEAD":
                return getSHFragment1(module);
            case "INST":
                return getINSTFragment1(module);
            case "M'DISE":
                return getMerchantFragment(module);
            case "SOD":
                return getSODFragment1(module);
            case "PRESIDENT":
                return getPresidentFragment1(module);
            case "NSH":
                return getNSHFragment1(module);
            case "RPM":
                return getRPMFragment1(module);
        }
        return getDefaultFragment(module);
    }

    public void hideHeaderAndMenu() {
        llHeader.setVisibility(View.GONE);
        llNavigationBar.setVisibility(View.GONE);
    }

    public void showHeaderAndMenu() {
        llHeader.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.VISIBLE);
        iv_back.setVisibility(View.GONE);
        llNavigationBar.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the bottom bar only. It uses the static bar, so it also works on an instance that
     * was never started.
     */
    public void hideMenu() {
        if (llNavigationBar != null) {
            llNavigationBar.setVisibility(View.GONE);
        }
    }

    /**
     * The header of an inner screen: title and back arrow, no menu button and no bottom bar.
     */
    public void setPreviousAppBar() {
        llHeader.setVisibility(View.VISIBLE);
        iv_menu.setVisibility(View.GONE);
        iv_back.setVisibility(View.VISIBLE);
        llNavigationBar.setVisibility(View.GONE);
    }

    /**
     * An empty first button label becomes OK, so the single button is never blank.
     */
    public void showPopupMessage(String strTitle, String strMessage, String firstBtnName, String secondBtnName, String from) {
        showCustomDialog(this, strTitle, strMessage, firstBtnName.isEmpty() ? "OK" : firstBtnName, secondBtnName, from);
    }

    /**
     * Plans a visit to the dealer on its visitPlanDate. OK on the answer reloads the current
     * screen through its refresh().
     */
    public void GenerateMonthlyPJP(GetSetDealer dealer) {
        final ProgressDialog loading = ProgressDialog.show(this, "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(this);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GenerateMonthlyPJP")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", String.valueOf(dealer.DealerId))
                .addBodyParameter("visitPlanDate", dealer.visitPlanDate)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            showCustomDialog(Main2Activity.this, "Alert!", response.getJSONObject(0).getString("Status"), "OK", "", "pjpCreated", false);
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    @Override
    public void onButtonYesClick(String from) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame);
        if (from.equalsIgnoreCase("pjpCreated") && fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).refresh();
        }
    }

    /**
     * Loads the login master again with the stored credentials and keeps the new user data, so
     * changes made on the server (dealer location, camera type) reach this device.
     */
    public void syncLoginMaster(boolean showLoader, boolean openHome) {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setMessage("Syncing...");
        if (showLoader) loading.show();
        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID).toUpperCase();
        AndroidNetworking.initialize(this);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoginWithIMEILock")
                .addBodyParameter("Str_UserName", UserPref.i().getUserName())
                .addBodyParameter("Str_Password", SharedpreferenceUtility.getInstance().getString(""))
                .addBodyParameter("Str_Deviceid", android_id)
                .addBodyParameter("Str_PrivacyPolicyAccept", "true")
                .addBodyParameter("Str_IMEINo", "")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            if ("valid".equalsIgnoreCase(jsonObject.optString("loginStatus"))) {
                                UserPref.i().saveUserData(jsonObject.toString());
                                if (openHome) onItemClick("Home");
                            }
                        } catch (JSONException e) {
                            DialogUtil.showToastLongLength("" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
