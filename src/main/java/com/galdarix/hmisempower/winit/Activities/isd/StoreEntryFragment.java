/*
 * onViewCreated wires the capture and save buttons first. Then, only when online, it starts up to
 * three independent requests that fill the dealer, brand and product spinners through load. The
 * camera result sets the image name and its base64 text, which Save requires before it calls save.
 * save reads the ids back out of the spinner rows with idOf, posts the report and toasts the
 * Status of the first returned object. pickDealer, derived from the user type, decides whether the
 * dealer id comes from a spinner or from UserPref.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A store report of the competition menu, as StorePOP and StoreNewProduct are: brand, product
 * category, a description and one photo, saved for the dealer through the web method that the
 * subclass names. An ISD reports for its own dealer; other users pick one of their mapped dealers.
 */
public abstract class StoreEntryFragment extends Fragment {

    private static final String URL = "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/";

    private Spinner spinnerDealer, spinnerCompany, spinnerProductCategory;
    private EditText et_desc;
    private ImageView ivSelfie;
    private String selfie_Image_Name, selfie_Image_Location;
    private boolean pickDealer;

    /**
     * The AppWebService method that saves this report.
     */
    protected abstract String saveMethod();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_store_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((Main2Activity) requireActivity()).tv_title.setText(getTag());
        spinnerDealer = view.findViewById(R.id.spinnerDealer);
        spinnerCompany = view.findViewById(R.id.spinnerCompany);
        spinnerProductCategory = view.findViewById(R.id.spinnerProductCategory);
        et_desc = view.findViewById(R.id.et_desc);
        ivSelfie = view.findViewById(R.id.ivSelfie);
        // Request code 1001 is what onActivityResult matches to accept this capture.
        view.findViewById(R.id.ivBtnCaptureImage).setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001));
        view.findViewById(R.id.btnSave).setOnClickListener(v -> {
            // Checks run in a fixed order: the image first, then the spinner picks (the dealer
            // only when one must be picked), then connectivity, so the user sees one message at a
            // time.
            if (selfie_Image_Name == null)
                DialogUtil.showToastShortLength("Please capture image");
            else if (spinnerCompany.getSelectedItem() == null || spinnerProductCategory.getSelectedItem() == null
                    || (pickDealer && spinnerDealer.getSelectedItem() == null))
                DialogUtil.showToastShortLength("Please select all fields");
            else if (!Utils.isNetworkConnected())
                DialogUtil.showNetworkError();
            else
                save();
        });
        // Offline, no spinner is filled, so Save stops at the select-all-fields check until the
        // screen is created again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return;
        }
        // Any user type other than ISD, compared case-insensitively, must pick a dealer, and only
        // those users see the dealer row.
        pickDealer = !UserPref.i().getUserType().equalsIgnoreCase("ISD");
        if (pickDealer) {
            view.findViewById(R.id.ll_dealer).setVisibility(View.VISIBLE);
            load(AndroidNetworking.post(URL + "LoadMappedDealerNames")
                    .addBodyParameter("userIds", UserPref.i().getUserName())
                    .setPriority(Priority.LOW).build(), "Id", "DealerName", spinnerDealer);
        }
        load(AndroidNetworking.get(URL + "LoadCompanyWithoutHaier").setPriority(Priority.LOW).build(),
                "Id", "Name", spinnerCompany);
        load(AndroidNetworking.post(URL + "LoadProduct").addBodyParameter("category", "star")
                .setPriority(Priority.LOW).build(), "Product_Id", "Product_Name", spinnerProductCategory);
    }

    /**
     * Fills the spinner with "Id: Name" rows of the response; the id is read back from before the
     * first ':'.
     */
    private void load(ANRequest request, final String idKey, final String nameKey, final Spinner spinner) {
        request.getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<String> rows = new ArrayList<>();
                try {
                    for (int i = 0; i < response.length(); i++) {
                        JSONObject object = response.getJSONObject(i);
                        rows.add(object.getString(idKey) + ": " + object.getString(nameKey));
                    }
                } catch (JSONException e) {
                    DialogUtil.showServerError();
                }
                // The response may arrive after the fragment has been detached; with no activity
                // there is no context for an adapter, so the rows are dropped.
                if (getActivity() == null)
                    return;
                ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, rows);
                adapter.setDropDownViewResource(R.layout.spinner_item);
                spinner.setAdapter(adapter);
            }

            @Override
            public void onError(ANError anError) {
                DialogUtil.showServerError();
            }
        });
    }

    private static String idOf(Spinner spinner) {
        // Example: the row "12: Acme" gives "12"; only the first colon matters, so a colon inside
        // the name does not change the id.
        return spinner.getSelectedItem().toString().split(":")[0];
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled capture and a result without data.
        if (requestCode != 1001 || resultCode != Activity.RESULT_OK || data == null)
            return;
        // CameraActivity hands back the picture's Uri in the URI extra, which is read as a string
        // and parsed again.
        Uri uri = Uri.parse(data.getExtras().get("URI").toString());
        Bitmap bitmap = Utils.getBitmap(getContext(), uri);
        // When the picture cannot be decoded, nothing is stored, so Save keeps asking for an
        // image.
        if (bitmap != null) {
            ivSelfie.setVisibility(View.VISIBLE);
            ivSelfie.setImageBitmap(bitmap);
            // Example: a path ending in pic_1.jpg gives the image name pic_1.jpg.
            selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
            // The whole picture travels in the request body as base64 text.
            selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
        }
    }

    private void save() {
        // The dealer id comes from the chosen spinner row, or for an ISD from the stored profile.
        String dealerId = pickDealer ? idOf(spinnerDealer) : UserPref.i().getDealerId();
        // Not cancelable, so the user stays on this dialog until one of the callbacks below
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.post(URL + saveMethod())
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", dealerId)
                .addBodyParameter("productId", idOf(spinnerProductCategory))
                .addBodyParameter("brandId", idOf(spinnerCompany))
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("description", et_desc.getText().toString())
                .addBodyParameter("imageName", selfie_Image_Name)
                .addBodyParameter("imageLocation", selfie_Image_Location)
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        loading.dismiss();
                        // optJSONObject returns null for an empty array or a non-object first
                        // element, which gives an empty toast instead of an exception.
                        JSONObject result = response.optJSONObject(0);
                        DialogUtil.showToastLongLength(result == null ? "" : result.optString("Status"));
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
