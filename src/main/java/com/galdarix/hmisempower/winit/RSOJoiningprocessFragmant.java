/*
 * Collects a joining-process form for a selected distributor and posts it to a remote web service.
 * When the view is created, the fragment binds its controls, loads the user's distributors over
 * the network, and attaches popup pickers for the distributor, the joining type and two yes/no
 * questions. Picking a distributor stores its SAP code in sapcode and sapcodenew, which validation
 * and upload both depend on. Answering "Yes" to reallocation reveals three extra inputs and their
 * cards. The save button runs ValidateRSOJOIN first and calls SaveJoiningData only when it passes;
 * SaveJoiningData fills empty optional fields with "000000" and sends every value as form
 * parameters.
 */
package com.galdarix.hmisempower.winit;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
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
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.Distributor;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.cyteza.hmis.fragment.rso.JoiningProcessHistory;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding the form state: its widgets, the picker option lists, and the values read from
 * them just before validation or upload.
 */
public class RSOJoiningprocessFragmant extends BaseFragment {
    Button btnSave;

    /**
     * Inputs for the typed answers; Initlizcontrols binds them, so they are null until
     * onViewCreated has run.
     */
    EditText et_distributor, et_CHB_Distributor, et_totaldistrictCD,
            et_T_Coverd, et_addtion_Dist, et_addtion_Town, et_RPRGS, et_CURRENT_RSO, et_Current_RSO_GS, et_Pro_RSO_GS, et_Total_RSO_Count_Distributor,
            et_Existing_Dist_Sub_d, et_Addtion_Subdealers, et_DMC_Network, et_DMDSP_Network, et_relocation, et_RSO_OUTOF_NETWORK, et_rso3,
            et_totalnewdealers;
    /**
     * TextViews used as picker fields: their text is the chosen option rather than typed input,
     * and stays empty until the user picks.
     */
    TextView tvRepmntnew, tvRSOReqyesno,tvDistributornew;

    /**
     * Options for the additional-RSO picker; onViewCreated replaces it with "Yes" and "No", and
     * popup item ids index into it.
     */
    ArrayList<String> RSOREQYESORNO = new ArrayList<>();
    /**
     * Cards shown and hidden together with the three reallocation inputs.
     */
    CardView crd1, crd2, crd3;

    TextView tvreallocation,tvreallocationt1, tvreallocationt2,tvreallocationt3;

    Main2Activity main2Activity;

    /**
     * Raw values read from the form, plus the matching *text variants that hold the value actually
     * sent once an empty input has become "000000"; rsoids and rsoids2 hold the "1"/"0" forms of
     * the two yes/no answers.
     */
    String CHB_Distributor, CHB_Distributortext, totaldistrictCD, totaldistrictCDtext, T_Coverd, T_Coverdtext, addtion_Dist, addtion_Disttext, addtion_Town, addtion_Towntext, Repmntnew, RPRGS, RPRGStext, Current_RSO_GS, Current_RSO_GStext, Pro_RSO_GS, Pro_RSO_GStext, Total_RSO_Count_Distributor, Total_RSO_Count_Distributortrext,
            RSOReqyesno, relocation, RSO_OUTOF_NETWORK, rso3, rsoids, rsoids2;
    /**
     * Values checked by ValidateRSOJOIN and read again by SaveJoiningData; distributorname is set
     * by the distributor picker and is a separate field from Distributorname, which is read from
     * et_distributor.
     */
    String distributorname,Distributorname,currentRSO,Existing_Dist_Sub_d,Addtion_Subdealers,totalnewdealers,DMC_Network,DMDSP_Network,RSO_Yes_No_Header;
String selectedOption;
    /**
     * Options for the reallocation picker and the joining-type picker; onViewCreated rebuilds both
     * lists.
     */
    ArrayList<String> ReallocationDO = new ArrayList<>();
    ArrayList<String> ReplacementDO = new ArrayList<>();
    /**
     * Distributors loaded by GetDistributor; a row position in the distributor popup indexes into
     * this list.
     */
    ArrayList<Distributor> distributorList = new ArrayList<>();
    int SapId;
    /**
     * Numeric form of the picked distributor's SAP code; it stays 0 until a pick, and
     * ValidateRSOJOIN rejects any value at or below 0, so a code "1045" gives 1045.0 and passes.
     */
    double sapcode;
    ImageView ivHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.joining_process_rso, container, false);
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the same layout as onCreateView, for the BaseFragment hook.
        return inflater.inflate(R.layout.joining_process_rso, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be a Main2Activity; any other host throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Controls must be bound before the listener and visibility calls below, all of which
        // dereference these fields.
        Initlizcontrols(view);

        // When offline, no distributor request is made, so the distributor popup opens with no
        // rows.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            GetDistributor();
        }
        // The popup builds its adapter from distributorList at the moment of the tap.
        tvDistributornew.setOnClickListener(v -> showDropDown(tvDistributornew,"Distributor"));

        // Reallocation inputs start hidden; showDropDownDSOyes shows them only after a "Yes" pick,
        // matching ValidateRSOJOIN, which requires them only for "YES".
        tvreallocationt1.setVisibility(View.GONE);
        et_relocation.setVisibility(View.GONE);
        tvreallocationt2.setVisibility(View.GONE);
        et_RSO_OUTOF_NETWORK.setVisibility(View.GONE);
        tvreallocationt3.setVisibility(View.GONE);
        et_rso3.setVisibility(View.GONE);
        crd1.setVisibility(View.GONE);
        crd2.setVisibility(View.GONE);
        crd3.setVisibility(View.GONE);
        // Option order matters: popup item ids are list indexes, so "Replacement" is id 0 and
        // "New" is id 1.
        ReplacementDO = new ArrayList<>();
        ReplacementDO.add("Replacement");
        ReplacementDO.add("New");
        tvRepmntnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReplacementDO.size() > 1) {
                    showdropdownreplacemet(v);
                }
            }
        });
        RSOREQYESORNO = new ArrayList<>();
        RSOREQYESORNO.add("Yes");
        RSOREQYESORNO.add("No");
        tvRSOReqyesno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RSOREQYESORNO.size() > 1)
                    showDropDownRSOyesorno(v);
            }
        });
        ReallocationDO = new ArrayList<>();
        ReallocationDO.add("Yes");
        ReallocationDO.add("No");
        tvreallocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReallocationDO.size() > 1)
                    showDropDownDSOyes(v);
            }
        });
        // Save runs in a fixed order: connectivity check, then validation, then upload. A failed
        // check shows its own message and sends nothing.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    if (ValidateRSOJOIN()) {
                        SaveJoiningData();
                    }

                }
            }
        });
        ivHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Replaces whatever is in R.id.frame with the history screen; addToBackStack(null)
                // lets Back return to this form.
                JoiningProcessHistory joiningProcessHistory = new JoiningProcessHistory();
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transection = fragmentManager.beginTransaction();
                transection.replace(R.id.frame, joiningProcessHistory);
                transection.addToBackStack(null);
                transection.commit();

            }
        });
    }

    /**
     * Builds a popup menu whose item ids equal list positions, so getItemId maps a click straight
     * back into ReplacementDO; the chosen text is sent on save as JoiningType.
     */
    private void showdropdownreplacemet(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int k = 0; k < ReplacementDO.size(); k++) {
            popupMenu.getMenu().add(Menu.NONE, k, k, ReplacementDO.get(k));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Clicking "New" gives item id 1, and ReplacementDO.get(1) is "New".
                tvRepmntnew.setText(ReplacementDO.get(item.getItemId()));
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Uses the same id-as-index scheme for the additional-RSO answer, which SaveJoiningData turns
     * into rsoids.
     */
    private void showDropDownRSOyesorno(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int k = 0; k < RSOREQYESORNO.size(); k++) {
            popupMenu.getMenu().add(Menu.NONE, k, k, RSOREQYESORNO.get(k));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                tvRSOReqyesno.setText(RSOREQYESORNO.get(item.getItemId()));

                return true;
            }
        });
        popupMenu.show();
    }


    /**
     * Binds every widget by id; the fields stay unset until this runs, so it must precede any use
     * of them.
     */
    private void Initlizcontrols(View view) {
        tvDistributornew = (TextView) view.findViewById(R.id.tvDistributornew);
        et_distributor = (EditText) view.findViewById(R.id.et_distributor);
        et_CHB_Distributor = (EditText) view.findViewById(R.id.et_CHB_Distributor);
        et_totaldistrictCD = (EditText) view.findViewById(R.id.et_totaldistrictCD);
        et_T_Coverd = (EditText) view.findViewById(R.id.et_T_Coverd);
        et_addtion_Dist = (EditText) view.findViewById(R.id.et_addtion_Dist);
        et_addtion_Town = (EditText) view.findViewById(R.id.et_addtion_Town);
        et_RPRGS = (EditText) view.findViewById(R.id.et_RPRGS);
        et_CURRENT_RSO = (EditText) view.findViewById(R.id.et_CURRENT_RSO);
        et_Current_RSO_GS = (EditText) view.findViewById(R.id.et_Current_RSO_GS);
        et_Pro_RSO_GS = (EditText) view.findViewById(R.id.et_Pro_RSO_GS);
        et_Total_RSO_Count_Distributor = (EditText) view.findViewById(R.id.et_Total_RSO_Count_Distributor);
        et_Existing_Dist_Sub_d = (EditText) view.findViewById(R.id.et_Existing_Dist_Sub_d);
        et_Addtion_Subdealers = (EditText) view.findViewById(R.id.et_Addtion_Subdealers);
        et_DMC_Network = (EditText) view.findViewById(R.id.et_DMC_Network);
        et_DMDSP_Network = (EditText) view.findViewById(R.id.et_DMDSP_Network);
        et_relocation = (EditText) view.findViewById(R.id.et_relocation);
        et_RSO_OUTOF_NETWORK = (EditText) view.findViewById(R.id.et_RSO_OUTOF_NETWORK);
        et_rso3 = (EditText) view.findViewById(R.id.et_rso3);
        crd1 = (CardView) view.findViewById(R.id.crd1);
        crd2 = (CardView) view.findViewById(R.id.crd2);
        crd3 = (CardView) view.findViewById(R.id.crd3);
        tvRepmntnew = (TextView) view.findViewById(R.id.tvRepmntnew);
        tvRSOReqyesno = (TextView) view.findViewById(R.id.tvRSOReqyesno);
        tvreallocation = (TextView) view.findViewById(R.id.tvreallocation);
        tvreallocationt1 = (TextView) view.findViewById(R.id.tvreallocationt1);
        tvreallocationt2 = (TextView) view.findViewById(R.id.tvreallocationt2);
        tvreallocationt3 = (TextView) view.findViewById(R.id.tvreallocationt3);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        et_totalnewdealers = (EditText) view.findViewById(R.id.et_totalnewdealers);
ivHistory=(ImageView)view.findViewById(R.id.ivHistory);
    }

    /**
     * Reallocation picker; besides setting the text, it shows or hides the three extra inputs,
     * their labels and their cards as one group.
     */
    public void showDropDownDSOyes(View v) {
        PopupMenu popupMenu = new PopupMenu(requireContext(), v);
        for (int k = 0; k < ReallocationDO.size(); k++) {
            popupMenu.getMenu().add(Menu.NONE, k, k, ReallocationDO.get(k));
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                tvreallocation.setText(ReallocationDO.get(item.getItemId()));
                // Compares the text just set, ignoring case, so "Yes" shows the group and "No"
                // hides it.
                if (tvreallocation.getText().toString()
                        .equalsIgnoreCase("yes")) {
                    tvreallocationt1.setVisibility(View.VISIBLE);
                    et_relocation.setVisibility(View.VISIBLE);
                    tvreallocationt2.setVisibility(View.VISIBLE);
                    et_RSO_OUTOF_NETWORK.setVisibility(View.VISIBLE);
                    tvreallocationt3.setVisibility(View.VISIBLE);
                    et_rso3.setVisibility(View.VISIBLE);
                    crd1.setVisibility(View.VISIBLE);
                    crd2.setVisibility(View.VISIBLE);
                    crd3.setVisibility(View.VISIBLE);

                } else {
                    // Hiding keeps anything already typed; SaveJoiningData ignores those inputs
                    // unless the answer is "YES".
                    tvreallocationt1.setVisibility(View.GONE);
                    et_relocation.setVisibility(View.GONE);
                    tvreallocationt2.setVisibility(View.GONE);
                    et_RSO_OUTOF_NETWORK.setVisibility(View.GONE);
                    tvreallocationt3.setVisibility(View.GONE);
                    et_rso3.setVisibility(View.GONE);
                    crd1.setVisibility(View.GONE);
                    crd2.setVisibility(View.GONE);
                    crd3.setVisibility(View.GONE);
                }
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Reads the required inputs into fields and returns false at the first one that fails, after a
     * short toast naming it, so each tap shows at most one message. Required are a picked
     * distributor, six counts and the reallocation answer, plus three more counts when that answer
     * is "YES".
     */
    public boolean ValidateRSOJOIN() {
        Distributorname = et_distributor.getText().toString().trim();
        currentRSO = et_CURRENT_RSO.getText().toString().trim();
        Existing_Dist_Sub_d = et_Existing_Dist_Sub_d.getText().toString().trim();
        Addtion_Subdealers = et_Addtion_Subdealers.getText().toString().trim();
        totalnewdealers = et_totalnewdealers.getText().toString().trim();
        DMC_Network = et_DMC_Network.getText().toString().trim();
        DMDSP_Network = et_DMDSP_Network.getText().toString().trim();
        RSO_Yes_No_Header = tvreallocation.getText().toString();
        relocation = et_relocation.getText().toString().trim();
        RSO_OUTOF_NETWORK = et_RSO_OUTOF_NETWORK.getText().toString().trim();
        rso3 = et_rso3.getText().toString().trim();
        // sapcode changes only when a distributor is picked in the popup; typing into
        // et_distributor does not affect this check.
        if (sapcode<=0) {
            DialogUtil.showToastShortLength("Plase Select Distributor Code/Name");
            return false;
        } else if (currentRSO != null&& currentRSO.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Current RSO's.. ");
            return false;
        } else if (Existing_Dist_Sub_d != null&& Existing_Dist_Sub_d.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Existing Total Dealer Network of Distributor..");
            return false;
        } else if (Addtion_Subdealers != null&& Addtion_Subdealers.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Total New Dealer Network with Distributor.. ");
            return false;
        } else if (totalnewdealers != null&& totalnewdealers.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Addition of new Subdealers.. ");
            return false;
        } else if (DMC_Network != null&& DMC_Network.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Dealer Manged by Current RSO's Out.. ");
            return false;
        } else if (DMDSP_Network != null&& DMDSP_Network.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Dealer Managed by Distributors Sales Representative.. ");
            return false;
        } else if (RSO_Yes_No_Header != null&& RSO_Yes_No_Header.isEmpty()) {
            DialogUtil.showToastShortLength("Please Enter Reallocation of Territory for RSO.. ");
            return false;
        } else if (RSO_Yes_No_Header.equalsIgnoreCase("YES")) {
            if (relocation != null&& relocation.isEmpty()) {
                DialogUtil.showToastShortLength("Please Enter No of dealers to be Managed By Existing RSO's.. ");
                return false;
            } else if (RSO_OUTOF_NETWORK != null&& RSO_OUTOF_NETWORK.isEmpty()) {
                DialogUtil.showToastShortLength("Please Enter No of dealers to be Managed.. ");
                return false;
            } else if (rso3 != null&& rso3.isEmpty()) {
                DialogUtil.showToastShortLength("Please Enter Dealers to be managed by Distributor Sales.. ");
                return false;

            } else {
                return true;
            }

        } else {
            return true;
        }


    }

    /**
     * Reads every input again instead of relying on the fields set by ValidateRSOJOIN, normalises
     * blanks and yes/no answers, then posts one form request and reads the first element of the
     * JSON array reply.
     */
    private void SaveJoiningData() {
        //Saving
        String userId = UserPref.i().getUserId();
        Distributorname = et_distributor.getText().toString().trim();
        CHB_Distributor = et_CHB_Distributor.getText().toString().trim();
        totaldistrictCD = et_totaldistrictCD.getText().toString().trim();
        T_Coverd = et_T_Coverd.getText().toString().trim();
        addtion_Dist = et_addtion_Dist.getText().toString().trim();
        addtion_Town = et_addtion_Town.getText().toString().trim();
        Repmntnew = tvRepmntnew.getText().toString().trim();
        RPRGS = et_RPRGS.getText().toString().trim();
        currentRSO = et_CURRENT_RSO.getText().toString().trim();
        // This value, and the proposed gross salary and total RSO count read below, are not
        // trimmed, so only a box that is fully empty becomes "000000".
        Current_RSO_GS = et_Current_RSO_GS.getText().toString();

        Existing_Dist_Sub_d = et_Existing_Dist_Sub_d.getText().toString().trim();
        Addtion_Subdealers = et_Addtion_Subdealers.getText().toString().trim();
        totalnewdealers = et_totalnewdealers.getText().toString().trim();
        DMC_Network = et_DMC_Network.getText().toString().trim();
        DMDSP_Network = et_DMDSP_Network.getText().toString().trim();
        RSO_Yes_No_Header = tvreallocation.getText().toString();
        RSOReqyesno = tvRSOReqyesno.getText().toString();
        Pro_RSO_GS = et_Pro_RSO_GS.getText().toString();
        Total_RSO_Count_Distributor = et_Total_RSO_Count_Distributor.getText().toString();


        // Maps the answer to a flag: "Yes" gives "1", while "No" or no pick at all (empty text)
        // gives "0".
        if (RSOReqyesno.equalsIgnoreCase("YES")) {
            rsoids = "1";
        } else if (RSOReqyesno.equalsIgnoreCase("NO")) {
            rsoids = "0";
        } else {
            rsoids = "0";
        }
        if (RSO_Yes_No_Header.equalsIgnoreCase("YES")) {
            rsoids2 = "1";
        } else if (RSO_Yes_No_Header.equalsIgnoreCase("NO")) {
            rsoids2 = "0";
        } else {
            rsoids2 = "0";
        }
        // When reallocation is not "YES", the three counts are sent as "000000", whatever the
        // hidden inputs hold.
        if (RSO_Yes_No_Header.equalsIgnoreCase("YES")) {
            relocation = et_relocation.getText().toString().trim();
            RSO_OUTOF_NETWORK = et_RSO_OUTOF_NETWORK.getText().toString().trim();
            rso3 = et_rso3.getText().toString().trim();
        } else {
            relocation = "000000";
            RSO_OUTOF_NETWORK = "000000";
            rso3 = "000000";
        }
        // Each optional input that is empty is sent as "000000", and a non-empty one is sent
        // unchanged; for example "" becomes "000000" and "12" stays "12".
        if (CHB_Distributor.isEmpty()) {
            CHB_Distributortext = "000000";
        } else {
            CHB_Distributortext = CHB_Distributor;
        }
        if (totaldistrictCD.isEmpty()) {
            totaldistrictCDtext = "000000";
        } else {
            totaldistrictCDtext = totaldistrictCD;
        }
        if (T_Coverd.isEmpty()) {
            T_Coverdtext = "000000";
        } else {
            T_Coverdtext = T_Coverd;
        }
        if (addtion_Dist.isEmpty()) {
            addtion_Disttext = "000000";
        } else {
            addtion_Disttext = addtion_Dist;
        }
        if (addtion_Town.isEmpty()) {
            addtion_Towntext = "000000";
        } else {
            addtion_Towntext = addtion_Town;
        }
        if (RPRGS.isEmpty()) {
            RPRGStext = "000000";
        } else {
            RPRGStext = RPRGS;
        }

        if (Current_RSO_GS.isEmpty()) {
            Current_RSO_GStext = "000000";
        } else {
            Current_RSO_GStext = Current_RSO_GS;
        }
        if (Pro_RSO_GS.isEmpty()) {
            Pro_RSO_GStext = "000000";
        } else {
            Pro_RSO_GStext = Pro_RSO_GS;
        }
        if (Total_RSO_Count_Distributor.isEmpty()) {
            Total_RSO_Count_Distributortrext = "000000";
        } else {
            Total_RSO_Count_Distributortrext = Total_RSO_Count_Distributor;
        }

        // The last argument makes the dialog non-cancelable, so it blocks the form until a
        // callback dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        // Sets up the networking library with the activity and turns on request logging before the
        // request is built.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.enableLogging();
        // Every value is posted as a form body parameter; DistributorSAPCode and Attribute1 come
        // from the distributor picker, while id and Attribute2 to Attribute5 are fixed at "0".
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/RSOJoiningProcessSave")
                .addBodyParameter("id", "0")
                .addBodyParameter("UserId", userId)
                .addBodyParameter("DistributorSAPCode", sapcodenew)
                .addBodyParameter("Distributor_Cat", CHB_Distributortext)
                .addBodyParameter("TotalDistrict", totaldistrictCDtext)
                .addBodyParameter("TotalTown", T_Coverdtext)
                .addBodyParameter("Additional_District", addtion_Disttext)
                .addBodyParameter("Additional_Town", addtion_Towntext)
                .addBodyParameter("JoiningType", Repmntnew)
                .addBodyParameter("Pre_RSO_GrossSalary", RPRGStext)
                .addBodyParameter("Current_RSO", currentRSO)
                .addBodyParameter("CR_GrossSalary", Current_RSO_GStext)
                .addBodyParameter("Additional_RSO", rsoids)
                .addBodyParameter("Proposed_RSO_GrossSalary", Pro_RSO_GStext)
                .addBodyParameter("Total_RSOCountWithDistributor", Total_RSO_Count_Distributortrext)
                .addBodyParameter("ExistingTotal_DealerNetwork", Existing_Dist_Sub_d)
                .addBodyParameter("TotalNew_DealerNetwork", Addtion_Subdealers)
                .addBodyParameter("Additional_NewSupervisor", totalnewdealers)
                .addBodyParameter("DealerManaged_byCurrentRSO", DMC_Network)
                .addBodyParameter("DealerManaged_byDistributorSR", DMDSP_Network)
                .addBodyParameter("RSO_Territory", rsoids2)
                .addBodyParameter("NoOfDealer_ManagedbyExistingRSO", relocation)
                .addBodyParameter("NoOfDealer_ManagedbyNewRSO", RSO_OUTOF_NETWORK)
                .addBodyParameter("DealerManagedbyDS", rso3)
                .addBodyParameter("Attribute1", distributorname)
                .addBodyParameter("Attribute2", "0")
                .addBodyParameter("Attribute3", "0")
                .addBodyParameter("Attribute4", "0")
                .addBodyParameter("Attribute5", "0")
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() { // passing a JSONArray directly
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first element is read; an empty array makes getJSONObject
                            // throw JSONException, which is handled below.
                            JSONObject res = response.getJSONObject(0);
                            // Shows the server's Status text whatever it says; a missing Status
                            // key throws and goes to the catch.
                            Toast.makeText(getContext(), "" + res.getString("Status"), Toast.LENGTH_LONG).show();

                            // Only this status, compared ignoring case, closes the form by popping
                            // the back stack; any other status keeps the entered values for
                            // another try.
                            if (res.optString("Status").
                                    equalsIgnoreCase
                                            ("DATA UPLOADED SUCCESSFULLY...")) {

                                getActivity().getSupportFragmentManager().popBackStack();

                            }

                            loading.dismiss();
                        } catch (JSONException e2) {

                            // Parse failures show the exception message and still dismiss the
                            // dialog, so the screen becomes usable again.
                            Toast.makeText(getContext(), "" + e2.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network or HTTP failures log the message, dismiss the dialog and show
                        // the shared server-error dialog.
                        Log.i("ResponseSaveJoining", "SaveJoiningData onError: " + error.getMessage());
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }




    /**
     * Distributor picked in the popup, or matched through objTemp in GetDistributor.
     */
    Distributor distributor1;
    /**
     * SAP code of the picked distributor as text, sent unchanged as DistributorSAPCode.
     */
    String sapcodenew;
    /**
     * Opens an anchored list popup for the given Type. Only "Distributor" has a case; its rows are
     * drawn by ArrayAdapter from each Distributor's toString.
     */
    private void showDropDown(TextView tvRPTYPE, String Type) {
        ListPopupWindow popupWindow = new ListPopupWindow(requireContext());
        switch (Type) {
            case "Distributor":
                // Makes sure the adapter gets a list, so the popup can still open when nothing has
                // loaded.
                if (distributorList == null)
                    distributorList = new ArrayList<>();
                ArrayAdapter<Distributor> Distributor = new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, distributorList);
                popupWindow.setAdapter(Distributor);
                break;

        }
        popupWindow.setAnchorView(tvRPTYPE);
        popupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        popupWindow.setModal(true);
        popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (Type) {

                    case "Distributor": {
                        // position indexes distributorList; the name is shown in the anchor and
                        // stored for upload, and the SAP code is stored twice: as a double for
                        // validation and as text for the request.
                        selectedOption = String.valueOf(distributorList.get(position).getChannelPartnerName());
                        distributor1 = distributorList.get(position);
                        sapcode= Double.parseDouble(distributorList.get(position).getSAPCode());
                        sapcodenew=distributorList.get(position).getSAPCode();
                        distributorname=distributorList.get(position).getChannelPartnerName();
                    }
                    break;
                }
                // The anchor TextView shows the picked partner name, and the popup closes.
                tvRPTYPE.setText(selectedOption);
                popupWindow.dismiss();
            }
        });

        popupWindow.show();
    }

    /**
     * Optional record; when it has a "Distributor" value, GetDistributor preselects the
     * distributor with that SAP code and shows its name.
     */
    JSONObject objTemp;

    /**
     * Replaces distributorList with a fresh list, then fills it when the reply arrives; the
     * progress dialog blocks the screen until either callback runs.
     */
    public void GetDistributor() {
        distributorList = new ArrayList<>();
        ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUserDistributor")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() { // passing a JSONArray directly
            @Override
            public void onResponse(JSONArray response) {
                // Logs the raw reply before parsing.
                Log.e("Response ", String.valueOf(response));

                // Each element needs SAPCode and ChannelPartnerName; an element missing either
                // shows a toast and is skipped, and the loop goes on to the next element.
                for (int i = 0; i < response.length(); i++) {

                    JSONObject jsonObject = null;

                    try {

                        jsonObject = response.getJSONObject(i);

                        Distributor distributor = new Distributor();
                        distributor.setSAPCode(jsonObject.getString("SAPCode"));
                        distributor.setChannelPartnerName(jsonObject.getString("ChannelPartnerName"));

                        distributorList.add(distributor);

                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }

                }
                // SAP codes are compared ignoring case, and when several match, the last match
                // becomes distributor1.
                if (objTemp != null) {
                    try {
                        if (objTemp.has("Distributor") && objTemp.getString("Distributor") != null) {
                            for (Distributor distributor : distributorList) {
                                if (distributor.getSAPCode().equalsIgnoreCase(objTemp.getString("Distributor"))) {
                                    distributor1 = distributor;
                                }
                            }
                            tvDistributornew.setText(distributor1.getChannelPartnerName());
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
                // Dismissed only after the whole array is parsed and any preselection is done.
                loading.dismiss();
                ArrayAdapter<Distributor> adapterSessionChannelPartner = new ArrayAdapter<>(
                        getActivity(), R.layout.spinner_item, distributorList);
                adapterSessionChannelPartner.setDropDownViewResource(R.layout.spinner_item);
            }

            @Override
            public void onError(ANError error) {
                // Logs the error body sent by the server, then shows the shared server-error
                // dialog.
                Log.i("GetDistributor", "GetDistributor onError: " + error.getErrorBody());
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

}
