/*
 * Shows the same shop front list, and its floating button launches CameraActivity to capture a new
 * shop front image. onActivityResult turns the returned URI into a bitmap, then into a Base64
 * string and a file name, and ImageSave posts these with the dealer id, user id and app version.
 * After a parsed save response the list is fetched again. Those two image fields link
 * onActivityResult to ImageSave. The screen title is taken from the fragment's tag.
 */
package com.galdarix.hmisempower.fragment.merchant;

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
import androidx.fragment.app.FragmentManager;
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

public class Merchant_Shopfragment_NEW extends Fragment implements ShopFrontAdapter.ShopFrontListener {
    RecyclerView rv_shop_list;
    FloatingActionButton float_add;
    Main2Activity main2Activity;
    ProgressDialog pdialog;
    /**
     * Set in onActivityResult just before ImageSave reads them as upload body parameters.
     */
    String selfie_Image_Location,selfie_Image_Name;

    public Merchant_Shopfragment_NEW() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_isd__shop_front, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_shop_list = view.findViewById(R.id.rv_shop_list);
        float_add = view.findViewById(R.id.float_add_save);
        Main2Activity activity = (Main2Activity) getActivity();
        activity.hideHeaderAndMenu();
        // The title is whatever tag was given when this fragment was added.
        activity.tv_title.setText(getTag());

        float_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1001 is the one onActivityResult checks for.
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), 1001);
            }
        });

        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getList();
    }

    private void getList() {
        // A new dialog is created on every call, including the reload after each save.
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();


        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadShopFrontList")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag("Product")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.e("Response ", response + "");
                        // The adapter is set before the dialog closes; neither callback checks
                        // whether the view still exists.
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
        rv_shop_list.setAdapter(new ShopFrontAdapter(getActivity(), this, response));
    }

    /**
     * Replaces the current screen without adding to the back stack, so Back will not return here.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onImageClick(String url) {
        Intent intent = new Intent(getActivity(), ZoomActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private void ImageSave() {
        // Not cancelable, so the user waits until one of the callbacks dismisses it.
        ProgressDialog loading = ProgressDialog.show(getContext(), "UPLOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/ShopFrontSaveWithAPKVersion")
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
                            // Only the first element is read, and its "Status" string is shown as
                            // a toast.
                            JSONObject jsonObject = response.getJSONObject(0);
                            Toast.makeText(getContext(), jsonObject.getString("Status") + "", Toast.LENGTH_LONG).show();
                            loading.dismiss();
                            // After a successful save the list is reloaded if the network is up,
                            // so the new image appears.
                            if (!Utils.isNetworkConnected())
                                DialogUtil.showNetworkError();
                            else
                                getList();

                        } catch (JSONException e) {
                            Toast.makeText(getContext(), e.getMessage() + "", Toast.LENGTH_LONG).show();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent DataIntend) {
        // Ignores other request codes and any cancelled or failed camera result.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {

            try {
                // Reads the "URI" extra as a string; a missing extra throws, and the catch shows
                // the error as a toast.
                Uri uri = Uri.parse(DataIntend.getExtras().get("URI").toString());
                Bitmap bitmap = Utils.getBitmap(getContext(), uri);
                // A null bitmap ends the flow silently, with nothing uploaded and no message.
                if (bitmap != null) {
                    // Keeps the text after the last slash, so "/storage/pics/IMG_1.jpg" gives
                    // "IMG_1.jpg".
                    selfie_Image_Name = uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1);
                    // The whole bitmap is encoded as one Base64 string and sent as the
                    // image_Location parameter.
                    selfie_Image_Location = Utils.getBase64EncodedString(bitmap);
                    ImageSave();
                }


            } catch (Exception e) {
                DialogUtil.showToastLongLength("Error: " + e.getMessage());
            }
        }
    }

}
