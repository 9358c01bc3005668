/*
 * Loads the user's sent feedback and shows it in a list, or shows a no-data label when there is
 * none. onViewCreated binds views borrowed from the resignation approval layout and wires the add
 * button to open FeedbackForm. It loads the list only when Utils reports a connection. The
 * response array goes to FeedbackListAdapter as is, with this fragment as its listener, and
 * onImageClick receives the relative path of a tapped image.
 */
package com.galdarix.hmisempower.fragment.others.feedback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.ZoomActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.recycleradapter.FeedbackListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONArray;

/**
 * Lists the feedback and complaints the user has sent, newest as the server orders them. The add
 * button opens FeedbackForm, and a row's image opens full screen.
 */
public class FeedbackList extends Fragment implements FeedbackListAdapter.FeedBackListListener {

    /**
     * Shown just before loadFeedbackList is called and dismissed in both of its callbacks.
     */
    private ProgressDialog dialog;
    private RecyclerView feedback_rv;
    private TextView noDataTV;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_resign_approval, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noDataTV = view.findViewById(R.id.no_data_tv);
        feedback_rv = view.findViewById(R.id.list_rv);
        feedback_rv.setLayoutManager(new LinearLayoutManager(getContext()));
        FloatingActionButton float_add = view.findViewById(R.id.float_add);
        // FeedbackForm replaces the content of R.id.frame and is added to the back stack. Back, or
        // the form's own close after sending, therefore returns here; the view is created again
        // and onViewCreated reloads the list, now with the new entry.
        float_add.setOnClickListener(v -> {
            FragmentTransaction ft = requireActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.replace(R.id.frame, new FeedbackForm(), "FeedbackForm").addToBackStack("");
            // commitAllowingStateLoss lets the tap commit even after the activity has saved its
            // state, at the cost that such a change can be lost if the activity is restored.
            ft.commitAllowingStateLoss();
        });

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dialog.show();
            loadFeedbackList();
        }
    }

    private void loadFeedbackList() {
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadFeedbackList")
                .addQueryParameter("userId", UserPref.i().getUserId())
                .setTag("LoadFeedbackList")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        dialog.dismiss();
                        // An empty array, or one whose first row carries only a Status, means no
                        // feedback was sent yet.
                        if (response.length() == 0 || response.optJSONObject(0).has("Status")) {
                            noDataTV.setVisibility(View.VISIBLE);
                        } else {
                            noDataTV.setVisibility(View.GONE);
                            // The raw array is handed over whole, and the adapter gets this
                            // fragment as its FeedBackListListener.
                            feedback_rv.setAdapter(new FeedbackListAdapter(getContext(), FeedbackList.this, response));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Opens ZoomActivity with the full address in the "url" extra; a path such as a/b.jpg is
     * appended after the files folder.
     */
    @Override
    public void onImageClick(String path) {
        // The same address the list loads the thumbnail from.
        startActivity(new Intent(getActivity(), ZoomActivity.class).putExtra("url", "https://portal.example/files/" + path));
    }
}
