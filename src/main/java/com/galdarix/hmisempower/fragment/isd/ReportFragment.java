/*
 * Lists today's sales for the stored user and lets the user start a new sale. onResume fetches the
 * sales list again whenever the screen is shown, filling the RecyclerView bound in onCreateView.
 * The add button opens TodaySaleFragment directly, or, when the user's serial-number permission
 * flag is true, first asks for a serial by barcode scan or manual entry. Both serial routes end in
 * GetProductDetailBySerial, which posts the serial for validation and then opens TodaySaleFragment
 * with the result or shows a result dialog. serial_num carries the serial from that request to the
 * result dialog.
 */
package com.galdarix.hmisempower.fragment.isd;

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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterTodaySales;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    RecyclerView todaysale_list;
    RecyclerView.LayoutManager layoutManager;
    private Fragment fragment;
    private OnFragmentInteractionListener mListener;

    ArrayList<GetSetTodaySales> todaySalesArrayList = new ArrayList<>();
    RecyclerAdapterTodaySales todaySalesAdapter;
    private String mParam1;
    private String mParam2;
    /**
     * serial_num is set by GetProductDetailBySerial before its request starts and read by
     * ShowResultDialoge to head the dialog body.
     */
    String getUser_Id, getUserType, serial_num;
    Context context;
    FloatingActionButton btn_add_sale;

    public static ReportFragment newInstance(String param1, String param2) {
        ReportFragment fragment = new ReportFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // Clearing FLAG_SECURE on the host window allows screenshots and screen recording; the
        // flag belongs to the activity window, so it stays cleared after this fragment leaves
        // until something sets it again.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();
        todaysale_list = view.findViewById(R.id.recycle_todaysale);
        btn_add_sale = view.findViewById(R.id.btn_add_sale);
        btn_add_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission flag is stored as text; Boolean.parseBoolean returns true only
                // for "true" in any letter case, so null or any other value takes the direct path
                // to TodaySaleFragment.
                if (Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsSalesSrNoPermission())) {
                    chooser();
                } else {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    Fragment fragment = new TodaySaleFragment();
                    // addToBackStack lets Back return to this list, and commitAllowingStateLoss
                    // lets the transaction run even after the activity has saved its state, at the
                    // cost that the change may not survive a restore.
                    ft.replace(R.id.frame, fragment, "").addToBackStack("");
                    ft.commitAllowingStateLoss();
                }
            }
        });
        return view;
    }


    /**
     * Returns the new list before any rows arrive; the callback fills it and installs a new
     * adapter. Unlike the performance report, the progress dialog here is a local captured by the
     * callbacks.
     */
    public ArrayList<GetSetTodaySales> getTodaySales(String UserType, String UserId) {

        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        todaySalesArrayList = new ArrayList<>();
        AndroidNetworking.get("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTodaySalesData?"
                + "userType=" + UserType + "&userId=" + UserId)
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
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Entries carrying a Status key are treated as status objects
                                    // and are skipped as rows.
                                    if (!jsonObject.has("Status")) {
                                        //Fill Object
                                        final GetSetTodaySales model = new GetSetTodaySales();
                                        // Nine keys are read with getString, so a row lacking any
                                        // of them raises JSONException and the catch shows a toast
                                        // with no list installed. The model's product name is
                                        // taken from the ProductCode key.
                                        model.setProductName(jsonObject.getString("ProductCode"));
                                        model.setSubProductName(jsonObject.getString("SubProductName"));
                                        model.setModelNo(jsonObject.getString("ModelNo"));
                                        model.setSAPCode(jsonObject.getString("SAPCode"));
                                        model.setSellingPrice(jsonObject.getString("SellingPrice"));
                                        model.setCustomerName(jsonObject.getString("CustomerName"));
                                        model.setMobileNumber(jsonObject.getString("MobileNumber"));
                                        model.setPODate(jsonObject.getString("PODate"));
                                        model.setRemarks(jsonObject.getString("Remarks"));

                                        //Add object into arraylist
                                        todaySalesArrayList.add(model);

                                    }
                                }
                                // A new layout manager and adapter are created on every response,
                                // so each fetch replaces the shown list.
                                layoutManager = new LinearLayoutManager(getActivity());
                                todaysale_list.setLayoutManager(layoutManager);
                                todaySalesAdapter = new RecyclerAdapterTodaySales(getActivity(), todaySalesArrayList);
                                todaysale_list.setAdapter(todaySalesAdapter);
                                todaySalesAdapter.notifyDataSetChanged();

                                pdialog.dismiss();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        DialogUtil.showServerError();
                        pdialog.dismiss();

                    }
                });
        return todaySalesArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reads the user and fetches again on every resume, which includes coming back from
        // TodaySaleFragment through the back stack.
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {

            todaySalesArrayList = getTodaySales(getUserType, getUser_Id);
        }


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

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void chooser() {
        // The click handler compares the chosen label text, so renaming an entry here must be
        // matched in the equals checks below.
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};

        TextView textView = new TextView(getActivity());
        textView.setText("Serial Number Validation!");
        textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        textView.setPadding(10, 15, 15, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(22);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(textView);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Scan Code")) {
                    // Request code 1 is the value onActivityResult checks to recognise the
                    // scanner's result.
                    startActivityForResult(new Intent(getActivity(), LiveBarcodeScanningActivity.class), 1);
                } else if (items[which].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[which].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only results with request code 1 and RESULT_OK are handled, so a cancelled scan does
        // nothing. The scanned text comes from the "data" extra and must pass the serial pattern
        // check and then a connectivity check before validation starts.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                if (!Utils.isSerialNoPatternMatched(data.getStringExtra("data"))) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GetProductDetailBySerial(data.getStringExtra("data"));
                }
            }
        }
    }

    /**
     * Manual entry dialog. The OK button checks length, then pattern, then connectivity, and
     * closes the dialog only after validation starts, so a rejected entry keeps the dialog open
     * for correction.
     */
    private void ShowDialgoge() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);

        dialog.show();

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a minimum length is enforced here: input shorter than 20 characters is
                // rejected, while longer input passes this check and is left to
                // isSerialNoPatternMatched.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())) {
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GetProductDetailBySerial(et_serial_number.getText().toString());
                    dialog.dismiss();
                }


            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Width is six-sevenths of the screen; for example, 1080 px gives 6*1080/7 = 925 px after
        // integer division. Multiplying first keeps the fraction from truncating to zero. The size
        // is set after show, on the dialog's window.
        dialog.getWindow().setLayout((6 * width) / 7, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The message argument becomes the title. The body shows serial_num, then the stored dealer id
     * and SAP code joined by a colon, then the channel partner, each part separated by a blank
     * line.
     */
    private void ShowResultDialoge(String message) {

        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);

        dialog.show();
        TextView tv_header = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        tv_message.setText(serial_num + " \n \n" + UserPref.getUserPref().getDealerId() +
                    ":" + UserPref.getUserPref().getSAPCode()+"\n \n" +
                    UserPref.getUserPref().getChanelPartner());
        tv_header.setText(message);

        TextView tv_ok = dialog.findViewById(R.id.tv_ok);


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        dialog.getWindow().setLayout((6 * width) / 7, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Validates a serial by POSTing the user id and serial as form fields. Only the first element
     * of the response array is examined: Status 1 shows the server message in the result dialog,
     * Status 0 opens TodaySaleFragment with that object and the serial as arguments, and any other
     * value shows the status text itself as the title.
     */
    public void GetProductDetailBySerial(String serialnumber) {
        Log.d("MyApp", "Serial Number" + serialnumber);
        // Stored before the request so ShowResultDialoge can show it when the callback runs.
        serial_num = serialnumber;

        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateSelloutSerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialnumber)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()

                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed first so the progress dialog is gone whichever branch follows.
                        pdialog.dismiss();
                        Log.d("MyApp", "Serial Number" + response.toString());


                        try {
                            // getJSONObject(0) throws JSONException on an empty array; that
                            // exception is caught below and only logged.
                            JSONObject jsonObject = response.getJSONObject(0);
                            // A response without Status matches neither 1 nor 0 and falls through
                            // to the final branch.
                            if (jsonObject.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(jsonObject.optString("Message"));
                            } else if (jsonObject.optString("Status").equalsIgnoreCase("0")) {
                                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                Fragment fragment = new TodaySaleFragment();
                                Bundle bundle = new Bundle();
                                // The whole status object goes across as a JSON string under
                                // "data", with the serial under "serial_number", for
                                // TodaySaleFragment to read from its arguments.
                                bundle.putString("data",jsonObject.toString());
                                bundle.putString("serial_number",serialnumber);
                                fragment.setArguments(bundle);
                                ft.replace(R.id.frame, fragment, "").addToBackStack("");
                                ft.commitAllowingStateLoss();
                            } else {
                                ShowResultDialoge(jsonObject.optString("Status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On a failed request only the progress dialog is dismissed.
                        pdialog.dismiss();
                    }
                });
    }

}
