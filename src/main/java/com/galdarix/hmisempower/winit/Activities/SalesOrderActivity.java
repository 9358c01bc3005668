/*
 * Runs the sales-order screen. It reads the order type, dealer and optional header from the
 * launching intent, loads the product master from a JSON file in app-specific external storage,
 * and hosts the order fragments in the Salesframe container. prepareSalesData joins that master
 * with the customer's price, stock and recommendation lists. It keeps only items with a positive
 * price and sorts them into public maps keyed by product, segment and special tabs such as ALL,
 * Top Selling, Top Trending, NEW and MSL. Placing an order takes two steps: UploadOrder stores the
 * header and asks for confirmation, and the Yes callback runs postOrder, which serializes the
 * header and its lines and posts them. refreshProductDetails downloads a fresh master, overwrites
 * the file and restarts the activity so onCreate reads the new file.
 */
package com.galdarix.hmisempower.winit.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.StringRequestListener;
import com.google.gson.Gson;
import com.galdarix.hmisempower.R;
import com.galdarix.hmisempower.activity.BaseActivity;
import com.galdarix.hmisempower.database.UserPref;
import com.galdarix.hmisempower.model.GetSetDealer;
import com.galdarix.hmisempower.utils.DialogUtil;
import com.galdarix.hmisempower.winit.dataobject.CategoryDO;
import com.galdarix.hmisempower.winit.dataobject.CustomerMaterialRecommendationListData;
import com.galdarix.hmisempower.winit.dataobject.CustomerSalesDo;
import com.galdarix.hmisempower.winit.dataobject.PricingListData;
import com.galdarix.hmisempower.winit.dataobject.ProductMasterDos;
import com.galdarix.hmisempower.winit.dataobject.SalesBannerDO;
import com.galdarix.hmisempower.winit.dataobject.StockListData;
import com.galdarix.hmisempower.winit.dataobject.TargetDo;
import com.galdarix.hmisempower.winit.dataobject.TrxDetailsDO;
import com.galdarix.hmisempower.winit.dataobject.TrxHeaderDO;
import com.galdarix.hmisempower.winit.fragments.SalesOrderFragmentNew;
import com.galdarix.hmisempower.winit.fragments.SalesOrderMainPageFragment;
import com.galdarix.hmisempower.winit.fragments.ViewCart_Fragment;
import com.galdarix.hmisempower.winit.fragments.WebViewFragment;
import com.galdarix.hmisempower.winit.utilities.AppConstants;
import com.galdarix.hmisempower.winit.utilities.CustomDialog;
import com.galdarix.hmisempower.winit.utilities.Preference;
import com.galdarix.hmisempower.winit.utilities.StringUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies isSalesOrder, showCustomDialog and the Yes/No callbacks.
 * The tag strings passed to showCustomDialog here are the same strings that onButtonYesClick
 * tests.
 */
public class SalesOrderActivity extends BaseActivity {
    FragmentManager fragmentManager;
    public ArrayList<SalesBannerDO> arrSalesBannerDo;
    public CategoryDO selectedCategory;
    public ArrayList<TargetDo> arrTargetDo;
    public TrxHeaderDO trxHeaderDo;
    /**
     * Holds the header waiting for confirmation. UploadOrder sets it, postOrder sends it after
     * Yes, and its trxCode and ShippingAddress fill the completion popup.
     */
    public TrxHeaderDO finalTrxHeaderDo;
    /**
     * Both come from intent extras and default to 0. Only OrderSubType 2 shows the split-order
     * button in the completion popup.
     */
    public int OrderType = 0,OrderSubType = 0;
    /**
     * Each string keeps its "" default unless onCreate finds a non-null extra for it. DealerId has
     * no default and stays null when its extra is absent. DealerTypeId stays "" when no GSC extra
     * is passed.
     */
    public String DealerId, LPO_Number = "", from = "", draftTrxCode = "", DealerTypeId = "", sapCode = "", DealerID = "";
    public String SelectedOrderType = "";
    /**
     * Starts at -1. removeFragments sets it to 0, which is the ALL category because
     * prepareSalesData puts ALL first in arrCategory_new.
     */
    public int selectedCategoryPos = -1;
    public GetSetDealer gsc;
    /**
     * Holds pending edits. When it is non-empty, returning from the cart opens the order fragment
     * with UpdateList true instead of resetting it.
     */
    public ArrayList<TrxDetailsDO> arrModifiedListTemp = new ArrayList<>();
    public String po_Image_Location = "";
    public String PO_Image_Name = "";
    /**
     * When false, Back on the main page finishes at once instead of asking for confirmation.
     */
    public boolean showPopup = true;
    ProgressDialog loading, loading1;
    /**
     * Set by UploadOrder. postOrder reads it only to choose between the "saved" and "placed"
     * success text.
     */
    boolean isDraftOrder;
    CustomDialog mCustomDialog;
    Preference preference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flags the inherited state for the whole life of this screen. onDestroy clears it again.
        isSalesOrder = true;
        fragmentManager = getSupportFragmentManager();
        preference = new Preference(SalesOrderActivity.this);
        setContentView(R.layout.sales_order_activity_new);
        stopTotalDistance();
        // Missing int extras fall back to 0. Each string and serializable field is assigned only
        // when its extra is non-null, so an absent extra keeps the field's initial value.
        OrderType = getIntent().getIntExtra("OrderType", 0);
        OrderSubType = getIntent().getIntExtra("OrderSubType", 0);
        if (getIntent().getStringExtra("LPO_Number") != null) {
            LPO_Number = getIntent().getStringExtra("LPO_Number");
        }

        if (getIntent().getSerializableExtra("trxHeaderDo") != null) {
            trxHeaderDo = (TrxHeaderDO) getIntent().getSerializableExtra("trxHeaderDo");
        }
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }

        if (getIntent().getStringExtra("DealerId") != null) {
            DealerId = getIntent().getStringExtra("DealerId");
        }

        if (getIntent().getSerializableExtra("GSC") != null) {
            gsc = (GetSetDealer) getIntent().getSerializableExtra("GSC");
            // Channel classification 7 maps to dealer type "2", and every other value maps to "1".
            // prepareJsonToPost later reads gsc.DealerId, so orders need this extra.
            if (gsc.getOutletChannelClassificationId() == 7) {
                DealerTypeId = "2";
            } else {
                DealerTypeId = "1";
            }

        }
        if (getIntent().getStringExtra("po_Image_Location") != null) {
            po_Image_Location = getIntent().getStringExtra("po_Image_Location");
        }
        if (getIntent().getStringExtra("PO_Image_Name") != null) {
            PO_Image_Name = getIntent().getStringExtra("PO_Image_Name");
        }

        autoDistanceCalculatorService();    //Distance Service Started
        // loadProducts reads and parses the file synchronously before callFragment runs, so
        // productMasterDos is already set when the main page fragment is committed.
        loadProducts();
        callFragment();
    }


    /**
     * loadProducts replaces this object. customerSalesDo starts empty and supplies the price,
     * stock and recommendation lists that prepareSalesData iterates without null checks.
     */
    public ProductMasterDos productMasterDos = new ProductMasterDos();
    public CustomerSalesDo customerSalesDo = new CustomerSalesDo();

    public HashMap<String, PricingListData> hmPriceList = new HashMap<String, PricingListData>();
    public HashMap<Integer, CustomerMaterialRecommendationListData> hmCMRList = new HashMap<Integer, CustomerMaterialRecommendationListData>();
    /**
     * Keyed by material code. prepareSalesData does not reset it, so entries from earlier runs
     * remain and a newer entry with the same code overwrites the older one.
     */
    public HashMap<String, StockListData> hmStockList = new HashMap<String, StockListData>();
    /**
     * Both maps are keyed by product code, plus "ALL" and, when any flagged item exists, "Top
     * Selling" and "Top Trending".
     */
    public HashMap<String, ArrayList<TrxDetailsDO>> hashNewItems = new HashMap<>();
    public HashMap<String, ArrayList<TrxDetailsDO>> hashMSLItems = new HashMap<>();

    /**
     * Holds every item with a price above zero, in master order. The same item code can appear
     * more than once.
     */
    public ArrayList<TrxDetailsDO> PriceApprovedList = new ArrayList<TrxDetailsDO>();

    /**
     * Top-level categories. After prepareSalesData, indices 0–2 are ALL, Top Selling and Top
     * Trending, and product categories follow from index 3.
     */
    public ArrayList<CategoryDO> arrCategory_new = new ArrayList<CategoryDO>();
    /**
     * Sub-category lists keyed by product code, "ALL", "Top Selling" and "Top Trending". Each list
     * built by prepareSalesData begins with NEW and MSL entries.
     */
    public HashMap<String, ArrayList<CategoryDO>> hashSubCatList = new HashMap<String, ArrayList<CategoryDO>>();
    public HashMap<Integer, CategoryDO> hashBannerCategories = new HashMap<>();

    /**
     * Items keyed by product code. After prepareSalesData it also has the keys "ALL", "Top
     * Selling", "Top Trending" and "NEW".
     */
    public HashMap<String, ArrayList<TrxDetailsDO>> hash_Cat_Products = new HashMap<String, ArrayList<TrxDetailsDO>>();

    public ArrayList<CategoryDO> arrSubCategoriesNew = null;
    public ArrayList<CategoryDO> arrSubCategoriesNew1 = null;
    public ArrayList<CategoryDO> selectedSubCategoryList;


    /**
     * The first map is keyed by segment code. The nested map goes product code, then segment
     * description, then items, and its "ALL" key groups every priced item by segment description.
     */
    public HashMap<String, ArrayList<TrxDetailsDO>> hash_Sub_Cat_Products = new HashMap<String, ArrayList<TrxDetailsDO>>();
    public HashMap<String, HashMap<String, ArrayList<TrxDetailsDO>>> hash_Sub_Cat_wise_Products = new HashMap<String, HashMap<String, ArrayList<TrxDetailsDO>>>();

    /**
     * Rebuilds every category map from scratch, so it must run after loadProducts. It expects
     * productMasterDos and its Products list to be non-null, and the customer's three lists too,
     * because all are iterated directly.
     */
    public void prepareSalesData() {
        hash_Cat_Products = new HashMap<String, ArrayList<TrxDetailsDO>>();
        hash_Sub_Cat_Products = new HashMap<String, ArrayList<TrxDetailsDO>>();
        hash_Sub_Cat_wise_Products = new HashMap<String, HashMap<String, ArrayList<TrxDetailsDO>>>();
        hashSubCatList = new HashMap<String, ArrayList<CategoryDO>>();
        hash_Cat_Products = new HashMap<String, ArrayList<TrxDetailsDO>>();
        hashMSLItems = new HashMap<>();
        hashNewItems = new HashMap<>();
        PriceApprovedList = new ArrayList<TrxDetailsDO>();
        arrCategory_new = new ArrayList<CategoryDO>();
        arrSubCategoriesNew1 = null;

        // The dialog is shown and dismissed within this same method call.
        loading = ProgressDialog.show(this, "UPLOADING...", "PLEASE WAIT...", false, false);

        ArrayList<TrxDetailsDO> arrNewItems = new ArrayList<>();
        ArrayList<TrxDetailsDO> arrMSLItems = new ArrayList<>();

        HashMap<String, PricingListData> hmPriceListTemp = new HashMap<>();
        HashMap<Integer, CustomerMaterialRecommendationListData> hmCMRListTemp = new HashMap<>();

        if (customerSalesDo != null) {
            // When two price entries share an item code, the later one replaces the earlier one.
            for (PricingListData pricingListData : customerSalesDo.PricingListData) {
                hmPriceListTemp.put(pricingListData.ItemCode, pricingListData);
            }
            for (StockListData stockListData : customerSalesDo.StockListData) {
                hmStockList.put(stockListData.materialCode, stockListData);
            }

            for (CustomerMaterialRecommendationListData cmrData : customerSalesDo.CustomerMaterialRecommendationListData) {
                hmCMRListTemp.put(cmrData.ModelId, cmrData);
            }

            // An item passes only when its code has a price entry with Price above zero. An item
            // priced 0, or with no entry at all, is left out of every list and map built below.
            for (TrxDetailsDO trxDetailsDO : productMasterDos.Products) {
                if (hmPriceListTemp.containsKey(trxDetailsDO.itemCode)) {
                    if (hmPriceListTemp.get(trxDetailsDO.itemCode) != null) {
                        if (hmPriceListTemp.get(trxDetailsDO.itemCode).Price > 0) {
                            trxDetailsDO.priceUsedLevel1 = hmPriceListTemp.get(trxDetailsDO.itemCode).Price;
                            trxDetailsDO.pricingListData = hmPriceListTemp.get(trxDetailsDO.itemCode);
                            trxDetailsDO.taxPercentage = hmPriceListTemp.get(trxDetailsDO.itemCode).TaxPercentage;
                            trxDetailsDO.unitDiscountAmount = hmPriceListTemp.get(trxDetailsDO.itemCode).Discount;
                            // Flags are matched by PM_Id against the recommendation ModelId.
                            // Without a match, the item keeps whatever flag values the master file
                            // gave it.
                            if (hmCMRListTemp.containsKey(trxDetailsDO.PM_Id) && hmCMRListTemp.get(trxDetailsDO.PM_Id) != null) {
                                trxDetailsDO.IsRecommended = hmCMRListTemp.get(trxDetailsDO.PM_Id).IsRecommended;
                                trxDetailsDO.IsTopSelling = hmCMRListTemp.get(trxDetailsDO.PM_Id).IsTopSelling;
                                trxDetailsDO.IsTopTrending = hmCMRListTemp.get(trxDetailsDO.PM_Id).IsTopTrending;
                                trxDetailsDO.IsNewItem = hmCMRListTemp.get(trxDetailsDO.PM_Id).IsNewItem;
                            }
                            if (hmStockList.get(trxDetailsDO.itemCode) != null) {
                                trxDetailsDO.StorageLocation = hmStockList.get(trxDetailsDO.itemCode).storageLocation;
                                // The stock qty text is parsed as an int. A value such as "12.5"
                                // throws NumberFormatException, which nothing in this method
                                // catches.
                                trxDetailsDO.stockQuantityBU = Integer.parseInt(hmStockList.get(trxDetailsDO.itemCode).qty);
                            }
                            // Example: an item with productCode "P1" flagged both new and
                            // recommended goes into hashNewItems["P1"] and hashMSLItems["P1"]. It
                            // also goes into the two lists stored under "ALL" after the loop.
                            if (trxDetailsDO.IsNewItem) {
                                ArrayList<TrxDetailsDO> arrSubCat = hashNewItems.get(trxDetailsDO.productCode);

                                if (arrSubCat == null) {
                                    arrSubCat = new ArrayList<TrxDetailsDO>();
                                }
                                arrSubCat.add(trxDetailsDO);
                                arrNewItems.add(trxDetailsDO);
                                hashNewItems.put(trxDetailsDO.productCode, arrSubCat);
                            }
                            if (trxDetailsDO.IsRecommended) {
                                ArrayList<TrxDetailsDO> arrSubCat = hashMSLItems.get(trxDetailsDO.productCode);

                                if (arrSubCat == null) {
                                    arrSubCat = new ArrayList<TrxDetailsDO>();
                                }
                                arrSubCat.add(trxDetailsDO);
                                arrMSLItems.add(trxDetailsDO);
                                hashMSLItems.put(trxDetailsDO.productCode, arrSubCat);
                            }
                            PriceApprovedList.add(trxDetailsDO);
                        }
                    }
                }
            }
            // These are stored even when the lists are empty, so both maps have an ALL key
            // whenever customerSalesDo is non-null.
            hashMSLItems.put("ALL", arrMSLItems);
            hashNewItems.put("ALL", arrNewItems);
        }

        HashSet<String> duplicateList = new HashSet<>();
        ArrayList<TrxDetailsDO> PriceApprovedListTemp = new ArrayList<>();
        ArrayList<TrxDetailsDO> PriceApprovedListTop = new ArrayList<>();
        ArrayList<TrxDetailsDO> PriceApprovedListTrending = new ArrayList<>();
        ArrayList<TrxDetailsDO> PriceApprovedListNew = new ArrayList<>();
        HashMap<String, ArrayList<TrxDetailsDO>> hashSubCatListTemp = new HashMap<>();

        // Sorts each priced item into the ALL list, the top-selling, top-trending and new lists,
        // and the product, segment and product-by-segment groupings.
        for (TrxDetailsDO trx : PriceApprovedList) {

            // Deduplicates by item code. Of two entries with code "X", only the first reaches the
            // ALL list through this check.
            if (!(PriceApprovedListTemp.contains(trx)) && !(duplicateList.contains(trx.itemCode))) {
                PriceApprovedListTemp.add(trx);
                duplicateList.add(trx.itemCode);
            }

            arrSubCategoriesNew = hashSubCatList.get(trx.productCode);

            if (arrSubCategoriesNew == null) {
                arrSubCategoriesNew = new ArrayList<CategoryDO>();
                CategoryDO categoryDo = new CategoryDO();
                categoryDo.categoryId = "MSL";
                categoryDo.categoryName = "MSL";
                arrSubCategoriesNew.add(0, categoryDo);

                CategoryDO categoryDo1 = new CategoryDO();
                categoryDo1.categoryId = "PROMO";
                categoryDo1.categoryName = "PROMO";
                arrSubCategoriesNew.add(1, categoryDo1);

                CategoryDO categoryDo2 = new CategoryDO();
                categoryDo2.categoryId = "NEW";
                categoryDo2.categoryName = "NEW";
                arrSubCategoriesNew.add(2, categoryDo2);

            }

            CategoryDO categoryDo = new CategoryDO();
            categoryDo.categoryProductId = trx.productId;
            categoryDo.categoryId = trx.segment;
            categoryDo.categoryName = trx.segmentDesc;

            arrSubCategoriesNew.add(categoryDo);

            ArrayList<TrxDetailsDO> arrTemp = hash_Cat_Products.get(trx.productCode);
            ArrayList<TrxDetailsDO> arrTemp1 = hash_Sub_Cat_Products.get(trx.segment);

            HashMap<String, ArrayList<TrxDetailsDO>> hashTemp = hash_Sub_Cat_wise_Products.get(trx.productCode);

            if (trx.IsRecommended) {

                if (!PriceApprovedListTemp.contains(trx)) {
                    PriceApprovedListTemp.add(trx);
                    if (!(PriceApprovedListTemp.contains(trx)) && !(duplicateList.contains(trx.itemCode))) {
                        PriceApprovedListTemp.add(trx);
                        duplicateList.add(trx.itemCode);
                    }

                }


            }

            // These three lists follow master order and are not deduplicated by item code.
            if (trx.IsTopTrending) {
                PriceApprovedListTrending.add(trx);

            }
            if (trx.IsTopSelling) {
                PriceApprovedListTop.add(trx);
            }
            if (trx.IsNewItem) {
                PriceApprovedListNew.add(trx);
            }

            // Each list is created on first use. The put calls further down store new lists, while
            // existing lists are changed in place.
            if (arrTemp == null) {
                arrTemp = new ArrayList<TrxDetailsDO>();
            }

            arrTemp.add(trx);

            if (arrTemp1 == null) {
                arrTemp1 = new ArrayList<TrxDetailsDO>();
            }

            arrTemp1.add(trx);

            if (hashTemp == null) {
                hashTemp = new HashMap<String, ArrayList<TrxDetailsDO>>();
            }

            // The nested map is keyed by segment description, not segment code, so two segments
            // with the same description share one list here.
            ArrayList<TrxDetailsDO> arrTemp2 = hashTemp.get(trx.segmentDesc);

            if (arrTemp2 == null) {
                arrTemp2 = new ArrayList<TrxDetailsDO>();
            }

            arrTemp2.add(trx);
            //For ALL Category List
            ArrayList<TrxDetailsDO> arrTemp3 = hashSubCatListTemp.get(trx.segmentDesc);

            if (arrTemp3 == null) {
                arrTemp3 = new ArrayList<TrxDetailsDO>();
            }

            arrTemp3.add(trx);
            hashSubCatListTemp.put(trx.segmentDesc, arrTemp3);
            hash_Cat_Products.put(trx.productCode, arrTemp);
            hash_Sub_Cat_wise_Products.put(trx.productCode, hashTemp);
            hash_Sub_Cat_Products.put(trx.segment, arrTemp1);
            // hashTemp was already stored in the outer map a line earlier. This put still takes
            // effect because both refer to the same HashMap object.
            hashTemp.put(trx.segmentDesc, arrTemp2);


        }
        // Example: with items A (product P1, segment S1, "Seg1") and B (P1, S2, "Seg2"), the loop
        // leaves hash_Cat_Products {P1:[A,B]}, hash_Sub_Cat_Products {S1:[A], S2:[B]} and
        // hash_Sub_Cat_wise_Products {P1:{Seg1:[A], Seg2:[B]}}. This line adds ALL:{Seg1:[A],
        // Seg2:[B]}.
        hash_Sub_Cat_wise_Products.put("ALL", hashSubCatListTemp);

        CategoryDO categoryDo_all = new CategoryDO();
        categoryDo_all.categoryId = "ALL";
        categoryDo_all.categoryName = "ALL";

        CategoryDO categoryDotop = new CategoryDO();
        categoryDotop.categoryId = "Top Selling";
        categoryDotop.categoryName = "Top Selling";

        CategoryDO categoryDotrans = new CategoryDO();
        categoryDotrans.categoryId = "Top Trending";
        categoryDotrans.categoryName = "Top Trending";


        ArrayList<CategoryDO> categoryDD = new ArrayList<>();


        CategoryDO categoryNew = new CategoryDO();
        categoryNew.categoryId = "NEW";
        categoryNew.categoryName = "NEW";

        CategoryDO categoryMSL = new CategoryDO();
        categoryMSL.categoryId = "MSL";
        categoryMSL.categoryName = "MSL";

        categoryDD.add(categoryNew);
        categoryDD.add(categoryMSL);

        // Both Top categories hold the same list object, so a change made through one key also
        // shows under the other.
        hashSubCatList.put(categoryDotrans.categoryId, categoryDD);
        hashSubCatList.put(categoryDotop.categoryId, categoryDD);

        hashBannerCategories = new HashMap<>();
        // Runs over product codes only, since the ALL, Top and NEW keys are added after this loop.
        // HashMap iteration order decides the order of the product categories, and each product's
        // first item supplies its name, image and ids.
        for (Map.Entry<String, ArrayList<TrxDetailsDO>> hash : hash_Cat_Products.entrySet()) {
            TrxDetailsDO trx = hash.getValue().get(0);
            CategoryDO categoryDo = new CategoryDO();
            categoryDo.categoryProductId = trx.productId;
            categoryDo.categoryId = trx.productCode;
            categoryDo.categoryName = trx.productName;
            categoryDo.categoryIcon = trx.materialImageUrl;
            // Keyed by productId, so two product codes that share a productId leave only the later
            // category here.
            hashBannerCategories.put(trx.productId,categoryDo);
            arrCategory_new.add(categoryDo);

            // Looks up the first category added in this loop. Its code always has a nested map
            // from the grouping loop, so the body runs for each product.
            if (hash_Sub_Cat_wise_Products.get(arrCategory_new.get(0).categoryId) != null) {
                for (Map.Entry<String, ArrayList<TrxDetailsDO>> entry : hash_Sub_Cat_wise_Products.get(trx.productCode).entrySet()) {
                    // For each product, the first segment creates the list [NEW, MSL, segment] and
                    // later segments append to it. The ALL list starts as [NEW, MSL] only once and
                    // collects segments from every product, so a segment used by two products
                    // appears twice. For example, P1 with Seg1 and Seg2 plus P2 with Seg1 can give
                    // [NEW, MSL, Seg1, Seg2, Seg1].
                    arrSubCategoriesNew = hashSubCatList.get(trx.productCode);

                    CategoryDO categoryNew2 = new CategoryDO();
                    categoryNew2.categoryId = "NEW";
                    categoryNew2.categoryName = "NEW";

                    CategoryDO categoryMSL2 = new CategoryDO();
                    categoryMSL2.categoryId = "MSL";
                    categoryMSL2.categoryName = "MSL";

                    if (arrSubCategoriesNew == null) {
                        arrSubCategoriesNew = new ArrayList<CategoryDO>();
                        arrSubCategoriesNew.add(categoryNew2);
                        arrSubCategoriesNew.add(categoryMSL2);
                    }
                    if (arrSubCategoriesNew1 == null) {  //All List
                        arrSubCategoriesNew1 = new ArrayList<CategoryDO>();
                        arrSubCategoriesNew1.add(categoryNew2);
                        arrSubCategoriesNew1.add(categoryMSL2);
                    }
                    // Every nested list holds at least one item, because lists are created only to
                    // receive one.
                    TrxDetailsDO trx1 = entry.getValue().get(0);

                    CategoryDO categoryDo1 = new CategoryDO();
                    categoryDo1.categoryId = trx1.segment;
                    categoryDo1.categoryName = trx1.segmentDesc;
                    arrSubCategoriesNew.add(categoryDo1);
                    arrSubCategoriesNew1.add(categoryDo1);

                    hashSubCatList.put(trx.productCode, arrSubCategoriesNew);
                }
            }
        }

        // With no priced products the loop never runs, so this stores null, the value
        // arrSubCategoriesNew1 was reset to at the top.
        hashSubCatList.put(categoryDo_all.categoryId, arrSubCategoriesNew1);

        // ALL gets the list deduplicated by item code, while the two Top lists keep every flagged
        // entry.
        hash_Cat_Products.put(categoryDo_all.categoryName, PriceApprovedListTemp);
        hash_Cat_Products.put(categoryDotop.categoryName, PriceApprovedListTop);
        hash_Cat_Products.put(categoryDotrans.categoryName, PriceApprovedListTrending);

        // Fills the NEW and MSL sub-lists for Top Selling. A key stays absent when no top-selling
        // item carries that flag.
        for (TrxDetailsDO trx : PriceApprovedListTop) {



            if (trx.IsNewItem) {
                ArrayList<TrxDetailsDO> arr_tmp = hashNewItems.get(categoryDotop.categoryName);
                if (arr_tmp != null) {
                    arr_tmp.add(trx);
                } else {
                    arr_tmp = new ArrayList<>();
                    arr_tmp.add(trx);
                }
                hashNewItems.put(categoryDotop.categoryName, arr_tmp);
            }
            if (trx.IsRecommended) {
                ArrayList<TrxDetailsDO> arr_tmp = hashMSLItems.get(categoryDotop.categoryName);
                if (arr_tmp != null) {
                    arr_tmp.add(trx);
                } else {
                    arr_tmp = new ArrayList<>();
                    arr_tmp.add(trx);
                }
                hashMSLItems.put(categoryDotop.categoryName, arr_tmp);

            }
        }
        // Same as the Top Selling pass, keyed by "Top Trending".
        for (TrxDetailsDO trx : PriceApprovedListTrending) {
            if (trx.IsNewItem) {
                ArrayList<TrxDetailsDO> arr_tmp = hashNewItems.get(categoryDotrans.categoryName);
                if (arr_tmp != null) {
                    arr_tmp.add(trx);
                } else {
                    arr_tmp = new ArrayList<>();
                    arr_tmp.add(trx);
                }
                hashNewItems.put(categoryDotrans.categoryName, arr_tmp);
            }
            if (trx.IsRecommended) {
                ArrayList<TrxDetailsDO> arr_tmp = hashMSLItems.get(categoryDotrans.categoryName);
                if (arr_tmp != null) {
                    arr_tmp.add(trx);
                } else {
                    arr_tmp = new ArrayList<>();
                    arr_tmp.add(trx);
                }
                hashMSLItems.put(categoryDotrans.categoryName, arr_tmp);
            }
        }
        // NEW is stored as an item list only. No NEW entry is added to arrCategory_new.
        hash_Cat_Products.put("NEW",PriceApprovedListNew);
        // Inserting at the front after the product loop places ALL, Top Selling and Top Trending
        // at 0–2 and shifts every product category up by three.
        arrCategory_new.add(0, categoryDo_all);
        arrCategory_new.add(1, categoryDotop);
        arrCategory_new.add(2, categoryDotrans);


        loading.dismiss();
    }

    /**
     * Clears the whole back stack, then shows the main page fragment with the current "from"
     * value. commitAllowingStateLoss lets the commit go ahead even after state is saved, but the
     * transaction is then not kept in saved state.
     */
    public void callFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);

        Fragment salesOrderFragment = new SalesOrderMainPageFragment();
        salesOrderFragment.setArguments(bundle);
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously, before the
        // replace is queued.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .replace(R.id.Salesframe, salesOrderFragment, "")
                .addToBackStack("")
                .commitAllowingStateLoss();
    }


    /**
     * Produces [{"TrxHeader": {..., "TrxDetailDco": [...]}}], one element per header. gsc must be
     * non-null because Attribute12 reads gsc.DealerId.
     */
    public JSONArray prepareJsonToPost(ArrayList<TrxHeaderDO> arrTrxHeaderDo) throws JSONException {
        JSONArray jsonArray = new JSONArray();

        // Read once and sent as Attribute9 in every header.
        String UserType = UserPref.i().getUser_Type();

        for (TrxHeaderDO thdo : arrTrxHeaderDo) {
            JSONObject mainObj = new JSONObject();
            JSONObject childObj = new JSONObject();
            // Fields built as "" + value turn a null into the text "null". Fields put directly
            // with a null value are left out of the object, because JSONObject.put removes the
            // mapping for null.
            try {
                childObj.put("AppTrxId", "" + thdo.appTrxId);
                childObj.put("ClientBranchCode", "" + thdo.clientBranchCode);
                childObj.put("ClientCode", "" + thdo.clientCode);
                childObj.put("CreatedOn", "" + thdo.createdOn);
                // Signatures and free text are form-URL-encoded, so a space becomes "+". FreeNote
                // uses the one-argument encode, which applies the platform default charset.
                childObj.put("ClientSignature", URLEncoder.encode("" + thdo.clientSignature, "UTF-8"));
                childObj.put("CurrencyCode", "" + thdo.currencyCode);
                childObj.put("DeliveryDate", "" + thdo.deliveryDate);
                // FinalAmount is always "0", and PaymentCode, SettlementCode and TrxSequence are
                // always empty, whatever the header holds.
                childObj.put("FinalAmount", "0");
                childObj.put("FreeNote", "" + URLEncoder.encode("" + thdo.freeNote));
                childObj.put("JourneyCode", "" + thdo.journeyCode);
                // A null LPO code is sent as an empty string, not "null".
                childObj.put("LPOCode", (URLEncoder.encode(thdo.lPOCode != null ? thdo.lPOCode : "", "UTF-8")) + "");
                childObj.put("OrgCode", "" + thdo.orgCode);
                childObj.put("PaymentCode", "");
                childObj.put("PaymentType", thdo.paymentType);
                childObj.put("PreTrxCode", "" + thdo.preTrxCode);
                childObj.put("PrintingTimes", thdo.printingTimes);
                childObj.put("ReferenceCode", "" + thdo.referenceCode);
                childObj.put("RemainingAmount", thdo.remainingAmount);
                childObj.put("SalesmanSignature", "" + URLEncoder.encode("" + thdo.salesmanSignature, "UTF-8"));
                childObj.put("SettlementCode", "");
                childObj.put("TRXStatus", thdo.trxStatus);
                childObj.put("TotalAmount", thdo.totalAmount);
                childObj.put("TotalDiscountAmount", thdo.totalDiscountAmount);
                childObj.put("TotalTAXAmount", thdo.totalTAXAmount);
                childObj.put("TrxCode", "" + thdo.trxCode);
                childObj.put("TrxDate", "" + thdo.trxDate);
                // ApprovedDate repeats trxDate.
                childObj.put("ApprovedDate", "" + thdo.trxDate);
                childObj.put("TrxReasonCode", "" + thdo.trxReasonCode);
                childObj.put("TrxSequence", "");
                childObj.put("TrxType", thdo.trxType);
                childObj.put("OrderType", thdo.orderType);
                childObj.put("OrderSubType", thdo.orderSubType);
                childObj.put("UserCode", "" + thdo.userCode);
                childObj.put("UserCreditAccountCode", "" + thdo.userCreditAccountCode);
                childObj.put("VisitCode", "" + thdo.visitCode);
                childObj.put("VisitID", 0.0);
                childObj.put("GeoX", "" + thdo.geoLatitude);
                childObj.put("GeoY", "" + thdo.geoLongitude);
                childObj.put("TripDate", "" + thdo.tripDate);
                childObj.put("Attribute1", thdo.BillToCode);
                childObj.put("Attribute2", "" + thdo.BillToAddress1);
                childObj.put("Attribute3", thdo.ShipToCode);
                childObj.put("Attribute4", "" + thdo.ShippingAddress);
                childObj.put("Attribute5", thdo.SalesDocumentType);
                childObj.put("Attribute6", thdo.SalesOfficeCode);
                childObj.put("Attribute7", thdo.DistributionChannel);
                childObj.put("Attribute8", thdo.SalesGroup);
                childObj.put("Attribute9", UserType);
                childObj.put("Attribute10", thdo.isDraft);
                childObj.put("Attribute11", thdo.PBCCode);
                childObj.put("Attribute12", gsc.DealerId);
                childObj.put("Attribute13", thdo.lPOCodeImage);
                childObj.put("Attribute14", thdo.PJPCode);
                childObj.put("Attribute15", thdo.lPOCodeImageName);
                childObj.put("Attribute16", thdo.totalNsrValue);
                childObj.put("Attribute21", thdo.DeliveringPlant);
                // Lines are serialized last, and each one carries this header's trxCode.
                childObj.put("TrxDetailDco", getProductDetailsNewJSON(thdo.arrTrxDetailsDOs, thdo));
            } catch (JSONException | UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            mainObj.put("TrxHeader", childObj);
            jsonArray.put(mainObj);
        }

        return jsonArray;
    }

    /**
     * Static, so it depends only on its arguments. A null or empty list gives an empty array, and
     * the header then carries "TrxDetailDco": [].
     */
    private static JSONArray getProductDetailsNewJSON(ArrayList<TrxDetailsDO> arrTrxDetailsDOs, TrxHeaderDO thdo) {
        JSONArray jsonArray = new JSONArray();
        if (arrTrxDetailsDOs != null && arrTrxDetailsDOs.size() > 0) {
            for (TrxDetailsDO tddo : arrTrxDetailsDOs) {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("AffectedStock", "" + tddo.affectedStock);
                    obj.put("ApprovedBU", tddo.approvedBU);
                    obj.put("BasePrice", tddo.basePrice);
                    obj.put("CalculatedDiscountAmount", tddo.calculatedDiscountAmount);
                    obj.put("CalculatedDiscountPercentage", tddo.calculatedDiscountPercentage);
                    obj.put("CancelledQuantity", StringUtils.getFloat("" + tddo.cancelledQuantity));
                    obj.put("CollectedBU", tddo.collectedBU);
                    obj.put("DistributionCode", "" + tddo.distributionCode);
                    obj.put("ExpiryDate", "" + tddo.expiryDate);
                    obj.put("FinalBU", StringUtils.getFloat("" + tddo.finalBU));
                    obj.put("InProcessQuantity", tddo.inProcessQuantity);
                    // A null alt description, description, note or batch code is sent as an
                    // empty string, as the LPO code is in the header.
                    obj.put("ItemAltDescription", "" + URLEncoder.encode(tddo.itemAltDescription != null ? tddo.itemAltDescription : "", "UTF-8"));
                    obj.put("ItemCode", "" + tddo.itemCode);
                    obj.put("ItemDescription", "" + URLEncoder.encode(tddo.itemDescription != null ? tddo.itemDescription : "", "UTF-8"));
                    obj.put("ItemGroupLevel5", "" + tddo.itemGroupLevel5);
                    obj.put("ItemType", "" + tddo.itemType);
                    obj.put("LineNo", tddo.lineNo);
                    obj.put("OrgCode", "" + tddo.orgCode);
                    obj.put("PriceDefaultLevel1", tddo.priceDefaultLevel1);
                    obj.put("PriceUsedLevel1", tddo.priceUsedLevel1);
                    obj.put("PriceUsedLevel2", tddo.priceUsedLevel2);
                    obj.put("PriceUsedLevel3", tddo.priceUsedLevel3);
                    obj.put("PromoID", StringUtils.getFloat("" + tddo.promoID));
                    obj.put("PromoType", "" + tddo.promoType);
                    obj.put("QuantityBU", tddo.quantityBU);
                    obj.put("MissedBU", tddo.missedBU);
                    obj.put("QuantityLevel1", tddo.quantityLevel1);
                    obj.put("QuantityLevel2", tddo.quantityLevel2);
                    obj.put("QuantityLevel3", tddo.quantityLevel3);
                    obj.put("Reason", "" + tddo.reason);
                    obj.put("RelatedLineID", tddo.relatedLineID);
                    obj.put("RequestedBU", tddo.requestedBU);
                    obj.put("ShippedQuantity", tddo.shippedQuantity);
                    obj.put("SuggestedBU", tddo.suggestedBU);
                    obj.put("TRXStatus", tddo.trxStatus);
                    obj.put("TaxPercentage", tddo.taxPercentage);
                    obj.put("TaxAmount", tddo.taxAmount);
                    obj.put("TaxType", 0);
                    // Makes a negative discount positive by writing back into the line object
                    // itself. For example, -12.5 becomes 12.5 on the TrxDetailsDO and stays so
                    // after serialization.
                    if(tddo.unitDiscountAmount<0)
                        tddo.unitDiscountAmount =  -tddo.unitDiscountAmount;
                    obj.put("TotalDiscountAmount", tddo.unitDiscountAmount);
                    obj.put("TotalDiscountPercentage", tddo.totalDiscountPercentage);
                    obj.put("TrxCode", "" + thdo.trxCode);
                    obj.put("TrxDetailsNote", "" + URLEncoder.encode(tddo.trxDetailsNote != null ? tddo.trxDetailsNote : "", "UTF-8"));
                    obj.put("TrxReasonCode", "" + tddo.trxReasonCode);
                    // Every line is sent with UOM "pcs" and TaxType 0.
                    obj.put("UOM", "pcs");
                    obj.put("UserDiscountAmount", tddo.userDiscountAmount);
                    obj.put("UserDiscountPercentage", tddo.userDiscountPercentage);
                    obj.put("CreatedOn", tddo.createdOn);
                    obj.put("BatchNumber", "" + URLEncoder.encode(tddo.batchCode != null ? tddo.batchCode : "", "UTF-8"));
                    obj.put("Attribute1", tddo.StorageLocation);
                    obj.put("Attribute2", tddo.nsrValue);
                    obj.put("Attribute3", tddo.productCode);

                    // A line is appended only after all its puts succeed. An exception drops just
                    // that line, and the remaining lines are still sent.
                    jsonArray.put(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray;
    }

    /*Show popup*/
    public void UploadOrder(TrxHeaderDO trxHeaderDo, String type) {
        // Sales_Order and Draft_Order, matched in any case, both use the SubmitSalesOrder tag and
        // differ only in text and isDraftOrder. Any other type shows no dialog but still stores
        // the header.
        if (type.equalsIgnoreCase("Sales_Order")) {
            showCustomDialog(SalesOrderActivity.this, "Alert!", "Are you sure you want to place your Order?", "Yes", "No", "SubmitSalesOrder");
            isDraftOrder = false;
        } else if (type.equalsIgnoreCase("Draft_Order")) {
            showCustomDialog(SalesOrderActivity.this, "Alert!", "Are you sure you want to save your Order?", "Yes", "No", "SubmitSalesOrder");
            isDraftOrder = true;
        }
        // The header is kept until the user answers. postOrder reads this field, not the argument.
        finalTrxHeaderDo = trxHeaderDo;
    }

    /**
     * Sends exactly one header, the one stored by UploadOrder, and reports the result in a popup
     * or an error dialog.
     */
    private void postOrder() throws JSONException {
        ArrayList<TrxHeaderDO> arrTRXHeaderTemp = new ArrayList<>();
        arrTRXHeaderTemp.add(finalTrxHeaderDo);
        JSONArray jsonArray = prepareJsonToPost(arrTRXHeaderTemp);
        Log.i("salesrequest", "postOrder: request:" + jsonArray);
        ProgressDialog loading = ProgressDialog.show(SalesOrderActivity.this, "UPLOADING...", "PLEASE WAIT...", false, false);

        // Networking is initialized again before each request.
        AndroidNetworking.initialize(SalesOrderActivity.this);
        // Sends the whole JSON text as the single form parameter jsonData and expects a JSON array
        // back.
        AndroidNetworking.post("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/PostTransactionDetails ")
                .addBodyParameter("jsonData", jsonArray.toString())
                .setTag("test")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            Log.i("salesrequest", "POST ORDER: " + response.toString());
                            // The value is not used. The call only checks that the reply has an
                            // object at index 0, and an empty array throws JSONException, which
                            // shows a toast instead of the success popup.
                            response.getJSONObject(0);
                            if (isDraftOrder) {
                                showTrxCompletePopup1("Success", "Order Saved Successfully", finalTrxHeaderDo.trxCode, finalTrxHeaderDo.ShippingAddress);
                            } else {
                                showTrxCompletePopup1("Success", "Order Placed Successfully", finalTrxHeaderDo.trxCode, finalTrxHeaderDo.ShippingAddress);
                            }
                            loading.dismiss();
                        } catch (JSONException e) {
                            Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            loading.dismiss();
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        Log.i("salesrequest", "onError: " + error.getErrorBody());
                        // On a network or server error only the error dialog appears.
                        // finalTrxHeaderDo and the current fragments are left as they were.
                        DialogUtil.showServerError();
                        loading.dismiss();
                    }
                });
    }

    /**
     * Runs the same fragment-based decision as the Back key.
     */
    public void simulateBackPresses() {
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {

        // Chooses by the fragment now in Salesframe. Order entry asks before discarding, and the
        // main page asks unless showPopup is false. Cart and web view reopen order entry, and
        // anything else pops one entry.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.Salesframe);
        if (fragment instanceof SalesOrderFragmentNew) {
            showCustomDialog(SalesOrderActivity.this, "Alert!", "Are you sure you want to exit? Your all captured data will lost.", "Yes", "No", "CloseSalesOrder");
        } else if (fragment instanceof SalesOrderMainPageFragment) {
            if (showPopup) {
                showCustomDialog(SalesOrderActivity.this, "Alert!", "Are you sure you want to exit Sales Order?", "Yes", "No", "CloseSalesOrderBanner");
            } else {
                finish();
            }
        } else if (fragment instanceof ViewCart_Fragment) {
            // Clearing "from" means a later callFragment passes an empty value to the main page.
            from = "";
            removeFragments(true,"");
        } else if (fragment instanceof WebViewFragment) {
            from = "";
            removeFragments(true,"webView");
        } else {
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onButtonYesClick(String from) throws JSONException {
        super.onButtonYesClick(from);
        if (from.equalsIgnoreCase("SubmitSalesOrder")) {
            postOrder();
        } else if (from.equalsIgnoreCase("CloseSalesOrder")) {
            finish();
        } else if (from.equalsIgnoreCase("CloseSalesOrderBanner")) {
            finish();
        }
    }

    @Override
    public void onButtonNoClick(String from) {
        super.onButtonNoClick(from);
    }

    /**
     * Replaces any popup already showing. It cannot be cancelled, so the user leaves it only
     * through Done or Split Order.
     */
    public void showTrxCompletePopup1(String poptitle, final String msg, String orderNo, String ShippingAddress) {
        try {
            if (mCustomDialog != null && mCustomDialog.isShowing())
                mCustomDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        preference = new Preference(SalesOrderActivity.this);

        mCustomDialog = null;
        View view = inflater.inflate(R.layout.custom_popup_trx_complete1, null);
        // The width is the stored display width minus 150. With nothing stored, the default 250
        // gives a width of 100.
        mCustomDialog = new CustomDialog(SalesOrderActivity.this, view
                , preference.getIntFromPreference(Preference.DEVICE_DISPLAY_WIDTH, 250) - 150,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mCustomDialog.setCancelable(false);
        TextView tvtitle = (TextView) view.findViewById(R.id.tv_poptitle1);
        TextView tvorderno2 = (TextView) view.findViewById(R.id.tvOrderNo2);
        TextView tvorderno1 = (TextView) view.findViewById(R.id.tvOrderNo1);
        TextView tvmsg = (TextView) view.findViewById(R.id.tvMessage1);
        TextView tvShipAddress = (TextView) view.findViewById(R.id.tvShipAddress);
        Button btnDone = (Button) view.findViewById(R.id.btn_popup_done1);
        Button btnSplitOrder = (Button) view.findViewById(R.id.btn_Splitorder);
        View view1 = view.findViewById(R.id.view11);
        tvtitle.setTypeface(AppConstants.Montserrat_Bold);
        tvorderno2.setTypeface(AppConstants.Montserrat_Bold);
        tvorderno1.setTypeface(AppConstants.Montserrat_Bold);
        tvmsg.setTypeface(AppConstants.Montserrat_Bold);
        tvShipAddress.setTypeface(AppConstants.Montserrat_Bold);
        btnDone.setTypeface(AppConstants.Montserrat_SemiBold);
        btnSplitOrder.setTypeface(AppConstants.Montserrat_SemiBold);


        tvorderno2.setText(orderNo);
        tvtitle.setText(poptitle);
        tvmsg.setText(msg);
        tvShipAddress.setText(ShippingAddress);

        // Only sub type 2 offers a split order, and its divider view is hidden together with the
        // button.
        if (OrderSubType != 2) {
            btnSplitOrder.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        }

        // Builds a fresh order screen with reloaded data, then closes the popup.
        btnSplitOrder.setOnClickListener(v -> {
            removeFragments(false,"SplitOrder");
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
        });


        // Done closes the popup and ends the activity.
        btnDone.setOnClickListener(v -> {
            if (mCustomDialog != null && mCustomDialog.isShowing()) {
                mCustomDialog.dismiss();
            }
            finish();
        });

        try {
            if (mCustomDialog != null && !mCustomDialog.isShowing())
                mCustomDialog.showCustomDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * from "webView" pops only the top entry, while "" and "SplitOrder" pop as many entries as
     * were counted. popBackStack is asynchronous, so those pops are queued ahead of the add below.
     */
    private void removeFragments(boolean isEmptyCart,String from) {
        int count = fragmentManager.getBackStackEntryCount();
        if (!from.isEmpty() && !from.equalsIgnoreCase("SplitOrder")) {
            fragmentManager.popBackStack();
        }else{
            for (int i = 0; i < count; ++i) {
                fragmentManager.popBackStack();
            }
        }
        Fragment salesOrderFragment = new SalesOrderFragmentNew();
        Bundle bundle = new Bundle();
        // Example: leaving the cart with arrModifiedListTemp empty skips this branch and reaches
        // the last one, which sets selectedCategoryPos to 0 and UpdateList to false.
        if(isEmptyCart && arrModifiedListTemp.size() > 0) {
            bundle.putBoolean("UpdateList", true);
            salesOrderFragment.setArguments(bundle);
        }else if (from.equalsIgnoreCase("webView")){
            bundle.putBoolean("UpdateList", true);
            // Stores an explicit null under SelectedCategoryDo alongside UpdateList true.
            bundle.putSerializable("SelectedCategoryDo",null);
            salesOrderFragment.setArguments(bundle);

        }else if(from.equalsIgnoreCase("SplitOrder")) {
            selectedCategoryPos = 0;
            // Reloads the master from the file and, after setting the arguments, rebuilds all
            // category maps before the commit. The previous order's groupings are replaced because
            // prepareSalesData resets them.
            loadProducts();

            bundle.putBoolean("UpdateList", false);
            salesOrderFragment.setArguments(bundle);
            prepareSalesData();
        } else {
            selectedCategoryPos = 0;
            bundle.putBoolean("UpdateList", false);
            salesOrderFragment.setArguments(bundle);
        }

        // Uses add, not replace, so the new fragment goes into Salesframe on top of whatever the
        // queued pops leave there.
        fragmentManager.beginTransaction()
                .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                .add(R.id.Salesframe, salesOrderFragment, "")
                .addToBackStack("")
                .commitAllowingStateLoss();
    }

    /**
     * Parses the cached master file into productMasterDos. The lock is the interned literal
     * "PRODUCTS", so any code in the process that locks the same literal shares it.
     */
    public void loadProducts() {
        synchronized ("PRODUCTS") {
            Log.i("TAG", "loadData: products start ");
            // path and file both point to json_product_response.txt in the app's external files
            // directory.
            String path = getApplicationContext().getExternalFilesDir(null)
                    + File.separator + "json_product_response.txt";

            File file = new File(this.getApplicationContext().getExternalFilesDir(null), "json_product_response.txt");

            String ret = "";
            try {
                FileInputStream inputStream = new FileInputStream(path);

                BufferedReader bufferedReader = new BufferedReader(new FileReader(file));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // A "\n" follows every line read, so the text ends with a newline even if the file
                // does not.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line);
                    stringBuilder.append("\n");
                }
                ret = stringBuilder.toString();
                bufferedReader.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.i("TAG", "run: exeption:: " + e);
            }

            Gson gson = new Gson();
            try {
                productMasterDos = gson.fromJson(ret, ProductMasterDos.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        // Clears the inherited flag before the superclass finishes tearing down.
        isSalesOrder = false;
        super.onDestroy();
    }

    /**
     * On success it saves the response and restarts. On error it only dismisses the dialog and
     * logs, leaving the file and the loaded data unchanged.
     */
    public void refreshProductDetails() {
        loading1 = ProgressDialog.show(this, "Loading Master Data...", "PLEASE WAIT...", false, false);

        AndroidNetworking.initialize(SalesOrderActivity.this);
        AndroidNetworking.get("https://inet.vendor.example/HMISEmpower/WebMethods/AppWebService.asmx/GetMaterialMaster")
                .setTag("test")
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {

                    @Override
                    public void onResponse(String response) {
                        // The file is written before the restart, so the new onCreate run reads
                        // the downloaded master.
                        saveJsonToFile(response);
                        if (loading1 != null) {
                            loading1.dismiss();
                        }
                        restartActivity();
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (loading1 != null) {
                            loading1.dismiss();
                        }
                        Log.e("TAG", "onError: " + anError.toString());
                    }
                });
    }

    /**
     * Restarts with the same intent, so order type, dealer, header and the other extras carry over
     * to the new instance.
     */
    private void restartActivity(){
        finish();
        startActivity(getIntent());
    }
    /**
     * Writes the response text unchanged as the new master file. Any exception is printed and the
     * loading dialog dismissed, leaving the file in whatever state the failure reached.
     */
    private void saveJsonToFile(String response ) {
        try {
            File file = new File(this.getApplicationContext().getExternalFilesDir(null), "json_product_response.txt");

            if (file.exists()){
                Toast.makeText(this.getApplicationContext(),"Updating Existing File",Toast.LENGTH_SHORT).show();
                file.delete();
                file.createNewFile();
            }
            // FileWriter also truncates an existing file, so the content ends up as the response
            // alone whether or not the delete above ran.
            BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(file));
            bufferedWriter.write(response);

            bufferedWriter.close();

            Toast.makeText(this.getApplicationContext(),"Product Master File Saved.",Toast.LENGTH_SHORT).show();
            if(loading1!=null){
                loading1.dismiss();
            }

        } catch (Exception e) {
            if(loading1!=null){
            loading1.dismiss();
            }
            e.printStackTrace();
        }
    }
}
