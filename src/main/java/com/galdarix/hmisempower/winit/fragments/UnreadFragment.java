/*
 * Shows the signed-in user's unread notifications. All notifications come from GetAllNotifications
 * and are filtered in the reply: entries without a Title, or with Isread true, are skipped. The
 * rest become SmartNotificationMessage rows shown with TodayMessageAdapter from TodayFragment,
 * whose rows open the alert's dashboard. An empty result shows the no-data label instead of the
 * list. onCreateView is overridden, so the layout and the load here replace the parent's.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.dataobject.SmartNotificationMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Unread tab: the user's notifications from GetAllNotifications whose Isread is false, shown
 * in the Today tab's rows, which open the alert's dashboard.
 */
public class UnreadFragment extends TodayFragment {

    /**
     * Bound in onCreateView and filled only when the reply arrives. Until then the layout's
     * defaults show.
     */
    RecyclerView rvUnread;
    TextView tvNoUnread;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The same notification list layout, with its recycler and no-data label, is inflated for
        // this tab.
        View v = inflater.inflate(R.layout.fragment_notication_recyclerview, container, false);
        rvUnread = (RecyclerView) v.findViewById(R.id.recycler_view);
        tvNoUnread = (TextView) v.findViewById(R.id.tvNoDataFound);
        // Without a network no request is sent, so the list and label keep the layout's defaults.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            getUnreadData(UserPref.getUserPref().getUserId());
        }
        return v;
    }

    public void getUnreadData(String userId) {
        // Shown before the request goes out. Both the response path and the error path dismiss it.
        final ProgressDialog loading = new ProgressDialog(getActivity());
        loading.setMessage("Please wait..");
        loading.show();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/GetAllNotifications?userId=" + userId)
                .setTag("Customer")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        // An answer that comes after the user has left the screen is dropped.
                        if (getView() == null)
                            return;
                        // The list is built anew for each reply, so a reload never mixes in older
                        // rows.
                        List<SmartNotificationMessage> unread = new ArrayList<>();
                        try {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                // The filter reads Isread with getBoolean, which takes a JSON
                                // boolean or the strings "true" and "false". A missing or other
                                // value throws, which ends the whole loop and skips the display
                                // lines below.
                                if (!jsonObject.has("Title") || jsonObject.getBoolean("Isread")) {
                                    continue;
                                }
                                // Every other field is read with getString, so one entry lacking
                                // any of these keys aborts the list. Numeric values such as an
                                // AlertItemCount of 5 come through as "5".
                                SmartNotificationMessage message = new SmartNotificationMessage();
                                message.setTitle(jsonObject.getString("Title"));
                                message.setId(jsonObject.getString("Id"));
                                message.setAlertId(jsonObject.getString("AlertId"));
                                message.setSmartNotificationUID(jsonObject.getString("SmartNotificationUID"));
                                message.setAlertDatetime(jsonObject.getString("AlertDatetime"));
                                message.setMessage(jsonObject.getString("Message"));
                                message.setAlertGroup(jsonObject.getString("AlertGroup"));
                                message.setReportId(jsonObject.getString("ReportId"));
                                // Only unread entries get past the filter, so the flag is set
                                // directly instead of copied.
                                message.setIsread(false);
                                message.setAlertItemCount(jsonObject.getString("AlertItemCount"));
                                message.setTotalItemCount(jsonObject.getString("TotalItemCount"));
                                message.setAlertCodesCSV(jsonObject.getString("AlertCodesCSV"));
                                message.setTotalCodesCSV(jsonObject.getString("TotalCodesCSV"));
                                unread.add(message);
                            }
                            // Exactly one of the list or the no-data label is visible. An empty
                            // result, for example when every entry is read, shows only the label.
                            rvUnread.setVisibility(unread.isEmpty() ? View.GONE : View.VISIBLE);
                            tvNoUnread.setVisibility(unread.isEmpty() ? View.VISIBLE : View.GONE);
                            // The layout manager and adapter are set on each reply, so the new
                            // rows replace whatever the recycler held.
                            rvUnread.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvUnread.setAdapter(new TodayMessageAdapter(unread));
                        } catch (JSONException e) {
                            // On a parse error the visibility and adapter lines are skipped, so
                            // the screen keeps its previous state under the toast.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Any network or HTTP failure shows the generic server error, and the list
                        // stays as it was.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }
}
