/*
 * Shows one transaction header passed in the arguments under TrxHeaderDO, with its totals,
 * approval badge, PO number, image and detail lines, and lets the user approve or reject it.
 * onViewCreated finds the views, installs an empty adapter and fills the screen through BindData.
 * For a real header it also fetches the material master so rows can show images. Approve opens a
 * confirmation at once, while reject first collects a reason into Remarks. The base class's yes
 * callback routes by tag to postOrder, which stamps the header's status, serializes it and posts
 * it. loadPriceAPI and updatePrices reprice the lines from a service, rewrite the header totals
 * and rebind.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Initialize fills the view fields, and BindData, the click handlers and the network callbacks
 * read them, so Initialize must run before any of those.
 */
public class ReturnOrderDetailsApprovalFragment extends BaseFragment {
    /**
     * Set in onAttach and used for the toasts, the dialogs and the AndroidNetworking.initialize
     * calls, including inside network callbacks.
     */
    Context context;
    Main2Activity main2Activity;
    TrxHeaderDO headerDO;
    /**
     * loadImages and postOrder share this progress dialog; postOrder dismisses any one still
     * showing before it replaces the field.
     */
    ProgressDialog loading;
    /**
     * Maps an item code to an image path from the material master. The adapter looks it up by each
     * row's MaterialCode and appends the result to the server base path.
     */
    HashMap<String, String> hmImages = new HashMap<>();
    public LayoutInflater inflater;
    RecyclerView recycle_view;
    TextView PO_OrderType, tvBillingstatus, os_totalOrders, os_pendingdelivery, os_draft, os_collected, os_TrxCode, os_TotalAmount,
            os_CreatedOn, no_data,
            tvHeader, btnApprove, btnReject, od_OtherDiscount, od_TotalAmount, od_TotalTAXAmount, od_poNumber, os_UserTypeName;
    CardView cvShipAddress, pending, completed;
    LinearLayout od_details, od_details_show, llPoLayout;
    PO_OrderSummaryDetails po_orderSummaryDetails;
    TextView od_address;
    /**
     * Expand state for the details section: true means the next tap on od_details_show expands it.
     */
    boolean show = true;
    ImageView od_arrowup, od_arrowdown, ivPoImage;
    EditText etSearch, etrejectregion;
    /**
     * Rejection reason typed in the reject popup. prepareJsonToPost copies it into Attribute17 for
     * a rejection and clears it for an approval.
     */
    String Remarks = "";

    /**
     * Inflates the same layout that onCreateView inflates.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_order_details_approval, parent, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_order_details_approval, rootView, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is Main2Activity, and popBack relies on this reference.
        main2Activity = (Main2Activity) requireActivity();
        // Without this argument headerDO stays null and the screen shows the empty state.
        if (getArguments() != null && getArguments().getSerializable("TrxHeaderDO") != null)
            headerDO = (TrxHeaderDO) getArguments().getSerializable("TrxHeaderDO");

        // Initialize must run first, because the next lines use recycle_view and BindData uses the
        // other views.
        Initialize(view);
        recycle_view.setLayoutManager(new LinearLayoutManager(requireContext()));
        // The adapter starts with an empty list so that BindData can call refresh on it in both of
        // its branches.
        po_orderSummaryDetails = new PO_OrderSummaryDetails(new ArrayList<>());
        recycle_view.setAdapter(po_orderSummaryDetails);
        cvShipAddress.setVisibility(View.GONE);
        tvHeader.setText("Return Order ");
        if (headerDO != null) {
            BindData(true);
            // Images are fetched only for a real header. Rows bound before they arrive get a path
            // ending in null until refresh rebinds them.
            loadImages();
        } else
            BindData(false);
    }

    /**
     * Requests prices for every detail line of headerDO, which must be non-null, and passes the
     * parsed reply to updatePrices. The progress dialog here is a local, separate from the loading
     * field, and it is dismissed on success, on parse failure and on network error alike.
     */
    public void loadPriceAPI() {
        // PreparePriceAPIData returns {} with no IN_ITAB key when the line list is null or empty.
        JSONObject jsonObject = PreparePriceAPIData(headerDO.arrTrxDetailsDOs);
        Log.d("Price jsonObject", "PriceAPI: " + jsonObject.toString());
        Log.d("Price jsonObject", "PriceAPI:Request:  " + "https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPPrice?jsondata=" + jsonObject.toString());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.enableLogging();
        // initialize runs again on every request, using the attached context.
        AndroidNetworking.initialize(context);
        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPPrice")
                .addBodyParameter("jsondata", jsonObject.toString())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        // strip the SOAP XML wrapper around the JSON payload
                        if (response.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>")) {
                            response = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");
                        }
                        if (response.contains("<string xmlns=\"http://tempuri.org/\">")) {
                            response = response.replace("<string xmlns=\"http://tempuri.org/\">", "");
                        }
                        if (response.contains("</string>")) {
                            response = response.replace("</string>", "");
                        }
                        Log.d("Price jsonObject", "PriceAPI:Response:  " + response);
                        // Gson maps the remaining text to PriceApiDO. Malformed JSON throws and
                        // lands in the catch, which only dismisses the dialog and logs the error.
                        Gson gson = new Gson();
                        try {
                            PriceApiDO pado = gson.fromJson(response, PriceApiDO.class);
                            // Gson returns null for empty input, and in that case prices and
                            // totals stay unchanged.
                            if (pado != null) {
                                updatePrices(pado);
                            }
                            loading.dismiss();
                        } catch (Exception ex) {
                            loading.dismiss();
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // A failed request leaves every price and total untouched.
                        Log.d("Price jsonObject", "PriceAPI:anError:  " + anError.getErrorBody());
                        Toast.makeText(context, "Price API : Error occured " + anError, Toast.LENGTH_SHORT).show();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Copies each matching price row onto the detail lines and rebuilds the header totals as sums
     * of quantity times unit amount. Example: one line with quantityBU 2, price 100, unit discount
     * -5 and unit tax 9 gives NetPrice 200 and GST 18. Its Discount of -10 is flipped to 10, so
     * TotalPrice is 200 - 10 + 18 = 208.
     */
    public void updatePrices(PriceApiDO pado) {
        // String literals are interned, so any block that synchronizes on this same literal shares
        // this lock.
        synchronized ("priceAPI") {
            // The totals are fields that the loops below add into, so they are reset before each
            // run.
            NetPrice = 0;
            Discount = 0;
            GST = 0;
            TotalPrice = 0;
            // The nested loops match reply rows to lines by material code, ignoring case. A line
            // is added once for each reply row that carries its code, and lines with no match add
            // nothing. MaterialCode must be non-null or equalsIgnoreCase throws.
            for (PriceOUTITAB pqlo : pado.oUT_ITAB) {
                for (TrxDetailsDO tddo : headerDO.arrTrxDetailsDOs) {
                    if (tddo.MaterialCode.equalsIgnoreCase(pqlo.mATNR)) {
                        tddo.priceUsedLevel1 = pqlo.kBETR_ZP77;
                        tddo.priceDefaultLevel1 = pqlo.kBETR_ZP00;
                        tddo.unitDiscountAmount = (float) pqlo.kBETR_ZD08;
                        // The per-line discount keeps its sign here. Only the header total is made
                        // positive below, and getProductDetailsNewJSON flips the line value when
                        // serializing.
                        tddo.unitDiscountAmount = StringUtils.roundFloat(tddo.unitDiscountAmount, 2);
                        tddo.taxAmount = (float) pqlo.kWETR_TAX;
                        tddo.taxAmount = StringUtils.roundDoublePlaces(tddo.taxAmount, 2);
                        // A reply value of 0.18 is stored here as 18.
                        tddo.taxPercentage = (float) pqlo.kBETR_TAX * 100;
                        NetPrice = NetPrice + tddo.quantityBU * tddo.priceUsedLevel1;
                        Discount = Discount + (tddo.quantityBU * tddo.unitDiscountAmount);
                        GST = GST + tddo.quantityBU * tddo.taxAmount;
                    }
                }

            }
            // Discounts can arrive negative, so the header stores the magnitude and the total
            // subtracts it.
            if (Discount < 0)
                Discount = -Discount;

            NetPrice = StringUtils.roundDoublePlaces(NetPrice, 2);
            Discount = StringUtils.roundDoublePlaces(Discount, 2);
            GST = StringUtils.roundDoublePlaces(GST, 2);
            // The total is net minus discount plus tax, rounded again after combining the already
            // rounded parts.
            TotalPrice = StringUtils.roundDoublePlaces((NetPrice - Discount + GST), 2);
            // The header now holds the new totals, which BindData and the approval JSON both read.
            headerDO.totalAmount = NetPrice;
            headerDO.totalDiscountAmount = Discount;
            headerDO.totalTAXAmount = GST;
            Log.d("Price TotalPrice", "TotalPrice: " + TotalPrice + "=" + NetPrice + "-" + Discount + "+" + GST);
            // BindData below replaces these raw texts with its formatted amounts.
            os_TotalAmount.setText("" + TotalPrice);

            od_TotalAmount.setText("" + headerDO.totalAmount);
            od_OtherDiscount.setText("" + headerDO.totalDiscountAmount);
            od_TotalTAXAmount.setText("" + headerDO.totalTAXAmount);

            // Rebinding also refreshes the list so the new unit prices appear in the rows.
            BindData(true);
        }
    }

    /**
     * Builds {"IN_ITAB":[...]} with one object per detail line. Each object repeats the header's
     * ship-to, organization, document type, office and bill-to codes beside the line's material
     * code, and BZIRK and VKAUS are sent empty. A JSONException stops the loop, and the partly
     * filled array is then never attached.
     */
    public JSONObject PreparePriceAPIData(ArrayList<TrxDetailsDO> trxDetailsDOS) {
        JSONObject jsonConfigObj = new JSONObject();
        JSONArray jsonInItabMainArray = new JSONArray();
        if (trxDetailsDOS != null && trxDetailsDOS.size() > 0) {
            try {
                for (TrxDetailsDO trxDetailsDO : trxDetailsDOS) {
                    JSONObject jsonInItabObj = new JSONObject();
                    jsonInItabObj.put("KUNAG", headerDO.ShipToCode);
                    jsonInItabObj.put("BZIRK", "");
                    jsonInItabObj.put("VKORG", headerDO.orgCode);
                    jsonInItabObj.put("AUART", headerDO.SalesDocumentType);
                    jsonInItabObj.put("VKBUR", headerDO.SalesOfficeCode);
                    jsonInItabObj.put("KUNWE", headerDO.BillToCode);
                    jsonInItabObj.put("MATNR", trxDetailsDO.MaterialCode);
                    jsonInItabObj.put("VKAUS", "");
                    jsonInItabMainArray.put(jsonInItabObj);
                }
                jsonConfigObj.put("IN_ITAB", jsonInItabMainArray);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        return jsonConfigObj;
    }


    /**
     * Working totals written by updatePrices. BindData computes its own displayed total from
     * headerDO instead.
     */
    double NetPrice = 0, Discount = 0, GST = 0, TotalPrice = 0;

    /**
     * Fills every header view from headerDO when is is true, or shows an empty state when it is
     * false. Both paths end by deciding whether approve and reject are offered. When is is true,
     * headerDO and its createdOn and Attribute10 must be non-null.
     */
    private void BindData(boolean is) {
        if (is) {
            // Shows the text before the first space of createdOn, or all of it when there is no
            // space.
            os_CreatedOn.setText(headerDO.createdOn.split(" ")[0]);
            os_TrxCode.setText(headerDO.trxCode);
            // Example: totalAmount 200, totalDiscountAmount 10 and totalTAXAmount 18 give 208,
            // which is shown as 208.00.
            double dismount = headerDO.totalAmount - headerDO.totalDiscountAmount;
            double total = dismount + headerDO.totalTAXAmount;
            os_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(total, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            PO_OrderType.setVisibility(View.VISIBLE);
            // trxType 3 labels a PO order and 4 a return order; any other type hides the label.
            if (headerDO.trxType == 3) {
                PO_OrderType.setText("PO Order");
            } else if (headerDO.trxType == 4) {
                PO_OrderType.setText("Return Order");
            } else {
                PO_OrderType.setVisibility(View.GONE);
            }
            // Attribute10 "0" or "3" is shown as approved, "1" as pending and "2" or "4" as rejected.
            // Anything else, including empty, is shown as pending.
            if (headerDO.Attribute10.equalsIgnoreCase("0") || headerDO.Attribute10.equalsIgnoreCase("3")) {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.color_dark_green));
                tvBillingstatus.setText("Approved");
            } else if (headerDO.Attribute10.equalsIgnoreCase("1")) {
                tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
                tvBillingstatus.setText("Pending");
            } else if (headerDO.Attribute10.equalsIgnoreCase("2") || headerDO.Attribute10.equalsIgnoreCase("4")) {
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
            // The PO row appears only for a non-empty lPOCode.
            if (headerDO.lPOCode != null && !headerDO.lPOCode.isEmpty()) {
                llPoLayout.setVisibility(View.VISIBLE);
                od_poNumber.setText(headerDO.lPOCode);
            } else {
                llPoLayout.setVisibility(View.GONE);
            }
            // Attribute13 is used as a server-relative image path. Glide shows no_image both as
            // the placeholder and as the error image.
            if (headerDO.Attribute13 != null && !headerDO.Attribute13.isEmpty()) {
                Glide.with(requireContext())
                        .load("https://portal.example/HMISEmpower/" + headerDO.Attribute13)
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(ivPoImage);
                ivPoImage.setVisibility(View.VISIBLE);
            } else {
                ivPoImage.setVisibility(View.GONE);
            }
            // Details start collapsed on each bind, and the listener below toggles them using the
            // show flag.
            od_details.setVisibility(View.GONE);
            // The listener is set again on every bind and replaces the previous one.
            od_details_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
            // Points the adapter at the header's own line list, not a copy, so later edits to
            // those lines show on the next refresh.
            po_orderSummaryDetails.refresh(headerDO.arrTrxDetailsDOs);
        } else {
            // Empty state for when no header was passed in the arguments.
            os_CreatedOn.setText("Null");
            os_TrxCode.setText("Null");
            os_TotalAmount.setText(amountFormate1(StringUtils.roundDoublePlaces(0, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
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
            // These later lines overwrite the No Data badge, so the empty state reads Pending.
            tvBillingstatus.setBackgroundColor(getResources().getColor(R.color.orange));
            tvBillingstatus.setText("Pending");

            po_orderSummaryDetails.refresh(new ArrayList<>());
        }
        // Actions are offered only for a header whose Attribute10 is empty or 1. The values 0, 2,
        // 3 and 4, any other value and a missing header all hide both buttons.
        if (headerDO != null && (headerDO.Attribute10.isEmpty() || headerDO.Attribute10.equalsIgnoreCase("1"))) {
            btnApprove.setVisibility(View.VISIBLE);
            btnReject.setVisibility(View.VISIBLE);
        } else {
            btnApprove.setVisibility(View.GONE);
            btnReject.setVisibility(View.GONE);
        }


    }


    /**
     * Looks up the views in the inflated layout and wires the action buttons. Approve goes
     * straight to a confirmation, while reject first asks for a reason.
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
        // The tag Approval must match the string that onButtonYesClick compares against.
        btnApprove.setOnClickListener(view1 -> showCustomDialog(context, "Alert !", "Are you sure you want to approve ? ", "Yes", "No", "Approval", true));
        btnReject.setOnClickListener(view1 -> Rejectpopup(context));
    }

    /**
     * Shows a popup with a reason field and closes any dialog already open first, because
     * customDialog holds one dialog at a time. Pressing OK with blank or whitespace-only text
     * re-shows the popup with a toast. Otherwise the text is saved in Remarks and a confirmation
     * tagged Reject follows.
     */
    public void Rejectpopup(Context context) {
        if (customDialog != null && customDialog.isShowing())
            customDialog.dismiss();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Width is the stored display width less 60 pixels, or 260 when no width was stored.
        int width = preferences.getInt(Preference.DEVICE_DISPLAY_WIDTH, 320) - 60;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent because the dialog supplies its own window.
        @SuppressLint("InflateParams") View dialogView = inflater.inflate(R.layout.custom_common_popup_sub_reject, null);
        customDialog = new CustomDialog(context, dialogView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.show();
        Button btnOKPopup = dialogView.findViewById(R.id.btnOKPopup);
        etrejectregion = dialogView.findViewById(R.id.etrejectregion);
        etrejectregion.setVisibility(View.VISIBLE);
        btnOKPopup.setText("OK");
        btnOKPopup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (customDialog != null && customDialog.isShowing())
                    customDialog.dismiss();
                // The check uses the trimmed text, but Remarks below stores the untrimmed text.
                if (TextUtils.isEmpty(etrejectregion.getText().toString().trim())) {
                    Toast.makeText(v.getContext(), "Please Enter Reason", Toast.LENGTH_SHORT).show();
                    // The dialog was dismissed just above, so it is shown again for another try.
                    customDialog.show();
                } else {
                    Remarks = String.valueOf(etrejectregion.getText());
                    if (customDialog != null && customDialog.isShowing())
                        customDialog.dismiss();
                    showCustomDialog(context, "Alert !", "Are you sure you want to Reject ? ", "Yes", "No", "Reject", true);
                }
            }
        });
    }

    /**
     * Runs for the yes button of showCustomDialog, with from set to the tag passed there. Approval
     * posts an approval and Reject posts a rejection. Any other tag does only what the base class
     * does.
     */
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
     * Serializes headerDO with the chosen status and posts it as the jsonData form field. On any
     * reply the raw response text is shown in a toast and the screen goes back. On error a server
     * error dialog appears and the user stays on this screen.
     */
    private void postOrder(boolean tof) {
        // Building the body also writes the new status and remarks into headerDO itself.
        String json = prepareJsonToPost(headerDO, tof);
        // loading is shared with loadImages, so a dialog left from that call is closed before this
        // one takes the field.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        // The dialog cannot be cancelled, so the user waits for the reply.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.initialize(context);

        AndroidNetworking.post("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SalesOrderDataApproval")
                .addBodyParameter("jsonData", json)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("postPO_Order", "postPO_Order Response " + response);
                        Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
                        // Leaves the screen whatever the reply text says, because the response is
                        // not parsed for success.
                        popBack();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError e) {
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Approve writes status 3 and clears Remarks, while reject writes 4 and keeps the reason. Both
     * are written into thdo before serializing, so the caller's header changes too. By BindData's
     * mapping, 3 then reads as Approved and 4 as Rejected. Returns null if building the array
     * throws.
     */
    public String prepareJsonToPost(TrxHeaderDO thdo, boolean tof) {
        ArrayList<TrxHeaderDO> trxHeaderDOS;
        String approvalstatus;
        if (tof) {
            Remarks = "";
            approvalstatus = "3";
        } else
            approvalstatus = "4";
        thdo.Attribute10 = "" + approvalstatus;
        thdo.Attribute17 = Remarks;
        // Wrapped in a one-element list so the list serializer can be reused.
        trxHeaderDOS = new ArrayList<>();
        trxHeaderDOS.add(thdo);
        String jsonString = null;
        try {
            // For this single header the result is a one-element array of the form
            // [{"TrxHeader":{...}}].
            jsonString = prepareJsonToPost(trxHeaderDOS).toString();
        } catch (JSONException ignored) {
        }
        return jsonString;
    }


    /*
        Convert the transaction data into json
    * */
    public JSONArray prepareJsonToPost(ArrayList<TrxHeaderDO> trxHeaderDOS) throws JSONException {
        // Each header is wrapped as {"TrxHeader": header object} inside the returned array.
        JSONArray array = new JSONArray();
        JSONObject configDatObj = new JSONObject();
        UserPref.i().getUser_Type();
        for (TrxHeaderDO trxHeaderDO : trxHeaderDOS) {
            JSONObject jsonOuterObj = new JSONObject();
            // Per-field errors, including an unsupported encoding, are only logged. The header is
            // still added with whatever fields were set before the failure.
            try {
                // Most values are forced to strings with + "", so a null field is sent as the text
                // null.
                jsonOuterObj.put("AppTrxId", trxHeaderDO.appTrxId + "");
                jsonOuterObj.put("ClientCode", "" + trxHeaderDO.clientCode);
                jsonOuterObj.put("CreatedOn", "" + trxHeaderDO.createdOn);
                jsonOuterObj.put("CurrencyCode", "" + trxHeaderDO.currencyCode);
                jsonOuterObj.put("DeliveryDate", "" + trxHeaderDO.deliveryDate);
                // FinalAmount, PaymentCode, SettlementCode and TrxSequence are sent as fixed
                // values, not taken from the header.
                jsonOuterObj.put("FinalAmount", "0");
                // Text fields are URL-encoded before going into the JSON, so spaces become + and
                // non-ASCII characters become percent escapes. FreeNote uses the one-argument
                // encode with the platform default charset, while the others name UTF-8.
                jsonOuterObj.put("FreeNote", "" + URLEncoder.encode(trxHeaderDO.freeNote + "") );
                jsonOuterObj.put("JourneyCode", "" + trxHeaderDO.journeyCode);
                jsonOuterObj.put("LPOCode", URLEncoder.encode(trxHeaderDO.lPOCode != null ? trxHeaderDO.lPOCode : "", "UTF-8") + "");
                jsonOuterObj.put("OrgCode", "" + trxHeaderDO.orgCode);
                jsonOuterObj.put("PaymentCode", "");
                jsonOuterObj.put("PaymentType", trxHeaderDO.paymentType);
                jsonOuterObj.put("PreTrxCode", trxHeaderDO.preTrxCode + "");
                jsonOuterObj.put("PrintingTimes", trxHeaderDO.printingTimes);
                jsonOuterObj.put("ReferenceCode", trxHeaderDO.referenceCode + "");
                jsonOuterObj.put("RemainingAmount", trxHeaderDO.remainingAmount);
                jsonOuterObj.put("SalesmanSignature", URLEncoder.encode(trxHeaderDO.salesmanSignature + "", "UTF-8") + "");
                jsonOuterObj.put("SettlementCode", "");
                jsonOuterObj.put("TRXStatus", trxHeaderDO.trxStatus);
                jsonOuterObj.put("TotalAmount", trxHeaderDO.totalAmount);
                jsonOuterObj.put("TotalDiscountAmount", trxHeaderDO.totalDiscountAmount);
                jsonOuterObj.put("TotalTAXAmount", trxHeaderDO.totalTAXAmount);
                jsonOuterObj.put("TrxCode", "" + trxHeaderDO.trxCode);
                jsonOuterObj.put("TrxDate", trxHeaderDO.trxDate + "");
                // ApprovedDate reuses trxDate.
                jsonOuterObj.put("ApprovedDate", trxHeaderDO.trxDate + "");
                jsonOuterObj.put("TrxReasonCode", trxHeaderDO.trxReasonCode + "");
                jsonOuterObj.put("TrxSequence", "");
                jsonOuterObj.put("TrxType", trxHeaderDO.trxType);
                jsonOuterObj.put("OrderType", trxHeaderDO.orderType);
                jsonOuterObj.put("OrderSubType", trxHeaderDO.orderSubType);
                jsonOuterObj.put("UserCode", trxHeaderDO.userCode + "");
                jsonOuterObj.put("UserCreditAccountCode", trxHeaderDO.userCreditAccountCode + "");
                jsonOuterObj.put("VisitCode", trxHeaderDO.visitCode + "");
                // VisitID is always sent as 0.0.
                jsonOuterObj.put("VisitID", 0.0);
                jsonOuterObj.put("TripDate", trxHeaderDO.tripDate + "");

                // Attribute1 to Attribute17 carry header fields under numbered names. Attribute10
                // holds the status set in prepareJsonToPost and Attribute17 holds the reason.
                jsonOuterObj.put("Attribute1", trxHeaderDO.ShipToCode);
                jsonOuterObj.put("Attribute2", trxHeaderDO.ShippingAddress + "");
                jsonOuterObj.put("Attribute3", trxHeaderDO.BillToCode);
                jsonOuterObj.put("Attribute4", trxHeaderDO.BillToAddress1 + "");
                jsonOuterObj.put("Attribute5", trxHeaderDO.SalesDocumentType);
                jsonOuterObj.put("Attribute6", trxHeaderDO.SalesOfficeCode);
                jsonOuterObj.put("Attribute7", trxHeaderDO.DistributionChannel);
                jsonOuterObj.put("Attribute8", trxHeaderDO.SalesGroup);
                jsonOuterObj.put("Attribute9", trxHeaderDO.Attribute9);
                jsonOuterObj.put("Attribute10", trxHeaderDO.Attribute10);
                jsonOuterObj.put("Attribute11", trxHeaderDO.PBCCode);
                jsonOuterObj.put("Attribute12", trxHeaderDO.Attribute12);
                jsonOuterObj.put("Attribute13", trxHeaderDO.lPOCodeImage);
                jsonOuterObj.put("Attribute14", trxHeaderDO.PJPCode);
                jsonOuterObj.put("Attribute15", trxHeaderDO.lPOCodeImageName);
                jsonOuterObj.put("Attribute16", trxHeaderDO.totalNsrValue);
                jsonOuterObj.put("Attribute17", trxHeaderDO.Attribute17);
                // The lines go in as a nested array under TrxDetailDco.
                JSONArray productDetailsArray = getProductDetailsNewJSON(trxHeaderDO.arrTrxDetailsDOs, trxHeaderDO);
                jsonOuterObj.put("TrxDetailDco", productDetailsArray);

            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            configDatObj.put("TrxHeader", jsonOuterObj);
            array.put(configDatObj);
        }
        return array;
    }

    /*
        Create Json Array for product details
    * */
    private static JSONArray getProductDetailsNewJSON(ArrayList<TrxDetailsDO> trxDetailsDOS, TrxHeaderDO trxHeaderDO) {
        // Builds one object per detail line; null or empty input gives an empty array.
        JSONArray jsonArray = new JSONArray();
        if (trxDetailsDOS != null && trxDetailsDOS.size() > 0) {
            for (TrxDetailsDO trxDetailsDO : trxDetailsDOS) {
                // The try covers one line at a time, so a line that throws is left out and the
                // rest are still sent.
                try {
                    JSONObject jsonInItabObj = new JSONObject();
                    jsonInItabObj.put("AffectedStock", "" + trxDetailsDO.affectedStock);
                    jsonInItabObj.put("ApprovedBU", trxDetailsDO.approvedBU);
                    jsonInItabObj.put("BasePrice", trxDetailsDO.basePrice);
                    jsonInItabObj.put("CalculatedDiscountAmount", trxDetailsDO.calculatedDiscountAmount);
                    jsonInItabObj.put("CalculatedDiscountPercentage", trxDetailsDO.calculatedDiscountPercentage);
                    // These values pass through StringUtils.getFloat on their text form instead of
                    // going in unchanged.
                    jsonInItabObj.put("CancelledQuantity", StringUtils.getFloat(trxDetailsDO.cancelledQuantity + ""));
                    jsonInItabObj.put("CollectedBU", trxDetailsDO.collectedBU);
                    jsonInItabObj.put("DistributionCode", "" + trxDetailsDO.distributionCode);
                    jsonInItabObj.put("ExpiryDate", "" + trxDetailsDO.expiryDate);
                    jsonInItabObj.put("FinalBU", StringUtils.getFloat(trxDetailsDO.finalBU + ""));
                    jsonInItabObj.put("InProcessQuantity", trxDetailsDO.inProcessQuantity);
                    // Null descriptions and batch codes are sent as empty text.
                    jsonInItabObj.put("ItemAltDescription", URLEncoder.encode(trxDetailsDO.itemAltDescription != null ? trxDetailsDO.itemAltDescription : "", "UTF-8") + "");
                    jsonInItabObj.put("ItemCode", "" + trxDetailsDO.itemCode);
                    // ItemDescription comes from MaterialDescription, the same field the list rows
                    // display.
                    jsonInItabObj.put("ItemDescription", URLEncoder.encode(trxDetailsDO.MaterialDescription != null ? trxDetailsDO.MaterialDescription : "", "UTF-8") + "");
                    jsonInItabObj.put("ItemGroupLevel5", "" + trxDetailsDO.itemGroupLevel5);
                    jsonInItabObj.put("ItemType", "" + trxDetailsDO.itemType);
                    jsonInItabObj.put("LineNo", trxDetailsDO.lineNo);
                    jsonInItabObj.put("OrgCode", "" + trxDetailsDO.orgCode);
                    jsonInItabObj.put("PriceDefaultLevel1", trxDetailsDO.priceDefaultLevel1);
                    jsonInItabObj.put("PriceUsedLevel1", trxDetailsDO.priceUsedLevel1);
                    jsonInItabObj.put("PriceUsedLevel2", trxDetailsDO.priceUsedLevel2);
                    jsonInItabObj.put("PriceUsedLevel3", trxDetailsDO.priceUsedLevel3);
                    jsonInItabObj.put("PromoID", StringUtils.getFloat(trxDetailsDO.promoID + ""));
                    jsonInItabObj.put("PromoType", "" + trxDetailsDO.promoType);
                    jsonInItabObj.put("QuantityBU", trxDetailsDO.quantityBU);
                    jsonInItabObj.put("MissedBU", trxDetailsDO.missedBU);

                    jsonInItabObj.put("QuantityLevel1", trxDetailsDO.quantityLevel1);
                    jsonInItabObj.put("QuantityLevel2", trxDetailsDO.quantityLevel2);
                    jsonInItabObj.put("QuantityLevel3", trxDetailsDO.quantityLevel3);
                    jsonInItabObj.put("Reason", "" + trxDetailsDO.reason);
                    jsonInItabObj.put("RelatedLineID", trxDetailsDO.relatedLineID);
                    jsonInItabObj.put("RequestedBU", trxDetailsDO.requestedBU);
                    jsonInItabObj.put("ShippedQuantity", trxDetailsDO.shippedQuantity);
                    jsonInItabObj.put("SuggestedBU", trxDetailsDO.suggestedBU);
                    jsonInItabObj.put("TRXStatus", trxDetailsDO.trxStatus);
                    jsonInItabObj.put("TaxPercentage", trxDetailsDO.taxPercentage);
                    jsonInItabObj.put("TaxAmount", trxDetailsDO.taxAmount);
                    // TaxType is fixed at 0 and UOM at pcs for every line.
                    jsonInItabObj.put("TaxType", 0);
                    // The discount is sent as a magnitude, and the sign change is written back to
                    // the line, so after this call the line itself holds the positive value.
                    if (trxDetailsDO.unitDiscountAmount < 0)
                        trxDetailsDO.unitDiscountAmount = -trxDetailsDO.unitDiscountAmount;
                    jsonInItabObj.put("TotalDiscountAmount", trxDetailsDO.unitDiscountAmount);
                    jsonInItabObj.put("TotalDiscountPercentage", trxDetailsDO.totalDiscountPercentage);
                    // TrxCode comes from the header, so every line carries its parent's code.
                    jsonInItabObj.put("TrxCode", "" + trxHeaderDO.trxCode);
                    jsonInItabObj.put("TrxReasonCode", "" + trxDetailsDO.trxReasonCode);
                    jsonInItabObj.put("UOM", "pcs");
                    jsonInItabObj.put("UserDiscountAmount", trxDetailsDO.userDiscountAmount);
                    jsonInItabObj.put("UserDiscountPercentage", trxDetailsDO.userDiscountPercentage);
                    jsonInItabObj.put("CreatedOn", trxDetailsDO.createdOn);
                    jsonInItabObj.put("BatchNumber", URLEncoder.encode(trxDetailsDO.batchCode != null ? trxDetailsDO.batchCode : "", "UTF-8") + "");

                    jsonInItabObj.put("Attribute1", trxDetailsDO.StorageLocation);
                    jsonInItabObj.put("Attribute2", trxDetailsDO.nsrValue);
                    jsonInItabObj.put("Attribute3", trxDetailsDO.Attribute3 != null ? trxDetailsDO.Attribute3 : "");
                    jsonArray.put(jsonInItabObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /**
     * Goes back through the host activity after a post reply, using main2Activity set in
     * onViewCreated.
     */
    private void popBack() {
        main2Activity.onBackPressed();
    }


    //=======================LOAD IMAGES FROM SERVER URL===========================================

    private void loadImages() {
        // The progress dialog cannot be cancelled and stays until the material master arrives or
        // the request fails.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Fetches the whole material master, not only this order's items, and parses it into
        // ProductMasterDos.
        AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetMaterialMaster")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsObject(ProductMasterDos.class, new ParsedRequestListener<ProductMasterDos>() {
                    @Override
                    public void onResponse(ProductMasterDos response) {
                        // A later product with the same item code overwrites the earlier image
                        // path.
                        for (TrxDetailsDO tddo : response.Products) {
                            hmImages.put(tddo.itemCode, tddo.materialImageUrl);
                        }
                        // Rebinds the rows so they pick up the new image paths.
                        po_orderSummaryDetails.refresh();
                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On failure the map stays empty and the rows keep paths ending in null.
                        loading.dismiss();
                    }
                });
    }

    //======================Adapter==================================================

    public class PO_OrderSummaryDetails extends RecyclerView.Adapter<PO_OrderSummaryDetails.ViewHolder> {

        /**
         * Reference to the list being shown; refresh(list) swaps it without copying.
         */
        ArrayList<TrxDetailsDO> trxDetailsDOS;

        public PO_OrderSummaryDetails(ArrayList<TrxDetailsDO> trxDetailsDOS) {
            this.trxDetailsDOS = new ArrayList<>();
            this.trxDetailsDOS = trxDetailsDOS;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_cell, parent, false);
            vh = new ViewHolder(v);
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Each row shows the material code, description, base-unit quantity and formatted unit
            // price.
            TrxDetailsDO trxDetailsDO = trxDetailsDOS.get(position);
            holder.od_ItemCode.setText(trxDetailsDO.MaterialCode);
            holder.itemDescription.setText(trxDetailsDO.MaterialDescription);
            holder.od_QuantityBU.setText(Integer.toString(trxDetailsDO.quantityBU));
            holder.od_PriceUsedLevel1.setText(amountFormate1(StringUtils.roundDoublePlaces(trxDetailsDO.priceUsedLevel1, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));
            // The reason card is always shown and displays the line's Attribute10, with a null
            // value printed as null.
            holder.cvReason.setVisibility(View.VISIBLE);
            holder.tvReasons.setText(trxDetailsDO.Attribute10+"");

            // The image path comes from hmImages by MaterialCode. When it is absent the URL ends
            // with null, and no_image is both the placeholder and the error image.
            Glide.with(requireContext())
                    .load("https://portal.example/HMISEmpower/" + hmImages.get(trxDetailsDO.MaterialCode))
                    .placeholder(R.drawable.no_image)
                    .error(R.drawable.no_image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(holder.ivProductImage);
        }

        /**
         * Rebinds with the same list, which is used after the image paths change.
         */
        private void refresh() {
            notifyDataSetChanged();
        }

        /**
         * Replaces the shown list and rebinds every row.
         */
        private void refresh(ArrayList<TrxDetailsDO> trxDetailsDO) {
            this.trxDetailsDOS = trxDetailsDO;
            notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (this.trxDetailsDOS != null && this.trxDetailsDOS.size() > 0) ? this.trxDetailsDOS.size() : 0;
        }

        /**
         * Holds the row views, looked up once per inflated cell so that binding doesn't search for
         * them again.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView od_PriceUsedLevel1, od_QuantityBU, od_ItemCode, itemDescription,tvReasons;
            ImageView ivProductImage;
            CardView cvReason;

            ViewHolder(View itemView) {
                super(itemView);
                od_PriceUsedLevel1 = itemView.findViewById(R.id.od_PriceUsedLevel1);
                od_QuantityBU = itemView.findViewById(R.id.od_QuantityBU);
                od_ItemCode = itemView.findViewById(R.id.od_ItemCode);
                itemDescription = itemView.findViewById(R.id.itemDescription);
                ivProductImage = itemView.findViewById(R.id.ivProductImage);
                cvReason = itemView.findViewById(R.id.cvReason);
                tvReasons = itemView.findViewById(R.id.tvReasons);
            }
        }
    }


    /**
     * Adds nothing beyond the base class for the no button.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * Formats with two decimals and a group separator every three digits, because DecimalFormat
     * uses only the interval of the last group in the pattern. Example: 1234567.891 becomes
     * 1,234,567.89 and 0 becomes 0.00. The separators follow the default locale.
     */
    public String amountFormate1(double price) {
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        return formatter.format(price);
    }

}
