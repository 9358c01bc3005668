/*
 * Shows today's notifications for the signed-in user as a list. When the view is created it checks
 * connectivity and, if connected, requests a JSON array for the user id. The response callback
 * either shows the no-data label, when the first element carries the no-data status, or turns each
 * element into a SmartNotificationMessage and binds the whole list through the inner adapter.
 * Tapping a row replaces the activity's frame with PresidentMyDashoardFragment, passing the alert
 * identifiers as string arguments.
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

public class TodayFragment extends Fragment {

    private RecyclerView recyclerView;
    /**
     * Replaced with a new list by each getTodaydata call and handed to the adapter only after
     * every element has been parsed.
     */
    private List<SmartNotificationMessage> messages;
    TextView tvNoDataFound;
    /**
     * Created per fetch in getTodaydata and dismissed from the response callback.
     */
    ProgressDialog pdialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v= inflater.inflate(R.layout.fragment_notication_recyclerview, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        tvNoDataFound = (TextView) v.findViewById(R.id.tvNoDataFound);
        String userId = UserPref.getUserPref().getUserId();
        // Offline, only the network error dialog appears, no request is sent, and the list keeps
        // no adapter.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getTodaydata(userId);}

        return v;}

    /**
     * Inner (non-static) so that binding can call the enclosing fragment's getContext() and
     * requireActivity().
     */
    public class TodayMessageAdapter extends RecyclerView.Adapter<TodayMessageAdapter.MessageViewHolder> {

        private final List<SmartNotificationMessage> messages;

        public TodayMessageAdapter(final List<SmartNotificationMessage> messages) {
            this.messages = messages;}

        @NonNull
        @Override
        public MessageViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, final int viewType) {
            final View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.notification_cell, viewGroup, false);
            return new MessageViewHolder(view);}

        @Override
        public void onBindViewHolder(@NonNull final MessageViewHolder holder, final int position) {
            final SmartNotificationMessage message = messages.get(position);

            if (message != null) {

                // Both branches set a colour because view holders are recycled: unread rows get
                // the blue title, read rows black. Without the else branch, a recycled read row
                // would keep the previous row's colour.
                if (message.getIsread().equals(false)) {
                    holder.tvbranchname.setTextColor(ContextCompat.getColor(getContext(), R.color.winit_blue));
                } else {
                    holder.tvbranchname.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                }
                holder.tvbranchname.setText(message.getTitle());
                holder.tvDateTime.setText(message.getAlertDatetime());
                holder.tvMessage.setText(message.getMessage());
                holder.tvTotalCodesCSV.setText(message.getTotalCodesCSV());
                // The listener captures the message bound at this position, and each rebind
                // replaces it, so a tap always opens the alert currently shown.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Fragment fragment = new PresidentMyDashoardFragment();

                        Bundle bundle = new Bundle();
                        // All arguments are strings, including the flag, which is the text "true"
                        // rather than a boolean.
                        bundle.putString("isFromAlerts", "true");
                        bundle.putString("AlertId", message.getAlertId());
                        bundle.putString("SmartAppAlertId", message.getId());
                        fragment.setArguments(bundle);

                        // The cast requires the host to be Main2Activity. The back-stack entry
                        // makes Back return to this list.
                        FragmentTransaction fr = ((Main2Activity) requireActivity()).getSupportFragmentManager().beginTransaction();
                        fr.replace(R.id.frame, fragment,"SAP Code - ");
                        fr.addToBackStack("");
                        fr.commit();

                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            if (messages != null && messages.size() > 0) {
                return messages.size();
            }

            return 0;
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder{
            TextView tvbranchname, tvDateTime, tvMessage,tvTotalCodesCSV;
            ImageView imageresource;

            public MessageViewHolder(@NonNull View itemView) {
                super(itemView);
                tvbranchname = (TextView) itemView.findViewById(R.id.tvbranchname);
                tvDateTime = (TextView) itemView.findViewById(R.id.tvDateTime);
                tvMessage = (TextView) itemView.findViewById(R.id.tvMessage);
                tvTotalCodesCSV = (TextView) itemView.findViewById(R.id.tvTotalCodesCSV);
                imageresource = (ImageView) itemView.findViewById(R.id.imageresource);
            }
        }
    }

    /**
     * Shows the dialog, resets the list and starts an asynchronous GET. The method returns before
     * any response arrives, and all view updates happen in the listener.
     */
    public void getTodaydata(String userId) {
        pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // A fresh list means a repeated fetch starts from no rows instead of appending to old
        // ones.
        messages = new ArrayList<>();
        Log.e("GetTodaysNotifications", "request: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetTodaysNotifications" + "?" + "UserId=" + UserPref.getUserPref().getUserId());
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetTodaysNotifications?userId=" + userId)
                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        // A null array leaves the screen unchanged.
                        if (jsonArray != null) {
                            try {
                                // Only the first element is checked for the no-data status,
                                // compared case-insensitively. For example, [{"Status":"No Data
                                // Found..."}] hides the list, shows the label and stops. Any other
                                // first element goes on to be parsed as a message. An empty array
                                // skips this check and ends with an adapter of zero rows.
                                if (jsonArray.length() > 0) {
                                    JSONObject jsonObj = jsonArray.getJSONObject(0);
                                    if (jsonObj.optString("Status").equalsIgnoreCase("NO DATA FOUND...")) {
                                        recyclerView.setVisibility(View.GONE);
                                        tvNoDataFound.setVisibility(View.VISIBLE);
                                        pdialog.dismiss();
                                        return;
                                    } else {
                                        pdialog.dismiss();
                                    }
                                }
                                // Every element must have all of the keys read below. getString
                                // throws JSONException on a missing key, which aborts the whole
                                // loop and jumps to the toast. Rows parsed before that are not
                                // shown, because the adapter is set only after the loop.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SmartNotificationMessage message = new SmartNotificationMessage();
                                    message.setTitle(jsonObject.getString("Title"));
                                    message.setId(jsonObject.getString("Id"));
                                    message.setAlertId(jsonObject.getString("AlertId"));
                                    message.setSmartNotificationUID(jsonObject.getString("SmartNotificationUID"));
                                    message.setAlertDatetime(jsonObject.getString("AlertDatetime"));
                                    message.setMessage(jsonObject.getString("Message"));
                                    message.setAlertGroup(jsonObject.getString("AlertGroup"));
                                    message.setReportId(jsonObject.getString("ReportId"));
                                    // JSONObject.getBoolean accepts a JSON boolean or the strings
                                    // "true"/"false" in any case; any other value throws.
                                    message.setIsread(jsonObject.getBoolean("Isread"));
                                    message.setAlertItemCount(jsonObject.getString("AlertItemCount"));
                                    message.setTotalItemCount(jsonObject.getString("TotalItemCount"));
                                    message.setAlertCodesCSV(jsonObject.getString("AlertCodesCSV"));
                                    message.setTotalCodesCSV(jsonObject.getString("TotalCodesCSV"));
                                    messages.add(message);
                                }

                                TodayMessageAdapter adapter = new TodayMessageAdapter(messages);
                                // The layout manager and adapter are set only here, once parsing
                                // succeeds.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                                recyclerView.setAdapter(adapter);
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Transport or server failures show the shared server-error dialog; the
                        // list stays unset.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        Log.i("Alerts","getTodaysNotification.......");
    }
}
