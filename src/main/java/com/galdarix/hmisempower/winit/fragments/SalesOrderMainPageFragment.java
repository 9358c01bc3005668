/*
 * Builds the landing screen of the sales-order flow inside SalesOrderActivity: a rotating local
 * banner, a list of server banners, a horizontal category strip and top-selling and top-trending
 * product rows, where most taps replace this fragment with SalesOrderFragmentNew in the Salesframe
 * container. On creation a worker thread starts the master-data request and the banner request.
 * The master-data response is parsed into the activity's customerSalesDo, the activity prepares
 * its sales data, the target request is started, and UpdateUI then runs on the UI thread. UpdateUI
 * checks that customer, sold-to and pricing data are present, fills the adapters and opens the
 * order-type dialog, whose confirmation reveals the main layout. Most state is kept on the
 * activity (selected category and position, order type, lists), so the next fragment can read what
 * this one chose.
 */
package com.galdarix.hmisempower.winit.fragments;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.fragment.BaseFragment;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.utils.Utils;
import com.galdarix.hmisempower.winit.Activities.SalesOrderActivity;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;
import com.galdarix.hmisempower.winit.dataobject.CustomerDetailsListData;
import com.galdarix.hmisempower.winit.dataobject.CustomerSalesDo;
import com.galdarix.hmisempower.winit.dataobject.SalesBannerDO;
import com.galdarix.hmisempower.winit.dataobject.TargetDo;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.listeners.OnCategoryClickListener;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesOrderMainPageFragment extends BaseFragment implements OnCategoryClickListener {
    /**
     * llOverallLayout holds the main content; UpdateUI hides it when data is incomplete, and
     * Proceed or BindData shows it again.
     */
    LinearLayout llMsl, llNew, llTopSelling, llTopTrending, llOverallLayout;
    RecyclerView rvCategories, rvTopTrending, rvTopSelling, rvBanners;
    TextView TSViewAll, TTViewAll, tvNoDataFound;
    /**
     * Each adapter starts with an empty list and receives the activity's lists once the responses
     * arrive.
     */
    private CategoryListAdapter categoryListAdapter;
    TopTrendingAndSellingAdapter topTrendingAndSellingAdapter;
    TopTrendingAndSellingAdapter topTrendingAndSellingAdapter1;
    SalesBannerAdapter salesBannerAdapter;

    /**
     * Kept so that showOrderTypePopup can inflate the dialog layout after onCreateView has
     * returned.
     */
    public LayoutInflater inflater;
    /**
     * Host activity that holds the shared sales state; this fragment reads and writes its fields
     * directly.
     */
    SalesOrderActivity salesOrderActivity;
    /**
     * Order-type dialog, kept as a field so that the close icon, Proceed and the yes/no callbacks
     * can all dismiss the same instance.
     */
    CustomDialog customDialog;
    Preference preference;
    /**
     * Blocking progress dialog shown in onCreateView and dismissed by the pricing response or by
     * any request error.
     */
    ProgressDialog loading;
    /**
     * Set in onAttach and used for network initialisation and toasts.
     */
    Context context;
    ImageView ivBanner, ivBanner2, ivBanner3, ivBanner4;
    /**
     * Local drawables that bannerUpdateRunnable cycles through in ivBanner.
     */
    private final int[] bannerImages = {R.drawable.banner1,
            R.drawable.banner2,
            R.drawable.banner3, };

    /**
     * Index of the next image to show; it wraps to 0 after the last entry.
     */
    private int currentBannerIndex = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the fragment,
     * which is where the banner runnable then runs.
     */
    private final Handler handler = new Handler();
    /**
     * defaultOrderType comes from the sold-to record in UpdateUI, and OrderType and OrderTypeName
     * follow the choice in the dialog. An empty OrderType means nothing is chosen, and Proceed
     * then refuses to continue.
     */
    String defaultOrderType = "", OrderType = "", OrderTypeName = "", draftTrxCode = "";

    /**
     * Self-reposting loop with three images: index 0 shows banner1 and moves to 1, banner3 pushes
     * the index to 3, which is >= 3 and resets it to 0. It repeats every 2000 ms until
     * onDestroyView removes it.
     */
    private final Runnable bannerUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            ivBanner.setImageResource(bannerImages[currentBannerIndex]);
            currentBannerIndex++;
            if (currentBannerIndex >= bannerImages.length) {
                currentBannerIndex = 0;
            }
            // Reposting itself is what keeps the rotation going; each run schedules exactly one
            // further run.
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout, wires every click, starts the banner loop and the data loading,
        // then attaches empty adapters.
        View view = inflater.inflate(R.layout.salesorder_main_show, container, false);
        // Stored for the later inflation in showOrderTypePopup.
        this.inflater = inflater;
        llNew = view.findViewById(R.id.llNew);
        llMsl = view.findViewById(R.id.llMsl);
        llTopTrending = view.findViewById(R.id.llTopTrending);
        llTopSelling = view.findViewById(R.id.llTopSelling);
        llOverallLayout = view.findViewById(R.id.llOverallLayout);
        tvNoDataFound = view.findViewById(R.id.tvNoDataFound);
        TTViewAll = view.findViewById(R.id.TTViewAll);
        TSViewAll = view.findViewById(R.id.TSViewAll);
        rvCategories = view.findViewById(R.id.rvCategory);
        rvTopTrending = view.findViewById(R.id.rvTopTrending);
        rvTopSelling = view.findViewById(R.id.rvTopSelling);
        rvBanners = view.findViewById(R.id.rvBanners);
        ivBanner = view.findViewById(R.id.ivBanner);
        ivBanner2 = view.findViewById(R.id.ivBanner2);
        ivBanner3 = view.findViewById(R.id.ivBanner3);
        ivBanner4 = view.findViewById(R.id.ivBanner4);
        // The cast requires SalesOrderActivity as host; any other activity makes it throw
        // ClassCastException.
        salesOrderActivity = (SalesOrderActivity) getActivity();
        Bundle bundle = getArguments();
        // When the screen is reopened from the order summary with a header, the header goes back
        // onto the activity, where UpdateUI checks it to jump straight to the order screen. The
        // header is also copied into the same arguments bundle under the key "TrxHeaderDo".
        if (bundle != null) {
            if (bundle.getString("from").equalsIgnoreCase("OrderSummary") && bundle.getSerializable("trxHeaderDo") != null) {
                salesOrderActivity.trxHeaderDo = (TrxHeaderDO) bundle.getSerializable("trxHeaderDo");
                bundle.putSerializable("TrxHeaderDo", salesOrderActivity.trxHeaderDo);
            }
        }
        // MSL shortcut: opens the order screen on the "ALL" category with one pre-selected "MSL"
        // sub-category, and both UpdateList and isMslOrNew are true.
        llMsl.setOnClickListener(v -> {
            CategoryDO categoryDO = new CategoryDO();
            categoryDO.categoryId = "ALL";
            categoryDO.categoryName = "ALL";

            CategoryDO categoryDOSub = new CategoryDO();
            categoryDOSub.categoryId = "MSL";
            categoryDOSub.categoryName = "MSL";
            categoryDOSub.is_selected = true;


            // A fresh list replaces any earlier sub-category selection, so exactly one
            // sub-category is selected.
            salesOrderActivity.selectedSubCategoryList = new ArrayList<>();
            salesOrderActivity.selectedSubCategoryList.add(categoryDOSub);

            NavigateToSales(categoryDO, true, true);
        });

        // Same flow as the MSL shortcut, with "NEW" as the single selected sub-category.
        llNew.setOnClickListener(v -> {
            CategoryDO categoryDO = new CategoryDO();
            categoryDO.categoryId = "ALL";
            categoryDO.categoryName = "ALL";

            CategoryDO categoryDOSub = new CategoryDO();
            categoryDOSub.categoryId = "NEW";
            categoryDOSub.categoryName = "NEW";
            categoryDOSub.is_selected = true;


            salesOrderActivity.selectedSubCategoryList = new ArrayList<>();
            salesOrderActivity.selectedSubCategoryList.add(categoryDOSub);

            NavigateToSales(categoryDO, true, true);
        });

        // The first image change comes after 2 seconds; until then ivBanner shows whatever the
        // layout sets.
        handler.postDelayed(bannerUpdateRunnable, 2000);
        // The four static banners all open the order screen with no category and both flags false.
        ivBanner.setOnClickListener(view1 -> {
            NavigateToSales(null, false, false);
        });

        ivBanner2.setOnClickListener(view1 -> {
            NavigateToSales(null, false, false);
        });
        ivBanner3.setOnClickListener(view1 -> {
            NavigateToSales(null, false, false);
        });
        ivBanner4.setOnClickListener(view1 -> {
            NavigateToSales(null, false, false);
        });

        // Both view-all links get blue link colour and an underline flag added to their paint
        // flags.
        TTViewAll.setLinkTextColor(getContext().getResources().getColor(R.color.text_blue));
        TTViewAll.setPaintFlags(TSViewAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        TSViewAll.setLinkTextColor(getContext().getResources().getColor(R.color.text_blue));
        TSViewAll.setPaintFlags(TSViewAll.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Position 2 for Top Trending and 1 for Top Selling match what the product rows' Add
        // button sets, so both routes select the same tab.
        TTViewAll.setOnClickListener(v -> {
            salesOrderActivity.selectedCategoryPos = 2;
            CategoryDO categoryDO = new CategoryDO();
            categoryDO.categoryId = "Top Trending";
            categoryDO.categoryName = "Top Trending";
            NavigateToSales(categoryDO, false, false);
        });

        TSViewAll.setOnClickListener(v -> {
            salesOrderActivity.selectedCategoryPos = 1;
            CategoryDO categoryDO = new CategoryDO();
            categoryDO.categoryId = "Top Selling";
            categoryDO.categoryName = "Top Selling";
            NavigateToSales(categoryDO, false, false);
        });

        // The last argument makes the dialog non-cancelable, so it stays until a response handler
        // or an error handler dismisses it.
        loading = ProgressDialog.show(getContext(), "LOADING...", "PLEASE WAIT...", false, false);

        // Without a network connection the activity is closed at once and no request is made.
        if (!Utils.isNetworkConnected()) {
            DialogUtil.showNetworkError();
            salesOrderActivity.finish();
        } else {
            // Both requests are queued from a worker thread. Their callbacks arrive later, and the
            // pricing callback moves to the UI thread before touching views.
            new Thread(new Runnable() {
                public void run() {
                    loadPricingData();
                    loadBanners();
                }
            }).start();
        }
        // The fragment is passed as the OnCategoryClickListener; taps on the cells are handled
        // inside onBindViewHolder.
        categoryListAdapter = new CategoryListAdapter(new ArrayList<>(), this);
        rvCategories.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCategories.setAdapter(categoryListAdapter);
        // Adds and removes in the category strip animate over 500 ms.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        rvCategories.setItemAnimator(itemAnimator);


        // The type string given here becomes the category that the row's Add button opens.
        topTrendingAndSellingAdapter = new TopTrendingAndSellingAdapter(new ArrayList<>(), "Top Selling");
        rvTopSelling.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTopSelling.setAdapter(topTrendingAndSellingAdapter);



        topTrendingAndSellingAdapter1 = new TopTrendingAndSellingAdapter(new ArrayList<>(), "Top Trending");
        rvTopTrending.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        rvTopTrending.setAdapter(topTrendingAndSellingAdapter1);

        // Server banners are stacked vertically, unlike the horizontal product and category rows.
        salesBannerAdapter = new SalesBannerAdapter(new ArrayList<>());
        rvBanners.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));
        rvBanners.setAdapter(salesBannerAdapter);

        return view;

    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The context is kept for the network calls and toasts in the response handlers.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Inflates the same layout as onCreateView but wires no views.
        return inflater.inflate(R.layout.salesorder_main_show, parent, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // showOrderTypePopup reads the display width from this preference object, so it must be
        // created before the popup opens.
        preference = new Preference(requireContext());
    }

    /**
     * Requests master data for the customer, dealer type, dealer and current user. A response that
     * does not contain "no data found" (any case) is parsed into customerSalesDo. The method then
     * prepares sales data, starts the target request and finally runs UpdateUI on the UI thread.
     */
    private void loadPricingData() {
        // The lock covers only building and queuing the request; the response callback runs later,
        // outside it.
        synchronized ("PricingData") {
            // These copied codes also feed loadTarget, which reads DealerID.
            salesOrderActivity.sapCode = salesOrderActivity.gsc.SAPCode;
            salesOrderActivity.DealerID = String.valueOf(salesOrderActivity.gsc.DealerId);
            Log.i("salesmasterurl", "loadPricingData: " + salesOrderActivity.gsc.toString());
            Log.i("salesmasterurl", "loadPricingData: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetMasterData?CustomerCode=" + salesOrderActivity.sapCode + "&TrxTypes=" + salesOrderActivity.DealerTypeId + "&DealerId=" + salesOrderActivity.DealerID
                    + "&UserId=" + UserPref.i().getUserId());
            // Logging and library initialisation run again on every call, before the request is
            // built.
            AndroidNetworking.enableLogging();
            AndroidNetworking.initialize(context);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//GetMasterData?CustomerCode=" + salesOrderActivity.sapCode + "&TrxTypes=" + salesOrderActivity.DealerTypeId + "&DealerId=" + salesOrderActivity.DealerID
                            + "&UserId=" + UserPref.i().getUserId())
                    .setTag("sales")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            Gson gson = new Gson();
                            // On a "no data found" body, customerSalesDo keeps whatever value it
                            // had before this response.
                            if (!response.toLowerCase().contains("no data found")) {
                                salesOrderActivity.customerSalesDo = gson.fromJson(response, CustomerSalesDo.class);
                            }
                            Log.i("salesmasterurl", "loadPricingData: " + salesOrderActivity.customerSalesDo.CustomerDetailsListData.toString());
                            // prepareSalesData runs before UpdateUI, which reads activity fields
                            // such as PriceApprovedList, arrCategory_new and hash_Cat_Products.
                            salesOrderActivity.prepareSalesData();
                            // The target request starts only after master data arrives, because it
                            // depends on DealerID set above.
                            loadTarget();
                            // UpdateUI changes views, so it is posted to the UI thread. The
                            // loading dialog closes only after the UI is filled.
                            requireActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateUI();
                                    loading.dismiss();
                                }
                            });

                        }

                        @Override
                        public void onError(ANError error) {
                            Log.e("loadPricingData", "onError: " + error.toString());
                            // Only an error body containing "execution timeout expired" shows a
                            // toast and closes the activity. Any other error just dismisses the
                            // dialog and leaves the screen as it is.
                            if (error.getErrorBody() != null && error.getErrorBody().toLowerCase().contains("execution timeout expired")) {
                                Toast.makeText(requireContext(), "Server time out exception.Please try again ", Toast.LENGTH_SHORT).show();
                                loading.dismiss();
                                salesOrderActivity.finish();
                            }
                            loading.dismiss();
                        }
                    });
        }
    }

    /**
     * Classifies the customer records: isSoldTo 1 is the sold-to party and 0 is a customer. For
     * example, a list holding only one record with isSoldTo 1 sets defaultOrderType from it, finds
     * no customer, and appends a clone with isSoldTo 0, so both flags end up true. A record with
     * any other isSoldTo value counts as neither, and with several sold-to records the last one
     * wins.
     */
    public void UpdateUI() {
        Log.e("TAG", "UpdateUI: " + salesOrderActivity.customerSalesDo.toString());
        boolean isSoldToAvailable = false, isCustomerAvailable = false;
        CustomerDetailsListData soldToDo = new CustomerDetailsListData();
        if (salesOrderActivity.customerSalesDo != null) {
            for (CustomerDetailsListData customerDetailsListData : salesOrderActivity.customerSalesDo.CustomerDetailsListData) {
                if (customerDetailsListData != null) {
                    if (customerDetailsListData.isSoldTo == 1) {
                        isSoldToAvailable = true;
                        defaultOrderType = customerDetailsListData.OrderType;
                        // The clone keeps the appended customer entry separate from the original
                        // sold-to record whose flag stays 1.
                        soldToDo = (CustomerDetailsListData) customerDetailsListData.clone();
                        soldToDo.isSoldTo = 0;
                    } else if (customerDetailsListData.isSoldTo == 0) {
                        isCustomerAvailable = true;
                    }
                }
            }
        }
        // With no separate customer record, the sold-to copy is added to the list to serve as the
        // customer.
        if (isSoldToAvailable && !isCustomerAvailable) {
            salesOrderActivity.customerSalesDo.CustomerDetailsListData.add(soldToDo);
            isCustomerAvailable = true;
        }
        // The screen is filled only when customer and sold-to data exist and PriceApprovedList is
        // non-empty.
        if (isCustomerAvailable && isSoldToAvailable && salesOrderActivity.PriceApprovedList != null && salesOrderActivity.PriceApprovedList.size() > 0) {
            // A header restored from the order summary sends the user straight to the order
            // screen. If Attribute10 is "1", its trxCode is also stored as the activity's
            // draftTrxCode. The code below still runs after the navigation.
            if (salesOrderActivity.trxHeaderDo != null) {
                if (salesOrderActivity.trxHeaderDo.Attribute10.equalsIgnoreCase("1")) {
                    salesOrderActivity.draftTrxCode = salesOrderActivity.trxHeaderDo.trxCode;
                }
                NavigateToSales();
            }

            categoryListAdapter.refreshList(salesOrderActivity.arrCategory_new);
            // Each product row is shown only when its list exists and is non-empty; otherwise the
            // whole section is hidden.
            if (salesOrderActivity.hash_Cat_Products.get("Top Selling") != null && salesOrderActivity.hash_Cat_Products.get("Top Selling").size() > 0) {
                llTopSelling.setVisibility(View.VISIBLE);
                topTrendingAndSellingAdapter.refresh(salesOrderActivity.hash_Cat_Products.get("Top Selling"));
            } else {
                llTopSelling.setVisibility(View.GONE);
            }

            if (salesOrderActivity.hash_Cat_Products.get("Top Trending") != null && salesOrderActivity.hash_Cat_Products.get("Top Trending").size() > 0) {
                llTopTrending.setVisibility(View.VISIBLE);
                topTrendingAndSellingAdapter1.refresh(salesOrderActivity.hash_Cat_Products.get("Top Trending"));
            } else {
                llTopTrending.setVisibility(View.GONE);
            }
            // The message is cleared, but llOverallLayout is not shown here; that waits for
            // Proceed in the order-type dialog.
            tvNoDataFound.setText("");
            // The popup opens with the sold-to order type preselected.
            showOrderTypePopup(defaultOrderType);
        } else {
            // The message checks run in order: no customer, then no sold-to, then pricing. Because
            // a lone sold-to record is already copied as a customer, the customer message appears
            // only when no sold-to record exists either.
            llOverallLayout.setVisibility(View.GONE);
            tvNoDataFound.setVisibility(View.VISIBLE);
            salesOrderActivity.showPopup = false;
            if (!isCustomerAvailable) {
                tvNoDataFound.setText("Customer details are not available!!");
            } else if (!isSoldToAvailable) {
                tvNoDataFound.setText("Sold To details are not available !!.Please contact support team");
            } else {
                tvNoDataFound.setText("Pricing data is not available!!");
            }
        }


    }


    /**
     * Records the given order type on the activity before the attachment check, then opens a
     * bottom dialog. Its width is the stored display width (default 320) minus 40, for example
     * 280.
     */
    public void showOrderTypePopup(String ordertype) {
        salesOrderActivity.SelectedOrderType = ordertype;
        if (getActivity() == null) {
            return;
        }

        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.sales_order_type, null);
        // The final true is passed to CustomDialog together with the view and size; its meaning is
        // defined in CustomDialog.
        customDialog = new CustomDialog(requireContext(), view, preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 320) - 40, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        customDialog.setCancelable(true);
        customDialog.getWindow().setGravity(Gravity.BOTTOM);
        customDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        customDialog.show();
        customDialog.setCanceledOnTouchOutside(false);

        // Back in the dialog sets showPopup and delegates to the activity's back handling.
        // Returning true consumes the key, so the dialog itself does not handle it.
        customDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    salesOrderActivity.showPopup = true;
                    salesOrderActivity.onBackPressed();

                    return true;
                }

                return false;
            }
        });
        LinearLayout llStandardOrder = view.findViewById(R.id.llStandardOrder);
        LinearLayout llInstitutionOrder = view.findViewById(R.id.llInstitutionOrder);
        LinearLayout llModernTradeOrder = view.findViewById(R.id.llModernTradeOrder);
        Button btnProceed = view.findViewById(R.id.btnProceed);
        btnProceed.setVisibility(View.VISIBLE);
        btnProceed.setTypeface(AppConstants.Montserrat_Medium);
        // The close icon only dismisses the dialog and leaves OrderType and the layout visibility
        // unchanged.
        ImageView ivclose = view.findViewById(R.id.ivclose);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customDialog.dismiss();
            }
        });


        // Maps the order code to a highlighted option and a display name. For example, "ZINS"
        // highlights Institution and sets "Institution Order". Any unknown code, including an
        // empty one, clears OrderType and highlights nothing, and OrderTypeName keeps its previous
        // value.
        OrderType = ordertype;
        switch (OrderType) {
            case "ZSO":
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_select);
                OrderTypeName = "Standard Order";
                break;
            case "ZIMT":
                llModernTradeOrder.setBackgroundResource(R.drawable.ordertype_select);
                OrderTypeName = "Modern Trade Order";
                break;
            case "ZINS":
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_select);
                OrderTypeName = "Institution Order";
                break;
            default:
                OrderType = "";
                break;
        }
        // Each option highlights itself, resets the other two, and stores its code both here and
        // on the activity.
        llStandardOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_select);
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llModernTradeOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderTypeName = "Standard Order";
                OrderType = "ZSO";
                salesOrderActivity.SelectedOrderType = OrderType;
            }
        });
        llInstitutionOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_select);
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llModernTradeOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderTypeName = "Institution Order";
                OrderType = "ZINS";
                salesOrderActivity.SelectedOrderType = OrderType;
            }
        });
        llModernTradeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llModernTradeOrder.setBackgroundResource(R.drawable.ordertype_select);
                llStandardOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                llInstitutionOrder.setBackgroundResource(R.drawable.ordertype_unselected);
                btnProceed.setVisibility(View.VISIBLE);
                OrderType = "ZIMT";
                OrderTypeName = "Modern Trade Order";
                salesOrderActivity.SelectedOrderType = OrderType;
            }
        });
        // Proceed asks for confirmation through showCustomDialog with the tag "OrderType". The
        // answer comes back to onButtonYesClick or onButtonNoClick with that tag.
        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (OrderType.isEmpty()) {
                    Toast.makeText(context, "Please Select order type.", Toast.LENGTH_SHORT).show();
                } else {
                    llOverallLayout.setVisibility(View.VISIBLE);
                    tvNoDataFound.setVisibility(View.GONE);
                    customDialog.dismiss();
                    // The layout is shown before the confirmation appears, so it is already
                    // visible while the user answers.
                    showCustomDialog(context, "Confirm", "Are you sure, you want to continue with " + OrderTypeName + "?", "Yes", "No", "OrderType", false);
                }

            }
        });
        customDialog.show();
    }

    /**
     * Handles the confirmation raised by Proceed; any other tag is ignored.
     */
    @Override
    public void onButtonYesClick(String from, Object data) {

        // Confirming the order type closes the popup, shows the main layout and hides the
        // no-data message.
        if (from.equalsIgnoreCase("OrderType")) {
            customDialog.dismiss();
            BindData();
        }
    }

    /**
     * Declining closes the dialog and reopens the order-type popup with the sold-to default, so
     * the earlier choice in the popup is replaced.
     */
    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
        if (from.equalsIgnoreCase("OrderType")) {
            customDialog.dismiss();
            showOrderTypePopup(defaultOrderType);
        }
    }

    /**
     * Posts the visibility changes to the UI thread, so any thread can call it. requireActivity
     * throws IllegalStateException if the fragment is detached.
     */
    public void BindData() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                llOverallLayout.setVisibility(View.VISIBLE);
                tvNoDataFound.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Fetches per-category target and achievement figures for the dealer into a new arrTargetDo.
     * For example, the body [{"ProductId":1,"target":10,"actual":4}] yields one TargetDo with
     * those three ints.
     */
    private void loadTarget() {
        synchronized ("Target") {

            Log.i("loadTarget", "loadTarget: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//ProductCategoryWiseTargetAchievement?DealerId=" + salesOrderActivity.DealerID);
            AndroidNetworking.initialize(context);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx//ProductCategoryWiseTargetAchievement?DealerId=" + salesOrderActivity.DealerID)
                    .setTag("sales")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // The list is replaced before parsing, so a parse failure partway
                                // through leaves the entries read so far.
                                salesOrderActivity.arrTargetDo = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonCategory = jsonArray.getJSONObject(i);

                                    TargetDo categoryDO = new TargetDo();

                                    // getInt throws on a missing or non-numeric key; the catch
                                    // below then prints the error and stops the loop.
                                    categoryDO.ProductId = jsonCategory.getInt("ProductId");
                                    categoryDO.target = jsonCategory.getInt("target");
                                    categoryDO.actual = jsonCategory.getInt("actual");
                                    salesOrderActivity.arrTargetDo.add(categoryDO);
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {

                            Log.e("loadTarget", "onError: " + error);
                            // A target error also dismisses the loading dialog, even if the
                            // pricing response is still being handled.
                            loading.dismiss();
                        }
                    });
        }

    }

    /**
     * Loads server banners: each element of the JSON array is turned back into a string and parsed
     * by Gson into a SalesBannerDO, then the banner adapter is given the whole list.
     */
    private void loadBanners() {
        synchronized ("Banner") {

            Log.i("Banner", "Banner: https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartGetBannerDetails");
            AndroidNetworking.initialize(context);
            AndroidNetworking.get("https://portal.example/HMISEmpower/WebMethods/AppWebService.asmx/SmartGetBannerDetails")
                    .setTag("sales")
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsString(new StringRequestListener() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                // A fresh list replaces the previous banners; if parsing fails,
                                // the exception skips the refresh below and the adapter keeps its
                                // old list.
                                salesOrderActivity.arrSalesBannerDo = new ArrayList<>();
                                JSONArray jsonArray = new JSONArray(response);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Gson gson = new Gson();
                                    SalesBannerDO category = gson.fromJson(String.valueOf(jsonArray.getJSONObject(i)), SalesBannerDO.class);
                                    salesOrderActivity.arrSalesBannerDo.add(category);
                                }
                                Log.i("Banner", "Banner Response: " + response);
                                salesBannerAdapter.refresh(salesOrderActivity.arrSalesBannerDo);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(ANError error) {

                            // Logs under the loadTarget tag and dismisses the loading dialog.
                            Log.e("loadTarget", "onError: " + error);
                            loading.dismiss();
                        }
                    });
        }

    }

    @Override
    public void onCategoryClick(CategoryDO categoryDO) {
        NavigateToSales(categoryDO, false, false);
    }

    /**
     * Packs the origin, both flags and the optional category into the arguments of a new
     * SalesOrderFragmentNew. It clears the whole back stack, then replaces Salesframe with a fade
     * and pushes one unnamed entry. commitAllowingStateLoss avoids an exception after the state is
     * saved, at the cost of the commit being lost if the activity is restored.
     */
    private void NavigateToSales(CategoryDO categoryDO, boolean UpdateList, boolean isMslOrNew) {
        Bundle bundle = new Bundle();
        bundle.putString("from", salesOrderActivity.from);
        bundle.putBoolean("UpdateList", UpdateList);
        bundle.putBoolean("isMslOrNew", isMslOrNew);
        if (categoryDO != null) {
            bundle.putSerializable("SelectedCategoryDo", categoryDO);
        }
        SalesOrderFragmentNew salesOrderFragment = new SalesOrderFragmentNew();
        salesOrderFragment.setArguments(bundle);

        // getActivity() must be non-null here; calling this after the fragment detaches throws a
        // NullPointerException.
        if (getActivity().getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            //clear every back stack entry each time you load a page
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.Salesframe, salesOrderFragment, "").addToBackStack("").commitAllowingStateLoss();
        }


    }

    /**
     * Overload used by UpdateUI for a restored header: UpdateList is true, and no category or
     * isMslOrNew value is added to the bundle.
     */
    private void NavigateToSales() {
        Bundle bundle = new Bundle();
        bundle.putString("from", salesOrderActivity.from);
        bundle.putBoolean("UpdateList", true);

        SalesOrderFragmentNew salesOrderFragment = new SalesOrderFragmentNew();
        salesOrderFragment.setArguments(bundle);

        if (getActivity().getSupportFragmentManager() != null) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            //clear every back stack entry each time you load a page
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.Salesframe, salesOrderFragment, "").addToBackStack("").commitAllowingStateLoss();
        }


    }

    /**
     * Shows the category strip. refreshList swaps in the given list reference and redraws every
     * cell.
     */
    public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolder> {
        OnCategoryClickListener onCategoryClickListener;
        ArrayList<CategoryDO> arrItemCategory;


        public CategoryListAdapter(ArrayList<CategoryDO> arrItemCategory, OnCategoryClickListener onCategoryClickListener) {
            this.arrItemCategory = arrItemCategory;

            this.onCategoryClickListener = onCategoryClickListener;
        }

        public void refreshList(ArrayList<CategoryDO> arrItemCategory) {
            this.arrItemCategory = arrItemCategory;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, the layout_* attributes on the cell's root are not applied.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sales_cat_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The slide_up animation is shortened to 100 ms and attached at the end of binding.
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.slide_up);
            animation.setDuration(100);
            final CategoryDO categoryDO = arrItemCategory.get(position);
            holder.tvCategoryDesc.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvCategoryDesc.setText(arrItemCategory.get(position).categoryName);
            // Starts from the no-image picture, then lets the categoryId switch and the
            // categoryProductId switch override it in turn. For example, id "Top Selling" gets
            // topselling512 with 15 px padding, while a regular category with categoryProductId 3
            // gets 5 px padding and cat_ac.
            holder.ivCategoryImage.setImageResource(R.drawable.order_no_image);
            switch (categoryDO.categoryId) {
                case "ALL":
                    holder.ivCategoryImage.setImageResource(R.drawable.all_cat);
                    break;
                case "Recommended":
                    holder.ivCategoryImage.setImageResource(R.drawable.recommended);
                    break;
                case "Top Selling":
                    holder.ivCategoryImage.setImageResource(R.drawable.topselling512);
                    holder.ivCategoryImage.setPadding(15, 15, 15, 15);
                    break;
                case "Top Trending":
                    holder.ivCategoryImage.setImageResource(R.drawable.toptrending512);
                    holder.ivCategoryImage.setPadding(15, 15, 15, 15);
                    break;
                default:
                    holder.ivCategoryImage.setPadding(5, 5, 5, 5);
                    break;
            }
            // product categories override the image chosen above
            switch (categoryDO.categoryProductId) {
                case 1:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ref);
                    break;
                case 5:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wm);
                    break;
                case 3:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ac);
                    break;
                case 2:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_df);
                    break;
                case 8:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_cac);
                    break;
                case 6:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_wh);
                    break;
                case 7:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ka);
                    break;
                case 4:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ce);
                    break;
                case 9:
                    holder.ivCategoryImage.setImageResource(R.drawable.cat_ap);
                    break;
                case 22:
                    holder.ivCategoryImage.setImageResource(R.drawable.category_candy);
                    break;
                case 23:
                    holder.ivCategoryImage.setImageResource(R.drawable.category_kichen_appliances);
                    break;

            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped position is stored on the activity before navigation, so the next
                    // screen can select the same tab.
                    salesOrderActivity.selectedCategoryPos = position;
                    NavigateToSales(categoryDO, true, false);
                }
            });

            holder.tvCategoryDesc.setTextColor(getResources().getColor(R.color.black));
            holder.itemView.setAnimation(animation);
        }


        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they stay stable only while the list is not reordered.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position gets its own view type, so a holder is never reused for a different
            // position and leftover padding or images cannot carry over.
            return position;
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            if (arrItemCategory != null) {
                return arrItemCategory.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private final TextView tvCategoryDesc;
            private final ImageView ivCategoryImage;

            public ViewHolder(View itemView) {
                super(itemView);
                ivCategoryImage = itemView.findViewById(R.id.ivcategoryImage);
                tvCategoryDesc = itemView.findViewById(R.id.tvCategoryDesc);

            }
        }
    }

    /**
     * Shows one product row. type is either "Top Selling" or "Top Trending" and decides which
     * category the Add button opens.
     */
    public class TopTrendingAndSellingAdapter extends RecyclerView.Adapter<TopTrendingAndSellingAdapter.ViewHolder> {
        ArrayList<TrxDetailsDO> arrayMaterialList;
        String type = "";

        public TopTrendingAndSellingAdapter(ArrayList<TrxDetailsDO> arrayMaterialList, String type) {
            this.arrayMaterialList = arrayMaterialList;
            this.type = type;
        }

        public void refresh(ArrayList<TrxDetailsDO> arrayMaterialList) {
            this.arrayMaterialList = arrayMaterialList;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The cell is inflated without a parent, as in the category adapter.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.itemcell2, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.zoom_in);
            animation.setDuration(100);
            holder.tvproductDesc.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvItemcode.setTypeface(AppConstants.Montserrat_SemiBold);
            holder.tvItemPrice.setTypeface(AppConstants.Montserrat_Bold);
            holder.btnAdd.setTypeface(AppConstants.Montserrat_Bold);
            holder.tvproductDesc.setText("" + arrayMaterialList.get(position).itemDescription);
            holder.tvItemcode.setText("" + arrayMaterialList.get(position).itemCode);
            // Prices go through amountFormate1, for example 1500.0 becomes "1,500".
            String netValuePerPc = amountFormate1(arrayMaterialList.get(position).priceUsedLevel1);
            holder.tvItemPrice.setText(netValuePerPc);
            // Glide shows no_image while loading and on failure, and cross-fades in the product
            // image.
            Glide.with(requireContext()).load(arrayMaterialList.get(position).materialImageUrl).placeholder(R.drawable.no_image).error(R.drawable.no_image).transition(DrawableTransitionOptions.withCrossFade()).into(holder.ivproductImage);
            // If both flags are set, the top-selling tag wins because it is applied second.
            if (arrayMaterialList.get(position).IsTopTrending) {
                holder.ivpromo.setImageResource(R.drawable.promotag2);
            }
            if (arrayMaterialList.get(position).IsTopSelling) {
                holder.ivpromo.setImageResource(R.drawable.topselling2);
            }

            // Add sets quantityBU to 1 on the item object, which is the same object held in the
            // activity's hash_Cat_Products list, and queues it in arrModifiedListTemp. It then
            // opens the row's category with UpdateList true.
            holder.btnAdd.setOnClickListener(v -> {
                arrayMaterialList.get(position).quantityBU = 1;
                salesOrderActivity.arrModifiedListTemp.add(arrayMaterialList.get(position));
                CategoryDO categoryDO = new CategoryDO();
                categoryDO.categoryId = type;
                categoryDO.categoryName = type;
                if (type.equalsIgnoreCase("Top Trending")) {
                    salesOrderActivity.selectedCategoryPos = 2;
                } else if (type.equalsIgnoreCase("Top Selling")) {
                    salesOrderActivity.selectedCategoryPos = 1;
                }

                NavigateToSales(categoryDO, true, false);

            });

            holder.itemView.setAnimation(animation);
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows no cards.
            if (arrayMaterialList != null && arrayMaterialList.size() > 0) {
                return arrayMaterialList.size();
            } else {
                return 0;

            }

        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvproductDesc, tvItemcode, tvItemPrice;
            ImageView ivtoptrending, ivproductImage, ivpromo;
            Button btnAdd;

            public ViewHolder(View itemView) {
                super(itemView);
                ivtoptrending = itemView.findViewById(R.id.ivtoptrending);
                ivproductImage = itemView.findViewById(R.id.ivproductImage);
                tvproductDesc = itemView.findViewById(R.id.tvproductDesc);
                tvItemcode = itemView.findViewById(R.id.tvItemcode);
                tvItemPrice = itemView.findViewById(R.id.tvItemPrice);
                ivpromo = itemView.findViewById(R.id.ivpromo);
                btnAdd = itemView.findViewById(R.id.btnAdd);
            }
        }
    }

    /**
     * Lists the server banners. A tap on a product banner opens the category mapped to it.
     */
    public class SalesBannerAdapter extends RecyclerView.Adapter<SalesBannerAdapter.ViewHolder> {
        ArrayList<SalesBannerDO> arrSalesBanners;

        public SalesBannerAdapter(ArrayList<SalesBannerDO> arrSalesBanners) {
            this.arrSalesBanners = arrSalesBanners;
        }

        public void refresh(ArrayList<SalesBannerDO> arrSalesBanners) {
            this.arrSalesBanners = arrSalesBanners;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.salesbanner_cell, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SalesBannerAdapter.ViewHolder holder, int position) {
            try {
                // The image path is appended to a fixed server base path. Exceptions thrown while
                // starting the load are printed and the cell stays without an image.
                Glide.with(requireContext())
                        .load("https://portal.example/HMISEmpower/" + arrSalesBanners.get(position).imagePath)
                        .placeholder(R.drawable.no_image)
                        .error(R.drawable.no_image)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.Banner);
            } catch (Exception exception) {
                exception.printStackTrace();
            }



            holder.itemView.setOnClickListener(v -> {
                // Acts only for linkType "Product" (any case) whose id1 is a key in
                // hashBannerCategories; other banners ignore taps. The mapped category becomes
                // selectedCategory, and its index in arrCategory_new is found by case-insensitive
                // name. For example, a match at the third entry sets selectedCategoryPos to 2, and
                // no match leaves the earlier position.
                if (arrSalesBanners.get(position).linkType.equalsIgnoreCase("Product") && salesOrderActivity.hashBannerCategories != null && salesOrderActivity.hashBannerCategories.containsKey(arrSalesBanners.get(position).id1)) {

                    CategoryDO categoryDO = salesOrderActivity.hashBannerCategories.get(arrSalesBanners.get(position).id1);
                    salesOrderActivity.selectedCategory = categoryDO;
                    for (int counter = 0; counter < salesOrderActivity.arrCategory_new.size(); counter++) {
                        if (categoryDO != null && salesOrderActivity.arrCategory_new.get(counter).categoryName.equalsIgnoreCase(categoryDO.categoryName)) {
                            salesOrderActivity.selectedCategoryPos = counter;
                            break;
                        }
                    }
                    // The category travels through the activity's selectedCategory instead of the
                    // bundle, which is why null is passed here.
                    NavigateToSales(null, true, false);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null or empty list shows no banners.
            if (arrSalesBanners != null && arrSalesBanners.size() > 0) {
                return arrSalesBanners.size();
            } else {
                return 0;
            }
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView Banner;

            public ViewHolder(View itemView) {
                super(itemView);
                Banner = itemView.findViewById(R.id.ivBanner);
            }
        }
    }

    /**
     * With several grouping separators, DecimalFormat uses the interval after the last one, so
     * grouping is by threes. At most two decimals are kept with half-even rounding, for example
     * 1234567.891 becomes "1,234,567.89".
     */
    public String amountFormate1(double amount) {
        DecimalFormat formatter = new DecimalFormat("##,##,##,##,##,##,##,###.##");
        return formatter.format(amount);
    }

    @Override
    public void onDestroyView() {
        // The banner loop is removed before the view goes away, so the runnable stops posting
        // every 2 seconds and no longer updates ivBanner after the view is destroyed.
        handler.removeCallbacks(bannerUpdateRunnable);
        super.onDestroyView();
    }


}
