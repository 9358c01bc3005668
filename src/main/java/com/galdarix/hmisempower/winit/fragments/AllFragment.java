/*
 * Lists all notifications for the signed-in user, fetched as a JSON array from a web service when
 * the device is online. Each JSON object becomes a SmartNotificationMessage shown by the inner
 * adapter, and tapping a row opens a dashboard fragment with that alert's ids. A progress dialog
 * covers the request and is dismissed on success, on a no-data reply, on a parse error and on a
 * network error.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.SmartNotificationMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AllFragment extends Fragment {

    private RecyclerView recyclerView;
    ProgressDialog pdialog;
    TextView tvNoDataFound;

    /**
     * Replaced with a new list on every fetch, so results from an earlier call never mix with new
     * ones.
     */
    private List<SmartNotificationMessage> messages;

    public AllFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notication_recyclerview, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        tvNoDataFound = (TextView) view.findViewById(R.id.tvNoDataFound);
        String userId = UserPref.getUserPref().getUserId();
        // When offline, the fragment shows the network error and sends no request, so the list
        // stays empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            getAllData(userId);
        }

        return view;
    }


    /**
     * Starts an asynchronous GET. The callback runs after this method returns, so the log line at
     * the end is written before any response arrives.
     */
    public void getAllData(String userId) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        messages = new ArrayList<>();
        // This value is only logged; the request below builds its own query from the userId
        // argument.
        String NewUserQ = "https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetAllNotifications?UserId=" + UserPref.getUserPref().getUserId();

        Log.e("GetAllNotifications", "request: " + NewUserQ);


        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetAllNotifications?userId=" + userId)
                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {

                        // A null array leaves the view unchanged.
                        if (jsonArray != null) {

                            try {
                                if (jsonArray.length() > 0) {
                                    // optString returns an empty string when Status is absent, so
                                    // a normal notification object is never taken as the no-data
                                    // marker.
                                    String noData = jsonArray.getJSONObject(0).optString("Status");

                                    // The marker is matched ignoring case; on a match the list is
                                    // hidden and the no-data text is shown in its place.
                                    if (noData.equalsIgnoreCase("NO DATA FOUND...")) {

                                        recyclerView.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        pdialog.dismiss();
                                        return;
                                    } else {
                                        pdialog.dismiss();
                                    }
                                }
                                // Every key is read with getString or getBoolean, which throw when
                                // a key is missing. One bad object aborts the loop before the
                                // adapter is set, so no partial list is shown.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject json_data = jsonArray.getJSONObject(i);
                                    SmartNotificationMessage alert = new SmartNotificationMessage();

                                    alert.setTitle(json_data.getString("Title"));
                                    alert.setId(json_data.getString("Id"));
                                    alert.setAlertId(json_data.getString("AlertId"));
                                    alert.setSmartNotificationUID(json_data.getString("SmartNotificationUID"));
                                    alert.setAlertDatetime(json_data.getString("AlertDatetime"));
                                    alert.setMessage(json_data.getString("Message"));
                                    alert.setAlertGroup(json_data.getString("AlertGroup"));
                                    alert.setReportId(json_data.getString("ReportId"));
                                    alert.setIsread(json_data.getBoolean("Isread"));
                                    alert.setAlertItemCount(json_data.getString("AlertItemCount"));
                                    alert.setTotalItemCount(json_data.getString("TotalItemCount"));
                                    alert.setAlertCodesCSV(json_data.getString("AlertCodesCSV"));
                                    alert.setTotalCodesCSV(json_data.getString("TotalCodesCSV"));
                                    messages.add(alert);
                                }
                                // A new adapter is created for each response, wrapping the list
                                // filled above.
                                AllMessageAdapter mAdapter = new AllMessageAdapter(messages);
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(mAdapter);
                                pdialog.dismiss();

                            } catch (JSONException e) {

                                // A parse error shows its message in a short toast instead of the
                                // list.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }

                    }
                    @Override
                    public void onError(ANError error) {

                        // A failed request shows the shared server error dialog.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });


        Log.i("Alerts", "getTodaysNotification.......");


    }

    /**
     * Binds notification messages to notification_cell rows and opens the related dashboard when a
     * row is tapped.
     */
    public class AllMessageAdapter extends RecyclerView.Adapter<AllMessageAdapter.MessageViewHolder> {
        private final List<SmartNotificationMessage> messages;

        public AllMessageAdapter(List<SmartNotificationMessage> messages) {
            this.messages = messages;
        }

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_cell, parent, false);
            return new MessageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
            // A null entry binds nothing and gets no click listener.
            final SmartNotificationMessage message = messages.get(position);
            if (message != null) {


                if (message.getIsread().equals(false)) {
                    holder.tvbranchname.setTextColor(ContextCompat.getColor(getContext(), R.color.winit_blue));
                } else {
                    holder.tvbranchname.setTextColor(ContextCompat.getColor(getContext(),R.color.black));

                }

                holder.tvbranchname.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // Title, time, message and the total codes text are copied as received, with no
                // formatting.
                holder.tvbranchname.setText(message.getTitle());
                holder.tvDateTime.setText(message.getAlertDatetime());
                holder.tvMessage.setText(message.getMessage());
                holder.tvTotalCodesCSV.setText(message.getTotalCodesCSV());


                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The target fragment is told through its arguments that it was opened
                        // from an alert.
                        Fragment fragment = new PresidentMyDashoardFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("isFromAlerts", "true");
                        bundle.putString("AlertId", message.getAlertId());
                        // The message's own Id is passed as SmartAppAlertId, separately from its
                        // AlertId.
                        bundle.putString("SmartAppAlertId", message.getId());
                        fragment.setArguments(bundle);
                        // requireActivity throws if the fragment is no longer attached when the
                        // row is tapped.
                        FragmentTransaction fragmentTransaction = ((Main2Activity) requireActivity()).getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.frame, fragment, "SAP Code - ");
                        fragmentTransaction.addToBackStack("");
                        fragmentTransaction.commit();
                    }
                });
            }
        }


        @Override
        public int getItemCount() {


            // A null or empty message list yields zero rows.
            if (messages != null && messages.size() > 0) {
                return messages.size();
            } else {
                return 0;
            }
        }

        /**
         * Looks up the row's text views and image once, so binding only sets their values.
         */
        public class MessageViewHolder extends RecyclerView.ViewHolder {
            TextView tvbranchname;
            TextView tvDateTime;
            TextView tvMessage;
            TextView tvTotalCodesCSV;
            ImageView imageresource;


            public MessageViewHolder(View itemView) {
                super(itemView);

                tvbranchname = itemView.findViewById(R.id.tvbranchname);
                tvDateTime = itemView.findViewById(R.id.tvDateTime);
                tvMessage = itemView.findViewById(R.id.tvMessage);
                tvTotalCodesCSV = itemView.findViewById(R.id.tvTotalCodesCSV);
                imageresource = itemView.findViewById(R.id.imageresource);

            }
        }
    }

}
