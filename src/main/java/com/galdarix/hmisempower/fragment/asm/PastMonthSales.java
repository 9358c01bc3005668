/*
 * Loads last-three-months sales as a JSON array. When its first object carries no Status text, it
 * hands the whole array to two RecyclerViews, each with its own ASMPastSalesAdapter. The request
 * is tagged with the fragment so onDestroyView can cancel it, and both callbacks return early once
 * the view is gone.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.galdarix.hmisempower.fragment.asm.adapters.ASMPastSalesAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastMonthSales extends Fragment {

    private RecyclerView recyclerView, recyclerView2;
    private ProgressDialog dialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_asm_past_sales, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView2 = view.findViewById(R.id.recycler_view2);
        // Offline, no request is made and both lists stay empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            dialog.show();
            loadThreeMonthsSale();
        }
    }

    private void loadThreeMonthsSale() {
        try {
            dialog.show();
            // Tagging with this fragment is what lets AndroidNetworking.cancel(this) in
            // onDestroyView find and drop the request.
            AndroidNetworking.get("https://YOUR_PROJECT_ID.mockapi.io/LastThreeMonthSalesUpdate")
                    .setTag(this)
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // A reply arriving after onDestroyView finds no view. Returning here
                            // avoids touching recycler views that no longer belong to a shown
                            // layout.
                            if (getView() == null) {
                                return;
                            }
                            try {
                                dialog.dismiss();
                                // An empty array makes this throw, which is reported as a server
                                // error.
                                JSONObject object = response.getJSONObject(0);
                                // optString gives an empty string when Status is missing, so a
                                // first object without that key also leads to setAdapter. A
                                // non-empty Status leaves both lists empty without any message.
                                String message = object.optString("Status");
                                if (message.equals("")) {// an empty Status means success
                                    setAdapter(response);
                                }
                            } catch (Exception e) {
                                DialogUtil.showServerError();
                            }
                        }

                        @Override
                        public void onError(ANError anError) {
                            if (getView() == null) {
                                return;
                            }
                            dialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending request before the view goes away, and dismisses the dialog so it is
        // not left over the next screen.
        AndroidNetworking.cancel(this);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroyView();
    }


    /**
     * Both lists are bound to the same array, each through a separate adapter instance.
     */
    private void setAdapter(JSONArray array) {
        recyclerView.setAdapter(new ASMPastSalesAdapter(array));
        recyclerView2.setAdapter(new ASMPastSalesAdapter(array));
    }
}
