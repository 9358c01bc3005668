/*
 * Drives a market-mapping form: it fills cascading location pickers, two classification radio
 * groups and product and competitor lists from a web service, and captures two store photos.
 * onViewCreated binds the views and, when a network is present, fires four independent
 * asynchronous loads whose responses may arrive in any order. Picking a zone, state or district
 * stores its id in a field and starts the load for the next level, so branch lists depend on a
 * zone pick and town lists on both a state and a district pick. Each photo comes from a camera
 * screen or the gallery and is kept in fields as a file name plus a Base64 JPEG string.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.Activity;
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
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.Branch;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Compny;
import com.galdarix.hmisempower.model.Distt;
import com.galdarix.hmisempower.model.ProductClassification;
import com.galdarix.hmisempower.model.Region;
import com.galdarix.hmisempower.model.State;
import com.galdarix.hmisempower.model.Town;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.recycleradapter.ClassificationProductAdapter;
import com.galdarix.hmisempower.recycleradapter.Compition_Classification_ProductAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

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
 * Implements the adapter's addition listener only to satisfy the interface, since its callback
 * here does nothing. The lists and ids below are shared between the popup handlers and the network
 * callbacks, and each response replaces its list rather than editing it.
 */
public class UniverseMMFragmentNew extends Fragment implements AddCompetetorAdapter.AdditionListener  {
    TextView tvSelectZone,tvSelectState,tvSelectBranch,tvSelectDistrict,tvSelectTown;
    RecyclerView rv_classfication_compition_product,rv_clasfication_product;
    RadioGroup rg_classification,rg_classification_partner;
    /**
     * Ids from the current picks. Each stays null until its popup or radio group is used, and
     * holds the empty id of the "Select" row if that row is picked.
     */
    String state,id,districtId,region_id,classificationID, classificationPartnerId,townId,stateId;
    /**
     * Each location list is null until its first response arrives. Index 0 always holds a
     * placeholder row, so a popup position maps straight to a list index.
     */
    ArrayList<Region> regions;
    ArrayList<Branch> branches;
    ArrayList<State> states;
    ArrayList<Distt> districts;
    ArrayList<Town> town_list;
    RadioGroup rg_dealer;
    EditText etEnterMTPartner, etEnterStoreSize, etEnterLocationDetail, etEnterStoreManager,
            etEnterMobileNumber, etEnterTAnnualBussinessValue;



    ImageView iv_front,iv_inside;
    /**
     * For each photo slot, the name is the picked file's display name or the last segment of its
     * path, and the location is the image itself as Base64 text, not a path.
     */
    String frontImageLocation;
    String frontImageName;
    String inside_Image_Location;
    String inside_Image_Name;
     /**
      * Holds the text last written into a picker field and is overwritten on every popup pick.
      */
     String selectedOption,branch_id;
    /**
     * Set only on the camera route, because result code 1001 serves both slots. Gallery picks
     * carry the slot in their request codes, 1 and 2, instead.
     */
    String imgType;
    ProgressDialog pdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment machinery.
        return  inflater.inflate(R.layout.universe_market_mapping_form_new,container,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvSelectZone=view.findViewById(R.id.tvSelectZone);
        tvSelectState=view.findViewById(R.id.tvSelectState);
        tvSelectBranch=view.findViewById(R.id.tvSelectBranch);
        tvSelectDistrict=view.findViewById(R.id.tvSelectDistrict);
        tvSelectTown=view.findViewById(R.id.tvSelectTown);
        iv_front=view.findViewById(R.id.iv_front);
        iv_inside=view.findViewById(R.id.iv_inside);
        rg_classification=view.findViewById(R.id.rg_classification);
        rg_classification_partner=view.findViewById(R.id.rg_classification_partner);
        rv_classfication_compition_product=view.findViewById(R.id.rv_classfication_compition_product);
        rv_clasfication_product=view.findViewById(R.id.rv_classfication_product);
        // Each field opens the same popup builder, and the type string decides which list it shows
        // and what a pick does.
        tvSelectZone.setOnClickListener(v -> showDropDown(tvSelectZone,"Zone"));
        tvSelectState.setOnClickListener(v -> showDropDown(tvSelectState,"State"));
        tvSelectBranch.setOnClickListener(v -> showDropDown(tvSelectBranch,"Branch"));
        tvSelectDistrict.setOnClickListener(v -> showDropDown(tvSelectDistrict,"District"));
        tvSelectTown.setOnClickListener(v -> showDropDown(tvSelectTown,"Town"));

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

        // rg_dealer is not bound from the layout
        if (rg_dealer != null) {
            rg_dealer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    group.getCheckedRadioButtonId();
                }

            });
        }




        rg_classification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // The checked button's tag holds the ClassificationId that LoadClassification
                // stored when it created the button, so the id comes from the tag rather than from
                // the label.
                RadioButton checkedRadioButton = (RadioButton) rg_classification.findViewById(checkedId);
                classificationID = checkedRadioButton.getTag().toString();


            }

        });

        rg_classification_partner.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton checkedRadioButton = (RadioButton) rg_classification_partner.findViewById(checkedId);
                // Same rule for the partner group: the tag carries the id of a classification
                // whose type is not MT.
                classificationPartnerId=checkedRadioButton.getTag().toString();


            }

        });
        // The four loads are independent requests, and only getCompnies is chained, started from
        // the product-classification response. Offline, nothing loads and every list stays null,
        // so the popups open empty.
        if(Utils.isNetworkConnected()) {

            getRegion();
            getState();
            LoadClassification();
            LoadProductClassification();
        }else {
            DialogUtil.showNetworkError();
        }
    }

    /**
     * Receives results from the camera screen and from the gallery picker, and stores the image in
     * the slot chosen before launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 1001 is the camera screen started from chooser. 1 and 2 are gallery picks for the
            // front and inside slots, started from pickImage.
            if (requestCode == 1001) {
                if (resultCode == Activity.RESULT_OK) {
                    // The camera screen returns its image location as a "URI" extra, which is
                    // parsed back into a Uri here.
                    Uri uri_imageReturnedFromCamera = Uri.parse(
                            data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri_imageReturnedFromCamera);
                    if (bitmap != null) {
                        // imgType, set before the camera started, decides which slot gets the
                        // image. If the bitmap comes back null, neither slot changes.
                        if (imgType.equals("front")) {
                            iv_front.setImageBitmap(bitmap);
                            // The name is the text after the last slash, so a path ending in
                            // "/shots/img_1.jpg" gives "img_1.jpg".
                            frontImageName = uri_imageReturnedFromCamera.getPath().substring(uri_imageReturnedFromCamera.getPath().lastIndexOf("/") + 1);
                            frontImageLocation = Utils.getBase64EncodedString(bitmap);
                        } else if (imgType.equals("inside")) {
                            iv_inside.setImageBitmap(bitmap);
                            inside_Image_Name = uri_imageReturnedFromCamera.getPath().substring(uri_imageReturnedFromCamera.getPath().lastIndexOf("/") + 1);
                            inside_Image_Location = Utils.getBase64EncodedString(bitmap);
                        }
                    }

                }
            } else if (requestCode == 1) {
                // A pick that returns no data leaves the front slot unchanged.
                if (data == null) return;
                InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                // BitmapFactory returns null for data it cannot decode. That null then fails in
                // the encoder and ends in the catch below.
                Bitmap bm = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                frontImageName = getFileName(data.getData());

                iv_front.setImageBitmap(bm);

                // Gallery images are encoded here at JPEG quality 40, while camera images go
                // through the Utils encoder.
                frontImageLocation = getEncoded64ImageStringFromBitmap(bm);
            } else if (requestCode == 2) {
                if (data == null) return;
                inside_Image_Name = getFileName(data.getData());
                InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                Bitmap bm = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                iv_inside.setImageBitmap(bm);
                inside_Image_Location = getEncoded64ImageStringFromBitmap(bm);
            }
        } catch (Exception e) {
            // Any failure in the branches above, including an unreadable stream or a null bitmap
            // reaching the encoder, ends in a long toast with the exception message, and the rest
            // of that branch is skipped.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }

    /**
     * Fetches the classifications and splits them between the two radio groups by type, one new
     * button per entry.
     */
    public void LoadClassification() {
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTClassification")
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray jresponse) {
                // A JSON failure at any entry ends the loop there, and the buttons already added
                // stay in place.
                try {
                    for (int i = 0; i < jresponse.length(); i++) {
                        // Type "MT" in any letter case goes to the first group, and every other
                        // type goes to the partner group.
                        if ((jresponse.getJSONObject(i).getString("ClassificationType")).equalsIgnoreCase("MT")){
                            RadioButton radioButton = new RadioButton(getActivity());
                            radioButton.setText(jresponse.getJSONObject(i).getString("ClassificationName"));
                            // The id rides on the button tag so the checked-change listeners can
                            // read it back.
                            radioButton.setTag(jresponse.getJSONObject(i).getString("ClassificationId"));
                            rg_classification.addView(radioButton);
                        }else {
                            RadioButton radioButton = new RadioButton(getActivity());
                            radioButton.setText(jresponse.getJSONObject(i).getString("ClassificationName"));
                            radioButton.setTag(jresponse.getJSONObject(i).getString("ClassificationId"));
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
     * Fetches product classification rows, groups them by product name and shows them, and only
     * then loads competitors with the same grouping.
     */
    private void LoadProductClassification() {
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTProductClassification").setTag("Branch")
                .setPriority(Priority.LOW).build().getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<ProductClassification> dataList = new ArrayList<>();
                // The set yields each product name once, even when many rows share it.
                Set<String> mainKeys = new HashSet<>();
                // Collect all classifications and the distinct product names
                for (int i = 0; i < response.length(); i++) {
                    try {
                        // A row missing any of the four keys throws before it is added, so it is
                        // skipped with a toast and the loop goes on.
                        JSONObject jsonobject = response.getJSONObject(i);
                        ProductClassification model = new ProductClassification();
                        model.setClassificationId(jsonobject.getString("ClassificationId"));
                        model.setProductId(jsonobject.getString("ProductId"));
                        model.setProductName(jsonobject.getString("ProductName"));
                        model.setClassification(jsonobject.getString("Classification"));
                        dataList.add(model);
                        mainKeys.add(jsonobject.getString("ProductName"));

                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
                // Group the classifications by product name
                List<String> mainKeysList = new ArrayList<>(mainKeys);
                // For example, rows (AC, c1), (LED, c2) and (AC, c3) give the keys {AC, LED} and
                // the map AC → [c1, c3], LED → [c2]. Rows inside a group keep the response order,
                // while the order of the groups is whatever the hash set and hash map yield.
                HashMap<String, ArrayList<ProductClassification>> finalMap = new HashMap<>();
                for (int i = 0; i < mainKeysList.size(); i++) {
                    ArrayList<ProductClassification> list = new ArrayList<>();
                    // Each key scans the whole row list, so the work grows as the number of keys
                    // times the number of rows.
                    for (int j = 0; j < dataList.size(); j++) {
                        if (mainKeysList.get(i).equalsIgnoreCase(dataList.get(j).getProductName())) {
                            list.add(dataList.get(j));
                        }
                    }
                    finalMap.put(mainKeysList.get(i), list);
                }
                rv_clasfication_product.setAdapter(new ClassificationProductAdapter(getActivity(), finalMap));
                // The competitor load starts only from here, so it needs this response to succeed.
                // On an error, no competitor list is shown.
                if (Utils.isNetworkConnected()){
                    getCompnies(finalMap);
                }else {
                    DialogUtil.showNetworkError();
                }
            }

            @Override
            public void onError(ANError error) {
                DialogUtil.showServerError();
            }
        });
    }
    /**
     * Loads the zone list for the signed-in user. This list feeds the Zone popup.
     */
    void getRegion() {
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegion")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // A fresh list replaces the old one on every response, and a popup that is
                        // already open keeps the list it was built with.
                        regions = new ArrayList<>();
                        Region rob = new Region();
                        // The placeholder has an empty id, so picking "Select" later sends an
                        // empty regionId to LoadBranch.
                        rob.setRegion_Id("");
                        rob.setRegion_Name("Select");
                        regions.add(0,rob);
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject jsonobject = response.getJSONObject(i);
                                Region model = new Region();
                                model.setRegion_Id(jsonobject.getString("Region_Id"));
                                model.setRegion_Name(jsonobject.getString("Region_Name"));
                                regions.add(model);

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }

                });
    }
    /**
     * Loads competitor names for the user and passes them, together with the product grouping from
     * LoadProductClassification, to one adapter.
     */
    void getCompnies(HashMap<String, ArrayList<ProductClassification>> finalMap) {
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageMTCompetitorNames")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        ArrayList<Compny> compnies=new ArrayList<>();
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject jsonobject = response.getJSONObject(i);
                                Compny model = new Compny();
                                // Each company carries four per-category values read as strings. A
                                // row missing any of them is skipped with a toast.
                                model.setCompanyId(jsonobject.getString("CompanyId"));
                                model.setCompanyName(jsonobject.getString("CompanyName"));
                                model.setAC(jsonobject.getString("AC"));
                                model.setLED(jsonobject.getString("LED"));
                                model.setREF(jsonobject.getString("REF"));
                                model.setWM(jsonobject.getString("WM"));
                                compnies.add(model);

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        }

                        Compition_Classification_ProductAdapter   adapter1= new
                                Compition_Classification_ProductAdapter(getActivity(),finalMap,compnies);
                        // The adapter receives the whole product map and the competitor list, and
                        // decides what to render from them.
                        rv_classfication_compition_product.setAdapter(adapter1);


                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                    }

                });
    }

    /**
     * Loads every state with no filter, with a progress dialog covering the request.
     */
    void getState() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        // The dialog is dismissed in both the response callback and the error callback, so it
        // comes down whichever way the request ends.
        pdialog.show();
        AndroidNetworking.enableLogging();
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadState")
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The list is replaced only when the response arrives. Until then the
                        // popup shows the previous list, or an empty one before the first load.
                        states = new ArrayList<>();
                        // Same list shape as the other location lists: a "Select" row with an
                        // empty id at index 0, then one entry per readable row.
                        State sb=new State();
                        sb.setState_Name("Select");
                        sb.setState_Id("");
                        states.add(0,sb);
                        for (int i = 0; i < response.length(); i++) {
                            try {

                                JSONObject jsonobject = response.getJSONObject(i);
                                State model = new State();
                                model.setState_Id(jsonobject.getString("State_Id"));
                                model.setState_Name(jsonobject.getString("State_Name"));
                                states.add(model);

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The dismiss comes only after all rows are parsed, so the dialog stays up
                        // while the list is built.
                        pdialog.dismiss();


                    }
                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }

                });
    }
    /**
     * Loads the branches for one zone. It is called only from a Zone pick, and gets the empty id
     * if "Select" was picked.
     */
    public void LoadBranch(String region_id) {

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegionBranch")
                .addBodyParameter("regionId",region_id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jresponse) {
                        branches = new ArrayList<>();
                        Branch bb=new Branch();
                        bb.setBranch_Id("");
                        bb.setBranch_Name("Select");
                        branches.add(0,bb);
                        for (int i = 0; i < jresponse.length(); i++) {
                            try {
                                JSONObject jsonobject = jresponse.getJSONObject(i);
                                Branch model = new Branch();
                                model.setBranch_Id(jsonobject.getString("Branch_Id"));
                                model.setBranch_Name(jsonobject.getString("Branch_Name"));
                                branches.add(model);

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
     * Loads the districts for one state. It is called from a State pick, which also sets the
     * stateId that is later sent with the town request.
     */
    public void LoadDistrict(String state_id) {

        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId",state_id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jresponse) {
                        districts = new ArrayList<>();
                        Distt db=new Distt();
                        db.setDistrict_Name("Select");
                        db.setDistrict_Id("");
                        districts.add(0,db);
                        for (int i = 0; i < jresponse.length(); i++) {
                            try {
                                JSONObject jsonobject = jresponse.getJSONObject(i);
                                Distt model = new Distt();
                                model.setDistrict_Id(jsonobject.getString("District_Id"));
                                model.setDistrict_Name(jsonobject.getString("District_Name"));
                                districts.add(model);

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
     * Needs both ids: districtId from the District pick, and stateId kept from the earlier State
     * pick. Districts can only be listed after a state has been picked.
     */
    public void LoadTown(String districtId, String stateId) {
        AndroidNetworking.post("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId",stateId)
                .addBodyParameter("districtId",districtId)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jresponse) {
                        town_list = new ArrayList<>();
                        Town tb=new Town();
                        tb.setTown_Name("Select");
                        tb.setTown_Id("");
                        town_list.add(0,tb);
                        for (int i = 0; i < jresponse.length(); i++) {
                            try {
                                JSONObject jsonobject = jresponse.getJSONObject(i);
                                Town model = new Town();
                                model.setTown_Id(jsonobject.getString("Town_Id"));
                                model.setTown_Name(jsonobject.getString("Town_Name"));
                                town_list.add(model);

                            } catch (JSONException e) {
                                // A malformed row shows this toast and is skipped, and the
                                // remaining rows still load.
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
     * Builds a new modal popup under the given field on each tap, filled from the current list for
     * that type. A list that has not loaded yet shows as an empty popup.
     */
    private void showDropDown(TextView textView,final String Type) {
        ListPopupWindow listPopupWindow = new ListPopupWindow(requireContext());
        switch (Type){
            case "Zone":
                // ArrayAdapter shows each item's toString() value as its row text.
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item,regions != null ? regions : new ArrayList<Region>()));
                break;

            case "State":
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item,states != null ? states : new ArrayList<State>()));
                break;
            case "District":
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item,districts != null ? districts : new ArrayList<Distt>()));
                break;

            case "Branch":
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item,branches != null ? branches : new ArrayList<Branch>()));
                break;
            case "Town":
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item, town_list != null ? town_list : new ArrayList<Town>()));
                break;
            default:
                // An unknown type shows an empty popup, so no pick can happen.
                listPopupWindow.setAdapter(new ArrayAdapter<>(requireContext(),R.layout.sample_list_item,new ArrayList()));

        }
        listPopupWindow.setAnchorView(textView);
        listPopupWindow.setWidth(ListPopupWindow.WRAP_CONTENT);
        listPopupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);
        // Being modal, the popup closes on a touch outside it without making a pick.
        listPopupWindow.setModal(true);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Each case records the picked id. Only Zone, State and District start a further
                // load, and only when a network is present.
                switch (Type){
                    case "Zone":
                        // String.valueOf uses the model item's toString(), the name shown in the
                        // field. The item's id is kept as region_id and sent as the regionId for
                        // the branch load.
                        selectedOption= String.valueOf(regions.get(i));
                        // Offline, the field text still changes, but region_id keeps its previous
                        // value and no branch load starts.
                        if(Utils.isNetworkConnected()){
                            region_id=regions.get(i).getRegion_Id();
                            LoadBranch(region_id);

                        }else {
                            DialogUtil.showNetworkError();
                        }
                        break;
                    case"State":
                        selectedOption= String.valueOf(states.get(i));
                        // Offline, stateId keeps its previous value, so a later town request would
                        // send that older state id.
                        if(Utils.isNetworkConnected()){
                            stateId=states.get(i).getState_Id();
                            LoadDistrict(stateId);

                        }else {
                            DialogUtil.showNetworkError();
                        }
                        break;
                    case "District":
                        selectedOption= String.valueOf(districts.get(i));
                        // The district id is stored even offline, while the zone and state ids are
                        // set only inside the online branch.
                        districtId=districts.get(i).getDistrict_Id();
                        if(Utils.isNetworkConnected()){
                            districtId=districts.get(i).getDistrict_Id();
                            LoadTown(districtId,stateId);

                        }else {
                            DialogUtil.showNetworkError();
                        }
                        break;
                    case "Branch":
                        selectedOption= String.valueOf(branches.get(i));
                       // Branch and Town are the last level: picking them only records the id.
                       branch_id=branches.get(i).getBranch_Id();
                        break;
                    case "Town":
                        selectedOption= String.valueOf(town_list.get(i));
                        townId=town_list.get(i).getTown_Id();
                        break;
                }
                // The field shows the picked name in every case, including "Select".
                textView.setText(selectedOption);
                // Because the popup closes after each pick, reopening the field builds a new popup
                // from the latest list.
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();

    }

    /**
     * Required by AddCompetetorAdapter.AdditionListener. The counts the adapter reports are not
     * used here.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> compinputRequest) {
    }
    /**
     * Compresses to JPEG at quality 40 and encodes with NO_WRAP, so the string has no line breaks.
     * A null bitmap throws, which the catch in onActivityResult handles.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, byteArrayOutputStream);
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Returns the name a content provider reports for the Uri, or else the text after its last
     * slash.
     */
    public String getFileName(Uri uri) {
        String result = null;
        // Only content Uris are queried for DISPLAY_NAME, while file and other schemes go straight
        // to the path fallback.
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
        // Fall back to the last path segment
        if (result == null) {
            result = uri.getPath();
            // For example, "/pics/photo.png" gives "photo.png", and a path with no slash is
            // returned whole.
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }
    /**
     * Shows a three-choice dialog for one photo slot, "front" or "inside", and routes the choice
     * to the camera or the gallery.
     */
    private void chooser(final String type) {
        CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("Add Photo!");
        tvTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTitle.setPadding(10, 15, 15, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setCustomTitle(tvTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Choices are matched by their label text, so renaming an entry in items needs the
                // same change here.
                if (items[item].equals("Take Photo")) {
                    // Set before the camera starts, so that onActivityResult knows the slot when
                    // code 1001 returns.
                    imgType = type;
                    startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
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
     * Opens a content picker for any image type. The request code, not a field, tells
     * onActivityResult which slot the image fills.
     */
    public void pickImage(String type) {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");
        // "front" maps to request code 1, and any other type maps to 2.
        if (type.equals("front")) startActivityForResult(pickPhoto, 1);
        else startActivityForResult(pickPhoto, 2);
    }
}
