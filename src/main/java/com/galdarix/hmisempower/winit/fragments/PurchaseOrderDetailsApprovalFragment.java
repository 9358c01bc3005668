/*
 * Shows one purchase order, passed in as a serialized TrxHeaderDO argument, and lets the user
 * approve or reject it. onViewCreated reads the header and binds the views. An order whose
 * Attribute10 is empty or "1" gets Approve and Reject buttons and fresh prices, through
 * loadPriceAPI, then updatePrices, then BindData. Any other order is shown read-only with its
 * stored amounts. Material images are fetched into hmImages for the line adapter. A confirmed
 * choice reaches onButtonYesClick, then postOrder, which builds JSON with prepareJsonToPost. That
 * step changes the header's status and remark fields in place before sending.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.Main2Activity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.dataobject.PriceApiDO;
import com.galdarix.hmisempower.winit.dataobject.PriceOUTITAB;
import com.galdarix.hmisempower.winit.dataobject.ProductMasterDos;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds view references, the header being shown, the totals computed by the pricing step and the
 * reject remark, all shared by the methods below.
 */
public class PurchaseOrderDetailsApprovalFragment extends BaseFragment {
    RecyclerView recycle_view;
    /**
     * btnApprove and btnReject are declared as TextView, so only click listeners and visibility
     * are used on them.
     */
    TextView PO_OrderType, os_totalOrders, os_pendingdelivery, os_draft, os_collected, os_TrxCode, tvBillingstatus, os_TotalAmount, no_data,
            os_CreatedOn, od_OtherDiscount, od_TotalAmount, od_TotalTAXAmount, od_poNumber, od_address, tvHeader, btnApprove, btnReject;
    TrxHeaderDO headerDO;
    EditText etSearch, etrejectregion;
    CardView completed, cvShipAddress, pending;
    ImageView od_arrowup, od_arrowdown, ivPoImage;
    LinearLayout od_details, od_details_show, llPoLayout;
    /**
     * Toggle state for the order-details panel: true means the next tap on od_details_show expands
     * it, and false means the next tap collapses it.
     */
    boolean show = true;
    Main2Activity main2Activity;
    /**
     * Totals from the last price response, reset and rebuilt on each updatePrices call; TotalPrice
     * is only displayed and logged, never stored on the header.
     */
    double NetPrice = 0d, Discount = 0d, GST = 0d, TotalPrice = 0d;
    /**
     * Reject reason typed into the popup; prepareJsonToPost copies it into Attribute17 and clears
     * it to "" when approving.
     */
    String Remarks = "";
    /**
     * Progress dialog shared by loadImages and postOrder; postOrder dismisses a still-showing one
     * before replacing it, while loadPriceAPI uses its own local dialog.
     */
    ProgressDialog loading;
    /**
     * Maps a material master itemCode to its image path; filled by loadImages and read by the
     * adapter, which looks it up by each line's MaterialCode.
     */
    HashMap<String, String> hmImages = new HashMap<>();
    /**
     * Cached in onAttach so network setup, toasts and dialogs have a Context once the view exists.
     */
    Context context;
    PO_OrderSummaryDetails po_orderSummaryDetails;

    /**
     * Inflates the same layout as onCreateView below, without attaching it to the parent.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_order_details_approval, parent, false);
    }

    public LayoutInflater inflater;

    /**
     * Overrides the framework hook directly, so this inflation is what the fragment shows;
     * attachToRoot is false because the framework adds the view itself.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_order_details_approval, container, false);
    }

    @Override
    public void onAttach(@NonNull Context mContext) {
        super.onAttach(mContext);
        this.context = mContext;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The host must be a Main2Activity or this cast throws ClassCastException; popBack relies
        // on the reference after a post.
        main2Activity = (Main2Activity) requireActivity();

        // Without a "TrxHeaderDO" argument headerDO stays null and the screen falls through to the
        // empty BindData(false) state.
        if (getArguments() != null && getArguments().getSerializable("TrxHeaderDO") != null)
            headerDO = (TrxHeaderDO) getArguments().getSerializable("TrxHeaderDO");

        // Views must be looked up before the adapter is attached and before any BindData call,
        // since all of them dereference the view fields.
        Initialize(view);

        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts on an empty list so BindData and loadImages always have an adapter to
        // refresh, even before data arrives.
        po_orderSummaryDetails = new PO_OrderSummaryDetails(new ArrayList<TrxDetailsDO>());
        recycle_view.setAdapter(po_orderSummaryDetails);

        if (headerDO != null) {
            tvHeader.setText("Purchase Order ");
            cvShipAddress.setVisibility(View.VISIBLE);
            // Attribute10 must not be null here. A value such as "0", "2" or "3" gives a read-only
            // screen with stored amounts and no buttons. An empty value or "1" shows the buttons
            // and reprices the order.
            if (!headerDO.Attribute10.isEmpty() && !headerDO.Attribute10.equalsIgnoreCase("1")) {
                BindData(true);
                btnApprove.setVisibility(View.GONE);
                btnReject.setVisibility(View.GONE);
            } else {
                btnApprove.setVisibility(View.VISIBLE);
                btnReject.setVisibility(View.VISIBLE);
                // Here BindData runs only from updatePrices after a parsed price response, so if
                // the request fails or parses to null the header fields keep their layout
                // defaults.
                loadPriceAPI();
            }
            // Images are requested in both branches, running alongside the price request in the
            // editable case, each with its own progress dialog.
            loadImages();
        } else {
            BindData(false);
        }

    }

    /**
     * Sends one price request row per order line, unwraps the XML-wrapped reply to plain JSON,
     * parses it with Gson into a PriceApiDO and hands it to updatePrices.
     */
    public void loadPriceAPI() {
        JSONObject jsonObject = PreparePriceAPIData(headerDO.arrTrxDetailsDOs);
        Log.d("Price jsonObject", "PriceAPI: " + jsonObject.toString());
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPPrice";
        Log.d("Price jsonObject", "PriceAPI:Request:  " + url + "?jsondata=" + jsonObject.toString());
        // A local dialog, so the field used by loadImages is not overwritten; indeterminate and
        // cancelable are both false, so the user cannot dismiss it while waiting.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        AndroidNetworking.enableLogging();
        AndroidNetworking.initialize(context);
        // The JSON goes as the form field "jsondata"; postOrder uses "jsonData" with a capital D
        // for its own request.
        AndroidNetworking.post(url)
                .addBodyParameter("jsondata", jsonObject.toString())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // The service returns the JSON inside an XML string element; these three
                // replacements strip the declaration, the opening tag and the closing tag, so
                // "<?xml …?><string xmlns=…>{…}</string>" becomes "{…}".
                if (response.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>"))
                    response = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");

                if (response.contains("<string xmlns=\"http://tempuri.org/\">"))
                    response = response.replace("<string xmlns=\"http://tempuri.org/\">", "");

                if (response.contains("</string>"))
                    response = response.replace("</string>", "");

                Log.d("Price jsonObject", "PriceAPI:Response:  " + response);

                Gson gson = new Gson();
                // Gson returns null for an empty body, which skips updatePrices. Any parse or
                // update exception is caught, so the dialog is dismissed on every path.
                try {
                    PriceApiDO priceApiDO = gson.fromJson(response, PriceApiDO.class);
                    if (priceApiDO != null)
                        updatePrices(priceApiDO);
                    loading.dismiss();
                } catch (Exception e) {
                    loading.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(@NonNull ANError anError) {
                Log.d("Price jsonObject", "PriceAPI:anError:  " + anError.getErrorBody());
                Toast.makeText(context, "Price API : Error occured " + anError, Toast.LENGTH_SHORT).show();
                loading.dismiss();
            }
        });
    }

    /**
     * Copies SAP prices onto the order lines and totals them. For each returned row it updates
     * every line whose MaterialCode matches mATNR, ignoring case. A code repeated in the response
     * or in the lines therefore adds to the totals once per matching pair. Lines with no matching
     * row keep their old prices and add nothing.
     */
    public void updatePrices(PriceApiDO priceApiDO) {
        // The lock is an interned string literal, so every instance of this fragment shares the
        // same monitor.
        synchronized ("priceAPI") {
            // Totals are zeroed first so a second price response replaces rather than adds to the
            // previous sums.
            NetPrice = 0d;
            Discount = 0d;
            GST = 0d;
            TotalPrice = 0d;
            for (PriceOUTITAB priceOUTITAB : priceApiDO.oUT_ITAB) {
                for (TrxDetailsDO trxDetailsDO : headerDO.arrTrxDetailsDOs) {
                    if (trxDetailsDO.MaterialCode.equalsIgnoreCase(priceOUTITAB.mATNR)) {
                        trxDetailsDO.priceUsedLevel1 = priceOUTITAB.kBETR_ZP77;
                        trxDetailsDO.priceDefaultLevel1 = priceOUTITAB.kBETR_ZP00;
                        // The float cast comes before rounding to 2 places, so the stored value is
                        // the rounded float of the response value.
                        trxDetailsDO.unitDiscountAmount = (float) priceOUTITAB.kBETR_ZD08;
                        trxDetailsDO.unitDiscountAmount = StringUtils.roundFloat(trxDetailsDO.unitDiscountAmount, 2);
                        trxDetailsDO.taxAmount = (float) priceOUTITAB.kWETR_TAX;
                        trxDetailsDO.taxAmount = StringUtils.roundDoublePlaces(trxDetailsDO.taxAmount, 2);
                        // The tax rate is scaled by 100, so a response value of 0.18 is stored as
                        // 18.0.
                        trxDetailsDO.taxPercentage = (float) priceOUTITAB.kBETR_TAX * 100;

                        // Each sum is quantity-weighted. With quantityBU 10, price 50, unit
                        // discount -5 and tax 9, this line adds 500 to NetPrice, -50 to Discount
                        // and 90 to GST.
                        NetPrice = NetPrice + (trxDetailsDO.quantityBU * trxDetailsDO.priceUsedLevel1);
                        Discount = Discount + (trxDetailsDO.quantityBU * trxDetailsDO.unitDiscountAmount);
                        GST = GST + (trxDetailsDO.quantityBU * trxDetailsDO.taxAmount);
                    }
                }
            }

            // A negative discount sum is flipped so it can be subtracted below; the example's -50
            // becomes 50, giving 500 - 50 + 90 = 540.
            if (Discount < 0) {
                Discount = -Discount;
            }

            // Each part is rounded to 2 places before the total is formed, and the total is
            // rounded again, so the shown total equals the sum of the shown parts.
            NetPrice = StringUtils.roundDoublePlaces(NetPrice, 2);
            Discount = StringUtils.roundDoublePlaces(Discount, 2);
            GST = StringUtils.roundDoublePlaces(GST, 2);
            TotalPrice = NetPrice - Discount + GST;

            TotalPrice = StringUtils.roundDoublePlaces(TotalPrice, 2);

            // Stored on the header so BindData shows the repriced amounts and prepareJsonToPost
            // sends them as TotalAmount, TotalDiscountAmount and TotalTAXAmount.
            headerDO.totalAmount = NetPrice;
            headerDO.totalDiscountAmount = Discount;
            headerDO.totalTAXAmount = GST;

            Log.d("Price TotalPrice", "TotalPrice: " + TotalPrice + "=" + NetPrice + "-" + Discount + "+" + GST);

            // BindData(true) below rewrites these four fields with grouped two-decimal text, so
            // these raw values show only until that call returns.
            os_TotalAmount.setText(TotalPrice + "");

            od_TotalAmount.setText(headerDO.totalAmount + "");
            od_OtherDiscount.setText(headerDO.totalDiscountAmount + "");
            od_TotalTAXAmount.setText(headerDO.totalTAXAmount + "");

            BindData(true);
        }

    }

    /**
     * Builds {"IN_ITAB":[…]} with one row per line. Each row repeats the header's customer, sales
     * and office codes and carries that line's MATNR. A null or empty list, or a JSONException,
     * gives an object with no IN_ITAB key. A null header field is left out of its row, because
     * org.json drops a key put with null.
     */
    public JSONObject PreparePriceAPIData(ArrayList<TrxDetailsDO> productDetails) {
        JSONObject jsonObject = new JSONObject();
        JSONArray IN_ITAB = new JSONArray();
        if (productDetails != null && productDetails.size() > 0) {
            try {
                for (TrxDetailsDO item : productDetails) {
                    JSONObject object = new JSONObject();
                    object.put("KUNAG", headerDO.ShipToCode);
                    object.put("BZIRK", headerDO.Attribute20);
                    object.put("VKORG", headerDO.orgCode);
                    object.put("AUART", headerDO.SalesDocumentType);
                    object.put("VKBUR", headerDO.SalesOfficeCode);
                    object.put("KUNWE", headerDO.BillToCode);
                    object.put("MATNR", item.MaterialCode);
                    object.put("VKAUS", "");
                    IN_ITAB.put(object);
                }
                jsonObject.put("IN_ITAB", IN_ITAB);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }


    /**
     * With true, fills every summary field from headerDO, which must be non-null with non-null
     * createdOn and Attribute10. With false, shows a placeholder state and clears the line list.
     */
    private void BindData(boolean isData) {
        if (isData) {
            // Keeps only the text before the first space of createdOn; a value with no space shows
            // whole.
            os_CreatedOn.setText(headerDO.createdOn.split(" ")[0]);
            os_TrxCode.setText(headerDO.trxCode);

            // Recomputes the same total as updatePrices from the header parts: 500 - 50 + 90 gives
            // 540, shown as "540.00".
            double finalAmount = (headerDO.totalAmount - headerDO.totalDiscountAmount) + headerDO.totalTAXAmount;
            os_TotalAmount.setText(amountFormate1(com.galdarix.hmisempower.winit.utilities.StringUtils.roundDoublePlaces(finalAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

            PO_OrderType.setVisibility(View.VISIBLE);
            // trxType 3 is labelled "PO Order" and 4 "Return Order"; any other type hides the
            // label.
            if (headerDO.trxType == 3)
                PO_OrderType.setText("PO Order");
            else if (headerDO.trxType == 4)
                PO_OrderType.setText("Return Order");
            else
                PO_OrderType.setVisibility(View.GONE);

            // Status label from Attribute10: "0" or "3" shows Approved in green, "1" Pending in
            // orange, "2" Rejected in red, and any other value Pending in orange.
            if (headerDO.Attribute10.equalsIgnoreCase("0") || headerDO.Attribute10.equalsIgnoreCase("3")) {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                tvBillingstatus.setText("Approved");
            } else if (headerDO.Attribute10.equalsIgnoreCase("1")) {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                tvBillingstatus.setText("Pending");
            } else if (headerDO.Attribute10.equalsIgnoreCase("2")) {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.red_new));
                tvBillingstatus.setText("Rejected");
            } else {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                tvBillingstatus.setText("Pending");
            }

            od_OtherDiscount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalDiscountAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

            od_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            od_TotalTAXAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(headerDO.totalTAXAmount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            od_address.setText(headerDO.ShippingAddress);

            // The PO number row is shown only when lPOCode holds text.
            if (headerDO.lPOCode != null && !headerDO.lPOCode.isEmpty()) {
                llPoLayout.setVisibility(View.VISIBLE);
                od_poNumber.setText(headerDO.lPOCode);
            } else {
                llPoLayout.setVisibility(View.GONE);
            }

            // Attribute13 is a path relative to the service's site root; the no_image drawable
            // covers both the loading time and a failed load.
            if (headerDO.Attribute13 != null && !headerDO.Attribute13.isEmpty()) {
                Glide.with(requireContext())
                        .load("https://inet.portal.example/HMISEmpower/" + headerDO.Attribute13)
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivPoImage);

                ivPoImage.setVisibility(View.VISIBLE);
            } else {
                ivPoImage.setVisibility(View.GONE);
            }
            // The panel is collapsed on every bind and the click listener is set again; the show
            // flag is not reset here.
            od_details.setVisibility(View.GONE);
            od_details_show.setOnClickListener(v -> {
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
            });
            // The adapter gets the header's own list, not a copy, so later edits to those lines
            // show on the next refresh.
            po_orderSummaryDetails.refresh(headerDO.arrTrxDetailsDOs);


        } else {
            // Placeholder state. The status is first set to "No Data", then set again below, so
            // the label ends as Pending.
            os_CreatedOn.setText("Null");
            os_TrxCode.setText("Null");
            os_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(0.0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
            tvBillingstatus.setText("No Data");
            od_OtherDiscount.setText("0.00");
            od_TotalAmount.setText("0.00");
            od_TotalTAXAmount.setText("0.00");
            od_address.setText("No Data");
            llPoLayout.setVisibility(View.GONE);
            ivPoImage.setVisibility(View.GONE);
            od_details.setVisibility(View.GONE);
            od_arrowup.setVisibility(View.GONE);
            od_details.setVisibility(View.GONE);
            od_arrowdown.setVisibility(View.VISIBLE);

            tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
            tvBillingstatus.setText("Pending");

            // A fresh empty list, so getItemCount returns 0 and no line cells remain.
            po_orderSummaryDetails.refresh(new ArrayList<>());
        }
    }

    /**
     * Looks up every view on the inflated layout and wires the two buttons. It must run before any
     * BindData call. Approve opens a confirmation tagged "Approval", and Reject first asks for a
     * reason.
     */
    private void Initialize(View view) {
        recycle_view = view.findViewById(R.id.recycle_view);
        PO_OrderType = view.findViewById(R.id.PO_OrderType);
        tvBillingstatus = view.findViewById(R.id.tvBillingstatus);
        os_totalOrders = view.findViewById(R.id.os_totalOrders);
        os_pendingdelivery = view.findViewById(R.id.os_pendingdelivery);
        os_draft = view.findViewById(R.id.os_draft);
        os_collected = view.findViewById(R.id.os_collected);
        os_TrxCode = view.findViewById(R.id.os_TrxCode);
        os_TotalAmount = view.findViewById(R.id.os_TotalAmount);
        os_CreatedOn = view.findViewById(R.id.os_CreatedOn);
        no_data = view.findViewById(R.id.no_data);
        tvHeader = view.findViewById(R.id.tvHeader);
        cvShipAddress = view.findViewById(R.id.cvShipAddress);
        btnApprove = view.findViewById(R.id.btnApprove);
        btnReject = view.findViewById(R.id.btnReject);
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

        // The "Approval" tag is the value onButtonYesClick matches to send an approval.
        btnApprove.setOnClickListener(v -> showCustomDialog(context, "Alert !",
                "Are you sure you want to approve ? ", "Yes", "No",
                "Approval", true));

        btnReject.setOnClickListener(v -> Rejectpopup(context));
    }

    /**
     * Shows a reason popup for rejecting. An OK with blank or whitespace-only text shows a toast
     * and re-shows the popup. Otherwise the text is stored in Remarks and a confirmation tagged
     * "Reject" opens. Any dialog already open is closed first, so only one customDialog shows at a
     * time.
     */
    public void Rejectpopup(Context mContext) {

        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }

        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The width comes from a stored display width minus 60, so without a stored value the
        // popup is 320 - 60 = 260 wide.
        int displayWidth = preference.getInt(Preference.DEVICE_DISPLAY_WIDTH, 320);
        int width = displayWidth - 60;

        LayoutInflater inflater = LayoutInflater.from(mContext);
        @SuppressLint("InflateParams")
        View v = inflater.inflate(R.layout.custom_common_popup_sub_reject, null);
        customDialog = new CustomDialog(mContext, v, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();

        final Button btnOKPopup = v.findViewById(R.id.btnOKPopup);
        etrejectregion = v.findViewById(R.id.etrejectregion);
        etrejectregion.setVisibility(View.VISIBLE);

        btnOKPopup.setText("OK");
        btnOKPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup is dismissed before validation, so the empty-input branch calls show()
                // again to keep it on screen with the text still typed.
                if (customDialog != null && customDialog.isShowing()) {
                    customDialog.dismiss();
                }
                if (TextUtils.isEmpty(etrejectregion.getText().toString().trim())) {
                    Toast.makeText(btnOKPopup.getContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                    customDialog.show();
                    return;
                } else {
                    // The untrimmed text is stored, although the emptiness check used the trimmed
                    // form.
                    Remarks = String.valueOf(etrejectregion.getText());
                    if (customDialog != null && customDialog.isShowing()) {
                        customDialog.dismiss();
                    }
                    showCustomDialog(mContext, "Alert !", "Are you sure you want to Reject ? ", "Yes", "No", "Reject",
                            true);
                }

            }
        });
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);

        if (from.equalsIgnoreCase("Approval")) {
            postOrder(true);
        } else if (from.equalsIgnoreCase("Reject")) {
            postOrder(false);
        }
    }

    /**
     * Sends the approve or reject decision to the SalesOrderDataApproval method as the form field
     * "jsonData". Any successful response, whatever its text, is toasted and the fragment pops
     * back. A network error shows the server-error dialog and leaves the screen open.
     */
    private void postOrder(boolean isApprove) {
        String url = "SalesOrderDataApproval";
        // prepareJsonToPost changes headerDO's Attribute10 and Attribute17 before the request is
        // sent, and that change stays even if the request fails.
        String postdata = prepareJsonToPost(headerDO, isApprove);
        // The image request may still have its dialog up, so it is closed before the field is
        // replaced; otherwise it would be left showing.
        if (loading != null && loading.isShowing())
            loading.dismiss();
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(context);
        AndroidNetworking.post("https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/" + url)
                .addBodyParameter("jsonData", postdata)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                Log.i("postPO_Order", "postPO_Order Response " + response);
                Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                // The dialog is dismissed after popBack, while the fragment is being removed.
                popBack();
                loading.dismiss();
            }

            @Override
            public void onError(@NonNull ANError anError) {
                DialogUtil.showServerError();
                loading.dismiss();
            }
        });
    }

    /**
     * Sets the decision on the header: approval sets Attribute10 to "0" and clears Remarks, and
     * rejection sets "2". Either way Remarks goes into Attribute17. BindData labels "0" Approved
     * and "2" Rejected. The header is wrapped in a one-item list and serialized. On a
     * JSONException the result is null.
     */
    public String prepareJsonToPost(TrxHeaderDO trxHeaderDO, boolean isApprove) {
        JSONArray jsonArray;
        String postdata = null;
        if (isApprove) {
            Remarks = "";
            trxHeaderDO.Attribute10 = "0";
        } else {
            trxHeaderDO.Attribute10 = "2";
        }
        trxHeaderDO.Attribute17 = Remarks;
        ArrayList<TrxHeaderDO> headerDOArrayList = new ArrayList<>();
        headerDOArrayList.add(trxHeaderDO);
        try {
            jsonArray = prepareJsonToPost(headerDOArrayList);
            postdata = jsonArray.toString();
        } catch (JSONException ignored) {

        }
        return postdata;
    }

    /**
     * Serializes each header as {"TrxHeader":{…}} with its lines nested under TrxDetailDco. The
     * caller passes a single header, so the array holds one object. String fields use "" + value,
     * so a null field is sent as the text "null".
     */
    public JSONArray prepareJsonToPost(ArrayList<TrxHeaderDO> mTrxHeaderDOs) throws JSONException {
        JSONObject childObject;
        JSONObject parentObject = new JSONObject();
        JSONArray parentArray = new JSONArray();
        UserPref.i().getUser_Type();

        for (TrxHeaderDO trxHeaderDO : mTrxHeaderDOs) {
            childObject = new JSONObject();
            // The catch sits inside the loop and before the parent put, so a failure leaves the
            // fields written so far and still adds that partial object.
            try {
                childObject.put("AppTrxId", "" + trxHeaderDO.appTrxId);
                childObject.put("ClientCode", "" + (trxHeaderDO.clientCode));
                childObject.put("CreatedOn", "" + trxHeaderDO.createdOn);
                childObject.put("CurrencyCode", "" + trxHeaderDO.currencyCode);

                childObject.put("DeliveryDate", "" + trxHeaderDO.deliveryDate);
                // FinalAmount is always sent as "0"; the amounts travel in the total, discount and
                // tax fields below.
                childObject.put("FinalAmount", "0");
                // Free-text fields are URL-encoded so that, for example, "PO 12" is sent as
                // "PO+12"; a null freeNote is encoded as the text "null", while a null lPOCode
                // becomes an empty string.
                childObject.put("FreeNote", "" + java.net.URLEncoder.encode("" + trxHeaderDO.freeNote));

                childObject.put("JourneyCode", "" + trxHeaderDO.journeyCode);

                childObject.put("LPOCode", java.net.URLEncoder.encode(
                        (trxHeaderDO.lPOCode != null ? trxHeaderDO.lPOCode : ""), "UTF-8") + "");

                childObject.put("OrgCode", "" + trxHeaderDO.orgCode);
                childObject.put("PaymentCode", "");
                childObject.put("PaymentType", trxHeaderDO.paymentType);
                childObject.put("PreTrxCode", "" + trxHeaderDO.preTrxCode);
                childObject.put("PrintingTimes", trxHeaderDO.printingTimes);
                childObject.put("ReferenceCode", "" + trxHeaderDO.referenceCode);
                childObject.put("RemainingAmount", trxHeaderDO.remainingAmount);

                childObject.put("SalesmanSignature", "" + java.net.URLEncoder.encode("" + trxHeaderDO.salesmanSignature, "UTF-8"));
                childObject.put("SettlementCode", "");
                childObject.put("TRXStatus", trxHeaderDO.trxStatus);
                childObject.put("TotalAmount", trxHeaderDO.totalAmount);
                childObject.put("TotalDiscountAmount", trxHeaderDO.totalDiscountAmount);
                childObject.put("TotalTAXAmount", trxHeaderDO.totalTAXAmount);

                childObject.put("TrxCode", "" + trxHeaderDO.trxCode);

                childObject.put("TrxDate", "" + trxHeaderDO.trxDate);

                // ApprovedDate carries the same trxDate value as TrxDate.
                childObject.put("ApprovedDate", "" + trxHeaderDO.trxDate);

                childObject.put("TrxReasonCode", "" + trxHeaderDO.trxReasonCode);

                childObject.put("TrxSequence", "");
                childObject.put("TrxType", trxHeaderDO.trxType);
                childObject.put("OrderType", trxHeaderDO.orderType);
                childObject.put("OrderSubType", trxHeaderDO.orderSubType);
                childObject.put("UserCode", "" + trxHeaderDO.userCode);
                childObject.put("UserCreditAccountCode", "" + trxHeaderDO.userCreditAccountCode);

                childObject.put("VisitCode", "" + trxHeaderDO.visitCode);
                childObject.put("VisitID", 0d);
                childObject.put("TripDate", "" + trxHeaderDO.tripDate);
                // Generic attribute slots carry named header fields: Attribute10 holds the status
                // set above and Attribute17 the reject remark.
                childObject.put("Attribute1", trxHeaderDO.ShipToCode);
                childObject.put("Attribute2", "" + trxHeaderDO.ShippingAddress);
                childObject.put("Attribute3", trxHeaderDO.BillToCode);
                childObject.put("Attribute4", "" + trxHeaderDO.BillToAddress1);
                childObject.put("Attribute5", trxHeaderDO.SalesDocumentType);
                childObject.put("Attribute6", trxHeaderDO.SalesOfficeCode);
                childObject.put("Attribute7", trxHeaderDO.DistributionChannel);
                childObject.put("Attribute8", trxHeaderDO.SalesGroup);
                childObject.put("Attribute9", trxHeaderDO.Attribute9);
                childObject.put("Attribute10", trxHeaderDO.Attribute10);
                childObject.put("Attribute11", trxHeaderDO.PBCCode);
                childObject.put("Attribute12", trxHeaderDO.Attribute12);
                childObject.put("Attribute13", trxHeaderDO.lPOCodeImage);
                childObject.put("Attribute14", trxHeaderDO.PJPCode);
                childObject.put("Attribute15", trxHeaderDO.lPOCodeImageName);

                childObject.put("Attribute16", trxHeaderDO.totalNsrValue);
                childObject.put("Attribute17", trxHeaderDO.Attribute17);
                childObject.put("Attribute20", trxHeaderDO.Attribute20);

                // Detail lines are built from the same list that updatePrices repriced, so their
                // price, discount and tax fields reflect the last price response.
                childObject.put("TrxDetailDco", getProductDetailsNewJSON(trxHeaderDO.arrTrxDetailsDOs, trxHeaderDO));
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            parentObject.put("TrxHeader", childObject);
            parentArray.put(parentObject);
        }
        return parentArray;
    }

    /**
     * A null or empty list gives an empty array. A line that throws while being written is left
     * out and the rest are still added.
     */
    private static JSONArray getProductDetailsNewJSON(ArrayList<TrxDetailsDO> trxDetailsDO, TrxHeaderDO trxHeaderDO) {
        JSONArray parentArray = new JSONArray();
        JSONObject childObject;
        if (trxDetailsDO != null && trxDetailsDO.size() > 0) {
            for (TrxDetailsDO info : trxDetailsDO) {
                try {
                    childObject = new JSONObject();
                    // As in the header, string fields use "" + value, so null values are sent as
                    // the text "null".
                    childObject.put("AffectedStock", "" + info.affectedStock);
                    childObject.put("ApprovedBU", info.approvedBU);
                    childObject.put("BasePrice", info.basePrice);
                    childObject.put("CalculatedDiscountAmount", info.calculatedDiscountAmount);
                    childObject.put("CalculatedDiscountPercentage", info.calculatedDiscountPercentage);
                    childObject.put("CancelledQuantity", StringUtils.getFloat("" + info.cancelledQuantity));
                    childObject.put("CollectedBU", info.collectedBU);
                    childObject.put("DistributionCode", "" + info.distributionCode);
                    childObject.put("ExpiryDate", "" + info.expiryDate);
                    childObject.put("FinalBU", StringUtils.getFloat("" + info.finalBU));
                    childObject.put("InProcessQuantity", info.inProcessQuantity);
                    // Descriptions and batch codes are UTF-8 URL-encoded, with null replaced by
                    // "", so spaces and symbols survive the form-encoded post.
                    childObject.put("ItemAltDescription", "" + java.net.URLEncoder.encode(
                            (info.itemAltDescription != null ? info.itemAltDescription : ""), "UTF-8"));
                    childObject.put("ItemCode", "" + info.MaterialCode);
                    childObject.put("ItemDescription", "" + java.net.URLEncoder.encode(
                            (info.MaterialDescription != null ? info.MaterialDescription : ""), "UTF-8"));
                    childObject.put("ItemGroupLevel5", "" + info.itemGroupLevel5);
                    childObject.put("ItemType", "" + info.itemType);
                    childObject.put("LineNo", info.lineNo);
                    childObject.put("OrgCode", "" + info.orgCode);
                    childObject.put("PriceDefaultLevel1", info.priceDefaultLevel1);
                    childObject.put("PriceUsedLevel1", info.priceUsedLevel1);
                    childObject.put("PriceUsedLevel2", info.priceUsedLevel2);
                    childObject.put("PriceUsedLevel3", info.priceUsedLevel3);
                    childObject.put("PromoID", StringUtils.getFloat("" + info.promoID));
                    childObject.put("PromoType", "" + info.promoType);

                    childObject.put("QuantityBU", info.quantityBU);
                    childObject.put("MissedBU", info.missedBU);
                    childObject.put("QuantityLevel1", info.quantityLevel1);
                    childObject.put("QuantityLevel2", info.quantityLevel2);
                    childObject.put("QuantityLevel3", info.quantityLevel3);

                    childObject.put("Reason", "" + info.reason);
                    childObject.put("RelatedLineID", info.relatedLineID);
                    childObject.put("RequestedBU", info.requestedBU);
                    childObject.put("ShippedQuantity", info.shippedQuantity);
                    childObject.put("SuggestedBU", info.suggestedBU);

                    childObject.put("TRXStatus", info.trxStatus);
                    childObject.put("TaxPercentage", info.taxPercentage);
                    childObject.put("TaxAmount", info.taxAmount);
                    childObject.put("TaxType", 0);

                    // The sign flip is written back onto the line object, so a unit discount of -5
                    // is stored as 5 in memory as well as sent as 5.
                    if (info.unitDiscountAmount < 0)
                        info.unitDiscountAmount = -info.unitDiscountAmount;

                    childObject.put("TotalDiscountAmount", info.unitDiscountAmount);
                    childObject.put("TotalDiscountPercentage", info.totalDiscountPercentage);

                    childObject.put("TrxCode", "" + trxHeaderDO.trxCode);
                    childObject.put("TrxReasonCode", "" + info.trxReasonCode);
                    // UOM is always sent as "pcs", whatever unit the line has.
                    childObject.put("UOM", "pcs");

                    childObject.put("UserDiscountAmount", info.userDiscountAmount);
                    childObject.put("UserDiscountPercentage", info.userDiscountPercentage);
                    childObject.put("CreatedOn", info.createdOn);
                    childObject.put("BatchNumber", "" + java.net.URLEncoder.encode(
                            (info.batchCode != null ? info.batchCode : ""), "UTF-8"));
                    childObject.put("Attribute1", info.StorageLocation); //STORAGELOCATION
                    childObject.put("Attribute2", info.nsrValue);
                    childObject.put("Attribute3", info.Attribute3 != null ? info.Attribute3 : "");

                    parentArray.put(childObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return parentArray;
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * Leaves this screen through the activity's back handling after a decision is posted.
     */
    private void popBack() {
        main2Activity.onBackPressed();
    }

    @SuppressLint("NotifyDataSetChanged")
    private void loadImages() {
        String url = "https://inet.portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetMaterialMaster";
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.get(url).setTag("test").setPriority(Priority.HIGH)
                .build().getAsObject(ProductMasterDos.class, new
                ParsedRequestListener<ProductMasterDos>() {
                    @Override
                    public void onResponse(ProductMasterDos response) {
                        // Images reach a cell only when a master itemCode equals that line's
                        // MaterialCode; a later entry with the same code overwrites an earlier
                        // one.
                        for (TrxDetailsDO trxDetailsDO : response.Products) {
                            hmImages.put(trxDetailsDO.itemCode, trxDetailsDO.materialImageUrl);
                        }
                        po_orderSummaryDetails.refresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        loading.dismiss();
                    }
                });
    }

    /**
     * Shows one cell per order line from a list that refresh(list) replaces by reference;
     * refresh() redraws the same list once images have loaded.
     */
    public class PO_OrderSummaryDetails extends RecyclerView.Adapter<PO_OrderSummaryDetails.ViewHolder> {
        ArrayList<TrxDetailsDO> trxDetailsDOS = new ArrayList<>();

        public PO_OrderSummaryDetails(ArrayList<TrxDetailsDO> trxDetailsDOS) {
            this.trxDetailsDOS = trxDetailsDOS;
        }

        @NonNull
        @Override
        public PO_OrderSummaryDetails.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_details_cell, parent, false);
            return new ViewHolder(view);
        }

        @SuppressLint({"SetTextI18n", "CheckResult"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The position is within getItemCount, so the list is non-null and non-empty here.
            TrxDetailsDO trxDetailsDO = trxDetailsDOS.get(position);

            holder.od_ItemCode.setText(trxDetailsDO.MaterialCode);
            holder.itemDescription.setText(trxDetailsDO.MaterialDescription);
            holder.od_QuantityBU.setText(Integer.toString(trxDetailsDO.quantityBU));
            // Unit price only, formatted like the header amounts; a line not priced by
            // updatePrices shows whatever value it arrived with.
            holder.od_PriceUsedLevel1.setText(amountFormate1(StringUtils.roundDoublePlaces(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            // The reason card is hidden, though its text is still filled from the line's
            // Attribute10.
            holder.cvReason.setVisibility(View.GONE);

            holder.tvReasons.setText("" + trxDetailsDO.Attribute10);

            // The lookup gives null for a code not in hmImages, and "" + null makes the path end
            // in the text "null"; the error drawable covers a failed load.
            Glide.with(requireContext())
                    .load("https://inet.portal.example/HMISEmpower/" + hmImages.get(trxDetailsDO.MaterialCode))
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivProductImage);
        }

        private void refresh() {
            notifyDataSetChanged();
        }

        private void refresh(ArrayList<TrxDetailsDO> trxDetailsDOS) {
            this.trxDetailsDOS = trxDetailsDOS;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // A null or empty list counts as 0, so the adapter can be given null without failing
            // here.
            if (trxDetailsDOS != null && trxDetailsDOS.size() > 0) {
                return trxDetailsDOS.size();
            }
            return 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView od_PriceUsedLevel1, od_QuantityBU, od_ItemCode, itemDescription, tvReasons;
            CardView cvReason;
            ImageView ivProductImage;

            ViewHolder(View view) {
                super(view);
                od_PriceUsedLevel1 = view.findViewById(R.id.od_PriceUsedLevel1);
                od_QuantityBU = view.findViewById(R.id.od_QuantityBU);
                od_ItemCode = view.findViewById(R.id.od_ItemCode);
                itemDescription = view.findViewById(R.id.itemDescription);
                ivProductImage = view.findViewById(R.id.ivProductImage);
                cvReason = view.findViewById(R.id.cvReason);
                tvReasons = view.findViewById(R.id.tvReasons);
            }
        }
    }

    /**
     * Formats an amount with two decimals and digit grouping. DecimalFormat uses only the last
     * grouping interval, which here is the three digits of "##0". So 1234567.5 becomes
     * "1,234,567.50" and 0 becomes "0.00", using the default locale's symbols.
     */
    public String amountFormate1(double Amount) {
        NumberFormat format = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        return format.format(Amount);
    }
}
