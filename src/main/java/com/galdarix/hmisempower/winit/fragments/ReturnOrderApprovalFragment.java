/*
 * Lists the current user's return orders, with a search box, a refresh icon and counts of all and
 * pending orders. onViewCreated binds the views through Initialize, installs an empty
 * OrderHeaderAdapter and calls callAPI. callAPI shows a blocking progress dialog and fetches the
 * user's transaction headers as a JSON string. The response callback keeps only headers with
 * trxType 4 in arrTrxHeaders, counts the ones still missing a JDE or SAP number, and passes the
 * list to the adapter. The search box filters arrTrxHeaders by transaction code, and tapping a row
 * opens ReturnOrderDetailsApprovalFragment for that header.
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

@SuppressWarnings("ALL")
public class ReturnOrderApprovalFragment extends BaseFragment {
    Context context;
    TextView os_totalOrders, os_pendingdelivery, os_draft, os_collected;
    RecyclerView recycle_view;
    ProgressDialog loading;
    TextView no_data;
    EditText etSearch;
    ImageView ivSearchCross, ivVoiceSearch, ivRefresh;
    /**
     * Set on every keystroke by onTextChanged; the filtering itself reads the Editable directly.
     */
    String search = "";
    TextView tvHeader;
    OrderSummaryDo orderSummaryDo = new OrderSummaryDo();
    /**
     * Master list of return headers from the latest load; search results are built from it, and it
     * is replaced only when loadData starts.
     */
    ArrayList<TrxHeaderDO> arrTrxHeaders = new ArrayList<>();
    CardView cvOrderInfo;
    OrderHeaderAdapter orderHeaderAdapter;
    Main2Activity main2Activity;

    /**
     * Inflates the same layout as onCreateView, without attaching it to the parent.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View view = null;
        view = layoutInflater.inflate(R.layout.purchase_order_approval, viewGroup, false);

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // A dialog left showing by an unfinished request is dismissed here so it does not outlive
        // the view; nulling the field records that no dialog is up.
        if (this.loading != null && this.loading.isShowing()) {
            this.loading.dismiss();
        }
        this.loading = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.purchase_order_approval, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host to be Main2Activity; its header and menu are hidden while
        // this screen is shown.
        main2Activity = (Main2Activity) requireActivity();
        if (main2Activity != null) {
            main2Activity.hideHeaderAndMenu();
        }
        Initialize(view);
        cvOrderInfo.setVisibility(View.GONE);
        tvHeader.setText("Return Order ");
        RecyclerView.LayoutManager MyLayoutManager = new LinearLayoutManager(requireContext());
        recycle_view.setLayoutManager(MyLayoutManager);
        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // arrives; refresh later swaps in the loaded rows.
        orderHeaderAdapter = new OrderHeaderAdapter(new ArrayList<>());
        recycle_view.setAdapter(orderHeaderAdapter);
        callAPI();
    }

    private void callAPI() {
        // Any dialog still showing is closed first so repeated refresh taps do not stack dialogs;
        // the new one cannot be cancelled and stays until onResponse or onError dismisses it.
        if (this.loading != null && this.loading.isShowing()) {
            this.loading.dismiss();
        }
        this.loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        // The thread only issues the request; the networking library delivers the listener
        // callbacks, which update views, on the main thread by default.
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }).start();
    }

    private void loadData() {
        // Fresh containers keep a refresh from appending to earlier results; if the response is
        // empty or fails to parse, orderSummaryDo stays this empty object and the list ends up
        // showing no data.
        arrTrxHeaders = new ArrayList<>();
        orderSummaryDo = new OrderSummaryDo();
        Log.i("PurchaseOrder", "loadData: " + "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderDataForApproval" + "?UserId=" + UserPref.getUserPref().getUserId());
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get("" + "https://service.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderDataForApproval" + "?UserId=" + UserPref.getUserPref().getUserId() + "")
                .setTag("test").setPriority(Priority.HIGH).build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // A null view means the screen was torn down before the reply arrived, so
                        // the callback returns without touching any views.
                        if (getView() == null) {
                            return;
                        }
                        if (response != null && !response.isEmpty()) {
                            try {
                                orderSummaryDo = new Gson().fromJson(response, OrderSummaryDo.class);
                            } catch (Exception e) {

                            }
                        }
                        // Only headers with trxType 4 are kept. One counts as pending when either
                        // JDETrxNumber or SAPContractNumber is empty, so both strings must be
                        // non-null. Example: three type-4 headers, one with both numbers, one with
                        // only a JDE number and one with neither, give a total of 3 and a pending
                        // count of 2.
                        int pendingCount = 0;
                        if (orderSummaryDo != null && orderSummaryDo.TrxHeaderDco != null && orderSummaryDo.TrxHeaderDco.size() > 0) {
                            for (TrxHeaderDO trxHeaderDO : orderSummaryDo.TrxHeaderDco) {
                                if (trxHeaderDO.trxType == 4) {
                                    if (trxHeaderDO.JDETrxNumber.isEmpty() || trxHeaderDO.SAPContractNumber.isEmpty())
                                        pendingCount++;
                                    arrTrxHeaders.add(trxHeaderDO);
                                }
                            }
                        }
                        // When no return orders arrive, the adapter is not refreshed; it keeps its
                        // earlier rows, but the list is hidden behind no_data.
                        if (arrTrxHeaders != null && arrTrxHeaders.size() > 0) {
                            recycle_view.setVisibility(View.VISIBLE);
                            no_data.setVisibility(View.GONE);
                            orderHeaderAdapter.refresh(arrTrxHeaders);
                        } else {
                            recycle_view.setVisibility(View.GONE);
                            no_data.setVisibility(View.VISIBLE);
                        }
                        // Both counts cover only the kept return orders, not every header in the
                        // response.
                        os_totalOrders.setText(Integer.toString(arrTrxHeaders.size()));
                        os_pendingdelivery.setText(pendingCount + "");
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (getView() == null) {
                            return;
                        }
                        // On failure the list is hidden, but the count fields keep whatever they
                        // showed before.
                        recycle_view.setVisibility(View.GONE);
                        no_data.setVisibility(View.VISIBLE);
                        loading.dismiss();
                    }
                });
    }

    /**
     * Binds the screen's views, hides voice search and wires up the refresh icon, the clear-search
     * icon and live filtering.
     */
    private void Initialize(View v) {
        recycle_view = v.findViewById(R.id.recycle_view);
        os_totalOrders = v.findViewById(R.id.os_totalOrders);
        os_pendingdelivery = v.findViewById(R.id.os_pendingdelivery);
        os_draft = v.findViewById(R.id.os_draft);
        os_collected = v.findViewById(R.id.os_collected);
        no_data = v.findViewById(R.id.no_data);

        etSearch = v.findViewById(R.id.etSearch);
        ivSearchCross = v.findViewById(R.id.ivSearchCross);
        ivVoiceSearch = v.findViewById(R.id.ivVoiceSearch);
        ivRefresh = v.findViewById(R.id.ivRefresh);
        tvHeader = v.findViewById(R.id.tvHeader);
        cvOrderInfo = v.findViewById(R.id.cvOrderInfo);
        ivVoiceSearch.setVisibility(View.GONE);

        // One full turn about the icon's own centre in 300 ms at constant speed, played on each
        // refresh tap while callAPI reloads.
        final RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(300);

        ivRefresh.setOnClickListener(v12 -> {
            v12.startAnimation(rotateAnimation);
            callAPI();
        });

        // Clearing the text fires afterTextChanged with an empty string, and that branch restores
        // the full list.
        ivSearchCross.setOnClickListener(view -> {
            etSearch.setText("");
            ivSearchCross.setVisibility(View.GONE);
        });

        etSearch.setClickable(false);
        etSearch.setTypeface(AppConstants.Montserrat_SemiBold);
        // Filtering runs in afterTextChanged on every edit. Empty text puts arrTrxHeaders back,
        // but only if it has rows. Other text replaces the adapter's rows with the matches, or
        // with an empty list, which refresh turns into the no_data view.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search = s.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty()) {
                    if (arrTrxHeaders != null && arrTrxHeaders.size() > 0)
                        orderHeaderAdapter.refresh(arrTrxHeaders);
                    ivSearchCross.setVisibility(View.GONE);
                } else {
                    ArrayList<TrxHeaderDO> searchproducts = getSearchItemsReplacement1(editable.toString());
                    if (searchproducts != null && searchproducts.size() > 0) {
                        if (searchproducts != null) {
                            orderHeaderAdapter.refresh(searchproducts);
                        }
                    } else {
                        orderHeaderAdapter.refresh(new ArrayList<>());
                    }
                    ivSearchCross.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Matches case-insensitively on any substring of trxCode, so "ro12" matches "RO1203" and
     * "XRO12". Each trxCode must be non-null. The result is always a new list, because filter
     * never returns null.
     */
    public ArrayList<TrxHeaderDO> getSearchItemsReplacement1(String searchText) {
        new ArrayList<>();
        // Stays an empty list when there are no headers, so the filter yields no matches.
        ArrayList source = new ArrayList<>();
        if (arrTrxHeaders != null && arrTrxHeaders.size() > 0) {
            source = arrTrxHeaders;
        }
        java.util.Collection<TrxHeaderDO> fitem = filter(source, new java.util.function.Predicate<TrxHeaderDO>() {
            @Override
            public boolean test(TrxHeaderDO item) {
                return ((item.trxCode.toLowerCase()).contains(searchText.toLowerCase()));
            }
        });
        if (fitem != null) {
            ArrayList<TrxHeaderDO> at = new ArrayList<>(fitem);
            return at;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Keeps, in their original order, the elements for which the predicate is true; a null target
     * gives an empty collection rather than null.
     */
    public static <T> java.util.Collection<T> filter(java.util.Collection<T> target, java.util.function.Predicate<T> predicate) {
        java.util.Collection<T> result = new java.util.ArrayList<T>();
        if (target != null) {
            for (T element : target) {
                if (predicate.test(element)) {
                    result.add(element);
                }
            }
        }
        return result;
    }

    /**
     * An inner class, so refresh can switch the fragment's recycle_view and no_data, and binding
     * can use the fragment's resources and activity.
     */
    public class OrderHeaderAdapter extends RecyclerView.Adapter<OrderHeaderAdapter.ViewHolder> {

        ArrayList<TrxHeaderDO> TrxHeaderDco = new ArrayList<>();

        public OrderHeaderAdapter(ArrayList<TrxHeaderDO> TrxHeaderDco) {
            this.TrxHeaderDco = TrxHeaderDco;
        }

        @NonNull
        @Override
        public OrderHeaderAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_summary1_cell, parent, false);
            OrderHeaderAdapter.ViewHolder pvh = new OrderHeaderAdapter.ViewHolder(v);
            return pvh;
        }

        /**
         * Stores the given list itself, not a copy, so passing arrTrxHeaders makes the adapter
         * share the master list; the argument must be non-null.
         */
        private void refresh(ArrayList<TrxHeaderDO> getlist) {
            if (getlist.size() <= 0) {
                recycle_view.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            } else {
                recycle_view.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
            }
            this.TrxHeaderDco = getlist;
            notifyDataSetChanged();
        }


        @Override
        public void onBindViewHolder(@NonNull OrderHeaderAdapter.ViewHolder holder, int position) {

            TrxHeaderDO headerDO = TrxHeaderDco.get(position);
            holder.tvOrderRemarks.setText(headerDO.pushMessage);
            // Net amount is total minus discount plus tax, for example 1000 - 100 + 180 = 1080.0,
            // which String.valueOf shows as "1080.0".
            double os_TotalValue = (headerDO.totalAmount - headerDO.totalDiscountAmount) + headerDO.totalTAXAmount;
            holder.os_TotalAmount.setText(String.valueOf(os_TotalValue));
            holder.os_TrxCode.setText(headerDO.trxCode);
            // Shows only the text before the first space, which drops a time part after a space; a
            // value without a space is shown whole, and createdOn must be non-null.
            holder.os_CreatedOn.setText(headerDO.createdOn.split(" ")[0]);
            holder.os_UserTypeName.setText(headerDO.UserTypeName);
            if (headerDO.trxType == 3) {
                holder.OrderType.setText("PO Order");
            } else if (headerDO.trxType == 4) {
                holder.OrderType.setText("Return Order");
            } else {
                holder.OrderType.setText("");
            }
            holder.tvApprovalStatus.setVisibility(View.VISIBLE);
            // Attribute10: "0" or "3" shows Approved, "1" Pending, "2" or "4" Rejected, and
            // anything else Pending. Every branch sets both colour and text because holders are
            // recycled.
            // Attribute10 must be non-null.
            if (headerDO.Attribute10.equalsIgnoreCase("0") || headerDO.Attribute10.equalsIgnoreCase("3")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.tvApprovalStatus.setText("Approved");
            } else if (headerDO.Attribute10.equalsIgnoreCase("1")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvApprovalStatus.setText("Pending");
            } else if (headerDO.Attribute10.equalsIgnoreCase("2") || headerDO.Attribute10.equalsIgnoreCase("4")) {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.red_new));
                holder.tvApprovalStatus.setText("Rejected");
            } else {
                holder.tvApprovalStatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvApprovalStatus.setText("Pending");
            }

            // Billing shows as completed only when both numbers are present, the same test
            // loadData uses, so every row counted as pending there shows "Billing Pending".
            if (!headerDO.JDETrxNumber.isEmpty() && !headerDO.SAPContractNumber.isEmpty()) {
                holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                holder.tvBillingstatus.setText("Billing Completed");
            } else {
                holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                holder.tvBillingstatus.setText("Billing Pending");
            }
            // The click opens the details screen with this header passed as a serializable
            // argument. Replacing the frame's content and adding the transaction to the back stack
            // lets Back return here, where onViewCreated fetches the data again.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TrxHeaderDO", headerDO);
                    ReturnOrderDetailsApprovalFragment summary = new ReturnOrderDetailsApprovalFragment();
                    summary.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = requireActivity()
                            .getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);
                    fragmentTransaction.replace(R.id.frame, summary, "OrderSummary")
                            .addToBackStack("");
                    fragmentTransaction.commit();
                }
            });
        }

        /**
         * A null or empty list gives zero rows.
         */
        @Override
        public int getItemCount() {
            if (TrxHeaderDco != null && TrxHeaderDco.size() > 0)
                return TrxHeaderDco.size();
            else return 0;
        }

        /**
         * Looks up the row's views once per holder; OrderType is forced visible because every bind
         * sets its label.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView os_TotalAmount, os_TrxCode, os_CreatedOn, tvOrderRemarks,
                    os_UserTypeName, OrderType, tvApprovalStatus, tvBillingstatus;
            LinearLayout llCreatedFrom;
            TextView tvOrderFrom;
            CardView completed, pending, cvBillingStatus;

            ViewHolder(@NonNull View itemView) {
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
                tvApprovalStatus = itemView.findViewById(R.id.tvApprovalStatus);
            }
        }
    }

}
