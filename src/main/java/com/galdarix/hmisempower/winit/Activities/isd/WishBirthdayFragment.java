/*
 * Lets the signed-in user send a birthday wish to one colleague, and shows the wishes that
 * colleague has received. The colleague arrives as a serializable BirthdayModel in the fragment
 * arguments; onViewCreated reads it, shows the name as HTML and, when online, loads the wishes
 * list. The save button checks the remark and the network before postWish sends it; on a success
 * status the remark is cleared and the list is loaded again. One non-cancelable progress dialog is
 * shared by both requests and dismissed in each callback.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.BirthdayListAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.adapter.BirthdayWishesEmpListAdapter;
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayModel;
import com.galdarix.hmisempower.winit.Activities.isd.model.BirthdayWishesEmployeeModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * As a BirthdayListAdapter.Listener, this fragment receives a chosen BirthdayModel through onClick
 * and opens another instance of itself for that person.
 */
public class WishBirthdayFragment extends Fragment implements BirthdayListAdapter.Listener {

    private BirthdayModel birthdayModel;
    private RecyclerView birthdayList;
    private TextView title;
    private EditText remark;
    private ImageButton save;

    /**
     * Created once per view and reused by both requests; setCancelable(false) stops the user from
     * dismissing it with back while a request runs.
     */
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wish_birthdays, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Requires non-null arguments holding "birthdayModel"; if the key is missing,
        // getSerializable yields null and the getFullName call below throws a
        // NullPointerException.
        birthdayModel = (BirthdayModel) getArguments().getSerializable("birthdayModel");
        birthdayList = view.findViewById(R.id.birthdayList);
        title = view.findViewById(R.id.title);
        remark = view.findViewById(R.id.remark);
        save = view.findViewById(R.id.save);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please Wait");

        String str = birthdayModel.getFullName();
        // The name is parsed as HTML, so any markup in it is rendered rather than shown as plain
        // text.
        title.setText(Html.fromHtml(str));

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a blank or whitespace-only remark gets a prompt before
                // the network is even checked, so empty text is never sent.
                if (remark.getText().toString().trim().isEmpty()) {
                    DialogUtil.showToastShortLength("Please enter some text");
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    postWish();
                }
            }
        });

        // Loads the received wishes as soon as the view exists, using the receiver id from the
        // arguments read above.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getBirthdayList();
        }
    }

    private void getBirthdayList() {
        progressDialog.show();
        // initialize is called with the activity as context before each request, here and in
        // postWish.
        AndroidNetworking.initialize(getActivity());
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/BirthdayWishesEmployee")
                .addQueryParameter("Receiver_UserId", birthdayModel.getUser_Id())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<BirthdayWishesEmployeeModel>>() {
                        }.getType();
                        // Gson maps each JSON object onto a BirthdayWishesEmployeeModel by field
                        // name, so an empty array gives an empty list and an empty adapter.
                        ArrayList<BirthdayWishesEmployeeModel> list = gson.fromJson(String.valueOf(response), type);

                        birthdayList.setAdapter(new BirthdayWishesEmpListAdapter(getActivity(), list));
                        // Called only after the new adapter is set, so it works on the rows just
                        // loaded.
                        Utils.setRecyclerViewHeight(birthdayList);
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    private void postWish() {
        progressDialog.show();
        AndroidNetworking.initialize(getActivity());
        // Sends the wish as a GET request, with the signed-in user as sender, the colleague as
        // receiver and the trimmed remark as query parameters.
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/BirthdaySave")
                .addQueryParameter("Sender_UserId", UserPref.getUserPref().getUserId())
                .addQueryParameter("Receiver_UserId", birthdayModel.getUser_Id())
                .addQueryParameter("Remark", remark.getText().toString().trim())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // The dialog is dismissed before any parsing, so it closes even when
                            // the response turns out to be empty or malformed.
                            progressDialog.dismiss();
                            // Only the first object's Status is read, compared ignoring case. For
                            // an empty array, getJSONObject(0) throws and the catch only prints
                            // the stack trace, so the user sees no message.
                            if ("BIRTHDAY WISHES SUCCESSFULLY".equalsIgnoreCase(response.getJSONObject(0).optString("Status"))) {
                                DialogUtil.showToastShortLength("BIRTHDAY WISHES SUCCESSFULLY");
                                remark.setText("");
                                // Reloading reopens the dialog and fetches the list again, now
                                // including the wish just sent.
                                getBirthdayList();
                            } else {
                                // Any other status text from the server is shown to the user as it
                                // is.
                                DialogUtil.showToastShortLength(response.getJSONObject(0).optString("Status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    @Override
    public void onClick(BirthdayModel birthdayModel) {
        // Opens a fresh WishBirthdayFragment for the chosen person on top of this one, rather than
        // reusing this instance.
        loadSelectedFragment(new WishBirthdayFragment(), birthdayModel);
    }

    private void loadSelectedFragment(Fragment fragment, BirthdayModel birthdayModel) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        Bundle bundle = new Bundle();
        bundle.putSerializable("birthdayModel", birthdayModel);
        fragment.setArguments(bundle);
        // Added to the back stack so that back returns here; the tag "BirthdayListFragment" is the
        // name the fragment manager can find it by.
        ft.replace(R.id.frame, fragment, "BirthdayListFragment").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
