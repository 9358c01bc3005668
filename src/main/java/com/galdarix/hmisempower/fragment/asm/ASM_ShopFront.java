/*
 * Lists the shop-front displays for the current visit and opens the add and display screens. After
 * the view is created, it hides the host header, sets the title and, when online, posts the user
 * id and PJP id from the fragment arguments to load the list. The list is handed to
 * ASMShopFrontAdapter with this fragment as its listener. Both floating buttons replace this
 * fragment in the host frame with a new one that receives the same arguments. Image taps from the
 * adapter open a zoom screen for the tapped URL.
 */
package com.galdarix.hmisempower.fragment.asm;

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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.recycleradapter.ASMShopFrontAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;

public class ASM_ShopFront extends Fragment implements ASMShopFrontAdapter.ShopFrontListener {

    RecyclerView rv_shop_list;
    FloatingActionButton float_add;

    /**
     * Host activity, cast in onViewCreated. Hosting this fragment in any other activity class
     * throws ClassCastException there.
     */
    Main2Activity main2Activity;

    /**
     * Kept as a field so the request callbacks can dismiss the dialog that getList opened.
     */
    ProgressDialog pdialog;


    public ASM_ShopFront() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_isd__shop_front, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireActivity throws if the fragment is not attached.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        rv_shop_list = view.findViewById(R.id.rv_shop_list);
        float_add = view.findViewById(R.id.float_add_save);

        ((Main2Activity) getActivity()).tv_title.setText("Category Selection Display");


        rv_shop_list.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        float_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSelectedFragment(new ASM_AddShopFrontFragment1());
            }
        });


        FloatingActionButton float_add_save=view.findViewById(R.id.float_add_display);
        float_add_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadSelectedFragment(new ASM_DisplayShopFrontFragment());
            }
        });

        // When offline, no request is made and the list stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getList();
        }

    }

    /**
     * Requires an arguments bundle, because getArguments() is dereferenced directly to read
     * "UserId" and "PJP_ID_KEY". On success the response array becomes the adapter data. On error
     * the list is left unchanged.
     */
    private void getList() {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadShopFrontDisplayList")
                .addBodyParameter("userId", getArguments().getString("UserId"))
                .addBodyParameter("PJPId", getArguments().getString("PJP_ID_KEY"))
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

    private void setAdapter(JSONArray arrayList) {

        // Each call builds a new adapter that replaces any earlier one.
        rv_shop_list.setAdapter(new ASMShopFrontAdapter(getActivity(), this, arrayList));
    }


    /**
     * Passes this fragment's arguments on, so the next screen gets the same user id and PJP id.
     * Adding to the back stack lets Back return here. commitAllowingStateLoss lets the commit run
     * even after state has been saved, at the cost that the transaction may not survive a restore.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragment.setArguments(getArguments());
        transaction.replace(R.id.frame, fragment, "").addToBackStack("");
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onImageClick(String url) {
        startActivity(new Intent(getActivity(), ZoomActivity.class)
        .putExtra("url",url));
    }
}
