/*
 * Shows one sales order's header, totals and line items, and lets the user reorder it.
 * onViewCreated reads the TrxHeaderDO, the dealer record and an optional isForUser flag from the
 * arguments bundle, fills the header labels, and binds the order's detail rows to the inner
 * adapter. loadImages then reads a cached product JSON file from app-specific external storage,
 * maps item codes to image paths in hmImages, and refreshes the adapter so each row can load its
 * picture. The adapter reads headerDO and hmImages from the enclosing fragment, so it must exist
 * before loadImages calls refresh on it.
 */
package com.galdarix.hmisempower.winit;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.OrderSummaryDo;
import com.galdarix.hmisempower.winit.dataobject.ProductMasterDos;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class OrderSummaryDetails extends Fragment {

    OrderSummaryDo orderSummaryDo = new OrderSummaryDo();
    CardView pending, completed;
    LinearLayout od_details_show, od_details;
    ImageView od_arrowup, ivPoImage, od_arrowdown;
    TextView os_TotalAmount, os_CreatedOn, os_TrxCode, no_data, btnReOrder, od_TotalAmount, os_totalOrders, os_pendingdelivery, os_draft, os_collected, os_UserTypeName, od_OtherDiscount, od_TotalTAXAmount, od_poNumber, od_address;
    /**
     * Toggle state for the details panel: true means the panel is hidden and the next tap opens
     * it.
     */
    boolean show = true;
    String DealerTypeId = "";
    public LayoutInflater inflater;
    EditText etSearch;
    LinearLayout llPoLayout;
    private boolean isForUser = false;
    public GetSetDealer gsc;
    TrxHeaderDO headerDO;
    /**
     * Filled once by loadImages and read by the adapter on every bind, keyed by item code.
     */
    HashMap<String, String> hmImages = new HashMap<>();
    ProgressDialog loading;
    OrderSummaryDetails1 orderSummaryDetails1;
    /**
     * Set in onAttach, which runs before onViewCreated, so loadImages can use it to find the
     * external files directory.
     */
    Context context;
    RecyclerView recycle_view;
    TextView tvBillingstatus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.order_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments bundle must exist, and the header it carries is read without a check from
        // the created-on date onward.
        headerDO = (TrxHeaderDO) getArguments().getSerializable("TrxHeaderDO");
        gsc = (GetSetDealer) getArguments().getSerializable("GSC");
        // When the key is absent, isForUser stays false, which leaves the reorder button visible.
        if (getArguments().containsKey("isForUser")) {
            isForUser = getArguments().getBoolean("isForUser");
        }

        recycle_view = view.findViewById(R.id.recycle_view);
        tvBillingstatus = view.findViewById(R.id.tvBillingstatus);
        os_totalOrders = view.findViewById(R.id.os_totalOrders);
        os_pendingdelivery = view.findViewById(R.id.os_pendingdelivery);
        os_draft = view.findViewById(R.id.os_draft);
        os_collected = view.findViewById(R.id.os_collected);
        os_TrxCode = view.findViewById(R.id.os_TrxCode);
        os_TotalAmount = view.findViewById(R.id.os_TotalAmount);
        os_CreatedOn = view.findViewById(R.id.os_CreatedOn);
        no_data = view.findViewById(R.id.no_data);
        btnReOrder = view.findViewById(R.id.btnReOrder);
        od_OtherDiscount = view.findViewById(R.id.od_OtherDiscount);
        od_TotalAmount = view.findViewById(R.id.od_TotalAmount);
        od_TotalTAXAmount = view.findViewById(R.id.od_TotalTAXAmount);
        od_poNumber = view.findViewById(R.id.od_poNumber);
        etSearch = view.findViewById(R.id.etSearch);
        pending = view.findViewById(R.id.pending);
        completed = view.findViewById(R.id.completed);
        od_address = view.findViewById(R.id.od_address);
        od_arrowup = view.findViewById(R.id.od_arrowup);
        ivPoImage = view.findViewById(R.id.ivPoImage);
        od_arrowdown = view.findViewById(R.id.od_arrowdown);
        od_details = view.findViewById(R.id.od_details);
        od_details_show = view.findViewById(R.id.od_details_show);
        llPoLayout = view.findViewById(R.id.llPoLayout);

        if (isForUser) {
            btnReOrder.setVisibility(View.GONE);
        } else {
            btnReOrder.setVisibility(View.VISIBLE);
        }

        // When Attribute10 is "1" the same button is labelled to confirm the order; either label
        // leads to reOrder.
        if (headerDO != null && headerDO.Attribute10.equalsIgnoreCase("1")) {
            btnReOrder.setText("Confirm Order");
        } else {
            btnReOrder.setText("Reorder");
        }
        // Keeps the text before the first space, so a value holding a date and a time shows only
        // the date; a value with no space is shown whole.
        os_CreatedOn.setText(headerDO.createdOn.split(" ")[0]);
        os_TrxCode.setText(headerDO.trxCode);

        // Net payable is gross minus discount plus tax, e.g. 1000 - 50 + 90 = 1040, shown as
        // 1,040.00 after rounding and formatting.
        double netAmount = (headerDO.totalAmount - headerDO.totalDiscountAmount) + headerDO.totalTAXAmount;
        os_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(netAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        // Billing counts as completed only when both JDETrxNumber and SAPContractNumber are
        // non-empty; the adapter uses the same test to choose which quantity each row shows.
        if (headerDO.JDETrxNumber.isEmpty() || headerDO.SAPContractNumber.isEmpty()) {
            tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
            tvBillingstatus.setText("Billing Pending");

        } else {
            tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
            tvBillingstatus.setText("Billing Completed");
        }
        od_OtherDiscount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalDiscountAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        od_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        od_TotalTAXAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalTAXAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
        od_address.setText(headerDO.ShippingAddress);

        // The PO row appears only when lPOCode is non-null and non-empty.
        if (headerDO.lPOCode != null && !headerDO.lPOCode.isEmpty()) {
            llPoLayout.setVisibility(View.VISIBLE);
            od_poNumber.setText(headerDO.lPOCode);
        } else {
            llPoLayout.setVisibility(View.GONE);
        }

        // The PO image is loaded only when Attribute13 holds a path, which is appended to the
        // fixed server base; Glide shows no_image while loading and when the load fails.
        if (headerDO.Attribute13 != null && !headerDO.Attribute13.isEmpty()) {
            Glide.with(requireContext())
                    .load("https://inet.example/HMISEmpower/" + headerDO.Attribute13)
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(ivPoImage);
        }

        // The panel starts hidden, which matches the initial show = true.
        od_details.setVisibility(View.GONE);
        od_details_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each tap flips the panel and swaps which arrow is visible, then inverts show for
                // the next tap.
                if (show) {
                    od_arrowup.setVisibility(View.VISIBLE);
                    od_details.setVisibility(View.VISIBLE);
                    od_arrowdown.setVisibility(View.GONE);
                    show = false;
                } else {
                    od_arrowup.setVisibility(View.GONE);
                    od_details.setVisibility(View.GONE);
                    od_arrowdown.setVisibility(View.VISIBLE);
                    show = true;
                }
            }
        });

        btnReOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reOrder(headerDO);
            }
        });
        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter keeps the header's own list, and it is created here, before loadImages,
        // which calls refresh on it.
        orderSummaryDetails1 = new OrderSummaryDetails1(headerDO.arrTrxDetailsDOs);
        recycle_view.setAdapter(orderSummaryDetails1);

        // Images are mapped after the rows are bound, and the refresh inside loadImages redraws
        // them with their pictures.
        loadImages();

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for loadImages, which needs a Context to locate the external files directory.
        this.context = context;

    }

    private void loadImages() {
        // The dialog is modal and cannot be cancelled; it is dismissed at the end of this same
        // method.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        ProductMasterDos productMasterDos = null;

        // filePath and productFile name the same file; the stream opened on filePath is only
        // closed, while the reader on productFile does the reading.
        String filePath = context.getExternalFilesDir(null) + File.separator + "json_product_response.txt";

        File productFile = new File(context.getExternalFilesDir(null), "json_product_response.txt");
        FileInputStream fis = null;
        String jsonText = "";
        try {
            fis = new FileInputStream(filePath);
            BufferedReader reader = new BufferedReader(new FileReader(productFile));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are rejoined with newline characters, so the JSON text keeps its line breaks.
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            jsonText = stringBuilder.toString();
            reader.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("TAG", "run: exeption:: " + e);
        }
        Gson gson = new Gson();

        // Malformed JSON is caught here and leaves productMasterDos null.
        try {
            productMasterDos = gson.fromJson(jsonText, ProductMasterDos.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (productMasterDos != null) {
            // A later product with the same item code overwrites an earlier one's image path.
            for (TrxDetailsDO trxDetailsDO : productMasterDos.Products) {
                hmImages.put(trxDetailsDO.itemCode, trxDetailsDO.materialImageUrl);
            }
        }


        // Redraws every row so the rows pick up the image paths just loaded.
        orderSummaryDetails1.refresh();


        loading.dismiss();

    }


    /**
     * DecimalFormat takes its grouping size from the last group only, so this groups by three and
     * always shows two decimals, e.g. 1234567.5 becomes 1,234,567.50.
     */
    public String amountFormate1(double input) {
        DecimalFormat decimalFormat = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        return decimalFormat.format(input);
    }

    /**
     * Lists the order's detail rows; it is an inner class so it can read headerDO and hmImages
     * from the fragment.
     */
    public class OrderSummaryDetails1 extends RecyclerView.Adapter<OrderSummaryDetails1.ViewHolder> {

        ArrayList<TrxDetailsDO> trxDetailsDOS = new ArrayList<>();

        public OrderSummaryDetails1(ArrayList<TrxDetailsDO> trxDetailsDOS) {
            this.trxDetailsDOS = trxDetailsDOS;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_cell, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            TrxDetailsDO trxDetailsDO = trxDetailsDOS.get(position);
            holder.od_ItemCode.setText(trxDetailsDO.MaterialCode);
            holder.itemDescription.setText(trxDetailsDO.MaterialDescription);
            // Before billing is completed the row shows quantityBU, and after it shows finalBU.
            if (headerDO.JDETrxNumber.isEmpty() || headerDO.SAPContractNumber.isEmpty()) {
                holder.od_QuantityBU.setText(Integer.toString(trxDetailsDO.quantityBU));
            } else {
                holder.od_QuantityBU.setText(Integer.toString(trxDetailsDO.finalBU));
            }

            // Double.toString gives the raw value, e.g. 12.5 rather than 12.50, unlike the
            // formatted header amounts.
            holder.od_PriceUsedLevel1.setText(Double.toString(trxDetailsDO.priceUsedLevel1));

            // The image path is looked up in hmImages by MaterialCode; Glide shows no_image while
            // loading and when the load fails.
            Glide.with(requireContext())
                    .load("https://inet.example/HMISEmpower/" + hmImages.get(trxDetailsDO.MaterialCode))
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivProductImage);

        }

        private void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Swaps in a new list reference and redraws every row.
         */
        private void refresh(ArrayList<TrxDetailsDO> trxDetailsDOS) {
            this.trxDetailsDOS = trxDetailsDOS;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list gives zero rows, so binding is never attempted.
            int r = 0;
            if (trxDetailsDOS != null && trxDetailsDOS.size() > 0) {
                r = trxDetailsDOS.size();
            }
            return r;
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView od_PriceUsedLevel1, od_QuantityBU, od_ItemCode, itemDescription;
            ImageView ivProductImage;
            CardView pending, completed;

            ViewHolder(View itemView) {
                super(itemView);
                od_PriceUsedLevel1 = itemView.findViewById(R.id.od_PriceUsedLevel1);
                od_QuantityBU = itemView.findViewById(R.id.od_QuantityBU);
                od_ItemCode = itemView.findViewById(R.id.od_ItemCode);
                itemDescription = itemView.findViewById(R.id.itemDescription);
                ivProductImage = itemView.findViewById(R.id.ivProductImage);
            }

        }
    }

    /**
     * Opens SalesOrderActivity with the dealer record, the whole order header and a from marker of
     * "OrderSummary", so that screen can start from this order.
     */
    private void reOrder(TrxHeaderDO trxHeaderDO) {
        Intent intent = new Intent(requireActivity(), SalesOrderActivity.class);
        intent.putExtra("GSC", gsc);
        intent.putExtra("from", "OrderSummary");
        intent.putExtra("trxHeaderDo", trxHeaderDO);
        startActivity(intent);
    }
}
