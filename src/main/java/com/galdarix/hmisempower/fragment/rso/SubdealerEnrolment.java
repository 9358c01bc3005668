/*
 * Runs a sub-dealer enrolment form: it loads lookup lists from a web service with
 * AndroidNetworking, lets the user pick from them in ListPopupWindow dropdowns, and posts the
 * filled form. The form starts dimmed. The GST check (validateGST, then validateGST_from_DMS)
 * fills the unique code, prefills fields from the lookup row and enables the form. Picks feed
 * chained loads: a branch loads the BM, ASM and RSO lists, a state loads its districts, and a
 * district loads its towns. Shared fields carry the picked rows, the state, district and town ids
 * that stay -1 until set, and objTemp, which the district and town callbacks read. Saving runs
 * Validate, which records the dealer type, before SaveEnrolement.
 */
package com.galdarix.hmisempower.fragment.rso;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.Branch;
import com.galdarix.hmisempower.model.Dealer;
import com.galdarix.hmisempower.model.Distributor;
import com.galdarix.hmisempower.model.Region;
import com.galdarix.hmisempower.model.SlabPoint;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.LoadUserDetailsByUserType;
import com.galdarix.hmisempower.winit.fragments.SubDealerHistory;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps all form state in instance fields. The view listeners and the network callbacks share
 * these fields and write straight into them and into the bound views, so the order in which
 * responses arrive decides what the form shows.
 */
public class SubdealerEnrolment extends BaseFragment {
    String id;
    String isDso;
    String UniqueCode;
    String DealerCodeAUTO;
    /**
     * User ids picked in the ASM, BM and RSO popups. They stay 0 until a pick, and Validate treats
     * any value of 0 or less as not chosen for a non-Cash dealer.
     */
    int AsmPBCCode, BmCode,RsoCode;
    /**
     * The ASM, BM and RSO ids actually sent on save. SaveEnrolement derives them from the picked
     * ids and the dealer type just before the request.
     */
    int ASMCODENEW,BMCODENEW,RSOCODENEW;
    /**
     * Only Stateid starts at -1, meaning no state chosen, and Validate rejects any negative value.
     * BranchId starts at 0 and is set from the picked branch's id.
     */
    int BranchId, Stateid = -1;
    String MobileNo;
    /**
     * Validate copies the whole coordinate field into both, so its empty check treats the field as
     * one value. SaveEnrolement later splits the same text at the comma into latitude and
     * longitude.
     */
    String lat, lang;
    String emailid;
    String address;
    String pincode;
    /**
     * Holds either the typed GST number or the fixed text "Cash1234" when the dealer type is Cash.
     * Several methods rewrite it from the current dealer type before they use it.
     */
    String GST = "";
    String DSOmobile_number;
    String DSOYERORNO = "";
    String DSOname;
    String dealerfirm_name;
    String dealerfirmname = "";
    String dealernameid, dealerownername;
    String DealarManagername;
    String Dealer_Manger_NO;
    String dealerOwnerNumber;
    String subdealer;
    String Dealertype;
    String DsoType;
    /**
     * Location ids and firm name sent on save. SaveEnrolement fills them from the arguments in the
     * unplanned flow, or from the picked rows otherwise.
     */
    String branchIDnum = "", Stateidnum = "", Districtidnum = "", townidnew = "";
    int dealerSelectedPosition;
    Button btnSave, btnValidateGst;
    Spinner spin_distributor, spin_branch, spin_dealer, spin_point_slab, spinner_region;
    LinearLayout lv_dealer;
    TextView etDealerCodeAUTO;
    TextView Unique_Code, tvGST;
    TextView TV_Town, TV_Dist;
    CardView cvlocationlayout;
    CardView CARDGST;
    EditText et_subdealer, Mobile_Number, Emailid, etAddress, et_DSOMobile_No;
    EditText et_DealarManagername, et_Dealer_Manger_NO, etDealer_Firm_Name, etGst;
    TextView DSO_Type, tv12, tvdsoname, tvDsonumber;
    EditText et_Latlang, et_Pincode;
    EditText etDealer_Owner_No;
    EditText etDealer_Owner_Name;
    TextView CashORDealer, DSO_yes_No, DSO_name, TV_ASMNAME, ASMPBCCODE, TV_BMNAME, TV_RSONAME;
    EditText RSOCODE;
    TextView tvState, tvSelectBranch, tvSelectDealer, tvSelectDistributor, DSO_Yes_No_Header, tvSelectRegion, tvSelectPointSlab;
    TextView tvDealer, tvDistributor, locationHeader, addressHedaer, stateHeader, townHeader, pinCodeHeader, districtHeader, tvMailIdHeader, dealerManagerName, dealerManagerMobileNo, pbcCodeHeader, bmNameHeader, rsoCodeNameHeader, uniqueCodeHeader, dealerCodeHeader;
    TextView dealerFirmName, dealerOwnerName, dealerOwnerNo, tvMobileNo, tvBranch;
    /**
     * Option texts for the three PopupMenu pickers. Each menu item's id is its index in these
     * lists, and the click handlers use that id to read the text back.
     */
    ArrayList<String> CASHORDEALER = new ArrayList<>(),
            DSONAMEEXCLUSIVECOMMON = new ArrayList<>(),
            DSO = new ArrayList<>();
    ImageView gpsimageivew, performancereport_option, ivFetchLocation, ivHistory;


    private FusedLocationProviderClient fusedLocationClient;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so the
     * location permission answer can be told apart from others.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    Bundle bundle;
    /**
     * Names and ids handed in through the arguments. The id strings are later overwritten by popup
     * picks, by updateBranch and by the GST lookup callbacks, so they hold the latest choice.
     */
    String Branch = "";
    String State = "";
    String District = "";
    String Town = "";
    String Dealername = "";
    String Branchidnew = "";
    String Stateidnew = "";
    String Districtidnew = "";
    String Townidnew = "";
    /**
     * Both start at -1 like Stateid and become the numeric ids of the picked or looked-up district
     * and town. Validate rejects the save while either is still negative.
     */
    int districtid = -1, townid = -1;
    String Stateid1;
    String DistrictId;
    String userid;
    /**
     * Counts back-key events seen by the key listener set in onViewCreated. Navigation happens
     * only while the count is still 0.
     */
    int count = 0;
    /**
     * Lists behind the dropdowns. Loader methods replace or refill them, and showDropDown wraps
     * whichever list the field holds when the popup opens.
     */
    ArrayList<SlabPoint> slabPointList = new ArrayList<>();
    ArrayList<Region> regionList = new ArrayList<>();
    ArrayList<Branch> branchList = new ArrayList<>();
    ArrayList<Dealer> dealerList = new ArrayList<>();
    /**
     * Starts as an empty Dealer so that Validate and SaveEnrolement can read its id before any
     * dealer has been picked.
     */
    Dealer dealer = new Dealer();
    ArrayList<Distributor> distributorList = new ArrayList<>();
    ArrayList<Stateslist> stateslist = new ArrayList<>();
    ArrayList<Districtlist> districtlist = new ArrayList<>();
    ArrayList<Townlist> townlist = new ArrayList<>();
    /**
     * User lists for the three role pickers, filled by GetUserTypeData: type "5" goes to the ASM
     * list, "7" to the RSO list and "4" to the BM list.
     */
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeASM = new ArrayList<>();
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeRSO = new ArrayList<>();
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeBM = new ArrayList<>();


    /**
     * Text the popup click handler puts on the anchor view after a pick. updateBranch also uses it
     * to set the branch label.
     */
    String selectedOption;
    /**
     * Rows last picked in the popups or matched from the GST lookup. In the planned flow
     * SaveEnrolement reads their ids, so each must be set before saving.
     */
    Branch branch1;
    Districtlist districtlist1;
    Townlist townlist1;
    Region region1;
    Distributor distributor1, GST_distributor;
    Fragment f;
    /**
     * Progress dialog shared by GetUserTypeData and validateGST_from_DMS, which each close any
     * dialog still showing before they open their own. Other requests use a local dialog of the
     * same name that hides this field inside them.
     */
    ProgressDialog loading;
    Stateslist stateslist1;
    Main2Activity main2Activity;

    /**
     * Inflates the form layout without attaching it to the container. onViewCreated then binds the
     * views and starts the first loads.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subdealer_enrolment, container, false);
        return view;
    }


    /**
     * Inflates the same layout as onCreateView, for the view hook that BaseFragment declares.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subdealer_enrolment, container, false);
    }


    /**
     * Binds every view, applies the arguments, wires all listeners and starts the first lookups
     * when online. At the end it dims the form until a GST check passes.
     */
    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be a Main2Activity, or the cast throws. The activity's header and menu are
        // hidden for this screen.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Log.d("lists", "" + getArguments());
        // Arguments are optional. Without them the form starts empty, and every location must be
        // picked through the dropdowns.
        bundle = getArguments();
        if (bundle != null) {
            Branch = bundle.getString("Branch");
            State = bundle.getString("State");
            District = bundle.getString("District");
            Town = bundle.getString("Town");
            Branchidnew = bundle.getString("Branchid");
            Stateidnew = bundle.getString("Stateid");
            Districtidnew = bundle.getString("Districtid");
            Townidnew = bundle.getString("Townid");
            // A place given by the unplanned visit counts as picked.
            if (Stateidnew != null) {
                // When a state id is handed in, the district and town ids must also be handed in
                // as numbers, because Integer.parseInt throws on null or non-numeric text.
                Stateid = Integer.parseInt(Stateidnew);
                districtid = Integer.parseInt(Districtidnew);
                townid = Integer.parseInt(Townidnew);
            }
            Dealername = bundle.getString("Dealername");
        }

        CARDGST = (CardView) view.findViewById(R.id.CARDGST);
        tvGST = (TextView) view.findViewById(R.id.tvGST);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnValidateGst = (Button) view.findViewById(R.id.btnValidate);
        spinner_region = (Spinner) view.findViewById(R.id.spinner_region);
        spin_branch = (Spinner) view.findViewById(R.id.spin_branch);
        spin_dealer = (Spinner) view.findViewById(R.id.spin_dealer);
        spin_distributor = (Spinner) view.findViewById(R.id.spin_distributor);
        spin_point_slab = (Spinner) view.findViewById(R.id.spin_point_slab);
        et_subdealer = view.findViewById(R.id.et_subdealer);
        lv_dealer = view.findViewById(R.id.lv_dealer);
        cvlocationlayout = view.findViewById(R.id.cvlocationlayout);
        DSO_yes_No = (TextView) view.findViewById(R.id.DSO_yes_No);
        DSO_Yes_No_Header = (TextView) view.findViewById(R.id.DSO_Yes_No_Header);

        dealerFirmName = (TextView) view.findViewById(R.id.dealerFirmName);
        dealerOwnerName = (TextView) view.findViewById(R.id.dealerOwnerName);
        tvMobileNo = (TextView) view.findViewById(R.id.tvMobileNo);
        locationHeader = (TextView) view.findViewById(R.id.locationHeader);
        tvBranch = (TextView) view.findViewById(R.id.tvBranch);
        tvDealer = (TextView) view.findViewById(R.id.tvDealer);
        tvDistributor = (TextView) view.findViewById(R.id.tvDistributor);
        addressHedaer = (TextView) view.findViewById(R.id.addressHedaer);
        stateHeader = (TextView) view.findViewById(R.id.stateHeader);
        townHeader = (TextView) view.findViewById(R.id.townHeader);
        pinCodeHeader = (TextView) view.findViewById(R.id.pinCodeHeader);
        districtHeader = (TextView) view.findViewById(R.id.districtHeader);
        tvMailIdHeader = (TextView) view.findViewById(R.id.tvMailIdHeader);
        dealerManagerName = (TextView) view.findViewById(R.id.dealerManagerName);
        dealerManagerMobileNo = (TextView) view.findViewById(R.id.dealerManagerMobileNo);
        pbcCodeHeader = (TextView) view.findViewById(R.id.pbcCodeHeader);
        bmNameHeader = (TextView) view.findViewById(R.id.bmNameHeader);
        rsoCodeNameHeader = (TextView) view.findViewById(R.id.rsoCodeNameHeader);
        uniqueCodeHeader = (TextView) view.findViewById(R.id.uniqueCodeHeader);
        dealerCodeHeader = (TextView) view.findViewById(R.id.dealerCodeHeader);
        tvValidationText = (TextView) view.findViewById(R.id.tvValidationText);

        ivHistory = view.findViewById(R.id.ivHistory);
        spin_distributor = (Spinner) view.findViewById(R.id.spin_distributor);
        dealerOwnerNo = (TextView) view.findViewById(R.id.dealerOwnerNo);
        tvSelectRegion = (TextView) view.findViewById(R.id.tvSelectRegion);
        tvSelectBranch = (TextView) view.findViewById(R.id.tvSelectBranch);
        tvSelectDealer = (TextView) view.findViewById(R.id.tvSelectDealer);
        tvSelectDistributor = (TextView) view.findViewById(R.id.tvSelectDistributor);
        tvSelectPointSlab = (TextView) view.findViewById(R.id.tvSelectPointSlab);
        performancereport_option = view.findViewById(R.id.performancereport_option);
        ivFetchLocation = view.findViewById(R.id.ivFetchLocation);
        DSO_Type = view.findViewById(R.id.DSO_Type);
        CashORDealer = view.findViewById(R.id.CashORDealer);
        tvState = view.findViewById(R.id.tvState);
        TV_Dist = view.findViewById(R.id.TV_Dist);
        TV_Town = view.findViewById(R.id.TV_Town);
        ASMPBCCODE = view.findViewById(R.id.ASMPBCCODE);
        TV_ASMNAME = view.findViewById(R.id.TV_ASMNAME);
        TV_BMNAME = view.findViewById(R.id.TV_BMNAME);
        TV_RSONAME = view.findViewById(R.id.TV_RSONAME);
        DSO_name = view.findViewById(R.id.DSO_name);
        tv12 = view.findViewById(R.id.tv12);
        tvdsoname = view.findViewById(R.id.tvdsoname);

        etGst = view.findViewById(R.id.etGst);
        etDealer_Firm_Name = view.findViewById(R.id.etDealer_Firm_Name);
        etDealer_Owner_Name = view.findViewById(R.id.etDealer_Owner_Name);
        Mobile_Number = view.findViewById(R.id.Mobile_Number);
        Emailid = view.findViewById(R.id.Emailid);
        et_Latlang = view.findViewById(R.id.et_Latlang);
        etAddress = view.findViewById(R.id.etAddress);
        et_Pincode = view.findViewById(R.id.et_Pincode);
        et_DSOMobile_No = view.findViewById(R.id.et_DSOMobile_No);
        etDealer_Owner_No = view.findViewById(R.id.etDealer_Owner_No);
        et_DealarManagername = view.findViewById(R.id.et_DealarManagername);
        et_Dealer_Manger_NO = view.findViewById(R.id.et_Dealer_Manger_NO);
        RSOCODE = view.findViewById(R.id.RSOCODE);
        Unique_Code = view.findViewById(R.id.Unique_Code);
        etDealerCodeAUTO = view.findViewById(R.id.etDealerCodeAUTO);
        gpsimageivew = view.findViewById(R.id.gpsimageivew);

        tvDsonumber = view.findViewById(R.id.tvDsonumber);

        // Client that getLocation uses to read the device's last known position.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());

        // The DSO type, name and number fields stay hidden until DSO "Yes" is chosen in
        // showDropDownDSOyes.
        tv12.setVisibility(View.GONE);

        DSO_Type.setVisibility(View.GONE);
        tvdsoname.setVisibility(View.GONE);
        DSO_name.setVisibility(View.GONE);
        et_DSOMobile_No.setVisibility(View.GONE);
        tvDsonumber.setVisibility(View.GONE);


        // Opens the sub-dealer history in the shared frame and puts this screen on the back stack,
        // so back returns to the form.
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragement = new SubDealerHistory();
                FragmentManager fm = getFragmentManager();
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.replace(R.id.frame, fragement);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });

        // Setup the button click listener
        gpsimageivew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLocationButtonClick();
            }
        });

        ivFetchLocation.setOnClickListener(v -> {
        });




        // The role pickers show whatever GetUserTypeData has loaded for the current branch. Until
        // that load returns, their lists are empty.
        ASMPBCCODE.setOnClickListener(v -> {
            showDropDown(ASMPBCCODE,"ASMPBCCODE");
        });
        TV_RSONAME.setOnClickListener(v -> {
            showDropDown(TV_RSONAME,"TV_RSONAME");
        });
        TV_BMNAME.setOnClickListener(v -> {
            showDropDown(TV_BMNAME,"TV_BMNAME");
        });
        tvSelectRegion.setOnClickListener(v -> {
            showDropDown(tvSelectRegion,"Region");
        });

        // Any caller that passes arguments must include "isFromUnPlaned". Bundle.getString returns
        // null for a missing key, and the equalsIgnoreCase call would then throw. The value "1"
        // marks the unplanned flow.
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            // The unplanned flow shows the handed-in branch, state, district, town and firm name,
            // and disables the firm name field so it keeps the handed-in name.
            tvSelectBranch.setText(Branch);
            tvState.setText(State);
            TV_Dist.setText(District);
            TV_Town.setText(Town);
            etDealer_Firm_Name.setText(Dealername);
            etDealer_Firm_Name.setClickable(false);
            etDealer_Firm_Name.setEnabled(false);
        } else {
            etDealer_Firm_Name.setClickable(true);
            etDealer_Firm_Name.setEnabled(true);

            tvSelectBranch.setOnClickListener(v -> {
                showDropDown(tvSelectBranch,"Branch");
            });

            TV_Dist.setOnClickListener(v -> {
                showDropDown(TV_Dist,"District");
            });
            tvState.setOnClickListener(v -> {
                showDropDown(tvState,"State");
            });
            TV_Town.setOnClickListener(v -> {
                showDropDown(TV_Town,"Town");
            });
        }


        // These listeners are attached in both flows, after the branch above. The location pickers
        // therefore open even when the place came from the arguments.
        tvSelectBranch.setOnClickListener(v -> {
            showDropDown(tvSelectBranch,"Branch");
        });
        tvState.setOnClickListener(v -> {
            showDropDown(tvState,"State");
        });
        TV_Dist.setOnClickListener(v -> {
            showDropDown(TV_Dist,"District");
        });
        TV_Town.setOnClickListener(v -> {
            showDropDown(TV_Town,"Town");
        });
        tvSelectDealer.setOnClickListener(v -> {
            showDropDown(tvSelectDealer,"Dealer");
        });
        tvSelectDistributor.setOnClickListener(v -> {
            showDropDown(tvSelectDistributor,"Distributor");
        });
        tvSelectPointSlab.setOnClickListener(v -> {
            showDropDown(tvSelectPointSlab,"PointSlab");
        });




        // Fixed choices for the dealer type picker: index 0 is Cash and index 1 is Dealer.
        CASHORDEALER = new ArrayList<String>();
        CASHORDEALER.add("Cash");
        CASHORDEALER.add("Dealer");
        CashORDealer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CASHORDEALER.size() > 1) {
                    showDropDowncashordelaer(v);
                }
            }
        });

        // Fixed choices for the DSO type picker. DSO_Type shows the picked text.
        DSONAMEEXCLUSIVECOMMON = new ArrayList<String>();
        DSONAMEEXCLUSIVECOMMON.add("Exclusive");
        DSONAMEEXCLUSIVECOMMON.add("Common");
        DSO_Type.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (DSONAMEEXCLUSIVECOMMON.size() > 1) {
                    showDropDownDSONAME(v);
                }
            }
        });

        // Fixed choices for the DSO yes/no picker. Validate compares the label to "yes", ignoring
        // case.
        DSO = new ArrayList<String>();
        DSO.add("Yes");
        DSO.add("No");
        DSO_yes_No.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (DSO.size() > 1) {
                    showDropDownDSOyes(v);
                }
            }
        });

        // Hides the activity's static navigation bar while this form is shown.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);

        // A region picked from the spinner reloads the branches for that region, the same way the
        // Region popup does.
        spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Region provider = (Region) parent.getItemAtPosition(position);
                    GetBranch(provider.getRegion_Id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A distributor picked from the spinner loads its dealers by SAP code. Unlike the
        // Distributor popup, this path leaves distributor1 unset and skips the GST distributor
        // check, so only the popup satisfies SaveEnrolement.
        spin_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Distributor distributor = (Distributor) parent.getItemAtPosition(position);
                    GetDealer(distributor.getSAPCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Position 1 is the "Dealer Not Found" row that GetDealer inserts, and it shows the
        // sub-dealer name box. Any other row clears that box and hides it.
        spin_dealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 1) {
                    lv_dealer.setVisibility(View.VISIBLE);
                } else {
                    et_subdealer.setText("");
                    lv_dealer.setVisibility(View.GONE);
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // An empty GST field only shows a toast and closes the shared dialog. Otherwise
        // validateGST starts the two-step lookup.
        btnValidateGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Validation for GST

                if (etGst.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter GST no.", Toast.LENGTH_LONG).show();
                    if (loading != null) {
                        loading.dismiss();
                    }
                } else {
                    validateGST();
                }
            }
        });

        // Saving needs a network connection and a passing Validate. Validate also stores the
        // dealer type and other values that SaveEnrolement reads.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (Validate()) {
                        SaveEnrolement();
                    }

                }

            }
        });

        // The four first loads run side by side, each with its own blocking progress dialog.
        // Branches load for the region stored in UserPref, whose name becomes the region label.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetSlabPoint();
            tvSelectRegion.setText(UserPref.i().getRegionName());
            GetDistributor();
            GetBranch(UserPref.i().getRegionId());
            GetSate();

        }

        //Back Button Click
        getActivity().getSupportFragmentManager().getFragments();
        // The key listener is set on the view of the fragment in the frame container. That view
        // must be focusable in touch mode and hold focus, or it receives no key events.
        f = main2Activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        f.getView().setFocusableInTouchMode(true);
        f.getView().requestFocus();
        f.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A back press delivers both a down and an up event, and the counter lets only the
                // first one navigate. The listener returns true for every key code, so this view
                // consumes all key events it receives.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (count == 0) {
                        navigateToBack();
                    }
                    count++;
                }
                return true;
            }
        });


        // Runs after the listeners are attached because setOnClickListener makes a view clickable
        // again. Dimming earlier would leave the pickers enabled before the GST check.
        SetVisibility(false);

    }

    /**
     * In the unplanned flow the back stack is popped twice, which removes this form and the entry
     * below it. Otherwise it is popped once. The same "isFromUnPlaned" key rule as in
     * onViewCreated applies.
     */
    private void navigateToBack() {

        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            for (int i = 0; i < 2; i++) {
                getActivity().getSupportFragmentManager().popBackStack();

            }
        } else {
            getActivity().getSupportFragmentManager().popBackStack();

        }

    }


    /**
     * Opens a modal list anchored to dropBTN that shows the list Type selects, with each row's
     * text taken from its model's toString. A click records the row, starts any follow-up load and
     * copies selectedOption to the anchor.
     */
    private void showDropDown(TextView dropBTN, String Type) {

        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        switch (Type) {
            case "ASMPBCCODE":
                // Each case replaces a null list with an empty one, so the adapter is never given
                // null.
                if (loadUserDetailsByUserTypeASM == null) {
                    loadUserDetailsByUserTypeASM = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeASM));
                break;
            case "TV_BMNAME":
                if (loadUserDetailsByUserTypeBM == null) {
                    loadUserDetailsByUserTypeBM = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeBM));
                break;
            case "TV_RSONAME":
                if (loadUserDetailsByUserTypeRSO == null) {
                    loadUserDetailsByUserTypeRSO = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeRSO));
                break;
            case "Region":
                if (regionList == null) {
                    regionList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, regionList));
                break;
            case "Branch":
                if (branchList == null) branchList = new ArrayList<>();
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, branchList));

                break;
            case "Dealer":
                if (dealerList == null) dealerList = new ArrayList<>();
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, dealerList));

                break;
            case "Distributor":
                if (distributorList == null) {
                    distributorList = new ArrayList<>();
                }

                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, distributorList));

                break;

            case "State":
                if (stateslist == null) {
                    stateslist = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, stateslist));

                break;

            case "District":
                if (districtlist == null) {
                    districtlist = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, districtlist));

                break;
            case "Town":
                if (townlist == null) {
                    townlist = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, townlist));

                break;
            case "PointSlab":
                if (slabPointList == null) {
                    slabPointList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, slabPointList));

                break;
            default:
                break;
        }
        listPopupWindow.setAnchorView(dropBTN);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        // The handler reads the list field at click time, by the clicked position.
        listPopupWindow.setOnItemClickListener((parent, view, position, id) -> {
            switch (Type) {
                // Role picks store the user id that Validate checks and that SaveEnrolement sends.
                case "ASMPBCCODE":
                    selectedOption = loadUserDetailsByUserTypeASM.get(position).toString();
                    AsmPBCCode = loadUserDetailsByUserTypeASM.get(position).user_Id;
                    break;
                case "TV_BMNAME":
                    selectedOption = loadUserDetailsByUserTypeBM.get(position).toString();
                    BmCode = loadUserDetailsByUserTypeBM.get(position).user_Id;
                    break;
                case "TV_RSONAME":
                    selectedOption = loadUserDetailsByUserTypeRSO.get(position).toString();
                    RsoCode = loadUserDetailsByUserTypeRSO.get(position).user_Id;
                    break;
                // A region pick reloads the branches. That load's updateBranch then selects a
                // branch and reloads the role lists.
                case "Region":
                    selectedOption = String.valueOf(regionList.get(position).getRegion_Name());
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        region1 = regionList.get(position);
                        GetBranch(region1.getRegion_Id());
                    }
                    break;
                // Branch ids must be numeric for parseInt. Branchidnew is set before the three
                // loads because GetUserTypeData sends it as the branch id: "4" fills BM, "5" ASM
                // and "7" RSO.
                case "Branch":
                    selectedOption = String.valueOf(branchList.get(position).getBranch_Name());
                    branch1 = branchList.get(position);
                    BranchId = Integer.parseInt(branch1.getBranch_Id());
                    Branchidnew = branch1.getBranch_Id();
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        if (!Branchidnew.isEmpty()) {
                            GetUserTypeData("4");
                            GetUserTypeData("5");
                            GetUserTypeData("7");
                        }
                    }
                    break;
                case "Dealer":
                    // Dealer rows show as id and name. Picking row 1, "Dealer Not Found", opens
                    // the sub-dealer name box just as the spinner does.
                    selectedOption = String.valueOf(dealerList.get(position));
                    dealer = dealerList.get(position);
                    dealerSelectedPosition = position;
                    if (position == 1) {
                        lv_dealer.setVisibility(View.VISIBLE);
                    } else {
                        et_subdealer.setText("");
                        lv_dealer.setVisibility(View.GONE);
                    }
                    break;
                // A distributor whose SAP code matches, ignoring case, the one from the GST lookup
                // is refused: the label is cleared and distributor1 keeps its earlier value.
                // Otherwise distributor1 is set and its dealers load, but only when online.
                case "Distributor":
                    selectedOption = String.valueOf(distributorList.get(position).getChannelPartnerName());
                    if (GST_distributor != null) {
                        if (distributorList.get(position).getSAPCode().equalsIgnoreCase(GST_distributor.getSAPCode())) {
                            selectedOption = "";
                            Toast.makeText(getActivity(), "GST No. for this distributor already exists.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                distributor1 = distributorList.get(position);
                                GetDealer(distributor1.getSAPCode());
                            }
                        }
                    } else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            distributor1 = distributorList.get(position);
                            GetDealer(distributor1.getSAPCode());
                        }
                    }
                    break;
                case "PointSlab":
                    selectedOption = String.valueOf(slabPointList.get(position));
                    break;
                // A town pick sets both the numeric townid that Validate checks and the text id
                // that getdealerid and the unplanned save use.
                case "Town":
                    selectedOption = String.valueOf(townlist.get(position).getTownname());
                    townlist1 = townlist.get(position);
                    townid = Integer.parseInt(townlist.get(position).gettownid());
                    Townidnew = townlist.get(position).gettownid();
                    break;

                // In the unplanned flow districts load for the handed-in state id, not the picked
                // row. Stateid is set only when online, so an offline pick changes the label but
                // not the id.
                case "State":
                    selectedOption = String.valueOf(stateslist.get(position).getStateName());
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        stateslist1 = stateslist.get(position);
                        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                            GetDistrictlist(Stateidnew);
                        } else {
                            GetDistrictlist(stateslist1.getid());
                        }
                        Stateid = Integer.parseInt(stateslist.get(position).getid());
                    }

                    break;
                // Outside the unplanned flow this reads stateslist1, so a state must be picked, or
                // matched by UpdateDetails, before a district. The ids are set after the town load
                // starts; that request takes its ids as arguments and does not read these fields.
                case "District":
                    selectedOption = String.valueOf(districtlist.get(position).getDistrict_Name());
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        districtlist1 = districtlist.get(position);
                        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                            GetTownlist(Stateidnew, Districtidnew);
                        } else {
                            GetTownlist(stateslist1.getid(), districtlist1.getDistrict_Id());
                        }
                        districtid = Integer.parseInt(districtlist.get(position).getDistrict_Id());
                        Districtidnew = districtlist.get(position).getDistrict_Id();


                    }
                    break;
                default:
                    break;
            }
            // The label is set even when the offline branch skipped the pick's side effects.
            dropBTN.setText(selectedOption);
            listPopupWindow.dismiss();
        });
        listPopupWindow.show();
    }


    /**
     * Loads point slabs into a fresh list and binds them to spin_point_slab, closing the dialog as
     * rows are parsed. A row missing Id or PointSlab shows a toast and is skipped, and the rest
     * still load.
     */
    public void GetSlabPoint() {
        slabPointList = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPointSlab")
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        SlabPoint obj = new SlabPoint();
                        obj.setId(object.getString("Id"));
                        obj.setPointSlab(object.getString("PointSlab"));
                        slabPointList.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                ArrayAdapter<SlabPoint> aAdapter = new ArrayAdapter<SlabPoint>(getActivity(), R.layout.spinner_item, slabPointList);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
                spin_point_slab.setAdapter(aAdapter);
            }

            @Override
            public void onError(ANError anError) {
                // On a failed request the dialog closes and a server error is shown. The list
                // stays empty from the reset above.
                Log.i("Response123", "GetSlabPoint onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Loads the user's regions into regionList and binds them to spinner_region. It appends
     * without clearing, so rows already in regionList stay.
     */
    public void GetRegion() {
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserRegion")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Region obj = new Region();
                        obj.setRegion_Id(object.getString("RegionId"));
                        obj.setRegion_Name(object.getString("RegionName"));
                        regionList.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                ArrayAdapter<Region> aAdapter = new ArrayAdapter<Region>(getActivity(), R.layout.spinner_item, regionList);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
                spinner_region.setAdapter(aAdapter);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetRegion onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Runs after every branch load and picks the branch that the arguments hand in, else the first
     * one, as if the user had chosen it. It sets BranchId and Branchidnew and reloads the BM, ASM
     * and RSO lists. An empty list, or one without the branch handed in, changes nothing.
     */
    public void updateBranch() {

        if (branchList != null && branchList.size() > 0) {
            String given = bundle != null ? bundle.getString("Branchid") : null;
            // The loop keeps the last row whose id equals the given one, and row stays 0 when none
            // does. Example: given "12" and ids ["5","12"], row is 1. Given "99", row stays 0; its
            // id "5" fails the check below, so the method returns. With no given id, row 0 is
            // picked.
            int row = 0;
            for (int i = 0; i < branchList.size(); i++) {
                if (branchList.get(i).getBranch_Id().equals(given)) row = i;
            }
            if (given != null && !given.equals(branchList.get(row).getBranch_Id())) return;
            selectedOption = String.valueOf(branchList.get(row).getBranch_Name());
            branch1 = branchList.get(row);
            BranchId = Integer.parseInt(branch1.getBranch_Id());
            Branchidnew = branch1.getBranch_Id();
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                if (!Branchidnew.isEmpty()) {
                    GetUserTypeData("4");
                    GetUserTypeData("5");
                    GetUserTypeData("7");
                }
            }
            tvSelectBranch.setText(selectedOption);
        }


    }

    /**
     * Finds RSO rows whose user name equals the logged-in user's, ignoring case, and shows that
     * row on the RSO label; with several matches the last one wins. Only the label changes, and
     * RsoCode is set only by a pick in the RSO popup. A null or empty list leaves the label as it
     * was.
     */
    public void UpdateRSOCode() {
        String name = UserPref.i().getUserName();
        if (loadUserDetailsByUserTypeRSO != null && loadUserDetailsByUserTypeRSO.size() > 0) {
            for (LoadUserDetailsByUserType value : loadUserDetailsByUserTypeRSO) {
                if (value.user_Name.equalsIgnoreCase(name)) {
                    TV_RSONAME.setText(value.toString());
                }
            }

        }

    }

    /**
     * Replaces branchList, loads the user's branches for RegionId and binds them to spin_branch.
     * It then runs updateBranch, which may reload the role lists. Bad rows are skipped with a
     * toast.
     */
    public void GetBranch(String RegionId) {
        branchList = new ArrayList<>();

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranchRegion")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("RegionId", RegionId)
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Branch obj = new Branch();
                        obj.setBranch_Id(object.getString("BranchId"));
                        obj.setBranch_Name(object.getString("BranchName"));
                        branchList.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                // Closes the dialog again after the loop. This covers an empty response, where no
                // row closed it.
                loading.dismiss();
                ArrayAdapter<Branch> aAdapter = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_item, branchList);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
                spin_branch.setAdapter(aAdapter);
                // Runs only after the new list is complete, so the branch it picks comes from this
                // response.
                updateBranch();
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetBranch onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Clears dealerList in place, loads the distributor's dealers and then puts two fixed rows in
     * front. Example: two dealers from the server give four rows: "Select" (id "00"), "Dealer Not
     * Found" (id "0") and the two dealers at positions 2 and 3.
     */
    public void GetDealer(String sapCode) {
        dealerList.clear();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDealerNames")
                .addBodyParameter("sapCode", sapCode)
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Dealer obj = new Dealer();
                        obj.setDealerId(object.getString("DealerId"));
                        // The shown name is the dealer id, a colon and the name, such as "101:Some
                        // Dealer", while the id field keeps the bare id.
                        obj.setDealerName(object.getString("DealerId") + ":" + object.getString("DealerName"));
                        dealerList.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                loading.dismiss();
                Dealer choose = new Dealer();
                choose.setDealerName("Select");
                choose.setDealerId("00");
                // The fixed rows are added after parsing, so positions 0 and 1 are the same
                // whatever the server returns. spin_dealer and the Dealer popup both rely on
                // position 1.
                dealerList.add(0, choose);

                Dealer NY = new Dealer();
                NY.setDealerName("Dealer Not Found");
                NY.setDealerId("0");
                dealerList.add(1, NY);
                ArrayAdapter<Dealer> aAdapter = new ArrayAdapter<Dealer>(getActivity(), R.layout.spinner_item, dealerList);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
                spin_dealer.setAdapter(aAdapter);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetDealer onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Replaces distributorList with the user's distributors, each keyed by SAP code, and binds
     * them to spin_distributor. The Distributor popup shows the same list.
     */
    public void GetDistributor() {
        distributorList = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDistributor")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Product").setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Distributor obj = new Distributor();
                        obj.setSAPCode(object.getString("SAPCode"));
                        obj.setChannelPartnerName(object.getString("ChannelPartnerName"));
                        distributorList.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                ArrayAdapter<Distributor> aAdapter = new ArrayAdapter<Distributor>(getActivity(), R.layout.spinner_item, distributorList);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
                spin_distributor.setAdapter(aAdapter);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetDistributor onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Replaces stateslist with the states the user may pick. Each row shows as id, colon and name,
     * such as "7:State", while getid keeps the bare id that later loads and Stateid use.
     * UpdateDetails matches states in this list, so its match depends on this load having
     * returned.
     */
    public void GetSate() {
        String userId = UserPref.i().getUserId();
        stateslist = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        Log.e("GetState", "request: https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadState?UserId=" + UserPref.i().getUserId());
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadState")
                .addBodyParameter("UserId", userId).setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Stateslist obj = new Stateslist();
                        obj.setid(object.getString("State_Id"));
                        obj.setStateName(object.getString("State_Id") + ":" + object.getString("State_Name"));
                        stateslist.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                ArrayAdapter<Stateslist> aAdapter = new ArrayAdapter<Stateslist>(getActivity(), R.layout.spinner_item, stateslist);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetSate onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Replaces districtlist with the districts of sate_id, each shown as id, colon and name. When
     * a GST lookup row is held in objTemp, the callback then selects the district whose id matches
     * that row's DistrictId.
     */
    public void GetDistrictlist(String sate_id) {
        districtlist = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", sate_id).setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Districtlist obj = new Districtlist();
                        obj.setDistrict_Id(object.getString("District_Id"));
                        obj.setDistrict_Name(object.getString("District_Id") + ":" + object.getString("District_Name"));
                        districtlist.add(obj);
                        loading.dismiss();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                loading.dismiss();
                // objTemp stays null until a GST lookup returns a SAP code, so before that no
                // district is preselected.
                if (objTemp != null) {
                    try {
                        if (!objTemp.has("DistrictId") || objTemp.getString("DistrictId") == null) {

                        } else {

                            // The last matching row wins, and its id must be numeric for parseInt.
                            // With no match, districtlist1 keeps whatever it held before, and that
                            // row's name and id are applied below.
                            for (Districtlist temp : districtlist) {
                                if (temp.getDistrict_Id().equalsIgnoreCase(objTemp.getString("DistrictId"))) {
                                    districtlist1 = temp;
                                    districtid = Integer.parseInt(temp.getDistrict_Id());
                                }
                            }
                            if (districtlist1 != null) {
                                TV_Dist.setText(districtlist1.getDistrict_Name());
                                Districtidnew = districtlist1.getDistrict_Id();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ArrayAdapter<Districtlist> aAdapter = new ArrayAdapter<Districtlist>(getActivity(), R.layout.spinner_item, districtlist);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetDistrictlist onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Replaces townlist with the towns of the given state and district. Names join id and name
     * with no separator, so "12" and "Town" show as "12Town". As in GetDistrictlist, a held
     * objTemp preselects the town whose id matches its TownId.
     */
    public void GetTownlist(String state_id, String district_id) {
        townlist = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", state_id)
                .addBodyParameter("districtId", district_id)
                .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray array) {
                Log.e("Response ", String.valueOf(array));
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject object = array.getJSONObject(i);
                        Townlist obj = new Townlist();
                        obj.settownid(object.getString("Town_Id"));
                        obj.setTownname(object.getString("Town_Id") + object.getString("Town_Name"));
                        townlist.add(obj);

                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                }
                if (objTemp != null) {
                    try {
                        if (!objTemp.has("TownId") || objTemp.getString("TownId") == null) {

                        } else {

                            // Towns follow the same matching rule as districts: the last match
                            // wins, and no match keeps the earlier townlist1.
                            for (Townlist temp : townlist) {
                                if (temp.gettownid().equalsIgnoreCase(objTemp.getString("TownId"))) {
                                    townlist1 = temp;
                                    townid = Integer.parseInt(temp.gettownid());
                                }
                            }

                            if (townlist1 != null) {
                                TV_Town.setText(townlist1.getTownname());
                                Townidnew = townlist1.gettownid();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                loading.dismiss();
                ArrayAdapter<Townlist> aAdapter = new ArrayAdapter<Townlist>(getActivity(), R.layout.spinner_item, townlist);
                aAdapter.setDropDownViewResource(R.layout.spinner_item);
            }

            @Override
            public void onError(ANError anError) {
                Log.i("Response123", "GetTownlist onError: " + anError.getErrorBody());

                DialogUtil.showServerError();
                loading.dismiss();
            }
        });


    }

    /**
     * Loads the users of one type for the branch in Branchidnew into the list for that type, which
     * is emptied first. Type "5" fills ASM, "7" RSO and "4" BM; any other type fills no list. The
     * shared dialog is closed and reopened on each call, so after three calls in a row only the
     * last dialog stays, and the first response to arrive closes it.
     */
    public void GetUserTypeData(final String userType) {
        if (userType.equalsIgnoreCase("5"))
            loadUserDetailsByUserTypeASM = new ArrayList<>();
        if (userType.equalsIgnoreCase("7"))
            loadUserDetailsByUserTypeRSO = new ArrayList<>();
        if (userType.equalsIgnoreCase("4"))
            loadUserDetailsByUserTypeBM = new ArrayList<>();

        synchronized ("GetUserTypeData" + userType) {
            Log.i("subdealer", "LoadUserDetailsByUserType: UserType " + userType + "  BranchId" + Branchidnew);
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
            AndroidNetworking.post("https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDetailsByUserType")
                    .addBodyParameter("UserType", userType)
                    .addBodyParameter("BranchId", Branchidnew)
                    .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray array) {
                    Log.e("Response ", String.valueOf(array));
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject object = array.getJSONObject(i);
                            // Rows that carry a Status key are skipped, so a status-only reply
                            // leaves the list empty. Missing fields fall back to 0 or empty text
                            // through optInt and optString, and a user id of 0 then fails
                            // Validate's check if it is picked.
                            if (!object.has("Status")) {
                                LoadUserDetailsByUserType obj = new LoadUserDetailsByUserType();
                                obj.user_Id = object.optInt("User_Id");
                                obj.user_Name = object.optString("User_Name");
                                obj.user_Type_Name = object.optString("User_Type_Name");
                                obj.name = object.optString("Name");
                                if (userType.equalsIgnoreCase("5"))
                                    loadUserDetailsByUserTypeASM.add(obj);
                                if (userType.equalsIgnoreCase("7"))
                                    loadUserDetailsByUserTypeRSO.add(obj);
                                if (userType.equalsIgnoreCase("4"))
                                    loadUserDetailsByUserTypeBM.add(obj);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            loading.dismiss();
                        }
                    }
                    loading.dismiss();
                }

                @Override
                public void onError(ANError anError) {
                    Log.i("Response123", "GetUserTypeData onError: " + anError.getErrorBody());

                    DialogUtil.showServerError();
                    loading.dismiss();
                }
            });
        }
    }

    /* Validation*/

    public static boolean isValidmail(String mail) {
        // Returns whether mail matches the platform's Patterns.EMAIL_ADDRESS. An empty string does
        // not match, so Validate requires an e-mail.
        String regex = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+$";
        Pattern.compile(regex);
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    /**
     * Reads the form into fields, then checks it in a fixed order and stops at the first failure
     * with a toast. It returns true only when every check for the dealer type, the flow and the
     * DSO choice passes. SaveEnrolement depends on the values stored here, above all Dealertype.
     */
    public boolean Validate() {

        // Every text is trimmed except the DSO type and dealer type, which come from pickers with
        // fixed option texts.
        emailid = Emailid.getText().toString().trim();
        GST = etGst.getText().toString().trim();
        dealerfirm_name = etDealer_Firm_Name.getText().toString().trim();
        dealerownername = etDealer_Owner_Name.getText().toString().trim();
        MobileNo = Mobile_Number.getText().toString().trim();
        emailid = Emailid.getText().toString().trim();
        lat = et_Latlang.getText().toString().trim();
        lang = et_Latlang.getText().toString().trim();
        address = etAddress.getText().toString().trim();
        pincode = et_Pincode.getText().toString().trim();
        DSOmobile_number = et_DSOMobile_No.getText().toString().trim();
        dealerOwnerNumber = etDealer_Owner_No.getText().toString().trim();
        DealarManagername = et_DealarManagername.getText().toString().trim();
        Dealer_Manger_NO = et_Dealer_Manger_NO.getText().toString().trim();
        UniqueCode = Unique_Code.getText().toString().trim();
        DealerCodeAUTO = etDealerCodeAUTO.getText().toString().trim();
        DsoType = DSO_Type.getText().toString();

        DSOname = DSO_name.getText().toString().trim();
        Dealertype = CashORDealer.getText().toString();
        dealernameid = dealer.getDealerId();

        // isDso is "1" or "0" here only for the DSO check at the end. SaveEnrolement resets it to
        // "true" or "false" for the request.
        if (DSO_yes_No.getText().toString().equalsIgnoreCase("yes")) {
            isDso = "1";
        } else {
            isDso = "0";
        }

        if (Dealertype != null && !Dealertype.equals("Cash")) {

            if (GST != null && GST.isEmpty() && GST.length() > 14) {

                DialogUtil.showToastShortLength("Enter Valid GST Number");
                return false;

            }

        }

        // A non-Cash dealer must have a unique code. Only validateGST_from_DMS fills it, after a
        // successful lookup.
        if (Unique_Code.getText().toString().trim().isEmpty()) {
            if (!Dealertype.equals("Cash")) {

                DialogUtil.showToastShortLength("Validate GST No.. ");

                return false;

            }
        }


        // From here the checks run in order: owner name, owner number, mobile, e-mail,
        // coordinates, address, pincode and dealer type, each returning false with its own
        // message.
        if (dealerownername != null && dealerownername.isEmpty()) {

            DialogUtil.showToastShortLength("Enter Dealer Owner Name ");

            return false;

        } else if (dealerOwnerNumber != null && dealerOwnerNumber.isEmpty()) {

            DialogUtil.showToastShortLength("Enter Dealer Owner Number ");

            return false;

        } else if (MobileNo != null && MobileNo.isEmpty()) {

            DialogUtil.showToastShortLength("Enter Mobile No. ");

            return false;

        } else if (emailid != null && !isValidmail(emailid)) {

            DialogUtil.showToastShortLength("Enter  Valid E-mail id");

            return false;

        } else if (lat != null && lat.isEmpty()) {

            DialogUtil.showToastShortLength("Please select lat,lang ");

            return false;

        } else if (this.lang != null && this.lang.isEmpty()) {

            DialogUtil.showToastShortLength("Please select lat,lang");

            return false;

        } else if (address != null && address.isEmpty()) {

            DialogUtil.showToastShortLength("Please Enter Address.. ");

            return false;

        } else if (pincode != null && pincode.isEmpty()) {

            DialogUtil.showToastShortLength("Enter Pincode");

            return false;

        } else if (Dealertype != null && Dealertype.isEmpty()) {

            DialogUtil.showToastShortLength("Plase Select Dealer Type");

            return false;

        } else if (Dealertype != null && !Dealertype.equals("Cash")) {
            // A non-Cash dealer also needs an ASM pick, a BM pick and the manager's name and
            // number. The RSO pick is not checked.
            if (AsmPBCCode <= 0) {

                DialogUtil.showToastShortLength("Plase Select ASMPBC Code/Name");

                return false;

            } else if (BmCode <= 0) {

                DialogUtil.showToastShortLength("Plase Select BM Code/Name");

                return false;

            } else if (DealarManagername != null && DealarManagername.isEmpty()) {

                DialogUtil.showToastShortLength("Enter Dealar Manager Name ");

                return false;

            } else if (Dealer_Manger_NO != null && Dealer_Manger_NO.isEmpty()) {

                DialogUtil.showToastShortLength("Enter Dealar Manager Number ");

                return false;

            }
        }
        // The unplanned flow checks only the three location ids, which the arguments may already
        // have set. The planned flow also needs a picked branch, a distributor label and a firm
        // name.
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            if (Stateid < 0) {
                DialogUtil.showToastShortLength("Plase Select State Code/Name");

                return false;
            } else if (districtid < 0) {
                DialogUtil.showToastShortLength("Plase Select District Code/Name");

                return false;
            } else if (townid < 0) {

                DialogUtil.showToastShortLength("Plase Select Town Code/Name");

                return false;
            }
        } else {
            if (Stateid < 0) {
                DialogUtil.showToastShortLength("Plase Select State Code/Name");
                return false;
            }
            if (districtid < 0) {
                DialogUtil.showToastShortLength("Plase Select District Code/Name");
                return false;
            }
            if (townid < 0) {

                DialogUtil.showToastShortLength("Plase Select Town Code/Name");
                return false;
            }
            if (branch1 == null) {
                DialogUtil.showToastShortLength("Plase Select Branch Name");
                return false;
            }
            // This checks the label text, not distributor1. SaveEnrolement makes its own
            // distributor1 check.
            if (tvSelectDistributor.getText().toString().isEmpty()) {
                DialogUtil.showToastShortLength("Plase Select Distributor");
                return false;
            }
            if (dealerfirm_name != null && dealerfirm_name.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Dealer Firm Name ");

                return false;
            }
        }
        // The DSO type, name and number are required only when DSO is Yes.
        if (isDso.equalsIgnoreCase("1")) {
            if (DsoType != null && DsoType.isEmpty()) {
                DialogUtil.showToastShortLength("Plase Select DSO Type ");

                return false;
            } else if (DSOname != null && DSOname.isEmpty()) {
                DialogUtil.showToastShortLength("Plase Select DSO Name ");

                return false;
            } else if (DSOmobile_number != null && DSOmobile_number.isEmpty()) {
                DialogUtil.showToastShortLength("Enter DSO Mobile Number ");

                return false;
            }
        }


        return true;
    }

    /**
     * The last GST lookup row that carried a SAP code. GetDistrictlist and GetTownlist read it to
     * preselect rows, and it stays until a later lookup replaces it.
     */
    JSONObject objTemp;

    /**
     * First step of the GST check. It looks up the unique code for the typed GST, or for
     * "Cash1234" when the type is Cash, and reads only the first row of the reply. A found code
     * unlocks the form and may fetch the dealer code, and a SAP code prefills the form through
     * UpdateDetails. Unless parsing fails, it then runs validateGST_from_DMS.
     */
    public void validateGST() {
        if(!CashORDealer.getText().toString().equalsIgnoreCase("Cash")){
            GST = etGst.getText().toString().trim();
        }else
            GST = "Cash1234";

        final ProgressDialog loading = ProgressDialog.show(getContext(), "VALIDATING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        // Uri.encode escapes the GST, so any character in it stays inside the query value.
        String url = "https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSubDealerEnrolmentUniqueCode?GSTIN=" + Uri.encode(GST);

        AndroidNetworking.get(url )
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // An empty reply makes getJSONObject(0) throw. The catch below shows
                            // the message and returns before the second lookup.
                            JSONObject object = response.getJSONObject(0);
                            loading.dismiss();
                            // Any non-empty DMSUniqueCode counts as found. Without it, the form
                            // stays dimmed and only a toast is shown.
                            if (object.has("DMSUniqueCode") && object.getString("DMSUniqueCode") != null && !object.getString("DMSUniqueCode").isEmpty()){
                                btnValidateGst.setText("GST No. Validated");
                                UpdateRSOCode();
                                SetVisibility(true);

                                // The dealer code needs branch, district and town ids. In the
                                // planned flow these start empty and are set by picks or by
                                // updateBranch, so the code is fetched only once all three are
                                // set.
                                if (!Branchidnew.isEmpty() && !Districtidnew.isEmpty() && !Townidnew.isEmpty()) {
                                    getdealerid(Branchidnew, Districtidnew, Townidnew);
                                }

                            } else {
                                Toast.makeText(getContext(), "Error Occured", Toast.LENGTH_LONG).show();
                            }


                            // Prefilling runs only when the row has a non-empty SAPCode. Storing
                            // the row in objTemp also arms the district and town preselection in
                            // the loads that UpdateDetails starts.
                            if (object.has("SAPCode") && object.getString("SAPCode") != null && !object.getString("SAPCode").isEmpty()) {
                                objTemp = object;
                                UpdateDetails(objTemp);
                            }
                            // The unplanned flow reloads the three role lists for the handed-in
                            // branch after the lookup.
                            if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                                GetUserTypeData("4");
                                GetUserTypeData("5");
                                GetUserTypeData("7");
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            return;
                        }

                        // Runs whether or not a unique code was found; only a parsing failure
                        // above returns first.
                        try {
                            validateGST_from_DMS();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                        }



                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        Log.i("Response123", "validateGST onError: " + anError.getErrorBody());
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Second step of the GST check. It posts the GST, or "Cash1234" for Cash, as a JSON body, and
     * on a SUCCESS status puts the returned unique code into Unique_Code. Any other status is
     * shown as a toast. The shared dialog is closed first and replaced by this call's dialog.
     */
    public void validateGST_from_DMS() throws JSONException {

        if(loading != null && loading.isShowing()){
            loading.dismiss();
        }
        if(!CashORDealer.getText().toString().equalsIgnoreCase("Cash")){
            GST = etGst.getText().toString().trim();
        }else
            GST = "Cash1234";

        JSONObject json = new JSONObject();
        json.put("GSTNumber",GST);
        loading = ProgressDialog.show(getContext(), "VALIDATING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        String url = "https://dms.hmisempower.example/webservices/api/HMISAPI/FetchUniqueCode";

        AndroidNetworking.post(url)
                .addJSONObjectBody(json)
                .setContentType("application/json")
                .setTag("testDMS")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject object = response.getJSONObject(0);
                            loading.dismiss();
                            // The status is compared ignoring case. A reply without StatusMessage
                            // throws in the else branch and ends in the catch, which shows the
                            // message.
                            if (object.has("StatusMessage") && object.getString("StatusMessage") != null && object.getString("StatusMessage").equalsIgnoreCase("SUCCESS")) {
                                if (object.has("HaierUniqueCode") && object.getString("HaierUniqueCode") != null && !object.getString("HaierUniqueCode").isEmpty()) {
                                    Unique_Code.setText(object.getString("HaierUniqueCode"));
                                }

                            }else{
                                Toast.makeText(getContext(), ""+ object.getString("StatusMessage") , Toast.LENGTH_LONG).show();
                            }

                            loading.dismiss();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        Log.i("Response123", "validateGST onError: " + anError.getErrorBody());
                        Log.i("Response123", "validateGST onError: " + anError.getErrorDetail());
                        Log.i("Response123", "validateGST onError: " + anError.toString());
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Fetches the dealer code for the branch, district, town and GST (or "Cash1234") and writes it
     * to etDealerCodeAUTO, which the save sends as DealerCode. It uses its own local dialog and
     * leaves the shared one alone.
     */
    private void getdealerid(String branchid, String districtid, String townid) {
        if(!CashORDealer.getText().toString().equalsIgnoreCase("Cash")){
            GST = etGst.getText().toString().trim();
        }else
            GST = "Cash1234";
        try {
            ProgressDialog loading = new ProgressDialog(getActivity());
            loading.setMessage("Please wait..");
            loading.show();
            AndroidNetworking.enableLogging();
            String url = "https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSubDealerIdForEnrolment?BranchId=" + branchid + "&DistrictId=" + districtid + "&TownId=" + townid + "&GSTIN=" + Uri.encode(GST);
            Log.i("subdealer", "getdealerid: " + url);
            AndroidNetworking.get(url)
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                loading.dismiss();
                                JSONObject object = response.getJSONObject(0);
                                // A missing or empty SubDealerId keeps the old code and shows a
                                // toast. Any parsing exception shows its message.
                                if (object.has("SubDealerId") && object.getString("SubDealerId") != null && !object.getString("SubDealerId").isEmpty()) {
                                    etDealerCodeAUTO.setText(object.optString("SubDealerId"));
                                } else {
                                    Toast.makeText(getContext(), "Error Occured", Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception e) {
                                DialogUtil.showToastLongLength(e.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            loading.dismiss();
                            Log.i("Response123", "getdealerid onError: " + anError.getErrorBody());
                            DialogUtil.showServerError();
                        }

                    });
        } catch (Exception e) {
        }
    }

    /**
     * Hint that is visible while the form is dimmed. The dealer type picker shows or hides it
     * together with the GST widgets.
     */
    TextView tvValidationText;

    /**
     * Switches the form between dimmed and active by setting header colors, field backgrounds and
     * clickability for the distributor, dealer, DSO, contact, location and role fields. The unique
     * code and dealer code stay unclickable in both states, since only server replies fill them.
     * The BM, RSO and ASM pickers stay clickable while dimmed.
     */
    public void SetVisibility(boolean visible) {
        // The active state is entered after validateGST finds a unique code, or on any dealer type
        // pick other than Dealer.
        if (visible) {
            tvValidationText.setVisibility(View.GONE);
            tvDistributor.setTextColor(getResources().getColor(R.color.subDVisibile));
            tvSelectDistributor.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvSelectDistributor.setClickable(true);
            tvDealer.setTextColor(getResources().getColor(R.color.subDVisibile));
            tvSelectDealer.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            tvSelectDealer.setClickable(true);
            DSO_Yes_No_Header.setTextColor(getResources().getColor(R.color.subDVisibile));
            DSO_yes_No.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            DSO_yes_No.setClickable(true);
            dealerFirmName.setTextColor(getResources().getColor(R.color.subDVisibile));
            etDealer_Firm_Name.setBackgroundColor(getResources().getColor(R.color.white));
            etDealer_Firm_Name.setClickable(true);
            dealerOwnerName.setTextColor(getResources().getColor(R.color.subDVisibile));
            etDealer_Owner_Name.setBackgroundColor(getResources().getColor(R.color.white));
            etDealer_Owner_Name.setClickable(true);
            dealerOwnerNo.setTextColor(getResources().getColor(R.color.subDVisibile));
            etDealer_Owner_No.setBackgroundColor(getResources().getColor(R.color.white));
            etDealer_Owner_No.setClickable(true);
            tvMobileNo.setTextColor(getResources().getColor(R.color.subDVisibile));
            Mobile_Number.setBackgroundColor(getResources().getColor(R.color.white));
            Mobile_Number.setClickable(true);
            tvMailIdHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            Emailid.setBackgroundColor(getResources().getColor(R.color.white));
            Emailid.setClickable(true);
            locationHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            cvlocationlayout.setBackgroundColor(getResources().getColor(R.color.white));
            cvlocationlayout.setClickable(true);
            addressHedaer.setTextColor(getResources().getColor(R.color.subDVisibile));
            etAddress.setBackgroundColor(getResources().getColor(R.color.white));
            etAddress.setClickable(true);
            bmNameHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            TV_BMNAME.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            TV_BMNAME.setClickable(true);
            rsoCodeNameHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            TV_RSONAME.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            TV_RSONAME.setClickable(true);
            pbcCodeHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            ASMPBCCODE.setBackground(getResources().getDrawable(R.drawable.rounded_textview_bg));
            ASMPBCCODE.setClickable(true);
            pinCodeHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            et_Pincode.setBackgroundColor(getResources().getColor(R.color.white));
            et_Pincode.setClickable(true);
            dealerManagerName.setTextColor(getResources().getColor(R.color.subDVisibile));
            et_DealarManagername.setBackgroundColor(getResources().getColor(R.color.white));
            et_DealarManagername.setClickable(true);
            dealerManagerMobileNo.setTextColor(getResources().getColor(R.color.subDVisibile));
            et_Dealer_Manger_NO.setBackgroundColor(getResources().getColor(R.color.white));
            et_Dealer_Manger_NO.setClickable(true);
            uniqueCodeHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            Unique_Code.setBackgroundColor(getResources().getColor(R.color.white));
            Unique_Code.setClickable(false);
            dealerCodeHeader.setTextColor(getResources().getColor(R.color.subDVisibile));
            etDealerCodeAUTO.setBackgroundColor(getResources().getColor(R.color.white));
            etDealerCodeAUTO.setClickable(false);
        } else {
            tvValidationText.setVisibility(View.VISIBLE);
            tvDistributor.setTextColor(getResources().getColor(R.color.subDInvisible));
            tvSelectDistributor.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            tvSelectDistributor.setClickable(false);
            tvDealer.setTextColor(getResources().getColor(R.color.subDInvisible));
            tvSelectDealer.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            tvSelectDealer.setClickable(false);
            DSO_Yes_No_Header.setTextColor(getResources().getColor(R.color.subDInvisible));
            DSO_yes_No.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            DSO_yes_No.setClickable(false);
            dealerFirmName.setTextColor(getResources().getColor(R.color.subDInvisible));
            etDealer_Firm_Name.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            etDealer_Firm_Name.setClickable(false);
            dealerOwnerName.setTextColor(getResources().getColor(R.color.subDInvisible));
            etDealer_Owner_Name.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            etDealer_Owner_Name.setClickable(false);
            dealerOwnerNo.setTextColor(getResources().getColor(R.color.subDInvisible));
            etDealer_Owner_No.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            etDealer_Owner_No.setClickable(false);
            tvMobileNo.setTextColor(getResources().getColor(R.color.subDInvisible));
            Mobile_Number.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            Mobile_Number.setClickable(false);
            tvMailIdHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            Emailid.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            Emailid.setClickable(false);
            locationHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            cvlocationlayout.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            cvlocationlayout.setClickable(false);
            addressHedaer.setTextColor(getResources().getColor(R.color.subDInvisible));
            etAddress.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            etAddress.setClickable(false);
            bmNameHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            TV_BMNAME.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            TV_BMNAME.setClickable(true);
            rsoCodeNameHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            TV_RSONAME.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            TV_RSONAME.setClickable(true);
            pbcCodeHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            ASMPBCCODE.setBackground(getResources().getDrawable(R.drawable.rounded_tv_bg_invisible));
            ASMPBCCODE.setClickable(true);
            pinCodeHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            et_Pincode.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            et_Pincode.setClickable(false);
            dealerManagerName.setTextColor(getResources().getColor(R.color.subDInvisible));
            et_DealarManagername.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            et_DealarManagername.setClickable(false);
            dealerManagerMobileNo.setTextColor(getResources().getColor(R.color.subDInvisible));
            et_Dealer_Manger_NO.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            et_Dealer_Manger_NO.setClickable(false);
            uniqueCodeHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            Unique_Code.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            Unique_Code.setClickable(false);
            dealerCodeHeader.setTextColor(getResources().getColor(R.color.subDInvisible));
            etDealerCodeAUTO.setBackgroundColor(getResources().getColor(R.color.bg_gray));
            etDealerCodeAUTO.setClickable(false);
        }
    }

    /**
     * Prefills the form from the GST lookup response. GST_distributor records the distributor tied
     * to this GST, so the Distributor picker can refuse it later. GetBranch reloads the branches
     * for the user's region, and updateBranch picks one as it says. The district and town
     * requests run side by side; their callbacks select the rows whose ids match objTemp. Any
     * exception is only printed, leaving the fields filled so far in place.
     */
    public void UpdateDetails(JSONObject objTemp) {

        try {
            if ((objTemp.has("ChannelPartnerName") && objTemp.getString("ChannelPartnerName") != null) || (objTemp.has("SAPCode") && objTemp.getString("SAPCode") != null)) {
                GST_distributor = new Distributor();
                GST_distributor.setChannelPartnerName(objTemp.getString("ChannelPartnerName"));
                if (objTemp.has("SAPCode") && objTemp.getString("SAPCode") != null) {
                    GST_distributor.setSAPCode(objTemp.getString("SAPCode"));
                }
            }

            GetBranch(UserPref.i().getRegionId());
            if (objTemp.has("StateId") && objTemp.getString("StateId") != null) {
                Stateid1 = objTemp.getString("StateId");
                GetDistrictlist(objTemp.getString("StateId"));

                if (objTemp.has("DistrictId") && objTemp.getString("DistrictId") != null) {
                    DistrictId = objTemp.getString("DistrictId");
                    GetTownlist(objTemp.getString("StateId"), objTemp.getString("DistrictId"));

                }
            }


            // A JSON null reads back from getString as the text "null", and this check keeps that
            // text out of the e-mail field.
            if (objTemp.has("EmailID") && objTemp.getString("EmailID") != null && !objTemp.getString("EmailID").equalsIgnoreCase("null")) {
                Emailid.setText(objTemp.getString("EmailID"));
            }
            if (objTemp.has("DealerAddress") && objTemp.getString("DealerAddress") != null) {
                etAddress.setText(objTemp.getString("DealerAddress"));
            }
            if (objTemp.has("DealerName") && objTemp.getString("DealerName") != null) {
                etDealer_Firm_Name.setText(objTemp.getString("DealerName"));
            }
            if (objTemp.has("ContactPerson") && objTemp.getString("ContactPerson") != null) {
                etDealer_Owner_Name.setText(objTemp.getString("ContactPerson"));
            }
            if (objTemp.has("Pincode") && objTemp.getString("Pincode") != null && !objTemp.getString("Pincode").equalsIgnoreCase(null)) {
                et_Pincode.setText(objTemp.getString("Pincode"));
            }
            // The state is matched in the stateslist loaded at startup, keeping the last row whose
            // id equals StateId. The label then shows that row, or the row picked before if none
            // matched.
            if (objTemp.has("StateId") && objTemp.getString("StateId") != null) {
                for (Stateslist temp : stateslist) {
                    if (temp.getid().equalsIgnoreCase(objTemp.getString("StateId"))) {
                        stateslist1 = temp;
                        Stateid = Integer.parseInt(temp.getid());
                    }
                }
                tvState.setText(stateslist1.getStateName());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rereads the form, derives the ids and codes to send and posts the enrolment, then shows a
     * success dialog. It returns without a request if the coordinates lack a comma or no
     * distributor was picked in the popup.
     */
    private void SaveEnrolement() {
        dealerfirm_name = etDealer_Firm_Name.getText().toString().trim();
        dealerownername = etDealer_Owner_Name.getText().toString().trim();
        MobileNo = Mobile_Number.getText().toString().trim();
        emailid = Emailid.getText().toString().trim();
        // getLocation writes "%f,%f". With a dot decimal separator, "12.345678,76.543210" splits
        // into lat "12.345678" and lang "76.543210". Text without a comma gives one part and stops
        // the save.
        String[] latAndLang = et_Latlang.getText().toString().split(",");
        if (latAndLang.length < 2) {
            DialogUtil.showToastShortLength("Please select lat,lang");
            return;
        }
        lat = latAndLang[0];
        lang = latAndLang[1];
        address = etAddress.getText().toString().trim();
        pincode = et_Pincode.getText().toString().trim();
        DSOmobile_number = et_DSOMobile_No.getText().toString().trim();
        dealerOwnerNumber = etDealer_Owner_No.getText().toString().trim();
        DSOname = DSO_name.getText().toString().trim();
        DealarManagername = et_DealarManagername.getText().toString().trim();
        Dealer_Manger_NO = et_Dealer_Manger_NO.getText().toString().trim();
        UniqueCode = Unique_Code.getText().toString().trim();
        DealerCodeAUTO = etDealerCodeAUTO.getText().toString().trim();


        Region selectedRegion = (Region) spinner_region.getSelectedItem();
        Distributor selectedDistributor = (Distributor) spin_distributor.getSelectedItem();
        Branch selectedBranch = (Branch) spin_branch.getSelectedItem();
        SlabPoint selectedpointslab = (SlabPoint) spin_point_slab.getSelectedItem();
        DsoType = DSO_Type.getText().toString();
        // Dealertype here is the value Validate read from CashORDealer, so this method relies on
        // Validate having run first, as the save button ensures. A Cash dealer sends ASM, BM and
        // RSO ids of 0, the fixed GST "Cash1234" and the manager name "xxxxxxx". For branch id
        // "48" with a non-Cash dealer, only the RSO id is forced to 0. In that case the picked ASM
        // and BM ids are copied, and GST and Dealertype keep the values Validate read.
        // Every other case copies the picked ASM, BM and RSO user ids.
        if (Dealertype.equals("Cash")) {
            Dealertype = CashORDealer.getText().toString();
            ASMCODENEW = 0;
            BMCODENEW = 0;
            RSOCODENEW = 0;
            GST = "Cash1234";
            DealarManagername = "xxxxxxx";
        } else if (!Dealertype.equals("Cash") && Branchidnew.equalsIgnoreCase("48")) {
            ASMCODENEW = AsmPBCCode;
            BMCODENEW = BmCode;
            RSOCODENEW = 0;
        } else {
            ASMCODENEW = AsmPBCCode;
            BMCODENEW = BmCode;
            RSOCODENEW = RsoCode;
            GST = etGst.getText().toString().trim();
            Dealertype = CashORDealer.getText().toString();
        }


        // In the unplanned flow, ids come from the arguments. Otherwise they come from the picked
        // rows, so branch1, stateslist1, townlist1 and districtlist1 must all be set by this
        // point.
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            branchIDnum = Branchidnew;
            Stateidnum = Stateidnew;
            townidnew = Townidnew;
            Districtidnum = Districtidnew;
            dealerfirmname = Dealername;


        } else {

            branchIDnum = branch1.getBranch_Id();
            Stateidnum = stateslist1.getid();
            townidnew = townlist1.gettownid();
            Districtidnum = districtlist1.getDistrict_Id();
            dealerfirmname = etDealer_Firm_Name.getText().toString().trim();

        }

        ASMPBCCODE.getText().toString();
        ASMPBCCODE.getText().toString();
        TV_BMNAME.getText().toString();
        TV_RSONAME.getText().toString();

        dealernameid = dealer.getDealerId();
        // The request takes "true" or "false" here, not the "1" or "0" that Validate used.
        if (DSO_yes_No.getText().toString().equalsIgnoreCase("yes")) {
            isDso = "true";
        } else {
            isDso = "false";
        }

        Dealer selectedDealer = (Dealer) spin_dealer.getSelectedItem();

        subdealer = "0";
        id = "0";

        userid = UserPref.i().getUserId();


        // The SAP code and sub-dealer name sent below both come from distributor1, so the save
        // stops here without it.
        if (distributor1 == null) {
            DialogUtil.showToastShortLength("Plase Select Distributor");
            return;
        }
        // A local dialog, closed by either callback.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();

        String url = "https://inet.hmisempower.example/HMISEmpower/WebMethods/AppWebService.asmx/SubDealerEnrolmentSave";
        // Fixed values in the body: dealerId and pointSlabId are "0", CreationType is "true", and
        // ASMPBCCode and ASMId both carry ASMCODENEW. DealerFirmName sends the firm name field
        // read at the top, not dealerfirmname.
        AndroidNetworking.post(url)
                .addBodyParameter("id", id)
                .addBodyParameter("regionId", UserPref.i().getRegionId())
                .addBodyParameter("branchId", branchIDnum)
                .addBodyParameter("dealerId", "0")
                .addBodyParameter("sapCode", distributor1.getSAPCode())
                .addBodyParameter("subDealerName", distributor1.getChannelPartnerName())
                .addBodyParameter("pointSlabId", "0")
                .addBodyParameter("userId", userid)
                .addBodyParameter("DealerType", Dealertype)
                .addBodyParameter("GST", GST)
                .addBodyParameter("DealerFirmName", dealerfirm_name)
                .addBodyParameter("DealerOwnerName", dealerownername)
                .addBodyParameter("MobileNo", MobileNo)
                .addBodyParameter("Email", emailid)
                .addBodyParameter("Latitude", lat)
                .addBodyParameter("Longitude", lang)
                .addBodyParameter("Address", address)
                .addBodyParameter("StateId", Stateidnum)
                .addBodyParameter("DistrictId", Districtidnum)
                .addBodyParameter("TownId", townidnew)
                .addBodyParameter("Pincode", pincode)
                .addBodyParameter("DSOType", DsoType)
                .addBodyParameter("DSOMobileNo", DSOmobile_number)
                .addBodyParameter("DealerManagerName", DealarManagername)
                .addBodyParameter("ASMPBCCode", String.valueOf(ASMCODENEW))
                .addBodyParameter("ASMId", String.valueOf(ASMCODENEW))
                .addBodyParameter("BMId", String.valueOf(BMCODENEW))
                .addBodyParameter("RSOId", String.valueOf(RSOCODENEW))
                .addBodyParameter("UniqueCode", UniqueCode)
                .addBodyParameter("DealerCode", DealerCodeAUTO)
                .addBodyParameter("IsDSO", isDso)
                .addBodyParameter("DealerOwnerNumber", dealerOwnerNumber)
                .addBodyParameter("DSOName", DSOname)
                .addBodyParameter("CreationType", String.valueOf(true))
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject object = response.getJSONObject(0);
                            loading.dismiss();
                            // The dialog uses the tag "navigateBack", which is the tag
                            // onButtonYesClick checks before it leaves the form.
                            showCustomDialog(requireContext(), "Success!", object.getString("Status"), "OK", "", "navigateBack", false);
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.i("Response123", "SaveEnrolement onError: " + anError.getErrorBody());
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    //Back Click Popup Dialog
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        // Calls the base handler first, then leaves the form through navigateToBack when the tag
        // is "navigateBack". Other tags get no extra handling here.
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("navigateBack")) {
            navigateToBack();
        }
    }

    /**
     * Shows the dealer type menu. Dealer reveals the GST entry, validate button and hint. Cash
     * hides them, starts both GST lookups at once with the fixed "Cash1234" and unlocks the form
     * without waiting for their answers.
     */
    public void showDropDowncashordelaer(View v) {
        PopupMenu popup = new PopupMenu(requireContext(), v);
        for (int i = 0; i < CASHORDEALER.size(); i++)
            popup.getMenu().add(Menu.NONE, i, i, CASHORDEALER.get(i));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Menu item ids equal list indexes, so getItemId reads back the chosen text.
                CashORDealer.setText(CASHORDEALER.get(item.getItemId()));
                if(CashORDealer.getText().toString().equalsIgnoreCase("Dealer")){

                    tvGST.setVisibility(View.VISIBLE);
                    etGst.setVisibility(View.VISIBLE);
                    tvValidationText.setVisibility(View.VISIBLE);
                    btnValidateGst.setVisibility(View.VISIBLE);
                    CARDGST.setVisibility(View.VISIBLE);
                }else if(CashORDealer.getText().toString().equalsIgnoreCase("Cash")){
                    tvGST.setVisibility(View.GONE);
                    etGst.setVisibility(View.GONE);
                    tvValidationText.setVisibility(View.GONE);
                    btnValidateGst.setVisibility(View.GONE);
                    CARDGST.setVisibility(View.GONE);
                    GST = "Cash1234";
                    validateGST();
                    try {
                        validateGST_from_DMS();
                    } catch (JSONException e) {
                        Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    SetVisibility(true);
                }else{
                    SetVisibility(true);
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Shows the DSO type menu and writes the chosen text to DSO_Type. Validate requires that text
     * when DSO is Yes, and the save sends it as DSOType.
     */
    public void showDropDownDSONAME(View v) {
        PopupMenu popup = new PopupMenu(requireContext(), v);
        for (int i = 0; i < DSONAMEEXCLUSIVECOMMON.size(); i++)
            popup.getMenu().add(Menu.NONE, i, i, DSONAMEEXCLUSIVECOMMON.get(i));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DSO_Type.setText(DSONAMEEXCLUSIVECOMMON.get(item.getItemId()));
                return true;
            }
        });
        popup.show();
    }

    /**
     * Shows the DSO yes/no menu. Yes reveals the DSO type, name and number fields, and any other
     * choice hides them again. Hidden fields keep their text.
     */
    public void showDropDownDSOyes(View v) {
        PopupMenu popup = new PopupMenu(requireContext(), v);
        for (int i = 0; i < DSO.size(); i++)
            popup.getMenu().add(Menu.NONE, i, i, DSO.get(i));
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                DSO_yes_No.setText(DSO.get(item.getItemId()));
                if (DSO_yes_No.getText().toString().equalsIgnoreCase("yes")) {

                    tv12.setVisibility(View.VISIBLE);
                    DSO_Type.setVisibility(View.VISIBLE);
                    tvdsoname.setVisibility(View.VISIBLE);
                    DSO_name.setVisibility(View.VISIBLE);
                    tvDsonumber.setVisibility(View.VISIBLE);
                    et_DSOMobile_No.setVisibility(View.VISIBLE);

                } else {
                    tv12.setVisibility(View.GONE);
                    DSO_Type.setVisibility(View.GONE);
                    tvdsoname.setVisibility(View.GONE);
                    DSO_name.setVisibility(View.GONE);
                    et_DSOMobile_No.setVisibility(View.GONE);
                    tvDsonumber.setVisibility(View.GONE);


                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Asks for fine location if it has not been granted, and the answer arrives in
     * onRequestPermissionsResult, which then calls getLocation. When the permission is already
     * held, it reads the location at once.
     */
    public void onLocationButtonClick() {
        // Check for location permission
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Request location permission
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Get the location
            getLocation();
        }
    }

    /**
     * Returns without a request unless fine or coarse location is granted. Otherwise it reads the
     * last known location; a null result, as when the device has no recent fix, leaves the
     * coordinate field unchanged.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation().addOnSuccessListener(requireActivity(), new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // "%f" prints six decimals, such as 12.345678,76.543210, the form that
                    // SaveEnrolement splits at the comma.
                    String locationString = String.format("%f,%f", latitude, longitude);
                    // Set the location string to the text box
                    et_Latlang.setText(locationString);
                }
            }
        }).addOnFailureListener(requireActivity(), new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * Checks only the first result, since one permission was requested. A denial or any other
     * request code does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, get the location
                getLocation();
            }
        }
    }

}
