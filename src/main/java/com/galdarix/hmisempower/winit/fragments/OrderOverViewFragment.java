/*
 * Shows a read-only review of a sales order before it is submitted. The order lines, transaction
 * types and header come from the fragment arguments in onViewCreated, and the header fills the
 * ship-to, bill-to, distributor and AR balance views. The same line list feeds the RecyclerView
 * adapter and CalculateTotalPrice, which fills the net, discount, GST and total fields. The submit
 * button hands the header back to the hosting SalesOrderActivity through insertOrder. The fragment
 * must be hosted by SalesOrderActivity and created with arguments, because both are cast or
 * dereferenced without checks.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.CustomerDetailsListData;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderOverViewFragment extends Fragment {

    LayoutInflater inflater;
    /**
     * Placeholder instance that onViewCreated replaces with the serialized header from the
     * arguments before any view reads it.
     */
    TrxHeaderDO trxHeaderDO1 = new TrxHeaderDO();
    Button btnSubmit;
    public Preference preference;

    TextView tvNetPrice, tvDiscount, tvGST, labelPD, labelNP, labelPromoD, labelGST, labelTP, tvDetails, tvDistributorNameRso, tvDistributorAddress, tvShiptolabel, tvBilltoLabel, tvShipTo, tvBillTo, tvTotalPrice, tvarbalancelabel, tvArBalance, tvTitle, tvOrderTolabel;

    ArrayList<TrxDetailsDO> arrOrderList = new ArrayList<>();
    private RecyclerView rvCartDetails;
    OrderOverViewAdapter orderOverViewAdapter;
    SalesOrderActivity salesOrderActivity;
    int TRX_TYPE;
    int TRX_SUB_TYPE;

    CardView cvOrderTo;

    public OrderOverViewFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;

        return inflater.inflate(R.layout.fragment_order_over_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before intializeControls, which reads DealerTypeId from this activity
        // reference.
        salesOrderActivity = (SalesOrderActivity) getActivity();

        // getArguments() is dereferenced directly, so the fragment must be created with a Bundle
        // holding these keys; a missing list key yields null, which the size checks below
        // tolerate.
        arrOrderList = getArguments().getParcelableArrayList("arrOrderList");
        TRX_TYPE = getArguments().getInt("TRX_TYPE");
        TRX_SUB_TYPE = getArguments().getInt("TRX_SUB_TYPE");
        trxHeaderDO1 = (TrxHeaderDO) getArguments().getSerializable("trxHeaderDO");
        intializeControls(view);


        preference = new Preference(requireContext());
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertOrder();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        rvCartDetails.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list reference as arrOrderList, so getItemCount and
        // onBindViewHolder see the same data.
        orderOverViewAdapter = new OrderOverViewAdapter(arrOrderList);
        rvCartDetails.setAdapter(orderOverViewAdapter);

        // With no lines the totals are never written, so the price views keep whatever text the
        // layout gives them.
        if (arrOrderList != null && arrOrderList.size() > 0) {
            CalculateTotalPrice();
        }
    }

    /**
     * Binds every view, applies fonts, and fills the header-driven fields; trxHeaderDO1 and
     * salesOrderActivity must already be set.
     */
    public void intializeControls(View v) {
        btnSubmit = v.findViewById(R.id.btnSubmit);
        tvNetPrice = v.findViewById(R.id.tvNetPrice);
        tvDiscount = v.findViewById(R.id.tvDiscount);
        tvGST = v.findViewById(R.id.tvGST);
        tvTotalPrice = v.findViewById(R.id.tvTotalPrice);
        tvDetails = v.findViewById(R.id.tvDetails);
        tvShiptolabel = v.findViewById(R.id.tvShiptolabel);
        tvBilltoLabel = v.findViewById(R.id.tvBilltoLabel);
        tvShipTo = v.findViewById(R.id.tvShipTo);
        tvBillTo = v.findViewById(R.id.tvBillTo);
        tvarbalancelabel = v.findViewById(R.id.tvarbalancelabel);
        tvArBalance = v.findViewById(R.id.tvArBalance);
        rvCartDetails = v.findViewById(R.id.rvCartDetails);
        labelPD = v.findViewById(R.id.labelPD);
        labelNP = v.findViewById(R.id.labelNP);
        labelPromoD = v.findViewById(R.id.labelPromoD);
        labelGST = v.findViewById(R.id.labelGST);
        labelTP = v.findViewById(R.id.labelTP);
        tvOrderTolabel = v.findViewById(R.id.tvOrderTolabel);
        tvDistributorNameRso = v.findViewById(R.id.tvDistributorNameRso);
        tvDistributorAddress = v.findViewById(R.id.tvDistributorAddress);
        cvOrderTo = v.findViewById(R.id.cvOrderTo);

        tvOrderTolabel.setTypeface(AppConstants.Montserrat_Bold);
        tvDistributorNameRso.setTypeface(AppConstants.Montserrat_Bold);
        tvDistributorAddress.setTypeface(AppConstants.Montserrat_SemiBold);
        // Dealer type "1" hides the order-to card; "2" shows it with the distributor name; any
        // other value leaves the layout's default visibility.
        if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
            cvOrderTo.setVisibility(View.GONE);
        } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
            cvOrderTo.setVisibility(View.VISIBLE);
            tvDistributorNameRso.setText(trxHeaderDO1.DistributorName);
        }
        labelPD.setTypeface(AppConstants.Montserrat_SemiBold);
        labelNP.setTypeface(AppConstants.Montserrat_SemiBold);
        labelPromoD.setTypeface(AppConstants.Montserrat_SemiBold);
        labelGST.setTypeface(AppConstants.Montserrat_SemiBold);
        labelTP.setTypeface(AppConstants.Montserrat_Bold);
        btnSubmit.setTypeface(AppConstants.Montserrat_SemiBold);
        tvDetails.setTypeface(AppConstants.Montserrat_SemiBold);
        tvShiptolabel.setTypeface(AppConstants.Montserrat_SemiBold);
        tvBilltoLabel.setTypeface(AppConstants.Montserrat_SemiBold);
        tvShipTo.setTypeface(AppConstants.Montserrat_SemiBold);
        tvBillTo.setTypeface(AppConstants.Montserrat_SemiBold);

        tvShipTo.setText(trxHeaderDO1.ShippingAddress);
        // The distributor card reuses the header's shipping address rather than a separate
        // distributor address.
        tvDistributorAddress.setText(trxHeaderDO1.ShippingAddress);
        CustomerDetailsListData customerDetailsListData = trxHeaderDO1.BillToAddress;
        // Joins the bill-to parts with ", " after a leading space; because this is Java string
        // concatenation, a null field appears as the text "null".
        tvBillTo.setText(" " + customerDetailsListData.CustomerName + ", " + customerDetailsListData.SalesDistrict + ", " + customerDetailsListData.City + ", " + customerDetailsListData.SalesOfficeDesc + ", " + customerDetailsListData.RegionDesc + ", " + customerDetailsListData.PostalCode);

        // ArBalance must be non-null here; a non-numeric value makes Double.parseDouble throw
        // NumberFormatException, and only an empty string takes the blank branch.
        if (!trxHeaderDO1.ArBalance.isEmpty()) {
            tvArBalance.setText(amountFormate1(StringUtils.roundDoublePlaces(Double.parseDouble(trxHeaderDO1.ArBalance), AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        } else {
            tvArBalance.setText("");
        }

        tvarbalancelabel.setTypeface(AppConstants.Montserrat_SemiBold);
        tvArBalance.setTypeface(AppConstants.Montserrat_SemiBold);

        tvTitle = v.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppConstants.Montserrat_SemiBold);
        labelPD.setTypeface(AppConstants.Montserrat_SemiBold);
        labelNP.setTypeface(AppConstants.Montserrat_SemiBold);
        labelPromoD.setTypeface(AppConstants.Montserrat_SemiBold);
        labelGST.setTypeface(AppConstants.Montserrat_SemiBold);
        labelTP.setTypeface(AppConstants.Montserrat_Bold);
    }


    /**
     * Sums each line's quantity times unit price, tax and discount, then shows net minus discount
     * plus GST. Example: quantityBU 2, priceUsedLevel1 100, taxAmount 18, unitDiscountAmount -5
     * gives net 200, GST 36, discount -10 turned into 10, and a total of 200 - 10 + 36 = 226.
     */
    @SuppressLint("SetTextI18n")
    public void CalculateTotalPrice() {
        double totalPrice = 0;
        double gstAmount = 0;
        double totalDiscount = 0;
        double totalNetPrice = 0;
        if (arrOrderList != null && arrOrderList.size() > 0) {
            for (TrxDetailsDO trxDetailsDO : arrOrderList) {
                // Lines with zero or negative quantity add nothing to any total.
                if (trxDetailsDO.quantityBU > 0) {
                    // NET PRICE
                    totalNetPrice += (trxDetailsDO.quantityBU * trxDetailsDO.priceUsedLevel1);

                    // Item GST
                    gstAmount += (trxDetailsDO.quantityBU * trxDetailsDO.taxAmount);

                    // Total Order Discount
                    totalDiscount += trxDetailsDO.quantityBU * trxDetailsDO.unitDiscountAmount;
                }
            }

            // Uses the discount's magnitude, so the display can prefix "-" and the total subtracts
            // it whether line discounts were stored as negative or positive.
            totalDiscount = totalDiscount < 0 ? (0 - totalDiscount) : totalDiscount;

            // Each part is rounded to two places before the total is formed, so the shown total
            // equals the shown parts combined.
            totalNetPrice = StringUtils.roundDoublePlaces(totalNetPrice, 2);
            totalDiscount = StringUtils.roundDoublePlaces(totalDiscount, 2);
            gstAmount = StringUtils.roundDoublePlaces(gstAmount, 2);

            // TOTAL PRICE
            totalPrice = (totalNetPrice - totalDiscount) + gstAmount;

        }

        tvNetPrice.setTypeface(AppConstants.Montserrat_SemiBold);
        tvDiscount.setTypeface(AppConstants.Montserrat_SemiBold);
        tvGST.setTypeface(AppConstants.Montserrat_SemiBold);
        tvTotalPrice.setTypeface(AppConstants.Montserrat_Bold);

        // With an empty list all four values stay 0 and display as "0.00".
        tvNetPrice.setText(amountFormate1(StringUtils.roundDoublePlaces(totalNetPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        tvDiscount.setText("-" + amountFormate1(StringUtils.roundDoublePlaces(totalDiscount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        tvGST.setText(amountFormate1(StringUtils.roundDoublePlaces(gstAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        tvTotalPrice.setText(amountFormate1(StringUtils.roundDoublePlaces(totalPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
    }


    /**
     * Sends only the header object, tagged "Sales_Order", to the activity's upload method;
     * requireActivity throws if the fragment is detached.
     */
    public void insertOrder() {
        ((SalesOrderActivity) requireActivity()).UploadOrder(trxHeaderDO1, "Sales_Order");
    }


    /**
     * Inner class, so it can call the fragment's amountFormate1 and requireContext when binding
     * rows.
     */
    public class OrderOverViewAdapter extends RecyclerView.Adapter<OrderOverViewAdapter.ViewHolder> {

        ArrayList<TrxDetailsDO> arrCartList;
        /**
         * Shared scratch field that each onBindViewHolder call overwrites with the row being
         * bound.
         */
        TrxDetailsDO trxDetailsDO = null;

        public OrderOverViewAdapter(ArrayList<TrxDetailsDO> arrCartList) {
            this.arrCartList = arrCartList;
        }

        @NonNull
        @Override
        public OrderOverViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating with a null parent means the layout_* attributes on the cell's root are
            // not applied by LayoutInflater.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_overview_cell, null);
            return new OrderOverViewAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull OrderOverViewAdapter.ViewHolder holder, int position) {
            trxDetailsDO = arrCartList.get(position);

            holder.llOrderQty.setVisibility(View.VISIBLE);

            holder.tvItemPrice.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvorderQty.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvitemstock.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvproductDesc.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvItemcode.setTypeface(AppConstants.Montserrat_SemiBold);
            holder.tvUnitPrice.setTypeface(AppConstants.Montserrat_SemiBold);
            holder.tvStockQty.setTypeface(AppConstants.Montserrat_SemiBold);
            holder.tvlabelOrderQty.setTypeface(AppConstants.Montserrat_SemiBold);

            // Numbers are concatenated onto "" so that setText gets a CharSequence; passing an int
            // would be taken as a string resource id.
            holder.tvorderQty.setText("" + trxDetailsDO.quantityBU);
            holder.tvItemPrice.setText("" + amountFormate1(trxDetailsDO.priceUsedLevel1));
            holder.tvitemstock.setText("" + trxDetailsDO.stockQuantityBU);
            holder.tvItemcode.setText(trxDetailsDO.itemCode);
            holder.tvproductDesc.setText(trxDetailsDO.itemDescription);

            // Stays empty unless the line has a non-empty image path, and Glide is only asked to
            // load when it is non-empty.
            String materialImageUrl = "";
            if (trxDetailsDO != null && trxDetailsDO.materialImageUrl != null)
                if (!trxDetailsDO.materialImageUrl.isEmpty()) {
                    materialImageUrl = trxDetailsDO.materialImageUrl;
                }

            if (!materialImageUrl.equalsIgnoreCase("")) {
                Glide.with(requireContext()).
                        load("https://portal.example/empower/" + materialImageUrl).
                        placeholder(R.drawable.order_no_image).
                        into(holder.ivproductImage);
            }


        }

        @Override
        public int getItemCount() {
            // Counts from the fragment's arrOrderList, which is the list passed to this adapter in
            // onViewCreated; a null list gives zero rows.
            if (arrOrderList != null && arrOrderList.size() > 0) {
                return arrOrderList.size();
            } else {
                return 0;
            }
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses a
         * holder bound at one position for another.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivpromo, ivproductImage;
            TextView tvproductDesc, tvItemcode, tvItemPrice, tvitemstock, tvorderQty;
            LinearLayout llOrderQty;
            TextView tvUnitPrice, tvStockQty, tvlabelOrderQty;

            public ViewHolder(@androidx.annotation.NonNull View itemView) {
                super(itemView);
                ivpromo = itemView.findViewById(R.id.ivpromo);
                ivproductImage = itemView.findViewById(R.id.ivproductImage);
                tvproductDesc = itemView.findViewById(R.id.tvproductDesc);
                tvItemcode = itemView.findViewById(R.id.tvItemcode);
                tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
                tvitemstock = itemView.findViewById(R.id.tvitemstock);
                tvorderQty = itemView.findViewById(R.id.tvorderQty);
                llOrderQty = itemView.findViewById(R.id.llOrderQty);
                tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
                tvStockQty = itemView.findViewById(R.id.tvStockQty);
                tvlabelOrderQty = itemView.findViewById(R.id.tvlabelOrderQty);
            }
        }
    }

    /**
     * DecimalFormat applies only the last grouping interval, here three digits, with two fixed
     * decimals: 1234567.5 becomes "1,234,567.50", and 0 becomes "0.00".
     */
    public String amountFormate1(double value) {
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        return formatter.format(value);
    }
}
