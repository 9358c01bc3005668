/*
 * Shows the signed-in user's recent sales records in a list, and opens the registration screen to
 * add a new record or to open a tapped row. Each time the screen resumes, it re-reads the user
 * type and id from UserPref and, when online, calls getTodaySales, which shows a progress dialog
 * and fetches a JSON array from the web service. The response callback turns each data row into a
 * GetSetTodaySalesLastDays, binds a fresh adapter and shows the empty-state text when no rows are
 * left. The add button and a row tap both replace the frame container with SRRegistrationFragment
 * on the back stack, so going back resumes this screen and fetches the list again.
 */
package com.galdarix.hmisempower.winit.Activities.isd;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.galdarix.hmisempower.fragment.isd.SRRegistrationFragment;
import com.galdarix.hmisempower.model.GetSetTodaySalesLastDays;
import com.galdarix.hmisempower.recycleradapter.RecyclerAdapterTodaySalesLastDays;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, user ids and list are kept as fields so that the network callback, which runs after
 * onCreateView has returned, can reach them.
 */
public class SrRegListFragment extends Fragment {

    private OnFragmentInteractionListener mListener;
    Main2Activity main2Activity;
    RecyclerView todaysale_list;
    String getUserType, getUser_Id;
    RecyclerAdapterTodaySalesLastDays todaySalesAdapter;
    /**
     * getTodaySales replaces this with a new empty list before each request, so a reload starts
     * from no rows instead of adding to the old ones.
     */
    ArrayList<GetSetTodaySalesLastDays> todaySalesArrayList = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    FloatingActionButton btn_add_sale;
    TextView no_sales_data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_sr_reg_list, container, false);
        // requireActivity throws if the fragment is not attached, and the cast throws a
        // ClassCastException if the host is any activity other than Main2Activity.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // FLAG_SECURE belongs to the activity's window, so clearing it allows screenshots and
        // screen recording of the whole window, not just this fragment.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        getUserType = UserPref.getUserPref().getUser_Type();
        getUser_Id = UserPref.getUserPref().getUserId();
        todaysale_list = view.findViewById(R.id.recycle_todaysale);
        btn_add_sale = view.findViewById(R.id.btn_add_sale);
        no_sales_data = view.findViewById(R.id.no_sales_data);

        // Opens the registration screen with no arguments, unlike a row tap, which passes the
        // chosen item.
        btn_add_sale.setOnClickListener(view1 -> {
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
            ft.replace(R.id.frame, new SRRegistrationFragment(), "").addToBackStack("");
            // commitAllowingStateLoss lets the commit go through even after the activity has saved
            // its state, but the change can then be lost if the activity is recreated.
            ft.commitAllowingStateLoss();
        });
        return view;
    }

    /**
     * Shows the dialog, swaps in an empty list and starts the request, then returns that list at
     * once; its rows are added only later, on the main thread, when onResponse runs. The two
     * arguments go straight into the query string.
     */
    public ArrayList<GetSetTodaySalesLastDays> getTodaySales(String usetType, String usetId) {
        final ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();
        todaySalesArrayList = new ArrayList<>();
        AndroidNetworking.get("https://service.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadTodaySalesData_LastDays?userType=" + usetType + "&userId=" + usetId)
                .setTag("Customer")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // An answer that comes after the screen has gone is dropped, as its dialog
                        // and views went with it.
                        if (getView() == null)
                            return;
                        if (response != null) {
                            try {
                                Log.e("Response ", String.valueOf(response));
                                for (int i = 0; i < response.length(); i++) {
                                    JSONObject jsonObject = response.getJSONObject(i);
                                    // Rows that carry a Status key are skipped as non-data rows.
                                    // If every row has one, for example a response of a single
                                    // object with only Status, the list stays empty and the
                                    // empty-state text is shown.
                                    if (!jsonObject.has("Status")) {
                                        GetSetTodaySalesLastDays getSetTodaySalesLastDays = new GetSetTodaySalesLastDays();
                                        // getString throws JSONException when a key is missing,
                                        // which stops the loop and lands in the catch with a
                                        // toast, so rows already parsed are never bound.
                                        getSetTodaySalesLastDays.setProductName(jsonObject.getString("ProductName"));
                                        getSetTodaySalesLastDays.setProductCode(jsonObject.getString("ProductCode"));
                                        getSetTodaySalesLastDays.setSubProductName(jsonObject.getString("SubProductName"));
                                        getSetTodaySalesLastDays.setModelNo(jsonObject.getString("ModelNo"));
                                        getSetTodaySalesLastDays.setSAPCode(jsonObject.getString("SAPCode"));
                                        getSetTodaySalesLastDays.setSellingPrice(jsonObject.getString("SellingPrice"));
                                        getSetTodaySalesLastDays.setCustomerName(jsonObject.getString("CustomerName"));
                                        getSetTodaySalesLastDays.setMobileNumber(jsonObject.getString("MobileNumber"));
                                        getSetTodaySalesLastDays.setPODate(jsonObject.getString("PODate"));
                                        getSetTodaySalesLastDays.setRemarks(jsonObject.getString("Remarks"));
                                        getSetTodaySalesLastDays.setSerialNo(jsonObject.getString("SerialNo"));
                                        todaySalesArrayList.add(getSetTodaySalesLastDays);
                                    }
                                }

                                // A new layout manager and adapter are built on every response, so
                                // the view shows exactly the list filled for this load.
                                layoutManager = new LinearLayoutManager(getActivity());
                                todaysale_list.setLayoutManager(layoutManager);
                                todaySalesAdapter = new RecyclerAdapterTodaySalesLastDays(getActivity(), todaySalesArrayList, item -> {
                                    handleItemClick(item);
                                });
                                todaysale_list.setAdapter(todaySalesAdapter);
                                todaySalesAdapter.notifyDataSetChanged();

                                // With zero rows the message takes the list's place and the
                                // RecyclerView is removed from layout.
                                if (todaySalesArrayList.isEmpty()) {
                                    no_sales_data.setVisibility(View.VISIBLE);
                                    todaysale_list.setVisibility(View.GONE);
                                }

                                pdialog.dismiss();

                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                                pdialog.dismiss();
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null)
                            return;
                        DialogUtil.showServerError();
                        pdialog.dismiss();
                    }
                });
        return todaySalesArrayList;
    }

    /**
     * Passes the tapped row to SRRegistrationFragment as a Parcelable under the key
     * "selected_item", so GetSetTodaySalesLastDays has to be Parcelable. Pressing back returns
     * here, and onResume loads the list again.
     */
    private void handleItemClick(GetSetTodaySalesLastDays item) {
         Bundle bundle = new Bundle();
         bundle.putParcelable("selected_item", item);

        SRRegistrationFragment fragment = new SRRegistrationFragment();
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame, fragment, "").addToBackStack("");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Runs on first display and on every return, for example back from the registration screen, so
     * the list is fetched again each time. When offline, only the network dialog is shown and the
     * list keeps what it had.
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
    }

    @Override
    public void onAttach(@NonNull Context context) {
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

}
