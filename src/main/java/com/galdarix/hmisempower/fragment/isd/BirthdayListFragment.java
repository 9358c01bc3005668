/*
 * Lists birthdays for the signed-in user and opens a wishing screen for the chosen one.
 * onViewCreated requests the list when online and sets an empty placeholder adapter; the response
 * callback parses the JSON array with Gson into BirthdayModel objects and swaps in a filled
 * adapter. The adapter reports taps through the Listener interface, and onClick passes the tapped
 * model to WishBirthdayFragment as a Serializable argument.
 */
package com.galdarix.hmisempower.fragment.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.WishBirthdayFragment;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.BirthdayListAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class BirthdayListFragment extends Fragment implements BirthdayListAdapter.Listener {
    RecyclerView birthdayList;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_birthdays_list, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears FLAG_SECURE on the host activity's window, allowing screenshots there until other
        // code sets the flag again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        birthdayList = view.findViewById(R.id.birthdayList);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getBirthdayList();
        }

        // empty adapter until the list arrives
        birthdayList.setAdapter(new BirthdayListAdapter(getActivity(), new ArrayList<>(), this));

    }

    private void getBirthdayList() {
        progressDialog = new ProgressDialog(getActivity());
        // Non-cancelable, so the screen stays blocked until the response or error callback
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // Only the user id is sent, as the User_Id query parameter.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/BirthdayWishesList")
                .addQueryParameter("User_Id", UserPref.getUserPref().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        Type listType = new TypeToken<ArrayList<BirthdayModel>>() {
                        }.getType();

                        // Gson maps each array element to a BirthdayModel by field name; an empty
                        // array yields an empty list, JSON keys with no matching field are ignored
                        // and fields with no matching key keep their defaults.
                        ArrayList<BirthdayModel> birthdayModels = new Gson().fromJson(String.valueOf(response), listType);

                        birthdayList.setAdapter(new BirthdayListAdapter(getActivity(), birthdayModels, BirthdayListFragment.this));
                    }

                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });
    }


    @Override
    public void onClick(BirthdayModel birthdayModel) {
        loadSelectedFragment(new WishBirthdayFragment(), birthdayModel);
    }

    private void loadSelectedFragment(Fragment fragment, BirthdayModel birthdayModel) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // WishBirthdayFragment has to read the model back under this same "birthdayModel" key.
        bundle.putSerializable("birthdayModel", birthdayModel);

        fragment.setArguments(bundle);

        // The tag goes to the incoming fragment; the back-stack entry lets Back return to this
        // list, which reruns onViewCreated and fetches the list again.
        ft.replace(R.id.frame, fragment, "BirthdayListFragment").addToBackStack("");
        ft.commitAllowingStateLoss();

    }
}
