/*
 * Collects and submits one record of a training session held with a distributor and a dealer. The
 * record holds a zone and branch, the two names, a trainee count and one photo, plus the address
 * and coordinates stored in shared preferences. When the view is created, the zone and state lists
 * are fetched. Picking a zone loads its branches, picking a state loads its districts, and picking
 * a district loads its towns; each list starts with a "Select" entry whose id is empty. The
 * choices and the photo go into fields that validate checks before submit posts them. A successful
 * save replaces this screen with HomeFragment.
 */
package com.galdarix.hmisempower.fragment.training;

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
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.model.Branch;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.model.Distt;
import com.galdarix.hmisempower.model.Region;
import com.galdarix.hmisempower.model.State;
import com.galdarix.hmisempower.model.Town;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AddCompetetorAdapter.AdditionListener, but its one callback, onCountUpdate, has an
 * empty body, so this screen ignores count updates.
 */
public class OtherTrainingFragment extends Fragment implements AddCompetetorAdapter.AdditionListener {
    Spinner spin_state, spin_disst, spin_town, spin_region, spin_branch;
    ImageView iv_inside;
    TextView tv_submit;
    EditText ed_distributor_name, ed_dealer_name, ed_total_trainee;

    /**
     * Ids from the state, district and town spinners; each is set only when an entry with a
     * non-empty id is picked.
     */
    String stateId, districtId, townId;

    /**
     * Zone and branch ids that submit sends and validate requires; both stay null until a real
     * entry is picked.
     */
    String region_id, branch_id;

    /**
     * Set to the chooser's type only when the camera option is picked.
     */
    String imgType;

    /**
     * The photo's file name and its base64 JPEG text; despite the name, the location field holds
     * the encoded image data, not a path.
     */
    String inside_Image_Location, inside_Image_Name;
    String id;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates the layout without attaching it; the views are looked up in onViewCreated
        // once it exists.
        return inflater.inflate(R.layout.fragment_other_training, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spin_state = view.findViewById(R.id.spin_state);
        spin_disst = view.findViewById(R.id.spin_distt);
        spin_town = view.findViewById(R.id.spin_town);
        spin_region = view.findViewById(R.id.spin_zone);
        spin_branch = view.findViewById(R.id.spin_branch);
        iv_inside = view.findViewById(R.id.iv_inside);
        tv_submit = view.findViewById(R.id.tv_submit);
        ed_distributor_name = view.findViewById(R.id.ed_distributor_name);
        ed_dealer_name = view.findViewById(R.id.ed_dealer_name);
        ed_total_trainee = view.findViewById(R.id.ed_total_trainee);

        // The image tap passes "inside" to chooser, so a gallery pick goes through pickImage's
        // non-"front" branch with request code 2.
        iv_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("inside");
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validate shows its own toast for the first failed check, so a false result needs
                // no further message here.
                if (validate()) {
                    submit();
                }
            }
        });

        // Both lists are requested only when a connection is present; otherwise the spinners stay
        // without adapters until the view is created again.
        if (Utils.isNetworkConnected()) {
            getRegion();
            getState();
        } else {
            DialogUtil.showNetworkError();
        }

    }

    void getState() {

        // Turns on the networking library's request logging before the call.
        AndroidNetworking.enableLogging();
        // Posts the user id and expects a JSON array of objects with State_Id and State_Name.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadState")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        // The reply may arrive after the fragment is detached; without a host
                        // activity there is no context for the adapter or toasts, so the reply is
                        // dropped.
                        if (getActivity() == null) return;
                        ArrayList<State> list = new ArrayList<>();
                        State state = new State();
                        state.setState_Name("Select");
                        state.setState_Id("");
                        // The placeholder sits at index 0 with an empty id, so the spinner first
                        // shows "Select" and the listener can tell it from a real state.
                        list.add(0, state);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = array.getJSONObject(i);
                                State st = new State();
                                st.setState_Id(object.getString("State_Id"));
                                st.setState_Name(object.getString("State_Name"));
                                list.add(st);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        ArrayAdapter<State> arrayAdapter = new ArrayAdapter<State>(getActivity(), R.layout.spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_state.setAdapter(arrayAdapter);
                        spin_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                State state = arrayAdapter.getItem(i);
                                // A spinner reports position 0 as soon as the adapter is attached;
                                // the empty-id check ignores that placeholder, so stateId keeps
                                // its last real value.
                                if (!state.getState_Id().equalsIgnoreCase("")) {
                                    if (Utils.isNetworkConnected()) {
                                        stateId = state.getState_Id();
                                        // Starts the next link of the chain, which fills the
                                        // district spinner for this state.
                                        LoadDistrict(state.getState_Id());
                                    } else {
                                        DialogUtil.showNetworkError();
                                    }
                                }

                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {

                        DialogUtil.showServerError();
                    }
                });

    }


    void getRegion() {

        AndroidNetworking.enableLogging();
        // Same pattern as getState, but for zones, read from Region_Id and Region_Name.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegion")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        if (getActivity() == null) return;
                        ArrayList<Region> list = new ArrayList<>();
                        Region state = new Region();
                        state.setRegion_Id("");
                        state.setRegion_Name("Select");
                        // Placeholder at index 0, used the same way as the "Select" state entry.
                        list.add(0, state);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = array.getJSONObject(i);
                                Region st = new Region();
                                st.setRegion_Id(object.getString("Region_Id"));
                                st.setRegion_Name(object.getString("Region_Name"));
                                list.add(st);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        ArrayAdapter<Region> arrayAdapter = new ArrayAdapter<Region>(getActivity(), R.layout.spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_region.setAdapter(arrayAdapter);
                        spin_region.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Region state = arrayAdapter.getItem(i);
                                // Picking the placeholder leaves region_id and branch_id as they
                                // were.
                                if (!state.getRegion_Id().equalsIgnoreCase("")) {
                                    if (Utils.isNetworkConnected()) {
                                        // region_id is stored before the branch list arrives.
                                        // branch_id is cleared until a branch from the new list
                                        // is chosen.
                                        region_id = state.getRegion_Id();
                                        branch_id = null;
                                        LoadBranch(state.getRegion_Id());
                                    } else {
                                        DialogUtil.showNetworkError();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });

    }

    void submit() {

        // The dialog stays up until either callback dismisses it.
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        new Gson();

        // The image travels inline as base64 text in imageLocation. id is always sent as "0".
        // Address, latitude and longitude come from the preference keys current_address,
        // current_lat and current_lang.
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ZTSOCTrainingOthersSave")
                .addBodyParameter("id", "0")
                .addBodyParameter("regionId", region_id)
                .addBodyParameter("branchId", branch_id)
                .addBodyParameter("distributorName", ed_distributor_name.getText().toString())
                .addBodyParameter("dealerName", ed_dealer_name.getText().toString())
                .addBodyParameter("totalTrainee", ed_total_trainee.getText().toString())
                .addBodyParameter("trainerId", UserPref.getUserPref().getUserId())
                .addBodyParameter("imageName", inside_Image_Name)
                .addBodyParameter("imageLocation", inside_Image_Location)
                .addBodyParameter("locationAddress", SharedpreferenceUtility.getInstance().getString("current_address"))
                .addBodyParameter("latitude", SharedpreferenceUtility.getInstance().getString("current_lat"))
                .addBodyParameter("longitude", SharedpreferenceUtility.getInstance().getString("current_lang"))
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        // The dialog is dismissed and the toast shown before the detach check, so
                        // the user still sees the outcome if the fragment has been removed.
                        pdialog.dismiss();
                        DialogUtil.showToastShortLength("Data Successfully Saved");
                        if (getActivity() == null) return;

                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);

                        HomeFragment fragment = new HomeFragment();

                        // Adding to the back stack lets Back return to this form after the swap to
                        // HomeFragment.
                        transaction.replace(R.id.frame, fragment, "").addToBackStack("");
                        // The reply comes asynchronously, possibly after the activity saved its
                        // state, where a plain commit would throw.
                        transaction.commitAllowingStateLoss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the form keeps its values, so the user can tap submit again.
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * id is final because the district listener below passes it on to LoadTown along with the
     * chosen district.
     */
    public void LoadDistrict(final String id) {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadDistrict")
                .addBodyParameter("stateId", id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        if (getActivity() == null) return;
                        ArrayList<Distt> list = new ArrayList<>();
                        Distt country = new Distt();
                        country.setDistrict_Name("Select");
                        country.setDistrict_Id("");
                        // Placeholder at index 0 with an empty id, so the first automatic
                        // selection does not trigger a town load.
                        list.add(0, country);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = array.getJSONObject(i);
                                Distt stateModel = new Distt();
                                stateModel.setDistrict_Id(object.getString("District_Id"));
                                stateModel.setDistrict_Name(object.getString("District_Name"));
                                list.add(stateModel);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        ArrayAdapter<Distt> arrayAdapter = new ArrayAdapter<Distt>(getActivity(), R.layout.spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_disst.setAdapter(arrayAdapter);
                        spin_disst.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Distt state = arrayAdapter.getItem(i);
                                if (!state.getDistrict_Id().equalsIgnoreCase("")) {
                                    if (Utils.isNetworkConnected()) {
                                        districtId = state.getDistrict_Id();
                                        // The town service takes both the state id captured from
                                        // this call and the chosen district id.
                                        LoadTown(state.getDistrict_Id(), id);
                                    } else {
                                        DialogUtil.showNetworkError();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * Fills the branch spinner for the given zone; the branch choice is the last link of the zone
     * chain and triggers no further load.
     */
    public void LoadBranch(String id) {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadRegionBranch")
                .addBodyParameter("regionId", id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        if (getActivity() == null) return;
                        ArrayList<Branch> list = new ArrayList<>();
                        Branch country = new Branch();
                        country.setBranch_Id("");
                        country.setBranch_Name("Select");
                        list.add(0, country);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = array.getJSONObject(i);
                                Branch stateModel = new Branch();
                                stateModel.setBranch_Id(object.getString("Branch_Id"));
                                stateModel.setBranch_Name(object.getString("Branch_Name"));
                                list.add(stateModel);
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        ArrayAdapter<Branch> arrayAdapter = new ArrayAdapter<Branch>(getActivity(), R.layout.spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_branch.setAdapter(arrayAdapter);
                        spin_branch.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Branch state = arrayAdapter.getItem(i);
                                if (!state.getBranch_Id().equalsIgnoreCase("")) {
                                    // Only a real branch sets branch_id; picking "Select" after a
                                    // real branch keeps that earlier branch.
                                    branch_id = state.getBranch_Id();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });

    }

    /**
     * dist_id is the chosen district and id the state it belongs to; both are posted.
     */
    public void LoadTown(String dist_id, String id) {

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTown")
                .addBodyParameter("stateId", id)
                .addBodyParameter("districtId", dist_id)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build().
                getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(final JSONArray array) {
                        if (getActivity() == null) return;
                        ArrayList<Town> list = new ArrayList<>();
                        Town country = new Town();
                        country.setTown_Name("Select");
                        country.setTown_Id("");
                        list.add(0, country);
                        for (int i = 0; i < array.length(); i++) {
                            try {
                                JSONObject object = array.getJSONObject(i);
                                Town stateModel = new Town();
                                stateModel.setTown_Id(object.getString("Town_Id"));
                                stateModel.setTown_Name(object.getString("Town_Name"));
                                list.add(stateModel);
                            } catch (JSONException e) {
                                // Unlike the other loaders, a bad town element shows a fixed
                                // message instead of the parse error text.
                                Toast.makeText(getActivity(), "Town not Exist ", Toast.LENGTH_SHORT).show();
                            }
                        }

                        ArrayAdapter<Town> arrayAdapter = new ArrayAdapter<Town>(getActivity(), R.layout.spinner_item, list);
                        arrayAdapter.setDropDownViewResource(R.layout.spinner_item);
                        spin_town.setAdapter(arrayAdapter);
                        spin_town.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                Town state = arrayAdapter.getItem(i);
                                if (!state.getTown_Id().equalsIgnoreCase("")) {
                                    // townId is kept only when a real town is picked, as with the
                                    // other spinners.
                                    townId = state.getTown_Id();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });

                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                    }
                });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Request 1001 comes from the chooser's camera path; CameraActivity returns the
            // picture's URI as a string in the "URI" extra.
            if (requestCode == 1001) {
                if (resultCode != Activity.RESULT_OK)
                    return;
                Uri returnUri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), returnUri);
                if (bitmap != null) {
                    iv_inside.setImageBitmap(bitmap);
                    // Keeps the text after the last slash of the path, e.g. "/pics/IMG_7.jpg"
                    // gives "IMG_7.jpg".
                    inside_Image_Name = returnUri.getPath().substring(returnUri.getPath().lastIndexOf("/") + 1);
                    // Encoding is left to Utils here, while the gallery path uses
                    // getEncoded64ImageStringFromBitmap.
                    inside_Image_Location = Utils.getBase64EncodedString(bitmap);
                }

            } else if (requestCode == 2) {
                // A gallery pick that was backed out of returns no intent, so the current image is
                // kept.
                if (data == null) {
                    return;
                }
                Uri imageUri = data.getData();
                String imgName = getFileName(imageUri);
                inside_Image_Name = imgName;

                InputStream inputStream = getActivity().getContentResolver().openInputStream(imageUri);
                // Any failure in these steps, such as an unreadable stream, lands in the catch
                // below and is shown as a long toast.
                Bitmap selectedImage = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));

                iv_inside.setImageBitmap(selectedImage);
                inside_Image_Location = getEncoded64ImageStringFromBitmap(selectedImage);
            }
        } catch (Exception e) {
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }

    /**
     * Compresses to JPEG at quality 40 of 100 and base64-encodes the bytes. NO_WRAP keeps the
     * result on one line with no inserted line breaks, so it can be posted as a single form value.
     */
    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);

        return imgString;
    }

    /**
     * Checks run in a fixed order and stop at the first failure: zone, branch, the three text
     * fields, the photo, then the connection. Only that failure's message is shown.
     */
    private boolean validate() {

        // null means no zone was ever picked; an empty id gets the same message.
        if (region_id == null) {
            DialogUtil.showToastShortLength("Please select a Zone");
            return false;
        } else if (region_id.equals("")) {
            DialogUtil.showToastShortLength("Please select a Zone");
            return false;
        } else if (branch_id == null) {
            DialogUtil.showToastShortLength("Please select a Branch");
            return false;
        } else if (branch_id.equals("")) {
            DialogUtil.showToastShortLength("Please select a Branch");
            return false;
        } else if (TextUtils.isEmpty(ed_distributor_name.getText().toString())) {
            DialogUtil.showToastShortLength("Please Add Distributor Name");
            return false;
        } else if (TextUtils.isEmpty(ed_dealer_name.getText().toString())) {
            DialogUtil.showToastShortLength("Please Add Dealer Name");
            return false;
        } else if (TextUtils.isEmpty(ed_total_trainee.getText().toString())) {
            DialogUtil.showToastShortLength("Please Add total trainee ");
            return false;
        } else if (inside_Image_Location == null) {
            DialogUtil.showToastShortLength("Add a Image");
            return false;
        } else if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return false;
        }

        return true;
    }

    /**
     * Opens any app that can return an image. "front" uses request code 1 and any other side uses
     * 2; this fragment only calls it with "inside".
     */
    public void pickImage(String side) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (side.equals("front")) {
            startActivityForResult(intent, 1);
        } else {
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Shows a three-item dialog; the text of the tapped item decides the action, so these strings
     * must match the array above.
     */
    private void chooser(String type) {

        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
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
                // The camera path records type in imgType and waits for request code 1001 in
                // onActivityResult.
                if (items[item].equals("Take Photo")) {
                    imgType = type;
                    Intent in = new Intent(getActivity(), CameraActivity.class);
                    startActivityForResult(in, 1001);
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
     * Prefers the display name a content provider reports. Otherwise it falls back to the last
     * path segment, e.g. "/media/external/images/42" gives "42".
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                // An empty cursor or a missing row leaves result null, so the path fallback below
                // applies.
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        // A path with no slash has cut equal to -1 and is returned whole.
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
     * Required by AddCompetetorAdapter.AdditionListener; the empty body means count updates change
     * nothing on this screen.
     */
    @Override
    public void onCountUpdate(ArrayList<CompRequest> dataItems) {

    }
}
