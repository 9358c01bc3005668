/*
 * Shows one dealer visit: a header with the dealer's name, PJP code, date and address, a two-tab
 * pager, and the punch-in, punch-out and sales-order flows that its options lead to. onCreateView
 * copies the incoming arguments into a shared bundle, and the child screens, the pager adapter and
 * the order flow all read it; onResume rebuilds the tabs each time. Punch-in and punch-out first
 * fetch the dealer's stored coordinates from the web service into cLatitude and cLongitude. The
 * call is allowed only when the position kept under current_lat and current_lang lies within 300
 * metres of them. Options picked on the pager pages come back through onOptionSelected, which
 * swaps in another screen or opens the punch-out or order-type popup, and camera results return to
 * onActivityResult under 1001 for the selfie and 5000 for the PO photo.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.asm.ASM_FGScanFragment1;
import com.galdarix.hmisempower.fragment.asm.ASM_ShopFront;
import com.galdarix.hmisempower.fragment.asm.CollectionAsmFragment;
import com.galdarix.hmisempower.fragment.asm.CompetitionDisplayShareReport;
import com.galdarix.hmisempower.fragment.others.feedback.FeedbackList;
import com.galdarix.hmisempower.fragment.posm.POSMMain;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.OrderSummary;
import com.galdarix.hmisempower.winit.dataobject.MenuClassDO;
import com.galdarix.hmisempower.winit.fragments.ASM_DealerDashboardFragment;
import com.galdarix.hmisempower.winit.fragments.CompetitionFragmentNew;
import com.galdarix.hmisempower.winit.fragments.DealerOptionsFragment;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.CustomizedPageAdapterNew;
import com.galdarix.hmisempower.winit.utilities.CustomizedTabLayout;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This fragment is the options listener handed to the pager, so taps on visit options land in
 * onOptionSelected here.
 */
public class DealerVisitFragment extends Fragment implements DealerOptionsFragment.DealerVisitOptionsListener{
    /**
     * The host activity, cast in onCreateView; it supplies the fragment manager for changeFragment
     * and hides its own header while this screen shows.
     */
    Main2Activity main2Activity;
    /**
     * Arguments shared with every screen opened from here. onCreateView fills it, and a successful
     * punch-in rewrites its IsPunchIn entry, so it must exist before loadData or any click handler
     * runs.
     */
    Bundle bundle;
    /**
     * The visit's dealer row. A fresh GetSetDealer is used when the arguments carry none, and the
     * punch-in reply sets its IsPunchIn to "1".
     */
    GetSetDealer dealer;
    TextView tvDealerName,tvPJPID,tvDate,tvAddress,tvDealer,tvLocation,tvDistributorName,tvPJPCode,tvLocationheader;
    public CustomizedTabLayout tabLayout;
    ViewPager2 viewpager1;
    Button btnVisitDealer,btnSalesOrder,btnCollectCollection,btnSave,btnUpdateDealerLocation,btnCancel;
    Context context;
    CustomizedPageAdapterNew customizedPageAdapter1;
    /**
     * Tab titles, filled on a background thread in loadData and then read by the adapter and the
     * tab mediator on the UI thread.
     */
    ArrayList<String> arrTabNames = new ArrayList<>();
    ViewPager viewPager;
    CustomizedDealerAdapter customizedDealerAdapter;
    ProgressDialog progressDialog;
    Preference preference;
    DealerOptionsFragment.DealerVisitOptionsListener dealerVisitOptionsListener;
    private ImageView ivBtnCaptureImage,ivClose,ivSelfie;
    /**
     * cLatitude and cLongitude hold the dealer's coordinates as text from GetChannelPartnerLatLong
     * and stay null until a reply arrives. The selfie and PO pairs hold a file name and the Base64
     * image text sent with the request.
     */
    String selfie_Image_Name,selfie_Image_Location,PO_Image_Name,po_Image_Location,pjpId,cLatitude, cLongitude;
    BottomSheetDialog visitDealerBottomSheet;
    public LinearLayout llPunchIn;
    /**
     * True once a PO photo came back for the current order popup; splitOrderPopup resets it each
     * time the popup opens.
     */
    boolean isCaptured;
    /**
     * OrderType 1 is an order against a PO and 2 a direct order; OrderSubType 1 is single and 2
     * split. The four choice rows in splitOrderPopup set both.
     */
    int OrderSubType, OrderType;
    /**
     * Which section of the order popup is expanded; the two headers keep at most one of them true.
     */
    boolean isOrderAgainstPO = false, isDirectOrder = false;
    ImageView ivPoCaptureImage;
    CardView cvImageLayout1;
    String LPO_Number = "";
    /**
     * The punch-out confirmation popup; each request method closes it when it is still open.
     */
    CustomDialog customDialog;
    View view1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dealer_visit, container, false);
        Bundle bundle1 = getArguments();
        // The cast assumes the host is Main2Activity and throws ClassCastException otherwise;
        // requireActivity throws if the fragment is detached.
        main2Activity=(Main2Activity)requireActivity();
        context = requireContext();
        main2Activity.hideHeaderAndMenu();
        preference = new Preference(requireContext());
        // Handing the pager this fragment as listener is what routes option taps back to
        // onOptionSelected.
        dealerVisitOptionsListener = this;
        initControls(view);
        // These first header values are replaced further down by the trimmed name and the PJP
        // code.
        tvDealerName.setText(String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        tvPJPID.setText(String.valueOf(bundle1.getString("PJP_ID_KEY")));
        // The arguments are copied into a fresh bundle that child fragments and the pager receive.
        // String.valueOf turns a missing key into the text "null", not a null reference. The
        // DealerId arrives as an int and goes on as the text the option screens read; a missing
        // one becomes "0".
        bundle=new Bundle();
        bundle.putString("PJP_ID_KEY", String.valueOf(bundle1.getString("PJP_ID_KEY")));
        bundle.putString("DEALER_NAME_KEY", String.valueOf(bundle1.getString("DEALER_NAME_KEY")));
        bundle.putString("PJP_CODE_KEY", String.valueOf(bundle1.getString("PJP_CODE_KEY")));
        bundle.putString("SAP_CODE_KEY", String.valueOf(bundle1.getString("SAP_CODE_KEY")));
        bundle.putString("DISTRIBUTOR_NAME_KEY", String.valueOf(bundle1.getString("DISTRIBUTOR_NAME_KEY")));
        bundle.putString("VISIT_DATE", String.valueOf(bundle1.getString("VISIT_DATE")));
        bundle.putString("CURRENT_DATE", String.valueOf(bundle1.getString("CURRENT_DATE")));
        bundle.putString("AutoCode", String.valueOf(bundle1.getString("AutoCode")));
        bundle.putString("Address", String.valueOf(bundle1.getString("Address")));
        bundle.putString("DealerTypeId", String.valueOf(bundle1.getString("DealerTypeId")));
        bundle.putString("DealerId", String.valueOf(bundle1.getInt("DealerId")));
        // The visit's dealer row drives the option rows; its punch-in flag unlocks them.
        dealer = bundle1.getSerializable("GetSetDealer") != null ? (GetSetDealer) bundle1.getSerializable("GetSetDealer") : new GetSetDealer();
        bundle.putSerializable("GetSetDealer", dealer);
        bundle.putString("UserId", UserPref.i().getUserId());
        // An empty flag becomes "0", the not-punched-in text that PunchInDealerVisit tests for
        // before it marks the visit as punched in.
        bundle.putString("IsPunchIn", dealer.IsPunchIn.isEmpty() ? "0" : dealer.IsPunchIn);
        // Every bundle value passed through String.valueOf, so it is at worst the text "null" and
        // trim cannot meet a null reference.
        tvDealerName.setText(bundle.getString("DEALER_NAME_KEY").trim());
        tvPJPID.setText(String.valueOf(bundle.getString("PJP_CODE_KEY")));
        tvDate.setText("  "+bundle.getString("VISIT_DATE"));
        tvAddress.setText(String.valueOf(bundle.getString("Address")));
        // Tapping the punch-in strip opens the sheet in punch-in mode, with Save shown and Cancel
        // hidden.
        llPunchIn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
             showPunchInBottomFragment(true);
            }
        });
        btnVisitDealer=(Button)view.findViewById(R.id.btnVisitDealer);
        // Both dates are compared as plain text, so the visit button shows only when the strings
        // match exactly; if both keys are missing both read "null" and it still shows. INVISIBLE
        // keeps the button's space in the layout.
        if (String.valueOf(bundle1.getString("VISIT_DATE")).equals(String.valueOf(bundle1.getString("CURRENT_DATE"))))
        {
            btnVisitDealer.setVisibility(View.VISIBLE);
        }
        else
        {
            btnVisitDealer.setVisibility(View.INVISIBLE);
        }
        btnVisitDealer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each of the three buttons adds its screen on top of this one in R.id.frame and
                // pushes the step on the back stack, so Back returns here; all three get the same
                // shared bundle object.
                Fragment fragment2=new VisitDealerFragment();
                fragment2.setArguments(bundle);
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame,fragment2,"DealerVisitFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        btnSalesOrder=(Button)view.findViewById(R.id.btnSalesOrder);
        btnSalesOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment2=new SalesOrderFragment();
                fragment2.setArguments(bundle);
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame,fragment2,"DealerVisitFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        btnCollectCollection=(Button)view.findViewById(R.id.btnCollectCollection);
        btnCollectCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Fragment fragment2=new CollectCollectionFragment();
                fragment2.setArguments(bundle);
                FragmentTransaction fragmentTransaction=getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.add(R.id.frame,fragment2,"DealerVisitFragment");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the tabs on each resume gives the option pages the current bundle and dealer,
        // including an IsPunchIn changed while another screen was on top.
        loadData();
    }

    /**
     * Looks up the header views, the tab strip, both pagers and the punch-in strip; onCreateView
     * calls it before setting any text, since these fields are null until then.
     */
    private void initControls(View view)
    {
        tvDealerName=(TextView)view.findViewById(R.id.tvDealerName);
        tvPJPID=(TextView)view.findViewById(R.id.tvPJPID);
        tvDate=(TextView)view.findViewById(R.id.tvDate);
        tvAddress=(TextView)view.findViewById(R.id.tvAddress);
        tabLayout = (CustomizedTabLayout) view.findViewById(R.id.tabLayout);
        viewpager1 = (ViewPager2) view.findViewById(R.id.viewpager1);
        llPunchIn=(LinearLayout)view.findViewById(R.id.llPunchIn);
        viewPager=(ViewPager)view.findViewById(R.id.viewpager);
    }

    /**
     * Shows a blocking progress dialog, fills the tab names on a new thread, then builds a fresh
     * adapter and tab mediator on the UI thread and closes the dialog there.
     */
    private void loadData() {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait");
        progressDialog.setCancelable(false);
        progressDialog.show();

        //loading data in background
        synchronized ("Options") {
            // Views are touched only inside runOnUiThread, since view changes must happen on the
            // main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first stops repeated calls from piling up names: without it a
                    // second resume would give four tabs, Dashboard, Activities, Dashboard,
                    // Activities.
                    if (arrTabNames != null && arrTabNames.size() > 0)
                        arrTabNames.clear();
                    arrTabNames.add("Dashboard");
                    arrTabNames.add("Activities");
                    requireActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A new adapter each time receives the current bundle and dealer,
                            // which is how a changed IsPunchIn reaches the option pages.
                            customizedPageAdapter1 = new CustomizedPageAdapterNew(main2Activity, arrTabNames, context, true, dealerVisitOptionsListener , bundle ,dealer);
                            viewpager1.setAdapter(customizedPageAdapter1);
                            // The mediator links the strip to the pager and names each tab by
                            // position from arrTabNames, 0 Dashboard and 1 Activities.
                            new TabLayoutMediator(tabLayout, viewpager1, new TabLayoutMediator.TabConfigurationStrategy() {
                                @Override
                                public void onConfigureTab(TabLayout.Tab tab, int position) {
                                    Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
                                    int width = display.getWidth();
                                    int height = display.getHeight();
                                    tab.setText(arrTabNames.get(position));
                                }
                            }).attach();
                            // Unselected tabs use the light grey text colour, and the selected tab
                            // and its indicator use the app colour.
                            tabLayout.setTabTextColors(getResources().getColor(R.color.text_light_grey), getResources().getColor(R.color.app_color));
                            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.app_color));
                            // The dialog closes only here, after the tabs are attached, so it
                            // covers the whole rebuild.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Builds a full-screen sheet for a punch-in or punch-out, fills it from the shared bundle,
     * starts the dealer-coordinate lookup and wires its buttons. isPunchIn picks Save for punching
     * in or Cancel for punching out, and the lookup reply may later replace that choice.
     */
    public void showPunchInBottomFragment(boolean isPunchIn) {
        View dialogView = LayoutInflater.from(requireActivity()).inflate(R.layout.fragment_visit_dealer_asm, null);
        visitDealerBottomSheet = new BottomSheetDialog(requireContext(), R.style.DialogNew);
        ViewGroup.LayoutParams layoutParams = visitDealerBottomSheet.getWindow().getAttributes();
        DisplayMetrics dmMetrics = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(dmMetrics);
        // MATCH_PARENT for both sizes on the window attributes makes the sheet fill the screen.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        visitDealerBottomSheet.setContentView(dialogView, layoutParams);
        visitDealerBottomSheet.show();
        // Dimming is cleared after show, so the screen behind the sheet stays at full brightness.
        visitDealerBottomSheet.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Main2Activity)getActivity()).tv_title.setText("Visit Dealer");
        tvDealer = (TextView)dialogView.findViewById(R.id.tvDealer);
        TextView tvPJPCode = (TextView)dialogView.findViewById(R.id.tvPJPCode);
        TextView tvAddress = (TextView)dialogView.findViewById(R.id.tvAddress);
        tvDistributorName = (TextView)dialogView.findViewById(R.id.tvDistributorName);
        btnCancel = (Button)dialogView.findViewById(R.id.btnCancel);
        btnSave = (Button)dialogView.findViewById(R.id.btnSave);
        btnUpdateDealerLocation = (Button)dialogView.findViewById(R.id.btnUpdateDealerLocation);
        ivBtnCaptureImage = (ImageView) dialogView.findViewById(R.id.ivBtnCaptureImage);
        ivSelfie = (ImageView) dialogView.findViewById(R.id.ivSelfie);
        ivClose = (ImageView) dialogView.findViewById(R.id.ivClose);
        tvAddress.setText(""+bundle.getString("Address"));
        tvLocationheader=(TextView)dialogView.findViewById(R.id.tvlocationHeader);
        // The location header stays hidden until a selfie arrives in onActivityResult.
        tvLocationheader.setVisibility(View.GONE);
        tvDealer.setText(String.valueOf(bundle.getString("DEALER_NAME_KEY")));
        // pjpId is kept in a field because the button handlers and request methods read it after
        // this method returns.
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        tvPJPCode.setText("PJP CODE : "+bundle.getString("PJP_CODE_KEY"));
        tvDistributorName.setText(bundle.getString("SAP_CODE_KEY")+" : "+bundle.getString("DISTRIBUTOR_NAME_KEY"));
        tvLocation = (TextView)dialogView.findViewById(R.id.tvLocation);
        // Without a network the coordinates are not fetched and keep their earlier value. If none
        // was ever loaded, getDistance throws in Save or Cancel, and the throw shows as an
        // "Error:" toast.
        if (!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else
        {
            ChannelPartnerDetails(UserPref.i().getUser_Type(),pjpId);
        }

        // This choice is made before the lookup replies; ChannelPartnerDetails hides both buttons
        // again when the dealer has no stored location.
        if(isPunchIn)
        {
            btnCancel.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        }
        else
        {
            btnCancel.setVisibility(View.VISIBLE);
            btnSave.setVisibility(View.GONE);
        }

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only when showing avoids dismissing a sheet that is already gone.
                if(visitDealerBottomSheet!=null && visitDealerBottomSheet.isShowing())
                {
                    visitDealerBottomSheet.dismiss();
                }
            }
        });
        btnUpdateDealerLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when a stored dealer coordinate is exactly "0.0" does a tap send the
                // position kept under current_lat, current_lang and current_address as the
                // dealer's new location; otherwise the tap does nothing.
                if ("0.0".equalsIgnoreCase(cLatitude)  || "0.0".equalsIgnoreCase(cLongitude))
                {
                    if (!Utils.isNetworkConnected())
                    {
                        DialogUtil.showNetworkError();
                    }
                    else
                    {
                        UpdateChannelPartnerLocation(UserPref.i().getUser_Type(),pjpId, SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"),
                                SharedpreferenceUtility.getInstance().getString("current_address"));
                    }
                }
            }
        });
        ivBtnCaptureImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent m = new Intent(getActivity(), CameraActivity.class);
                    // 1001 marks the selfie request, and onActivityResult fills the selfie fields
                    // when the camera returns RESULT_OK.
                    startActivityForResult(m, 1001);
            }
        });
        ivSelfie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the preview retakes the selfie by clicking the camera button.
                ivBtnCaptureImage.performClick();
            }
        });
        // Cancel is this sheet's punch-out path: the same 300 metre check, then
        // PunchOutDealerVisit with the PJP id. Any throw, such as coordinates not yet loaded, is
        // caught and shown as a toast.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double distance = getDistance();
                    // The distance is in metres: 299.9 passes, 300 or more is refused, and the
                    // toast shows the measured value.
                    if (distance >=300)
                    {
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ "+distance+" ] METER FROM YOUR DEALER LOCATION.");
                    }
                    else
                    {
                        if (!Utils.isNetworkConnected())
                        {
                            DialogUtil.showNetworkError();
                        }
                        else
                        {
                            PunchOutDealerVisit(pjpId);
                        }
                    }

                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: "+ e.getMessage());
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A selfie name is set only after a successful 1001 camera result, so no
                    // punch-in is sent without one.
                    if (TextUtils.isEmpty(selfie_Image_Name))
                        DialogUtil.showToastShortLength("PLEASE CAPTURE SELFIE");
                    else
                    {
                        double distance = getDistance();
                        if (distance >=300)
                        {
                            DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ "+distance+" ] METER FROM YOUR DEALER LOCATION.");
                        }
                        else {
                            if (!Utils.isNetworkConnected())
                            {
                                DialogUtil.showNetworkError();
                            }
                            else
                            {
                                // The id is always "0" here. The address is the text shown after
                                // the selfie, and the position comes from current_lat and
                                // current_lang, the values getDistance just checked.
                                PunchInDealerVisit("0",pjpId,tvLocation.getText().toString().trim(),selfie_Image_Name,selfie_Image_Location,SharedpreferenceUtility.getInstance().getString("current_lat"),SharedpreferenceUtility.getInstance().getString("current_lang"));
                            }
                        }
                    }
                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: "+ e.getMessage());
                }
            }
        });
    }

    /**
     * Fetches the dealer's stored coordinates for this PJP into cLatitude and cLongitude and
     * switches the sheet's buttons. Only the first element of the reply array is read, and an
     * empty array throws JSONException, which closes the loader and shows the message.
     */
    public void ChannelPartnerDetails(String userType, String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        // userType and id go into the query string without encoding.
        AndroidNetworking.get("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();
                            JSONObject jsonObject = response.getJSONObject(0);
                            cLatitude = jsonObject.getString("Latitude");
                            cLongitude = jsonObject.getString("Longitude");
                            // A dealer with no stored location comes back as "0.0" in either
                            // field, and then both punch buttons hide and only the update button
                            // shows. Only that exact text matches, so "0" or "0.00" count as a
                            // real location.
                            if ("0.0".equalsIgnoreCase(cLatitude)  || "0.0".equalsIgnoreCase(cLongitude)) {
                                btnSave.setVisibility(View.GONE);
                                btnCancel.setVisibility(View.GONE);
                                btnUpdateDealerLocation.setVisibility(View.VISIBLE);
                            }
                            else
                            {
                                btnUpdateDealerLocation.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the coordinates keep whatever value they had before this
                        // call.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Sends the stored current position and address as the dealer's location for this PJP. It then
     * closes the punch-out popup and the sheet at once, without waiting for the reply.
     */
    private void UpdateChannelPartnerLocation(String userType,String pjpId,String cLat,String cLang,String address) {
        AndroidNetworking.initialize(getContext());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // Only the address is percent-encoded with Uri.encode, since it is free text; the ids and
        // coordinates go in as they are.
        AndroidNetworking.get("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateChannelPartnerLocation?userType=" + userType + "&Id=" + pjpId + "&Latitude=" + cLat + "&Longitude=" + cLang+"&Location_Address="+Uri.encode(address))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            JSONObject jsonObject = response.getJSONObject(0);
                            // On a reply the buttons switch to Save only and the toast shows
                            // Status1. A missing key throws JSONException, and that message is
                            // shown instead.
                            btnSave.setVisibility(View.VISIBLE);
                            btnCancel.setVisibility(View.GONE);
                            btnUpdateDealerLocation.setVisibility(View.GONE);
                            Toast.makeText(getContext(), jsonObject.getString("Status1"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // These dismissals run as soon as the request is queued, before any reply.
        if(customDialog!=null && customDialog.isShowing())
            customDialog.dismiss();

        if(visitDealerBottomSheet!=null && visitDealerBottomSheet.isShowing())
            visitDealerBottomSheet.dismiss();
    }

    /**
     * Returns the straight-line distance in metres between the dealer coordinates from the service
     * and the position stored under current_lat and current_lang. Double.parseDouble throws when a
     * value is null or not a number, for example before the lookup has replied; every caller wraps
     * this in try-catch and shows the message.
     */
    private double getDistance() {
        Location currentLocation = new Location("");
        currentLocation.setLatitude(Double.parseDouble(cLatitude));
        currentLocation.setLongitude(Double.parseDouble(cLongitude));
        Location dealerLocation = new Location("");
        dealerLocation.setLatitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lat")));
        dealerLocation.setLongitude(Double.parseDouble(SharedpreferenceUtility.getInstance().getString("current_lang")));
        // distanceTo returns a float, widened here. Points about 0.0027 degrees of latitude apart
        // give roughly 300 metres, the limit the callers refuse.
        double distance = currentLocation.distanceTo(dealerLocation);
        return distance;
    }

    /**
     * Posts the punch-in form with the user id, device id, selfie and position, then closes the
     * popup and sheet at once. The reply decides whether the visit counts as punched in.
     */
    private void PunchInDealerVisit(String id,String pjpId,String address,String selfieImageName,String selfieImageLocation,String lat,String lng) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchInDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .addBodyParameter("pjpid", pjpId)
                .addBodyParameter("imeino", Utils.getDeviceIdOrAndroidId())
                .addBodyParameter("location_Address", address)
                .addBodyParameter("selfie_Image_Name", selfieImageName)
                .addBodyParameter("selfie_Image_Location", selfieImageLocation)
                .addBodyParameter("latitude", lat)
                .addBodyParameter("longitude", lng)
                .addBodyParameter("remarks", "")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The reply's first element carries SaveId and Status; an empty array
                            // throws here and shows the exception text.
                            JSONObject jsonObject = response.getJSONObject(0);
                            try{
                                // onCreateView takes IsPunchIn from the visit's dealer row
                                // ("0" when the row has none).
                                if ((bundle.getString("IsPunchIn").equalsIgnoreCase("0") || bundle.getString("IsPunchIn").equalsIgnoreCase("false"))) {
                                    // A non-empty SaveId counts as success. A missing key throws,
                                    // and the inner catch swallows it, so the Status toast below
                                    // still shows.
                                    if (jsonObject.getString("SaveId") != null && !TextUtils.isEmpty(jsonObject.getString("SaveId"))) {
                                        // Marks the visit as punched in and builds the tabs
                                        // again, so the Activities tab's options unlock.
                                        bundle.putString("IsPunchIn", "1");
                                        dealer.IsPunchIn = "1";
                                        loadData();
                                    }
                                }
                            }catch (Exception ignored){

                            }


                            // Status is shown whether or not the flag changed; if it is missing,
                            // the outer catch shows the exception message.
                            Toast.makeText(getContext(), "" + jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        // Runs right after the request is queued, so the popup and sheet are gone before any
        // reply.
        if(customDialog!=null && customDialog.isShowing())
            customDialog.dismiss();

        if(visitDealerBottomSheet!=null && visitDealerBottomSheet.isShowing())
            visitDealerBottomSheet.dismiss();
    }

    /**
     * Posts the punch-out for the given PJP id with the user id, shows the reply's Status text,
     * and closes the popup and sheet straight away. IsPunchIn and the tabs stay as they are.
     */
    private void PunchOutDealerVisit(String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/PunchOutDealerVisit")
                .addBodyParameter("id", id)
                .addBodyParameter("user_Id", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject jsonObject = response.getJSONObject(0);
                            // A missing Status key throws JSONException and shows that message
                            // instead.
                            Toast.makeText(getContext(), ""+jsonObject.getString("Status"), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
        if(customDialog!=null && customDialog.isShowing())
            customDialog.dismiss();

        if(visitDealerBottomSheet!=null && visitDealerBottomSheet.isShowing())
            visitDealerBottomSheet.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. 5000 is the PO photo from the order popup.
        if (requestCode == 5000 && resultCode == -1) {
            try {
                // The camera screen returns its file as a URI string under the URI extra; missing
                // data throws and lands in the catch as a toast.
                Uri mImageUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), mImageUri);
                if (bitmap != null) {
                    // The card and image view belong to the order popup opened most recently, set
                    // in splitOrderPopup.
                    cvImageLayout1.setVisibility(View.VISIBLE);
                    ivPoCaptureImage.setImageBitmap(bitmap);
                    // The name is the text after the last slash of the path; a path ending in
                    // /Pictures/po_12.jpg gives po_12.jpg. The image itself goes on as Base64
                    // text.
                    PO_Image_Name = mImageUri.getPath().substring(mImageUri.getPath().lastIndexOf("/") + 1);
                    po_Image_Location = Utils.getBase64EncodedString(bitmap);
                    // isCaptured lets Proceed through for an order against a PO.
                    isCaptured = true;
                }
            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
        // 1001 is the selfie from the punch sheet. Success also reveals the location header and
        // copies the stored current address into tvLocation, which punch-in sends as
        // location_Address.
        if (requestCode == 1001 && resultCode == -1) {
            try {
                Uri selfieImageUrl = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap selfieBitmap = Utils.getBitmap(getContext(), selfieImageUrl);
                if (selfieBitmap != null) {
                    ivSelfie.setVisibility(View.VISIBLE);
                    tvLocationheader.setVisibility(View.VISIBLE);
                    ivSelfie.setImageBitmap(selfieBitmap);
                    tvLocation.setText(SharedpreferenceUtility.getInstance().getString("current_address"));
                    selfie_Image_Name = selfieImageUrl.getPath().substring(selfieImageUrl.getPath().lastIndexOf("/")+1);
                    selfie_Image_Location = Utils.getBase64EncodedString(selfieBitmap);
                }
            }catch (Exception e) {
            DialogUtil.showToastLongLength("Error: "+ e.getMessage());
        }
        }
    }

    @Override
    public void onOptionSelected(MenuClassDO menuClassDO) {
        Fragment ff=null;
        switch (menuClassDO.menuName) {
            case "Order Summary":
                ff = new OrderSummary();
                break;
            case "Counter display share report":
                ff = new CompetitionDisplayShareReport();
                break;
            case "Competition Display":
                ff = new CompetitionFragmentNew();
                break;
            case "Category Selection Display":
                ff = new ASM_ShopFront();
                break;
            case "FG SCAN":
                ff = new ASM_FGScanFragment1();
                break;
            case "Feedback":
                ff = new FeedbackList();
                break;
            case "POSM":
                ff = new POSMMain();
                break;
            case "Order Management":
                ff = new OrderSummary();
                break;
            case "Collection Information Capture":
                ff = new CollectionAsmFragment();
                break;
            default:
                break;
        }
        // Only a matched name creates a screen, so the popup options below never trigger a
        // fragment change.
        if (ff != null) changeFragment(ff,"");

        if(menuClassDO.menuName.equalsIgnoreCase("Punch Out")){
            showPunchOutDialog();
        }
        if(menuClassDO.menuName.equalsIgnoreCase("Sales Order")){
            splitOrderPopup();
        }
        Log.i("TAG", "onOptionSelected: ");
    }

    /**
     * Opens the yes/no punch-out popup and reloads the dealer coordinates in the background. Yes
     * runs the 300 metre check with whatever coordinates are loaded when it is tapped, then
     * punches out.
     */
    public void showPunchOutDialog() {
        view1 = LayoutInflater.from(requireActivity()).inflate(R.layout.custom_common_popup, null);
        preference = new Preference(context);
        // The popup is the stored display width less 20; with no stored width the default 320
        // gives 300.
        customDialog = new CustomDialog(context, view1, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 20, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();
        pjpId = String.valueOf(bundle.getString("PJP_ID_KEY"));
        if (!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }
        else
        {
            // This lookup only refreshes the coordinates; unlike ChannelPartnerDetails it switches
            // no buttons.
            ChannelPartnerDetailsPunchOut(UserPref.i().getUser_Type(),pjpId);
        }
        TextView tvTitlePopup = (TextView) view1.findViewById(R.id.tvTitlePopup);
        TextView tvMessagePopup = (TextView) view1.findViewById(R.id.tvMessagePopup);
        Button btnYesPopup = (Button) view1.findViewById(R.id.btnYesPopup);
        Button btnNoPopup = (Button) view1.findViewById(R.id.btnNoPopup);
        tvTitlePopup.setText("Alert");
        tvMessagePopup.setText("Are you sure you want to Punch Out?");
        btnNoPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(customDialog!=null && customDialog.isShowing())
                {
                    customDialog.dismiss();
                }
            }
        });
        btnYesPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    double distance = getDistance();
                    // Same threshold as the sheet: 300 metres or more only shows the toast, and
                    // nothing is sent.
                    if (distance >=300)
                        DialogUtil.showToastLongLength("ALLOCATED LOCATION DOESN'T MATCH, YOU ARE NOT IN RANGE WITH IN [ "+distance+" ] METER FROM YOUR DEALER LOCATION.");
                    else
                        PunchOutDealerVisit(pjpId);

                } catch (Exception e) {
                    DialogUtil.showToastLongLength("Error: "+ e.getMessage());
                }
                // The popup closes after Yes whether the punch-out was sent, refused or failed.
                if(customDialog!=null && customDialog.isShowing())
                    customDialog.dismiss();
            }
        });
    }

    /**
     * The same request as ChannelPartnerDetails, but the reply only refreshes cLatitude and
     * cLongitude, since the punch-out popup has no punch buttons to switch.
     */
    public void ChannelPartnerDetailsPunchOut(String userType, String id) {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://inet.dealer-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetChannelPartnerLatLong?userType=" + userType + "&id=" + id)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            loading.dismiss();
                            JSONObject jsonObject = response.getJSONObject(0);
                            cLatitude = jsonObject.getString("Latitude");
                            cLongitude = jsonObject.getString("Longitude");
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Opens the order-type sheet. The user expands either order against PO or direct order and
     * picks single or split, and Proceed opens SalesOrderActivity with that choice. A PO photo
     * taken here comes back through onActivityResult under 5000.
     */
    public void splitOrderPopup() {

        FragmentActivity activity = getActivity();
        // Returns quietly if the fragment is no longer attached.
        if (activity == null)
            return;
        // Each popup starts with no PO photo, so an image from an earlier popup is never sent.
        isCaptured = false;
        PO_Image_Name = null;
        po_Image_Location = null;
        BottomSheetDialog dialog = new BottomSheetDialog(activity);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.order_type, null);
        dialog.setContentView(dialogView);
        // These two views are kept in fields because onActivityResult shows the PO photo in them.
        ivPoCaptureImage = (ImageView) dialogView.findViewById(R.id.ivCaptureImage);
        cvImageLayout1 = (CardView) dialogView.findViewById(R.id.cvImageLayout1);
        LinearLayout llOrderAgainstPO = (LinearLayout) dialogView.findViewById(R.id.llOrderAgainstPO);
        LinearLayout llexpandedOrderAgainstPO = (LinearLayout) dialogView.findViewById(R.id.llexpandedOrderAgainstPO);
        LinearLayout llDirectOrder = (LinearLayout) dialogView.findViewById(R.id.llDirectOrder);
        LinearLayout llExpandedDoOrder = (LinearLayout) dialogView.findViewById(R.id.llExpandedDoOrder);
        LinearLayout llPOSingleOrder = (LinearLayout) dialogView.findViewById(R.id.llPOsingleOrder);
        LinearLayout llPOSplitOrder = (LinearLayout) dialogView.findViewById(R.id.llPOsplitOrder);
        LinearLayout llDOSingleOrder = (LinearLayout) dialogView.findViewById(R.id.llDOsingleOrder);
        LinearLayout llDOSplitOrder = (LinearLayout) dialogView.findViewById(R.id.llDOsplitOrder);
        LinearLayout llCaptureImage = (LinearLayout) dialogView.findViewById(R.id.llcaptureImage1);
        TextView tvOrderTypePO = (TextView) dialogView.findViewById(R.id.tvOrderTypePOHeader);
        TextView tvOrderTypeDO = (TextView) dialogView.findViewById(R.id.tvOrderTypeDOHeader);
        TextView tvDoSingleOrder = (TextView) dialogView.findViewById(R.id.tvDOSingleDoor);
        TextView tvDoSplitOrder = (TextView) dialogView.findViewById(R.id.tvDoSplitorder);
        TextView tvEnterPONumber = (TextView) dialogView.findViewById(R.id.tvEnterPoNumber);
        TextView tvCaptureImage = (TextView) dialogView.findViewById(R.id.tvCaptureImageTitle);
        TextView tvCaptureImage1 = (TextView) dialogView.findViewById(R.id.tvCaptureImageTitle2);
        EditText edPONumber = (EditText)dialogView.findViewById(R.id.etPoNumber);
        Button btnProceed = (Button) dialogView.findViewById(R.id.btnProceed);
        // Proceed stays hidden until a single or split row is picked, which also sets OrderType
        // and OrderSubType.
        btnProceed.setVisibility(View.GONE);
        tvOrderTypePO.setTypeface(AppConstants.Montserrat_Medium);
        tvOrderTypeDO.setTypeface(AppConstants.Montserrat_Medium);
        tvDoSingleOrder.setTypeface(AppConstants.Montserrat_Medium);
        tvDoSplitOrder.setTypeface(AppConstants.Montserrat_Medium);
        tvEnterPONumber.setTypeface(AppConstants.Montserrat_Medium);
        tvCaptureImage.setTypeface(AppConstants.Montserrat_Medium);
        tvCaptureImage1.setTypeface(AppConstants.Montserrat_Medium);
        edPONumber.setTypeface(AppConstants.Montserrat_Medium);
        btnProceed.setTypeface(AppConstants.Montserrat_Medium);
        ImageView ivClose = (ImageView) dialogView.findViewById(R.id.ivclose);
        ImageView ivPOSplitArrow = (ImageView) dialogView.findViewById(R.id.ivPOdropDown);
        ImageView ivDOSplitArrow = (ImageView) dialogView.findViewById(R.id.ivDOdropdown);

        llCaptureImage.setOnClickListener(view -> {
            Intent m = new Intent(getActivity(), CameraActivity.class);
            // 5000 marks the PO photo, handled in onActivityResult.
            startActivityForResult(m, 5000);
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llOrderAgainstPO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping the PO header toggles it: an open section collapses and clears every
                // choice, while a closed one opens and collapses the direct-order section. Either
                // way the direct-order rows are cleared and isDirectOrder goes false, so at most
                // one section is open.
                if (isOrderAgainstPO) {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    llDOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    isOrderAgainstPO = false;
                    ivPOSplitArrow.setRotation(0);
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.VISIBLE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    isOrderAgainstPO = true;
                    ivPOSplitArrow.setRotation(180);
                    btnProceed.setVisibility(View.GONE);

                }
                llDOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llDOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivDOSplitArrow.setRotation(0);
                isDirectOrder = false;
            }
        });
        llDirectOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Mirrors the PO header: an open direct section collapses and clears every choice,
                // a closed one opens, and the PO rows and flag are always cleared.
                if (isDirectOrder) {
                    llPOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llPOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llDOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.GONE);
                    ivDOSplitArrow.setRotation(0);
                    isDirectOrder = false;
                    btnProceed.setVisibility(View.GONE);
                } else {
                    llexpandedOrderAgainstPO.setVisibility(View.GONE);
                    llExpandedDoOrder.setVisibility(View.VISIBLE);
                    isDirectOrder = true;
                    ivDOSplitArrow.setRotation(180);
                    btnProceed.setVisibility(View.GONE);
                }
                llPOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llPOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                ivPOSplitArrow.setRotation(0);
                isOrderAgainstPO = false;
            }
        });

        llPOSingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each of the four rows highlights itself, un-highlights its partner in the same
                // section and shows Proceed; this one sets PO single, 1 and 1.
                llPOSingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 1;
            }
        });

        llPOSplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPOSplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llPOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 1;
                OrderSubType = 2;
            }
        });

        llDOSingleOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOSingleOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOSplitOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 1;
            }
        });

        llDOSplitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llDOSplitOrder.setBackgroundResource(R.drawable.ordertype_select);
                llDOSingleOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = 2;
                OrderSubType = 2;
            }
        });


        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // && binds tighter than ||, so the second test reads (PO order with a number) or
                // (direct order). A PO order needs a photo and then a number: with a photo but an
                // empty number it reaches the last branch. A direct order goes on without either.
                if ( OrderType == 1 && !isCaptured) {
                    Toast.makeText(getContext(), "Please Capture image", Toast.LENGTH_SHORT).show();
                } else if (OrderType == 1 && !edPONumber.getText().toString().equalsIgnoreCase("") || OrderType == 2) {
                    // For a direct order LPO_Number carries whatever is in the field, often empty,
                    // and the image extras are null unless a photo came back in this popup.
                    LPO_Number = edPONumber.getText().toString();
                    Intent intent = new Intent(requireActivity(), SalesOrderActivity.class);
                    intent.putExtra("OrderType", OrderType);
                    intent.putExtra("OrderSubType", OrderSubType);
                    intent.putExtra("LPO_Number", LPO_Number);
                    intent.putExtra("from", "PunchIn");
                    intent.putExtra("po_Image_Location", po_Image_Location);
                    intent.putExtra("PO_Image_Name", PO_Image_Name);
                    // DealerTypeId and DealerId are the text forms copied in onCreateView; the
                    // dealer row goes along as GSC.
                    intent.putExtra("DealerTypeId", bundle.getString("DealerTypeId"));
                    intent.putExtra("DealerId", bundle.getString("DealerId"));
                    intent.putExtra("GSC", dealer);
                    dialog.dismiss();
                    startActivity(intent);
                } else {
                    Toast.makeText(getContext(), "Please Enter PO number", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    /**
     * Replaces whatever is in R.id.frame with the target, fading between them, and records the
     * step under back-stack name "" so Back returns here. Each target gets the same shared bundle
     * object as its arguments.
     */
    private void changeFragment(Fragment targetFragment, String tag) {
        FragmentManager fm = main2Activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        targetFragment.setArguments(bundle);
        ft.replace(R.id.frame, targetFragment, tag).addToBackStack("");
        ft.commit();
    }

    /**
     * Pager adapter for the ViewPager: page 0 is the dealer dashboard, and every later page is an
     * options page built with this fragment as listener and the shared bundle.
     */
    public class CustomizedDealerAdapter extends FragmentStatePagerAdapter {
        public ArrayList<String> arrTabTiltles = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        HashMap<String, ArrayList<GetSetDealer>> hmDealerList;

        public CustomizedDealerAdapter(FragmentManager fm, ArrayList<String> arrTabTiltles) {
            super(fm);
            this.arrTabTiltles = arrTabTiltles;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // A null or empty title list gives "" instead of throwing.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.get(position);
            }
            return "";
        }

        @Override
        public Fragment getItem(int i) {
            // Position 0 always gets the dashboard, even when the title list is empty.
            if (i == 0) {
                return new ASM_DealerDashboardFragment();
            } else if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return new DealerOptionsFragment(dealerVisitOptionsListener, bundle);
            } else
                return null;
        }

        @Override
        public int getCount() {
            // The page count follows the title list, so two titles give two pages and a null list
            // gives none.
            if (arrTabTiltles != null && arrTabTiltles.size() > 0) {
                return arrTabTiltles.size();
            } else
                return 0;
        }

        /**
         * Swaps in a new title list and notifies the pager; because getItemPosition answers
         * POSITION_NONE, every page is then rebuilt instead of reused.
         */
        public void refresh(ArrayList<String> arrTabTiltles) {
            this.arrTabTiltles = arrTabTiltles;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE for every object tells the pager that none of its current pages stay
            // valid after notifyDataSetChanged.
            return POSITION_NONE;
        }
    }
}
