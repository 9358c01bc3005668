package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.CustomerDetailsListData;
import com.galdarix.hmisempower.winit.dataobject.CustomerSalesDo;
import com.galdarix.hmisempower.winit.dataobject.DMS_Stock_Do;
import com.galdarix.hmisempower.winit.dataobject.OUTITAB;
import com.galdarix.hmisempower.winit.dataobject.PriceApiDO;
import com.galdarix.hmisempower.winit.dataobject.PriceOUTITAB;
import com.galdarix.hmisempower.winit.dataobject.ShippingAddressDo;
import com.galdarix.hmisempower.winit.dataobject.StockApiDO;
import com.galdarix.hmisempower.winit.dataobject.StockListData;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CalendarUtils;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host must be a SalesOrderActivity: onViewCreated casts requireActivity() to it, and most
 * methods read its DealerTypeId, customer data or order state. Row removals are confirmed through
 * showCustomDialog with the "DeleteItem" tag, and onButtonYesClick acts on that same tag.
 */
public class ViewCart_Fragment extends BaseFragment {

    public LayoutInflater inflater;
    RecyclerView rvProductsList;
    TextView tvShippingDetails;
    SalesOrderActivity salesOrderActivity;
    ArrayList<TrxDetailsDO> arrOrderedList;
    TextView tvTotalPrice, tvGST, tvDiscount, tvNetPrice;
    CardView cvOptions, cvDealerDetails;
    Button btnCheckOut;
    Context context;
    TextView tvDealerDetails, tvTitle;
    /**
     * ShipToCode starts empty. It is set from the default customer entry in intializeControls and
     * again on each pick in the address dialog, and prepareSalesOrder writes it to the header.
     * DistributionChannel is overwritten by prepareArrayTrxDetails with the channel of the last
     * cart line found in hmStockList.
     */
    String SalesOffice = "", DistributionChannel = "", ShipToCode = "";
    TextView tvTitle2, tvlabelPD, tvlalbelNP, tvlabelPromoD, tvlabelGST, tvlalbelTP;
    TextView tvShippingAddress1, tvShippingAddress2, tvShippingtitle;
    Button btnCheckout1, btnContinue;

    /**
     * Passed as they are to OrderOverViewFragment by loadFragment; nothing in this class assigns
     * them after initialisation, so the overview receives 0 for both.
     */
    int TRX_TYPE = 0, TRX_SUB_TYPE = 0;

    CustomerSalesDo customerSalesDo;

    /**
     * Keyed by item code. onViewCreated replaces this empty map with the one from the arguments,
     * and prepareArrayTrxDetails copies each matching entry's storage location and distribution
     * channel onto the order line.
     */
    HashMap<String, StockListData> hmStockList = new HashMap<>();

    /**
     * Keyed by item code. The cart adapter puts the stored value back into the quantity field when
     * a line's quantityBU has dropped to zero or below.
     */
    private HashMap<String, Integer> hmDistinctModifiedItemQty;

    /**
     * Attached to every quantity field so that a lone value below 1 cannot be erased. filter
     * receives the inserted text and the current field contents; returning the current contents
     * puts the deleted character back, and returning null accepts the edit as typed.
     */
    InputFilter minTextFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            // Matches only a deletion (nothing inserted) from a one-character field whose number
            // is below 1. Example: with the field at "0", backspace gives an empty source and
            // destination "0"; 0 < 1, so "0" stays. With the field at "5", the check parses 5,
            // falls through, and the field empties.
            if (charSequence.length() == 0 && spanned.length() == 1 && Integer.parseInt(spanned.toString()) < 1) {
                return spanned;
            }
            return null;
        }
    };

    /**
     * Integer sum of nsrValue over all cart lines. prepareArrayTrxDetails rebuilds it from zero on
     * each run, and the header receives the result.
     */
    int totalNsrValue = 0;
    /**
     * Order totals, reset and recomputed by CalculateTotalPrice after quantity and price changes.
     * prepareSalesOrder copies them as they stand, so the header carries whatever the last
     * calculation produced.
     */
    double NetPrice = 0, Discount = 0, GST = 0, TotalPrice = 0;

    /**
     * Header most recently built by loadFragment and handed to the overview screen; draft saving
     * builds its own header and does not store it here.
     */
    TrxHeaderDO trxHeaderDO;

    CartViewAdapter cartViewAdapter;

    /**
     * Overwritten by AddressAdapter.refreshSelection with the Address text of the entry it marks
     * as selected.
     */
    String SelectedAddress = "Plot no 1, Sample Road, Sample Nagar, Sample City, Sample State, 000000.";
    /**
     * Built in onViewCreated from hashAddress group 0: addressess for dealer type "1" and
     * OrderToDetails for type "2". The address dialog itself lists the parallel
     * CustomerDetailsListData lists declared below.
     */
    List<ShippingAddressDo> addressess, OrderToDetails;
    /**
     * The lists the address dialog shows: addressessNew for the ship-to choice and
     * OrderToDetailsNew for the distributor choice. Each stays null unless onViewCreated ran the
     * matching dealer-type branch and hashAddress had a group 0.
     */
    List<CustomerDetailsListData> addressessNew, OrderToDetailsNew;
    CustomDialog customDialog;
    String addressTitle;

    public Preference preference;

    /**
     * Customer entries grouped by their isSoldTo value, built once in intializeControls. Group 1
     * supplies the bill-to, organisation and sold-to fields for the header and for the price
     * request. Group 0 supplies the selectable ship-to or distributor entries and the default
     * pick.
     */
    HashMap<Integer, ArrayList<CustomerDetailsListData>> hashAddress = new HashMap<>();

    /**
     * Inflates the cart layout without attaching it to the container, leaving attachment to the
     * fragment framework, and keeps the inflater in the public field.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_view_cart, container, false);
    }

    /**
     * Same layout and inflater handling as onCreateView, for the overridden
     * provideYourFragmentView hook.
     */
    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        this.inflater = inflater;

        return inflater.inflate(R.layout.fragment_view_cart, parent, false);
    }

    /**
     * Order matters here. salesOrderActivity must be set before intializeControls, which reads its
     * customer data and dealer type to build hashAddress. The views must be bound before
     * CalculateTotalPrice writes to them. The fragment must be created with arguments holding
     * "arrOrderList", "customerSalesDo", "hmStockList" and "hmDistinctModifiedItemQty".
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();

        preference = new Preference(requireContext());

        // This list object is shared: the cart adapter, the price and stock updates,
        // CalculateTotalPrice and prepareArrayTrxDetails all read and change the same TrxDetailsDO
        // instances in it.
        arrOrderedList = bundle.getParcelableArrayList("arrOrderList");

        customerSalesDo = (CustomerSalesDo) bundle.getSerializable("customerSalesDo");

        salesOrderActivity = (SalesOrderActivity) requireActivity();

        hmStockList = (HashMap<String, StockListData>) bundle.getSerializable("hmStockList");

        hmDistinctModifiedItemQty = (HashMap<String, Integer>) bundle.getSerializable("hmDistinctModifiedItemQty");

        TrxHeaderDO receivedHeader = bundle.getParcelable("trxHeaderDO");

        intializeControls(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());

        // The adapter constructor also stores a copy of the list in
        // salesOrderActivity.arrModifiedListTemp.
        cartViewAdapter = new CartViewAdapter(arrOrderedList);

        rvProductsList.setLayoutManager(layoutManager);
        rvProductsList.setAdapter(cartViewAdapter);

        cvOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowOptionsMenu();
            }
        });
        // cvDealerDetails is set GONE in intializeControls. When it is shown, its click opens the
        // distributor list whatever the dealer type.
        cvDealerDetails.setOnClickListener(v -> ShippingAddress("OrderTo"));
        tvShippingDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dealer type "1" picks a ship-to address and "2" picks a distributor; for any
                // other type the click does nothing.
                if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
                    ShippingAddress("ShipTo");
                } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {

                    ShippingAddress("OrderTo");
                }

            }
        });
        btnCheckOut.setOnClickListener(v -> loadFragment());
        // This first pass runs before any price has arrived. isPriceUpdated is still false, so
        // zero prices are not yet flagged, and an empty cart sends the activity back at once.
        CalculateTotalPrice();

        // Dealer type "1": every entry of hashAddress group 0 becomes a ship-to choice. For this
        // type, group 0 holds every customer entry in input order, sold-to entries included, so
        // the default first entry can be a sold-to one.
        if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {

            addressess = new ArrayList<ShippingAddressDo>();

            addressessNew = new ArrayList<CustomerDetailsListData>();

            ArrayList<CustomerDetailsListData> CustomeraddressA = hashAddress.get(0);
            if (CustomeraddressA != null) {
                for (CustomerDetailsListData customerDetailsListData : CustomeraddressA) {

                    ShippingAddressDo shippingAdress = new ShippingAddressDo();

                    shippingAdress.isSelected = false;
                    // Address text format, shared by both branches and by the bill-to string: a
                    // leading space, then name, sales district, city, sales office description,
                    // region description and postal code, joined by ", ". Example: name A,
                    // district D, city C, office O, region R and code 1 give " A, D, C, O, R, 1".
                    shippingAdress.Address = " " + customerDetailsListData.CustomerName + ", "
                            + customerDetailsListData.SalesDistrict + ", "
                            + customerDetailsListData.City + ", "
                            + customerDetailsListData.SalesOfficeDesc + ", "
                            + customerDetailsListData.RegionDesc + ", "
                            + customerDetailsListData.PostalCode;
                    // Written onto the entry itself because AddressAdapter displays
                    // CustomerDetailsListData.Address, not the ShippingAddressDo copy.
                    customerDetailsListData.Address = " " + customerDetailsListData.CustomerName + ", "
                            + customerDetailsListData.SalesDistrict + ", "
                            + customerDetailsListData.City + ", "
                            + customerDetailsListData.SalesOfficeDesc + ", "
                            + customerDetailsListData.RegionDesc + ", "
                            + customerDetailsListData.PostalCode;

                    shippingAdress.SalesOffice = customerDetailsListData.SalesOffice;
                    shippingAdress.ShipToCode = customerDetailsListData.CustomerNumber;

                    addressess.add(shippingAdress);
                    addressessNew.add(customerDetailsListData);
                }
                // Fetch prices, then SAP stock for ShipTo customers (ASM)
                PriceAPI(CustomeraddressA.get(0));
                // Both requests are asynchronous and each shows its own progress dialog, so their
                // responses may be applied in either order. Only the price response affects the
                // checkout gate.
                StockAPI(CustomeraddressA.get(0));
            }

        }
        else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) { //RSO
            OrderToDetails = new ArrayList<ShippingAddressDo>();

            OrderToDetailsNew = new ArrayList<CustomerDetailsListData>();

            // Dealer type "2": here group 0 holds only the entries whose isSoldTo is 0, and each
            // one is offered as a distributor.
            ArrayList<CustomerDetailsListData> CustomerdetailsA = hashAddress.get(0);
            if (CustomerdetailsA != null) {

                isPriceUpdated = true;

                for (CustomerDetailsListData customerDetailsListData : CustomerdetailsA) {
                    ShippingAddressDo shippingAdress = new ShippingAddressDo();
                    shippingAdress.isSelected = false;
                    shippingAdress.Address = " " + customerDetailsListData.CustomerName + ", "
                            + customerDetailsListData.SalesDistrict + ", "
                            + customerDetailsListData.City + ", "
                            + customerDetailsListData.SalesOfficeDesc + ", "
                            + customerDetailsListData.RegionDesc + ", "
                            + customerDetailsListData.PostalCode;
                    customerDetailsListData.Address = " " + customerDetailsListData.CustomerName + ", "
                            + customerDetailsListData.SalesDistrict + ", "
                            + customerDetailsListData.City + ", "
                            + customerDetailsListData.SalesOfficeDesc + ", "
                            + customerDetailsListData.RegionDesc + ", "
                            + customerDetailsListData.PostalCode;
                    shippingAdress.SalesOffice = customerDetailsListData.SalesOffice;
                    shippingAdress.ShipToCode = customerDetailsListData.CustomerNumber;
                    // Only the distributor branch records the customer name as Distributor.
                    shippingAdress.Distributor = customerDetailsListData.CustomerName;

                    OrderToDetails.add(shippingAdress);
                    OrderToDetailsNew.add(customerDetailsListData);

                }
                // PriceAPI clears isPriceUpdated before sending, so checkout stays blocked until
                // updatePrices has applied the response.
                PriceAPI(CustomerdetailsA.get(0));
                // Distributors get stock from the DMS service. It is queried with the entry's
                // SoldToCustomer and a comma-joined list of item codes, not with one row per line.
                DMS_StockAPI(CustomerdetailsA.get(0));
            }

        }


    }

    /**
     * Binds the views and groups the activity's customer entries into hashAddress. It then shows
     * the first group-0 entry as the default delivery choice and copies that entry's SalesOffice
     * and CustomerNumber into the fields used for the order.
     */
    private void intializeControls(View view) {
        tvShippingDetails = view.findViewById(R.id.tvShippingDetails);
        tvShippingDetails.setTypeface(AppConstants.Montserrat_SemiBold);

        tvNetPrice = view.findViewById(R.id.tvNetPrice);
        tvDiscount = view.findViewById(R.id.tvDiscount);
        tvGST = view.findViewById(R.id.tvGST);
        tvTotalPrice = view.findViewById(R.id.tvTotalPrice);

        cvOptions = view.findViewById(R.id.cvOptions);
        cvDealerDetails = view.findViewById(R.id.cvDealerDetails);
        btnCheckOut = view.findViewById(R.id.btnCheckOut);

        cvDealerDetails.setVisibility(View.GONE);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setTypeface(AppConstants.Montserrat_SemiBold);
        tvTitle2 = view.findViewById(R.id.tvTitle2);
        tvTitle2.setTypeface(AppConstants.Montserrat_Regular);

        tvlabelPD = view.findViewById(R.id.tvlabelPD);
        tvlalbelNP = view.findViewById(R.id.tvlalbelNP);
        tvlabelPromoD = view.findViewById(R.id.tvlabelPromoD);
        tvlabelGST = view.findViewById(R.id.tvlabelGST);
        tvlalbelTP = view.findViewById(R.id.tvlalbelTP);


        tvlabelPD.setTypeface(AppConstants.Montserrat_SemiBold);
        tvlalbelNP.setTypeface(AppConstants.Montserrat_SemiBold);
        tvlabelPromoD.setTypeface(AppConstants.Montserrat_SemiBold);
        tvlabelGST.setTypeface(AppConstants.Montserrat_SemiBold);
        tvlalbelTP.setTypeface(AppConstants.Montserrat_Bold);

        // Accumulates every entry in input order. For dealer type "1" it is also stored under each
        // isSoldTo key other than 1, and it keeps growing after being put into the map.
        ArrayList<CustomerDetailsListData> CustomerdetailsA = new ArrayList<>();

        for (CustomerDetailsListData customerDetailsListData : salesOrderActivity.customerSalesDo.CustomerDetailsListData) {

            // The identity check stops an entry from being added twice when the group is the
            // accumulator itself. In that case the new single-entry list built below is never
            // stored.
            ArrayList<CustomerDetailsListData> details = hashAddress.get(customerDetailsListData.isSoldTo);

            if (details != null && details != CustomerdetailsA) {
                details.add(customerDetailsListData);
            } else {
                details = new ArrayList<CustomerDetailsListData>();
                details.add(customerDetailsListData);
            }

            CustomerdetailsA.add(customerDetailsListData);

            // Worked example with entries A (isSoldTo 1), B (0) and C (0): group 1 becomes [A].
            // For dealer type "1", group 0 ends as [A, B, C]; for any other type it ends as [B,
            // C].
            if (customerDetailsListData.isSoldTo == 1) {
                hashAddress.put(customerDetailsListData.isSoldTo, details);
            } else {
                if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {

                    hashAddress.put(customerDetailsListData.isSoldTo, CustomerdetailsA);

                }
                else {
                    hashAddress.put(customerDetailsListData.isSoldTo, details);

                }
            }
        }

        tvDealerDetails = view.findViewById(R.id.tvDealerDetails);
        tvShippingAddress1 = view.findViewById(R.id.tvShippingAddress1);
        tvShippingAddress2 = view.findViewById(R.id.tvShippingAddress2);

        tvDealerDetails.setTypeface(AppConstants.Montserrat_SemiBold);
        tvShippingAddress1.setTypeface(AppConstants.Montserrat_SemiBold);
        tvShippingAddress2.setTypeface(AppConstants.Montserrat_SemiBold);


        rvProductsList = view.findViewById(R.id.rvProductsList);

        CustomerDetailsListData cdlData = null;

        // The default pick is element 0 of group 0. selectedAddressPos1 also starts at 0, so the
        // address dialog first opens with this entry marked.
        if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
            //ASM
            if (hashAddress.get(0) != null) {
                cdlData = hashAddress.get(0).get(0);

            }
            // For dealer type "1" the link keeps an action label. For type "2" it shows the chosen
            // distributor's name, which changes when another distributor is picked.
            tvShippingDetails.setText("Change Ship to Address");
        } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
            //RSO
            if (hashAddress.get(0) != null) {
                cdlData = hashAddress.get(0).get(0);

            }
            if (cdlData != null) {
                tvShippingDetails.setText(cdlData.CustomerName);
            }
        }

        // Without a group 0 nothing is preselected: ShipToCode and SalesOffice stay empty and
        // tvShippingAddress2 keeps its layout text.
        if (cdlData != null) {

            SalesOffice = cdlData.SalesOffice;
            ShipToCode = cdlData.CustomerNumber;

            tvShippingAddress2.setText(" " + cdlData.CustomerName + ", "
                    + cdlData.SalesDistrict + ", "
                    + cdlData.City + ", "
                    + cdlData.SalesOfficeDesc + ", "
                    + cdlData.RegionDesc + ", "
                    + cdlData.PostalCode);
        }
    }

    /**
     * Keeps the context for Toasts and for AndroidNetworking.initialize in the request methods.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {

        // itemPosition is set by the delete or reduce-quantity handler just before the
        // confirmation dialog opens, so it names the row the user confirmed. Removing the last
        // line leaves the list empty, and CalculateTotalPrice then sends the activity back.
        if (from.equalsIgnoreCase("DeleteItem")) {

            arrOrderedList.remove(itemPosition);

            // Done here because CalculateTotalPrice refreshes this copy only when the list is
            // non-empty; after the last line is removed, the copy must still become empty.
            salesOrderActivity.arrModifiedListTemp = new ArrayList<TrxDetailsDO>(arrOrderedList);

            cartViewAdapter.refresh(arrOrderedList);
            Toast.makeText(context, "One item removed", Toast.LENGTH_SHORT).show();
            CalculateTotalPrice();

        }

    }


    /**
     * Row index waiting for delete confirmation; -1 until a delete or reduce handler sets it.
     */
    int itemPosition = -1;


    /**
     * Builds the time suffix of new transaction codes with SimpleDateFormat, where hh is the
     * 12-hour clock and S the millisecond field; each call reads a fresh Date.
     */
    public String getCurrentDateTimeMs() {

        Date dateobj = new Date();

        SimpleDateFormat df = new SimpleDateFormat("yyMMddhhmmSSMs");
        return df.format(dateobj);

    }


    /**
     * Builds the order header from the current cart, the last computed totals, hashAddress group 1
     * and SalesOrderActivity state. orderType "Sales_Order" gives isDraft 0 and "Draft_Order"
     * gives 1; any other value leaves isDraft at its default. The totals are copied, not
     * recomputed, so CalculateTotalPrice must have run after the latest change.
     */
    public TrxHeaderDO prepareSalesOrder(String orderType) {

        TrxHeaderDO trxHeaderDO = new TrxHeaderDO();

        trxHeaderDO.appTrxId = StringUtils.getUniqueUUID();
        // The organisation code comes from the first group-1 (sold-to) entry; without one, orgCode
        // stays unset.
        if (hashAddress != null) {
            if (hashAddress.get(1) != null) {
                if (hashAddress.get(1).get(0) != null) {
                    trxHeaderDO.orgCode = hashAddress.get(1).get(0).CompanyCode;
                }
            }
        }
        trxHeaderDO.userCode = UserPref.getUserPref().getUserId();

        trxHeaderDO.clientCode = salesOrderActivity.sapCode;


        // Currency is taken from the first pricing entry when the list has one.
        if (customerSalesDo.PricingListData.size() > 0) {

            if (customerSalesDo.PricingListData.get(0) != null) {

                trxHeaderDO.currencyCode = customerSalesDo.PricingListData.get(0).CurrencyCode;
            }
        }

        trxHeaderDO.trxDate = CalendarUtils.getCurrentDateTime();


        trxHeaderDO.tripDate = CalendarUtils.getCurrentDateTime();
        trxHeaderDO.deliveryDate = CalendarUtils.getCurrentDateTime();
        trxHeaderDO.createdOn = CalendarUtils.getCurrentDateTime();
        // Expects at least one UserListData entry; its PBCCode also prefixes new transaction
        // codes.
        trxHeaderDO.PBCCode = customerSalesDo.UserListData.get(0).PBCCode;

        // A draft being resumed keeps its transaction code
        if ((salesOrderActivity.draftTrxCode == null)
                || (salesOrderActivity.draftTrxCode.isEmpty())) {
            // New order: PBCCode followed by the time suffix. Each call to getCurrentDateTimeMs
            // reads the clock again, so trxCode and preTrxCode can differ in their time digits.
            trxHeaderDO.trxCode = customerSalesDo.UserListData.get(0).PBCCode
                    + getCurrentDateTimeMs();

            trxHeaderDO.preTrxCode = customerSalesDo.UserListData.get(0).PBCCode
                    + getCurrentDateTimeMs();
        } else {
            trxHeaderDO.trxCode = salesOrderActivity.draftTrxCode;
            trxHeaderDO.preTrxCode = salesOrderActivity.draftTrxCode;
        }

        long millis = (new Date().getTime()) / 1000 % Integer.MAX_VALUE;

        trxHeaderDO.totalAmount = NetPrice;
        trxHeaderDO.totalDiscountAmount = Discount;
        trxHeaderDO.totalTAXAmount = GST;
        trxHeaderDO.totalGrandAmount = TotalPrice;
        // Must run before totalNsrValue is copied below, because prepareArrayTrxDetails recomputes
        // that sum while it numbers the lines.
        trxHeaderDO.arrTrxDetailsDOs = prepareArrayTrxDetails();

        trxHeaderDO.totalNsrValue = totalNsrValue;

        CustomerDetailsListData billtoAdressDetails = null;


        // Both dealer types use the first group-1 entry as the bill-to, or an empty
        // CustomerDetailsListData when group 1 is absent. The distributor type also records the
        // name currently shown on tvShippingDetails.
        if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
            //ASM
            if (hashAddress.get(1) != null) {
                trxHeaderDO.BillToAddress = hashAddress.get(1).get(0);
                billtoAdressDetails = hashAddress.get(1).get(0);
            } else {
                trxHeaderDO.BillToAddress = new CustomerDetailsListData();
                billtoAdressDetails = new CustomerDetailsListData();
            }


        } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
            //RSO
            if (hashAddress.get(1) != null) {
                trxHeaderDO.BillToAddress = hashAddress.get(1).get(0);
                billtoAdressDetails = hashAddress.get(1).get(0);
            } else {
                trxHeaderDO.BillToAddress = new CustomerDetailsListData();
                billtoAdressDetails = new CustomerDetailsListData();
            }
            trxHeaderDO.DistributorName = tvShippingDetails.getText().toString();
        }
        // Same address format as the selectable entries, built from the bill-to entry.
        trxHeaderDO.BillToAddress1 = " " + billtoAdressDetails.CustomerName + ", "
                + billtoAdressDetails.SalesDistrict + ", "
                + billtoAdressDetails.City + ", "
                + billtoAdressDetails.SalesOfficeDesc + ", "
                + billtoAdressDetails.RegionDesc + ", "
                + billtoAdressDetails.PostalCode;

        trxHeaderDO.SalesDocumentType = salesOrderActivity.SelectedOrderType;


        // Channel, sales group, plant, bill-to code and sales office all come from the first
        // sold-to entry, not from the chosen ship-to.
        if (hashAddress != null) {
            if (hashAddress.get(1) != null) {
                if (hashAddress.get(1).get(0) != null) {
                    trxHeaderDO.DistributionChannel = hashAddress.get(1).get(0).DistributionChannel;
                    trxHeaderDO.SalesGroup = hashAddress.get(1).get(0).SalesGroup;
                    trxHeaderDO.DeliveringPlant = hashAddress.get(1).get(0).DeliveringPlant;
                    trxHeaderDO.BillToCode = hashAddress.get(1).get(0).CustomerNumber;
                    trxHeaderDO.SalesOfficeCode = hashAddress.get(1).get(0).SalesOffice;
                }
            }
        }


        // Taken from the on-screen text, which the address dialog updates together with ShipToCode
        // on every pick.
        trxHeaderDO.ShippingAddress = tvShippingAddress2.getText().toString();
        trxHeaderDO.ShipToCode = ShipToCode;

        trxHeaderDO.PurchaseOrderNumber = "";


        trxHeaderDO.DealerID = salesOrderActivity.DealerID;
        // trxType follows the dealer type: 1 for "1" and 2 for "2".
        if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
            //ASM
            trxHeaderDO.trxType = 1;
        } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
            //RSO
            trxHeaderDO.trxType = 2;
        }


        if (orderType.equalsIgnoreCase("Sales_Order")) {

            trxHeaderDO.isDraft = 0;

        } else if (orderType.equalsIgnoreCase("Draft_Order")) {

            trxHeaderDO.isDraft = 1;

        }

        trxHeaderDO.lPOCode = salesOrderActivity.LPO_Number;
        trxHeaderDO.orderType = salesOrderActivity.OrderType;
        trxHeaderDO.orderSubType = salesOrderActivity.OrderSubType;
        // The AR balance is the NetAR of the first AR entry, when there is one.
        if (customerSalesDo.ARListData.size() > 0) {

            trxHeaderDO.ArBalance = customerSalesDo.ARListData.get(0).NetAR;
        }

        trxHeaderDO.lPOCodeImage = salesOrderActivity.po_Image_Location;
        trxHeaderDO.lPOCodeImageName = salesOrderActivity.PO_Image_Name;

        trxHeaderDO.PJPCode = salesOrderActivity.gsc.PJPCode;

        return trxHeaderDO;
    }

    /**
     * Numbers the cart lines and adds stock details for the header. The returned list holds the
     * same TrxDetailsDO objects as arrOrderedList, so the createdOn, lineNo and stock fields
     * written here also show up in the cart.
     */
    public ArrayList<TrxDetailsDO> prepareArrayTrxDetails() {

        ArrayList<TrxDetailsDO> arrTrxDetailsDOs = new ArrayList<>();

        totalNsrValue = 0;
        int i = 0;

        for (TrxDetailsDO trxDetailsDO : arrOrderedList) {

            // Example: lines with nsrValue 100 and 250 give totalNsrValue 350, and they get lineNo
            // 1 and 2.
            totalNsrValue = totalNsrValue + trxDetailsDO.nsrValue;

            trxDetailsDO.createdOn = CalendarUtils.getCurrentDateTime();

            trxDetailsDO.lineNo = ++i;

            // Lines with no hmStockList entry keep whatever StorageLocation and
            // DistributionChannel they already had.
            if (hmStockList.get(trxDetailsDO.itemCode) != null) {
                StockListData stockListData = hmStockList.get(trxDetailsDO.itemCode);

                trxDetailsDO.StorageLocation = stockListData.storageLocation;
                trxDetailsDO.DistributionChannel = stockListData.distributionChannel;
                DistributionChannel = stockListData.distributionChannel;
            }

            arrTrxDetailsDOs.add(trxDetailsDO);


        }
        return arrTrxDetailsDOs;
    }


    /**
     * Checkout goes ahead only when every positive-quantity line has positive prices and the last
     * price response has been applied. The overview fragment is added on top of Salesframe and put
     * on the back stack; this cart is not removed, so going back returns to it.
     */
    public void loadFragment() {

        if (isPriceAvailable && isPriceUpdated) {

            trxHeaderDO = prepareSalesOrder("Sales_Order");
            Fragment fragment = new OrderOverViewFragment();

            Bundle bundle = new Bundle();

            bundle.putParcelableArrayList("arrOrderList", arrOrderedList);
            bundle.putSerializable("trxHeaderDO", trxHeaderDO);
            bundle.putInt("TRX_TYPE", TRX_TYPE);
            bundle.putInt("TRX_SUB_TYPE", TRX_SUB_TYPE);

            fragment.setArguments(bundle);

            FragmentTransaction transaction = requireActivity().getSupportFragmentManager()
                    .beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_up, R.anim.slide_left);

            transaction.add(R.id.Salesframe, fragment, "OverView").addToBackStack("");
            transaction.commit();
        } else {

            Toast.makeText(context, "Price is not valid for one of the items.Please check", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * isPriceUpdated is set true only by updatePrices, and cleared when a price request starts or
     * fails. isPriceAvailable is recomputed by CalculateTotalPrice and also cleared on price
     * failures. Checkout and draft saving need both to be true.
     */
    boolean isPriceAvailable = false, isPriceUpdated = false;

    /**
     * Sums the lines with a positive quantityBU: NetPrice adds quantity times priceUsedLevel1,
     * Discount adds quantity times unitDiscountAmount (dealer type "1" only), and GST adds
     * quantity times taxAmount. Example: quantity 2, price 100, discount -5 and tax 18 give
     * NetPrice 200, Discount 10 after the sign flip, GST 36, and TotalPrice 200 - 10 + 36 = 226.
     */
    public void CalculateTotalPrice() {
        // Starts true on each run. It is cleared by any positive-quantity line that lacks a
        // positive priceUsedLevel1 or priceDefaultLevel1 once prices have been fetched;
        // zero-quantity lines are not checked.
        isPriceAvailable = true;
        NetPrice = 0;
        Discount = 0;
        GST = 0;
        TotalPrice = 0;

        if (arrOrderedList != null && arrOrderedList.size() > 0) {

            // Shows the number of lines, not the sum of their quantities.
            tvTitle2.setText("(" + arrOrderedList.size() + ")");

            for (TrxDetailsDO trxDetailsDO : arrOrderedList) {

                if (trxDetailsDO.quantityBU > 0) {

                    // Until a price response has been applied, missing prices are not flagged, so
                    // the first call in onViewCreated cannot block checkout on its own.
                    if (isPriceUpdated) {
                        if (trxDetailsDO.priceUsedLevel1 <= 0 || trxDetailsDO.priceDefaultLevel1 <= 0) {
                            isPriceAvailable = false;
                        }
                    }
                    NetPrice = NetPrice + (trxDetailsDO.quantityBU * trxDetailsDO.priceUsedLevel1);

                    if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
                        Discount = Discount + (trxDetailsDO.quantityBU * trxDetailsDO.unitDiscountAmount);
                    }
                    GST = GST + (trxDetailsDO.quantityBU * trxDetailsDO.taxAmount);
                }
            }

            // Discount may come back negative; it is shown as a positive value
            if (Discount < 0) {
                Discount = -Discount;
            }

            // Keeps the activity's copy of the cart in step after each quantity or price change.
            salesOrderActivity.arrModifiedListTemp = new ArrayList<TrxDetailsDO>(arrOrderedList);
            // The components are rounded to two places first, so TotalPrice is formed from the
            // rounded values.
            NetPrice = StringUtils.roundDoublePlaces(NetPrice, 2);

            Discount = StringUtils.roundDoublePlaces(Discount, 2);
            GST = StringUtils.roundDoublePlaces(GST, 2);


            TotalPrice = NetPrice - Discount + GST;
            Log.d("Price TotalPrice", "TotalPrice: " + TotalPrice + "=" + NetPrice + "-" + Discount + "+" + GST);

            tvNetPrice.setTypeface(AppConstants.Montserrat_SemiBold);
            tvDiscount.setTypeface(AppConstants.Montserrat_SemiBold);
            tvGST.setTypeface(AppConstants.Montserrat_SemiBold);
            tvTotalPrice.setTypeface(AppConstants.Montserrat_Bold);

            // runOnUiThread runs the block at once when already on the UI thread, and posts it
            // otherwise.
            requireActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvNetPrice.setText(amountFormate1(StringUtils.roundDoublePlaces(NetPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

                    // Discount is held as a positive amount and shown with a leading minus sign.
                    tvDiscount.setText("-" + amountFormate1(StringUtils.roundDoublePlaces(Discount, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

                    tvGST.setText(amountFormate1(StringUtils.roundDoublePlaces(GST, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

                    tvTotalPrice.setText(amountFormate1(StringUtils.roundDoublePlaces(TotalPrice, AppConstants.NUMBER_OF_DECIMALS_TO_ROUND)));

                }
            });
        } else {

            // An empty cart, whether on first display or after the last line is deleted, calls
            // simulateBackPresses on the activity instead of showing totals.
            salesOrderActivity.simulateBackPresses();

        }
    }

    /**
     * DecimalFormat uses only the interval between the last grouping separator and the decimal
     * point, so this pattern groups by three. Example: 1234567.5 becomes 1,234,567.50 and 0
     * becomes 0.00, with separators from the default locale.
     */
    public String amountFormate1(double amount) {

        DecimalFormat decimalFormat = new DecimalFormat("##,##,##,##,##,##,##,##0.00");
        String yourFormattedString = decimalFormat.format(amount);
        return yourFormattedString;
    }


    /**
     * Bottom dialog with two choices. Save to draft is hidden while a draft is being resumed;
     * otherwise it uploads a header built with "Draft_Order" through the activity, under the same
     * price gate as checkout. Continue shopping closes the dialog and goes back.
     */
    public void ShowOptionsMenu() {

        FragmentActivity activity = getActivity();
        if (activity == null) return;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_cart_order_options, null);
        // The width is the DEVICE_DISPLAY_WIDTH preference minus 80, with 320 passed as the
        // fallback value.
        CustomDialog dialog = new CustomDialog(requireContext(), dialogView,
                preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 80, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        dialog.setCancelable(true);

        dialog.getWindow().setGravity(Gravity.BOTTOM);

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        LinearLayout llSaveToDraft = (LinearLayout) dialogView.findViewById(R.id.llSaveToDraft);
        LinearLayout llContinueShopping = (LinearLayout) dialogView.findViewById(R.id.llContinueShopping);
        TextView tvContinueShopping = (TextView) dialogView.findViewById(R.id.tvcontinueShopping);
        TextView tvSaveAsDraft = (TextView) dialogView.findViewById(R.id.tvSaveAsDraft);

        tvContinueShopping.setTypeface(AppConstants.Montserrat_Bold);
        tvSaveAsDraft.setTypeface(AppConstants.Montserrat_Bold);

        if ((salesOrderActivity.draftTrxCode != null)
                && (!salesOrderActivity.draftTrxCode.isEmpty())) {
            llSaveToDraft.setVisibility(View.GONE);
        } else {
            llSaveToDraft.setVisibility(View.VISIBLE);
        }

        llSaveToDraft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (isPriceAvailable && isPriceUpdated) {
                    salesOrderActivity.UploadOrder(prepareSalesOrder("Draft_Order"), "Draft_Order");
                } else {
                    Toast.makeText(context, "Price is not valid for one of the items.Please check", Toast.LENGTH_SHORT).show();
                }

            }
        });

        llContinueShopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                salesOrderActivity.simulateBackPresses();
            }
        });
    }

    /**
     * Opens the selection list for "ShipTo" (ship-to addresses) or "OrderTo" (distributors),
     * matched without regard to case; any other value shows an empty list. A new AddressAdapter is
     * built on each call, and its constructor marks the row at selectedAddressPos1 again.
     */
    public void ShippingAddress(String from) {
        AddressAdapter addressAdapter = new AddressAdapter();

        Activity activity = getActivity();
        if (activity == null) return;

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.shipping_address_layout, null);
        btnCheckout1 = (Button) dialogView.findViewById(R.id.btnCheckout);
        btnContinue = (Button) dialogView.findViewById(R.id.btnContinue);
        activity.getWindow();
        // The dialog height is 65% of the screen height. Example: a 2000-pixel display gives 1300;
        // without a WindowManager, the 1500 default gives 975.
        int screenHeight = 1500; // Default value in case of failure
        // Get the device screen height
        WindowManager wm = (WindowManager) requireContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }

        customDialog = new CustomDialog(requireContext(), dialogView, ViewGroup.LayoutParams.MATCH_PARENT, (int) (screenHeight * 0.65), true);
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);

        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;


        customDialog.show();
        // Checkout from the dialog goes through loadFragment and its price gate, the same as the
        // main checkout button.
        btnCheckout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                customDialog.dismiss();

                loadFragment();
            }
        });
        btnContinue.setOnClickListener(v -> customDialog.dismiss());
        RecyclerView recyclerView = dialogView.findViewById(R.id.rvShippingAddress);

        //close Button
        ImageView ivclose = dialogView.findViewById(R.id.ivclose);
        tvShippingtitle = dialogView.findViewById(R.id.tvShippingtitle);
        tvShippingtitle.setTypeface(AppConstants.Montserrat_Bold);

        if (from.equalsIgnoreCase("shipTo")) {
            addressAdapter = new AddressAdapter(addressessNew); // For Change Ship to
        } else if (from.equalsIgnoreCase("OrderTo")) {
            addressAdapter = new AddressAdapter(OrderToDetailsNew); // For Change Order to
        }

        LinearLayoutManager shipToAddressManagerNew = new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(shipToAddressManagerNew);
        recyclerView.setAdapter(addressAdapter);

        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });
    }

    /**
     * Lists customer entries for selection. The selection is kept in each entry's isSelected flag
     * and in the fragment field selectedAddressPos1, which lasts between dialog openings.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {

        private List<CustomerDetailsListData> addressesNew;

        /**
         * Leaves the list null, which getItemCount reports as zero rows.
         */
        public AddressAdapter() {

        }

        /**
         * Applies the remembered selection again by index; if the list is shorter than that index,
         * every entry ends up unselected.
         */
        public AddressAdapter(List<CustomerDetailsListData> addressesNew) {
            this.addressesNew = addressesNew;

            refreshSelection(selectedAddressPos1);
            notifyDataSetChanged();
        }

        public void refresh(List<CustomerDetailsListData> addressesNew) {
            this.addressesNew = addressesNew;

            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public AddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_cell, parent, false);
            return new AddressViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AddressViewHolder holder, int position) {
            CustomerDetailsListData customerDetailsListData = addressesNew.get(position);

            holder.tvDistributorRSO1.setText(customerDetailsListData.CustomerName);
            holder.tvDistributorRSO1.setTypeface(AppConstants.Montserrat_Bold);

            // The listener captures the position at bind time. Picking a row marks it and copies
            // the row's displayed address into the cart summary. It then stores SalesOffice and
            // ShipToCode, closes the dialog, and requests prices and stock for that customer,
            // which blocks checkout until the new prices arrive.
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    selectedAddressPos1 = position;
                    refreshSelection(position);

                    // The text is read from the view bound for this dealer type, which the switch
                    // below fills before any click can happen.
                    if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
                        tvShippingAddress2.setText(holder.tvAddress.getText().toString());
                    } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
                        tvShippingAddress2.setText(holder.tvAddressRSO1.getText().toString());
                        tvShippingDetails.setText(customerDetailsListData.CustomerName);
                    }

                    SalesOffice = customerDetailsListData.SalesOffice;

                    ShipToCode = addressesNew.get(position).CustomerNumber;

                    btnCheckout1.setVisibility(View.VISIBLE);

                    if (customDialog.isShowing()) {
                        customDialog.dismiss();
                    }

                    //At this point call Price and Stock API
                    PriceAPI(customerDetailsListData);

                    if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("1")) {
                        //ASM
                        StockAPI(customerDetailsListData);

                    } else if (salesOrderActivity.DealerTypeId.equalsIgnoreCase("2")) {
                        //RSO
                        DMS_StockAPI(customerDetailsListData);
                    }


                }
            });
            // Each bind fills only the cell for the current dealer type and hides the other. It
            // also sets the dialog title and colours the row by isSelected.
            switch (salesOrderActivity.DealerTypeId) {
                case "1":
                    holder.RSO_Cell.setVisibility(View.GONE);
                    holder.ASM_Cell.setVisibility(View.VISIBLE);

                    addressTitle = "Select Shipping Address";

                    tvShippingtitle.setText(addressTitle);

                    holder.tvAddress.setText(customerDetailsListData.Address);
                    holder.tvAddress.setEms(45);
                    holder.tvAddress.setTypeface(AppConstants.Montserrat_SemiBold);

                    address = holder.tvAddressRSO1.getText().toString();

                    if (customerDetailsListData.isSelected) {
                        holder.ivRadioButton.setImageResource(R.drawable.radio1);
                        holder.tvAddress.setTextColor(getResources().getColor(R.color.text_blue));

                    } else {
                        holder.ivRadioButton.setImageResource(R.drawable.radio2);
                        holder.tvAddress.setTextColor(getResources().getColor(R.color.black));

                    }
                    break;
                case "2":
                    addressTitle = "Select Distributor";
                    tvShippingtitle.setText(addressTitle);

                    holder.tvAddressRSO1.setText(customerDetailsListData.Address);
                    holder.tvAddressRSO1.setEms(45);
                    holder.tvAddressRSO1.setTypeface(AppConstants.Montserrat_SemiBold);


                    address = holder.tvAddressRSO1.getText().toString();
                    holder.RSO_Cell.setVisibility(View.VISIBLE);
                    holder.ASM_Cell.setVisibility(View.GONE);

                    // For distributors, the selected row also puts its name on tvShippingDetails
                    // on every bind.
                    if (customerDetailsListData.isSelected) {
                        tvShippingDetails.setText(holder.tvDistributorRSO1.getText());
                    }

                    if (customerDetailsListData.isSelected) {
                        holder.ivRadioButton2.setImageResource(R.drawable.radio1);
                        holder.tvAddressRSO1.setTextColor(getResources().getColor(R.color.text_blue));

                        holder.tvDistributorRSO1.setTextColor(getResources().getColor(R.color.text_blue));

                    } else {
                        holder.ivRadioButton2.setImageResource(R.drawable.radio2);
                        holder.tvAddressRSO1.setTextColor(getResources().getColor(R.color.black));

                        holder.tvDistributorRSO1.setTextColor(getResources().getColor(R.color.black));


                    }
                    break;
            }
        }

        /**
         * A null list and an empty list both give zero rows.
         */
        @Override
        public int getItemCount() {
            if (addressesNew != null && addressesNew.size() > 0) {
                return addressesNew.size();
            } else {
                return 0;
            }

        }

        /**
         * Marks exactly one entry when position is within the list and clears the rest. It copies
         * the marked Address to SelectedAddress and redraws. Example: position 1 in three entries
         * marks only the second; position 5 leaves all three unmarked.
         */
        public void refreshSelection(int position) {

            if (addressesNew != null && addressesNew.size() > 0) {
                for (int i = 0; i < addressesNew.size(); i++) {
                    if (i == position) {
                        addressesNew.get(i).isSelected = true;
                        SelectedAddress = addressesNew.get(i).Address;
                    } else {
                        addressesNew.get(i).isSelected = false;
                    }
                }
                refresh(addressesNew);
            }
        }


        class AddressViewHolder extends RecyclerView.ViewHolder {
            TextView tvAddress, tvDistributorRSO1, tvAddressRSO1;
            ImageView ivRadioButton, ivRadioButton2;
            LinearLayout ASM_Cell, RSO_Cell;

            AddressViewHolder(View join) {
                super(join);
                tvAddress = join.findViewById(R.id.tvAddress);
                ivRadioButton = join.findViewById(R.id.ivRadioButton);

                ASM_Cell = join.findViewById(R.id.ASM_Cell);
                RSO_Cell = join.findViewById(R.id.RSO_Cell);

                tvDistributorRSO1 = join.findViewById(R.id.tvDistributorRSO1);
                tvAddressRSO1 = join.findViewById(R.id.tvAddressRSO1);
                ivRadioButton2 = join.findViewById(R.id.ivRadioButton2);
            }
        }
    }

    /**
     * Index of the last picked entry; starts at 0 to match the default chosen in
     * intializeControls.
     */
    int selectedAddressPos1 = 0;

    String address = "";


    /**
     * Writes the price response onto matching cart lines, then marks prices as updated, redraws
     * the cart and recomputes totals. Each response row is compared with each line by item code,
     * ignoring case. A line with several rows takes the last one. A line with none keeps its
     * previous prices, which CalculateTotalPrice flags if they are not positive.
     */
    public void updatePrices(PriceApiDO priceApiDO) {
        // The monitor is the interned string literal, so it is shared with any code that
        // synchronizes on the same literal.
        synchronized ("priceAPI") {
            for (PriceOUTITAB priceData : priceApiDO.oUT_ITAB) {

                for (TrxDetailsDO trxDetailsDO : arrOrderedList) {

                    if (trxDetailsDO.itemCode.equalsIgnoreCase(priceData.mATNR)) {

                        // kBETR_ZP77 goes into priceUsedLevel1, the rate the totals multiply by
                        // quantity, and kBETR_ZP00 into priceDefaultLevel1; both must be positive
                        // for checkout.
                        trxDetailsDO.priceUsedLevel1 = priceData.kBETR_ZP77;
                        trxDetailsDO.priceDefaultLevel1 = priceData.kBETR_ZP00;
                        // The discount is narrowed to float and rounded to two places. Its sign is
                        // kept here and only flipped in CalculateTotalPrice.
                        trxDetailsDO.unitDiscountAmount = (float) (priceData.kBETR_ZD08);
                        trxDetailsDO.unitDiscountAmount = StringUtils.roundFloat(trxDetailsDO.unitDiscountAmount, 2);

                        trxDetailsDO.taxAmount = (float) priceData.kWETR_TAX;
                        trxDetailsDO.taxAmount = StringUtils.roundDoublePlaces(trxDetailsDO.taxAmount, 2);
                        // The percentage is the float kBETR_TAX times 100; for example 0.18 gives
                        // 18.
                        trxDetailsDO.taxPercentage = (float) priceData.kBETR_TAX * 100;
                    }
                }
            }
            // Set only here, after every line has been updated, so the checkout gate opens only
            // once the whole response is applied.
            isPriceUpdated = true;
            cartViewAdapter.refresh(arrOrderedList);
            CalculateTotalPrice();
        }
    }


    /**
     * Requests prices for every cart line for the given delivery customer. The JSON goes as a form
     * parameter named jsondata. The reply is JSON wrapped in an XML string element, which is
     * removed before Gson parses it into PriceApiDO. A reply that fails to parse blocks checkout;
     * a network error also shows a Toast and makes the activity go back.
     */
    public void PriceAPI(CustomerDetailsListData customerDetailsListData) {

        isPriceUpdated = false;//reset the flag
        JSONObject jsonObject = PreparePriceAPIData(arrOrderedList, customerDetailsListData);

        Log.d("Price jsonObject", "PriceAPI: " + jsonObject.toString());

        Log.d("Price jsonObject", "PriceAPI:Request:  https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPPrice?jsondata=" + jsonObject.toString());
        // The progress dialog cannot be cancelled, so the screen waits until one of the callbacks
        // dismisses it.
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.enableLogging();
        AndroidNetworking.initialize(context);

        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPPrice")
                .addBodyParameter("jsondata", jsonObject.toString())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        // Strips the XML declaration, the opening string element and its closing
                        // tag, leaving the JSON payload.
                        if (response.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>"))
                            response = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");

                        if (response.contains("<string xmlns=\"http://tempuri.org/\">"))
                            response = response.replace("<string xmlns=\"http://tempuri.org/\">", "");

                        if (response.contains("</string>"))
                            response = response.replace("</string>", "");

                        Log.d("Price jsonObject", "PriceAPI:Response:  " + response);
                        Gson gson = new Gson();
                        try {
                            // Gson returns null for an empty reply. Nothing is then updated and
                            // isPriceUpdated stays false from the reset above, so checkout remains
                            // blocked.
                            PriceApiDO priceApiDO = gson.fromJson(response, PriceApiDO.class);
                            loading.dismiss();
                            if (priceApiDO != null) {
                                updatePrices(priceApiDO);
                            }
                        } catch (Exception e) {
                            loading.dismiss();

                            //Price API is not returning proper data.
                            isPriceAvailable = false;
                            isPriceUpdated = false;

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        //Price API  is not returning proper data.
                        isPriceAvailable = false;
                        isPriceUpdated = false;

                        Log.d("Price jsonObject", "PriceAPI:anError:  " + anError.getErrorBody());
                        Toast.makeText(context, "Price API : Error occured " + anError, Toast.LENGTH_SHORT).show();
                        // A price error, unlike a stock error, leaves the cart screen.
                        salesOrderActivity.simulateBackPresses();
                        loading.dismiss();
                    }
                });
    }


    /**
     * Copies the stock reply onto matching lines. mENGE is parsed as a double and truncated, so
     * "12.000" gives 12 and "7.9" gives 7; a value that does not parse leaves the old stock in
     * place. Only the list is redrawn; the totals and the price gate are untouched.
     */
    public void updateStock(StockApiDO stockApiDO) {

        for (OUTITAB stockData : stockApiDO.oUT_ITAB) {

            for (TrxDetailsDO trxDetailsDO : arrOrderedList) {

                if (trxDetailsDO.itemCode.equalsIgnoreCase(stockData.mATNR)) {

                    try {
                        trxDetailsDO.stockQuantityBU = (int) Double.parseDouble(stockData.mENGE);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cartViewAdapter.refresh(arrOrderedList);

    }

    /**
     * DMS stock variant: qty is cast straight to int for each line whose item code matches
     * sKUCode, ignoring case. Lines not in the reply keep their previous stock.
     */
    public void updateDMSStock(ArrayList<DMS_Stock_Do> stockApiDO) {

        for (DMS_Stock_Do stockData : stockApiDO) {

            for (TrxDetailsDO trxDetailsDO : arrOrderedList) {

                if (trxDetailsDO.itemCode.equalsIgnoreCase(stockData.sKUCode)) {

                    try {
                        trxDetailsDO.stockQuantityBU = (int) stockData.qty;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        cartViewAdapter.refresh(arrOrderedList);

    }


    /**
     * Same unwrapping and parsing as PriceAPI, but for stock. Failures only log and show a Toast,
     * so checkout stays possible with the previous stock values.
     */
    public void StockAPI(CustomerDetailsListData customerDetailsListData) {

        JSONObject jsonObject = PrepareStockAPIData(arrOrderedList, customerDetailsListData);
        Log.d("Price jsonObject", "Stock Api : " + jsonObject.toString());

        Log.d("Price jsonObject", "StockAPI:Request:  https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPStock?jsondata=" + jsonObject.toString());
        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.enableLogging();
        AndroidNetworking.initialize(context);

        AndroidNetworking.post("https://inet.sales-portal.example/HMISEmpower/WebMethods/AppWebService.asmx/GetSAPStock")
                .addBodyParameter("jsondata", jsonObject.toString())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>"))
                            response = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");

                        if (response.contains("<string xmlns=\"http://tempuri.org/\">"))
                            response = response.replace("<string xmlns=\"http://tempuri.org/\">", "");

                        if (response.contains("</string>"))
                            response = response.replace("</string>", "");

                        Log.d("Price jsonObject", "StockAPI:Response:  " + response);
                        Gson gson = new Gson();
                        try {
                            StockApiDO stockApiDO = gson.fromJson(response, StockApiDO.class);
                            loading.dismiss();

                            //update stock method call
                            if (stockApiDO != null) {
                                updateStock(stockApiDO);
                            }
                        } catch (Exception e) {
                            loading.dismiss();

                            e.printStackTrace();
                        }

                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("Price jsonObject", "StockAPI:anError:  " + anError.getErrorBody());

                        Toast.makeText(context, "StockAPI : Error occured " + anError, Toast.LENGTH_SHORT).show();
                        loading.dismiss();

                    }
                });

    }

    /**
     * Sends a JSON body instead of a form parameter and parses the reply as a list of
     * DMS_Stock_Do; a null or empty list skips the update.
     */
    public void DMS_StockAPI(CustomerDetailsListData customerDetailsListData) {

        JSONObject jsonObject = PrepareStockAPIDataForDMS(arrOrderedList, customerDetailsListData);
        Log.d("Price jsonObject", "DMS Stock Api : " + jsonObject.toString());

        Log.d("Price jsonObject", "DMS StockAPI:Request:  https://dmsplus.sales-portal.example/webservices/api/HMISAPI/fetchstock" + jsonObject.toString());

        final ProgressDialog loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);
        AndroidNetworking.enableLogging();
        AndroidNetworking.initialize(context);


        AndroidNetworking.post("https://dmsplus.sales-portal.example/webservices/api/HMISAPI/fetchstock")
                .addJSONObjectBody(jsonObject)
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {

                        if (response.contains("<?xml version=\"1.0\" encoding=\"utf-8\"?>"))
                            response = response.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "");

                        if (response.contains("<string xmlns=\"http://tempuri.org/\">"))
                            response = response.replace("<string xmlns=\"http://tempuri.org/\">", "");

                        if (response.contains("</string>"))
                            response = response.replace("</string>", "");

                        Log.d("Price jsonObject", "StockAPI:Response:  " + response);
                        Gson gson = new Gson();
                        ArrayList<DMS_Stock_Do> stockApiDO = new ArrayList<>();
                        // The anonymous subclass keeps the generic list type at runtime, so Gson
                        // builds DMS_Stock_Do elements instead of generic maps.
                        Type listType = new TypeToken<ArrayList<DMS_Stock_Do>>() {
                        }.getType();
                        try {
                            stockApiDO = gson.fromJson(response, listType);
                            loading.dismiss();

                            //update stock method call
                            if (stockApiDO != null && stockApiDO.size() > 0) {
                                updateDMSStock(stockApiDO);
                            }
                        } catch (Exception e) {
                            loading.dismiss();

                            e.printStackTrace();
                        }

                        loading.dismiss();
                    }

                    @Override
                    public void onError(ANError anError) {
                        Log.d("Price jsonObject", "StockAPI:anError:  " + anError.getErrorBody());

                        Toast.makeText(context, "StockAPI : Error occured " + anError, Toast.LENGTH_SHORT).show();
                        loading.dismiss();

                    }
                });

    }

    /**
     * Builds {"IN_ITAB": [...]} with one object per cart line. Each object repeats the sold-to
     * fields from the first group-1 entry and the selected order type. It adds the chosen customer
     * as KUNWE and the line's item code as MATNR, so two lines give two objects that differ only
     * in MATNR. Without customer data or cart lines, the object is returned empty.
     */
    public JSONObject PreparePriceAPIData(ArrayList<TrxDetailsDO> arrCartList, CustomerDetailsListData CustomerDetails) {

        JSONObject jsonObject = new JSONObject();
        JSONArray itemDetails = new JSONArray();
        if (customerSalesDo != null) {
            if (customerSalesDo.CustomerDetailsListData != null) {
            /*** Customer DETAILS BLOCK EXCEPT "KUNWE":""  (LOGGEDIN DETAILS) **/

                if ((customerSalesDo.CustomerDetailsListData.get(0) != null) && (arrCartList != null && arrCartList.size() > 0)) {

                    try {

                        for (TrxDetailsDO trxDetailsDO : arrCartList) {
                            JSONObject item = new JSONObject();

                            // Without a group-1 entry, the sold-to keys are left out of each item.
                            if (hashAddress.get(1) != null) {
                                if (hashAddress.get(1).get(0) != null) {
                                    item.put("KUNAG", hashAddress.get(1).get(0).CustomerNumber);//Logged in Soldto(1st AUTH) user Customer Number
                                    item.put("BZIRK", hashAddress.get(1).get(0).SalesDistrict);//Logged in Soldto(1st AUTH) user Sales District
                                    item.put("VKORG", hashAddress.get(1).get(0).CompanyCode);//Logged in Soldto(1st AUTH) user Company Code
                                    item.put("VKBUR", hashAddress.get(1).get(0).SalesOffice);//Logged in Soldto(1st AUTH) user Sales Office
                                }
                            }

                            item.put("AUART", salesOrderActivity.SelectedOrderType);//Selected order Type

                            item.put("KUNWE", CustomerDetails.CustomerNumber);///Customer selected from list

                            item.put("MATNR", trxDetailsDO.itemCode);///Sending Material

                            item.put("VKAUS", "");

                            itemDetails.put(item);
                        }
                        jsonObject.put("IN_ITAB", itemDetails);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        return jsonObject;
    }

    /**
     * Stock request rows: for each cart line, the chosen customer's company code, sales office,
     * storage location code and distribution channel, plus the line's item code. They go under the
     * same IN_ITAB key and follow the same empty-object rule as the price request.
     */
    public JSONObject PrepareStockAPIData(ArrayList<TrxDetailsDO> arrCartList, CustomerDetailsListData CustomerDetails) {

        JSONObject jsonObject = new JSONObject();
        JSONArray itemDetails = new JSONArray();
        if (customerSalesDo != null) {
            if (customerSalesDo.CustomerDetailsListData != null) {

                if ((customerSalesDo.CustomerDetailsListData.get(0) != null) && (arrCartList != null && arrCartList.size() > 0)) {

                    try {

                        for (TrxDetailsDO trxDetailsDO : arrCartList) {
                            JSONObject item = new JSONObject();
                            item.put("VKORG", CustomerDetails.CompanyCode);
                            item.put("WERKS", CustomerDetails.SalesOffice);
                            item.put("LGORT", CustomerDetails.StorageLocationCode);
                            item.put("VTWEG", CustomerDetails.DistributionChannel);
                            item.put("MATNR", trxDetailsDO.itemCode);
                            itemDetails.put(item);
                        }
                        jsonObject.put("IN_ITAB", itemDetails);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }


        return jsonObject;
    }

    /**
     * Builds {"DistributorCode": SoldToCustomer, "SKUCode": codes}, where codes joins the cart
     * item codes with commas and no trailing comma; A1, B2 and C3 give "A1,B2,C3".
     */
    public JSONObject PrepareStockAPIDataForDMS(ArrayList<TrxDetailsDO> arrCartList, CustomerDetailsListData CustomerDetails) {

        JSONObject jsonObject = new JSONObject();
        StringBuilder itemcodes = new StringBuilder();

        if (customerSalesDo != null) {
            if (customerSalesDo.CustomerDetailsListData != null) {

                if ((customerSalesDo.CustomerDetailsListData.get(0) != null) && (arrCartList != null && arrCartList.size() > 0)) {

                    try {

                        // Both branches produce the same string; the stream form is used only on
                        // API level 24 and above, where streams exist.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            itemcodes.append(arrCartList.stream().map(TrxDetailsDO::getItemCode).collect(Collectors.joining(",")));

                        } else {
                            for (int i = 0; i < arrCartList.size(); i++) {

                                itemcodes.append(arrCartList.get(i).itemCode);
                                if (i < (arrCartList.size() - 1)) {

                                    itemcodes.append(",");
                                }
                            }
                        }

                        jsonObject.put("DistributorCode", CustomerDetails.SoldToCustomer);
                        jsonObject.put("SKUCode", itemcodes.toString());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }


        return jsonObject;
    }

    /**
     * Cart rows with quantity controls. Each quantity field has one TextWatcher, tracked in
     * textWatcherMap so it can be removed on rebind or recycle. Without that, a reused field would
     * keep writing into the line it was first bound to.
     */
    public class CartViewAdapter extends RecyclerView.Adapter<CartViewAdapter.ViewHolder> {
        ArrayList<TrxDetailsDO> arrCartList;

        /**
         * Like CalculateTotalPrice, refreshes the activity's copy of the cart, here at creation.
         */
        public CartViewAdapter(ArrayList<TrxDetailsDO> arrCartList) {
            this.arrCartList = arrCartList;

            salesOrderActivity.arrModifiedListTemp = new ArrayList<TrxDetailsDO>(arrCartList);
        }

        /**
         * Same effect as refresh below.
         */
        public void refreshlist(ArrayList<TrxDetailsDO> arrCartList) {
            this.arrCartList = arrCartList;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.viewcart_cell, null));
        }

        /**
         * Detaches this field's watcher before the holder can be reused for another line.
         */
        @SuppressLint("SetTextI18n")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);

            holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));
            textWatcherMap.remove(holder.editemQty);
        }

        // Keeps track of the watcher attached to each recycled quantity field
        private final Map<EditText, TextWatcher> textWatcherMap = new HashMap<>();


        /**
         * Binds one cart line. Every listener captures the bind-time position and acts on
         * arrCartList at that index until the row is bound again.
         */
        @SuppressLint({"ResourceType", "SetTextI18n"})
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            {


                // Shows the editable quantity controls and the delete button, and hides the
                // read-only quantity block.
                holder.btndelete.setVisibility(View.VISIBLE);
                holder.llAdditems.setVisibility(View.VISIBLE);
                holder.llOrderQty.setVisibility(View.GONE);

                holder.editemQty.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.tvItemPrice.setTypeface(AppConstants.Montserrat_Bold);
                holder.tvitemstock.setTypeface(AppConstants.Montserrat_Bold);
                holder.tvUnitPrice.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.tvStockQty.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.tvproductDesc.setTypeface(AppConstants.Montserrat_SemiBold);
                holder.tvItemcode.setTypeface(AppConstants.Montserrat_SemiBold);

                // The displayed price is the per-unit priceUsedLevel1 that the totals multiply by
                // quantity.
                holder.tvItemPrice.setText("" + amountFormate1(arrCartList.get(position).priceUsedLevel1));
                holder.tvproductDesc.setText("" + arrCartList.get(position).itemDescription);
                holder.tvItemcode.setText("[" + arrCartList.get(position).itemCode + "]");

                holder.tvitemstock.setText("" + arrCartList.get(position).stockQuantityBU);

                holder.editemQty.setSelection(holder.editemQty.getText().length());
                // Replaces any earlier filters with the single minTextFilter.
                holder.editemQty.setFilters(new InputFilter[]{minTextFilter});

                // A line whose quantity is zero or below, for example after the watcher stored 0
                // and asked for a rebind, shows a Toast. The quantity stored for its item code in
                // hmDistinctModifiedItemQty is put back into the field.
                if (arrCartList.get(position).quantityBU > 0) {

                    holder.editemQty.setText("" + StringUtils.getString(
                            arrCartList.get(position).quantityBU));
                } else {
                    Toast.makeText(context,
                            "Can't change the quantity to empty", Toast.LENGTH_SHORT).show();

                    holder.editemQty.setText("" + String.valueOf(hmDistinctModifiedItemQty.get(
                            arrCartList.get(position).itemCode)));

                }


                // enteredQty belongs to this listener. If the field text cannot be parsed, the
                // click adds 1 to the value from this listener's previous click, or to 0.
                holder.btnAddQty.setOnClickListener(new View.OnClickListener() {
                    int enteredQty = 0;

                    @Override
                    public void onClick(View view) {

                        try {
                            enteredQty = Integer.parseInt(holder.editemQty.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Example: field "3" gives quantityBU 4 and text "4"; setting the text
                        // also fires the watcher, which stores the same value and recalculates.
                        enteredQty += 1;

                        arrCartList.get(position).quantityBU = enteredQty;
                        if (Integer.parseInt(holder.editemQty.getText().toString().trim())
                                > arrCartList.get(position).stockQuantityBU) {// check with stock

                            holder.editemQty.setText(String.valueOf(0));
                        } else {
                            holder.editemQty.setText(enteredQty + "");
                        }

                        holder.editemQty.setText(enteredQty + "");


                        arrCartList.set(position, arrCartList.get(position));


                        // Totals are recomputed here as well as by the watcher that the setText
                        // calls fire.
                        CalculateTotalPrice();

                    }
                });

                // Lowers the quantity by one while it stays at 1 or more. Example: "3" becomes 2
                // through setText, whose watcher recalculates the totals. "1" would reach 0, so
                // the line stays at 1 and a delete confirmation is shown instead, handled in
                // onButtonYesClick.
                holder.btnReduceQty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int quantity = Integer.parseInt(holder.editemQty.getText().toString().trim());
                        if ((quantity > 0)) {
                            quantity -= 1;

                            if (quantity >= 1) {

                                arrCartList.get(position).quantityBU = quantity;
                                holder.editemQty.setText(String.valueOf(quantity));

                                arrCartList.set(position, arrCartList.get(position));

                            }
                        }

                        if (quantity <= 0) {

                            itemPosition = position;
                            showCustomDialog(requireContext(),
                                    "Confirm",
                                    "Are you sure to remove this item",
                                    "Yes",
                                    "No",
                                    "DeleteItem",
                                    true);
                        }
                    }
                });


                // The line's image path is appended to the fixed server base; no_image shows while
                // loading and on failure.
                Glide.with(requireContext()).load("https://inet.sales-portal.example/HMISEmpower/" + arrCartList.get(position).materialImageUrl)
                        .placeholder(R.drawable.no_image).error(R.drawable.no_image)
                        .transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivproductImage);

                // Delete asks for confirmation through the same "DeleteItem" dialog as reducing
                // the quantity below 1.
                holder.btndelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View onClick) {

                        itemPosition = position;
                        showCustomDialog(requireContext(),
                                "Confirm",
                                "Are you sure to remove this item",
                                "Yes",
                                "No",
                                "DeleteItem",
                                true);
                    }
                });


                // Removes the watcher left by an earlier bind of this holder before attaching the
                // new one, so the field carries only the watcher for its current position.
                holder.editemQty.removeTextChangedListener(textWatcherMap.get(holder.editemQty));

                TextWatcher textWatcher = new TextWatcher() {
                    int newQty;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            newQty = StringUtils.getInt(holder.editemQty.getText().toString().trim());
                            arrCartList.get(position).quantityBU = newQty;

                            arrCartList.set(holder.getAdapterPosition(), arrCartList.get(position));
                            // A quantity of zero or less, or an edit made while the field has no
                            // focus, triggers a rebind of this row; for zero or less, the rebind
                            // puts the stored quantity back.
                            if (newQty <= 0 || !holder.editemQty.hasFocus()) {
                                notifyItemChanged(position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Totals follow every text change, including ones made from code.
                        CalculateTotalPrice();
                    }
                };

                // Registered after the field's text was set above, so the bind itself does not
                // fire this watcher.
                holder.editemQty.addTextChangedListener(textWatcher);
                textWatcherMap.put(holder.editemQty, textWatcher);
            }
        }

        public void refresh(ArrayList<TrxDetailsDO> arrCartList) {
            this.arrCartList = arrCartList;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            if (arrCartList != null && arrCartList.size() > 0) {
                return arrCartList.size();
            }
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Returning the position as the view type gives every row its own type, so RecyclerView
         * reuses a holder only for the same position.
         */
        @Override
        public int getItemViewType(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivproductImage;
            LinearLayout llAdditems, llOrderQty;
            TextView tvproductDesc, tvItemcode, tvItemPrice, tvUnitPrice, tvStockQty, tvitemstock;
            Button btnReduceQty, btnAddQty, btndelete;
            public EditText editemQty;

            public ViewHolder(@NonNull View v) {
                super(v);
                ivproductImage = v.findViewById(R.id.ivproductImage);
                llAdditems = v.findViewById(R.id.llAdditems);
                llOrderQty = v.findViewById(R.id.llOrderQty);
                tvproductDesc = v.findViewById(R.id.tvproductDesc);
                tvItemcode = v.findViewById(R.id.tvItemcode);
                tvItemPrice = v.findViewById(R.id.tvItemPrice);
                tvUnitPrice = v.findViewById(R.id.tvUnitPrice);
                tvStockQty = v.findViewById(R.id.tvStockQty);
                tvitemstock = v.findViewById(R.id.tvitemstock);
                btnReduceQty = v.findViewById(R.id.btnReduceQty);
                btnAddQty = v.findViewById(R.id.btnAddQty);
                editemQty = v.findViewById(R.id.editemQty);
                btndelete = v.findViewById(R.id.btndelete);

            }
        }
    }
}
