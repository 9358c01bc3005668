/*
 * Runs a form for mapping a modern-trade store. The user picks a zone, state, district, branch and
 * town, fills in store details, attaches a front and an inside photo, and the whole form is posted
 * as one request. When the view is created, five lookups start in parallel: zones, states, the two
 * classification radio groups, RSOs, and the product grid, whose response then starts the
 * competitor grid. Picker choices chain further loads and store ids in shared fields that validate
 * and submit read. When the isFromUnPlaned argument is "1", the state, district, branch and town
 * ids come from the arguments instead.
 */
package com.galdarix.hmisempower.winit.fragments;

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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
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
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.model.Branch;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Compny;
import com.galdarix.hmisempower.model.DisplayData;
import com.galdarix.hmisempower.model.Distt;
import com.galdarix.hmisempower.model.ProductClassification;
import com.galdarix.hmisempower.model.RSO;
import com.galdarix.hmisempower.model.Region;
import com.galdarix.hmisempower.model.State;
import com.galdarix.hmisempower.model.Town;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.recycleradapter.ClassificationProductAdapter;
import com.galdarix.hmisempower.recycleradapter.Compition_Classification_ProductAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the competitor-addition callback with an empty body. The rows that are sent are read
 * from the two recycler adapters at submit time instead.
 */
public class UniverseMM_MTFragment_New extends BaseFragment implements AddCompetetorAdapter.AdditionListener {


    /**
     * Text fields of the form. Of these, the store fields and the four cp_ fields are read by
     * validate and submit; the cd_ group is bound in onViewCreated but read by neither.
     */
    EditText ed_location, ed_name_mt_partner, ed_name_store_manager, ed_contact_number, ed_counter_size,
            ed_sales_value, cp_ac, cp_ce, cp_ref, cp_wm , cd_ac ,cd_ref , cd_wm ,cd_ce;
    EditText ed_delaer_name, ed_owner_name, ed_dealer_address, ed_dealer_pincode;
    EditText etEnterLocationDetail, etEnterMTPartner, etEnterMobileNumber, etEnterStoreManager,
            etEnterStoreSize, etEnterTAnnualBussinessValue;
    Button btnSubmit;
    /**
     * Holds the yes/no answer of the dealer radio group, set by its change listener and sent as
     * the text "true" or "false". It starts false, but validate still requires a choice before
     * anything is sent.
     */
    Boolean strQuantity = false;
    /**
     * selectedOption and selectedOptionID hold the label and id of the last item picked in any
     * dropdown. Each pick copies the id into its own field (region_id, stateId, districtId,
     * branch_id or townId) before the next pick overwrites them. classificationID and
     * classificationPartnerId come from the tag of the checked button in each classification
     * group.
     */
    String selectedOption,userid,location,
            selectedOptionID,classificationID,classificationPartnerId,state;
    String id;
    /**
     * Progress dialog shared by getState calls; submit shows its own local dialog instead.
     */
    ProgressDialog pdialog;
    ArrayList<Distt> districts;
    /**
     * frontImageLocation holds Base64 JPEG data rather than a file path, and validate treats null
     * as no front photo. imgType records which photo the camera flow is for, because the camera
     * result comes back under one request code for both photos.
     */
    String frontImageName,frontImageLocation,inside_Image_Name,districtId,townId,region_id,branch_id,stateId,imgType;
    ArrayList<Branch> branches;
    ArrayList<State> states;
    ArrayList<Town> town_list;
    ArrayList<Region> regions;
    ImageView ivCaptureInsideImage, ivCaptureFrontImage;
    TextView tvlabel, tvSelectZone, tvSelectState, tvSelectDistrict,tvSelectTown,tvSelectBranch;
    LinearLayout llImageLayout1, llImageLayout2;
    RadioButton rb_yes, rb_no;
    RadioGroup rg_classification,rg_classification_partner;
    RadioGroup rg_dealer;
    String inside_Image_Location;
    RecyclerView rv_classfication_compition_product,rv_clasfication_product;
    ImageView iv_front,iv_inside;
    /**
     * Rows sent as the competition data, rebuilt from the two grid adapters on each submit.
     */
    ArrayList<DisplayData> DisplayDataList = new ArrayList<>();
    String rsoName = "";
    String distritutorName = "";
    String dealerType = "";
    /**
     * RSO choices for the dealer dialog. LoadRSO puts a "Select" entry with an empty user id at
     * the front.
     */
    ArrayList<RSO> rso_list = new ArrayList<RSO>();
    Fragment frameFragment;
    Bundle bundle;
    /**
     * Counts back-key events so that navigateToBack runs only for the first one.
     */
    int count = 0;
    String State = "";
    String District = "";
    String Town = "";
    String Dealername = "";
    String Branch = "";
    /**
     * Ids passed in the arguments. In unplanned mode, validate checks these and submit copies them
     * into the fields that go to the server.
     */
    String Branchidnew = "";
    String Stateidnew = "";
    String Districtidnew = "";
    String Townidnew = "";



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the form layout without attaching it to the container. The same layout is also
        // returned by provideYourFragmentView.
        View v = inflater.inflate(R.layout.universe_market_mapping_form_new, container, false);
        return v;
    }







    /**
     * Overrides the BaseFragment view hook with the same form layout.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.universe_market_mapping_form_new, parent, false);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The hosting activity must be a Main2Activity, or this cast fails. Its header and menu
        // are hidden while the form is shown.
        final Main2Activity activity = (Main2Activity) getActivity();
        activity.hideHeaderAndMenu();

        Log.d("lists",""+ getArguments());
        // Reads the labels and ids used in unplanned mode. A key missing from the arguments leaves
        // its field null in place of the empty default, and validate then reports that part as not
        // selected.
        bundle = this.getArguments();
        if(bundle != null)
        {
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


        ed_location = (EditText) view.findViewById(R.id.ed_location);
        ed_name_mt_partner = (EditText) view.findViewById(R.id.ed_name_mt_partner);
        ed_name_store_manager = (EditText) view.findViewById(R.id.ed_name_store_manager);
        ed_contact_number = (EditText) view.findViewById(R.id.ed_contact_number);
        ed_counter_size = (EditText) view.findViewById(R.id.ed_counter_size);
        ed_sales_value = (EditText) view.findViewById(R.id.ed_sales_value);
        cp_ac = (EditText) view.findViewById(R.id.cp_ac);
        cp_ce = (EditText) view.findViewById(R.id.cp_ce);
        cp_ref = (EditText) view.findViewById(R.id.cp_ref);
        cp_wm = (EditText) view.findViewById(R.id.cp_wm);
        cd_ac = (EditText) view.findViewById(R.id.cd_ac);
        cd_ref = (EditText) view.findViewById(R.id.cd_ref);
        cd_wm = (EditText) view.findViewById(R.id.cd_wm);
        cd_ce = (EditText) view.findViewById(R.id.cd_ce);
        btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        ivCaptureInsideImage = (ImageView) view.findViewById(R.id.ivCaptureInsideImage);
        llImageLayout1 = (LinearLayout) view.findViewById(R.id.llImageLayout1);
        ivCaptureFrontImage = (ImageView) view.findViewById(R.id.ivCaptureFrontImage);
        llImageLayout2 = (LinearLayout) view.findViewById(R.id.llImageLayout2);
        tvlabel = (TextView) view.findViewById(R.id.tvlabel);
        tvlabel.setTypeface(AppConstants.Montserrat_Bold);
        tvSelectZone = (TextView) view.findViewById(R.id.tvSelectZone);
        tvSelectState = (TextView) view.findViewById(R.id.tvSelectState);
        tvSelectBranch = (TextView) view.findViewById(R.id.tvSelectBranch);
        tvSelectDistrict = (TextView) view.findViewById(R.id.tvSelectDistrict);
        tvSelectTown = (TextView) view.findViewById(R.id.tvSelectTown);
        rg_dealer = (RadioGroup) view.findViewById(R.id.rg_dealer);
        rb_no = (RadioButton) view.findViewById(R.id.rb_no);
        rb_yes = (RadioButton) view.findViewById(R.id.rb_yes);
        iv_front =  view.findViewById(R.id.iv_front);
        iv_inside =  view.findViewById(R.id.iv_inside);
        rg_classification = (RadioGroup) view.findViewById(R.id.rg_classification);
        rg_classification_partner = (RadioGroup) view.findViewById(R.id.rg_classification_partner);
        rv_classfication_compition_product = (RecyclerView) view.findViewById(R.id.rv_classfication_compition_product);
        rv_clasfication_product = (RecyclerView) view.findViewById(R.id.rv_classfication_product);

        // In unplanned mode the picker labels show the names passed in the arguments; otherwise
        // each label opens its dropdown.
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            tvSelectBranch.setText(Branch);
            tvSelectState.setText(State);
            tvSelectDistrict.setText(District);
            tvSelectTown.setText(Town);
        }
        else{
            tvSelectBranch.setOnClickListener(view1 -> {
                showDropDown(tvSelectBranch, "Branch");
            });
            tvSelectState.setOnClickListener(view12 -> {
                showDropDown(tvSelectState, "State");
            });
            tvSelectDistrict.setOnClickListener(view13 -> {
                showDropDown(tvSelectDistrict, "District");
            });
            tvSelectTown.setOnClickListener(view14 -> {
                showDropDown(tvSelectTown, "Town");
            });
        }

        // A view keeps only one click listener, so these calls replace any set above, and the
        // pickers open in both modes. The zone picker is wired only here.
        tvSelectTown.setOnClickListener(view14 -> {
            showDropDown(tvSelectTown, "Town");
        });

        tvSelectZone.setOnClickListener(view15 -> {
            showDropDown(tvSelectZone, "Zone");
        });

        tvSelectState.setOnClickListener(view16 -> {
            showDropDown(tvSelectState, "State");
        });

        tvSelectBranch.setOnClickListener(view17 -> {
            showDropDown(tvSelectBranch, "Branch");
        });

        tvSelectDistrict.setOnClickListener(view18 -> {
            showDropDown(tvSelectDistrict, "District");
        });

        tvSelectTown.setOnClickListener(view19 -> {
            showDropDown(tvSelectTown, "Town");
        });


        // Both photo views open the same chooser, told apart by the type string passed to it.
        iv_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooser("front");

            }
        });

        iv_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chooser("inside");
            }
        });

        // Buttons inside one RadioGroup already uncheck each other. This listener's job is to
        // record the answer in strQuantity for submit.
        rg_dealer.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_yes) {
                rb_no.setChecked(false);
                strQuantity = true;
            } else if (i == R.id.rb_no) {
                rb_yes.setChecked(false);
                strQuantity = false;
            }
        });


        rg_classification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The tag holds the ClassificationId that LoadClassification set when it created
                // the button.
                RadioButton radioBtn = (RadioButton) rg_classification.findViewById(checkedId);
                classificationID = radioBtn.getTag().toString();
            }
        });

        rg_classification_partner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Same as above for the partner group. Its buttons hold the ids of the rows whose
                // type was not "MT".
                RadioButton radioBtns = (RadioButton) rg_classification_partner.findViewById(checkedId);
                classificationPartnerId = radioBtns.getTag().toString();
            }
        });


        // Nothing is sent unless every check in validate passes.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    submit();
                }
            }
        });

 // With no network none of the lookups start, and the form has no lists, classifications or grids.
 // On submit, the zone check in validate then fails first.
 if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                // The five requests run concurrently and may finish in any order. The competitor
                // grid waits on the product response, which starts its request.
                getRegion();
                getState();
                LoadClassification();
                LoadProductClassification();
        LoadRSO();
            }


        // Takes the fragment shown in the activity's frame container and gives its root view focus
        // so that it receives key events.
        frameFragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        frameFragment.getView().setFocusableInTouchMode(true);
        frameFragment.getView().requestFocus();
        // The listener returns true for every key, so all key events on that view stop here. Both
        // the down and the up event of a back press increase count, and only the first event
        // navigates. Example: on the first press, ACTION_DOWN sees count 0, navigates, and count
        // becomes 1; ACTION_UP sees 1 and only increments.
        frameFragment.getView().setOnKeyListener( new View.OnKeyListener()
            {
                @Override
                public boolean onKey( View v, int keyCode, KeyEvent event )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        if(count == 0){
                            navigateToBack();
                        }
                        count++;
                    }
                    return true;
                }
            } );



}

    /**
     * Handles three results: 1001 from the camera screen, 1 from the gallery for the front photo,
     * and 2 from the gallery for the inside photo. Each success shows the preview row and stores
     * both the file name and the Base64 data that submit sends.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The camera screen returns the image URI as text in the "URI" extra. imgType, set in
        // chooser before launch, says which photo it belongs to.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {

                try {
                    Uri uri = Uri.parse(intent.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap != null) {
                        if (imgType.equals("front")) {
                            llImageLayout2.setVisibility(View.VISIBLE);
                            ivCaptureFrontImage.setImageBitmap(bitmap);
                            // The name is the last path segment; for example,
                            // "/pictures/IMG_12.jpg" gives "IMG_12.jpg".
                            frontImageName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            frontImageLocation = Utils.getBase64EncodedString(bitmap);

                        } else if (imgType.equals("inside")) {
                            llImageLayout1.setVisibility(View.VISIBLE);
                            ivCaptureInsideImage.setImageBitmap(bitmap);
                            inside_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                            inside_Image_Location = Utils.getBase64EncodedString(bitmap);
                        }
                    }
                } catch (Exception e) {
                    // Any failure here, including a missing extra, ends as a long toast showing
                    // the exception message.
                    DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }
            }
        } else {

        // Gallery results: a null intent returns before any photo field is changed.
        try {


        if (requestCode == 1) {

        if (intent == null) {return;}

       // The picked content is decoded at full size and then re-encoded by
       // getEncoded64ImageStringFromBitmap as JPEG at quality 40.
       InputStream inputStream = getActivity().getContentResolver().openInputStream(intent.getData());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Bitmap selectedImage = BitmapFactory.decodeStream(bufferedInputStream);
        frontImageName = getFileName(intent.getData());
        llImageLayout2.setVisibility(View.VISIBLE);
        ivCaptureFrontImage.setImageBitmap(selectedImage);
        frontImageLocation = getEncoded64ImageStringFromBitmap(selectedImage);


        } else if (requestCode == 2) {

        if (intent == null) {return;}
        inside_Image_Name = getFileName(intent.getData());
        InputStream inputStream = getActivity().getContentResolver().openInputStream(intent.getData());
        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
        Bitmap selectedImage = BitmapFactory.decodeStream(bufferedInputStream);
        llImageLayout1.setVisibility(View.VISIBLE);
        ivCaptureInsideImage.setImageBitmap(selectedImage);
        inside_Image_Location = getEncoded64ImageStringFromBitmap(selectedImage);
        }
                } catch ( Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
                }

        }

    }

    /**
     * Fills both classification groups from one list. Rows whose ClassificationType equals "MT" in
     * any case go to rg_classification, and every other row goes to rg_classification_partner.
     * Each button carries its ClassificationId as its tag for the change listeners.
     */
    public void LoadClassification() {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTClassification")
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An exception at any row stops the loop there. Buttons added before that
                        // row stay, and no message is shown.
                        try {

                            for (int i = 0; i < response.length(); i++) {

                                if(response.getJSONObject(i).getString("ClassificationType").equalsIgnoreCase("MT"))
                                {
                                    // Each button is built through a themed wrapper context so
                                    // that the RadioButton style applies to views created in code.
                                    RadioButton radioButton = new RadioButton(new ContextThemeWrapper(getActivity(), R.style.RadioButton));
                                    radioButton.setTextColor(R.color.black);
                                    radioButton.setPadding(7, 7, 7, 7);
                                    radioButton.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
                                    radioButton.setText(response.getJSONObject(i).getString("ClassificationName"));
                                    radioButton.setTag(response.getJSONObject(i).getString("ClassificationId"));
                                    rg_classification.addView(radioButton);
                                }
                                else {
                                    RadioButton radioButton = new RadioButton(new ContextThemeWrapper(getActivity(), R.style.RadioButton));
                                    radioButton.setTextColor(R.color.black);
                                    radioButton.setPadding(7, 7, 7, 7);
                                    radioButton.setTypeface(AppConstants.SanFranciscoDisplay_Bold);
                                    radioButton.setText(response.getJSONObject(i).getString("ClassificationName"));
                                    radioButton.setTag(response.getJSONObject(i).getString("ClassificationId"));
                                    rg_classification_partner.addView(radioButton);

                                }


                            }

                        } catch (Exception e) {

                        }

                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Loads product rows and groups them by product name into a map from name to rows. That map
     * feeds the product grid and is then handed to getCompnies for the competitor grid.
     */
    private void LoadProductClassification() {

        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTProductClassification")
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<ProductClassification> arrayList = new ArrayList<>();
                        // This set holds the distinct product names, compared exactly, while the
                        // grouping below compares ignoring case. Example: rows (AC,c1), (AC,c2),
                        // (REF,c1) give keys AC with two rows and REF with one row. Two names that
                        // differ only in case, such as "AC" and "ac", become two keys that each
                        // get the rows of both.
                        Set<String> monthSet = new HashSet<String>();
                        for (int i = 0; i < response.length(); i++) {

                            JSONObject productClassification = null;
                            try {
                                productClassification = response.getJSONObject(i);

                                ProductClassification classification = new ProductClassification();
                                classification.setClassificationId(productClassification.getString("ClassificationId"));
                                classification.setProductId(productClassification.getString("ProductId"));
                                classification.setProductName(productClassification.getString("ProductName"));
                                classification.setClassification(productClassification.getString("Classification"));
                                arrayList.add(classification);
                                monthSet.add(productClassification.getString("ProductName"));
                            } catch (JSONException e) {
                                // A row missing any of the four fields is skipped with a toast,
                                // and the remaining rows still load.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Key order comes from the HashSet and is not fixed; the adapters receive
                        // the map as it is.
                        List<String> monthList = new ArrayList<String>(monthSet);
                        HashMap<String, ArrayList<ProductClassification>> arrayListHashMap = new HashMap<String, ArrayList<ProductClassification>>();
                        for (int i = 0; i < monthList.size(); i++) {
                            ArrayList<ProductClassification> items = new ArrayList<>();

                            for (int j = 0; j < arrayList.size(); j++) {
                                if (monthList.get(i).equalsIgnoreCase(arrayList.get(j).getProductName())) {
                                    items.add(arrayList.get(j));
                                }
                            }
                            arrayListHashMap.put(monthList.get(i), items);
                        }

                        rv_clasfication_product.setAdapter(new ClassificationProductAdapter(getActivity(), arrayListHashMap));
                        // The competitor request needs this same grouped map, so it starts only
                        // after this response. Without a network the product grid shows, but the
                        // competitor grid stays empty and submit refuses with its adapter check.
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            getCompnies(arrayListHashMap);
                        }


                    }
                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }


    /**
     * Loads zones for the current user. Index 0 is a "Select" entry with an empty id, so picking
     * it sets region_id to "" and validate asks for a zone.
     */
    void getRegion() {
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegion")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is replaced only when the response arrives; until then the zone
                        // picker shows an empty list.
                        regions = new ArrayList<Region>();
                        Region region1 = new Region();
                        region1.setRegion_Id("");
                        region1.setRegion_Name("Select");
                        regions.add(0, region1);

                        for (int i = 0; i < response.length(); i++) {

                            JSONObject regionObject = null;
                            try {
                                regionObject = response.getJSONObject(i);

                                Region region = new Region();
                                region.setRegion_Id(regionObject.getString("Region_Id"));
                                region.setRegion_Name(regionObject.getString("Region_Name"));
                                regions.add(region);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Loads competitor companies with their AC, LED, REF and WM values. It then sets the
     * competitor grid from these and from the product groups built in LoadProductClassification.
     */
    void getCompnies(HashMap<String, ArrayList<ProductClassification>> arrayListHashMap) {

        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTCompetitorNames")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        ArrayList<Compny> compnies = new ArrayList<>();

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject regionObject = null;
                            try {
                                regionObject = response.getJSONObject(i);

                                Compny compny = new Compny();
                                compny.setCompanyId(regionObject.getString("CompanyId"));
                                compny.setCompanyName(regionObject.getString("CompanyName"));
                                compny.setAC(regionObject.getString("AC"));
                                compny.setLED(regionObject.getString("LED"));
                                compny.setREF(regionObject.getString("REF"));
                                compny.setWM(regionObject.getString("WM"));
                                compnies.add(compny);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        Compition_Classification_ProductAdapter HaierClassConditionCompetitionAllocationAdapter = new Compition_Classification_ProductAdapter(getActivity(),
                                arrayListHashMap, compnies);
                        rv_classfication_compition_product.setAdapter(HaierClassConditionCompetitionAllocationAdapter);

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Shows a blocking progress dialog while states load. An earlier one still showing is
     * dismissed first, so pdialog holds only the current dialog.
     */
    void getState() {

        if (pdialog != null && pdialog.isShowing()) {
            pdialog.dismiss();
        }

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadState")
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Index 0 is a "Select" entry with an empty id; picking it sets stateId to
                        // "", which validate rejects.
                        states = new ArrayList<State>();
                        State state = new State();
                        state.setState_Name("Select");
                        state.setState_Id("");
                        states.add(0, state);

                        for (int i = 0; i < response.length(); i++) {
                            JSONObject stateObject = null;
                            try {
                                stateObject = response.getJSONObject(i);
                                state = new State();
                                state.setState_Id(stateObject.getString("State_Id"));
                                state.setState_Name(stateObject.getString("State_Name"));
                                states.add(state);

                            } catch (JSONException e) {
                                // Calling dismiss on a dialog that is already closed has no
                                // effect, so dismissing here and again after the loop does no
                                // harm.
                                pdialog.dismiss();
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads the branches of a zone, called from the zone picker. The branch list is replaced with
     * a "Select" entry at index 0, and branch_id keeps its earlier value until a branch is picked
     * again.
     */
    public void LoadBranch(String regionId) {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegionBranch")
                .addBodyParameter("regionId", regionId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        branches = new ArrayList<Branch>();

                        Branch p = new Branch();
                        p.setBranch_Id("");
                        p.setBranch_Name("Select");
                        branches.add(0, p);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject productClassification = response.getJSONObject(i);
                                Branch product = new Branch();
                                product.setBranch_Id(productClassification.getString("Branch_Id"));
                                product.setBranch_Name(productClassification.getString("Branch_Name"));
                                branches.add(product);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }



                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Loads the districts of the chosen state into districts, with a "Select" entry first. The
     * town list is left as it is until a district is picked.
     */
    public void LoadDistrict(String stateId) {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", stateId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        districts = new ArrayList<Distt>();
                        Distt p1 = new Distt();
                        p1.setDistrict_Name("Select");
                        p1.setDistrict_Id("");
                        districts.add(0, p1);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject productClassification = response.getJSONObject(i);
                                Distt product = new Distt();
                                product.setDistrict_Id(productClassification.getString("District_Id"));
                                product.setDistrict_Name(productClassification.getString("District_Name"));
                                districts.add(product);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Loads the towns of a district. The state id goes with it, taken from stateId as last picked.
     */
    public void LoadTown(String districtId , String stateId){

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        town_list = new ArrayList<Town>();
                        Town p1 = new Town();
                        p1.setTown_Name("Select");
                        p1.setTown_Id("");
                        town_list .add(0, p1);

                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject productClassification = response.getJSONObject(i);
                                Town product = new Town();
                                product.setTown_Id(productClassification.getString("Town_Id"));
                                product.setTown_Name(productClassification.getString("Town_Name"));
                                 town_list .add(product);
                            } catch (JSONException e) {
                                // A bad row is skipped with a toast, and the other rows still
                                // load.
                                Toast.makeText(getActivity(), "Town not Exist ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }

                });

    }

    /**
     * Opens a modal popup under the given label, listing the data for Type. A list not loaded yet
     * is replaced by an empty one, so the popup shows no rows rather than failing. Picking a row
     * shows its text in the label and stores its id; for Zone, State and District it also starts
     * the next level's load.
     */
    private void showDropDown(TextView textView, String Type) {

        final ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
          switch (Type) {
            case "Zone":
                if (regions == null) {
                    regions = new ArrayList<>();
                }

                listPopupWindow.setAdapter(new ArrayAdapter<Region>(requireContext(), R.layout.sample_list_item, regions));
                break;

            case "State":
                if (states == null) {
                    states = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<State>(requireContext(), R.layout.sample_list_item, states));
                break;

            case "District":
                if (districts == null) {
                    districts = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<Distt>(requireContext(), R.layout.sample_list_item, districts));
                break;

            case "Branch":
                if (branches == null) {
                    branches = new ArrayList<>();
                }
                listPopupWindow.setAdapter(new ArrayAdapter<Branch>(requireContext(), R.layout.sample_list_item, branches));
                break;

              case "Town":
                  if (town_list == null) {
                      town_list = new ArrayList<>();
                  }

                  listPopupWindow.setAdapter(new ArrayAdapter<Town>(requireContext(), R.layout.sample_list_item, town_list));
                  break;
        }

        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (Type) {
                    case "Zone":
                        // String.valueOf gives the model's toString, which is the same text the
                        // ArrayAdapter showed for that row.
                        selectedOption = String.valueOf(regions.get(position));
                        selectedOptionID = regions.get(position).getRegion_Id();

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            region_id = selectedOptionID;
                            LoadBranch(selectedOptionID);
                        }
                        break;
                    case "State":
                        selectedOption = String.valueOf(states.get(position));
                        selectedOptionID = states.get(position).getState_Id();

                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                             stateId = selectedOptionID;
                            LoadDistrict(selectedOptionID);
                        }
                        break;

                    case "District":
                        selectedOption = String.valueOf(districts.get(position));
                        selectedOptionID = districts.get(position).getDistrict_Id();
                        // districtId is set before the network check, so a pick made while offline
                        // still records the district but loads no towns.
                        districtId = selectedOptionID;
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {

                            districtId = selectedOptionID;
                            // Towns need both ids, and stateId comes from the most recent state
                            // pick.
                            LoadTown(selectedOptionID,stateId);
                        }
                        break;


                    case "Branch":
                        selectedOption = String.valueOf(branches.get(position));
                        selectedOptionID = branches.get(position).getBranch_Id();
                        // Branch and Town are the last level, so they only store their ids.
                        branch_id = selectedOptionID;
                        break;

                        case "Town":
                        selectedOption = String.valueOf(town_list.get(position));
                        selectedOptionID = town_list.get(position).getTown_Id();
                        townId = selectedOptionID;
                        break;
                }

                // The label shows the picked text in all five cases, including the "Select" entry.
                textView.setText(selectedOption);
                listPopupWindow.dismiss();
            }
        });

        listPopupWindow.show();
    }


    /**
     * Encodes a bitmap as JPEG at quality 40 and returns it as a single Base64 line. NO_WRAP keeps
     * line breaks out of the form parameter it is sent in.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }

    /**
     * Returns a display name for a picked file. For content URIs it uses the provider's
     * DISPLAY_NAME; otherwise, or when that gives null, it uses the text after the last slash of
     * the path. Example: a file URI with path "/sdcard/DCIM/shop.jpg" gives "shop.jpg", and a path
     * with no slash is returned whole.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    /**
     * Asks whether to take or pick a photo for the given type, "front" or "inside". The camera
     * path stores the type in imgType because its result code 1001 is shared, while the gallery
     * path encodes the type in the request code.
     */
    private void chooser(final String type) {


        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};

        // A custom title view replaces the builder's plain title so that the font, colours and
        // size can be set.
        TextView tv = new TextView(getContext());
        tv.setText("Add Photo!");   // Value you want to set as Title of Dialog
        tv.setBackgroundColor(getResources().getColor(R.color.white));        // Set the Background color of title box
        tv.setPadding(35, 30, 0, 10);      // Set Position for title
        tv.setGravity(Gravity.START);
        tv.setTypeface(AppConstants.Montserrat_Bold);  // Set Typeface (Font Style)
        tv.setTextColor(Color.BLACK);    // set Color of Title
        tv.setTextSize(22);          // Set text size

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(tv);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their text, so renaming an entry in items needs the same
                // change in these comparisons.
                if (items[item].equals("Take Photo")) {
                    imgType = type;
                    Intent intent = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(intent, 1001);
                } else if (items[item].equals("Choose from Gallery")) {
                    pickImage(type);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();

    }

    /**
     * Any type other than "front" uses request code 2, which onActivityResult reads as the inside
     * photo.
     */
    public void pickImage(String type) {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        if (type.equals("front")) {
            startActivityForResult(pickIntent, 1);
        } else {
            startActivityForResult(pickIntent, 2);
        }
    }

    /**
     * Loads the RSO users for the dealer dialog behind a progress dialog that cannot be cancelled.
     * Each response prepends a "Select" entry with an empty id and appends its rows to rso_list,
     * which is created once along with the fragment.
     */
    public void LoadRSO() {

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadASMRSOList")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        RSO p1 = new RSO();
                        p1.setFullName("Select");
                        p1.setUserId("");
                        rso_list.add(0, p1);
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                RSO rso = new RSO();
                                rso.setUserId(response.getJSONObject(i).getString("UserId"));
                                rso.setFullName(response.getJSONObject(i).getString("FullName"));
                                rso_list.add(rso);
                            }

                        } catch (Exception e) {
                            // A parsing failure keeps the rows added before it, and the progress
                            // dialog is closed either way.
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

    /**
     * Builds the dealer dialog: an RSO spinner over rso_list, a dealer type choice and a name
     * field. The results stay in rsoName, dealerType and distritutorName once OK closes the
     * dialog.
     */
    private void ShowDialgoge() {
        rsoName = "";

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_haier_dealer);
        dialog.show();


        // Not cancelable, so the back key and taps outside do not close it; only a passing OK
        // does.
        dialog.setCancelable(false);


        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        Spinner spinner = (Spinner) dialog.findViewById(R.id.spin_rso);
        // The spinner shows each RSO through its toString, with the "Select" entry first.
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_item, rso_list);
        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        spinner.setAdapter(arrayAdapter);
        final EditText ed_distributor_name = (EditText) dialog.findViewById(R.id.ed_distributor_name);
        RadioGroup rg_type = (RadioGroup) dialog.findViewById(R.id.rg_dealer_type);
        RadioButton rb_distributor = (RadioButton) dialog.findViewById(R.id.rb_dist);
        RadioButton rb_sub_dealer = (RadioButton) dialog.findViewById(R.id.rb_sub_dealer);

        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The name field appears once any type is chosen, and its hint names what to
                // enter. The OK check reuses that hint in its message.
                ed_distributor_name.setVisibility(View.VISIBLE);

                if (R.id.rb_dist == checkedId) {

                    dealerType = rb_distributor.getText().toString();
                    ed_distributor_name.setHint("Dealer Name");


                } else if (R.id.rb_sub_dealer == checkedId) {
                    dealerType = rb_sub_dealer.getText().toString();

                    ed_distributor_name.setHint("Distributor Name");
                }

            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                RSO p = (RSO) arrayAdapter.getItem(i);
                // The "Select" entry has an empty id and is ignored, so rsoName keeps its value,
                // which is "" right after the dialog opens.
                if (!p.getUserId().equals("")) {
                    rsoName = p.getUserId();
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

                // -1 means no dealer type button is checked.
                if (rg_type.getCheckedRadioButtonId() == -1) {
                    DialogUtil.showToastShortLength("Please Select a dealer type");
                } else if (TextUtils.isEmpty(distritutorName)) {
                    DialogUtil.showToastShortLength("Please Add " + ed_distributor_name.getHint().toString());
                } else {
                    dialog.dismiss();
                }

            }
        });


        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // The width is six sevenths of the screen width in pixels, using integer division; for
        // example, 1080 gives 6480 / 7 = 925.
        dialog.getWindow().setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);


    }


    /**
     * Checks the form in a fixed order and stops at the first problem with a toast, returning
     * false. True means every required part is set and the network is up. Zone is required in both
     * modes; the other location ids are checked from the arguments in unplanned mode and from the
     * pickers otherwise.
     */
    private boolean validate() {

        // Null means a zone was never picked, and "" means the "Select" entry was picked.
        if (region_id == null) {
            DialogUtil.showToastShortLength("Please select a Zone");
            return false;
        }
        else if (region_id.equals("")) {
            DialogUtil.showToastShortLength("Please select a Zone");
            return false;
        }
        // An isFromUnPlaned value of "1", in any case, selects the argument ids for checking.
        if(getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {

            if (Stateidnew == null) {
                DialogUtil.showToastShortLength("Please select a State");
                return false;

            } else if (Stateidnew.equals("")) {
                DialogUtil.showToastShortLength("Please select a State");
                return false;

            }
            if (Branchidnew == null) {
                DialogUtil.showToastShortLength("Please select a Branch");
                return false;

            } else if (Branchidnew.equals("")) {
                DialogUtil.showToastShortLength("Please select a Branch");
                return false;

            }
            if (Districtidnew == null) {
                DialogUtil.showToastShortLength("Please select a District");
                return false;

            } else if (Districtidnew.equals("")) {
                DialogUtil.showToastShortLength("Please select a District");
                return false;
            }

            if (Townidnew == null) {
                DialogUtil.showToastShortLength("Please select a Town");
                return false;

            } else if (Townidnew.equals("")) {
                DialogUtil.showToastShortLength("Please select a Town");
                return false;
            }
        }

        else {
            if (stateId == null) {
                DialogUtil.showToastShortLength("Please select a State");
                return false;

            } else if (stateId.equals("")) {
                DialogUtil.showToastShortLength("Please select a State");
                return false;

            }
            if (branch_id == null) {
                DialogUtil.showToastShortLength("Please select a Branch");
                return false;

            } else if (branch_id.equals("")) {
                DialogUtil.showToastShortLength("Please select a Branch");
                return false;

            }
            if (districtId == null) {
                DialogUtil.showToastShortLength("Please select a District");
                return false;

            } else if (districtId.equals("")) {
                DialogUtil.showToastShortLength("Please select a District");
                return false;
            }

            if (townId == null) {
                DialogUtil.showToastShortLength("Please select a Town");
                return false;

            } else if (townId.equals("")) {
                DialogUtil.showToastShortLength("Please select a Town");
                return false;
            }
        }
        // A text field counts as missing only when it is empty; a field holding only spaces
        // passes.
        if (TextUtils.isEmpty(ed_location.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Location");
            return false;
        }
        if (TextUtils.isEmpty(ed_name_mt_partner.getText().toString())) {
            DialogUtil.showToastShortLength("Add MT Partner Name");
            return false;
        }
        if (TextUtils.isEmpty(ed_name_store_manager.getText().toString())) {
            DialogUtil.showToastShortLength("Add Store Manager Name");
            return false;
        }
        if (TextUtils.isEmpty(ed_contact_number.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Contact Number");
            return false;
        }
        if (rg_dealer.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please Verify is it Northwind Dealer or not");
            return false;
        }

        // Each classification group needs a checked button. That also means its listener has set
        // the matching id sent in submit.
        if (rg_classification.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please Select Classification of Dealer");
            return false;
        }

        if (rg_classification_partner.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please Select Classification of Dealer as Per Partner");
            return false;
        }
        if (TextUtils.isEmpty(ed_counter_size.getText().toString())) {
            DialogUtil.showToastShortLength("Add Store Size");
            return false;
        }
        // Store size must parse as a whole number; for example, "0" or "00" parses to 0 and is
        // refused.
        if(Integer.parseInt(ed_counter_size.getText().toString()) == 0){
            DialogUtil.showToastShortLength("Store Size can't be 0 ");
            return false;
        }

        if (TextUtils.isEmpty(ed_sales_value.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Sales Value ");
            return false;
        }
        // Sales value is parsed as a decimal, so "0", "0.0" and "0.00" are all refused, while
        // "0.5" passes.
        if(Double.parseDouble(ed_sales_value.getText().toString()) == 0){
            DialogUtil.showToastShortLength("Sales value can't be 0 ");
            return false;
        }

        // Only these four cp_ fields are required; the cd_ fields are read by neither validate nor
        // submit.
        if (TextUtils.isEmpty(cp_ref.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP REF ");
            return false;
        }

        if (TextUtils.isEmpty(cp_wm.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP WM ");
            return false;
        }
        if (TextUtils.isEmpty(cp_ce.getText().toString())) {
            DialogUtil.showToastShortLength("Add CE CE ");
            return false;
        }
        if (TextUtils.isEmpty(cp_ac.getText().toString())) {
            DialogUtil.showToastShortLength("Add CP AC ");
            return false;
        }
        // Both photos are needed. These fields are set only after a taken or picked image has been
        // encoded.
        if (inside_Image_Location == null) {
            DialogUtil.showToastShortLength("Add Inside Image");
            return false;
        }

        if (frontImageLocation == null) {
            DialogUtil.showToastShortLength("Add Front Image");
            return false;
        }

        // The network is checked last, so a form with an error reports that error first even when
        // offline.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }


        return true;
    }

    /**
     * Posts the whole form as form parameters and shows the server's Status text in a dialog whose
     * button leaves the form. It must run after validate, which ensures the ids, fields and images
     * it sends are present.
     */
    void submit() {


        // In unplanned mode the ids from the arguments override any picker ids before they are
        // sent.
        if(getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
             branch_id= Branchidnew;
            stateId = Stateidnew;
             districtId = Districtidnew;
        townId = Townidnew;
        }

        userid = UserPref.getUserPref().getUserId();
        location = ed_location.getText().toString();
        String mtPartnerName = ed_name_mt_partner.getText().toString();
        String storeManagerName = ed_name_store_manager.getText().toString();
        String contactNumber = ed_contact_number.getText().toString();
        // Registers the dealer listener again, which affects only later changes. The value sent
        // below is the one recorded by the listener set in onViewCreated.
        rg_dealer.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.rb_yes) {
                rb_no.setChecked(false);
                strQuantity = true;
            } else if (i == R.id.rb_no) {
                rb_yes.setChecked(false);
                strQuantity = false;
            } else {
                strQuantity = false;
            }
        });
        String counterSize = ed_counter_size.getText().toString();
        String salesValue = ed_sales_value.getText().toString();
        String cpRef = cp_ref.getText().toString();
        String cpAc = cp_ac.getText().toString();
        String cpWm = cp_wm.getText().toString();
        String cpCe = cp_ce.getText().toString();

        // Address and coordinates are read from shared preferences under these keys and sent
        // exactly as read.
        String locationAddress = SharedpreferenceUtility.getInstance().getString("current_address");
        String latitude = SharedpreferenceUtility.getInstance().getString("current_lat");
        String longitude = SharedpreferenceUtility.getInstance().getString("current_lang");
        if (rv_clasfication_product.getAdapter() == null || rv_classfication_compition_product.getAdapter() == null) {
            DialogUtil.showToastShortLength("Product data not loaded, please reopen the form");
            return;
        }
        // Uses a local dialog separate from the pdialog field, so this request and a state load
        // never dismiss each other's dialog.
        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // Both adapters are set only in the product and competitor responses; until both exist,
        // submit stops above with a toast. Rows from both go up together as one Gson-serialised
        // field.
        ClassificationProductAdapter classificationProductAdapter = (ClassificationProductAdapter) rv_clasfication_product.getAdapter();
        // DisplayDataList takes the list returned by the product adapter, and the competitor rows
        // are appended to it, so product rows come first in the JSON.
        DisplayDataList = classificationProductAdapter.getAllHaierData();

        Compition_Classification_ProductAdapter compition_Classification_ProductAdapter  = (Compition_Classification_ProductAdapter) rv_classfication_compition_product.getAdapter();
        DisplayDataList.addAll(compition_Classification_ProductAdapter.getAllCompitionData());

        Gson gson = new Gson();

        // All values go as text form parameters: the images travel inline as Base64, and the grid
        // rows as a JSON array string.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/UniverseMarketMappingMTSave")
                .addBodyParameter("userId", userid)
                .addBodyParameter("id", "0")
                .addBodyParameter("regionId", region_id)
                .addBodyParameter("branchId", branch_id)
                .addBodyParameter("stateId", stateId)
                .addBodyParameter("districtId", districtId)
                .addBodyParameter("townId", townId)
                .addBodyParameter("location", location)
                .addBodyParameter("mtPartnerName", mtPartnerName)
                .addBodyParameter("storeManagerName", storeManagerName)
                .addBodyParameter("phoneNumberStoreManager", contactNumber)
                .addBodyParameter("isHaier", String.valueOf(strQuantity))
                .addBodyParameter("dealerClassificationId", classificationID)
                .addBodyParameter("partnerClassificationId", classificationPartnerId)
                .addBodyParameter("counterSize", counterSize)
                .addBodyParameter("cpSalesValue", salesValue)
                .addBodyParameter("cpREFQty", cpRef)
                .addBodyParameter("cpACQty", cpAc)
                .addBodyParameter("cpWMQty", cpWm)
                .addBodyParameter("cpCEQty", cpCe)
                .addBodyParameter("frontImageName", frontImageName)
                .addBodyParameter("frontImageLocation", frontImageLocation)
                .addBodyParameter("innerImageName", inside_Image_Name)
                .addBodyParameter("innerImageLocation", inside_Image_Location)
                .addBodyParameter("locationAddress", locationAddress)
                .addBodyParameter("latitude", latitude)
                .addBodyParameter("longitude", longitude)
                .addBodyParameter("compititionData",gson.toJson(DisplayDataList))
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Only the first object of the response is read, and its Status text
                            // is shown. "navigateBack" is the tag that onButtonYesClick acts on
                            // when OK is pressed.
                            JSONObject jsonObject = response.getJSONObject(0);
                            pdialog.dismiss();
                           showCustomDialog(requireContext(), "Success!", jsonObject.getString("Status"), "OK", "", "navigateBack", false);

                        } catch (JSONException e) {
                            // A response without a first object or a Status field ends with the
                            // error text in a toast, and the form stays open.
                            Toast.makeText(getContext(), ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Nothing is done for this callback here.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> compRequests) {

    }
/**
 * Called back with the tag given to showCustomDialog, after the base class has handled the click.
 * Only "navigateBack" leaves the form.
 */
@Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("navigateBack")) {
            navigateToBack();
        }
    }

    /**
     * In unplanned mode two back stack entries are popped, also leaving the screen before this
     * one; otherwise one entry is popped.
     */
    private void navigateToBack() {
        if (getArguments() != null && getArguments().getString("isFromUnPlaned").equalsIgnoreCase("1")) {
            for (int i = 0; i < 2; i++)
                getActivity().getSupportFragmentManager().popBackStack();
            } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }
}
