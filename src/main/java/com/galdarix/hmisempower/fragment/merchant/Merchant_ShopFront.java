/*
 * Lists the current user's shop front images from a POST request and opens a zoom screen when an
 * image is tapped. The floating button replaces this screen with MerchantAddShopFront and adds it
 * to the back stack. The request is tagged with this fragment instance so onDestroyView can cancel
 * it, and both callbacks skip UI work once the view is gone. The progress dialog is dismissed in
 * either callback and again on destroy.
 */
package com.galdarix.hmisempower.fragment.merchant;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.ShopFrontAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

public class Merchant_ShopFront extends Fragment implements ShopFrontAdapter.ShopFrontListener{
    RecyclerView rv_shop_list;
    private ProgressDialog dialog;
    FloatingActionButton float_add;

    public Merchant_ShopFront() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v= inflater.inflate(R.layout.fragment_merchant__shop_front, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_shop_list=view.findViewById(R.id.rv_shop_list);
        float_add=view.findViewById(R.id.float_add);
        Main2Activity main2Activity=(Main2Activity)getActivity();
        // Hides the host's header and menu and sets its title; the cast requires a Main2Activity
        // host.
        main2Activity.hideHeaderAndMenu();
        main2Activity.tv_title.setText("Shop Front");

        float_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment CurrentFragment = new MerchantAddShopFront();
                loadSelectedFragment(CurrentFragment);
            }
        });

        // Created before getList runs, because getList shows it straight away.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
        else
            getList();
    }

    private void getList() {
        dialog.show();

        // The user id comes from the stored user preferences and is sent as a form body parameter.
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadShopFrontList")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .setTag(this)
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The dialog is dismissed before the view check, so it closes even when
                        // the view has already been destroyed.
                        dismissDialog();
                        if (getView() == null) return;
                        Log.e("Response ",response+"");
                        setAdapter(response);

                    }

                    @Override
                    public void onError(ANError error) {
                        dismissDialog();
                        if (getView() == null) return;
                        DialogUtil.showServerError();
                    }
                });
    }

    private void setAdapter(JSONArray response) {
        // The fragment is passed as the listener, so image taps in the adapter arrive in
        // onImageClick.
        rv_shop_list.setAdapter(new ShopFrontAdapter(getActivity(),this,response));
    }

    private void loadSelectedFragment(Fragment fragment){
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        // Adding to the back stack lets Back return to this list.
        fragmentTransaction.replace(R.id.frame,fragment,"").addToBackStack("");
        // Commits even if the activity state is already saved, at the cost of losing the
        // transaction on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onImageClick(String url) {
        Intent intent=new Intent(getActivity(), ZoomActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cancels any pending request before the view is torn down, so no late callback reaches
        // it.
        AndroidNetworking.cancel(this);
        dismissDialog();
        super.onDestroyView();
    }

    /**
     * Checks both null and isShowing, so repeated calls from a callback and from onDestroyView do
     * nothing.
     */
    private void dismissDialog() {
        if(dialog!=null)

            if(dialog.isShowing()){

                dialog.dismiss();
            }
    }

}
