/*
 * Lists the birthdays the server returns for the signed-in user and opens WishBirthdayFragment for
 * the one tapped. onViewCreated hides the host's header and menu, starts the request when online,
 * and sets an empty adapter. When the reply arrives, Gson maps the JSON array to BirthdayModel
 * objects and a new adapter replaces the empty one. The adapter reports taps through the Listener
 * this fragment implements, and onClick passes the chosen model on as an argument.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.BirthdayListAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class BirthdayListFragment extends Fragment implements BirthdayListAdapter.Listener {

    Main2Activity main2Activity;
    RecyclerView birthdayList;
    ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_birthdays_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast needs the host to be Main2Activity; any other activity throws
        // ClassCastException here.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        birthdayList = view.findViewById(R.id.birthdayList);

        // The request is asynchronous, so the empty adapter set just after this check is in place
        // first and is replaced when the reply arrives. When offline, the empty list simply stays.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else
            getBirthdayList();

        // Empty list until the response arrives
        birthdayList.setAdapter(new BirthdayListAdapter(getActivity(), new ArrayList<>(), BirthdayListFragment.this));
    }

    private void getBirthdayList() {
        progressDialog = new ProgressDialog(getActivity());
        // Not cancelable, so only the response or error callback closes it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());

        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/BirthdayWishesList")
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
                        // Gson matches each JSON object's keys to BirthdayModel fields by name;
                        // keys with no matching field are ignored.
                        ArrayList<BirthdayModel> list = new Gson().fromJson(String.valueOf(response), listType);

                        // Each reply builds a new adapter instead of filling the empty one set
                        // earlier.
                        birthdayList.setAdapter(new BirthdayListAdapter(getActivity(), list, BirthdayListFragment.this));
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
        FragmentTransaction transaction;
        transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        // The model travels as a Serializable under the key "birthdayModel".
        bundle.putSerializable("birthdayModel", birthdayModel);
        fragment.setArguments(bundle);
        // Added to the back stack, so Back returns to this list. That recreates its view, which
        // runs onViewCreated and the request again.
        transaction.replace(R.id.frame, fragment, "BirthdayListFragment").addToBackStack("");
        transaction.commitAllowingStateLoss();
    }
}
