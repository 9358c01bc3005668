/*
 * Runs a form screen that gathers a dealer's firm, owner, contact, GST, location and area details,
 * checks them and posts them as one enrolment record to a remote web service. When the view is
 * created it reads optional bundle values, wires drop-downs and pop-up menus, and starts loads of
 * point slabs, distributors, branches and states. Later picks chain further loads: a state pick
 * fetches districts, a district pick fetches towns and a branch pick fetches three user-type
 * lists. Validating a GST number fetches a unique code and, when the reply carries a partner code,
 * prefills the form through UpdateDetails and through the district and town callbacks, which share
 * the stored reply in objTemp. Every network reply arrives on a callback that fills member lists
 * and fields, so Validate and SaveEnrolement depend on earlier picks and replies, and the
 * isFromUnPlaned bundle flag chooses between ids passed in the bundle and ids from the user's own
 * picks.
 */
package com.galdarix.hmisempower.winit.fragments.RSO;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.fragment.rso.Districtlist;
import com.galdarix.hmisempower.fragment.rso.Stateslist;
import com.galdarix.hmisempower.fragment.rso.Townlist;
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
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseFragment, which calls provideYourFragmentView to inflate the layout and supplies the
 * inherited showCustomDialog and onButtonYesClick pair that closes the screen after a successful
 * save.
 */
public class SOEnrollmentForm extends BaseFragment {
    //----------------------- Declaration --------------------------
    ProgressDialog loading;
    /**
     * Set near the end of onViewCreated to the fragment now held in R.id.frame; its root view is
     * given focus so it can receive the back key.
     */
    Fragment fragment;
    /**
     * Cast from requireActivity in onViewCreated, so attaching this fragment to an activity of any
     * other type throws ClassCastException there.
     */
    Main2Activity main2Activity;

    //----------------------- Widgets -----------------------
    TextView tvSelectRegion, tvSelectBranch,tvSelectDealer,tvSelectDistributor,
            tvSelectPointSlab;
    ImageView performancereport_option,ivFetchLocation;
    TextView DSO_yes_No;
    TextView DSO_name;
    TextView DSO_Yes_No_Header;
    TextView dealerFirmName;
    TextView dealerOwnerName;
    TextView tvMobileNo;
    TextView locationHeader;
    TextView tvBranch;
    TextView tvDealer;
    TextView tvDistributor;
    TextView addressHedaer;
    TextView stateHeader;
    TextView townHeader;
    TextView pinCodeHeader;
    TextView districtHeader;
    TextView tvMailIdHeader;
    TextView dealerManagerName;
    TextView dealerManagerMobileNo;
    TextView pbcCodeHeader;
    TextView bmNameHeader;
    TextView rsoCodeNameHeader;
    TextView uniqueCodeHeader;
    TextView dealerCodeHeader;
    TextView tvValidationText;
    /**
     * Scratch text written by each branch of the showDropDown item listener and then copied into
     * the anchor TextView; the Distributor case blanks it so a refused pick leaves the field
     * empty.
     */
    String selectedOption;
    Spinner spinner_region,spin_branch,spin_dealer,spin_distributor,spin_point_slab;
    TextView tvState, TV_Dist, TV_Town, ASMPBCCODE, TV_ASMNAME, TV_BMNAME, TV_RSONAME,dealerOwnerNo;
    ImageView gpsimageivew, ivHistory;
    TextView etDealerCodeAUTO, Unique_Code;
    EditText etGst, etDealer_Firm_Name,
            etDealer_Owner_Name, Mobile_Number, Emailid, et_Latlang,
            etAddress, et_Pincode,
            et_DSOMobile_No, etDealer_Owner_No, et_DealarManagername,
            et_Dealer_Manger_NO, RSOCODE,et_subdealer;
    RadioGroup radioButtonGroup;
    RadioButton rb_isActive;
    TextView tvDsonumber, tvdsoname,tv12, CashORDealer, DSO_Type;
    CardView cvlocationlayout,CARDGST;
    TextView  tvGST;
    EditText et_outletSize,et_outletClassification,et_last6MonthSales,et_last6AverageValue;
    /**
     * Items of the dealer-type pop-up; showDropDowncashordelaer uses each list index as the menu
     * item id, so the order here decides which string a tapped item maps back to.
     */
    ArrayList<String> CASHORDEALER = new ArrayList<>();
    ArrayList<String> DSONAMEEXCLUSIVECOMMON = new ArrayList<>();
    /**
     * Yes/No items of the DSO pop-up; Validate and SaveEnrolement test the shown text against
     * "yes" case-insensitively, so only the first item marks the record as DSO.
     */
    ArrayList<String> DSO = new ArrayList<>();
    Button btnSave,btnValidateGst;
    /**
     * GST text sent on save. Validate, validateGST, getdealerid and SaveEnrolement each rewrite
     * it, from etGst for a Dealer record or from the fixed literal Cash1234 for a Cash record, so
     * it holds whatever the last of them wrote.
     */
    String  GST = "";
    String DSOYERORNO = "";
    /**
     * Names and ids read from the fragment arguments in onViewCreated; they stay empty strings
     * when no bundle is passed, and become null when a bundle lacks the key, because
     * Bundle.getString returns null for a missing key.
     */
    String State = "";
    String District = "";
    String Town = "";
    String Dealername = "";
    String Branch = "";
    /**
     * Branchidnew, Districtidnew and Townidnew start from the bundle and are overwritten by
     * branch, district and town picks in showDropDown; validateGST asks for a dealer code only
     * when all three are non-empty.
     */
    String Branchidnew = "";
    String Stateidnew = "";
    String Districtidnew = "";
    String Townidnew = "";
    LinearLayout lv_dealer;
    //----------------------- String Data Holders -----------------------

    String DSOmobile_number;
    String dealerOwnerNumber;
    /**
     * Stateid, districtid and townid start at -1 so Validate can tell an unpicked area from a real
     * id; picks and the objTemp matches in the load callbacks set them from parsed ids. RsoCode,
     * BmCode and AsmPBCCode start at 0, which Validate treats as unpicked for ASM and BM on
     * non-Cash records.
     */
    int BranchId, Stateid = -1, districtid = -1, townid = -1, RsoCode, BmCode, AsmPBCCode;
    String UniqueCode;
    String DealerCodeAUTO;
    String dealernameid;
    /**
     * ASMCODENEW, BMCODENEW and RSOCODENEW are the codes actually posted by SaveEnrolement: copied
     * from AsmPBCCode, BmCode and RsoCode, or set to 0, depending on the dealer type and branch
     * id.
     */
    int ASMCODENEW;
    int BMCODENEW;
    int RSOCODENEW;
    String subdealer;
    Region region1;
    /**
     * Distributor picked through the tvSelectDistributor drop-down; when set it takes precedence
     * over spin_distributor's selection for the sapCode and subDealerName posted on save.
     */
    Distributor distributor1;
    ArrayList<SlabPoint> slabPointList = new ArrayList<>();
    ArrayList<Region> regionList = new ArrayList<>();
    ArrayList<Branch> branchList = new ArrayList<>();
    ArrayList<Dealer> dealerList = new ArrayList<>();
    ArrayList<Distributor> distributorList = new ArrayList<>();
    /**
     * Lists behind the drop-downs. The loaders other than GetRegion replace or clear their list
     * before filling it, and showDropDown builds a fresh adapter each time it opens, so a popup
     * shows whatever the latest finished load left in the list.
     */
    ArrayList<Stateslist> stateslist = new ArrayList<>();
    ArrayList<Districtlist> districtlist = new ArrayList<>();
    ArrayList<Townlist> townlist = new ArrayList<>();

    /**
     * Filled by GetUserTypeData: user type "5" goes to the ASM list, "7" to the RSO list and "4"
     * to the BM list; they back the ASMPBCCODE, TV_RSONAME and TV_BMNAME drop-downs respectively.
     */
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeASM = new ArrayList<>();
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeRSO = new ArrayList<>();
    ArrayList<LoadUserDetailsByUserType> loadUserDetailsByUserTypeBM = new ArrayList<>();
    /**
     * Holds "1" or "0" after Validate, which uses it to decide whether the DSO fields are
     * required, and "true" or "false" after SaveEnrolement rewrites it for the IsDSO body field.
     */
    String isDso;

    /**
     * Currently selected state, district, town and branch objects. Outside the unplanned path
     * SaveEnrolement reads their ids, so each must be set beforehand, by a drop-down pick or by
     * the objTemp matching in UpdateDetails and the district and town callbacks.
     */
    Stateslist stateslist1;
    Districtlist districtlist1;
    Townlist townlist1;
    Branch branch1;
    /**
     * Distributor described by the last GST validation reply; the Distributor drop-down refuses a
     * pick whose SAP code equals its code, compared case-insensitively.
     */
    Distributor GST_distributor;
    /**
     * Last GST validation reply that carried a SAPCode. GetDistrictlist and GetTownlist read its
     * DistrictId and TownId to preselect entries when their lists arrive, which can be after
     * UpdateDetails has returned.
     */
    JSONObject objTemp;
    String lang;
    String lat, address, pincode, emailid, DSOname, DealarManagername, Dealer_Manger_NO, Dealertype;
    String MobileNo;
    String dealerownername;
    String dealerfirm_name;
    String Stateid1;
    String DistrictId;
    String id;
    String userid;
    /**
     * Starts as an empty Dealer so Validate and SaveEnrolement can call getDealerId before any
     * dealer is picked; the Dealer drop-down replaces it with the picked element.
     */
    Dealer dealer = new Dealer();
    int dealerSelectedPosition;
    String branchIDnum = "", Stateidnum = "", townidnew = "", Districtidnum = "";
    Bundle bundle;
    String DsoType;
    /**
     * Created in onViewCreated from the host activity; getLocation asks it for the device's last
     * known location.
     */
    private FusedLocationProviderClient fusedLocationClient;

    /**
     * Request code that ties requestPermissions in onLocationButtonClick to the matching case in
     * onRequestPermissionsResult; results carrying any other code are ignored there.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1001;
    /**
     * Mirrors rb_isActive's checked state; false on a new instance, so the button starts
     * unchecked.
     */
    boolean isActive = false;
    /**
     * Counts back-key events seen by the root view's key listener; only the event that finds it at
     * 0 calls navigateToBack, so repeated or held back presses pop the stack once for this view.
     */
    int count = 0;


    /**
     * Inflation hook called by BaseFragment; passing false for attachToRoot leaves attaching the
     * returned view to the caller.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_so_enrolment, parent, false);

        return view;

    }


    /**
     * Runs in a fixed order: read arguments, bind views, attach listeners, start the first loads,
     * install the back-key handler and finally enable every form field through
     * SetVisibility(true).
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hides the activity's header and menu while the form is shown; the static llNavigationBar
        // is hidden further down for the same screen.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        Log.d("lists",""+getArguments());
        // Arguments are optional, but onViewCreated, navigateToBack, showDropDown, validateGST,
        // Validate and SaveEnrolement all read isFromUnPlaned from a non-null bundle and call
        // equalsIgnoreCase on it, so any bundle passed here must carry that key or those calls
        // throw NullPointerException.
        bundle = getArguments();
        if(bundle != null) {
            Branch = bundle.getString("Branch");
            State = bundle.getString("State");
            District = bundle.getString("District");
            Town = bundle.getString("Town");
            Branchidnew = bundle.getString("Branchid");
            Stateidnew = bundle.getString("Stateid");
            Districtidnew = bundle.getString("Districtid");
            Townidnew = bundle.getString("Townid");
            Dealername = bundle.getString("Dealername");
        }
        btnSave = view.findViewById(R.id.btnSave);
        btnValidateGst = view.findViewById(R.id.btnValidate);
        
        spinner_region = view.findViewById(R.id.spinner_region);
         spin_branch = view.findViewById(R.id.spin_branch);
        spin_dealer = view.findViewById(R.id.spin_dealer);
        spin_distributor = view.findViewById(R.id.spin_distributor);
        spin_point_slab = view.findViewById(R.id.spin_point_slab);
        et_subdealer = view.findViewById(R.id.et_subdealer);
         lv_dealer = view.findViewById(R.id.lv_dealer);
        
        cvlocationlayout = view.findViewById(R.id.cvlocationlayout);
        DSO_yes_No = view.findViewById(R.id.DSO_yes_No);
        DSO_Yes_No_Header = view.findViewById(R.id.DSO_Yes_No_Header);
        dealerFirmName = view.findViewById(R.id.dealerFirmName);
        dealerOwnerName = view.findViewById(R.id.dealerOwnerName);
        tvMobileNo = view.findViewById(R.id.tvMobileNo);
        locationHeader = view.findViewById(R.id.locationHeader);
        tvBranch = view.findViewById(R.id.tvBranch);
        tvDealer = view.findViewById(R.id.tvDealer);
        tvDistributor = view.findViewById(R.id.tvDistributor);
        addressHedaer = view.findViewById(R.id.addressHedaer);
        stateHeader = view.findViewById(R.id.stateHeader);
        townHeader = view.findViewById(R.id.townHeader);
        pinCodeHeader = view.findViewById(R.id.pinCodeHeader);
        districtHeader = view.findViewById(R.id.districtHeader);
        tvMailIdHeader = view.findViewById(R.id.tvMailIdHeader);
        dealerManagerName = view.findViewById(R.id.dealerManagerName);
        dealerManagerMobileNo = view.findViewById(R.id.dealerManagerMobileNo);
        pbcCodeHeader = view.findViewById(R.id.pbcCodeHeader);
        bmNameHeader = view.findViewById(R.id.bmNameHeader);
        rsoCodeNameHeader = view.findViewById(R.id.rsoCodeNameHeader);
        uniqueCodeHeader = view.findViewById(R.id.uniqueCodeHeader);
        dealerCodeHeader = view.findViewById(R.id.dealerCodeHeader);
        tvValidationText = view.findViewById(R.id.tvValidationText);
        ivHistory = view.findViewById(R.id.ivHistory);
        spin_distributor = view.findViewById(R.id.spin_distributor);
        dealerOwnerNo = view.findViewById(R.id.dealerOwnerNo);
        tvSelectRegion = view.findViewById(R.id.tvSelectRegion);
        tvSelectBranch = view.findViewById(R.id.tvSelectBranch);
        tvSelectDealer = view.findViewById(R.id.tvSelectDealer);
       tvSelectDistributor = view.findViewById(R.id.tvSelectDistributor);
        tvSelectPointSlab = view.findViewById(R.id.tvSelectPointSlab);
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
         tvGST = view.findViewById(R.id.tvGST);
         CARDGST = view.findViewById(R.id.CARDGST);
        et_outletSize = view.findViewById(R.id.et_outletSize);
        et_outletClassification = view.findViewById(R.id.et_outletClassification);
        et_last6MonthSales = view.findViewById(R.id.et_last6MonthSales);
        et_last6AverageValue = view.findViewById(R.id.et_last6AverageValue);
        radioButtonGroup = view.findViewById(R.id.radioButtonGroup);
        rb_isActive = view.findViewById(R.id.rb_isActive);
        // Copies the field into the widget so the button matches isActive when the view is built.
        if (isActive)
        {
            rb_isActive.setChecked(true);
        }
        else
        {
            rb_isActive.setChecked(false);
        }
        // A RadioButton cannot be unchecked by tapping it, so this listener flips isActive and
        // sets the checked state itself, letting a second tap clear the button.
        rb_isActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isActive) {
                    isActive = false;
                    rb_isActive.setChecked(false);
                } else {
                    rb_isActive.setChecked(true);
                    isActive = true;
                }
            }
        });

        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity());
        // The DSO type, name and mobile views start hidden; showDropDownDSOyes shows them when Yes
        // is chosen and hides them again for No.
        tv12.setVisibility(View.GONE);
        DSO_Type.setVisibility(View.GONE);
        tvdsoname.setVisibility(View.GONE);
        DSO_name.setVisibility(View.GONE);
        et_DSOMobile_No.setVisibility(View.GONE);
        tvDsonumber.setVisibility(View.GONE);
        // Replaces the content of R.id.frame with the history screen and adds the swap to the back
        // stack, so back returns to this form with its fields.
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SubDealerHistory subDealerHistory = new SubDealerHistory();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.frame, subDealerHistory);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }
        });
        // Goes through onLocationButtonClick, which requests the fine-location permission first
        // when it is not granted and otherwise reads the location.
        gpsimageivew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLocationButtonClick();
            }
        });

        // Taps on ivFetchLocation are received by an empty lambda, so they change nothing.
        ivFetchLocation.setOnClickListener(view1 -> {
        });
        // These three drop-downs read lists that stay empty until a branch pick, or a GST
        // validation in the unplanned path, has run GetUserTypeData.
        ASMPBCCODE.setOnClickListener(v -> showDropDown(ASMPBCCODE, "ASMPBCCODE"));
        TV_RSONAME.setOnClickListener(v -> showDropDown(TV_RSONAME, "TV_RSONAME"));
        TV_BMNAME.setOnClickListener(v -> showDropDown(TV_BMNAME, "TV_BMNAME"));
        tvSelectRegion.setOnClickListener(v -> showDropDown(tvSelectRegion, "Region"));

        // In the unplanned path the branch, state, district and town texts are prefilled from the
        // bundle values read above; the ids sent on save also come from the bundle in that path.
        if(getArguments() != null) {
            if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                tvSelectBranch.setText(Branch);
                tvState.setText(State);
                TV_Dist.setText(District);
                TV_Town.setText(Town);
            } else {
                tvSelectBranch.setOnClickListener(v -> showDropDown(tvSelectBranch, "Branch"));
                TV_Dist.setOnClickListener(v -> showDropDown(TV_Dist, "District"));
                tvState.setOnClickListener(v -> showDropDown(tvState, "State"));
                TV_Town.setOnClickListener(v -> showDropDown(TV_Town, "Town"));
            }
        }
        // These listeners are attached whatever isFromUnPlaned holds, so in the unplanned path the
        // prefilled texts can still be replaced through the drop-downs.
        tvSelectBranch.setOnClickListener(v -> showDropDown(tvSelectBranch, "Branch"));
        tvState.setOnClickListener(v -> showDropDown(tvState, "State"));
        TV_Dist.setOnClickListener(v -> showDropDown(TV_Dist, "District"));
        TV_Town.setOnClickListener(v -> showDropDown(TV_Town, "Town"));
        tvSelectDealer.setOnClickListener(v -> showDropDown(tvSelectDealer, "Dealer"));
        tvSelectDistributor.setOnClickListener(v -> showDropDown(tvSelectDistributor, "Distributor"));
        tvSelectPointSlab.setOnClickListener(v -> showDropDown(tvSelectPointSlab, "PointSlab"));

        // Dealer is the starting type, so the GST checks in Validate apply until Cash is picked
        // from the pop-up.
        CASHORDEALER = new ArrayList<>();
        CASHORDEALER.add("Cash");
        CASHORDEALER.add("Dealer");
        CashORDealer.setText("Dealer");
        CashORDealer.setOnClickListener(view1 -> showDropDowncashordelaer(view1));
        DSONAMEEXCLUSIVECOMMON.add("Exclusive");
        DSONAMEEXCLUSIVECOMMON.add("Common");
        DSO_Type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DSONAMEEXCLUSIVECOMMON.size() > 1) {
                    showDropDownDSONAME(view);
                }
            }
        });

        // Validate sets isDso from this text, and with the text empty at start it compares unequal
        // to "yes", so the record counts as non-DSO until Yes is picked.
        DSO = new ArrayList<>();
        DSO.add("Yes");
        DSO.add("No");
        DSO_yes_No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (DSO.size() > 1) {
                    showDropDownDSOyes(view);
                }
            }
        });

        // Hides the activity's static bottom navigation bar while this form is shown.
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // A Spinner reports its initial selection once an adapter is set, so binding regions to
        // spinner_region also triggers GetBranch for the first region; with no network a dialog is
        // shown instead.
        spinner_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Region region = (Region) adapterView.getItemAtPosition(i);
                    GetBranch(region.getRegion_Id());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Binding distributors in GetDistributor likewise reports position 0 here, which loads
        // dealers for the first distributor's SAP code unless the network is down.
        spin_distributor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    Distributor distributor = (Distributor) adapterView.getItemAtPosition(i);
                    GetDealer(distributor.getSAPCode());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Position 1 is the "Dealer Not Found" row that GetDealer inserts, so only that row
        // reveals lv_dealer; any other row hides it and empties et_subdealer so its text is not
        // left behind.
        spin_dealer.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 1) {
                    lv_dealer.setVisibility(View.VISIBLE);
                } else {
                    et_subdealer.setText("");
                    lv_dealer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Hidden at start and shown only when Dealer is picked from the type pop-up; an empty GST
        // box produces a toast instead of a request.
        btnValidateGst.setVisibility(View.GONE);
        btnValidateGst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etGst.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getContext(), "Please enter GST no.", Toast.LENGTH_LONG).show();
                }
                else {
                    validateGST();
                }
            }
        });

        // Saving needs a network and a passing Validate; SaveEnrolement uses Dealertype as
        // Validate stored it, so that order matters.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (Validate()) {
                        SaveEnrolement();
                    }
                }
            }
        });

        // Start-up loads run only with a network, each with its own progress dialog, and their
        // replies may arrive in any order. tvSelectRegion shows the stored region name without a
        // request, and GetBranch uses the stored region id.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetSlabPoint();
            tvSelectRegion.setText(UserPref.i().getRegionName());
            GetDistributor();
            GetBranch(UserPref.i().getRegionId());
            GetSate();
        }

        FragmentManager fm = getActivity().getSupportFragmentManager();
        List<Fragment> fragment2 = fm.getFragments();
        // The root view of the fragment now held in R.id.frame must be focusable in touch mode and
        // focused, otherwise its key listener receives no back events.
        fragment = main2Activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        fragment.getView().setFocusableInTouchMode(true);
        fragment.getView().requestFocus();
        // Returns true for every key, so this view consumes all key events delivered to it, not
        // only back; back calls navigateToBack only while count is 0.
        fragment.getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (count == 0)
                        navigateToBack();
                    count++;
                }
                return true;
            }
        });
        // Enables and colours every form field from the start; SetVisibility(true) runs again
        // after a successful GST validation and after each type pick.
        SetVisibility(true);
    }

    /**
     * In the unplanned path two back-stack entries are popped, leaving this form and the entry
     * beneath it; otherwise one. popBackStack is asynchronous, so both pops are queued and carried
     * out together.
     */
    private void navigateToBack() {
        if (getArguments() != null) {
            if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                for (int index = 0; index < 2; index++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            } else {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        }else {
            getActivity().getSupportFragmentManager().popBackStack();

        }
    }

    /**
     * Opens a modal list anchored under textView, backed by the list that Type names; ArrayAdapter
     * displays each element through its toString. A null list is replaced by an empty one so an
     * adapter can still be built on it.
     */
    private void showDropDown(TextView textView, String Type) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        switch (Type) {
            case "Dealer":
                if (dealerList == null) {
                    dealerList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, dealerList));
                break;
            case "Region":
                if (regionList == null) {
                    regionList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, regionList));
                break;
            case "Branch":
                if (branchList == null) {
                    branchList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, branchList));
                break;
            case "Distributor":
                if (distributorList == null) {
                    distributorList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, distributorList));
                break;
            case "PointSlab":
                if (slabPointList == null) {
                    slabPointList = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, slabPointList));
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
            case "ASMPBCCODE":
                if (loadUserDetailsByUserTypeASM == null) {
                    loadUserDetailsByUserTypeASM = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeASM));
                break;
            case "TV_RSONAME":
                if (loadUserDetailsByUserTypeRSO == null) {
                    loadUserDetailsByUserTypeRSO = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeRSO));
                break;
            case "TV_BMNAME":
                if (loadUserDetailsByUserTypeBM == null) {
                    loadUserDetailsByUserTypeBM = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, loadUserDetailsByUserTypeBM));
                break;
        }
        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        // Each case stores the pick in member fields and may start the next load; afterwards the
        // anchor shows selectedOption and the popup closes.
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                switch (Type) {
                    case "Region":
                        // The region text changes even without a network, but region1 and the
                        // branch reload change only when connected.
                        selectedOption = String.valueOf(regionList.get(position).getRegion_Name());

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            region1 = regionList.get(position);
                            GetBranch(region1.getRegion_Id());
                        }

                        break;
                    case "Branch":
                        selectedOption = String.valueOf(branchList.get(position).getBranch_Name());
                        branch1 = branchList.get(position);
                        // BranchId keeps the parsed number and Branchidnew the raw string;
                        // GetUserTypeData posts Branchidnew, so it is set before the three calls,
                        // which go out as user types 4, 5 and 7. A non-numeric id makes
                        // Integer.parseInt throw NumberFormatException.
                        BranchId = Integer.parseInt(branch1.getBranch_Id());
                        Branchidnew = branch1.getBranch_Id();
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            if(!Branchidnew.isEmpty()){
                                GetUserTypeData("4");
                                GetUserTypeData("5");
                                GetUserTypeData("7");
                            }
                        }

                        break;
                    case "Dealer":
                         // The picked element replaces the dealer field read on save, and its
                         // index goes to dealerSelectedPosition. As with spin_dealer, row 1
                         // ("Dealer Not Found") reveals lv_dealer for a typed sub-dealer and any
                         // other row hides it and empties et_subdealer.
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
                    case "Distributor":
                        // When a GST reply has set GST_distributor, picking a distributor with the
                        // same SAP code blanks selectedOption, so the field ends empty and
                        // distributor1 and dealerList stay unchanged. Example: with
                        // GST_distributor's code "S100", picking "s100" is refused while "S200"
                        // loads its dealers.
                        selectedOption = String.valueOf(distributorList.get(position).getChannelPartnerName());
                        if(GST_distributor != null) {
                            if(distributorList.get(position).getSAPCode().equalsIgnoreCase(GST_distributor.getSAPCode())) {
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
                    case "State":
                        // In the unplanned path districts load for the bundle's Stateidnew rather
                        // than the picked state; otherwise for the picked id. stateslist1 and
                        // Stateid change only when connected.
                        selectedOption = String.valueOf(stateslist.get(position).getStateName());

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            stateslist1 = stateslist.get(position);
                            if(getArguments() != null) {
                                if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                                    GetDistrictlist(Stateidnew);
                                } else {
                                    GetDistrictlist(stateslist1.getid());
                                }
                            }else {
                                GetDistrictlist(stateslist1.getid());
                            }
                            Stateid = Integer.parseInt(stateslist.get(position).getid());
                        }
                        break;
                    case "District":
                        // Outside the unplanned path the town request reads stateslist1, so a
                        // state must have been picked, or matched by UpdateDetails, before a
                        // district pick. districtid feeds Validate and Districtidnew feeds the
                        // dealer-code request.
                        selectedOption = String.valueOf(districtlist.get(position).getDistrict_Name());

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            districtlist1 = districtlist.get(position);
                            if(getArguments() != null) {
                                if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                                    GetTownlist(Stateidnew, Districtidnew);
                                } else {
                                    GetTownlist(stateslist1.getid(), districtlist1.getDistrict_Id());
                                }
                            }else {
                                GetTownlist(stateslist1.getid(), districtlist1.getDistrict_Id());
                            }
                            districtid = Integer.parseInt(districtlist.get(position).getDistrict_Id());
                            Districtidnew = districtlist.get(position).getDistrict_Id();
                        }
                        break;
                    case "Town":
                        // townid is the number Validate checks against -1 and Townidnew the string
                        // validateGST needs before it asks for a dealer code.
                        selectedOption = String.valueOf(townlist.get(position).getTownname());
                        townlist1 = townlist.get(position);
                        townid = Integer.parseInt(townlist.get(position).gettownid());
                        Townidnew = townlist.get(position).gettownid();
                        break;
                    // The text shown is the user object's toString, while its user_Id becomes the
                    // code checked by Validate and posted on save.
                    case "ASMPBCCODE":
                        selectedOption = loadUserDetailsByUserTypeASM.get(position).toString();
                        AsmPBCCode = loadUserDetailsByUserTypeASM.get(position).user_Id;
                        break;
                    case "TV_RSONAME":
                        selectedOption = loadUserDetailsByUserTypeRSO.get(position).toString();
                        RsoCode = loadUserDetailsByUserTypeRSO.get(position).user_Id;
                        break;
                    case "TV_BMNAME":
                        selectedOption = loadUserDetailsByUserTypeBM.get(position).toString();
                        BmCode = loadUserDetailsByUserTypeBM.get(position).user_Id;
                        break;
                }
                textView.setText(selectedOption);
                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.show();
    }

    /**
     * Replaces slabPointList, fills it from the Id and PointSlab fields of each reply element and
     * binds the result to spin_point_slab.
     */
    public void GetSlabPoint() {
        slabPointList = new ArrayList<>();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadPointSlab";

        AndroidNetworking.post(url)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {

                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        // The try sits inside the loop, so a JSONException on one element shows a
                        // toast and the loop moves on to the next element; the dialog is also
                        // dismissed on each pass.
                        for (int i = 0; i < response.length(); i++) {
                            try {


                                JSONObject object = response.getJSONObject(i);

                                SlabPoint slabPoint = new SlabPoint();
                                slabPoint.setId(object.getString("Id"));
                                slabPoint.setPointSlab(object.getString("PointSlab"));

                                slabPointList.add(slabPoint);

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        ArrayAdapter<SlabPoint> arrayAdapter = new ArrayAdapter<SlabPoint>(getActivity(), R.layout.spinner_item, slabPointList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_point_slab.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetSlabPoint onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Appends the regions of the stored user id to regionList and binds them to spinner_region,
     * whose selection listener then reloads branches.
     */
    public void GetRegion() {

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserRegion";

        AndroidNetworking.post(url)
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Region region = new Region();
                                region.setRegion_Id(object.getString("RegionId"));
                                region.setRegion_Name(object.getString("RegionName"));
                                regionList.add(region);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        ArrayAdapter<Region> arrayAdapter = new ArrayAdapter<Region>(getActivity(), R.layout.spinner_item, regionList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spinner_region.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetRegion onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * branchList is replaced before the request, so a Branch drop-down opened while it is in
     * flight lists nothing. The dismiss after the loop also closes the dialog for an empty reply.
     */
    public void GetBranch(String id) {
        branchList = new ArrayList<>();


        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserBranchRegion";

        AndroidNetworking.post(url)
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("RegionId", id)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Branch branch = new Branch();
                                branch.setBranch_Id(object.getString("BranchId"));
                                branch.setBranch_Name(object.getString("BranchName"));

                                branchList.add(branch);

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        loading.dismiss();
                        ArrayAdapter<Branch> arrayAdapter = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_item, branchList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_branch.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetBranch onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Clears dealerList in place before the request. Each dealer is labelled
     * "DealerId:DealerName", so id 501 with name North Depot shows as "501:North Depot".
     */
    public void GetDealer(String sapCode) {
        dealerList.clear();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDealerNames";

        AndroidNetworking.post(url)
                .addBodyParameter("sapCode", sapCode)
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Dealer dealer = new Dealer();
                                dealer.setDealerId(object.getString("DealerId"));
                                dealer.setDealerName(object.getString("DealerId")+":"+object.getString("DealerName"));
                                dealerList.add(dealer);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // "Select" (id "00") goes to index 0 and "Dealer Not Found" (id "0") to
                        // index 1, so a reply with 3 dealers yields 5 rows and real dealers start
                        // at index 2; both listeners test for index 1.
                        Dealer dealer = new Dealer();
                        dealer.setDealerName("Select");
                        dealer.setDealerId("00");
                        dealerList.add(0, dealer);

                        Dealer dealer1 = new Dealer();
                        dealer1.setDealerName("Dealer Not Found");
                        dealer1.setDealerId("0");
                        dealerList.add(1, dealer1);

                        ArrayAdapter<Dealer> arrayAdapter = new ArrayAdapter<Dealer>(getActivity(), R.layout.spinner_item, dealerList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_dealer.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetDealer onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Replaces distributorList with the SAP code and partner name of each element; binding
     * spin_distributor then triggers its selection listener.
     */
    public void GetDistributor() {
        distributorList = new ArrayList<>();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDistributor";

        AndroidNetworking.post(url)
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Distributor distributor = new Distributor();
                                distributor.setSAPCode(object.getString("SAPCode"));
                                distributor.setChannelPartnerName(object.getString("ChannelPartnerName"));
                                distributorList.add(distributor);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        ArrayAdapter<Distributor> arrayAdapter = new ArrayAdapter<Distributor>(getActivity(), R.layout.spinner_item, distributorList);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_distributor.setAdapter(arrayAdapter);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetDistributor onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Fills stateslist for the stored user id with entries labelled "State_Id:State_Name", so id 9
     * with name East shows as "9:East". UpdateDetails matches a GST reply's StateId against this
     * list, so it needs this load to have finished.
     */
    public void GetSate() {
        String id = UserPref.i().getUserId();

        stateslist = new ArrayList<>();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadState";
        Log.e("GetState", "request: " + url+"?UserId="+ UserPref.i().getUserId());

        AndroidNetworking.post(url)
                .addBodyParameter("UserId", id)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Stateslist stateslist1 = new Stateslist();
                                stateslist1.setid(object.getString("State_Id"));
                                stateslist1.setStateName(object.getString("State_Id")+":"+object.getString("State_Name"));
                                stateslist.add(stateslist1);
                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }

                        ArrayAdapter<Stateslist> arrayAdapter = new ArrayAdapter<Stateslist>(getActivity(), R.layout.spinner_item, stateslist);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetSate onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Replaces districtlist with the districts of the given state, each labelled
     * "District_Id:District_Name" like the states.
     */
    public void GetDistrictlist(String id) {
        districtlist = new ArrayList<>();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);


        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict";
        AndroidNetworking.post(url)
                .addBodyParameter("stateId", id)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Districtlist districtlist1 = new Districtlist();
                                districtlist1.setDistrict_Id(object.getString("District_Id"));
                                districtlist1.setDistrict_Name(object.getString("District_Id")+":"+object.getString("District_Name"));
                                districtlist.add(districtlist1);

                                loading.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        loading.dismiss();
                        // Runs only after a GST reply with a SAPCode has been kept in objTemp; the
                        // district whose id equals its DistrictId, compared case-insensitively,
                        // becomes districtlist1 and districtid, and its label fills TV_Dist. With
                        // several matches the last one wins.
                        if(objTemp != null) {
                            try {
                                if (objTemp.has("DistrictId") && objTemp.getString("DistrictId") != null) {
                                    for (Districtlist dist : districtlist) {
                                        if (dist.getDistrict_Id().equalsIgnoreCase(objTemp.getString("DistrictId"))) {
                                            districtlist1 = dist;
                                            districtid = Integer.parseInt(dist.getDistrict_Id());

                                        }
                                    }
                                    if (districtlist1 != null) {
                                        TV_Dist.setText(districtlist1.getDistrict_Name());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ArrayAdapter<Districtlist> arrayAdapter = new ArrayAdapter<Districtlist>(getActivity(), R.layout.spinner_item, districtlist);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetDistrictlist onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Replaces townlist with the towns of the given state and district; the label joins id and
     * name with no separator, so id 12 with name Ridge shows as "12Ridge".
     */
    public void GetTownlist(String id, String districtid1) {
        townlist = new ArrayList<>();

        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown";
        AndroidNetworking.post(url)
                .addBodyParameter("stateId", id)
                .addBodyParameter("districtId", districtid1)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));


                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                Townlist townlist1 = new Townlist();
                                townlist1.settownid(object.getString("Town_Id"));
                                townlist1.setTownname(object.getString("Town_Id")+object.getString("Town_Name"));

                                townlist.add(townlist1);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                            }
                        }
                        // Same preselection as for districts: the town matching objTemp's TownId
                        // becomes townlist1 and townid, and its label fills TV_Town.
                        if(objTemp != null) {
                            try {
                                if (objTemp.has("TownId") && objTemp.getString("TownId") != null) {
                                    for (Townlist dist : townlist) {
                                        if (dist.gettownid().equalsIgnoreCase(objTemp.getString("TownId"))) {
                                            townlist1 = dist;
                                            townid = Integer.parseInt(dist.gettownid());

                                        }
                                    }
                                    if (townlist1 != null) {
                                        TV_Town.setText(townlist1.getTownname());
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // On a clean reply this is the dismiss that closes the dialog, as the loop
                        // body dismisses only when an element fails to parse.
                        loading.dismiss();

                        ArrayAdapter<Townlist> arrayAdapter = new ArrayAdapter<Townlist>(getActivity(), R.layout.spinner_item, townlist);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "GetTownlist onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Loads users of one type for the current Branchidnew. A dialog still held in the shared
     * loading field is closed and replaced first, so of the three back-to-back calls from a branch
     * pick only the last dialog stays open, and each reply dismisses whatever dialog the field
     * holds at that moment.
     */
    public void GetUserTypeData(final String type) {
        synchronized ("GetUserTypeData" + type) {
            Log.i("subdealer", "LoadUserDetailsByUserType: UserType "+type+"  BranchId"+Branchidnew);
            if (loading != null && loading.isShowing()) {
                loading.dismiss();
            }
            loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

            String url = "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDetailsByUserType";
            AndroidNetworking.post(url)
                    .addBodyParameter("UserType", type)
                    .addBodyParameter("BranchId", Branchidnew)
                    .setPriority(Priority.LOW)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {

                            Log.e("Response ", String.valueOf(response));

                            // Only the list matching this call's type is cleared, right before it
                            // is refilled, so the other two lists keep their entries while their
                            // own requests are pending.
                            if (type.equalsIgnoreCase("5")) {
                                loadUserDetailsByUserTypeASM.clear();
                            }
                            if (type.equalsIgnoreCase("7")) {
                                loadUserDetailsByUserTypeRSO.clear();
                            }
                            if (type.equalsIgnoreCase("4")) {
                                loadUserDetailsByUserTypeBM.clear();
                            }
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject object = response.getJSONObject(i);
                                    // Elements carrying a Status key are skipped, so a reply made
                                    // only of such elements leaves the list empty. optInt and
                                    // optString give 0 and an empty string for missing fields, and
                                    // a user_Id of 0 fails Validate's check for ASM and BM.
                                    if (!object.has("Status")) {
                                        LoadUserDetailsByUserType loadUserDetailsByUserType = new LoadUserDetailsByUserType();
                                        loadUserDetailsByUserType.user_Id = object.optInt("User_Id");
                                        loadUserDetailsByUserType.user_Name = object.optString("User_Name");
                                        loadUserDetailsByUserType.user_Type_Name = object.optString("User_Type_Name");
                                        loadUserDetailsByUserType.name = object.optString("Name");

                                        if (type.equalsIgnoreCase("5")) {
                                            loadUserDetailsByUserTypeASM.add(loadUserDetailsByUserType);
                                        }
                                        if (type.equalsIgnoreCase("7")) {
                                            loadUserDetailsByUserTypeRSO.add(loadUserDetailsByUserType);
                                        }
                                        if (type.equalsIgnoreCase("4")) {
                                            loadUserDetailsByUserTypeBM.add(loadUserDetailsByUserType);
                                        }
                                    }
                                } catch (JSONException e) {
                                    Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                    loading.dismiss();
                                }
                            }
                            loading.dismiss();

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.i("Response123", "GetUserTypeData onError: "+error.getErrorBody());
                            DialogUtil.showServerError();
                            loading.dismiss();
                        }
                    });
        }
    }


    /**
     * Reads every input into member fields, then checks them in a fixed order and returns false at
     * the first failure after a short toast, so the order decides which message appears when
     * several fields are missing. SaveEnrolement later uses the Dealertype stored here.
     */
    public boolean Validate() {
        emailid = Emailid.getText().toString().trim();
        GST = etGst.getText().toString().trim();
        dealerfirm_name = etDealer_Firm_Name.getText().toString().trim();
        dealerownername = etDealer_Owner_Name.getText().toString().trim();
        MobileNo = Mobile_Number.getText().toString().trim();
        emailid = Emailid.getText().toString().trim();
        // lat and lang both hold the whole et_Latlang text here and serve only the emptiness
        // checks; SaveEnrolement splits the text at its comma.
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
        if (DSO_yes_No.getText().toString().equalsIgnoreCase("yes")) {
            isDso = "1";
        } else {
            isDso = "0";
        }

        if (Dealertype != null && !Dealertype.equals("Cash")) {
            if (GST != null) {
                if (GST.isEmpty() && GST.length() > 14) {
                    DialogUtil.showToastShortLength("Enter Valid GST Number");
                    return false;
                }
            }
        }

        // Unique_Code is filled only by a successful validateGST, so a non-Cash record cannot pass
        // until the GST check has returned a DMSUniqueCode; picking Cash runs validateGST by
        // itself.
        if (Unique_Code.getText().toString().trim().isEmpty() && !Dealertype.equals("Cash")) {
            DialogUtil.showToastShortLength("Validate GST No.. ");
            return false;
        }

        if (dealerfirm_name != null) {
            if (dealerfirm_name.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Dealer Firm Name ");
                return false;
            }
        }

        if (dealerownername != null) {
            if (dealerownername.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Dealer Owner Name ");
                return false;
            }
        }
        if (dealerOwnerNumber != null) {
            if (dealerOwnerNumber.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Dealer Owner Number ");
                return false;
            }
        }

        if (MobileNo != null) {
            if (MobileNo.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Mobile No. ");
                return false;
            }
        }

        // emailid comes from toString and is never null here, so the address must match Android's
        // email pattern; an empty box fails this check.
        if (emailid != null) {
            if (!isValidmail(emailid)) {
                DialogUtil.showToastShortLength("Enter  Valid E-mail id");
                return false;
            }
        }


        if (lat != null) {
            if (lat.isEmpty()) {
                DialogUtil.showToastShortLength("Please select lat,lang ");
                return false;
            }
        }
        if (lang != null) {
            if (lang.isEmpty()) {
                DialogUtil.showToastShortLength("Please select lat,lang");
                return false;
            }
        }
        if (address != null) {
            if (address.isEmpty()) {
                DialogUtil.showToastShortLength("Please Enter Address.. ");
                return false;
            }
        }
        if (pincode != null) {
            if (pincode.isEmpty()) {
                DialogUtil.showToastShortLength("Enter Pincode");
                return false;
            }
        }
        if (Dealertype != null) {
            if (Dealertype.isEmpty()) {
                DialogUtil.showToastShortLength("Plase Select Dealer Type");
                return false;
            }
        }


        // For non-Cash records an ASM and a BM must be picked, meaning codes above 0, and the
        // manager name and number must be filled; no RSO pick is required.
        if (Dealertype != null && !Dealertype.equals("Cash")) {
            if (AsmPBCCode <= 0) {
                DialogUtil.showToastShortLength("Plase Select ASMPBC Code/Name");
                return false;
            }

            if (BmCode <= 0) {
                DialogUtil.showToastShortLength("Plase Select BM Code/Name");
                return false;
            }


            if (DealarManagername != null) {
                if (DealarManagername.isEmpty()) {
                    DialogUtil.showToastShortLength("Enter Dealar Manager Name ");
                    return false;
                }
            }
            if (Dealer_Manger_NO != null) {
                if (Dealer_Manger_NO.isEmpty()) {
                    DialogUtil.showToastShortLength("Enter Dealar Manager Number ");
                    return false;
                }
            }


        }

        // In both paths the state, district and town ids must be 0 or more; since they start at
        // -1, a pick or an objTemp match must have set them, and the bundle's names alone do not.
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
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

            if (branch1 != null) {
                DialogUtil.showToastShortLength("Plase Select Branch Name");
                return false;
            }
        }else {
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

            // Outside the unplanned path a branch object must be picked, since SaveEnrolement
            // reads its id for the branchId field.
            if (branch1 == null) {
                DialogUtil.showToastShortLength("Plase Select Branch Name");
                return false;
            }


        }

        // DSO type, name and mobile number are required only when Yes is shown in DSO_yes_No.
        if (isDso.equalsIgnoreCase("1")) {
            if (DsoType != null) {
                if (DsoType.isEmpty()) {
                    DialogUtil.showToastShortLength("Plase Select DSO Type ");
                    return false;
                }
            }

            if (DSOname != null) {
                if (DSOname.isEmpty()) {
                    DialogUtil.showToastShortLength("Plase Select DSO Name ");
                    return false;
                }
            }
            if (DSOmobile_number != null) {
                if (DSOmobile_number.isEmpty()) {
                    DialogUtil.showToastShortLength("Enter DSO Mobile Number ");
                    return false;
                }
            }

        }

        return true;
    }

    /**
     * Looks up the unique code for the GST number, or for the literal Cash1234 when the type is
     * Cash; Uri.encode keeps the value intact inside the query string.
     */
    public void validateGST() {
        if (!CashORDealer.getText().toString().equalsIgnoreCase("Cash")) {
            GST = etGst.getText().toString().trim();
        } else {
            GST = "Cash1234";
        }

        ProgressDialog loading = ProgressDialog.show(getContext(), "VALIDATING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(this.getActivity());
        AndroidNetworking.enableLogging();
        AndroidNetworking.get("https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSubDealerEnrolmentUniqueCode?GSTIN=" + Uri.encode(GST))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array makes getJSONObject
                            // throw, and the catch reports that in a toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            loading.dismiss();
                            // A non-empty DMSUniqueCode fills Unique_Code, which Validate requires
                            // for non-Cash records, relabels the button and re-enables the form
                            // fields.
                            if (jsonObject.has("DMSUniqueCode") && jsonObject.getString("DMSUniqueCode") != null && !jsonObject.getString("DMSUniqueCode").isEmpty()) {
                                Unique_Code.setText(jsonObject.getString("DMSUniqueCode"));
                                btnValidateGst.setText("GST No. Validated");
                                SetVisibility(true);

                                // A dealer code is requested only once branch, district and town
                                // ids are all non-empty, whether they came from the bundle or from
                                // picks; otherwise etDealerCodeAUTO keeps its text.
                                if (!Branchidnew.isEmpty() && !Districtidnew.isEmpty() && !Townidnew.isEmpty()) {
                                    getdealerid(Branchidnew, Districtidnew, Townidnew);
                                }
                            } else {
                                Toast.makeText(getContext(), "Error Occured", Toast.LENGTH_LONG).show();
                            }
                            // A SAPCode in the reply causes it to be kept in objTemp and used to
                            // prefill the form; this runs even when the unique code was missing.
                            if (jsonObject.has("SAPCode") && jsonObject.getString("SAPCode") != null && !jsonObject.getString("SAPCode").isEmpty()) {
                                objTemp = jsonObject;
                                UpdateDetails(jsonObject);
                            }

                            // In the unplanned path no branch pick happens, so the three user-type
                            // lists are loaded here for the bundle's Branchidnew.
                            if (getArguments() != null) {
                                if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {

                                    GetUserTypeData("4");
                                    GetUserTypeData("5");
                                    GetUserTypeData("7");

                                }
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        loading.dismiss();
                        Log.i("Response123", "validateGST onError: "+error.getErrorBody());
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * The parameters shadow the fields of the same names, so the ids come from the caller. GST is
     * recomputed from the dealer type just as validateGST does. A non-empty SubDealerId in the
     * first reply element becomes the dealer code, and any exception while reading the reply shows
     * as a long toast.
     */
    private void getdealerid(String Branchidnew, String Districtidnew, String townidnew) {
        if (!CashORDealer.getText().toString().equalsIgnoreCase("Cash")) {
            GST = etGst.getText().toString().trim();
        } else {
            GST = "Cash1234";
        }
        try {


            ProgressDialog dialog;
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage("Please wait..");
            dialog.show();

            AndroidNetworking.enableLogging();
            Log.i("subdealer", "getdealerid: " + "https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSubDealerIdForEnrolment?BranchId=" + Branchidnew
                    + "&DistrictId=" + Districtidnew + "&TownId=" + townidnew + "&GSTIN=" + GST);
            AndroidNetworking.get("https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSubDealerIdForEnrolment?BranchId=" + Branchidnew
                    + "&DistrictId=" + Districtidnew + "&TownId=" + townidnew + "&GSTIN=" + Uri.encode(GST))
                    .setTag("test")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {

                            try {
                                dialog.dismiss();
                                JSONObject object = response.getJSONObject(0);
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
                        public void onError(ANError error) {
                            dialog.dismiss();
                            Log.i("Response123", "getdealerid onError: "+error.getErrorBody());
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * true gives labels the subDVisibile colour, gives fields white or rounded backgrounds and
     * makes them clickable; false uses subDInvisible and grey or invisible-style backgrounds,
     * shows tvValidationText and turns clickability off. In both states Unique_Code and
     * etDealerCodeAUTO stay unclickable, and the BM, RSO and ASM selectors stay clickable.
     */
    public void SetVisibility(boolean visibility) {

        if (visibility) {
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
     * Prefills the form from a GST reply and starts the branch, district and town loads whose
     * callbacks finish the prefill through objTemp.
     */
    public void UpdateDetails(JSONObject objTemp) {
        try {
            // && binds tighter than ||, so the block runs when either key is present;
            // ChannelPartnerName is then read directly, and when it is missing getString throws
            // JSONException, which the outer catch prints.
            if (objTemp.has("ChannelPartnerName") && objTemp.getString("ChannelPartnerName") != null ||
                    objTemp.has("SAPCode") && objTemp.getString("SAPCode") != null) {
                GST_distributor = new Distributor();
                GST_distributor.setChannelPartnerName(objTemp.getString("ChannelPartnerName"));
                if (objTemp.has("SAPCode") && objTemp.getString("SAPCode") != null) {
                    GST_distributor.setSAPCode(objTemp.getString("SAPCode"));
                }
            }
            // These loads return later, so TV_Dist and TV_Town get their text from the callbacks
            // after this method has ended.
            GetBranch(UserPref.i().getRegionId());
            if (objTemp.has("StateId") && objTemp.getString("StateId") != null) {
                Stateid1 = objTemp.getString("StateId");
                GetDistrictlist(objTemp.getString("StateId"));
                if (objTemp.has("DistrictId") && objTemp.getString("DistrictId") != null) {
                    DistrictId = objTemp.getString("DistrictId");
                    GetTownlist(objTemp.getString("StateId"), objTemp.getString("DistrictId"));
                }
            }
            // Skips an EmailID holding the text "null", which is what getString returns for a JSON
            // null value.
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
            // Matches the reply's StateId against stateslist as loaded by GetSate; the last match
            // becomes stateslist1 and Stateid, and its label fills tvState.
            if (objTemp.has("StateId") && objTemp.getString("StateId") != null) {
                for (Stateslist state : stateslist) {
                    if (state.getid().equalsIgnoreCase(objTemp.getString("StateId"))) {
                        stateslist1 = state;
                        Stateid = Integer.parseInt(state.getid());

                    }
                }
                tvState.setText(stateslist1.getStateName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the record once Validate has passed. Text fields are re-read, but Dealertype is used
     * as Validate stored it, so Validate must run first.
     */
    private void SaveEnrolement() {

        dealerfirm_name = etDealer_Firm_Name.getText().toString().trim();
        dealerownername = etDealer_Owner_Name.getText().toString().trim();
        MobileNo = Mobile_Number.getText().toString().trim();
        emailid = Emailid.getText().toString().trim();
        // et_Latlang must hold a comma, as the text written by getLocation does, because
        // latlang[1] is read. With "12.971600,77.594600" lat becomes "12.971600" and lang
        // "77.594600".
        String latlang[] = et_Latlang.getText().toString().split(",");
        lat = latlang[0];
        lang = latlang[1];
        address = etAddress.getText().toString().trim();
        pincode = et_Pincode.getText().toString().trim();
        DSOmobile_number = et_DSOMobile_No.getText().toString().trim();
        dealerOwnerNumber = etDealer_Owner_No.getText().toString().trim();
        DSOname = DSO_name.getText().toString().trim();
        DealarManagername = et_DealarManagername.getText().toString().trim();
        Dealer_Manger_NO = et_Dealer_Manger_NO.getText().toString().trim();
        UniqueCode = Unique_Code.getText().toString().trim();
        DealerCodeAUTO = etDealerCodeAUTO.getText().toString().trim();

        Region Region1 = (Region) spinner_region.getSelectedItem();
        // distributor serves as the fallback for the sapCode and subDealerName fields when no
        // drop-down pick has set distributor1.
        Distributor distributor = (Distributor) spin_distributor.getSelectedItem();
        Branch Branch1 = (Branch) spin_branch.getSelectedItem();
        SlabPoint slabPoint = (SlabPoint) spin_point_slab.getSelectedItem();
        DsoType = DSO_Type.getText().toString();
        // A Cash record posts 0 for all three codes, the literal Cash1234 as GST and the fixed
        // text xxxxxxx as manager name.
        if (Dealertype.equals("Cash")) {
            Dealertype = CashORDealer.getText().toString();
            ASMCODENEW = 0;
            BMCODENEW = 0;
            RSOCODENEW = 0;
            GST = "Cash1234";
            DealarManagername = "xxxxxxx";
        } else {
            // For a non-Cash record with branch id "48" only RSOCODENEW is set to 0; ASMCODENEW
            // and BMCODENEW keep their earlier values, 0 on a first save, and GST and Dealertype
            // keep what Validate stored. Other branches copy the picked codes and re-read GST and
            // type.
            if (Dealertype.equals("Cash") == false && Branchidnew.equalsIgnoreCase("48")) {
                RSOCODENEW = 0;
            } else {
                ASMCODENEW = AsmPBCCode;
                BMCODENEW = BmCode;
                RSOCODENEW = RsoCode;
                GST = etGst.getText().toString().trim();
                Dealertype = CashORDealer.getText().toString();
            }
        }
        // In the unplanned path the posted ids come from the bundle; otherwise from the picked
        // branch, state, town and district objects, which must then all be set.
        if(getArguments() != null) {
            if (getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
                branchIDnum = Branchidnew;
                Stateidnum = Stateidnew;
                townidnew = Townidnew;
                Districtidnum = Districtidnew;
            } else {
                branchIDnum = branch1.getBranch_Id();
                Stateidnum = stateslist1.getid();
                townidnew = townlist1.gettownid();
                Districtidnum = districtlist1.getDistrict_Id();
            }
        }else {
            branchIDnum = branch1.getBranch_Id();
            Stateidnum = stateslist1.getid();
            townidnew = townlist1.gettownid();
            Districtidnum = districtlist1.getDistrict_Id();


        }
        String asmName = ASMPBCCODE.getText().toString();
        String asmPBCCode = ASMPBCCODE.getText().toString();
        String bmName = TV_BMNAME.getText().toString();
        String rsoName = TV_RSONAME.getText().toString();
        dealernameid = dealer.getDealerId();
        // The IsDSO field is sent as "true" or "false", unlike the "1"/"0" that Validate stored.
        if (DSO_yes_No.getText().toString().equalsIgnoreCase("yes")) {
            isDso = "true";
        } else {
            isDso = "false";
        }
        Dealer dealer = (Dealer) spin_dealer.getSelectedItem();

        subdealer = "0";
        // The id field is posted as "0" on every save.
        id = "0";
        userid = UserPref.i().getUserId();
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.enableLogging();
        // dealerId and pointSlabId are always sent as "0". sapCode and subDealerName come from
        // distributor1, which is set by picking in the Distributor drop-down, or else from
        // spin_distributor's selection. ASMPBCCode and ASMId carry the same value.
        AndroidNetworking.post("https://inet.appservice.example/HMISEmpower/WebMethods/AppWebService.asmx/SubDealerEnrolmentSave")
                .addBodyParameter("id", id)
                .addBodyParameter("regionId", UserPref.i().getRegionId())
                .addBodyParameter("branchId", branchIDnum)
                .addBodyParameter("dealerId", "0")
                .addBodyParameter("sapCode", (distributor1 != null ? distributor1 : distributor).getSAPCode())
                .addBodyParameter("subDealerName", (distributor1 != null ? distributor1 : distributor).getChannelPartnerName())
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
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            JSONObject object = response.getJSONObject(0);
                            loading.dismiss();
                            // The Status text of the reply's first element appears in the success
                            // dialog; its "navigateBack" tag routes the OK press to
                            // onButtonYesClick, which leaves the form.
                            showCustomDialog(requireContext(), "Success!", object.getString("Status"), "OK","", "navigateBack", false);
                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("Response123", "SaveEnrolement onError: "+error.getErrorBody());
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Handles the positive button of dialogs opened with showCustomDialog; only the "navigateBack"
     * tag used after a save triggers navigateToBack.
     */
    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("navigateBack")) {
            navigateToBack();
        }
    }

    /**
     * Builds the Cash/Dealer menu with each list index as the item id, so getItemId maps a tap
     * straight back to its string.
     */
    public void showDropDowncashordelaer(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < CASHORDEALER.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, CASHORDEALER.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                CashORDealer.setText(CASHORDEALER.get(menuItem.getItemId()));
                // Dealer shows the GST box, its card, the validation text and the validate button,
                // which are the inputs Validate needs for a non-Cash record.
                if(CashORDealer.getText().toString().equalsIgnoreCase("Dealer")){
                    tvGST.setVisibility(View.VISIBLE);
                    etGst.setVisibility(View.VISIBLE);
                    tvValidationText.setVisibility(View.VISIBLE);
                    btnValidateGst.setVisibility(View.VISIBLE);
                    CARDGST.setVisibility(View.VISIBLE);
                }else if (CashORDealer.getText().toString().equalsIgnoreCase("Cash")){
                    tvGST.setVisibility(View.GONE);
                    etGst.setVisibility(View.GONE);
                    tvValidationText.setVisibility(View.GONE);
                    btnValidateGst.setVisibility(View.GONE);
                    CARDGST.setVisibility(View.GONE);

                    // Cash hides the GST views and runs validateGST at once, which posts the
                    // Cash1234 literal to obtain the unique code that Validate requires for every
                    // record type.
                    GST = "Cash1234";
                    validateGST();
                    SetVisibility(true);
                } else {
                    SetVisibility(true);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Fills DSO_Type from the Exclusive/Common list, using the item id as the list index.
     */
    public void showDropDownDSONAME(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < DSONAMEEXCLUSIVECOMMON.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, DSONAMEEXCLUSIVECOMMON.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DSO_Type.setText(DSONAMEEXCLUSIVECOMMON.get(menuItem.getItemId()));

                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Sets the Yes/No text and shows or hides the DSO detail views accordingly; Validate requires
     * those details only for Yes.
     */
    public void showDropDownDSOyes(View view) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), view);
        for (int i = 0; i < DSO.size(); i++) {
            popupMenu.getMenu().add(Menu.NONE, i, i, DSO.get(i));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                DSO_yes_No.setText(DSO.get(menuItem.getItemId()));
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
        popupMenu.show();
    }

    /**
     * Starts the location flow: without fine-location permission it requests it, and
     * onRequestPermissionsResult continues on grant.
     */
    public void onLocationButtonClick() {
        if (ActivityCompat.checkSelfPermission(
                getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission not granted. Request it.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        } else {
            // Permission already granted. Get the location.
            getLocation();
        }
    }
    /**
     * Returns early only when both fine and coarse permission are missing. The last known location
     * can be null, which leaves et_Latlang unchanged, and failures are ignored.
     */
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(requireActivity(), location -> {
                    // Got last known location. In some cases, this may be null.
                    if (location != null) {
                        // Get the latitude and longitude from the location object.
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();
                        // Format the location as a string.
                        String locationString = String.format("%f,%f", latitude, longitude);
                        et_Latlang.setText(locationString);
                    }
                })
                .addOnFailureListener(requireActivity(), e -> {
                    // Failed to get the current location.
                });
    }

    /**
     * Reads the location only when the first result of this request code was granted; a denial or
     * an empty result leaves the form unchanged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST_CODE:
                // Check if the user granted the permission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted. Get the location.
                    getLocation();
                }
                break;
        }
    }
    /**
     * Returns whether the whole address matches Android's Patterns.EMAIL_ADDRESS; an empty string
     * does not match.
     */
    public static boolean isValidmail(String email_id) {
        String textPattern = "^[A-Za-z0-9+_.-]+@" + "[A-Za-z0-9.-]+$";
        Pattern pattern = Pattern.compile(textPattern);
        return android.util.Patterns.EMAIL_ADDRESS.matcher(email_id).matches();
    }

}
