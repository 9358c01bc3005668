/*
 * Loads one staff member's competition display records from a web service, lists them in a
 * RecyclerView through SummaryCompetetorAdapter and shows per-category totals, with approve and
 * reject actions. onViewCreated binds the views, shows the buttons for SOC users and, if the
 * network is up, calls GetProduct. The response decides whether the buttons stay visible and is
 * passed to setAdapter, which sums the counts. Approve or reject opens showConfirmDialog, whose
 * submit button calls save with an endpoint name. save posts the isd_id argument and the remarks,
 * shows the returned Status and goes back.
 */
package com.galdarix.hmisempower.fragment.asm;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.CompRequest;
import com.galdarix.hmisempower.recycleradapter.SummaryCompetetorAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements AdditionListener so that SummaryCompetetorAdapter, which receives this fragment in
 * setAdapter, can call onCountUpdate.
 */
public class CompititionSummaryFragment extends Fragment implements SummaryCompetetorAdapter.AdditionListener {

  TextView tv_dealer_id, tv_dealer_name, tv_sap_code, tv_auto_code, tv_chanel_name, tv_status,
      total_ac, total_df, total_wm, total_mwo, total_wh, total_ref, total_led, tv_completed;
  RecyclerView rv_sellout;
  String TAG = getClass().getName();
  Button btn_approve, btn_reject;
  ArrayList<String> alProductCategory;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_compare_summry, container, false);
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Clearing FLAG_SECURE allows screenshots and screen recording of the whole activity window,
    // and this fragment does not set the flag again.
    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

    rv_sellout = view.findViewById(R.id.rv_sellout);
    rv_sellout.setEnabled(false);
    tv_dealer_id = view.findViewById(R.id.tv_dealer_id);
    tv_dealer_name = view.findViewById(R.id.tv_dealer_name);
    tv_sap_code = view.findViewById(R.id.tv_sap_code);
    tv_auto_code = view.findViewById(R.id.tv_auto_code);
    tv_chanel_name = view.findViewById(R.id.tv_chanel_name);
    tv_status = view.findViewById(R.id.tv_status);
    total_led = view.findViewById(R.id.total_led);
    total_ac = view.findViewById(R.id.total_ac);
    total_ref = view.findViewById(R.id.total_ref);
    total_wm = view.findViewById(R.id.total_wm);
    total_df = view.findViewById(R.id.total_df);
    total_mwo = view.findViewById(R.id.total_mwo);
    total_wh = view.findViewById(R.id.total_wh);
    tv_completed = view.findViewById(R.id.tv_completed);
    btn_approve = view.findViewById(R.id.btn_approve);
    btn_reject = view.findViewById(R.id.btn_reject);
    // The comparison ignores case; for any other user type the buttons keep the visibility the
    // layout gives them, and GetProduct may still hide them after loading.
    if (UserPref.getUserPref().getUserType().equalsIgnoreCase("SOC")) {
      btn_reject.setVisibility(View.VISIBLE);
      btn_approve.setVisibility(View.VISIBLE);
    }

    btn_approve.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // "1" takes the approval path in showConfirmDialog; any status other than "2" is treated
        // the same way.
        showConfirmDialog("1");

      }
    });
    btn_reject.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showConfirmDialog("2");

      }
    });


    // Without a network connection only the error is shown and nothing is loaded, so the totals
    // keep their layout text.
    if (!Utils.isNetworkConnected())
      DialogUtil.showNetworkError();
    else
      GetProduct();
  }

  /**
   * Builds an AlertDialog from dialog_summary_status; the status string chosen by the button
   * decides which endpoint the submit button sends to save.
   */
  private void showConfirmDialog(String status) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = inflater.inflate(R.layout.dialog_summary_status, null);
    builder.setView(view);
    AlertDialog dialog = builder.create();
    Button btn_submit = view.findViewById(R.id.btn_submit);
    EditText et_desc = view.findViewById(R.id.et_desc);
    dialog.show();
    btn_submit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (status.equals("2")) {
          // Rejection requires a description
          if (TextUtils.isEmpty(et_desc.getText().toString()))
            et_desc.setError("Please add a description");
          else {
            // The network check comes before dismiss, so on failure the dialog stays open with the
            // typed description and the user can submit again.
            if (!Utils.isNetworkConnected())
              DialogUtil.showNetworkError();
            else {
              dialog.dismiss();
              save("CompetitionDisplayRejectedBySOC", et_desc.getText().toString());
            }

          }

        } else {

          if (!Utils.isNetworkConnected())
            DialogUtil.showNetworkError();
          else {
            dialog.dismiss();
            // Approval sends whatever is in the description field, which may be an empty string.
            save("CompetitionDisplayApprovedBySOC", et_desc.getText().toString());
          }

        }
      }
    });

  }

  @Override
  public void onCountUpdate(ArrayList<CompRequest> mData) {
    Integer total_acCount = 0;
    Integer total_ledCount = 0;
    Integer total_refCount = 0;
    Integer total_wmCount = 0;

    for (int i = 0; i < mData.size(); i++) {

      CompRequest obj = mData.get(i);
      // Integer.parseInt throws NumberFormatException when a value is null or not a whole number.
      total_acCount = Integer.parseInt(obj.getAC());
      total_ledCount = Integer.parseInt(obj.getLED());
      total_refCount = Integer.parseInt(obj.getREF());
      total_wmCount = Integer.parseInt(obj.getWM());


    }

  }

  private boolean validate() {
    boolean valid = true;
    return valid;
  }

  /**
   * When arguments are present, isd_id replaces the logged-in user's id and status must be
   * non-null, because equals is called on it; "Approved" reveals tv_completed.
   */
  public void GetProduct() {
    String currentStaffId = UserPref.getUserPref().getUserId();
    String status = "";
    if (getArguments() != null) {

      currentStaffId = getArguments().getString("isd_id");
      status = getArguments().getString("status");
      if (status.equals("Approved")) {
        tv_completed.setVisibility(View.VISIBLE);
      }
    }
    alProductCategory = new ArrayList<>();
    AndroidNetworking.enableLogging();
    // The dialog cannot be cancelled by the user and is dismissed in both onResponse and onError.
    ProgressDialog pd = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
    AndroidNetworking.post("https://empower.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadCompetitionISDData")
        .setTag("Product")
        .addBodyParameter("userId", currentStaffId)
        .setPriority(Priority.LOW)
        .build()
        .getAsJSONArray(new JSONArrayRequestListener() {
          @Override
          public void onResponse(JSONArray response) {
            pd.dismiss();
            Log.e("Response ", String.valueOf(response));
            try {
              // The first element carries the Status field, and optString gives "" when it is
              // absent; an empty array makes getJSONObject(0) throw a JSONException, which is
              // caught, so nothing is shown.
              String ResponseStatus = response.getJSONObject(0).optString("Status");
              if (ResponseStatus.equals("NO DATA FOUND...")) {
                DialogUtil.showToastShortLength("NO DATA FOUND...");
                btn_approve.setVisibility(View.GONE);
                btn_reject.setVisibility(View.GONE);
              } else {
                // A single-element response still fills the list but always hides both buttons.
                if (response.length() == 1) {
                  btn_approve.setVisibility(View.GONE);
                  btn_reject.setVisibility(View.GONE);
                  setAdapter(response);

                } else {
                  // The second element's IsActive keeps the buttons only when it is exactly "0";
                  // "1" or a missing field (read as "") hides them.
                  String isActive = response.getJSONObject(1).optString("IsActive");
                  if (!isActive.equals("0")) {
                    btn_approve.setVisibility(View.GONE);
                    btn_reject.setVisibility(View.GONE);
                  }
                  setAdapter(response);
                }
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }

          }

          @Override
          public void onError(ANError anError) {
            DialogUtil.showServerError();
            pd.dismiss();
          }
        });
  }

  /**
   * The totals are taken from mAdapter.getData(), so they cover exactly the items the adapter
   * parsed from the response. For example, two items with AC "3" and "2" show "5" in total_ac. A
   * non-numeric count throws NumberFormatException, which the JSONException catch in onResponse
   * does not handle.
   */
  private void setAdapter(JSONArray response) {
    SummaryCompetetorAdapter mAdapter = new SummaryCompetetorAdapter(this, response);
    rv_sellout.setAdapter(mAdapter);
    int totalLED = 0, totalMWO = 0, totalREF = 0, totalWM = 0, totalAC = 0, totalDF = 0, totalWH = 0;

    for (int i = 0; i < mAdapter.getData().size(); i++) {
      CompRequest obj = mAdapter.getData().get(i);
      totalAC += Integer.parseInt(obj.getAC());
      totalLED += Integer.parseInt(obj.getLED());
      totalREF += Integer.parseInt(obj.getREF());
      totalWM += Integer.parseInt(obj.getWM());
      totalDF += Integer.parseInt(obj.getDF());
      totalMWO += Integer.parseInt(obj.getMWO());
      totalWH += Integer.parseInt(obj.getWH());
    }
    total_wm.setText(String.valueOf(totalWM));
    total_led.setText(String.valueOf(totalLED));
    total_ref.setText(String.valueOf(totalREF));
    total_ac.setText(String.valueOf(totalAC));
    total_df.setText(String.valueOf(totalDF));
    total_mwo.setText(String.valueOf(totalMWO));
    total_wh.setText(String.valueOf(totalWH));
  }


  /**
   * apiName is appended to the service path, so it selects the endpoint. getArguments() must be
   * non-null, since isd_id is read from it for userId.
   */
  public void save(String apiName, String remarks) {
    AndroidNetworking.enableLogging();
    ProgressDialog pd = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
    AndroidNetworking.post("https://empower.example/HMISEmpower/WebMethods/AppWebService.asmx/" + apiName)
        .addBodyParameter("userId", getArguments().getString("isd_id"))
        .addBodyParameter("remarks", remarks)
        .setTag("Product")
        .setPriority(Priority.LOW)
        .build()
        .getAsJSONArray(new JSONArrayRequestListener() {
          @Override
          public void onResponse(JSONArray response) {
            pd.dismiss();
            String ResponseStatus = null;
            try {
              // getString throws when Status is missing, which skips the toast but not the
              // navigation below.
              ResponseStatus = response.getJSONObject(0).getString("Status");
              DialogUtil.showToastShortLength(ResponseStatus);
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // Runs after the try block, so the screen is left whether or not the status could be
            // read.
            getActivity().onBackPressed();
          }

          @Override
          public void onError(ANError anError) {
            // On a failed request the fragment stays open, so the user can submit again.
            DialogUtil.showServerError();
            pd.dismiss();
          }
        });
  }
}
