/*
 * Shows the signed-in user's sales for today in a list and lets the user start a new sale, either
 * directly or after validating a product serial number. onCreateView uses the user's serial-number
 * permission to choose between the inline serial field and the add button. onResume reloads
 * today's sales from the server each time the fragment resumes and the network is up. A serial can
 * be typed inline, typed into a manual dialog, or scanned by a barcode activity whose result
 * arrives in onActivityResult; each path pattern-checks it and calls GetProductDetailBySerial.
 * That call either shows a result dialog or replaces this fragment with a sale-entry fragment that
 * receives the server response.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.galdarix.hmisempower.ml_kit_barcode.LiveBarcodeScanningActivity;
import com.galdarix.hmisempower.model.GetSetTodaySales;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterTodaySales;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.fragments.TodaySaleFragment1;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ReportFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ReportFragment extends Fragment {

    /**
     * The framework re-creates fragments through this no-argument constructor when restoring them,
     * so any inputs must travel in the arguments Bundle (see newInstance) rather than through
     * constructor parameters.
     */
    public ReportFragment() {
        // Required empty public constructor
    }

    Context context;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    RecyclerView.LayoutManager layoutManager;
    RecyclerView todaysale_list;
    /**
     * Replaced with a fresh list by getTodaySales on every load, so rows from an earlier load are
     * not carried over.
     */
    ArrayList<GetSetTodaySales> todaySalesArrayList=new ArrayList<>();

    /**
     * The two strings go into the arguments Bundle, which survives re-creation of the fragment;
     * onCreate reads them back.
     */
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
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    Main2Activity main2Activity;
    LinearLayout is_scan,barcode_scan;
    EditText serial_number, fg_comment;
    /**
     * serial_num keeps the last serial sent to GetProductDetailBySerial so that ShowResultDialoge
     * can print it in its message.
     */
    String getUserType, getUser_Id,serial_num;
    FloatingActionButton btn_add_sale;
    RecyclerAdapterTodaySales todaySalesAdapter;
    TextView no_sales_data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report, container, false);
        // requireActivity throws if the fragment is not attached, and the cast requires the host
        // to be a Main2Activity.
        main2Activity = (Main2Activity)requireActivity();
        main2Activity.hideHeaderAndMenu();
        // Clearing FLAG_SECURE on the host activity's window allows screenshots and screen
        // recording while this screen is shown.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();

        todaysale_list=(RecyclerView)view.findViewById(R.id.recycle_todaysale);
        btn_add_sale=(FloatingActionButton)view.findViewById(R.id.btn_add_sale);
        no_sales_data=(TextView)view.findViewById(R.id.no_sales_data);
        is_scan=(LinearLayout)view.findViewById(R.id.is_scan);
        // The permission is stored as text; Boolean.parseBoolean is true only for "true" in any
        // letter case, so null or any other value shows the add button instead of the serial
        // field.
        if (Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsSalesSrNoPermission())){
            is_scan.setVisibility(View.VISIBLE);
            btn_add_sale.setVisibility(View.GONE);
        }else {
            is_scan.setVisibility(View.GONE);
            btn_add_sale.setVisibility(View.VISIBLE);
        }
        btn_add_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is read again at click time, so the chooser opens only if the
                // stored value became true after this view was built.
                if (Boolean.parseBoolean(UserPref.getUserPref().getUserData().getIsSalesSrNoPermission())){
                    chooser();
                }else {
                    // Replaces the content of the activity's frame container with the sale-entry
                    // screen and pushes the transaction on the back stack, so Back returns here;
                    // commitAllowingStateLoss still commits after the activity has saved its
                    // state, but the change can then be lost on restore.
                    androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                    transaction.replace(R.id.frame, new TodaySaleFragment1(), "").addToBackStack("");
                    transaction.commitAllowingStateLoss();
                }
            }
        });
        is_scan=(LinearLayout)view.findViewById(R.id.is_scan);
        serial_number=(EditText)view.findViewById(R.id.serial_number);
        barcode_scan=(LinearLayout)view.findViewById(R.id.barcode_scan);


        serial_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the keyboard's Done action is handled and consumed by returning true; other
                // actions return false so their default handling still runs.
                if(actionId == EditorInfo.IME_ACTION_DONE) {
                    // Length is checked before the pattern: 19 characters gets the 20-character
                    // message, while 20 or more moves on, so longer strings also pass this check.
                    if (serial_number.getText().toString().length()<20){
                        DialogUtil.showToastShortLength("Serial number should be 20 characters");
                    }else if(!Utils.isSerialNoPatternMatched(serial_number.getText().toString())){
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    }else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            GetProductDetailBySerial(serial_number.getText().toString());
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        barcode_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent serial = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
                // Request code 1 is the one onActivityResult handles, and it reads the scanned
                // text from the "data" extra.
                startActivityForResult(serial, 1);
            }
        });

        return view;
    }

    /**
     * Shows a progress dialog, starts an asynchronous GET for the user's sales, and returns the
     * new list straight away while it is still empty. The response listener later fills that same
     * list object, then binds it to the RecyclerView.
     */
    public ArrayList<GetSetTodaySales> getTodaySales(String userType , String userId) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        // A new list for each call, so calling again from onResume does not append to the results
        // of the previous load.
        todaySalesArrayList = new ArrayList<>();
        // userType and userId are appended to the query string exactly as given.
        AndroidNetworking.get("https://inet.vendor.example/Empower/WebMethods/AppWebService.asmx/LoadTodaySalesData?userType="+ userType + "&userId=" + userId)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {

                                if (response != null) {
                                    Log.e("Response ", response+"");

                                    for (int i = 0; i < response.length(); i++) {
                                        JSONObject jsonObject = response.getJSONObject(i);
                                        // Array entries that carry a "Status" key are skipped, so
                                        // a response made only of status objects gives an empty
                                        // list and the no-sales message.
                                        if (!jsonObject.has("Status")){
                                            GetSetTodaySales getSetTodaySales = new GetSetTodaySales();
                                            // getString throws JSONException if any of these keys
                                            // is missing; that ends the loop and shows the JSON
                                            // error toast, and rows added before it are kept in
                                            // the list but never bound. The "ProductCode" value is
                                            // stored as the product name.
                                            getSetTodaySales.setProductName(jsonObject.getString("ProductCode"));
                                            getSetTodaySales.setSubProductName(jsonObject.getString("SubProductName"));
                                            getSetTodaySales.setModelNo(jsonObject.getString("ModelNo"));
                                            getSetTodaySales.setSAPCode(jsonObject.getString("SAPCode"));
                                            getSetTodaySales.setSellingPrice(jsonObject.getString("SellingPrice"));
                                            getSetTodaySales.setCustomerName(jsonObject.getString("CustomerName"));
                                            getSetTodaySales.setMobileNumber(jsonObject.getString("MobileNumber"));
                                            getSetTodaySales.setPODate(jsonObject.getString("PODate"));
                                            getSetTodaySales.setRemarks(jsonObject.getString("Remarks"));

                                            todaySalesArrayList.add(getSetTodaySales);

                                        }

                                    }

                                    // A new layout manager and adapter are set on every load
                                    // instead of updating the previous adapter.
                                    layoutManager = new LinearLayoutManager(getActivity());
                                    todaysale_list.setLayoutManager(layoutManager);
                                    todaySalesAdapter = new RecyclerAdapterTodaySales(getActivity(), todaySalesArrayList);
                                    todaysale_list.setAdapter(todaySalesAdapter);
                                    todaySalesAdapter.notifyDataSetChanged();
                                    // An empty result swaps the list for the no-sales message.
                                    if (todaySalesArrayList.isEmpty()){
                                        no_sales_data.setVisibility(View.VISIBLE);
                                        todaysale_list.setVisibility(View.GONE);
                                    }

                                    pdialog.dismiss();
                                }


                        } catch (JSONException e) {
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            pdialog.dismiss();
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Any request failure shows the generic server error and closes the
                        // progress dialog.
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return todaySalesArrayList;
    }


    /**
     * Runs on first display and again whenever the fragment resumes, for example after the scanner
     * activity returns or after Back from the sale screen, so the list is fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            // Stores the same list object that getTodaySales created, which its listener fills
            // later.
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

    /**
     * Builds a list dialog with a custom coloured title. The selection is matched by its label
     * text, so renaming an entry in items also means changing the matching string in onClick.
     */
    private void chooser() {
        final CharSequence[] items = {"Scan Code", "Manual","Cancel" };
        TextView title = new TextView(getActivity());
        title.setText("Serial Number Validation!");
        title.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        title.setPadding(10, 15, 15, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(22);
        AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(title);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Scan Code")) {

                    Intent serial = new Intent(getActivity(), LiveBarcodeScanningActivity.class);
                    startActivityForResult(serial, 1);

                } else if (items[item].equals("Manual")) {

                    // Opens the dialog for typing the serial by hand.
                    ShowDialgoge();

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }


    /**
     * Only request code 1 (the barcode scanner) is handled, and only on RESULT_OK, so a cancelled
     * scan does nothing. Scanned text skips the 20-character length check that typed serials get
     * and goes straight to the pattern check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case (1) :
                if (resultCode == Activity.RESULT_OK) {
                    String serial = data.getStringExtra("data");
                    if(!Utils.isSerialNoPatternMatched(serial)){
                        DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                    }else {
                        if (!Utils.isNetworkConnected()) {
                            DialogUtil.showNetworkError();
                        } else {
                            GetProductDetailBySerial(data.getStringExtra("data"));
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows a dialog for typing a serial. It stays open when the input fails validation or the
     * network is down, so the user can correct it, and it closes once the lookup request has been
     * started.
     */
    private void ShowDialgoge() {
        Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom_dialog_manual_code);

        dialog.show();
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView et_serial_number = (TextView) dialog.findViewById(R.id.et_serial_number);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_serial_number.getText().toString().length()<20){
                    DialogUtil.showToastShortLength("Serial number should be 20 characters");
                }else if(!Utils.isSerialNoPatternMatched(et_serial_number.getText().toString())){
                    DialogUtil.showToastShortLength(getString(R.string.serial_no_alphanumeric));
                }else {
                    if (!Utils.isNetworkConnected()) {
                        DialogUtil.showNetworkError();
                    } else {
                        GetProductDetailBySerial(et_serial_number.getText().toString());
                        // Dismissed only after the request has started, so rejected input leaves
                        // the dialog on screen.
                        dialog.dismiss();
                    }
                }

            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Width is six sevenths of the screen width using integer division, for example 1080 px
        // gives 1080*6/7 = 925 px, and height wraps the content.
        dialog.getWindow().setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Shows the given text as the title. The body shows the last submitted serial, then the dealer
     * id and SAP code joined by a colon, then the channel partner, each separated by a line that
     * holds only a space.
     */
    private void ShowResultDialoge(String Title) {
        Dialog dialog = new Dialog(getActivity());

        dialog.setContentView(R.layout.custom_dialog_single_text);

        dialog.show();
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        tv_message.setText(serial_num + " \n" + " " + "\n" +UserPref.getUserPref().getDealerId() + ":" + UserPref.getUserPref().getSAPCode() + "\n" +" " + "\n" + UserPref.getUserPref().getChanelPartner());
        tv_title.setText(Title);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        dialog.getWindow().setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    private Fragment fragment;
    /**
     * Posts the user id and serial for validation, then branches on the Status of the first array
     * element. "1" shows the Message in a result dialog, "0" opens the sale-entry screen with the
     * whole JSON object and the serial as arguments, and any other value, including the "" that
     * optString returns when Status is absent, is shown as the dialog title.
     */
    public void GetProductDetailBySerial(String SerailNumber) {
        Log.d("MyApp", "Serial Number" + SerailNumber);
        // Saved before the request starts so that ShowResultDialoge can show which serial was
        // checked.
        serial_num=SerailNumber;
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();


        AndroidNetworking.post("https://inet.vendor.example/Empower/WebMethods/AppWebService.asmx/ValidateSelloutSerialNo")
                .addBodyParameter("userId", UserPref.getUserPref().getUserId())
                .addBodyParameter("serialNo", SerailNumber)
                .setTag("Model")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // Dismissed before branching, so the progress dialog closes whichever
                        // outcome follows.
                        pdialog.dismiss();
                        Log.d("MyApp","Serial Number"+response.toString());
                        try {
                            // An empty array makes getJSONObject(0) throw JSONException, which is
                            // only printed, so no dialog appears in that case.
                            JSONObject jsonObject=response.getJSONObject(0);

                                if (jsonObject.optString("Status").equalsIgnoreCase("1")){
                                    ShowResultDialoge(jsonObject.optString("Message"));
                                }else if (jsonObject.optString("Status").equalsIgnoreCase("0")){
                                    androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                                    Bundle bundle=new Bundle();
                                    bundle.putString("data", jsonObject.toString());
                                    bundle.putString("serial_number",SerailNumber);
                                    // ISD users get the ISD sale screen, others the general one
                                    if (UserPref.getUserPref().getUserType().equalsIgnoreCase("ISD")){
                                        fragment = new TodaySaleFragment1();
                                    }else {
                                        fragment = new TodaySaleFragment();
                                    }
                                    // Add the fragment to the activity, pushing this transaction
                                    // on to the back stack.
                                    fragment.setArguments(bundle);
                                    // The chosen fragment replaces this one in the frame
                                    // container, and Back returns here.
                                    transaction.replace(R.id.frame, fragment, "").addToBackStack("");
                                    transaction.commitAllowingStateLoss();
                                }else {
                                    ShowResultDialoge(jsonObject.optString("Status"));
                                }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            pdialog.dismiss();
                        }

                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request only closes the progress dialog and shows the user no
                        // message.
                        pdialog.dismiss();

                    }
                });

    }

    /**
     * Callback that a host could implement to receive the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
