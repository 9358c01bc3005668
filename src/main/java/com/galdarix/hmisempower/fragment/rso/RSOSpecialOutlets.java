/*
 * Collects a survey of one special outlet and posts it in a single form request. The survey covers
 * classification, showroom size, owner, contact number, yearly sales value, per-category
 * quantities, competitor display counts and two photos. When the view is created and the network
 * is up, it loads the classification options as radio buttons whose tags hold server Ids, and
 * loads competitor names into an AddCompetetorAdapter. Photos come either from CameraActivity
 * (request 1001, with imgType recording front or inside) or from the gallery (request 1 for front,
 * 2 for inside). Each photo result sets an image view plus a file name and a Base64 string in
 * fields. submit runs only after validate passes, and on success HomeFragment replaces this
 * screen.
 */
package com.galdarix.hmisempower.fragment.rso;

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
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.common.HomeFragment;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.recycleradapter.AddCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.DigitsInputFilter;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;

public class RSOSpecialOutlets extends Fragment implements AddCompetetorAdapter.AdditionListener {

    ImageView iv_front, iv_inside;
    TextView tv_submit;
    RadioGroup rg_classification;
    EditText ed_counter_size, ed_owner_name, ed_contact_number, ed_sales_value, cp_ac, cp_ce, cp_ref, cp_wm, cd_ac, cd_ce, cd_ref, cd_wm;
    RecyclerView rv_sellout;
    ArrayList<String> alProductCategory;
    /**
     * classification holds the tag of the checked radio button. The image name and location fields
     * stay null until a photo is picked, which validate checks for.
     */
    String classification, frontImageName, inside_Image_Name, imgType, inside_Image_Location, frontImageLocation;
    ProgressDialog pdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_special_outlets_rso, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        iv_front = (ImageView) view.findViewById(R.id.iv_front);
        iv_inside = (ImageView) view.findViewById(R.id.iv_inside);
        tv_submit = (TextView) view.findViewById(R.id.tv_submit);
        rg_classification = (RadioGroup) view.findViewById(R.id.rg_classification);
        ed_counter_size = (EditText) view.findViewById(R.id.ed_counter_size);
        ed_owner_name = (EditText) view.findViewById(R.id.ed_owner_name);
        ed_contact_number = (EditText) view.findViewById(R.id.ed_contact_number);
        ed_sales_value = (EditText) view.findViewById(R.id.ed_sales_value);
        cp_ac = (EditText) view.findViewById(R.id.cp_ac);
        cp_ce = (EditText) view.findViewById(R.id.cp_ce);
        cp_ref = (EditText) view.findViewById(R.id.cp_ref);
        cp_wm = (EditText) view.findViewById(R.id.cp_wm);
        cd_ac = (EditText) view.findViewById(R.id.cd_ac);
        cd_ref = (EditText) view.findViewById(R.id.cd_ref);
        cd_wm = (EditText) view.findViewById(R.id.cd_wm);
        cd_ce = (EditText) view.findViewById(R.id.cd_ce);
        rv_sellout = (RecyclerView) view.findViewById(R.id.rv_sellout);

        ed_sales_value.setFilters(new InputFilter[]{new DigitsInputFilter(3, 2, 100d)});



        rg_classification.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The checked id finds the dynamically added button, whose tag is the server Id
                // string set in LoadClassification.
                RadioButton radioButton = (RadioButton) rg_classification.findViewById(i);
                classification = radioButton.getTag().toString();
            }
        });

        iv_front.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("front");
            }
        });

        iv_inside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooser("inside");
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On failure validate shows its own toast, so nothing is sent.
                if (validate())
                    submit();
            }
        });

        // When offline, no radio buttons or adapter are created, so a later submit stops at the
        // first validation check, the classification.
        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else {
            LoadClassification();
            LoadCompetitorNames();
        }
    }

    void submit() {

        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // This is the adapter set by LoadCompetitorNames; validate has already rejected the case
        // where it is null.
        AddCompetetorAdapter adapter = (AddCompetetorAdapter) rv_sellout.getAdapter();
        final ArrayList<CompRequest> compReqList = adapter.getData();

        Gson gson = new Gson();

        // Every value goes as a form field. The dealer id comes from the fragment arguments, the
        // address and coordinates come from shared preference keys, and the competitor rows are
        // serialised by Gson into one JSON string.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/SpecialOutletsSave")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", getArguments().getString("dealer_id"))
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
                .addBodyParameter("compititionData", gson.toJson(compReqList))
                .setTag("Branch")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // On success a toast is shown, then HomeFragment replaces the frame
                        // content with a back stack entry before the dialog closes.
                        DialogUtil.showToastShortLength("Data Successfully Saved");
                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                        ft.replace(R.id.frame, new HomeFragment(), "").addToBackStack("");
                        ft.commitAllowingStateLoss();
                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        // On error the form keeps its entries, so the user can submit again.
                        pdialog.dismiss();
                    }
                });

    }

    public void LoadClassification() {
        // The dialog cannot be cancelled. LoadClassification and LoadCompetitorNames each open
        // their own, so two can be on screen at once until both requests finish.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageClassification")
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // One radio button is added per object. For example,
                            // {"Id":"3","ClassificationName":"A"} becomes a button labelled A
                            // whose tag "3" becomes classification when it is checked.
                            for (int i = 0; i < response.length(); i++) {
                                RadioButton rb = new RadioButton(getActivity());
                                rb.setTypeface(AppConstants.Montserrat_Medium);
                                rb.setText(response.getJSONObject(i).getString("ClassificationName"));
                                rb.setTag(response.getJSONObject(i).getString("Id"));
                                rg_classification.addView(rb);
                            }
                            loading.dismiss();
                        } catch (Exception e) {
                            // If an object lacks either key, the loop stops; buttons added so far
                            // remain, and the dialog still closes.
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

    public void LoadCompetitorNames(){
        alProductCategory = new ArrayList<>();
        final ProgressDialog loading = ProgressDialog.show(getContext(),"LOADING...","PLEASE WAIT...",false,false);
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMarketCoverageCompetitorNames")
                .setTag("Product")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        // The adapter is built only on success; on error rv_sellout keeps no
                        // adapter and validate later reports a server error.
                        setAdapter(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        AddCompetetorAdapter adapter;

        // Without arguments the adapter gets an empty dealer id; otherwise it gets the dealer_id
        // argument.
        if (getArguments() == null)
            adapter = new AddCompetetorAdapter(this, response, "");
        else
            adapter = new AddCompetetorAdapter(this, response, getArguments().getString("dealer_id"));

        rv_sellout.setAdapter(adapter);

    }

    @Override
    public void onCountUpdate(ArrayList<CompRequest> compRequestList) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            // requestCode tells the sources apart: 1001 comes from the camera, 1 from the gallery
            // for the front photo, and 2 from the gallery for the inside photo.
            switch (requestCode) {
                case 1001:   //CameraActivity
                    // A cancelled capture leaves any earlier photo and its fields unchanged.
                    if (resultCode != Activity.RESULT_OK)
                        return;

                    // CameraActivity returns the image URI as a string in the "URI" extra, and the
                    // file name is the text after its last slash.
                    Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                    Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                    if (bitmap == null)
                        return;
                    // imgType is set in chooser only on the camera path, so it decides which of
                    // the two slots this capture fills.
                    if (imgType.equals("front")) {
                        iv_front.setImageBitmap(bitmap);
                        frontImageName = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        frontImageLocation = Utils.getBase64EncodedString(bitmap);

                    } else if (imgType.equals("inside")) {
                        iv_inside.setImageBitmap(bitmap);
                        inside_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                        inside_Image_Location = Utils.getBase64EncodedString(bitmap);

                    }
                    break;

                // The gallery path takes the file name from getFileName and encodes the image with
                // getEncoded64ImageStringFromBitmap instead of the Utils helper used for camera
                // shots.
                case 1:   //Gallery
                    if (data == null)
                        return;

                    InputStream imageStream = getActivity().getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(imageStream));
                    frontImageName = getFileName(data.getData());
                    iv_front.setImageBitmap(bitmap);
                    frontImageLocation = getEncoded64ImageStringFromBitmap(bitmap);

                    break;

                case 2:
                    if (data == null)
                        return;

                    inside_Image_Name = getFileName(data.getData());
                    imageStream = getActivity().getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(imageStream));
                    iv_inside.setImageBitmap(bitmap);
                    inside_Image_Location = getEncoded64ImageStringFromBitmap(bitmap);
                    break;
            }
        } catch (Exception e) {
            // Any exception from parsing, stream opening or decoding ends up here as a long toast,
            // leaving the fields as they were before the failing step.
            DialogUtil.showToastLongLength("Error: " + e.getMessage());
        }
    }


    public String getEncoded64ImageStringFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // JPEG at quality 40 keeps the upload small. NO_WRAP yields one unbroken line of Base64,
        // which fits in a single form field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, stream);
        byte[] byteFormat = stream.toByteArray();
        // get the base 64 string
        String imgString = Base64.encodeToString(byteFormat, Base64.NO_WRAP);
        return imgString;
    }


    private boolean validate() {
        // Checks run in a fixed order and stop at the first failure, so the user sees exactly one
        // toast per tap.
        if (rg_classification.getCheckedRadioButtonId() == -1) {
            DialogUtil.showToastShortLength("Please select classification");
            return false;
        } else if (TextUtils.isEmpty(ed_counter_size.getText().toString())) {
            DialogUtil.showToastShortLength("Add ShowRoom Size");
            return false;
        } else if (!(Integer.parseInt("0" + ed_counter_size.getText().toString()) >= 100 && Integer.parseInt("0" + ed_counter_size.getText().toString()) <= 9999)) {
            DialogUtil.showToastShortLength("Showroom size should be 100-9999 sqft.");
            return false;
        } else if (TextUtils.isEmpty(ed_owner_name.getText().toString())) {
            DialogUtil.showToastShortLength("Add Owner Name");
            return false;
        } else if (TextUtils.isEmpty(ed_contact_number.getText().toString()) || ed_contact_number.getText().toString().length() < 10) {
            DialogUtil.showToastShortLength("Add a 10 digit Contact Number");
            return false;
        } else if (TextUtils.isEmpty(ed_sales_value.getText().toString())) {
            DialogUtil.showToastShortLength("Add a Sales Value ");
            return false;
        } else if (!(!(Float.parseFloat("0" + ed_sales_value.getText().toString()) < 1) && !(Float.parseFloat("0" + ed_sales_value.getText().toString()) > 100))) {
            DialogUtil.showToastShortLength("Yearly sales value should be 1-100 crores.");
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
        } else {
            AddCompetetorAdapter adapter = (AddCompetetorAdapter) rv_sellout.getAdapter();
            // The adapter is null when the competitor-name request failed or was never sent.
            if (adapter == null) {
                DialogUtil.showServerError();
                return false;
            }
            final ArrayList<CompRequest> compReqList = adapter.getData();

            // Every competitor row is checked, and any one of REF, WM, AC or LED above 200 rejects
            // the form; an empty list passes. A blank field becomes "0" and counts as zero.
            for (CompRequest item : compReqList) {
                if ((Integer.parseInt("0" + item.getREF()) > 200 || Integer.parseInt("0" + item.getWM()) > 200 || Integer.parseInt("0" + item.getAC()) > 200 || Integer.parseInt("0" + item.getLED()) > 200)) {
                    DialogUtil.showToastShortLength("Maximum display quantity should not be more than 200 units.");
                    return false;
                }
            }

            // The inside photo is checked before the front one, so with both missing the user is
            // asked for the inside photo first.
            if (inside_Image_Location == null) {
                DialogUtil.showToastShortLength("Add Inside Image");
                return false;
            } else if (frontImageLocation == null) {
                DialogUtil.showToastShortLength("Add Front Image");
                return false;
            } else if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
                return false;
            } else
                return true;
        }
    }

    public void pickImage(String type) {
        Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
        pickPhoto.setType("image/*");
        // Any type other than "front" maps to request code 2, which onActivityResult treats as the
        // inside photo.
        if (type.equals("front"))
            startActivityForResult(pickPhoto, 1);
        else
            startActivityForResult(pickPhoto, 2);
    }

    private void chooser(final String type) {

        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        TextView tvTitle = new TextView(getContext());
        tvTitle.setText("Add Photo!");
        tvTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTitle.setPadding(10, 15, 15, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(22);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Set the Custom Title
        builder.setCustomTitle(tvTitle);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their label text. The camera path records the target slot
                // in imgType, while the gallery path carries it in the request code.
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

    public String getFileName(Uri uri) {
        String result = null;
        // For content URIs, the provider's DISPLAY_NAME column gives the user-visible file name,
        // and the cursor is always closed in the finally block.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        // When no display name is found, the text after the last slash of the path is used
        // instead; for example, "/storage/pics/shop.jpg" gives "shop.jpg", and a path with no
        // slash is returned whole.
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


}
