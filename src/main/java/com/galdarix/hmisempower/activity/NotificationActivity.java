/*
 * Shows the notifications returned by a web service for the user id held in UserPref and opens the
 * attachment a row carries when it is tapped. onCreate clears the stored count and the app's
 * posted notifications, then calls getNotification, whose JSON array feeds a NotificationAdapter
 * that reports taps back to onItemClick with this activity as listener. Image links open in
 * ZoomActivity. Any other link is treated as a document: it is looked up by file name in
 * Utils.NOTIFICATION_DIR_LOC and, when absent, fetched by DownloadProcess before PdfOpenActivity
 * opens it. The progressDialog field is shared by the request, the tap handler and the download
 * task.
 */
package com.galdarix.hmisempower.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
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
import com.galdarix.hmisempower.database.SharedpreferenceUtility;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.permissions.PermissionRequest;
import com.galdarix.hmisempower.permissions.PermissionsUtil;
import com.galdarix.hmisempower.recycleradapter.NotificationAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity implements NotificationAdapter.NotificationListener, PermissionRequest.RequestCustomPermissionGroup {
    RecyclerView rv_notification;
    ImageView iv_back;
    TextView tv_title;
    ProgressDialog progressDialog;
    /**
     * Holds the last file written by DownloadProcess, in NOTIFICATION_DIR_LOC under the tapped
     * link's file name.
     */
    File file = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_notification);
        // The stored notification_count is reset to 0, and cancelAll removes every notification
        // this app has posted, before the list is loaded.
        SharedpreferenceUtility.getInstance().putInt("notification_count",0);
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please Wait");
        NotificationManager manager = (NotificationManager)getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        rv_notification = findViewById(R.id.rv_notification);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        rv_notification.setLayoutManager(linearLayoutManager);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_back.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_title.setText("Notifications");
        // Without a connection only the error dialog appears and the list stays empty; nothing
        // here retries later.
        if (!(Utils.isNetworkConnected())) {
            DialogUtil.showNetworkError();
        }else {
            getNotification();
        }

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides by substring, not by where the extension sits, so a link containing ".jpg", "jpeg"
     * or ".png" anywhere goes to ZoomActivity. Any exception thrown here, for example by a null
     * link, is swallowed and nothing opens.
     */
    @Override
    public void onItemClick(String image_url) {
        try {
            if(image_url.contains(".jpg") || image_url.contains("jpeg") || image_url.contains(".png")){
                Intent i = new Intent(this, ZoomActivity.class).putExtra("url", image_url);
                startActivity(i);
            }else {
                // The document name is the text after the last "/" once all whitespace is removed;
                // for example, "docs/Jan Notice.pdf" gives "JanNotice.pdf". The same name is used
                // to save the file, so the lookup in isFileExist finds it on a later tap.
                String[] arrayList = image_url.replaceAll("\\s+","").split("/");
                String fileName = arrayList[arrayList.length-1];
                progressDialog.show();
                Intent intent = new Intent(this, PdfOpenActivity.class);
                intent.putExtra("URL", fileName);
                // A file already on disk opens straight away by full path. Otherwise
                // DownloadProcess receives the name first and the link second, matching strings[0]
                // and strings[1] there.
                if(isFileExist(fileName)){
                    intent.putExtra("URL", Utils.NOTIFICATION_DIR_LOC + "/" +fileName);
                    startActivity(intent);
                }else {
                    new DownloadProcess().execute(fileName,image_url);
                }
            }
        }catch (Exception ex){ }
    }
    /**
     * Posts userId as a form field and expects a JSON array, and the dialog is dismissed on both
     * success and error. If the first element's Status contains "NO MESSAGE AVAILABLE", in any
     * letter case, the raw array is shown as a toast instead of rows. An empty array makes
     * getJSONObject(0) throw, which is only logged.
     */
    private void getNotification(){
        progressDialog.show();
        // AndroidNetworking.initialize sets up the library with this context and has to run before
        // the request is built.
        AndroidNetworking.initialize(this);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadNotificationsUserLog")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject object = response.getJSONObject(0);
                            if(object.optString("Status").toUpperCase().contains("NO MESSAGE AVAILABLE")){
                                DialogUtil.showToastLongLength(response.toString());
                            }
                            else {
                                setAdapter(response);
                            }

                        }catch (Exception ex){
                            Log.e("MyApp",ex.getMessage());
                        }

                    }
                    @Override
                    public void onError(ANError error) {
                        progressDialog.dismiss();
                        DialogUtil.showServerError();

                    }
                });
    }
    /**
     * Builds a new adapter on each call and passes this activity both as context and as the
     * NotificationListener, so row taps reach onItemClick.
     */
    private void setAdapter(JSONArray jsonArray){
        NotificationAdapter notificationAdapter=new NotificationAdapter(this,this,jsonArray);
        rv_notification.setAdapter(notificationAdapter);
    }

    /**
     * Results are handed to PermissionsUtil with this activity as the RequestCustomPermissionGroup
     * callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
    /**
     * Once the permission group is granted, the notification folder is created through
     * Utils.createNotificationDir.
     */
    @Override
    public void onAllCustomPermissionGroupGranted() {
        Utils.createNotificationDir();
    }

    /**
     * A denial leaves the screen as it is.
     */
    @Override
    public void onCustomPermissionGroupDenied() {
    }
    /**
     * Lists the names in NOTIFICATION_DIR_LOC, creating the directory if it is missing, and looks
     * for the name exactly as the download saves it. For example, "notice.pdf" matches
     * "notice.pdf". Any exception, such as listFiles returning null, makes the result false.
     */
    private boolean isFileExist(String fileName) {
        // Check if file is available on local storage or not
        ArrayList<String> list = new ArrayList<>();
        try {
            String path = Utils.NOTIFICATION_DIR_LOC;
            File directory = new File(path);
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File[] files = directory.listFiles();

            Log.d("Files", "Size: "+ files.length);
            for (int i = 0; i < files.length; i++)
            {
                list.add(files[i].getName());
            }
        } catch (Exception e) {
        }
        return list.contains(fileName);
    }
    /**
     * Downloads one document off the main thread. doInBackground takes the file name and then the
     * link, and onPostExecute opens the saved path in PdfOpenActivity on the UI thread. The task
     * uses the outer progressDialog and file fields.
     */
    class DownloadProcess extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected String doInBackground(String... strings) {
            InputStream input = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(strings[1]);
                // The body is read from openStream, while the separate openConnection only
                // supplies the Content-Length used for the percentage. getContentLength gives -1
                // when the server sends no length.
                input = url.openStream();
                connection = (HttpURLConnection) url.openConnection();
                final int length = connection.getContentLength();
                if (connection != null) {
                    file = new File(Utils.NOTIFICATION_DIR_LOC, strings[0]);
                    FileOutputStream fileOutput = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int linkLength;
                    long total = 0;
                    if (input != null) {
                        // Copies in 1024-byte chunks until read returns -1 at the end of the
                        // stream. For example, with a length of 4096 and 1024 bytes read so far,
                        // (1024*100)/4096 = 25. The values go to onProgressUpdate, which shows
                        // nothing.
                        while ((linkLength = input.read(buffer)) > 0) {
                            total = total + linkLength;
                            // writing buffer data to file
                            fileOutput.write(buffer, 0, linkLength);
                            publishProgress("" + (int) ((total * 100) / length));
                        }
                    }
                    fileOutput.close();

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // The file name is returned whether or not the copy succeeded, so onPostExecute opens
            // the local path even after a caught IOException.
            return strings[0];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // cancel closes the dialog shown by onPreExecute and onItemClick before
            // PdfOpenActivity starts with the full path.
            progressDialog.cancel();
            Intent intent = new Intent(NotificationActivity.this, PdfOpenActivity.class);
            intent.putExtra("URL", Utils.NOTIFICATION_DIR_LOC + "/" +result);
            startActivity(intent);
        }
    }
}
