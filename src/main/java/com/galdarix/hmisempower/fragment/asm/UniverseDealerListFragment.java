/*
 * Loads the universe market dealer list for the signed-in user and shows it in a RecyclerView
 * whose items can open an image full screen. Once the view exists, onViewCreated hides the host's
 * header and menu. It then either shows a network error or calls getDealerList, which posts the
 * user id, keeps a progress dialog in the loading field and hands the JSON array reply to
 * setAdapter. Requests are tagged with the fragment itself, so onDestroyView can cancel them and
 * dismiss the dialog.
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
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.UniverseMarketDealerAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;

/**
 * Receives image taps from the adapter through onImageClick.
 */
public class UniverseDealerListFragment extends Fragment implements UniverseMarketDealerAdapter.DealerUniverseListener {

    RecyclerView rv_universe_list;
    Main2Activity main2Activity;
    JSONArray jsonArray;
    UniverseMarketDealerAdapter universeMarketDealerAdapter;
    /**
     * Replaced on each getDealerList call, and read by both callbacks and by onDestroyView.
     */
    ProgressDialog loading;

    public UniverseDealerListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_universe_dealer_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireActivity throws if the fragment is detached, and the cast requires the host to be
        // Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Looked up before the request starts, so setAdapter has a list to fill when the reply
        // arrives.
        rv_universe_list=view.findViewById(R.id.rv_universe_dealer_list);
        if(!Utils.isNetworkConnected())
        {
            DialogUtil.showNetworkError();
        }else
            getDealerList();


    }

    public void getDealerList()
    {
    AndroidNetworking.enableLogging();
    String URL_getDealerList = "https://services.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadUniverseMarketMappingList";
    // The last two flags make the dialog not cancelable by the user, so it stays until a callback
    // or onDestroyView dismisses it.
    loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
       AndroidNetworking.post(URL_getDealerList)
        .setTag(this)
        .setPriority(Priority.LOW)
        .addBodyParameter("userId",UserPref.getUserPref().getUserId())
        .build()
        .getAsJSONArray(new JSONArrayRequestListener() {
            @Override
            public void onResponse(JSONArray response) {
                // A null view means onDestroyView already ran; the list is gone and the dialog was
                // dismissed there, so the reply is dropped.
                if (getView() == null) return;
                loading.dismiss();
                Log.e("Response ", String.valueOf(response));
                jsonArray=response;
                setAdapter(jsonArray);

            }

            @Override
            public void onError(ANError anError) {
                if (getView() == null) return;
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });

}

    @Override
    public void onDestroyView() {
        // Matches the setTag(this) used in getDealerList, so only this fragment's requests are
        // cancelled.
        AndroidNetworking.cancel(this);
        if (loading != null) loading.dismiss();
        super.onDestroyView();
    }

    private void setAdapter(JSONArray jsonArray) {
        // The adapter is only built when the fragment was created without an arguments bundle;
        // with any bundle the reply stays in jsonArray but nothing is shown.
        if (getArguments()==null) {
            universeMarketDealerAdapter=new UniverseMarketDealerAdapter(getActivity(),this,jsonArray);
            rv_universe_list.setAdapter(universeMarketDealerAdapter);

        }
    }

    @Override
    public void onImageClick(String url) {
        startActivity(new Intent(getActivity(),ZoomActivity.class).putExtra("url",url));
    }
}
