/*
 * Shows one POSM stock item and sends the branch's receipt confirmation for it to the server. The
 * fields are filled from the POSMItem under "posmStockItem". The user then enters a receiving
 * quantity and remarks, picks a receiving date within the last seven days, and adds a photo from
 * the camera activity or the gallery. onActivityResult turns the photo into a Base64 string kept
 * in imageLocation, which the confirm button posts together with the item's ids and the typed
 * values. The server's Status text is then shown in a dialog and the fragment returns to the
 * previous screen.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.Activity;
import android.app.DatePickerDialog;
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
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.POSMItem;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMConfirm extends Fragment {

    /**
     * Item whose ids, quantity and courier details are both displayed and sent back on confirm.
     */
    private POSMItem posmItem;
    private TextView regionName_tv;
    private TextView branchName_tv;
    private TextView productName_tv;
    private TextView classification_tv;
    private TextView posmName_tv;
    private TextView assignQty_tv;
    private TextView receivingDate_tv;
    private EditText recievingQty_edt;
    private EditText remarks_edt;
    private ImageView image_iv;
    private ImageView ivCalender;
    private Button confirm_btn;
    /**
     * imageLocation holds the Base64 photo sent as DocumentName and is null until a photo is
     * chosen; imageName holds the file name of the picked image.
     */
    private String imageName, imageLocation;
    private ProgressDialog dialog;

    public POSMConfirm() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_posm_confirm, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must contain a POSMItem under "posmStockItem"; without it, the item reads
        // below fail.
        posmItem = (POSMItem) getArguments().getSerializable("posmStockItem");
        regionName_tv = view.findViewById(R.id.regionName_tv);
        branchName_tv = view.findViewById(R.id.brachName_tv);
        productName_tv = view.findViewById(R.id.productName_tv);
        classification_tv = view.findViewById(R.id.classification_tv);
        recievingQty_edt = view.findViewById(R.id.recievingQty_edt);
        remarks_edt = view.findViewById(R.id.remark_edt);
        confirm_btn = view.findViewById(R.id.confirm_btn);
        posmName_tv = view.findViewById(R.id.posmName_tv);
        assignQty_tv = view.findViewById(R.id.assignQty_tv);
        receivingDate_tv = view.findViewById(R.id.receivingDate_tv);
        image_iv = view.findViewById(R.id.image_iv);
        ivCalender = view.findViewById(R.id.ivCalender);
        regionName_tv.setText(posmItem.getRegionName());
        branchName_tv.setText(posmItem.getBranchName());
        productName_tv.setText(posmItem.getProductName());
        classification_tv.setText(posmItem.getClassificationName());
        posmName_tv.setText(posmItem.getPOSMName());
        // Concatenating an empty string turns the quantity into text, so setText receives a string
        // whatever type the getter returns.
        assignQty_tv.setText(posmItem.getQuantity()+"");

        // Non-cancelable progress dialog shown for the duration of the confirm request.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        image_iv.setOnClickListener(v -> chooser());

        receivingDate_tv.setOnClickListener(v -> {
            // Today's date is the picker's initial selection.
            Calendar calender = Calendar.getInstance();
            int year = calender.get(Calendar.YEAR);
            int month = calender.get(Calendar.MONTH);
            int day = calender.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(POSMConfirm.this.getContext(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, hence the +1; month 0 with day 9 is
                    // written as 1/9/ followed by the year, in month/day/year order with no zero
                    // padding.
                    receivingDate_tv.setText((month + 1) + "/" + dayOfMonth + "/" + year);
                }
            }, year, month, day);
            // 7 * 24 * 60 * 60 * 1000 is 604,800,000 ms, one week, which still fits in an int; so
            // the earliest selectable date is seven days before now and the latest is now.
            datePickerDialog.getDatePicker().setMinDate(calender.getTime().getTime() - 7 * 24 * 60 * 60 * 1000);
            datePickerDialog.getDatePicker().setMaxDate(calender.getTime().getTime());
            datePickerDialog.show();
        });

        // The calendar icon reuses the date field's click handler instead of building its own
        // picker.
        ivCalender.setOnClickListener(v -> receivingDate_tv.performClick());

        // Each press posts the current form state; String.valueOf turns the Editable and
        // CharSequence contents into plain strings.
        confirm_btn.setOnClickListener(v -> {

            try {
                dialog.show();
                AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/UpdateQuantityByBranch")
                        .addBodyParameter("UserId", UserPref.getUserPref().getUserId())
                        .addBodyParameter("Id", String.valueOf(posmItem.getId()))
                        .addBodyParameter("RegionId", String.valueOf(posmItem.getRegionId()))
                        .addBodyParameter("BranchId", String.valueOf(posmItem.getBranchId()))
                        .addBodyParameter("Product_Id", String.valueOf(posmItem.getProductId()))
                        .addBodyParameter("Classification_id", String.valueOf(posmItem.getClassificationId()))
                        .addBodyParameter("POSMId", String.valueOf(posmItem.getPOSMId()))
                        .addBodyParameter("Quantity", String.valueOf(posmItem.getQuantity()))
                        .addBodyParameter("RecevingQty", String.valueOf(recievingQty_edt.getText()))
                        .addBodyParameter("Remarks", String.valueOf(remarks_edt.getText()))
                        .addBodyParameter("DocumentName", imageLocation)
                        .addBodyParameter("POSMDate", String.valueOf(posmItem.getPosmDate()))
                        .addBodyParameter("CourierName", String.valueOf(posmItem.getCourierName()))
                        .addBodyParameter("DocketNo", String.valueOf(posmItem.getDocketNo()))
                        .addBodyParameter("RecevingDate", String.valueOf(receivingDate_tv.getText()))
                        .setTag("POSM")
                        .setPriority(Priority.HIGH)
                        .build()
                        .getAsJSONArray(new JSONArrayRequestListener() {
                            @Override
                            public void onResponse(JSONArray response) {

                                try {
                                    dialog.dismiss();
                                    // The reply is expected to be a JSON array whose first object
                                    // carries the Status text; an empty array throws here and is
                                    // reported as a server error.
                                    JSONObject jsonObject = response.getJSONObject(0);
                                    // The status dialog is shown and back navigation follows at
                                    // once, leaving this fragment.
                                    DialogUtil.showOkButtonDialog(POSMConfirm.this.getContext(), jsonObject.optString("Status"));
                                    ((Main2Activity) getActivity()).onBackPressed();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    DialogUtil.showServerError();
                                }

                            }

                            @Override
                            public void onError(ANError anError) {
                                dialog.dismiss();
                                // Transport or HTTP errors show the generic server-error dialog.
                                DialogUtil.showServerError();
                            }
                        });
            } catch (Exception e) {
                // Failures while building the request only hide the dialog.
                dialog.dismiss();
            }


        });

    }



    /**
     * Offers camera, gallery or cancel in a dialog with a colored custom title; choices are
     * matched by label text, so the strings in items and in the comparisons must stay identical.
     */
    private void chooser() {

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
                if (items[item].equals("Take Photo")) {
                    Intent takeCmd = new Intent(getActivity(), CameraActivity.class);
                    // Request code 1001 routes the result to the camera case of onActivityResult,
                    // which reads the image URI from the "URI" extra.
                    startActivityForResult(takeCmd, 1001);
                } else if (items[item].equals("Choose from Gallery")) {
                    pickImage();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });

        builder.show();

    }

    /**
     * Asks for any app that offers image content; request code 1 selects the gallery case in
     * onActivityResult.
     */
    public void pickImage() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, 1);
    }

    /**
     * Compresses to JPEG at quality 40 to shrink the upload, then Base64-encodes with NO_WRAP so
     * the string has no line breaks when sent as a form field.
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
     * Both cases set the preview, the file name and imageLocation; any exception, such as a
     * missing extra or an unreadable stream, is shown as a long toast with its message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1001:
                    if (resultCode == Activity.RESULT_OK) {
                        // The camera result is used only with RESULT_OK; the URI is read as a
                        // string from the extras and parsed back.
                        Uri tempUri = Uri.parse(data.getExtras().get("URI").toString());
                        Bitmap bmp = Utils.getBitmap(getContext(), tempUri);
                        if (bmp != null) {
                            image_iv.setImageBitmap(bmp);
                            image_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                            // The name is the last path segment, e.g. a path ending in /IMG_1.jpg
                            // gives IMG_1.jpg.
                            imageName = tempUri.getPath().substring(tempUri.getPath().lastIndexOf("/") + 1);
                            imageLocation = Utils.getBase64EncodedString(bmp);
                        }

                    }
                    break;

                case 1:
                    // When no intent comes back, for example when the picker is closed without a
                    // choice, nothing changes.
                    if (data == null) {
                        return;
                    }
                    InputStream inputStream = getActivity().getContentResolver().openInputStream(data.getData());
                    InputStream imageStream = new BufferedInputStream(inputStream);
                    // decodeStream loads the full-size image into memory before it is compressed
                    // for upload.
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                    imageName = getFileName(data.getData());
                    image_iv.setImageBitmap(bitmap);
                    image_iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLocation = getEncoded64ImageStringFromBitmap(bitmap);
                    break;
            }
        } catch (Exception exp) {
            DialogUtil.showToastLongLength("Error: " + exp.getMessage());
        }


    }

    /**
     * For content URIs it prefers the display name from the content provider; otherwise it falls
     * back to the last segment of the URI path, e.g. /docs/photo.png gives photo.png, or the whole
     * path when there is no slash.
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
                // The cursor is closed in finally so it is released even if reading the column
                // throws.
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
}
