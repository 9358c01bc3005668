/*
 * Shows the signed-in user's approved visit plan (PJP) as a tabbed list with a completion pie
 * chart. It also routes to plan-creation and report screens chosen by user type. On view creation,
 * callServer gates on connectivity and calls loadData, which shows a blocking dialog and starts a
 * thread that calls getDealer. getDealer sends an asynchronous GET, parses the JSON on another
 * thread into GetSetDealer records grouped in hmDealerList by status key, then switches to the UI
 * thread for setAdapter, which builds the ViewPager2 pages, tab labels with counts, and the pie
 * chart. Taps on list rows come back through the PJPListListener methods and open a dealer visit
 * screen; confirming an alert posts a new plan entry and reloads everything on success.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.fragment.asm.DealerVisitGridAsmFragment;
import com.galdarix.hmisempower.fragment.asm.PjpCompletedAsmFragment;
import com.galdarix.hmisempower.fragment.inst.CreatePjpINSTFragment;
import com.galdarix.hmisempower.fragment.inst.DealerVisitGridINSTFragment;
import com.galdarix.hmisempower.fragment.merchant.CreatePjpMerchantFragment;
import com.galdarix.hmisempower.fragment.pm.CreatePjpPMFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.CreatePjpRTFragment;
import com.galdarix.hmisempower.fragment.regional_trainer.CreatePjpZTFragment;
import com.galdarix.hmisempower.fragment.rso.RSODMSDisplayDealerList;
import com.galdarix.hmisempower.fragment.soc.CreatePjpSocFragment;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.adapters.TodayPJPAdapter;
import com.galdarix.hmisempower.winit.dataobject.MyAlertsDo;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.CustomizedPageAdapter;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the PJPListListener for every tab page, so row taps in the child pages come back here.
 * It is also the click handler for the two header buttons.
 */
public class PJPFragmentNew_1 extends BaseFragment implements View.OnClickListener, TodayPJPAdapter.PJPListListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set from requireContext in onViewCreated. Passed into each page adapter and cast to Activity
     * during tab configuration, so the host must be an Activity.
     */
    Context context;
    /**
     * Serves only as the monitor for loadData's synchronized block. Because it is a string literal
     * it is interned, so any other code that synchronizes on the literal "PJP" shares this lock.
     */
    String RSO_PJP = "PJP";
    private String mParam1;
    private String mParam2;
    RecyclerView rvPJPList;
    TodayPJPAdapter todayPJPAdapter;
    EditText etSearch;
    Main2Activity main2Activity;
    /**
     * Header buttons routed through onClick by view id. They also anchor the screen position of
     * the two popups.
     */
    LinearLayout llCreatePJP, llPJPReports;
    CustomizedTabLayout tabLayoutPJP;
    BaseActivity baseActivity;
    ViewPager viewpager;
    CustomizedPageAdapterNew customizedPageAdapter1;
    CustomizedPageAdapter customizedPageAdapter;
    ViewPager2 viewpager1;
    /**
     * Tab titles, rebuilt on the loader thread on each loadData before the request goes out. Their
     * order must match getPJPStatus: 0 Dashboard, 1 All ("7"), 2 Pending ("0"), 3 Visited ("3"), 4
     * Unplanned ("8").
     */
    ArrayList<String> arrTabNames = new ArrayList<>();
    Lifecycle lifecycle;
    TextView tvTodayPJPDate, tvAchieved, tvTarget, tvProgressValue;
    CircularProgressIndicator pieChartPJP;
    /**
     * Index of the last tab the user picked. The tab listener updates it and setAdapter reapplies
     * it, so a refresh leaves the user on the same tab.
     */
    int tab_selected_pos = 0;
    /**
     * One field shared by the reports popup and the create popup. setBackground reads it to decide
     * whether the activity's overlay shows, so whichever popup was built last decides.
     */
    PopupWindow createPJPWindow;
    LinearLayout llPopup, llPJPBanner;
    LinearLayout lljourneydetails,llMonthelypjp, llSpecialOutlet;
    ImageView ivRefresh;
    /**
     * Holds at most one loading dialog. loadData dismisses the old one before creating a new one,
     * and the success, JSON-error and request-error paths each dismiss it.
     */
    ProgressDialog progressDialog;
    RecyclerView.LayoutManager layoutManager;
    View viewHome;
    /**
     * Filled by getDealer's parse loop with every record whose IsPlanned is "0", the text "null",
     * or empty; stored in hmDealerList under "8".
     */
    ArrayList<GetSetDealer> arrUnPlannedList;
    /**
     * dealerArrayListAll gets every parsed record and is stored under "7". dealerArrayList is a
     * scratch reference to whichever status bucket the last record went into.
     */
    ArrayList<GetSetDealer> dealerArrayList, dealerArrayListAll;
    /**
     * Status buckets keyed by code: "7" all, "0" pending, "3" completed or punched in, "8"
     * unplanned, "-1" any other status. A new map is created at the start of each getDealer.
     */
    HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
    /**
     * Set to this in onViewCreated, then handed to every page fragment the adapter creates.
     */
    TodayPJPAdapter.PJPListListener todayPJPListener;
    ConstraintLayout clPJPBanner;
    /**
     * Keeps the alert picked in onItemClick(MyAlertsDo) until the confirmation dialog's Yes
     * arrives, when its CustomerCode becomes the dealer id.
     */
    MyAlertsDo myAlertsDo = new MyAlertsDo();
    /**
     * Cleared at the start of GeneratePJPASM and returned by it.
     */
    String savedId = "";
    public PJPFragmentNew_1() {
        // Required empty public constructor
    }

    /**
     * Stores both strings under the ARG_PARAM keys so they survive fragment recreation. onCreate
     * copies them into mParam1 and mParam2.
     */
    public static PJPFragmentNew_1 newInstance(String param1, String param2) {
        PJPFragmentNew_1 fragment = new PJPFragmentNew_1();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("devuser", "onCreate called at ::");

        // Arguments are absent when the fragment is built with the no-argument constructor; both
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i("devuser", "onCreateView called at ::");
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.pjp_fragment_new_1, container, false);
    }

    /**
     * Inflates the same layout as onCreateView, not attached to the parent, for BaseFragment's
     * view hook.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.pjp_fragment_new_1, parent, false);

    }

    /**
     * The order here matters. initControls must look up the views before the date text, the
     * refresh listener and the first load touch them. The casts assume the host is a Main2Activity
     * that is also a BaseActivity; any other host throws ClassCastException.
     */
    @Override
    public void onViewCreated(@NonNull final View viewHome, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(viewHome, savedInstanceState);
        this.viewHome = viewHome;
        todayPJPListener = this;
        // Marks the host window's content as secure, which blocks screenshots and display on
        // non-secure screens. Nothing in this class clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        main2Activity = (Main2Activity) requireActivity();
        context = requireContext();
        baseActivity = (BaseActivity) requireActivity();
        main2Activity.showHeaderAndMenu();
        initControls(viewHome);
        tvTodayPJPDate.setText(CalendarUtils.getDateSpecificFormat());

        // One full turn about the icon's centre over 500 ms at constant speed. The same animation
        // object is reused on every tap.
        RotateAnimation anim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(500);
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // rotate the view (refresh image) by 360 degrees
                view.startAnimation(anim);
                // Each tap starts a new load. loadData dismisses any dialog still showing before
                // it creates another, so repeated taps keep a single dialog on screen.
                callServer();
            }
        });
        // Loads the list each time the view is created, including when the user comes back to this
        // fragment through the back stack and the view is rebuilt.
        callServer();

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }


    /**
     * Every reload passes through here. With no connection it only shows the network error dialog,
     * so the pager keeps whatever adapter it already has; otherwise it calls loadData.
     */
    public void callServer() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadData();
        }
    }


    /**
     * Keeps the activity's overlay in step with the popup: visible while createPJPWindow is
     * showing, gone otherwise. It runs right after a popup is shown and again from each popup's
     * dismiss listener.
     */
    private void setBackground() {
        if (createPJPWindow != null && createPJPWindow.isShowing()) {
            main2Activity.llPopUPBackgrond.setVisibility(View.VISIBLE);
        } else {
            main2Activity.llPopUPBackgrond.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a non-cancelable dialog, then on a new thread resets the tab titles and calls
     * getDealer for the stored user name. The dialog closes only from getDealer's callbacks.
     */
    public void loadData() {
        synchronized (RSO_PJP) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait......");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The thread only prepares titles and reads the user. getDealer itself just queues the
            // HTTP request and returns at once, so this thread ends before any data arrives.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A new list on each run. An adapter built earlier keeps its reference to the
                    // old list until setAdapter replaces the adapter.
                    arrTabNames = new ArrayList<>();
                    arrTabNames.add("Dashboard");
                    arrTabNames.add("All");
                    arrTabNames.add("Pending");
                    arrTabNames.add("Visited");
                    arrTabNames.add("Unplanned");

                    UserPref userDetails = UserPref.i();
                    getDealer(userDetails.getUserName());

                }
            }).start();
        }
    }

    /**
     * Every record in dealerArrayListAll counts as planned. Only those whose ActiveStatus is
     * "COMPLETED" (any case) count as visited, so PUNCHIN records count toward the Visited tab but
     * not here. An empty or null list shows 0 of 0 and 0%.
     */
    private void setPieChart() {
        int total_Visits = 0;
        int total_Planned = 0;
        if (dealerArrayListAll != null && dealerArrayListAll.size() > 0) {
            for (GetSetDealer journeyList : dealerArrayListAll) {
                if (journeyList.ActiveStatus != null && !TextUtils.isEmpty(journeyList.ActiveStatus)) {
                    if (journeyList.getActiveStatus().equalsIgnoreCase("COMPLETED")) {
                        total_Visits += 1;
                    }
                }
                total_Planned = total_Planned + 1;
            }
        }
        tvAchieved.setText("" + total_Visits);
        tvTarget.setText(" of " + total_Planned);
        pieChartPJP.setIndicatorDirection(0);
        double perVal = 0;
        if (total_Planned > 0) {
            // Uses integer division before widening to double. For example, 2 visits of 3 planned
            // gives 200 / 3 = 66, so perVal is 66.0 and the two-place rounding has nothing to
            // round. With zero planned, perVal stays 0.
            perVal = (total_Visits * 100) / total_Planned;
            perVal = StringUtils.roundDouble(perVal, 2);
        }
        // The string form, for example "66.0", goes to StringUtils.getInt. The result drives both
        // the label and the indicator's progress.
        int per_val = StringUtils.getInt("" + perVal);
        tvProgressValue.setText(per_val + "%");
        pieChartPJP.setProgress(per_val);
        pieChartPJP.show();
    }

    /**
     * Attaches a TodayPJPAdapter that starts with no rows and reports taps to this fragment, using
     * a vertical LinearLayoutManager. setHasFixedSize tells the RecyclerView its own size does not
     * depend on the adapter contents.
     */
    private void setPJPAdapter(View viewHome) {
        layoutManager = new LinearLayoutManager(requireContext());
        rvPJPList.setLayoutManager(layoutManager);
        rvPJPList.setHasFixedSize(true);
        todayPJPAdapter = new TodayPJPAdapter(requireContext(), new ArrayList<GetSetDealer>(), this);
        rvPJPList.setAdapter(todayPJPAdapter);
    }


    /**
     * Caches every view that the other methods use from the inflated layout. It must run before
     * anything reads these fields, and it wires both header buttons to onClick.
     */
    private void initControls(View viewHome) {
        rvPJPList = viewHome.findViewById(R.id.rvPJPList);
        llCreatePJP = viewHome.findViewById(R.id.llCreatePJP);
        llPJPReports = viewHome.findViewById(R.id.llPJPReports);
        tabLayoutPJP = viewHome.findViewById(R.id.tabLayout);
        viewpager1 = viewHome.findViewById(R.id.viewpager1);
        pieChartPJP = viewHome.findViewById(R.id.pieChartPJP);
        tvProgressValue = viewHome.findViewById(R.id.tvProgressValue);
        tvTodayPJPDate = viewHome.findViewById(R.id.tvTodayPJPDate);
        llPopup = viewHome.findViewById(R.id.llPopup);
        llPJPBanner = viewHome.findViewById(R.id.llPJPBanner);
        clPJPBanner = viewHome.findViewById(R.id.clPJPBanner);
        tvAchieved = viewHome.findViewById(R.id.tvAchieved);
        tvTarget = viewHome.findViewById(R.id.tvTarget);
        etSearch = viewHome.findViewById(R.id.etSearch);
        ivRefresh = viewHome.findViewById(R.id.ivRefresh);
        llCreatePJP.setOnClickListener(PJPFragmentNew_1.this);
        llPJPReports.setOnClickListener(PJPFragmentNew_1.this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String journey_name = editable.toString();
            }
        });

    }


    /**
     * Dispatches header-button taps by view id. Ids not listed fall through and do nothing.
     */
    @Override
    public void onClick(View view) {
        int view_id = view.getId();
        switch (view_id) {
            case R.id.llCreatePJP:


                // These are exact, case-sensitive comparisons against the stored user type. Each
                // matching branch replaces the activity's R.id.frame with that role's creation
                // screen and adds the step to the back stack, so Back returns here.
                if ("SOC".equals(UserPref.i().getUserType())) {

                    Fragment fragment = new CreatePjpSocFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();


                } else if ("REGIONAL TRAINER".equals(UserPref.i().getUserType())) {
                    Fragment fragment = new CreatePjpRTFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                } else if ("ZONAL TRAINER".equals(UserPref.i().getUserType())) {


                    Fragment fragment = new CreatePjpZTFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();

                } else if ("INST".equals(UserPref.i().getUserType())) {
                    Fragment fragment = new CreatePjpINSTFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                } else if ("M'DISE".equals(UserPref.i().getUserType())) {
                    Fragment fragment = new CreatePjpMerchantFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }else if ("PM".equals(UserPref.i().getUserType())) {
                    Fragment fragment = new CreatePjpPMFragment();
                    FragmentTransaction transaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.frame, fragment);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

                else {
                    // Any user type not matched above, including types that getSelectedFragment
                    // handles, such as ASM, opens ProspectCreation. It is tagged "Prospect" so the
                    // FragmentManager can find it by that tag, and its back-stack entry is named
                    // with an empty string.
                    ProspectCreation fragment = new ProspectCreation();
                    FragmentTransaction fragmentTransaction = main2Activity.getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.frame, fragment, "Prospect");
                    fragmentTransaction.addToBackStack("");
                    fragmentTransaction.commit();
                }

                break;
            case R.id.llPJPReports:
                // showPJPReports must run first so createPJPWindow is already showing when
                // setBackground checks it; otherwise the overlay would stay hidden.
                showPJPReports();
                setBackground();
                break;
        }
    }

    /**
     * Builds a new popup on each call, below the reports button, with up to three rows. Each row
     * dismisses the popup, which also hides the overlay through the dismiss listener, before
     * opening its screen.
     */
    private void showPJPReports() {
        createPJPWindow = new PopupWindow(requireContext());

        // inflate the custom popup layout
        View inflatedView = main2Activity.inflater.inflate(R.layout.show_pjp_reports, null, false);
        createPJPWindow.setContentView(inflatedView);
        // set width of the popup window
        createPJPWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // set height of the popup window
        createPJPWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        lljourneydetails = inflatedView.findViewById(R.id.lljourneydetails);
        llMonthelypjp = inflatedView.findViewById(R.id.llMonthelypjp);
        llSpecialOutlet = inflatedView.findViewById(R.id.llSpecialOutlet);
        // Both branches hide the special-outlet row, so it is hidden for every user type.
        if (UserPref.i().getUserType().equalsIgnoreCase("RSO")) {
            llSpecialOutlet.setVisibility(View.GONE);
        } else {
            llSpecialOutlet.setVisibility(View.GONE);
        }
        // Opens the dealer display list through the parent fragment manager, replacing R.id.frame
        // and adding a back-stack entry.
        llSpecialOutlet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                Fragment fragment = new RSODMSDisplayDealerList();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Journey details go through getSelectedFragment, so the screen comes from the
        // BaseActivity factory for the user's upper-cased type.
        lljourneydetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                getSelectedFragment("Journey Details");

            }
        });
        // Upper-casing before a case-insensitive compare makes no difference. INST and PM users do
        // not see the monthly row.
        if (UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("INST") ||
                UserPref.i().getUserType().toUpperCase().equalsIgnoreCase("PM")) {
            llMonthelypjp.setVisibility(View.GONE);
        }
        // Every user type that sees the monthly row gets PjpCompletedAsmFragment, whatever the
        // role.
        llMonthelypjp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                Fragment fragment = new PjpCompletedAsmFragment();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.replace(R.id.frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        // Also runs when an outside touch closes the popup, so the overlay is hidden however the
        // popup goes away.
        createPJPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackground();
            }
        });

        // set background drawable to the popup
        createPJPWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // set touch outside dismiss
        createPJPWindow.setOutsideTouchable(true);

        // calculate the popup window position
        int[] location = new int[2];
        // Reads the button's top-left corner in screen coordinates. The popup is placed at the
        // same x and just below the button's bottom edge.
        llPJPReports.getLocationOnScreen(location);
        int popupX = location[0];
        int popupY = location[1] + llPJPReports.getHeight();


        // show the popup window
        createPJPWindow.showAtLocation(llPJPReports, 0, popupX, popupY);


    }

    /**
     * Builds a popup below the create button with dealer, sub-dealer and prospect rows, using the
     * same positioning and overlay handling as showPJPReports. Each row dismisses the popup and
     * passes its label to getSelectedFragment.
     */
    private void createPJP() {
        createPJPWindow = new PopupWindow(requireContext());

        // inflate the custom popup layout
        View inflatedView = main2Activity.inflater.inflate(R.layout.create_pjp, null, false);
        createPJPWindow.setContentView(inflatedView);
        // set width of the popup window
        createPJPWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        // set height of the popup window
        createPJPWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // set background drawable to the popup
        createPJPWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        createPJPWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackground();
            }
        });

        // set touch outside dismiss
        createPJPWindow.setOutsideTouchable(true);

        int width = dpToPixels(requireContext(), 100);
        int height = dpToPixels(requireContext(), 80);

        // calculate the popup window position
        int[] location = new int[2];
        llCreatePJP.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] + llCreatePJP.getHeight();


        // show the popup window
        createPJPWindow.showAtLocation(llCreatePJP, 0, x, y);
        // The row listeners are attached after the popup is shown, but before any tap can reach
        // them.
        LinearLayout llDealer = inflatedView.findViewById(R.id.llDealer);
        LinearLayout llSubdealer = inflatedView.findViewById(R.id.llSubDealer);
        LinearLayout llProspect = inflatedView.findViewById(R.id.llProspect);
        llDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                getSelectedFragment("Create PJP");
            }
        });
        llSubdealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                getSelectedFragment("SUB DEALER");
            }
        });
        llProspect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (createPJPWindow != null && createPJPWindow.isShowing())
                    createPJPWindow.dismiss();
                getSelectedFragment("PROSPECT CREATATION");
            }
        });

    }

    /**
     * Upper-cases the user type and asks the matching BaseActivity factory for the screen named by
     * selectedName, then loads it. User types not listed, or a null stored type (which throws in
     * toUpperCase), never reach loadSelectedFragment.
     */
    public void getSelectedFragment(String selectedName) {
        String selectUserType = UserPref.i().getUserType().toUpperCase();
        switch (selectUserType) {
            case "REGIONAL TRAINER":
                loadSelectedFragment(baseActivity.getRegionalTrainerfragment(selectedName));
                break;
            case "ZONAL TRAINER":
                loadSelectedFragment(baseActivity.getZTfragmentNew(selectedName));
                break;
            case "TRAINER HEAD":
                loadSelectedFragment(baseActivity.getTHfragment(selectedName));
                break;
            case "STATE HEAD":
                loadSelectedFragment(baseActivity.getSHFragment(selectedName));
                break;
            case "BSM":
                loadSelectedFragment(baseActivity.getBSMFragment(selectedName));
                break;
            case "BME":
                loadSelectedFragment(baseActivity.getBMEfragment(selectedName));
                break;
            case "HO":
                loadSelectedFragment(baseActivity.getHOFragment(selectedName));
                break;
            case "ISD":
                loadSelectedFragment(baseActivity.getISDfragment1(selectedName));
                break;
            case "ASM":
                loadSelectedFragment(baseActivity.getASMfragment(selectedName));
                break;
            case "BM":
                loadSelectedFragment(baseActivity.getBMfragment1(selectedName));
                break;
            case "ZH":
                loadSelectedFragment(baseActivity.getZHfragment(selectedName));
                break;
            case "PM":
                loadSelectedFragment(baseActivity.getPMfragment(selectedName));
                break;
            case "RSO":
                loadSelectedFragment(baseActivity.getRsofragment1(selectedName));
                break;
            case "M'DISE":
                loadSelectedFragment(baseActivity.getMerchantFragment(selectedName));
                break;
            case "ADMINISTRATOR":
                loadSelectedFragment(baseActivity.getAdminFragment(selectedName));
                break;
            case "SOD":
                loadSelectedFragment(baseActivity.getSODFragment(selectedName));
                break;
            case "SOC":
                loadSelectedFragment(baseActivity.getSOCfragment1(selectedName));
                break;
            case "INST":
                loadSelectedFragment(baseActivity.getINSTFragment(selectedName));
                break;

        }
    }

    /**
     * Replaces R.id.frame through this fragment's parent fragment manager and adds a back-stack
     * entry. The onClick branches use the activity's support manager instead.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Converts dp to pixels with the display's density and truncates. For example, 100 dp at
     * density 2.0 gives 200 px, and at 1.5 gives 150 px.
     */
    public int dpToPixels(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }


    /**
     * An inner, non-static class, so createFragment can read the outer todayPJPListener and call
     * getPJPStatus. setAdapter builds a new one on every load from the outer title list and status
     * map of that load, and stores references rather than copies.
     */
    public class CustomizedPageAdapterNew extends FragmentStateAdapter {

        /**
         * The title list decides the page count. It is the same list object that loadData created
         * for that load.
         */
        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        /**
         * Shadows the outer field. It holds the map as it was when the adapter was built; the next
         * getDealer creates a new outer map, and this adapter keeps the old one until it is
         * replaced.
         */
        HashMap<String, ArrayList<GetSetDealer>> hmDealerList;
        LinearLayout llPJPBanner;
        Context context;

        public CustomizedPageAdapterNew(@NonNull FragmentActivity fragmentActivity, ArrayList<String> tabnames,
                                        Context context, HashMap<String, ArrayList<GetSetDealer>> hmDealerList,
                                        LinearLayout llPJPBanner) {
            super(fragmentActivity);
            this.arrTabTiltles = tabnames;
            this.context = context;
            this.hmDealerList = hmDealerList;
            this.llPJPBanner = llPJPBanner;
        }

        /**
         * Page 0 is the dashboard, fed the full "7" list. Every other page gets its status bucket
         * plus the full list. A bucket that has no records is absent from the map, so, for
         * example, with no pending rows the Pending page receives null as its first list.
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            Fragment fragments = null;
            String pjpStatus = "";
            if (position == 0) {


                fragments = new PJPDashBoardFragment(context, hmDealerList.get("7"), false,
                        todayPJPListener);
            } else {
                pjpStatus = getPJPStatus(position);
                fragments = new PJPListFragment(context, hmDealerList.get(pjpStatus), hmDealerList.get("7"), false,
                        todayPJPListener);
            }
            return fragments;
        }

        @Override
        public int getItemCount() {

            // With the five titles from loadData this gives 5 pages. A null or empty title list
            // gives 0 pages.
            return (arrTabTiltles != null && arrTabTiltles.size() > 0) ? arrTabTiltles.size() : 0;

        }

        /**
         * Keeps the default ids, which are the page positions, so pages are identified only by
         * their index.
         */
        @Override
        public long getItemId(int position) {
            return super.getItemId(position);

        }

        /**
         * The default accepts ids from 0 up to getItemCount minus 1, matching the position-based
         * ids above.
         */
        @Override
        public boolean containsItem(long itemId) {
            return super.containsItem(itemId);

        }


        /**
         * Swaps in a new title list and tells the pager to rebind. The map is left as it is.
         */
        public void refresh(FragmentActivity fragmentActivity, ArrayList<String> tabnames) {
            this.arrTabTiltles = tabnames;
            this.notifyDataSetChanged();
        }

    }

    /**
     * Maps a tab position to its status key. Positions 0 and above 4 return "", which never
     * appears as a key, so lookups with it return null.
     */
    private String getPJPStatus(int position) {
        String status = "";
        switch (position) {
            case 1:
                status = "7";
                break;
            case 2:
                status = "0";
                break;
            case 3:
                status = "3";
                break;
            case 4:
                status = "8";
                break;

        }
        return status;
    }


    /**
     * Resets all four collections and the map, then queues a GET tagged "Customers" so
     * onDestroyView can cancel it. The value returned is the new empty dealerArrayList, because
     * the response is handled later in the callback.
     */
    public ArrayList<GetSetDealer> getDealer(String UserId) {
        hmDealerList = new HashMap<>();
        dealerArrayList = new ArrayList<>();
        dealerArrayListAll = new ArrayList<>();
        arrUnPlannedList = new ArrayList<>();


        String url = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//All_ApprovedPJPList?" + "strUserName=" + UserId;
        Log.i("getDealer", "getDealer: " + url);
        AndroidNetworking.get(url)
                .setTag("Customers")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray((new JSONArrayRequestListener() {
                    // Moves parsing onto a new thread so the loop and the JSON access run away
                    // from the callback's thread.
                    public void onResponse(final JSONArray response) {
                        // The lock on the literal "todayPJPList" covers only starting the thread,
                        // not the parsing inside it.
                        synchronized (("todayPJPList")) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (response != null) {
                                        Log.i("ThreadInfo", "onResponse: " + Thread.currentThread());
                                        try {

                                            // A JSONException from any record stops the whole
                                            // loop. Records parsed so far stay in the lists, but
                                            // "7" is never stored and setAdapter is not called;
                                            // the catch shows a toast and closes the dialog
                                            // instead.
                                            for (int i = 0; i < response.length(); i++) {
                                                JSONObject jsonObject = response.getJSONObject(i);
                                                // Array elements that have a "Status" key are
                                                // skipped and never turned into dealers.
                                                if (!jsonObject.has("Status")) {
                                                    GetSetDealer dealer = new GetSetDealer();

                                                    // Chooses the parser by exact user type: INST
                                                    // records use getINSTResponseList, RSO records use
                                                    // getRSOResponseList, and every other type uses
                                                    // getResponseList.
                                                    switch (UserPref.i().getUserType()) {
                                                        case "INST":
                                                            getINSTResponseList(dealer, jsonObject);
                                                            break;
                                                        case "RSO":
                                                            getRSOResponseList(dealer, jsonObject);
                                                            break;
                                                        default:
                                                            getResponseList(dealer, jsonObject);

                                                    }

                                                    // Picks the row colour from the business
                                                    // classification id, 1 through 7. Anything else, for
                                                    // example 0, gets app_color. The INST parser never
                                                    // sets this id, so INST records use whatever value
                                                    // GetSetDealer holds by default.
                                                    if (dealer.OutletBusinessClassificationId == 1) {
                                                        dealer.rankColorCode = R.color.pjp_a1;
                                                    } else if (dealer.OutletBusinessClassificationId == 2) {
                                                        dealer.rankColorCode = R.color.pjp_a;
                                                    } else if (dealer.OutletBusinessClassificationId == 3) {
                                                        dealer.rankColorCode = R.color.pjp_b;
                                                    } else if (dealer.OutletBusinessClassificationId == 4) {
                                                        dealer.rankColorCode = R.color.pjp_c;
                                                    } else if (dealer.OutletBusinessClassificationId == 5) {
                                                        dealer.rankColorCode = R.color.pjp_d;
                                                    } else if (dealer.OutletBusinessClassificationId == 6) {
                                                        dealer.rankColorCode = R.color.pjp_e;
                                                    } else if (dealer.OutletBusinessClassificationId == 7) {
                                                        dealer.rankColorCode = R.color.pjp_new;
                                                    } else {
                                                        dealer.rankColorCode = R.color.app_color;
                                                    }

                                                    // Every parsed dealer goes into the full list first,
                                                    // so "7" holds all of them whatever their status.
                                                    dealerArrayListAll.add(dealer);

                                                    //unplanned
                                                    if (dealer.IsPlanned.equalsIgnoreCase("0") || dealer.IsPlanned.equalsIgnoreCase("null") || TextUtils.isEmpty(dealer.IsPlanned)) {
                                                        arrUnPlannedList.add(dealer);
                                                    }
                                                    // The same list object is stored again on every
                                                    // pass, so only the first record adds the key. If
                                                    // the response has no dealer rows, "8" is never
                                                    // stored and the Unplanned tab shows 0.
                                                    hmDealerList.put("8", arrUnPlannedList);

                                                    //remaining status
                                                    String key1 = "";
                                                    // Case-insensitive status mapping: "PunchIn" or
                                                    // "Completed" go to "3", "pending" goes to "0", and
                                                    // anything else, such as an empty string, goes to
                                                    // "-1". No tab shows the "-1" bucket.
                                                    if (dealer.getActiveStatus().equalsIgnoreCase("COMPLETED") || dealer.getActiveStatus().equalsIgnoreCase("PUNCHIN"))
                                                        key1 = "3";
                                                    else if (dealer.getActiveStatus().equalsIgnoreCase("PENDING"))
                                                        key1 = "0";
                                                    else
                                                        key1 = "-1";

                                                    // Gets the existing bucket or starts a new one, adds
                                                    // the dealer and stores it back. The put only
                                                    // matters the first time a key is seen.
                                                    dealerArrayList = hmDealerList.get(key1);
                                                    if (dealerArrayList == null) {
                                                        dealerArrayList = new ArrayList<>();
                                                    }
                                                    dealerArrayList.add(dealer);
                                                    hmDealerList.put(key1, dealerArrayList);
                                                }
                                            }
                                            // Stored only after the loop finishes, so "7" is
                                            // present only when every record parsed.
                                            hmDealerList.put("7", dealerArrayListAll);
                                            layoutManager = new LinearLayoutManager(getContext());
                                            // View changes must happen on the main thread. The
                                            // adapter and chart are built before the dialog
                                            // closes.
                                            main2Activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    setAdapter();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            });


                                        } catch (JSONException e) {
                                            // runOnUiThread only calls run on the wrapping Thread
                                            // object as a Runnable; no new thread is started.
                                            main2Activity.runOnUiThread(new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            }));
                                        }
                                    }
                                }
                            }).start();
                        }

                    }

                    // A request failure shows the server error dialog and closes the loading
                    // dialog. The pager keeps its earlier adapter, which still points at the
                    // previous load's map.
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                }));
        Log.i("devuser", "getDealer: end at ::");
        return dealerArrayList;

    }


    /**
     * Builds a new adapter from this load's titles and map, restores the selected tab, labels the
     * tabs with counts, draws the pie chart, and sets up the banner visibility rules. It must run
     * on the main thread after hmDealerList is complete.
     */
    private void setAdapter() {

        if (customizedPageAdapter1 != null)
            customizedPageAdapter1 = null;
        customizedPageAdapter1 = new CustomizedPageAdapterNew(main2Activity, arrTabNames, context, hmDealerList,llPJPBanner);
        // Stops the pager from saving or restoring its own state as part of the parent's view
        // hierarchy, so it always starts from the new adapter.
        viewpager1.setSaveFromParentEnabled(false);
        viewpager1.setAdapter(customizedPageAdapter1);

        // Reapplies the tab chosen before the refresh, so a reload does not jump back to the
        // dashboard.
        viewpager1.setCurrentItem(tab_selected_pos, true);
        // Links the tabs to the pager pages and computes each label when the tabs are attached.
        new TabLayoutMediator(tabLayoutPJP, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                display.getWidth();  // deprecated
                display.getHeight(); // deprecated
                String pjpStatus = "";
                switch (position) {
                    case 1:
                        pjpStatus = "7";
                        break;
                    case 2:
                        pjpStatus = "0";
                        break;
                    case 3:
                        pjpStatus = "3";
                        break;
                    case 4:
                        pjpStatus = "8";
                        break;
                }
                // The count is the size of that tab's bucket, and an absent bucket gives 0. For
                // example, four pending records give "Pending(4)", while position 0 shows just
                // "Dashboard".
                int rowCount = 0;
                if (hmDealerList != null && hmDealerList.get(pjpStatus) != null) {
                    if (hmDealerList.get(pjpStatus).size() > 0) {
                        rowCount = hmDealerList.get(pjpStatus).size();
                    } else
                        rowCount = 0;
                } else {
                    rowCount = 0;
                }
                if (position == 0) {
                    tab.setText(arrTabNames.get(position));
                } else {
                    tab.setText(arrTabNames.get(position) + "(" + rowCount + ")");
                }
            }
        }).attach();

        // Draws the chart after the tabs, from dealerArrayListAll of this same load.
        setPieChart();

        // If the colour lookup throws, the stack trace is printed and the rest of the setup still
        // runs.
        try {
            tabLayoutPJP.setTabTextColors(getResources().getColor(R.color.popUp_back), getResources().getColor(R.color.app_color));
            tabLayoutPJP.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only on API 23 and later. The second argument is the pager's vertical scroll offset: any
        // positive offset hides the banner, and zero shows it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            viewpager1.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    if (i1 > 0) {
                        llPJPBanner.setVisibility(View.GONE);
                    } else {
                        llPJPBanner.setVisibility(View.VISIBLE);
                    }
                }
            });


        }

        // The banner is hidden when the dashboard is selected after attachment. Any other restored
        // tab leaves the banner's visibility unchanged here.
        if (tabLayoutPJP.getSelectedTabPosition()==0){
            clPJPBanner.setVisibility(View.GONE);
        }

        // Records the chosen position for later refreshes, moves the pager, and shows the banner
        // on every tab except the dashboard.
        tabLayoutPJP.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab_selected_pos = tab.getPosition();
                viewpager1.setCurrentItem(tab_selected_pos, true);
                if (tab.getPosition()==0){
                    clPJPBanner.setVisibility(View.GONE);
                }else {

                    clPJPBanner.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Fills an INST record. The required keys use getInt and getString, which throw JSONException
     * when a key is absent, and getDealer's loop catches that. The dealer id, SAP code and
     * classification fields are not read for this type.
     */
    private void getINSTResponseList(GetSetDealer dealer, JSONObject innerObj) throws JSONException {
        dealer.setPJPId(innerObj.getInt("PJPId"));
        dealer.setRegionId(innerObj.getInt("RegionId"));
        dealer.setRegionName(innerObj.getString("RegionName"));
        dealer.setBranchId(innerObj.getInt("BranchId"));
        dealer.setBranchName(innerObj.getString("BranchName"));
        dealer.setStateId(innerObj.getInt("StateId"));
        dealer.setStateName(innerObj.getString("StateName"));
        dealer.setDistrictId(innerObj.getInt("DistrictId"));
        dealer.setDistrictName(innerObj.getString("DistrictName"));
        dealer.setTownId(innerObj.getInt("TownId"));
        dealer.setTownName(innerObj.getString("TownName"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setPJPCode(innerObj.getString("PJPCode"));
        dealer.setUserId(innerObj.getInt("UserId"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setVisitDate(innerObj.getString("VisitDate"));
        dealer.setCurrentDate(innerObj.getString("CurrentDate"));
        dealer.setActiveStatus(innerObj.getString("ActiveStatus"));
        dealer.setIsPunchIn(innerObj.getString("IsPunchIn"));
        dealer.setIsShopFront(innerObj.getString("IsShopFront"));
        dealer.setIsCompetition(innerObj.getString("IsCompetition"));
        // Optional second-level approval. If a later key is absent, the fields assigned before it
        // keep their values and the rest stay unset.
        try {

            dealer.ApprovalStatus2 = innerObj.getString("ApprovalStatus2");
            dealer.Approved2 = innerObj.getString("Approved2");
            dealer.Remarks2 = innerObj.getString("Remarks2");
        } catch (Exception ignore) {

        }
        // org.json returns the text "null" for a JSON null, so TimeOut can be that literal text;
        // the punch-out rule below accounts for it.
        if (innerObj.getString("TimeIn") != null)
            dealer.TimeIn = innerObj.getString("TimeIn");
        if (innerObj.getString("TimeOut") != null)
            dealer.TimeOut = innerObj.getString("TimeOut");

        // A punch-out is recorded unless TimeOut is empty, is the text "null", or has "1900"
        // before its first dash. For example, "1900-01-01" gives "0", and any other non-empty
        // value gives "1".
        if (TextUtils.isEmpty(dealer.TimeOut) || dealer.TimeOut.split("-")[0].equalsIgnoreCase("1900") ||
                dealer.TimeOut.equalsIgnoreCase("null")) {
            dealer.IsPunchOut = "0";
        } else {
            dealer.IsPunchOut = "1";
        }
        // Reads VisitCount as 0 for the text "null". Otherwise getInt is used, which accepts a
        // number or a numeric string and throws on anything else.
        if (innerObj.getString("VisitCount") != null && !innerObj.getString("VisitCount").equalsIgnoreCase("null"))
            dealer.VisitCount = innerObj.getInt("VisitCount");
        else
            dealer.VisitCount = 0;

        // Read as raw text; getDealer's unplanned rule checks it for "0", "null" or empty.
        dealer.IsPlanned = innerObj.getString("IsPlanned");
    }

    /**
     * Same fields as the INST parser, plus an optional DealerId. getDealer's parser switch has no
     * branch that selects it.
     */
    private void getPMResponseList(GetSetDealer dealer, JSONObject innerObj) throws JSONException {
        dealer.setPJPId(innerObj.getInt("PJPId"));
        dealer.setRegionId(innerObj.getInt("RegionId"));
        dealer.setRegionName(innerObj.getString("RegionName"));
        dealer.setBranchId(innerObj.getInt("BranchId"));
        dealer.setBranchName(innerObj.getString("BranchName"));
        dealer.setStateId(innerObj.getInt("StateId"));
        dealer.setStateName(innerObj.getString("StateName"));
        dealer.setDistrictId(innerObj.getInt("DistrictId"));
        dealer.setDistrictName(innerObj.getString("DistrictName"));
        dealer.setTownId(innerObj.getInt("TownId"));
        dealer.setTownName(innerObj.getString("TownName"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setPJPCode(innerObj.getString("PJPCode"));
        dealer.setUserId(innerObj.getInt("UserId"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setVisitDate(innerObj.getString("VisitDate"));
        dealer.setCurrentDate(innerObj.getString("CurrentDate"));
        dealer.setActiveStatus(innerObj.getString("ActiveStatus"));
        try {

            // An absent or non-integer DealerId is ignored, and the record keeps its default id.
            dealer.setDealerId(innerObj.getInt("DealerId"));
        } catch (Exception ignore) {

        }
        dealer.setIsPunchIn(innerObj.getString("IsPunchIn"));
        dealer.setIsShopFront(innerObj.getString("IsShopFront"));
        dealer.setIsCompetition(innerObj.getString("IsCompetition"));
        try {

            dealer.ApprovalStatus2 = innerObj.getString("ApprovalStatus2");
            dealer.Approved2 = innerObj.getString("Approved2");
            dealer.Remarks2 = innerObj.getString("Remarks2");
        } catch (Exception ignore) {

        }
        if (innerObj.getString("TimeIn") != null)
            dealer.TimeIn = innerObj.getString("TimeIn");
        if (innerObj.getString("TimeOut") != null)
            dealer.TimeOut = innerObj.getString("TimeOut");

        if (TextUtils.isEmpty(dealer.TimeOut) || dealer.TimeOut.split("-")[0].equalsIgnoreCase("1900") ||
                dealer.TimeOut.equalsIgnoreCase("null")) {
            dealer.IsPunchOut = "0";
        } else {
            dealer.IsPunchOut = "1";
        }
        if (innerObj.getString("VisitCount") != null && !innerObj.getString("VisitCount").equalsIgnoreCase("null"))
            dealer.VisitCount = innerObj.getInt("VisitCount");
        else
            dealer.VisitCount = 0;

        dealer.IsPlanned = innerObj.getString("IsPlanned");
    }

    /**
     * Parses RSO records. Unlike the INST parser, it also reads classification, dealer id, SAP
     * code, partner name and dealer type. Level-one approval fields and the IsSpecialoutlet flag
     * are required, so an absent one fails the whole load.
     */
    private void getRSOResponseList(GetSetDealer dealer, JSONObject innerObj) throws JSONException {
        dealer.setPJPId(innerObj.getInt("PJPId"));
        dealer.setRegionId(innerObj.getInt("RegionId"));
        dealer.setRegionName(innerObj.getString("RegionName"));
        dealer.setBranchId(innerObj.getInt("BranchId"));
        dealer.setBranchName(innerObj.getString("BranchName"));
        dealer.setStateId(innerObj.getInt("StateId"));
        dealer.setStateName(innerObj.getString("StateName"));
        dealer.setDistrictId(innerObj.getInt("DistrictId"));
        dealer.setDistrictName(innerObj.getString("DistrictName"));
        dealer.setTownId(innerObj.getInt("TownId"));
        dealer.setTownName(innerObj.getString("TownName"));
        dealer.setOutletChannelClassificationId(innerObj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(innerObj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(innerObj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(innerObj.getString("OutletBusinessClassificationName"));
        dealer.setDealerId(innerObj.getInt("DealerId"));
        dealer.setSAPCode(innerObj.getString("SAPCode"));
        dealer.setChannelPartnerName(innerObj.getString("ChannelPartnerName"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setPJPCode(innerObj.getString("PJPCode"));
        dealer.setUserId(innerObj.getInt("UserId"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setVisitDate(innerObj.getString("VisitDate"));
        dealer.setCurrentDate(innerObj.getString("CurrentDate"));
        try {

            // AutoCode is optional. Any failure leaves the default value in place.
            dealer.setAutoCode(innerObj.getString("AutoCode"));
        } catch (Exception ignore) {

        }
        dealer.setActiveStatus(innerObj.getString("ActiveStatus"));
        dealer.DealerTypeId = innerObj.getString("DealerTypeId");
        dealer.setIsPunchIn(innerObj.getString("IsPunchIn"));
        dealer.setIsShopFront(innerObj.getString("IsShopFront"));
        dealer.setIsCompetition(innerObj.getString("IsCompetition"));
        try {

            dealer.ApprovalStatus2 = innerObj.getString("ApprovalStatus2");
            dealer.Approved2 = innerObj.getString("Approved2");
            dealer.Remarks2 = innerObj.getString("Remarks2");
        } catch (Exception ignore) {

        }
        if (innerObj.getString("TimeIn") != null)
            dealer.TimeIn = innerObj.getString("TimeIn");
        if (innerObj.getString("TimeOut") != null)
            dealer.TimeOut = innerObj.getString("TimeOut");

        if (TextUtils.isEmpty(dealer.TimeOut) || dealer.TimeOut.split("-")[0].equalsIgnoreCase("1900") ||
                dealer.TimeOut.equalsIgnoreCase("null")) {
            dealer.IsPunchOut = "0";
        } else {
            dealer.IsPunchOut = "1";
        }
        // Read outside a try, so for RSO records these three keys must be present.
        dealer.ApprovalStatus1 = innerObj.getString("ApprovalStatus1");
        dealer.Approved1 = innerObj.getString("Approved1");
        dealer.Remarks1 = innerObj.getString("Remarks1");
        if (innerObj.getString("VisitCount") != null && !innerObj.getString("VisitCount").equalsIgnoreCase("null"))
            dealer.VisitCount = innerObj.getInt("VisitCount");
        else
            dealer.VisitCount = 0;

        dealer.IsPlanned = innerObj.getString("IsPlanned");
        // getBoolean accepts a JSON boolean or the strings "true" and "false", and throws for
        // anything else.
        dealer.isSpecialOutlet = innerObj.getBoolean("IsSpecialoutlet");
    }


    /**
     * The parser for every user type except INST and RSO. It reads the same fields as the RSO
     * parser, but the level-one approvals are optional and the special-outlet flag is not read.
     */
    private void getResponseList(GetSetDealer dealer, JSONObject innerObj) throws JSONException {
        dealer.setPJPId(innerObj.getInt("PJPId"));
        dealer.setRegionId(innerObj.getInt("RegionId"));
        dealer.setRegionName(innerObj.getString("RegionName"));
        dealer.setBranchId(innerObj.getInt("BranchId"));
        dealer.setBranchName(innerObj.getString("BranchName"));
        dealer.setStateId(innerObj.getInt("StateId"));
        dealer.setStateName(innerObj.getString("StateName"));
        dealer.setDistrictId(innerObj.getInt("DistrictId"));
        dealer.setDistrictName(innerObj.getString("DistrictName"));
        dealer.setTownId(innerObj.getInt("TownId"));
        dealer.setTownName(innerObj.getString("TownName"));
        dealer.setOutletChannelClassificationId(innerObj.getInt("OutletChannelClassificationId"));
        dealer.setOutletChannelClassificationName(innerObj.getString("OutletChannelClassificationName"));
        dealer.setOutletBusinessClassificationId(innerObj.getInt("OutletBusinessClassificationId"));
        dealer.setOutletBusinessClassificationName(innerObj.getString("OutletBusinessClassificationName"));
        dealer.setDealerId(innerObj.getInt("DealerId"));
        dealer.setSAPCode(innerObj.getString("SAPCode"));
        dealer.setChannelPartnerName(innerObj.getString("ChannelPartnerName"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setPJPCode(innerObj.getString("PJPCode"));
        dealer.setUserId(innerObj.getInt("UserId"));
        dealer.setDealerName(innerObj.getString("DealerName"));
        dealer.setVisitDate(innerObj.getString("VisitDate"));
        dealer.setCurrentDate(innerObj.getString("CurrentDate"));
        try {

            dealer.setAutoCode(innerObj.getString("AutoCode"));
        } catch (Exception ignore) {

        }
        dealer.setActiveStatus(innerObj.getString("ActiveStatus"));
        dealer.DealerTypeId = innerObj.getString("DealerTypeId");
        dealer.setIsPunchIn(innerObj.getString("IsPunchIn"));
        dealer.setIsShopFront(innerObj.getString("IsShopFront"));
        dealer.setIsCompetition(innerObj.getString("IsCompetition"));
        try {

            dealer.ApprovalStatus2 = innerObj.getString("ApprovalStatus2");
            dealer.Approved2 = innerObj.getString("Approved2");
            dealer.Remarks2 = innerObj.getString("Remarks2");
        } catch (Exception ignore) {

        }
        if (innerObj.getString("TimeIn") != null)
            dealer.TimeIn = innerObj.getString("TimeIn");
        if (innerObj.getString("TimeOut") != null)
            dealer.TimeOut = innerObj.getString("TimeOut");

        if (TextUtils.isEmpty(dealer.TimeOut) || dealer.TimeOut.split("-")[0].equalsIgnoreCase("1900") ||
                dealer.TimeOut.equalsIgnoreCase("null")) {
            dealer.IsPunchOut = "0";
        } else {
            dealer.IsPunchOut = "1";
        }
        // Level-one approval is optional here; an absent key skips the rest of the block.
        try {
            dealer.ApprovalStatus1 = innerObj.getString("ApprovalStatus1");
            dealer.Approved1 = innerObj.getString("Approved1");
            dealer.Remarks1 = innerObj.getString("Remarks1");
        } catch (Exception ignore) {

        }
        if (innerObj.getString("VisitCount") != null && !innerObj.getString("VisitCount").equalsIgnoreCase("null"))
            dealer.VisitCount = innerObj.getInt("VisitCount");
        else
            dealer.VisitCount = 0;

        dealer.IsPlanned = innerObj.getString("IsPlanned");
    }

    /**
     * Cancels the dealer request by its "Customers" tag and shuts the networking library down if
     * it is still running. It also drops the adapter reference, so a create-PJP response that
     * arrives later finds it null and skips the reload.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (AndroidNetworking.isRequestRunning("Customers")) {
            AndroidNetworking.cancel("Customers");
            AndroidNetworking.shutDown();
        }
        if (customizedPageAdapter1 != null) {
            customizedPageAdapter1 = null;
        }
    }


    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        super.onAttachFragment(childFragment);
    }

    /**
     * A row tap from a tab page goes straight to the visit screen for that record.
     */
    @Override
    public void onItemClick(GetSetDealer journeyList) {
        callFragments(journeyList);

    }

    /**
     * The dialog variant closes the dialog first when one is given, then opens the same visit
     * screen.
     */
    @Override
    public void onItemClick(GetSetDealer dealer, CustomDialog customDialog) {
        if (customDialog != null) {
            if (customDialog != null)
                customDialog.dismiss();

        }
        callFragments(dealer);

    }

    /**
     * Picks the INST or ASM visit-grid screen and passes the record's identifiers and flags as
     * strings, plus the record itself. It replaces R.id.frame and adds a back-stack entry.
     */
    private void callFragments(GetSetDealer journeyList) {
        Fragment fragment;

        // Unlike the parser switch in getDealer, this check ignores case.
        if (UserPref.i().getUserType().equalsIgnoreCase("INST"))
            fragment = new DealerVisitGridINSTFragment();
        else
            fragment = new DealerVisitGridAsmFragment();


        Bundle bundle = new Bundle();
        // The int ids are turned into strings because the visit screen reads every key as a
        // String.
        bundle.putString("PJP_ID_KEY", Integer.toString(journeyList.PJPId));
        bundle.putString("DealerId", Integer.toString(journeyList.DealerId));
        bundle.putString("UserId", Integer.toString(journeyList.UserId));
        bundle.putString("DEALER_NAME_KEY", journeyList.DealerName);
        bundle.putString("PJP_CODE_KEY", journeyList.PJPCode);
        bundle.putString("SAP_CODE_KEY", journeyList.SAPCode);
        bundle.putString("DISTRIBUTOR_NAME_KEY", journeyList.ChannelPartnerName);
        bundle.putString("VISIT_DATE", journeyList.VisitDate);
        bundle.putString("CURRENT_DATE", journeyList.CurrentDate);
        bundle.putString("DealerTypeId", journeyList.DealerTypeId);
        bundle.putString("IsPunchIn", journeyList.getIsPunchIn());
        bundle.putString("IsShopFront", journeyList.getIsShopFront());
        bundle.putString("IsCompetition", journeyList.getIsCompetition());
        bundle.putString("AutoCode", journeyList.getAutoCode());
        // Joins the five location names with commas in a fixed order: region, branch, state,
        // district, town. A null part shows up as "null" through string concatenation.
        bundle.putString("Address", journeyList.getRegionName() + "," +
                journeyList.getBranchName() + "," + journeyList.getStateName() + "," +
                journeyList.getDistrictName() + "," + journeyList.getTownName());
        // The same address is written onto the record before it goes into the bundle, so the
        // object passed along carries it too.
        journeyList.Address = journeyList.getRegionName() + "," +
                journeyList.getBranchName() + "," + journeyList.getStateName() + "," +
                journeyList.getDistrictName() + "," + journeyList.getTownName();
        bundle.putSerializable("GetSetDealer", journeyList);
        fragment.setArguments(bundle);

        Main2Activity activity = (Main2Activity) requireActivity();
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is tagged with the record's SAP code, so it can be found by that tag in the
        // FragmentManager.
        transaction.replace(R.id.frame, fragment, "SAP Code - " + journeyList.SAPCode);
        transaction.addToBackStack("");
        transaction.commit();
    }

    /**
     * Keeps the tapped alert and asks for confirmation. The "AddAlertsToPJP" tag routes the Yes
     * answer back to onButtonYesClick.
     */
    @Override
    public void onItemClick(MyAlertsDo alertsDo) {
        myAlertsDo = alertsDo;
        showCustomDialog(requireContext(), "Alert!", "Are you sure to Add Dealer to PJP?", "Yes", "NO", "AddAlertsToPJP", true);


    }

    @Override
    public void onItemClick() {

    }

    /**
     * Runs the base handling first, then acts only on the add-alert confirmation. It checks the
     * network again before posting the alert's CustomerCode as the dealer id.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("AddAlertsToPJP")) {
            String DealerId = myAlertsDo.CustomerCode;
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {

                CreateAlertPJP(DealerId);
            }
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * Every user type goes through GeneratePJPASM, which picks its endpoint with
     * getAlertPJPAPIKey.
     */
    private void CreateAlertPJP(String DealerId) {
        GeneratePJPASM(DealerId);
    }


    /**
     * Maps the exact user type to a web method name. INST and any type not listed return "", so
     * the post then goes to the service's base path ending in a slash.
     */
    public String getAlertPJPAPIKey() {
        String userType = UserPref.i().getUserType();
        String apikey = "";
        switch (userType) {
            case "RSO":
                apikey = "CreatePJPInApp";
                break;
            case "INST":
                break;
            case "M'DISE":
                apikey = "CreatePJPInAppByMerchandiser";
                break;
            case "ZONAL TRAINER":
                apikey = "CreatePJPInAppByZT";
                break;
            case "REGIONAL TRAINER":
                apikey = "CreatePJPInAppByRT";
                break;
            case "BM":
                apikey = "CreatePJPInAppByBM";
                break;
            case "SOC":
                apikey = "CreatePJPInAppBySOC";
                break;
            case "BME":
                apikey = "CreatePJPInAppByBME";
                break;
            case "BSM":
                apikey = "CreatePJPInAppByBSM";
                break;
            case "PM":
                apikey = "CreatePJPInAppByProductManager";
                break;
            case "STATE HEAD":
                apikey = "CreatePJPInAppBySH";
                break;
            case "ASM":
                apikey = "CreatePJPInAppByAsm";
                break;


        }
        return apikey;
    }


    /**
     * Posts the user id and dealer id to the role's endpoint behind a non-cancelable dialog. It
     * returns savedId, which is "" at that moment because the callback runs later and never
     * assigns it.
     */
    public String GeneratePJPASM(String DealerId) {
        savedId = "";
        final ProgressDialog loading = ProgressDialog.show(requireContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Initializes the networking library with this context before each post.
        AndroidNetworking.initialize(requireContext());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + getAlertPJPAPIKey())
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first array element is read; an empty array throws here,
                            // and the catch shows the message. Its Status text is always shown as
                            // a toast.
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            // A non-"0" SaveId counts as saved. The reload runs only while an
                            // adapter exists, so it is skipped after onDestroyView or before the
                            // first load completes.
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A failed request only closes the dialog and shows no message.
                        loading.dismiss();
                    }

                });
        return savedId;
    }

    /**
     * Same flow as GeneratePJPASM but fixed to the endpoint that getAlertPJPAPIKey gives for RSO.
     * It builds the dialog from getContext and getActivity rather than requireContext.
     */
    private void GeneratePJPRSO(String DealerId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInApp")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                    }

                });
    }

    /**
     * Same flow, fixed to the SOC endpoint. A saved response triggers the same full reload through
     * callServer.
     */
    private void GeneratePJPSOC(String DealerId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppBySOC")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                    }

                });
    }

    /**
     * Same flow, fixed to the BM endpoint; it matches the name getAlertPJPAPIKey returns for BM.
     */
    private void GeneratePJPBM(String DealerId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBM")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                    }

                });
    }

    /**
     * Same flow, fixed to the product-manager endpoint that getAlertPJPAPIKey returns for PM.
     */
    private void GeneratePJPPM(String DealerId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByProductManager")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();

                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                    }

                });
    }

    /**
     * Same flow, fixed to the BME endpoint. As in the others, an error only closes the dialog.
     */
    private void GeneratePJPBME(String DealerId) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/CreatePJPInAppByBME")
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("dealerId", DealerId)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject obj = response.getJSONObject(0);
                            Toast.makeText(requireContext(), "" + obj.getString("Status"), Toast.LENGTH_LONG).show();
                            if (obj.getString("SaveId") != null && !obj.getString("SaveId").equalsIgnoreCase("0") && customizedPageAdapter1 != null) {
                                customizedPageAdapter1 = null;
                                callServer();

                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(requireContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                    }

                });
    }
}
