/*
 * Shows a scrollable list of warranty documents fetched from a remote web service. onCreate builds
 * the list, its FinanceOfferAdapter and a progress dialog, then calls sendRequest only when a
 * network is present. The response listener passes the JSON array to handleResponse, which appends
 * active entries to offerList and refreshes the adapter. The adapter and the activity share the
 * same offerList instance, so rows appear when that list is changed in place, not when it is
 * replaced.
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

public class WarrantyActivity extends AppCompatActivity {

    /**
     * Backing list handed to the adapter; it must stay the same object for notifyDataSetChanged to
     * show the added rows.
     */
    private List<FinanceOffer> offerList;
    private RecyclerView.Adapter offerAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Reuses the notification screen layout; only the title text is changed to mark it as the
        // warranty screen.
        setContentView(R.layout.activity_notification);

        ImageView iv_back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        RecyclerView rv_notification = findViewById(R.id.rv_notification);

        iv_back.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("Warranty");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        offerList = new ArrayList<>();
        offerAdapter = new FinanceOfferAdapter(this,offerList);
        rv_notification.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL,false));
        rv_notification.setAdapter(offerAdapter);

        // Created before the network check because sendRequest shows it and both listener paths
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");

        // When offline, no request is made and the list stays empty.
        if(!Utils.isNetworkConnected()){
            DialogUtil.showNetworkError();
        }else{
            sendRequest();
        }
    }

    private void sendRequest() {
        try{
            progressDialog.show();
            AndroidNetworking.initialize(this);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadWarrantyPdf")
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build().getAsJSONArray(new JSONArrayRequestListener(){
                @Override
                public void onResponse(JSONArray response) {
                    try{
                        // Dismissed before parsing so the dialog closes even when handleResponse
                        // adds nothing.
                        progressDialog.dismiss();
                        handleResponse(response);
                    }catch (Exception ignored){

                    }
                }
                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    // Request or parse failures reported by the library end here; the list is left
                    // unchanged.
                    DialogUtil.showServerError();
                }
            });
        }catch (Exception e){
            progressDialog.dismiss();
            Log.e("POPGuideline",e.getMessage());
        }
    }

    private void handleResponse(JSONArray response) {
        try{

            // A null or empty array leaves both the list and the adapter untouched, so no refresh
            // happens.
            if(response!=null && response.length() > 0){
                for(int i=0;i<response.length();i++){
                    JSONObject object = response.optJSONObject(i);
                    // Only objects whose IsActive is true become rows, in server order; for
                    // example three objects flagged true, false, true give two rows. Missing keys
                    // fall back to the opt defaults of 0, an empty string or false.
                    if(object.optBoolean("IsActive")){
                        offerList.add(new FinanceOffer(object.optLong("Id"), object.optString("ProductName"),
                                object.optString("FileName"), object.optString("FileUrl"),
                                object.optBoolean("IsActive")));
                    }
                }

                // A single refresh after the loop covers every row added in this pass.
                offerAdapter.notifyDataSetChanged();
            }

        }catch (Exception e){
            Log.e("FinanceOffer",e.getMessage());
        }
    }
}
