/*
 * Lists the funnel entries stored for the current user and opens the screens that create or edit
 * them. When the view is created, it hides the host activity's header and menu, marks the window
 * secure, and wires the floating button to open INSTFunnelCreation. It also registers a click
 * listener on FunnelAdapter that opens INSTFunnelUpdate with the tapped Customer as an argument.
 * With a network connection it fetches a JSON array for the stored user id, maps each object to a
 * Customer and installs a new FunnelAdapter on the RecyclerView. Both navigation paths replace
 * R.id.frame and add a back stack entry, so Back returns to this list.
 */
package com.galdarix.hmisempower.fragment.inst;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.galdarix.hmisempower.fragment.inst.adapter.FunnelAdapter;
import com.galdarix.hmisempower.fragment.inst.models.Customer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class INSTFunnels extends Fragment {

    /**
     * Set in onViewCreated by casting the host, so this fragment only works inside Main2Activity;
     * any other host fails with ClassCastException there.
     */
    private Main2Activity main2Activity;

    private RecyclerView rv_customers;
    private FloatingActionButton fab;
    /**
     * Read from UserPref on each view creation and appended to the list query; it is null until
     * onViewCreated runs.
     */
    private String userId;

    public INSTFunnels() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_customers_funnels, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // requireActivity throws IllegalStateException instead of returning null when the fragment
        // is not attached.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();
        // The flag is set on the activity's window, not on this fragment, so it stays on for later
        // screens in the same activity until something clears it.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        rv_customers = view.findViewById(R.id.rv_customers);
        fab = view.findViewById(R.id.fab);

        // A RecyclerView with no layout manager lays out no rows, so this must be set before the
        // adapter arrives.
        rv_customers.setLayoutManager(new LinearLayoutManager(getActivity()));

        fab.setOnClickListener(v -> loadSelectedFragment(new INSTFunnelCreation()));

        userId = UserPref.getUserPref().getUserId();


        // The listener is registered on the class rather than on an adapter instance, so it can be
        // set before loadFunnelList builds the adapter.
        FunnelAdapter.setFunnelAdapterListener(new FunnelAdapter.FunnelAdapterListener() {
            @Override
            public void onClickFunnel(Customer customer) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
                Bundle bundle = new Bundle();
                // putSerializable accepts only a Serializable, so Customer has to implement that
                // interface for this call to compile.
                bundle.putSerializable("customer", customer);
                INSTFunnelUpdate fragment = new INSTFunnelUpdate();
                fragment.setArguments(bundle);

                // The same transaction shape as loadSelectedFragment: a fade, a replace of
                // R.id.frame under the tag "CurrentTAG", and a back stack entry with an empty
                // name.
                ft.replace(R.id.frame, fragment, "CurrentTAG").addToBackStack("");

                // commitAllowingStateLoss still commits after onSaveInstanceState instead of
                // throwing, but this transaction can be lost if the activity is later restored.
                ft.commitAllowingStateLoss();
            }
        });

        // Offline, only the dialog is shown and no request is made; the list stays empty until the
        // view is created again.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
        } else {
            loadFunnelList();
        }
    }

    /**
     * Fetches the user's funnels and replaces the list adapter with the result. The progress
     * dialog is dismissed on both the response path and the error path.
     */
    private void loadFunnelList() {

        ProgressDialog pdialog = new ProgressDialog(getActivity());
        pdialog.setMessage("Please wait..");
        pdialog.show();

        // Turns on the networking library's request and response logging for the whole app, not
        // just this call.
        AndroidNetworking.enableLogging();

        // The body is parsed as a JSON array; a failed request or a body that cannot be parsed as
        // an array arrives in onError instead.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/LoadFunnelList?userId=" + userId)
                .setTag("test")
                .setPriority(Priority.LOW)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray jsonArray) {
                        try {

                            Log.d("response:", jsonArray.toString());
                            pdialog.dismiss();

                            if (jsonArray != null) {

                                ArrayList<Customer> customerArrayList = new ArrayList<>();
                                // One Customer is built per element, in server order; for example,
                                // three objects give three rows.
                                int length = jsonArray.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject innerObject = jsonArray.getJSONObject(i);

                                    // The opt getters never throw on a missing key: optInt gives 0
                                    // and optString gives "". For example, {"Id":7} yields id 7,
                                    // sapCode 0 and customerName "".
                                    int id = innerObject.optInt("Id");
                                    int sapCode = innerObject.optInt("SAPCode");
                                    String customerName = innerObject.optString("CustomerName");
                                    String endCustomerName = innerObject.optString("EndCustomerName");
                                    String productName = innerObject.optString("ProductName");
                                    String modelNo = innerObject.optString("ModelNo");
                                    String quantity = innerObject.optString("Quantity");
                                    String NSR = innerObject.optString("NSR");

                                    String levelName = innerObject.optString("LevelName");
                                    int levelId = innerObject.optInt("LevelId");
                                    int productId = innerObject.optInt("ProductId");
                                    int modelId = innerObject.optInt("ModelId");

                                    String nextFollowupDate = innerObject.optString("NextFollowupDate");
                                    String orderCloserMonth = innerObject.optString("OrderCloserMonth");
                                    String remarks = innerObject.optString("Remarks");

                                    Customer customer = new Customer();

                                    customer.setId(id);
                                    customer.setModelId(modelId);
                                    customer.setProductId(productId);
                                    customer.setLevelId(levelId);
                                    customer.setSAPCode(sapCode);
                                    customer.setCustomerName(customerName);
                                    customer.setEndCustomerName(endCustomerName);
                                    customer.setProductName(productName);
                                    customer.setModelNo(modelNo);
                                    customer.setQuantity(quantity);
                                    customer.setNSR(NSR);
                                    customer.setLevelName(levelName);
                                    customer.setNextFollowupDate(nextFollowupDate);
                                    customer.setOrderCloserMonth(orderCloserMonth);
                                    customer.setRemarks(remarks);

                                    // These three fields are read after the main block but go into
                                    // the same Customer before it is added.
                                    int CustomerId = innerObject.optInt("CustomerId");
                                    int ClassificationId = innerObject.optInt("ClassificationId");
                                    String ClassificationName = innerObject.optString("ClassificationName");

                                    customer.setCustomerId(CustomerId);
                                    customer.setClassificationId(ClassificationId);
                                    customer.setClassificationName(ClassificationName);

                                    customerArrayList.add(customer);
                                }

                                // Each successful load installs a new adapter holding only this
                                // response's entries.
                                FunnelAdapter adapter = new FunnelAdapter(customerArrayList);
                                rv_customers.setAdapter(adapter);
                            }
                        } catch (Exception e) {
                            // The dialog is already dismissed at this point. A single element that
                            // is not an object makes getJSONObject throw, which abandons the whole
                            // list: no adapter is set and only this toast appears.
                            Toast.makeText(getActivity(), "Json error " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // The dialog must be closed here too, or it would stay on screen after a
                        // failed request.
                        anError.printStackTrace();
                        pdialog.dismiss();
                        DialogUtil.showServerError();
                    }
                });
    }

    /**
     * Swaps the given fragment into R.id.frame with a fade and adds the swap to the back stack, so
     * Back returns here.
     */
    private void loadSelectedFragment(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        ft.replace(R.id.frame, fragment, "CurrentTAG").addToBackStack("");
        ft.commitAllowingStateLoss();
    }
}
