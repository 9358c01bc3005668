/*
 * Lists shop-front photos for the logged-in user and lets the user add a new one taken with the
 * camera. onViewCreated hides the host activity's header and navigation bar. It wires the add
 * button to CameraActivity and, when online, loads the list into ShopFrontAdapter. The camera
 * result is decoded and saved into selfie_Image_Name and selfie_Image_Location. ImageSave then
 * uploads those two fields and reloads the list on success. The adapter reports image taps back
 * through onImageClick, which opens a zoomed view.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.CameraActivity;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.ShopFrontAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ShopFrontListener so the adapter, which receives this fragment as its listener, can
 * report image taps back.
 */
public class ISD_ShopFront extends Fragment implements ShopFrontAdapter.ShopFrontListener {

    RecyclerView rv_shop_list;
    FloatingActionButton float_add;
    Main2Activity main2Activity;

    ProgressDialog pdialog;

    /**
     * onActivityResult writes both fields just before calling ImageSave, which reads them. The
     * name is the last path segment of the image URI, and the location holds the Base64 text of
     * the bitmap rather than a file path.
     */
    String selfie_Image_Name, selfie_Image_Location;

    public ISD_ShopFront() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd__shop_front, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_shop_list = view.findViewById(R.id.rv_shop_list);
        float_add = view.findViewById(R.id.float_add_save);

        // The cast requires the host to be a Main2Activity; any other host throws
        // ClassCastException here.
        Main2Activity main2Activity = (Main2Activity) getActivity();

        main2Activity.hideHeaderAndMenu();

        main2Activity.llHeader.setVisibility(View.GONE);
        Main2Activity.llNavigationBar.setVisibility(View.GONE);
        // The title is the fragment's tag, so it shows whatever tag the adding transaction used,
        // or null if none was given.
        main2Activity.tv_title.setText(getTag());


        float_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentCamera = new Intent(getActivity(), CameraActivity.class);
                // Starting from the fragment routes the result to this fragment's
                // onActivityResult, whose check for 1001 must match this code.
                startActivityForResult(intentCamera, 1001);
            }
        });

        // When offline, no request is made and the list stays empty until a later save triggers a
        // reload.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getList();
        }

    }

    /**
     * Posts the user id and hands the raw JSON array straight to a new adapter. On error only the
     * server-error dialog shows, and any adapter already set stays in place.
     */
    private void getList() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadShopFrontList")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.e("Response ", String.valueOf(response));

                        setAdapter(response);

                        pdialog.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {

                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        // A new adapter replaces the previous one on every load, so the whole list is redrawn
        // rather than merged.
        rv_shop_list.setAdapter(new ShopFrontAdapter(getActivity(), this, response));
    }


    /**
     * Replaces the content of R.id.frame without adding to the back stack. commitAllowingStateLoss
     * lets the commit run after state is saved, at the cost of losing it if the activity is
     * restored.
     */
    private void loadSelectedFragment(Fragment fragmentToOpen) {

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragmentToOpen);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onImageClick(String aURL) {

        // The tapped image's URL travels under the "url" extra.
        startActivity(new Intent(getActivity(), ZoomActivity.class)
                .putExtra("url", aURL));
    }

    /**
     * Uploads the captured image with id "0", dealer id, user id and app version. The service is
     * expected to answer with an array whose first object has a "Status" field, which is shown as
     * a toast.
     */
    private void ImageSave() {

        // The dialog cannot be cancelled, so it blocks input until one of the callbacks dismisses
        // it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontSaveWithAPKVersion")
                .addBodyParameter("id", "0")
                .addBodyParameter("dealerId", UserPref.getUserPref().getDealerId())
                .addBodyParameter("image_Name", selfie_Image_Name)
                .addBodyParameter("image_Location", selfie_Image_Location)
                .addBodyParameter("user_Id", UserPref.getUserPref().getUserId())
                .addBodyParameter("apkVersion", Utils.getAppVersion())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {
                            // An empty response array makes getJSONObject(0) throw a
                            // JSONException, which the catch below shows as a toast.
                            JSONObject array = response.getJSONObject(0);

                            Toast.makeText(getContext(), "" + array.getString("Status"), Toast.LENGTH_LONG).show();

                            loading.dismiss();

                            // After a save, the list is reloaded so the new image appears, and
                            // connectivity is checked again first.
                            if (!Utils.isNetworkConnected()) {
                                DialogUtil.showNetworkError();
                            } else {
                                getList();
                            }

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();

                            loading.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError error) {

                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Check which request we're responding to
        if (requestCode == 1001) {

            // Make sure the request was successful
            if (resultCode == Activity.RESULT_OK) {
                try {
                    // Any failure here, such as absent extras or no "URI" extra, throws an
                    // exception that the outer catch shows as an "Error:" toast.
                    Uri aUri = Uri.parse(data.getExtras().get("URI").toString());

                    Bitmap bitmap = Utils.getBitmap(getContext(), aUri);

                    // If the bitmap cannot be decoded, nothing is uploaded and no message is
                    // shown.
                    if (bitmap != null) {
                        // Takes the text after the last slash, for example a path of
                        // /pics/IMG_1.jpg gives IMG_1.jpg.
                        selfie_Image_Name = aUri.getPath().substring(aUri.getPath().lastIndexOf("/") + 1);
                        selfie_Image_Location = Utils.getBase64EncodedString(bitmap);

                        ImageSave();
                    }

                } catch (Exception ex) {
                    DialogUtil.showToastLongLength("Error: " + ex.getMessage());
                }
            }
        }
    }
}
