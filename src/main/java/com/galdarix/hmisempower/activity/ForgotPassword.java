/*
 * Lets a user ask the web service for a password reset by username, with a link back to the login
 * screen. The forgot button checks that a username was typed and that a network exists, then
 * ForgetPassword sends a GET with the encoded username and shows the Status text of the first
 * returned object as a toast.
 */
package com.galdarix.hmisempower.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends AppCompatActivity {

    TextView forget,signin;
    EditText _username;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_forgot_password);
        forget = findViewById(R.id.forgot);
        signin= findViewById(R.id.signin);
        signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts a new login screen and finishes this one, so back does not return here.
                Intent logoutintent = new Intent(ForgotPassword.this,LoginActivity.class);
                startActivity(logoutintent);
                finish();
            }
        });
        _username = findViewById(R.id.etUsername);
        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty field is refused; spaces alone pass and are sent as the
                // username.
                if(_username.getText().toString() == "" || _username.getText().toString().length() == 0)
                {
                    Toast.makeText(ForgotPassword.this, "PLEASE ENTER YOUR USER NAME", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(!Utils.isNetworkConnected())
                    {
                        DialogUtil.showNetworkError();
                    }
                    else
                    {
                        ForgetPassword(_username.getText().toString());
                    }
                }
            }
        });
    }


    private void ForgetPassword(String str_username){
        // The dialog can't be cancelled, so the screen stays blocked until the request answers or
        // fails.
        final ProgressDialog loading = ProgressDialog.show(ForgotPassword.this,"LOADING...","PLEASE WAIT...",false,false);
        AndroidNetworking.initialize(ForgotPassword.this);

        // Uri.encode escapes the username for the query string, e.g. "a b" becomes a%20b.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ForgotPassword?Str_UserName="+Uri.encode(str_username))
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            loading.dismiss();
                            // Only the first object is read; an empty array or a missing Status
                            // raises JSONException, whose message is shown instead.
                            JSONObject d = response.getJSONObject(0);
                            Toast.makeText(ForgotPassword.this, d.getString("Status"), Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            loading.dismiss();
                            Toast.makeText(ForgotPassword.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        DialogUtil.showServerError();
                        loading.dismiss();

                    }
                });
    }
}
