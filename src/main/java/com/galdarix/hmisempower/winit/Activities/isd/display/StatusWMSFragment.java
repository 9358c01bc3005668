/*
 * Shows a list of serial-number records loaded from a web service and validates single serial
 * numbers against another service. Each onResume checks the network and calls getTodaySales, whose
 * asynchronous callback turns the JSON array into GetSetTodaySales rows and attaches a fresh
 * StatusWMSAdapter to the RecyclerView. The add button opens NonWMSFragment only when the stored
 * user data's IsNonWMS flag parses as true. Serial numbers typed into the manual-entry dialog, or
 * returned through onActivityResult with request code 1, go to GetProductDetailBySerial. That
 * method stores the number in serial_num for ShowResultDialoge, then either shows a result dialog
 * or replaces the frame with TodaySaleFragment.
 */
package com.galdarix.hmisempower.winit.Activities.isd.display;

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
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recycleradapter.StatusWMSAdapter;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.isd.TodaySaleFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusWMSFragment extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView todaysale_list;
    private OnFragmentInteractionListener mListener;
    FloatingActionButton btn_add_sale;
    private Fragment fragment;
    String getUserType,getUser_Id;
    /**
     * Replaced by a new list on every getTodaySales call, and that new list is the one handed to
     * the adapter, so rows never carry over between loads.
     */
    ArrayList<GetSetTodaySales> todaySalesArrayList = new ArrayList<>();
    StatusWMSAdapter todaySalesAdapter;
    /**
     * Set by GetProductDetailBySerial before its request starts, so ShowResultDialoge can print
     * the number the result belongs to on the first line of its message.
     */
    String serial_num;
    Context context;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    public StatusWMSFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StatusWMSFragment.
     */
    public static StatusWMSFragment newInstance(String param1, String param2) {
        // The two strings travel in the argument bundle rather than in fields, so they survive the
        // fragment being recreated; onCreate reads them back into mParam1 and mParam2.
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_status_wms, container, false);
        // Cached here for the view, and read again in onResume because the stored user may change
        // while the fragment sits on the back stack.
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();
        todaysale_list = view.findViewById(R.id.recycle_todaysale);
        btn_add_sale=view.findViewById(R.id.btn_add_sale);
        ((Main2Activity) getActivity()).tv_title.setText(getTag());

        btn_add_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getIsNonWMS yields text, and Boolean.parseBoolean is true only for "true" in any
                // letter case, so null, "1" or "yes" all fall through to the permission toast.
                if(Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsNonWMS()))
                {
                    FragmentTransaction transaction =
                            getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    // Adding to the back stack lets Back return here, which triggers onResume and
                    // a reload; commitAllowingStateLoss lets the commit go through even after the
                    // activity has saved its state.
                    transaction.replace(R.id.frame, new NonWMSFragment(), "").addToBackStack("");
                    transaction.commitAllowingStateLoss();
                }
                else {
                    DialogUtil.showToastShortLength("You have not Serial No. Permission");
                }

            }
        });

        return view;
    }




    /**
     * Only id goes into the request. The list is returned at once while still empty and is filled
     * later on the callback thread, so callers see rows only after the response arrives.
     */
    public ArrayList<GetSetTodaySales> getTodaySales(String user_type, String id) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        todaySalesArrayList = new ArrayList<>();
        // The id is appended to the query string as it is, without encoding.
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadNonWMSSerialNoData?userId=" + id)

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
                                    // Objects that carry a Status key are status rows rather than
                                    // records and are left out, so a response holding only such an
                                    // object yields an empty list.
                                    if (!jsonObject.has("Status")) {
                                        GetSetTodaySales todaySales = new GetSetTodaySales();
                                        todaySales.setProductName(jsonObject.getString("ProductName"));
                                        // The adapter reads these setters' slots, so the serial
                                        // number lives in the selling-price field and ActiveStatus
                                        // in the SAP-code field.
                                        todaySales.setSellingPrice(jsonObject.getString("SerialNo"));
                                        todaySales.setModelNo(jsonObject.getString("ModelNo"));
                                        todaySales.setSAPCode(jsonObject.getString("ActiveStatus"));

                                        todaySalesArrayList.add(todaySales);
                                    }
                                }
                                // Layout manager and adapter are rebuilt on each response, so
                                // every resume replaces whatever the list showed before.
                                layoutManager = new LinearLayoutManager(getActivity());
                                todaysale_list.setLayoutManager(layoutManager);
                                todaysale_list.setHasFixedSize(true);
                                todaySalesAdapter = new StatusWMSAdapter(getActivity(), todaySalesArrayList);
                                todaysale_list.setAdapter(todaySalesAdapter);

                                todaySalesAdapter.notifyDataSetChanged();
                                pdialog.dismiss();
                            } catch (JSONException e) {
                                // getString throws when a key such as ProductName is absent; the
                                // adapter is then never set, so rows parsed before the bad element
                                // are not shown either.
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


    /**
     * Runs each time the fragment becomes visible, including when returning from NonWMSFragment or
     * TodaySaleFragment, so the list is always reloaded from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            todaySalesArrayList = getTodaySales(getUserType, getUser_Id);
        }

        ((Main2Activity) getActivity()).tv_title.setText("WMS MODEL STATUS");
        // Right after a request starts this logs the new, still empty list, because the rows
        // arrive later.
        Log.d("dealerArrayList",todaySalesArrayList.toString());
    }

    /**
     * Forwards the uri only when a listener has been set; onDetach clears it.
     */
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
     * Allows an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Builds a list dialog with a centred white-on-primary title; "Manual" opens the entry dialog
     * and "Cancel" dismisses.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual", "Cancel"};
        TextView title = new TextView(getActivity());
        title.setText("Serial Number Validation!");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
        alert.setCustomTitle(title);
        alert.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Items are matched by their display text, so renaming an entry in items also
                // requires changing these comparisons.
                if (items[item].equals("Scan Code")) {
                } else if (items[item].equals("Manual")) {
                    ShowDialgoge();
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        alert.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; the scanned code is expected under the
        // "data" extra.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    String barcode = data.getStringExtra("data");
                    GetProductDetailBySerial(barcode);
                }
            }
        }
    }

    /**
     * Manual serial entry: the OK button validates the text before starting a lookup.
     */
    private void ShowDialgoge() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_manual_code);
        dialog.show();
        TextView btn_ok = dialog.findViewById(R.id.tv_ok);
        final TextView et_serial_number = dialog.findViewById(R.id.et_serial_number);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Anything shorter than 20 characters is rejected, while 20 or more passes; for
                // example 19 characters gives the toast and 21 starts a lookup.
                if (et_serial_number.getText().toString().length() < 20) {
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                } else if (!Utils.isNetworkConnected()) {
                    DialogUtil.showNetworkError();
                } else {
                    GetProductDetailBySerial(et_serial_number.getText().toString());
                    // The dialog closes only after a lookup starts, so a rejected entry stays
                    // editable.
                    dialog.dismiss();
                }
            }
        });


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        // Width is six sevenths of the screen in integer maths, for example 6 * 1080 / 7 = 925
        // pixels; height wraps the content.
        dialog.getWindow().setLayout(6 * screenWidth / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The text argument becomes the dialog title; the message is built from serial_num, dealer id
     * and SAP code joined by a colon, and the channel partner, separated by blank lines.
     */
    private void ShowResultDialoge(String text) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.custom_dialog_single_text);
        dialog.show();
        TextView tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        ((TextView) dialog.findViewById(R.id.tv_message)).setText(serial_num + " \n \n" + UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n \n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(text);
        TextView btn_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
        dialog.getWindow().setLayout(6 * screenWidth / 7, WindowManager.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Posts the user id and serial number to the validation service; the answer's first object
     * decides between a result dialog and moving to TodaySaleFragment.
     */
    public void GetProductDetailBySerial(final String serialnumber) {
        Log.d("MyApp", "Serial Number" + serialnumber);
        // Must be stored before the request, since ShowResultDialoge reads the field rather than
        // taking the number as an argument.
        serial_num = serialnumber;
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        AndroidNetworking.post("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx/ValidateSelloutSerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", serialnumber)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before the activity check so the progress dialog never stays
                        // up when the fragment has been detached.
                        pdialog.dismiss();
                        // A detached fragment has no activity, and the dialogs and fragment
                        // transaction below need one, so the response is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        Log.d("MyApp", "Serial Number" + response.toString());
                        try {
                            // Only the first element is read; an empty array throws JSONException
                            // here, which is just printed.
                            JSONObject object = response.getJSONObject(0);
                            // Status "1" shows the server's Message; "0" opens TodaySaleFragment;
                            // any other value, including a missing Status that optString turns
                            // into "", becomes the dialog title itself.
                            if (object.optString("Status").equalsIgnoreCase("1")) {
                                ShowResultDialoge(object.optString("Message"));
                            } else if (object.optString("Status").equalsIgnoreCase("0")) {
                                FragmentTransaction transaction =
                                        getActivity().getSupportFragmentManager().beginTransaction();
                                transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                Bundle bundle = new Bundle();
                                // TodaySaleFragment receives the whole first object as JSON text
                                // under "data" and the entered number under "serial_number".
                                bundle.putString("data", object.toString());
                                bundle.putString("serial_number", serialnumber);
                                Fragment fragment = new TodaySaleFragment();
                                fragment.setArguments(bundle);
                                transaction.replace(R.id.frame, fragment, "").addToBackStack("");
                                transaction.commitAllowingStateLoss();
                            } else {
                                ShowResultDialoge(object.optString("Status"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

}
