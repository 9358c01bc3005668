/*
 * Loads the current user's sales orders awaiting approval from a web service and lists them in a
 * RecyclerView. callAPI shows a blocking progress dialog and starts loadData, whose response
 * callback parses the JSON, drops return orders (trxType 4), counts orders still missing billing
 * numbers, fills arrTrxHeaders and the summary counters, and dismisses the dialog. arrTrxHeaders
 * is the master list: the search box filters it by transaction code through
 * getSearchItemsReplacement1 and filter, and OrderHeaderAdapter shows whichever list was last
 * passed to its refresh. Tapping a row opens PurchaseOrderDetailsApprovalFragment for that order.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryDo;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.function.Predicate;

public class PurchaseOrderApprovalFragment extends BaseFragment{
    RecyclerView recycle_view;
    TextView os_totalOrders, os_pendingdelivery, os_draft,os_collected,no_data;
    EditText etSearch;
    ImageView ivSearchCross, ivVoiceSearch, ivRefresh;
    CardView cvOrderInfo;
    /**
     * Latest text typed into the search box, updated on every keystroke.
     */
    String search = "";
    /**
     * Progress dialog shown for the whole request; callAPI creates it and the response and error
     * callbacks dismiss it.
     */
    ProgressDialog loading;
    Context context;
    Main2Activity main2Activity;
    /**
     * Master list of the last successful load; searches read it and an empty search puts it back
     * in the adapter.
     */
    ArrayList<TrxHeaderDO> arrTrxHeaders = new ArrayList<>();
    /**
     * Parsed response; reset to an empty object at the start of each load so a parse failure
     * leaves no old orders behind.
     */
    OrderSummaryDo orderSummaryDo = new OrderSummaryDo();
    OrderHeaderAdapter orderHeaderAdapter;

    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.purchase_order_approval, viewGroup, false);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the attached context for later use.
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the dialog before the view goes so it is not left showing; the network
        // callbacks check getView() first, so they return before touching the cleared field.
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase_order_approval, container,false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        main2Activity = (Main2Activity) requireActivity();
        Initialize(view);
        if (main2Activity != null) {
            main2Activity.hideHeaderAndMenu();
        }
        // The adapter starts with an empty list so the RecyclerView has something to bind before
        // the first response arrives.
        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        orderHeaderAdapter = new OrderHeaderAdapter(new ArrayList<>());
        recycle_view.setAdapter(orderHeaderAdapter);
        callAPI();
    }
    private void callAPI() {
        // Dismissing any earlier dialog first keeps repeated refresh taps from stacking dialogs.
        if (loading != null && loading.isShowing())
            loading.dismiss();

        // Not cancelable, so the dialog stays until the response or error callback dismisses it.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // loadData runs on a new thread; the request itself is asynchronous and reports back
        // through the listener below.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
        thread.start();
    }

    private void loadData() {
        // New list objects per load; the adapter keeps its old list until refresh hands it the new
        // one.
        arrTrxHeaders = new ArrayList<>();
        orderSummaryDo = new OrderSummaryDo();
        Log.i("PurchaseOrder", "loadData: https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderDataForApproval?UserId=" + UserPref.i().getUserId());
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("https://inet.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderDataForApproval?UserId=" + UserPref.i().getUserId())
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // The response can arrive after the view is destroyed; without this check
                        // the view fields below would be touched after teardown.
                        if (getView() == null)
                            return;
                        // A null, empty or unparsable response leaves the empty summary from the
                        // start of loadData, which ends in the no-data state.
                        if (response != null && !response.isEmpty()) {
                            try {
                                orderSummaryDo = new Gson().fromJson(response, OrderSummaryDo.class);
                            } catch (Exception e) {

                            }
                        }
                        // Counts listed orders lacking a JDE or SAP number. For types 3, 4 and 5
                        // where only the type 5 order has an empty SAPContractNumber, type 4 is
                        // skipped, the total shows 2 and this count shows 1.
                        int pendingBilling = 0;

                        if (orderSummaryDo != null && orderSummaryDo.TrxHeaderDco != null && orderSummaryDo.TrxHeaderDco.size() > 0) {
                            for (TrxHeaderDO trxHeaderDO : orderSummaryDo.TrxHeaderDco) {
                                // return orders are not listed here
                                if (trxHeaderDO.trxType == 4)
                                    continue;
                                // Same rule as the Billing Pending badge in onBindViewHolder:
                                // missing either number counts as pending.
                                if (trxHeaderDO.JDETrxNumber.isEmpty() || trxHeaderDO.SAPContractNumber.isEmpty())
                                    pendingBilling++;
                                arrTrxHeaders.add(trxHeaderDO);
                            }
                        }

                        // The else branch sets the no-data state directly, as refresh is not
                        // called when nothing was loaded.
                        if (arrTrxHeaders != null && arrTrxHeaders.size() > 0) {
                            recycle_view.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            orderHeaderAdapter.refresh(arrTrxHeaders);
                        } else {
                            recycle_view.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }

                        // Both counters are taken after return orders were skipped, so they match
                        // the listed rows.
                        os_totalOrders.setText(Integer.toString(arrTrxHeaders.size()));
                        os_pendingdelivery.setText(pendingBilling + "");
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError error) {
                        if (getView() == null)
                            return;
                        // On failure the previous counters stay as they were and only the list is
                        // hidden.
                        recycle_view.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        loading.dismiss();
                    }
                });
    }

    /**
     * Binds the views and wires refresh, clear and live search; must run before anything touches
     * the view fields.
     */
    private void Initialize(View view) {
        recycle_view = view.findViewById(R.id.recycle_view);
        os_totalOrders = view.findViewById(R.id.os_totalOrders);
        os_pendingdelivery = view.findViewById(R.id.os_pendingdelivery);
        os_draft = view.findViewById(R.id.os_draft);
        os_collected = view.findViewById(R.id.os_collected);

        no_data = view.findViewById(R.id.no_data);
        etSearch = view.findViewById(R.id.etSearch);

        ivSearchCross = view.findViewById(R.id.ivSearchCross);
        ivVoiceSearch = view.findViewById(R.id.ivVoiceSearch);
        ivRefresh = view.findViewById(R.id.ivRefresh);
        cvOrderInfo = view.findViewById(R.id.cvOrderInfo);
        ivVoiceSearch.setVisibility(View.GONE);

        // One full turn around the icon's centre in 300 ms, played on each refresh tap.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(300);

        ivRefresh.setOnClickListener(v -> {
            ivRefresh.startAnimation(rotateAnimation);
            callAPI();
        });

        ivSearchCross.setOnClickListener(v -> {
            // Clearing the text fires afterTextChanged with an empty string, which restores the
            // full list.
            etSearch.setText("");
            ivSearchCross.setVisibility(View.GONE);
        });

        etSearch.setClickable(false);
        etSearch.setTypeface(AppConstants.Montserrat_SemiBold);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Records the text before afterTextChanged filters on it.
                search = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text filters the master list; with no match an empty list is
                // passed so refresh switches to the no-data view.
                if (!s.toString().isEmpty()) {

                    ArrayList<TrxHeaderDO> temp = getSearchItemsReplacement1(s.toString());
                    if (temp != null && temp.size() > 0) {
                        orderHeaderAdapter.refresh(temp);
                    } else
                        orderHeaderAdapter.refresh(new ArrayList<>());

                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {
                    // On empty text the full list goes back only if one was loaded; otherwise the
                    // adapter keeps what it shows.
                    if (arrTrxHeaders != null && arrTrxHeaders.size() > 0) {
                        orderHeaderAdapter.refresh(arrTrxHeaders);
                    }

                    ivSearchCross.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Holds a reference to the list it was last given, not a copy; refresh swaps that reference.
     */
    public class OrderHeaderAdapter extends RecyclerView.Adapter<OrderHeaderAdapter.ViewHolder>{
        ArrayList<TrxHeaderDO> TrxHeaderDco = new ArrayList<>();
        public OrderHeaderAdapter(ArrayList<TrxHeaderDO> trxHeaderDco) {
            this.TrxHeaderDco = trxHeaderDco;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary1_cell, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Besides swapping the data, toggles the fragment's list and no-data views, so callers
         * need not do it.
         */
        private void refresh(ArrayList<TrxHeaderDO> TrxHeaderDco) {
            if (TrxHeaderDco.size() <= 0) {
                recycle_view.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            } else {
                recycle_view.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            this.TrxHeaderDco = TrxHeaderDco;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrxHeaderDO trxHeaderDO = TrxHeaderDco.get(position);
            holder.tvOrderRemarks.setText(trxHeaderDO.pushMessage);
            // Sets the source label for types 3, 4 and 5 only; other types leave it untouched.
            if (trxHeaderDO.trxType == 3 || trxHeaderDO.trxType == 4){
                holder.tvOrderFrom.setText("DMS");
            } else if (trxHeaderDO.trxType == 5) {
                holder.tvOrderFrom.setText("Example Dealer App");
            }
            String attribute20 = TrxHeaderDco.get(position).Attribute20;

            // Net total is amount minus discount plus tax, e.g. 1000 - 50 + 180 gives 1130.
            holder.os_TotalAmount.setText(String.valueOf(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount));
            holder.os_TrxCode.setText(trxHeaderDO.trxCode);
            // Keeps only the text before the first space; a value with no space is shown whole.
            holder.os_CreatedOn.setText(trxHeaderDO.createdOn.split(" ")[0]);
            holder.os_UserTypeName.setText(trxHeaderDO.UserTypeName);
            if (trxHeaderDO.trxType == 3){
                holder.OrderType.setText("PO Order");
            } else if (trxHeaderDO.trxType == 4) {
                holder.OrderType.setText("Return Order");
            }else {
                holder.OrderType.setText("");
            }

            holder.tvApprovalStatus.setVisibility(View.VISIBLE);
            // Attribute10 codes: "0" or "3" are Approved, "1" Pending, "2" Rejected, and any other
            // value also shows Pending.
            if (trxHeaderDO.Attribute10.equalsIgnoreCase("0") || trxHeaderDO.Attribute10.equalsIgnoreCase("3")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.tvApprovalStatus.setText("Approved");
            } else if (trxHeaderDO.Attribute10.equalsIgnoreCase("1")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvApprovalStatus.setText("Pending");
            } else if (trxHeaderDO.Attribute10.equalsIgnoreCase("2")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.red_new));
                holder.tvApprovalStatus.setText("Rejected");
            } else {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvApprovalStatus.setText("Pending");
            }

            // Billing shows complete only when both the JDE and SAP numbers are non-empty.
            if (!trxHeaderDO.JDETrxNumber.isEmpty() && !trxHeaderDO.SAPContractNumber.isEmpty()) {
                holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.tvBillingstatus.setText("Billing Completed");
            } else {
                holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvBillingstatus.setText("Billing Pending");
            }
            // Passes the tapped header as a Serializable under the key "TrxHeaderDO", replaces the
            // frame container and adds the change to the back stack so Back returns to this list.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TrxHeaderDO", trxHeaderDO);

                    PurchaseOrderDetailsApprovalFragment orderSummaryFragment = new PurchaseOrderDetailsApprovalFragment();
                    orderSummaryFragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);
                    fragmentTransaction.replace(R.id.frame, orderSummaryFragment, "OrderSummary").addToBackStack("");
                    fragmentTransaction.commit();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null or empty list.
            if (TrxHeaderDco != null && TrxHeaderDco.size() > 0) {
                return TrxHeaderDco.size();
            }
            return 0;
        }

        /**
         * Looks up the row views once per holder and forces the order-type and created-from rows
         * visible.
         */
        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView os_TotalAmount,os_TrxCode,os_CreatedOn,os_UserTypeName,OrderType;
            CardView pending,completed, cvBillingStatus;
            TextView tvOrderRemarks, tvBillingstatus,tvOrderFrom;
            LinearLayout llCreatedFrom;
            TextView tvApprovalStatus;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                os_TotalAmount = itemView.findViewById(R.id.os_TotalAmount);
                os_TrxCode = itemView.findViewById(R.id.os_TrxCode);
                os_CreatedOn = itemView.findViewById(R.id.os_CreatedOn);
                os_UserTypeName = itemView.findViewById(R.id.os_UserTypeName);
                OrderType = itemView.findViewById(R.id.PO_OrderType);
                OrderType.setVisibility(View.VISIBLE);
                pending = itemView.findViewById(R.id.pending);
                completed = itemView.findViewById(R.id.completed);
                cvBillingStatus = itemView.findViewById(R.id.cvBillingStatus);
                tvBillingstatus = itemView.findViewById(R.id.tvBillingstatus);
                tvOrderRemarks = itemView.findViewById(R.id.tvOrderRemarks);
                tvOrderFrom = itemView.findViewById(R.id.tvOrderFrom);
                llCreatedFrom = itemView.findViewById(R.id.llCreatedFrom);
                llCreatedFrom.setVisibility(View.VISIBLE);
                tvApprovalStatus = itemView.findViewById(R.id.tvApprovalStatus);
            }
        }
    }

    /**
     * Case-insensitive substring match on trxCode against the master list; e.g. "po12" matches
     * "PO123". Returns a new list in the master list's order.
     */
    public ArrayList<TrxHeaderDO> getSearchItemsReplacement1(final String text) {
        ArrayList<TrxHeaderDO> itemModals = new ArrayList<>();
        // The master list is read directly; the filter only reads it and builds a separate result.
        if (arrTrxHeaders != null && arrTrxHeaders != null)
            itemModals = arrTrxHeaders;

        ArrayList<TrxHeaderDO> list = new ArrayList<TrxHeaderDO>();

        Predicate<TrxHeaderDO> filterCityByNamePredicate =
                new Predicate<TrxHeaderDO>() {

                    @Override
                    public boolean test(TrxHeaderDO trxHeaderDO) {
                        return (trxHeaderDO.trxCode.toLowerCase()).contains(text.toLowerCase());
                    }
                };
        {
            Collection<TrxHeaderDO> filterCityByName = filter(itemModals,
                    filterCityByNamePredicate);
            if (filterCityByName != null) {
                list = new ArrayList<TrxHeaderDO>(filterCityByName);
                return list;
            } else
                return new ArrayList<>();
        }
    }
    /**
     * Keeps the elements the predicate accepts, in iteration order, in a new ArrayList; a null
     * collection gives an empty result.
     */
    public static <T> Collection<T> filter(Collection<T> col, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<T>();
        if (col != null) {
            for (T element : col) {
                if (predicate.test(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }
}
