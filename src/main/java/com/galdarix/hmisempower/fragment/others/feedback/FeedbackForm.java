/*
 * Collects a feedback or complaint and posts it as form fields to the FeedbackSave service.
 * onViewCreated binds the inputs, fills the type spinner and wires two clicks: the image opens
 * CameraActivity under request code 1001, and submit checks the inputs before calling
 * saveFeedback. onActivityResult turns the returned photo into the file name and encoded text that
 * saveFeedback later sends, so the photo fields hold whatever the last successful capture set. The
 * server answers with an array whose first object carries a Status message, shown as a toast
 * before the screen closes.
 */
package com.galdarix.hmisempower.fragment.others.feedback;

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
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

/**
 * Sends one feedback or complaint: its type, title, description and an optional photo, which
 * travels as Base64 text like the other photo uploads. A sent form returns to the previous screen.
 */
public class FeedbackForm extends Fragment {

    /**
     * Index 0 is a prompt, not a type, and submit treats position 0 as no selection. The chosen
     * label itself, such as Complaint, is what the server receives.
     */
    private final String[] feedbackTypes = {"-- Select Type --", "Feedback", "Complaint"};
    private Spinner type_spinner;
    private EditText title_et, description_et;
    private ImageView image_iv;
    /**
     * Both start empty, so a form sent without a photo posts empty image_Name and image_Location
     * values.
     */
    private String image_Name = "", image_Location = "";
    private ProgressDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        type_spinner = view.findViewById(R.id.type_spinner);
        title_et = view.findViewById(R.id.title_et);
        description_et = view.findViewById(R.id.description_et);
        image_iv = view.findViewById(R.id.image_iv);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, feedbackTypes);
        adapter.setDropDownViewResource(R.layout.spinner_item);
        type_spinner.setAdapter(adapter);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        image_iv.setOnClickListener(v -> startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001));

        view.findViewById(R.id.submit_btn).setOnClickListener(v -> {
            // The checks run in order and only the first failure is reported. Because of trim, a
            // title of only spaces counts as empty.
            if (type_spinner.getSelectedItemPosition() == 0) {
                Toast.makeText(getContext(), "Select Type", Toast.LENGTH_SHORT).show();
            } else if (title_et.getText().toString().trim().isEmpty()) {
                title_et.setError("Mandatory");
            } else if (description_et.getText().toString().trim().isEmpty()) {
                description_et.setError("Mandatory");
            } else if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                saveFeedback();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, or any other request code, leaves the photo fields as they were.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            try {
                // CameraActivity hands back the image URI as the string extra "URI".
                Uri uri = Uri.parse(data.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                if (bitmap != null) {
                    image_iv.setImageBitmap(bitmap);
                    // The name is the last path segment, so a path ending in /photos/IMG_1.jpg
                    // gives IMG_1.jpg.
                    image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    image_Location = Utils.getBase64EncodedString(bitmap);
                }
            } catch (Exception e) {
                // Missing result data, a missing URI extra or a failure reading the image ends
                // here as a long toast.
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

    private void saveFeedback() {
        dialog.show();
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/FeedbackSave")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("feedbackType", type_spinner.getSelectedItem().toString())
                .addBodyParameter("title", title_et.getText().toString().trim())
                .addBodyParameter("description", description_et.getText().toString().trim())
                .addBodyParameter("image_Name", image_Name)
                .addBodyParameter("image_Location", image_Location)
                .setTag("FeedbackSave")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed first, so neither the toast nor the error dialog
                        // appears under it.
                        dialog.dismiss();
                        try {
                            Toast.makeText(getContext(), response.getJSONObject(0).getString("Status"), Toast.LENGTH_LONG).show();
                            // The form closes only after the Status is read. If the first object
                            // has no Status, the catch shows the server error and the form stays
                            // filled for another try.
                            requireActivity().onBackPressed();
                        } catch (Exception e) {
                            DialogUtil.showServerError();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }
}
