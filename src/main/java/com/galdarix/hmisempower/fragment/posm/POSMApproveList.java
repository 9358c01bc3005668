/*
 * Shows the records awaiting POSM approval for the logged-in user as a swipeable list, and sends
 * an approval for one record at a time. onViewCreated binds the views and builds a blocking
 * progress dialog. If the network is up, it then calls loadPOSMForApprovalList, which refills the
 * shared posmApproveList from a JSON array and installs a new adapter. A row is approved either
 * through its left-swipe Approve button or through onItemClick after a confirmation; both pass the
 * row's Id to approvePOSM, which shows the server's Status text and reloads the list. Both request
 * methods call show and dismiss on the dialog, so onViewCreated must have run first.
 */
package com.galdarix.hmisempower.fragment.posm;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.PosmApprove;
import com.galdarix.hmisempower.recycleradapter.POSMApproveListAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.SwipeHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class POSMApproveList extends Fragment {


    private TextView no_data_tv1;
    private RecyclerView approvedList_rv;
    /**
     * The one list read by the loader, handed to each new adapter and indexed by both approval
     * paths. It is final and cleared in place, so positions always refer to whatever was loaded
     * last.
     */
    private final List<PosmApprove> posmApproveList = new ArrayList<>();
    private TextView noDataTV;
    /**
     * This dialog cannot be cancelled and is shown for every network request. It is only created
     * in onViewCreated.
     */
    private ProgressDialog dialog;
    ItemTouchHelper itemTouchHelper;
    SwipeHelper swipeHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_posm_adapter, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noDataTV = view.findViewById(R.id.no_data_tv);
        no_data_tv1 = view.findViewById(R.id.no_data_tv1);
        approvedList_rv = view.findViewById(R.id.list_rv1);
        View view_non_dealer1 = view.findViewById(R.id.view_non_dealer1);
        TextView posm_text = view.findViewById(R.id.posm_text);

        posm_text.setText("Approve");


        // The dialog is built before the first load, because loadPOSMForApprovalList shows it at
        // once.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Please wait..");
        dialog.setCancelable(false);

        // Without a connection only the network error dialog appears and no request is made, but
        // the swipe helper below is still attached.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadPOSMForApprovalList();
        }


        // This anonymous SwipeHelper subclass gives each swiped row one green Approve button with
        // a tick icon, white text and a bold 32-size label.
        swipeHelper = new SwipeHelper(getContext(), approvedList_rv) {
            @Override
            public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                Context context = approvedList_rv.getContext();
                // setWidthK is called through the class, so this sets shared state again each time
                // the buttons are built.
                SwipeHelper.setWidthK(300);

                underlayButtons.add(new SwipeHelper.UnderlayButton(
                        "Approve",
                        R.drawable.tick_posm_2x,
                        Color.parseColor("#4EB12C"),
                        Color.WHITE,
                        new UnderlayButtonClickListener() {
                            @Override
                            public void onClick(int pos) {
                                // The row comes from the captured view holder's current adapter
                                // position rather than the pos argument. Its Id is then sent
                                // straight to approvePOSM without the confirmation that
                                // onItemClick asks for.
                                int position = viewHolder.getAdapterPosition();
                                String POSM_id = posmApproveList.get(position).getId();
                                approvePOSM(POSM_id);
                                Toast.makeText(context, "approve POSM clicked", Toast.LENGTH_SHORT).show();
                            }
                        }, 32,
                        android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.BOLD), context
                ));

            }

            @Override
            public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // Returning only LEFT means a right swipe on any row reveals nothing.
                return ItemTouchHelper.LEFT;
            }
        };

        // The ItemTouchHelper carries the list's swipe gestures to swipeHelper; without attaching
        // it, no underlay button would ever appear.
        itemTouchHelper = new ItemTouchHelper(swipeHelper);
        itemTouchHelper.attachToRecyclerView(approvedList_rv);
    }

    /**
     * Reloads the whole list for the user id stored in UserPref. It runs from onViewCreated and
     * again after every successful approval response.
     */
    public void loadPOSMForApprovalList() {

        try {
            dialog.show();
            // Clearing the list and notifying any current adapter removes stale rows before the
            // new response arrives.
            posmApproveList.clear();
            if (approvedList_rv.getAdapter() != null) {
                approvedList_rv.getAdapter().notifyDataSetChanged();
            }
            Log.i("posm", "loadPOSMForApprovalList: " + UserPref.i().getUserId());
            final ANRequest anRequest = AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetPOSMForVerification")
                    .addQueryParameter("User_id", UserPref.i().getUserId())
                    .setTag("GetPOSMForVerification")
                    .setPriority(Priority.HIGH)
                    .build();

            anRequest.getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // Rows are parsed only when the array is non-empty and its first object
                        // has no Status value; an empty array, or a reply carrying a Status, falls
                        // to the else branch.
                        if (response.length() > 0 && response.getJSONObject(0).optString("Status").isEmpty()) {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject jsonObject = response.getJSONObject(i);
                                // Every field is read with optString, so a missing key gives an
                                // empty string instead of throwing. The argument order must match
                                // the PosmApprove constructor.
                                PosmApprove approve = new PosmApprove(
                                        jsonObject.optString("Id"),
                                        jsonObject.optString("Dealerid"),
                                        jsonObject.optString("BranchQtyMasterId"),
                                        jsonObject.optString("Region_Name"),
                                        jsonObject.optString("Branch_Name"),
                                        jsonObject.optString("city"),
                                        jsonObject.optString("Town_Name"),
                                        jsonObject.optString("DealerName"),
                                        jsonObject.optString("Quantity"),
                                        jsonObject.optString("Product_Id"),
                                        jsonObject.optString("Product_Name"),
                                        jsonObject.optString("Classification_Id"),
                                        jsonObject.optString("ClassificationName"),
                                        jsonObject.optString("POSMId"),
                                        jsonObject.optString("POSMName"),
                                        jsonObject.optString("User_Type_Name"),
                                        jsonObject.optString("User_Name"),
                                        jsonObject.optString("Name")
                                );
                                posmApproveList.add(approve);
                            }
                        } else {
                            // After this branch the size check below still runs; the list is still
                            // empty, so the no-data text is shown a second time.
                            approvedList_rv.setVisibility(View.GONE);
                            no_data_tv1.setVisibility(View.VISIBLE);
                            dialog.dismiss();

                        }

                        // Every successful load sets a new adapter and a new layout manager, with
                        // this fragment passed so the adapter can reach it.
                        if (posmApproveList.size() > 0) {
                            POSMApproveListAdapter adapter = new POSMApproveListAdapter(getActivity(), posmApproveList, POSMApproveList.this);
                            approvedList_rv.setAdapter(adapter);
                            approvedList_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
                            dialog.dismiss();

                        } else {
                            approvedList_rv.setVisibility(View.GONE);
                            no_data_tv1.setVisibility(View.VISIBLE);
                            dialog.dismiss();

                        }
                    } catch (Exception e) {
                        // A parse error, such as an element that is not an object, dismisses the
                        // dialog and shows the server error. Rows added before the error stay in
                        // the list.
                        dialog.dismiss();
                        DialogUtil.showServerError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A network or HTTP failure leaves the list as cleared above.
                    dialog.dismiss();
                    DialogUtil.showServerError();
                }
            });
        } catch (Exception e) {
            // This catch covers only building and sending the request; it dismisses the dialog
            // without telling the user anything.
            dialog.dismiss();
        }
    }


    /**
     * A public entry that asks "Are you sure?" and sends that row's Id to approvePOSM only on the
     * positive button; cancel does nothing. The row is looked up when the button is pressed, in
     * the list as it stands then.
     */
    public void onItemClick(int position) {
        DialogUtil.showOkCancelDialog(getContext(), "", "Are you sure?", new DialogUtil.AlertDialogInterface.TwoButtonDialogClickListener() {
            @Override
            public void onPositiveButtonClick() {
                String id = posmApproveList.get(position).getId();
                approvePOSM(id);
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
    }

    /**
     * Sends the approval for one record Id and reports the server's reply.
     */
    private void approvePOSM(String id) {
        try {
            dialog.show();
            final ANRequest anRequest = AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/Verify_ConsumeQuantity")
                    .addQueryParameter("Id", id)
                    .setTag("Verify_ConsumeQuantity")
                    .setPriority(Priority.HIGH)
                    .build();
            anRequest.getAsJSONArray(new JSONArrayRequestListener() {
                @Override
                public void onResponse(JSONArray response) {
                    try {
                        // The dialog is dismissed first, because loadPOSMForApprovalList below
                        // shows it again.
                        dialog.dismiss();
                        String message = "";
                        // Only the first object's Status is shown. If the array is empty,
                        // getJSONObject throws and the catch shows the server error instead.
                        JSONObject jsonObject = response.getJSONObject(0);
                        message = jsonObject.optString("Status");
                        DialogUtil.showOkButtonDialog(getContext(), message);
                        // The list reloads after every parsed reply, whatever the Status text
                        // says, so the approved row disappears once the server stops returning it.
                        loadPOSMForApprovalList();
                    } catch (Exception e) {
                        DialogUtil.showServerError();
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // A failed approval request leaves the current list as it is and does not
                    // reload it.
                    dialog.dismiss();
                    DialogUtil.showServerError();
                }
            });
        } catch (Exception e) {
            dialog.dismiss();
        }
    }
}
