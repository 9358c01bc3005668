/*
 * Runs a form that records one dealer for market mapping and posts it to a web service. On start
 * it loads, in parallel, the state list, the classification radio buttons, the RSO list and the
 * competitor rows. State, district and town are chosen in a cascade: a state choice loads its
 * districts, and a district choice loads its towns. Two shop images come from the camera or the
 * gallery and are kept as Base64 strings. The optional dealer dialog fills the dealer type, name
 * and RSO fields. Submit runs validate, sends every value as form fields, and on success replaces
 * the fragment with HomeFragment.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Distt;
import com.galdarix.hmisempower.model.RSO;
import com.galdarix.hmisempower.model.State;
import com.galdarix.hmisempower.model.Town;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with AddCompetetorAdapter as its AdditionListener. submit reads the competitor rows
 * straight from the adapter, not from callbacks.
 */
public class UniverseMMFragment extends Fragment implements AddCompetetorAdapter.AdditionListener {

    /**
     * The host is cast to Main2Activity so its header and menu can be hidden while the form is
     * shown.
     */
    Main2Activity main2Activity;
    TextView tvSelectState, tvSelectDistrict, tvSelectTown;
    RadioGroup rg_dealer;

    //Image
    ImageView ivCaptureFrontImage, ivCaptureInsideImage;
    LinearLayout llImageLayout2, llImageLayout1, llcaptureImage1, llcaptureImage2;
    //Form
    Button btnSubmit;

    /**
     * Filled by LoadRSO and shown in the dealer dialog spinner. LoadRSO adds to this list as it
     * stands rather than building a new one.
     */
    ArrayList<RSO> rso_list = new ArrayList<RSO>();
    /**
     * Set only from the dealer dialog. They stay "" when the dialog is never opened, and submit
     * sends them either way.
     */
    String rsoName = "", distritutorName = "", dealerType = "";

    EditText ed_delaer_name, ed_counter_size, ed_owner_name, ed_contact_number, ed_sales_value, ed_dealer_address, ed_dealer_pincode;
    EditText cp_ac, cp_ce, cp_ref, cp_wm, cd_ac, cd_ref, cd_wm, cd_ce;
    RadioGroup rg_classification;
    RecyclerView rv_sellout;

    //image
    String frontImageLocation, frontImageName, inside_Image_Location, inside_Image_Name, classification;

    /**
     * One progress dialog shared by getState, LoadDistrict, LoadTown and submit. Each of these
     * replaces it, and LoadCompetitorNames closes it on completion, whichever request opened it.
     */
    ProgressDialog pdialog;

    //Dropdown Data
    ArrayList<State> states = new ArrayList<>();
    /**
     * Rebuilt by each LoadDistrict response, with a "Select" entry that has an empty id at index
     * 0.
     */
    ArrayList<Distt> distts = new ArrayList<>();
    /**
     * Rebuilt by each LoadTown response, with the same "Select" placeholder at index 0.
     */
    ArrayList<Town> town_list = new ArrayList<>();

    /**
     * Display text of the most recent dropdown pick, whichever list it came from. It is copied
     * into the label and into the matching flag field.
     */
    String selectedOption = "";
    /**
     * Id of the chosen district, sent as districtId by submit.
     */
    String selectedId = "";
    /**
     * Id of the chosen state. It is sent by submit and passed to LoadDistrict and LoadTown.
     */
    String selectedStateId = "";

    /**
     * stateId, districtId and townId hold the chosen entry's display text, or "" when the
     * placeholder is chosen. They are null until the first pick, and validate checks them only for
     * presence. selectTownid holds the town id that submit sends.
     */
    String stateId, districtId, townId, selectTownid = "";
    /**
     * Slot, "front" or "inside", that the next camera result fills. It is set in chooser only when
     * the camera path is taken.
     */
    String  imgType;
    String  id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_universe_mm_new, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if this fragment is hosted by any other activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        tvSelectState = (TextView) view.findViewById(R.id.tvSelectState);
        tvSelectDistrict = (TextView) view.findViewById(R.id.tvSelectDistrict);
        tvSelectTown = (TextView) view.findViewById(R.id.tvSelectTown);

        // Each label opens a popup over the list for its level. Only the State list is loaded at
        // start; the others fill after a pick at the level above.
        tvSelectState.setOnClickListener(view1 -> showDropDown(tvSelectState, "State"));
        tvSelectDistrict.setOnClickListener(view1 -> showDropDown(tvSelectDistrict, "District"));
        tvSelectTown.setOnClickListener(view1 -> showDropDown(tvSelectTown, "Town"));

        rg_dealer = (RadioGroup) view.findViewById(R.id.rg_dealer);
        //Image code ......
        ivCaptureFrontImage = (ImageView) view.findViewById(R.id.ivCaptureFrontImage);
        ivCaptureInsideImage = (ImageView) view.findViewById(R.id.ivCaptureInsideImage);

        llImageLayout2 = (LinearLayout) view.findViewById(R.id.llImageLayout2);
        llImageLayout1 = (LinearLayout) view.findViewById(R.id.llImageLayout1);

        llcaptureImage1 = (LinearLayout) view.findViewById(R.id.llcaptureImage1);
        llcaptureImage2 = (LinearLayout) view.findViewById(R.id.llcaptureImage2);
        //Form
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        ed_delaer_name = (EditText) view.findViewById(R.id.ed_dealer_name);
        rg_classification = (RadioGroup) view.findViewById(R.id.rg_classification);
        ed_counter_size = (EditText) view.findViewById(R.id.ed_counter_size);
        ed_owner_name = (EditText) view.findViewById(R.id.ed_owner_name);
        ed_contact_number = (EditText) view.findViewById(R.id.ed_contact_number);
        ed_sales_value = (EditText) view.findViewById(R.id.ed_sales_value);
        ed_dealer_address = (EditText) view.findViewById(R.id.ed_dealer_address);
        ed_dealer_pincode = (EditText) view.findViewById(R.id.ed_dealer_pincode);
        //comp
        cp_ac = (EditText) view.findViewById(R.id.cp_ac);
        cp_ce = (EditText) view.findViewById(R.id.cp_ce);
        cp_ref = (EditText) view.findViewById(R.id.cp_ref);
        cp_wm = (EditText) view.findViewById(R.id.cp_wm);
        //dealer
        cd_ac = (EditText) view.findViewById(R.id.cd_ac);
        cd_ref = (EditText) view.findViewById(R.id.cd_ref);
        cd_wm = (EditText) view.findViewById(R.id.cd_wm);
        cd_ce = (EditText) view.findViewById(R.id.cd_ce);


        //selloutRecycler
        rv_sellout = (RecyclerView) view.findViewById(R.id.rv_sellout);

        rg_dealer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                // Only checking the yes button opens the dealer dialog. Switching back to no
                // leaves dealerType, distritutorName and rsoName as the dialog set them, and
                // submit still sends them.
                if (rg.getCheckedRadioButtonId() == R.id.rb_yes) {
                    ShowDialgoge();
                }
            }
        });
        rg_classification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The tag was set to the row's Id in LoadClassification, so classification carries
                // that id and not the shown name.
                RadioButton radioButton = rg_classification.findViewById(checkedId);
                classification = radioButton.getTag().toString();
            }
        });


        // llcaptureImage2 and llImageLayout2 belong to the front slot; llcaptureImage1 and
        // llImageLayout1 belong to the inside slot.
        llcaptureImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("front");

            }
        });
        llcaptureImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("inside");

            }
        });
        //Retake Front And Inside Activity

        llImageLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("front");
            }
        });
        // The image layouts, shown once an image is set, reopen chooser for the same slot, so a
        // new pick overwrites that slot's name and Base64 fields.
        llImageLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("inside");

            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate shows a toast for the first missing value and returns false, so nothing
                // is sent until every check passes.
                if (validate()) {
                    submit();
                }
            }
        });


        // Without a network nothing is loaded, so the dropdowns, classification group, RSO spinner
        // and competitor list stay empty for this view.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // getState closes this dialog right away and shows its own. The other three loaders
            // each show a separate non-cancelable "LOADING..." dialog, so several dialogs can be
            // up at once.
            pdialog = new ProgressDialog(getActivity());
            pdialog.setMessage("Please wait..");
            pdialog.show();
            getState();
            LoadClassification();
            LoadRSO();
            LoadCompetitorNames();
        }

    }

    /**
     * Builds a fresh popup on each tap. It binds the list for s as it is at that moment, so a list
     * still loading shows whatever it held before.
     */
    private void showDropDown(TextView textView, String s) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        switch (s) {
            case "State":
                // ArrayAdapter draws each row from the object's toString, and the click handler
                // uses String.valueOf on the same object, so the label shows exactly the row text.
                ArrayAdapter<State> adapter = new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, states);
                listPopupWindow.setAdapter(adapter);
                break;

            case "District":
                ArrayAdapter<Distt> districtAdapter = new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, distts);
                listPopupWindow.setAdapter(districtAdapter);
                break;

            case "Town":
                ArrayAdapter<Town> townAdapter = new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, town_list);
                listPopupWindow.setAdapter(townAdapter);
                break;

            default:
                ArrayAdapter<String> defaultAdapter = new ArrayAdapter<>(requireContext(), R.layout.sample_list_item, new ArrayList<>());
                listPopupWindow.setAdapter(defaultAdapter);
                break;
        }

        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // A modal popup takes outside touches and closes without a pick, which leaves all
        // selection fields unchanged.
        listPopupWindow.setModal(true);

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (s) {
                    case "State":
                        // A new state clears the district and town ids and flags, so an earlier
                        // lower choice fails validate until it is picked again. The District and
                        // Town labels and the town_list contents are not reset here.
                        State selectedState = states.get(position);
                        selectedStateId = selectedState.getState_Id();
                        selectedOption = String.valueOf(states.get(position));
                        selectedId = "";
                        districtId = "";
                        selectTownid = "";
                        townId = "";

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            // Example: picking the "Select" row gives selectedStateId "" and
                            // stateId "", so validate later shows "Please select a State".
                            // LoadDistrict is still called, with an empty id.
                            stateId = TextUtils.isEmpty(selectedStateId) ? "" : selectedOption;
                            LoadDistrict(selectedStateId);
                        }
                        break;

                    case "District":
                        Distt selectedDistrict =  distts.get(position);
                        selectedId = selectedDistrict.getDistrict_Id();
                        selectedOption = String.valueOf(distts.get(position));
                        districtId = TextUtils.isEmpty(selectedId) ? "" : selectedOption;
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            districtId = TextUtils.isEmpty(selectedId) ? "" : selectedOption;
                            // Arguments go in the order district, then state, matching LoadTown's
                            // signature.
                            LoadTown(selectedId, selectedStateId);

                        }

                        break;

                    case "Town":
                        Town selectedTown =  town_list.get(position);
                        // Town is the last level, so no request follows. Only the id and flag are
                        // stored.
                        selectTownid = selectedTown.getTown_Id();
                        selectedOption = String.valueOf(town_list.get(position));
                        townId = TextUtils.isEmpty(selectTownid) ? "" : selectedOption;
                        break;
                }

                // The label takes the picked text even for the "Select" row, so it always matches
                // the flag fields.
                textView.setText(selectedOption);
                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.show();
    }

    /**
     * Closes any shown shared dialog, opens a new one and posts the user id. The JSON array is
     * turned into states, and the dialog closes on either outcome.
     */
    void getState() {
        String userId = UserPref.i().getUserId();

        if (pdialog != null) {
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
        }

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // Turns on the networking library's request logging for every later request in the app,
        // not just this one.
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartLoadState")
                .addBodyParameter("UserId", userId)
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is replaced rather than appended to, so a repeated load does
                        // not duplicate rows. "Select" with an empty id stays at index 0.
                        states = new ArrayList<State>();
                        State s = new State();
                        s.setState_Name("Select");
                        s.setState_Id("");
                        states.add(0, s);

                        // A row that lacks State_Id or State_Name throws JSONException. It is
                        // skipped with a toast, and the loop goes on with the next row.
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                s = new State();
                                s.setState_Id(jsonObject.getString("State_Id"));
                                s.setState_Name(jsonObject.getString("State_Name"));
                                states.add(s);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Runs after the loop even when some rows failed, so the dialog always
                        // closes once the response arrives.
                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }


    //Form Started

    void submit() {

        // A new shared dialog is opened without closing the previous one. Either callback below
        // closes it.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // Every value below is sent as a form field. None of them is checked here; submit relies
        // on validate having run first.
        String userId = UserPref.i().getUserId();
        // Without the adapter installed by setAdapter, which runs only after LoadCompetitorNames
        // succeeds, an empty list is sent. getData becomes the compititionData field as Gson JSON.
        ArrayList<CompRequest> addCompetetor = rv_sellout.getAdapter() == null ? new ArrayList<>() : ((AddCompetetorAdapter) rv_sellout.getAdapter()).getData();
        // Image fields carry the Base64 JPEG text and a file name from onActivityResult. Latitude,
        // longitude and address are read from shared preferences under keys this file does not
        // write. id is always "0", and the yes/no dealer flag is sent as the string "true" or
        // "false".
        Gson gson = new Gson();
        //Create Data to Send .....


        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/UniverseMarketMappingSave")
                .addBodyParameter("userId", userId)
                .addBodyParameter("id", "0")
                .addBodyParameter("stateId", selectedStateId)
                .addBodyParameter("districtId", selectedId)
                .addBodyParameter("townId", selectTownid)
                .addBodyParameter("dealerName", ed_delaer_name.getText().toString())
                .addBodyParameter("pincode", ed_dealer_pincode.getText().toString())
                .addBodyParameter("dealerAddress", ed_dealer_address.getText().toString())
                .addBodyParameter("isHaier", rg_dealer.getCheckedRadioButtonId() == R.id.rb_yes ? "true" : "false")
                .addBodyParameter("dealerType", dealerType)
                .addBodyParameter("distritutorName", distritutorName)
                .addBodyParameter("rsoName", rsoName)
                .addBodyParameter("classification", classification)
                .addBodyParameter("counterSize", ed_counter_size.getText().toString())
                .addBodyParameter("ownerName", ed_owner_name.getText().toString())
                .addBodyParameter("contactNumber", ed_contact_number.getText().toString())
                .addBodyParameter("cpSalesValue", ed_sales_value.getText().toString())
                .addBodyParameter("cpREFQty", cp_ref.getText().toString())
                .addBodyParameter("cpACQty", cp_ac.getText().toString())
                .addBodyParameter("cpWMQty", cp_wm.getText().toString())
                .addBodyParameter("cpCEQty", cp_ce.getText().toString())
                .addBodyParameter("frontImageName", frontImageName)
                .addBodyParameter("frontImageLocation", frontImageLocation)
                .addBodyParameter("innerImageName", inside_Image_Name)
                .addBodyParameter("innerImageLocation", inside_Image_Location)
                .addBodyParameter("locationAddress", SharedpreferenceUtility.getInstance().getString("current_address"))
                .addBodyParameter("latitude", SharedpreferenceUtility.getInstance().getString("current_lat"))
                .addBodyParameter("longitude", SharedpreferenceUtility.getInstance().getString("current_lang"))
                .addBodyParameter("compititionData", gson.toJson(addCompetetor))
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    // Any JSON array reply counts as success, whatever it contains. A non-array
                    // reply or a failed request goes to onError.
                    @Override
                    public void onResponse(JSONArray response) {
                        DialogUtil.showToastShortLength("Data Successfully Saved");
                        // The form is replaced by HomeFragment and the step is added to the back
                        // stack, so Back returns to the container's earlier content.
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        transaction.replace(R.id.frame, new HomeFragment(), "").addToBackStack("");
                        // commitAllowingStateLoss does not throw if the activity has already saved
                        // its state, which can happen while the request is running.
                        transaction.commitAllowingStateLoss();
                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });


    }


    //LoadDistrict
    public void LoadDistrict(String stateId) {

        // Same pattern as getState: close the current shared dialog, open a new one, post, and
        // rebuild the list from the reply.
        if (pdialog != null) {
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
        }

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", stateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A new list is built on each reply, so districts from an earlier state do
                        // not remain.
                        distts = new ArrayList<Distt>();
                        Distt s = new Distt();
                        s.setDistrict_Name("Select");
                        s.setDistrict_Id("");
                        distts.add(0, s);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                s = new Distt();
                                s.setDistrict_Id(jsonObject.getString("District_Id"));
                                s.setDistrict_Name(jsonObject.getString("District_Name"));
                                distts.add(s);

                            } catch (JSONException e) {
                                // A bad row closes the dialog at once, but later rows are still
                                // parsed and the dialog is closed again after the loop.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }

                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    //LoadTown

    public void LoadTown(String districtId, String stateId) {

        if (pdialog != null) {
            if (pdialog.isShowing()) {
                pdialog.dismiss();
            }
        }

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // Both ids are sent, in the shape the LoadTown service takes. The stateId and districtId
        // names here are the method's parameters, not the flag fields.
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Rebuilt on each reply with a "Select" placeholder first, matching the
                        // District and State lists.
                        town_list = new ArrayList<Town>();
                        Town s = new Town();
                        s.setTown_Name("Select");
                        s.setTown_Id("");
                        town_list.add(0, s);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonObject = response.getJSONObject(i);
                                s = new Town();
                                s.setTown_Id(jsonObject.getString("Town_Id"));
                                s.setTown_Name(jsonObject.getString("Town_Name"));
                                town_list.add(s);

                            } catch (JSONException e) {
                                // Shown once for each row that cannot be parsed. The remaining
                                // rows are still added.
                                Toast.makeText(getActivity(), "Town not Exist ", Toast.LENGTH_SHORT).show();
                            }
                        }
                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    //Form End

    //load Classification
    public void LoadClassification() {
        // The arguments make the dialog non-indeterminate and non-cancelable, so the back key
        // cannot close it. Only the callbacks below close it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageClassification")
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                // Each row becomes a radio button appended to rg_classification.
                                // The rows are not cleared first, so a second load would add a
                                // second set.
                                RadioButton rb = new RadioButton(getActivity());
                                rb.setText(response.getJSONObject(i).getString("ClassificationName"));
                                // The Id is stored as the tag, and the checked-change listener in
                                // onViewCreated reads it into classification.
                                rb.setTag(response.getJSONObject(i).getString("Id"));
                                rb.setTypeface(AppConstants.Montserrat_Regular);
                                rg_classification.addView(rb);
                            }
                            // An exception stops the loop; buttons added before the failing row
                            // remain, and the dialog still closes.
                            loading.dismiss();
                        } catch (Exception e) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    //Load RSO

    public void LoadRSO() {
        // Posts the user id and fills rso_list for the dealer dialog spinner.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMRSOList")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The placeholder is inserted at index 0 of the current list and the reply
                        // rows are appended after it.
                        RSO r = new RSO();
                        r.setFullName("Select");
                        r.setUserId("");
                        rso_list.add(0, r);

                        try {
                            for (int i = 0; i < response.length(); i++) {
                                RSO users = new RSO();
                                users.setUserId(response.getJSONObject(i).getString("UserId"));
                                users.setFullName(response.getJSONObject(i).getString("FullName"));
                                rso_list.add(users);
                            }

                        } catch (Exception e) {
                            // A parse failure stops at the failing row, and the rows already added
                            // stay in the list.
                            loading.dismiss();
                        }
                        loading.dismiss();


                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    //dealer dialogue

    private void ShowDialgoge() {
        // The RSO choice is cleared on each opening so an earlier pick is not carried over.
        // dealerType and distritutorName keep their values until the user changes them here.
        rsoName = "";
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_haier_dealer);

        dialog.show();
        // Not cancelable, so the only way out is tv_ok. It closes only once a dealer type is
        // checked and the name field is filled.
        dialog.setCancelable(false);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        Spinner sp_rso = (Spinner) dialog.findViewById(R.id.spin_rso);
        // The spinner shows rso_list directly. If LoadRSO has not returned yet, the list holds no
        // rows.
        final ArrayAdapter<RSO> rso_adapter = new ArrayAdapter<RSO>(getActivity(), R.layout.spinner_item, rso_list);
        rso_adapter.setDropDownViewResource(R.layout.spinner_item);
        sp_rso.setAdapter(rso_adapter);

        final EditText ed_distributor_name = (EditText) dialog.findViewById(R.id.ed_distributor_name);
        RadioGroup rg_type = (RadioGroup) dialog.findViewById(R.id.rg_dealer_type);
        RadioButton rb_distributor = (RadioButton) dialog.findViewById(R.id.rb_dist);
        RadioButton rb_sub_dealer = (RadioButton) dialog.findViewById(R.id.rb_sub_dealer);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg_type, int i) {
                // The name field is shown only once a type is chosen. Its hint names what to enter
                // and is reused in the toast at OK.
                ed_distributor_name.setVisibility(View.VISIBLE);
                // Distributor stores rb_dist's text and asks for a dealer name. Sub-dealer stores
                // rb_sub_dealer's text and asks for a distributor name.
                if (R.id.rb_dist == i) {
                    dealerType = rb_distributor.getText().toString();
                    ed_distributor_name.setHint("Dealer Name");
                } else if (R.id.rb_sub_dealer == i) {
                    dealerType = rb_sub_dealer.getText().toString();
                    ed_distributor_name.setHint("Distributor Name");
                }
            }
        });
        sp_rso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RSO rso = rso_adapter.getItem(i);
                // The placeholder has an empty id, so choosing it leaves rsoName unchanged.
                // rsoName stores the RSO's UserId, not FullName. The spinner also reports its
                // first position when first laid out, and that call hits this same check.
                if (!rso.getUserId().equals("")) {
                    rsoName = rso.getUserId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                distritutorName = ed_distributor_name.getText().toString();
                // -1 is the RadioGroup value for no checked button.
                if (rg_type.getCheckedRadioButtonId() == -1) {
                    DialogUtil.showToastShortLength("Please Select a dealer type");
                } else if (TextUtils.isEmpty(distritutorName)) {
                    DialogUtil.showToastShortLength("Please Add " + ed_distributor_name.getHint().toString());
                } else {
                    dialog.dismiss();
                }

            }
        });
        // Width is 6/7 of the screen width in pixels, and height wraps the content. Example: a
        // 1080 px wide screen gives 1080 * 6 / 7 = 925 with integer division.
        DisplayMetrics metrix = getResources().getDisplayMetrics();
        int width = metrix.widthPixels;
        int height = metrix.heightPixels;
        dialog.getWindow().setLayout(width * 6 / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    //Image Work Start ....

    //for Competitors Addition
    ArrayList<String> alProductCategory;

    /**
     * Posts the user id and passes the raw reply to setAdapter. The competitor rows are built by
     * AddCompetetorAdapter, not here.
     */
    public void LoadCompetitorNames() {
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Closes its own loading dialog and also the shared pdialog, whichever
                        // request last opened it.
                        loading.dismiss();
                        if (pdialog != null) {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }
                        }
                        // Installing the adapter is what gives submit competitor data to send.
                        // Until this runs, rv_sellout has no adapter.
                        setAdapter(response);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        if (pdialog != null) {
                            if (pdialog.isShowing()) {
                                pdialog.dismiss();
                            }
                        }
                        loading.dismiss();
                    }
                });
    }

    // on here count has been updated
    @Override
    public void onCountUpdate(ArrayList<CompRequest> request) {

    }

    /**
     * Wraps the reply in AddCompetetorAdapter with this fragment as listener and shows it in
     * rv_sellout.
     */
    private void setAdapter(JSONArray response) {
        AddCompetetorAdapter sellOutAdapter;
        // With no arguments the dealer id is "". If arguments exist without the "dealer_id" key,
        // Bundle.getString returns null.
        if (getArguments() == null) {
            sellOutAdapter = new AddCompetetorAdapter(this, response, "");
        } else
            sellOutAdapter = new AddCompetetorAdapter(this, response, getArguments().getString("dealer_id"));
        rv_sellout.setAdapter(sellOutAdapter);
    }

    /**
     * Request 1001 is the camera. Its result carries a "URI" extra, and imgType, set in chooser,
     * decides the slot. Requests 1 and 2 come from pickImage for front and inside. Both paths
     * swap the placeholder layout for the image layout, and they use different Base64 encoders. Any failure ends in a toast and leaves the earlier values in place.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // A null data or a missing "URI" extra throws here, and the outer catch turns
                    // it into a toast.
                    Uri imageUri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap imageBitMap = Utils.getBitmap(getContext(), imageUri);
                    if (imageBitMap != null) {
                        // imgType was set in chooser just before the camera started, so it names
                        // the slot that was tapped.
                        if (imgType.equals("front")) {
                            llImageLayout2.setVisibility(View.VISIBLE);
                            llcaptureImage2.setVisibility(View.GONE);
                            ivCaptureFrontImage.setImageBitmap(imageBitMap);
                            // The name is the last path segment. Example: a path ending
                            // "/pics/IMG_1.jpg" gives "IMG_1.jpg".
                            frontImageName = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                            frontImageLocation = Utils.getBase64EncodedString(imageBitMap);
                        } else if (imgType.equals("inside")) {
                            llImageLayout1.setVisibility(View.VISIBLE);
                            llcaptureImage1.setVisibility(View.GONE);
                            ivCaptureInsideImage.setImageBitmap(imageBitMap);
                            inside_Image_Name = imageUri.getPath().substring(imageUri.getPath().lastIndexOf("/") + 1);
                            inside_Image_Location = Utils.getBase64EncodedString(imageBitMap);
                        }
                    }
                }
            } else {
                // The result code is not checked for gallery picks. A cancelled pick usually
                // arrives with null data and returns here.
                if (requestCode == 1) {
                    if (data == null) {
                        return;
                    }
                    try {
                        // openInputStream can throw for a URI it cannot open. The inner catch
                        // shows the message and returns.
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        // decodeStream returns null for data it cannot decode as an image.
                        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));

                        frontImageName = getFileName(data.getData());

                        llImageLayout2.setVisibility(View.VISIBLE);
                        llcaptureImage2.setVisibility(View.GONE);
                        ivCaptureFrontImage.setImageBitmap(bitmap);
                        frontImageLocation = getEncoded64ImageStringFromBitmap(bitmap);
                    } catch (Exception error) {
                        //Display an error
                        DialogUtil.showToastLongLength("Error: " + error.getMessage());
                        return;
                    }
                } else if (requestCode == 2) {
                    if (data == null) {
                        return;
                    }
                    try {

                        // Here the name is read before the stream is opened, while the front path
                        // reads it after decoding. Both finish before the layout swap.
                        inside_Image_Name = getFileName(data.getData());
                        InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                        Bitmap bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                        llImageLayout1.setVisibility(View.VISIBLE);
                        llcaptureImage1.setVisibility(View.GONE);
                        ivCaptureInsideImage.setImageBitmap(bitmap);
                        inside_Image_Location = getEncoded64ImageStringFromBitmap(bitmap);
                    } catch (Exception error) {
                        //Display an error
                        DialogUtil.showToastLongLength("Error: " + error.getMessage());
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            //Display an error
            DialogUtil.showToastLongLength("Error: " + ex.getMessage());
        }
    }

    /**
     * Compresses in memory to JPEG and returns the bytes as Base64 text for a form field.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 40 on the 0 to 100 scale keeps the Base64 string small at the cost of image
        // detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteArray = stream.toByteArray();
        // NO_WRAP leaves out line breaks, so the whole image is one unbroken string.
        String imageString = Base64.encodeToString(byteArray, Base64.NO_WRAP);
        return imageString;
    }

    /**
     * Checks run in a fixed order, and only the first failure is reported. Example: after a state
     * pick districtId is "", so the user sees "Please select a District" even if every later field
     * is also empty.
     */
    private boolean validate() {

        // The null checks cover flags never assigned, because stateId, districtId and townId start
        // null until a dropdown pick.
        if (stateId == null) {
            DialogUtil.showToastShortLength("Please select a State");
            return false;
        } else if (stateId.equals("")) {
            DialogUtil.showToastShortLength("Please select a State");
            return false;
        } else if (districtId == null) {
            DialogUtil.showToastShortLength("Please select a District");
            return false;
        } else if (districtId.equals("")) {
            DialogUtil.showToastShortLength("Please select a District");
            return false;
        } else if (townId == null) {
            DialogUtil.showToastShortLength("Please select a Town");
            return false;
        } else if (townId.equals("")) {
            DialogUtil.showToastShortLength("Please select a Town");
            return false;
        } else if (TextUtils.isEmpty(ed_delaer_name.getText().toString())) {
            DialogUtil.showToastShortLength("Add Dealer Name");
            return false;
        } else if (TextUtils.isEmpty(ed_dealer_address.getText().toString())) {
            DialogUtil.showToastShortLength("Add Dealer Address");
            return false;
        } else if (TextUtils.isEmpty(ed_dealer_pincode.getText().toString())) {
            DialogUtil.showToastShortLength("Add Dealer Pincode");
            return false;
        } else if (rg_dealer.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please Verify is it Acme Dealer or not");
            return false;
        } else if (rg_classification.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please select classification");
            return false;
        } else if (TextUtils.isEmpty(ed_counter_size.getText().toString())) {
            DialogUtil.showToastShortLength("Add ShowRoom Size");
            return false;
        } else if (TextUtils.isEmpty(ed_owner_name.getText().toString())) {
            DialogUtil.showToastShortLength("Add Owner Name");
            return false;
        } else if (TextUtils.isEmpty(ed_contact_number.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Contact Number");
            return false;
        } else if (TextUtils.isEmpty(ed_sales_value.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Sales Value ");
            return false;
        } else if (TextUtils.isEmpty(cp_ref.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP REF ");
            return false;
        } else if (TextUtils.isEmpty(cp_wm.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP WM ");
            return false;
        } else if (TextUtils.isEmpty(cp_ce.getText().toString())) {
            DialogUtil.showToastShortLength("Add CE CE ");
            return false;
        } else if (TextUtils.isEmpty(cp_ac.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP AC ");
            return false;
        } else if (inside_Image_Location == null) {
            DialogUtil.showToastShortLength("Add Inside Image");
            return false;
        } else if (frontImageLocation == null) {
            DialogUtil.showToastShortLength("Add Front Image");
            return false;
        } else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        return true;
    }


    /**
     * Opens any app that can return image content. The request code names the slot for
     * onActivityResult.
     */
    public void pickImage(String imageType) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // Any type other than "front" uses request code 2, the inside slot.
        if (imageType.equals("front")) {
            startActivityForResult(intent, 1);

        } else {
            startActivityForResult(intent, 2);

        }
    }

    /**
     * The dialog title is a styled TextView. The tapped item is compared by its label text, so
     * renaming an item means changing both the array and the comparisons.
     */
    private void chooser(final String imgType) {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery",
                "Cancel"};

        TextView title = new TextView(getContext());
        title.setText("Add Photo!");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // The camera path records the slot in imgType for onActivityResult. The gallery
                // path carries the slot in the request code instead.
                if (items[item].equals("Take Photo")) {
                    UniverseMMFragment.this.imgType = imgType;
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
                } else if (items[item].equals("Choose from Gallery")) {
                    pickImage(imgType);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * For a content URI it asks the provider for the display name. Otherwise, or when no name
     * comes back, it uses the last segment of the path.
     */
    public String getFileName(Uri uri) {
        String result = null;
        // uri.getScheme() is called directly, so a URI with no scheme throws here.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                // moveToFirst returns false on an empty cursor, which leaves result null and falls
                // through to the path rule.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        // Example: a path "/storage/photos/shop.jpg" gives "shop.jpg". A path with no slash is
        // returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    // image Work End


}
