/*
 * Loads the training material list once, in onCreate, and then opens a tapped file. Each row of
 * the JSON array becomes a TrainingContent in materialList, and the adapter is notified once the
 * whole batch is in. RvAdapter reports a tap through onItemClick with the row's URL and file name,
 * which are passed on to ViewPDFActivity.
 */
package com.galdarix.hmisempower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.TrainingContent;
import com.galdarix.hmisempower.recycleradapter.RvAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the training material files in RvAdapter's rows; a tap opens the file in ViewPDFActivity.
 */
public class TrainingActivity extends AppCompatActivity implements RvAdapter.GridListener {

    /**
     * This list is handed to RvAdapter at construction. It only grows, in onResponse, and stays
     * empty when the device is offline or the request fails.
     */
    private final ArrayList<TrainingContent> materialList = new ArrayList<>();
    private RecyclerView.Adapter materialAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the notification screen's layout, which is why the list view is rv_notification.
        setContentView(R.layout.activity_notification);

        View iv_back = findViewById(R.id.iv_back);
        TextView tv_title = findViewById(R.id.tv_title);
        RecyclerView rv_notification = findViewById(R.id.rv_notification);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(v -> onBackPressed());
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("Training Material");

        materialAdapter = new RvAdapter(this, this, materialList);
        rv_notification.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_notification.setAdapter(materialAdapter);

        // When offline, only an error dialog is shown; no request is made and nothing retries
        // later.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            AndroidNetworking.initialize(this);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTrainingMaterial")
                    .setTag("test")
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray response) {
                            // A missing key gives an empty string through optString rather than an
                            // exception, so a partial row still appears.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject object = response.optJSONObject(i);
                                TrainingContent content = new TrainingContent();
                                content.setProductName(object.optString("ProductName"));
                                content.setFileName(object.optString("FileName"));
                                content.setFileUrl(object.optString("FileUrl"));
                                materialList.add(content);
                            }
                            // A single notify after the loop redraws all rows at once.
                            materialAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(ANError anError) {
                            // On failure the list stays empty.
                            DialogUtil.showServerError();
                        }
                    });
        }
    }

    @Override
    public void onItemClick(String urlLink, String file_name) {
        // ViewPDFActivity saves the download in the cache under FILE_NAME and shows it from there.
        startActivity(new Intent(this, ViewPDFActivity.class).putExtra("URL", urlLink).putExtra("FILE_NAME", file_name));
    }
}
