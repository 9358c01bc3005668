/*
 * Lists the active POP guidelines returned by a web service, reusing the notification screen's
 * layout under its own title. onCreate binds a POPGuidelineAdapter to guidelineList before any
 * data arrives. The response from sendRequest then fills that same list through handleResponse,
 * which tells the adapter to redraw.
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
import com.galdarix.hmisempower.model.POPGuideline;
import com.galdarix.hmisempower.recycleradapter.POPGuidelineAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class  POPGuidelinesActivity extends AppCompatActivity {
    private RecyclerView.Adapter guidelineAdapter;
    /**
     * The list is shared with guidelineAdapter, so rows change only by editing this list and then
     * notifying the adapter.
     */
    private List<POPGuideline> guidelineList;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // This layout supplies the back arrow, the title and the recycler view ids used below.
        setContentView(R.layout.activity_notification);
        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        RecyclerView rv_notification = findViewById(R.id.rv_notification);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("POP Guidelines");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The adapter is attached while the list is empty, so the view exists before the response
        // arrives and the request below fills it.
        guidelineList = new ArrayList<>();
        guidelineAdapter = new POPGuidelineAdapter(this, guidelineList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rv_notification.setLayoutManager(linearLayoutManager);
        rv_notification.setAdapter(guidelineAdapter);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        if (!(Utils.isNetworkConnected())) {
            DialogUtil.showNetworkError();
        } else {
            sendRequest();
        }
    }

    /**
     * Sends a GET with no parameters and expects a JSON array. The dialog is dismissed on success
     * and on error, and also when building the request throws, which the outer catch logs.
     */
    private void sendRequest() {
        try {
            progressDialog.show();
            AndroidNetworking.initialize(this);
            AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadMerchandiserPOPGuidelines")
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            try {
                                progressDialog.dismiss();
                                handleResponse(response);
                            } catch (Exception ex) {
                                Log.e("POPGuideline", ex.getMessage());
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            progressDialog.dismiss();
                            DialogUtil.showServerError();
                        }
                    });
        } catch (Exception ex) {
            progressDialog.dismiss();
            Log.e("POPGuideline", ex.getMessage());
        }
    }

    /**
     * Keeps only entries whose IsActive is true. Missing fields take the opt defaults of 0 for Id,
     * "" for text and false for IsActive, so an entry without IsActive is dropped. A null or empty
     * array leaves the list untouched and skips the notify call. For example, three entries with
     * IsActive true, false and true add two rows, in response order.
     */
    private void handleResponse(JSONArray response) {
        try {
            if (response != null && response.length() > 0) {
                JSONObject jsonObj;
                for (int i = 0; i < response.length(); i++) {
                    jsonObj = response.optJSONObject(i);
                    if (jsonObj.optBoolean("IsActive")) {
                        guidelineList.add(new POPGuideline(jsonObj.optLong("Id"),
                                jsonObj.optString("ProductName"),
                                jsonObj.optString("FileName"),
                                jsonObj.optString("FileUrl"),
                                jsonObj.optBoolean("IsActive")));
                    }
                }
                // A single notifyDataSetChanged after the loop redraws all the added rows at once.
                guidelineAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Log.e("POPGuideline", ex.getMessage());
        }
    }
}
