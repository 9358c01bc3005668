/*
 * Fetches order headers from a web service, either for one dealer (by SAP code and user id) or for
 * the logged-in user on a selected date, and shows them in a list with a total count and a count
 * of orders still pending billing. The response is split into drafts (Attribute10 equal to "1")
 * and other orders, and two toggle views set isDraft and call refreshData to show one group.
 * Search text filters the shown group by trxCode. The inner adapter keeps arrTrxheaderDoTemp
 * pointing at the list it displays, so the swipe "Reorder" button and the rows share positions.
 * Tapping a row opens OrderSummaryDetails on the back stack, and swiping (dealer mode only) starts
 * SalesOrderActivity.
 */
package com.galdarix.hmisempower.winit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.ItemTouchHelper;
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
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryDo;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Predicate;

/**
 * All setup happens in onViewCreated; Initialize must run before any listener or refreshData call
 * because they use the view fields it assigns.
 */
public class OrderSummary extends Fragment {
    /**
     * Dealer record taken from the arguments; it supplies the SAP code for the dealer request and
     * is passed on to reorder and to the details screen. It stays null when the argument is
     * absent.
     */
    public GetSetDealer gsc;
    RecyclerView recycle_view;
    TextView os_totalOrders,no_data;
    TextView os_pendingdelivery;
    TextView os_draft;
    TextView os_collected;
    /**
     * Replaced by each load; the initial empty instance only provides the adapter's starting list.
     */
    OrderSummaryDo orderSummaryDo = new OrderSummaryDo();
    ArrayList<TrxHeaderDO> arrTrxHeader = new ArrayList<>();
    ProgressDialog loading;
    EditText etSearch;
    ImageView ivSearchCross, ivVoiceSearch, ivRefresh;
    String search = "";
    int code = 0;
    OrderSummaryHeaderDetails orderSummaryHeaderDetails;
    ArrayList<TrxHeaderDO> TrxHeaderDco1 = new ArrayList<>();
    /**
     * Holds the same reference as the adapter's current list, so a swipe position read from it
     * matches the row on screen, including after a search.
     */
    ArrayList<TrxHeaderDO> arrTrxheaderDoTemp = new ArrayList<>();
    ArrayList<TrxHeaderDO> TrxHeaderDco2 = new ArrayList<>();
    /**
     * The two groups built from each response; both are reassigned to new lists at the start of
     * every load, before the request is sent.
     */
    ArrayList<TrxHeaderDO> TrxHeaderDco_SalesOrder = new ArrayList<>();
    ArrayList<TrxHeaderDO> TrxHeaderDco_DraftOrder = new ArrayList<>();
    List<TextItem> textItems = new ArrayList<>();
    /**
     * Chooses which group refreshData, the search and the reorder lookup work on; false
     * (non-draft) at start.
     */
    boolean isDraft = false;
    String DealerTypeId = "";
    /**
     * When true, the user-by-date endpoint is used, the swipe reorder is not attached and the
     * activity header is restored in onDestroyView.
     */
    private boolean isForUser = false;
    /**
     * Sent as the Date query value for the user request; stays empty when the argument is absent.
     */
    private String SelectedDate = "";
    String UserId = "";

    public OrderSummary() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.order_summary1, container, false);
    }

    Main2Activity main2Activity;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a Main2Activity or this cast throws; the header hidden here is shown
        // again only in user mode.
        main2Activity = (Main2Activity) requireActivity();
        main2Activity.hideHeaderAndMenu();

        // Every key is optional and a missing one leaves the field at its default, but the Bundle
        // itself is dereferenced, so arguments must be set.
        Bundle arg = getArguments();

        if (arg.getString("DealerTypeId") != null) {
            DealerTypeId = arg.getString("DealerTypeId");
        }

        if (arg.getSerializable("GetSetDealer") != null) {
            gsc = (GetSetDealer) arg.getSerializable("GetSetDealer");
        }

        if (arg.containsKey("isForUser")) {
            isForUser = arg.getBoolean("isForUser");
        }
        if (arg.containsKey("SelectedDate")) {
            SelectedDate = arg.getString("SelectedDate");
        }

        UserId = UserPref.i().getUserId();

        Initialize(view);

        // The request is asynchronous, so its response arrives after this method has finished and
        // the adapter created further down exists.
        loadData();

        // Starting state matches isDraft false: the draft toggle gets a white tint and the other
        // toggle gets white bold text. Tints are only applied from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            os_draft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
        }

        os_collected.setTextColor(getResources().getColor(R.color.white));

        os_collected.setTypeface(AppConstants.Montserrat_Bold);

        // Selecting drafts makes this toggle unclickable and the other clickable, so the current
        // tab cannot be re-selected, then swaps colours and fonts and redraws from the draft list
        // without a new request.
        os_draft.setOnClickListener(view1 -> {
            os_draft.setClickable(false);
            isDraft = true;
            os_collected.setClickable(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                os_collected.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                os_draft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }
            os_collected.setTextColor(getResources().getColor(R.color.black));
            os_draft.setTextColor(getResources().getColor(R.color.white));
            os_collected.setTypeface(AppConstants.Montserrat_Regular);
            os_draft.setTypeface(AppConstants.Montserrat_Bold);
            refreshData();
        });

        // Reloads from the server, which resets both groups and the counts.
        ivRefresh.setOnClickListener(view1 -> loadData());

        // Mirror of the draft toggle for the non-draft group.
        os_collected.setOnClickListener(view12 -> {
            os_draft.setClickable(true);
            isDraft = false;
            os_collected.setClickable(false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                os_draft.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.white)));
                os_collected.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.winit_blue)));
            }
            os_draft.setTextColor(getResources().getColor(R.color.black));
            os_collected.setTextColor(getResources().getColor(R.color.white));

            os_draft.setTypeface(AppConstants.Montserrat_Regular);
            os_collected.setTypeface(AppConstants.Montserrat_Bold);
            refreshData();
        });

        // Clearing the text fires afterTextChanged with an empty string, which restores the full
        // current group.
        ivSearchCross.setOnClickListener(v -> {
            etSearch.setText("");
            ivSearchCross.setVisibility(View.GONE);
        });
        etSearch.setClickable(false);
        etSearch.setTypeface(AppConstants.Montserrat_SemiBold);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                search = s.toString();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Non-empty text filters the current group by case-insensitive substring of
                // trxCode, for example "so12" matches "SO123"; an empty result goes through
                // refresh, which shows no_data.
                if (!editable.toString().isEmpty()) {
                    ArrayList<TrxHeaderDO> arrTrxHeaderDO = getSearchItemsReplacement1(editable.toString());
                    if (arrTrxHeaderDO != null && arrTrxHeaderDO.size() > 0) {
                        if (arrTrxHeaderDO != null) {
                            orderSummaryHeaderDetails.refresh(arrTrxHeaderDO);
                        }
                    } else
                        orderSummaryHeaderDetails.refresh(new ArrayList<TrxHeaderDO>());

                    ivSearchCross.setVisibility(View.VISIBLE);
                } else {

                    // Empty text shows the whole group again; it is not re-filtered when the tab
                    // changes, since refreshData ignores the search text.
                    if (isDraft) {
                        orderSummaryHeaderDetails.refresh(TrxHeaderDco_DraftOrder);
                    } else {
                        orderSummaryHeaderDetails.refresh(TrxHeaderDco_SalesOrder);
                    }
                    ivSearchCross.setVisibility(View.GONE);
                }
            }
        });

        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Starts with the list of the initial empty OrderSummaryDo; later data arrives only
        // through refresh.
        orderSummaryHeaderDetails = new OrderSummaryHeaderDetails(orderSummaryDo.TrxHeaderDco);
        recycle_view.setAdapter(orderSummaryHeaderDetails);

        // The swipe action is attached only in dealer mode, because reorder sends the dealer
        // record to SalesOrderActivity.
        if (!isForUser) {
            SwipeHelper mSwipeHelper = new SwipeHelper(getContext(), recycle_view) {
                @Override
                public void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons) {
                    Context context = recycle_view.getContext();
                    SwipeHelper.setWidthK(300);
                    underlayButtons.add(new UnderlayButton("Reorder",
                            0,
                            Color.parseColor("#005BAA"),
                            Color.WHITE,
                            new UnderlayButtonClickListener() {
                                @Override
                                public void onClick(int pos) {
                                    // pos is looked up in arrTrxheaderDoTemp, which refresh keeps
                                    // equal to the adapter list, so a filtered row reorders the
                                    // right header.
                                    TrxHeaderDO thdo = arrTrxheaderDoTemp.get(pos);
                                    reOrder(thdo);
                                    closeSwipe();
                                }
                            }, 42, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), context
                    ));
                }

                @Override
                public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                    // Only left swipes reveal the button.
                    return ItemTouchHelper.LEFT;
                }
            };

            ItemTouchHelper itemTouchhelper = new ItemTouchHelper(mSwipeHelper);
            itemTouchhelper.attachToRecyclerView(recycle_view);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isForUser)
            main2Activity.showHeaderAndMenu();
    }

    /**
     * With no network the error dialog is shown and nothing is cleared; otherwise the mode picks
     * the endpoint.
     */
    private void loadData() {
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            return;
        }

        if (isForUser)
            getUserSalesOrderList();
        else
            getDealerSalesOrderList();
    }

    /**
     * Uses gsc for both the dealer type and the GSC extra, so it depends on the GetSetDealer
     * argument having been supplied.
     */
    private void reOrder(TrxHeaderDO thdo) {
        Intent intent = new Intent(requireActivity(), SalesOrderActivity.class);
        intent.putExtra("DealerTypeId", gsc.DealerTypeId);
        intent.putExtra("GSC", gsc);
        intent.putExtra("from", "OrderSummary");
        intent.putExtra("trxHeaderDo", thdo);
        startActivity(intent);
    }

    //   Method to retrieve searched items in recycleview getSearchItemsReplacement
    public ArrayList<TrxHeaderDO> getSearchItemsReplacement1(final String searchText) {
        ArrayList<TrxHeaderDO> daraft;

        if (isDraft)
            daraft = TrxHeaderDco_DraftOrder;
        else
            daraft = TrxHeaderDco_SalesOrder;

        Predicate<TrxHeaderDO> searchPredicate = new Predicate<TrxHeaderDO>() {
            @Override
            public boolean test(TrxHeaderDO trxHeaderDO) {
                return trxHeaderDO.trxCode.toLowerCase().contains(searchText.toLowerCase());
            }
        };
        ArrayList<TrxHeaderDO> searchResults = new ArrayList<>();

        Collection<TrxHeaderDO> trx = filter(daraft, searchPredicate);
        if (trx != null) {
            return new ArrayList<>((ArrayList<TrxHeaderDO>) trx);
        } else {
            return new ArrayList<TrxHeaderDO>();
        }
    }


    /**
     * Keeps matching elements in their original order; a null target gives an empty list rather
     * than an exception.
     */
    public static <T> Collection<T> filter(Collection<T> target, Predicate<T> predicate) {
        Collection<T> result = new ArrayList<>();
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
     * Both groups are reset before the call, so a new load never merges with old data. Query:
     * CustomerCode is gsc.SAPCode, UserCode is the stored user id.
     */
    private void getDealerSalesOrderList() {

        orderSummaryDo = new OrderSummaryDo();
        TrxHeaderDco_SalesOrder = new ArrayList<>();
        TrxHeaderDco_DraftOrder = new ArrayList<>();

        String dealerCode = gsc.SAPCode;
        Log.i("ordersummary", "loadData: " + dealerCode);
        // Closes any dialog still showing from an earlier load so only one is kept in the loading
        // field.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }

        String ad = "https://inet.orders.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderData?CustomerCode=" + dealerCode + "&UserCode=" + UserId;

        Log.i("ordersummary", "getDealerSalesOrderList: " + ad);

        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get(ad)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        TrxDetailsDO trxHeaderDco1 = new TrxDetailsDO();
                        Log.e("Dev", "onResponse: " + response.toString());
                        Gson g = new Gson();
                        try {
                            // Headers whose Attribute10 is "1" (any case) go to drafts, all others
                            // to sales orders. Any exception here, such as bad JSON or a null
                            // Attribute10, is caught; headers already added stay, and refreshData
                            // still runs on them.
                            orderSummaryDo = g.fromJson(response, OrderSummaryDo.class);

                            for (TrxHeaderDO thdo : orderSummaryDo.TrxHeaderDco) {
                                if (thdo.Attribute10.equalsIgnoreCase("1")) {
                                    TrxHeaderDco_DraftOrder.add(thdo);
                                } else {
                                    TrxHeaderDco_SalesOrder.add(thdo);
                                }
                            }

                        } catch (Exception e) {

                        }
                        // Runs whether or not parsing succeeded, updating visibility and both
                        // counters for the current tab.
                        refreshData();

                        Log.e("Order Summary", "Order Summary : onResponse: " + String.valueOf(orderSummaryDo));

                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        Log.i("ordersummary", "onError: " + e.getErrorBody());
                        Toast.makeText(requireContext(), "" + e.getErrorBody(), Toast.LENGTH_SHORT).show();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    /**
     * Same flow as the dealer request, but queries by the stored user code and SelectedDate.
     */
    private void getUserSalesOrderList() {

        orderSummaryDo = new OrderSummaryDo();
        TrxHeaderDco_SalesOrder = new ArrayList<>();
        TrxHeaderDco_DraftOrder = new ArrayList<>();

        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        String userCode = UserPref.i().getUserId();
        String ad = "https://inet.orders.example/HMISEmpower/WebMethods/AppWebService.asmx//GetSalesOrderDataByUser?UserCode=" + userCode + "&Date=" + SelectedDate;
        Log.i("ordersummary", "getUserSalesOrderList: " + ad);

        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(getContext());
        AndroidNetworking.get(ad)
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        TrxDetailsDO trxHeaderDco1 = new TrxDetailsDO();
                        Log.e("Dev", "onResponse: " + response.toString());
                        Gson g = new Gson();
                        try {
                            // Same draft/sales split and exception handling as the dealer
                            // response.
                            orderSummaryDo = g.fromJson(response, OrderSummaryDo.class);

                            for (TrxHeaderDO thdo : orderSummaryDo.TrxHeaderDco) {
                                if (thdo.Attribute10.equalsIgnoreCase("1")) {
                                    TrxHeaderDco_DraftOrder.add(thdo);
                                } else {
                                    TrxHeaderDco_SalesOrder.add(thdo);
                                }
                            }

                        } catch (Exception e) {

                        }
                        refreshData();

                        Log.e("Order Summary", "Order Summary : onResponse: " + String.valueOf(orderSummaryDo));

                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError e) {
                        Log.i("ordersummary", "onError: " + e.getErrorBody());
                        Toast.makeText(requireContext(), "" + e.getErrorBody(), Toast.LENGTH_SHORT).show();
                        if (loading != null && loading.isShowing()) {
                            loading.dismiss();
                        }
                    }
                });
    }

    /**
     * Shows the current group, or hides the list and shows no_data when it is empty. On empty the
     * adapter is not refreshed and keeps its old rows hidden. Example: three orders where one
     * lacks JDETrxNumber and another lacks SAPContractNumber give total 3 and pending 2.
     */
    private void refreshData() {
        int pending = 0;
        ArrayList<TrxHeaderDO> arrTrxHeaderDOTemp = new ArrayList<>();
        if (isDraft) {
            arrTrxHeaderDOTemp = TrxHeaderDco_DraftOrder;
            if (arrTrxHeaderDOTemp != null && arrTrxHeaderDOTemp.size() > 0) {
                recycle_view.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                orderSummaryHeaderDetails.refresh(TrxHeaderDco_DraftOrder);
            } else {
                recycle_view.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        } else {
            arrTrxHeaderDOTemp = TrxHeaderDco_SalesOrder;
            if (arrTrxHeaderDOTemp != null && arrTrxHeaderDOTemp.size() > 0) {
                recycle_view.setVisibility(View.VISIBLE);
                no_data.setVisibility(View.GONE);
                orderSummaryHeaderDetails.refresh(TrxHeaderDco_SalesOrder);
            } else {
                recycle_view.setVisibility(View.GONE);
                no_data.setVisibility(View.VISIBLE);
            }
        }

        // An order counts as pending when either number is empty, the same rule the row uses for
        // "Billing Pending"; a null number would throw here.
        for (TrxHeaderDO trx : arrTrxHeaderDOTemp) {
            if (trx.JDETrxNumber.isEmpty() || trx.SAPContractNumber.isEmpty()) {
                pending++;
            }
        }

        int total = arrTrxHeaderDOTemp.size();

        os_totalOrders.setText("" + total);
        os_pendingdelivery.setText("" + pending);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds every view field used elsewhere; voice search is always hidden.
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

        ivVoiceSearch.setVisibility(View.GONE);
    }

    /**
     * Adapter over one group's headers; its list reference is shared with arrTrxheaderDoTemp.
     */
    public class OrderSummaryHeaderDetails extends RecyclerView.Adapter<OrderSummaryHeaderDetails.ViewHolder> {

        ArrayList<TrxHeaderDO> TrxHeaderDco = new ArrayList<>();

        /**
         * Stores the given list directly and points arrTrxheaderDoTemp at it.
         */
        public OrderSummaryHeaderDetails(ArrayList<TrxHeaderDO> TrxHeaderDco) {
            this.TrxHeaderDco = TrxHeaderDco;
            arrTrxheaderDoTemp = this.TrxHeaderDco;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary1_cell, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Updates the shared reference first so swipe lookups match, toggles list and no_data
         * visibility, then rebinds every row. A null list would throw at size().
         */
        private void refresh(ArrayList<TrxHeaderDO> TrxHeaderDco) {
            arrTrxheaderDoTemp = TrxHeaderDco;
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
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            final TrxHeaderDO trxHeaderDO = TrxHeaderDco.get(position);

            holder.tvOrderRemarks.setText(trxHeaderDO.pushMessage);

            // Amount is totalAmount minus totalDiscountAmount plus totalTAXAmount; the next line
            // overwrites this with the value rounded to 2 places, for example 100 - 10 + 5.456
            // shows 95.46 if rounding is half-up.
            holder.os_TotalAmount.setText(String.valueOf(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount));

            holder.os_TotalAmount.setText("" + StringUtils.roundDoublePlaces(trxHeaderDO.totalAmount - trxHeaderDO.totalDiscountAmount + trxHeaderDO.totalTAXAmount, 2));

            // trxType 2 rows show trxCode and hide the billing label; other rows show
            // JDETrxNumber, or "NA" when it is empty.
            if (trxHeaderDO.trxType == 2) {
                holder.os_TrxCode.setText(trxHeaderDO.trxCode);
            } else {
                if (trxHeaderDO.JDETrxNumber.isEmpty()) {
                    holder.os_TrxCode.setText("NA");
                } else {
                    holder.os_TrxCode.setText(trxHeaderDO.JDETrxNumber);
                }
            }

            // Keeps only the text before the first space of createdOn, so a date-time string shows
            // as its date part.
            holder.os_CreatedOn.setText(trxHeaderDO.createdOn.split(" ")[0]);
            holder.os_UserTypeName.setText(trxHeaderDO.UserTypeName);

            // Both branches hide both status cards, so DeliveryStatus does not change what is
            // shown.
            if (trxHeaderDO.DeliveryStatus.equals("Pending")) {
                holder.pending.setVisibility(View.GONE);
                holder.completed.setVisibility(View.GONE);
            } else {
                holder.pending.setVisibility(View.GONE);
                holder.completed.setVisibility(View.GONE);
            }

            if (trxHeaderDO.trxType == -1) {
                holder.completed.setVisibility(View.GONE);
            }

            if (trxHeaderDO.trxType == 2) {
                holder.tvBillingstatus.setVisibility(View.GONE);
            } else {

                // Billing is complete only when both the JDE and SAP numbers are present;
                // otherwise the label is orange "Billing Pending".
                if (trxHeaderDO.JDETrxNumber.isEmpty() || trxHeaderDO.SAPContractNumber.isEmpty()) {
                    holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                    holder.tvBillingstatus.setText("Billing Pending");
                } else {
                    holder.tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                    holder.tvBillingstatus.setText("Billing Completed");
                }
            }

            // Adds the details fragment above this one (add, not replace) and pushes the
            // transaction to the back stack, so Back returns here with this fragment's state
            // intact.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("TrxHeaderDO", trxHeaderDO);
                    bundle.putSerializable("GSC", gsc);
                    bundle.putBoolean("isForUser", isForUser);
                    OrderSummaryDetails fragment = new OrderSummaryDetails();
                    fragment.setArguments(bundle);

                    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);
                    transaction.add(R.id.frame, fragment, "OrderSummary");
                    transaction.addToBackStack("");
                    transaction.commit();
                }
            });

        }

        /**
         * Returns 0 for a null or empty list instead of throwing.
         */
        @Override
        public int getItemCount() {
            if (TrxHeaderDco != null && TrxHeaderDco.size() > 0) {
                return TrxHeaderDco.size();
            } else {
                return 0;
            }
        }

        /**
         * Caches the cell's views; cvBillingStatus is looked up but onBindViewHolder only touches
         * tvBillingstatus.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView os_TotalAmount, os_TrxCode, os_CreatedOn, os_UserTypeName, tvOrderRemarks, tvBillingstatus;
            CardView pending, completed, cvBillingStatus;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                os_TotalAmount = itemView.findViewById(R.id.os_TotalAmount);
                os_TrxCode = itemView.findViewById(R.id.os_TrxCode);
                os_CreatedOn = itemView.findViewById(R.id.os_CreatedOn);
                os_UserTypeName = itemView.findViewById(R.id.os_UserTypeName);
                pending = itemView.findViewById(R.id.pending);
                completed = itemView.findViewById(R.id.completed);
                cvBillingStatus = itemView.findViewById(R.id.cvBillingStatus);
                tvBillingstatus = itemView.findViewById(R.id.tvBillingstatus);
                tvOrderRemarks = itemView.findViewById(R.id.tvOrderRemarks);
            }
        }
    }

}
