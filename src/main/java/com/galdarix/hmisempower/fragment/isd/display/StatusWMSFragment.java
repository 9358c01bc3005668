/*
 * Shows the signed-in user's non-WMS serial numbers in a list and lets the user open a
 * serial-entry screen or validate a serial number. Each onResume fetches the list again from the
 * web service using the user id from UserPref, and the response callback rebuilds the RecyclerView
 * adapter. The floating button opens NonWMSFragment only when the user's IsNonWMS flag parses as
 * true. A serial number, typed into the manual dialog or returned in an activity result, goes to
 * GetProductDetailBySerial. That method either shows the server's message in a result dialog or
 * hands the response to TodaySaleFragment, and the serial_num field carries the number into that
 * dialog.
 */
package com.galdarix.hmisempower.fragment.isd.display;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.isd.TodaySaleFragment;
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recycleradapter.StatusWMSAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.display.NonWMSFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusWMSFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView todaysale_list;
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton btn_add_sale;
    /**
     * The user fields are read again from UserPref in both onCreateView and onResume. serial_num
     * is set by GetProductDetailBySerial and read by ShowResultDialoge.
     */
    String getUserType, getUser_Id, serial_num;
    /**
     * A new list replaces this one on every fetch, and the response callback fills that new list
     * and builds the adapter on it.
     */
    ArrayList<GetSetTodaySales> todaySalesArrayList = new ArrayList<>();
    StatusWMSAdapter todaySalesAdapter;
    Context context;
    private String mParam1;
    private String mParam2;
    private Fragment fragment;
    private OnFragmentInteractionListener mListener;

    public StatusWMSFragment() {
    }

    /**
     * Both strings go into the arguments bundle, so they survive re-creation of the fragment;
     * onCreate reads them back into mParam1 and mParam2.
     */
    public static StatusWMSFragment newInstance(String param1, String param2) {
        StatusWMSFragment fragment = new StatusWMSFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment made with the plain constructor has no arguments, so mParam1 and mParam2 stay
        // null in that case.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_status_wms, container, false);
        getUserType = UserPref.i().getUser_Type();
        getUser_Id = UserPref.i().getUserId();

        todaysale_list = (RecyclerView) view.findViewById(R.id.recycle_todaysale);
        btn_add_sale = (FloatingActionButton) view.findViewById(R.id.btn_add_sale);

        ((Main2Activity) getActivity()).tv_title.setText(getTag());
        btn_add_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getIsNonWMS returns a string, and Boolean.parseBoolean is true only for "true"
                // in any letter case, so null or any other text shows the permission toast.
                if (Boolean.parseBoolean(UserPref.i().getUserData().getIsNonWMS())) {
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                            android.R.anim.fade_out);
                    // Replaces whatever fills R.id.frame and records the step on the back stack,
                    // so Back returns here; commitAllowingStateLoss lets the commit go through
                    // even after the activity state is saved.
                    fragmentTransaction.replace(R.id.frame, new NonWMSFragment(), "").addToBackStack("");
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    DialogUtil.showToastShortLength("You have not Serial No. Permission");
                }
            }
        });

        return view;
    }

    /**
     * Starts the request and returns at once. The returned list is the fresh, still empty list
     * that onResponse fills later, and the screen is updated from the callback, not from the
     * return value.
     */
    public ArrayList<GetSetTodaySales> getTodaySales(String userType, String employeeId) {

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        todaySalesArrayList = new ArrayList<>();
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadNonWMSSerialNoData?userId=" + employeeId)
              .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        if (response != null) {
                            try {
                                Log.e("Response ", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject c = response.getJSONObject(i);
                                    // Any object with a Status key is skipped, so an array made
                                    // only of such objects leaves the list empty.
                                    if (!c.has("Status")) {
                                        GetSetTodaySales getSetTodaySales = new GetSetTodaySales();
                                        getSetTodaySales.setProductName(c.getString("ProductName"));
                                        // The model fields are reused: SerialNo is stored through
                                        // setSellingPrice and ActiveStatus through setSAPCode, so
                                        // code that reads these items finds the serial number
                                        // under the selling price and the active status under the
                                        // SAP code.
                                        getSetTodaySales.setSellingPrice(c.getString("SerialNo"));
                                        getSetTodaySales.setModelNo(c.getString("ModelNo"));
                                        getSetTodaySales.setSAPCode(c.getString("ActiveStatus"));
                                        todaySalesArrayList.add(getSetTodaySales);
                                    }
                                }
                                // The layout manager and the adapter are created anew on each
                                // response, replacing the list shown before.
                                layoutManager = new LinearLayoutManager(getActivity());
                                todaysale_list.setLayoutManager(layoutManager);
                                todaysale_list.setHasFixedSize(true);
                                todaySalesAdapter = new StatusWMSAdapter(getActivity(), todaySalesArrayList);
                                todaysale_list.setAdapter(todaySalesAdapter);
                                todaySalesAdapter.notifyDataSetChanged();

                                pdialog.dismiss();
                            } catch (JSONException e) {
                                // A missing key or a non-object element stops the loop before the
                                // adapter is set, so the screen keeps showing the previous list.
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });


        return todaySalesArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so that a change of user in UserPref is picked up before the
        // fetch.
        getUserType = UserPref.i().getUser_Type();
        getUser_Id = UserPref.i().getUserId();

        // Without a network nothing is fetched and the previously shown list stays as it is.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            todaySalesArrayList = getTodaySales(getUserType, getUser_Id);
        }
        ((Main2Activity) getActivity()).tv_title.setText("WMS MODEL STATUS");
        // Runs right after the request is queued, so with a network it logs the new list before
        // the callback fills it.
        Log.d("dealerArrayList", todaySalesArrayList.toString());
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Offers scan, manual entry or cancel; only Manual leads further, into ShowDialgoge.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};

        TextView tvTitle = new TextView(getActivity());
        tvTitle.setText("Serial Number Validation!");
        tvTitle.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tvTitle.setPadding(10, 15, 15, 10);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(22);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setCustomTitle(tvTitle);

        alertDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                // Items are matched by their text, so renaming an entry in items also requires
                // changing the matching equals check.
                if (items[item].equals("Scan Code")) {
                    // scanning is not handled here
                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        // Only request code 1 with RESULT_OK is handled, and the serial number is read from the
        // "data" extra of the returned intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (!Utils.isNetworkConnected()) {
                DialogUtil.showNetworkError();
            } else {
                GetProductDetailBySerial(intent.getStringExtra("data"));
            }
        }
    }

    /**
     * The OK tap checks the entry before anything is sent, and the dialog stays open when the
     * entry is rejected.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only a minimum length is enforced: 19 characters are rejected with the toast,
                // while 20 or more, for example 25, are sent.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GetProductDetailBySerial(et_serial_number.getText().toString());
                    // The dialog closes only after the request has started, so a rejected entry or
                    // a missing network leaves it open for another try.
                    dialog.dismiss();
                }

            }
        });

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        // Set after show() to six sevenths of the screen width; on a screen 1080 px wide this is
        // 1080 * 6 / 7 = 925.7, truncated to 925 px.
        int dialogWindowWidth = (int) (width * 6f / 7f);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

    private void ShowResultDialoge(String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);
        // The body joins serial_num from the last GetProductDetailBySerial call with the dealer
        // id, SAP code and channel partner from UserPref; the server's message becomes the title.
        tv_message.setText(serial_num + " \n \n" + UserPref.i().getDealerId() + ":" + UserPref.i().getSAPCode() + "\n \n" + UserPref.i().getChanelPartner());
        tv_title.setText(message);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        int dialogWindowWidth = (int) (width * 6f / 7f);
        dialog.getWindow().setLayout(dialogWindowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void GetProductDetailBySerial(final String serialnumber) {
        Log.d("MyApp", "Serial Number" + serialnumber);
        // Stored before the request so that ShowResultDialoge can show which serial number the
        // answer belongs to.
        serial_num = serialnumber;
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateSelloutSerialNo")
                .addBodyParameter("userId", UserPref.i().getUserId())
                .addBodyParameter("serialNo", serialnumber)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        pdialog.dismiss();
                        // The response can arrive after the fragment has left its activity; in
                        // that case nothing is shown and no transaction is attempted.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("MyApp", "Serial Number" + response.toString());
                        try {
                            // Only the first element is examined; an empty array throws
                            // JSONException, which is only logged.
                            JSONObject c = response.getJSONObject(0);
                            // optString returns "" for a missing Status, which matches neither "1"
                            // nor "0", so that case ends in the last branch with an empty title.
                            if (c.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(c.optString("Message"));
                            } else if (c.optString("Status").equalsIgnoreCase("0")) {
                                // Status 0 hands off to TodaySaleFragment, with the whole first
                                // object as a JSON string under "data" and the entered number
                                // under "serial_number".
                                androidx.fragment.app.FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                fragmentTransaction.setCustomAnimations(android.R.anim.fade_in,
                                        android.R.anim.fade_out);
                                Bundle bundle = new Bundle();
                                bundle.putString("data", c.toString());
                                bundle.putString("serial_number", serialnumber);
                                Fragment fragment = new TodaySaleFragment();
                                fragment.setArguments(bundle);
                                fragmentTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
                                fragmentTransaction.commitAllowingStateLoss();
                            } else {
                                // Any other Status value is shown as the dialog title itself.
                                ShowResultDialoge(c.optString("Status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // serial_num keeps the number from this failed request.
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
