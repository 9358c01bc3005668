/*
 * Shows the active finance offers fetched from a web service in a vertical list. onCreate builds
 * the screen on the shared notification layout and, when a network is available, sendRequest
 * issues one GET with a progress dialog shown; the response goes to handleResponse, which appends
 * active offers to offerList and tells the adapter to redraw. The list object is shared with
 * FinanceOfferAdapter, so it is changed in place and never replaced.
 */
package com.galdarix.hmisempower.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.FinanceOffer;
import com.galdarix.hmisempower.recycleradapter.FinanceOfferAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FinanceOfferActivity extends AppCompatActivity {

    private List<FinanceOffer> offerList;
    private RecyclerView.Adapter offerAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this screen out of screenshots and screen recordings and hides it in
        // the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Reuses the notification screen's layout, so the list view id and back button come from
        // it and the title is changed to Finance Offer.
        setContentView(R.layout.activity_notification);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        RecyclerView rvNotification = findViewById(R.id.rv_notification);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("Finance Offer");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        offerList = new ArrayList<>();
        offerAdapter = new FinanceOfferAdapter(this, offerList);
        rvNotification.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvNotification.setAdapter(offerAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        // Without a network the error dialog is shown and no request is made, leaving the list
        // empty.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        try {
            progressDialog.show();
            AndroidNetworking.initialize(this);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadFinanceOffers")
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray jsonArray) {
                            // The dialog is dismissed before parsing so it closes even if
                            // handleResponse logs an error.
                            try {
                                //close progress dialog
                                progressDialog.dismiss();
                                handleResponse(jsonArray);
                            } catch (Exception e) {
                                Log.e("POPGuideline", e.getMessage());
                            }
                        }

                        // A failed request closes the dialog and shows the server error dialog;
                        // the list stays as it was.
                        @Override
                        public void onError(ANError anError) {
                            // handle error
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });

        } catch (Exception e) {
            // Errors thrown while building or sending the request are logged and only the dialog
            // is closed, with no message to the user.
            progressDialog.dismiss();
            Log.e("POPGuideline", e.getMessage());
        }
    }

    private void handleResponse(JSONArray responseArray) {
        try {
            // A null or empty array adds nothing and skips the redraw.
            if (responseArray != null && responseArray.length() > 0) {
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONObject jsonObject = responseArray.optJSONObject(i);
                    // Offers with IsActive false or missing are left out; a missing Id, name or
                    // URL becomes 0 or an empty string through the opt getters.
                    if (jsonObject.optBoolean("IsActive")) {
                        offerList.add(new FinanceOffer(jsonObject.optLong("Id"),
                                jsonObject.optString("ProductName"),
                                jsonObject.optString("FileName"),
                                jsonObject.optString("FileUrl"),
                                jsonObject.optBoolean("IsActive")));
                    }

                }
                // One redraw after the loop covers every added offer.
                offerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            Log.e("FinanceOffer", e.getMessage());
        }
    }
}
